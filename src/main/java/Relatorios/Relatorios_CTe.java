/*
 * Fills two compiled CTe reports from fixed .jasper files and shows each one full-screen in a
 * modal dialog. Both methods follow the same steps: open a connection through Conexao_2, resolve
 * an optional logo path from View_Principal.CNPJ_C02, fill the report, then move a JasperViewer's
 * content pane into the dialog. Because the dialog is modal, each method blocks until the user
 * closes it. Only then are the windows disposed and the connection closed.
 */
package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class Relatorios_CTe {
    
    /**
     * Passes only MAPA and the logo path to Apuracao_cte.jasper, with no SQL or filter parameter.
     */
    public void relatorio_apuracaoCte(){
        try {
            // The try-with-resources keeps the connection open while the dialog is showing and
            // closes it when the block ends, on success or after a JRException.
            try (Connection con = new Conexao_2().conectar()) {
                // Each call creates a new hidden JFrame to own the dialog, and true makes the
                // dialog modal.
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Relatório - Apuracao CTe",true);
                
                
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                
                String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                // When the logo file is missing, the path becomes null, so LOGO_RELATORIO is
                // passed as null instead of a path to a file that does not exist.
                if (!diretorioLogo.exists()) {
                    dirLogo = null;
                }
                
                Map parametros = new HashMap();
                parametros.put("MAPA", "");
                
                parametros.put("LOGO_RELATORIO", dirLogo);
                
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\CTe\\Apuracao_cte.jasper", parametros, con);
                // With false, closing the viewer does not exit the JVM. The viewer frame is never
                // shown; only its content pane is borrowed.
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                // This runs only after the modal dialog closes, and it frees the throwaway owner
                // frame.
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_CTe.class.getName()).log(Level.SEVERE, null, ex);
            // With a null parent the message box is centred on the screen and shows the
            // exception's toString text.
            JOptionPane.showMessageDialog(null, ex);
            
        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_CTe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    
     /**
      * Same steps as relatorio_apuracaoCte but fills Validacao_cte.jasper, with the same dialog
      * title.
      */
     public void relatorio_correcaoCte(){
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Relatório - Apuracao CTe",true);
                
                
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                
                String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if (!diretorioLogo.exists()) {
                    dirLogo = null;
                }
                
                Map parametros = new HashMap();
                parametros.put("MAPA", "");
                
                parametros.put("LOGO_RELATORIO", dirLogo);
                
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\CTe\\Validacao_cte.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_CTe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            
        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_CTe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    
    
}
