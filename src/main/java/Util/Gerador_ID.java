/*
 * Computes the next free numeric key for a table by reading the largest existing value of a column
 * and adding one. Each overload builds a MAX query, runs it, and turns the single result row into
 * the next key. Overloads without a Connection open their own through Conexao_2 and close it when
 * done. Overloads that take a Connection leave it open for the caller. On any SQLException every
 * overload logs the error, shows it in a dialog and returns 0, so callers must treat 0 as a failed
 * lookup rather than a key.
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

public class Gerador_ID {
    
    /**
     * Uses the fixed column ID of the named table; the table name is pasted into the SQL text, so
     * it must be a valid table identifier.
     */
    public int gerarId(String tabela) {
        try(Connection con = new Conexao_2().conectar()) {
            
            String select = "SELECT MAX(ID) AS ID FROM " + tabela;
            int id;
            
            try(ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                if (rs_select.next()) {
                    // An aggregate without GROUP BY returns one row even for an empty table; MAX
                    // is then SQL NULL, which getInt reads as 0, so an empty table yields 1.
                    // Example: highest ID 41 gives 42.
                    id = rs_select.getInt("ID") + 1;
                } else {
                    id = 1;
                }
                // Only the ResultSet is managed by the try, so the statement created inline is
                // closed here explicitly.
                rs_select.getStatement().close();
            }
            con.close();
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // 0 signals failure after the dialog; with the +1 rule a successful call never returns
            // 0 unless the stored maximum is -1.
            return 0;
        }
    }
    
    /**
     * Same query as the single-argument form, run on the caller's connection, which is never
     * closed here. Both the statement and the result set are released by the try.
     */
    public int gerarId(String tabela, Connection con) {
        try {
            
            String select = "SELECT MAX(ID) AS ID FROM " + tabela;
            int id;
            
            try(PreparedStatement ps_select = con.prepareStatement(select);
                    ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    id = rs_select.getInt("ID") + 1;
                } else {
                    id = 1;
                }
            }
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return 0;
        }
    }
    
    /**
     * Like the table-only form, but takes the maximum of the given column instead of ID. The query
     * text is printed to standard output before it runs.
     */
    public int gerarId(String tabela, String campo) {
        try(Connection con = new Conexao_2().conectar()) {
            
            String select = "SELECT MAX(" + campo + ") AS ID FROM " + tabela;

            System.out.println(select);
            int id;
            
            try(ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                if (rs_select.next()) {
                    id = rs_select.getInt("ID") + 1;
                } else {
                    id = 1;
                }
                rs_select.getStatement().close();
            }
            con.close();
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return 0;
        }
    }
    
    public int gerarId(String tabela, String campo, Connection con) {
        try {
            
            String select = "SELECT MAX(" + campo + ") AS ID FROM " + tabela;

            System.out.println(select);
            int id;
            
            try(PreparedStatement ps_select = con.prepareStatement(select);
                    ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    id = rs_select.getInt("ID") + 1;
                } else {
                    id = 1;
                }
            }
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return 0;
        }
    }
    
    public int gerarId(String tabela, String campo, String parametroID) {
        try(Connection con = new Conexao_2().conectar()) {
            
            // The filter column is always ID, whatever campo is. The result is one above the
            // highest campo among rows sharing that ID. Example: rows with ID '7' holding campo
            // values 1, 2 and 5 give 6.
            String select = "SELECT MAX(" + campo + ") AS ID FROM " + tabela
                    + " WHERE ID = ?";

            System.out.println(select);
            int id;
            
            PreparedStatement ps_select = con.prepareStatement(select);
            // The ID is bound as a string, so the database converts it when the column is numeric.
            ps_select.setString(1, parametroID);
            
            try(ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    id = rs_select.getInt("ID") + 1;
                } else {
                    id = 1;
                }
                rs_select.getStatement().close();
            }
            con.close();
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return 0;
        }
    }
    
    /**
     * Caller-owned connection variant of the filtered query; nested try blocks close the result
     * set and then the statement, while the connection stays open.
     */
    public int gerarId(String tabela, String campo, String parametroID, Connection con) {
        try {
            
            String select = "SELECT MAX(" + campo + ") AS ID FROM " + tabela
                    + " WHERE ID = ?";

            System.out.println(select);
            int id;
            
            try(PreparedStatement ps_select = con.prepareStatement(select)) {
                ps_select.setString(1, parametroID);
                
                try(ResultSet rs_select = ps_select.executeQuery()) {
                    if (rs_select.next()) {
                        id = rs_select.getInt("ID") + 1;
                    } else {
                        id = 1;
                    }
                }
            }
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return 0;
        }
    }

    /**
     * Gives clients, suppliers and carriers a shared key space by taking the highest ID found in
     * any of the three tables.
     */
    public int gerarId_cli_for_transp() {
        try(Connection con = new Conexao_2().conectar()) {
            
            // DISTINCT and ORDER BY do not change the outer MAX. Example: client maximum 10,
            // supplier 42 and carrier 7 give 43.
            String select = "SELECT MAX(ID) AS ID FROM ("
                    + "\nSELECT DISTINCT ID, TIPO FROM ("
                    + "\nSELECT ID, 'C' AS TIPO FROM CLIENTES"
                    + "\nUNION ALL"
                    + "\nSELECT ID, 'F' AS TIPO FROM FORNECEDORES"
                    + "\nUNION ALL"
                    + "\nSELECT ID, 'T' AS TIPO FROM TRANSPORTADORAS)"
                    + "\nORDER BY ID, TIPO)";

            System.out.println(select);
            int id;
            
            try(ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                if (rs_select.next()) {
                    id = rs_select.getInt("ID") + 1;
                } else {
                    id = 1;
                }
                rs_select.getStatement().close();
            }
            con.close();
            return id;
        } catch (SQLException ex) {
            Logger.getLogger(Gerador_ID.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return 0;
        }
    }
    
}
