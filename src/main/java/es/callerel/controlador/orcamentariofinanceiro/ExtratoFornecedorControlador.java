/*
 * Serves a report screen that builds a payment statement for one supplier. obterFormulario fills
 * the filter choices and buscaFornecedor resolves a typed CPF/CNPJ into a supplier code and name.
 * processa accepts the request only once that code is on the model, then picks one of two report
 * business objects by exercise and renders the result as an attachment. Each method opens and
 * closes its own Conexao.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.ValidaDocumento;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.demonstrativocontasbancarias.ExtratoFornecedorReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.ExtratoFornecedorReportModel;
import es.esportal.scp.business.demonstrativocontasbancarias.PagamentoFornecedorReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.Scp55ExtratoFornecedorReportBO;
import es.sgpm.model.FornecedorModel;
import es.sgpm.model.TipoLicitacaoType;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtratoFornecedorControlador {

    /**
     * Obtem todos os objetos necessários para montar a tela de filtros
     *
     * @param model
     * @return
     */
    public ExtratoFornecedorReportModel obterFormulario(ExtratoFornecedorReportModel model) {

        if (model == null) {
            model = new ExtratoFornecedorReportModel();
        }

        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);

            model.setEntidades(entidadeBO.getEntidadesLicenciadas());

            if (model.getCodEntidade() != null) {
                model.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(model.getCodEntidade()));
            }

            // The bidding-type options offer every TipoLicitacaoType except COMPRA_DIRETA and
            // SEM_LICITACAO.
            model.setTipoLicitacaoCollection(TipoLicitacaoType.getComoOpcaoParaSelectExceto(Arrays.asList(
                    TipoLicitacaoType.COMPRA_DIRETA, TipoLicitacaoType.SEM_LICITACAO)));
        }

        return model;
    }

    /**
     * Realiza o processamento do extrato de pagamentos do fornecedor
     *
     * @param model
     * @param usuarioSessao
     * @return
     */
    public ExtratoFornecedorReportModel processa(ExtratoFornecedorReportModel model, UsuarioSessao usuarioSessao) {

        // On any validation error the model returns at once, with no session data copied and no
        // query run.
        model.setEsMensagens(validarRequisicao(model));

        if (model.getEsMensagens().contemErro()) {
            return model;
        }

        model.setReportPath(usuarioSessao.getPastaJasper());
        model.setNmOperadorLogado(usuarioSessao.getNome());
        model.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if (model.getCodEntidade() == null) {
            model.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {
            // The null check comes first so that the comparison never unboxes null. Exercise 2012
            // uses ExtratoFornecedorReportBO, while 2013 or a null exercise (allowed when bidding
            // filters are given) uses Scp55ExtratoFornecedorReportBO.
            if (model.getExercicio() != null && model.getExercicio() < 2013) {
                ExtratoFornecedorReportBO report = new ExtratoFornecedorReportBO(conexao);
                model = (ExtratoFornecedorReportModel) report.process(model);
            } else {
                Scp55ExtratoFornecedorReportBO report = new Scp55ExtratoFornecedorReportBO(conexao);
                model = (ExtratoFornecedorReportModel) report.process(model);
            }
        }

        // The report is rendered even when the result holds no rows.
        model.setAnexo(new Anexo(model.getNmArquivo(), JasperUtil.gerar(model)));

        return model;
    }

    /**
     * Método utilizado na tela. Ao informar o CPF/CNPJ, busca no combo de fornecedores o fornecedor
     *
     * @param model
     * @return
     */
    public ExtratoFornecedorReportModel buscaFornecedor(ExtratoFornecedorReportModel model) {

        try (Conexao conexao = new Conexao()) {
            PagamentoFornecedorReportBO spbo = new PagamentoFornecedorReportBO(conexao);
            // The lookup goes through PagamentoFornecedorReportBO; when nothing matches, the
            // model's supplier fields are left as they were.
            FornecedorModel fornecedor = spbo.buscaFornecedorPorDocumento(model.getNrDocumento());

            if (fornecedor != null) {
                model.setCodFornecedor(fornecedor.getCodFornecedor());
                model.setNmFornecedor(fornecedor.getPessoa().getNome());
            }
        }

        return model;
    }

    /**
     * Retorna os exercicios válidos parametrizados por entidade no controle do portal
     *
     * @param codEntidade
     * @return
     */
    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {

        try (Conexao conexao = new Conexao()) {
            List<Integer> list = new EntidadeBO(conexao).getExerciciosValidosPortal(codEntidade);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();

            // The blank first entry leaves the select with no exercise chosen.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (Integer exercicio : list) {
                opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
            }

            return opcoesParaSelect;
        }

    }

    /**
     * Valida a requisição
     *
     * @param model
     * @return
     */
    private EsMensagens validarRequisicao(ExtratoFornecedorReportModel model) {

        EsMensagens esMensagens = new EsMensagens();

        if (model.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        // The exercise is required only when every bidding filter is also null, so filtering by
        // bidding type, number or bidding exercise alone passes.
        if (model.getExercicio() == null && model.getIdTipoLicitacao() == null && model.getNumeroLicitacao() == null &&
                model.getExercicioLicitacao() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        // Only one document error is reported. A value containing "*" skips the CPF and CNPJ
        // checks; any other value must pass one of them. The last branch rejects the request until
        // buscaFornecedor has set the supplier code, e.g. a valid CNPJ typed just before
        // submitting.
        if (TreatNull.getString(model.getNrDocumento()).equals("")) {
            esMensagens.adicionarNovoErro("CPF/CNPJ não informado");
        } else if (!model.getNrDocumento().contains("*") && !ValidaDocumento.ehCpfValido(model.getNrDocumento()) &&
                !ValidaDocumento.ehCnpjValido(model.getNrDocumento())) {
            esMensagens.adicionarNovoErro("CPF/CNPJ inválido");
        } else if (model.getCodFornecedor() == null) {
            esMensagens.adicionarNovoErro("Aguarde carregar o fornecedor do CPF/CNPJ informado");
        }

        return esMensagens;
    }

}
