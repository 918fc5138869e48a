package es.esportal.scp.business.demonstrativocontasbancarias;

import java.math.BigDecimal;
import java.util.Date;

/** O liquidado a pagar de um exercicio, de um dia ou de um fornecedor (codigo). */
public class SaldoCredoresAPagarModelView extends DespesaPagaModelView {

    private final Date data;
    private final BigDecimal vlLiquidado;

    public SaldoCredoresAPagarModelView(Integer codigo, String descricao, Date data, BigDecimal vlLiquidado, BigDecimal vlPago) {
        super(codigo, descricao, vlPago);
        this.data = data;
        this.vlLiquidado = vlLiquidado;
    }

    /** A primeira liquidacao do grupo: por dia, o dia. */
    public Date getData() { return data; }
    public BigDecimal getVlLiquidado() { return vlLiquidado; }
    public BigDecimal getVlSaldo() { return vlLiquidado.subtract(getVlPago()); }

}
