/*
 * Maintains a product's technical sheet in a fixed-layout window: the product row in PRODUTOS, the
 * colors attached to it in PRODUTOS_CORES and the inputs of each color in FICHA_TECNICA.
 * Setar_produto loads a product into the widgets, snapshots them into ant and sets the shared flag
 * atualizar. Salvar inserts or updates from those same widgets, logs against the snapshot, then
 * reloads the product. Color and input edits require a saved product (non-empty tf_id) and go
 * straight to the database through executar, each on its own connection, followed by a reload of
 * the affected table. Selecting a color reloads its inputs, and the grade combo keeps tf_grade
 * filled with that grade's sizes.
 */
package Telas;

import Alrelio.Log_antigo;
import Alrelio.Log_novo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.Insets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Ficha técnica do produto: o produto (PRODUTOS, com linha, sublinha, grade, unidade, insumo base,
 * NCM e alíquota), as suas cores (PRODUTOS_CORES, cujo ID é o código da cor em TABELA_CORES) e os
 * insumos de cada cor (FICHA_TECNICA). O consumo por tamanho do insumo escolhido na cor escolhida
 * é lançado em Cadastro_consumo, que lê daqui a grade, o produto e as linhas selecionadas.
 */
public class Cadastro_ficha_tecnica extends javax.swing.JFrame {

