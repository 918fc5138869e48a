/*
 * Mutable bean holding two strings, a link and an image, read and written only through plain
 * getters and setters.
 */
package es.esportal.scp.business.diversos;

public class ObraIntervencaoMedicaoImagemView {

    /**
     * Both fields stay null until their setters run, and no setter checks or changes the value it
     * stores.
     */
    private String link;
    private String imagem;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getImagem() { return imagem; }
    public void setImagem(String imagem) { this.imagem = imagem; }

}
