/*
 * Stores one zipped PDF per AED note, tied to a contract and, when idContratoAto is set, to one
 * act of that contract.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A nota do AED de um contrato (idContratoAto nulo) ou de um ato do contrato: o PDF compactado (zip).
 */
@Entity
@Table(name = "SCP55_AEDDOCUMENTOPDF")
public class AedDocumentoPdfModel {

    /**
     * Not generated, so the caller must assign it with setIdAedDocumentoPdf before saving.
     */
    @Id
    private Integer idAedDocumentoPdf;
    private Integer idContrato;
    private Integer idContratoAto;
    private String nome;
    /**
     * Holds the compressed bytes; a reader must unzip them to get the PDF itself.
     */
    private byte[] documento;

    public Integer getIdAedDocumentoPdf() { return idAedDocumentoPdf; }
    public void setIdAedDocumentoPdf(Integer idAedDocumentoPdf) { this.idAedDocumentoPdf = idAedDocumentoPdf; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public Integer getIdContratoAto() { return idContratoAto; }
    public void setIdContratoAto(Integer idContratoAto) { this.idContratoAto = idContratoAto; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public byte[] getDocumento() { return documento; }
    public void setDocumento(byte[] documento) { this.documento = documento; }

}
