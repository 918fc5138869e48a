package es.esportal.scp.business.licitacoescontratoscompras;

/**
 * O texto de um contrato ou de um ato, como o editor o gravou.
 */
public class ContratoDocumentoModelView {

    private final String nmContratoDocumento;
    private final byte[] bytes;

    public ContratoDocumentoModelView(String nmContratoDocumento, byte[] bytes) {
        this.nmContratoDocumento = nmContratoDocumento;
        this.bytes = bytes;
    }

    public String getNmContratoDocumento() { return nmContratoDocumento; }
    public byte[] getBytes() { return bytes; }

}
