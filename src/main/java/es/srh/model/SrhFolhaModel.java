package es.srh.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Um servidor na folha de pagamento de um mes: a matricula, o nome e o cargo na competencia;
 * covid19 diz se ele atuou no enfrentamento da COVID-19 no mes.
 */
@Entity
@Table(name = "SRHFOLHA")
public class SrhFolhaModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idFolha;
    private Integer codEntidade;
    private String matricula;
    private String nome;
    private String cargo;
    private Integer ano;
    private Integer mes;
    private Boolean covid19;

    protected SrhFolhaModel() {
    }

    public SrhFolhaModel(Integer codEntidade, String matricula, String nome, String cargo, Integer ano, Integer mes, Boolean covid19) {
        this.codEntidade = codEntidade;
        this.matricula = matricula;
        this.nome = nome;
        this.cargo = cargo;
        this.ano = ano;
        this.mes = mes;
        this.covid19 = covid19;
    }

}
