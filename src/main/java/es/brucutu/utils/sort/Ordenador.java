/*
 * Returns sorted copies and leaves the input untouched. Bean lists are compared property by
 * property through getters read by reflection on every comparison, and string keys are ordered
 * either as text or as numbers.
 */
package es.brucutu.utils.sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Ordena listas de beans pelas propriedades informadas.
 */
public final class Ordenador {

    private Ordenador() {
    }

    public static <T> List<T> ordenarAsc(List<T> lista, String[] propriedades) {
        List<T> ordenada = new ArrayList<>(lista);
        // List.sort is stable, so beans equal on every property keep their input order.
        ordenada.sort(comparador(propriedades));
        return ordenada;
    }

    public static <T> List<T> ordenarDesc(List<T> lista, String[] propriedades) {
        List<T> ordenada = new ArrayList<>(lista);
        // Reversing the whole comparator also flips the null rule, so nulls come last here and
        // first in ordenarAsc.
        ordenada.sort(comparador(propriedades).reversed());
        return ordenada;
    }

    /**
     * Ordena chaves: como texto quando o tipo e "string", senao como numeros.
     */
    public static List<String> ordenarAsc(Collection<String> chaves, String tipo) {
        List<String> ordenadas = new ArrayList<>(chaves);
        if ("string".equalsIgnoreCase(tipo)) {
            ordenadas.sort(Comparator.naturalOrder());
        } else {
            // Numeric order puts "9" before "10", unlike text order, and a key that is not a whole
            // number throws NumberFormatException.
            ordenadas.sort(Comparator.comparing(Long::valueOf));
        }
        return ordenadas;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Comparator<T> comparador(String[] propriedades) {
        return (a, b) -> {
            for (String propriedade : propriedades) {
                Comparable valorA = (Comparable) ler(a, propriedade);
                Comparable valorB = (Comparable) ler(b, propriedade);
                // A null sorts before any value and two nulls tie; the first property that differs
                // decides, so later properties only break ties.
                int resultado = valorA == null ? (valorB == null ? 0 : -1) : (valorB == null ? 1 : valorA.compareTo(valorB));
                if (resultado != 0) {
                    return resultado;
                }
            }
            return 0;
        };
    }

    private static Object ler(Object bean, String propriedade) {
        // "nome" becomes getNome, and a property without a public no-argument getter throws
        // IllegalArgumentException in the middle of the sort.
        String leitor = "get" + Character.toUpperCase(propriedade.charAt(0)) + propriedade.substring(1);
        try {
            return bean.getClass().getMethod(leitor).invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Propriedade de ordenação inválida: " + propriedade, e);
        }
    }

}
