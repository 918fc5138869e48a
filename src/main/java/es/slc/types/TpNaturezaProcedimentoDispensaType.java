/*
 * Enum of the three grounds for a dispensa: by value, emergency, or other legal cases. Each
 * carries a display label returned by getDescription.
 */
package es.slc.types;

/** A natureza (hipotese) de uma dispensa de licitacao. */
public enum TpNaturezaProcedimentoDispensaType {

    POR_VALOR("Em razão do valor"), EMERGENCIA("Emergência ou calamidade pública"), OUTRAS("Outras hipóteses legais");

    private final String description;

    TpNaturezaProcedimentoDispensaType(String description) { this.description = description; }

    public String getDescription() { return description; }

}
