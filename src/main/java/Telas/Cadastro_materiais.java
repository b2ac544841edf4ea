/*
 * Modal dialog for INSUMOS materials: a searchable grid, a form with group, subgroup and unit
 * combos, numeric fields and a grid of invoice-unit conversion factors. Editing reloads the
 * material from the database, fills the form and factor grid, and keeps a snapshot of the fields
 * (ant) taken through lerCampos. Salvar reads the fields again through lerCampos, checks the
 * factors, inserts or updates depending on whether tf_id is empty, logs through Log_novo and then
 * replaces the factors. Numbers always pass through numero and formatar, so the snapshot, the
 * current fields and the grid share one text format. Each database action opens its own connection
 * through Conexao_2.
 */
package Telas;

import Alrelio.Log_antigo;
import Alrelio.Log_insumos;
import Alrelio.Log_novo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Cadastro dos materiais (INSUMOS), com grupo (INSUMOS_GRUPO: o tipo do item do SPED), subgrupo
 * (INSUMOS_SUBGRUPO, incluído aqui pelo "+"), unidade (UNIDADE_MEDIDA) e os fatores de conversão
 * da unidade da nota (INSUMOS_FATOR_CONV). A alteração grava no LOG_NOVO uma linha por campo
 * mudado, comparando os valores lidos na edição (Log_insumos) com os que ficam.
 */
public class Cadastro_materiais extends javax.swing.JDialog {

