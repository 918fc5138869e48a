/*
 * Sent to the relatorio service with the date and the three filters. The reply is parsed into a
 * new instance whose depositos list holds the balance rows. depositos has no setter, so in an
 * outgoing request it stays null and is left out of the JSON until a reply fills it.
 */
package es.integracaoalmoxarifado.envio;

import es.integracaoalmoxarifado.retorno.IntegracaoRelatorioDepositoRespostaVO;

import java.util.List;

/**
 * Pedido dos saldos na data, do deposito, centro de custo e produto (o id do sistema web).
 */
public class IntegracaoRelatorioVO {

    private String data;
    private Integer idDeposito;
    private Integer idCentroCusto;
    private String idProduto;
    private List<IntegracaoRelatorioDepositoRespostaVO> depositos;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public Integer getIdDeposito() { return idDeposito; }
    public void setIdDeposito(Integer idDeposito) { this.idDeposito = idDeposito; }
    public Integer getIdCentroCusto() { return idCentroCusto; }
    public void setIdCentroCusto(Integer idCentroCusto) { this.idCentroCusto = idCentroCusto; }
    public String getIdProduto() { return idProduto; }
    public void setIdProduto(String idProduto) { this.idProduto = idProduto; }
    public List<IntegracaoRelatorioDepositoRespostaVO> getDepositos() { return depositos; }

}
