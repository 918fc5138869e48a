/*
 * Controller that takes a FormularioPti form, checks it and runs the PTI operations behind it.
 * These are a manual send, listing sent records and failed send records, deleting data for a
 * service type, downloading stored JSON as text files, and loading or saving the PTI parameters.
 * The form-driven operations refresh the service options, replace the form's messages with a fresh
 * validation result, and return early on any error. Otherwise they do the work and report the
 * outcome as messages on the same form, which they return. Every database access opens its own
 * Conexao in try-with-resources.
 */
package es.ixnenor.controlador;

import es.brucutu.business.Encriptador;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Arquivo;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.ixnenor.TransparenciaServiceCompositeFactory;
import es.ixnenor.business.ConfiguracoesDoTransparencia;
import es.ixnenor.business.DadosPtiModelView;
import es.ixnenor.business.ExecutaVerificacaoEnvioPti;
import es.ixnenor.business.FormularioPti;
import es.ixnenor.model.PtiParametrosModel;
import es.ixnenor.model.PtiTransparenciaEnvioModel;
import es.ixnenor.model.PtiTransparenciaModel;
import es.ixnenor.types.TpPtiAtividadeType;
import es.ixnenor.types.TpServicoPtiType;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.List;

public class PtiControlador {

    /**
     * A null form is replaced by a new one. The service option list is always set again, so the
     * screen has its options even when validation fails and the method returns early.
     */
    public FormularioPti obterFormularioDados(FormularioPti form) {
        if (form == null) {
            form = new FormularioPti();
        }
        form.setTpServicosPtiList(TpServicoPtiType.getOpcoes());
        return form;
    }

