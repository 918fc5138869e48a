/*
 * A mutable chart-of-accounts entry. codEntidade, exercicio and tpPlano scope it, codigo and
 * descricao describe the account, and every field except the generated id has a setter.
 */
package es.scp55.model;

import es.esportal.scp.types.TpPlanoContasType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Uma conta de um plano de contas da entidade no exercicio: conta contabil,
 * conta de receita ou natureza de despesa, conforme o tipo do plano.
 */
@Entity
@Table(name = "SCP55_PLANOCONTAS")
public class Scp55PlanoContasModel {

    /**
     * Generated by the database on insert and has no setter, so a new entry reads null here until
     * it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idPlanoContas;
    private Integer codEntidade;
    private Integer exercicio;
    /**
     * Stored as the constant's name, so renaming a TpPlanoContasType constant breaks reading
     * existing rows, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    private TpPlanoContasType tpPlano;
    private String codigo;
    private String descricao;

    public Integer getIdPlanoContas() { return idPlanoContas; }
    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public Integer getExercicio() { return exercicio; }
    public void setExercicio(Integer exercicio) { this.exercicio = exercicio; }
    public TpPlanoContasType getTpPlano() { return tpPlano; }
    public void setTpPlano(TpPlanoContasType tpPlano) { this.tpPlano = tpPlano; }
    public String getCodigo() { return codigo; }
    public void setCodigo(String codigo) { this.codigo = codigo; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }

}
