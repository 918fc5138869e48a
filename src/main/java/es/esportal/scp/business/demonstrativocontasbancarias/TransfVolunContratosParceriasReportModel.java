/*
 * Holds the state of the voluntary transfers, contracts and partnerships form: the option lists
 * for the selects, the filter values the user picks, the ids of a subsidy and an annex to open,
 * and the list of subsidies found. It is a plain bean that keeps no logic of its own. A caller
 * fills the option lists and filters, and ReportModel reads the results through the typed
 * getCollection override. The report name is fixed in the constructor.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.scp55.model.Scp55SubvencaoSocialModel;
import es.sgpm.types.TpOrigemRecursoType;
import es.sgpm.types.TpTransferenciaSubvencaoType;

import java.util.ArrayList;
import java.util.List;

/** Formulario das transferencias voluntarias, contratos e parcerias: filtros, opcoes, a lista e a parceria aberta. */
public class TransfVolunContratosParceriasReportModel extends ReportModel {

    /**
     * The four option lists stay null until a caller sets them; only collection starts non-null.
     */
    private List<OpcaoParaSelect> tiposInstrumentos;
    private List<OpcaoParaSelect> tiposOrigemRecurso;
    private List<OpcaoParaSelect> orgaos;
    private List<OpcaoParaSelect> unidades;
    /**
     * The chosen transfer type and resource origin are kept as enum values, while the option lists
     * above carry the select entries they are picked from.
     */
    private TpTransferenciaSubvencaoType tpTransferencia;
    private TpOrigemRecursoType tpOrigemRecurso;
    /**
     * Integer rather than int, so an organ or unit that was not chosen stays null instead of
     * becoming 0.
     */
    private Integer idOrgao;
    private Integer idUnidade;
    /**
     * idSubvencao and idAnexo pick the subsidy and the annex to open; both are null until chosen.
     */
    private Integer idSubvencao;
    private Integer idAnexo;
    /**
     * Starts as an empty list, so getCollection returns null only after setCollection(null).
     */
    private List<Scp55SubvencaoSocialModel> collection = new ArrayList<>();

    /**
     * Passes the fixed report name "TransfVolunContratosParcerias" to ReportModel.
     */
    public TransfVolunContratosParceriasReportModel() {
        super("TransfVolunContratosParcerias");
    }

    public List<OpcaoParaSelect> getTiposInstrumentos() { return tiposInstrumentos; }
    public void setTiposInstrumentos(List<OpcaoParaSelect> tiposInstrumentos) { this.tiposInstrumentos = tiposInstrumentos; }
    public List<OpcaoParaSelect> getTiposOrigemRecurso() { return tiposOrigemRecurso; }
    public void setTiposOrigemRecurso(List<OpcaoParaSelect> tiposOrigemRecurso) { this.tiposOrigemRecurso = tiposOrigemRecurso; }
    public List<OpcaoParaSelect> getOrgaos() { return orgaos; }
    public void setOrgaos(List<OpcaoParaSelect> orgaos) { this.orgaos = orgaos; }
    public List<OpcaoParaSelect> getUnidades() { return unidades; }
    public void setUnidades(List<OpcaoParaSelect> unidades) { this.unidades = unidades; }
    public TpTransferenciaSubvencaoType getTpTransferencia() { return tpTransferencia; }
    public void setTpTransferencia(TpTransferenciaSubvencaoType tpTransferencia) { this.tpTransferencia = tpTransferencia; }
    public TpOrigemRecursoType getTpOrigemRecurso() { return tpOrigemRecurso; }
    public void setTpOrigemRecurso(TpOrigemRecursoType tpOrigemRecurso) { this.tpOrigemRecurso = tpOrigemRecurso; }
    public Integer getIdOrgao() { return idOrgao; }
    public void setIdOrgao(Integer idOrgao) { this.idOrgao = idOrgao; }
    public Integer getIdUnidade() { return idUnidade; }
    public void setIdUnidade(Integer idUnidade) { this.idUnidade = idUnidade; }
    public Integer getIdSubvencao() { return idSubvencao; }
    public void setIdSubvencao(Integer idSubvencao) { this.idSubvencao = idSubvencao; }
    public Integer getIdAnexo() { return idAnexo; }
    public void setIdAnexo(Integer idAnexo) { this.idAnexo = idAnexo; }
    /**
     * Narrows the ReportModel collection to the subsidy list, so report code gets
     * Scp55SubvencaoSocialModel rows without casting.
     */
    @Override
    public List<Scp55SubvencaoSocialModel> getCollection() { return collection; }
    public void setCollection(List<Scp55SubvencaoSocialModel> collection) { this.collection = collection; }

}
