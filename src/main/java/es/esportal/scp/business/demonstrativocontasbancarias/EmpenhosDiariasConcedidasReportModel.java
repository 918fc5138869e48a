/*
 * Holds the filters of the per diem commitment report (supplier code, expense nature, date period)
 * together with the list of Scp55EmpenhoDiariaModel rows, which getCollection hands to the
 * ReportModel side. The nested Periodo carries the two dates and checks their order. getDtInicio
 * and getDtFinal read through Periodo, so a missing period yields null dates instead of an
 * exception. listaNaturezaDespesa holds the OpcaoParaSelect options for choosing the nature.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.scp55.model.Scp55EmpenhoDiariaModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Formulario das diarias concedidas no periodo de empenho; do servidor (codFornecedor) e da natureza, se informados. */
public class EmpenhosDiariasConcedidasReportModel extends ReportModel {

    private Integer codFornecedor;
    private String naturezaDespesa;
    private Periodo periodo;
    private List<OpcaoParaSelect> listaNaturezaDespesa;
    /**
     * Starts as an empty list, so getCollection returns an empty list rather than null before
     * anything is set. getCollection and getEmpenhos return this same list object.
     */
    private List<Scp55EmpenhoDiariaModel> empenhos = new ArrayList<>();

    public EmpenhosDiariasConcedidasReportModel() {
        super("EmpenhosDiariasConcedidas");
    }

    @Override
    public List<Scp55EmpenhoDiariaModel> getCollection() { return empenhos; }

    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public String getNaturezaDespesa() { return naturezaDespesa; }
    public void setNaturezaDespesa(String naturezaDespesa) { this.naturezaDespesa = naturezaDespesa; }
    public Periodo getPeriodo() { return periodo; }
    public void setPeriodo(Periodo periodo) { this.periodo = periodo; }
    public List<OpcaoParaSelect> getListaNaturezaDespesa() { return listaNaturezaDespesa; }
    public void setListaNaturezaDespesa(List<OpcaoParaSelect> listaNaturezaDespesa) { this.listaNaturezaDespesa = listaNaturezaDespesa; }
    public List<Scp55EmpenhoDiariaModel> getEmpenhos() { return empenhos; }
    public void setEmpenhos(List<Scp55EmpenhoDiariaModel> empenhos) { this.empenhos = empenhos; }
    /**
     * Null when no period is set; a Periodo with only one date filled gives null for the other.
     */
    public Date getDtInicio() { return periodo == null ? null : periodo.getDtInicio(); }
    public Date getDtFinal() { return periodo == null ? null : periodo.getDtFinal(); }

    /** Um periodo de datas: valido com as duas datas, a inicial ate a final. */
    public static class Periodo {

        private Date dtInicio;
        private Date dtFinal;

        /**
         * Leaves both dates null, so ehPeriodoValido is false until both setters have been called.
         */
        public Periodo() {
        }

        public Periodo(Date dtInicio, Date dtFinal) {
            this.dtInicio = dtInicio;
            this.dtFinal = dtFinal;
        }

        /**
         * Equal dates pass as a one-day period, because only a start strictly after the end fails.
         */
        public boolean ehPeriodoValido() { return dtInicio != null && dtFinal != null && !dtInicio.after(dtFinal); }
        public Date getDtInicio() { return dtInicio; }
        public void setDtInicio(Date dtInicio) { this.dtInicio = dtInicio; }
        public Date getDtFinal() { return dtFinal; }
        public void setDtFinal(Date dtFinal) { this.dtFinal = dtFinal; }

    }

}
