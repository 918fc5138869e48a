/*
 * Sums the payments of subsidy commitments (empenhos) by group: by payment year, month or day, by
 * beneficiary, or by subsidy. Each public report method picks a group expression and an optional
 * extra (condition, value) pair and hands them to somar. somar builds a query that links each
 * subsidy through its commitment, supplier and person to the payments settled on that commitment.
 * It always offers the entity and payment-year filters, then groups and orders by the first
 * payment date. Subsidy lookups go to TransfVolunContratosParceriasBO through the same Conexao
 * given to the constructor, which also serves EntidadeBO in process.
 */
package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.scp55.model.Scp55SubvencaoSocialModel;

import java.util.List;

import static es.esportal.scp.types.TpAgrupamentoDataType.*;

/**
 * As transferencias a terceiros: os pagamentos dos empenhos das subvencoes, somados por grupo na entidade e
 * no exercicio (o ano do pagamento) informados.
 */
public class TransferenciaTerceiroBO {

    /**
     * Groups by the year of the payment date; built once because the before-2013 and from-2013
     * reports share it.
     */
    private static final String POR_ANO = PagamentoBO.periodo(ANO, "p.dtPagamento");
    /**
     * Groups by subsidy: the id becomes the code, and the description is built in the query, e.g.
     * number "12", year 2019 and beneficiary "Associacao Exemplo" give "12/2019 - Associacao
     * Exemplo".
     */
    private static final String SUBVENCAO = "s.idSubvencao, concat(s.nrSubvencao, '/', str(s.exercicio), ' - ', pe.nome)";

    private final Conexao conexao;

    public TransferenciaTerceiroBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /**
     * The literal 2013 is bound to :ate with a strict "<", so payments made in 2013 fall only in
     * the next method; the exercise filter from somar applies as well when it is informed.
     */
    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiroAntesDe2013(TransferenciaTerceiroReportModel formulario) {
        return somar(formulario, POR_ANO, " AND year(p.dtPagamento) < :ate", 2013);
    }

    /**
     * Uses ">=" with the same 2013 bound, so the two yearly reports split the payments with no
     * overlap and no gap.
     */
    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiro2013EmDiante(TransferenciaTerceiroReportModel formulario) {
        return somar(formulario, POR_ANO, " AND year(p.dtPagamento) >= :desde", 2013);
    }

    /** Por beneficiario. */
    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiroEntidade(TransferenciaTerceiroReportModel formulario) {
        // The group yields the person code and name, which the view's constructor takes as code
        // and description.
        return somar(formulario, "pe.codPessoa, pe.nome");
    }

    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiroSubvencao(TransferenciaTerceiroReportModel formulario) {
        return somar(formulario, SUBVENCAO);
    }

    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiroMes(TransferenciaTerceiroReportModel formulario) {
        // One row per month of payment, within the exercise when it is informed.
        return somar(formulario, PagamentoBO.periodo(MES, "p.dtPagamento"));
    }

    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiroDia(TransferenciaTerceiroReportModel formulario) {
        // Per day, limited to the month in nrMes; the month pair is applied only when nrMes is
        // informed.
        return somar(formulario, PagamentoBO.periodo(DIA, "p.dtPagamento"), " AND month(p.dtPagamento) = :nrMes", formulario.getNrMes());
    }

    /** Por subvencao, na data. */
    public List<TransferenciaTerceiroModelView> getTransferenciaTerceiroData(TransferenciaTerceiroReportModel formulario) {
        // Matches the payment date exactly, with one row per subsidy paid on that date.
        return somar(formulario, SUBVENCAO, " AND p.dtPagamento = :data", formulario.getData());
    }

    /** A subvencao do numero e do exercicio da subvencao informados, na entidade. */
    public List<Scp55SubvencaoSocialModel> getScp55SubvencaoSocialList(TransferenciaTerceiroReportModel formulario) {
        // Three (condition, value) pairs: entity, subsidy number and subsidy year; the number is
        // trimmed so spaces typed around it do not stop a match.
        return new TransfVolunContratosParceriasBO(conexao).buscarSubvencoes(" AND s.empenho.codEntidade = :codEntidade", formulario.getCodEntidade(),
                " AND s.nrSubvencao = :nrSubvencao", TreatNull.getString(formulario.getNrSubvencaoSocial()).trim(),
                " AND s.exercicio = :exercicio", formulario.getExercicioSubSocial());
    }

    /** O beneficiario da subvencao informada, ou null. */
    public String getDsBeneficiaria(TransferenciaTerceiroReportModel formulario) {
        // Runs the same lookup as getScp55SubvencaoSocialList; when several subsidies match, only
        // the first one's beneficiary is returned.
        List<Scp55SubvencaoSocialModel> subvencoes = getScp55SubvencaoSocialList(formulario);
        // The name is reached through commitment, supplier and person, the same path the sums join
        // on.
        return subvencoes.isEmpty() ? null : subvencoes.get(0).getEmpenho().getFornecedor().getPessoa().getNome();
    }

    /** O relatorio por subvencao; nenhum sem repasses. */
    public List<TransferenciaTerceiroReportModel> process(TransferenciaTerceiroReportModel formulario) {
        // The totals are filled before the entity name, and the empty check below reads this
        // collection.
        formulario.setCollection(getTransferenciaTerceiroSubvencao(formulario));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        // With no rows the list is empty, so no report page is produced; otherwise the form itself
        // is the single report element.
        return formulario.getCollection().isEmpty() ? List.of() : List.of(formulario);
    }

    /** A soma dos repasses por grupo (as expressoes do codigo e da descricao); cada par (condicao, valor) restringe quando informado. */
    private List<TransferenciaTerceiroModelView> somar(TransferenciaTerceiroReportModel formulario, String grupo, Object... condicoesEValores) {
        // The group string is used both in SELECT and in GROUP BY, so it must give exactly the
        // (Integer code, String description) pair that the TransferenciaTerceiroModelView
        // constructor expects, followed by the sum.
        ConsultaComParametros consulta = new ConsultaComParametros(TransferenciaTerceiroModelView.class)
                .concatenar(" SELECT new " + TransferenciaTerceiroModelView.class.getName() + "(" + grupo + ", SUM(p.vlPagamento)) ")
                .concatenar(" FROM Scp55SubvencaoSocialModel s JOIN s.empenho e JOIN e.fornecedor f JOIN f.pessoa pe, Scp55PagamentoModel p ")
                .concatenar(" WHERE p.liquidacao.empenho = e ");
        // Entity and payment-year restrictions are added first, so each caller's extra pairs come
        // after them.
        PagamentoBO.filtrarTodos(consulta, " AND e.codEntidade = :codEntidade", formulario.getCodEntidade(), " AND year(p.dtPagamento) = :exercicio", formulario.getExercicio());
        // Ordering by the earliest payment date of each group lists the groups in the order their
        // first payment happened.
        return conexao.buscar(PagamentoBO.filtrarTodos(consulta, condicoesEValores).concatenar(" GROUP BY " + grupo + " ORDER BY MIN(p.dtPagamento) "));
    }

}
