/*
 * Serves the commissioned staff report. carregarTelaRelatorioQuadroComissionadoFuncional fills the
 * entity and month options, processar checks entity, month and year and requests the report file,
 * and processarTransparenciaMS requests the same data as a QuadroFuncionalRelatorio object. Both
 * report calls use the operator found by login "esmaster" and a fixed filter that selects only the
 * COMISSIONADO type. processar reports problems through the form's EsMensagens and attaches the
 * returned file on success.
 */
package es.callerel.controlador.recursoshumanos;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.mensagem.Mensagem;
import es.brucutu.microservico.quadrofuncional.QuadroFuncionalRelatorio;
import es.brucutu.model.Anexo;
import es.contabilidade.business.recursoshumanos.RelatorioQuadroFuncionalComissionadoModelView;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.OperadorModel;
import es.srh.types.TpCompetenciaType;
import es.srh.ws.relatorio.quadrofuncional.ChamaQuadroFuncionalService;
import es.callerel.servico.login.LoginService;

import java.util.ArrayList;
import java.util.List;

import json.srh.QuadroFuncionalRespostaJson;

public class SrhRelatorioQuadroFuncionalComissionadoControlador {

    public RelatorioQuadroFuncionalComissionadoModelView carregarTelaRelatorioQuadroComissionadoFuncional(RelatorioQuadroFuncionalComissionadoModelView formulario)  {

        if (formulario == null) {
            formulario = new RelatorioQuadroFuncionalComissionadoModelView();
        }

        // An ExceptionBusiness raised while loading entities is added to the form's existing
        // messages instead of being thrown, so the screen still renders. Because setListaMeses
        // runs after setEntidades, such a failure also leaves the month list unset.
        try {
            try (Conexao conexao = new Conexao()) {
                formulario.setEntidades(recuperarEntidadesLicenciadas(conexao));
                formulario.setListaMeses(TpCompetenciaType.getOpcoes());
            }
        } catch (ExceptionBusiness ex) {
            formulario.getEsMensagens().adicionarNovoErro(ex.getMessage());
        }

        return formulario;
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

    public RelatorioQuadroFuncionalComissionadoModelView processar(RelatorioQuadroFuncionalComissionadoModelView formulario,
            Integer portaDoServidor, boolean ehAmbienteSeguro) {

        // Validation messages replace the form's previous ones, and any error returns before a
        // connection is opened.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        try (Conexao conexao = new Conexao()) {

            OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
            // The stored password is passed to the service unchanged.
            String senhaMd5 = operador.getSenha();

            ChamaQuadroFuncionalService chamaQuadroFuncional = new ChamaQuadroFuncionalService();
            QuadroFuncionalRespostaJson resposta
                    = chamaQuadroFuncional.chamar(formulario.getNrAno(), formulario.getNrMes(), formulario.getCodEntidade(),
                            montarFiltroComissionado(),
                            operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro, formulario.getTpFormatoExterno());

            // Only the error entries from the service are copied into a fresh EsMensagens. When
            // any are present, the plain error string is not checked.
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
            // Second failure path: non-empty error text becomes the form's only message.
            if (resposta.getErro() != null && !resposta.getErro().isEmpty()) {
                EsMensagens esmensagens = new EsMensagens();
                esmensagens.adicionarNovoErro(resposta.getErro());
                formulario.setEsMensagens(esmensagens);
                return formulario;
            }

            // Reached only after both error checks pass; the returned file name and content become
            // the attachment.
            formulario.setAnexo(new Anexo(resposta.getArquivo().getNomeArquivo(), resposta.getArquivo().getConteudoArquivo()));

            return formulario;
        }

    }

    /**
     * Always yields &parametros.listaPessoasSelecionadas[0]=COMISSIONADO. This is the same shape
     * tratarTiposDePessoasSelecionadas builds for a single selected type, so COMISSIONADO is the
     * only type requested.
     */
    private String montarFiltroComissionado() {
        StringBuilder pessoas = new StringBuilder();
        pessoas.append("&");
        pessoas.append("parametros.listaPessoasSelecionadas[0]=COMISSIONADO");

        return pessoas.toString();
    }

    /**
     * Adds one not-null error for each missing field among entity, month and year.
     */
    private EsMensagens validarRequisicao(RelatorioQuadroFuncionalComissionadoModelView formulario) {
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

    /**
     * Skips validation, so a null year, month or entity goes straight to chamarMS. No error checks
     * are made here, and the object the service returns is handed back as it is.
     */
    public QuadroFuncionalRelatorio processarTransparenciaMS(RelatorioQuadroFuncionalComissionadoModelView formulario,
            Integer portaDoServidor, boolean ehAmbienteSeguro) {
        
        try (Conexao conexao = new Conexao()) {

            OperadorModel operador = new LoginService(conexao).obterOperadorPorLogin("esmaster");
            String senhaMd5 = operador.getSenha();

            ChamaQuadroFuncionalService chamaQuadroFuncional = new ChamaQuadroFuncionalService();
            QuadroFuncionalRelatorio resposta
                    = chamaQuadroFuncional.chamarMS(formulario.getNrAno(), formulario.getNrMes(), formulario.getCodEntidade(),
                            montarFiltroComissionado(),
                            operador.getLogin(), senhaMd5, portaDoServidor, ehAmbienteSeguro);

            QuadroFuncionalRelatorio respostaDados = new QuadroFuncionalRelatorio();
            respostaDados.setListQuadroFuncial(resposta.getListQuadroFuncial());

            return resposta;
            
        }

    }

}
