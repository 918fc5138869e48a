/*
 * Serves a form that lists records read through RelacaoAbastecimentoDAO for one entity and a date
 * range. obterFormulario fills the entity and fuel options and, once an entity is chosen, its
 * locations. processa validates the form, then reads the entity name, the total count and the
 * rows. The rows are either paged through the form's paginacao object or, without one, taken as a
 * full or fixed slice plus a formatted total. Each method opens its own connection in
 * try-with-resources; all but buscarCombustiveis pass the session to Conexao.
 */
package es.callerel.controlador.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.esportal.scf.business.relacaoabastecimento.RelacaoAbastecimentoDAO;
import es.esportal.scf.business.relacaoabastecimento.RelacaoAbastecimentoModel;
import es.esportal.scf.business.relacaoabastecimento.RelacaoAbastecimentoModelView;
import es.scp55.model.Scp55LocalExercicioModel;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RelacaoAbastecimentoControlador {

    public RelacaoAbastecimentoModel obterFormulario(RelacaoAbastecimentoModel formulario, UsuarioSessao usuarioSessao) {

        // A null form is replaced by an empty model so the select options can be filled on a first
        // request.
        if (formulario == null) {
            formulario = new RelacaoAbastecimentoModel();
        }

        formulario.setEntidades(buscarEntidades(usuarioSessao));
        formulario.setCombustiveis(buscarCombustiveis());

        // Locations are looked up only once an entity is chosen.
        if (formulario.getCodEntidade() != null) {
            formulario.setLocalCollection(buscarLocaisEntidade(formulario.getCodEntidade(), usuarioSessao));
        }

        return formulario;

    }

    public RelacaoAbastecimentoModel processa(RelacaoAbastecimentoModel formulario, UsuarioSessao usuarioSessao, Boolean ehExportacao) {

        formulario.setEsMensagens(validarRequisicao(formulario));

        // Warnings stop processing too, so a final date before the initial one returns the form
        // without any query.
        if (formulario.getEsMensagens().contemAvisoOuErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao(usuarioSessao)) {

            RelacaoAbastecimentoDAO dao = new RelacaoAbastecimentoDAO(conexao);
            formulario.setNmEntidade(TreatObject.getStringFromObject(dao.buscarEntidade(formulario.getCodEntidade())));
            // The count is read before the rows, and in the pagination branch it is copied into
            // the pagination as its total.
            formulario.setQuantidadeTotalCollection(dao.countBuscarAbastecimento(formulario));

            if (formulario.getPaginacao() != null) {

                // In export mode the query gets null page and size instead of the pagination's
                // values, and the same list feeds both the form and the pagination.
                if (formulario.getPaginacao().getExportacao()) {
                    List<RelacaoAbastecimentoModelView> exportacao = dao.buscarAbastecimento(formulario, null, null);
                    formulario.setCollection(exportacao);
                    formulario.getPaginacao().setRegistros(exportacao);
                } else {
                    formulario.setCollection(dao.buscarAbastecimento(formulario, formulario.getPaginacao().getPaginaAtual(), formulario.getPaginacao().getTamanhoPagina()));
                    formulario.getPaginacao().setRegistros(formulario.getCollection());
                }

                formulario.getPaginacao().setQuantidadeTotal(formulario.getQuantidadeTotalCollection());
            } else {
                // Without a pagination object, the caller's flag chooses between null page and
                // size and the fixed arguments 1 and 11; only this branch computes the total.
                if (ehExportacao) {
                    formulario.setCollection(dao.buscarAbastecimento(formulario, null, null));
                } else {
                    formulario.setCollection(dao.buscarAbastecimento(formulario, 1, 11));
                }
                Double totalAbastecimento = dao.buscarTotalAbastecimento(formulario);
                // The pattern groups digits in threes with two decimals, so 1234567.5 prints as
                // 1,234,567.50 when the default locale uses comma grouping and a dot decimal.
                DecimalFormat moeda = new DecimalFormat("#,###,##0.00");
                formulario.setTotalAbastecimento(moeda.format(totalAbastecimento));
            }

            // A null or empty result replaces the validation messages with a fresh set holding
            // only this warning; the form still returns with its count filled.
            if (formulario.getCollection() == null || formulario.getCollection().isEmpty()) {
                EsMensagens esMensagens = new EsMensagens();
                esMensagens.adicionarNovoAviso("Sem dados para processar");
                formulario.setEsMensagens(esMensagens);
            }

            return formulario;

        }

    }

    public EsMensagens validarRequisicao(RelacaoAbastecimentoModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }
        // The order check runs only when both dates are present; an initial date of the 10th with
        // a final date of the 5th adds a warning, which processa treats as blocking.
        if (formulario.getDtInicial() != null && formulario.getDtFinal() != null) {
            if (formulario.getDtFinal().compareTo(formulario.getDtInicial()) < 0) {
                esMensagens.adicionarNovoAviso("Data final - Não pode ser menor que a Data inicial.");
            }
        }
        // One missing date, or both, adds a single Data error.
        if (formulario.getDtInicial() == null || formulario.getDtFinal() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Data");
        }

        return esMensagens;

    }

    public Collection<OpcaoParaSelect> buscarEntidades(UsuarioSessao usuarioSessao) {

        try (Conexao conexao = new Conexao(usuarioSessao)) {
            RelacaoAbastecimentoDAO dao = new RelacaoAbastecimentoDAO(conexao);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            // The entity list starts with a blank option ahead of the DAO results.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (EntidadeModel entidade : dao.buscarEntidades()) {
                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
            }
            return opcoesParaSelect;
        }

    }

    public Collection<OpcaoParaSelect> buscarLocaisEntidade(Integer codEntidade, UsuarioSessao usuarioSessao) {

        try (Conexao conexao = new Conexao(usuarioSessao)) {
            RelacaoAbastecimentoDAO dao = new RelacaoAbastecimentoDAO(conexao);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            for (Scp55LocalExercicioModel local : dao.buscarLocais(codEntidade)) {
                // The option value is the location code from the nested key, and the label is the
                // location name.
                opcoesParaSelect.add(new OpcaoParaSelect(local.getLocal().getPk().getCodLocal(), local.getLocal().getNome()));
            }
            return opcoesParaSelect;
        }

    }

    public Collection<OpcaoParaSelect> buscarCombustiveis() {

        // Unlike the other lookups, this Conexao is created without the session.
        try (Conexao conexao = new Conexao()) {
            RelacaoAbastecimentoDAO dao = new RelacaoAbastecimentoDAO(conexao);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));

            // Each row is read by position: index 0 becomes the Integer value and index 1 the
            // label.
            for (Object[] combustivel : dao.buscarCombustiveis()) {
                opcoesParaSelect.add(new OpcaoParaSelect(TreatObject.getIntegerFromObject(combustivel[0]), TreatObject.getStringFromObject(combustivel[1])));
            }
            return opcoesParaSelect;
        }

    }

}
