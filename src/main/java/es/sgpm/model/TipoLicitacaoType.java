package es.sgpm.model;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * Os tipos (modalidades) de licitacao de um processo de compra. O codigo das licitacoes e contratos
 * (codTipoLicitacao) e a posicao da constante, a partir de 1: uma modalidade nova entra no fim.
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
    RDC_REGIME_DIFERENCIADO_CONTRATACOES("Regime Diferenciado de Contratações"),
    COMPRA_DIRETA("Compra Direta"),
    SEM_LICITACAO("Sem Licitação");

    private final String description;

    TipoLicitacaoType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }
    public Integer getCodigo() { return ordinal() + 1; }
    public static TipoLicitacaoType doCodigo(Integer codigo) { return values()[codigo - 1]; }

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
