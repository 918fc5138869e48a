package es.esportal.scp.business.covid19.licitacao;

import es.esportal.common.business.FornecedorView;
import es.slc.model.LicitacaoItemModel;
import es.slc.model.LicitacaoPropostaModel;

import java.math.BigDecimal;

/**
 * O fornecedor que venceu um item, com o valor vencedor e o maximo (sem ele quando a licitacao nao o indica).
 */
public class LicitacaoFornecedorVencedorItemCovid19ModelView extends FornecedorView {

    private final LicitacaoItemModel item;
    private final BigDecimal valorUnitario;
    private final BigDecimal valorMaximo;

    public LicitacaoFornecedorVencedorItemCovid19ModelView(LicitacaoPropostaModel proposta, Boolean semIndicacaoValorMax, Boolean exibirCpf) {
        super(proposta.getFornecedor(), exibirCpf);
        this.item = proposta.getItem();
        this.valorUnitario = proposta.getValorUnitario();
        this.valorMaximo = LicitacaoItemCovid19ModelView.valorMaximo(item, semIndicacaoValorMax);
    }

    public LicitacaoItemModel getItem() { return item; }
    public BigDecimal getValorUnitario() { return valorUnitario; }
    public BigDecimal getValorMaximo() { return valorMaximo; }

}
