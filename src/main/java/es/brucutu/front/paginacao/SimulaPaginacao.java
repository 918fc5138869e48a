package es.brucutu.front.paginacao;

import java.util.ArrayList;
import java.util.List;

/**
 * Recorta uma pagina de uma lista ja carregada em memoria.
 */
public class SimulaPaginacao {

    /**
     * @param paginaAtual a pagina pedida, a partir de 1 (nula: a primeira)
     * @param tamanhoPagina registros por pagina (nulo: todos)
     */
    public <T> List<T> simular(List<T> lista, Integer paginaAtual, Integer tamanhoPagina) {
        if (lista == null) {
            return new ArrayList<>();
        }
        if (tamanhoPagina == null || tamanhoPagina <= 0) {
            return new ArrayList<>(lista);
        }
        int pagina = paginaAtual == null || paginaAtual < 1 ? 1 : paginaAtual;
        int inicio = Math.min((pagina - 1) * tamanhoPagina, lista.size());
        int fim = Math.min(inicio + tamanhoPagina, lista.size());
        return new ArrayList<>(lista.subList(inicio, fim));
    }

}
