/*
 * Exercises the quotation controller on a seeded test database. Each test starts from entity 1
 * with exercise 2024, operator 9, a supplier whose person has document 12345678901, and quotation
 * 3/2024 with two items. It also builds a form keyed to that quotation and supplier. Tests read
 * items with buscar, change them in the returned list, save with gravarCotacao on the same form,
 * and then read the tables back through the local sql helper. They therefore rely on buscar
 * filling the form that is later saved.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.dao.BancoDeTeste;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scp.business.cotacao.CotacaoFormulario;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CotacaoControladorTest extends BancoDeTeste {

    private final CotacaoControlador tela = new CotacaoControlador();
    private final CotacaoFormulario cotacao = new CotacaoFormulario();

    @BeforeEach
    void inserirCotacao() {
        inserir(entidade(1, "Prefeitura", true, 2024));
        // The person's document is stored as bare digits, while the form carries the same digits
        // with CPF punctuation; the tests expect that form to find supplier 7.
        sql("INSERT INTO OPERADOR VALUES (9, 'espublicoweb'); INSERT INTO PESSOA VALUES (5, 'Loja', '12345678901');"
                + "INSERT INTO FORNECEDOR VALUES (7, 5); INSERT INTO SLCCOTACAO VALUES (1, 1, 2024, 3);"
                + "INSERT INTO SLCCOTACAOITEM VALUES (1, 'Papel', 1), (2, 'Caneta', 1)");
        cotacao.setCodEntidade(1);
        cotacao.setExercicio(2024);
        cotacao.setNrCotacao(3);
        cotacao.setNrDocumento("123.456.789-01");
    }

    @Test
    void obterFormularioEOperador() {
        sql("INSERT INTO SCP55_VERSAO VALUES (866)");
        assertEquals(List.of(2024), tela.obterFormulario(null).getExerciciosValidos());
        assertEquals(1, tela.obterFormulario(null).getEntidades().size());
        assertEquals(9, tela.obterOperadorPublico().getCodOperador());
    }

    @Test
    void gravarInsereAtualizaEDesfaz() {
        var itens = tela.buscar(cotacao).getListaCotacaoItem();
        itens.get(0).setPreco(21.5);
        // The first save stores a price of 21.5 for the first item and the second save changes it,
        // so 19.9 is what the later read must return.
        tela.gravarCotacao(cotacao);
        itens.get(0).setPreco(19.9);
        tela.gravarCotacao(cotacao);
        itens = tela.buscar(cotacao).getListaCotacaoItem();
        assertEquals(19.9, itens.get(0).getPreco());
        // A 300-character brand is expected to make this save fail, even though the second item's
        // price changes in the same call.
        itens.get(0).setMarca("x".repeat(300));
        itens.get(1).setPreco(2.0);
        assertEquals("Erro ao tentar atualizar a cotação.", tela.gravarCotacao(cotacao).getEsMensagens().toString());
        // A single row holding 19.9 means the failed save left item 2's price of 2.0 unstored; the
        // updater column holds 9, the operator seeded at setup.
        assertEquals(List.of("19.9 9"), sql("SELECT preco || ' ' || codOperadorAtualizador FROM SLCCOTACAOITEMFORNECEDOR"));
    }

    @Test
    void processaRelatorioMostraOsPrecos() throws Exception {
        tela.buscar(cotacao).getListaCotacaoItem().get(1).setPreco(12.5);
        tela.gravarCotacao(cotacao);
        var texto = textoDoPdf(tela.processaRelatorio(cotacao, new UsuarioSessao()).getAnexo().getConteudo());
        // String.format uses the JVM default locale, so the expected price uses the same decimal
        // separator the report is expected to print.
        assertTrue(texto.contains("Cotação 3/2024 - Prefeitura") && texto.contains("Caneta " + String.format("%.2f", 12.5)), texto);
    }

    @Test
    void inserirAnexoSubstitui(@TempDir Path pasta) throws Exception {
        tela.inserirAnexo(Files.writeString(pasta.resolve("a.pdf"), "v1").toFile(), cotacao);
        tela.inserirAnexo(Files.writeString(pasta.resolve("b.pdf"), "v2").toFile(), cotacao);
        // Messages accumulate on the form across both calls, so index 1 is the second upload's
        // message.
        assertEquals("Anexo salvo com sucesso!", cotacao.getEsMensagens().listarMensagens().get(1).getMensagem());
        // Only one attachment row remains, holding the second file's name and bytes, so the second
        // upload replaced the first.
        assertEquals(List.of("b.pdfv2"), sql("SELECT nomeArquivo || convert_from(arquivo, 'UTF8') FROM SCP55_COTACAOANEXO"));
    }

    @Test
    void buscarExigeOsCampos() {
        // An empty form is expected to report all four missing fields, in this order, in one
        // message text.
        assertTrue(tela.buscar(new CotacaoFormulario()).getEsMensagens().toString()
                .matches("(?s)Entidade.*Exercício.*Número da cotação.*Documento do fornecedor não informado"));
        cotacao.setNrDocumento("999");
        // A document with no matching supplier passes validation but finds nothing.
        assertEquals("Sem dados para processar.", tela.buscar(cotacao).getEsMensagens().toString());
    }

    private static List<Object> sql(String comandos) {
        try (Conexao conexao = new Conexao()) {
            var consulta = new ConsultaComParametros().concatenar(comandos);
            // Queries return their rows without a transaction. Any other text, which may hold
            // several statements separated by semicolons, runs and commits in one transaction and
            // yields null.
            if (comandos.startsWith("SELECT")) {
                return conexao.buscarSql(consulta);
            }
            conexao.beginTransaction();
            conexao.executarSql(consulta);
            conexao.commitTransaction();
            return null;
        }
    }

}
