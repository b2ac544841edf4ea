/*
 * Runs a modal Swing dialog for maintaining the LINHA table, with columns ID and DESCRICAO. The
 * constructor builds the components, loads every row into the table and then makes the description
 * field upper-case all text put into it. Saving inserts a new row when the code field is empty and
 * updates that ID otherwise. The code field is filled only by the edit icon or by F2/F3, and both
 * also store the current description in the static descricao, which the update log then records as
 * the old value. Each database action opens its own connection and reloads the table when it is
 * done. When a caller sets sair2x, a double-click copies the row into the static id and descricao
 * fields and closes the dialog, so the caller can read the choice afterwards.
 */
package Telas;

import Alrelio.Log_antigo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Cadastro_linha extends javax.swing.JDialog {
    
    /**
     * Static, so the values outlive the dialog and the code that opened it can read them. They are
     * written by a double-click in pick mode and by the edit icon, and Setar_linha also writes
     * descricao. descricao also holds the description as it was before editing, which Salvar
     * passes to the update log.
     */
    public static String id, descricao;
    /**
     * Nothing in this class assigns the flag, so a caller sets it before showing the dialog to
     * turn on pick-by-double-click. Being static, it stays set for later instances too.
     */
    public static boolean sair2x;
    
    /**
     * Read once, when the dialog is built, from the main window's user label, so that label must
     * already exist. The name is passed as the user to every insert, update and delete log call.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    public Cadastro_linha(java.awt.Frame parent, boolean modal) {
        
        super(parent, modal);
        initComponents();
        // Replaces the 15 blank placeholder rows that initComponents puts in the model with the
        // rows from the database.
        preencherJtable();
        
        // Installed after initComponents, so every later insertion, typed, pasted or set through
        // setText, is upper-cased. The duplicate checks in Salvar therefore compare upper-case
        // text.
        tf_desc.setDocument(new UpperCaseDocument());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jPanel2 = new JPanel();
        jLabel10 = new JLabel();
        tf_id = new JTextField();
        jLabel6 = new JLabel();
        tf_desc = new JTextField();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluirCor = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE LINHA");
        setForeground(new java.awt.Color(240, 240, 240));
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText("Código");

        tf_id.setEditable(false);
        tf_id.setBackground(new java.awt.Color(255, 255, 255));
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        tf_id.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tf_id.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tf_idFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tf_idFocusLost(evt);
            }
        });
        tf_id.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                tf_idKeyTyped(evt);
            }
        });

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Descrição");

        tf_desc.setHorizontalAlignment(JTextField.LEFT);
        tf_desc.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tf_desc.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tf_descFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tf_descFocusLost(evt);
            }
        });
        tf_desc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_descActionPerformed(evt);
            }
        });
        tf_desc.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_descKeyPressed(evt);
            }
        });

        b_salvar.setForeground(new java.awt.Color(255, 255, 255));
        // The icons are loaded from absolute file paths. If a file is absent, ImageIcon yields an
        // empty image and the button shows only its text.
        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.setContentAreaFilled(false);
        b_salvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_salvarActionPerformed(evt);
            }
        });

        b_desistir.setForeground(new java.awt.Color(255, 255, 255));
        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.setContentAreaFilled(false);
        b_desistir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_desistirActionPerformed(evt);
            }
        });

        t_dados.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        // The model starts with 15 empty rows only as a design-time placeholder, because
        // preencherJtable clears the model with setNumRows(0) before filling it.
        t_dados.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Código", "Descrição"
            }
        ) {
            // Both columns are read-only, so the table is used only for display and selection.
            // Changes go through the text fields and Salvar.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        t_dados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_dadosMouseClicked(evt);
            }
        });
        t_dados.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                t_dadosKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(t_dados);
        if (t_dados.getColumnModel().getColumnCount() > 0) {
            t_dados.getColumnModel().getColumn(0).setPreferredWidth(100);
            t_dados.getColumnModel().getColumn(1).setPreferredWidth(300);
        }

        // A JLabel acts as the delete button through a mouse listener, so it reacts only to mouse
        // clicks, not to the keyboard.
        b_excluirCor.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluirCor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirCorMouseClicked(evt);
            }
        });

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tf_id, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_desc, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(b_desistir, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(6))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(b_editar, Alignment.TRAILING)
                    .addComponent(b_excluirCor, Alignment.TRAILING))
                .addGap(11))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(11)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tf_id, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(3)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_desc, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_desistir, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(33)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(b_excluirCor)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(b_editar)
                        .addGap(80))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );

        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Fixed size with resizing disabled. A null location centers the dialog on the screen.
        setSize(new java.awt.Dimension(416, 316));
        setLocationRelativeTo(null);
    }

    private void tf_idFocusGained(FocusEvent evt) {
        tf_id.selectAll();
    }

    private void tf_idKeyTyped(KeyEvent evt) {
        
    }

    private void tf_descActionPerformed(ActionEvent evt) {
        
    }

    private void t_dadosMouseClicked(MouseEvent evt) {
        
        // Only a double-click counts, and only in pick mode. In that case the row's code and
        // description are copied into the static fields, and dispose hands control back to the
        // code that opened the modal dialog.
        if(evt.getClickCount() == 2){
            
            if(sair2x){
                
                id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
                descricao = t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString();
                dispose();
            }
        }
    }

    private void t_dadosKeyPressed(KeyEvent evt) {
        
        // The Delete key is ignored here, and removing a row is done only with the delete icon. F2
        // or F3 with a row selected loads that row from the database into the fields and moves
        // focus to the description, ready for an update.
        if(evt.getKeyCode() != evt.VK_DELETE){
            
            if((evt.getKeyCode() == evt.VK_F2 || evt.getKeyCode() == evt.VK_F3) && t_dados.getSelectedRow() >= 0){
                
                Setar_linha();
                
                tf_desc.requestFocus();
            }
        }
    }

    private void tf_descFocusGained(FocusEvent evt) {
        tf_desc.selectAll();
    }

    private void tf_idFocusLost(FocusEvent evt) {
        
    }

    private void b_salvarActionPerformed(ActionEvent evt) {
        
        // Blank or spaces-only input, for example "   ", trims to empty and only shows a message.
        // Anything else goes to Salvar, which chooses insert or update.
        if(tf_desc.getText().trim().isEmpty()){
            
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            
            Salvar();
        }
    }

    private void b_desistirActionPerformed(ActionEvent evt) {
        
        // Clearing the code field puts Salvar back into insert mode. The static id and descricao
        // keep whatever they held.
        tf_id.setText("");
        tf_desc.setText("");
    }

    private void tf_descFocusLost(FocusEvent evt) {
        
        // Trims on focus loss so that the field shows the value Salvar will actually store.
        tf_desc.setText(tf_desc.getText().trim());
    }

    private void tf_descKeyPressed(KeyEvent evt) {
        
        // Enter only moves focus to the Save button; the user still has to activate it to save.
        if(evt.getKeyCode() == evt.VK_ENTER){
            
            b_salvar.requestFocus();
        }
    }

    private void b_excluirCorMouseClicked(MouseEvent evt) {
        
        // Needs at least one row and a selected row. When both hold, Deletar removes it at once.
        if(t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0){
            
            Deletar();
        } else {
            
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        
        try {
            // Fills the fields straight from the table cells, with no database read. The static
            // descricao keeps the description as it was before editing, for the update log.
            if(t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0){
            
                tf_id.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
                tf_desc.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString());

                id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
                descricao = t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString();
            } else {

                JOptionPane.showMessageDialog(null, "Selecione uma linha!");
            }
        } catch (HeadlessException ex) {
            // Only HeadlessException is caught here, and it is logged and shown.
            Logger.getLogger(Cadastro_linha.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        //Colocar uma cor de fundo nos JOptionPane.
        UIManager.getDefaults().put("OptionPane.background", new java.awt.Color(0,0,0));
        // These defaults are set before any component exists, so option panes and panels created
        // later get a black background and white message text.
        UIManager.put("Panel.background", new java.awt.Color(0,0,0));
        UIManager.put("OptionPane.messageForeground", Color.white);
        
        try {
            // Uses the Windows look and feel when it is installed; otherwise Swing's default stays
            // in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Cadastro_linha.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // In a standalone run a throwaway JFrame is the owner, and closing the dialog ends the
            // JVM.
            Cadastro_linha dialog = new Cadastro_linha(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }
    
    /**
     * Inner document class for the description field. A null insert is ignored, and any other text
     * is upper-cased with the default locale before it is stored, so "linha a" becomes "LINHA A".
     */
    public class UpperCaseDocument extends PlainDocument {
 
        @Override
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
            if (str == null) {
                return;
            }
            super.insertString(offs, str.toUpperCase(), attributes);
        }
    }
    
    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar(){
        
        // Each save opens its own connection, and try-with-resources closes it even on the early
        // return in the update path.
        try (Connection con = new Conexao_2().conectar()) {
            
            // An empty code field means a new record, since only the edit icon and F2/F3 fill it.
            if(tf_id.getText().trim().isEmpty()){
                
                // An exact match on the trimmed description blocks the insert, so the same
                // description cannot be inserted twice through this dialog.
                String select = "SELECT * FROM LINHA WHERE DESCRICAO = ?";
                
                try (PreparedStatement ps_select = con.prepareStatement(select)) {
                    ps_select.setString(1, tf_desc.getText().trim());
                    ResultSet rs_select = ps_select.executeQuery();
                    if (rs_select.next()) {
                        
                        JOptionPane.showMessageDialog(null, "Linha já cadastrada!");
                    } else {
                        
                        // The new key comes from Gerador_ID for the LINHA table. This local id
                        // hides the static field id, which stays unchanged.
                        int id = new Gerador_ID().gerarId("LINHA");
                        
                        PreparedStatement ps_insert = con.prepareStatement("INSERT INTO LINHA (ID, DESCRICAO) VALUES (?,?)");
                        ps_insert.setInt(1, id);
                        ps_insert.setString(2, tf_desc.getText().trim());
                        ps_insert.executeUpdate();
                        ps_insert.close();

                        //Gerar Log
                        new Log_antigo().insert(con,ps_insert,new Gerador_ID().gerarId("LOG"),null,String.valueOf(id),usuario,"LINHA","ID_LINHA");

                        // Clearing both fields leaves the form in insert mode for the next entry,
                        // and the reload shows the new row in ID order.
                        tf_id.setText("");
                        tf_desc.setText("");

                        preencherJtable();
                    }
                } catch (SQLException ex) {
                    // SQL errors in the insert path are handled here and never reach the outer
                    // catch.
                    Logger.getLogger(Cadastro_linha.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                }
            } else {
                
                // Looks for the description under any other ID, so saving a row with its own
                // current description passes. If row 3 is renamed to a description that row 5
                // already has, a message is shown and the method returns without updating.
                try (PreparedStatement ps_dup = con.prepareStatement("SELECT * FROM LINHA WHERE DESCRICAO = ? AND ID <> ?")) {
                    ps_dup.setString(1, tf_desc.getText().trim());
                    ps_dup.setString(2, tf_id.getText().trim());
                    if (ps_dup.executeQuery().next()) {
                        JOptionPane.showMessageDialog(null, "Linha já cadastrada!");
                        return;
                    }
                }
                
                // The ID is bound as a string from the read-only code field, the same way the
                // duplicate check binds it.
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE LINHA SET DESCRICAO = ? WHERE ID = ?");
                ps_upDate.setString(1, tf_desc.getText().trim());
                ps_upDate.setString(2, tf_id.getText().trim());
                ps_upDate.executeUpdate();
                ps_upDate.close();

                //Gerar Log
                Log_antigo update = new Log_antigo();
                // Logs the DESCRICAO change, with the pre-edit value from the static descricao as
                // the old value and the field text as the new value, under a fresh LOG id.
                update.update(con,ps_upDate,new Gerador_ID().gerarId("LOG"),"DESCRICAO",descricao,tf_desc.getText(),usuario,"LINHA");

                // Clearing the fields ends edit mode, so the next save inserts unless a row is
                // loaded again.
                tf_id.setText("");
                tf_desc.setText("");
                
                preencherJtable();
            }
            
            con.close();
        } catch (SQLException ex) {
            
            Logger.getLogger(Cadastro_linha.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    //Função responsavel por preencher a jtable.
    private void preencherJtable(){
        
        try (Connection con = new Conexao_2().conectar()) {
            
            // The cast relies on initComponents having set a DefaultTableModel on t_dados.
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // Emptying the model first keeps repeated reloads after a save or delete from piling
            // up rows.
            modelo.setNumRows(0);
            
            String select = "SELECT * FROM LINHA\nORDER BY ID";

            try (ResultSet rs_select = con.createStatement().executeQuery(select)) {
                while (rs_select.next()) {
                    
                    // Both columns are read as strings, so the table's code column holds text, and
                    // that text is what the edit, delete and double-click handlers read back.
                    modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("DESCRICAO")});
                }
                
                // The statement came from createStatement outside any try-with-resources, so it is
                // closed through the result set.
                rs_select.getStatement().close();
            }
            
            con.close();
        } catch (SQLException ex) {
            
            Logger.getLogger(Cadastro_linha.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    //Função responsavel por deletar uma linha do banco de dados.
    private void Deletar(){
    
        try (Connection con = new Conexao_2().conectar()) {
            
            // Deletes by the ID in the selected row's first cell, inserted into the SQL as a
            // quoted text literal.
            con.prepareStatement("DELETE FROM LINHA WHERE ID = '" + t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString() + "'").execute();
            //Gerar Log
            try (PreparedStatement ps_delete = null) {
                // The log call reads the selected row again. This works only because the table has
                // not been reloaded yet, so the selection still points at the deleted row.
                new Log_antigo().delete(con,ps_delete,new Gerador_ID().gerarId("LOG"),t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString(),null,usuario,"LINHA");
            }
            
            // The table is reloaded after logging, because the reload clears the rows and with
            // them the selection the log call needs.
            preencherJtable();
            con.close();
        } catch (SQLException ex) {
            
            Logger.getLogger(Cadastro_linha.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    //Função responsavel por setar a linha selecionada nos tf.
    private void Setar_linha(){
        
        // Reloads the row from the database instead of copying the table cells. Like the edit
        // icon, it keeps the description as it was, for Salvar's update log.
        try (Connection con = new Conexao_2().conectar()) {
            
            // The selected row's code is concatenated into the WHERE clause as a quoted literal.
            String select = "SELECT * FROM LINHA \n" +
                            "WHERE  ID = '" + t_dados.getValueAt(t_dados.getSelectedRow(), 0) + "'\n" +
                            "ORDER BY DESCRICAO";
            
            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                
                // If no row has that ID any more, the fields and descricao keep their previous
                // values.
                if(rs_select.next()){
                    
                    tf_id.setText(rs_select.getString("ID"));
                    tf_desc.setText(rs_select.getString("DESCRICAO"));
                    descricao = rs_select.getString("DESCRICAO");
                }
                
                rs_select.getStatement().close();
            }
            
            con.close();
        } catch (SQLException ex) {
            // Errors here are only logged and, unlike the other database methods, show no message.
            Logger.getLogger(Cadastro_linha.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    /**
     * The edit and delete controls are JLabels with mouse listeners rather than buttons, so they
     * respond only to clicks.
     */
    private JLabel b_editar;
    private JLabel b_excluirCor;
    private JButton b_salvar;
    private JLabel jLabel10;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_desc;
    private JTextField tf_id;
    // End of variables declaration
}
