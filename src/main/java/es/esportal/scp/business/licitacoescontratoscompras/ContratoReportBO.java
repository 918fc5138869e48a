package es.esportal.scp.business.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.scp55.model.AedDocumentoPdfModel;
import es.slc.model.ContratoAtoModel;
import es.slc.model.ContratoModel;
import es.slc.model.ContratoResponsavelModel;
import es.slc.types.TpExercicioContratoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Contratos publicados: as listagens, o contrato aberto, seus documentos, anexos, notas do AED e responsaveis.
 * As consultas ficam aqui; as outras telas de contratos as reaproveitam.
 */
public class ContratoReportBO {

    /** Condicoes (apelido x, parametro :id) dos registros do contrato, de um ato ou dos atos do contrato. */
    protected static final String DO_CONTRATO = " x.idContrato = :id AND x.idContratoAto IS NULL ";
    protected static final String DO_ATO = " x.idContratoAto = :id ";
    private static final String DOS_ATOS_DO_CONTRATO = " x.idContrato = :id AND x.idContratoAto IS NOT NULL ";

    protected final Conexao conexao;

    public ContratoReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Os tipos de responsabilidade que as pessoas ocupam nos contratos. */
    public List<OpcaoParaSelect> buscarTipoResponsabilidade() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (Object tipo : conexao.buscar(new ConsultaComParametros(String.class).concatenar(
                " SELECT DISTINCT x.tpResponsabilidade FROM ContratoResponsavelModel x ORDER BY x.tpResponsabilidade "))) {
            opcoes.add(new OpcaoParaSelect(tipo, tipo));
        }
        return opcoes;
    }

    /** O nome da entidade escolhida. */
    public void preencheDadosHeader(ReportModel formulario) {
        if (formulario.getCodEntidade() != null) {
            formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        }
    }

    /** Os contratos da entidade no exercicio, dos tipos de ato e da situacao escolhidos. */
    public ContratoReportModel getContratosFornecedores(ContratoReportModel formulario) {
        ConsultaComParametros consulta = consultaContratos(formulario, formulario.getTpFiltroExercicio(), formulario.getTpAto());
        filtrar(consulta, "c.situacao =", "situacao", formulario.getSituacao());
        filtrarModalidade(consulta, formulario);
        formulario.setContratoCollection(listarContratos(consulta));
        return formulario;
    }

    /** Os contratos cujo fornecedor e a pessoa escolhida. */
    public ContratoReportModel getContratosPorFornecedor(ContratoReportModel formulario) {
        formulario.setContratoCollection(listarContratos(consultaContratos(formulario, formulario.getTpFiltroExercicio(), formulario.getTpAto())
                .concatenar(" AND c.fornecedor.pessoa.codPessoa = :codPessoa ").adicionarParametro("codPessoa", formulario.getCodPessoa())));
        return formulario;
    }

    /** Os contratos em que a pessoa escolhida ocupa uma responsabilidade (a escolhida, se houver). */
    public ContratoReportModel getContratosOcupantes(ContratoReportModel formulario) {
        ConsultaComParametros consulta = consultaContratos(formulario, formulario.getTpFiltroExercicio(), formulario.getTpAto())
                .concatenar(" AND c.idContrato IN (SELECT r.idContrato FROM ContratoResponsavelModel r WHERE r.pessoa.codPessoa = :codPessoa ")
                .adicionarParametro("codPessoa", formulario.getCodPessoa());
        filtrar(consulta, "r.tpResponsabilidade =", "tpResponsabilidade", formulario.getTpResponsabilidade());
        formulario.setContratoCollection(listarContratos(consulta.concatenar(") ")));
        return formulario;
    }

    public ContratoModelView loadContratoFornecedor(ContratoReportModel formulario) {
        return carregarContrato(formulario.getIdContrato());
    }

    /** Os contratos da listagem, com o nome da entidade. */
    public ContratoReportModel process(ContratoReportModel formulario) {
        preencheDadosHeader(formulario);
        return getContratosFornecedores(formulario);
    }

    public ContratoDocumentoModelView buscaBytesDocumento(ContratoReportModel formulario) {
        return buscarDocumento(ContratoDocumentoModelView.class, DO_CONTRATO, formulario.getIdContrato());
    }

    public ContratoAnexoModelView getAnexoPorId(Integer idContratoAnexo) {
        return buscarAnexo(ContratoAnexoModelView.class, idContratoAnexo, false);
    }

    public ContratoAnexoModelView getAtoAnexoPorId(Integer idContratoAnexo) {
        return buscarAnexo(ContratoAnexoModelView.class, idContratoAnexo, true);
    }

    public AedDocumentoPdfModel getDocumentoAedPorIdContrato(Integer idContrato) {
        return buscarNotaAed(DO_CONTRATO, idContrato);
    }

    public AedDocumentoPdfModel getDocumentoAedContratoAtoPorIdContratoAto(Integer idContratoAto) {
        return buscarNotaAed(DO_ATO, idContratoAto);
    }

    /** A nota do ultimo ato do contrato que tem nota. */
    public AedDocumentoPdfModel getDocumentoAedContratoAtoPorIdContrato(Integer idContrato) {
        return buscarNotaAed(DOS_ATOS_DO_CONTRATO, idContrato);
    }

    public <T extends ContratoReportModel> T buscarResponsaveis(T formulario) {
        formulario.setResponsaveis(conexao.buscar(consultaPorId(ContratoResponsavelModel.class,
                " FROM ContratoResponsavelModel x WHERE x.idContrato = :id ORDER BY x.tpResponsabilidade ", formulario.getIdContrato())));
        return formulario;
    }

    /**
     * Os contratos (apelido c) da entidade, do exercicio (celebrados nele, por padrao, vigentes nele ou ambos)
     * e dos tipos de ato informados; quem chama acrescenta seus filtros e lista com {@link #listarContratos}.
     */
    protected ConsultaComParametros consultaContratos(ReportModel formulario, TpExercicioContratoType tpFiltroExercicio, List<String> tpAto) {
        ConsultaComParametros consulta = new ConsultaComParametros(ContratoModel.class).concatenar(" FROM ContratoModel c WHERE 1 = 1 ");
        filtrar(consulta, "c.codEntidade =", "codEntidade", formulario.getCodEntidade());
        if (formulario.getExercicio() != null) {
            String celebrado = "c.exercicio = :exercicio";
            String vigente = "year(c.inicioVigencia) <= :exercicio AND year(c.fimVigencia) >= :exercicio";
            consulta.concatenar(" AND (" + (tpFiltroExercicio == TpExercicioContratoType.VIGENTES ? vigente
                    : tpFiltroExercicio == TpExercicioContratoType.TODOS ? celebrado + " OR " + vigente : celebrado) + ") ")
                    .adicionarParametro("exercicio", formulario.getExercicio());
        }
        if (tpAto != null && !tpAto.isEmpty()) {
            consulta.concatenar(" AND c.tpAto IN (:tpAto) ").adicionarParametro("tpAto", tpAto);
        }
        return consulta;
    }

    /** Os contratos da consulta, pela data de assinatura. */
    protected List<ContratoModel> listarContratos(ConsultaComParametros consulta) {
        return conexao.buscar(consulta.concatenar(" ORDER BY c.dtAssinatura, c.nrContrato "));
    }

    /** Acrescenta "AND condicao :parametro" quando o valor e informado. */
    protected static void filtrar(ConsultaComParametros consulta, String condicao, String parametro, Object valor) {
        if (valor != null) {
            consulta.concatenar(" AND " + condicao + " :" + parametro + " ").adicionarParametro(parametro, valor);
        }
    }

    /** A modalidade escolhida no formulario, pelo seu codigo. */
    protected static void filtrarModalidade(ConsultaComParametros consulta, ContratoReportModel formulario) {
        filtrar(consulta, "c.codTipoLicitacao =", "tipoLicitacao", formulario.getTipoLicitacao() == null ? null : formulario.getTipoLicitacao().getCodigo());
    }

    /** A consulta HQL com o parametro :id. */
    protected static ConsultaComParametros consultaPorId(Class<?> classe, String texto, Integer id) {
        return new ConsultaComParametros(classe).concatenar(texto).adicionarParametro("id", id);
    }

    /** O contrato com seus atos, por data, e os anexos do contrato e dos atos. */
    protected ContratoModelView carregarContrato(Integer idContrato) {
        return new ContratoModelView(conexao.buscar(ContratoModel.class, idContrato),
                conexao.buscar(consultaPorId(ContratoAtoModel.class, " FROM ContratoAtoModel x WHERE x.idContrato = :id ORDER BY x.dtAssinatura ", idContrato)),
                conexao.buscar(consultaPorId(ContratoAnexoModelView.class, selecionarAnexos(ContratoAnexoModelView.class) + " x.idContrato = :id ORDER BY x.idContratoAnexo ", idContrato)));
    }

    protected <T extends ContratoDocumentoModelView> T buscarDocumento(Class<T> classe, String condicao, Integer id) {
        return conexao.buscarPrimeiroResultado(consultaPorId(classe,
                " SELECT new " + classe.getName() + "(x.nome, x.bytes) FROM ContratoDocumentoModel x WHERE " + condicao, id));
    }

    /** Um anexo do contrato ou, doAto, de um ato do contrato. */
    protected <T extends ContratoAnexoModelView> T buscarAnexo(Class<T> classe, Integer idContratoAnexo, boolean doAto) {
        return conexao.buscarPrimeiroResultado(consultaPorId(classe, selecionarAnexos(classe)
                + " x.idContratoAnexo = :id AND x.idContratoAto IS " + (doAto ? "NOT NULL" : "NULL"), idContratoAnexo));
    }

    private static String selecionarAnexos(Class<?> classe) {
        return " SELECT new " + classe.getName() + "(x.idContratoAnexo, x.idContratoAto, x.nome, x.link, x.arquivo) FROM ContratoAnexoModel x WHERE ";
    }

    private AedDocumentoPdfModel buscarNotaAed(String condicao, Integer id) {
        return conexao.buscarPrimeiroResultado(consultaPorId(AedDocumentoPdfModel.class,
                " FROM AedDocumentoPdfModel x WHERE " + condicao + " ORDER BY x.idContratoAto DESC ", id));
    }

}
