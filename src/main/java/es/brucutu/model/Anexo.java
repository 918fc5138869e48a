/*
 * A fixed name and byte content for a download; the array is handed out as stored, so changes to
 * it are seen by every holder.
 */
package es.brucutu.model;

/**
 * Arquivo para download: nome e conteudo.
 */
public class Anexo {

    private final String nome;
    private final byte[] conteudo;

    public Anexo(String nome, byte[] conteudo) {
        this.nome = nome;
        this.conteudo = conteudo;
    }

    public String getNome() { return nome; }
    public byte[] getConteudo() { return conteudo; }

}
