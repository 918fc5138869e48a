package es.esportal.scp.business.proposta;

import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.FornecedorBO;
import es.esportal.common.business.FornecedorView;
import es.sgpm.model.FornecedorModel;
import es.slc.model.LicitacaoPropostaModel;

import java.util.List;

import static es.esportal.scp.business.licitacoescontratoscompras.LicitacaoBO.consultaDaLicitacao;

/**
 * A aba de propostas da licitacao aberta: os fornecedores que propuseram e o relatorio das propostas de um deles.
 */
public class AbaPropostaBO {

    private final Conexao conexao;

    public AbaPropostaBO(Conexao conexao) {
        this.conexao = conexao;
    }

    public List<FornecedorView> buscarFornecedores(AbaPropostasReportModel relatorio, Boolean exibirCpf) {
        return new FornecedorBO(conexao).listarDaLicitacao(LicitacaoPropostaModel.class, relatorio.getLicitacao(), exibirCpf);
    }

    /** As propostas do fornecedor, por item; null se ele nao propos. */
    public AbaPropostasReportModel process(AbaPropostasReportModel relatorio) {
        return listar(relatorio, LicitacaoPropostaModel.class, " ORDER BY x.item.nrLote, x.item.nrItem ");
    }

    /**
     * O relatorio com os registros do fornecedor na tabela da licitacao (apelido x, com o resto da consulta),
     * a entidade e o fornecedor; null se nao ha registros.
     */
    public AbaPropostasReportModel listar(AbaPropostasReportModel relatorio, Class<?> tabela, String resto) {
        List<?> linhas = conexao.buscar(consultaDaLicitacao(tabela, relatorio.getLicitacao()).concatenar(" AND x.fornecedor.codFornecedor = :codFornecedor " + resto)
                .adicionarParametro("codFornecedor", relatorio.getCodFornecedor()));
        if (linhas.isEmpty()) {
            return null;
        }
        relatorio.setCollection(linhas);
        relatorio.setDsEntidade(new EntidadeBO(conexao).getEntidade(relatorio.getCodEntidade()).getNome());
        relatorio.setNmFornecedor(conexao.buscar(FornecedorModel.class, relatorio.getCodFornecedor()).getPessoa().getNome());
        return relatorio;
    }

}
