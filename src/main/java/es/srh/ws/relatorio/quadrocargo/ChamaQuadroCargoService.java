package es.srh.ws.relatorio.quadrocargo;

import es.brucutu.microservico.ListagemCargoReportModel;
import json.srh.QuadroCargoRespostaJson;

import static es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalService.chamarServico;
import static es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalService.competencia;
import static es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalService.parametro;

/**
 * Cliente do quadro de cargos do servico de relatorios do SRH; o tipo e o cargo nulos nao filtram.
 */
public class ChamaQuadroCargoService {

    /** Os cargos (id e nome) do tipo, na entidade. */
    public QuadroCargoRespostaJson chamarRecuperarCargos(Integer codEntidade, String tpCargo, String login, String senhaMd5, Integer porta, boolean seguro) {
        return chamarServico("quadroCargoCargos", parametro("codEntidade", codEntidade) + parametro("tpCargo", tpCargo), login, senhaMd5, porta, seguro,
                QuadroCargoRespostaJson.class);
    }

    public QuadroCargoRespostaJson chamar(Integer nrAno, Integer nrMes, Integer codEntidade, String tpCargo, String idCargo, String login,
            String senhaMd5, Integer porta, boolean seguro) {
        return chamarServico("quadroCargo", filtros(nrAno, nrMes, codEntidade, tpCargo, idCargo), login, senhaMd5, porta, seguro, QuadroCargoRespostaJson.class);
    }

    /** A listagem dos cargos (ou o erro do servico); null quando nao ha cargos ocupados. */
    public ListagemCargoReportModel chamarMS(Integer nrAno, Integer nrMes, Integer codEntidade, String tpCargo, String idCargo, String login,
            String senhaMd5, Integer porta, boolean seguro) {
        ListagemCargoReportModel listagem = chamarServico("quadroCargoListagem", filtros(nrAno, nrMes, codEntidade, tpCargo, idCargo), login, senhaMd5,
                porta, seguro, ListagemCargoReportModel.class);
        boolean vazia = listagem.getListCargos() == null || listagem.getListCargos().isEmpty();
        return vazia && !listagem.getEsMensagens().contemErro() ? null : listagem;
    }

    private static String filtros(Integer nrAno, Integer nrMes, Integer codEntidade, String tpCargo, String idCargo) {
        return competencia(nrAno, nrMes, codEntidade) + parametro("tpCargo", tpCargo) + parametro("idCargo", idCargo);
    }

}
