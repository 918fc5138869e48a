package es.sgpm.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Uma pessoa do cadastro unico: fisica (CPF, 11 digitos) ou juridica (CNPJ, 14 digitos).
 * O documento e guardado so com os digitos.
 */
@Entity
@Table(name = "PESSOA")
public class PessoaModel {

    @Id
    private Integer codPessoa;
    private String nome;
    private String nrDocumento;

    public Integer getCodPessoa() { return codPessoa; }
    public void setCodPessoa(Integer codPessoa) { this.codPessoa = codPessoa; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getNrDocumento() { return nrDocumento; }
    public void setNrDocumento(String nrDocumento) { this.nrDocumento = nrDocumento; }
    /** Pessoa fisica: o documento e um CPF. */
    public boolean ehPessoaFisica() { return nrDocumento != null && nrDocumento.length() == 11; }

}
