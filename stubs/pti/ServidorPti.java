// Substitui o endpoint de integracao da transparencia (PTI) guardado em PtiParametrosModel (endPoint, usuario, senha).
package pti;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * {@code ServidorPti <porta> <usuario> <senha>}: em /<servico>, com o usuario e a senha (Basic), POST guarda o registro
 * JSON e devolve seu id, GET devolve os registros guardados, com o erro dos que nao tem os campos obrigatorios do servico,
 * e DELETE apaga os registros do servico.
 */
public class ServidorPti {

    private static final Map<String, List<String>> OBRIGATORIOS = Map.of("diarias", List.of("exercicio", "nrEmpenho", "data", "servidor", "destino", "valor"));

    public static void main(String[] args) throws IOException {
        iniciar(Integer.parseInt(args[0]), args[1], args[2]);
    }

    /** Atende em localhost na porta (0: uma livre). */
    public static HttpServer iniciar(int porta, String usuario, String senha) throws IOException {
        String credencial = "Basic " + Base64.getEncoder().encodeToString((usuario + ":" + senha).getBytes(UTF_8));
        Map<String, Map<Integer, JsonElement>> servicos = new HashMap<>();
        int[] ultimoId = {0};
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.createContext("/", troca -> {
            String servico = troca.getRequestURI().getPath().substring(1);
            Map<Integer, JsonElement> registros = servicos.computeIfAbsent(servico, s -> new TreeMap<>());
            JsonObject resposta = new JsonObject();
            JsonArray lista = null;
            int status = 200;
            if (!credencial.equals(troca.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                resposta.addProperty("erro", "Usuário ou senha inválidos.");
            } else if (troca.getRequestMethod().equals("POST")) {
                registros.put(++ultimoId[0], JsonParser.parseString(new String(troca.getRequestBody().readAllBytes(), UTF_8)));
                resposta.addProperty("id", ultimoId[0]);
            } else if (troca.getRequestMethod().equals("DELETE")) {
                resposta.addProperty("apagados", registros.size());
                registros.clear();
            } else {
                lista = new JsonArray();
                for (Map.Entry<Integer, JsonElement> registro : registros.entrySet()) {
                    lista.add(verificado(registro.getKey(), registro.getValue().getAsJsonObject(), OBRIGATORIOS.getOrDefault(servico, List.of())));
                }
            }
            byte[] corpo = (lista == null ? resposta : lista).toString().getBytes(UTF_8);
            troca.sendResponseHeaders(status, corpo.length);
            troca.getResponseBody().write(corpo);
            troca.close();
        });
        servidor.start();
        return servidor;
    }

    private static JsonObject verificado(int id, JsonObject registro, List<String> obrigatorios) {
        List<String> faltam = new ArrayList<>();
        for (String campo : obrigatorios) {
            if (!registro.has(campo) || registro.get(campo).isJsonNull() || registro.get(campo).getAsString().isBlank()) {
                faltam.add(campo);
            }
        }
        JsonObject verificado = new JsonObject();
        verificado.addProperty("id", id);
        verificado.add("registro", registro);
        if (!faltam.isEmpty()) {
            verificado.addProperty("erro", "Campos obrigatórios não informados: " + String.join(", ", faltam) + ".");
        }
        return verificado;
    }

}
