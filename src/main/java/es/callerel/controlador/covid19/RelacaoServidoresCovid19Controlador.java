/*
 * Drives the form that lists staff for the COVID-19 report. It first fills the entity choices,
 * then validates that entity, month and year are set. On success it lists the records through
 * RelacaoServidoresCovid19BO and fills the pager with either every record for export or one page
 * cut in memory. Each public method opens one Conexao that its steps share.
 */
package es.callerel.controlador.covid19;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.paginacao.SimulaPaginacao;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.covid19.relacaoservidores.RelacaoServidoresCovid19BO;
import es.esportal.scp.business.covid19.relacaoservidores.RelacaoServidoresCovid19Formulario;
import es.sgpm.model.EntidadeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RelacaoServidoresCovid19Controlador {

	/**
	 * A null form is replaced by a new one. Whichever form is used only has its entity options
	 * set.
	 */
	public RelacaoServidoresCovid19Formulario obterFormulario(RelacaoServidoresCovid19Formulario formulario) {
		if (formulario == null) {
			formulario = new RelacaoServidoresCovid19Formulario();
		}

		try (Conexao conexao = new Conexao()) {
			formulario.setEntidades(this.recuperarEntidadesLicenciadas(conexao));
		}
		return formulario;
	}

	/**
	 * Casting through the raw Collection lets the result be iterated as EntidadeModel. The
	 * suppression covers that cast. Each option pairs the entity code with its name.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<OpcaoParaSelect> recuperarEntidadesLicenciadas(Conexao conexao) {
		List<OpcaoParaSelect> opcoes = new ArrayList<>();
		for (EntidadeModel entidade : (Collection<EntidadeModel>) (Collection) new EntidadeBO(conexao).getEntidadesLicenciadas()) {
			opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
		}
		return opcoes;
	}

	public RelacaoServidoresCovid19Formulario listarServidoresCovid19(RelacaoServidoresCovid19Formulario formulario) {
		try (Conexao conexao = new Conexao()) {
			// The new validation messages replace any earlier ones on the form. A single error
			// skips the listing, but the entity options are still reloaded below.
			formulario.setEsMensagens(this.validarListagem(formulario));
			if (!formulario.getEsMensagens().contemErro()) {
				RelacaoServidoresCovid19BO bo = new RelacaoServidoresCovid19BO(conexao);
				formulario.setCollection(bo.listarServidoresCovid19(formulario));
				// The total is the size of the full list and is set before paging, so the pager
				// can count pages.
				formulario.getPaginacao().setQuantidadeTotal(formulario.getCollection().size());
				if (formulario.getPaginacao().getExportacao()) {
					formulario.getPaginacao().setRegistros(formulario.getCollection());
				} else {
					// The whole list has already been fetched. SimulaPaginacao keeps only the
					// slice for the current page and page size, and the full list stays in the
					// collection.
					formulario.getPaginacao().setRegistros(
							new SimulaPaginacao().simular(formulario.getCollection(), formulario.getPaginacao().getPaginaAtual(),
									formulario.getPaginacao().getTamanhoPagina()));
				}
			}
			// The options are reloaded on both the success path and the error path, so the form
			// can be shown again with its select filled.
			formulario.setEntidades(this.recuperarEntidadesLicenciadas(conexao));
		}

		return formulario;
	}

	/**
	 * Each of the three fields is checked on its own, so one call reports every missing field and
	 * not just the first.
	 */
	private EsMensagens validarListagem(RelacaoServidoresCovid19Formulario formulario) {
		EsMensagens validacoes = new EsMensagens();
		if (formulario.getCodEntidade() == null) {
			validacoes.adicionarNovoErroNaoNulo("Entidade");
		}
		if (formulario.getMes() == null) {
			validacoes.adicionarNovoErroNaoNulo("Mês");
		}
		if (formulario.getAno() == null) {
			validacoes.adicionarNovoErroNaoNulo("Ano");
		}
		return validacoes;
	}
}
