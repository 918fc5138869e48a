/*
 * The two A4 page layouts a report can use, each with the label shown to the user.
 * getValuesOpcaoParaSelect turns the constants into select options through TreatTypes.
 */
package es.esportal.scp.types;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

public enum TpFormularioA4Type {

    RETRATO("A4 retrato"),
    PAISAGEM("A4 paisagem");

    private final String description;

    TpFormularioA4Type(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    public static List<OpcaoParaSelect> getValuesOpcaoParaSelect() { return TreatTypes.getListTypes(TpFormularioA4Type.class); }

}
