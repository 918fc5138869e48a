/*
 * Read mapping of an intervention with its dates, term, value, measure, percentualBdi, six lookup
 * classifications and its follow-up history. Each nested lookup holds an id and a description.
 * Contrato, PlanilhaOrcamento and Empenho are separate tables pointing back through a plain
 * idIntervencao column; they are not reachable from this class and must be loaded by query.
 */
package es.scp55.model;

import es.sgpm.model.FornecedorModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Uma obra/intervencao. As classes internas: seus dominios e seus contratos, planilha e empenhos.
 */
@Entity
@Table(name = "SCP55_INTERVENCAO")
public class Scp55IntervencaoModel {

    /**
     * Not generated; the value is assigned outside this mapping.
     */
    @Id
    private Integer idIntervencao;
    /**
     * codEntidade has no getter, so only the mapping and queries see it.
     */
    private Integer codEntidade;
    private Integer exercicio;
    private Integer codIntervencao;
    private String nome;
    private String objeto;
    private Date data;
    private Date dataInicio;
    private Date previsaoConclusao;
    /**
     * Stored independently of dataInicio and previsaoConclusao; nothing here derives one from the
     * others.
     */
    private Integer prazoExecucao;
    /**
     * valor, nrMedida and percentualBdi are Double, binary floating point, unlike the BigDecimal
     * amounts of Scp55EmpenhoModel.
     */
    private Double valor;
    private Double nrMedida;
    private Double percentualBdi;
    /**
     * Each lookup is a ManyToOne by its id column; a null column leaves the field null.
     */
    @ManyToOne
    @JoinColumn(name = "idTipoIntervencao")
    private TipoIntervencao tipoIntervencao;
    @ManyToOne
    @JoinColumn(name = "idClassificacaoIntervencao")
    private ClassificacaoIntervencao classificacaoIntervencao;
    /**
     * The field name unidMediIntervencao differs from its class name; queries must use the field
     * name.
     */
    @ManyToOne
    @JoinColumn(name = "idUnidadeMedidaIntervencao")
    private UnidadeMedidaIntervencao unidMediIntervencao;
    @ManyToOne
    @JoinColumn(name = "idTipoObra")
    private TipoObra tipoObra;
    @ManyToOne
    @JoinColumn(name = "idClassificacaoObra")
    private ClassificacaoObra classificacaoObra;
    @ManyToOne
    @JoinColumn(name = "idTipoRegimeIntervencao")
    private TipoRegimeIntervencao tipoRegimeIntervencao;
    /**
     * Ordered by dtAcompanhamento on load, with no defined order among equal dates. The list is
     * polymorphic, so measurement entries arrive as Scp55IntervencaoMedicaoModel instances; it
     * starts empty, so a new instance returns no null list.
     */
    @OneToMany
    @JoinColumn(name = "idIntervencao")
    @OrderBy("dtAcompanhamento")
    private List<Scp55IntervencaoAcompanhamentoModel> intervencaoAcompanhamentoCollection = new ArrayList<>();

    public Integer getIdIntervencao() { return idIntervencao; }
    public Integer getExercicio() { return exercicio; }
    public Integer getCodIntervencao() { return codIntervencao; }
    public String getNome() { return nome; }
    public String getObjeto() { return objeto; }
    public Date getData() { return data; }
    public Date getDataInicio() { return dataInicio; }
    public Date getPrevisaoConclusao() { return previsaoConclusao; }
    public Integer getPrazoExecucao() { return prazoExecucao; }
    public Double getValor() { return valor; }
    public Double getNrMedida() { return nrMedida; }
    public Double getPercentualBdi() { return percentualBdi; }
    public TipoIntervencao getTipoIntervencao() { return tipoIntervencao; }
    public ClassificacaoIntervencao getClassificacaoIntervencao() { return classificacaoIntervencao; }
    public UnidadeMedidaIntervencao getUnidMediIntervencao() { return unidMediIntervencao; }
    public TipoObra getTipoObra() { return tipoObra; }
    public ClassificacaoObra getClassificacaoObra() { return classificacaoObra; }
    public TipoRegimeIntervencao getTipoRegimeIntervencao() { return tipoRegimeIntervencao; }
    /**
     * Returns the live list, not a copy; changing it changes the entity.
     */
    public List<Scp55IntervencaoAcompanhamentoModel> getIntervencaoAcompanhamentoCollection() { return intervencaoAcompanhamentoCollection; }

