package es.sgpm.model;

import es.slc.types.TpSituacaoLicitacaoType;

import javax.persistence.*;
import java.io.Serializable;
import java.sql.Time;
import java.util.Date;
import java.util.Objects;

/**
 * Uma licitacao (ou dispensa, inexigibilidade...) da entidade. covid19 marca as do enfrentamento da COVID-19;
 * codEntidadeOrigemCarona, a entidade de cuja ata ela adere (carona); naturezaProcedimento e uma constante
 * da lista de naturezas da modalidade (TpNaturezaProcedimento*Type).
 */
@Entity
@Table(name = "LICITACAO")
public class LicitacaoModel {

    /** Como um pregao ou RDC apura os lances. */
    public enum TipoApuracao { PORITEM, PORLOTE, PORLOTEMAIORDESCONTO }

    @EmbeddedId
    private PK pk;
    private String objeto;
    private Date dataAbertura;
    private Time horaAbertura;
    @Enumerated(EnumType.STRING)
    private TpSituacaoLicitacaoType situacao;
    @Enumerated(EnumType.STRING)
    private TipoApuracao tipoApuracao;
    private Boolean semIndicacaoValorMax;
    private Integer codEspecieBensServicos;
    private String naturezaProcedimento;
    private Boolean covid19 = false;
    private Integer codEntidadeOrigemCarona;
    private String justificativaSolicitacao;
    private Date dataAtualizacao;

    public PK getPk() { return pk; }
    public String getObjeto() { return objeto; }
    public Date getDataAbertura() { return dataAbertura; }
    public Time getHoraAbertura() { return horaAbertura; }
    public TpSituacaoLicitacaoType getSituacao() { return situacao; }
    public TipoApuracao tipoDeApuracao() { return tipoApuracao; }
    public Boolean getSemIndicacaoValorMax() { return semIndicacaoValorMax; }
    public Integer getCodEntidadeOrigemCarona() { return codEntidadeOrigemCarona; }
    public String getJustificativaSolicitacao() { return justificativaSolicitacao; }
    public TipoLicitacaoType tipoDeLicitacao() { return TipoLicitacaoType.doCodigo(pk.codTipoLicitacao); }
    /** A modalidade como propriedade: coluna da listagem e sua ordenacao padrao. */
    public TipoLicitacaoType getTipoLicitacao() { return tipoDeLicitacao(); }

    /** A chave da licitacao, que as tabelas da licitacao (itens, lances, propostas...) guardam na propriedade licitacao. */
    @Embeddable
    public static class PK implements Serializable {

        private Integer codEntidade;
        private Integer exercicio;
        private Integer codLicitacao;
        private Integer codTipoLicitacao;

        public PK() {
        }

        public PK(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao) {
            this.codEntidade = codEntidade;
            this.exercicio = exercicio;
            this.codLicitacao = codLicitacao;
            this.codTipoLicitacao = codTipoLicitacao;
        }

        public Integer getCodEntidade() { return codEntidade; }
        public Integer getExercicio() { return exercicio; }
        public Integer getCodLicitacao() { return codLicitacao; }
        public Integer getCodTipoLicitacao() { return codTipoLicitacao; }

        @Override
        public boolean equals(Object o) {
            return o instanceof PK p && Objects.equals(codEntidade, p.codEntidade) && Objects.equals(exercicio, p.exercicio)
                    && Objects.equals(codLicitacao, p.codLicitacao) && Objects.equals(codTipoLicitacao, p.codTipoLicitacao);
        }

        @Override
        public int hashCode() { return Objects.hash(codEntidade, exercicio, codLicitacao, codTipoLicitacao); }

    }

}
