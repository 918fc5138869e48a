/*
 * Same screen state as the functional staffing report, under its own type.
 */
package es.contabilidade.business.recursoshumanos;

public class RelatorioQuadroFuncionalComissionadoModelView extends RelatorioQuadroFuncionalModelView {
}
