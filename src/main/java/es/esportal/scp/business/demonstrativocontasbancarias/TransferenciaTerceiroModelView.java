package es.esportal.scp.business.demonstrativocontasbancarias;

import java.math.BigDecimal;

/** O total repassado a terceiros num periodo, a um beneficiario ou numa subvencao (codigo e descricao do grupo). */
public class TransferenciaTerceiroModelView extends DespesaPagaModelView {

    public TransferenciaTerceiroModelView(Integer codigo, String descricao, BigDecimal vlPago) {
        super(codigo, descricao, vlPago);
    }

}
