/*
 * Form for the creditors' balance report: an optional date and the SaldoCredoresAPagarModelView
 * rows that SaldoCredoresAPagarBO.process fills.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Formulario do saldo a pagar aos credores. */
public class SaldoCredoresAPagarReportModel extends ReportModel {

    /**
     * Used only in the FORNECEDOR grouping, as an equality on l.dtLiquidacao; null keeps every
     * liquidation date of the exercise.
     */
    private Date data;
    private List<SaldoCredoresAPagarModelView> collection = new ArrayList<>();

    public SaldoCredoresAPagarReportModel() {
        super("SaldoCredoresAPagar");
    }

    public Date getData() { return data; }
    public void setData(Date data) { this.data = data; }
    @Override
    public List<SaldoCredoresAPagarModelView> getCollection() { return collection; }
    public void setCollection(List<SaldoCredoresAPagarModelView> collection) { this.collection = collection; }

}
