/*
 * Reads XML replies saved under the per-CNPJ folder C:\InjePrime\ERP_<cnpj>_INJET and carries
 * their data into the RET_CONSULTA_NFE table. LerXmlNfe parses one manifestation reply with DOM.
 * It keeps the key, status, event type and reason of each retEvento in the ret_* fields, and by
 * status it records the event type through salvarManifestacao, shows a dialog, or both.
 * Ler_resNFe_v100 scans the XmlRetornoConsulta folder, turns each .xml file into a ResNFe with
 * lerXML and getNFe, and passes only keys not yet in the table to
 * NfeDAO_NFeDistribuicaoDFe.saveConsulta. Every database step opens its own connection from
 * Conexao_2.
 */
package JalriRen.persistencia;

import Conexao.Conexao_2;

import br.inf.portalfiscal.nfe.ResNFe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImportarXml {

    int qtd = 1;
    int xref;
    /**
     * Text nodes of the current retEvento, overwritten on each loop pass; after LerXmlNfe returns
     * they hold the last event read.
     */
    Node ret_chNFe;
    Node ret_codEvento;
    Node ret_motivo;
    Node ret_cStat;

    /**
     * imporatar o conteudo do xml
     *
     * @param chaveAcesso
     * @param cnpj
     */
    public void LerXmlNfe(String chaveAcesso, String cnpj) {
        // A parse or file error, including a missing reply file, is logged and the method returns;
        // other runtime exceptions, such as one from a missing child element, are not caught here
        // and reach the caller.
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // bloqueia DOCTYPE para evitar entidades externas
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // For cnpj "111" and key "K" the file read is
            // C:\InjePrime\ERP_111_INJET\XmlRetornoManifestacao\K-Retorno.xml.
            Document doc = db.parse(new File("C:\\InjePrime\\"
                    + "ERP_" + cnpj + "_INJET\\XmlRetornoManifestacao\\" + chaveAcesso + "-Retorno.xml"));
            Element raiz = doc.getDocumentElement();
            System.out.println("O elemento raiz : " + raiz.getNodeName());

            // Retorno
            NodeList listaXmlProtocolo = raiz.getElementsByTagName("retEvento");
            // Each retEvento is handled on its own; a reply with no retEvento saves nothing and
            // shows nothing.
            for (int prot = 0; prot < listaXmlProtocolo.getLength(); prot++) {
                Element xml_Prot = (Element) listaXmlProtocolo.item(prot);
                NodeList chNFe = xml_Prot.getElementsByTagName("chNFe");
                NodeList cStat = xml_Prot.getElementsByTagName("cStat");
                NodeList codEvento = xml_Prot.getElementsByTagName("tpEvento");
                NodeList motivo = xml_Prot.getElementsByTagName("xMotivo");
                // Only the first matching element under this retEvento is read. If one of the four
                // tags is absent, item(0) is null and a NullPointerException leaves the method; an
                // empty element has no first child, so its node is null too.
                ret_chNFe = chNFe.item(0).getFirstChild();
                ret_cStat = cStat.item(0).getFirstChild();
                ret_codEvento = codEvento.item(0).getFirstChild();
                ret_motivo = motivo.item(0).getFirstChild();
                System.err.println(" Chave de Acesso: " + ret_chNFe.getNodeValue()
                        + "\n Codigo: " + ret_cStat.getNodeValue()
                        + "\n Cod Evento: " + ret_codEvento.getNodeValue()
                        + "\n Motivo: " + ret_motivo.getNodeValue());

                // Status values not listed fall through with no action: 135 only records the event
                // type, 573 records it and also shows a dialog, and the other listed codes only
                // show the dialog.
                switch (ret_cStat.getNodeValue()) {

                    case "135":
                        salvarManifestacao(ret_codEvento.getNodeValue(), ret_chNFe.getNodeValue());
                        break;

                    case "573":
                        salvarManifestacao(ret_codEvento.getNodeValue(), ret_chNFe.getNodeValue());
                        // The dialog shows the reason plus key characters 25 to 33, nine in all; a
                        // key shorter than 34 characters throws StringIndexOutOfBoundsException,
                        // which is not caught here.
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "575":
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "593":
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "596":
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "631":
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "650":
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "651":
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue() + "\n" + "NF-e "
                                + ret_chNFe.getNodeValue().substring(25, 34), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case "655":
                        // Only this status shows the reason without any part of the key.
                        JOptionPane.showMessageDialog(null, ret_motivo.getNodeValue(), "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
            }

        } catch (ParserConfigurationException | SAXException | IOException ex) {
            Logger.getLogger(ImportarXml.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Stores the event type in COD_MANIFEST of the row whose CHNFE matches. A key with no row
     * updates nothing and raises no error, and SQL errors are only logged, so the caller cannot
     * tell either case from success.
     */
    public void salvarManifestacao(String codManifest, String chave) {
        try {
            try (Connection con = new Conexao_2().conectar()) {
                String sqlinsert = "UPDATE RET_CONSULTA_NFE SET COD_MANIFEST = ? WHERE CHNFE = ?";
                try (PreparedStatement sql = con.prepareStatement(sqlinsert)) {
                    sql.setString(1, codManifest);
                    sql.setString(2, chave);
                    sql.executeUpdate();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXml.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The connection opened here serves only the duplicate check; each insert goes through
     * saveConsulta on a separate connection.
     */
    public void Ler_resNFe_v100(String cnpj) {
        try (Connection con = new Conexao_2().conectar()) {

                // Only .xml files pass this filter; directories are skipped.
                FileFilter filter = new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        String arquivo = f.getName().toLowerCase();
                        return (!f.isDirectory() && (arquivo.endsWith(".xml")));
                    }
                };
                File dir = new File("C:\\InjePrime\\"
                        + "ERP_" + cnpj + "_INJET\\XmlRetornoConsulta\\");
                // listFiles returns null when the folder is missing. The loop then throws, and the
                // exception is logged.
                // Where the Windows folders are plain file names (Linux), the folder's files are
                // the names that start with the folder's name.
                File[] arquivos = dir.isDirectory() ? dir.listFiles(filter) : dir.getAbsoluteFile().getParentFile()
                        .listFiles(f -> f.getName().startsWith(dir.getName()) && filter.accept(f));
                for (File arquivo : arquivos) {
                    // A file that cannot be read or does not unmarshal as resNFe is logged and
                    // skipped; the remaining files are still processed.
                    ResNFe wNfe;
                    try {
                        wNfe = getNFe(lerXML(arquivo.toString()));
                    } catch (Exception e) {
                        Logger.getLogger(ImportarXml.class.getName()).log(Level.SEVERE, arquivo.toString(), e);
                        continue;
                    }

                    //seleciona notas duplicadas para evitar gravar no bano de dados
                    String consultaDuplicados = ("SELECT "
                            + "CHNFE "
                            + "FROM "
                            + "RET_CONSULTA_NFE "
                            + "WHERE CHNFE = ?");

                    // A key already in RET_CONSULTA_NFE makes next() true and the file is skipped,
                    // so a second run over the same folder inserts nothing. The ResultSet is
                    // closed along with its statement when this block ends.
                    try (PreparedStatement psDupl = con.prepareStatement(consultaDuplicados)) {
                        psDupl.setString(1, wNfe.getChNFe());
                        ResultSet rsDupl = psDupl.executeQuery();

                        if (!rsDupl.next()) {
                            // A NumberFormatException from saveConsulta's number parsing is caught
                            // by the outer catch, which ends the scan for the remaining files.
                            System.out.println("| Chave........: " + wNfe.getChNFe());
                            System.out.println("| CNPJ........: " + wNfe.getCNPJ());
                            System.out.println("| Nome........: " + wNfe.getXNome());
                            System.out.println("| IE........: " + wNfe.getIE());
                            System.out.println("| dataHora........: " + wNfe.getDhEmi());
                            System.out.println("| Tipo........: " + wNfe.getTpNF());
                            System.out.println("| ValorNFe........: " + wNfe.getVNF());
                            System.out.println("| Data Autorizacao........: " + wNfe.getDhRecbto());

                            //Grava os dados no banco
                            new NfeDAO_NFeDistribuicaoDFe().saveConsulta(wNfe.getChNFe(), wNfe.getCNPJ(), wNfe.getXNome(),
                                    wNfe.getIE(), wNfe.getDhEmi(), wNfe.getTpNF(), wNfe.getVNF(), wNfe.getDhRecbto());

                        }
                    }
                }
           

        } catch (Exception e) {
            Logger.getLogger(ImportarXml.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    //configura dados passados para fazer unmarshall
    private static ResNFe getNFe(String xml) throws Exception {
        // A new JAXBContext is built on each call. Giving ResNFe.class as the declared type maps
        // the root element to ResNFe whatever its name. A JAXBException is rethrown as a plain
        // Exception whose message is its text, which Ler_resNFe_v100 logs before skipping the
        // file.
        try {
            JAXBContext context = JAXBContext.newInstance(ResNFe.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            ResNFe nfe = unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), ResNFe.class).getValue();
            return nfe;
        } catch (JAXBException ex) {
            throw new Exception(ex.toString());
        }

    }

    //le o arquivo xml no caminho passado e devolve em string
    private static String lerXML(String fileXML) throws IOException {
        // Lines are appended with no separator, so line breaks are dropped. The file is read with
        // UTF-8.
        String linha = "";
        //Instanceia o StringBuilder definindo o conteudo do XMl
        StringBuilder xml = new StringBuilder();
        //Abre o arquivo XML para leitura
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileXML), StandardCharsets.UTF_8))) {
            //Lê linha a linha do xml guardando numa string temporaria
            //assim que lida alimenta o objeto xml
            while ((linha = in.readLine()) != null) {
                xml.append(linha);
            }
        }
        return xml.toString();
    }

}
