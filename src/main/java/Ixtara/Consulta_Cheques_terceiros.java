/*
 * A dialog that searches third-party cheques and lets the user check rows whose IDs go back to the
 * caller. The caller sets the static fields tipo_baixa and contabil before building the dialog.
 * The constructor reads them to choose the header colour, whether the Baixar button shows, and
 * which fixed filters go into every query. atualizarTabela first refreshes the day-count columns
 * in CHEQUES_TERCEIROS and then fills t_cheques from a parameterised SELECT, either the
 * constructor's base query or the one b_filtrar builds from the header fields and the checked
 * situations. Pressing Baixar writes the checked IDs into idChequesSelecionados as an SQL fragment
 * and closes the dialog, so the caller reads that field after the dialog is gone.
 */
package Ixtara;

import Conexao.Conexao_2;

import Telas.Consulta_clientes;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Consulta_Cheques_terceiros extends javax.swing.JDialog {

    int id;

    /**
     * Output of the dialog, written only by b_baixaActionPerformed: either "" when no row was
     * checked, or a fragment of the form "AND A.ID IN(7,9)" that the caller can append to its own
     * WHERE clause. It is static, so it keeps the last value until the next Baixar press or until
     * the caller resets it.
     */
    public static String idChequesSelecionados = "";
    String id_cliente;

    DecimalFormat df_2 = new DecimalFormat(",##0.00");
    DecimalFormat df_0 = new DecimalFormat(",##0");

    private MaskFormatter formatoData;

    /**
     * Holds the SQL text last handed to atualizarTabela: the base query from the constructor, then
     * the one rebuilt on each Pesquisar click.
     */
    String select = "";

    String codBanco = "";

    /**
     * Static mode flag shared with the caller and with the F10 action. "CONTABIL" limits queries
     * to SERIE = 1 and paints the header black; "FORA" limits them to SERIE = 999 and paints it
     * red; any other value adds no SERIE filter and leaves the colours as initComponents set them.
     */
    public static String contabil = "FORA";

    /**
     * Static input read by the constructor, by b_filtrar and by F10. "PAGAMENTO" keeps only rows
     * with ID_BAIXA_PG null, "RECEBIMENTO" keeps only rows with ID_BAIXA_REC null; any other value
     * shows every row, hides Baixar and turns F10 into a no-op.
     */
    public static String tipo_baixa = "";

    public Consulta_Cheques_terceiros(java.awt.Frame parent, boolean modal) {

        super(parent, modal);
        initComponents();

        // Baixar is only offered when a settlement type was set, because only then does a caller
        // expect idChequesSelecionados back.
        if (tipo_baixa.equals("RECEBIMENTO") || tipo_baixa.equals("PAGAMENTO")) {
            b_baixa.setVisible(true);
        } else {
            b_baixa.setVisible(false);
        }

        // Must run after initComponents, which paints both components black; for "FORA" this
        // repaints them red so the mode is visible before any search.
        if (contabil.equals("CONTABIL")) {
            p_cabecalho.setBackground(new Color(0, 0, 0));
            t_situacao1.setBackground(new Color(0, 0, 0));
            repaint();
        } else if (contabil.equals("FORA")) {
            p_cabecalho.setBackground(new Color(255, 0, 0));
            t_situacao1.setBackground(new Color(255, 0, 0));
            repaint();
        }
        // Base query with no user filters: each cheque LEFT JOINed to its client name and bank
        // description, so cheques lacking either still appear with nulls. "A.ID IS NOT NULL" is
        // always true for stored rows and lets every optional condition start with AND. The two
        // tipo_baixa tests cannot both match, and neither can the two contabil tests, so at most
        // one of each pair is appended.
        select = "SELECT A.*, C.DESCRICAO AS BANCO, B.XNOME \n"
                + "FROM CHEQUES_TERCEIROS A \n"
                + "LEFT OUTER JOIN CLIENTES B \n"
                + "    ON A.ID_CLIENTE = B.ID\n"
                + "LEFT OUTER JOIN BANCOS C\n"
                + "    ON A.ID_BANCO = C.ID \n"
                + "WHERE A.ID IS NOT NULL \n"
                + ((tipo_baixa.equals("PAGAMENTO")) ? "AND A.ID_BAIXA_PG IS NULL \n" : "")
                + ((tipo_baixa.equals("RECEBIMENTO")) ? "AND A.ID_BAIXA_REC IS NULL \n" : "")
                + ((contabil.equals("CONTABIL")) ? "AND A.SERIE = 1 \n" : "")
                + ((contabil.equals("FORA")) ? "AND A.SERIE = 999 \n" : "");
        // Uses the one-argument overload, which passes an empty parameter list, since this query
        // has no placeholders.
        atualizarTabela(select);

        atualizrTotais();
        // Registered last, so the F10 toggle only acts once the first load has finished.
        set_F10();

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        p_cabecalho = new JPanel();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        tf_cliente = new JTextField();
        tf_agencia = new JTextField();
        tf_conta = new JTextField();
        tf_numCheque = new JTextField();
        tf_emitente = new JTextField();
        jLabel20 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        tf_cnpj = new JTextField();
        b_filtrar = new JButton();
        tf_valor = new JTextField();
        jLabel10 = new JLabel();
        tf_emissaoIni = new JTextField();
        tf_emissaoFim = new JTextField();
        tf_vencimentoFim = new JTextField();
        tf_vencimentoIni = new JTextField();
        b_baixa = new JButton();
        jScrollPane3 = new JScrollPane();
        t_situacao1 = new JTable();
        jScrollPane1 = new JScrollPane();
        t_cheques = new JTable();
        jLabel28 = new JLabel();
        l_vrSelecionado = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONSULTA CHEQUES DE TERCEIROS");

        jPanel1.setBackground(new Color(0, 0, 0));

        p_cabecalho.setBackground(new Color(0, 0, 0));
        p_cabecalho.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setText("Emissão");

        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setText("Agência");

        jLabel8.setForeground(new Color(255, 255, 255));
        jLabel8.setText("Conta");

        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setText("Nº Cheque");

        tf_cliente.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_cliente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_clienteFocusLost(evt);
            }
        });
        tf_cliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_clienteActionPerformed(evt);
            }
        });
        tf_cliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_clienteKeyPressed(evt);
            }
        });

        tf_agencia.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_agencia.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_agenciaFocusLost(evt);
            }
        });
        tf_agencia.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_agenciaKeyPressed(evt);
            }
        });

        tf_conta.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_conta.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_contaFocusLost(evt);
            }
        });
        tf_conta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_contaKeyPressed(evt);
            }
        });

        tf_numCheque.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_numCheque.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_numChequeFocusLost(evt);
            }
        });
        tf_numCheque.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_numChequeKeyPressed(evt);
            }
        });

        tf_emitente.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_emitente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_emitenteFocusLost(evt);
            }
        });
        tf_emitente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_emitenteActionPerformed(evt);
            }
        });
        tf_emitente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_emitenteKeyPressed(evt);
            }
        });

        jLabel20.setForeground(new Color(255, 255, 255));
        jLabel20.setText("CPF/CNPJ");

        jLabel23.setForeground(new Color(255, 255, 255));
        jLabel23.setText("Cliente (F2)");

        jLabel24.setForeground(new Color(255, 255, 255));
        jLabel24.setText("Emitente");

        jLabel25.setFont(new Font("Tahoma", 1, 11));
        jLabel25.setForeground(new Color(255, 255, 255));
        jLabel25.setText("a");

        jLabel26.setFont(new Font("Tahoma", 1, 11));
        jLabel26.setForeground(new Color(255, 255, 255));
        jLabel26.setText("a");

        jLabel27.setForeground(new Color(255, 255, 255));
        jLabel27.setText("Vencimento");

        tf_cnpj.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_cnpj.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_cnpjFocusLost(evt);
            }
        });
        tf_cnpj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_cnpjActionPerformed(evt);
            }
        });
        tf_cnpj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_cnpjKeyPressed(evt);
            }
        });

        b_filtrar.setBackground(new Color(0, 0, 0));
        b_filtrar.setForeground(new Color(255, 255, 255));
        b_filtrar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png"));
        b_filtrar.setText("Pesquisar");
        b_filtrar.setContentAreaFilled(false);
        b_filtrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_filtrarActionPerformed(evt);
            }
        });

        tf_valor.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_valor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_valorFocusLost(evt);
            }
        });
        tf_valor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_valorKeyPressed(evt);
            }
        });

        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setText("Valor");

        tf_emissaoIni.setHorizontalAlignment(SwingConstants.CENTER);
        tf_emissaoIni.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_emissaoIni.setCaretColor(new Color(255, 0, 0));
        tf_emissaoIni.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_emissaoIniKeyPressed(evt);
            }
        });

        tf_emissaoFim.setHorizontalAlignment(SwingConstants.CENTER);
        tf_emissaoFim.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_emissaoFim.setCaretColor(new Color(255, 0, 0));
        tf_emissaoFim.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_emissaoFimKeyPressed(evt);
            }
        });

        tf_vencimentoFim.setHorizontalAlignment(SwingConstants.CENTER);
        tf_vencimentoFim.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_vencimentoFim.setCaretColor(new Color(255, 0, 0));
        tf_vencimentoFim.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_vencimentoFimKeyPressed(evt);
            }
        });

        tf_vencimentoIni.setHorizontalAlignment(SwingConstants.CENTER);
        tf_vencimentoIni.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_vencimentoIni.setCaretColor(new Color(255, 0, 0));
        tf_vencimentoIni.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_vencimentoIniKeyPressed(evt);
            }
        });

        b_baixa.setForeground(new Color(255, 255, 255));
        b_baixa.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Add.png"));
        b_baixa.setText("Baixar");
        b_baixa.setContentAreaFilled(false);
        b_baixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_baixaActionPerformed(evt);
            }
        });
        b_baixa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                b_baixaKeyPressed(evt);
            }
        });

        jScrollPane3.setBackground(new Color(0, 0, 0));

        t_situacao1.setAutoCreateRowSorter(true);
        t_situacao1.setBackground(new Color(0, 0, 0));
        t_situacao1.setFont(new Font("Tahoma", 0, 10));
        t_situacao1.setForeground(new Color(255, 255, 255));
        // Situation filter list: each row pairs a checkbox with a literal that b_filtrar compares
        // against A.STATUS, so the texts must match the stored STATUS values exactly. No
        // isCellEditable override is given, so DefaultTableModel lets both columns be edited.
        t_situacao1.setModel(new DefaultTableModel(
            new Object [][] {
                {Boolean.valueOf(false), "EM CARTEIRA"},
                {Boolean.valueOf(false), "PASSADO PARA"},
                {Boolean.valueOf(false), "DEVOLVIDO"},
                {Boolean.valueOf(false), "DEVOLVIDO EM ATRASO"},
                {Boolean.valueOf(false), "DEVOLVIDO REC."},
                {Boolean.valueOf(false), "DEVOLVIDO PAGO"},
                {Boolean.valueOf(false), "EXECUTADO/JUSTICA"},
                {Boolean.valueOf(false), "QUITADO"},
                {Boolean.valueOf(false), "RECEBIDO"}
            },
            new String [] {
                " ", "SITUACAO"
            }
        ) {
            Class[] types = new Class [] {
                Boolean.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        t_situacao1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_situacao1MouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(t_situacao1);
        if (t_situacao1.getColumnModel().getColumnCount() > 0) {
            t_situacao1.getColumnModel().getColumn(0).setMinWidth(40);
            t_situacao1.getColumnModel().getColumn(0).setPreferredWidth(40);
            t_situacao1.getColumnModel().getColumn(0).setMaxWidth(40);
        }

        GroupLayout p_cabecalhoLayout = new GroupLayout(p_cabecalho);
        p_cabecalho.setLayout(p_cabecalhoLayout);
        p_cabecalhoLayout.setHorizontalGroup(
            p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel20, -2, 68, -2)
                    .addComponent(jLabel23, -2, 68, -2)
                    .addComponent(jLabel24, -2, 68, -2)
                    .addComponent(jLabel27))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tf_cnpj, -2, 241, -2)
                    .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tf_cliente)
                        .addGroup(p_cabecalhoLayout.createSequentialGroup()
                            .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tf_emissaoIni, -2, 80, -2)
                                .addComponent(tf_vencimentoIni, -2, 80, -2))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel26)
                                .addComponent(jLabel25))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tf_vencimentoFim, -2, 80, -2)
                                .addComponent(tf_emissaoFim, -2, 80, -2)))
                        .addComponent(tf_emitente, -2, 241, -2)))
                .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel7, -2, 80, -2)
                            .addComponent(jLabel8, -2, 80, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                                .addComponent(tf_agencia, -2, 90, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel9, -2, 80, -2))
                            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                                .addComponent(tf_conta, -2, 90, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel10, -2, 80, -2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tf_numCheque, -2, 90, -2)
                            .addComponent(tf_valor, -2, 90, -2)))
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addGap(68, 68, 68)
                        .addComponent(b_filtrar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(b_baixa, -2, 100, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 67, 32767)
                .addComponent(jScrollPane3, -2, 219, -2)
                .addContainerGap())
        );
        p_cabecalhoLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel20, jLabel23, jLabel24, jLabel27, jLabel4});

        p_cabecalhoLayout.setVerticalGroup(
            p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_cabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, -2, 0, 32767)
                    .addGroup(p_cabecalhoLayout.createSequentialGroup()
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel7, -2, 16, -2)
                            .addComponent(tf_cnpj, -2, 16, -2)
                            .addComponent(tf_agencia, -2, 16, -2)
                            .addComponent(jLabel20, -2, 16, -2)
                            .addComponent(jLabel9, -2, 16, -2)
                            .addComponent(tf_numCheque, -2, 16, -2))
                        .addGap(4, 4, 4)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel8, -2, 16, -2)
                            .addComponent(tf_cliente, -2, 16, -2)
                            .addComponent(tf_conta, -2, 16, -2)
                            .addComponent(jLabel23, -2, 16, -2)
                            .addComponent(jLabel10, -2, 16, -2)
                            .addComponent(tf_valor, -2, 16, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(tf_emitente, -2, 16, -2)
                            .addComponent(jLabel24, -2, 16, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4, -2, 16, -2)
                            .addComponent(jLabel25, -2, 16, -2)
                            .addComponent(tf_emissaoIni, -2, 16, -2)
                            .addComponent(tf_emissaoFim, -2, 16, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(p_cabecalhoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel26, -2, 16, -2)
                            .addComponent(jLabel27, -2, 16, -2)
                            .addComponent(b_filtrar, -2, 16, -2)
                            .addComponent(tf_vencimentoFim, -2, 16, -2)
                            .addComponent(tf_vencimentoIni, -2, 16, -2)
                            .addComponent(b_baixa, -2, 16, -2))))
                .addContainerGap(-1, 32767))
        );

        p_cabecalhoLayout.linkSize(SwingConstants.VERTICAL, new Component[] {tf_agencia, tf_cliente, tf_conta, tf_numCheque});

        // The four all-null rows are only design-time placeholders; atualizarTabela clears them
        // with setNumRows(0) before anything reads the model. Column order here is the contract
        // used by index elsewhere: 0 checkbox, 1 ID, 10 formatted VALOR, 12 DIAS, 17 SERIE.
        t_cheques.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "", "ID", "EMISSÃO", "CLIENTE", "SITUACAO", "COD_BANCO", "BANCO", "AGÊNCIA", "CONTA", "NÚMERO", "VALOR", "VENCIMENTO", "DIAS", "EMITENTE", "ID_CLIENTE", "BAIXA_PG", "BAIXA_REC", "SERIE"
            }
        ) {
            // Column 0 is declared Boolean, so JTable draws and edits it as a checkbox; all other
            // columns are Object and use the colour renderer set in atualizarTabela.
            Class[] types = new Class [] {
                Boolean.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class
            };
            // Only the checkbox column can be edited, so users can tick rows but cannot change any
            // data shown.
            boolean[] canEdit = new boolean [] {
                true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        t_cheques.setRowHeight(15);
        t_cheques.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_chequesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(t_cheques);
        // Columns 14 (ID_CLIENTE) and 17 (SERIE) are hidden by pinning min, preferred and max
        // width to zero. They stay in the model because the renderer reads SERIE from column 17.
        if (t_cheques.getColumnModel().getColumnCount() > 0) {
            t_cheques.getColumnModel().getColumn(14).setMinWidth(0);
            t_cheques.getColumnModel().getColumn(14).setPreferredWidth(0);
            t_cheques.getColumnModel().getColumn(14).setMaxWidth(0);
            t_cheques.getColumnModel().getColumn(17).setMinWidth(0);
            t_cheques.getColumnModel().getColumn(17).setPreferredWidth(0);
            t_cheques.getColumnModel().getColumn(17).setMaxWidth(0);
        }

        jLabel28.setForeground(new Color(255, 255, 255));
        jLabel28.setText("Total Selecionado:");

        l_vrSelecionado.setForeground(new Color(255, 255, 255));
        l_vrSelecionado.setText("0,00");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(p_cabecalho, -1, -1, 32767)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel28)
                        .addGap(18, 18, 18)
                        .addComponent(l_vrSelecionado, -2, 70, -2)
                        .addGap(0, 0, 32767)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(p_cabecalho, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel28, -2, 16, -2)
                    .addComponent(l_vrSelecionado, -2, 16, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, 32767)
                .addComponent(jScrollPane1, -2, 330, -2)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, -1, -1, 32767)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, -1, -1, 32767)
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void tf_clienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_clienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_emitente.requestFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // F2 opens the client lookup, then copies Consulta_clientes.descricao into the field
            // once setVisible returns, so the name can be used as a LIKE filter on XNOME.
            new Consulta_clientes(null, true).setVisible(true);
            tf_cliente.setText(Consulta_clientes.descricao);
            // The lookup's static id and descricao are cleared right after use, so a later lookup
            // that is cancelled does not return the earlier client.
            Consulta_clientes.id = "";
            Consulta_clientes.descricao = "";
        }
    }//GEN-LAST:event_tf_clienteKeyPressed

    private void tf_agenciaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_agenciaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_conta.requestFocus();
        }
    }//GEN-LAST:event_tf_agenciaKeyPressed

    private void tf_contaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_contaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_numCheque.requestFocus();
        }
    }//GEN-LAST:event_tf_contaKeyPressed

    private void tf_numChequeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_numChequeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_valor.requestFocus();
        }
    }//GEN-LAST:event_tf_numChequeKeyPressed

    private void tf_clienteFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_clienteFocusLost
        // Selecting the text on focus loss means that when the user tabs or clicks back in, typing
        // replaces the old filter value.
        tf_cliente.selectAll();
    }//GEN-LAST:event_tf_clienteFocusLost

    private void tf_agenciaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_agenciaFocusLost
        tf_agencia.selectAll();
    }//GEN-LAST:event_tf_agenciaFocusLost

    private void tf_contaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_contaFocusLost
        tf_conta.selectAll();
    }//GEN-LAST:event_tf_contaFocusLost

    private void tf_numChequeFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_numChequeFocusLost
        tf_numCheque.selectAll();
    }//GEN-LAST:event_tf_numChequeFocusLost

    private void tf_clienteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tf_clienteActionPerformed

    }//GEN-LAST:event_tf_clienteActionPerformed

    private void tf_emitenteFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_emitenteFocusLost

    }//GEN-LAST:event_tf_emitenteFocusLost

    private void tf_emitenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tf_emitenteActionPerformed

    }//GEN-LAST:event_tf_emitenteActionPerformed

    private void tf_emitenteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_emitenteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_emissaoIni.requestFocus();
        }
    }//GEN-LAST:event_tf_emitenteKeyPressed

    /**
     * Rebuilds the query from the header fields and the checked situations, then reloads the
     * table. The SQL text gets only fixed fragments with "?" placeholders and user text travels
     * only as bind values, so the order of entries in the parameter list must follow the order in
     * which the placeholders appear in the final string.
     */
    private void b_filtrarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_filtrarActionPerformed
        String situacao = "";
        List<String> parametrosSituacao = new ArrayList<>();
        // Walking the rows by view index works even though the situation table has a row sorter,
        // because every row is visited and the value and label are read from the same view row.
        for (int i = 0; i < t_situacao1.getRowCount(); i++) {
            if ((boolean) t_situacao1.getValueAt(i, 0) == true) {
                situacao = situacao + "STATUS = ? OR ";
                parametrosSituacao.add(String.valueOf(t_situacao1.getValueAt(i, 1)));
            }
        }
        String filtros = "";
        List<String> parametros = new ArrayList<>();
        // The date bounds are passed as the raw text typed, and the database converts them when
        // comparing with EMISSAO and VENCIMENTO. These four checks trim first, so a field holding
        // only spaces adds no condition; the checks below use isEmpty, so spaces alone still add a
        // filter.
        if (tf_emissaoIni.getText().trim().equals("") == false) {
            filtros += "AND A.EMISSAO >= ? \n";
            parametros.add(tf_emissaoIni.getText());
        }
        if (tf_emissaoFim.getText().trim().equals("") == false) {
            filtros += "AND A.EMISSAO <= ? \n";
            parametros.add(tf_emissaoFim.getText());
        }
        if (tf_vencimentoIni.getText().trim().equals("") == false) {
            filtros += "AND A.VENCIMENTO >= ? \n";
            parametros.add(tf_vencimentoIni.getText());
        }
        if (tf_vencimentoFim.getText().trim().equals("") == false) {
            filtros += "AND A.VENCIMENTO <= ? \n";
            parametros.add(tf_vencimentoFim.getText());
        }
        // Compares the typed document against CNPJ and CPF joined together, so it matches a client
        // that has only one of the two filled in and whose value equals the typed text exactly.
        if (!tf_cnpj.getText().isEmpty()) {
            filtros += "AND B.CNPJ||B.CPF = ? \n";
            parametros.add(tf_cnpj.getText());
        }
        if (!tf_cliente.getText().isEmpty()) {
            filtros += "AND B.XNOME LIKE ? \n";
            // The client and emitente filters wrap the text in wildcards, so typing SILVA becomes
            // "%SILVA%" and matches anywhere in the name; the match is case-sensitive unless the
            // database says otherwise.
            parametros.add("%" + tf_cliente.getText() + "%");
        }
        if (!tf_emitente.getText().isEmpty()) {
            filtros += "AND A.EMITENTE LIKE ? \n";
            parametros.add("%" + tf_emitente.getText() + "%");
        }
        if (!tf_agencia.getText().isEmpty()) {
            filtros += "AND A.AGENCIA = ? \n";
            parametros.add(tf_agencia.getText());
        }
        if (!tf_conta.getText().isEmpty()) {
            filtros += "AND A.CONTA = ? \n";
            parametros.add(tf_conta.getText());
        }
        if (!tf_numCheque.getText().isEmpty()) {
            filtros += "AND A.NUMERO = ? \n";
            parametros.add(tf_numCheque.getText());
        }
        if (!tf_valor.getText().isEmpty()) {
            filtros += "AND A.VALOR = ? \n";
            parametros.add(tf_valor.getText());
        }
        // Situation values go last because the situation clause is placed after every filtros
        // condition in the final SQL. The tipo_baixa and contabil fragments in between have no
        // placeholders, so they do not shift the numbering.
        parametros.addAll(parametrosSituacao);
        if (situacao.equals("") == false) {
            // Removes the trailing "OR " left by the loop. With two boxes checked, "STATUS = ? OR
            // STATUS = ? OR " becomes "AND (STATUS = ? OR STATUS = ? )"; with none checked, no
            // situation clause is added and every status is shown.
            situacao = "AND (" + situacao.substring(0, situacao.length() - 3) + ")\n";
        }
        // Same joins and fixed mode filters as the constructor's query, plus the user filters, the
        // situation clause and ordering by client name. It also selects the joined CPF/CNPJ as
        // CNPJ, which atualizarTabela does not read.
        select = "SELECT A.*, C.DESCRICAO AS BANCO, B.XNOME, B.CNPJ||B.CPF AS CNPJ \n"
                + "FROM CHEQUES_TERCEIROS A \n"
                + "LEFT OUTER JOIN CLIENTES B \n"
                + "    ON A.ID_CLIENTE = B.ID\n"
                + "LEFT OUTER JOIN BANCOS C\n"
                + "    ON A.ID_BANCO = C.ID \n"
                + "WHERE A.ID IS NOT NULL \n"
                + filtros
                + ((tipo_baixa.equals("PAGAMENTO")) ? "AND A.ID_BAIXA_PG IS NULL \n" : "")
                + ((tipo_baixa.equals("RECEBIMENTO")) ? "AND A.ID_BAIXA_REC IS NULL \n" : "")
                + situacao
                + ((contabil.equals("CONTABIL")) ? "AND A.SERIE = 1 \n" : "")
                + ((contabil.equals("FORA")) ? "AND A.SERIE = 999 \n" : "")
                + " ORDER BY B.XNOME";
        atualizarTabela(select, parametros);
    }//GEN-LAST:event_b_filtrarActionPerformed

    private void tf_cnpjFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_cnpjFocusLost

    }//GEN-LAST:event_tf_cnpjFocusLost

    private void tf_cnpjActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tf_cnpjActionPerformed

    }//GEN-LAST:event_tf_cnpjActionPerformed

    private void tf_cnpjKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_cnpjKeyPressed
        // Enter moves focus along a fixed chain: CPF/CNPJ, client, emitente, issue dates, due
        // dates, agency, account, cheque number, then value, where the chain ends.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_cliente.requestFocus();
        }
    }//GEN-LAST:event_tf_cnpjKeyPressed

    private void tf_valorFocusLost(FocusEvent evt) {//GEN-FIRST:event_tf_valorFocusLost

    }//GEN-LAST:event_tf_valorFocusLost

    private void tf_valorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_valorKeyPressed

    }//GEN-LAST:event_tf_valorKeyPressed

    /**
     * Collects the ID column (1) of every checked row into an IN list. Each ID is followed by a
     * comma and the last comma is then swapped for ")", so IDs 7 and 9 give "AND A.ID IN(7,9)".
     */
    private void b_baixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_b_baixaActionPerformed
        idChequesSelecionados = "AND A.ID IN(";
        for (int i = 0; i < t_cheques.getRowCount(); i++) {
            // The unboxing cast is safe for every row atualizarTabela adds, because each row
            // starts with Boolean false and the checkbox editor only stores Booleans.
            if ((boolean) t_cheques.getValueAt(i, 0) == true) {
                idChequesSelecionados = idChequesSelecionados + t_cheques.getValueAt(i, 1).toString() + ",";
            }
        }
        // If the string is still just the prefix, nothing was checked; the result becomes ""
        // rather than an empty "IN()" list.
        if (idChequesSelecionados.equals("AND A.ID IN(") == true) {
            idChequesSelecionados = "";
        } else {
            idChequesSelecionados = idChequesSelecionados.substring(0, idChequesSelecionados.length() - 1) + ")";
        }
        // Closing the dialog returns control to the code that opened it, which then reads
        // idChequesSelecionados.
        this.dispose();
    }//GEN-LAST:event_b_baixaActionPerformed

    private void b_baixaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_b_baixaKeyPressed

    }//GEN-LAST:event_b_baixaKeyPressed

    private void tf_emissaoIniKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_emissaoIniKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_emissaoFim.requestFocus();
        }
    }//GEN-LAST:event_tf_emissaoIniKeyPressed

    private void tf_emissaoFimKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_emissaoFimKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_vencimentoIni.requestFocus();
        }
    }//GEN-LAST:event_tf_emissaoFimKeyPressed

    private void tf_vencimentoIniKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_vencimentoIniKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_vencimentoFim.requestFocus();
        }
    }//GEN-LAST:event_tf_vencimentoIniKeyPressed

    private void tf_vencimentoFimKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tf_vencimentoFimKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tf_agencia.requestFocus();
        }
    }//GEN-LAST:event_tf_vencimentoFimKeyPressed

    private void t_situacao1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_t_situacao1MouseClicked

    }//GEN-LAST:event_t_situacao1MouseClicked

    private void t_chequesMouseClicked(MouseEvent evt) {// GEN-FIRST:event_t_chequesMouseClicked
        // Runs on every click in the table, so ticking or unticking a checkbox recomputes the sum
        // over all rows from scratch. BigDecimal is used so the total does not build up error as
        // values are added.
        BigDecimal soma = BigDecimal.ZERO;
        for (int i = 0; i < t_cheques.getRowCount(); i++) {
            System.out.println(t_cheques.getValueAt(i, 10).toString());
            if ((boolean) t_cheques.getValueAt(i, 0) == true) {

                // Column 10 holds VALOR as df_2 formatted it, with "." grouping and "," decimals.
                // Removing the dots and then turning the comma into a point gives parseable text:
                // "1.234,56" becomes "1234,56" and then "1234.56".
                soma = soma.add(BigDecimal.valueOf(Double.parseDouble(t_cheques.getValueAt(i, 10).toString().replace(".", "").replace(",", "."))));
            }
        }
        // The total is formatted with the same df_2 pattern used for the VALOR column, so it reads
        // the same way as the rows.
        l_vrSelecionado.setText(df_2.format(soma.doubleValue()));
    }// GEN-LAST:event_t_chequesMouseClicked

    public static void main(String args[]) {
        // Sets global Swing defaults for black dialog and panel backgrounds and white message text
        // before any component exists, then opens the dialog on the event dispatch thread.
        UIManager.getDefaults().put("OptionPane.background", new Color(0, 0, 0));
        UIManager.put("Panel.background", new Color(0, 0, 0));
        UIManager.put("OptionPane.messageForeground", Color.white);

        try {
            // Uses the Windows look and feel only when one with that exact name is installed;
            // otherwise the default look and feel stays and nothing is logged.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Consulta_Cheques_terceiros.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(() -> {
            Consulta_Cheques_terceiros dialog = new Consulta_Cheques_terceiros(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing the dialog in this standalone start ends the JVM, because the hidden
                    // parent frame would otherwise keep the application running.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

    /**
     * Public entry point for queries without placeholders; it passes an empty list, so no bind
     * values are set.
     */
    public void atualizarTabela(String select) {
        atualizarTabela(select, new ArrayList<>());
    }

    /**
     * Order of work: clear the model, install the renderer and column widths, run the three
     * UPDATEs that refresh DIAS, then bind the parameters positionally and append one row per
     * result. All statements share the connection opened by try-with-resources.
     */
    private void atualizarTabela(String select, List<String> parametros) {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_cheques.getModel();
            // Clears the rows before the renderer is installed and before the query runs, so the
            // all-null design-time rows from initComponents are never rendered, and a failed query
            // leaves an empty table.
            modelo.setNumRows(0);

            /* ALTERAR A COR DA LINHA DEPEDENDDO DO CONTEUDO SE FOR 999 VERMELHO SENÃO PRETO */
            t_cheques.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
                // Installed again on every refresh, replacing the previous one. It applies to all
                // Object columns; the Boolean checkbox column keeps its own renderer.
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    // Reads SERIE from hidden column 17 of the same view row. A value of "999"
                    // draws the text red, every other value draws it black, and a selected row
                    // swaps to a black background in either case.
                    Object obj_serie = table.getValueAt(row, 17);
                    System.out.println(obj_serie);
                    if (obj_serie.toString().equals("999")) {
                        if (isSelected) {
                            setBackground(new Color(0, 0, 0));
                            setForeground(new Color(255, 0, 0));
                        } else {
                            setBackground(new Color(255, 255, 255));
                            setForeground(new Color(255, 0, 0));
                        }
                    } else {
                        if (isSelected) {
                            setBackground(new Color(0, 0, 0));
                            setForeground(new Color(255, 255, 255));
                        } else {
                            setBackground(new Color(255, 255, 255));
                            setForeground(new Color(0, 0, 0));
                        }

                    }
                    return this;
                }
            });

            // With auto-resize off, the preferred widths below are kept as set and the table
            // scrolls sideways instead of squeezing its columns.
            t_cheques.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            t_cheques.getColumnModel().getColumn(0).setPreferredWidth(20);
            t_cheques.getColumnModel().getColumn(1).setPreferredWidth(40);
            t_cheques.getColumnModel().getColumn(2).setPreferredWidth(80);
            t_cheques.getColumnModel().getColumn(3).setPreferredWidth(200);
            t_cheques.getColumnModel().getColumn(4).setPreferredWidth(100);
            t_cheques.getColumnModel().getColumn(5).setPreferredWidth(60);
            t_cheques.getColumnModel().getColumn(6).setPreferredWidth(150);
            t_cheques.getColumnModel().getColumn(7).setPreferredWidth(80);
            t_cheques.getColumnModel().getColumn(8).setPreferredWidth(100);
            t_cheques.getColumnModel().getColumn(9).setPreferredWidth(80);
            t_cheques.getColumnModel().getColumn(10).setPreferredWidth(80);
            t_cheques.getColumnModel().getColumn(11).setPreferredWidth(80);
            t_cheques.getColumnModel().getColumn(12).setPreferredWidth(50);
            t_cheques.getColumnModel().getColumn(13).setPreferredWidth(200);
            // Setting 70 here does not show columns 14 and 17, because TableColumn clamps the
            // preferred width to the zero max width set in initComponents.
            t_cheques.getColumnModel().getColumn(14).setPreferredWidth(70);
            t_cheques.getColumnModel().getColumn(15).setPreferredWidth(70);
            t_cheques.getColumnModel().getColumn(16).setPreferredWidth(70);
            t_cheques.getColumnModel().getColumn(17).setPreferredWidth(70);

            // Stamps today's date as dd/MM/yyyy text into DATA_ATUAL on every row in the table,
            // not only on rows the query will return. This must run before the next statement,
            // which subtracts DATA_ATUAL.
            PreparedStatement ps_update = con.prepareStatement("UPDATE CHEQUES_TERCEIROS SET DATA_ATUAL = (SELECT TO_CHAR(SYSDATE, 'DD/MM/YYYY') FROM DUAL)");
            ps_update.execute();
            ps_update.close();

            // For cheques with no payment settlement, DIAS becomes the days left until VENCIMENTO.
            // A due date three days ahead gives 3, today gives 0 and a past date gives a negative
            // number.
            ps_update = con.prepareStatement("UPDATE CHEQUES_TERCEIROS SET DIAS = VENCIMENTO - DATA_ATUAL WHERE ID_BAIXA_PG IS NULL");
            ps_update.execute();
            ps_update.close();

            // Settled cheques get a null DIAS. The row-building code also shows "" for them, so
            // both agree on ID_BAIXA_PG.
            ps_update = con.prepareStatement("UPDATE CHEQUES_TERCEIROS SET DIAS = NULL WHERE ID_BAIXA_PG IS NOT NULL");
            ps_update.execute();
            ps_update.close();

            // Placeholders are numbered from 1 in JDBC, so parametros.get(0) binds the first "?".
            // Every value is bound as a string, whatever the column type.
            PreparedStatement ps_select = con.prepareStatement(select);
            for (int i = 0; i < parametros.size(); i++) {
                ps_select.setString(i + 1, parametros.get(i));
            }
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                String emissao = rs_select.getString("EMISSAO");
                // Reorders a database value shaped yyyy-MM-dd... into dd/MM/yyyy by fixed
                // positions. This assumes at least ten characters in that layout; a null EMISSAO
                // or VENCIMENTO would throw before the row is added.
                emissao = emissao.substring(8, 10) + "/" + emissao.substring(5, 7) + "/" + emissao.substring(0, 4);
                String vencimento = rs_select.getString("VENCIMENTO");
                vencimento = vencimento.substring(8, 10) + "/" + vencimento.substring(5, 7) + "/" + vencimento.substring(0, 4);
                // Builds each row in the column order declared in initComponents. The checkbox
                // starts false, VALOR becomes locale-formatted text, DIAS shows only for cheques
                // with no payment settlement, and a null EMITENTE becomes "".
                modelo.addRow(new Object[]{
                    false,
                    rs_select.getString("ID"),
                    emissao,
                    rs_select.getString("XNOME"),
                    rs_select.getString("STATUS"),
                    rs_select.getString("ID_BANCO"),
                    rs_select.getString("BANCO"),
                    rs_select.getString("AGENCIA"),
                    rs_select.getString("CONTA"),
                    rs_select.getString("NUMERO"),
                    df_2.format(rs_select.getDouble("VALOR")),
                    vencimento,
                    (rs_select.getString("ID_BAIXA_PG") == null) ? rs_select.getString("DIAS") : "",
                    (rs_select.getString("EMITENTE") == null) ? "" : rs_select.getString("EMITENTE"),
                    rs_select.getString("ID_CLIENTE"),
                    rs_select.getString("ID_BAIXA_PG"),
                    rs_select.getString("ID_BAIXA_REC"),
                    rs_select.getString("SERIE")
                });
            }
            // Closing the statement through the result set releases ps_select, which has no other
            // reference here.
            rs_select.getStatement().close();
            rs_select.close();

            con.close();
        } catch (SQLException ex) {
            // Any SQL failure is logged and shown to the user as a message dialog. Rows already
            // added before the failure stay in the table.
            Logger.getLogger(Consulta_Cheques_terceiros.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    public void atualizrTotais() {
        double qtdLinhas = t_cheques.getRowCount();
        double qtdVencidos = 0;
        double qtdAberto = 0;
        double qtdPago = 0;
        double qtdHoje = 0;
        double vrVencidos = 0;
        double vrAberto = 0;
        double vrPago = 0;
        double vrTotal = 0;
        double vrHoje = 0;
        // TOTALIZAR CQ VENCIDO
        for (int i = 0; i < qtdLinhas; i++) {
            if (Objects.toString(t_cheques.getValueAt(i, 15), "").equals("") == true && Double.parseDouble(t_cheques.getValueAt(i, 12).toString()) < 0) {
                qtdVencidos = qtdVencidos + 1;
                vrVencidos = vrVencidos + Double.parseDouble(t_cheques.getValueAt(i, 10).toString().replace(".", "").replace(",", "."));
            }
        }
        // TOTALIZAR CQ PARA RECEBER HOJE
        for (int i = 0; i < qtdLinhas; i++) {
            if (Objects.toString(t_cheques.getValueAt(i, 15), "").equals("") == true && Double.parseDouble(t_cheques.getValueAt(i, 12).toString()) == 0) {
                qtdHoje = qtdHoje + 1;
                vrHoje = vrHoje + Double.parseDouble(t_cheques.getValueAt(i, 10).toString().replace(".", "").replace(",", "."));
            }
        }
        // TOTALIZAR CQ EM ABERTO (FALTA RECEBER)
        for (int i = 0; i < qtdLinhas; i++) {
            if (Objects.toString(t_cheques.getValueAt(i, 15), "").equals("") == true) {
                qtdAberto = qtdAberto + 1;
                vrAberto = vrAberto + Double.parseDouble(t_cheques.getValueAt(i, 10).toString().replace(".", "").replace(",", "."));
            }
        }
        // TOTALIZAR CQ PAGOS
        for (int i = 0; i < qtdLinhas; i++) {
            if (Objects.toString(t_cheques.getValueAt(i, 15), "").equals("") == false) {
                qtdPago = qtdPago + 1;
                vrPago = vrPago + Double.parseDouble(t_cheques.getValueAt(i, 10).toString().replace(".", "").replace(",", "."));
            }
        }
        // TOTALIZAR ALL CQ
        for (int i = 0; i < qtdLinhas; i++) {

            vrTotal = vrTotal + Double.parseDouble(t_cheques.getValueAt(i, 10).toString().replace(".", "").replace(",", "."));

        }
    }

    /**
     * Returns the whole days from now until a date written as dd/MM/yyyy, as text. The calendar
     * keeps the current time of day and only day, month and year are replaced, so the difference
     * is close to a whole number of days. It is negated so future dates are positive: a date three
     * days ahead gives "3" and yesterday gives "-1".
     */
    public String diferencaData(String data) {
        Calendar c1 = Calendar.getInstance();
        // Fixed positions are read, so the input needs two-digit day and month and a four-digit
        // year, separated by one character each.
        c1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data.substring(0, 2)));
        // Calendar months count from zero, so the typed month is lowered by one.
        c1.set(Calendar.MONTH, Integer.parseInt(data.substring(3, 5)) - 1);
        c1.set(Calendar.YEAR, Integer.parseInt(data.substring(6, 10)));

        Calendar c2 = Calendar.getInstance();
        long diferenca = c2.getTime().getTime() - c1.getTime().getTime();
        // toDays truncates toward zero, so a gap of just under one day counts as 0.
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(diferenca) * -1);
    }

    /**
     * Binds F10 to toggle contabil between CONTABIL and FORA and recolour the header to match. The
     * key goes into the root pane's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so it fires whichever
     * field has focus.
     */
    public void set_F10() {
        JRootPane meurootpane_F10 = this.getRootPane();
        meurootpane_F10.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F10"), "F10");

        meurootpane_F10.getRootPane().getActionMap().put("F10", new AbstractAction("F10") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The toggle works only in a settlement mode. It changes the static flag and the
                // colours but does not reload the table, so the new SERIE filter takes effect on
                // the next Pesquisar click, and the caller also sees the new value.
                if (tipo_baixa.equals("PAGAMENTO") || tipo_baixa.equals("RECEBIMENTO")) {
                    // Any value other than "CONTABIL", including an unexpected one, switches to
                    // CONTABIL with a black header; only CONTABIL switches to FORA with a red one.
                    switch (contabil) {
                        case "CONTABIL":
                            p_cabecalho.setBackground(new Color(255, 0, 0));
                            t_situacao1.setBackground(new Color(255, 0, 0));

                            contabil = "FORA";
                            repaint();
                            break;
                        default:
                            p_cabecalho.setBackground(new Color(0, 0, 0));
                            t_situacao1.setBackground(new Color(0, 0, 0));
                            contabil = "CONTABIL";

                            repaint();
                            break;
                    }
                }
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton b_baixa;
    private JButton b_filtrar;
    private JLabel jLabel10;
    private JLabel jLabel20;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JLabel l_vrSelecionado;
    private JPanel p_cabecalho;
    private JTable t_cheques;
    private JTable t_situacao1;
    private JTextField tf_agencia;
    private JTextField tf_cliente;
    private JTextField tf_cnpj;
    private JTextField tf_conta;
    private JTextField tf_emissaoFim;
    private JTextField tf_emissaoIni;
    private JTextField tf_emitente;
    private JTextField tf_numCheque;
    private JTextField tf_valor;
    private JTextField tf_vencimentoFim;
    private JTextField tf_vencimentoIni;
    // End of variables declaration//GEN-END:variables
}
