/*
 * A measurement entry: an acompanhamento that also records its measurement type and physical and
 * financial percentages. Under JOINED inheritance its row in SCP55_INTERVENCAOMEDICAO shares the
 * key of the base-table row, and loading it joins both tables.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SCP55_INTERVENCAOMEDICAO")
public class Scp55IntervencaoMedicaoModel extends Scp55IntervencaoAcompanhamentoModel {

    @ManyToOne
    @JoinColumn(name = "idTipoMedicao")
    private TipoMedicao tipoMedicao;
    private Double percentualFisico;
    private Double percentualFinanceiro;

    public TipoMedicao getTipoMedicao() { return tipoMedicao; }
    public Double getPercentualFisico() { return percentualFisico; }
    public Double getPercentualFinanceiro() { return percentualFinanceiro; }

    /**
     * Lookup of measurement types, read through its description.
     */
    @Entity
    @Table(name = "SCP55_TIPOMEDICAO")
    public static class TipoMedicao {
        @Id
        private Integer idTipoMedicao;
        private String dsTipoMedicao;
        public String getDsTipoMedicao() { return dsTipoMedicao; }
    }

}
