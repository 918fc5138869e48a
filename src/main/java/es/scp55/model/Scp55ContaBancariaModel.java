package es.scp55.model;

import javax.persistence.*;

/** Uma conta bancaria da entidade: a conta extra e, no SCP55, a conta do fornecedor dentro dela. */
@Entity
@Table(name = "SCP55_CONTABANCARIA")
public class Scp55ContaBancariaModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idContaBancaria;
    private Integer codEntidade;
    private Integer codContaExtra;
    private Integer codContaFornecedor;
    private String nome;

}
