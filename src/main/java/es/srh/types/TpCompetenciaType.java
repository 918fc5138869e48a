/*
 * Enum of the twelve months with Portuguese names, used to build select options whose values are
 * month numbers rather than constants.
 */
package es.srh.types;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

public enum TpCompetenciaType {

    JANEIRO("Janeiro"), FEVEREIRO("Fevereiro"), MARCO("Março"), ABRIL("Abril"), MAIO("Maio"), JUNHO("Junho"),
    JULHO("Julho"), AGOSTO("Agosto"), SETEMBRO("Setembro"), OUTUBRO("Outubro"), NOVEMBRO("Novembro"), DEZEMBRO("Dezembro");

    private final String description;

    TpCompetenciaType(String description) {
        this.description = description;
    }

    /** O numero e o nome de cada mes. */
    public static List<OpcaoParaSelect> getOpcoes() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (TpCompetenciaType mes : values()) {
            // ordinal()+1 turns declaration order into calendar numbers: JANEIRO (ordinal 0) gives
            // 1 and DEZEMBRO gives 12. The constants must therefore stay in calendar order.
            opcoes.add(new OpcaoParaSelect(mes.ordinal() + 1, mes.description));
        }
        return opcoes;
    }

}
