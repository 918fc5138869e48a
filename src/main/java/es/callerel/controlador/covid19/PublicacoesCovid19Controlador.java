/*
 * Supplies the data for the COVID-19 publications page. It returns the groups flagged for COVID-19
 * that have a publication in force today, fills each group with its publications and each
 * publication with its attachments, and can also return one attachment's bytes, one publication's
 * HTML, or a description of the last update. A publication is in force when its start date is on
 * or before today at midnight and its expiry date is null or on or after that instant. Each query
 * method opens its own Conexao and closes it through try-with-resources, so no connection is
 * shared between methods.
 */
package es.callerel.controlador.covid19;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.ConsultaUltimaAtualizacao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.model.EsPortalGrupoPublicacaoModel;
import es.esportal.model.EsPortalPublicacaoDocumentoModel;
import es.esportal.model.EsPortalPublicacaoModel;
import es.esportal.scp.business.covid19.publicacoes.AnexoCovid19ModelView;
import es.esportal.scp.business.covid19.publicacoes.FormularioPublicacoesCovid19;
import es.esportal.scp.business.covid19.publicacoes.GrupoPublicacaoCovid19ModelView;
import es.esportal.scp.business.covid19.publicacoes.PublicacaoCovid19ModelView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicacoesCovid19Controlador {

	/**
	 * Método que recupera o documento anexo da base de dados
	 * ou do link, levando em consideração se o documento contém link
	 * 
	 * @param formularioComIdAnexo formulário com o id do anexo
	 * @return o anexo com o nome e o conteúdo do arquivo
	 * @throws IOException 
	 */
	public Anexo buscarDocumentoAnexoOuDocumentoDoLink(FormularioPublicacoesCovid19 formularioComIdAnexo) throws IOException {
		// The connection is closed whether the method returns a value or throws.
		try (Conexao conexao = new Conexao()){

			EsPortalPublicacaoDocumentoModel documento = conexao.buscar(EsPortalPublicacaoDocumentoModel.class, formularioComIdAnexo.getIdAnexo());
			
			byte[] dsPdf;

			// A document with a link is read from the file system, with the trimmed link used as
			// the path. The whole file is loaded into memory, and an IOException from the read
			// reaches the caller. Without a link, the bytes stored with the document are used.
			if(documento.contemLink()) {
				Path path = Paths.get(documento.getLink().trim());
				if (Files.exists(path)) {	
					dsPdf = Files.readAllBytes(path);
				} else {
					// The message shows the link as stored, before the trim applied to the path.
					throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
				}
			}else {
				dsPdf = documento.getDsPublicacaoDocumento();
			}

			return new Anexo(documento.getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink(), dsPdf);
		}
	}
	
	/**
	 * The table names go unchanged to EntidadeBO, which builds the text on a connection that
	 * closes on return.
	 */
	public String logDataAtualizacao(List<String> tabelas) {
		try (Conexao conexao = new Conexao()) {
			return new EntidadeBO(conexao).buscarUltimaAtualizacao(tabelas);
		}
	}
	
	
	/**
	 * Fills the groups in three levels, and every lookup opens its own connection. Two groups with
	 * three publications each therefore open 1 + 2 + 6 = 9 connections. Attachments carry only
	 * their link and metadata, not their content.
	 */
	public List<GrupoPublicacaoCovid19ModelView> montarGrupoPublicacao(){
		
		List<GrupoPublicacaoCovid19ModelView> lista = this.buscarGrupoPublicacao();
		if (lista != null) {
			for (GrupoPublicacaoCovid19ModelView gp : lista) {
				
				gp.setListaPublicacao(this.buscarPublicacao(gp.getIdGrupoPublicacao()));
				if (gp.getListaPublicacao() != null) {
					for (PublicacaoCovid19ModelView p : gp.getListaPublicacao()) {
						p.setAnexos(this.buscarAnexo(p.getIdPublicacao()));
					}
				}
				
			}
		}
		return lista;
	}
	
	
	/**
	 * Selects the ids of the same groups as buscarGrupoPublicacao, using the same COVID flag and
	 * date window, then asks EntidadeBO for the latest update across the group, publication and
	 * document rows of those groups. With no group in force, an empty list of queries is passed
	 * on.
	 */
	public String logDataAtualizacao() {
		try (Conexao conexao = new Conexao()) {
			ConsultaComParametros consulta = new ConsultaComParametros(Integer.class);
			consulta.concatenar(" SELECT DISTINCT gp.idGrupoPublicacao "); 
			consulta.concatenar(" FROM EsPortalGrupoPublicacaoModel gp ");
			consulta.concatenar(" 	JOIN gp.publicacaoCollection publicacao ");
			consulta.concatenar(" WHERE publicacao.dtInicioPublicacao <= :dtInicioPublicacao ");
			consulta.concatenar(" 	AND (publicacao.dtVencimentoPublicacao IS NULL OR publicacao.dtVencimentoPublicacao >= :dtVencimentoPublicacao) ");
			consulta.concatenar(" AND gp.flagCovid19='1' ");
			// Both bounds are the same midnight value. A publication that expires at any time
			// today is still listed, because its expiry is at or after midnight.
			Date dtAtual =  TreatDate.ajustaHoraParaZeroHoras(new Date());
			consulta.adicionarParametro("dtInicioPublicacao",dtAtual);
			consulta.adicionarParametro("dtVencimentoPublicacao",dtAtual);
			List<Integer> lista = conexao.buscar(consulta);
			return EntidadeBO.descreverUltimaAtualizacao(" ", new EntidadeBO(conexao).buscarDataUltimaAtualizacao(consultasUltimaAtualizacao(lista)));
		}
	}
	
	/**
	 * Builds one last-update query per table, limited to the given groups. For ids [5, 9], the
	 * markers are ":idGrupo0, :idGrupo1" and the clause is "IDGRUPOPUBLICACAO IN (:idGrupo0,
	 * :idGrupo1)". Documents are matched through a subquery on their publication's group. An empty
	 * list returns no queries, since "IN ()" is not valid SQL.
	 */
	static List<ConsultaUltimaAtualizacao> consultasUltimaAtualizacao(List<Integer> idsGrupoPublicacao){
		List<ConsultaUltimaAtualizacao> consultas = new ArrayList<>();
		if (idsGrupoPublicacao.isEmpty()) {
			return consultas;
		}
		
		StringBuilder marcadores = new StringBuilder();
		for (int i = 0; i < idsGrupoPublicacao.size(); i++) {
			// The first marker has no leading comma, so the list stays well formed.
			marcadores.append(i == 0 ?  "" : ", ").append(":idGrupo"+i);
		}
		
		String grupos = "IDGRUPOPUBLICACAO IN ("+marcadores+")";

		consultas.add(ConsultaUltimaAtualizacao.daTabela("SPG_GRUPOPUBLICACAO", grupos));
		consultas.add(ConsultaUltimaAtualizacao.daTabela("SPG_PUBLICACAO", grupos));
		consultas.add(ConsultaUltimaAtualizacao.daTabela("SPG_PUBLICACAODOCUMENTO", "IDPUBLICACAO IN (SELECT IDPUBLICACAO FROM SPG_PUBLICACAO WHERE "+grupos+")"));
		
		// All three clauses use the same marker names, so every query gets every id, with
		// idGrupo0=5 and idGrupo1=9 in the example.
		for (ConsultaUltimaAtualizacao consulta : consultas) {
			for (int i = 0; i < idsGrupoPublicacao.size(); i++) {
				consulta.comParametro("idGrupo"+i, idsGrupoPublicacao.get(i));
			}
		}
		
		return consultas;
	}
	
	
	
	public List<GrupoPublicacaoCovid19ModelView> buscarGrupoPublicacao() {

		try (Conexao conexao = new Conexao()) {

			ConsultaComParametros consulta = new ConsultaComParametros(EsPortalGrupoPublicacaoModel.class);
			// DISTINCT is needed because the join yields one row per matching publication, and a
			// group with several publications in force would otherwise repeat.
			consulta.concatenar(" SELECT DISTINCT gp "); 
			consulta.concatenar(" FROM EsPortalGrupoPublicacaoModel gp ");
			consulta.concatenar(" 	JOIN gp.publicacaoCollection publicacao ");
			consulta.concatenar(" WHERE publicacao.dtInicioPublicacao <= :dtInicioPublicacao ");
			consulta.concatenar(" 	AND (publicacao.dtVencimentoPublicacao IS NULL OR publicacao.dtVencimentoPublicacao >= :dtVencimentoPublicacao) ");
			consulta.concatenar(" AND gp.flagCovid19='1' ");
		
			consulta.concatenar(" ORDER BY gp.nrOrdemGrupoPublicacao ");
			
			Date dtAtual =  TreatDate.ajustaHoraParaZeroHoras(new Date());
			consulta.adicionarParametro("dtInicioPublicacao",dtAtual);
			consulta.adicionarParametro("dtVencimentoPublicacao",dtAtual);
			
			List<EsPortalGrupoPublicacaoModel> lista = conexao.buscar(consulta);
			List<GrupoPublicacaoCovid19ModelView> listaModelView = new ArrayList<>();
			if (lista != null) {
			
				// Only the id and name are copied. The publication list is filled later by
				// montarGrupoPublicacao.
				for (EsPortalGrupoPublicacaoModel gp : lista) {
					
					GrupoPublicacaoCovid19ModelView gpModelView = new GrupoPublicacaoCovid19ModelView(gp.getIdGrupoPublicacao(), gp.getNmGrupoPublicacao());
					listaModelView.add(gpModelView);
				}
				
			}
			
			return listaModelView;
			

		}
	}
	
	
	/**
	 * Returns a group's publications that are in force today, ordered by nrOrdemPublicacao. It
	 * applies the same date window as the group query, so a group listed there keeps at least one
	 * publication here on the same day.
	 */
	public List<PublicacaoCovid19ModelView> buscarPublicacao(Integer idGrupoPublicacao) {

		try (Conexao conexao = new Conexao()) {

			ConsultaComParametros consulta = new ConsultaComParametros(EsPortalPublicacaoModel.class);
			consulta.concatenar(" SELECT p "); 
			consulta.concatenar(" FROM EsPortalPublicacaoModel p ");
			consulta.concatenar(" WHERE p.grupoPublicacao.idGrupoPublicacao= :idGrupoPublicacao ");
			consulta.concatenar(" AND p.dtInicioPublicacao <= :dtInicioPublicacao ");
			consulta.concatenar(" 	AND (p.dtVencimentoPublicacao IS NULL OR p.dtVencimentoPublicacao >= :dtVencimentoPublicacao) "); 
			consulta.concatenar(" ORDER BY p.nrOrdemPublicacao ");
			consulta.adicionarParametro("idGrupoPublicacao", idGrupoPublicacao);
			
			Date dtAtual =  TreatDate.ajustaHoraParaZeroHoras(new Date());
			consulta.adicionarParametro("dtInicioPublicacao",dtAtual);
			consulta.adicionarParametro("dtVencimentoPublicacao",dtAtual);
			
			List<PublicacaoCovid19ModelView> lista = new ArrayList<>();
			
			List<EsPortalPublicacaoModel> listaModel = conexao.buscar(consulta);
	
			for (EsPortalPublicacaoModel p : listaModel) {
				PublicacaoCovid19ModelView modelView = new PublicacaoCovid19ModelView(p.getIdPublicacao(), p.getNmPublicacao(), p.getDsPublicacaoHtml(), p.getDataAtualizacao(), p.getOperadorAtualizador().getNome());
				lista.add(modelView);
			}
			
			return lista;
		}
	}
	
	
	/**
	 * Lists every document of a publication, ordered by nrOrdemPublicacaoDocumento, with no date
	 * filter. The views carry the link instead of the content.
	 * buscarDocumentoAnexoOuDocumentoDoLink loads the content by id.
	 */
	public List<AnexoCovid19ModelView> buscarAnexo(Integer idPublicacao) {

		try (Conexao conexao = new Conexao()) {

			ConsultaComParametros consulta = new ConsultaComParametros(EsPortalPublicacaoDocumentoModel.class);
			consulta.concatenar(" SELECT d "); 
			consulta.concatenar(" FROM EsPortalPublicacaoDocumentoModel d ");
			consulta.concatenar(" WHERE d.publicacao.idPublicacao= :idPublicacao ");
			consulta.concatenar(" ORDER BY d.nrOrdemPublicacaoDocumento ");
			consulta.adicionarParametro("idPublicacao", idPublicacao);

			List<EsPortalPublicacaoDocumentoModel> listaModel = conexao.buscar(consulta);
			List<AnexoCovid19ModelView> lista = new ArrayList<>();
			
			for (EsPortalPublicacaoDocumentoModel m : listaModel) {
				 AnexoCovid19ModelView modelView = new AnexoCovid19ModelView(m.getIdPublicacaoDocumento(), m.getNmPublicacaoDocumento(), m.getLink(), m.getDataAtualizacao(), m.getOperadorAtualizador().getNome());
				 lista.add(modelView);
			}
			return lista;

		}
	}
	
	
	/**
	 * Looks up the publication by id alone, with no date window, and returns only its HTML text
	 * from the first result.
	 */
	public String buscarDescricao(Integer idPublicacao) {

		try (Conexao conexao = new Conexao()) {

			ConsultaComParametros consulta = new ConsultaComParametros(EsPortalPublicacaoModel.class);
			consulta.concatenar(" SELECT p "); 
			consulta.concatenar(" FROM EsPortalPublicacaoModel p ");
			consulta.concatenar(" WHERE p.idPublicacao= :idPublicacao ");
			consulta.adicionarParametro("idPublicacao", idPublicacao);
			
			EsPortalPublicacaoModel p = (EsPortalPublicacaoModel) conexao.buscarPrimeiroResultado(consulta);
			
			return p.getDsPublicacaoHtml();
		}
	}
	
	
}
