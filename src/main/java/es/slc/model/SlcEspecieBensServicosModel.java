package es.slc.model;

import javax.persistence.*;

/**
 * Uma especie de bens e servicos que as licitacoes compram (codEspecieBensServicos da licitacao).
 */
@Entity
@Table(name = "SLCESPECIEBENSSERVICOS")
public class SlcEspecieBensServicosModel {

    @Id
    private Integer codEspecieBensServicos;
    private String descricao;

    public Integer getCodEspecieBensServicos() { return codEspecieBensServicos; }
    public String getDescricao() { return descricao; }

}
