package es.integracaoalmoxarifado;

import es.dao.Conexao;

public class IntegracaoAlmoxarifadoBO {

    private final IntegracaoAlmoxarifadoModel integracao;

    public IntegracaoAlmoxarifadoBO(Integer codEntidade) {
        try (Conexao conexao = new Conexao()) {
            integracao = conexao.buscar(IntegracaoAlmoxarifadoModel.class, codEntidade);
        }
    }

    /** A entidade consulta o estoque no sistema web, e nao nas tabelas do banco. */
    public Boolean isAlmoxarifadoWebAtivo() {
        return integracao != null && Boolean.TRUE.equals(integracao.getAtivo());
    }

    public String getUrl() {
        return integracao == null ? null : integracao.getUrl();
    }

}
