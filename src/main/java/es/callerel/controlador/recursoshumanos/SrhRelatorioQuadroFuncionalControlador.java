/*
 * Fills and submits the form for the staff-roster report, delegating the report work to
 * ChamaQuadroFuncionalService. carregarTelaRelatorioQuadroFuncional loads the entity options and
 * month options. Once an entity is chosen, it also loads the person types from the service.
 * processa validates the form, requests the report and attaches the returned file to the form.
 * processaMS sends the same request and returns the service's report object as is. Each call opens
 * its own Conexao in try-with-resources and reads the operator used as service credentials through
 * LoginService.
 */
package es.callerel.controlador.recursoshumanos;

import es.brucutu.business.Encriptador;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.business.login.CriaSenhaServico;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.mensagem.Mensagem;
import es.brucutu.microservico.quadrofuncional.QuadroFuncionalRelatorio;
import es.brucutu.model.Anexo;
import es.brucutu.utils.sort.Ordenador;
import es.contabilidade.business.recursoshumanos.RelatorioQuadroFuncionalModelView;
import es.contabilidade.business.recursoshumanos.TipoPessoaPublicaParaRelatorioQuadroFuncional;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.OperadorModel;
import es.srh.types.TpCompetenciaType;
import es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalService;
import es.callerel.servico.login.LoginService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import json.srh.QuadroFuncionalRespostaJson;

/**
 * Declares no fields, so each call stands alone and the public methods can be called in any order.
 */
public class SrhRelatorioQuadroFuncionalControlador {

    /**
     * A null form is replaced by a new one, so the first screen load needs no input. An
     * ExceptionBusiness from any step becomes an error message on the returned form. Steps that
     * finished before the failure keep their results, so entities and months are still filled when
     * the person-type lookup fails.
     */
    public RelatorioQuadroFuncionalModelView carregarTelaRelatorioQuadroFuncional(RelatorioQuadroFuncionalModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro) {
        if (formulario == null) {
            formulario = new RelatorioQuadroFuncionalModelView();
        }

        try (Conexao conexao = new Conexao()) {
            formulario.setEntidades(recuperarEntidadesLicenciadas(conexao));
            formulario.setListaMeses(TpCompetenciaType.getOpcoes());

            // The whole form is passed so the checkbox states it already carries can be copied
            // onto the refreshed list.
            formulario.setListaTiposPessoas(recuperarTiposPessoaPublica(formulario, portaDoServidor, conexao, ehAmbienteSeguro));
        } catch (ExceptionBusiness e) {
            formulario.getEsMensagens().adicionarNovoErro(e.getMessage());
        }

        return formulario;
    }

    /**
     * While no entity is chosen the service is not called and an empty list is returned. Otherwise
     * the service's name-to-value map becomes one item per key. It throws ExceptionBusiness when
     * the service reports an error text or returns a null or empty map.
     */
    private List<TipoPessoaPublicaParaRelatorioQuadroFuncional> recuperarTiposPessoaPublica(RelatorioQuadroFuncionalModelView formulario, Integer portaDoServidor, Conexao conexao, boolean ehAmbienteSeguro) throws ExceptionBusiness {
        List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaTiposPessoas = new ArrayList<>();
        if (formulario.getCodEntidade() != null) {
            LoginService loginService = new LoginService(conexao);
            OperadorModel operador = loginService.obterOperadorPorLogin("esmaster");

            // Senha com menos de 32 caracteres nao esta em MD5: gera o hash a partir da senha desencriptada.
            String senhaMd5 = operador.getSenha();
            if (senhaMd5 != null && senhaMd5.length() < 32) {
                senhaMd5 = new CriaSenhaServico().criarSenhaCriptografada(operador.getLogin(), new Encriptador().desencripta(operador.getSenha()));
            }

            ChamaQuadroFuncionalService chamaQuadroFuncionalService = new ChamaQuadroFuncionalService();
            QuadroFuncionalRespostaJson resposta = chamaQuadroFuncionalService.chamarFiltrosTela(formulario.getCodEntidade(), operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro);

            // The service's own error text is checked first, so it is shown in place of the
            // generic empty-roster message.
            if (resposta.getErro() != null && !resposta.getErro().isEmpty()) {
                throw new ExceptionBusiness(resposta.getErro());
            }

            if (resposta.getMapTiposPessoa() == null || resposta.getMapTiposPessoa().isEmpty()) {
                throw new ExceptionBusiness("Não existe quadro funcional para esta entidade");
            }

            // Keys are sorted ascending so the options keep a stable order between reloads. Each
            // key's map value becomes the item's second constructor argument.
            for (String name : Ordenador.ordenarAsc(resposta.getMapTiposPessoa().keySet(), "string")) {
                listaTiposPessoas.add(new TipoPessoaPublicaParaRelatorioQuadroFuncional(name, resposta.getMapTiposPessoa().get(name)));
            }
        }

        // The empty list also passes through here and comes back unchanged.
        return tratarItensSelecionados(formulario.getListaTiposPessoas(), listaTiposPessoas);
    }

