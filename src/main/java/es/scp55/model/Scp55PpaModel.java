/*
 * Maps a PPA row by id with its description, starting year and a published flag. Only the id,
 * description and starting year have getters.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SCP55_PPA")
public class Scp55PpaModel {

    @Id
    private Integer idPpa;
    private String descricao;
    private Integer anoInicial;
    private Boolean publicado;

    public Integer getIdPpa() { return idPpa; }
    public String getDescricao() { return descricao; }
    public Integer getAnoInicial() { return anoInicial; }

}
