/*
 * Shows a modal list of model-55 NF-e records linked to the CNPJ or CPF held in the static
 * cnpj_cliente, and lets the user pick one access key. The constructor builds the table and then
 * runs Consultar right away. Consultar unions two queries, entry notes whose emitter matches the
 * value and issued notes whose recipient matches it, and refills t_notas with the result. Typing
 * in tf_pesquisa installs a TableRowSorter and filters the Número column by regular expression. A
 * double-click copies the selected row's key into NFe_emissao.tf_chaveRef and closes the dialog,
 * so cnpj_cliente must be set before the dialog is created.
 */
package Jalvivel;

import Conexao.Conexao_2;

import Util.tratamento_datas;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class NFe_consulta extends javax.swing.JDialog {

     /**
      * Zero-pads the note number to at least six digits, so 123 becomes "000123"; a longer number
      * such as 1234567 is printed whole.
      */
     DecimalFormat df_6 = new DecimalFormat("000000");
     /**
      * Always prints two decimals with no grouping, so 1234.5 is shown as "1234.50".
      */
     DecimalFormat df2 = new DecimalFormat("0.00");
     
     /**
      * Stays null until the first key release in tf_pesquisa; filtro only runs from a listener
      * registered in the same handler that assigns this field, so it never sees null.
      */
     private TableRowSorter trsFiltro;
     
     /**
      * Static, so every instance shares it; it is read once, during construction, and the same
      * value is bound to both placeholders of the query.
      */
     public static String cnpj_cliente = "";

    public NFe_consulta(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Components must exist before Consultar runs, because Consultar writes straight into the
        // t_notas model.
        initComponents();
        Consultar();
       
    }

   
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        t_notas = new javax.swing.JTable();
        jLabel8 = new javax.swing.JLabel();
        tf_pesquisa = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONSULTA NFE");
        setResizable(false);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // This automatic sorter is replaced by trsFiltro once the user types in the search field.
        t_notas.setAutoCreateRowSorter(true);
        // Consultar clears the four blank placeholder rows. The column order set here fixes the
        // indices used elsewhere: 1 for the number filter and 5 for the key copied on
        // double-click.
        t_notas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "ID", "Número", "Série", "Emissão", "Destinatário", "Chave", "Valor"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            // Every cell is read-only, so a double-click reaches t_notasMouseClicked instead of
            // opening a cell editor.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Columns stay in place, so view column 5 is always the key that the double-click handler
        // reads by view index.
        t_notas.getTableHeader().setReorderingAllowed(false);
        t_notas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_notasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(t_notas);
        if (t_notas.getColumnModel().getColumnCount() > 0) {
            t_notas.getColumnModel().getColumn(0).setMinWidth(40);
            t_notas.getColumnModel().getColumn(0).setPreferredWidth(40);
            t_notas.getColumnModel().getColumn(1).setMinWidth(40);
            t_notas.getColumnModel().getColumn(1).setPreferredWidth(40);
            t_notas.getColumnModel().getColumn(2).setMinWidth(40);
            t_notas.getColumnModel().getColumn(2).setPreferredWidth(40);
            t_notas.getColumnModel().getColumn(3).setMinWidth(80);
            t_notas.getColumnModel().getColumn(3).setPreferredWidth(80);
            t_notas.getColumnModel().getColumn(4).setMinWidth(250);
            t_notas.getColumnModel().getColumn(4).setPreferredWidth(250);
            t_notas.getColumnModel().getColumn(5).setMinWidth(300);
            t_notas.getColumnModel().getColumn(5).setPreferredWidth(300);
            t_notas.getColumnModel().getColumn(6).setMinWidth(80);
            t_notas.getColumnModel().getColumn(6).setPreferredWidth(80);
        }

        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("NF-e");

        tf_pesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tf_pesquisaKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tf_pesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(626, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1105, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tf_pesquisa, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(295, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(42, 42, 42)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void t_notasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_t_notasMouseClicked
        // A single click only selects a row; two or more clicks confirm the choice.
        if(evt.getClickCount() > 1){
            // getSelectedRow and getValueAt both work in view indices, so the right key is read
            // even when the table is sorted or filtered.
            NFe_emissao.tf_chaveRef.setText(t_notas.getValueAt(t_notas.getSelectedRow(), 5).toString());
            dispose();
        }
    }//GEN-LAST:event_t_notasMouseClicked

    private void tf_pesquisaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_pesquisaKeyReleased
        // The listener added here uppercases the field and reapplies the filter on later key
        // releases.
        tf_pesquisa.addKeyListener(new KeyAdapter(){
            public void keyReleased(KeyEvent e){
            // The regular-expression match is case-sensitive, so the text is forced to uppercase
            // before filtering.
            String cadena = (tf_pesquisa.getText()).toUpperCase();
            tf_pesquisa.setText(cadena);
            repaint();
            filtro();
            }
        });
    
        // Builds a new sorter over the same model, which drops any earlier sort order and filter
        // until filtro runs again.
        trsFiltro= new TableRowSorter(t_notas.getModel());
        t_notas.setRowSorter(trsFiltro);
    }//GEN-LAST:event_tf_pesquisaKeyReleased
    
    /**
     * Keeps rows whose model column 1 (Número) contains a match of the typed text anywhere, so
     * "12" keeps both "000123" and "001200". Empty text keeps every row. Text that is not a valid
     * pattern, such as "(", makes regexFilter throw PatternSyntaxException, so it is then matched
     * literally.
     */
    public void filtro(){
        try {
            trsFiltro.setRowFilter (RowFilter.regexFilter(tf_pesquisa.getText(), 1));
        } catch (PatternSyntaxException ex) {
            trsFiltro.setRowFilter (RowFilter.regexFilter(Pattern.quote(tf_pesquisa.getText()), 1));
        }
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // These defaults must be set before any component is built; they give option panes and
        // panels black backgrounds with white message text.
        UIManager.getDefaults().put("OptionPane.background", new  Color(0,0,0));
        UIManager.put("Panel.background", new  Color(0,0,0));
        UIManager.put ("OptionPane.messageForeground", Color.white);
        try {
            // Switches to the Windows look and feel only if it is installed; otherwise the default
            // stays in place, and any failure is logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(NFe_consulta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // When the dialog is started this way, cnpj_cliente keeps its initial empty value.
            NFe_consulta dialog = new NFe_consulta(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // The dialog is the whole standalone run, so closing it ends the program.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable t_notas;
    private javax.swing.JTextField tf_pesquisa;
    // End of variables declaration//GEN-END:variables

    
    public void Consultar(){
        String select;
        // The connection comes from Conexao_2, and the try block closes it when it ends.
        try (Connection con = new Conexao_2().conectar()) {
            // The first branch takes notes in ENT_NFE_IDENTIF whose emitter CNPJ equals the
            // parameter. The second takes notes in NFE_IDENTIF_I whose recipient CNPJ concatenated
            // with CPF equals it. Both keep only model 55 and join NFE_EMIT_I on any non-null
            // CNPJ, which pairs each note with every such row. C.RAZAO supplies DESTINATARIO in
            // the first branch and EMITENTE in the second. The outer query orders the union by
            // EMITENTE, EMISSAO and NUMERO; EMITENTE and CNPJ are selected but never shown.
            select = "SELECT * FROM (\n" +
                    "SELECT \n" +
                    "    A.ID,\n" +
                    "    A.NNF_B08 AS NUMERO,\n" +
                    "    TO_CHAR(A.SERIE_B07) AS SERIE, \n" +
                    "    A.DHEMI_B09 AS EMISSAO,\n" +
                    "    TO_CHAR(B.XNOME_C03) AS EMITENTE,\n" +
                    "    TO_CHAR(C.RAZAO) AS DESTINATARIO,\n" +
                    "    TO_CHAR(A.CHNFE) AS CHAVE,\n" +
                    "    A.VNF_W16 AS VALOR,\n" +
                    "    TO_CHAR(B.CNPJ_C02) AS CNPJ\n" +
                    "FROM ENT_NFE_IDENTIF A\n" +
                    "LEFT OUTER JOIN ENT_NFE_EMIT B\n" +
                    "    ON A.ID = B.ID\n" +
                    "LEFT OUTER JOIN NFE_EMIT_I C\n" +
                    "    ON C.CNPJ IS NOT NULL\n" +
                    "WHERE A.MOD_B06 = 55\n" +
                    "AND B.CNPJ_C02 = ?\n" +
                    "\n" +
                    "\n" +
                    "UNION ALL\n" +
                    "\n" +
                    "SELECT \n" +
                    "    A.ID,\n" +
                    "    A.NNF_B08 AS NUMERO,\n" +
                    "    TO_CHAR(A.SERIE_B07) AS SERIE, \n" +
                    "    A.DHEMI_B09 AS EMISSAO,\n" +
                    "    TO_CHAR(C.RAZAO) AS EMITENTE,\n" +
                    "    TO_CHAR(B.XNOME_E04) AS DESTINATARIO,\n" +
                    "    TO_CHAR(A.CHNFE) AS CHAVE,\n" +
                    "    A.VNF_W16 AS VALOR,\n" +
                    "    TO_CHAR(B.CNPJ_E02) || B.CPF_E03 AS CNPJ\n" +
                    "FROM NFE_IDENTIF_I A\n" +
                    "LEFT OUTER JOIN NFE_DEST_I B\n" +
                    "    ON A.ID = B.ID\n" +
                    "LEFT OUTER JOIN NFE_EMIT_I C\n" +
                    "    ON C.CNPJ IS NOT NULL\n" +
                    "WHERE A.MOD_B06 = 55\n" +
                    "AND B.CNPJ_E02 || B.CPF_E03 = ?)\n" +
                    "ORDER BY EMITENTE, EMISSAO, NUMERO";
            PreparedStatement ps_select = con.prepareStatement(select);
            // Both branches filter on the same value.
            ps_select.setString(1, cnpj_cliente);
            ps_select.setString(2, cnpj_cliente);
            ResultSet rs_select = ps_select.executeQuery();
            DefaultTableModel modelo_itens = (DefaultTableModel) t_notas.getModel();
            // Removes the rows from the previous load, including the designer placeholders.
            modelo_itens.setNumRows(0);
            while (rs_select.next()){
                // NUMERO and VALOR are read as doubles and formatted with df_6 and df2, EMISSAO
                // goes through tratamento_datas.dataAmericanoBrasileiro, and column 4 shows
                // DESTINATARIO.
                modelo_itens.addRow(new Object[]{rs_select.getString("ID"),
                                                 df_6.format(rs_select.getDouble("NUMERO")),
                                                 rs_select.getString("SERIE"),
                                                 new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("EMISSAO")),
                                                 rs_select.getString("DESTINATARIO"),
                                                 rs_select.getString("CHAVE"),
                                                 df2.format(rs_select.getDouble("VALOR"))
                });
            }
            // Closes the statement, which also closes its result set.
            rs_select.getStatement().close();
            con.close();
            
        } catch (SQLException ex) {
            // A failure is logged and shown in a dialog; rows added before it stay in the table.
            Logger.getLogger(NFe_consulta.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
