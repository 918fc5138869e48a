package es.esportal.scp.business.diversos;

public class ObraIntervFornecedorView {

    private final String nrContrato;
    private final String fornecedor;
    private final Double valor;

    public ObraIntervFornecedorView(String nrContrato, String fornecedor, Double valor) {
        this.nrContrato = nrContrato;
        this.fornecedor = fornecedor;
        this.valor = valor;
    }

    public String getNrContrato() { return nrContrato; }
    public String getFornecedor() { return fornecedor; }
    public Double getValor() { return valor; }

}
