/*
 * A named, ordered version of an intervention document, holding its text. The document records the
 * acompanhamento it belongs to and the RTF template model it refers to, whose name is readable
 * through getDocumentoRtfModelo.
 */
package es.scp55.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SCP55_INTERVENCAODOCVERSAO")
public class Scp55IntervencaoDocVersaoModel {

    @Id
    private Integer idIntervencaoDocVersao;
    @ManyToOne
    @JoinColumn(name = "idIntervencaoDocumento")
    private IntervencaoDocumento intervencaoDocumento;
    private String nome;
    private Integer ordem;
    /**
     * columnDefinition text lets the body exceed the default string column length.
     */
    @Column(columnDefinition = "text")
    private String texto;

    public Integer getIdIntervencaoDocVersao() { return idIntervencaoDocVersao; }
    public IntervencaoDocumento getIntervencaoDocumento() { return intervencaoDocumento; }
    public String getNome() { return nome; }
    public Integer getOrdem() { return ordem; }
    public String getTexto() { return texto; }

    @Entity
    @Table(name = "SCP55_INTERVENCAODOCUMENTO")
    public static class IntervencaoDocumento {
        @Id
        private Integer idIntervencaoDocumento;
        /**
         * A plain integer, not a mapped relation, so reaching the acompanhamento needs a separate
         * query.
         */
        private Integer idIntervencaoAcompanhamento;
        @ManyToOne
        @JoinColumn(name = "idDocumentoRtfModelo")
        private DocumentoRtfModelo documentoRtfModelo;
        public DocumentoRtfModelo getDocumentoRtfModelo() { return documentoRtfModelo; }
    }

    @Entity
    @Table(name = "SCP55_DOCUMENTORTFMODELO")
    public static class DocumentoRtfModelo {
        @Id
        private Integer idDocumentoRtfModelo;
        private String nome;
        public String getNome() { return nome; }
    }

}
