/*
 * Renders fiscal-document reports with JasperReports. Some are filled from the database through a
 * Conexao_2 connection keyed by an ID parameter; others are filled from an XML file found under a
 * folder derived from the access key. The database variants and danfe_xml_05072024 show the filled
 * report in a full-screen modal JDialog that borrows the JasperViewer content pane, and they
 * export a PDF only after the user closes that dialog. danfe_xml skips the dialog, writes the PDF
 * next to the XML and opens it with the desktop's default application. Caught errors are logged
 * and reported in a message box, not rethrown.
 */
package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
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

/**
 * Holds no fields, so each call is independent and builds its own dialog, parameters and, where
 * needed, database connection.
 */
public class Relatorios_nfe {
       
    /**
     * Fills danfe.jasper from the database for the record named by id, shows it, then always
     * writes a PDF named after chave inside DiretorioDanfe; folder "D:\out" and key "ABC" give
     * "D:\out\ABC.pdf". The try-with-resources connection stays open until the dialog is closed
     * and the export is done.
     */
    public void Danfe_bd(String id, String DiretorioDanfe, String chave){
        
        try(Connection con = new Conexao_2().conectar()){  
            
            JDialog viewer = new JDialog(new JFrame(), "DANFE || D+ Sistemas Inteligentes",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            // Sizes the dialog to the whole screen from the origin; the owner JFrame is never
            // shown and serves only as a parent.
            viewer.setBounds(0,0,screenSize.width,screenSize.height);

            Map parametros = new HashMap();
            parametros.put("ID", id);       
            // The logo path is passed as built, without the existence check that Carta_correcao
            // performs.
            parametros.put("LOGO_RELATORIO", "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG");

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\DANFE\\BD\\danfe.jasper", parametros, con); 
            JasperViewer jrv = new JasperViewer(impressao, false); 
            
            viewer.getContentPane().add(jrv.getContentPane());
            // The dialog is modal, so setVisible blocks here and the lines below, including the
            // PDF export, run only after the user closes the viewer.
            viewer.setVisible(true);
            // Disposes the hidden owner JFrame, then the JasperViewer frame whose content pane was
            // moved into the dialog and which was never shown itself.
            viewer.getOwner().dispose();
            jrv.dispose();
   
            DiretorioDanfe = DiretorioDanfe+"\\"+chave+".pdf";
            JasperExportManager.exportReportToPdfFile(impressao, DiretorioDanfe);
        }catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
       }   
    }
           
