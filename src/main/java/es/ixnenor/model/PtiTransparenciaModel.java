package es.ixnenor.model;

import es.ixnenor.types.TpServicoPtiType;

import javax.persistence.*;
import java.util.Date;

/** Um registro que o PTI guardou: o id que ele deu (id), o envio com o JSON e quando o endpoint o confirmou por ultimo. */
@Entity
@Table(name = "PTITRANSPARENCIA")
public class PtiTransparenciaModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTransparencia;
    private Integer id;
    @Enumerated(EnumType.STRING)
    private TpServicoPtiType tpServico;
    private Date createdOn = new Date();
    private Date updatedOn = createdOn;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idTransparenciaEnvio")
    private PtiTransparenciaEnvioModel json;

    PtiTransparenciaModel() {
    }

    public PtiTransparenciaModel(Integer id, PtiTransparenciaEnvioModel json) {
        this.id = id;
        this.tpServico = json.getTpServico();
        this.json = json;
    }

    public Integer getIdTransparencia() { return idTransparencia; }
    public Integer getId() { return id; }
    public TpServicoPtiType getTpServico() { return tpServico; }
    public Date getCreatedOn() { return createdOn; }
    public Date getUpdatedOn() { return updatedOn; }
    public void setUpdatedOn(Date updatedOn) { this.updatedOn = updatedOn; }
    public PtiTransparenciaEnvioModel getJson() { return json; }

}
