/*
 * Backs the published-contracts screens. Every public method opens its own Conexao in a
 * try-with-resources block and builds a business object on it, so calls share no connection or
 * state. obterFormulario fills the select options and header data. The listing methods query
 * contracts only after validarRequisicao reports no error. The retrieval methods return an Anexo
 * built in one of four ways: from a generated Jasper report, a stored document, a file path, or
 * unzipped bytes. Problems reach the caller either as messages on the model or as a thrown
 * ExceptionBusiness.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.PessoaBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoAnexoModelView;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoDocumentoModelView;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoModelView;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoReportBO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoReportModel;
import es.scp55.model.AedDocumentoPdfModel;
import es.sgpm.model.PessoaModel;
import es.sgpm.model.TipoLicitacaoType;
import es.slc.types.TpExercicioContratoType;
import es.slc.types.TpSituacaoContratoType;
import es.callerel.utils.FileAnexoBO;
import es.callerel.utils.JasperUtil;
import es.callerel.utils.NormalizadorPaginaRtf;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contratos publicados
 */
public class ContratosControlador {

	/**
	 * A null argument is allowed and replaced by a fresh model, so the first page load can pass
	 * nothing and still get every select list filled.
	 */
	public ContratoReportModel obterFormulario(ContratoReportModel formulario) {

		if (formulario == null) {
			formulario = new ContratoReportModel();
		}

		try (Conexao conexao = new Conexao()) {

			// Exige a versao minima 1020 do SCP55
			new VersaoScp55BO(conexao).mostrarMsgExceptionVersaoInferior(1020);

			EntidadeBO entidadeBO = new EntidadeBO(conexao);
			ContratoReportBO contratoBO = new ContratoReportBO(conexao);

			formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
			formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(formulario.getCodEntidade()));

			// Leaves COMPRA_DIRETA and SEM_LICITACAO out of the licitation type options, so those
			// two types cannot be chosen as filters.
			formulario.setTipoLicitacaoCollection(TipoLicitacaoType.getComoOpcaoParaSelectExceto(
					Arrays.asList(TipoLicitacaoType.COMPRA_DIRETA, TipoLicitacaoType.SEM_LICITACAO)));
			formulario.setTipoFiltroExercicio(TpExercicioContratoType.getTodasOpcoesParaSelect());
			formulario.setTipoResponsabilidadeCollection(contratoBO.buscarTipoResponsabilidade());
			formulario.setListaSituacao(TpSituacaoContratoType.getOpcoesParaSelect());

			// Preenche os dados do cabecalho
			new ContratoReportBO(conexao).preencheDadosHeader(formulario);

		}

