/*
 * Builds one supplier's per-lot bids PDF through LicitacaoLancesBO.gerarDetalhamento, restricted
 * to bids whose nrItem is null and ordered by lot, then round. The maior-desconto report passes
 * this same condition and order; only the template name differs.
 */
package es.esportal.scp.business.licitacoescontratoscompras.lances.porlote;

import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.scp.business.licitacoescontratoscompras.lances.LicitacaoLancesBO;
import es.sgpm.model.LicitacaoModel;
import es.utilitarios.sessao.UsuarioSessao;

/** Os lances de um fornecedor por lote, rodada a rodada (template DetalhamentoLancesPorLote). */
public class GerardorDeRelatorioDetalhamentoLancesPorLote {

    public Anexo gerar(LicitacaoModel licitacao, Integer codFornecedor, UsuarioSessao usuarioSessao, Conexao conexao) {
        return new LicitacaoLancesBO().gerarDetalhamento("DetalhamentoLancesPorLote", " AND x.nrItem IS NULL ORDER BY x.nrLote, x.rodada ", licitacao, codFornecedor, usuarioSessao, conexao);
    }

}
