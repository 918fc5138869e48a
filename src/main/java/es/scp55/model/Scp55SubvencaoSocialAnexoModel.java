package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um anexo de uma subvencao (bytes no banco ou link de um arquivo); o portal so mostra os publicados. */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIALANEXO")
public class Scp55SubvencaoSocialAnexoModel {

    @Id
    private Integer idSubvencaoAnexo;
    private Integer idSubvencao;
    private String descricao;
    private String nmArquivo;
    private byte[] arquivo;
    private String link;
    private boolean publicado;

    public String getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink() { return Scp55LiquidacaoAnexoModel.nome(link, nmArquivo); }
    public String getLink() { return link; }
    public byte[] getArquivo() { return arquivo; }

}
