/*
 * Searches BAIXA_INTEGRADA records in a Swing dialog and fills the t_baixas grid. The filters are
 * an ID list, a client or supplier name, two date ranges, the document value, type, the cancelled
 * flag, and a series set by the static contabil mode. Editing fields and the order combo only
 * changes state; atualizarTabela rebuilds a parameterized statement from the current fields and
 * ordem when the dialog opens, on Pesquisar, and on each F10 press, which also cycles contabil.
 * Static pesq_* fields carry the filters between instances: a double click copies them and the
 * row's ID into statics and disposes, and the next constructor restores them. The Relatórios menu
 * gathers the ticked rows' IDs and passes a query to Relatorios_financeiro.
 */
package Ixtara;

import Conexao.Conexao_2;

import Relatorios.Relatorios_financeiro;

import Util.tratamento_datas;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Consulta_baixas extends javax.swing.JDialog 
{
    /**
     * Filter values kept across dialog instances. A double click on a row writes them just before
     * dispose, and the constructor copies them back into the fields. Empty strings and false mean
     * no filter.
     */
    public static String pesq_NOME           = "";
    public static String pesq_DATA_BX_INI    = "";
    public static String pesq_DATA_BX_FIM    = "";
    public static String pesq_DATA_PAG_INI   = "";
    public static String pesq_DATA_PAG_FIM   = "";
    /**
     * Kept exactly as typed, in Brazilian notation such as 1.234,56; atualizarTabela converts it
     * only when binding.
     */
    public static String pesq_VALOR          = "";
    /**
     * Text of tf_idBaixa, a comma-separated ID list that atualizarTabela turns into one
     * placeholder per entry.
     */
    public static String pesq_ID             = "";
    public static boolean pesq_TIPO_PAG      = false;
    public static boolean pesq_TIPO_REC      = false;
    public static boolean pesq_TIPO_CANC     = false;
    /**
     * Must match one of the four cb_ordem items exactly, because the constructor selects it with
     * setSelectedItem and a non-matching value leaves the selection unchanged.
     */
    public static String  pesq_ORDEM         = "ID BAIXA";
    /**
     * ID of the row double-clicked last, read as text from table column 1. Only a double click
     * writes it, so it keeps its previous value when the dialog closes any other way.
     */
    public static String  id;
    public static String  idChequesSelecionados;
    //===============================================================================
    DecimalFormat df_2 = new DecimalFormat(",##0.00");
    private MaskFormatter formatoData;
    /**
     * Statement text last built by the Pesquisar button and passed to atualizarTabela; it is empty
     * for the constructor's first load.
     */
    String select = "";
    /**
     * ORDER BY suffix with a leading space, chosen in cb_ordem; while it is empty, atualizarTabela
     * orders by A.ID.
     */
    String ordem = "";
    /**
     * Shared by all instances. CONTABIL adds SERIE = 1, FORA adds SERIE = 999, and any other
     * value, such as REAL, adds no series condition; F10 cycles it and the header color follows.
     */
    public static String contabil = "FORA";// Para mostrar tela CONTABIL, REAL e FORA da contabilidade
    /**
     * When true, double clicks on the grid are ignored, so the dialog does not close with a chosen
     * ID.
     */
    public static boolean tela_pesquisa = false;
    //===============================================================================
    
    public Consulta_baixas(java.awt.Frame parent, boolean modal) 
    {
        // With modal true, a caller's setVisible(true) blocks until dispose, and by then a double
        // click has already written id and the pesq_* values.
        super(parent, modal);
        initComponents();
        // Colors the header for the current mode. REAL, or any value other than CONTABIL and FORA,
        // keeps the black set by initComponents.
        if(contabil.equals("CONTABIL"))
        {
            p_cabecalho.setBackground(new Color(0,0,0));
            rb_pag.setBackground(new Color(0,0,0));
            rb_rec.setBackground(new Color(0,0,0));
            rb_cancelada.setBackground(new Color(0,0,0));
            repaint();
        }else
        if(contabil.equals("FORA"))
        {
            p_cabecalho.setBackground(new Color(255,0,0));
            rb_pag.setBackground(new Color(255,0,0));
            rb_rec.setBackground(new Color(255,0,0));
            rb_cancelada.setBackground(new Color(255,0,0));
            repaint();
        }
        // Restores the last saved filters so reopening repeats the previous search. The first
        // refresh below reads these fields, so they must be set before it.
        tf_nome.setText(pesq_NOME);
        tf_baixaIni.setText(pesq_DATA_BX_INI);
        tf_baixaFim.setText(pesq_DATA_BX_FIM);
        tf_pagIni.setText(pesq_DATA_PAG_INI);
        tf_pagFim.setText(pesq_DATA_PAG_FIM);
        tf_valor.setText(pesq_VALOR);
        tf_idBaixa.setText(pesq_ID);
        rb_pag.setSelected(pesq_TIPO_PAG);
        rb_rec.setSelected(pesq_TIPO_REC);
        rb_cancelada.setSelected(pesq_TIPO_CANC);
        cb_ordem.setSelectedItem(pesq_ORDEM);
        // Installs the F10 mode switch; each press refreshes with whatever the fields hold at that
        // moment.
        set_F10();
        // First load. The select field is still empty here, but atualizarTabela builds its own
        // statement from the restored fields, so the grid opens already filtered.
        atualizarTabela(select);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        p_cabecalho = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        tf_valor = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        tf_baixaIni = new javax.swing.JTextField();
        tf_baixaFim = new javax.swing.JTextField();
        tf_pagFim = new javax.swing.JTextField();
        tf_pagIni = new javax.swing.JTextField();
        rb_pag = new javax.swing.JRadioButton();
        rb_rec = new javax.swing.JRadioButton();
        rb_cancelada = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        tf_nome = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        tf_idBaixa = new javax.swing.JTextField();
        b_imprimir = new javax.swing.JButton();
        cb_ordem = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        t_baixas = new javax.swing.JTable();
        cbx_selecionar = new javax.swing.JCheckBox();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        mi_imprimirBX_comRecibo = new javax.swing.JMenuItem();
        mi_imprimirBX_semRecibo = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();

        // Closing only releases the dialog; it does not touch id or pesq_*, which only a double
        // click writes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONSULTA BAIXA INTEGRADA");

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        p_cabecalho.setBackground(new java.awt.Color(0, 0, 0));
        p_cabecalho.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("Data Baixa");

        jLabel25.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel25.setForeground(new java.awt.Color(255, 255, 255));
        jLabel25.setText("a");

        jLabel26.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel26.setForeground(new java.awt.Color(255, 255, 255));
        jLabel26.setText("a");

        jLabel27.setForeground(new java.awt.Color(255, 255, 255));
        jLabel27.setText("Data Pag");

        tf_valor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_valor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_valorFocusLost(evt);
            }
        });
        tf_valor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_valorKeyPressed(evt);
            }
        });

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Valor");

        tf_baixaIni.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_baixaIni.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_baixaIni.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_baixaIni.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_baixaIniFocusLost(evt);
            }
        });

        tf_baixaFim.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_baixaFim.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_baixaFim.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_baixaFim.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_baixaFimFocusLost(evt);
            }
        });

        tf_pagFim.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_pagFim.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_pagFim.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_pagFim.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_pagFimFocusLost(evt);
            }
        });

        tf_pagIni.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_pagIni.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_pagIni.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_pagIni.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_pagIniFocusLost(evt);
            }
        });

        rb_pag.setBackground(new java.awt.Color(0, 0, 0));
        rb_pag.setForeground(new java.awt.Color(255, 255, 255));
        rb_pag.setText("Pagamento");

        rb_rec.setBackground(new java.awt.Color(0, 0, 0));
        rb_rec.setForeground(new java.awt.Color(255, 255, 255));
        rb_rec.setText("Recebimento");

        rb_cancelada.setBackground(new java.awt.Color(0, 0, 0));
        rb_cancelada.setForeground(new java.awt.Color(255, 255, 255));
        rb_cancelada.setText("Cancelada");
        rb_cancelada.setContentAreaFilled(false);

        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("Nome (F2)");

        tf_nome.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_nome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_nome.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_nome.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_nomeFocusLost(evt);
            }
        });
        tf_nome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tf_nomeKeyPressed(evt);
            }
        });

        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setText("ID Baixa");

        tf_idBaixa.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tf_idBaixa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        tf_idBaixa.setCaretColor(new java.awt.Color(255, 0, 0));
        tf_idBaixa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tf_idBaixaFocusLost(evt);
            }
        });

        b_imprimir.setBackground(new java.awt.Color(0, 0, 0));
        b_imprimir.setForeground(new java.awt.Color(255, 255, 255));
        b_imprimir.setIcon(new javax.swing.ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png")); // NOI18N
        b_imprimir.setText("Pesquisar");
        b_imprimir.setContentAreaFilled(false);
        b_imprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_imprimirActionPerformed(evt);
            }
        });

        // cb_ordemActionPerformed and pesq_ORDEM compare against these texts literally, so
        // renaming an item here needs the same change there.
        cb_ordem.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "ID BAIXA", "DATA BAIXA", "DATA PAGAMENTO", "NOME" }));
        cb_ordem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_ordemActionPerformed(evt);
            }
        });

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setText("Ordenar por:");

        javax.swing.GroupLayout p_cabecalhoLayout = new javax.swing.GroupLayout(p_cabecalho);
        p_cabecalho.setLayout(p_cabecalhoLayout);
        p_cabecalhoLayout.setHorizontalGroup(
            p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel27)
                    .addComponent(jLabel4))
                .addGap(14, 14, 14)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addComponent(tf_pagIni, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel26)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tf_pagFim, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel11))
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(tf_nome, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, p_cabecalhoLayout.createSequentialGroup()
                                .addComponent(tf_baixaIni, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel25)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tf_baixaFim, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addComponent(jLabel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(14, 14, 14)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tf_idBaixa, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_valor, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(56, 56, 56)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rb_pag)
                    .addComponent(rb_rec)
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addComponent(rb_cancelada)
                        .addGap(60, 60, 60)
                        .addComponent(b_imprimir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 170, Short.MAX_VALUE)
                        .addComponent(jLabel12)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cb_ordem, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        p_cabecalhoLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel27, jLabel4});

        p_cabecalhoLayout.setVerticalGroup(
            p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_nome, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rb_pag, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_baixaIni, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_baixaFim, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_valor, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rb_rec, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cb_ordem, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(p_cabecalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel26, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(tf_pagFim, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(tf_pagIni, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(tf_idBaixa, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(rb_cancelada, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(b_imprimir, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Clicking a header sorts only the view. The handlers below read through JTable.getValueAt
        // and getSelectedRow, both in view coordinates, so they stay consistent with the rows on
        // screen.
        t_baixas.setAutoCreateRowSorter(true);
        t_baixas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "", "ID BAIXA", "DATA", "PAGAMENTO", "NOME", "TIPO", "VR DOC", "VR MOV CONTA", "VR CHEQUE", "VR MOV CLI", "VR MOV FOR", "CANCELADA", "OBS BAIXA", "SERIE"
            }
        ) {
            // Only column 0 is Boolean, which gives it a checkbox renderer and editor. It is also
            // the only editable column, used to tick rows for the reports.
            Class[] types = new Class [] {
                java.lang.Boolean.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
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
        t_baixas.setRowHeight(15);
        t_baixas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                t_baixasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(t_baixas);
        if (t_baixas.getColumnModel().getColumnCount() > 0) {
            // The tick-box column is fixed at 40 pixels by setting minimum, preferred and maximum
            // to the same width.
            t_baixas.getColumnModel().getColumn(0).setMinWidth(40);
            t_baixas.getColumnModel().getColumn(0).setPreferredWidth(40);
            t_baixas.getColumnModel().getColumn(0).setMaxWidth(40);
            // TIPO (5) and SERIE (13) are hidden by forcing their width to 0. Their values stay in
            // the model and the view, where the renderer reads SERIE.
            t_baixas.getColumnModel().getColumn(5).setMinWidth(0);
            t_baixas.getColumnModel().getColumn(5).setPreferredWidth(0);
            t_baixas.getColumnModel().getColumn(5).setMaxWidth(0);
            t_baixas.getColumnModel().getColumn(13).setMinWidth(0);
            t_baixas.getColumnModel().getColumn(13).setPreferredWidth(0);
            t_baixas.getColumnModel().getColumn(13).setMaxWidth(0);
        }

        cbx_selecionar.setBackground(new java.awt.Color(0, 0, 0));
        cbx_selecionar.setForeground(new java.awt.Color(255, 255, 255));
        cbx_selecionar.setText("Selecionar");
        cbx_selecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbx_selecionarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(p_cabecalho, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(cbx_selecionar, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(p_cabecalho, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbx_selecionar, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addContainerGap())
        );

        jMenu1.setText("Relatórios");

        mi_imprimirBX_comRecibo.setText("Imprimir Baixas Selecionadas (Com Recibo)");
        mi_imprimirBX_comRecibo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mi_imprimirBX_comReciboActionPerformed(evt);
            }
        });
        jMenu1.add(mi_imprimirBX_comRecibo);

        mi_imprimirBX_semRecibo.setText("Imprimir Baixas Selecionadas (Sem Recibo)");
        mi_imprimirBX_semRecibo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mi_imprimirBX_semReciboActionPerformed(evt);
            }
        });
        jMenu1.add(mi_imprimirBX_semRecibo);

        jMenuItem2.setText("Relação das Baixas Selecionadas");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Pesquisar button: stores a statement text in select and then refreshes. The rows shown come
     * from atualizarTabela, which composes its own bound statement from the same fields.
     */
    private void b_imprimirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_imprimirActionPerformed
    {//GEN-HEADEREND:event_b_imprimirActionPerformed
        select = "SELECT * FROM (SELECT\n" +
"    A.*,\n" +
"    CASE WHEN A.TIPO = 'REC' THEN B.XNOME ELSE C.XNOME END AS NOME\n" +
"FROM BAIXA_INTEGRADA A\n" +
"LEFT OUTER JOIN CLIENTES B\n" +
"    ON A.ID_FORCLI = B.ID\n" +
"    AND A.TIPO = 'REC'\n" +
"LEFT OUTER JOIN FORNECEDORES C\n" +
"    ON A.ID_FORCLI = C.ID\n" +
"    AND A.TIPO = 'PAG'\n" +
"WHERE A.ID IS NOT NULL \n" +
     (tf_idBaixa.getText().isEmpty() ? "" : "AND A.ID IN ("+tf_idBaixa.getText()+")\n" )+
     (tf_nome.getText().isEmpty() ? "" : "AND (B.XNOME LIKE '%"+tf_nome.getText()+"%' OR C.XNOME LIKE '%"+tf_nome.getText()+"%') \n" )+ 
     (tf_baixaIni.getText().isEmpty() ? "" : "AND DATA_BAIXA >= '"+tf_baixaIni.getText()+"' \n" )+
     (tf_baixaFim.getText().isEmpty() ? "" : "AND DATA_BAIXA <= '"+tf_baixaFim.getText()+"' \n" )+
     (tf_pagIni.getText().isEmpty() ? "" : "AND DATA_PAG >= '"+tf_pagIni.getText()+"' \n" )+
     (tf_pagFim.getText().isEmpty() ? "" : "AND DATA_PAG <= '"+tf_pagFim.getText()+"' \n" )+ 
     (rb_pag.isSelected() ? "AND TIPO = 'PAG'\n" : "") +
     (rb_rec.isSelected() ? "AND TIPO = 'REC'\n" : "") +
     (rb_cancelada.isSelected() ? "AND CANCELADA = 'S' \n" : "") +
     (contabil.equals("CONTABIL") 
             ? "AND SERIE = 1 \n" : contabil.equals("FORA") ? "AND SERIE = 999 \n" : "")+ 
     (tf_valor.getText().isEmpty() ? "" : "AND A.VR_DOC = "+tf_valor.getText().replace(".", "").replace(",", ".")+" \n") +
") "+ordem;

        atualizarTabela(select);
        
        
    }//GEN-LAST:event_b_imprimirActionPerformed

    private void tf_valorFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_valorFocusLost
    {//GEN-HEADEREND:event_tf_valorFocusLost
        
    }//GEN-LAST:event_tf_valorFocusLost

    private void tf_valorKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tf_valorKeyPressed
    {//GEN-HEADEREND:event_tf_valorKeyPressed
        
    }//GEN-LAST:event_tf_valorKeyPressed

    private void t_baixasMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_t_baixasMouseClicked
    {//GEN-HEADEREND:event_t_baixasMouseClicked
        // A row is picked only on a double click and only when tela_pesquisa is false; a single
        // click just selects a row or toggles its tick box.
        if(evt.getClickCount() == 2 && tela_pesquisa == false) 
        {
            int linha = t_baixas.getSelectedRow();
            // Column 1 holds the ID as the String read from the result set. The view row from
            // getSelectedRow matches JTable.getValueAt's view indexing even after sorting.
            id        = t_baixas.getValueAt(linha, 1).toString();
            // Saves every filter, including the order choice, so the next instance reopens with
            // the same search.
            pesq_NOME           =  tf_nome.getText();
            pesq_DATA_BX_INI    =  tf_baixaIni.getText();
            pesq_DATA_BX_FIM    =  tf_baixaFim.getText();
            pesq_DATA_PAG_INI   =  tf_pagIni.getText();
            pesq_DATA_PAG_FIM   =  tf_pagFim.getText();
            pesq_VALOR          =  tf_valor.getText();
            pesq_ID             =  tf_idBaixa.getText();
            pesq_TIPO_PAG       =  rb_pag.isSelected();
            pesq_TIPO_REC       =  rb_rec.isSelected();
            pesq_TIPO_CANC      =  rb_cancelada.isSelected();
            pesq_ORDEM          =  cb_ordem.getSelectedItem().toString();
            // Disposing here returns control to whoever opened the dialog, with id already set.
            this.dispose();
        }
    }//GEN-LAST:event_t_baixasMouseClicked

    private void tf_baixaIniFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_baixaIniFocusLost
    {//GEN-HEADEREND:event_tf_baixaIniFocusLost
        // Each date field is checked and normalized when it loses focus, so eight typed characters
        // become dd/MM/uuuu before the search binds them.
        VerificarData(tf_baixaIni); 
    }//GEN-LAST:event_tf_baixaIniFocusLost

    private void tf_baixaFimFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_baixaFimFocusLost
    {//GEN-HEADEREND:event_tf_baixaFimFocusLost
        VerificarData(tf_baixaFim); 
    }//GEN-LAST:event_tf_baixaFimFocusLost

    private void tf_pagIniFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_pagIniFocusLost
    {//GEN-HEADEREND:event_tf_pagIniFocusLost
        VerificarData(tf_pagIni); 
    }//GEN-LAST:event_tf_pagIniFocusLost

    private void tf_pagFimFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_pagFimFocusLost
    {//GEN-HEADEREND:event_tf_pagFimFocusLost
        VerificarData(tf_pagFim); 
    }//GEN-LAST:event_tf_pagFimFocusLost

    private void tf_nomeFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_nomeFocusLost
    {//GEN-HEADEREND:event_tf_nomeFocusLost
        
    }//GEN-LAST:event_tf_nomeFocusLost

    private void tf_idBaixaFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_tf_idBaixaFocusLost
    {//GEN-HEADEREND:event_tf_idBaixaFocusLost
        
    }//GEN-LAST:event_tf_idBaixaFocusLost

    private void cbx_selecionarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbx_selecionarActionPerformed
    {//GEN-HEADEREND:event_cbx_selecionarActionPerformed
        // Copies the checkbox state to every row, ticking or unticking all at once. The sorter has
        // no row filter, so this covers every loaded record.
        for (int i = 0; i < t_baixas.getRowCount(); i++) 
        {
            t_baixas.setValueAt(cbx_selecionar.isSelected(), i, 0);
        }
    }//GEN-LAST:event_cbx_selecionarActionPerformed

    private void cb_ordemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cb_ordemActionPerformed
    {//GEN-HEADEREND:event_cb_ordemActionPerformed
        // Maps the combo text to an ORDER BY suffix, which takes effect on the next refresh and
        // does not reload on its own. NOME sorts by the CASE alias; the date options sort by the
        // table columns.
        if(cb_ordem.getSelectedItem().toString().equals("ID BAIXA"))
        {
            ordem = " ORDER BY ID";
        }else
        if(cb_ordem.getSelectedItem().toString().equals("DATA BAIXA"))
        {
            ordem = " ORDER BY DATA_BAIXA";
        }else
        if(cb_ordem.getSelectedItem().toString().equals("DATA PAGAMENTO"))
        {
            ordem = " ORDER BY DATA_PAG";
        }else
        if(cb_ordem.getSelectedItem().toString().equals("NOME"))
        {
            ordem = " ORDER BY NOME";
        }
    }//GEN-LAST:event_cb_ordemActionPerformed

    private void tf_nomeKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tf_nomeKeyPressed
    {//GEN-HEADEREND:event_tf_nomeKeyPressed
        // F2 opens Consulta_ and copies its static nome into the name filter. It then resets that
        // static to null so the next F2 does not reuse the last pick.
        if(evt.getKeyCode() == KeyEvent.VK_F2)
        {
            new Consulta_(null, true).setVisible(true);
            tf_nome.setText(Consulta_.nome);
            Consulta_.nome = null;
        }
    }//GEN-LAST:event_tf_nomeKeyPressed

    private void mi_imprimirBX_comReciboActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mi_imprimirBX_comReciboActionPerformed
    {//GEN-HEADEREND:event_mi_imprimirBX_comReciboActionPerformed
        // Starts the list with 0 so the IN clause is never empty. With rows 5 and 9 ticked it
        // grows to 0,5,9, and the trailing comma is cut; with none ticked it ends as just 0.
        String idBaixa = "0,";
        for (int i = 0; i < t_baixas.getRowCount(); i++) 
        {
            // Column 0 is a Boolean here because atualizarTabela adds every row with false and
            // only the checkbox editor changes it.
            if(((Boolean) t_baixas.getValueAt(i, 0))== true)
            {
                idBaixa = idBaixa + t_baixas.getValueAt(i, 1).toString() + ",";
            }
        }
        // Drops the final comma, so 0,5,9, becomes 0,5,9.
        idBaixa = idBaixa.substring(0, idBaixa.length() - 1);
        // Plain table query without names. The same ID list goes to both receipt variants, which
        // differ only by the boolean flag passed below.
        String sql = "SELECT * FROM BAIXA_INTEGRADA WHERE ID IN ("+ idBaixa + ") ORDER BY ID";
        // Passes true for the Com Recibo item; the Sem Recibo handler passes false with an
        // identical query.
        new Relatorios_financeiro().relatorio_baixaIntegrada(sql, true);
    }//GEN-LAST:event_mi_imprimirBX_comReciboActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jMenuItem2ActionPerformed
    {//GEN-HEADEREND:event_jMenuItem2ActionPerformed
        // Builds the ID list the same way as the receipt items: 0 first, each ticked ID appended,
        // trailing comma removed.
        String idBaixa = "0,";
        for (int i = 0; i < t_baixas.getRowCount(); i++) 
        {
            if(((Boolean) t_baixas.getValueAt(i, 0))== true)
            {
                idBaixa = idBaixa + t_baixas.getValueAt(i, 1).toString() + ",";
            }
        }
        idBaixa = idBaixa.substring(0, idBaixa.length() - 1);
        // Adds the client or supplier name through the same joins as the grid query. It is wrapped
        // in an outer SELECT so ORDER BY ID applies to the joined result.
        String sql = "SELECT * FROM (SELECT\n" +
"    A.*,\n" +
"    CASE WHEN A.TIPO = 'REC' THEN B.XNOME ELSE C.XNOME END AS NOME\n" +
"FROM BAIXA_INTEGRADA A\n" +
"LEFT OUTER JOIN CLIENTES B\n" +
"    ON A.ID_FORCLI = B.ID\n" +
"    AND A.TIPO = 'REC'\n" +
"LEFT OUTER JOIN FORNECEDORES C\n" +
"    ON A.ID_FORCLI = C.ID\n" +
"    AND A.TIPO = 'PAG'\n" +
"WHERE A.ID IS NOT NULL \n" +
"AND A.ID IN  ("+idBaixa+"))\n" +
"ORDER BY ID";
        new Relatorios_financeiro().relatorio_relacao_das_baixas(sql);
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void mi_imprimirBX_semReciboActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mi_imprimirBX_semReciboActionPerformed
    {//GEN-HEADEREND:event_mi_imprimirBX_semReciboActionPerformed
        // Same ticked-ID collection as the Com Recibo handler, ending in 0 alone when nothing is
        // ticked.
        String idBaixa = "0,";
        for (int i = 0; i < t_baixas.getRowCount(); i++) 
        {
            if(((Boolean) t_baixas.getValueAt(i, 0))== true)
            {
                idBaixa = idBaixa + t_baixas.getValueAt(i, 1).toString() + ",";
            }
        }
        idBaixa = idBaixa.substring(0, idBaixa.length() - 1);
        String sql = "SELECT * FROM BAIXA_INTEGRADA WHERE ID IN ("+ idBaixa + ") ORDER BY ID";
        // Passes false here, which is the only difference from the Com Recibo handler.
        new Relatorios_financeiro().relatorio_baixaIntegrada(sql, false);
    }//GEN-LAST:event_mi_imprimirBX_semReciboActionPerformed

    
    /**
     * Standalone entry point. It sets dark option-pane and panel defaults, picks the Windows look
     * and feel when installed, and shows the dialog on the event thread with an owner frame of its
     * own.
     */
    public static void main(String args[]) {
        // UI defaults are set before any component is created so that later panels and message
        // boxes pick up the dark colors.
        UIManager.getDefaults().put("OptionPane.background", new Color(0, 0, 0));
        UIManager.put("Panel.background", new Color(0, 0, 0));
        UIManager.put("OptionPane.messageForeground", Color.white);
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // If no installed look and feel is named Windows, the default one stays. Lookup
            // failures are only logged and the dialog still opens.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Consulta_baixas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // Created inside invokeLater so all Swing work runs on the event dispatch thread.
            Consulta_baixas dialog = new Consulta_baixas(new javax.swing.JFrame(),true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing the dialog ends the whole process when run this way.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

    /**
     * Reloads t_baixas from BAIXA_INTEGRADA using the current filter fields, radio buttons,
     * contabil mode and ordem. The select argument is reassigned before use, so the query never
     * depends on what the caller passed. Filter values become bind parameters in parametros, whose
     * order must match the placeholders the statement adds.
     */
    public void atualizarTabela(String select) 
    {
        // Bind values in placeholder order: IDs, the name twice, baixa start and end, pag start
        // and end, then the value. The type, cancelled and series conditions are literals and take
        // no parameter.
        List<String> parametros = new ArrayList<>();
        StringBuilder filtroId = new StringBuilder();
        if (!tf_idBaixa.getText().isEmpty())
        {
            // One ? per comma-separated entry: 3, 7,12 gives ?,?,? bound to 3, 7 and 12.
            // String.split drops trailing empty entries, so 3,7, yields two, while 3,,7 keeps an
            // empty middle one.
            for (String parte : tf_idBaixa.getText().split(","))
            {
                if (filtroId.length() > 0)
                {
                    filtroId.append(",");
                }
                filtroId.append("?");
                // Trimmed so spaces after commas do not reach the bound value.
                parametros.add(parte.trim());
            }
        }
        if (!tf_nome.getText().isEmpty())
        {
            // The same %text% pattern twice, once for the client name and once for the supplier
            // name; abc becomes %abc%.
            parametros.add("%" + tf_nome.getText() + "%");
            parametros.add("%" + tf_nome.getText() + "%");
        }
        if (!tf_baixaIni.getText().isEmpty())
        {
            // Dates are bound as the text in the field, which is dd/MM/uuuu after VerificarData.
            parametros.add(tf_baixaIni.getText());
        }
        if (!tf_baixaFim.getText().isEmpty())
        {
            parametros.add(tf_baixaFim.getText());
        }
        if (!tf_pagIni.getText().isEmpty())
        {
            parametros.add(tf_pagIni.getText());
        }
        if (!tf_pagFim.getText().isEmpty())
        {
            parametros.add(tf_pagFim.getText());
        }
        if (!tf_valor.getText().isEmpty())
        {
            // Converts Brazilian notation to a dot decimal: 1.234,56 loses its dots to 1234,56 and
            // then becomes 1234.56. Like every parameter, it is bound with setString.
            parametros.add(tf_valor.getText().replace(".", "").replace(",", "."));
        }
        
        // Each optional condition uses the same emptiness test as above, which keeps placeholders
        // and parametros aligned; changing one without the other shifts every later bind. The
        // joins include the TIPO test, so a REC row can only get a client name, a PAG row only a
        // supplier name, and NOME is null when neither matches. The radio buttons toggle
        // independently, so ticking both Pagamento and Recebimento adds both TIPO tests and no row
        // matches.
        select ="SELECT\n" +
"    A.*,\n" +
"    CASE WHEN A.TIPO = 'REC' THEN B.XNOME ELSE C.XNOME END AS NOME\n" +
"FROM BAIXA_INTEGRADA A\n" +
"LEFT OUTER JOIN CLIENTES B\n" +
"    ON A.ID_FORCLI = B.ID\n" +
"    AND A.TIPO = 'REC'\n" +
"LEFT OUTER JOIN FORNECEDORES C\n" +
"    ON A.ID_FORCLI = C.ID\n" +
"    AND A.TIPO = 'PAG'\n" +
"WHERE A.ID IS NOT NULL \n" +
     (tf_idBaixa.getText().isEmpty() ? "" : "AND A.ID IN ("+filtroId+")\n" )+
     (tf_nome.getText().isEmpty() ? "" : "AND (B.XNOME LIKE ? OR C.XNOME LIKE ?)\n" )+ 
     (tf_baixaIni.getText().isEmpty() ? "" : "AND DATA_BAIXA >= ? \n" )+
     (tf_baixaFim.getText().isEmpty() ? "" : "AND DATA_BAIXA <= ? \n" )+
     (tf_pagIni.getText().isEmpty() ? "" : "AND DATA_PAG >= ? \n" )+
     (tf_pagFim.getText().isEmpty() ? "" : "AND DATA_PAG <= ? \n" )+ 
     (rb_pag.isSelected() ? "AND TIPO = 'PAG'\n" : "") +
     (rb_rec.isSelected() ? "AND TIPO = 'REC'\n" : "") +
     (rb_cancelada.isSelected() ? "AND CANCELADA = 'S' \n" : "") +
     (contabil.equals("CONTABIL") 
             ? "AND SERIE = 1 \n" : contabil.equals("FORA") ? "AND SERIE = 999 \n" : "")+ 
     (tf_valor.getText().isEmpty() ? "" : "AND A.VR_DOC = ? \n") 
+(ordem.isEmpty() ? "ORDER BY A.ID" : ordem);
 
        // try-with-resources closes the connection. Any SQLException in the block is logged and
        // shown, and the rows already in the model at that moment stay on screen.
        try (Connection con = new Conexao_2().conectar()) 
         {
             DefaultTableModel modelo = ((DefaultTableModel) t_baixas.getModel());
             // Clears the previous result first, so each refresh replaces the grid instead of
             // appending to it.
             modelo.setNumRows(0);
             
             // linhas da serie 999 aparecem em vermelho
             t_baixas.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() 
             {
                 // Renderer for every Object-class column, which is all but the tick box. Text is
                 // red when the row's SERIE is 999 and black otherwise, and selected rows get a
                 // black background; it is reinstalled on each refresh.
                 @Override
                 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
                 {
                     // super sets the text, font and default colors. Both branches below then
                     // override background and foreground, so each branch must set both.
                     super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                     
                     // Reads SERIE through view column 13, which holds as long as columns are not
                     // reordered; TIPO and SERIE are hidden but still part of the view.
                     Object serie = table.getValueAt(row, 13);
                     System.out.println(serie);
                     
                    
                    if (serie.toString().equals("999"))
                    {
                        if (isSelected) 
                        {
                            setBackground(new Color(0, 0, 0));
                            setForeground(new Color(255, 0, 0));
                        } else 
                        {
                            setBackground(new Color(255, 255, 255));
                            setForeground(new Color(255, 0, 0));
                        }
                        
                    }else
                    {
                        if (isSelected) 
                        {
                            setBackground(new Color(0, 0, 0));
                            setForeground(new Color(255, 255, 255));
                        } else 
                        {
                            setBackground(new Color(255, 255, 255));
                            setForeground(new Color(0, 0, 0));
                        }
                    }
                     
                     return this;
                 }
             });
             
                    // With auto-resize off, each column keeps its preferred width and the scroll
                    // pane scrolls horizontally when the total exceeds the view.
                    t_baixas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    t_baixas.getColumnModel().getColumn(1).setPreferredWidth(40);
                    t_baixas.getColumnModel().getColumn(2).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(3).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(4).setPreferredWidth(250);
                    // Column 5 keeps the maximum width of 0 set in initComponents, and
                    // setPreferredWidth clamps to it, so TIPO stays hidden. Column 13 is not
                    // resized here and stays hidden as well.
                    t_baixas.getColumnModel().getColumn(5).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(6).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(7).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(8).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(9).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(10).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(11).setPreferredWidth(80);
                    t_baixas.getColumnModel().getColumn(12).setPreferredWidth(150);
             
             // The statement text contains exactly parametros.size() placeholders, all from the
             // optional filters built above.
             PreparedStatement ps_select = con.prepareStatement(select);
             // JDBC parameter positions start at 1, so list entry i binds to position i + 1.
             for (int i = 0; i < parametros.size(); i++)
             {
                 ps_select.setString(i + 1, parametros.get(i));
             }
             // Rows are read until the result set ends; an empty result leaves the grid empty
             // after the earlier clear.
             try (ResultSet rs_select = ps_select.executeQuery()) 
             {
                 while (rs_select.next()) 
                 {
                     // One model row per record: an unticked box, the ID as text, both dates
                     // through tratamento_datas, the name or empty when no join matched, the money
                     // columns through df_2, then CANCELADA, OBS and SERIE. getDouble returns 0
                     // for SQL NULL, so missing amounts show as zero. The order must match the 14
                     // model columns, since the renderer, the double click and the print handlers
                     // read by index.
                     modelo.addRow(new Object[]{
                         false,
                         rs_select.getString("ID"),
                         new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA_BAIXA")),
                         new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA_PAG")),
                         rs_select.getString("NOME") == null ? "" : rs_select.getString("NOME"),
                         rs_select.getString("TIPO"),
                         df_2.format(rs_select.getDouble("VR_DOC")),
                         df_2.format(rs_select.getDouble("VR_MOV")),
                         df_2.format(rs_select.getDouble("VR_CHEQUES")),
                         df_2.format(rs_select.getDouble("VR_MOV_CLI")),
                         df_2.format(rs_select.getDouble("VR_MOV_FOR")),
                         rs_select.getString("CANCELADA"),
                         rs_select.getString("OBS"),
                         rs_select.getString("SERIE")
                     });
                 }
                 rs_select.getStatement().close();
             }
             con.close();
         } catch (SQLException ex) {
             Logger.getLogger(Consulta_baixas.class.getName()).log(Level.SEVERE, null, ex);
             // Shows the exception text with no parent window, so the box is centered on the
             // screen.
             JOptionPane.showMessageDialog(null, ex);
         }
    }

    /**
     * Accepts an empty field, a full dd/MM/uuuu string, or eight characters without slashes.
     * Anything else, or any string that fails strict parsing, is cleared and reported with the
     * Data inválida message.
     */
    private void VerificarData(JTextField campoData) throws HeadlessException {
        // Ten characters are taken as already slashed and only validated.
        if (campoData.getText().length() == 10) {
            if (isValid(campoData.getText()) == false) {
                campoData.setText("");
                JOptionPane.showMessageDialog(null, "Data inválida");
            }
        } else if (!campoData.getText().isEmpty()
                && campoData.getText().length() != 8) {
            // Any other non-empty length, such as 7 or 9 characters, is rejected without trying to
            // parse it.
            JOptionPane.showMessageDialog(null, "Data inválida");
            campoData.setText("");
        } else if (!campoData.getText().isEmpty()) {
            // Exactly eight characters get slashes after the second and fourth, turning ddMMuuuu
            // into dd/MM/uuuu. The earlier length check keeps the substring indexes in range, and
            // non-digit input then fails validation and is cleared.
            String data = campoData.getText();
            campoData.setText(data.substring(0, 2) + "/"
                    + data.substring(2, 4) + "/"
                    + data.substring(4, 8));
            if (isValid(campoData.getText()) == false) {
                campoData.setText("");
                JOptionPane.showMessageDialog(null, "Data inválida");
            }
        }
    }
    
    /**
     * Returns true only when the text parses as a real calendar date in dd/MM/uuuu. Any parse
     * failure returns false.
     */
    public boolean isValid(String date) {
        try {
            // Uses uuuu because STRICT resolution with yyyy needs an era field and would reject
            // every input. STRICT also rejects day 31 in 30-day months and day 29 of month 02
            // outside leap years.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
            LocalDate.parse(date, formatter);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
    
    /**
     * Binds F10 anywhere in the dialog to cycle contabil from CONTABIL to FORA to REAL and back to
     * CONTABIL. Each press recolors the header and reruns the search.
     */
    public void set_F10()
    {
        JRootPane meurootpane_F10 = getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus, including the text
        // fields and the table.
        meurootpane_F10.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F10"), "F10");
        // getRootPane on a JRootPane returns the pane itself, so the action lands in the same root
        // pane whose input map holds the key.
        meurootpane_F10.getRootPane().getActionMap().put("F10"
                , new AbstractAction("F10"){
            @Override
            public void actionPerformed(ActionEvent e){
                if (contabil.equals("CONTABIL")) 
                {
                    // coloca vermelho
                    p_cabecalho.setBackground(new Color(255, 0, 0));
                    // CONTABIL becomes FORA, shown red. The mode is stored before atualizarTabela
                    // because the refresh reads contabil for the SERIE condition.
                    rb_pag.setBackground(new Color(255, 0, 0));
                    rb_rec.setBackground(new Color(255, 0, 0));
                    rb_cancelada.setBackground(new Color(255, 0, 0));
                    contabil = "FORA";
                    repaint();
                    // The refresh reads the fields as they are now, including filter edits not yet
                    // searched with Pesquisar.
                    atualizarTabela(select);
                } else 
                if(contabil.equals("FORA"))
                {
                    // coloca azul
                    p_cabecalho.setBackground(new Color(102, 102, 255));
                    // FORA becomes REAL, shown light blue. The query then adds no SERIE condition
                    // and shows both series, with SERIE 999 rows in red text.
                    rb_pag.setBackground(new Color(102, 102, 255));
                    rb_rec.setBackground(new Color(102, 102, 255));
                    rb_cancelada.setBackground(new Color(102, 102, 255));
                    contabil = "REAL";
                    repaint();
                    atualizarTabela(select);
                }else{
                    // coloca preto
                    p_cabecalho.setBackground(new Color(0, 0, 0));
                    // Any other value, REAL included, becomes CONTABIL, shown black and filtered
                    // to SERIE = 1.
                    rb_pag.setBackground(new Color(0, 0, 0));
                    rb_rec.setBackground(new Color(0, 0, 0));
                    rb_cancelada.setBackground(new Color(0, 0, 0));
                    contabil = "CONTABIL";
                    repaint();
                    atualizarTabela(select);
                }
            }
         });
    }
    
    
    // <editor-fold defaultstate="collapsed" desc=" Variables Declaration ">
    private javax.swing.JButton b_imprimir;
    /**
     * Created in initComponents, but no radio button is added to it there, so Pagamento,
     * Recebimento and Cancelada select independently.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox<String> cb_ordem;
    private javax.swing.JCheckBox cbx_selecionar;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JMenuItem mi_imprimirBX_comRecibo;
    private javax.swing.JMenuItem mi_imprimirBX_semRecibo;
    private javax.swing.JPanel p_cabecalho;
    private javax.swing.JRadioButton rb_cancelada;
    private javax.swing.JRadioButton rb_pag;
    private javax.swing.JRadioButton rb_rec;
    /**
     * Results grid with 14 model columns: column 0 is the tick box, column 1 the ID, and columns 5
     * and 13 are hidden.
     */
    private javax.swing.JTable t_baixas;
    private javax.swing.JTextField tf_baixaFim;
    private javax.swing.JTextField tf_baixaIni;
    private javax.swing.JTextField tf_idBaixa;
    private javax.swing.JTextField tf_nome;
    private javax.swing.JTextField tf_pagFim;
    private javax.swing.JTextField tf_pagIni;
    private javax.swing.JTextField tf_valor;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
