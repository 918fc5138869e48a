/*
 * Form and result of the detailed staff and salary report. Month, server name and registration
 * number narrow the rows, nomeColuna picks a group of pay items, and collection holds one row per
 * server and month. The anosValidos and nomeEntidade accessors read and write the inherited
 * exerciciosValidos and dsEntidade, so each pair of names always shows the same value.
 */
package es.esportal.scp.business.recursoshumanos;

import es.brucutu.model.ReportModel;

import java.util.ArrayList;
import java.util.List;

/** Relacao de servidores e salarios no periodo; matricula e nomeColuna (grupo) escolhem as verbas de um servidor. */
public class RelacaoDeServidoresSalariosDetalhadoReportModel extends ReportModel {

    private Integer mes;
    private String nomeServidor;
    private String matricula;
    private String nomeColuna;
    /**
     * Starts empty rather than null.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> collection = new ArrayList<>();

    public RelacaoDeServidoresSalariosDetalhadoReportModel() {
        super("RelacaoServidoresSalariosDetalhado");
    }

    public Integer getMes() { return mes; }
    public void setMes(Integer mes) { this.mes = mes; }
    public String getNomeServidor() { return nomeServidor; }
    public void setNomeServidor(String nomeServidor) { this.nomeServidor = nomeServidor; }
    public String getMatricula() { return matricula; }
    public void setMatricula(String matricula) { this.matricula = matricula; }
    public String getNomeColuna() { return nomeColuna; }
    public void setNomeColuna(String nomeColuna) { this.nomeColuna = nomeColuna; }
    public List<Integer> getAnosValidos() { return getExerciciosValidos(); }
    public void setAnosValidos(List<Integer> anosValidos) { setExerciciosValidos(anosValidos); }
    public String getNomeEntidade() { return getDsEntidade(); }
    public void setNomeEntidade(String nomeEntidade) { setDsEntidade(nomeEntidade); }
    @Override
    public List<RelacaoServidoresSalarioDetalhadoModelView> getCollection() { return collection; }
    public void setCollection(List<RelacaoServidoresSalarioDetalhadoModelView> collection) { this.collection = collection; }

}
