package es.esportal.scp.business.covid19.licitacao;

import es.slc.model.LicitacaoItemModel;

import java.math.BigDecimal;

/**
 * Um item da licitacao aberta, com a situacao da licitacao; sem o valor maximo quando a licitacao nao o indica.
 */
public class LicitacaoItemCovid19ModelView {

    private final LicitacaoItemModel item;
    private final String situacao;
    private final BigDecimal valorMaximo;

    public LicitacaoItemCovid19ModelView(LicitacaoItemModel item, String situacao, Boolean semIndicacaoValorMax) {
        this.item = item;
        this.situacao = situacao;
        this.valorMaximo = valorMaximo(item, semIndicacaoValorMax);
    }

    /** O valor maximo do item, ou null quando a licitacao nao o indica. */
    static BigDecimal valorMaximo(LicitacaoItemModel item, Boolean semIndicacaoValorMax) {
        return Boolean.TRUE.equals(semIndicacaoValorMax) ? null : item.getValorMaximo();
    }

    public LicitacaoItemModel getItem() { return item; }
    public String getSituacao() { return situacao; }
    public BigDecimal getValorMaximo() { return valorMaximo; }

}
