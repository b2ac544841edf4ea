/*
 * Closes out open requisition items dated before a fixed cutoff in three steps run in order by
 * main. First it inserts a write-off row copied from each item. Then it fills in unit and total
 * values on write-off rows that have quantity but no values. Last, it marks the items "Concluído".
 * Each step opens its own connection and repeats the same VIEW_REQUISICAO query, so each one sees
 * the database as the previous step left it. Each step ends with a "Finalizado" dialog or an error
 * dialog.
 */
package Teste;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Teste_baixa_requisicao {

    public static void main(String[] args) {        
                
        // The three steps run one after another, each with its own modal dialog. A failure in one
        // step is caught inside it, and the next step still runs.
        Teste_baixa_requisicao.executar();
        Teste_baixa_requisicao.executar2();
        Teste_baixa_requisicao.executar3();
                
    }
    
    /**
     * Inserts one REQUISICAO_ITENS_BX row per selected view row, copying quantity and values and
     * stamping a fixed note and date.
     */
    public static void executar(){
        
        try (Connection con = new Conexao_2().conectar()) {                               
            
            // The cutoff and the status filter are the same in all three steps; a change here has
            // to be repeated in executar2 and executar3 to keep them acting on the same rows.
            String select = """
                            SELECT * FROM VIEW_REQUISICAO
                            WHERE DATA < '09/10/2024'
                            AND SITUACAO = 'Em aberto'""";
            
            ResultSet rs_select = con.prepareStatement(select).executeQuery();  
            
            String insert = """
                            INSERT INTO REQUISICAO_ITENS_BX (ID, N_ITEM, ID_FOR_BX, ID_MATERIAL_BX, QTD_BX, VR_UNIT_BX, VR_TOTAL_BX, OBS_BX, DATA_BX, N_ITEM_BX)VALUES (?,?,?,?,?,?,?,?,?,?)""";
            
            PreparedStatement ps_insert = con.prepareStatement(insert);  
            while (rs_select.next()) { 
                ps_insert.setString(1, rs_select.getString("ID"));
                // N_ITEM and N_ITEM_BX below both take the view's N_ITEM, so each requisition item
                // gets a write-off numbered like itself; executar2 relies on this to find the row
                // again.
                ps_insert.setString(2, rs_select.getString("N_ITEM"));
                ps_insert.setString(3, rs_select.getString("ID_FOR"));
                ps_insert.setString(4, rs_select.getString("ID_MATERIAL"));
                ps_insert.setBigDecimal(5, rs_select.getBigDecimal("QTD"));
                ps_insert.setBigDecimal(6, rs_select.getBigDecimal("VR_UNIT"));
                ps_insert.setBigDecimal(7, rs_select.getBigDecimal("VR_TOTAL"));
                ps_insert.setString(8, "BAIXA AUTOMÁTICA SOLICITADA PELO PCP");
                // The write-off date is a fixed text value, not the current date, so the database
                // has to convert it from a string.
                ps_insert.setString(9, "11/10/2024");
                ps_insert.setString(10, rs_select.getString("N_ITEM"));                
                ps_insert.execute();
            }
            
            rs_select.getStatement().close();
            con.close();
            JOptionPane.showMessageDialog(null, "Finalizado");            
        
        }catch (SQLException ex) {
            Logger.getLogger(Teste_baixa_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        
    }
    
    /**
     * Copies VR_UNIT and VR_TOTAL onto existing write-off rows whose unit and total are still
     * zero, matching by requisition ID and item number.
     */
    public static void executar2(){
        
        try (Connection con = new Conexao_2().conectar()) {                               
            
            String select = """
                            SELECT * FROM VIEW_REQUISICAO
                            WHERE DATA < '09/10/2024'
                            AND SITUACAO = 'Em aberto'""";
            
            ResultSet rs_select = con.prepareStatement(select).executeQuery(); 
            
            String insert = """
                            UPDATE REQUISICAO_ITENS_BX SET 
                            VR_UNIT_BX = ?, 
                            VR_TOTAL_BX = ? 
                            WHERE ID = ? 
                            AND N_ITEM_BX = ?""";
            
            PreparedStatement ps_update = con.prepareStatement(insert);
            while (rs_select.next()) {                
                // getDouble returns 0 for SQL NULL, so rows with null values also count as
                // unvalued here, while rows with no quantity written off are skipped.
                if(rs_select.getDouble("QTD_BX") > 0 && rs_select.getDouble("VR_UNIT_BX") == 0 && rs_select.getDouble("VR_TOTAL_BX") == 0){
                    ps_update.setBigDecimal(1, rs_select.getBigDecimal("VR_UNIT"));
                    ps_update.setBigDecimal(2, rs_select.getBigDecimal("VR_TOTAL"));
                    ps_update.setString(3, rs_select.getString("ID"));
                    // Matched against N_ITEM_BX, which executar set equal to the item's N_ITEM.
                    ps_update.setString(4, rs_select.getString("N_ITEM"));
                    ps_update.execute();
                }                  
            }
            
            rs_select.getStatement().close();
            con.close();
            JOptionPane.showMessageDialog(null, "Finalizado");           
        
        }catch (SQLException ex) {
            Logger.getLogger(Teste_baixa_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        
    }
    
    /**
     * Sets SITUACAO to "Concluído" on REQUISICAO_ITENS for every selected row, with no check on
     * the write-offs.
     */
    public static void executar3(){
        
        try (Connection con = new Conexao_2().conectar()) {                               
            
            String select = """
                            SELECT * FROM VIEW_REQUISICAO
                            WHERE DATA < '09/10/2024'
                            AND SITUACAO = 'Em aberto'""";
            
            ResultSet rs_select = con.prepareStatement(select).executeQuery(); 
            
            String insert = """
                            UPDATE REQUISICAO_ITENS SET 
                            SITUACAO = ? 
                            WHERE ID = ? 
                            AND N_ITEM = ?""";
            
            PreparedStatement ps_update = con.prepareStatement(insert);
            // The status is the same literal for every row; only the ID and item number change per
            // row.
            while (rs_select.next()) {                              
                ps_update.setString(1, "Concluído");
                ps_update.setString(2, rs_select.getString("ID"));
                ps_update.setString(3, rs_select.getString("N_ITEM"));
                ps_update.execute();                              
            }
            
            rs_select.getStatement().close();
            con.close();
            JOptionPane.showMessageDialog(null, "Finalizado");           
        
        }catch (SQLException ex) {
            Logger.getLogger(Teste_baixa_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        
    }
    
}
