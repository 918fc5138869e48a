package es.esportal.scp.business.demonstrativocontasbancarias;

import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.FornecedorModel;

/**
 * Os pagamentos a um fornecedor num periodo antes de 2013 (depois: {@link Scp55ReportPagamentoFornecedorBO}).
 */
public class PagamentoFornecedorReportBO {

    private final Conexao conexao;

    public PagamentoFornecedorReportBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** O fornecedor da pessoa do CPF/CNPJ (so os digitos contam; "*" vale qualquer digito), ou null. */
    public FornecedorModel buscaFornecedorPorDocumento(String nrDocumento) {
        return conexao.buscarPrimeiroResultado(new ConsultaComParametros(FornecedorModel.class)
                .concatenar(" FROM FornecedorModel f WHERE f.pessoa.nrDocumento LIKE :nrDocumento ORDER BY f.codFornecedor ")
                .adicionarParametro("nrDocumento", TreatNull.getString(nrDocumento).replaceAll("[^0-9*]", "").replace('*', '_')));
    }

    public PagamentoFornecedorReportModel process(PagamentoFornecedorReportModel formulario) {
        formulario.setCollection(new PagamentoBO(conexao).buscarPagamentos(formulario, formulario.getDtInicial(), formulario.getDtFinal()));
        formulario.setDsEntidade(new EntidadeBO(conexao).getEntidade(formulario.getCodEntidade()).getNome());
        return formulario;
    }

}
