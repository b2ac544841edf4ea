/*
 * Edits one model-55 nota in a Swing window and stores it in seven NFE_*_I tables keyed by a
 * single ID. Items live only in the in-memory list shown by the grid until Salvar runs. Salvar
 * deletes every row for the ID and rewrites them all in one transaction: the destinatário is
 * copied from CLIENTES, and the identification row is derived from it and from the emitter. A
 * static handoff (idNota and modoEmissao) decides at construction whether a stored nota is loaded
 * or a new number is proposed. totais computes the sums both for the screen and for the stored
 * rows.
 */
package Jalvivel;

import Brareria.ExportarNFeACBRIniSN;

import Conexao.Conexao_2;

import Telas.Consulta_clientes;

import Util.Gerador_ID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Emissão de NF-e (modelo 55): cabeçalho, cliente, itens, totais dos itens, nota referenciada e
 * transporte, gravados nas tabelas NFE_*_I com a situação "EM EDIÇÃO". "Gerar INI" escreve a nota
 * salva para o transmissor (Brareria.ExportarNFeACBRIniSN). Para abrir uma nota em edição,
 * Consulta_nota_fiscal põe idNota e modoEmissao = "EDICAO" antes de criar a tela.
 */
public class NFe_emissao extends javax.swing.JFrame {

    /**
     * Read only by the constructor, and only when modoEmissao is "EDICAO", so it must be set
     * before the window is created.
     */
    public static int idNota;
    /**
     * Reset to "" at the end of each construction, so a window opened later without setting it
     * again starts a new nota.
     */
    public static String modoEmissao = "";

    /**
     * Formats the totals fields. DecimalFormat uses the default locale's decimal separator, so
     * 1234.5 may show as "1234,50".
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    /** A nota desta tela: 0 até ser salva. */
    private int id;
    /**
     * This is the list handed to the grid's model. Every change to it must be followed by
     * atualizarItens so that the grid and the totals fields are refreshed.
     */
    private final ArrayList<Ben_NFe_itens> itens = new ArrayList<>();
    /**
     * Parallel to the entries of cb_transportadora: index i holds the ID of combo entry i, and
     * index 0 holds null for the blank entry.
     */
    private final List<String> idsTransportadora = new ArrayList<>();

