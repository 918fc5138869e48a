package es.esportal.scp.business.licitacoescontratoscompras;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.PessoaBO;
import es.sgpm.model.FornecedorModel;
import es.sgpm.model.PessoaModel;

/**
 * Relatorio dos contratos de um fornecedor (template Contratos).
 */
public class ContratosFornecedorReportBO extends ContratoReportBO {

    public ContratosFornecedorReportBO(Conexao conexao) {
        super(conexao);
    }

    /** Os contratos do fornecedor escolhido na entidade (e no exercicio, se informado). */
    @Override
    public ContratoReportModel process(ContratoReportModel formulario) {
        preencheDadosHeader(formulario);
        ConsultaComParametros consulta = consultaContratos(formulario, formulario.getTpFiltroExercicio(), null);
        filtrar(consulta, "c.fornecedor.codFornecedor =", "codFornecedor", formulario.getCodFornecedor());
        formulario.setContratoCollection(listarContratos(consulta));
        return formulario;
    }

    /** O fornecedor da pessoa do CPF/CNPJ informado; null se nao houver. */
    public FornecedorModel buscaFornecedorPorDocumento(String nrDocumento) {
        PessoaModel pessoa = new PessoaBO(conexao).buscaPessoaPorDocumento(nrDocumento);
        return pessoa == null ? null : conexao.buscarPrimeiroResultado(consultaPorId(FornecedorModel.class,
                " FROM FornecedorModel x WHERE x.pessoa.codPessoa = :id ", pessoa.getCodPessoa()));
    }

}
