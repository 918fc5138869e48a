/*
 * An unchangeable balance row: depot name, product code and name, unit, quantity and value. There
 * are no setters, so a row is either built through the constructor or filled by Gson. Gson can
 * populate the private fields without a no-argument constructor.
 */
package es.integracaoalmoxarifado.retorno;

/**
 * O saldo de um produto num deposito (do sistema web ou do banco).
 */
public class IntegracaoRelatorioDepositoRespostaVO {

    private String deposito;
    private Integer codProduto;
    private String produto;
    private String unidade;
    private Double quantidade;
    private Double valor;

    public IntegracaoRelatorioDepositoRespostaVO(String deposito, Integer codProduto, String produto, String unidade, Double quantidade, Double valor) {
        this.deposito = deposito;
        this.codProduto = codProduto;
        this.produto = produto;
        this.unidade = unidade;
        this.quantidade = quantidade;
        this.valor = valor;
    }

    public String getDeposito() { return deposito; }
    public Integer getCodProduto() { return codProduto; }
    public String getProduto() { return produto; }
    public String getUnidade() { return unidade; }
    public Double getQuantidade() { return quantidade; }
    public Double getValor() { return valor; }

}
