package es.esportal.scp.business.licitacoescontratoscompras;

import es.brucutu.model.ReportModel;
import es.esportal.scp.types.TpAgrupamentoDataType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Contratos por data de assinatura (template Contratos). No formulario, a colecao sao os grupos
 * (um por ano, mes ou dia, conforme o agrupamento da ultima listagem); num grupo, seus contratos.
 */
public class ContratoExercicioDataReportModel extends ReportModel {

    private List<String> tpAto;
    private TpAgrupamentoDataType agrupamento = TpAgrupamentoDataType.ANO;
    private String periodo;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private List<Object> collection = new ArrayList<>();

    public ContratoExercicioDataReportModel() {
        super("Contratos");
    }

    @Override
    public List<Object> getCollection() { return collection; }
    public void setCollection(List<?> collection) { this.collection = new ArrayList<>(collection); }
    public List<String> getTpAto() { return tpAto; }
    public void setTpAto(List<String> tpAto) { this.tpAto = tpAto; }
    public TpAgrupamentoDataType getAgrupamento() { return agrupamento; }
    public void setAgrupamento(TpAgrupamentoDataType agrupamento) { this.agrupamento = agrupamento; }
    public String getPeriodo() { return periodo; }
    public void setPeriodo(String periodo) { this.periodo = periodo; }
    public Integer getQuantidade() { return collection.size(); }
    public BigDecimal getValorTotal() { return valorTotal; }
    public void setValorTotal(BigDecimal valorTotal) { this.valorTotal = valorTotal; }

}
