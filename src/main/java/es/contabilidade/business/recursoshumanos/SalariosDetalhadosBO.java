/*
 * Builds HQL queries over payroll items joined to their payroll. listar returns one row per
 * employee and month, with earnings and deductions summed. listarVerbas returns the individual
 * items. The public methods differ mainly in which filters they pass: some come from the
 * constructor fields, others from arguments or the form. filtrar is the shared step that adds an
 * equality condition and a named parameter for each non-null, non-empty value.
 */
package es.contabilidade.business.recursoshumanos;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.recursoshumanos.RelacaoDeServidoresSalariosDetalhadoReportModel;
import es.esportal.scp.business.recursoshumanos.RelacaoServidoresSalarioDetalhadoModelView;
import es.esportal.scp.business.recursoshumanos.verbasdetalhadas.RelacaoVerbasDetalhadasModelView;

import java.util.List;

import static es.srh.model.SrhVerbaFolhaModel.DESCONTOS;
import static es.srh.model.SrhVerbaFolhaModel.PROVENTOS;

/**
 * Os pagamentos dos servidores da entidade (proventos e descontos somados das verbas), por periodo.
 */
public class SalariosDetalhadosBO {

    private final Conexao conexao;
    /**
     * Entity, month and year are fixed per instance. getListSalariosDetalhadosPorMesEntidade,
     * getListSalariosDetalhadosPorServidor and getListSalariosVerbasDetalhadasPorServidor use
     * them, while the other methods take their own values.
     */
    private final Integer codEntidade;
    private final Integer mes;
    private final Integer exercicio;

    public SalariosDetalhadosBO(Conexao conexao, Integer codEntidade, Integer mes, Integer exercicio, String login) {
        this.conexao = conexao;
        this.codEntidade = codEntidade;
        this.mes = mes;
        this.exercicio = exercicio;
    }

    public List<OpcaoParaSelect> getEntidadesLicenciadasSelect() {
        return new EntidadeBO(conexao).getEntidadesLicenciadasOpcaoParaSelect();
    }

    /** Os anos com pagamentos da entidade (de todas as licenciadas, sem entidade), do mais recente. */
    public List<Integer> getAnosDistintos(Integer codEntidade) {
        // The licensed-entity subquery always applies, and filtrar can then narrow it to one
        // entity. Example: a null codEntidade gives the years of every licensed entity.
        ConsultaComParametros consulta = new ConsultaComParametros(Integer.class).concatenar(
                " SELECT DISTINCT f.ano FROM SrhFolhaModel f WHERE f.codEntidade IN (SELECT e.codEntidade FROM EntidadeModel e WHERE e.licenciada = true) ");
        return conexao.buscar(filtrar(consulta, "f.codEntidade", codEntidade).concatenar(" ORDER BY f.ano DESC "));
    }

    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorEntidade(RelacaoDeServidoresSalariosDetalhadoReportModel formulario) {
        return listar(formulario.getCodEntidade(), formulario.getExercicio(), formulario.getMes(), formulario.getNomeServidor(), false);
    }

    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorMesEntidade(Integer exercicio, String nomeServidor) {
        // A null month lists every month of the year for the instance's entity.
        return listar(codEntidade, exercicio, null, nomeServidor, false);
    }

    /** Na exportacao, cada pagamento vem com as suas verbas. */
    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorServidor(Integer exercicio, Integer mes, Boolean ehExportacao) {
        // The month comes from the argument, not from the field set in the constructor.
        List<RelacaoServidoresSalarioDetalhadoModelView> lista = listar(codEntidade, exercicio, mes, null, false);
        if (TreatNull.getBoolean(ehExportacao)) {
            // When exporting, this runs one extra item query per payment row. The query uses the
            // row's own entity, year, month and registration, with no group filter.
            for (RelacaoServidoresSalarioDetalhadoModelView linha : lista) {
                linha.setVerbas(listarVerbas(linha.getCodEntidade(), linha.getExercicio(), linha.getMes(), linha.getMatricula(), null));
            }
        }
        return lista;
    }

    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorServidorTodosPeriodos(Integer codEntidade, String nomeServidor) {
        // Null year and month list every period.
        return listar(codEntidade, null, null, nomeServidor, false);
    }

