/*
 * Looks up an operator by login through a Conexao supplied by the caller, which this class keeps
 * but never closes.
 */
package es.callerel.servico.login;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.sgpm.model.OperadorModel;

public class LoginService {

    private final Conexao conexao;

    public LoginService(Conexao conexao) {
        this.conexao = conexao;
    }

    /** O operador do login, ou null. */
    public OperadorModel obterOperadorPorLogin(String login) {
        // The login is bound as a named parameter rather than concatenated into the query.
        return conexao.buscarPrimeiroResultado(new ConsultaComParametros(OperadorModel.class)
                .concatenar(" FROM OperadorModel o WHERE o.login = :login ").adicionarParametro("login", login));
    }

}
