/*
 * Holds one quoted item of a quotation: its id, the supplier, the description, the price, brand
 * and model the supplier gives, notes, a validity date, a discard justification and an average
 * flag. CotacaoReportBO.process puts a list of these, returned by the inherited buscarDados, into
 * the report model. estaPreenchido tells whether a usable price was entered.
 */
package es.esportal.scp.business.cotacao;

import java.util.Date;

public class CotacaoItemModelView {

    private Integer idCotacaoItem;
    private Integer codFornecedor;
    private String descricao;
    /**
     * Double wrapper, so null means no price was informed. estaPreenchido treats null, zero and
     * negative values alike as not filled: 0.0 gives false and 12.5 gives true.
     */
    private Double preco;
    private String marca;
    private String modelo;
    private String observacao;
    private Date dataValidade;
    private String justificativaDescarte;
    /**
     * Boolean wrapper, so besides true and false it can be null. Nothing in this class reads it.
     */
    private Boolean desconsiderarMedia;

    /** O fornecedor informou um preco para o item. */
    public boolean estaPreenchido() { return preco != null && preco > 0; }

    public Integer getIdCotacaoItem() { return idCotacaoItem; }
    public void setIdCotacaoItem(Integer idCotacaoItem) { this.idCotacaoItem = idCotacaoItem; }
    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public Double getPreco() { return preco; }
    public void setPreco(Double preco) { this.preco = preco; }
    public String getMarca() { return marca; }
    public void setMarca(String marca) { this.marca = marca; }
    public String getModelo() { return modelo; }
    public void setModelo(String modelo) { this.modelo = modelo; }
    public String getObservacao() { return observacao; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public Date getDataValidade() { return dataValidade; }
    public void setDataValidade(Date dataValidade) { this.dataValidade = dataValidade; }
    public String getJustificativaDescarte() { return justificativaDescarte; }
    public void setJustificativaDescarte(String justificativaDescarte) { this.justificativaDescarte = justificativaDescarte; }
    public Boolean getDesconsiderarMedia() { return desconsiderarMedia; }
    public void setDesconsiderarMedia(Boolean desconsiderarMedia) { this.desconsiderarMedia = desconsiderarMedia; }

}
