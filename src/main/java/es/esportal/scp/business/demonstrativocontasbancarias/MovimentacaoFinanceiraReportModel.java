/*
 * Form for the financial movement screen. It holds the chosen extra account and supplier account,
 * the month and the account name, plus the MovimentacaoFinanceiraModelView rows that getCollection
 * exposes. The BO classes read these filters, and a null filter adds no condition.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

/** Formulario da movimentacao financeira (tela sem relatorio). */
public class MovimentacaoFinanceiraReportModel extends ReportModel {

    private Integer codContaExtra;
    private Integer codContaFornecedor;
    private String nmContaExtra;
    /**
     * Read by Scp55MovimentacaoFinanceiraReportBO only for DIA grouping, where it limits the rows
     * to that month.
     */
    private Integer mes;
    /**
     * Empty until setCollection is called, so getCollection first returns a list rather than null.
     */
    private List<MovimentacaoFinanceiraModelView> collection = new ArrayList<>();

    public MovimentacaoFinanceiraReportModel() {
        super("MovimentacaoFinanceira");
    }

    public Integer getCodContaExtra() { return codContaExtra; }
    public void setCodContaExtra(Integer codContaExtra) { this.codContaExtra = codContaExtra; }
    public Integer getCodContaFornecedor() { return codContaFornecedor; }
    public void setCodContaFornecedor(Integer codContaFornecedor) { this.codContaFornecedor = codContaFornecedor; }
    public String getNmContaExtra() { return nmContaExtra; }
    public void setNmContaExtra(String nmContaExtra) { this.nmContaExtra = nmContaExtra; }
    public Integer getMes() { return mes; }
    public void setMes(Integer mes) { this.mes = mes; }
    @Override
    public List<MovimentacaoFinanceiraModelView> getCollection() { return collection; }
    public void setCollection(List<MovimentacaoFinanceiraModelView> collection) { this.collection = collection; }

}
