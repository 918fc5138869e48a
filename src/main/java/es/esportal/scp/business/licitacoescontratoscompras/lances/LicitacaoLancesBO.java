package es.esportal.scp.business.licitacoescontratoscompras.lances;

import es.brucutu.model.Anexo;
import es.callerel.utils.JasperUtil;
import es.dao.Conexao;
import es.esportal.common.business.FornecedorBO;
import es.esportal.common.business.FornecedorView;
import es.esportal.scp.business.proposta.AbaPropostaBO;
import es.esportal.scp.business.proposta.AbaPropostasReportModel;
import es.sgpm.model.LicitacaoModel;
import es.slc.model.LicitacaoLanceModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.List;

/**
 * Os lances de um pregao ou RDC: os fornecedores que deram lances e o detalhamento dos lances de um deles.
 */
public class LicitacaoLancesBO {

    public List<FornecedorView> listarFornecedoresComLances(LicitacaoModel.PK licitacao, Conexao conexao, Boolean exibirCpf) {
        return new FornecedorBO(conexao).listarDaLicitacao(LicitacaoLanceModel.class, licitacao, exibirCpf);
    }

    /** O PDF (template nmRelatorio) dos lances do fornecedor, com o resto da consulta (apelido x); null se ele nao deu lances. */
    public Anexo gerarDetalhamento(String nmRelatorio, String resto, LicitacaoModel licitacao, Integer codFornecedor,
                                   UsuarioSessao usuarioSessao, Conexao conexao) {
        AbaPropostasReportModel relatorio = new AbaPropostasReportModel(nmRelatorio);
        relatorio.setCodEntidade(licitacao.getPk().getCodEntidade());
        relatorio.setExercicio(licitacao.getPk().getExercicio());
        relatorio.setCodLicitacao(licitacao.getPk().getCodLicitacao());
        relatorio.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
        relatorio.setCodFornecedor(codFornecedor);
        relatorio.setReportPath(usuarioSessao.getPastaJasper());
        relatorio.setNmOperadorLogado(usuarioSessao.getNome());
        relatorio = new AbaPropostaBO(conexao).listar(relatorio, LicitacaoLanceModel.class, resto);
        return relatorio == null ? null : new Anexo(relatorio.getNmArquivo(), JasperUtil.gerar(relatorio));
    }

}
