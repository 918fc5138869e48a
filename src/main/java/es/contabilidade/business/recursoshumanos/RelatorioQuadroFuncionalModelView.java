/*
 * Holds the functional staffing report screen state. It keeps the year and month of the competence
 * and an external format string. It also keeps the month options and the person-type entries.
 * There is only field access and no logic.
 */
package es.contabilidade.business.recursoshumanos;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;

import java.util.List;

/** Tela do quadro funcional da entidade na competencia, dos tipos de pessoa escolhidos; o arquivo vem do SRH. */
public class RelatorioQuadroFuncionalModelView extends ReportModel {

    private Integer nrAno;
    private Integer nrMes;
    private String tpFormatoExterno;
    private List<OpcaoParaSelect> listaMeses;
    /**
     * Each entry carries its own selected flag, so the chosen types are read back from these same
     * objects.
     */
    private List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaTiposPessoas;

    public RelatorioQuadroFuncionalModelView() {
        super("QuadroFuncional");
    }

    public Integer getNrAno() { return nrAno; }
    public void setNrAno(Integer nrAno) { this.nrAno = nrAno; }
    public Integer getNrMes() { return nrMes; }
    public void setNrMes(Integer nrMes) { this.nrMes = nrMes; }
    public String getTpFormatoExterno() { return tpFormatoExterno; }
    public void setTpFormatoExterno(String tpFormatoExterno) { this.tpFormatoExterno = tpFormatoExterno; }
    public List<OpcaoParaSelect> getListaMeses() { return listaMeses; }
    public void setListaMeses(List<OpcaoParaSelect> listaMeses) { this.listaMeses = listaMeses; }
    public List<TipoPessoaPublicaParaRelatorioQuadroFuncional> getListaTiposPessoas() { return listaTiposPessoas; }
    public void setListaTiposPessoas(List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaTiposPessoas) { this.listaTiposPessoas = listaTiposPessoas; }

}
