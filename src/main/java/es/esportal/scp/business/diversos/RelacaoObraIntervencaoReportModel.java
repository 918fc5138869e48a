/*
 * Holds the state of the works and interventions screen. It carries the listing filters (code,
 * name, situation) with their option collections, and the ids that choose an intervention, a
 * follow-up entry, an annex or a document version. It also holds the export flag, the pagination,
 * the listing itself, and the detail with its lists of reports, measurements, suppliers, budget
 * lines, budget expenses and images. It is a plain bean with no logic; the report name is fixed in
 * the constructor.
 */
package es.esportal.scp.business.diversos;

import es.brucutu.front.paginacao.Paginacao;
import es.brucutu.model.ReportModel;
import es.esportal.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Listagem e detalhe das obras/intervencoes; laudos e imagens de um acompanhamento.
 */
public class RelacaoObraIntervencaoReportModel extends ReportModel {

    /**
     * Option sources for the year and situation selects, typed Collection<?> so any entry type can
     * be set.
     */
    private Collection<?> exercicios;
    private Collection<?> opcaoSituacao;
    /**
     * Listing filters; situacao here is an Integer code, while ObraIntervencaoView keeps the
     * situation as text.
     */
    private Integer codIntervencao;
    private String nome;
    private Integer situacao;
    /**
     * The four ids choose what to open or download; each stays null while nothing is chosen.
     */
    private Integer idIntervencao;
    private Integer idIntervencaoAcompanhamento;
    private Integer idIntervencaoAnexo;
    private Integer idIntervencaoDocVersao;
    /**
     * Starts as FALSE, so getExportar gives false rather than null until it is set; being a
     * Boolean, it can still be set to null.
     */
    private Boolean exportar = Boolean.FALSE;
    /**
     * Null until a caller sets it.
     */
    private Paginacao paginacao;
    /**
     * The listing starts as an empty list; detalhe and every detail list below stay null until a
     * detail is loaded.
     */
    private List<ObraIntervencaoView> collection = new ArrayList<>();
    private ObraIntervencaoView detalhe;
    /**
     * The detail lists of the open intervention: measurement reports, follow-up entries,
     * suppliers, budget sheet lines, budget expenses and the images of a follow-up entry.
     */
    private List<LaudoMedicaoView> listaLaudo;
    private List<ObraIntervencaoViewMedicao> listaMedicao;
    private List<ObraIntervFornecedorView> listaFornecedores;
    private List<ObraIntervPanilhaOrcamentoView> listaPanilhaOrcamento;
    private List<DespesaOrcamentariaModelView> listaDespesaOrcamentaria;
    private List<ObraIntervencaoMedicaoImagemView> imagens;

    public RelacaoObraIntervencaoReportModel() {
        super("RelacaoObraIntervencao");
    }

    public Collection<?> getExercicios() { return exercicios; }
    public void setExercicios(Collection<?> exercicios) { this.exercicios = exercicios; }
    public Collection<?> getOpcaoSituacao() { return opcaoSituacao; }
    public void setOpcaoSituacao(Collection<?> opcaoSituacao) { this.opcaoSituacao = opcaoSituacao; }
    public Integer getCodIntervencao() { return codIntervencao; }
    public void setCodIntervencao(Integer codIntervencao) { this.codIntervencao = codIntervencao; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public Integer getSituacao() { return situacao; }
    public void setSituacao(Integer situacao) { this.situacao = situacao; }
    public Integer getIdIntervencao() { return idIntervencao; }
    public void setIdIntervencao(Integer idIntervencao) { this.idIntervencao = idIntervencao; }
    public Integer getIdIntervencaoAcompanhamento() { return idIntervencaoAcompanhamento; }
    public void setIdIntervencaoAcompanhamento(Integer id) { this.idIntervencaoAcompanhamento = id; }
    public Integer getIdIntervencaoAnexo() { return idIntervencaoAnexo; }
    public void setIdIntervencaoAnexo(Integer idIntervencaoAnexo) { this.idIntervencaoAnexo = idIntervencaoAnexo; }
    public Integer getIdIntervencaoDocVersao() { return idIntervencaoDocVersao; }
    public void setIdIntervencaoDocVersao(Integer idIntervencaoDocVersao) { this.idIntervencaoDocVersao = idIntervencaoDocVersao; }
    /** Exportacao: os detalhes de uma paralisacao em linhas de texto, e nao em HTML. */
    public Boolean getExportar() { return exportar; }
    public void setExportar(Boolean exportar) { this.exportar = exportar; }
    public Paginacao getPaginacao() { return paginacao; }
    public void setPaginacao(Paginacao paginacao) { this.paginacao = paginacao; }
    /**
     * Narrows the ReportModel collection to the listing rows, typed as ObraIntervencaoView.
     */
    @Override
    public List<ObraIntervencaoView> getCollection() { return collection; }
    public void setCollection(List<ObraIntervencaoView> collection) { this.collection = collection; }
    public ObraIntervencaoView getDetalhe() { return detalhe; }
    public void setDetalhe(ObraIntervencaoView detalhe) { this.detalhe = detalhe; }
    public List<LaudoMedicaoView> getListaLaudo() { return listaLaudo; }
    public void setListaLaudo(List<LaudoMedicaoView> listaLaudo) { this.listaLaudo = listaLaudo; }
    public List<ObraIntervencaoViewMedicao> getListaMedicao() { return listaMedicao; }
    public void setListaMedicao(List<ObraIntervencaoViewMedicao> listaMedicao) { this.listaMedicao = listaMedicao; }
    public List<ObraIntervFornecedorView> getListaFornecedores() { return listaFornecedores; }
    public void setListaFornecedores(List<ObraIntervFornecedorView> listaFornecedores) { this.listaFornecedores = listaFornecedores; }
    public List<ObraIntervPanilhaOrcamentoView> getListaPanilhaOrcamento() { return listaPanilhaOrcamento; }
    public void setListaPanilhaOrcamento(List<ObraIntervPanilhaOrcamentoView> lista) { this.listaPanilhaOrcamento = lista; }
    public List<DespesaOrcamentariaModelView> getListaDespesaOrcamentaria() { return listaDespesaOrcamentaria; }
    public void setListaDespesaOrcamentaria(List<DespesaOrcamentariaModelView> lista) { this.listaDespesaOrcamentaria = lista; }
    public List<ObraIntervencaoMedicaoImagemView> getImagens() { return imagens; }
    public void setImagens(List<ObraIntervencaoMedicaoImagemView> imagens) { this.imagens = imagens; }

}
