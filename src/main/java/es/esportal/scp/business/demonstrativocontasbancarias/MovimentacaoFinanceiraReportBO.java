/*
 * Sums the entries and exits of Scp55MovimentacaoFinanceiraModel per bank account or per period of
 * one exercise. Both public list methods funnel into listar. listar picks the grouping columns
 * from the agrupamento and adds the month and account filters only when they are given.
 * getNomeContaExtra runs a separate lookup of an extra account's name.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scp.types.TpAgrupamentoDataType;

import java.util.List;

/** A movimentacao das contas antes de 2013 (depois: {@link Scp55MovimentacaoFinanceiraReportBO}). */
public class MovimentacaoFinanceiraReportBO {

    private final Conexao conexao;

    public MovimentacaoFinanceiraReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    public List<MovimentacaoFinanceiraModelView> getMovimentacoesFinanceiras(MovimentacaoFinanceiraReportModel formulario) {
        // ANO here means one row per account and supplier account across the whole exercise, with
        // no month or account filter.
        return getMovimentacoesFinanceirasGroup(formulario, null, null, TpAgrupamentoDataType.ANO);
    }

    public List<MovimentacaoFinanceiraModelView> getMovimentacoesFinanceirasGroup(MovimentacaoFinanceiraReportModel formulario, Integer mes,
                                                                               Integer codContaExtra, TpAgrupamentoDataType agrupamento) {
        // The supplier account filter is always left out on this path.
        return listar(formulario, agrupamento, mes, codContaExtra, null);
    }

    public String getNomeContaExtra(MovimentacaoFinanceiraReportModel formulario) {
        ConsultaComParametros consulta = new ConsultaComParametros(String.class)
                .concatenar(" SELECT c.nome FROM Scp55ContaBancariaModel c WHERE c.codContaExtra = :codContaExtra ")
                .adicionarParametro("codContaExtra", formulario.getCodContaExtra());
        PagamentoBO.filtrar(consulta, " AND c.codEntidade = :codEntidade", formulario.getCodEntidade());
        PagamentoBO.filtrar(consulta, " AND c.codContaFornecedor = :codContaFornecedor", formulario.getCodContaFornecedor());
        // With several supplier accounts under one extra account, the ascending order makes the
        // lowest codContaFornecedor's name the one returned.
        return conexao.buscarPrimeiroResultado(consulta.concatenar(" ORDER BY c.codContaFornecedor "));
    }

    /** Entradas e saidas do exercicio; ANO: por conta; MES e DIA: por periodo. Filtros nulos nao filtram. */
    protected List<MovimentacaoFinanceiraModelView> listar(MovimentacaoFinanceiraReportModel formulario, TpAgrupamentoDataType agrupamento,
                                                         Integer mes, Integer codContaExtra, Integer codContaFornecedor) {
        boolean porConta = agrupamento == TpAgrupamentoDataType.ANO;
        // The same text goes into the SELECT and the GROUP BY, so every non-aggregated column is
        // grouped. For MES it becomes month(m.dtMovimentacao), to_char(m.dtMovimentacao, format),
        // c.codContaFornecedor, where the format is TpAgrupamentoDataType.MES's in upper case.
        String grupo = (porConta ? "c.codContaExtra, c.nome" : PagamentoBO.periodo(agrupamento, "m.dtMovimentacao")) + ", c.codContaFornecedor";
        // The exercise condition is always present and bound to formulario.getExercicio().
        ConsultaComParametros consulta = new ConsultaComParametros(MovimentacaoFinanceiraModelView.class)
                .concatenar(" SELECT new " + MovimentacaoFinanceiraModelView.class.getName() + "(" + grupo + ", SUM(m.vlEntrada), SUM(m.vlSaida)) ")
                .concatenar(" FROM Scp55MovimentacaoFinanceiraModel m JOIN m.contaBancaria c WHERE year(m.dtMovimentacao) = :exercicio ")
                .adicionarParametro("exercicio", formulario.getExercicio());
        PagamentoBO.filtrar(consulta, " AND c.codEntidade = :codEntidade", formulario.getCodEntidade());
        PagamentoBO.filtrar(consulta, " AND month(m.dtMovimentacao) = :mes", mes);
        PagamentoBO.filtrar(consulta, " AND c.codContaExtra = :codContaExtra", codContaExtra);
        PagamentoBO.filtrar(consulta, " AND c.codContaFornecedor = :codContaFornecedor", codContaFornecedor);
        // Period groups are ordered by their earliest movement date, so they come out in
        // chronological order rather than by code.
        return conexao.buscar(consulta.concatenar(" GROUP BY " + grupo + " ORDER BY " + (porConta ? "c.codContaExtra, c.codContaFornecedor" : "MIN(m.dtMovimentacao)")));
    }

}
