/*
 * Response holder for the cargo table service: error text, messages, a cargo id-to-name map, and
 * an optional file that reuses QuadroFuncionalRespostaJson.Arquivo.
 */
package json.srh;

import es.brucutu.front.mensagem.EsMensagens;

import java.util.Map;

/** Resposta do quadro de cargos do SRH; mapCargos: id e nome. */
public class QuadroCargoRespostaJson {

    private String erro;
    /**
     * Starts as a new EsMensagens instance rather than null.
     */
    private EsMensagens esMensagens = new EsMensagens();
    private Map<String, String> mapCargos;
    private QuadroFuncionalRespostaJson.Arquivo arquivo;

    public String getErro() { return erro; }
    public EsMensagens getEsMensagens() { return esMensagens; }
    public Map<String, String> getMapCargos() { return mapCargos; }
    public QuadroFuncionalRespostaJson.Arquivo getArquivo() { return arquivo; }

}
