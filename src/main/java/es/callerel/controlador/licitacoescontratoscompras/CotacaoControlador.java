/*
 * Loads quotation form options, searches a supplier's quotation items, saves their prices, builds
 * a report and stores one file attachment per quotation. Reads open a plain connection, while
 * writes first fetch a public operator on a separate connection and then open a second connection
 * as that operator inside a transaction. buscar and processaRelatorio replace the form's messages
 * with the result of validarRequisicao and stop on any error. gravarCotacao and inserirAnexo add
 * their success or error message to the messages object already on the form.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.cotacao.CotacaoBO;
import es.esportal.scp.business.cotacao.CotacaoFormulario;
import es.esportal.scp.business.cotacao.CotacaoItemModelView;
import es.esportal.scp.business.cotacao.CotacaoReportBO;
import es.esportal.scp.business.cotacao.CotacaoReportModel;
import es.esportal.scp.business.cotacao.Scp55CotacaoAnexoModel;
import es.sgpm.model.FornecedorModel;
import es.sgpm.model.OperadorModel;
import es.sgpm.model.SlcCotacaoItemFornecedorModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class CotacaoControlador {
	
	public CotacaoFormulario obterFormulario(CotacaoFormulario formulario) {
		// A null form is replaced with a new one, so callers always get a form back.
		if (formulario == null) {
			formulario = new CotacaoFormulario();
		}
		
		try (Conexao conexao = new Conexao()) {
			new VersaoScp55BO(conexao).mostrarMsgExceptionVersaoInferior(866);
			EntidadeBO entidadeBO = new EntidadeBO(conexao);
			formulario.setEntidades(entidadeBO.getEntidadesLicenciadasOpcaoParaSelect());
			// Valid exercises depend on the form's current entity code, so the entity must be set
			// before this call for a filtered list.
			formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(formulario.getCodEntidade()));
		}
		
		return formulario;
	}
	
	public OperadorModel obterOperadorPublico() {
		try (Conexao conexao = new Conexao()) {
			return new CotacaoBO(conexao).obterOperadorPublico();
		}
	}
	
    public CotacaoFormulario gravarCotacao(CotacaoFormulario formulario){
    	OperadorModel espublicoweb = null;
    	
    	try (Conexao conexao = new Conexao()) {
    		espublicoweb = new CotacaoBO(conexao).obterOperadorPublico();
    	}
    	
    	// The operator fetched on the earlier connection is passed in, so the writes below run as
    	// that operator.
    	try (Conexao conexao = new Conexao(espublicoweb)) {
    		try {
    			conexao.beginTransaction();
				for (CotacaoItemModelView m : formulario.getListaCotacaoItem()) {
					SlcCotacaoItemFornecedorModel s = getModel(m);
					// A row with no stored match is inserted only when the item is filled. A row
					// that already exists is updated even if the item is now empty, so clearing
					// fields overwrites stored values.
					if (conexao.buscar(SlcCotacaoItemFornecedorModel.class, s.getPk()) == null) {
						if (m.estaPreenchido()) {
							conexao.inserir(s);
						}
					} else {
						conexao.atualizar(s);
					}
				}
				conexao.commitTransaction();
    			formulario.getEsMensagens().adicionarNovoSucessoInsercao();
    		} catch (Exception excecaoInsercao) {
    			excecaoInsercao.printStackTrace();
    			conexao.rollbackTransaction();
    			formulario.getEsMensagens().adicionarNovoErro("Erro ao tentar atualizar a cotação.");
			}
    	}
    	
        return formulario;
    }
    
    private SlcCotacaoItemFornecedorModel getModel(CotacaoItemModelView m) {
        SlcCotacaoItemFornecedorModel c = new SlcCotacaoItemFornecedorModel();
        
        // The key pairs the quotation item id with the supplier code, one price row per supplier
        // per item.
        c.setPk(new SlcCotacaoItemFornecedorModel.PK());
        c.getPk().setIdCotacaoItem(m.getIdCotacaoItem());
        c.getPk().setCodFornecedor(m.getCodFornecedor());
        
        // Null price and null flag go through TreatNull before being set, while the text and date
        // fields are copied as they are.
        c.setPreco(TreatNull.getDouble(m.getPreco()));
        c.setMarca(m.getMarca());
        c.setObservacao(m.getObservacao());
        c.setDataValidadeCotacao(m.getDataValidade());
        c.setModelo(m.getModelo());
        c.setJustificativaDescarte(m.getJustificativaDescarte());
        c.setDesconsiderarMedia(TreatNull.getBoolean(m.getDesconsiderarMedia()));
        return c;
    }
	
	public CotacaoFormulario buscar(CotacaoFormulario formulario) {
		// The messages object is replaced, so messages from an earlier call are dropped.
		formulario.setEsMensagens(validarRequisicao(formulario));
		
		if (formulario.getEsMensagens().contemErro())  {
			return formulario;
		}

		try (Conexao conexao = new Conexao()) {
			CotacaoBO cotacaoBO = new CotacaoBO(conexao);
			List<CotacaoItemModelView> lista = cotacaoBO.buscarDados(
					formulario.getCodEntidade(),
					formulario.getExercicio(),
					formulario.getNrCotacao(),
					formulario.getCodFornecedor(),
					formulario.getNrDocumento());
			
			// On an empty result the form keeps whatever item list it already had.
			if(lista.isEmpty()) {
				formulario.getEsMensagens().adicionarNovoErro("Sem dados para processar.");
				return formulario;
			}
			
			formulario.setListaCotacaoItem(lista);
		}
		
		return formulario;
	}
	
	public EsMensagens validarRequisicao(CotacaoFormulario formulario) {
		EsMensagens esMensagens = new EsMensagens();
		
		// Each missing field adds its own error, so all gaps are reported together. The supplier
		// code is passed to the search but not checked here.
		if (formulario.getCodEntidade() == null) {
			esMensagens.adicionarNovoErroNaoNulo("Entidade");
		}
		
		if (formulario.getExercicio() == null) {
			esMensagens.adicionarNovoErroNaoNulo("Exercício");
		}
		
		if (formulario.getNrCotacao() == null) {
			esMensagens.adicionarNovoErroNaoNulo("Número da cotação");
		}
		
		if (formulario.getNrDocumento() == null) {
			esMensagens.adicionarNovoErro("Documento do fornecedor não informado");
		}
		
		return esMensagens;
	}
	
	public CotacaoFormulario processaRelatorio(CotacaoFormulario formulario, UsuarioSessao usuarioSessao) {
		CotacaoReportModel reportModel = new CotacaoReportModel(); 
		formulario.setEsMensagens(validarRequisicao(formulario));
		
		if (formulario.getEsMensagens().contemErro())  {
			return formulario;
		}
		
		try (Conexao conexao = new Conexao()) {
			reportModel.setReportPath(usuarioSessao.getPastaJasper());
			reportModel.setNmOperadorLogado(usuarioSessao.getNome());
			reportModel.setImagePath(usuarioSessao.getDsPathLogoEntidade());
			
			if (formulario.getCodEntidade() == null) {
				reportModel.setCodEntidade(usuarioSessao.getCodEntidade());
			} else {
				reportModel.setCodEntidade(formulario.getCodEntidade());
			}
			
			// The returned model is the one used below, and it must carry the file name used for
			// the attachment.
			reportModel = (CotacaoReportModel) new CotacaoReportBO(conexao).process(reportModel, formulario);
		}
		
		// The report is rendered after the connection is closed, from the model filled above.
		formulario.setAnexo(new Anexo(reportModel.getNmArquivo(),
				JasperUtil.gerar(reportModel)));
		
		return formulario;
	}
	
	public void inserirAnexo(File arquivo, CotacaoFormulario formulario) {
		boolean inserir = false;
		byte[] conteudo = null;
		OperadorModel espublicoweb = null;
		Integer id = 0;
		
		try {
			// A read failure is rethrown unchecked without its cause and before any database work.
			conteudo = Files.readAllBytes(Paths.get(arquivo.toPath().toString()));
		} catch (Exception excecaoLeitura) {
			throw new RuntimeException("Erro ao tentar ler arquivo");
		}
		
		try (Conexao conexao = new Conexao()) {
			espublicoweb = new CotacaoBO(conexao).obterOperadorPublico();
		}
		
		Scp55CotacaoAnexoModel anexo = null;
		
		// Looking up an existing attachment runs outside the write transaction. Errors in these
		// two lookups are not caught here and reach the caller.
		try (Conexao conexao = new Conexao()) {
			anexo = new CotacaoReportBO(conexao).buscarAnexo(formulario);
		}
		
		try (Conexao conexao = new Conexao(espublicoweb)) {
			conexao.beginTransaction();
			// An existing attachment is deleted and its id kept, so the replacement is stored
			// under the same id. Both branches then insert.
			if (anexo != null) {
				ConsultaComParametros sql = new ConsultaComParametros();
				id = anexo.getIdCotacaoAnexo();
				sql.concatenar("delete from scp55_cotacaoanexo where idcotacaoanexo = " + anexo.getIdCotacaoAnexo());
				
				conexao.executarSql(sql);
				
				inserir = true;
			} else {
				inserir = true;
			}
			
			if (inserir) {
				FornecedorModel f = new CotacaoReportBO(conexao).buscarFornecedor(formulario.getNrDocumento());
				anexo = new Scp55CotacaoAnexoModel();
				
				// An id of 0 means nothing was replaced, so a new id is requested. For example,
				// replacing attachment 15 deletes row 15 and inserts the new file as 15.
				if (id != 0) {
					anexo.setIdCotacaoAnexo(id);
				} else {
					anexo.setIdCotacaoAnexo(new CotacaoReportBO(conexao).getNextId());
				}
				
				anexo.setNomeArquivo(arquivo.getName());
				anexo.setArquivo(conteudo);
				anexo.setCodPessoa(f.getCodFornecedor());
				anexo.setCotacao(new CotacaoReportBO(conexao).buscarCotacao(formulario));
				
				conexao.inserir(anexo);
			}
			
			conexao.commitTransaction();
			formulario.getEsMensagens().adicionarNovoSucesso("Anexo salvo com sucesso!");
		} catch (Exception expcetionSalvarArquivo) {
			formulario.getEsMensagens().adicionarNovoErro("Erro ao salvar anexo. Tente novamente.");
		}
		
	}
}
