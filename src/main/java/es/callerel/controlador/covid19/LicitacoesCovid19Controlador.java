package es.callerel.controlador.covid19;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.paginacao.SimulaPaginacao;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatTypes;
import es.brucutu.utils.sort.Ordenador;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.FornecedorBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.anexo.RelatorioUtils;
import es.esportal.scp.business.covid19.contrato.ContratoPorContratoCovid19ReportModel;
import es.esportal.scp.business.covid19.licitacao.LicitacaoCovid19BO;
import es.esportal.scp.business.covid19.licitacao.LicitacaoFornecedorVencedorItemCovid19ModelView;
import es.esportal.scp.business.covid19.licitacao.LicitacaoItemCovid19ModelView;
import es.esportal.scp.business.covid19.licitacao.LicitacoesCovid19ReportModel;
import es.esportal.scp.business.licitacoescontratoscompras.LicitacaoBO;
import es.esportal.scp.business.licitacoescontratoscompras.lances.LicitacaoLancesBO;
import es.esportal.scp.business.licitacoescontratoscompras.lances.poritem.GerardorDeRelatorioDetalhamentoLancesPorItem;
import es.esportal.scp.business.licitacoescontratoscompras.lances.porlote.GerardorDeRelatorioDetalhamentoLancesPorLote;
import es.esportal.scp.business.licitacoescontratoscompras.lances.porlotemaiordesconto.GerardorDeRelatorioDetalhamentoLancesPorLoteMaiorDesconto;
import es.esportal.scp.business.proposta.AbaPropostaBO;
import es.esportal.scp.business.proposta.AbaPropostasReportModel;
import es.scp55.model.Scp55LicitacaoAnexoModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.LicitacaoModel;
import es.sgpm.model.TipoLicitacaoType;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LicitacoesCovid19Controlador {

    public LicitacoesCovid19ReportModel obterFormulario(LicitacoesCovid19ReportModel formulario) {

        if (formulario == null) {
            formulario = new LicitacoesCovid19ReportModel();
        }

        try (final Conexao conexao = new Conexao()) {
            new VersaoScp55BO(conexao).mostrarMsgExceptionVersaoInferior(1002);

            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            if (formulario.getCodEntidade() != null) {
                formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
            }

            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());

            formulario.setTipoLicitacaoCollection(TipoLicitacaoType.getComoOpcaoParaSelectExceto(Arrays.asList(
                    TipoLicitacaoType.COMPRA_DIRETA,
                    TipoLicitacaoType.SEM_LICITACAO)
            ));
        }

        formulario.setTpSituacaoLicitacaoList(TreatTypes.getListTypes(TpSituacaoLicitacaoType.class));
        formulario.setTpNaturezaProcedimentoConcorrenciaList(TreatTypes.getListTypes(TpNaturezaProcedimentoConcorrenciaType.class));
        formulario.setTpNaturezaProcedimentoPregaoList(TreatTypes.getListTypes(TpNaturezaProcedimentoPregaoType.class));
        formulario.setTpNaturezaProcedimentoDispensaList(TreatTypes.getListTypes(TpNaturezaProcedimentoDispensaType.class));
        formulario.setTpNaturezaProcedimentoInexigibilidadeList(TreatTypes.getListTypes(TpNaturezaProcedimentoInexigibilidadeType.class));
        formulario.setTpNaturezaProcedimentoList(TreatTypes.getListTypes(TpNaturezaProcedimentoType.class));

        return formulario;
    }

    public LicitacoesCovid19ReportModel listaLicitacoes(LicitacoesCovid19ReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (final Conexao conexao = new Conexao()) {
            final LicitacaoCovid19BO reportBO = new LicitacaoCovid19BO(conexao);
            formulario = reportBO.getListLicitacao(formulario);
        }

        formulario.setTpSituacaoLicitacaoList(TreatTypes.getListTypes(TpSituacaoLicitacaoType.class));
        formulario.setTpNaturezaProcedimentoConcorrenciaList(TreatTypes.getListTypes(TpNaturezaProcedimentoConcorrenciaType.class));
        formulario.setTpNaturezaProcedimentoPregaoList(TreatTypes.getListTypes(TpNaturezaProcedimentoPregaoType.class));
        formulario.setTpNaturezaProcedimentoDispensaList(TreatTypes.getListTypes(TpNaturezaProcedimentoDispensaType.class));
        formulario.setTpNaturezaProcedimentoInexigibilidadeList(TreatTypes.getListTypes(TpNaturezaProcedimentoInexigibilidadeType.class));
        formulario.setTpNaturezaProcedimentoList(TreatTypes.getListTypes(TpNaturezaProcedimentoType.class));

        return formulario;
    }

    public LicitacoesCovid19ReportModel listaLicitacoesAjax(LicitacoesCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            formulario = new LicitacaoCovid19BO(conexao).getListLicitacao(formulario);
        }

        if (formulario.getPaginacao().getOrientacao("ASC").equalsIgnoreCase("ASC")) {
            formulario.setCollection(Ordenador.ordenarAsc(formulario.getCollection(),
                    new String[]{formulario.getPaginacao().getOrdenacao("tipoLicitacao")}));

        } else {
            formulario.setCollection(Ordenador.ordenarDesc(formulario.getCollection(),
                    new String[]{formulario.getPaginacao().getOrdenacao("tipoLicitacao")}));
        }

        formulario.getPaginacao().setQuantidadeTotal(formulario.getCollection().size());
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

    public FormularioLicitacoes obterLicitacao(LicitacoesCovid19ReportModel formulario) {

        try (final Conexao conexao = new Conexao()) {
            final LicitacaoCovid19BO licitacaoCovid19BO = new LicitacaoCovid19BO(conexao);

            final LicitacaoBO licitacaoBO = new LicitacaoBO(conexao);
            final LicitacaoModel licitacao = licitacaoCovid19BO.getLicitacao(formulario);

            final FormularioLicitacoes formularioLicitacao = new FormularioLicitacoes(licitacao);

            formularioLicitacao.setAnexos(licitacaoBO.buscarAnexos(licitacao));

            formularioLicitacao.setDocumentosVersao(licitacaoBO.buscarDocumentos(licitacao));

            final Boolean exibirCpf = new FornecedorBO(conexao).exibeDadosDePessoaFisica();

            final List<LicitacaoItemCovid19ModelView> itens = licitacaoCovid19BO.listarItens(licitacao.getPk(), licitacao.getSituacao().getDescription(), licitacao.getSemIndicacaoValorMax());
            formularioLicitacao.setItens(itens);

            // Fornecedores vencedores
            final List<LicitacaoFornecedorVencedorItemCovid19ModelView> fornecedoresVencedoresItens = licitacaoCovid19BO.
                    listarFornecedoresVencedoresItens(licitacao.getPk(), licitacao.getSemIndicacaoValorMax(), exibirCpf);

            formularioLicitacao.setFornecedoresVencedoresItens(fornecedoresVencedoresItens);

            LicitacaoLancesBO licitacaoLancesBO = new LicitacaoLancesBO();
            formularioLicitacao.setFornecedoresComLance(licitacaoLancesBO.listarFornecedoresComLances(licitacao.getPk(), conexao, exibirCpf));

            ContratoPorContratoCovid19ReportModel c = new ContratoPorContratoCovid19ReportModel();
            c.setCodEntidade(licitacao.getPk().getCodEntidade());
            c.setCodLicitacao(licitacao.getPk().getCodLicitacao());
            c.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
            c.setExercicioLicitacao(licitacao.getPk().getExercicio());
            c.setOrigemLicitacao(Boolean.TRUE);

            ContratosPorContratoCovid19Controlador controlador = new ContratosPorContratoCovid19Controlador();
            c = controlador.listaContratos(c);

            formularioLicitacao.setContratos(c.getCollection());

            AbaPropostaBO a = new AbaPropostaBO(conexao);
            final AbaPropostasReportModel propostaRm = new AbaPropostasReportModel();
            propostaRm.setCodEntidade(licitacao.getPk().getCodEntidade());
            propostaRm.setCodLicitacao(licitacao.getPk().getCodLicitacao());
            propostaRm.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
            propostaRm.setExercicio(licitacao.getPk().getExercicio());
            formularioLicitacao.setPropostas(a.buscarFornecedores(propostaRm, exibirCpf));

            formularioLicitacao.setUltimaAtualizacao(new EntidadeBO(conexao).buscarUltimaAtualizacao(new String[]{"LICITACAO"}));

            return formularioLicitacao;
        }
    }

    public LicitacoesCovid19ReportModel buscaDocumento(LicitacoesCovid19ReportModel formulario) {

        try (final Conexao conexao = new Conexao()) {
            final LicitacaoCovid19BO reportBO = new LicitacaoCovid19BO(conexao);
            final SlcLicitacaoDocumentoVersaoModel documento = reportBO.getLicitacaoDocumentoVersao(formulario);

            if (documento != null && documento.getTexto() != null) {
                formulario.setAnexo(NormalizadorPaginaRtf.anexoDoEditor(documento.getNome(), documento.getTexto().getBytes()));
            } else {
                formulario.getEsMensagens().adicionarNovoErro("Documento não encontrado.");
            }
        }

        return formulario;
    }

    public Anexo buscaAnexoDoBancoOuDoLink(final LicitacoesCovid19ReportModel formulario) throws IOException {

        try (final Conexao conexao = new Conexao()) {
            String nomeDoArquivo = "";
            byte[] bytes;

            final Scp55LicitacaoAnexoModel documento = new LicitacaoCovid19BO(conexao).buscarLicitacaoAnexoPorId(formulario.getIdLicitacaoAnexo());

            if (documento.contemLink()) {
                final Path caminho = Paths.get(documento.getLink().trim());
                nomeDoArquivo = caminho.getFileName().toString();
                if (Files.exists(caminho)) {
                    bytes = Files.readAllBytes(caminho);
                } else {
                    throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
                }
            } else {
                bytes = documento.getArquivo();
                nomeDoArquivo = documento.getNomeArquivo();
            }

            return new Anexo(nomeDoArquivo, bytes);
        }
    }

    public EsMensagens validarRequisicao(LicitacoesCovid19ReportModel formulario) {
        final EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (formulario.getDtInicial() != null && formulario.getDtFinal() == null) {
            esMensagens.adicionarNovoErro("Informe um período válido.");
        }

        if (formulario.getDtInicial() != null && formulario.getDtFinal() != null) {
            if (formulario.getDtInicial().compareTo(formulario.getDtFinal()) > 0) {
                esMensagens.adicionarNovoErro("Data inicial e Data final com período inválido.");
            }
        }
        return esMensagens;
    }

    public List<OpcaoParaSelect> getEntidadesPublicaveisPorExercicio(final Integer exercicio, final UsuarioSessao usuarioSessao) {
        try (final Conexao conexao = new Conexao()) {
            final List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (final EntidadeModel entidade : (Collection<EntidadeModel>) new RelatorioUtils(conexao, usuarioSessao).getEntidadesPublicaveisPorExercicio(exercicio)) {
                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
            }

            return opcoesParaSelect;
        }
    }

    public LicitacoesCovid19ReportModel processa(LicitacoesCovid19ReportModel formulario,
                                                 final UsuarioSessao usuarioSessao) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (final Conexao conexao = new Conexao()) {
            final LicitacaoCovid19BO reportBO = new LicitacaoCovid19BO(conexao);
            formulario = (LicitacoesCovid19ReportModel) reportBO.process(formulario);
            formulario.setCriteriosDeSelecao(reportBO.getCriteriosDeSelecao(formulario));

            formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
        }
        return formulario;
    }

    public Anexo gerarRelatorioDetalhamentoLances(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao, Integer
            codFornecedor, UsuarioSessao usuarioSessao) {
        try (final Conexao conexao = new Conexao()) {
            LicitacaoBO licitacaoBO = new LicitacaoBO(conexao);
            LicitacaoModel licitacao = licitacaoBO.buscaLicitacao(codEntidade, exercicio, codLicitacao, codTipoLicitacao);

            if (!TipoLicitacao.PREGAO.equals(licitacao.tipoDeLicitacao()) && !TipoLicitacao.RDC_REGIME_DIFERENCIADO_CONTRATACOES.equals(licitacao.tipoDeLicitacao())) {
                return null;
            }

            switch (licitacao.tipoDeApuracao()) {
                case PORITEM:
                    return new GerardorDeRelatorioDetalhamentoLancesPorItem()
                            .gerar(licitacao, codFornecedor, usuarioSessao, conexao);
                case PORLOTE:
                    return new GerardorDeRelatorioDetalhamentoLancesPorLote()
                            .gerar(licitacao, codFornecedor, usuarioSessao, conexao);
                case PORLOTEMAIORDESCONTO:
                    return new GerardorDeRelatorioDetalhamentoLancesPorLoteMaiorDesconto()
                            .gerar(licitacao, codFornecedor, usuarioSessao, conexao);
                default:
                    throw new RuntimeException("Tipo de apuração '" + licitacao.tipoDeApuracao() + "' não tratado");
            }
        }
    }

    public AbaPropostasReportModel montarProposta(AbaPropostasReportModel reportModel, final UsuarioSessao usuarioSessao) {
        try (final Conexao conexao = new Conexao()) {
            AbaPropostaBO a = new AbaPropostaBO(conexao);
            reportModel = (AbaPropostasReportModel) a.process(reportModel);

            if (reportModel != null) {
                reportModel.setReportPath(usuarioSessao.getPastaJasper());
                reportModel.setNmOperadorLogado(usuarioSessao.getNome());
                reportModel.setCodEntidade(usuarioSessao.getCodEntidade());
                reportModel.setAnexo(new Anexo(reportModel.getNmArquivo(), JasperUtil.gerar(reportModel)));
            }
        }
        return reportModel;
    }

}
