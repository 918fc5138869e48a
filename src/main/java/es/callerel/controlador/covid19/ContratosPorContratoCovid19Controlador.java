/*
 * Serves a report of COVID-19 contracts, one contract at a time. Each public method opens its own
 * Conexao in try-with-resources and builds a business object on it. It then either fills the
 * shared form model or returns an Anexo, and the connection closes before the method returns or
 * throws. The controller keeps no state between calls. The form model carries the filters and
 * results from one call to the next, and most methods hand back the model the business object
 * returns.
 */
package es.callerel.controlador.covid19;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.covid19.contrato.ContratoAnexoCovid19ModelView;
import es.esportal.scp.business.covid19.contrato.ContratoDocumentoCovid19ModelView;
import es.esportal.scp.business.covid19.contrato.ContratoPorContratoCovid19ReportBO;
import es.esportal.scp.business.covid19.contrato.ContratoPorContratoCovid19ReportModel;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoReportBO;
import es.scp55.model.AedDocumentoPdfModel;
import es.sgpm.model.TipoLicitacaoType;
import es.slc.types.TpExercicioContratoType;
import es.callerel.utils.FileAnexoBO;
import es.callerel.utils.NormalizadorPaginaRtf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContratosPorContratoCovid19Controlador {

    /**
     * A null form is replaced by a new model. The version check runs before any option is loaded,
     * so if it throws, no select list is filled.
     */
    public ContratoPorContratoCovid19ReportModel obterFormulario(ContratoPorContratoCovid19ReportModel formulario) {
        if (formulario == null)
            formulario = new ContratoPorContratoCovid19ReportModel();
        try (final Conexao conexao = new Conexao()) {
            new VersaoScp55BO(conexao).mostrarMsgExceptionVersaoInferior(1020);
            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadasOpcaoParaSelect());
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());
            // Only the two listed licitação types, direct purchase and no licitação, are left out
            // of the licitação type select.
            formulario.setTipoLicitacaoCollection(
                    TipoLicitacaoType.getComoOpcaoParaSelectExceto(Arrays.asList(TipoLicitacaoType.COMPRA_DIRETA, TipoLicitacaoType.SEM_LICITACAO)));
            formulario.setTipoFiltroExercicio(TpExercicioContratoType.getOpcoesParaSelect());
        }
        return formulario;
    }

    /**
     * Validation messages are always stored on the form. When getOrigemLicitacao is true, the
     * query runs even if Entidade or Exercício is missing. Otherwise any error returns the form
     * without opening a connection.
     */
    public ContratoPorContratoCovid19ReportModel listaContratos(ContratoPorContratoCovid19ReportModel formulario) {
        formulario.setEsMensagens(validarRequisicao(formulario));
        if (formulario.getOrigemLicitacao())
            ;
        else if (formulario.getEsMensagens().contemErro())
            return formulario;

        try (final Conexao conexao = new Conexao()) {
            ContratoPorContratoCovid19ReportBO reportBO = new ContratoPorContratoCovid19ReportBO(conexao);
            // The business object returns the form, which replaces the local reference, so callers
            // must use the returned model.
            formulario = reportBO.getContratosPorContrato(formulario);
        }
        return formulario;
    }

    public ContratoPorContratoCovid19ReportModel listaContratoAditivos(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            ContratoPorContratoCovid19ReportBO reportBO = new ContratoPorContratoCovid19ReportBO(conexao);
            formulario = reportBO.getContratoAditivos(formulario);
        }
        return formulario;
    }

    /**
     * A missing document becomes an ExceptionBusiness rather than a null Anexo. The stored name
     * and bytes go through NormalizadorPaginaRtf.anexoDoEditor to build the result.
     */
    public Anexo buscaDocumento(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            ContratoDocumentoCovid19ModelView documento = new ContratoPorContratoCovid19ReportBO(conexao).buscaBytesDocumento(formulario);
            if (documento == null)
                throw new ExceptionBusiness("Documento não encontrado.");
            return NormalizadorPaginaRtf.anexoDoEditor(documento.getNmContratoDocumento(), documento.getBytes());
        }
    }

    /**
     * Same flow as buscaDocumento, but the bytes come from the ato lookup.
     */
    public Anexo buscaDocumentoAto(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            ContratoDocumentoCovid19ModelView documento = new ContratoPorContratoCovid19ReportBO(conexao).buscaBytesDocumentoAto(formulario);
            if (documento == null)
                throw new ExceptionBusiness("Documento não encontrado.");
            return NormalizadorPaginaRtf.anexoDoEditor(documento.getNmContratoDocumento(), documento.getBytes());
        }
    }

    /**
     * The attachment is chosen by getIdContratoAnexo. A non-blank link wins over the stored bytes:
     * a link of "  " trims to empty, so getArquivo is used instead.
     */
    public Anexo buscaAnexoDoBancoOuDoLink(ContratoPorContratoCovid19ReportModel formulario)
            throws IOException {
        try (final Conexao conexao = new Conexao()) {
            ContratoAnexoCovid19ModelView documento = new ContratoPorContratoCovid19ReportBO(conexao)
                    .getAnexoPorId(formulario.getIdContratoAnexo());
            byte[] bytes;
            if (documento.getLink() != null && !documento.getLink().trim().isEmpty()) {
                // The trimmed link is read as a local file path, so surrounding spaces in the
                // stored link do not break the lookup.
                Path caminho = Paths.get(documento.getLink().trim());
                // The error message shows the link as stored, untrimmed.
                if (!Files.exists(caminho))
                    throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
                bytes = Files.readAllBytes(caminho);
            } else
                bytes = documento.getArquivo();
            return new Anexo(documento.getNmContratoAnexo(), bytes);
        }
    }

    /**
     * Mirrors buscaAnexoDoBancoOuDoLink, but looks the attachment up by getIdContratoAnexoAto
     * through getAnexoAtoPorId.
     */
    public Anexo buscaAnexoAtoDoBancoOuDoLink(ContratoPorContratoCovid19ReportModel formulario)
            throws IOException {
        try (final Conexao conexao = new Conexao()) {
            ContratoAnexoCovid19ModelView documento = new ContratoPorContratoCovid19ReportBO(conexao)
                    .getAnexoAtoPorId(formulario.getIdContratoAnexoAto());
            byte[] bytes;
            if (documento.getLink() != null && !documento.getLink().trim().isEmpty()) {
                Path caminho = Paths.get(documento.getLink().trim());
                if (!Files.exists(caminho))
                    throw new ExceptionBusiness("Não foi possível ler o arquivo do link : " + documento.getLink());
                bytes = Files.readAllBytes(caminho);
            } else
                bytes = documento.getArquivo();
            return new Anexo(documento.getNmContratoAnexo(), bytes);
        }
    }

    /**
     * Each check adds its own not-null error, so a form missing both Entidade and Exercício
     * reports two errors.
     */
    public EsMensagens validarRequisicao(ContratoPorContratoCovid19ReportModel formulario) {
        EsMensagens esMensagens = new EsMensagens();
        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (formulario.getExercicio() == null)
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        return esMensagens;
    }

    /**
     * The business object's list is cast through a raw List to List<Integer>, and the warning is
     * suppressed for that cast.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {
        try (final Conexao conexao = new Conexao()) {
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            // A leading ("", "") option lets the select start with no year chosen. For years 2020
            // and 2021 the list holds three options.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));
            for (Integer exercicio : (List<Integer>) (List) new EntidadeBO(conexao).getExerciciosValidosPortal(codEntidade))
                opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
            return opcoesParaSelect;
        }
    }

    /**
     * Unlike the other loaders, this keeps the same form instance and only sets its item list.
     */
    public ContratoPorContratoCovid19ReportModel adicionarItens(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            ContratoPorContratoCovid19ReportBO reportBO = new ContratoPorContratoCovid19ReportBO(conexao);
            formulario.setItensContrato(reportBO.itensContrato(formulario));
        }
        return formulario;
    }

    /**
     * The returned form replaces the caller's, as in listaContratos.
     */
    public ContratoPorContratoCovid19ReportModel adicionarResponsaveis(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            ContratoPorContratoCovid19ReportBO reportBO = new ContratoPorContratoCovid19ReportBO(conexao);
            formulario = reportBO.buscarResponsaveis(formulario);
        }
        return formulario;
    }

    /**
     * The note is looked up by getIdContrato. A missing record or a missing document body both
     * give the same business error.
     */
    public Anexo buscaNotaContratoAed(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            FileAnexoBO fileAnexoBO = new FileAnexoBO();
            AedDocumentoPdfModel doc = new ContratoReportBO(conexao).getDocumentoAedPorIdContrato(formulario.getIdContrato());
            if (doc == null || doc.getDocumento() == null) {
                throw new ExceptionBusiness("Não existe Nota para esse contrato.");
            }
            // The stored document is zipped. It is unzipped before it is wrapped in the Anexo
            // under its stored name.
            final byte[] bytes = fileAnexoBO.unZipBytes(doc.getDocumento());
            return new Anexo(doc.getNome(), bytes);
        }
    }

    public Anexo buscaNotaContratoAditivoAed(ContratoPorContratoCovid19ReportModel formulario) {
        try (final Conexao conexao = new Conexao()) {
            FileAnexoBO fileAnexoBO = new FileAnexoBO();
            // The aditivo note is also looked up by getIdContrato, but through the ato query. It
            // shares the error text and the unzip step with buscaNotaContratoAed.
            AedDocumentoPdfModel doc = new ContratoReportBO(conexao).getDocumentoAedContratoAtoPorIdContrato(formulario.getIdContrato());
            if (doc == null || doc.getDocumento() == null) {
                throw new ExceptionBusiness("Não existe Nota para esse contrato.");
            }
            final byte[] bytes = fileAnexoBO.unZipBytes(doc.getDocumento());
            return new Anexo(doc.getNome(), bytes);
        }
    }
}
