/*
 * Form and result holder for the fuel report. It adds the fuel and period filters to the fleet
 * form and passes the report name RelacaoAbastecimento to the parent constructor.
 */
package es.esportal.scf.business.relacaoabastecimento;

import es.esportal.scf.business.relacaofrotamunicipal.RelacaoFrotaMunicipalModel;

import java.util.Collection;
import java.util.Date;

/**
 * Os abastecimentos dos veiculos do filtro da frota, no periodo e do combustivel..
 */
public class RelacaoAbastecimentoModel extends RelacaoFrotaMunicipalModel {

    /**
     * Null means no fuel filter, and the DAO then leaves the fuel condition out of the query.
     */
    private Integer codCombustivel;
    /**
     * Both period bounds are sent to the query unconditionally, and each end is inclusive.
     */
    private Date dtInicial;
    private Date dtFinal;
    private Collection<?> combustiveis;
    /**
     * The record count and the total value are kept exactly as the caller sets them.
     * totalAbastecimento is a String, so any number formatting must happen before it is set.
     */
    private Integer quantidadeTotalCollection;
    private String totalAbastecimento;

    public RelacaoAbastecimentoModel() {
        super("RelacaoAbastecimento");
    }

    public Integer getCodCombustivel() { return codCombustivel; }
    public void setCodCombustivel(Integer codCombustivel) { this.codCombustivel = codCombustivel; }
    public Date getDtInicial() { return dtInicial; }
    public void setDtInicial(Date dtInicial) { this.dtInicial = dtInicial; }
    public Date getDtFinal() { return dtFinal; }
    public void setDtFinal(Date dtFinal) { this.dtFinal = dtFinal; }
    public Collection<?> getCombustiveis() { return combustiveis; }
    public void setCombustiveis(Collection<?> combustiveis) { this.combustiveis = combustiveis; }
    public Integer getQuantidadeTotalCollection() { return quantidadeTotalCollection; }
    public void setQuantidadeTotalCollection(Integer quantidadeTotalCollection) { this.quantidadeTotalCollection = quantidadeTotalCollection; }
    public String getTotalAbastecimento() { return totalAbastecimento; }
    public void setTotalAbastecimento(String totalAbastecimento) { this.totalAbastecimento = totalAbastecimento; }

}
