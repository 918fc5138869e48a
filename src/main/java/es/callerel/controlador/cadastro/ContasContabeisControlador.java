/*
 * Prepares and processes the form for a report whose options and data come from
 * ListaPlanoContasReportBO. obterFormulario fills the valid exercises and, once an exercise is
 * set, its entities. getEntidadesPublicaveisPorExercicio rebuilds the entity options for a select.
 * processa validates the form, copies the report folder, operator name and logo path from the
 * session, runs the BO and attaches the JasperUtil output. Each method opens its own Conexao in
 * try-with-resources, so the connection closes when the call returns or throws.
 */
package es.callerel.controlador.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.scp.business.cadastro.ListaPlanoContasReportBO;
import es.esportal.scp.business.cadastro.ListaPlanoContasReportModel;
import es.sgpm.model.EntidadeModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContasContabeisControlador {

    public ListaPlanoContasReportModel obterFormulario(ListaPlanoContasReportModel formulario, UsuarioSessao usuarioSessao) {

        // A null form is replaced by an empty model, so a first request with no form still gets
        // the exercise list.
        if (formulario == null) {
            formulario = new ListaPlanoContasReportModel();
        }

        try (Conexao conexao = new Conexao()) {

            ListaPlanoContasReportBO reportBO = new ListaPlanoContasReportBO(conexao, usuarioSessao);
            formulario.setExerciciosValidos(reportBO.getExerciciosValidos());

            // Entities are loaded only for a chosen exercise; without one, the entity list stays
            // as the model has it.
            if (formulario.getExercicio() != null) {
                formulario.setEntidades(reportBO.getEntidadesPublicaveisPorExercicio(formulario.getExercicio()));
            }

        }

        return formulario;

    }

    public ListaPlanoContasReportModel processa(ListaPlanoContasReportModel formulario, UsuarioSessao usuarioSessao) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        // Both checks run before this test, so a form missing both exercise and entity carries two
        // messages and no report is built.
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {

            ListaPlanoContasReportBO reportBO = new ListaPlanoContasReportBO(conexao, usuarioSessao);

            // The BO's result replaces the form, so the file name and attachment below come from
            // the processed model; the cast fails at run time if process returns another type.
            formulario = (ListaPlanoContasReportModel) reportBO.process(formulario);
            formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));

        }

        return formulario;

    }

    public EsMensagens validarRequisicao(ListaPlanoContasReportModel formulario) {

        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        return esMensagens;

    }

    public List<OpcaoParaSelect> getEntidadesPublicaveisPorExercicio(Integer exercicio, UsuarioSessao usuarioSessao) {

        try (Conexao conexao = new Conexao()) {

            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();

            // A blank first option leads the list, so two entities give three options.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            // The raw double cast skips generic checks, so an element that is not an EntidadeModel
            // fails only when the loop reaches it.
            for (EntidadeModel entidade : (Collection<EntidadeModel>) (Collection) new ListaPlanoContasReportBO(conexao, usuarioSessao).getEntidadesPublicaveisPorExercicio(exercicio)) {

                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));

            }

            return opcoesParaSelect;

        }

    }

}
