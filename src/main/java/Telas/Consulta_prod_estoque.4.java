package Telas;

import Conexao.Conexao_2;

import Bramevel.EstoqueAcabado_movimentacao;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// Stock-withdrawal ("baixa") handling of the dialog: loading sizes and references from the
// database, filling the colour list, and totalling the quantities entered for each size.
public class Consulta_prod_estoque extends javax.swing.JDialog {
    /**
     * The format always has two decimal places, and the decimal mark comes from the default
     * locale.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    //METODOS DA ABA 'BAIXA DE ESTOQUE'

    int grade_baixa;

    /**
     * Blank fields count as zero. Any other text that is not an integer, including a single space,
     * throws NumberFormatException out of this method. If a balance field fails, the withdrawal
     * totals set above stay updated while l_saldoBaixa keeps its old value.
     */
    public void somaQtdEstoque_BAIXA() {

        int qtd = 0;

        qtd = tf_qtdBaixar1.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar1.getText()));
        qtd = tf_qtdBaixar2.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar2.getText()));
        qtd = tf_qtdBaixar3.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar3.getText()));
        qtd = tf_qtdBaixar4.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar4.getText()));
        qtd = tf_qtdBaixar5.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar5.getText()));
        qtd = tf_qtdBaixar6.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar6.getText()));
        qtd = tf_qtdBaixar7.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar7.getText()));
        qtd = tf_qtdBaixar8.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar8.getText()));
        qtd = tf_qtdBaixar9.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar9.getText()));
        qtd = tf_qtdBaixar10.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar10.getText()));
        qtd = tf_qtdBaixar11.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar11.getText()));
        qtd = tf_qtdBaixar12.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar12.getText()));
        qtd = tf_qtdBaixar13.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar13.getText()));
        qtd = tf_qtdBaixar14.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar14.getText()));
        qtd = tf_qtdBaixar15.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar15.getText()));
        qtd = tf_qtdBaixar16.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar16.getText()));
        qtd = tf_qtdBaixar17.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar17.getText()));
        qtd = tf_qtdBaixar18.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar18.getText()));
        qtd = tf_qtdBaixar19.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar19.getText()));
        qtd = tf_qtdBaixar20.getText().isEmpty() ? qtd + 0 : (qtd + Integer.parseInt(tf_qtdBaixar20.getText()));

        // The same withdrawal total is written both to the label and to tf_totalQtd, which
        // somarPares also writes.
        l_qtdBaixa.setText(String.valueOf(qtd));
        tf_totalQtd.setText(String.valueOf(qtd));

        // The counter is reused, so it must be reset here or the balance total would include the
        // withdrawals.
        qtd = 0;

        // Balance fields may hold negative numbers, and parseInt accepts a leading minus sign.
        qtd = tf_qtdSaldo1.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo1.getText());
        qtd = tf_qtdSaldo2.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo2.getText());
        qtd = tf_qtdSaldo3.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo3.getText());
        qtd = tf_qtdSaldo4.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo4.getText());
        qtd = tf_qtdSaldo5.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo5.getText());
        qtd = tf_qtdSaldo6.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo6.getText());
        qtd = tf_qtdSaldo7.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo7.getText());
        qtd = tf_qtdSaldo8.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo8.getText());
        qtd = tf_qtdSaldo9.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo9.getText());
        qtd = tf_qtdSaldo10.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo10.getText());
        qtd = tf_qtdSaldo11.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo11.getText());
        qtd = tf_qtdSaldo12.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo12.getText());
        qtd = tf_qtdSaldo13.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo13.getText());
        qtd = tf_qtdSaldo14.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo14.getText());
        qtd = tf_qtdSaldo15.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo15.getText());
        qtd = tf_qtdSaldo16.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo16.getText());
        qtd = tf_qtdSaldo17.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo17.getText());
        qtd = tf_qtdSaldo18.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo18.getText());
        qtd = tf_qtdSaldo19.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo19.getText());
        qtd = tf_qtdSaldo20.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo20.getText());

        l_saldoBaixa.setText(String.valueOf(qtd));
    }

    public int somarPares_baixa(JTextField fildEstoque, JTextField fildBaixar) throws NumberFormatException {
        int qtdEstoque = fildEstoque.getText().isEmpty() ? 0 : Integer.parseInt(fildEstoque.getText());
        // Every non-digit is removed before parsing, so "-5" and "5 pares" both count as 5 and the
        // amount to withdraw is never negative. The stock field is not filtered, so text there
        // throws NumberFormatException.
        int qtdBaixar = fildBaixar.getText().replaceAll("[^0-9]", "").isEmpty() ? 0 : Integer.parseInt(fildBaixar.getText().replaceAll("[^0-9]", ""));
        // This goes negative when the withdrawal exceeds stock. For example, stock "10" and
        // withdrawal "12" give -2.
        return qtdEstoque - qtdBaixar;
    }

    private void Gerar_grade_BAIXA() {

        // Each lookup opens its own connection, and the try-with-resources closes it. Failures are
        // logged and shown in a dialog rather than rethrown.
        try (Connection con = new Conexao_2().conectar()){
            String select = "";
            select = "SELECT * FROM PRODUTOS, GRADE\n"
                    + "WHERE PRODUTOS.ID_GRADE = GRADE.ID\n"
                    + "AND PRODUTOS.ID = ?";

            PreparedStatement ps_select = con.prepareStatement(select);
            // The product id is sent as text exactly as it appears in tf_idRef.
            ps_select.setString(1, tf_idRef.getText());
            ResultSet rs_select = ps_select.executeQuery();

            // Only the first row is used. When no product matches, the size fields keep their
            // previous contents.
            if (rs_select.next()) {
                // This stores the grade id of the product, which is the key that joins PRODUCTS to
                // GRADE.
                grade_baixa = rs_select.getInt("ID_GRADE");
                // A null size column clears the field, because JTextField treats null text as
                // empty.
                tf_tamBaixa1.setText(rs_select.getString("TAM_01"));
                tf_tamBaixa2.setText(rs_select.getString("TAM_02"));
                tf_tamBaixa3.setText(rs_select.getString("TAM_03"));
                tf_tamBaixa4.setText(rs_select.getString("TAM_04"));
                tf_tamBaixa5.setText(rs_select.getString("TAM_05"));
                tf_tamBaixa6.setText(rs_select.getString("TAM_06"));
                tf_tamBaixa7.setText(rs_select.getString("TAM_07"));
                tf_tamBaixa8.setText(rs_select.getString("TAM_08"));
                tf_tamBaixa9.setText(rs_select.getString("TAM_09"));
                tf_tamBaixa10.setText(rs_select.getString("TAM_10"));
                tf_tamBaixa11.setText(rs_select.getString("TAM_11"));
                tf_tamBaixa12.setText(rs_select.getString("TAM_12"));
                tf_tamBaixa13.setText(rs_select.getString("TAM_13"));
                tf_tamBaixa14.setText(rs_select.getString("TAM_14"));
                tf_tamBaixa15.setText(rs_select.getString("TAM_15"));
                tf_tamBaixa16.setText(rs_select.getString("TAM_16"));
                tf_tamBaixa17.setText(rs_select.getString("TAM_17"));
                tf_tamBaixa18.setText(rs_select.getString("TAM_18"));
                tf_tamBaixa19.setText(rs_select.getString("TAM_19"));
                tf_tamBaixa20.setText(rs_select.getString("TAM_20"));

                tf_qtdEst1.setText("");

                // The quantity and balance fields for size 1 are shown only when TAM_01 is not
                // null.
                tf_qtdBaixar1.setVisible(rs_select.getString("TAM_01") != null ? true : false);
                tf_qtdSaldo1.setVisible(rs_select.getString("TAM_01") != null ? true : false);
            }
        } catch (SQLException ex) {
            Logger.getLogger(EstoqueAcabado_movimentacao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void atualizarIdReferencias_BAIXA() {
        String select;

        try (Connection con = new Conexao_2().conectar()){
            select = "SELECT * FROM PRODUTOS WHERE REFERENCIA = ?";
            PreparedStatement ps_select = con.prepareStatement(select);
            // With nothing selected, String.valueOf yields the text "null", and that text is used
            // as the reference.
            ps_select.setString(1, String.valueOf(cb_ref.getSelectedItem()));
            try (java.sql.ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    tf_idRef.setText(rs_select.getString("ID"));
                    grade_baixa = rs_select.getInt("ID");
                } else {
                    tf_idRef.setText("");
                    grade_baixa = 0;
                }
                // The prepared statement is not a try resource, so it is closed here through its
                // result set.
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_pedido.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void atualizarCores_BAIXA() {
        String select;

        try (Connection con = new Conexao_2().conectar()){
            // The list is cleared before the query runs, so an SQL error leaves it empty.
            cb_cor.removeAllItems();
            // Stock rows whose colour id has no match in TABELA_CORES are grouped under a null
            // description. QTD is totalled per colour, but only the colour name is read below.
            select = "SELECT DISTINCT B.DESCRICAO AS COR, SUM(QTD) AS QTD FROM ESTOQUE_ACABADO A \n"
                    + "LEFT OUTER JOIN TABELA_CORES B\n"
                    + "    ON A.ID_COR = B.ID\n"
                    + "WHERE ID_REF = ?\n"
                    + "GROUP BY B.DESCRICAO\n"
                    + "ORDER BY COR";

            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, tf_idRef.getText());
            try (java.sql.ResultSet rs_select = ps_select.executeQuery()) {
                // "-" is always the first entry, even when the reference has no stock rows.
                cb_cor.addItem("-");

                while (rs_select.next()) {
                    cb_cor.addItem(rs_select.getString("COR"));
                }
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(EstoqueAcabado_movimentacao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }


    int quantidadePares;

    private javax.swing.JComboBox<String> cb_cor;
    private javax.swing.JComboBox<String> cb_ref;
    private javax.swing.JLabel l_qtdBaixa;
    private javax.swing.JLabel l_saldoBaixa;
    private javax.swing.JTextField tf_idRef;
    private static javax.swing.JTextField tf_qtdBaixar1;
    private javax.swing.JTextField tf_qtdBaixar10;
    private javax.swing.JTextField tf_qtdBaixar11;
    private javax.swing.JTextField tf_qtdBaixar12;
    private javax.swing.JTextField tf_qtdBaixar13;
    private javax.swing.JTextField tf_qtdBaixar14;
    private javax.swing.JTextField tf_qtdBaixar15;
    private javax.swing.JTextField tf_qtdBaixar16;
    private javax.swing.JTextField tf_qtdBaixar17;
    private javax.swing.JTextField tf_qtdBaixar18;
    private javax.swing.JTextField tf_qtdBaixar19;
    private javax.swing.JTextField tf_qtdBaixar2;
    private javax.swing.JTextField tf_qtdBaixar20;
    private javax.swing.JTextField tf_qtdBaixar3;
    private javax.swing.JTextField tf_qtdBaixar4;
    private javax.swing.JTextField tf_qtdBaixar5;
    private javax.swing.JTextField tf_qtdBaixar6;
    private javax.swing.JTextField tf_qtdBaixar7;
    private javax.swing.JTextField tf_qtdBaixar8;
    private javax.swing.JTextField tf_qtdBaixar9;
    private javax.swing.JTextField tf_qtdEst1;
    private javax.swing.JTextField tf_qtdSaldo1;
    private javax.swing.JTextField tf_qtdSaldo10;
    private javax.swing.JTextField tf_qtdSaldo11;
    private javax.swing.JTextField tf_qtdSaldo12;
    private javax.swing.JTextField tf_qtdSaldo13;
    private javax.swing.JTextField tf_qtdSaldo14;
    private javax.swing.JTextField tf_qtdSaldo15;
    private javax.swing.JTextField tf_qtdSaldo16;
    private javax.swing.JTextField tf_qtdSaldo17;
    private javax.swing.JTextField tf_qtdSaldo18;
    private javax.swing.JTextField tf_qtdSaldo19;
    private javax.swing.JTextField tf_qtdSaldo2;
    private javax.swing.JTextField tf_qtdSaldo20;
    private javax.swing.JTextField tf_qtdSaldo3;
    private javax.swing.JTextField tf_qtdSaldo4;
    private javax.swing.JTextField tf_qtdSaldo5;
    private javax.swing.JTextField tf_qtdSaldo6;
    private javax.swing.JTextField tf_qtdSaldo7;
    private javax.swing.JTextField tf_qtdSaldo8;
    private javax.swing.JTextField tf_qtdSaldo9;
    private javax.swing.JTextField tf_tamBaixa1;
    private javax.swing.JTextField tf_tamBaixa10;
    private javax.swing.JTextField tf_tamBaixa11;
    private javax.swing.JTextField tf_tamBaixa12;
    private javax.swing.JTextField tf_tamBaixa13;
    private javax.swing.JTextField tf_tamBaixa14;
    private javax.swing.JTextField tf_tamBaixa15;
    private javax.swing.JTextField tf_tamBaixa16;
    private javax.swing.JTextField tf_tamBaixa17;
    private javax.swing.JTextField tf_tamBaixa18;
    private javax.swing.JTextField tf_tamBaixa19;
    private javax.swing.JTextField tf_tamBaixa2;
    private javax.swing.JTextField tf_tamBaixa20;
    private javax.swing.JTextField tf_tamBaixa3;
    private javax.swing.JTextField tf_tamBaixa4;
    private javax.swing.JTextField tf_tamBaixa5;
    private javax.swing.JTextField tf_tamBaixa6;
    private javax.swing.JTextField tf_tamBaixa7;
    private javax.swing.JTextField tf_tamBaixa8;
    private javax.swing.JTextField tf_tamBaixa9;
    private javax.swing.JTextField tf_totalQtd;
    private javax.swing.JTextField tf_totalValor;
    private javax.swing.JTextField tf_vrUnit;

    /**
     * This sums the same twenty withdrawal fields as somaQtdEstoque_BAIXA and keeps the result in
     * quantidadePares. Blank fields count as zero, and other non-integer text throws.
     */
    public void somarPares() throws NumberFormatException {
        quantidadePares = 0;
        quantidadePares = tf_qtdBaixar1.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar1.getText());
        quantidadePares = tf_qtdBaixar2.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar2.getText());
        quantidadePares = tf_qtdBaixar3.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar3.getText());
        quantidadePares = tf_qtdBaixar4.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar4.getText());
        quantidadePares = tf_qtdBaixar5.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar5.getText());
        quantidadePares = tf_qtdBaixar6.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar6.getText());
        quantidadePares = tf_qtdBaixar7.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar7.getText());
        quantidadePares = tf_qtdBaixar8.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar8.getText());
        quantidadePares = tf_qtdBaixar9.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar9.getText());
        quantidadePares = tf_qtdBaixar10.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar10.getText());
        quantidadePares = tf_qtdBaixar11.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar11.getText());
        quantidadePares = tf_qtdBaixar12.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar12.getText());
        quantidadePares = tf_qtdBaixar13.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar13.getText());
        quantidadePares = tf_qtdBaixar14.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar14.getText());
        quantidadePares = tf_qtdBaixar15.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar15.getText());
        quantidadePares = tf_qtdBaixar16.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar16.getText());
        quantidadePares = tf_qtdBaixar17.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar17.getText());
        quantidadePares = tf_qtdBaixar18.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar18.getText());
        quantidadePares = tf_qtdBaixar19.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar19.getText());
        quantidadePares = tf_qtdBaixar20.getText().isEmpty() ? quantidadePares : quantidadePares + Integer.parseInt(tf_qtdBaixar20.getText());
        tf_totalQtd.setText(String.valueOf(quantidadePares));

        // With no unit price the total value keeps whatever text it already had.
        if (!tf_vrUnit.getText().isEmpty()) {
            // A dot is always taken as a thousands separator and a comma as the decimal mark, so
            // "1.234,50" is read as 1234.5 and "12.5" as 125. Three pairs at 1.234,50 give 3703.5,
            // shown through df2 as "3703,50" or "3703.50" depending on the default locale.
            tf_totalValor.setText(df2.format(quantidadePares * Double.parseDouble(tf_vrUnit.getText().replace(".", "").replace(",", "."))));
        }
    }


}
