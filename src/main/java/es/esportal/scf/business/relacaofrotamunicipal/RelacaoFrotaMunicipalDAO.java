/*
 * Reads the data for the municipal fleet report: the option lists for its form (entities,
 * locations, meter types) and the vehicles that match the form. filtrarVeiculos is the shared
 * WHERE builder. RelacaoAbastecimentoDAO extends this class and applies it to its own queries, so
 * it must keep using the alias v and must keep opening the WHERE clause.
 */
package es.esportal.scf.business.relacaofrotamunicipal;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.scf.model.ScfVeiculoModel;
import es.scp55.model.Scp55LocalExercicioModel;
import es.sgpm.model.EntidadeModel;

import java.util.ArrayList;
import java.util.List;

public class RelacaoFrotaMunicipalDAO {

    /**
     * Protected so that subclasses run their own queries on the same connection.
     */
    protected final Conexao conexao;

    public RelacaoFrotaMunicipalDAO(Conexao conexao) {
        this.conexao = conexao;
    }

    public Object buscarEntidade(Integer codEntidade) {
        // Returns only the entity's name, although the declared return type is Object.
        return new EntidadeBO(conexao).getEntidade(codEntidade).getNome();
    }

    public List<EntidadeModel> buscarEntidades() {
        return new EntidadeBO(conexao).getEntidadesLicenciadas();
    }

    /** Os locais da entidade no seu ultimo exercicio, por codigo. */
    public List<Scp55LocalExercicioModel> buscarLocais(Integer codEntidade) {
        // The subquery picks the latest exercicio among this entity's locations, so locations from
        // older years are left out. One bound parameter serves both the outer query and the
        // subquery.
        return conexao.buscar(new ConsultaComParametros(Scp55LocalExercicioModel.class)
                .concatenar(" FROM Scp55LocalExercicioModel l WHERE l.local.pk.codEntidade = :codEntidade AND l.exercicio = ")
                .concatenar(" (SELECT MAX(x.exercicio) FROM Scp55LocalExercicioModel x WHERE x.local.pk.codEntidade = :codEntidade) ")
                .concatenar(" ORDER BY l.local.pk.codLocal ").adicionarParametro("codEntidade", codEntidade));
    }

    /** Os tipos de medidor dos veiculos cadastrados. */
    public List<OpcaoParaSelect> buscarOpcoesTipoMedidor() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (Object tipo : conexao.buscar(new ConsultaComParametros(String.class)
                .concatenar(" SELECT DISTINCT v.tpMedidor FROM ScfVeiculoModel v WHERE v.tpMedidor IS NOT NULL ORDER BY v.tpMedidor "))) {
            // Each distinct meter type serves as both the value and the label of its option.
            opcoes.add(new OpcaoParaSelect(tipo, tipo));
        }
        return opcoes;
    }

    /** Os veiculos do formulario, por placa. */
    public List<ScfVeiculoModel> buscarFrotaMunicipal(RelacaoFrotaMunicipalModel formulario) {
        return conexao.buscar(filtrarVeiculos(new ConsultaComParametros(ScfVeiculoModel.class)
                .concatenar(" SELECT v FROM ScfVeiculoModel v "), formulario).concatenar(" ORDER BY v.placa "));
    }

    /** As condicoes sobre os veiculos (alias v): entidade, local, tipo de medidor e, se pedido, so os ativos. */
    protected ConsultaComParametros filtrarVeiculos(ConsultaComParametros consulta, RelacaoFrotaMunicipalModel formulario) {
        // The entity condition is always present. It opens the WHERE clause, and every later
        // condition appends to it with AND.
        consulta.concatenar(" WHERE v.local.pk.codEntidade = :codEntidade ").adicionarParametro("codEntidade", formulario.getCodEntidade());
        if (formulario.getCodLocal() != null) {
            consulta.concatenar(" AND v.local.pk.codLocal = :codLocal ").adicionarParametro("codLocal", formulario.getCodLocal());
        }
        // An empty meter type is treated like null, so no meter filter is applied.
        if (formulario.getTpMedidor() != null && !formulario.getTpMedidor().isEmpty()) {
            consulta.concatenar(" AND v.tpMedidor = :tpMedidor ").adicionarParametro("tpMedidor", formulario.getTpMedidor());
        }
        // Null and NAO both list every vehicle; only SIM restricts the list to active ones.
        if (formulario.getSomenteVeiculosAtivos() == IsVeiculoAtivoType.SIM) {
            consulta.concatenar(" AND v.ativo = true ");
        }
        return consulta;
    }

}
