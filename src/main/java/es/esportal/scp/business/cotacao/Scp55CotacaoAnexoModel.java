/*
 * JPA entity for table SCP55_COTACAOANEXO. Each row is one attachment, keyed by idCotacaoAnexo and
 * tied to its quotation through the idCotacao join column. CotacaoReportBO.buscarAnexo queries it
 * by quotation and codPessoa.
 */
package es.esportal.scp.business.cotacao;

import es.slc.model.SlcCotacaoModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * O arquivo assinado que um fornecedor anexou a uma cotacao (codPessoa guarda o codigo do fornecedor).
 */
@Entity
@Table(name = "SCP55_COTACAOANEXO")
public class Scp55CotacaoAnexoModel {

    /**
     * No generation strategy is declared, so the id must be assigned before persisting, for
     * example from CotacaoReportBO.getNextId.
     */
    @Id
    private Integer idCotacaoAnexo;
    /**
     * optional = false: every row must reference a quotation.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "idCotacao")
    private SlcCotacaoModel cotacao;
    private Integer codPessoa;
    private String nomeArquivo;
    private byte[] arquivo;

    public Integer getIdCotacaoAnexo() { return idCotacaoAnexo; }
    public void setIdCotacaoAnexo(Integer idCotacaoAnexo) { this.idCotacaoAnexo = idCotacaoAnexo; }
    public void setCotacao(SlcCotacaoModel cotacao) { this.cotacao = cotacao; }
    public void setCodPessoa(Integer codPessoa) { this.codPessoa = codPessoa; }
    public void setNomeArquivo(String nomeArquivo) { this.nomeArquivo = nomeArquivo; }
    public void setArquivo(byte[] arquivo) { this.arquivo = arquivo; }

}
