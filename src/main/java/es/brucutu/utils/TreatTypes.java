package es.brucutu.utils;

import es.brucutu.front.OpcaoParaSelect;

import java.util.ArrayList;
import java.util.List;

public final class TreatTypes {

    private TreatTypes() {
    }

    /**
     * As constantes de um enum como opcoes de select: o nome da constante como valor e,
     * como rotulo, sua getDescription() quando o enum a tem (senao o toString()).
     */
    public static List<OpcaoParaSelect> getListTypes(Class<?> tipo) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (Object constante : tipo.getEnumConstants()) {
            String rotulo;
            try {
                rotulo = String.valueOf(tipo.getMethod("getDescription").invoke(constante));
            } catch (ReflectiveOperationException e) {
                rotulo = constante.toString();
            }
            opcoes.add(new OpcaoParaSelect(((Enum<?>) constante).name(), rotulo));
        }
        return opcoes;
    }

}
