/*
 * Sends granted travel allowances to the PTI. It uses EmpenhosDiariasConcedidasReportBO to find
 * the allowances committed from a given date on and turns each one, with its commitment, into a
 * JSON record. Each record is posted through ClientePti, then stored together with the id the PTI
 * returned. One connection serves the whole run, and each record gets its own transaction.
 */
package es.ixnenor;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportModel;
import es.ixnenor.model.PtiTransparenciaEnvioModel;
import es.ixnenor.model.PtiTransparenciaModel;
import es.scp55.model.Scp55EmpenhoDiariaModel;
import es.scp55.model.Scp55EmpenhoModel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static es.ixnenor.types.TpServicoPtiType.DESPESAS_DIARIAS;

/** O servico de diarias do PTI: as diarias concedidas, cada uma como um registro JSON. */
public class ServicoDiariasPti {

    /** Envia as diarias empenhadas desde a data, gravando cada envio e o id que o PTI deu; devolve quantas enviou. */
    public Integer executar(Date desde) throws Exception {
        EmpenhosDiariasConcedidasReportModel filtro = new EmpenhosDiariasConcedidasReportModel();
        // Only the start of the period is set; the end is passed as null.
        filtro.setPeriodo(new EmpenhosDiariasConcedidasReportModel.Periodo(desde, null));
        try (Conexao conexao = new Conexao()) {
            List<Scp55EmpenhoDiariaModel> diarias = new EmpenhosDiariasConcedidasReportBO(conexao).buscarDiarias(filtro);
            for (Scp55EmpenhoDiariaModel diaria : diarias) {
                Scp55EmpenhoModel empenho = diaria.getEmpenho();
                // LinkedHashMap keeps insertion order, so the JSON fields always appear in the
                // order they are put below.
                Map<String, Object> registro = new LinkedHashMap<>();
                registro.put("exercicio", empenho.getExercicio());
                registro.put("nrEmpenho", empenho.getNrEmpenho());
                registro.put("data", TreatDate.formatar(empenho.getDtEmpenho()));
                registro.put("servidor", empenho.getFornecedor().getPessoa().getNome());
                registro.put("destino", diaria.getDestino());
                registro.put("motivo", diaria.getMotivo());
                registro.put("valor", empenho.getVlEmpenho());
                PtiTransparenciaEnvioModel envio = new PtiTransparenciaEnvioModel(DESPESAS_DIARIAS, new Gson().toJson(registro));
                // The post happens before the transaction. If it fails, ExceptionBusiness ends the
                // loop and nothing is stored for that record, while records committed earlier
                // remain stored.
                String resposta = ClientePti.pedir("POST", DESPESAS_DIARIAS.getNmServico(), envio.getJson());
                conexao.beginTransaction();
                conexao.inserir(envio);
                // The reply must be a JSON object with a numeric id field; that id links the
                // stored record to the PTI's own record.
                conexao.inserir(new PtiTransparenciaModel(JsonParser.parseString(resposta).getAsJsonObject().get("id").getAsInt(), envio));
                conexao.commitTransaction();
            }
            // This counts the allowances found. It equals the number sent, because any failure
            // throws before this line is reached.
            return diarias.size();
        }
    }

}
