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
 * Cadastro das cores (TABELA_CORES), no molde de Cadastro_linha: lista com pesquisa, inclusão,
 * alteração e exclusão, cada uma com a sua linha no LOG.
 */
public class Cadastro_cores extends javax.swing.JDialog {

    // Descrição da cor antes da alteração, para o log.
    private String descricao;
    private String usuario = View_Principal.lb_Usuario.getText();

    public Cadastro_cores(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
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
        b_excluirCor = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CORES");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setLayout(null);

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Código");
        p_principal.add(jLabel10);
        jLabel10.setBounds(12, 12, 70, 20);

        tf_id.setEditable(false);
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

        tf_pesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                preencherJtable();
            }
        });
        p_principal.add(tf_pesquisa);
        tf_pesquisa.setBounds(88, 100, 268, 20);

        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Descrição"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 126, 344, 200);

        b_excluirCor.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluirCor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirCorMouseClicked(evt);
            }
        });
        p_principal.add(b_excluirCor);
        b_excluirCor.setBounds(366, 126, 20, 20);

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
        if (tf_desc.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        tf_id.setText("");
        tf_desc.setText("");
    }

    private void b_excluirCorMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            tf_id.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
            tf_desc.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString());
            descricao = tf_desc.getText();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {
        String desc = tf_desc.getText().trim().toUpperCase();
        try (Connection con = new Conexao_2().conectar()) {
            if (tf_id.getText().trim().isEmpty()) {
                PreparedStatement ps_select = con.prepareStatement("SELECT * FROM TABELA_CORES WHERE DESCRICAO = ?");
                ps_select.setString(1, desc);
                if (ps_select.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, "Cor já cadastrada!");
                    return;
                }
                int id = new Gerador_ID().gerarId("TABELA_CORES");
                PreparedStatement ps_insert = con.prepareStatement("INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (?,?)");
                ps_insert.setInt(1, id);
                ps_insert.setString(2, desc);
                ps_insert.executeUpdate();
                //Gerar Log
                new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, String.valueOf(id), usuario, "TABELA_CORES", "ID_COR");
            } else {
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE TABELA_CORES SET DESCRICAO = ? WHERE ID = ?");
                ps_upDate.setString(1, desc);
                ps_upDate.setString(2, tf_id.getText().trim());
                ps_upDate.executeUpdate();
                //Gerar Log
                new Log_antigo().update(con, ps_upDate, new Gerador_ID().gerarId("LOG"), "DESCRICAO", descricao, desc, usuario, "TABELA_CORES");
            }
            tf_id.setText("");
            tf_desc.setText("");
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_cores.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            modelo.setNumRows(0);
            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM TABELA_CORES WHERE DESCRICAO LIKE ? ORDER BY ID");
            ps_select.setString(1, "%" + tf_pesquisa.getText().trim().toUpperCase() + "%");
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("DESCRICAO")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_cores.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar uma linha do banco de dados.
    private void Deletar() {
        String id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM TABELA_CORES WHERE ID = ?");
            ps_delete.setString(1, id);
            ps_delete.execute();
            //Gerar Log
            new Log_antigo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG"), id, null, usuario, "TABELA_CORES");
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_cores.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    private JLabel b_editar;
    private JLabel b_excluirCor;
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
