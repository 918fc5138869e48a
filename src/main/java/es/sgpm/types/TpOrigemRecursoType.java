/*
 * Three resource origins, each with a display label. getOpcoes turns the constants into select
 * options through TreatTypes.
 */
package es.sgpm.types;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

/** A origem do recurso de uma transferencia voluntaria. */
public enum TpOrigemRecursoType {

    PROPRIO("Próprio"),
    ESTADUAL("Estadual"),
    FEDERAL("Federal");

    private final String description;

    TpOrigemRecursoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /**
     * Delegates to TreatTypes.getListTypes with this enum's class.
     */
    public static List<OpcaoParaSelect> getOpcoes() { return TreatTypes.getListTypes(TpOrigemRecursoType.class); }

}
