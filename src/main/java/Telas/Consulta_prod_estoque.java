package Telas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Stock lookup dialog. A header panel holds reference, colour, grade and value fields. Under it, a
 * grid of up to twenty size columns has four rows each: size, quantity in stock, quantity to
 * deduct, and balance. The cells of column N are tf_tamBaixaN, tf_qtdEstN, tf_qtdBaixarN and
 * tf_qtdSaldoN. Only the layout groups tie them into one column, so a renamed or added field must
 * be wired into both the horizontal and the vertical groups.
 */
public class Consulta_prod_estoque extends javax.swing.JDialog {
	private JLabel jLabel13;
	private JTextField tf_tamBaixa10;
	private JTextField tf_tamBaixa9;
	private JTextField tf_qtdSaldo20;
	private JTextField tf_qtdSaldo19;
	private JTextField tf_qtdSaldo18;
	private JTextField tf_qtdSaldo17;
	private JTextField tf_qtdSaldo16;
	private JTextField tf_qtdSaldo15;
	private JTextField tf_qtdSaldo14;
	private JTextField tf_qtdSaldo13;
	private JTextField tf_qtdSaldo12;
	private JTextField tf_qtdSaldo11;
	private JTextField tf_qtdSaldo10;
	private JTextField tf_qtdSaldo9;
	private JTextField tf_qtdSaldo8;
	private JTextField tf_qtdSaldo7;
	private JTextField tf_qtdSaldo6;
	private JTextField tf_qtdSaldo5;
	private JTextField tf_qtdSaldo4;
	private JTextField tf_qtdSaldo3;
	private JTextField tf_qtdSaldo2;
	private JTextField tf_qtdSaldo1;
	private JTextField tf_qtdEst20;
	private JTextField tf_qtdEst19;
	private JTextField tf_qtdEst18;
	private JTextField tf_qtdEst17;
	private JTextField tf_qtdEst16;
	private JTextField tf_qtdEst15;
	private JTextField tf_qtdEst14;
	private JTextField tf_qtdEst13;
	private JTextField tf_qtdEst12;
	private JTextField tf_qtdEst11;
	private JTextField tf_qtdEst10;
	private JTextField tf_qtdEst9;
	private JTextField tf_qtdEst8;
	private JTextField tf_qtdEst7;
	private JTextField tf_qtdEst6;
	private JTextField tf_qtdEst5;
	private JTextField tf_qtdEst4;
	private JTextField tf_qtdEst3;
	private JTextField tf_qtdEst2;
	private JTextField tf_qtdEst1;
	private JLabel l_saldoBaixa;
	private JLabel l_qtdEstoqueBaixa;
	private JLabel l_qtdBaixa;
	private JLabel jLabel4;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private JLabel jLabel1;
	private JLabel jLabel9;
	private JLabel jLabel8;
	private JLabel jLabel16;
	private JLabel jLabel15;
	private JLabel jLabel14;
	private JLabel jLabel10;
	private JLabel jLabel19;
	private JLabel jLabel18;
	private JTextField tf_tamBaixa1;
	private JTextField tf_tamBaixa2;
	private JTextField tf_tamBaixa3;
	private JTextField tf_tamBaixa4;
	private JTextField tf_tamBaixa5;
	private JTextField tf_tamBaixa6;
	private JTextField tf_tamBaixa7;
	private JTextField tf_tamBaixa8;
	private JTextField tf_tamBaixa11;
	private JTextField tf_tamBaixa12;
	private JTextField tf_tamBaixa13;
	private JTextField tf_tamBaixa14;
	private JTextField tf_tamBaixa15;
	private JTextField tf_tamBaixa16;
	private JTextField tf_tamBaixa17;
	private JTextField tf_tamBaixa18;
	private JTextField tf_tamBaixa19;
	private JTextField tf_tamBaixa20;
	/**
	 * Header totals: total quantity, unit value and total value. Only the unit value is editable.
	 */
	private JTextField tf_totalQtd;
	private JTextField tf_vrUnit;
	private JTextField tf_totalValor;
	private static JTextField tf_qtdBaixar1;
	private JTextField tf_qtdBaixar10;
	private JTextField tf_qtdBaixar11;
	private JTextField tf_qtdBaixar12;
	private JTextField tf_qtdBaixar13;
	private JTextField tf_qtdBaixar14;
	private JTextField tf_qtdBaixar15;
	private JTextField tf_qtdBaixar16;
	private JTextField tf_qtdBaixar17;
	private JTextField tf_qtdBaixar18;
	private JTextField tf_qtdBaixar19;
	private JTextField tf_qtdBaixar2;
	private JTextField tf_qtdBaixar20;
	private JTextField tf_qtdBaixar3;
	private JTextField tf_qtdBaixar4;
	private JTextField tf_qtdBaixar5;
	private JTextField tf_qtdBaixar6;
	private JTextField tf_qtdBaixar7;
	private JTextField tf_qtdBaixar8;
	private JTextField tf_qtdBaixar9;
	private JPanel p_principal;
	/**
	 * Shows the grade id. The field is disabled, black-text and 55 px wide.
	 */
	private JTextField tf_idGrade;
	private JComboBox<String> cb_cor;
	private JTextField tf_idCor;
	private JComboBox<String> cb_ref;
	private JTextField tf_idRef;
	/**
	 * Grid panel with the twenty size columns.
	 */
	private JPanel p_gradeBaixa;
	private JMenuBar jMenuBar1;
	private JButton jButton1;
	private JPanel jPanel2;
	
