/*
 * Mutable bean for one work or intervention, used for listing rows and for the detail view. It
 * carries identification, dates, term, value, object, measurement and BDI percentage, attachments,
 * and the descriptive types as text. getCodigoExecicio joins year and number into one fixed-width
 * key for ordering.
 */
package es.esportal.scp.business.diversos;

import java.util.Date;
import java.util.List;

public class ObraIntervencaoView {

    private Integer idIntervencao;
    /**
     * numero and exercicio feed getCodigoExecicio: the year is padded to four digits and the
     * number to six, e.g. exercicio 2021 and numero 37 give "2021/000037", so text order follows
     * year and then number for numbers up to six digits.
     */
    private Integer numero;
    private Integer exercicio;
    private String nome;
    /**
     * The three dates are independent; prazoExecucao is set on its own and is not derived here
     * from dtInicio and previsaoConclusao.
     */
    private Date dtBase;
    private Date dtInicio;
    private Date previsaoConclusao;
    private Integer prazoExecucao;
    /**
     * valor, nrMedida and percentualBdi are Double, and this class does no arithmetic with them.
     */
    private Double valor;
    private String objeto;
    private Double nrMedida;
    private Double percentualBdi;
    /**
     * Typed List<?>, so any element type can be stored; readers must cast the elements.
     */
    private List<?> anexos;
    /**
     * Intervention type, work type, their classifications, unit, regime and situation are held as
     * display text, not as codes.
     */
    private String tpIntervencao;
    private String classificacaoTpIntervencao;
    private String unidadeMedida;
    private String tpObra;
    private String classificacaoTpObra;
    private String regime;
    private String situacao;

    /** A ordem padrao da listagem: exercicio e numero. */
    public String getCodigoExecicio() { return String.format("%04d/%06d", exercicio, numero); }

    public Integer getIdIntervencao() { return idIntervencao; }
    public void setIdIntervencao(Integer idIntervencao) { this.idIntervencao = idIntervencao; }
    public Integer getNumero() { return numero; }
    public void setNumero(Integer numero) { this.numero = numero; }
    public Integer getExercicio() { return exercicio; }
    public void setExercicio(Integer exercicio) { this.exercicio = exercicio; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public Date getDtBase() { return dtBase; }
    public void setDtBase(Date dtBase) { this.dtBase = dtBase; }
    public Date getDtInicio() { return dtInicio; }
    public void setDtInicio(Date dtInicio) { this.dtInicio = dtInicio; }
    public Date getPrevisaoConclusao() { return previsaoConclusao; }
    public void setPrevisaoConclusao(Date previsaoConclusao) { this.previsaoConclusao = previsaoConclusao; }
    public Integer getPrazoExecucao() { return prazoExecucao; }
    public void setPrazoExecucao(Integer prazoExecucao) { this.prazoExecucao = prazoExecucao; }
    public Double getValor() { return valor; }
    public void setValor(Double valor) { this.valor = valor; }
    public String getObjeto() { return objeto; }
    public void setObjeto(String objeto) { this.objeto = objeto; }
    public Double getNrMedida() { return nrMedida; }
    public void setNrMedida(Double nrMedida) { this.nrMedida = nrMedida; }
    public Double getPercentualBdi() { return percentualBdi; }
    public void setPercentualBdi(Double percentualBdi) { this.percentualBdi = percentualBdi; }
    public List<?> getAnexos() { return anexos; }
    public void setAnexos(List<?> anexos) { this.anexos = anexos; }
    public String getTpIntervencao() { return tpIntervencao; }
    public void setTpIntervencao(String tpIntervencao) { this.tpIntervencao = tpIntervencao; }
    public String getClassificacaoTpIntervencao() { return classificacaoTpIntervencao; }
    public void setClassificacaoTpIntervencao(String classificacao) { this.classificacaoTpIntervencao = classificacao; }
    public String getUnidadeMedida() { return unidadeMedida; }
    public void setUnidadeMedida(String unidadeMedida) { this.unidadeMedida = unidadeMedida; }
    public String getTpObra() { return tpObra; }
    public void setTpObra(String tpObra) { this.tpObra = tpObra; }
    public String getClassificacaoTpObra() { return classificacaoTpObra; }
    public void setClassificacaoTpObra(String classificacaoTpObra) { this.classificacaoTpObra = classificacaoTpObra; }
    public String getRegime() { return regime; }
    public void setRegime(String regime) { this.regime = regime; }
    public String getSituacao() { return situacao; }
    public void setSituacao(String situacao) { this.situacao = situacao; }

}
