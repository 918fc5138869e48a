/*
 * Tests the three plan-of-accounts report controllers (accounting, revenue and expense) against a
 * test database seeded before every test with three entities and four accounts. For each
 * controller the tests check the form's exercise and entity lists, the entity select options, the
 * PDF that `processa` builds, and the error path when exercise or entity is missing. The form
 * tests feed a model back into `obterFormulario` after setting an exercise, because the entity
 * list depends on that exercise. The helpers at the end build account models and reduce controller
 * results to plain lists so each assertion compares simple values.
 */
package es.callerel.controlador.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.BancoDeTeste;
import es.esportal.scp.business.cadastro.ListaPlanoContasDespesaReportModel;
import es.esportal.scp.business.cadastro.ListaPlanoContasReceitaReportModel;
import es.esportal.scp.business.cadastro.ListaPlanoContasReportModel;
import es.esportal.scp.types.TpPlanoContasType;
import es.scp55.model.Scp55PlanoContasModel;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static es.esportal.scp.types.TpPlanoContasType.CONTABIL;
import static es.esportal.scp.types.TpPlanoContasType.DESPESA;
import static es.esportal.scp.types.TpPlanoContasType.RECEITA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Inherits `inserir`, `entidade` and `textoDoPdf` from `BancoDeTeste`; the seed rows are recreated
 * before each test, so tests do not depend on one another.
 */
class PlanoContasControladoresTest extends BancoDeTeste {

    private final UsuarioSessao sessao = new UsuarioSessao();

    @BeforeEach
    void inserirPlanos() {
        // Entity 3 is the only one with exercise 2025 and the only one passed `false`; the tests
        // expect 2025 to appear nowhere, neither in the exercise lists nor with any entity.
        // Account 2 is in 2023 and accounts 3 and 4 are other plan types, so each PDF test can
        // check that they are left out.
        inserir(entidade(1, "Prefeitura de Exemplo", true, 2023, 2024),
                entidade(2, "Câmara de Exemplo", true, 2023),
                entidade(3, "Autarquia sem Licença", false, 2025),
                conta(1, 2024, CONTABIL, "1.1.1.1.1.01", "Caixa e Equivalentes"),
                conta(1, 2023, CONTABIL, "1.1.1.1.1.02", "Conta de Outro Exercício"),
                conta(1, 2024, RECEITA, "1.1.1.2.50.0.1", "Imposto Predial e Territorial Urbano"),
                conta(1, 2024, DESPESA, "3.1.90.11", "Vencimentos e Vantagens Fixas"));
    }

    @Test
    void contasContabeisObterFormularioTrazExerciciosEEntidadesDoExercicio() {
        ContasContabeisControlador controlador = new ContasContabeisControlador();
        ListaPlanoContasReportModel formulario = controlador.obterFormulario(null, sessao);
        // The exercises come newest first, and 2025 is absent even though entity 3 declares it.
        assertEquals(List.of(2024, 2023), formulario.getExerciciosValidos());
        // With no form passed in, no exercise is chosen yet, so the entity list is left null
        // rather than empty.
        assertNull(formulario.getEntidades());

        formulario.setExercicio(2024);
        // Only entity 1 lists 2024, so setting that exercise narrows the entities to one name.
        assertEquals(List.of("Prefeitura de Exemplo"), nomes(controlador.obterFormulario(formulario, sessao).getEntidades()));
    }

    @Test
    void contasContabeisEntidadesPublicaveisComOpcaoEmBrancoPrimeiro() {
        List<OpcaoParaSelect> opcoes = new ContasContabeisControlador().getEntidadesPublicaveisPorExercicio(2023, sessao);
        // The blank option comes first, then the entities by label: "Câmara" (value 2) sorts
        // before "Prefeitura" (value 1), which matches the name order in the revenue form test.
        assertEquals(Arrays.asList("", 2, 1), valores(opcoes));
        assertEquals("Câmara de Exemplo", opcoes.get(1).getRotulo());
    }

    @Test
    void contasContabeisProcessaGeraPdfComAsContasContabeisDoExercicio() throws Exception {
        String texto = pdf(new ContasContabeisControlador().processa(daEntidade1Em2024(new ListaPlanoContasReportModel()), sessao));
        assertTrue(texto.contains("1.1.1.1.1.01") && texto.contains("Caixa e Equivalentes"), texto);
        assertTrue(texto.contains("Prefeitura de Exemplo - Exercício 2024"), texto);
        // The PDF must keep only accounting-plan accounts of entity 1 in 2024, so the 2023 account
        // and the revenue and expense accounts must all be missing.
        assertFalse(texto.contains("Outro Exercício") || texto.contains("Imposto") || texto.contains("Vencimentos"), texto);
    }

    @Test
    void contasReceitaObterFormularioTrazExerciciosEEntidadesDoExercicio() {
        ListaPlanoContasReceitaReportModel formulario = new ListaPlanoContasReceitaReportModel();
        formulario.setExercicio(2023);
        formulario = new ContasReceitaControlador().obterFormulario(formulario, sessao);
        assertEquals(List.of(2024, 2023), formulario.getExerciciosValidos());
        assertEquals(List.of("Câmara de Exemplo", "Prefeitura de Exemplo"), nomes(formulario.getEntidades()));
    }

