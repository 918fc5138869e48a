/*
 * Adds nothing to ContratoAnexoModelView. ContratoPorContratoCovid19ReportBO passes this class to
 * the inherited buscarAnexo so the results come back as this type.
 */
package es.esportal.scp.business.covid19.contrato;

import es.esportal.scp.business.licitacoescontratoscompras.ContratoAnexoModelView;

public class ContratoAnexoCovid19ModelView extends ContratoAnexoModelView {

    public ContratoAnexoCovid19ModelView(Integer idContratoAnexo, Integer idContratoAto, String nmContratoAnexo, String link, byte[] arquivo) {
        super(idContratoAnexo, idContratoAto, nmContratoAnexo, link, arquivo);
    }

}
