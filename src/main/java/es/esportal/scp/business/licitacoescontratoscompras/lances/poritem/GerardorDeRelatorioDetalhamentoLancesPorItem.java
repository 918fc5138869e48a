/*
 * Builds one supplier's per-item bids PDF by handing the template name "DetalhamentoLancesPorItem"
 * to LicitacaoLancesBO.gerarDetalhamento. The query is restricted to bids whose nrItem is set and
 * ordered by item, then round. It returns null whenever gerarDetalhamento does.
 */
package es.esportal.scp.business.licitacoescontratoscompras.lances.poritem;

import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.scp.business.licitacoescontratoscompras.lances.LicitacaoLancesBO;
import es.sgpm.model.LicitacaoModel;
import es.utilitarios.sessao.UsuarioSessao;

/** Os lances de um fornecedor por item, rodada a rodada (template DetalhamentoLancesPorItem). */
public class GerardorDeRelatorioDetalhamentoLancesPorItem {

    public Anexo gerar(LicitacaoModel licitacao, Integer codFornecedor, UsuarioSessao usuarioSessao, Conexao conexao) {
        return new LicitacaoLancesBO().gerarDetalhamento("DetalhamentoLancesPorItem", " AND x.nrItem IS NOT NULL ORDER BY x.nrItem, x.rodada ", licitacao, codFornecedor, usuarioSessao, conexao);
    }

}
