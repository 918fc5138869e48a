package es.esportal.scp.business.licitacoescontratoscompras;

/**
 * Um anexo do contrato (idContratoAto nulo) ou de um ato: os bytes do banco ou o link de um arquivo.
 */
public class ContratoAnexoModelView {

    private final Integer idContratoAnexo;
    private final Integer idContratoAto;
    private final String nmContratoAnexo;
    private final String link;
    private final byte[] arquivo;

    public ContratoAnexoModelView(Integer idContratoAnexo, Integer idContratoAto, String nmContratoAnexo, String link, byte[] arquivo) {
        this.idContratoAnexo = idContratoAnexo;
        this.idContratoAto = idContratoAto;
        this.nmContratoAnexo = nmContratoAnexo;
        this.link = link;
        this.arquivo = arquivo;
    }

    public Integer getIdContratoAnexo() { return idContratoAnexo; }
    public Integer getIdContratoAto() { return idContratoAto; }
    public String getNmContratoAnexo() { return nmContratoAnexo; }
    public String getLink() { return link; }
    public byte[] getArquivo() { return arquivo; }

}
