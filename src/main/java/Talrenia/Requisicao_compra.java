/*
 * Edits and receives purchase requisitions in a Swing window, using a header row in
 * REQUISICAO_CABECALHO and numbered item rows in REQUISICAO_ITENS. The static tipo and
 * ID_REQUISICAO must be set before the window is built, because they choose the mode and the
 * requisition to load. In register mode items are saved or cancelled; in receipt mode each receipt
 * is inserted into REQUISICAO_ITENS_BX and the item's status is recomputed. Every action reads the
 * input fields, writes through its own connection, then calls limpar and carregar, so the table is
 * always rebuilt from the database. The material and supplier combos are paired by index with id
 * lists, which is how a chosen description becomes a stored id.
 */
package Talrenia;

import Conexao.Conexao_2;

import Relatorios.Relatorios_financeiro;

import Util.Gerador_ID;
import Util.tratamento_datas;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
 * Requisição de compra: cabeçalho (REQUISICAO_CABECALHO) e itens (REQUISICAO_ITENS). Com tipo
 * "CADASTRO" os itens são incluídos, alterados e cancelados; com "BAIXA" cada item é recebido
 * (REQUISICAO_ITENS_BX) e a situação dele segue o total recebido. Sem ID_REQUISICAO a requisição
 * é nova e é gravada com o primeiro item. Um clique num item o traz para os campos.
 */
public class Requisicao_compra extends javax.swing.JFrame {

    /**
     * Read by the caller-facing constructor. tipo must be set before new is called, because the
     * baixa field initializer reads it during object creation, before the constructor body runs.
     * Salvar writes ID_REQUISICAO back after the first save, so it then holds the id of the
     * requisition just created.
     */
    public static String tipo, ID_REQUISICAO;

    /**
     * Formats with at least two and at most four decimals, for example 2.5 becomes 2.50 and
     * 1.23456 becomes 1.2346. The separator follows the default locale. Table cells built with it
     * are parsed back through numero when a row is clicked.
     */
    DecimalFormat df2 = new DecimalFormat("0.00##");
    // Os ids na ordem dos combos; o item 0 ("-") é nulo.
    private final List<String> idsMaterial = new ArrayList<>(), idsFornecedor = new ArrayList<>();
    /**
     * Fixed for the life of the window. Changing tipo afterwards does not switch the mode of an
     * open window.
     */
    private final boolean baixa = "BAIXA".equals(tipo);

