/*
 * One payload sent to PTI for a service, kept together with the error the endpoint last reported
 * for it.
 */
package es.ixnenor.model;

import es.ixnenor.types.TpServicoPtiType;

import javax.persistence.*;

/** Um registro enviado ao PTI: o JSON e o erro que o endpoint apontou nele. */
@Entity
@Table(name = "PTITRANSPARENCIAENVIO")
public class PtiTransparenciaEnvioModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTransparenciaEnvio;
    @Enumerated(EnumType.STRING)
    private TpServicoPtiType tpServico;
    /**
     * The column holds at most 4000 characters of JSON.
     */
    @Column(length = 4000)
    private String json;
    /**
     * Written by the verification step; null when the endpoint reported no error.
     */
    private String erro;

    /**
     * No-argument constructor for JPA; application code uses the public one, which leaves erro
     * null.
     */
    PtiTransparenciaEnvioModel() {
    }

    public PtiTransparenciaEnvioModel(TpServicoPtiType tpServico, String json) {
        this.tpServico = tpServico;
        this.json = json;
    }

    public Integer getIdTransparenciaEnvio() { return idTransparenciaEnvio; }
    public TpServicoPtiType getTpServico() { return tpServico; }
    public String getJson() { return json; }
    public String getErro() { return erro; }
    public void setErro(String erro) { this.erro = erro; }

}
