/*
 * JPA entity for SLCCOTACAOITEM: an item with a description, belonging to one required
 * SlcCotacaoModel joined on idCotacao, with no accessors.
 */
package es.slc.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SLCCOTACAOITEM")
public class SlcCotacaoItemModel {

    @Id
    private Integer idCotacaoItem;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idCotacao")
    private SlcCotacaoModel cotacao;
    private String descricao;

}
