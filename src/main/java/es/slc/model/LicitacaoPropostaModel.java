/*
 * JPA entity for LICITACAOPROPOSTA: one supplier's unit-price offer for one tender item. The
 * tender is embedded by key, while the item and supplier are required relations. Only getters are
 * exposed.
 */
package es.slc.model;

import es.sgpm.model.FornecedorModel;
import es.sgpm.model.LicitacaoModel;

import javax.persistence.*;
import java.math.BigDecimal;

/**
 * A proposta de um fornecedor para um item da licitacao; vencedora marca a que venceu o item.
 */
@Entity
@Table(name = "LICITACAOPROPOSTA")
public class LicitacaoPropostaModel {

    @Id
    private Integer idLicitacaoProposta;
    @Embedded
    private LicitacaoModel.PK licitacao;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idLicitacaoItem")
    private LicitacaoItemModel item;
    @ManyToOne(optional = false)
    @JoinColumn(name = "codFornecedor")
    private FornecedorModel fornecedor;
    private BigDecimal valorUnitario;
    /**
     * Starts false; only a stored true marks the winning proposal.
     */
    private Boolean vencedora = false;

    public LicitacaoItemModel getItem() { return item; }
    public FornecedorModel getFornecedor() { return fornecedor; }
    public BigDecimal getValorUnitario() { return valorUnitario; }
    public Boolean getVencedora() { return vencedora; }

}
