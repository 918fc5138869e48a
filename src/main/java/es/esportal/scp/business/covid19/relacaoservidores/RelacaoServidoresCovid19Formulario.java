/*
 * Form state for the COVID-19 staff list: the chosen entity, month and year, the entity options
 * for the select, messages, the result rows and the pagination. RelacaoServidoresCovid19BO reads
 * codEntidade, mes and ano from it, and collection holds the rows shown.
 */
package es.esportal.scp.business.covid19.relacaoservidores;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.paginacao.Paginacao;
import es.esportal.scp.business.recursoshumanos.RelacaoServidoresSalarioDetalhadoModelView;

import java.util.ArrayList;
import java.util.List;

public class RelacaoServidoresCovid19Formulario {

    private Integer codEntidade;
    private Integer mes;
    private Integer ano;
    /**
     * Has no default, so getEntidades returns null until options are set.
     */
    private List<OpcaoParaSelect> entidades;
    private EsMensagens esMensagens = new EsMensagens();
    /**
     * Messages, rows and pagination start as new objects, so a fresh form can be rendered before
     * any search.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> collection = new ArrayList<>();
    private Paginacao paginacao = new Paginacao();

    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public Integer getMes() { return mes; }
    public void setMes(Integer mes) { this.mes = mes; }
    public Integer getAno() { return ano; }
    public void setAno(Integer ano) { this.ano = ano; }
    public List<OpcaoParaSelect> getEntidades() { return entidades; }
    public void setEntidades(List<OpcaoParaSelect> entidades) { this.entidades = entidades; }
    public EsMensagens getEsMensagens() { return esMensagens; }
    public void setEsMensagens(EsMensagens esMensagens) { this.esMensagens = esMensagens; }
    public List<RelacaoServidoresSalarioDetalhadoModelView> getCollection() { return collection; }
    public void setCollection(List<RelacaoServidoresSalarioDetalhadoModelView> collection) { this.collection = collection; }
    /**
     * Paginacao has no setter, so the instance created with the form is the one always returned.
     */
    public Paginacao getPaginacao() { return paginacao; }

}
