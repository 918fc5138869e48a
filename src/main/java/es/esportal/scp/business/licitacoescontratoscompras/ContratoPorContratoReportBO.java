/*
 * Queries contracts one by one on top of the base query from ContratoReportBO, adding optional
 * filters from the form. The covid19 flag is fixed when the object is built: the public
 * constructor turns it off, and subclasses can turn it on. getContratosPorContrato builds and runs
 * the filtered listing, and getContratoAditivos loads one chosen contract. The last two methods
 * fetch an act's document bytes or an act annex by id.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;

/**
 * Consulta contrato a contrato, sobre as consultas de {@link ContratoReportBO}.
 */
public class ContratoPorContratoReportBO extends ContratoReportBO {

    /**
     * Fixed per instance; when true, every listing from this object adds the COVID-19 restriction.
     */
    private final boolean covid19;

    public ContratoPorContratoReportBO(Conexao conexao) {
        this(conexao, false);
    }

    /** covid19: so os contratos marcados como da COVID-19. */
    protected ContratoPorContratoReportBO(Conexao conexao, boolean covid19) {
        super(conexao);
        this.covid19 = covid19;
    }

    /** Os contratos da entidade e do exercicio (ou os da licitacao informada) nos intervalos de vigencia informados. */
    public <T extends ContratoPorContratoReportModel> T getContratosPorContrato(T formulario) {
        // Base query with the form's exercise-filter type and no act-type filter.
        ConsultaComParametros consulta = consultaContratos(formulario, formulario.getTpFiltroExercicio(), null);
        // Each call pairs a condition fragment with a parameter name and the form value; the
        // filters are the ones the form has informed.
        filtrar(consulta, "c.codLicitacao =", "codLicitacao", formulario.getCodLicitacaoContrato());
        filtrar(consulta, "c.codTipoLicitacao =", "codTipoLicitacao", formulario.getCodTipoLicitacao());
        filtrarModalidade(consulta, formulario);
        filtrar(consulta, "c.exercicioLicitacao =", "exercicioLicitacao", formulario.getExercicioLicitacaoContrato());
        // Vigency bounds are inclusive: the start must lie between inicioVigencia and
        // ateInicioVigencia, and the end between fimVigencia and ateFimVigencia.
        filtrar(consulta, "c.inicioVigencia >=", "inicioVigencia", formulario.getInicioVigencia());
        filtrar(consulta, "c.inicioVigencia <=", "ateInicioVigencia", formulario.getAteInicioVigencia());
        filtrar(consulta, "c.fimVigencia >=", "fimVigencia", formulario.getFimVigencia());
        filtrar(consulta, "c.fimVigencia <=", "ateFimVigencia", formulario.getAteFimVigencia());
        // When covid19 is off the value is null, not FALSE, so the filter is left uninformed
        // rather than requiring contracts that are not marked.
        filtrar(consulta, "c.covid19 =", "covid19", covid19 ? Boolean.TRUE : null);
        // The list goes into the same form that is returned, so callers keep their concrete form
        // type T.
        formulario.setContratoCollection(listarContratos(consulta));
        return formulario;
    }

    /** Abre o contrato escolhido, com seus aditivos e anexos. */
    public <T extends ContratoPorContratoReportModel> T getContratoAditivos(T formulario) {
        // Loads the contract by idContrato from the form.
        formulario.setContrato(carregarContrato(formulario.getIdContrato()));
        return formulario;
    }

    public ContratoDocumentoModelView buscaBytesDocumentoAto(ContratoPorContratoReportModel formulario) {
        // DO_ATO picks the act's document by the form's idContratoAto.
        return buscarDocumento(ContratoDocumentoModelView.class, DO_ATO, formulario.getIdContratoAto());
    }

    public ContratoAnexoModelView getAnexoAtoPorId(Integer idContratoAnexoAto) {
        // Delegates to the inherited lookup by id.
        return getAtoAnexoPorId(idContratoAnexoAto);
    }

}
