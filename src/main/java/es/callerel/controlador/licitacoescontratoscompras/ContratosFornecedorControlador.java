/*
 * Backs the supplier contracts report screen. obterFormulario fills the select options: licensed
 * entities and the valid years for the form's entity. processa validates the request, copies
 * report settings from the user session, runs ContratosFornecedorReportBO and then either adds a
 * "no data" error or attaches the generated Jasper report. getExerciciosValidos rebuilds the year
 * options when the entity changes, and buscaFornecedor resolves a supplier from a document number.
 * Each method that reaches the database opens its own Conexao in try-with-resources, so the
 * connection is closed before the method returns.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoReportModel;
import es.esportal.scp.business.licitacoescontratoscompras.ContratosFornecedorReportBO;
import es.sgpm.model.FornecedorModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.List;

public class ContratosFornecedorControlador {

    /**
     * A null argument is replaced with an empty model. Valid years are looked up with the form's
     * codEntidade exactly as it stands, which may still be null on the first load.
     */
    public ContratoReportModel obterFormulario(ContratoReportModel formulario) {
        if (formulario == null) {
            formulario = new ContratoReportModel();
        }

        try (Conexao conexao = new Conexao()) {
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal( formulario.getCodEntidade() ));
        }

        return formulario;
    }

    public ContratoReportModel processa(ContratoReportModel formulario, UsuarioSessao usuarioSessao) {
        // The messages are rebuilt on every call, so errors from an earlier submission do not
        // carry over.
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }
        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());

        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());
        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }


        try (Conexao conexao = new Conexao()) {
            ContratosFornecedorReportBO reportBO = new ContratosFornecedorReportBO(conexao);
            // The business object returns the filled model, which is cast back and replaces the
            // local reference. The connection is closed before the Jasper step below, which works
            // only from the model.
            formulario = (ContratoReportModel) reportBO.process(formulario);
        }

        // An empty result produces an error message and no attachment. Otherwise the report bytes
        // are generated from the filled model and named with getNmArquivo.
        if (formulario.getContratoCollection().isEmpty()) {
            formulario.getEsMensagens().adicionarNovoErro("Sem dados para processar.");
        } else {
            formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
        }
        return formulario;
    }

    /**
     * Entity is the only required field, and a missing one adds a not-null error labelled
     * "Entidade".
     */
    public EsMensagens validarRequisicao(ContratoReportModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if( formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo( "Entidade");
        }
        return esMensagens;
    }

    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {
        try (Conexao conexao = new Conexao()) {

            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            // A blank first option lets the select start with no year chosen. Each year is both
            // value and label, so two valid years give three options.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            EntidadeBO bo = new EntidadeBO(conexao);
            for (Integer exercicio : bo.getExerciciosValidosPortal(codEntidade)) {
                opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
            }

            return opcoesParaSelect;
        }
    }

    public ContratoReportModel buscaFornecedor(ContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            ContratosFornecedorReportBO bo = new ContratosFornecedorReportBO(conexao);
            // When no supplier matches the document, the form comes back unchanged and keeps any
            // supplier code and name it already had.
            FornecedorModel fornecedor = bo.buscaFornecedorPorDocumento(formulario.getNrDocumento());
            if( fornecedor != null ) {
                formulario.setCodFornecedor( fornecedor.getCodFornecedor() );
                formulario.setNmFornecedor( fornecedor.getPessoa().getNome() );
            }
        }
        return formulario;
    }
}
