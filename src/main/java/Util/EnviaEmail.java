/*
 * Sends an e-mail with optional NF-e attachments over SMTP, using credentials read from a local
 * text file. enviar_email_xmlNFe first fills the usuario and senha fields through
 * usuario_senha_email_xml. The session's Authenticator reads those fields when it logs in. Given
 * an XML path, it derives sibling DANFE and CCE PDF paths and attaches each file that exists. The
 * message is sent once per comma-separated recipient, and failures are shown in a dialog and
 * reported through the boolean result.
 */
package Util;

import Conexao.ArquivoConfigUtil;

import Synovia.View_Principal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;

public class EnviaEmail {

    /**
     * Filled by usuario_senha_email_xml on each send. They keep earlier values if the credentials
     * file is missing, and are null if the marker line is absent.
     */
    String usuario;
    String senha;

    /**
     * Returns true only when every recipient's send completed. A failure after some sends still
     * returns false, even though earlier recipients already got the message.
     */
    public boolean enviar_email_xmlNFe(String destinatario, String assunto, String corpoEmail, String diretorio_XML) {

        boolean email_enviado;
        
        String diretorio_DANFE = null;
        String diretorio_CCE = null;
        
        if (diretorio_XML != null){
            
            // Replaces the last three characters with "pdf", so nota.xml gives nota.pdf.
            diretorio_DANFE = diretorio_XML.substring(0, diretorio_XML.length() - 3).concat("pdf");
            // Drops the last four characters and appends "_CCE.PDF", so nota.xml gives
            // nota_CCE.PDF.
            diretorio_CCE = diretorio_XML.substring(0, diretorio_XML.length() - 4).concat("_CCE.PDF");
            
        }

        try {

            // Must run before the Session is built, since the Authenticator and setFrom read the
            // fields it sets.
            usuario_senha_email_xml();

            Properties mailProps = new Properties();
            // Implicit SSL on port 465 with authentication required. The settings keys SMTP_HOST
            // and SMTP_PORTA name another server.
            String porta = ArquivoConfigUtil.getDescricao("SMTP_PORTA", "465");
            mailProps.put("mail.smtp.host", ArquivoConfigUtil.getDescricao("SMTP_HOST", "smtp.gmail.com"));
            mailProps.put("mail.smtp.socketFactory.port", porta);
            mailProps.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            mailProps.put("mail.smtp.auth", "true");
            mailProps.put("mail.smtp.port", porta);

            Session mailSession = Session.getInstance(mailProps, new Authenticator() {
                public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(usuario, senha);
                }
            });

            System.out.println("usuario: " + usuario);

            mailSession.setDebug(false);

            Message mailMessage = new MimeMessage(mailSession);
            mailMessage.setHeader("Disposition-Notification-To", "Remetente Exemplo");

            mailMessage.setFrom(new InternetAddress(usuario));

            MimeBodyPart mbpMensagem = new MimeBodyPart();
            mbpMensagem.setText(corpoEmail);

            Multipart mp = new MimeMultipart();
            mp.addBodyPart(mbpMensagem);

            //Anexando XML, DANFE e CCE quando existirem
            if (diretorio_XML != null) {

                // Each attachment is added only if its file exists; missing files are skipped
                // without any message.
                if (new File(diretorio_XML).exists()) {
                    MimeBodyPart mbpAnexo1 = new MimeBodyPart();
                    FileDataSource fds = new FileDataSource(diretorio_XML);
                    mbpAnexo1.setDataHandler(new DataHandler(fds));
                    mbpAnexo1.setFileName(fds.getName());
                    mp.addBodyPart(mbpAnexo1);
                }
                if (new File(diretorio_DANFE).exists()) {
                    MimeBodyPart mbpAnexo1 = new MimeBodyPart();
                    FileDataSource fds = new FileDataSource(diretorio_DANFE);
                    mbpAnexo1.setDataHandler(new DataHandler(fds));
                    mbpAnexo1.setFileName(fds.getName());
                    mp.addBodyPart(mbpAnexo1);
                }
                if (new File(diretorio_CCE).exists()) {
                    MimeBodyPart mbpAnexo1 = new MimeBodyPart();
                    FileDataSource fds = new FileDataSource(diretorio_CCE);
                    mbpAnexo1.setDataHandler(new DataHandler(fds));
                    mbpAnexo1.setFileName(fds.getName());
                    mp.addBodyPart(mbpAnexo1);
                }

            }

            mailMessage.setSubject(assunto);
            mailMessage.setContent(mp);

            // Each address gets its own send: the TO header is replaced on every pass, so
            // recipients don't see one another.
            String destinatarios[] = destinatario.split(",");
            for (int i = 0; i < destinatarios.length; i++) {
                System.out.println(destinatarios[i].trim());
                mailMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(destinatarios[i].trim()));

                Transport.send(mailMessage);
            }

            email_enviado = true;

        } catch (MessagingException | Error | NullPointerException ex) {
            Logger.getLogger(EnviaEmail.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Erro ao enviar e-mail!\n" + destinatario + "\n\n"
                    + "Favor verificar:\n"
                    + "1) Se o e-mail está correto\n"
                    + "2) Se o antivirus está ativo (Desabilitar temporariamente)\n"
                    + "3) Se a configuração de segurança do google está ativa (Desativar)");
            email_enviado = false;
        }

        return email_enviado;

    }

    /**
     * Scans TXT_EMAIL.txt in a folder named after View_Principal.CNPJ_C02 for the first line
     * containing "ENVIO XML SAIDA:". The rest of that line becomes the user, and the following
     * line becomes the password.
     */
    private void usuario_senha_email_xml() {

        try {
            //arquivo padrão com o nome que sempre será utilizado.
            File diretorio = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\TXT_EMAIL.txt");

            if (diretorio.exists()) {
                // Try-with-resources closes the reader even when the search breaks out early.
                try (BufferedReader lerLinha = new BufferedReader(new FileReader(diretorio))) {

                //armazenar a linhas durante a leitura.
                String linha;

                //inicializa as linhas de login e senha com null
                usuario = null;
                senha = null;

                while ((linha = lerLinha.readLine()) != null) {
                    //verifique se a linha contem o dado desejado.
                    if (linha.contains("ENVIO XML SAIDA:")) {

                        // Removing the marker and trimming leaves only the address, so "ENVIO XML
                        // SAIDA: x@y" gives "x@y".
                        usuario = (linha.replace("ENVIO XML SAIDA:", "")).trim();

                        // If the marker line is the last line, readLine returns null here and the
                        // replace below throws a NullPointerException, which reaches the caller.
                        linha = lerLinha.readLine();

                        // The marker is also stripped from the password line, so that line may
                        // carry the same prefix or none.
                        senha = (linha.replace("ENVIO XML SAIDA:", "")).trim();

                        //se adicionou o que queria, saia do while
                        break;
                    }

                }

                }
            } else {
                //codigo caso o arquivo não exista no pc.
                JOptionPane.showMessageDialog(null, "O Arquivo de configuração do email não existe!");
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(EnviaEmail.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        } catch (IOException ex) {
            Logger.getLogger(EnviaEmail.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