    // Campos do material como estavam ao entrar em edição.
    private Log_insumos ant;
    /**
     * Read once, when the dialog is built, from the main window's user label; it is the user
     * passed to every log call here.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    public Cadastro_materiais(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Groups are listed by ID, subgroups and units by description or code; each combo starts
        // with the blank item preencherCombo adds, which clearing selects by index 0.
        preencherCombo(cb_grupo, "SELECT DESCRICAO FROM INSUMOS_GRUPO ORDER BY ID");
        preencherCombo(cb_subgrupo, "SELECT DESCRICAO FROM INSUMOS_SUBGRUPO ORDER BY DESCRICAO");
        preencherCombo(cb_und, "SELECT COD_UND FROM UNIDADE_MEDIDA ORDER BY COD_UND");
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel10 = new JLabel();
        tf_id = new JTextField();
        cb_ativo = new JCheckBox();
        jLabel6 = new JLabel();
        tf_desc = new JTextField();
        jLabel2 = new JLabel();
        cb_grupo = new JComboBox<>();
        jLabel3 = new JLabel();
        cb_subgrupo = new JComboBox<>();
        b_subgrupo = new JButton();
        jLabel4 = new JLabel();
        cb_und = new JComboBox<>();
        jLabel5 = new JLabel();
        tf_ncm = new JTextField();
        jLabel7 = new JLabel();
        tf_aliqIcms = new JTextField();
        jLabel8 = new JLabel();
        tf_vrUnd = new JTextField();
        jLabel9 = new JLabel();
        tf_estoqueMin = new JTextField();
        jLabel11 = new JLabel();
        tf_dirFoto = new JTextField();
        b_foto = new JButton();
        jLabel12 = new JLabel();
        tf_obs = new JTextField();
        jLabel13 = new JLabel();
        jScrollPane1 = new JScrollPane();
        t_fatores = new JTable();
        b_addFator = new JButton();
        b_remFator = new JButton();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jLabel1 = new JLabel();
        tf_pesquisa = new JTextField();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE MATERIAIS");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        // With a null layout every component is placed by setBounds inside the fixed 850×596 size.
        p_principal.setLayout(null);

        // rotulo adds the label to p_principal, so it can only run after p_principal has been
        // created.
        rotulo(jLabel10, "Código", 12, 12, 80);
        tf_id.setEditable(false);
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        p_principal.add(tf_id);
        tf_id.setBounds(96, 12, 76, 20);

        cb_ativo.setBackground(new java.awt.Color(0, 0, 0));
        cb_ativo.setForeground(new java.awt.Color(255, 255, 255));
        cb_ativo.setSelected(true);
        cb_ativo.setText("Ativo");
        p_principal.add(cb_ativo);
        cb_ativo.setBounds(190, 12, 80, 20);

        rotulo(jLabel6, "Descrição", 12, 36, 80);
        p_principal.add(tf_desc);
        tf_desc.setBounds(96, 36, 440, 20);

        rotulo(jLabel2, "Grupo", 12, 60, 80);
        p_principal.add(cb_grupo);
        cb_grupo.setBounds(96, 60, 200, 20);
        rotulo(jLabel3, "Subgrupo", 302, 60, 74);
        p_principal.add(cb_subgrupo);
        cb_subgrupo.setBounds(376, 60, 130, 20);
        b_subgrupo.setText("+");
        b_subgrupo.setMargin(new Insets(0, 0, 0, 0));
        b_subgrupo.addActionListener(evt -> b_subgrupoActionPerformed());
        p_principal.add(b_subgrupo);
        b_subgrupo.setBounds(510, 60, 26, 20);

        rotulo(jLabel4, "Unidade", 12, 84, 80);
        p_principal.add(cb_und);
        cb_und.setBounds(96, 84, 76, 20);
        rotulo(jLabel5, "NCM", 182, 84, 40);
        p_principal.add(tf_ncm);
        tf_ncm.setBounds(226, 84, 90, 20);
        rotulo(jLabel7, "Alíq. ICMS", 326, 84, 70);
        p_principal.add(tf_aliqIcms);
        tf_aliqIcms.setBounds(400, 84, 136, 20);

        rotulo(jLabel8, "Vr. Unit.", 12, 108, 80);
        p_principal.add(tf_vrUnd);
        tf_vrUnd.setBounds(96, 108, 120, 20);
        rotulo(jLabel9, "Est. mínimo", 222, 108, 86);
        p_principal.add(tf_estoqueMin);
        tf_estoqueMin.setBounds(310, 108, 100, 20);

        rotulo(jLabel11, "Foto", 12, 132, 80);
        p_principal.add(tf_dirFoto);
        tf_dirFoto.setBounds(96, 132, 410, 20);
        b_foto.setText("...");
        b_foto.setMargin(new Insets(0, 0, 0, 0));
        b_foto.addActionListener(evt -> b_fotoActionPerformed());
        p_principal.add(b_foto);
        b_foto.setBounds(510, 132, 26, 20);

        rotulo(jLabel12, "Obs", 12, 156, 80);
        p_principal.add(tf_obs);
        tf_obs.setBounds(96, 156, 440, 20);

        rotulo(jLabel13, "Fatores de conversão (NF)", 556, 12, 260);
        // The factor grid uses a plain model, so every cell is editable and holds the typed text;
        // rows are read only when saving.
        t_fatores.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Und NF", "Fator"}));
        jScrollPane1.setViewportView(t_fatores);
        p_principal.add(jScrollPane1);
        jScrollPane1.setBounds(556, 36, 240, 140);
        b_addFator.setText("+");
        b_addFator.setMargin(new Insets(0, 0, 0, 0));
        // A new row starts with both cells ""; rows whose unit stays blank are skipped by
        // validation and by saving.
        b_addFator.addActionListener(evt -> ((DefaultTableModel) t_fatores.getModel()).addRow(new Object[]{"", ""}));
        p_principal.add(b_addFator);
        b_addFator.setBounds(806, 36, 26, 20);
        b_remFator.setText("-");
        b_remFator.setMargin(new Insets(0, 0, 0, 0));
        // Without a selection getSelectedRow is -1 and nothing is removed.
        b_remFator.addActionListener(evt -> {
            if (t_fatores.getSelectedRow() >= 0) {
                ((DefaultTableModel) t_fatores.getModel()).removeRow(t_fatores.getSelectedRow());
            }
        });
        p_principal.add(b_remFator);
        b_remFator.setBounds(806, 60, 26, 20);

        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(290, 184, 118, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(418, 184, 118, 24);

        rotulo(jLabel1, "Pesquisar", 12, 222, 80);
        // Every key release runs the search query again with the current text.
        tf_pesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                preencherJtable();
            }
        });
        p_principal.add(tf_pesquisa);
        tf_pesquisa.setBounds(96, 222, 700, 20);

        // Grid cells are read-only; a material changes only through the edit icon and the form.
        t_dados.setModel(new DefaultTableModel(new Object[][]{},
                new String[]{"Código", "Descrição", "Und", "Grupo", "Subgrupo", "Est. mínimo", "Ativo"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(300);
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 248, 784, 300);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(806, 248, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(806, 278, 20, 20);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(850, 596));
        setLocationRelativeTo(null);
    }

    /**
     * Shared by every label of the form: white text, 20 pixels high, added to p_principal.
     */
    private void rotulo(JLabel label, String texto, int x, int y, int largura) {
        label.setForeground(new java.awt.Color(255, 255, 255));
        label.setText(texto);
        p_principal.add(label);
        label.setBounds(x, y, largura, 20);
    }

