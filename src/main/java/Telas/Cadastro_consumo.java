/*
 * Lets the user enter, compute, save and delete per-size material consumption for one product,
 * colour and insumo chosen in Cadastro_ficha_tecnica. The constructor copies the grade text and
 * the three ids from that screen's static components, fills the base-size combo from the grade
 * and, when that screen's atualizar flag is true, loads the saved CONSUMO rows into the table and
 * the base fields. Calcular rebuilds the table from the grade and derives each size's consumo by
 * compounding a percentage down and up from a chosen base size. Salvar replaces the saved rows
 * inside one transaction and can then copy the values to the same sizes of other colours, while
 * the Delete key removes one size. All handlers share the static id fields and the table model,
 * and every split of the grade string keeps only the sizes that are followed by a ';'.
 */
package Telas;

import Conexao.Conexao_2;

import java.awt.Color;
import java.awt.Component;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Modal or modeless dialog, as the caller chooses; Escape hides it, the window close button
 * disposes it and a successful Salvar disposes it. The public static fields are written by each
 * new instance, so two open instances share one set of ids and one set of static text fields.
 */
public class Cadastro_consumo extends javax.swing.JDialog {
    
    public static String id_grade;
    /**
     * Product id copied from Cadastro_ficha_tecnica.tf_id by the constructor. With id_cor and
     * id_insumo it forms the WHERE key of every CONSUMO query in this dialog (load, delete,
     * insert, single-size delete), so all three must be set before any of those run.
     */
    public static String id_prod;
    /**
     * Value in column 0 of the row selected in Cadastro_ficha_tecnica.t_cores; it limits loading,
     * saving and deleting to that one colour, except in the replication UPDATE, which ignores it.
     */
    public static String id_cor;
    /**
     * Value in column 0 of the row selected in Cadastro_ficha_tecnica.t_insumos; every query here
     * filters on it.
     */
    public static String id_insumo;
    
    public static boolean atualizar;
    
     /**
      * Six-decimal format used for every number shown in the grid and in the base fields, e.g.
      * 1.21 becomes "1.210000". It uses the default locale's decimal separator, so under a comma
      * locale it writes "1,210000"; that is why the parsing code replaces ',' with '.' before
      * calling Double.parseDouble.
      */
     DecimalFormat df6 = new DecimalFormat("0.000000");
    
    /**
     * The steps run in a fixed order: widgets must exist before the text fields are filled,
     * tf_grade must be filled before add_tamanho reads it, the combo must be filled before
     * atualiarTabela selects the saved base size in it, and the columns are resized last.
     */
    public Cadastro_consumo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Copies the grade id and grade text shown on the ficha screen; tf_grade's text, e.g.
        // "P;M;G;", is what Novo, Calcular and add_tamanho split on ';'.
        tf_idGrade.setText(Cadastro_ficha_tecnica.cb_idGrade.getSelectedItem().toString());
        tf_grade.setText(Cadastro_ficha_tecnica.tf_grade.getText());
        id_prod = Cadastro_ficha_tecnica.tf_id.getText();
        // getSelectedRow returns -1 when nothing is selected, and getValueAt then throws, so the
        // dialog can only be built while a colour row and an insumo row are selected on the ficha
        // screen.
        id_cor  = Cadastro_ficha_tecnica.t_cores.getValueAt( Cadastro_ficha_tecnica.t_cores.getSelectedRow(), 0 ).toString();  
        id_insumo = Cadastro_ficha_tecnica.t_insumos.getValueAt( Cadastro_ficha_tecnica.t_insumos.getSelectedRow(), 0 ).toString();
        
        // Fills only the base-size combo here; the placeholder rows are cleared but no size rows
        // are added until Novo, Calcular or the load below runs.
        add_tamanho();
        
        // When the ficha screen's flag is false, nothing is loaded and the table stays empty with
        // blank base fields, ready for Novo or Calcular.
        atualiarTabela(Cadastro_ficha_tecnica.atualizar);
        
