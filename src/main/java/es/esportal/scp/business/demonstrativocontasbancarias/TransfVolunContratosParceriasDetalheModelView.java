package es.esportal.scp.business.demonstrativocontasbancarias;

import es.scp55.model.Scp55SubvencaoSocialModel;

import java.util.List;

/** Uma parceria aberta: a subvencao (com o empenho e o beneficiario) e os seus anexos publicados. */
public class TransfVolunContratosParceriasDetalheModelView {

    private final Scp55SubvencaoSocialModel subvencao;
    private final List<AnexoModelView> anexos;

    public TransfVolunContratosParceriasDetalheModelView(Scp55SubvencaoSocialModel subvencao, List<AnexoModelView> anexos) {
        this.subvencao = subvencao;
        this.anexos = anexos;
    }

    public Scp55SubvencaoSocialModel getSubvencao() { return subvencao; }
    public List<AnexoModelView> getAnexos() { return anexos; }

}
