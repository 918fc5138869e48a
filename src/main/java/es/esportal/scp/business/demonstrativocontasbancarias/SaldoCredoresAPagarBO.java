package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.List;

/**
 * O liquidado ainda nao pago aos credores. Por ano, os exercicios antes de 2013 (os seguintes:
 * {@link Scp55SaldoCredoresAPagarBO}, sobre as mesmas liquidacoes).
 */
public class SaldoCredoresAPagarBO {

    private final Conexao conexao;
    private final boolean scp55;

    public SaldoCredoresAPagarBO(Conexao conexao, UsuarioSessao usuarioSessao) {
        this(conexao, false);
    }

    protected SaldoCredoresAPagarBO(Conexao conexao, boolean scp55) {
        this.conexao = conexao;
        this.scp55 = scp55;
    }

    /**
     * "ANO": por exercicio dos empenhos, ate o do formulario; "DATA": por dia de liquidacao no exercicio;
     * "FORNECEDOR": por fornecedor no exercicio, so as liquidacoes da data quando informada.
     */
    public List<SaldoCredoresAPagarModelView> getSaldoCredoresAPagar(SaldoCredoresAPagarReportModel formulario, String agrupamento) {
        boolean porFornecedor = "FORNECEDOR".equals(agrupamento);
        boolean porAno = "ANO".equals(agrupamento);
        String grupo = porFornecedor ? "f.codFornecedor, pe.nome"
                : porAno ? PagamentoBO.periodo(TpAgrupamentoDataType.ANO, "e.dtEmpenho") : PagamentoBO.periodo(TpAgrupamentoDataType.DIA, "l.dtLiquidacao");
        ConsultaComParametros consulta = new ConsultaComParametros(SaldoCredoresAPagarModelView.class)
                .concatenar(" SELECT new " + SaldoCredoresAPagarModelView.class.getName() + "(" + grupo)
                .concatenar(", MIN(l.dtLiquidacao), SUM(l.vlLiquidacao), SUM(l.vlPago)) FROM Scp55LiquidacaoModel l JOIN l.empenho e ")
                .concatenar(" JOIN e.fornecedor f JOIN f.pessoa pe WHERE e.codEntidade = :codEntidade AND l.vlPago < l.vlLiquidacao ")
                .concatenar(PagamentoBO.exercicios(porAno, scp55))
                .adicionarParametro("codEntidade", formulario.getCodEntidade())
                .adicionarParametro("exercicio", formulario.getExercicio());
        PagamentoBO.filtrar(consulta, " AND l.dtLiquidacao = :data", porFornecedor ? formulario.getData() : null);
        return conexao.buscar(consulta.concatenar(" GROUP BY " + grupo + " ORDER BY " + (porFornecedor ? "pe.nome" : "MIN(l.dtLiquidacao)")));
    }

    /** Por fornecedor; da data, se informada. */
    public SaldoCredoresAPagarReportModel process(SaldoCredoresAPagarReportModel formulario) {
        formulario.setCollection(getSaldoCredoresAPagar(formulario, "FORNECEDOR"));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
