package Telas;

import Util.Gerador_ID;

import java.awt.Color;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

public class Consulta_prod_estoque extends javax.swing.JDialog {
    /**
     * These static fields are shared by every instance of the dialog. itemPed is parsed as an int
     * when the withdrawal is confirmed.
     */
    public static String idPed = "";
    public static String itemPed = "";
    /**
     * This stays 0 unless assigned elsewhere, and the same value is passed to every withdrawal
     * row.
     */
    int grade_baixa;

    /**
     * This always yields two decimals and at least one integer digit, for example 2.5 gives
     * "2.50". The decimal separator follows the default locale, which the "0,00" comparisons rely
     * on.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    private void tf_qtdBaixar14KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_qtdBaixar14KeyReleased
        // The balance field is refreshed before the totals are recomputed, on every key release.
        // That keeps the balance text current for any later check.
        tf_qtdSaldo14.setText(String.valueOf(somarPares_baixa(tf_qtdEst14, tf_qtdBaixar14))); 
        somaQtdEstoque_BAIXA();
        somarPares();
    }//GEN-LAST:event_tf_qtdBaixar14KeyReleased

    private void tf_qtdBaixar18FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_qtdBaixar18FocusLost
        // Empty input becomes "0" and any non-digit is stripped, so "1a2" becomes "12". The
        // negative check below reads the balance computed on key release, not a value recomputed
        // from this normalised text.
        tf_qtdBaixar18.setText(tf_qtdBaixar18.getText().isEmpty() ? "0" : tf_qtdBaixar18.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo18.getText().contains("-")) {
            // Focus is sent back before the message so the user returns to the offending quantity
            // once the dialog closes.
            tf_qtdBaixar18.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }//GEN-LAST:event_tf_qtdBaixar18FocusLost

    private void tf_qtdBaixar18KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_qtdBaixar18KeyReleased
        // This is recomputed on each key release, so the focus-lost check sees the balance for the
        // last typed value.
        tf_qtdSaldo18.setText(String.valueOf(somarPares_baixa(tf_qtdEst18, tf_qtdBaixar18)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }//GEN-LAST:event_tf_qtdBaixar18KeyReleased

    private void tf_vrUnitFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_vrUnitFocusGained
        tf_vrUnit.selectAll();
    }//GEN-LAST:event_tf_vrUnitFocusGained

    private void tf_vrUnitFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_vrUnitFocusLost
        try {
            // This reads the value as Brazilian-formatted text: "1.234,56" becomes "1234,56" after
            // dropping thousands dots, then "1234.56" for parseDouble. It is re-rendered through
            // df2, so the thousands separator is gone afterwards.
            tf_vrUnit.setText(df2.format(Double.parseDouble(tf_vrUnit.getText().replace(".", "").replace(",", "."))));
            somarPares();
        } catch (NumberFormatException ex) {
            // Unparseable input is reset to the same text the confirm button rejects, so a bad
            // value cannot be saved.
            tf_vrUnit.setText("0,00");
            somarPares();
        }
    }//GEN-LAST:event_tf_vrUnitFocusLost

    private void tf_vrUnitKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_vrUnitKeyPressed
        // Key code 10 is VK_ENTER. Enter moves on to the first quantity slot.
        if (evt.getKeyCode() == 10) {
            tf_qtdBaixar1.requestFocus();
        }
    }//GEN-LAST:event_tf_vrUnitKeyPressed

    private void tf_vrUnitKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_vrUnitKeyReleased
       somarPares();
    }//GEN-LAST:event_tf_vrUnitKeyReleased

    private void tf_totalQtdFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_totalQtdFocusLost
    }//GEN-LAST:event_tf_totalQtdFocusLost

    private void tf_totalQtdKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_totalQtdKeyPressed
    }//GEN-LAST:event_tf_totalQtdKeyPressed

    private void tf_totalValorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_totalValorFocusLost
    }//GEN-LAST:event_tf_totalValorFocusLost

    private void tf_totalValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_totalValorKeyPressed
    }//GEN-LAST:event_tf_totalValorKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            // The "0,00" test matches the fallback text set when parsing fails. Both the unit
            // value and the quantity label must be non-empty and nonzero before anything is
            // written.
            if (!tf_vrUnit.getText().isEmpty() && !tf_vrUnit.getText().equals("0,00")) {
                if (!l_qtdBaixa.getText().isEmpty() && !l_qtdBaixa.getText().equals("0")) {
                    String estoque = "S";
                    // Every slot is written with the same item number, parsed from the static
                    // itemPed on each call, so itemPed must hold an integer string before
                    // confirming. A NumberFormatException here is not caught by the SQLException
                    // handler below.
                    gravarItem(idPed, tf_tamBaixa1, tf_qtdBaixar1, 1, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa2, tf_qtdBaixar2, 2, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa3, tf_qtdBaixar3, 3, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa4, tf_qtdBaixar4, 4, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa5, tf_qtdBaixar5, 5, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa6, tf_qtdBaixar6, 6, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa7, tf_qtdBaixar7, 7, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa8, tf_qtdBaixar8, 8, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa9, tf_qtdBaixar9, 9, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa10, tf_qtdBaixar10, 10, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa11, tf_qtdBaixar11, 11, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa12, tf_qtdBaixar12, 12, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa13, tf_qtdBaixar13, 13, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa14, tf_qtdBaixar14, 14, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa15, tf_qtdBaixar15, 15, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa16, tf_qtdBaixar16, 16, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa17, tf_qtdBaixar17, 17, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa18, tf_qtdBaixar18, 18, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa19, tf_qtdBaixar19, 19, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa20, tf_qtdBaixar20, 20, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);

                    // One id is generated for the whole withdrawal. All twenty rows below share it
                    // and differ only by their slot index 1 to 20.
                    int idEstoque = new Gerador_ID().gerarId("ESTOQUE_ACABADO");
                    // The withdrawal date is stored as day/month/year text. "uuuu" is the
                    // proleptic year field.
                    String dataBaixa = DateTimeFormatter.ofPattern("dd/MM/uuuu").format(LocalDateTime.now());
                    // The withdrawal rows are written only after all twenty item rows succeed. An
                    // SQLException in any call skips every later call and the dispose, so the
                    // dialog stays open.
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa1, tf_qtdBaixar1, dataBaixa, grade_baixa, 1, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa2, tf_qtdBaixar2, dataBaixa, grade_baixa, 2, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa3, tf_qtdBaixar3, dataBaixa, grade_baixa, 3, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa4, tf_qtdBaixar4, dataBaixa, grade_baixa, 4, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa5, tf_qtdBaixar5, dataBaixa, grade_baixa, 5, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa6, tf_qtdBaixar6, dataBaixa, grade_baixa, 6, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa7, tf_qtdBaixar7, dataBaixa, grade_baixa, 7, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa8, tf_qtdBaixar8, dataBaixa, grade_baixa, 8, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa9, tf_qtdBaixar9, dataBaixa, grade_baixa, 9, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa10, tf_qtdBaixar10, dataBaixa, grade_baixa, 10, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa11, tf_qtdBaixar11, dataBaixa, grade_baixa, 11, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa12, tf_qtdBaixar12, dataBaixa, grade_baixa, 12, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa13, tf_qtdBaixar13, dataBaixa, grade_baixa, 13, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa14, tf_qtdBaixar14, dataBaixa, grade_baixa, 14, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa15, tf_qtdBaixar15, dataBaixa, grade_baixa, 15, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa16, tf_qtdBaixar16, dataBaixa, grade_baixa, 16, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa17, tf_qtdBaixar17, dataBaixa, grade_baixa, 17, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa18, tf_qtdBaixar18, dataBaixa, grade_baixa, 18, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa19, tf_qtdBaixar19, dataBaixa, grade_baixa, 19, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa20, tf_qtdBaixar20, dataBaixa, grade_baixa, 20, idPed, itemPed);
                   // The dialog closes only after all forty writes complete without an
                   // SQLException.
                   dispose();
                } else {
                    JOptionPane.showMessageDialog(null, "Quantidade inválida!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Valor unitário inválido!");
            }

        } catch (SQLException ex) {
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            // The message shows the exception's toString, which includes its class and message.
            JOptionPane.showMessageDialog(null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tf_qtdBaixar3FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_qtdBaixar3FocusGained
    }//GEN-LAST:event_tf_qtdBaixar3FocusGained

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {

        // These values are placed in the UIManager defaults before the look and feel is chosen,
        // and they keep priority over its own values afterwards. This gives option panes a black
        // background with white text.
        javax.swing.UIManager.getDefaults().put("OptionPane.background", new java.awt.Color(0, 0, 0));
        javax.swing.UIManager.put("Panel.background", new java.awt.Color(0, 0, 0));
        javax.swing.UIManager.put("OptionPane.messageForeground", Color.white);

        /* Set the Windows look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                // If no look and feel named "Windows" is installed, the loop leaves the current
                // default in place without error.
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Consulta_prod_estoque.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            Consulta_prod_estoque dialog = new Consulta_prod_estoque(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing this standalone dialog ends the JVM. This only applies when launched
                    // through main.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

    // Variables declaration - do not modify                     
    private javax.swing.JLabel l_qtdBaixa;
    private javax.swing.JTextField tf_idCor;
    private javax.swing.JTextField tf_idRef;
    /**
     * Unlike the other quantity fields this one is static, so it is one per class rather than one
     * per dialog.
     */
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
    private javax.swing.JTextField tf_qtdEst14;
    private javax.swing.JTextField tf_qtdEst18;
    private javax.swing.JTextField tf_qtdSaldo14;
    private javax.swing.JTextField tf_qtdSaldo18;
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
    private javax.swing.JTextField tf_vrUnit;
}
