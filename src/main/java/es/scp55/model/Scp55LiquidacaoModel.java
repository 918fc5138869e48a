package es.scp55.model;

import org.hibernate.annotations.Formula;

import javax.persistence.*;
import java.math.BigDecimal;
import java.util.Date;

/** Uma liquidacao de um empenho: o valor devido ao fornecedor. O pago e a soma dos seus pagamentos. */
@Entity
@Table(name = "SCP55_LIQUIDACAO")
public class Scp55LiquidacaoModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idLiquidacao;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idEmpenho")
    private Scp55EmpenhoModel empenho;
    @Temporal(TemporalType.DATE)
    private Date dtLiquidacao;
    private BigDecimal vlLiquidacao;
    @Formula("(SELECT COALESCE(SUM(p.vlPagamento), 0) FROM SCP55_PAGAMENTO p WHERE p.idLiquidacao = idLiquidacao)")
    private BigDecimal vlPago;

    public Scp55EmpenhoModel getEmpenho() { return empenho; }

}
