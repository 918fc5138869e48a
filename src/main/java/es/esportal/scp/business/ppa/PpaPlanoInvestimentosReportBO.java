/*
 * Builds the PPA investment plan report in three steps. montaSeletorDeTipoAcao offers the action
 * types and getProgramas lists the programs for the program filter. process then fills the form
 * with the matching actions and with the PPA's title data. Both queries pass through
 * filtrarProgramas, which opens the WHERE clause on the program alias p, so each query must name
 * the program entity p and must not already have a WHERE. process returns the same form instance
 * it received, now with the actions, the description, the first year and the template name set.
 */
package es.esportal.scp.business.ppa;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.scp.types.TpFormularioA4Type;
import es.scp55.model.Scp55PpaAcaoModel;
import es.scp55.model.Scp55PpaModel;
import es.scp55.model.Scp55PpaProgramaModel;

import java.util.List;

public class PpaPlanoInvestimentosReportBO {

    /** Os tipos de acao, pelo codigo (1, 2, 3). */
    private static final String[] TIPOS_ACAO = {"Projeto", "Atividade", "Operação Especial"};

    /**
     * Supplied by the caller and used for every query; this class never opens or closes it.
     */
    private final Conexao conexao;

    public PpaPlanoInvestimentosReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Os tipos de acao, todos selecionados. */
    public PpaPlanoInvestimentosReportModel.Seletor montaSeletorDeTipoAcao() {
        PpaPlanoInvestimentosReportModel.Seletor seletor = new PpaPlanoInvestimentosReportModel.Seletor();
        // Codes start at 1, so code n reads TIPOS_ACAO[n - 1]; for example, code 3 reads index 2,
        // Operação Especial.
        for (int tipo = 1; tipo <= TIPOS_ACAO.length; tipo++) {
            seletor.getOpcoes().add(new OpcaoParaSelect(tipo, TIPOS_ACAO[tipo - 1]));
            // Every code is also preselected, so by default process filters on all three types.
            seletor.getSelecionados().add(tipo);
        }
        return seletor;
    }

    /** Os programas do PPA (e do escopo, se informado), por codigo. */
    public List<Scp55PpaProgramaModel> getProgramas(Integer idPpa, Integer idEscopo) {
        return conexao.buscar(filtrarProgramas(new ConsultaComParametros(Scp55PpaProgramaModel.class)
                .concatenar(" FROM Scp55PpaProgramaModel p "), idPpa, idEscopo).concatenar(" ORDER BY p.codPrograma "));
    }

    /** As acoes dos programas e tipos do formulario, por programa e acao, e o PPA do titulo; em A4 paisagem, o template PlanoInvestimentosPaisagem. */
    public PpaPlanoInvestimentosReportModel process(PpaPlanoInvestimentosReportModel formulario) {
        // Joining on alias p lets filtrarProgramas apply the PPA and scope conditions to each
        // action's program. The type filter is always added, using whatever codes the selector
        // holds.
        ConsultaComParametros consulta = filtrarProgramas(new ConsultaComParametros(Scp55PpaAcaoModel.class)
                .concatenar(" SELECT a FROM Scp55PpaAcaoModel a JOIN a.programa p "), formulario.getIdPpa(), formulario.getIdEscopo())
                .concatenar(" AND a.tpAcao IN (:tipos) ").adicionarParametro("tipos", formulario.getSeletorTipoAcao().getSelecionados());
        // With no program code, the actions of every program in the PPA, and in the scope if one
        // is given, are included.
        if (formulario.getCodPrograma() != null) {
            consulta.concatenar(" AND p.codPrograma = :codPrograma ").adicionarParametro("codPrograma", formulario.getCodPrograma());
        }
        formulario.setCollection(conexao.buscar(consulta.concatenar(" ORDER BY p.codPrograma, a.codAcao ")));
        // Loaded by id. The PPA supplies the title description and the first year of the plan.
        Scp55PpaModel ppa = conexao.buscar(Scp55PpaModel.class, formulario.getIdPpa());
        formulario.setDsPpa(ppa.getDescricao());
        formulario.setAnoInicial(ppa.getAnoInicial());
        formulario.setNmRelatorio(formulario.getTpFormularioA4() == TpFormularioA4Type.PAISAGEM ? "PlanoInvestimentosPaisagem" : "PlanoInvestimentos");
        return formulario;
    }

    /** Os programas (alias p) do PPA e do escopo, se informado. */
    private static ConsultaComParametros filtrarProgramas(ConsultaComParametros consulta, Integer idPpa, Integer idEscopo) {
        // The WHERE opens here, so callers must append their own conditions with AND after this
        // call, as process does.
        consulta.concatenar(" WHERE p.idPpa = :idPpa ").adicionarParametro("idPpa", idPpa);
        if (idEscopo != null) {
            consulta.concatenar(" AND p.idEscopo = :idEscopo ").adicionarParametro("idEscopo", idEscopo);
        }
        return consulta;
    }

}
