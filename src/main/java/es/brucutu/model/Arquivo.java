/*
 * An Anexo under another type name, adding no state or behaviour.
 */
package es.brucutu.model;

public class Arquivo extends Anexo {

    public Arquivo(String nome, byte[] conteudo) {
        super(nome, conteudo);
    }

}
