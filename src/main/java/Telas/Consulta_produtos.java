/*
 * Shows a modal search window over the product tables, with filters for referencia, cor, linha,
 * sublinha, insumo, subgrupo and bloqueado, and can pass the same filtered query to a report. The
 * constructor loads each filter combo from its own lookup table, with "-" at index 0 meaning no
 * filter. It then restores the last-used choices from the public static fields and runs both
 * queries. Preencher_tabela1 fills the Produtos tab with one row per product, and
 * Preencher_tabela2 fills the Detalhes tab with one row per technical-sheet combination; both bind
 * the chosen filters as parameters in one fixed order. Double-clicking a product row copies its
 * code and the filter choices into the static fields and disposes the window. The two Relatório
 * buttons rebuild the queries as plain SQL text and hand them to Relatorios_producao.
 */
package Telas;

import Conexao.Conexao_2;

import Relatorios.Relatorios_producao;

import java.awt.Color;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * JDialog whose widgets are built by initComponents. The filter combos and the pick results are
 * static, so they are shared by every instance and outlive any single dialog for the life of the
 * JVM.
 */
public class Consulta_produtos extends JDialog {

    /**
     * Holds, as text, the CÓDIGO from column 0 of the row double-clicked in t_dados. It stays null
     * until the first pick and keeps its value after the dialog is disposed, so it can be read
     * once setVisible returns.
     */
    public static String id;
    /**
     * referencia through subGrupo carry the filter choices from one dialog to the next. An empty
     * string means never set, and the constructor maps it to "-". After a pick they hold the combo
     * text, which is "-" for any filter left unused; the constructor then selects "-" again.
     */
    public static String referencia = "";
    public static String cor = "";
    public static String insumo = "";
    public static String linha = "";
    public static String subLinha = "";
    public static String subGrupo = "";
    
    String selectDetalhes = "";
    