	/**
	 * Builds the whole dialog. Each block creates and styles one component, and the layout code
	 * comes after all the components it names. Moving a setHorizontalGroup or setVerticalGroup
	 * call above the creation of a component it uses would hand GroupLayout a null.
	 */
	private void initComponents() {
		

		{
			// Outer panel holding the header and the grid. Like both inner panels it uses a black
			// background with a white line border.
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBackground(new java.awt.Color(0,0,0));
			jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255,255,255)));
			{
				// Header panel: reference, colour, grade, unit value, totals, save button and the
				// stock summary.
				p_principal = new JPanel();
				GroupLayout p_principalLayout = new GroupLayout(p_principal);
				p_principal.setLayout(p_principalLayout);
				p_principal.setBackground(new java.awt.Color(0,0,0));
				p_principal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255,255,255)));
				{
					jLabel8 = new JLabel();
					jLabel8.setText("Referência:");
					jLabel8.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Id of the selected reference. It is shown but disabled, so the user cannot
					// type into it. A disabled component gets no focus or key events, so the focus
					// and key listeners below fire only while the field is enabled.
					tf_idRef = new JTextField();
					// Without this the disabled text would be drawn in the look-and-feel's grey.
					// Black keeps the id readable on the field's background.
					tf_idRef.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_idRef.setEnabled(false);
					tf_idRef.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_idRefFocusLost(evt);
						}
					});
					tf_idRef.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							tf_idRefKeyPressed(evt);
						}
					});
				}
				{
					// ActionListener fires on every change of selection, including changes made in
					// code through setSelectedItem or setSelectedIndex. Filling or reselecting
					// this combo in code therefore runs cb_refActionPerformed just as a user pick
					// would.
					cb_ref = new JComboBox<String>();
					cb_ref.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							cb_refActionPerformed(evt);
						}
					});
					cb_ref.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							cb_refKeyPressed(evt);
						}
					});
				}
				{
					// Id of the selected colour. Disabled the same way as tf_idRef, with the same
					// rule that its listeners fire only while it is enabled.
					tf_idCor = new JTextField();
					tf_idCor.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_idCor.setEnabled(false);
					tf_idCor.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_idCorFocusLost(evt);
						}
					});
					tf_idCor.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							tf_idCorKeyPressed(evt);
						}
					});
				}
				{
					// Colour combo. It is fixed at 201 px, and that width also helps size cb_ref.
					// The reference combo above sits in a non-resizable group and stretches to the
					// widest fixed row, which is 201 + 18 + width of "Id: Grade" + 18 + 55 = 292
					// px plus that label's width. Changing any of these numbers changes the
					// reference combo's width too.
					cb_cor = new JComboBox<String>();
					cb_cor.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							cb_corActionPerformed(evt);
						}
					});
					cb_cor.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							cb_corKeyPressed(evt);
						}
					});
				}
				{
					jLabel9 = new JLabel();
					jLabel9.setText("Cor:");
					jLabel9.setForeground(new java.awt.Color(255,255,255));
				}
				{
					jLabel13 = new JLabel();
					jLabel13.setText("Id: Grade");
					jLabel13.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Grade id, disabled like the other id fields. Its width is fixed at 55 px in
					// the layout.
					tf_idGrade = new JTextField();
					tf_idGrade.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_idGrade.setEnabled(false);
					tf_idGrade.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_idGradeFocusLost(evt);
						}
					});
					tf_idGrade.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							tf_idGradeKeyPressed(evt);
						}
					});
				}
				{
					jLabel10 = new JLabel();
					jLabel10.setText("Valor Unit.");
					jLabel10.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Unit value is the one plain text field in the header that stays both enabled
					// and editable. It is listened to on focus gain and loss and on key press and
					// release.
					tf_vrUnit = new JTextField();
					tf_vrUnit.setBackground(new java.awt.Color(255,255,204));
					tf_vrUnit.addFocusListener(new FocusAdapter() {
						public void focusGained(FocusEvent evt) {
							tf_vrUnitFocusGained(evt);
						}
						public void focusLost(FocusEvent evt) {
							tf_vrUnitFocusLost(evt);
						}
					});
					// keyPressed runs before the typed character reaches the document, and
					// keyReleased runs after. Code that reads getText() sees the new text only in
					// the keyReleased handler.
					tf_vrUnit.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							tf_vrUnitKeyPressed(evt);
						}
						public void keyReleased(KeyEvent evt) {
							tf_vrUnitKeyReleased(evt);
						}
					});
				}
				{
					jLabel14 = new JLabel();
					jLabel14.setText("Qtd");
					jLabel14.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// The totals are set with setEditable(false) rather than setEnabled(false).
					// They can still take focus and be selected, so their focus and key listeners
					// do fire, unlike those on the disabled id fields.
					tf_totalQtd = new JTextField();
					tf_totalQtd.setEditable(false);
					tf_totalQtd.setBackground(new java.awt.Color(255,255,204));
					// Font style 1 is Font.BOLD. Tahoma at 11 pt matches the other bold value
					// fields.
					tf_totalQtd.setFont(new java.awt.Font("Tahoma",1,11));
					tf_totalQtd.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_totalQtdFocusLost(evt);
						}
					});
					tf_totalQtd.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							tf_totalQtdKeyPressed(evt);
						}
					});
				}
				{
					jLabel15 = new JLabel();
					jLabel15.setText("Vr. Total");
					jLabel15.setForeground(new java.awt.Color(255,255,255));
					jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					// Total value display, 65 px wide. It is read-only but focusable, like
					// tf_totalQtd.
					tf_totalValor = new JTextField();
					tf_totalValor.setEditable(false);
					tf_totalValor.setBackground(new java.awt.Color(255,255,204));
					tf_totalValor.setFont(new java.awt.Font("Tahoma",1,11));
					tf_totalValor.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_totalValorFocusLost(evt);
						}
					});
					tf_totalValor.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							tf_totalValorKeyPressed(evt);
						}
					});
				}
				{
					// In the summary block this label's maximum width is unbounded. It stretches
					// so that its 50 px value lines up on the right with the values in the other
					// rows.
					jLabel19 = new JLabel();
					jLabel19.setText("QTD Saldo");
					jLabel19.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// "99999" is only the starting text. The layout fixes this label at 50 px, and
					// a JLabel whose text does not fit is shown cut short with an ellipsis.
					l_saldoBaixa = new JLabel();
					l_saldoBaixa.setText("99999");
					l_saldoBaixa.setFont(new java.awt.Font("Tahoma",1,11));
					l_saldoBaixa.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// In this row a gap that can grow without limit does the stretching, so the
					// value is pushed to the right edge of the block.
					jLabel18 = new JLabel();
					jLabel18.setText("QTD Baixa");
					jLabel18.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Same rule as l_saldoBaixa: the label is fixed at 50 px, and longer text is
					// cut short.
					l_qtdBaixa = new JLabel();
					l_qtdBaixa.setText("99999");
					l_qtdBaixa.setFont(new java.awt.Font("Tahoma",1,11));
					l_qtdBaixa.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// The three summary rows sit in a non-resizable group, each row
					// TRAILING-aligned. The widest fixed row sets the block width, and the other
					// two stretch to it so the three 50 px values form a right-aligned column.
					jLabel16 = new JLabel();
					jLabel16.setText("Qtd em Estoque:");
					jLabel16.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Same rule: the label is fixed at 50 px. Its row is the first of the three
					// summary lines.
					l_qtdEstoqueBaixa = new JLabel();
					l_qtdEstoqueBaixa.setText("99999");
					l_qtdEstoqueBaixa.setFont(new java.awt.Font("Tahoma",1,11));
					l_qtdEstoqueBaixa.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Save button in the value row. The layout fixes its height at 18 px, the same
					// as the value fields.
					jButton1 = new JButton();
					jButton1.setText("Salvar ");
					// Without a filled content area the dark panel shows through behind the text
					// and icon. The white foreground keeps the text visible on it.
					jButton1.setContentAreaFilled(false);
					jButton1.setForeground(new java.awt.Color(255,255,255));
					// ImageIcon with a String argument reads the image from that absolute file
					// path at run time. If the file cannot be read, no exception is thrown. The
					// icon simply has no image, and the button shows only its text.
					jButton1.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
					jButton1.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jButton1ActionPerformed(evt);
						}
					});
				}
				// Header layout, left to right: a label column for Referência, Cor and Valor Unit,
				// then an 18 px gap, then the field column, then a flexible gap, then the stock
				// summary block. The flexible gap prefers 55 px and can grow without limit, and it
				// is what pushes the summary block to the right edge. Shrinking it below 55 is how
				// the block moves left.
				p_principalLayout.setHorizontalGroup(p_principalLayout.createParallelGroup()
				    .addGroup(p_principalLayout.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(p_principalLayout.createParallelGroup()
				            .addComponent(jLabel9)
				            .addComponent(jLabel8)
				            .addComponent(jLabel10))
				        .addGap(18)
				        .addGroup(p_principalLayout.createParallelGroup()
				            .addGroup(p_principalLayout.createSequentialGroup()
				                .addGroup(p_principalLayout.createParallelGroup()
				                    .addComponent(tf_idRef, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_idCor, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				                    .addGroup(p_principalLayout.createSequentialGroup()
				                        .addComponent(cb_cor, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
				                        .addGap(18)
				                        .addComponent(jLabel13)
				                        .addGap(18)
				                        .addComponent(tf_idGrade, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
				                    .addComponent(cb_ref, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				            .addGroup(p_principalLayout.createSequentialGroup()
				                .addComponent(tf_vrUnit, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
				                .addGap(18)
				                .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addComponent(tf_totalQtd, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
				                .addGap(12)
				                .addComponent(tf_totalValor, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
				                .addGap(31)
				                .addComponent(jButton1)))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
				        .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				            .addGroup(GroupLayout.Alignment.TRAILING, p_principalLayout.createSequentialGroup()
				                .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addGap(18)
				                .addComponent(l_saldoBaixa, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				            .addGroup(GroupLayout.Alignment.TRAILING, p_principalLayout.createSequentialGroup()
				                .addComponent(jLabel18)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(l_qtdBaixa, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				            .addGroup(GroupLayout.Alignment.TRAILING, p_principalLayout.createSequentialGroup()
				                .addComponent(jLabel16)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addComponent(l_qtdEstoqueBaixa, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
				        .addContainerGap()));
				// Header rows. Reference and colour are 20 px tall, and the value row is 18 px,
				// each row baseline-aligned. Between the colour row and the value row sits an
				// unrelated gap that prefers 16 px and can grow. The summary block runs as a
				// separate sequence beside them. It ends in a gap of 0 up to MAX, which takes up
				// any spare height so the three summary lines stay packed at the top.
				p_principalLayout.setVerticalGroup(p_principalLayout.createParallelGroup()
				    .addGroup(p_principalLayout.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(p_principalLayout.createParallelGroup()
				            .addGroup(p_principalLayout.createSequentialGroup()
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(l_qtdEstoqueBaixa, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(l_qtdBaixa, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(l_saldoBaixa, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				                .addGap(0, 0, Short.MAX_VALUE))
				            .addGroup(p_principalLayout.createSequentialGroup()
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(cb_ref, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_idRef, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(cb_cor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_idCor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_idGrade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 16, Short.MAX_VALUE)
				                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_vrUnit, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_totalQtd, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(tf_totalValor, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
				        .addContainerGap()));
			}
			{
				// Size grid. The fields are created one by one in no index order, which has no
				// effect: only the layout groups below decide where each cell goes.
				p_gradeBaixa = new JPanel();
				GroupLayout p_gradeBaixaLayout = new GroupLayout(p_gradeBaixa);
				p_gradeBaixa.setLayout(p_gradeBaixaLayout);
				p_gradeBaixa.setBackground(new java.awt.Color(0,0,0));
				p_gradeBaixa.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255,255,255)));
				// Passing null drops any fixed maximum, so the maximum size is computed again by
				// the panel's layout.
				p_gradeBaixa.setMaximumSize(null);
				// This fixed preferred size replaces the size GroupLayout would compute from the
				// twenty columns. jPanel2 lays this panel out at exactly its preferred height, so
				// 140 px is the height the four grid rows get. Raising the row count or the field
				// heights needs this number raised with it. Otherwise the bottom row is clipped.
				p_gradeBaixa.setPreferredSize(new java.awt.Dimension(100, 140));
				{
					// Size cells are display-only, disabled and drawn in bold. The size label for
					// each column is written here, and tf_tamBaixaN heads column N.
					tf_tamBaixa9 = new JTextField();
					tf_tamBaixa9.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa9.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa9.setAlignmentX(0.0f);
					tf_tamBaixa9.setAlignmentY(0.0f);
					tf_tamBaixa9.setAutoscrolls(false);
					// Keeps the size text black while the field is disabled instead of the default
					// grey. The same applies to every tf_tamBaixa cell.
					tf_tamBaixa9.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa9.setEnabled(false);
				}
				{
					tf_tamBaixa10 = new JTextField();
					tf_tamBaixa10.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa10.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa10.setAlignmentX(0.0f);
					tf_tamBaixa10.setAlignmentY(0.0f);
					tf_tamBaixa10.setAutoscrolls(false);
					tf_tamBaixa10.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa10.setEnabled(false);
				}
				{
					tf_tamBaixa11 = new JTextField();
					tf_tamBaixa11.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa11.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa11.setAlignmentX(0.0f);
					tf_tamBaixa11.setAlignmentY(0.0f);
					tf_tamBaixa11.setAutoscrolls(false);
					tf_tamBaixa11.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa11.setEnabled(false);
				}
				{
					tf_tamBaixa12 = new JTextField();
					tf_tamBaixa12.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa12.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa12.setAlignmentX(0.0f);
					tf_tamBaixa12.setAlignmentY(0.0f);
					tf_tamBaixa12.setAutoscrolls(false);
					tf_tamBaixa12.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa12.setEnabled(false);
				}
				{
					tf_tamBaixa13 = new JTextField();
					tf_tamBaixa13.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa13.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa13.setAlignmentX(0.0f);
					tf_tamBaixa13.setAlignmentY(0.0f);
					tf_tamBaixa13.setAutoscrolls(false);
					tf_tamBaixa13.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa13.setEnabled(false);
				}
				{
					tf_tamBaixa14 = new JTextField();
					tf_tamBaixa14.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa14.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa14.setAlignmentX(0.0f);
					tf_tamBaixa14.setAlignmentY(0.0f);
					tf_tamBaixa14.setAutoscrolls(false);
					tf_tamBaixa14.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa14.setEnabled(false);
				}
				{
					tf_tamBaixa15 = new JTextField();
					tf_tamBaixa15.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa15.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa15.setAlignmentX(0.0f);
					tf_tamBaixa15.setAlignmentY(0.0f);
					tf_tamBaixa15.setAutoscrolls(false);
					tf_tamBaixa15.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa15.setEnabled(false);
				}
				{
					tf_tamBaixa16 = new JTextField();
					tf_tamBaixa16.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa16.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa16.setAlignmentX(0.0f);
					tf_tamBaixa16.setAlignmentY(0.0f);
					tf_tamBaixa16.setAutoscrolls(false);
					tf_tamBaixa16.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa16.setEnabled(false);
				}
				{
					tf_tamBaixa17 = new JTextField();
					tf_tamBaixa17.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa17.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa17.setAlignmentX(0.0f);
					tf_tamBaixa17.setAlignmentY(0.0f);
					tf_tamBaixa17.setAutoscrolls(false);
					tf_tamBaixa17.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa17.setEnabled(false);
				}
				{
					tf_tamBaixa18 = new JTextField();
					tf_tamBaixa18.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa18.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa18.setAlignmentX(0.0f);
					tf_tamBaixa18.setAlignmentY(0.0f);
					tf_tamBaixa18.setAutoscrolls(false);
					tf_tamBaixa18.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa18.setEnabled(false);
				}
				{
					tf_tamBaixa19 = new JTextField();
					tf_tamBaixa19.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa19.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa19.setAlignmentX(0.0f);
					tf_tamBaixa19.setAlignmentY(0.0f);
					tf_tamBaixa19.setAutoscrolls(false);
					tf_tamBaixa19.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa19.setEnabled(false);
				}
				{
					tf_tamBaixa8 = new JTextField();
					tf_tamBaixa8.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa8.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa8.setAlignmentX(0.0f);
					tf_tamBaixa8.setAlignmentY(0.0f);
					tf_tamBaixa8.setAutoscrolls(false);
					tf_tamBaixa8.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa8.setEnabled(false);
				}
				{
					tf_tamBaixa7 = new JTextField();
					tf_tamBaixa7.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa7.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa7.setAlignmentX(0.0f);
					tf_tamBaixa7.setAlignmentY(0.0f);
					tf_tamBaixa7.setAutoscrolls(false);
					tf_tamBaixa7.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa7.setEnabled(false);
				}
				{
					tf_tamBaixa6 = new JTextField();
					tf_tamBaixa6.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa6.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa6.setAlignmentX(0.0f);
					tf_tamBaixa6.setAlignmentY(0.0f);
					tf_tamBaixa6.setAutoscrolls(false);
					tf_tamBaixa6.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa6.setEnabled(false);
				}
				{
					tf_tamBaixa5 = new JTextField();
					tf_tamBaixa5.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa5.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa5.setAlignmentX(0.0f);
					tf_tamBaixa5.setAlignmentY(0.0f);
					tf_tamBaixa5.setAutoscrolls(false);
					tf_tamBaixa5.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa5.setEnabled(false);
				}
				{
					tf_tamBaixa3 = new JTextField();
					tf_tamBaixa3.setBackground(new java.awt.Color(255,255,204));
					// The layout fixes every grid cell at 50 px wide, so this column count does
					// not change the width. The same is true of the other setColumns calls on grid
					// fields.
					tf_tamBaixa3.setColumns(2);
					tf_tamBaixa3.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa3.setAlignmentX(0.0f);
					tf_tamBaixa3.setAlignmentY(0.0f);
					tf_tamBaixa3.setAutoscrolls(false);
					tf_tamBaixa3.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa3.setEnabled(false);
				}
				{
					tf_tamBaixa4 = new JTextField();
					tf_tamBaixa4.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa4.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa4.setAlignmentX(0.0f);
					tf_tamBaixa4.setAlignmentY(0.0f);
					tf_tamBaixa4.setAutoscrolls(false);
					tf_tamBaixa4.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa4.setEnabled(false);
				}
				{
					tf_tamBaixa2 = new JTextField();
					tf_tamBaixa2.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa2.setColumns(1);
					tf_tamBaixa2.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa2.setAlignmentX(0.0f);
					tf_tamBaixa2.setAlignmentY(0.0f);
					tf_tamBaixa2.setAutoscrolls(false);
					tf_tamBaixa2.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa2.setEnabled(false);
				}
				{
					tf_tamBaixa1 = new JTextField();
					tf_tamBaixa1.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa1.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa1.setAlignmentX(0.0f);
					tf_tamBaixa1.setAlignmentY(0.0f);
					tf_tamBaixa1.setAutoscrolls(false);
					tf_tamBaixa1.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa1.setEnabled(false);
				}
				{
					// Label for the size row. The horizontal group puts all four row labels in the
					// leftmost column, and the vertical group lines each one up with its row.
					jLabel1 = new JLabel();
					jLabel1.setText("Grade");
					jLabel1.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Label for the deduct row, centred with the tf_qtdBaixar cells.
					jLabel3 = new JLabel();
					jLabel3.setText("Qtd a baixar");
					jLabel3.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// First cell of the quantity-to-deduct row. The deduct cells are the only
					// editable cells in the grid, and red text sets them apart from the blue stock
					// and green balance.
					tf_qtdBaixar1 = new JTextField();
					tf_qtdBaixar1.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar1.setColumns(3);
					tf_qtdBaixar1.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar1.setAlignmentX(0.0f);
					tf_qtdBaixar1.setAlignmentY(0.0f);
					tf_qtdBaixar1.setAutoscrolls(false);
					tf_qtdBaixar1.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar1FocusLost(evt);
						}
					});
					// The deduct cells react on keyReleased, after the keystroke has reached the
					// text. A handler reading this field then sees the digit just typed.
					tf_qtdBaixar1.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar1KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar2 = new JTextField();
					tf_qtdBaixar2.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar2.setColumns(4);
					tf_qtdBaixar2.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar2.setAlignmentX(0.0f);
					tf_qtdBaixar2.setAlignmentY(0.0f);
					tf_qtdBaixar2.setAutoscrolls(false);
					tf_qtdBaixar2.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar2FocusLost(evt);
						}
					});
					tf_qtdBaixar2.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar2KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar3 = new JTextField();
					tf_qtdBaixar3.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar3.setColumns(5);
					tf_qtdBaixar3.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar3.setAlignmentX(0.0f);
					tf_qtdBaixar3.setAlignmentY(0.0f);
					tf_qtdBaixar3.setAutoscrolls(false);
					// Column 3 is the only deduct cell that also listens for focusGained. The
					// other nineteen handle focus loss and key release only.
					tf_qtdBaixar3.addFocusListener(new FocusAdapter() {
						public void focusGained(FocusEvent evt) {
							tf_qtdBaixar3FocusGained(evt);
						}
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar3FocusLost(evt);
						}
					});
					tf_qtdBaixar3.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar3KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar4 = new JTextField();
					tf_qtdBaixar4.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar4.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar4.setAlignmentX(0.0f);
					tf_qtdBaixar4.setAlignmentY(0.0f);
					tf_qtdBaixar4.setAutoscrolls(false);
					tf_qtdBaixar4.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar4FocusLost(evt);
						}
					});
					tf_qtdBaixar4.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar4KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar5 = new JTextField();
					tf_qtdBaixar5.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar5.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar5.setAlignmentX(0.0f);
					tf_qtdBaixar5.setAlignmentY(0.0f);
					tf_qtdBaixar5.setAutoscrolls(false);
					tf_qtdBaixar5.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar5FocusLost(evt);
						}
					});
					tf_qtdBaixar5.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar5KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar6 = new JTextField();
					tf_qtdBaixar6.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar6.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar6.setAlignmentX(0.0f);
					tf_qtdBaixar6.setAlignmentY(0.0f);
					tf_qtdBaixar6.setAutoscrolls(false);
					tf_qtdBaixar6.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar6FocusLost(evt);
						}
					});
					tf_qtdBaixar6.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar6KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar7 = new JTextField();
					tf_qtdBaixar7.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar7.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar7.setAlignmentX(0.0f);
					tf_qtdBaixar7.setAlignmentY(0.0f);
					tf_qtdBaixar7.setAutoscrolls(false);
					tf_qtdBaixar7.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar7FocusLost(evt);
						}
					});
					tf_qtdBaixar7.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar7KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar8 = new JTextField();
					tf_qtdBaixar8.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar8.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar8.setAlignmentX(0.0f);
					tf_qtdBaixar8.setAlignmentY(0.0f);
					tf_qtdBaixar8.setAutoscrolls(false);
					tf_qtdBaixar8.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar8FocusLost(evt);
						}
					});
					tf_qtdBaixar8.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar8KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar9 = new JTextField();
					tf_qtdBaixar9.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar9.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar9.setAlignmentX(0.0f);
					tf_qtdBaixar9.setAlignmentY(0.0f);
					tf_qtdBaixar9.setAutoscrolls(false);
					tf_qtdBaixar9.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar9FocusLost(evt);
						}
					});
					tf_qtdBaixar9.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar9KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar10 = new JTextField();
					tf_qtdBaixar10.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar10.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar10.setAlignmentX(0.0f);
					tf_qtdBaixar10.setAlignmentY(0.0f);
					tf_qtdBaixar10.setAutoscrolls(false);
					tf_qtdBaixar10.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar10FocusLost(evt);
						}
					});
					tf_qtdBaixar10.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar10KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar11 = new JTextField();
					tf_qtdBaixar11.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar11.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar11.setAlignmentX(0.0f);
					tf_qtdBaixar11.setAlignmentY(0.0f);
					tf_qtdBaixar11.setAutoscrolls(false);
					tf_qtdBaixar11.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar11FocusLost(evt);
						}
					});
					tf_qtdBaixar11.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar11KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar12 = new JTextField();
					tf_qtdBaixar12.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar12.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar12.setAlignmentX(0.0f);
					tf_qtdBaixar12.setAlignmentY(0.0f);
					tf_qtdBaixar12.setAutoscrolls(false);
					tf_qtdBaixar12.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar12FocusLost(evt);
						}
					});
					tf_qtdBaixar12.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar12KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar13 = new JTextField();
					tf_qtdBaixar13.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar13.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar13.setAlignmentX(0.0f);
					tf_qtdBaixar13.setAlignmentY(0.0f);
					tf_qtdBaixar13.setAutoscrolls(false);
					tf_qtdBaixar13.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar13FocusLost(evt);
						}
					});
					tf_qtdBaixar13.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar13KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar14 = new JTextField();
					tf_qtdBaixar14.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar14.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar14.setAlignmentX(0.0f);
					tf_qtdBaixar14.setAlignmentY(0.0f);
					tf_qtdBaixar14.setAutoscrolls(false);
					tf_qtdBaixar14.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar14FocusLost(evt);
						}
					});
					tf_qtdBaixar14.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar14KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar15 = new JTextField();
					tf_qtdBaixar15.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar15.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar15.setAlignmentX(0.0f);
					tf_qtdBaixar15.setAlignmentY(0.0f);
					tf_qtdBaixar15.setAutoscrolls(false);
					tf_qtdBaixar15.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar15FocusLost(evt);
						}
					});
					tf_qtdBaixar15.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar15KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar16 = new JTextField();
					tf_qtdBaixar16.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar16.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar16.setAlignmentX(0.0f);
					tf_qtdBaixar16.setAlignmentY(0.0f);
					tf_qtdBaixar16.setAutoscrolls(false);
					tf_qtdBaixar16.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar16FocusLost(evt);
						}
					});
					tf_qtdBaixar16.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar16KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar17 = new JTextField();
					tf_qtdBaixar17.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar17.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar17.setAlignmentX(0.0f);
					tf_qtdBaixar17.setAlignmentY(0.0f);
					tf_qtdBaixar17.setAutoscrolls(false);
					tf_qtdBaixar17.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar17FocusLost(evt);
						}
					});
					tf_qtdBaixar17.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar17KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar18 = new JTextField();
					tf_qtdBaixar18.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar18.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar18.setAlignmentX(0.0f);
					tf_qtdBaixar18.setAlignmentY(0.0f);
					tf_qtdBaixar18.setAutoscrolls(false);
					tf_qtdBaixar18.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar18FocusLost(evt);
						}
					});
					tf_qtdBaixar18.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar18KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar19 = new JTextField();
					tf_qtdBaixar19.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar19.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar19.setAlignmentX(0.0f);
					tf_qtdBaixar19.setAlignmentY(0.0f);
					tf_qtdBaixar19.setAutoscrolls(false);
					tf_qtdBaixar19.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar19FocusLost(evt);
						}
					});
					tf_qtdBaixar19.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar19KeyReleased(evt);
						}
					});
				}
				{
					tf_qtdBaixar20 = new JTextField();
					tf_qtdBaixar20.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar20.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar20.setAlignmentX(0.0f);
					tf_qtdBaixar20.setAlignmentY(0.0f);
					tf_qtdBaixar20.setAutoscrolls(false);
					tf_qtdBaixar20.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							tf_qtdBaixar20FocusLost(evt);
						}
					});
					tf_qtdBaixar20.addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent evt) {
							tf_qtdBaixar20KeyReleased(evt);
						}
					});
				}
				{
					// Label for the stock row, centred with the tf_qtdEst cells.
					jLabel2 = new JLabel();
					jLabel2.setText("Qtd em estoque");
					jLabel2.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Stock quantity for column 1. It is read-only but still focusable, and shown
					// in blue.
					tf_qtdEst1 = new JTextField();
					tf_qtdEst1.setEditable(false);
					tf_qtdEst1.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst1.setColumns(3);
					tf_qtdEst1.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst1.setAlignmentX(0.0f);
					tf_qtdEst1.setAlignmentY(0.0f);
					tf_qtdEst1.setAutoscrolls(false);
					// A caret is still painted in a non-editable field that has focus, so its
					// colour is set to blue to match the text.
					tf_qtdEst1.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst2 = new JTextField();
					tf_qtdEst2.setEditable(false);
					tf_qtdEst2.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst2.setColumns(4);
					tf_qtdEst2.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst2.setAlignmentX(0.0f);
					tf_qtdEst2.setAlignmentY(0.0f);
					tf_qtdEst2.setAutoscrolls(false);
					tf_qtdEst2.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst3 = new JTextField();
					tf_qtdEst3.setEditable(false);
					tf_qtdEst3.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst3.setColumns(5);
					tf_qtdEst3.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst3.setAlignmentX(0.0f);
					tf_qtdEst3.setAlignmentY(0.0f);
					tf_qtdEst3.setAutoscrolls(false);
					tf_qtdEst3.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst4 = new JTextField();
					tf_qtdEst4.setEditable(false);
					tf_qtdEst4.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst4.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst4.setAlignmentX(0.0f);
					tf_qtdEst4.setAlignmentY(0.0f);
					tf_qtdEst4.setAutoscrolls(false);
					tf_qtdEst4.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst5 = new JTextField();
					tf_qtdEst5.setEditable(false);
					tf_qtdEst5.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst5.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst5.setAlignmentX(0.0f);
					tf_qtdEst5.setAlignmentY(0.0f);
					tf_qtdEst5.setAutoscrolls(false);
					tf_qtdEst5.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst6 = new JTextField();
					tf_qtdEst6.setEditable(false);
					tf_qtdEst6.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst6.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst6.setAlignmentX(0.0f);
					tf_qtdEst6.setAlignmentY(0.0f);
					tf_qtdEst6.setAutoscrolls(false);
					tf_qtdEst6.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst7 = new JTextField();
					tf_qtdEst7.setEditable(false);
					tf_qtdEst7.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst7.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst7.setAlignmentX(0.0f);
					tf_qtdEst7.setAlignmentY(0.0f);
					tf_qtdEst7.setAutoscrolls(false);
					tf_qtdEst7.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst8 = new JTextField();
					tf_qtdEst8.setEditable(false);
					tf_qtdEst8.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst8.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst8.setAlignmentX(0.0f);
					tf_qtdEst8.setAlignmentY(0.0f);
					tf_qtdEst8.setAutoscrolls(false);
					tf_qtdEst8.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst9 = new JTextField();
					tf_qtdEst9.setEditable(false);
					tf_qtdEst9.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst9.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst9.setAlignmentX(0.0f);
					tf_qtdEst9.setAlignmentY(0.0f);
					tf_qtdEst9.setAutoscrolls(false);
					tf_qtdEst9.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst10 = new JTextField();
					tf_qtdEst10.setEditable(false);
					tf_qtdEst10.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst10.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst10.setAlignmentX(0.0f);
					tf_qtdEst10.setAlignmentY(0.0f);
					tf_qtdEst10.setAutoscrolls(false);
					tf_qtdEst10.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst11 = new JTextField();
					tf_qtdEst11.setEditable(false);
					tf_qtdEst11.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst11.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst11.setAlignmentX(0.0f);
					tf_qtdEst11.setAlignmentY(0.0f);
					tf_qtdEst11.setAutoscrolls(false);
					tf_qtdEst11.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst12 = new JTextField();
					tf_qtdEst12.setEditable(false);
					tf_qtdEst12.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst12.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst12.setAlignmentX(0.0f);
					tf_qtdEst12.setAlignmentY(0.0f);
					tf_qtdEst12.setAutoscrolls(false);
					tf_qtdEst12.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst13 = new JTextField();
					tf_qtdEst13.setEditable(false);
					tf_qtdEst13.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst13.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst13.setAlignmentX(0.0f);
					tf_qtdEst13.setAlignmentY(0.0f);
					tf_qtdEst13.setAutoscrolls(false);
					tf_qtdEst13.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst14 = new JTextField();
					tf_qtdEst14.setEditable(false);
					tf_qtdEst14.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst14.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst14.setAlignmentX(0.0f);
					tf_qtdEst14.setAlignmentY(0.0f);
					tf_qtdEst14.setAutoscrolls(false);
					tf_qtdEst14.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst15 = new JTextField();
					tf_qtdEst15.setEditable(false);
					tf_qtdEst15.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst15.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst15.setAlignmentX(0.0f);
					tf_qtdEst15.setAlignmentY(0.0f);
					tf_qtdEst15.setAutoscrolls(false);
					tf_qtdEst15.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst16 = new JTextField();
					tf_qtdEst16.setEditable(false);
					tf_qtdEst16.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst16.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst16.setAlignmentX(0.0f);
					tf_qtdEst16.setAlignmentY(0.0f);
					tf_qtdEst16.setAutoscrolls(false);
					tf_qtdEst16.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst17 = new JTextField();
					tf_qtdEst17.setEditable(false);
					tf_qtdEst17.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst17.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst17.setAlignmentX(0.0f);
					tf_qtdEst17.setAlignmentY(0.0f);
					tf_qtdEst17.setAutoscrolls(false);
					tf_qtdEst17.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst18 = new JTextField();
					tf_qtdEst18.setEditable(false);
					tf_qtdEst18.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst18.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst18.setAlignmentX(0.0f);
					tf_qtdEst18.setAlignmentY(0.0f);
					tf_qtdEst18.setAutoscrolls(false);
					tf_qtdEst18.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst19 = new JTextField();
					tf_qtdEst19.setEditable(false);
					tf_qtdEst19.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst19.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst19.setAlignmentX(0.0f);
					tf_qtdEst19.setAlignmentY(0.0f);
					tf_qtdEst19.setAutoscrolls(false);
					tf_qtdEst19.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					tf_qtdEst20 = new JTextField();
					tf_qtdEst20.setEditable(false);
					tf_qtdEst20.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst20.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst20.setAlignmentX(0.0f);
					tf_qtdEst20.setAlignmentY(0.0f);
					tf_qtdEst20.setAutoscrolls(false);
					tf_qtdEst20.setCaretColor(new java.awt.Color(0,0,255));
				}
				{
					// Balance cells are read-only and shown in green, and each sits under the
					// deduct cell of the same index.
					tf_qtdSaldo20 = new JTextField();
					tf_qtdSaldo20.setEditable(false);
					tf_qtdSaldo20.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo20.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo20.setAlignmentX(0.0f);
					tf_qtdSaldo20.setAlignmentY(0.0f);
					tf_qtdSaldo20.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo19 = new JTextField();
					tf_qtdSaldo19.setEditable(false);
					tf_qtdSaldo19.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo19.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo19.setAlignmentX(0.0f);
					tf_qtdSaldo19.setAlignmentY(0.0f);
					tf_qtdSaldo19.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo18 = new JTextField();
					tf_qtdSaldo18.setEditable(false);
					tf_qtdSaldo18.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo18.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo18.setAlignmentX(0.0f);
					tf_qtdSaldo18.setAlignmentY(0.0f);
					tf_qtdSaldo18.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo17 = new JTextField();
					tf_qtdSaldo17.setEditable(false);
					tf_qtdSaldo17.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo17.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo17.setAlignmentX(0.0f);
					tf_qtdSaldo17.setAlignmentY(0.0f);
					tf_qtdSaldo17.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo16 = new JTextField();
					tf_qtdSaldo16.setEditable(false);
					tf_qtdSaldo16.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo16.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo16.setAlignmentX(0.0f);
					tf_qtdSaldo16.setAlignmentY(0.0f);
					tf_qtdSaldo16.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo15 = new JTextField();
					tf_qtdSaldo15.setEditable(false);
					tf_qtdSaldo15.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo15.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo15.setAlignmentX(0.0f);
					tf_qtdSaldo15.setAlignmentY(0.0f);
					tf_qtdSaldo15.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo14 = new JTextField();
					tf_qtdSaldo14.setEditable(false);
					tf_qtdSaldo14.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo14.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo14.setAlignmentX(0.0f);
					tf_qtdSaldo14.setAlignmentY(0.0f);
					tf_qtdSaldo14.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo13 = new JTextField();
					tf_qtdSaldo13.setEditable(false);
					tf_qtdSaldo13.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo13.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo13.setAlignmentX(0.0f);
					tf_qtdSaldo13.setAlignmentY(0.0f);
					tf_qtdSaldo13.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo12 = new JTextField();
					tf_qtdSaldo12.setEditable(false);
					tf_qtdSaldo12.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo12.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo12.setAlignmentX(0.0f);
					tf_qtdSaldo12.setAlignmentY(0.0f);
					tf_qtdSaldo12.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo11 = new JTextField();
					tf_qtdSaldo11.setEditable(false);
					tf_qtdSaldo11.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo11.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo11.setAlignmentX(0.0f);
					tf_qtdSaldo11.setAlignmentY(0.0f);
					tf_qtdSaldo11.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo10 = new JTextField();
					tf_qtdSaldo10.setEditable(false);
					tf_qtdSaldo10.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo10.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo10.setAlignmentX(0.0f);
					tf_qtdSaldo10.setAlignmentY(0.0f);
					tf_qtdSaldo10.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo9 = new JTextField();
					tf_qtdSaldo9.setEditable(false);
					tf_qtdSaldo9.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo9.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo9.setAlignmentX(0.0f);
					tf_qtdSaldo9.setAlignmentY(0.0f);
					tf_qtdSaldo9.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo8 = new JTextField();
					tf_qtdSaldo8.setEditable(false);
					tf_qtdSaldo8.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo8.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo8.setAlignmentX(0.0f);
					tf_qtdSaldo8.setAlignmentY(0.0f);
					tf_qtdSaldo8.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo7 = new JTextField();
					tf_qtdSaldo7.setEditable(false);
					tf_qtdSaldo7.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo7.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo7.setAlignmentX(0.0f);
					tf_qtdSaldo7.setAlignmentY(0.0f);
					tf_qtdSaldo7.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo6 = new JTextField();
					tf_qtdSaldo6.setEditable(false);
					tf_qtdSaldo6.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo6.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo6.setAlignmentX(0.0f);
					tf_qtdSaldo6.setAlignmentY(0.0f);
					tf_qtdSaldo6.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo5 = new JTextField();
					tf_qtdSaldo5.setEditable(false);
					tf_qtdSaldo5.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo5.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo5.setAlignmentX(0.0f);
					tf_qtdSaldo5.setAlignmentY(0.0f);
					tf_qtdSaldo5.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo4 = new JTextField();
					tf_qtdSaldo4.setEditable(false);
					tf_qtdSaldo4.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo4.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo4.setAlignmentX(0.0f);
					tf_qtdSaldo4.setAlignmentY(0.0f);
					tf_qtdSaldo4.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo3 = new JTextField();
					tf_qtdSaldo3.setEditable(false);
					tf_qtdSaldo3.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo3.setColumns(5);
					tf_qtdSaldo3.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo3.setAlignmentX(0.0f);
					tf_qtdSaldo3.setAlignmentY(0.0f);
					tf_qtdSaldo3.setAutoscrolls(false);
				}
				{
					tf_qtdSaldo2 = new JTextField();
					tf_qtdSaldo2.setEditable(false);
					tf_qtdSaldo2.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo2.setColumns(4);
					tf_qtdSaldo2.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo2.setAlignmentX(0.0f);
					tf_qtdSaldo2.setAlignmentY(0.0f);
					tf_qtdSaldo2.setAutoscrolls(false);
				}
				{
					// Balance for column 1. As with the other grid cells, its 50 px width comes
					// from the layout, not from the column count.
					tf_qtdSaldo1 = new JTextField();
					tf_qtdSaldo1.setEditable(false);
					tf_qtdSaldo1.setBackground(new java.awt.Color(255,255,204));
					tf_qtdSaldo1.setColumns(3);
					tf_qtdSaldo1.setForeground(new java.awt.Color(0,102,51));
					tf_qtdSaldo1.setAlignmentX(0.0f);
					tf_qtdSaldo1.setAlignmentY(0.0f);
					tf_qtdSaldo1.setAutoscrolls(false);
				}
				{
					// Label for the balance row. The vertical group places it in line with the
					// tf_qtdSaldo cells.
					jLabel4 = new JLabel();
					jLabel4.setText("Saldo");
					jLabel4.setForeground(new java.awt.Color(255,255,255));
				}
				// Each parallel group here is one column of the grid. The four fields of index N
				// are centred on a shared axis, each exactly 50 px wide, with 5 px between
				// columns. The order of members inside a group does not matter; some columns list
				// the deduct field first, others the size field, and the result is the same. What
				// matters is that all four cells of an index sit in the same group. Swapping one
				// cell into another column's group shifts that row by a column and pairs stock
				// with the wrong size. Width needed: 20 × 50 + 19 × 5 = 1095 px, plus the label
				// column, the related gap and two container gaps.
				p_gradeBaixaLayout.setHorizontalGroup(p_gradeBaixaLayout.createParallelGroup()
				    .addGroup(p_gradeBaixaLayout.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(p_gradeBaixaLayout.createParallelGroup()
				            .addComponent(jLabel4)
				            .addComponent(jLabel1)
				            .addComponent(jLabel2)
				            .addComponent(jLabel3))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdBaixar6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdBaixar7, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo7, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst7, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa7, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdBaixar8, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo8, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa8, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst8, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa9, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar9, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo9, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst9, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa10, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst10, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo10, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar10, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa11, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst11, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo11, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar11, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa12, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst12, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo12, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar12, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdEst13, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa13, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo13, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar13, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdBaixar14, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo14, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa14, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst14, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa15, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar15, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo15, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst15, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa16, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo16, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst16, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar16, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa17, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo17, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst17, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar17, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdBaixar18, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo18, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa18, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst18, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa19, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo19, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst19, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar19, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addGap(5)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo20, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst20, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa20, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar20, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
				        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
				// Each parallel group here is one row of the grid: sizes on top, then stock, then
				// the quantity to deduct, then the balance. The row's label is centred with its
				// twenty fields. GroupLayout needs every component in both the horizontal and the
				// vertical group. A field left out of either one makes layout fail with an
				// IllegalStateException when the dialog is laid out. Heights use DEFAULT_SIZE, so
				// each row takes the field's own preferred height, which follows its font. Between
				// rows there is a fixed 4 px gap under the sizes and a related gap elsewhere. At
				// the bottom a container gap prefers 31 px and can grow without limit.
				p_gradeBaixaLayout.setVerticalGroup(p_gradeBaixaLayout.createParallelGroup()
				    .addGroup(p_gradeBaixaLayout.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_tamBaixa1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jLabel1)
				            .addComponent(tf_tamBaixa4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_tamBaixa14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				        .addGap(4)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdEst1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdEst20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jLabel2))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdBaixar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdBaixar20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jLabel3))
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(p_gradeBaixaLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				            .addComponent(tf_qtdSaldo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(tf_qtdSaldo20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jLabel4))
				        .addContainerGap(31, Short.MAX_VALUE)));
			}
			// Both panels share one parallel column, so both get the same width. The header can
			// grow without limit (DEFAULT, DEFAULT, MAX). The grid's minimum is its preferred
			// width and its maximum is unbounded, so its width follows this column rather than the
			// 1095 px its cells add up to.
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup()
			    .addGroup(jPanel2Layout.createSequentialGroup()
			        .addContainerGap()
			        .addGroup(jPanel2Layout.createParallelGroup()
			            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			            .addComponent(p_gradeBaixa, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
			        .addContainerGap()));
			// Vertical stack of the two panels. The header is held at its preferred height, an
			// unrelated gap follows, and the grid is held at its preferred height of 140. A bottom
			// container gap of at least 16 px can grow. The whole sequence is TRAILING, so extra
			// height opens above the header rather than between panels.
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup()
			    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
			        .addContainerGap()
			        .addComponent(p_principal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			        .addComponent(p_gradeBaixa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addContainerGap(16, Short.MAX_VALUE)));
		}
		{
			// A menu bar with no menus is still installed. It takes its place at the top of the
			// dialog inside the fixed size set below.
			jMenuBar1 = new JMenuBar();
			setJMenuBar(jMenuBar1);
		}
		// Title shown in the dialog's title bar.
		this.setTitle("ESTOQUE DE PRODUTO ACABADO");
		this.setForeground(new java.awt.Color(240,240,240));
		// The dialog cannot be resized, so the size passed to setSize is the only space the layout
		// ever gets. The flexible gaps in the panels never grow past that.
		this.setResizable(false);
		// Closing the dialog disposes the window and its native resources instead of only hiding
		// it.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The content pane gets its own GroupLayout holding only jPanel2. That panel fills the
		// pane in both directions.
		GroupLayout thisLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(thisLayout);
		// jPanel2 may grow without limit, so with the dialog fixed in size it takes the whole
		// content pane.
		thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
		    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		thisLayout.setVerticalGroup(thisLayout.createParallelGroup()
		    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// This is a fixed size, not pack(). 736 × 325 must hold the title bar, the menu bar, the
		// header, the unrelated gap, the 140 px grid and the bottom gap. Growing either panel
		// needs this size changed with it.
		setSize(736, 325);
		// A null argument centres the dialog on the screen. Centring uses the current size, so
		// this call has to stay after setSize.
		this.setLocationRelativeTo(null);
		
	}

	
	
}
