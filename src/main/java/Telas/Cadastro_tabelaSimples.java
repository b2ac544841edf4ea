/*
 * Provides one reusable dialog for any table with a code column and a description column. The
 * table and column names, log field, duplicate message and code mode are passed in by the caller.
 * The dialog lists and filters rows, inserts new ones, renames existing ones and deletes them,
 * writing a LOG entry for each change. Whether Salvar inserts or updates depends on the field
 * descricao: null means a new row, and a value means the row loaded by the editar icon. Deleting
 * the row currently being edited resets the form, so a later save cannot update a row that no
 * longer exists.
 */
package Telas;

import Alrelio.Log_antigo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Cadastro de uma tabela de código e descrição (cores, unidades de medida), no molde de
 * Cadastro_linha: lista com pesquisa, inclusão, alteração e exclusão, cada uma com a sua linha no
 * LOG. O código vem do Gerador_ID ou, quando codigoDigitado, é digitado na inclusão (KG, UN...) e
 * fica fixo na alteração.
 */
public class Cadastro_tabelaSimples extends javax.swing.JDialog {

    /**
     * The table and column names are concatenated into the SQL text rather than bound as
     * parameters, so they are fixed per instance and cannot change after construction.
     */
    private final String tabela, colCodigo, colDescricao, campoLog, jaCadastrado;
    private final boolean codigoDigitado;
    // Descrição antes da alteração, para o log; nula na inclusão.
    private String descricao;
    /**
     * User name captured once from the main window label and written into every log entry.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    /**
     * Protected, so only subclasses or classes in the Telas package can create it. The title is
     * set after initComponents because initComponents sets none.
     */
    protected Cadastro_tabelaSimples(java.awt.Frame parent, boolean modal, String titulo, String tabela, String colCodigo,
            String colDescricao, String campoLog, String jaCadastrado, boolean codigoDigitado) {
        super(parent, modal);
        this.tabela = tabela;
        this.colCodigo = colCodigo;
        this.colDescricao = colDescricao;
        this.campoLog = campoLog;
        this.jaCadastrado = jaCadastrado;
        this.codigoDigitado = codigoDigitado;
        initComponents();
        setTitle(titulo);
        // The code field is editable only in typed-code mode. Otherwise it stays blank on insert
        // and the code comes from Gerador_ID.
        tf_id.setEditable(codigoDigitado);
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel10 = new JLabel();
        tf_id = new JTextField();
        jLabel6 = new JLabel();
        tf_desc = new JTextField();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jLabel1 = new JLabel();
        tf_pesquisa = new JTextField();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setLayout(null);

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Código");
        p_principal.add(jLabel10);
        jLabel10.setBounds(12, 12, 70, 20);

        tf_id.setHorizontalAlignment(JTextField.CENTER);
        p_principal.add(tf_id);
        tf_id.setBounds(88, 12, 76, 20);

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("Descrição");
        p_principal.add(jLabel6);
        jLabel6.setBounds(12, 36, 70, 20);
        p_principal.add(tf_desc);
        tf_desc.setBounds(88, 36, 300, 20);

        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(164, 62, 118, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(288, 62, 100, 24);

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Pesquisar");
        p_principal.add(jLabel1);
        jLabel1.setBounds(12, 100, 76, 20);

        // Each released key reruns preencherJtable, refiltering the list with one query per
        // keystroke.
        tf_pesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                preencherJtable();
            }
        });
        p_principal.add(tf_pesquisa);
        tf_pesquisa.setBounds(88, 100, 268, 20);

        // Read-only cells keep edits in the fields above. The handlers read column 0 as the code
        // and column 1 as the description.
        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Descrição"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 126, 344, 200);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(366, 126, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(366, 156, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(416, 376));
        setLocationRelativeTo(null);
    }

    private void b_salvarActionPerformed() {
        // The code is required only when it is typed. In generated mode an empty field is
        // expected.
        if (codigoDigitado && tf_id.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha o código!");
        } else if (tf_desc.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        tf_id.setText("");
        // Restores the code field's editability, which b_editarMouseClicked turns off. Nulling
        // descricao switches Salvar back to insert mode.
        tf_id.setEditable(codigoDigitado);
        tf_desc.setText("");
        descricao = null;
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            // Deletion runs at once on the selected row, with no confirmation dialog.
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            tf_id.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
            tf_desc.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString());
            // The code is locked while editing because the UPDATE finds the row by code and only
            // changes the description.
            tf_id.setEditable(false);
            // Storing the original description both puts Salvar into update mode and supplies the
            // old value for the log. For example, editing UN/UNIDADE and saving UNIDADES logs
            // UNIDADE as old and UNIDADES as new.
            descricao = tf_desc.getText();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {
        // Both values are trimmed and upper-cased, so "kg " and "KG" are stored and compared as
        // the same text.
        String cod = tf_id.getText().trim().toUpperCase();
        String desc = tf_desc.getText().trim().toUpperCase();
        try (Connection con = new Conexao_2().conectar()) {
            if (descricao == null) {
                // The duplicate check uses the column the user controls: the code when it is
                // typed, otherwise the description. Typing "kg" when KG exists shows the
                // jaCadastrado message and stops before any insert.
                PreparedStatement ps_select = con.prepareStatement("SELECT * FROM " + tabela + " WHERE " + (codigoDigitado ? colCodigo : colDescricao) + " = ?");
                ps_select.setString(1, codigoDigitado ? cod : desc);
                if (ps_select.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, jaCadastrado);
                    return;
                }
                if (!codigoDigitado) {
                    // In generated mode the new code is taken only after the duplicate check
                    // passes, so a rejected insert uses no ID.
                    cod = String.valueOf(new Gerador_ID().gerarId(tabela));
                }
                PreparedStatement ps_insert = con.prepareStatement("INSERT INTO " + tabela + " (" + colCodigo + ", " + colDescricao + ") VALUES (?,?)");
                ps_insert.setString(1, cod);
                ps_insert.setString(2, desc);
                // The insert log that follows records the new code and the campoLog field name,
                // with null as the old value.
                ps_insert.executeUpdate();
                //Gerar Log
                new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, cod, usuario, tabela, campoLog);
            } else {
                // The code in the WHERE clause comes from the locked field, so only the
                // description of the loaded row changes.
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE " + tabela + " SET " + colDescricao + " = ? WHERE " + colCodigo + " = ?");
                ps_upDate.setString(1, desc);
                ps_upDate.setString(2, cod);
                ps_upDate.executeUpdate();
                //Gerar Log
                new Log_antigo().update(con, ps_upDate, new Gerador_ID().gerarId("LOG"), colDescricao, descricao, desc, usuario, tabela);
            }
            // Resetting clears descricao, so the next save is an insert again.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_tabelaSimples.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            modelo.setNumRows(0);
            // The single search text is matched against both the description and the code, and
            // results are ordered by code.
            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM " + tabela + " WHERE " + colDescricao + " LIKE ? OR " + colCodigo + " LIKE ? ORDER BY " + colCodigo);
            ps_select.setString(1, "%" + tf_pesquisa.getText().trim().toUpperCase() + "%");
            ps_select.setString(2, "%" + tf_pesquisa.getText().trim().toUpperCase() + "%");
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // A null description is shown as an empty string so that b_editarMouseClicked's
                // toString() on column 1 has text to read.
                modelo.addRow(new Object[]{rs_select.getString(colCodigo), java.util.Objects.toString(rs_select.getString(colDescricao), "")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_tabelaSimples.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar uma linha do banco de dados.
    private void Deletar() {
        // The code is read from column 0 of the selected row. b_excluirMouseClicked has already
        // checked that a row is selected.
        String id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM " + tabela + " WHERE " + colCodigo + " = ?");
            ps_delete.setString(1, id);
            ps_delete.execute();
            //Gerar Log
            new Log_antigo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG"), id, null, usuario, tabela);
            // If the deleted row is the one loaded for editing, the form is cleared so that a
            // later Salvar does not run an UPDATE against a missing code.
            if (descricao != null && id.equals(tf_id.getText())) {
                b_desistirActionPerformed();
            }
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_tabelaSimples.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    /**
     * These JLabels act as clickable icons through mouse listeners; the table handlers reach them
     * only through mouseClicked.
     */
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel6;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_desc;
    private JTextField tf_id;
    private JTextField tf_pesquisa;
    // End of variables declaration
}
