/*
 * Base form for the supplier payment reports. It holds supplier code, name and document plus a
 * result list typed List<?>, so the BOs can store different row types in it. PagamentoBO stores
 * Scp55PagamentoModel rows and ExtratoFornecedorReportBO stores Scp55EmpenhoModel rows.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

/** Formulario dos pagamentos: totais por fornecedor ({@link DespesaPagaModelView}) ou pagamentos. */
public class PagamentoReportModel extends ReportModel {

    /**
     * Null lists every supplier in PagamentoBO.buscarPagamentos.
     */
    private Integer codFornecedor;
    private String nmFornecedor;
    private String nrDocumento;
    private List<?> collection = new ArrayList<>();

    public PagamentoReportModel() {
        super("Pagamentos");
    }

    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public String getNmFornecedor() { return nmFornecedor; }
    public void setNmFornecedor(String nmFornecedor) { this.nmFornecedor = nmFornecedor; }
    /** O CPF/CNPJ com que a tela busca o fornecedor. */
    public String getNrDocumento() { return nrDocumento; }
    public void setNrDocumento(String nrDocumento) { this.nrDocumento = nrDocumento; }
    @Override
    public List<?> getCollection() { return collection; }
    public void setCollection(List<?> collection) { this.collection = collection; }

}
