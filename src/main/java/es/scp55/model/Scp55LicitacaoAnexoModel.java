package es.scp55.model;

import es.sgpm.model.LicitacaoModel;

import javax.persistence.*;

/**
 * Um anexo de uma licitacao: os bytes no banco ou, quando ha link, o caminho do arquivo.
 */
@Entity
@Table(name = "SCP55_LICITACAOANEXO")
public class Scp55LicitacaoAnexoModel {

    @Id
    private Integer idLicitacaoAnexo;
    @Embedded
    private LicitacaoModel.PK licitacao;
    private String nomeArquivo;
    private String link;
    private byte[] arquivo;

    public Integer getIdLicitacaoAnexo() { return idLicitacaoAnexo; }
    public String getNomeArquivo() { return nomeArquivo; }
    public String getLink() { return link; }
    public byte[] getArquivo() { return arquivo; }
    public boolean contemLink() { return link != null && !link.trim().isEmpty(); }

}
