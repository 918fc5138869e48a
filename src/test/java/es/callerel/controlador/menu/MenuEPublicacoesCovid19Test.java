/*
 * Tests the transparency menu controller and the COVID-19 publications controller on shared seeded
 * data. The session operator is 1 ('Ana'). The menu rows form a tree where COVID-19 > Painel >
 * Publicações leads to the COVID publication groups, and action 7's access row carries 2 instead
 * of 1. Publications have start and end dates relative to CURRENT_DATE, and documents are kept
 * either as bytes or as a file link. The arvore helper flattens a menu tree into one string, so a
 * whole tree is compared at once.
 */
package es.callerel.controlador.menu;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.model.Anexo;
import es.callerel.controlador.covid19.PublicacoesCovid19Controlador;
import es.dao.*;
import es.esportal.scp.business.covid19.publicacoes.FormularioPublicacoesCovid19;
import es.utilitarios.menu.vo.*;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.*;

import java.io.IOException;
import java.nio.file.*;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MenuEPublicacoesCovid19Test extends BancoDeTeste {

    /**
     * A 100-character group name, long enough for the breadcrumb to cut it to its first 89
     * characters plus '...'.
     */
    private static final String LONGO = "Ata ".repeat(25);
    private final UsuarioSessao sessao = new UsuarioSessao();
    private final MenuControlador menu = new MenuControlador(sessao);
    private final PublicacoesCovid19Controlador covid19 = new PublicacoesCovid19Controlador();

    @BeforeEach
    void inserirMenuEPublicacoes() {
        // Menus are built for this session's operator; 'Restrita', tied to operator 2, is absent
        // from every expected tree.
        sessao.setCodigoOperador(1);
        sql("INSERT INTO OPERADOR (codOperador,nome) VALUES (1,'Ana'); INSERT INTO TRANSPARENCIAACAOCUSTOMIZADA (idAcaoCustomizada,ordem,"
                + "idAcaoPai,nmAcao,nmController,link,idAcao) VALUES (1,3,null,'Publicações',null,null,434),(2,2,null,'Despesas',null,null,null),"
                + "(3,1,null,'COVID-19',null,null,null),(5,1,3,'Painel',null,null,null),(4,1,2,'Despesa Paga','DespesaPagaController','despesaPaga',null),"
                + "(7,0,null,'Restrita',null,null,null),(6,1,5,'Publicações','PublicacoesCovid19Controller',null,null);"
                + "INSERT INTO TRANSPARENCIAACAOOPERADOR VALUES (1,1),(2,1),(3,1),(4,1),(5,1),(6,1),(7,2);"
                + "INSERT INTO SPG_GRUPOPUBLICACAO (idGrupoPublicacao,nmGrupoPublicacao,flagCovid19,dataAtualizacao) VALUES"
                + "(1,'Decretos',true,'2024-03-05 10:20'),(2,'" + LONGO + "',false,null),(4,'Futuras',true,null);"
                + "INSERT INTO SPG_PUBLICACAO (idPublicacao,idGrupoPublicacao,nmPublicacao,dsPublicacaoHtml,dtInicioPublicacao,dtVencimentoPublicacao,"
                + "codOperadorAtualizador,dataAtualizacao) VALUES (1,1,'Decreto','<p>1</p>',CURRENT_DATE-1,null,1,null),"
                + "(2,1,'Vencida','',CURRENT_DATE-9,CURRENT_DATE-1,1,null),(3,2,'Ata','',CURRENT_DATE,CURRENT_DATE,1,null),"
                + "(5,4,'Futura','',CURRENT_DATE+1,null,1,'2025-01-02 08:00');INSERT INTO SPG_PUBLICACAODOCUMENTO (idPublicacaoDocumento,idPublicacao,"
                + "nrOrdemPublicacaoDocumento,nmArquivo,dsPublicacaoDocumento,link,codOperadorAtualizador,dataAtualizacao) VALUES"
                + "(1,1,2,'decreto.pdf','%PDF1',null,1,null),(2,1,1,null,null,'decreto.pdf',1,'2024-03-06 09:00')");
    }

    @Test
    void montarMenu() {
        MenuCompletoVO completo = menu.montarMenu(4, "DespesaPagaController", null);
        // Roots appear in ordem order: COVID-19 1, Despesas 2, Publicações 3. The COVID
        // publications action gets group 'Decretos'. The Publicações root, the one with idAcao
        // set, shows the non-COVID long group under a node with a null name. Group 'Futuras',
        // whose only publication starts tomorrow, does not appear.
        assertEquals(" COVID-19( Painel( Publicações( Decretos))) Despesas( Despesa Paga) Publicações( null( " + LONGO + "))", arvore(completo.getMenus()));
        assertEquals(List.of("Despesa Paga", "despesaPaga", " > Despesas > Despesa Paga"), List.of(completo.getTitulo(), completo.getLink(), completo.getCaminho()));
        // A fresh controller given only a controller name and group 2 builds the 'Outras
        // publicações' path and cuts the long group name.
        assertEquals(" > Outras publicações > " + LONGO.substring(0, 89) + "...",
                new MenuControlador(sessao).montarMenu(null, "OutrasPublicacoesController", 2).getCaminho());
    }

    @Test
    void pesquisarMenu() {
        // The search text is upper case yet marks 'Despesa Paga', and the rest of the tree is
        // still returned.
        assertEquals(" COVID-19( Painel( Publicações( Decretos))) Despesas( Despesa Paga*) Publicações( null( " + LONGO + "))",
                arvore(menu.pesquisarMenu("PAGA").getMenus()));
    }

    @Test
    void menuDadosAbertos() {
        // Only action 4 has both a controller and a link, and only its branch appears in this
        // menu.
        assertEquals(" Despesas( Despesa Paga)", arvore(menu.menuDadosAbertos().getMenus()));
    }

    @Test
    void acessoInformacaoEEstruturaOrganizacional() {
        // Without an access-information row the flag reads false.
        assertFalse(menu.buscarFlagEstruturaOrg());
        sql("INSERT INTO TRANSPARENCIAACESSOINFORMACAO (idAcessoInformacao,link,flagEstruturaOrg) VALUES (1,'https://esic.gov.br',true)");
        assertEquals(List.of("https://esic.gov.br", true), List.of(menu.buscarLinkAcessoInformacao().getLink(), menu.buscarFlagEstruturaOrg()));
    }

    @Test
    void ultimaAtualizacao() {
        // Each expected value is the latest dataAtualizacao among the seeded rows involved. The
        // call with no arguments matches the document row. The group table gives 05/03/2024 10:20,
        // and adding the publication table brings in 02/01/2025 08:00.
        assertEquals(List.of("06/03/2024 09:00", "05/03/2024 10:20", "02/01/2025 08:00"), List.of(covid19.logDataAtualizacao(),
                covid19.logDataAtualizacao(List.of("SPG_GRUPOPUBLICACAO")), menu.logDataAtualizacao(List.of("SPG_GRUPOPUBLICACAO", "SPG_PUBLICACAO"))));
    }

    @Test
    void montarGrupoPublicacaoSoCovid19EmVigor() {
        var grupos = covid19.montarGrupoPublicacao();
        var publicacoes = grupos.get(0).getListaPublicacao();
        var anexos = publicacoes.get(0).getAnexos();
        // Only 'Decretos' is expected, because 'Ata' sits in a non-COVID group and 'Futura' starts
        // tomorrow; inside it, 'Vencida' expired yesterday. Documents come ordered by
        // nrOrdemPublicacaoDocumento, so document 2 (order 1) precedes document 1 (order 2).
        assertEquals(List.of("Decretos", 1, "Decreto", "Ana", 1, 2, 1), List.of(grupos.get(0).getNmGrupoPublicacao(), grupos.size(),
                publicacoes.get(0).getNmPublicacao(), publicacoes.get(0).getNmOperadorAtualizador(), publicacoes.size(),
                anexos.get(0).getIdAnexo(), anexos.get(1).getIdAnexo()));
        assertEquals("<p>1</p>", covid19.buscarDescricao(1));
    }

    @Test
    void documentoDoBancoOuDoArquivoDoLink() throws Exception {
        // Document 1 has bytes stored, so they are returned under its file name.
        assertEquals("decreto.pdf %PDF1", anexo(1));
        // Document 2 holds only the relative link 'decreto.pdf', and reading it is expected to
        // fail with that link in the message.
        assertEquals("Não foi possível ler o arquivo do link : decreto.pdf", assertThrows(ExceptionBusiness.class, () -> anexo(2)).getMessage());
        Path arquivo = Files.write(Files.createTempFile("decreto", ".pdf"), "%PDF2".getBytes());
        // The link is stored with spaces around the path, yet it is still expected to be read,
        // with the attachment named after the file.
        sql("UPDATE SPG_PUBLICACAODOCUMENTO SET link = ' " + arquivo + " ' WHERE idPublicacaoDocumento = 2");
        assertEquals(arquivo.getFileName() + " %PDF2", anexo(2));
        Files.delete(arquivo);
    }

    /**
     * Fetches one document through the controller and returns its name and content text joined by
     * a space.
     */
    private String anexo(int id) throws IOException {
        var formulario = new FormularioPublicacoesCovid19();
        formulario.setIdAnexo(id);
        Anexo anexo = covid19.buscarDocumentoAnexoOuDocumentoDoLink(formulario);
        return anexo.getNome() + " " + new String(anexo.getConteudo());
    }

    private static void sql(String comandos) {
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            conexao.executarSql(new ConsultaComParametros().concatenar(comandos));
            conexao.commitTransaction();
        }
    }

    /** Os nomes da arvore, com as opcoes entre parenteses e * nos achados da pesquisa. */
    private static String arvore(List<MenuVO> menus) {
        // Each name gets a leading space and each non-empty option list is wrapped in parentheses,
        // so Despesas with one child yields ' Despesas( Despesa Paga)'.
        String texto = "";
        for (MenuVO menu : menus) {
            texto += " " + menu.getNome() + (menu.getPesquisaEncontrada() ? "*" : "") + (menu.getOpcoes().isEmpty() ? "" : "(" + arvore(menu.getOpcoes()) + ")");
        }
        return texto;
    }

}
