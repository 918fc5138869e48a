/*
 * Builds one query over Scp55EmpenhoModel for the form's entity and supplier and narrows it with
 * the optional exercise and licitation filters through PagamentoBO.filtrar. It then writes the
 * result and the entity name back into the same form object, which it returns.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.scp55.model.Scp55EmpenhoModel;

/** O extrato do fornecedor antes de 2013 (depois: {@link Scp55ExtratoFornecedorReportBO}). */
public class ExtratoFornecedorReportBO {

    private final Conexao conexao;

    public ExtratoFornecedorReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Os empenhos do fornecedor, com o liquidado e o pago; do exercicio e da licitacao informados. */
    public ExtratoFornecedorReportModel process(ExtratoFornecedorReportModel formulario) {
        // Entity and supplier are bound unconditionally. The four conditions below are added only
        // for non-null values, so an empty licitation field widens the result rather than emptying
        // it.
        ConsultaComParametros consulta = new ConsultaComParametros(Scp55EmpenhoModel.class)
                .concatenar(" FROM Scp55EmpenhoModel e WHERE e.codEntidade = :codEntidade AND e.fornecedor.codFornecedor = :codFornecedor ")
                .adicionarParametro("codEntidade", formulario.getCodEntidade())
                .adicionarParametro("codFornecedor", formulario.getCodFornecedor());
        PagamentoBO.filtrar(consulta, " AND e.exercicio = :exercicio", formulario.getExercicio());
        PagamentoBO.filtrar(consulta, " AND e.tipoLicitacao = :tipoLicitacao", formulario.getIdTipoLicitacao());
        PagamentoBO.filtrar(consulta, " AND e.numeroLicitacao = :numeroLicitacao", formulario.getNumeroLicitacao());
        PagamentoBO.filtrar(consulta, " AND e.exercicioLicitacao = :exercicioLicitacao", formulario.getExercicioLicitacao());
        // The ORDER BY is concatenated after every condition because the query text is built by
        // appending in call order.
        formulario.setCollection(conexao.buscar(consulta.concatenar(" ORDER BY e.exercicio, e.nrEmpenho ")));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
