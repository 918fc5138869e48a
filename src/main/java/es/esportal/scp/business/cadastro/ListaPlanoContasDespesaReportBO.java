package es.esportal.scp.business.cadastro;

import es.dao.Conexao;

/**
 * Lista as naturezas de despesa ({@link ListaPlanoContasDespesaReportModel}).
 */
public class ListaPlanoContasDespesaReportBO extends ListaPlanoContasReportBO {

    public ListaPlanoContasDespesaReportBO(Conexao conexao) {
        super(conexao, null);
    }

}
