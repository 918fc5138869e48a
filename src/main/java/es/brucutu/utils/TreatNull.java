package es.brucutu.utils;

/**
 * Valores padrao para o que veio nulo da tela ou do banco.
 */
public final class TreatNull {

    private TreatNull() {
    }

    public static Boolean getBoolean(Boolean valor) { return valor == null ? Boolean.FALSE : valor; }
    public static Double getDouble(Double valor) { return valor == null ? 0d : valor; }
    public static Integer getInteger(Integer valor) { return valor == null ? 0 : valor; }
    public static String getString(String valor) { return valor == null ? "" : valor; }

}
