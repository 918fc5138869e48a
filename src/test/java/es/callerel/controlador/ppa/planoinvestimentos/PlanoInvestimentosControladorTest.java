/*
 * Checks the PPA investment-plan screen: which PPAs and programs the form offers to an anonymous
 * and to a logged-in session, the program lookup used by the page, and the PDF of actions filtered
 * by scope and action type. One form object is reused throughout, so each step's settings carry
 * into the next call. The PDF is read back as text and by page size.
 */
package es.callerel.controlador.ppa.planoinvestimentos;

import com.lowagie.text.pdf.PdfReader;
import es.dao.BancoDeTeste;
import es.esportal.scp.business.ppa.PpaPlanoInvestimentosReportModel;
import es.esportal.scp.types.TpFormularioA4Type;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.Test;

import java.util.List;

import static es.callerel.controlador.cadastro.FrotaAbastecimentoEstoqueTest.rotulos;
import static es.callerel.controlador.cadastro.FrotaAbastecimentoEstoqueTest.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlanoInvestimentosControladorTest extends BancoDeTeste {

    @Test
    void formularioProgramasEPdfDasAcoesDoPpaEscopoETipo() throws Exception {
        // PPA 1 is published and PPA 2 is not; program 1001 has two name movements, and program
        // 2001 belongs to scope 4.
        sql("INSERT INTO SCP55_PPA (idPpa, descricao, anoInicial, publicado) VALUES (1, '2022 a 2025', 2022, true), (2, '2026 a 2029', 2026, false)",
                "INSERT INTO SCP55_PPAPROGRAMA (idPpaPrograma, idPpa, idEscopo, codPrograma) VALUES (1, 1, 1, 1001), (2, 1, 4, 2001)",
                "INSERT INTO SCP55_PPAPROGRAMAMOVIMENTO (idPpaProgramaMovimento, idPpaPrograma, dtMovimento, nomePrograma)"
                        + " VALUES (1, 1, '2022-05-01', 'Cidade Pavimentada'), (2, 1, '2021-08-01', 'Nome Antigo')",
                "INSERT INTO SCP55_PPAACAO (idPpaAcao, idPpaPrograma, codAcao, nome, tpAcao, valorAno1, valorAno2, valorAno3, valorAno4) VALUES"
                        + " (1, 1, '1.001', 'Asfalto', 1, 1, 2, 3, 4), (2, 1, '2.001', 'Tapa-buraco', 2, 1, 1, 1, 1), (3, 2, '1.010', 'Posto', 1, 5, 5, 5, 5)");
        PlanoInvestimentosControlador tela = new PlanoInvestimentosControlador();
        PpaPlanoInvestimentosReportModel form = tela.obterFormulario(null, new UsuarioSessao());
        // A session without login sees only the published PPA, three scopes and no programs,
        // because no PPA is chosen yet.
        assertEquals("[2022 a 2025] 3 0", rotulos(form.getPpas()) + " " + form.getTcePrEscopos().size() + " " + form.getProgramas().size());
        UsuarioSessao operador = new UsuarioSessao();
        operador.setLogin("operador");
        form.setIdPpa(1);
        tela.obterFormulario(form, operador);
        // With a login both PPAs are listed and PPA 1's two programs load; the A4 layout option is
        // shown.
        assertEquals("[2026 a 2029, 2022 a 2025] 2 true", rotulos(form.getPpas()) + " " + form.getProgramas().size() + " " + form.getExibirTpFormularioA4());
        // The first entry is blank, and program 1001 is labelled with the name from its 2022
        // movement, not the 2021 one.
        assertEquals("[, 1001 - Cidade Pavimentada]", rotulos(tela.getAjaxProgramas(1, 1)).toString());

        form.setIdEscopo(1);
        // Types 1 and 3 are selected, so in scope 1 only Asfalto (type 1) qualifies; Tapa-buraco
        // is type 2 and Posto is in scope 4.
        form.getSeletorTipoAcao().setSelecionados(List.of(1, 3));
        // Commas become dots so that numbers can be matched whatever decimal separator the report
        // uses.
        String texto = textoDoPdf(tela.processa(form, operador).getAnexo().getConteudo()).replace(',', '.');
        assertTrue(texto.contains("PPA 2022 a 2025") && texto.contains("2022 2023 2024 2025 Total") && texto.contains("1001 - Cidade"), texto);
        // Asfalto's four yearly values 1, 2, 3 and 4 print as 1.00 through 4.00 with the total
        // 10.00, with no spaces between them in the extracted text.
        assertTrue(texto.contains("1.001 - Asfalto1.002.003.004.0010.00") && !texto.contains("Tapa") && !texto.contains("Posto"), texto);
        form.setTpFormularioA4(TpFormularioA4Type.PAISAGEM);
        // 842 points is the width of an A4 page in landscape.
        assertEquals(842f, new PdfReader(tela.processa(form, operador).getAnexo().getConteudo()).getPageSizeWithRotation(1).getWidth());
        form.setIdPpa(2);
        // PPA 2 has no programs, so processa returns a message instead of a PDF.
        assertEquals("Sem dados para processar.", tela.processa(form, operador).getEsMensagens().toString());
        form.setIdPpa(null);
        form.getSeletorTipoAcao().setSelecionados(List.of());
        // With no PPA and no action type selected, both validation messages come back together.
        assertEquals("Nenhuma base do plano plurianual foi selecionada.\nNenhum tipo de ação foi selecionada.",
                tela.processa(form, operador).getEsMensagens().toString());
    }

}
