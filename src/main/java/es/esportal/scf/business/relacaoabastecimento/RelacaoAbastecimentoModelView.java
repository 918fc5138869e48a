/*
 * Immutable row of the fuel report, built directly by the JPQL constructor expression in
 * RelacaoAbastecimentoDAO.
 */
package es.esportal.scf.business.relacaoabastecimento;

import java.util.Date;

public class RelacaoAbastecimentoModelView {

    private final Date data;
    private final String placa;
    private final String veiculo;
    private final String local;
    private final String combustivel;
    private final Double quantidade;
    private final Double valor;

    /**
     * Parameter order and types must match the SELECT new list in RelacaoAbastecimentoDAO: date,
     * plate, vehicle description, location name, fuel name, quantity, value. Reordering either
     * side breaks the query.
     */
    public RelacaoAbastecimentoModelView(Date data, String placa, String veiculo, String local, String combustivel, Double quantidade, Double valor) {
        this.data = data;
        this.placa = placa;
        this.veiculo = veiculo;
        this.local = local;
        this.combustivel = combustivel;
        this.quantidade = quantidade;
        this.valor = valor;
    }

    public Date getData() { return data; }
    public String getPlaca() { return placa; }
    public String getVeiculo() { return veiculo; }
    public String getLocal() { return local; }
    public String getCombustivel() { return combustivel; }
    public Double getQuantidade() { return quantidade; }
    public Double getValor() { return valor; }

}
