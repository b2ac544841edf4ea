/*
 * Opens JasperReports production, product and price-table reports, each in a full-screen modal
 * window. Most methods follow one path. They open a connection from Conexao_2 and build a logo
 * path from View_Principal.CNPJ_C02, setting it to null when the file is missing. They put the
 * caller's SQL text, dates or map list into a parameter map, fill a compiled .jasper design from a
 * fixed folder on drive C:, and move the JasperViewer's content into a modal JDialog.
 * ficha_producao instead reads the rows itself, turns them into Ben_pedidoAgrup beans and hands a
 * bean data source to relatorio_ficha_producao. No method returns a result; failures are logged
 * and shown in a message box.
 */
package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

/**
 * The class has no fields, so an instance carries no state between calls and any instance can run
 * any report. The only outside value every report path reads is the static
 * View_Principal.CNPJ_C02.
 */
public class Relatorios_producao {
    
    /**
     * Relatorio_projecao passes the caller's SQL text and a filter description to Projecao.jasper
     * under the SQL and FILTROS keys. The method only forwards these strings without checking
     * them, so the design decides how they are used and what an empty or null value does.
     */
    public void Relatorio_projecao(String sql, String filtros){
        
        // The connection is opened in try-with-resources, so it is closed when the block ends,
        // whether the fill succeeds or throws. It has to stay open until fillReport returns,
        // because the fill runs against it.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            // A new JFrame is created only to own the modal dialog. It is never shown; disposing
            // it after the dialog closes releases both windows.
            viewer = new JDialog(new JFrame(),"Contas a Receber - Por Cliente|| Exemplo Software",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            // The bounds start at the screen origin and take the full width and height from
            // Toolkit, so the report covers the whole default screen instead of opening at the
            // dialog's packed size.
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            // The path includes View_Principal.CNPJ_C02, so that field must be set before any
            // report runs. If it is null, string concatenation writes the text "null" into the
            // path, the existence check below fails, and the report is filled without a logo.
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                // When the logo file is missing, LOGO_RELATORIO is sent as null rather than as a
                // path the design could not load, and the design handles the missing image.
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            // The raw Map keys must match the parameter names declared in the compiled design. A
            // key spelled differently is simply ignored, and that parameter keeps its default in
            // the report.
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("FILTROS", filtros);    
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // fillReport runs the design against the open connection and returns the filled pages
            // in memory. A missing .jasper file, or a design that cannot be filled, raises
            // JRException and goes to the catch below.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Projecao.jasper", parametros, con);
            // The false argument stops the viewer from exiting the application when it closes. The
            // viewer frame itself is never made visible; only its content pane is used.
            JasperViewer jrv = new JasperViewer(impressao, false);
            // Moving the viewer's content pane into the dialog brings the report toolbar and page
            // area with it, so the dialog shows the full viewer controls.
            viewer.getContentPane().add(jrv.getContentPane());
            // Because the dialog is modal, setVisible blocks here until the user closes it. The
            // dispose calls below therefore run only afterwards; moving them above this line would
            // close the report before the user sees it.
            viewer.setVisible(true);
            // getOwner returns the hidden JFrame created above, and disposing it also releases the
            // dialog it owns.
            viewer.getOwner().dispose();
            jrv.dispose();
            // This explicit close runs before the try-with-resources close. The later close then
            // acts on a connection that is already closed, which JDBC defines as having no effect.
            con.close();
            
        } catch (SQLException | JRException ex) {
            // Both exception types are logged at SEVERE and shown to the user as the exception's
            // text. Nothing is rethrown, so a caller cannot tell a failed report from one the user
            // viewed and closed.
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * aproveitamento_maquina_analitico takes the same SQL and FILTROS pair as Relatorio_projecao
     * and fills the detailed design in the Aproveitamento subfolder. Unlike Relatorio_projecao, it
     * relies on try-with-resources alone to close the connection.
     */
    public void aproveitamento_maquina_analitico(String sql, String filtros) {
        
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Aproveitamento de Matrizes || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();          
            parametros.put("SQL", sql);
            parametros.put("FILTROS", filtros);           
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // Only this design path separates the analytic report from
            // aproveitamento_maquina_sint. Both send the same three parameter keys, so a change to
            // those keys must be made in both methods.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Aproveitamento\\Aprov_analitico.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
           Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
     /**
      * aproveitamento_maquina_sint is the summary version of the method above. It uses the same
      * inputs and dialog title and loads Aprov_sintetico.jasper instead.
      */
     public void aproveitamento_maquina_sint(String sql, String filtros) {
         
        
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Aproveitamento de Matrizes || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();          
            parametros.put("SQL", sql);
            parametros.put("FILTROS", filtros);           
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The summary design receives the same SQL text as the analytic one, so any grouping
            // or totals come from the design file, not from this method.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Aproveitamento\\Aprov_sintetico.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
             Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
//relatorio_producaoDiaria_opMaqRef   
    public void ProducaoDiaria_operadorMaqRef(String sql, String dataI, String dataF){
        
        // The daily-production methods in this group take the SQL text plus a start date and an
        // end date as strings. The dates are forwarded unchanged, so they must already be in
        // whatever format the design parses or prints.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Detalhe por operador|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            // DATA_I and DATA_F are the date keys shared by all the daily-production methods here.
            // relatorio_AC_por_data_prod uses DATA_INI and DATA_FIM instead, so a design cannot be
            // moved from one group to the other without renaming its parameters.
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // This design lives in the Producao_diaria subfolder, like the other daily-production
            // designs below, and is selected only by this hard-coded path.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\producaoDiaria_opMaqRef.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
//-----------------------------------------------------------------------------------------------
    
    //relatorio_producaoDiaria_maqOpeRef
    
     public void ProducaoDiaria_maquinarOpeRef(String sql, String dataI, String dataF){
        // This is the machine-first variant of the operator detail above. It takes the same three
        // inputs and the same parameter keys and fills producaoDiaria_maqOpeRef.jasper.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            // The accented letter in the title is written as a Unicode escape, so the text comes
            // out the same whatever source encoding the file is compiled with.
            viewer = new JDialog(new JFrame(), "Detalhe por M\u00e1quina|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\producaoDiaria_maqOpeRef.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
     
//-----------------------------------------------------------------------------------------------
//relatorio_producaoDiaria   
    public void ProducaoDiariap(String sql, String dataI, String dataF){
        
        // ProducaoDiariap shares its dialog title with ProducaoDiaria_operadorMaqRef. The .jasper
        // path is the only thing that sets its output apart, so check the path, not the window
        // title, when tracing which design opened.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Detalhe por operador|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The general daily design is filled with the same SQL, DATA_I and DATA_F as the
            // detailed variants, so the caller decides which rows it gets.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\relatorio_producaoDiaria.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
//-----------------------------------------------------------------------------------------------
    
    //relatorio_producaoDiaria_op_resumo
     public void ProducaoDiaria_op_resumo(String sql, String dataI, String dataF){
        
        // This method fills the per-operator summary design with the same three inputs. The SQL
        // text is passed through as it is, so grouping by operator must come from the caller's
        // query or the design.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Resumo por operador|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The file name here differs from ProducaoDiariap's only by the _resumo suffix, so
            // both need to be present in the same folder for both menu paths to work.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\relatorio_producaoDiaria_resumo.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
     
//-----------------------------------------------------------------------------------------------

        //relatorio_producaoDiaria_maq_resumo
    public void ProducaoDiaria_maq_resumo(String sql, String dataI, String dataF){
        
        // This method fills the per-machine summary design. Its parameter map is identical to the
        // other daily methods', so one caller can build the inputs once and pick a report.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Resumo por m\u00e1quina|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // If this design file is missing from the folder, fillReport throws JRException; the
            // user sees the message and nothing else opens.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\relatorio_producaoDiaria_maq_resumo.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------

    
        //relatorio_producaoDiaria_cli_resumo
    public void ProducaoDiaria_cli_resumo(String sql, String dataI, String dataF){
        
        // This method fills the per-client summary design, again taking only the caller's SQL text
        // and the two date strings.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Resumo por cliente|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // After the user closes the dialog, the frame, viewer and connection are released in
            // that order.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\relatorio_producaoDiaria_cli_resumo.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
     
//-----------------------------------------------------------------------------------------------

        //producaoDiaria_operadorRef
    public void ProducaoDiaria_operador_ref(String sql, String dataI, String dataF){
        
        // This method fills the operator-by-reference detail design with the same SQL and date
        // pair used by the other daily-production reports.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Detalhe por Operador / Refer\u00eancia|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The dialog title names both groupings, but the data itself depends only on the SQL
            // text the caller passes and on this design.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\producaoDiaria_operadorRef.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
        
//-----------------------------------------------------------------------------------------------
    
        //producaoDiaria_maquinaRef
    public void ProducaoDiaria_maquina_ref(String sql, String dataI, String dataF){
        
        // This method fills the machine-by-reference detail design with the usual SQL and date
        // pair under DATA_I and DATA_F.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Detalhe por M\u00e1quina / Refer\u00eancia|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // This design follows the same producaoDiaria_ naming as the operator and client
            // reference variants beside it in the folder.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\producaoDiaria_maquinaRef.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
    
//producaoDiaria_cliRef
    public void ProducaoDiaria_cliente_ref(String sql, String dataI, String dataF){
        
        // This method fills the client-by-reference detail design. The inputs and map keys are
        // unchanged from the methods above.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Detalhe por cliente / Refer\u00eancia|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The connection is closed here and again by try-with-resources; as noted for the
            // other daily methods, the second close has no effect.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\producaoDiaria_cliRef.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
        
//-----------------------------------------------------------------------------------------------
     //relatorio_producaoDiaria_maquina
    public void ProducaoDiaria_maquina(String sql, String dataI, String dataF){
        
        // This method fills the per-machine detail design with the SQL text and the DATA_I and
        // DATA_F date strings.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Detalhe por maquina|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_I", dataI);
            parametros.put("DATA_F", dataF);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // relatorio_producaoDiaria_maquina.jasper is the detail design; the _maq_resumo design
            // filled by ProducaoDiaria_maq_resumo is its summary counterpart.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Producao_diaria\\relatorio_producaoDiaria_maquina.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
     
//-----------------------------------------------------------------------------------------------
     //Resumo_por_referencia
    public void Resumo_por_referencia(){
        
        // Resumo_por_referencia takes no arguments, so whatever rows Resumo_por_referencia.jasper
        // shows come from the design's own query against this connection. Its dialog title is the
        // same text as the operator summary's.
        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Resumo por operador|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            // The logo is the only parameter here; any other parameters the design declares keep
            // their defaults.
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Resumo_por_referencia.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();
            
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
       
//-----------------------------------------------------------------------------------------------
  
    public void ficha_producao(String sql, String relatorio, String mapa){
        
        // ficha_producao runs the caller's query itself and turns each row into a Ben_pedidoAgrup
        // bean. Columns that hold real values are packed into numbered slots, and the beans go to
        // relatorio_ficha_producao. Any failure while reading is reported through the SQLException
        // handler below.
        try (Connection con = new Conexao_2().conectar()) {
            
            // The first run is used only to find the column count.
            ResultSet rs_select = con.prepareStatement(sql).executeQuery();
            
            int colunas = 0;
            
            // The count is read only after next() succeeds. For an empty result colunas stays 0,
            // but the second run then has no rows either, so the list stays empty and the report
            // is filled with no records.
            if(rs_select.next()){
                colunas = rs_select.getMetaData().getColumnCount();
            }
            
            // The query is run again to get a new cursor positioned before the first row. The
            // first ResultSet has already moved past row one, and a default forward-only cursor
            // cannot move back.
            rs_select = con.prepareStatement(sql).executeQuery();
            
            List listaFicha = new ArrayList();
            
            while(rs_select.next()){
                
                // A new bean is created for each row, so values from one row never carry over into
                // the next.
                Ben_pedidoAgrup ficha = new Ben_pedidoAgrup();
                
                // sequencia restarts at 0 for each row, so every bean's slot numbers begin at 1 no
                // matter how many columns earlier rows filled.
                int sequencia = 0;
                
                for(int i=1; i <= colunas; i++){
                    
                    // Every column name and its string value are printed to standard output as the
                    // row is read, before the filter below, so skipped columns are printed too.
                    System.out.print( rs_select.getMetaData().getColumnName(i) + " = ");
                    System.out.println(rs_select.getString(i));
                    
                    // Null and the exact text "0" count as empty and take no slot. For columns
                    // A=5, B=null, C=0, D=7, only A and D pass: num_campo(1,"5","A") then
                    // num_campo(2,"7","D"). A value such as "0.0" is not equal to "0", so it is
                    // kept.
                    if(rs_select.getString(i) != null && !rs_select.getString(i).equals("0")){
                        
                        sequencia++;
                        // The value passed to the bean is read with getNString, while the filter
                        // above tested getString; the column's metadata name goes along with it.
                        ficha.num_campo(sequencia, rs_select.getNString(i), rs_select.getMetaData().getColumnName(i));
                      
                    }
                    // The bean is added when the loop reaches the last column, which happens
                    // exactly once per row, because colunas is at least 1 whenever a row exists.
                    if(i == colunas){
                        listaFicha.add(ficha);
                        System.out.println("\n-------------------------");
                    }
                    
                }
                
            }
            
            // The bean list is wrapped as the data source, so the design reads its fields from the
            // Ben_pedidoAgrup objects, not from the database.
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaFicha);
            
            // The report opens only when relatorio is exactly "Ficha_producao". Any other value
            // builds the list and shows nothing. A null relatorio throws NullPointerException,
            // which the SQLException catch below does not handle.
            if(relatorio.equals("Ficha_producao")){
                relatorio_ficha_producao(ds, mapa);
            }
          
        } catch (SQLException ex) {
            // Only SQLException is caught here; errors raised while the report itself is filled
            // are handled inside relatorio_ficha_producao.
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
    
    public void relatorio_consumoDetalhado(String mapaDesc, String mapa) {
        
        // relatorio_consumoDetalhado builds its own consumption query for the given maps. mapaDesc
        // is only a label shown by the design, while mapa is the list of map ids used in the WHERE
        // clause.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Mapa de consumo de produ\u00e7\u00e3o detalhado|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
                
            // mapa is inserted into IN (...) as written, so the caller must pass a SQL list such
            // as "3,7", which gives IN (3,7); an empty string gives IN (), which SQL rejects.
            // Because the WHERE clause filters on B, sheet rows with no order item are dropped
            // despite the outer join. PERDA is consumption times quantity times PERC_PERDA/100:
            // CONSUMO 2, QTD 10 and PERC_PERDA 5 give 20 × 0.05 = 1.
            String select = "SELECT \n" +
                    "    A.COR, \n" +
                    "    A.DESCRICAO, \n" +
                    "    A.ID_INSUMO, \n" +
                    "    C.ID_INSUMO AS ID_INS, \n" +
                    "    SUM(A.CONSUMO *QTD) CONSUMO, \n" +
                    "    SUM(A.GALHO *QTD) GALHO,\n" +
                    "    SUM((A.CONSUMO *QTD) * (A.PERC_PERDA/100)) PERDA\n" +
                    "FROM VIEW_FICHA_TECNICA A\n" +
                    "LEFT OUTER JOIN PEDIDOS_ITENS B\n" +
                    "    ON  A.ID_PROD = B.ID_REF\n" +
                    "    AND A.ID_COR  = B.ID_COR\n" +
                    "    AND A.TAMANHO = B.TAM\n" +
                    "LEFT OUTER JOIN PRODUTOS C\n" +
                    "    ON A.ID_PROD = C.ID\n" +
                    "    AND B.ID_REF = C.ID\n" +
                    "WHERE B.MAPA IN ("+mapa+")\n" +
                    "    GROUP BY A.COR, A.DESCRICAO, A.ID_INSUMO, C.ID_INSUMO\n" +
                    "    ORDER BY A.COR, C.ID_INSUMO, CONSUMO";
            
            // MAPA is sent as well as the finished SQL, so the design can print the map list, and
            // MAPA_NOME supplies the display name.
            Map parametros = new HashMap();
            parametros.put("MAPA_NOME", mapaDesc);
            parametros.put("MAPA", mapa);
            parametros.put("SQL",select);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The built SQL is passed as a parameter, so the design gets the query text and runs
            // it over this connection.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Mapa_de_consumo.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        }catch (JRException | SQLException ex){
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
  public void relatorio_consumoSimplificado(String mapaDesc, String mapa) {
        
        // This is the simplified consumption map. It groups only by input id and description, so
        // the color breakdown of the detailed report is merged into one line per input.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Mapa de consumo de produ\u00e7\u00e3o simplificado|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            // The join is written as WHERE conditions, so only ficha rows with a matching order
            // item by product, color and size count. TO_CHAR turns MAPA into text before the IN
            // test against the caller's list. Two colors each using 3 units over 10 pieces add up
            // to a single CONSUMO of 60 for that input.
            String select = "SELECT \n" +
                    "    VIEW_FICHA_TECNICA.ID_INSUMO, \n" +
                    "    VIEW_FICHA_TECNICA.DESCRICAO, \n" +
                    "    SUM(VIEW_FICHA_TECNICA.CONSUMO *QTD) CONSUMO, \n" +
                    "    SUM(VIEW_FICHA_TECNICA.GALHO *QTD) GALHO,\n" +
                    "    SUM((VIEW_FICHA_TECNICA.CONSUMO *QTD) * (VIEW_FICHA_TECNICA.PERC_PERDA/100)) PERDA\n" +
                    "    FROM VIEW_FICHA_TECNICA, PEDIDOS_ITENS\n" +
                    "WHERE VIEW_FICHA_TECNICA.ID_PROD = PEDIDOS_ITENS.ID_REF\n" +
                    "AND VIEW_FICHA_TECNICA.ID_COR = PEDIDOS_ITENS.ID_COR\n" +
                    "AND VIEW_FICHA_TECNICA.TAMANHO = PEDIDOS_ITENS.TAM \n" +
                    "AND TO_CHAR(MAPA)  IN ("+mapa+")\n" +
                    "GROUP BY \n" +
                    "    VIEW_FICHA_TECNICA.ID_INSUMO, \n" +
                    "    VIEW_FICHA_TECNICA.DESCRICAO\n" +
                    "ORDER BY DESCRICAO";
           
            
            // The keys match the detailed method's, so both designs read SQL, MAPA_NOME and MAPA
            // the same way.
            Map parametros = new HashMap();
            parametros.put("SQL", select);
            parametros.put("MAPA_NOME", mapaDesc);
            parametros.put("MAPA",mapa); 
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // Mapa_de_consumoResumo.jasper is the summary design paired with
            // Mapa_de_consumo.jasper in the same folder.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Mapa_de_consumoResumo.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        }catch (JRException | SQLException ex){
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }  
  
//-----------------------------------------------------------------------------------------------
 //relatorio_entrega_ficha_producao
  public void relatorio_entrega_ficha_producao(String mapa) {
        
        // relatorio_entrega_ficha_producao lists, for the given maps, each order that has labels
        // on the map, with its client and expected date. mapa must be a SQL-ready id list, as in
        // the consumption reports.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(),"Entrega da ficha de produ\u00e7\u00e3o|| Exemplo Software",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            // The filter is on A, so a map with no labels still appears once, with null order
            // columns. DISTINCT collapses the many labels of one order on a map into a single row:
            // five labels of order 12 on map 3 give one line.
            String select = "SELECT DISTINCT\n" +
                    "    A.ID AS MAPA,\n" +
                    "    A.DATA AS DATA_MAPA,\n" +
                    "    B.ID_PED, \n" +
                    "    B.CLIENTE,\n" +
                    "    B.DATA_PREV\n" +
                    "FROM MAPA A\n" +
                    "LEFT OUTER JOIN ETIQUETA_FICHA B\n" +
                    "    ON A.ID = B.MAPA\n" +
                    "WHERE A.ID IN ("+mapa+")\n" +
                    "ORDER BY MAPA, ID_PED";
            
            // Only the SQL text and the logo are passed; the design has no separate map parameter
            // here, unlike the consumption reports.
            Map parametros = new HashMap();
            parametros.put("SQL",select);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The design runs the SQL built above over this connection to fill the report.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Entrega_ficha_prod.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        }catch (JRException | SQLException ex){
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
  
//-----------------------------------------------------------------------------------------------
    public void relatorio_acompanhamento_mapa(String mapa) {
        
        // relatorio_acompanhamento_mapa shows progress per order on the given maps. It uses the
        // same mapa list rule and the same dialog title as the delivery report above.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(),"Entrega da ficha de produ\u00e7\u00e3o|| Exemplo Software",true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            // The inner query counts a label's quantity as produced only when ID_OPERADOR is set;
            // the outer query sums by map and order. Labels of 10, 10 and 5 with operators on the
            // first two give QTD_PROGRAMADA 25, QTD_PRODUZIDA 20 and QTD_ABERTO 5.
            String select = "SELECT \n" +
                "    MAPA,\n" +
                "    DATA_MAPA,\n" +
                "    ID_PED,\n" +
                "    CLIENTE,\n" +
                "    DATA_PREV,\n" +
                "    SUM(QTD) AS QTD_PROGRAMADA,\n" +
                "    SUM(QTD_PRODUZIDA) AS QTD_PRODUZIDA,\n" +
                "    SUM(QTD - QTD_PRODUZIDA) AS QTD_ABERTO\n" +
                "FROM (\n" +
                "SELECT\n" +
                "    A.ID AS MAPA,\n" +
                "    A.DATA AS DATA_MAPA,\n" +
                "    B.ID_PED, \n" +
                "    B.CLIENTE,\n" +
                "    B.DATA_PREV,\n" +
                "    B.QTD,\n" +
                "    CASE WHEN ID_OPERADOR IS NULL THEN 0 ELSE QTD END QTD_PRODUZIDA\n" +
                "FROM MAPA A\n" +
                "LEFT OUTER JOIN ETIQUETA_FICHA B\n" +
                "    ON A.ID = B.MAPA\n" +
                "WHERE A.ID IN ("+mapa+")\n" +
                "ORDER BY B.MAPA, B.ID_PED)\n" +
                "GROUP BY MAPA, DATA_MAPA, ID_PED, CLIENTE, DATA_PREV";
            
            // As in the delivery report, the finished SQL and the logo are the only parameters.
            Map parametros = new HashMap();
            parametros.put("SQL",select);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The grouped columns are what the design reads for each row.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Acompanhamento_mapa.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        }catch (JRException | SQLException ex){
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
  
//-----------------------------------------------------------------------------------------------
  
    public void relatorio_acompanhamento(Map parametros, JRBeanCollectionDataSource ds) {
        
        // relatorio_acompanhamento fills from a caller-supplied map and bean data source without
        // opening any connection. No logo is added here, so LOGO_RELATORIO reaches the design only
        // if the caller put it in parametros.
        try {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Pedido || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            
            // The bean data source is read through as the report fills, so a caller should pass a
            // new one on each call rather than reuse a consumed one.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Acompanhamento.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
            new JREmptyDataSource();
         
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
    
    public void relatorio_ficha_producao(JRBeanCollectionDataSource ds, String mapa) {
        
        // relatorio_ficha_producao is the display step for ficha_producao. It receives the bean
        // data source built there and catches only JRException, since no database work happens
        // here.
        try {
            
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Ficha de produ\u00e7\u00e3o || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            // The rows come from the data source, so the map only adds the map identifier and the
            // logo path.
            Map parametros = new HashMap();
            parametros.put("MAPA", mapa);
            parametros.put("LOGO_RELATORIO",dirLogo);
            
            // The bean data source takes the place of the connection used by most other methods;
            // the design reads its fields from Ben_pedidoAgrup properties.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Ficha_de_producao.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
            
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
  //Ficha técnica analitica
    public void ficha_tecnica_analitica(String sql) {
        
        // ficha_tecnica_analitica forwards the caller's SQL text and the logo to the detailed
        // technical-sheet design. The method adds no filters of its own.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Relat\u00f3rio Ficha T\u00e9cnica || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("LOGO_RELATORIO", dirLogo);
            
            // The design file name carries the analitica suffix; ficha_tecnica_sintetico below
            // uses the same inputs with the sintetico design.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Rel_ficha_tecnica_analitica.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
  //Ficha técnica sintetico
    public void ficha_tecnica_sintetico(String sql) {
        
        // ficha_tecnica_sintetico has the same inputs and dialog title as the analytic method.
        // Only the design file chosen below differs.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Relat\u00f3rio Ficha T\u00e9cnica || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("LOGO_RELATORIO", dirLogo);
            
            // Since the SQL text is shared in form, a caller can pass the same query to either
            // method and get the detailed or the summary layout.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Rel_ficha_tecnica_sintetico.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
    public void produtos(String sql){
        
        // produtos fills Produtos.jasper with the caller's SQL text and the logo, the same
        // two-parameter form as the technical-sheet reports.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Relat\u00f3rio Produtos|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("LOGO_RELATORIO", dirLogo);
            
            // If the caller's SQL is null, the SQL parameter is null and the design gets no query
            // text from this method.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Produtos.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
//-----------------------------------------------------------------------------------------------
         
    public void produtos_cores(String sql){
        
        // produtos_cores is the colors version of produtos. It takes the same SQL and logo
        // parameters and uses the same dialog title.
        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "Relat\u00f3rio Produtos|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("LOGO_RELATORIO", dirLogo);
           
        
            // Produtos_cores.jasper sits beside Produtos.jasper in the Producao folder.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Produtos_cores.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

//-----------------------------------------------------------------------------------------------    
    
      public void tabelaPrecos(){
         
        // tabelaPrecos takes no arguments and fills a design from the Financeiro folder. Only the
        // logo is passed, so the price data comes from the design's own query.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "DANFE || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
                
            Map parametros = new HashMap();
             parametros.put("LOGO_RELATORIO", dirLogo);
          
            // This path points at the Financeiro folder, unlike most methods here, which read from
            // Producao.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Financeiro\\TabelaPrecos.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
      
//-----------------------------------------------------------------------------------------------    
      public void tabelaPrecos_consulta(String SQL, String precoVenda, String precoPrestacao, String rendimento, String imagem){
       
          // tabelaPrecos_consulta sends the caller's SQL, three text values for the price columns,
          // and an image flag. The same flag also picks which of two designs is filled.
          try (Connection con = new Conexao_2().conectar()) {
              
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "TABELA DE PRE\u00c7OS || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
               
             // The prices and the rendimento value are passed as text, so any formatting must be
             // done by the caller before the call.
             Map parametros = new HashMap();
             parametros.put("LOGO_RELATORIO", dirLogo);
             parametros.put("SQL", SQL);
             parametros.put("FOTO", imagem);
             parametros.put("PRECO_VENDA",precoVenda);
             parametros.put("PRECO_PRESTACAO", precoPrestacao);
             parametros.put("RENDIMENTO", rendimento);

           JasperPrint impressao;
               // Only the exact text "S" picks the design with images; "s", "N" or any other value
               // falls through to the design without images. A null imagem throws
               // NullPointerException here, and the catch below does not handle it.
               if(imagem.equals("S")){
                   impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Financeiro\\TabelaPrecos_comImagem.jasper", parametros, con);
               }else{                  
                   impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Financeiro\\TabelaPrecos_semImagem.jasper", parametros, con);
               }
               
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

//-----------------------------------------------------------------------------------------------    

      
    public void relatorio_AC_por_data_prod(String dataIni, String dataFim){
        
        // relatorio_AC_por_data_prod passes only a date range and the logo. The design in the
        // Analise_critica_pedido subfolder does its own selection over this connection.
        try (Connection con = new Conexao_2().conectar()) {
            
            JDialog viewer;
            viewer = new JDialog(new JFrame(), "RELATRIO AC POR DATA DE PRODUCAO || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            
            String dirLogo = "C:\\" + "InjePrime\\" + "ERP_"+ View_Principal.CNPJ_C02 + "_INJET\\" + "Logo\\" + "Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if(!diretorioLogo.exists()){
                    dirLogo = null;
                }
            
            Map parametros = new HashMap();
            parametros.put("LOGO_RELATORIO", dirLogo);
            // These keys are DATA_INI and DATA_FIM, not the DATA_I and DATA_F used by the
            // daily-production methods; the design must declare these exact names.
            parametros.put("DATA_INI", dataIni);
            parametros.put("DATA_FIM", dataFim);
            
           
            // The date strings are forwarded unchanged, so their format must match what this
            // design expects.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\" + "InjePrime\\Relatorios\\Producao\\Analise_critica_pedido\\rel_ac_por_data_prod.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_producao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
       
}
