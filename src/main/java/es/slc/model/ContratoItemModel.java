/*
 * JPA entity for table CONTRATOITEM: one contracted line item, linked to its contract only through
 * the plain idContrato column rather than a mapped relation. Quantity and unit price are separate
 * BigDecimal fields, and no line total is computed here.
 */
package es.slc.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import java.math.BigDecimal;

/**
 * Um item (produto ou servico) contratado.
 */
@Entity
@Table(name = "CONTRATOITEM")
public class ContratoItemModel {

    @Id
    private Integer idContratoItem;
    private Integer idContrato;
    private String descricao;
    /**
     * BigDecimal holds fractional quantities without binary rounding, for example 2.5 units.
     */
    private BigDecimal quantidade;
    private BigDecimal valorUnitario;

    public Integer getIdContratoItem() { return idContratoItem; }
    public void setIdContratoItem(Integer idContratoItem) { this.idContratoItem = idContratoItem; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public BigDecimal getQuantidade() { return quantidade; }
    public void setQuantidade(BigDecimal quantidade) { this.quantidade = quantidade; }
    public BigDecimal getValorUnitario() { return valorUnitario; }
    public void setValorUnitario(BigDecimal valorUnitario) { this.valorUnitario = valorUnitario; }

}
