/*
 * Looks up one ProdutoModel by its code through the Conexao given at construction and returns what
 * conexao.buscar yields for that key.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import es.dao.Conexao;
import es.sgpm.model.ProdutoModel;

public class RequisicaoCompraProdutoReportBO {

    private final Conexao conexao;

    public RequisicaoCompraProdutoReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    public ProdutoModel buscaProdutoPorCodigo(Integer codProduto) {
        return conexao.buscar(ProdutoModel.class, codProduto);
    }

}
