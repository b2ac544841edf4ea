/*
 * Shows a fixed, non-resizable menu of basic registration screens, each a large icon button over a
 * caption label. Each button closes this dialog and opens its own registration window. After the
 * widgets are built, setar_acessos reads the CADASTROS permission rows for the user name held in
 * View_Principal.lb_Usuario and enables or disables each button and label pair. That static label
 * must therefore be filled in before the dialog is constructed. Escape hides the dialog through a
 * root-pane key binding, and main lets the menu run on its own.
 */
package Synovia;

import Conexao.Conexao_2;

import Telas.Cadastro_clientes;
import Telas.Cadastro_cores;
import Telas.Cadastro_ficha_tecnica;
import Telas.Cadastro_fornecedores;
import Telas.Cadastro_maquinas;
import Telas.Cadastro_materiais;
import Telas.Cadastro_matrizes;
import Telas.Cadastro_operadores;
import Telas.Cadastro_reposicao;
import Telas.Cadastro_transportadoras;
import Telas.Cadastro_unidadeMedida;
import Telas.Cadastro_usuario;
import Telas.Feriados;
import Telas.Produtos_foto;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class View_Cadastros extends JDialog{
    /**
     * Read once, when the field initializers run before the constructor body, so later changes to
     * the shared label are not seen here; setar_acessos reads the label again itself instead of
     * using this copy.
     */
    String usuario = View_Principal.lb_Usuario.getText();
    
    /**
     * The order matters: initComponents must run first because setar_acessos calls setEnabled on
     * the buttons and labels, which are null until initComponents creates them.
     */
    public View_Cadastros(Frame parent, boolean modal){
        super(parent, modal);
        initComponents();
        setar_acessos();
    }
    
    @Override
    protected JRootPane createRootPane(){
        ActionListener actionListener = (ActionEvent e) -> {
            // Escape only hides the dialog; unlike the close button under DISPOSE_ON_CLOSE, it
            // does not dispose it, so the same instance can be shown again.
            setVisible(false);
        };
        
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        JRootPane rp = new JRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever button currently has focus, not only
        // when the root pane itself is focused.
        rp.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rp;
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents(){

        jPanel1 = new JPanel();
        l_operadores = new JLabel();
        b_fornecedores = new JButton();
        b_operadores = new JButton();
        l_fornecedores = new JLabel();
        l_injetoras = new JLabel();
        b_unidadeMedida = new JButton();
        b_injetoras = new JButton();
        l_unidadeMedida = new JLabel();
        b_usuarios = new JButton();
        l_cores = new JLabel();
        l_usuarios = new JLabel();
        b_insumos = new JButton();
        b_cores = new JButton();
        l_reposicao = new JLabel();
        l_insumos = new JLabel();
        l_transportador = new JLabel();
        b_reposicao = new JButton();
        b_itens = new JButton();
        b_transportador = new JButton();
        l_itens = new JLabel();
        l_fichaTecnica = new JLabel();
        l_clientes = new JLabel();
        b_fichaTecnica = new JButton();
        b_clientes = new JButton();
        l_fotosProdutos = new JLabel();
        b_fotosProdutos = new JButton();
        b_feriados = new JButton();
        l_feriados = new JLabel();
        
        // Closing the window frees it instead of hiding it, so each menu use needs a new
        // View_Cadastros.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("CADASTROS BÁSICOS");
        setResizable(false);
        
        // A black panel with a white border; every caption below uses white bold text so it stands
        // out on this background.
        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(255, 255, 255)));

        l_operadores.setBackground(new Color(255, 255, 255));
        // Style 1 is Font.BOLD; the same font is repeated on every caption so all labels look
        // alike.
        l_operadores.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_operadores.setForeground(new Color(255, 255, 255));
        l_operadores.setHorizontalAlignment(SwingConstants.CENTER);
        l_operadores.setText("Operadores");

        b_fornecedores.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Fornecedor01.png"));
        b_fornecedores.addActionListener((ActionEvent evt) -> {
            b_fornecedoresActionPerformed(evt);
        });

        b_operadores.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x128\\Operadores-100.png"));
        b_operadores.addActionListener((ActionEvent evt) -> {
            b_operadoresActionPerformed(evt);
        });

        l_fornecedores.setBackground(new Color(255, 255, 255));
        l_fornecedores.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_fornecedores.setForeground(new Color(255, 255, 255));
        l_fornecedores.setHorizontalAlignment(SwingConstants.CENTER);
        l_fornecedores.setText("Fornecedores");

        l_injetoras.setBackground(new Color(255, 255, 255));
        l_injetoras.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_injetoras.setForeground(new Color(255, 255, 255));
        l_injetoras.setHorizontalAlignment(SwingConstants.CENTER);
        // Shown as "Injetora", while the permission row that controls this pair uses TELA value
        // INJETORA and the button opens Cadastro_maquinas.
        l_injetoras.setText("Injetora");

        b_unidadeMedida.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Unidade.png"));
        b_unidadeMedida.addActionListener((ActionEvent evt) -> {
            b_unidadeMedidaActionPerformed(evt);
        });

        b_injetoras.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x128\\Maquinas-100.png"));
        b_injetoras.addActionListener((ActionEvent evt) -> {
            b_injetorasActionPerformed(evt);
        });

        l_unidadeMedida.setBackground(new Color(255, 255, 255));
        l_unidadeMedida.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_unidadeMedida.setForeground(new Color(255, 255, 255));
        l_unidadeMedida.setHorizontalAlignment(SwingConstants.CENTER);
        l_unidadeMedida.setText("Unidade Medida");

        b_usuarios.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x128\\Usuario-100.png"));
        b_usuarios.addActionListener((ActionEvent evt) -> {
            b_usuariosActionPerformed(evt);
        });

        l_cores.setBackground(new Color(255, 255, 255));
        l_cores.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_cores.setForeground(new Color(255, 255, 255));
        l_cores.setHorizontalAlignment(SwingConstants.CENTER);
        l_cores.setText("Cores");

        l_usuarios.setBackground(new Color(255, 255, 255));
        l_usuarios.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_usuarios.setForeground(new Color(255, 255, 255));
        l_usuarios.setHorizontalAlignment(SwingConstants.CENTER);
        l_usuarios.setText("Usuários");

        b_insumos.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Insumos.png"));
        b_insumos.addActionListener((ActionEvent evt) -> {
            b_insumosActionPerformed(evt);
        });

        b_cores.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Cores1.png"));
        b_cores.addActionListener((ActionEvent evt) -> {
            b_coresActionPerformed(evt);
        });

        l_reposicao.setBackground(new Color(255, 255, 255));
        l_reposicao.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_reposicao.setForeground(new Color(255, 255, 255));
        l_reposicao.setHorizontalAlignment(SwingConstants.CENTER);
        l_reposicao.setText("Reposição");

        l_insumos.setBackground(new Color(255, 255, 255));
        l_insumos.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_insumos.setForeground(new Color(255, 255, 255));
        l_insumos.setHorizontalAlignment(SwingConstants.CENTER);
        l_insumos.setText("Insumos");

        l_transportador.setBackground(new Color(255, 255, 255));
        l_transportador.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_transportador.setForeground(new Color(255, 255, 255));
        l_transportador.setHorizontalAlignment(SwingConstants.CENTER);
        l_transportador.setText("Transportador");

        b_reposicao.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x128\\Purchase-Order-100.png"));
        b_reposicao.addActionListener((ActionEvent evt) -> {
            b_reposicaoActionPerformed(evt);
        });

        b_itens.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Ficha1.png"));
        b_itens.addActionListener((ActionEvent evt) -> {
            b_itensActionPerformed(evt);
        });
        // Keys pressed while this button has focus go to b_itensKeyPressed; Enter or Space
        // activation still goes through the action listener above.
        b_itens.addKeyListener(new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent evt){
                b_itensKeyPressed(evt);
            }
        });

        b_transportador.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Transport2.png"));
        b_transportador.addActionListener((ActionEvent evt) -> {
            b_transportadorActionPerformed(evt);
        });

        l_itens.setBackground(new Color(255, 255, 255));
        l_itens.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_itens.setForeground(new Color(255, 255, 255));
        l_itens.setHorizontalAlignment(SwingConstants.CENTER);
        // The caption reads "Matrizes" and the button opens Cadastro_matrizes, but the fields are
        // named itens and the permission key is MATRIZ.
        l_itens.setText("Matrizes");

        l_fichaTecnica.setBackground(new Color(255, 255, 255));
        l_fichaTecnica.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_fichaTecnica.setForeground(new Color(255, 255, 255));
        l_fichaTecnica.setHorizontalAlignment(SwingConstants.CENTER);
        l_fichaTecnica.setText("Ficha Técnica");

        l_clientes.setBackground(new Color(255, 255, 255));
        l_clientes.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_clientes.setForeground(new Color(255, 255, 255));
        l_clientes.setHorizontalAlignment(SwingConstants.CENTER);
        l_clientes.setText("Clientes");

        b_fichaTecnica.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Ficha.png"));
        b_fichaTecnica.addActionListener((ActionEvent evt) -> {
            b_fichaTecnicaActionPerformed(evt);
        });

        b_clientes.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\Clientes.png"));
        b_clientes.addActionListener((ActionEvent evt) -> {
            b_clientesActionPerformed(evt);
        });

        l_fotosProdutos.setBackground(new Color(255, 255, 255));
        l_fotosProdutos.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_fotosProdutos.setForeground(new Color(255, 255, 255));
        l_fotosProdutos.setHorizontalAlignment(SwingConstants.CENTER);
        l_fotosProdutos.setText("Fotos Produtos");

        b_fotosProdutos.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x128\\Solado-100.png"));
        b_fotosProdutos.addActionListener((ActionEvent evt) -> {
            b_fotosProdutosActionPerformed(evt);
        });

        b_feriados.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x128\\Calendar-110.png"));
        b_feriados.addActionListener((ActionEvent evt) -> {
            b_feriadosActionPerformed(evt);
        });

        l_feriados.setBackground(new Color(255, 255, 255));
        l_feriados.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        l_feriados.setForeground(new Color(255, 255, 255));
        l_feriados.setHorizontalAlignment(SwingConstants.CENTER);
        // The caption reads "Dias úteis" for the Feriados screen. setar_acessos has no branch for
        // this pair, so no permission row ever disables it.
        l_feriados.setText("Dias úteis");

        // In both groups, -2 is GroupLayout.PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE, so every cell is pinned at 120 pixels wide. The result is three rows:
        // insumos, matrizes, cores, unidade and fotos; clientes, fornecedores, transportador,
        // ficha técnica and operadores; then injetoras, reposição, feriados and usuários, with the
        // fifth cell empty.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_clientes, -2, 120, -2).addComponent(b_insumos, -2, 120, -2).addComponent(b_clientes, -2, 120, -2).addComponent(l_insumos, -2, 120, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(b_itens, -2, 120, -2).addComponent(l_itens, -2, 120, -2).addComponent(b_fornecedores, -2, 120, -2).addComponent(l_fornecedores, -2, 120, -2))).addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(b_injetoras, -2, 120, -2).addComponent(l_injetoras, -2, 120, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_reposicao, -2, 120, -2).addComponent(b_reposicao, -2, 120, -2))))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(b_transportador, -2, 120, -2).addComponent(l_cores, -2, 120, -2).addComponent(b_cores, -2, 120, -2).addComponent(l_transportador, -2, 120, -2)).addComponent(b_feriados, -2, 120, -2).addComponent(l_feriados, -2, 120, -2))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(b_usuarios, -2, 120, -2).addComponent(l_usuarios, -2, 120, -2).addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_unidadeMedida, -2, 120, -2).addComponent(b_unidadeMedida, -2, 120, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_fotosProdutos, -2, 120, -2).addComponent(b_fotosProdutos, -2, 120, -2))).addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_fichaTecnica, -2, 120, -2).addComponent(b_fichaTecnica, -2, 120, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_operadores, -2, 120, -2).addComponent(b_operadores, -2, 120, -2))))
            .addContainerGap(-1, 32767))
        );
        // Vertically each button is 120 high with a 16-pixel caption under it, and rows are 18
        // pixels apart. Members of a row share CENTER or BASELINE groups so the icons and captions
        // line up across columns.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(b_insumos, -2, 120, -2).addComponent(b_cores, -2, 120, -2).addComponent(b_unidadeMedida, -2, 120, -2).addComponent(b_itens, -2, 120, -2))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(l_cores, -2, 16, -2).addComponent(l_unidadeMedida, -2, 16, -2).addComponent(l_itens, -2, 16, -2).addComponent(l_insumos, -2, 16, -2)))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(b_fotosProdutos, -2, 120, -2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(l_fotosProdutos, -2, 16, -2)))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(b_fornecedores, -2, 120, -2).addComponent(b_clientes, -2, 120, -2).addComponent(b_fichaTecnica, -2, 120, -2).addComponent(b_transportador, -2, 120, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(l_fornecedores, GroupLayout.Alignment.TRAILING, -2, 16, -2).addComponent(l_clientes, GroupLayout.Alignment.TRAILING, -2, 16, -2).addComponent(l_fichaTecnica, GroupLayout.Alignment.TRAILING, -2, 16, -2).addComponent(l_transportador, GroupLayout.Alignment.TRAILING, -2, 16, -2))).addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(b_operadores, -2, 120, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(l_operadores, -2, 16, -2)))
            .addGap(18, 18, 18)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(b_usuarios, -2, 120, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(l_usuarios, -2, 16, -2)).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(b_reposicao, -2, 120, -2).addComponent(b_feriados, -2, 120, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(l_reposicao, -2, 16, -2).addComponent(l_feriados, -2, 16, -2))).addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(b_injetoras, -2, 120, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(l_injetoras, -2, 16, -2)))
            .addContainerGap(16, 32767))
        );

        // The content pane holds only jPanel1 at its preferred size, so pack makes the dialog
        // exactly as large as the grid. With setResizable(false), that size is final.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, -2, -1, -2)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, -2, -1, -2)
        );
        
        pack();
        
        // Centers the dialog on the screen; this must come after pack, or the dialog would be
        // centered while it still has zero size.
        setLocationRelativeTo(null);
    }
    
    /**
     * Here the new window is shown before this menu is disposed. If that setVisible call blocks
     * until the window closes, the menu stays open behind it until then, whereas most handlers
     * below dispose first.
     */
    private void b_insumosActionPerformed(ActionEvent evt){
        new Cadastro_materiais(null, true).setVisible(true);
        dispose();
    }
    
    /**
     * Same show-then-dispose order as the insumos button, for the matrizes screen.
     */
    private void b_itensActionPerformed(java.awt.event.ActionEvent evt){
        new Cadastro_matrizes(null, true).setVisible(true);
        dispose();
    }
    
    /**
     * Same show-then-dispose order, for the cores screen.
     */
    private void b_coresActionPerformed(java.awt.event.ActionEvent evt){
        new Cadastro_cores(null, true).setVisible(true);
        dispose();
    }
    
    /**
     * Disposes the menu before opening the next screen, so the menu is gone even if that screen's
     * setVisible blocks; the handlers that follow all use this order.
     */
    private void b_unidadeMedidaActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_unidadeMedida(null, true).setVisible(true);
    }
    
    /**
     * These handlers use no-argument constructors, so the opened windows are not given this dialog
     * or any frame as an owner.
     */
    private void b_clientesActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_clientes().setVisible(true);
    }
    
    private void b_fichaTecnicaActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_ficha_tecnica().setVisible(true);
    }
    
    private void b_fornecedoresActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_fornecedores().setVisible(true);
    }
    
    private void b_transportadorActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_transportadoras().setVisible(true);
    }
    
    /**
     * Target of the key listener registered on b_itens in initComponents.
     */
    private void b_itensKeyPressed(KeyEvent evt){
    }
    
    /**
     * The operadores, injetoras and reposição screens are built with the same (null, true)
     * arguments as the first three, but in dispose-first order.
     */
    private void b_operadoresActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_operadores(null, true).setVisible(true);
    }
    
    private void b_injetorasActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_maquinas(null, true).setVisible(true);
    }
    
    /**
     * Opens the user registration screen; its pair is controlled by the USUARIOS permission key.
     */
    private void b_usuariosActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_usuario().setVisible(true);
    }
    
    private void b_reposicaoActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Cadastro_reposicao(null, true).setVisible(true);
    }
    
    /**
     * Its pair is controlled by the FOTOS PRODUTOS permission key.
     */
    private void b_fotosProdutosActionPerformed(java.awt.event.ActionEvent evt){
        dispose();
        new Produtos_foto().setVisible(true);
    }
    
    /**
     * This screen is opened whatever the user's permissions are, since setar_acessos never changes
     * b_feriados.
     */
    private void b_feriadosActionPerformed(ActionEvent evt){
        dispose();
        new Feriados().setVisible(true);
    }
    
    /**
     * Runs the menu on its own. The UIManager colors are set first so that option panes, including
     * the SQL error dialog from setar_acessos, get a black background and white text.
     */
    public static void main(String args[]){
        UIManager.getDefaults().put("OptionPane.background", new Color(0,0,0));
        UIManager.put("Panel.background", new Color(0,0,0));
        UIManager.put("OptionPane.messageForeground", Color.white);
        
        /* Define o 'Look and Feel' para Windows */
        try{
            // Uses the Windows look and feel only if it is installed; otherwise the loop finds
            // nothing and the default look and feel stays.
            for(javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()){
                if("Windows".equals(info.getName())){
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }catch(ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex){
            // A look-and-feel failure is only logged, and startup goes on with whatever look and
            // feel is active.
            Logger.getLogger(View_Cadastros.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Cria dialog */
        EventQueue.invokeLater(() -> {
            // The dialog is built on the event dispatch thread with a new, never-shown JFrame as
            // owner. Its field initializer reads View_Principal.lb_Usuario, so that label must be
            // available even in this standalone path.
            View_Cadastros dialog = new View_Cadastros(new JFrame(), true);
            dialog.addWindowListener(new WindowAdapter(){
                @Override
                public void windowClosing(WindowEvent e){
                    // Only the window's close control reaches this exit. Escape and the screen
                    // buttons hide or dispose the dialog without a windowClosing event, so those
                    // paths do not end the JVM here.
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }
    
    /**
     * A text-field document that stores every inserted string in upper case, so pasting or typing
     * "abc" stores "ABC"; toUpperCase uses the default locale. As an inner class, it needs an
     * enclosing View_Cadastros instance to be created.
     */
    public class UpperCaseDocument extends PlainDocument {
        @Override
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
            // A null insert is dropped instead of being passed on, which would fail at
            // str.toUpperCase().
            if(str == null){
                return;
            }
            super.insertString(offs, str.toUpperCase(), attributes);
        }
    }
    
    /* Métodos para colocar borda em qualquer campo */
    public class FieldListener implements FocusListener{
        /**
         * Replaces the field's whole border with a one-pixel orange line while it has focus; any
         * earlier custom border is lost.
         */
        @Override
        public void focusGained(FocusEvent e){
            Object o = e.getSource();
            // Sources that are not JTextField are ignored, so registering this listener on other
            // components has no effect.
            if(o instanceof JTextField){
                JTextField f = (JTextField)o;
                f.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
            }
        }

        @Override
        public void focusLost(FocusEvent e){
            Object o = e.getSource();
            if(o instanceof JTextField){
                JTextField f = (JTextField)o;
                f.setBorder(BorderFactory.createLineBorder(Color.WHITE));
            }
        }
    }

    
    /**
     * Each b_ button has a caption label with the same suffix, and setar_acessos always enables or
     * disables the two together.
     */
    private JButton b_clientes;
    private JButton b_cores;
    private JButton b_feriados;
    private JButton b_fichaTecnica;
    private JButton b_fornecedores;
    private JButton b_fotosProdutos;
    private JButton b_injetoras;
    private JButton b_insumos;
    private JButton b_itens;
    private JButton b_operadores;
    private JButton b_reposicao;
    private JButton b_transportador;
    private JButton b_unidadeMedida;
    private JButton b_usuarios;
    private JPanel jPanel1;
    private JLabel l_clientes;
    private JLabel l_cores;
    private JLabel l_feriados;
    private JLabel l_fichaTecnica;
    private JLabel l_fornecedores;
    private JLabel l_fotosProdutos;
    private JLabel l_injetoras;
    private JLabel l_insumos;
    private JLabel l_itens;
    private JLabel l_operadores;
    private JLabel l_reposicao;
    private JLabel l_transportador;
    private JLabel l_unidadeMedida;
    private JLabel l_usuarios;

    
     /**
      * Buttons start enabled after initComponents, and this method only changes pairs that have a
      * matching permission row. A screen with no row for this user stays enabled. The
      * try-with-resources block closes the connection on both success and failure.
      */
     private void setar_acessos(){
        try(Connection con = new Conexao_2().conectar()){
            // DISTINCT together with USUARIO and TIPO can still return two rows for the same TELA
            // if they differ in LIBERADO. In that case the row read last decides, and ORDER BY
            // TELA does not fix the order within one TELA. The IS NOT NULL filter means TELA is
            // never null when compared below.
            String select = "SELECT DISTINCT A.USUARIO, A.MODULO, A.LIBERADO, B.TIPO, A.TELA\n"
                + "FROM USUARIOS_PERMISSOES A\n"
                + "LEFT OUTER JOIN USUARIOS B\n"
                + "    ON A.USUARIO = B.USUARIO\n"
                + "WHERE A.USUARIO = ?\n"
                + "AND MODULO = 'CADASTROS'\n"
                + "AND TELA IS NOT NULL\n"
                + "ORDER BY TELA";
            
            PreparedStatement pst_select = con.prepareStatement(select);
            // Binds the user name straight from the shared label instead of the usuario field, so
            // it is the label's text at this moment.
            pst_select.setString(1, View_Principal.lb_Usuario.getText());
            ResultSet rs_select = pst_select.executeQuery();
            while(rs_select.next()){
                // Each row is matched by exact TELA text; values with no branch here, such as a
                // row for the Feriados screen, are read and ignored.
                if(rs_select.getString("TELA").equals("CLIENTES")){
                    // Enabled only when LIBERADO is exactly "S"; for example, "N", a lower-case
                    // "s" or " S" all disable the button and its caption.
                    b_clientes.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_clientes.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("CORES")){
                    b_cores.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_cores.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("FICHA TECNICA")){
                    b_fichaTecnica.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_fichaTecnica.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("FORNECEDORES")){
                    b_fornecedores.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_fornecedores.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("INJETORA")){
                    b_injetoras.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_injetoras.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("INSUMOS")){
                    b_insumos.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_insumos.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("MATRIZ")){
                    b_itens.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_itens.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("OPERADORES")){
                    b_operadores.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_operadores.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("TRANSPORTADOR")){
                    b_transportador.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_transportador.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("UNIDADE")){
                    b_unidadeMedida.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_unidadeMedida.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("USUARIOS")){
                    b_usuarios.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_usuarios.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("REPOSICAO")){
                    b_reposicao.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_reposicao.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }else if(rs_select.getString("TELA").equals("FOTOS PRODUTOS")){
                    b_fotosProdutos.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                    l_fotosProdutos.setEnabled((rs_select.getString("LIBERADO").equals("S") ? true : false));
                }
            }
        }catch(SQLException ex){
            // The record is logged under this class's logger name, and the dialog shows the
            // exception's toString text with no parent window.
            Logger.getLogger(View_Cadastros.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
