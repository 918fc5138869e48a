/*
 * Backs a payments report screen. Each public method takes the form model, fills it using a fresh
 * Conexao that the try-with-resources block closes before the method returns, and hands the same
 * or returned model back. obterFormulario loads the selectable entidades and, once an entidade is
 * chosen, its name and valid exercícios. listaPagamentos and listaPagamentosFornecedor check
 * entidade and exercício first and skip the query when either is missing. processa copies session
 * data onto the model, runs PagamentoBO.process and attaches the generated Jasper output as an
 * Anexo.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.demonstrativocontasbancarias.PagamentoBO;
import es.esportal.scp.business.demonstrativocontasbancarias.PagamentoReportModel;
import es.sgpm.model.FornecedorModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.List;

public class PagamentosControlador {

    /**
     * A null form is replaced by a new one, so a first visit with no model still gets the entidade
     * list. Name and exercícios are loaded only once codEntidade is set.
     */
    public PagamentoReportModel obterFormulario(PagamentoReportModel formulario) {
        if (formulario == null) {
            formulario = new PagamentoReportModel();
        }
        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
            if (formulario.getCodEntidade() != null) {
                formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
                formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(formulario.getCodEntidade()));
            }
        }
        return formulario;
    }

    public PagamentoReportModel listaPagamentos(PagamentoReportModel formulario) {
        // Validation messages replace any earlier ones on the model. On error the collection keeps
        // whatever it held before.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {
            formulario.setCollection(new PagamentoBO(conexao).getPagamentos(formulario));
        }
        return formulario;
    }

    public PagamentoReportModel listaPagamentosFornecedor(PagamentoReportModel formulario) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {
            formulario.setCollection(new PagamentoBO(conexao).getPagamentosFornecedor(formulario));
            // The supplier name is looked up by key only when a supplier code was sent. The
            // collection is filled either way.
            if (formulario.getCodFornecedor() != null) {
                formulario.setNmFornecedor(((FornecedorModel) conexao.buscar(FornecedorModel.class, formulario.getCodFornecedor())).getPessoa().getNome());
            }
        }
        return formulario;
    }

    public PagamentoReportModel processa(PagamentoReportModel formulario, final UsuarioSessao usuarioSessao) {
        // Report path, operator name and logo path come from the session. The entidade falls back
        // to the session's only when the form has none, so an explicit choice wins.
        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if(formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {
            // process returns the model used from here on, so JasperUtil.gerar receives the
            // reassigned result, after the connection is closed.
            formulario = (PagamentoReportModel) new PagamentoBO(conexao).process(formulario);
        }

        formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));

        return formulario;
    }

    /**
     * The raw double cast treats the untyped list from getExerciciosValidosPortal as Integers. A
     * blank option goes first so the select can start empty.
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
     * Adds a required-field error for each missing value, so a missing entidade and a missing
     * exercício are reported together. An empty result lets the caller proceed.
     */
    private EsMensagens validarRequisicao(PagamentoReportModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (formulario.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        return esMensagens;
    }
}
