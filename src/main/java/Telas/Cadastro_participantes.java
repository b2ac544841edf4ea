/*
 * Maintains one participant table through a generic Swing frame whose table name, messages and
 * columns all come from the protected constructor. initComponents builds one label and text field
 * per column, an optional vendor combo, and a searchable list. The list feeds Setar_registro,
 * which fills the form and keeps the loaded values in anteriores. Salvar builds its INSERT or
 * UPDATE from the same column array, so the fields, colunasGravadas, valores and anteriores stay
 * aligned by index. Each database action opens its own connection, writes a Log_antigo entry and
 * reloads the list.
 */
package Telas;

import Alrelio.Log_antigo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Cadastro de clientes, fornecedores e transportadoras: a lista com pesquisa, incluir, alterar e
 * excluir, cada um com o seu LOG. Os três numeram pela sequência comum de
 * Gerador_ID.gerarId_cli_for_transp. As colunas começam sempre por XNOME, CNPJ e CPF.
 */
public class Cadastro_participantes extends javax.swing.JFrame {

    /**
     * tabela is joined into every SQL text, jaCadastrado is the message shown for a duplicate, and
     * campoLog goes only to the inclusion log.
     */
    private final String tabela, jaCadastrado, campoLog;
    /** As colunas gravadas, na ordem dos campos; ID_VENDEDOR por último, quando há vendedor. */
    private final String[] colunas;
    /**
     * When true, the vendor combo is shown and ID_VENDEDOR is saved after the other columns.
     */
    private final boolean vendedor;
    /**
     * Kept parallel to the combo items. Index 0 is null for the empty item, then one ID per vendor
     * name, so a combo index maps directly to an ID.
     */
    private final List<String> idsVendedor = new ArrayList<>();
    /** Os valores do registro carregado para alteração, lidos pelo LOG como valores anteriores. */
    private String[] anteriores;
    /**
     * Read once at construction, so every log entry from this window carries the user shown at
     * that time.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    /**
     * The fields must be assigned before initComponents, which sizes its arrays by colunas.
     * Vendors are loaded only here, so a vendor added later appears only in a newly opened window.
     */
    protected Cadastro_participantes(String titulo, String tabela, String jaCadastrado, String campoLog, boolean vendedor, String... colunas) {
        this.tabela = tabela;
        this.jaCadastrado = jaCadastrado;
        this.campoLog = campoLog;
        this.vendedor = vendedor;
        this.colunas = colunas;
        initComponents();
        setTitle(titulo);
        if (vendedor) {
            preencherVendedores();
        }
        preencherJtable();
    }

