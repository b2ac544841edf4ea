/*
 * Lists issued electronic invoices from the database in a filterable, colour-coded table and acts
 * on the rows the user ticks or selects. The number, client and emission-date fields feed
 * preencherJtable_NFe, which rebuilds the table rows from a joined query. Print and e-mail actions
 * read the checked rows by column index, so the column order in the table model is a contract
 * shared by the query mapping, the renderer, the key and mouse handlers and both background
 * threads. Those threads derive a yyyyMM folder from the emission date to find the XML or
 * correction-letter PDF. F10 and double-click hand row values to other screens through their
 * static fields.
 */
package Fentalia;

import Conexao.Conexao_2;

import Relatorios.Relatorios_nfe;

import Telas.BarraProgresso;

import Jalvivel.NFe_emissao;
import Jalvivel.NFe_parte2;

import Synovia.View_Principal;

import Util.EnviaEmail;
import Util.tratamento_datas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Modal dialog holding the invoice query tab; the constructor sets both date filters before the
 * first load, so the table opens already filtered.
 */
public final class Consulta_nota_fiscal extends javax.swing.JDialog {

    /**
     * Formats the total in column 8 with grouping and two decimals, using the default locale's
     * symbols, so 1234.5 shows as 1,234.50 or 1.234,50.
     */
    DecimalFormat df = new DecimalFormat("#,##0.00");
    DecimalFormat df2 = new DecimalFormat("0.00");
    DecimalFormat df2_ = new DecimalFormat("00");
    DecimalFormat df4 = new DecimalFormat("0.0000");
    DecimalFormat df6 = new DecimalFormat("000000");
    /**
     * Read once when the dialog is built; the F10 handler declares a local cnpj that hides this
     * field.
     */
    String cnpj = View_Principal.CNPJ_C02;
    String tipo = "";
    BigDecimal fator_multiplicador = BigDecimal.ONE;
    public static String cod, descricao;
    private TableRowSorter trsFiltro;

