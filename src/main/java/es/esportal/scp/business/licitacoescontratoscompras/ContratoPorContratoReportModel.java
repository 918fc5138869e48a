/*
 * Holds the form state of the contract-by-contract query on top of the ContratoReportModel
 * filters. It adds a flag and three keys of a bidding, two ranges of validity dates, the id of an
 * attached act and the opened contract. The class reads and checks none of these values itself;
 * they are plain stored state, and whoever fills and reads them decides how they combine.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import java.util.Date;

/**
 * Formulario da consulta contrato a contrato. Vindo de uma licitacao (origemLicitacao), lista os contratos
 * dela (codLicitacaoContrato, codTipoLicitacao, exercicioLicitacaoContrato) sem exigir o exercicio.
 */
public class ContratoPorContratoReportModel extends ContratoReportModel {

    /**
     * Starts as Boolean.FALSE rather than null, so getOrigemLicitacao returns FALSE until a caller
     * sets it; the setter still accepts null.
     */
    private Boolean origemLicitacao = Boolean.FALSE;
    private Integer codLicitacaoContrato;
    private Integer codTipoLicitacao;
    private Integer exercicioLicitacaoContrato;
    /**
     * The four validity dates are null until set, and each "ate" date is stored apart from its
     * pair; nothing here checks that inicioVigencia comes before ateInicioVigencia, or fimVigencia
     * before ateFimVigencia.
     */
    private Date inicioVigencia;
    private Date ateInicioVigencia;
    private Date fimVigencia;
    private Date ateFimVigencia;
    /**
     * A single optional id; it stays null unless set, and no method of this class uses it.
     */
    private Integer idContratoAnexoAto;
    private ContratoModelView contrato;

    public Boolean getOrigemLicitacao() { return origemLicitacao; }
    public void setOrigemLicitacao(Boolean origemLicitacao) { this.origemLicitacao = origemLicitacao; }
    public Integer getCodLicitacaoContrato() { return codLicitacaoContrato; }
    public void setCodLicitacaoContrato(Integer codLicitacaoContrato) { this.codLicitacaoContrato = codLicitacaoContrato; }
    public Integer getCodTipoLicitacao() { return codTipoLicitacao; }
    public void setCodTipoLicitacao(Integer codTipoLicitacao) { this.codTipoLicitacao = codTipoLicitacao; }
    public Integer getExercicioLicitacaoContrato() { return exercicioLicitacaoContrato; }
    public void setExercicioLicitacaoContrato(Integer exercicioLicitacaoContrato) { this.exercicioLicitacaoContrato = exercicioLicitacaoContrato; }
    public Date getInicioVigencia() { return inicioVigencia; }
    public void setInicioVigencia(Date inicioVigencia) { this.inicioVigencia = inicioVigencia; }
    public Date getAteInicioVigencia() { return ateInicioVigencia; }
    public void setAteInicioVigencia(Date ateInicioVigencia) { this.ateInicioVigencia = ateInicioVigencia; }
    public Date getFimVigencia() { return fimVigencia; }
    public void setFimVigencia(Date fimVigencia) { this.fimVigencia = fimVigencia; }
    public Date getAteFimVigencia() { return ateFimVigencia; }
    public void setAteFimVigencia(Date ateFimVigencia) { this.ateFimVigencia = ateFimVigencia; }
    public Integer getIdContratoAnexoAto() { return idContratoAnexoAto; }
    public void setIdContratoAnexoAto(Integer idContratoAnexoAto) { this.idContratoAnexoAto = idContratoAnexoAto; }
    /** O contrato aberto, com seus aditivos e anexos. */
    public ContratoModelView getContrato() { return contrato; }
    public void setContrato(ContratoModelView contrato) { this.contrato = contrato; }

}
