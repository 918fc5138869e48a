/*
 * Reads Scp55SubvencaoSocialModel rows and their published attachments. Every subsidy list goes
 * through buscarSubvencoes, which turns condition/value pairs into optional filters with
 * PagamentoBO.filtrarTodos. The organ and unit selects reduce those rows to distinct id/name
 * options in opcoes. The attachment queries share anexosPublicados, which always requires
 * a.publicado = true.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.scp55.model.Scp55SubvencaoSocialAnexoModel;
import es.scp55.model.Scp55SubvencaoSocialModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** As subvencoes (transferencias voluntarias, contratos e parcerias) com seus orgaos, unidades e anexos publicados. */
public class TransfVolunContratosParceriasBO {

    private final Conexao conexao;

    public TransfVolunContratosParceriasBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Os orgaos das subvencoes da entidade e do exercicio informados. */
    public List<OpcaoParaSelect> buscarOrgaos(TransfVolunContratosParceriasReportModel formulario) {
        // Organs are derived from the subsidies themselves, so an organ with no subsidy in that
        // entity and exercise does not appear.
        return opcoes(buscarSubvencoes(" AND s.empenho.codEntidade = :codEntidade", formulario.getCodEntidade(),
                " AND s.exercicio = :exercicio", formulario.getExercicio()), false);
    }

    public List<OpcaoParaSelect> buscarUnidades(Integer idOrgao) {
        // With idOrgao null the filter is skipped, and units come from every subsidy across all
        // entities and exercises.
        return opcoes(buscarSubvencoes(" AND s.idOrgao = :idOrgao", idOrgao), true);
    }

    public List<Scp55SubvencaoSocialModel> getTransfVolunContratosParcerias(TransfVolunContratosParceriasReportModel formulario) {
        return buscarSubvencoes(" AND s.empenho.codEntidade = :codEntidade", formulario.getCodEntidade(), " AND s.exercicio = :exercicio",
                formulario.getExercicio(), " AND s.tpTransferencia = :tpTransferencia", formulario.getTpTransferencia(),
                " AND s.tpOrigemRecurso = :tpOrigemRecurso", formulario.getTpOrigemRecurso(), " AND s.idOrgao = :idOrgao",
                formulario.getIdOrgao(), " AND s.idUnidade = :idUnidade", formulario.getIdUnidade());
    }

    public TransfVolunContratosParceriasDetalheModelView detalhar(TransfVolunContratosParceriasReportModel formulario) {
        // Loads the subsidy by id and its published attachments; the subsidy is returned even when
        // it has none.
        return new TransfVolunContratosParceriasDetalheModelView(conexao.buscar(Scp55SubvencaoSocialModel.class, formulario.getIdSubvencao()),
                buscarAnexosPublicadosPorIdSubvencao(formulario.getIdSubvencao()));
    }

    /** O anexo, se publicado; senao null. */
    public Scp55SubvencaoSocialAnexoModel buscarSubvencaoAnexoPublicadoPorId(Integer idAnexo) {
        // Selecting "a" returns whole entities; an unpublished attachment matches no row.
        return conexao.buscarPrimeiroResultado(anexosPublicados(Scp55SubvencaoSocialAnexoModel.class, "a", "idSubvencaoAnexo", idAnexo));
    }

    public List<AnexoModelView> buscarAnexosPublicadosPorIdSubvencao(Integer idSubvencao) {
        return conexao.buscar(anexosPublicados(AnexoModelView.class, "new " + AnexoModelView.class.getName() + "(a.idSubvencaoAnexo, a.descricao)",
                "idSubvencao", idSubvencao));
    }

    /** As subvencoes, por exercicio e numero; cada par (condicao que termina em ":parametro", valor) restringe quando o valor e informado. */
    List<Scp55SubvencaoSocialModel> buscarSubvencoes(Object... condicoesEValores) {
        // The varargs must come in condition/value pairs, since filtrarTodos reads index i+1 for
        // each even index i.
        return conexao.buscar(PagamentoBO.filtrarTodos(new ConsultaComParametros(Scp55SubvencaoSocialModel.class)
                .concatenar(" FROM Scp55SubvencaoSocialModel s WHERE 1 = 1 "), condicoesEValores).concatenar(" ORDER BY s.exercicio, s.nrSubvencao "));
    }

    private static ConsultaComParametros anexosPublicados(Class<?> classe, String selecao, String campo, Integer id) {
        // The field name and the select expression are spliced into the query text, while the id
        // is a bound parameter always named id.
        return new ConsultaComParametros(classe).concatenar(" SELECT " + selecao + " FROM Scp55SubvencaoSocialAnexoModel a WHERE a.publicado = true ")
                .concatenar(" AND a." + campo + " = :id ORDER BY a.idSubvencaoAnexo ").adicionarParametro("id", id);
    }

    /** Os orgaos (ou as unidades) distintos das subvencoes, na ordem em que aparecem. */
    private static List<OpcaoParaSelect> opcoes(List<Scp55SubvencaoSocialModel> subvencoes, boolean unidades) {
        Map<Integer, String> nomes = new LinkedHashMap<>();
        for (Scp55SubvencaoSocialModel subvencao : subvencoes) {
            // A repeated id keeps its first position in the LinkedHashMap but takes the name of
            // the last subsidy seen. For example, organ 7 met first as "A" and then as "B" yields
            // one option, 7/"B".
            nomes.put(unidades ? subvencao.getIdUnidade() : subvencao.getIdOrgao(), unidades ? subvencao.getNmUnidade() : subvencao.getNmOrgao());
        }
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        nomes.forEach((id, nome) -> opcoes.add(new OpcaoParaSelect(id, nome)));
        return opcoes;
    }

}
