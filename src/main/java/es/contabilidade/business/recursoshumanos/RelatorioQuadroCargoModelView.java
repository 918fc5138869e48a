/*
 * Holds the screen state for the staffing-by-position report, named "QuadroCargo". It keeps the
 * chosen year, month, position type and position. It also keeps the option lists for the month,
 * type and position selects. There is only field access and no logic.
 */
package es.contabilidade.business.recursoshumanos;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.srh.types.TpCargoType;

import java.util.Collection;
import java.util.List;

public class RelatorioQuadroCargoModelView extends ReportModel {

    private Integer nrAno;
    private Integer nrMes;
    private TpCargoType tpCargo;
    /**
     * Unlike the other identifiers here, the chosen position is kept as text.
     */
    private String idCargo;
    private List<OpcaoParaSelect> listaMeses;
    private List<OpcaoParaSelect> listaTpCargo;
    /**
     * Declared as a Collection rather than a List, so the option order depends on the collection
     * the caller sets.
     */
    private Collection<OpcaoParaSelect> listaCargo;

    public RelatorioQuadroCargoModelView() {
        super("QuadroCargo");
    }

    public Integer getNrAno() { return nrAno; }
    public void setNrAno(Integer nrAno) { this.nrAno = nrAno; }
    public Integer getNrMes() { return nrMes; }
    public void setNrMes(Integer nrMes) { this.nrMes = nrMes; }
    public TpCargoType getTpCargo() { return tpCargo; }
    public void setTpCargo(TpCargoType tpCargo) { this.tpCargo = tpCargo; }
    public String getIdCargo() { return idCargo; }
    public void setIdCargo(String idCargo) { this.idCargo = idCargo; }
    public List<OpcaoParaSelect> getListaMeses() { return listaMeses; }
    public void setListaMeses(List<OpcaoParaSelect> listaMeses) { this.listaMeses = listaMeses; }
    public List<OpcaoParaSelect> getListaTpCargo() { return listaTpCargo; }
    public void setListaTpCargo(List<OpcaoParaSelect> listaTpCargo) { this.listaTpCargo = listaTpCargo; }
    public Collection<OpcaoParaSelect> getListaCargo() { return listaCargo; }
    public void setListaCargo(Collection<OpcaoParaSelect> listaCargo) { this.listaCargo = listaCargo; }

}
