package es.sgpm.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Um operador dos sistemas. A senha e um hash MD5 (32 caracteres) ou um valor do Encriptador.
 */
@Entity
@Table(name = "OPERADOR")
public class OperadorModel {

    @Id
    private Integer codOperador;
    private String login;
    private String nome;
    private String senha;

    public Integer getCodOperador() { return codOperador; }
    public void setCodOperador(Integer codOperador) { this.codOperador = codOperador; }
    public String getLogin() { return login; }
    public void setLogin(String login) { this.login = login; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getSenha() { return senha; }
    public void setSenha(String senha) { this.senha = senha; }

}
