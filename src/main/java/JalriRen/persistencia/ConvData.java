/*
 * Converts between day/month/two-digit-year text and ISO-8601 text with an offset. Both methods
 * share the formatters and the date field, so one instance should not be used by several threads
 * at once, since SimpleDateFormat is not thread-safe.
 */
package JalriRen.persistencia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvData {
    private SimpleDateFormat formatIso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    private SimpleDateFormat formatBra = new SimpleDateFormat("dd/MM/yy");
    private Date date;
 
    /**
     * A parse failure prints the stack trace and returns an empty string instead of throwing.
     */
    public String parseDataIso(String dataBra) {
     
        try {
            date = formatBra.parse(dataBra);
            return formatIso.format(date);
        } catch (ParseException e) {
                e.printStackTrace();
                return "";
        }   
     
}

public String parseDataBra(String dataIso) {
     
        try {
            date = formatIso.parse(dataIso);
            return formatBra.format(date);
        } catch (ParseException e) {
                return "";
        }   
     
}

}