    public Consulta_nota_fiscal(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Both dates start as today in dd/MM/yyyy, the same shape VerificarData and isValid
        // accept, so the first load lists only today's notes.
        tf_nfeDataIni.setText(DateTimeFormatter.ofPattern("dd/MM/uuuu").format(LocalDateTime.now()));
        tf_nfeDataFim.setText(DateTimeFormatter.ofPattern("dd/MM/uuuu").format(LocalDateTime.now()));
        // Runs after initComponents because it needs the table model and the filter fields to
        // exist.
        preencherJtable_NFe();
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        t_notasFiscais = new javax.swing.JTable();
        b_imprimir = new javax.swing.JButton();
        b_enviarEmail = new javax.swing.JButton();
        tf_nfeNumero = new javax.swing.JTextField();
        b_notasEmitidas = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        tf_nfeCli = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        tf_nfeDataIni = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        tf_nfeDataFim = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PEDIDOS/FATURAMENTO");

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setToolTipText("PEDIDOS/FATURAMENTO");

        jTabbedPane1.setBackground(new java.awt.Color(0, 0, 0));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));

        // Clicking a header sorts the rows; every handler here reads through JTable.getValueAt and
        // getSelectedRow, which both use view indexes, so sorting keeps them consistent.
        t_notasFiscais.setAutoCreateRowSorter(true);
        // The fourteen column titles fix the indexes used everywhere else: 0 checkbox, 1 id, 2
        // number, 4 emission, 5 CNPJ/CPF, 6 client, 7 key, 9 status, 10 status text, 12
        // correction-letter mark, 13 client id.
        t_notasFiscais.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "id", "NFe", "Série", "Emissão", "CNPJ/CPF", "Cliente", "Chave", "Valor", "Status", "Status Desc.", "Num_uf", "CCe", "id_cli"
            }
        ) {
            // Column 0 is typed Boolean so the table draws a checkbox; the print and send loops
            // cast that cell to boolean.
            Class[] types = new Class [] {
                java.lang.Boolean.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
            // Only the checkbox is editable; all other cells are read-only copies of query
            // results.
            boolean[] canEdit = new boolean [] {
                true, false, false, false, false, false, false, false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        t_notasFiscais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_notasFiscaisMouseClicked(evt);
            }
        });
        t_notasFiscais.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                t_notasFiscaisKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(t_notasFiscais);
        // Zero min, preferred and max widths hide columns 1, 11 and 13 on screen while keeping
        // their values in the model for getValueAt.
        if (t_notasFiscais.getColumnModel().getColumnCount() > 0) {
            t_notasFiscais.getColumnModel().getColumn(0).setPreferredWidth(25);
            t_notasFiscais.getColumnModel().getColumn(1).setMinWidth(0);
            t_notasFiscais.getColumnModel().getColumn(1).setPreferredWidth(0);
            t_notasFiscais.getColumnModel().getColumn(1).setMaxWidth(0);
            t_notasFiscais.getColumnModel().getColumn(2).setPreferredWidth(40);
            t_notasFiscais.getColumnModel().getColumn(3).setPreferredWidth(40);
            t_notasFiscais.getColumnModel().getColumn(4).setPreferredWidth(70);
            t_notasFiscais.getColumnModel().getColumn(5).setPreferredWidth(90);
            t_notasFiscais.getColumnModel().getColumn(6).setPreferredWidth(250);
            t_notasFiscais.getColumnModel().getColumn(7).setPreferredWidth(300);
            t_notasFiscais.getColumnModel().getColumn(8).setPreferredWidth(60);
            t_notasFiscais.getColumnModel().getColumn(9).setPreferredWidth(50);
            t_notasFiscais.getColumnModel().getColumn(10).setPreferredWidth(150);
            t_notasFiscais.getColumnModel().getColumn(11).setMinWidth(0);
            t_notasFiscais.getColumnModel().getColumn(11).setPreferredWidth(0);
            t_notasFiscais.getColumnModel().getColumn(11).setMaxWidth(0);
            t_notasFiscais.getColumnModel().getColumn(13).setMinWidth(0);
            t_notasFiscais.getColumnModel().getColumn(13).setPreferredWidth(0);
            t_notasFiscais.getColumnModel().getColumn(13).setMaxWidth(0);
        }

        b_imprimir.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        b_imprimir.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\X48\\xml2.png")); // NOI18N
        b_imprimir.setText("Imprimir");
        b_imprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_imprimirActionPerformed(evt);
            }
        });

        b_enviarEmail.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        b_enviarEmail.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\X48\\Email.png")); // NOI18N
        b_enviarEmail.setText("Enviar Email");
        b_enviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_enviarEmailActionPerformed(evt);
            }
        });

        // On leaving the number field its text is reduced to digits, the same stripping the query
        // applies.
        tf_nfeNumero.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_nfeNumeroFocusLost(evt);
            }
        });
        tf_nfeNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tf_nfeNumeroKeyReleased(evt);
            }
        });

        b_notasEmitidas.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png"));
        b_notasEmitidas.setContentAreaFilled(false);
        b_notasEmitidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_notasEmitidasActionPerformed(evt);
            }
        });

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("NF-e:");

        jLabel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Cliente:");

        tf_nfeCli.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_nfeCliFocusLost(evt);
            }
        });
        tf_nfeCli.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tf_nfeCliKeyReleased(evt);
            }
        });

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("Emissão:");

        // Leaving either date field runs VerificarData, which completes or clears the text before
        // the next search.
        tf_nfeDataIni.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_nfeDataIniFocusLost(evt);
            }
        });

        jLabel4.setBackground(new java.awt.Color(255, 255, 255));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("a");
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        tf_nfeDataFim.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_nfeDataFimFocusLost(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(588, 805, Short.MAX_VALUE)
                        .addComponent(b_enviarEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(b_imprimir, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_nfeNumero, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(32, 32, 32)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_nfeCli, javax.swing.GroupLayout.PREFERRED_SIZE, 286, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_nfeDataIni, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_nfeDataFim, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(b_notasEmitidas, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(tf_nfeDataIni, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(tf_nfeDataFim, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_nfeNumero, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_notasEmitidas, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(tf_nfeCli, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(b_imprimir, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(b_enviarEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Notas Fiscais Emitidas", jPanel3);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 487, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Fixed window size, then centred on the screen because null is passed.
        setSize(new java.awt.Dimension(1236, 548));
        setLocationRelativeTo(null);
    }

    /**
     * Each checked row gets its DANFE from the access key in column 7. When column 12 of a checked
     * row shows a correction letter, Thread_envio_xml_cce prints the letters and sends them.
     */
    private void b_imprimirActionPerformed(java.awt.event.ActionEvent evt) {
        // Set once any printed row carries the correction-letter mark, so the letter thread starts
        // at most once per click, after all DANFEs.
        boolean cce = false;
        for (int i = 0; i < t_notasFiscais.getRowCount(); i++) {
            // Walks every row in view order; unchecked rows are skipped, and the cast relies on
            // column 0 always holding a Boolean from preencherJtable_NFe.
            if ((boolean) t_notasFiscais.getValueAt(i, 0)) {
                System.out.println(t_notasFiscais.getValueAt(i, 7).toString());
                new Relatorios_nfe().danfe_xml(t_notasFiscais.getValueAt(i, 7).toString(), false);
                // Column 12 holds the text "CCe emitida" only when the query found a row in
                // NFE_CCE for this id, otherwise an empty string, so toString never meets null.
                if (t_notasFiscais.getValueAt(i, 12).toString().equals("CCe emitida")) {
                    cce = true;
                }
            }
        }
        if (cce) {
            // The thread regenerates and mails the letters for checked rows and then reloads the
            // table.
            new Thread_envio_xml_cce().start();
        }
    }

    private void t_notasFiscaisMouseClicked(java.awt.event.MouseEvent evt) {
        // Reacts only to double clicks on a non-empty table; a single click just selects.
        if (evt.getClickCount() > 1) {
            if (t_notasFiscais.getRowCount() > 0) {
                // Only rows whose status text in column 10 reads EM EDIÇÃO open for editing; other
                // rows ignore the double click.
                if (t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 10).toString().equals("EM EDIÇÃO")) {
                    // The id travels through static fields of NFe_emissao, so they must be set
                    // before the new window is created.
                    NFe_emissao.idNota = Integer.parseInt(t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 1).toString());
                    NFe_emissao.modoEmissao = "EDICAO";
                    dispose();
                    // This dialog is disposed first, so editing continues in the emission window
                    // alone.
                    new NFe_emissao().setVisible(true);
                }
            }
        }
    }

    private void b_enviarEmailActionPerformed(java.awt.event.ActionEvent evt) {
        // Sending runs off the event thread; the thread itself reads the checked rows when it
        // starts.
        new Thread_envio_xml_nfe().start();
    }

    private void tf_nfeNumeroKeyReleased(java.awt.event.KeyEvent evt) {
    }

    private void b_notasEmitidasActionPerformed(java.awt.event.ActionEvent evt) {
        preencherJtable_NFe();
    }

    private void tf_nfeNumeroFocusLost(java.awt.event.FocusEvent evt) {
        // Keeps only digits, so "12-3" becomes "123".
        tf_nfeNumero.setText(tf_nfeNumero.getText().replaceAll("[^0-9]", ""));
    }

    private void t_notasFiscaisKeyPressed(java.awt.event.KeyEvent evt) {

        // A connection is opened for every key press and closed by try-with-resources; only F10
        // with a selected row uses it.
        try (Connection con = new Conexao_2().conectar()) {
            // F10 on a selected row opens the part-two screen for that note unless one already
            // exists.
            if (evt.getKeyCode() == KeyEvent.VK_F10 && t_notasFiscais.getSelectedRow() >= 0) {
                String nfe = t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 2).toString();
                String id = t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 1).toString();
                String cliente = t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 6).toString();
                String emissao = t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 4).toString();
                String cnpj = t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 5).toString();
                String idCli = t_notasFiscais.getValueAt(t_notasFiscais.getSelectedRow(), 13).toString();
                // A part two is a note with series 999 and model 99 sharing the number, emission
                // date and CNPJ||CPF of the selected row; the main list hides series 999, so these
                // never appear in the table.
                String select = "SELECT * \n"
                        + "FROM NFE_IDENTIF_I A\n"
                        + "LEFT OUTER JOIN NFE_DEST_I B\n"
                        + "ON A.ID = B.ID\n"
                        + "WHERE NNF_B08 = ?\n"
                        + "AND SERIE_B07 = 999\n"
                        + "AND MOD_B06 = 99\n"
                        + "AND A.DHEMI_B09 = ? \n"
                        + "AND (CNPJ_E02||CPF_E03 = ?)";
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, nfe);
                ps_select.setString(2, emissao);
                ps_select.setString(3, cnpj);
                ResultSet rs_select = ps_select.executeQuery();
                // Any matching row means the part two was already generated, and only a message is
                // shown.
                if (rs_select.next()) {
                    JOptionPane.showMessageDialog(null, "Parte 2 já gerada anteriormente!");
                } else {
                    // Row values are handed over through static fields, which must be filled
                    // before the modal NFe_parte2 is constructed.
                    NFe_parte2.numero = nfe;
                    NFe_parte2.id_cli = idCli;
                    NFe_parte2.cliente = cliente;
                    NFe_parte2.emissao = emissao;
                    NFe_parte2.id = Integer.parseInt(id);
                    // Modal, so this call blocks until the part-two window closes; the resets
                    // below run only afterwards.
                    new NFe_parte2(null, true).setVisible(true);
                    // Clearing the statics keeps a later opening from inheriting this row's
                    // values.
                    NFe_parte2.numero = "";
                    NFe_parte2.id_cli = "";
                    NFe_parte2.cliente = "";
                    NFe_parte2.emissao = "";
                    NFe_parte2.id = 0;
                }
                // Closes the statement behind the result set; the connection itself closes at the
                // end of the try block.
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_nota_fiscal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void tf_nfeCliFocusLost(java.awt.event.FocusEvent evt) {
        // Upper-cases the client name so the text shown matches what the query compares with LIKE.
        tf_nfeCli.setText(tf_nfeCli.getText().toUpperCase());
    }

    private void tf_nfeCliKeyReleased(java.awt.event.KeyEvent evt) {
    }

    private void tf_nfeDataIniFocusLost(java.awt.event.FocusEvent evt) {
        // Validates or completes the start date; an invalid one is cleared, which drops that bound
        // from the next query.
        VerificarData(tf_nfeDataIni);
    }

    private void tf_nfeDataFimFocusLost(java.awt.event.FocusEvent evt) {
        VerificarData(tf_nfeDataFim);
    }

    public static void main(String args[]) {
        // These defaults are set before any component is built, so option panes and panels created
        // later pick up the black background and white text.
        UIManager.getDefaults().put("OptionPane.background", new java.awt.Color(0, 0, 0));
        UIManager.put("Panel.background", new java.awt.Color(0, 0, 0));
        UIManager.put("OptionPane.messageForeground", Color.white);
        try {
            // Uses the look and feel named Windows when it is installed; otherwise the default
            // remains and no error is raised.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Consulta_nota_fiscal.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The dialog is built on the event thread; closing it by the window button ends the whole
        // program.
        java.awt.EventQueue.invokeLater(() -> {
            Consulta_nota_fiscal dialog = new Consulta_nota_fiscal(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

    /**
     * Document that upper-cases every inserted string; a null insert is ignored instead of passed
     * to the parent.
     */
    public class UpperCaseDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            super.insertString(offs, str.toUpperCase(), a);
        }
    }

    /**
     * Rebuilds the table from the database using the four filter fields; called at start-up, by
     * the search button and after the letter thread finishes.
     */
    private void preencherJtable_NFe() {
        DefaultTableModel modelo = (DefaultTableModel) t_notasFiscais.getModel();
        // Clears earlier rows so each call shows only the current result.
        modelo.setNumRows(0);

        // Installs a fresh renderer for all Object columns on each call, replacing the previous
        // one.
        t_notasFiscais.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                // Colour depends on the status in column 9 of the same view row, so the whole row
                // shares one colour; the query maps a null status to "", so equals here never
                // meets null.
                Object Status = table.getValueAt(row, 9);
                System.out.println(Status);
                // Status "100" paints the row green; when selected, the colours swap to black
                // background with green text.
                if (Status.equals("100")) {
                    if (isSelected) {
                        setBackground(new Color(0, 0, 0));
                        setForeground(new Color(153, 255, 153));
                    } else {
                        setBackground(new Color(153, 255, 153));
                        setForeground(new Color(0, 0, 0));
                    }
                } else if (Status.equals("110111") || Status.equals("301") || Status.equals("302") || Status.equals("303")) {
                    if (isSelected) {
                        setBackground(new Color(0, 0, 0));
                        setForeground(new Color(255, 136, 136));
                    } else {
                        setBackground(new Color(255, 136, 136));
                        setForeground(new Color(0, 0, 0));
                    }
                } else {
                    // Any other status, including an empty one, paints the row yellow.
                    if (isSelected) {
                        setBackground(new Color(0, 0, 0));
                        setForeground(new Color(255, 255, 102));
                    } else {
                        setBackground(new Color(255, 255, 102));
                        setForeground(new Color(0, 0, 0));
                    }
                }

                return this;
            }
        });

        // Connection scoped to this load and closed when the block ends, including on
        // SQLException.
        try (Connection con = new Conexao_2().conectar()) {
            modelo.setNumRows(0);

            // Aspas simples duplicadas para que o texto digitado permaneça dentro do literal SQL
            String select;
            // The derived table of distinct NFE_CCE ids keeps one row per note however many
            // letters it has; series 999 notes are left out. Each filter is added only when its
            // field is not blank. The number field keeps only digits inside IN, so "12,13" becomes
            // IN (1213). Client text is upper-cased and matched anywhere in the name. Dates are
            // compared as the typed dd/MM/yyyy text.
            select = "SELECT \n"
                    + "  A.ID, B.ID_CLI, NNF_B08, A.SERIE_B07, A.DHEMI_B09, (CNPJ_E02 || CPF_E03) AS CNPJ, \n"
                    + "  B.XNOME_E04, C.VNF_W16, A.SITUACAO, A.SITUACAO_DESC, A.CHNFE, A.CUF_B02, \n"
                    + "  D.ID AS CORRECAO \n"
                    + "FROM NFE_IDENTIF_I A\n"
                    + "  LEFT OUTER JOIN NFE_DEST_I B\n"
                    + "    ON A.ID = B.ID\n"
                    + "  LEFT OUTER JOIN NFE_TOTAIS_I C\n"
                    + "    ON A.ID = C.ID \n"
                    + "  LEFT OUTER JOIN (SELECT DISTINCT ID FROM NFE_CCE) D\n"
                    + "    ON A.ID = D.ID \n"
                    + "  WHERE A.SERIE_B07 <> '999'\n"
                    + (tf_nfeNumero.getText().trim().isEmpty() ? ""
                    : "AND NNF_B08 IN (" + tf_nfeNumero.getText().replaceAll("[^0-9]", "") + ") \n")
                    + (tf_nfeCli.getText().trim().isEmpty() ? ""
                    : "AND B.XNOME_E04 LIKE '%" + tf_nfeCli.getText().toUpperCase().replace("'", "''") + "%' \n")
                    + (tf_nfeDataIni.getText().trim().isEmpty() ? ""
                    : "AND A.DHEMI_B09 >= '" + tf_nfeDataIni.getText().toUpperCase().replace("'", "''") + "' \n")
                    + (tf_nfeDataFim.getText().trim().isEmpty() ? ""
                    : "AND A.DHEMI_B09 <= '" + tf_nfeDataFim.getText().toUpperCase().replace("'", "''") + "' \n")
                    + "  ORDER BY NNF_B08 DESC";

            // Plain Statement, because the filters are already part of the SQL text; its statement
            // is closed through the result set below.
            ResultSet select_rs = con.createStatement().executeQuery(select);

            while (select_rs.next()) {
                // Null key, status, status text and client id become "", since later code calls
                // toString or equals on those cells; a null total reads as 0 from getDouble and
                // shows as zero; any stored correction-letter id becomes the "CCe emitida" mark.
                modelo.addRow(new Object[]{
                    false,
                    select_rs.getString("ID"),
                    select_rs.getString("NNF_B08"),
                    select_rs.getString("SERIE_B07"),
                    new tratamento_datas().dataAmericanoBrasileiro(select_rs.getDate("DHEMI_B09")),
                    select_rs.getString("CNPJ"),
                    select_rs.getString("XNOME_E04"),
                    (select_rs.getString("CHNFE") == null ? "" : select_rs.getString("CHNFE")),
                    df.format(select_rs.getDouble("VNF_W16")),
                    (select_rs.getString("SITUACAO") == null ? "" : select_rs.getString("SITUACAO")),
                    (select_rs.getString("SITUACAO_DESC") == null ? "" : select_rs.getString("SITUACAO_DESC")),
                    select_rs.getString("CUF_B02"),
                    (select_rs.getString("CORRECAO") == null ? "" : "CCe emitida"),
                    (select_rs.getString("ID_CLI") == null ? "" : select_rs.getString("ID_CLI"))
                });
            }
            // The statement was never held in a variable, so it is reached through the result set
            // to close it.
            select_rs.getStatement().close();
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_nota_fiscal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Sends the XML of each checked note to the e-mail of the client whose CNPJ||CPF equals column
     * 5. An exception is logged and shown, and the pass stops there.
     */
    class Thread_envio_xml_nfe extends Thread {

        /**
         * Runs on its own thread so the progress window can show while mails are sent.
         */
        @Override
        public void run() {

            // The loop body runs once: both the normal end and the catch end with break.
            while (true) {
                BarraProgresso abrir = new BarraProgresso();
                abrir.setResizable(true);
                abrir.setVisible(true);
                try (Connection con = new Conexao_2().conectar()) {
                    // Waits a second after showing the progress window before reading the table.
                    Thread.sleep(1000);
                    int qtd_linha = t_notasFiscais.getRowCount();

                    int qtd_linha_selecionadas = 0;
                    // Counts only mails actually sent, so the label can end below the total when
                    // files or clients are missing.
                    int a = 1;
                    //Conta as linhas marcadas para exibir o progresso do envio
                    for (int i = 0; i < qtd_linha; i++) {
                        if ((boolean) t_notasFiscais.getValueAt(i, 0)) {
                            qtd_linha_selecionadas++;
                        }
                    }
                    // Rows are read live from the table, so edits to the checkboxes during the
                    // pause change which rows are sent.
                    for (int i = 0; i < qtd_linha; i++) {
                        if ((boolean) t_notasFiscais.getValueAt(i, 0)) {
                            String cnpjClie = t_notasFiscais.getValueAt(i, 5).toString();
                            // The client is matched on the concatenation CNPJ||CPF, the same form
                            // the list query builds for column 5; rows with no match are skipped
                            // silently.
                            String selectCliente = "SELECT * FROM CLIENTES WHERE CNPJ||CPF = ?";
                            PreparedStatement ps_selectCliente = con.prepareStatement(selectCliente);
                            ps_selectCliente.setString(1, cnpjClie);
                            ResultSet rs_selectCliente = ps_selectCliente.executeQuery();
                            if (rs_selectCliente.next()) {
                                String periodo = t_notasFiscais.getValueAt(i, 4).toString();
                                // Turns dd/MM/yyyy into yyyyMM by taking characters 6 to 9 and
                                // then 3 to 4; "01/02/3456" gives "345602", the month folder
                                // holding the XML.
                                periodo = periodo.substring(6, 10) + "" + periodo.substring(3, 5);

                                // The XML is expected as <key>.xml inside that month folder, under
                                // a root built from the company CNPJ.
                                File diretorio = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\xmlSaida\\" + periodo + "\\"
                                        + t_notasFiscais.getValueAt(i, 7).toString() + ".xml");
                                // A missing file shows a message and the loop moves on; only found
                                // files advance the label and are mailed.
                                if (diretorio.exists()) {
                                    // Label reads "a of n", where n counts all checked rows,
                                    // including those later skipped.
                                    BarraProgresso.lb_Qtd.setText("Enviando email: " + a++ + " de " + qtd_linha_selecionadas);
                        if (  new EnviaEmail().enviar_email_xmlNFe(rs_selectCliente.getString("EMAIL"), " XML da NF-e " + t_notasFiscais.getValueAt(i, 2).toString(),  
                                "Segue em anexo o arquivo XML da NF-e " + t_notasFiscais.getValueAt(i, 2).toString(), diretorio.getAbsolutePath())) {
                        }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Arquivo XML não encontrado");
                                }
                            }
                        }
                    }
                    // Clears the thread's interrupt flag before closing the progress window.
                    Thread.interrupted();
                    abrir.setResizable(true);
                    abrir.setVisible(false);
                    JOptionPane.showMessageDialog(null, "Processo de envio finalizado!");
                    break;
                } catch (InterruptedException | SQLException ex) {
                    Logger.getLogger(Consulta_nota_fiscal.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                    abrir.setVisible(false);
                    break;
                }
            }
        }
    }

    /**
     * Like the XML sending, but first generates the correction-letter PDF for each checked row
     * that has a matching client and shows a correction letter in column 12, and then sends <chave>_CCE.PDF from
     * the month folder.
     */
    class Thread_envio_xml_cce extends Thread {

        /**
         * Counterpart of the XML sender for correction letters; it also refreshes the table at the
         * end.
         */
        @Override
        public void run() {

            while (true) {
                BarraProgresso abrir = new BarraProgresso();
                abrir.setResizable(true);
                abrir.setVisible(true);
                try (Connection con = new Conexao_2().conectar()) {
                    // Same one-second pause as the XML sender before the checked rows are read.
                    Thread.sleep(1000);
                    int qtd_linha = t_notasFiscais.getRowCount();

                    int qtd_linha_selecionadas = 0;
                    int a = 1;
                    //Conta as linhas marcadas para exibir o progresso do envio
                    for (int i = 0; i < qtd_linha; i++) {
                        if ((boolean) t_notasFiscais.getValueAt(i, 0)) {
                            qtd_linha_selecionadas++;
                        }
                    }
                    for (int i = 0; i < qtd_linha; i++) {
                        if ((boolean) t_notasFiscais.getValueAt(i, 0)) {
                            String cnpjClie = t_notasFiscais.getValueAt(i, 5).toString();
                            String selectCliente = "SELECT * FROM CLIENTES WHERE CNPJ||CPF = ?";
                            PreparedStatement ps_selectCliente = con.prepareStatement(selectCliente);
                            ps_selectCliente.setString(1, cnpjClie);
                            ResultSet rs_selectCliente = ps_selectCliente.executeQuery();
                            // Both a client match and the correction-letter mark are required; the
                            // progress total still counts every checked row, so "1 of 3" can
                            // appear when only one row has a letter.
                            if (rs_selectCliente.next() && t_notasFiscais.getValueAt(i, 12).toString().equals("CCe emitida")) {
                                String periodo = t_notasFiscais.getValueAt(i, 4).toString();
                                periodo = periodo.substring(6, 10) + "" + periodo.substring(3, 5);

                                // Generates the letter PDF first, from id, emission date and key,
                                // so the file checked below exists when generation succeeds.
                                new Relatorios_nfe().Carta_correcao(t_notasFiscais.getValueAt(i, 1).toString(),
                                        t_notasFiscais.getValueAt(i, 4).toString(),
                                        t_notasFiscais.getValueAt(i, 7).toString(), true);

                                // The PDF sits in the same yyyyMM folder as the XML, named
                                // <key>_CCE.PDF.
                                File diretorio = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\xmlSaida\\" + periodo + "\\"
                                        + t_notasFiscais.getValueAt(i, 7).toString() + "_CCE.PDF");
                                if (diretorio.exists()) {
                                    // The counter rises only for rows whose PDF was found.
                                    BarraProgresso.lb_Qtd.setText("Enviando email: " + a++ + " de " + qtd_linha_selecionadas);
                        if (  new EnviaEmail().enviar_email_xmlNFe(rs_selectCliente.getString("EMAIL"), "CC-e da NF-e " + t_notasFiscais.getValueAt(i, 2).toString(),  
                                "Segue em anexo o arquivo PDF da CC-e " + t_notasFiscais.getValueAt(i, 2).toString(), diretorio.getAbsolutePath())) {
                        }
                                } else {
                                    JOptionPane.showMessageDialog(null, "Arquivo PDF não encontrado");
                                }
                            }
                        }
                    }
                    // Clears the interrupt flag, as in the XML sender, before the window closes.
                    Thread.interrupted();
                    abrir.setResizable(true);
                    abrir.setVisible(false);
                    JOptionPane.showMessageDialog(null, "Processo de envio finalizado!");
                    // The table is rebuilt on the event thread, since preencherJtable_NFe changes
                    // the Swing model and renderer.
                    java.awt.EventQueue.invokeLater(() -> preencherJtable_NFe());
                    break;
                } catch (InterruptedException | SQLException ex) {
                    Logger.getLogger(Consulta_nota_fiscal.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                    abrir.setVisible(false);
                    break;
                }
            }
        }
    }

    /**
     * Shows a DANFE built from the XML of the given key in a full-screen modal viewer and, when
     * salvarPdf is true, exports it as a PDF afterwards.
     */
    public void danfe_xml(String chave, boolean salvarPdf) {
        try {
            JDialog viewer = new JDialog(new JFrame(), "Visualização do Danfe", true);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            viewer.setBounds(0, 0, screenSize.width, screenSize.height);
            // The month folder is "20" plus key characters 2 to 5, so a key starting xxYYMM reads
            // from folder 20YYMM, the same yyyyMM naming the send threads derive from the emission
            // date.
            File CaminhoXml = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\xmlSaida\\20" + (chave.substring(2, 4) + "" + chave.substring(4, 6)) + "\\" + chave + ".xml");
            System.out.println(CaminhoXml);
            try {
                File fXmlFile = new File(CaminhoXml.toString());
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Any document with a DOCTYPE declaration is rejected, so such a file fails here
                // with a SAXException.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(fXmlFile);

                // Normalizes text nodes before the root name is compared.
                doc.getDocumentElement().normalize();
                System.out.println("Root element :"
                        + doc.getDocumentElement().getNodeName());

                // A retDownloadNFe file wraps the invoice deeper than an nfeProc file; the two
                // branches differ only in the XPath to the det item nodes.
                if (doc.getDocumentElement().getNodeName().equals("retDownloadNFe")) {

                    //Relatorio DANFE PARA retDownloadNFe
                    String relatorio = "C:\\InjePrime\\Relatorios\\DANFE\\XML\\danfeV.jasper";
                    // Each det node becomes one report row from the XML file.
                    JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml, "/retDownloadNFe/retNFe/procNFe/nfeProc/NFe/infNFe/det");
                    JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);
                    JasperViewer jrViewer = new JasperViewer(jp, true);
                    viewer.getContentPane().add(jrViewer.getContentPane());
                    // Blocks until the user closes the viewer, since it is modal; the owner frame
                    // and the JasperViewer are disposed only afterwards.
                    viewer.setVisible(true);
                    // The owner is the throwaway JFrame created above, disposed together with the
                    // dialog.
                    viewer.getOwner().dispose();
                    jrViewer.dispose();

                    if (salvarPdf == true) {
                        // The path is upper-cased and every XML in it, folder names included,
                        // becomes PDF, so KEY.XML is written as KEY.PDF.
                        String DiretorioDanfe = CaminhoXml.toString().toUpperCase().replace("XML", "PDF");
                        JasperExportManager.exportReportToPdfFile(jp, DiretorioDanfe);
                    }
                } else {
                    //Relatorio DANFE PARA nfeProc
                    String relatorio = "C:\\InjePrime\\Relatorios\\DANFE\\XML\\danfeV.jasper";
                    // Plain nfeProc layout: det nodes sit directly under the invoice root.
                    JRXmlDataSource xml = new JRXmlDataSource(CaminhoXml, "/nfeProc/NFe/infNFe/det");
                    JasperPrint jp = JasperFillManager.fillReport(relatorio, new HashMap(), xml);
                    JasperViewer jrViewer = new JasperViewer(jp, true);
                    viewer.getContentPane().add(jrViewer.getContentPane());
                    viewer.setVisible(true);
                    viewer.getOwner().dispose();
                    jrViewer.dispose();

                    if (salvarPdf == true) {
                        String DiretorioDanfe = CaminhoXml.toString().toUpperCase().replace("XML", "PDF");
                        JasperExportManager.exportReportToPdfFile(jp, DiretorioDanfe);
                    }
                }
            } catch (ParserConfigurationException | SAXException | IOException ex) {
                Logger.getLogger(Consulta_nota_fiscal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (JRException e) {
            // Any JRException from filling or exporting shows this message about an open PDF, then
            // is logged.
            JOptionPane.showMessageDialog(null, "O Arquivo PDF está aberto!");
            Logger.getLogger(Consulta_nota_fiscal.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    private javax.swing.JButton b_enviarEmail;
    private javax.swing.JButton b_imprimir;
    private javax.swing.JButton b_notasEmitidas;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Results table; its model columns are fixed in initComponents and read by index throughout.
     */
    private javax.swing.JTable t_notasFiscais;
    private javax.swing.JTextField tf_nfeCli;
    private javax.swing.JTextField tf_nfeDataFim;
    private javax.swing.JTextField tf_nfeDataIni;
    private javax.swing.JTextField tf_nfeNumero;
    // End of variables declaration

    private void VerificarData(JTextField campoData) throws HeadlessException {
        // Ten characters are treated as an already formatted date and checked; a failure clears
        // the field.
        if (campoData.getText().length() == 10) {
            if (!isValid(campoData.getText())) {
                campoData.setText("");
                JOptionPane.showMessageDialog(null, "Data inválida");
            }
        } else if (!campoData.getText().isEmpty() && campoData.getText().length() != 8) {
            JOptionPane.showMessageDialog(null, "Data inválida");
            campoData.setText("");
        } else if (!campoData.getText().isEmpty()) {
            String data = campoData.getText();
            campoData.setText(data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4, 8));
            if (!isValid(campoData.getText())) {
                campoData.setText("");
                JOptionPane.showMessageDialog(null, "Data inválida");
            }
        }
    }

    /**
     * The dd/MM/yyyy shape and the calendar date are checked, and the text is not rewritten.
     * Strict resolving rejects a day the month lacks, so 31/02/yyyy fails, as do a day of 32 or
     * a month of 13.
     */
    public boolean isValid(final String date) {
        try {
            // The pattern uses uuuu because strict resolving with yyyy also needs an era; with
            // uuuu the year alone resolves.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
            LocalDate.parse(date, formatter);
        } catch (DateTimeParseException e) {
            return false;
        }
        return true;
    }

}
