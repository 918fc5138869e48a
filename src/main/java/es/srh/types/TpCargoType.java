/*
 * Enum of position types with labels. getOpcoes maps each constant to an OpcaoParaSelect, with the
 * constant as the value and the label as the text.
 */
package es.srh.types;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

public enum TpCargoType {

    EFETIVO("Efetivo"),
    COMISSIONADO("Comissionado"),
    TEMPORARIO("Temporário"),
    ELETIVO("Eletivo");

    private final String description;

    TpCargoType(String description) {
        this.description = description;
    }

    /**
     * description has no getter, so the label is reachable only through these options; a fresh
     * list is built in declaration order.
     */
    public static List<OpcaoParaSelect> getOpcoes() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (TpCargoType tipo : values()) {
            opcoes.add(new OpcaoParaSelect(tipo, tipo.description));
        }
        return opcoes;
    }

}
