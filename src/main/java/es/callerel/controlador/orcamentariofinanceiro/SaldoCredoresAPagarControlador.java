/*
 * Backs a report of outstanding balances to creditors, with by-year, by-day and by-supplier list
 * views and a Jasper report. The form lists valid exercícios and, once an exercício is chosen, the
 * entidades publishable for it as judged by RelatorioUtils for the session user. The list views
 * check entidade and exercício first. The by-year view merges rows from Scp55SaldoCredoresAPagarBO
 * and SaldoCredoresAPagarBO. The by-day and by-supplier views pick one of the two by whether the
 * exercício is before 2013. Each call uses its own Conexao.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.esportal.scp.business.demonstrativocontasbancarias.SaldoCredoresAPagarBO;
import es.esportal.scp.business.demonstrativocontasbancarias.SaldoCredoresAPagarModelView;
import es.esportal.scp.business.demonstrativocontasbancarias.SaldoCredoresAPagarReportModel;
import es.esportal.scp.business.demonstrativocontasbancarias.Scp55SaldoCredoresAPagarBO;
import es.sgpm.model.EntidadeModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SaldoCredoresAPagarControlador {

    /**
     * The exercício list is loaded without an entidade, and the entidades depend on the chosen
     * exercício. The form is therefore filled in exercício-then-entidade order, with the entidade
     * name added only once one is chosen.
     */
    public SaldoCredoresAPagarReportModel obterFormulario(SaldoCredoresAPagarReportModel formulario, final UsuarioSessao usuarioSessao) {
        if (formulario == null) {
            formulario = new SaldoCredoresAPagarReportModel();
        }
        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());
            if (formulario.getExercicio() != null) {
                formulario.setEntidades(new RelatorioUtils(conexao, usuarioSessao).getEntidadesPublicaveisPorExercicio(formulario.getExercicio()));
            }
            if (formulario.getCodEntidade() != null) {
                formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
            }
        }
        return formulario;
    }

    /**
     * The usuarioSessao is passed to SaldoCredoresAPagarBO but not to Scp55SaldoCredoresAPagarBO,
     * matching their constructors as used here.
     */
    public SaldoCredoresAPagarReportModel listaSaldoCredoresAPagarPorAno(SaldoCredoresAPagarReportModel formulario, final UsuarioSessao usuarioSessao) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        // Rows from Scp55SaldoCredoresAPagarBO come first, then those from SaldoCredoresAPagarBO,
        // in one list. Unlike the other views, no split by exercício is applied here, and both are
        // queried with grouping 'ANO'.
        List<SaldoCredoresAPagarModelView> collection = new ArrayList<>();

        try (Conexao conexao = new Conexao()) {

            collection.addAll(new Scp55SaldoCredoresAPagarBO(conexao).getSaldoCredoresAPagar(formulario, "ANO"));
            collection.addAll(new SaldoCredoresAPagarBO(conexao, usuarioSessao).getSaldoCredoresAPagar(formulario, "ANO"));
        }

        formulario.setCollection(collection);

        return formulario;
    }

    public SaldoCredoresAPagarReportModel listaSaldoCredoresAPagarPorDia(SaldoCredoresAPagarReportModel formulario, final UsuarioSessao usuarioSessao) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao()) {
            // Exercício is non-null here because validation returns early otherwise. Example:
            // exercício 2012 is read through SaldoCredoresAPagarBO and 2013 through
            // Scp55SaldoCredoresAPagarBO, both grouped by 'DATA'.
            if (formulario.getExercicio().intValue() < 2013) {
                formulario.setCollection(new SaldoCredoresAPagarBO(conexao, usuarioSessao).getSaldoCredoresAPagar(formulario, "DATA"));
            } else {
                formulario.setCollection(new Scp55SaldoCredoresAPagarBO(conexao).getSaldoCredoresAPagar(formulario, "DATA"));
            }
        }
        return formulario;
    }

    public SaldoCredoresAPagarReportModel listaSaldoCredoresAPagarPorFornecedor(SaldoCredoresAPagarReportModel formulario, final UsuarioSessao usuarioSessao) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        // Data is required only for this view. It is added to the same messages as the shared
        // checks, so all three missing fields can be reported together.
        if (formulario.getData() == null) {
            formulario.getEsMensagens().adicionarNovoErroNaoNulo("Data");
        }
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao()) {
            // The same split on exercício 2013 as the by-day view applies, here with grouping
            // 'FORNECEDOR'.
            if (formulario.getExercicio().intValue() < 2013) {
                formulario.setCollection(new SaldoCredoresAPagarBO(conexao, usuarioSessao).getSaldoCredoresAPagar(formulario, "FORNECEDOR"));
            } else {
                formulario.setCollection(new Scp55SaldoCredoresAPagarBO(conexao).getSaldoCredoresAPagar(formulario, "FORNECEDOR"));
            }
        }
        return formulario;
    }

    public SaldoCredoresAPagarReportModel processa(SaldoCredoresAPagarReportModel formulario, final UsuarioSessao usuarioSessao) {
        // Report path, operator name and logo path come from the session. The entidade falls back
        // to the session's only when the form has none.
        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());
        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {
            // Report generation goes through SaldoCredoresAPagarBO whatever the exercício, unlike
            // the list views, which split on 2013. Its returned model replaces the form before the
            // Anexo is built.
            final SaldoCredoresAPagarBO saldoCredoresAPagarBO = new SaldoCredoresAPagarBO(conexao, usuarioSessao);
            formulario = (SaldoCredoresAPagarReportModel) saldoCredoresAPagarBO.process(formulario);
        }
        formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
        return formulario;
    }

    /**
     * Builds select options of code and name for the entidades publishable in the given exercício,
     * after a blank first option. The raw cast covers the untyped collection from RelatorioUtils.
     */
    @SuppressWarnings("unchecked")
    public List<OpcaoParaSelect> getEntidadesPublicaveisPorExercicio(final Integer exercicio, UsuarioSessao usuarioSessao) {
        try (Conexao conexao = new Conexao()) {
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (EntidadeModel entidade : (Collection<EntidadeModel>) (Collection) new RelatorioUtils(conexao, usuarioSessao).getEntidadesPublicaveisPorExercicio(exercicio)) {
                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
            }

            return opcoesParaSelect;
        }
    }


    /**
     * Adds a required-field error for each missing entidade or exercício. The supplier view then
     * adds its own Data check to the same messages.
     */
    private EsMensagens validarRequisicao(SaldoCredoresAPagarReportModel formulario) {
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