    /**
     * Each of the six lookup classes maps one SCP55 table with an id and a description, read
     * through a single getter.
     */
    @Entity
    @Table(name = "SCP55_TIPOINTERVENCAO")
    public static class TipoIntervencao {
        @Id
        private Integer idTipoIntervencao;
        private String dsTipoIntervencao;
        public String getDsTipoIntervencao() { return dsTipoIntervencao; }
    }

    @Entity
    @Table(name = "SCP55_CLASSIFICACAOINTERVENCAO")
    public static class ClassificacaoIntervencao {
        @Id
        private Integer idClassificacaoIntervencao;
        private String dsClassificacaoIntervencao;
        public String getDsClassificacaoIntervencao() { return dsClassificacaoIntervencao; }
    }

    @Entity
    @Table(name = "SCP55_UNIDADEMEDIDAINTERVENCAO")
    public static class UnidadeMedidaIntervencao {
        @Id
        private Integer idUnidadeMedidaIntervencao;
        private String dsUnidadeMedidaIntervencao;
        public String getDsUnidadeMedidaIntervencao() { return dsUnidadeMedidaIntervencao; }
    }

    @Entity
    @Table(name = "SCP55_TIPOOBRA")
    public static class TipoObra {
        @Id
        private Integer idTipoObra;
        private String dsTipoObra;
        public String getDsTipoObra() { return dsTipoObra; }
    }

    @Entity
    @Table(name = "SCP55_CLASSIFICACAOOBRA")
    public static class ClassificacaoObra {
        @Id
        private Integer idClassificacaoObra;
        private String dsClassificacaoObra;
        public String getDsClassificacaoObra() { return dsClassificacaoObra; }
    }

    @Entity
    @Table(name = "SCP55_TIPOREGIMEINTERVENCAO")
    public static class TipoRegimeIntervencao {
        @Id
        private Integer idTipoRegimeIntervencao;
        private String dsTipoRegimeIntervencao;
        public String getDsTipoRegimeIntervencao() { return dsTipoRegimeIntervencao; }
    }

    /** Um contrato (CONTRATO) da intervencao. */
    @Entity
    @Table(name = "SCP55_INTERVENCAOCONTRATO")
    public static class Contrato {
        /**
         * Links the intervention to a contract by two plain ids; several rows may share one
         * idIntervencao, giving several contracts.
         */
        @Id
        private Integer idIntervencaoContrato;
        private Integer idIntervencao;
        private Integer idContrato;
    }

    /**
     * One budget-sheet line of the intervention: item, description, unit, quantity and unit value;
     * it has no getters.
     */
    @Entity
    @Table(name = "SCP55_INTERVENCAOPLANILHA")
    public static class PlanilhaOrcamento {
        @Id
        private Integer idIntervencaoPlanilha;
        private Integer idIntervencao;
        private String item;
        private String descricao;
        private String unidade;
        private Double quantidade;
        private Double valorUnitario;
    }

    /**
     * Holds year, number, date, supplier and value itself instead of referencing
     * Scp55EmpenhoModel; nothing here keeps them in step with that class.
     */
    @Entity
    @Table(name = "SCP55_INTERVENCAOEMPENHO")
    public static class Empenho {
        @Id
        private Integer idIntervencaoEmpenho;
        private Integer idIntervencao;
        private Integer exercicio;
        private Integer nrEmpenho;
        private Date dtEmpenho;
        /**
         * Unlike in Scp55EmpenhoModel, this supplier link is not marked optional=false, so the
         * column may be null.
         */
        @ManyToOne
        @JoinColumn(name = "codFornecedor")
        private FornecedorModel fornecedor;
        private Double valor;
    }

}
