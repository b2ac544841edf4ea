package Telas;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Consulta_prod_estoque extends JDialog {

    /**
     * Shared formatter for money values. The pattern "0.00" fixes exactly two decimal places.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    private JComboBox<String> cb_cor;
    private JComboBox<String> cb_ref;

    private JLabel l_qtdBaixa;

    private JLabel l_qtdEstoqueBaixa;

    private JLabel l_saldoBaixa;

    /**
     * Static, so there is one field for the whole class, shared by every open instance of this
     * dialog rather than held per dialog.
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

    private JTextField tf_qtdEst15;
    private JTextField tf_qtdEst16;
    private JTextField tf_qtdEst17;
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

    /**
     * Holds the total quantity that Setar_valorTotal multiplies by tf_vrUnit. Both fields are read
     * in the "1.234,56" format.
     */
    private JTextField tf_totalQtd;
    /**
     * Written only as formatted output, with two decimals from df2.
     */
    private JTextField tf_totalValor;
    private JTextField tf_vrUnit;

    private void tf_idRefFocusLost(FocusEvent evt) {
    }

    private void tf_idRefKeyPressed(KeyEvent evt) {
        // Enter moves focus to the reference combo
        if (evt.getKeyCode() == 10) {
            cb_ref.requestFocus();
        }
    }

    private void cb_refActionPerformed(ActionEvent evt) {
        // Ids are updated before colors, and colors before the grid, in that order.
        atualizarIdReferencias_BAIXA();
        atualizarCores_BAIXA();
        Gerar_grade_BAIXA();
        // The three summary labels restart at "0" whenever the reference changes, after the grid
        // for the new reference has been built.
        l_qtdEstoqueBaixa.setText("0");
        l_qtdBaixa.setText("0");
        l_saldoBaixa.setText("0");
    }

    private void cb_refKeyPressed(KeyEvent evt) {
        // Key code 10 is KeyEvent.VK_ENTER. Enter on the reference combo moves on to the color
        // combo.
        if (evt.getKeyCode() == 10) {
            cb_cor.requestFocus();
        }

    }

    private void tf_idCorFocusLost(FocusEvent evt) {
    }

    private void tf_idCorKeyPressed(KeyEvent evt) {
        // Enter on the color id field goes to the color combo, the same target as Enter on the
        // reference combo.
        if (evt.getKeyCode() == 10) {
            cb_cor.requestFocus();
        }
    }

    private void cb_corActionPerformed(ActionEvent evt) {
        // The color id is updated before the current stock is filled in, so the stock matches the
        // newly selected color.
        atualizarIdCores_BAIXA();

        preencher_estoqueAtual();

        // Clears all twenty quantities after the new color's stock is loaded, so quantities typed
        // for the previous color never carry over. They are left empty rather than "0"; leaving a
        // field turns empty into "0".
        tf_qtdBaixar1.setText("");
        tf_qtdBaixar2.setText("");
        tf_qtdBaixar3.setText("");
        tf_qtdBaixar4.setText("");
        tf_qtdBaixar5.setText("");
        tf_qtdBaixar6.setText("");
        tf_qtdBaixar7.setText("");
        tf_qtdBaixar8.setText("");
        tf_qtdBaixar9.setText("");
        tf_qtdBaixar10.setText("");
        tf_qtdBaixar11.setText("");
        tf_qtdBaixar12.setText("");
        tf_qtdBaixar13.setText("");
        tf_qtdBaixar14.setText("");
        tf_qtdBaixar15.setText("");
        tf_qtdBaixar16.setText("");
        tf_qtdBaixar17.setText("");
        tf_qtdBaixar18.setText("");
        tf_qtdBaixar19.setText("");
        tf_qtdBaixar20.setText("");
    }

    private void cb_corKeyPressed(KeyEvent evt) {

    }

    // Values are typed in the "1.234,56" format: thousands dots are dropped and the decimal comma becomes a dot
    private void Setar_valorTotal() throws NumberFormatException {
        // A dot is always read as a thousands separator, so "2.5" becomes "25" and is taken as 25,
        // not 2.5. Empty or non-numeric text throws NumberFormatException out of this method, and
        // nothing is written to tf_totalValor in that case.
        BigDecimal vrUnitario = BigDecimal.valueOf(Double.parseDouble(tf_vrUnit.getText().replace(".", "").replace(",", ".")));
        BigDecimal qtd = BigDecimal.valueOf(Double.parseDouble(tf_totalQtd.getText().replace(".", "").replace(",", ".")));
        // BigDecimal.valueOf goes through Double.toString, so "0,1" gives exactly 0.1. The product
        // is exact, for example 2.50 × 3 = 7.50, until it is turned back into a double for
        // formatting.
        BigDecimal vrTotal = vrUnitario.multiply(qtd);
        // df2 always prints two decimals with at least one integer digit, using the default
        // locale's decimal separator and half-even rounding. For example 7.5 gives "7.50" (or
        // "7,50"), and 0.125 gives "0.12".
        tf_totalValor.setText(df2.format(vrTotal.doubleValue()));
    }

    private void tf_idGradeFocusLost(FocusEvent evt) {
    }

    private void tf_idGradeKeyPressed(KeyEvent evt) {
    }

    private void tf_qtdBaixar16FocusLost(FocusEvent evt) {
        // Empty text becomes "0". Otherwise every non-digit is dropped, so "-3" becomes "3" and
        // "1,5" becomes "15". This makes the stored quantity a whole, non-negative number.
        tf_qtdBaixar16.setText((tf_qtdBaixar16.getText().isEmpty()) ? "0" : tf_qtdBaixar16.getText().replaceAll("[^0-9]", ""));

        // The saldo text was written by the last key release, not recomputed from the stripped
        // value above. A balance shown as negative blocks leaving the field by pulling focus back.
        if (tf_qtdSaldo16.getText().contains("-")) {
            tf_qtdBaixar16.requestFocus();
            // The message is shown after focus is requested. Some sizes show it first and request
            // focus afterwards.
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");

        }
    }

    private void tf_qtdBaixar16KeyReleased(KeyEvent evt) {
        // Runs on every key release, so the size's saldo, the stock total and the pairs total
        // follow the text as it is being typed. The saldo is set before the two totals are
        // refreshed.
        tf_qtdSaldo16.setText(String.valueOf(somarPares_baixa(tf_qtdEst16, tf_qtdBaixar16)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar17FocusLost(FocusEvent evt) {
        tf_qtdBaixar17.setText((tf_qtdBaixar17.getText().isEmpty()) ? "0" : tf_qtdBaixar17.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo17.getText().contains("-")) {
            tf_qtdBaixar17.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    private void tf_qtdBaixar17KeyReleased(KeyEvent evt) {
        tf_qtdSaldo17.setText(String.valueOf(somarPares_baixa(tf_qtdEst17, tf_qtdBaixar17)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar12FocusLost(FocusEvent evt) {
        tf_qtdBaixar12.setText((tf_qtdBaixar12.getText().isEmpty()) ? "0" : tf_qtdBaixar12.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo12.getText().contains("-")) {
            // With this order, the message is shown before focus returns to the quantity field.
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar12.requestFocus();
        }
    }

    private void tf_qtdBaixar12KeyReleased(KeyEvent evt) {
        tf_qtdSaldo12.setText(String.valueOf(somarPares_baixa(tf_qtdEst12, tf_qtdBaixar12)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar1FocusLost(FocusEvent evt) {
        tf_qtdBaixar1.setText((tf_qtdBaixar1.getText().isEmpty()) ? "0" : tf_qtdBaixar1.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo1.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar1.requestFocus();
            // For this field, the pairs total is refreshed again when a negative balance is
            // rejected; the FocusLost handlers of most other sizes do not do this.
            somarPares();
        }
    }

    private void tf_qtdBaixar1KeyReleased(KeyEvent evt) {
        tf_qtdSaldo1.setText(String.valueOf(somarPares_baixa(tf_qtdEst1, tf_qtdBaixar1)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar10FocusLost(FocusEvent evt) {
        tf_qtdBaixar10.setText((tf_qtdBaixar10.getText().isEmpty()) ? "0" : tf_qtdBaixar10.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo10.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar10.requestFocus();
        }
    }

    private void tf_qtdBaixar10KeyReleased(KeyEvent evt) {
        // Same pattern as every size: the saldo is derived from the stock field and the typed
        // quantity of the same index, then both totals are refreshed.
        tf_qtdSaldo10.setText(String.valueOf(somarPares_baixa(tf_qtdEst10, tf_qtdBaixar10)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar11FocusLost(FocusEvent evt) {
        tf_qtdBaixar11.setText((tf_qtdBaixar11.getText().isEmpty()) ? "0" : tf_qtdBaixar11.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo11.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar11.requestFocus();
        }
    }

    private void tf_qtdBaixar11KeyReleased(KeyEvent evt) {

        tf_qtdSaldo11.setText(String.valueOf(somarPares_baixa(tf_qtdEst11, tf_qtdBaixar11)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar13FocusLost(FocusEvent evt) {
        tf_qtdBaixar13.setText((tf_qtdBaixar13.getText().isEmpty()) ? "0" : tf_qtdBaixar13.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo13.getText().contains("-")) {
            tf_qtdBaixar13.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    private void tf_qtdBaixar13KeyReleased(KeyEvent evt) {
        tf_qtdSaldo13.setText(String.valueOf(somarPares_baixa(tf_qtdEst13, tf_qtdBaixar13)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar2FocusLost(FocusEvent evt) {
        tf_qtdBaixar2.setText((tf_qtdBaixar2.getText().isEmpty()) ? "0" : tf_qtdBaixar2.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo2.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar2.requestFocus();
            somarPares();
        }
    }

    private void tf_qtdBaixar2KeyReleased(KeyEvent evt) {
        tf_qtdSaldo2.setText(String.valueOf(somarPares_baixa(tf_qtdEst2, tf_qtdBaixar2)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar20FocusLost(FocusEvent evt) {
        tf_qtdBaixar20.setText((tf_qtdBaixar20.getText().isEmpty()) ? "0" : tf_qtdBaixar20.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo20.getText().contains("-")) {
            tf_qtdBaixar20.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");

        }
    }

    private void tf_qtdBaixar20KeyReleased(KeyEvent evt) {
        tf_qtdSaldo20.setText(String.valueOf(somarPares_baixa(tf_qtdEst20, tf_qtdBaixar20)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar3FocusLost(FocusEvent evt) {
        tf_qtdBaixar3.setText((tf_qtdBaixar3.getText().isEmpty()) ? "0" : tf_qtdBaixar3.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo3.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar3.requestFocus();
            somarPares();

        }
    }

    private void tf_qtdBaixar3KeyReleased(KeyEvent evt) {
        tf_qtdSaldo3.setText(String.valueOf(somarPares_baixa(tf_qtdEst3, tf_qtdBaixar3)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar4FocusLost(FocusEvent evt) {
        tf_qtdBaixar4.setText((tf_qtdBaixar4.getText().isEmpty()) ? "0" : tf_qtdBaixar4.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo4.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar4.requestFocus();
        }
    }

    private void tf_qtdBaixar4KeyReleased(KeyEvent evt) {
        tf_qtdSaldo4.setText(String.valueOf(somarPares_baixa(tf_qtdEst4, tf_qtdBaixar4)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar19FocusLost(FocusEvent evt) {
        tf_qtdBaixar19.setText((tf_qtdBaixar19.getText().isEmpty()) ? "0" : tf_qtdBaixar19.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo19.getText().contains("-")) {
            tf_qtdBaixar19.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    private void tf_qtdBaixar19KeyReleased(KeyEvent evt) {
        tf_qtdSaldo19.setText(String.valueOf(somarPares_baixa(tf_qtdEst19, tf_qtdBaixar19)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar5FocusLost(FocusEvent evt) {
        tf_qtdBaixar5.setText((tf_qtdBaixar5.getText().isEmpty()) ? "0" : tf_qtdBaixar5.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo5.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar5.requestFocus();
        }
    }

    private void tf_qtdBaixar5KeyReleased(KeyEvent evt) {
        tf_qtdSaldo5.setText(String.valueOf(somarPares_baixa(tf_qtdEst5, tf_qtdBaixar5)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar6FocusLost(FocusEvent evt) {
        tf_qtdBaixar6.setText((tf_qtdBaixar6.getText().isEmpty()) ? "0" : tf_qtdBaixar6.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo6.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar6.requestFocus();
        }
    }

    private void tf_qtdBaixar6KeyReleased(KeyEvent evt) {
        tf_qtdSaldo6.setText(String.valueOf(somarPares_baixa(tf_qtdEst6, tf_qtdBaixar6)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar9FocusLost(FocusEvent evt) {
        tf_qtdBaixar9.setText((tf_qtdBaixar9.getText().isEmpty()) ? "0" : tf_qtdBaixar9.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo9.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar9.requestFocus();
        }
    }

    private void tf_qtdBaixar9KeyReleased(KeyEvent evt) {
        tf_qtdSaldo9.setText(String.valueOf(somarPares_baixa(tf_qtdEst9, tf_qtdBaixar9)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar7FocusLost(FocusEvent evt) {
        tf_qtdBaixar7.setText((tf_qtdBaixar7.getText().isEmpty()) ? "0" : tf_qtdBaixar7.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo7.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar7.requestFocus();
        }
    }

    private void tf_qtdBaixar7KeyReleased(KeyEvent evt) {
        tf_qtdSaldo7.setText(String.valueOf(somarPares_baixa(tf_qtdEst7, tf_qtdBaixar7)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar8FocusLost(FocusEvent evt) {
        tf_qtdBaixar8.setText((tf_qtdBaixar8.getText().isEmpty()) ? "0" : tf_qtdBaixar8.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo8.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar8.requestFocus();
        }
    }

    private void tf_qtdBaixar8KeyReleased(KeyEvent evt) {
        tf_qtdSaldo8.setText(String.valueOf(somarPares_baixa(tf_qtdEst8, tf_qtdBaixar8)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    private void tf_qtdBaixar15FocusLost(FocusEvent evt) {
        tf_qtdBaixar15.setText((tf_qtdBaixar15.getText().isEmpty()) ? "0" : tf_qtdBaixar15.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo15.getText().contains("-")) {
            tf_qtdBaixar15.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");

        }
    }

    private void tf_qtdBaixar15KeyReleased(KeyEvent evt) {
        tf_qtdSaldo15.setText(String.valueOf(somarPares_baixa(tf_qtdEst15, tf_qtdBaixar15)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * The same empty-to-"0" and digits-only rule applies here, followed by the negative-balance
     * check on saldo 14.
     */
    private void tf_qtdBaixar14FocusLost(FocusEvent evt) {
        tf_qtdBaixar14.setText((tf_qtdBaixar14.getText().isEmpty()) ? "0" : tf_qtdBaixar14.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo14.getText().contains("-")) {
            tf_qtdBaixar14.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

}
