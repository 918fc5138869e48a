/*
 * Holds the input and output of one supplier's report within one bid. The input is the bid number,
 * the bid type and the supplier code; AbaPropostaBO.listar writes back the rows and the supplier
 * name. getLicitacao combines these fields with the inherited entity and year into the bid key,
 * and getDsLicitacao builds the bid title from the same values.
 */
package es.esportal.scp.business.proposta;

import es.brucutu.model.ReportModel;
import es.sgpm.model.LicitacaoModel;
import es.sgpm.model.TipoLicitacaoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Relatorio de um fornecedor numa licitacao: suas propostas (template Propostas) ou seus lances
 * (templates DetalhamentoLances*).
 */
public class AbaPropostasReportModel extends ReportModel {

    private Integer codLicitacao;
    private Integer codTipoLicitacao;
    private Integer codFornecedor;
    private String nmFornecedor;
    /**
     * Holds rows of whichever table listar queried, hence the wildcard type; it starts empty
     * rather than null.
     */
    private List<?> collection = new ArrayList<>();

    public AbaPropostasReportModel() {
        // Defaults to the Propostas template.
        this("Propostas");
    }

    public AbaPropostasReportModel(String nmRelatorio) {
        super(nmRelatorio);
    }

    @Override
    public List<?> getCollection() { return collection; }
    public void setCollection(List<?> collection) { this.collection = collection; }
    public Integer getCodLicitacao() { return codLicitacao; }
    public void setCodLicitacao(Integer codLicitacao) { this.codLicitacao = codLicitacao; }
    public Integer getCodTipoLicitacao() { return codTipoLicitacao; }
    public void setCodTipoLicitacao(Integer codTipoLicitacao) { this.codTipoLicitacao = codTipoLicitacao; }
    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public String getNmFornecedor() { return nmFornecedor; }
    public void setNmFornecedor(String nmFornecedor) { this.nmFornecedor = nmFornecedor; }
    /**
     * Built anew on each call, in the order entity, year, number, type; a change to any of these
     * fields changes the key.
     */
    public LicitacaoModel.PK getLicitacao() { return new LicitacaoModel.PK(getCodEntidade(), getExercicio(), codLicitacao, codTipoLicitacao); }
    /** A licitacao por extenso ("Pregão 3/2024"). */
    public String getDsLicitacao() { return TipoLicitacaoType.doCodigo(codTipoLicitacao).getDescription() + " " + codLicitacao + "/" + getExercicio(); }

}
