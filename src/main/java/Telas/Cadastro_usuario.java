/*
 * Keeps a list of users on the right and an edit form on the left, and the field usuarioEditado
 * decides whether Salvar inserts or updates. Editing a row fills the form and then overlays the
 * stored CADASTROS permissions on the default all-checked grid. Saving writes the user and then
 * replaces that module's permission rows with one row per grid line. Deleting removes every
 * permission row and then the user. Both Salvar and Deletar reset the form and reload the list
 * after they succeed.
 */
package Telas;

import Conexao.Conexao_2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Cadastro dos usuários (USUARIOS) e das telas liberadas para cada um (USUARIOS_PERMISSOES,
 * módulo CADASTROS), que o menu de cadastros (View_Cadastros) lê para ligar ou desligar cada
 * botão. Ao salvar, cada tela do módulo ganha a sua linha, LIBERADO 'S' ou 'N'.
 */
public class Cadastro_usuario extends javax.swing.JFrame {

    // As telas (TELA) do módulo CADASTROS que View_Cadastros reconhece.
    private static final String[] TELAS = {"CLIENTES", "CORES", "FICHA TECNICA", "FORNECEDORES", "FOTOS PRODUTOS", "INJETORA",
        "INSUMOS", "MATRIZ", "OPERADORES", "REPOSICAO", "TRANSPORTADOR", "UNIDADE", "USUARIOS"};
    // Usuário em alteração; nulo na inclusão.
    private String usuarioEditado;

