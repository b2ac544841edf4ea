/*
 * Stand-in for the SMTP server the program sends the NF-e mail through (smtp.gmail.com:465, SSL
 * with authentication, Util.EnviaEmail): GreenMail (com.icegreen:greenmail) receives over SMTPS at
 * localhost, takes only the account of the sample TXT_EMAIL.txt and keeps every message it
 * receives, one per recipient. GreenMail's certificate is added to the trust store that
 * javax.net.ssl.trustStore names. For runs it listens at the port of the settings key SMTP_PORTA
 * (when SMTP_HOST is localhost) and also writes each message it receives to correio\<n>.eml in the
 * working folder.
 */
package correio;

import Conexao.ArquivoConfigUtil;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.DummySSLServerSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ServidorEmail {

    /** The account at the server: the one of the sample TXT_EMAIL.txt. */
    public static final String USUARIO = "nfe@injevale.example";
    public static final String SENHA = "senha-local";

    /** Starts the server at the port of localhost. */
    public static GreenMail iniciar(int porta) throws Exception {
        KeyStore chaves = ((DummySSLServerSocketFactory) DummySSLServerSocketFactory.getDefault()).getKeyStore();
        web.ServidorWeb.confiar("servidor-email", chaves.getCertificate(chaves.aliases().nextElement()));
        GreenMail servidor = new GreenMail(new ServerSetup(porta, "localhost", ServerSetup.PROTOCOL_SMTPS));
        servidor.withConfiguration(GreenMailConfiguration.aConfig().withUser(USUARIO, USUARIO, SENHA));
        servidor.start();
        return servidor;
    }

    /** For runs: the server at the port of the settings, writing what it receives to the folder correio. */
    public static void iniciar() throws Exception {
        if (!"localhost".equals(ArquivoConfigUtil.getDescricao("SMTP_HOST", null))) {
            return;
        }
        GreenMail servidor = iniciar(Integer.parseInt(ArquivoConfigUtil.getDescricao("SMTP_PORTA", "465")));
        new File("correio").mkdirs();
        new Timer(true).schedule(new TimerTask() {
            final Set<String> gravadas = new HashSet<>();

            @Override
            public void run() {
                try {
                    for (MimeMessage mensagem : servidor.getReceivedMessages()) {
                        if (gravadas.add(mensagem.getMessageID() + mensagem.getHeader("To", ","))) {
                            try (OutputStream out = new FileOutputStream("correio/" + gravadas.size() + ".eml")) {
                                mensagem.writeTo(out);
                            }
                        }
                    }
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }, 1000, 1000);
    }
}
