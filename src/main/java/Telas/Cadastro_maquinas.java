/*
 * Modal dialog that lists, creates, edits and deletes MAQUINAS rows, each tied to a MAQUINAS_TIPO
 * through the type's description. The edit icon copies the selected grid row into the fields and
 * keeps the original description and type; whether descricao is null is what makes Salvar insert
 * or update. Each save or delete opens its own connection through Conexao_2, writes a Log_antigo
 * entry and reloads the grid. The type combo is filled by Cadastro_materiais.preencherCombo, with
 * a blank first item, and is filled again after the type dialog closes.
 */
package Telas;

import Alrelio.Log_antigo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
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
 * Cadastro das máquinas (injetoras) em MAQUINAS, cada uma com o seu tipo (MAQUINAS_TIPO, escolhido
 * no Cadastro_maquinasTipo aberto pelo "..."), no molde de Cadastro_linha.
 */
public class Cadastro_maquinas extends javax.swing.JDialog {

    // Descrição e tipo antes da alteração, para o log.
    private String descricao, tipo;
    /**
     * Read once, when the dialog is built, from the main window's user label; it is the user given
     * to every log call this dialog makes.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    public Cadastro_maquinas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The combo is filled before the grid; preencherCombo puts a blank item first, which
        // b_desistirActionPerformed selects by index 0 and which a machine without a type maps to.
        Cadastro_materiais.preencherCombo(cb_tipo, "SELECT DESCRICAO FROM MAQUINAS_TIPO ORDER BY DESCRICAO");
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        tf_id = new JTextField();
        tf_desc = new JTextField();
        cb_tipo = new JComboBox<>();
        b_tipo = new JButton();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE MÁQUINAS");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        // With a null layout every component is placed by setBounds, so a new field needs explicit
        // coordinates inside the fixed 446×396 size.
        p_principal.setLayout(null);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Código", 12, 12, 70);
        tf_id.setEditable(false);
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        p_principal.add(tf_id);
        tf_id.setBounds(88, 12, 76, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Descrição", 12, 36, 70);
        p_principal.add(tf_desc);
        tf_desc.setBounds(88, 36, 330, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Tipo", 12, 60, 70);
        p_principal.add(cb_tipo);
        cb_tipo.setBounds(88, 60, 300, 20);
        b_tipo.setText("...");
        b_tipo.setMargin(new Insets(0, 0, 0, 0));
        b_tipo.addActionListener(evt -> b_tipoActionPerformed());
        p_principal.add(b_tipo);
        b_tipo.setBounds(392, 60, 26, 20);

        // Icons come from fixed absolute paths; a missing file gives an icon with no image rather
        // than an exception.
        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(194, 88, 118, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(318, 88, 100, 24);

        // Cells are read-only: a row changes only by copying it into the fields with the edit icon
        // and saving.
        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Descrição", "Tipo"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(200);
        t_dados.getColumnModel().getColumn(2).setPreferredWidth(120);
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 126, 374, 220);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(396, 126, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(396, 156, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(446, 396));
        setLocationRelativeTo(null);
    }

    // O tipo vem do Cadastro_maquinasTipo, aberto para escolher (duplo clique).
    private void b_tipoActionPerformed() {
        // The type dialog is opened modal, so setVisible blocks until it closes; sair2x is true
        // only while it is open, and descricao is cleared first so that closing without a choice
        // leaves null, which then selects the blank item.
        Cadastro_maquinasTipo.sair2x = true;
        Cadastro_maquinasTipo.descricao = null;
        new Cadastro_maquinasTipo(null, true).setVisible(true);
        Cadastro_maquinasTipo.sair2x = false;
        // Reloading shows types added in the type dialog, but it drops the current selection,
        // which the next line sets again.
        Cadastro_materiais.preencherCombo(cb_tipo, "SELECT DESCRICAO FROM MAQUINAS_TIPO ORDER BY DESCRICAO");
        cb_tipo.setSelectedItem(Objects.toString(Cadastro_maquinasTipo.descricao, ""));
    }

    private void b_salvarActionPerformed() {
        // Only a blank description blocks saving; a blank type is allowed.
        if (tf_desc.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        tf_id.setText("");
        tf_desc.setText("");
        cb_tipo.setSelectedIndex(0);
        // Clearing descricao returns the dialog to insert mode, since Salvar picks INSERT or
        // UPDATE only by whether it is null.
        descricao = null;
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        // getSelectedRow is -1 when no row is selected.
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            // Values are copied from the grid, not read again from the database. The type column
            // holds "" for machines without a type, matching the blank item; a type not in the
            // combo leaves the previous selection.
            tf_id.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
            tf_desc.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString());
            cb_tipo.setSelectedItem(t_dados.getValueAt(t_dados.getSelectedRow(), 2));
            // The original description and type are kept for the update log, and a non-null
            // descricao is what puts Salvar in update mode.
            descricao = tf_desc.getText();
            tipo = cb_tipo.getSelectedItem().toString();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {
        // The description is saved trimmed and upper-cased, and the duplicate check compares
        // exactly that form with DESCRICAO.
        String desc = tf_desc.getText().trim().toUpperCase();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_sql;
            // Only a new machine is checked for a duplicate description.
            if (descricao == null) {
                ps_sql = con.prepareStatement("SELECT * FROM MAQUINAS WHERE DESCRICAO = ?");
                ps_sql.setString(1, desc);
                if (ps_sql.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, "Máquina já cadastrada!");
                    return;
                }
                // The new ID is written into tf_id before binding, because the third parameter and
                // the insert log both read it from there.
                tf_id.setText(String.valueOf(new Gerador_ID().gerarId("MAQUINAS")));
                // ID_TIPO is looked up by the type description; the blank item matches no type
                // unless one has an empty description, leaving the column NULL.
                ps_sql = con.prepareStatement("INSERT INTO MAQUINAS (DESCRICAO, ID_TIPO, ID) VALUES (?, (SELECT ID FROM MAQUINAS_TIPO WHERE DESCRICAO = ?), ?)");
            } else {
                ps_sql = con.prepareStatement("UPDATE MAQUINAS SET DESCRICAO = ?, ID_TIPO = (SELECT ID FROM MAQUINAS_TIPO WHERE DESCRICAO = ?) WHERE ID = ?");
            }
            // INSERT and UPDATE take the same three parameters in the same order (description,
            // type description, ID), so one set of binds serves both.
            ps_sql.setString(1, desc);
            ps_sql.setString(2, cb_tipo.getSelectedItem().toString());
            ps_sql.setString(3, tf_id.getText());
            ps_sql.executeUpdate();
            //Gerar Log
            if (descricao == null) {
                // Insert logs the new ID once; update makes two Log_antigo.update calls, DESCRICAO
                // and TIPO, even if one is unchanged: renaming "INJ 01" to "INJ 02" with type "A"
                // kept still passes "A" to "A" for TIPO.
                new Log_antigo().insert(con, ps_sql, new Gerador_ID().gerarId("LOG"), null, tf_id.getText(), usuario, "MAQUINAS", "ID_MAQUINA");
            } else {
                new Log_antigo().update(con, ps_sql, new Gerador_ID().gerarId("LOG"), "DESCRICAO", descricao, desc, usuario, "MAQUINAS");
                new Log_antigo().update(con, ps_sql, new Gerador_ID().gerarId("LOG"), "TIPO", tipo, cb_tipo.getSelectedItem().toString(), usuario, "MAQUINAS");
            }
            // The form is cleared and the grid reloaded only after a successful save; after a
            // duplicate or an SQLException the typed values stay for correction.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinas.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // The model is emptied first so a reload never repeats rows.
            modelo.setNumRows(0);
            ResultSet rs_select = con.prepareStatement("SELECT A.ID, A.DESCRICAO, B.DESCRICAO AS TIPO FROM MAQUINAS A "
                    + "LEFT OUTER JOIN MAQUINAS_TIPO B ON A.ID_TIPO = B.ID ORDER BY A.ID").executeQuery();
            while (rs_select.next()) {
                // The LEFT JOIN keeps machines with no type, whose null TIPO is shown as "" so
                // editing selects the blank combo item.
                modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("DESCRICAO"), Objects.toString(rs_select.getString("TIPO"), "")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinas.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar uma linha do banco de dados.
    private void Deletar() {
        // The ID is taken from column 0 of the selected row before connecting.
        String id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM MAQUINAS WHERE ID = ?");
            ps_delete.setString(1, id);
            ps_delete.execute();
            //Gerar Log
            new Log_antigo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG"), id, null, usuario, "MAQUINAS");
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_maquinas.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    /**
     * Edit and delete are JLabels that act as buttons through the mouse listeners added in
     * initComponents.
     */
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JButton b_tipo;
    private JComboBox<String> cb_tipo;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_desc;
    private JTextField tf_id;
    // End of variables declaration
}
