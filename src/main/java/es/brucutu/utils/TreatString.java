package es.brucutu.utils;

import java.text.Normalizer;

public final class TreatString {

    private TreatString() {
    }

    /** O texto sem acentos nem cedilha; vazio quando nulo. */
    public static String removeAcentos(String texto) {
        if (texto == null) {
            return "";
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

}
