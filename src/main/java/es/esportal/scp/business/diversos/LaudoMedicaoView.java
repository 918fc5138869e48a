/*
 * Mutable bean for one measurement report document row, with id, document name, version and
 * display order, filled through setters.
 */
package es.esportal.scp.business.diversos;

public class LaudoMedicaoView {

    private Integer id;
    private String nomeDocumento;
    private String versao;
    private Integer ordem;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getNomeDocumento() { return nomeDocumento; }
    public void setNomeDocumento(String nomeDocumento) { this.nomeDocumento = nomeDocumento; }
    public String getVersao() { return versao; }
    public void setVersao(String versao) { this.versao = versao; }
    public Integer getOrdem() { return ordem; }
    public void setOrdem(Integer ordem) { this.ordem = ordem; }

}
