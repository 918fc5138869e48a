/*
 * Yes/no choice for the fleet filter. Only SIM makes RelacaoFrotaMunicipalDAO add the
 * active-vehicle condition, and getOpcoes turns the constants into select options.
 */
package es.esportal.scf.business.relacaofrotamunicipal;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

/**
 * Listar somente os veiculos ativos (SIM) ou todos (NAO).
 */
public enum IsVeiculoAtivoType {

    SIM("Sim"),
    NAO("Não");

    private final String description;

    IsVeiculoAtivoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    public static List<OpcaoParaSelect> getOpcoes() { return TreatTypes.getListTypes(IsVeiculoAtivoType.class); }

}
