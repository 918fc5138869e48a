/*
 * Supplies the public works (intervencao) screens: entity options, follow-up types, the filtered
 * list of works and, for each work, its attachments, contracts, budget sheet, commitments,
 * document versions and images. Most per-work lists go through daIntervencao. It builds one query
 * against a table with an idIntervencao property, aliased x, using the caller's select clause and
 * ordering. Single lookups read one row by primary key.
 */
package es.esportal.scp.business.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.diversos.ObraIntervFornecedorView;
import es.esportal.scp.business.diversos.ObraIntervPanilhaOrcamentoView;
import es.esportal.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;
import es.scp55.model.Scp55IntervencaoAcompanhamentoModel;
import es.scp55.model.Scp55IntervencaoAnexoModel;
import es.scp55.model.Scp55IntervencaoDocVersaoModel;
import es.scp55.model.Scp55IntervencaoImagemModel;
import es.scp55.model.Scp55IntervencaoModel;

import java.util.ArrayList;
import java.util.List;

public class ObrasIntervencaoBO extends EntidadeBO {

    /**
     * The same connection is also handed to EntidadeBO; every query in this class runs through
     * this field.
     */
    private final Conexao conexao;

    public ObrasIntervencaoBO(Conexao conexao) {
        super(conexao);
        this.conexao = conexao;
    }

    public List<OpcaoParaSelect> getEntidades() {
        // Delegates to EntidadeBO, so the options are the licensed entities.
        return getEntidadesLicenciadasOpcaoParaSelect();
    }

