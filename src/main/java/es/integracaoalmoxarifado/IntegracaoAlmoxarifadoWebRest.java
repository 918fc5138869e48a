package es.integracaoalmoxarifado;

import com.google.gson.Gson;
import es.brucutu.business.ExceptionBusiness;
import es.integracaoalmoxarifado.envio.IntegracaoCentroCustoVO;
import es.integracaoalmoxarifado.envio.IntegracaoDepositoVO;
import es.integracaoalmoxarifado.envio.IntegracaoProdutoVO;
import es.integracaoalmoxarifado.envio.IntegracaoRelatorioVO;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Cliente do sistema web de almoxarifado (JSON por POST em {@code <url>/<servico>}), no endereco
 * configurado para a entidade. Cada pedido volta preenchido com a resposta; nulo se o servico a recusar.
 */
public class IntegracaoAlmoxarifadoWebRest {

    private final String url;

    public IntegracaoAlmoxarifadoWebRest(Integer codEntidade) {
        // Read once, so a later change to the entity's configuration is not seen by this instance.
        this.url = new IntegracaoAlmoxarifadoBO(codEntidade).getUrl();
    }

    public IntegracaoDepositoVO getDeposito(IntegracaoDepositoVO vo) { return enviar("deposito", vo); }
    public IntegracaoCentroCustoVO getCentroCusto(IntegracaoCentroCustoVO vo) { return enviar("centroCusto", vo); }
    public IntegracaoProdutoVO getProduto(IntegracaoProdutoVO vo) { return enviar("produto", vo); }
    public IntegracaoRelatorioVO getRelatorio(IntegracaoRelatorioVO vo) { return enviar("relatorio", vo); }

    @SuppressWarnings("unchecked")
    private <T> T enviar(String servico, T vo) {
        Gson gson = new Gson();
        // Gson leaves null fields out by default, so an unset filter or an empty answer list is
        // omitted from the JSON.
        HttpRequest pedido = HttpRequest.newBuilder(URI.create(url + "/" + servico)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(vo))).build();
        try {
            // Each call creates a new HttpClient, and send blocks until the whole body has been
            // read as a string.
            HttpResponse<String> resposta = HttpClient.newHttpClient().send(pedido, HttpResponse.BodyHandlers.ofString());
            // Any status other than 200 returns null instead of throwing, so callers must check
            // for null. The cast is unchecked because fromJson receives vo.getClass(), which is
            // T's runtime class; the reply is parsed into a new object, and vo itself is left as
            // it was.
            return resposta.statusCode() == 200 ? (T) gson.fromJson(resposta.body(), vo.getClass()) : null;
        } catch (IOException | InterruptedException e) {
            // Network failures and interruptions both become an ExceptionBusiness that carries the
            // URL and the cause's message.
            throw new ExceptionBusiness("Não foi possível consultar o almoxarifado em " + url + ": " + e.getMessage());
        }
    }

}