    public RelacaoDeServidoresSalariosDetalhadoReportModel process(RelacaoDeServidoresSalariosDetalhadoReportModel formulario) {
        formulario.setCollection(getListSalariosDetalhadosPorEntidade(formulario));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

    /** As verbas do servidor (matricula) no mes, do grupo (nomeColuna; vazio: todos). */
    public List<RelacaoVerbasDetalhadasModelView> getListSalariosVerbasDetalhadasPorServidor(RelacaoDeServidoresSalariosDetalhadoReportModel formulario) {
        // nomeColuna filters on v.grupo; filtrar skips an empty string, so every group is
        // returned.
        return listarVerbas(codEntidade, exercicio, mes, formulario.getMatricula(), formulario.getNomeColuna());
    }

    /** Os pagamentos por servidor e mes, por nome; filtros nulos nao filtram, o nome filtra por parte dele. */
    public List<RelacaoServidoresSalarioDetalhadoModelView> listar(Integer codEntidade, Integer ano, Integer mes, String nomeServidor, boolean somenteCovid19) {
        // The CASE sums split each payment's items by group. Example: earnings items of 1000 and
        // 200 plus a deduction of 150 give 1200 and 150. The "1 = 1" lets every filter begin with
        // AND.
        ConsultaComParametros consulta = new ConsultaComParametros(RelacaoServidoresSalarioDetalhadoModelView.class)
                .concatenar(" SELECT new " + RelacaoServidoresSalarioDetalhadoModelView.class.getName() + "(f.codEntidade, f.matricula, f.nome, f.cargo, f.ano, f.mes, ")
                .concatenar(" SUM(CASE WHEN v.grupo = '" + PROVENTOS + "' THEN v.valor ELSE 0 END), SUM(CASE WHEN v.grupo = '" + DESCONTOS + "' THEN v.valor ELSE 0 END)) ")
                .concatenar(" FROM SrhVerbaFolhaModel v JOIN v.folha f WHERE 1 = 1 ");
        // Applies entity, then year, then month, skipping each null value. The parameters are
        // named fcodEntidade, fano and fmes.
        filtrar(filtrar(filtrar(consulta, "f.codEntidade", codEntidade), "f.ano", ano), "f.mes", mes);
        // The match ignores case and accepts any part of the name. Example: "silva" becomes
        // "%SILVA%" and matches "JOSE DA SILVA".
        if (!TreatNull.getString(nomeServidor).isEmpty()) {
            consulta.concatenar(" AND UPPER(f.nome) LIKE :nome ").adicionarParametro("nome", "%" + nomeServidor.toUpperCase() + "%");
        }
        // Every call in this class passes false.
        if (somenteCovid19) {
            consulta.concatenar(" AND f.covid19 = true ");
        }
        // The GROUP BY repeats every non-summed constructor column, so each employee and month
        // yields one row.
        return conexao.buscar(consulta.concatenar(" GROUP BY f.codEntidade, f.matricula, f.nome, f.cargo, f.ano, f.mes ORDER BY f.nome, f.ano, f.mes "));
    }

    /**
     * The entity name comes from an implicit join on codEntidade written in the WHERE clause.
     */
    private List<RelacaoVerbasDetalhadasModelView> listarVerbas(Integer codEntidade, Integer ano, Integer mes, String matricula, String grupo) {
        ConsultaComParametros consulta = new ConsultaComParametros(RelacaoVerbasDetalhadasModelView.class)
                .concatenar(" SELECT new " + RelacaoVerbasDetalhadasModelView.class.getName() + "(f.codEntidade, e.nome, f.matricula, f.nome, v.grupo, v.nrVerba, v.nmVerba, v.valor) ")
                .concatenar(" FROM SrhVerbaFolhaModel v JOIN v.folha f, EntidadeModel e WHERE e.codEntidade = f.codEntidade ");
        // The parameters become fcodEntidade, fano, fmes, fmatricula and vgrupo.
        filtrar(filtrar(filtrar(filtrar(filtrar(consulta, "f.codEntidade", codEntidade), "f.ano", ano), "f.mes", mes), "f.matricula", matricula), "v.grupo", grupo);
        // Items are sorted by group text in descending order, then by item number.
        return conexao.buscar(consulta.concatenar(" ORDER BY v.grupo DESC, v.nrVerba "));
    }

    /** Acrescenta "AND campo = :parametro" quando o valor e informado (nao nulo nem vazio). */
    private static ConsultaComParametros filtrar(ConsultaComParametros consulta, String campo, Object valor) {
        // The dots are removed because a dotted name is not a valid parameter identifier. Two
        // filters on the same field would share a parameter name, and the later value would
        // replace the earlier one. A zero still filters; only null and "" are skipped.
        String parametro = campo.replace(".", "");
        return valor == null || "".equals(valor) ? consulta : consulta.concatenar(" AND " + campo + " = :" + parametro).adicionarParametro(parametro, valor);
    }

}
