/*
 * Fills DANFE reports with JasperReports and shows them in a full-screen modal dialog.
 * DanfeSemValorFiscal fills a compiled layout from a database connection, with the given id as its
 * only parameter. Danfe builds a path to an NF-e XML file from the key, CNPJ and folder, then uses
 * that file's det elements as the report's rows. After the user closes the dialog, Danfe writes a
 * PDF next to the XML. abrirPdf hands any file path to the desktop's default application, and
 * errors from the report methods are logged and shown in a message box.
 */
package JalriRen.persistencia;

import Conexao.Conexao_2;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Relatorios_2 {

    /**
     * Because the dialog is modal, the connection opened below stays open until the user closes
     * the preview, and is closed by try-with-resources only after that.
     */
    public void DanfeSemValorFiscal(String id) {

        // A new hidden JFrame serves as owner so that the dialog can be modal without a visible
        // parent window; that frame is disposed after the preview closes.
        JDialog viewer = new JDialog(new JFrame(), "Visualizca\ufffdo do Danfe || Exemplo Tecnologia", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();

        // Sizes the dialog to cover the whole primary screen from its top-left corner.
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);
        try (Connection con = new Conexao_2().conectar()) {

            // The report receives the id under the key ID; the compiled layout reads its own data
            // through the supplied connection.
            HashMap parametros = new HashMap();
            parametros.put("ID", id);
            JasperPrint jp = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\danfe.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(jp, false);
            // Only the viewer's content pane is moved into the dialog, so the JasperViewer frame
            // itself is never shown and is just disposed afterwards.
            viewer.getContentPane().add(jrv.getContentPane());
            // setVisible on a modal dialog blocks here until the user closes it, so the disposals
            // below run only after the preview ends.
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, e);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

    /**
     * chave must have at least six characters, because the substring calls otherwise throw
     * StringIndexOutOfBoundsException, which no catch here handles.
     */
    public void Danfe(String chave, String pasta, String cnpj, String cnpjEntrada, int saidaEntrada) {

        File CaminhoXml = null;
        try {
            JDialog viewer = new JDialog(new JFrame(), "Visualizacao do Danfe || Exemplo Tecnologia", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();

            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            //Pego o nome do xml que desejo gerar o PDF

            if (saidaEntrada == 1) {
                // With saidaEntrada equal to 1, a key starting with "352405" gives the subfolder
                // "05-2024" directly under pasta.
                CaminhoXml = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + chave + ".xml");
            } else {
                // Any value other than 1 adds cnpjEntrada as one more folder level below the month
                // folder.
                CaminhoXml = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + cnpjEntrada + "\\" + chave + ".xml");
            }

            System.out.println(CaminhoXml);
            try {
                File fXmlFile = new File(CaminhoXml.toString());
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Turns off external general and parameter entities, so the parser does not load
                // content referenced from outside the XML file.
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // Parsing here makes a missing or malformed file fail with IOException or
                // SAXException, shown as the inner error message, before any report is filled.
                Document doc = dBuilder.parse(fXmlFile);
                doc.getDocumentElement().normalize();

                System.out.println("Root element :" + doc.getDocumentElement().getNodeName());
                //Local onde encontra-se o modelo do DANFE
                String relatorio = "C:\\InjePrime\\Relatorios\\danfeV.jasper";
                // Each element matching /nfeProc/NFe/infNFe/det becomes one record of the report,
                // and the data source reads the file again on its own.
                JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml, "/nfeProc/NFe/infNFe/det");
                //Preencho o relatório
                JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);
                //Visualizo o relatório
                JasperViewer jrViewer = new JasperViewer(jp, true);
                viewer.getContentPane().add(jrViewer.getContentPane());
                // Blocks until the preview is closed, so the PDF below is written only after the
                // user has finished viewing.
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrViewer.dispose();
                //Gero o PDF na mesma pasta do XML

                if (saidaEntrada == 1) {
                    // The PDF path mirrors the XML path chosen above and differs only in its
                    // extension, so the two files always end up in the same folder.
                    JasperExportManager.exportReportToPdfFile(jp, "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + chave + ".pdf");
                } else {

                    JasperExportManager.exportReportToPdfFile(jp, "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + cnpjEntrada + "\\" + chave + ".pdf");
                }
            } catch (ParserConfigurationException | SAXException | IOException ex) {
                JOptionPane.showMessageDialog(null, "Nao foi possivel Abrir O DANFE", "Exemplo Tecnologia", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (JRException e) {

            JOptionPane.showMessageDialog(null, "Nao foi possivel Abrir O DANFE", "Exemplo Tecnologia", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    //Abrir PDF
    public void abrirPdf(String caminho) {

        try {
            // An IOException from the desktop open is only logged, so the user sees no message
            // when the file cannot be opened.
            Desktop.getDesktop().open(new File(caminho));
        } catch (IOException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
