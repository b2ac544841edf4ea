/*
 * Fills compiled JasperReports accounts-receivable reports from the caller's query text and either
 * shows them in a full-screen modal dialog or exports them to an .xls file that is then opened.
 * Each method opens its own database connection, builds a parameter map, and fills one fixed
 * report file against that connection. No state is kept between calls. The one shared input is
 * View_Principal.CNPJ_C02, which picks the per-installation folder that holds the logo and
 * receives the spreadsheets. Failures are logged, and most also appear in a message box.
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
 * Every method repeats one of two flows: nine show a report in a dialog, and two export to a
 * spreadsheet. A change to one of these flows usually has to be copied into every method that uses
 * it.
 */
public class Relatorios_contasReceber {
    
    
      /**
       * Shows the duplicata report. It receives only the caller's query text, the caller's text
       * for valor_extenso, and the optional logo path.
       */
      public void imprimir_duplicata(String sql, String extenso){
     
        try ( 
                Connection con = new Conexao_2().conectar();) {
            // The dialog is modal and its owner is a new frame that is never shown. Because the
            // dialog is modal, setVisible further down blocks until the user closes it.
            JDialog viewer = new JDialog(new JFrame(), "Duplicata|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            // The dialog covers the whole default screen from its top-left corner. For example, a
            // 1920x1080 screen gives bounds (0, 0, 1920, 1080).
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            // The folder part of the path changes with the value of View_Principal.CNPJ_C02, so
            // each value has its own logo file. Only the existence of that file is checked here.
            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            // sem arquivo de logo, o relatório é gerado sem imagem
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            // The report reads these keys by name. If a key is renamed here, the same name must
            // change in the compiled report.
            Map parametros = new HashMap();
            // This method never runs the query. The query text goes to the report as a plain
            // parameter, and the report runs it on con.
            parametros.put("SQL", sql);
            parametros.put("valor_extenso", extenso);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The compiled report is loaded from disk on every call and filled using con. A
            // missing file or a failure while filling raises JRException, which the catch below
            // handles.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Duplicata.jasper", parametros, con);

            // The viewer frame is never made visible, and only its content pane is used. The false
            // argument keeps the JVM running when it closes.
            JasperViewer jrv = new JasperViewer(impressao, false);

            // The viewer's toolbar and page view move into the dialog. From here on the dialog is
            // what the user sees.
            viewer.getContentPane().add(jrv.getContentPane());

            // Execution stops here while the report is on screen. Everything below runs only after
            // the user closes the dialog.
            viewer.setVisible(true);
            // Releases the hidden owner frame made for this dialog. A new owner frame is created
            // on every call.
            viewer.getOwner().dispose();
            // The viewer frame is released after its content has been shown through the dialog.
            jrv.dispose();

            con.close();
            
        } catch (SQLException | JRException ex) {

            // The exception is logged at SEVERE with no message. The box below shows the
            // exception's text and has no parent window.
            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Uses the dialog flow and adds two strings to the common parameters: a second query under
     * SQL_TOTAIS and the caller's value under VENCIMENTO_MEDIO. Both are passed on exactly as
     * received.
     */
    public void contasReceber_porCliente(String sql, String dataInicial, String dataFinal, String filtros, String sql_totais, String vencimen_medio){
        
        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Contas a Receber - Por Cliente|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            // SQL_TOTAIS is a separate query string that the report can run on its own, next to
            // the main SQL.
            parametros.put("SQL_TOTAIS", sql_totais);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("VENCIMENTO_MEDIO", vencimen_medio);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // Only the compiled file name sets this report apart from the summary variant below.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Por_cliente.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    /**
     * The dialog title is the same as in contasReceber_porCliente, but this method fills the
     * summary report. It sends no totals query and no VENCIMENTO_MEDIO.
     */
    public void contasReceber_porClienteResumido(String sql, String dataInicial, String dataFinal, String filtros) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Contas a Receber - Por Cliente|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The file name has spaces around the hyphen, and it must match the file on disk
            // exactly.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Por_cliente - Resumo.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Takes the same parameters as contasReceber_porRecebimento. Only the dialog title and the
     * compiled file differ.
     */
    public void contasReceber_porVencimento(String sql, String dataInicial, String dataFinal, String filtros, String sql_totais) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Contas a Receber - Por Vencimento|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("SQL_TOTAIS", sql_totais);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The period strings and FILTROS reach the report as given. No date parsing or
            // checking happens here.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Por_vencimento.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Has no dialog. It fills a spreadsheet-layout report, exports it to memory, copies the bytes
     * to a dated file, and opens that file. Only sql reaches the report, and it goes under
     * SQL_SELECT rather than SQL. The date and filter arguments are never put into the map.
     */
    public void contasReceber_porVencimento_excel(String sql, String dataInicial, String dataFinal, String filtros) {

        try (Connection con = new Conexao_2().conectar()) {

            Map parametros = new HashMap();
            parametros.put("SQL_SELECT", sql);

            // Today's date in a day.month.year pattern with dots. It is used only in the output
            // file name, which gives one file per calendar day.
            SimpleDateFormat formatoData = new SimpleDateFormat("dd.MM.yyyy");
            String data = formatoData.format(new Date(System.currentTimeMillis()));
            System.out.println(data);

            // The logo path is worked out but never added to parametros, so this report gets no
            // LOGO_RELATORIO.
            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            JasperPrint jasperPrint = null;
            // Filling uses only the SQL_SELECT entry. A JRException skips the export and goes to
            // the first catch.
            jasperPrint = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Por_vencimento_excel.jasper", parametros, con);

            // The whole spreadsheet is held in memory until it is copied to disk below.
            ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();

            File diretorio = new File("C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel");

            // Creates the output folder and any missing parent folders, and does nothing if they
            // already exist. This must happen before the FileOutputStream below, which cannot
            // create folders.
            diretorio.mkdirs();

            JExcelApiExporter xlsExporter = new JExcelApiExporter();

            xlsExporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, jasperPrint);
            xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, xlsReport);
            // Together these settings put all pages on one sheet with no blank gap rows and a
            // white background. Numeric cells are typed by their content rather than stored as
            // text.
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
            xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE_NAME, "CONTAS_A_RECEBER_POR_VENCIMENTO");

            // The output goes to the stream set through OUTPUT_STREAM, so xlsReport holds the
            // finished workbook after this call.
            xlsExporter.exportReport();


            // The same path is written and then opened. The name has two spaces before the date,
            // so a second run on the same day replaces the earlier file.
            File file = new File("C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel\\CONTAS_A_RECEBER_POR_VENCIMENTO  " + data + ".xls");

            // The exporter only wrote into the memory buffer. This copy is what puts the
            // spreadsheet on disk, so it has to come after exportReport. Opening the stream
            // here creates or truncates the file.
            try (OutputStream outputfile = new FileOutputStream(file)) {
                outputfile.write(xlsReport.toByteArray());
            }

            xlsReport.flush();
            xlsReport.close();
            // Opens the file in whatever program the operating system links to .xls. If there is
            // none, an IOException is raised and shown by the catch below.
            Desktop.getDesktop().open(file);

        } catch (JRException | IOException ex) {

            // Fill, export and file errors are shown to the user first and then logged.
            JOptionPane.showMessageDialog(null, ex);
            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);

        } catch (SQLException ex) {
            // A SQLException is only logged, and the user sees no message.
            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Follows the same spreadsheet flow as contasReceber_porVencimento_excel, with its own
     * compiled report and file prefix. It does no logo lookup. As in that method, only sql reaches
     * the report.
     */
    public void contasReceber_porRecebimento_excel(String sql, String dataInicial, String dataFinal, String filtros) {

        try (Connection con = new Conexao_2().conectar()) {

            Map parametros = new HashMap();
            parametros.put("SQL_SELECT", sql);

            SimpleDateFormat formatoData = new SimpleDateFormat("dd.MM.yyyy");
            String data = formatoData.format(new Date(System.currentTimeMillis()));
            System.out.println(data);

            JasperPrint jasperPrint = null;
            // SQL_SELECT is the only entry in the map, so the report gets nothing else from this
            // method.
            jasperPrint = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Por_recebimento_excel.jasper", parametros, con);

            ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();

            File diretorio = new File("C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel");

            // The folder is the same one the vencimento export uses. Calling mkdirs again when it
            // already exists changes nothing.
            diretorio.mkdirs();

            JExcelApiExporter xlsExporter = new JExcelApiExporter();

            xlsExporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, jasperPrint);
            xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, xlsReport);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            xlsExporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
            // The name set here is not used to build the file on disk. The file path is built
            // separately below.
            xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE_NAME, "CONTAS_A_RECEBER_POR_RECEBIMENTO");

            xlsExporter.exportReport();


            // The prefix differs from the vencimento export, so the two never overwrite each
            // other. A second run of this export on the same day replaces that day's file.
            File file = new File("C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel\\CONTAS_A_RECEBER_POR_RECEBIMENTO  " + data + ".xls");

            // Opening the stream creates the file or truncates an existing one. The try block
            // closes it before Desktop opens it.
            try (OutputStream outputfile = new FileOutputStream(file)) {
                outputfile.write(xlsReport.toByteArray());
            }

            xlsReport.flush();
            xlsReport.close();
            // The file is fully written and closed at this point, so the program that opens it
            // sees the complete workbook.
            Desktop.getDesktop().open(file);

        } catch (JRException | IOException ex) {

            // An IOException from writing or opening the file is reported in the same way as a
            // fill error.
            JOptionPane.showMessageDialog(null, ex);
            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);

        } catch (SQLException ex) {
            // As in the other export, a SQLException reaches only the log.
            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Uses the dialog flow with SQL, SQL_TOTAIS, the period strings, FILTROS and the logo path,
     * and fills the Por_recebimento report.
     */
    public void contasReceber_porRecebimento(String sql, String dataInicial, String dataFinal, String filtros, String sql_totais) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Contas a Receber - Por Recebimento|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("SQL_TOTAIS", sql_totais);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // Only this file name sets the report apart from contasReceber_porVencimento.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Por_recebimento.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Uses the dialog flow with four text parameters and no totals query: SQL, the two period
     * strings and FILTROS.
     */
    public void contasReceber_comissaoVendedores(String sql, String dataInicial, String dataFinal, String filtros) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Comissão Vendedores|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The spelling of this file name must match the compiled file on disk exactly, or the
            // fill throws JRException.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Comissao_vededores.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Takes the same parameters as the vendedores and cobradores commission methods. Only the
     * title and the compiled file differ.
     */
    public void contasReceber_comissaoPrepostos(String sql, String dataInicial, String dataFinal, String filtros) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Comissão Prepostos|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The report runs the SQL parameter using the connection opened by this method.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Comissao_prepostos.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Uses the same dialog flow as the other commission methods but fills the cobradores report.
     */
    public void contasReceber_comissaoCobradores(String sql, String dataInicial, String dataFinal, String filtros) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Comissão Cobradores|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("DATA_FINAL", dataFinal);
            parametros.put("FILTROS", filtros);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // Each commission method opens and closes its own connection, so they do not depend on
            // each other or on call order.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Comissao_cobradores.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    /**
     * Uses the dialog flow with the smallest parameter set in this class: the caller's query text
     * and the optional logo.
     */
    public void contasReceber_carta_anuencia(String sql) {

        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Carta de anuência|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\AcmeErp\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            // This map has no period or filter entries, so the report gets only these two keys
            // from this method.
            parametros.put("LOGO_RELATORIO", dirLogo);

            // A JRException raised here skips the dialog completely, and the error appears only in
            // the log and the message box.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_receber\\Carta_de_anuencia.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());

            // As in the other dialog methods, closing the window returns control here, and the
            // cleanup below then runs.
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

            con.close();

        } catch (SQLException | JRException ex) {

            Logger.getLogger(Relatorios_contasReceber.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
