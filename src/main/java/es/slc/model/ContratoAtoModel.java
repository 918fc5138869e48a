/*
 * A plain mutable mapping of a contract act. idContrato holds the parent contract's id as a bare
 * integer rather than a JPA relation, so loading an act does not load the contract. Every column
 * has a getter and a setter.
 */
package es.slc.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Um ato posterior de um contrato: aditivo, apostilamento, rescisao...
 */
@Entity
@Table(name = "CONTRATOATO")
public class ContratoAtoModel {

    @Id
    private Integer idContratoAto;
    private Integer idContrato;
    private String nrAto;
    /**
     * The act type is free text, not an enum, so this class enforces no fixed set of values.
     */
    private String tpAto;
    private String objeto;
    /**
     * BigDecimal keeps the act's value exact in decimal, unlike the Double fields used in some
     * other models.
     */
    private BigDecimal valor;
    private Date dtAssinatura;
    private Date fimVigencia;

    public Integer getIdContratoAto() { return idContratoAto; }
    public void setIdContratoAto(Integer idContratoAto) { this.idContratoAto = idContratoAto; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public String getNrAto() { return nrAto; }
    public void setNrAto(String nrAto) { this.nrAto = nrAto; }
    public String getTpAto() { return tpAto; }
    public void setTpAto(String tpAto) { this.tpAto = tpAto; }
    public String getObjeto() { return objeto; }
    public void setObjeto(String objeto) { this.objeto = objeto; }
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
    public Date getDtAssinatura() { return dtAssinatura; }
    public void setDtAssinatura(Date dtAssinatura) { this.dtAssinatura = dtAssinatura; }
    public Date getFimVigencia() { return fimVigencia; }
    public void setFimVigencia(Date fimVigencia) { this.fimVigencia = fimVigencia; }

}
