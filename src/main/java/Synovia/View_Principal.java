package Synovia;

import Conexao.ArquivoConfigUtil;
import Conexao.Conexao_2;

import Ixtara.Consulta_Cheques_terceiros;
import Ixtara.Consulta_baixas;
import Ixtara.Contas_pagar_baixa;

import Telas.Cadastro_clientes;
import Telas.Cadastro_cores;
import Telas.Cadastro_ficha_tecnica;
import Telas.Cadastro_fornecedores;
import Telas.Cadastro_linha;
import Telas.Cadastro_maquinas;
import Telas.Cadastro_maquinasTipo;
import Telas.Cadastro_materiais;
import Telas.Cadastro_matrizes;
import Telas.Cadastro_operadores;
import Telas.Cadastro_reposicao;
import Telas.Cadastro_transportadoras;
import Telas.Cadastro_unidadeMedida;
import Telas.Consulta_produtos;
import Telas.Consulta_prod_estoque;
import Telas.Produtos_foto;

import Util.Consulta_WebServiceCnpj;
import Util.tratamento_datas;

import iwebservice.BuscaEmpresa;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
        mi_materiais = new JMenuItem();
        mi_cores = new JMenuItem();
        mi_unidadeMedida = new JMenuItem();
        mi_reposicao = new JMenuItem();
        mi_fotosProdutos = new JMenuItem();
        mi_fichaTecnica = new JMenuItem();
        mi_matrizes = new JMenuItem();
        mi_maquinas = new JMenuItem();
        mi_operadores = new JMenuItem();
        m_consultas = new JMenu();
        mi_produtos = new JMenuItem();
        mi_baixas = new JMenuItem();
        mi_consultarCnpj = new JMenuItem();
        mi_estoqueAcabado = new JMenuItem();
        m_financeiro = new JMenu();
        mi_contasPagarBaixa = new JMenuItem();
        mi_chequesTerceiros = new JMenuItem();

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

        mi_materiais.setText("Insumos");
        mi_materiais.addActionListener(this::mi_materiaisActionPerformed);
        m_cadastros.add(mi_materiais);

        mi_cores.setText("Cores");
        mi_cores.addActionListener(this::mi_coresActionPerformed);
        m_cadastros.add(mi_cores);

        mi_unidadeMedida.setText("Unidade de Medida");
        mi_unidadeMedida.addActionListener(this::mi_unidadeMedidaActionPerformed);
        m_cadastros.add(mi_unidadeMedida);

        mi_reposicao.setText("Reposição");
        mi_reposicao.addActionListener(this::mi_reposicaoActionPerformed);
        m_cadastros.add(mi_reposicao);

        mi_fotosProdutos.setText("Fotos Produtos");
        mi_fotosProdutos.addActionListener(this::mi_fotosProdutosActionPerformed);
        m_cadastros.add(mi_fotosProdutos);

        mi_fichaTecnica.setText("Ficha Técnica");
        mi_fichaTecnica.addActionListener(this::mi_fichaTecnicaActionPerformed);
        m_cadastros.add(mi_fichaTecnica);

        mi_matrizes.setText("Matrizes");
        mi_matrizes.addActionListener(this::mi_matrizesActionPerformed);
        m_cadastros.add(mi_matrizes);

        mi_maquinas.setText("Injetoras");
        mi_maquinas.addActionListener(this::mi_maquinasActionPerformed);
        m_cadastros.add(mi_maquinas);

        mi_operadores.setText("Operadores");
        mi_operadores.addActionListener(this::mi_operadoresActionPerformed);
        m_cadastros.add(mi_operadores);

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

        mi_estoqueAcabado.setText("Estoque de Produto Acabado");
        mi_estoqueAcabado.addActionListener(this::mi_estoqueAcabadoActionPerformed);
        m_consultas.add(mi_estoqueAcabado);

        jMenuBar1.add(m_consultas);

        m_financeiro.setText("Financeiro");

        mi_contasPagarBaixa.setText("Baixa Contas a Pagar");
        mi_contasPagarBaixa.addActionListener(this::mi_contasPagarBaixaActionPerformed);
        m_financeiro.add(mi_contasPagarBaixa);

        mi_chequesTerceiros.setText("Cheques de Terceiros");
        mi_chequesTerceiros.addActionListener(this::mi_chequesTerceirosActionPerformed);
        m_financeiro.add(mi_chequesTerceiros);

        jMenuBar1.add(m_financeiro);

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

    private void mi_materiaisActionPerformed(ActionEvent evt) {
        new Cadastro_materiais(this, true).setVisible(true);
    }

    private void mi_coresActionPerformed(ActionEvent evt) {
        new Cadastro_cores(this, true).setVisible(true);
    }

    private void mi_unidadeMedidaActionPerformed(ActionEvent evt) {
        new Cadastro_unidadeMedida(this, true).setVisible(true);
    }

    private void mi_reposicaoActionPerformed(ActionEvent evt) {
        new Cadastro_reposicao(this, true).setVisible(true);
    }

    private void mi_fotosProdutosActionPerformed(ActionEvent evt) {
        new Produtos_foto().setVisible(true);
    }

    private void mi_fichaTecnicaActionPerformed(ActionEvent evt) {
        new Cadastro_ficha_tecnica().setVisible(true);
    }

    private void mi_matrizesActionPerformed(ActionEvent evt) {
        new Cadastro_matrizes(this, true).setVisible(true);
    }

    private void mi_maquinasActionPerformed(ActionEvent evt) {
        new Cadastro_maquinas(this, true).setVisible(true);
    }

    private void mi_operadoresActionPerformed(ActionEvent evt) {
        new Cadastro_operadores(this, true).setVisible(true);
    }

    private void mi_produtosActionPerformed(ActionEvent evt) {
        new Consulta_produtos(this, true).setVisible(true);
    }

    private void mi_baixasActionPerformed(ActionEvent evt) {
        new Consulta_baixas(this, true).setVisible(true);
    }

    /**
     * Escolhe uma parcela em aberto das notas de entrada (ENT_NFE_DUPL, fornecedor em
     * ENT_NFE_EMIT.ID_FOR) e abre a baixa dela pelo saldo.
     */
    private void mi_contasPagarBaixaActionPerformed(ActionEvent evt) {
        List<String[]> parcelas = new ArrayList<>();
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT A.ID, A.N_PARCELA, A.DVENC_Y09, A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) AS SALDO, B.ID_FOR, C.XNOME\n"
                    + "FROM ENT_NFE_DUPL A\n"
                    + "INNER JOIN ENT_NFE_EMIT B ON A.ID = B.ID\n"
                    + "LEFT OUTER JOIN FORNECEDORES C ON B.ID_FOR = C.ID\n"
                    + "WHERE A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) > 0\n"
                    + "ORDER BY A.DVENC_Y09, C.XNOME, A.ID, A.N_PARCELA";
            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                while (rs_select.next()) {
                    String saldo = new DecimalFormat(",##0.00").format(rs_select.getDouble("SALDO"));
                    parcelas.add(new String[]{rs_select.getString("ID"), rs_select.getString("N_PARCELA"), rs_select.getString("ID_FOR"), saldo,
                        rs_select.getString("XNOME") + " - Nota " + rs_select.getString("ID") + ", Parcela " + rs_select.getString("N_PARCELA")
                        + " - Venc. " + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DVENC_Y09")) + " - R$ " + saldo});
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        if (parcelas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhuma parcela em aberto!");
            return;
        }
        Object[] opcoes = parcelas.stream().map(p -> p[4]).toArray();
        Object escolha = JOptionPane.showInputDialog(this, "Parcela:", "BAIXA CONTAS A PAGAR", JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (escolha == null) {
            return;
        }
        String[] parcela = parcelas.get(Arrays.asList(opcoes).indexOf(escolha));
        Contas_pagar_baixa.idDocumento = parcela[0];
        Contas_pagar_baixa.n_parcela = parcela[1];
        Contas_pagar_baixa.idFornecedor = parcela[2];
        Contas_pagar_baixa.valor = parcela[3];
        new Contas_pagar_baixa(this, true).setVisible(true);
    }

    private void mi_chequesTerceirosActionPerformed(ActionEvent evt) {
        new Consulta_Cheques_terceiros(this, true).setVisible(true);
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
     * Pede o pedido (PEDIDOS_CAB) e o próximo item dele, e abre o estoque de produto acabado para
     * tirar dele os pares do item.
     */
    private void mi_estoqueAcabadoActionPerformed(ActionEvent evt) {
        String pedido = JOptionPane.showInputDialog(this, "Nº do pedido:", "ESTOQUE DE PRODUTO ACABADO", JOptionPane.QUESTION_MESSAGE);
        if (pedido == null || pedido.trim().isEmpty()) {
            return;
        }
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT A.ID, (SELECT NVL(MAX(B.N_ITEM), 0) + 1 FROM PEDIDOS_ITENS B WHERE B.ID_PED = A.ID) AS ITEM "
                    + "FROM PEDIDOS_CAB A WHERE A.ID = ?";
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, pedido.trim());
            try (ResultSet rs_select = ps_select.executeQuery()) {
                if (!rs_select.next()) {
                    JOptionPane.showMessageDialog(this, "Pedido não encontrado!");
                    return;
                }
                Consulta_prod_estoque.idPed = rs_select.getString("ID");
                Consulta_prod_estoque.itemPed = rs_select.getString("ITEM");
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        new Consulta_prod_estoque(this, true).setVisible(true);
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
    private JMenu m_financeiro;
    private JMenuItem mi_baixas;
    private JMenuItem mi_chequesTerceiros;
    private JMenuItem mi_contasPagarBaixa;
    private JMenuItem mi_consultarCnpj;
    private JMenuItem mi_clientes;
    private JMenuItem mi_fornecedores;
    private JMenuItem mi_transportadoras;
    private JMenuItem mi_estoqueAcabado;
    private JMenuItem mi_linha;
    private JMenuItem mi_maquinasTipo;
    private JMenuItem mi_materiais;
    private JMenuItem mi_cores;
    private JMenuItem mi_unidadeMedida;
    private JMenuItem mi_reposicao;
    private JMenuItem mi_fotosProdutos;
    private JMenuItem mi_fichaTecnica;
    private JMenuItem mi_matrizes;
    private JMenuItem mi_maquinas;
    private JMenuItem mi_operadores;
    private JMenuItem mi_produtos;
    private JPanel p_principal;
    // End of variables declaration
}
