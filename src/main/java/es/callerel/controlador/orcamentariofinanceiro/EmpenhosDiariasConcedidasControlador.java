/*
 * Serves a report screen: obterFormulario fills the filter choices, getExerciciosValidos and
 * buscaFornecedor answer single-field lookups, and processa validates the filters, runs the report
 * business object and renders the result as an attachment. buscarDocumentoAnexoOuDocumentoDoLink
 * returns one stored attachment. Each public method opens its own Conexao in try-with-resources,
 * so no connection is shared between calls; only the model passed in and returned carries state
 * from step to step.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportBO;
import es.esportal.scp.business.demonstrativocontasbancarias.EmpenhosDiariasConcedidasReportModel;
import es.esportal.scp.business.demonstrativocontasbancarias.ExtratoFornecedorReportModel;
import es.scp55.model.Scp55LiquidacaoAnexoModel;
import es.sgpm.model.FornecedorModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class EmpenhosDiariasConcedidasControlador {

    /**
     * Filter lists are filled in stages: entities always, valid exercises once an entity is
     * chosen, and the buscarListaNaurezaDespesa list once both entity and exercise are set. A null
     * model is replaced by an empty one so the first load works.
     */
    public EmpenhosDiariasConcedidasReportModel obterFormulario(EmpenhosDiariasConcedidasReportModel model) {

        if (model == null) {
            model = new EmpenhosDiariasConcedidasReportModel();
        }
        
        try (Conexao conexao = new Conexao()) {
            EmpenhosDiariasConcedidasReportBO reportBO = new EmpenhosDiariasConcedidasReportBO(conexao);
            EntidadeBO entidadeBO = new EntidadeBO(conexao);

            model.setEntidades(entidadeBO.getEntidadesLicenciadas());

            if (model.getCodEntidade() != null) {
                model.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(model.getCodEntidade()));
                if (model.getExercicio() != null) {
                    model.setListaNaturezaDespesa(reportBO.buscarListaNaurezaDespesa(model));
                }
            }
        }

        return model;
    }

    /**
     * Loads one Scp55LiquidacaoAnexoModel by id and returns its file name with its bytes. When the
     * record has a link, the bytes are read from the file at that path; otherwise they come from
     * the record itself. A failed disk read propagates as IOException.
     */
    public Anexo buscarDocumentoAnexoOuDocumentoDoLink(Integer codIdAnexo) throws IOException {
        try (Conexao conexao = new Conexao()) {
            Scp55LiquidacaoAnexoModel documento = (Scp55LiquidacaoAnexoModel) conexao.buscar(Scp55LiquidacaoAnexoModel.class, codIdAnexo);
            byte[] bytes;
            
            if (documento.contemLink()) {
                Path paths = Paths.get(documento.getLink().trim());
                // The path is trimmed before the existence check, but the error message quotes the
                // link untrimmed.
                if (!Files.exists(paths)) {
                    throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
                }
                bytes = Files.readAllBytes(paths);
            } else {
                bytes = documento.getArquivo();
            }
            
            return new Anexo(documento.getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink(), bytes);
        }
    }

    public EmpenhosDiariasConcedidasReportModel processa(EmpenhosDiariasConcedidasReportModel model, UsuarioSessao usuarioSessao) {

        // Validation runs first and replaces any earlier messages; on error the model returns
        // before the session or the database is used.
        model.setEsMensagens(validarRequisicao(model));

        if (model.getEsMensagens().contemErro()) {
            return model;
        }
        model.setReportPath(usuarioSessao.getPastaJasper());
        model.setNmOperadorLogado(usuarioSessao.getNome());
        model.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if (model.getCodEntidade() == null) {
            model.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao()) {
            EmpenhosDiariasConcedidasReportBO reportBO = new EmpenhosDiariasConcedidasReportBO(conexao);
            // process returns the model used from here on, so it is reassigned; the connection
            // closes at the end of this block, before rendering.
            model = (EmpenhosDiariasConcedidasReportModel) reportBO.process(model);
        }
        
        // An empty result becomes an error message with no attachment; otherwise JasperUtil.gerar
        // receives only the model, and its bytes are stored under the model's file name.
        if (model.getEmpenhos().size() == 0) {
            model.getEsMensagens().adicionarNovoErro("Não houve concessão de diárias para o período selecionado.");
        } else {
            model.setAnexo(new Anexo(model.getNmArquivo(), JasperUtil.gerar(model)));
        }
        
        return model;
    }

    /**
     * Método utilizado na tela. Ao informar o CPF/CNPJ, busca no combo de fornecedores o fornecedor
     *
     * @param model
     * @return
     */
    public ExtratoFornecedorReportModel buscaFornecedor(ExtratoFornecedorReportModel model) {

        // When no supplier matches the document, the model comes back unchanged, so any earlier
        // supplier code and name remain.
        try (Conexao conexao = new Conexao()) {
            EmpenhosDiariasConcedidasReportBO reportBO = new EmpenhosDiariasConcedidasReportBO(conexao);
            FornecedorModel fornecedor = reportBO.buscaFornecedorPorDocumento(model.getNrDocumento());

            if (fornecedor != null) {
                model.setCodFornecedor(fornecedor.getCodFornecedor());
                model.setNmFornecedor(fornecedor.getPessoa().getNome());
            }
        }

        return model;
    }

    /**
     * Retorna os exercicios válidos parametrizados por entidade no controle do portal
     *
     * @param codEntidade
     * @return
     */
    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {

        try (Conexao conexao = new Conexao()) {
            List<Integer> list = new EntidadeBO(conexao).getExerciciosValidosPortal(codEntidade);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();

            // The blank first option leaves no exercise selected; each year is both value and
            // label, so [2019, 2020] yields blank, 2019, 2020.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (Integer exercicio : list) {
                opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
            }

            return opcoesParaSelect;
        }

    }

    private EsMensagens validarRequisicao(EmpenhosDiariasConcedidasReportModel model) {

        EsMensagens esMensagens = new EsMensagens();

        if (model.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (model.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        // Only one period error is reported, checked in order. With a non-zero exercise, both
        // dates must lie in that year: for exercise 2020, a start in 2020 and an end in 2021 fails
        // on the end year.
        if (model.getPeriodo() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Período de Empenho");
        } else if (!model.getPeriodo().ehPeriodoValido()) {
            esMensagens.adicionarNovoErro("Período de Empenho inválido.");
        } else if (!TreatNull.getInteger(model.getExercicio()).equals(0) && (!TreatDate.getYear(model.getPeriodo().getDtInicio()).equals(model.getExercicio()) || !TreatDate.getYear(model.getPeriodo().getDtFinal()).equals(model.getExercicio()))) {
            esMensagens.adicionarNovoErro("O período deve ser dentro do exercício selecionado.");
        }
        
        return esMensagens;
    }
}
