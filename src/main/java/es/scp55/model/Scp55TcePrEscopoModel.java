/*
 * An immutable, non-persistent value that pairs an escopo id with its name. Both fields are set
 * once, in the constructor.
 */
package es.scp55.model;

public class Scp55TcePrEscopoModel {

    private final Integer idEscopo;
    private final String nome;

    public Scp55TcePrEscopoModel(Integer idEscopo, String nome) {
        this.idEscopo = idEscopo;
        this.nome = nome;
    }

    public Integer getIdEscopo() { return idEscopo; }
    public String getNome() { return nome; }

}
