/*
 * Ties a local to a year (exercicio) in SCP55_LOCALEXERCICIO. The local is joined by the pair
 * codEntidade and codLocal, the two columns of Scp55LocalModel's composite key.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SCP55_LOCALEXERCICIO")
public class Scp55LocalExercicioModel {

    @Id
    private Integer idLocalExercicio;
    private Integer exercicio;
    @ManyToOne
    @JoinColumns({@JoinColumn(name = "codEntidade", referencedColumnName = "codEntidade"), @JoinColumn(name = "codLocal", referencedColumnName = "codLocal")})
    private Scp55LocalModel local;

    public Scp55LocalModel getLocal() { return local; }

}
