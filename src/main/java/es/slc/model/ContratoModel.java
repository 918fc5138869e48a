/*
 * JPA entity for table CONTRATO, one row per contract, keyed by idContrato. Most links are plain
 * integer columns: the entity, the year, and the source tender's code, type and year. The supplier
 * is the only field mapped as an entity relation, joined on codFornecedor. The situation is stored
 * by enum name, and covid19 starts false on new instances; beyond that, the class is just
 * accessors.
 */
package es.slc.model;

import es.sgpm.model.FornecedorModel;
import es.slc.types.TpSituacaoContratoType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Um contrato (ou outro instrumento, conforme o tpAto) da entidade com um fornecedor. Guarda a licitacao
 * de origem (codigo, modalidade, exercicio); covid19 marca os contratos do enfrentamento da COVID-19.
 */
@Entity
@Table(name = "CONTRATO")
public class ContratoModel {

    /**
     * No generation strategy is declared, so the application must assign the id before persisting.
     */
    @Id
    private Integer idContrato;
    private Integer codEntidade;
    private Integer exercicio;
    private String nrContrato;
    /**
     * tpAto is free text rather than an enum, so no fixed set of act types is enforced by this
     * class.
     */
    private String tpAto;
    private String objeto;
    /**
     * The total value is held independently; nothing here ties it to the contract's items.
     */
    private BigDecimal valor;
    private Date dtAssinatura;
    /**
     * Validity start and end are separate Date fields, and their order is left to whoever sets
     * them.
     */
    private Date inicioVigencia;
    private Date fimVigencia;
    /**
     * Stored by constant name, so renaming a TpSituacaoContratoType constant breaks existing rows,
     * while reordering constants does not.
     */
    @Enumerated(EnumType.STRING)
    private TpSituacaoContratoType situacao;
    /**
     * Starts false, so a newly built contract is non-COVID-19 unless set; as a Boolean it can
     * still hold null.
     */
    private Boolean covid19 = false;
    /**
     * These three values together identify the originating tender, kept as plain columns instead
     * of a relation.
     */
    private Integer codLicitacao;
    private Integer codTipoLicitacao;
    private Integer exercicioLicitacao;
    /**
     * Without optional=false the supplier may be absent; the default many-to-one fetch is eager,
     * so it loads with the contract.
     */
    @ManyToOne
    @JoinColumn(name = "codFornecedor")
    private FornecedorModel fornecedor;

    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public Integer getExercicio() { return exercicio; }
    public void setExercicio(Integer exercicio) { this.exercicio = exercicio; }
    public String getNrContrato() { return nrContrato; }
    public void setNrContrato(String nrContrato) { this.nrContrato = nrContrato; }
    public String getTpAto() { return tpAto; }
    public void setTpAto(String tpAto) { this.tpAto = tpAto; }
    public String getObjeto() { return objeto; }
    public void setObjeto(String objeto) { this.objeto = objeto; }
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
    public Date getDtAssinatura() { return dtAssinatura; }
    public void setDtAssinatura(Date dtAssinatura) { this.dtAssinatura = dtAssinatura; }
    public Date getInicioVigencia() { return inicioVigencia; }
    public void setInicioVigencia(Date inicioVigencia) { this.inicioVigencia = inicioVigencia; }
    public Date getFimVigencia() { return fimVigencia; }
    public void setFimVigencia(Date fimVigencia) { this.fimVigencia = fimVigencia; }
    public TpSituacaoContratoType getSituacao() { return situacao; }
    public void setSituacao(TpSituacaoContratoType situacao) { this.situacao = situacao; }
    public Boolean getCovid19() { return covid19; }
    public void setCovid19(Boolean covid19) { this.covid19 = covid19; }
    public Integer getCodLicitacao() { return codLicitacao; }
    public void setCodLicitacao(Integer codLicitacao) { this.codLicitacao = codLicitacao; }
    public Integer getCodTipoLicitacao() { return codTipoLicitacao; }
    public void setCodTipoLicitacao(Integer codTipoLicitacao) { this.codTipoLicitacao = codTipoLicitacao; }
    public Integer getExercicioLicitacao() { return exercicioLicitacao; }
    public void setExercicioLicitacao(Integer exercicioLicitacao) { this.exercicioLicitacao = exercicioLicitacao; }
    public FornecedorModel getFornecedor() { return fornecedor; }
    public void setFornecedor(FornecedorModel fornecedor) { this.fornecedor = fornecedor; }

}
