package Synovia;

import Conexao.ArquivoConfigUtil;
import Conexao.Conexao_2;

import Fentalia.Consulta_nota_fiscal;

import Ixtara.Consulta_baixas;

import Jalvivel.NFe_emissao;

import Telas.Cadastro_clientes;
import Telas.Cadastro_fornecedores;
import Telas.Cadastro_linha;
import Telas.Cadastro_maquinasTipo;
import Telas.Cadastro_transportadoras;
import Telas.Consulta_produtos;

import Util.Consulta_WebServiceCnpj;

import iwebservice.BuscaEmpresa;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Tela principal do sistema. Guarda o usuário que está trabalhando (lb_Usuario) e a empresa
 * emitente (NFE_EMIT_I), lidos pelas demais telas, e abre cada tela pelo menu.
 */
public class View_Principal extends javax.swing.JFrame {

    public static String CNPJ_C02, XNOME_C03, XFANT_C04;

    public View_Principal() {
        initComponents();
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel1 = new JLabel();
        lb_Usuario = new JLabel();
        jLabel2 = new JLabel();
        lb_empresa = new JLabel();
        jMenuBar1 = new JMenuBar();
        m_cadastros = new JMenu();
        mi_linha = new JMenuItem();
        mi_maquinasTipo = new JMenuItem();
        mi_clientes = new JMenuItem();
        mi_fornecedores = new JMenuItem();
        mi_transportadoras = new JMenuItem();
        m_consultas = new JMenu();
        mi_produtos = new JMenuItem();
        mi_baixas = new JMenuItem();
        mi_consultarCnpj = new JMenuItem();
        m_fiscal = new JMenu();
        mi_emitirNFe = new JMenuItem();
        mi_notasFiscais = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("SISTEMA DE GESTÃO");

        p_principal.setBackground(new java.awt.Color(0, 0, 0));

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Usuário:");

        lb_Usuario.setForeground(new java.awt.Color(255, 255, 255));
        lb_Usuario.setHorizontalAlignment(SwingConstants.LEFT);

        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Empresa:");

        lb_empresa.setForeground(new java.awt.Color(255, 255, 255));
        lb_empresa.setHorizontalAlignment(SwingConstants.LEFT);

        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGap(10, 10, 10)
                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lb_Usuario, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(lb_empresa, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))
                .addContainerGap())
        );
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, p_principalLayout.createSequentialGroup()
                .addContainerGap(400, Short.MAX_VALUE)
                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(lb_Usuario))
                .addGap(6, 6, 6)
                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(lb_empresa))
                .addContainerGap())
        );

        m_cadastros.setText("Cadastros");

        mi_linha.setText("Linha");
        mi_linha.addActionListener(this::mi_linhaActionPerformed);
        m_cadastros.add(mi_linha);

        mi_maquinasTipo.setText("Tipo de Máquina");
        mi_maquinasTipo.addActionListener(this::mi_maquinasTipoActionPerformed);
        m_cadastros.add(mi_maquinasTipo);

        mi_clientes.setText("Clientes");
        mi_clientes.addActionListener(this::mi_clientesActionPerformed);
        m_cadastros.add(mi_clientes);

        mi_fornecedores.setText("Fornecedores");
        mi_fornecedores.addActionListener(this::mi_fornecedoresActionPerformed);
        m_cadastros.add(mi_fornecedores);

        mi_transportadoras.setText("Transportadoras");
        mi_transportadoras.addActionListener(this::mi_transportadorasActionPerformed);
        m_cadastros.add(mi_transportadoras);

        jMenuBar1.add(m_cadastros);

        m_consultas.setText("Consultas");

        mi_produtos.setText("Produtos");
        mi_produtos.addActionListener(this::mi_produtosActionPerformed);
        m_consultas.add(mi_produtos);

        mi_baixas.setText("Baixas Integradas");
        mi_baixas.addActionListener(this::mi_baixasActionPerformed);
        m_consultas.add(mi_baixas);

        mi_consultarCnpj.setText("Consultar CNPJ");
        mi_consultarCnpj.addActionListener(this::mi_consultarCnpjActionPerformed);
        m_consultas.add(mi_consultarCnpj);

        jMenuBar1.add(m_consultas);

        m_fiscal.setText("Fiscal");

        mi_emitirNFe.setText("Emitir NF-e");
        mi_emitirNFe.addActionListener(this::mi_emitirNFeActionPerformed);
        m_fiscal.add(mi_emitirNFe);

        mi_notasFiscais.setText("Notas Fiscais Emitidas");
        mi_notasFiscais.addActionListener(this::mi_notasFiscaisActionPerformed);
        m_fiscal.add(mi_notasFiscais);

        jMenuBar1.add(m_fiscal);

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

        pack();
    }

    private void mi_linhaActionPerformed(ActionEvent evt) {
        new Cadastro_linha(this, true).setVisible(true);
    }

    private void mi_maquinasTipoActionPerformed(ActionEvent evt) {
        new Cadastro_maquinasTipo(this, true).setVisible(true);
    }

    private void mi_clientesActionPerformed(ActionEvent evt) {
        new Cadastro_clientes().setVisible(true);
    }

    private void mi_fornecedoresActionPerformed(ActionEvent evt) {
        new Cadastro_fornecedores().setVisible(true);
    }

    private void mi_transportadorasActionPerformed(ActionEvent evt) {
        new Cadastro_transportadoras().setVisible(true);
    }

    private void mi_produtosActionPerformed(ActionEvent evt) {
        new Consulta_produtos(this, true).setVisible(true);
    }

    private void mi_baixasActionPerformed(ActionEvent evt) {
        new Consulta_baixas(this, true).setVisible(true);
    }

    private void mi_emitirNFeActionPerformed(ActionEvent evt) {
        new NFe_emissao().setVisible(true);
    }

    private void mi_notasFiscaisActionPerformed(ActionEvent evt) {
        new Consulta_nota_fiscal(this, true).setVisible(true);
    }

    /**
     * Consulta o CNPJ informado: no iwebservice quando o arquivo de configuração tem a chave de
     * acesso (CHAVE_IWEBSERVICE), senão na ReceitaWS. O resultado sai no console.
     */
    private void mi_consultarCnpjActionPerformed(ActionEvent evt) {
        String cnpj = JOptionPane.showInputDialog(this, "CNPJ:", "CONSULTAR CNPJ", JOptionPane.QUESTION_MESSAGE);
        if (cnpj == null || cnpj.trim().isEmpty()) {
            return;
        }
        String chave = ArquivoConfigUtil.getDescricao("CHAVE_IWEBSERVICE", "");
        if (chave.isEmpty()) {
            new Consulta_WebServiceCnpj().WebServiceCnpj(cnpj.trim());
        } else {
            new BuscaEmpresa().Cnpj(cnpj.trim(), chave);
        }
    }

    /**
     * Registra o usuário que está trabalhando e carrega a empresa emitente.
     */
    public void entrar(String usuario) {

        lb_Usuario.setText(usuario.trim());

        try (Connection con = new Conexao_2().conectar()) {

            String select = "SELECT CNPJ, RAZAO, FANTASIA FROM NFE_EMIT_I";

            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                if (rs_select.next()) {

                    CNPJ_C02 = rs_select.getString("CNPJ");
                    XNOME_C03 = rs_select.getString("RAZAO");
                    XFANT_C04 = rs_select.getString("FANTASIA");
                    lb_empresa.setText(XNOME_C03 + " - CNPJ " + CNPJ_C02);
                }
                rs_select.getStatement().close();
            }
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        //Colocar uma cor de fundo nos JOptionPane.
        UIManager.getDefaults().put("OptionPane.background", new java.awt.Color(0,0,0));
        UIManager.put("Panel.background", new java.awt.Color(0,0,0));
        UIManager.put("OptionPane.messageForeground", Color.white);

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(View_Principal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(() -> {
            String usuario = JOptionPane.showInputDialog(null, "Usuário:", "ENTRAR", JOptionPane.QUESTION_MESSAGE);
            if (usuario == null || usuario.trim().isEmpty()) {
                System.exit(0);
            }
            View_Principal tela = new View_Principal();
            tela.entrar(usuario);
            tela.setVisible(true);
        });
    }

    // Variables declaration - do not modify
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuBar jMenuBar1;
    public static JLabel lb_Usuario;
    private JLabel lb_empresa;
    private JMenu m_cadastros;
    private JMenu m_consultas;
    private JMenu m_fiscal;
    private JMenuItem mi_emitirNFe;
    private JMenuItem mi_notasFiscais;
    private JMenuItem mi_baixas;
    private JMenuItem mi_consultarCnpj;
    private JMenuItem mi_clientes;
    private JMenuItem mi_fornecedores;
    private JMenuItem mi_transportadoras;
    private JMenuItem mi_linha;
    private JMenuItem mi_maquinasTipo;
    private JMenuItem mi_produtos;
    private JPanel p_principal;
    // End of variables declaration
}
