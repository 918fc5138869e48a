package es.esportal.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import java.util.Date;
import java.util.List;

/**
 * Um grupo de publicacoes do portal; os marcados COVID-19 formam o painel COVID-19, os demais as Outras publicacoes.
 */
@Entity
@Table(name = "SPG_GRUPOPUBLICACAO")
public class EsPortalGrupoPublicacaoModel {

    @Id
    private Integer idGrupoPublicacao;
    private String nmGrupoPublicacao;
    private Integer nrOrdemGrupoPublicacao;
    private Boolean flagCovid19;
    private Date dataAtualizacao;
    @OneToMany(mappedBy = "grupoPublicacao")
    private List<EsPortalPublicacaoModel> publicacaoCollection;

    public Integer getIdGrupoPublicacao() { return idGrupoPublicacao; }
    public String getNmGrupoPublicacao() { return nmGrupoPublicacao; }

}
