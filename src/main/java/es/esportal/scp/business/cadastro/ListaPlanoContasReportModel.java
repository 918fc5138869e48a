package es.esportal.scp.business.cadastro;

import es.brucutu.model.ReportModel;
import es.esportal.scp.types.TpPlanoContasType;
import es.scp55.model.Scp55PlanoContasModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Formulario da listagem de um plano de contas da entidade no exercicio (template ListaPlanoContas).
 */
public class ListaPlanoContasReportModel extends ReportModel {

    private final TpPlanoContasType tpPlano;
    private List<Scp55PlanoContasModel> collection = new ArrayList<>();

    /** O plano de contas contabil. */
    public ListaPlanoContasReportModel() {
        this(TpPlanoContasType.CONTABIL);
    }

    protected ListaPlanoContasReportModel(TpPlanoContasType tpPlano) {
        super("ListaPlanoContas");
        this.tpPlano = tpPlano;
    }

    public TpPlanoContasType getTpPlano() { return tpPlano; }
    /** O titulo do relatorio. */
    public String getDsTitulo() { return tpPlano.getDescription(); }
    @Override
    public List<Scp55PlanoContasModel> getCollection() { return collection; }
    public void setCollection(List<Scp55PlanoContasModel> collection) { this.collection = collection; }

}