    /**
     * The order matters. The components must exist before the carriers are filled, and the
     * carriers must be filled before carregar, which looks a carrier ID up in idsTransportadora.
     */
    public NFe_emissao() {
        initComponents();
        preencherTransportadoras();
        if ("EDICAO".equals(modoEmissao)) {
            id = idNota;
            carregar();
        } else {
            tf_emissao.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            // proximoNumero reads tf_serie, which initComponents set to "1", so a new nota gets
            // the next number of series 1.
            tf_numero.setText(String.valueOf(proximoNumero()));
        }
        modoEmissao = "";
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        tf_id = new JTextField(5);
        tf_numero = new JTextField(7);
        tf_serie = new JTextField("1", 3);
        tf_emissao = new JTextField(7);
        cb_tipo = new JComboBox<>(new String[]{"1 - SAÍDA", "0 - ENTRADA"});
        cb_finalidade = new JComboBox<>(new String[]{"1 - NORMAL", "2 - COMPLEMENTAR", "3 - AJUSTE", "4 - DEVOLUÇÃO"});
        tf_natOp = new JTextField(25);
        tf_idCli = new JTextField(5);
        tf_cliente = new JTextField(30);
        b_cliente = new JButton();
        tf_chaveRef = new JTextField(32);
        b_chaveRef = new JButton();
        tf_infCpl = new JTextField(30);
        tf_codigo = new JTextField(8);
        tf_descricao = new JTextField(30);
        tf_ncm = new JTextField(7);
        tf_cfop = new JTextField("5101", 4);
        tf_unidade = new JTextField("UN", 4);
        tf_qtd = new JTextField(6);
        tf_vrUnit = new JTextField(7);
        tf_origem = new JTextField("0", 2);
        tf_cst = new JTextField("00", 3);
        tf_csosn = new JTextField("102", 3);
        tf_aliqIcms = new JTextField(4);
        tf_cstIpi = new JTextField("53", 3);
        b_incluir = new JButton();
        b_excluir = new JButton();
        jScrollPane1 = new JScrollPane();
        t_itens = new JTable();
        cb_modFrete = new JComboBox<>(new String[]{"9 - SEM FRETE", "0 - EMITENTE", "1 - DESTINATÁRIO", "2 - TERCEIROS", "3 - PRÓPRIO REMETENTE", "4 - PRÓPRIO DESTINATÁRIO"});
        cb_transportadora = new JComboBox<>();
        cb_transportadora.setPrototypeDisplayValue("TRANSPORTADORA EXEMPLO");
        tf_qVol = new JTextField(4);
        tf_especie = new JTextField(8);
        tf_pesoL = new JTextField(6);
        tf_pesoB = new JTextField(6);
        tf_vProd = new JTextField(8);
        tf_vBC = new JTextField(8);
        tf_vICMS = new JTextField(8);
        tf_vNF = new JTextField(8);
        b_salvar = new JButton();
        b_gerarIni = new JButton();

        // Closing disposes this window; items not yet saved are lost, since they live only in
        // itens.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("EMISSÃO DE NF-E");

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // Preenchidos pelo programa: o ID da nota salva, o cliente escolhido e os totais dos itens.
        for (JTextField tf : new JTextField[]{tf_id, tf_idCli, tf_cliente, tf_vProd, tf_vBC, tf_vICMS, tf_vNF}) {
            tf.setEditable(false);
        }

        // A button given a null text shows only its icon, and one given a null icon shows only its
        // text.
        botao(b_cliente, null, "Lupa.png", this::b_clienteActionPerformed);
        botao(b_chaveRef, null, "Lupa.png", this::b_chaveRefActionPerformed);
        botao(b_incluir, "Incluir", null, this::b_incluirActionPerformed);
        botao(b_excluir, "Excluir", "Subtract.png", this::b_excluirActionPerformed);

        t_itens.setModel(new TableModel_NFe_itens(itens));
        // With auto-resize off, the columns keep their own widths and the scroll pane scrolls
        // sideways instead of squeezing them.
        t_itens.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(t_itens);

        botao(b_salvar, "Salvar", "Disket.png", this::b_salvarActionPerformed);
        botao(b_gerarIni, "Gerar INI", null, this::b_gerarIniActionPerformed);

        // Uma linha por grupo de campos, cada campo depois do seu rótulo; a grade de itens no meio.
        JComponent[][] linhas = {
            {rotulo("ID"), tf_id, rotulo("Número"), tf_numero, rotulo("Série"), tf_serie, rotulo("Emissão"), tf_emissao,
                rotulo("Tipo"), cb_tipo, rotulo("Finalidade"), cb_finalidade},
            {rotulo("Natureza da operação"), tf_natOp, rotulo("Cliente"), tf_idCli, tf_cliente, b_cliente},
            {rotulo("Chave referenciada"), tf_chaveRef, b_chaveRef, rotulo("Inf. complementares"), tf_infCpl},
            {rotulo("Código"), tf_codigo, rotulo("Descrição"), tf_descricao, rotulo("NCM"), tf_ncm, rotulo("CFOP"), tf_cfop,
                rotulo("Unidade"), tf_unidade},
            {rotulo("Quantidade"), tf_qtd, rotulo("Valor unit."), tf_vrUnit, rotulo("Origem"), tf_origem, rotulo("CST ICMS"), tf_cst,
                rotulo("CSOSN"), tf_csosn, rotulo("% ICMS"), tf_aliqIcms, rotulo("CST IPI"), tf_cstIpi, b_incluir, b_excluir},
            null,
            {rotulo("Frete"), cb_modFrete, rotulo("Transportadora"), cb_transportadora, rotulo("Volumes"), tf_qVol,
                rotulo("Espécie"), tf_especie, rotulo("Peso líq."), tf_pesoL, rotulo("Peso bruto"), tf_pesoB},
            {rotulo("Produtos"), tf_vProd, rotulo("BC ICMS"), tf_vBC, rotulo("ICMS"), tf_vICMS, rotulo("Total da nota"), tf_vNF,
                b_salvar, b_gerarIni}
        };
        // The null entry in linhas marks where the item grid goes, between the item fields and the
        // transport fields.
        dispor(p_principal, jScrollPane1, linhas);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel fills the whole content pane in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the window from the preferred sizes laid out by dispor, and the window is
        // then centered on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Põe cada linha de componentes numa fileira do painel, na ordem; a linha null é a grade.
     */
    static void dispor(JPanel painel, JScrollPane grade, JComponent[][] linhas) {
        // Horizontally, each row is a sequential group, and the rows are stacked in one parallel
        // group padded by container gaps. Vertically, each row is a parallel group placed after a
        // 6-pixel gap.
        GroupLayout painelLayout = new GroupLayout(painel);
        painel.setLayout(painelLayout);
        GroupLayout.ParallelGroup horizontal = painelLayout.createParallelGroup(Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = painelLayout.createSequentialGroup().addContainerGap();
        for (JComponent[] linha : linhas) {
            if (linha == null) {
                horizontal.addComponent(grade, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE);
                // The grid prefers 700 by 220 pixels and may grow without limit, so it takes any
                // extra space when the window is enlarged.
                vertical.addGap(6).addComponent(grade, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE);
                continue;
            }
            GroupLayout.SequentialGroup h = painelLayout.createSequentialGroup();
            GroupLayout.ParallelGroup v = painelLayout.createParallelGroup(Alignment.CENTER);
            for (JComponent c : linha) {
                // Components are compared by identity, so a related gap goes before every
                // component but the first: {label, field} becomes label, gap, field.
                if (c != linha[0]) {
                    h.addPreferredGap(ComponentPlacement.RELATED);
                }
                // Minimum and maximum are both the preferred size, so labels and fields keep their
                // width when the window widens.
                h.addComponent(c, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
                // Every component in a row is 20 pixels tall, and the row is centered on that
                // height.
                v.addComponent(c, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE);
            }
            horizontal.addGroup(h);
            vertical.addGap(6).addGroup(v);
        }
        painelLayout.setHorizontalGroup(painelLayout.createSequentialGroup()
                .addContainerGap().addGroup(horizontal).addContainerGap());
        painelLayout.setVerticalGroup(vertical.addContainerGap());
    }

    /** Botão de texto branco sem fundo, com o ícone de x16 quando há. */
    static void botao(JButton botao, String texto, String icone, ActionListener acao) {
        botao.setForeground(new java.awt.Color(255, 255, 255));
        if (icone != null) {
            // The icon path is a fixed Windows folder, with the given file name appended.
            botao.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\" + icone));
        }
        botao.setText(texto);
        botao.setContentAreaFilled(false);
        botao.addActionListener(acao);
    }

    static JLabel rotulo(String texto) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setForeground(new java.awt.Color(255, 255, 255));
        return rotulo;
    }

    private void b_clienteActionPerformed(ActionEvent evt) {
        // Cleared first so that a null after the dialog closes is read as no client chosen. The
        // result is read right after setVisible returns.
        Consulta_clientes.id = null;
        new Consulta_clientes(this, true).setVisible(true);
        if (Consulta_clientes.id != null) {
            tf_idCli.setText(Consulta_clientes.id);
            tf_cliente.setText(Consulta_clientes.descricao);
        }
    }

    /**
     * Lista as notas do cliente (NFe_consulta); o duplo clique na lista escreve a chave em
     * tf_chaveRef.
     */
    private void b_chaveRefActionPerformed(ActionEvent evt) {
        // The client's document is what gets handed to NFe_consulta, so a client must be chosen
        // first.
        if (tf_idCli.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Selecione o cliente!");
            return;
        }
        try (Connection con = new Conexao_2().conectar();
                PreparedStatement ps_select = con.prepareStatement("SELECT CNPJ || CPF FROM CLIENTES WHERE ID = ?")) {
            ps_select.setString(1, tf_idCli.getText());
            ResultSet rs_select = ps_select.executeQuery();
            // The value is passed to NFe_consulta through a static field, not its constructor, so
            // it is set before the dialog is created.
            NFe_consulta.cnpj_cliente = rs_select.next() ? rs_select.getString(1) : "";
        } catch (SQLException ex) {
            Logger.getLogger(NFe_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // On a database error the dialog is not opened.
            return;
        }
        new NFe_consulta(this, true).setVisible(true);
    }

    private void b_incluirActionPerformed(ActionEvent evt) {
        // Only the description is required; an empty quantity, unit value or rate counts as 0
        // through valor.
        if (tf_descricao.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha a descrição!");
            return;
        }
        try {
            // The new item is numbered after the last one. A number typed with a comma, such as
            // "12,5", is read as 12.5.
            Ben_NFe_itens item = novoItem(itens.size() + 1, tf_codigo.getText().trim(), tf_descricao.getText().trim().toUpperCase(),
                    tf_unidade.getText().trim().toUpperCase(), valor(tf_qtd), valor(tf_vrUnit));
            item.setNCM(tf_ncm.getText().trim());
            item.setCFOP(tf_cfop.getText().trim());
            item.setCOD_ORIG(tf_origem.getText().trim());
            item.setCST_ICMS(tf_cst.getText().trim());
            item.setCST_CSOSN(tf_csosn.getText().trim());
            item.setCST_IPI(tf_cstIpi.getText().trim());
            item.setALIQ_ICMS(valor(tf_aliqIcms));
            // The ICMS base is the whole product value only when a rate above 0 was typed.
            item.setVR_BC(item.getALIQ_ICMS() > 0 ? item.getVR_PROD() : 0);
            // ICMS is the base times the rate divided by 100, rounded to cents. A base of 10.55 at
            // 12 gives 126.6, which rounds to 127, so the ICMS is 1.27.
            item.setVR_ICMS(Math.round(item.getVR_BC() * item.getALIQ_ICMS()) / 100.0);
            itens.add(item);
            // Only the fields that change from item to item are cleared; CFOP, unit, origin, CSTs
            // and rate stay for the next item.
            for (JTextField tf : new JTextField[]{tf_codigo, tf_descricao, tf_ncm, tf_qtd, tf_vrUnit}) {
                tf.setText("");
            }
            atualizarItens();
        } catch (NumberFormatException ex) {
            // If a value does not parse, nothing is added to the list.
            JOptionPane.showMessageDialog(null, "Valor inválido!");
        }
    }

    private void b_excluirActionPerformed(ActionEvent evt) {
        if (excluirItem(t_itens, itens)) {
            atualizarItens();
        }
    }

    /** Tira o item selecionado e renumera os demais; false quando nenhum está selecionado. */
    static boolean excluirItem(JTable tabela, List<Ben_NFe_itens> itens) {
        // getSelectedRow is -1 when no row is selected.
        if (tabela.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(null, "Selecione um item!");
            return false;
        }
        // The selected row is converted from the view index to the model index, so the right item
        // is removed even if the grid is sorted or filtered.
        itens.remove(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
        // Renumbering keeps item numbers consecutive: removing item 2 of 3 turns the old 3 into 2.
        for (int i = 0; i < itens.size(); i++) {
            itens.get(i).setN_ITEM(String.valueOf(i + 1));
        }
        return true;
    }

    /**
     * The cast assumes the grid still uses the TableModel_NFe_itens set in initComponents. The ST,
     * discount and other-expense totals are computed but not shown on screen.
     */
    private void atualizarItens() {
        ((TableModel_NFe_itens) t_itens.getModel()).fireTableDataChanged();
        double[] totais = totais(itens);
        tf_vProd.setText(df2.format(totais[0]));
        tf_vBC.setText(df2.format(totais[1]));
        tf_vICMS.setText(df2.format(totais[2]));
        // Index 7 holds the total of the nota.
        tf_vNF.setText(df2.format(totais[7]));
    }

    private void b_salvarActionPerformed(ActionEvent evt) {
        // The client is checked before the items, so only the first missing piece is reported.
        if (tf_idCli.getText().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Selecione o cliente!");
        } else if (itens.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Inclua os itens da nota!");
        } else {
            Salvar();
        }
    }

    /**
     * Escreve a nota salva em Tx2\INI-<id>.ini, com a modalidade de frete escolhida.
     */
    private void b_gerarIniActionPerformed(ActionEvent evt) {
        // id stays 0 until a save commits, so an INI can only be written for a nota that is
        // already stored.
        if (id == 0) {
            JOptionPane.showMessageDialog(null, "Salve a nota!");
            return;
        }
        // The whole combo text is passed, such as "9 - SEM FRETE", not just its leading code.
        new ExportarNFeACBRIniSN().GerarArquivo2(String.valueOf(id), cb_modFrete.getSelectedItem().toString());
        JOptionPane.showMessageDialog(null, "Arquivo INI gerado!");
    }

    /** O item com a quantidade e o valor comerciais repetidos nos tributáveis. */
    static Ben_NFe_itens novoItem(int n, String codigo, String descricao, String unidade, double qtd, double vrUnit) {
        Ben_NFe_itens item = new Ben_NFe_itens();
        item.setN_ITEM(String.valueOf(n));
        item.setCOD_PROD(codigo);
        item.setDESC_PROD(descricao);
        item.setUND_COM(unidade);
        item.setUND_TRIB(unidade);
        item.setQTD_COM(qtd);
        item.setQTD_TRIB(qtd);
        item.setVR_UND_COM(vrUnit);
        item.setVR_UND_TRIB(vrUnit);
        // The product value is rounded to cents: 3 × 0.333 is 0.999, which becomes 99.9 when
        // multiplied by 100, rounds to 100, and gives 1.00.
        item.setVR_PROD(Math.round(qtd * vrUnit * 100) / 100.0);
        // IND_TOT is always "1" for items built here.
        item.setIND_TOT("1");
        return item;
    }

    /** Vazio é 0; aceita vírgula decimal. */
    static double valor(JTextField campo) {
        // Only the comma is replaced, so a thousands separator fails: "1.234,56" becomes
        // "1.234.56", and Double.parseDouble throws NumberFormatException.
        String texto = campo.getText().trim().replace(",", ".");
        return texto.isEmpty() ? 0 : Double.parseDouble(texto);
    }

    /**
     * Somas dos itens: produtos, BC ICMS, ICMS, BC ICMS ST, ICMS ST, descontos, outras despesas e
     * o total da nota (produtos - descontos + outras + ICMS ST).
     */
    static double[] totais(List<Ben_NFe_itens> itens) {
        // Indexes 0 to 6 follow the order of the NFE_TOTAIS_I columns VPROD_W07 to VOUTRO_W15, and
        // index 7 is VNF_W16; gravarItens relies on this order. For example, products 100,
        // discounts 5, other expenses 2 and ICMS ST 3 give 100 - 5 + 2 + 3 = 100. Plain ICMS is
        // not added.
        double[] t = new double[8];
        for (Ben_NFe_itens item : itens) {
            t[0] += item.getVR_PROD();
            t[1] += item.getVR_BC();
            t[2] += item.getVR_ICMS();
            t[3] += item.getVR_BC_ST();
            t[4] += item.getVR_ICMS_ST();
            t[5] += item.getVR_DESC();
            t[6] += item.getVR_OUTRO();
        }
        t[7] = t[0] - t[5] + t[6] + t[4];
        return t;
    }

    /** Grava os itens da nota (NFE_PROD_I) e os seus totais (NFE_TOTAIS_I). */
    static void gravarItens(Connection con, int id, List<Ben_NFe_itens> itens) throws SQLException {
        // Thirty columns but 27 placeholders: the last three (CENQ_O06, CST_Q06, CST_S06) are
        // fixed literals. So valores below must list exactly 27 values, in column order.
        String insert = "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, XPROD_I04, NCM_I05, CFOP_I08, UCOM_I09, QCOM_I10, VUNCOM_I10A,\n"
                + "VPROD_I11, UTRIB_I13, QTRIB_I14, VUNTRIB_I14A, INDTOT_I17B, INFADPROD, ORIG_N11, CST_N, CSOSN_N12A, VBC_N, PICMS_N,\n"
                + "VICMS_N, VBCST_N, PICMSST_N, VICMSST_N, VDESC_I17, VOUTRO_I17, CST_O09, CENQ_O06, CST_Q06, CST_S06)\n"
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'999','99','99')";
        try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
            for (Ben_NFe_itens item : itens) {
                Object[] valores = {id, item.getN_ITEM(), item.getCOD_PROD(), item.getDESC_PROD(), item.getNCM(), item.getCFOP(),
                    item.getUND_COM(), item.getQTD_COM(), item.getVR_UND_COM(), item.getVR_PROD(), item.getUND_TRIB(),
                    item.getQTD_TRIB(), item.getVR_UND_TRIB(), item.getIND_TOT(), item.getINF_ADC(), item.getCOD_ORIG(),
                    item.getCST_ICMS(), item.getCST_CSOSN(), item.getVR_BC(), item.getALIQ_ICMS(), item.getVR_ICMS(),
                    item.getVR_BC_ST(), item.getALIQ_BC_ST(), item.getVR_ICMS_ST(), item.getVR_DESC(), item.getVR_OUTRO(),
                    item.getCST_IPI()};
                for (int i = 0; i < valores.length; i++) {
                    // Doubles are bound with setDouble. Everything else, including the boxed int
                    // id, is bound as a string, and a null becomes SQL NULL.
                    if (valores[i] instanceof Double) {
                        ps_insert.setDouble(i + 1, (Double) valores[i]);
                    } else {
                        ps_insert.setString(i + 1, valores[i] == null ? null : valores[i].toString());
                    }
                }
                // One INSERT runs per item. An empty list writes no NFE_PROD_I rows but still
                // writes a totals row of zeros.
                ps_insert.execute();
            }
        }
        double[] t = totais(itens);
        // The totals array fills parameters 2 to 9 in order, after the ID.
        try (PreparedStatement ps_insert = con.prepareStatement("INSERT INTO NFE_TOTAIS_I (ID, VPROD_W07, VBC_W03, VICMS_W04, VBCST_W05,\n"
                + "VST_W06, VDESC_W10, VOUTRO_W15, VNF_W16) VALUES (?,?,?,?,?,?,?,?,?)")) {
            ps_insert.setInt(1, id);
            for (int i = 0; i < t.length; i++) {
                ps_insert.setDouble(i + 2, t[i]);
            }
            ps_insert.execute();
        }
    }

    //Função responsavel por salvar a nota: uma nota já salva tem as suas linhas trocadas pelas da tela.
    private void Salvar() {
        Date emissao;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // into a later date instead of failing.
            emissao = new SimpleDateFormat("dd/MM/yyyy").parse(tf_emissao.getText().trim());
        } catch (ParseException ex) {
            JOptionPane.showMessageDialog(null, "Data inválida");
            return;
        }
        try (Connection con = new Conexao_2().conectar()) {
            // All deletes and inserts share this one transaction. Either the whole nota is
            // replaced or, after a rollback, the stored rows stay as they were.
            con.setAutoCommit(false);
            try {
            // A new ID is drawn, on the same connection, only for an unsaved nota; a saved one
            // keeps its ID.
            int idSalvar = id == 0 ? new Gerador_ID().gerarId("NFE_IDENTIF_I", con) : id;
            // Every row for the ID is first deleted from all seven tables, so saving replaces the
            // nota instead of adding to it.
            for (String tabela : new String[]{"NFE_IDENTIF_I", "NFE_DEST_I", "NFE_PROD_I", "NFE_TOTAIS_I", "NFE_TRANSP_I", "NFE_REF_I", "NFE_ADCIONAIS_I"}) {
                try (PreparedStatement ps_delete = con.prepareStatement("DELETE FROM " + tabela + " WHERE ID = ?")) {
                    ps_delete.setInt(1, idSalvar);
                    ps_delete.execute();
                }
            }
            // O destinatário é o cadastro do cliente; contribuinte (1) quando tem IE, senão 9.
            String insert = "INSERT INTO NFE_DEST_I (ID, ID_CLI, CNPJ_E02, CPF_E03, XNOME_E04, XLGR_E06, NRO_E07, XCPL_E08, XBAIRRO_E09,\n"
                    + "CMUN_E10, XMUN_E11, UF_E12, CEP_E13, CPAIS_E14, XPAIS_E15, FONE_E16, INDIEDEST_E16A, IE_E17)\n"
                    + "SELECT ?, ID, CNPJ, CPF, XNOME, XLGR, NRO, COMPLEMENTO, XBAIRRO, CMUN, XMUN, UF, CEP, CPAIS, XPAIS, FONE,\n"
                    + "CASE WHEN IE IS NULL THEN '9' ELSE '1' END, IE FROM CLIENTES WHERE ID = ?";
            // This must run before the NFE_IDENTIF_I insert, which reads the UF and IE of this
            // row. If the client ID matches no CLIENTES row, nothing is inserted here, and the
            // identification row is then not written either.
            try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.setInt(1, idSalvar);
                ps_insert.setString(2, tf_idCli.getText());
                ps_insert.execute();
            }
            // UF e município do emitente; destino 1 (interna) na mesma UF, 3 no exterior, senão 2;
            // consumidor final quando o destinatário não tem IE.
            insert = "INSERT INTO NFE_IDENTIF_I (ID, VERSAO_A02, CUF_B02, NATOP_B04, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, DHSAIENT_B10,\n"
                    + "TPNF_B11, IDDEST_B11A, CMUNFG_B12, TPIMP_B21, TPEMIS_B22, FINNFE_B25, INDFINAL_B25A, PROCEMI_B26, VERPROC_B27,\n"
                    + "VNF_W16, SITUACAO_DESC, SIT_DOC)\n"
                    + "SELECT ?, '4.00', E.COD_UF, ?, 55, ?, ?, ?, ?, ?,\n"
                    + "CASE WHEN D.UF_E12 = E.UF THEN '1' WHEN D.UF_E12 = 'EX' THEN '3' ELSE '2' END, E.COD_MUN, '1', '1', ?,\n"
                    + "CASE WHEN D.IE_E17 IS NULL THEN '1' ELSE '0' END, '0', '1.0', ?, 'EM EDIÇÃO', '00'\n"
                    + "FROM NFE_DEST_I D LEFT OUTER JOIN NFE_EMIT_I E ON E.CNPJ IS NOT NULL WHERE D.ID = ?";
            // If no emitter row has a CNPJ, the row is still written, with a null UF code and
            // municipality. A destination UF equal to the emitter's gives IDDEST 1.
            try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.setInt(1, idSalvar);
                ps_insert.setString(2, tf_natOp.getText().trim().toUpperCase());
                ps_insert.setString(3, tf_serie.getText().trim());
                ps_insert.setString(4, tf_numero.getText().trim());
                ps_insert.setDate(5, new java.sql.Date(emissao.getTime()));
                ps_insert.setDate(6, new java.sql.Date(emissao.getTime()));
                // The first character of the combo text is the code, so "1 - SAÍDA" stores "1".
                ps_insert.setString(7, cb_tipo.getSelectedItem().toString().substring(0, 1));
                ps_insert.setString(8, cb_finalidade.getSelectedItem().toString().substring(0, 1));
                // The stored VNF is the same total that goes to NFE_TOTAIS_I.
                ps_insert.setDouble(9, totais(itens)[7]);
                ps_insert.setInt(10, idSalvar);
                ps_insert.execute();
            }
            // Items and totals are written inside the same transaction.
            gravarItens(con, idSalvar, itens);
            // The left join from DUAL writes a transport row even when no carrier is chosen. In
            // that case the carrier columns stay null, and NVL2 builds the address only when a
            // carrier was found.
            insert = "INSERT INTO NFE_TRANSP_I (ID, MODFRETE_X02, ID_TRANSP, CNPJ_X04, CPF_X05, XNOME_X06, IE_X07, XENDER_X08, XMUN_X09,\n"
                    + "UF_X10, QVOL_X27, ESP_X28, PESOL_X31, PESOB_X32)\n"
                    + "SELECT ?, ?, T.ID, T.CNPJ, T.CPF, T.XNOME, T.IE, NVL2(T.ID, T.XLGR || ', ' || T.NRO, NULL), T.XMUN, T.UF, ?, ?, ?, ?\n"
                    + "FROM DUAL LEFT OUTER JOIN TRANSPORTADORAS T ON T.ID = ?";
            try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.setInt(1, idSalvar);
                ps_insert.setString(2, cb_modFrete.getSelectedItem().toString().substring(0, 1));
                // A volume or weight that does not parse throws NumberFormatException, which rolls
                // the transaction back.
                ps_insert.setDouble(3, valor(tf_qVol));
                ps_insert.setString(4, tf_especie.getText().trim().toUpperCase());
                ps_insert.setDouble(5, valor(tf_pesoL));
                ps_insert.setDouble(6, valor(tf_pesoB));
                // -1 (nothing selected) maps to index 0, the blank entry whose ID is null, so the
                // join finds no carrier.
                ps_insert.setString(7, idsTransportadora.get(Math.max(0, cb_transportadora.getSelectedIndex())));
                ps_insert.execute();
            }
            // The reference and additional-information rows are written only when their fields
            // have text; otherwise carregar reads those fields back as null.
            if (!tf_chaveRef.getText().trim().isEmpty()) {
                try (PreparedStatement ps_insert = con.prepareStatement("INSERT INTO NFE_REF_I (ID, CHAVE_REF) VALUES (?,?)")) {
                    ps_insert.setInt(1, idSalvar);
                    ps_insert.setString(2, tf_chaveRef.getText().trim());
                    ps_insert.execute();
                }
            }
            if (!tf_infCpl.getText().trim().isEmpty()) {
                try (PreparedStatement ps_insert = con.prepareStatement("INSERT INTO NFE_ADCIONAIS_I (ID, INFCPL_Z03) VALUES (?,?)")) {
                    ps_insert.setInt(1, idSalvar);
                    ps_insert.setString(2, tf_infCpl.getText().trim());
                    ps_insert.execute();
                }
            }
            con.commit();
            // id and tf_id change only after the commit, so a failed first save leaves the nota
            // unsaved with id 0.
            id = idSalvar;
            tf_id.setText(String.valueOf(id));
            } catch (SQLException | RuntimeException ex) {
                // Any SQL or runtime failure undoes the partial writes and is rethrown. The outer
                // catch reports SQL and number errors; any other runtime error leaves this method.
                con.rollback();
                throw ex;
            }
        } catch (SQLException | NumberFormatException ex) {
            Logger.getLogger(NFe_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por carregar a nota em edição (id).
    private void carregar() {
        try (Connection con = new Conexao_2().conectar()) {
            // One row is built with left joins, so a missing destinatário, reference,
            // additional-information or transport row leaves those columns null, and the matching
            // fields are set to null.
            String select = "SELECT A.*, B.ID_CLI, B.XNOME_E04, C.CHAVE_REF, D.INFCPL_Z03, E.MODFRETE_X02, E.ID_TRANSP, E.QVOL_X27,\n"
                    + "E.ESP_X28, E.PESOL_X31, E.PESOB_X32\n"
                    + "FROM NFE_IDENTIF_I A\n"
                    + "LEFT OUTER JOIN NFE_DEST_I B ON A.ID = B.ID\n"
                    + "LEFT OUTER JOIN NFE_REF_I C ON A.ID = C.ID\n"
                    + "LEFT OUTER JOIN NFE_ADCIONAIS_I D ON A.ID = D.ID\n"
                    + "LEFT OUTER JOIN NFE_TRANSP_I E ON A.ID = E.ID\n"
                    + "WHERE A.ID = ?";
            try (PreparedStatement ps_select = con.prepareStatement(select)) {
                ps_select.setInt(1, id);
                ResultSet rs = ps_select.executeQuery();
                // If the ID is not found, the header fields keep their defaults and the item query
                // below finds nothing.
                if (rs.next()) {
                    tf_id.setText(rs.getString("ID"));
                    tf_numero.setText(rs.getString("NNF_B08"));
                    tf_serie.setText(rs.getString("SERIE_B07"));
                    tf_emissao.setText(new SimpleDateFormat("dd/MM/yyyy").format(rs.getDate("DHEMI_B09")));
                    selecionar(cb_tipo, rs.getString("TPNF_B11"));
                    selecionar(cb_finalidade, rs.getString("FINNFE_B25"));
                    tf_natOp.setText(rs.getString("NATOP_B04"));
                    tf_idCli.setText(rs.getString("ID_CLI"));
                    tf_cliente.setText(rs.getString("XNOME_E04"));
                    tf_chaveRef.setText(rs.getString("CHAVE_REF"));
                    tf_infCpl.setText(rs.getString("INFCPL_Z03"));
                    selecionar(cb_modFrete, rs.getString("MODFRETE_X02"));
                    // A carrier ID that is null or no longer listed gives indexOf -1, which falls
                    // back to the blank entry.
                    cb_transportadora.setSelectedIndex(Math.max(0, idsTransportadora.indexOf(rs.getString("ID_TRANSP"))));
                    tf_qVol.setText(rs.getString("QVOL_X27"));
                    tf_especie.setText(rs.getString("ESP_X28"));
                    tf_pesoL.setText(rs.getString("PESOL_X31"));
                    tf_pesoB.setText(rs.getString("PESOB_X32"));
                }
            }
            try (PreparedStatement ps_select = con.prepareStatement("SELECT * FROM NFE_PROD_I WHERE ID = ? ORDER BY NITEM_H02")) {
                ps_select.setInt(1, id);
                ResultSet rs = ps_select.executeQuery();
                while (rs.next()) {
                    // novoItem recomputes the product value, but the stored VPROD_I11 overwrites
                    // it just below, so the saved figure is kept.
                    Ben_NFe_itens item = novoItem(rs.getInt("NITEM_H02"), rs.getString("CPROD_I02"), rs.getString("XPROD_I04"),
                            rs.getString("UCOM_I09"), rs.getDouble("QCOM_I10"), rs.getDouble("VUNCOM_I10A"));
                    item.setID(rs.getString("ID"));
                    item.setVR_PROD(rs.getDouble("VPROD_I11"));
                    item.setNCM(rs.getString("NCM_I05"));
                    item.setCFOP(rs.getString("CFOP_I08"));
                    item.setINF_ADC(rs.getString("INFADPROD"));
                    item.setCOD_ORIG(rs.getString("ORIG_N11"));
                    item.setCST_ICMS(rs.getString("CST_N"));
                    item.setCST_CSOSN(rs.getString("CSOSN_N12A"));
                    item.setCST_IPI(rs.getString("CST_O09"));
                    item.setVR_BC(rs.getDouble("VBC_N"));
                    item.setALIQ_ICMS(rs.getDouble("PICMS_N"));
                    item.setVR_ICMS(rs.getDouble("VICMS_N"));
                    item.setVR_BC_ST(rs.getDouble("VBCST_N"));
                    item.setALIQ_BC_ST(rs.getDouble("PICMSST_N"));
                    item.setVR_ICMS_ST(rs.getDouble("VICMSST_N"));
                    item.setVR_DESC(rs.getDouble("VDESC_I17"));
                    item.setVR_OUTRO(rs.getDouble("VOUTRO_I17"));
                    itens.add(item);
                }
            }
            // Refreshes the grid and fills the totals fields from the loaded items.
            atualizarItens();
        } catch (SQLException ex) {
            Logger.getLogger(NFe_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /** Escolhe o item que começa pelo código ("1" escolhe "1 - SAÍDA"). */
    private static void selecionar(JComboBox<String> combo, String codigo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // The trailing space keeps "1" from matching an entry that starts with "10". A null
            // code becomes "null ", matches nothing and leaves the selection unchanged.
            if (combo.getItemAt(i).startsWith(codigo + " ")) {
                combo.setSelectedIndex(i);
            }
        }
    }

    /** O número seguinte ao maior da série (modelo 55). */
    private int proximoNumero() {
        // Numbers are counted per series within model 55 and start at 1 when the series has none;
        // a highest number of 41 gives 42.
        try (Connection con = new Conexao_2().conectar();
                PreparedStatement ps_select = con.prepareStatement("SELECT NVL(MAX(NNF_B08), 0) + 1 FROM NFE_IDENTIF_I WHERE MOD_B06 = 55 AND SERIE_B07 = ?")) {
            ps_select.setString(1, tf_serie.getText().trim());
            ResultSet rs = ps_select.executeQuery();
            return rs.next() ? rs.getInt(1) : 1;
        } catch (SQLException ex) {
            Logger.getLogger(NFe_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // On a database error the proposed number is 1.
            return 1;
        }
    }

    //Função responsavel por preencher as transportadoras (TRANSPORTADORAS), com um item vazio primeiro.
    private void preencherTransportadoras() {
        // The blank entry and its null ID are added first, so combo and list indexes stay equal
        // even if the query fails.
        cb_transportadora.addItem("");
        idsTransportadora.add(null);
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs_select = con.prepareStatement("SELECT ID, XNOME FROM TRANSPORTADORAS ORDER BY XNOME").executeQuery()) {
            while (rs_select.next()) {
                cb_transportadora.addItem(rs_select.getString("XNOME"));
                idsTransportadora.add(rs_select.getString("ID"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(NFe_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_chaveRef;
    private JButton b_cliente;
    private JButton b_excluir;
    private JButton b_gerarIni;
    private JButton b_incluir;
    private JButton b_salvar;
    private JComboBox<String> cb_finalidade;
    private JComboBox<String> cb_modFrete;
    private JComboBox<String> cb_tipo;
    /**
     * Its entries line up one to one with idsTransportadora.
     */
    private JComboBox<String> cb_transportadora;
    private JScrollPane jScrollPane1;
    private JPanel p_principal;
    private JTable t_itens;
    private JTextField tf_aliqIcms;
    /**
     * Static so that NFe_consulta can write the chosen key into it. initComponents reassigns it,
     * so with two emission windows open it refers to the field of the one built last.
     */
    public static JTextField tf_chaveRef;
    private JTextField tf_cliente;
    private JTextField tf_codigo;
    private JTextField tf_cfop;
    private JTextField tf_cst;
    private JTextField tf_csosn;
    private JTextField tf_cstIpi;
    private JTextField tf_descricao;
    private JTextField tf_emissao;
    private JTextField tf_especie;
    private JTextField tf_id;
    private JTextField tf_idCli;
    private JTextField tf_infCpl;
    private JTextField tf_natOp;
    private JTextField tf_ncm;
    private JTextField tf_numero;
    private JTextField tf_origem;
    private JTextField tf_pesoB;
    private JTextField tf_pesoL;
    private JTextField tf_qVol;
    private JTextField tf_qtd;
    private JTextField tf_serie;
    private JTextField tf_unidade;
    /**
     * The four totals fields are read-only and are written only by atualizarItens.
     */
    private JTextField tf_vBC;
    private JTextField tf_vICMS;
    private JTextField tf_vNF;
    private JTextField tf_vProd;
    private JTextField tf_vrUnit;
    // End of variables declaration
}
