/*
 * JPA entity for a document attached to a publication. Its content is either bytes stored in the
 * row or a file path held in link. contemLink decides which case applies, and the file name shown
 * for the document follows that choice.
 */
package es.esportal.model;

import es.sgpm.model.OperadorModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.nio.file.Paths;
import java.util.Date;

/**
 * Um documento anexo a uma publicacao: o arquivo guardado no banco (nmArquivo, dsPublicacaoDocumento)
 * ou o caminho de um arquivo (link).
 */
@Entity
@Table(name = "SPG_PUBLICACAODOCUMENTO")
public class EsPortalPublicacaoDocumentoModel {

    @Id
    private Integer idPublicacaoDocumento;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idPublicacao")
    private EsPortalPublicacaoModel publicacao;
    private String nmPublicacaoDocumento;
    private Integer nrOrdemPublicacaoDocumento;
    private String nmArquivo;
    private byte[] dsPublicacaoDocumento;
    private String link;
    private Date dataAtualizacao;
    @ManyToOne
    @JoinColumn(name = "codOperadorAtualizador")
    private OperadorModel operadorAtualizador;

    /**
     * A link made only of spaces counts as absent, so such a document falls back to the stored
     * file.
     */
    public boolean contemLink() { return link != null && !link.trim().isEmpty(); }

    /**
     * With a link, only its last path element is returned, after trimming: " /docs/edital.pdf "
     * gives edital.pdf. Otherwise nmArquivo is returned as it stands.
     */
    public String getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink() {
        return contemLink() ? Paths.get(link.trim()).getFileName().toString() : nmArquivo;
    }

    public Integer getIdPublicacaoDocumento() { return idPublicacaoDocumento; }
    public String getNmPublicacaoDocumento() { return nmPublicacaoDocumento; }
    public byte[] getDsPublicacaoDocumento() { return dsPublicacaoDocumento; }
    public String getLink() { return link; }
    public Date getDataAtualizacao() { return dataAtualizacao; }
    public OperadorModel getOperadorAtualizador() { return operadorAtualizador; }

}
