/*
 * Queries fuel records for the fleet report and reuses the vehicle filter of
 * RelacaoFrotaMunicipalDAO. The private builder consulta produces the same FROM and WHERE for the
 * row list, the count and the value sum. This keeps the three in agreement on which records they
 * cover; only the select clause and the result type differ.
 */
package es.esportal.scf.business.relacaoabastecimento;

import es.brucutu.front.paginacao.SimulaPaginacao;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scf.business.relacaofrotamunicipal.RelacaoFrotaMunicipalDAO;

import java.util.List;

public class RelacaoAbastecimentoDAO extends RelacaoFrotaMunicipalDAO {

    public RelacaoAbastecimentoDAO(Conexao conexao) {
        super(conexao);
    }

    public List<Object[]> buscarCombustiveis() {
        return conexao.buscarSql(new ConsultaComParametros().concatenar(" SELECT codCombustivel, nome FROM SCFCOMBUSTIVEL ORDER BY nome "));
    }

    /** Os abastecimentos por data e placa: a pagina pedida, ou todos sem pagina. */
    public List<RelacaoAbastecimentoModelView> buscarAbastecimento(RelacaoAbastecimentoModel formulario, Integer pagina, Integer tamanho) {
        // The full result is loaded first and then cut to the requested page in memory by
        // SimulaPaginacao, so the database itself does not page.
        List<RelacaoAbastecimentoModelView> abastecimentos = conexao.buscar(consulta(formulario, RelacaoAbastecimentoModelView.class,
                " SELECT new " + RelacaoAbastecimentoModelView.class.getName() + "(a.data, v.placa, v.descricao, v.local.nome, c.nome, a.quantidade, a.valor) ")
                .concatenar(" ORDER BY a.data, v.placa "));
        return new SimulaPaginacao().simular(abastecimentos, pagina, tamanho);
    }

    public Integer countBuscarAbastecimento(RelacaoAbastecimentoModel formulario) {
        // The JPQL COUNT comes back as a Long and is narrowed to an Integer for the caller.
        return conexao.<Long>buscarPrimeiroResultado(consulta(formulario, Long.class, " SELECT COUNT(a) ")).intValue();
    }

    public Double buscarTotalAbastecimento(RelacaoAbastecimentoModel formulario) {
        // SUM over no matching rows yields null, so the result goes through TreatNull.getDouble
        // before it is returned.
        return TreatNull.getDouble(conexao.buscarPrimeiroResultado(consulta(formulario, Double.class, " SELECT SUM(a.valor) ")));
    }

    private ConsultaComParametros consulta(RelacaoAbastecimentoModel formulario, Class<?> resultado, String selecao) {
        // filtrarVeiculos opens the WHERE clause, so the period and fuel conditions must follow it
        // with AND. Both period bounds are always bound, and BETWEEN includes both ends.
        ConsultaComParametros consulta = filtrarVeiculos(new ConsultaComParametros(resultado).concatenar(selecao)
                .concatenar(" FROM ScfAbastecimentoModel a JOIN a.veiculo v JOIN a.combustivel c "), formulario)
                .concatenar(" AND a.data BETWEEN :dtInicial AND :dtFinal ")
                .adicionarParametro("dtInicial", formulario.getDtInicial()).adicionarParametro("dtFinal", formulario.getDtFinal());
        // With no fuel chosen, records of every fuel are included.
        if (formulario.getCodCombustivel() != null) {
            consulta.concatenar(" AND c.codCombustivel = :codCombustivel ").adicionarParametro("codCombustivel", formulario.getCodCombustivel());
        }
        return consulta;
    }

}
