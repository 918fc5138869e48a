/*
 * Exercises the travel-allowance (diária) and third-party transfer controllers against the
 * movement that DemonstrativosFinanceirosTest.inserirMovimento loads, plus extra rows inserted
 * here. Each test builds its form through the controller's obterFormulario, sets filters on that
 * same form object and then calls the listing, attachment or processa methods. The results are
 * checked as PDF text, listing lines or business error messages. The static helpers at the end fix
 * periods to 2024, turn an Anexo into "name content" text, and check the "not available"
 * attachment error.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.model.Anexo;
import es.callerel.controlador.recursoshumanos.*;
import es.dao.*;
import es.esportal.scp.business.demonstrativocontasbancarias.*;
import es.esportal.scp.business.recursoshumanos.*;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.*;

import java.nio.file.Files;
import java.sql.Date;
import java.util.List;

import static es.callerel.controlador.orcamentariofinanceiro.DemonstrativosFinanceirosTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** Diarias (empenhos 3 e 4) e subvencoes (2 e 1) sobre DemonstrativosFinanceirosTest. */
class DiariasETransferenciasTest extends BancoDeTeste {

    /**
     * A plain session, shared by every processa call in this class; no login is set on it.
     */
    private final UsuarioSessao sessao = new UsuarioSessao();