    private void b_salvarActionPerformed() {
        // Only a blank description blocks saving; the other fields may stay empty.
        if (tf_desc.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        // Resets to insert mode: an empty tf_id makes Salvar insert, combos go back to their blank
        // first item, factor rows are removed and the edit snapshot is dropped.
        tf_id.setText("");
        tf_desc.setText("");
        cb_grupo.setSelectedIndex(0);
        cb_subgrupo.setSelectedIndex(0);
        cb_und.setSelectedIndex(0);
        tf_ncm.setText("");
        tf_aliqIcms.setText("");
        tf_vrUnd.setText("");
        tf_estoqueMin.setText("");
        cb_ativo.setSelected(true);
        tf_dirFoto.setText("");
        tf_obs.setText("");
        ((DefaultTableModel) t_fatores.getModel()).setNumRows(0);
        ant = null;
    }

    private void b_subgrupoActionPerformed() {
        // showInputDialog returns null on cancel, which is treated like a blank entry.
        String desc = JOptionPane.showInputDialog(this, "Novo subgrupo:");
        if (desc == null || desc.trim().isEmpty()) {
            return;
        }
        // Stored upper-cased; if the description already exists nothing is inserted and it is only
        // selected below.
        desc = desc.trim().toUpperCase();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM INSUMOS_SUBGRUPO WHERE DESCRICAO = ?");
            ps_select.setString(1, desc);
            if (!ps_select.executeQuery().next()) {
                int id = new Gerador_ID().gerarId("INSUMOS_SUBGRUPO");
                PreparedStatement ps_insert = con.prepareStatement("INSERT INTO INSUMOS_SUBGRUPO (ID, DESCRICAO) VALUES (?,?)");
                ps_insert.setInt(1, id);
                ps_insert.setString(2, desc);
                ps_insert.executeUpdate();
                //Gerar Log
                new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, String.valueOf(id), usuario, "INSUMOS_SUBGRUPO", "ID_SUBGRUPO");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_materiais.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        // The reload runs even after an error and leaves the blank item selected, so the next line
        // selects the subgroup; a description not in the list keeps the blank item.
        preencherCombo(cb_subgrupo, "SELECT DESCRICAO FROM INSUMOS_SUBGRUPO ORDER BY DESCRICAO");
        cb_subgrupo.setSelectedItem(desc);
    }

    private void b_fotoActionPerformed() {
        // Only the chosen file's path is kept, as text, for DIR_FOTO; the file itself is not read.
        JFileChooser arquivo = new JFileChooser();
        if (arquivo.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            tf_dirFoto.setText(arquivo.getSelectedFile().getPath());
        }
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            Deletar();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            // The material is read again from the database by the ID in column 0, so the form
            // shows stored values rather than grid text.
            Setar_material(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    // Números digitados e mostrados como na tela (1234,5 ou 1.234,50); vazio é nulo.
    static BigDecimal numero(String texto) {
        // Dots are dropped as thousands marks and the comma becomes the decimal point: "1.234,50"
        // → "1234,50" → "1234.50". A dot is always taken as a thousands mark, so "1.5" reads as
        // 15. Blank text returns null; anything still not a number throws NumberFormatException.
        texto = texto.trim().replace(".", "").replace(",", ".");
        return texto.isEmpty() ? null : new BigDecimal(texto);
    }

    /**
     * "0.00###" gives no grouping and two to five decimals with half-even rounding: with a comma
     * locale 1234.5 → "1234,50" and 0.1234567 → "0,12346". The separator comes from the default
     * locale, and numero reads it back as a decimal only when it is a comma; null gives "".
     */
    static String formatar(BigDecimal valor) {
        return valor == null ? "" : new DecimalFormat("0.00###").format(valor);
    }

    // Os campos da tela como ficam gravados: texto aparado, descrição em maiúsculas e números no formato da tela.
    private Log_insumos lerCampos() {
        // Used both for the edit snapshot and at save time, so both sides get the same
        // normalisation: typing "1.234,5" over a stored 1234.5 gives "1234,50" on both sides. A
        // non-numeric entry throws here, before any statement runs.
        Log_insumos campos = new Log_insumos();
        campos.setID(tf_id.getText().trim());
        campos.setMATERIAL(tf_desc.getText().trim().toUpperCase());
        campos.setGRUPO(cb_grupo.getSelectedItem().toString());
        campos.setSUBGRUPO(cb_subgrupo.getSelectedItem().toString());
        campos.setUND(cb_und.getSelectedItem().toString());
        campos.setNCM(tf_ncm.getText().trim());
        campos.setALIQ_ICMS(formatar(numero(tf_aliqIcms.getText())));
        campos.setVR_UND(formatar(numero(tf_vrUnd.getText())));
        campos.setESTOQUE_MIN(formatar(numero(tf_estoqueMin.getText())));
        campos.setATIVO(cb_ativo.isSelected() ? "S" : "N");
        campos.setDIR_FOTO(tf_dirFoto.getText().trim());
        campos.setOBS(tf_obs.getText().trim());
        return campos;
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {
        try (Connection con = new Conexao_2().conectar()) {
            // Fields and factor values are parsed before any statement runs, so a bad number stops
            // the save with nothing written.
            Log_insumos atual = lerCampos();
            conferirFatores();
            int id;
            // tf_id cannot be typed into; Setar_material fills it together with ant, so an empty
            // ID means a new material and a filled one is paired with the snapshot the log uses.
            if (atual.getID().isEmpty()) {
                PreparedStatement ps_select = con.prepareStatement("SELECT * FROM INSUMOS WHERE DESCRICAO = ?");
                ps_select.setString(1, atual.getMATERIAL());
                if (ps_select.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, "Material já cadastrado!");
                    return;
                }
                id = new Gerador_ID().gerarId("INSUMOS");
                // Both SQL texts list description, group description, subgroup description, eight
                // plain columns and the ID last, so gravar binds either. A blank group or subgroup
                // matches no row in its subselect, which stores NULL.
                gravar(con.prepareStatement("INSERT INTO INSUMOS (DESCRICAO, ID_GRUPO, ID_SUBGRUPO, UND, NCM, ALIQ_ICMS, VR_UND, ESTOQUE_MIN, ATIVO, DIR_FOTO, OBS, ID) "
                        + "VALUES (?, (SELECT ID FROM INSUMOS_GRUPO WHERE DESCRICAO = ?), (SELECT ID FROM INSUMOS_SUBGRUPO WHERE DESCRICAO = ?), ?,?,?,?,?,?,?,?,?)"), atual, id);
                //Gerar Log
                new Log_novo().insert(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id, null, atual.getMATERIAL(), usuario, "INSUMOS");
            } else {
                // The existing ID keys the UPDATE, the log calls and the factor replacement.
                id = Integer.parseInt(atual.getID());
                gravar(con.prepareStatement("UPDATE INSUMOS SET DESCRICAO = ?, ID_GRUPO = (SELECT ID FROM INSUMOS_GRUPO WHERE DESCRICAO = ?), "
                        + "ID_SUBGRUPO = (SELECT ID FROM INSUMOS_SUBGRUPO WHERE DESCRICAO = ?), UND = ?, NCM = ?, ALIQ_ICMS = ?, VR_UND = ?, "
                        + "ESTOQUE_MIN = ?, ATIVO = ?, DIR_FOTO = ?, OBS = ? WHERE ID = ?"), atual, id);
                //Gerar Log: uma linha por campo alterado.
                String[][] campos = {
                    {"MATERIAL", ant.getMATERIAL(), atual.getMATERIAL()},
                    {"GRUPO", ant.getGRUPO(), atual.getGRUPO()},
                    {"SUBGRUPO", ant.getSUBGRUPO(), atual.getSUBGRUPO()},
                    {"UND", ant.getUND(), atual.getUND()},
                    {"NCM", ant.getNCM(), atual.getNCM()},
                    {"ALIQ_ICMS", ant.getALIQ_ICMS(), atual.getALIQ_ICMS()},
                    {"VR_UND", ant.getVR_UND(), atual.getVR_UND()},
                    {"ESTOQUE_MIN", ant.getESTOQUE_MIN(), atual.getESTOQUE_MIN()},
                    {"ATIVO", ant.getATIVO(), atual.getATIVO()},
                    {"DIR_FOTO", ant.getDIR_FOTO(), atual.getDIR_FOTO()},
                    {"OBS", ant.getOBS(), atual.getOBS()}};
                // Every field is passed to Log_novo.update with its name and its before (ant) and
                // after (atual) values in the same normalised text; each call gets its own
                // LOG_NOVO.ID_LOG. The ID and the factors are not in this list.
                Log_novo update = new Log_novo();
                for (String[] campo : campos) {
                    update.update(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id, campo[0], campo[1], campo[2], usuario, "INSUMOS");
                }
            }
            // Factors are replaced after both insert and update, on the same connection and with
            // the ID just saved.
            salvarFatores(con, id);
            // The form is cleared and the grid reloaded only after every step has succeeded.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException | NumberFormatException ex) {
            // NumberFormatException from numero or from parsing the ID arrives here with the SQL
            // errors and is shown to the user.
            Logger.getLogger(Cadastro_materiais.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Binds twelve fixed positions shared by the INSERT and UPDATE texts; the numbers are parsed
     * back from their formatted text, so an empty field is passed as null. The statement is closed
     * here because callers create it inline.
     */
    private void gravar(PreparedStatement ps, Log_insumos campos, int id) throws SQLException {
        ps.setString(1, campos.getMATERIAL());
        ps.setString(2, campos.getGRUPO());
        ps.setString(3, campos.getSUBGRUPO());
        ps.setString(4, campos.getUND());
        ps.setString(5, campos.getNCM());
        ps.setBigDecimal(6, numero(campos.getALIQ_ICMS()));
        ps.setBigDecimal(7, numero(campos.getVR_UND()));
        ps.setBigDecimal(8, numero(campos.getESTOQUE_MIN()));
        ps.setString(9, campos.getATIVO());
        ps.setString(10, campos.getDIR_FOTO());
        ps.setString(11, campos.getOBS());
        ps.setInt(12, id);
        ps.executeUpdate();
        ps.close();
    }

    // Lê os fatores da grade antes de gravar qualquer coisa, para que um valor inválido não deixe o material pela metade.
    private void conferirFatores() {
        // Stopping the editor commits the value still being typed in a cell; otherwise getValueAt
        // would return the previous value.
        if (t_fatores.isEditing()) {
            t_fatores.getCellEditor().stopCellEditing();
        }
        // Rows with a blank unit are skipped, the same rule salvarFatores applies. The parsed
        // value is thrown away: the call only makes a factor such as "abc" fail before anything is
        // saved, while a blank factor passes as null.
        for (int i = 0; i < t_fatores.getRowCount(); i++) {
            if (!Objects.toString(t_fatores.getValueAt(i, 0), "").trim().isEmpty()) {
                numero(Objects.toString(t_fatores.getValueAt(i, 1), ""));
            }
        }
    }

    // Os fatores da grade substituem os gravados do material.
    private void salvarFatores(Connection con, int id) throws SQLException {
        // Repeated so a pending cell edit is committed even when this method runs on its own.
        if (t_fatores.isEditing()) {
            t_fatores.getCellEditor().stopCellEditing();
        }
        // All of the material's factors are deleted and the non-blank rows inserted again, so the
        // grid becomes the whole list; units are trimmed and upper-cased, two rows with the same
        // unit are both inserted and a blank factor is passed as null.
        PreparedStatement ps_delete = con.prepareStatement("DELETE FROM INSUMOS_FATOR_CONV WHERE ID_INSUMO = ?");
        ps_delete.setInt(1, id);
        ps_delete.execute();
        PreparedStatement ps_insert = con.prepareStatement("INSERT INTO INSUMOS_FATOR_CONV (ID_INSUMO, UND_NF, FATOR) VALUES (?,?,?)");
        for (int i = 0; i < t_fatores.getRowCount(); i++) {
            String und = Objects.toString(t_fatores.getValueAt(i, 0), "").trim().toUpperCase();
            if (!und.isEmpty()) {
                ps_insert.setInt(1, id);
                ps_insert.setString(2, und);
                ps_insert.setBigDecimal(3, numero(Objects.toString(t_fatores.getValueAt(i, 1), "")));
                ps_insert.execute();
            }
        }
    }

    /**
     * Static and also used by Cadastro_maquinas. The combo is emptied and a blank item added
     * before the query, so once the connection opens index 0 is that blank item; only the first
     * column of the query is read.
     */
    static void preencherCombo(JComboBox<String> combo, String select) {
        try (Connection con = new Conexao_2().conectar()) {
            combo.removeAllItems();
            combo.addItem("");
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            while (rs_select.next()) {
                combo.addItem(rs_select.getString(1));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_materiais.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        // lerCampos saves descriptions upper-cased, so upper-casing the term makes the search
        // ignore case for them; an empty term becomes "%%" and lists every material.
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            modelo.setNumRows(0);
            PreparedStatement ps_select = con.prepareStatement("SELECT A.ID, A.DESCRICAO, A.UND, B.DESCRICAO AS GRUPO, C.DESCRICAO AS SUBGRUPO, A.ESTOQUE_MIN, A.ATIVO \n"
                    + "FROM INSUMOS A \n"
                    + "LEFT OUTER JOIN INSUMOS_GRUPO B ON A.ID_GRUPO = B.ID \n"
                    + "LEFT OUTER JOIN INSUMOS_SUBGRUPO C ON A.ID_SUBGRUPO = C.ID \n"
                    + "WHERE A.DESCRICAO LIKE ? ORDER BY A.DESCRICAO");
            ps_select.setString(1, "%" + tf_pesquisa.getText().trim().toUpperCase() + "%");
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // The minimum stock uses the same formatar text as the form.
                modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("DESCRICAO"), rs_select.getString("UND"),
                    rs_select.getString("GRUPO"), rs_select.getString("SUBGRUPO"), formatar(rs_select.getBigDecimal("ESTOQUE_MIN")), rs_select.getString("ATIVO")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_materiais.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar uma linha do banco de dados.
    private void Deletar() {
        // The ID comes from column 0 of the selected row, read before connecting.
        int id = Integer.parseInt(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM INSUMOS WHERE ID = ?");
            ps_delete.setInt(1, id);
            ps_delete.execute();
            // The material's factors are deleted with it; the log below reads the description from
            // the still-selected row, which has to happen before preencherJtable clears the grid
            // and its selection.
            ps_delete = con.prepareStatement("DELETE FROM INSUMOS_FATOR_CONV WHERE ID_INSUMO = ?");
            ps_delete.setInt(1, id);
            ps_delete.execute();
            //Gerar Log
            new Log_novo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id,
                    t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString(), null, usuario, "INSUMOS");
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_materiais.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por setar o material selecionado nos campos, guardando os valores para o log.
    private void Setar_material(String id) {
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT A.*, B.DESCRICAO AS GRUPO, C.DESCRICAO AS SUBGRUPO \n"
                    + "FROM INSUMOS A \n"
                    + "LEFT OUTER JOIN INSUMOS_GRUPO B ON A.ID_GRUPO = B.ID \n"
                    + "LEFT OUTER JOIN INSUMOS_SUBGRUPO C ON A.ID_SUBGRUPO = C.ID \n"
                    + "WHERE A.ID = ?");
            ps_select.setString(1, id);
            ResultSet rs_select = ps_select.executeQuery();
            // The form is cleared only when the material exists, which also removes factor rows
            // left from a previous edit before the new ones are added.
            if (rs_select.next()) {
                b_desistirActionPerformed();
                tf_id.setText(rs_select.getString("ID"));
                tf_desc.setText(rs_select.getString("DESCRICAO"));
                // A null group, subgroup or unit from the LEFT JOINs becomes "", selecting the
                // combo's blank item.
                cb_grupo.setSelectedItem(Objects.toString(rs_select.getString("GRUPO"), ""));
                cb_subgrupo.setSelectedItem(Objects.toString(rs_select.getString("SUBGRUPO"), ""));
                cb_und.setSelectedItem(Objects.toString(rs_select.getString("UND"), ""));
                tf_ncm.setText(rs_select.getString("NCM"));
                tf_aliqIcms.setText(formatar(rs_select.getBigDecimal("ALIQ_ICMS")));
                tf_vrUnd.setText(formatar(rs_select.getBigDecimal("VR_UND")));
                tf_estoqueMin.setText(formatar(rs_select.getBigDecimal("ESTOQUE_MIN")));
                // Any ATIVO other than "N", null included, ticks the box.
                cb_ativo.setSelected(!"N".equals(rs_select.getString("ATIVO")));
                tf_dirFoto.setText(rs_select.getString("DIR_FOTO"));
                tf_obs.setText(rs_select.getString("OBS"));
                // The snapshot is taken through lerCampos once the fields are filled, so it
                // matches what Salvar compares: a stored VR_UND of 12.5 shows as "12,50", and if
                // the user types "12,5" both sides read "12,50".
                ant = lerCampos();
            }
            // Factors are loaded after the snapshot, so they are not in ant and their changes are
            // not compared for the log.
            ps_select = con.prepareStatement("SELECT UND_NF, FATOR FROM INSUMOS_FATOR_CONV WHERE ID_INSUMO = ?");
            ps_select.setString(1, id);
            rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                ((DefaultTableModel) t_fatores.getModel()).addRow(new Object[]{rs_select.getString("UND_NF"), formatar(rs_select.getBigDecimal("FATOR"))});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_materiais.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_addFator;
    private JButton b_desistir;
    /**
     * Edit and delete are JLabels that act as buttons through the mouse listeners added in
     * initComponents.
     */
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_foto;
    private JButton b_remFator;
    private JButton b_salvar;
    private JButton b_subgrupo;
    private JCheckBox cb_ativo;
    private JComboBox<String> cb_grupo;
    private JComboBox<String> cb_subgrupo;
    private JComboBox<String> cb_und;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    /**
     * Editable factor grid whose cells are read back as text by conferirFatores and salvarFatores.
     */
    private JTable t_fatores;
    private JTextField tf_aliqIcms;
    private JTextField tf_desc;
    private JTextField tf_dirFoto;
    private JTextField tf_estoqueMin;
    private JTextField tf_id;
    private JTextField tf_ncm;
    private JTextField tf_obs;
    private JTextField tf_pesquisa;
    private JTextField tf_vrUnd;
    // End of variables declaration
}
