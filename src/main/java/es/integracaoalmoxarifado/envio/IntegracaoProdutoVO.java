/*
 * Request and reply of the produto service. The date and the product code are sent, and opcoes,
 * which has no setter, receives the returned products when Gson parses the reply.
 */
package es.integracaoalmoxarifado.envio;

import es.integracaoalmoxarifado.retorno.IntegracaoProdutoRespostaVO;

import java.util.List;

public class IntegracaoProdutoVO {

    private String data;
    private String codigoProduto;
    private List<IntegracaoProdutoRespostaVO> opcoes;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getCodigoProduto() { return codigoProduto; }
    public void setCodigoProduto(String codigoProduto) { this.codigoProduto = codigoProduto; }
    public List<IntegracaoProdutoRespostaVO> getOpcoes() { return opcoes; }

}
