/*
 * Swing dialog that searches requisition items in a database and lists them in a table, one row
 * per item joined with its header, material and supplier. The constructor builds the form and
 * hides the conclusion-date and received-material controls. It then fills both material combo
 * boxes from INSUMOS, restores filter values kept in static fields from an earlier opening and,
 * when a material or forecast date was saved, runs the search at once. Consultar_requisicao turns
 * each non-empty filter into a SQL condition with a '?' marker and a matching entry in a parameter
 * list, refills the table and saves part of the filters back into the statics. Double-clicking a
 * row hands the requisition id and TIPO to Requisicao_compra through its statics, closes this
 * dialog and opens that screen.
 */
package Talrenia;

import Conexao.Conexao_2;

import Telas.Consulta_fornecedor;

import Util.tratamento_datas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Holds the filter form, the result table and the statics shared between openings. Every database
 * access opens its own connection through Conexao_2 in try-with-resources, so connections,
 * statements and result sets are closed when each method ends, even when a SQLException is thrown.
 */
public class Consulta_requisicao extends JDialog {
    
    /**
     * Formats quantity and values in the result table with exactly two decimals, e.g. 3.5 becomes
     * "3.50"; the decimal separator follows the default locale.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    DecimalFormat df_ = new DecimalFormat("0");
    
    public static String sqlRelatorio;
    /**
     * Checked by t_requisicaoMouseClicked: with any other value, including this empty default, a
     * double-click on a row does nothing.
     */
    public static String TIPO = ""; //Pode ser CADASTRO ou BAIXA
    /**
     * Id of the requisition last opened by double-click; the constructor copies it back into
     * tf_idRequisicao, so the next opening filters by that id.
     */
    public static String idRequisicao;
    /**
     * The pesq_ statics outlive each dialog and are read back by the constructor to restore the
     * form. Within this class only get_ultimos_filtros assigns them (material, forecast dates,
     * selected row), so the others keep whatever value they already hold; a null one simply
     * empties its field, because setText(null) clears a text component.
     */
    public static String pesq_fornecedor;
    public static String pesq_dataRecIni;
    public static String pesq_dataRecFim;
    public static String pesq_dataPrevIni;
    public static String pesq_dataPrevFim;
    public static String pesq_dataConclusaoIni;
    public static String pesq_dataConclusaoFim;
    public static String pesq_idMaterial;
    public static String pesq_material;
    public static String pesq_idMaterialRec;
    public static String pesq_materialRec;
    /**
     * Row selected at the end of the last search; the constructor reselects it and scrolls to it
     * when the new result has rows.
     */
    public static int pesq_linhaSelecionada;
    /**
     * One check flag per row of t_situacao, read and written by row index. The table has four
     * rows, so only entries 0 to 3 are ever used. The array is never set to null in this class and
     * starts all false, so on a first opening the restore loop unchecks every situation.
     */
    public static boolean vetorSituacao[]=new boolean[10];
    
    String filtro_id_material="";
    String filtro_id_materialRec="";
    String select;
    String select_ultimas_venda;    
    private MaskFormatter formatoData;
    
    SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Same model object as t_requisicao.getModel(); assigned in the constructor once
     * initComponents has created the table.
     */
    DefaultTableModel modelo_requisicao;
    
