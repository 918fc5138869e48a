/*
 * JPA entity for SRHVERBAFOLHA: one pay item (number, name, group, value) of a monthly payroll
 * record, linked many-to-one to SrhFolhaModel. Ids come from the database identity column, and the
 * public constructor sets every other field.
 */
package es.srh.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.math.BigDecimal;

/**
 * Uma verba do pagamento do mes, no grupo dos proventos ou dos descontos.
 */
@Entity
@Table(name = "SRHVERBAFOLHA")
public class SrhVerbaFolhaModel {

    /**
     * These are the intended grupo values, but the constructor accepts any string.
     */
    public static final String PROVENTOS = "Proventos";
    public static final String DESCONTOS = "Descontos";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idVerbaFolha;
    @ManyToOne
    private SrhFolhaModel folha;
    private Integer nrVerba;
    private String nmVerba;
    private String grupo;
    private BigDecimal valor;

    /**
     * No-argument constructor for JPA; it is protected so that application code uses the full
     * constructor.
     */
    protected SrhVerbaFolhaModel() {
    }

    public SrhVerbaFolhaModel(SrhFolhaModel folha, Integer nrVerba, String nmVerba, String grupo, BigDecimal valor) {
        this.folha = folha;
        this.nrVerba = nrVerba;
        this.nmVerba = nmVerba;
        this.grupo = grupo;
        this.valor = valor;
    }

}
