/*
 * JPA entity for SLCCOTACAO, keyed by idCotacao, holding entity, year and number fields, without
 * accessors.
 */
package es.slc.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SLCCOTACAO")
public class SlcCotacaoModel {

    @Id
    private Integer idCotacao;
    private Integer codEntidade;
    private Integer exercicio;
    private Integer nrCotacao;

}
