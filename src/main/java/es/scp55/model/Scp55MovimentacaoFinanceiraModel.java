package es.scp55.model;

import javax.persistence.*;
import java.math.BigDecimal;
import java.util.Date;

/** Um lancamento numa conta bancaria: o que entrou e o que saiu no dia. */
@Entity
@Table(name = "SCP55_MOVIMENTACAOFINANCEIRA")
public class Scp55MovimentacaoFinanceiraModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idMovimentacaoFinanceira;
    @ManyToOne(optional = false)
    @JoinColumn(name = "idContaBancaria")
    private Scp55ContaBancariaModel contaBancaria;
    @Temporal(TemporalType.DATE)
    private Date dtMovimentacao;
    private BigDecimal vlEntrada;
    private BigDecimal vlSaida;

}
