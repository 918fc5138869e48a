/*
 * One COVID-19 publication, held inside GrupoPublicacaoCovid19ModelView. Its id, name, HTML
 * description, update date and operator are fixed by the constructor. Its attachments, as
 * AnexoCovid19ModelView entries, are set afterwards.
 */
package es.esportal.scp.business.covid19.publicacoes;

import java.util.Date;
import java.util.List;

public class PublicacaoCovid19ModelView {

    private final Integer idPublicacao;
    private final String nmPublicacao;
    private final String dsPublicacaoHtml;
    private final Date dataAtualizacao;
    private final String nmOperadorAtualizador;
    /**
     * Null until setAnexos is called, so readers must be ready for a missing list, not just an
     * empty one.
     */
    private List<AnexoCovid19ModelView> anexos;

    public PublicacaoCovid19ModelView(Integer idPublicacao, String nmPublicacao, String dsPublicacaoHtml, Date dataAtualizacao, String nmOperadorAtualizador) {
        this.idPublicacao = idPublicacao;
        this.nmPublicacao = nmPublicacao;
        this.dsPublicacaoHtml = dsPublicacaoHtml;
        this.dataAtualizacao = dataAtualizacao;
        this.nmOperadorAtualizador = nmOperadorAtualizador;
    }

    public Integer getIdPublicacao() { return idPublicacao; }
    public String getNmPublicacao() { return nmPublicacao; }
    public String getDsPublicacaoHtml() { return dsPublicacaoHtml; }
    public Date getDataAtualizacao() { return dataAtualizacao; }
    public String getNmOperadorAtualizador() { return nmOperadorAtualizador; }
    public List<AnexoCovid19ModelView> getAnexos() { return anexos; }
    public void setAnexos(List<AnexoCovid19ModelView> anexos) { this.anexos = anexos; }

}
