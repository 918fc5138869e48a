/*
 * Maps a named local in SCP55_LOCAL, keyed by the embedded pair of entity code and local code,
 * which other entities join on using both columns.
 */
package es.scp55.model;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "SCP55_LOCAL")
public class Scp55LocalModel {

    @EmbeddedId
    private PK pk;
    private String nome;

    public PK getPk() { return pk; }
    public String getNome() { return nome; }

    @Embeddable
    public static class PK implements Serializable {
        private Integer codEntidade;
        private Integer codLocal;

        public Integer getCodLocal() { return codLocal; }
        /**
         * Two keys are equal only when both codes match, with null matching null. hashCode uses
         * the same pair, which keeps the two methods consistent for a composite id.
         */
        @Override
        public boolean equals(Object o) { return o instanceof PK && Objects.equals(codEntidade, ((PK) o).codEntidade) && Objects.equals(codLocal, ((PK) o).codLocal); }
        @Override
        public int hashCode() { return Objects.hash(codEntidade, codLocal); }
    }

}
