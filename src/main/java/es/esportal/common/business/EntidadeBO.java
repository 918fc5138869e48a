package es.esportal.common.business;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.SalDepositoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class EntidadeBO {

    private final Conexao conexao;

    public EntidadeBO(Conexao conexao) {
        this.conexao = conexao;
    }

    public EntidadeModel getEntidade(Integer codEntidade) {
        return conexao.buscar(EntidadeModel.class, codEntidade);
    }

    /** As entidades licenciadas para o portal, por codigo. */
    public List<EntidadeModel> getEntidadesLicenciadas() {
        return conexao.buscar(new ConsultaComParametros(EntidadeModel.class)
                .concatenar(" FROM EntidadeModel e WHERE e.licenciada = true ORDER BY e.codEntidade "));
    }

    public List<OpcaoParaSelect> getEntidadesLicenciadasOpcaoParaSelect() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (EntidadeModel entidade : getEntidadesLicenciadas()) {
            opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
        }
        return opcoes;
    }

    /** Os depositos do almoxarifado da entidade, pelo codigo do local. */
    public List<SalDepositoModel> getDepositosDaEntidade(Integer codEntidade) {
        return conexao.buscar(new ConsultaComParametros(SalDepositoModel.class)
                .concatenar(" FROM SalDepositoModel d WHERE d.local.pk.codEntidade = :codEntidade ORDER BY d.local.pk.codLocal ")
                .adicionarParametro("codEntidade", codEntidade));
    }

    /** Os exercicios parametrizados no controle do portal para alguma entidade licenciada, do mais recente. */
    public List<Integer> getExerciciosValidosPortal() {
        return getExerciciosValidosPortal(null);
    }

    /**
     * Retorna os exercicios válidos parametrizados por entidade no controle do portal
     * (os de todas as entidades licenciadas quando a entidade nao e informada).
     */
    public List<Integer> getExerciciosValidosPortal(Integer codEntidade) {
        ConsultaComParametros consulta = new ConsultaComParametros(Integer.class);
        consulta.concatenar(" SELECT DISTINCT exercicio FROM EntidadeModel e JOIN e.exerciciosPortal exercicio ");
        consulta.concatenar(" WHERE e.licenciada = true ");
        if (codEntidade != null) {
            consulta.concatenar(" AND e.codEntidade = :codEntidade ").adicionarParametro("codEntidade", codEntidade);
        }
        return conexao.buscar(consulta.concatenar(" ORDER BY exercicio DESC "));
    }

    /** Última data de atualização nas tabelas informadas, descrita; vazia se nenhuma tem linhas. */
    public String buscarUltimaAtualizacao(List<String> tabelas) {
        List<ConsultaUltimaAtualizacao> consultas = new ArrayList<>();
        for (String tabela : tabelas) {
            consultas.add(ConsultaUltimaAtualizacao.daTabela(tabela, null));
        }
        return descreverUltimaAtualizacao(" ", buscarDataUltimaAtualizacao(consultas));
    }

    public String buscarUltimaAtualizacao(String[] tabelas) {
        return buscarUltimaAtualizacao(Arrays.asList(tabelas));
    }

    /** A maior data de atualizacao entre as consultas, ou null. */
    public Date buscarDataUltimaAtualizacao(List<ConsultaUltimaAtualizacao> consultas) {
        Date ultima = null;
        for (ConsultaUltimaAtualizacao consulta : consultas) {
            List<Date> resultado = conexao.buscarSql(consulta.getConsulta());
            Date data = resultado.isEmpty() ? null : resultado.get(0);
            if (data != null && (ultima == null || data.after(ultima))) {
                ultima = data;
            }
        }
        return ultima;
    }

    /** A data e a hora, com o separador entre elas ("dd/MM/yyyy HH:mm" com " "); vazio sem data. */
    public static String descreverUltimaAtualizacao(String separador, Date data) {
        return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy'" + separador + "'HH:mm").format(data);
    }

}
