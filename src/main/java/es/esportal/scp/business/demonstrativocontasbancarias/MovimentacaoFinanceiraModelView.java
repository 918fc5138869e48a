/*
 * Immutable row built by the JPQL "SELECT new" in MovimentacaoFinanceiraReportBO.listar, one per
 * group. It carries the group's code and description, the supplier account and the summed entries
 * and exits.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import java.math.BigDecimal;

/** O que entrou e saiu de uma conta (codigo: a conta extra) ou num periodo (codigo: mes ou dia). */
public class MovimentacaoFinanceiraModelView {

    private final Integer codigo;
    private final String descricao;
    private final Integer codContaFornecedor;
    private final BigDecimal vlEntrada;
    private final BigDecimal vlSaida;

    /**
     * The argument order must match the select list in listar: the two group expressions,
     * c.codContaFornecedor, SUM(m.vlEntrada), SUM(m.vlSaida).
     */
    public MovimentacaoFinanceiraModelView(Integer codigo, String descricao, Integer codContaFornecedor, BigDecimal vlEntrada, BigDecimal vlSaida) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.codContaFornecedor = codContaFornecedor;
        this.vlEntrada = vlEntrada;
        this.vlSaida = vlSaida;
    }

    public Integer getCodigo() { return codigo; }
    public String getDescricao() { return descricao; }
    public Integer getCodContaFornecedor() { return codContaFornecedor; }
    public BigDecimal getVlEntrada() { return vlEntrada; }
    public BigDecimal getVlSaida() { return vlSaida; }

}
