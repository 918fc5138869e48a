package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;
import es.esportal.scp.types.TpAgrupamentoDataType;

import java.util.List;

/** A movimentacao de 2013 em diante: uma conta extra pode ter varias contas do fornecedor. */
public class Scp55MovimentacaoFinanceiraReportBO extends MovimentacaoFinanceiraReportBO {

    public Scp55MovimentacaoFinanceiraReportBO(Conexao conexao) {
        super(conexao);
    }

    /** DIA: os dias do mes do formulario. */
    public List<MovimentacaoFinanceiraModelView> getMovimentacoesFinanceiras(MovimentacaoFinanceiraReportModel formulario, TpAgrupamentoDataType agrupamento,
                                                                          Integer codContaExtra, Integer codContaFornecedor) {
        return listar(formulario, agrupamento, agrupamento == TpAgrupamentoDataType.DIA ? formulario.getMes() : null, codContaExtra, codContaFornecedor);
    }

}
