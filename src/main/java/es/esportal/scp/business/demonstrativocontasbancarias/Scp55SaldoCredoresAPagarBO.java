package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;

/**
 * O saldo a pagar aos credores do SCP55: no agrupamento por ano, os exercicios de 2013 em diante.
 */
public class Scp55SaldoCredoresAPagarBO extends SaldoCredoresAPagarBO {

    public Scp55SaldoCredoresAPagarBO(Conexao conexao) {
        super(conexao, true);
    }

}
