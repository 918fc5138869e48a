/*
 * Builds a navigation menu tree for the operator in the session and answers queries against it.
 * Each public menu call rebuilds the tree from BuscarMenuService: customized actions become MenuVO
 * nodes linked by parent id, publication-group entries are grafted under two special menus, and
 * the lists are sorted by ordem. montarMenu then finds the title, link and breadcrumb for a
 * controller and action, pesquisarMenu flags search hits on leaves, and menuDadosAbertos prunes
 * the tree down to open-data report controllers. The breadcrumb search shares the instance field
 * encontrouCaminho across its recursive calls.
 */
package es.callerel.controlador.menu;

import es.brucutu.utils.TreatNull;
import es.brucutu.utils.sort.Ordenador;
import es.contabilidade.business.ContabilidadeUtil;
import es.contabilidade.entidade.TransparenciaAcaoCustomizadaModel;
import es.contabilidade.entidade.TransparenciaAcessoInformacaoModel;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.TransparenciaAcessoInformacaoModelView;
import es.esportal.model.EsPortalGrupoPublicacaoModel;
import es.callerel.controlador.menu.type.RelDadosAbertosType;
import es.callerel.servico.menu.BuscarMenuService;
import es.utilitarios.menu.vo.MenuCompletoVO;
import es.utilitarios.menu.vo.MenuVO;
import es.utilitarios.sessao.UsuarioSessao;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.hibernate.LazyInitializationException;

public class MenuControlador {

	private UsuarioSessao usuarioSessao;

	/**
	 * Set to TRUE by buscaCaminhoCompleto when it reaches the target item; nothing in this class
	 * sets it back, so once TRUE it stops further names being added and stops branches being
	 * discarded.
	 */
	Boolean encontrouCaminho = Boolean.FALSE;

	public MenuControlador(UsuarioSessao usuarioSessao) {
		this.usuarioSessao = usuarioSessao;
	}

	/**
	 * The tree is built first because title, link and path are all searched in it; an idAcao of
	 * null matches any item with the given controller.
	 */
	public MenuCompletoVO montarMenu(Integer idAcao, String nomeDoController, Integer idGrupoPublicacao) {
		MenuCompletoVO menuCompleto = new MenuCompletoVO();
		menuCompleto.setMenus(montaItensMenuTransparencia());
		/* Seleciona título */
		menuCompleto.setTitulo(buscaTitulo(idAcao, nomeDoController, menuCompleto.getMenus()));
		menuCompleto.setLink(buscaLink(idAcao, nomeDoController, menuCompleto.getMenus()));
		
		// Publication-group pages are added as synthetic items, so their breadcrumb comes from the
		// group's name rather than from a tree search.
		if(nomeDoController != null && nomeDoController.equals("OutrasPublicacoesController")) {
			menuCompleto.setCaminho(montaCaminhoOutrasPublicacoes(idGrupoPublicacao));
		} else {
			menuCompleto.setCaminho(buscaCaminhoCompleto("", idAcao, nomeDoController, menuCompleto.getMenus()));
		}
		return menuCompleto;
	}
	
	private String montaCaminhoOutrasPublicacoes(Integer idGrupoPublicacao) {
		String titulo = null;
		
		if(idGrupoPublicacao != null) {
			titulo = new BuscarMenuService().buscaNomeGrupoPublicacaoModel(idGrupoPublicacao);
		}
		
		if(titulo != null) {
			// Titles over 90 characters keep their first 89 and gain "...": a 100-character name
			// becomes 89 characters plus the ellipsis, while one of exactly 90 is kept whole.
			if(titulo.length() > 90) {
				return " > Outras publicações > " + titulo.substring(0, 89) + "...";
			} else {
				return " > Outras publicações > " + titulo;
			}
		}
		
		// A missing group id or an unknown group yields an empty breadcrumb.
		return "";
	}

