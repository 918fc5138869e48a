/*
 * Persistent settings for reaching the PTI endpoint and for its periodic send; rows are appended,
 * and the one with the highest idParametros is the one in force.
 */
package es.ixnenor.model;

import es.ixnenor.types.TpPtiAtividadeType;

import javax.persistence.*;

/** O endpoint do PTI, com usuario e senha (encriptada), e o intervalo do envio periodico em minutos. */
@Entity
@Table(name = "PTIPARAMETROS")
public class PtiParametrosModel {

    /**
     * Generated by the database on insert, so it grows with each saved row and decides which row
     * is current.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idParametros;
    private String endPoint;
    private String usuario;
    private String senha;
    private Integer intervaloExecucao;
    /**
     * Stored as the constant's name, so renaming ATIVO or INATIVO would leave existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    private TpPtiAtividadeType tpPtiAtividade;

    public Integer getIdParametros() { return idParametros; }
    public void setIdParametros(Integer idParametros) { this.idParametros = idParametros; }
    public String getEndPoint() { return endPoint; }
    public void setEndPoint(String endPoint) { this.endPoint = endPoint; }
    public String getUsuario() { return usuario; }
    public void setUsuario(String usuario) { this.usuario = usuario; }
    public String getSenha() { return senha; }
    public void setSenha(String senha) { this.senha = senha; }
    public Integer getIntervaloExecucao() { return intervaloExecucao; }
    public void setIntervaloExecucao(Integer intervaloExecucao) { this.intervaloExecucao = intervaloExecucao; }
    public TpPtiAtividadeType getTpPtiAtividade() { return tpPtiAtividade; }
    public void setTpPtiAtividade(TpPtiAtividadeType tpPtiAtividade) { this.tpPtiAtividade = tpPtiAtividade; }

}