    /** Verdadeiro com um produto gravado na tela: Cadastro_consumo carrega então o consumo salvo. */
    public static boolean atualizar;
    /**
     * Index i here must match index i of lerCampos, ant and atual, because the update log pairs
     * CAMPOS[i] with ant[i] and atual[i]; LINHA, SUBLINHA and INSUMO are logged as descriptions,
     * not IDs.
     */
    private static final String[] CAMPOS = {"REFERENCIA", "UND", "LINHA", "SUBLINHA", "GRADE", "INSUMO", "NCM", "ALIQ_ICMS", "BLOQUEADO"};
    // Campos do produto como estavam ao carregar, para o log.
    private String[] ant;
    /**
     * Read once when the window is built; a later change to the main window's label is not seen
     * here.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    /**
     * The handlers below treat combo index 0 as "nothing chosen", and every combo is filled from
     * its table, so choices made in other windows appear only after a refill.
     */
    public Cadastro_ficha_tecnica() {
        initComponents();
        // The flag is static and shared by every instance, so a value left by an earlier window is
        // cleared here.
        atualizar = false;
        Cadastro_materiais.preencherCombo(cb_und, "SELECT COD_UND FROM UNIDADE_MEDIDA ORDER BY COD_UND");
        Cadastro_materiais.preencherCombo(cb_linha, "SELECT DESCRICAO FROM LINHA ORDER BY DESCRICAO");
        Cadastro_materiais.preencherCombo(cb_sublinha, "SELECT DESCRICAO FROM SUBLINHA ORDER BY DESCRICAO");
        Cadastro_materiais.preencherCombo(cb_idGrade, "SELECT ID FROM GRADE ORDER BY ID");
        Cadastro_materiais.preencherCombo(cb_insumoBase, "SELECT DESCRICAO FROM INSUMOS ORDER BY DESCRICAO");
        Cadastro_materiais.preencherCombo(cb_insumo, "SELECT DESCRICAO FROM INSUMOS ORDER BY DESCRICAO");
        Cadastro_materiais.preencherCombo(cb_cor, "SELECT DESCRICAO FROM TABELA_CORES ORDER BY DESCRICAO");
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        tf_id = new JTextField();
        cb_bloqueado = new JCheckBox();
        b_pesquisar = new JButton();
        tf_referencia = new JTextField();
        cb_und = new JComboBox<>();
        cb_linha = new JComboBox<>();
        b_linha = new JButton();
        cb_sublinha = new JComboBox<>();
        b_sublinha = new JButton();
        cb_idGrade = new JComboBox<>();
        tf_grade = new JTextField();
        b_grade = new JButton();
        cb_insumoBase = new JComboBox<>();
        tf_ncm = new JTextField();
        tf_aliqIcms = new JTextField();
        b_excluir = new JButton();
        b_desistir = new JButton();
        b_salvar = new JButton();
        cb_cor = new JComboBox<>();
        cb_ativa = new JCheckBox();
        b_addCor = new JButton();
        b_remCor = new JButton();
        jScrollPane1 = new JScrollPane();
        t_cores = new JTable();
        cb_insumo = new JComboBox<>();
        b_addInsumo = new JButton();
        b_remInsumo = new JButton();
        jScrollPane2 = new JScrollPane();
        t_insumos = new JTable();
        b_consumo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FICHA TÉCNICA");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        // With no layout manager, every component gets explicit bounds through rotulo, componente
        // or botao, which is why the window size is fixed.
        p_principal.setLayout(null);

        rotulo("Código", 12, 12, 92);
        tf_id.setEditable(false);
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        componente(tf_id, 106, 12, 76);
        cb_bloqueado.setBackground(new java.awt.Color(0, 0, 0));
        cb_bloqueado.setForeground(new java.awt.Color(255, 255, 255));
        cb_bloqueado.setText("Bloqueado");
        componente(cb_bloqueado, 200, 12, 130);
        b_pesquisar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png"));
        b_pesquisar.setText("Pesquisar");
        b_pesquisar.addActionListener(evt -> b_pesquisarActionPerformed());
        componente(b_pesquisar, 582, 10, 130);

        rotulo("Referência", 12, 36, 92);
        componente(tf_referencia, 106, 36, 310);
        rotulo("Und", 430, 36, 40);
        componente(cb_und, 470, 36, 80);

        rotulo("Linha", 12, 60, 92);
        componente(cb_linha, 106, 60, 220);
        botao(b_linha, "...", 330, 60);
        b_linha.addActionListener(evt -> b_linhaActionPerformed());
        rotulo("Sublinha", 370, 60, 70);
        componente(cb_sublinha, 440, 60, 242);
        botao(b_sublinha, "+", 686, 60);
        b_sublinha.addActionListener(evt -> b_sublinhaActionPerformed());

        rotulo("Grade", 12, 84, 92);
        // Selections made in code, such as in Setar_produto and b_desistirActionPerformed, also
        // reach this listener and refill tf_grade.
        cb_idGrade.addActionListener(evt -> cb_idGradeActionPerformed());
        componente(cb_idGrade, 106, 84, 70);
        tf_grade.setEditable(false);
        componente(tf_grade, 180, 84, 502);
        botao(b_grade, "+", 686, 84);
        b_grade.addActionListener(evt -> b_gradeActionPerformed());

        rotulo("Insumo base", 12, 108, 92);
        componente(cb_insumoBase, 106, 108, 280);
        rotulo("NCM", 400, 108, 40);
        componente(tf_ncm, 440, 108, 90);
        rotulo("Alíq. ICMS", 540, 108, 76);
        componente(tf_aliqIcms, 616, 108, 96);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.setText("Excluir");
        b_excluir.addActionListener(evt -> b_excluirActionPerformed());
        componente(b_excluir, 342, 136, 118);
        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        componente(b_desistir, 468, 136, 118);
        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        componente(b_salvar, 594, 136, 118);

        rotulo("Cores", 12, 176, 60);
        componente(cb_cor, 12, 200, 200);
        cb_ativa.setBackground(new java.awt.Color(0, 0, 0));
        cb_ativa.setForeground(new java.awt.Color(255, 255, 255));
        cb_ativa.setSelected(true);
        cb_ativa.setText("Ativa");
        componente(cb_ativa, 216, 200, 66);
        botao(b_addCor, "+", 286, 200);
        b_addCor.addActionListener(evt -> b_addCorActionPerformed());
        botao(b_remCor, "-", 316, 200);
        b_remCor.addActionListener(evt -> b_remCorActionPerformed());
        // Cells are read-only so the table shows only what the database holds; column 0 carries
        // the color code that cor() reads.
        t_cores.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Cor", "Ativa"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_cores.getColumnModel().getColumn(1).setPreferredWidth(200);
        // Every selection change reloads the input table, including the cleared selection after
        // the color rows are refilled, which empties it.
        t_cores.getSelectionModel().addListSelectionListener(evt -> preencherInsumos());
        jScrollPane1.setViewportView(t_cores);
        p_principal.add(jScrollPane1);
        jScrollPane1.setBounds(12, 226, 330, 240);

        rotulo("Insumos da cor", 370, 176, 200);
        componente(cb_insumo, 370, 200, 282);
        botao(b_addInsumo, "+", 656, 200);
        b_addInsumo.addActionListener(evt -> b_addInsumoActionPerformed());
        botao(b_remInsumo, "-", 686, 200);
        b_remInsumo.addActionListener(evt -> b_remInsumoActionPerformed());
        t_insumos.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Insumo"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_insumos.getColumnModel().getColumn(1).setPreferredWidth(250);
        jScrollPane2.setViewportView(t_insumos);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(370, 226, 342, 240);
        b_consumo.setText("Consumo por tamanho");
        b_consumo.addActionListener(evt -> b_consumoActionPerformed());
        componente(b_consumo, 492, 474, 220);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(740, 544));
        setLocationRelativeTo(null);
    }

    /**
     * Places a label on this window's own panel.
     */
    private void rotulo(String texto, int x, int y, int largura) {
        rotulo(p_principal, texto, x, y, largura);
    }

    // Um rótulo branco no painel de fundo preto (também usado pelas telas de máquinas e matrizes).
    static void rotulo(JPanel painel, String texto, int x, int y, int largura) {
        JLabel label = new JLabel(texto);
        label.setForeground(new java.awt.Color(255, 255, 255));
        painel.add(label);
        label.setBounds(x, y, largura, 20);
    }

    private void componente(java.awt.Component c, int x, int y, int largura) {
        p_principal.add(c);
        // Buttons get 24 pixels of height, every other component 20.
        c.setBounds(x, y, largura, c instanceof JButton ? 24 : 20);
    }

    /**
     * Zero margins let the one-character texts "+", "-" and "..." fit a 26 by 20 button.
     */
    private void botao(JButton b, String texto, int x, int y) {
        b.setText(texto);
        b.setMargin(new Insets(0, 0, 0, 0));
        p_principal.add(b);
        b.setBounds(x, y, 26, 20);
    }

    private void b_pesquisarActionPerformed() {
        // Cleared first so an id left by an earlier search is not reloaded when this one is closed
        // without a choice.
        Consulta_produtos.id = null;
        new Consulta_produtos(this, true).setVisible(true);
        if (Consulta_produtos.id != null) {
            // Read right after setVisible, which relies on the window opened with modal true
            // returning only once closed.
            Setar_produto(Consulta_produtos.id);
        }
    }

    // A linha vem do Cadastro_linha, aberto para escolher (duplo clique).
    private void b_linhaActionPerformed() {
        // The flag is on only while this window has Cadastro_linha open, so other openings keep
        // their normal behaviour; descricao is nulled so a closed window without a choice selects
        // "".
        Cadastro_linha.sair2x = true;
        Cadastro_linha.descricao = null;
        new Cadastro_linha(this, true).setVisible(true);
        Cadastro_linha.sair2x = false;
        // Refilled before selecting, so a line created inside Cadastro_linha is already in the
        // list.
        Cadastro_materiais.preencherCombo(cb_linha, "SELECT DESCRICAO FROM LINHA ORDER BY DESCRICAO");
        cb_linha.setSelectedItem(Objects.toString(Cadastro_linha.descricao, ""));
    }

    private void b_sublinhaActionPerformed() {
        String desc = JOptionPane.showInputDialog(this, "Nova sublinha:");
        if (desc == null || desc.trim().isEmpty()) {
            return;
        }
        // Stored trimmed and upper case, so " malha " and "MALHA" are treated as the same
        // sublinha.
        desc = desc.trim().toUpperCase();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM SUBLINHA WHERE DESCRICAO = ?");
            ps_select.setString(1, desc);
            // A new ID is taken and the row written only when no sublinha has this description; an
            // existing one is just selected below.
            if (!ps_select.executeQuery().next()) {
                int id = new Gerador_ID().gerarId("SUBLINHA");
                PreparedStatement ps_insert = con.prepareStatement("INSERT INTO SUBLINHA (ID, DESCRICAO) VALUES (?,?)");
                ps_insert.setInt(1, id);
                ps_insert.setString(2, desc);
                ps_insert.executeUpdate();
                //Gerar Log
                new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, String.valueOf(id), usuario, "SUBLINHA", "ID_SUBLINHA");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        // Runs even after a database error; on a non-editable combo, selecting text that is not in
        // the list leaves the selection unchanged.
        Cadastro_materiais.preencherCombo(cb_sublinha, "SELECT DESCRICAO FROM SUBLINHA ORDER BY DESCRICAO");
        cb_sublinha.setSelectedItem(desc);
    }

    // Uma grade nova: os tamanhos na ordem, cada um seguido de ';' (até 20: TAM_01..TAM_20).
    private void b_gradeActionPerformed() {
        String grade = JOptionPane.showInputDialog(this, "Tamanhos da nova grade (ex.: 33;34;35;):");
        // Input made only of ';' and spaces, or a cancelled dialog, is rejected.
        if (grade == null || grade.replace(";", "").trim().isEmpty()) {
            return;
        }
        // Spaces are removed, and ";+" treats repeated separators as one: "33; 34;;35;" gives
        // ["33","34","35"], with the trailing empty part dropped by split. A leading ';' yields an
        // empty first size.
        String[] tamanhos = grade.replace(" ", "").split(";+");
        try (Connection con = new Conexao_2().conectar()) {
            int id = new Gerador_ID().gerarId("GRADE");
            String colunas = "", valores = "";
            // For three sizes this builds ", TAM_01, TAM_02, TAM_03" and ",?,?,?", so column and
            // placeholder counts always match.
            for (int i = 1; i <= tamanhos.length; i++) {
                colunas += String.format(", TAM_%02d", i);
                valores += ",?";
            }
            PreparedStatement ps_insert = con.prepareStatement("INSERT INTO GRADE (ID" + colunas + ") VALUES (?" + valores + ")");
            ps_insert.setInt(1, id);
            for (int i = 0; i < tamanhos.length; i++) {
                // Parameter 1 is the ID, so size i goes to parameter i + 2.
                ps_insert.setString(i + 2, tamanhos[i]);
            }
            ps_insert.executeUpdate();
            //Gerar Log
            new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, String.valueOf(id), usuario, "GRADE", "ID_GRADE");
            Cadastro_materiais.preencherCombo(cb_idGrade, "SELECT ID FROM GRADE ORDER BY ID");
            // Selecting the new ID triggers cb_idGradeActionPerformed, which fills tf_grade with
            // the sizes just saved.
            cb_idGrade.setSelectedItem(String.valueOf(id));
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Os tamanhos da grade escolhida, cada um seguido de ';', como Cadastro_consumo os lê.
    private void cb_idGradeActionPerformed() {
        // Cleared first, so a blank choice or an ID with no row leaves the field empty.
        tf_grade.setText("");
        if (cb_idGrade.getSelectedIndex() > 0) {
            try (Connection con = new Conexao_2().conectar()) {
                PreparedStatement ps_select = con.prepareStatement("SELECT * FROM GRADE WHERE ID = ?");
                ps_select.setString(1, cb_idGrade.getSelectedItem().toString());
                ResultSet rs_select = ps_select.executeQuery();
                if (rs_select.next()) {
                    String grade = "";
                    // Empty columns are skipped: sizes 33, 34 and 35 with the rest null give
                    // "33;34;35;".
                    for (int i = 1; i <= 20; i++) {
                        String tamanho = rs_select.getString(String.format("TAM_%02d", i));
                        grade += tamanho == null ? "" : tamanho + ";";
                    }
                    tf_grade.setText(grade);
                }
            } catch (SQLException ex) {
                Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        }
    }

    private void b_salvarActionPerformed() {
        // Only the reference is required; the other fields are saved as they are.
        if (tf_referencia.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a referência!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed() {
        tf_id.setText("");
        tf_referencia.setText("");
        // Resetting cb_idGrade to index 0 also clears tf_grade through its listener.
        cb_und.setSelectedIndex(0);
        cb_linha.setSelectedIndex(0);
        cb_sublinha.setSelectedIndex(0);
        cb_idGrade.setSelectedIndex(0);
        cb_insumoBase.setSelectedIndex(0);
        tf_ncm.setText("");
        tf_aliqIcms.setText("");
        cb_bloqueado.setSelected(false);
        ((DefaultTableModel) t_cores.getModel()).setNumRows(0);
        // ant and atualizar are cleared together with tf_id, so the next save is treated as a new
        // product in both the insert path and the log.
        ant = null;
        atualizar = false;
    }

    private void b_excluirActionPerformed() {
        // Deletar logs ant[0], which Setar_produto fills whenever tf_id is filled.
        if (tf_id.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Escolha um produto!");
        } else {
            Deletar();
        }
    }

    /**
     * Guard for the color and input actions: true only when a product is saved and the given table
     * has a selected row; otherwise it shows the message.
     */
    private boolean selecionado(JTable tabela, String mensagem) {
        if (tf_id.getText().isEmpty() || tabela.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(null, mensagem);
            return false;
        }
        return true;
    }

    /**
     * Callers check selecionado(t_cores, ...) first, since with no selection the row index is -1.
     */
    private String cor() {
        return t_cores.getValueAt(t_cores.getSelectedRow(), 0).toString();
    }

    // A cor escolhida entra no produto; se já está nele, fica com a situação de "Ativa".
    private void b_addCorActionPerformed() {
        // Index 0 counts as no color chosen.
        if (tf_id.getText().isEmpty() || cb_cor.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Salve o produto e escolha a cor!");
            return;
        }
        String cor = cb_cor.getSelectedItem().toString();
        // Together these act as an insert-or-update: the UPDATE changes ATIVA only if the color is
        // already on the product, and the INSERT adds a row only when it is missing, copying the
        // code from TABELA_CORES by description. Each runs on its own connection, so a failure in
        // one does not stop the other.
        executar("UPDATE PRODUTOS_CORES SET ATIVA = ? WHERE ID_PRODUTO = ? AND COR = ?", cb_ativa.isSelected() ? "S" : "N", tf_id.getText(), cor);
        executar("INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR, ATIVA) SELECT ID, ?, DESCRICAO, ? FROM TABELA_CORES "
                + "WHERE DESCRICAO = ? AND NOT EXISTS (SELECT 1 FROM PRODUTOS_CORES WHERE ID_PRODUTO = ? AND COR = ?)",
                tf_id.getText(), cb_ativa.isSelected() ? "S" : "N", cor, tf_id.getText(), cor);
        preencherCores();
    }

    // A cor sai do produto com os seus insumos e consumos.
    private void b_remCorActionPerformed() {
        if (selecionado(t_cores, "Selecione uma cor!")) {
            // Children go first: consumption, then inputs, then the color row. executar shows
            // errors without throwing, so later deletes still run if an earlier one fails. cor()
            // still reads the same row because the table is refilled only afterwards.
            executar("DELETE FROM CONSUMO WHERE ID_PRODUTO = ? AND ID_COR = ?", tf_id.getText(), cor());
            executar("DELETE FROM FICHA_TECNICA WHERE ID_PRODUTO = ? AND ID_COR = ?", tf_id.getText(), cor());
            executar("DELETE FROM PRODUTOS_CORES WHERE ID_PRODUTO = ? AND ID = ?", tf_id.getText(), cor());
            preencherCores();
        }
    }

    private void b_addInsumoActionPerformed() {
        // With no input chosen nothing happens and no message is shown, since the && stops before
        // selecionado.
        if (cb_insumo.getSelectedIndex() > 0 && selecionado(t_cores, "Selecione uma cor!")) {
            // The INSERT ... SELECT writes a row only when the description matches an input not
            // yet on this product and color, so a repeat add changes nothing.
            executar("INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) SELECT ?, ?, ?, ID FROM INSUMOS WHERE DESCRICAO = ? "
                    + "AND ID NOT IN (SELECT ID_INSUMO FROM FICHA_TECNICA WHERE ID_PRODUTO = ? AND ID_COR = ?)",
                    String.valueOf(new Gerador_ID().gerarId("FICHA_TECNICA")), tf_id.getText(), cor(), cb_insumo.getSelectedItem().toString(), tf_id.getText(), cor());
            preencherInsumos();
        }
    }

    // O insumo sai da cor com o seu consumo.
    private void b_remInsumoActionPerformed() {
        if (selecionado(t_insumos, "Selecione um insumo!")) {
            // Column 0 of the input table holds ID_INSUMO.
            String insumo = t_insumos.getValueAt(t_insumos.getSelectedRow(), 0).toString();
            executar("DELETE FROM CONSUMO WHERE ID_PRODUTO = ? AND ID_COR = ? AND ID_INSUMO = ?", tf_id.getText(), cor(), insumo);
            executar("DELETE FROM FICHA_TECNICA WHERE ID_PRODUTO = ? AND ID_COR = ? AND ID_INSUMO = ?", tf_id.getText(), cor(), insumo);
            preencherInsumos();
        }
    }

    private void b_consumoActionPerformed() {
        // The grade check comes first, and the two selecionado calls stop at the first failing
        // one, so only one message is shown.
        if (cb_idGrade.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Escolha a grade!");
        } else if (selecionado(t_cores, "Selecione uma cor!") && selecionado(t_insumos, "Selecione um insumo!")) {
            new Cadastro_consumo(this, true).setVisible(true);
        }
    }

    /**
     * Binds every value as a string in order, opens and closes its own connection, and shows SQL
     * errors instead of throwing, so callers carry on after a failure.
     */
    private void executar(String sql, String... valores) {
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_sql = con.prepareStatement(sql);
            for (int i = 0; i < valores.length; i++) {
                ps_sql.setString(i + 1, valores[i]);
            }
            ps_sql.execute();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Os campos do produto como ficam gravados, na ordem de CAMPOS.
    private String[] lerCampos() {
        // The rate passes through numero and formatar, so the snapshot taken at load and the
        // values read at save share one text form; the selected combo items are stored as their
        // text.
        return new String[]{tf_referencia.getText().trim().toUpperCase(), cb_und.getSelectedItem().toString(), cb_linha.getSelectedItem().toString(),
            cb_sublinha.getSelectedItem().toString(), cb_idGrade.getSelectedItem().toString(), cb_insumoBase.getSelectedItem().toString(),
            tf_ncm.getText().trim(), Cadastro_materiais.formatar(Cadastro_materiais.numero(tf_aliqIcms.getText())), cb_bloqueado.isSelected() ? "S" : "N"};
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {
        // The reference is checked for duplicates only when inserting; an update may keep or
        // change it unchecked.
        try (Connection con = new Conexao_2().conectar()) {
            String[] atual = lerCampos();
            int id;
            PreparedStatement ps_sql;
            if (tf_id.getText().isEmpty()) {
                ps_sql = con.prepareStatement("SELECT * FROM PRODUTOS WHERE REFERENCIA = ?");
                ps_sql.setString(1, atual[0]);
                if (ps_sql.executeQuery().next()) {
                    JOptionPane.showMessageDialog(null, "Produto já cadastrado!");
                    return;
                }
                id = new Gerador_ID().gerarId("PRODUTOS");
                ps_sql = con.prepareStatement("INSERT INTO PRODUTOS (REFERENCIA, UND, ID_LINHA, ID_SUBLINHA, ID_GRADE, ID_INSUMO, NCM, ALIQ_ICMS, BLOQUEADO, ID) "
                        + "VALUES (?, ?, (SELECT ID FROM LINHA WHERE DESCRICAO = ?), (SELECT ID FROM SUBLINHA WHERE DESCRICAO = ?), ?, "
                        + "(SELECT ID FROM INSUMOS WHERE DESCRICAO = ?), ?, ?, ?, ?)");
            } else {
                id = Integer.parseInt(tf_id.getText());
                ps_sql = con.prepareStatement("UPDATE PRODUTOS SET REFERENCIA = ?, UND = ?, ID_LINHA = (SELECT ID FROM LINHA WHERE DESCRICAO = ?), "
                        + "ID_SUBLINHA = (SELECT ID FROM SUBLINHA WHERE DESCRICAO = ?), ID_GRADE = ?, ID_INSUMO = (SELECT ID FROM INSUMOS WHERE DESCRICAO = ?), "
                        + "NCM = ?, ALIQ_ICMS = ?, BLOQUEADO = ? WHERE ID = ?");
            }
            // Both statements list the same ten parameters in the same order, so one loop binds
            // the nine fields as text. Linha, sublinha and insumo are bound as descriptions that
            // the subqueries turn into IDs; a description with no match gives NULL.
            for (int i = 0; i < atual.length; i++) {
                ps_sql.setString(i + 1, atual[i]);
            }
            // Parameter 8, ALIQ_ICMS, is rebound as a number in place of the text set in the loop.
            ps_sql.setBigDecimal(8, Cadastro_materiais.numero(atual[7]));
            // The ID is always parameter 10, the VALUES slot when inserting and the WHERE clause
            // when updating.
            ps_sql.setInt(10, id);
            ps_sql.executeUpdate();
            //Gerar Log: a inclusão, ou uma linha por campo alterado.
            if (ant == null) {
                // This gerarId overload is given the open connection, unlike the single-argument
                // one used elsewhere.
                new Log_novo().insert(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id, null, atual[0], usuario, "PRODUTOS");
            } else {
                for (int i = 0; i < CAMPOS.length; i++) {
                    new Log_novo().update(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), id, CAMPOS[i], ant[i], atual[i], usuario, "PRODUTOS");
                }
            }
            // O produto fica na tela para receber as cores e os insumos.
            Setar_produto(String.valueOf(id));
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar o produto com as suas cores, insumos e consumos.
    private void Deletar() {
        try (Connection con = new Conexao_2().conectar()) {
            // Rows that reference the product are deleted before the product itself; each loop
            // text completes a fixed statement, such as "DELETE FROM CONSUMO WHERE ID_PRODUTO =
            // ?".
            for (String tabela : new String[]{"CONSUMO WHERE ID_PRODUTO", "FICHA_TECNICA WHERE ID_PRODUTO", "PRODUTOS_CORES WHERE ID_PRODUTO", "PRODUTOS WHERE ID"}) {
                PreparedStatement ps_delete = con.prepareStatement("DELETE FROM " + tabela + " = ?");
                ps_delete.setString(1, tf_id.getText());
                ps_delete.execute();
            }
            //Gerar Log
            new Log_novo().delete(con, null, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), Integer.parseInt(tf_id.getText()), ant[0], null, usuario, "PRODUTOS");
            // Reset only after the log, since the log entry reads tf_id and ant[0], which the
            // reset clears.
            b_desistirActionPerformed();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por setar o produto nos campos, guardando os valores para o log.
    private void Setar_produto(String id) {
        try (Connection con = new Conexao_2().conectar()) {
            // Outer joins keep the product even when its line, sublinha or base input is missing;
            // those descriptions then come back null and become "" below.
            PreparedStatement ps_select = con.prepareStatement("SELECT A.*, B.DESCRICAO AS LINHA, C.DESCRICAO AS SUBLINHA, D.DESCRICAO AS INSUMO \n"
                    + "FROM PRODUTOS A \n"
                    + "LEFT OUTER JOIN LINHA B ON A.ID_LINHA = B.ID \n"
                    + "LEFT OUTER JOIN SUBLINHA C ON A.ID_SUBLINHA = C.ID \n"
                    + "LEFT OUTER JOIN INSUMOS D ON A.ID_INSUMO = D.ID \n"
                    + "WHERE A.ID = ?");
            ps_select.setString(1, id);
            ResultSet rs_select = ps_select.executeQuery();
            // With no matching row, every field and the snapshot stay as they were.
            if (rs_select.next()) {
                tf_id.setText(rs_select.getString("ID"));
                tf_referencia.setText(rs_select.getString("REFERENCIA"));
                cb_und.setSelectedItem(Objects.toString(rs_select.getString("UND"), ""));
                cb_linha.setSelectedItem(Objects.toString(rs_select.getString("LINHA"), ""));
                cb_sublinha.setSelectedItem(Objects.toString(rs_select.getString("SUBLINHA"), ""));
                // Selecting the grade fires its listener, which refills tf_grade.
                cb_idGrade.setSelectedItem(Objects.toString(rs_select.getString("ID_GRADE"), ""));
                cb_insumoBase.setSelectedItem(Objects.toString(rs_select.getString("INSUMO"), ""));
                tf_ncm.setText(rs_select.getString("NCM"));
                tf_aliqIcms.setText(Cadastro_materiais.formatar(rs_select.getBigDecimal("ALIQ_ICMS")));
                cb_bloqueado.setSelected("S".equals(rs_select.getString("BLOQUEADO")));
                // Taken from the widgets rather than the result set, so the snapshot has exactly
                // the form Salvar will compare it to: a stored reference "ab1" is snapshotted as
                // "AB1".
                ant = lerCampos();
                // Tells Cadastro_consumo that a saved product is on screen.
                atualizar = true;
                preencherCores();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void preencherCores() {
        // Column ID is the color code from TABELA_CORES, used by cor() as ID_COR.
        preencher(t_cores, "SELECT ID, COR, ATIVA FROM PRODUTOS_CORES WHERE ID_PRODUTO = ? ORDER BY COR", tf_id.getText());
    }

    // Os insumos da cor selecionada.
    private void preencherInsumos() {
        // With no color selected the input table is just emptied, since there is no color to
        // filter by.
        if (t_cores.getSelectedRow() < 0) {
            ((DefaultTableModel) t_insumos.getModel()).setNumRows(0);
        } else {
            preencher(t_insumos, "SELECT A.ID_INSUMO, B.DESCRICAO FROM FICHA_TECNICA A LEFT OUTER JOIN INSUMOS B ON A.ID_INSUMO = B.ID "
                    + "WHERE A.ID_PRODUTO = ? AND A.ID_COR = ? ORDER BY B.DESCRICAO", tf_id.getText(), cor());
        }
    }

    /**
     * Clears the rows, binds each value as a string, and copies as many result columns as the
     * table has, by position, so each SELECT must list its columns in display order.
     */
    private void preencher(JTable tabela, String select, String... valores) {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) tabela.getModel();
            modelo.setNumRows(0);
            PreparedStatement ps_select = con.prepareStatement(select);
            for (int i = 0; i < valores.length; i++) {
                ps_select.setString(i + 1, valores[i]);
            }
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // For t_cores this takes columns 1 to 3: ID, COR and ATIVA.
                Object[] linha = new Object[modelo.getColumnCount()];
                for (int i = 0; i < linha.length; i++) {
                    linha[i] = rs_select.getString(i + 1);
                }
                modelo.addRow(linha);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_ficha_tecnica.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_addCor;
    private JButton b_addInsumo;
    private JButton b_consumo;
    private JButton b_desistir;
    private JButton b_excluir;
    private JButton b_grade;
    private JButton b_linha;
    private JButton b_pesquisar;
    private JButton b_remCor;
    private JButton b_remInsumo;
    private JButton b_salvar;
    private JButton b_sublinha;
    private JCheckBox cb_ativa;
    private JCheckBox cb_bloqueado;
    private JComboBox<String> cb_cor;
    /**
     * Static so Cadastro_consumo can read it; a second ficha window reassigns it, and the field
     * then points to that window's combo.
     */
    public static JComboBox<String> cb_idGrade;
    private JComboBox<String> cb_insumo;
    private JComboBox<String> cb_insumoBase;
    private JComboBox<String> cb_linha;
    private JComboBox<String> cb_sublinha;
    private JComboBox<String> cb_und;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    /**
     * Static and read by Cadastro_consumo; column 0 holds the color code of each row.
     */
    public static JTable t_cores;
    public static JTable t_insumos;
    private JTextField tf_aliqIcms;
    public static JTextField tf_grade;
    /**
     * Empty text means no saved product is on screen, and every handler that writes colors, inputs
     * or deletes checks it.
     */
    public static JTextField tf_id;
    private JTextField tf_ncm;
    private JTextField tf_referencia;
    // End of variables declaration
}
