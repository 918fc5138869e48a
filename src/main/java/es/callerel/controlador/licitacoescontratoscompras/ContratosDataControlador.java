/*
 * Serves the contracts-by-date screens. It loads the form, lists contracts grouped by year, month
 * or day, and prints the report. Each method opens its own Conexao for a single business call. The
 * three listings differ only in the TpAgrupamentoDataType passed to getContratos, and only the
 * year listing runs validarRequisicao first.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoExercicioDataReportBO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoExercicioDataReportModel;
import es.esportal.scp.types.TpAgrupamentoDataType;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContratosDataControlador {

	/**
	 * A null argument is replaced by a fresh model. dsEntidade is looked up by name only when
	 * codEntidade is set, so a first load without an entity leaves it empty.
	 */
	public ContratoExercicioDataReportModel obterFormulario(ContratoExercicioDataReportModel formulario) {

		if (formulario == null) {
			formulario = new ContratoExercicioDataReportModel();
		}

		try (Conexao conexao = new Conexao()) {

			EntidadeBO entidadeBO = new EntidadeBO(conexao);

			formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
			formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(formulario.getCodEntidade()));
			if (formulario.getCodEntidade() != null) {
				formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
			}
		}

		return formulario;
	}

	public ContratoExercicioDataReportModel listaContratosAno(ContratoExercicioDataReportModel formulario) {

		// Validacao dos filtros
		formulario.setEsMensagens(validarRequisicao(formulario));
		// On a validation error the model comes back with its messages and no collection, and no
		// connection is opened.
		if (formulario.getEsMensagens().contemErro()) {
			return formulario;
		}

		try (Conexao conexao = new Conexao()) {

			ContratoExercicioDataReportBO reportBO = new ContratoExercicioDataReportBO(conexao);

			formulario.setCollection(reportBO.getContratos(formulario, TpAgrupamentoDataType.ANO));
			return formulario;
		}
	}

	/**
	 * No validation here. The month and day listings trust the filters already on the model,
	 * typically after a year listing has passed validarRequisicao.
	 */
	public ContratoExercicioDataReportModel listaContratosMes(ContratoExercicioDataReportModel formulario) {

		try (Conexao conexao = new Conexao()) {

			ContratoExercicioDataReportBO reportBO = new ContratoExercicioDataReportBO(conexao);

			formulario.setCollection(reportBO.getContratos(formulario, TpAgrupamentoDataType.MES));
			return formulario;
		}
	}

	public ContratoExercicioDataReportModel listaContratosDia(ContratoExercicioDataReportModel formulario) {

		try (Conexao conexao = new Conexao()) {

			ContratoExercicioDataReportBO reportBO = new ContratoExercicioDataReportBO(conexao);
			formulario.setCollection(reportBO.getContratos(formulario, TpAgrupamentoDataType.DIA));
			return formulario;
		}
	}

	/**
	 * Session values fill the report path, operator name and logo. codEntidade falls back to the
	 * session entity only when it is null.
	 */
	public ContratoExercicioDataReportModel imprimirContrato(ContratoExercicioDataReportModel contratoReportModel,
			UsuarioSessao usuarioSessao) {

		contratoReportModel.setReportPath(usuarioSessao.getPastaJasper());
		contratoReportModel.setNmOperadorLogado(usuarioSessao.getNome());
		contratoReportModel.setImagePath(usuarioSessao.getDsPathLogoEntidade());

		if (contratoReportModel.getCodEntidade() == null) {
			contratoReportModel.setCodEntidade(usuarioSessao.getCodEntidade());
		}

		Collection<ContratoExercicioDataReportModel> enviados;
		try (Conexao conexao = new Conexao()) {

			ContratoExercicioDataReportBO reportBO = new ContratoExercicioDataReportBO(conexao);
			enviados = reportBO.process(contratoReportModel);
		}

		// Gera o relatorio Jasper Report
		contratoReportModel.setAnexo(new Anexo(contratoReportModel.getNmArquivo(), JasperUtil.gerar(enviados)));
		return contratoReportModel;
	}

	/**
	 * Applies the same three rules as the published-contracts validation and reports all failures
	 * together. For example, a null exercise with a valid entity and tpAto yields one message.
	 */
	public EsMensagens validarRequisicao(ContratoExercicioDataReportModel formulario) {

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

			// The empty first option lets the year select start unselected.
			opcoesParaSelect.add(new OpcaoParaSelect("", ""));

			// The double cast assumes Integer elements; each year serves as both value and label.
			for (Integer exercicio : (List<Integer>) (List) new EntidadeBO(conn).getExerciciosValidosPortal(codEntidade)) {
				opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
			}

			return opcoesParaSelect;
		}
	}
}
