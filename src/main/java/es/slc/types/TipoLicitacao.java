package es.slc.types;

import es.sgpm.model.TipoLicitacaoType;

/**
 * As modalidades de licitacao com disputa por lances, como constantes de {@link TipoLicitacaoType}.
 */
public final class TipoLicitacao {

    public static final TipoLicitacaoType PREGAO = TipoLicitacaoType.PREGAO;
    public static final TipoLicitacaoType RDC_REGIME_DIFERENCIADO_CONTRATACOES = TipoLicitacaoType.RDC_REGIME_DIFERENCIADO_CONTRATACOES;

    private TipoLicitacao() {
    }

}
