/*
 * Serves the voluntary transfers, contracts and partnerships screen: it fills the form's choice
 * lists, lists and details records, and returns a published attachment as an Anexo. Each public
 * method opens its own Conexao in try-with-resources, builds the business object on it, and closes
 * the connection before returning. obterFormulario runs the version check first, then fills
 * entity, year, instrument and resource-origin choices, then organs and units through buscarOrgaos
 * and buscarUnidades. The attachment's bytes come from the file named by its link when that link
 * is non-blank, otherwise from the stored content.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.demonstrativocontasbancarias.TransfVolunContratosParceriasBO;
import es.esportal.scp.business.demonstrativocontasbancarias.TransfVolunContratosParceriasDetalheModelView;
import es.esportal.scp.business.demonstrativocontasbancarias.TransfVolunContratosParceriasReportModel;
import es.scp55.model.Scp55SubvencaoSocialAnexoModel;
import es.sgpm.types.TpOrigemRecursoType;
import es.sgpm.types.TpTransferenciaSubvencaoType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class TransfVolunContratosParceriasControlador {

        /**
         * A null form is replaced by a new one, so callers always get a model back. The version
         * check runs before any lookup, so if it throws, none of the lists are filled.
         */
        public TransfVolunContratosParceriasReportModel obterFormulario(TransfVolunContratosParceriasReportModel formulario) {

                if (formulario == null) {
                        formulario = new TransfVolunContratosParceriasReportModel();
                }

                try (Conexao conn = new Conexao()) {

                        new VersaoScp55BO(conn).mostrarMsgExceptionVersaoInferior(964);
                        EntidadeBO entidadeBO = new EntidadeBO(conn);

                        formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
                        formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());

                        formulario.setTiposInstrumentos(TpTransferenciaSubvencaoType.getOpcoes());
                        formulario.setTiposOrigemRecurso(TpOrigemRecursoType.getOpcoes());

                        // The entity name is looked up only when an entity code is already set;
                        // otherwise dsEntidade keeps its previous value.
                        if (formulario.getCodEntidade() != null) {
                                formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
                        }

                        // buscarOrgaos and buscarUnidades each open their own Conexao while this
                        // method's connection is still open, so up to three connections are held
                        // at once here.
                        formulario.setOrgaos(buscarOrgaos(formulario));

                        formulario.setUnidades(buscarUnidades(formulario));
                }

                return formulario;
        }

        /**
         * Units depend on the chosen organ: with no idOrgao the result is an empty list, not null,
         * and no query is run.
         */
        public List<OpcaoParaSelect> buscarUnidades(TransfVolunContratosParceriasReportModel formulario) {
                try (Conexao conexao = new Conexao();) {
                        List<OpcaoParaSelect> unidades = new ArrayList<>();
                        if (formulario.getIdOrgao() != null) {
                                unidades = new TransfVolunContratosParceriasBO(conexao)
                                                .buscarUnidades(formulario.getIdOrgao());
                        }
                        return unidades;
                }
        }

        public List<OpcaoParaSelect> buscarOrgaos(TransfVolunContratosParceriasReportModel formulario) {
                try (Conexao conexao = new Conexao();) {
                        return new TransfVolunContratosParceriasBO(conexao).buscarOrgaos(formulario);
                }
        }

        public TransfVolunContratosParceriasReportModel listaTransfVolunContratosParcerias(
                        TransfVolunContratosParceriasReportModel formulario) {

                // Any messages already on the form are discarded by installing a fresh EsMensagens
                // before the error check.
                formulario.setEsMensagens(new EsMensagens());

                if (formulario.getEsMensagens().contemErro()) {
                        return formulario;
                }

                try (Conexao conexao = new Conexao();) {
                        formulario.setCollection(new TransfVolunContratosParceriasBO(conexao)
                                        .getTransfVolunContratosParcerias(formulario));
                }

                return formulario;

        }

        /**
         * Delegates entirely to the business object; the connection closes as soon as the detail
         * view is returned.
         */
        public TransfVolunContratosParceriasDetalheModelView detalhar(
                        TransfVolunContratosParceriasReportModel formulario) {

                try (Conexao conexao = new Conexao();) {

                        return new TransfVolunContratosParceriasBO(conexao).detalhar(formulario);

                }

        }

        /**
         * Throws ExceptionBusiness when no published attachment matches idAnexo or when a linked
         * file is missing; IOException can still come from reading the file.
         */
        public Anexo buscarAnexoDoBancoOuDoLink(TransfVolunContratosParceriasReportModel formulario) throws IOException {

                try (Conexao conn = new Conexao();) {

                        Scp55SubvencaoSocialAnexoModel documento = exigirPublicado(new TransfVolunContratosParceriasBO(conn)
                                        .buscarSubvencaoAnexoPublicadoPorId(formulario.getIdAnexo()));

                        byte[] bytes;
                        // A link counts only if it is non-blank after trimming, and the trimmed
                        // value is used as the path; for example, a link of " /docs/a.pdf " is
                        // read from "/docs/a.pdf".
                        if (documento.getLink() != null && !documento.getLink().trim().isEmpty()) {
                                Path caminho = Paths.get(documento.getLink().trim());
                                if (!Files.exists(caminho)) {
                                        // The message shows the link as stored, untrimmed.
                                        throw new ExceptionBusiness(
                                                        "Não foi possível ler o arquivo do link : "
                                                                        + documento.getLink());
                                }
                                // The whole file is loaded into memory in one call.
                                bytes = Files.readAllBytes(caminho);
                        } else {
                                bytes = documento.getArquivo();
                        }

                        return new Anexo(
                                        documento.getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink(),
                                        bytes);
                }
        }

        /**
         * Turns a missing lookup result into a business error, so the caller can dereference the
         * document without a null check.
         */
        static Scp55SubvencaoSocialAnexoModel exigirPublicado(Scp55SubvencaoSocialAnexoModel documento) {
                if (documento == null) {
                        throw new ExceptionBusiness("Anexo não disponível para consulta.");
                }
                return documento;
        }

}