	public MenuCompletoVO pesquisarMenu(String nome) {
		List<MenuVO> menus = montaItensMenuTransparencia();

		// A null or empty term returns the tree with nothing marked; otherwise the term's bytes in
		// the platform default charset are re-read as UTF-8 before matching.
		if(nome != null && !nome.isEmpty())
			menus = evidenciaMenusDaPesquisa(new String(nome.getBytes(), StandardCharsets.UTF_8), menus);

		return new MenuCompletoVO(menus);
	}

	/**
	 * Marks matching items in place and returns the same list. Only leaves, meaning items with an
	 * empty option list, are tested; any item with options is only descended into.
	 */
	private List<MenuVO> evidenciaMenusDaPesquisa(String nome, List<MenuVO> menus) {
		for(MenuVO menu : menus) {
			if(!menu.getOpcoes().isEmpty()) {
				menu.setOpcoes(evidenciaMenusDaPesquisa(nome, menu.getOpcoes()));
			} else {
				// A null name, description or search-terms field counts as an empty string, so it
				// matches only an empty term. The comparison is a case-insensitive substring test,
				// so "rec" matches "Receitas".
				String n =  menu.getNome() != null ? menu.getNome().toLowerCase() : "";
				String d = menu.getDescricao() != null ? menu.getDescricao().toLowerCase() : "";
				String t = menu.getTermosPesquisa() != null ? menu.getTermosPesquisa().toLowerCase() : "";
				nome = nome.toLowerCase();
				if(n.contains(nome) || d.contains(nome) || t.contains(nome)) {
					menu.marcaPesquisaEncontrada();
				}
			}
		}

		return menus;
	}

	private List<MenuVO> montaItensMenuTransparencia() {
		List<TransparenciaAcaoVO> acoesDoOperador = null;

		// If an action cannot be converted it is dropped, and its children then never appear,
		// because the tree is reached only from roots through listarFilhos.
		acoesDoOperador = converterAcoesCustomizadas(new BuscarMenuService().listarAcoesCustomizadas(usuarioSessao.getCodigoOperador()));

		List<TransparenciaAcaoVO> grupos = listarGrupos(acoesDoOperador);
		List<MenuVO> menus = montaItensGrupo(grupos,  acoesDoOperador);

		menus = montaMenuOutrasPublicacoes(menus);
		menus = montaMenuPublicacoesCovid19(menus);
		
		return menus;
	}

	private List<TransparenciaAcaoVO> listarGrupos(List<TransparenciaAcaoVO> acoesDoOperador) {
		List<TransparenciaAcaoVO> itens = new ArrayList<TransparenciaAcaoVO>();
		for(TransparenciaAcaoVO acao : acoesDoOperador) {
			if(acao.getAcaoPai() == null) {
				itens.add(acao);
			}
		}
		return itens;
	}

	/**
	 * Recurses depth-first, rescanning the whole action list at each level to find the children of
	 * each node; nodes without children keep whatever option list MenuVO starts with.
	 */
	private List<MenuVO> montaItensGrupo(Collection<TransparenciaAcaoVO> itens, List<TransparenciaAcaoVO> acoesDoOperador) {
		List<MenuVO> menusVO = new ArrayList<MenuVO>();
		for(TransparenciaAcaoVO subGrupo : itens) {
			MenuVO grupo = criaMenuVO(subGrupo);
			List<TransparenciaAcaoVO> subItens = listarFilhos(subGrupo.getIdAcao(), acoesDoOperador);
			if(!subItens.isEmpty()) {
				grupo.setOpcoes(montaItensGrupo(subItens, acoesDoOperador));
			}
			menusVO.add(grupo);
		}
		return menusVO;
	}

	private List<TransparenciaAcaoVO> listarFilhos(Integer idAcao, List<TransparenciaAcaoVO> acoesDoOperador) {
		List<TransparenciaAcaoVO> itens = new ArrayList<TransparenciaAcaoVO>();
		for(TransparenciaAcaoVO acao : acoesDoOperador) {
			// A child is linked by comparing its parent's idAcao with equals, so the Integer
			// values must match, not the object references.
			if(acao.getAcaoPai() != null && acao.getAcaoPai().getIdAcao().equals(idAcao)) {
				itens.add(acao);
			}
		}
		return itens;
	}
	
