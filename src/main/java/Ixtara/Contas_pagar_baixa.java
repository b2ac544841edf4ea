/*
 * Records the payment of one payable installment from the value, supplier, document and
 * installment number held in the class's public static fields; the constructor reads `contabil`
 * and `valor`, so they must be set before the dialog is built. Construction colours the header,
 * fills the account combo from CONTA_BANCARIA filtered by series, and copies the value into the
 * locked value field. Choosing an account resolves its ID into the static `idConta`. Saving checks
 * both dates, then in one transaction writes a BAIXA_INTEGRADA row, adds the amount to the
 * ENT_NFE_DUPL installment, logs an ENT_NFE_DUPL_PAG row and a debit in MOVIMENTACAO_CONTA. It
 * then closes the dialog and passes a query for the new row to the report.
 */
package Ixtara;

import Conexao.Conexao_2;

import Relatorios.Relatorios_financeiro;

import Util.Gerador_ID;
import Util.tratamento_datas;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class Contas_pagar_baixa extends javax.swing.JDialog {
    
    /**
     * Groups thousands and keeps two decimals, with separators taken from the default locale:
     * 1234.5 prints as "1.234,50" under a comma-decimal locale. The parse steps in this class drop
     * every "." and turn "," into ".", so the value text round-trips only in that comma-decimal
     * form.
     */
    DecimalFormat df2 = new DecimalFormat(",##0.00");
    
    /**
     * Filled by setarIdConta with CONTA_BANCARIA.ID for the selected account and written to
     * MOVIMENTACAO_CONTA.ID_CONTA on save. Being static, it is shared by every instance and keeps
     * its last value when a lookup finds no row.
     */
    public static String idConta = "";
    public static String conta = "";
    /**
     * Filled together with idConta from the AGENCIA column of the selected account.
     */
    public static String agencia  = "";
    public static String data  = "";
    public static String tipo  = "";
    /**
     * Copied into tf_valor by the constructor and later parsed on save, so it must use "." for
     * thousands and "," for decimals; "1.234,56" is stored as 1234.56.
     */
    public static String valor  = "";
    public static String obs  = "";
    /**
     * Stored as ID_FORCLI of the new BAIXA_INTEGRADA row.
     */
    public static String idFornecedor  = "";
    /**
     * Together with n_parcela, selects the ENT_NFE_DUPL row whose totals are increased, and is
     * copied into the ENT_NFE_DUPL_PAG history row.
     */
    public static String idDocumento  = "";
    public static String n_parcela  = "";
    /**
     * "CONTABIL" gives a black header, lists accounts with SERIE 1 and saves SERIE 1. "FORA" gives
     * a red header, lists SERIE 999 accounts and saves SERIE 999. Any other text leaves the header
     * black, lists every account and saves SERIE 999.
     */
    public static String contabil = "CONTABIL";
    
    public Contas_pagar_baixa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, since the header panel, the account combo and the value field used below
        // are created here.
        initComponents();
        
       if(contabil.equals("CONTABIL")) {
            p_cabecalho.setBackground(new Color(0, 0,0));
            repaint();
       }
       else if(contabil.equals("FORA")) {
            p_cabecalho.setBackground(new Color(255, 0,0));
            repaint();
       }
       
       // Filling the empty combo selects its first item, which fires cb_contasActionPerformed, so
       // idConta is already resolved for the first listed account before the user touches the
       // combo.
       setarConta();
       
       // The field is disabled, so this static value is the amount that every insert and update on
       // save will use.
       tf_valor.setText(valor);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        p_cabecalho = new javax.swing.JPanel();
        tf_dataPag = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        tf_obs = new javax.swing.JTextField();
        tf_valor = new javax.swing.JTextField();
        tf_dataLancamento = new javax.swing.JTextField();
        cb_tipo = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        b_gravar = new javax.swing.JButton();
        cb_contas = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("BAIXA CONTAS A PAGAR");

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        p_cabecalho.setBackground(new java.awt.Color(0, 0, 0));
        p_cabecalho.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        tf_dataPag.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_dataPag.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_dataPagFocusLost(evt);
            }
        });
        tf_dataPag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_dataPagKeyPressed(evt);
            }
        });

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Data Pag.");

        tf_obs.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_obs.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_obsFocusLost(evt);
            }
        });
        tf_obs.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_obsKeyPressed(evt);
            }
        });

        tf_valor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        // Disabled, so the user cannot edit the amount, and because disabled components take no
        // focus its focus and key handlers do not run.
        tf_valor.setEnabled(false);
        tf_valor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_valorFocusLost(evt);
            }
        });
        tf_valor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_valorKeyPressed(evt);
            }
        });

        tf_dataLancamento.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_dataLancamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_dataLancamento.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_dataLancamento.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_dataLancamentoFocusLost(evt);
            }
        });
        tf_dataLancamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_dataLancamentoKeyPressed(evt);
            }
        });

        // Fixed to a single disabled entry; the save writes the literals "PAG" and "D" and never
        // reads this combo.
        cb_tipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DEBITO" }));
        cb_tipo.setEnabled(false);
        cb_tipo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_tipoKeyPressed(evt);
            }
        });

        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("Obs.:");

        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("Valor:");

        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("Tipo Mov:");

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("Data Débito");

        b_gravar.setForeground(new java.awt.Color(255, 255, 255));
        // Loaded from an absolute file path; if the file is absent the button shows no image but
        // still works.
        b_gravar.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png")); // NOI18N
        b_gravar.setText("Lançar na Baixa");
        b_gravar.setContentAreaFilled(false);
        b_gravar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_gravarActionPerformed(evt);
            }
        });
        b_gravar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                b_gravarKeyPressed(evt);
            }
        });

        // Fires on every change of selection, including the automatic first selection made while
        // setarConta fills the list.
        cb_contas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_contasActionPerformed(evt);
            }
        });
        cb_contas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_contasKeyPressed(evt);
            }
        });

        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText("Conta");

        javax.swing.GroupLayout p_cabecalhoLayout = new javax.swing.GroupLayout(p_cabecalho);
        p_cabecalho.setLayout(p_cabecalhoLayout);
        p_cabecalhoLayout.setHorizontalGroup(
            p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_obs, javax.swing.GroupLayout.PREFERRED_SIZE, 306, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, p_cabecalhoLayout.createSequentialGroup()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tf_dataPag))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, p_cabecalhoLayout.createSequentialGroup()
                                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(tf_dataLancamento, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cb_tipo, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(cb_contas, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(tf_valor, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(18, 18, 18)
                .addComponent(b_gravar)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        p_cabecalhoLayout.setVerticalGroup(
            p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tf_dataPag, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_dataLancamento, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_contas, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_tipo, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(tf_valor, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_obs, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_gravar, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(p_cabecalho, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(p_cabecalho, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter walks the focus chain: payment date, debit date, account, observation, then the save
     * button.
     */
    private void tf_dataPagKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_dataPagKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_dataLancamento.requestFocus();
        }
    }//GEN-LAST:event_tf_dataPagKeyPressed

    private void tf_obsFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_obsFocusLost
        // Normalises the text to trimmed upper case when leaving the field; the save writes this
        // text to BAIXA_INTEGRADA.OBS as it stands.
        tf_obs.setText(tf_obs.getText().trim().toUpperCase());
    }//GEN-LAST:event_tf_obsFocusLost

    private void tf_obsKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_obsKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            b_gravar.requestFocus();
        }
    }//GEN-LAST:event_tf_obsKeyPressed

    private void tf_valorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_valorFocusLost
        // An empty field becomes "0,00". Otherwise "1.234,5" becomes "1234.5", parses to 1234.5
        // and is redisplayed through df2.
        if(tf_valor.getText().isEmpty()) {
            tf_valor.setText("0,00");
        }
        else {
             tf_valor.setText(df2.format(Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", "."))));
        }
    }//GEN-LAST:event_tf_valorFocusLost

    private void tf_valorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_valorKeyPressed
         if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_obs.requestFocus();
        }
    }//GEN-LAST:event_tf_valorKeyPressed

    private void tf_dataLancamentoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_dataLancamentoFocusLost
        // The boolean result is ignored here; the call matters for its side effects, turning
        // "25122024" into "25/12/2024" or clearing an invalid entry.
        VerificarData(tf_dataLancamento);
    }//GEN-LAST:event_tf_dataLancamentoFocusLost

    private void tf_dataLancamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_dataLancamentoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Goes straight to the account combo, the next editable field after the debit date.
            cb_contas.requestFocus();
        }
    }//GEN-LAST:event_tf_dataLancamentoKeyPressed

    private void cb_tipoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_tipoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Reached only if cb_tipo is enabled, which it is not as built.
            tf_valor.requestFocus();
        }
    }//GEN-LAST:event_cb_tipoKeyPressed

    private void b_gravarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_gravarActionPerformed
        
        // SQLExceptions from connecting, from the statements or rethrown after rollback are logged
        // and shown here; a RuntimeException rethrown by the inner catch is not caught and leaves
        // the handler.
        try{
            // The connection is opened before the dates are checked and is closed by
            // try-with-resources on every path, including failed validation.
            try (Connection con = new Conexao_2().conectar()) {
                
                // Payment date is checked first. On failure VerificarData has already shown "Data
                // inválida" and cleared the field, so the user sees that message and then the more
                // specific one. An 8-digit entry is reformatted here, so the stored dates always
                // contain slashes.
                if(!VerificarData(tf_dataPag)) {
                    JOptionPane.showMessageDialog(null, "Data pagamento inválida!");
                }
                else if(!VerificarData(tf_dataLancamento)) {
                    JOptionPane.showMessageDialog(null, "Data do débito inválida!");
                }
                else {
                    
                    // The ID for the new BAIXA_INTEGRADA row is obtained before autocommit is
                    // switched off; the same number links the two later rows through ID_BAIXA.
                    int idBaixa = new Gerador_ID().gerarId("BAIXA_INTEGRADA");
                    
                    // Turning autocommit off makes the four writes below one unit: all are
                    // committed together or rolled back together.
                    con.setAutoCommit(false);
                    try {
                    String sql = "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, VR_MOV, VR_CHEQUES, CANCELADA, SERIE, ID_FORCLI, OBS, VR_MOV_CLI, VR_MOV_FOR) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    PreparedStatement ps_sql = con.prepareStatement(sql);

                    //ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, VR_MOV, VR_CHEQUES, CANCELADA, SERIE, ID_FORCLI, OBS, VR_MOV_CLI, VR_MOV_FOR
                    ps_sql.setInt(1, idBaixa);
                    // DATA_BAIXA is the day of saving, converted by tratamento_datas, while
                    // DATA_PAG is the text typed in the payment date field.
                    ps_sql.setString(2, new tratamento_datas().dataAmericanoBrasileiro(new Date()));
                    ps_sql.setString(3, tf_dataPag.getText());
                    ps_sql.setString(4, "PAG");
                    // Parses the value by dropping "." and turning "," into "."; "1.234,56"
                    // becomes 1234.56. The same amount fills VR_DOC, VR_MOV and VR_MOV_FOR, while
                    // the cheque and customer amounts are bound as 0.
                    ps_sql.setDouble(5, Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", ".")));
                    ps_sql.setDouble(6, Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", ".")));
                    ps_sql.setDouble(7, 0); 
                    ps_sql.setString(8, ""); 
                    // SERIE follows contabil: 1 for "CONTABIL", 999 for anything else.
                    ps_sql.setInt(9, (contabil.equals("CONTABIL") ? 1 : 999)); 
                    ps_sql.setString(10, idFornecedor);
                    ps_sql.setString(11, tf_obs.getText());
                    ps_sql.setDouble(12, 0);
                    ps_sql.setDouble(13, Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", ".")));

                    ps_sql.execute();

                    // NVL makes a NULL column count as zero: with TOTAL_PAGO NULL, paying 150,00
                    // gives 150.0, and a later 50,00 gives 200.0. DESCONTO and ACRESCIMO gain 0,
                    // so a NULL there becomes 0. DATA_PAG is overwritten with the latest payment
                    // date. If no row matches ID and N_PARCELA, the update changes nothing and
                    // raises no error.
                    sql = "UPDATE ENT_NFE_DUPL SET DESCONTO = NVL(DESCONTO,0) + ?, ACRESCIMO = NVL(ACRESCIMO,0) + ?, TOTAL_PAGO = NVL(TOTAL_PAGO,0) + ?, DATA_PAG = ? WHERE ID = ? AND N_PARCELA = ?";

                    ps_sql = con.prepareStatement(sql);

                    ps_sql.setDouble(1, 0);
                    ps_sql.setDouble(2, 0);
                    ps_sql.setDouble(3, Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", ".")));
                    ps_sql.setString(4, tf_dataPag.getText());
                    ps_sql.setString(5, idDocumento);
                    ps_sql.setString(6, n_parcela); 

                    ps_sql.execute();

                    // Adds one history row per payment for the installment, tied back to the
                    // BAIXA_INTEGRADA row through ID_BAIXA.
                    sql = "INSERT INTO ENT_NFE_DUPL_PAG (ID, DATA_PAG, DESCONTO, ACRESCIMO, VR_PAGO, N_PARCELA, ID_BAIXA) VALUES(?,?,?,?,?,?,?)";

                    ps_sql = con.prepareStatement(sql);

                    ps_sql.setString(1, idDocumento);
                    ps_sql.setString(2, tf_dataPag.getText());
                    ps_sql.setDouble(3, 0);
                    ps_sql.setDouble(4, 0);
                    ps_sql.setDouble(5, Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", "."))); 
                    ps_sql.setString(6, n_parcela);
                    ps_sql.setInt(7, idBaixa);
                    

                    ps_sql.execute();
                    
                    // MOVIMENTAÇÃO DE CONTA
                    sql = "INSERT INTO MOVIMENTACAO_CONTA (ID, DATA, ID_CONTA, VALOR,OBSERVACAO,ID_BAIXA,DOC,TIPO) VALUES (?,?,?,?,?,?,?,?)";
                    
                    // A second ID, for the account movement row.
                    int idMov = new Gerador_ID().gerarId("MOVIMENTACAO_CONTA");
                    
                    ps_sql = con.prepareStatement(sql);
                    
                    //ID, DATA, ID_CONTA, VALOR, OBSERVACAO, ID_BAIXA, DOC, TIPO
                    ps_sql.setInt(1, idMov);
                    // The movement uses the debit date, which may differ from the payment date
                    // stored in the other tables.
                    ps_sql.setString(2, tf_dataLancamento.getText());
                    ps_sql.setString(3, idConta);
                    ps_sql.setDouble(4, Double.parseDouble(tf_valor.getText().replace(".", "").replace(",", ".")));
                    // With idBaixa 57 and observation " aluguel", the text becomes "Baixa Integra
                    // nº 57 - ALUGUEL".
                    ps_sql.setString(5, "Baixa Integra nº " + idBaixa + " - " + tf_obs.getText().toUpperCase().trim());
                    ps_sql.setInt(6, idBaixa);
                    ps_sql.setString(7, "");
                    // The amount stays positive; the "D" type marks the movement as a debit on the
                    // account in idConta.
                    ps_sql.setString(8, "D");
                    
                    ps_sql.execute();
                    
                    con.commit();
                    }
                    catch (SQLException | RuntimeException ex) {
                        // Catching RuntimeException as well means a failed number parse also
                        // undoes any writes already made before the exception is passed on.
                        con.rollback();
                        throw ex;
                    }
                    finally {
                        // Restores autocommit before try-with-resources closes the connection,
                        // whether the transaction committed or failed.
                        con.setAutoCommit(true);
                    }
                    
                    // Reached only after a successful commit; the dialog closes first, then the
                    // report receives a query for the new row and the flag false.
                    dispose();
                    String select = "SELECT * FROM BAIXA_INTEGRADA WHERE ID = '" + idBaixa + "'";
                    new Relatorios_financeiro().relatorio_baixaIntegrada(select, false);
                }
                
            }
            
        }
        catch(SQLException ex) {
            Logger.getLogger(Contas_pagar_baixa.class.getName()).log(Level.SEVERE, null, ex);
            // The message shown is the exception's string form.
            JOptionPane.showMessageDialog(null, ex);
        }  
    }//GEN-LAST:event_b_gravarActionPerformed

    private void b_gravarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_b_gravarKeyPressed
        
    }//GEN-LAST:event_b_gravarKeyPressed

    /**
     * Re-resolves idConta and agencia each time the selected account changes.
     */
    private void cb_contasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_contasActionPerformed
        setarIdConta();
    }//GEN-LAST:event_cb_contasActionPerformed

    private void cb_contasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_contasKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Skips the value and type fields, which are locked.
            tf_obs.requestFocus();
        }
    }//GEN-LAST:event_cb_contasKeyPressed

    private void tf_dataPagFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_dataPagFocusLost
        VerificarData(tf_dataPag);
    }//GEN-LAST:event_tf_dataPagFocusLost

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

    // These UIManager entries go into the developer defaults, which take precedence over
    // look-and-feel defaults, so the black backgrounds and white message text survive the switch
    // below.
    UIManager.getDefaults().put("OptionPane.background", new Color(0, 0, 0));
    UIManager.put("Panel.background", new Color(0, 0, 0));
    UIManager.put("OptionPane.messageForeground", Color.white);

        /* Set the Windows look and feel, if available */
        try {
            // Uses the Windows look and feel only if it is installed; otherwise the default stays
            // in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Contas_pagar_baixa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // Launched alone, the static fields keep their initial values: contabil is "CONTABIL"
            // and valor is empty, so the value field starts blank.
            Contas_pagar_baixa dialog = new Contas_pagar_baixa(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing the dialog in this standalone launch ends the JVM.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }
        
    /**
     * Returns true only when the field ends up holding a strict dd/MM/yyyy date. Ten characters
     * are checked as typed. Exactly eight characters get slashes inserted and are then checked.
     * Anything else, including an empty field, is rejected. Each rejection shows a message, clears
     * the field and requests focus back.
     */
    private boolean VerificarData(JTextField campoData) throws HeadlessException {
        
        boolean validado = true;
        
        // Ten characters is the length of "dd/MM/yyyy", so the text is checked without
        // reformatting.
        if (campoData.getText().length() == 10) {
            
        
            if (!isValid(campoData.getText())) {
                JOptionPane.showMessageDialog(null, "Data inválida");
                campoData.setText("");
                campoData.requestFocus();
                validado = false;
            }
        }
        else if (!campoData.getText().isEmpty() && campoData.getText().length() != 8) {
            JOptionPane.showMessageDialog(null, "Data inválida");
            campoData.setText("");
            campoData.requestFocus();
            validado = false;
        }
        else if(campoData.getText().isEmpty()){
            JOptionPane.showMessageDialog(null, "Data inválida");
            campoData.setText("");
            campoData.requestFocus();
            validado = false;
        }
        else {
            
            // ddMMyyyy typed without separators
            String data = campoData.getText();
            // Assumes ddMMyyyy digits: "25122024" becomes "25/12/2024". Other 8-character text is
            // cut the same way, so "25/12/24" becomes "25//1/2/24" and fails the check below.
            campoData.setText(data.substring(0,2) + "/" + data.substring(2,4) + "/" + data.substring(4,8));
            validado = true;
            
            if (!isValid(campoData.getText())) {
                JOptionPane.showMessageDialog(null, "Data inválida");
                campoData.setText("");
                campoData.requestFocus();
                validado = false;
            }
            
            
        }
        
        return validado;
        
    }
    
    /**
     * "uuuu" is used because under the STRICT resolver "yyyy" is a year-of-era and needs an era
     * field, so every date would fail to parse. With "uuuu", 29/02/2024 passes and 29/02/2023
     * fails.
     */
    public boolean isValid(String date)
    {
        try
        {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
            // Uses the STRICT resolver. Day 31 in a 30-day month, 30/02, numbers out of range such
            // as day 32 or month 13, or text that is not a date, make this return false.
            LocalDate.parse(date, formatter);
            return true;
        }
        catch (DateTimeParseException e)
        {
            return false;
        }
    }
    
    /**
     * Looks up the account whose CONTA text matches the selected item and copies ID and AGENCIA
     * from the first matching row into the static fields. With no match they keep their previous
     * values.
     */
    public void setarIdConta() {
        
        try {
            try (Connection con = new Conexao_2().conectar()) {
                
                // Guards the case where the combo is empty, when getSelectedItem would be null.
                if(cb_contas.getItemCount() > 0) {
                    String select = "SELECT * FROM CONTA_BANCARIA WHERE CONTA = ? ";

                    PreparedStatement ps_select = con.prepareStatement(select);
                    ps_select.setString(1, cb_contas.getSelectedItem().toString());

                    ResultSet rs_select = ps_select.executeQuery();
                    
                    if(rs_select.next()) {
                        idConta = rs_select.getString("ID");
                        agencia = rs_select.getString("AGENCIA");
                    }
                    
                    // Closing the statement also closes its result set; the connection is closed
                    // by try-with-resources.
                    rs_select.getStatement().close();
                }
            }
            
            
        }
        catch(SQLException ex) {
            java.util.logging.Logger.getLogger(Contas_pagar_baixa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Rebuilds the account list from CONTA_BANCARIA, ordered by CONTA. With contabil "FORA" the
     * query ends "WHERE SERIE = 999 ORDER BY CONTA"; with an unknown value no WHERE line is added.
     */
    public void setarConta() {
        
        try {
            try (Connection con = new Conexao_2().conectar()) {
                
                String select = "SELECT * FROM CONTA_BANCARIA \n" +
                               (contabil.equals("CONTABIL") ? "WHERE SERIE = 1 \n" : (contabil.equals("FORA") ? "WHERE SERIE = 999 \n" : "")) +
                                "ORDER BY CONTA";
                ResultSet rs_select = con.prepareStatement(select).executeQuery();

                // Clears the list before refilling, so calling this again does not duplicate
                // entries; the first added item becomes the selection and triggers setarIdConta.
                cb_contas.removeAllItems();
                
                while(rs_select.next()) {
                    cb_contas.addItem(rs_select.getString("CONTA"));
                }
                
                rs_select.getStatement().close();
                
            }
        }
        catch(SQLException ex) {
            Logger.getLogger(Contas_pagar_baixa.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        } 
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton b_gravar;
    /**
     * Holds account numbers as text, not IDs; the ID is resolved through setarIdConta.
     */
    private javax.swing.JComboBox<String> cb_contas;
    private javax.swing.JComboBox<String> cb_tipo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel p_cabecalho;
    private javax.swing.JTextField tf_dataLancamento;
    private javax.swing.JTextField tf_dataPag;
    private javax.swing.JTextField tf_obs;
    /**
     * Static, so it refers to the value field of the most recently built dialog; the constructor
     * writes valor into it, and the save and the focus handler read it.
     */
    public static javax.swing.JTextField tf_valor;
    // End of variables declaration//GEN-END:variables
}
