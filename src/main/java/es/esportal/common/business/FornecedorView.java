package es.esportal.common.business;

import es.sgpm.model.FornecedorModel;

/**
 * Um fornecedor como o portal o mostra: o CPF de uma pessoa fisica so quando o portal exibe esses dados.
 */
public class FornecedorView {

    private final Integer codFornecedor;
    private final String nome;
    private final String nrDocumento;

    public FornecedorView(FornecedorModel fornecedor, Boolean exibirCpf) {
        this.codFornecedor = fornecedor.getCodFornecedor();
        this.nome = fornecedor.getPessoa().getNome();
        this.nrDocumento = Boolean.TRUE.equals(exibirCpf) || !fornecedor.getPessoa().ehPessoaFisica() ? fornecedor.getPessoa().getNrDocumento() : null;
    }

    public Integer getCodFornecedor() { return codFornecedor; }
    public String getNome() { return nome; }
    public String getNrDocumento() { return nrDocumento; }

}
