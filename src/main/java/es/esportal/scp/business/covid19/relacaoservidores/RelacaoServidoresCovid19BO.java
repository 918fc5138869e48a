/*
 * Lists the detailed pay of the staff of an entity for a month and year, by building a
 * SalariosDetalhadosBO over the shared connection and calling its listar.
 */
package es.esportal.scp.business.covid19.relacaoservidores;

import es.contabilidade.business.recursoshumanos.SalariosDetalhadosBO;
import es.dao.Conexao;
import es.esportal.scp.business.recursoshumanos.RelacaoServidoresSalarioDetalhadoModelView;

import java.util.List;

/** Os servidores que atuaram contra a COVID-19 na entidade no mes, com o pagamento. */
public class RelacaoServidoresCovid19BO {

    private final Conexao conexao;

    public RelacaoServidoresCovid19BO(Conexao conexao) {
        this.conexao = conexao;
    }

    public List<RelacaoServidoresSalarioDetalhadoModelView> listarServidoresCovid19(RelacaoServidoresCovid19Formulario formulario) {
        // The constructor takes the month before the year, while listar takes the year before the
        // month. Both null arguments and the final true are passed as they stand.
        return new SalariosDetalhadosBO(conexao, formulario.getCodEntidade(), formulario.getMes(), formulario.getAno(), null)
                .listar(formulario.getCodEntidade(), formulario.getAno(), formulario.getMes(), null, true);
    }

}
