package es.esportal.common.business;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.sgpm.model.FornecedorModel;
import es.sgpm.model.LicitacaoModel;

import java.util.ArrayList;
import java.util.List;

public class FornecedorBO {

    private final Conexao conexao;

    public FornecedorBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Se o portal exibe o CPF dos fornecedores pessoas fisicas (parametro do portal; sem ele, nao exibe). */
    public Boolean exibeDadosDePessoaFisica() {
        return Boolean.TRUE.equals(conexao.buscarPrimeiroResultado(new ConsultaComParametros(Boolean.class)
                .concatenar(" SELECT p.exibeDadosPessoaFisica FROM EsPortalParametroModel p ")));
    }

    /** Os fornecedores com registros numa tabela da licitacao (lances, propostas...), por nome. */
    public List<FornecedorView> listarDaLicitacao(Class<?> tabela, LicitacaoModel.PK licitacao, Boolean exibirCpf) {
        List<FornecedorView> fornecedores = new ArrayList<>();
        for (FornecedorModel fornecedor : conexao.<FornecedorModel>buscar(new ConsultaComParametros(FornecedorModel.class)
                .concatenar(" FROM FornecedorModel f WHERE f.codFornecedor IN (SELECT x.fornecedor.codFornecedor FROM " + tabela.getSimpleName())
                .concatenar(" x WHERE x.licitacao = :licitacao) ORDER BY f.pessoa.nome ").adicionarParametro("licitacao", licitacao))) {
            fornecedores.add(new FornecedorView(fornecedor, exibirCpf));
        }
        return fornecedores;
    }

}
