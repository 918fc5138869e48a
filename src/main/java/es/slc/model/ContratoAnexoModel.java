package es.slc.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Um anexo de um contrato (idContratoAto nulo) ou de um de seus atos: os bytes no banco ou,
 * quando ha link, o caminho do arquivo.
 */
@Entity
@Table(name = "CONTRATOANEXO")
public class ContratoAnexoModel {

    @Id
    private Integer idContratoAnexo;
    private Integer idContrato;
    private Integer idContratoAto;
    private String nome;
    private String link;
    private byte[] arquivo;

    public Integer getIdContratoAnexo() { return idContratoAnexo; }
    public void setIdContratoAnexo(Integer idContratoAnexo) { this.idContratoAnexo = idContratoAnexo; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public Integer getIdContratoAto() { return idContratoAto; }
    public void setIdContratoAto(Integer idContratoAto) { this.idContratoAto = idContratoAto; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public byte[] getArquivo() { return arquivo; }
    public void setArquivo(byte[] arquivo) { this.arquivo = arquivo; }

}
