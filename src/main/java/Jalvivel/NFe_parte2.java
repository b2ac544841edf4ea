/*
 * Builds and saves a second part for a NF-e that has already been issued. The dialog shows the
 * source note's number, client and issue date, which it takes from static fields when it is built.
 * It lets the user collect a list of items, then saves everything in one transaction: a new
 * identification row, a copy of the recipient row and the items. The caller must assign numero,
 * cliente, emissao and id before constructing the dialog. The item list is shared with the table
 * model and the total field, so every change to it goes through atualizarItens.
 */
package Jalvivel;

import Conexao.Conexao_2;

import Util.Gerador_ID;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Parte 2 de uma nota emitida: nota de série 999 e modelo 99 com o mesmo número, cliente e
 * emissão da nota de origem (id) e os seus próprios itens. Consulta_nota_fiscal (F10) põe os
 * campos estáticos antes de abrir a tela e só a abre quando a nota ainda não tem parte 2.
 */
public class NFe_parte2 extends javax.swing.JDialog {

    /**
     * Static inputs the caller assigns before opening the dialog. numero, cliente and emissao fill
     * the read-only header. numero and emissao are also written to the saved row, and emissao must
     * be dd/MM/yyyy because saving parses it with that pattern.
     */
    public static String numero = "", id_cli = "", cliente = "", emissao = "";
    /**
     * Key of the source note in NFE_IDENTIF_I. Saving copies its nature of operation, its type and
     * its recipient row by this key; if no row has it, both copy statements insert zero rows
     * without raising an error.
     */
    public static int id;

    /**
     * Two-decimal pattern for the total field. DecimalFormat rounds half-even, so a total of
     * 10.125 is shown as 10.12.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    /**
     * Items in entry order. The table model is built over this same list object, so every add or
     * remove must be followed by fireTableDataChanged for the table to show it.
     */
    private final ArrayList<Ben_NFe_itens> itens = new ArrayList<>();

