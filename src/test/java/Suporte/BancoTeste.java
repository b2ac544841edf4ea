package Suporte;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import banco.ServidorBanco;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

/**
 * Starts the database stand-in in this JVM on a free port, with a new database holding the
 * schema, the web look-up stand-in (web.ServidorWeb) and the SMTP one (correio.ServidorEmail) on
 * others, writes the settings file where the program reads it, and opens the main window's state
 * (user TESTE) that the screens read.
 */
public class BancoTeste {

    private static boolean iniciado;
    /** The SMTP stand-in (correio.ServidorEmail) the settings point the program's mail at. */
    public static com.icegreen.greenmail.util.GreenMail email;

    public static synchronized void iniciar() throws Exception {
        if (iniciado) {
            return;
        }
        int porta;
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        File pasta = new File("banco-teste");
        if (pasta.exists()) {
            try (var arquivos = Files.walk(pasta.toPath())) {
                arquivos.sorted((a, b) -> b.compareTo(a)).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        String enderecoWeb = "https://localhost:" + web.ServidorWeb.iniciar(0).getAddress().getPort();
        int portaEmail;
        try (ServerSocket livre = new ServerSocket(0)) {
            portaEmail = livre.getLocalPort();
        }
        email = correio.ServidorEmail.iniciar(portaEmail);
        Files.writeString(Paths.get("C:\\InjePrime\\INJEPRIME-INJEPOL.cfg"),
                "ENDERECO=localhost\nPORTA=" + porta + "\nBANCO=TESTE\nUSUARIO=TESTE\nSENHA=TESTE\n"
                + "WS_IWEBSERVICE=" + enderecoWeb + "\nWS_RECEITAWS=" + enderecoWeb + "\nCHAVE_IWEBSERVICE=CHAVE-LOCAL-0001\n"
                + "SMTP_HOST=localhost\nSMTP_PORTA=" + portaEmail + "\n");
        ServidorBanco.iniciar(porta, pasta.getPath(), "TESTE", "TESTE", "TESTE");
        new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        iniciado = true;
    }

    public static void executar(String... comandos) throws SQLException {
        try (Connection con = new Conexao_2().conectar(); Statement st = con.createStatement()) {
            for (String comando : comandos) {
                st.execute(comando);
            }
        }
    }

    /** The first column of the first row, as text, or null when there is no row. */
    public static String valor(String select) throws SQLException {
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs = con.createStatement().executeQuery(select)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public static Object campo(Object objeto, String nome) throws Exception {
        Field f = objeto.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(objeto);
    }

    public static void chamar(Object objeto, String nome, Object... args) throws Exception {
        Method m = Arrays.stream(objeto.getClass().getDeclaredMethods())
                .filter(x -> x.getName().equals(nome) && x.getParameterCount() == args.length)
                .findFirst().orElseThrow();
        m.setAccessible(true);
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            m.invoke(objeto, args);
            return;
        }
        // Handlers run on the event thread, as when the user acts: a handler that touches a
        // showing window from another thread can deadlock with the event thread.
        Exception[] erro = new Exception[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            try {
                m.invoke(objeto, args);
            } catch (Exception ex) {
                erro[0] = ex;
            }
        });
        if (erro[0] != null) {
            throw erro[0];
        }
    }

    /**
     * Waits until the modal dialog that thread t shows can be answered or closed: its show has posted
     * the "shown" event (which resets a JOptionPane's value), and t waits in the dialog's loop (a hide
     * before that leaves t there).
     */
    public static void esperarDialogo(Component dialogo, Thread t) throws InterruptedException {
        synchronized (dialogo.getTreeLock()) { }
        while (t.isAlive() && t.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
    }

    /** Waits for a showing window of the class, as a modal screen opened on another thread. */
    public static Window esperarJanela(Class<?> tipo) throws InterruptedException {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
    }
}
