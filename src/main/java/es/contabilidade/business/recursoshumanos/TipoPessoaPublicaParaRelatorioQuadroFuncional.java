/*
 * Represents one person-type option on the functional staffing report screen. The name and
 * description are fixed, and the selected flag is toggled by the form.
 */
package es.contabilidade.business.recursoshumanos;

public class TipoPessoaPublicaParaRelatorioQuadroFuncional {

    private final String nmTipoPessoaPublica;
    private final String dsTipoPessoaPublica;
    /**
     * Starts false until the form marks it.
     */
    private boolean selecionado;

    public TipoPessoaPublicaParaRelatorioQuadroFuncional(String nmTipoPessoaPublica, String dsTipoPessoaPublica) {
        this.nmTipoPessoaPublica = nmTipoPessoaPublica;
        this.dsTipoPessoaPublica = dsTipoPessoaPublica;
    }

    public String getNmTipoPessoaPublica() { return nmTipoPessoaPublica; }
    public String getDsTipoPessoaPublica() { return dsTipoPessoaPublica; }
    public boolean isSelecionado() { return selecionado; }
    public void setSelecionado(boolean selecionado) { this.selecionado = selecionado; }

}