    /**
     * Column names without a case, such as CNPJ and CPF, are used as their own label.
     */
    private static String rotulo(String coluna) {
        switch (coluna) {
            case "XNOME": return "Nome/Razão";
            case "FANTASIA": return "Fantasia";
            case "IE": return "Insc. Estadual";
            case "XLGR": return "Endereço";
            case "NRO": return "Número";
            case "COMPLEMENTO": return "Complemento";
            case "XBAIRRO": return "Bairro";
            case "CMUN": return "Cód. Município";
            case "XMUN": return "Município";
            case "CPAIS": return "Cód. País";
            case "XPAIS": return "País";
            case "FONE": return "Telefone";
            case "EMAIL": return "E-mail";
            default: return coluna;
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel10 = new JLabel();
        tf_id = new JTextField();
        // One label and one field per column, aligned by index with colunas.
        lb_campos = new JLabel[colunas.length];
        tf_campos = new JTextField[colunas.length];
        jLabel11 = new JLabel();
        cb_vendedor = new JComboBox<>();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jLabel12 = new JLabel();
        tf_pesquisa = new JTextField();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Código");

        // Preenchido só pela lista (ícone de edição ou F2/F3): vazio inclui, preenchido altera.
        tf_id.setEditable(false);
        tf_id.setHorizontalAlignment(JTextField.CENTER);
        tf_id.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        for (int i = 0; i < colunas.length; i++) {
            lb_campos[i] = new JLabel(rotulo(colunas[i]));
            lb_campos[i].setForeground(new java.awt.Color(255, 255, 255));
            tf_campos[i] = new JTextField();
            tf_campos[i].setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
            // Every field except EMAIL turns typed, pasted and loaded text into uppercase.
            if (!colunas[i].equals("EMAIL")) {
                tf_campos[i].setDocument(new UpperCaseDocument());
            }
        }

        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setText("Vendedor");
        // Without a vendor, the label and the combo keep their place in the layout but stay
        // hidden.
        jLabel11.setVisible(vendedor);
        cb_vendedor.setVisible(vendedor);

        b_salvar.setForeground(new java.awt.Color(255, 255, 255));
        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.setContentAreaFilled(false);
        b_salvar.addActionListener(this::b_salvarActionPerformed);

        b_desistir.setForeground(new java.awt.Color(255, 255, 255));
        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.setContentAreaFilled(false);
        b_desistir.addActionListener(this::b_desistirActionPerformed);

        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png"));
        jLabel12.setText("Pesquisar");

        // The search text is uppercased like the name fields, whose saved text is uppercase when
        // entered here.
        tf_pesquisa.setDocument(new UpperCaseDocument());
        tf_pesquisa.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Each key release runs the whole query again on a new connection, so the list follows the
        // search text as it is typed.
        tf_pesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                preencherJtable();
            }
        });

        t_dados.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        // The third column shows the CNPJ || CPF value that preencherJtable selects under the
        // alias CNPJ.
        t_dados.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {
                "Código", "Nome/Razão", "CNPJ/CPF"
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // F2 and F3 are read on the table itself, so they work only while the list has focus.
        t_dados.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                t_dadosKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(t_dados);
        t_dados.getColumnModel().getColumn(0).setPreferredWidth(60);
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(300);
        t_dados.getColumnModel().getColumn(2).setPreferredWidth(120);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });

        // Um rótulo e um campo por linha; a lista com a pesquisa à direita.
        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        // The layout is built in parts because the number of rows depends on colunas. Labels and
        // fields form two parallel horizontal columns, and each pair gets one baseline row.
        GroupLayout.ParallelGroup rotulos = p_principalLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE);
        GroupLayout.ParallelGroup campos = p_principalLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(tf_id, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addComponent(cb_vendedor, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addGroup(p_principalLayout.createSequentialGroup()
                    .addComponent(b_desistir, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE));
        GroupLayout.SequentialGroup linhas = p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_id, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE));
        // Each column adds its label and field to the two horizontal groups, and a row placed 3
        // pixels below the previous one to the vertical sequence.
        for (int i = 0; i < colunas.length; i++) {
            rotulos.addComponent(lb_campos[i], GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE);
            campos.addComponent(tf_campos[i], GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE);
            linhas.addGap(3).addGroup(p_principalLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lb_campos[i], GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_campos[i], GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE));
        }
        // The vendor row and the buttons follow the last column row, so they move down as columns
        // are added.
        linhas.addGap(3)
                .addGroup(p_principalLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_vendedor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(p_principalLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_desistir, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rotulos)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(campos)
                .addGap(18)
                .addGroup(p_principalLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(p_principalLayout.createSequentialGroup()
                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(tf_pesquisa, GroupLayout.PREFERRED_SIZE, 410, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(p_principalLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(b_excluir)
                    .addComponent(b_editar))
                .addContainerGap()
        );
        // Three parallel vertical tracks: the form rows, the search with the list, and the two
        // icons placed 60 pixels from the top.
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(linhas)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_pesquisa, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(p_principalLayout.createSequentialGroup()
                .addGap(60)
                .addComponent(b_excluir)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(b_editar))
        );

        getContentPane().add(p_principal);
        // pack sizes the frame from the layout's preferred sizes, which grow with the number of
        // columns.
        pack();
        setLocationRelativeTo(null);
    }

    private void t_dadosKeyPressed(KeyEvent evt) {
        // F2 ou F3 carrega o registro selecionado para alteração, como o ícone de edição.
        if (evt.getKeyCode() == KeyEvent.VK_F2 || evt.getKeyCode() == KeyEvent.VK_F3) {
            b_editarMouseClicked(null);
        }
    }

    private void b_salvarActionPerformed(ActionEvent evt) {
        // tf_campos[0] holds the first column, XNOME per the class comment, and it is the only
        // required field.
        if (tf_campos[0].getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Preencha o nome!");
        } else {
            Salvar();
        }
    }

    private void b_desistirActionPerformed(ActionEvent evt) {
        limpar();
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
            Setar_registro();
            // Focus moves to the first field so the loaded record can be edited at once.
            tf_campos[0].requestFocus();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    /** Os valores dos campos, na ordem das colunas, com o ID do vendedor escolhido por último. */
    private String[] valores() {
        // One slot per column plus one for the vendor ID, in the same order as colunasGravadas.
        // For example, XNOME, CNPJ and CPF with a vendor give four values, the last being the
        // vendor ID or null.
        String[] valores = new String[colunas.length + (vendedor ? 1 : 0)];
        for (int i = 0; i < colunas.length; i++) {
            valores[i] = tf_campos[i].getText().trim();
        }
        if (vendedor) {
            // Math.max turns a -1 selection into 0, the empty item, whose ID is null.
            valores[colunas.length] = idsVendedor.get(Math.max(0, cb_vendedor.getSelectedIndex()));
        }
        return valores;
    }

    /**
     * Returns the field array itself when there is no vendor; otherwise it returns a copy with
     * ID_VENDEDOR appended, leaving the field unchanged.
     */
    private String[] colunasGravadas() {
        if (!vendedor) {
            return colunas;
        }
        String[] todas = java.util.Arrays.copyOf(colunas, colunas.length + 1);
        todas[colunas.length] = "ID_VENDEDOR";
        return todas;
    }

    private void limpar() {
        tf_id.setText("");
        for (JTextField campo : tf_campos) {
            campo.setText("");
        }
        // Selects the empty vendor item when the combo has items, or -1 when it has none;
        // anteriores is left as it is.
        cb_vendedor.setSelectedIndex(cb_vendedor.getItemCount() > 0 ? 0 : -1);
    }

    //Função responsavel por salvar os dados no banco de dados.
    private void Salvar() {

        // This local variable shadows the field, so the SQL and logs below use the saved columns,
        // including ID_VENDEDOR when present.
        String[] colunas = colunasGravadas();
        String[] valores = valores();

        try (Connection con = new Conexao_2().conectar()) {

            // tf_id is filled only from the list, so an empty code means this save inserts.
            if (tf_id.getText().trim().isEmpty()) {

                // Recusa o mesmo nome, ou o mesmo CNPJ/CPF, já cadastrado.
                PreparedStatement ps_select = con.prepareStatement("SELECT * FROM " + tabela + " WHERE XNOME = ? OR CNPJ || CPF = ?");
                ps_select.setString(1, valores[0]);
                // For example, CNPJ 12345678000100 and an empty CPF give the parameter
                // 12345678000100, which is compared with CNPJ || CPF of each row.
                ps_select.setString(2, valores[1] + valores[2]);
                try (ResultSet rs_select = ps_select.executeQuery()) {
                    if (rs_select.next()) {
                        JOptionPane.showMessageDialog(null, jaCadastrado);
                        // Returning here still closes the result set and the connection, through
                        // the two try-with-resources blocks.
                        return;
                    }
                    rs_select.getStatement().close();
                }

                // The ID is generated before the INSERT, which binds it as parameter 1.
                int id = new Gerador_ID().gerarId_cli_for_transp();

                // With XNOME, CNPJ and CPF this builds INSERT INTO table (ID, XNOME, CNPJ, CPF)
                // VALUES (?, ?, ?, ?). The values then bind from parameter 2 on.
                PreparedStatement ps_insert = con.prepareStatement("INSERT INTO " + tabela + " (ID, " + String.join(", ", colunas)
                        + ") VALUES (?" + ", ?".repeat(colunas.length) + ")");
                ps_insert.setInt(1, id);
                for (int i = 0; i < valores.length; i++) {
                    ps_insert.setString(i + 2, valores[i]);
                }
                ps_insert.executeUpdate();
                ps_insert.close();

                //Gerar Log
                new Log_antigo().insert(con, ps_insert, new Gerador_ID().gerarId("LOG"), null, String.valueOf(id), usuario, tabela, campoLog);
            } else {

                // With XNOME, CNPJ and CPF the join gives SET XNOME = ?, CNPJ = ?, CPF = ? WHERE
                // ID = ?. Values take parameters 1 to 3 and the ID takes 4.
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE " + tabela + " SET " + String.join(" = ?, ", colunas) + " = ? WHERE ID = ?");
                for (int i = 0; i < valores.length; i++) {
                    ps_upDate.setString(i + 1, valores[i]);
                }
                ps_upDate.setString(valores.length + 1, tf_id.getText().trim());
                ps_upDate.executeUpdate();
                ps_upDate.close();

                //Gerar Log: uma linha por coluna alterada.
                for (int i = 0; i < valores.length; i++) {
                    new Log_antigo().update(con, ps_upDate, new Gerador_ID().gerarId("LOG"), colunas[i], anteriores[i], valores[i], usuario, tabela);
                }
            }

            // Clearing tf_id after saving sends the next Salvar to the insert branch.
            limpar();
            preencherJtable();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_participantes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por deletar o registro selecionado.
    private void Deletar() {

        // The ID is read as text from column 0 of the selected row, before the delete.
        String id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();

        try (Connection con = new Conexao_2().conectar()) {

            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM " + tabela + " WHERE ID = ?");
            ps_delete.setString(1, id);
            ps_delete.execute();
            ps_delete.close();

            //Gerar Log
            new Log_antigo().delete(con, ps_delete, new Gerador_ID().gerarId("LOG"), id, null, usuario, tabela);

            // The list reloads after the log call; the form is left as it is.
            preencherJtable();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_participantes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por setar o registro selecionado nos campos.
    private void Setar_registro() {

        try (Connection con = new Conexao_2().conectar()) {

            PreparedStatement ps_select = con.prepareStatement("SELECT * FROM " + tabela + " WHERE ID = ?");
            // The selection is read here, so the row loaded is the one selected when the edit icon
            // or F2/F3 was used.
            ps_select.setString(1, t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString());

            try (ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    tf_id.setText(rs_select.getString("ID"));
                    for (int i = 0; i < colunas.length; i++) {
                        // Each field is filled by column name. The text passes through the field's
                        // document, so every value except EMAIL arrives uppercased, and anteriores
                        // records it in that form.
                        tf_campos[i].setText(rs_select.getString(colunas[i]));
                    }
                    if (vendedor) {
                        // A null ID_VENDEDOR matches the null at index 0. An ID missing from the
                        // list gives -1, which Math.max also maps to the empty item.
                        cb_vendedor.setSelectedIndex(Math.max(0, idsVendedor.indexOf(rs_select.getString("ID_VENDEDOR"))));
                    }
                    // Guarda os valores como estavam, para o LOG da alteração.
                    anteriores = valores();
                }
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_participantes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable, filtrada pela pesquisa (nome ou CNPJ/CPF).
    private void preencherJtable() {

        try (Connection con = new Conexao_2().conectar()) {

            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            modelo.setNumRows(0);

            // CNPJ || CPF is aliased as CNPJ, so the list column and the search both see one
            // combined number; rows are sorted by name.
            PreparedStatement ps_select = con.prepareStatement("SELECT ID, XNOME, CNPJ || CPF AS CNPJ FROM " + tabela
                    + "\nWHERE XNOME LIKE ? OR CNPJ || CPF LIKE ?\nORDER BY XNOME");
            // Both placeholders get the same pattern; an empty search gives %%, so the text does
            // not narrow the list.
            ps_select.setString(1, "%" + tf_pesquisa.getText().trim() + "%");
            ps_select.setString(2, "%" + tf_pesquisa.getText().trim() + "%");

            try (ResultSet rs_select = ps_select.executeQuery()) {
                while (rs_select.next()) {
                    modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("XNOME"), rs_select.getString("CNPJ")});
                }
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_participantes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher os vendedores (VENDEDORES), com um item vazio primeiro.
    private void preencherVendedores() {

        try (Connection con = new Conexao_2().conectar()) {

            // The empty item and its null ID are added first, so index 0 means "no vendor" in both
            // lists.
            cb_vendedor.addItem("");
            idsVendedor.add(null);
            try (ResultSet rs_select = con.prepareStatement("SELECT ID, XNOME FROM VENDEDORES ORDER BY XNOME").executeQuery()) {
                while (rs_select.next()) {
                    cb_vendedor.addItem(rs_select.getString("XNOME"));
                    idsVendedor.add(rs_select.getString("ID"));
                }
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_participantes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Converte para maiúsculas todo texto inserido no documento.
     */
    public class UpperCaseDocument extends PlainDocument {

        /**
         * Null text is ignored. Any other insertion, whether typed, pasted or set with setText, is
         * stored uppercased at the same offset.
         */
        @Override
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
            if (str == null) {
                return;
            }
            super.insertString(offs, str.toUpperCase(), attributes);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_salvar;
    private JComboBox<String> cb_vendedor;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JScrollPane jScrollPane2;
    private JLabel[] lb_campos;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_id;
    private JTextField[] tf_campos;
    private JTextField tf_pesquisa;
    // End of variables declaration
}
