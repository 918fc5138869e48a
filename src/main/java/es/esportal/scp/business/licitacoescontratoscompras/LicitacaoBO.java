/*
 * Lists, opens and describes the published licitacoes. getListLicitacao builds one query and
 * passes every form field to filtrar, with null for fields that are not set. process fills the
 * report header before it runs that query. The covid19 flag is set once in the constructor; it
 * adds one filter to the query and one entry to the criteria text. Attachments and document
 * versions of an opened licitacao are loaded through consultaDaLicitacao, which AbaPropostaBO also
 * reuses.
 */
package es.esportal.scp.business.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.scp55.model.Scp55LicitacaoAnexoModel;
import es.sgpm.model.LicitacaoModel;
import es.sgpm.model.TipoLicitacaoType;
import es.slc.model.SlcLicitacaoDocumentoVersaoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static es.esportal.scp.business.licitacoescontratoscompras.ContratoReportBO.filtrar;

/**
 * Licitacoes publicadas: a listagem, a licitacao aberta, seus anexos e documentos. A consulta das licitacoes
 * da COVID-19 e esta, restrita as marcadas como tal.
 */
public class LicitacaoBO {

    protected final Conexao conexao;
    /**
     * When true, the listing keeps only licitacoes marked covid19 and the criteria text starts
     * with "COVID-19". Only the protected constructor can set it to true.
     */
    private final boolean covid19;

    public LicitacaoBO(Conexao conexao) {
        this(conexao, false);
    }

    /**
     * Reached only from the public constructor (with false) or from a subclass.
     */
    protected LicitacaoBO(Conexao conexao, boolean covid19) {
        this.conexao = conexao;
        this.covid19 = covid19;
    }

    /** As modalidades que tem licitacoes. */
    public List<OpcaoParaSelect> getModalidadesParaCombo() {
        // Starts from every modality, then removes each one that appears in at least one
        // LicitacaoModel. What remains is the set with no licitacoes, which is then excluded from
        // the options. So if only two modalities have licitacoes, only those two are offered.
        List<TipoLicitacaoType> semLicitacoes = new ArrayList<>(Arrays.asList(TipoLicitacaoType.values()));
        for (Integer codigo : conexao.<Integer>buscar(new ConsultaComParametros(Integer.class)
                .concatenar(" SELECT DISTINCT l.pk.codTipoLicitacao FROM LicitacaoModel l "))) {
            semLicitacoes.remove(TipoLicitacaoType.doCodigo(codigo));
        }
        return TipoLicitacaoType.getComoOpcaoParaSelectExceto(semLicitacoes);
    }

    public <T extends LicitacoesReportModel> T getListLicitacao(T formulario) {
        // The constant "1 = 1" gives the WHERE clause a first condition, so each filter below can
        // be appended the same way whatever its order.
        ConsultaComParametros consulta = new ConsultaComParametros(LicitacaoModel.class).concatenar(" FROM LicitacaoModel l WHERE 1 = 1 ");
        filtrar(consulta, "l.pk.codEntidade =", "codEntidade", formulario.getCodEntidade());
        filtrar(consulta, "l.pk.exercicio =", "exercicio", formulario.getExercicio());
        // A null modality becomes null here instead of throwing, so this filter is treated like
        // any other unset field.
        filtrar(consulta, "l.pk.codTipoLicitacao =", "codTipoLicitacao", formulario.getTipoLicitacao() == null ? null : formulario.getTipoLicitacao().getCodigo());
        filtrar(consulta, "l.codEspecieBensServicos =", "codEspecieBensServicos", formulario.getCodEspecieBensServicos());
        filtrar(consulta, "l.situacao =", "situacao", formulario.getSituacao());
        filtrar(consulta, "l.naturezaProcedimento =", "naturezaProcedimento", formulario.getNaturezaProcedimento());
        filtrar(consulta, "l.dataAbertura >=", "dtInicial", formulario.getDtInicial());
        filtrar(consulta, "l.dataAbertura <=", "dtFinal", formulario.getDtFinal());
        // When the flag is off, null is passed, so COVID-19 and other licitacoes are listed
        // together; it never asks for covid19 = false.
        filtrar(consulta, "l.covid19 =", "covid19", covid19 ? Boolean.TRUE : null);
        // The ORDER BY is appended only after every filter, since the query text is built by
        // concatenation in call order.
        formulario.setCollection(conexao.buscar(consulta.concatenar(" ORDER BY l.pk.exercicio, l.pk.codLicitacao ")));
        return formulario;
    }

