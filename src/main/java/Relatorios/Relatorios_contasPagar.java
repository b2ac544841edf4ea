/*
 * Builds accounts-payable reports with JasperReports from precompiled .jasper templates at fixed
 * local paths, filling each one over a new connection from Conexao_2. Callers pass ready SQL text
 * and filter descriptions, which go into the report parameter map for the templates to use. Viewer
 * methods follow one sequence: build a full-screen modal dialog, resolve an optional logo, fill,
 * embed the viewer panel, block until the user closes it, then dispose. Excel methods fill, export
 * to memory, write an .xls into a folder named after View_Principal.CNPJ_C02, and open the result
 * with the desktop. No state is kept between calls.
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

/**
 * Has no fields, so each method stands alone and can be called any number of times.
 */
public class Relatorios_contasPagar {   
    
    //Por fornecedor (resumido)
    public void contasReceber_porFornecedorResumido(String sql, String sql_sub, String filtros) {
        // Shows the summarised by-supplier report; sql_sub is passed separately as SQL_SUB
        // alongside the main SQL.
        try {
            // The connection stays open while the dialog is on screen, because the modal
            // setVisible call below does not return until the dialog closes.
            try (Connection con = new Conexao_2().conectar()){
                // A new hidden JFrame serves as owner, and the true flag makes the dialog modal.
                JDialog janela = new JDialog(new JFrame(), "Contas a Pagar - Por Fornecedor|| Acme Software", true);
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension tamanho = kit.getScreenSize();
                int largura = tamanho.width;
                int altura = tamanho.height;
                // Placing the dialog at the origin with the full screen size makes it cover the
                // screen without using the maximised window state.
                janela.setBounds(0, 0, largura, altura); 

                String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                // When the logo file is absent, the report receives null rather than a path to a
                // file that does not exist.
                if (!diretorioLogo.exists()) dirLogo = null;

                // JasperReports matches these keys by name to parameters declared in the template,
                // so they must be spelled exactly as the template declares them.
                Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("SQL_SUB", sql_sub);
                parametros.put("FILTROS", filtros);
                parametros.put("LOGO_RELATORIO", dirLogo);

                // Filling with a Connection runs the template's query on con; a missing or
                // unreadable .jasper file surfaces as JRException.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Financeiro\\Contas_pagar\\Por_fornecedor - Resumo.jasper", parametros, con);
                // The false flag keeps the viewer from ending the JVM on close; only its content
                // pane is reused inside the dialog.
                JasperViewer jrv = new JasperViewer(impressao, false);
                janela.getContentPane().add(jrv.getContentPane());
                janela.setVisible(true);
                // Runs only after the modal dialog closes, and releases the hidden owner frame
                // created for it.
                janela.getOwner().dispose();
                jrv.dispose();
                // The try-with-resources closes the connection again, which has no effect on a
                // connection that is already closed.
                con.close();
            }
        } catch (SQLException | JRException ex) {
            // Both failure kinds are logged and then shown to the user as the exception's text.
            Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }            
    } 
    
