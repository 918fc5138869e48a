package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Uma versao do banco do SCP55 ja instalada; a maior e a versao atual.
 */
@Entity
@Table(name = "SCP55_VERSAO")
public class Scp55VersaoModel {

    @Id
    private Integer nrVersao;

    public Integer getNrVersao() { return nrVersao; }
    public void setNrVersao(Integer nrVersao) { this.nrVersao = nrVersao; }

}
