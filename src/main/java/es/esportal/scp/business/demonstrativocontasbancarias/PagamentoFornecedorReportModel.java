/*
 * Adds a date range to the payment form. PagamentoFornecedorReportBO.process passes both dates to
 * PagamentoBO.buscarPagamentos as inclusive bounds on the payment date, and a null date drops its
 * bound.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import java.util.Date;

/** Formulario dos pagamentos ao fornecedor do CPF/CNPJ num periodo (template Pagamentos). */
public class PagamentoFornecedorReportModel extends PagamentoReportModel {

    private Date dtInicial;
    private Date dtFinal;

    public PagamentoFornecedorReportModel() {
        // Only the file name changes; the report name stays the one the parent constructor set.
        setNmArquivo("PagamentosFornecedor.pdf");
    }

    public Date getDtInicial() { return dtInicial; }
    public void setDtInicial(Date dtInicial) { this.dtInicial = dtInicial; }
    public Date getDtFinal() { return dtFinal; }
    public void setDtFinal(Date dtFinal) { this.dtFinal = dtFinal; }

}
