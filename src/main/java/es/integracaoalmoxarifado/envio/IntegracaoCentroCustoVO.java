/*
 * Request and reply of the centroCusto service. The date and the depot id are sent, and opcoes,
 * which has no setter, is filled only when Gson parses the reply.
 */
package es.integracaoalmoxarifado.envio;

import es.integracaoalmoxarifado.retorno.IntegracaoCentroCustoRespostaVO;

import java.util.List;

public class IntegracaoCentroCustoVO {

    private String data;
    private Integer idDeposito;
    private List<IntegracaoCentroCustoRespostaVO> opcoes;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public Integer getIdDeposito() { return idDeposito; }
    public void setIdDeposito(Integer idDeposito) { this.idDeposito = idDeposito; }
    public List<IntegracaoCentroCustoRespostaVO> getOpcoes() { return opcoes; }

}
