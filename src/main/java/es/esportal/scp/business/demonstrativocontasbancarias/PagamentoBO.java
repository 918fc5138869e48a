package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.ReportModel;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.scp55.model.Scp55PagamentoModel;

import java.util.Date;
import java.util.List;

/**
 * Os pagamentos da entidade; o exercicio de um pagamento e o ano da sua data. Guarda tambem o que as
 * consultas financeiras desta pasta compartilham: filtros opcionais, periodos e exercicios.
 */
public class PagamentoBO {

    private final Conexao conexao;

    public PagamentoBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** O total pago a cada fornecedor no exercicio. */
    public List<DespesaPagaModelView> getPagamentos(PagamentoReportModel formulario) {
        return somarPagamentos(formulario, null, "f.codFornecedor, pe.nome", "pe.nome");
    }

    /** Os pagamentos do exercicio; do fornecedor, se informado. */
    public List<Scp55PagamentoModel> getPagamentosFornecedor(PagamentoReportModel formulario) {
        return buscarPagamentos(formulario, null, null);
    }

    public PagamentoReportModel process(PagamentoReportModel formulario) {
        formulario.setCollection(getPagamentosFornecedor(formulario));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

    List<Scp55PagamentoModel> buscarPagamentos(PagamentoReportModel formulario, Date dtInicial, Date dtFinal) {
        ConsultaComParametros consulta = consultar(new ConsultaComParametros(Scp55PagamentoModel.class).concatenar(" SELECT p "), formulario, null);
        filtrar(consulta, " AND f.codFornecedor = :codFornecedor", formulario.getCodFornecedor());
        filtrar(consulta, " AND p.dtPagamento >= :dtInicial", dtInicial);
        filtrar(consulta, " AND p.dtPagamento <= :dtFinal", dtFinal);
        return conexao.buscar(consulta.concatenar(" ORDER BY p.dtPagamento, p.nrPagamento "));
    }

    /** O total pago por grupo (as expressoes do codigo e da descricao de {@link DespesaPagaModelView}). */
    List<DespesaPagaModelView> somarPagamentos(ReportModel formulario, Integer nrMes, String grupo, String ordem) {
        ConsultaComParametros consulta = new ConsultaComParametros(DespesaPagaModelView.class)
                .concatenar(" SELECT new " + DespesaPagaModelView.class.getName() + "(" + grupo + ", SUM(p.vlPagamento)) ");
        return conexao.buscar(consultar(consulta, formulario, nrMes).concatenar(" GROUP BY " + grupo + " ORDER BY " + ordem));
    }

    private static ConsultaComParametros consultar(ConsultaComParametros consulta, ReportModel formulario, Integer nrMes) {
        consulta.concatenar(" FROM Scp55PagamentoModel p JOIN p.liquidacao l JOIN l.empenho e JOIN e.fornecedor f JOIN f.pessoa pe WHERE 1 = 1 ");
        filtrar(consulta, " AND e.codEntidade = :codEntidade", formulario.getCodEntidade());
        filtrar(consulta, " AND year(p.dtPagamento) = :exercicio", formulario.getExercicio());
        filtrar(consulta, " AND month(p.dtPagamento) = :nrMes", nrMes);
        return consulta;
    }

    /** Acrescenta a condicao, que termina no seu parametro (":nome"), quando o valor foi informado. */
    static void filtrar(ConsultaComParametros consulta, String condicao, Object valor) {
        if (valor != null) {
            consulta.concatenar(condicao + " ").adicionarParametro(condicao.substring(condicao.lastIndexOf(':') + 1), valor);
        }
    }

    /** {@link #filtrar} com cada par (condicao, valor). */
    static ConsultaComParametros filtrarTodos(ConsultaComParametros consulta, Object... condicoesEValores) {
        for (int i = 0; i < condicoesEValores.length; i += 2) {
            filtrar(consulta, (String) condicoesEValores[i], condicoesEValores[i + 1]);
        }
        return consulta;
    }

    /** O codigo (ano, mes ou dia) e a descricao (no formato do agrupamento) do periodo da data. */
    static String periodo(TpAgrupamentoDataType agrupamento, String data) {
        String funcao = agrupamento == TpAgrupamentoDataType.ANO ? "year" : agrupamento == TpAgrupamentoDataType.MES ? "month" : "day";
        return funcao + "(" + data + "), to_char(" + data + ", '" + agrupamento.getFormato().toUpperCase() + "')";
    }

    /** Os exercicios do empenho e: por ano, ate o do formulario (de 2013 em diante no SCP55, antes fora dele); senao, o dele. */
    static String exercicios(boolean porAno, boolean scp55) {
        return porAno ? " AND e.exercicio <= :exercicio AND e.exercicio " + (scp55 ? ">=" : "<") + " 2013 " : " AND e.exercicio = :exercicio ";
    }

}
