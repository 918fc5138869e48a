/*
 * Carries one budget expense row: exercicio, empenho number and date, supplier name as text, and
 * value. The final fields are set once by the constructor and only read through getters. Nulls are
 * kept as given, and valor is a Double, not a decimal type.
 */
package es.esportal.scp.business.orcamentariofinanceiro;

import java.util.Date;

public class DespesaOrcamentariaModelView {

    private final Integer exercicio;
    private final Integer nrEmpenho;
    private final Date dtEmpenho;
    private final String fornecedor;
    private final Double valor;

    public DespesaOrcamentariaModelView(Integer exercicio, Integer nrEmpenho, Date dtEmpenho, String fornecedor, Double valor) {
        this.exercicio = exercicio;
        this.nrEmpenho = nrEmpenho;
        this.dtEmpenho = dtEmpenho;
        this.fornecedor = fornecedor;
        this.valor = valor;
    }

    public Integer getExercicio() { return exercicio; }
    public Integer getNrEmpenho() { return nrEmpenho; }
    public Date getDtEmpenho() { return dtEmpenho; }
    public String getFornecedor() { return fornecedor; }
    public Double getValor() { return valor; }

}
