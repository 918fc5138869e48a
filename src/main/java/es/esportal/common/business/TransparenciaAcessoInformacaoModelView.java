/*
 * Mutable carrier of the access-to-information link and its publish flag, without the entity's
 * organizational-structure flag.
 */
package es.esportal.common.business;

public class TransparenciaAcessoInformacaoModelView {

    private String link;
    private Boolean ehParaPublicar;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public Boolean getEhParaPublicar() { return ehParaPublicar; }
    public void setEhParaPublicar(Boolean ehParaPublicar) { this.ehParaPublicar = ehParaPublicar; }

}
