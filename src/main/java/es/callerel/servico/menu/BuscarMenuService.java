package es.callerel.servico.menu;

import es.brucutu.utils.TreatDate;
import es.contabilidade.entidade.TransparenciaAcaoCustomizadaModel;
import es.contabilidade.entidade.TransparenciaAcessoInformacaoModel;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.esportal.model.EsPortalGrupoPublicacaoModel;

import java.util.Date;
import java.util.List;

/**
 * O que o menu do portal le do banco: as acoes, os grupos de publicacoes e o acesso a informacao.
 */
public class BuscarMenuService {

    /** As acoes que o operador ve no menu, pela ordem. */
    public List<TransparenciaAcaoCustomizadaModel> listarAcoesCustomizadas(Integer codOperador) {
        try (Conexao conexao = new Conexao()) {
            return conexao.buscar(new ConsultaComParametros(TransparenciaAcaoCustomizadaModel.class)
                    .concatenar(" SELECT a FROM TransparenciaAcaoCustomizadaModel a JOIN a.operadores operador ")
                    .concatenar(" WHERE operador = :codOperador ORDER BY a.ordem ")
                    .adicionarParametro("codOperador", codOperador));
        }
    }

    /** A acao do portal que personaliza a acao padrao Outras publicacoes (434), ou null. */
    public TransparenciaAcaoCustomizadaModel buscaAcaoOutrasPublicacoesParaPortalCustomizado() {
        try (Conexao conexao = new Conexao()) {
            return conexao.buscarPrimeiroResultado(new ConsultaComParametros(TransparenciaAcaoCustomizadaModel.class)
                    .concatenar(" FROM TransparenciaAcaoCustomizadaModel a WHERE a.idAcao = 434 "));
        }
    }

    /** Os grupos COVID-19 (ou os demais) com alguma publicacao em vigor hoje, pela ordem. */
    public List<EsPortalGrupoPublicacaoModel> buscaGrupoPublicacoesValidas(Boolean covid19) {
        try (Conexao conexao = new Conexao()) {
            ConsultaComParametros consulta = new ConsultaComParametros(EsPortalGrupoPublicacaoModel.class);
            consulta.concatenar(" SELECT DISTINCT gp FROM EsPortalGrupoPublicacaoModel gp JOIN gp.publicacaoCollection publicacao ");
            consulta.concatenar(" WHERE publicacao.dtInicioPublicacao <= :hoje ");
            consulta.concatenar(" AND (publicacao.dtVencimentoPublicacao IS NULL OR publicacao.dtVencimentoPublicacao >= :hoje) ");
            consulta.concatenar(" AND gp.flagCovid19 = :covid19 ORDER BY gp.nrOrdemGrupoPublicacao ");
            consulta.adicionarParametro("hoje", TreatDate.ajustaHoraParaZeroHoras(new Date()));
            consulta.adicionarParametro("covid19", covid19);
            return conexao.buscar(consulta);
        }
    }

    public String buscaNomeGrupoPublicacaoModel(Integer idGrupoPublicacao) {
        try (Conexao conexao = new Conexao()) {
            EsPortalGrupoPublicacaoModel grupo = conexao.buscar(EsPortalGrupoPublicacaoModel.class, idGrupoPublicacao);
            return grupo == null ? null : grupo.getNmGrupoPublicacao();
        }
    }

    public TransparenciaAcessoInformacaoModel buscarAcessoInformacao() {
        try (Conexao conexao = new Conexao()) {
            return conexao.buscarPrimeiroResultado(new ConsultaComParametros(TransparenciaAcessoInformacaoModel.class)
                    .concatenar(" FROM TransparenciaAcessoInformacaoModel "));
        }
    }

    /** Se o portal mostra a estrutura organizacional; null sem acesso a informacao cadastrado. */
    public Boolean buscarFlagEstruturaOrg() {
        TransparenciaAcessoInformacaoModel acessoInformacao = buscarAcessoInformacao();
        return acessoInformacao == null ? null : acessoInformacao.getFlagEstruturaOrg();
    }

}
