/*
 * Enum of the three grounds for an inexigibilidade: exclusive supplier, specialized technical
 * service, or artistic professional. Each holds a display label that getDescription returns.
 */
package es.slc.types;

/** A natureza (hipotese) de uma inexigibilidade de licitacao. */
public enum TpNaturezaProcedimentoInexigibilidadeType {

    FORNECEDOR_EXCLUSIVO("Fornecedor exclusivo"), SERVICO_TECNICO("Serviço técnico especializado"), SETOR_ARTISTICO("Profissional do setor artístico");

    private final String description;

    TpNaturezaProcedimentoInexigibilidadeType(String description) { this.description = description; }

    public String getDescription() { return description; }

}
