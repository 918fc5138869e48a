package es.esportal.scp.business.recursoshumanos;

import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportModel;

/** Formulario das diarias concedidas no menu de recursos humanos: o mesmo relatorio, sem a natureza de despesa. */
public class SrhEmpenhosDiariasConcedidasReportModel extends EmpenhosDiariasConcedidasReportModel {
}
