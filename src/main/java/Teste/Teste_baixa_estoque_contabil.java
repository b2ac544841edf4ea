/*
 * Pairs outgoing invoices that still have gross weight not yet written off with incoming invoice
 * items that still have quantity left, and records each pairing as a row in ENT_NFE_BAIXA_ESTOQUE.
 * Each pass of the loop re-runs both queries and takes only the first row of each: the open
 * outgoing note with the lowest number, and the open incoming item that sorts first by product,
 * emission and item. It writes the smaller of the two balances, so at least one of them drops to
 * zero and leaves the next pass's results. The connection and the single prepared insert are
 * shared by every pass. Any SQLException ends the run and is logged and shown in a dialog.
 */
package Teste;

import Conexao.Conexao_2;

import Util.Gerador_ID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Teste_baixa_estoque_contabil {

    public static void main(String[] args) {
        // try-with-resources closes the connection on every exit, including the breaks inside the
        // loop.
        try (Connection con = new Conexao_2().conectar()) {
            
            String insert = """
                            INSERT INTO ENT_NFE_BAIXA_ESTOQUE (ID, ID_NF_E, N_ITEM_E, ID_INSUMO, QTD, DATA, HORA, ID_NF_S, N_ITEM_S) VALUES (?,?,?,?,?,?,?,?,?)""";
            // Prepared once and reused on every pass; all nine parameters are set again before
            // each execute, so no value carries over from the previous row.
            PreparedStatement ps_update = con.prepareStatement(insert);
                
            // Ends through the breaks below: no outgoing note with weight left, or no incoming item
            // with quantity left. Each insert lowers a balance that both queries recompute from
            // ENT_NFE_BAIXA_ESTOQUE.
            while (true) {                
                
                // SALDO_NOTA is the note's gross weight minus everything already written off
                // against it, e.g. weight 500 with 380 recorded gives 120; notes at zero or below
                // are filtered out by the WHERE clause.
                String select_nf_saida = """
                                SELECT 
                                    A.ID,
                                    A.NNF_B08 AS NOTA,
                                    A.SERIE_B07 AS SERIE,
                                    A.DHEMI_B09 AS EMISSAO,
                                    A.CHNFE AS CHAVE,
                                    E.XNOME_E04 AS CLIENTE,
                                    B.PESOB_X32 AS PESO,
                                    A.VNF_W16 AS VALOR,
                                    C.CFOP_I08 AS CFOP,
                                    NVL(D.QTD,0) AS QTD_BAIXADO,
                                    B.PESOB_X32 - NVL(D.QTD,0) AS SALDO_NOTA
                                FROM NFE_IDENTIF_I A
                                LEFT OUTER JOIN NFE_TRANSP_I B
                                    ON A.ID = B.ID
                                LEFT OUTER JOIN (SELECT DISTINCT ID, CFOP_I08 FROM NFE_PROD_I) C
                                    ON A.ID = C.ID
                                LEFT OUTER JOIN (SELECT SUM(QTD) AS QTD, ID_NF_S FROM  ENT_NFE_BAIXA_ESTOQUE GROUP BY ID_NF_S) D
                                    ON A.ID = D.ID_NF_S
                                LEFT OUTER JOIN NFE_DEST_I E
                                    ON A.ID = E.ID 
                                WHERE A.MOD_B06 = 55
                                AND A.DHEMI_B09 >= '01/09/2021' 
                                AND C.CFOP_I08 IN (5101,6101,5911,6911)
                                AND NVL(B.PESOB_X32,0) - NVL(D.QTD,0) > 0 
                                ORDER BY A.NNF_B08
                                """;
                
                // Only the current first row is read, so open notes are consumed in ascending
                // note-number order, one pass at a time.
                ResultSet rs_select_saida = con.prepareStatement(select_nf_saida).executeQuery();
                if(rs_select_saida.next() == false) break;                
                                
                
                // QTD_SALDO is the launched quantity minus what was already written off for the
                // same note, product and item number, so each item of an incoming note keeps its
                // own balance.
                String select_entrada = """
                                SELECT * FROM 
                                (SELECT DISTINCT 
                                    A.ID AS ID_NF,
                                    A.NNF_B08 AS NF, 
                                    A.SERIE_B07 AS SERIE, 
                                    A.DHEMI_B09 AS EMISSAO, 
                                    A.VNF_W16 AS VALOR_NF, 
                                    B.CFOP, 
                                    B.CPROD_INT, 
                                    E.DESCRICAO AS PROD, 
                                    B.QTD_NF_LANC, 
                                    NVL(G.QTD_BAIXADO,0) AS QTD_BAIXADO, 
                                    (B.QTD_NF_LANC - NVL(G.QTD_BAIXADO,0)) AS QTD_SALDO, 
                                    B.VR_UND_COM AS VR_UND, 
                                    B.VR_PROD AS VALOR_PROD, 
                                    B.N_ITEM 
                                 FROM ENT_NFE_IDENTIF A 
                                LEFT OUTER JOIN ENT_NFE_PROD B 
                                    ON A.ID = B.ID 
                                LEFT OUTER JOIN INSUMOS E 
                                    ON E.ID = B.CPROD_INT 
                                LEFT OUTER JOIN ENT_NFE_PROD F 
                                    ON A.ID = F.ID
                                LEFT OUTER JOIN (SELECT ID_NF_E, N_ITEM_E, ID_INSUMO, SUM(QTD) QTD_BAIXADO FROM ENT_NFE_BAIXA_ESTOQUE WHERE ID_NF_E IS NOT NULL  GROUP BY ID_NF_E, ID_INSUMO, N_ITEM_E) G 
                                    ON G.ID_NF_E = A.ID 
                                    AND G.ID_INSUMO =  B.CPROD_INT 
                                    AND G.N_ITEM_E = B.N_ITEM  
                                WHERE A.SERIE_B07 <> '99' 
                                AND F.CFOP IN ('1101', '2101') 
                                AND B.GERA_ESTOQUE = 'S' 
                                AND B.CPROD_INT NOT IN ('1001039', '1000901', '1000913', '1000913', '1000118') 
                                AND (NVL(B.QTD_NF_LANC,0) - NVL(G.QTD_BAIXADO,0)) >0)
                                ORDER BY PROD, EMISSAO, N_ITEM""";
                
                // Run only after an outgoing note was found, so both result sets sit on their
                // first row when the insert is filled.
                ResultSet rs_select_entrada = con.prepareStatement(select_entrada).executeQuery();
                // With no incoming item left, the else branch ends the loop even though outgoing
                // notes may still have weight.
                if(rs_select_entrada.next()){                   
                    
                    // The key comes from gerarId for this table on every pass.
                    ps_update.setInt(1, new Gerador_ID().gerarId("ENT_NFE_BAIXA_ESTOQUE"));
                    ps_update.setString(2, rs_select_entrada.getString("ID_NF"));
                    ps_update.setString(3, rs_select_entrada.getString("N_ITEM"));
                    ps_update.setString(4, rs_select_entrada.getString("CPROD_INT"));
                    
                    // baixa o menor valor entre o saldo da entrada e o saldo da nota de saída
                    if(rs_select_entrada.getDouble("QTD_SALDO") <=  rs_select_saida.getDouble("SALDO_NOTA")){
                        // Example: entry balance 300 and note balance 120 writes 120, so the note
                        // leaves the next pass while the same entry returns with 180. The
                        // comparison uses doubles, but the bound value is the exact BigDecimal.
                        ps_update.setBigDecimal(5, rs_select_entrada.getBigDecimal("QTD_SALDO"));  
                    }else{
                        ps_update.setBigDecimal(5, rs_select_saida.getBigDecimal("SALDO_NOTA"));  
                    }
                    
                    // The write-off is dated with the outgoing note's emission date, not the run
                    // date.
                    ps_update.setDate(6, rs_select_saida.getDate("EMISSAO"));
                    // HORA is left as an empty string, and N_ITEM_S below is fixed at "0", so only
                    // the outgoing note is linked, not an item of it.
                    ps_update.setString(7, "");
                    ps_update.setString(8, rs_select_saida.getString("ID")); 
                    ps_update.setString(9, "0");
                    ps_update.execute();
                    
                    // One console line per insert gives a trace of which outgoing note was matched
                    // to which incoming note.
                    System.out.println("Bx NF_S "+rs_select_saida.getString("NOTA")+"  -  NF_E "+rs_select_entrada.getString("ID_NF"));
                    
                } else break;
                
                // Closing both statements frees their cursors before the next pass prepares the
                // queries again.
                rs_select_entrada.getStatement().close();
                rs_select_saida.getStatement().close();
                
            }
                                         
        }catch (SQLException ex) {
            Logger.getLogger(Teste_baixa_estoque_contabil.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
}
