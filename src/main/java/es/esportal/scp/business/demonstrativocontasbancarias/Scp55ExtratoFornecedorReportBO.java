package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;

/**
 * O extrato do fornecedor de 2013 em diante, ou so pela licitacao: os mesmos empenhos e a mesma consulta.
 */
public class Scp55ExtratoFornecedorReportBO extends ExtratoFornecedorReportBO {

    public Scp55ExtratoFornecedorReportBO(Conexao conexao) {
        super(conexao);
    }

}