    /**
     * Fills CCE_NFE.JASPER from the database for id and shows it. When salvarPdf is true, it then
     * writes the PDF into the xmlSaida month folder taken from periodo.
     */
    public void Carta_correcao(String id, String periodo, String chave, boolean salvarPdf){
        
        try(Connection con = new Conexao_2().conectar()){  
            
            JDialog viewer = new JDialog(new JFrame(), "CC-e || D+ Sistemas Inteligentes",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0,0,screenSize.width,screenSize.height);
            
            //testar se o arquivo logo existe
            String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
                // A missing logo file makes the parameter null, so the report receives no path
                // instead of one to a nonexistent file.
                if (!diretorioLogo.exists()) dirLogo = null;
                
            
            Map parametros = new HashMap();
            parametros.put("ID", id);            
            parametros.put("LOGO_RELATORIO", dirLogo);
            

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\DANFE\\CCE\\CCE_NFE.JASPER", parametros, con); 
                JasperViewer jrv = new JasperViewer(impressao, false); 
                     
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            
            if (salvarPdf == true){   
                
                // Rebuilds periodo as year then month from fixed positions that fit a dd/MM/yyyy
                // text: "15/03/2024" gives "2024" + "03" = "202403". A text shorter than ten
                // characters throws StringIndexOutOfBoundsException, which neither catch clause
                // handles.
                periodo = periodo.substring(6,10)+""+periodo.substring(3, 5);
                String DiretorioCCe = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\xmlSaida\\"+periodo+"\\"+chave+".XML";
                // Every ".XML" in the path becomes "_CCE.PDF", e.g. "...\202403\KEY.XML" gives
                // "...\202403\KEY_CCE.PDF", the name Consulta_nota_fiscal and EnviaEmail look for.
                String DiretorioDanfe = DiretorioCCe.toString().replace(".XML", "_CCE.PDF");
                JasperExportManager.exportReportToPdfFile(impressao, DiretorioDanfe);
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }   
    }    
        
    /**
     * Same fill and modal display as Danfe_bd, but with no PDF export, so it needs only the record
     * id.
     */
    public void Danfe_bd_impressa(String id){       
        try (Connection con = new Conexao_2().conectar()) {             
            JDialog viewer = new JDialog(new JFrame(), "DANFE || D+ Sistemas Inteligentes",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0,0,screenSize.width,screenSize.height);
            
            Map parametros = new HashMap();
            parametros.put("ID", id);
            parametros.put("LOGO_RELATORIO", "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG");
            
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\DANFE\\BD\\danfe.jasper", parametros, con); 
            
            JasperViewer jrv = new JasperViewer(impressao, false); 
                     
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);    
            viewer.getOwner().dispose();
            jrv.dispose();
            
        }catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    /**
     * Locates the XML for chave and picks the XPath according to the document's root element. It
     * shows danfeV.jasper in the modal dialog and, when salvarPdf is true, saves the PDF beside
     * the XML once the dialog closes. Only JRException is caught at this level, and it is reported
     * as the PDF being open even when the fill itself failed.
     */
    public void danfe_xml_05072024(String chave, boolean salvarPdf){

        try
        {    
            JDialog viewer = new JDialog(new JFrame(), "Visualização do Danfe",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0,0,screenSize.width,screenSize.height);

            // The month folder is "20" plus key characters 2–3 and 4–5, so a key starting "352403"
            // gives folder "202403". The key must hold at least six characters.
            File CaminhoXml = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\xmlSaida\\20"+
                    chave.substring(2,4)+""+chave.substring(4,6)+"\\"+chave+".xml");
                
                // Falls back to the "-nfe.xml" name when the plain name is absent; if neither file
                // exists, the user gets the not-found message.
                if (!CaminhoXml.exists()){
                    CaminhoXml = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\xmlSaida\\20"+
                    chave.substring(2,4)+""+chave.substring(4,6)+"\\"+chave+"-nfe.xml"); 
                }

                if (CaminhoXml.exists()){            
                    try 
                    {
                            File fXmlFile = new File(CaminhoXml.toString());
                            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                            // bloqueia DOCTYPE para evitar entidades externas
                            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                            // The DOM parse only serves to read the root element name;
                            // JRXmlDataSource reads the file again on its own.
                            Document doc = dBuilder.parse(fXmlFile);
                            doc.getDocumentElement().normalize();
                            System.out.println("Root element :" + doc.getDocumentElement().getNodeName());
                            
                            // A retDownloadNFe document nests nfeProc several levels deeper, so
                            // each branch selects det nodes with its own XPath. Each matched det
                            // node becomes one record for the report.
                            if (doc.getDocumentElement().getNodeName().equals("retDownloadNFe")){
                                String relatorio = "C:\\InjePrime\\Relatorios\\DANFE\\XML\\danfeV.jasper";
                                JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml,"/retDownloadNFe/retNFe/procNFe/nfeProc/NFe/infNFe/det");
                                JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);
                                JasperViewer jrViewer = new JasperViewer(jp,true);
                                viewer.getContentPane().add(jrViewer.getContentPane());
                                viewer.setVisible(true);
                                viewer.getOwner().dispose();
                                jrViewer.dispose();

                                if (salvarPdf == true){   
                                    // Drops the last three characters, "xml", and appends "pdf":
                                    // "...\KEY-nfe.xml" becomes "...\KEY-nfe.pdf", so the PDF
                                    // lands next to the XML it came from.
                                    String DiretorioDanfe = CaminhoXml.toString().substring(0, CaminhoXml.toString().length()-3).concat("pdf");
                                    JasperExportManager.exportReportToPdfFile(jp, DiretorioDanfe);
                                }
                            }else
                            {
                                // Any root name other than retDownloadNFe takes this path, using
                                // the /nfeProc XPath.
                                String relatorio = "C:\\InjePrime\\Relatorios\\DANFE\\XML\\danfeV.jasper";
                                JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml,"/nfeProc/NFe/infNFe/det");
                                JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);
                                JasperViewer jrViewer = new JasperViewer(jp,true);
                                viewer.getContentPane().add(jrViewer.getContentPane());
                                viewer.setVisible(true);
                                viewer.getOwner().dispose();
                                jrViewer.dispose();

