package es.esportal.common.business;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.sgpm.model.PessoaModel;

public class PessoaBO {

    private final Conexao conexao;

    public PessoaBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** A pessoa do CPF/CNPJ informado, com ou sem pontuacao; null se nao houver. */
    public PessoaModel buscaPessoaPorDocumento(String nrDocumento) {
        return conexao.buscarPrimeiroResultado(new ConsultaComParametros(PessoaModel.class)
                .concatenar(" FROM PessoaModel p WHERE p.nrDocumento = :nrDocumento ")
                .adicionarParametro("nrDocumento", nrDocumento.replaceAll("\\D", "")));
    }

}
