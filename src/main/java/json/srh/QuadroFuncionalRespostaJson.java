/*
 * Response holder for the functional table service: error text, messages, a person-type
 * code-to-description map, and an optional generated file. Only getters are declared.
 */
package json.srh;

import es.brucutu.front.mensagem.EsMensagens;

import java.util.Map;

/** Resposta do quadro funcional do SRH; mapTiposPessoa: codigo e descricao. */
public class QuadroFuncionalRespostaJson {

    private String erro;
    private EsMensagens esMensagens = new EsMensagens();
    private Map<String, String> mapTiposPessoa;
    private Arquivo arquivo;

    public String getErro() { return erro; }
    public EsMensagens getEsMensagens() { return esMensagens; }
    public Map<String, String> getMapTiposPessoa() { return mapTiposPessoa; }
    public Arquivo getArquivo() { return arquivo; }

    /**
     * Nested file payload, a file name with its raw content bytes, also used by
     * QuadroCargoRespostaJson.
     */
    public static class Arquivo {

        private String nomeArquivo;
        private byte[] conteudoArquivo;

        public String getNomeArquivo() { return nomeArquivo; }
        public byte[] getConteudoArquivo() { return conteudoArquivo; }

    }

}
