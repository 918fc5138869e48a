package es.scp55.model;

import javax.persistence.*;
import java.util.List;

/** As diarias concedidas num empenho: o servidor e o credor do empenho, que viaja ao destino pelo motivo. */
@Entity
@Table(name = "SCP55_EMPENHODIARIA")
public class Scp55EmpenhoDiariaModel {

    /**
     * The id is the empenho's own id, so each empenho has at most one row of diarias.
     */
    @Id
    private Integer idEmpenho;
    @MapsId
    @OneToOne(optional = false)
    @JoinColumn(name = "idEmpenho")
    private Scp55EmpenhoModel empenho;
    private String destino;
    private String motivo;
    /** Os anexos das liquidacoes do empenho (id e nome), preenchidos pela listagem. */
    @Transient
    private List<Scp55LiquidacaoAnexoModel> anexos;

    public Scp55EmpenhoModel getEmpenho() { return empenho; }
    public String getDestino() { return destino; }
    public String getMotivo() { return motivo; }
    public List<Scp55LiquidacaoAnexoModel> getAnexos() { return anexos; }
    public void setAnexos(List<Scp55LiquidacaoAnexoModel> anexos) { this.anexos = anexos; }

}
