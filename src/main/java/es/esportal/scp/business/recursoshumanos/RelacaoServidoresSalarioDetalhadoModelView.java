/*
 * One read-only row of the salary report: a server's registration, name, job, year and month, with
 * total earnings and total deductions. The net amount is not stored but computed on each call.
 * Only verbas can change after construction, and it stays null until a caller sets it.
 */
package es.esportal.scp.business.recursoshumanos;

import es.esportal.scp.business.recursoshumanos.verbasdetalhadas.RelacaoVerbasDetalhadasModelView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Um servidor e o seu pagamento em um mes: proventos, descontos e liquido (e as verbas, na exportacao).
 */
public class RelacaoServidoresSalarioDetalhadoModelView {

    private final Integer codEntidade;
    private final String matricula;
    private final String nmServidor;
    private final String cargo;
    private final Integer exercicio;
    private final Integer mes;
    private final BigDecimal vlProventos;
    private final BigDecimal vlDescontos;
    private List<RelacaoVerbasDetalhadasModelView> verbas;

    /**
     * The arguments come in field order. Apart from verbas there are no setters, so changing any
     * value requires a new instance.
     */
    public RelacaoServidoresSalarioDetalhadoModelView(Integer codEntidade, String matricula, String nmServidor, String cargo,
            Integer exercicio, Integer mes, BigDecimal vlProventos, BigDecimal vlDescontos) {
        this.codEntidade = codEntidade;
        this.matricula = matricula;
        this.nmServidor = nmServidor;
        this.cargo = cargo;
        this.exercicio = exercicio;
        this.mes = mes;
        this.vlProventos = vlProventos;
        this.vlDescontos = vlDescontos;
    }

    public Integer getCodEntidade() { return codEntidade; }
    public String getMatricula() { return matricula; }
    public String getNmServidor() { return nmServidor; }
    public String getCargo() { return cargo; }
    public Integer getExercicio() { return exercicio; }
    public Integer getMes() { return mes; }
    public BigDecimal getVlProventos() { return vlProventos; }
    public BigDecimal getVlDescontos() { return vlDescontos; }
    /**
     * Computed as earnings minus deductions; for example, 5000.00 - 1200.00 gives 3800.00.
     * BigDecimal keeps the larger scale of the two operands, so no rounding occurs.
     */
    public BigDecimal getVlLiquido() { return vlProventos.subtract(vlDescontos); }
    public List<RelacaoVerbasDetalhadasModelView> getVerbas() { return verbas; }
    public void setVerbas(List<RelacaoVerbasDetalhadasModelView> verbas) { this.verbas = verbas; }

}
