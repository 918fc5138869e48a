/*
 * Mutable bean for one follow-up entry of an intervention: the intervention and entry ids, the
 * date, the follow-up and measurement type texts, the physical and financial percentages, an image
 * flag and an observation.
 */
package es.esportal.scp.business.diversos;

import java.util.Date;

public class ObraIntervencaoViewMedicao {

    /**
     * Both ids are kept so that the entry can be tied to its intervention and to itself; they have
     * the same names as the fields in RelacaoObraIntervencaoReportModel that select them.
     */
    private Integer idIntervencao;
    private Integer idIntervencaoAcompanhamento;
    private Date data;
    private String tipoAcompanhamento;
    private String tipoMedicao;
    private Double percentualFisico;
    private Double percentualFinanceiro;
    /**
     * A primitive boolean, so it is false until set; the getter uses the "get" prefix and not
     * "is", and both expose the property as possuiImg.
     */
    private boolean possuiImg;
    private String dsObservacao;

    public Integer getIdIntervencao() { return idIntervencao; }
    public void setIdIntervencao(Integer idIntervencao) { this.idIntervencao = idIntervencao; }
    public Integer getIdIntervencaoAcompanhamento() { return idIntervencaoAcompanhamento; }
    public void setIdIntervencaoAcompanhamento(Integer id) { this.idIntervencaoAcompanhamento = id; }
    public Date getData() { return data; }
    public void setData(Date data) { this.data = data; }
    public String getTipoAcompanhamento() { return tipoAcompanhamento; }
    public void setTipoAcompanhamento(String tipoAcompanhamento) { this.tipoAcompanhamento = tipoAcompanhamento; }
    public String getTipoMedicao() { return tipoMedicao; }
    public void setTipoMedicao(String tipoMedicao) { this.tipoMedicao = tipoMedicao; }
    public Double getPercentualFisico() { return percentualFisico; }
    public void setPercentualFisico(Double percentualFisico) { this.percentualFisico = percentualFisico; }
    public Double getPercentualFinanceiro() { return percentualFinanceiro; }
    public void setPercentualFinanceiro(Double percentualFinanceiro) { this.percentualFinanceiro = percentualFinanceiro; }
    public boolean getPossuiImg() { return possuiImg; }
    public void setPossuiImg(boolean possuiImg) { this.possuiImg = possuiImg; }
    public String getDsObservacao() { return dsObservacao; }
    public void setDsObservacao(String dsObservacao) { this.dsObservacao = dsObservacao; }

}
