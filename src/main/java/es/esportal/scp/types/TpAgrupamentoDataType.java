package es.esportal.scp.types;

/**
 * Como uma listagem agrupa as datas: por ano, por mes ou por dia.
 */
public enum TpAgrupamentoDataType {

    ANO("yyyy"),
    MES("MM/yyyy"),
    DIA("dd/MM/yyyy");

    private final String formato;

    TpAgrupamentoDataType(String formato) {
        this.formato = formato;
    }

    /** O formato (SimpleDateFormat) do periodo do grupo. */
    public String getFormato() { return formato; }

}
