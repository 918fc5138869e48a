/*
 * Enum of the six tender situations with display labels. Its select options come from the
 * TreatTypes.getListTypes helper rather than a local loop.
 */
package es.slc.types;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

/**
 * A situacao de uma licitacao.
 */
public enum TpSituacaoLicitacaoType {

    ANDAMENTO("Andamento"),
    HOMOLOGADA("Homologada"),
    DESERTA("Deserta"),
    FRACASSADA("Fracassada"),
    REVOGADA("Revogada"),
    ANULADA("Anulada");

    private final String description;

    TpSituacaoLicitacaoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /**
     * Delegates entirely to TreatTypes.getListTypes, passing this enum's class.
     */
    public static List<OpcaoParaSelect> getOpcoesParaSelect() {
        return TreatTypes.getListTypes(TpSituacaoLicitacaoType.class);
    }

}
