package es.esportal.scp.business.anexo;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.common.business.EntidadeBO;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.List;

/**
 * Exercicios e entidades que os relatorios do portal podem publicar.
 */
public class RelatorioUtils {

    private final Conexao conexao;

    public RelatorioUtils(Conexao conexao, UsuarioSessao usuarioSessao) {
        this.conexao = conexao;
    }

    public List<Integer> getExerciciosPublicaveis() {
        return new EntidadeBO(conexao).getExerciciosValidosPortal();
    }

    /** As entidades licenciadas com o exercicio parametrizado no controle do portal, por nome. */
    public List<EntidadeModel> getEntidadesPublicaveisPorExercicio(Integer exercicio) {
        return conexao.buscar(new ConsultaComParametros(EntidadeModel.class)
                .concatenar(" SELECT e FROM EntidadeModel e JOIN e.exerciciosPortal exercicio ")
                .concatenar(" WHERE e.licenciada = true AND exercicio = :exercicio ORDER BY e.nome ")
                .adicionarParametro("exercicio", exercicio));
    }

}
