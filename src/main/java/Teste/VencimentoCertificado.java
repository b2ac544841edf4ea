/*
 * Reads a PKCS#12 certificate file with a password, keeps the expiry date of its certificates, and
 * warns in a dialog when that date is 0 to 15 days away or already past. vencimentoCertificado is
 * the entry point. It calls informacoesCertificado, which stores the expiry as dd/MM/yyyy text in
 * a field, then parses that text back and counts whole days from today. Wrong passwords are
 * reported inside the reader, and the check then stops. A missing file or other read errors leave
 * the date unset, so no expiry message appears. getInfoAdicionais walks the subject alternative
 * names of each certificate during the read.
 */
package Teste;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.x509.extension.X509ExtensionUtil;

public class VencimentoCertificado {

    /**
     * Used only to cut the current time down to midnight by formatting and re-parsing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both stores and re-parses the expiry, so the time of day is dropped and the expiry is also
     * compared at midnight.
     */
    SimpleDateFormat sdfBrasil = new SimpleDateFormat("dd/MM/yyyy");

    Date dataBase;
    Date vencimento;

    /**
     * Null until a certificate is read; the expiry check returns early while it is null.
     */
    String DataVencimentoCert;

    /**
     * Returns false only when the keystore load throws IOException. A missing file or the
     * exceptions in the outer catch still return true, so the caller has to check
     * DataVencimentoCert as well.
     */
    private boolean informacoesCertificado(String certificadoCaminho,String senha) {
        
        boolean retorno = true;
        /*ficheiro que contém o certificado*/
        File diretorio = new File(certificadoCaminho);

        // A path that does not exist skips everything and returns true with the date left unset.
        if (diretorio.exists()) {

            try {

                /*caminho do ficheiro que contém o certificado*/
                String caminhoDoCertificadoDoCliente = certificadoCaminho;

                /*senha do certificado*/
                String senhaDoCertificadoDoCliente = senha;

                InputStream entrada = new FileInputStream(caminhoDoCertificadoDoCliente);

                KeyStore ks = KeyStore.getInstance("pkcs12");

                try {
                    // A wrong password or an unreadable file shows up as IOException from load,
                    // which is reported separately from the other failures.
                    ks.load(entrada, senhaDoCertificadoDoCliente.toCharArray());
                    
                } catch (IOException e) {

                    JOptionPane.showMessageDialog(null, "Senha do Certificado Digital incorreta ou Certificado inválido.");
                    retorno = false;
                    return retorno;
                }

                ks.getProvider();
                String alias = null;
                Enumeration<String> al = ks.aliases();
                while (al.hasMoreElements()) {
                    alias = al.nextElement();
                    if (ks.containsAlias(alias)) {

                        X509Certificate cert = (X509Certificate) ks.getCertificate(alias);

                        info("Válido até   : '" + sdfBrasil.format(cert.getNotAfter()) + "'");
                        // Overwritten for each alias, so with several entries the date of the last
                        // alias enumerated is the one checked.
                        DataVencimentoCert = sdfBrasil.format(cert.getNotAfter());

                        // obtendo informações adicionais
                        getInfoAdicionais(cert);
                    }
                }
            } catch (HeadlessException | FileNotFoundException | java.security.KeyStoreException | java.security.NoSuchAlgorithmException | java.security.cert.CertificateException ex) {
                // CertificateParsingException from getInfoAdicionais is a CertificateException and
                // lands here too; if it happens after the date was stored, the caller still goes
                // on to check that date.
                Logger.getLogger(VencimentoCertificado.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, "Favor entrar em contato com a equipe de Alfa Software para configurar o certificado digital.\nO sistema será finalizado...", "Beta Contábil", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        return retorno;
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list whose element 1 holds the name value.
     * Only values that are DER sequences, an object identifier followed by a tagged object, are
     * decoded further.
     */
    private static void getInfoAdicionais(X509Certificate certificate)
            throws CertificateParsingException {

        Collection<?> alternativeNames = X509ExtensionUtil
                .getSubjectAlternativeNames(certificate);

        for (Object alternativeName : alternativeNames) {
            if (alternativeName instanceof ArrayList<?>) {
                ArrayList<?> listOfValues = (ArrayList<?>) alternativeName;
                Object value = listOfValues.get(1); // the second one
                if (value instanceof DERSequence) {
                    DERSequence derSequence = (DERSequence) value;

                    DERObjectIdentifier derObjectIdentifier = (DERObjectIdentifier) derSequence
                            .getObjectAt(0);

                    DERTaggedObject derTaggedObject = (DERTaggedObject) derSequence
                            .getObjectAt(1);

                    DERObject derObject = derTaggedObject.getObject();
                    String valueOfTag = "";
                    // Octet and printable strings are turned into text from their raw bytes with
                    // the platform default charset, and UTF8 strings through getString; any other
                    // type leaves the value empty.
                    if (derObject instanceof DEROctetString) {
                        DEROctetString octet = (DEROctetString) derObject;
                        valueOfTag = new String(octet.getOctets());
                    } else if (derObject instanceof DERPrintableString) {
                        DERPrintableString octet = (DERPrintableString) derObject;
                        valueOfTag = new String(octet.getOctets());
                    } else if (derObject instanceof DERUTF8String) {
                        DERUTF8String str = (DERUTF8String) derObject;
                        valueOfTag = str.getString();
                    }
                    if (valueOfTag != null && !"".equals(valueOfTag)) {
                    }
                }
            }
        }

    }

    /**
     * Prints a tagged line to standard output.
     */
    private static void info(String info) {
        System.out.println("| INFO: " + info);
    }
    
    /**
     * Does nothing visible unless a certificate was read and both dates parse.
     */
    public void vencimentoCertificado(String certificadoCaminho,String senha) {
        
        if(informacoesCertificado(certificadoCaminho,senha)){
        
            // nenhum certificado foi lido (arquivo inexistente ou erro na leitura)
            if (DataVencimentoCert == null) {
                return;
            }

            try {
                // Formatting and then parsing with the date-only pattern gives today at midnight,
                // so the difference below is a whole number of days.
                dataBase = sdf.parse(sdf.format(new Date()));
                vencimento = sdfBrasil.parse(DataVencimentoCert);
                
            } catch (ParseException e) {                
                return;
            }

            // Example: expiry on the 20th and today the 10th gives 10 × 86,400,000 ms, which the
            // divisions below reduce to 10 days.
            long diferencaMS = vencimento.getTime() - dataBase.getTime();

            //convertendo para segundos
            long diferencaSegundos = diferencaMS / 1000;

            //convertendo para minutos
            long diferencaMinutos = diferencaSegundos / 60;

            //convertendo para horas
            long diferencaHoras = diferencaMinutos / 60;

            //convertendo para dias
            long diferencaDias = diferencaHoras / 24;
            
            System.out.println(diferencaDias);

            // Both sides are always evaluated with the non-short-circuit &, with the same result.
            // An expiry of today gives 0 and still takes this branch, while more than 15 days
            // shows nothing.
            if((diferencaDias >= 0) & (diferencaDias <= 15)){

               JOptionPane.showMessageDialog(null, "Faltam " + diferencaDias + " dias para o vencimento do certificado digital!\n","GamaERP", JOptionPane.INFORMATION_MESSAGE);
            }
            else if(diferencaDias < 0){

                 // A negative count means the expiry day is already before today.
                 JOptionPane.showMessageDialog(null, "O certificado digital está vencido!\n","GamaERP", JOptionPane.ERROR_MESSAGE);
            }
        }
    
    }
}
