/*
 * Serves a paid-expense report form. It fills the entity and exercise lists, loads rows grouped by
 * year, month or day from DespesaPagaReportBO, and renders the report into an attachment. The
 * class holds no state: the session is passed to the methods that need it, and each method opens
 * and closes its own Conexao. The same formulario carries input, results and validation messages
 * through the calls.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.esportal.scp.business.demonstrativocontasbancarias.DespesaPagaReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.DespesaPagaReportModel;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.sgpm.model.EntidadeModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DespesaPagaControlador {
    /**
     * Accepts null and creates an empty form. Here the entities are the licensed ones and are
     * loaded whether or not an exercise is chosen; the name lookup runs only when an entity code
     * is set. One EntidadeBO serves all three queries on the same connection.
     */
    public DespesaPagaReportModel obterFormulario(DespesaPagaReportModel formulario) {
        if (formulario == null) {
            formulario = new DespesaPagaReportModel();
        }

        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());
            if (formulario.getCodEntidade() != null) {
                formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
            }
        }

        return formulario;
    }

    /**
     * Runs without validarRequisicao, so entity and exercise reach the BO as given and no messages
     * are set on the form.
     */
    public DespesaPagaReportModel listaDespesaPagaPorAno(DespesaPagaReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            formulario.setCollection(new DespesaPagaReportBO(conexao).getDespesaPaga(formulario, TpAgrupamentoDataType.ANO));
        }
        return formulario;
    }

    public DespesaPagaReportModel listaDespesaPagaPorMes(DespesaPagaReportModel formulario) {
        // Messages are replaced, not merged. A form carrying errors is returned without its
        // collection being touched.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {
            formulario.setCollection(new DespesaPagaReportBO(conexao).getDespesaPaga(formulario, TpAgrupamentoDataType.MES));
        }
        return formulario;
    }

    public DespesaPagaReportModel listaDespesaPagaPorDia(DespesaPagaReportModel formulario) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        // Month is required only for the day grouping. Its error joins those from
        // validarRequisicao so all missing fields show together.
        if (formulario.getNrMes() == null) {
            formulario.getEsMensagens().adicionarNovoErroNaoNulo("Mês");
        }
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {
            formulario.setCollection(new DespesaPagaReportBO(conexao).getDespesaPaga(formulario, TpAgrupamentoDataType.DIA));
        }
        return formulario;
    }

    /**
     * Sets a missing entity code to the session's entity before processing. The processed form
     * returned by the BO replaces the argument, and the attachment is generated after the
     * connection has closed.
     */
    public DespesaPagaReportModel processa(DespesaPagaReportModel formulario, UsuarioSessao usuarioSessao) {
        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());
        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }
        try (Conexao conexao = new Conexao()) {
            formulario = (DespesaPagaReportModel) new DespesaPagaReportBO(conexao).process(formulario);
        }
        formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
        return formulario;
    }

    /**
     * Returns a blank first option followed by one code/name option per entity publishable in the
     * given exercise.
     */
    public List<OpcaoParaSelect> getEntidadesPublicaveisPorExercicio(Integer exercicio, UsuarioSessao usuarioSessao) {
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
     * Creates a fresh message set on each call. A missing entity and a missing exercise each add
     * their own not-null error.
     */
    private EsMensagens validarRequisicao(DespesaPagaReportModel formulario) {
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
