/*
 * Integration tests for the fleet, fueling and items-in-stock report controllers against the test
 * database. Before each test the same fixture is loaded: two entities, their locals, four
 * vehicles, two fuels and four fuelings spread over March and April 2024, and the stock tests add
 * their own rows. Each test fills one form step by step and reuses it, so later asserts depend on
 * fields set earlier. The static helpers at the end run SQL, build pages and dates, and pull
 * labels or plates out of result collections.
 */
package es.callerel.controlador.cadastro;

import almoxarifado.ServidorAlmoxarifado;
import com.sun.net.httpserver.HttpServer;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.paginacao.Paginacao;
import es.contabilidade.business.cadastro.RelacaoItensEmEstoqueReportModel;
import es.dao.BancoDeTeste;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scf.business.relacaoabastecimento.RelacaoAbastecimentoModel;
import es.esportal.scf.business.relacaoabastecimento.RelacaoAbastecimentoModelView;
import es.esportal.scf.business.relacaofrotamunicipal.IsVeiculoAtivoType;
import es.esportal.scf.business.relacaofrotamunicipal.RelacaoFrotaMunicipalModel;
import es.scf.model.ScfVeiculoModel;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class FrotaAbastecimentoEstoqueTest extends BancoDeTeste {

    private final UsuarioSessao sessao = new UsuarioSessao();

    @BeforeEach
    void inserirFrota() {
        inserir(entidade(1, "Prefeitura", true), entidade(2, "Câmara", true));
        // Vehicles 1 and 2 share local 10 of entity 1, and vehicle 2 is both the only inactive one
        // and the only Horímetro. Fueling 3 falls on 1 April and fueling 4 belongs to entity 2, so
        // both drop out of the March checks for entity 1.
        sql("INSERT INTO SCP55_LOCAL (codEntidade, codLocal, nome) VALUES (1, 10, 'Obras'), (1, 20, 'Almoxarifado'), (2, 10, 'Sede')",
                "INSERT INTO SCP55_LOCALEXERCICIO (idLocalExercicio, exercicio, codEntidade, codLocal) VALUES (1, 2023, 1, 20), (2, 2024, 1, 10)",
                "INSERT INTO SCFVEICULO (idVeiculo, codEntidade, codLocal, placa, descricao, tpMedidor, ativo) VALUES (1, 1, 10, 'AAA1111', 'Caminhão',"
                        + " 'Hodômetro', true), (2, 1, 10, 'BBB2222', 'Trator', 'Horímetro', false), (3, 1, 20, 'CCC3333', 'Fiorino', 'Hodômetro', true),"
                        + " (4, 2, 10, 'DDD4444', 'Sedan', 'Hodômetro', true)",
                "INSERT INTO SCFCOMBUSTIVEL (codCombustivel, nome) VALUES (1, 'Diesel'), (2, 'Gasolina')",
                "INSERT INTO SCFABASTECIMENTO (idAbastecimento, idVeiculo, codCombustivel, data, quantidade, valor) VALUES (1, 1, 1, '2024-03-05', 100, 600),"
                        + " (2, 3, 2, '2024-03-31', 40, 240.5), (3, 1, 1, '2024-04-01', 50, 300), (4, 4, 2, '2024-03-06', 30, 180)");
    }

    @Test
    void frotaMunicipal() {
        RelacaoFrotaMunicipalControlador tela = new RelacaoFrotaMunicipalControlador();
        RelacaoFrotaMunicipalModel form = new RelacaoFrotaMunicipalModel();
        form.setCodEntidade(1);
        tela.obterFormulario(form, sessao);
        // Local 20 (Almoxarifado) belongs to entity 1 but is missing from the expected local list,
        // which holds only 10-Obras. The entity and local lists open with a blank label; the
        // meter-type and active-flag lists do not.
        assertEquals("[, Prefeitura, Câmara][, 10-Obras][Hodômetro, Horímetro][Sim, Não]", "" + rotulos(form.getEntidades())
                + rotulos(form.getLocalCollection()) + rotulos(form.getOpcoesTipoMedidor()) + rotulos(form.getSomenteVeiculosAtivosCollection()));
        form.setSomenteVeiculosAtivos(IsVeiculoAtivoType.SIM);
        // SIM keeps the active vehicles of entity 1, AAA1111 and CCC3333. Vehicle 4 is active too
        // but belongs to entity 2.
        assertEquals("[AAA1111, CCC3333] Prefeitura true", placas(tela.processa(form, sessao).getCollection()) + " "
                + form.getNmEntidade() + " " + form.getValidacao());
        form.setSomenteVeiculosAtivos(IsVeiculoAtivoType.NAO);
        // With NAO the count is 3, so the inactive BBB2222 is listed along with the two active
        // vehicles. Page 2 of size 1 holds the second record.
        form.setPaginacao(pagina(2, 1));
        tela.listaRelacaoFrotaMunicipalAjax(form, sessao);
        assertEquals("3 [BBB2222]", form.getPaginacao().getQuantidadeTotal() + " " + placas(form.getPaginacao().getRegistros()));
        form.setTpMedidor("Horímetro");
        form.setCodLocal(20);
        // The only Horímetro vehicle stands at local 10, so asking for local 20 finds nothing.
        assertEquals("Sem dados para processar", tela.processa(form, sessao).getEsMensagens().listarMensagens().get(0).getMensagem());
        assertEquals("Entidade é de preenchimento obrigatório.", tela.validarRequisicao(new RelacaoFrotaMunicipalModel()).toString());
    }

    @Test
    void abastecimento() {
        RelacaoAbastecimentoControlador tela = new RelacaoAbastecimentoControlador();
        // Given null, obterFormulario still returns a form, with the fuel list filled.
        RelacaoAbastecimentoModel form = tela.obterFormulario(null, sessao);
        assertEquals("[, Diesel, Gasolina]", rotulos(form.getCombustiveis()).toString());
        form.setCodEntidade(1);
        form.setDtInicial(data("01/03/2024"));
        form.setDtFinal(data("31/03/2024"));
        form.setPaginacao(pagina(2, 1));
        // March of entity 1 holds fuelings 1 and 2, and fueling 2 is dated 31 March, so an end
        // date at midnight still takes that day. Page 2 of size 1 is fueling 2, whose vehicle 3
        // stands at local 20, Almoxarifado.
        RelacaoAbastecimentoModelView linha = (RelacaoAbastecimentoModelView) tela.processa(form, sessao, false).getCollection().get(0);
        assertEquals("2 CCC3333 Fiorino Almoxarifado Gasolina 40.0", form.getPaginacao().getQuantidadeTotal() + " " + linha.getPlaca()
                + " " + linha.getVeiculo() + " " + linha.getLocal() + " " + linha.getCombustivel() + " " + linha.getQuantidade());
        form.setPaginacao(null);
        // Without pagination all rows come back, and the total is 600 + 240.5 = 840.5.
        assertEquals(2, tela.processa(form, sessao, true).getCollection().size());
        // The expected text is built with the same pattern and the default locale, so the
        // separators match on any machine.
        assertEquals(new DecimalFormat("#,###,##0.00").format(840.5), form.getTotalAbastecimento());
        form.setCodCombustivel(1);
        // Diesel (code 1) leaves only fueling 1, worth 600.
        assertEquals(new DecimalFormat("#,###,##0.00").format(600), tela.processa(form, sessao, false).getTotalAbastecimento());

        form.setCodEntidade(2);
        // codCombustivel is still 1, and entity 2 only fueled gasoline in March, so nothing
        // matches.
        assertEquals("Sem dados para processar", tela.processa(form, sessao, false).getEsMensagens().listarMensagens().get(0).getMensagem());
        form.setDtInicial(data("01/04/2024"));
        // The start date is now 1 April, after the end date of 31 March.
        assertEquals("Data final - Não pode ser menor que a Data inicial.", tela.validarRequisicao(form).listarMensagens().get(0).getMensagem());
        // An empty form reports each missing field, joined by a newline.
        assertEquals("Entidade é de preenchimento obrigatório.\nData é de preenchimento obrigatório.",
                tela.validarRequisicao(new RelacaoAbastecimentoModel()).toString());
    }

    @Test
    void itensEmEstoqueDoBanco() throws Exception {
        // Deposit 7 sits at local 20 of entity 1. Product 123 goes from 5 units (10 Jan) to 8 (10
        // Feb), and product 124 goes from 30 (5 Jan) to 0 (1 Feb).
        sql("INSERT INTO SALDEPOSITO (idDeposito, codEntidade, codLocal) VALUES (7, 1, 20)",
                "INSERT INTO PRODUTO (codProduto, nome, unidade) VALUES (123, 'Papel', 'RESMA'), (124, 'Caneta', 'UN')",
                "INSERT INTO SALSALDODEPOSITO (idSaldoDeposito, idDeposito, codProduto, dtSaldo, quantidade, valor) VALUES"
                        + " (1, 7, 123, '2024-01-10', 5, 100), (2, 7, 123, '2024-02-10', 8, 160), (3, 7, 124, '2024-01-05', 30, 45), (4, 7, 124, '2024-02-01', 0, 0)");
        RelacaoItensEmEstoqueControlador tela = new RelacaoItensEmEstoqueControlador();
        RelacaoItensEmEstoqueReportModel form = new RelacaoItensEmEstoqueReportModel();
        form.setCodEntidade(1);
        assertEquals("[, 20 - Almoxarifado]", rotulos(tela.obterFormulario(form).getDepositos()).toString());
        form.setCodProduto(123);
        assertEquals("Papel", tela.buscaProduto(form));
        form.setCodProduto(999);
        // An unknown product code yields null instead of a name.
        assertNull(tela.buscaProduto(form));

        form.setCodProduto(null);
        form.setDtSaldo(data("31/01/2024"));
        String texto = textoDoPdf(tela.processa(form, sessao).getAnexo().getConteudo());
        // On 31 Jan each product shows its latest balance up to that date: 5 of Papel and 30 of
        // Caneta.
        assertTrue(texto.contains("Prefeitura - Saldo em 31/01/2024") && texto.contains("Almoxarifado 124 Caneta UN 30") && texto.contains("123 Papel RESMA 5"), texto);
        form.setDtSaldo(data("15/02/2024"));
        texto = textoDoPdf(tela.processa(form, sessao).getAnexo().getConteudo());
        // On 15 Feb Papel shows 8. Caneta's latest balance is 0, and the product is left out of
        // the report.
        assertTrue(texto.contains("123 Papel RESMA 8") && !texto.contains("Caneta"), texto);
        form.setDtSaldo(data("31/12/2023"));
        // No balance exists on or before 31 Dec 2023.
        assertEquals("Não existem dados para este relatório.", tela.processa(form, sessao).getEsMensagens().toString());
        assertEquals("Entidade é de preenchimento obrigatório.\nSaldo em é de preenchimento obrigatório.",
                tela.processa(new RelacaoItensEmEstoqueReportModel(), sessao).getEsMensagens().toString());
    }

    @Test
    void itensEmEstoqueDoAlmoxarifadoWeb(@TempDir Path pasta) throws Exception {
        // Port 0 lets the system pick a free port. The JSON file feeds two deposits, each with its
        // own cost center, product and balance.
        HttpServer servidor = ServidorAlmoxarifado.iniciar(0, Files.writeString(pasta.resolve("dados.json"), "{'depositos': [{'codigo': 10, 'nome': 'Web'},"
                + " {'codigo': 11, 'nome': 'Farmácia'}], 'centrosCusto': [{'codigo': 5, 'deposito': 10, 'nome': 'Saúde'}, {'codigo': 6, 'deposito': 11, 'nome': 'Escola'}],"
                + " 'produtos': [{'id': 'a1', 'codigo': 123, 'nome': 'Papel', 'unidade': 'PCT'}, {'id': 'b2', 'codigo': 77, 'nome': 'Gaze', 'unidade': 'CX'}],"
                + " 'saldos': [{'deposito': 10, 'centroCusto': 5, 'produto': 'a1', 'data': '01/02/2024', 'quantidade': 12, 'valor': 60},"
                + " {'deposito': 11, 'centroCusto': 6, 'produto': 'b2', 'data': '01/02/2024', 'quantidade': 3, 'valor': 9}]}"));
        try {
            // This row points entity 2 at the server, so the deposits expected below are the ones
            // from the JSON file rather than database rows.
            sql("INSERT INTO INTEGRACAOALMOXARIFADO (codEntidade, ativo, url) VALUES (2, true, 'http://localhost:" + servidor.getAddress().getPort() + "')");
            RelacaoItensEmEstoqueControlador tela = new RelacaoItensEmEstoqueControlador();
            RelacaoItensEmEstoqueReportModel form = new RelacaoItensEmEstoqueReportModel();
            form.setCodEntidade(2);
            assertEquals("[, Web, Farmácia]", rotulos(tela.obterFormulario(form).getDepositos()).toString());
            form.setIdDeposito(10);
            // Only cost center 5 belongs to deposit 10.
            assertEquals("[, Saúde]", rotulos(tela.buscarCentroCusto(form)).toString());
            form.setCodProduto(123);
            assertEquals("Papel", tela.buscaProduto(form));
            form.setDtSaldo(data("01/02/2024"));
            String texto = textoDoPdf(tela.processa(form, sessao).getAnexo().getConteudo());
            // The unit PCT comes from the JSON. Gaze stays out because its balance is in deposit
            // 11, while the form asks for deposit 10 and product 123.
            assertTrue(texto.contains("Câmara - Saldo em 01/02/2024") && texto.contains("Web 123 Papel PCT 12") && !texto.contains("Gaze"), texto);
            form.setDtSaldo(data("31/01/2024"));
            // The only balances are dated 1 Feb, so a day earlier finds none.
            assertEquals("Não existem dados para este relatório.", tela.processa(form, sessao).getEsMensagens().toString());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            servidor.stop(0);
        }
    }

    /** Executa os comandos SQL numa transacao. */
    public static void sql(String... comandos) {
        // All commands run in one transaction and are committed together after the last one.
        // try-with-resources closes the connection.
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            for (String comando : comandos) {
                conexao.executarSql(new ConsultaComParametros().concatenar(comando));
            }
            conexao.commitTransaction();
        }
    }

    /**
     * Page numbers start at 1, so pagina(2, 1) in frotaMunicipal yields the second record.
     */
    public static Paginacao pagina(int pagina, int tamanho) {
        Paginacao paginacao = new Paginacao();
        paginacao.setPaginaAtual(pagina);
        paginacao.setTamanhoPagina(tamanho);
        return paginacao;
    }

    public static List<String> rotulos(Collection<?> opcoes) {
        List<String> rotulos = new ArrayList<>();
        for (Object opcao : opcoes) {
            // Each element must be an OpcaoParaSelect, or the cast throws ClassCastException.
            rotulos.add(((OpcaoParaSelect) opcao).getRotulo());
        }
        return rotulos;
    }

    private static Date data(String data) {
        // Returns midnight of that day in the default time zone.
        return Date.from(LocalDate.parse(data, DateTimeFormatter.ofPattern("dd/MM/yyyy")).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static List<String> placas(Collection<?> veiculos) {
        List<String> placas = new ArrayList<>();
        for (Object veiculo : veiculos) {
            placas.add(((ScfVeiculoModel) veiculo).getPlaca());
        }
        return placas;
    }

}
