/*
 * Five transfer instruments, each with a display label. Scp55SubvencaoSocialModel stores the
 * chosen constant by name, so the database keeps a constant's name, not its position.
 */
package es.sgpm.types;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

/** O instrumento de uma transferencia voluntaria, contrato ou parceria. */
public enum TpTransferenciaSubvencaoType {

    SUBVENCAO_SOCIAL("Subvenção social"),
    CONVENIO("Convênio"),
    TERMO_COLABORACAO("Termo de colaboração"),
    TERMO_FOMENTO("Termo de fomento"),
    ACORDO_COOPERACAO("Acordo de cooperação");

    private final String description;

    TpTransferenciaSubvencaoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /**
     * Select options for these five constants, built by TreatTypes.getListTypes from the enum
     * class.
     */
    public static List<OpcaoParaSelect> getOpcoes() { return TreatTypes.getListTypes(TpTransferenciaSubvencaoType.class); }

}
