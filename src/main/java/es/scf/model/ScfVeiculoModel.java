/*
 * A vehicle with its plate, description, year of manufacture, meter type, active flag and the
 * local it belongs to, exposed through getters only.
 */
package es.scf.model;

import es.scp55.model.Scp55LocalModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SCFVEICULO")
public class ScfVeiculoModel {

    @Id
    private Integer idVeiculo;
    /**
     * The local is found by codEntidade and codLocal together, each matched to the column of the
     * same name in Scp55LocalModel.
     */
    @ManyToOne
    @JoinColumns({@JoinColumn(name = "codEntidade", referencedColumnName = "codEntidade"), @JoinColumn(name = "codLocal", referencedColumnName = "codLocal")})
    private Scp55LocalModel local;
    private String placa;
    private String descricao;
    private Integer anoFabricacao;
    private String tpMedidor;
    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    private Boolean ativo;

    public Integer getIdVeiculo() { return idVeiculo; }
    public Scp55LocalModel getLocal() { return local; }
    public String getPlaca() { return placa; }
    public String getDescricao() { return descricao; }
    public Integer getAnoFabricacao() { return anoFabricacao; }
    public String getTpMedidor() { return tpMedidor; }
    public Boolean getAtivo() { return ativo; }

}
