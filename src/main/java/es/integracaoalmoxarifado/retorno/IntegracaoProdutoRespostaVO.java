package es.integracaoalmoxarifado.retorno;

/** Um produto do sistema web: o id de la, o codigo do produto e o texto "codigo - nome". */
public class IntegracaoProdutoRespostaVO {

    private String codigo;
    private Integer codigoInt;
    private String texto;

    public String getCodigo() { return codigo; }
    public Integer getCodigoInt() { return codigoInt; }
    public String getTexto() { return texto; }

}
