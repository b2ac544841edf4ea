/*
 * Lets the user set, change or clear the minimum stock of each material in INSUMOS, matching rows
 * by their description. The constructor builds the form, fills the material combo with every
 * description, and fills the table with the materials that have a minimum. Saving, editing and
 * removing all go through the same Salvar path, which reads the current row, updates ESTOQUE_MIN
 * and logs the old and new values. After each save the form is reset and the table is reloaded, so
 * the list always reflects the database.
 */
package Telas;

import Alrelio.Log_novo;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Cadastro da reposição: o estoque mínimo de cada material (INSUMOS.ESTOQUE_MIN), que o
 * relatório de estoque mínimo (Relatorios_estoque.Est_Minimo) compara com o saldo. A lista mostra
 * os materiais com mínimo; excluir tira o mínimo do material. Cada mudança vai ao LOG_NOVO.
 */
public class Cadastro_reposicao extends javax.swing.JDialog {

    /**
     * User name read once from the main window's label when the dialog is built; Salvar writes it
     * into each log entry.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    /**
     * The order matters: the widgets must exist before preencherMateriais and preencherJtable fill
     * the combo and the table.
     */
    public Cadastro_reposicao(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        preencherMateriais();
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel10 = new JLabel();
        cb_material = new JComboBox<>();
        jLabel6 = new JLabel();
        tf_estoqueMin = new JTextField();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jLabel1 = new JLabel();
        tf_pesquisa = new JTextField();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE REPOSIÇÃO (ESTOQUE MÍNIMO)");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setLayout(null);

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Material");
        p_principal.add(jLabel10);
        jLabel10.setBounds(12, 12, 90, 20);

        // Makes the combo typeable with completion against its items, so the user can type part of
        // a description instead of scrolling.
        AutoCompleteDecorator.decorate(cb_material);
        p_principal.add(cb_material);
        cb_material.setBounds(106, 12, 400, 20);

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("Est. mínimo");
        p_principal.add(jLabel6);
        jLabel6.setBounds(12, 36, 90, 20);
        p_principal.add(tf_estoqueMin);
        tf_estoqueMin.setBounds(106, 36, 120, 20);

        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(282, 62, 118, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(406, 62, 100, 24);

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Pesquisar");
        p_principal.add(jLabel1);
        jLabel1.setBounds(12, 100, 90, 20);

        // Each released key reruns the query, so the list narrows as the user types, at the cost
        // of one database round trip per key.
        tf_pesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                preencherJtable();
            }
        });
        p_principal.add(tf_pesquisa);
        tf_pesquisa.setBounds(106, 100, 370, 20);

        // Cells are read-only, so changes only happen through the fields above. The editar and
        // excluir handlers read column 1 (description) and column 3 (formatted minimum) by index,
        // so keep this column order.
        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Material", "Und", "Estoque mínimo"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(250);
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 126, 464, 250);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(486, 126, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(486, 156, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(534, 426));
        setLocationRelativeTo(null);
    }

    private void b_salvarActionPerformed() {
        // Index 0 is the blank entry that preencherMateriais adds first, and -1 means the typed
        // text matches no item. Either case means no material is chosen.
        if (cb_material.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Selecione o material!");
        } else if (tf_estoqueMin.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha o estoque mínimo!");
        } else {
            // The typed text is parsed by numero and reformatted by formatar before Salvar gets
            // it. The log therefore records the formatted value, and Salvar parses it again to
            // bind the BigDecimal.
            Salvar(Cadastro_materiais.formatar(Cadastro_materiais.numero(tf_estoqueMin.getText())));
        }
    }

    private void b_desistirActionPerformed() {
        // Selecting index 0 relies on the blank first item to show "no material".
        cb_material.setSelectedIndex(0);
        tf_estoqueMin.setText("");
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        // The table must have rows and one must be selected, otherwise getSelectedRow() returns
        // -1.
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            // The material is picked by its description text, because Salvar looks rows up by
            // DESCRICAO rather than by the ID in column 0. Salvar is then called with an empty
            // string, the value that removes the minimum.
            cb_material.setSelectedItem(t_dados.getValueAt(t_dados.getSelectedRow(), 1));
            Salvar("");
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            cb_material.setSelectedItem(t_dados.getValueAt(t_dados.getSelectedRow(), 1));
            // Loads the row into the form without saving. The user changes the value and presses
            // Salvar, which takes the normal save path.
            tf_estoqueMin.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 3).toString());
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por gravar o estoque mínimo do material escolhido; vazio tira o mínimo.
    private void Salvar(String estoqueMin) {
        // Try-with-resources closes the connection even when a statement throws.
        try (Connection con = new Conexao_2().conectar()) {
            // Reads the ID and the current minimum before the update, so the log can record the
            // old value.
            PreparedStatement ps_select = con.prepareStatement("SELECT ID, ESTOQUE_MIN FROM INSUMOS WHERE DESCRICAO = ?");
            ps_select.setString(1, cb_material.getSelectedItem().toString());
            ResultSet rs_select = ps_select.executeQuery();
            // Only the first row with that description is updated. If none matches, nothing is
            // written or logged, but the form is still cleared and the table reloaded.
            if (rs_select.next()) {
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE INSUMOS SET ESTOQUE_MIN = ? WHERE ID = ?");
                ps_upDate.setBigDecimal(1, Cadastro_materiais.numero(estoqueMin));
                ps_upDate.setInt(2, rs_select.getInt("ID"));
                // The log call that follows reads ESTOQUE_MIN from rs_select, which still holds
                // the value read before the update. For example, changing 10 to 25 logs
                // formatar(10) as old and "25" as new (after formatting).
                ps_upDate.executeUpdate();
                //Gerar Log
                new Log_novo().update(con, ps_upDate, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), rs_select.getInt("ID"), "ESTOQUE_MIN",
                        Cadastro_materiais.formatar(rs_select.getBigDecimal("ESTOQUE_MIN")), estoqueMin, usuario, "INSUMOS");
            }
            // Clearing the form and reloading afterwards shows the new minimum, or drops the row
            // when the minimum is gone.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException | NumberFormatException ex) {
            // A NumberFormatException is caught here alongside SQLException, so a bad number is
            // reported in a dialog instead of escaping the handler.
            Logger.getLogger(Cadastro_reposicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Lists every material, including those without a minimum, so a minimum can be set for the
     * first time.
     */
    private void preencherMateriais() {
        try (Connection con = new Conexao_2().conectar()) {
            // The blank entry is added first so that index 0 means "nothing chosen" in
            // b_salvarActionPerformed and b_desistirActionPerformed.
            cb_material.addItem("");
            ResultSet rs_select = con.prepareStatement("SELECT DESCRICAO FROM INSUMOS ORDER BY DESCRICAO").executeQuery();
            while (rs_select.next()) {
                cb_material.addItem(rs_select.getString("DESCRICAO"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_reposicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // Removes every row before refilling, so repeated searches do not pile up duplicates.
            modelo.setNumRows(0);
            // Only materials with a non-null ESTOQUE_MIN are listed; the others appear only in the
            // combo.
            PreparedStatement ps_select = con.prepareStatement("SELECT ID, DESCRICAO, UND, ESTOQUE_MIN FROM INSUMOS \n"
                    + "WHERE ESTOQUE_MIN IS NOT NULL AND DESCRICAO LIKE ? ORDER BY DESCRICAO");
            // The search text is trimmed, upper-cased and wrapped in % wildcards. Typing " paraf"
            // becomes "%PARAF%" and matches it anywhere in the description.
            ps_select.setString(1, "%" + tf_pesquisa.getText().trim().toUpperCase() + "%");
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // The minimum is shown through formatar, and b_editarMouseClicked copies this same
                // formatted text back into the field.
                modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("DESCRICAO"), rs_select.getString("UND"),
                    Cadastro_materiais.formatar(rs_select.getBigDecimal("ESTOQUE_MIN"))});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_reposicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    /**
     * This JLabel, like b_excluir, acts as a clickable icon through a mouse listener rather than
     * an action listener.
     */
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JComboBox<String> cb_material;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel6;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_estoqueMin;
    private JTextField tf_pesquisa;
    // End of variables declaration
}
