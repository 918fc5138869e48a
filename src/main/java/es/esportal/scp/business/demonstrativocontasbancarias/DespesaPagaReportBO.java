package es.esportal.scp.business.demonstrativocontasbancarias;

import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.types.TpAgrupamentoDataType;

import java.util.List;

/**
 * A despesa paga: o total dos pagamentos da entidade por periodo.
 */
public class DespesaPagaReportBO {

    private final Conexao conexao;

    public DespesaPagaReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Por ano, por mes do exercicio ou pelos dias do mes nrMes; entidade e exercicio nulos nao filtram. */
    public List<DespesaPagaModelView> getDespesaPaga(DespesaPagaReportModel formulario, TpAgrupamentoDataType agrupamento) {
        return new PagamentoBO(conexao).somarPagamentos(formulario, agrupamento == TpAgrupamentoDataType.DIA ? formulario.getNrMes() : null,
                PagamentoBO.periodo(agrupamento, "p.dtPagamento"), "MIN(p.dtPagamento)");
    }

    /** Os meses do exercicio, ou os dias do mes informado. */
    public DespesaPagaReportModel process(DespesaPagaReportModel formulario) {
        formulario.setCollection(getDespesaPaga(formulario, formulario.getNrMes() == null ? TpAgrupamentoDataType.MES : TpAgrupamentoDataType.DIA));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
