/*
 * An image of an acompanhamento, with a link and stored bytes; publicavel drives the filter in
 * Scp55IntervencaoAcompanhamentoModel.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SCP55_INTERVENCAOIMAGEM")
public class Scp55IntervencaoImagemModel {

    @Id
    private Integer idIntervencaoImagem;
    private String link;
    private byte[] arquivo;
    private Boolean publicavel;

    public String getLink() { return link; }
    public byte[] getArquivo() { return arquivo; }

}
