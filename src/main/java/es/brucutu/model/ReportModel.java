/*
 * Base state shared by report forms: messages, the generated anexo, the template location and the
 * filters exercício and entidade. Subclasses pass the report name to the constructor and override
 * getCollection to supply rows. JasperUtil passes only the String, number, date and boolean
 * properties to the template, so collection-typed ones such as entidades and exerciciosValidos
 * never reach it.
 */
package es.brucutu.model;

import es.brucutu.front.mensagem.EsMensagens;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * O que todo formulario de relatorio tem. O JasperUtil gera o PDF do template
 * {@code <reportPath>/<nmRelatorio>.jrxml}: as propriedades simples do formulario sao os
 * parametros do template e {@link #getCollection()}, as linhas.
 */
public abstract class ReportModel {

    /**
     * Starts as an empty message list, so callers can add errors without a null check.
     */
    private EsMensagens esMensagens = new EsMensagens();
    private Anexo anexo;
    private String reportPath;
    private String nmOperadorLogado;
    private String imagePath;
    private Integer codEntidade;
    private Integer exercicio;
    private Collection<?> entidades;
    private List<Integer> exerciciosValidos;
    private String dsEntidade;
    private String nmArquivo;
    private String nmRelatorio;

    /**
     * The file name is derived once here, e.g. "balancete" gives "balancete.pdf"; a later
     * setNmRelatorio changes the template JasperUtil loads but not nmArquivo.
     */
    protected ReportModel(String nmRelatorio) {
        this.nmRelatorio = nmRelatorio;
        this.nmArquivo = nmRelatorio + ".pdf";
    }

    /** As linhas do relatorio. */
    public Collection<?> getCollection() { return Collections.emptyList(); }

    public EsMensagens getEsMensagens() { return esMensagens; }
    public void setEsMensagens(EsMensagens esMensagens) { this.esMensagens = esMensagens; }
    public Anexo getAnexo() { return anexo; }
    /**
     * Stays null until something sets it, and the example caller writes a file only when it is not
     * null.
     */
    public void setAnexo(Anexo anexo) { this.anexo = anexo; }
    public String getReportPath() { return reportPath; }
    public void setReportPath(String reportPath) { this.reportPath = reportPath; }
    public String getNmOperadorLogado() { return nmOperadorLogado; }
    public void setNmOperadorLogado(String nmOperadorLogado) { this.nmOperadorLogado = nmOperadorLogado; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public Integer getExercicio() { return exercicio; }
    public void setExercicio(Integer exercicio) { this.exercicio = exercicio; }
    public Collection<?> getEntidades() { return entidades; }
    public void setEntidades(Collection<?> entidades) { this.entidades = entidades; }
    public List<Integer> getExerciciosValidos() { return exerciciosValidos; }
    public void setExerciciosValidos(List<Integer> exerciciosValidos) { this.exerciciosValidos = exerciciosValidos; }
    public String getDsEntidade() { return dsEntidade; }
    public void setDsEntidade(String dsEntidade) { this.dsEntidade = dsEntidade; }
    public String getNmArquivo() { return nmArquivo; }
    public void setNmArquivo(String nmArquivo) { this.nmArquivo = nmArquivo; }
    public String getNmRelatorio() { return nmRelatorio; }
    public void setNmRelatorio(String nmRelatorio) { this.nmRelatorio = nmRelatorio; }

}
