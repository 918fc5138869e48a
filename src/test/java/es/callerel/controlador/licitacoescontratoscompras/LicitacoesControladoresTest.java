/*
 * Tests the general bidding controller and its COVID-19 counterpart side by side on one seeded
 * database. Entity 1 has bidding 1 (type code 4, 'Merenda', homologated, not COVID) and bidding 2
 * (type code 3, 'Luvas', in progress, COVID, no maximum value); entity 2 has bidding 3. Proposals,
 * bids, attachments and document versions all end up attached to bidding 1. Filters are built by
 * chave for entity 1 and 2024. Each test compares what both controllers return for listings,
 * validation messages, bidding details, downloads and PDF reports.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.callerel.controlador.covid19.LicitacoesCovid19Controlador;
import es.callerel.controlador.licitacoescontratoscompras.formulario.FormularioLicitacoes;
import es.dao.*;
import es.esportal.scp.business.covid19.licitacao.LicitacoesCovid19ReportModel;
import es.esportal.scp.business.proposta.AbaPropostasReportModel;
import es.sgpm.model.*;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.*;

import java.nio.file.Files;
import java.util.*;

import static es.brucutu.utils.TreatDate.getCalendar;
import static es.sgpm.model.TipoLicitacaoType.*;
import static org.junit.jupiter.api.Assertions.*;

class LicitacoesControladoresTest extends BancoDeTeste {

    /**
     * Key columns of a bidding, reused both in the inserts and in the loop that points child rows
     * at bidding 1.
     */
    private static final String CHAVE = "codEntidade, exercicio, codLicitacao, codTipoLicitacao";
    private final LicitacoesControlador lic = new LicitacoesControlador();
    private final LicitacoesCovid19Controlador covid = new LicitacoesCovid19Controlador();
    private final UsuarioSessao sessao = new UsuarioSessao();

    @BeforeEach
    void inserirLicitacoes() throws Exception {
        inserir(entidade(1, "Prefeitura", true, 2024), entidade(2, "Camara", true));
        // Attachment 21 has no stored bytes and points at this temporary file, whose text 'do
        // link' is what its download is expected to return.
        String link = Files.write(Files.createTempFile("anexo", ".pdf"), "do link".getBytes()).toString();
        // All statements go through the varargs helper and commit together.
        sql("INSERT INTO SCP55_VERSAO VALUES (1002)", "INSERT INTO PESSOA VALUES (1, 'Alfa', '1'), (2, 'Maria', '12345678901')",
                "INSERT INTO FORNECEDOR VALUES (1, 1), (2, 2)", "INSERT INTO LICITACAO (" + CHAVE + ", objeto, dataAbertura,"
                + " situacao, semIndicacaoValorMax, covid19) VALUES (1, 2024, 1, 4, 'Merenda', '2024-03-01', 'HOMOLOGADA', false, false),"
                + " (1, 2024, 2, 3, 'Luvas', '2024-04-01', 'ANDAMENTO', true, true), (2, 2024, 3, 4, 'Outra', null, 'ANDAMENTO', false, false)",
                "UPDATE LICITACAO SET tipoApuracao = 'PORITEM', codEntidadeOrigemCarona = 2, justificativaSolicitacao = 'Falta', dataAtualizacao = '2024-05-02 10:00' WHERE codLicitacao = 1",
                "INSERT INTO LICITACAOITEM (idLicitacaoItem, " + CHAVE + ", descricao, valorMaximo) VALUES (10, 1, 2024, 1, 4, 'Arroz', 5), (11, 1, 2024, 2, 3, 'Nitrilo', 2)",
                "INSERT INTO LICITACAOPROPOSTA (idLicitacaoProposta, idLicitacaoItem, codFornecedor, vencedora) VALUES (1, 10, 1, true), (2, 10, 2, false)",
                "INSERT INTO LICITACAOLANCE (idLicitacaoLance, codFornecedor, nrLote, nrItem, rodada, valor) VALUES (1, 1, 1, 1, 1, 450), (2, 1, 1, null, 2, 480)",
                "INSERT INTO SCP55_LICITACAOANEXO (idLicitacaoAnexo, nomeArquivo, link, arquivo) VALUES (20, 'a.pdf', null, 'do banco'), (21, null, '" + link + "', null)",
                "INSERT INTO SLCLICITACAODOCUMENTOVERSAO (idLicitacaoDocumentoVersao, nome, texto) VALUES (30, 'Edital', 'rtf')",
                "INSERT INTO CONTRATO (idContrato, codEntidade, codLicitacao, codTipoLicitacao, exercicioLicitacao, covid19) VALUES (1, 1, 1, 4, 2024, false),"
                + " (2, 1, 2, 3, 2024, true), (3, 1, 1, 3, 2024, false)");
        // The child rows are inserted without key columns; this sets the key of every row in each
        // of these tables to bidding 1, that is (1, 2024, 1, 4).
        for (String tabela : List.of("LICITACAOPROPOSTA", "LICITACAOLANCE", "SCP55_LICITACAOANEXO", "SLCLICITACAODOCUMENTOVERSAO")) {
            sql("UPDATE " + tabela + " SET (" + CHAVE + ") = (1, 2024, 1, 4)");
        }
    }

    @Test
    void formulariosListagensEValidacoes() {
        // The general controller offers only CONCORRENCIA and PREGAO, while the COVID one lists 9
        // types. Entity 2 has no 2024 exercise, so the entity options for 2024 are an empty value
        // and entity 1.
        assertEquals(List.of(List.of(CONCORRENCIA, PREGAO), 9, List.of("", 1)), List.of(valores(lic.obterFormulario(null).getTipoLicitacaoCollection()),
                covid.obterFormulario(null).getTipoLicitacaoCollection().size(), valores(covid.getEntidadesPublicaveisPorExercicio(2024, sessao))));
        LicitacoesCovid19ReportModel f = chave(null, null);
        // With no bidding or type filter, the general list shows both biddings of entity 1 but not
        // entity 2's 'Outra'. The COVID list keeps only the one flagged covid19.
        assertEquals(List.of(List.of("Merenda", "Luvas"), List.of("Luvas")), List.of(objetos(lic.listaLicitacoes(f).getCollection()),
                objetos(covid.listaLicitacoes(f).getCollection())));
        // PREGAO selects 'Merenda', whose type code is 4.
        f.setTipoLicitacao(PREGAO);
        assertEquals(List.of("Merenda"), objetos(lic.listaLicitacoes(f).getCollection()));
        f.setDtInicial(getCalendar(2, 1, 2024).getTime());
        f.setCodEntidade(null);
        // A start date without an end date is rejected by both controllers. With the entity
        // cleared, only the COVID controller also reports the missing entity, on a first line
        // joined to the next by a newline.
        assertEquals(List.of("Informe um período válido.", "Entidade é de preenchimento obrigatório.\nInforme um período válido."),
                List.of(lic.listaLicitacoes(f).getEsMensagens().toString(), covid.listaLicitacoes(f).getEsMensagens().toString()));
        f.setDtFinal(getCalendar(1, 1, 2024).getTime());
        // A start date after the end date gets its own message from processa.
        assertEquals("Data inicial e Data final com período inválido.", lic.processa(f, sessao).getEsMensagens().toString());
        f = chave(null, null);
        // Sorting by objeto descending puts 'Merenda' before 'Luvas', and a page of 2 holds the
        // whole result.
        f.getPaginacao().setOrdenacao("objeto");
        f.getPaginacao().setOrientacao("DESC");
        f.getPaginacao().setTamanhoPagina(2);
        assertEquals(List.of(List.of("Merenda", "Luvas"), List.of("Luvas")), List.of(objetos(lic.listaLicitacoesAjax(f).getPaginacao().getRegistros()),
                objetos(covid.listaLicitacoesAjax(f).getPaginacao().getRegistros())));
    }

    @Test
    void licitacaoAberta() {
        FormularioLicitacoes l = lic.obterLicitacao(chave(1, PREGAO));
        // Expected details of bidding 1: Alfa is both the winning supplier and the one with bids,
        // and both attachments are listed. Carona is true with entity 2 'Camara' as origin. Only
        // contract 1 matches the full key, since contract 3 has type code 3. The update time is
        // shown as dd/MM/yyyy HH:mm, and the losing supplier Maria's document is hidden.
        assertEquals(Arrays.asList("Arroz", "Alfa", "Alfa", 2, "Edital", true, "Camara", "Falta", 1, "02/05/2024 10:00", "Maria", null),
                Arrays.asList(l.getItens().get(0).getItem().getDescricao(), l.getFornecedoresVencedoresItens().get(0).getNome(), l.getFornecedoresComLance().get(0).getNome(),
                        l.getAnexos().size(), l.getDocumentosVersao().get(0).getNome(), l.getCarona(), l.getEntidadeOrigemCarona(), l.getJustificativaSolicitacao(),
                        l.getListaContratos().size(), l.getUltimaAtualizacao(), l.getPropostas().get(1).getNome(), l.getPropostas().get(1).getNrDocumento()));
        // Once this parameter row exists, the same proposal is expected to show Maria's document.
        sql("INSERT INTO ESPORTALPARAMETRO VALUES (1, true)");
        l = covid.obterLicitacao(chave(2, CONCORRENCIA));
        // For bidding 2 the general controller shows the item state with a note about awaiting
        // homologation, while the COVID one shows only 'Andamento'. Its maximum value is null for
        // this bidding marked semIndicacaoValorMax, and its contract is 2.
        assertEquals(Arrays.asList("12345678901", "Andamento (aguardando homologação)", "Andamento", null, 2),
                Arrays.asList(lic.obterLicitacao(chave(1, PREGAO)).getPropostas().get(1).getNrDocumento(), lic.obterLicitacao(chave(2, CONCORRENCIA))
                        .getItens().get(0).getSituacao(), l.getItens().get(0).getSituacao(), l.getItens().get(0).getValorMaximo(), l.getListaContratos().get(0).getIdContrato()));
    }

    @Test
    void documentosEAnexos() throws Exception {
        LicitacoesCovid19ReportModel f = chave(null, null);
        f.setIdLicitacaoDocumentoVersao(30);
        f.setIdLicitacaoAnexo(20);
        // Document version 30, named 'Edital', is expected to download as 'Edital.doc', and
        // attachment 20 comes from its stored bytes.
        List<String> resultados = new ArrayList<>(List.of(lic.buscaDocumento(f).getAnexo().getNome(), lic.buscaAnexoDoBancoOuDoLink(f).getNome(),
                new String(covid.buscaAnexoDoBancoOuDoLink(f).getConteudo())));
        f.setIdLicitacaoDocumentoVersao(99);
        f.setIdLicitacaoAnexo(21);
        // A missing document version yields a message instead of an attachment. Attachment 21,
        // with no stored bytes, is read from its link file.
        resultados.addAll(List.of(covid.buscaDocumento(f).getEsMensagens().toString(), new String(lic.buscaAnexoDoBancoOuDoLink(f).getConteudo())));
        assertEquals(List.of("Edital.doc", "a.pdf", "do banco", "Documento não encontrado.", "do link"), resultados);
        sql("UPDATE SCP55_LICITACAOANEXO SET link = '/nao/existe'");
        // A link to a file that does not exist makes the download throw, with the link in the
        // message.
        assertEquals("Não foi possível ler o arquivo do link : /nao/existe", assertThrows(RuntimeException.class, () -> covid.buscaAnexoDoBancoOuDoLink(f)).getMessage());
    }

    @Test
    void relatoriosEmPdf() throws Exception {
        String texto = pdf(lic.processa(chave(null, null), sessao));
        // The general report covers entity 1 only, so entity 2's 'Outra' must be absent; the COVID
        // report leaves out the non-COVID 'Merenda'.
        assertTrue(texto.contains("Merenda") && texto.contains("Luvas") && !texto.contains("Outra"), texto);
        texto = pdf(covid.processa(chave(null, null), sessao));
        assertTrue(texto.contains("COVID-19; Exercício 2024") && texto.contains("Luvas") && !texto.contains("Merenda"), texto);
        // Each pair gives an apuração type and text its bids report must show. The arguments are
        // bidding 1's key followed by 1, and every report is expected to name Alfa and 'Pregão
        // 1/2024'.
        for (String[] apuracao : new String[][]{{"PORITEM", "Item Rodada"}, {"PORLOTE", "480"}, {"PORLOTEMAIORDESCONTO", "Desconto"}}) {
            sql("UPDATE LICITACAO SET tipoApuracao = '" + apuracao[0] + "'");
            texto = textoDoPdf(covid.gerarRelatorioDetalhamentoLances(1, 2024, 1, 4, 1, sessao).getConteudo());
            assertTrue(texto.contains(apuracao[1]) && texto.contains("Lances de Alfa") && texto.contains("Pregão 1/2024"), texto);
        }
        // Bidding 2 has no bids or proposals once the setup loop moved them all to bidding 1, and
        // the controller is expected to return null here.
        assertNull(lic.gerarRelatorioDetalhamentoLances(1, 2024, 2, 3, 1, sessao));
        AbaPropostasReportModel p = new AbaPropostasReportModel();
        p.setCodEntidade(1);
        p.setExercicio(2024);
        p.setCodLicitacao(1);
        p.setCodTipoLicitacao(4);
        p.setCodFornecedor(2);
        assertTrue(pdf(covid.montarProposta(p, sessao)).contains("Propostas de Maria"));
        p.setCodLicitacao(2);
        // Proposals for bidding 2 likewise yield null.
        assertNull(lic.montarProposta(p, sessao));
    }

    /**
     * Runs every statement in one transaction, committed at the end.
     */
    private static void sql(String... comandos) {
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            for (String comando : comandos) {
                conexao.executarSql(new ConsultaComParametros().concatenar(comando));
            }
            conexao.commitTransaction();
        }
    }

    /**
     * Filter for entity 1 and exercise 2024; a null bidding number or type leaves that field
     * unset.
     */
    private static LicitacoesCovid19ReportModel chave(Integer codLicitacao, TipoLicitacaoType tipo) {
        LicitacoesCovid19ReportModel f = new LicitacoesCovid19ReportModel();
        f.setCodEntidade(1);
        f.setExercicio(2024);
        f.setCodLicitacao(codLicitacao);
        f.setTipoLicitacao(tipo);
        return f;
    }

    private static List<Object> valores(List<OpcaoParaSelect> opcoes) {
        return opcoes.stream().map(OpcaoParaSelect::getValor).toList();
    }

    /**
     * Reads the objeto of each row; every row must be a LicitacaoModel or the cast fails.
     */
    private static List<String> objetos(List<?> licitacoes) {
        return licitacoes.stream().map(l -> ((LicitacaoModel) l).getObjeto()).toList();
    }

    private static String pdf(ReportModel f) throws Exception {
        return textoDoPdf(f.getAnexo().getConteudo());
    }

}
