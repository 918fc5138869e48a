/*
 * Carries the PPA investment plan form in both directions. It holds the option lists and flags
 * shown on screen and the user's choices that PpaPlanoInvestimentosReportBO.process reads: PPA,
 * scope, program, action types and A4 layout. It also holds the results process writes back:
 * actions, PPA description, first year and template name. The constructor names the default
 * template PlanoInvestimentos, and process replaces it with PlanoInvestimentosPaisagem when the
 * landscape layout is chosen. The nested Seletor pairs the options of a multiple choice with the
 * codes picked among them.
 */
package es.esportal.scp.business.ppa;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.esportal.scp.types.TpFormularioA4Type;
import es.scp55.model.Scp55PpaAcaoModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * As acoes do PPA (escopo, programa, tipos) com os valores de cada um dos quatro anos.
 */
public class PpaPlanoInvestimentosReportModel extends ReportModel {

    /**
     * The choices offered for PPA, scope and program; they are kept with a wildcard type, so
     * nothing here checks their element type.
     */
    private Collection<?> ppas;
    private Collection<?> tcePrEscopos;
    private Collection<?> programas;
    private Collection<?> tpFormularioA4List;
    /**
     * Whether the form shows the A4 layout choice; false until set.
     */
    private boolean exibirTpFormularioA4;
    private TpFormularioA4Type tpFormularioA4;
    /**
     * process reads the selected codes of this selector for the a.tpAcao IN filter, so it must be
     * set before process runs.
     */
    private Seletor seletorTipoAcao;
    /**
     * Required by process, which filters the programs by it and loads the PPA for the title.
     */
    private Integer idPpa;
    /**
     * Optional; when null, the scope is not filtered.
     */
    private Integer idEscopo;
    /**
     * Optional; when null, every program is included.
     */
    private Integer codPrograma;
    private String dsPpa;
    /**
     * Copied from the PPA by process.
     */
    private Integer anoInicial;
    /**
     * Starts as an empty list, so getCollection does not return null before process replaces it.
     */
    private List<Scp55PpaAcaoModel> collection = new ArrayList<>();

    public PpaPlanoInvestimentosReportModel() {
        super("PlanoInvestimentos");
    }

    public Collection<?> getPpas() { return ppas; }
    public void setPpas(Collection<?> ppas) { this.ppas = ppas; }
    public Collection<?> getTcePrEscopos() { return tcePrEscopos; }
    public void setTcePrEscopos(Collection<?> tcePrEscopos) { this.tcePrEscopos = tcePrEscopos; }
    public Collection<?> getProgramas() { return programas; }
    public void setProgramas(Collection<?> programas) { this.programas = programas; }
    public Collection<?> getTpFormularioA4List() { return tpFormularioA4List; }
    public void setTpFormularioA4List(Collection<?> tpFormularioA4List) { this.tpFormularioA4List = tpFormularioA4List; }
    public boolean getExibirTpFormularioA4() { return exibirTpFormularioA4; }
    public void setExibirTpFormularioA4(boolean exibirTpFormularioA4) { this.exibirTpFormularioA4 = exibirTpFormularioA4; }
    /** O formato escolhido em tpFormularioA4List; sem escolha, retrato. */
    public TpFormularioA4Type getTpFormularioA4() { return tpFormularioA4; }
    public void setTpFormularioA4(TpFormularioA4Type tpFormularioA4) { this.tpFormularioA4 = tpFormularioA4; }
    public Seletor getSeletorTipoAcao() { return seletorTipoAcao; }
    public void setSeletorTipoAcao(Seletor seletorTipoAcao) { this.seletorTipoAcao = seletorTipoAcao; }
    public Integer getIdPpa() { return idPpa; }
    public void setIdPpa(Integer idPpa) { this.idPpa = idPpa; }
    public Integer getIdEscopo() { return idEscopo; }
    public void setIdEscopo(Integer idEscopo) { this.idEscopo = idEscopo; }
    public Integer getCodPrograma() { return codPrograma; }
    public void setCodPrograma(Integer codPrograma) { this.codPrograma = codPrograma; }
    public String getDsPpa() { return dsPpa; }
    public void setDsPpa(String dsPpa) { this.dsPpa = dsPpa; }
    public Integer getAnoInicial() { return anoInicial; }
    public void setAnoInicial(Integer anoInicial) { this.anoInicial = anoInicial; }
    @Override
    public List<Scp55PpaAcaoModel> getCollection() { return collection; }
    public void setCollection(List<Scp55PpaAcaoModel> collection) { this.collection = collection; }

    /** As opcoes de uma escolha multipla e os valores selecionados. */
    public static class Seletor {
        private final List<OpcaoParaSelect> opcoes = new ArrayList<>();
        /**
         * Unlike opcoes, this list is not final, so setSelecionados can replace it as a whole.
         * montaSeletorDeTipoAcao fills it with every code.
         */
        private List<Integer> selecionados = new ArrayList<>();

        public List<OpcaoParaSelect> getOpcoes() { return opcoes; }
        public List<Integer> getSelecionados() { return selecionados; }
        public void setSelecionados(List<Integer> selecionados) { this.selecionados = selecionados; }
    }

}
