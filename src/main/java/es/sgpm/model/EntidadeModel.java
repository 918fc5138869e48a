/*
 * Maps an entity row and, through an element collection, the list of years kept for it in
 * ENTIDADEEXERCICIOPORTAL. Every field has a getter and a setter, so callers edit the entity and
 * its year list through this one object.
 */
package es.sgpm.model;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import java.util.ArrayList;
import java.util.List;

/**
 * Uma entidade publica (prefeitura, camara, autarquia...). O portal publica as entidades
 * licenciadas, nos exercicios parametrizados para cada uma no controle do portal.
 */
@Entity
@Table(name = "ENTIDADE")
public class EntidadeModel {

    @Id
    private Integer codEntidade;
    private String nome;
    private Boolean licenciada;

    /**
     * Each element is one row of ENTIDADEEXERCICIOPORTAL, joined back by codEntidade and stored in
     * the exercicio column. The field starts as an empty list, so a new entity has no years rather
     * than null.
     */
    @ElementCollection
    @CollectionTable(name = "ENTIDADEEXERCICIOPORTAL", joinColumns = @JoinColumn(name = "codEntidade"))
    @Column(name = "exercicio")
    private List<Integer> exerciciosPortal = new ArrayList<>();

    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public Boolean getLicenciada() { return licenciada; }
    public void setLicenciada(Boolean licenciada) { this.licenciada = licenciada; }
    public List<Integer> getExerciciosPortal() { return exerciciosPortal; }
    public void setExerciciosPortal(List<Integer> exerciciosPortal) { this.exerciciosPortal = exerciciosPortal; }

}
