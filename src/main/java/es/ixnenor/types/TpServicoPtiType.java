/*
 * Names the PTI services; description is the screen label and nmServico the path segment passed to
 * ClientePti.
 */
package es.ixnenor.types;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatTypes;

import java.util.List;

/** Os servicos do PTI; nmServico e o caminho do servico no endpoint. */
public enum TpServicoPtiType {

    /**
     * Only this constant has a sender: the factory throws ExceptionBusiness for the other three.
     */
    DESPESAS_DIARIAS("Despesas com diárias", "diarias"),
    DESPESAS_AJUDA_CUSTO("Despesas com ajuda de custo", "ajudasCusto"),
    DESPESAS_CARTOES("Despesas com cartões corporativos", "cartoes"),
    DESPESAS_TRANSPORTES("Despesas com transportes", "transportes");

    private final String description;
    /**
     * apagarTodosPti looks constants up by this value; each constant has a distinct one.
     */
    private final String nmServico;

    TpServicoPtiType(String description, String nmServico) {
        this.description = description;
        this.nmServico = nmServico;
    }

    public String getDescription() { return description; }
    public String getNmServico() { return nmServico; }

    public static List<OpcaoParaSelect> getOpcoes() { return TreatTypes.getListTypes(TpServicoPtiType.class); }

}
