// Substitui o servico de relatorios do SRH (quadro funcional e quadro de cargos) que o portal chama em localhost:<porta>/srh/.
package srh;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import es.brucutu.business.Encriptador;
import es.brucutu.business.login.CriaSenhaServico;
import es.brucutu.front.mensagem.EsMensagens;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static java.net.URLDecoder.decode;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Dados (JSON): operadores (login: MD5 de login + senha), descricoes dos tipos de pessoa e servidores (veja Servidor).
 * A senha chega como esse MD5 ou como o portal a guarda (Encriptador).
 */
public class ServicoSrhStub {

    public static void main(String[] args) throws IOException {
        iniciar(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    /** Porta 0: uma livre. */
    public static HttpServer iniciar(int porta, Path arquivo) throws IOException {
        Dados dados = new Gson().fromJson(Files.readString(arquivo), Dados.class);
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.createContext("/srh/", troca -> {
            byte[] corpo = new Gson().toJson(responder(dados, troca.getRequestURI())).getBytes(UTF_8);
            troca.sendResponseHeaders(200, corpo.length);
            troca.getResponseBody().write(corpo);
            troca.close();
        });
        servidor.start();
        return servidor;
    }

    /** A senha guardada pelo portal, aberta; vazia se nao esta nesse formato. */
    private static String desencriptada(String senha) {
        try {
            return new Encriptador().desencripta(senha);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static Object responder(Dados dados, URI uri) {
        Map<String, String> parametros = new HashMap<>();
        List<String> escolhidos = new ArrayList<>();
        for (String par : uri.getRawQuery().split("&")) {
            String nome = decode(par.split("=", 2)[0], UTF_8).replace("parametros.", "");
            String valor = decode(par.split("=", 2)[1], UTF_8);
            if (nome.startsWith("listaPessoasSelecionadas")) {
                escolhidos.add(valor);
            } else {
                parametros.put(nome, valor);
            }
        }
        String servico = uri.getPath().substring(5);
        String md5 = dados.operadores.get(parametros.get("login"));
        if (!parametros.get("senha").equals(md5) && !new CriaSenhaServico().criarSenhaCriptografada(parametros.get("login"), desencriptada(parametros.get("senha"))).equals(md5)) {
            String invalido = "Operador ou senha inválidos no SRH.";
            return Map.of("erro", invalido, "esMensagens", erro(invalido));
        }
        boolean quadroCargo = servico.startsWith("quadroCargo");
        Map<String, String> tipos = new TreeMap<>();
        Map<String, String> cargosDoTipo = new TreeMap<>();
        List<Servidor> servidores = new ArrayList<>();
        Map<String, Map<String, Object>> cargos = new LinkedHashMap<>();
        for (Servidor s : dados.servidores) {
            if (!String.valueOf(s.codEntidade).equals(parametros.get("codEntidade"))) {
                continue;
            }
            s.tipos().forEach(tipo -> tipos.put(tipo, dados.tiposPessoa.getOrDefault(tipo, tipo)));
            if (s.tpCargo.equals(parametros.get("tpCargo"))) {
                cargosDoTipo.put(s.idCargo, s.cargo);
            }
            if ((s.ano + "/" + s.mes).equals(parametros.get("nrAno") + "/" + parametros.get("nrMes")) && (quadroCargo
                    ? s.tpCargo.equals(parametros.getOrDefault("tpCargo", s.tpCargo)) && s.idCargo.equals(parametros.getOrDefault("idCargo", s.idCargo))
                    : !Collections.disjoint(s.tipos(), escolhidos))) {
                servidores.add(s);
                cargos.computeIfAbsent(s.idCargo, id -> new LinkedHashMap<>(Map.of("idCargo", id, "cargo", s.cargo, "tpCargo", s.tpCargo, "quantidade", 0)))
                        .merge("quantidade", 1, (a, b) -> (Integer) a + 1);
            }
        }
        switch (servico) {
            case "quadroFuncionalFiltros": return Map.of("mapTiposPessoa", tipos);
            case "quadroCargoCargos": return Map.of("mapCargos", cargosDoTipo);
            case "quadroFuncionalListagem": return Map.of("listQuadroFuncial", servidores);
            case "quadroCargoListagem": return Map.of("listCargos", cargos.values());
            default: break;
        }
        String formato = parametros.getOrDefault("tpFormatoExterno", "CSV");
        if (!formato.equals("CSV")) {
            return Map.of("esMensagens", erro("Formato não suportado: " + formato));
        }
        StringBuilder csv = new StringBuilder(quadroCargo ? "Cargo;Tipo;Servidores\n" : "Nome;Tipos;Cargo\n");
        if (quadroCargo) {
            cargos.values().forEach(c -> csv.append(c.get("cargo") + ";" + c.get("tpCargo") + ";" + c.get("quantidade") + "\n"));
        } else {
            servidores.forEach(s -> csv.append(s.nome + ";" + String.join(", ", s.tipos()) + ";" + s.cargo + "\n"));
        }
        return Map.of("arquivo", Map.of("nomeArquivo", servico + ".csv", "conteudoArquivo", csv.toString().getBytes(UTF_8)));
    }

    private static EsMensagens erro(String mensagem) {
        EsMensagens mensagens = new EsMensagens();
        mensagens.adicionarNovoErro(mensagem);
        return mensagens;
    }

    static class Dados {
        Map<String, String> operadores;
        Map<String, String> tiposPessoa = new HashMap<>();
        List<Servidor> servidores;
    }

    static class Servidor {
        Integer codEntidade, ano, mes;
        String nome, tipoPessoa, cessao, idCargo, cargo, tpCargo;
        boolean comissionado;

        /** O tipo de pessoa, COMISSIONADO e a cessao, quando ha. */
        List<String> tipos() {
            List<String> tipos = new ArrayList<>(List.of(tipoPessoa));
            if (comissionado) {
                tipos.add("COMISSIONADO");
            }
            if (cessao != null) {
                tipos.add(cessao);
            }
            return tipos;
        }
    }

}
