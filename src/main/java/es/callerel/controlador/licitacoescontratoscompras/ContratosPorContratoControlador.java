/*
 * Backs the per-contract report screen. obterFormulario runs a version check and then fills
 * entities, years, bid types and year-filter types. listaContratos validates the filters and
 * queries contracts through ContratoPorContratoReportBO, while aditivos and responsáveis are
 * loaded on separate calls. The download methods return an Anexo: editor documents pass through
 * NormalizadorPaginaRtf, attachments come from a file-system link or stored bytes, and AED notes
 * are unzipped. Each database method opens and closes its own Conexao, and a missing document is
 * reported as an ExceptionBusiness.
 */
package es.callerel.controlador.licitacoescontratoscompras;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoAnexoModelView;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoDocumentoModelView;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoPorContratoReportBO;
import es.esportal.scp.business.licitacoescontratoscompras.ContratoPorContratoReportModel;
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

public class ContratosPorContratoControlador {

    public ContratoPorContratoReportModel obterFormulario(ContratoPorContratoReportModel formulario) {
        if (formulario == null) {
            formulario = new ContratoPorContratoReportModel();
        }

        try (Conexao conexao = new Conexao()) {

            // The version check runs before any option is loaded. If it throws, the form is not
            // filled, and the try still closes the connection.
            new VersaoScp55BO( conexao ).mostrarMsgExceptionVersaoInferior(1020);

            EntidadeBO entidadeBO = new EntidadeBO(conexao);
            formulario.setEntidades(entidadeBO.getEntidadesLicenciadasOpcaoParaSelect());
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal(formulario.getCodEntidade()));
            // Bid-type options include every TipoLicitacaoType except COMPRA_DIRETA and
            // SEM_LICITACAO.
            formulario.setTipoLicitacaoCollection(TipoLicitacaoType.getComoOpcaoParaSelectExceto(Arrays.asList(TipoLicitacaoType.COMPRA_DIRETA, TipoLicitacaoType.SEM_LICITACAO)));

            formulario.setTipoFiltroExercicio(TpExercicioContratoType.getTodasOpcoesParaSelect());
        }

