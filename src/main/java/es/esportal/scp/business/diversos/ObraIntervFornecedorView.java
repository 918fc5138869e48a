/*
 * Immutable row of an intervention's supplier: the contract number, the supplier name and the
 * contract value, fixed at construction and exposed only through getters.
 */
package es.esportal.scp.business.diversos;

import java.math.BigDecimal;

public class ObraIntervFornecedorView {

    private final String nrContrato;
    private final String fornecedor;
    private final BigDecimal valor;

    public ObraIntervFornecedorView(String nrContrato, String fornecedor, BigDecimal valor) {
        this.nrContrato = nrContrato;
        this.fornecedor = fornecedor;
        this.valor = valor;
    }

    public String getNrContrato() { return nrContrato; }
    public String getFornecedor() { return fornecedor; }
    public BigDecimal getValor() { return valor; }

}
