/*
 * Serves a drill-down screen of financial movements. obterFormulario fills the entity and exercise
 * choices and the entity name. The three list methods fill the model's collection grouped by year,
 * by month or by day, the last two for one account. Each list method picks a business object by
 * exercise: before 2013 it uses MovimentacaoFinanceiraReportBO, otherwise
 * Scp55MovimentacaoFinanceiraReportBO. Every method opens and closes its own Conexao.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.demonstrativocontasbancarias.MovimentacaoFinanceiraReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.MovimentacaoFinanceiraReportModel;
import es.esportal.scp.business.demonstrativocontasbancarias.Scp55MovimentacaoFinanceiraReportBO;
import es.esportal.scp.types.TpAgrupamentoDataType;

import java.util.ArrayList;
import java.util.List;

public class MovimentacaoFinanceiraControlador {

    /**
     * Obtem as coleções para tela
     *
     * @param model
     * @return
     */
    public MovimentacaoFinanceiraReportModel obterFormulario(MovimentacaoFinanceiraReportModel model) {

        if (model == null) {
            model = new MovimentacaoFinanceiraReportModel();
        }

        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            model.setEntidades(entidadeBO.getEntidadesLicenciadas());

            if (model.getCodEntidade() != null) {
                model.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(model.getCodEntidade()));
                // The entity name is loaded only when an entity code is present, along with its
                // valid exercises.
                model.setDsEntidade(entidadeBO.getEntidade(model.getCodEntidade()).getNome());
            }
        }

        return model;
    }

    /**
     * Obtem a movimentação do exercício
     *
     * @param model
     * @return
     */
    public MovimentacaoFinanceiraReportModel listaMovimentacaoFinanceiraPorConta(MovimentacaoFinanceiraReportModel model) {

        // Only this yearly listing validates its input; on error the model returns with its
        // collection untouched.
        model.setEsMensagens(validarRequisicao(model));

        if (model.getEsMensagens().contemErro()) {
            return model;
        }

        try (Conexao conexao = new Conexao()) {
            // Validation has guaranteed a non-null exercise here. The Scp55 path groups by ANO and
            // passes null for both account filters, so all accounts are listed.
            if (model.getExercicio() < 2013) {
                model.setCollection(new MovimentacaoFinanceiraReportBO(conexao).getMovimentacoesFinanceiras(model));
            } else {
                Scp55MovimentacaoFinanceiraReportBO report = new Scp55MovimentacaoFinanceiraReportBO(conexao);
                model.setCollection(report.getMovimentacoesFinanceiras(model, TpAgrupamentoDataType.ANO, null, null));
            }
        }

        return model;
    }

    /**
     * Obtem a movimentação agrupada por mês
     *
     * @param model
     * @return
     */
    public MovimentacaoFinanceiraReportModel listaMovimentacaoFinanceiraPorMes(MovimentacaoFinanceiraReportModel model) {

        // No validation happens here: the exercise must be non-null, or unboxing it for the 2013
        // comparison throws NullPointerException.
        try (Conexao conexao = new Conexao()) {
            if (model.getExercicio() < 2013) {
                MovimentacaoFinanceiraReportBO report = new MovimentacaoFinanceiraReportBO(conexao);
                // The display name joins the account code, " - " and the looked-up name, so code
                // 15 gives "15 - " followed by that name.
                model.setNmContaExtra(model.getCodContaExtra() + " - " + report.getNomeContaExtra(model));
                model.setCollection(report.getMovimentacoesFinanceirasGroup(model, null, model.getCodContaExtra(), TpAgrupamentoDataType.MES));
            } else {
                Scp55MovimentacaoFinanceiraReportBO report = new Scp55MovimentacaoFinanceiraReportBO(conexao);
                model.setNmContaExtra(model.getCodContaExtra() + " - " + report.getNomeContaExtra(model));
                // The Scp55 path also filters by codContaFornecedor, which the older path never
                // receives.
                model.setCollection(report.getMovimentacoesFinanceiras(model, TpAgrupamentoDataType.MES, model.getCodContaExtra(), model.getCodContaFornecedor()));
            }
        }

        return model;
    }

    /**
     * Obtem a movimentação agrupada por dia
     *
     * @param model
     * @return
     */
    public MovimentacaoFinanceiraReportModel listaMovimentacaoFinanceiraPorDia(MovimentacaoFinanceiraReportModel model) {

        try (Conexao conexao = new Conexao()) {
            if (model.getExercicio() < 2013) {
                MovimentacaoFinanceiraReportBO report = new MovimentacaoFinanceiraReportBO(conexao);
                model.setNmContaExtra(model.getCodContaExtra() + " - " + report.getNomeContaExtra(model));
                // The older path passes the model's month to limit the daily grouping; the Scp55
                // path receives no month argument, only the model.
                model.setCollection(report.getMovimentacoesFinanceirasGroup(model, model.getMes(), model.getCodContaExtra(), TpAgrupamentoDataType.DIA));
            } else {
                Scp55MovimentacaoFinanceiraReportBO report = new Scp55MovimentacaoFinanceiraReportBO(conexao);
                model.setNmContaExtra(model.getCodContaExtra() + " - " + report.getNomeContaExtra(model));
                model.setCollection(report.getMovimentacoesFinanceiras(model, TpAgrupamentoDataType.DIA, model.getCodContaExtra(), model.getCodContaFornecedor()));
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
    private EsMensagens validarRequisicao(MovimentacaoFinanceiraReportModel model) {

        // Both checks are collected, so a request with neither entity nor exercise reports two
        // errors.
        EsMensagens esMensagens = new EsMensagens();

        if (model.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (model.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        return esMensagens;
    }
    
}
