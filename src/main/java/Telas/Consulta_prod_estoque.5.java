package Telas;

import Conexao.Conexao_2;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Consulta_prod_estoque extends JDialog {

    private JComboBox<String> cb_cor;
    private JComboBox<String> cb_ref;
    private JLabel l_qtdBaixa;
    private JLabel l_qtdEstoqueBaixa;
    private JLabel l_saldoBaixa;
    private JTextField tf_idCor;
    private JTextField tf_idRef;
    /**
     * Slot N of tf_tamBaixa, tf_qtdEst, tf_qtdBaixar and tf_qtdSaldo all refer to the same size,
     * result column N of the per-size query. There are only 20 slots, so sizes beyond the
     * twentieth are not shown.
     */
    private static JTextField tf_qtdBaixar1;
    private JTextField tf_qtdBaixar10;
    private JTextField tf_qtdBaixar11;
    private JTextField tf_qtdBaixar12;
    private JTextField tf_qtdBaixar13;
    private JTextField tf_qtdBaixar14;
    private JTextField tf_qtdBaixar15;
    private JTextField tf_qtdBaixar16;
    private JTextField tf_qtdBaixar17;
    private JTextField tf_qtdBaixar18;
    private JTextField tf_qtdBaixar19;
    private JTextField tf_qtdBaixar2;
    private JTextField tf_qtdBaixar20;
    private JTextField tf_qtdBaixar3;
    private JTextField tf_qtdBaixar4;
    private JTextField tf_qtdBaixar5;
    private JTextField tf_qtdBaixar6;
    private JTextField tf_qtdBaixar7;
    private JTextField tf_qtdBaixar8;
    private JTextField tf_qtdBaixar9;
    private JTextField tf_qtdEst1;
    private JTextField tf_qtdEst10;
    private JTextField tf_qtdEst11;
    private JTextField tf_qtdEst12;
    private JTextField tf_qtdEst13;
    private JTextField tf_qtdEst14;
    private JTextField tf_qtdEst15;
    private JTextField tf_qtdEst16;
    private JTextField tf_qtdEst17;
    private JTextField tf_qtdEst18;
    private JTextField tf_qtdEst19;
    private JTextField tf_qtdEst2;
    private JTextField tf_qtdEst20;
    private JTextField tf_qtdEst3;
    private JTextField tf_qtdEst4;
    private JTextField tf_qtdEst5;
    private JTextField tf_qtdEst6;
    private JTextField tf_qtdEst7;
    private JTextField tf_qtdEst8;
    private JTextField tf_qtdEst9;
    private JTextField tf_qtdSaldo1;
    private JTextField tf_qtdSaldo10;
    private JTextField tf_qtdSaldo11;
    private JTextField tf_qtdSaldo12;
    private JTextField tf_qtdSaldo13;
    private JTextField tf_qtdSaldo14;
    private JTextField tf_qtdSaldo15;
    private JTextField tf_qtdSaldo16;
    private JTextField tf_qtdSaldo17;
    private JTextField tf_qtdSaldo18;
    private JTextField tf_qtdSaldo19;
    private JTextField tf_qtdSaldo2;
    private JTextField tf_qtdSaldo20;
    private JTextField tf_qtdSaldo3;
    private JTextField tf_qtdSaldo4;
    private JTextField tf_qtdSaldo5;
    private JTextField tf_qtdSaldo6;
    private JTextField tf_qtdSaldo7;
    private JTextField tf_qtdSaldo8;
    private JTextField tf_qtdSaldo9;
    private JTextField tf_tamBaixa1;
    private JTextField tf_tamBaixa10;
    private JTextField tf_tamBaixa11;
    private JTextField tf_tamBaixa12;
    private JTextField tf_tamBaixa13;
    private JTextField tf_tamBaixa14;
    private JTextField tf_tamBaixa15;
    private JTextField tf_tamBaixa16;
    private JTextField tf_tamBaixa17;
    private JTextField tf_tamBaixa18;
    private JTextField tf_tamBaixa19;
    private JTextField tf_tamBaixa2;
    private JTextField tf_tamBaixa20;
    private JTextField tf_tamBaixa3;
    private JTextField tf_tamBaixa4;
    private JTextField tf_tamBaixa5;
    private JTextField tf_tamBaixa6;
    private JTextField tf_tamBaixa7;
    private JTextField tf_tamBaixa8;
    private JTextField tf_tamBaixa9;

    /**
     * This sets tf_idCor to the id of the selected color for the reference in tf_idRef, or clears
     * it when no match is found.
     */
    private void atualizarIdCores_BAIXA(){
        // An empty color list clears the id without touching the database.
        if (cb_cor.getItemCount() != 0) {
            try (Connection con = new Conexao_2().conectar()) {
                String select = "SELECT * FROM PRODUTOS_CORES "
                            + "WHERE COR = ? "
                                + "AND ID_PRODUTO = ?";
                PreparedStatement pst_select = con.prepareStatement(select);
                pst_select.setString(1, String.valueOf(cb_cor.getSelectedItem()));
                pst_select.setString(2, tf_idRef.getText());
                try (ResultSet rs_select = pst_select.executeQuery()) {
                    // Only the first matching row is used. With no ORDER BY, which row comes first
                    // among duplicates is not fixed.
                    if (rs_select.next()) {
                        tf_idCor.setText(rs_select.getString("ID"));
                    } else {
                        tf_idCor.setText("");
                    }
                    // Closing the statement also closes its result set. The PreparedStatement is
                    // not in a try-with-resources, so it is released here.
                    rs_select.getStatement().close();
                }
                // The try-with-resources closes con again; calling Connection.close on a closed
                // connection has no effect.
                con.close();
            } catch (SQLException ex) {
                // On failure the error is logged and shown, and tf_idCor keeps its previous value.
                Logger.getLogger(Cadastro_pedido.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        } else {
            tf_idCor.setText("");
        }
    }

    /**
     * This method reads tf_idCor as atualizarIdCores_BAIXA left it. If that field still holds an
     * earlier color's id, the stock shown belongs to that color.
     */
    private void preencher_estoqueAtual() {
        // Nothing is queried or changed when there are no references or the reference id is empty.
        if (!(cb_ref.getItemCount()<=0 || tf_idRef.getText().isEmpty()) ) {   
            try (Connection con = new Conexao_2().conectar()) {
                // The inner ORDER BY SEQUENCIA does not decide the final order; the outer ORDER BY
                // TAM does. The outer DISTINCT also merges a size that appears with several
                // SEQUENCIA values into one.
                String select_tamanho = "SELECT DISTINCT TAM FROM ("
                                + "SELECT DISTINCT TAM, SEQUENCIA FROM ESTOQUE_ACABADO "
                                    + "WHERE ID_REF = ? "
                                    + "ORDER BY SEQUENCIA"
                                + ") ORDER BY TAM";
                PreparedStatement pst_select_tamanho = con.prepareStatement(select_tamanho);
                pst_select_tamanho.setString(1, tf_idRef.getText());
                try (ResultSet rs_select_tamanho = pst_select_tamanho.executeQuery()) {
                    String sum_tamanho = "";
                    String case_qtd = "";
                    List<String> tamanhos = new ArrayList<>();

                    while (rs_select_tamanho.next()) {
                        // String.valueOf turns a NULL TAM into the text "null". That text is then
                        // used both as a column alias and as a parameter value.
                        String tam = String.valueOf(rs_select_tamanho.getString("TAM"));
                        // Each size becomes a double-quoted column alias, with embedded double
                        // quotes doubled, so sizes with spaces or symbols stay valid identifiers.
                        // For example, P gives "P" and 4"5 gives "4""5". The result column names
                        // are therefore the size texts.
                        String coluna = "\"" + tam.replace("\"", "\"\"") + "\"";
                        sum_tamanho += "SUM(" + coluna + ") " + coluna + ", \n";
                        case_qtd += "CASE WHEN TAM = ? THEN QTD ELSE 0 END AS " + coluna + ",     \n";
                        tamanhos.add(tam);
                    }
                    // This cuts the trailing ", \n" after the last entry. With sizes P and M, the
                    // result is SUM("P") "P", SUM("M") "M". At least one size row is required
                    // here. With none, lastIndexOf returns -1 and substring throws
                    // StringIndexOutOfBoundsException, which the SQLException handler does not
                    // catch.
                    sum_tamanho = sum_tamanho.substring(0, sum_tamanho.lastIndexOf(",")) + "\n";
                    case_qtd = case_qtd.substring(0, case_qtd.lastIndexOf(",")) + "\n";

                    // This produces one row with one column per size. Each inner CASE keeps QTD
                    // only on rows of its own size, and the outer SUM totals that size for the
                    // reference and color.
                    String select = 
                        "SELECT \n"
                            + sum_tamanho +
                        "FROM ( SELECT  \n"
                                + case_qtd +
                                "FROM ESTOQUE_ACABADO \n"
                                + "WHERE ID_REF = ? \n"
                                + "AND ID_COR = ?"
                            + ")";
                    PreparedStatement pst_select = con.prepareStatement(select);
                    // The parameters follow the order of the ? marks in the SQL text: one per size
                    // in the CASE list, then ID_REF, then ID_COR. With 3 sizes, the sizes take 1
                    // to 3, the reference takes 4 and the color takes 5. tamanhos is filled in the
                    // same loop as case_qtd, which keeps the two lists aligned.
                    int indice = 1;
                    for (String tam : tamanhos) {
                        pst_select.setString(indice++, tam);
                    }
                    pst_select.setString(indice++, tf_idRef.getText());
                    pst_select.setString(indice, tf_idCor.getText());
                    
                    try (ResultSet rs_select = pst_select.executeQuery()) {
                        int colunas = 0;
                        // SUM without GROUP BY returns exactly one row, so this branch runs
                        // whenever the query succeeds. If the color has no stock rows, every SUM
                        // is NULL.
                        if (rs_select.next()) {
                            colunas = rs_select.getMetaData().getColumnCount();

                            // A slot's heading is the column name, which is the quoted size alias
                            // built above.
                            tf_tamBaixa1.setText(colunas >= 1 ? rs_select.getMetaData().getColumnName(1) : "");
                            tf_tamBaixa2.setText(colunas >= 2 ? rs_select.getMetaData().getColumnName(2) : "");
                            tf_tamBaixa3.setText(colunas >= 3 ? rs_select.getMetaData().getColumnName(3) : "");
                            tf_tamBaixa4.setText(colunas >= 4 ? rs_select.getMetaData().getColumnName(4) : "");
                            tf_tamBaixa5.setText(colunas >= 5 ? rs_select.getMetaData().getColumnName(5) : "");
                            tf_tamBaixa6.setText(colunas >= 6 ? rs_select.getMetaData().getColumnName(6) : "");
                            tf_tamBaixa7.setText(colunas >= 7 ? rs_select.getMetaData().getColumnName(7) : "");
                            tf_tamBaixa8.setText(colunas >= 8 ? rs_select.getMetaData().getColumnName(8) : "");
                            tf_tamBaixa9.setText(colunas >= 9 ? rs_select.getMetaData().getColumnName(9) : "");
                            tf_tamBaixa10.setText(colunas >= 10 ? rs_select.getMetaData().getColumnName(10) : "");
                            tf_tamBaixa11.setText(colunas >= 11 ? rs_select.getMetaData().getColumnName(11) : "");
                            tf_tamBaixa12.setText(colunas >= 12 ? rs_select.getMetaData().getColumnName(12) : "");
                            tf_tamBaixa13.setText(colunas >= 13 ? rs_select.getMetaData().getColumnName(13) : "");
                            tf_tamBaixa14.setText(colunas >= 14 ? rs_select.getMetaData().getColumnName(14) : "");
                            tf_tamBaixa15.setText(colunas >= 15 ? rs_select.getMetaData().getColumnName(15) : "");
                            tf_tamBaixa16.setText(colunas >= 16 ? rs_select.getMetaData().getColumnName(16) : "");
                            tf_tamBaixa17.setText(colunas >= 17 ? rs_select.getMetaData().getColumnName(17) : "");
                            tf_tamBaixa18.setText(colunas >= 18 ? rs_select.getMetaData().getColumnName(18) : "");
                            tf_tamBaixa19.setText(colunas >= 19 ? rs_select.getMetaData().getColumnName(19) : "");
                            tf_tamBaixa20.setText(colunas >= 20 ? rs_select.getMetaData().getColumnName(20) : "");

                            // getString returns null for a NULL sum, and setText(null) clears the
                            // field, so sizes without stock show empty rather than "0". The "0"
                            // default applies only to slots past the column count.
                            tf_qtdEst1.setText(colunas >= 1 ? rs_select.getString(1) : "0");
                            tf_qtdEst2.setText(colunas >= 2 ? rs_select.getString(2) : "0");
                            tf_qtdEst3.setText(colunas >= 3 ? rs_select.getString(3) : "0");
                            tf_qtdEst4.setText(colunas >= 4 ? rs_select.getString(4) : "0");
                            tf_qtdEst5.setText(colunas >= 5 ? rs_select.getString(5) : "0");
                            tf_qtdEst6.setText(colunas >= 6 ? rs_select.getString(6) : "0");
                            tf_qtdEst7.setText(colunas >= 7 ? rs_select.getString(7) : "0");
                            tf_qtdEst8.setText(colunas >= 8 ? rs_select.getString(8) : "0");
                            tf_qtdEst9.setText(colunas >= 9 ? rs_select.getString(9) : "0");
                            tf_qtdEst10.setText(colunas >= 10 ? rs_select.getString(10) : "0");
                            tf_qtdEst11.setText(colunas >= 11 ? rs_select.getString(11) : "0");
                            tf_qtdEst12.setText(colunas >= 12 ? rs_select.getString(12) : "0");
                            tf_qtdEst13.setText(colunas >= 13 ? rs_select.getString(13) : "0");
                            tf_qtdEst14.setText(colunas >= 14 ? rs_select.getString(14) : "0");
                            tf_qtdEst15.setText(colunas >= 15 ? rs_select.getString(15) : "0");
                            tf_qtdEst16.setText(colunas >= 16 ? rs_select.getString(16) : "0");
                            tf_qtdEst17.setText(colunas >= 17 ? rs_select.getString(17) : "0");
                            tf_qtdEst18.setText(colunas >= 18 ? rs_select.getString(18) : "0");
                            tf_qtdEst19.setText(colunas >= 19 ? rs_select.getString(19) : "0");
                            tf_qtdEst20.setText(colunas >= 20 ? rs_select.getString(20) : "0");

                            // The tf_qtdSaldo row starts as a copy of the tf_qtdEst row, using the
                            // same column for each slot.
                            tf_qtdSaldo1.setText(colunas >= 1 ? rs_select.getString(1) : "0");
                            tf_qtdSaldo2.setText(colunas >= 2 ? rs_select.getString(2) : "0");
                            tf_qtdSaldo3.setText(colunas >= 3 ? rs_select.getString(3) : "0");
                            tf_qtdSaldo4.setText(colunas >= 4 ? rs_select.getString(4) : "0");
                            tf_qtdSaldo5.setText(colunas >= 5 ? rs_select.getString(5) : "0");
                            tf_qtdSaldo6.setText(colunas >= 6 ? rs_select.getString(6) : "0");
                            tf_qtdSaldo7.setText(colunas >= 7 ? rs_select.getString(7) : "0");
                            tf_qtdSaldo8.setText(colunas >= 8 ? rs_select.getString(8) : "0");
                            tf_qtdSaldo9.setText(colunas >= 9 ? rs_select.getString(9) : "0");
                            tf_qtdSaldo10.setText(colunas >= 10 ? rs_select.getString(10) : "0");
                            tf_qtdSaldo11.setText(colunas >= 11 ? rs_select.getString(11) : "0");
                            tf_qtdSaldo12.setText(colunas >= 12 ? rs_select.getString(12) : "0");
                            tf_qtdSaldo13.setText(colunas >= 13 ? rs_select.getString(13) : "0");
                            tf_qtdSaldo14.setText(colunas >= 14 ? rs_select.getString(14) : "0");
                            tf_qtdSaldo15.setText(colunas >= 15 ? rs_select.getString(15) : "0");
                            tf_qtdSaldo16.setText(colunas >= 16 ? rs_select.getString(16) : "0");
                            tf_qtdSaldo17.setText(colunas >= 17 ? rs_select.getString(17) : "0");
                            tf_qtdSaldo18.setText(colunas >= 18 ? rs_select.getString(18) : "0");
                            tf_qtdSaldo19.setText(colunas >= 19 ? rs_select.getString(19) : "0");
                            tf_qtdSaldo20.setText(colunas >= 20 ? rs_select.getString(20) : "0");
//deixar invisíveis os componentes que não serão usados
                            tf_tamBaixa1.setVisible(colunas >= 1);
                            tf_tamBaixa2.setVisible(colunas >= 2);
                            tf_tamBaixa3.setVisible(colunas >= 3);
                            tf_tamBaixa4.setVisible(colunas >= 4);
                            tf_tamBaixa5.setVisible(colunas >= 5);
                            tf_tamBaixa6.setVisible(colunas >= 6);
                            tf_tamBaixa7.setVisible(colunas >= 7);
                            tf_tamBaixa8.setVisible(colunas >= 8);
                            tf_tamBaixa9.setVisible(colunas >= 9);
                            tf_tamBaixa10.setVisible(colunas >= 10);
                            tf_tamBaixa11.setVisible(colunas >= 11);
                            tf_tamBaixa12.setVisible(colunas >= 12);
                            tf_tamBaixa13.setVisible(colunas >= 13);
                            tf_tamBaixa14.setVisible(colunas >= 14);
                            tf_tamBaixa15.setVisible(colunas >= 15);
                            tf_tamBaixa16.setVisible(colunas >= 16);
                            tf_tamBaixa17.setVisible(colunas >= 17);
                            tf_tamBaixa18.setVisible(colunas >= 18);
                            tf_tamBaixa19.setVisible(colunas >= 19);
                            tf_tamBaixa20.setVisible(colunas >= 20);

                            tf_qtdEst1.setVisible(colunas >= 1);
                            tf_qtdEst2.setVisible(colunas >= 2);
                            tf_qtdEst3.setVisible(colunas >= 3);
                            tf_qtdEst4.setVisible(colunas >= 4);
                            tf_qtdEst5.setVisible(colunas >= 5);
                            tf_qtdEst6.setVisible(colunas >= 6);
                            tf_qtdEst7.setVisible(colunas >= 7);
                            tf_qtdEst8.setVisible(colunas >= 8);
                            tf_qtdEst9.setVisible(colunas >= 9);
                            tf_qtdEst10.setVisible(colunas >= 10);
                            tf_qtdEst11.setVisible(colunas >= 11);
                            tf_qtdEst12.setVisible(colunas >= 12);
                            tf_qtdEst13.setVisible(colunas >= 13);
                            tf_qtdEst14.setVisible(colunas >= 14);
                            tf_qtdEst15.setVisible(colunas >= 15);
                            tf_qtdEst16.setVisible(colunas >= 16);
                            tf_qtdEst17.setVisible(colunas >= 17);
                            tf_qtdEst18.setVisible(colunas >= 18);
                            tf_qtdEst19.setVisible(colunas >= 19);
                            tf_qtdEst20.setVisible(colunas >= 20);

                            // Only visibility changes here; text already typed into these fields
                            // is kept.
                            tf_qtdBaixar1.setVisible(colunas >= 1);
                            tf_qtdBaixar2.setVisible(colunas >= 2);
                            tf_qtdBaixar3.setVisible(colunas >= 3);
                            tf_qtdBaixar4.setVisible(colunas >= 4);
                            tf_qtdBaixar5.setVisible(colunas >= 5);
                            tf_qtdBaixar6.setVisible(colunas >= 6);
                            tf_qtdBaixar7.setVisible(colunas >= 7);
                            tf_qtdBaixar8.setVisible(colunas >= 8);
                            tf_qtdBaixar9.setVisible(colunas >= 9);
                            tf_qtdBaixar10.setVisible(colunas >= 10);
                            tf_qtdBaixar11.setVisible(colunas >= 11);
                            tf_qtdBaixar12.setVisible(colunas >= 12);
                            tf_qtdBaixar13.setVisible(colunas >= 13);
                            tf_qtdBaixar14.setVisible(colunas >= 14);
                            tf_qtdBaixar15.setVisible(colunas >= 15);
                            tf_qtdBaixar16.setVisible(colunas >= 16);
                            tf_qtdBaixar17.setVisible(colunas >= 17);
                            tf_qtdBaixar18.setVisible(colunas >= 18);
                            tf_qtdBaixar19.setVisible(colunas >= 19);
                            tf_qtdBaixar20.setVisible(colunas >= 20);

                            tf_qtdSaldo1.setVisible(colunas >= 1);
                            tf_qtdSaldo2.setVisible(colunas >= 2);
                            tf_qtdSaldo3.setVisible(colunas >= 3);
                            tf_qtdSaldo4.setVisible(colunas >= 4);
                            tf_qtdSaldo5.setVisible(colunas >= 5);
                            tf_qtdSaldo6.setVisible(colunas >= 6);
                            tf_qtdSaldo7.setVisible(colunas >= 7);
                            tf_qtdSaldo8.setVisible(colunas >= 8);
                            tf_qtdSaldo9.setVisible(colunas >= 9);
                            tf_qtdSaldo10.setVisible(colunas >= 10);
                            tf_qtdSaldo11.setVisible(colunas >= 11);
                            tf_qtdSaldo12.setVisible(colunas >= 12);
                            tf_qtdSaldo13.setVisible(colunas >= 13);
                            tf_qtdSaldo14.setVisible(colunas >= 14);
                            tf_qtdSaldo15.setVisible(colunas >= 15);
                            tf_qtdSaldo16.setVisible(colunas >= 16);
                            tf_qtdSaldo17.setVisible(colunas >= 17);
                            tf_qtdSaldo18.setVisible(colunas >= 18);
                            tf_qtdSaldo19.setVisible(colunas >= 19);
                            tf_qtdSaldo20.setVisible(colunas >= 20);
                        }
                    }
                }

                // This is the total across all sizes for the same reference and color, kept
                // separate from the per-size row.
                String select = 
                    "SELECT  \n"
                        + "SUM(QTD) AS QTD\n"
                        + "FROM ESTOQUE_ACABADO \n"
                        + "WHERE ID_REF = ? \n"
                        + "AND ID_COR = ?";
                PreparedStatement pst_select = con.prepareStatement(select);
                pst_select.setString(1, tf_idRef.getText());
                pst_select.setString(2, tf_idCor.getText());
                try (ResultSet rs_select = pst_select.executeQuery()) {
                    if (rs_select.next()) {
                        // Unlike the per-size fields, a NULL total is shown as "0".
                        l_qtdEstoqueBaixa.setText(rs_select.getString("QTD") == null ? "0" : rs_select.getString("QTD"));
                        // Opening the totals resets the entered quantity to 0, so the balance
                        // starts equal to the stock.
                        l_qtdBaixa.setText("0");
                        l_saldoBaixa.setText(rs_select.getString("QTD") == null ? "0" : rs_select.getString("QTD"));
                    }
                    // This releases the totals statement, which is not in a try-with-resources.
                    rs_select.getStatement().close();
                }
            } catch (SQLException ex) {
                // Fields already filled before the failure keep their new values; the rest keep
                // their old ones.
                Logger.getLogger(Cadastro_pedido.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        }
    }
}
