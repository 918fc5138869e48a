package es.esportal.scp.business.cotacao;

import java.util.List;

/** O relatorio da cotacao: os itens com os precos que o fornecedor cotou. */
public class CotacaoReportModel extends CotacaoFormulario {

    @Override
    public List<CotacaoItemModelView> getCollection() { return getListaCotacaoItem(); }

}
