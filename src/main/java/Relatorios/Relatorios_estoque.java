/*
 * Builds stock reports with JasperReports. Each public method assembles query text or takes it
 * from the caller, opens its own connection through Conexao_2, and fills a compiled .jasper
 * template from a fixed folder. All but one method pass that query as the SQL parameter, along
 * with a logo path. Most methods show the result in a full-screen modal dialog and return only
 * after the user closes it; Inventario_excel writes an .xls file and opens it instead. No state is
 * kept between calls; the company folder comes from the static View_Principal.CNPJ_C02, which is
 * read on each call.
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
 * Holds no fields, so an instance is only a handle for the calls. Every method uses
 * try-with-resources on its own connection, so connections are never shared between reports.
 */
public class Relatorios_estoque {

    /**
     * Detailed physical stock per insumo, ordered by subgroup. The dates are placed inside quotes
     * and compared with DATA as text, so they must be in a form the database converts implicitly;
     * the single-argument TO_DATE uses the session's default date format. idInsumo is placed
     * inside IN (...), so it must be a non-empty comma-separated list of ids written as SQL.
     */
    public void Est_fisico_GM_det(String dataInicial, String dataFinal, String idInsumo, String valores, String filtro){
        
        // The connection stays open until the block ends, which comes after the modal viewer
        // closes. The report fill below runs on it.
        try (Connection con = new Conexao_2().conectar()){

        // UNION ALL of two branches. The first gives one row per insumo with SALDO equal to all
        // entries minus all exits dated before dataInicial, stamped with dataInicial. The second
        // lists each movement from dataInicial to dataFinal with SALDO 0. Columns pair by
        // position, so the literal 0 lands in SALDO, and both lists must keep the same order.
        // Example: entries of 10 and 4 and an exit of 3 before the start give an opening row of
        // 11. On equal dates, TIPO DESC puts 'SALDO INICIAL' ahead of 'LANCAMENTO'.
        String sql = "SELECT * FROM (SELECT \n" +
"    A.ID_INSUMO, \n" +
"    0 AS ENTRADA, 0 AS SAIDA,\n" +
"    SUM(A.ENTRADA) - SUM(A.SAIDA) AS SALDO,\n" +
"    B.VR_UND, B.UND, \n" +
"    TO_DATE('"+dataInicial+"') AS DATA, \n" +
"    B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO AS SUBGRUPO, 'SALDO INICIAL' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA < '"+dataInicial+"' \n" +
"GROUP BY ID_INSUMO, '', B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND\n" +
"\n" +
"UNION ALL\n" +
"\n" +
"SELECT \n" +
"    A.ID_INSUMO, A.ENTRADA, A.SAIDA, 0, B.VR_UND, B.UND, DATA, B.DESCRICAO, B.ID_SUBGRUPO, \n" +
"    C.DESCRICAO AS SUBGRUPO, 'LANCAMENTO' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA BETWEEN '"+dataInicial+"' AND '"+dataFinal+"')\n" +
"WHERE ID_INSUMO IN ("+idInsumo+")\n" +
"ORDER BY SUBGRUPO, DESCRICAO, DATA, TIPO DESC";
        
        // The dialog is modal, and its owner is a new JFrame that is never shown. It covers the
        // whole screen from the top-left corner.
        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        // The logo is looked up in a per-company folder whose name includes
        // View_Principal.CNPJ_C02.
        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        // If the file is missing, the parameter becomes null instead of a path to nothing. The
        // template therefore gets either an existing file path or null.
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        // The keys are matched by name against the template's parameters. VALOR and FILTROS are
        // passed on as received.
        Map parametros = new HashMap();
        parametros.put("SQL", sql);
        parametros.put("VALOR", valores);
        parametros.put("FILTROS", filtro);
        parametros.put("LOGO_RELATORIO", dirLogo);

        // fillReport loads the compiled template from this fixed path and runs it on the open
        // connection. A missing template or a failing query comes out as JRException.
        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Materialegrupo_detalhado.jasper", parametros, con);
        // false keeps the JVM running when this viewer closes. The viewer's own frame is never
        // shown; only its content pane is used.
        JasperViewer jrv = new JasperViewer(impressao, false);
        // Moves the viewer's toolbar and page view into the dialog.
        viewer.getContentPane().add(jrv.getContentPane());
        // Blocks here until the user closes the modal dialog.
        viewer.setVisible(true);
        // Once the dialog closes, the hidden owner frame and the viewer frame are disposed to
        // release their native window resources.
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        // Both exception types are logged at SEVERE and their text is shown in a message box, and
        // the method then returns normally. Other runtime exceptions, such as
        // NullPointerException, pass to the caller.
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * One summary row per insumo, built from the same two branches as Est_fisico_GM_det and
     * collapsed by the outer GROUP BY. Example: an opening balance of 11, plus entries of 5 and
     * exits of 2 in the range, gives ENTRADA 5, SAIDA 2, SALDO 11. SALDO is therefore the balance
     * before dataInicial, because the movement branch adds 0 to it.
     */
    public void Est_fisico_GM(String dataInicial, String dataFinal, String idInsumo, String valores, String filtro){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);
        
        // The movement branch is totalled per insumo before the union. An insumo with no movement
        // before dataInicial appears only through that branch, with SALDO 0. One with no movement
        // in the range appears only through the opening branch, with ENTRADA and SAIDA 0.
        String select = "SELECT \n" +
"    ID_INSUMO, VR_UND, UND, DESCRICAO, ID_SUBGRUPO, SUBGRUPO, SUM(ENTRADA) ENTRADA, SUM(SAIDA) SAIDA, SUM(SALDO) SALDO\n" +
"FROM (SELECT \n" +
"    A.ID_INSUMO, \n" +
"    0 AS ENTRADA, 0 AS SAIDA,\n" +
"    SUM(A.ENTRADA) - SUM(A.SAIDA) AS SALDO,\n" +
"    B.VR_UND, B.UND, \n" +
"    B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO AS SUBGRUPO, 'SALDO INICIAL' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA < '"+dataInicial+"' \n" +
"GROUP BY ID_INSUMO, '', B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND\n" +
"\n" +
"UNION ALL\n" +
"\n" +
"SELECT \n" +
"    A.ID_INSUMO, SUM(A.ENTRADA) ENTRADA, SUM(A.SAIDA) SAIDA, 0, B.VR_UND, B.UND, B.DESCRICAO, B.ID_SUBGRUPO, \n" +
"    C.DESCRICAO AS SUBGRUPO, 'LANCAMENTO' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA BETWEEN '"+dataInicial+"' AND '"+dataFinal+"'\n" +
"GROUP BY A.ID_INSUMO, 0, B.VR_UND, B.UND, B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, 'LANCAMENTO')\n" +
"WHERE ID_INSUMO IN ("+idInsumo+")\n" +
"GROUP BY ID_INSUMO, VR_UND, UND, DESCRICAO, ID_SUBGRUPO, SUBGRUPO\n" +
"ORDER BY SUBGRUPO, DESCRICAO";

        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        parametros.put("VALOR", valores);
        parametros.put("FILTROS", filtro);    
        parametros.put("LOGO_RELATORIO", dirLogo);

        // The aggregated rows fill the template for the non-detailed material-and-group report.
        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Materialegrupo_naodetalhados.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Builds the same query as Est_fisico_GM row for row. Only the final ordering and the template
     * differ, so rows of one subgroup are not kept together.
     */
    public void Est_fisico_M(String dataInicial, String dataFinal, String idInsumo, String valores, String filtro){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);
        
        // As in Est_fisico_GM, the IN filter sits outside the union, so it applies to rows from
        // both branches alike.
        String select = "SELECT \n" +
"    ID_INSUMO, VR_UND, UND, DESCRICAO, ID_SUBGRUPO, SUBGRUPO, SUM(ENTRADA) ENTRADA, SUM(SAIDA) SAIDA, SUM(SALDO) SALDO\n" +
"FROM (SELECT \n" +
"    A.ID_INSUMO, \n" +
"    0 AS ENTRADA, 0 AS SAIDA,\n" +
"    SUM(A.ENTRADA) - SUM(A.SAIDA) AS SALDO,\n" +
"    B.VR_UND, B.UND, \n" +
"    B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO AS SUBGRUPO, 'SALDO INICIAL' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA < '"+dataInicial+"' \n" +
"GROUP BY ID_INSUMO, '', B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND\n" +
"\n" +
"UNION ALL\n" +
"\n" +
"SELECT \n" +
"    A.ID_INSUMO, SUM(A.ENTRADA) ENTRADA, SUM(A.SAIDA) SAIDA, 0, B.VR_UND, B.UND, B.DESCRICAO, B.ID_SUBGRUPO, \n" +
"    C.DESCRICAO AS SUBGRUPO, 'LANCAMENTO' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA BETWEEN '"+dataInicial+"' AND '"+dataFinal+"'\n" +
"GROUP BY A.ID_INSUMO, 0, B.VR_UND, B.UND, B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, 'LANCAMENTO')\n" +
"WHERE ID_INSUMO IN ("+idInsumo+")\n" +
"GROUP BY ID_INSUMO, VR_UND, UND, DESCRICAO, ID_SUBGRUPO, SUBGRUPO\n" +
"ORDER BY DESCRICAO";

        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        parametros.put("VALOR", valores);
        parametros.put("FILTROS", filtro);   
        parametros.put("LOGO_RELATORIO", dirLogo);

        // Est_fisico_M_ORIGINAL also fills this template, but with a query of a different shape.
        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Material_naodetalhado.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Detailed movement list per insumo. saldoAnterior decides whether an opening row is added,
     * and valores decides whether the template shows values. Both flags are compared with the
     * exact text SIM, so any other text, including lower case, takes the alternative.
     */
    public void Est_fisico_M_det(String dataInicial, String dataFinal, String idInsumo, String valores, String saldoAnterior, String filtro){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        String select = "";
        
        // equals is called on the argument itself, so a null saldoAnterior throws
        // NullPointerException, which the catch below does not handle.
        if(saldoAnterior.equals("SIM")){
        
        // With SIM, the balance before dataInicial goes into the ENTRADA column with SAIDA 0,
        // dated dataInicial. Example: 10 in and 3 out before the start give ENTRADA 7, and a
        // balance of -2 gives ENTRADA -2. The ORDER BY is inside the subquery, and the outer query
        // only filters by insumo. Both branches, and the alternative query, list the same ten
        // columns in the same order, so the template gets identical column names either way.
        select = "SELECT * FROM \n" +
"    (SELECT \n" +
"    A.ID_INSUMO, SUM(A.ENTRADA) - SUM(A.SAIDA) AS ENTRADA, 0 AS SAIDA, \n" +
"    TO_DATE('"+dataInicial+"') AS DATA, \n" +
"    B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO AS SUBGRUPO, 'SALDO INICIAL' AS TIPO,\n" +
"    B.VR_UND, B.UND\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA <'"+dataInicial+"'\n" +
"GROUP BY ID_INSUMO, '', B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND\n" +
"\n" +
"UNION ALL\n" +
"\n" +
"SELECT \n" +
"    A.ID_INSUMO, A.ENTRADA, A.SAIDA, DATA, B.DESCRICAO, B.ID_SUBGRUPO, \n" +
"    C.DESCRICAO AS SUBGRUPO, 'LANCAMENTO' AS TIPO, B.VR_UND, B.UND\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA BETWEEN '"+dataInicial+"' AND '"+dataFinal+"'\n" +
"ORDER BY SUBGRUPO, DESCRICAO, DATA, TIPO DESC)\n" +
"WHERE ID_INSUMO IN ("+idInsumo+")";

        }else{
        
        // Without an opening row, only movements in the range are listed, and the insumo filter
        // goes into the same WHERE. TIPO is always LANCAMENTO here, so TIPO DESC does not change
        // the order.
        select = "SELECT \n" +
"    A.ID_INSUMO, A.ENTRADA, A.SAIDA, DATA, B.DESCRICAO, B.ID_SUBGRUPO, \n" +
"    C.DESCRICAO AS SUBGRUPO, 'LANCAMENTO' AS TIPO, B.VR_UND, B.UND\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA BETWEEN '"+dataInicial+"' AND '"+dataFinal+"'\n" +
"AND ID_INSUMO IN ("+idInsumo+")"
+ "ORDER BY SUBGRUPO, DESCRICAO, DATA, TIPO DESC\n";
        }
        
        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        parametros.put("VALOR", valores);
        parametros.put("FILTROS", filtro);
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao;
        
        // SIM picks the template with values, and anything else picks the one without. A null
        // valores throws NullPointerException at this point, after the query and parameters are
        // already built.
        if(valores.equals("SIM")){
        impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Material_detalhado_valores.jasper", parametros, con);
        }else{
        impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Material_detalhado.jasper", parametros, con);
        }
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Balance per insumo with a single query. SALDO counts every movement on or before dataFinal,
     * and ENTRADA and SAIDA are fixed at 0.
     */
    public void Est_fisico_M_ORIGINAL(String dataInicial, String dataFinal, String idInsumo, String valores, String filtro){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        // Example: movements of 20 in, 5 out and 3 out up to dataFinal give SALDO 12. The insumo
        // filter is in the same WHERE as the date, so it applies before grouping.
        String select = "SELECT \n" +
"    A.ID_INSUMO, SUM(A.ENTRADA)-SUM(A.SAIDA) SALDO, 0 AS ENTRADA, 0 AS SAIDA, B.DESCRICAO, \n" +
"    B.ID_SUBGRUPO, C.DESCRICAO AS SUBGRUPO, B.VR_UND, B.UND\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA <= '"+dataFinal+"'\n" +
"AND ID_INSUMO IN ("+idInsumo+") \n" +
"GROUP BY A.ID_INSUMO, B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND\n" +
"ORDER BY SUBGRUPO, DESCRICAO";
        
        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        parametros.put("VALOR", valores);
        parametros.put("FILTROS", filtro);
        parametros.put("LOGO_RELATORIO", dirLogo);

        // Fills the same template as Est_fisico_M, but here SALDO is the closing balance at
        // dataFinal. In Est_fisico_M it is the opening balance at dataInicial, with range totals
        // beside it.
        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Material_naodetalhado.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Stock value per subgroup at dataFinal, with no insumo filter. The inner query totals each
     * insumo and values it at VR_UND; the outer query adds these up per subgroup.
     */
    public void Est_fisico_G(String dataFinal, String valores, String filtro){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);
        
        // Example: in one subgroup, a balance of 4 at VR_UND 2.50 gives TOTAL 10.00 and a balance
        // of 6 at 1.00 gives 6.00. The subgroup row then shows SALDO 10 and TOTAL 16.00. Movements
        // whose insumo has no INSUMOS row fall into a group with a null subgroup, and their TOTAL
        // is null, which SUM ignores.
        String select = "SELECT \n" +
"    ID_SUBGRUPO, \n" +
"    SUBGRUPO, \n" +
"    SUM(SALDO) AS SALDO, \n" +
"    SUM(TOTAL) AS TOTAL \n" +
"FROM ( \n" +
"        SELECT     \n" +
"            B.ID, \n" +
"            B.ID_SUBGRUPO, \n" +
"            C.DESCRICAO AS SUBGRUPO, \n" +
"            SUM(ENTRADA-SAIDA) SALDO,     \n" +
"            B.VR_UND, \n" +
"            ((SUM(ENTRADA)-SUM(SAIDA))*B.VR_UND) AS TOTAL, \n" +
"            B.UND \n" +
"        FROM ESTOQUE_REAL A  \n" +
"        LEFT OUTER JOIN INSUMOS B     \n" +
"            ON A.ID_INSUMO = B.ID \n" +
"        LEFT OUTER JOIN INSUMOS_SUBGRUPO C     \n" +
"            ON B.ID_SUBGRUPO = C.ID \n" +
"        WHERE A.DATA <= '"+dataFinal+"' \n" +
"        GROUP BY B.ID, ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND) \n" +
"        GROUP BY ID_SUBGRUPO, SUBGRUPO \n" +
"        ORDER BY SUBGRUPO";
        
        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        parametros.put("FILTROS", filtro);
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Grupo_naodetalhado.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Client stock detail from ESTOQUE_PCP. For each client and insumo, it gives an INICIAL row
     * with the balance before dataInicial, rounded to two decimals, followed by each movement in
     * the range with its note.
     */
    public void Est_PCP_G_det(String dataInicial, String dataFinal, String idCli, String saldo){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque PCP", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);
        
        // idCli is placed into the WHERE of both branches and saldo into the outer WHERE, so each
        // must be empty or a condition that continues that clause. saldo is followed directly by
        // ORDER BY with no separator, so a non-empty value needs its own trailing space. Ascending
        // TIPO puts INICIAL before LANCAMENTO, and DATA then orders the movements. Rows with a
        // null ID_INSUMO are dropped.
        String select = "SELECT * FROM \n" +
"(SELECT \n" +
"    C.ID AS ID_CLI, C.XNOME, A.ID_INSUMO, B.DESCRICAO, TO_DATE('"+dataInicial+"') DATA, \n" +
"    ROUND(SUM(A.ENTRADA) - SUM(A.SAIDA),2) SALDO,  0 ENTRADA_A, 0 AS SAIDA_A, 'INICIAL' AS TIPO, '' AS OBSERVACAO\n" +
"FROM ESTOQUE_PCP A \n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN CLIENTES C\n" +
"    ON A.ID_CLIENTE = C.ID\n" +
"WHERE A.DATA < '"+dataInicial+"'\n" +
" "+idCli+"\n" +
"GROUP BY C.ID, C.XNOME, A.ID_INSUMO, B.DESCRICAO\n" +
"    UNION ALL\n" +
"SELECT \n" +
"    C.ID AS ID_CLI, C.XNOME, A.ID_INSUMO, B.DESCRICAO, A.DATA, 0 SALDO, A.ENTRADA, \n" +
"    A.SAIDA, 'LANCAMENTO' AS TIPO, A.OBS\n" +
"FROM ESTOQUE_PCP A \n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN CLIENTES C\n" +
"    ON A.ID_CLIENTE = C.ID\n" +
"WHERE A.DATA BETWEEN '"+dataInicial+"' AND '"+dataFinal+"'\n" +
""+idCli+") \n" +
"WHERE ID_INSUMO IS NOT NULL \n" +
" "+saldo+"ORDER BY XNOME, DESCRICAO, TIPO, DATA";
        
        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        // FILTROS is sent as empty text, because this method takes no filter description.
        parametros.put("FILTROS", "");
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\PCP_cliente_detalhado_semvalores.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Balance per client and insumo for all movements on or before dataFinal, rounded to two
     * decimals.
     */
    public void Est_PCP_G(String dataInicial, String dataFinal, String idCli, String saldo){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Relatorio Estoque PCP", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);
        
        // Example: entries of 10.005 and exits of 2 give SALDO 8.01 after ROUND(...,2). saldo ends
        // the query, so it can only add conditions after ID_INSUMO IS NOT NULL; the ordering by
        // client name and description sits inside the subquery.
        String select = "SELECT * FROM (SELECT \n" +
"C.ID AS ID_CLI, C.XNOME, A.ID_INSUMO, B.DESCRICAO, ROUND(SUM(ENTRADA) - SUM(SAIDA),2) AS SALDO\n" +
"FROM ESTOQUE_PCP A \n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN CLIENTES C\n" +
"    ON A.ID_CLIENTE = C.ID\n" +
"WHERE A.DATA <= '"+dataFinal+"'\n" +
""+idCli+"\n" +
"GROUP BY  C.ID, C.XNOME, A.ID_INSUMO, B.DESCRICAO\n" +
"ORDER BY XNOME, DESCRICAO) \n" +
"WHERE ID_INSUMO IS NOT NULL \n" +
""+saldo;
        
        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", select);
        parametros.put("FILTROS", "");
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\PCP_cliente_naodetalhado_semvalores.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * The caller supplies the whole query. dataFinal reaches the template only as the DATA_FINAL
     * parameter and is not inserted into the SQL here.
     */
    public void Est_Contabil(String sql, String dataFinal){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Estoque NFe Cliente", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", sql);
        parametros.put("DATA_FINAL", dataFinal);
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Estoque_contabil.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Same flow as Est_Contabil but with the inventory template; the caller's query and dataFinal
     * are passed on unchanged.
     */
    public void Inventario(String sql, String dataFinal){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Estoque NFe Cliente", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", sql);
        parametros.put("DATA_FINAL", dataFinal);
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\inventario.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Fills the inventory template meant for spreadsheets, exports it to an .xls file in the
     * company's Relatorios_excel folder, and opens that file with the desktop's default
     * application for the type.
     */
    public void Inventario_excel(String sql, String dataFinal){
        
        try (Connection con = new Conexao_2().conectar()){

        JDialog viewer = new JDialog(new JFrame(), "Estoque NFe Cliente", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", sql);
        parametros.put("DATA_FINAL", dataFinal);
        parametros.put("LOGO_RELATORIO", dirLogo);

         // The filled report goes straight to the exporter, and no viewer is created.
         JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\inventario_excel.jasper",
                            parametros, con);
            // The whole workbook is built in memory first and written to disk only afterwards.
            ByteArrayOutputStream xlsReport = new ByteArrayOutputStream();
                File diretorio = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel");
                // Creates the output folder and any missing parent folders; if the folder already
                // exists, nothing changes.
                diretorio.mkdirs();

                // The exporter uses the JExcelApi library. The flags below remove empty space
                // between rows, force a white background, put all pages on one sheet and let cells
                // keep detected types such as numbers.
                JExcelApiExporter xlsExporter = new JExcelApiExporter();

                xlsExporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, impressao);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, xlsReport);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                xlsExporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
                xlsExporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE_NAME, "INVENTARIO");
                xlsExporter.exportReport();
                
                // The file name is fixed, so each export replaces the previous INVENTARIO.xls;
                // FileOutputStream truncates an existing file.
                java.io.File file = new File("C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Relatorios_excel\\INVENTARIO.xls");
                
                // The file stream is closed at the end of this inner try, before the file is
                // opened below.
                try (OutputStream outputfile = new FileOutputStream(file)) {
                    outputfile.write(xlsReport.toByteArray());
                }
                xlsReport.flush();
                xlsReport.close();
                
                // Desktop.open passes the file to the application associated with .xls. If no
                // application is associated, it throws IOException, which the second catch
                // handles.
                Desktop.getDesktop().open(file);
     
        }catch (JRException | SQLException ex) {
                    Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                } catch (IOException ex) {
                    // Failures in writing or opening the file are reported the same way as report
                    // errors.
                    Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                }
    }
    
    /**
     * Each insumo's balance at dataFinal compared with its minimum. Example: a balance of 7 with a
     * minimum of 10 gives DIFERENCA -3, which ABAIXO and the default both list. A balance of 10
     * with a minimum of 10 gives 0, which only the default lists. NVL counts a null minimum as 0.
     * A null estoqueMin throws NullPointerException while the query is being built.
     */
    public void Est_Minimo(String dataFinal, String idInsumo, String estoqueMin, String filtro){
        
        try (Connection con = new Conexao_2().conectar()){
        
        // estoqueMin: "TODOS" lists everything, "ABAIXO" only below the minimum, otherwise at or below it
        String sql = "SELECT * FROM (\n" +
"SELECT \n" +
"    ID_INSUMO, VR_UND, UND, DESCRICAO, ID_SUBGRUPO, \n" +
"    SUBGRUPO, SUM(SALDO) SALDO, ESTOQUE_MIN, \n" +
"    SUM(SALDO)-ESTOQUE_MIN AS DIFERENCA\n" +
"FROM (SELECT \n" +
"    A.ID_INSUMO, \n" +
"    NVL(B.ESTOQUE_MIN,0) AS ESTOQUE_MIN,\n" +
"    SUM(A.ENTRADA) - SUM(A.SAIDA) AS SALDO,\n" +
"    B.VR_UND, \n" +
"    B.UND, \n" +
"    B.DESCRICAO, \n" +
"    B.ID_SUBGRUPO, \n" +
"    C.DESCRICAO AS SUBGRUPO, \n" +
"    'SALDO INICIAL' AS TIPO\n" +
"FROM  ESTOQUE_REAL A\n" +
"LEFT OUTER JOIN INSUMOS B\n" +
"    ON A.ID_INSUMO = B.ID\n" +
"LEFT OUTER JOIN INSUMOS_SUBGRUPO C\n" +
"    ON B.ID_SUBGRUPO = C.ID\n" +
"WHERE DATA <= '"+dataFinal+"' \n" +
"AND ID_INSUMO IN ("+idInsumo+") \n" +
"GROUP BY ID_INSUMO, '', B.DESCRICAO, B.ID_SUBGRUPO, C.DESCRICAO, B.VR_UND, B.UND, ESTOQUE_MIN)\n" +
"GROUP BY ID_INSUMO, VR_UND, UND, DESCRICAO, ID_SUBGRUPO, SUBGRUPO, ESTOQUE_MIN\n" +
"ORDER BY SUBGRUPO, DESCRICAO) " +
(estoqueMin.equals("TODOS") ? " " : estoqueMin.equals("ABAIXO") ? "WHERE DIFERENCA <0" : "WHERE DIFERENCA <=0");
        
        // The dialog is created after the query here; the order has no effect, because the query
        // is only text until fillReport runs.
        JDialog viewer = new JDialog(new JFrame(), "Estoque Mínimo", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
        java.io.File diretorioLogo;
        diretorioLogo = new java.io.File(dirLogo);
        
        if (!diretorioLogo.exists()) {
        dirLogo = null;
        }

        Map parametros = new HashMap();
        parametros.put("SQL", sql);
        // dataFinal goes both into the query and, as DATA_FINAL, to the template.
        parametros.put("DATA_FINAL", dataFinal);
        parametros.put("LOGO_RELATORIO", dirLogo);

        JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Estoque_minimo.jasper", parametros, con);
        JasperViewer jrv = new JasperViewer(impressao, false);
        viewer.getContentPane().add(jrv.getContentPane());
        viewer.setVisible(true);
        viewer.getOwner().dispose();
        jrv.dispose();
     
        }catch (JRException | SQLException ex) {
        Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Chart of one material's real stock. The caller supplies the query, and the material id, name
     * and date range are passed to the template as parameters without changing the SQL.
     */
    public void Grafico_materiais(String sql, String id_material, String material, String data_inicial, String data_final) {

        try (Connection con = new Conexao_2().conectar()){
            JDialog viewer = new JDialog(new JFrame(), "Vendas por Vendedor/Cliente/Referência|| Acme Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG";
            java.io.File diretorioLogo;
            diretorioLogo = new java.io.File(dirLogo);

            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }
            Map parametros = new HashMap();

            parametros.put("SQL", sql);
            parametros.put("ID_MATERIAL", id_material);
            parametros.put("MATERIAL", material);
            parametros.put("DATA_INICIAL", data_inicial);
            parametros.put("DATA_FINAL", data_final);
            parametros.put("LOGO_RELATORIO", dirLogo);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Grafico_material_estoque_real.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(impressao, false);

            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            // The connection is closed here and again by the try-with-resources. Under JDBC,
            // closing a Connection that is already closed has no effect.
            con.close();
        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    //Estoque fisico
    public void Est_fisico_GM_det(String dataInicial, String dataFinal){
        // Overload that takes only the two dates. No SQL parameter is passed, so the template runs
        // with DATA_INICIAL, DATA_FINAL and the logo path on this connection.
        try {
            // The inner try closes the connection, and the outer try catches errors from the
            // block, including an SQLException thrown while closing.
            try (Connection con = new Conexao_2().conectar()) {
                JDialog janela = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension tamanho = kit.getScreenSize();
                int largura = tamanho.width;
                int altura = tamanho.height;
                janela.setBounds(0, 0, largura, altura); 	           
                Map parametros = new HashMap();                                
                // Both dates are passed as the strings received, with no parsing.
                parametros.put("DATA_INICIAL", dataInicial);
                parametros.put("DATA_FINAL", dataFinal);
                // The logo path is passed as it is, even when no file exists there.
                parametros.put("LOGO_RELATORIO", "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG");
                // Uses a different template from the five-argument overload of the same name.
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Materialegrupo_detalhado_semvalores.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                janela.getContentPane().add(jrv.getContentPane());
                // Waits until the dialog is closed. Only after that does the connection close,
                // when the try block ends.
                janela.setVisible(true);
                janela.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    
    }
}
