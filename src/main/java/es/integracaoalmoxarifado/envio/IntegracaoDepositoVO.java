/*
 * Request and reply of the deposito service. The date is sent, and opcoes, which has no setter, is
 * filled only when Gson parses the reply.
 */
package es.integracaoalmoxarifado.envio;

import es.integracaoalmoxarifado.retorno.IntegracaoDepositoRespostaVO;

import java.util.List;

public class IntegracaoDepositoVO {

    private String data;
    private List<IntegracaoDepositoRespostaVO> opcoes;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public List<IntegracaoDepositoRespostaVO> getOpcoes() { return opcoes; }

}
