package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;

/**
 * Os pagamentos a um fornecedor num periodo de 2013 em diante: os mesmos pagamentos, a mesma consulta.
 */
public class Scp55ReportPagamentoFornecedorBO extends PagamentoFornecedorReportBO {

    public Scp55ReportPagamentoFornecedorBO(Conexao conexao) {
        super(conexao);
    }

}
