/*
 * JPA entity for one publication row in SPG_PUBLICACAO. It is tied to its group and to the
 * operator who last changed it, and it exposes read-only getters for display.
 */
package es.esportal.model;

import es.sgpm.model.OperadorModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.util.Date;

/**
 * Uma publicacao de um grupo, publicada de dtInicioPublicacao ate dtVencimentoPublicacao (sem vencimento quando nula).
 */
@Entity
@Table(name = "SPG_PUBLICACAO")
public class EsPortalPublicacaoModel {

    @Id
    private Integer idPublicacao;
    /**
     * Every publication must belong to a group. This side holds the idGrupoPublicacao column that
     * the group's publicacaoCollection maps by.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "idGrupoPublicacao")
    private EsPortalGrupoPublicacaoModel grupoPublicacao;
    private String nmPublicacao;
    /**
     * The HTML body is declared as a text column rather than a sized string column.
     */
    @Column(columnDefinition = "text")
    private String dsPublicacaoHtml;
    private Date dtInicioPublicacao;
    private Date dtVencimentoPublicacao;
    private Integer nrOrdemPublicacao;
    private Date dataAtualizacao;
    @ManyToOne
    @JoinColumn(name = "codOperadorAtualizador")
    private OperadorModel operadorAtualizador;

    public Integer getIdPublicacao() { return idPublicacao; }
    public String getNmPublicacao() { return nmPublicacao; }
    public String getDsPublicacaoHtml() { return dsPublicacaoHtml; }
    public Date getDataAtualizacao() { return dataAtualizacao; }
    public OperadorModel getOperadorAtualizador() { return operadorAtualizador; }

}
