/*
 * Serves the ceded/received staff report screen: carregarTelaRelatorioQuadroFuncional fills the
 * month options and the licensed entities, and processa checks entity, month and year before
 * producing the report. Inside processa, recuperarTiposPessoaPublica asks the remote quadro
 * funcional service for the entity's person types and keeps only the four ceded/received ones, all
 * marked selected. tratarTiposDePessoasSelecionadas then turns those types into a query fragment
 * for the report call. Both remote calls authenticate as the operator found by login "esmaster" on
 * the same Conexao. Validation and service errors come back in the form's EsMensagens, and a
 * successful run sets the returned file as the form's Anexo.
 */
package es.callerel.controlador.recursoshumanos;

import es.brucutu.business.Encriptador;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.business.login.CriaSenhaServico;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.mensagem.Mensagem;
import es.brucutu.model.Anexo;
import es.brucutu.utils.sort.Ordenador;
import es.contabilidade.business.recursoshumanos.RelatorioQuadroFuncionalCedidoRecebidoModelView;
import es.contabilidade.business.recursoshumanos.TipoPessoaPublicaParaRelatorioQuadroFuncional;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.OperadorModel;
import es.srh.types.TpCompetenciaType;
import es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalCedidoRecebidoService;
import es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalService;
import es.callerel.servico.login.LoginService;

import java.util.ArrayList;
import java.util.List;

import json.srh.QuadroFuncionalRespostaJson;

public class SrhRelatorioQuadroFuncionalCedidoRecebidoControlador {

    /**
     * Accepts null and builds a fresh form. The month list needs no database, so it is set before
     * the connection opens; try-with-resources closes the connection once the entities are loaded.
     */
    public RelatorioQuadroFuncionalCedidoRecebidoModelView carregarTelaRelatorioQuadroFuncional(RelatorioQuadroFuncionalCedidoRecebidoModelView formulario) {

        if (formulario == null) {
            formulario = new RelatorioQuadroFuncionalCedidoRecebidoModelView();
        }
        formulario.setListaMeses(TpCompetenciaType.getOpcoes());

        try (Conexao conexao = new Conexao()) {

            formulario.setEntidades(recuperarEntidadesLicenciadas(conexao));

        }

        return formulario;
    }

    /**
     * Returns an empty list when no entity is chosen. Otherwise it returns the ceded/received
     * person types the service reports for that entity, in ascending key order. Throws
     * ExceptionBusiness when the service returns error text or no types at all.
     */
    private List<TipoPessoaPublicaParaRelatorioQuadroFuncional> recuperarTiposPessoaPublica(RelatorioQuadroFuncionalCedidoRecebidoModelView formulario, Integer portaDoServidor,
            Conexao conexao, boolean ehAmbienteSeguro) throws ExceptionBusiness {
        List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaTiposPessoas = new ArrayList<>();
        TipoPessoaPublicaParaRelatorioQuadroFuncional p;
        if (formulario.getCodEntidade() != null) {

            OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
            String senhaMd5 = operador.getSenha();
            // A stored password shorter than 32 characters is decrypted and rebuilt through
            // CriaSenhaServico together with the login, and the rebuilt value is what the service
            // receives; a null password is passed on unchanged.
            if (senhaMd5 != null && senhaMd5.length() < 32) {
                senhaMd5 = new CriaSenhaServico().criarSenhaCriptografada(operador.getLogin(), new Encriptador().desencripta(operador.getSenha()));
            }
            ChamaQuadroFuncionalService chamaQuadroFuncionalService = new ChamaQuadroFuncionalService();
            QuadroFuncionalRespostaJson resposta
                    = chamaQuadroFuncionalService.chamarFiltrosTela(formulario.getCodEntidade(), operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro);

            if (resposta.getErro() != null && !resposta.getErro().isEmpty()) {

                throw new ExceptionBusiness(resposta.getErro());
            }

            // A missing or empty map means the entity has no staff table, and the exception stops
            // processa before the report call.
            if (resposta.getMapTiposPessoa() == null || resposta.getMapTiposPessoa().isEmpty()) {
                throw new ExceptionBusiness("Não existe quadro funcional para esta entidade");
            }
            // Keys are sorted as strings, so the list, and with it the parameter indexes built
            // later, follow a fixed order; for example CEDIDO_COM_ONUS comes before
            // RECEBIDO_SEM_ONUS.
            for (String chave : Ordenador.ordenarAsc(resposta.getMapTiposPessoa().keySet(), "string")) {
                switch (chave) {
                    case "CEDIDO_COM_ONUS":
                    case "CEDIDO_SEM_ONUS":
                    case "RECEBIDO_SEM_ONUS":
                    case "RECEBIDO_COM_ONUS":
                        p = new TipoPessoaPublicaParaRelatorioQuadroFuncional(chave, resposta.getMapTiposPessoa().get(chave));
                        p.setSelecionado(true);
                        listaTiposPessoas.add(p);
                        break;
                    // Any other type the service returns is dropped.
                    default:
                        break;
                }
            }
        }
        return listaTiposPessoas;
    }