        /**
         * Order matters here: initComponents must create the components before anything touches
         * them, the combo boxes must be filled before the saved material names are selected, and
         * the table must be emptied before Consultar_requisicao fills it.
         */
        public Consulta_requisicao(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();       
        
        // These controls are only hidden; Consultar_requisicao still reads their text, so a value
        // restored into them from the statics still filters the search.
        jLabel26.setVisible(false);
        tf_materialRecebido.setVisible(false);
        cb_materialRecebido.setVisible(false);
        b_addMaterialRecebido.setVisible(false);        
        jLabel22.setVisible(false);
        tf_dataConclusaoIni.setVisible(false);
        jLabel23.setVisible(false);
        tf_dataConclusaoFin.setVisible(false);
       
        // Sets column widths once; they hold because the method also switches auto-resize off.
        redimensionar_tabela();
        atualizar_cb_material();
        atualizar_cb_materialRec();
        
        // Clears the four empty placeholder rows the table model is created with.
        modelo_requisicao = (DefaultTableModel)t_requisicao.getModel();
        modelo_requisicao.setNumRows(0);  
      
         
        // Decorated after atualizar_cb_material has loaded the items, so typed text is completed
        // against the full material list.
        AutoCompleteDecorator.decorate(cb_material);//Auto completar
        AutoCompleteDecorator.decorate(cb_materialRecebido);//Auto completar
        
        //Restaurando as situações marcadas na última consulta
        if (vetorSituacao != null) {
            // The situation table has not been sorted yet at this point, so view rows match model
            // rows and index i pairs each flag with the same situation get_ultimos_filtros read it
            // from.
            for (int i = 0; i < t_situacao.getRowCount(); i++) {
                System.out.println("Situacao:" + vetorSituacao[i]);
                t_situacao.setValueAt(vetorSituacao[i], i, 0);
            }
        }
        
        //Restaurando os últimos filtros usados
        tf_nome.setText(pesq_fornecedor);
        tf_idRequisicao.setText(idRequisicao);
        tf_dataIni.setText(pesq_dataRecIni);
        tf_dataFin.setText(pesq_dataRecFim);
        tf_dataPrevIni.setText(pesq_dataPrevIni);
        tf_dataPrevFin.setText(pesq_dataPrevFim);
        tf_dataConclusaoIni.setText(pesq_dataConclusaoIni);
        tf_dataConclusaoFin.setText(pesq_dataConclusaoFim);
        // "-" is the first item of each material combo and stands for no material filter; a null
        // saved name falls back to it.
        cb_material.setSelectedItem(pesq_material==null?"-":pesq_material);
        cb_materialRecebido.setSelectedItem(pesq_materialRec==null?"-":pesq_materialRec); 
        
        // Searches at once only when a material or a forecast date was saved; e.g. material "-"
        // with both forecast dates empty gives false, and the table stays empty until Pesquisar is
        // pressed.
        if(verificar_ultimos_filtros())
            Consultar_requisicao();
        
        // setSelected fires no action event, so this only resets the box and
        // cbx_marcarActionPerformed does not run.
        cbx_marcar.setSelected(false);
       
        // Restores the saved selection only when the search above filled the table; an int static
        // starts at 0, so a first search selects row 0.
        if(pesq_linhaSelecionada >=0 && t_requisicao.getRowCount()>0 && t_requisicao.getRowCount()>=pesq_linhaSelecionada){
            t_requisicao.setRowSelectionInterval(pesq_linhaSelecionada, pesq_linhaSelecionada);
            // Scrolls the selected row to the top: the offset in pixels is row height times row
            // index, e.g. 16 × 5 = 80.
            jScrollPane1.getVerticalScrollBar().setValue(t_requisicao.getRowHeight() * t_requisicao.getSelectedRow());
        }
          
    }
    
//ABAIXO COMPONENTES DO DESIGN
    private void initComponents() {

        // Creates every component, wires each listener to one of the private handler methods below
        // and arranges the form with GroupLayout; the handlers run only when the dialog receives
        // events.
        p_principal = new JPanel();
        jPanel1 = new JPanel();
        jLabel6 = new JLabel();
        tf_nome = new JTextField();
        jLabel7 = new JLabel();
        tf_idRequisicao = new JTextField();
        jLabel13 = new JLabel();
        jLabel8 = new JLabel();
        tf_dataIni = new JTextField();
        tf_dataFin = new JTextField();
        jLabel10 = new JLabel();
        jLabel9 = new JLabel();
        tf_dataPrevIni = new JTextField();
        tf_dataPrevFin = new JTextField();
        cb_material = new JComboBox<>();
        jLabel18 = new JLabel();
        p_dados = new JTabbedPane();
        jPanel2 = new JPanel();
        cbx_marcar = new JCheckBox();
        cb_ordem = new JComboBox<>();
        jLabel12 = new JLabel();
        jScrollPane1 = new JScrollPane();
        t_requisicao = new JTable();
        jScrollPane2 = new JScrollPane();
        t_situacao = new JTable();
        jLabel22 = new JLabel();
        tf_dataConclusaoIni = new JTextField();
        jLabel23 = new JLabel();
        tf_dataConclusaoFin = new JTextField();
        tf_material = new JTextField();
        b_addMaterial = new JButton();
        b_pesquisar1 = new JButton();
        tf_materialRecebido = new JTextField();
        b_addMaterialRecebido = new JButton();
        jLabel26 = new JLabel();
        cb_materialRecebido = new JComboBox<>();
        jMenuBar1 = new JMenuBar();

        // Closing the window only disposes this dialog; main adds its own listener that ends the
        // program.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("CONSULTA REQUISICOES");
        setForeground(new Color(240, 240, 240));

        p_principal.setBackground(new Color(0, 0, 0));

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        jLabel6.setForeground(new Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Fornecedor (F2)");

        tf_nome.setHorizontalAlignment(SwingConstants.LEFT);
        tf_nome.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_nome.setCaretColor(new Color(255, 51, 51));
        // F2 in the supplier field opens the supplier search, see tf_nomeKeyPressed.
        tf_nome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_nomeKeyPressed(evt);
            }
        });

        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Nº Requisicao");

        tf_idRequisicao.setHorizontalAlignment(SwingConstants.CENTER);
        tf_idRequisicao.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_idRequisicao.setCaretColor(new Color(255, 0, 0));


        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel13.setText("a");

        jLabel8.setForeground(new Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("Data Requisicao");

        tf_dataIni.setHorizontalAlignment(SwingConstants.CENTER);
        tf_dataIni.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_dataIni.setCaretColor(new Color(255, 0, 0));
        // Each date field is checked and reshaped when it loses focus, before a search reads its
        // text.
        tf_dataIni.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_dataIniFocusLost(evt);
            }
        });

        tf_dataFin.setHorizontalAlignment(SwingConstants.CENTER);
        tf_dataFin.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_dataFin.setCaretColor(new Color(255, 0, 0));
        tf_dataFin.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_dataFinFocusLost(evt);
            }
        });

        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText("Data Previsão");

        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText("a");

        tf_dataPrevIni.setHorizontalAlignment(SwingConstants.CENTER);
        tf_dataPrevIni.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_dataPrevIni.setCaretColor(new Color(255, 0, 0));
        tf_dataPrevIni.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_dataPrevIniFocusLost(evt);
            }
        });

        tf_dataPrevFin.setHorizontalAlignment(SwingConstants.CENTER);
        tf_dataPrevFin.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_dataPrevFin.setCaretColor(new Color(255, 0, 0));
        tf_dataPrevFin.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_dataPrevFinFocusLost(evt);
            }
        });

        cb_material.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cb_materialActionPerformed(evt);
            }
        });
        cb_material.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cb_materialKeyPressed(evt);
            }
        });

        jLabel18.setForeground(new Color(255, 255, 255));
        jLabel18.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel18.setText("Material solicitado");

        p_dados.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                p_dadosMouseClicked(evt);
            }
        });

        jPanel2.setBackground(new Color(0, 0, 0));

        cbx_marcar.setBackground(new Color(0, 0, 0));
        cbx_marcar.setForeground(new Color(255, 255, 255));
        cbx_marcar.setText("Marcar");
        // Checks or unchecks column 0 of every result row to match this box.
        cbx_marcar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbx_marcarActionPerformed(evt);
            }
        });

        // Only one ordering exists. Consultar_requisicao compares against this exact text, so
        // renaming the item drops the ORDER BY clause.
        cb_ordem.setModel(new DefaultComboBoxModel<>(new String[] { "Nº Requisicao"}));
        // Changing the ordering reruns the search. The listener is added after setModel, so
        // filling the model here cannot start a query during construction.
        cb_ordem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cb_ordemActionPerformed(evt);
            }
        });
        cb_ordem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cb_ordemKeyPressed(evt);
            }
        });

        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel12.setText("Ordernar por:");

        // Twelve columns whose indexes are relied on by redimensionar_tabela, by the row layout in
        // Consultar_requisicao and by the double-click handler, which reads the id from column 1.
        // The initial rows are placeholders.
        t_requisicao.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "", "id", "Data", "Previsao", "Item", "Produto", "QTD", "Vr. Un", "Vr. Total", "Obs", "Situação", "Cancelado"
            }
        ) {
            // Declaring column 0 as Boolean makes the table render and edit it as a check box.
            Class[] types = new Class [] {
                Boolean.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class
            };
            // Only the check box column can be edited; all other cells are display only.
            boolean[] canEdit = new boolean [] {
                true, false, false, false, false, false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A double-click opens the clicked requisition, see t_requisicaoMouseClicked.
        t_requisicao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_requisicaoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(t_requisicao);
        if (t_requisicao.getColumnModel().getColumnCount() > 0) {
            // Column 0 is pinned to 30 pixels for the check box.
            t_requisicao.getColumnModel().getColumn(0).setMinWidth(30);
            t_requisicao.getColumnModel().getColumn(0).setPreferredWidth(30);
            t_requisicao.getColumnModel().getColumn(0).setMaxWidth(30);
            // Column 9 (Obs) gets zero width, so the search still fills it in the model but it
            // does not show.
            t_requisicao.getColumnModel().getColumn(9).setMinWidth(0);
            t_requisicao.getColumnModel().getColumn(9).setPreferredWidth(0);
            t_requisicao.getColumnModel().getColumn(9).setMaxWidth(0);
        }

        // Tab content: the Marcar box and the ordering combo on one row above the result table,
        // which takes the remaining height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(cbx_marcar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 875, Short.MAX_VALUE)
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cb_ordem, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbx_marcar, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cb_ordem, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The result table sits in the only tab of p_dados.
        p_dados.addTab("Requisições", jPanel2);

        jScrollPane2.setBackground(new Color(0, 0, 0));

        // A header click sorts the situation rows in the view only: JTable.getValueAt follows that
        // view order while getModel().getValueAt keeps the model order.
        t_situacao.setAutoCreateRowSorter(true);
        t_situacao.setBackground(new Color(0, 0, 0));
        t_situacao.setFont(new Font("Tahoma", 0, 10));
        t_situacao.setForeground(new Color(255, 255, 255));
        // The names in column 1 are bound as query parameters and compared with A.SITUACAO, so
        // they must match the stored text exactly. All four start checked here, but the
        // constructor overwrites the checks from vetorSituacao.
        t_situacao.setModel(new DefaultTableModel(
            new Object[][] {
                {new Boolean(true) , "Em aberto"},
                {new Boolean(true) , "Em processo"},
                {new Boolean(true) , "Concluído"},
                {new Boolean(true) , "Cancelado"}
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
        t_situacao.setFillsViewportHeight(true);
        t_situacao.setRowHeight(15);
        t_situacao.setShowHorizontalLines(false);
        t_situacao.setShowVerticalLines(false);
        t_situacao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_situacaoMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(t_situacao);
        // Pins the check box column at 30 pixels.
        if (t_situacao.getColumnModel().getColumnCount() > 0) {
            t_situacao.getColumnModel().getColumn(0).setMinWidth(30);
            t_situacao.getColumnModel().getColumn(0).setPreferredWidth(30);
            t_situacao.getColumnModel().getColumn(0).setMaxWidth(30);
        }

        jLabel22.setForeground(new Color(255, 255, 255));
        jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel22.setText("Data Conclusão");

        tf_dataConclusaoIni.setHorizontalAlignment(SwingConstants.CENTER);
        tf_dataConclusaoIni.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_dataConclusaoIni.setCaretColor(new Color(255, 0, 0));
        tf_dataConclusaoIni.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_dataConclusaoIniFocusLost(evt);
            }
        });

        jLabel23.setForeground(new Color(255, 255, 255));
        jLabel23.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel23.setText("a");

        tf_dataConclusaoFin.setHorizontalAlignment(SwingConstants.CENTER);
        tf_dataConclusaoFin.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_dataConclusaoFin.setCaretColor(new Color(255, 0, 0));
        tf_dataConclusaoFin.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_dataConclusaoFinFocusLost(evt);
            }
        });

        // Holds a comma-separated list of material ids, filled by b_addMaterial; when not empty it
        // takes precedence over the cb_material selection in the search.
        tf_material.setHorizontalAlignment(SwingConstants.CENTER);
        tf_material.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_material.setCaretColor(new Color(255, 0, 0));
        tf_material.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_materialFocusLost(evt);
            }
        });
        tf_material.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_materialActionPerformed(evt);
            }
        });

        // This button appends the id of the material chosen in cb_material to tf_material.
        b_addMaterial.setForeground(new Color(255, 255, 255));
        b_addMaterial.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Add.png")); // NOI18N
        b_addMaterial.setContentAreaFilled(false);
        b_addMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_addMaterialActionPerformed(evt);
            }
        });
        b_addMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                b_addMaterialKeyPressed(evt);
            }
        });

        // Runs the search with the current filters.
        b_pesquisar1.setForeground(new Color(255, 255, 255));
        b_pesquisar1.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Lupa.png")); // NOI18N
        b_pesquisar1.setText("Pesquisar");
        b_pesquisar1.setContentAreaFilled(false);
        b_pesquisar1.setHorizontalAlignment(SwingConstants.LEADING);
        b_pesquisar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_pesquisar1ActionPerformed(evt);
            }
        });
        b_pesquisar1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                b_pesquisar1KeyPressed(evt);
            }
        });

        // Received-material id list; hidden by the constructor but still read by the search.
        tf_materialRecebido.setHorizontalAlignment(SwingConstants.CENTER);
        tf_materialRecebido.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_materialRecebido.setCaretColor(new Color(255, 0, 0));
        tf_materialRecebido.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_materialRecebidoFocusLost(evt);
            }
        });
        tf_materialRecebido.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_materialRecebidoActionPerformed(evt);
            }
        });

        b_addMaterialRecebido.setForeground(new Color(255, 255, 255));
        b_addMaterialRecebido.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Add.png")); // NOI18N
        b_addMaterialRecebido.setContentAreaFilled(false);
        b_addMaterialRecebido.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_addMaterialRecebidoActionPerformed(evt);
            }
        });
        b_addMaterialRecebido.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                b_addMaterialRecebidoKeyPressed(evt);
            }
        });

        jLabel26.setForeground(new Color(255, 255, 255));
        jLabel26.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel26.setText("Material recebido");

        cb_materialRecebido.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cb_materialRecebidoActionPerformed(evt);
            }
        });
        cb_materialRecebido.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cb_materialRecebidoKeyPressed(evt);
            }
        });

        // Filter area: text filters and date ranges in a left column, the material pickers and
        // Pesquisar to their right, the situation list on the far right and the results tab below
        // them all.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(p_dados)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(tf_nome, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(tf_dataIni, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tf_dataFin, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(tf_dataPrevIni, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tf_dataPrevFin, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(tf_idRequisicao, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(tf_dataConclusaoIni, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tf_dataConclusaoFin, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tf_material, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cb_material, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(b_addMaterial, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(b_pesquisar1)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(tf_materialRecebido, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cb_materialRecebido, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(b_addMaterialRecebido, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                        .addGap(100, 100, 100))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_nome, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_material, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cb_material, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(b_addMaterial, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                        .addGap(8, 8, 8)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_idRequisicao, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_materialRecebido, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cb_materialRecebido, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(b_addMaterialRecebido, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_dataIni, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_dataFin, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_dataPrevIni, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_dataPrevFin, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_dataConclusaoIni, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_dataConclusaoFin, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(b_pesquisar1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(p_dados)
                .addContainerGap())
        );

        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The menu bar has no menus added.
        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Fixed initial size; setLocationRelativeTo(null) then centres the dialog on the screen.
        setSize(new Dimension(1228, 661));
        setLocationRelativeTo(null);
    }

    private void b_pesquisar1KeyPressed(KeyEvent evt) {
    }

    private void b_pesquisar1ActionPerformed(ActionEvent evt) {
       Consultar_requisicao();
    }

    private void b_addMaterialKeyPressed(KeyEvent evt) {
    }

    private void b_addMaterialActionPerformed(ActionEvent evt) {
        Add_idMaterial();
    }

    private void tf_materialActionPerformed(ActionEvent evt) {
    }

    private void tf_materialFocusLost(FocusEvent evt) {
       filtro_id_material=tf_materialRecebido.getText().trim();
    }

    private void tf_dataConclusaoFinFocusLost(FocusEvent evt) {
        VerificarData(tf_dataConclusaoFin);
    }

    private void tf_dataConclusaoIniFocusLost(FocusEvent evt) {
        VerificarData(tf_dataConclusaoIni);
    }

    private void t_situacaoMouseClicked(MouseEvent evt) {
    }

    private void p_dadosMouseClicked(MouseEvent evt) {
    }

    private void cb_ordemKeyPressed(KeyEvent evt) {
    }

    /**
     * Reruns the search so the chosen ordering takes effect.
     */
    private void cb_ordemActionPerformed(ActionEvent evt) {
        Consultar_requisicao();
    }

    /**
     * Copies the Marcar state into column 0 of every row; with an empty table the loop does
     * nothing.
     */
    private void cbx_marcarActionPerformed(ActionEvent evt) {
        for (int i = 0; i < t_requisicao.getRowCount(); i++){
            t_requisicao.setValueAt(cbx_marcar.isSelected(),i,0);
        } 
    }

    private void cb_materialKeyPressed(KeyEvent evt) {
    }

    private void cb_materialActionPerformed(ActionEvent evt) {
    }

    private void tf_dataPrevFinFocusLost(FocusEvent evt) {
        VerificarData(tf_dataPrevFin);
    }

    private void tf_dataPrevIniFocusLost(FocusEvent evt) {
        VerificarData(tf_dataPrevIni);
    }

    private void tf_dataFinFocusLost(FocusEvent evt) {
        VerificarData(tf_dataFin);
    }

    private void tf_dataIniFocusLost(FocusEvent evt) {
        VerificarData(tf_dataIni);
    }

    /**
     * F2 opens the supplier search; once its setVisible call returns, the static
     * Consulta_fornecedor.nome is copied into the field, and a null name leaves the field empty.
     */
    private void tf_nomeKeyPressed(KeyEvent evt) {
       if(evt.getKeyCode()==KeyEvent.VK_F2){
           new Consulta_fornecedor(null, true).setVisible(true);
           tf_nome.setText(Consulta_fornecedor.nome);
       }
    }

    private void tf_materialRecebidoFocusLost(FocusEvent evt) {
    }

    private void tf_materialRecebidoActionPerformed(ActionEvent evt) {
    }

    private void b_addMaterialRecebidoActionPerformed(ActionEvent evt) {
        Add_idMaterialRecebido();
    }

    private void b_addMaterialRecebidoKeyPressed(KeyEvent evt) {
    }

    private void cb_materialRecebidoActionPerformed(ActionEvent evt) {
    }

    private void cb_materialRecebidoKeyPressed(KeyEvent evt) {
    }

    /**
     * On a double-click with a row selected, stores that row's id from column 1, hands it and TIPO
     * to Requisicao_compra through its statics, closes this dialog and opens that screen. The
     * statics are set before the constructor call, so they already hold the new values while
     * Requisicao_compra is being built.
     */
    private void t_requisicaoMouseClicked(MouseEvent evt) {
        if(evt.getClickCount()==2){
            if (t_requisicao.getRowCount() > 0) {
                if (t_requisicao.getSelectedRow() >= 0) {
                    // Any other TIPO makes the double-click do nothing, without a message.
                    if (TIPO.equals("BAIXA") || TIPO.equals("CADASTRO")) {
                        // Also kept in the static idRequisicao, which the next Consulta_requisicao
                        // restores into the id filter.
                        idRequisicao = t_requisicao.getValueAt(t_requisicao.getSelectedRow(), 1).toString();
                        Requisicao_compra.tipo = TIPO;
                        Requisicao_compra.ID_REQUISICAO = idRequisicao;
                        // dispose comes first, so this dialog is released before the next screen
                        // is shown.
                        dispose();
                        new Requisicao_compra().setVisible(true);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Selecione um item!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Selecione um item!");
            }
        }        
    }

  
    /**
     * Standalone entry point: sets dark option-pane and panel colours, switches to the Windows
     * look and feel when it is installed, and builds the dialog on the event dispatch thread.
     */
    public static void main(String args[]) {

        UIManager.getDefaults().put("OptionPane.background", new Color(0, 0, 0));
        UIManager.put("Panel.background", new Color(0, 0, 0));
        UIManager.put("OptionPane.messageForeground", Color.white);

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                // Compared by display name; when no installed look and feel has this name the loop
                // ends and the default stays.
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Consulta_requisicao.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Swing components are built on the event dispatch thread, hence invokeLater.
        EventQueue.invokeLater(() -> {
            // A new hidden JFrame serves as owner of the modal dialog.
            Consulta_requisicao dialog = new Consulta_requisicao(new JFrame(), true);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Ends the JVM when the window is closed from its title bar, since the dialog
                    // itself only disposes.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

   
    /**
     * Document that stores every inserted text in upper case, e.g. "abc" is stored as "ABC". As an
     * inner class it needs an enclosing Consulta_requisicao instance to be created.
     */
    public class UpperCaseDocument extends PlainDocument {

        @Override
        public void insertString(int deslocamento, String texto, AttributeSet atributos) throws BadLocationException {
            // A null insert is dropped instead of being passed to the superclass.
            if (texto == null) {
                return;
            }
            super.insertString(deslocamento, texto.toUpperCase(), atributos);
        }
    }
       
    /**
     * Rebuilds the result table: clears it, builds the SELECT from the base query plus one
     * condition per active filter, binds the parameters in order, adds one row per result, selects
     * the first row and saves the filters. A SQLException is logged and shown in a message box,
     * and the table keeps whatever rows were added before it.
     */
    public void Consultar_requisicao() {
    try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_requisicao.getModel();
            // Clearing first means an empty or failed search leaves no rows from the previous one.
            modelo.setNumRows(0);
            String data = "";
            String situacao;
            
            // Starts from the header table with left joins, so a header without items still
            // appears once with null item columns. "WHERE AA.ID IS NOT NULL" lets every later
            // filter start with AND.
            String select ="SELECT \n" +
                    "    AA.ID, \n" +
                    "    AA.DATA, \n" +
                    "    AA.PREVISAO, \n" +
                    "    A.N_ITEM, \n" +
                    "    B.DESCRICAO, \n" +
                    "    A.QTD, \n" +
                    "    A.VR_UNIT, \n" +
                    "    A.VR_TOTAL, \n" +
                    "    A.OBS, \n" +                    
                    "    A.CANCELADO, \n" +          
                    "    A.SITUACAO \n" +
                    "FROM REQUISICAO_CABECALHO AA \n" +
                    "LEFT OUTER JOIN REQUISICAO_ITENS A\n" +
                    "    ON AA.ID = A.ID \n" +
                    "LEFT OUTER JOIN INSUMOS B\n" +
                    "    ON A.ID_MATERIAL = B.ID\n" +
                    "LEFT OUTER JOIN FORNECEDORES C \n" +
                    "    ON A.ID_FOR = C.ID \n" +
                    "WHERE AA.ID IS NOT NULL \n";
            
            //Valores dos parâmetros na mesma ordem dos "?" da consulta
            List<String> parametros = new ArrayList<>();
            // The name is matched as a substring of the item's supplier: "abc" is bound as "%abc%".
            if (!tf_nome.getText().isEmpty()) {
                select += "AND (C.XNOME LIKE ?)";
                parametros.add("%" + tf_nome.getText() + "%");
            }
            // A trailing comma is dropped before splitting, e.g. "10,12," becomes "10,12" and
            // yields "AA.ID IN (?,?)" with parameters "10" and "12".
            String idsRequisicao = removerVirgulaFinal(tf_idRequisicao.getText());
            if (!idsRequisicao.equals("")) {
                select += "AND AA.ID IN (" + marcadoresLista(idsRequisicao, parametros) + ")";
            }
            // Dates are bound as the text of the field, which VerificarData has already shaped as
            // dd/MM/yyyy or cleared.
            if (!tf_dataIni.getText().isEmpty()) {
                select += "AND (AA.DATA >= ?) \n";
                parametros.add(tf_dataIni.getText());
            }
            if (!tf_dataFin.getText().isEmpty()) {
                select += "AND (AA.DATA <= ?) \n";
                parametros.add(tf_dataFin.getText());
            }
            if (!tf_dataPrevIni.getText().isEmpty()) {
                select += "AND (AA.PREVISAO >= ?) \n";
                parametros.add(tf_dataPrevIni.getText());
            }
            if (!tf_dataPrevFin.getText().isEmpty()) {
                select += "AND (AA.PREVISAO <= ?) \n";
                parametros.add(tf_dataPrevFin.getText());
            }
            // Conclusion dates filter on the item column DATA_REC.
            if (!tf_dataConclusaoIni.getText().isEmpty()) {
                select += "AND (A.DATA_REC >= ?) \n";
                parametros.add(tf_dataConclusaoIni.getText());
            }
            if (!tf_dataConclusaoFin.getText().isEmpty()) {
                select += "AND (A.DATA_REC <= ?) \n";
                parametros.add(tf_dataConclusaoFin.getText());
            }
            // Material filter: a non-empty id list in tf_material wins; otherwise the combo
            // description is compared, and index 0 ("-") means no material filter at all.
            String idsMaterial = removerVirgulaFinal(tf_material.getText());
            if (idsMaterial.equals("")) {
                if (cb_material.getSelectedIndex() != 0) {
                    select += "AND B.DESCRICAO = ? \n";
                    parametros.add(String.valueOf(cb_material.getSelectedItem()));
                }
            } else {
                select += "AND A.ID_MATERIAL IN (" + marcadoresLista(idsMaterial, parametros) + ")";
            }
            String idsMaterialRec = removerVirgulaFinal(tf_materialRecebido.getText());
            if (idsMaterialRec.equals("")) {
                if (cb_materialRecebido.getSelectedIndex() != 0) {
                    select += "AND BB.DESCRICAO = ? \n";
                    parametros.add(String.valueOf(cb_materialRecebido.getSelectedItem()));
                }
            } else {
                select += "AND A.ID_MATERIAL IN (" + marcadoresLista(idsMaterialRec, parametros) + ")";
            }
            
            // Builds one OR term per checked situation, each with its own parameter taken from the
            // situation name in column 1.
            situacao="";
            for(int i=0;i<t_situacao.getRowCount();i++){
                if((boolean)t_situacao.getValueAt(i, 0)){
                    situacao=situacao+"A.SITUACAO = ? OR ";
                    parametros.add(String.valueOf(t_situacao.getValueAt(i, 1)));
                }
            }
            if(!situacao.equals("")){
                // Cuts the last three characters, the trailing "OR ", e.g. "A.SITUACAO = ? OR
                // A.SITUACAO = ? OR " becomes "A.SITUACAO = ? OR A.SITUACAO = ? " inside AND ( ...
                // ). With no situation checked no clause is added and every situation passes.
                situacao="AND ("+situacao.substring(0,situacao.length()-3)+")\n";
            
                select=select+situacao;
            }
            
            // This is the only item of cb_ordem, so the ORDER BY is always appended.
            if (cb_ordem.getSelectedItem().toString().equals("Nº Requisicao")) {
                select+="ORDER BY A.ID, A.N_ITEM";
            }
            

            // Only fixed SQL text and '?' markers enter the statement text; every value from the
            // form is bound through setString.
            try (PreparedStatement ps_select = con.prepareStatement(select)) {
                // Parameters are bound as strings, 1-based, in the order they were added, which is
                // the order their markers appear in select.
                for (int i = 0; i < parametros.size(); i++) {
                    ps_select.setString(i + 1, parametros.get(i));
                }
                try (ResultSet rs_select = ps_select.executeQuery()) {
                    while (rs_select.next()) {
                        // Value order must match the table columns: check box false, id, two dates
                        // converted by tratamento_datas, item, description, three numbers through
                        // df2, Obs, Situação, Cancelado. getDouble returns 0 for SQL NULL, so a
                        // header without items shows 0.00 in the numeric columns.
                        modelo.addRow(new Object[]{
                            false,
                            rs_select.getString("ID"),
                            new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DATA")),
                            new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("PREVISAO")),
                            rs_select.getString("N_ITEM"),
                            rs_select.getString("DESCRICAO"),
                            df2.format(rs_select.getDouble("QTD")),
                            df2.format(rs_select.getDouble("VR_UNIT")),
                            df2.format(rs_select.getDouble("VR_TOTAL")),
                            rs_select.getString("OBS"),                        
                            rs_select.getString("SITUACAO"),
                            rs_select.getString("CANCELADO")                        
                        });
                    }               

                    // Focuses the table and selects its first row, which get_ultimos_filtros then
                    // records.
                    t_requisicao.requestFocus();
                    t_requisicao.getSelectionModel().setSelectionInterval(0, 0);
                }
            }        
            
            
                // Runs after the statement is closed but while the connection is still open; it
                // touches only Swing state and the statics.
                get_ultimos_filtros();
            
            
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Turns column auto-resize off so the preferred widths below are kept and a horizontal scroll
     * bar appears when the columns are wider than the view; columns 0 and 9 are sized in
     * initComponents.
     */
    private void redimensionar_tabela() {
        t_requisicao.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        t_requisicao.getColumnModel().getColumn(1).setPreferredWidth(40);
        t_requisicao.getColumnModel().getColumn(2).setPreferredWidth(70);
        t_requisicao.getColumnModel().getColumn(3).setPreferredWidth(70);
        t_requisicao.getColumnModel().getColumn(4).setPreferredWidth(40);
        t_requisicao.getColumnModel().getColumn(5).setPreferredWidth(250);
        t_requisicao.getColumnModel().getColumn(6).setPreferredWidth(60);
        t_requisicao.getColumnModel().getColumn(7).setPreferredWidth(60);
        t_requisicao.getColumnModel().getColumn(8).setPreferredWidth(60);
        t_requisicao.getColumnModel().getColumn(10).setPreferredWidth(70);
        t_requisicao.getColumnModel().getColumn(11).setPreferredWidth(60);
    }
    
    /**
     * Accepts three shapes: empty, left as it is; ten characters, which must pass isValid; or
     * eight characters, read as ddMMyyyy, rewritten as dd/MM/yyyy and then checked. Any other
     * length, or a failed check, clears the field and shows "Data inválida".
     */
    private void VerificarData(JTextField campoData) throws HeadlessException {

        // Ten characters is the length of dd/MM/yyyy, so such text is only validated.
        if (campoData.getText().length() == 10) {
            if (isValid(campoData.getText())) {
            } else {
                campoData.setText("");
                JOptionPane.showMessageDialog(null, "Data inválida");
            }

        } else if (campoData.getText().isEmpty() == true || campoData.getText().length() == 8) {
            // Empty text passes silently, so clearing a date field removes that filter.
            if (campoData.getText().isEmpty() == false) {
                String data = campoData.getText();
                // Substrings 0-2, 2-4 and 4-8 become day, month and year, so eight characters
                // "ddMMyyyy" turn into "dd/MM/yyyy" before the check.
                campoData.setText(data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4, 8));
                if (isValid(campoData.getText())) {
                } else {
                    campoData.setText("");
                    JOptionPane.showMessageDialog(null, "Data inválida");
                }
            }
        } else {
            // Other lengths, such as 5 or 9, are rejected without parsing.
            JOptionPane.showMessageDialog(null, "Data inválida");
            campoData.setText("");
        }
    }
    
    /**
     * A date string counts as valid when it parses as dd/MM/yyyy and is a calendar date. The
     * STRICT resolver rejects a day of 31 in a 30-day month, as it does a day of 32 or a month of 13.
     */
    public boolean isValid(String date) {
        try {
            // "uuuu" is the proleptic year; under STRICT resolution a "yyyy" year-of-era pattern
            // would also need an era field and reject every input.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
            // The parsed value is not used; only whether parsing throws matters.
            LocalDate result = LocalDate.parse(date, formatter);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
    
   /**
    * Finds the id of the material whose description equals the cb_material selection and appends
    * it plus a comma to tf_material, e.g. text "7," and id 12 give "7,12,". With no matching row
    * the field is left unchanged; pressing the button twice appends the same id twice.
    */
   private void Add_idMaterial(){
    try (Connection con = new Conexao_2().conectar()){           
            String select = "SELECT ID, DESCRICAO FROM INSUMOS WHERE DESCRICAO  = ?";              
            try (PreparedStatement ps_select = con.prepareStatement(select)) {
                ps_select.setString(1, String.valueOf(cb_material.getSelectedItem()));
                try (ResultSet rs_select = ps_select.executeQuery()) {
                    if (rs_select.next()) {    
                        // Built from the field's current text, so ids typed by hand stay in front
                        // of the added one.
                        filtro_id_material=tf_material.getText()+rs_select.getString("ID")+",";
                        tf_material.setText(filtro_id_material); 
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }     
    }
    
    /**
     * Same lookup for cb_materialRecebido, appending the id and a comma to tf_materialRecebido.
     */
    private void Add_idMaterialRecebido(){
    try (Connection con = new Conexao_2().conectar()){           
            String select = "SELECT ID, DESCRICAO FROM INSUMOS WHERE DESCRICAO  = ?";              
            try (PreparedStatement ps_select = con.prepareStatement(select)) {
                ps_select.setString(1, String.valueOf(cb_materialRecebido.getSelectedItem()));
                try (ResultSet rs_select = ps_select.executeQuery()) {
                    if (rs_select.next()) {    
                        filtro_id_materialRec=tf_materialRecebido.getText()+rs_select.getString("ID")+",";
                        tf_materialRecebido.setText(filtro_id_materialRec); 
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }     
    }
    
    /**
     * Returns one '?' per comma-separated entry, joined by commas, and adds each trimmed entry to
     * parametros so markers and values stay in step. The limit -1 keeps empty entries: "3,,5"
     * gives "?,?,?" with parameters "3", "" and "5".
     */
    private String marcadoresLista(String lista, List<String> parametros) {
        StringBuilder marcadores = new StringBuilder();
        for (String valor : lista.split(",", -1)) {
            if (marcadores.length() > 0) {
                marcadores.append(",");
            }
            marcadores.append("?");
            parametros.add(valor.trim());
        }
        return marcadores.toString();
    }
    
    /**
     * Drops at most one trailing comma, e.g. "4,9," becomes "4,9" while "4,9,," becomes "4,9,";
     * empty text comes back unchanged, which the callers treat as no filter.
     */
    private String removerVirgulaFinal(String texto) {
        if (!texto.isEmpty() && !texto.equals("")) {
            if (texto.substring(texto.length() - 1, texto.length()).equals(",")) {
                texto = texto.substring(0, texto.length() - 1);
                return texto;
            } else {
                return texto;
            }
        } else {
            return texto;
        }
    }
    
    /**
     * Saves part of the current filters into the statics read by the constructor: material name,
     * forecast dates, the situation flags and the selected row. It runs at the end of each search,
     * so the saved values are those of the last search.
     */
    private void get_ultimos_filtros(){
        
        pesq_material=cb_material.getSelectedItem().toString();
        pesq_dataPrevIni= tf_dataPrevIni.getText();           
        pesq_dataPrevFim= tf_dataPrevFin.getText();  
        for(int i=0;i<t_situacao.getRowCount();i++){
            // Reads from the model, so the flags are kept in model order even if the situation
            // table was sorted in the view.
            vetorSituacao[i]=(boolean)t_situacao.getModel().getValueAt(i, 0);
        }        
        // Records the row selected at the end of the search.
        pesq_linhaSelecionada=t_requisicao.getSelectedRow(); 
    }
    /**
     * Returns false only when no material is saved (null or "-") and both forecast dates are null
     * or empty; any one of them set makes the constructor run the search.
     */
    private boolean verificar_ultimos_filtros(){
        boolean retorno=true;
        if((pesq_material == null || pesq_material.equals("-")) && 
           (pesq_dataPrevIni==null || pesq_dataPrevIni.equals("")) && 
           (pesq_dataPrevFim==null || pesq_dataPrevFim.equals("")) 
        ){
            retorno=false;
        }
        
        return retorno;
    }
    
    /**
     * Refills cb_material with "-" first, then every description from INSUMOS in alphabetical
     * order; the search treats index 0 as no filter, so "-" must stay first.
     */
    private void atualizar_cb_material() {
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT DESCRICAO FROM INSUMOS ORDER BY DESCRICAO";
            try (PreparedStatement ps_select = con.prepareStatement(select);
                    ResultSet rs_select = ps_select.executeQuery()) {
                // removeAllItems before adding keeps repeated calls from duplicating the list.
                cb_material.removeAllItems();
                cb_material.addItem("-");
                while (rs_select.next()) {
                    cb_material.addItem(rs_select.getString("DESCRICAO"));
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    /**
     * Same list, loaded into cb_materialRecebido.
     */
    private void atualizar_cb_materialRec() {
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT DESCRICAO FROM INSUMOS ORDER BY DESCRICAO";
            try (PreparedStatement ps_select = con.prepareStatement(select);
                    ResultSet rs_select = ps_select.executeQuery()) {
                cb_materialRecebido.removeAllItems();
                cb_materialRecebido.addItem("-");
                while (rs_select.next()) {
                    cb_materialRecebido.addItem(rs_select.getString("DESCRICAO"));
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_requisicao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    // Variables declaration - do not modify                     
    private JButton b_addMaterial;
    /**
     * Components created in initComponents; none of them exists before that call.
     */
    private JButton b_addMaterialRecebido;
    private JButton b_pesquisar1;
    private JComboBox<String> cb_material;
    private JComboBox<String> cb_materialRecebido;
    private JComboBox<String> cb_ordem;
    private JCheckBox cbx_marcar;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel18;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel26;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane p_dados;
    private JPanel p_principal;
    /**
     * Result table; its model is the DefaultTableModel subclass built in initComponents, with
     * editable Boolean column 0.
     */
    private JTable t_requisicao;
    /**
     * Situation filter table with four fixed rows, one check per situation.
     */
    private JTable t_situacao;
    private JTextField tf_dataConclusaoFin;
    private JTextField tf_dataConclusaoIni;
    private JTextField tf_dataFin;
    private JTextField tf_dataIni;
    private JTextField tf_dataPrevFin;
    private JTextField tf_dataPrevIni;
    private JTextField tf_idRequisicao;
    private JTextField tf_material;
    private JTextField tf_materialRecebido;
    private JTextField tf_nome;
    // End of variables declaration                   
}
