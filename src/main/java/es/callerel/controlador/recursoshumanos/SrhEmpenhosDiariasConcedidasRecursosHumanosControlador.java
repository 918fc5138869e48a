/*
 * Backs a report screen for daily allowances granted through commitments. obterFormulario fills
 * the entity list and, once an entity is set, its fiscal years; getExerciciosValidos gives the
 * year options for one entity; buscaFornecedor finds a supplier by document number. processa
 * validates the form, copies session data into it, runs the report business object and attaches
 * the Jasper output. Each method opens and closes its own Conexao, so nothing is shared between
 * calls.
 */
package es.callerel.controlador.recursoshumanos;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.ExtratoFornecedorReportModel;
import es.esportal.scp.business.recursoshumanos.SrhEmpenhosDiariasConcedidasRecursosHumanosReportBO;
import es.esportal.scp.business.recursoshumanos.SrhEmpenhosDiariasConcedidasReportModel;
import es.sgpm.model.FornecedorModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.List;

public class SrhEmpenhosDiariasConcedidasRecursosHumanosControlador {

    public SrhEmpenhosDiariasConcedidasReportModel obterFormulario(SrhEmpenhosDiariasConcedidasReportModel form) {
        if (form == null) {
            form = new SrhEmpenhosDiariasConcedidasReportModel();
        }

        try (Conexao con = new Conexao()) {
            EntidadeBO boEntidade = new EntidadeBO(con);
            form.setEntidades(boEntidade.getEntidadesLicenciadas());
            // Fiscal years are loaded only when an entity is already chosen; otherwise the form
            // keeps whatever year list it already had.
            if (form.getCodEntidade() != null) {
                form.setExerciciosValidos(boEntidade.getExerciciosValidosPortal(form.getCodEntidade()));
            }
        }

        return form;
    }

    public SrhEmpenhosDiariasConcedidasReportModel processa(SrhEmpenhosDiariasConcedidasReportModel form, UsuarioSessao usuarioSessao) {
        form.setEsMensagens(validarRequisicao(form));

        // Returning here means no connection is opened and no report path, operator or logo is set
        // when validation fails.
        if (form.getEsMensagens().contemErro()) {
            return form;
        }

        form.setReportPath(usuarioSessao.getPastaJasper());
        form.setNmOperadorLogado(usuarioSessao.getNome());
        form.setImagePath(usuarioSessao.getDsPathLogoEntidade());
        if (form.getCodEntidade() == null) {
            form.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao con = new Conexao()) {
            // The business object returns the form to use from here on, and the result replaces
            // the local reference, so the empty check below reads the filled form.
            form = (SrhEmpenhosDiariasConcedidasReportModel) new SrhEmpenhosDiariasConcedidasRecursosHumanosReportBO(con).gerarRelatorio(form);
        }
        // With no commitments found, an error is added and no attachment is made; the Jasper file
        // is generated only when there are rows.
        if (form.getEmpenhos().size() == 0) {
            form.getEsMensagens().adicionarNovoErro("Não existem dados para processar no período selecionado.");
        } else {
            form.setAnexo(new Anexo(form.getNmArquivo(), JasperUtil.gerar(form)));
        }

        return form;
    }

    public ExtratoFornecedorReportModel buscaFornecedor(ExtratoFornecedorReportModel form) {
        try (Conexao con = new Conexao()) {
            FornecedorModel fornecedorModel = new EmpenhosDiariasConcedidasReportBO(con).buscaFornecedorPorDocumento(form.getNrDocumento());
            // If no supplier matches the document, the form comes back unchanged, keeping any
            // earlier supplier code and name.
            if (fornecedorModel != null) {
                form.setCodFornecedor(fornecedorModel.getCodFornecedor());
                form.setNmFornecedor(fornecedorModel.getPessoa().getNome());
            }
        }
        return form;
    }

    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {
        try (Conexao con = new Conexao()) {
            List<OpcaoParaSelect> options = new ArrayList<OpcaoParaSelect>();
            // A blank first option lets the select start with no year; each year serves as both
            // value and label.
            options.add(new OpcaoParaSelect("", ""));
            for (Integer exercicio : (List<Integer>) (List) new EntidadeBO(con).getExerciciosValidosPortal(codEntidade)) {
                options.add(new OpcaoParaSelect(exercicio, exercicio));
            }

            return options;
        }
    }

    private EsMensagens validarRequisicao(SrhEmpenhosDiariasConcedidasReportModel form) {
        EsMensagens esMensagens = new EsMensagens();

        if (form.getCodEntidade() == null) {
            // Errors accumulate in one EsMensagens, so every missing field is reported in the same
            // response.
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (form.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        // The checks run in order: a missing period is reported as required, then an invalid
        // period. Only a valid period is compared with the exercise, and only when
        // TreatNull.getInteger does not read the exercise as 0. Both start and end must fall in
        // that year, so a period that starts in the exercise year and ends in the next is
        // rejected.
        if (form.getPeriodo() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Período de Empenho");
        } else if (!form.getPeriodo().ehPeriodoValido()) {
            esMensagens.adicionarNovoErro("Período de Empenho inválido.");
        } else if (!TreatNull.getInteger(form.getExercicio()).equals(0)) {
            if (!TreatDate.getYear(form.getPeriodo().getDtInicio()).equals(form.getExercicio())
                    || !TreatDate.getYear(form.getPeriodo().getDtFinal()).equals(form.getExercicio())) {
                esMensagens.adicionarNovoErro("O período deve ser dentro do exercício selecionado.");
            }
        }

        return esMensagens;
    }
}
