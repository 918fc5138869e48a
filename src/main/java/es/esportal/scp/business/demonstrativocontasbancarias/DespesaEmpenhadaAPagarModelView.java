/*
 * One row of the unpaid committed report, built by the JPQL constructor expression in
 * DespesaEmpenhadaAPagarBO, so the constructor's parameter order must match that select list. It
 * adds the funding source and the committed and liquidated totals to the paid total held by
 * DespesaPagaModelView.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import java.math.BigDecimal;

/** O empenhado a pagar de um periodo (codigo: ano, mes ou dia) numa fonte de recurso. */
public class DespesaEmpenhadaAPagarModelView extends DespesaPagaModelView {

    private final Integer codFonteRecurso;
    private final String nmFonteRecurso;
    private final BigDecimal vlEmpenhado;
    private final BigDecimal vlLiquidado;

    public DespesaEmpenhadaAPagarModelView(Integer codigo, String descricao, Integer codFonteRecurso, String nmFonteRecurso,
                                           BigDecimal vlEmpenhado, BigDecimal vlLiquidado, BigDecimal vlPago) {
        super(codigo, descricao, vlPago);
        this.codFonteRecurso = codFonteRecurso;
        this.nmFonteRecurso = nmFonteRecurso;
        this.vlEmpenhado = vlEmpenhado;
        this.vlLiquidado = vlLiquidado;
    }

    public Integer getCodFonteRecurso() { return codFonteRecurso; }
    public String getNmFonteRecurso() { return nmFonteRecurso; }
    public BigDecimal getVlEmpenhado() { return vlEmpenhado; }
    public BigDecimal getVlLiquidado() { return vlLiquidado; }
    /**
     * Derived rather than stored: committed minus paid, for example 1000 - 400 = 600. vlEmpenhado
     * and getVlPago must be non-null.
     */
    public BigDecimal getVlAPagar() { return vlEmpenhado.subtract(getVlPago()); }

}