    /** As situacoes de uma intervencao: os tipos de acompanhamento, pelo codigo. */
    public List<OpcaoParaSelect> getTipoAcompanhamento() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        // Native SQL returns each row as an Object[]. Index 0, the id, becomes the option value,
        // and index 1, the description, becomes the label.
        for (Object[] tipo : conexao.<Object[]>buscarSql(new ConsultaComParametros()
                .concatenar(" SELECT idTipoAcompanhamento, dsTipoAcompanhamento FROM SCP55_TIPOACOMPANHAMENTO ORDER BY idTipoAcompanhamento "))) {
            opcoes.add(new OpcaoParaSelect(tipo[0], tipo[1]));
        }
        return opcoes;
    }

    public Scp55IntervencaoAnexoModel buscarIntervencaoAnexoPorId(Integer idIntervencaoAnexo) {
        return conexao.buscar(Scp55IntervencaoAnexoModel.class, idIntervencaoAnexo);
    }

    public Scp55IntervencaoDocVersaoModel buscarLaudoMedicao(Integer idIntervencaoDocVersao) {
        return conexao.buscar(Scp55IntervencaoDocVersaoModel.class, idIntervencaoDocVersao);
    }

    /** As intervencoes da entidade; do codigo, do exercicio e com o trecho do nome, quando informados. */
    public List<Scp55IntervencaoModel> listarObraIntervencao(Integer codEntidade, Integer codIntervencao, String nome, Integer exercicio) {
        // The entity condition is mandatory and opens the WHERE clause. Each optional filter below
        // adds an AND only when its value is given.
        ConsultaComParametros consulta = new ConsultaComParametros(Scp55IntervencaoModel.class)
                .concatenar(" FROM Scp55IntervencaoModel i WHERE i.codEntidade = :codEntidade ").adicionarParametro("codEntidade", codEntidade);
        if (codIntervencao != null) {
            consulta.concatenar(" AND i.codIntervencao = :codIntervencao ").adicionarParametro("codIntervencao", codIntervencao);
        }
        // An empty name is treated like no name.
        if (nome != null && !nome.isEmpty()) {
            // The name search is a case-insensitive substring match: "Ponte" becomes the pattern
            // %ponte%, compared against the lowered name.
            consulta.concatenar(" AND LOWER(i.nome) LIKE :nome ").adicionarParametro("nome", "%" + nome.toLowerCase() + "%");
        }
        if (exercicio != null) {
            consulta.concatenar(" AND i.exercicio = :exercicio ").adicionarParametro("exercicio", exercicio);
        }
        return conexao.buscar(consulta);
    }

    public List<Scp55IntervencaoAnexoModel> buscarAnexos(Integer idIntervencao) {
        // Returns the attachment rows themselves, ordered by file name.
        return daIntervencao(Scp55IntervencaoAnexoModel.class, " SELECT x ", Scp55IntervencaoAnexoModel.class, "x.nomeArquivo", idIntervencao);
    }

    public List<ObraIntervFornecedorView> buscarContratosIntervencao(Integer idIntervencao) {
        // Contracts are linked through Scp55IntervencaoModel.Contrato. The subquery collects this
        // work's contract ids, and the outer query returns number, supplier name and value for
        // each contract, ordered by contract number.
        return conexao.buscar(new ConsultaComParametros(ObraIntervFornecedorView.class).concatenar(" SELECT new " + ObraIntervFornecedorView.class.getName())
                .concatenar("(c.nrContrato, c.fornecedor.pessoa.nome, c.valor) FROM ContratoModel c WHERE c.idContrato IN (SELECT x.idContrato FROM ")
                .concatenar(Scp55IntervencaoModel.Contrato.class.getName() + " x WHERE x.idIntervencao = :idIntervencao) ORDER BY c.nrContrato ")
                .adicionarParametro("idIntervencao", idIntervencao));
    }

    public List<ObraIntervPanilhaOrcamentoView> buscarPanilhaOrcamento(Integer idIntervencao) {
        // Returns the budget sheet rows in item order. The five selected columns must match the
        // ObraIntervPanilhaOrcamentoView constructor.
        return daIntervencao(ObraIntervPanilhaOrcamentoView.class, " SELECT new " + ObraIntervPanilhaOrcamentoView.class.getName()
                + "(x.item, x.descricao, x.unidade, x.quantidade, x.valorUnitario) ", Scp55IntervencaoModel.PlanilhaOrcamento.class, "x.item", idIntervencao);
    }

    public List<DespesaOrcamentariaModelView> buscarEmpenhos(Integer idIntervencao) {
        // Returns the commitments linked to the work, ordered by date and projected into
        // DespesaOrcamentariaModelView. The five columns must match that view's constructor.
        return daIntervencao(DespesaOrcamentariaModelView.class, " SELECT new " + DespesaOrcamentariaModelView.class.getName()
                + "(x.exercicio, x.nrEmpenho, x.dtEmpenho, x.fornecedor.pessoa.nome, x.valor) ", Scp55IntervencaoModel.Empenho.class, "x.dtEmpenho", idIntervencao);
    }

    /** As versoes dos documentos do acompanhamento, pela ordem. */
    public List<Scp55IntervencaoDocVersaoModel> listarLaudoMedicao(Integer idIntervencaoAcompanhamento) {
        // Versions are reached through their document's idIntervencaoAcompanhamento, so the
        // parameter is a follow-up id, not a work id.
        return conexao.buscar(new ConsultaComParametros(Scp55IntervencaoDocVersaoModel.class)
                .concatenar(" FROM Scp55IntervencaoDocVersaoModel v WHERE v.intervencaoDocumento.idIntervencaoAcompanhamento = :id ORDER BY v.ordem ")
                .adicionarParametro("id", idIntervencaoAcompanhamento));
    }

    public List<Scp55IntervencaoImagemModel> listarImagensAcompanhamentoPorIntervencao(Integer idIntervencaoAcompanhamento) {
        // The parameter is a follow-up id. The images come from the loaded follow-up's
        // getImagensPublicaveisCollection, not from a separate query.
        return conexao.buscar(Scp55IntervencaoAcompanhamentoModel.class, idIntervencaoAcompanhamento).getImagensPublicaveisCollection();
    }

    /** As linhas (alias x) da tabela ligadas a intervencao, na ordem pedida. */
    private <T> List<T> daIntervencao(Class<T> resultado, String selecao, Class<?> tabela, String ordem, Integer idIntervencao) {
        // The table is given by its class name, so any entity passed in must map an idIntervencao
        // property. ordem is concatenated verbatim into ORDER BY; the callers here pass only fixed
        // property names.
        return conexao.buscar(new ConsultaComParametros(resultado).concatenar(selecao + " FROM " + tabela.getName() + " x ")
                .concatenar(" WHERE x.idIntervencao = :idIntervencao ORDER BY " + ordem).adicionarParametro("idIntervencao", idIntervencao));
    }

}
