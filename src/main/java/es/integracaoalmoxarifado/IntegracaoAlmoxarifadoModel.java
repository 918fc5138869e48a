package es.integracaoalmoxarifado;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A integracao da entidade com o sistema web de almoxarifado: se esta ativa e o endereco do servico.
 */
@Entity
@Table(name = "INTEGRACAOALMOXARIFADO")
public class IntegracaoAlmoxarifadoModel {

    @Id
    private Integer codEntidade;
    private Boolean ativo;
    private String url;

    public Boolean getAtivo() { return ativo; }
    public String getUrl() { return url; }

}
