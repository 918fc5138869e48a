/*
 * Tests the financial statement controllers for paid expense, payments, payments by supplier,
 * supplier statement, bank movement, creditor balance and committed expense to pay. All run
 * against one seeded set of commitments, liquidations, payments, bank accounts and movements. The
 * static helpers form a small assertion kit: de sets entity and exercise and returns the form for
 * chaining, and assertLinhas compares list rows read by reflection. assertErro checks that a
 * report produced only messages, and assertPdf checks normalised PDF text. Expected amounts are
 * sums over the seeded rows, worked out at each check.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.model.ReportModel;
import es.dao.BancoDeTeste;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scp.business.demonstrativocontasbancarias.*;
import es.sgpm.model.TipoLicitacaoType;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import static es.brucutu.utils.ValidaDocumento.ehCnpjValido;
import static es.brucutu.utils.ValidaDocumento.ehCpfValido;
import static org.junit.jupiter.api.Assertions.*;

/** Empenhos, liquidacoes, pagamentos e contas de 2012 (antes do SCP55) e 2024 da entidade 1 e um da 2. */
class DemonstrativosFinanceirosTest extends BancoDeTeste {

    private final UsuarioSessao sessao = new UsuarioSessao();

    @BeforeEach
    void inserirMovimento() {
        inserir(entidade(1, "Prefeitura", true, 2012, 2024), entidade(2, "Câmara", true, 2024));
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            for (String tabela : new String[]{"PESSOA (codPessoa, nome, nrDocumento) VALUES (1,'Alfa','11222333000181'), (2,'Maria','52998224725')",
                    "FORNECEDOR (codFornecedor, codPessoa) VALUES (10,1), (20,2)", "SCP55_FONTERECURSO VALUES (1,'Livre'), (2,'Saúde')",
                    "SCP55_EMPENHO (idEmpenho, codEntidade, exercicio, nrEmpenho, dtEmpenho, codFornecedor, codFonteRecurso, naturezaDespesa, historico,"
                            + " vlEmpenho, tipoLicitacao) VALUES (1,1,2012,7,'2012-05-10',10,1,'3.3.90.39','Reforma',900,'PREGAO'),"
                            + " (2,1,2024,15,'2024-03-05',10,1,'4.4.90.51','Asfalto',800,'CONCORRENCIA'),"
                            + " (3,1,2024,16,'2024-04-20',20,2,'','',300,null), (4,2,2024,1,'2024-03-06',10,1,'','',555,null)",
                    "SCP55_LIQUIDACAO (idLiquidacao, idEmpenho, dtLiquidacao, vlLiquidacao) VALUES"
                            + " (1,1,'2012-06-01',900), (2,2,'2024-03-20',500), (3,3,'2024-04-25',300), (4,4,'2024-03-07',555)",
                    "SCP55_PAGAMENTO (idPagamento, idLiquidacao, nrPagamento, dtPagamento, vlPagamento) VALUES (1,1,1,'2012-06-15',600),"
                            + " (2,2,31,'2024-03-25',200), (3,3,32,'2024-04-28',250), (4,2,33,'2024-04-02',100), (5,4,1,'2024-03-08',555)",
                    "SCP55_CONTABANCARIA (idContaBancaria, codContaExtra, codContaFornecedor, codEntidade, nome) VALUES"
                            + " (1,101,null,1,'Banco'), (2,200,1,1,'Caixa'), (3,200,2,1,'Aplicação'), (4,300,null,2,'Outra')",
                    "SCP55_MOVIMENTACAOFINANCEIRA (idMovimentacaoFinanceira, idContaBancaria, dtMovimentacao, vlEntrada, vlSaida) VALUES"
                            + " (1,1,'2012-02-10',990,0), (2,2,'2024-01-15',700,0), (3,2,'2024-02-03',10,150), (4,3,'2024-02-10',90,0),"
                            + " (5,4,'2024-01-15',50,0)"}) {
                // Each entry is the tail of an INSERT statement; all of them run in one
                // transaction, committed once after the loop.
                conexao.executarSql(new ConsultaComParametros().concatenar("INSERT INTO " + tabela));
            }
            conexao.commitTransaction();
        }
    }

    @Test
    void despesaPaga() throws Exception {
        var c = new DespesaPagaControlador();
        var f = c.obterFormulario(null);
        // Exercises come newest first.
        assertEquals(List.of(2024, 2012), f.getExerciciosValidos());
        assertEquals(3, c.getEntidadesPublicaveisPorExercicio(2024, sessao).size());
        de(f, 1, 2024);
        // Entity 1 paid 200 (25/03), 100 (02/04) and 250 (28/04) in 2024, so the year totals
        // 550.00 and the months 200.00 and 350.00.
        assertLinhas(c.listaDespesaPagaPorAno(f), "VlPago", "2024 550.00");
        assertLinhas(c.listaDespesaPagaPorMes(f), "VlPago", "03/2024 200.00", "04/2024 350.00");
        // The per-day list needs a month and only reports that missing field until nrMes is set.
        assertErro(c.listaDespesaPagaPorDia(f), "Mês");
        f.setNrMes(4);
        assertLinhas(c.listaDespesaPagaPorDia(f), "VlPago", "02/04/2024 100.00", "28/04/2024 250.00");
        assertPdf(c.processa(f, sessao), "Prefeitura - Exercício 2024 - Mês 4", "02/04/2024 100.00");
    }

    @Test
    void pagamentos() throws Exception {
        var c = new PagamentosControlador();
        assertEquals(3, c.getExerciciosValidos(1).size());
        var f = c.obterFormulario(null);
        de(f, 1, 2024);
        // Per supplier in 2024, Alfa has 200 + 100 = 300.00 through commitment 15 and Maria 250.00
        // through commitment 16. Entity 2's 555 is left out.
        assertLinhas(c.listaPagamentos(f), "VlPago", "Alfa 300.00", "Maria 250.00");
        f.setCodFornecedor(10);
        assertEquals(2, c.listaPagamentosFornecedor(f).getCollection().size());
        // With supplier 10 chosen, the PDF lists Alfa's payment 31 of 200 on commitment 15/2024
        // and the payment of 02/04/2024.
        assertPdf(c.processa(f, sessao), "Fornecedor: Alfa", "25/03/2024 15/2024 31 Alfa 200.00", "02/04/2024");
    }

    @Test
    void pagamentosFornecedor() throws Exception {
        var c = new PagamentosFornecedorControlador();
        var f = c.obterFormulario(null);
        assertEquals(2, f.getEntidades().size());
        assertEquals(3, c.getExerciciosValidos(1).size());
        // Only the middle digits of this masked CPF are visible, and they match Maria's stored
        // 52998224725. The punctuated CNPJ then finds supplier 10.
        f.setNrDocumento("***.982.247-**");
        assertEquals("Maria", c.buscaFornecedor(f).getNmFornecedor());
        f.setNrDocumento("11.222.333/0001-81");
        assertEquals(10, c.buscaFornecedor(f).getCodFornecedor());
        f.setCodEntidade(1);
        periodo(f, "2012-01-01", "2012-12-31");
        // For 2012 only payment 1, of 600 on commitment 7, falls in the period.
        assertPdf(c.processa(f, sessao), "15/06/2012 7/2012 1 Alfa 600.00");
        periodo(f, "2024-03-01", "2024-03-31");
        // March 2024 keeps payment 31 and must leave out the payment of 02/04.
        assertFalse(assertPdf(c.processa(f, sessao), "Período de 01/03/2024 a 31/03/2024", "31 Alfa 200.00").contains("02/04"));
    }

    @Test
    void pagamentosFornecedorRegras() {
        var c = new PagamentosFornecedorControlador();
        var f = new PagamentoFornecedorReportModel();
        f.setCodEntidade(1);
        // Each call returns messages only, compared line by line by prefix. The cases run in turn:
        // nothing set, a missing start date with a wrong CNPJ check digit, a missing end date, an
        // end before the start, and dates in two different exercises.
        assertErro(c.processa(f, sessao), "Periodo não", "CPF/CNPJ não");
        periodo(f, null, "2024-01-01");
        f.setNrDocumento("11.222.333/0001-82");
        assertErro(c.processa(f, sessao), "Data inicial não", "CPF/CNPJ inválido");
        periodo(f, "2024-01-02", null);
        f.setNrDocumento("529.982.247-25");
        assertErro(c.processa(f, sessao), "Data final não informada", "Aguarde");
        periodo(f, "2023-12-31", "2023-01-01");
        f.setCodFornecedor(20);
        assertErro(c.processa(f, sessao), "Data final não pode");
        periodo(f, "2023-12-31", "2024-01-01");
        assertErro(c.processa(f, sessao), "O exercício das datas");
    }

    @Test
    void extratoFornecedor() throws Exception {
        var c = new ExtratoFornecedorControlador();
        var f = new ExtratoFornecedorReportModel();
        f.setCodEntidade(1);
        assertEquals(9, c.obterFormulario(f).getTipoLicitacaoCollection().size());
        assertEquals(3, c.getExerciciosValidos(1).size());
        f.setNrDocumento("11222333000181");
        assertErro(c.processa(f, sessao), "Exercício", "Aguarde");
        // buscaFornecedor is expected to return the same form, since the exercise set on its
        // result is what the next processa call uses.
        c.buscaFornecedor(f).setExercicio(2012);
        // Commitment 7/2012 of 900 was liquidated for 900 and paid 600.
        assertPdf(c.processa(f, sessao), "Alfa - CPF/CNPJ", "7/2012 10/05/2012 3.3.90.39 Reforma 900.00 900.00 600.00");
        f.setExercicio(null);
        f.setIdTipoLicitacao(TipoLicitacaoType.CONCORRENCIA);
        // With no exercise and the filter set to CONCORRENCIA, only commitment 15/2024 remains:
        // 800 committed, 500 liquidated, 200 + 100 = 300 paid.
        assertFalse(assertPdf(c.processa(f, sessao), "15/2024 05/03/2024 4.4.90.51 Asfalto 800.00 500.00 300.00").contains("Reforma"));
    }

    @Test
    void movimentacaoFinanceira() throws Exception {
        var c = new MovimentacaoFinanceiraControlador();
        var f = new MovimentacaoFinanceiraReportModel();
        f.setCodEntidade(1);
        assertEquals("Prefeitura", c.obterFormulario(f).getDsEntidade());
        assertEquals(3, c.getExerciciosValidos(1).size());
        f.setExercicio(2012);
        // In 2012 entity 1 only moved account 1 ('Banco', extra account 101), with 990 in on
        // 10/02.
        assertLinhas(c.listaMovimentacaoFinanceiraPorConta(f), "VlEntrada VlSaida", "Banco 990.00 0.00");
        f.setCodContaExtra(101);
        assertLinhas(c.listaMovimentacaoFinanceiraPorMes(f), "VlEntrada VlSaida", "02/2012 990.00 0.00");
        // The per-month call is expected to fill the account label on the form.
        assertEquals("101 - Banco", f.getNmContaExtra());
        f.setExercicio(2024);
        f.setCodContaExtra(null);
        // In 2024 'Caixa' has 700 + 10 = 710 in and 150 out, and 'Aplicação' has 90 in. Account 4
        // belongs to entity 2.
        assertLinhas(c.listaMovimentacaoFinanceiraPorConta(f), "VlEntrada VlSaida", "Caixa 710.00 150.00", "Aplicação 90.00 0.00");
        f.setCodContaExtra(200);
        f.setCodContaFornecedor(1);
        f.setMes(2);
        // Extra account 200 with supplier account 1 is 'Caixa', and February holds only its
        // movement of 03/02.
        assertLinhas(c.listaMovimentacaoFinanceiraPorDia(f), "VlEntrada VlSaida", "03/02/2024 10.00 150.00");
    }

    @Test
    void saldoCredoresAPagar() throws Exception {
        var c = new SaldoCredoresAPagarControlador();
        var f = new SaldoCredoresAPagarReportModel();
        f.setExercicio(2012);
        assertEquals(1, c.obterFormulario(f, sessao).getEntidades().size());
        assertEquals(2, c.getEntidadesPublicaveisPorExercicio(2012, sessao).size());
        de(f, 1, 2024);
        // Balance liquidated but unpaid, newest year first: in 2024, 800 liquidated less 550 paid
        // leaves 250.00; in 2012, 900 less 600 leaves 300.00.
        assertLinhas(c.listaSaldoCredoresAPagarPorAno(f, sessao), "VlSaldo", "2024 250.00", "2012 300.00");
        // By liquidation day: 20/03 liquidated 500 with 300 paid against it, leaving 200.00; 25/04
        // liquidated 300 with 250 paid, leaving 50.00.
        assertLinhas(c.listaSaldoCredoresAPagarPorDia(f, sessao), "VlSaldo", "20/03/2024 200.00", "25/04/2024 50.00");
        // The per-supplier list needs a date.
        assertErro(c.listaSaldoCredoresAPagarPorFornecedor(f, sessao), "Data é");
        f.setData(Date.valueOf("2024-04-25"));
        assertLinhas(c.listaSaldoCredoresAPagarPorFornecedor(f, sessao), "VlSaldo", "Maria 50.00");
        // de returns the form, so the date can be cleared in the same statement.
        de(f, 1, 2012).setData(null);
        // Alfa's 2012 row shows 900 liquidated, 600 paid and 300 left.
        assertPdf(c.processa(f, sessao), "Alfa 900.00 600.00 300.00");
    }

    @Test
    void despesaEmpenhadaAPagar() throws Exception {
        var c = new DespesaEmpenhadaAPagarControlador(sessao);
        var f = de(new DespesaEmpenhadaAPagarReportModel(), 2, 2024);
        assertEquals("Câmara", c.obterFormulario(f).getDsEntidade());
        assertEquals(3, c.getEntidadesPublicaveisPorExercicio(2024).size());
        f.setCodEntidade(1);
        // Committed less paid, per year and source: 2024 Livre 800 - 300 = 500.00, 2024 Saúde 300
        // - 250 = 50.00, 2012 Livre 900 - 600 = 300.00.
        assertLinhas(c.listaDespesaEmpenhadaAPagarPorAno(f), "NmFonteRecurso VlAPagar", "2024 Livre 500.00", "2024 Saúde 50.00", "2012 Livre 300.00");
        f.setCodFonteRecurso(2);
        assertLinhas(c.listaDespesaEmpenhadaAPagarPorMes(f), "NmFonteRecurso VlAPagar", "04/2024 Saúde 50.00");
        // Choosing a source is expected to fill its name on the form.
        assertEquals("Saúde", f.getNmDesdobramento());
        assertErro(c.listaDespesaEmpenhadaAPagarPorDia(f), "Mês");
        f.setNrMes(3);
        f.setCodFonteRecurso(null);
        // March 2024 with all sources leaves commitment 15 of 05/03, with 500.00 to pay.
        assertLinhas(c.listaDespesaEmpenhadaAPagarPorDia(f), "NmFonteRecurso VlAPagar", "05/03/2024 Livre 500.00");
        // Its PDF line reads 800 committed, 500 liquidated, 300 paid and 500 to pay.
        assertPdf(c.processa(f), "Todas as fontes", "05/03/2024 Livre 800.00 500.00 300.00 500.00");
    }

    @Test
    void cpfECnpj() {
        assertTrue(ehCpfValido("529.982.247-25") && ehCnpjValido("11.222.333/0001-81"));
        // A wrong check digit, a CPF of repeated digits, and an 11-digit CPF passed as a CNPJ must
        // all be rejected.
        assertFalse(ehCpfValido("529.982.247-26") || ehCpfValido("111.111.111-11") || ehCnpjValido("11.222.333/0001-80") || ehCnpjValido("52998224725"));
    }

    /**
     * Sets entity and exercise and returns the same form typed as given, so calls can chain.
     */
    static <T extends ReportModel> T de(T f, int codEntidade, int exercicio) {
        f.setCodEntidade(codEntidade);
        f.setExercicio(exercicio);
        return f;
    }

    private static void periodo(PagamentoFornecedorReportModel f, String inicio, String fim) {
        // A null text leaves that date null, which the rule tests use to trigger the missing-date
        // messages.
        f.setDtInicial(inicio == null ? null : Date.valueOf(inicio));
        f.setDtFinal(fim == null ? null : Date.valueOf(fim));
    }

    static void assertLinhas(ReportModel f, String getters, String... esperadas) throws Exception {
        List<String> linhas = new ArrayList<>();
        for (Object linha : f.getCollection()) {
            // Each row starts with its getDescricao text, followed by each named getter's value
            // separated by spaces, so 'VlEntrada VlSaida' gives 'Banco 990.00 0.00'. A row class
            // lacking one of these getters makes getMethod throw.
            String texto = linha.getClass().getMethod("getDescricao").invoke(linha).toString();
            for (String getter : getters.split(" ")) {
                texto += " " + linha.getClass().getMethod("get" + getter).invoke(linha);
            }
            linhas.add(texto);
        }
        // Rows must come in the expected order as well as match.
        assertEquals(List.of(esperadas), linhas);
    }

    static void assertErro(ReportModel f, String... inicios) {
        // A report that failed validation carries no attachment.
        assertNull(f.getAnexo());
        // The message text is split on newlines and must have exactly one line per expected
        // prefix, in order.
        String[] erros = f.getEsMensagens().toString().split("\n");
        assertEquals(inicios.length, erros.length);
        for (int i = 0; i < erros.length; i++) {
            assertTrue(erros[i].startsWith(inicios[i]), erros[i]);
        }
    }

    static String assertPdf(ReportModel f, String... trechos) throws Exception {
        // Commas become dots and all whitespace is removed, so '550,00' in the PDF matches 550.00
        // and expected snippets are compared without their spaces. The normalised text is returned
        // so callers can also check what must be absent.
        String texto = textoDoPdf(f.getAnexo().getConteudo()).replace(',', '.').replaceAll("\\s", "");
        for (String trecho : trechos) {
            assertTrue(texto.contains(trecho.replace(" ", "")), texto);
        }
        return texto;
    }

}
