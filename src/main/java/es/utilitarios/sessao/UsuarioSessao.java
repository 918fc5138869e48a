package es.utilitarios.sessao;

/**
 * O usuario da sessao do portal: quem opera, a entidade padrao e as pastas dos relatorios.
 * As pastas comecam nos templates que acompanham a biblioteca (recurso "relatorios").
 */
public class UsuarioSessao {

    private String nome;
    private String login;
    private Integer codigoOperador;
    private Integer codEntidade;
    private String dsPathLogoEntidade;
    private String pastaJasper = "relatorios";
    private String pastaJasperPro = "relatorios";

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    /** Nulo para o visitante do portal, que nao fez login. */
    public String getLogin() { return login; }
    public void setLogin(String login) { this.login = login; }
    public Integer getCodigoOperador() { return codigoOperador; }
    public void setCodigoOperador(Integer codigoOperador) { this.codigoOperador = codigoOperador; }
    public Integer getCodEntidade() { return codEntidade; }
    public void setCodEntidade(Integer codEntidade) { this.codEntidade = codEntidade; }
    public String getDsPathLogoEntidade() { return dsPathLogoEntidade; }
    public void setDsPathLogoEntidade(String dsPathLogoEntidade) { this.dsPathLogoEntidade = dsPathLogoEntidade; }
    public String getPastaJasper() { return pastaJasper; }
    public void setPastaJasper(String pastaJasper) { this.pastaJasper = pastaJasper; }
    public String getPastaJasperPro() { return pastaJasperPro; }
    public void setPastaJasperPro(String pastaJasperPro) { this.pastaJasperPro = pastaJasperPro; }

}