	private List<MenuVO> montaMenuOutrasPublicacoes(List<MenuVO> menus) {
		List<MenuVO> subItens = new ArrayList<MenuVO>();

		// The FALSE argument selects the ordinary groups, and each one becomes a leaf that links
		// to its group id.
		for(EsPortalGrupoPublicacaoModel grupo : (List<EsPortalGrupoPublicacaoModel>) (List) new BuscarMenuService().buscaGrupoPublicacoesValidas(Boolean.FALSE)) {
			MenuVO menu = new MenuVO();
			menu.setNome(grupo.getNmGrupoPublicacao());
			menu.setNmController("OutrasPublicacoesController");
			menu.setLink("outrasPublicacoes?formulario.idGrupoPublicacao=" + grupo.getIdGrupoPublicacao());	
			subItens.add(menu);
		}

		TransparenciaAcaoCustomizadaModel acaoOutrasPublicacoes = null;
		acaoOutrasPublicacoes = new BuscarMenuService().buscaAcaoOutrasPublicacoesParaPortalCustomizado();

		List<MenuVO> subMenus = new ArrayList<MenuVO>();

		// Only top-level menus are checked. A matching menu keeps its existing options followed by
		// one unnamed grouping item, built from an empty action, that holds every publication
		// group.
		for(MenuVO menu : menus) {
			if(ehMenuOutrasPublicacoes(menu, acaoOutrasPublicacoes)) {
				MenuVO grupo = criaMenuVO(new TransparenciaAcaoVO());
				grupo.setOpcoes(subItens);
				subMenus.addAll(menu.getOpcoes());
				subMenus.add(grupo);
				menu.setOpcoes(subMenus);
			}
		}
		/* Junta os resultados e ordena */
		return Ordenador.ordenarAsc(menus, new String[]{"ordem"});
	}
	
	private List<MenuVO> montaMenuPublicacoesCovid19(List<MenuVO> menus) {
		List<MenuVO> subItens = new ArrayList<MenuVO>();

		// The TRUE argument selects the COVID-19 publication groups; every flagged panel item
		// receives this same list instance.
		for(EsPortalGrupoPublicacaoModel grupo : (List<EsPortalGrupoPublicacaoModel>) (List) new BuscarMenuService().buscaGrupoPublicacoesValidas(Boolean.TRUE)) {
			MenuVO menu = new MenuVO();
			menu.setNome(grupo.getNmGrupoPublicacao());
			menu.setNmController("PublicacoesCovid19Controller");
			menu.setLink("publicacoesCovid19?formulario.idGrupoPublicacaoPesquisa=" + grupo.getIdGrupoPublicacao());	
			subItens.add(menu);
		}

		for(MenuVO menu : menus) {
			// The match is an exact, case-sensitive name test on top-level menus. Only the first
			// child's options are scanned for items flagged as the COVID-19 panel.
			if(ehMenuPublicacoesCovid19(menu, "COVID-19") && menu.getOpcoes() != null && !menu.getOpcoes().isEmpty()) {
				MenuVO m = menu.getOpcoes().get(0);
				
				for(MenuVO i : m.getOpcoes()) {
					if(i.getIsPainelPublicacoesCovid19()) {
						i.setOpcoes(subItens);	
					}
				}				
			}
		}
		
		/* Junta os resultados e ordena */
		return Ordenador.ordenarAsc(menus, new String[]{"ordem"});
	}

	 private Boolean ehMenuOutrasPublicacoes(MenuVO menu, TransparenciaAcaoCustomizadaModel acaoOutrasPublicacoes) {
		  // Without a customized "other publications" action, the menu is found by the fixed
		  // action id 434; with one, it is found by that action's id.
		  if(acaoOutrasPublicacoes == null && menu.getIdAcao().equals(434)) {
			  return true;
		  }
		  
		  if(acaoOutrasPublicacoes != null && acaoOutrasPublicacoes.getIdAcaoCustomizada().equals(menu.getIdAcao())) {
			  return true;
		  }
		  
		  return false;
	}
	 