    public Cadastro_usuario() {
        initComponents();
        // The reset also builds the permission grid, one checked row per TELAS entry; without it
        // the grid would stay empty and Salvar would write no permission rows at all.
        b_desistirActionPerformed();
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel1 = new JLabel();
        tf_usuario = new JTextField();
        jLabel2 = new JLabel();
        cb_tipo = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        t_telas = new JTable();
        b_desistir = new JButton();
        b_salvar = new JButton();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE USUÁRIOS");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setLayout(null);

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Usuário");
        p_principal.add(jLabel1);
        jLabel1.setBounds(12, 12, 60, 20);
        p_principal.add(tf_usuario);
        tf_usuario.setBounds(76, 12, 200, 20);

        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Tipo");
        p_principal.add(jLabel2);
        jLabel2.setBounds(12, 36, 60, 20);
        cb_tipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"USUARIO", "ADMINISTRADOR"}));
        p_principal.add(cb_tipo);
        cb_tipo.setBounds(76, 36, 200, 20);

        // Declaring column 1 as Boolean makes the table draw it as a checkbox, and only that
        // column is editable, so the screen names that Salvar stores as TELA cannot be altered.
        t_telas.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Tela (Cadastros)", "Liberado"}) {
            public Class<?> getColumnClass(int columnIndex) {
                return columnIndex == 1 ? Boolean.class : String.class;
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return columnIndex == 1;
            }
        });
        jScrollPane1.setViewportView(t_telas);
        p_principal.add(jScrollPane1);
        jScrollPane1.setBounds(12, 64, 264, 240);

        // The icons load from an absolute Windows path; a missing file leaves the component with
        // no image rather than failing.
        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(12, 312, 128, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(148, 312, 128, 24);

        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Usuário", "Tipo"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(292, 12, 260, 324);

        // Excluir and editar are labels that react to mouse clicks, so unlike the JButtons they
        // cannot be triggered from the keyboard.
        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(560, 12, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(560, 42, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(600, 384));
        setLocationRelativeTo(null);
    }

    private void b_salvarActionPerformed() {
        // The blank check trims, matching the trim in Salvar, so a name of only spaces is rejected
        // here rather than saved as an empty key.
        if (tf_usuario.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha o usuário!");
        } else {
            Salvar();
        }
    }

    // Limpa os campos e deixa todas as telas liberadas, para um usuário novo.
    private void b_desistirActionPerformed() {
        // Clearing usuarioEditado puts Salvar back into insert mode, and the name field is
        // unlocked again for a new key.
        usuarioEditado = null;
        tf_usuario.setText("");
        tf_usuario.setEditable(true);
        cb_tipo.setSelectedIndex(0);
        DefaultTableModel modelo = (DefaultTableModel) t_telas.getModel();
        // Emptying the model first keeps repeated resets from stacking a second set of screen rows
        // under the first.
        modelo.setNumRows(0);
        for (String tela : TELAS) {
            modelo.addRow(new Object[]{tela, true});
        }
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        if (t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getSelectedRow() >= 0) {
            // The reset runs first so every screen starts checked; Setar_permissoes then changes
            // only the rows it finds stored, which is how a screen with no stored row ends up
            // liberated.
            b_desistirActionPerformed();
            usuarioEditado = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
            tf_usuario.setText(usuarioEditado);
            // The name is locked while editing because the UPDATE in Salvar matches on the typed
            // name, so a changed name would update no row.
            tf_usuario.setEditable(false);
            // The stored TIPO string is selected directly; a value outside USUARIO and
            // ADMINISTRADOR leaves this non-editable combo on the index 0 chosen by the reset.
            cb_tipo.setSelectedItem(t_dados.getValueAt(t_dados.getSelectedRow(), 1));
            Setar_permissoes();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por salvar o usuário e as suas permissões.
    private void Salvar() {
        String usuario = tf_usuario.getText().trim();
        try (Connection con = new Conexao_2().conectar()) {
            // A null usuarioEditado means a new user, so the name is first checked for a duplicate
            // before anything is written.
            if (usuarioEditado == null) {
                PreparedStatement ps_select = con.prepareStatement("SELECT * FROM USUARIOS WHERE USUARIO = ?");
                ps_select.setString(1, usuario);
                // An existing name stops the save before any write, so the permissions of that
                // user are left as they were; the return still closes the connection.
                if (ps_select.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, "Usuário já cadastrado!");
                    return;
                }
                PreparedStatement ps_insert = con.prepareStatement("INSERT INTO USUARIOS (TIPO, USUARIO) VALUES (?,?)");
                ps_insert.setString(1, cb_tipo.getSelectedItem().toString());
                ps_insert.setString(2, usuario);
                ps_insert.executeUpdate();
            } else {
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE USUARIOS SET TIPO = ? WHERE USUARIO = ?");
                ps_upDate.setString(1, cb_tipo.getSelectedItem().toString());
                ps_upDate.setString(2, usuario);
                ps_upDate.executeUpdate();
            }
            // Permissions are replaced wholesale by delete then insert; the MODULO filter keeps
            // rows of other modules untouched.
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM USUARIOS_PERMISSOES WHERE USUARIO = ? AND MODULO = 'CADASTROS'");
            ps_delete.setString(1, usuario);
            ps_delete.executeUpdate();
            PreparedStatement ps_insert = con.prepareStatement("INSERT INTO USUARIOS_PERMISSOES (USUARIO, MODULO, TELA, LIBERADO) VALUES (?,'CADASTROS',?,?)");
            // Each grid row gives one insert, so a full save writes one row per TELAS entry; for
            // example, unchecking CORES stores CORES with LIBERADO 'N'.
            for (int i = 0; i < t_telas.getRowCount(); i++) {
                ps_insert.setString(1, usuario);
                ps_insert.setString(2, t_telas.getValueAt(i, 0).toString());
                // Comparing with Boolean.TRUE means any non-true cell value, null included, is
                // stored as 'N'.
                ps_insert.setString(3, Boolean.TRUE.equals(t_telas.getValueAt(i, 1)) ? "S" : "N");
                ps_insert.executeUpdate();
            }
            // After a successful save the form returns to insert mode and the list is reloaded to
            // show the new or changed type.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_usuario.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por marcar as telas liberadas do usuário; uma tela sem linha fica liberada.
    private void Setar_permissoes() {
        try (Connection con = new Conexao_2().conectar()) {
            // Only the CADASTROS module is read, matching what Salvar writes.
            PreparedStatement ps_select = con.prepareStatement("SELECT TELA, LIBERADO FROM USUARIOS_PERMISSOES WHERE USUARIO = ? AND MODULO = 'CADASTROS'");
            ps_select.setString(1, usuarioEditado);
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // The position in TELAS is used as the grid row because the reset added the rows
                // in TELAS order; CORES gives row 1, and a name not in TELAS gives -1 and is
                // skipped.
                int linha = Arrays.asList(TELAS).indexOf(rs_select.getString("TELA"));
                if (linha >= 0) {
                    // Only the exact value 'S' checks the box; 'N', null or any other value
                    // unchecks it.
                    t_telas.setValueAt("S".equals(rs_select.getString("LIBERADO")), linha, 1);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_usuario.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // The list is cleared before the reload so each call shows the database as it is, with
            // no leftover rows.
            modelo.setNumRows(0);
            ResultSet rs_select = con.prepareStatement("SELECT USUARIO, TIPO FROM USUARIOS ORDER BY USUARIO").executeQuery();
            while (rs_select.next()) {
                modelo.addRow(new Object[]{rs_select.getString("USUARIO"), rs_select.getString("TIPO")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_usuario.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar o usuário e as suas permissões.
    private void Deletar() {
        // The name is taken from the selected row before connecting; t_dados has no sorter, so the
        // view row is also the model row.
        String usuario = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
        try (Connection con = new Conexao_2().conectar()) {
            // Permission rows go first and without a MODULO filter, so rows of every module are
            // removed before the user row itself.
            for (String delete : new String[]{"DELETE FROM USUARIOS_PERMISSOES WHERE USUARIO = ?", "DELETE FROM USUARIOS WHERE USUARIO = ?"}) {
                PreparedStatement ps_delete = con.prepareStatement(delete);
                ps_delete.setString(1, usuario);
                ps_delete.executeUpdate();
            }
            // The reset clears usuarioEditado, so a user that was open for editing and has just
            // been deleted cannot be saved as an update afterwards.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_usuario.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JComboBox<String> cb_tipo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    /**
     * Row order in this grid must match TELAS, since Setar_permissoes finds rows by their TELAS
     * index.
     */
    private JTable t_telas;
    private JTextField tf_usuario;
    // End of variables declaration
}
