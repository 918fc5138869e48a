/*
 * Reads the PTI parameters now in force: the PtiParametrosModel row with the highest idParametros,
 * so each newly saved row supersedes all earlier ones; null when the table is empty.
 */
package es.ixnenor.business;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.ixnenor.model.PtiParametrosModel;

public class ConfiguracoesDoTransparencia {

    /** Os ultimos parametros gravados; null se nao ha. */
    public PtiParametrosModel buscaParametrosPti() {
        try (Conexao conexao = new Conexao()) {
            return conexao.buscarPrimeiroResultado(new ConsultaComParametros(PtiParametrosModel.class)
                    .concatenar(" FROM PtiParametrosModel ORDER BY idParametros DESC "));
        }
    }

}
