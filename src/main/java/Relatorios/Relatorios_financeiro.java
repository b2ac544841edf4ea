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

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Opens the financial Jasper reports. Each method fills a compiled template over a fresh Conexao_2
 * connection and shows it in a full-screen modal dialog. Errors are logged and shown to the user,
 * not rethrown.
 */
public class Relatorios_financeiro {
    
      /**
       * Shows the bank reconciliation report. The SQL text and the agency, account and bank values
       * are passed to the template as given.
       */
      public void relatorio_conciliacao(String sql, String agencia,String conta,String banco) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Movimentacao Bancária|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            // With no logo file, a null value is still put under LOGO_RELATORIO, so the template
            // has to accept a null logo path.
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("AGENCIA",agencia);
                parametros.put("CONTA",conta);
               parametros.put("BANCO", banco);
                parametros.put("LOGO_RELATORIO", dirLogo);

                // The report is filled completely before any window is shown. A query or template
                // error ends the method here, and the empty dialog is never made visible.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Banco\\Conciliacao.jasper", parametros, con);
                // false keeps the application running when the viewer closes. Only its content
                // pane is moved into the dialog, and the JasperViewer frame itself is never shown.
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                // The dialog is modal, so this blocks until the user closes it. The lines after it
                // run only then, and the connection stays open the whole time.
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                // JDBC makes close on an already closed Connection a no-op. Closing here and again
                // at the end of the try-with-resources block therefore does nothing extra.
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            // The message shows the exception's toString and has no parent window.
            JOptionPane.showMessageDialog(null, ex);
        }
    }
      
        /**
         * Shows accounts payable by due date for the product template. The dates go in as strings,
         * in whatever format the caller built them.
         */
        public void contasPagar_porVencimentoProd(String sql, String dataInicial,String dataFinal) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Contas a Pagar - Por vencimento|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("DATA_INICIAL",dataInicial);
                parametros.put("DATA_FINAL",dataFinal);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_pagar\\Por_vencimentoProduto.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
        
            /**
             * Shows accounts payable by due date. filtro is passed as FILTROS, and the template
             * decides how it is used.
             */
            public void contasPagar_porVencimento(String sql, String filtro) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Contas a Pagar - Por vencimento|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("FILTROS",filtro);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_pagar\\Por_vencimento.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
            
            /**
             * Shows the baixa integrada report on screen only, with no file written.
             */
            public void relatorio_baixaIntegrada(String sql, boolean imprimirReceibo) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Baixa Integrada|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                // The boolean is autoboxed to Boolean, so the template parameter must be declared
                // with that type.
                parametros.put("IMPRIMIR_RECIBO",imprimirReceibo);
                parametros.put("LOGO_RELATORIO", dirLogo);

                // This is the same template relatorio_SalvarBaixaIntegrada uses, but only this
                // method sets IMPRIMIR_RECIBO.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Baixa_integrada\\Baixa_integrada - Cabecalho.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
            /**
             * Shows the list of baixas built from the given SQL.
             */
            public void relatorio_relacao_das_baixas(String sql) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Baixa Integrada|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Baixa_integrada\\Relacao_das_baixas.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
            /**
             * Shows the DRE from the given SQL text.
             */
            public void relatorio_dre(String sql) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"DRE|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("LOGO_RELATORIO", dirLogo);

                // This template is loaded from a different folder than the one Dre uses, and it
                // receives SQL rather than dates.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\iReport-3.0.0\\DRE ACME.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
            /**
             * Shows the baixa integrada report and, after the viewer is closed, saves it as a PDF
             * under the cnpj folder and opens that file.
             */
            public void relatorio_SalvarBaixaIntegrada(String sql, String cnpj,String id_baixa) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Baixa Integrada|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Baixa_integrada\\Baixa_integrada - Cabecalho.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                // The dialog is modal, so this call blocks until the user closes the viewer. The
                // PDF below is written and opened only after that.
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
                
              
                // The folder comes from the cnpj argument, while the logo path above uses
                // View_Principal.CNPJ_C02. The two can therefore point at different company
                // folders.
                String caminho = "C:\\AcmeErp\\ERP_" +cnpj + "_ACME\\Baixas_canceladas";
                    // mkdirs returns false both when the folder already exists and when it cannot
                    // be made, and the result is not checked. A folder that could not be made
                    // shows up as a JRException from the export below.
                    new File(caminho).mkdirs();
                     // The file name is "Baixa " plus id_baixa plus ".pdf". For example, id_baixa
                     // "57" gives "Baixa 57.pdf", so the same id always targets the same file.
                     caminho = "C:\\AcmeErp\\ERP_" +cnpj + "_ACME\\Baixas_canceladas\\" + "Baixa "+id_baixa + ".pdf";
                    JasperExportManager.exportReportToPdfFile(impressao, caminho);
                    // Desktop hands the PDF to the system's default program for that file type.
                    // Its IOException is caught below.
                    Desktop.getDesktop().open(new File(caminho));
            }
            

        } catch (SQLException | JRException | IOException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
            
                    /**
                     * Shows the DRE for a date range. No SQL parameter is sent, so the template's
                     * own query does the selection.
                     */
                    public void Dre(String dataInicial, String dataFinal) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"DRE|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("DATA_INICIAL", dataInicial);
                parametros.put("DATA_FINAL", dataFinal);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\DRE\\DRE ACME.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
                        /**
                         * Shows the accounts payable summary grouped by account, with filtro
                         * passed as FILTROS.
                         */
                        public void contasPagar_porConta(String sql, String filtro) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Contas a Pagar - Por Conta|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("FILTROS",filtro);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Contas_pagar\\Resumo_por_contas.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
                /**
                 * The caller's map is used in place. LOGO_RELATORIO is added to it and is still
                 * there after return. A null map raises NullPointerException, which this method
                 * does not catch.
                 */
                public void Fluxo_de_caixa(Map parametros) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Fluxo de Caixa|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                parametros.put("LOGO_RELATORIO", dirLogo);

                // The template reads whatever keys the caller placed in the map, plus
                // LOGO_RELATORIO.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Fluxo_caixa_semanal.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
                    /**
                     * Shows the sales target report for the given SQL and date range.
                     */
                    public void Meta_venda(String sql, String data_inicial, String dataFinal) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Meta de Venda|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("DATA_INICIAL", data_inicial);
                parametros.put("DATA_FINAL", dataFinal);
                parametros.put("LOGO_RELATORIO", dirLogo);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Meta_venda\\Meta_de_venda.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
                    /**
                     * Shows a single purchase requisition. The template selects it by
                     * ID_REQUISICAO, passed as a string.
                     */
                    public void Requisicao_compra(String id_requisicao) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Requisição de compra|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("LOGO_RELATORIO", dirLogo);
                // The id is sent as a String, so the template parameter must be declared with that
                // type.
                parametros.put("ID_REQUISICAO", id_requisicao);

                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Requisicao_compra\\Requisicao.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
                            /**
                             * Shows sales by seller, customer and reference. Its template sits in
                             * the same folder as the sales target report.
                             */
                            public void Vendas_FornecedorClienteRef(String sql, String data_inicial, String dataFinal) {

        try {

            // instanciando a classe de conexão
            try (Connection con = new Conexao_2().conectar()) {

                 JDialog viewer = new JDialog(new JFrame(),"Vendas por Vendedor/Cliente/Referência|| Acme Software",true);
                 //Pegando a resolução da Tela
                 Toolkit toolkit = Toolkit.getDefaultToolkit();
                 Dimension screenSize = toolkit.getScreenSize();
                 // setando o tamanho da janela de acordo com a resolução
                 viewer.setBounds(0, 0, screenSize.width, screenSize.height);
                 
                 
            // Local do Logo que será exibido no relatorio
        String dirLogo = "C:\\AcmeErp\\ERP_"+View_Principal.CNPJ_C02+"_ACME\\Logo\\Logo_relatorio.JPG";

        // Verificação de existe o Logo da empresa para exibição no relatorio
        File file = new File(dirLogo);
        if (!file.exists()) {
            dirLogo = null; // Sem logo, o relatório é gerado sem imagem
        }
                 
                
              
                // Parâmetros passados para o Jasper abrir o relatório
                 Map parametros = new HashMap();
                parametros.put("SQL", sql);
                parametros.put("DATA_INICIAL", data_inicial);
                parametros.put("DATA_FINAL", dataFinal);
                parametros.put("LOGO_RELATORIO", dirLogo);

                // Only the template file differs from Meta_venda, and the parameters are
                // identical.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\AcmeErp\\Relatorios\\Financeiro\\Meta_venda\\Vendas_vendedor_cliente_ref.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                viewer.getContentPane().add(jrv.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrv.dispose();
                con.close();
            }
            

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_financeiro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
