/*
 * A follow-up entry of an intervention, with its type, notes, publishable images and stoppages.
 * JOINED inheritance lets subclasses such as Scp55IntervencaoMedicaoModel add their own table
 * keyed by the same id, so a loaded list can hold both kinds.
 */
package es.scp55.model;

import org.hibernate.annotations.Where;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
@Table(name = "SCP55_INTERVENCAOACOMPANHAMENTO")
@Inheritance(strategy = InheritanceType.JOINED)
public class Scp55IntervencaoAcompanhamentoModel {

    /**
     * Not generated; the value is assigned outside this mapping.
     */
    @Id
    private Integer idIntervencaoAcompanhamento;
    private Integer nrAcompanhamento;
    private Date dtAcompanhamento;
    private String dsObservacao;
    @ManyToOne
    @JoinColumn(name = "idTipoAcompanhamento")
    private TipoAcompanhamento tipoAcompanhamento;
    @OneToMany
    @JoinColumn(name = "idIntervencaoAcompanhamento")
    @Where(clause = "publicavel = true")
    private List<Scp55IntervencaoImagemModel> imagensPublicaveisCollection = new ArrayList<>();
    /**
     * The foreign key idIntervencaoAcompanhamento lives in the child table, as with the images.
     */
    @OneToMany
    @JoinColumn(name = "idIntervencaoAcompanhamento")
    private List<Scp55IntervencaoParalisacaoModel> paralisacoesCollection = new ArrayList<>();

    public Integer getIdIntervencaoAcompanhamento() { return idIntervencaoAcompanhamento; }
    public Integer getNrAcompanhamento() { return nrAcompanhamento; }
    public Date getDtAcompanhamento() { return dtAcompanhamento; }
    public String getDsObservacao() { return dsObservacao; }
    public TipoAcompanhamento getTipoAcompanhamento() { return tipoAcompanhamento; }
    public List<Scp55IntervencaoImagemModel> getImagensPublicaveisCollection() { return imagensPublicaveisCollection; }
    public List<Scp55IntervencaoParalisacaoModel> getParalisacoesCollection() { return paralisacoesCollection; }

    /** A situacao que o acompanhamento registra: 1 em andamento, 2 paralisada... */
    @Entity
    @Table(name = "SCP55_TIPOACOMPANHAMENTO")
    public static class TipoAcompanhamento {
        /**
         * Lookup row of acompanhamento types, read through its two getters.
         */
        @Id
        private Integer idTipoAcompanhamento;
        private String dsTipoAcompanhamento;
        public Integer getIdTipoAcompanhamento() { return idTipoAcompanhamento; }
        public String getDsTipoAcompanhamento() { return dsTipoAcompanhamento; }
    }

}
