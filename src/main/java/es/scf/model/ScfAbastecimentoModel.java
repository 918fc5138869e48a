/*
 * One fuelling of a vehicle: which vehicle and which fuel, the day, the quantity and the value.
 */
package es.scf.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import java.util.Date;

@Entity
@Table(name = "SCFABASTECIMENTO")
public class ScfAbastecimentoModel {

    @Id
    private Integer idAbastecimento;
    @ManyToOne
    @JoinColumn(name = "idVeiculo")
    private ScfVeiculoModel veiculo;
    @ManyToOne
    @JoinColumn(name = "codCombustivel")
    private ScfCombustivelModel combustivel;
    /**
     * TemporalType.DATE keeps only the calendar day, dropping any time of day.
     */
    @Temporal(TemporalType.DATE)
    private Date data;
    private Double quantidade;
    private Double valor;

}
