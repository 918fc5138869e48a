package es.callerel.controlador.ppa.planoinvestimentos;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.contabilidade.business.ppa.PpaBO;
import es.dao.Conexao;
import es.esportal.scp.business.ppa.PpaPlanoInvestimentosReportBO;
import es.esportal.scp.business.ppa.PpaPlanoInvestimentosReportModel;
import es.esportal.scp.types.TpFormularioA4Type;
import es.scp55.model.Scp55PpaProgramaModel;
import es.scp55.model.Scp55TcePrEscopoModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Controlador para o <b>Plano de Investimentos</b>.
 */
public class PlanoInvestimentosControlador {

    /**
     * O método <b>obterFormulario</b> serve para buscar asDependências do
     * Formulário e adicionar a ele, sendo que são usadas as seguintes
     * depêndencias:<br>
     * <br>
     * - Programas;<br>
     * - Tipo de Ação;<br>
     * - Escopos.
     *
     * @param form O próprio Formulário;
     * @param usuarioSessao A sessão do usuário que está acessando o sistema;
     * @return O formulário com suas dependências.
     */
    public PpaPlanoInvestimentosReportModel obterFormulario(PpaPlanoInvestimentosReportModel form, UsuarioSessao usuarioSessao) {
        // A null form yields a new empty one, so the first request needs no input.
        if (form == null) {
            form = new PpaPlanoInvestimentosReportModel();
        }

        try (Conexao con = new Conexao()) {
            PpaPlanoInvestimentosReportBO boPlano = new PpaPlanoInvestimentosReportBO(con);

            // Both the PPA search flag and whether the A4 format option is shown depend only on
            // whether the session has a login.
            form.setPpas(new PpaBO(con).buscarPpas(usuarioSessao.getLogin() != null));
            form.setTcePrEscopos(buscaTcePrEscopos());
            form.setSeletorTipoAcao(boPlano.montaSeletorDeTipoAcao());
            // The program list is filtered by the PPA and scope already on the form, so a
            // resubmitted form keeps the programs that match its selection.
            form.setProgramas(boPlano.getProgramas(form.getIdPpa(), form.getIdEscopo()));
            form.setTpFormularioA4List(TpFormularioA4Type.getValuesOpcaoParaSelect());
            form.setExibirTpFormularioA4(usuarioSessao.getLogin() != null);
            return form;
        }
    }

    /**
     * O método <b>getAjaxProgramas</b> é responsável por pegar a lista dos
     * Programas e jogá-la em um ArrayList de opções para seleção.
     *
     * @param idPpa ID do PPA selecionado;
     * @param idEscopo ID do Escopo selecionado;
     * @return Retorna o ArrayList contendo as opções (Código - Nome do Programa).
     */
    public List<OpcaoParaSelect> getAjaxProgramas(Integer idPpa, Integer idEscopo) {
        try (Conexao con = new Conexao()) {
            List<OpcaoParaSelect> optionsToSelect = new ArrayList<OpcaoParaSelect>();
            String nomePrograma;
            // The blank first option lets the select start with no program chosen.
            optionsToSelect.add(new OpcaoParaSelect("", ""));
            // getProgramas returns an untyped collection, and the raw cast means a non-program
            // element fails only inside the loop, with a ClassCastException.
            for (Scp55PpaProgramaModel programaModel : (Collection<Scp55PpaProgramaModel>) (Collection) new PpaPlanoInvestimentosReportBO(con).getProgramas(idPpa, idEscopo)) {
                nomePrograma = "";
                // A program with no last movement is listed with an empty name, so code 12 becomes
                // "12 - ".
                if (programaModel.retornaUltimoPpaProgramaMovimento() != null) {
                    nomePrograma = programaModel.retornaUltimoPpaProgramaMovimento().getNomePrograma();
                }

                optionsToSelect.add(new OpcaoParaSelect(programaModel.getCodPrograma(), programaModel.getCodPrograma() + " - " + nomePrograma));
            }
            return optionsToSelect;
        }
    }

    /**
     * O método <b>processa</b> manda o formulário para o método de <b>Processar</b>
     * do BO, além de validar os campos do Formulário.
     *
     * @param form O próprio Formulário;
     * @param usuarioSessao A Sessão do Usuário que está acessando o Sistema;
     * @return O próprio Formulário.
     */
    public PpaPlanoInvestimentosReportModel processa(PpaPlanoInvestimentosReportModel form, UsuarioSessao usuarioSessao) {
        form.setEsMensagens(validarRequisicao(form));

        // Invalid requests return before the session data, the database or the report are touched.
        if (form.getEsMensagens().contemErro()) {
            return form;
        }

        form.setReportPath(usuarioSessao.getPastaJasperPro());
        form.setNmOperadorLogado(usuarioSessao.getNome());
        form.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        // An entity chosen on the form wins; the session entity only fills the gap.
        if (form.getCodEntidade() == null) {
            form.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao con = new Conexao()) {
            PpaPlanoInvestimentosReportBO boPlano = new PpaPlanoInvestimentosReportBO(con);
            // process may return another instance. Everything below uses the returned form and
            // expects its collection to be non-null.
            form = (PpaPlanoInvestimentosReportModel) boPlano.process(form);
        }

        // An empty result yields an error and no attachment, so the report is only generated when
        // there is data.
        if (form.getCollection().isEmpty()) {
            form.getEsMensagens().adicionarNovoErro("Sem dados para processar.");
        } else {
            form.setAnexo(new Anexo(form.getNmArquivo(), JasperUtil.gerar(form)));
        }

        return form;
    }

    /**
     * O método <b>validarRequisicao</b> serve para validar os campos a serem
     * passados no Formulário, verificando se existe algum erro nesses campos.
     *
     * @param form O próprio Formulário.
     * @return Retorna as mensagens contendo os erros encontrados (caso existam).
     */
    private EsMensagens validarRequisicao(PpaPlanoInvestimentosReportModel form) {
        EsMensagens esMensagens = new EsMensagens();

        if (form.getIdPpa() == null) {
            esMensagens.adicionarNovoErro("Nenhuma base do plano plurianual foi selecionada.");
        }

        // Assumes the action-type selector is present, as obterFormulario sets it. A form without
        // it fails here instead of getting a message.
        if (form.getSeletorTipoAcao().getSelecionados().isEmpty()) {
            esMensagens.adicionarNovoErro("Nenhum tipo de ação foi selecionada.");
        }

        return esMensagens;
    }

    /**
     * O método <b>buscaTcePrEscopos</b> cria uma lista para exibir somente os
     * escopos:<br>
     * - Plano plurianual;<br>
     * - Plano municipal de Saúde;<br>
     * - Plano de ação dos direitos da criança e do adolescente.
     *
     * @return Retorna a lista do tipo Collection contendo os Escopos acima.
     */
    private Collection<Scp55TcePrEscopoModel> buscaTcePrEscopos() {
        // The offered scopes are fixed to these three IDs, and no other scope appears whatever the
        // database holds.
        Collection<Scp55TcePrEscopoModel> tcePrEscopos = new ArrayList<Scp55TcePrEscopoModel>();
        tcePrEscopos.add(new Scp55TcePrEscopoModel(1, "Plano PluriAnual"));
        tcePrEscopos.add(new Scp55TcePrEscopoModel(4, "Plano Municipal de Saúde"));
        tcePrEscopos.add(new Scp55TcePrEscopoModel(5, "Plano de Ação dos Direitos da Criança e do Adolescente"));
        return tcePrEscopos;
    }
}
