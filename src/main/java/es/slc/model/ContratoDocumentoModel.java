/*
 * JPA entity for table CONTRATODOCUMENTO that stores one document as a raw byte array. It is tied
 * to a contract by the plain idContrato column, and optionally to one of that contract's acts by
 * idContratoAto. The class has only accessors and no logic.
 */
package es.slc.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * O texto de um contrato (idContratoAto nulo) ou de um de seus atos, como o editor o gravou (RTF).
 */
@Entity
@Table(name = "CONTRATODOCUMENTO")
public class ContratoDocumentoModel {

    @Id
    private Integer idContratoDocumento;
    private Integer idContrato;
    private Integer idContratoAto;
    private String nome;
    /**
     * The content is kept as an unparsed byte array; this class never reads or converts it.
     */
    private byte[] bytes;

    public Integer getIdContratoDocumento() { return idContratoDocumento; }
    public void setIdContratoDocumento(Integer idContratoDocumento) { this.idContratoDocumento = idContratoDocumento; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public Integer getIdContratoAto() { return idContratoAto; }
    public void setIdContratoAto(Integer idContratoAto) { this.idContratoAto = idContratoAto; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public byte[] getBytes() { return bytes; }
    public void setBytes(byte[] bytes) { this.bytes = bytes; }

}
