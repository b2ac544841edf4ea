/*
 * Applies CFOP rules to incoming NF-e items. For every note in ENT_NFE_IDENTIF still flagged
 * PARAMETRIZADO = 'N', it loads the note's pending items and joins them through INSUMOS and
 * INSUMOS_GRUPO to the PARAMETROS_CFOP rule matching the product group description and the item's
 * CFOP. Each item that has a rule gets an UPDATE that replaces its CFOP and tax codes, zeroes
 * disabled tax bases, sets GERA_ESTOQUE and marks the item done. The note is marked 'S' only when
 * every pending item found a rule; otherwise it stays 'N' and is processed again on the next call.
 */
package Jalvivel;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Parametrizacao_NFe_entrada {

    /**
     * Opens one connection and runs every read and update through it, note by note in ID order.
     */
    public void ParametrizarMarcacao() {
        String selectNota, selectItens, update;
        try (Connection con = new Conexao_2().conectar()) {
            selectNota = "SELECT * FROM ENT_NFE_IDENTIF WHERE PARAMETRIZADO = 'N' ORDER BY ID";
            ResultSet rs_selectNota = con.prepareStatement(selectNota).executeQuery();
            while(rs_selectNota.next()){
                // The left joins keep items that have no product, group or rule; for those, the
                // PARAMETROS_CFOP columns come back null, which the CFOP_PARAM_NF check detects.
                // Items already marked 'S' are left out, so a rerun only touches items that lacked
                // a rule before.
                selectItens = "SELECT \n" +
                              "    A.ID AS ID_NOTA, A.N_ITEM AS ITEM, B.ID AS ID_INSUMO, \n" +
                              "    B.DESCRICAO AS DESC_INSUMO,  C.DESCRICAO AS GRUPO,\n" +
                              "    A.CFOP AS CFOP_NOTA, D.CFOP AS CFOP_PARAM_NF, \n" +
                              "    D.CST_ICMS, D.CSOSN, D.CST_PIS, D.CST_COFINS, D.CST_IPI, D.ENQ_IPI, \n" +
                              "    D.BC_ICMS, D.BC_IPI, D.BC_PIS, D.BC_COFINS, D.ESTOQUE_NFE, A.PARAMETRIZADO\n" +
                              "FROM ENT_NFE_PROD A \n" +
                              "LEFT OUTER JOIN INSUMOS B \n" +
                              "    ON A.CPROD_INT = B.ID \n" +
                              "LEFT OUTER JOIN INSUMOS_GRUPO C \n" +
                              "    ON B.ID_GRUPO = C.ID \n" +
                              "LEFT OUTER JOIN PARAMETROS_CFOP D \n" +
                              "    ON D.TIPO_PROD = C.DESCRICAO \n" +
                              "    AND A.CFOP = D.CFOP_NF \n" +
                              "WHERE A.ID IS NOT NULL \n" +
                              "AND A.ID = '" + rs_selectNota.getString("ID") + "' \n" +
                              "AND A.PARAMETRIZADO = 'N' \n" +
                              "ORDER BY A.ID, A.N_ITEM";
                ResultSet rs_select = con.prepareStatement(selectItens).executeQuery();
                // Starts true, so a note with no pending items is still marked 'S'.
                boolean parametrizado = true;
                while(rs_select.next()){
                    update = "";
                    if (rs_select.getString("CFOP_PARAM_NF") != null) {
                        update += " CFOP = '" + rs_select.getString("CFOP_PARAM_NF") + "', ";

                        // A "-" in one of the rule's CST columns keeps the item's current code.
                        if(!rs_select.getString("CST_ICMS").equals("-")){
                            update += " CST_ICMS = '" + rs_select.getString("CST_ICMS") + "', ";
                        }
                        if(!rs_select.getString("CSOSN").equals("-")){
                            update += " CST_CSOSN = '" + rs_select.getString("CSOSN") + "', ";
                        }
                        // Any value other than "S" zeroes the base, rate and amount together:
                        // BC_ICMS = 'N' yields BC_ICMS = 0, ALIQ_ICMS = 0, VR_ICMS = 0.
                        if(!rs_select.getString("BC_ICMS").equals("S")){
                            update += " BC_ICMS = 0, ALIQ_ICMS = 0, VR_ICMS = 0, ";
                        }
                        if(!rs_select.getString("CST_IPI").equals("-")){
                            update += " CST_IPI = '" + rs_select.getString("CST_IPI") + "', ";
                        }
                        if(rs_select.getString("ENQ_IPI") != null){
                            update += " ENQ_IPI = '" + rs_select.getString("ENQ_IPI") + "', ";
                        }
                        if(!rs_select.getString("BC_IPI").equals("S")){
                            update += " BC_IPI = 0, ALIQ_IPI = 0, VR_IPI = 0, ";
                        }
                        if(!rs_select.getString("CST_PIS").equals("-")){
                            update += " CST_PIS = '" + rs_select.getString("CST_PIS") + "', ";
                        }
                        if(!rs_select.getString("BC_PIS").equals("S")){
                            update += " BC_PIS = 0, ALIQ_PIS = 0, VR_PIS = 0, ";
                        }
                        if(!rs_select.getString("CST_COFINS").equals("-")){
                            update += " CST_COFINS = '" + rs_select.getString("CST_COFINS") + "', ";
                        }
                        if(!rs_select.getString("BC_COFINS").equals("S")){
                            update += " BC_COFINS = 0, ALIQ_COFINS = 0, VR_COFINS = 0, ";
                        }
                        System.out.println(rs_select.getString("ESTOQUE_NFE"));
                        // GERA_ESTOQUE is always written, and it is 'S' only when the rule's
                        // ESTOQUE_NFE is "S".
                        if(rs_select.getString("ESTOQUE_NFE").equals("S")){
                            update += " GERA_ESTOQUE = 'S', "; 
                        } else {
                            update += " GERA_ESTOQUE = 'N', "; 
                        }
                        
                        if(update.contains(", ")){
                            // Every fragment ends in ", ", so appending PARAMETRIZADO = 'S' closes
                            // the SET list without a trailing comma, as in "SET  CFOP = 'x',
                            // GERA_ESTOQUE = 'N',  PARAMETRIZADO = 'S' WHERE ...".
                            update = "UPDATE ENT_NFE_PROD SET "+ update + " PARAMETRIZADO = 'S' WHERE ID = '"+ rs_select.getString("ID_NOTA") + "' AND N_ITEM = '" + rs_select.getString("ITEM") + "'";
                            PreparedStatement ps_update = con.prepareStatement(update);
                            ps_update.execute();
                            ps_update.close();
                        } else {
                            parametrizado = false;
                        }
                    } else {
                        // This item has no matching rule, so the note cannot be marked done.
                        parametrizado = false;
                    }
                }
                // Written for every note, so a note keeps 'N' while any of its items lacks a rule.
                PreparedStatement ps_update = con.prepareStatement("UPDATE ENT_NFE_IDENTIF SET PARAMETRIZADO = '"+ (parametrizado ? "S" : "N") +"' WHERE ID = '"+ rs_selectNota.getString("ID") +"'");
                ps_update.execute();
                ps_update.close();

                rs_select.getStatement().close();
            }
            con.close();
            
        } catch (SQLException ex) {
            // An exception stops the loop at the current note; updates already executed are not
            // rolled back here.
            Logger.getLogger(Parametrizacao_NFe_entrada.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