                                if (salvarPdf == true){   
                                    String DiretorioDanfe = CaminhoXml.toString().substring(0, CaminhoXml.toString().length()-3).concat("pdf");
                                    JasperExportManager.exportReportToPdfFile(jp, DiretorioDanfe);
                                }
                            }
                    }//Fim do Try Ler Xml
                    catch(ParserConfigurationException | SAXException | IOException ex)
                    {
                        Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(null, ex);
                    }  
                }else{
                    JOptionPane.showMessageDialog(null, "Arquivo xml não localizado! \n"+chave);
                }                
        }
        catch(JRException e)
        {
            JOptionPane.showMessageDialog(null, "O Arquivo PDF está aberto!");
            Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, e);
        }       
    }  
    
    /**
     * Uses the same file lookup and XPath choice as danfe_xml_05072024, but shows no viewer
     * dialog. On success it writes the PDF beside the XML and opens it with the system's
     * associated application.
     */
    public void danfe_xml(String chave, boolean salvarPdf){
        
        try{   
                File CaminhoXml = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\xmlSaida\\20"+
                        chave.substring(2,4)+""+chave.substring(4,6)+"\\"+chave+".xml");
                    
                    if (!CaminhoXml.exists()){
                        CaminhoXml = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\xmlSaida\\20"+
                        chave.substring(2,4)+""+chave.substring(4,6)+"\\"+chave+"-nfe.xml"); 
                    }
                    
                    if (CaminhoXml.exists()){            
                        try 
                        {
                                File fXmlFile = new File(CaminhoXml.toString());
                                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                // bloqueia DOCTYPE para evitar entidades externas
                                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                Document doc = dBuilder.parse(fXmlFile);
                                doc.getDocumentElement().normalize();
                                System.out.println("Root element :" + doc.getDocumentElement().getNodeName());
                                
                                String relatorio = "C:\\InjePrime\\Relatorios\\DANFE\\XML\\danfeV.jasper";
                                // The ternary picks the deeper XPath for a retDownloadNFe root and
                                // /nfeProc/NFe/infNFe/det for any other root.
                                JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml,(doc.getDocumentElement().getNodeName().equals("retDownloadNFe")?"/retDownloadNFe/retNFe/procNFe/nfeProc/NFe/infNFe/det":"/nfeProc/NFe/infNFe/det"));
                                JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);
                                String DiretorioDanfe = CaminhoXml.toString().substring(0, CaminhoXml.toString().length()-3).concat("pdf");
                                // A write failure here surfaces as JRException in the inner catch,
                                // which shows the exception itself rather than the PDF-open
                                // message.
                                JasperExportManager.exportReportToPdfFile(jp, DiretorioDanfe);
                                // Where the Desktop API is unavailable, opening is skipped without
                                // notice; the PDF has already been written.
                                if (Desktop.isDesktopSupported()) {
                                    try {
                                        File pdfFile = new File(DiretorioDanfe);
                                        Desktop.getDesktop().open(pdfFile);

                                    } catch (IOException ex) {
                                        JOptionPane.showMessageDialog(null, "Erro ao abrir o arquivo PDF: " + ex.getMessage());
                                    }
                                }
                        }//Fim do Try Ler Xml
                        catch(ParserConfigurationException | SAXException | IOException | JRException ex)
                        {
                            Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(null, ex);
                        }  
                    }else{
                        JOptionPane.showMessageDialog(null, "Arquivo xml não localizado! \n"+chave);
                    }                
            }
            catch(Exception e)
            {
                // Catches every exception the inner block lets through, so a chave too short for
                // substring also ends in this PDF-open message.
                JOptionPane.showMessageDialog(null, "O Arquivo PDF está aberto!");
                Logger.getLogger(Relatorios_nfe.class.getName()).log(Level.SEVERE, null, e);
            }       
        }         
}
