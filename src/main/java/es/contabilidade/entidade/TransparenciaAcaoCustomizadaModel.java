package es.contabilidade.entidade;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.util.List;

/**
 * Uma acao (item do menu) do portal, como o portal a personalizou: nome, tela, link, ordem e a acao pai.
 * idAcao e a acao padrao que ela personaliza (434 = Outras publicacoes); operadores, os que a veem no menu.
 */
@Entity
@Table(name = "TRANSPARENCIAACAOCUSTOMIZADA")
public class TransparenciaAcaoCustomizadaModel {

    @Id
    private Integer idAcaoCustomizada;
    private Integer idAcao;
    @ManyToOne
    @JoinColumn(name = "idAcaoPai")
    private TransparenciaAcaoCustomizadaModel acaoPai;
    private String nmAcao;
    private String nmController;
    private String descricao;
    private String termosPesquisa;
    private String link;
    private String classeFontAwesome;
    private Integer ordem;
    @ElementCollection
    @CollectionTable(name = "TRANSPARENCIAACAOOPERADOR", joinColumns = @JoinColumn(name = "idAcaoCustomizada"))
    @Column(name = "codOperador")
    private List<Integer> operadores;

    public Integer getIdAcaoCustomizada() { return idAcaoCustomizada; }
    public TransparenciaAcaoCustomizadaModel getAcaoPai() { return acaoPai; }
    public String getNmAcao() { return nmAcao; }
    public String getNmController() { return nmController; }
    public String getDescricao() { return descricao; }
    public String getTermosPesquisa() { return termosPesquisa; }
    public String getLink() { return link; }
    public String getClasseFontAwesome() { return classeFontAwesome; }
    public Integer getOrdem() { return ordem; }

}
