/*
 * Tests five contract report controllers (general, per contract, COVID-19 per contract, by date
 * and by supplier) on data seeded again before every test. The seed holds one entity, two people,
 * one supplier, three contracts (the third in another entity), an amending act, a responsible
 * person, a document, an item, three attachments and two zipped notes. The attachments come from
 * three sources: one held in the database, one at a link to a real temporary file, and one at a
 * missing path. The tests cover forms and exercise options, listings and their filters, PDF
 * reports, downloads of documents, attachments and notes, and the business exceptions and
 * validation messages. The helpers at the end fill in the common filters and turn results into
 * lists, texts or zipped bytes.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.*;
import es.callerel.controlador.covid19.ContratosPorContratoCovid19Controlador;
import es.dao.*;
import es.esportal.scp.business.covid19.contrato.ContratoPorContratoCovid19ReportModel;
import es.esportal.scp.business.licitacoescontratoscompras.*;
import es.sgpm.model.TipoLicitacaoType;
import es.slc.model.ContratoModel;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.*;

import static es.brucutu.utils.TreatDate.getCalendar;
import static org.junit.jupiter.api.Assertions.*;

class ContratosControladoresTest extends BancoDeTeste {

    private final ContratosControlador contratos = new ContratosControlador();
    private final ContratosPorContratoControlador porContrato = new ContratosPorContratoControlador();
    private final ContratosPorContratoCovid19Controlador covid = new ContratosPorContratoCovid19Controlador();
    private final ContratosDataControlador data = new ContratosDataControlador();
    private final ContratosFornecedorControlador fornecedor = new ContratosFornecedorControlador();
    private final UsuarioSessao sessao = new UsuarioSessao();

    @BeforeEach
    void inserirContratos() throws Exception {
        inserir(entidade(1, "Prefeitura", true, 2024));
        // Writes "do link" to a real temporary file, so attachment 21 can be read from its path;
        // attachment 22 points to a path that does not exist.
        String link = Files.write(Files.createTempFile("anexo", ".pdf"), "do link".getBytes()).toString();
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            // The UPDATE gives every contract the same exercise, act type 'C', value 9 and
            // supplier. It sets `codTipoLicitacao` to the id plus 2, which is 3, 4 and 5 for
            // contracts 1, 2 and 3.
            for (String sql : new String[]{"INSERT INTO SCP55_VERSAO VALUES (1020)",
                    "INSERT INTO PESSOA (codPessoa, nome, nrDocumento) VALUES (1, 'Alfa', '12345678000190'), (2, 'Maria', '12345678901')",
                    "INSERT INTO FORNECEDOR VALUES (1, 1)", "INSERT INTO CONTRATO (idContrato, codEntidade, objeto, dtAssinatura, covid19, codLicitacao)"
                    + " VALUES (1, 1, 'Merenda', '2024-02-10', false, 7), (2, 1, 'Luvas', '2024-03-10', true, 0), (3, 2, 'Outra', '2024-02-10', true, 0)",
                    "UPDATE CONTRATO SET exercicio = 2024, tpAto = 'C', valor = 9, inicioVigencia = dtAssinatura, fimVigencia = '2024-12-31', codFornecedor = 1, codTipoLicitacao = idContrato + 2",
                    "INSERT INTO CONTRATOATO (idContratoAto, idContrato) VALUES (10, 1)", "INSERT INTO CONTRATORESPONSAVEL VALUES (1, 1, 'Fiscal', 2)",
                    "INSERT INTO CONTRATODOCUMENTO (idContratoDocumento, idContrato, nome, bytes) VALUES (1, 1, 'doc', 'texto')",
                    "INSERT INTO CONTRATOITEM (idContratoItem, idContrato, descricao) VALUES (1, 2, 'N95')",
                    "INSERT INTO CONTRATOANEXO (idContratoAnexo, idContrato, idContratoAto, link, arquivo) VALUES"
                    + " (20, 1, null, null, 'do banco'), (21, 1, 10, '" + link + "', null), (22, 1, null, '/nao/existe', null)"}) {
                conexao.executarSql(new ConsultaComParametros().concatenar(sql));
            }
            // The zipped notes are bound as named parameters: note 30 belongs to contract 1 itself
            // and note 31 to its act 10.
            conexao.executarSql(new ConsultaComParametros().concatenar("INSERT INTO SCP55_AEDDOCUMENTOPDF (idAedDocumentoPdf, idContrato,"
                    + " idContratoAto, documento) VALUES (30, 1, null, :c), (31, 1, 10, :a)").adicionarParametro("c", zip("nota")).adicionarParametro("a", zip("do ato")));
            conexao.commitTransaction();
        }
    }

    @Test
    void formulariosEExercicios() {
        // Expects the first responsibility option "Fiscal", three and two exercise-filter options
        // for the per-contract and COVID forms, one entity, and the entity name filled in by the
        // date form.
        assertEquals(List.of("Fiscal", 3, 2, 1, "Prefeitura"), List.of(contratos.obterFormulario(null).getTipoResponsabilidadeCollection().get(0).getValor(),
                porContrato.obterFormulario(null).getTipoFiltroExercicio().size(), covid.obterFormulario(null).getTipoFiltroExercicio().size(),
                fornecedor.obterFormulario(null).getEntidades().size(), data.obterFormulario(daEntidade1Em2024(new ContratoExercicioDataReportModel())).getDsEntidade()));
        for (List<OpcaoParaSelect> opcoes : List.of(contratos.getExerciciosValidos(1), porContrato.getExerciciosValidos(1),
                covid.getExerciciosValidos(1), data.getExerciciosValidos(1), fornecedor.getExerciciosValidos(1))) {
            // Every controller offers a blank option followed by the only exercise, 2024.
            assertEquals(List.of("", 2024), opcoes.stream().map(OpcaoParaSelect::getValor).toList());
        }
    }

    @Test
    void listagensEContratoAberto() {
        ContratoReportModel f = daEntidade1Em2024(new ContratoReportModel());
        // The CPF is given with punctuation, while the stored document is digits only.
        f.setNrDocumentoPessoa("123.456.789-01");
        // Contract 3 belongs to entity 2, so only contracts 1 and 2 are listed.
        assertEquals(List.of(1, 2), ids(contratos.listaContratos(f)));
        // `buscaPessoa` resolves the person from the document; the occupant listing then returns
        // only contract 1.
        assertEquals(List.of(1), ids(contratos.listaContratosOcupante(contratos.buscaPessoa(f))));
        f.setCodPessoa(1);
        assertEquals(List.of(1, 2), ids(contratos.listaContratosFornecedor(f)));
        f.setIdContrato(1);
        ContratoModelView aberto = contratos.buscaContratoFornecedor(f);
        // The opened contract carries act 10 as its amendment and all three of its attachments,
        // 20, 21 and 22.
        assertEquals(List.of(10, 3), List.of(aberto.getAditivos().get(0).getIdContratoAto(), aberto.getAnexos().size()));
        assertEquals("Maria", contratos.adicionarResponsaveis(f).getResponsaveis().get(0).getPessoa().getNome());

        ContratoPorContratoReportModel p = daEntidade1Em2024(new ContratoPorContratoReportModel());
        // A start-of-validity filter of `getCalendar(1, 3, 2024)` keeps contract 2 (from
        // 2024-03-10) and drops contract 1 (from 2024-02-10).
        p.setInicioVigencia(getCalendar(1, 3, 2024).getTime());
        assertEquals(List.of(2), ids(porContrato.listaContratos(p)));
        p = new ContratoPorContratoReportModel();
        // A fresh model with no entity or exercise, filtered by bidding origin with code 7, still
        // finds contract 1, the only contract with `codLicitacao` 7.
        p.setOrigemLicitacao(true);
        p.setCodLicitacaoContrato(7);
        p.setIdContrato(1);
        assertEquals(List.of(1), ids(porContrato.listaContratos(p)));
        assertEquals(10, porContrato.listaContratoAditivos(p).getContrato().getAditivos().get(0).getIdContratoAto());
        assertEquals("Fiscal", porContrato.adicionarResponsaveis(p).getResponsaveis().get(0).getTpResponsabilidade());
        ContratoPorContratoCovid19ReportModel c = daEntidade1Em2024(new ContratoPorContratoCovid19ReportModel());
        // Contract 3 is also COVID-19 but belongs to entity 2, so only contract 2 remains.
        assertEquals(List.of(2), ids(covid.listaContratos(c)));
        c.setIdContrato(2);
        assertEquals("N95", covid.adicionarItens(c).getItensContrato().get(0).getDescricao());
        assertEquals("Luvas", covid.listaContratoAditivos(c).getContrato().getContrato().getObjeto());
    }

    @Test
    void modalidadeEscolhidaNoFormulario() {
        // Takes the third modality option; only contract 1 (type 3) matches it, so the COVID
        // listing, which holds only contract 2 (type 4), comes back empty.
        Object concorrencia = contratos.obterFormulario(null).getTipoLicitacaoCollection().get(2).getValor();
        ContratoReportModel f = daEntidade1Em2024(new ContratoReportModel());
        ContratoPorContratoReportModel p = daEntidade1Em2024(new ContratoPorContratoReportModel());
        ContratoPorContratoCovid19ReportModel c = daEntidade1Em2024(new ContratoPorContratoCovid19ReportModel());
        for (ContratoReportModel m : List.of(f, p, c)) m.setTipoLicitacao((TipoLicitacaoType) concorrencia);
        assertEquals(List.of(List.of(1), List.of(1), List.of()), List.of(ids(contratos.listaContratos(f)), ids(porContrato.listaContratos(p)), ids(covid.listaContratos(c))));
    }

    @Test
    void relatoriosEmPdf() throws Exception {
        String texto = pdf(contratos.imprimirContrato(daEntidade1Em2024(new ContratoReportModel()), sessao));
        assertTrue(texto.contains("Merenda") && texto.contains("Luvas") && !texto.contains("Outra"), texto);
        ContratoReportModel f = daEntidade1Em2024(new ContratoReportModel());
        // The CNPJ is given formatted, while Alfa's document is stored as digits only.
        f.setNrDocumento("12.345.678/0001-90");
        assertTrue(pdf(fornecedor.processa(fornecedor.buscaFornecedor(f), sessao)).contains("Contratos do fornecedor Alfa"));
        ContratoExercicioDataReportModel d = daEntidade1Em2024(new ContratoExercicioDataReportModel());
        assertEquals(List.of(List.of("2024"), List.of("10/02/2024", "10/03/2024"), List.of("02/2024", "03/2024")),
                List.of(periodos(data.listaContratosAno(d)), periodos(data.listaContratosDia(d)), periodos(data.listaContratosMes(d))));
        texto = pdf(data.imprimirContrato(d, sessao));
        // The March report covers one contract worth 9, the value set by the UPDATE.
        assertTrue(texto.contains("Contratos de 03/2024") && texto.contains("1 contrato(s), total 9"), texto);
    }

    @Test
    void documentosAnexosENotas() throws Exception {
        ContratoReportModel f = new ContratoReportModel();
        f.setIdContrato(1);
        f.setIdContratoAnexo(20);
        // The document download is named "doc" plus ".doc"; the note is the unzipped content of
        // note 30; attachment 20 is served from its stored bytes.
        assertEquals(List.of("doc.doc", "nota", "do banco"), List.of(contratos.buscaDocumento(f).getAnexo().getNome(),
                texto(contratos.buscaNotaContratoAed(f)), texto(contratos.buscaAnexoDoBancoOuDoLink(f))));
        f.setIdContrato(2);
        f.setIdContratoAto(10);
        f.setIdContratoAnexo(21);
        // Contract 2 has no document, so a message is set instead of an attachment; attachment 21
        // is read from the temporary file, and note 31 is the one tied to act 10.
        assertEquals(List.of("Documento não encontrado.", "do link", "do ato"), List.of(contratos.buscaDocumento(f).getEsMensagens().toString(),
                texto(contratos.buscaAnexoDoBancoOuDoLink(f)), texto(contratos.buscaNotaContratoAditivoAed(f))));

        ContratoPorContratoCovid19ReportModel c = new ContratoPorContratoCovid19ReportModel();
        c.setIdContrato(1);
        c.setIdContratoAto(10);
        c.setIdContratoAnexo(22);
        c.setIdContratoAnexoAto(21);
        // Unlike the general controller, the COVID `buscaDocumento` returns the attachment
        // directly, so the name is read without `getAnexo()`.
        assertEquals(List.of("do ato", "doc.doc", "do link"), List.of(texto(porContrato.buscaNotaContratoAditivoAed(c)),
                covid.buscaDocumento(c).getNome(), texto(covid.buscaAnexoAtoDoBancoOuDoLink(c))));
        // Attachment 22's path does not exist, so the per-contract controller throws a business
        // exception naming the path.
        erro("Não foi possível ler o arquivo do link : /nao/existe", () -> porContrato.buscaAnexoDoBancoOuDoLink(c));
        erro("Documento não encontrado.", () -> porContrato.buscaDocumentoAto(c));
        c.setIdContrato(2);
        // Contract 2 has no AED note, so an exception is thrown rather than an empty attachment.
        erro("Não existe Nota para esse contrato.", () -> covid.buscaNotaContratoAed(c));
    }

    @Test
    void validacoes() {
        // An empty form collects all three messages in order, joined by line breaks.
        assertEquals("Entidade é de preenchimento obrigatório.\nExercício é de preenchimento obrigatório.\nSelecionar pelo menos uma das opções",
                contratos.listaContratosOcupante(new ContratoReportModel()).getEsMensagens().toString());
        ContratoExercicioDataReportModel d = daEntidade1Em2024(new ContratoExercicioDataReportModel());
        // An empty act-type list alone triggers the "pick at least one option" message.
        d.setTpAto(List.of());
        assertEquals("Selecionar pelo menos uma das opções", data.listaContratosAno(d).getEsMensagens().toString());
        ContratoPorContratoReportModel p = daEntidade1Em2024(new ContratoPorContratoReportModel());
        p.setInicioVigencia(getCalendar(1, 5, 2024).getTime());
        p.setAteInicioVigencia(getCalendar(1, 4, 2024).getTime());
        // A start range that ends before it begins is rejected by `validarRequisicao` without
        // running the listing.
        assertEquals("A data até início da vigência deve ser igual ou posterior à data inicial.", porContrato.validarRequisicao(p).toString());
        p.setFimVigencia(getCalendar(1, 1, 2023).getTime());
        p.setAteFimVigencia(getCalendar(1, 1, 2022).getTime());
        // Adding an inverted end-of-validity range as well raises the listing's message count to
        // four.
        assertEquals(4, porContrato.listaContratos(p).getEsMensagens().listarMensagens().size());
        ContratoReportModel f = daEntidade1Em2024(new ContratoReportModel());
        f.setCodFornecedor(9);
        // Supplier 9 does not exist, so no PDF is produced and the form carries "Sem dados para
        // processar." instead.
        assertEquals("Sem dados para processar.", fornecedor.processa(f, sessao).getEsMensagens().toString());
    }

    private static <T extends ReportModel> T daEntidade1Em2024(T f) {
        f.setCodEntidade(1);
        f.setExercicio(2024);
        // Only these two model types have an act-type filter; setting it to "C" matches the
        // `tpAto` every seeded contract received.
        if (f instanceof ContratoReportModel c) c.setTpAto(List.of("C"));
        if (f instanceof ContratoExercicioDataReportModel d) d.setTpAto(List.of("C"));
        return f;
    }

    private static List<Integer> ids(ContratoReportModel f) {
        // Assumes every element of the collection is a `ContratoModel`.
        return f.getCollection().stream().map(ContratoModel::getIdContrato).toList();
    }

    private static List<String> periodos(ContratoExercicioDataReportModel f) {
        return f.getCollection().stream().map(g -> ((ContratoExercicioDataReportModel) g).getPeriodo()).toList();
    }

    private static void erro(String mensagem, Executable chamada) {
        // `assertThrows` fails unless an `ExceptionBusiness` is thrown, and it returns the
        // exception so its message can be compared.
        assertEquals(mensagem, assertThrows(ExceptionBusiness.class, chamada).getMessage());
    }

    private static String pdf(ReportModel f) throws Exception {
        return textoDoPdf(f.getAnexo().getConteudo());
    }

    private static String texto(Anexo anexo) {
        // Decodes with the platform's default charset, which is enough for the ASCII test
        // contents.
        return new String(anexo.getConteudo());
    }

    private static byte[] zip(String texto) throws Exception {
        ByteArrayOutputStream zipado = new ByteArrayOutputStream();
        // The stream must be closed before `toByteArray`, because closing it writes the end of the
        // archive; it holds a single entry, "nota.pdf".
        try (ZipOutputStream zip = new ZipOutputStream(zipado)) {
            zip.putNextEntry(new ZipEntry("nota.pdf"));
            zip.write(texto.getBytes());
        }
        return zipado.toByteArray();
    }

}
