package es.utilitarios.menu.vo;

import java.util.List;

/**
 * O menu do portal e, na tela aberta, seu titulo, seu link e o caminho ate ela (" > A > B").
 */
public class MenuCompletoVO {

    private List<MenuVO> menus;
    private String titulo;
    private String link;
    private String caminho;

    public MenuCompletoVO() {
    }

    public MenuCompletoVO(List<MenuVO> menus) {
        this.menus = menus;
    }

    public List<MenuVO> getMenus() { return menus; }
    public void setMenus(List<MenuVO> menus) { this.menus = menus; }
    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getCaminho() { return caminho; }
    public void setCaminho(String caminho) { this.caminho = caminho; }

}
