/*
 * Exposes the travel allowance report to the human resources menu by reusing
 * EmpenhosDiariasConcedidasReportBO unchanged. gerarRelatorio only narrows the accepted form to
 * SrhEmpenhosDiariasConcedidasReportModel and hands it to the inherited process.
 */
package es.esportal.scp.business.recursoshumanos;

import es.dao.Conexao;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportModel;

/** As diarias concedidas no menu de recursos humanos: as mesmas do orcamentario-financeiro. */
public class SrhEmpenhosDiariasConcedidasRecursosHumanosReportBO extends EmpenhosDiariasConcedidasReportBO {

    public SrhEmpenhosDiariasConcedidasRecursosHumanosReportBO(Conexao conexao) {
        super(conexao);
    }

    public EmpenhosDiariasConcedidasReportModel gerarRelatorio(SrhEmpenhosDiariasConcedidasReportModel formulario) {
        return process(formulario);
    }

}