	 private Boolean ehMenuPublicacoesCovid19(MenuVO menu, String nome) {
		  if(menu.getNome().equals(nome)) {
			  return true;
		  }
		 
		  return false;
	}

	/**
	 * Copies the display fields from the action and records through ContabilidadeUtil.ehLink
	 * whether its link is a link.
	 */
	private MenuVO criaMenuVO(TransparenciaAcaoVO acao) {
		MenuVO menu = new MenuVO();
		menu.setNome(acao.getNmAcao());
		menu.setNmController(acao.getNmController());
		menu.setDescricao(acao.getDescricao());
		menu.setTermosPesquisa(acao.getTermosPesquisa());
		menu.setLink(acao.getLink());
		menu.setEhLink(ContabilidadeUtil.ehLink(acao.getLink()));
		menu.setIdAcao(acao.getIdAcao());
		menu.setClasseFontAwesome(acao.getClasseFontAwesome());
		menu.setOrdem(acao.getOrdem());
		return menu;
	}

	/**
	 * This is a depth-first search that expects every option list to be non-null. A direct match
	 * among siblings overwrites the found link even after an earlier hit, but children are
	 * searched only while the link is still empty.
	 */
	private String buscaLink(Integer idAcao, String nomeDoController, List<MenuVO> opcoes) {
		String link = "";
		for(MenuVO menu : opcoes) {
			if(menu.getNmController() != null && menu.getNmController().equals(nomeDoController)
					&& (idAcao == null || menu.getIdAcao().equals(idAcao))) {
				link = menu.getLink();
			}
			if(link.isEmpty()) {
				link = buscaLink(idAcao, nomeDoController, menu.getOpcoes());
			}
		}
		return link;
	}

	/**
	 * Walks the tree in the same order as buscaLink and returns the matching item's display name.
	 */
	private String buscaTitulo(Integer idAcao, String nomeDoController, List<MenuVO> opcoes) {
		String titulo ="";
		for(MenuVO menu : opcoes) {
			if(menu.getNmController() != null && menu.getNmController().equals(nomeDoController)
					&& (idAcao == null || menu.getIdAcao().equals(idAcao))) {
				titulo = menu.getNome();
			}
			if(titulo.isEmpty()) {
				titulo = buscaTitulo(idAcao, nomeDoController, menu.getOpcoes());
			}
		}

		return titulo;
	}

	/**
	 * Each call builds " > name" segments for its own level and appends the results of child
	 * calls. When the target is found, the names collected so far are returned, including the
	 * target's own. If a branch ends without setting the flag, caminhoInterno is reset to the
	 * caller's prefix, which is always "" here. For example, a root A with a child B as the target
	 * gives " > A > B".
	 */
	private String buscaCaminhoCompleto(String caminho,Integer idAcao, String nomeDoController, List<MenuVO> opcoes) {
		String caminhoInterno = "";
		for(MenuVO menu : opcoes) {
			if(menu.getNome() != null && !menu.getNome().trim().isEmpty() && !encontrouCaminho) {
				// This uses the same 90-character truncation as montaCaminhoOutrasPublicacoes, and
				// blank names add no segment.
				if(menu.getNome().length() > 90) {
					caminhoInterno = caminhoInterno + " > " + menu.getNome().substring(0, 89) + "...";	
				} else {
					caminhoInterno = caminhoInterno + " > " + menu.getNome();
				}		
			}
			
			if(menu.getNmController() != null && menu.getNmController().equals(nomeDoController)
					&& (idAcao == null || menu.getIdAcao().equals(idAcao))) {
				encontrouCaminho = Boolean.TRUE;
				return caminhoInterno;
			}
			if(menu.getOpcoes()!=null && !menu.getOpcoes().isEmpty()) {
				caminhoInterno = caminhoInterno + buscaCaminhoCompleto("", idAcao, nomeDoController, menu.getOpcoes());
			}
			if(!encontrouCaminho){
				caminhoInterno = caminho;
			}
		}

		return caminhoInterno;
	}

