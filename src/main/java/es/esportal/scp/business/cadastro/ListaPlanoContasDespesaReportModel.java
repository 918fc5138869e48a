package es.esportal.scp.business.cadastro;

import es.esportal.scp.types.TpPlanoContasType;

/**
 * Formulario da listagem das naturezas de despesa.
 */
public class ListaPlanoContasDespesaReportModel extends ListaPlanoContasReportModel {

    public ListaPlanoContasDespesaReportModel() {
        super(TpPlanoContasType.DESPESA);
    }

}
