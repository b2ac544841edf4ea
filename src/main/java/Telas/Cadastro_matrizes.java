/*
 * Keeps the MATRIZES table in a dialog with a fixed layout: a read-only list of every row, a form
 * for one row, and Salvar, Desistir, edit and delete actions. The edit icon runs Setar_matriz,
 * which fills the form and then takes a snapshot of it in ant through lerCampos. Salvar reads the
 * form the same way. The code field decides between INSERT and UPDATE, and whether ant is set
 * decides between one inclusion log and per-field change logs. Each database action opens its own
 * connection, writes through Log_novo and reloads the list.
 */
package Telas;

import Alrelio.Log_matrizes;
import Alrelio.Log_novo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Cadastro das matrizes (MATRIZES): valor, data, grade, quantidade por injeção, tempos de troca da
 * matriz e do número, situação e observação. A alteração grava no LOG_NOVO uma linha por campo
 * mudado, comparando os valores lidos na edição (Log_matrizes) com os que ficam.
 */
public class Cadastro_matrizes extends javax.swing.JDialog {

    // Campos da matriz como estavam ao entrar em edição.
    private Log_matrizes ant;
    /**
     * Read once, when the dialog is built, so every log entry written from this dialog carries the
     * user shown in the main window at that moment.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    /**
     * The list is filled only after initComponents, because preencherJtable writes into the model
     * of t_dados, which initComponents creates.
     */
    public Cadastro_matrizes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        tf_id = new JTextField();
        cb_ativa = new JCheckBox();
        tf_desc = new JTextField();
        tf_grade = new JTextField();
        tf_valor = new JTextField();
        tf_data = new JTextField();
        tf_qtdInjecao = new JTextField();
        tf_tempoTrocaMatriz = new JTextField();
        tf_tempoTrocaNumero = new JTextField();
        tf_obs = new JTextField();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE MATRIZES");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        // With a null layout nothing is sized automatically: every component below needs its own
        // setBounds, and the dialog size is set by hand at the end.
        p_principal.setLayout(null);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Código", 12, 12, 80);
        // Not editable: only Setar_matriz sets this text and only Desistir clears it, and Salvar
        // uses it to choose between INSERT and UPDATE.
        tf_id.setEditable(false);
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        p_principal.add(tf_id);
        tf_id.setBounds(110, 12, 76, 20);
        cb_ativa.setBackground(new java.awt.Color(0, 0, 0));
        cb_ativa.setForeground(new java.awt.Color(255, 255, 255));
        // New matrices start as active, and Desistir restores this default.
        cb_ativa.setSelected(true);
        cb_ativa.setText("Ativa");
        p_principal.add(cb_ativa);
        cb_ativa.setBounds(200, 12, 80, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Descrição", 12, 36, 90);
        p_principal.add(tf_desc);
        tf_desc.setBounds(110, 36, 420, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Grade", 12, 60, 90);
        p_principal.add(tf_grade);
        tf_grade.setBounds(110, 60, 150, 20);
        Cadastro_ficha_tecnica.rotulo(p_principal, "Qtd. injeção", 280, 60, 100);
        p_principal.add(tf_qtdInjecao);
        tf_qtdInjecao.setBounds(410, 60, 120, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Valor", 12, 84, 90);
        p_principal.add(tf_valor);
        tf_valor.setBounds(110, 84, 150, 20);
        Cadastro_ficha_tecnica.rotulo(p_principal, "Data", 280, 84, 100);
        p_principal.add(tf_data);
        tf_data.setBounds(410, 84, 120, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Troca matriz", 12, 108, 96);
        p_principal.add(tf_tempoTrocaMatriz);
        tf_tempoTrocaMatriz.setBounds(110, 108, 150, 20);
        Cadastro_ficha_tecnica.rotulo(p_principal, "Troca número", 280, 108, 120);
        p_principal.add(tf_tempoTrocaNumero);
        tf_tempoTrocaNumero.setBounds(410, 108, 120, 20);

        Cadastro_ficha_tecnica.rotulo(p_principal, "Obs", 12, 132, 90);
        p_principal.add(tf_obs);
        tf_obs.setBounds(110, 132, 420, 20);

        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(288, 160, 118, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(412, 160, 118, 24);

        // Cells are read-only, so rows change only through the form; column 0 holds the ID that
        // the edit and delete icons read.
        t_dados.setModel(new DefaultTableModel(new Object[][]{},
                new String[]{"Código", "Descrição", "Grade", "Valor", "Data", "Ativa"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(200);
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 198, 518, 240);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        // The edit and delete controls are labels with mouse listeners, so they react to clicks
        // only, not to the keyboard.
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(540, 198, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(540, 228, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(584, 488));
        setLocationRelativeTo(null);
    }

    private void b_salvarActionPerformed() {
        // Only the description is required; every other field may be blank when saving.
        if (tf_desc.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        // Clearing tf_id and resetting ant together put the form back in insert mode for the next
        // Salvar.
        for (JTextField campo : new JTextField[]{tf_id, tf_desc, tf_grade, tf_valor, tf_data, tf_qtdInjecao, tf_tempoTrocaMatriz, tf_tempoTrocaNumero, tf_obs}) {
            campo.setText("");
        }
        cb_ativa.setSelected(true);
        ant = null;
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        // Both checks are needed because getSelectedRow returns -1 when nothing is selected, and
        // Deletar indexes the table with it.
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            // The ID is read as text from column 0 and looked up again in the database, so the
            // form shows the stored row, not the list's formatted copy.
            Setar_matriz(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    // Os campos da tela como ficam gravados: texto aparado, descrição em maiúsculas e números no formato da tela.
    private Log_matrizes lerCampos() {
        // Called both right after a row is loaded, giving ant, and when saving, giving the current
        // values. Both snapshots therefore pass through the same trimming, uppercasing and number
        // formatting.
        Log_matrizes campos = new Log_matrizes();
        campos.setID(tf_id.getText().trim());
        campos.setDESCRICAO(tf_desc.getText().trim().toUpperCase());
        campos.setGRADE(tf_grade.getText().trim());
        // Parsing with numero and then formatting puts the typed number in the same text form that
        // Setar_matriz writes into the field from the database value.
        campos.setVALOR(Cadastro_materiais.formatar(Cadastro_materiais.numero(tf_valor.getText())));
        campos.setDATA(tf_data.getText().trim());
        campos.setQTD_INJECAO(tf_qtdInjecao.getText().trim());
        campos.setTEMPO_TROCA_MATRIZ(Cadastro_materiais.formatar(Cadastro_materiais.numero(tf_tempoTrocaMatriz.getText())));
        campos.setTEMPO_TROCA_NUMERO(Cadastro_materiais.formatar(Cadastro_materiais.numero(tf_tempoTrocaNumero.getText())));
        // Stored as the single letter S or N; Setar_matriz shows anything other than N as active.
        campos.setMATRIZ_ATIVA(cb_ativa.isSelected() ? "S" : "N");
        campos.setOBS(tf_obs.getText().trim());
        return campos;
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {
        // Try-with-resources closes the connection on every exit, including the early return for a
        // duplicate description.
        try (Connection con = new Conexao_2().conectar()) {
            Log_matrizes atual = lerCampos();
            int id;
            PreparedStatement ps_sql;
            // An empty code means no row was loaded, so this save inserts.
            if (atual.getID().isEmpty()) {
                // The duplicate check matches the uppercased description exactly and runs only for
                // inserts. An update can change the description without this check.
                ps_sql = con.prepareStatement("SELECT * FROM MATRIZES WHERE DESCRICAO = ?");
                ps_sql.setString(1, atual.getDESCRICAO());
                if (ps_sql.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, "Matriz já cadastrada!");
                    return;
                }
                // The new ID comes from Gerador_ID before the INSERT, because the statement
                // supplies the ID column itself.
                id = new Gerador_ID().gerarId("MATRIZES");
                // ID is listed last so the ten parameters bound below line up with the UPDATE,
                // where parameter 10 is the ID in the WHERE clause. Both statements share one
                // binding sequence.
                ps_sql = con.prepareStatement("INSERT INTO MATRIZES (DESCRICAO, GRADE, VALOR, DATA, QTD_INJECAO, TEMPO_TROCA_MATRIZ, TEMPO_TROCA_NUMERO, "
                        + "MATRIZ_ATIVA, OBS, ID) VALUES (?,?,?,?,?,?,?,?,?,?)");
            } else {
                // If the code text cannot be parsed, the NumberFormatException is caught below,
                // together with the SQL errors.
                id = Integer.parseInt(atual.getID());
                ps_sql = con.prepareStatement("UPDATE MATRIZES SET DESCRICAO = ?, GRADE = ?, VALOR = ?, DATA = ?, QTD_INJECAO = ?, TEMPO_TROCA_MATRIZ = ?, "
                        + "TEMPO_TROCA_NUMERO = ?, MATRIZ_ATIVA = ?, OBS = ? WHERE ID = ?");
            }
            ps_sql.setString(1, atual.getDESCRICAO());
            ps_sql.setString(2, atual.getGRADE());
            // Numbers are stored as BigDecimal parsed back from the text in atual, while the log
            // below records that text form.
            ps_sql.setBigDecimal(3, Cadastro_materiais.numero(atual.getVALOR()));
            ps_sql.setString(4, atual.getDATA());
            ps_sql.setString(5, atual.getQTD_INJECAO());
            ps_sql.setBigDecimal(6, Cadastro_materiais.numero(atual.getTEMPO_TROCA_MATRIZ()));
            ps_sql.setBigDecimal(7, Cadastro_materiais.numero(atual.getTEMPO_TROCA_NUMERO()));
            ps_sql.setString(8, atual.getMATRIZ_ATIVA());
            ps_sql.setString(9, atual.getOBS());
            ps_sql.setInt(10, id);
            ps_sql.executeUpdate();
            //Gerar Log: a inclusão, ou uma linha por campo alterado.
            if (ant == null) {
                new Log_novo().insert(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id, null, atual.getDESCRICAO(), usuario, "MATRIZES");
            } else {
                // Each row holds the column name, the value at load time and the value now. Both
                // values come from lerCampos, so they share the same formatting.
                String[][] campos = {
                    {"DESCRICAO", ant.getDESCRICAO(), atual.getDESCRICAO()},
                    {"GRADE", ant.getGRADE(), atual.getGRADE()},
                    {"VALOR", ant.getVALOR(), atual.getVALOR()},
                    {"DATA", ant.getDATA(), atual.getDATA()},
                    {"QTD_INJECAO", ant.getQTD_INJECAO(), atual.getQTD_INJECAO()},
                    {"TEMPO_TROCA_MATRIZ", ant.getTEMPO_TROCA_MATRIZ(), atual.getTEMPO_TROCA_MATRIZ()},
                    {"TEMPO_TROCA_NUMERO", ant.getTEMPO_TROCA_NUMERO(), atual.getTEMPO_TROCA_NUMERO()},
                    {"MATRIZ_ATIVA", ant.getMATRIZ_ATIVA(), atual.getMATRIZ_ATIVA()},
                    {"OBS", ant.getOBS(), atual.getOBS()}};
                // Every row is passed to Log_novo.update with its own new LOG_NOVO ID taken on the
                // same connection, so one update makes nine log calls.
                for (String[] campo : campos) {
                    new Log_novo().update(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id, campo[0], campo[1], campo[2], usuario, "MATRIZES");
                }
            }
            // Clearing comes after the log calls because Desistir sets ant back to null, and the
            // branch above reads ant.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException | NumberFormatException ex) {
            Logger.getLogger(Cadastro_matrizes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // setNumRows(0) empties the model first, so each call rebuilds the list instead of
            // appending to it.
            modelo.setNumRows(0);
            ResultSet rs_select = con.prepareStatement("SELECT * FROM MATRIZES ORDER BY ID").executeQuery();
            while (rs_select.next()) {
                // Valor is formatted like the form field and the date is converted by
                // tratamento_datas; the other columns are shown as stored.
                modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("DESCRICAO"), rs_select.getString("GRADE"),
                    Cadastro_materiais.formatar(rs_select.getBigDecimal("VALOR")), new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA")),
                    rs_select.getString("MATRIZ_ATIVA")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_matrizes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar uma linha do banco de dados.
    private void Deletar() {
        // The ID is taken from column 0 of the selected row before the connection opens.
        int id = Integer.parseInt(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM MATRIZES WHERE ID = ?");
            ps_delete.setInt(1, id);
            ps_delete.execute();
            //Gerar Log
            new Log_novo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id,
                    t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString(), null, usuario, "MATRIZES");
            // The reload comes after the log call, which still reads the description from the
            // selected row; setNumRows(0) in preencherJtable would remove that row.
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_matrizes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por setar a matriz selecionada nos campos, guardando os valores para o log.
    private void Setar_matriz(String id) {
        try (Connection con = new Conexao_2().conectar()) {
            // The ID is bound as text, just as it came from the first column of the list.
            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM MATRIZES WHERE ID = ?");
            ps_select.setString(1, id);
            ResultSet rs_select = ps_select.executeQuery();
            // When no row matches, the form and ant keep their previous contents.
            if (rs_select.next()) {
                tf_id.setText(rs_select.getString("ID"));
                tf_desc.setText(rs_select.getString("DESCRICAO"));
                tf_grade.setText(rs_select.getString("GRADE"));
                tf_valor.setText(Cadastro_materiais.formatar(rs_select.getBigDecimal("VALOR")));
                tf_data.setText(new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA")));
                tf_qtdInjecao.setText(rs_select.getString("QTD_INJECAO"));
                tf_tempoTrocaMatriz.setText(Cadastro_materiais.formatar(rs_select.getBigDecimal("TEMPO_TROCA_MATRIZ")));
                tf_tempoTrocaNumero.setText(Cadastro_materiais.formatar(rs_select.getBigDecimal("TEMPO_TROCA_NUMERO")));
                // Only an explicit N unchecks the box; S, null or any other value shows as active.
                cb_ativa.setSelected(!"N".equals(rs_select.getString("MATRIZ_ATIVA")));
                tf_obs.setText(rs_select.getString("OBS"));
                // The snapshot is taken after every field is set, so it matches exactly what the
                // form shows. Salvar logs against it.
                ant = lerCampos();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_matrizes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JCheckBox cb_ativa;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_data;
    private JTextField tf_desc;
    private JTextField tf_grade;
    private JTextField tf_id;
    private JTextField tf_obs;
    private JTextField tf_qtdInjecao;
    private JTextField tf_tempoTrocaMatriz;
    private JTextField tf_tempoTrocaNumero;
    private JTextField tf_valor;
    // End of variables declaration
}