    @Test
    void contasReceitaEntidadesPublicaveisComOpcaoEmBrancoPrimeiro() {
        assertEquals(Arrays.asList("", 1), valores(new ContasReceitaControlador().getEntidadesPublicaveisPorExercicio(2024, sessao)));
    }

    @Test
    void contasReceitaProcessaGeraPdfComAsContasDeReceita() throws Exception {
        String texto = pdf(new ContasReceitaControlador().processa(daEntidade1Em2024(new ListaPlanoContasReceitaReportModel()), sessao));
        assertTrue(texto.contains("Plano de Contas da Receita") && texto.contains("Imposto Predial e Territorial Urbano"), texto);
        assertFalse(texto.contains("Caixa"), texto);
    }

    @Test
    void naturezasDespesaObterFormularioTrazExerciciosEEntidadesDoExercicio() {
        ListaPlanoContasDespesaReportModel formulario = new ListaPlanoContasDespesaReportModel();
        formulario.setExercicio(2025);
        formulario = new NaturezasDespesaControlador().obterFormulario(formulario, sessao);
        assertEquals(List.of(2024, 2023), formulario.getExerciciosValidos());
        // For 2025 the only candidate is entity 3, which is excluded, so the list is empty but not
        // null.
        assertEquals(List.of(), nomes(formulario.getEntidades()));
    }

    @Test
    void naturezasDespesaEntidadesPublicaveisComOpcaoEmBrancoPrimeiro() {
        assertEquals(Arrays.asList(""), valores(new NaturezasDespesaControlador().getEntidadesPublicaveisPorExercicio(2025, sessao)));
    }

    @Test
    void naturezasDespesaProcessaGeraPdfComAsNaturezasDeDespesa() throws Exception {
        String texto = pdf(new NaturezasDespesaControlador().processa(daEntidade1Em2024(new ListaPlanoContasDespesaReportModel()), sessao));
        assertTrue(texto.contains("3.1.90.11") && texto.contains("Vencimentos e Vantagens Fixas"), texto);
        assertFalse(texto.contains("Imposto"), texto);
    }

    @Test
    void processaSemExercicioOuEntidadeDevolveOErroSemPdf() {
        ListaPlanoContasReportModel contabeis = new ListaPlanoContasReportModel();
        contabeis.setCodEntidade(1);
        assertErros(new ContasContabeisControlador().processa(contabeis, sessao), "Exercício");

        ListaPlanoContasReceitaReportModel receita = new ListaPlanoContasReceitaReportModel();
        receita.setExercicio(2024);
        assertErros(new ContasReceitaControlador().processa(receita, sessao), "Entidade");

        assertErros(new NaturezasDespesaControlador().processa(new ListaPlanoContasDespesaReportModel(), sessao), "Exercício", "Entidade");
    }

    /**
     * Generic so the caller gets back its own model subtype, ready to pass straight to `processa`.
     */
    private static <T extends ListaPlanoContasReportModel> T daEntidade1Em2024(T formulario) {
        formulario.setExercicio(2024);
        formulario.setCodEntidade(1);
        return formulario;
    }

    private static String pdf(ListaPlanoContasReportModel formulario) throws Exception {
        return textoDoPdf(formulario.getAnexo().getConteudo());
    }

    /**
     * Checks that no attachment was built, that the number of messages equals the number of
     * fields, and that message i is an error whose text starts with `campos[i]`, so the order of
     * the arguments matters.
     */
    private static void assertErros(ListaPlanoContasReportModel formulario, String... campos) {
        assertNull(formulario.getAnexo());
        assertEquals(campos.length, formulario.getEsMensagens().listarMensagens().size());
        for (int i = 0; i < campos.length; i++) {
            assertTrue(formulario.getEsMensagens().listarMensagens().get(i).isErro());
            assertTrue(formulario.getEsMensagens().listarMensagens().get(i).getMensagem().startsWith(campos[i]));
        }
    }

    /**
     * Only builds the model; the row reaches the database when it is passed to `inserir`.
     */
    private static Scp55PlanoContasModel conta(int codEntidade, int exercicio, TpPlanoContasType tpPlano, String codigo, String descricao) {
        Scp55PlanoContasModel conta = new Scp55PlanoContasModel();
        conta.setCodEntidade(codEntidade);
        conta.setExercicio(exercicio);
        conta.setTpPlano(tpPlano);
        conta.setCodigo(codigo);
        conta.setDescricao(descricao);
        return conta;
    }

    private static List<String> nomes(Collection<?> entidades) {
        List<String> nomes = new ArrayList<>();
        for (Object entidade : entidades) {
            // The cast assumes every element is an `EntidadeModel`; any other element type would
            // throw `ClassCastException`.
            nomes.add(((EntidadeModel) entidade).getNome());
        }
        return nomes;
    }

    /**
     * Collects the raw values: the blank option's value is the empty string while entity options
     * hold integers, which is why the list is `List<Object>`.
     */
    private static List<Object> valores(List<OpcaoParaSelect> opcoes) {
        List<Object> valores = new ArrayList<>();
        for (OpcaoParaSelect opcao : opcoes) {
            valores.add(opcao.getValor());
        }
        return valores;
    }

}
