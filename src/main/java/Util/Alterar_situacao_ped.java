/*
 * Derives a tracking status for one order from its items' label records and writes it into
 * PEDIDOS_CAB.ACOMPANHAMENTO. Each method opens its own connection through Conexao_2 and joins
 * PEDIDOS_ITENS with ETIQUETA_FICHA for the order. It folds the rows into present/absent flag
 * pairs for invoicing, scanning and mapping, then picks the first matching status in that priority
 * order. setar_situacao_pedido leaves out cancelled items and writes CANCELADO when no rows come
 * back. setar_situacao_pedido_ORIGINAL keeps cancelled items and leaves the column untouched on an
 * empty result. SQL errors are logged and shown in a dialog, and nothing is returned.
 */
package Util;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Alterar_situacao_ped {

    /**
     * id_ped is bound to both placeholders: the inner item filter and the outer ID_PED filter. The
     * same id is also used as PEDIDOS_CAB.ID in the update.
     */
    public void setar_situacao_pedido(String id_ped) {

        try (Connection con = new Conexao_2().conectar()) {

            // Each pair records whether any row read a value for the column (faturado, bipe, mapa)
            // and whether any row read null (nao_ variants). Both flags of a pair can end up "OK"
            // after the loop.
            String faturado = "";
            String nao_faturado = "";
            String bipe = "";
            String nao_bipe = "";
            String mapa = "";
            String nao_mapa = "";

            String situacao = "";

            // Inner query: one row per item with QTD > 0 and CANCELADO null, and a label-column
            // snapshot from a left join. Items with no matching ETIQUETA_FICHA row still appear.
            // DISTINCT collapses items that give identical flag sets.
            String select = "" +
                    "SELECT DISTINCT * FROM (\n" +
                    "SELECT \n" +
                    "    A.ID_PED, \n" +
                    "    CASE WHEN B.MAPA        IS NULL THEN '' ELSE 'OK' END MAPA, \n" +
                    "    CASE WHEN B.DATA        IS NULL THEN '' ELSE 'OK' END BIPE, \n" +
                    "    CASE WHEN B.DATA_S      IS NULL THEN '' ELSE 'OK' END FATURADO, \n" +
                    "    CASE WHEN B.ID_ROMANEIO IS NULL THEN '' ELSE 'OK' END ROMANEIO\n" +
                    "FROM PEDIDOS_ITENS A\n" +
                    "LEFT OUTER JOIN ETIQUETA_FICHA B\n" +
                    "    ON  A.ID_PED = B.ID_PED \n" +
                    "    AND A.ID_REF = B.ID_REF \n" +
                    "    AND A.ID_COR = B.ID_COR \n" +
                    "    AND A.TAM    = B.TAM \n" +
                    "WHERE A.QTD > 0" +
                    "AND A.ID_PED = ?\n" +
                    "AND A.CANCELADO IS NULL)\n" +
                    "WHERE ID_PED = ?\n" +
                    "ORDER BY MAPA, BIPE, ROMANEIO, FATURADO";

            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, id_ped);
            ps_select.setString(2, id_ped);
            ResultSet rs_select = ps_select.executeQuery();
            // This first next() only tests whether the order has any qualifying item. The query is
            // re-run below so the loop starts from the first row again.
            if (rs_select.next()) {

                rs_select = ps_select.executeQuery();
                while (rs_select.next()) {
                    // A row whose column reads as null sets the nao_ flag; any other value,
                    // including an empty string, sets the positive flag.
                    if (rs_select.getString("FATURADO") == null) {
                        nao_faturado = "OK";
                    } else {
                        faturado = "OK";
                    }

                    if (rs_select.getString("BIPE") == null) {
                        nao_bipe = "OK";
                    } else {
                        bipe = "OK";
                    }

                    if (rs_select.getString("MAPA") == null) {
                        nao_mapa = "OK";
                    } else {
                        mapa = "OK";
                    }

                }
                // Closing the statement also closes the ResultSet it produced.
                rs_select.getStatement().close();

                // The branches run once in priority order: invoicing wins over scanning, and
                // scanning over mapping. Example: one row reads FATURADO non-null and another
                // reads it null, so both faturado flags are "OK" and the result is PARCIALMENTE
                // FATURADO, whatever the bipe and mapa flags say.
                while (true) {
                    if (faturado.equals("OK") && nao_faturado.equals("OK")) {
                        situacao = "PARCIALMENTE FATURADO";
                        break;
                    } else if (faturado.equals("OK") && nao_faturado.equals("")) {
                        situacao = "FATURADO";
                        break;
                    } else if (bipe.equals("OK") && nao_bipe.equals("OK")) {
                        situacao = "EM PRODUCAO";
                        break;
                    } else if (bipe.equals("OK") && nao_bipe.equals("")) {
                        situacao = "ACABADO";
                        break;
                    } else if (mapa.equals("OK") && nao_mapa.equals("OK")) {
                        situacao = "PARCIALMENTE PROGRAMADO";
                        break;
                    } else if (mapa.equals("OK") && nao_mapa.equals("")) {
                        situacao = "PROGRAMADO";
                        break;
                    } else if (mapa.equals("") && nao_mapa.equals("OK")) {
                        situacao = "EM ABERTO";
                        break;

                    }
                }

                // The status is one of the fixed literals chosen above, appended into the
                // statement text; only the order id is bound.
                String update = "UPDATE PEDIDOS_CAB SET ACOMPANHAMENTO = '" + situacao + "' WHERE ID = ?";
                PreparedStatement ps_update = con.prepareStatement(update);
                ps_update.setString(1, id_ped);
                ps_update.execute();
                ps_update.close();

            } else {
                // No qualifying item rows (none, all cancelled or all with QTD not above zero) is
                // treated as a cancelled order.
                String update = "UPDATE PEDIDOS_CAB SET ACOMPANHAMENTO = 'CANCELADO' WHERE ID = ?";
                PreparedStatement ps_update = con.prepareStatement(update);
                ps_update.setString(1, id_ped);
                ps_update.execute();
                ps_update.close();
            }

            con.close();

        } catch (SQLException ex) {
            // Any SQL failure ends the method here. The connection from the try-with-resources is
            // still closed, and the status may or may not have been written, depending on where it
            // failed.
            Logger.getLogger(Alterar_situacao_ped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }

    }

    /**
     * Same status rules as setar_situacao_pedido, but cancelled items are not filtered out and
     * only one placeholder is bound. An order with no qualifying rows keeps its current
     * ACOMPANHAMENTO value, because there is no else branch.
     */
    public void setar_situacao_pedido_ORIGINAL(String id_ped) {

        try (Connection con = new Conexao_2().conectar()) {

            String faturado = "";
            String nao_faturado = "";
            String bipe = "";
            String nao_bipe = "";
            String mapa = "";
            String nao_mapa = "";

            String situacao = "";

            // The inner query has no ID_PED filter; the outer WHERE alone restricts the rows to
            // the order.
            String select = "" +
                    "SELECT DISTINCT * FROM (\n" +
                    "SELECT \n" +
                    "    A.ID_PED, \n" +
                    "    CASE WHEN B.MAPA        IS NULL THEN '' ELSE 'OK' END MAPA, \n" +
                    "    CASE WHEN B.DATA        IS NULL THEN '' ELSE 'OK' END BIPE, \n" +
                    "    CASE WHEN B.DATA_S      IS NULL THEN '' ELSE 'OK' END FATURADO, \n" +
                    "    CASE WHEN B.ID_ROMANEIO IS NULL THEN '' ELSE 'OK' END ROMANEIO\n" +
                    "FROM PEDIDOS_ITENS A\n" +
                    "LEFT OUTER JOIN ETIQUETA_FICHA B\n" +
                    "    ON  A.ID_PED = B.ID_PED \n" +
                    "    AND A.ID_REF = B.ID_REF \n" +
                    "    AND A.ID_COR = B.ID_COR \n" +
                    "    AND A.TAM    = B.TAM \n" +
                    "WHERE A.QTD > 0)\n" +
                    "WHERE ID_PED = ?\n" +
                    "ORDER BY MAPA, BIPE, ROMANEIO, FATURADO";

            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, id_ped);
            ResultSet rs_select = ps_select.executeQuery();
            if (rs_select.next()) {

                // Re-executed for the same reason as in setar_situacao_pedido: the first next()
                // only checked for at least one row.
                rs_select = ps_select.executeQuery();
                while (rs_select.next()) {
                    if (rs_select.getString("FATURADO") == null) {
                        nao_faturado = "OK";
                    } else {
                        faturado = "OK";
                    }

                    if (rs_select.getString("BIPE") == null) {
                        nao_bipe = "OK";
                    } else {
                        bipe = "OK";
                    }

                    if (rs_select.getString("MAPA") == null) {
                        nao_mapa = "OK";
                    } else {
                        mapa = "OK";
                    }

                }
                rs_select.getStatement().close();

                // Same priority chain as above: FATURADO flags first, then BIPE, then MAPA.
                while (true) {
                    if (faturado.equals("OK") && nao_faturado.equals("OK")) {
                        situacao = "PARCIALMENTE FATURADO";
                        break;
                    } else if (faturado.equals("OK") && nao_faturado.equals("")) {
                        situacao = "FATURADO";
                        break;
                    } else if (bipe.equals("OK") && nao_bipe.equals("OK")) {
                        situacao = "EM PRODUCAO";
                        break;
                    } else if (bipe.equals("OK") && nao_bipe.equals("")) {
                        situacao = "ACABADO";
                        break;
                    } else if (mapa.equals("OK") && nao_mapa.equals("OK")) {
                        situacao = "PARCIALMENTE PROGRAMADO";
                        break;
                    } else if (mapa.equals("OK") && nao_mapa.equals("")) {
                        situacao = "PROGRAMADO";
                        break;
                    } else if (mapa.equals("") && nao_mapa.equals("OK")) {
                        situacao = "EM ABERTO";
                        break;

                    }
                }

                // Written only when the order had at least one row.
                String update = "UPDATE PEDIDOS_CAB SET ACOMPANHAMENTO = '" + situacao + "' WHERE ID = ?";
                PreparedStatement ps_update = con.prepareStatement(update);
                ps_update.setString(1, id_ped);
                ps_update.execute();
                ps_update.close();

            }

            con.close();

        } catch (SQLException ex) {
            Logger.getLogger(Alterar_situacao_ped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }

    }

}
