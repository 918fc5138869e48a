/*
 * Enum of contract situations with display labels. getOpcoesParaSelect turns every constant into
 * an OpcaoParaSelect that pairs the constant with its label.
 */
package es.slc.types;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * A situacao de um contrato.
 */
public enum TpSituacaoContratoType {

    VIGENTE("Vigente"),
    ENCERRADO("Encerrado"),
    RESCINDIDO("Rescindido");

    private final String description;

    TpSituacaoContratoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /**
     * Builds a fresh list on each call, in declaration order (VIGENTE, ENCERRADO, RESCINDIDO), so
     * callers may modify it.
     */
    public static List<OpcaoParaSelect> getOpcoesParaSelect() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (TpSituacaoContratoType situacao : values()) {
            opcoes.add(new OpcaoParaSelect(situacao, situacao.getDescription()));
        }
        return opcoes;
    }

}