    /**
     * Copies the selected flag from old items onto new items with the same name and returns
     * novaLista itself, changed in place. If either list is null or empty, novaLista is returned
     * untouched. Example: old [A ticked, B not] and new [B, C] gives B not ticked and C with its
     * default flag, and A is dropped. With duplicate old names the last match wins.
     */
    private List<TipoPessoaPublicaParaRelatorioQuadroFuncional> tratarItensSelecionados(List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaAntiga, List<TipoPessoaPublicaParaRelatorioQuadroFuncional> novaLista) {
        if (listaAntiga != null && !listaAntiga.isEmpty()
                && novaLista != null && !novaLista.isEmpty()) {
            for (TipoPessoaPublicaParaRelatorioQuadroFuncional itemNovaLista : novaLista) {
                for (TipoPessoaPublicaParaRelatorioQuadroFuncional itemAntigo : listaAntiga) {
                    if (itemNovaLista.getNmTipoPessoaPublica().equals(itemAntigo.getNmTipoPessoaPublica())) {
                        itemNovaLista.setSelecionado(itemAntigo.isSelecionado());
                    }
                }
            }
        }
        return novaLista;
    }

    /**
     * Each licensed entity becomes one select option of code and name, in the order EntidadeBO
     * returns them.
     */
    private List<OpcaoParaSelect> recuperarEntidadesLicenciadas(Conexao conexao) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (EntidadeModel entidade : new EntidadeBO(conexao).getEntidadesLicenciadas()) {
            opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
        }
        return opcoes;
    }

    /**
     * Validation runs before any connection opens, and its result replaces whatever messages the
     * form carried. On any error the form returns without an Anexo.
     */
    public RelatorioQuadroFuncionalModelView processa(RelatorioQuadroFuncionalModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao()) {
            LoginService loginService = new LoginService(conexao);
            OperadorModel operador = loginService.obterOperadorPorLogin("esmaster");

            String senhaMd5 = operador.getSenha();

            ChamaQuadroFuncionalService chamaQuadroFuncionalService = new ChamaQuadroFuncionalService();
            // The selected person types go as the prebuilt query-string fragment from
            // tratarTiposDepessoasSelecionadas.
            QuadroFuncionalRespostaJson resposta = chamaQuadroFuncionalService.chamar(
                    formulario.getNrAno(),
                    formulario.getNrMes(),
                    formulario.getCodEntidade(),
                    tratarTiposDepessoasSelecionadas(formulario.getListaTiposPessoas()),
                    operador.getLogin(),
                    senhaMd5, 
                    portaDoServidor, 
                    ehAmbienteSeguro,
                    formulario.getTpFormatoExterno());

            // Only error-type entries are copied, so other kinds of messages in the response are
            // dropped and the form shows just the errors.
            if (resposta.getEsMensagens().contemErro()) {
                EsMensagens esmensagens = new EsMensagens();
                for (Mensagem mensagem : resposta.getEsMensagens().listarMensagens()) {
                    if (mensagem.isErro()) {
                        esmensagens.adicionarNovoErro(mensagem.getMensagem());
                    }
                }
                formulario.setEsMensagens(esmensagens);
                return formulario;
            }

            // Checked only once the message list has no errors. A plain error text becomes a
            // single error message.
            if (resposta.getErro() != null && !resposta.getErro().isEmpty()) {
                EsMensagens esmensagens = new EsMensagens();
                esmensagens.adicionarNovoErro(resposta.getErro());
                formulario.setEsMensagens(esmensagens);
                return formulario;
            }

            // Reached only when neither kind of error is present. The response file's name and
            // content become the form's attachment.
            formulario.setAnexo(new Anexo(resposta.getArquivo().getNomeArquivo(), resposta.getArquivo().getConteudoArquivo()));
            
            return formulario;
        }
    }

    /**
     * Does not call validarRequisicao, and has no catch, so the caller must supply month, year and
     * a type list. Nothing here turns a failure into a form message.
     */
    public QuadroFuncionalRelatorio processaMS(RelatorioQuadroFuncionalModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro) {
        
        try (Conexao conexao = new Conexao()) {
            LoginService loginService = new LoginService(conexao);
            OperadorModel operador = loginService.obterOperadorPorLogin("esmaster");

            String senhaMd5 = operador.getSenha();

            ChamaQuadroFuncionalService chamaQuadroFuncionalService = new ChamaQuadroFuncionalService();
            QuadroFuncionalRelatorio resposta = chamaQuadroFuncionalService.chamarMS(
                    formulario.getNrAno(),
                    formulario.getNrMes(),
                    formulario.getCodEntidade(),
                    tratarTiposDepessoasSelecionadas(formulario.getListaTiposPessoas()),
                    operador.getLogin(),
                    senhaMd5, 
                    portaDoServidor, 
                    ehAmbienteSeguro);

            return resposta;
        }
    }

    /**
     * Appends one pair per selected item, numbering only the selected ones. Example: [A ticked, B
     * not, C ticked] gives
     * "&parametros.listaPessoasSelecionadas[0]=A&parametros.listaPessoasSelecionadas[1]=C". With
     * nothing selected the result is an empty string.
     */
    private String tratarTiposDepessoasSelecionadas(List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaTiposPessoas) {
        StringBuilder pessoas = new StringBuilder();
        int count = 0;
        for (TipoPessoaPublicaParaRelatorioQuadroFuncional tipoPessoa : listaTiposPessoas) {
            if (tipoPessoa.isSelecionado()) {
                pessoas.append("&");
                pessoas.append("parametros.listaPessoasSelecionadas[" + count + "]=");
                pessoas.append(tipoPessoa.getNmTipoPessoaPublica());
                count++;
            }
        }
        return pessoas.toString();
    }

   /**
    * Collects every problem rather than stopping at the first, so month, year and person-type
    * errors can be reported together.
    */
   private EsMensagens validarRequisicao(RelatorioQuadroFuncionalModelView formulario) {
	   EsMensagens esmensagem = new EsMensagens();
       if (formulario.getNrMes() == null) {
           esmensagem.adicionarNovoErroNaoNulo("Mês");
       }

       if (formulario.getNrAno() == null) {
           esmensagem.adicionarNovoErroNaoNulo("Ano");
       }

       // A missing or empty type list and a list with nothing ticked produce different messages.
       if (formulario.getListaTiposPessoas() != null && !formulario.getListaTiposPessoas().isEmpty()) {
           boolean selecionadoPeloMenosUm = false;
           for (TipoPessoaPublicaParaRelatorioQuadroFuncional tipoPessoaPublica : formulario.getListaTiposPessoas()) {
               if (tipoPessoaPublica.isSelecionado()) {
                   selecionadoPeloMenosUm = true;
               }
           }

           if (!selecionadoPeloMenosUm) {
        	   esmensagem.adicionarNovoErro("Selecionar pelo menos um Tipo de Pessoa Pública.");
           }
       } else {
    	   esmensagem.adicionarNovoErro("Tipo de Pessoa Pública não informado.");
       }
       return esmensagem;
   }

}