    public LicitacaoModel getLicitacao(LicitacoesReportModel formulario) {
        // Unlike the listing, this requires a modality on the form; a null getTipoLicitacao throws
        // here.
        return buscaLicitacao(formulario.getCodEntidade(), formulario.getExercicio(), formulario.getCodLicitacao(), formulario.getTipoLicitacao().getCodigo());
    }

    public LicitacaoModel buscaLicitacao(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao) {
        // Looked up by the full four-part key; the modality is part of the key, so the same number
        // under another modality is a different licitacao.
        return conexao.buscar(LicitacaoModel.class, new LicitacaoModel.PK(codEntidade, exercicio, codLicitacao, codTipoLicitacao));
    }

    public List<Scp55LicitacaoAnexoModel> buscarAnexos(LicitacaoModel licitacao) {
        return daLicitacao(Scp55LicitacaoAnexoModel.class, licitacao.getPk(), " ORDER BY x.idLicitacaoAnexo ");
    }

    public List<SlcLicitacaoDocumentoVersaoModel> buscarDocumentos(LicitacaoModel licitacao) {
        return daLicitacao(SlcLicitacaoDocumentoVersaoModel.class, licitacao.getPk(), " ORDER BY x.nome, x.versao ");
    }

    /** Carona: a licitacao adere a ata de outra entidade. */
    public static Boolean ehCarona(LicitacaoModel licitacao) {
        return licitacao.getCodEntidadeOrigemCarona() != null;
    }

    public String buscarEntidadeOrigemCarona(LicitacaoModel licitacao) {
        // Returns null when the licitacao is not a carona; otherwise it looks up the origin entity
        // by its code and returns its name.
        return ehCarona(licitacao) ? new EntidadeBO(conexao).getEntidade(licitacao.getCodEntidadeOrigemCarona()).getNome() : null;
    }

    public SlcLicitacaoDocumentoVersaoModel getLicitacaoDocumentoVersao(LicitacoesReportModel formulario) {
        return conexao.buscar(SlcLicitacaoDocumentoVersaoModel.class, formulario.getIdLicitacaoDocumentoVersao());
    }

    public Scp55LicitacaoAnexoModel buscarLicitacaoAnexoPorId(Integer idLicitacaoAnexo) {
        return conexao.buscar(Scp55LicitacaoAnexoModel.class, idLicitacaoAnexo);
    }

    public <T extends LicitacoesReportModel> T process(T formulario) {
        // The header is filled first, then the same form object is filtered, listed and returned.
        new ContratoReportBO(conexao).preencheDadosHeader(formulario);
        return getListLicitacao(formulario);
    }

    /** Os filtros informados, por extenso, para o cabecalho do relatorio. */
    public String getCriteriosDeSelecao(LicitacoesReportModel formulario) {
        List<String> criterios = new ArrayList<>();
        if (covid19) {
            criterios.add("COVID-19");
        }
        if (formulario.getExercicio() != null) {
            criterios.add("Exercício " + formulario.getExercicio());
        }
        if (formulario.getTipoLicitacao() != null) {
            criterios.add("Modalidade " + formulario.getTipoLicitacao().getDescription());
        }
        if (formulario.getSituacao() != null) {
            criterios.add("Situação " + formulario.getSituacao().getDescription());
        }
        if (formulario.getDtInicial() != null) {
            criterios.add("Abertura de " + TreatDate.formatar(formulario.getDtInicial()) + " a " + TreatDate.formatar(formulario.getDtFinal()));
        } else if (formulario.getDtFinal() != null) {
            criterios.add("Abertura até " + TreatDate.formatar(formulario.getDtFinal()));
        }
        // The criteria are joined with "; ", so two criteria A and B give "A; B", and no criteria
        // give an empty string.
        return String.join("; ", criterios);
    }

    /**
     * resto is appended right after the WHERE condition, so it must start with AND or ORDER BY.
     */
    protected <T> List<T> daLicitacao(Class<T> classe, LicitacaoModel.PK licitacao, String resto) {
        return conexao.buscar(consultaDaLicitacao(classe, licitacao).concatenar(resto));
    }

    /** Os registros (apelido x) de uma tabela da licitacao: uma entidade com a propriedade licitacao. */
    public static ConsultaComParametros consultaDaLicitacao(Class<?> classe, LicitacaoModel.PK licitacao) {
        // The entity name comes from getSimpleName, so the class must be mapped under its simple
        // name and have a licitacao property that holds the PK. Callers refer to it by the fixed
        // alias x.
        return new ConsultaComParametros(classe).concatenar(" FROM " + classe.getSimpleName() + " x WHERE x.licitacao = :licitacao ")
                .adicionarParametro("licitacao", licitacao);
    }

}
