package es.esportal.common.business;

import es.dao.ConsultaComParametros;

/**
 * A maior DATAATUALIZACAO de uma tabela, nas linhas que atendem a condicao (SQL nativo).
 */
public class ConsultaUltimaAtualizacao {

    private final ConsultaComParametros consulta = new ConsultaComParametros();

    private ConsultaUltimaAtualizacao(String tabela, String condicaoSql) {
        consulta.concatenar("SELECT MAX(DATAATUALIZACAO) FROM " + tabela);
        if (condicaoSql != null) {
            consulta.concatenar(" WHERE " + condicaoSql);
        }
    }

    public static ConsultaUltimaAtualizacao daTabela(String tabela, String condicaoSql) {
        return new ConsultaUltimaAtualizacao(tabela, condicaoSql);
    }

    /** Valor do parametro :nome da condicao. */
    public ConsultaUltimaAtualizacao comParametro(String nome, Integer valor) {
        consulta.adicionarParametro(nome, valor);
        return this;
    }

    ConsultaComParametros getConsulta() { return consulta; }

}
