package es.esportal.scp.business.covid19.publicacoes;

public class FormularioPublicacoesCovid19 {

    private Integer idAnexo;
    /** O grupo escolhido no menu, que a tela passa a buscarPublicacao. */
    private Integer idGrupoPublicacaoPesquisa;

    public Integer getIdAnexo() { return idAnexo; }
    public void setIdAnexo(Integer idAnexo) { this.idAnexo = idAnexo; }
    public Integer getIdGrupoPublicacaoPesquisa() { return idGrupoPublicacaoPesquisa; }
    public void setIdGrupoPublicacaoPesquisa(Integer idGrupoPublicacaoPesquisa) { this.idGrupoPublicacaoPesquisa = idGrupoPublicacaoPesquisa; }

}
