// Substitui o sistema web de almoxarifado que IntegracaoAlmoxarifadoWebRest chama: depositos, centros de custo, produtos e saldos de um arquivo JSON.
package almoxarifado;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

/**
 * {@code ServidorAlmoxarifado <porta> <arquivo.json>}; o arquivo tem "depositos" (codigo, nome), "centrosCusto"
 * (codigo, deposito, nome), "produtos" (id, codigo, nome, unidade) e "saldos" (deposito, centroCusto, produto, data
 * dd/MM/yyyy, quantidade, valor). POST /deposito, /centroCusto, /produto e /relatorio devolvem o pedido com as opcoes
 * que ele filtra ou, no relatorio, o ultimo saldo nao zerado de cada produto ate a data pedida.
 */
public class ServidorAlmoxarifado {

    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static void main(String[] args) throws IOException {
        iniciar(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    /** Atende em localhost na porta (0: uma livre). */
    public static HttpServer iniciar(int porta, Path arquivo) throws IOException {
        JsonObject dados = JsonParser.parseString(Files.readString(arquivo)).getAsJsonObject();
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.createContext("/", troca -> {
            JsonObject pedido = JsonParser.parseString(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean atendido = responder(troca.getRequestURI().getPath().substring(1), pedido, dados);
            byte[] corpo = pedido.toString().getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            troca.sendResponseHeaders(atendido ? 200 : 404, corpo.length);
            troca.getResponseBody().write(corpo);
            troca.close();
        });
        servidor.start();
        return servidor;
    }

    private static boolean responder(String servico, JsonObject pedido, JsonObject dados) {
        JsonArray opcoes = new JsonArray();
        if (servico.equals("deposito") || servico.equals("centroCusto")) {
            for (JsonElement registro : dados.getAsJsonArray(servico.equals("deposito") ? "depositos" : "centrosCusto")) {
                if (atende(registro.getAsJsonObject(), "deposito", pedido.get("idDeposito"))) {
                    opcoes.add(opcao(registro.getAsJsonObject().get("codigo"), registro.getAsJsonObject().get("nome").getAsString()));
                }
            }
        } else if (servico.equals("produto")) {
            for (JsonElement registro : dados.getAsJsonArray("produtos")) {
                JsonObject produto = registro.getAsJsonObject();
                if (atende(produto, "codigo", pedido.get("codigoProduto"))) {
                    opcoes.add(opcao(produto.get("id"), produto.get("codigo").getAsString() + " - " + produto.get("nome").getAsString()));
                    opcoes.get(opcoes.size() - 1).getAsJsonObject().add("codigoInt", produto.get("codigo"));
                }
            }
        } else if (servico.equals("relatorio")) {
            pedido.add("depositos", saldos(pedido, dados));
            return true;
        } else {
            return false;
        }
        pedido.add("opcoes", opcoes);
        return true;
    }

    private static JsonArray saldos(JsonObject pedido, JsonObject dados) {
        LocalDate data = LocalDate.parse(pedido.get("data").getAsString(), DATA);
        Map<String, JsonObject> ultimos = new TreeMap<>();
        for (JsonElement registro : dados.getAsJsonArray("saldos")) {
            JsonObject saldo = registro.getAsJsonObject();
            String chave = saldo.get("deposito") + "|" + saldo.get("centroCusto") + "|" + saldo.get("produto");
            if (atende(saldo, "deposito", pedido.get("idDeposito")) && atende(saldo, "centroCusto", pedido.get("idCentroCusto"))
                    && atende(saldo, "produto", pedido.get("idProduto")) && !data(saldo).isAfter(data)
                    && (!ultimos.containsKey(chave) || data(ultimos.get(chave)).isBefore(data(saldo)))) {
                ultimos.put(chave, saldo);
            }
        }
        JsonArray linhas = new JsonArray();
        for (JsonObject saldo : ultimos.values()) {
            if (saldo.get("quantidade").getAsDouble() != 0) {
                JsonObject produto = achar(dados.getAsJsonArray("produtos"), "id", saldo.get("produto"));
                JsonObject linha = saldo.deepCopy();
                linha.add("deposito", achar(dados.getAsJsonArray("depositos"), "codigo", saldo.get("deposito")).get("nome"));
                linha.add("codProduto", produto.get("codigo"));
                linha.add("produto", produto.get("nome"));
                linha.add("unidade", produto.get("unidade"));
                linhas.add(linha);
            }
        }
        return linhas;
    }

    /** O registro tem o valor do filtro do pedido, ou o pedido nao filtra pelo campo. */
    private static boolean atende(JsonObject registro, String campo, JsonElement filtro) {
        return filtro == null || filtro.isJsonNull() || registro.get(campo).getAsString().equals(filtro.getAsString());
    }

    private static JsonObject achar(JsonArray registros, String campo, JsonElement valor) {
        for (JsonElement registro : registros) {
            if (atende(registro.getAsJsonObject(), campo, valor)) {
                return registro.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static LocalDate data(JsonObject saldo) {
        return LocalDate.parse(saldo.get("data").getAsString(), DATA);
    }

    private static JsonObject opcao(JsonElement codigo, String texto) {
        JsonObject opcao = new JsonObject();
        opcao.add("codigo", codigo);
        opcao.addProperty("texto", texto);
        return opcao;
    }

}
