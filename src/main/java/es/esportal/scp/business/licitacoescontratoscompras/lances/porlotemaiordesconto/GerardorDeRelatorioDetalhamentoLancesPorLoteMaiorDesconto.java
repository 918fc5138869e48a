package es.esportal.scp.business.licitacoescontratoscompras.lances.porlotemaiordesconto;

import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.scp.business.licitacoescontratoscompras.lances.LicitacaoLancesBO;
import es.sgpm.model.LicitacaoModel;
import es.utilitarios.sessao.UsuarioSessao;

/** Os lances de um fornecedor por lote, em percentual de desconto, rodada a rodada (template DetalhamentoLancesPorLoteMaiorDesconto). */
public class GerardorDeRelatorioDetalhamentoLancesPorLoteMaiorDesconto {

    public Anexo gerar(LicitacaoModel licitacao, Integer codFornecedor, UsuarioSessao usuarioSessao, Conexao conexao) {
        return new LicitacaoLancesBO().gerarDetalhamento("DetalhamentoLancesPorLoteMaiorDesconto", " AND x.nrItem IS NULL ORDER BY x.nrLote, x.rodada ", licitacao, codFornecedor, usuarioSessao, conexao);
    }

}
