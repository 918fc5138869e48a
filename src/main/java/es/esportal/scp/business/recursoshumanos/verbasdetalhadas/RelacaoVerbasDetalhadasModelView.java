/*
 * A pay item row with two uses. As a flat line, it holds the server, the group name nomeColuna,
 * the item number, the item name and the amount. As a screen row, listVerbas holds the items of
 * one group for that server. nrVerba, nmVerba and valor have no setters, so only the
 * eight-argument constructor gives them values.
 */
package es.esportal.scp.business.recursoshumanos.verbasdetalhadas;

import java.math.BigDecimal;
import java.util.List;

/** Uma verba do pagamento no mes, do grupo nomeColuna; na tela, o servidor e as verbas do grupo (listVerbas). */
public class RelacaoVerbasDetalhadasModelView {

    private Integer codEntidade;
    private String nomeEntidade;
    private String matricula;
    private String nomeServidor;
    private String nomeColuna;
    private Integer mes;
    private Integer exercicio;
    private Integer nrVerba;
    private String nmVerba;
    private BigDecimal valor;
    /**
     * Null until setListVerbas is called; each entry carries its amount as text.
     */
    private List<VerbaDetalhadaGrupo> listVerbas;

    /**
     * Leaves every field null, for rows that are filled through the setters.
     */
    public RelacaoVerbasDetalhadasModelView() {
    }

    /**
     * Takes no month or year; those stay null unless setMes and setExercicio are called.
     */
    public RelacaoVerbasDetalhadasModelView(Integer codEntidade, String nomeEntidade, String matricula, String nomeServidor,
            String nomeColuna, Integer nrVerba, String nmVerba, BigDecimal valor) {
        this.codEntidade = codEntidade;
        this.nomeEntidade = nomeEntidade;
        this.matricula = matricula;
        this.nomeServidor = nomeServidor;
        this.nomeColuna = nomeColuna;
        this.nrVerba = nrVerba;
        this.nmVerba = nmVerba;
        this.valor = valor;
    }

    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public String getNomeEntidade() { return nomeEntidade; }
    public void setNomeEntidade(String nomeEntidade) { this.nomeEntidade = nomeEntidade; }
    public String getMatricula() { return matricula; }
    public void setMatricula(String matricula) { this.matricula = matricula; }
    public String getNomeServidor() { return nomeServidor; }
    public void setNomeServidor(String nomeServidor) { this.nomeServidor = nomeServidor; }
    public String getNomeColuna() { return nomeColuna; }
    public void setNomeColuna(String nomeColuna) { this.nomeColuna = nomeColuna; }
    public Integer getMes() { return mes; }
    public void setMes(Integer mes) { this.mes = mes; }
    public Integer getExercicio() { return exercicio; }
    public void setExercicio(Integer exercicio) { this.exercicio = exercicio; }
    public Integer getNrVerba() { return nrVerba; }
    public String getNmVerba() { return nmVerba; }
    public BigDecimal getValor() { return valor; }
    public List<VerbaDetalhadaGrupo> getListVerbas() { return listVerbas; }
    public void setListVerbas(List<VerbaDetalhadaGrupo> listVerbas) { this.listVerbas = listVerbas; }

}
