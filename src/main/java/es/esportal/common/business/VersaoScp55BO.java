/*
 * Guards a screen against an outdated SCP55 installation. It reads the highest version number
 * stored in Scp55VersaoModel and throws ExceptionBusiness when no version is found or the version
 * is below the minimum the caller passes.
 */
package es.esportal.common.business;

import es.brucutu.business.ExceptionBusiness;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;

public class VersaoScp55BO {

    private final Conexao conexao;

    public VersaoScp55BO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Recusa a tela quando a versao instalada do SCP55 e inferior a versao minima que ela exige. */
    public void mostrarMsgExceptionVersaoInferior(int versaoMinima) {
        Integer versaoAtual = conexao.buscarPrimeiroResultado(new ConsultaComParametros(Integer.class)
                .concatenar(" SELECT MAX(v.nrVersao) FROM Scp55VersaoModel v "));
        // With no version rows the result is null, and the message reports the version as unknown.
        // A current version equal to the minimum passes: 12 against 12 throws nothing.
        if (versaoAtual == null || versaoAtual < versaoMinima) {
            throw new ExceptionBusiness("Esta consulta exige a versão " + versaoMinima + " do SCP55; a versão instalada é "
                    + (versaoAtual == null ? "desconhecida" : versaoAtual) + ". Atualize o SCP55.");
        }
    }

}
