package es.esportal.scp.business.covid19.licitacao;

import es.esportal.scp.business.licitacoescontratoscompras.LicitacoesReportModel;

/**
 * Formulario das licitacoes da COVID-19: o das licitacoes, sobre as licitacoes marcadas como da COVID-19.
 */
public class LicitacoesCovid19ReportModel extends LicitacoesReportModel {
}
