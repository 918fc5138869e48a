package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import java.nio.file.Paths;

/** Um documento de uma liquidacao: os bytes no banco ou, quando ha link, o caminho do arquivo. */
@Entity
@Table(name = "SCP55_LIQUIDACAOANEXO")
public class Scp55LiquidacaoAnexoModel {

    @Id
    private Integer idLiquidacaoAnexo;
    private Integer idLiquidacao;
    private String nmArquivo;
    private byte[] arquivo;
    private String link;

    public Scp55LiquidacaoAnexoModel() {
    }

    /** Sem os bytes: o anexo como a listagem das diarias o mostra. */
    public Scp55LiquidacaoAnexoModel(Integer idLiquidacaoAnexo, String nmArquivo, String link) {
        this.idLiquidacaoAnexo = idLiquidacaoAnexo;
        this.nmArquivo = nmArquivo;
        this.link = link;
    }

    public Integer getIdLiquidacaoAnexo() { return idLiquidacaoAnexo; }
    public boolean contemLink() { return link != null && !link.trim().isEmpty(); }
    public String getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink() { return nome(link, nmArquivo); }
    public String getLink() { return link; }
    public byte[] getArquivo() { return arquivo; }

    /** O nome do arquivo do link, quando ha link; senao, o do banco. */
    static String nome(String link, String nmArquivo) {
        return link != null && !link.trim().isEmpty() ? Paths.get(link.trim()).getFileName().toString() : nmArquivo;
    }

}
