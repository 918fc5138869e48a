/*
 * Maps a product row by code with its name and unit. Only the name has a getter.
 */
package es.sgpm.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PRODUTO")
public class ProdutoModel {

    @Id
    private Integer codProduto;
    private String nome;
    private String unidade;

    public String getNome() { return nome; }

}
