package es.sgpm.model;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * Os tipos (modalidades) de licitacao de um processo de compra.
 */
public enum TipoLicitacaoType {

    CONVITE("Convite"),
    TOMADA_DE_PRECOS("Tomada de Preços"),
    CONCORRENCIA("Concorrência"),
    PREGAO("Pregão"),
    LEILAO("Leilão"),
    CONCURSO("Concurso"),
    DISPENSA("Dispensa de Licitação"),
    INEXIGIBILIDADE("Inexigibilidade"),
    RDC("Regime Diferenciado de Contratações"),
    COMPRA_DIRETA("Compra Direta"),
    SEM_LICITACAO("Sem Licitação");

    private final String description;

    TipoLicitacaoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /** As opcoes de todos os tipos, menos os excluidos. */
    public static List<OpcaoParaSelect> getComoOpcaoParaSelectExceto(List<TipoLicitacaoType> excluidos) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (TipoLicitacaoType tipo : values()) {
            if (!excluidos.contains(tipo)) {
                opcoes.add(new OpcaoParaSelect(tipo, tipo.getDescription()));
            }
        }
        return opcoes;
    }

}
