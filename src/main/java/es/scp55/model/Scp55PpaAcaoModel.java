package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Uma acao de um programa do PPA, com o valor previsto em cada um dos quatro anos do plano.
 */
@Entity
@Table(name = "SCP55_PPAACAO")
public class Scp55PpaAcaoModel {

    @Id
    private Integer idPpaAcao;
    @ManyToOne
    @JoinColumn(name = "idPpaPrograma")
    private Scp55PpaProgramaModel programa;
    private String codAcao;
    private String nome;
    /** 1 projeto, 2 atividade, 3 operacao especial. */
    private Integer tpAcao;
    private Double valorAno1;
    private Double valorAno2;
    private Double valorAno3;
    private Double valorAno4;

    public Scp55PpaProgramaModel getPrograma() { return programa; }
    public String getCodAcao() { return codAcao; }
    public String getNome() { return nome; }
    public Double getValorAno1() { return valorAno1; }
    public Double getValorAno2() { return valorAno2; }
    public Double getValorAno3() { return valorAno3; }
    public Double getValorAno4() { return valorAno4; }

}
