/*
 * Swing modal dialog that maintains the MAQUINAS_TIPO table: it lists every row in a two-column
 * table, lets the user type an uppercase description and save it as a new row or as an update to a
 * row loaded for editing, and deletes the selected row. Each database action opens its own
 * connection through Conexao_2, and every insert, update and delete is followed by a Log_antigo
 * call and a reload of the table through preencherJtable. Whether tf_id is empty decides if Salvar
 * inserts or updates. The static id and descricao fields carry the chosen row out to callers and
 * the previous description into the update log. When sair2x is true, a double click on a row
 * publishes it and closes the dialog, so the dialog can also serve as a picker.
 */
package Telas;

import Alrelio.Log_antigo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Cadastro_maquinasTipo extends javax.swing.JDialog {

    /**
     * Static, so shared by every instance and still readable after the dialog is disposed. Set
     * from column 0 of the selected row by the double-click pick and by b_editarMouseClicked.
     * Salvar declares a local int id that hides this field inside its insert branch.
     */
    public static String id;
    /**
     * Assigned together with id. Salvar's update branch passes it to the log as the old value, so
     * it must still hold the description from before the edit. b_editarMouseClicked, Setar_tipo
     * (F2/F3) and the double-click assign it.
     */
    public static String descricao;
    /**
     * Static and false by default. A caller must set it to true before showing the dialog for a
     * double click to pick a row and close; otherwise double clicks do nothing here.
     */
    public static boolean sair2x;
    /**
     * Field initializers run before the constructor body, so the user name is read once, before
     * initComponents. Later changes to View_Principal's label are not seen by this instance.
     */
    private final String usuario = View_Principal.lb_Usuario.getText();
    
    /**
     * Components must exist before preencherJtable writes rows into the t_dados model.
     */
    public Cadastro_maquinasTipo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        preencherJtable();
        // Installed last, so every later insertion is uppercased, including setText calls. For
        // example, Setar_tipo loading "torno" shows "TORNO". The field's focus and key listeners
        // sit on the JTextField, not on the document, so they survive the swap.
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

        // Closing only disposes the dialog. The static id and descricao keep their last values for
        // the caller to read.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO TIPO DE MAQUINA");
        setForeground(new Color(240, 240, 240));
        setResizable(false);

        p_principal.setBackground(new Color(0, 0, 0));

        jPanel2.setBackground(new Color(0, 0, 0));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText("Código");

        // Not editable by hand. It is filled only by the edit icon or F2/F3 and cleared after a
        // save or by Desistir. Its emptiness is the insert-or-update switch in Salvar.
        tf_id.setEditable(false);
        tf_id.setBackground(new Color(255, 255, 255));
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        tf_id.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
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

        jLabel6.setForeground(new Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Descrição");

        tf_desc.setHorizontalAlignment(JTextField.LEFT);
        tf_desc.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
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

        b_salvar.setForeground(new Color(255, 255, 255));
        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.setContentAreaFilled(false);
        b_salvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_salvarActionPerformed(evt);
            }
        });

        b_desistir.setForeground(new Color(255, 255, 255));
        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.setContentAreaFilled(false);
        b_desistir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_desistirActionPerformed(evt);
            }
        });

        t_dados.setFont(new Font("Tahoma", 1, 10));
        // Starts with 15 placeholder rows of nulls. preencherJtable clears them with setNumRows(0)
        // before it loads real rows.
        t_dados.setModel(new javax.swing.table.DefaultTableModel(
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
            // Both columns are read-only, so a double click opens no cell editor and reaches
            // t_dadosMouseClicked as a row pick.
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

        b_excluirCor.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png")); // NOI18N
        b_excluirCor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirCorMouseClicked(evt);
            }
        });

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png")); // NOI18N
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(tf_id, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(tf_desc))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 156, Short.MAX_VALUE)
                .addComponent(b_desistir, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(b_editar, GroupLayout.Alignment.TRAILING)
                    .addComponent(b_excluirCor, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tf_id, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tf_desc, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_desistir, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(33, 33, 33)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(b_excluirCor)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(b_editar)
                        .addGap(80, 80, 80))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        setSize(new Dimension(416, 316));
        setLocationRelativeTo(null);
    }

    /**
     * Selecting all the text on focus means new typing replaces the shown value.
     */
    private void tf_idFocusGained(FocusEvent evt) {
        tf_id.selectAll();
    }

    private void tf_idKeyTyped(KeyEvent evt) {
    }

    private void tf_descActionPerformed(ActionEvent evt) {
    }

    /**
     * Both conditions are needed: two clicks and picker mode. The first click of the pair selects
     * the row, so getSelectedRow points at the clicked row. The cells hold the Strings put there
     * by preencherJtable.
     */
    private void t_dadosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && sair2x) {
            id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
            descricao = t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString();
            dispose();
        }
    }

    private void t_dadosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {

        } else if (evt.getKeyCode() == KeyEvent.VK_F2 || evt.getKeyCode() == KeyEvent.VK_F3) {
            // F2 and F3 reload the selected row from the database into the form, which switches
            // Salvar to update mode. Focus then moves to the description so the user can edit it
            // at once.
            Setar_tipo();
            tf_desc.requestFocus();
        }
    }

    private void tf_descFocusGained(FocusEvent evt) {
        tf_desc.selectAll();
    }

    private void tf_idFocusLost(FocusEvent evt) {
    }

    private void b_salvarActionPerformed(ActionEvent evt) {
        // Trimming first rejects blank or whitespace-only input. For example, "   " shows the
        // warning and nothing is written.
        if (tf_desc.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed(ActionEvent evt) {
        // Clearing tf_id returns the form to insert mode. The static id and descricao are left as
        // they were.
        tf_id.setText("");
        tf_desc.setText("");
    }

    private void tf_descFocusLost(FocusEvent evt) {
        // Trims on focus loss so the field shows what will be stored. Salvar trims again, which
        // covers the case where focus never leaves the field.
        tf_desc.setText(tf_desc.getText().trim());
    }

    private void tf_descKeyPressed(KeyEvent evt) {
        // Enter only moves focus to the Salvar button; it does not save. Leaving the field also
        // triggers the trim in tf_descFocusLost.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            b_salvar.requestFocus();
        }
    }

    private void b_excluirCorMouseClicked(MouseEvent evt) {
        // getSelectedRow returns -1 when nothing is selected. Deletar runs straight away, with no
        // confirmation step.
        if (t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    /**
     * Copies the selected row into the form, which switches Salvar to update mode. It also stores
     * the row's current description in descricao, which the update log later uses as the old
     * value.
     */
    private void b_editarMouseClicked(MouseEvent evt) {
        try {
            if (t_dados.getSelectedRow() >= 0) {
                tf_id.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
                tf_desc.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString());
                id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
                descricao = t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString();
            } else {
                JOptionPane.showMessageDialog(null, "Selecione uma linha!");
            }
        } catch (HeadlessException ex) {
            Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Standalone launch. It sets dark option-pane colors and the Windows look and feel if that one
     * is installed; otherwise the default look and feel stays. Closing the window ends the JVM.
     */
    public static void main(String args[]) {
        javax.swing.UIManager.getDefaults().put("OptionPane.background", new Color(0, 0, 0));
        javax.swing.UIManager.put("Panel.background", new Color(0, 0, 0));
        UIManager.put("OptionPane.messageForeground", Color.white);
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The dialog is built on the event dispatch thread, as Swing requires for component
        // creation.
        EventQueue.invokeLater(() -> {
            Cadastro_maquinasTipo dialog = new Cadastro_maquinasTipo(new JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }
    private JButton b_desistir;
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
    /**
     * Inner document that uppercases every insertion, whether typed, pasted or set through
     * setText. String.toUpperCase() follows the JVM's default locale.
     */
    @SuppressWarnings("ClassWithoutLogger")
    public class UpperCaseDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // A null insertion is ignored instead of being passed on to PlainDocument.
            if (str == null) {
                return;
            }
            super.insertString(offs, str.toUpperCase(), a);
        }
    }

    /**
     * Chooses the path from tf_id. An empty id checks for a duplicate description and inserts a
     * new row; a filled id updates that row's description. Both paths log the change, clear the
     * form and reload the table. Errors are logged and shown in a dialog.
     */
    private void Salvar() {
        try (Connection con = new Conexao_2().conectar()) {
            if (tf_id.getText().trim().isEmpty()) {// Novo registro
                // The match is exact on the trimmed text. Because the document uppercases input,
                // descriptions saved through this dialog are uppercase. For example, typing
                // "prensa" stores "PRENSA", and a later "Prensa " becomes "PRENSA" and is
                // rejected.
                String select = "SELECT * FROM MAQUINAS_TIPO WHERE DESCRICAO = ?";

                try (PreparedStatement ps_select = con.prepareStatement(select)) {
                    ps_select.setString(1, tf_desc.getText().trim());
                    try (ResultSet rs_select = ps_select.executeQuery()) {
                        if (rs_select.next()) {
                            JOptionPane.showMessageDialog(null, "Descrição já cadastrada!");
                        } else {
                            // The key comes from Gerador_ID for this table name. It is a local int
                            // and does not change the static id field.
                            int id = new Gerador_ID().gerarId("MAQUINAS_TIPO");
                            PreparedStatement ps_insert = con.prepareStatement("INSERT INTO MAQUINAS_TIPO (ID, DESCRICAO) VALUES (?,?)");
                            ps_insert.setInt(1, id);
                            ps_insert.setString(2, tf_desc.getText().trim());
                            ps_insert.executeUpdate();
                            ps_insert.close();
                            // Runs after the insert on the same connection and records the new id,
                            // with a second Gerador_ID value used for the log row.
                            new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, String.valueOf(id), usuario, "MAQUINAS_TIPO", "ID_TIPO_MAQUINA");
                            // Clearing the fields returns the form to insert mode, so the next
                            // save creates a new row.
                            tf_id.setText("");
                            tf_desc.setText("");
                            preencherJtable();
                        }
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                }
            } else {// Editar item já cadastrado
                // The id is bound as a String taken from tf_id, which holds the value that
                // preencherJtable read with getString.
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE MAQUINAS_TIPO SET DESCRICAO = ? WHERE ID = ?");
                ps_upDate.setString(1, tf_desc.getText().trim());
                ps_upDate.setString(2, tf_id.getText().trim());
                ps_upDate.executeUpdate();
                ps_upDate.close();
                Log_antigo update = new Log_antigo();
                // The old value is the static descricao and the new value is the field text. A
                // stale descricao therefore puts a wrong old value in the log.
                update.update(con, ps_upDate, new Gerador_ID().gerarId("LOG"), "DESCRICAO", descricao, tf_desc.getText(), usuario, "MAQUINAS_TIPO");

                tf_id.setText("");
                tf_desc.setText("");
                preencherJtable();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Rebuilds the table from the database in ID order. Rows are dropped first, so a reload never
     * duplicates them. Both columns are read with getString, so every cell holds a String and the
     * toString calls elsewhere get text back.
     */
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            modelo.setNumRows(0);
            try (java.sql.ResultSet rs_select = con.createStatement().executeQuery(
                    "SELECT * FROM MAQUINAS_TIPO\n"
                    + "ORDER BY ID")) {
                while (rs_select.next()) {
                    modelo.addRow(new Object[]{
                        rs_select.getString("ID"),
                        rs_select.getString("DESCRICAO")});
                }
                // Closing the ResultSet does not close the Statement made by createStatement, so
                // that Statement is closed here explicitly.
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Deletes the row whose id is in column 0 of the selected table row, logs the deletion, then
     * reloads. The selection is read again for the log before the reload, so it still points at
     * the deleted row.
     */
    private void Deletar() {
        try (Connection con = new Conexao_2().conectar()) {
            con.prepareStatement("DELETE FROM MAQUINAS_TIPO WHERE ID = '" + t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString() + "'").execute();
            // try-with-resources accepts a null resource and skips closing it. Log_antigo.delete
            // receives null as its statement argument and the deleted id as the old value.
            try (PreparedStatement ps_delete = null) {
                new Log_antigo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG"), t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString(), null, usuario, "MAQUINAS_TIPO");
            }
            // The reload clears the model, which also clears the selection.
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Loads the selected row's id and description into the form fields. If no row matches, the
     * fields keep their current text. Errors are only logged, with no dialog shown.
     */
    private void Setar_tipo() {
        if (t_dados.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
            return;
        }
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT * FROM MAQUINAS_TIPO \n"
                    + "WHERE  ID = '" + t_dados.getValueAt(t_dados.getSelectedRow(), 0) + "'\n"
                    + "ORDER BY DESCRICAO";
            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                if (rs_select.next()) {
                    tf_id.setText(rs_select.getString("ID"));
                    tf_desc.setText(rs_select.getString("DESCRICAO"));
                    descricao = rs_select.getString("DESCRICAO");
                }
                // As in preencherJtable, the Statement behind the ResultSet is closed by hand
                // because try-with-resources closes only the ResultSet.
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinasTipo.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

}