    /**
     * Maps each licensed entity to a select option made of its code and name.
     */
    private List<OpcaoParaSelect> recuperarEntidadesLicenciadas(Conexao conexao) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (EntidadeModel entidade : new EntidadeBO(conexao).getEntidadesLicenciadas()) {
            opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
        }

        return opcoes;
    }

    public RelatorioQuadroFuncionalCedidoRecebidoModelView
            processa(RelatorioQuadroFuncionalCedidoRecebidoModelView formulario, Integer portaDoServidor, boolean ehAmbienteSeguro) {

        // Validation replaces any earlier messages on the form. If it finds an error, no
        // connection is opened and no service is called.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {

            // Runs first and overwrites the form's type list with freshly fetched types, all
            // selected. Its ExceptionBusiness is not caught here, so it leaves processa.
            formulario.setListaTiposPessoas(recuperarTiposPessoaPublica(formulario, portaDoServidor, conexao, ehAmbienteSeguro));

            OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
            String senhaMd5 = operador.getSenha();

            ChamaQuadroFuncionalCedidoRecebidoService chamaQuadroFuncionalCedidoRecebidoService = new ChamaQuadroFuncionalCedidoRecebidoService();
            QuadroFuncionalRespostaJson resposta
                    = chamaQuadroFuncionalCedidoRecebidoService.chamar(formulario.getNrAno(), formulario.getNrMes(), formulario.getCodEntidade(),
                            tratarTiposDePessoasSelecionadas(formulario.getListaTiposPessoas()),
                            operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro, formulario.getTpFormatoExterno());

            // Only the error entries from the service's messages are copied into a new
            // EsMensagens, so non-error entries are dropped.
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
            // A plain error string is the second failure path, and it is checked only when the
            // message list holds no errors.
            if (resposta.getErro() != null && !resposta.getErro().isEmpty()) {
                EsMensagens esmensagens = new EsMensagens();
                esmensagens.adicionarNovoErro(resposta.getErro());
                formulario.setEsMensagens(esmensagens);
                return formulario;
            }

            // Reached only when both error checks pass; the file name and content become the
            // form's attachment.
            formulario.setAnexo(new Anexo(resposta.getArquivo().getNomeArquivo(), resposta.getArquivo().getConteudoArquivo()));

            return formulario;
        }

    }

    /**
     * Builds one query fragment per selected type, indexed from zero with no gaps. Example:
     * selecting CEDIDO_COM_ONUS and RECEBIDO_SEM_ONUS gives
     * &parametros.listaPessoasSelecionadas[0]=CEDIDO_COM_ONUS&parametros.listaPessoasSelecionadas[1]=RECEBIDO_SEM_ONUS.
     * With none selected the result is an empty string.
     */
    private String tratarTiposDePessoasSelecionadas(List<TipoPessoaPublicaParaRelatorioQuadroFuncional> listaTiposPessoas) {
        StringBuilder pessoas = new StringBuilder();
        int count = 0;
        for (TipoPessoaPublicaParaRelatorioQuadroFuncional tipoPessoa : listaTiposPessoas) {
            if (tipoPessoa.isSelecionado()) {
                pessoas.append("&");
                pessoas.append("parametros.listaPessoasSelecionadas[" + (count) + "]=");
                pessoas.append(tipoPessoa.getNmTipoPessoaPublica());
                count++;
            }
        }
        return pessoas.toString();
    }

    /**
     * Adds one not-null error for each missing field, so a form missing all three yields three
     * messages.
     */
    private EsMensagens validarRequisicao(RelatorioQuadroFuncionalCedidoRecebidoModelView formulario) {
        EsMensagens esmensagem = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esmensagem.adicionarNovoErroNaoNulo("Entidade");
        }
        if (formulario.getNrMes() == null) {
            esmensagem.adicionarNovoErroNaoNulo("Mês");

        }
        if (formulario.getNrAno() == null) {
            esmensagem.adicionarNovoErroNaoNulo("Ano");

        }
        return esmensagem;
    }

}
