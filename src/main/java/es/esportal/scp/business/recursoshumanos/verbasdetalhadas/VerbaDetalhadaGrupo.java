/*
 * One pay item inside a group, as listVerbas carries it: the item number, the item name and an
 * amount held as text rather than as a number.
 */
package es.esportal.scp.business.recursoshumanos.verbasdetalhadas;

public class VerbaDetalhadaGrupo {

    private Integer nrVerba;
    private String nmVerba;
    private String valor;

    public Integer getNrVerba() { return nrVerba; }
    public void setNrVerba(Integer nrVerba) { this.nrVerba = nrVerba; }
    public String getNmVerba() { return nmVerba; }
    public void setNmVerba(String nmVerba) { this.nmVerba = nmVerba; }
    public String getValor() { return valor; }
    public void setValor(String valor) { this.valor = valor; }

}
