/*
 * Backs a report of payments to one supplier over a date range. processa checks entidade, both
 * dates, a same-year range and the CPF/CNPJ with its loaded supplier. It then derives exercício
 * from the final date and sends years before 2013 to PagamentoFornecedorReportBO and later ones to
 * Scp55ReportPagamentoFornecedorBO before generating the Jasper output. buscaFornecedor fills
 * codFornecedor from the document number, which validation needs before processa will run. Each
 * method opens its own Conexao and closes it before returning.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.ValidaDocumento;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.demonstrativocontasbancarias.PagamentoFornecedorReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.PagamentoFornecedorReportModel;
import es.esportal.scp.business.demonstrativocontasbancarias.Scp55ReportPagamentoFornecedorBO;
import es.sgpm.model.FornecedorModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.List;

public class PagamentosFornecedorControlador {

    /**
     * Only the licensed entidades are loaded here. No entidade name or exercício list is filled on
     * this form.
     */
    public PagamentoFornecedorReportModel obterFormulario(PagamentoFornecedorReportModel formulario) {
        if (formulario == null) {
            formulario = new PagamentoFornecedorReportModel();
        }
        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
        }
        return formulario;
    }

    public PagamentoFornecedorReportModel processa(PagamentoFornecedorReportModel formulario,final UsuarioSessao usuarioSessao) {
        // Validation runs before any session data is copied, so a rejected request returns with
        // only its messages set.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());
        if(formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {
            // Exercício is recomputed from dtFinal, overwriting any value sent, and validation has
            // already required both dates to share a year. Example: a range in 2012 goes to
            // PagamentoFornecedorReportBO, while one in 2013 goes to
            // Scp55ReportPagamentoFornecedorBO.
            formulario.setExercicio(TreatDate.getYear(formulario.getDtFinal()));
            if (formulario.getExercicio().intValue() < 2013) {
                formulario = (PagamentoFornecedorReportModel) new PagamentoFornecedorReportBO(conexao).process(formulario);
            } else {
                formulario = (PagamentoFornecedorReportModel) new Scp55ReportPagamentoFornecedorBO(conexao).process(formulario);
            }
        }
        // The Anexo is built after the connection is closed, from the model the chosen BO
        // returned.
        formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
        return formulario;
    }

    public PagamentoFornecedorReportModel buscaFornecedor(PagamentoFornecedorReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            // When no supplier matches the document, the form comes back unchanged. codFornecedor
            // then keeps its previous value, and if that is null, processa keeps asking to wait
            // for the supplier.
            FornecedorModel fornecedor = new PagamentoFornecedorReportBO(conexao).buscaFornecedorPorDocumento(formulario.getNrDocumento());
            if(fornecedor != null) {
                formulario.setCodFornecedor(fornecedor.getCodFornecedor());
                formulario.setNmFornecedor(fornecedor.getPessoa().getNome());
            }
            return formulario;
        }
    }

    /**
     * A blank option goes first, then one option per valid exercício of the entidade. The raw cast
     * covers the untyped list.
     */
    @SuppressWarnings("unchecked")
    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {
        try (Conexao conexao = new Conexao()) {
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));
            for (Integer exercicio : (List<Integer>) (List) new EntidadeBO(conexao).getExerciciosValidosPortal(codEntidade)) {
                opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
            }
            return opcoesParaSelect;
        }
    }

    /**
     * Errors accumulate rather than stopping at the first one, so the user sees every problem in
     * one round.
     */
    private EsMensagens validarRequisicao(PagamentoFornecedorReportModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        // With both dates missing, one period error is given instead of two. With both present, an
        // inverted range and a range that crosses years are each reported.
        if (formulario.getDtInicial() == null && formulario.getDtFinal() == null) {
            esMensagens.adicionarNovoErro("Periodo não informado.");
        } else {
            if (formulario.getDtInicial() == null) {
                esMensagens.adicionarNovoErro("Data inicial não informada.");
            }
            if (formulario.getDtFinal() == null) {
                esMensagens.adicionarNovoErro("Data final não informada.");
            }
            if (formulario.getDtInicial() != null && formulario.getDtFinal() != null) {
                if (formulario.getDtFinal().before(formulario.getDtInicial())) {
                    esMensagens.adicionarNovoErro("Data final não pode ser menor que data inicial.");
                }
                // Example: 15/12/2012 to 10/01/2013 passes the order check but fails here, since
                // the years 2012 and 2013 differ.
                if (!TreatDate.getYear(formulario.getDtInicial()).equals(TreatDate.getYear(formulario.getDtFinal()))) {
                    esMensagens.adicionarNovoErro("O exercício das datas (inicial/final) devem ser iguais.");
                }
            }
        }

        // The document checks stop at the first failure, in this order: blank as judged by
        // TreatNull.getString, then invalid, then supplier not yet loaded. A value containing '*'
        // skips CPF and CNPJ validation and goes straight to the supplier check.
        if (TreatNull.getString(formulario.getNrDocumento()).equals("")) {
            esMensagens.adicionarNovoErro("CPF/CNPJ não informado");
        } else if (!formulario.getNrDocumento().contains("*")
                && !ValidaDocumento.ehCpfValido(formulario.getNrDocumento())
                && !ValidaDocumento.ehCnpjValido(formulario.getNrDocumento())) {
            esMensagens.adicionarNovoErro("CPF/CNPJ inválido");
        } else if (formulario.getCodFornecedor() == null) {
            esMensagens.adicionarNovoErro("Aguarde carregar o fornecedor do CPF/CNPJ informado");
        }

        return esMensagens;
    }

}
