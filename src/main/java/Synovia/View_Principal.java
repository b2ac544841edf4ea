package Synovia;

import Conexao.Conexao_2;

import Ixtara.Consulta_baixas;

import JalriRen.persistencia.GeraXMLManifesto;
import JalriRen.persistencia.ImportarXml;
import JalriRen.persistencia.ManifestacaoDestinatario;
import JalriRen.persistencia.NfeDownload;

import Telas.Cadastro_linha;
import Telas.Cadastro_maquinasTipo;
import Telas.Consulta_produtos;

import Teste.VencimentoCertificado;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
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
        m_consultas = new JMenu();
        mi_produtos = new JMenuItem();
        mi_baixas = new JMenuItem();
        m_fiscal = new JMenu();
        mi_consultaNfeCnpj = new JMenuItem();
        mi_baixarNfe = new JMenuItem();
        mi_manifestar = new JMenuItem();
        mi_validadeCertificado = new JMenuItem();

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

        jMenuBar1.add(m_cadastros);

        m_consultas.setText("Consultas");

        mi_produtos.setText("Produtos");
        mi_produtos.addActionListener(this::mi_produtosActionPerformed);
        m_consultas.add(mi_produtos);

        mi_baixas.setText("Baixas Integradas");
        mi_baixas.addActionListener(this::mi_baixasActionPerformed);
        m_consultas.add(mi_baixas);

        jMenuBar1.add(m_consultas);

        m_fiscal.setText("Fiscal");

        mi_consultaNfeCnpj.setText("Consultar NF-e contra o CNPJ");
        mi_consultaNfeCnpj.addActionListener(this::mi_consultaNfeCnpjActionPerformed);
        m_fiscal.add(mi_consultaNfeCnpj);

        mi_baixarNfe.setText("Baixar NF-e");
        mi_baixarNfe.addActionListener(this::mi_baixarNfeActionPerformed);
        m_fiscal.add(mi_baixarNfe);

        mi_manifestar.setText("Manifestar");
        mi_manifestar.addActionListener(this::mi_manifestarActionPerformed);
        m_fiscal.add(mi_manifestar);

        mi_validadeCertificado.setText("Validade do certificado");
        mi_validadeCertificado.addActionListener(this::mi_validadeCertificadoActionPerformed);
        m_fiscal.add(mi_validadeCertificado);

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

    private void mi_produtosActionPerformed(ActionEvent evt) {
        new Consulta_produtos(this, true).setVisible(true);
    }

    private void mi_baixasActionPerformed(ActionEvent evt) {
        new Consulta_baixas(this, true).setVisible(true);
    }

    private void mi_consultaNfeCnpjActionPerformed(ActionEvent evt) {
        String senha = senhaCertificado();
        if (senha != null) {
            new ManifestacaoDestinatario().consultaNfeContraCnpj(CNPJ_C02, senha);
        }
    }

    private void mi_baixarNfeActionPerformed(ActionEvent evt) {
        String chave = escolherChave("Baixar NF-e");
        String senha = chave == null ? null : senhaCertificado();
        if (senha != null) {
            new NfeDownload().NfeDownloadNFe(chave, CNPJ_C02, senha);
            JOptionPane.showMessageDialog(this, "Retorno da SEFAZ: " + NfeDownload.motivo, "Baixar NF-e", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void mi_manifestarActionPerformed(ActionEvent evt) {
        String chave = escolherChave("Manifestar");
        String[] eventos = {"210210 - Ciencia da Operacao", "210200 - Confirmacao da Operacao", "210220 - Desconhecimento da Operacao", "210240 - Operacao nao Realizada"};
        Object evento = chave == null ? null : JOptionPane.showInputDialog(this, "Evento:", "Manifestar", JOptionPane.QUESTION_MESSAGE, null, eventos, eventos[0]);
        if (evento == null) {
            return;
        }
        String justif = evento.toString().startsWith("210240") ? JOptionPane.showInputDialog(this, "Justificativa:") : "";
        try {
            new GeraXMLManifesto().GerandoArquivoXML(CNPJ_C02, chave, evento.toString().substring(0, 6), evento.toString().substring(9), justif);
            // O retorno é deixado em XmlRetornoManifestacao pelo programa que envia o evento.
            JOptionPane.showMessageDialog(this, "Manifestação gerada para envio. Clique em OK para ler o retorno.", "Manifestar", JOptionPane.INFORMATION_MESSAGE);
            new ImportarXml().LerXmlNfe(chave, CNPJ_C02);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Erro ao gerar o arquivo da manifestação.", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void mi_validadeCertificadoActionPerformed(ActionEvent evt) {
        String senha = senhaCertificado();
        if (senha != null) {
            new VencimentoCertificado().vencimentoCertificado("C:\\InjePrime\\Certificados\\" + CNPJ_C02 + ".pfx", senha);
        }
    }

    private String senhaCertificado() {
        JPasswordField pf_senha = new JPasswordField();
        return JOptionPane.showConfirmDialog(this, new Object[]{"Senha do certificado digital:", pf_senha}, "Certificado digital", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                ? new String(pf_senha.getPassword()) : null;
    }

    /**
     * Escolha de uma das NF-e consultadas contra o CNPJ (RET_CONSULTA_NFE); devolve a chave.
     */
    private String escolherChave(String titulo) {
        List<String> notas = new ArrayList<>();
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs = con.prepareStatement("SELECT CHNFE, XNOME, COD_MANIFEST FROM RET_CONSULTA_NFE ORDER BY DHEMI").executeQuery()) {
            while (rs.next()) {
                notas.add(rs.getString("CHNFE") + " - " + rs.getString("XNOME") + (rs.getString("COD_MANIFEST") == null ? "" : " - manifestada " + rs.getString("COD_MANIFEST")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        if (notas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhuma NF-e consultada contra o CNPJ.", titulo, JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        Object nota = JOptionPane.showInputDialog(this, "NF-e:", titulo, JOptionPane.QUESTION_MESSAGE, null, notas.toArray(), notas.get(0));
        return nota == null ? null : nota.toString().substring(0, 44);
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
    private JMenuItem mi_baixarNfe;
    private JMenuItem mi_baixas;
    private JMenuItem mi_consultaNfeCnpj;
    private JMenuItem mi_linha;
    private JMenuItem mi_maquinasTipo;
    private JMenuItem mi_manifestar;
    private JMenuItem mi_produtos;
    private JMenuItem mi_validadeCertificado;
    private JPanel p_principal;
    // End of variables declaration
}
