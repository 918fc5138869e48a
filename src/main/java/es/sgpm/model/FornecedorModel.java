/*
 * Maps a supplier code to exactly one person row. The supplier keeps no name or document of its
 * own, so those are read through getPessoa.
 */
package es.sgpm.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Um fornecedor (credor) do municipio: uma pessoa do cadastro unico.
 */
@Entity
@Table(name = "FORNECEDOR")
public class FornecedorModel {

    @Id
    private Integer codFornecedor;
    /**
     * optional = false marks the codPessoa link as required for every supplier.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "codPessoa")
    private PessoaModel pessoa;

    public Integer getCodFornecedor() { return codFornecedor; }
    public void setCodFornecedor(Integer codFornecedor) { this.codFornecedor = codFornecedor; }
    public PessoaModel getPessoa() { return pessoa; }
    public void setPessoa(PessoaModel pessoa) { this.pessoa = pessoa; }

}
