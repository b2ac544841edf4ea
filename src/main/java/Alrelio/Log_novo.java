/*
 * Writes audit rows to LOG_NOVO over a connection supplied by the caller. Each row carries id_log
 * and the record id, the old and new values, the user, a TIPO of INSERT, UPDATE or DELETE, and
 * SYSDATE from the database. Each method prepares, binds, executes and closes its own statement in
 * a finally block. All three methods log SQL errors, and insert and delete also show the exception
 * in a dialog, while update does not.
 */
package Alrelio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Log_novo {

    /**
     * Always writes one row, whether or not vr_ant and vr_atual differ. The passed ps_insert is
     * replaced by a new statement, and the caller's variable is not touched.
     */
    public void insert(Connection con, PreparedStatement ps_insert, int id_log, int id, String vr_ant, String vr_atual, String usuario, String descricao) {
        try {

            ps_insert = con.prepareStatement("INSERT INTO LOG_NOVO (     "
                    + "ID_LOG,      "
                    + "ID,      "
                    + "VR_ANT,      "
                    + "VR_ATUAL,      "
                    + "DATA,      "
                    + "USUARIO,      "
                    + "TIPO,      "
                    + "DESCRICAO) "
                    + "VALUES(?,?,?,?,SYSDATE,?,?,?)");

            ps_insert.setInt(1, id_log);
            ps_insert.setInt(2, id);
            ps_insert.setString(3, vr_ant);
            ps_insert.setString(4, vr_atual);
            ps_insert.setString(5, usuario);
            ps_insert.setString(6, "INSERT");
            ps_insert.setString(7, descricao);

            try {
                ps_insert.execute();
            } finally {
                ps_insert.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Log_novo.class.getName()).log(Level.SEVERE, null, ex);
            // With a null parent component, JOptionPane uses a default frame. The modal call
            // blocks until the user dismisses the dialog.
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    public void update(Connection con, PreparedStatement ps_insert, int id_log, int id, String campo, String vr_ant, String vr_atual, String usuario, String descricao) {
        try {

            // Compares without null handling, so vr_ant must be non-null, or a
            // NullPointerException escapes the SQLException catch. Equal texts such as "10" and
            // "10" write nothing.
            if (!vr_ant.equals(vr_atual)) {

                ps_insert = con.prepareStatement("INSERT INTO LOG_NOVO (     "
                        + "ID_LOG,      "
                        + "ID,      "
                        + "VR_ANT,      "
                        + "VR_ATUAL,      "
                        + "DATA,      "
                        + "USUARIO,      "
                        + "TIPO,     "
                        + "DESCRICAO,      "                        
                        + "CAMPO) "
                        + "VALUES(?,?,?,?, "
                        + "SYSDATE,?,?,?,?)");

                // Only this method binds CAMPO, as the eighth parameter after DESCRICAO, matching
                // the column order in its statement.
                ps_insert.setInt(1, id_log);
                ps_insert.setInt(2, id);
                ps_insert.setString(3, vr_ant);
                ps_insert.setString(4, vr_atual);
                ps_insert.setString(5, usuario);
                ps_insert.setString(6, "UPDATE");
                ps_insert.setString(7, descricao);
                ps_insert.setString(8, campo);

                try {
                    ps_insert.execute();
                } finally {
                    ps_insert.close();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Log_novo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void delete(Connection con, PreparedStatement ps_insert, int id_log, int id, String vr_ant, String vr_atual, String usuario, String descricao) {
        // Unlike update, delete writes a row even when vr_ant equals vr_atual, and it has no CAMPO
        // column.
        try {

            ps_insert = con.prepareStatement("INSERT INTO LOG_NOVO (     "
                    + "ID_LOG,      "
                    + "ID,      "
                    + "VR_ANT,      "
                    + "VR_ATUAL,      "
                    + "DATA,      "
                    + "USUARIO,      "
                    + "TIPO,      "
                    + "DESCRICAO) "
                    + "VALUES(?,?,?,?,SYSDATE,?,?,?)");

            ps_insert.setInt(1, id_log);
            ps_insert.setInt(2, id);
            ps_insert.setString(3, vr_ant);
            ps_insert.setString(4, vr_atual);
            ps_insert.setString(5, usuario);
            ps_insert.setString(6, "DELETE");
            ps_insert.setString(7, descricao);

            try {
                ps_insert.execute();
            } finally {
                ps_insert.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Log_novo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
