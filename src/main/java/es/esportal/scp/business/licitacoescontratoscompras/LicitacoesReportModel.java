/*
 * Holds the form state of the bidding screens. It keeps the option lists shown in the selects, the
 * filters chosen from them, the key of a chosen bidding with an attachment or document version,
 * the paging state and the listed biddings. Every field is plain stored state: the class validates
 * nothing and relates no field to another. For example, dtInicial may be after dtFinal and
 * tipoLicitacao does not choose a natureza list.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.paginacao.Paginacao;
import es.brucutu.model.ReportModel;
import es.sgpm.model.LicitacaoModel;
import es.sgpm.model.TipoLicitacaoType;
import es.slc.model.SlcEspecieBensServicosModel;
import es.slc.types.TpSituacaoLicitacaoType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Formulario das licitacoes (template Licitacoes): os filtros da listagem (modalidade, especie, situacao, natureza
 * do procedimento, periodo de abertura), a licitacao escolhida (entidade, exercicio, modalidade e codLicitacao) e seus anexos.
 */
public class LicitacoesReportModel extends ReportModel {

    private List<OpcaoParaSelect> tipoLicitacaoCollection;
    /**
     * Unlike the other option lists, this one holds SlcEspecieBensServicosModel entities; the
     * choice is kept apart as the Integer codEspecieBensServicos, not as an entity.
     */
    private List<SlcEspecieBensServicosModel> especieBensServicosCollection;
    private List<OpcaoParaSelect> tpSituacaoLicitacaoList;
    /**
     * Four natureza lists are kept per modalidade, plus a general one; this class only stores
     * them, and nothing here picks one by tipoLicitacao.
     */
    private List<OpcaoParaSelect> tpNaturezaProcedimentoConcorrenciaList;
    private List<OpcaoParaSelect> tpNaturezaProcedimentoPregaoList;
    private List<OpcaoParaSelect> tpNaturezaProcedimentoDispensaList;
    private List<OpcaoParaSelect> tpNaturezaProcedimentoInexigibilidadeList;
    private List<OpcaoParaSelect> tpNaturezaProcedimentoList;
    private TipoLicitacaoType tipoLicitacao;
    private Integer codEspecieBensServicos;
    private TpSituacaoLicitacaoType situacao;
    /**
     * A plain String, whereas situacao is typed as TpSituacaoLicitacaoType; nothing here checks it
     * against any of the natureza lists.
     */
    private String naturezaProcedimento;
    /**
     * dtInicial and dtFinal are null until set and are stored as given, with no check of their
     * order.
     */
    private Date dtInicial;
    private Date dtFinal;
    private Integer codLicitacao;
    /**
     * idLicitacaoAnexo and idLicitacaoDocumentoVersao are separate optional ids; each stays null
     * until set, and neither is checked against codLicitacao here.
     */
    private Integer idLicitacaoAnexo;
    private Integer idLicitacaoDocumentoVersao;
    /**
     * Stored as given; no method here derives it from the other filter fields.
     */
    private String criteriosDeSelecao;
    /**
     * Starts as a new Paginacao, so getPaginacao returns null only after setPaginacao(null).
     */
    private Paginacao paginacao = new Paginacao();
    /**
     * Starts as an empty ArrayList; setCollection replaces the reference rather than filling the
     * existing list.
     */
    private List<LicitacaoModel> collection = new ArrayList<>();

    /**
     * Every instance is built with the name "Licitacoes"; there is no constructor that takes
     * another.
     */
    public LicitacoesReportModel() {
        super("Licitacoes");
    }

