/*
 * Checks that SimulaPaginacao cuts a list into pages numbered from 1.
 */
package es.brucutu.front.paginacao;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SimulaPaginacaoTest {

    private final List<Integer> registros = List.of(1, 2, 3, 4, 5);

    @Test
    void recortaAPaginaPedidaDaLista() {
        SimulaPaginacao paginacao = new SimulaPaginacao();
        // Five records with page size 2 give the pages [1, 2], [3, 4] and [5]. Page 4 lies past
        // the end and comes back empty rather than failing.
        assertEquals(List.of(1, 2), paginacao.simular(registros, 1, 2));
        assertEquals(List.of(3, 4), paginacao.simular(registros, 2, 2));
        assertEquals(List.of(5), paginacao.simular(registros, 3, 2));
        assertEquals(List.of(), paginacao.simular(registros, 4, 2));
    }

}
