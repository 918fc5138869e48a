/*
 * Maps one stoppage record to SCP55_INTERVENCAOPARALISACAO and links it by foreign key to a reason
 * row of SCP55_MOTIVOPARALISACAO and to a person row, along with a planned restart date. It has
 * getters only, so the values are read as JPA loaded them.
 */
package es.scp55.model;

import es.sgpm.model.PessoaModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.util.Date;

@Entity
@Table(name = "SCP55_INTERVENCAOPARALISACAO")
public class Scp55IntervencaoParalisacaoModel {

    @Id
    private Integer idIntervencaoParalisacao;
    /**
     * Many-to-one through the idMotivoParalisacao column. A null column leaves this field null.
     */
    @ManyToOne
    @JoinColumn(name = "idMotivoParalisacao")
    private MotivoParalisacao motivoParalisacao;
    @ManyToOne
    @JoinColumn(name = "codPessoa")
    private PessoaModel pessoa;
    private Date dataPrevReinicio;

    public MotivoParalisacao getMotivoParalisacao() { return motivoParalisacao; }
    public PessoaModel getPessoa() { return pessoa; }
    public Date getDataPrevReinicio() { return dataPrevReinicio; }

    @Entity
    @Table(name = "SCP55_MOTIVOPARALISACAO")
    public static class MotivoParalisacao {
        @Id
        private Integer idMotivoParalisacao;
        private String dsMotivoParalisacao;
        public String getDsMotivoParalisacao() { return dsMotivoParalisacao; }
    }

}
