package es.esportal.scp.business.demonstrativocontasbancarias;

/** Um anexo publicado de uma subvencao, para a lista: o id com que se baixa e a descricao. */
public class AnexoModelView {

    private final Integer idAnexo;
    private final String descricao;

    public AnexoModelView(Integer idAnexo, String descricao) {
        this.idAnexo = idAnexo;
        this.descricao = descricao;
    }

    public Integer getIdAnexo() { return idAnexo; }
    public String getDescricao() { return descricao; }

}
