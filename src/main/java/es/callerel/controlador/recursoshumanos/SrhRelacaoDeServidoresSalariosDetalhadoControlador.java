/*
 * Serves the detailed salary listing screens and report. Each public method opens a Conexao and
 * builds a SalariosDetalhadosBO, mostly from the form's entity, month, year and the session login.
 * It then copies query results and the entity name onto the form or onto a new view model. The
 * form-loading methods catch ExceptionBusiness into the form's messages, while the listing and
 * report methods do not catch. processa fills session paths, runs bo.process and then renders the
 * Jasper attachment; the verba view turns rows into formatted lines with a closing total.
 */
package es.callerel.controlador.recursoshumanos;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatString;
import es.contabilidade.business.recursoshumanos.SalariosDetalhadosBO;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.recursoshumanos.RelacaoDeServidoresSalariosDetalhadoReportModel;
import es.esportal.scp.business.recursoshumanos.RelacaoServidoresSalarioDetalhadoModelView;
import es.esportal.scp.business.recursoshumanos.verbasdetalhadas.RelacaoVerbasDetalhadasModelView;
import es.esportal.scp.business.recursoshumanos.verbasdetalhadas.VerbaDetalhadaGrupo;
import es.sgpm.model.EntidadeModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SrhRelacaoDeServidoresSalariosDetalhadoControlador
{

	/**
	 * Obter formulario.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @return the relacao de servidores salarios detalhado report model
	 */
	public RelacaoDeServidoresSalariosDetalhadoReportModel obterFormulario(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao)
	{
		// A null form is replaced with an empty one, so on first load the BO is built with null
		// entity, month and year.
		if (formulario == null)
		{
			formulario = new RelacaoDeServidoresSalariosDetalhadoReportModel();
		}
		// Each call opens its own connection, closed by try-with-resources; an ExceptionBusiness
		// from the BO becomes a form error instead of propagating, and the form is still returned.
		try (Conexao conexao = new Conexao())
		{
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			formulario.setEntidades(bo.getEntidadesLicenciadasSelect());
			// Years are read for the form's entity, which may still be null on first load.
			formulario.setAnosValidos(bo.getAnosDistintos(formulario.getCodEntidade()));
		}
		catch (ExceptionBusiness e)
		{
			formulario.getEsMensagens().adicionarNovoErro(e.getMessage());
		}
		return formulario;
	}

	/**
	 * Obter anos validos por entidade.
	 */
	public List<OpcaoParaSelect> getAnosValidosParaSelect(Integer codEntidade)
	{
		try(Conexao conexao = new Conexao())
		{
			// Only the entity matters here; month, year and login are passed as null because only
			// the distinct years are read.
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, codEntidade, null,null, null);
			List<Integer> anosDistintos = bo.getAnosDistintos(codEntidade);
			List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<OpcaoParaSelect>();
			// A blank first option lets the select start with no year chosen; e.g. years [2022,
			// 2023] yield three options: blank, 2022, 2023.
			opcoesParaSelect.add(new OpcaoParaSelect("", ""));
			for(Integer ano : anosDistintos)
			{
				opcoesParaSelect.add(new OpcaoParaSelect(ano, ano));
			}
			return opcoesParaSelect;
		}
	}

	/**
	 * Obter formulario por entidade.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @return the relacao de servidores salarios detalhado report model
	 */
	public RelacaoDeServidoresSalariosDetalhadoReportModel obterFormularioPorEntidade(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao)
	{
		if (formulario == null)
		{
			formulario = new RelacaoDeServidoresSalariosDetalhadoReportModel();
		}
		try (Conexao conexao = new Conexao())
		{
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			List<RelacaoServidoresSalarioDetalhadoModelView> salarios = bo.getListSalariosDetalhadosPorEntidade(formulario);
			formulario.setCollection(salarios);
			// The entity name is looked up only when an entity is set; the salary list is stored
			// either way.
			if (formulario.getCodEntidade() != null)
			{
				formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
			}
		}
		catch (ExceptionBusiness e)
		{
			formulario.getEsMensagens().adicionarNovoErro(e.getMessage());
		}
		return formulario;
	}

	/**
	 * Obter listagem mes.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @return the relacao de servidores salarios detalhado report model
	 */
	public RelacaoDeServidoresSalariosDetalhadoReportModel obterListagemMes(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao)
	{
		try (Conexao conexao = new Conexao())
		{
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			// The query is filtered by year and server name; the form's month reaches only the BO
			// constructor.
			List<RelacaoServidoresSalarioDetalhadoModelView> salariosDetalhadosPorMesEntidade = bo.getListSalariosDetalhadosPorMesEntidade(formulario.getExercicio(), formulario.getNomeServidor());
			formulario.setCollection(salariosDetalhadosPorMesEntidade);
			// The entity name is read on the same connection, before it closes at the end of the
			// try block.
			EntidadeModel entidade = new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade());
			formulario.setNomeEntidade(entidade.getNome());
		}
		return formulario;
	}

	/**
	 * Obter listagem data.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @param ehExportacao the eh exportacao
	 * @return the relacao de servidores salarios detalhado report model
	 */
	public RelacaoDeServidoresSalariosDetalhadoReportModel obterListagemData(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao, Boolean ehExportacao)
	{
		try (Conexao conexao = new Conexao())
		{
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			// ehExportacao is passed straight to the BO query.
			List<RelacaoServidoresSalarioDetalhadoModelView> listSalariosDetalhadosPorServidor = bo.getListSalariosDetalhadosPorServidor(formulario.getExercicio(), formulario.getMes(), ehExportacao);
			// The name filter runs in memory after the query and only when the name from
			// TreatNull.getString is non-empty; otherwise every row from the query is kept.
			if (!TreatNull.getString(formulario.getNomeServidor()).isEmpty()) {
				listSalariosDetalhadosPorServidor = filtrarServidoresPorNome(listSalariosDetalhadosPorServidor, formulario.getNomeServidor());
			}
			formulario.setCollection(listSalariosDetalhadosPorServidor);
			EntidadeModel entidade = new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade());
			formulario.setNomeEntidade(entidade.getNome());
		}
		return formulario;
	}

	/**
	 * Obter listagem por servidor todos periodos.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @return the relacao de servidores salarios detalhado report model
	 */
	public RelacaoDeServidoresSalariosDetalhadoReportModel obterListagemPorServidorTodosPeriodos(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao)
	{
		try (Conexao conexao = new Conexao())
		{
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			
			// Rows cover every period for the server name within the entity; month and year reach
			// only the BO constructor.
			List<RelacaoServidoresSalarioDetalhadoModelView> lista = bo.getListSalariosDetalhadosPorServidorTodosPeriodos(formulario.getCodEntidade(), formulario.getNomeServidor());
			formulario.setCollection(lista);
			EntidadeModel entidade = new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade());
			formulario.setNomeEntidade(entidade.getNome());
		}
		return formulario;
	}
	
	/**
	 * Filtrar servidores por nome.
	 *
	 * @param relacaoServidores the relacao servidores
	 * @param nomeServidor the nome servidor
	 * @return the list
	 */
	private List<RelacaoServidoresSalarioDetalhadoModelView> filtrarServidoresPorNome(List<RelacaoServidoresSalarioDetalhadoModelView> relacaoServidores, String nomeServidor) {
		// Results go into a new list, so the input list is left unchanged and input order is kept.
		List<RelacaoServidoresSalarioDetalhadoModelView> lista = new ArrayList<RelacaoServidoresSalarioDetalhadoModelView>();

		for (RelacaoServidoresSalarioDetalhadoModelView servidor : relacaoServidores) {
			// Substring test on both names after TreatString.removeAcentos and upper-casing, so a
			// search of "silva" keeps "MARIA SILVA"; an empty search keeps every row.
			if (TreatString.removeAcentos(servidor.getNmServidor()).toUpperCase().contains(TreatString.removeAcentos(nomeServidor).toUpperCase())) {
				lista.add(servidor);
			}
		}
		return lista;
	}

	/**
	 * Processa.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @return the relacao de servidores salarios detalhado report model
	 */
	public RelacaoDeServidoresSalariosDetalhadoReportModel processa(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao)
	{
		try (Conexao conexao = new Conexao())
		{
			usuarioSessao.getLogin();
			// Report path, operator name and logo path come from the session and must be on the
			// form before bo.process, which receives the form.
			formulario.setReportPath(usuarioSessao.getPastaJasper());
			formulario.setNmOperadorLogado(usuarioSessao.getNome());
			formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());
			// With no entity chosen, the session's entity is used instead.
			if (formulario.getCodEntidade() == null)
			{
				formulario.setCodEntidade(usuarioSessao.getCodEntidade());
			}
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			// The form is replaced by whatever bo.process returns, and the attachment below is
			// built from that returned object.
			formulario = bo.process(formulario);
		}
		// The Jasper output is generated after the connection has closed, from the processed form,
		// and stored as an attachment named by getNmArquivo.
		formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
		return formulario;
	}

	/**
	 * Obter listagem verbas detalhada grupo.
	 *
	 * @param formulario the formulario
	 * @param usuarioSessao the usuario sessao
	 * @return the relacao verbas detalhadas model view
	 */
	public RelacaoVerbasDetalhadasModelView obterListagemVerbasDetalhadaGrupo(RelacaoDeServidoresSalariosDetalhadoReportModel formulario, UsuarioSessao usuarioSessao)
	{
		RelacaoVerbasDetalhadasModelView modelView = new RelacaoVerbasDetalhadasModelView();
		try (Conexao conexao = new Conexao())
		{
			// Same entity default as in processa, applied before the BO is built so the BO gets
			// the resolved entity.
			if (formulario.getCodEntidade() == null)
			{
				formulario.setCodEntidade(usuarioSessao.getCodEntidade());
			}
			SalariosDetalhadosBO bo = new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getExercicio(), usuarioSessao.getLogin());
			List<RelacaoVerbasDetalhadasModelView> listVerbasDetalhadasGrupo = bo.getListSalariosVerbasDetalhadasPorServidor(formulario);
			// Header fields are copied from the first row; with no rows they stay unset, but
			// month, year and an empty verba list are still filled.
			if (!listVerbasDetalhadasGrupo.isEmpty())
			{
				modelView.setCodEntidade(listVerbasDetalhadasGrupo.iterator().next().getCodEntidade());
				modelView.setNomeEntidade(listVerbasDetalhadasGrupo.iterator().next().getNomeEntidade());
				modelView.setMatricula(listVerbasDetalhadasGrupo.iterator().next().getMatricula());
				modelView.setNomeServidor(listVerbasDetalhadasGrupo.iterator().next().getNomeServidor());
				modelView.setNomeColuna(listVerbasDetalhadasGrupo.iterator().next().getNomeColuna());
			}
			modelView.setMes(formulario.getMes());
			modelView.setExercicio(formulario.getExercicio());
			modelView.setListVerbas(obterVerbasDetalhadasGrupo(listVerbasDetalhadasGrupo));
		}
		
		return modelView;
	}

	/**
	 * Obter verbas detalhadas grupo.
	 *
	 * @param listVerbasDetalhadasGrupo the list verbas detalhadas grupo
	 * @return the list
	 */
	private List<VerbaDetalhadaGrupo> obterVerbasDetalhadasGrupo(List<RelacaoVerbasDetalhadasModelView> listVerbasDetalhadasGrupo)
	{
		// Each row becomes a display line with its value formatted, in row order, while raw values
		// are summed for the total; each row's value must be non-null because it is both formatted
		// and added.
		List<VerbaDetalhadaGrupo> lista = new ArrayList<VerbaDetalhadaGrupo>();
		VerbaDetalhadaGrupo modelView;
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (RelacaoVerbasDetalhadasModelView linha : listVerbasDetalhadasGrupo)
		{
			modelView = new VerbaDetalhadaGrupo();
			modelView.setNrVerba(linha.getNrVerba());
			modelView.setNmVerba(linha.getNmVerba());
			modelView.setValor(formatarValor(linha.getValor()));
			lista.add(modelView);
			valorTotal = valorTotal.add(linha.getValor());
		}
		
		// Separator and total lines are added only for two or more rows; e.g. values 100 and 50.25
		// produce "100,00", "50,25", "____________" and "150,25", while a single row gets no
		// total.
		if (listVerbasDetalhadasGrupo.size() > 1)
		{
			modelView = new VerbaDetalhadaGrupo();
			modelView.setNmVerba("");
			modelView.setNmVerba("");
			modelView.setValor("____________");
			lista.add(modelView);
			
			modelView = new VerbaDetalhadaGrupo();
			modelView.setNmVerba("");
			modelView.setNmVerba("");
			modelView.setValor(formatarValor(valorTotal));
			lista.add(modelView);
		}
		
		return lista;
	}

	/**
	 * Formata o valor como moeda, sem o prefixo "R$ ".
	 */
	private String formatarValor(BigDecimal valor)
	{
		// A new pt-BR currency format is built on every call.
		NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
		// The pattern strips "R$" followed by one horizontal whitespace character, which \h
		// matches whether it is a plain or non-breaking space; e.g. 1234.5 formats as "R$
		// 1.234,50" and returns "1.234,50".
		return numberFormat.format(valor).replaceAll("R\\$\\h", "");
	}

}
