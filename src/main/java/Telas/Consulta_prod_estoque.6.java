package Telas;

import Conexao.Conexao_2;

import Bramevel.EstoqueAcabado_movimentacao;
import Util.tratamento_datas;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Consulta_prod_estoque extends JDialog {
    
    /**
     * Fills the stock table for the reference and optional color in the fields. It shows one row
     * per stock record with its quantities spread across the size columns.
     */
    private void preencherTabela_lancamentos(JTextField campo_IdRef, JTextField campo_IdCor) {
        
        try (Connection con = new Conexao_2().conectar()) {
            
            String select;
            
            // These are the grades of every stock record of the reference, so the header covers
            // all size sets the reference was ever stocked in.
            select = "SELECT * FROM GRADE WHERE ID IN (\n"
                    + "SELECT DISTINCT ID_GRADE \n"
                    + "FROM ESTOQUE_ACABADO \n"
                    + "WHERE ID_REF = ?) ";
            
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, campo_IdRef.getText());
            
            try ( ResultSet rs_select = ps_select.executeQuery()) {
                // Colunas 0-5 e 7 têm cabeçalho fixo; 6 e 8-27 acumulam as grades encontradas
                String grade [] = new String[31];
                grade[0] = "<html><b><center>   ID     </center></b><html>";
                grade[1] = "<html><b><center>   DATA_ESTOQUE     </center></b><html>";
                grade[2] = "<html><b><center>   ID_REF     </center></b><html>";
                grade[3] = "<html><b><center>   REFERENCIA </center></b><html>";
                grade[4] = "<html><b><center>   ID_COR     </center></b><html>";
                grade[5] = "<html><b><center>   COR        </center></b><html>";
                grade[7] = "<html><b><center>   QTD        </center></b><html>";
                
                // Each header cell accumulates one line per grade, separated by <br>. If the
                // reference uses two grades, column 6 shows both grade IDs and each size column
                // shows both size names stacked.
                grade[6] = "<html><b>";
                for (int i = 8; i <= 27; i++) {
                    grade [i] = "<html><b>";
                }
                while (rs_select.next()) {
                    // Column 6 lists the grade IDs, so a data row's ID_GRADE in column 6 tells
                    // which stacked size line its quantities belong to.
                    grade[6] += "GRADE  " + rs_select.getString("ID") + "<br>";
                    grade[8] += rs_select.getString("TAM_01") + "<br>";
                    grade[9] += rs_select.getString("TAM_02") + "<br>";
                    grade[10] += rs_select.getString("TAM_03") + "<br>";
                    grade[11] += rs_select.getString("TAM_04") + "<br>";
                    grade[12] += rs_select.getString("TAM_05") + "<br>";
                    grade[13] += rs_select.getString("TAM_06") + "<br>";
                    grade[14] += rs_select.getString("TAM_07") + "<br>";
                    grade[15] += rs_select.getString("TAM_08") + "<br>";
                    grade[16] += rs_select.getString("TAM_09") + "<br>";
                    grade[17] += rs_select.getString("TAM_10") + "<br>";
                    grade[18] += rs_select.getString("TAM_11") + "<br>";
                    grade[19] += rs_select.getString("TAM_12") + "<br>";
                    grade[20] += rs_select.getString("TAM_13") + "<br>";
                    grade[21] += rs_select.getString("TAM_14") + "<br>";
                    grade[22] += rs_select.getString("TAM_15") + "<br>";
                    grade[23] += rs_select.getString("TAM_16") + "<br>";
                    grade[24] += rs_select.getString("TAM_17") + "<br>";
                    grade[25] += rs_select.getString("TAM_18") + "<br>";
                    grade[26] += rs_select.getString("TAM_19") + "<br>";
                    grade[27] += rs_select.getString("TAM_20") + "<br>";
                }
                rs_select.getStatement().close();
                grade[6] += "</b><html>";
                for (int i = 7; i <= 27; i++) {
                    grade [i] += "</b><html>";
                }
                
                // The model has 28 String columns: 0-7 fixed, 8-27 for up to 20 sizes.
                ArrayList tipoDados = new ArrayList();
                for (int i = 0; i <= 27; i++) {
                    tipoDados.add(String.class);
                }
                
                
                ArrayList colunas = new ArrayList();
                for (int i = 0; i <= 27; i++) {
                    // A NULL size from getString is concatenated as the text "null", so every
                    // "null" is stripped from the header text. A literal "null" inside a size name
                    // would be stripped too.
                    colunas.add(grade[i].replace("null", ""));
                }
                
                ArrayList colunasEditaveis = new ArrayList();

                for (int i = 0; i <= 27; i++) {
                    colunasEditaveis.add(false);
                }
                
                // All 28 columns are read-only.
                ModelFlex modelo = new ModelFlex(colunas, tipoDados, colunasEditaveis);
                String select_ref;
                
                // Each filter is added only when its field is non-empty. With both fields empty,
                // every stock record is listed.
                select_ref  = "SELECT \n"
                        + "    A.ID, A.DATA_ESTOQUE, A.ID_REF, B.REFERENCIA, A.ID_GRADE,\n"
                        + "    A.ID_COR, C.DESCRICAO AS COR, SUM(A.QTD) AS QTD_TOTAL\n"
                        + "FROM ESTOQUE_ACABADO A  \n"
                        + "LEFT OUTER JOIN PRODUTOS  B\n"
                        + "    ON A.ID_REF = B.ID\n"
                        + "LEFT OUTER JOIN TABELA_CORES C\n"
                        + "    ON  A.ID_COR = C.ID\n"
                        + "WHERE A.ID IS NOT NULL\n"
                        + ""+ (campo_IdRef.getText().isEmpty() ? "": "AND A.ID_REF = ?\n") +""
                        + ""+ (campo_IdCor.getText().isEmpty() ? "": "AND A.ID_COR = ?\n") +""
                        + "GROUP BY A.ID, A.DATA_ESTOQUE, A.ID_REF, B.REFERENCIA, A.ID_COR, C.DESCRICAO, A.ID_GRADE\n"
                        + "ORDER BY B.REFERENCIA, C.DESCRICAO, A.DATA_ESTOQUE";
                
                PreparedStatement ps_select_ref = con.prepareStatement(select_ref);
                // The placeholder index advances only for filters that were added. It must be set
                // in the same order as the clauses above, REF before COR.
                int param = 1;
                if (!campo_IdRef.getText().isEmpty()) {
                    ps_select_ref.setString(param++, campo_IdRef.getText());
                }
                if (!campo_IdCor.getText().isEmpty()) {
                    ps_select_ref.setString(param++, campo_IdCor.getText());
                }
                
                try ( ResultSet rs_select_ref = ps_select_ref.executeQuery() ) {
                    
                    while (rs_select_ref.next()) {
                        ArrayList dados = new ArrayList();
                        
                        dados.add(rs_select_ref.getString("ID"));
                        // The stock date is shown in Brazilian format.
                        dados.add(new tratamento_datas().dataAmericanoBrasileiro(rs_select_ref.getDate("DATA_ESTOQUE")));
                        dados.add(rs_select_ref.getString("ID_REF"));
                        dados.add(rs_select_ref.getString("REFERENCIA"));
                        dados.add(rs_select_ref.getString("ID_COR"));
                        dados.add(rs_select_ref.getString("COR"));
                        dados.add(rs_select_ref.getString("ID_GRADE"));
                        dados.add(rs_select_ref.getString("QTD_TOTAL"));
                        
                        // Quantities are appended to the row in TAM order, starting after column
                        // 7. They are placed by position, not matched to a size header, so a
                        // missing size shifts the later quantities one column to the left.
                        String select_grade = "SELECT * FROM ESTOQUE_ACABADO A\n"
                                + "WHERE ID IS NOT NULL \n"
                                + "AND ID =  ?\n"
                                + "AND ID_REF = ?\n"
                                + "AND ID_COR = ?\n"
                                + " ORDER BY TAM";
                        
                        PreparedStatement ps_select_grade = con.prepareStatement(select_grade);
                        ps_select_grade.setString(1, rs_select_ref.getString("ID"));
                        ps_select_grade.setString(2, rs_select_ref.getString("ID_REF"));
                        ps_select_grade.setString(3, rs_select_ref.getString("ID_COR"));
                        
                        try ( ResultSet rs_select_grade = ps_select_grade.executeQuery() ) {
                            
                            while (rs_select_grade.next()) {                            
                                dados.add(rs_select_grade.getString("QTD"));
                                
                            }
                            rs_select_grade.getStatement().close();
                        }
                        
                        // Pads the row to 28 cells so it matches the 28 model columns. Padding
                        // only adds cells; a row with more than 20 size records stays longer than
                        // 28.
                        for (int i = dados.size(); i <= 27; i++) {
                            dados.add("");
                        }
                        modelo.addRow(dados);
                    }
                    rs_select_ref.getStatement().close();
                }
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_pedido.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            
        }
    }
    private void atualizarReferencias_BAIXA() {
        try (Connection con = new Conexao_2().conectar()) {
            
            // Lists only references whose summed quantity across all stock movements is positive,
            // ordered by reference name.
            String select = "SELECT * FROM \n"
                    + "(SELECT DISTINCT ID_REF, B.REFERENCIA, SUM(QTD) AS QTD FROM ESTOQUE_ACABADO A\n"
                    + "LEFT OUTER JOIN PRODUTOS B\n"
                    + "    ON A.ID_REF = B.ID\n"
                    + "GROUP BY ID_REF, B.REFERENCIA)\n"
                    + "WHERE QTD >0\n"
                    + "ORDER BY REFERENCIA";
            
            try ( ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                
                cb_ref.removeAllItems();
                // A blank first entry allows the combo to show no reference selected.
                cb_ref.addItem("");
                while (rs_select.next()) {
                    cb_ref.addItem(rs_select.getString("REFERENCIA"));
                    
                }
                rs_select.getStatement().close();
            }
            
            
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(EstoqueAcabado_movimentacao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    int grade_baixa;
    private JComboBox<String> cb_ref;
    private void gravarItem (String id,JTextField tam,
            JTextField qtd, int item,String id_ref,String id_cor,String vr_unit,
            int n_item,String bx_estoque) throws SQLException {

        // Hidden size fields are skipped, so only the sizes of the current grade become order
        // items.
        if (tam.isVisible()) {
            try (Connection con = new Conexao_2().conectar()) {
                String insert = "INSERT INTO PEDIDOS_ITENS "
                        + "(ID_PED, ID_REF, ID_COR, ID_GRADE, VR_UNIT, TAM, QTD, ITEM, N_ITEM, BX_ESTOQUE) VALUES (?,?,?,?,?,?,?,?,?,?)";

                try (PreparedStatement ps_insert = con.prepareStatement(insert)) {

                    ps_insert.setString(1, id);
                    ps_insert.setString(2, id_ref);
                    ps_insert.setString(3, id_cor);
                    // ID_GRADE comes from the grade_baixa field, not from a parameter, so that
                    // field must be set before items are written.
                    ps_insert.setInt(4, this.grade_baixa);
                    ps_insert.setString(5, vr_unit);
                    ps_insert.setString(6, tam.getText());
                    // An empty quantity is stored as "0" rather than as an empty string.
                    ps_insert.setString(7, qtd.getText().isEmpty() ? "0" : qtd.getText());
                    ps_insert.setInt(8, item);
                    ps_insert.setInt(9, n_item);
                    ps_insert.setString(10, bx_estoque);
                    ps_insert.execute();
                }
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(Cadastro_pedido.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        }
    }
    
    /**
     * Writes one stock-out movement per visible size field, linked to the order and item number.
     */
    private void gravarItem_BAIXA (int id,JTextField id_ref,JTextField id_cor,JTextField tam,
            JTextField qtd, String data, int id_grade, int sequencia, String id_ped,String item) {

        // Only visible size fields are recorded, so sizes not shown for the current grade produce
        // no stock row.
        if (tam.isVisible()) {
            try (Connection con = new Conexao_2().conectar()) {
                String insert = "INSERT INTO ESTOQUE_ACABADO "
                        + "(ID, ID_REF, ID_COR, TAM, QTD, DATA_ESTOQUE, SEQUENCIA, ID_GRADE, ID_PED, N_ITEM, OBSERVACAO) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

                try (PreparedStatement ps_insert = con.prepareStatement(insert)) {

                    ps_insert.setInt(1, id);
                    ps_insert.setString(2, id_ref.getText());
                    ps_insert.setString(3, id_cor.getText());
                    ps_insert.setString(4, tam.getText());
                    // Baixa de estoque: a quantidade é gravada negativa
                    ps_insert.setInt(5, qtd.getText().isEmpty() ? 0 : Integer.parseInt(qtd.getText()) *-1);
                    ps_insert.setString(6, data);
                    ps_insert.setInt(7, sequencia);
                    ps_insert.setInt(8, id_grade);
                    ps_insert.setString(9, id_ped);
                    ps_insert.setString(10, item);
                    ps_insert.setString(11, "Baixa realizada através do pedido nº "+id_ped);
                    ps_insert.execute();
                }
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(Cadastro_pedido.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        }
    }
}
