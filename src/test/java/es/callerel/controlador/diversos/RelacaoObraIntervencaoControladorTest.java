/*
 * Tests the report controller for public works: it lists them with a follow-up status, and it
 * details one work's measurements, stoppages, images, attachment and documents. Each test starts
 * from SQL-seeded tables: four works across two exercises and two entities, dated follow-ups of
 * three kinds, one measurement, one stoppage, three images, an attachment, an RTF document
 * version, two contracts, a budget line and a commitment. The first test covers the empty form, a
 * paginated listing, the status filter and the missing-entity message. The second test calls the
 * detail methods one after another on the same form, because the ids set on that form and the
 * attachment it keeps carry from one call to the next.
 */
package es.callerel.controlador.diversos;

import es.dao.BancoDeTeste;
import es.esportal.scp.business.diversos.ObraIntervencaoView;
import es.esportal.scp.business.diversos.ObraIntervencaoViewMedicao;
import es.esportal.scp.business.diversos.RelacaoObraIntervencaoReportModel;
import es.scp55.model.Scp55IntervencaoAnexoModel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static es.callerel.controlador.cadastro.FrotaAbastecimentoEstoqueTest.pagina;
import static es.callerel.controlador.cadastro.FrotaAbastecimentoEstoqueTest.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RelacaoObraIntervencaoControladorTest extends BancoDeTeste {

    /**
     * JUnit makes a new test instance per test method by default, so each test gets its own
     * controller.
     */
    private final RelacaoObraIntervencaoControlador tela = new RelacaoObraIntervencaoControlador();

    @BeforeEach
    void inserirObras() {
        // Only entity 1 is inserted; work 4 points at entity 2 and must never show up in entity
        // 1's listings.
        inserir(entidade(1, "Prefeitura", true, 2023, 2024));
        // Work 1 ("Rua A") has two follow-ups, the later one a stoppage; work 2 ends "Concluída"
        // and work 3 has one in-progress follow-up. Image 3 is marked not publishable, and
        // contract 9 is not linked to any work.
        sql("INSERT INTO SCP55_VERSAO (nrVersao) VALUES (1066)",
                "INSERT INTO SCP55_TIPOACOMPANHAMENTO (idTipoAcompanhamento, dsTipoAcompanhamento) VALUES (1, 'Em execução'), (2, 'Paralisada'), (3, 'Concluída')",
                "INSERT INTO SCP55_TIPOOBRA (idTipoObra, dsTipoObra) VALUES (1, 'Pavimentação')",
                "INSERT INTO SCP55_INTERVENCAO (idIntervencao, codEntidade, exercicio, codIntervencao, nome, idTipoObra)"
                        + " VALUES (1, 1, 2024, 5, 'Rua A', 1), (2, 1, 2023, 9, 'Escola', null), (3, 1, 2024, 2, 'Ponte', null), (4, 2, 2024, 1, 'Outra', null)",
                "INSERT INTO SCP55_INTERVENCAOACOMPANHAMENTO (idIntervencaoAcompanhamento, idIntervencao, dtAcompanhamento, idTipoAcompanhamento)"
                        + " VALUES (1, 1, '2024-02-01', 1), (2, 1, '2024-03-01', 2), (3, 2, '2023-12-01', 3), (4, 3, '2024-01-01', 1)",
                "INSERT INTO SCP55_TIPOMEDICAO (idTipoMedicao, dsTipoMedicao) VALUES (1, 'Parcial')",
                "INSERT INTO SCP55_INTERVENCAOMEDICAO (idIntervencaoAcompanhamento, idTipoMedicao, percentualFisico) VALUES (1, 1, 30)",
                "INSERT INTO SCP55_MOTIVOPARALISACAO (idMotivoParalisacao, dsMotivoParalisacao) VALUES (1, 'Chuva <forte>')",
                "INSERT INTO PESSOA (codPessoa, nome) VALUES (1, 'João Fiscal'), (2, 'Construtora')",
                "INSERT INTO FORNECEDOR (codFornecedor, codPessoa) VALUES (1, 2)",
                "INSERT INTO SCP55_INTERVENCAOPARALISACAO (idIntervencaoParalisacao, idIntervencaoAcompanhamento, idMotivoParalisacao, codPessoa, dataPrevReinicio)"
                        + " VALUES (1, 2, 1, 1, '2024-05-10')",
                "INSERT INTO SCP55_INTERVENCAOIMAGEM (idIntervencaoImagem, idIntervencaoAcompanhamento, link, arquivo, publicavel)"
                        + " VALUES (1, 1, 'http://f/1.jpg', null, true), (2, 1, null, 'PNG', true), (3, 1, 'http://privada', null, false)",
                "INSERT INTO SCP55_INTERVENCAOANEXO (idIntervencaoAnexo, idIntervencao, nomeArquivo, arquivo) VALUES (1, 1, 'projeto.pdf', '%PDF')",
                "INSERT INTO SCP55_DOCUMENTORTFMODELO (idDocumentoRtfModelo, nome) VALUES (1, 'Laudo')",
                "INSERT INTO SCP55_INTERVENCAODOCUMENTO (idIntervencaoDocumento, idIntervencaoAcompanhamento, idDocumentoRtfModelo) VALUES (1, 1, 1)",
                "INSERT INTO SCP55_INTERVENCAODOCVERSAO (idIntervencaoDocVersao, idIntervencaoDocumento, nome, ordem, texto) VALUES (1, 1, 'V1', 1, '{\\rtf1 x}')",
                "INSERT INTO CONTRATO (idContrato, nrContrato, codFornecedor, valor) VALUES (8, '12/2024', 1, 4), (9, '13/2024', 1, 4)",
                "INSERT INTO SCP55_INTERVENCAOCONTRATO (idIntervencaoContrato, idIntervencao, idContrato) VALUES (1, 1, 8)",
                "INSERT INTO SCP55_INTERVENCAOPLANILHA (idIntervencaoPlanilha, idIntervencao, item, quantidade, valorUnitario) VALUES (1, 1, '1.1', 1000, 80)",
                "INSERT INTO SCP55_INTERVENCAOEMPENHO (idIntervencaoEmpenho, idIntervencao, nrEmpenho, codFornecedor, valor) VALUES (1, 1, 345, 1, 5)");
    }

    @Test
    void formularioEListagemPaginadaComSituacao() {
        RelacaoObraIntervencaoReportModel form = tela.obterFormulario(null);
        // Expects exercises 2024 and 2023, three status options and a single entity.
        assertEquals("[2024, 2023] 3 1", form.getExercicios() + " " + form.getOpcaoSituacao().size() + " " + form.getEntidades().size());
        form.setCodEntidade(1);
        // The total of 3 against only two rows listed shows that the page returns fewer rows than
        // the whole result.
        form.setPaginacao(pagina(1, 2));
        tela.listarObraIntervencao(form);
        List<String> linhas = new ArrayList<>();
        for (Object obra : form.getPaginacao().getRegistros()) {
            linhas.add(((ObraIntervencaoView) obra).getNome() + ": " + ((ObraIntervencaoView) obra).getSituacao());
        }
        // "Ponte" is expected as "Em andamento" although the seeded description is "Em execução",
        // so the status text is set by the controller, not copied from the table. Work 4 of entity
        // 2 is left out of the total.
        assertEquals("3 [Escola: Concluída, Ponte: Em andamento]", form.getPaginacao().getQuantidadeTotal() + " " + linhas);
        RelacaoObraIntervencaoReportModel paralisadas = new RelacaoObraIntervencaoReportModel();
        paralisadas.setCodEntidade(1);
        paralisadas.setSituacao(2);
        // The left operand runs first, so the listing has already filled `paralisadas` when its
        // size is read. Status 2 keeps only "Rua A", whose latest follow-up (2024-03-01) is a
        // stoppage.
        assertEquals("Rua A 1", tela.listarObraIntervencao(paralisadas).getCollection().get(0).getNome() + " " + paralisadas.getCollection().size());
        assertEquals("Entidade é de preenchimento obrigatório.", tela.listarObraIntervencao(new RelacaoObraIntervencaoReportModel()).getEsMensagens().toString());
    }

    @Test
    void detalheMedicoesLaudosImagensAnexoEDocumento() {
        RelacaoObraIntervencaoReportModel form = new RelacaoObraIntervencaoReportModel();
        form.setIdIntervencao(1);
        form.setIdIntervencaoAcompanhamento(1);
        tela.listarObraIntervencaoMedicao(form);
        // The budget total is quantity times unit price: 1000 × 80 = 80000.0. The supplier
        // resolves through supplier 1 to person 2, "Construtora".
        assertEquals("Pavimentação projeto.pdf 1Construtora 80000.0 345", form.getDetalhe().getTpObra() + " "
                + ((Scp55IntervencaoAnexoModel) form.getDetalhe().getAnexos().get(0)).getNomeArquivo() + " " + form.getListaFornecedores().size() + form.getListaFornecedores().get(0).getFornecedor()
                + " " + form.getListaPanilhaOrcamento().get(0).getValorTotal() + " " + form.getListaDespesaOrcamentaria().get(0).getNrEmpenho());
        ObraIntervencaoViewMedicao medicao = form.getListaMedicao().get(0);
        // `possuiImg` is true because follow-up 1 has images attached.
        assertEquals("Parcial 30.0 true", medicao.getTipoMedicao() + " " + medicao.getPercentualFisico() + " " + medicao.getPossuiImg());
        String paralisacao = form.getListaMedicao().get(1).getTipoAcompanhamento();
        // For screen display the stoppage text starts with a button and escapes the motive ("<"
        // becomes "&lt;"); the resume date 2024-05-10 is shown as 10/05/2024.
        assertTrue(paralisacao.startsWith("Paralisada: <button") && paralisacao.contains("Motivo: Chuva &lt;forte&gt;")
                && paralisacao.contains("Responsável: João Fiscal") && paralisacao.contains("Reinício: 10/05/2024"), paralisacao);
        form.setExportar(true);
        // With `exportar` set, the same text keeps the motive unescaped, for the export output.
        assertTrue(tela.listarObraIntervencaoMedicao(form).getListaMedicao().get(1).getTipoAcompanhamento().contains(" Motivo: Chuva <forte>"));

        tela.listarLaudo(form);
        assertEquals("Laudo V1", form.getListaLaudo().get(0).getNomeDocumento() + " " + form.getListaLaudo().get(0).getVersao());
        tela.listarImagensObraIntervencaoMedicao(form);
        // The unpublishable image is dropped, leaving two. A link is returned as it is stored,
        // while stored bytes are returned base64-encoded in a `data:image/png` URI.
        assertEquals("2 http://f/1.jpg data:image/png;base64,UE5H", form.getImagens().size() + " " + form.getImagens().get(0).getLink()
                + " " + form.getImagens().get(1).getImagem());
        form.setIdIntervencaoAnexo(1);
        // Each call looks the attachment up again by `idIntervencaoAnexo`, returning its stored
        // name and raw bytes.
        assertEquals("projeto.pdf %PDF", tela.buscaAnexo(form).getNome() + " " + new String(tela.buscaAnexo(form).getConteudo()));
        form.setIdIntervencaoDocVersao(1);
        // The download is named after the version plus ".doc", and its content is the stored RTF
        // text; the result is also kept on the form, which the right operand reads.
        assertEquals("V1.doc {\\rtf1 x}", tela.buscaDocumento(form).getAnexo().getNome() + " " + new String(form.getAnexo().getConteudo()));
        form.setIdIntervencaoDocVersao(99);
        // An unknown version id gives a message on the form instead of an exception.
        assertEquals("Documento não encontrado.", tela.buscaDocumento(form).getEsMensagens().toString());
    }

}
