/*
 * Loads the cargo-table report screen and runs the report through ChamaQuadroCargoService. The
 * screen method fills entity, month and cargo-type selects and, once an entity and type are set,
 * fetches cargos from the service. Both report methods first require month and year. They then
 * call the service with the login and stored password of the operator record found for a fixed
 * login. processa turns response errors into form messages or attaches the returned file, while
 * processaTransparenciaMS returns the service's model directly. Connections are opened per call in
 * try-with-resources.
 */
package es.callerel.controlador.recursoshumanos;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.mensagem.Mensagem;
import es.brucutu.microservico.ListagemCargoReportModel;
import es.brucutu.model.Anexo;
import es.contabilidade.business.recursoshumanos.RelatorioQuadroCargoModelView;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.OperadorModel;
import es.srh.types.TpCargoType;
import es.srh.types.TpCompetenciaType;
import es.srh.ws.relatorio.quadrocargo.ChamaQuadroCargoService;
import es.callerel.servico.login.LoginService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import json.srh.QuadroCargoRespostaJson;

public class SrhRelatorioQuadroCargoControlador
{

	/**
	 * Carregar tela relatorio quadro cargo.
	 *
	 * @param formulario the formulario
	 * @param portaDoServidor the porta do servidor
	 * @param ehAmbienteSeguro the eh ambiente seguro
	 * @return the relatorio quadro cargo model view
	 */
	public RelatorioQuadroCargoModelView carregarTelaRelatorioQuadroCargo(RelatorioQuadroCargoModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro)
	{
		// A null form becomes a new one so the select lists can still be filled.
		if (formulario == null)
		{
			formulario = new RelatorioQuadroCargoModelView();
		}
		try (Conexao conexao = new Conexao())
		{
			// Entity, month and cargo-type options are loaded on every call; the cargo list is
			// loaded only when both entity and cargo type are set.
			formulario.setEntidades(recuperarEntidadesLicenciadas(conexao));
			formulario.setListaMeses(TpCompetenciaType.getOpcoes());
			formulario.setListaTpCargo(TpCargoType.getOpcoes());
			
			if (formulario.getCodEntidade() != null && formulario.getTpCargo() != null)
			{
				// This call opens a second connection of its own; its ExceptionBusiness lands in
				// the catch below, leaving the lists already set on the form.
				formulario.setListaCargo(recuperarListaCargoPorFiltro(formulario.getCodEntidade(), formulario.getTpCargo(), portaDoServidor, ehAmbienteSeguro));
			}
		}
		catch (ExceptionBusiness e)
		{
			formulario.getEsMensagens().adicionarNovoErro(e.getMessage());
		}
		return formulario;
	}

	/**
	 * Recuperar lista cargo por filtro.
	 *
	 * @param codEntidade the cod entidade
	 * @param tpCargo the tp cargo
	 * @param portaDoServidor the porta do servidor
	 * @param ehAmbienteSeguro the eh ambiente seguro
	 * @return the collection
	 * @throws ExceptionBusiness 
	 */
	private Collection<OpcaoParaSelect> recuperarListaCargoPorFiltro(Integer codEntidade, TpCargoType tpCargo, Integer portaDoServidor, boolean ehAmbienteSeguro) throws ExceptionBusiness
	{
		try (Conexao conexao = new Conexao())
		{
			// The service receives the login and stored password of the operator record found for
			// the login "esmaster".
			OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
			String senhaMd5 = operador.getSenha();
			ChamaQuadroCargoService chamaQuadroCargoService = new ChamaQuadroCargoService();
			QuadroCargoRespostaJson resposta = chamaQuadroCargoService.chamarRecuperarCargos(codEntidade, tpCargo.name(), operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro);
			
			// All error messages in the response are gathered into one EsMensagens and thrown as a
			// single ExceptionBusiness built from its toString; non-error messages are dropped.
			if (resposta.getEsMensagens().contemErro())
			{
				EsMensagens esmensagens = new EsMensagens();
				for (Mensagem mensagem : resposta.getEsMensagens().listarMensagens())
				{
					if (mensagem.isErro())
					{
						esmensagens.adicionarNovoErro(mensagem.getMensagem());
					}
				}
				throw new ExceptionBusiness(esmensagens.toString());
			}
			
			// The erro string is checked only after the message list, so message errors take
			// precedence.
			if (resposta.getErro() != null && !resposta.getErro().isEmpty())
			{ 
				throw new ExceptionBusiness(resposta.getErro());
			}
			
			List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();
			// Each map entry becomes an option with the key as value and the mapped name as label,
			// in the key set's iteration order.
			Set<String> chaves = resposta.getMapCargos().keySet();
			
			
			for (String id : chaves)
			{
				opcoes.add(new OpcaoParaSelect(id.toString(), resposta.getMapCargos().get(id)));
			}
			return opcoes;
		}
	}
	
