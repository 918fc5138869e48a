/*
 * Form and result holder for the unpaid committed report. DespesaEmpenhadaAPagarBO.process reads
 * nrMes and codFonteRecurso, then stores the rows in collection and the source label in
 * nmDesdobramento. Entity and exercise come from ReportModel.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

/** Formulario da despesa empenhada a pagar; codFonteRecurso nulo: todas as fontes. */
public class DespesaEmpenhadaAPagarReportModel extends ReportModel {

    /**
     * Null selects monthly grouping; a value selects daily grouping within that month.
     */
    private Integer nrMes;
    private Integer codFonteRecurso;
    private String nmDesdobramento;
    /**
     * Starts empty, so getCollection returns an empty list before process runs.
     */
    private List<DespesaEmpenhadaAPagarModelView> collection = new ArrayList<>();

    public DespesaEmpenhadaAPagarReportModel() {
        super("DespesaEmpenhadaAPagar");
    }

    public Integer getNrMes() { return nrMes; }
    public void setNrMes(Integer nrMes) { this.nrMes = nrMes; }
    public Integer getCodFonteRecurso() { return codFonteRecurso; }
    public void setCodFonteRecurso(Integer codFonteRecurso) { this.codFonteRecurso = codFonteRecurso; }
    public String getNmDesdobramento() { return nmDesdobramento; }
    public void setNmDesdobramento(String nmDesdobramento) { this.nmDesdobramento = nmDesdobramento; }
    @Override
    public List<DespesaEmpenhadaAPagarModelView> getCollection() { return collection; }
    public void setCollection(List<DespesaEmpenhadaAPagarModelView> collection) { this.collection = collection; }

}
