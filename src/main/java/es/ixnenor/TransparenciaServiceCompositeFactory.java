package es.ixnenor;

import es.brucutu.business.ExceptionBusiness;
import es.ixnenor.types.TpServicoPtiType;

public class TransparenciaServiceCompositeFactory {

    /** O servico que envia os registros do tipo; so o de diarias esta implementado. */
    public ServicoDiariasPti compoeServicoPorTipo(TpServicoPtiType tpServico) {
        if (tpServico != TpServicoPtiType.DESPESAS_DIARIAS) {
            throw new ExceptionBusiness("Serviço não implementado.");
        }
        return new ServicoDiariasPti();
    }

}
