package es.esportal.scp.business.covid19.licitacao;

import es.dao.Conexao;
import es.esportal.scp.business.licitacoescontratoscompras.LicitacaoBO;
import es.sgpm.model.LicitacaoModel;
import es.slc.model.LicitacaoItemModel;
import es.slc.model.LicitacaoPropostaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * As licitacoes da COVID-19 (as consultas de {@link LicitacaoBO} sobre as marcadas como tal) e, de qualquer
 * licitacao aberta, seus itens, vencedores e a justificativa da solicitacao.
 */
public class LicitacaoCovid19BO extends LicitacaoBO {

    public LicitacaoCovid19BO(Conexao conexao) {
        super(conexao, true);
    }

    /** Os itens, por lote e numero, com a situacao informada; sem o valor maximo se a licitacao nao o indica. */
    public List<LicitacaoItemCovid19ModelView> listarItens(LicitacaoModel.PK licitacao, String situacao, Boolean semIndicacaoValorMax) {
        List<LicitacaoItemCovid19ModelView> itens = new ArrayList<>();
        for (LicitacaoItemModel item : daLicitacao(LicitacaoItemModel.class, licitacao, " ORDER BY x.nrLote, x.nrItem ")) {
            itens.add(new LicitacaoItemCovid19ModelView(item, situacao, semIndicacaoValorMax));
        }
        return itens;
    }

    /** As propostas vencedoras, por item. */
    public List<LicitacaoFornecedorVencedorItemCovid19ModelView> listarFornecedoresVencedoresItens(
            LicitacaoModel.PK licitacao, Boolean semIndicacaoValorMax, Boolean exibirCpf) {
        List<LicitacaoFornecedorVencedorItemCovid19ModelView> vencedores = new ArrayList<>();
        for (LicitacaoPropostaModel proposta : daLicitacao(LicitacaoPropostaModel.class, licitacao,
                " AND x.vencedora = true ORDER BY x.item.nrLote, x.item.nrItem ")) {
            vencedores.add(new LicitacaoFornecedorVencedorItemCovid19ModelView(proposta, semIndicacaoValorMax, exibirCpf));
        }
        return vencedores;
    }

    public String buscarJustificativaSolicitacao(LicitacaoModel licitacao) {
        return licitacao.getJustificativaSolicitacao();
    }

}
