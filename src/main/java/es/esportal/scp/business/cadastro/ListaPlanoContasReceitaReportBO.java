/*
 * Receita variant of the plan-of-accounts listing. It passes the session through and inherits all
 * querying from ListaPlanoContasReportBO.
 */
package es.esportal.scp.business.cadastro;

import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * Lista as contas de receita ({@link ListaPlanoContasReceitaReportModel}).
 */
public class ListaPlanoContasReceitaReportBO extends ListaPlanoContasReportBO {

    public ListaPlanoContasReceitaReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
        super(conexao, usuarioSessao);
    }

}
