package es.slc.types;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * Como o exercicio filtra os contratos: os celebrados no exercicio, os vigentes nele ou ambos.
 */
public enum TpExercicioContratoType {

    CELEBRADOS("Celebrados no exercício"),
    VIGENTES("Vigentes no exercício"),
    TODOS("Celebrados ou vigentes no exercício");

    private final String description;

    TpExercicioContratoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /** Os celebrados e os vigentes, sem a opcao que junta os dois. */
    public static List<OpcaoParaSelect> getOpcoesParaSelect() {
        List<OpcaoParaSelect> opcoes = getTodasOpcoesParaSelect();
        opcoes.remove(TODOS.ordinal());
        return opcoes;
    }

    public static List<OpcaoParaSelect> getTodasOpcoesParaSelect() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (TpExercicioContratoType tipo : values()) {
            opcoes.add(new OpcaoParaSelect(tipo, tipo.getDescription()));
        }
        return opcoes;
    }

}
