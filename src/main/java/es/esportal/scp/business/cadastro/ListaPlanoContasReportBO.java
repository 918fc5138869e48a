/*
 * Serves the plan-of-accounts listing. The exercise and entity choices come from RelatorioUtils,
 * and process fills the given form with the accounts of its entity, exercise and plan type. The
 * plan type is fixed by the form subclass, so one query serves the contabil, receita and despesa
 * lists alike.
 */
package es.esportal.scp.business.cadastro;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.scp55.model.Scp55PlanoContasModel;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.List;

/**
 * Lista o plano de contas do formulario (contabil, receita ou despesa) da entidade no exercicio.
 */
public class ListaPlanoContasReportBO {

    private final Conexao conexao;
    private final RelatorioUtils relatorioUtils;

    public ListaPlanoContasReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
        this.conexao = conexao;
        this.relatorioUtils = new RelatorioUtils(conexao, usuarioSessao);
    }

    public List<Integer> getExerciciosValidos() {
        return relatorioUtils.getExerciciosPublicaveis();
    }

    public List<EntidadeModel> getEntidadesPublicaveisPorExercicio(Integer exercicio) {
        return relatorioUtils.getEntidadesPublicaveisPorExercicio(exercicio);
    }

    /** Preenche as contas, por codigo, e o nome da entidade. */
    public ListaPlanoContasReportModel process(ListaPlanoContasReportModel formulario) {
        // All three filters are bound as read from the form, and the form's collection is replaced
        // rather than appended to.
        formulario.setCollection(conexao.buscar(new ConsultaComParametros(Scp55PlanoContasModel.class)
                .concatenar(" FROM Scp55PlanoContasModel c WHERE c.codEntidade = :codEntidade ")
                .concatenar(" AND c.exercicio = :exercicio AND c.tpPlano = :tpPlano ORDER BY c.codigo ")
                .adicionarParametro("codEntidade", formulario.getCodEntidade())
                .adicionarParametro("exercicio", formulario.getExercicio())
                .adicionarParametro("tpPlano", formulario.getTpPlano())));
        // The entity name is written into dsEntidade. The form passed in is modified in place and
        // returned.
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
