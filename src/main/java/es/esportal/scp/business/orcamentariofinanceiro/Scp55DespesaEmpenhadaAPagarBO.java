package es.esportal.scp.business.orcamentariofinanceiro;

import es.dao.Conexao;
import es.esportal.scp.business.demonstrativocontasbancarias.DespesaEmpenhadaAPagarBO;

/**
 * A despesa empenhada a pagar do SCP55: no agrupamento por ano, os exercicios de 2013 em diante.
 */
public class Scp55DespesaEmpenhadaAPagarBO extends DespesaEmpenhadaAPagarBO {

    public Scp55DespesaEmpenhadaAPagarBO(Conexao conexao) {
        super(conexao, true);
    }

}
