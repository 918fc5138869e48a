/*
 * A read-only copy of a customized menu action, with its parent chain copied recursively. There
 * are no setters, so values come only from the model constructor.
 */
package es.callerel.controlador.menu;

import es.contabilidade.entidade.TransparenciaAcaoCustomizadaModel;

/**
 * Uma acao do menu do portal, com a acao pai (nula nos grupos do primeiro nivel).
 */
public class TransparenciaAcaoVO {

    private Integer idAcao;
    private TransparenciaAcaoVO acaoPai;
    private String nmAcao;
    private String nmController;
    private String descricao;
    private String termosPesquisa;
    private String link;
    private String classeFontAwesome;
    private Integer ordem;

    /**
     * Leaves every field null, and since nothing else assigns them, such an instance stays empty.
     */
    public TransparenciaAcaoVO() {
    }

    public TransparenciaAcaoVO(TransparenciaAcaoCustomizadaModel acao) {
        // The id comes from the customized action's own id.
        idAcao = acao.getIdAcaoCustomizada();
        // Copies each ancestor in turn, e.g. an action under a group under a root yields three
        // VOs, and stops at the first null parent.
        acaoPai = acao.getAcaoPai() == null ? null : new TransparenciaAcaoVO(acao.getAcaoPai());
        nmAcao = acao.getNmAcao();
        nmController = acao.getNmController();
        descricao = acao.getDescricao();
        termosPesquisa = acao.getTermosPesquisa();
        link = acao.getLink();
        classeFontAwesome = acao.getClasseFontAwesome();
        ordem = acao.getOrdem();
    }

    public Integer getIdAcao() { return idAcao; }
    public TransparenciaAcaoVO getAcaoPai() { return acaoPai; }
    public String getNmAcao() { return nmAcao; }
    public String getNmController() { return nmController; }
    public String getDescricao() { return descricao; }
    public String getTermosPesquisa() { return termosPesquisa; }
    public String getLink() { return link; }
    public String getClasseFontAwesome() { return classeFontAwesome; }
    public Integer getOrdem() { return ordem; }

}
