package es.brucutu.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TreatDate {

    private TreatDate() {
    }

    /** A mesma data, a zero hora. */
    public static Date ajustaHoraParaZeroHoras(Date data) {
        // The calendar uses the JVM's default time zone, so zero hour means local midnight there.
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(data);
        calendario.set(Calendar.HOUR_OF_DAY, 0);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        return calendario.getTime();
    }

    /** A data em dd/MM/yyyy. */
    public static String formatar(Date data) {
        return formatar(data, "dd/MM/yyyy");
    }

    /** A data no formato pedido; vazio quando nao ha data. */
    public static String formatar(Date data, String formato) {
        // A new SimpleDateFormat per call, because instances are not thread-safe. A null pattern
        // with a date present still fails.
        return data == null ? "" : new SimpleDateFormat(formato).format(data);
    }

    public static Integer getYear(Date data) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(data);
        return calendario.get(Calendar.YEAR);
    }

    /** A data com a hora "HH:mm" ou "HH:mm:ss" informada. */
    public static Timestamp getDataTimestamp(Date data, String hora) {
        // Only the first three parts are read. Without a minute part this throws
        // ArrayIndexOutOfBoundsException; a non-numeric part throws NumberFormatException.
        String[] partes = hora.split(":");
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(ajustaHoraParaZeroHoras(data));
        calendario.set(Calendar.HOUR_OF_DAY, Integer.parseInt(partes[0]));
        calendario.set(Calendar.MINUTE, Integer.parseInt(partes[1]));
        calendario.set(Calendar.SECOND, partes.length > 2 ? Integer.parseInt(partes[2]) : 0);
        return new Timestamp(calendario.getTimeInMillis());
    }

    /** O dia informado, a zero hora; o mes vai de 1 a 12. */
    public static Calendar getCalendar(Integer dia, Integer mes, Integer ano) {
        Calendar calendario = Calendar.getInstance();
        // clear() drops the current time that getInstance() fills in. Without it the day would
        // carry the clock's hour and milliseconds.
        calendario.clear();
        // Calendar months start at 0, so mes 3 is March. Calendar is lenient, so day 32 rolls into
        // the next month.
        calendario.set(ano, mes - 1, dia);
        return calendario;
    }

}