    //Relatório CT-e vinculado
    public void contasPagar_cteVinculado(String sql, String filtro) {
        // Same steps as the by-supplier viewer but with the linked CT-e template and without
        // SQL_SUB.
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog janela = new JDialog(new JFrame(), "Contas a Pagar - CTe Vinculado|| Acme Software", true);
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension tamanho = kit.getScreenSize();
                int largura = tamanho.width;
                int altura = tamanho.height;
                janela.setBounds(0, 0, largura, altura); 

                String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if (!diretorioLogo.exists()) dirLogo = null;

                Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("FILTROS", filtro);
                parametros.put("LOGO_RELATORIO", dirLogo);
                
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Financeiro\\Contas_pagar\\CTe_vinculado.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                janela.getContentPane().add(jrv.getContentPane());
                janela.setVisible(true);
                janela.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }            
    }
    
    //Por vencimento
    public void contasPagar_porVencimento_excel(String sql, String dataInicial, String dataFinal, String filtros) {
        // Fills the by-due-date Excel template, saves it as an .xls, and opens that file.
        try {
            try (Connection con = new Conexao_2().conectar()) {
                Map parametros = new HashMap();
                parametros.put("SQL_SELECT", sql);
                // The current date as day.month.four-digit year forms the file name, so a second
                // run on the same day writes to the same file.
                String data = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis()));
                System.out.println(data);
                JasperPrint jasperPrint = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Financeiro\\Contas_pagar\\Por_vencimento_excel.jasper", parametros, con);
                // The whole workbook is built in memory first, and its bytes are copied to disk
                // only after the export finishes.
                ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();
                File diretorio; //Caminho para salvar o excel
                diretorio = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel");
                // Creates any missing folders in the chain and ignores the result, so an existing
                // folder is fine; if creation fails, opening the file stream below throws and ends
                // in the IOException branch.
                diretorio.mkdirs();
                // The name has two spaces before the date; FileOutputStream truncates any existing
                // file of that name.
                try (OutputStream outputfile = new FileOutputStream(new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel\\CONTAS_A_PAGAR_POR_VENCIMENTO  "+data+".xls"))) {
                JExcelApiExporter xlsExporter = new JExcelApiExporter();
                xlsExporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, jasperPrint);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, xlsReport);
                // Drops blank gaps between rows that come from the page layout.
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
                // With false, all report pages go onto one worksheet instead of one sheet per
                // page.
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                // Lets numeric and date values become typed cells instead of text.
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE_NAME, "CONTAS_A_PAGR_POR_VENCIMENTO");
                xlsExporter.exportReport();
                File file = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel\\CONTAS_A_PAGAR_POR_VENCIMENTO  "+data+".xls");
                outputfile.write(xlsReport.toByteArray());
                // Closing here finishes the file before it is opened; the later automatic close
                // has no further effect.
                outputfile.close();
                xlsReport.flush();
                xlsReport.close();
                // Opens the file in the application registered for .xls; IOException is thrown
                // when none is registered.
                Desktop.getDesktop().open(file);   
                }
            }  
        } catch (JRException | IOException ex) {
            // Export and file errors are shown as well as logged.
            JOptionPane.showMessageDialog(null, ex);
            Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
                // Connection failures are only logged, so the user gets no message.
                Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    //Por pagamento
    public void contasPagar_porPagamento(String sql, String Filtro) {
        // Same steps as the by-supplier viewer, using the by-payment template; the Filtro argument
        // is passed as FILTROS.
        try {
            try (Connection con = new Conexao_2().conectar()){
                JDialog janela = new JDialog(new JFrame(), "Contas a Pagar - Por Pagamento|| Acme Software", true);
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension tamanho = kit.getScreenSize();
                int largura = tamanho.width;
                int altura = tamanho.height;
                janela.setBounds(0, 0, largura, altura); 

                String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
                File diretorioLogo = new File(dirLogo);
                if (!diretorioLogo.exists()) dirLogo = null;

                Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("FILTROS", Filtro);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Financeiro\\Contas_pagar\\Por_pagamento.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                janela.getContentPane().add(jrv.getContentPane());
                janela.setVisible(true);
                janela.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }            
    }
    
    /**
     * Same steps as the by-due-date export, using the by-payment template and file name, but opens
     * the containing folder rather than the file.
     */
    public void contasPagar_porPagamento_excel(String sql, String dataInicial, String dataFinal, String filtros) {
        try {
            try (Connection con = new Conexao_2().conectar()) {
                Map parametros = new HashMap();
                parametros.put("SQL_SELECT", sql);
                String data = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis()));
                System.out.println(data);
                JasperPrint jasperPrint = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Financeiro\\Contas_pagar\\Por_pagamento_excel.jasper", parametros, con);
                ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();
                File diretorio; //Caminho para salvar o excel
                diretorio = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel");
                diretorio.mkdirs();
                try (OutputStream outputfile = new FileOutputStream(new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel\\CONTAS_A_PAGAR_POR_PAGAMENTO  "+data+".xls"))) {
                JExcelApiExporter xlsExporter = new JExcelApiExporter();
                xlsExporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, jasperPrint);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, xlsReport);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE_NAME, "CONTAS_A_PAGR_POR_PAGAMENTO");
                xlsExporter.exportReport();
                File file = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel\\CONTAS_A_PAGAR_POR_PAGAMENTO  "+data+".xls");
                outputfile.write(xlsReport.toByteArray());
                outputfile.close();
                xlsReport.flush();
                xlsReport.close();
                }
                // Runs after the inner try has closed the file stream, so the saved workbook is
                // complete when the folder is shown.
                Desktop.getDesktop().open(new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel"));   
            }  
        } catch (JRException | IOException ex) {
            JOptionPane.showMessageDialog(null, ex);
            Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
                Logger.getLogger(Relatorios_contasPagar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
