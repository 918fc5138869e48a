/*
 * JPA entity for table CONTRATORESPONSAVEL that links one person to one contract under a
 * responsibility type. The contract is referenced by the plain idContrato column. The person is a
 * required many-to-one relation joined on codPessoa.
 */
package es.slc.model;

import es.sgpm.model.PessoaModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Uma pessoa responsavel por um contrato (gestor, fiscal...), que ocupa essa responsabilidade.
 */
@Entity
@Table(name = "CONTRATORESPONSAVEL")
public class ContratoResponsavelModel {

    @Id
    private Integer idContratoResponsavel;
    private Integer idContrato;
    /**
     * The responsibility type is free text; no enum limits its values.
     */
    private String tpResponsabilidade;
    /**
     * optional=false declares the person mandatory, so JPA treats the codPessoa join as non-null.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "codPessoa")
    private PessoaModel pessoa;

    public Integer getIdContratoResponsavel() { return idContratoResponsavel; }
    public void setIdContratoResponsavel(Integer idContratoResponsavel) { this.idContratoResponsavel = idContratoResponsavel; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public String getTpResponsabilidade() { return tpResponsabilidade; }
    public void setTpResponsabilidade(String tpResponsabilidade) { this.tpResponsabilidade = tpResponsabilidade; }
    public PessoaModel getPessoa() { return pessoa; }
    public void setPessoa(PessoaModel pessoa) { this.pessoa = pessoa; }

}