    public FormularioPti gravarEnvioManual(FormularioPti formulario) {
        // The form is reassigned because obterFormularioDados returns a new instance when null was
        // passed.
        formulario = obterFormularioDados(formulario);
        // setEsMensagens replaces any earlier messages, so the form carries only this run's
        // validation result and outcome.
        formulario.setEsMensagens(validar(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try {
            TransparenciaServiceCompositeFactory factory = new TransparenciaServiceCompositeFactory();
            // The start date is turned into a timestamp at 00:00 of that day. The service built
            // for the chosen type runs from that moment and returns how many records it handled,
            // which picks the warning or the success message below.
            Integer qtdRegistos = factory.compoeServicoPorTipo(formulario.getTpServico()).executar(TreatDate.getDataTimestamp(formulario.getDataInicial(), "00:00"));
            // The verification runs after the send whatever the count is. It sits inside the same
            // try, so a failure here also produces the error message.
            new ExecutaVerificacaoEnvioPti().executa(formulario.getTpServico());
            if (qtdRegistos == 0) {
                formulario.getEsMensagens().adicionarNovoAviso("Sem dados para enviar.");
            } else {
                formulario.getEsMensagens().adicionarNovoSucesso("Execução manual executada com sucesso.");
            }
        } catch (Exception ex) {
            // Exceptions are printed and turned into an error message instead of being thrown, so
            // the caller always gets the form back.
            ex.printStackTrace();
            formulario.getEsMensagens().adicionarNovoErro("Ocorreu um erro ao executar o PTI manualmente.", ex);
        }
        return formulario;
    }

    public FormularioPti pesquisarDados(FormularioPti formulario) {
        formulario = obterFormularioDados(formulario);
        formulario.setEsMensagens(validar(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        // Selects records of the chosen type created at or after midnight of the start date. They
        // are ordered by id so the listing order is stable.
        ConsultaComParametros consulta = new ConsultaComParametros(PtiTransparenciaModel.class);
        consulta.concatenar(" SELECT pti FROM PtiTransparenciaModel pti ");
        consulta.concatenar(" WHERE pti.tpServico = :tpServico ");
        consulta.concatenar(" 	AND pti.createdOn >= :createdOn ");
        consulta.concatenar(" ORDER BY pti.id ");
        consulta.adicionarParametro("tpServico", formulario.getTpServico());
        consulta.adicionarParametro("createdOn", TreatDate.getDataTimestamp(formulario.getDataInicial(), "00:00"));
        
        List<DadosPtiModelView> dadosEnviadosVO = new ArrayList<>();
        // The connection is closed when the block ends. Exceptions from buscar are not caught here
        // and reach the caller, unlike in gravarEnvioManual.
        try (Conexao conexao = new Conexao()) {
       		List<PtiTransparenciaModel> dadosEnviados = conexao.buscar(consulta);
	        for (PtiTransparenciaModel dados : dadosEnviados) {
	        	// Each entity becomes a view row holding its transparency id, type, id and
	        	// creation and update timestamps.
	        	dadosEnviadosVO.add(new DadosPtiModelView(dados.getIdTransparencia(), dados.getTpServico(), dados.getId(), dados.getCreatedOn(), dados.getUpdatedOn()));
	        }
	        formulario.setCollection(dadosEnviadosVO);
        }
       
        // An empty result still leaves an empty list on the form. The warning is only added on top
        // of it.
        if (formulario.getCollection() == null || formulario.getCollection().isEmpty()) {
            formulario.getEsMensagens().adicionarNovoAviso("Não há registros.");
        }
        return formulario;
    }

    public FormularioPti pesquisarErros(FormularioPti formulario) {
        formulario = obterFormularioDados(formulario);
        // Uses validarApagar, so only the service type is required. With no date filter, error
        // records of every age are listed.
        formulario.setEsMensagens(validarApagar(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        ConsultaComParametros consulta = new ConsultaComParametros(PtiTransparenciaEnvioModel.class);
        consulta.concatenar(" SELECT pti FROM PtiTransparenciaEnvioModel pti ");
        // A record counts as failed when erro is neither null nor an empty string.
        consulta.concatenar(" WHERE pti.erro is not null AND pti.erro!='' ");
        consulta.concatenar(" AND pti.tpServico = :tpServico  ORDER BY pti.idTransparenciaEnvio ");
        consulta.adicionarParametro("tpServico", formulario.getTpServico());
        List<DadosPtiModelView> dados = new ArrayList<>();
        try (Conexao conexao = new Conexao()) {
        	List<PtiTransparenciaEnvioModel> dadosEnviados = conexao.buscar(consulta);
            for (PtiTransparenciaEnvioModel dado : dadosEnviados) {
            	dados.add(new DadosPtiModelView(dado.getIdTransparenciaEnvio(), dado.getTpServico(), dado.getErro()));
            }         
            formulario.setCollection(dados);
        }
      
        if (formulario.getCollection() == null || formulario.getCollection().isEmpty()) {
            formulario.getEsMensagens().adicionarNovoAviso("Não há registros.");
        }
        return formulario;
    }

    public FormularioPti apagarTodos(FormularioPti formulario) {
        formulario = obterFormularioDados(formulario);
        formulario.setEsMensagens(validarApagar(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try {
            // Deletion is keyed by the service type's name, not by the type value itself.
            new ExecutaVerificacaoEnvioPti().apagarTodosPti(formulario.getTpServico().getNmServico());
            formulario.getEsMensagens().adicionarNovoSucesso("Dados apagados.");
        } catch (Exception ex) {
            ex.printStackTrace();
            formulario.getEsMensagens().adicionarNovoErro("Ocorreu um erro ao apagar dados do PTI.", ex);
        }
        return formulario;
    }

    public Arquivo downloadJson(FormularioPti formulario) {
        // No validation runs here; the record is fetched directly by the form's idTransparencia.
        try(Conexao conexao = new Conexao()){
        	
        	PtiTransparenciaModel json = conexao.buscar(PtiTransparenciaModel.class, formulario.getIdTransparencia());
	        // The file is named json_, then the service name, then _ and the id, then .txt. Its
	        // content is the stored JSON's bytes, encoded with String.getBytes() in the platform
	        // default charset.
	        return new Arquivo("json_" + json.getTpServico().getNmServico() + "_" + json.getId() + ".txt", json.getJson().getJson().getBytes());
	
        }
    }

    public Arquivo downloadJsonEnvio(FormularioPti formulario) {
        try(Conexao conexao = new Conexao()){
        	
        	// Same as downloadJson, but for a send record, where getJson already returns the JSON
        	// text.
        	PtiTransparenciaEnvioModel ptiEnvio = conexao.buscar(PtiTransparenciaEnvioModel.class,formulario.getIdTransparenciaEnvio());
	        return new Arquivo("json_" + ptiEnvio.getTpServico().getNmServico() + "_" + ptiEnvio.getIdTransparenciaEnvio() + ".txt", ptiEnvio.getJson().getBytes());
	
        }
    }

    public FormularioPti obterFormularioParametros(FormularioPti formulario) {
        if (formulario == null) {
            formulario = new FormularioPti();
        }
        // When no parameters record exists, the form's fields keep their current values and only
        // the activity option list is filled.
        PtiParametrosModel parametros = new ConfiguracoesDoTransparencia().buscaParametrosPti();
        if (parametros != null) {
            formulario.setIdParametros(parametros.getIdParametros());
            formulario.setEndPoint(parametros.getEndPoint());
            formulario.setUsuario(parametros.getUsuario());
            // The password is stored encrypted. It is decrypted here for the form, and gravar
            // encrypts it again before saving.
            formulario.setSenha(new Encriptador().desencripta(parametros.getSenha()));
            formulario.setIntervaloExecucao(parametros.getIntervaloExecucao());
            formulario.setTpPtiAtividade(parametros.getTpPtiAtividade());
        }
        formulario.setTpPtiAtividadeList(TpPtiAtividadeType.getOpcoes());
        return formulario;
    }

    public FormularioPti gravar(FormularioPti formulario, UsuarioSessao usuarioSessao) {
        // Unlike the other form methods, gravar does not call obterFormularioDados, so the option
        // lists are not refreshed on this path.
        formulario.setEsMensagens(validarParametros(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        PtiParametrosModel parametros = new ConfiguracoesDoTransparencia().buscaParametrosPti();
        if (parametros == null) {
            parametros = new PtiParametrosModel();
        }
        // Even when an existing record was loaded, its id is overwritten by the form's
        // idParametros. The insert-or-update choice below therefore follows the form: a null id
        // inserts and any other id updates.
        parametros.setIdParametros(formulario.getIdParametros());
        parametros.setEndPoint(formulario.getEndPoint());
        parametros.setUsuario(formulario.getUsuario());
        parametros.setSenha(new Encriptador().encripta(formulario.getSenha()));
        parametros.setIntervaloExecucao(formulario.getIntervaloExecucao());
        parametros.setTpPtiAtividade(formulario.getTpPtiAtividade());
        // The connection is bound to the user session. The explicit transaction lets a failed
        // insert or update roll back, and the failure is reported as a message rather than thrown.
        try(Conexao conexao = new Conexao(usuarioSessao)){
        	 conexao.beginTransaction();
        	try {
                if (parametros.getIdParametros() == null) {
                    conexao.inserir(parametros);
                } else {
                    conexao.atualizar(parametros);
                }
                conexao.commitTransaction();
                formulario.getEsMensagens().adicionarNovoSucessoAtualizacao();
            } catch (Exception e) {
                e.printStackTrace();
                conexao.rollbackTransaction();
                formulario.getEsMensagens().adicionarNovoErro("Ocorreu um erro ao gravar os parâmetros do PTI.", e);
            }
        	
        }
       
        return formulario;
    }

    /**
     * Each missing field adds its own not-null error, so the user sees every problem at once.
     * Empty strings count as missing.
     */
    private EsMensagens validarParametros(FormularioPti formulario) {
        EsMensagens esMensagens = new EsMensagens();
        if (formulario.getTpPtiAtividade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Atividade");
        }
        if (formulario.getEndPoint() ==  null || formulario.getEndPoint().isEmpty()) {
            esMensagens.adicionarNovoErroNaoNulo("Endpoint");
        }
        if (formulario.getUsuario() ==  null || formulario.getUsuario().isEmpty()) {
            esMensagens.adicionarNovoErroNaoNulo("Usuário");
        }
        if (formulario.getSenha() ==  null || formulario.getSenha().isEmpty()) {
            esMensagens.adicionarNovoErroNaoNulo("Senha");
        }
        return esMensagens;
    }

    /**
     * Used by gravarEnvioManual and pesquisarDados; both the service type and the start date are
     * required.
     */
    private EsMensagens validar(FormularioPti formulario) {
        EsMensagens esMensagens = new EsMensagens();
        if (formulario.getTpServico() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Tipo serviço");
        }
        if (formulario.getDataInicial() == null) {
            esMensagens.adicionarNovoErroNaoNulo("A partir de");
        }
        // Even with a type chosen, the three expense types are rejected as not implemented. This
        // blocks manual sends and searches for them, while pesquisarErros and apagarTodos, which
        // use validarApagar, still accept them.
        if (formulario.getTpServico() != null) {

            if (formulario.getTpServico().equals(TpServicoPtiType.DESPESAS_AJUDA_CUSTO) || formulario.getTpServico().equals(TpServicoPtiType.DESPESAS_CARTOES) || formulario.getTpServico().equals(TpServicoPtiType.DESPESAS_TRANSPORTES)) {
                esMensagens.adicionarNovoErro("Serviço não implementado.");
            }
        }
        return esMensagens;
    }

    /**
     * Only the service type is checked, since error listing and deletion take no date.
     */
    private EsMensagens validarApagar(FormularioPti formulario) {
        EsMensagens esMensagens = new EsMensagens();
        if (formulario.getTpServico() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Tipo serviço");
        }
        return esMensagens;
    }
}
