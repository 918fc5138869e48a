/*
 * Reports committed amounts still unpaid, summed per period and funding source for one entity.
 * process picks monthly or daily grouping from nrMes. It then fills the collection through
 * getDespesaEmpenhadaAPagar, the funding source label and the entity name. The query reuses
 * PagamentoBO helpers: periodo builds the period columns over e.dtEmpenho, exercicios adds the
 * exercise clause from the yearly flag and scp55, and filtrar receives null when a filter does not
 * apply.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.scp55.model.Scp55FonteRecursoModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.List;

/**
 * O empenhado ainda nao pago, por periodo e fonte de recurso. Por ano, os exercicios antes de 2013 (os
 * seguintes: Scp55DespesaEmpenhadaAPagarBO, sobre os mesmos empenhos).
 */
public class DespesaEmpenhadaAPagarBO {

    private final Conexao conexao;
    /**
     * false through the public constructor; the protected one lets a subclass choose it. Here it
     * is only handed to PagamentoBO.exercicios.
     */
    private final boolean scp55;

    public DespesaEmpenhadaAPagarBO(Conexao conexao, UsuarioSessao usuarioSessao) {
        this(conexao, false);
    }

    protected DespesaEmpenhadaAPagarBO(Conexao conexao, boolean scp55) {
        this.conexao = conexao;
        this.scp55 = scp55;
    }

    /** ANO: os exercicios ate o do formulario; MES: os meses do exercicio; DIA: os dias do mes nrMes. */
    public List<DespesaEmpenhadaAPagarModelView> getDespesaEmpenhadaAPagar(DespesaEmpenhadaAPagarReportModel formulario, TpAgrupamentoDataType agrupamento) {
        // grupo serves both the constructor expression and GROUP BY, so the columns from periodo
        // must match the first DespesaEmpenhadaAPagarModelView parameters (codigo, descricao),
        // followed by codFonteRecurso and nome.
        String grupo = PagamentoBO.periodo(agrupamento, "e.dtEmpenho") + ", fr.codFonteRecurso, fr.nome";
        // Only commitments with vlPago below vlEmpenho count. One committed 1000 and paid 1000
        // drops out. One paid 400 adds 1000, its liquidated value and 400 to the sums.
        ConsultaComParametros consulta = new ConsultaComParametros(DespesaEmpenhadaAPagarModelView.class)
                .concatenar(" SELECT new " + DespesaEmpenhadaAPagarModelView.class.getName() + "(" + grupo)
                .concatenar(", SUM(e.vlEmpenho), SUM(e.vlLiquidado), SUM(e.vlPago)) FROM Scp55EmpenhoModel e JOIN e.fonteRecurso fr ")
                .concatenar(" WHERE e.codEntidade = :codEntidade AND e.vlPago < e.vlEmpenho ")
                .concatenar(PagamentoBO.exercicios(agrupamento == TpAgrupamentoDataType.ANO, scp55))
                .adicionarParametro("codEntidade", formulario.getCodEntidade())
                .adicionarParametro("exercicio", formulario.getExercicio());
        // The month filter only applies to daily grouping; the other groupings pass null.
        PagamentoBO.filtrar(consulta, " AND month(e.dtEmpenho) = :nrMes", agrupamento == TpAgrupamentoDataType.DIA ? formulario.getNrMes() : null);
        // A null codFonteRecurso is passed through, matching the form's rule that null means every
        // source.
        PagamentoBO.filtrar(consulta, " AND fr.codFonteRecurso = :codFonteRecurso", formulario.getCodFonteRecurso());
        // Groups are ordered by their earliest commitment date, then by source name.
        return conexao.buscar(consulta.concatenar(" GROUP BY " + grupo + " ORDER BY MIN(e.dtEmpenho), fr.nome "));
    }

    public String getNmFonteRecurso(DespesaEmpenhadaAPagarReportModel formulario) {
        // A null code yields the fixed all-sources label; otherwise the source is loaded by its
        // primary key.
        return formulario.getCodFonteRecurso() == null ? "Todas as fontes de recurso"
                : conexao.buscar(Scp55FonteRecursoModel.class, formulario.getCodFonteRecurso()).getNome();
    }

    /** Os meses do exercicio, ou os dias do mes informado. */
    public DespesaEmpenhadaAPagarReportModel process(DespesaEmpenhadaAPagarReportModel formulario) {
        // A null nrMes groups by month; a value groups by day within that month. ANO is never
        // chosen here.
        formulario.setCollection(getDespesaEmpenhadaAPagar(formulario, formulario.getNrMes() == null ? TpAgrupamentoDataType.MES : TpAgrupamentoDataType.DIA));
        formulario.setNmDesdobramento(getNmFonteRecurso(formulario));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
