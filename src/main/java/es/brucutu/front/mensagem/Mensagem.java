/*
 * An immutable pair of a Tipo and its text, where isErro is true only for Tipo.ERRO.
 */
package es.brucutu.front.mensagem;

public class Mensagem {

    public enum Tipo { ERRO, AVISO, SUCESSO }

    private final Tipo tipo;
    private final String mensagem;

    public Mensagem(Tipo tipo, String mensagem) {
        this.tipo = tipo;
        this.mensagem = mensagem;
    }

    public Tipo getTipo() { return tipo; }
    public String getMensagem() { return mensagem; }
    public boolean isErro() { return tipo == Tipo.ERRO; }

}
