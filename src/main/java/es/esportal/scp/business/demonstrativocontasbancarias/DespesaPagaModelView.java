package es.esportal.scp.business.demonstrativocontasbancarias;

import java.math.BigDecimal;

/** O total pago num periodo (codigo: ano, mes ou dia) ou a um fornecedor (codigo do fornecedor). */
public class DespesaPagaModelView {

    private final Integer codigo;
    private final String descricao;
    private final BigDecimal vlPago;

    public DespesaPagaModelView(Integer codigo, String descricao, BigDecimal vlPago) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.vlPago = vlPago;
    }

    public Integer getCodigo() { return codigo; }
    public String getDescricao() { return descricao; }
    public BigDecimal getVlPago() { return vlPago; }

}
