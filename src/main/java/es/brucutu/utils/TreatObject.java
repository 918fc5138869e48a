/*
 * Turns untyped query values into String or Integer, passing null through as null.
 */
package es.brucutu.utils;

/**
 * Conversao dos valores sem tipo de consultas nativas.
 */
public final class TreatObject {

    private TreatObject() {
    }

    public static String getStringFromObject(Object valor) {
        return valor == null ? null : valor.toString();
    }

    public static Integer getIntegerFromObject(Object valor) {
        if (valor == null) {
            return null;
        }
        // Numbers are narrowed by intValue, so 3.9 gives 3. Other values are trimmed and parsed,
        // so " 42 " gives 42 and "4a" throws NumberFormatException.
        return valor instanceof Number ? ((Number) valor).intValue() : Integer.valueOf(valor.toString().trim());
    }

}
