/*
 * A write-oriented mapping of one quoted price. The composite key ties a quotation item to a
 * supplier, so each supplier has at most one row per item. The class has setters for every value
 * but a getter only for the key.
 */
package es.sgpm.model;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * O preco que um fornecedor cotou para um item de uma cotacao, com o operador que o gravou.
 */
@Entity
@Table(name = "SLCCOTACAOITEMFORNECEDOR")
public class SlcCotacaoItemFornecedorModel {

    @EmbeddedId
    private PK pk;
    /**
     * Double, so the price is stored as binary floating point and can be null.
     */
    private Double preco;
    private String marca;
    private String observacao;
    private Date dataValidadeCotacao;
    private String modelo;
    private String justificativaDescarte;
    private Boolean desconsiderarMedia;
    /**
     * Written to codOperadorAtualizador from the operator's id. A null operator leaves the column
     * null.
     */
    @ManyToOne
    @JoinColumn(name = "codOperadorAtualizador")
    private OperadorModel operadorAtualizador;

    /**
     * The key pair (idCotacaoItem, codFornecedor). PK has no constructor with arguments, so
     * callers build it with the default constructor and the two setters before calling setPk.
     */
    @Embeddable
    public static class PK implements Serializable {
        private Integer idCotacaoItem;
        private Integer codFornecedor;

        public void setIdCotacaoItem(Integer idCotacaoItem) { this.idCotacaoItem = idCotacaoItem; }
        public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
        /**
         * Equal when both ids match, with null matching null. hashCode uses the same two fields,
         * so equal keys hash alike.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof PK && Objects.equals(idCotacaoItem, ((PK) o).idCotacaoItem) && Objects.equals(codFornecedor, ((PK) o).codFornecedor);
        }
        @Override
        public int hashCode() { return Objects.hash(idCotacaoItem, codFornecedor); }
    }

    public PK getPk() { return pk; }
    public void setPk(PK pk) { this.pk = pk; }
    public void setPreco(Double preco) { this.preco = preco; }
    public void setMarca(String marca) { this.marca = marca; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public void setDataValidadeCotacao(Date dataValidadeCotacao) { this.dataValidadeCotacao = dataValidadeCotacao; }
    public void setModelo(String modelo) { this.modelo = modelo; }
    public void setJustificativaDescarte(String justificativaDescarte) { this.justificativaDescarte = justificativaDescarte; }
    public void setDesconsiderarMedia(Boolean desconsiderarMedia) { this.desconsiderarMedia = desconsiderarMedia; }
    public void setOperadorAtualizador(OperadorModel operadorAtualizador) { this.operadorAtualizador = operadorAtualizador; }

}
