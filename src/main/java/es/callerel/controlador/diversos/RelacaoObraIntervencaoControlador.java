/*
 * Fills a RelacaoObraIntervencaoReportModel for a report on works interventions. It loads the
 * filter options, lists the interventions that match the filters, sorts and pages them in memory,
 * and builds detail screens with follow-ups, suppliers, budget sheets, commitments, measurement
 * reports and images. Each public method opens its own Conexao in try-with-resources, works
 * through an ObrasIntervencaoBO on that connection, and writes its results back into the same form
 * object it returns. An intervention's situation is its latest follow-up as chosen by
 * ULTIMO_ACOMPANHAMENTO, and that follow-up is used both to filter the list and to label each row.
 */
package es.callerel.controlador.diversos;

import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.paginacao.SimulaPaginacao;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.sort.Ordenador;
import es.dao.Conexao;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.cadastro.ObrasIntervencaoBO;
import es.esportal.scp.business.diversos.LaudoMedicaoView;
import es.esportal.scp.business.diversos.ObraIntervFornecedorView;
import es.esportal.scp.business.diversos.ObraIntervPanilhaOrcamentoView;
import es.esportal.scp.business.diversos.ObraIntervencaoMedicaoImagemView;
import es.esportal.scp.business.diversos.ObraIntervencaoView;
import es.esportal.scp.business.diversos.ObraIntervencaoViewMedicao;
import es.esportal.scp.business.diversos.RelacaoObraIntervencaoReportModel;
import es.esportal.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;
import es.scp55.model.Scp55IntervencaoAcompanhamentoModel;
import es.scp55.model.Scp55IntervencaoAnexoModel;
import es.scp55.model.Scp55IntervencaoDocVersaoModel;
import es.scp55.model.Scp55IntervencaoImagemModel;
import es.scp55.model.Scp55IntervencaoMedicaoModel;
import es.scp55.model.Scp55IntervencaoModel;
import es.scp55.model.Scp55IntervencaoParalisacaoModel;
import es.callerel.utils.NormalizadorPaginaRtf;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RelacaoObraIntervencaoControlador {

	/** O ultimo acompanhamento, o que da a situacao da intervencao: pela data, depois pelo numero e pelo id. */
	private static final Comparator<Scp55IntervencaoAcompanhamentoModel> ULTIMO_ACOMPANHAMENTO = Comparator
		    .comparing(Scp55IntervencaoAcompanhamentoModel::getDtAcompanhamento)
		    .thenComparing(
		        Scp55IntervencaoAcompanhamentoModel::getNrAcompanhamento,
		        Comparator.nullsFirst(Comparator.naturalOrder()))
		    .thenComparing(
		        Scp55IntervencaoAcompanhamentoModel::getIdIntervencaoAcompanhamento);
	
	/**
	 * Recupera as informacoes para compor o formulario
	 */
	public RelacaoObraIntervencaoReportModel obterFormulario(RelacaoObraIntervencaoReportModel formulario) {		
		// A null form is replaced by a new one, so a first load can pass nothing and still get a
		// filled form.
		if ( formulario == null ) formulario = new RelacaoObraIntervencaoReportModel();

		try ( Conexao conexao = new Conexao() ; ) {
			// The version check runs before any query, so if it throws, the form is not filled at
			// all.
			new VersaoScp55BO(conexao).mostrarMsgExceptionVersaoInferior(1066);
			
			final ObrasIntervencaoBO reportBO = new ObrasIntervencaoBO(conexao);
	        formulario.setExercicios(reportBO.getExerciciosValidosPortal());
	        formulario.setEntidades(reportBO.getEntidades());
	        // The situation options are the follow-up types; their ids are the values that
	        // listarObraIntervencao later compares with getSituacao.
	        formulario.setOpcaoSituacao(reportBO.getTipoAcompanhamento());
		}
		
		
		return formulario;
	}
	
	public Anexo buscaAnexo(RelacaoObraIntervencaoReportModel formulario) {
		try ( Conexao conexao = new Conexao(); ) {
			String nomeDoArquivo = "";
			// Looks up one attachment by getIdIntervencaoAnexo and returns its stored file name
			// and bytes; the empty name set above is always overwritten.
			final Scp55IntervencaoAnexoModel documento = new ObrasIntervencaoBO(conexao)
					.buscarIntervencaoAnexoPorId(formulario.getIdIntervencaoAnexo());
			final byte[] bytes = documento.getArquivo();
			nomeDoArquivo = documento.getNomeArquivo();
			return new Anexo(nomeDoArquivo, bytes);
		}
	}
	
	public RelacaoObraIntervencaoReportModel buscaDocumento(RelacaoObraIntervencaoReportModel formulario) {
		try ( Conexao conexao = new Conexao(); ) {
			ObrasIntervencaoBO bo = new ObrasIntervencaoBO(conexao);
			// Loads a single document version by getIdIntervencaoDocVersao, not by intervention.
			final Scp55IntervencaoDocVersaoModel documento = bo.buscarLaudoMedicao(formulario.getIdIntervencaoDocVersao());
			
			// A missing document or a document without text adds an error message and leaves the
			// attachment unset, so callers must check the messages.
			if(documento != null && documento.getTexto() != null) {
				// The text becomes bytes in the platform default charset before
				// NormalizadorPaginaRtf builds the attachment.
				formulario.setAnexo(NormalizadorPaginaRtf.anexoDoEditor(documento.getNome(),documento.getTexto().getBytes()));
			} else {
				formulario.getEsMensagens().adicionarNovoErro("Documento não encontrado.");
			}
			
			
		}
		
		return formulario;
	}

	/**
	 * Lista as intervenções
	 */
	public RelacaoObraIntervencaoReportModel listarObraIntervencao(RelacaoObraIntervencaoReportModel formulario) {

		// Replaces any messages already on the form; with no entity code the method returns here,
		// before a connection is opened.
		formulario.setEsMensagens(validarRequisicao(formulario));
		if(formulario.getEsMensagens().contemErro()) {
			return formulario;
		}
		
		try ( Conexao conexao = new Conexao() ; ) {
			// The query filters by entity, intervention code, name and fiscal year; the situation
			// filter is applied below, in memory.
			List<Scp55IntervencaoModel> intervercoes = new ObrasIntervencaoBO(conexao).listarObraIntervencao(formulario.getCodEntidade(), formulario.getCodIntervencao(), formulario.getNome(), formulario.getExercicio());
			
			for (Scp55IntervencaoModel i : intervercoes) {
				
				// With a situation set, an intervention is kept only when its latest follow-up has
				// that type id, so interventions without follow-ups are dropped; with no situation
				// set, every intervention is kept.
				if(formulario.getSituacao() != null) {
					if(!i.getIntervencaoAcompanhamentoCollection().isEmpty()) {
						// The max under ULTIMO_ACOMPANHAMENTO is the latest date, then the highest
						// number (a null number counts lowest), then the highest id; for two
						// follow-ups on the same date numbered 1 and 2, number 2 wins.
						Scp55IntervencaoAcompanhamentoModel acampanhamento = i.getIntervencaoAcompanhamentoCollection().stream().max(ULTIMO_ACOMPANHAMENTO).get();
						
						if(acampanhamento.getTipoAcompanhamento().getIdTipoAcompanhamento().equals(formulario.getSituacao()) ) {
							// Rows are appended to the form's existing collection, so anything
							// already in it stays in the result.
							formulario.getCollection().add(this.converterModelEmView(i));
						}
					}
				} else {
					formulario.getCollection().add(this.converterModelEmView(i));
				}
			}
			
			// The total is taken before paging, so the pager reports all matches rather than the
			// size of one page.
			final int resultSize = formulario.getCollection().size();
			List<ObraIntervencaoView> lista = null; 
			
			if ( formulario.getPaginacao() != null ) {
				// Orientation defaults to "ASC" and the sort key defaults to "codigoExecicio"; any
				// orientation other than ASC, in any case, sorts descending.
				if ( formulario.getPaginacao().getOrientacao("ASC").equalsIgnoreCase("ASC") ) {
					formulario.setCollection(Ordenador.ordenarAsc(formulario.getCollection(),
							new String[] { formulario.getPaginacao().getOrdenacao("codigoExecicio")}));
				} else {
					formulario.setCollection(Ordenador.ordenarDesc(formulario.getCollection(),
							new String[] { formulario.getPaginacao().getOrdenacao("codigoExecicio")}));
				}

				// Only the current page is sliced out for setRegistros; the collection itself
				// stays as the full sorted list.
				lista = new SimulaPaginacao()
						.simular(formulario.getCollection(), formulario.getPaginacao().getPaginaAtual(),
								formulario.getPaginacao().getTamanhoPagina());

				formulario.getPaginacao().setQuantidadeTotal(resultSize);
				formulario.getPaginacao().setRegistros(lista);

			} else {
				// Without paging, the whole list is sorted ascending by "codigoExecicio".
				formulario.setCollection(Ordenador.ordenarAsc(formulario.getCollection(),
						new String[] { "codigoExecicio"}));
			}
			
			
		}
		
		
		return formulario;
	}
	

	/**
	 * Lista os Laudos de medições da intervenção
	 */
	public RelacaoObraIntervencaoReportModel listarLaudo(RelacaoObraIntervencaoReportModel formulario) {
		try ( Conexao conexao = new Conexao(); ) {
			ObrasIntervencaoBO bo = new ObrasIntervencaoBO(conexao);
			
			// Loads the intervention entity directly by id to build the header shown above the
			// reports.
			final Scp55IntervencaoModel intervencao = conexao.buscar(Scp55IntervencaoModel.class,
					formulario.getIdIntervencao());
			
			ObraIntervencaoView detalhe = new ObraIntervencaoView();
			detalhe.setNumero(intervencao.getCodIntervencao());
			detalhe.setExercicio(intervencao.getExercicio());
			detalhe.setNome(intervencao.getNome());
			detalhe.setDtBase(intervencao.getData());
			detalhe.setDtInicio(intervencao.getDataInicio());
			detalhe.setPrevisaoConclusao(intervencao.getPrevisaoConclusao());
			detalhe.setPrazoExecucao(intervencao.getPrazoExecucao());
			detalhe.setValor(intervencao.getValor());
			detalhe.setObjeto(intervencao.getObjeto());
			detalhe.setNrMedida(intervencao.getNrMedida());
			detalhe.setPercentualBdi(intervencao.getPercentualBdi());
			detalhe.setIdIntervencao(intervencao.getIdIntervencao());
			// The header fields are copied in the same way in listarObraIntervencaoMedicao, so a
			// change here must be made there too.
			detalhe.setAnexos(bo.buscarAnexos(formulario.getIdIntervencao()));
			
			// Each optional lookup is copied only when it is present; otherwise the matching
			// detail field stays unset.
			if (intervencao.getTipoIntervencao() != null) {
				detalhe.setTpIntervencao(intervencao.getTipoIntervencao().getDsTipoIntervencao());
			}
			if (intervencao.getClassificacaoIntervencao() != null) {
				detalhe.setClassificacaoTpIntervencao(
						intervencao.getClassificacaoIntervencao().getDsClassificacaoIntervencao());
			}
			if (intervencao.getUnidMediIntervencao() != null) {
				detalhe.setUnidadeMedida(intervencao.getUnidMediIntervencao().getDsUnidadeMedidaIntervencao());
			}
			if (intervencao.getTipoObra() != null) {
				detalhe.setTpObra(intervencao.getTipoObra().getDsTipoObra());
			}
			if (intervencao.getClassificacaoObra() != null) {
				detalhe.setClassificacaoTpObra(intervencao.getClassificacaoObra().getDsClassificacaoObra());
			}
			if (intervencao.getTipoRegimeIntervencao() != null) {
				detalhe.setRegime(intervencao.getTipoRegimeIntervencao().getDsTipoRegimeIntervencao());
			}
			
			formulario.setDetalhe(detalhe);

			// Reports are listed for the follow-up id in getIdIntervencaoAcompanhamento, not for
			// the intervention id.
			formulario.setListaLaudo(coverterModelemViewLaudoMedicao(bo.listarLaudoMedicao(formulario.getIdIntervencaoAcompanhamento())));
			
		}
		return formulario;
	}
	
	/***
	 * Lista informações da medição
	 */
	public RelacaoObraIntervencaoReportModel listarObraIntervencaoMedicao(RelacaoObraIntervencaoReportModel formulario) {
		try ( Conexao conexao = new Conexao(); ) {
			ObrasIntervencaoBO bo = new ObrasIntervencaoBO(conexao);
			
			final Scp55IntervencaoModel intervencao = conexao.buscar(Scp55IntervencaoModel.class,
					formulario.getIdIntervencao());

			// One row per follow-up of the entity; getExportar decides whether stoppage details
			// are written as plain lines or as HTML.
			formulario.setListaMedicao(converterModelEmViewMedicao(intervencao.getIntervencaoAcompanhamentoCollection(),formulario.getExportar(),formulario.getIdIntervencao()));
			
			// Suppliers, budget sheet and commitments are all queried by the same intervention id.
			List<ObraIntervFornecedorView> listaFornecedores = bo.buscarContratosIntervencao(formulario.getIdIntervencao());
			formulario.setListaFornecedores(listaFornecedores);
			
			List<ObraIntervPanilhaOrcamentoView> listaPanilhaOrcamento = bo.buscarPanilhaOrcamento(formulario.getIdIntervencao());
			formulario.setListaPanilhaOrcamento(listaPanilhaOrcamento);
			
			List<DespesaOrcamentariaModelView> listaDespesaOrcamentaria = bo.buscarEmpenhos(formulario.getIdIntervencao());
			formulario.setListaDespesaOrcamentaria(listaDespesaOrcamentaria);
			
			
			// Same header as in listarLaudo, built from the entity loaded above.
			ObraIntervencaoView detalhe = new ObraIntervencaoView();
			detalhe.setNumero(intervencao.getCodIntervencao());
			detalhe.setExercicio(intervencao.getExercicio());
			detalhe.setNome(intervencao.getNome());
			detalhe.setDtBase(intervencao.getData());
			detalhe.setDtInicio(intervencao.getDataInicio());
			detalhe.setPrevisaoConclusao(intervencao.getPrevisaoConclusao());
			detalhe.setPrazoExecucao(intervencao.getPrazoExecucao());
			detalhe.setValor(intervencao.getValor());
			detalhe.setObjeto(intervencao.getObjeto());
			detalhe.setNrMedida(intervencao.getNrMedida());
			detalhe.setPercentualBdi(intervencao.getPercentualBdi());
			detalhe.setIdIntervencao(intervencao.getIdIntervencao());
			detalhe.setAnexos(bo.buscarAnexos(formulario.getIdIntervencao()));
			
			if (intervencao.getTipoIntervencao() != null) {
				detalhe.setTpIntervencao(intervencao.getTipoIntervencao().getDsTipoIntervencao());
			}
			if (intervencao.getClassificacaoIntervencao() != null) {
				detalhe.setClassificacaoTpIntervencao(
						intervencao.getClassificacaoIntervencao().getDsClassificacaoIntervencao());
			}
			if (intervencao.getUnidMediIntervencao() != null) {
				detalhe.setUnidadeMedida(intervencao.getUnidMediIntervencao().getDsUnidadeMedidaIntervencao());
			}
			if (intervencao.getTipoObra() != null) {
				detalhe.setTpObra(intervencao.getTipoObra().getDsTipoObra());
			}
			if (intervencao.getClassificacaoObra() != null) {
				detalhe.setClassificacaoTpObra(intervencao.getClassificacaoObra().getDsClassificacaoObra());
			}
			if (intervencao.getTipoRegimeIntervencao() != null) {
				detalhe.setRegime(intervencao.getTipoRegimeIntervencao().getDsTipoRegimeIntervencao());
			}
			
			formulario.setDetalhe(detalhe);
		}
		return formulario;		
	}
	
	/**
	 * Lista as imagens das medicoes da intervenção
	 */
	public RelacaoObraIntervencaoReportModel listarImagensObraIntervencaoMedicao(RelacaoObraIntervencaoReportModel formulario) {
		try ( Conexao conexao = new Conexao(); ) {
			
			// Images are fetched for one follow-up, by getIdIntervencaoAcompanhamento.
			final List<Scp55IntervencaoImagemModel> imagens =new ObrasIntervencaoBO(conexao).listarImagensAcompanhamentoPorIntervencao(formulario.getIdIntervencaoAcompanhamento());
			// The list is reset first, so calling the method again does not add to images from an
			// earlier call.
			formulario.setImagens(new ArrayList<>());
			
			for (Scp55IntervencaoImagemModel i : imagens) {
				ObraIntervencaoMedicaoImagemView img = new ObraIntervencaoMedicaoImagemView();
				
				// A link takes precedence over stored bytes; an image with neither is still added
				// as an empty view.
				if(i.getLink() != null) {
					img.setLink(i.getLink());
				} else if(i.getArquivo() != null) {
					// Stored bytes are embedded as a base64 data URI that is always labelled
					// image/png.
					img.setImagem("data:image/png;base64," + Base64.getEncoder().encodeToString(i.getArquivo()));
				}
				
				formulario.getImagens().add(img);
			}
		}
		return formulario;
	}

	/**
	 * Document name comes from the document's RTF template, and the version label comes from the
	 * version's own name.
	 */
	private List<LaudoMedicaoView> coverterModelemViewLaudoMedicao(List<Scp55IntervencaoDocVersaoModel> listaDocVersao){
		List<LaudoMedicaoView> listaView = new ArrayList<LaudoMedicaoView>();
		
		for(Scp55IntervencaoDocVersaoModel model : listaDocVersao) {
			LaudoMedicaoView view = new LaudoMedicaoView();
			view.setNomeDocumento(model.getIntervencaoDocumento().getDocumentoRtfModelo().getNome());
			view.setVersao(model.getNome());
			view.setOrdem(model.getOrdem());
			view.setId(model.getIdIntervencaoDocVersao());
			
			listaView.add(view);
		}
		return listaView;
	}
	
	/**
	 * Builds one row per follow-up; idIntervencao is passed in because the rows do not take it
	 * from the follow-up.
	 */
	private List<ObraIntervencaoViewMedicao> converterModelEmViewMedicao(Collection<Scp55IntervencaoAcompanhamentoModel> collection, Boolean exportar,Integer idIntervencao){
		List<ObraIntervencaoViewMedicao> lista = new ArrayList<ObraIntervencaoViewMedicao>();
		
		for(Scp55IntervencaoAcompanhamentoModel a : collection) {
			ObraIntervencaoViewMedicao view = new ObraIntervencaoViewMedicao();
			// Only measurement follow-ups carry measurement type and physical and financial
			// percentages; other rows leave them unset.
			if (a instanceof Scp55IntervencaoMedicaoModel) {
				Scp55IntervencaoMedicaoModel medicao = (Scp55IntervencaoMedicaoModel) a;
				view.setTipoMedicao(medicao.getTipoMedicao().getDsTipoMedicao());
				view.setPercentualFisico(medicao.getPercentualFisico());
				view.setPercentualFinanceiro(medicao.getPercentualFinanceiro());
			}
			view.setIdIntervencaoAcompanhamento(a.getIdIntervencaoAcompanhamento());
			view.setData(a.getDtAcompanhamento());
			view.setTipoAcompanhamento(a.getTipoAcompanhamento().getDsTipoAcompanhamento());
			// The image flag looks only at publishable images.
			view.setPossuiImg(!a.getImagensPublicaveisCollection().isEmpty());
			view.setDsObservacao(a.getDsObservacao());
			view.setIdIntervencao(idIntervencao);
			
			// Stoppage details are added only for follow-up type id 2, and only the first entry of
			// the stoppage collection is used.
			if(a.getTipoAcompanhamento().getIdTipoAcompanhamento().equals(2)) {
				if(a.getParalisacoesCollection() != null && !a.getParalisacoesCollection().isEmpty()) {
					Scp55IntervencaoParalisacaoModel paralisacao = (Scp55IntervencaoParalisacaoModel) a.getParalisacoesCollection().iterator().next(); 
					
					// A motive description that is null or empty adds no details, and the row
					// keeps the plain type description.
					if(paralisacao.getMotivoParalisacao().getDsMotivoParalisacao() != null && !paralisacao.getMotivoParalisacao().getDsMotivoParalisacao().isEmpty()) {
						StringBuilder s = new StringBuilder();
						
						// The Boolean is unboxed here, so the caller must set exportar.
						if(exportar) {
							// For export, each detail goes on its own line, joined with the system
							// line separator.
							s.append(System.getProperty("line.separator")+ " Motivo: "+paralisacao.getMotivoParalisacao().getDsMotivoParalisacao());
							if(paralisacao.getPessoa() != null) {
								s.append(System.getProperty("line.separator")+ " Responsável: "+paralisacao.getPessoa().getNome());
							}
							s.append(System.getProperty("line.separator")+ " Previsão de Reinício: "+TreatDate.formatar(paralisacao.getDataPrevReinicio(), "dd/MM/yyyy"));
							
						} else {
							// On screen, the details sit in a collapsible div behind a "Detalhar"
							// button. The motive and the name are HTML-escaped and the date is
							// formatted dd/MM/yyyy.
							s.append(" <button type='button' class='collapsible'>Detalhar</button>");
							s.append("<div class='content'>  ");
							s.append("	<p> ");
							s.append(" </br> Motivo: "+escaparHtml(paralisacao.getMotivoParalisacao().getDsMotivoParalisacao()));
							if(paralisacao.getPessoa() != null) {
								s.append(" </br> Responsável: "+escaparHtml(paralisacao.getPessoa().getNome()));
							}
							s.append(" </br> Previsão de Reinício: "+TreatDate.formatar(paralisacao.getDataPrevReinicio(), "dd/MM/yyyy"));
							s.append("	</p> </br>  ");
							s.append("</div> ");
						}
						
						// The type description D becomes "D:" followed by the detail block; for
						// example, an export row reads D, a colon, then a new line with " Motivo:
						// " and the motive.
						view.setTipoAcompanhamento(view.getTipoAcompanhamento() + ":"+s.toString());
					}
				}
			}
			
			lista.add(view);
		}
		return lista;
	}
	
	/**
	 * Escapa caracteres especiais de HTML em textos inseridos no trecho HTML gerado
	 */
	private String escaparHtml(String texto) {
		// A null input is returned as null; concatenated into the HTML above, it shows as the text
		// "null".
		if (texto == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added afterwards are not escaped again;
		// for example, "a<b & c" becomes "a&lt;b &amp; c".
		return texto.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
	
	private ObraIntervencaoView converterModelEmView(Scp55IntervencaoModel i){
		ObraIntervencaoView view = new ObraIntervencaoView();
		view.setIdIntervencao(i.getIdIntervencao());
		view.setNumero(i.getCodIntervencao());
		view.setExercicio(i.getExercicio());
		view.setNome(i.getNome());
		view.setDtBase(i.getData());
		view.setDtInicio(i.getDataInicio());
		view.setPrevisaoConclusao(i.getPrevisaoConclusao());
		view.setPrazoExecucao(i.getPrazoExecucao());
		view.setValor(i.getValor());
		view.setObjeto(i.getObjeto());
		// The situation starts empty and stays empty for an intervention without follow-ups.
		view.setSituacao("");
		
		if(!i.getIntervencaoAcompanhamentoCollection().isEmpty()) {
			Scp55IntervencaoAcompanhamentoModel acompanhamento = i.getIntervencaoAcompanhamentoCollection().stream().max(ULTIMO_ACOMPANHAMENTO).get();
			
			// A latest follow-up of type id 1 is shown as "Em andamento"; any other type shows its
			// own description.
			view.setSituacao(acompanhamento.getTipoAcompanhamento().getIdTipoAcompanhamento().equals(1) ? "Em andamento":acompanhamento.getTipoAcompanhamento().getDsTipoAcompanhamento());
		}
		
		return view;
	}
	
	private EsMensagens validarRequisicao(RelacaoObraIntervencaoReportModel formulario) {
		EsMensagens esMensagens = new EsMensagens();
		
			
		// The entity code is the only required field; the error message names it "Entidade".
		if(formulario.getCodEntidade() == null) {
			esMensagens.adicionarNovoErroNaoNulo("Entidade");
		}
		
		
		return esMensagens;
	}

}
