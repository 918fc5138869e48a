/*
 * Sends one HTTP request to the PTI endpoint read from the stored parameters and returns the reply
 * body. It authenticates with the stored user and the decrypted password in a Basic header.
 */
package es.ixnenor;

import es.brucutu.business.Encriptador;
import es.brucutu.business.ExceptionBusiness;
import es.ixnenor.business.ConfiguracoesDoTransparencia;
import es.ixnenor.model.PtiParametrosModel;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

/** O endpoint do PTI dos parametros gravados: JSON em {@code <endPoint>/<servico>}, com usuario e senha (Basic). */
public class ClientePti {

    /** A resposta do endpoint; ExceptionBusiness quando ele recusa o pedido. */
    public static String pedir(String metodo, String servico, String corpo) throws Exception {
        // The parameters are read again on every call, so a changed endpoint or password takes
        // effect on the next request.
        PtiParametrosModel parametros = new ConfiguracoesDoTransparencia().buscaParametrosPti();
        // The header carries the Base64 encoding of user:password in UTF-8; for example, user a
        // and password b give YTpi.
        String credencial = parametros.getUsuario() + ":" + new Encriptador().desencripta(parametros.getSenha());
        HttpResponse<String> resposta = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(parametros.getEndPoint() + "/" + servico))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credencial.getBytes(UTF_8)))
                .method(metodo, corpo == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(corpo)).build(),
                HttpResponse.BodyHandlers.ofString());
        // Only 200 counts as success; any other status, including 201 or 204, raises
        // ExceptionBusiness with the reply body.
        if (resposta.statusCode() != 200) {
            throw new ExceptionBusiness("O PTI recusou o pedido: " + resposta.body());
        }
        return resposta.body();
    }

}
