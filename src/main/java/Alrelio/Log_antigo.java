/*
 * Writes audit rows to the LOG table over a JDBC connection supplied by the caller, with one
 * method per change kind. Each row is tagged with TIPO INSERT, UPDATE or DELETE. Every method
 * prepares its own statement, binds the parameters, executes it and closes it in a finally block,
 * and it logs any SQLException instead of throwing it. Update and delete write a row only when the
 * old and new values differ.
 */
package Alrelio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log_antigo {

    /**
     * Always writes one row, without comparing vr_ant and vr_atual. The ps_insert argument serves
     * only as a local slot and is replaced by a fresh statement. The caller's reference is
     * unchanged, because Java passes references by value.
     */
    public void insert(Connection con, PreparedStatement ps_insert, int id_log, String vr_ant, String vr_atual, String usuario, String descricao, String campo) {
        try {

            ps_insert = con.prepareStatement("INSERT INTO LOG (ID, VR_ANT, VR_ATUAL, DATA, USUARIO, TIPO, DESCRICAO, CAMPO) "
                    + "VALUES(?,?,?,SYSDATE,?,?,?, ?)");

            ps_insert.setInt(1, id_log);
            ps_insert.setString(2, vr_ant);
            ps_insert.setString(3, vr_atual);
            ps_insert.setString(4, usuario);
            ps_insert.setString(5, "INSERT");
            ps_insert.setString(6, descricao);
            ps_insert.setString(7, campo);

            try {
                ps_insert.execute();
            } finally {
                ps_insert.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Log_antigo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void update(Connection con, PreparedStatement ps_insert, int id, String campo, String vr_ant, String vr_atual, String usuario, String descricao) {
        try {

            System.out.println(vr_ant);
            System.out.println(vr_atual);
            
            // Null is turned into empty text before the comparison. So null against "" counts as
            // no change and writes nothing, while "5" against "7" writes one UPDATE row holding
            // both texts.
            vr_ant = (vr_ant == null) ? "" : vr_ant;
            vr_atual = (vr_atual == null) ? "" : vr_atual;

            if (!vr_ant.equals(vr_atual)) {

                ps_insert = con.prepareStatement("INSERT INTO LOG (ID, VR_ANT, VR_ATUAL, DATA, USUARIO, TIPO, DESCRICAO, CAMPO) "
                        + "VALUES(?,?,?,SYSDATE,?,?,?,?)");

                ps_insert.setInt(1, id);
                ps_insert.setString(2, vr_ant);
                ps_insert.setString(3, vr_atual);
                ps_insert.setString(4, usuario);
                ps_insert.setString(5, "UPDATE");
                ps_insert.setString(6, descricao);
                ps_insert.setString(7, campo);

                try {
                    ps_insert.execute();
                } finally {
                    ps_insert.close();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Log_antigo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void delete(Connection con, PreparedStatement ps_insert, int id, String vr_ant, String vr_atual, String usuario, String descricao) {
        try {

            // There is no null handling here, so vr_ant must be non-null: a NullPointerException
            // is not an SQLException and escapes the catch. The CAMPO column is left out of this
            // insert.
            if (!vr_ant.equals(vr_atual)) {

                ps_insert = con.prepareStatement("INSERT INTO LOG (ID, VR_ANT, VR_ATUAL, DATA, USUARIO, TIPO, DESCRICAO) "
                        + "VALUES(?,?,?,SYSDATE,?,?,?)");

                ps_insert.setInt(1, id);
                ps_insert.setString(2, vr_ant);
                ps_insert.setString(3, vr_atual);
                ps_insert.setString(4, usuario);
                ps_insert.setString(5, "DELETE");
                ps_insert.setString(6, descricao);

                try {
                    ps_insert.execute();
                } finally {
                    ps_insert.close();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Log_antigo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
