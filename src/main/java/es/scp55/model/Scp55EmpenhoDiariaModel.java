package es.scp55.model;

import javax.persistence.*;

/** As diarias concedidas num empenho: o servidor e o credor do empenho, que viaja ao destino pelo motivo. */
@Entity
@Table(name = "SCP55_EMPENHODIARIA")
public class Scp55EmpenhoDiariaModel {

    @Id
    private Integer idEmpenho;
    @MapsId
    @OneToOne(optional = false)
    @JoinColumn(name = "idEmpenho")
    private Scp55EmpenhoModel empenho;
    private String destino;
    private String motivo;

    public Scp55EmpenhoModel getEmpenho() { return empenho; }
    public String getDestino() { return destino; }
    public String getMotivo() { return motivo; }

}
