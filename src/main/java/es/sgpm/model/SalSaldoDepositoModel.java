package es.sgpm.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import java.util.Date;

/**
 * O saldo de um produto num deposito a partir de uma data (vale ate o saldo seguinte).
 */
@Entity
@Table(name = "SALSALDODEPOSITO")
public class SalSaldoDepositoModel {

    @Id
    private Integer idSaldoDeposito;
    @ManyToOne
    @JoinColumn(name = "idDeposito")
    private SalDepositoModel deposito;
    @ManyToOne
    @JoinColumn(name = "codProduto")
    private ProdutoModel produto;
    @Temporal(TemporalType.DATE)
    private Date dtSaldo;
    private Double quantidade;
    private Double valor;

}
