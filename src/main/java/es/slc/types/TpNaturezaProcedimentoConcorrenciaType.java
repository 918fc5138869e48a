/*
 * Enum of the three natures a concorrencia procedure can take; each holds a fixed display label
 * that getDescription returns unchanged.
 */
package es.slc.types;

/** A natureza do procedimento de uma concorrencia. */
public enum TpNaturezaProcedimentoConcorrenciaType {

    NORMAL("Normal"), REGISTRO_DE_PRECOS("Registro de preços"), INTERNACIONAL("Internacional");

    private final String description;

    TpNaturezaProcedimentoConcorrenciaType(String description) { this.description = description; }

    public String getDescription() { return description; }

}
