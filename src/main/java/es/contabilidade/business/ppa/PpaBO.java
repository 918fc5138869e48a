/*
 * Turns PPAs into select options (id and description), with the latest starting year first.
 * Unpublished PPAs appear only when incluirNaoPublicados is true.
 */
package es.contabilidade.business.ppa;

import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.scp55.model.Scp55PpaModel;

import java.util.ArrayList;
import java.util.List;

public class PpaBO {

    private final Conexao conexao;

    public PpaBO(Conexao conexao) {
        this.conexao = conexao;
    }

    /** Os PPAs, do mais recente: todos para quem entrou no sistema, so os publicados para o visitante. */
    public List<OpcaoParaSelect> buscarPpas(boolean incluirNaoPublicados) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        // The empty fragment adds no WHERE, so ORDER BY follows FROM directly.
        for (Scp55PpaModel ppa : conexao.<Scp55PpaModel>buscar(new ConsultaComParametros(Scp55PpaModel.class).concatenar(" FROM Scp55PpaModel p ")
                .concatenar(incluirNaoPublicados ? "" : " WHERE p.publicado = true ").concatenar(" ORDER BY p.anoInicial DESC "))) {
            opcoes.add(new OpcaoParaSelect(ppa.getIdPpa(), ppa.getDescricao()));
        }
        return opcoes;
    }

}
