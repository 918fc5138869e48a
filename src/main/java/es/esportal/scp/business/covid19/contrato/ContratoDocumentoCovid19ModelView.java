/*
 * Identical to ContratoDocumentoModelView. Its class is passed to buscarDocumento so that
 * documents come back typed as this.
 */
package es.esportal.scp.business.covid19.contrato;

import es.esportal.scp.business.licitacoescontratoscompras.ContratoDocumentoModelView;

public class ContratoDocumentoCovid19ModelView extends ContratoDocumentoModelView {

    public ContratoDocumentoCovid19ModelView(String nmContratoDocumento, byte[] bytes) {
        super(nmContratoDocumento, bytes);
    }

}
