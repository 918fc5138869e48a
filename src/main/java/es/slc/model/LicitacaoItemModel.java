/*
 * Query-only JPA entity for LICITACAOITEM. Each row is a tender item, placed by lot and item
 * number, with description, unit, quantity and maximum accepted value. Only getters exist.
 */
package es.slc.model;

import es.sgpm.model.LicitacaoModel;

import javax.persistence.*;
import java.math.BigDecimal;

/**
 * Um item de uma licitacao, no seu lote (nrLote), com o valor maximo aceito.
 */
@Entity
@Table(name = "LICITACAOITEM")
public class LicitacaoItemModel {

    @Id
    private Integer idLicitacaoItem;
    /**
     * The owning tender's embedded key, whose columns are mapped into this table.
     */
    @Embedded
    private LicitacaoModel.PK licitacao;
    private Integer nrLote;
    private Integer nrItem;
    private String descricao;
    private String unidade;
    private BigDecimal quantidade;
    private BigDecimal valorMaximo;

    public Integer getNrLote() { return nrLote; }
    public Integer getNrItem() { return nrItem; }
    public String getDescricao() { return descricao; }
    public String getUnidade() { return unidade; }
    public BigDecimal getQuantidade() { return quantidade; }
    public BigDecimal getValorMaximo() { return valorMaximo; }

}
