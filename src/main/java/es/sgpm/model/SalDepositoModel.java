/*
 * Maps a deposit id to its local through codEntidade and codLocal, the two columns of
 * Scp55LocalModel's key. It is read-only, with getters for the id and the local.
 */
package es.sgpm.model;

import es.scp55.model.Scp55LocalModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SALDEPOSITO")
public class SalDepositoModel {

    @Id
    private Integer idDeposito;
    @ManyToOne
    @JoinColumns({@JoinColumn(name = "codEntidade", referencedColumnName = "codEntidade"), @JoinColumn(name = "codLocal", referencedColumnName = "codLocal")})
    private Scp55LocalModel local;

    public Integer getIdDeposito() { return idDeposito; }
    public Scp55LocalModel getLocal() { return local; }

}
