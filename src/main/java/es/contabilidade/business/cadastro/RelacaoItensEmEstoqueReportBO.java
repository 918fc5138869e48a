/*
 * Fills the in-stock items report model from one of two sources: balances read from the database,
 * or a list returned by the web warehouse system. process builds an HQL query for the latest
 * balance of each product in each deposit on or before dtSaldo, and can narrow it to one deposit
 * or product. processServico only stores the list it is given. Both paths then finish in
 * comEntidade, which puts the entity name on the model.
 */
package es.contabilidade.business.cadastro;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.integracaoalmoxarifado.retorno.IntegracaoRelatorioDepositoRespostaVO;

import java.util.ArrayList;
import java.util.List;

public class RelacaoItensEmEstoqueReportBO {

    private final Conexao conexao;

    public RelacaoItensEmEstoqueReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /**
     * Os saldos nao zerados da entidade na data do saldo (o ultimo de cada produto em cada deposito
     * ate la), do deposito e do produto se informados, por deposito e produto.
     */
    public RelacaoItensEmEstoqueReportModel process(RelacaoItensEmEstoqueReportModel formulario) {
        // The correlated subquery keeps, per deposit and product, only the row with the latest
        // date up to dtSaldo. Example: balances on the 10th and 20th with dtSaldo on the 15th keep
        // the 10th. If that row's quantity is zero, the pair drops out entirely.
        ConsultaComParametros consulta = new ConsultaComParametros(IntegracaoRelatorioDepositoRespostaVO.class)
                .concatenar(" SELECT new " + IntegracaoRelatorioDepositoRespostaVO.class.getName())
                .concatenar(" (d.local.nome, p.codProduto, p.nome, p.unidade, s.quantidade, s.valor) ")
                .concatenar(" FROM SalSaldoDepositoModel s JOIN s.deposito d JOIN s.produto p ")
                .concatenar(" WHERE d.local.pk.codEntidade = :codEntidade AND s.quantidade <> 0 AND s.dtSaldo = (SELECT MAX(x.dtSaldo) ")
                .concatenar(" FROM SalSaldoDepositoModel x WHERE x.deposito = s.deposito AND x.produto = s.produto AND x.dtSaldo <= :dtSaldo) ")
                .adicionarParametro("codEntidade", formulario.getCodEntidade()).adicionarParametro("dtSaldo", formulario.getDtSaldo());
        // Optional filters are appended after the WHERE conditions and before ORDER BY, which has
        // to stay last.
        if (formulario.getIdDeposito() != null) {
            consulta.concatenar(" AND d.idDeposito = :idDeposito ").adicionarParametro("idDeposito", formulario.getIdDeposito());
        }
        if (formulario.getCodProduto() != null) {
            consulta.concatenar(" AND p.codProduto = :codProduto ").adicionarParametro("codProduto", formulario.getCodProduto());
        }
        // The rows go to itensEmEstoque, which getCollection uses when the service list is empty.
        formulario.setItensEmEstoque(conexao.buscar(consulta.concatenar(" ORDER BY d.local.nome, p.nome ")));
        return comEntidade(formulario);
    }

    /** Os saldos que o sistema web de almoxarifado devolveu (nenhum quando nao respondeu). */
    public RelacaoItensEmEstoqueReportModel processServico(RelacaoItensEmEstoqueReportModel formulario, List<IntegracaoRelatorioDepositoRespostaVO> saldos) {
        // Turning null into an empty list keeps getCollection from failing on isEmpty.
        formulario.setIntegracaoDepositos(saldos == null ? new ArrayList<>() : saldos);
        return comEntidade(formulario);
    }

    private RelacaoItensEmEstoqueReportModel comEntidade(RelacaoItensEmEstoqueReportModel formulario) {
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
