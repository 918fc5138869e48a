/*
 * Checks the human-resources reports. Salaries and the Covid-19 list read payroll rows saved in
 * the test database. The functional-staff, commissioned, ceded and job-count reports call a local
 * SRH stub started once for the class. preparar loads the entities, the SRH operator and three
 * payroll sheets before each test; the operator's password decides whether the stub accepts the
 * calls. CSV results are compared as "name:content" through arquivo, and competencia sets entity
 * 1, March 2024 on any of the staff forms.
 */
package es.callerel.controlador.recursoshumanos;

import com.sun.net.httpserver.HttpServer;
import es.brucutu.business.Encriptador;
import es.brucutu.business.login.CriaSenhaServico;
import es.brucutu.model.ReportModel;
import es.callerel.controlador.covid19.RelacaoServidoresCovid19Controlador;
import es.contabilidade.business.recursoshumanos.*;
import es.dao.BancoDeTeste;
import es.esportal.scp.business.recursoshumanos.RelacaoDeServidoresSalariosDetalhadoReportModel;
import es.sgpm.model.OperadorModel;
import es.srh.model.*;
import es.srh.types.TpCargoType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import srh.ServicoSrhStub;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.List;

import static es.callerel.controlador.cadastro.FrotaAbastecimentoEstoqueTest.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RecursosHumanosTest extends BancoDeTeste {

    /**
     * The password hash the stub is loaded with, built for login esmaster and password segredo.
     */
    private static final String MD5 = new CriaSenhaServico().criarSenhaCriptografada("esmaster", "segredo");
    private static int porta;

    @BeforeAll
    static void iniciarSrh(@TempDir Path pasta) throws Exception {
        // The JSON is written with single quotes for readability and converted to double quotes
        // before it is saved.
        var inicioServidor = "{'codEntidade': 1, 'ano': 2024, 'mes': 3, 'idCargo': ";
        var ana = inicioServidor + "'7', 'cargo': 'Professor', 'tpCargo': 'EFETIVO', 'tipoPessoa': 'EFETIVO', 'nome': 'Ana'";
        // Carla is a copy of Ana with a cessão added; Bruno is the commissioned contracted
        // director with cargo 8.
        var dados = "{'operadores': {'esmaster': '" + MD5 + "'}, 'servidores': [" + ana + "}, " + ana.replace("Ana", "Carla")
                + ", 'cessao': 'CEDIDO_COM_ONUS'}, " + inicioServidor + "'8', 'cargo': 'Diretor', 'tpCargo': 'COMISSIONADO', 'tipoPessoa': 'CONTRATADO', 'comissionado': true, 'nome': 'Bruno'}]}";
        porta = ServicoSrhStub.iniciar(0, Files.writeString(pasta.resolve("srh.json"), dados.replace('\'', '"'))).getAddress().getPort();
    }

    private void preparar(String senha) {
        var esmaster = new OperadorModel();
        esmaster.setCodOperador(1);
        esmaster.setLogin("esmaster");
        esmaster.setSenha(senha);
        var ana = new SrhFolhaModel(1, "10", "Ana Lúcia", "Professora", 2024, 3, true);
        var bruno = new SrhFolhaModel(1, "20", "Bruno", "Motorista", 2024, 3, false);
        var ana2023 = new SrhFolhaModel(1, "10", "Ana Lúcia", "Professora", 2023, 12, false);
        // Ivo is on the unlicensed entity 2; the 2023 sheet is Ana's December payroll.
        inserir(entidade(1, "Prefeitura", true), entidade(2, "Outra", false), new SrhFolhaModel(2, "1", "Ivo", "Vigia", 2022, 1, false), esmaster, ana, bruno, ana2023, verba(ana, 1, "Proventos", 3000),
                verba(ana, 5, "Proventos", 500), verba(ana, 50, "Descontos", 300), verba(bruno, 1, "Proventos", 2000), verba(ana2023, 1, "Proventos", 9));
    }

    @Test
    void salariosECovid19() throws Exception {
        preparar(MD5);
        var c = new SrhRelacaoDeServidoresSalariosDetalhadoControlador();
        var sessao = new es.utilitarios.sessao.UsuarioSessao();
        // Only 2024 and 2023 are offered; Ivo's 2022 sheet, on the unlicensed entity, is not among
        // them.
        assertEquals(List.of(2024, 2023), c.obterFormulario(null, sessao).getExerciciosValidos());
        assertEquals(3, c.getAnosValidosParaSelect(1).size());
        var f = new RelacaoDeServidoresSalariosDetalhadoReportModel();
        f.setCodEntidade(1);
        f.setExercicio(2024);
        f.setMes(3);
        // Ana's net pay is 3000 + 500 proventos minus 300 descontos = 3200.00.
        assertEquals(new BigDecimal("3200.00"), c.obterListagemData(f, sessao, false).getCollection().get(0).getVlLiquido());
        assertEquals(3, c.obterListagemData(f, sessao, true).getCollection().get(0).getVerbas().size());
        // Entity 1 has two servers in March 2024: Ana and Bruno.
        assertEquals(2, c.obterFormularioPorEntidade(f, sessao).getCollection().size());
        var pdf = textoDoPdf(c.processa(f, sessao).getAnexo().getConteudo());
        assertTrue(pdf.contains("Prefeitura - Exercício 2024 - Mês 3") && pdf.contains("Bruno"), pdf);
        f.setMatricula("10");
        f.setNomeColuna("Proventos");
        assertEquals(4, c.obterListagemVerbasDetalhadaGrupo(f, sessao).getListVerbas().size());
        f.setNomeColuna("Férias");
        // A group name with no verbas gives an empty list rather than an error.
        assertEquals(List.of(), c.obterListagemVerbasDetalhadaGrupo(f, sessao).getListVerbas());
        f.setNomeServidor("ana");
        // The lowercase "ana" matches "Ana Lúcia" in both of her periods, 2024-03 and 2023-12.
        assertEquals(2, c.obterListagemPorServidorTodosPeriodos(f, sessao).getCollection().size());
        f.setExercicio(2023);
        // In 2023 her only month is December.
        assertEquals(12, c.obterListagemMes(f, sessao).getCollection().get(0).getMes());

        var covid = new RelacaoServidoresCovid19Controlador();
        var filtro = covid.obterFormulario(null);
        // An empty filter yields three messages; once entity, year and month are set, one record
        // is returned.
        assertEquals(3, covid.listarServidoresCovid19(filtro).getEsMensagens().listarMensagens().size());
        filtro.setCodEntidade(1);
        filtro.setAno(2024);
        filtro.setMes(3);
        assertEquals(1, covid.listarServidoresCovid19(filtro).getPaginacao().getRegistros().size());
    }

    @Test
    void quadrosFuncionais() {
        preparar(MD5);
        var c = new SrhRelatorioQuadroFuncionalControlador();
        var f = new RelatorioQuadroFuncionalModelView();
        // An empty form is rejected with three messages before the stub is called.
        assertEquals(3, c.processa(f, porta, false).getEsMensagens().listarMensagens().size());
        f.setCodEntidade(2);
        // Entity 2 has no staff in the stub's data.
        assertTrue(c.carregarTelaRelatorioQuadroFuncional(f, porta, false).getEsMensagens().toString().endsWith("Não existe quadro funcional para esta entidade"));
        // competencia changes f itself, so every later call on f uses entity 1, March 2024.
        var tipos = c.carregarTelaRelatorioQuadroFuncional(competencia(f), porta, false).getListaTiposPessoas();
        assertEquals("Selecionar pelo menos um Tipo de Pessoa Pública.", c.processa(f, porta, false).getEsMensagens().toString());
        // Selecting the option in the returned list is kept by the next reload, which the
        // following assertion checks.
        tipos.get(3).setSelecionado(true);
        assertTrue(c.carregarTelaRelatorioQuadroFuncional(f, porta, false).getListaTiposPessoas().get(3).isSelecionado());
        // Bruno is not in this CSV; Carla's types column joins her person type with her cessão.
        assertEquals("quadroFuncional.csv:Nome;Tipos;Cargo\nAna;EFETIVO;Professor\nCarla;EFETIVO, CEDIDO_COM_ONUS;Professor\n", arquivo(c.processa(f, porta, false)));
        assertEquals("Carla", c.processaMS(f, porta, false).getListQuadroFuncial().get(1).getNome());

        var cm = new SrhRelatorioQuadroFuncionalComissionadoControlador();
        var fm = competencia(cm.carregarTelaRelatorioQuadroComissionadoFuncional(null));
        // Only Bruno is commissioned, so he is the one row after the header.
        assertTrue(arquivo(cm.processar(fm, porta, false)).endsWith("Cargo\nBruno;CONTRATADO, COMISSIONADO;Diretor\n"));
        assertEquals(1, cm.processarTransparenciaMS(fm, porta, false).getListQuadroFuncial().size());
        var cr = new SrhRelatorioQuadroFuncionalCedidoRecebidoControlador();
        var fr = competencia(cr.carregarTelaRelatorioQuadroFuncional(null));
        // Only Carla has a cessão, so she is the one ceded/received server.
        assertTrue(arquivo(cr.processa(fr, porta, false)).endsWith("Cargo\nCarla;EFETIVO, CEDIDO_COM_ONUS;Professor\n"));
    }

    @Test
    void quadroDeCargos() throws Exception {
        preparar(MD5);
        var c = new SrhRelatorioQuadroCargoControlador();
        var f = new RelatorioQuadroCargoModelView();
        f.setCodEntidade(1);
        f.setTpCargo(TpCargoType.EFETIVO);
        assertEquals("Professor", c.carregarTelaRelatorioQuadroCargo(f, porta, false).getListaCargo().iterator().next().getRotulo());
        // A server with no handlers answers every request with 404, which the controller turns
        // into a readable message.
        var semSrh = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        semSrh.start();
        assertEquals("O serviço de relatórios do SRH não trouxe resposta (status 404).", c.carregarTelaRelatorioQuadroCargo(f, semSrh.getAddress().getPort(), false).getEsMensagens().toString());
        semSrh.stop(0);
        f.setNrAno(2024);
        f.setNrMes(3);
        // Ana and Carla share the effective Professor cargo, so it counts 2.
        assertEquals("quadroCargo.csv:Cargo;Tipo;Servidores\nProfessor;EFETIVO;2\n", arquivo(c.processa(f, porta, false)));
        assertEquals(2, c.processaTransparenciaMS(f, porta, false).getListCargos().get(0).getQuantidade());
        f.setNrMes(5);
        // The stub has no data for May, so the report returns the empty-result message.
        assertEquals("Não existem dados para processar conforme os parâmetros informados", c.processaTransparenciaMS(f, porta, false).getEsMensagens().toString());
    }

    @Test
    void senhaEncriptadaComoOPortalAGuarda() {
        // Here the operator's password is stored through Encriptador instead of as the stub's
        // hash, and the SRH calls must still be accepted.
        preparar(new Encriptador().encripta("segredo"));
        var c = new SrhRelatorioQuadroFuncionalControlador();
        var f = competencia(new RelatorioQuadroFuncionalModelView());
        c.carregarTelaRelatorioQuadroFuncional(f, porta, false).getListaTiposPessoas().get(0).setSelecionado(true);
        assertTrue(arquivo(c.processa(f, porta, false)).endsWith("Cargo\nCarla;EFETIVO, CEDIDO_COM_ONUS;Professor\n"));
        // Re-encrypting a different password makes the stub refuse the login.
        sql("UPDATE OPERADOR SET senha = '" + new Encriptador().encripta("errada") + "'");
        assertEquals("Operador ou senha inválidos no SRH.", c.processa(f, porta, false).getEsMensagens().toString());
    }

    private static <T extends RelatorioQuadroFuncionalModelView> T competencia(T f) {
        f.setCodEntidade(1);
        f.setNrAno(2024);
        f.setNrMes(3);
        return f;
    }

    private static String arquivo(ReportModel f) {
        // Decoded as UTF-8 so that accented names in the CSV compare correctly.
        return f.getAnexo().getNome() + ":" + new String(f.getAnexo().getConteudo(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static SrhVerbaFolhaModel verba(SrhFolhaModel folha, int nrVerba, String grupo, int valor) {
        // The verba description is always "Verba " plus its number.
        return new SrhVerbaFolhaModel(folha, nrVerba, "Verba " + nrVerba, grupo, BigDecimal.valueOf(valor));
    }

}
