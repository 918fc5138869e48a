package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma fonte de recurso: a origem do dinheiro que custeia um empenho. */
@Entity
@Table(name = "SCP55_FONTERECURSO")
public class Scp55FonteRecursoModel {

    @Id
    private Integer codFonteRecurso;
    private String nome;

    public String getNome() { return nome; }

}
