/*
 * Independent helpers for a Swing desktop app: parsing text into dates and BigDecimal values,
 * making Enter move focus forward on a panel, copying a file, creating folders and finding the
 * first business day of the current month. The methods keep no shared state.
 */
package JalriRen.persistencia;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ConversorUtil {

    /**
     * Returns null instead of throwing when the text does not match. SimpleDateFormat is lenient
     * by default, so "31/02/2024" with "dd/MM/yyyy" rolls over into March instead of failing.
     */
    public static Date converteStringEmDate(String data, String formato) {
        SimpleDateFormat formatador = new SimpleDateFormat(formato);
        Date dtConvertida;
        try {
            dtConvertida = formatador.parse(data);
            return dtConvertida;
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Null or blank input gives zero. Otherwise the text must use a dot as the decimal separator:
     * "1234.56" works, but "1.234,56" throws NumberFormatException.
     */
    public static BigDecimal converteStringValor(String valor) {
        if (valor == null || valor.trim().equals("")) {
            return new BigDecimal(0);
        } else {
            BigDecimal vlr;
            vlr = new BigDecimal(valor.trim());
            return vlr;
        }
    }

    /**
     * Accepts Brazilian formatting. The dot is escaped because replaceAll takes a regex. For
     * example, "1.234,56" becomes "1234,56" after the thousands dots are removed, then "1234.56"
     * after the comma is replaced. Text that is still not numeric throws NumberFormatException.
     */
    public static BigDecimal converteStringValorTextField(String valor) {
        if (valor == null || valor.trim().equals("")) {
            return new BigDecimal(0);
        } else {
            BigDecimal vlr;
            vlr = new BigDecimal(valor.trim().replaceAll("\\.", "").replaceAll(",", "."));
            return vlr;
        }
    }

    /**
     * getFocusTraversalKeys returns an unmodifiable set, so each block copies it into a HashSet,
     * adds Enter and sets the copy back on the panel.
     */
    public void enterProximo(JPanel panel) {
//        Criando a configuração do conjunto de teclas de foco
        Set conjForward = new HashSet(panel.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
//        getAWTKeyStroke(tecla, modificadores)
        conjForward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
//        Adicionando o conjunto da tela principal
        panel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conjForward);

        // This adds the same Enter keystroke a second time; it is equal to the one already added,
        // so the set keeps only one.
        Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>(panel.getFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        forwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        panel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
    }

    /**
     * FileOutputStream creates or truncates the destination before transferTo copies the source
     * from offset 0 for its full size. The finally block closes whichever channels were opened,
     * even when the copy throws.
     */
    public void copiaArquivoXml(File source, File destination) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destinationChannel = new FileOutputStream(destination).getChannel();

            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);

        } finally {
            if (sourceChannel != null && sourceChannel.isOpen()) {
                sourceChannel.close();
            }
            if (destinationChannel != null && destinationChannel.isOpen()) {
                destinationChannel.close();
            }
        }
    }

    /**
     * mkdirs also creates missing parent folders; its boolean result is ignored, so a failure to
     * create them goes unreported.
     */
    public void criarPasta(String caminho) {
        File diretorio = new File(caminho);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }
    }

    /**
     * Formats the first business day of the current month as dd/MM/yyyy, using today's Calendar as
     * the starting point.
     */
    public String dataDiaUtil() {
//        información para el cálculo del primer día hábil del mes vigente
        DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar hoje = Calendar.getInstance();
        final Calendar primeiroDiaUtilDoMes = getPrimeiroDiaUtilDoMes(hoje);
        final String data = DATE_FORMAT.format(primeiroDiaUtilDoMes.getTime());
        return data;
    }

    /**
     * Mutates and returns the Calendar it receives. It starts at day 1 and steps forward one day
     * while the date is a weekend, 1 January or 1 May. For example, if day 1 is a Sunday, day 2
     * is returned.
     */
    private static Calendar getPrimeiroDiaUtilDoMes(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Example: if 1 May falls on a Friday, the loop skips Friday (holiday), Saturday and
        // Sunday, and stops on day 4.
        while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                || ehFeriadoJaneiro(calendar)
                || ehFeriadoMaio(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    /**
     * Builds 1 January of the same year and compares day-of-year values, so this is true only for
     * day 1 of the year. Because the search starts on day 1 of each month, it matters only in
     * January.
     */
    private static boolean ehFeriadoJaneiro(Calendar calendar) {
        final Calendar feriado = Calendar.getInstance();
//       feriado em janeiro
        feriado.set(calendar.get(calendar.YEAR), Calendar.JANUARY, 1);
        if (calendar.get(Calendar.DAY_OF_YEAR) == feriado.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * Compares against 1 May of the same year, so leap years are handled: it is day 121 or 122 on
     * both sides.
     */
    public static boolean ehFeriadoMaio(Calendar calendar) {
        final Calendar feriado = Calendar.getInstance();
//       feriado de maio
        feriado.set(calendar.get(calendar.YEAR), Calendar.MAY, 1);
        if (calendar.get(Calendar.DAY_OF_YEAR) == feriado.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

}
