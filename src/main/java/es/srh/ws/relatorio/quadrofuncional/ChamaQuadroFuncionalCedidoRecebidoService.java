package es.srh.ws.relatorio.quadrofuncional;

/**
 * Cliente do relatorio dos servidores cedidos e recebidos do servico do SRH.
 */
public class ChamaQuadroFuncionalCedidoRecebidoService extends ChamaQuadroFuncionalService {

    @Override
    protected String servicoRelatorio() {
        return "quadroFuncionalCedidoRecebido";
    }

}
