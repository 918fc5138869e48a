package es.esportal.scp.business.licitacoescontratoscompras;

import es.slc.model.ContratoAtoModel;
import es.slc.model.ContratoModel;

import java.util.List;

/**
 * Um contrato aberto na tela: seus dados, seus atos (aditivos...) e os anexos do contrato e dos atos.
 */
public class ContratoModelView {

    private final ContratoModel contrato;
    private final List<ContratoAtoModel> aditivos;
    private final List<ContratoAnexoModelView> anexos;

    public ContratoModelView(ContratoModel contrato, List<ContratoAtoModel> aditivos, List<ContratoAnexoModelView> anexos) {
        this.contrato = contrato;
        this.aditivos = aditivos;
        this.anexos = anexos;
    }

    public ContratoModel getContrato() { return contrato; }
    public List<ContratoAtoModel> getAditivos() { return aditivos; }
    public List<ContratoAnexoModelView> getAnexos() { return anexos; }

}
