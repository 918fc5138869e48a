/*
 * Builds the quotation report and finds the attachment a supplier has already sent, using lookups
 * inherited from CotacaoBO (buscarDados, buscarFornecedor, buscarCotacao) over the shared conexao.
 * process fills a CotacaoReportModel from a CotacaoFormulario: first the items, then the header
 * fields and the entity name. buscarAnexo finds the supplier from the document number and the
 * quotation from entity, exercise and number. getNextId computes the next attachment id from the
 * current maximum.
 */
package es.esportal.scp.business.cotacao;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.FornecedorModel;
import es.slc.model.SlcCotacaoModel;

public class CotacaoReportBO extends CotacaoBO {

    public CotacaoReportBO(Conexao conexao) {
        super(conexao);
    }

    /**
     * Mutates and returns the reportModel it receives. The entity name is read through
     * reportModel's codEntidade, which this method never copies from the form, so the caller must
     * set it beforehand.
     */
    public CotacaoReportModel process(CotacaoReportModel reportModel, CotacaoFormulario formulario) {
        reportModel.setListaCotacaoItem(buscarDados(formulario.getCodEntidade(), formulario.getExercicio(), formulario.getNrCotacao(),
                formulario.getCodFornecedor(), formulario.getNrDocumento()));
        reportModel.setExercicio(formulario.getExercicio());
        reportModel.setNrCotacao(formulario.getNrCotacao());
        reportModel.setNrDocumento(formulario.getNrDocumento());
        reportModel.setDsEntidade(new EntidadeBO(conexao).getEntidade(reportModel.getCodEntidade()).getNome());
        return reportModel;
    }

    /** O anexo que o fornecedor do CPF/CNPJ ja enviou para a cotacao, ou null. */
    public Scp55CotacaoAnexoModel buscarAnexo(CotacaoFormulario formulario) {
        // When no supplier matches the document, the method returns null without querying
        // attachments.
        FornecedorModel fornecedor = buscarFornecedor(formulario.getNrDocumento());
        return fornecedor == null ? null : conexao.buscarPrimeiroResultado(new ConsultaComParametros(Scp55CotacaoAnexoModel.class)
                .concatenar(" FROM Scp55CotacaoAnexoModel a WHERE a.cotacao = :cotacao AND a.codPessoa = :codPessoa ")
                .adicionarParametro("cotacao", buscarCotacao(formulario)).adicionarParametro("codPessoa", fornecedor.getCodFornecedor()));
    }

    public Integer getNextId() {
        // COALESCE makes an empty table yield 1; with ids 3 and 7 stored, it yields 8. The maximum
        // is taken over all attachments, not only those of one quotation.
        return conexao.buscarPrimeiroResultado(new ConsultaComParametros(Integer.class)
                .concatenar(" SELECT COALESCE(MAX(a.idCotacaoAnexo), 0) + 1 FROM Scp55CotacaoAnexoModel a "));
    }

    /**
     * Unpacks entity, exercise and number from the form for the inherited three-argument lookup.
     */
    public SlcCotacaoModel buscarCotacao(CotacaoFormulario formulario) {
        return buscarCotacao(formulario.getCodEntidade(), formulario.getExercicio(), formulario.getNrCotacao());
    }

}
