/*
 * Immutable line of a budget sheet, with item, description, unit, quantity and unit price; the
 * line total is computed each time it is read.
 */
package es.esportal.scp.business.diversos;

public class ObraIntervPanilhaOrcamentoView {

    private final String item;
    private final String descricao;
    private final String unidade;
    private final Double quantidade;
    private final Double valorUnitario;

    public ObraIntervPanilhaOrcamentoView(String item, String descricao, String unidade, Double quantidade, Double valorUnitario) {
        this.item = item;
        this.descricao = descricao;
        this.unidade = unidade;
        this.quantidade = quantidade;
        this.valorUnitario = valorUnitario;
    }

    public String getItem() { return item; }
    public String getDescricao() { return descricao; }
    public String getUnidade() { return unidade; }
    public Double getQuantidade() { return quantidade; }
    public Double getValorUnitario() { return valorUnitario; }
    /**
     * Not stored: computed as quantity times unit price, e.g. 2.5 × 40.0 = 100.0; a null quantity
     * or unit price throws NullPointerException when unboxed.
     */
    public Double getValorTotal() { return quantidade * valorUnitario; }

}
