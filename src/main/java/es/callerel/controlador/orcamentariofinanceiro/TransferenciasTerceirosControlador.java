/*
 * Serves the third-party transfers screens: it fills the filter form, lists transfers by year,
 * entity, subsidy, month, day or exact date, lists and downloads a subsidy's published
 * attachments, and generates the report file. Most listings first run validarRequisicao (entity
 * and year required), add any extra required fields, and return the form with its messages and
 * without querying when an error is present. The year listing runs no validation. Each method
 * opens its own Conexao for its queries, and attachment download delegates to
 * TransfVolunContratosParceriasControlador, which opens a separate connection. processa takes
 * report path, operator name, logo and default entity from the user session before generating the
 * report through JasperUtil.
 */
package es.callerel.controlador.orcamentariofinanceiro;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.common.business.VersaoScp55BO;
import es.esportal.scp.business.demonstrativocontasbancarias.AnexoModelView;
import es.esportal.scp.business.demonstrativocontasbancarias.TransfVolunContratosParceriasBO;
import es.esportal.scp.business.demonstrativocontasbancarias.TransfVolunContratosParceriasReportModel;
import es.esportal.scp.business.demonstrativocontasbancarias.TransferenciaTerceiroBO;
import es.esportal.scp.business.demonstrativocontasbancarias.TransferenciaTerceiroModelView;
import es.esportal.scp.business.demonstrativocontasbancarias.TransferenciaTerceiroReportModel;
import es.scp55.model.Scp55SubvencaoSocialModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TransferenciasTerceirosControlador {

    /**
     * Same setup as the voluntary transfers form, but without organ, unit, instrument or origin
     * choices.
     */
    public TransferenciaTerceiroReportModel obterFormulario(TransferenciaTerceiroReportModel formulario) {

        if (formulario == null) {
            formulario = new TransferenciaTerceiroReportModel();
        }

        try (Conexao conn = new Conexao()) {

            new VersaoScp55BO(conn).mostrarMsgExceptionVersaoInferior(964);
            EntidadeBO entidadeBO = new EntidadeBO(conn);

            formulario.setEntidades(entidadeBO.getEntidadesLicenciadas());
            formulario.setExerciciosValidos(entidadeBO.getExerciciosValidosPortal());

            if (formulario.getCodEntidade() != null) {
                formulario.setDsEntidade(entidadeBO.getEntidade(formulario.getCodEntidade()).getNome());
            }
        }

        return formulario;
    }

    /**
     * No validation here: a null year merges both query sets, results from 2013 onward first and
     * then those before 2013. A given year picks one set; for example, 2012 runs only the pre-2013
     * query, and 2013 runs only the 2013-onward query.
     */
    public TransferenciaTerceiroReportModel listaTransferenciasTerceirosPorAno(
            TransferenciaTerceiroReportModel formulario) {

        List<TransferenciaTerceiroModelView> transferenciasTerceiro = new ArrayList<>();
        TransferenciaTerceiroBO transferenciaTerceiroBO;

        try (Conexao conexao = new Conexao();) {
            transferenciaTerceiroBO = new TransferenciaTerceiroBO(conexao);

            if (formulario.getExercicio() == null) {
                transferenciasTerceiro.addAll(transferenciaTerceiroBO.getTransferenciaTerceiro2013EmDiante(formulario));
                transferenciasTerceiro.addAll(transferenciaTerceiroBO.getTransferenciaTerceiroAntesDe2013(formulario));
            } else {
                if (formulario.getExercicio() < 2013) {
                    transferenciasTerceiro.addAll(transferenciaTerceiroBO.getTransferenciaTerceiroAntesDe2013(formulario));
                } else {
                    transferenciasTerceiro.addAll(transferenciaTerceiroBO.getTransferenciaTerceiro2013EmDiante(formulario));
                }
            }

            formulario.setCollection(transferenciasTerceiro);
        }
        return formulario;
    }

    public TransferenciaTerceiroReportModel listaTransferenciasTerceirosPorEntidade(
            TransferenciaTerceiroReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao();) {
            formulario.setCollection(new TransferenciaTerceiroBO(conexao).getTransferenciaTerceiroEntidade(formulario));
        }

        return formulario;
    }

    public TransferenciaTerceiroReportModel listaTransferenciasTerceirosPorSubvencao(
            TransferenciaTerceiroReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao();) {
            TransferenciaTerceiroBO reportBO = new TransferenciaTerceiroBO(conexao);
            formulario.setCollection(reportBO.getTransferenciaTerceiroSubvencao(formulario));
            // The beneficiary description is read with the same business object after the
            // collection, so both queries use one connection.
            formulario.setDsSubvencao(reportBO.getDsBeneficiaria(formulario));
        }

        return formulario;
    }

    public TransferenciaTerceiroReportModel listaAnexosSubvencao(
            TransferenciaTerceiroReportModel formulario) {

        if (formulario == null) {
            formulario = new TransferenciaTerceiroReportModel();
        }

        formulario.setEsMensagens(validarRequisicaoAnexos(formulario));
        // The attachment list is reset to empty before any early return, so on validation errors
        // or years before 2013 the caller gets an empty list rather than stale entries.
        formulario.setAnexos(new ArrayList<>());

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        // The year is non-null at this point because a null year adds an error and returns above.
        // Years before 2013 yield no attachments and open no connection.
        if (formulario.getExercicio() < 2013) {
            return formulario;
        }

        try (Conexao conexao = new Conexao();) {
            TransferenciaTerceiroBO reportBO = new TransferenciaTerceiroBO(conexao);
            TransfVolunContratosParceriasBO anexoBO = new TransfVolunContratosParceriasBO(conexao);
            List<AnexoModelView> anexos = new ArrayList<>();
            Collection<Scp55SubvencaoSocialModel> subvencoes = reportBO.getScp55SubvencaoSocialList(formulario);

            // Attachments are gathered for each subsidy returned for the form, using a second
            // business object on the same connection.
            for (Scp55SubvencaoSocialModel subvencao : subvencoes) {
                anexos.addAll(anexoBO.buscarAnexosPublicadosPorIdSubvencao(subvencao.getIdSubvencao()));
            }

            formulario.setAnexos(anexos);

            // The description is fetched only when at least one subsidy was found.
            if (!subvencoes.isEmpty()) {
                formulario.setDsSubvencao(reportBO.getDsBeneficiaria(formulario));
            }
        }

        return formulario;
    }

    /**
     * A null form or a missing idAnexo fails immediately. Otherwise only the id is copied into the
     * other controller's form type, and its database-or-link rules decide where the bytes come
     * from.
     */
    public Anexo buscarAnexoSubvencao(TransferenciaTerceiroReportModel formulario) throws IOException {

        if (formulario == null || formulario.getIdAnexo() == null) {
            throw new ExceptionBusiness("Anexo não disponível para consulta.");
        }

        TransfVolunContratosParceriasReportModel anexoFormulario = new TransfVolunContratosParceriasReportModel();
        anexoFormulario.setIdAnexo(formulario.getIdAnexo());
        return new TransfVolunContratosParceriasControlador().buscarAnexoDoBancoOuDoLink(anexoFormulario);
    }

    /**
     * All four checks run and their errors accumulate, so the user sees every problem at once. The
     * subsidy number must be only digits after trimming: " 42 " passes, while "4a" or a blank
     * value fails and is reported through the same not-null message.
     */
    static EsMensagens validarRequisicaoAnexos(TransferenciaTerceiroReportModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (formulario.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        if (formulario.getNrSubvencaoSocial() == null
                || !formulario.getNrSubvencaoSocial().trim().matches("\\d+")) {
            esMensagens.adicionarNovoErroNaoNulo("Subvenção");
        }

        if (formulario.getExercicioSubSocial() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício da subvenção");
        }

        return esMensagens;
    }

    public TransferenciaTerceiroReportModel listaTransferenciasTerceirosPorMes(
            TransferenciaTerceiroReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao();) {
            formulario.setCollection(new TransferenciaTerceiroBO(conexao).getTransferenciaTerceiroMes(formulario));
        }

        return formulario;
    }

    /**
     * The month check adds to the messages from validarRequisicao, so a missing entity, year and
     * month are all reported together.
     */
    public TransferenciaTerceiroReportModel listaTransferenciasTerceirosPorDia(
            TransferenciaTerceiroReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        if (formulario.getNrMes() == null)
            formulario.getEsMensagens().adicionarNovoErroNaoNulo("Mês");

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao();) {
            formulario.setCollection(new TransferenciaTerceiroBO(conexao).getTransferenciaTerceiroDia(formulario));
        }

        return formulario;
    }

    /**
     * Requires entity, year, month and day; the missing fields are reported together before any
     * query.
     */
    public TransferenciaTerceiroReportModel listaTransferenciasTerceirosPorData(
            TransferenciaTerceiroReportModel formulario) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        if (formulario.getNrMes() == null)
            formulario.getEsMensagens().adicionarNovoErroNaoNulo("Mês");

        if (formulario.getDia() == null)
            formulario.getEsMensagens().adicionarNovoErroNaoNulo("Dia");

        if (formulario.getEsMensagens().contemErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao();) {
            // The date is built from day, month and year in that argument order and stored on the
            // form before the query, which receives the form with it set.
            formulario.setData(TreatDate.getCalendar(formulario.getDia(), formulario.getNrMes(), formulario.getExercicio()).getTime());
            formulario.setCollection(new TransferenciaTerceiroBO(conexao)
                    .getTransferenciaTerceiroData(formulario));
        }

        return formulario;
    }

    /**
     * The session supplies the report path, operator name and logo every time, and the entity only
     * when the form has none.
     */
    public TransferenciaTerceiroReportModel processa(TransferenciaTerceiroReportModel formulario, UsuarioSessao usuarioSessao) {

        formulario.setReportPath(usuarioSessao.getPastaJasper());
        formulario.setNmOperadorLogado(usuarioSessao.getNome());
        formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

        if (formulario.getCodEntidade() == null) {
            formulario.setCodEntidade(usuarioSessao.getCodEntidade());
        }

        try (Conexao conexao = new Conexao();) {
            Collection<TransferenciaTerceiroReportModel> transferencias = new TransferenciaTerceiroBO(conexao)
                    .process(formulario);

            // An empty result adds an error to the form's existing messages and returns without
            // generating a file or setting an attachment.
            if (transferencias.isEmpty()) {
                formulario.getEsMensagens().adicionarNovoErro("Sem dados para processar.");
                return formulario;
            }

            // The generated bytes are wrapped with nmArquivo as the file name and attached to the
            // form.
            formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(transferencias)));
        }

        return formulario;
    }

    /**
     * Shared check used by the entity, subsidy, month, day and date listings, and a base for their
     * extra checks. It always returns a new message set, and an empty one means the request may
     * proceed.
     */
    private EsMensagens validarRequisicao(TransferenciaTerceiroReportModel formulario) {

        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (formulario.getExercicio() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Exercício");
        }

        return esMensagens;
    }

}
