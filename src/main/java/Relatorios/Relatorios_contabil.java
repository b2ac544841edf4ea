/*
 * Produces accounting reports from fixed .jasper files. Three methods show the filled report in a
 * modal, screen-sized dialog, using the same owner-frame and content-pane steps as the other
 * report classes. Ibama instead exports its report to an .xls file in a per-company folder and
 * opens that file in the system's default program. None of these methods passes a logo parameter.
 * Every method opens its own Conexao_2 connection, and report, I/O and SQL errors are logged and
 * shown in a message box.
 */
package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.view.JasperViewer;

public class Relatorios_contabil {
    
    /**
     * Fills Resumo_notasFiscais.jasper with the caller's SQL as the only parameter.
     */
    public void Resumo_notaFiscal(String sql){
       
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Resumo Nota Fiscal de Entrada|| Exemplo Software",true);
                
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                // The raw Map takes untyped entries, and fillReport reads them by parameter name.
                Map parametros = new HashMap();
                parametros.put("SQL", sql);
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Contabil\\NotasEntradas\\Resumo_notasFiscais.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_contabil.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    
       /**
        * Passes an empty parameter map, so the report gets no values from this method.
        */
       public void Remessas_em_atraso(){
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Remessas em atraso|| Exemplo Software",true);
                
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                Map parametros = new HashMap();
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Contabil\\NotasEntradas\\Remessas_em_atraso.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_contabil.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
       
       
           /**
            * Same as Remessas_em_atraso but fills RemessaSemLancamentoDeEstoque.jasper.
            */
           public void Remessas_sem_lancamento_estoque(){
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog viewer = new JDialog(new javax.swing.JFrame(), "Remessas sem lancamento de estoque|| Exemplo Software",true);
                
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Dimension screenSize = toolkit.getScreenSize();
                viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                Map parametros = new HashMap();
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Contabil\\NotasEntradas\\RemessaSemLancamentoDeEstoque.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_contabil.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
       
       
       
         /**
          * Fills Ibama.jasper from the caller's SQL, exports it to Excel in memory, writes the
          * bytes to a dated file and then opens that file.
          */
         public void Ibama(String sql) {
        try {
            try (Connection con = new Conexao_2().conectar()) {
                Map parametros = new HashMap();
                parametros.put("SQL", sql);
                JasperPrint jasperPrint = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Contabil\\Ibama.jasper", parametros, con);
                // The exporter writes into this buffer, and the buffer is copied to the file
                // later.
                ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();
                File diretorio = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel");
                // mkdirs creates the per-company folder and any missing parents, and its result is
                // ignored when the folder already exists.
                diretorio.mkdirs();

                // The pattern gives day, month and four-digit year separated by dots, so each day
                // has one file name and a later export on the same day overwrites the earlier
                // file.
                String data = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis()));

                // Opening the FileOutputStream creates or truncates the file straight away, so if
                // the export fails the file is left empty.
                try (OutputStream outputfile = new FileOutputStream(new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel\\Ibama " + data + ".xls"))) {
                /*Chama a classe que exporta o relatório para o Excel*/
                JExcelApiExporter xlsExporter = new JExcelApiExporter();
                /*Define os parâmetros da exportação*/
                xlsExporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, jasperPrint);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, xlsReport);
                // In order: empty rows are dropped, cell backgrounds are white, every page goes
                // onto one sheet, and numbers and dates are written as typed cells instead of
                // text.
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE_NAME, "CONTAS_A_PAGR_POR_PAGAMENTO");
                /*Inicia a descarga do rlatório*/
                xlsExporter.exportReport();

                File file = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel\\Ibama " + data + ".xls");
                // The file gets the full buffer only after exportReport has finished writing into
                // it.
                outputfile.write(xlsReport.toByteArray());
                outputfile.close();
                xlsReport.flush();
                xlsReport.close();
                // This uses the program the operating system associates with .xls. Failure to open
                // raises IOException, and a platform without Desktop support raises an unchecked
                // exception that these catches do not handle.
                Desktop.getDesktop().open(file);
                }
            }
        } catch (JRException | IOException ex) {
            // These handle fill, export, file-write and file-open errors. SQLException from
            // connecting or closing is handled separately below in the same way.
            Logger.getLogger(Relatorios_contabil.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);

        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_contabil.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }

    }
       
       
       
       
    
}
