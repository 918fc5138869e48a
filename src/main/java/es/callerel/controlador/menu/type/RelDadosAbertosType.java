/*
 * Each constant holds a controller name in descricao, and listaDescricoes is the only way to read
 * it.
 */
package es.callerel.controlador.menu.type;

import java.util.ArrayList;
import java.util.List;

/**
 * As telas (o nmController das acoes do menu) cujos relatorios o portal oferece como dados abertos.
 */
public enum RelDadosAbertosType {

    CONTAS_CONTABEIS("ContasContabeisController"),
    CONTAS_RECEITA("ContasReceitaController"),
    NATUREZAS_DESPESA("NaturezasDespesaController"),
    DESPESA_PAGA("DespesaPagaController"),
    DESPESA_EMPENHADA_A_PAGAR("DespesaEmpenhadaAPagarController"),
    PAGAMENTOS("PagamentosController"),
    EXTRATO_FORNECEDOR("ExtratoFornecedorController"),
    SALDO_CREDORES_A_PAGAR("SaldoCredoresAPagarController"),
    TRANSFERENCIAS_TERCEIROS("TransferenciasTerceirosController"),
    LICITACOES("LicitacoesController"),
    CONTRATOS("ContratosController");

    /**
     * Despite the field's name, it holds a controller name, not display text.
     */
    private final String descricao;

    RelDadosAbertosType(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Builds a new list on each call with the 11 controller names in declaration order, from
     * ContasContabeisController to ContratosController, so callers may change it freely.
     */
    public static List<String> listaDescricoes() {
        List<String> descricoes = new ArrayList<>();
        for (RelDadosAbertosType tipo : values()) {
            descricoes.add(tipo.descricao);
        }
        return descricoes;
    }

}
