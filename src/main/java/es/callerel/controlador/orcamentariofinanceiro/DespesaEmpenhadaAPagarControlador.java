/*
 * Serves a report form on expenses drawn from two business objects. It fills the form's choice
 * lists, checks that entity and exercise are set, loads rows grouped by year, month or day, and
 * renders the report into an attachment. Each public method opens its own Conexao in
 * try-with-resources, so no connection outlives a call. The session given to the constructor is
 * the only shared state, and it supplies report paths, the operator name and the default entity.
 * Callers pass the same formulario through the steps and read results and messages back from it.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.esportal.scp.business.demonstrativocontasbancarias.DespesaEmpenhadaAPagarBO;
import es.esportal.scp.business.demonstrativocontasbancarias.DespesaEmpenhadaAPagarModelView;
import es.esportal.scp.business.demonstrativocontasbancarias.DespesaEmpenhadaAPagarReportModel;
import es.esportal.scp.business.orcamentariofinanceiro.Scp55DespesaEmpenhadaAPagarBO;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.sgpm.model.EntidadeModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DespesaEmpenhadaAPagarControlador {
    /**
     * Held for the controller's lifetime; used for entity lookups, the DespesaEmpenhadaAPagarBO
     * constructor and the report metadata in processa.
     */
    private UsuarioSessao usuarioSessao;

    public DespesaEmpenhadaAPagarControlador(UsuarioSessao usuarioSessao) {
        this.usuarioSessao = usuarioSessao;
    }

    /**
     * Accepts null and builds an empty form. The exercise list is always filled, the entity list
     * only once an exercise is chosen, and the entity name only once an entity code is set, so the
     * form can be re-posted as fields are picked.
     */
    public DespesaEmpenhadaAPagarReportModel obterFormulario(DespesaEmpenhadaAPagarReportModel formulario) {
        if (formulario == null) {
            formulario = new DespesaEmpenhadaAPagarReportModel();
        }
        try (Conexao conexao = new Conexao()) {
            formulario.setExerciciosValidos(new EntidadeBO(conexao).getExerciciosValidosPortal());
            if(formulario.getExercicio() != null){
                formulario.setEntidades(new RelatorioUtils(conexao, usuarioSessao).getEntidadesPublicaveisPorExercicio(formulario.getExercicio()));
            }
            if(formulario.getCodEntidade() != null){
                formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
            }
        }
        return formulario;
    }

    public DespesaEmpenhadaAPagarReportModel listaDespesaEmpenhadaAPagarPorAno(DespesaEmpenhadaAPagarReportModel formulario) {
        // Replaces any messages left on the form by an earlier call, so errors never build up
        // across requests.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        List<DespesaEmpenhadaAPagarModelView> collection = new ArrayList<>();
        try (Conexao conexao = new Conexao()) {
            // Rows from both BOs are joined, with Scp55 rows first, so the year view spans both
            // sources. The order of these two calls decides the row order.
            collection.addAll(new Scp55DespesaEmpenhadaAPagarBO(conexao).getDespesaEmpenhadaAPagar(formulario, TpAgrupamentoDataType.ANO));
            collection.addAll(new DespesaEmpenhadaAPagarBO(conexao, usuarioSessao).getDespesaEmpenhadaAPagar(formulario, TpAgrupamentoDataType.ANO));
        }
        formulario.setCollection(collection);
        return formulario;
    }

    public DespesaEmpenhadaAPagarReportModel listaDespesaEmpenhadaAPagarPorMes(DespesaEmpenhadaAPagarReportModel formulario) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {
            // Unboxing is safe here because validation already rejected a null exercise. Exercises
            // below 2013 use DespesaEmpenhadaAPagarBO and all later ones use
            // Scp55DespesaEmpenhadaAPagarBO; for example, 2012 takes the first branch and 2013 the
            // second. Each branch sets the collection and nmDesdobramento from the same BO.
            if (formulario.getExercicio() < 2013) {
                DespesaEmpenhadaAPagarBO reportBO = new DespesaEmpenhadaAPagarBO(conexao, usuarioSessao);
                formulario.setCollection(reportBO.getDespesaEmpenhadaAPagar(formulario, TpAgrupamentoDataType.MES));
                formulario.setNmDesdobramento(reportBO.getNmFonteRecurso(formulario));
            } else {
                Scp55DespesaEmpenhadaAPagarBO reportBO = new Scp55DespesaEmpenhadaAPagarBO(conexao);
                formulario.setCollection(reportBO.getDespesaEmpenhadaAPagar(formulario, TpAgrupamentoDataType.MES));
                formulario.setNmDesdobramento(reportBO.getNmFonteRecurso(formulario));
            }
        }
        return formulario;
    }

    public DespesaEmpenhadaAPagarReportModel listaDespesaEmpenhadaAPagarPorDia(DespesaEmpenhadaAPagarReportModel formulario) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        // The month check adds to the messages built by validarRequisicao, so a request missing
        // entity, exercise and month reports all three at once.
        if (formulario.getNrMes() == null) {
            formulario.getEsMensagens().adicionarNovoErroNaoNulo("Mês");
        }
        if (formulario.getEsMensagens().contemErro()){
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {
            if (formulario.getExercicio() < 2013) {
                DespesaEmpenhadaAPagarBO reportBO = new DespesaEmpenhadaAPagarBO(conexao, usuarioSessao);
                formulario.setCollection(reportBO.getDespesaEmpenhadaAPagar(formulario, TpAgrupamentoDataType.DIA));
                formulario.setNmDesdobramento(reportBO.getNmFonteRecurso(formulario));
            } else {
                Scp55DespesaEmpenhadaAPagarBO reportBO = new Scp55DespesaEmpenhadaAPagarBO(conexao);
                formulario.setCollection(reportBO.getDespesaEmpenhadaAPagar(formulario, TpAgrupamentoDataType.DIA));
                formulario.setNmDesdobramento(reportBO.getNmFonteRecurso(formulario));
            }
        }
        return formulario;
    }

    /**
     * Session data fills the report path, operator name and logo, and a missing entity code falls
     * back to the session's entity. The result of process replaces formulario. The Jasper output
     * is generated after the try has closed the connection, then wrapped with nmArquivo as the
     * attachment.
     */
    public DespesaEmpenhadaAPagarReportModel processa(DespesaEmpenhadaAPagarReportModel formulario) {
        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());
        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }
        try (Conexao conexao = new Conexao()) {
            formulario = (DespesaEmpenhadaAPagarReportModel) new DespesaEmpenhadaAPagarBO(conexao, usuarioSessao).process(formulario);
        }
        formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
        return formulario;
    }

    /**
     * Builds select options: a blank first entry, then one option per publishable entity of the
     * exercise, with its code as value and its name as label. The raw double cast lets the
     * returned collection be iterated as EntidadeModel.
     */
    public List<OpcaoParaSelect> getEntidadesPublicaveisPorExercicio(Integer exercicio) {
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
     * Builds a fresh EsMensagens with a not-null error for each missing field. Both checks always
     * run, so both errors can be reported together.
     */
    private EsMensagens validarRequisicao(DespesaEmpenhadaAPagarReportModel formulario) {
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
