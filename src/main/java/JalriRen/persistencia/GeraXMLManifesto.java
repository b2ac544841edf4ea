/*
 * Writes a manifestation event request for one NF-e access key as an XML file in the client's
 * XmlEnvioManifestacao folder, replacing any earlier file for that key. The XML is built by string
 * concatenation: only the description and justification are escaped, and retornaData supplies the
 * event timestamp. On a write error it prints the message and throws a new IOException.
 */
package JalriRen.persistencia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class GeraXMLManifesto {

    public GeraXMLManifesto() {
    
    }

    public void GerandoArquivoXML(String cnpj, String chaveAcesso, String codEvento, String descricaoEvento, String justif) throws IOException {

        // Declared outside the try so the finally block can close it. The second close after the
        // one inside the try has no effect.
        Writer x = null;
        try {

            // Each call rewrites the file of this access key. The folder must already exist.
            x = new OutputStreamWriter(new FileOutputStream("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\XmlEnvioManifestacao\\" + chaveAcesso + "-Envio.xml"), StandardCharsets.UTF_8);

            x.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            x.write("<envEvento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">");
            x.write("<idLote>1</idLote>");
            x.write("<evento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">");
            // The Id joins the literal ID, the event code, the access key and a fixed suffix; for
            // example, code 210240 and key K give ID210240K01.
            x.write("<infEvento Id=\"ID" + codEvento + chaveAcesso + "01\">");
            x.write("<cOrgao>91</cOrgao>");
            x.write("<tpAmb>1</tpAmb>");
            x.write("<CNPJ>" + cnpj + "</CNPJ>");
            x.write("<chNFe>" + chaveAcesso + "</chNFe>");
            x.write("<dhEvento>" + retornaData(new Date()) + "</dhEvento>");
            x.write("<tpEvento>" + codEvento + "</tpEvento>");
            x.write("<nSeqEvento>1</nSeqEvento>");
            x.write("<verEvento>1.00</verEvento>");
            x.write("<detEvento versao=\"1.00\">");
            x.write("<descEvento>" + escapaXml(descricaoEvento) + "</descEvento>");
            // Only event code 210240 gets an xJust element; for any other code justif is ignored.
            // A null codEvento throws NullPointerException here.
            if (codEvento.equals("210240")) {
                x.write("<xJust>" + escapaXml(justif) + "</xJust>");
            }
            x.write("</detEvento>");
            x.write("</infEvento>");
            x.write("</evento>");
            x.write("</envEvento>");
            x.close();

        } catch (IOException e) {
            System.out.println("Erro durante a geracao do arquivo de cancelamento do XML:" + e.getMessage());
            // The new exception has no message or cause, so callers cannot see the original error.
            throw new IOException();
        } finally {
            if (x != null) {
                x.close();
            }
        }

    }

    /**
     * & is replaced first, so the entities added by the later replacements are not escaped again:
     * "a<b&c" becomes "a&lt;b&amp;c". Null stays null, and concatenation then writes the word null
     * into the XML.
     */
    private static String escapaXml(String texto) {
        if (texto == null) {
            return null;
        }
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Converts the date using the default time zone and drops the milliseconds, giving text such
     * as yyyy-MM-ddTHH:mm:ss-03:00. On a configuration error it returns null, which ends up in
     * dhEvento as the text null.
     */
    private String retornaData(Date dataASerFormatada) {
        java.util.GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(dataASerFormatada);

        XMLGregorianCalendar xmlCalendar = null;

        try {
            xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            xmlCalendar.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);

            return xmlCalendar.toString();
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(GeraXMLManifesto.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }
}
