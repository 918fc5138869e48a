/*
 * Accumulates query text by appending fragments in call order. Parameters are kept in a
 * LinkedHashMap, which preserves insertion order and replaces the value when a name repeats.
 * concatenar adds no spaces, so callers begin each fragment with one. Both builders return this,
 * so calls chain.
 */
package es.dao;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texto de uma consulta (HQL ou SQL nativo) com seus parametros nomeados e a classe do resultado.
 */
public class ConsultaComParametros {

    private final Class<?> classeResultado;
    private final StringBuilder texto = new StringBuilder();
    private final Map<String, Object> parametros = new LinkedHashMap<>();

    /**
     * Leaves the result class null, as in the native queries built by ConsultaUltimaAtualizacao.
     */
    public ConsultaComParametros() {
        this(null);
    }

    public ConsultaComParametros(Class<?> classeResultado) {
        this.classeResultado = classeResultado;
    }

    public ConsultaComParametros concatenar(String trecho) {
        texto.append(trecho);
        return this;
    }

    public ConsultaComParametros adicionarParametro(String nome, Object valor) {
        parametros.put(nome, valor);
        return this;
    }

    public Class<?> getClasseResultado() { return classeResultado; }
    public String getTexto() { return texto.toString(); }
    public Map<String, Object> getParametros() { return parametros; }

}
