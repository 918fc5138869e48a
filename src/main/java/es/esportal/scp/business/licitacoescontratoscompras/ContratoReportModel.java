/*
 * Carries the filters and results that ContratoReportBO reads and writes for the contract screens.
 * The inherited codEntidade and exercicio combine with tpFiltroExercicio and tpAto in
 * consultaContratos. The remaining filters (situacao, tipoLicitacao, codPessoa,
 * tpResponsabilidade, codFornecedor) are appended by the listing methods, and the rows come back
 * through setContratoCollection. idContrato keys the single-contract lookups, whose responsibles
 * land in responsaveis. The OpcaoParaSelect lists only feed the form's selects. Optional filters
 * left null add no condition through ContratoReportBO.filtrar.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.sgpm.model.TipoLicitacaoType;
import es.slc.model.ContratoModel;
import es.slc.model.ContratoResponsavelModel;
import es.slc.types.TpExercicioContratoType;
import es.slc.types.TpSituacaoContratoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Formulario das telas de contratos (template Contratos). tpAto: os tipos de instrumento escolhidos (contrato, convenio...).
 */
public class ContratoReportModel extends ReportModel {

    private List<OpcaoParaSelect> tipoLicitacaoCollection;
    private List<OpcaoParaSelect> tipoFiltroExercicio;
    private List<OpcaoParaSelect> tipoResponsabilidadeCollection;
    private List<OpcaoParaSelect> listaSituacao;
    /**
     * ContratoReportBO.filtrarModalidade binds tipoLicitacao.getCodigo() to c.codTipoLicitacao,
     * reading the code only when the enum is not null.
     */
    private TipoLicitacaoType tipoLicitacao;
    private TpExercicioContratoType tpFiltroExercicio;
    /**
     * Only getContratosFornecedores filters by situacao; the supplier and occupant listings ignore
     * it.
     */
    private TpSituacaoContratoType situacao;
    /**
     * Narrows getContratosOcupantes to contracts where the person holds exactly this
     * responsibility text, the same distinct texts that buscarTipoResponsabilidade lists.
     */
    private String tpResponsabilidade;
    /**
     * Null or empty adds no condition; otherwise it is bound to c.tpAto IN (:tpAto).
     * ContratosFornecedorReportBO.process passes null in its place, so this list has no effect on
     * that report.
     */
    private List<String> tpAto;
    private String nrDocumentoPessoa;
    /**
     * getContratosPorFornecedor and getContratosOcupantes bind codPessoa directly, without the
     * null check that the optional filters get.
     */
    private Integer codPessoa;
    private String nmPessoa;
    private String nrDocumento;
    /**
     * Filter of ContratosFornecedorReportBO.process, applied to c.fornecedor.codFornecedor only
     * when not null.
     */
    private Integer codFornecedor;
    private String nmFornecedor;
    /**
     * Key for buscaBytesDocumento, loadContratoFornecedor and buscarResponsaveis, each bound as
     * the :id parameter.
     */
    private Integer idContrato;
    private Integer idContratoAto;
    private Integer idContratoAnexo;
    /**
     * Starts as an empty ArrayList, so getCollection returns an empty list before any listing;
     * setContratoCollection replaces the list, and setting null makes both getters return null.
     */
    private List<ContratoModel> contratoCollection = new ArrayList<>();
    /**
     * Null until buscarResponsaveis fills it with the contract's responsibles, ordered by
     * tpResponsabilidade.
     */
    private List<ContratoResponsavelModel> responsaveis;

    /**
     * Every instance, including the subclass ContratoPorContratoReportModel through its implicit
     * constructor, is built with the name "Contratos".
     */
    public ContratoReportModel() {
        super("Contratos");
    }

