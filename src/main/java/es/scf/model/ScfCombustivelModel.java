/*
 * A fuel type, keyed by codCombustivel, with its name.
 */
package es.scf.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SCFCOMBUSTIVEL")
public class ScfCombustivelModel {

    @Id
    private Integer codCombustivel;
    private String nome;

}
