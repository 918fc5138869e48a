/*
 * Builds query strings and calls the SRH report service over HTTP on localhost, turning its JSON
 * body into the requested type with Gson. The public chamar* methods differ only in the service
 * name and the parameters they join. Each one goes through chamarServico, which puts login and
 * password before those parameters. competencia and parametro are static so that other clients,
 * such as the job-position one, can reuse them, and subclasses choose the report behind chamar by
 * overriding servicoRelatorio.
 */
package es.srh.ws.relatorio.quadrofuncional;

import com.google.gson.Gson;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.microservico.quadrofuncional.QuadroFuncionalRelatorio;
import json.srh.QuadroFuncionalRespostaJson;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static java.net.URLEncoder.encode;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Cliente do quadro funcional do servico de relatorios do SRH, em localhost:porta (https no ambiente seguro), com JSON.
 * O filtro de pessoas e um trecho da consulta: "&parametros.listaPessoasSelecionadas[0]=TIPO...".
 */
public class ChamaQuadroFuncionalService {

    /** Os tipos de pessoa publica com servidores na entidade. */
    public QuadroFuncionalRespostaJson chamarFiltrosTela(Integer codEntidade, String login, String senhaMd5, Integer porta, boolean seguro) {
        return chamarServico("quadroFuncionalFiltros", parametro("codEntidade", codEntidade), login, senhaMd5, porta, seguro, QuadroFuncionalRespostaJson.class);
    }

    public QuadroFuncionalRespostaJson chamar(Integer nrAno, Integer nrMes, Integer codEntidade, String filtroPessoas, String login, String senhaMd5,
            Integer porta, boolean seguro, String tpFormatoExterno) {
        // filtroPessoas is appended as given, without encoding, so it must already begin with "&".
        // A null tpFormatoExterno adds nothing.
        return chamarServico(servicoRelatorio(), competencia(nrAno, nrMes, codEntidade) + filtroPessoas + parametro("tpFormatoExterno", tpFormatoExterno),
                login, senhaMd5, porta, seguro, QuadroFuncionalRespostaJson.class);
    }

    public QuadroFuncionalRelatorio chamarMS(Integer nrAno, Integer nrMes, Integer codEntidade, String filtroPessoas, String login, String senhaMd5,
            Integer porta, boolean seguro) {
        return chamarServico("quadroFuncionalListagem", competencia(nrAno, nrMes, codEntidade) + filtroPessoas, login, senhaMd5, porta, seguro,
                QuadroFuncionalRelatorio.class);
    }

    /**
     * This is the name of the report that chamar calls. The cedido/recebido subclass returns its
     * own name instead.
     */
    protected String servicoRelatorio() {
        return "quadroFuncional";
    }

    public static String competencia(Integer nrAno, Integer nrMes, Integer codEntidade) {
        return parametro("nrAno", nrAno) + parametro("nrMes", nrMes) + parametro("codEntidade", codEntidade);
    }

    /** "&parametros.nome=valor", ou nada sem valor. */
    public static String parametro(String nome, Object valor) {
        // A null value gives an empty string, so competencia(2024, null, 1) yields
        // "&parametros.nrAno=2024&parametros.codEntidade=1". The value is form-encoded in UTF-8,
        // so a space becomes "+".
        return valor == null ? "" : "&parametros." + nome + "=" + encode(valor.toString(), UTF_8);
    }

    /** Chama o servico do SRH com o operador e os parametros e le a resposta JSON. */
    public static <T> T chamarServico(String servico, String parametros, String login, String senhaMd5, Integer porta, boolean seguro, Class<T> classeResposta) {
        // Brackets in the parameters, as in listaPessoasSelecionadas[0], are percent-encoded here.
        // parametro encodes only values, and the people filter arrives raw.
        String url = (seguro ? "https" : "http") + "://localhost:" + porta + "/srh/" + servico + "?login=" + encode(login, UTF_8)
                + "&senha=" + encode(senhaMd5, UTF_8) + parametros.replace("[", "%5B").replace("]", "%5D");
        try {
            HttpResponse<String> http = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString(UTF_8));
            // Any status other than 200 gives null, and Gson also returns null for an empty body,
            // so both cases end in the exception below.
            T lida = http.statusCode() == 200 ? new Gson().fromJson(http.body(), classeResposta) : null;
            if (lida == null) {
                throw new ExceptionBusiness("O serviço de relatórios do SRH não trouxe resposta (status " + http.statusCode() + ").");
            }
            return lida;
        } catch (IOException | InterruptedException e) {
            throw new ExceptionBusiness("Não foi possível chamar o serviço de relatórios do SRH: " + e.getMessage());
        }
    }

}
