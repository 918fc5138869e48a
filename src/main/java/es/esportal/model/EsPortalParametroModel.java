package es.esportal.model;

import javax.persistence.*;

/**
 * Os parametros do portal: exibeDadosPessoaFisica diz se o portal mostra o CPF dos fornecedores pessoas fisicas.
 */
@Entity
@Table(name = "ESPORTALPARAMETRO")
public class EsPortalParametroModel {

    @Id
    private Integer idParametro;
    private Boolean exibeDadosPessoaFisica;

}
