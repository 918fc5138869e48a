package es.brucutu.front;

/**
 * Uma opcao de um select HTML: o valor enviado e o rotulo exibido.
 */
public class OpcaoParaSelect {

    private final Object valor;
    private final String rotulo;

    public OpcaoParaSelect(Object valor, Object rotulo) {
        this.valor = valor;
        this.rotulo = rotulo == null ? null : rotulo.toString();
    }

    public Object getValor() { return valor; }
    public String getRotulo() { return rotulo; }

}
