package es.brucutu.front.paginacao;

import java.util.List;

/**
 * Estado de paginacao e ordenacao de uma tabela da tela: o que a tela pede
 * (pagina, tamanho, ordenacao, exportacao) e o que o controlador devolve (registros, total).
 */
public class Paginacao {

    private Integer paginaAtual = 1;
    private Integer tamanhoPagina = 10;
    private String ordenacao;
    private String orientacao;
    private boolean exportacao;
    private int quantidadeTotal;
    private List<?> registros;

    /** A propriedade pedida pela tela, ou a padrao quando a tela nao pediu nenhuma. */
    public String getOrdenacao(String padrao) { return ordenacao == null || ordenacao.isEmpty() ? padrao : ordenacao; }

    /** "ASC" ou "DESC" pedido pela tela, ou o padrao. */
    public String getOrientacao(String padrao) { return orientacao == null || orientacao.isEmpty() ? padrao : orientacao; }

    public Integer getPaginaAtual() { return paginaAtual; }
    public void setPaginaAtual(Integer paginaAtual) { this.paginaAtual = paginaAtual; }
    public Integer getTamanhoPagina() { return tamanhoPagina; }
    public void setTamanhoPagina(Integer tamanhoPagina) { this.tamanhoPagina = tamanhoPagina; }
    public void setOrdenacao(String ordenacao) { this.ordenacao = ordenacao; }
    public void setOrientacao(String orientacao) { this.orientacao = orientacao; }
    public boolean getExportacao() { return exportacao; }
    public void setExportacao(boolean exportacao) { this.exportacao = exportacao; }
    public int getQuantidadeTotal() { return quantidadeTotal; }
    public void setQuantidadeTotal(int quantidadeTotal) { this.quantidadeTotal = quantidadeTotal; }
    public List<?> getRegistros() { return registros; }
    public void setRegistros(List<?> registros) { this.registros = registros; }

}
