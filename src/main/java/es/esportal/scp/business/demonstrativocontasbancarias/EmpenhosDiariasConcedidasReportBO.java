/*
 * Builds the travel allowance report. It loads the allowance records with their commitments, then
 * attaches to each the attachments of that commitment's liquidations, then fills in the entity
 * name. buscarDiarias assembles an optional-filter query through PagamentoBO.filtrarTodos,
 * buscarListaNaurezaDespesa fills the expense nature select, and the supplier lookup is delegated
 * to PagamentoFornecedorReportBO. In process, buscarDiarias must run before the attachment loop,
 * because the loop walks the list it just stored.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.scp55.model.Scp55EmpenhoDiariaModel;
import es.scp55.model.Scp55LiquidacaoAnexoModel;
import es.sgpm.model.FornecedorModel;

import java.util.ArrayList;
import java.util.List;

/** As diarias concedidas: os empenhos com o destino e o motivo da viagem do servidor (o credor). */
public class EmpenhosDiariasConcedidasReportBO {

    private final Conexao conexao;

    public EmpenhosDiariasConcedidasReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** As diarias pela data do empenho; a entidade, as datas do periodo, o servidor e a natureza restringem quando informados. */
    public List<Scp55EmpenhoDiariaModel> buscarDiarias(EmpenhosDiariasConcedidasReportModel formulario) {
        // WHERE 1 = 1 lets each filter be appended as an AND clause. filtrarTodos takes clause and
        // value pairs: entity, period start and end on the commitment date (both inclusive),
        // supplier code and expense nature.
        return conexao.buscar(PagamentoBO.filtrarTodos(new ConsultaComParametros(Scp55EmpenhoDiariaModel.class)
                        .concatenar(" SELECT d FROM Scp55EmpenhoDiariaModel d JOIN d.empenho e WHERE 1 = 1 "),
                " AND e.codEntidade = :codEntidade", formulario.getCodEntidade(), " AND e.dtEmpenho >= :dtInicio", formulario.getDtInicio(),
                " AND e.dtEmpenho <= :dtFinal", formulario.getDtFinal(), " AND e.fornecedor.codFornecedor = :codFornecedor", formulario.getCodFornecedor(),
                " AND e.naturezaDespesa = :naturezaDespesa", formulario.getNaturezaDespesa()).concatenar(" ORDER BY e.dtEmpenho, e.nrEmpenho "));
    }

    /** As naturezas de despesa das diarias do exercicio da entidade. */
    public List<OpcaoParaSelect> buscarListaNaurezaDespesa(EmpenhosDiariasConcedidasReportModel formulario) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        // The query is typed String, and each distinct nature serves as both the value and the
        // label of its option. Entity and exercise are always bound here, unlike the optional
        // filters of buscarDiarias.
        for (Object natureza : conexao.buscar(new ConsultaComParametros(String.class)
                .concatenar(" SELECT DISTINCT e.naturezaDespesa FROM Scp55EmpenhoDiariaModel d JOIN d.empenho e ")
                .concatenar(" WHERE e.codEntidade = :codEntidade AND e.exercicio = :exercicio ORDER BY e.naturezaDespesa ")
                .adicionarParametro("codEntidade", formulario.getCodEntidade()).adicionarParametro("exercicio", formulario.getExercicio()))) {
            opcoes.add(new OpcaoParaSelect(natureza, natureza));
        }
        return opcoes;
    }

    public EmpenhosDiariasConcedidasReportModel process(EmpenhosDiariasConcedidasReportModel formulario) {
        formulario.setEmpenhos(buscarDiarias(formulario));
        for (Scp55EmpenhoDiariaModel diaria : formulario.getEmpenhos()) {
            // Runs one query per allowance row, so n rows cost n extra queries. Liquidations are
            // joined by id in the WHERE clause, and only the id, file name and link are selected.
            diaria.setAnexos(conexao.buscar(new ConsultaComParametros(Scp55LiquidacaoAnexoModel.class).concatenar(" SELECT new " + Scp55LiquidacaoAnexoModel.class.getName()
                    + "(a.idLiquidacaoAnexo, a.nmArquivo, a.link) FROM Scp55LiquidacaoAnexoModel a, Scp55LiquidacaoModel l WHERE a.idLiquidacao = l.idLiquidacao"
                    + " AND l.empenho = :empenho ORDER BY a.idLiquidacaoAnexo ").adicionarParametro("empenho", diaria.getEmpenho())));
        }
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

    /**
     * Delegates to a new PagamentoFornecedorReportBO over the same connection.
     */
    public FornecedorModel buscaFornecedorPorDocumento(String nrDocumento) {
        return new PagamentoFornecedorReportBO(conexao).buscaFornecedorPorDocumento(nrDocumento);
    }

}
