package es.esportal.scp.business.covid19.contrato;

import es.esportal.scp.business.licitacoescontratoscompras.ContratoPorContratoReportModel;
import es.slc.model.ContratoItemModel;

import java.util.List;

/**
 * Formulario da consulta contrato a contrato dos contratos da COVID-19, com os itens do contrato aberto.
 */
public class ContratoPorContratoCovid19ReportModel extends ContratoPorContratoReportModel {

    private List<ContratoItemModel> itensContrato;

    public void setCodLicitacao(Integer codLicitacao) { setCodLicitacaoContrato(codLicitacao); }
    public void setExercicioLicitacao(Integer exercicioLicitacao) { setExercicioLicitacaoContrato(exercicioLicitacao); }
    public List<ContratoItemModel> getItensContrato() { return itensContrato; }
    public void setItensContrato(List<ContratoItemModel> itensContrato) { this.itensContrato = itensContrato; }

}
