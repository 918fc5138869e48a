/*
 * Form and result holder of the fleet report, built on ReportModel. It carries the filters read by
 * RelacaoFrotaMunicipalDAO, the option collections for the selectors, the paging state and the
 * rows to print. The protected constructor lets a subclass such as RelacaoAbastecimentoModel keep
 * these filters under its own report name.
 */
package es.esportal.scf.business.relacaofrotamunicipal;

import es.brucutu.front.paginacao.Paginacao;
import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Os veiculos da entidade, do local, do tipo de medidor e, se pedido, so os ativos.
 */
public class RelacaoFrotaMunicipalModel extends ReportModel {

    /**
     * A null codLocal, a null or empty tpMedidor, and any somenteVeiculosAtivos other than SIM
     * each leave the matching filter out of the query.
     */
    private Integer codLocal;
    private String tpMedidor;
    private IsVeiculoAtivoType somenteVeiculosAtivos;
    private Collection<?> localCollection;
    private Collection<?> opcoesTipoMedidor;
    private Collection<?> somenteVeiculosAtivosCollection;
    private Boolean validacao;
    private Paginacao paginacao;
    /**
     * Starts empty, so getCollection returns a list before any search unless setCollection is
     * given null.
     */
    private List<?> collection = new ArrayList<>();

    /**
     * The default report name is RelacaoFrotaMunicipal.
     */
    public RelacaoFrotaMunicipalModel() {
        this("RelacaoFrotaMunicipal");
    }

    protected RelacaoFrotaMunicipalModel(String nmRelatorio) {
        super(nmRelatorio);
    }

    public Integer getCodLocal() { return codLocal; }
    public void setCodLocal(Integer codLocal) { this.codLocal = codLocal; }
    public String getTpMedidor() { return tpMedidor; }
    public void setTpMedidor(String tpMedidor) { this.tpMedidor = tpMedidor; }
    public IsVeiculoAtivoType getSomenteVeiculosAtivos() { return somenteVeiculosAtivos; }
    public void setSomenteVeiculosAtivos(IsVeiculoAtivoType somenteVeiculosAtivos) { this.somenteVeiculosAtivos = somenteVeiculosAtivos; }
    public Collection<?> getLocalCollection() { return localCollection; }
    public void setLocalCollection(Collection<?> localCollection) { this.localCollection = localCollection; }
    public Collection<?> getOpcoesTipoMedidor() { return opcoesTipoMedidor; }
    public void setOpcoesTipoMedidor(Collection<?> opcoesTipoMedidor) { this.opcoesTipoMedidor = opcoesTipoMedidor; }
    public Collection<?> getSomenteVeiculosAtivosCollection() { return somenteVeiculosAtivosCollection; }
    public void setSomenteVeiculosAtivosCollection(Collection<?> opcoes) { this.somenteVeiculosAtivosCollection = opcoes; }
    /**
     * nmEntidade has no field of its own; it reads and writes the parent's dsEntidade.
     */
    public String getNmEntidade() { return getDsEntidade(); }
    public void setNmEntidade(String nmEntidade) { setDsEntidade(nmEntidade); }
    public Boolean getValidacao() { return validacao; }
    public void setValidacao(Boolean validacao) { this.validacao = validacao; }
    public Paginacao getPaginacao() { return paginacao; }
    public void setPaginacao(Paginacao paginacao) { this.paginacao = paginacao; }
    /**
     * Overrides ReportModel's collection with this class's own list.
     */
    @Override
    public List<?> getCollection() { return collection; }
    public void setCollection(List<?> collection) { this.collection = collection; }

}