    public NFe_parte2(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The header fields are filled from the statics here, after initComponents has created
        // them; changing the statics later does not update an open dialog.
        tf_numero.setText(numero);
        tf_cliente.setText(cliente);
        tf_emissao.setText(emissao);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        tf_numero = new JTextField(7);
        tf_cliente = new JTextField(30);
        tf_emissao = new JTextField(7);
        tf_codigo = new JTextField(8);
        tf_descricao = new JTextField(30);
        // The unit starts as UN and is not cleared after an item is added, so it carries over to
        // the next item.
        tf_unidade = new JTextField("UN", 4);
        tf_qtd = new JTextField(6);
        tf_vrUnit = new JTextField(7);
        b_incluir = new JButton();
        b_excluir = new JButton();
        jScrollPane1 = new JScrollPane();
        t_itens = new JTable();
        tf_vNF = new JTextField(8);
        b_salvar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("NF-E - PARTE 2");

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // Header and total are display-only; the total is always recomputed from the item list.
        for (JTextField tf : new JTextField[]{tf_numero, tf_cliente, tf_emissao, tf_vNF}) {
            tf.setEditable(false);
        }

        NFe_emissao.botao(b_incluir, "Incluir", null, this::b_incluirActionPerformed);
        NFe_emissao.botao(b_excluir, "Excluir", "Subtract.png", this::b_excluirActionPerformed);

        t_itens.setModel(new TableModel_NFe_itens(itens));
        // With AUTO_RESIZE_OFF the columns keep their own widths and the scroll pane scrolls
        // horizontally instead of squeezing them.
        t_itens.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(t_itens);

        NFe_emissao.botao(b_salvar, "Salvar", "Disket.png", this::b_salvarActionPerformed);

        NFe_emissao.dispor(p_principal, jScrollPane1, new JComponent[][]{
            {NFe_emissao.rotulo("NF-e"), tf_numero, NFe_emissao.rotulo("Cliente"), tf_cliente, NFe_emissao.rotulo("Emissão"), tf_emissao},
            {NFe_emissao.rotulo("Código"), tf_codigo, NFe_emissao.rotulo("Descrição"), tf_descricao, NFe_emissao.rotulo("Unidade"), tf_unidade},
            {NFe_emissao.rotulo("Quantidade"), tf_qtd, NFe_emissao.rotulo("Valor unit."), tf_vrUnit, b_incluir, b_excluir},
            null,
            {NFe_emissao.rotulo("Total"), tf_vNF, b_salvar}
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack gives the dialog its size before setLocationRelativeTo(null) centres it on the
        // screen using that size.
        pack();
        setLocationRelativeTo(null);
    }

    private void b_incluirActionPerformed(ActionEvent evt) {
        // The description is the only required input; the code may be left empty.
        if (tf_descricao.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
            return;
        }
        try {
            // The item number is the list size plus one, so items are numbered 1, 2, 3 in entry
            // order. Description and unit are stored in upper case. A NumberFormatException from
            // parsing quantity or unit price is thrown before add runs, so the list and the fields
            // stay unchanged.
            itens.add(NFe_emissao.novoItem(itens.size() + 1, tf_codigo.getText().trim(), tf_descricao.getText().trim().toUpperCase(),
                    tf_unidade.getText().trim().toUpperCase(), NFe_emissao.valor(tf_qtd), NFe_emissao.valor(tf_vrUnit)));
            // The inputs are cleared only after a successful add; the unit keeps its value.
            for (JTextField tf : new JTextField[]{tf_codigo, tf_descricao, tf_qtd, tf_vrUnit}) {
                tf.setText("");
            }
            atualizarItens();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "Valor inválido!");
        }
    }

    private void b_excluirActionPerformed(ActionEvent evt) {
        // The table and total are refreshed only when the removal helper returns true.
        if (NFe_emissao.excluirItem(t_itens, itens)) {
            atualizarItens();
        }
    }

    private void atualizarItens() {
        ((TableModel_NFe_itens) t_itens.getModel()).fireTableDataChanged();
        // Index 7 of the totals array is the note total. Saving writes the same index to VNF_W16,
        // so the shown total and the saved total agree.
        tf_vNF.setText(df2.format(NFe_emissao.totais(itens)[7]));
    }

    /**
     * Grava a parte 2 com o destinatário, a natureza e o tipo da nota de origem, e fecha.
     */
    private void b_salvarActionPerformed(ActionEvent evt) {
        // An empty item list is refused before any connection is opened.
        if (itens.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Inclua os itens da nota!");
            return;
        }
        try (Connection con = new Conexao_2().conectar()) {
            // Auto-commit is off so the identification row, the recipient row and the items commit
            // together; if any step throws, commit is never reached and the connection is closed
            // by the try block.
            con.setAutoCommit(false);
            // The new ID is generated on the same connection that does the inserts.
            int idParte2 = new Gerador_ID().gerarId("NFE_IDENTIF_I", con);
            // NATOP_B04 and TPNF_B11 are copied from the source row, and model 99 and series 999
            // are fixed. The number, both dates and the total come from this dialog. The
            // parameters are, in order: new ID, number, issue date, exit date, total, source ID.
            String insert = "INSERT INTO NFE_IDENTIF_I (ID, NATOP_B04, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, DHSAIENT_B10, TPNF_B11, VNF_W16)\n"
                    + "SELECT ?, NATOP_B04, 99, 999, ?, ?, ?, TPNF_B11, ? FROM NFE_IDENTIF_I WHERE ID = ?";
            try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // emissao is parsed with dd/MM/yyyy into a java.sql.Date; the same date fills both
                // the issue column and the exit column.
                java.sql.Date data = new java.sql.Date(new SimpleDateFormat("dd/MM/yyyy").parse(emissao).getTime());
                ps_insert.setInt(1, idParte2);
                ps_insert.setString(2, numero);
                ps_insert.setDate(3, data);
                ps_insert.setDate(4, data);
                ps_insert.setDouble(5, NFe_emissao.totais(itens)[7]);
                ps_insert.setInt(6, id);
                ps_insert.execute();
            }
            // The recipient row is copied column by column from the source note's NFE_DEST_I row,
            // with only the ID replaced by the new one.
            insert = "INSERT INTO NFE_DEST_I (ID, ID_CLI, CNPJ_E02, CPF_E03, XNOME_E04, XLGR_E06, NRO_E07, XCPL_E08, XBAIRRO_E09, CMUN_E10,\n"
                    + "XMUN_E11, UF_E12, CEP_E13, CPAIS_E14, XPAIS_E15, FONE_E16, INDIEDEST_E16A, IE_E17)\n"
                    + "SELECT ?, ID_CLI, CNPJ_E02, CPF_E03, XNOME_E04, XLGR_E06, NRO_E07, XCPL_E08, XBAIRRO_E09, CMUN_E10,\n"
                    + "XMUN_E11, UF_E12, CEP_E13, CPAIS_E14, XPAIS_E15, FONE_E16, INDIEDEST_E16A, IE_E17 FROM NFE_DEST_I WHERE ID = ?";
            try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.setInt(1, idParte2);
                ps_insert.setInt(2, id);
                ps_insert.execute();
            }
            // The items go in inside the same transaction, before commit.
            NFe_emissao.gravarItens(con, idParte2, itens);
            con.commit();
            // The dialog closes only after commit. On failure it stays open with the items kept,
            // so the user can try again.
            dispose();
        } catch (SQLException | ParseException ex) {
            // Database errors and date parse errors are both logged and shown, and the item list
            // is left as it was.
            Logger.getLogger(NFe_parte2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_excluir;
    private JButton b_incluir;
    private JButton b_salvar;
    private JScrollPane jScrollPane1;
    private JPanel p_principal;
    private JTable t_itens;
    private JTextField tf_cliente;
    private JTextField tf_codigo;
    private JTextField tf_descricao;
    private JTextField tf_emissao;
    private JTextField tf_numero;
    private JTextField tf_qtd;
    private JTextField tf_unidade;
    private JTextField tf_vNF;
    private JTextField tf_vrUnit;
    // End of variables declaration
}
