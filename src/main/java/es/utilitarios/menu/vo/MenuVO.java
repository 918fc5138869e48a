/*
 * Mutable node of the portal menu tree. Each item holds its own data plus child items in opcoes,
 * which can nest to any depth. getIsPainelPublicacoesCovid19 matches one item by exact controller
 * name; because it calls equals on the literal, it returns false when nmController is null.
 */
package es.utilitarios.menu.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Um item do menu do portal, com suas opcoes (os itens filhos).
 */
public class MenuVO {

    private Integer idAcao;
    private String nome;
    private String nmController;
    private String descricao;
    private String termosPesquisa;
    private String link;
    private boolean ehLink;
    private String classeFontAwesome;
    /**
     * Ordering key held as an Integer; this class never sorts by it.
     */
    private Integer ordem;
    private boolean pesquisaEncontrada;
    /**
     * Starts as an empty list so children can be added without a null check, though setOpcoes can
     * replace it with null.
     */
    private List<MenuVO> opcoes = new ArrayList<>();

    /**
     * The flag only ever turns on; no method clears it, so an item reused across searches keeps
     * its earlier mark.
     */
    public void marcaPesquisaEncontrada() { pesquisaEncontrada = true; }
    public boolean getPesquisaEncontrada() { return pesquisaEncontrada; }

    /** O item das publicacoes do painel COVID-19, que recebe os grupos de publicacoes COVID-19 como opcoes. */
    public boolean getIsPainelPublicacoesCovid19() { return "PublicacoesCovid19Controller".equals(nmController); }

    public Integer getIdAcao() { return idAcao; }
    public void setIdAcao(Integer idAcao) { this.idAcao = idAcao; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getNmController() { return nmController; }
    public void setNmController(String nmController) { this.nmController = nmController; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public String getTermosPesquisa() { return termosPesquisa; }
    public void setTermosPesquisa(String termosPesquisa) { this.termosPesquisa = termosPesquisa; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public boolean getEhLink() { return ehLink; }
    public void setEhLink(boolean ehLink) { this.ehLink = ehLink; }
    public String getClasseFontAwesome() { return classeFontAwesome; }
    public void setClasseFontAwesome(String classeFontAwesome) { this.classeFontAwesome = classeFontAwesome; }
    public Integer getOrdem() { return ordem; }
    public void setOrdem(Integer ordem) { this.ordem = ordem; }
    public List<MenuVO> getOpcoes() { return opcoes; }
    public void setOpcoes(List<MenuVO> opcoes) { this.opcoes = opcoes; }

}
