/*
 * A modal Swing dialog for withdrawing finished-goods stock of one product reference and color,
 * size by size, and recording that withdrawal against an order. On open it lists the references
 * whose summed stock is positive. Choosing a reference looks up its id, size grade and colors.
 * Choosing a color pivots the stock rows into up to twenty size columns that show stock, an
 * editable withdrawal and the running balance, while key and focus handlers keep each balance, the
 * total quantity and the total value in step. On Save, each visible column is inserted as an order
 * item and as a negative stock row, all sharing one generated id and the static idPed and itemPed,
 * which the opener must set first.
 */
package Telas;

import Conexao.Conexao_2;
import Teste.ModelFlex;
import Util.Gerador_ID;
import Util.tratamento_datas;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class Consulta_prod_estoque extends javax.swing.JDialog {
	private JLabel jLabel13;
	/**
	 * tf_tamBaixa1 to tf_tamBaixa20 are the size captions of the twenty grid columns. Column i
	 * pairs tf_tamBaixa i with tf_qtdEst i, tf_qtdBaixar i and tf_qtdSaldo i. A column is written
	 * on Save only while its caption field is visible, so the caption's visibility is what marks a
	 * column as in use.
	 */
	private JTextField tf_tamBaixa10;
	private JTextField tf_tamBaixa9;
	/**
	 * tf_qtdSaldo1 to tf_qtdSaldo20 show each column's balance, stock minus withdrawal. They start
	 * equal to the stock when a color is loaded and may hold a negative number, which the
	 * focus-lost handlers detect by its minus sign.
	 */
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
	/**
	 * tf_qtdEst1 to tf_qtdEst20 show the stock of each size for the chosen reference and color.
	 * They are read-only, and blank text counts as zero wherever they are summed or subtracted.
	 */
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
	/**
	 * l_saldoBaixa, l_qtdBaixa and l_qtdEstoqueBaixa are the summary figures: balance, withdrawn
	 * quantity and stock for the chosen reference and color. Save tests l_qtdBaixa against "0", so
	 * its text must stay a plain integer string.
	 */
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
	 * Not editable: somaQtdEstoque_BAIXA and somarPares both write the withdrawn total here.
	 */
	private JTextField tf_totalQtd;
	/**
	 * The unit value, typed in the 1.234,56 style. It is the one header text field the user types
	 * into, and every total value is derived from it.
	 */
	private JTextField tf_vrUnit;
	/**
	 * Not editable: holds the withdrawn total times the unit value, formatted by df2.
	 */
	private JTextField tf_totalValor;
	/**
	 * tf_qtdBaixar1 to tf_qtdBaixar20 take the quantity to withdraw for each size. Only their
	 * digits are used, and blank counts as zero.
	 */
	private JTextField tf_qtdBaixar1;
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
	private JTextField tf_idGrade;
	/**
	 * Color descriptions for the chosen reference, always led by "-". Its selection drives
	 * tf_idCor and reloads the whole size grid.
	 */
	private JComboBox<String> cb_cor;
	/**
	 * Id of the chosen color as found in PRODUTOS_CORES, blank when no row matches. It is the
	 * ID_COR of every stock query and insert.
	 */
	private JTextField tf_idCor;
	/**
	 * Reference codes whose summed stock is positive, led by a blank entry.
	 */
	private JComboBox<String> cb_ref;
	/**
	 * Product id of the chosen reference, blank when no product matches. Most queries filter on
	 * it.
	 */
	private JTextField tf_idRef;
	private JPanel p_gradeBaixa;
	/**
	 * An empty menu bar; it still takes height inside the fixed dialog size.
	 */
	private JMenuBar jMenuBar1;
	private JButton jButton1;
	private JPanel jPanel2;

	/**
	 * Creates the dialog under the given owner. With modal true, setVisible(true) blocks the
	 * caller until the dialog closes.
	 */
	public Consulta_prod_estoque(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// The reference list is loaded only after initComponents, because filling cb_ref fires its
		// action listener, and that listener needs every field already built.
		atualizarReferencias_BAIXA();
	}
	
	/**
	 * Builds the whole form by hand with GroupLayout: a black outer panel holding the header panel
	 * above the size grid, white labels and pale yellow fields. Each listener only forwards to a
	 * private handler further down, so behavior changes belong in those handlers, not here.
	 */
	private void initComponents() {
		

		{
			// jPanel2 is the outer frame. p_principal and p_gradeBaixa are never added with add();
			// GroupLayout adds them to jPanel2 when they appear in the layout groups at the end of
			// this block.
			jPanel2 = new JPanel();
			GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
			jPanel2.setLayout(jPanel2Layout);
			jPanel2.setBackground(new java.awt.Color(0,0,0));
			jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255,255,255)));
			{
				// Header panel: reference and color pickers with their ids, then the unit value
				// and totals, and on the right the three summary labels.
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
					// Disabled, so only code writes it. A disabled field cannot take focus, so its
					// focus and key handlers fire only while it is enabled. The black disabled
					// text color keeps the id readable.
					tf_idRef = new JTextField();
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
					// Any change of selection runs cb_refActionPerformed, whether the user picks a
					// reference or atualizarReferencias_BAIXA refills the list.
					cb_ref = new JComboBox<String>();
					cb_ref.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							cb_refActionPerformed(evt);
						}
					});
					// Enter here moves focus on to the color combo.
					cb_ref.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent evt) {
							cb_refKeyPressed(evt);
						}
					});
				}
				{
					// Disabled like tf_idRef; atualizarIdCores_BAIXA is what fills it.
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
					// Selection changes run cb_corActionPerformed, including the ones caused when
					// atualizarCores_BAIXA clears and refills the list.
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
					// Four listeners work together here. Focus gained selects the text so typing
					// replaces it, each key release recomputes the total value, Enter jumps to the
					// first withdrawal field, and focus lost rewrites the text with two decimals.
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
					// Not editable and bold; it mirrors l_qtdBaixa.
					tf_totalQtd = new JTextField();
					tf_totalQtd.setEditable(false);
					tf_totalQtd.setBackground(new java.awt.Color(255,255,204));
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
					// Not editable; somarPares writes quantity times unit value here, but skips
					// the update while tf_vrUnit is blank.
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
					jLabel19 = new JLabel();
					jLabel19.setText("QTD Saldo");
					jLabel19.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Its initial text is replaced by cb_refActionPerformed,
					// preencher_estoqueAtual and somaQtdEstoque_BAIXA.
					l_saldoBaixa = new JLabel();
					l_saldoBaixa.setText("99999");
					l_saldoBaixa.setFont(new java.awt.Font("Tahoma",1,11));
					l_saldoBaixa.setForeground(new java.awt.Color(255,255,255));
				}
				{
					jLabel18 = new JLabel();
					jLabel18.setText("QTD Baixa");
					jLabel18.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Save checks this label: it must read a non-blank value other than "0".
					l_qtdBaixa = new JLabel();
					l_qtdBaixa.setText("99999");
					l_qtdBaixa.setFont(new java.awt.Font("Tahoma",1,11));
					l_qtdBaixa.setForeground(new java.awt.Color(255,255,255));
				}
				{
					jLabel16 = new JLabel();
					jLabel16.setText("Qtd em Estoque:");
					jLabel16.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Only preencher_estoqueAtual and cb_refActionPerformed write this label;
					// typing a withdrawal leaves it unchanged.
					l_qtdEstoqueBaixa = new JLabel();
					l_qtdEstoqueBaixa.setText("99999");
					l_qtdEstoqueBaixa.setFont(new java.awt.Font("Tahoma",1,11));
					l_qtdEstoqueBaixa.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Save runs jButton1ActionPerformed, which checks the unit value and the
					// withdrawn total before anything is written.
					jButton1 = new JButton();
					jButton1.setText("Salvar ");
					jButton1.setContentAreaFilled(false);
					jButton1.setForeground(new java.awt.Color(255,255,255));
					// The icon is read from a fixed absolute file path. ImageIcon does not throw
					// when the file is absent; the button then just shows no image.
					jButton1.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
					jButton1.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jButton1ActionPerformed(evt);
						}
					});
				}
				// Left to right: the label column, the id fields, the combos, then a stretchable
				// gap of at least 55 px before the right block of summary labels. The group
				// holding cb_ref is not resizable, so cb_ref takes the width of the color row:
				// cb_cor at 201 px, the grade label and tf_idGrade with their 18 px gaps.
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
				// Two stacks side by side. One has the three summary rows at 20 px each. The other
				// has the reference row, the color row and the 18 px values row, with a gap of at
				// least 16 px before the values row.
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
				// The outer layout pins this panel's height to its preferred 140 px, so the four
				// grid rows must fit in that height.
				p_gradeBaixa = new JPanel();
				GroupLayout p_gradeBaixaLayout = new GroupLayout(p_gradeBaixa);
				p_gradeBaixa.setLayout(p_gradeBaixaLayout);
				p_gradeBaixa.setBackground(new java.awt.Color(0,0,0));
				p_gradeBaixa.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255,255,255)));
				p_gradeBaixa.setMaximumSize(null);
				p_gradeBaixa.setPreferredSize(new java.awt.Dimension(100, 140));
				{
					// Caption fields are disabled so sizes cannot be edited by hand. The black
					// disabled text color keeps the size legible on the yellow background. Bold
					// text sets them apart from the quantity rows.
					tf_tamBaixa9 = new JTextField();
					tf_tamBaixa9.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa9.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa9.setAlignmentX(0.0f);
					tf_tamBaixa9.setAlignmentY(0.0f);
					tf_tamBaixa9.setAutoscrolls(false);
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
					tf_tamBaixa20 = new JTextField();
					tf_tamBaixa20.setBackground(new java.awt.Color(255,255,204));
					tf_tamBaixa20.setFont(new java.awt.Font("Tahoma",1,11));
					tf_tamBaixa20.setAlignmentX(0.0f);
					tf_tamBaixa20.setAlignmentY(0.0f);
					tf_tamBaixa20.setAutoscrolls(false);
					tf_tamBaixa20.setDisabledTextColor(new java.awt.Color(0,0,0));
					tf_tamBaixa20.setEnabled(false);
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
					// setColumns does not change this field's width: the horizontal layout pins
					// every grid field to exactly 50 px.
					tf_tamBaixa3 = new JTextField();
					tf_tamBaixa3.setBackground(new java.awt.Color(255,255,204));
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
					jLabel1 = new JLabel();
					jLabel1.setText("Grade");
					jLabel1.setForeground(new java.awt.Color(255,255,255));
				}
				{
					jLabel3 = new JLabel();
					jLabel3.setText("Qtd a baixar");
					jLabel3.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Each withdrawal field gets the same pair of listeners. A key release
					// recomputes its own balance and the totals; focus lost cleans the text and
					// warns on a negative balance. The red text marks the typed withdrawal.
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
					// Column 3 is the one withdrawal field that also has a focus-gained listener.
					tf_qtdBaixar3 = new JTextField();
					tf_qtdBaixar3.setBackground(new java.awt.Color(255,255,204));
					tf_qtdBaixar3.setColumns(5);
					tf_qtdBaixar3.setForeground(new java.awt.Color(255,0,0));
					tf_qtdBaixar3.setAlignmentX(0.0f);
					tf_qtdBaixar3.setAlignmentY(0.0f);
					tf_qtdBaixar3.setAutoscrolls(false);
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
					jLabel2 = new JLabel();
					jLabel2.setText("Qtd em estoque");
					jLabel2.setForeground(new java.awt.Color(255,255,255));
				}
				{
					// Stock fields are read-only. preencher_estoqueAtual fills them, and
					// Gerar_grade_BAIXA clears column 1.
					tf_qtdEst1 = new JTextField();
					tf_qtdEst1.setEditable(false);
					tf_qtdEst1.setBackground(new java.awt.Color(255,255,204));
					tf_qtdEst1.setColumns(3);
					tf_qtdEst1.setForeground(new java.awt.Color(51,0,255));
					tf_qtdEst1.setAlignmentX(0.0f);
					tf_qtdEst1.setAlignmentY(0.0f);
					tf_qtdEst1.setAutoscrolls(false);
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
					// Balance fields are read-only and are created from 20 down to 1. Creation
					// order has no effect on placement, which comes from the layout groups below.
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
					jLabel4 = new JLabel();
					jLabel4.setText("Saldo");
					jLabel4.setForeground(new java.awt.Color(255,255,255));
				}
				// Twenty CENTER-aligned columns. Each stacks the four fields of one size at a
				// fixed 50 px width, and 5 px separates the columns: 20 × 50 + 19 × 5 = 1095 px
				// after the label column. The order of components inside a column group does not
				// matter. GroupLayout honors visibility by default, so hidden columns take no
				// width, while the explicit 5 px gaps stay.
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
				// Four rows, top to bottom: sizes, stock, withdrawal, balance. Each row is
				// CENTER-aligned with its caption label, and only the first gap is a fixed 4 px.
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
			// Both panels stretch to the width of the outer frame, inside its container gaps.
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup()
			    .addGroup(jPanel2Layout.createSequentialGroup()
			        .addContainerGap()
			        .addGroup(jPanel2Layout.createParallelGroup()
			            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			            .addComponent(p_gradeBaixa, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
			        .addContainerGap()));
			// Both panels keep their preferred heights. Any extra height goes to the bottom gap,
			// which is at least 16 px.
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup()
			    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
			        .addContainerGap()
			        .addComponent(p_principal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			        .addComponent(p_gradeBaixa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addContainerGap(16, Short.MAX_VALUE)));
		}
		{
			// setJMenuBar places the bar above the content pane, outside jPanel2's layout.
			jMenuBar1 = new JMenuBar();
			setJMenuBar(jMenuBar1);
		}
		this.setTitle("ESTOQUE DE PRODUTO ACABADO");
		this.setForeground(new java.awt.Color(240,240,240));
		// Not resizable: the fixed size set below was chosen for this content.
		this.setResizable(false);
		// Closing disposes only this dialog. main adds its own listener that also exits the JVM.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The content pane holds only jPanel2, which fills it in both directions.
		GroupLayout thisLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(thisLayout);
		thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
		    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		thisLayout.setVerticalGroup(thisLayout.createParallelGroup()
		    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// This is a fixed size, not pack(). 1290 × 325 must hold the title bar, the menu bar, the
		// header, the unrelated gap, the 140 px grid and the bottom gap. Growing either panel
		// needs this size changed with it.
		setSize(1290, 325);
		// Centered on the screen. It is called after setSize so the centering uses the final size.
		this.setLocationRelativeTo(null);
		
	}

	
	

    /**
     * Formats money with at least one integer digit and exactly two decimals, using the default
     * locale's decimal separator. For example, 52.5 becomes 52,50 under a locale with a decimal
     * comma.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    private void tf_idRefFocusLost(FocusEvent evt) {
    }

    private void tf_idRefKeyPressed(KeyEvent evt) {
        // Enter moves focus to the reference combo
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // A disabled field cannot hold focus, so this runs only while tf_idRef is enabled.
            cb_ref.requestFocus();
        }
    }

    /**
     * Reloads everything that depends on the reference: its id and grade, its color list and its
     * size captions, then zeroes the summary labels.
     */
    private void cb_refActionPerformed(ActionEvent evt) {
        // The id lookup must run first, because atualizarCores_BAIXA and Gerar_grade_BAIXA both
        // query by tf_idRef.
        atualizarIdReferencias_BAIXA();
        // Clearing and refilling cb_cor changes its selection, so cb_corActionPerformed runs
        // inside this call and loads the grid for the color selected then, normally the leading
        // "-".
        atualizarCores_BAIXA();
        // This runs after the color refill, so the captions it reads from GRADE replace the ones
        // that preencher_estoqueAtual wrote during that refill.
        Gerar_grade_BAIXA();
        // The three labels are zeroed last, replacing any totals written while cb_cor was
        // refilled.
        l_qtdEstoqueBaixa.setText("0");
        l_qtdBaixa.setText("0");
        l_saldoBaixa.setText("0");
    }

    private void cb_refKeyPressed(KeyEvent evt) {
        // Enter moves on to the color combo; other keys keep the combo's own handling.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cb_cor.requestFocus();
        }

    }

    private void tf_idCorFocusLost(FocusEvent evt) {
    }

    private void tf_idCorKeyPressed(KeyEvent evt) {
        // Enter sends focus to cb_cor, like the reference row does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cb_cor.requestFocus();
        }
    }

    private void cb_corActionPerformed(ActionEvent evt) {
        // The color id must be found first, because preencher_estoqueAtual filters every quantity
        // on tf_idCor.
        atualizarIdCores_BAIXA();

        // Rebuilds the size captions, stock, balances and summary labels for the reference and
        // color now selected.
        preencher_estoqueAtual();

        // The withdrawals are cleared after loading, which leaves each balance equal to the stock
        // just loaded. setText fires no key listener, so nothing is recomputed by these lines;
        // preencher_estoqueAtual has already set l_qtdBaixa to 0.
        tf_qtdBaixar1.setText("");
        tf_qtdBaixar2.setText("");
        tf_qtdBaixar3.setText("");
        tf_qtdBaixar4.setText("");
        tf_qtdBaixar5.setText("");
        tf_qtdBaixar6.setText("");
        tf_qtdBaixar7.setText("");
        tf_qtdBaixar8.setText("");
        tf_qtdBaixar9.setText("");
        tf_qtdBaixar10.setText("");
        tf_qtdBaixar11.setText("");
        tf_qtdBaixar12.setText("");
        tf_qtdBaixar13.setText("");
        tf_qtdBaixar14.setText("");
        tf_qtdBaixar15.setText("");
        tf_qtdBaixar16.setText("");
        tf_qtdBaixar17.setText("");
        tf_qtdBaixar18.setText("");
        tf_qtdBaixar19.setText("");
        tf_qtdBaixar20.setText("");
    }

    private void cb_corKeyPressed(KeyEvent evt) {

    }

    // Values are typed in the "1.234,56" format: thousands dots are dropped and the decimal comma becomes a dot
    private void Setar_valorTotal() throws NumberFormatException {
        // Both texts go through Double before BigDecimal. With unit "1.234,56" and quantity "3",
        // 1234.56 times 3.0 gives 3703.68, which df2 then writes with two decimals. Text that does
        // not parse throws NumberFormatException to the caller.
        BigDecimal vrUnitario = BigDecimal.valueOf(Double.parseDouble(tf_vrUnit.getText().replace(".", "").replace(",", ".")));
        // tf_totalQtd holds a plain integer written by code, so stripping dots changes nothing for
        // totals below 1000.
        BigDecimal qtd = BigDecimal.valueOf(Double.parseDouble(tf_totalQtd.getText().replace(".", "").replace(",", ".")));
        BigDecimal vrTotal = vrUnitario.multiply(qtd);
        // The product is turned back into a double before formatting, so df2 does the rounding to
        // two places.
        tf_totalValor.setText(df2.format(vrTotal.doubleValue()));
    }

    private void tf_idGradeFocusLost(FocusEvent evt) {
    }

    private void tf_idGradeKeyPressed(KeyEvent evt) {
    }

    /**
     * Cleans the field when the cursor leaves it. Blank becomes "0"; otherwise non-digits are
     * stripped, so "1a2" becomes "12". A text of only non-digits such as "x" becomes blank, not
     * "0", because the blank test looks at the text before stripping. Blank still reads as zero
     * everywhere.
     */
    private void tf_qtdBaixar16FocusLost(FocusEvent evt) {
        tf_qtdBaixar16.setText((tf_qtdBaixar16.getText().isEmpty()) ? "0" : tf_qtdBaixar16.getText().replaceAll("[^0-9]", ""));

        // The balance is not recomputed here. It already ignored non-digits when the key-release
        // handler computed it, so it still matches the cleaned text. A minus sign means the
        // withdrawal exceeds the stock of this size.
        if (tf_qtdSaldo16.getText().contains("-")) {
            // Focus is sent back to the field so the user can lower the quantity; a warning box
            // follows.
            tf_qtdBaixar16.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");

        }
    }

    /**
     * Runs on key release, not key press, so the field text already includes the typed character.
     * This column's balance is computed first, because somaQtdEstoque_BAIXA sums all the balance
     * fields. Then come the quantity totals and the value. Example: stock 12 and typed "5" give a
     * balance of 7.
     */
    private void tf_qtdBaixar16KeyReleased(KeyEvent evt) {
        tf_qtdSaldo16.setText(String.valueOf(somarPares_baixa(tf_qtdEst16, tf_qtdBaixar16)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * The same cleanup as column 16, for column 17: blank becomes "0", non-digits are dropped, and
     * a negative balance sends focus back with a warning.
     */
    private void tf_qtdBaixar17FocusLost(FocusEvent evt) {
        tf_qtdBaixar17.setText((tf_qtdBaixar17.getText().isEmpty()) ? "0" : tf_qtdBaixar17.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo17.getText().contains("-")) {
            tf_qtdBaixar17.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    private void tf_qtdBaixar17KeyReleased(KeyEvent evt) {
        // Column 17's balance is tf_qtdEst17 minus the digits in tf_qtdBaixar17; both totals
        // follow.
        tf_qtdSaldo17.setText(String.valueOf(somarPares_baixa(tf_qtdEst17, tf_qtdBaixar17)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 12 version of the cleanup. Here the warning box is shown before focus is requested
     * back.
     */
    private void tf_qtdBaixar12FocusLost(FocusEvent evt) {
        tf_qtdBaixar12.setText((tf_qtdBaixar12.getText().isEmpty()) ? "0" : tf_qtdBaixar12.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo12.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar12.requestFocus();
        }
    }

    private void tf_qtdBaixar12KeyReleased(KeyEvent evt) {
        // Stock 4 and typed "6" give -2 here, and that minus sign is what the focus-lost handler
        // checks.
        tf_qtdSaldo12.setText(String.valueOf(somarPares_baixa(tf_qtdEst12, tf_qtdBaixar12)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 1 version. On a negative balance it also calls somarPares, which sums the same digits
     * as before, so the totals are unchanged by the cleanup.
     */
    private void tf_qtdBaixar1FocusLost(FocusEvent evt) {
        tf_qtdBaixar1.setText((tf_qtdBaixar1.getText().isEmpty()) ? "0" : tf_qtdBaixar1.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo1.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar1.requestFocus();
            somarPares();
        }
    }

    private void tf_qtdBaixar1KeyReleased(KeyEvent evt) {
        // Column 1 feeds the first balance; for example, stock 10 and typed "12" give -2.
        tf_qtdSaldo1.setText(String.valueOf(somarPares_baixa(tf_qtdEst1, tf_qtdBaixar1)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 10 version: blank becomes "0", the rest keeps only digits, and a negative balance
     * brings a warning and refocus.
     */
    private void tf_qtdBaixar10FocusLost(FocusEvent evt) {
        tf_qtdBaixar10.setText((tf_qtdBaixar10.getText().isEmpty()) ? "0" : tf_qtdBaixar10.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo10.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar10.requestFocus();
        }
    }

    private void tf_qtdBaixar10KeyReleased(KeyEvent evt) {
        // Balance for column 10, then the withdrawn total, the balance total and the value.
        tf_qtdSaldo10.setText(String.valueOf(somarPares_baixa(tf_qtdEst10, tf_qtdBaixar10)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 11 version of the same cleanup and negative-balance check.
     */
    private void tf_qtdBaixar11FocusLost(FocusEvent evt) {
        tf_qtdBaixar11.setText((tf_qtdBaixar11.getText().isEmpty()) ? "0" : tf_qtdBaixar11.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo11.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar11.requestFocus();
        }
    }

    private void tf_qtdBaixar11KeyReleased(KeyEvent evt) {

        // The key-release handlers all follow the same order, so every figure on screen reflects
        // the text just typed.
        tf_qtdSaldo11.setText(String.valueOf(somarPares_baixa(tf_qtdEst11, tf_qtdBaixar11)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 13 version. Focus is requested back before the warning box is shown.
     */
    private void tf_qtdBaixar13FocusLost(FocusEvent evt) {
        tf_qtdBaixar13.setText((tf_qtdBaixar13.getText().isEmpty()) ? "0" : tf_qtdBaixar13.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo13.getText().contains("-")) {
            tf_qtdBaixar13.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    private void tf_qtdBaixar13KeyReleased(KeyEvent evt) {
        // Balance for column 13, then both totals.
        tf_qtdSaldo13.setText(String.valueOf(somarPares_baixa(tf_qtdEst13, tf_qtdBaixar13)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 2 version. Like columns 1 and 3, it recomputes the totals after a negative-balance
     * warning.
     */
    private void tf_qtdBaixar2FocusLost(FocusEvent evt) {
        tf_qtdBaixar2.setText((tf_qtdBaixar2.getText().isEmpty()) ? "0" : tf_qtdBaixar2.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo2.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar2.requestFocus();
            somarPares();
        }
    }

    private void tf_qtdBaixar2KeyReleased(KeyEvent evt) {
        // Balance for column 2, then both totals.
        tf_qtdSaldo2.setText(String.valueOf(somarPares_baixa(tf_qtdEst2, tf_qtdBaixar2)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 20 version, the last grid column.
     */
    private void tf_qtdBaixar20FocusLost(FocusEvent evt) {
        tf_qtdBaixar20.setText((tf_qtdBaixar20.getText().isEmpty()) ? "0" : tf_qtdBaixar20.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo20.getText().contains("-")) {
            tf_qtdBaixar20.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");

        }
    }

    private void tf_qtdBaixar20KeyReleased(KeyEvent evt) {
        // Balance for column 20, then both totals.
        tf_qtdSaldo20.setText(String.valueOf(somarPares_baixa(tf_qtdEst20, tf_qtdBaixar20)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 3 version, with the same extra somarPares call as columns 1 and 2.
     */
    private void tf_qtdBaixar3FocusLost(FocusEvent evt) {
        tf_qtdBaixar3.setText((tf_qtdBaixar3.getText().isEmpty()) ? "0" : tf_qtdBaixar3.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo3.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar3.requestFocus();
            somarPares();

        }
    }

    private void tf_qtdBaixar3KeyReleased(KeyEvent evt) {
        // Balance for column 3, then both totals.
        tf_qtdSaldo3.setText(String.valueOf(somarPares_baixa(tf_qtdEst3, tf_qtdBaixar3)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 4 version of the cleanup and negative-balance check.
     */
    private void tf_qtdBaixar4FocusLost(FocusEvent evt) {
        tf_qtdBaixar4.setText((tf_qtdBaixar4.getText().isEmpty()) ? "0" : tf_qtdBaixar4.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo4.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar4.requestFocus();
        }
    }

    private void tf_qtdBaixar4KeyReleased(KeyEvent evt) {
        // Balance for column 4, then both totals.
        tf_qtdSaldo4.setText(String.valueOf(somarPares_baixa(tf_qtdEst4, tf_qtdBaixar4)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 19 version. Focus is requested back before the warning.
     */
    private void tf_qtdBaixar19FocusLost(FocusEvent evt) {
        tf_qtdBaixar19.setText((tf_qtdBaixar19.getText().isEmpty()) ? "0" : tf_qtdBaixar19.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo19.getText().contains("-")) {
            tf_qtdBaixar19.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    private void tf_qtdBaixar19KeyReleased(KeyEvent evt) {
        // Balance for column 19, then both totals.
        tf_qtdSaldo19.setText(String.valueOf(somarPares_baixa(tf_qtdEst19, tf_qtdBaixar19)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 5 version of the cleanup and negative-balance check.
     */
    private void tf_qtdBaixar5FocusLost(FocusEvent evt) {
        tf_qtdBaixar5.setText((tf_qtdBaixar5.getText().isEmpty()) ? "0" : tf_qtdBaixar5.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo5.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar5.requestFocus();
        }
    }

    private void tf_qtdBaixar5KeyReleased(KeyEvent evt) {
        // Balance for column 5, then both totals.
        tf_qtdSaldo5.setText(String.valueOf(somarPares_baixa(tf_qtdEst5, tf_qtdBaixar5)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 6 version of the cleanup and negative-balance check.
     */
    private void tf_qtdBaixar6FocusLost(FocusEvent evt) {
        tf_qtdBaixar6.setText((tf_qtdBaixar6.getText().isEmpty()) ? "0" : tf_qtdBaixar6.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo6.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar6.requestFocus();
        }
    }

    private void tf_qtdBaixar6KeyReleased(KeyEvent evt) {
        // Balance for column 6, then both totals.
        tf_qtdSaldo6.setText(String.valueOf(somarPares_baixa(tf_qtdEst6, tf_qtdBaixar6)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 9 version of the cleanup and negative-balance check.
     */
    private void tf_qtdBaixar9FocusLost(FocusEvent evt) {
        tf_qtdBaixar9.setText((tf_qtdBaixar9.getText().isEmpty()) ? "0" : tf_qtdBaixar9.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo9.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar9.requestFocus();
        }
    }

    private void tf_qtdBaixar9KeyReleased(KeyEvent evt) {
        // Balance for column 9, then both totals.
        tf_qtdSaldo9.setText(String.valueOf(somarPares_baixa(tf_qtdEst9, tf_qtdBaixar9)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 7 version of the cleanup and negative-balance check.
     */
    private void tf_qtdBaixar7FocusLost(FocusEvent evt) {
        tf_qtdBaixar7.setText((tf_qtdBaixar7.getText().isEmpty()) ? "0" : tf_qtdBaixar7.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo7.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar7.requestFocus();
        }
    }

    private void tf_qtdBaixar7KeyReleased(KeyEvent evt) {
        // Balance for column 7, then both totals.
        tf_qtdSaldo7.setText(String.valueOf(somarPares_baixa(tf_qtdEst7, tf_qtdBaixar7)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 8 version of the cleanup and negative-balance check.
     */
    private void tf_qtdBaixar8FocusLost(FocusEvent evt) {
        tf_qtdBaixar8.setText((tf_qtdBaixar8.getText().isEmpty()) ? "0" : tf_qtdBaixar8.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo8.getText().contains("-")) {
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
            tf_qtdBaixar8.requestFocus();
        }
    }

    private void tf_qtdBaixar8KeyReleased(KeyEvent evt) {
        // Balance for column 8, then both totals.
        tf_qtdSaldo8.setText(String.valueOf(somarPares_baixa(tf_qtdEst8, tf_qtdBaixar8)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 15 version. Focus is requested back before the warning.
     */
    private void tf_qtdBaixar15FocusLost(FocusEvent evt) {
        tf_qtdBaixar15.setText((tf_qtdBaixar15.getText().isEmpty()) ? "0" : tf_qtdBaixar15.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo15.getText().contains("-")) {
            tf_qtdBaixar15.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");

        }
    }

    private void tf_qtdBaixar15KeyReleased(KeyEvent evt) {
        // Balance for column 15, then both totals.
        tf_qtdSaldo15.setText(String.valueOf(somarPares_baixa(tf_qtdEst15, tf_qtdBaixar15)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }

    /**
     * Column 14 version. Focus is requested back before the warning.
     */
    private void tf_qtdBaixar14FocusLost(FocusEvent evt) {
        tf_qtdBaixar14.setText((tf_qtdBaixar14.getText().isEmpty()) ? "0" : tf_qtdBaixar14.getText().replaceAll("[^0-9]", ""));

        if (tf_qtdSaldo14.getText().contains("-")) {
            tf_qtdBaixar14.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }

    /**
     * Order id written as ID_PED in both inserts and into the stock row's OBSERVACAO text. It is
     * static, so all instances share it, and the opener must set it before Save.
     */
    public static String idPed = "";
    /**
     * Order item number. Save parses it with Integer.parseInt for PEDIDOS_ITENS.N_ITEM and writes
     * the raw text to ESTOQUE_ACABADO.N_ITEM. The empty default does not parse, and Save's handler
     * catches only SQLException, so the NumberFormatException escapes.
     */
    public static String itemPed = "";
    /**
     * Grade id of the selected reference, written as ID_GRADE by both inserts.
     * atualizarIdReferencias_BAIXA sets it, or resets it to 0 when the reference is not found, and
     * Gerar_grade_BAIXA sets it again.
     */
    int grade_baixa;

    private void tf_qtdBaixar14KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_qtdBaixar14KeyReleased
        // Balance for column 14, then both totals.
        tf_qtdSaldo14.setText(String.valueOf(somarPares_baixa(tf_qtdEst14, tf_qtdBaixar14))); 
        somaQtdEstoque_BAIXA();
        somarPares();
    }//GEN-LAST:event_tf_qtdBaixar14KeyReleased

    /**
     * Column 18 version. The same test is written without parentheses, and the meaning is
     * unchanged.
     */
    private void tf_qtdBaixar18FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_qtdBaixar18FocusLost
        tf_qtdBaixar18.setText(tf_qtdBaixar18.getText().isEmpty() ? "0" : tf_qtdBaixar18.getText().replaceAll("[^0-9]", ""));
        if (tf_qtdSaldo18.getText().contains("-")) {
            tf_qtdBaixar18.requestFocus();
            JOptionPane.showMessageDialog(null, "Não é permitido estoque negativo");
        }
    }//GEN-LAST:event_tf_qtdBaixar18FocusLost

    private void tf_qtdBaixar18KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_qtdBaixar18KeyReleased
        // Balance for column 18, then both totals.
        tf_qtdSaldo18.setText(String.valueOf(somarPares_baixa(tf_qtdEst18, tf_qtdBaixar18)));
        somaQtdEstoque_BAIXA();
        somarPares();
    }//GEN-LAST:event_tf_qtdBaixar18KeyReleased

    private void tf_vrUnitFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_vrUnitFocusGained
        // Selecting everything lets the first keystroke replace the whole value.
        tf_vrUnit.selectAll();
    }//GEN-LAST:event_tf_vrUnitFocusGained

    private void tf_vrUnitFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_vrUnitFocusLost
        try {
            // Reads the 1.234,56 style by dropping dots and turning the comma into a dot:
            // "1.234,5" becomes "1234.5", then 1234.5, written back by df2 as 1234,50 under a
            // decimal-comma locale.
            tf_vrUnit.setText(df2.format(Double.parseDouble(tf_vrUnit.getText().replace(".", "").replace(",", "."))));
            // Called in both branches so tf_totalValor follows the rewritten unit value.
            somarPares();
        } catch (NumberFormatException ex) {
            // Any text that does not parse, blank included, becomes "0,00", the exact value Save
            // rejects.
            tf_vrUnit.setText("0,00");
            somarPares();
        }
    }//GEN-LAST:event_tf_vrUnitFocusLost

    private void tf_vrUnitKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_vrUnitKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter moves straight into the grid, to the first withdrawal field.
            tf_qtdBaixar1.requestFocus();
        }
    }//GEN-LAST:event_tf_vrUnitKeyPressed

    private void tf_vrUnitKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_vrUnitKeyReleased
       // Recomputes the total value on every key release while typing. Text in mid-edit that does
       // not parse, such as a lone ",", makes Double.parseDouble inside somarPares throw.
       somarPares();
    }//GEN-LAST:event_tf_vrUnitKeyReleased

    private void tf_totalQtdFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_totalQtdFocusLost
    }//GEN-LAST:event_tf_totalQtdFocusLost

    private void tf_totalQtdKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_totalQtdKeyPressed
    }//GEN-LAST:event_tf_totalQtdKeyPressed

    private void tf_totalValorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_totalValorFocusLost
    }//GEN-LAST:event_tf_totalValorFocusLost

    private void tf_totalValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tf_totalValorKeyPressed
    }//GEN-LAST:event_tf_totalValorKeyPressed

    /**
     * Saves the withdrawal. First the checks, then one order item per visible column, then one
     * negative stock row per visible column, and finally the dialog closes.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            // The unit must be non-blank and not exactly "0,00". Other spellings of zero, such as
            // "0", pass this check.
            if (!tf_vrUnit.getText().isEmpty() && !tf_vrUnit.getText().equals("0,00")) {
                // The withdrawn total must be non-blank and not "0". Nothing is written when
                // either check fails.
                if (!l_qtdBaixa.getText().isEmpty() && !l_qtdBaixa.getText().equals("0")) {
                    // "S" is sent as BX_ESTOQUE for every order item written by this dialog.
                    String estoque = "S";
                    // One call per column, with the column number as ITEM. gravarItem skips
                    // columns whose caption field is hidden, so only the sizes shown by
                    // preencher_estoqueAtual are written, including those left at zero.
                    gravarItem(idPed, tf_tamBaixa1, tf_qtdBaixar1, 1, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa2, tf_qtdBaixar2, 2, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa3, tf_qtdBaixar3, 3, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa4, tf_qtdBaixar4, 4, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa5, tf_qtdBaixar5, 5, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa6, tf_qtdBaixar6, 6, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa7, tf_qtdBaixar7, 7, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa8, tf_qtdBaixar8, 8, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa9, tf_qtdBaixar9, 9, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa10, tf_qtdBaixar10, 10, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa11, tf_qtdBaixar11, 11, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa12, tf_qtdBaixar12, 12, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa13, tf_qtdBaixar13, 13, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa14, tf_qtdBaixar14, 14, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa15, tf_qtdBaixar15, 15, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa16, tf_qtdBaixar16, 16, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa17, tf_qtdBaixar17, 17, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa18, tf_qtdBaixar18, 18, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa19, tf_qtdBaixar19, 19, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);
                    gravarItem(idPed, tf_tamBaixa20, tf_qtdBaixar20, 20, tf_idRef.getText(), tf_idCor.getText(), tf_vrUnit.getText(), Integer.parseInt(itemPed), estoque);

                    // One id for the whole withdrawal. All stock rows below share it and differ by
                    // SEQUENCIA, the column number from 1 to 20.
                    int idEstoque = new Gerador_ID().gerarId("ESTOQUE_ACABADO");
                    // The date is sent as text built with the dd/MM/uuuu pattern from the local
                    // clock.
                    String dataBaixa = DateTimeFormatter.ofPattern("dd/MM/uuuu").format(LocalDateTime.now());
                    // Every order item above has been attempted before the first stock row is
                    // written. Each call here repeats the reference, color, date, grade and order
                    // data, and only the column changes.
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa1, tf_qtdBaixar1, dataBaixa, grade_baixa, 1, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa2, tf_qtdBaixar2, dataBaixa, grade_baixa, 2, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa3, tf_qtdBaixar3, dataBaixa, grade_baixa, 3, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa4, tf_qtdBaixar4, dataBaixa, grade_baixa, 4, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa5, tf_qtdBaixar5, dataBaixa, grade_baixa, 5, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa6, tf_qtdBaixar6, dataBaixa, grade_baixa, 6, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa7, tf_qtdBaixar7, dataBaixa, grade_baixa, 7, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa8, tf_qtdBaixar8, dataBaixa, grade_baixa, 8, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa9, tf_qtdBaixar9, dataBaixa, grade_baixa, 9, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa10, tf_qtdBaixar10, dataBaixa, grade_baixa, 10, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa11, tf_qtdBaixar11, dataBaixa, grade_baixa, 11, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa12, tf_qtdBaixar12, dataBaixa, grade_baixa, 12, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa13, tf_qtdBaixar13, dataBaixa, grade_baixa, 13, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa14, tf_qtdBaixar14, dataBaixa, grade_baixa, 14, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa15, tf_qtdBaixar15, dataBaixa, grade_baixa, 15, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa16, tf_qtdBaixar16, dataBaixa, grade_baixa, 16, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa17, tf_qtdBaixar17, dataBaixa, grade_baixa, 17, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa18, tf_qtdBaixar18, dataBaixa, grade_baixa, 18, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa19, tf_qtdBaixar19, dataBaixa, grade_baixa, 19, idPed, itemPed);
                    gravarItem_BAIXA(idEstoque, tf_idRef, tf_idCor, tf_tamBaixa20, tf_qtdBaixar20, dataBaixa, grade_baixa, 20, idPed, itemPed);
                   // Reached only after every insert returned without an SQLException. On a
                   // failure the dialog stays open, and rows inserted by earlier calls are not
                   // removed by this code.
                   dispose();
                } else {
                    // The withdrawn total is blank or zero, so nothing was written.
                    JOptionPane.showMessageDialog(null, "Quantidade inválida!");
                }
            } else {
                // The unit value is blank or "0,00", so nothing was written.
                JOptionPane.showMessageDialog(null, "Valor unitário inválido!");
            }

        } catch (SQLException ex) {
            // gravarItem and gravarItem_BAIXA log their own failure before rethrowing, so one SQL
            // error is logged twice and then shown to the user.
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tf_qtdBaixar3FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tf_qtdBaixar3FocusGained
    }//GEN-LAST:event_tf_qtdBaixar3FocusGained

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {

        // Set before any component is built, so JPanels without an explicit color and message
        // boxes get a black background and white message text.
        javax.swing.UIManager.getDefaults().put("OptionPane.background", new java.awt.Color(0, 0, 0));
        javax.swing.UIManager.put("Panel.background", new java.awt.Color(0, 0, 0));
        javax.swing.UIManager.put("OptionPane.messageForeground", Color.white);

        /* Set the Windows look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Uses the Windows look and feel when it is installed. Otherwise the default stays in
            // place and nothing is logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Consulta_prod_estoque.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(() -> {
            // A new, never-shown JFrame is the owner. Because the dialog is modal, setVisible
            // blocks inside this task until the dialog closes.
            Consulta_prod_estoque dialog = new Consulta_prod_estoque(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Exits the JVM when the user closes the window. dispose() after Save sends no
                    // windowClosing event, so this listener does not run then.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }


    //METODOS DA ABA 'BAIXA DE ESTOQUE'

    private static int qtdDigitada(JTextField campo) {
        // Keeps only ASCII digits: "12a3" gives 123 and "-5" gives 5, so a withdrawal can never be
        // negative. Blank or digit-free text gives 0. Ten or more digits can exceed the int range,
        // and parseInt then throws NumberFormatException.
        String digitos = campo.getText().replaceAll("[^0-9]", "");
        return digitos.isEmpty() ? 0 : Integer.parseInt(digitos);
    }

    /**
     * Blank fields count as zero, and non-digits in the withdrawal fields are ignored. Balance
     * text that is not an integer throws NumberFormatException out of this method. If a balance
     * field fails, the withdrawal totals set above stay updated while l_saldoBaixa keeps its old
     * value.
     */
    public void somaQtdEstoque_BAIXA() {

        // qtd is reused for two separate sums: first the withdrawals, then the balances.
        int qtd = 0;

        // First pass: the withdrawn total. It goes to both l_qtdBaixa, which Save reads, and
        // tf_totalQtd.
        qtd = qtd + qtdDigitada(tf_qtdBaixar1);
        qtd = qtd + qtdDigitada(tf_qtdBaixar2);
        qtd = qtd + qtdDigitada(tf_qtdBaixar3);
        qtd = qtd + qtdDigitada(tf_qtdBaixar4);
        qtd = qtd + qtdDigitada(tf_qtdBaixar5);
        qtd = qtd + qtdDigitada(tf_qtdBaixar6);
        qtd = qtd + qtdDigitada(tf_qtdBaixar7);
        qtd = qtd + qtdDigitada(tf_qtdBaixar8);
        qtd = qtd + qtdDigitada(tf_qtdBaixar9);
        qtd = qtd + qtdDigitada(tf_qtdBaixar10);
        qtd = qtd + qtdDigitada(tf_qtdBaixar11);
        qtd = qtd + qtdDigitada(tf_qtdBaixar12);
        qtd = qtd + qtdDigitada(tf_qtdBaixar13);
        qtd = qtd + qtdDigitada(tf_qtdBaixar14);
        qtd = qtd + qtdDigitada(tf_qtdBaixar15);
        qtd = qtd + qtdDigitada(tf_qtdBaixar16);
        qtd = qtd + qtdDigitada(tf_qtdBaixar17);
        qtd = qtd + qtdDigitada(tf_qtdBaixar18);
        qtd = qtd + qtdDigitada(tf_qtdBaixar19);
        qtd = qtd + qtdDigitada(tf_qtdBaixar20);

        l_qtdBaixa.setText(String.valueOf(qtd));
        tf_totalQtd.setText(String.valueOf(qtd));

        // Second pass: the balances. They may be negative, and Integer.parseInt accepts the
        // leading minus, so balances 5 and -2 add up to 3. Columns past the size count hold "0"
        // and add nothing.
        qtd = 0;

        qtd = tf_qtdSaldo1.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo1.getText());
        qtd = tf_qtdSaldo2.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo2.getText());
        qtd = tf_qtdSaldo3.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo3.getText());
        qtd = tf_qtdSaldo4.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo4.getText());
        qtd = tf_qtdSaldo5.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo5.getText());
        qtd = tf_qtdSaldo6.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo6.getText());
        qtd = tf_qtdSaldo7.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo7.getText());
        qtd = tf_qtdSaldo8.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo8.getText());
        qtd = tf_qtdSaldo9.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo9.getText());
        qtd = tf_qtdSaldo10.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo10.getText());
        qtd = tf_qtdSaldo11.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo11.getText());
        qtd = tf_qtdSaldo12.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo12.getText());
        qtd = tf_qtdSaldo13.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo13.getText());
        qtd = tf_qtdSaldo14.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo14.getText());
        qtd = tf_qtdSaldo15.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo15.getText());
        qtd = tf_qtdSaldo16.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo16.getText());
        qtd = tf_qtdSaldo17.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo17.getText());
        qtd = tf_qtdSaldo18.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo18.getText());
        qtd = tf_qtdSaldo19.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo19.getText());
        qtd = tf_qtdSaldo20.getText().isEmpty() ? qtd + 0 : qtd + Integer.parseInt(tf_qtdSaldo20.getText());

        // The balance label is the sum of the column balances, not the loaded stock minus the
        // withdrawn total.
        l_saldoBaixa.setText(String.valueOf(qtd));
    }

    /**
     * Stock minus withdrawal for one column. Stock 12 with "5x" gives 12 - 5 = 7; stock 3 with "5"
     * gives -2. Blank stock counts as 0.
     */
    public int somarPares_baixa(JTextField fildEstoque, JTextField fildBaixar) throws NumberFormatException {
        // Stock text is parsed as it stands, so text that is not an integer throws
        // NumberFormatException to the key-release handler.
        int qtdEstoque = fildEstoque.getText().isEmpty() ? 0 : Integer.parseInt(fildEstoque.getText());
        // The withdrawal goes through qtdDigitada, the same digit filter used by both total sums,
        // so balance and totals agree.
        int qtdBaixar = qtdDigitada(fildBaixar);
        return qtdEstoque - qtdBaixar;
    }

    /**
     * Reads the size captions TAM_01 to TAM_20 of the grade linked to the product in tf_idRef, and
     * sets grade_baixa from the product's ID_GRADE. A null caption clears its field, because
     * setText(null) leaves a text field empty. When no product matches, no field changes.
     */
    private void Gerar_grade_BAIXA() {

        // The connection is closed by try-with-resources when the block ends, whether or not the
        // query fails.
        try (Connection con = new Conexao_2().conectar()){
            String select = "";
            select = "SELECT * FROM PRODUTOS, GRADE\n"
                    + "WHERE PRODUTOS.ID_GRADE = GRADE.ID\n"
                    + "AND PRODUTOS.ID = ?";

            PreparedStatement ps_select = con.prepareStatement(select);
            // The product id is bound as a string parameter, whatever the column's type.
            ps_select.setString(1, tf_idRef.getText());
            ResultSet rs_select = ps_select.executeQuery();

            if (rs_select.next()) {
                // Overwrites the grade id that atualizarIdReferencias_BAIXA read from the same
                // product row.
                grade_baixa = rs_select.getInt("ID_GRADE");
                tf_tamBaixa1.setText(rs_select.getString("TAM_01"));
                tf_tamBaixa2.setText(rs_select.getString("TAM_02"));
                tf_tamBaixa3.setText(rs_select.getString("TAM_03"));
                tf_tamBaixa4.setText(rs_select.getString("TAM_04"));
                tf_tamBaixa5.setText(rs_select.getString("TAM_05"));
                tf_tamBaixa6.setText(rs_select.getString("TAM_06"));
                tf_tamBaixa7.setText(rs_select.getString("TAM_07"));
                tf_tamBaixa8.setText(rs_select.getString("TAM_08"));
                tf_tamBaixa9.setText(rs_select.getString("TAM_09"));
                tf_tamBaixa10.setText(rs_select.getString("TAM_10"));
                tf_tamBaixa11.setText(rs_select.getString("TAM_11"));
                tf_tamBaixa12.setText(rs_select.getString("TAM_12"));
                tf_tamBaixa13.setText(rs_select.getString("TAM_13"));
                tf_tamBaixa14.setText(rs_select.getString("TAM_14"));
                tf_tamBaixa15.setText(rs_select.getString("TAM_15"));
                tf_tamBaixa16.setText(rs_select.getString("TAM_16"));
                tf_tamBaixa17.setText(rs_select.getString("TAM_17"));
                tf_tamBaixa18.setText(rs_select.getString("TAM_18"));
                tf_tamBaixa19.setText(rs_select.getString("TAM_19"));
                tf_tamBaixa20.setText(rs_select.getString("TAM_20"));

                // Only column 1's stock is cleared here; the other stock fields keep what
                // preencher_estoqueAtual last set.
                tf_qtdEst1.setText("");

                // A null TAM_01 hides column 1's withdrawal and balance fields; a non-null one
                // shows them.
                tf_qtdBaixar1.setVisible(rs_select.getString("TAM_01") != null ? true : false);
                tf_qtdSaldo1.setVisible(rs_select.getString("TAM_01") != null ? true : false);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Looks up the product by its reference text, and the first matching row wins. A blank or
     * unmatched reference clears tf_idRef and resets grade_baixa to 0. With no selection,
     * String.valueOf turns null into the text "null", which is then looked up like any reference.
     */
    private void atualizarIdReferencias_BAIXA() {
        String select;

        try (Connection con = new Conexao_2().conectar()){
            select = "SELECT * FROM PRODUTOS WHERE REFERENCIA = ?";
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, String.valueOf(cb_ref.getSelectedItem()));
            try (java.sql.ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    tf_idRef.setText(rs_select.getString("ID"));
                    grade_baixa = rs_select.getInt("ID_GRADE");
                } else {
                    tf_idRef.setText("");
                    grade_baixa = 0;
                }
                // The statement is closed explicitly. The result set and connection are also
                // closed by their try blocks, and JDBC treats closing an already-closed connection
                // as a no-op.
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Refills cb_cor with "-" followed by one description per color that has stock rows for the
     * reference. QTD is summed but not filtered, so colors whose rows net to zero still appear,
     * sorted by description.
     */
    private void atualizarCores_BAIXA() {
        String select;

        try (Connection con = new Conexao_2().conectar()){
            // Clearing a non-empty combo changes its selection to nothing, which already runs
            // cb_corActionPerformed once; with no items, atualizarIdCores_BAIXA then blanks
            // tf_idCor.
            cb_cor.removeAllItems();
            // The LEFT OUTER JOIN keeps stock rows whose color id has no TABELA_CORES row; they
            // group under a null description.
            select = "SELECT DISTINCT B.DESCRICAO AS COR, SUM(QTD) AS QTD FROM ESTOQUE_ACABADO A \n"
                    + "LEFT OUTER JOIN TABELA_CORES B\n"
                    + "    ON A.ID_COR = B.ID\n"
                    + "WHERE ID_REF = ?\n"
                    + "GROUP BY B.DESCRICAO\n"
                    + "ORDER BY COR";

            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, tf_idRef.getText());
            try (java.sql.ResultSet rs_select = ps_select.executeQuery()) {
                // Adding the first item to the emptied combo selects it, so cb_corActionPerformed
                // runs with "-" selected before the colors below are added.
                cb_cor.addItem("-");

                while (rs_select.next()) {
                    cb_cor.addItem(rs_select.getString("COR"));
                }
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * The last withdrawn total computed by somarPares, kept between calls.
     */
    int quantidadePares;

    /**
     * This sums the same twenty withdrawal fields as somaQtdEstoque_BAIXA and keeps the result in
     * quantidadePares. Blank fields count as zero, and non-digits are ignored.
     */
    public void somarPares() throws NumberFormatException {
        // It is reset first because the field outlives each call.
        quantidadePares = 0;
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar1);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar2);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar3);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar4);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar5);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar6);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar7);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar8);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar9);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar10);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar11);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar12);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar13);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar14);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar15);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar16);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar17);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar18);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar19);
        quantidadePares = quantidadePares + qtdDigitada(tf_qtdBaixar20);
        // Writes the same total that somaQtdEstoque_BAIXA already put in tf_totalQtd.
        tf_totalQtd.setText(String.valueOf(quantidadePares));

        // Skipped while the unit field is blank. Any other text must parse once the 1.234,56 style
        // is converted, or NumberFormatException escapes. Example: 5 pairs at "10,50" give 52.5,
        // which df2 writes as 52,50 under a decimal-comma locale.
        if (!tf_vrUnit.getText().isEmpty()) {
            tf_totalValor.setText(df2.format(quantidadePares * Double.parseDouble(tf_vrUnit.getText().replace(".", "").replace(",", "."))));
        }
    }


    /**
     * Maps the selected color description to its id in PRODUTOS_CORES for the current product. An
     * empty combo, or a description with no matching row, leaves tf_idCor blank.
     */
    private void atualizarIdCores_BAIXA(){
        if (cb_cor.getItemCount() != 0) {
            try (Connection con = new Conexao_2().conectar()) {
                String select = "SELECT * FROM PRODUTOS_CORES "
                            + "WHERE COR = ? "
                                + "AND ID_PRODUTO = ?";
                PreparedStatement pst_select = con.prepareStatement(select);
                // The match is on PRODUTOS_CORES.COR, the description text shown in the combo, not
                // on a color id.
                pst_select.setString(1, String.valueOf(cb_cor.getSelectedItem()));
                pst_select.setString(2, tf_idRef.getText());
                try (ResultSet rs_select = pst_select.executeQuery()) {
                    if (rs_select.next()) {
                        tf_idCor.setText(rs_select.getString("ID"));
                    } else {
                        tf_idCor.setText("");
                    }
                    rs_select.getStatement().close();
                }
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        } else {
            tf_idCor.setText("");
        }
    }

    /**
     * Does nothing unless cb_ref has items and tf_idRef is set. It runs three queries on one
     * connection: the distinct sizes ever stocked for the reference in any color, a pivot that
     * turns each size into one summed column for the reference and color, and the plain total for
     * the summary labels.
     */
    private void preencher_estoqueAtual() {
        if (!(cb_ref.getItemCount()<=0 || tf_idRef.getText().isEmpty()) ) {   
            try (Connection con = new Conexao_2().conectar()) {
                // The outer DISTINCT drops sizes that repeat under different SEQUENCIA values.
                // Sizes come back in TAM order, as the database compares that column.
                String select_tamanho = "SELECT DISTINCT TAM FROM ("
                                + "SELECT DISTINCT TAM, SEQUENCIA FROM ESTOQUE_ACABADO "
                                    + "WHERE ID_REF = ? "
                                    + "ORDER BY SEQUENCIA"
                                + ") ORDER BY TAM";
                PreparedStatement pst_select_tamanho = con.prepareStatement(select_tamanho);
                pst_select_tamanho.setString(1, tf_idRef.getText());
                try (ResultSet rs_select_tamanho = pst_select_tamanho.executeQuery()) {
                    String sum_tamanho = "";
                    String case_qtd = "";
                    List<String> tamanhos = new ArrayList<>();

                    while (rs_select_tamanho.next()) {
                        // String.valueOf turns a null TAM into the text "null", which then becomes
                        // a column and a parameter like any other size.
                        String tam = String.valueOf(rs_select_tamanho.getString("TAM"));
                        // The size becomes a double-quoted SQL identifier with any inner quote
                        // doubled, so a quote inside a size cannot end the alias early. The size
                        // value itself is compared through a ? parameter.
                        String coluna = "\"" + tam.replace("\"", "\"\"") + "\"";
                        // Each size adds one SUM to the outer list and one CASE with a ? to the
                        // inner list. The markers in the pivot are therefore the sizes in this
                        // order, then the reference id and the color id.
                        sum_tamanho += "SUM(" + coluna + ") " + coluna + ", \n";
                        case_qtd += "CASE WHEN TAM = ? THEN QTD ELSE 0 END AS " + coluna + ",     \n";
                        tamanhos.add(tam);
                    }
                    // This cuts the trailing ", \n" after the last entry. With sizes P and M, the
                    // result is SUM("P") "P", SUM("M") "M". A reference with no stock rows has no
                    // size, so the per-size query is skipped.
                    if (!tamanhos.isEmpty()) {
                    sum_tamanho = sum_tamanho.substring(0, sum_tamanho.lastIndexOf(",")) + "\n";
                    case_qtd = case_qtd.substring(0, case_qtd.lastIndexOf(",")) + "\n";

                    // With sizes 34 and 36 the query reads SELECT SUM("34") "34", SUM("36") "36"
                    // FROM (SELECT CASE WHEN TAM = ? THEN QTD ELSE 0 END AS "34", CASE WHEN TAM =
                    // ? THEN QTD ELSE 0 END AS "36" FROM ESTOQUE_ACABADO WHERE ID_REF = ? AND
                    // ID_COR = ?), with four parameters.
                    String select = 
                        "SELECT \n"
                            + sum_tamanho +
                        "FROM ( SELECT  \n"
                                + case_qtd +
                                "FROM ESTOQUE_ACABADO \n"
                                + "WHERE ID_REF = ? \n"
                                + "AND ID_COR = ?"
                            + ")";
                    PreparedStatement pst_select = con.prepareStatement(select);
                    // indice walks the markers in text order: 1 to n for the sizes, n+1 for the
                    // reference, n+2 for the color. With two sizes, the color lands on 4.
                    int indice = 1;
                    for (String tam : tamanhos) {
                        pst_select.setString(indice++, tam);
                    }
                    pst_select.setString(indice++, tf_idRef.getText());
                    pst_select.setString(indice, tf_idCor.getText());
                    
                    try (ResultSet rs_select = pst_select.executeQuery()) {
                        int colunas = 0;
                        // An aggregate without GROUP BY returns one row even when no stock row
                        // matches. The sums are then null, and the stock and balance fields end up
                        // blank, which the summing code reads as zero.
                        if (rs_select.next()) {
                            // The column count equals the number of sizes found. Past 20 sizes,
                            // only the first 20 reach the grid.
                            colunas = rs_select.getMetaData().getColumnCount();

                            // Captions come from the result's column names, which are the quoted
                            // size aliases.
                            tf_tamBaixa1.setText(colunas >= 1 ? rs_select.getMetaData().getColumnName(1) : "");
                            tf_tamBaixa2.setText(colunas >= 2 ? rs_select.getMetaData().getColumnName(2) : "");
                            tf_tamBaixa3.setText(colunas >= 3 ? rs_select.getMetaData().getColumnName(3) : "");
                            tf_tamBaixa4.setText(colunas >= 4 ? rs_select.getMetaData().getColumnName(4) : "");
                            tf_tamBaixa5.setText(colunas >= 5 ? rs_select.getMetaData().getColumnName(5) : "");
                            tf_tamBaixa6.setText(colunas >= 6 ? rs_select.getMetaData().getColumnName(6) : "");
                            tf_tamBaixa7.setText(colunas >= 7 ? rs_select.getMetaData().getColumnName(7) : "");
                            tf_tamBaixa8.setText(colunas >= 8 ? rs_select.getMetaData().getColumnName(8) : "");
                            tf_tamBaixa9.setText(colunas >= 9 ? rs_select.getMetaData().getColumnName(9) : "");
                            tf_tamBaixa10.setText(colunas >= 10 ? rs_select.getMetaData().getColumnName(10) : "");
                            tf_tamBaixa11.setText(colunas >= 11 ? rs_select.getMetaData().getColumnName(11) : "");
                            tf_tamBaixa12.setText(colunas >= 12 ? rs_select.getMetaData().getColumnName(12) : "");
                            tf_tamBaixa13.setText(colunas >= 13 ? rs_select.getMetaData().getColumnName(13) : "");
                            tf_tamBaixa14.setText(colunas >= 14 ? rs_select.getMetaData().getColumnName(14) : "");
                            tf_tamBaixa15.setText(colunas >= 15 ? rs_select.getMetaData().getColumnName(15) : "");
                            tf_tamBaixa16.setText(colunas >= 16 ? rs_select.getMetaData().getColumnName(16) : "");
                            tf_tamBaixa17.setText(colunas >= 17 ? rs_select.getMetaData().getColumnName(17) : "");
                            tf_tamBaixa18.setText(colunas >= 18 ? rs_select.getMetaData().getColumnName(18) : "");
                            tf_tamBaixa19.setText(colunas >= 19 ? rs_select.getMetaData().getColumnName(19) : "");
                            tf_tamBaixa20.setText(colunas >= 20 ? rs_select.getMetaData().getColumnName(20) : "");

                            // Columns past the size count get "0", so the balance sums add nothing
                            // for them.
                            tf_qtdEst1.setText(colunas >= 1 ? rs_select.getString(1) : "0");
                            tf_qtdEst2.setText(colunas >= 2 ? rs_select.getString(2) : "0");
                            tf_qtdEst3.setText(colunas >= 3 ? rs_select.getString(3) : "0");
                            tf_qtdEst4.setText(colunas >= 4 ? rs_select.getString(4) : "0");
                            tf_qtdEst5.setText(colunas >= 5 ? rs_select.getString(5) : "0");
                            tf_qtdEst6.setText(colunas >= 6 ? rs_select.getString(6) : "0");
                            tf_qtdEst7.setText(colunas >= 7 ? rs_select.getString(7) : "0");
                            tf_qtdEst8.setText(colunas >= 8 ? rs_select.getString(8) : "0");
                            tf_qtdEst9.setText(colunas >= 9 ? rs_select.getString(9) : "0");
                            tf_qtdEst10.setText(colunas >= 10 ? rs_select.getString(10) : "0");
                            tf_qtdEst11.setText(colunas >= 11 ? rs_select.getString(11) : "0");
                            tf_qtdEst12.setText(colunas >= 12 ? rs_select.getString(12) : "0");
                            tf_qtdEst13.setText(colunas >= 13 ? rs_select.getString(13) : "0");
                            tf_qtdEst14.setText(colunas >= 14 ? rs_select.getString(14) : "0");
                            tf_qtdEst15.setText(colunas >= 15 ? rs_select.getString(15) : "0");
                            tf_qtdEst16.setText(colunas >= 16 ? rs_select.getString(16) : "0");
                            tf_qtdEst17.setText(colunas >= 17 ? rs_select.getString(17) : "0");
                            tf_qtdEst18.setText(colunas >= 18 ? rs_select.getString(18) : "0");
                            tf_qtdEst19.setText(colunas >= 19 ? rs_select.getString(19) : "0");
                            tf_qtdEst20.setText(colunas >= 20 ? rs_select.getString(20) : "0");

                            // Balances start equal to stock because nothing has been withdrawn
                            // yet.
                            tf_qtdSaldo1.setText(colunas >= 1 ? rs_select.getString(1) : "0");
                            tf_qtdSaldo2.setText(colunas >= 2 ? rs_select.getString(2) : "0");
                            tf_qtdSaldo3.setText(colunas >= 3 ? rs_select.getString(3) : "0");
                            tf_qtdSaldo4.setText(colunas >= 4 ? rs_select.getString(4) : "0");
                            tf_qtdSaldo5.setText(colunas >= 5 ? rs_select.getString(5) : "0");
                            tf_qtdSaldo6.setText(colunas >= 6 ? rs_select.getString(6) : "0");
                            tf_qtdSaldo7.setText(colunas >= 7 ? rs_select.getString(7) : "0");
                            tf_qtdSaldo8.setText(colunas >= 8 ? rs_select.getString(8) : "0");
                            tf_qtdSaldo9.setText(colunas >= 9 ? rs_select.getString(9) : "0");
                            tf_qtdSaldo10.setText(colunas >= 10 ? rs_select.getString(10) : "0");
                            tf_qtdSaldo11.setText(colunas >= 11 ? rs_select.getString(11) : "0");
                            tf_qtdSaldo12.setText(colunas >= 12 ? rs_select.getString(12) : "0");
                            tf_qtdSaldo13.setText(colunas >= 13 ? rs_select.getString(13) : "0");
                            tf_qtdSaldo14.setText(colunas >= 14 ? rs_select.getString(14) : "0");
                            tf_qtdSaldo15.setText(colunas >= 15 ? rs_select.getString(15) : "0");
                            tf_qtdSaldo16.setText(colunas >= 16 ? rs_select.getString(16) : "0");
                            tf_qtdSaldo17.setText(colunas >= 17 ? rs_select.getString(17) : "0");
                            tf_qtdSaldo18.setText(colunas >= 18 ? rs_select.getString(18) : "0");
                            tf_qtdSaldo19.setText(colunas >= 19 ? rs_select.getString(19) : "0");
                            tf_qtdSaldo20.setText(colunas >= 20 ? rs_select.getString(20) : "0");
//deixar invisíveis os componentes que não serão usados
                            tf_tamBaixa1.setVisible(colunas >= 1);
                            tf_tamBaixa2.setVisible(colunas >= 2);
                            tf_tamBaixa3.setVisible(colunas >= 3);
                            tf_tamBaixa4.setVisible(colunas >= 4);
                            tf_tamBaixa5.setVisible(colunas >= 5);
                            tf_tamBaixa6.setVisible(colunas >= 6);
                            tf_tamBaixa7.setVisible(colunas >= 7);
                            tf_tamBaixa8.setVisible(colunas >= 8);
                            tf_tamBaixa9.setVisible(colunas >= 9);
                            tf_tamBaixa10.setVisible(colunas >= 10);
                            tf_tamBaixa11.setVisible(colunas >= 11);
                            tf_tamBaixa12.setVisible(colunas >= 12);
                            tf_tamBaixa13.setVisible(colunas >= 13);
                            tf_tamBaixa14.setVisible(colunas >= 14);
                            tf_tamBaixa15.setVisible(colunas >= 15);
                            tf_tamBaixa16.setVisible(colunas >= 16);
                            tf_tamBaixa17.setVisible(colunas >= 17);
                            tf_tamBaixa18.setVisible(colunas >= 18);
                            tf_tamBaixa19.setVisible(colunas >= 19);
                            tf_tamBaixa20.setVisible(colunas >= 20);

                            // Visibility decides saving: gravarItem and gravarItem_BAIXA write
                            // only columns whose caption field is visible.
                            tf_qtdEst1.setVisible(colunas >= 1);
                            tf_qtdEst2.setVisible(colunas >= 2);
                            tf_qtdEst3.setVisible(colunas >= 3);
                            tf_qtdEst4.setVisible(colunas >= 4);
                            tf_qtdEst5.setVisible(colunas >= 5);
                            tf_qtdEst6.setVisible(colunas >= 6);
                            tf_qtdEst7.setVisible(colunas >= 7);
                            tf_qtdEst8.setVisible(colunas >= 8);
                            tf_qtdEst9.setVisible(colunas >= 9);
                            tf_qtdEst10.setVisible(colunas >= 10);
                            tf_qtdEst11.setVisible(colunas >= 11);
                            tf_qtdEst12.setVisible(colunas >= 12);
                            tf_qtdEst13.setVisible(colunas >= 13);
                            tf_qtdEst14.setVisible(colunas >= 14);
                            tf_qtdEst15.setVisible(colunas >= 15);
                            tf_qtdEst16.setVisible(colunas >= 16);
                            tf_qtdEst17.setVisible(colunas >= 17);
                            tf_qtdEst18.setVisible(colunas >= 18);
                            tf_qtdEst19.setVisible(colunas >= 19);
                            tf_qtdEst20.setVisible(colunas >= 20);

                            // Hidden withdrawal fields keep any earlier text, but
                            // cb_corActionPerformed clears all twenty right after this method
                            // returns.
                            tf_qtdBaixar1.setVisible(colunas >= 1);
                            tf_qtdBaixar2.setVisible(colunas >= 2);
                            tf_qtdBaixar3.setVisible(colunas >= 3);
                            tf_qtdBaixar4.setVisible(colunas >= 4);
                            tf_qtdBaixar5.setVisible(colunas >= 5);
                            tf_qtdBaixar6.setVisible(colunas >= 6);
                            tf_qtdBaixar7.setVisible(colunas >= 7);
                            tf_qtdBaixar8.setVisible(colunas >= 8);
                            tf_qtdBaixar9.setVisible(colunas >= 9);
                            tf_qtdBaixar10.setVisible(colunas >= 10);
                            tf_qtdBaixar11.setVisible(colunas >= 11);
                            tf_qtdBaixar12.setVisible(colunas >= 12);
                            tf_qtdBaixar13.setVisible(colunas >= 13);
                            tf_qtdBaixar14.setVisible(colunas >= 14);
                            tf_qtdBaixar15.setVisible(colunas >= 15);
                            tf_qtdBaixar16.setVisible(colunas >= 16);
                            tf_qtdBaixar17.setVisible(colunas >= 17);
                            tf_qtdBaixar18.setVisible(colunas >= 18);
                            tf_qtdBaixar19.setVisible(colunas >= 19);
                            tf_qtdBaixar20.setVisible(colunas >= 20);

                            tf_qtdSaldo1.setVisible(colunas >= 1);
                            tf_qtdSaldo2.setVisible(colunas >= 2);
                            tf_qtdSaldo3.setVisible(colunas >= 3);
                            tf_qtdSaldo4.setVisible(colunas >= 4);
                            tf_qtdSaldo5.setVisible(colunas >= 5);
                            tf_qtdSaldo6.setVisible(colunas >= 6);
                            tf_qtdSaldo7.setVisible(colunas >= 7);
                            tf_qtdSaldo8.setVisible(colunas >= 8);
                            tf_qtdSaldo9.setVisible(colunas >= 9);
                            tf_qtdSaldo10.setVisible(colunas >= 10);
                            tf_qtdSaldo11.setVisible(colunas >= 11);
                            tf_qtdSaldo12.setVisible(colunas >= 12);
                            tf_qtdSaldo13.setVisible(colunas >= 13);
                            tf_qtdSaldo14.setVisible(colunas >= 14);
                            tf_qtdSaldo15.setVisible(colunas >= 15);
                            tf_qtdSaldo16.setVisible(colunas >= 16);
                            tf_qtdSaldo17.setVisible(colunas >= 17);
                            tf_qtdSaldo18.setVisible(colunas >= 18);
                            tf_qtdSaldo19.setVisible(colunas >= 19);
                            tf_qtdSaldo20.setVisible(colunas >= 20);
                        }
                    }
                    }
                }

                // Runs even when no sizes were found. The total covers every row of the reference
                // and color, whatever the size.
                String select = 
                    "SELECT  \n"
                        + "SUM(QTD) AS QTD\n"
                        + "FROM ESTOQUE_ACABADO \n"
                        + "WHERE ID_REF = ? \n"
                        + "AND ID_COR = ?";
                PreparedStatement pst_select = con.prepareStatement(select);
                pst_select.setString(1, tf_idRef.getText());
                pst_select.setString(2, tf_idCor.getText());
                try (ResultSet rs_select = pst_select.executeQuery()) {
                    if (rs_select.next()) {
                        // A null sum, meaning no rows, shows as 0. Stock and balance start equal,
                        // and the withdrawn label resets to 0.
                        l_qtdEstoqueBaixa.setText(rs_select.getString("QTD") == null ? "0" : rs_select.getString("QTD"));
                        l_qtdBaixa.setText("0");
                        l_saldoBaixa.setText(rs_select.getString("QTD") == null ? "0" : rs_select.getString("QTD"));
                    }
                    rs_select.getStatement().close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
        }
    }
    
    /**
     * Builds a table model of stock entries. A header row's size columns stack the captions of
     * every grade used by the reference, and each stock entry gets one row with its per-size
     * quantities. The reference and color filters apply only when their fields are non-blank.
     */
    private void preencherTabela_lancamentos(JTextField campo_IdRef, JTextField campo_IdCor) {
        
        try (Connection con = new Conexao_2().conectar()) {
            
            String select;
            
            // Only grades that appear in the reference's stock rows.
            select = "SELECT * FROM GRADE WHERE ID IN (\n"
                    + "SELECT DISTINCT ID_GRADE \n"
                    + "FROM ESTOQUE_ACABADO \n"
                    + "WHERE ID_REF = ?) ";
            
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, campo_IdRef.getText());
            
            try ( ResultSet rs_select = ps_select.executeQuery()) {
                // Colunas 0-5 e 7 têm cabeçalho fixo; 6 e 8-27 acumulam as grades encontradas
                String grade [] = new String[31];
                grade[0] = "<html><b><center>   ID     </center></b><html>";
                grade[1] = "<html><b><center>   DATA_ESTOQUE     </center></b><html>";
                grade[2] = "<html><b><center>   ID_REF     </center></b><html>";
                grade[3] = "<html><b><center>   REFERENCIA </center></b><html>";
                grade[4] = "<html><b><center>   ID_COR     </center></b><html>";
                grade[5] = "<html><b><center>   COR        </center></b><html>";
                grade[7] = "<html><b><center>   QTD        </center></b><html>";
                
                // Each stacked header opens with <html><b> and gains one line per grade inside the
                // loop.
                grade[6] = "<html><b>";
                for (int i = 8; i <= 27; i++) {
                    grade [i] = "<html><b>";
                }
                while (rs_select.next()) {
                    // With grades 1 and 2, column 6 reads GRADE 1<br>GRADE 2<br>. A null size adds
                    // "null<br>", which is cut to "<br>" when the column names are listed.
                    grade[6] += "GRADE  " + rs_select.getString("ID") + "<br>";
                    grade[8] += rs_select.getString("TAM_01") + "<br>";
                    grade[9] += rs_select.getString("TAM_02") + "<br>";
                    grade[10] += rs_select.getString("TAM_03") + "<br>";
                    grade[11] += rs_select.getString("TAM_04") + "<br>";
                    grade[12] += rs_select.getString("TAM_05") + "<br>";
                    grade[13] += rs_select.getString("TAM_06") + "<br>";
                    grade[14] += rs_select.getString("TAM_07") + "<br>";
                    grade[15] += rs_select.getString("TAM_08") + "<br>";
                    grade[16] += rs_select.getString("TAM_09") + "<br>";
                    grade[17] += rs_select.getString("TAM_10") + "<br>";
                    grade[18] += rs_select.getString("TAM_11") + "<br>";
                    grade[19] += rs_select.getString("TAM_12") + "<br>";
                    grade[20] += rs_select.getString("TAM_13") + "<br>";
                    grade[21] += rs_select.getString("TAM_14") + "<br>";
                    grade[22] += rs_select.getString("TAM_15") + "<br>";
                    grade[23] += rs_select.getString("TAM_16") + "<br>";
                    grade[24] += rs_select.getString("TAM_17") + "<br>";
                    grade[25] += rs_select.getString("TAM_18") + "<br>";
                    grade[26] += rs_select.getString("TAM_19") + "<br>";
                    grade[27] += rs_select.getString("TAM_20") + "<br>";
                }
                rs_select.getStatement().close();
                grade[6] += "</b><html>";
                for (int i = 7; i <= 27; i++) {
                    grade [i] += "</b><html>";
                }
                
                // All 28 columns are typed String and none is editable.
                ArrayList tipoDados = new ArrayList();
                for (int i = 0; i <= 27; i++) {
                    tipoDados.add(String.class);
                }
                
                ArrayList colunas = new ArrayList();
                for (int i = 0; i <= 27; i++) {
                    // Removing "null" blanks the captions of sizes a grade does not define, while
                    // keeping their line breaks so the rows of the stack stay aligned.
                    colunas.add(grade[i].replace("null", ""));
                }
                
                ArrayList colunasEditaveis = new ArrayList();

                for (int i = 0; i <= 27; i++) {
                    colunasEditaveis.add(false);
                }
                
                ModelFlex modelo = new ModelFlex(colunas, tipoDados, colunasEditaveis);
                String select_ref;
                
                // The ID_REF and ID_COR filters are spliced in only when their fields are
                // non-blank, so the query has zero to two markers. Rows are grouped per stock
                // entry id.
                select_ref  = "SELECT \n"
                        + "    A.ID, A.DATA_ESTOQUE, A.ID_REF, B.REFERENCIA, A.ID_GRADE,\n"
                        + "    A.ID_COR, C.DESCRICAO AS COR, SUM(A.QTD) AS QTD_TOTAL\n"
                        + "FROM ESTOQUE_ACABADO A  \n"
                        + "LEFT OUTER JOIN PRODUTOS  B\n"
                        + "    ON A.ID_REF = B.ID\n"
                        + "LEFT OUTER JOIN TABELA_CORES C\n"
                        + "    ON  A.ID_COR = C.ID\n"
                        + "WHERE A.ID IS NOT NULL\n"
                        + ""+ (campo_IdRef.getText().isEmpty() ? "": "AND A.ID_REF = ?\n") +""
                        + ""+ (campo_IdCor.getText().isEmpty() ? "": "AND A.ID_COR = ?\n") +""
                        + "GROUP BY A.ID, A.DATA_ESTOQUE, A.ID_REF, B.REFERENCIA, A.ID_COR, C.DESCRICAO, A.ID_GRADE\n"
                        + "ORDER BY B.REFERENCIA, C.DESCRICAO, A.DATA_ESTOQUE";
                
                PreparedStatement ps_select_ref = con.prepareStatement(select_ref);
                // param follows the same conditions in the same order. With only a color id, that
                // id is bound at index 1.
                int param = 1;
                if (!campo_IdRef.getText().isEmpty()) {
                    ps_select_ref.setString(param++, campo_IdRef.getText());
                }
                if (!campo_IdCor.getText().isEmpty()) {
                    ps_select_ref.setString(param++, campo_IdCor.getText());
                }
                
                try ( ResultSet rs_select_ref = ps_select_ref.executeQuery() ) {
                    
                    while (rs_select_ref.next()) {
                        // Eight fixed values fill columns 0 to 7 in header order; ID_GRADE lands
                        // under the GRADE header.
                        ArrayList dados = new ArrayList();
                        
                        dados.add(rs_select_ref.getString("ID"));
                        // The stock date is converted by tratamento_datas before display.
                        dados.add(new tratamento_datas().dataAmericanoBrasileiro(rs_select_ref.getDate("DATA_ESTOQUE")));
                        dados.add(rs_select_ref.getString("ID_REF"));
                        dados.add(rs_select_ref.getString("REFERENCIA"));
                        dados.add(rs_select_ref.getString("ID_COR"));
                        dados.add(rs_select_ref.getString("COR"));
                        dados.add(rs_select_ref.getString("ID_GRADE"));
                        dados.add(rs_select_ref.getString("QTD_TOTAL"));
                        
                        // The entry's own rows, one per size and sorted by TAM, fill columns 8
                        // onward with their QTD.
                        String select_grade = "SELECT * FROM ESTOQUE_ACABADO A\n"
                                + "WHERE ID IS NOT NULL \n"
                                + "AND ID =  ?\n"
                                + "AND ID_REF = ?\n"
                                + "AND ID_COR = ?\n"
                                + " ORDER BY TAM";
                        
                        // A new statement is prepared for each stock entry and closed with its
                        // result set.
                        PreparedStatement ps_select_grade = con.prepareStatement(select_grade);
                        ps_select_grade.setString(1, rs_select_ref.getString("ID"));
                        ps_select_grade.setString(2, rs_select_ref.getString("ID_REF"));
                        ps_select_grade.setString(3, rs_select_ref.getString("ID_COR"));
                        
                        try ( ResultSet rs_select_grade = ps_select_grade.executeQuery() ) {
                            
                            while (rs_select_grade.next()) {                            
                                dados.add(rs_select_grade.getString("QTD"));
                                
                            }
                            rs_select_grade.getStatement().close();
                        }
                        
                        // Pads with blanks up to 28 values so a row with fewer sizes still matches
                        // the header count.
                        for (int i = dados.size(); i <= 27; i++) {
                            dados.add("");
                        }
                        modelo.addRow(dados);
                    }
                    rs_select_ref.getStatement().close();
                }
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            
        }
    }
    /**
     * Fills cb_ref with a blank entry and every reference whose summed QTD is above zero.
     * Withdrawals are stored negative, so a fully withdrawn reference drops off the list.
     */
    private void atualizarReferencias_BAIXA() {
        try (Connection con = new Conexao_2().conectar()) {
            
            // The LEFT OUTER JOIN keeps stock for product ids with no PRODUTOS row; they are
            // listed under a null reference.
            String select = "SELECT * FROM \n"
                    + "(SELECT DISTINCT ID_REF, B.REFERENCIA, SUM(QTD) AS QTD FROM ESTOQUE_ACABADO A\n"
                    + "LEFT OUTER JOIN PRODUTOS B\n"
                    + "    ON A.ID_REF = B.ID\n"
                    + "GROUP BY ID_REF, B.REFERENCIA)\n"
                    + "WHERE QTD >0\n"
                    + "ORDER BY REFERENCIA";
            
            try ( ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                
                // Clearing a non-empty list and adding the blank first entry both change the
                // selection, and each change runs cb_refActionPerformed.
                cb_ref.removeAllItems();
                cb_ref.addItem("");
                while (rs_select.next()) {
                    cb_ref.addItem(rs_select.getString("REFERENCIA"));
                    
                }
                rs_select.getStatement().close();
            }
            
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Writes one PEDIDOS_ITENS row for a grid column, but only while its caption field is visible,
     * so hidden columns are skipped with no message. ITEM is the column number and N_ITEM the
     * parsed order item. A failure is logged and rethrown so Save stops at the first error.
     */
    private void gravarItem (String id,JTextField tam,
            JTextField qtd, int item,String id_ref,String id_cor,String vr_unit,
            int n_item,String bx_estoque) throws SQLException {

        if (tam.isVisible()) {
            try (Connection con = new Conexao_2().conectar()) {
                String insert = "INSERT INTO PEDIDOS_ITENS "
                        + "(ID_PED, ID_REF, ID_COR, ID_GRADE, VR_UNIT, TAM, QTD, ITEM, N_ITEM, BX_ESTOQUE) VALUES (?,?,?,?,?,?,?,?,?,?)";

                try (PreparedStatement ps_insert = con.prepareStatement(insert)) {

                    ps_insert.setString(1, id);
                    ps_insert.setString(2, id_ref);
                    ps_insert.setString(3, id_cor);
                    // ID_GRADE comes from grade_baixa, not from the caption fields.
                    ps_insert.setInt(4, this.grade_baixa);
                    // VR_UNIT is the unit text as shown, for example "1.234,56", not a parsed
                    // number.
                    ps_insert.setString(5, vr_unit);
                    ps_insert.setString(6, tam.getText());
                    // A blank quantity is written as "0"; otherwise the text goes in as it stands.
                    ps_insert.setString(7, qtd.getText().isEmpty() ? "0" : qtd.getText());
                    ps_insert.setInt(8, item);
                    ps_insert.setInt(9, n_item);
                    ps_insert.setString(10, bx_estoque);
                    ps_insert.execute();
                }
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        }
    }
    
    /**
     * Writes one ESTOQUE_ACABADO row for a visible column. Summing QTD over a reference therefore
     * nets stock in against stock out: withdrawing 3 stores -3. All rows of one Save share the
     * same id and differ by SEQUENCIA.
     */
    private void gravarItem_BAIXA (int id,JTextField id_ref,JTextField id_cor,JTextField tam,
            JTextField qtd, String data, int id_grade, int sequencia, String id_ped,String item) throws SQLException {

        if (tam.isVisible()) {
            try (Connection con = new Conexao_2().conectar()) {
                String insert = "INSERT INTO ESTOQUE_ACABADO "
                        + "(ID, ID_REF, ID_COR, TAM, QTD, DATA_ESTOQUE, SEQUENCIA, ID_GRADE, ID_PED, N_ITEM, OBSERVACAO) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

                try (PreparedStatement ps_insert = con.prepareStatement(insert)) {

                    ps_insert.setInt(1, id);
                    ps_insert.setString(2, id_ref.getText());
                    ps_insert.setString(3, id_cor.getText());
                    ps_insert.setString(4, tam.getText());
                    // Baixa de estoque: a quantidade é gravada negativa
                    ps_insert.setInt(5, qtd.getText().isEmpty() ? 0 : Integer.parseInt(qtd.getText()) *-1);
                    ps_insert.setString(6, data);
                    ps_insert.setInt(7, sequencia);
                    ps_insert.setInt(8, id_grade);
                    ps_insert.setString(9, id_ped);
                    ps_insert.setString(10, item);
                    // OBSERVACAO records which order made the withdrawal.
                    ps_insert.setString(11, "Baixa realizada através do pedido nº "+id_ped);
                    ps_insert.execute();
                }
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(Consulta_prod_estoque.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        }
    }
}
