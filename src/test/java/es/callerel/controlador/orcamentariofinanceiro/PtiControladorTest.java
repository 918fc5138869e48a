/*
 * Checks the PTI controller against a local HTTP stub: saving parameters, manual sending of
 * diárias, and browsing, downloading and deleting what was sent. Each test starts with the base
 * movement, two diária rows and a fresh stub on a free port. The parameters are then saved with
 * the stub's endpoint and password, so every later send reaches the stub. The helpers
 * gravarParametros and enviar build the forms the controller expects, and texto reads the first
 * message back.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import com.sun.net.httpserver.HttpServer;
import es.dao.*;
import es.ixnenor.ClientePti;
import es.ixnenor.business.FormularioPti;
import es.ixnenor.controlador.PtiControlador;
import es.ixnenor.types.TpPtiAtividadeType;
import org.junit.jupiter.api.*;
import pti.ServidorPti;

import java.sql.Date;
import java.util.List;

import static es.ixnenor.types.TpServicoPtiType.*;
import static org.junit.jupiter.api.Assertions.*;

/** As diarias dos empenhos 3 (Rio) e 4 (sem destino) de DemonstrativosFinanceirosTest, enviadas ao stubs/pti. */
class PtiControladorTest extends BancoDeTeste {

    private final PtiControlador c = new PtiControlador();
    /**
     * Recreated for each test and stopped after it, so no test sees another's data.
     */
    private HttpServer stub;

    @BeforeEach
    void iniciar() throws Exception {
        new DemonstrativosFinanceirosTest().inserirMovimento();
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            // Empenho 4 has an empty destination, which the stub reports as a required-field error
            // for destino.
            conexao.executarSql(new ConsultaComParametros().concatenar("INSERT INTO SCP55_EMPENHODIARIA VALUES (3,'Rio','Curso'), (4,'','Feira')"));
            conexao.commitTransaction();
        }
        // Port 0 lets the OS pick a free port; the credentials pti/segredo are the ones the stub
        // accepts.
        stub = ServidorPti.iniciar(0, "pti", "segredo");
        // The saved parameters must succeed, or every send in the test would fail for the wrong
        // reason.
        assertEquals("Registro alterado com sucesso.", texto(gravarParametros("segredo")));
    }

    @AfterEach
    void parar() { stub.stop(0); }

    @Test
    void parametros() {
        var f = c.obterFormularioParametros(null);
        // The form reads back the stored password and user; two activity options are offered.
        assertEquals(List.of("segredo", "pti", 2), List.of(f.getSenha(), f.getUsuario(), f.getTpPtiAtividadeList().size()));
        f.setUsuario("outro");
        c.gravar(f, null);
        try (Conexao conexao = new Conexao()) {
            // Only the row whose password is still segredo is read back, and its user must now be
            // "outro".
            assertEquals("[outro]", conexao.buscarSql(new ConsultaComParametros().concatenar("SELECT usuario FROM PTIPARAMETROS WHERE senha <> 'segredo'")).toString());
        }
        // An empty form yields one required-field message per field, each ending in the suffix
        // stripped here.
        assertEquals("Atividade é\nEndpoint é\nUsuário é\nSenha é", c.gravar(new FormularioPti(), null).getEsMensagens().toString()
                .replace(" de preenchimento obrigatório.", ""));
    }

    @Test
    void envioDadosErrosDownloadsEApagarTodos() throws Exception {
        // A start date of 2024-03-06 sends both diárias.
        var f = enviar(DESPESAS_DIARIAS, "2024-03-06");
        assertEquals("Execução manual executada com sucesso.", texto(f));
        var dados = c.pesquisarDados(f).getCollection();
        // The ids of the first data row and its first error are copied onto the form, because the
        // download calls locate records through them.
        f.setIdTransparencia(dados.get(0).getCodigo());
        var erros = c.pesquisarErros(f).getCollection();
        f.setIdTransparenciaEnvio(erros.get(0).getCodigo());
        // Two records were sent and one was rejected, because of its empty destination.
        assertEquals(List.of(2, 1, "Campos obrigatórios não informados: destino."), List.of(dados.size(), erros.size(), erros.get(0).getErro()));
        var json = c.downloadJson(f);
        // The file name embeds the record id, and the JSON carries the server name.
        assertTrue(json.getNome().equals("json_diarias_" + dados.get(0).getId() + ".txt") && new String(json.getConteudo()).contains("\"servidor\":\"Alfa\""));
        // The sent payload shows the empty destination exactly as it went to the stub.
        assertTrue(new String(c.downloadJsonEnvio(f).getConteudo()).contains("\"destino\":\"\",\"motivo\":\"Feira\""));
        assertEquals("Dados apagados.", texto(c.apagarTodos(f)));
        // Asking the stub directly confirms that apagarTodos removed the data remotely, not only
        // locally.
        assertEquals("[]", ClientePti.pedir("GET", "diarias", null));
        assertEquals("Não há registros.", texto(c.pesquisarDados(f)));
    }

    @Test
    void regrasDoEnvio() {
        var f = c.gravarEnvioManual(null);
        assertEquals("Tipo serviço é de preenchimento obrigatório.\nA partir de é de preenchimento obrigatório.", f.getEsMensagens().toString());
        // Four service types are offered, and searching errors without a type gives the same
        // required-field message.
        assertEquals(List.of(4, "Tipo serviço é de preenchimento obrigatório."), List.of(f.getTpServicosPtiList().size(), c.pesquisarErros(f).getEsMensagens().toString()));
        assertEquals("Serviço não implementado.", enviar(DESPESAS_CARTOES, "2024-01-01").getEsMensagens().toString());
        // From 2024-04-21 on nothing qualifies, so no request is made.
        assertEquals("Sem dados para enviar.", texto(enviar(DESPESAS_DIARIAS, "2024-04-21")));
        // The stub rejects the wrong password, and the controller wraps the refusal in its
        // manual-run error message.
        gravarParametros("errada");
        assertTrue(enviar(DESPESAS_DIARIAS, "2024-01-01").getEsMensagens().toString().startsWith("Ocorreu um erro ao executar o PTI manualmente. O PTI recusou"));
    }

    private FormularioPti gravarParametros(String senha) {
        var f = c.obterFormularioParametros(null);
        f.setTpPtiAtividade(TpPtiAtividadeType.ATIVO);
        // The endpoint is rebuilt from the stub's actual port on each call.
        f.setEndPoint("http://localhost:" + stub.getAddress().getPort());
        f.setUsuario("pti");
        f.setSenha(senha);
        return c.gravar(f, null);
    }

    private FormularioPti enviar(es.ixnenor.types.TpServicoPtiType tpServico, String desde) {
        var f = c.obterFormularioDados(null);
        f.setTpServico(tpServico);
        f.setDataInicial(Date.valueOf(desde));
        return c.gravarEnvioManual(f);
    }

    /**
     * Reads only the first message, which is enough for the single-message outcomes checked here.
     */
    private static String texto(FormularioPti f) { return f.getEsMensagens().listarMensagens().get(0).getMensagem(); }

}
