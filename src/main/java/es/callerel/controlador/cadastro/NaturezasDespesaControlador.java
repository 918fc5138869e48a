/*
 * Builds and processes the form for a report run by ListaPlanoContasDespesaReportBO, while
 * exercise and entity options come from RelatorioUtils. obterFormulario fills the publishable
 * exercises and, once an exercise is set, its entities. getEntidadesPublicaveisPorExercicio turns
 * those entities into select options. processa validates exercise and entity, copies the report
 * folder, operator name and logo path from the session, and runs the BO, which receives only the
 * connection. It then attaches the JasperUtil output. Each method opens and closes its own
 * Conexao.
 */
package es.callerel.controlador.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.esportal.scp.business.cadastro.ListaPlanoContasDespesaReportBO;
import es.esportal.scp.business.cadastro.ListaPlanoContasDespesaReportModel;
import es.sgpm.model.EntidadeModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NaturezasDespesaControlador {

    public ListaPlanoContasDespesaReportModel obterFormulario(ListaPlanoContasDespesaReportModel formulario, UsuarioSessao usuarioSessao) {

        if (formulario == null) {
            // A null form is swapped for an empty model so the exercise options can still be
            // filled.
            formulario = new ListaPlanoContasDespesaReportModel();
        }

        try (Conexao conexao = new Conexao()) {

            RelatorioUtils utils = new RelatorioUtils(conexao, usuarioSessao);
            // Exercises here come from RelatorioUtils' publishable list rather than from the
            // report BO.
            formulario.setExerciciosValidos(utils.getExerciciosPublicaveis());

            // Entities depend on the chosen exercise and are skipped while none is set.
            if (formulario.getExercicio() != null) {
                formulario.setEntidades(utils.getEntidadesPublicaveisPorExercicio(formulario.getExercicio()));
            }

        }

        return formulario;

    }

    public ListaPlanoContasDespesaReportModel processa(ListaPlanoContasDespesaReportModel formulario, UsuarioSessao usuarioSessao) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        // A form with either field missing returns here with its messages and no report attached.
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

            // Unlike the entity lookups, this BO is built with the connection alone, without the
            // session.
            ListaPlanoContasDespesaReportBO reportBO = new ListaPlanoContasDespesaReportBO(conexao);

            // The returned model replaces the form, and its file name and generated content make
            // up the attachment; a result of another type fails the cast.
            formulario = (ListaPlanoContasDespesaReportModel) reportBO.process(formulario);
            formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));

        }

        return formulario;

    }

    public EsMensagens validarRequisicao(ListaPlanoContasDespesaReportModel formulario) {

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

            // An empty first option precedes the entities, so one entity gives two options.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (EntidadeModel entidade : (Collection<EntidadeModel>) (Collection) new RelatorioUtils(conexao, usuarioSessao).getEntidadesPublicaveisPorExercicio(exercicio)) {

                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));

            }

            return opcoesParaSelect;

        }

    }

}