        // Runs after the load so the widths apply to the final four-column model, replacing the
        // widths set in initComponents.
        redimensionarColunasJtable();
    }
    
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Only hides the dialog; unlike the close button it does not dispose it. For a
                // modal dialog this still returns control to the code that called
                // setVisible(true).
                setVisible(false);
            }
        };
        javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        JRootPane rootPane = new JRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child of the dialog has focus,
        // including the table and the text fields.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jPanel2 = new JPanel();
        jLabel10 = new JLabel();
        tf_grade = new JTextField();
        tf_idGrade = new JTextField();
        jScrollPane2 = new JScrollPane();
        t_consumo = new JTable();
        b_salvar = new JButton();
        b_novo = new JButton();
        jLabel11 = new JLabel();
        cb_tamanhoBase = new JComboBox<>();
        tf_consumoBase = new JTextField();
        jLabel12 = new JLabel();
        tf_pecBase = new JTextField();
        jLabel13 = new JLabel();
        b_calcular = new JButton();
        jLabel14 = new JLabel();
        tf_percPerda = new JTextField();
        tf_galho = new JTextField();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        tf_idVinculado = new JTextField();
        tf_vinculado = new JTextField();
        jLabel17 = new JLabel();
        tf_porcentagemVinc = new JTextField();

        // Closing the window releases it. The Escape binding only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CONSUMO");
        setForeground(new Color(240, 240, 240));
        setResizable(false);

        p_principal.setBackground(new Color(0, 0, 0));

        jPanel2.setBackground(new Color(0, 0, 0));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText("Grade");

        tf_grade.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_grade.setHorizontalAlignment(SwingConstants.LEFT);
        tf_grade.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        // The grade fields are display-only copies of the ficha screen's values, so the user
        // cannot change which sizes are split out.
        tf_grade.setEnabled(false);
        tf_grade.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_gradeFocusLost(evt);
            }
        });

        tf_idGrade.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_idGrade.setHorizontalAlignment(SwingConstants.LEFT);
        tf_idGrade.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_idGrade.setEnabled(false);
        tf_idGrade.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_idGradeFocusLost(evt);
            }
        });
        tf_idGrade.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                tf_idGradeKeyTyped(evt);
            }
        });

        t_consumo.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        // These fifteen empty rows only give the designer something to show; add_tamanho clears
        // them in the constructor, and the later handlers rebuild the rows from the grade or the
        // database.
        t_consumo.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Tamanho", "Consumo", "Perda", "Galho"
            }
        ));
        t_consumo.setRowHeight(15);
        // Double-click picks a base row; see t_consumoMouseClicked.
        t_consumo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                t_consumoMouseClicked(evt);
            }
        });
        // Delete key removes a saved size; see t_consumoKeyPressed.
        t_consumo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                t_consumoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(t_consumo);
        // These widths are overwritten by redimensionarColunasJtable, which also turns auto-resize
        // off.
        if (t_consumo.getColumnModel().getColumnCount() > 0) {
            t_consumo.getColumnModel().getColumn(0).setPreferredWidth(100);
            t_consumo.getColumnModel().getColumn(1).setPreferredWidth(300);
        }

        b_salvar.setText("Salvar");
        b_salvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_salvarActionPerformed(evt);
            }
        });

        b_novo.setText("Novo");
        b_novo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_novoActionPerformed(evt);
            }
        });

        jLabel11.setForeground(new Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel11.setText("Tamanho Base");

        cb_tamanhoBase.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Enter in the combo and the text fields below moves focus down the form, ending on
        // Calcular, so the base values can be typed without the mouse.
        cb_tamanhoBase.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cb_tamanhoBaseKeyPressed(evt);
            }
        });

        tf_consumoBase.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_consumoBase.setHorizontalAlignment(SwingConstants.LEFT);
        tf_consumoBase.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_consumoBase.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tf_consumoBaseFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tf_consumoBaseFocusLost(evt);
            }
        });
        tf_consumoBase.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_consumoBaseKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                tf_consumoBaseKeyTyped(evt);
            }
        });

        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel12.setText("Consumo");

        tf_pecBase.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_pecBase.setHorizontalAlignment(SwingConstants.LEFT);
        tf_pecBase.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_pecBase.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tf_pecBaseFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tf_pecBaseFocusLost(evt);
            }
        });
        tf_pecBase.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tf_pecBaseActionPerformed(evt);
            }
        });
        tf_pecBase.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_pecBaseKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                tf_pecBaseKeyTyped(evt);
            }
        });

        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel13.setText("% Consumo");

        b_calcular.setText("Calcular");
        b_calcular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_calcularActionPerformed(evt);
            }
        });

        jLabel14.setForeground(new Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel14.setText("% Perda ");

        tf_percPerda.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_percPerda.setHorizontalAlignment(SwingConstants.LEFT);
        tf_percPerda.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_percPerda.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tf_percPerdaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tf_percPerdaFocusLost(evt);
            }
        });
        tf_percPerda.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_percPerdaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                tf_percPerdaKeyTyped(evt);
            }
        });

        tf_galho.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_galho.setHorizontalAlignment(SwingConstants.LEFT);
        tf_galho.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_galho.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tf_galhoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tf_galhoFocusLost(evt);
            }
        });
        tf_galho.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tf_galhoKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                tf_galhoKeyTyped(evt);
            }
        });

        jLabel15.setForeground(new Color(255, 255, 255));
        jLabel15.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel15.setText("Galho");

        jLabel16.setForeground(new Color(255, 255, 255));
        jLabel16.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel16.setText("Vinculado \u00e0");

        tf_idVinculado.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_idVinculado.setHorizontalAlignment(SwingConstants.LEFT);
        tf_idVinculado.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        // The linked-insumo fields are filled only by atualiarTabela from the last loaded row; the
        // user cannot edit them here, and Salvar writes back whatever they show.
        tf_idVinculado.setEnabled(false);
        tf_idVinculado.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_idVinculadoFocusLost(evt);
            }
        });
        tf_idVinculado.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                tf_idVinculadoKeyTyped(evt);
            }
        });

        tf_vinculado.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_vinculado.setHorizontalAlignment(SwingConstants.LEFT);
        tf_vinculado.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_vinculado.setEnabled(false);
        tf_vinculado.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_vinculadoFocusLost(evt);
            }
        });

        jLabel17.setForeground(new Color(255, 255, 255));
        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText("Porcentagem");

        tf_porcentagemVinc.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tf_porcentagemVinc.setHorizontalAlignment(SwingConstants.LEFT);
        tf_porcentagemVinc.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        tf_porcentagemVinc.setEnabled(false);
        tf_porcentagemVinc.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tf_porcentagemVincFocusLost(evt);
            }
        });
        tf_porcentagemVinc.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                tf_porcentagemVincKeyTyped(evt);
            }
        });

        // Left column: grade and linked-insumo rows on top, then the base inputs, Calcular and the
        // Novo and Salvar buttons; the table sits to their right at a fixed 339 pixels wide.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tf_idVinculado, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tf_vinculado, GroupLayout.PREFERRED_SIZE, 411, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tf_porcentagemVinc, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(tf_idGrade, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tf_grade)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(b_novo, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(tf_consumoBase, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(tf_pecBase, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel14)
                                        .addGap(18, 18, 18)
                                        .addComponent(tf_percPerda, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(cb_tamanhoBase, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel15)
                                        .addGap(18, 18, 18)
                                        .addComponent(tf_galho, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                                .addGap(18, 18, 18))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(b_calcular, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)
                        .addGap(159, 159, 159))))
        );
        // Gives the five base-input labels one common width so their text fields line up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel11, jLabel12, jLabel13, jLabel14, jLabel15});
        // The table's scroll pane is fixed at 191 pixels high and aligned with the bottom of the
        // button block.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_grade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_idGrade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(tf_vinculado, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_idVinculado, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tf_porcentagemVinc, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cb_tamanhoBase, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_consumoBase, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(tf_pecBase, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tf_percPerda, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(tf_galho, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(b_calcular, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(b_novo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(b_salvar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        // The inner panel has a fixed width of 593, and the dialog is not resizable, so the outer
        // layouts only add margins.
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 593, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog from the layouts; setLocationRelativeTo(null) then centres it on
        // the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * A double click takes the selected row's size and consumo as the base for Calcular.
     */
    private void t_consumoMouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 2){
            // On a non-editable JComboBox, setSelectedItem leaves the current choice unchanged
            // when the size is not one of the items add_tamanho put in the list.
            cb_tamanhoBase.setSelectedItem(t_consumo.getValueAt(t_consumo.getSelectedRow(), 0).toString());
            // A row added by Novo or Calcular has no consumo yet; Objects.toString turns that null
            // cell into an empty field instead of the text "null".
            tf_consumoBase.setText(java.util.Objects.toString(t_consumo.getValueAt(t_consumo.getSelectedRow(), 1), ""));
        }
    }

    /**
     * The Delete key removes the saved consumo of the size in column 0 of the selected row, then
     * reloads the table; a row must be selected.
     */
    private void t_consumoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE)
            Deletar();
    }

    /**
     * Runs Setar_cor when the grade field loses focus.
     */
    private void tf_gradeFocusLost(FocusEvent evt) {
        Setar_cor();
    }

    /**
     * Salvar writes every row and, on success, closes the dialog.
     */
    private void b_salvarActionPerformed(ActionEvent evt) {
        Salvar();
    }

    /**
     * Resets the grid to one row per size with empty values, discarding any unsaved edits. Nothing
     * is written to the database until Salvar.
     */
    private void b_novoActionPerformed(ActionEvent evt) {
        String grade = tf_grade.getText();
        DefaultTableModel modelo = (DefaultTableModel) t_consumo.getModel();
        // Removes every current row first so repeated clicks do not append duplicates.
        modelo.setNumRows(0);
        // Each pass cuts the text before the first ';' as a size and keeps the rest. "P;M;G;"
        // gives P, then M, then G and ends on "", while "P;M;G" would stop at "G" and drop that
        // last size.
        while(grade.contains(";")) {
            // Only two values are given for four columns; DefaultTableModel fills Perda and Galho
            // with null.
            modelo.addRow(new Object[]{
                grade.substring(0, grade.indexOf(";")),""}
            );  
            grade = grade.substring( grade.indexOf(";")+1 , grade.length() );
            // Prints the remaining grade to standard output on each pass; the output has no effect
            // on the dialog.
            System.out.println(grade);
        }
    }

    private void tf_idGradeFocusLost(FocusEvent evt) {  
    }

    private void tf_idGradeKeyTyped(KeyEvent evt) {  
    }

    private void tf_consumoBaseFocusLost(FocusEvent evt) {   
    }

    private void tf_consumoBaseKeyTyped(KeyEvent evt) {   
    }

    private void tf_pecBaseFocusLost(FocusEvent evt) {  
    }

    private void tf_pecBaseKeyTyped(KeyEvent evt) {    
    }

    /**
     * Rebuilds the rows from the grade, then fills consumo, perda and galho for every size from
     * the base inputs. Empty Galho and % Perda count as 0, but an empty or non-numeric Consumo or
     * % Consumo throws NumberFormatException after the rows were rebuilt, leaving them empty.
     */
    private void b_calcularActionPerformed(ActionEvent evt) {  
        String grade = tf_grade.getText();
        // Galho is copied unchanged to every row, e.g. 0,5 is stored as 0.500000 in column 3 of
        // each size.
        double galho = tf_galho.getText().isEmpty()?0:Double.parseDouble(tf_galho.getText().replace(",", "."));
        double percPerda = tf_percPerda.getText().isEmpty()?0:Double.parseDouble(tf_percPerda.getText().replace(",", "."));
        DefaultTableModel modelo = (DefaultTableModel) t_consumo.getModel();
        // Clears the old rows so the computed values always line up with the current grade.
        modelo.setNumRows(0);
        // Same split as Novo: only sizes followed by ';' become rows, in grade order, and that
        // order is what the down and up loops walk.
        while(grade.contains(";")) {
            modelo.addRow(new Object[]{
                grade.substring(0, grade.indexOf(";")),""}
            );  
            grade = grade.substring( grade.indexOf(";")+1 , grade.length() );
        }
        //Consumo
        double consumo_base = Double.parseDouble(tf_consumoBase.getText().replace(",", "."));
        double percentual = Double.parseDouble(tf_pecBase.getText().replace(",", "."));
        int qtdLinhas = t_consumo.getRowCount();
        int indiceBase = 0;
        // The combo must hold a selection; its text is compared with each row's size to find the
        // starting row.
        String tamanhoBase = cb_tamanhoBase.getSelectedItem().toString();
        // Prints the row count to standard output only.
        System.out.println(qtdLinhas);
        for(int i = 0; i < qtdLinhas; i++){
            // Finds the first row whose size equals the chosen base size. The base row takes
            // consumo_base unchanged. Its perda is consumo_base times the typed % Perda divided
            // by 100, so 1.0 at 5 gives 0.050000, as a load shows it.
            if (t_consumo.getValueAt(i, 0).toString().equals(tamanhoBase)){
                // If no row matches the base size, indiceBase stays 0, so the downward loop does
                // nothing, row 0 keeps its empty consumo and rows from 1 up grow from
                // consumo_base.
                indiceBase = i;
                //Seta o valor do tamanho Base
                t_consumo.setValueAt(df6.format(consumo_base), i, 1);
                //Seta a perda do tamanho Base
                t_consumo.setValueAt(df6.format(consumo_base*percPerda/100), i, 2);
                //Seta o galho do tamanho Base
                t_consumo.setValueAt(df6.format(galho), i, 3);
                break;
            }
        }
        //Descrecimo
        consumo_base = Double.parseDouble(tf_consumoBase.getText().replace(",", "."));
        // Walks from the row before the base down to row 0, each step taking the percentage off
        // the previous row's value, so the drop compounds. Base 1.0 at 10 gives 0.900000, then
        // 0.810000, and with 5% perda 0.045000, then 0.040500.
        for( int i = indiceBase-1; i >= 0; i-- ){
            // Subtracts percentual percent of the current value; a percentual of 0 gives every
            // size the base consumo.
            consumo_base = consumo_base-((consumo_base/100)*percentual);
            System.out.println(consumo_base);
            t_consumo.setValueAt(df6.format(consumo_base), i, 1);
            // Same perda rule as the base row: consumo times the typed % Perda over 100.
            t_consumo.setValueAt(df6.format(consumo_base*percPerda/100), i, 2);
            t_consumo.setValueAt(df6.format(galho), i, 3);
        }
         //Acrecimo
        consumo_base = Double.parseDouble(tf_consumoBase.getText().replace(",", "."));
        // Walks from the row after the base to the last row, compounding upward: base 1.0 at 10
        // gives 1.100000, then 1.210000, and with 5% perda 0.055000, then 0.060500.
        for( int i = indiceBase+1; i < qtdLinhas; i++ ){
            // Adds percentual percent of the previous row's value, the mirror of the downward
            // step.
            consumo_base = consumo_base+((consumo_base/100)*percentual);
            System.out.println(consumo_base);
            t_consumo.setValueAt(df6.format(consumo_base), i, 1);
            t_consumo.setValueAt(df6.format(consumo_base*percPerda/100), i, 2);
            t_consumo.setValueAt(df6.format(galho), i, 3);
        }
    }

    private void tf_percPerdaFocusLost(FocusEvent evt) {
    }

    private void tf_percPerdaKeyTyped(KeyEvent evt) {
    }

    private void tf_pecBaseActionPerformed(ActionEvent evt) {
    }

    private void tf_galhoFocusLost(FocusEvent evt) {
    }

    private void tf_galhoKeyTyped(KeyEvent evt) {
    }

    /**
     * Selecting all text on focus lets a typed value replace the old one instead of being appended
     * to it.
     */
    private void tf_consumoBaseFocusGained(FocusEvent evt) {
        tf_consumoBase.selectAll();
    }

    private void tf_pecBaseFocusGained(FocusEvent evt) {
        tf_pecBase.selectAll();
    }

    private void tf_percPerdaFocusGained(FocusEvent evt) {
        tf_percPerda.selectAll();
    }

    private void tf_galhoFocusGained(FocusEvent evt) {
        tf_galho.selectAll();
    }

    /**
     * Enter from the base-size combo goes to the consumo field.
     */
    private void cb_tamanhoBaseKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           tf_consumoBase.requestFocus();
        }
    }

    /**
     * Enter from Consumo goes to % Consumo.
     */
    private void tf_consumoBaseKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            tf_pecBase.requestFocus();
        }
    }

    /**
     * Enter from % Consumo goes to % Perda.
     */
    private void tf_pecBaseKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            tf_percPerda.requestFocus();
        }
    }

    /**
     * Enter from Galho moves focus to Calcular; pressing it still needs a key the button handles,
     * such as Space.
     */
    private void tf_galhoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            b_calcular.requestFocus();
        }
    }

    /**
     * Enter from % Perda goes to Galho.
     */
    private void tf_percPerdaKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            tf_galho.requestFocus();
        }
    }

    private void tf_idVinculadoFocusLost(FocusEvent evt) {
    }

    private void tf_idVinculadoKeyTyped(KeyEvent evt) {
    }

    private void tf_vinculadoFocusLost(FocusEvent evt) {
    }

    private void tf_porcentagemVincFocusLost(FocusEvent evt) {
    }

    private void tf_porcentagemVincKeyTyped(KeyEvent evt) {
    }
   
    /**
     * Launches the dialog on its own with a new, hidden owner frame. The constructor still reads
     * Cadastro_ficha_tecnica's static components, so they must already hold a grade and selected
     * colour and insumo rows.
     */
    public static void main(String args[]) {
       
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                // Picks the look and feel named "Windows" when it is installed; otherwise the
                // default stays and the loop ends without a change.
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            // A failure to set the look and feel is only logged; the dialog still opens with the
            // default look.
            java.util.logging.Logger.getLogger(Cadastro_consumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Swing components are built and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(() -> {
            Cadastro_consumo dialog = new Cadastro_consumo(new JFrame(), true);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing the window from the title bar ends the whole process, since there is
                    // no other window in this launch. Escape only hides the dialog.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

    /**
     * PlainDocument whose inserted text is converted to upper case before it is stored; a text
     * field would use it through setDocument.
     */
    public class UpperCaseDocument extends PlainDocument {
        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // A null insert is dropped without calling the superclass.
            if (str == null) {
                return;
            }
            // Uses the default locale's toUpperCase, then stores the text at the same offset with
            // the same attributes.
            super.insertString(offs, str.toUpperCase(), a);
        }
    }
    /**
     * Replaces every CONSUMO row of the current product, colour and insumo with the table
     * contents, then optionally copies the values to the same sizes of other colours. An empty
     * consumo or galho cell (rows added by Novo) is saved as null.
     */
    private void Salvar(){
        // A value still being typed in the grid goes in with the others.
        if (t_consumo.isEditing()) {
            // Committing the open cell editor first makes getValueAt return the edited value;
            // without this the last cell being typed would be saved with its old content.
            t_consumo.getCellEditor().stopCellEditing();
        }
        // The connection is opened by Conexao_2 and closed by try-with-resources even when an
        // SQLException leaves the method.
        try (Connection con = new Conexao_2().conectar()) {
            
            PreparedStatement ps_sql;
            // Turns off auto-commit so the delete and all inserts succeed or fail together: a
            // failed insert cannot leave this colour and insumo with no rows.
            con.setAutoCommit(false);
            try {
            //Excluir a grade com todos os seus respectivos tamanhos
            String sql = "DELETE FROM CONSUMO WHERE ID_PRODUTO = ? AND ID_COR = ? AND ID_INSUMO = ?";
            // Removes every size of this product, colour and insumo first, so the inserts below
            // replace the whole set rather than adding duplicates.
            ps_sql = con.prepareStatement(sql);
            ps_sql.setString(1, id_prod);
            ps_sql.setString(2, id_cor);
            ps_sql.setString(3, id_insumo);
            ps_sql.execute();
            //Todos excluidos segue abaixo com a chamada para inserir o consumo geral vigente.
            
            //Insere o consumo atual
            sql = "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, TAMANHO_BASE, CONSUSO_BASE, PERC_BASE, PERC_PERDA, ORDEM, GALHO,ID_INSUMO_VINC,PERC_VINC) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // One prepared INSERT is reused for every row; only the parameters change on each
            // pass.
            ps_sql = con.prepareStatement(sql);
            
            // One row is written per table row. Column 2 (perda) is not stored, only PERC_PERDA,
            // and atualiarTabela derives perda again from CONSUMO times PERC_PERDA over 100.
            for(int i = 0; i < t_consumo.getRowCount(); i++){
                ps_sql.setString(1, id_prod);
                ps_sql.setString(2, id_cor);
                ps_sql.setString(3, id_insumo);
                ps_sql.setString(4, t_consumo.getValueAt(i, 0).toString());
                // A null consumo cell, such as one left by Novo, is sent as an empty string.
                ps_sql.setString(5, java.util.Objects.toString(t_consumo.getValueAt(i, 1), ""));
                // The base size, base consumo, percentages, link id and link percentage come from
                // the form and are the same on every row; the load reads them back from whichever
                // row comes last.
                ps_sql.setString(6, cb_tamanhoBase.getSelectedItem().toString());
                ps_sql.setString(7, tf_consumoBase.getText());
                ps_sql.setString(8, tf_pecBase.getText());
                ps_sql.setString(9, tf_percPerda.getText());
                // ORDEM records the table position starting at 1; atualiarTabela sorts by it, so
                // sizes reload in the order they were saved.
                ps_sql.setInt(10, i+1);
                // Galho is taken from column 3, with a null cell sent as an empty string.
                ps_sql.setString(11, java.util.Objects.toString(t_consumo.getValueAt(i, 3), ""));
                ps_sql.setString(12, tf_idVinculado.getText());
                ps_sql.setString(13, tf_porcentagemVinc.getText());
                ps_sql.execute();
            }
            // Makes the delete and all inserts visible at once.
            con.commit();
            } catch (SQLException ex) {
                // Undoes the delete and any inserts already made, then rethrows so the outer catch
                // logs the error and shows it; the dialog stays open.
                con.rollback();
                throw ex;
            } finally {
                // Restores auto-commit on both paths, so the replication statements below commit
                // one by one.
                con.setAutoCommit(true);
            }
            
            // Asks for confirmation by typed text instead of a yes/no button, so copying to other
            // colours needs a deliberate entry.
            String replicacao = JOptionPane.showInputDialog(null, "Deseja replicar esse consumo para as demais cores cadastradas "
                    + "nesse refer\u00eancia?\n"
                    + "<html>Para replicar o consumo digite <font color=\"red\">CONFIRMAR</font> !</html>");
                    
           // showInputDialog returns null when the user cancels or closes the prompt; then only
           // the current colour has been saved.
           if(replicacao != null){
               // The match is exact and case-sensitive: "confirmar" or "CONFIRMAR " skips
               // replication.
               if(replicacao.equals("CONFIRMAR")){
                    //Atualiza todas as cores do produto que usam este insumo.
                    String update = "UPDATE CONSUMO"
                            + " SET \n"
                            + "CONSUMO = ?,"
                            + " TAMANHO_BASE = ?, CONSUSO_BASE = ?, PERC_BASE = ?, PERC_PERDA = ?, ORDEM = ?, GALHO = ?"
                            + "WHERE ID_PRODUTO = ?" //ID_PROD
                            + "AND ID_INSUMO = ?" //ID_INSUMO
                            + " AND TAMANHO = ?"; //TAMANHO
                    // The UPDATE has no colour condition, so it changes every CONSUMO row of this
                    // product and insumo with the same size, whatever its colour, including the
                    // rows just inserted. Colours lacking a row for a size get nothing inserted.
                    ps_sql = con.prepareStatement(update);
                    // Runs once per table row, matching rows by size text only; the link fields
                    // are not copied.
                    for(int i = 0; i < t_consumo.getRowCount(); i++){
                        ps_sql.setString(1, java.util.Objects.toString(t_consumo.getValueAt(i, 1), ""));
                        ps_sql.setString(2, cb_tamanhoBase.getSelectedItem().toString());
                        ps_sql.setString(3, tf_consumoBase.getText());
                        ps_sql.setString(4, tf_pecBase.getText());
                        ps_sql.setString(5, tf_percPerda.getText());
                        ps_sql.setInt(6, i+1);
                        ps_sql.setString(7, java.util.Objects.toString(t_consumo.getValueAt(i, 3), ""));
                        ps_sql.setString(8, id_prod);
                        ps_sql.setString(9, id_insumo);
                        // The size from column 0 selects which rows each pass changes; two table
                        // rows with the same size would update the same rows twice, the later pass
                        // winning.
                        ps_sql.setString(10, t_consumo.getValueAt(i, 0).toString());
                        ps_sql.execute();
                    }
               }
           }
           ps_sql.close();
           con.close();
           
           // Reached only when the save and any replication succeeded; on an SQLException control
           // jumps to the catch and the dialog stays open for another try.
           dispose();
        } catch (SQLException ex) {
            // Logs the error and shows its text to the user; the data keeps whatever state the
            // rollback or the last successful statement left.
            Logger.getLogger(Cadastro_consumo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    /**
     * Deletes the saved record of one size, taken from column 0 of the selected row, for the
     * current product, colour and insumo, then reloads the grid from the database so the removed
     * size no longer appears. The delete commits at once, without confirmation; other sizes keep
     * their saved values.
     */
    private void Deletar(){
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_delete = con.prepareStatement("DELETE FROM CONSUMO WHERE ID_PRODUTO = ? AND ID_COR = ? AND ID_INSUMO = ? AND TAMANHO = ?");
            ps_delete.setString(1, id_prod);
            ps_delete.setString(2, id_cor);
            ps_delete.setString(3, id_insumo);
            // The size is read from the grid, so deleting a row that was never saved removes
            // nothing in the database, and the reload still rebuilds the grid from what is saved.
            ps_delete.setString(4, t_consumo.getValueAt(t_consumo.getSelectedRow(), 0).toString());
            ps_delete.execute();
            // Forces a reload whatever the ficha screen's flag was; atualiarTabela opens its own
            // connection, separate from this one.
            atualiarTabela(true);
            JOptionPane.showMessageDialog(null, "Registro deletado com Sucesso.", "Acme Software", JOptionPane.INFORMATION_MESSAGE);
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_consumo.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
    
    /**
     * Looks up the TABELA_CORES row whose ID equals the grade field's text; SQL errors are only
     * logged, with no message to the user.
     */
    private void Setar_cor(){
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT * FROM TABELA_CORES WHERE ID = ?";
            PreparedStatement ps_select = con.prepareStatement(select);
            // Binds the full grade text, e.g. "P;M;G;", as the ID parameter.
            ps_select.setString(1, tf_grade.getText());
            ResultSet rs_select = ps_select.executeQuery();
            con.close();
            if(rs_select.next()){
               
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(Cadastro_consumo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Adds each size of the grade to the base-size combo, in grade order, and clears the table's
     * placeholder rows. It does not empty the combo first, so calling it twice would list each
     * size twice.
     */
    private void add_tamanho(){
      String grade = tf_grade.getText();
        DefaultTableModel modelo = (DefaultTableModel) t_consumo.getModel();
        // Removes the fifteen designer rows; with atualizar false the table stays empty until Novo
        // or Calcular.
        modelo.setNumRows(0);
        // Only sizes followed by ';' are added, e.g. "P;M;G;" adds P, M and G.
        while(grade.contains(";")) {     
            cb_tamanhoBase.addItem(grade.substring(0, grade.indexOf(";")));
            grade = grade.substring( grade.indexOf(";")+1 , grade.length() );
        }
    }
    
    /**
     * When atualizar is true, replaces the grid with the saved rows of this product, colour and
     * insumo sorted by ORDEM and refills the base and link fields; when false it does nothing.
     * Errors are logged and shown, and the grid keeps whatever rows were already added.
     */
    private void atualiarTabela(boolean atualizar) {
        if(atualizar){
            try (Connection con = new Conexao_2().conectar()) {
                
                // The LEFT OUTER JOIN keeps consumo rows without a linked insumo; for them the
                // joined description comes back null.
                String select = "SELECT\n"
                        + "    A.TAMANHO,\n"
                        + "    A.CONSUMO,\n"
                        + "    A.PERC_PERDA,\n"
                        + "    A.GALHO,\n"
                        + "    A.TAMANHO_BASE,\n"
                        + "    A.CONSUSO_BASE,\n"
                        + "    A.PERC_BASE,\n"
                        + "    A.PERC_PERDA,\n"
                        + "    A.GALHO,\n"
                        + "    A.ID_INSUMO_VINC,\n"
                        + "    B.DESCRICAO AS DESCRICAO_FINC,\n"
                        + "    A.PERC_VINC,\n"
                        + "    A.ORDEM \n"
                        + "FROM CONSUMO A\n"
                        + "LEFT OUTER JOIN INSUMOS B\n"
                        + "    ON A.ID_INSUMO_VINC = B.ID \n"
                        + "WHERE A.ID_PRODUTO = ? \n"
                        + "AND A.ID_COR = ? \n"
                        + "AND A.ID_INSUMO = ? \n"
                        + "ORDER BY A.ORDEM";
                try (PreparedStatement ps_select = con.prepareStatement(select)) {
                    ps_select.setString(1, id_prod);
                    ps_select.setString(2, id_cor);
                    ps_select.setString(3, id_insumo);
                    try (ResultSet rs_select = ps_select.executeQuery()) {
                        DefaultTableModel modelo = (DefaultTableModel) t_consumo.getModel();
                        // Clears the grid before filling it, so a product with no saved rows ends
                        // with an empty table.
                        modelo.setNumRows(0);
                        while(rs_select.next()){
                            // The grid shows consumo, perda and galho with six decimals. Perda is
                            // recomputed as CONSUMO times PERC_PERDA over 100, e.g. 1.0 at 5 gives
                            // 0.050000. A SQL NULL read with getDouble becomes 0, so it shows as
                            // 0.000000.
                            modelo.addRow(new Object[]{
                                rs_select.getString("TAMANHO"), 
                                df6.format(rs_select.getDouble("CONSUMO")), 
                                df6.format(rs_select.getDouble("CONSUMO")*rs_select.getDouble("PERC_PERDA")/100), 
                                df6.format(rs_select.getDouble("GALHO"))
                            });
                            // These fields are overwritten on every row, so after the loop they
                            // show the values of the last row by ORDEM. Salvar writes the same
                            // form values on every row, so normally they agree.
                            tf_idVinculado.setText(rs_select.getString("ID_INSUMO_VINC"));
                            tf_vinculado.setText(rs_select.getString("DESCRICAO_FINC"));
                            tf_porcentagemVinc.setText(rs_select.getString("PERC_VINC"));
                            // Selects the saved base size only when add_tamanho put that size in
                            // the combo; otherwise the selection does not change.
                            cb_tamanhoBase.setSelectedItem(rs_select.getString("TAMANHO_BASE"));
                            // Shows the saved base values with six decimals, which Calcular parses
                            // back after replacing any comma.
                            tf_consumoBase.setText(df6.format(rs_select.getDouble("CONSUSO_BASE")));
                            tf_pecBase.setText(df6.format(rs_select.getDouble("PERC_BASE")));
                            tf_percPerda.setText(df6.format(rs_select.getDouble("PERC_PERDA")));
                            tf_galho.setText(df6.format(rs_select.getDouble("GALHO")));
                        }
                        // Closes the statement through the result set; the enclosing
                        // try-with-resources blocks close the result set and statement again when
                        // they exit.
                        rs_select.getStatement().close();
                    }//Fim ResultSet
                }//Fim ps_select
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(Cadastro_consumo.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        }//Se for para atualizar em true.
    }//Fim atualizarTabela
    
    /**
     * Fixed widths for Tamanho, Consumo, Perda and Galho. With auto-resize off, the columns keep
     * these widths instead of stretching to the viewport, and the scroll pane scrolls horizontally
     * when they do not fit.
     */
    private void redimensionarColunasJtable(){
        t_consumo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        t_consumo.getColumnModel().getColumn(0).setPreferredWidth(60);
        t_consumo.getColumnModel().getColumn(1).setPreferredWidth(80);
        t_consumo.getColumnModel().getColumn(2).setPreferredWidth(80);
        t_consumo.getColumnModel().getColumn(3).setPreferredWidth(80);
    }
    
    private JButton b_calcular;
    private JButton b_novo;
    private JButton b_salvar;
    /**
     * Holds the sizes from the grade; its selected item is the base row that Calcular starts from
     * and the TAMANHO_BASE that Salvar writes on every row.
     */
    private JComboBox<String> cb_tamanhoBase;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    /**
     * Four columns: size text, then consumo, perda and galho as six-decimal strings. Column 0 is
     * the key Salvar and Deletar use, and the row order is the ORDEM saved.
     */
    private JTable t_consumo;
    private JTextField tf_consumoBase;
    private JTextField tf_galho;
    /**
     * Static, so code outside the dialog can read these fields; each new dialog replaces them with
     * its own components.
     */
    public static JTextField tf_grade;
    public static JTextField tf_idGrade;
    public static JTextField tf_idVinculado;
    private JTextField tf_pecBase;
    private JTextField tf_percPerda;
    public static JTextField tf_porcentagemVinc;
    public static JTextField tf_vinculado;

}
