/*
 * Groups contracts by their signature date, formatted as year, month or day according to the
 * chosen grouping. getContratos walks the list from the base contract query in the order it is
 * returned and opens a new group each time the formatted period changes. Each group copies the
 * form's header values and adds up its contracts' values. process fills the header, runs the
 * grouping with the form's stored grouping and returns the groups as report sections.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.slc.model.ContratoModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Contratos por data de assinatura, agrupados por ano, mes ou dia.
 */
public class ContratoExercicioDataReportBO extends ContratoReportBO {

    public ContratoExercicioDataReportBO(Conexao conexao) {
        super(conexao);
    }

    /** Os grupos de contratos, com quantidade e valor total; o formulario guarda o agrupamento para a impressao. */
    public List<ContratoExercicioDataReportModel> getContratos(ContratoExercicioDataReportModel formulario, TpAgrupamentoDataType agrupamento) {
        // Stored first so that a later process call on the same form groups the same way.
        formulario.setAgrupamento(agrupamento);
        List<ContratoExercicioDataReportModel> grupos = new ArrayList<>();
        ContratoExercicioDataReportModel grupo = null;
        // No exercise-filter type is passed, and the act types come from the form.
        for (ContratoModel contrato : listarContratos(consultaContratos(formulario, null, formulario.getTpAto()))) {
            // The group key is the signature date in the grouping's format, so contracts with the
            // same key share a group.
            String periodo = TreatDate.formatar(contrato.getDtAssinatura(), agrupamento.getFormato());
            // Compared only with the previous contract's period, so contracts with the same period
            // join one group only when they come one after another in the list.
            if (grupo == null || !grupo.getPeriodo().equals(periodo)) {
                grupo = new ContratoExercicioDataReportModel();
                grupo.setPeriodo(periodo);
                // Header fields are copied so each group prints as a self-contained section.
                grupo.setCodEntidade(formulario.getCodEntidade());
                grupo.setExercicio(formulario.getExercicio());
                grupo.setDsEntidade(formulario.getDsEntidade());
                grupo.setReportPath(formulario.getReportPath());
                grupo.setNmOperadorLogado(formulario.getNmOperadorLogado());
                grupos.add(grupo);
            }
            grupo.getCollection().add(contrato);
            // Running total per group; a contract with a null value throws NullPointerException in
            // BigDecimal.add.
            grupo.setValorTotal(grupo.getValorTotal().add(contrato.getValor()));
        }
        return grupos;
    }

    /** Uma secao do relatorio por grupo do ultimo agrupamento listado; sem contratos, o formulario vazio. */
    public Collection<ContratoExercicioDataReportModel> process(ContratoExercicioDataReportModel formulario) {
        // The header is filled before grouping, so the values it puts in the form are the ones
        // copied into each group.
        preencheDadosHeader(formulario);
        List<ContratoExercicioDataReportModel> grupos = getContratos(formulario, formulario.getAgrupamento());
        formulario.setCollection(grupos);
        // With no contracts the form itself is returned as one section, so the report still has
        // one page to print.
        return grupos.isEmpty() ? Collections.singletonList(formulario) : grupos;
    }

}
