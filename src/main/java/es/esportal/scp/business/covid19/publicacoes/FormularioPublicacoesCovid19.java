package es.esportal.scp.business.covid19.publicacoes;

public class FormularioPublicacoesCovid19 {

    private Integer idAnexo;

    public Integer getIdAnexo() { return idAnexo; }
    public void setIdAnexo(Integer idAnexo) { this.idAnexo = idAnexo; }

}
