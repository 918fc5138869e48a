/*
 * Keeps local PTI records in step with the remote endpoint through ClientePti. executa reads the
 * remote list for one service and writes each record's error state onto its local send row.
 * apagarTodosPti deletes a service remotely, then locally. Both open their own Conexao and make
 * every database change inside one transaction that is committed at the end.
 */
package es.ixnenor.business;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.ixnenor.ClientePti;
import es.ixnenor.model.PtiTransparenciaModel;
import es.ixnenor.types.TpServicoPtiType;

import java.util.Date;

public class ExecutaVerificacaoEnvioPti {

    /** Confere os registros que o PTI guarda do servico: grava o erro de cada um no seu envio (ou o limpa) e a data da conferencia. */
    public void executa(TpServicoPtiType tpServico) throws Exception {
        // The body must parse as a JSON array of objects, each with an integer id and optionally
        // an erro string.
        String registros = ClientePti.pedir("GET", tpServico.getNmServico(), null);
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            for (JsonElement elemento : JsonParser.parseString(registros).getAsJsonArray()) {
                JsonObject registro = elemento.getAsJsonObject();
                // Matches on service and remote id together; a remote record with no local match
                // changes nothing, and every match found is updated.
                for (PtiTransparenciaModel pti : conexao.<PtiTransparenciaModel>buscar(new ConsultaComParametros(PtiTransparenciaModel.class)
                        .concatenar(" FROM PtiTransparenciaModel WHERE tpServico = :tpServico AND id = :id ")
                        .adicionarParametro("tpServico", tpServico).adicionarParametro("id", registro.get("id").getAsInt()))) {
                    pti.setUpdatedOn(new Date());
                    // A record without erro sets the error to null, so an entry corrected remotely
                    // shows no error after the next check.
                    pti.getJson().setErro(registro.has("erro") ? registro.get("erro").getAsString() : null);
                }
            }
            conexao.commitTransaction();
        }
    }

    /** Apaga os registros do servico no PTI e os enviados dele aqui. */
    public void apagarTodosPti(String nmServico) throws Exception {
        // The remote delete runs first and outside the transaction, so a later database failure
        // leaves the remote side already emptied.
        ClientePti.pedir("DELETE", nmServico, null);
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            // Maps the path back to its enum constant; a path matching no constant deletes nothing
            // locally.
            for (TpServicoPtiType tpServico : TpServicoPtiType.values()) {
                if (tpServico.getNmServico().equals(nmServico)) {
                    // PTITRANSPARENCIA rows point at PTITRANSPARENCIAENVIO through
                    // idTransparenciaEnvio, so they are deleted first; the parameter is the
                    // constant's name because the column stores names.
                    for (String tabela : new String[]{"PTITRANSPARENCIA", "PTITRANSPARENCIAENVIO"}) {
                        conexao.executarSql(new ConsultaComParametros().concatenar("DELETE FROM " + tabela + " WHERE tpServico = :tpServico")
                                .adicionarParametro("tpServico", tpServico.name()));
                    }
                }
            }
            conexao.commitTransaction();
        }
    }

}
