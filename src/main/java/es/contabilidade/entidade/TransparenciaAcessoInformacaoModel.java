package es.contabilidade.entidade;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * O acesso a informacao do portal: o link (e-SIC), se e para publica-lo e se o portal mostra a estrutura organizacional.
 */
@Entity
@Table(name = "TRANSPARENCIAACESSOINFORMACAO")
public class TransparenciaAcessoInformacaoModel {

    @Id
    private Integer idAcessoInformacao;
    private String link;
    private Boolean ehParaPublicar;
    private Boolean flagEstruturaOrg;

    public String getLink() { return link; }
    public Boolean getEhParaPublicar() { return ehParaPublicar; }
    public Boolean getFlagEstruturaOrg() { return flagEstruturaOrg; }

}