    @BeforeEach
    void inserirDados() throws Exception {
        // The base movement must exist before these rows, because the diária and subvenção rows
        // point at its empenhos and entities.
        new DemonstrativosFinanceirosTest().inserirMovimento();
        // A real temporary file holding "do link"; its path is stored as the link column, so
        // link-based attachments are read from disk rather than from the database.
        String link = Files.writeString(Files.createTempFile("a", ".pdf"), "do link").toString();
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            // Anexo 1 of each kind keeps its bytes in the database, anexo 2 only has the temp-file
            // link, and subvenção anexo 3 has empty fields and a false last column.
            conexao.executarSql(new ConsultaComParametros().concatenar("INSERT INTO SCP55_VERSAO VALUES (964); INSERT INTO SCP55_EMPENHODIARIA VALUES (3,'Rio','Curso'), (4,'Lapa','Feira');"
                    + " INSERT INTO SCP55_LIQUIDACAOANEXO VALUES (1,'do banco',3,null,'a.pdf'), (2,null,3,'" + link + "',null); INSERT INTO SCP55_SUBVENCAOSOCIAL VALUES (1,2024,1,11,'','Hospital','3','Creche','PROPRIO','CONVENIO',2), (2,2012,2,21,'','','9','Merenda','FEDERAL','CONVENIO',1);"
                    + " INSERT INTO SCP55_SUBVENCAOSOCIALANEXO VALUES (1,'do banco','Plano',1,null,'p.pdf',true), (2,null,'Termo',1,'" + link + "',null,true), (3,'','',1,null,'',false)"));
            conexao.commitTransaction();
        }
    }

    @Test
    void empenhosDiariasConcedidas() throws Exception {
        var c = new EmpenhosDiariasConcedidasControlador();
        // The form is prepared for entity 1, year 2024 through the shared helper de before the
        // controller fills its lists.
        var f = c.obterFormulario(de(new EmpenhosDiariasConcedidasReportModel(), 1, 2024));
        var e = new ExtratoFornecedorReportModel();
        e.setNrDocumento("529.982.247-25");
        assertEquals(List.of(1, 3, "Maria"), List.of(f.getListaNaturezaDespesa().size(), c.getExerciciosValidos(1).size(), c.buscaFornecedor(e).getNmFornecedor()));
        // March 2024 has no diária for this filter, so processa returns the "Não houve" message
        // instead of a PDF.
        assertErro(c.processa(periodo(f, "03-01", "03-31"), sessao), "Não houve");
        // The April report must show empenho 16/2024 with destination Rio and must not show the
        // Lapa diária of empenho 4.
        assertFalse(assertPdf(c.processa(periodo(f, "04-01", "04-30"), sessao), "16/2024 20/04/2024 Maria Rio - Curso 300.00").contains("Lapa"));
        var anexos = f.getEmpenhos().get(0).getAnexos();
        // The first anexo comes from the stored bytes (a.pdf, "do banco"); the second is read from
        // the temp file, whose generated name ends in .pdf.
        assertTrue((texto(c.buscarDocumentoAnexoOuDocumentoDoLink(anexos.get(0).getIdLiquidacaoAnexo())) + texto(c.buscarDocumentoAnexoOuDocumentoDoLink(anexos.get(1).getIdLiquidacaoAnexo()))).matches("a.pdf do banco.*pdf do link"));
    }

    @Test
    void srhEmpenhosDiariasConcedidas() throws Exception {
        var c = new SrhEmpenhosDiariasConcedidasRecursosHumanosControlador();
        // The Srh variant is given the whole year 2024 for entity 2.
        var f = periodo(c.obterFormulario(de(new SrhEmpenhosDiariasConcedidasReportModel(), 2, 2024)), "01-01", "12-31");
        f.setCodFornecedor(20);
        // Supplier code 20 has no diária in the period, so the "Não existem" message is expected
        // before the real supplier is looked up by CNPJ.
        assertErro(c.processa(f, sessao), "Não existem");
        var e = new ExtratoFornecedorReportModel();
        e.setNrDocumento("11222333000181");
        f.setCodFornecedor(c.buscaFornecedor(e).getCodFornecedor());
        assertPdf(c.processa(f, sessao), "Câmara", "1/2024 06/03/2024 Alfa Lapa - Feira 555.00");
    }

    @Test
    void transferenciasTerceiros() throws Exception {
        var c = new TransferenciasTerceirosControlador();
        var f = c.obterFormulario(de(new TransferenciaTerceiroReportModel(), 1, 2012));
        // With exercise 2012 only that year's 600.00 appears; clearing it on the next line lists
        // every year, newest first.
        assertLinhas(c.listaTransferenciasTerceirosPorAno(f), "VlPago", "2012 600.00");
        f.setExercicio(null);
        assertLinhas(c.listaTransferenciasTerceirosPorAno(f), "VlPago", "2024 300.00", "2012 600.00");
        f.setExercicio(2024);
        assertLinhas(c.listaTransferenciasTerceirosPorEntidade(f), "VlPago", "Alfa 300.00");
        assertLinhas(c.listaTransferenciasTerceirosPorMes(f), "VlPago", "03/2024 200.00", "04/2024 100.00");
        // The listing by date needs both month and day, so each field gets its own error until
        // both are set below.
        assertErro(c.listaTransferenciasTerceirosPorData(f), "Mês", "Dia");
        f.setNrMes(4);
        f.setDia(2);
        assertLinhas(c.listaTransferenciasTerceirosPorDia(f), "VlPago", "02/04/2024 100.00");
        assertLinhas(c.listaTransferenciasTerceirosPorData(f), "VlPago", "3/2024 - Alfa 100.00");
        // A non-numeric subvenção number plus an unset subvenção exercise give two errors, one per
        // field.
        f.setNrSubvencaoSocial("3a");
        assertErro(c.listaAnexosSubvencao(f), "Subvenção", "Exercício da");
        // The padded " 3 " is accepted and matches subvenção 3/2024.
        f.setNrSubvencaoSocial(" 3 ");
        f.setExercicioSubSocial(2024);
        assertLinhas(c.listaTransferenciasTerceirosPorSubvencao(f), "VlPago", "3/2024 - Alfa 300.00");
        // listaAnexosSubvencao fills the form's anexos list as a side effect; two entries are
        // expected here.
        assertEquals("Alfa 2", c.listaAnexosSubvencao(f).getDsSubvencao() + " " + f.getAnexos().size());
        f.setIdAnexo(1);
        assertEquals("p.pdf do banco", texto(c.buscarAnexoSubvencao(f)));
        f.setIdAnexo(null);
        // With no anexo id the controller throws instead of returning an empty Anexo.
        indisponivel(() -> c.buscarAnexoSubvencao(f));
        assertFalse(assertPdf(c.processa(f, sessao), "Prefeitura - Exercício 2024", "3/2024 - Alfa 300.00").contains("2012"));
    }

    @Test
    void transfVolunContratosParcerias() throws Exception {
        var c = new TransfVolunContratosParceriasControlador();
        // Passing null makes the controller build a new form.
        var f = c.obterFormulario(null);
        f.setIdOrgao(1);
        assertEquals(List.of(2, "Hospital"), List.of(f.getOrgaos().size(), c.buscarUnidades(f).get(0).getRotulo()));
        // Concatenating the first object with the collection size checks both values in one
        // assertion: "Creche" and 1.
        assertEquals("Creche1", c.listaTransfVolunContratosParcerias(f).getCollection().get(0).getObjeto() + f.getCollection().size());
        f.setIdSubvencao(1);
        // Subvenção 1 has three anexo rows, but detalhar is expected to return two of them.
        assertEquals(2, c.detalhar(f).getAnexos().size());
        f.setIdAnexo(2);
        assertTrue(texto(c.buscarAnexoDoBancoOuDoLink(f)).endsWith(".pdf do link"));
        f.setIdAnexo(3);
        // Anexo 3 has neither content nor link, so the lookup fails with the "not available"
        // message.
        indisponivel(() -> c.buscarAnexoDoBancoOuDoLink(f));
    }

    @Test
    void regrasDoPeriodo() {
        var c = new EmpenhosDiariasConcedidasControlador();
        var f = de(new SrhEmpenhosDiariasConcedidasReportModel(), 1, 2024);
        // With no period set, processa rejects the form before it queries anything.
        assertErro(c.processa(f, sessao), "Período de Empenho");
        // End date 03-01 before start 03-02 is reported as an invalid period.
        assertErro(c.processa(periodo(f, "03-02", "03-01"), sessao), "Período de Empenho inv");
        // The form's exercise becomes 2025 while the period stays in 2024; both controllers must
        // reject that mismatch.
        periodo(de(f, 1, 2025), "03-01", "03-02");
        assertErro(c.processa(f, sessao), "O período deve");
        assertErro(new SrhEmpenhosDiariasConcedidasRecursosHumanosControlador().processa(f, sessao), "O período deve");
    }

    private static <T extends EmpenhosDiariasConcedidasReportModel> T periodo(T f, String inicio, String fim) {
        // Month-day strings are always placed in 2024, e.g. "03-01" becomes 2024-03-01; the form
        // is returned so calls can be chained.
        f.setPeriodo(new EmpenhosDiariasConcedidasReportModel.Periodo(Date.valueOf("2024-" + inicio), Date.valueOf("2024-" + fim)));
        return f;
    }

    /**
     * The content is decoded with the platform default charset and appended after the name and a
     * space.
     */
    private static String texto(Anexo anexo) { return anexo.getNome() + " " + new String(anexo.getConteudo()); }

    private static void indisponivel(org.junit.jupiter.api.function.Executable chamada) {
        // Both the exception type and its exact message are checked.
        assertEquals("Anexo não disponível para consulta.", assertThrows(ExceptionBusiness.class, chamada).getMessage());
    }

}
