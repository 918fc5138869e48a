/*
 * Immutable view of one attachment of a COVID-19 publication: its id, name, link, last update date
 * and the name of the operator who updated it. PublicacaoCovid19ModelView holds a list of these.
 */
package es.esportal.scp.business.covid19.publicacoes;

import java.util.Date;

public class AnexoCovid19ModelView {

    private final Integer idAnexo;
    private final String nmAnexo;
    private final String link;
    private final Date dataAtualizacao;
    private final String nmOperadorAtualizador;

    /**
     * Every field is set once here, and the class has no setters.
     */
    public AnexoCovid19ModelView(Integer idAnexo, String nmAnexo, String link, Date dataAtualizacao, String nmOperadorAtualizador) {
        this.idAnexo = idAnexo;
        this.nmAnexo = nmAnexo;
        this.link = link;
        this.dataAtualizacao = dataAtualizacao;
        this.nmOperadorAtualizador = nmOperadorAtualizador;
    }

    public Integer getIdAnexo() { return idAnexo; }
    public String getNmAnexo() { return nmAnexo; }
    public String getLink() { return link; }
    public Date getDataAtualizacao() { return dataAtualizacao; }
    public String getNmOperadorAtualizador() { return nmOperadorAtualizador; }

}
