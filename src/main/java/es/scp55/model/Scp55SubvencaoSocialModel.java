/*
 * A read-only mapping of one subsidy row. It has getters but no setters, joins only the empenho,
 * and keeps the organ and the unit both as ids and as name columns of its own table.
 */
package es.scp55.model;

import es.sgpm.types.TpOrigemRecursoType;
import es.sgpm.types.TpTransferenciaSubvencaoType;

import javax.persistence.*;

/**
 * Uma subvencao, parceria ou transferencia voluntaria (numero/exercicio) do orgao e unidade da entidade: o
 * beneficiario e o valor sao os do seu empenho, e os repasses, os pagamentos dele.
 */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIAL")
public class Scp55SubvencaoSocialModel {

    @Id
    private Integer idSubvencao;
    private String nrSubvencao;
    private Integer exercicio;
    /**
     * Required link: JPA treats the idEmpenho relation as non-null for every subsidy.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "idEmpenho")
    private Scp55EmpenhoModel empenho;
    /**
     * Both enums are stored by constant name. Renaming a constant of TpTransferenciaSubvencaoType
     * or TpOrigemRecursoType breaks reading existing rows, while adding or reordering constants
     * does not.
     */
    @Enumerated(EnumType.STRING)
    private TpTransferenciaSubvencaoType tpTransferencia;
    @Enumerated(EnumType.STRING)
    private TpOrigemRecursoType tpOrigemRecurso;
    private Integer idOrgao;
    private String nmOrgao;
    private Integer idUnidade;
    private String nmUnidade;
    private String objeto;

    public Integer getIdSubvencao() { return idSubvencao; }
    public String getNrSubvencao() { return nrSubvencao; }
    public Integer getExercicio() { return exercicio; }
    public Scp55EmpenhoModel getEmpenho() { return empenho; }
    public TpTransferenciaSubvencaoType getTpTransferencia() { return tpTransferencia; }
    public TpOrigemRecursoType getTpOrigemRecurso() { return tpOrigemRecurso; }
    public Integer getIdOrgao() { return idOrgao; }
    public String getNmOrgao() { return nmOrgao; }
    public Integer getIdUnidade() { return idUnidade; }
    public String getNmUnidade() { return nmUnidade; }
    public String getObjeto() { return objeto; }

}
