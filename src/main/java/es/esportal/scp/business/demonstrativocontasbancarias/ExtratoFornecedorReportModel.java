/*
 * Extends the payment form with licitation type, number and exercise.
 * ExtratoFornecedorReportBO.process uses these as optional filters beside the inherited entity,
 * supplier and exercise. The constructor runs after PagamentoReportModel's and then sets its own
 * report name and PDF file name.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.sgpm.model.TipoLicitacaoType;

import java.util.List;

/**
 * Formulario do extrato de pagamentos do fornecedor do CPF/CNPJ: seus empenhos
 * ({@link es.scp55.model.Scp55EmpenhoModel}) do exercicio e/ou da licitacao.
 */
public class ExtratoFornecedorReportModel extends PagamentoReportModel {

    /**
     * Options for the licitation type select; the chosen value goes in idTipoLicitacao.
     */
    private List<OpcaoParaSelect> tipoLicitacaoCollection;
    /**
     * Each of these three fields, when left null, drops its condition from the extract query.
     */
    private TipoLicitacaoType idTipoLicitacao;
    private Integer numeroLicitacao;
    private Integer exercicioLicitacao;

    public ExtratoFornecedorReportModel() {
        setNmRelatorio("ExtratoFornecedor");
        setNmArquivo("ExtratoFornecedor.pdf");
    }

    public List<OpcaoParaSelect> getTipoLicitacaoCollection() { return tipoLicitacaoCollection; }
    public void setTipoLicitacaoCollection(List<OpcaoParaSelect> tipoLicitacaoCollection) { this.tipoLicitacaoCollection = tipoLicitacaoCollection; }
    public TipoLicitacaoType getIdTipoLicitacao() { return idTipoLicitacao; }
    public void setIdTipoLicitacao(TipoLicitacaoType idTipoLicitacao) { this.idTipoLicitacao = idTipoLicitacao; }
    public Integer getNumeroLicitacao() { return numeroLicitacao; }
    public void setNumeroLicitacao(Integer numeroLicitacao) { this.numeroLicitacao = numeroLicitacao; }
    public Integer getExercicioLicitacao() { return exercicioLicitacao; }
    public void setExercicioLicitacao(Integer exercicioLicitacao) { this.exercicioLicitacao = exercicioLicitacao; }

}
