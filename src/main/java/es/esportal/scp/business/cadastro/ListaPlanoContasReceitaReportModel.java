package es.esportal.scp.business.cadastro;

import es.esportal.scp.types.TpPlanoContasType;

/**
 * Formulario da listagem das contas de receita.
 */
public class ListaPlanoContasReceitaReportModel extends ListaPlanoContasReportModel {

    public ListaPlanoContasReceitaReportModel() {
        super(TpPlanoContasType.RECEITA);
    }

}
