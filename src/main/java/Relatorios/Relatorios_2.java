/*
 * Builds JasperReports reports from compiled templates under C:\InjePrime and shows each one
 * full-screen in a modal dialog, or exports it to PDF and opens the file with the desktop's
 * default application. Two data paths feed the templates. In the first, a method passes an open
 * Conexao_2 connection and an SQL string parameter, and the template runs its own query. In the
 * second, comprovante_entrega and acompanhamento_romaneio read rows first and split each size
 * quantity into package-sized bean rows, then hand them to relatorio_comprovante_entrega or
 * relatorio_romaneio as a JRBeanCollectionDataSource. Logo paths come from
 * View_Principal.CNPJ_C02, and checked exceptions are logged and, in most methods, shown in a
 * dialog.
 */
package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.tratamento_datas;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The only instance state is df4. Every method that needs the database opens its own connection
 * through Conexao_2 in a try-with-resources block, so an instance can be reused across calls
 * without sharing connections.
 */
public class Relatorios_2 {

    /**
     * Formats consumption with exactly four decimals, so 1.5 becomes "1.5000" and 0.123456 becomes
     * "0.1235". The decimal separator follows the default locale's symbols. comprovante_entrega is
     * the only method that uses it.
     */
    DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * The rows of sql_soma must carry text in columns 1 to 11 and size quantities in columns 13 to
     * 22, each named after its size. Column 12 supplies only a header name, because the
     * consumption written there is summed from sql_emb. sql_emb must expose ID_PED, REFERENCIA,
     * COR and CONSUMO, the package size in column 10 and per-size markers in columns 12 to 21. The
     * resulting rows go to relatorio_comprovante_entrega together with idRomaneio.
     */
    public void comprovante_entrega(String sql_soma, String sql_emb, String idRomaneio) {

        try (Connection con = new Conexao_2().conectar()) {

            // This first execution only learns the column count. With no rows, colunas stays 0,
            // the second query yields nothing, and an empty list reaches the report.
            ResultSet rs_select = con.prepareStatement(sql_soma).executeQuery();

            int colunas = 0;
            if (rs_select.next()) {
                colunas = rs_select.getMetaData().getColumnCount();
            }

            // The query runs again so that the loop below starts at the first row; the earlier
            // result set has already been advanced by next().
            rs_select = con.prepareStatement(sql_soma).executeQuery();

            // Gets one Ben_romaneio1 per package row, across all rows of sql_soma, in query order.
            List listaFicha = new ArrayList();

            while (rs_select.next()) {

                // Reset for each sql_soma row, so package sizes and consumption never carry over
                // from the previous pedido, referencia and cor.
                double consumo = 0;

                int embalagem_1 = 0;
                int embalagem_2 = 0;
                int embalagem_3 = 0;
                int embalagem_4 = 0;
                int embalagem_5 = 0;
                int embalagem_6 = 0;
                int embalagem_7 = 0;
                int embalagem_8 = 0;
                int embalagem_9 = 0;
                int embalagem_10 = 0;

                boolean continuar = true;

                // Columns are read by position, so the column order of sql_soma must match these
                // eleven fields exactly.
                String id_ped = rs_select.getNString(1);
                String ped_cli = rs_select.getNString(2);
                String id_romaneio = rs_select.getNString(3);
                String data_ped = rs_select.getNString(4);
                String data_prev = rs_select.getNString(5);
                String cliente = rs_select.getNString(6);
                String mapa = rs_select.getNString(7);
                String referencia = rs_select.getNString(8);
                String cor = rs_select.getNString(9);
                String id_insumo = rs_select.getNString(10);
                String insumo = rs_select.getNString(11);

                // Only sizes whose column exists are read; with 15 columns, sizes 1 to 3 get
                // values and sizes 4 to 10 stay 0. Each value must be integer text: a null, blank
                // or decimal value throws a NumberFormatException, and the catch below does not
                // handle it.
                int qtd_1 = colunas >= 13 ? Integer.parseInt(rs_select.getNString(13)) : 0;
                int qtd_2 = colunas >= 14 ? Integer.parseInt(rs_select.getNString(14)) : 0;
                int qtd_3 = colunas >= 15 ? Integer.parseInt(rs_select.getNString(15)) : 0;
                int qtd_4 = colunas >= 16 ? Integer.parseInt(rs_select.getNString(16)) : 0;
                int qtd_5 = colunas >= 17 ? Integer.parseInt(rs_select.getNString(17)) : 0;
                int qtd_6 = colunas >= 18 ? Integer.parseInt(rs_select.getNString(18)) : 0;
                int qtd_7 = colunas >= 19 ? Integer.parseInt(rs_select.getNString(19)) : 0;
                int qtd_8 = colunas >= 20 ? Integer.parseInt(rs_select.getNString(20)) : 0;
                int qtd_9 = colunas >= 21 ? Integer.parseInt(rs_select.getNString(21)) : 0;
                int qtd_10 = colunas >= 22 ? Integer.parseInt(rs_select.getNString(22)) : 0;

                // The size label is the column's name in sql_soma. It is passed with each
                // quantity, so the report heading follows whatever the query names its columns.
                String tamanho_1 = colunas >= 13 ? rs_select.getMetaData().getColumnName(13) : "";
                String tamanho_2 = colunas >= 14 ? rs_select.getMetaData().getColumnName(14) : "";
                String tamanho_3 = colunas >= 15 ? rs_select.getMetaData().getColumnName(15) : "";
                String tamanho_4 = colunas >= 16 ? rs_select.getMetaData().getColumnName(16) : "";
                String tamanho_5 = colunas >= 17 ? rs_select.getMetaData().getColumnName(17) : "";
                String tamanho_6 = colunas >= 18 ? rs_select.getMetaData().getColumnName(18) : "";
                String tamanho_7 = colunas >= 19 ? rs_select.getMetaData().getColumnName(19) : "";
                String tamanho_8 = colunas >= 20 ? rs_select.getMetaData().getColumnName(20) : "";
                String tamanho_9 = colunas >= 21 ? rs_select.getMetaData().getColumnName(21) : "";
                String tamanho_10 = colunas >= 22 ? rs_select.getMetaData().getColumnName(22) : "";

                // The caller's sql_emb becomes a derived table filtered to the current row's
                // ID_PED, REFERENCIA and COR. These are bound as parameters instead of being
                // concatenated into the text.
                String sql_emb2 = "SELECT * FROM (" + sql_emb + ")"
                        + "WHERE ID_PED = ? AND "
                        + "REFERENCIA = ? AND "
                        + "COR = ? ";

                PreparedStatement ps_emb = con.prepareStatement(sql_emb2);
                // The keys are read by column name even though the same values were already read
                // by position, so sql_soma must also use these exact names.
                ps_emb.setString(1, rs_select.getString("ID_PED"));
                ps_emb.setString(2, rs_select.getString("REFERENCIA"));
                ps_emb.setString(3, rs_select.getString("COR"));
                ResultSet rs_select2 = ps_emb.executeQuery();

                // Each matching row supplies a package size in column 10. A nonzero marker in
                // column 11 + k assigns that size to size k, so a row with column 10 "12", column
                // 12 "1" and column 13 "0" sets embalagem_1 to 12 and leaves embalagem_2 alone.
                // When several rows mark the same size, the last one wins. A size with no marked
                // row keeps 0, which the split below treats as one package holding the whole
                // quantity.
                while (rs_select2.next()) {
                    if (colunas >= 13 && Integer.parseInt(rs_select2.getNString(12)) != 0) {
                        embalagem_1 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 14 && Integer.parseInt(rs_select2.getNString(13)) != 0) {
                        embalagem_2 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 15 && Integer.parseInt(rs_select2.getNString(14)) != 0) {
                        embalagem_3 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 16 && Integer.parseInt(rs_select2.getNString(15)) != 0) {
                        embalagem_4 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 17 && Integer.parseInt(rs_select2.getNString(16)) != 0) {
                        embalagem_5 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 18 && Integer.parseInt(rs_select2.getNString(17)) != 0) {
                        embalagem_6 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 19 && Integer.parseInt(rs_select2.getNString(18)) != 0) {
                        embalagem_7 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 20 && Integer.parseInt(rs_select2.getNString(19)) != 0) {
                        embalagem_8 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 21 && Integer.parseInt(rs_select2.getNString(20)) != 0) {
                        embalagem_9 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    if (colunas >= 22 && Integer.parseInt(rs_select2.getNString(21)) != 0) {
                        embalagem_10 = Integer.parseInt(rs_select2.getNString(10));
                    }
                    // Consumption adds up over every matching row, whatever its markers, and is
                    // written into field 12 of each package row.
                    consumo = consumo + rs_select2.getDouble("CONSUMO");
                }
                // Closing the statement also closes rs_select2. This is needed because a new
                // statement is prepared for every sql_soma row.
                ps_emb.close();

                // divide a quantidade de cada tamanho em linhas de uma embalagem cada
                while (continuar) {
                    // Each pass of the loop makes one output row. It repeats the eleven
                    // identifying fields and the consumption, then takes at most one package from
                    // each size.
                    Ben_romaneio1 acompanhamento = new Ben_romaneio1();
                    acompanhamento.num_campo(1, id_ped, rs_select.getMetaData().getColumnName(1));
                    acompanhamento.num_campo(2, ped_cli, rs_select.getMetaData().getColumnName(2));
                    acompanhamento.num_campo(3, id_romaneio, rs_select.getMetaData().getColumnName(3));
                    acompanhamento.num_campo(4, data_ped, rs_select.getMetaData().getColumnName(4));
                    acompanhamento.num_campo(5, data_prev, rs_select.getMetaData().getColumnName(5));
                    acompanhamento.num_campo(6, cliente, rs_select.getMetaData().getColumnName(6));
                    acompanhamento.num_campo(7, mapa, rs_select.getMetaData().getColumnName(7));
                    acompanhamento.num_campo(8, referencia, rs_select.getMetaData().getColumnName(8));
                    acompanhamento.num_campo(9, cor, rs_select.getMetaData().getColumnName(9));
                    acompanhamento.num_campo(10, id_insumo, rs_select.getMetaData().getColumnName(10));
                    acompanhamento.num_campo(11, insumo, rs_select.getMetaData().getColumnName(11));
                    acompanhamento.num_campo(12, df4.format(consumo), rs_select.getMetaData().getColumnName(12));

                    System.out.println(df4.format(consumo));
                    // Each size has three outcomes. With more than a package left, it writes a
                    // full package and keeps the rest. With a remainder up to one package, or no
                    // package size (0), it writes that remainder and ends the size. A zero writes
                    // 0. Sizes 2 to 10 repeat this at positions 14 to 22.
                    if (qtd_1 > embalagem_1 && embalagem_1 > 0) {
                        qtd_1 = qtd_1 - embalagem_1;
                        acompanhamento.num_campo(13, String.valueOf(embalagem_1), tamanho_1);
                    } else {
                        if (qtd_1 <= embalagem_1 && qtd_1 != 0) {
                            acompanhamento.num_campo(13, String.valueOf(qtd_1), tamanho_1);
                            qtd_1 = 0;
                        } else {
                            acompanhamento.num_campo(13, String.valueOf(qtd_1), tamanho_1);
                            qtd_1 = 0;
                        }
                    }
                    if (qtd_2 > embalagem_2 && embalagem_2 > 0) {
                        qtd_2 = qtd_2 - embalagem_2;
                        acompanhamento.num_campo(14, String.valueOf(embalagem_2), tamanho_2);
                    } else {
                        if (qtd_2 <= embalagem_2 && qtd_2 != 0) {
                            acompanhamento.num_campo(14, String.valueOf(qtd_2), tamanho_2);
                            qtd_2 = 0;
                        } else {
                            acompanhamento.num_campo(14, String.valueOf(qtd_2), tamanho_2);
                            qtd_2 = 0;
                        }
                    }
                    if (qtd_3 > embalagem_3 && embalagem_3 > 0) {
                        qtd_3 = qtd_3 - embalagem_3;
                        acompanhamento.num_campo(15, String.valueOf(embalagem_3), tamanho_3);
                    } else {
                        if (qtd_3 <= embalagem_3 && qtd_3 != 0) {
                            acompanhamento.num_campo(15, String.valueOf(qtd_3), tamanho_3);
                            qtd_3 = 0;
                        } else {
                            acompanhamento.num_campo(15, String.valueOf(qtd_3), tamanho_3);
                            qtd_3 = 0;
                        }
                    }
                    if (qtd_4 > embalagem_4 && embalagem_4 > 0) {
                        qtd_4 = qtd_4 - embalagem_4;
                        acompanhamento.num_campo(16, String.valueOf(embalagem_4), tamanho_4);
                    } else {
                        if (qtd_4 <= embalagem_4 && qtd_4 != 0) {
                            acompanhamento.num_campo(16, String.valueOf(qtd_4), tamanho_4);
                            qtd_4 = 0;
                        } else {
                            acompanhamento.num_campo(16, String.valueOf(qtd_4), tamanho_4);
                            qtd_4 = 0;
                        }
                    }
                    if (qtd_5 > embalagem_5 && embalagem_5 > 0) {
                        qtd_5 = qtd_5 - embalagem_5;
                        acompanhamento.num_campo(17, String.valueOf(embalagem_5), tamanho_5);
                    } else {
                        // The strict comparison gives the same output as the other sizes. When
                        // qtd_5 equals embalagem_5, the final branch also writes qtd_5 and sets it
                        // to 0.
                        if (qtd_5 < embalagem_5 && qtd_5 != 0) {
                            acompanhamento.num_campo(17, String.valueOf(qtd_5), tamanho_5);
                            qtd_5 = 0;
                        } else {
                            acompanhamento.num_campo(17, String.valueOf(qtd_5), tamanho_5);
                            qtd_5 = 0;
                        }
                    }
                    if (qtd_6 > embalagem_6 && embalagem_6 > 0) {
                        qtd_6 = qtd_6 - embalagem_6;
                        acompanhamento.num_campo(18, String.valueOf(embalagem_6), tamanho_6);
                    } else {
                        if (qtd_6 <= embalagem_6 && qtd_6 != 0) {
                            acompanhamento.num_campo(18, String.valueOf(qtd_6), tamanho_6);
                            qtd_6 = 0;
                        } else {
                            acompanhamento.num_campo(18, String.valueOf(qtd_6), tamanho_6);
                            qtd_6 = 0;
                        }
                    }
                    if (qtd_7 > embalagem_7 && embalagem_7 > 0) {
                        qtd_7 = qtd_7 - embalagem_7;
                        acompanhamento.num_campo(19, String.valueOf(embalagem_7), tamanho_7);
                    } else {
                        if (qtd_7 <= embalagem_7 && qtd_7 != 0) {
                            acompanhamento.num_campo(19, String.valueOf(qtd_7), tamanho_7);
                            qtd_7 = 0;
                        } else {
                            acompanhamento.num_campo(19, String.valueOf(qtd_7), tamanho_7);
                            qtd_7 = 0;
                        }
                    }
                    if (qtd_8 > embalagem_8 && embalagem_8 > 0) {
                        qtd_8 = qtd_8 - embalagem_8;
                        acompanhamento.num_campo(20, String.valueOf(embalagem_8), tamanho_8);
                    } else {
                        if (qtd_8 <= embalagem_8 && qtd_8 != 0) {
                            acompanhamento.num_campo(20, String.valueOf(qtd_8), tamanho_8);
                            qtd_8 = 0;
                        } else {
                            acompanhamento.num_campo(20, String.valueOf(qtd_8), tamanho_8);
                            qtd_8 = 0;
                        }
                    }
                    if (qtd_9 > embalagem_9 && embalagem_9 > 0) {
                        qtd_9 = qtd_9 - embalagem_9;
                        acompanhamento.num_campo(21, String.valueOf(embalagem_9), tamanho_9);
                    } else {
                        if (qtd_9 <= embalagem_9 && qtd_9 != 0) {
                            acompanhamento.num_campo(21, String.valueOf(qtd_9), tamanho_9);
                            qtd_9 = 0;
                        } else {
                            acompanhamento.num_campo(21, String.valueOf(qtd_9), tamanho_9);
                            qtd_9 = 0;
                        }
                    }
                    if (qtd_10 > embalagem_10 && embalagem_10 > 0) {
                        qtd_10 = qtd_10 - embalagem_10;
                        acompanhamento.num_campo(22, String.valueOf(embalagem_10), tamanho_10);
                    } else {
                        if (qtd_10 <= embalagem_10 && qtd_10 != 0) {
                            acompanhamento.num_campo(22, String.valueOf(qtd_10), tamanho_10);
                            qtd_10 = 0;
                        } else {
                            acompanhamento.num_campo(22, String.valueOf(qtd_10), tamanho_10);
                            qtd_10 = 0;
                        }
                    }

                    // The row joins the list even when all of its quantities are 0. An sql_soma
                    // row whose sizes are all zero therefore still produces one row.
                    listaFicha.add(acompanhamento);
                    System.err.println(listaFicha.size());

                    // The loop always ends. While a quantity is above a positive package size it
                    // shrinks by that size, and every other case sets it to 0, negative values
                    // included.
                    if (qtd_1 == 0 && qtd_2 == 0 && qtd_3 == 0 && qtd_4 == 0 && qtd_5 == 0 && qtd_6 == 0 && qtd_7 == 0 && qtd_8 == 0 && qtd_9 == 0 && qtd_10 == 0) {
                        continuar = false;
                    }
                }

            }
            System.out.println(listaFicha.indexOf(0));
            // The bean list becomes the detail data of the delivery report.
            // relatorio_comprovante_entrega opens its own connection while this one is still open.
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaFicha);
            relatorio_comprovante_entrega(ds, idRomaneio);
        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Fills Pedidos.jasper with the caller's parameters and bean rows, then shows the result as
     * described at relatorio_romaneio.
     */
    public void relatorio_pedidoCliente(Map parametros, JRBeanCollectionDataSource ds) {
        try {
            // The dialog is modal and owned by a new, never-shown JFrame. It is sized to the whole
            // screen from the default toolkit.
            JDialog viewer = new JDialog(new JFrame(), "Pedido || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Pedidos\\Pedidos.jasper", parametros, ds);
            // With false, closing the viewer does not end the application. Only its content pane
            // is used, moved into the dialog.
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            // setVisible blocks until the modal dialog closes. Only after that are the hidden
            // owner frame and the viewer disposed.
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            new JREmptyDataSource();
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Used by acompanhamento_romaneio. It fills romaneio.jasper from the split rows, and the
     * caller's map carries the header values and the logo path.
     */
    public void relatorio_romaneio(Map parametros, JRBeanCollectionDataSource ds) {
        try {
            JDialog viewer = new JDialog(new JFrame(), "Pedido || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\romaneio.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            new JREmptyDataSource();
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Fills ProdutoAcabado.jasper with the caller's map and bean rows and shows it in the same
     * full-screen modal dialog.
     */
    public void relatorio_produtoAcabado(Map parametros, JRBeanCollectionDataSource ds) {
        try {
            JDialog viewer = new JDialog(new JFrame(), "Pedido || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios_notasEntradas\\Producao\\ProdutoAcabado.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            new JREmptyDataSource();
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Fills Pedido_consumo.jasper from ds, with ds also as LISTA and the logo path, and shows it
     * in a modal dialog.
     */
    public void relatorio_pedidoConsumo(JRBeanCollectionDataSource ds) {
        try {
            JDialog viewer = new JDialog(new JFrame(), "Pedido || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            // The same data source is passed both as the main data and as the LISTA parameter, so
            // the template can also use it through that parameter, for example for a subreport.
            Map parametros = new HashMap();
            parametros.put("LISTA", ds);
            parametros.put("LOGO_RELATORIO", "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG");

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Pedidos\\Pedido_consumo.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());

            // The call blocks here until the user closes the report, and then the frame and viewer
            // are released.
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
        } catch (JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Looks up the header of a romaneio in ETIQUETA_FICHA, with the seller's name taken from
     * VENDEDORES through the client's ID_VENDEDOR. It then fills Rel_comprovanteEntrega.jasper
     * with those values and the detail rows in ds.
     */
    public void relatorio_comprovante_entrega(JRBeanCollectionDataSource ds, String idRomane) {
        try (Connection con = new Conexao_2().conectar()) {
            // The LEFT OUTER JOINs keep labels whose client or seller is missing; XNOME then comes
            // back null and VENDEDOR is null.
            String select = "SELECT DISTINCT A.ID_CLI, A.CLIENTE, A.ID_ROMANEIO, "
                    + "     A.DATA_COMPROVANTE, C.ID, C.XNOME, A.MAPA, A.PED_CLI, A.ID_PED, A.DATA_ROMANEIO \n"
                    + "FROM ETIQUETA_FICHA A \n"
                    + "LEFT OUTER JOIN CLIENTES B \n"
                    + "   ON A.ID_CLI = B.ID \n"
                    + "LEFT OUTER JOIN VENDEDORES C \n"
                    + "   ON  B.ID_VENDEDOR = C.ID \n"
                    + "WHERE ID_ROMANEIO = ?";

            // Start empty so that a romaneio with no labels gives empty header strings instead of
            // nulls.
            String cliente = "";
            String vendedor = "";
            String comprovante = "";
            String data_comprovante = "";
            String data_romaneio = "";
            String mapa = "";
            String pedido = "";
            String pedidoCliente = "";

            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, idRomane);
            try (ResultSet rs_select = ps_select.executeQuery()) {
                // Single-valued fields keep the last row's value. MAPA, ID_PED and PED_CLI collect
                // every row with a trailing comma, so rows with mapa 12 and 15 give "12,15,". A
                // null column is appended as the text "null". DISTINCT covers all selected
                // columns, so one mapa can appear twice if another column differs.
                while (rs_select.next()) {
                    cliente = rs_select.getString("CLIENTE");
                    vendedor = rs_select.getString("XNOME");
                    comprovante = rs_select.getString("ID_ROMANEIO");
                    // Each row's dates go through tratamento_datas, and only the last row's result
                    // is kept.
                    data_comprovante = new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA_COMPROVANTE"));
                    data_romaneio = new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA_ROMANEIO"));
                    mapa = mapa + rs_select.getString("MAPA") + ",";
                    pedido = pedido + rs_select.getString("ID_PED") + ",";
                    pedidoCliente = pedidoCliente + rs_select.getString("PED_CLI") + ",";

                }
                // Closes the statement that produced this result set; the try block then closes
                // the result set itself.
                rs_select.getStatement().close();
            }

            JDialog viewer = new JDialog(new JFrame(), "Comprovante de Entrega || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            // Stays null when the logo file is missing, so the template receives a null
            // LOGO_RELATORIO instead of a path that does not exist.
            String diretorioLogo = null;

            if (new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\" + "Logo_relatorio.JPG").exists()) {
                diretorioLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\" + "Logo_relatorio.JPG";
            }

            Map parametros = new HashMap();

            parametros.put("CLIENTE", cliente);
            parametros.put("VENDEDOR", vendedor);
            parametros.put("COMPROVANTE", comprovante);
            parametros.put("DATA_COMPROVANTE", data_comprovante);
            parametros.put("DATA_ROMANEIO", data_romaneio);
            // The substring drops the final comma, so "12,15," becomes "12,15". With no matching
            // rows the strings stay empty.
            parametros.put("MAPA", mapa.isEmpty() ? mapa : mapa.substring(0, mapa.length() - 1));
            parametros.put("PEDIDO", pedido.isEmpty() ? pedido : pedido.substring(0, pedido.length() - 1));
            parametros.put("PED_CLI", pedidoCliente.isEmpty() ? pedidoCliente : pedidoCliente.substring(0, pedidoCliente.length() - 1));
            parametros.put("LOGO_RELATORIO", diretorioLogo);

            // The detail band comes from ds as built by comprovante_entrega; the header comes from
            // the parameters above.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Rel_comprovanteEntrega.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());

            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Turns every row of sql into one DS_pedidoConsumo bean, passing each column's position, text
     * and name. Returns the list, which is empty when there are no rows, or null after an
     * SQLException has been logged and shown, so callers must check for null.
     */
    public List dataSource_consumoPedido(String sql) {
        try (Connection con = new Conexao_2().conectar()) {
            // This first execution only learns the column count; the query runs again below so
            // that reading starts at the first row.
            ResultSet rs_select = con.prepareStatement(sql).executeQuery();

            int colunas = 0;
            if (rs_select.next()) {
                colunas = rs_select.getMetaData().getColumnCount();
            }

            rs_select = con.prepareStatement(sql).executeQuery();

            List listaConsumo = new ArrayList();

            while (rs_select.next()) {

                int sequencia;

                DS_pedidoConsumo ficha = new DS_pedidoConsumo();
                sequencia = 0;
                // sequencia always equals i, so column i goes to position i. Every column is read
                // with getNString, whatever its SQL type.
                for (int i = 1; i <= colunas; i++) {
                    System.out.print(rs_select.getMetaData().getColumnName(i) + " = ");
                    System.out.println(rs_select.getString(i));
                    sequencia++;
                    ficha.num_campo(sequencia, rs_select.getNString(i), rs_select.getMetaData().getColumnName(i));
                    // The bean is added once, after its last column. colunas is at least 1
                    // whenever this loop runs, because it is 0 only when the query returned no
                    // rows.
                    if (i == colunas) {
                        listaConsumo.add(ficha);
                        System.out.println("\n-------------------------");
                    }
                }

            }
            return listaConsumo;
        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return null;
        }
    }

    /**
     * The query text goes to Rel_matrizes.jasper as the SQL parameter, and the template runs it on
     * con. The logo path is null when the file is missing.
     */
    public void matrizes(String select) {
        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Relatório de Matrizes || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("LOGO_RELATORIO", dirLogo);
            parametros.put("SQL", select);

            // Filling with a Connection lets the template run its own query. The connection must
            // stay open until the fill returns, which the try-with-resources block ensures.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Rel_matrizes.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * A simpler form of comprovante_entrega. A single package size from column 13 applies to every
     * size, and sizes are read from columns 14 to 23. The header values of the rows go into the
     * caller's map, which is modified, and the split rows go to relatorio_romaneio.
     */
    public void acompanhamento_romaneio(String sql, Map parametros) {
        try (Connection con = new Conexao_2().conectar()) {

            ResultSet rs_select = con.prepareStatement(sql).executeQuery();

            int colunas = 0;
            if (rs_select.next()) {
                colunas = rs_select.getMetaData().getColumnCount();
            }

            rs_select = con.prepareStatement(sql).executeQuery();

            List listaFicha = new ArrayList();

            while (rs_select.next()) {

                boolean continuar = true;

                String id_ped = rs_select.getNString(1);
                String ped_cli = rs_select.getNString(2);
                String id_romaneio = rs_select.getNString(3);
                String data_ped = rs_select.getNString(4);
                String data_prev = rs_select.getNString(5);
                String cliente = rs_select.getNString(6);
                String mapa = rs_select.getNString(7);
                String referencia = rs_select.getNString(8);
                String cor = rs_select.getNString(9);
                String id_insumo = rs_select.getNString(10);
                String insumo = rs_select.getNString(11);

                // Consumption and package size must be numeric text. A null or non-numeric value
                // throws an unchecked exception that the SQLException catch does not handle.
                double consumo = Double.parseDouble(rs_select.getNString(12));
                int embalagem = Integer.parseInt(rs_select.getNString(13));
                // With no package size (0), each size goes whole into one row.
                if (embalagem <= 0) {
                    // qtd > Integer.MAX_VALUE can never hold, so a size with qtd_1 = 30 and no
                    // package size goes into one row as 30.
                    embalagem = Integer.MAX_VALUE;
                }
                int qtd_1 = colunas >= 14 ? Integer.parseInt(rs_select.getNString(14)) : 0;
                int qtd_2 = colunas >= 15 ? Integer.parseInt(rs_select.getNString(15)) : 0;
                int qtd_3 = colunas >= 16 ? Integer.parseInt(rs_select.getNString(16)) : 0;
                int qtd_4 = colunas >= 17 ? Integer.parseInt(rs_select.getNString(17)) : 0;
                int qtd_5 = colunas >= 18 ? Integer.parseInt(rs_select.getNString(18)) : 0;
                int qtd_6 = colunas >= 19 ? Integer.parseInt(rs_select.getNString(19)) : 0;
                int qtd_7 = colunas >= 20 ? Integer.parseInt(rs_select.getNString(20)) : 0;
                int qtd_8 = colunas >= 21 ? Integer.parseInt(rs_select.getNString(21)) : 0;
                int qtd_9 = colunas >= 22 ? Integer.parseInt(rs_select.getNString(22)) : 0;
                int qtd_10 = colunas >= 23 ? Integer.parseInt(rs_select.getNString(23)) : 0;

                String tamanho_1 = colunas >= 14 ? rs_select.getMetaData().getColumnName(14) : "";
                String tamanho_2 = colunas >= 15 ? rs_select.getMetaData().getColumnName(15) : "";
                String tamanho_3 = colunas >= 16 ? rs_select.getMetaData().getColumnName(16) : "";
                String tamanho_4 = colunas >= 17 ? rs_select.getMetaData().getColumnName(17) : "";
                String tamanho_5 = colunas >= 18 ? rs_select.getMetaData().getColumnName(18) : "";
                String tamanho_6 = colunas >= 19 ? rs_select.getMetaData().getColumnName(19) : "";
                String tamanho_7 = colunas >= 20 ? rs_select.getMetaData().getColumnName(20) : "";
                String tamanho_8 = colunas >= 21 ? rs_select.getMetaData().getColumnName(21) : "";
                String tamanho_9 = colunas >= 22 ? rs_select.getMetaData().getColumnName(22) : "";
                String tamanho_10 = colunas >= 23 ? rs_select.getMetaData().getColumnName(23) : "";

                // divide a quantidade de cada tamanho em linhas de uma embalagem cada
                while (continuar) {
                    Ben_romaneio1 romaneio = new Ben_romaneio1();
                    romaneio.num_campo(1, id_ped, rs_select.getMetaData().getColumnName(1));
                    romaneio.num_campo(2, ped_cli, rs_select.getMetaData().getColumnName(2));
                    romaneio.num_campo(3, id_romaneio, rs_select.getMetaData().getColumnName(3));
                    romaneio.num_campo(4, data_ped, rs_select.getMetaData().getColumnName(4));
                    romaneio.num_campo(5, data_prev, rs_select.getMetaData().getColumnName(5));
                    romaneio.num_campo(6, cliente, rs_select.getMetaData().getColumnName(6));
                    romaneio.num_campo(7, mapa, rs_select.getMetaData().getColumnName(7));
                    romaneio.num_campo(8, referencia, rs_select.getMetaData().getColumnName(8));
                    romaneio.num_campo(9, cor, rs_select.getMetaData().getColumnName(9));
                    romaneio.num_campo(10, id_insumo, rs_select.getMetaData().getColumnName(10));
                    romaneio.num_campo(11, insumo, rs_select.getMetaData().getColumnName(11));
                    // Written with String.valueOf, so 0.25 appears as "0.25", not in the
                    // four-decimal form used by comprovante_entrega.
                    romaneio.num_campo(12, String.valueOf(consumo), rs_select.getMetaData().getColumnName(12));

                    // No check for a positive package size is needed, because embalagem is at
                    // least 1 by now. Example: embalagem = 6, qtd_1 = 14 and qtd_2 = 6 give rows
                    // (6, 6), (6, 0) and (2, 0).
                    if (qtd_1 > embalagem) {
                        qtd_1 = qtd_1 - embalagem;
                        romaneio.num_campo(13, String.valueOf(embalagem), tamanho_1);
                    } else {
                        if (qtd_1 <= embalagem && qtd_1 != 0) {
                            romaneio.num_campo(13, String.valueOf(qtd_1), tamanho_1);
                            qtd_1 = 0;
                        } else {
                            // This branch is reached only when qtd_1 is already 0; a positive
                            // value would have taken one of the first two branches. It writes "0",
                            // so there is nothing to reset.
                            romaneio.num_campo(13, String.valueOf(qtd_1), tamanho_1);
                        }
                    }
                    if (qtd_2 > embalagem) {
                        qtd_2 = qtd_2 - embalagem;
                        romaneio.num_campo(14, String.valueOf(embalagem), tamanho_2);
                    } else {
                        if (qtd_2 <= embalagem && qtd_2 != 0) {
                            romaneio.num_campo(14, String.valueOf(qtd_2), tamanho_2);
                            qtd_2 = 0;
                        } else {
                            romaneio.num_campo(14, String.valueOf(qtd_2), tamanho_2);
                        }
                    }
                    if (qtd_3 > embalagem) {
                        qtd_3 = qtd_3 - embalagem;
                        romaneio.num_campo(15, String.valueOf(embalagem), tamanho_3);
                    } else {
                        if (qtd_3 <= embalagem && qtd_3 != 0) {
                            romaneio.num_campo(15, String.valueOf(qtd_3), tamanho_3);
                            qtd_3 = 0;
                        } else {
                            romaneio.num_campo(15, String.valueOf(qtd_3), tamanho_3);
                        }
                    }
                    if (qtd_4 > embalagem) {
                        qtd_4 = qtd_4 - embalagem;
                        romaneio.num_campo(16, String.valueOf(embalagem), tamanho_4);
                    } else {
                        if (qtd_4 <= embalagem && qtd_4 != 0) {
                            romaneio.num_campo(16, String.valueOf(qtd_4), tamanho_4);
                            qtd_4 = 0;
                        } else {
                            romaneio.num_campo(16, String.valueOf(qtd_4), tamanho_4);
                        }
                    }
                    if (qtd_5 > embalagem) {
                        qtd_5 = qtd_5 - embalagem;
                        romaneio.num_campo(17, String.valueOf(embalagem), tamanho_5);
                    } else {
                        if (qtd_5 <= embalagem && qtd_5 != 0) {
                            romaneio.num_campo(17, String.valueOf(qtd_5), tamanho_5);
                            qtd_5 = 0;
                        } else {
                            romaneio.num_campo(17, String.valueOf(qtd_5), tamanho_5);
                        }
                    }
                    if (qtd_6 > embalagem) {
                        qtd_6 = qtd_6 - embalagem;
                        romaneio.num_campo(18, String.valueOf(embalagem), tamanho_6);
                    } else {
                        if (qtd_6 <= embalagem && qtd_6 != 0) {
                            romaneio.num_campo(18, String.valueOf(qtd_6), tamanho_6);
                            qtd_6 = 0;
                        } else {
                            romaneio.num_campo(18, String.valueOf(qtd_6), tamanho_6);
                        }
                    }
                    if (qtd_7 > embalagem) {
                        qtd_7 = qtd_7 - embalagem;
                        romaneio.num_campo(19, String.valueOf(embalagem), tamanho_7);
                    } else {
                        if (qtd_7 <= embalagem && qtd_7 != 0) {
                            romaneio.num_campo(19, String.valueOf(qtd_7), tamanho_7);
                            qtd_7 = 0;
                        } else {
                            romaneio.num_campo(19, String.valueOf(qtd_7), tamanho_7);
                        }
                    }
                    if (qtd_8 > embalagem) {
                        qtd_8 = qtd_8 - embalagem;
                        romaneio.num_campo(20, String.valueOf(embalagem), tamanho_8);
                    } else {
                        if (qtd_8 <= embalagem && qtd_8 != 0) {
                            romaneio.num_campo(20, String.valueOf(qtd_8), tamanho_8);
                            qtd_8 = 0;
                        } else {
                            romaneio.num_campo(20, String.valueOf(qtd_8), tamanho_8);
                        }
                    }
                    if (qtd_9 > embalagem) {
                        qtd_9 = qtd_9 - embalagem;
                        romaneio.num_campo(21, String.valueOf(embalagem), tamanho_9);
                    } else {
                        if (qtd_9 <= embalagem && qtd_9 != 0) {
                            romaneio.num_campo(21, String.valueOf(qtd_9), tamanho_9);
                            qtd_9 = 0;
                        } else {
                            romaneio.num_campo(21, String.valueOf(qtd_9), tamanho_9);
                        }
                    }
                    if (qtd_10 > embalagem) {
                        qtd_10 = qtd_10 - embalagem;
                        romaneio.num_campo(22, String.valueOf(embalagem), tamanho_10);
                    } else {
                        if (qtd_10 <= embalagem && qtd_10 != 0) {
                            romaneio.num_campo(22, String.valueOf(qtd_10), tamanho_10);
                            qtd_10 = 0;
                        } else {
                            romaneio.num_campo(22, String.valueOf(qtd_10), tamanho_10);
                        }
                    }

                    // The row joins the list before the exit test, so every source row gives at
                    // least one row, even when all its sizes are zero.
                    listaFicha.add(romaneio);
                    System.out.println(romaneio.getReferencia());
                    System.out.println(romaneio.getCor());
                    System.out.println(romaneio.getTam_2());
                    System.out.println(romaneio.getTamanho_2());
                    System.out.println("---------");

                    System.err.println(listaFicha.size());

                    // The loop ends once every size reaches 0; each pass either lowers a quantity
                    // by embalagem or sets it to 0.
                    if (qtd_1 == 0 && qtd_2 == 0 && qtd_3 == 0 && qtd_4 == 0 && qtd_5 == 0 && qtd_6 == 0 && qtd_7 == 0 && qtd_8 == 0 && qtd_9 == 0 && qtd_10 == 0) {
                        continuar = false;
                    }

                    // The logo check and the header values run on every pass and overwrite the
                    // same keys. The map therefore ends up holding the last source row's header,
                    // and the template receives a single header for the whole report.
                    String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
                    File diretorioLogo = new File(dirLogo);
                    if (!diretorioLogo.exists()) {
                        dirLogo = null;
                    }

                    // These keys are lower-case, unlike the upper-case keys used elsewhere in this
                    // class, and must match the parameter names in romaneio.jasper.
                    parametros.put("cliente", cliente);
                    parametros.put("id_ped", id_ped);
                    parametros.put("ped_cli", ped_cli);
                    parametros.put("data_ped", data_ped);
                    parametros.put("data_prev", data_prev);
                    parametros.put("mapa", mapa);
                    parametros.put("id_romaneio", id_romaneio);

                    parametros.put("LOGO_RELATORIO", dirLogo);
                }

            }
            System.out.println(listaFicha.indexOf(0));
            // Wraps every split row from every source row into the single data source for
            // romaneio.jasper.
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaFicha);
            relatorio_romaneio(parametros, ds);
        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }

    }

    /**
     * Passes the query and both dates to Eficiencia.jasper as the text parameters SQL, DATA_INICIO
     * and DATA_FIM; the template runs the query on con. The five eficiencia methods below follow
     * the same steps and differ only in dialog title and template file.
     */
    public void eficiencia_operador(String sql, String dataIni, String dataFim) {

        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Relatorio de eficiência|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIO", dataIni);
            parametros.put("DATA_FIM", dataFim);
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The template must declare SQL, DATA_INICIO, DATA_FIM and LOGO_RELATORIO as
            // parameters; keys it does not declare are not used in the fill.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Eficiencia\\Eficiencia.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Same flow as eficiencia_operador, filling Eficiencia_operador_diario.jasper with the query,
     * date range and logo path.
     */
    public void eficiencia_operador_diario(String sql, String dataIni, String dataFim) {

        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Relatorio de eficiência|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIO", dataIni);
            parametros.put("DATA_FIM", dataFim);
            parametros.put("LOGO_RELATORIO", dirLogo);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Eficiencia\\Eficiencia_operador_diario.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Same flow as eficiencia_operador, filling Eficiencia_diaria_operador.jasper.
     */
    public void eficiencia_diaria_operador(String sql, String dataIni, String dataFim) {

        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Relatorio de eficiência|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIO", dataIni);
            parametros.put("DATA_FIM", dataFim);
            parametros.put("LOGO_RELATORIO", dirLogo);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Eficiencia\\Eficiencia_diaria_operador.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Same flow as eficiencia_operador, filling Eficiencia_maquina.jasper with the query, date
     * range and logo.
     */
    public void eficiencia_maquina(String sql, String dataIni, String dataFim) {

        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Relatorio de eficiência|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIO", dataIni);
            parametros.put("DATA_FIM", dataFim);
            parametros.put("LOGO_RELATORIO", dirLogo);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Eficiencia\\Eficiencia_maquina.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Same flow as eficiencia_operador, filling Eficiencia_maquina_diario.jasper.
     */
    public void eficiencia_maquina_diario(String sql, String dataIni, String dataFim) {

        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Relatorio de eficiência|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIO", dataIni);
            parametros.put("DATA_FIM", dataFim);
            parametros.put("LOGO_RELATORIO", dirLogo);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Eficiencia\\Eficiencia_maquina_diario.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Same flow as eficiencia_operador, filling Eficiencia_diaria_maquina.jasper.
     */
    public void eficiencia_diaria_maquina(String sql, String dataIni, String dataFim) {

        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Relatorio de eficiência|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);
            parametros.put("DATA_INICIO", dataIni);
            parametros.put("DATA_FIM", dataFim);
            parametros.put("LOGO_RELATORIO", dirLogo);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Producao\\Eficiencia\\Eficiencia_diaria_maquina.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (SQLException | JRException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Fills Estoque_produto_acabado.jasper from the caller's bean rows; the only parameter it
     * passes is the logo path, null when the file is missing.
     */
    public void relatorio_estoque_acabado(JRBeanCollectionDataSource ds) {
        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Estoque produto acabado || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("LOGO_RELATORIO", dirLogo);

            // The fill reads from ds, not from con, so the rows must already be complete when this
            // method is called.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Estoque_produto_acabado.jasper", parametros, ds);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Passes the query as SQL and the start date as a java.util.Date object, not as text, so the
     * template's DATA_INICIAL parameter must accept that type.
     */
    public void relatorio_estoque_movimentacao(String sql, Date dataInicial) {
        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Estoque movimentacao produto acabado || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("LOGO_RELATORIO", dirLogo);
            parametros.put("DATA_INICIAL", dataInicial);
            parametros.put("SQL", sql);

            // The template runs the SQL parameter on con, so the connection stays open until the
            // fill returns.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Estoque_produto_acabado_movimentacao.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
            con.close();

        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Fills Remessas_em_atraso.jasper with an empty parameter map; the template gets its rows only
     * from its own query on con.
     */
    public void Remessas_em_atraso() {
        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Remessas em atraso|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();

            // No parameters are set, so the template's parameters take their default values.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Contabil\\NotasEntradas\\Remessas_em_atraso.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Fills the NF-e romaneio label template with the given query, writes it as Zebra.pdf in a
     * folder for the user named by View_Principal.lb_Usuario, and opens that file with the
     * desktop's default application.
     */
    public void Romaneio_nfe(String sql) {
        try (Connection con = new Conexao_2().conectar()) {

            JDialog viewer = new JDialog(new JFrame(), "Romaneio NF-e|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            Map parametros = new HashMap();
            parametros.put("SQL", sql);

            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Etiquetas\\Etiqueta_romaneio_nfe.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            // mkdirs creates the CNPJ, PDF and user folders as needed, and does nothing when they
            // already exist.
            new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\PDF\\" + View_Principal.lb_Usuario.getText()).mkdirs();
            String caminhoPdf = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\PDF\\" + View_Principal.lb_Usuario.getText() + "\\Zebra.pdf";
            // Writes over any earlier Zebra.pdf for the same user, so each call leaves only the
            // latest labels.
            JasperExportManager.exportReportToPdfFile(impressao, caminhoPdf);
            // Desktop.open hands the PDF to the system's default viewer and returns without
            // waiting; an IOException there is logged and shown by the last catch.
            Desktop.getDesktop().open(new File(caminhoPdf));
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * The template looks up the invoice through con using ID. An SQLException, such as a failed
     * connection, is logged and shown to the user.
     */
    public void DanfeSemValorFiscal(String id) {
        // The dialog is created before the connection is opened, so a failed connection still
        // leaves a new, hidden frame behind it.
        JDialog viewer = new JDialog(new JFrame(), "Visualização do Danfe || Exemplo Software", true);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        viewer.setBounds(0, 0, screenSize.width, screenSize.height);

        try (Connection con = new Conexao_2().conectar()) {

            HashMap parametros = new HashMap();
            parametros.put("ID", id);

            // Fills danfe.jasper on con, with the ID parameter as the only input the template
            // receives.
            JasperPrint jp = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\danfe.jasper", parametros, con);

            JasperViewer jrv = new JasperViewer(jp, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();
        } catch (JRException e) {
            // Unlike most methods here, the dialog shows only the exception's message text, under
            // the title "Erro".
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, e);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads a stored NF-e XML file, shows it through danfeV.jasper, and writes a PDF of the same
     * name next to the XML. saidaEntrada 1 picks the folder without cnpjEntrada; any other value
     * adds a cnpjEntrada subfolder.
     */
    public void Danfe(String chave, String pasta, String cnpj, String cnpjEntrada, int saidaEntrada) {
        // Declared outside the try so that the path built in either branch is visible to the
        // parsing and export steps.
        File CaminhoXml = null;
        try {
            JDialog viewer = new JDialog(new JFrame(), "Visualização do Danfe || Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            if (saidaEntrada == 1) {
                // The folder is characters 4 to 5 of chave, a dash, "20" and characters 2 to 3, so
                // a chave starting "352403" gives "03-2024". A chave shorter than 6 characters
                // throws StringIndexOutOfBoundsException, which no catch here handles.
                CaminhoXml = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + chave + ".xml");
            } else {
                CaminhoXml = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + cnpjEntrada + "\\" + chave + ".xml");
            }
            System.out.println(CaminhoXml);

            try {

                File fXmlFile = new File(CaminhoXml.toString());
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // Parsing first checks that the file exists and is well-formed XML; the feature
                // above rejects any document with a DOCTYPE declaration. A read or parse failure
                // is logged and reported to the user, and no report is shown.
                Document doc = dBuilder.parse(fXmlFile);

                // normalize merges adjacent text nodes in the DOM tree; this runs only once the
                // parse has succeeded.
                doc.getDocumentElement().normalize();

                System.out.println("Root element :" + doc.getDocumentElement().getNodeName());

                String relatorio = "C:\\InjePrime\\Relatorios\\danfeV.jasper";
                // Each det element under /nfeProc/NFe/infNFe becomes one record, so the report has
                // one detail row per item in the note. The file is read again here, apart from the
                // DOM parse above.
                JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml, "/nfeProc/NFe/infNFe/det");

                // No parameters are passed; every value the template shows comes from the XML
                // records.
                JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);

                // Only the viewer's content pane is placed in the dialog, which becomes the window
                // the user closes.
                JasperViewer jrViewer = new JasperViewer(jp, true);

                viewer.getContentPane().add(jrViewer.getContentPane());
                viewer.setVisible(true);
                viewer.getOwner().dispose();
                jrViewer.dispose();
                // The PDF is written only after the dialog closes, into the same folder as the
                // XML. It uses the same name with .pdf and replaces any earlier export.
                if (saidaEntrada == 1) {
                    JasperExportManager.exportReportToPdfFile(jp, "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + chave + ".pdf");
                } else {
                    JasperExportManager.exportReportToPdfFile(jp, "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\" + pasta + "\\" + chave.substring(4, 6) + "-20" + chave.substring(2, 4) + "\\" + cnpjEntrada + "\\" + chave + ".pdf");
                }

            } catch (ParserConfigurationException | SAXException | IOException ex) {
                JOptionPane.showMessageDialog(null, "Não foi possivel Abrir O DANFE", "Exemplo Software", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (JRException e) {
            JOptionPane.showMessageDialog(null, "Não foi possivel Abrir O DANFE", "Exemplo Software", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Opens the file at caminho with the system's default application. An IOException, such as a
     * missing file, is only logged, and the user sees no message.
     */
    public void abrirPdf(String caminho) {

        try {

            // Desktop.getDesktop throws UnsupportedOperationException on platforms without desktop
            // support; that exception is not caught here.
            Desktop.getDesktop().open(new File(caminho));
        } catch (IOException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Fills the label template named by relatorio in the Etiquetas folder, using the query sql on
     * con, and writes the result as Zebra.pdf in a folder for usuario under the cnpj's ERP folder.
     * It then opens the file through abrirArquivo, and no report dialog is shown.
     */
    public void relatorioEtiquetaZebra(String cnpj, String sql, String relatorio, String usuario) {

        try (Connection con = new Conexao_2().conectar()) {

            try {
                HashMap parametros = new HashMap();
                parametros.put("SQL", sql);

                // relatorio is appended to the folder path as given, so it must include the
                // .jasper file name.
                JasperPrint jp = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Etiquetas\\" + relatorio, parametros, con);

                try {

                    new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\PDF\\" + usuario).mkdirs();
                    String caminhoPdf = "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\PDF\\" + usuario + "\\Zebra.pdf";

                    // The old file is deleted before the export. If the export then fails, no
                    // stale labels are left to be opened by mistake.
                    new File(caminhoPdf).delete();
                    JasperExportManager.exportReportToPdfFile(jp, caminhoPdf);
                    abrirArquivo(caminhoPdf);
                } catch (JRException erroPdf) {
                    System.out.println(erroPdf);
                }

            } catch (JRException ex) {
                Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the file at caminho with the system's default application, as abrirPdf does;
     * relatorioEtiquetaZebra uses it for the exported labels.
     */
    public void abrirArquivo(String caminho) {
        try {
            Desktop.getDesktop().open(new File(caminho));
        } catch (IOException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Passes the query as the SQL parameter to CustoDasMatrizes.jasper, which runs it on con, and
     * shows the result in the full-screen modal dialog.
     */
    public void custoMatrizes(String sql) {
        try (Connection con = new Conexao_2().conectar()) {
            JDialog viewer = new JDialog(new JFrame(), "Relatóri de Custos - Matrizes|| Exemplo Software", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);

            String dirLogo = "C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Logo\\Logo_relatorio.JPG";
            File diretorioLogo = new File(dirLogo);
            if (!diretorioLogo.exists()) {
                dirLogo = null;
            }

            Map parametros = new HashMap();
            parametros.put("SQL", sql);

            // The template path contains a space in its folder name; the fill reads it as a plain
            // file path.
            JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Gerencial\\CUSTO MATRIZES\\CustoDasMatrizes.jasper", parametros, con);
            JasperViewer jrv = new JasperViewer(impressao, false);
            viewer.getContentPane().add(jrv.getContentPane());
            viewer.setVisible(true);
            viewer.getOwner().dispose();
            jrv.dispose();

        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
