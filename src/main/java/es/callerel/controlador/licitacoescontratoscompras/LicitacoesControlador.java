package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.paginacao.SimulaPaginacao;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatTypes;
import es.brucutu.utils.sort.Ordenador;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.FornecedorBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.esportal.scp.business.covid19.licitacao.LicitacaoCovid19BO;
import es.esportal.scp.business.covid19.licitacao.LicitacaoFornecedorVencedorItemCovid19ModelView;
import es.esportal.scp.business.covid19.licitacao.LicitacaoItemCovid19ModelView;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoPorContratoReportModel;
import es.esportal.scp.business.licitacoescontratoscompras.LicitacaoBO;
import es.esportal.scp.business.licitacoescontratoscompras.LicitacoesReportModel;
import es.esportal.scp.business.licitacoescontratoscompras.lances.LicitacaoLancesBO;
import es.esportal.scp.business.licitacoescontratoscompras.lances.poritem.GerardorDeRelatorioDetalhamentoLancesPorItem;
import es.esportal.scp.business.licitacoescontratoscompras.lances.porlote.GerardorDeRelatorioDetalhamentoLancesPorLote;
import es.esportal.scp.business.licitacoescontratoscompras.lances.porlotemaiordesconto.GerardorDeRelatorioDetalhamentoLancesPorLoteMaiorDesconto;
import es.esportal.scp.business.proposta.AbaPropostaBO;
import es.esportal.scp.business.proposta.AbaPropostasReportModel;
import es.scp55.model.Scp55LicitacaoAnexoModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.LicitacaoModel;
import es.slc.model.SlcEspecieBensServicosModel;
import es.slc.model.SlcLicitacaoDocumentoVersaoModel;
import es.slc.types.TipoLicitacao;
import es.slc.types.TpNaturezaProcedimentoConcorrenciaType;
import es.slc.types.TpNaturezaProcedimentoDispensaType;
import es.slc.types.TpNaturezaProcedimentoInexigibilidadeType;
import es.slc.types.TpNaturezaProcedimentoPregaoType;
import es.slc.types.TpNaturezaProcedimentoType;
import es.slc.types.TpSituacaoLicitacaoType;
import es.callerel.controlador.licitacoescontratoscompras.formulario.FormularioLicitacoes;
import es.callerel.utils.JasperUtil;
import es.callerel.utils.NormalizadorPaginaRtf;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class LicitacoesControlador {



    public LicitacoesReportModel obterFormulario(LicitacoesReportModel formulario) {

        if (formulario == null) {
            formulario = new LicitacoesReportModel();
        }

        try (Conexao conexao = new Conexao()) {

            new VersaoScp55BO(conexao).mostrarMsgExceptionVersaoInferior(1002);
            EntidadeBO entidadeBO = new EntidadeBO(conexao);

            if (formulario.getCodEntidade() != null) {
                formulario.setDsEntidade(
                        entidadeBO.getEntidade(
                                formulario.getCodEntidade()
                        ).getNome()
                );
            }
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
            formulario.setTipoLicitacaoCollection(
                    new LicitacaoBO(conexao).getModalidadesParaCombo());
            formulario.setEspecieBensServicosCollection(
                    conexao.listar(
                            SlcEspecieBensServicosModel.class));
        }
        formulario.setTpSituacaoLicitacaoList(
                TpSituacaoLicitacaoType.getOpcoesParaSelect());
        formulario.setTpNaturezaProcedimentoConcorrenciaList(
                TreatTypes.getListTypes(
                        TpNaturezaProcedimentoConcorrenciaType.class
                )
        );

        formulario.setTpNaturezaProcedimentoPregaoList(
                TreatTypes.getListTypes(
                        TpNaturezaProcedimentoPregaoType.class
                )
        );

        formulario.setTpNaturezaProcedimentoDispensaList(
                TreatTypes.getListTypes(
                        TpNaturezaProcedimentoDispensaType.class
                )
        );

        formulario.setTpNaturezaProcedimentoInexigibilidadeList(
                TreatTypes.getListTypes(
                        TpNaturezaProcedimentoInexigibilidadeType.class
                )
        );
        formulario.setTpNaturezaProcedimentoList(
                TreatTypes.getListTypes(
                        TpNaturezaProcedimentoType.class
                )
        );

        return formulario;
    }

    public LicitacoesReportModel listaLicitacoes(LicitacoesReportModel formulario) {

        // popular  esMensagens com os erros;
        formulario.setEsMensagens(this.validarRequisicao(formulario));

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao()) {

            LicitacaoBO reportBO = new LicitacaoBO(conexao);
            formulario = reportBO.getListLicitacao(formulario);

        }

        return formulario;
    }

    /*********************************************************************************
     * metodo que recupera a lista de dados, aplica a ordenação e a paginação        *
     *********************************************************************************/
    public LicitacoesReportModel listaLicitacoesAjax(LicitacoesReportModel formulario) {

        try (Conexao conexao = new Conexao()) {

            LicitacaoBO licitacaoBO = new LicitacaoBO(conexao);
            formulario = licitacaoBO.getListLicitacao(formulario);

        }

        //ORDENAÇÃO POR UMA COLUNA
        if (formulario.getPaginacao().getOrientacao("ASC").equalsIgnoreCase("ASC")) {
            formulario.setCollection(Ordenador.ordenarAsc(
                    formulario.getCollection(),
                    new String[]{formulario.getPaginacao().getOrdenacao("tipoLicitacao")}));
        } else {
            formulario.setCollection(Ordenador.ordenarDesc(
                    formulario.getCollection(),
                    new String[]{formulario.getPaginacao().getOrdenacao("tipoLicitacao")}));
        }

        //SETA TOTAL DE REGISTROS
        formulario.getPaginacao().setQuantidadeTotal(formulario.getCollection().size());

        //PAGINAÇÃO
        if (formulario.getPaginacao().getExportacao()) {
            formulario.getPaginacao().setRegistros(formulario.getCollection());
        } else {
            formulario.getPaginacao().setRegistros(new SimulaPaginacao().simular(
                    formulario.getCollection(),
                    formulario.getPaginacao().getPaginaAtual(),
                    formulario.getPaginacao().getTamanhoPagina()));
        }

        return formulario;
    }

    private String definirSituacao(Date dataAberturaLicitacao, Time hora, TpSituacaoLicitacaoType situacao) {

        Timestamp dataAtual = new Timestamp(System.currentTimeMillis());
        Timestamp d = null;
        String situacaoFinal = situacao.getDescription();

        if (dataAberturaLicitacao != null) {

            if (hora == null) {
                d = new Timestamp(dataAberturaLicitacao.getTime());
            } else {
                d = TreatDate.getDataTimestamp(dataAberturaLicitacao, hora.toString());
            }

        }

        if (d == null || !TpSituacaoLicitacaoType.ANDAMENTO.equals(situacao)) {
            return situacaoFinal;
        }
        // se dataAtual for menor que data de abertura então está em "Aguardando abertura"
        // se dataAtual for maior que data de abertura então está em "Aguardando homologação"
        if (dataAtual.before(d) || dataAtual.equals(d)) {
            situacaoFinal = "Andamento (aguardando abertura)";
        } else {
            situacaoFinal = "Andamento (aguardando homologação)";
        }

        return situacaoFinal;
    }

    static void preencherDadosCarona(
            FormularioLicitacoes formularioLicitacao,
            LicitacaoModel licitacao,
            LicitacaoBO licitacaoBO) {

        formularioLicitacao.setCarona(
                LicitacaoBO.ehCarona(licitacao));
        formularioLicitacao.setEntidadeOrigemCarona(
                licitacaoBO.buscarEntidadeOrigemCarona(licitacao));
    }

    public FormularioLicitacoes obterLicitacao(LicitacoesReportModel formulario) {

        String situacaoLicitacao;

        try (Conexao conexao = new Conexao()) {

            LicitacaoBO licitacaoBO = new LicitacaoBO(conexao);
            LicitacaoModel licitacao = licitacaoBO.getLicitacao(formulario);
            FormularioLicitacoes formularioLicitacao = new FormularioLicitacoes(licitacao);
            formularioLicitacao.setAnexos(
                    licitacaoBO.buscarAnexos(licitacao));
            formularioLicitacao.setDocumentosVersao(
                    licitacaoBO.buscarDocumentos(licitacao));
            preencherDadosCarona(formularioLicitacao, licitacao, licitacaoBO);
            Boolean exibirCpf = new FornecedorBO(conexao).exibeDadosDePessoaFisica();
            LicitacaoLancesBO licitacaoLancesBO = new LicitacaoLancesBO();
            formularioLicitacao.setFornecedoresComLance(licitacaoLancesBO
                    .listarFornecedoresComLances(licitacao.getPk(), conexao, exibirCpf));
            situacaoLicitacao = definirSituacao(
                    licitacao.getDataAbertura(), licitacao.getHoraAbertura(), licitacao.getSituacao());
            LicitacaoCovid19BO licitacaoCovid19BO = new LicitacaoCovid19BO(conexao);

            List<LicitacaoItemCovid19ModelView> itens = licitacaoCovid19BO
                    .listarItens(
                            licitacao.getPk(),
                            situacaoLicitacao,
                            licitacao.getSemIndicacaoValorMax());
            formularioLicitacao.setItens(itens);

            List<LicitacaoFornecedorVencedorItemCovid19ModelView> fornecedoresVencedoresItens = licitacaoCovid19BO
                    .listarFornecedoresVencedoresItens(
                            licitacao.getPk(),
                            licitacao.getSemIndicacaoValorMax(),
                            exibirCpf);
            formularioLicitacao.setFornecedoresVencedoresItens(fornecedoresVencedoresItens);
            formularioLicitacao.setJustificativaSolicitacao(
                    licitacaoCovid19BO.buscarJustificativaSolicitacao(licitacao)
            );
            ContratoPorContratoReportModel c = new ContratoPorContratoReportModel();

            c.setCodEntidade(licitacao.getPk().getCodEntidade());
            c.setCodLicitacaoContrato(licitacao.getPk().getCodLicitacao());
            c.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
            c.setExercicioLicitacaoContrato(licitacao.getPk().getExercicio());
            c.setOrigemLicitacao(Boolean.TRUE);
            //Lista os contratos
            ContratosPorContratoControlador controlador = new ContratosPorContratoControlador();
            c = controlador.listaContratos(c);
            formularioLicitacao.setListaContratos(c.getCollection());
            AbaPropostaBO a = new AbaPropostaBO(conexao);
            AbaPropostasReportModel propostaRm = new AbaPropostasReportModel();
            //Lista os fornecedores para a aba de propostas
            propostaRm.setCodEntidade(licitacao.getPk().getCodEntidade());
            propostaRm.setCodLicitacao(licitacao.getPk().getCodLicitacao());
            propostaRm.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
            propostaRm.setExercicio(licitacao.getPk().getExercicio());
            formularioLicitacao.setPropostas(a.buscarFornecedores(propostaRm, exibirCpf));
            formularioLicitacao.setUltimaAtualizacao(new EntidadeBO(conexao)
                    .buscarUltimaAtualizacao(new String[]{"LICITACAO"}));
            return formularioLicitacao;

        }
    }

    public LicitacoesReportModel buscaDocumento(LicitacoesReportModel formulario) {

        try (Conexao conexao = new Conexao()) {

            LicitacaoBO reportBO = new LicitacaoBO(conexao);
            SlcLicitacaoDocumentoVersaoModel documento = reportBO.getLicitacaoDocumentoVersao(formulario);

            if (documento != null && documento.getTexto() != null) {
                formulario.setAnexo(NormalizadorPaginaRtf.anexoDoEditor(documento.getNome(), documento.getTexto().getBytes()));
            } else {
                formulario.getEsMensagens().adicionarNovoErro("Documento não encontrado.");
            }
        }

        return formulario;
    }

    public Anexo buscaAnexoDoBancoOuDoLink(LicitacoesReportModel formulario) throws IOException {

        try (Conexao conexao = new Conexao()) {
            String nomeDoArquivo = "";
            byte[] bytes;

            LicitacaoBO bo = new LicitacaoBO(conexao);
            Scp55LicitacaoAnexoModel documento = bo.buscarLicitacaoAnexoPorId(formulario.getIdLicitacaoAnexo());

            if (documento.contemLink()) {

                Path caminho = Paths.get(documento.getLink().trim());
                nomeDoArquivo = caminho.getFileName().toString();

                if (!Files.exists(caminho)) {
                    throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
                }

                bytes = Files.readAllBytes(caminho);

            } else {

                bytes = documento.getArquivo();
                nomeDoArquivo = documento.getNomeArquivo();
            }

            return new Anexo(
                    nomeDoArquivo,
                    bytes
            );

        }

    }

    /*********************************************************************************
     * metodo que verifica se os dados informados atendem as validações              *
     *********************************************************************************/
    public EsMensagens validarRequisicao(LicitacoesReportModel formulario) {

        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getDtInicial() != null && formulario.getDtFinal() == null) {
            esMensagens.adicionarNovoErro("Informe um período válido.");
        }

        if (formulario.getDtInicial() != null
                && formulario.getDtFinal() != null
                && formulario.getDtInicial().compareTo(formulario.getDtFinal()) > 0) {

            esMensagens.adicionarNovoErro("Data inicial e Data final com período inválido.");
        }

        return esMensagens;
    }

    public List<OpcaoParaSelect> getEntidadesPublicaveisPorExercicio(Integer exercicio, UsuarioSessao usuarioSessao) {

        try (Conexao conexao = new Conexao()) {
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            RelatorioUtils utils = new RelatorioUtils(conexao, usuarioSessao);

            for (EntidadeModel entidade : (Collection<EntidadeModel>) (Collection) utils.getEntidadesPublicaveisPorExercicio(exercicio)) {
                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
            }

            return opcoesParaSelect;
        }

    }

    public LicitacoesReportModel processa(LicitacoesReportModel formulario, UsuarioSessao usuarioSessao) {

        // popular  esMensagens com os erros;
        formulario.setEsMensagens(
                this.validarRequisicao(formulario));

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {

            LicitacaoBO reportBO = new LicitacaoBO(conexao);
            formulario = (LicitacoesReportModel) reportBO.process(formulario);
            formulario.setCriteriosDeSelecao(reportBO.getCriteriosDeSelecao(formulario));
            formulario.setAnexo(
                    new Anexo(
                            formulario.getNmArquivo(),
                            JasperUtil.gerar(formulario)));
        }
        return formulario;
    }

    public Anexo gerarRelatorioDetalhamentoLances(
            Integer codEntidade,
            Integer exercicio,
            Integer codLicitacao,
            Integer codTipoLicitacao,
            Integer codFornecedor,
            UsuarioSessao usuarioSessao) {
        try (Conexao conexao = new Conexao()) {
            LicitacaoBO licitacaoBO;
            licitacaoBO = new LicitacaoBO(conexao);
            LicitacaoModel licitacao = licitacaoBO.buscaLicitacao(
                    codEntidade,
                    exercicio,
                    codLicitacao,
                    codTipoLicitacao
            );

            if (!TipoLicitacao.PREGAO.equals(licitacao.tipoDeLicitacao()) &&
                    !TipoLicitacao.RDC_REGIME_DIFERENCIADO_CONTRATACOES.equals(licitacao.tipoDeLicitacao())) {
                return null;
            }
            switch (licitacao.tipoDeApuracao()) {

                case PORITEM:
                    return new GerardorDeRelatorioDetalhamentoLancesPorItem()
                            .gerar(
                                    licitacao,
                                    codFornecedor, usuarioSessao, conexao
                            );

                case PORLOTE:
                    return new GerardorDeRelatorioDetalhamentoLancesPorLote()
                            .gerar(
                                    licitacao,
                                    codFornecedor, usuarioSessao, conexao
                            );
                case PORLOTEMAIORDESCONTO:
                    return new GerardorDeRelatorioDetalhamentoLancesPorLoteMaiorDesconto()
                            .gerar(
                                    licitacao,
                                    codFornecedor,
                                    usuarioSessao, conexao
                            );
                default:
                    throw new RuntimeException("Tipo de apuração '" + licitacao.tipoDeApuracao() + "' não tratado");
            }
        }
    }

    public AbaPropostasReportModel montarProposta(AbaPropostasReportModel reportModel, UsuarioSessao usuarioSessao) {
        try (Conexao conexao = new Conexao()) {
            AbaPropostaBO a = new AbaPropostaBO(conexao);
            reportModel = (AbaPropostasReportModel) a.process(reportModel);
            if (reportModel != null) {
                reportModel.setReportPath(usuarioSessao.getPastaJasper());
                reportModel.setNmOperadorLogado(usuarioSessao.getNome());
                reportModel.setCodEntidade(usuarioSessao.getCodEntidade());
                reportModel.setAnexo(new Anexo(
                        reportModel.getNmArquivo(),
                        JasperUtil.gerar(reportModel)));
            }
        }
        return reportModel;
    }
}
