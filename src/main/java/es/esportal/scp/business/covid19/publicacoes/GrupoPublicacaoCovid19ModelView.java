/*
 * A COVID-19 publication group: its id and name are fixed by the constructor, and its publications
 * are attached afterwards through setListaPublicacao.
 */
package es.esportal.scp.business.covid19.publicacoes;

import java.util.List;

public class GrupoPublicacaoCovid19ModelView {

    private final Integer idGrupoPublicacao;
    private final String nmGrupoPublicacao;
    /**
     * Not initialised, so getListaPublicacao returns null until a list is set.
     */
    private List<PublicacaoCovid19ModelView> listaPublicacao;

    public GrupoPublicacaoCovid19ModelView(Integer idGrupoPublicacao, String nmGrupoPublicacao) {
        this.idGrupoPublicacao = idGrupoPublicacao;
        this.nmGrupoPublicacao = nmGrupoPublicacao;
    }

    public Integer getIdGrupoPublicacao() { return idGrupoPublicacao; }
    public String getNmGrupoPublicacao() { return nmGrupoPublicacao; }
    public List<PublicacaoCovid19ModelView> getListaPublicacao() { return listaPublicacao; }
    public void setListaPublicacao(List<PublicacaoCovid19ModelView> listaPublicacao) { this.listaPublicacao = listaPublicacao; }

}
