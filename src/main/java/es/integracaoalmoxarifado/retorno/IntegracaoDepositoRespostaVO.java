/*
 * One depot option from the web system: its code and display text, filled by Gson.
 */
package es.integracaoalmoxarifado.retorno;

public class IntegracaoDepositoRespostaVO {

    private Integer codigo;
    private String texto;

    public Integer getCodigo() { return codigo; }
    public String getTexto() { return texto; }

}
