package es.slc.types;

/** A natureza do procedimento nas modalidades sem lista propria (convite, tomada de precos, leilao, concurso, RDC). */
public enum TpNaturezaProcedimentoType {

    NORMAL("Normal"), REGISTRO_DE_PRECOS("Registro de preços");

    private final String description;

    TpNaturezaProcedimentoType(String description) { this.description = description; }

    public String getDescription() { return description; }

}