        return formulario;
    }

    public ContratoPorContratoReportModel listaContratos(ContratoPorContratoReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));
        // Validation errors stop the search only when getOrigemLicitacao is false. When the
        // request comes from the licitação side, the query runs anyway, and the messages were
        // already set on the form beforehand.
        if (!formulario.getOrigemLicitacao() && formulario.getEsMensagens().contemErro()) {
            return formulario;
        }


        try (Conexao conexao = new Conexao()) {

            ContratoPorContratoReportBO reportBO = new ContratoPorContratoReportBO(conexao);
            formulario = reportBO.getContratosPorContrato(formulario);
        }
        return formulario;
    }

    public ContratoPorContratoReportModel listaContratoAditivos(ContratoPorContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            ContratoPorContratoReportBO reportBO = new ContratoPorContratoReportBO(conexao);
            formulario = reportBO.getContratoAditivos(formulario);
        }
        return formulario;
    }

    /**
     * A null result from buscaBytesDocumento becomes a business error. Otherwise, the stored name
     * and bytes go to NormalizadorPaginaRtf.anexoDoEditor, which builds the returned Anexo.
     */
    public Anexo buscaDocumento(ContratoPorContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            ContratoPorContratoReportBO reportBO = new ContratoPorContratoReportBO(conexao);
            ContratoDocumentoModelView contratoDocumento = reportBO.buscaBytesDocumento(formulario);
            if (contratoDocumento == null) {
                throw new ExceptionBusiness("Documento não encontrado.");
            } else {
                return NormalizadorPaginaRtf.anexoDoEditor( contratoDocumento.getNmContratoDocumento(), contratoDocumento.getBytes());
            }
        }
    }

    /**
     * Follows the same path as buscaDocumento, but the bytes come from buscaBytesDocumentoAto.
     */
    public Anexo buscaDocumentoAto(ContratoPorContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            ContratoPorContratoReportBO reportBO = new ContratoPorContratoReportBO(conexao);
            ContratoDocumentoModelView contratoDocumento = reportBO.buscaBytesDocumentoAto(formulario);
            if (contratoDocumento == null) {
                throw new ExceptionBusiness("Documento não encontrado.");
            } else {
                return NormalizadorPaginaRtf.anexoDoEditor( contratoDocumento.getNmContratoDocumento(), contratoDocumento.getBytes());
            }
        }
    }

    public Anexo buscaAnexoDoBancoOuDoLink(ContratoPorContratoReportModel formulario) throws IOException {
        try (Conexao conexao = new Conexao()) {
            ContratoPorContratoReportBO reportBO = new ContratoPorContratoReportBO(conexao);
            ContratoAnexoModelView contratoAnexo = reportBO.getAnexoPorId(formulario.getIdContratoAnexo());
            byte[] data = null;
            // A link counts only if it is non-blank after trimming; a link of only spaces falls
            // through to the stored bytes. A real link takes priority over getArquivo even when
            // stored bytes exist.
            if (contratoAnexo.getLink() != null && !contratoAnexo.getLink().trim().isEmpty()) {
                // The trimmed link is read as a local path on the server's file system. When the
                // path does not exist, the error message shows the link untrimmed.
                Path path = Paths.get(contratoAnexo.getLink().trim());
                if (Files.exists(path)) {
                    data = Files.readAllBytes(path);
                } else {
                    throw new ExceptionBusiness( "Não foi possível ler o arquivo do link : " + contratoAnexo.getLink() );
                }
            } else {
                data = contratoAnexo.getArquivo();
            }
            return new Anexo( contratoAnexo.getNmContratoAnexo(), data);
        }
    }

    public Anexo buscaAnexoAtoDoBancoOuDoLink(ContratoPorContratoReportModel formulario) throws IOException {
        try (Conexao conexao = new Conexao()) {
            ContratoPorContratoReportBO reportBO = new ContratoPorContratoReportBO(conexao);
            // Resolves the attachment like buscaAnexoDoBancoOuDoLink, but looks the record up by
            // getIdContratoAnexoAto. The file name still comes from getNmContratoAnexo.
            ContratoAnexoModelView contratoAnexo = reportBO.getAnexoAtoPorId(formulario.getIdContratoAnexoAto());
            byte[] data = null;
            if (contratoAnexo.getLink() != null && !contratoAnexo.getLink().trim().isEmpty()) {
                Path path = Paths.get(contratoAnexo.getLink().trim());
                if (Files.exists(path)) {
                    data = Files.readAllBytes(path);
                } else {
                    throw new ExceptionBusiness( "Não foi possível ler o arquivo do link : " + contratoAnexo.getLink() );
                }

            } else {
                data = contratoAnexo.getArquivo();
            }
            return new Anexo( contratoAnexo.getNmContratoAnexo(), data);
        }
    }

    public EsMensagens validarRequisicao(ContratoPorContratoReportModel formulario) {
        // Checks do not stop at the first failure, so one request can return several messages at
        // once.
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }
        if (formulario.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        // validacao diferenca de exercicio
        if (formulario.getExercicio() != null && formulario.getInicioVigencia() != null && TreatDate.getYear(formulario.getInicioVigencia()).intValue() < formulario.getExercicio()) {
            esMensagens.adicionarNovoErro("A data início da vigência deve pertencer ao mesmo exercício ou a um exercício posterior.");
        }
        if (formulario.getExercicio() != null && formulario.getAteInicioVigencia() != null && TreatDate.getYear(formulario.getAteInicioVigencia()).intValue() < formulario.getExercicio()) {
            esMensagens.adicionarNovoErro("A data até início da vigência deve pertencer ao mesmo exercício ou a um exercício posterior.");
        }
        if (formulario.getExercicio() != null && formulario.getFimVigencia() != null && TreatDate.getYear(formulario.getFimVigencia()).intValue() < formulario.getExercicio()) {
            esMensagens.adicionarNovoErro("A data fim de vigência deve pertencer ao mesmo exercício ou a um exercício posterior.");
        }
        if (formulario.getExercicio() != null && formulario.getAteFimVigencia() != null && TreatDate.getYear(formulario.getAteFimVigencia()).intValue() < formulario.getExercicio()) {
            esMensagens.adicionarNovoErro("A data até fim de vigência deve pertencer ao mesmo exercício ou a um exercício posterior.");
        }

        // validacao da ordem entre as datas de cada intervalo
        if (formulario.getInicioVigencia() != null && formulario.getAteInicioVigencia() != null && formulario.getInicioVigencia().compareTo(formulario.getAteInicioVigencia()) > 0) {
            esMensagens.adicionarNovoErro("A data até início da vigência deve ser igual ou posterior à data inicial.");
        }
        if (formulario.getFimVigencia() != null && formulario.getAteFimVigencia() != null && formulario.getFimVigencia().compareTo(formulario.getAteFimVigencia()) > 0) {
            esMensagens.adicionarNovoErro("A data até fim da vigência deve ser igual ou posterior à data fim.");
        }

        return esMensagens;
    }

    public List<OpcaoParaSelect> getExerciciosValidos(Integer codEntidade) {
        try (Conexao conexao = new Conexao()) {

            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            // Same blank-first year list as on the supplier screen: one empty option followed by
            // one option per valid year, with the year as both value and label.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            EntidadeBO bo = new EntidadeBO(conexao);
            for (Integer exercicio : bo.getExerciciosValidosPortal(codEntidade)) {
                opcoesParaSelect.add(new OpcaoParaSelect(exercicio, exercicio));
            }

            return opcoesParaSelect;
        }
    }

    public ContratoPorContratoReportModel adicionarResponsaveis(ContratoPorContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            ContratoPorContratoReportBO bo = new ContratoPorContratoReportBO(conexao);
            // The business object returns the model with the responsáveis added, and it replaces
            // the caller's reference.
            formulario = bo.buscarResponsaveis(formulario);
        }
        return formulario;
    }

    public Anexo buscaNotaContratoAed(ContratoPorContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            FileAnexoBO fileAnexoBO = new FileAnexoBO();
            AedDocumentoPdfModel doc = new ContratoReportBO(conexao).getDocumentoAedPorIdContrato(formulario.getIdContrato());
            // A missing record and a record with no document content give the same message.
            if (doc == null || doc.getDocumento() == null) {
                throw new ExceptionBusiness("Não existe Nota para esse contrato.");
            }
            // The AED document is stored compressed, so it is unzipped before being returned under
            // its stored name.
            byte[] data = fileAnexoBO.unZipBytes(doc.getDocumento());
            return new Anexo(doc.getNome(), data);
        }
    }

    public Anexo buscaNotaContratoAditivoAed(ContratoPorContratoReportModel formulario) {
        try (Conexao conexao = new Conexao()) {
            FileAnexoBO fileAnexoBO = new FileAnexoBO();
            // Same flow as buscaNotaContratoAed, but this fetches the aditivo (ato) note, still
            // keyed by getIdContrato and with the same error message.
            AedDocumentoPdfModel doc = new ContratoReportBO(conexao).getDocumentoAedContratoAtoPorIdContrato(formulario.getIdContrato());
            if (doc == null || doc.getDocumento() == null) {
                throw new ExceptionBusiness("Não existe Nota para esse contrato.");
            }
            byte[] data = fileAnexoBO.unZipBytes(doc.getDocumento());
            return new Anexo(doc.getNome(), data);
        }
    }

}
