package es.slc.model;

import es.sgpm.model.LicitacaoModel;

import javax.persistence.*;

/**
 * Uma versao de um documento da licitacao (edital, ata...), com o texto como o editor o gravou (RTF).
 */
@Entity
@Table(name = "SLCLICITACAODOCUMENTOVERSAO")
public class SlcLicitacaoDocumentoVersaoModel {

    @Id
    private Integer idLicitacaoDocumentoVersao;
    @Embedded
    private LicitacaoModel.PK licitacao;
    private String nome;
    private Integer versao;
    @Column(columnDefinition = "text")
    private String texto;

    public Integer getIdLicitacaoDocumentoVersao() { return idLicitacaoDocumentoVersao; }
    public String getNome() { return nome; }
    public Integer getVersao() { return versao; }
    public String getTexto() { return texto; }

}
