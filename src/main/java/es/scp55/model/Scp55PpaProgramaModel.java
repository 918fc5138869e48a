/*
 * Loads a program together with every movement row that shares its idPpaPrograma, fetched eagerly,
 * and picks the latest movement in memory.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Um programa do PPA, num escopo do TCE-PR; o nome vem da sua ultima movimentacao.
 */
@Entity
@Table(name = "SCP55_PPAPROGRAMA")
public class Scp55PpaProgramaModel {

    @Id
    private Integer idPpaPrograma;
    private Integer idPpa;
    private Integer idEscopo;
    private Integer codPrograma;
    /**
     * Unidirectional: the foreign key idPpaPrograma lives on SCP55_PPAPROGRAMAMOVIMENTO, and the
     * EAGER fetch fills this list whenever a program is loaded.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "idPpaPrograma")
    private List<Movimento> movimentos = new ArrayList<>();

    public Integer getCodPrograma() { return codPrograma; }

    /**
     * Returns the movement with the greatest dtMovimento, or null when the list is empty; for
     * movements dated day 1 and day 9, the day-9 one is returned. On equal dates the earlier
     * element in the list wins, and a null date throws NullPointerException in the comparator.
     */
    public Movimento retornaUltimoPpaProgramaMovimento() {
        return movimentos.stream().max(Comparator.comparing(Movimento::getDtMovimento)).orElse(null);
    }

    @Entity
    @Table(name = "SCP55_PPAPROGRAMAMOVIMENTO")
    public static class Movimento {
        @Id
        private Integer idPpaProgramaMovimento;
        private Date dtMovimento;
        private String nomePrograma;

        public Date getDtMovimento() { return dtMovimento; }
        public String getNomePrograma() { return nomePrograma; }
    }

}
