package es.esportal.scp.types;

/**
 * Os planos de contas de uma entidade no exercicio.
 */
public enum TpPlanoContasType {

    CONTABIL("Plano de Contas"),
    RECEITA("Plano de Contas da Receita"),
    DESPESA("Naturezas de Despesa");

    private final String description;

    TpPlanoContasType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

}
