/*
 * Carries what a supplier's quotation search needs: the quotation number, the supplier code, the
 * document number that CotacaoReportBO uses to find the supplier, and the quoted items. The entity
 * and the exercise come from the ReportModel base. CotacaoReportBO.process reads this form and
 * copies its fields onto CotacaoReportModel, which is a subclass of it.
 */
package es.esportal.scp.business.cotacao;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

/** A tela da cotacao que o fornecedor preenche; o PDF dela vem no anexo. */
public class CotacaoFormulario extends ReportModel {

    private Integer nrCotacao;
    private Integer codFornecedor;
    private String nrDocumento;
    /**
     * Starts as an empty list, so callers can iterate over it before any items are set.
     */
    private List<CotacaoItemModelView> listaCotacaoItem = new ArrayList<>();

    public CotacaoFormulario() {
        super("Cotacao");
    }

    public Integer getNrCotacao() { return nrCotacao; }
    public void setNrCotacao(Integer nrCotacao) { this.nrCotacao = nrCotacao; }
    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public String getNrDocumento() { return nrDocumento; }
    public void setNrDocumento(String nrDocumento) { this.nrDocumento = nrDocumento; }
    public List<CotacaoItemModelView> getListaCotacaoItem() { return listaCotacaoItem; }
    public void setListaCotacaoItem(List<CotacaoItemModelView> listaCotacaoItem) { this.listaCotacaoItem = listaCotacaoItem; }

}
