/*
 * Read mapping of an empenho with its supplier, funding source and bidding data; the liquidated
 * and paid totals are computed by SQL subqueries each time the row is loaded, never stored in this
 * table.
 */
package es.scp55.model;

import es.sgpm.model.FornecedorModel;
import es.sgpm.model.TipoLicitacaoType;
import org.hibernate.annotations.Formula;

import javax.persistence.*;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Um empenho da entidade: a despesa reservada a um fornecedor, numa natureza de despesa e fonte de
 * recurso. O liquidado e o pago somam as suas liquidacoes e os pagamentos delas.
 */
@Entity
@Table(name = "SCP55_EMPENHO")
public class Scp55EmpenhoModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idEmpenho;
    private Integer codEntidade;
    private Integer exercicio;
    private Integer nrEmpenho;
    @Temporal(TemporalType.DATE)
    private Date dtEmpenho;
    @ManyToOne(optional = false)
    @JoinColumn(name = "codFornecedor")
    private FornecedorModel fornecedor;
    @ManyToOne(optional = false)
    @JoinColumn(name = "codFonteRecurso")
    private Scp55FonteRecursoModel fonteRecurso;
    private String naturezaDespesa;
    private String historico;
    /**
     * BigDecimal keeps cent amounts exact when set against the computed totals.
     */
    private BigDecimal vlEmpenho;
    @Enumerated(EnumType.STRING)
    private TipoLicitacaoType tipoLicitacao;
    private Integer numeroLicitacao;
    private Integer exercicioLicitacao;
    /**
     * Sums the liquidations whose idEmpenho is this row's, 0 when there are none. Example:
     * liquidations of 100 and 50 give 150.
     */
    @Formula("(SELECT COALESCE(SUM(l.vlLiquidacao), 0) FROM SCP55_LIQUIDACAO l WHERE l.idEmpenho = idEmpenho)")
    private BigDecimal vlLiquidado;
    /**
     * Sums payments reached through this empenho's liquidations: payments of 30 and 20 on them
     * give 50; COALESCE turns no payments into 0 rather than null.
     */
    @Formula("(SELECT COALESCE(SUM(p.vlPagamento), 0) FROM SCP55_PAGAMENTO p JOIN SCP55_LIQUIDACAO l ON l.idLiquidacao = p.idLiquidacao WHERE l.idEmpenho = idEmpenho)")
    private BigDecimal vlPago;

    public Integer getExercicio() { return exercicio; }
    public Integer getNrEmpenho() { return nrEmpenho; }
    public Date getDtEmpenho() { return dtEmpenho; }
    public FornecedorModel getFornecedor() { return fornecedor; }
    public String getNaturezaDespesa() { return naturezaDespesa; }
    public String getHistorico() { return historico; }
    public BigDecimal getVlEmpenho() { return vlEmpenho; }
    public BigDecimal getVlLiquidado() { return vlLiquidado; }
    public BigDecimal getVlPago() { return vlPago; }

}
