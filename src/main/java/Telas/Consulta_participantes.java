/*
 * Shows a modal list of ID, name and document for the table the subclass names, loaded once when
 * the dialog opens. Typing in the name field narrows the list in memory through a row sorter, with
 * no further queries. Enter in the field moves focus to the first visible row. A double click or
 * Enter on the list passes that row's ID and name to the subclass's escolher and closes the
 * dialog. The name field upper-cases whatever is typed or pasted.
 */
package Telas;

import Conexao.Conexao_2;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

/**
 * Consulta modal de clientes ou fornecedores: a lista filtrada pelo nome digitado; duplo clique
 * ou Enter na lista entrega o registro escolhido a escolher() e fecha.
 */
public abstract class Consulta_participantes extends javax.swing.JDialog {

    /**
     * The table name is concatenated into the query, so it must be a plain table name; the
     * subclasses shown pass CLIENTES or FORNECEDORES.
     */
    private final String tabela;
    /**
     * The sorter wraps the same model that pesquisar fills; each key release replaces its filter.
     */
    private TableRowSorter<DefaultTableModel> trsFiltro;

    protected Consulta_participantes(java.awt.Frame parent, boolean modal, String titulo, String tabela) {
        super(parent, modal);
        this.tabela = tabela;
        // The components must exist and tabela must be set before pesquisar runs, since pesquisar
        // fills t_dados from that table.
        initComponents();
        setTitle(titulo);
        pesquisar();
        //CONVERTE O TEXTO DIGITADO PARA MAIUSCULAS
        tf_nome.setDocument(new UpperCaseDocument());
        tf_nome.requestFocus();
    }

    /** Guarda o registro escolhido nos campos estáticos da consulta. */
    protected abstract void escolher(String id, String nome);

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        tf_nome = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        t_dados = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("Nome");

        tf_nome.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tf_nome.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_nome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tf_nome.setCaretColor(new java.awt.Color(255, 51, 51));
        tf_nome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_nomeKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                tf_nomeKeyReleased(evt);
            }
        });

        // Cells are not editable, so a double click reaches the selection handler instead of
        // opening a cell editor.
        DefaultTableModel modelo = new DefaultTableModel(new Object[][]{}, new String[]{"CÓDIGO", "NOME/RAZAO", "CNPJ/CPF"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        t_dados.setModel(modelo);
        // The sorter also lets the user sort by clicking a column header, so view rows can differ
        // from model rows.
        trsFiltro = new TableRowSorter<>(modelo);
        t_dados.setRowSorter(trsFiltro);
        t_dados.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    escolherSelecionado();
                }
            }
        });
        t_dados.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    escolherSelecionado();
                }
            }
        });
        jScrollPane1.setViewportView(t_dados);
        t_dados.getColumnModel().getColumn(0).setPreferredWidth(60);
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(300);
        t_dados.getColumnModel().getColumn(2).setPreferredWidth(120);

        javax.swing.GroupLayout p_principalLayout = new javax.swing.GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addGroup(p_principalLayout.createSequentialGroup()
                        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_nome)))
                .addContainerGap())
        );
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_nome, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        getContentPane().add(p_principal);
        pack();
        setLocationRelativeTo(null);
    }

    private void pesquisar() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            modelo.setNumRows(0);
            // CNPJ and CPF are joined into one column named CNPJ, which is the label the loop
            // below reads.
            String select = "SELECT ID, XNOME, CNPJ || CPF AS CNPJ FROM " + tabela + " ORDER BY XNOME";
            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                while (rs_select.next()) {
                    modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("XNOME"), rs_select.getString("CNPJ")});
                }
                // The prepared statement is never held in a variable, so it is closed through the
                // result set.
                rs_select.getStatement().close();
            }
            // Preselecting the first row lets an Enter on the list pick a record without a click.
            if (t_dados.getRowCount() > 0) {
                t_dados.setRowSelectionInterval(0, 0);
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_participantes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void escolherSelecionado() {
        // With no selection nothing happens and the dialog stays open.
        if (t_dados.getSelectedRow() >= 0) {
            // JTable.getValueAt takes view indices, so the ID and name come from the row actually
            // shown as selected, even when the list is filtered or sorted.
            escolher(t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString(), t_dados.getValueAt(t_dados.getSelectedRow(), 1).toString());
            // For a modal dialog, the caller's setVisible(true) returns once dispose runs, by
            // which time escolher has already stored the chosen record.
            dispose();
        }
    }

    /**
     * Runs on key release so the field already holds the new character. Only the name column is
     * filtered and the match is case-sensitive; since the field is upper-cased, SILVA matches JOAO
     * SILVA but not a name stored as Silva.
     */
    private void tf_nomeKeyReleased(java.awt.event.KeyEvent evt) {
        // O texto digitado é procurado em qualquer parte do nome, como texto literal.
        trsFiltro.setRowFilter(RowFilter.regexFilter(Pattern.quote(tf_nome.getText()), 1));
    }

    private void tf_nomeKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter passa para a lista com a primeira linha selecionada; outro Enter a escolhe.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && t_dados.getRowCount() > 0) {
            // Row 0 of the view is the first row left by the filter, not necessarily the first
            // record loaded.
            t_dados.requestFocus();
            t_dados.setRowSelectionInterval(0, 0);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel p_principal;
    private javax.swing.JTable t_dados;
    private javax.swing.JTextField tf_nome;
    // End of variables declaration

    //CONVERTE O TEXTO INSERIDO PARA MAIUSCULAS
    public class UpperCaseDocument extends PlainDocument {

        /**
         * Text inserted by typing, pasting or overwriting a selection passes through here, so the
         * field only ever holds upper-case text; null insertions are ignored.
         */
        @Override
        public void insertString(int deslocamento, String texto, AttributeSet atributos) throws javax.swing.text.BadLocationException {
            if (texto == null) {
                return;
            }
            super.insertString(deslocamento, texto.toUpperCase(), atributos);
        }
    }
}