	private List<TransparenciaAcaoVO> converterAcoesCustomizadas(List<TransparenciaAcaoCustomizadaModel> acoesCustomizadaModel){
		List<TransparenciaAcaoVO> acoesVO = new ArrayList<TransparenciaAcaoVO>();
		for(TransparenciaAcaoCustomizadaModel acaoCustomizadaModel :acoesCustomizadaModel) {
			try {
				TransparenciaAcaoVO vo = new TransparenciaAcaoVO(acaoCustomizadaModel);
				acoesVO.add(vo);
			} catch(LazyInitializationException e){
				// ações cujos dados não puderam ser carregados são ignoradas
			}
		}
		return acoesVO;
	}

	public MenuCompletoVO menuDadosAbertos(){
		// Starts from the full, unmarked menu. The lists are copied into LinkedLists so that
		// removals do not touch the lists produced by the builder.
		MenuCompletoVO pesquisa = pesquisarMenu(null);
		List<MenuVO> menusPai = new LinkedList<MenuVO>();
		pesquisa.setMenus(new LinkedList<MenuVO>(pesquisa.getMenus()));
		menusPai.addAll(pesquisa.getMenus());

		List<MenuVO> listaRemover = new LinkedList<MenuVO>();
		for (MenuVO pai : menusPai) {
			filtrarRelDadosAbertos(null, pai);
			// filtrarRelDadosAbertos is given null here and cannot remove top-level menus, so
			// empty ones are collected here and removed after the loop.
			if (pai.getOpcoes().isEmpty()) {
				listaRemover.add(pai);
			}
		}
		menusPai.removeAll(listaRemover);
		pesquisa.setMenus(menusPai);
		return pesquisa;
	}

	/**
	 * It iterates over a copy of the options so it can remove items from pai's own list without
	 * breaking the loop. Leaves survive only if their controller is listed in
	 * RelDadosAbertosType.listaDescricoes().
	 */
	private void filtrarRelDadosAbertos(List<MenuVO> menusPai, MenuVO pai) {
		List<MenuVO> menusTemp = new ArrayList<MenuVO>();
		menusTemp = new LinkedList<MenuVO>();
		// Replacing the list with a fresh copy keeps removals from affecting other nodes that
		// share the original list, such as the COVID-19 panels.
		pai.setOpcoes(new LinkedList<MenuVO>(pai.getOpcoes()));
		menusTemp.addAll(pai.getOpcoes());
		for (MenuVO m : menusTemp) {
			if (m.getOpcoes().isEmpty()) {
				if (m.getNmController() == null || !RelDadosAbertosType.listaDescricoes().contains(m.getNmController())) {
					pai.getOpcoes().remove(m);
				}
			} else {
				filtrarRelDadosAbertos(pai.getOpcoes(), m);
			}
		}
		// A nested group left without options removes itself from its parent's list, which here is
		// the LinkedList that the parent level is editing.
		if (menusPai != null && pai.getOpcoes().isEmpty()) {
			menusPai.remove(pai);
		}
	}

	public TransparenciaAcessoInformacaoModelView buscarLinkAcessoInformacao(){
		TransparenciaAcessoInformacaoModel ac = new BuscarMenuService().buscarAcessoInformacao();
		TransparenciaAcessoInformacaoModelView acView = new TransparenciaAcessoInformacaoModelView();
		// When no access-information record exists, an empty view is returned rather than null.
		if (ac != null) {
			acView.setLink(ac.getLink());
			acView.setEhParaPublicar(ac.getEhParaPublicar());
		}
		return acView;
	}

	public Boolean buscarFlagEstruturaOrg(){
		// The stored flag is passed through TreatNull.getBoolean before it is returned.
		Boolean flag = new BuscarMenuService().buscarFlagEstruturaOrg();
		return TreatNull.getBoolean(flag);
	}
	
	/**
	 * Última data de atualização nas tabelas informadas
	 */
	public String logDataAtualizacao(List<String> tabelas) {

		// The try-with-resources block closes the connection once the query returns or throws.
		try(Conexao conexao = new Conexao();) {
			return new EntidadeBO(conexao).buscarUltimaAtualizacao(tabelas);
		}

	}
}
