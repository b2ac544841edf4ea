/*
 * Swing window that registers and removes holidays in the FERIADOS table. Each button handler
 * checks its input and then calls one database routine. Each routine opens its own connection
 * through Conexao_2, and try-with-resources closes it. Salvar and Deletar both end by calling
 * preencherJtable, so the grid is reloaded from the table after every change. Apart from that
 * grid, the two text fields are the only state the handlers share.
 */
package Telas;

import Conexao.Conexao_2;

import Util.tratamento_datas;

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
 * Dias úteis: os feriados (FERIADOS) que tratamento_datas.SomarDiasUteisSemFeriado pula, como os
 * sábados e domingos, ao contar os dias úteis.
 */
public class Feriados extends javax.swing.JFrame {

    /**
     * initComponents must run first because preencherJtable writes into the table model it
     * creates. The constructor then loads the existing holidays once.
     */
    public Feriados() {
        initComponents();
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel1 = new JLabel();
        tf_data = new JTextField();
        jLabel2 = new JLabel();
        tf_desc = new JTextField();
        b_desistir = new JButton();
        b_salvar = new JButton();
        jScrollPane1 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();

        // Closing disposes only this window, so the rest of the application keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("DIAS ÚTEIS - FERIADOS");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        // With a null layout every component is placed by setBounds, so a new component needs its
        // own bounds or it will not show.
        p_principal.setLayout(null);

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Data");
        p_principal.add(jLabel1);
        jLabel1.setBounds(12, 12, 70, 20);
        tf_data.setHorizontalAlignment(JTextField.CENTER);
        p_principal.add(tf_data);
        tf_data.setBounds(88, 12, 90, 20);

        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Descrição");
        p_principal.add(jLabel2);
        jLabel2.setBounds(12, 36, 70, 20);
        p_principal.add(tf_desc);
        tf_desc.setBounds(88, 36, 300, 20);

        // The icon is read from an absolute Windows path. If the file is missing, ImageIcon does
        // not throw and the button just shows no image.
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

        // No cell can be edited, so column 0 always holds the date text that preencherJtable
        // wrote, which Deletar reads back.
        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Data", "Descrição"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(250);
        jScrollPane1.setViewportView(t_dados);
        p_principal.add(jScrollPane1);
        jScrollPane1.setBounds(12, 98, 344, 228);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        // b_excluir is a JLabel used as a button, so it reacts only to mouse clicks, not to an
        // ActionListener or the keyboard.
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(366, 98, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(416, 376));
        setLocationRelativeTo(null);
    }

    private void b_salvarActionPerformed() {
        // The trimmed text is checked by tratamento_datas.isValid before any database work, so
        // Salvar is reached only with text that passes that check.
        if (!new tratamento_datas().isValid(tf_data.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Data inválida! Use dd/mm/aaaa.");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        // Salvar also calls this after a successful insert, so the form is empty for the next
        // holiday.
        tf_data.setText("");
        tf_desc.setText("");
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        // getSelectedRow returns -1 when nothing is selected, which shows the warning instead of
        // deleting.
        if (t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por salvar o feriado.
    private void Salvar() {
        try (Connection con = new Conexao_2().conectar()) {
            // A row with the same DATA means the holiday is already registered. The return then
            // leaves the try block, so the connection is still closed.
            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM FERIADOS WHERE DATA = ?");
            ps_select.setString(1, tf_data.getText().trim());
            if (ps_select.executeQuery().next()) {
                JOptionPane.showMessageDialog(null, "Feriado já cadastrado!");
                return;
            }
            PreparedStatement ps_insert = con.prepareStatement("INSERT INTO FERIADOS (DATA, DESCRICAO) VALUES (?,?)");
            ps_insert.setString(1, tf_data.getText().trim());
            // The description is trimmed and stored in upper case. The date is stored as the
            // trimmed text that was typed.
            ps_insert.setString(2, tf_desc.getText().trim().toUpperCase());
            ps_insert.executeUpdate();
            b_desistirActionPerformed();
            // The grid is refreshed only after the insert succeeds. On SQLException the error is
            // logged and shown, and the form keeps its text.
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Feriados.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // Removing all rows first keeps repeated calls from duplicating the list.
            modelo.setNumRows(0);
            ResultSet rs_select = con.prepareStatement("SELECT DATA, DESCRICAO FROM FERIADOS ORDER BY DATA").executeQuery();
            while (rs_select.next()) {
                // DATA is read as a date and converted by
                // tratamento_datas.dataAmericanoBrasileiro, so the grid shows that converted text
                // rather than the raw column value.
                modelo.addRow(new Object[]{new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA")), rs_select.getString("DESCRICAO")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Feriados.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar o feriado selecionado.
    private void Deletar() {
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM FERIADOS WHERE DATA = ?");
            // The parameter is the text of column 0 in the selected row, which is the date exactly
            // as preencherJtable displayed it.
            ps_delete.setString(1, t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
            ps_delete.executeUpdate();
            // Reloading after the delete drops the row from the grid and clears the selection.
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Feriados.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_data;
    private JTextField tf_desc;
    // End of variables declaration
}