    /**
     * Returns the same list as getContratoCollection, so code reading the generic ReportModel
     * collection sees the rows stored by the BO listings.
     */
    @Override
    public List<ContratoModel> getCollection() { return contratoCollection; }
    public List<OpcaoParaSelect> getTipoLicitacaoCollection() { return tipoLicitacaoCollection; }
    public void setTipoLicitacaoCollection(List<OpcaoParaSelect> tipoLicitacaoCollection) { this.tipoLicitacaoCollection = tipoLicitacaoCollection; }
    /** A modalidade escolhida em tipoLicitacaoCollection; sem ela, todas. */
    public TipoLicitacaoType getTipoLicitacao() { return tipoLicitacao; }
    public void setTipoLicitacao(TipoLicitacaoType tipoLicitacao) { this.tipoLicitacao = tipoLicitacao; }
    public List<OpcaoParaSelect> getTipoFiltroExercicio() { return tipoFiltroExercicio; }
    public void setTipoFiltroExercicio(List<OpcaoParaSelect> tipoFiltroExercicio) { this.tipoFiltroExercicio = tipoFiltroExercicio; }
    public List<OpcaoParaSelect> getTipoResponsabilidadeCollection() { return tipoResponsabilidadeCollection; }
    public void setTipoResponsabilidadeCollection(List<OpcaoParaSelect> tipoResponsabilidadeCollection) { this.tipoResponsabilidadeCollection = tipoResponsabilidadeCollection; }
    public List<OpcaoParaSelect> getListaSituacao() { return listaSituacao; }
    public void setListaSituacao(List<OpcaoParaSelect> listaSituacao) { this.listaSituacao = listaSituacao; }
    public TpExercicioContratoType getTpFiltroExercicio() { return tpFiltroExercicio; }
    public void setTpFiltroExercicio(TpExercicioContratoType tpFiltroExercicio) { this.tpFiltroExercicio = tpFiltroExercicio; }
    public TpSituacaoContratoType getSituacao() { return situacao; }
    public void setSituacao(TpSituacaoContratoType situacao) { this.situacao = situacao; }
    public String getTpResponsabilidade() { return tpResponsabilidade; }
    public void setTpResponsabilidade(String tpResponsabilidade) { this.tpResponsabilidade = tpResponsabilidade; }
    public List<String> getTpAto() { return tpAto; }
    public void setTpAto(List<String> tpAto) { this.tpAto = tpAto; }
    public String getNrDocumentoPessoa() { return nrDocumentoPessoa; }
    public void setNrDocumentoPessoa(String nrDocumentoPessoa) { this.nrDocumentoPessoa = nrDocumentoPessoa; }
    public Integer getCodPessoa() { return codPessoa; }
    public void setCodPessoa(Integer codPessoa) { this.codPessoa = codPessoa; }
    public String getNmPessoa() { return nmPessoa; }
    public void setNmPessoa(String nmPessoa) { this.nmPessoa = nmPessoa; }
    public String getNrDocumento() { return nrDocumento; }
    public void setNrDocumento(String nrDocumento) { this.nrDocumento = nrDocumento; }
    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public String getNmFornecedor() { return nmFornecedor; }
    public void setNmFornecedor(String nmFornecedor) { this.nmFornecedor = nmFornecedor; }
    public Integer getIdContrato() { return idContrato; }
    public void setIdContrato(Integer idContrato) { this.idContrato = idContrato; }
    public Integer getIdContratoAto() { return idContratoAto; }
    public void setIdContratoAto(Integer idContratoAto) { this.idContratoAto = idContratoAto; }
    public Integer getIdContratoAnexo() { return idContratoAnexo; }
    public void setIdContratoAnexo(Integer idContratoAnexo) { this.idContratoAnexo = idContratoAnexo; }
    public List<ContratoModel> getContratoCollection() { return contratoCollection; }
    public void setContratoCollection(List<ContratoModel> contratoCollection) { this.contratoCollection = contratoCollection; }
    public List<ContratoResponsavelModel> getResponsaveis() { return responsaveis; }
    public void setResponsaveis(List<ContratoResponsavelModel> responsaveis) { this.responsaveis = responsaveis; }

}
