/*
 * Form bean for the transfers to third parties and for one subsidy's annexes.
 * TransferenciaTerceiroBO reads the period filters (nrMes, data) and the subsidy number and year
 * from it, and writes the grouped totals into collection. The report name is fixed in the
 * constructor.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Formulario das transferencias a terceiros (repasses das subvencoes) e dos anexos de uma subvencao (numero/exercicio). */
public class TransferenciaTerceiroReportModel extends ReportModel {

    /**
     * nrMes limits the per-day totals to one month, and data limits the per-date totals to one
     * payment date.
     */
    private Integer nrMes;
    private Integer dia;
    private Date data;
    /**
     * Kept as text and trimmed before the lookup; exercicioSubSocial is the subsidy's own year,
     * separate from the exercise used to filter payment years.
     */
    private String nrSubvencaoSocial;
    private Integer exercicioSubSocial;
    private String dsSubvencao;
    private Integer idAnexo;
    /**
     * Both lists start empty, so their getters return null only after a null is set.
     */
    private List<AnexoModelView> anexos = new ArrayList<>();
    private List<TransferenciaTerceiroModelView> collection = new ArrayList<>();

    public TransferenciaTerceiroReportModel() {
        super("TransferenciasTerceiros");
    }

    public Integer getNrMes() { return nrMes; }
    public void setNrMes(Integer nrMes) { this.nrMes = nrMes; }
    public Integer getDia() { return dia; }
    public void setDia(Integer dia) { this.dia = dia; }
    public Date getData() { return data; }
    public void setData(Date data) { this.data = data; }
    public String getNrSubvencaoSocial() { return nrSubvencaoSocial; }
    public void setNrSubvencaoSocial(String nrSubvencaoSocial) { this.nrSubvencaoSocial = nrSubvencaoSocial; }
    public Integer getExercicioSubSocial() { return exercicioSubSocial; }
    public void setExercicioSubSocial(Integer exercicioSubSocial) { this.exercicioSubSocial = exercicioSubSocial; }
    public String getDsSubvencao() { return dsSubvencao; }
    public void setDsSubvencao(String dsSubvencao) { this.dsSubvencao = dsSubvencao; }
    public Integer getIdAnexo() { return idAnexo; }
    public void setIdAnexo(Integer idAnexo) { this.idAnexo = idAnexo; }
    public List<AnexoModelView> getAnexos() { return anexos; }
    public void setAnexos(List<AnexoModelView> anexos) { this.anexos = anexos; }
    @Override
    public List<TransferenciaTerceiroModelView> getCollection() { return collection; }
    public void setCollection(List<TransferenciaTerceiroModelView> collection) { this.collection = collection; }

}
