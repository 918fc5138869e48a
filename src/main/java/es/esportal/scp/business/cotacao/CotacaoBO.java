/*
 * Reads price quotations for the supplier-facing screens. buscarDados finds the quotation by
 * entity, exercise and number and resolves the supplier. It then left-joins every item of the
 * quotation with that supplier's answer, so items the supplier has not answered still appear, with
 * empty price data. The connection and buscarCotacao are protected for subclasses.
 */
package es.esportal.scp.business.cotacao;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scp.business.licitacoescontratoscompras.ContratosFornecedorReportBO;
import es.sgpm.model.FornecedorModel;
import es.sgpm.model.OperadorModel;
import es.slc.model.SlcCotacaoModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CotacaoBO {

    protected final Conexao conexao;

    public CotacaoBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** O operador em nome de quem o portal grava o que os fornecedores informam. */
    public OperadorModel obterOperadorPublico() {
        // The operator is found by the fixed login espublicoweb, and only the first match is
        // returned.
        return conexao.buscarPrimeiroResultado(new ConsultaComParametros(OperadorModel.class)
                .concatenar(" FROM OperadorModel o WHERE o.login = 'espublicoweb' "));
    }

    /** Os itens da cotacao com o que o fornecedor (pelo codigo ou, sem ele, pelo CPF/CNPJ) ja cotou. */
    public List<CotacaoItemModelView> buscarDados(Integer codEntidade, Integer exercicio, Integer nrCotacao, Integer codFornecedor, String nrDocumento) {
        List<CotacaoItemModelView> itens = new ArrayList<>();
        SlcCotacaoModel cotacao = buscarCotacao(codEntidade, exercicio, nrCotacao);
        // A given codFornecedor takes precedence; nrDocumento is used only when the code is null.
        FornecedorModel fornecedor = codFornecedor == null ? buscarFornecedor(nrDocumento) : conexao.buscar(FornecedorModel.class, codFornecedor);
        // With no quotation or no supplier, an empty list is returned rather than null.
        if (cotacao == null || fornecedor == null) {
            return itens;
        }
        // The supplier condition sits in the ON clause, not in WHERE. Items without this
        // supplier's answer therefore remain, with null answer columns.
        List<Object[]> linhas = conexao.buscar(new ConsultaComParametros()
                .concatenar(" SELECT i.idCotacaoItem, i.descricao, f.preco, f.marca, f.modelo, f.observacao, ")
                .concatenar(" f.dataValidadeCotacao, f.justificativaDescarte, f.desconsiderarMedia FROM SlcCotacaoItemModel i ")
                .concatenar(" LEFT JOIN SlcCotacaoItemFornecedorModel f ON f.pk.idCotacaoItem = i.idCotacaoItem ")
                .concatenar(" AND f.pk.codFornecedor = :codFornecedor WHERE i.cotacao = :cotacao ORDER BY i.idCotacaoItem ")
                .adicionarParametro("codFornecedor", fornecedor.getCodFornecedor()).adicionarParametro("cotacao", cotacao));
        // Columns are read by position in SELECT order, from 0 for the item id to 8 for
        // desconsiderarMedia. Changing the select list means changing these indexes.
        for (Object[] linha : linhas) {
            CotacaoItemModelView item = new CotacaoItemModelView();
            item.setIdCotacaoItem((Integer) linha[0]);
            // The supplier code comes from the resolved supplier, because the answer columns can
            // be null for unanswered items.
            item.setCodFornecedor(fornecedor.getCodFornecedor());
            item.setDescricao((String) linha[1]);
            item.setPreco((Double) linha[2]);
            item.setMarca((String) linha[3]);
            item.setModelo((String) linha[4]);
            item.setObservacao((String) linha[5]);
            item.setDataValidade((Date) linha[6]);
            item.setJustificativaDescarte((String) linha[7]);
            item.setDesconsiderarMedia((Boolean) linha[8]);
            itens.add(item);
        }
        return itens;
    }

    protected SlcCotacaoModel buscarCotacao(Integer codEntidade, Integer exercicio, Integer nrCotacao) {
        return conexao.buscarPrimeiroResultado(new ConsultaComParametros(SlcCotacaoModel.class)
                .concatenar(" FROM SlcCotacaoModel c WHERE c.codEntidade = :codEntidade AND c.exercicio = :exercicio ")
                .concatenar(" AND c.nrCotacao = :nrCotacao ").adicionarParametro("codEntidade", codEntidade)
                .adicionarParametro("exercicio", exercicio).adicionarParametro("nrCotacao", nrCotacao));
    }

    public FornecedorModel buscarFornecedor(String nrDocumento) {
        // Delegates the CPF/CNPJ lookup to ContratosFornecedorReportBO.
        return new ContratosFornecedorReportBO(conexao).buscaFornecedorPorDocumento(nrDocumento);
    }

}
