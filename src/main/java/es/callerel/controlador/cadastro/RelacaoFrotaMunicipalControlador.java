/*
 * Builds and runs the municipal fleet listing form. obterFormulario fills the select options:
 * entities, the locals of the chosen entity, meter types and the active-vehicle choices. processa
 * checks that an entity is chosen, then loads the entity name and the fleet rows, and sets a
 * warning when no rows come back. listaRelacaoFrotaMunicipalAjax reloads the rows and pages them
 * in memory. Each method opens its own session-bound Conexao in try-with-resources, so no
 * connection outlives or is shared between calls.
 */
package es.callerel.controlador.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.front.paginacao.SimulaPaginacao;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.esportal.scf.business.relacaofrotamunicipal.IsVeiculoAtivoType;
import es.esportal.scf.business.relacaofrotamunicipal.RelacaoFrotaMunicipalDAO;
import es.esportal.scf.business.relacaofrotamunicipal.RelacaoFrotaMunicipalModel;
import es.scp55.model.Scp55LocalExercicioModel;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RelacaoFrotaMunicipalControlador {

    /**
     * A null form becomes a new model. Locals are loaded only once an entity code is set, so on
     * first display the local collection is left unset.
     */
    public RelacaoFrotaMunicipalModel obterFormulario(RelacaoFrotaMunicipalModel formulario, UsuarioSessao usuarioSessao) {
        if (formulario == null) {
            formulario = new RelacaoFrotaMunicipalModel();
        }
        Collection<OpcaoParaSelect> entidade = buscarEntidades(usuarioSessao);
        formulario.setEntidades(entidade);

        if (formulario.getCodEntidade() != null) {
            Collection<OpcaoParaSelect> local = buscarLocaisEntidade(formulario.getCodEntidade(), usuarioSessao);
            formulario.setLocalCollection(local);
        }

        // The connection is closed when this block ends, before the active-vehicle options, which
        // need no database, are set.
        try (Conexao conexao = new Conexao(usuarioSessao)) {
            formulario.setOpcoesTipoMedidor(new RelacaoFrotaMunicipalDAO(conexao).buscarOpcoesTipoMedidor());
        }

        formulario.setSomenteVeiculosAtivosCollection(IsVeiculoAtivoType.getOpcoes());

        return formulario;
    }

    public RelacaoFrotaMunicipalModel processa(RelacaoFrotaMunicipalModel formulario, UsuarioSessao usuarioSessao) {
        // Validation messages replace any messages already on the form, and any warning or error
        // returns early without touching the database.
        formulario.setEsMensagens(this.validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemAvisoOuErro()) {
            return formulario;
        }

        try (Conexao conexao = new Conexao(usuarioSessao)) {
            RelacaoFrotaMunicipalDAO dao = new RelacaoFrotaMunicipalDAO(conexao);
            formulario.setNmEntidade(TreatObject.getStringFromObject(dao.buscarEntidade(formulario.getCodEntidade())));

            formulario.setCollection(dao.buscarFrotaMunicipal(formulario));

            // When no rows are found, a new EsMensagens holding only the warning replaces the
            // validation messages and validacao is left as it was. Otherwise validacao is set to
            // TRUE.
            if (formulario.getCollection() == null || formulario.getCollection().size() < 1) {
                EsMensagens esMensagens = new EsMensagens();
                esMensagens.adicionarNovoAviso("Sem dados para processar");
                formulario.setEsMensagens(esMensagens);
            } else {
                formulario.setValidacao(Boolean.TRUE);
            }

            return formulario;
        }
    }

    /**
     * This runs no validation and fetches all rows again on every call before paging them.
     */
    public RelacaoFrotaMunicipalModel listaRelacaoFrotaMunicipalAjax(final RelacaoFrotaMunicipalModel formulario, UsuarioSessao usuarioSessao) {
        try (Conexao conexao = new Conexao(usuarioSessao)) {
            RelacaoFrotaMunicipalDAO dao = new RelacaoFrotaMunicipalDAO(conexao);
            formulario.setCollection(dao.buscarFrotaMunicipal(formulario));
        }

        // The total count is taken from the full row list before any slicing.
        formulario.getPaginacao().setQuantidadeTotal(formulario.getCollection().size());
        // An export gets every row, while normal display gets only the slice for the current page
        // number and page size.
        if (formulario.getPaginacao().getExportacao()) {
            formulario.getPaginacao().setRegistros((List) formulario.getCollection());
        } else {
            formulario.getPaginacao().setRegistros(new SimulaPaginacao().simular((List) formulario.getCollection(), formulario.getPaginacao().getPaginaAtual(), formulario.getPaginacao().getTamanhoPagina()));
        }
        return formulario;
    }

    public EsMensagens validarRequisicao(RelacaoFrotaMunicipalModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        return esMensagens;
    }

    public Collection<OpcaoParaSelect> buscarEntidades(UsuarioSessao usuarioSessao) {
        try (Conexao conexao = new Conexao(usuarioSessao)) {
            RelacaoFrotaMunicipalDAO dao = new RelacaoFrotaMunicipalDAO(conexao);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            // A blank first option lets the select start with nothing chosen.
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));
            for (EntidadeModel entidade : dao.buscarEntidades()) {
                opcoesParaSelect.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
            }
            return opcoesParaSelect;
        }
    }

    public Collection<OpcaoParaSelect> buscarLocaisEntidade(Integer codEntidade, UsuarioSessao usuarioSessao) {
        try (Conexao conexao = new Conexao(usuarioSessao)) {
            RelacaoFrotaMunicipalDAO dao = new RelacaoFrotaMunicipalDAO(conexao);
            List<OpcaoParaSelect> opcoesParaSelect = new ArrayList<>();
            opcoesParaSelect.add(new OpcaoParaSelect("", ""));
            for (Scp55LocalExercicioModel local : dao.buscarLocais(codEntidade)) {
                // The value is the local code and the label is "code-name". For example, local 12
                // named Sede gives "12-Sede".
                opcoesParaSelect.add(new OpcaoParaSelect(local.getLocal().getPk().getCodLocal(), local.getLocal().getPk().getCodLocal() + "-" + local.getLocal().getNome()));
            }
            return opcoesParaSelect;
        }
    }

}
