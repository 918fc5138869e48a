/*
 * Two-value switch for the periodic PTI send, each constant with a display label; getOpcoes turns
 * the constants into select options.
 */
package es.ixnenor.types;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

/** Se o envio periodico ao PTI esta ativo. */
public enum TpPtiAtividadeType {

    ATIVO("Ativo"),
    INATIVO("Inativo");

    private final String description;

    TpPtiAtividadeType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    public static List<OpcaoParaSelect> getOpcoes() { return TreatTypes.getListTypes(TpPtiAtividadeType.class); }

}