	/**
	 * Processa.
	 *
	 * @param formulario the formulario
	 * @param portaDoServidor the porta do servidor
	 * @param ehAmbienteSeguro the eh ambiente seguro
	 * @return the relatorio quadro cargo model view
	 */
	public RelatorioQuadroCargoModelView processa(RelatorioQuadroCargoModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro)
	{
		// Validation replaces any messages already on the form; with month or year missing the
		// service is not called.
		formulario.setEsMensagens(validarRequisicao(formulario));
		if (formulario.getEsMensagens().contemErro())
		{
			return formulario;
		}
		
		try (Conexao conexao = new Conexao())
		{
			OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
			String senhaMd5 = operador.getSenha();
			ChamaQuadroCargoService chamaQuadroCargoService = new ChamaQuadroCargoService();
			
			// The cargo type is optional; null is sent when none is chosen.
			String tpCargo = null;
			if (formulario.getTpCargo() != null)
			{
				tpCargo = formulario.getTpCargo().name();
			}
			
			QuadroCargoRespostaJson resposta = chamaQuadroCargoService.chamar(formulario.getNrAno(), formulario.getNrMes(), formulario.getCodEntidade(), tpCargo, formulario.getIdCargo(), operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro);
			
			// Service errors replace the form messages and the form is returned without an
			// attachment; as above, message errors win over the erro string.
			if (resposta.getEsMensagens().contemErro())
			{
				EsMensagens esmensagens = new EsMensagens();
				for (Mensagem mensagem : resposta.getEsMensagens().listarMensagens())
				{
					if (mensagem.isErro())
					{
						esmensagens.adicionarNovoErro(mensagem.getMensagem());
					}
				}
				formulario.setEsMensagens(esmensagens);
				return formulario;
			}
			
			if (resposta.getErro() != null && !resposta.getErro().isEmpty())
			{ 
				EsMensagens esmensagens = new EsMensagens();
				esmensagens.adicionarNovoErro(resposta.getErro());
				formulario.setEsMensagens(esmensagens);
				return formulario;
			}
			
			// On success the service's file name and content become the form's attachment.
			formulario.setAnexo(new Anexo(resposta.getArquivo().getNomeArquivo(), resposta.getArquivo().getConteudoArquivo()));
			return formulario;
		}
		
	}

	/**
	 * Recuperar entidades licenciadas.
	 *
	 * @param conexao the conexao
	 * @return the list
	 */
	private List<OpcaoParaSelect> recuperarEntidadesLicenciadas(Conexao conexao)
	{
		List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();
		// The option value is the entity code and the label its name, in the order EntidadeBO
		// returns them.
		for (EntidadeModel entidade : new EntidadeBO(conexao).getEntidadesLicenciadas())
		{
			opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
		}
		return opcoes;
	}

	/**
	 * Validar requisicao.
	 *
	 * @param formulario the formulario
	 * @return the es mensagens
	 */
	private EsMensagens validarRequisicao(RelatorioQuadroCargoModelView formulario)
	{
		// Month and year are the only required fields; each missing one adds a not-null error, so
		// with both missing there are two errors.
		EsMensagens esmensagem = new EsMensagens();
		if (formulario.getNrMes() == null)
		{
			esmensagem.adicionarNovoErroNaoNulo("Mês");
		}
		if (formulario.getNrAno() == null)
		{
			esmensagem.adicionarNovoErroNaoNulo("Ano");
		}
		return esmensagem;
	}

	/**
	 * Processa transparencia MS.
	 *
	 * @param formulario the formulario
	 * @param portaDoServidor the porta do servidor
	 * @param ehAmbienteSeguro the eh ambiente seguro
	 * @return the listagem cargo report model
	 */
	public ListagemCargoReportModel processaTransparenciaMS(RelatorioQuadroCargoModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro)
	{
		// Validation errors are returned in a fresh model, without calling the service.
		ListagemCargoReportModel resposta = new ListagemCargoReportModel();
		resposta.setEsMensagens(validarRequisicao(formulario));
		if (resposta.getEsMensagens().contemErro())
		{
			return resposta;
		}
		
		try (Conexao conexao = new Conexao())
		{
			OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
			String senhaMd5 = operador.getSenha();
			ChamaQuadroCargoService chamaQuadroCargoService = new ChamaQuadroCargoService();
			
			String tpCargo = null;
			if (formulario.getTpCargo() != null)
			{
				tpCargo = formulario.getTpCargo().name();
			}
			
			// The service's model replaces the local one, so its messages, including any errors,
			// are returned as they are.
			resposta = chamaQuadroCargoService.chamarMS(formulario.getNrAno(), formulario.getNrMes(), formulario.getCodEntidade(), tpCargo, formulario.getIdCargo(), operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro);
			
			// A null reply becomes a new model carrying a "no data for the given parameters"
			// error.
			if (resposta == null)
			{
				resposta = new ListagemCargoReportModel();
				resposta.getEsMensagens().adicionarNovoErro("Não existem dados para processar conforme os parâmetros informados");
			}
			
			return resposta;
		}
	}

}
