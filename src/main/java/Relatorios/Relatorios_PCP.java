/*
 * Fills production-planning reports from fixed .jasper files and shows each one in a modal,
 * screen-sized dialog. Callers pass an SQL string and/or a filter text, and these go into the
 * report unchanged as the SQL and FILTROS parameters, next to an optional logo path built from
 * View_Principal.CNPJ_C02. Every method opens its own connection through Conexao_2 and blocks
 * until the user closes the dialog. The connection is closed only afterwards, and any JRException
 * or SQLException is logged and shown in a message box.
 */
package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.math.BigDecimal;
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

public class Relatorios_PCP {

    /**
     * Fills Comparativo_pedidos.jasper from the caller's sql and filtros. Neither value is checked
     * here, so null or empty strings reach the report as they are.
     */
    public void resumo_pedidos_analitico(String sql, String filtros) {
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Situação por referência|| Exemplo Software", true);

                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                // The dialog's bounds match the screen size reported by the default Toolkit, with
                // its top-left corner at 0,0.
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);

                String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                // A missing logo file sends LOGO_RELATORIO as null instead of a path that does not
                // exist.
                if (!diretorioLogo.exists()) {
                    dirLogo = null;
                }

                Map parametros = new HashMap();

                // The SQL text goes into the report parameter unchanged; this class never builds
                // or escapes it.
                parametros.put("SQL", sql);
                parametros.put("FILTROS", filtros);

                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\PCP\\Comparativo_pedidos.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                // This call blocks because the dialog is modal, so the disposals below and the
                // connection close run only after the user closes the report.
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_PCP.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    
    
    /**
     * Takes only a filter text and passes no SQL parameter to disponibilidade.jasper.
     */
    public void disponibilidade(String filtros){
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Disponibilidade|| Exemplo Software", true);

                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);

                String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if (!diretorioLogo.exists()) {
                    dirLogo = null;
                }

                Map parametros = new HashMap();

                parametros.put("FILTROS", filtros);

                parametros.put("LOGO_RELATORIO", dirLogo);

                // The report path is absolute, so a missing .jasper file surfaces as a JRException
                // in the message box.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\PCP\\disponibilidade.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_PCP.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    
    
    
     /**
      * Fills flex_refugo_bipe.jasper from the caller's SQL. FILTROS is always sent as an empty
      * string here.
      */
     public void flex_refugo_flex_bipe(String sql){
        BigDecimal total_bipe = BigDecimal.ONE.multiply(BigDecimal.valueOf(100));
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Flex Refugo|| Exemplo Software", true);

                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);

                String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if (!diretorioLogo.exists()) {
                    dirLogo = null;
                }

                Map parametros = new HashMap();

                parametros.put("FILTROS", "");
                parametros.put("SQL", sql);

                parametros.put("LOGO_RELATORIO", dirLogo);

                // The connection from the try-with-resources is the one the report is filled with,
                // so it has to stay open until fillReport returns.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\PCP\\flex_refugo_bipe.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_PCP.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
     
     
     
     
     
     /**
      * Identical to flex_refugo_flex_bipe except that it fills flex_refugo_bipe_aprov.jasper.
      */
     public void flex_refugo_flex_bipe_aprov(String sql){
        BigDecimal total_bipe = BigDecimal.ONE.multiply(BigDecimal.valueOf(100));
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Flex Refugo|| Exemplo Software", true);

                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);

                String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if (!diretorioLogo.exists()) {
                    dirLogo = null;
                }

                Map parametros = new HashMap();

                parametros.put("FILTROS", "");
                parametros.put("SQL", sql);

                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\PCP\\flex_refugo_bipe_aprov.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_PCP.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

}
