/*
 * Bundles one licitação for display. The LicitacaoModel is fixed by the constructor, and every
 * other field starts null and is filled independently through its setter, so a reader must expect
 * null for any list or value not yet set. Nothing here derives one field from another. The only
 * link is that setContratos and setListaContratos write the same field.
 */
package es.callerel.controlador.licitacoescontratoscompras.formulario;

import es.esportal.common.business.FornecedorView;
import es.esportal.scp.business.covid19.licitacao.LicitacaoFornecedorVencedorItemCovid19ModelView;
import es.esportal.scp.business.covid19.licitacao.LicitacaoItemCovid19ModelView;
import es.scp55.model.Scp55LicitacaoAnexoModel;
import es.sgpm.model.LicitacaoModel;
import es.slc.model.ContratoModel;
import es.slc.model.SlcLicitacaoDocumentoVersaoModel;

import java.util.List;

/**
 * Uma licitacao aberta na tela, com tudo o que a tela mostra dela.
 */
public class FormularioLicitacoes {

    /**
     * Final and set only by the constructor; the getter returns this same model, so it is shared
     * with whoever built the form.
     */
    private final LicitacaoModel licitacao;
    private List<Scp55LicitacaoAnexoModel> anexos;
    private List<SlcLicitacaoDocumentoVersaoModel> documentosVersao;
    /**
     * Items and the winning suppliers per item are separate lists, and nothing here keeps them
     * aligned or checks them against this licitação.
     */
    private List<LicitacaoItemCovid19ModelView> itens;
    private List<LicitacaoFornecedorVencedorItemCovid19ModelView> fornecedoresVencedoresItens;
    /**
     * Suppliers with bids and suppliers with proposals are distinct lists of the same view type.
     */
    private List<FornecedorView> fornecedoresComLance;
    private List<FornecedorView> propostas;
    private List<ContratoModel> listaContratos;
    /**
     * Stored as text rather than a date, so any formatting must happen before it is set.
     */
    private String ultimaAtualizacao;
    /**
     * Being a Boolean, it has a third state: null when never set.
     */
    private Boolean carona;
    /**
     * Kept independent of carona; neither setter checks one field against the other.
     */
    private String entidadeOrigemCarona;
    private String justificativaSolicitacao;

    public FormularioLicitacoes(LicitacaoModel licitacao) {
        this.licitacao = licitacao;
    }

    public LicitacaoModel getLicitacao() { return licitacao; }
    public List<Scp55LicitacaoAnexoModel> getAnexos() { return anexos; }
    public void setAnexos(List<Scp55LicitacaoAnexoModel> anexos) { this.anexos = anexos; }
    public List<SlcLicitacaoDocumentoVersaoModel> getDocumentosVersao() { return documentosVersao; }
    public void setDocumentosVersao(List<SlcLicitacaoDocumentoVersaoModel> documentosVersao) { this.documentosVersao = documentosVersao; }
    public List<LicitacaoItemCovid19ModelView> getItens() { return itens; }
    public void setItens(List<LicitacaoItemCovid19ModelView> itens) { this.itens = itens; }
    public List<LicitacaoFornecedorVencedorItemCovid19ModelView> getFornecedoresVencedoresItens() { return fornecedoresVencedoresItens; }
    public void setFornecedoresVencedoresItens(List<LicitacaoFornecedorVencedorItemCovid19ModelView> vencedores) { this.fornecedoresVencedoresItens = vencedores; }
    public List<FornecedorView> getFornecedoresComLance() { return fornecedoresComLance; }
    public void setFornecedoresComLance(List<FornecedorView> fornecedoresComLance) { this.fornecedoresComLance = fornecedoresComLance; }
    /** Os fornecedores que fizeram propostas. */
    public List<FornecedorView> getPropostas() { return propostas; }
    public void setPropostas(List<FornecedorView> propostas) { this.propostas = propostas; }
    public List<ContratoModel> getListaContratos() { return listaContratos; }
    public void setListaContratos(List<ContratoModel> listaContratos) { this.listaContratos = listaContratos; }
    /**
     * An alias of setListaContratos, so either name fills the list read by getListaContratos.
     */
    public void setContratos(List<ContratoModel> contratos) { setListaContratos(contratos); }
    public String getUltimaAtualizacao() { return ultimaAtualizacao; }
    public void setUltimaAtualizacao(String ultimaAtualizacao) { this.ultimaAtualizacao = ultimaAtualizacao; }
    public Boolean getCarona() { return carona; }
    public void setCarona(Boolean carona) { this.carona = carona; }
    public String getEntidadeOrigemCarona() { return entidadeOrigemCarona; }
    public void setEntidadeOrigemCarona(String entidadeOrigemCarona) { this.entidadeOrigemCarona = entidadeOrigemCarona; }
    public String getJustificativaSolicitacao() { return justificativaSolicitacao; }
    public void setJustificativaSolicitacao(String justificativaSolicitacao) { this.justificativaSolicitacao = justificativaSolicitacao; }

}