    /**
     * Overrides the ReportModel collection with the typed list of LicitacaoModel held in
     * collection.
     */
    @Override
    public List<LicitacaoModel> getCollection() { return collection; }
    public void setCollection(List<LicitacaoModel> collection) { this.collection = collection; }
    public List<OpcaoParaSelect> getTipoLicitacaoCollection() { return tipoLicitacaoCollection; }
    public void setTipoLicitacaoCollection(List<OpcaoParaSelect> tipoLicitacaoCollection) { this.tipoLicitacaoCollection = tipoLicitacaoCollection; }
    public List<SlcEspecieBensServicosModel> getEspecieBensServicosCollection() { return especieBensServicosCollection; }
    public void setEspecieBensServicosCollection(List<SlcEspecieBensServicosModel> especieBensServicosCollection) { this.especieBensServicosCollection = especieBensServicosCollection; }
    public List<OpcaoParaSelect> getTpSituacaoLicitacaoList() { return tpSituacaoLicitacaoList; }
    public void setTpSituacaoLicitacaoList(List<OpcaoParaSelect> tpSituacaoLicitacaoList) { this.tpSituacaoLicitacaoList = tpSituacaoLicitacaoList; }
    public List<OpcaoParaSelect> getTpNaturezaProcedimentoConcorrenciaList() { return tpNaturezaProcedimentoConcorrenciaList; }
    public void setTpNaturezaProcedimentoConcorrenciaList(List<OpcaoParaSelect> lista) { this.tpNaturezaProcedimentoConcorrenciaList = lista; }
    public List<OpcaoParaSelect> getTpNaturezaProcedimentoPregaoList() { return tpNaturezaProcedimentoPregaoList; }
    public void setTpNaturezaProcedimentoPregaoList(List<OpcaoParaSelect> lista) { this.tpNaturezaProcedimentoPregaoList = lista; }
    public List<OpcaoParaSelect> getTpNaturezaProcedimentoDispensaList() { return tpNaturezaProcedimentoDispensaList; }
    public void setTpNaturezaProcedimentoDispensaList(List<OpcaoParaSelect> lista) { this.tpNaturezaProcedimentoDispensaList = lista; }
    public List<OpcaoParaSelect> getTpNaturezaProcedimentoInexigibilidadeList() { return tpNaturezaProcedimentoInexigibilidadeList; }
    public void setTpNaturezaProcedimentoInexigibilidadeList(List<OpcaoParaSelect> lista) { this.tpNaturezaProcedimentoInexigibilidadeList = lista; }
    public List<OpcaoParaSelect> getTpNaturezaProcedimentoList() { return tpNaturezaProcedimentoList; }
    public void setTpNaturezaProcedimentoList(List<OpcaoParaSelect> lista) { this.tpNaturezaProcedimentoList = lista; }
    public TipoLicitacaoType getTipoLicitacao() { return tipoLicitacao; }
    public void setTipoLicitacao(TipoLicitacaoType tipoLicitacao) { this.tipoLicitacao = tipoLicitacao; }
    public Integer getCodEspecieBensServicos() { return codEspecieBensServicos; }
    public void setCodEspecieBensServicos(Integer codEspecieBensServicos) { this.codEspecieBensServicos = codEspecieBensServicos; }
    public TpSituacaoLicitacaoType getSituacao() { return situacao; }
    public void setSituacao(TpSituacaoLicitacaoType situacao) { this.situacao = situacao; }
    public String getNaturezaProcedimento() { return naturezaProcedimento; }
    public void setNaturezaProcedimento(String naturezaProcedimento) { this.naturezaProcedimento = naturezaProcedimento; }
    public Date getDtInicial() { return dtInicial; }
    public void setDtInicial(Date dtInicial) { this.dtInicial = dtInicial; }
    public Date getDtFinal() { return dtFinal; }
    public void setDtFinal(Date dtFinal) { this.dtFinal = dtFinal; }
    public Integer getCodLicitacao() { return codLicitacao; }
    public void setCodLicitacao(Integer codLicitacao) { this.codLicitacao = codLicitacao; }
    public Integer getIdLicitacaoAnexo() { return idLicitacaoAnexo; }
    public void setIdLicitacaoAnexo(Integer idLicitacaoAnexo) { this.idLicitacaoAnexo = idLicitacaoAnexo; }
    public Integer getIdLicitacaoDocumentoVersao() { return idLicitacaoDocumentoVersao; }
    public void setIdLicitacaoDocumentoVersao(Integer idLicitacaoDocumentoVersao) { this.idLicitacaoDocumentoVersao = idLicitacaoDocumentoVersao; }
    public String getCriteriosDeSelecao() { return criteriosDeSelecao; }
    public void setCriteriosDeSelecao(String criteriosDeSelecao) { this.criteriosDeSelecao = criteriosDeSelecao; }
    public Paginacao getPaginacao() { return paginacao; }
    public void setPaginacao(Paginacao paginacao) { this.paginacao = paginacao; }

}
