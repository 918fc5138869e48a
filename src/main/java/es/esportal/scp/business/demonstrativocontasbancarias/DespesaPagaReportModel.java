/*
 * Form and result holder for the paid expense report: DespesaPagaReportBO.process reads nrMes to
 * choose the grouping and stores the rows in collection.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

/** Formulario da despesa paga. */
public class DespesaPagaReportModel extends ReportModel {

    /**
     * Null groups by month; a value limits the report to that month and groups by day.
     */
    private Integer nrMes;
    private List<DespesaPagaModelView> collection = new ArrayList<>();

    public DespesaPagaReportModel() {
        super("DespesaPaga");
    }

    public Integer getNrMes() { return nrMes; }
    public void setNrMes(Integer nrMes) { this.nrMes = nrMes; }
    @Override
    public List<DespesaPagaModelView> getCollection() { return collection; }
    public void setCollection(List<DespesaPagaModelView> collection) { this.collection = collection; }

}
