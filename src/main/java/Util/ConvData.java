package Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvData {

    /**
     * SimpleDateFormat and the shared date field are not thread-safe, so an instance must not be
     * used by several threads at once.
     */
    private SimpleDateFormat formatIso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    private SimpleDateFormat formatBra = new SimpleDateFormat("dd/MM/yy");
    private Date date;

    /////////// CONVERTER DATA BRASILEIRA PARA ISO
    public String parseDataIso(String dataBra) {
        // With the default lenient parsing, "32/01/24" rolls over to 1 February. The two-digit
        // year falls in the window of 80 years before to 20 years after today. Output uses the
        // default time zone offset.
        try {
            // Lê a string como uma data no formato formatBra
            date = formatBra.parse(dataBra);
            // Formata a data no formato formatIso
            return formatIso.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        } // catch
    } // método parse

    /////////// CONVERTER DATA ISO PARA BRASILEIRA
    public String parseDataBra(String dataIso) {
        try {
            // Lê a string como uma data no formato formatIso
            date = formatIso.parse(dataIso);
            // Formata a data no formato formatBra
            return formatBra.format(date);
        } catch (ParseException e) {
            return "";
        } // catch
    } // método parse

} // classe ConvData