		return formulario;
	}

	/**
	 * Looks the person up by document number. When nothing matches, codPessoa and nmPessoa are
	 * left untouched, so values from an earlier search stay on the model.
	 */
	public ContratoReportModel buscaPessoa(ContratoReportModel formulario) {

		try (Conexao conexao = new Conexao()) {

			PessoaBO pessoaBO = new PessoaBO(conexao);
			PessoaModel pessoaModel = pessoaBO.buscaPessoaPorDocumento(formulario.getNrDocumentoPessoa());

			if (pessoaModel != null) {
				formulario.setCodPessoa(pessoaModel.getCodPessoa());
				formulario.setNmPessoa(pessoaModel.getNome());
			}

			return formulario;
		}
	}

	public ContratoReportModel listaContratos(ContratoReportModel formulario) {

		// Validacao dos filtros
		formulario.setEsMensagens(validarRequisicao(formulario));
		// Any validation error returns the model with its messages before a connection is opened.
		if (formulario.getEsMensagens().contemErro()) {
			return formulario;
		}

		try (Conexao conexao = new Conexao()) {

			ContratoReportBO reportBO = new ContratoReportBO(conexao);

			// The model returned by getContratosFornecedores replaces the argument, so callers
			// must use the return value.
			formulario = reportBO.getContratosFornecedores(formulario);
			return formulario;
		}
	}

	/**
	 * Unlike listaContratos and listaContratosOcupante, this runs without validarRequisicao, so
	 * the filters reach getContratosPorFornecedor exactly as they arrive.
	 */
	public ContratoReportModel listaContratosFornecedor(ContratoReportModel contratoReportModel) {

		try (Conexao conexao = new Conexao()) {

			ContratoReportBO reportBO = new ContratoReportBO(conexao);

			contratoReportModel = reportBO.getContratosPorFornecedor(contratoReportModel);
			return contratoReportModel;
		}
	}

	public ContratoReportModel listaContratosOcupante(ContratoReportModel formulario) {

		// Validacao dos filtros
		formulario.setEsMensagens(validarRequisicao(formulario));
		if (formulario.getEsMensagens().contemErro()) {
			return formulario;
		}

		try (Conexao conexao = new Conexao()) {

			ContratoReportBO reportBO = new ContratoReportBO(conexao);

			formulario = reportBO.getContratosOcupantes(formulario);
			return formulario;
		}
	}

	public ContratoModelView buscaContratoFornecedor(ContratoReportModel contratoReportModel) {

		try (Conexao conexao = new Conexao()) {

			ContratoReportBO reportBO = new ContratoReportBO(conexao);

			return reportBO.loadContratoFornecedor(contratoReportModel);
		}
	}

	/**
	 * Copies the Jasper folder, operator name and logo path from the session. codEntidade falls
	 * back to the session entity only when the form left it null. process runs inside the
	 * connection block, but JasperUtil.gerar runs after the connection is closed, so the report is
	 * built only from the processed model.
	 */
	public ContratoReportModel imprimirContrato(ContratoReportModel formulario, UsuarioSessao usuarioSessao) {

		formulario.setReportPath(usuarioSessao.getPastaJasper());
		formulario.setNmOperadorLogado(usuarioSessao.getNome());
		formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

		if (formulario.getCodEntidade() == null) {
			formulario.setCodEntidade(usuarioSessao.getCodEntidade());
		}

		try (Conexao conexao = new Conexao()) {

			ContratoReportBO reportBO = new ContratoReportBO(conexao);
			formulario = (ContratoReportModel) reportBO.process(formulario);
		}

		// Gera o relatorio Jasper Report
		formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
		return formulario;
	}

	public ContratoReportModel buscaDocumento(ContratoReportModel formulario) {

		try (Conexao conexao = new Conexao()) {

			ContratoReportBO reportBO = new ContratoReportBO(conexao);
			ContratoDocumentoModelView documento = reportBO.buscaBytesDocumento(formulario);
			// A null document leaves the anexo unset and adds an error to the model's existing
			// EsMensagens, so getEsMensagens() must already be non-null here.
			if (documento != null) {
				// Normalizar pagina se for rtf
				formulario.setAnexo(NormalizadorPaginaRtf.anexoDoEditor(documento.getNmContratoDocumento(), documento.getBytes()));
			} else {
				formulario.getEsMensagens().adicionarNovoErro("Documento não encontrado.");
			}

			return formulario;

		}
	}

	/**
	 * A non-null idContratoAto selects the act-attachment lookup, otherwise the
	 * contract-attachment lookup is used; both are keyed by idContratoAnexo.
	 */
	public Anexo buscaAnexoDoBancoOuDoLink(ContratoReportModel contratoReportModel) throws IOException {

		try (Conexao conexao = new Conexao()) {

			// Verifica se está retornando anexo_ato ou anexo_contrato
			ContratoAnexoModelView documento;
			if (contratoReportModel.getIdContratoAto() != null) {
				documento = new ContratoReportBO(conexao).getAtoAnexoPorId(contratoReportModel.getIdContratoAnexo());
			} else {
				documento = new ContratoReportBO(conexao).getAnexoPorId(contratoReportModel.getIdContratoAnexo());
			}

			byte[] bytes;
			// A link that is non-blank after trimming is treated as a filesystem path and read
			// whole. A missing file throws ExceptionBusiness. A null or blank link, such as "  ",
			// falls back to the bytes stored in the record. IOException from the read propagates
			// to the caller.
			if (documento.getLink() != null && !documento.getLink().trim().equals("")) {
				Path caminho = Paths.get(documento.getLink().trim());
				if (Files.exists(caminho)) {
					bytes = Files.readAllBytes(caminho);
				} else {
					throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
				}
			} else {
				bytes = documento.getArquivo();
			}

			return new Anexo(documento.getNmContratoAnexo(), bytes);
		}
	}

	/**
	 * The nota is stored compressed and is unzipped before being returned. A missing record or
	 * missing content throws ExceptionBusiness instead of returning an empty Anexo.
	 */
	public Anexo buscaNotaContratoAed(ContratoReportModel contratoReportModel) {

		try (Conexao conexao = new Conexao()) {

			FileAnexoBO fileAnexoBO = new FileAnexoBO();

			AedDocumentoPdfModel doc = new ContratoReportBO(conexao)
					.getDocumentoAedPorIdContrato(contratoReportModel.getIdContrato());

			if (doc == null || doc.getDocumento() == null) {
				throw new ExceptionBusiness("Não existe Nota para esse contrato.");
			}
			byte[] bytes = fileAnexoBO.unZipBytes(doc.getDocumento());

			return new Anexo(doc.getNome(), bytes);

		}
	}

	/**
	 * Works like buscaNotaContratoAed but is keyed by idContratoAto, so it fetches the nota of an
	 * amendment act rather than of the contract.
	 */
	public Anexo buscaNotaContratoAditivoAed(ContratoReportModel contratoReportModel) {

		try (Conexao conexao = new Conexao()) {

			FileAnexoBO fileAnexoBO = new FileAnexoBO();

			AedDocumentoPdfModel doc = new ContratoReportBO(conexao)
					.getDocumentoAedContratoAtoPorIdContratoAto(contratoReportModel.getIdContratoAto());

			if (doc == null || doc.getDocumento() == null) {
				throw new ExceptionBusiness("Não existe Nota para esse contrato.");
			}
			byte[] bytes = fileAnexoBO.unZipBytes(doc.getDocumento());

			return new Anexo(doc.getNome(), bytes);

		}
	}

	/**
	 * Collects every failing rule instead of stopping at the first. For example, a null entity
	 * plus an empty tpAto yields two messages. tpAto must be non-null and hold at least one
	 * element.
	 */
	public EsMensagens validarRequisicao(ContratoReportModel formulario) {

		EsMensagens esMensagens = new EsMensagens();

		if (formulario.getCodEntidade() == null) {
			esMensagens.adicionarNovoErroNaoNulo("Entidade");
		}

		if (formulario.getExercicio() == null) {
			esMensagens.adicionarNovoErroNaoNulo("Exercício");
		}

		if (formulario.getTpAto() == null || formulario.getTpAto().isEmpty()) {
			esMensagens.adicionarNovoErro("Selecionar pelo menos uma das opções");
		}

		return esMensagens;
	}

	/**
	 * Retorna a lista de exercicios válidos de acordo com a entidade informada.
	 */
	public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {

		try (Conexao conn = new Conexao()) {
			List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();

			// A blank first option makes the select start with no year chosen.
			opcoesParaSelect.add(new OpcaoParaSelect("", ""));

			// The double cast relies on the returned list holding Integers; each year is used as
			// both the value and the label of its option.
			for (Integer exercicio : (List<Integer>) (List) new EntidadeBO(conn).getExerciciosValidosPortal(codEntidade)) {
				opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
			}

			return opcoesParaSelect;
		}
	}
	
	/**
	 * Busca os responsaveis do contrato para exibir na tela.
	 */
	public ContratoReportModel adicionarResponsaveis(ContratoReportModel contratoControllerModel) {
		
		try (Conexao conn = new Conexao()) {
			ContratoReportBO reportBO = new ContratoReportBO(conn);
			
			// Returns whatever buscarResponsaveis produces, which may not be the instance passed
			// in.
			return reportBO.buscarResponsaveis(contratoControllerModel);
		}
	}
}
