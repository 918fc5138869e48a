/*
 * Enum of the three natures of a pregao (in person, electronic, price registration), each with a
 * display label from getDescription.
 */
package es.slc.types;

/** A natureza do procedimento de um pregao. */
public enum TpNaturezaProcedimentoPregaoType {

    PRESENCIAL("Presencial"), ELETRONICO("Eletrônico"), REGISTRO_DE_PRECOS("Registro de preços");

    private final String description;

    TpNaturezaProcedimentoPregaoType(String description) { this.description = description; }

    public String getDescription() { return description; }

}