    /**
     * Creates new form Consulta_produtos
     */
    public Consulta_produtos(java.awt.Frame parent, boolean modal) {
        // With modal set to true, setVisible(true) blocks the caller until dispose runs. That is
        // the point at which id and the filter fields hold the user's choice.
        super(parent, modal);
        // The components must exist before the decorator and the setar_* loaders touch the combos.
        // Otherwise those calls would reach null fields.
        initComponents();
        // Each decorated combo completes typed text against its current items, so a long list of
        // references or descriptions can be narrowed by typing instead of scrolling.
        AutoCompleteDecorator.decorate(cb_referencia);
        AutoCompleteDecorator.decorate(cb_cor);
        AutoCompleteDecorator.decorate(cb_linha);
        AutoCompleteDecorator.decorate(cb_sublinha);
        AutoCompleteDecorator.decorate(cb_insumo);
        AutoCompleteDecorator.decorate(cb_subgrupo);
        // The loaders clear each combo, put "-" at index 0 and then add the database values.
        // Selections must be restored after this step, and the tables filled after that, because
        // every query treats index 0 as no filter.
        setar_referencias();
        setar_cores();
        setar_linha();
        setar_subLinha();
        setar_insumos();
        setar_insumosSubGrupo();
        // Restores each saved choice once its combo is loaded. On the first opening referencia is
        // "", so "-" is selected and no reference clause is added; after an earlier pick of some
        // reference, that same text is selected again.
        cb_referencia.setSelectedItem(referencia.equals("") ? "-" : referencia);
        cb_cor.setSelectedItem(cor.equals("") ? "-" : cor);
        cb_linha.setSelectedItem(linha.equals("") ? "-" : linha);
        cb_sublinha.setSelectedItem(subLinha.equals("") ? "-" : subLinha);
        cb_insumo.setSelectedItem(insumo.equals("") ? "-" : insumo);
        cb_subgrupo.setSelectedItem(subGrupo.equals("") ? "-" : subGrupo);
        // Widths are applied before filling so the first rows already render with them. The sizing
        // touches only the column models, not the data.
        redimensionarTabela1();
        redimensionarTabela2();
        // Both tables are queried with the restored filters. Reopening the dialog therefore shows
        // the previous search again, refreshed from the database.
        Preencher_tabela1();
        Preencher_tabela2();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        p_principal = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        b_pesquisar = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        t_dados = new javax.swing.JTable();
        b_pesquisar1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        t_dadosDetalhes = new javax.swing.JTable();
        b_pesquisar2 = new javax.swing.JButton();
        cb_referencia = new javax.swing.JComboBox<String>();
        cb_insumo = new javax.swing.JComboBox<String>();
        cb_linha = new javax.swing.JComboBox<String>();
        cb_sublinha = new javax.swing.JComboBox<String>();
        cb_cor = new javax.swing.JComboBox<String>();
        jLabel10 = new javax.swing.JLabel();
        cb_subgrupo = new javax.swing.JComboBox<String>();
        jLabel11 = new javax.swing.JLabel();
        cb_bloqueado = new javax.swing.JComboBox<String>();
        jLabel12 = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE releases the window without ending the program. Only the listener added
        // in main turns a close into a JVM exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONSULTA PRODUTOS");
        setForeground(new java.awt.Color(240, 240, 240));

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel6.setText("Referência");

        b_pesquisar.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from an absolute Windows path. If that file is absent the image does
        // not load and the button shows only its text.
        b_pesquisar.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png")); // NOI18N
        b_pesquisar.setText("Pesquisar");
        b_pesquisar.setContentAreaFilled(false);
        b_pesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_pesquisarActionPerformed(evt);
            }
        });

        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel7.setText("Insumo");

        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("Linha");

        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel9.setText("sub-linha");

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // With the row sorter, clicking a header reorders the view but not the model. Row reads
        // must use view indexes, as t_dadosMouseClicked does by pairing getSelectedRow with
        // getValueAt.
        t_dados.setAutoCreateRowSorter(true);
        // The four all-null rows are design-time filler, which Preencher_tabela1 removes with
        // setNumRows(0). The six headers must stay in the same order as the Object arrays added
        // there.
        t_dados.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "CÓDIGO", "REFERÊNCIA", "UND", "LINHA", "SUBLINHA", "BLOQUEADO"
            }
        ) {
            // Every column is read-only, so a double-click never opens a cell editor and is left
            // to t_dadosMouseClicked to handle as a pick.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Clicks on the product table go to t_dadosMouseClicked, which acts only on a
        // double-click.
        t_dados.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_dadosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(t_dados);

        b_pesquisar1.setForeground(new java.awt.Color(255, 255, 255));
        b_pesquisar1.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Relatorio.png")); // NOI18N
        b_pesquisar1.setText("Relatório");
        b_pesquisar1.setContentAreaFilled(false);
        b_pesquisar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_pesquisar1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(b_pesquisar1)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(b_pesquisar1, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Produtos", jPanel1);

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));

        t_dadosDetalhes.setAutoCreateRowSorter(true);
        // Seven headers match the seven values Preencher_tabela2 adds per row. The filler rows are
        // cleared there in the same way as in the first table.
        t_dadosDetalhes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "CÓDIGO", "REFERÊNCIA", "UND", "LINHA", "SUBLINHA", "COR", "INSUMO"
            }
        ) {
            // Read-only for the same reason as the product table. A double-click here selects the
            // row and nothing more.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The handler this calls has an empty body, so a click on a detail row does nothing beyond
        // selection.
        t_dadosDetalhes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_dadosDetalhesMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(t_dadosDetalhes);

        b_pesquisar2.setForeground(new java.awt.Color(255, 255, 255));
        b_pesquisar2.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Relatorio.png")); // NOI18N
        b_pesquisar2.setText("Relatório");
        b_pesquisar2.setContentAreaFilled(false);
        b_pesquisar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_pesquisar2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 803, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(b_pesquisar2)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(b_pesquisar2, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Detalhes", jPanel2);

        cb_referencia.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cb_referencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_referenciaActionPerformed(evt);
            }
        });
        cb_referencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_referenciaKeyPressed(evt);
            }
        });

        cb_insumo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cb_insumo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_insumoActionPerformed(evt);
            }
        });
        cb_insumo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_insumoKeyPressed(evt);
            }
        });

        cb_linha.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cb_linha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_linhaActionPerformed(evt);
            }
        });
        cb_linha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_linhaKeyPressed(evt);
            }
        });

        cb_sublinha.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cb_sublinha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_sublinhaActionPerformed(evt);
            }
        });
        cb_sublinha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_sublinhaKeyPressed(evt);
            }
        });

        cb_cor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cb_cor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_corActionPerformed(evt);
            }
        });
        cb_cor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_corKeyPressed(evt);
            }
        });

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel10.setText("Cor");

        cb_subgrupo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cb_subgrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_subgrupoActionPerformed(evt);
            }
        });
        cb_subgrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_subgrupoKeyPressed(evt);
            }
        });

        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel11.setText("Subgrupo");

        cb_bloqueado.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Fixed items rather than database values. Index 0 "-" adds no clause, "SIM" adds
        // BLOQUEADO = 'S', and any other choice, which can only be "NÃO", adds BLOQUEADO = 'N'.
        cb_bloqueado.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "-", "SIM", "NÃO" }));
        cb_bloqueado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_bloqueadoActionPerformed(evt);
            }
        });
        cb_bloqueado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cb_bloqueadoKeyPressed(evt);
            }
        });

        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel12.setText("Bloqueado");

        // Labels sit in a 102-pixel column, and the combos are 270 pixels wide in two columns.
        // Flexible gaps push b_pesquisar to the right edge on the sublinha row.
        javax.swing.GroupLayout p_principalLayout = new javax.swing.GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(p_principalLayout.createSequentialGroup()
                        .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, p_principalLayout.createSequentialGroup()
                                .addComponent(cb_sublinha, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(b_pesquisar, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, p_principalLayout.createSequentialGroup()
                                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addGroup(p_principalLayout.createSequentialGroup()
                                        .addComponent(cb_referencia, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, p_principalLayout.createSequentialGroup()
                                        .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(cb_cor, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cb_linha, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                                            .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(cb_subgrupo, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cb_insumo, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cb_bloqueado, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap())
        );
        // Four rows of 18-pixel controls, with b_pesquisar on the last row. The tab pane then
        // takes all remaining height.
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_referencia, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_insumo, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cb_cor, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_subgrupo, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_linha, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_bloqueado, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_principalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_sublinha, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_pesquisar, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The size is set before setLocationRelativeTo(null) so that centring on screen uses the
        // final 866x578 size rather than an empty one.
        setSize(new java.awt.Dimension(866, 578));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reruns both queries with whatever the combos now hold. Each call opens and closes its own
     * connection, so the two tabs can differ if data changes between them.
     */
    private void b_pesquisarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_pesquisarActionPerformed
        Preencher_tabela1();
        Preencher_tabela2();
    }//GEN-LAST:event_b_pesquisarActionPerformed

    /**
     * Only a double-click picks a row; a single click just selects it.
     */
    private void t_dadosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_t_dadosMouseClicked
        if (evt.getClickCount() == 2) {
            // getSelectedRow returns a view index and getValueAt expects one. Even after sorting
            // by a header, the code read is that of the row the user clicked.
            id = t_dados.getValueAt(t_dados.getSelectedRow(), 0).toString();
            // The six text filters are saved so the next dialog reopens with them. cb_bloqueado is
            // not saved; initComponents rebuilds its model, so it always starts at "-".
            referencia = cb_referencia.getSelectedItem().toString();
            cor = cb_cor.getSelectedItem().toString();
            linha = cb_linha.getSelectedItem().toString();
            subLinha = cb_sublinha.getSelectedItem().toString();
            insumo = cb_insumo.getSelectedItem().toString();
            subGrupo = cb_subgrupo.getSelectedItem().toString();
            // Disposing ends the modal wait in the code that showed the dialog, which can then
            // read id and the saved filters.
            dispose();
        }
    }//GEN-LAST:event_t_dadosMouseClicked

    private void t_dadosDetalhesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_t_dadosDetalhesMouseClicked
        
    }//GEN-LAST:event_t_dadosDetalhesMouseClicked

    private void cb_referenciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_referenciaActionPerformed
        
    }//GEN-LAST:event_cb_referenciaActionPerformed

    private void cb_referenciaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_referenciaKeyPressed
       
    }//GEN-LAST:event_cb_referenciaKeyPressed

    private void cb_insumoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_insumoActionPerformed
        
    }//GEN-LAST:event_cb_insumoActionPerformed

    private void cb_insumoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_insumoKeyPressed
        
    }//GEN-LAST:event_cb_insumoKeyPressed

    private void cb_linhaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_linhaActionPerformed
        
    }//GEN-LAST:event_cb_linhaActionPerformed

    private void cb_linhaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_linhaKeyPressed
        
    }//GEN-LAST:event_cb_linhaKeyPressed

    private void cb_sublinhaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_sublinhaActionPerformed
        
    }//GEN-LAST:event_cb_sublinhaActionPerformed

    private void cb_sublinhaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_sublinhaKeyPressed
       
    }//GEN-LAST:event_cb_sublinhaKeyPressed

    private void cb_corActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_corActionPerformed
        
    }//GEN-LAST:event_cb_corActionPerformed

    private void cb_corKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_corKeyPressed
        
    }//GEN-LAST:event_cb_corKeyPressed

    private void cb_subgrupoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_subgrupoActionPerformed
        
    }//GEN-LAST:event_cb_subgrupoActionPerformed

    private void cb_subgrupoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_subgrupoKeyPressed
        
    }//GEN-LAST:event_cb_subgrupoKeyPressed

    /**
     * The Produtos tab's Relatório button reports the product list under the current filters.
     */
    private void b_pesquisar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_pesquisar1ActionPerformed
        relatorio_produtos();
    }//GEN-LAST:event_b_pesquisar1ActionPerformed

    /**
     * The Detalhes tab's Relatório button reports the per-combination list under the current
     * filters.
     */
    private void b_pesquisar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_pesquisar2ActionPerformed
        relatorio_produtos_cores();
    }//GEN-LAST:event_b_pesquisar2ActionPerformed

    private void cb_bloqueadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_bloqueadoActionPerformed
        
    }//GEN-LAST:event_cb_bloqueadoActionPerformed

    private void cb_bloqueadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cb_bloqueadoKeyPressed
        
    }//GEN-LAST:event_cb_bloqueadoKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        // These defaults are set before any component exists. As a result, JOptionPane messages,
        // including the SQL error dialogs, show white text on a black panel.
        UIManager.getDefaults().put("OptionPane.background", new Color(0, 0, 0)); 
        UIManager.put("Panel.background", new Color(0, 0, 0));
        UIManager.put("OptionPane.messageForeground", Color.white);
      
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Switches to the Windows look and feel only when it is installed. Otherwise the loop
            // finishes without change and the default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            // A failure to switch look and feel is only logged, and the dialog still opens with
            // the current one.
            java.util.logging.Logger.getLogger(Consulta_produtos.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // Built on the event dispatch thread, with a new JFrame as owner that is never shown.
            Consulta_produtos dialog = new Consulta_produtos(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // When run standalone, closing the window exits the JVM. This listener runs on
                    // the close request, alongside the DISPOSE_ON_CLOSE disposal.
                    System.exit(0);
                }
            });
            // Because the dialog is modal, this call blocks inside the invokeLater task until the
            // dialog is disposed.
            dialog.setVisible(true);
        });
    }

    /**
     * Non-static inner class, so each instance needs an enclosing Consulta_produtos. Every
     * inserted string is stored in upper case, so pasted or typed text lands capitalised.
     */
    public class UpperCaseDocument extends PlainDocument {

        @Override
        public void insertString(int offset, String texto, AttributeSet atributos) throws BadLocationException {
            // A null insert is dropped instead of being passed on. toUpperCase follows the default
            // locale; in a Turkish locale, for example, "i" becomes a dotted capital I.
            if (texto != null) {
                super.insertString(offset, texto.toUpperCase(), atributos);
            }
        }
    }
    
    /**
     * Fills the Produtos tab. It opens a connection, clears the table and builds the query with
     * one "?" per active text filter. It then binds those values in the same order and appends one
     * row per distinct product.
     */
    public void Preencher_tabela1() throws HeadlessException {
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            // Declare variables
            String select = "";

            // Refresh TableData
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // Rows are cleared before the query runs. If the query fails, the table is left empty
            // rather than showing the results of an earlier search.
            modelo.setNumRows(0);

            // Query
            select =
                    "SELECT DISTINCT\n" +
                    "  B.ID AS ID_PRODUTO,\n" +
                    "  B.REFERENCIA,\n" +
                    "  B.UND, \n" +
                    "  F.DESCRICAO AS LINHA,\n" +
                    "  G.DESCRICAO AS SUBLINHA,\n" +
                    "  B.BLOQUEADO AS BLOQUEADO\n" +
                    "FROM PRODUTOS B\n" +
                    "LEFT OUTER JOIN FICHA_TECNICA A\n" +
                    "    ON A.ID_PRODUTO = B.ID \n" +
                    "LEFT OUTER JOIN PRODUTOS_CORES C\n" +
                    "    ON  C.ID = A.ID_COR\n" +
                    "    AND C.ID_PRODUTO = A.ID_PRODUTO\n" +
                    "LEFT OUTER JOIN INSUMOS D\n" +
                    "    ON A.ID_INSUMO = D.ID\n" +
                    "LEFT OUTER JOIN CONSUMO E\n" +
                    "    ON  E.ID_PRODUTO = A.ID_PRODUTO\n" +
                    "    AND E.ID_COR = A.ID_COR\n" +
                    "    AND E. ID_INSUMO = A.ID_INSUMO    \n" +
                    "LEFT OUTER JOIN LINHA F\n" +
                    "    ON B.ID_LINHA = F.ID\n" +
                    "LEFT OUTER JOIN SUBLINHA G\n" +
                    "    ON B.ID_SUBLINHA = G.ID\n" +
                    "LEFT OUTER JOIN INSUMOS_SUBGRUPO H\n" +
                    "    ON D.ID_SUBGRUPO = H.ID\n" +
                    "LEFT OUTER JOIN TABELA_CORES I\n" +
                    "    ON A.ID_COR = I.ID \n" +
                    "WHERE B.ID IS NOT NULL \n" +
                    (cb_referencia.getSelectedIndex() == 0 ? "" : "AND B.REFERENCIA = ? ") +
                    (cb_cor.getSelectedIndex() == 0 ? "" : "AND I.DESCRICAO = ? ") +
                    (cb_linha.getSelectedIndex() == 0 ? "" : "AND F.DESCRICAO = ? ") +
                    (cb_sublinha.getSelectedIndex() == 0 ? "" : "AND G.DESCRICAO = ? ") +
                    (cb_insumo.getSelectedIndex() == 0 ? "" : "AND D.DESCRICAO = ? ") +
                    (cb_subgrupo.getSelectedIndex() == 0 ? "" : "AND H.DESCRICAO = ? ") +
                    (cb_bloqueado.getSelectedIndex() == 0 ? "" : 
                        (cb_bloqueado.getSelectedItem().toString().equals("SIM") ? "AND B.BLOQUEADO = 'S'" : "AND B.BLOQUEADO = 'N'")) +
                    "ORDER BY REFERENCIA";

            // The query starts from PRODUTOS and left-joins FICHA_TECNICA and the tables behind
            // it, so a product with no sheet entries is still listed when no cor, insumo or
            // subgrupo filter is set. Any such filter compares a NULL column and drops that
            // product. DISTINCT folds the join rows for one product, for example three cores times
            // four insumos giving twelve, back to a single row.
            try (
                PreparedStatement ps_select = con.prepareStatement(select)
            ) {
                // Filter values bound in the same order as in the query
                int indice = 1;
                // Binding must follow the order in which the clauses were appended. Example: with
                // only cb_cor and cb_insumo chosen, the SQL has two markers, and indice gives the
                // cor 1 and the insumo 2. The bloqueado clause is written as a literal, so it
                // never shifts indice.
                if (cb_referencia.getSelectedIndex() != 0) ps_select.setString(indice++, cb_referencia.getSelectedItem().toString());
                if (cb_cor.getSelectedIndex() != 0) ps_select.setString(indice++, cb_cor.getSelectedItem().toString());
                if (cb_linha.getSelectedIndex() != 0) ps_select.setString(indice++, cb_linha.getSelectedItem().toString());
                if (cb_sublinha.getSelectedIndex() != 0) ps_select.setString(indice++, cb_sublinha.getSelectedItem().toString());
                if (cb_insumo.getSelectedIndex() != 0) ps_select.setString(indice++, cb_insumo.getSelectedItem().toString());
                if (cb_subgrupo.getSelectedIndex() != 0) ps_select.setString(indice++, cb_subgrupo.getSelectedItem().toString());

                try (
                    ResultSet rs_select = ps_select.executeQuery()
                ) {
                    // Every value is read as a string by column label, so the numeric ID and the
                    // BLOQUEADO flag enter the model as text. Header sorting on CÓDIGO therefore
                    // compares text, for example "10" before "9".
                    while (rs_select.next()){
                        modelo.addRow(new Object[] {
                            rs_select.getString("ID_PRODUTO"),
                            rs_select.getString("REFERENCIA"),
                            rs_select.getString("UND"),
                            rs_select.getString("LINHA"),
                            rs_select.getString("SUBLINHA"),
                            rs_select.getString("BLOQUEADO")
                        });
                    }
                }
            }
        } catch (SQLException ex) {
            // Errors are logged at SEVERE and shown in a dialog with no parent. The method then
            // returns normally, and callers cannot tell that it failed.
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        
    }
    
    /**
     * Fills the Detalhes tab with one row per distinct product, cor and insumo combination from
     * the technical sheet. It uses the same filter combos and binding scheme as Preencher_tabela1,
     * with the same connection handling and error handling.
     */
    public void Preencher_tabela2() throws HeadlessException {
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            // Declare variables
            String select = "";

            // Refresh TableData
            DefaultTableModel modelo = (DefaultTableModel) t_dadosDetalhes.getModel();
            // As in the first table, rows are removed first, so a failed query leaves this tab
            // empty.
            modelo.setNumRows(0);

            // Query
            select =
                    "SELECT  DISTINCT\n" +
                    "  B.ID AS ID_PRODUTO,\n" +
                    "  B.REFERENCIA,\n" +
                    "  B.UND, \n" +
                    "  F.DESCRICAO AS LINHA,\n" +
                    "  G.DESCRICAO AS SUBLINHA,\n" +
                    "  I.DESCRICAO AS COR,\n" +
                    "  D.DESCRICAO AS INSUMO,\n" +
                    "  H.DESCRICAO AS SUBGRUPO,\n" +
                    "  B.BLOQUEADO AS BLOQUEADO,\n" +
                    "  J.ATIVA \n" +
                    "FROM FICHA_TECNICA A\n" +
                    "LEFT OUTER JOIN PRODUTOS B\n" +
                    "    ON A.ID_PRODUTO = B.ID   \n" +
                    "LEFT OUTER JOIN PRODUTOS_CORES C\n" +
                    "    ON  C.ID = A.ID_COR\n" +
                    "    AND C.ID_PRODUTO = A.ID_PRODUTO\n" +
                    "LEFT OUTER JOIN INSUMOS D\n" +
                    "    ON A.ID_INSUMO = D.ID\n" +
                    "LEFT OUTER JOIN CONSUMO E\n" +
                    "    ON  E.ID_PRODUTO = A.ID_PRODUTO\n" +
                    "    AND E.ID_COR = A.ID_COR\n" +
                    "    AND E. ID_INSUMO = A.ID_INSUMO    \n" +
                    "LEFT OUTER JOIN LINHA F\n" +
                    "    ON B.ID_LINHA = F.ID\n" +
                    "LEFT OUTER JOIN SUBLINHA G\n" +
                    "    ON B.ID_SUBLINHA = G.ID\n" +
                    "LEFT OUTER JOIN INSUMOS_SUBGRUPO H\n" +
                    "    ON D.ID_SUBGRUPO = H.ID\n" +
                    "LEFT OUTER JOIN TABELA_CORES I\n" +
                    "    ON A.ID_COR = I.ID \n" +
                    "LEFT OUTER JOIN PRODUTOS_CORES J\n" +
                    "    ON  J.ID_PRODUTO = B.ID\n" +
                    "    AND J.ID = A.ID_COR \n" +
                    "WHERE A.ID IS NOT NULL  \n" +
                    (cb_referencia.getSelectedIndex() == 0 ? "" : "AND B.REFERENCIA = ? ") +
                    (cb_cor.getSelectedIndex() == 0 ? "" : "AND I.DESCRICAO = ? ") +
                    (cb_linha.getSelectedIndex() == 0 ? "" : "AND F.DESCRICAO = ? ") +
                    (cb_sublinha.getSelectedIndex() == 0 ? "" : "AND G.DESCRICAO = ? ") +
                    (cb_insumo.getSelectedIndex() == 0 ? "" : "AND D.DESCRICAO = ? ") +
                    (cb_subgrupo.getSelectedIndex() == 0 ? "" : "AND H.DESCRICAO = ? ") +
                    "ORDER BY B.REFERENCIA, I.DESCRICAO, D.DESCRICAO";

            // Here FICHA_TECNICA drives the query, so only products with sheet entries appear,
            // ordered by reference, then cor, then insumo. The bloqueado combo adds no clause to
            // this query, so this tab lists blocked and unblocked products alike.
            try ( 
                PreparedStatement ps_select = con.prepareStatement(select)
            ) {
                // Filter values bound in the same order as in the query
                int indice = 1;
                // The markers follow the same six-filter order as the WHERE text above. When
                // adding a filter, extend both lists at the same position so the indexes stay
                // aligned.
                if (cb_referencia.getSelectedIndex() != 0) ps_select.setString(indice++, cb_referencia.getSelectedItem().toString());
                if (cb_cor.getSelectedIndex() != 0) ps_select.setString(indice++, cb_cor.getSelectedItem().toString());
                if (cb_linha.getSelectedIndex() != 0) ps_select.setString(indice++, cb_linha.getSelectedItem().toString());
                if (cb_sublinha.getSelectedIndex() != 0) ps_select.setString(indice++, cb_sublinha.getSelectedItem().toString());
                if (cb_insumo.getSelectedIndex() != 0) ps_select.setString(indice++, cb_insumo.getSelectedItem().toString());
                if (cb_subgrupo.getSelectedIndex() != 0) ps_select.setString(indice++, cb_subgrupo.getSelectedItem().toString());

                try (
                    ResultSet rs_select = ps_select.executeQuery()
                ) {
                    // Seven values are copied per row, in the order of the model's headers;
                    // changing either side alone would show data under the wrong header.
                    while (rs_select.next()){
                        modelo.addRow(new Object[] {
                            rs_select.getString("ID_PRODUTO"),
                            rs_select.getString("REFERENCIA"),
                            rs_select.getString("UND"),
                            rs_select.getString("LINHA"),
                            rs_select.getString("SUBLINHA"),
                            rs_select.getString("COR"),
                            rs_select.getString("INSUMO")
                        });
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }

    }
    
    /**
     * Turning auto-resize off makes the preferred widths the real widths. A viewport narrower than
     * the total then scrolls horizontally instead of squeezing columns. Columns 0 to 4 take 700
     * pixels, and column 5, BLOQUEADO, keeps its default width.
     */
    private void redimensionarTabela1(){
        t_dados.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        t_dados.getColumnModel().getColumn(0).setPreferredWidth(50);    // Id
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(300);   // Referência
        t_dados.getColumnModel().getColumn(2).setPreferredWidth(50);    // Unidade
        t_dados.getColumnModel().getColumn(3).setPreferredWidth(150);   // Linha
        t_dados.getColumnModel().getColumn(4).setPreferredWidth(150);   // Sub-Linha
    }
    
    /**
     * All seven columns are sized, for a total of 50+200+50+100+100+100+150 = 750 pixels. With
     * auto-resize off, extra viewport width stays blank, and a narrower viewport scrolls.
     */
    private void redimensionarTabela2(){
        t_dadosDetalhes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        t_dadosDetalhes.getColumnModel().getColumn(0).setPreferredWidth(50);    // Id
        t_dadosDetalhes.getColumnModel().getColumn(1).setPreferredWidth(200);   // Referência
        t_dadosDetalhes.getColumnModel().getColumn(2).setPreferredWidth(50);    // Unidade
        t_dadosDetalhes.getColumnModel().getColumn(3).setPreferredWidth(100);   // Linha
        t_dadosDetalhes.getColumnModel().getColumn(4).setPreferredWidth(100);   // Sub-Linha
        t_dadosDetalhes.getColumnModel().getColumn(5).setPreferredWidth(100);   // Cor
        t_dadosDetalhes.getColumnModel().getColumn(6).setPreferredWidth(150);   // Insumo
    }
    
    /**
     * Reloads cb_referencia from PRODUTOS. Each setar_* loader follows the same pattern: open a
     * connection, removeAllItems, add "-" at index 0, then add one item per row in the query's
     * order.
     */
    private void setar_referencias(){
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            String select = 
                "SELECT REFERENCIA FROM PRODUTOS ORDER BY REFERENCIA";
            
            // The PreparedStatement is created inline and is not declared as a resource, so the
            // try closes only the ResultSet. The getStatement().close() call below closes the
            // statement itself.
            try (
                ResultSet rs_select = con.prepareStatement(select).executeQuery()
            ) {
                cb_referencia.removeAllItems();
                // Index 0 is reserved for "-", which every query and report reads as no filter. A
                // real value placed in this slot would never be applied as a filter.
                cb_referencia.addItem("-");
                while(rs_select.next()) {
                    // Values are added exactly as returned. A reference stored twice appears
                    // twice, and both entries select the same rows.
                    cb_referencia.addItem(rs_select.getString("REFERENCIA"));
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            // Failures are logged and shown, and the combo keeps whatever items were added before
            // the error, possibly only "-".
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Loads cor descriptions from TABELA_CORES. The chosen text is compared with I.DESCRICAO from
     * the same table, so every item is a possible match.
     */
    private void setar_cores(){
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            String select = 
                    "SELECT DESCRICAO FROM TABELA_CORES ORDER BY DESCRICAO";
            
            try (
                ResultSet rs_select = con.prepareStatement(select).executeQuery()
            ) {
                cb_cor.removeAllItems();
                cb_cor.addItem("-");
                while(rs_select.next()) {
                    cb_cor.addItem(rs_select.getString("DESCRICAO"));
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Loads LINHA descriptions; the choice is compared with F.DESCRICAO in the queries.
     */
    private void setar_linha(){
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            String select = 
                    "SELECT DESCRICAO FROM LINHA ORDER BY DESCRICAO";
            
            try (
                ResultSet rs_select = con.prepareStatement(select).executeQuery()
            ) {
                cb_linha.removeAllItems();
                cb_linha.addItem("-");
                while(rs_select.next()) {
                    cb_linha.addItem(rs_select.getString("DESCRICAO"));
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Loads SUBLINHA descriptions; the choice is compared with G.DESCRICAO in the queries.
     */
    private void setar_subLinha(){
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            String select = 
                    "SELECT DESCRICAO FROM SUBLINHA ORDER BY DESCRICAO";
            
            try (
                ResultSet rs_select = con.prepareStatement(select).executeQuery()
            ) {
                cb_sublinha.removeAllItems();
                cb_sublinha.addItem("-");
                while(rs_select.next()) {
                    cb_sublinha.addItem(rs_select.getString("DESCRICAO"));
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Loads INSUMOS descriptions; the choice is compared with D.DESCRICAO in the queries.
     */
    private void setar_insumos(){
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            String select = 
                    "SELECT DESCRICAO FROM INSUMOS ORDER BY DESCRICAO";
            
            try (
                ResultSet rs_select = con.prepareStatement(select).executeQuery()
            ) {
                cb_insumo.removeAllItems();
                cb_insumo.addItem("-");
                while(rs_select.next()) {
                    cb_insumo.addItem(rs_select.getString("DESCRICAO"));
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Loads INSUMOS_SUBGRUPO descriptions; the choice is compared with H.DESCRICAO in the queries.
     */
    private void setar_insumosSubGrupo(){
        try (
            Connection con = new Conexao_2().conectar()
        ) {
            String select = 
                    "SELECT DESCRICAO FROM INSUMOS_SUBGRUPO ORDER BY DESCRICAO";
            
            try (
                ResultSet rs_select = con.prepareStatement(select).executeQuery()
            ) {
                cb_subgrupo.removeAllItems();
                cb_subgrupo.addItem("-");
                while(rs_select.next()) {
                    cb_subgrupo.addItem(rs_select.getString("DESCRICAO"));
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_produtos.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
     /**
      * Builds the Produtos-tab query as finished SQL text, because Relatorios_producao.produtos
      * receives a string rather than a statement. Joins, columns, ordering and the bloqueado rule
      * match Preencher_tabela1; only the way the filter values enter the SQL differs.
      */
     public void relatorio_produtos() {
        // Declare variables
        String select = "";

        // Query (filter values have their single quotes doubled)
        select = 
                "SELECT DISTINCT\n" +
                "  B.ID AS ID_PRODUTO,\n" +
                "  B.REFERENCIA,\n" +
                "  B.UND, \n" +
                "  F.DESCRICAO AS LINHA,\n" +
                "  G.DESCRICAO AS SUBLINHA,\n" +
                "  B.BLOQUEADO AS BLOQUEADO\n" +
                "FROM PRODUTOS B\n" +
                "LEFT OUTER JOIN FICHA_TECNICA A\n" +
                "    ON A.ID_PRODUTO = B.ID \n" +
                "LEFT OUTER JOIN PRODUTOS_CORES C\n" +
                "    ON  C.ID = A.ID_COR\n" +
                "    AND C.ID_PRODUTO = A.ID_PRODUTO\n" +
                "LEFT OUTER JOIN INSUMOS D\n" +
                "    ON A.ID_INSUMO = D.ID\n" +
                "LEFT OUTER JOIN CONSUMO E\n" +
                "    ON  E.ID_PRODUTO = A.ID_PRODUTO\n" +
                "    AND E.ID_COR = A.ID_COR\n" +
                "    AND E. ID_INSUMO = A.ID_INSUMO    \n" +
                "LEFT OUTER JOIN LINHA F\n" +
                "    ON B.ID_LINHA = F.ID\n" +
                "LEFT OUTER JOIN SUBLINHA G\n" +
                "    ON B.ID_SUBLINHA = G.ID\n" +
                "LEFT OUTER JOIN INSUMOS_SUBGRUPO H\n" +
                "    ON D.ID_SUBGRUPO = H.ID\n" +
                "LEFT OUTER JOIN TABELA_CORES I\n" +
                "    ON A.ID_COR = I.ID \n" +
                "WHERE B.ID IS NOT NULL \n" +
                (cb_referencia.getSelectedIndex() == 0 ? "" : ("AND B.REFERENCIA = '" + cb_referencia.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_cor.getSelectedIndex() == 0 ? "" : ("AND I.DESCRICAO = '" + cb_cor.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_linha.getSelectedIndex() == 0 ? "" : ("AND F.DESCRICAO = '" + cb_linha.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_sublinha.getSelectedIndex() == 0 ? "" : ("AND G.DESCRICAO = '" + cb_sublinha.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_insumo.getSelectedIndex() == 0 ? "" : ("AND D.DESCRICAO = '" + cb_insumo.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_subgrupo.getSelectedIndex() == 0 ? "" : ("AND H.DESCRICAO = '" + cb_subgrupo.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_bloqueado.getSelectedIndex() == 0 ? "" : 
                    (cb_bloqueado.getSelectedItem().toString().equals("SIM") ? "AND B.BLOQUEADO = 'S'" : "AND B.BLOQUEADO = 'N'")) +
                "ORDER BY REFERENCIA";
        
        // Each chosen value is written in quotes with every single quote doubled, so a description
        // such as D'AGUA is sent as 'D''AGUA', the SQL form of a quote inside a literal. The text
        // reflects the combos at the moment of the click, not the rows currently shown in the
        // table.
        new Relatorios_producao().produtos(select);
    }
     
    /**
     * Builds the Detalhes query as SQL text in the same way, with values quoted and their single
     * quotes doubled. Unlike Preencher_tabela2, this version also adds the bloqueado clause when
     * that combo is set.
     */
    public void relatorio_produtos_cores() {
        // Declare variables
        String select = "";

        // Query (filter values have their single quotes doubled)
        select = 
                "SELECT  DISTINCT\n" +
                "  B.ID AS ID_PRODUTO,\n" +
                "  B.REFERENCIA,\n" +
                "  B.UND, \n" +
                "  F.DESCRICAO AS LINHA,\n" +
                "  G.DESCRICAO AS SUBLINHA,\n" +
                "  I.DESCRICAO AS COR,\n" +
                "  D.DESCRICAO AS INSUMO,\n" +
                "  H.DESCRICAO AS SUBGRUPO,\n" +
                "  B.BLOQUEADO AS BLOQUEADO,\n" +
                "  J.ATIVA \n" +
                "FROM FICHA_TECNICA A\n" +
                "LEFT OUTER JOIN PRODUTOS B\n" +
                "    ON A.ID_PRODUTO = B.ID   \n" +
                "LEFT OUTER JOIN PRODUTOS_CORES C\n" +
                "    ON  C.ID = A.ID_COR\n" +
                "    AND C.ID_PRODUTO = A.ID_PRODUTO\n" +
                "LEFT OUTER JOIN INSUMOS D\n" +
                "    ON A.ID_INSUMO = D.ID\n" +
                "LEFT OUTER JOIN CONSUMO E\n" +
                "    ON  E.ID_PRODUTO = A.ID_PRODUTO\n" +
                "    AND E.ID_COR = A.ID_COR\n" +
                "    AND E. ID_INSUMO = A.ID_INSUMO    \n" +
                "LEFT OUTER JOIN LINHA F\n" +
                "    ON B.ID_LINHA = F.ID\n" +
                "LEFT OUTER JOIN SUBLINHA G\n" +
                "    ON B.ID_SUBLINHA = G.ID\n" +
                "LEFT OUTER JOIN INSUMOS_SUBGRUPO H\n" +
                "    ON D.ID_SUBGRUPO = H.ID\n" +
                "LEFT OUTER JOIN TABELA_CORES I\n" +
                "    ON A.ID_COR = I.ID \n" +
                "LEFT OUTER JOIN PRODUTOS_CORES J\n" +
                "    ON  J.ID_PRODUTO = B.ID\n" +
                "    AND J.ID = A.ID_COR \n" +
                "WHERE A.ID IS NOT NULL  \n" +
                (cb_referencia.getSelectedIndex() == 0 ? "" : ("AND B.REFERENCIA = '" + cb_referencia.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_cor.getSelectedIndex() == 0 ? "" : ("AND I.DESCRICAO = '" + cb_cor.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_linha.getSelectedIndex() == 0 ? "" : ("AND F.DESCRICAO = '" + cb_linha.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_sublinha.getSelectedIndex() == 0 ? "" : ("AND G.DESCRICAO = '" + cb_sublinha.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_insumo.getSelectedIndex() == 0 ? "" : ("AND D.DESCRICAO = '" + cb_insumo.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_subgrupo.getSelectedIndex() == 0 ? "" : ("AND H.DESCRICAO = '" + cb_subgrupo.getSelectedItem().toString().replace("'", "''") + "'")) +
                (cb_bloqueado.getSelectedIndex() == 0 ? "" : 
                    (cb_bloqueado.getSelectedItem().toString().equals("SIM") ? "AND B.BLOQUEADO = 'S'" : "AND B.BLOQUEADO = 'N'")) +
                "ORDER BY B.REFERENCIA, I.DESCRICAO, D.DESCRICAO";
        
        // The finished SQL goes to Relatorios_producao.produtos_cores, which receives only this
        // string.
        new Relatorios_producao().produtos_cores(select);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton b_pesquisar;
    private javax.swing.JButton b_pesquisar1;
    private javax.swing.JButton b_pesquisar2;
    /**
     * The filter combos are public static. Each new dialog's initComponents assigns fresh combos
     * to them, so every instance, including an older one, reads the widgets of the most recently
     * built dialog.
     */
    public static javax.swing.JComboBox<String> cb_bloqueado;
    public static javax.swing.JComboBox<String> cb_cor;
    public static javax.swing.JComboBox<String> cb_insumo;
    public static javax.swing.JComboBox<String> cb_linha;
    public static javax.swing.JComboBox<String> cb_referencia;
    public static javax.swing.JComboBox<String> cb_subgrupo;
    public static javax.swing.JComboBox<String> cb_sublinha;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel p_principal;
    /**
     * t_dados feeds the Produtos tab and the double-click pick; t_dadosDetalhes feeds the Detalhes
     * tab.
     */
    private javax.swing.JTable t_dados;
    private javax.swing.JTable t_dadosDetalhes;
    // End of variables declaration//GEN-END:variables
}
