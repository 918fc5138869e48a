/*
 * Serves the COVID-19 contract-by-contract query by delegating to ContratoPorContratoReportBO,
 * built with true, and asking its inherited lookups for the COVID-19 view types. The two
 * attachment lookups differ only in the boolean passed: false for getAnexoPorId, true for
 * getAnexoAtoPorId. itensContrato queries the items of the contract directly.
 */
package es.esportal.scp.business.covid19.contrato;

import es.dao.Conexao;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoPorContratoReportBO;
import es.slc.model.ContratoItemModel;

import java.util.List;

/**
 * Consulta contrato a contrato dos contratos marcados como da COVID-19.
 */
public class ContratoPorContratoCovid19ReportBO extends ContratoPorContratoReportBO {

    public ContratoPorContratoCovid19ReportBO(Conexao conexao) {
        super(conexao, true);
    }

    /**
     * Combines the form's contract id with DO_CONTRATO; the next method combines the act id with
     * DO_ATO.
     */
    public ContratoDocumentoCovid19ModelView buscaBytesDocumento(ContratoPorContratoCovid19ReportModel formulario) {
        return buscarDocumento(ContratoDocumentoCovid19ModelView.class, DO_CONTRATO, formulario.getIdContrato());
    }

    public ContratoDocumentoCovid19ModelView buscaBytesDocumentoAto(ContratoPorContratoCovid19ReportModel formulario) {
        return buscarDocumento(ContratoDocumentoCovid19ModelView.class, DO_ATO, formulario.getIdContratoAto());
    }

    @Override
    public ContratoAnexoCovid19ModelView getAnexoPorId(Integer idContratoAnexo) {
        return buscarAnexo(ContratoAnexoCovid19ModelView.class, idContratoAnexo, false);
    }

    @Override
    public ContratoAnexoCovid19ModelView getAnexoAtoPorId(Integer idContratoAnexoAto) {
        return buscarAnexo(ContratoAnexoCovid19ModelView.class, idContratoAnexoAto, true);
    }

    /**
     * consultaPorId binds the form's contract id to :id, and the items come sorted by
     * idContratoItem.
     */
    public List<ContratoItemModel> itensContrato(ContratoPorContratoCovid19ReportModel formulario) {
        return conexao.buscar(consultaPorId(ContratoItemModel.class,
                " FROM ContratoItemModel x WHERE x.idContrato = :id ORDER BY x.idContratoItem ", formulario.getIdContrato()));
    }

}