    /**
     * The order matters. The combos are filled before carregar runs, because a later row click
     * selects combo entries by their text. The date fields start with today's date, and carregar
     * then replaces the header dates when an existing requisition is opened.
     */
    public Requisicao_compra() {
        initComponents();
        preencherCombo(cb_material, idsMaterial, "SELECT ID, DESCRICAO FROM INSUMOS ORDER BY DESCRICAO");
        preencherCombo(cb_fornecedor, idsFornecedor, "SELECT ID, XNOME AS DESCRICAO FROM FORNECEDORES ORDER BY XNOME");
        setTitle(baixa ? "RECEBIMENTO DE REQUISIÇÃO" : "REQUISIÇÃO DE COMPRA");
        // Save and cancel share screen positions with receive, so each mode shows only its own
        // buttons. The header dates are read-only while receiving.
        b_salvar.setVisible(!baixa);
        b_cancelar.setVisible(!baixa);
        b_receber.setVisible(baixa);
        jLabel9.setVisible(baixa);
        tf_dataBx.setVisible(baixa);
        tf_data.setEditable(!baixa);
        tf_previsao.setEditable(!baixa);
        tf_data.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        tf_dataBx.setText(tf_data.getText());
        if (ID_REQUISICAO != null && !ID_REQUISICAO.isEmpty()) {
            tf_id.setText(ID_REQUISICAO);
            carregar();
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel1 = new JLabel();
        tf_id = new JTextField();
        jLabel2 = new JLabel();
        tf_data = new JTextField();
        jLabel3 = new JLabel();
        tf_previsao = new JTextField();
        jLabel4 = new JLabel();
        cb_material = new JComboBox<>();
        jLabel5 = new JLabel();
        cb_fornecedor = new JComboBox<>();
        jLabel6 = new JLabel();
        tf_item = new JTextField();
        jLabel7 = new JLabel();
        tf_qtd = new JTextField();
        jLabel8 = new JLabel();
        tf_vrUnit = new JTextField();
        jLabel10 = new JLabel();
        tf_obs = new JTextField();
        jLabel9 = new JLabel();
        tf_dataBx = new JTextField();
        b_desistir = new JButton();
        b_salvar = new JButton();
        b_cancelar = new JButton();
        b_receber = new JButton();
        b_imprimir = new JButton();
        jScrollPane1 = new JScrollPane();
        t_itens = new JTable();

        // Uses absolute positioning on a null layout. Every component is placed by setBounds, so
        // moving one field means adjusting the coordinates of its neighbours by hand.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setLayout(null);

        rotulo(jLabel1, "Nº", 12, 12, 60);
        tf_id.setEditable(false);
        p_principal.add(tf_id);
        tf_id.setBounds(76, 12, 80, 20);
        rotulo(jLabel2, "Data", 176, 12, 50);
        p_principal.add(tf_data);
        tf_data.setBounds(230, 12, 90, 20);
        rotulo(jLabel3, "Previsão", 340, 12, 70);
        p_principal.add(tf_previsao);
        tf_previsao.setBounds(414, 12, 90, 20);

        rotulo(jLabel4, "Material", 12, 44, 60);
        AutoCompleteDecorator.decorate(cb_material);
        p_principal.add(cb_material);
        cb_material.setBounds(76, 44, 360, 20);
        rotulo(jLabel5, "Fornecedor", 448, 44, 90);
        AutoCompleteDecorator.decorate(cb_fornecedor);
        p_principal.add(cb_fornecedor);
        cb_fornecedor.setBounds(540, 44, 340, 20);

        rotulo(jLabel6, "Item", 12, 70, 60);
        tf_item.setEditable(false);
        p_principal.add(tf_item);
        tf_item.setBounds(76, 70, 50, 20);
        rotulo(jLabel7, "Qtd", 140, 70, 30);
        p_principal.add(tf_qtd);
        tf_qtd.setBounds(174, 70, 80, 20);
        rotulo(jLabel8, "Vr. Unit.", 268, 70, 60);
        p_principal.add(tf_vrUnit);
        tf_vrUnit.setBounds(330, 70, 80, 20);
        rotulo(jLabel10, "Obs", 424, 70, 30);
        p_principal.add(tf_obs);
        tf_obs.setBounds(458, 70, 200, 20);
        rotulo(jLabel9, "Recebido em", 672, 70, 100);
        p_principal.add(tf_dataBx);
        tf_dataBx.setBounds(776, 70, 104, 20);

        botao(b_desistir, "Desistir", "Limpar.png", 12);
        b_desistir.addActionListener(evt -> limpar());
        // b_salvar and b_receber sit at the same x position. This works because the constructor
        // never shows both at once.
        botao(b_salvar, "Salvar item", "Disket.png", 178);
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        botao(b_cancelar, "Cancelar item", "Subtract.png", 344);
        b_cancelar.addActionListener(evt -> b_cancelarActionPerformed());
        botao(b_receber, "Receber item", "Disket.png", 178);
        b_receber.addActionListener(evt -> b_receberActionPerformed());
        botao(b_imprimir, "Imprimir", "Relatorio.png", 720);
        b_imprimir.addActionListener(evt -> b_imprimirActionPerformed());

        // Cells cannot be edited in place. All changes go through the input fields and are saved
        // to the database, followed by a reload.
        t_itens.setModel(new DefaultTableModel(new Object[][]{},
                new String[]{"Item", "Material", "Fornecedor", "Qtd", "Vr. Unit.", "Vr. Total", "Qtd recebida", "Obs", "Situação"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_itens.getColumnModel().getColumn(1).setPreferredWidth(200);
        t_itens.getColumnModel().getColumn(2).setPreferredWidth(160);
        t_itens.getColumnModel().getColumn(6).setPreferredWidth(90);
        t_itens.getColumnModel().getColumn(7).setPreferredWidth(120);
        t_itens.getColumnModel().getColumn(8).setPreferredWidth(80);
        // The listener is the only way an existing item gets into the fields. It also sets
        // tf_item, which makes the next save update that item instead of inserting a new one.
        t_itens.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_itensMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(t_itens);
        p_principal.add(jScrollPane1);
        jScrollPane1.setBounds(12, 136, 868, 300);

        getContentPane().add(p_principal);
        setSize(new java.awt.Dimension(910, 490));
        setLocationRelativeTo(null);
    }

    /**
     * Places a white label 20 pixels high at the given position on p_principal.
     */
    private void rotulo(JLabel rotulo, String texto, int x, int y, int largura) {
        rotulo.setForeground(new java.awt.Color(255, 255, 255));
        rotulo.setText(texto);
        p_principal.add(rotulo);
        rotulo.setBounds(x, y, largura, 20);
    }

    /**
     * Every button shares the row at y = 100 with a 160×24 size, so only x differs. The icon is
     * loaded from a fixed folder on the local disk.
     */
    private void botao(JButton botao, String texto, String icone, int x) {
        botao.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\" + icone));
        botao.setText(texto);
        p_principal.add(botao);
        botao.setBounds(x, 100, 160, 24);
    }

    /**
     * Fills the fields from the selected row's displayed text. The combos are matched by
     * description, so getSelectedIndex later resolves to the first combo entry with that same
     * text.
     */
    private void t_itensMouseClicked(MouseEvent evt) {
        int linha = t_itens.getSelectedRow();
        if (linha >= 0) {
            tf_item.setText(t_itens.getValueAt(linha, 0).toString());
            cb_material.setSelectedItem(t_itens.getValueAt(linha, 1));
            // A row whose supplier did not join (XNOME null) maps to the "-" entry, whose id is
            // null.
            cb_fornecedor.setSelectedItem(t_itens.getValueAt(linha, 2) == null ? "-" : t_itens.getValueAt(linha, 2));
            // No recebimento a quantidade proposta é o que falta receber.
            BigDecimal qtd = numero(t_itens.getValueAt(linha, 3).toString());
            // For example, ordered 10,00 and already received 4,00 proposes 6,00 in receipt mode.
            // In register mode it proposes the full 10,00.
            tf_qtd.setText(df2.format(baixa ? qtd.subtract(numero(t_itens.getValueAt(linha, 6).toString())) : qtd));
            tf_vrUnit.setText(t_itens.getValueAt(linha, 4).toString());
            // Notes are cleared in receipt mode. This way the receipt gets its own OBS_BX instead
            // of copying the item's note.
            tf_obs.setText(baixa || t_itens.getValueAt(linha, 7) == null ? "" : t_itens.getValueAt(linha, 7).toString());
        }
    }

    /**
     * Requires a real material (index 0 is "-") and a quantity. The supplier may stay "-", which
     * stores a null ID_FOR. The forecast date is optional, but when it is filled it must pass the
     * same strict check as the main date.
     */
    private void b_salvarActionPerformed() {
        if (cb_material.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Selecione o material!");
        } else if (tf_qtd.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a quantidade!");
        } else if (!isValid(tf_data.getText()) || !(tf_previsao.getText().isEmpty() || isValid(tf_previsao.getText()))) {
            JOptionPane.showMessageDialog(null, "Data inválida!");
        } else {
            Salvar();
        }
    }

    /**
     * Does not delete anything. It marks the selected table row's item as cancelled, and Receber
     * later refuses items in that state. It uses the selected row, not tf_item, so it works
     * without clicking through the fields first.
     */
    private void b_cancelarActionPerformed() {
        if (t_itens.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(null, "Selecione um item!");
            return;
        }
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_upDate = con.prepareStatement("UPDATE REQUISICAO_ITENS SET SITUACAO = 'Cancelado', CANCELADO = 'S' WHERE ID = ? AND N_ITEM = ?");
            ps_upDate.setString(1, tf_id.getText());
            ps_upDate.setString(2, t_itens.getValueAt(t_itens.getSelectedRow(), 0).toString());
            ps_upDate.executeUpdate();
            limpar();
            carregar();
        } catch (SQLException ex) {
            Logger.getLogger(Requisicao_compra.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Only tf_item is checked for a selection, so an item must have been clicked first. The
     * receipt date must be valid, while the header dates are not checked here.
     */
    private void b_receberActionPerformed() {
        if (tf_item.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Selecione um item!");
        } else if (tf_qtd.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a quantidade!");
        } else if (!isValid(tf_dataBx.getText())) {
            JOptionPane.showMessageDialog(null, "Data inválida!");
        } else {
            Receber();
        }
    }

    /**
     * Needs a saved header id, which exists only after the first Salvar.
     */
    private void b_imprimirActionPerformed() {
        if (tf_id.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Grave a requisição antes de imprimir!");
        } else {
            new Relatorios_financeiro().Requisicao_compra(tf_id.getText());
        }
    }

    /**
     * Strict resolving rejects dates that do not exist. For example "31/02/2024" fails, and so
     * does "1/2/2024", because dd needs two digits. An empty string also fails.
     */
    public boolean isValid(String date) {
        try {
            LocalDate.parse(date, DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT));
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    // Números digitados e mostrados como na tela (1234,5 ou 1.234,50); vazio é zero.
    private static BigDecimal numero(String texto) {
        // Dots are treated as thousands separators and the comma becomes the decimal point. For
        // example "1.234,50" becomes 1234.50 and "3,5" becomes 3.5. Text that is still not
        // numeric, such as "abc", throws NumberFormatException, which the callers catch and show.
        texto = texto.trim().replace(".", "").replace(",", ".");
        return texto.isEmpty() ? BigDecimal.ZERO : new BigDecimal(texto);
    }

    //Função responsavel por gravar o cabeçalho e o item dos campos (novo quando não há item).
    private void Salvar() {
        try (Connection con = new Conexao_2().conectar()) {
            BigDecimal qtd = numero(tf_qtd.getText()), vrUnit = numero(tf_vrUnit.getText());
            PreparedStatement ps_cabecalho;
            // An empty tf_id means a new requisition. The value returned by Gerador_ID becomes the
            // header id, and the header is inserted instead of updated. Both statements bind DATA,
            // PREVISAO and ID in the same order, so the setters below serve either one.
            if (tf_id.getText().isEmpty()) {
                tf_id.setText(String.valueOf(new Gerador_ID().gerarId("REQUISICAO_CABECALHO", con)));
                ps_cabecalho = con.prepareStatement("INSERT INTO REQUISICAO_CABECALHO (DATA, PREVISAO, ID) VALUES (?,?,?)");
            } else {
                ps_cabecalho = con.prepareStatement("UPDATE REQUISICAO_CABECALHO SET DATA = ?, PREVISAO = ? WHERE ID = ?");
            }
            ps_cabecalho.setString(1, tf_data.getText());
            // An empty forecast is stored as null rather than as an empty string.
            ps_cabecalho.setString(2, tf_previsao.getText().isEmpty() ? null : tf_previsao.getText());
            ps_cabecalho.setString(3, tf_id.getText());
            // The header is written before the item, so the item row always refers to a header id
            // that has already been written on this connection.
            ps_cabecalho.executeUpdate();

            PreparedStatement ps_item;
            String item = tf_item.getText();
            // An empty tf_item means a new item. Its N_ITEM is numbered within this requisition's
            // id, and it starts as 'Em aberto' and not cancelled. Otherwise the clicked item is
            // overwritten.
            if (item.isEmpty()) {
                item = String.valueOf(new Gerador_ID().gerarId("REQUISICAO_ITENS", "N_ITEM", tf_id.getText(), con));
                ps_item = con.prepareStatement("INSERT INTO REQUISICAO_ITENS (ID_MATERIAL, ID_FOR, QTD, VR_UNIT, VR_TOTAL, OBS, ID, N_ITEM, SITUACAO, CANCELADO)\n"
                        + "VALUES (?,?,?,?,?,?,?,?,'Em aberto','N')");
            } else {
                ps_item = con.prepareStatement("UPDATE REQUISICAO_ITENS SET ID_MATERIAL = ?, ID_FOR = ?, QTD = ?, VR_UNIT = ?, VR_TOTAL = ?, OBS = ?\n"
                        + "WHERE ID = ? AND N_ITEM = ?");
            }
            // The combo index picks the id from the parallel list. A supplier left at "-" gives
            // null here.
            ps_item.setString(1, idsMaterial.get(cb_material.getSelectedIndex()));
            ps_item.setString(2, idsFornecedor.get(cb_fornecedor.getSelectedIndex()));
            ps_item.setBigDecimal(3, qtd);
            ps_item.setBigDecimal(4, vrUnit);
            // The total is rounded to cents with HALF_UP. For example 3 × 1,255 = 3.765 is stored
            // as 3.77.
            ps_item.setBigDecimal(5, qtd.multiply(vrUnit).setScale(2, RoundingMode.HALF_UP));
            ps_item.setString(6, tf_obs.getText().trim());
            ps_item.setString(7, tf_id.getText());
            ps_item.setString(8, item);
            ps_item.executeUpdate();
            // Stored back so the window and its caller know the requisition that now exists. After
            // this, the next item saved goes to the same header.
            ID_REQUISICAO = tf_id.getText();
            limpar();
            carregar();
        } catch (SQLException | NumberFormatException ex) {
            Logger.getLogger(Requisicao_compra.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Grava um recebimento do item dos campos. O item fica "Concluído", com a data do recebimento,
     * quando o total recebido chega à quantidade pedida, e "Em processo" antes disso.
     */
    private void Receber() {
        try (Connection con = new Conexao_2().conectar()) {
            // The view is expected to give one row per item with the ordered QTD and SITUACAO,
            // while SUM adds up the receipts already recorded. When there are no receipts, the sum
            // is null.
            PreparedStatement ps_select = con.prepareStatement("SELECT QTD, SITUACAO, SUM(QTD_BX) AS QTD_BX FROM VIEW_REQUISICAO\n"
                    + "WHERE ID = ? AND N_ITEM = ? GROUP BY QTD, SITUACAO");
            ps_select.setString(1, tf_id.getText());
            ps_select.setString(2, tf_item.getText());
            ResultSet rs_select = ps_select.executeQuery();
            // The short-circuit order matters. SITUACAO is read only when a row exists, and a
            // missing item gets the same refusal as a finished or cancelled one.
            if (!rs_select.next() || rs_select.getString("SITUACAO").equals("Cancelado") || rs_select.getString("SITUACAO").equals("Concluído")) {
                JOptionPane.showMessageDialog(null, "Item concluído ou cancelado!");
                return;
            }
            BigDecimal qtd = numero(tf_qtd.getText()), vrUnit = numero(tf_vrUnit.getText());
            // The typed quantity is added to what was already received. For example, with QTD 10
            // and 4 already received, typing 6 gives 10 and the item is complete, while typing 5
            // gives 9 and the item is still 'Em processo'. Receiving more than the ordered amount
            // is also treated as complete.
            BigDecimal recebido = qtd.add(rs_select.getBigDecimal("QTD_BX") == null ? BigDecimal.ZERO : rs_select.getBigDecimal("QTD_BX"));
            boolean concluido = recebido.compareTo(rs_select.getBigDecimal("QTD")) >= 0;

            PreparedStatement ps_insert = con.prepareStatement("INSERT INTO REQUISICAO_ITENS_BX (ID, N_ITEM, N_ITEM_BX, ID_FOR_BX, ID_MATERIAL_BX, QTD_BX, VR_UNIT_BX, VR_TOTAL_BX, OBS_BX, DATA_BX)\n"
                    + "VALUES (?,?,?,?,?,?,?,?,?,?)");
            ps_insert.setString(1, tf_id.getText());
            ps_insert.setString(2, tf_item.getText());
            // The receipt number is generated within this requisition's id. The supplier and
            // material are taken from the combos as they stand, so they can differ from the item's
            // own values.
            ps_insert.setInt(3, new Gerador_ID().gerarId("REQUISICAO_ITENS_BX", "N_ITEM_BX", tf_id.getText(), con));
            ps_insert.setString(4, idsFornecedor.get(cb_fornecedor.getSelectedIndex()));
            ps_insert.setString(5, idsMaterial.get(cb_material.getSelectedIndex()));
            ps_insert.setBigDecimal(6, qtd);
            ps_insert.setBigDecimal(7, vrUnit);
            ps_insert.setBigDecimal(8, qtd.multiply(vrUnit).setScale(2, RoundingMode.HALF_UP));
            ps_insert.setString(9, tf_obs.getText().trim());
            ps_insert.setString(10, tf_dataBx.getText());
            ps_insert.executeUpdate();

            // DATA_REC is set only when the item is complete. A partial receipt stores null there.
            PreparedStatement ps_upDate = con.prepareStatement("UPDATE REQUISICAO_ITENS SET SITUACAO = ?, DATA_REC = ? WHERE ID = ? AND N_ITEM = ?");
            ps_upDate.setString(1, concluido ? "Concluído" : "Em processo");
            ps_upDate.setString(2, concluido ? tf_dataBx.getText() : null);
            ps_upDate.setString(3, tf_id.getText());
            ps_upDate.setString(4, tf_item.getText());
            ps_upDate.executeUpdate();
            limpar();
            carregar();
        } catch (SQLException | NumberFormatException ex) {
            Logger.getLogger(Requisicao_compra.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Clears only the item fields and keeps the header. An empty tf_item after this makes the next
     * save insert a new item into the same requisition.
     */
    private void limpar() {
        tf_item.setText("");
        cb_material.setSelectedIndex(0);
        cb_fornecedor.setSelectedIndex(0);
        tf_qtd.setText("");
        tf_vrUnit.setText("");
        tf_obs.setText("");
    }

    //Função responsavel por carregar o cabeçalho e os itens da requisição.
    private void carregar() {
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT DATA, PREVISAO FROM REQUISICAO_CABECALHO WHERE ID = ?");
            ps_select.setString(1, tf_id.getText());
            ResultSet rs_select = ps_select.executeQuery();
            if (rs_select.next()) {
                tf_data.setText(new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA")));
                tf_previsao.setText(new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("PREVISAO")));
            }
            DefaultTableModel modelo = (DefaultTableModel) t_itens.getModel();
            modelo.setNumRows(0);
            // The left joins keep items whose material or supplier no longer matches, and those
            // show null names. The subquery adds up each item's receipts.
            ps_select = con.prepareStatement("SELECT A.N_ITEM, B.DESCRICAO, C.XNOME, A.QTD, A.VR_UNIT, A.VR_TOTAL, A.OBS, A.SITUACAO,\n"
                    + "    (SELECT SUM(X.QTD_BX) FROM REQUISICAO_ITENS_BX X WHERE X.ID = A.ID AND X.N_ITEM = A.N_ITEM) AS QTD_BX\n"
                    + "FROM REQUISICAO_ITENS A\n"
                    + "LEFT OUTER JOIN INSUMOS B ON A.ID_MATERIAL = B.ID\n"
                    + "LEFT OUTER JOIN FORNECEDORES C ON A.ID_FOR = C.ID\n"
                    + "WHERE A.ID = ? ORDER BY A.N_ITEM");
            ps_select.setString(1, tf_id.getText());
            rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // getDouble returns 0 for SQL NULL, so an item without receipts shows a received
                // quantity of 0.00. Column positions must match the clicked-row reads in
                // t_itensMouseClicked.
                modelo.addRow(new Object[]{rs_select.getString("N_ITEM"), rs_select.getString("DESCRICAO"), rs_select.getString("XNOME"),
                    df2.format(rs_select.getDouble("QTD")), df2.format(rs_select.getDouble("VR_UNIT")), df2.format(rs_select.getDouble("VR_TOTAL")),
                    df2.format(rs_select.getDouble("QTD_BX")), rs_select.getString("OBS"), rs_select.getString("SITUACAO")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Requisicao_compra.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Adds "-" and a null id first, then each row's description and id together. This keeps combo
     * index i and ids.get(i) aligned. The query must name the text column DESCRICAO and the key
     * column ID.
     */
    private void preencherCombo(JComboBox<String> combo, List<String> ids, String select) {
        try (Connection con = new Conexao_2().conectar()) {
            combo.addItem("-");
            ids.add(null);
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            while (rs_select.next()) {
                combo.addItem(rs_select.getString("DESCRICAO"));
                ids.add(rs_select.getString("ID"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Requisicao_compra.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_cancelar;
    private JButton b_desistir;
    private JButton b_imprimir;
    private JButton b_receber;
    private JButton b_salvar;
    private JComboBox<String> cb_fornecedor;
    private JComboBox<String> cb_material;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Label for tf_dataBx. The constructor shows both of them only in receipt mode.
     */
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JPanel p_principal;
    private JTable t_itens;
    private JTextField tf_data;
    /**
     * Receipt date, sent as typed into DATA_BX, and also into DATA_REC when the item completes. It
     * defaults to today's date.
     */
    private JTextField tf_dataBx;
    private JTextField tf_id;
    /**
     * Holds the N_ITEM of the clicked row, or is empty for a new item. It is not editable, so it
     * changes only through a row click or limpar.
     */
    private JTextField tf_item;
    private JTextField tf_obs;
    private JTextField tf_previsao;
    private JTextField tf_qtd;
    private JTextField tf_vrUnit;
    // End of variables declaration
}
