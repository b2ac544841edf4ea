package Util;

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

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Classe com métodos para conversão de dados.
 */
public class ConversorUtil {

    /**
     * Método que recebe uma String de data em formato específico e a converte
     * em Date.
     *
     * @param data A String de data que será convertida
     * @param formato O formato String de Date a ser usado na conversão
     * @return Objeto Date com a data recebida no método
     */
    public static Date converteStringEmDate(String data, String formato) {
        // Returns null when the text does not match the format.
        SimpleDateFormat formatador = new SimpleDateFormat(formato);
        try {
            return formatador.parse(data);
        } catch (ParseException e) {
            return null;
        }

    }

    /**
     * Método que converte uma String em um número BigDecimal.
     *
     * @param valor A String do valor que será convertida em BigDecimal
     * @return BigDecimal com o valor obtido da String recebida.
     */
    public static BigDecimal converteStringValor(String valor) {
        // Null or blank input gives zero. Other input must use a dot as the decimal point, as in
        // "1234.56", or NumberFormatException is thrown.
        if (valor == null || valor.trim().equals("")) {
            return new BigDecimal(0);
        } else {
            BigDecimal vlr = new BigDecimal(valor.trim());
            return vlr;
        }
    }

    /**
     * Método que converte uma String em um número BigDecimal.
     *
     * @param valor A String do valor que será convertida em BigDecimal
     * @return BigDecimal com o valor obtido da String recebida.
     */
    public static BigDecimal converteStringValorTextField(String valor) {
        if (valor == null || valor.trim().equals("")) {
            return new BigDecimal(0);
        } else {
            // Thousands dots are removed before the comma becomes a dot, otherwise the new decimal
            // point would be removed too. For example, "1.234,56" becomes "1234,56" and then
            // "1234.56".
            BigDecimal vlr = new BigDecimal(valor.trim().replaceAll("\\.", "").replaceAll(",", "."));
            return vlr;
        }
    }

    /**
     * Adds Enter to the panel's forward focus keys, keeping the existing ones such as Tab. The set
     * is copied before adding because the returned set cannot be modified.
     */
    public void enterProximo(JPanel panel) {
        //Define a tecla ENTER como forma de avançar para o proximo campo.
        HashSet conjForward = new HashSet(panel.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        conjForward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        panel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conjForward);
        Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>(panel.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        forwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        panel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);

    }

    public void copiaArquivoXml(File source, File destination) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            // Any existing destination file is truncated and overwritten.
            destinationChannel = new FileOutputStream(destination).getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        } finally {
            // Closing each channel also closes the stream it came from.
            if (sourceChannel != null && sourceChannel.isOpen()) {
                sourceChannel.close();
            }
            if (destinationChannel != null && destinationChannel.isOpen()) {
                destinationChannel.close();
            }
        }
    }

    public void criarPasta(String caminho) {

        //Informa o caminho
        File diretorio = new File(caminho);

        //Teste para criar as pastas no caminho
        if (!diretorio.exists()) {
            //Cria pastas no caminho
            diretorio.mkdirs();
        }
    }

    /**
     * Works from today's date and returns dd/MM/yyyy.
     */
    public String dataDiaUtil() {
        DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

        Calendar hoje = Calendar.getInstance();

        Calendar primeiroDiaUtilDoMes = getPrimeiroDiaUtilDoMes(hoje);

        String data = DATE_FORMAT.format(primeiroDiaUtilDoMes.getTime());
        return data;
    }

    // Parte do dia 1 do mês e avança enquanto cair em fim de semana ou feriado
    private static Calendar getPrimeiroDiaUtilDoMes(Calendar calendar) {

        // Changes the Calendar passed in. For example, if 1 May is a Friday, a holiday, the
        // result is 4 May.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || ehFeriadoJaneiro(calendar) || ehFeriadoMaio(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return calendar;
    }

    private static boolean ehFeriadoJaneiro(Calendar calendar) {
        Calendar feriado = Calendar.getInstance();
        // Only the day of the year is compared, so the current time of day copied from getInstance
        // has no effect.
        feriado.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 01);

        if (calendar.get(Calendar.DAY_OF_YEAR) == feriado.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    public static boolean ehFeriadoMaio(Calendar calendar) {
        Calendar feriado = Calendar.getInstance();
        feriado.set(calendar.get(Calendar.YEAR), Calendar.MAY, 01);

        if (calendar.get(Calendar.DAY_OF_YEAR) == feriado.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    /* Metodo responsavel por efetuar a validação de um email utilizando a AddressException */
    public static boolean validarEmail(String email) {
        boolean result = true;
        try {
            // Both the constructor and validate throw AddressException on invalid syntax, and
            // either case returns false.
            InternetAddress emailAddr = new InternetAddress(email);
            emailAddr.validate();
        } catch (AddressException ex) {
            result = false;
        }
        return result;
    }
}
