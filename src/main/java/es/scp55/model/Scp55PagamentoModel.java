/*
 * Maps a payment in SCP55_PAGAMENTO to its required liquidation (idLiquidacao).
 * Scp55LiquidacaoModel's vlPago formula sums vlPagamento over these rows and treats no rows as
 * zero.
 */
package es.scp55.model;

import javax.persistence.*;
import java.math.BigDecimal;
import java.util.Date;

/** Um pagamento de uma liquidacao ao fornecedor do empenho. */
@Entity
@Table(name = "SCP55_PAGAMENTO")
public class Scp55PagamentoModel {

    /**
     * IDENTITY means the database assigns the id on insert, and it stays null until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idPagamento;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idLiquidacao")
    private Scp55LiquidacaoModel liquidacao;
    private Integer nrPagamento;
    @Temporal(TemporalType.DATE)
    private Date dtPagamento;
    private BigDecimal vlPagamento;

    public Scp55LiquidacaoModel getLiquidacao() { return liquidacao; }
    public Integer getNrPagamento() { return nrPagamento; }
    public Date getDtPagamento() { return dtPagamento; }
    public BigDecimal getVlPagamento() { return vlPagamento; }

}
