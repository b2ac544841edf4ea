package Synovia;

import Conexao.ArquivoConfigUtil;
import Conexao.Conexao_2;

import Ixtara.Consulta_Cheques_terceiros;
import Ixtara.Consulta_baixas;
import Ixtara.Contas_pagar_baixa;

import Relatorios.Ben_estoqueAcabado;
import Relatorios.Ben_estoqueProdutoAcabado;
import Relatorios.Relatorios_2;
import Relatorios.Relatorios_estoque;
import Relatorios.Relatorios_estoque_2;

import Telas.Cadastro_clientes;
import Telas.Cadastro_cores;
import Telas.Cadastro_fornecedores;
import Telas.Cadastro_linha;
import Telas.Cadastro_maquinasTipo;
import Telas.Cadastro_materiais;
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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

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
        m_consultas = new JMenu();
        mi_produtos = new JMenuItem();
        mi_baixas = new JMenuItem();
        mi_consultarCnpj = new JMenuItem();
        mi_estoqueAcabado = new JMenuItem();
        m_financeiro = new JMenu();
        mi_contasPagarBaixa = new JMenuItem();
        mi_chequesTerceiros = new JMenuItem();
        m_relatorios = new JMenu();
        m_relEstoque = new JMenu();
        mi_relEstFisicoGMdet = new JMenuItem();
        mi_relEstFisicoGM = new JMenuItem();
        mi_relEstFisicoM = new JMenuItem();
        mi_relEstFisicoMdet = new JMenuItem();
        mi_relEstFisicoMsaldo = new JMenuItem();
        mi_relEstFisicoG = new JMenuItem();
        mi_relEstFisicoGMdetSemValores = new JMenuItem();
        mi_relEstPCPdet = new JMenuItem();
        mi_relEstPCP = new JMenuItem();
        mi_relEstContabil = new JMenuItem();
        mi_relInventario = new JMenuItem();
        mi_relInventarioExcel = new JMenuItem();
        mi_relEstMinimo = new JMenuItem();
        mi_relGraficoMaterial = new JMenuItem();
        mi_relEstAcabado = new JMenuItem();
        mi_relEstAcabadoTamanho = new JMenuItem();
        mi_relEstAcabadoMov = new JMenuItem();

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

        m_relatorios.setText("Relatórios");

        m_relEstoque.setText("Estoque");

        mi_relEstFisicoGMdet.setText("Físico - Material e Grupo Detalhado");
        mi_relEstFisicoGMdet.addActionListener(this::mi_relEstFisicoGMdetActionPerformed);
        m_relEstoque.add(mi_relEstFisicoGMdet);

        mi_relEstFisicoGM.setText("Físico - Material e Grupo");
        mi_relEstFisicoGM.addActionListener(this::mi_relEstFisicoGMActionPerformed);
        m_relEstoque.add(mi_relEstFisicoGM);

        mi_relEstFisicoM.setText("Físico - Material");
        mi_relEstFisicoM.addActionListener(this::mi_relEstFisicoMActionPerformed);
        m_relEstoque.add(mi_relEstFisicoM);

        mi_relEstFisicoMdet.setText("Físico - Material Detalhado");
        mi_relEstFisicoMdet.addActionListener(this::mi_relEstFisicoMdetActionPerformed);
        m_relEstoque.add(mi_relEstFisicoMdet);

        mi_relEstFisicoMsaldo.setText("Físico - Saldo por Material");
        mi_relEstFisicoMsaldo.addActionListener(this::mi_relEstFisicoMsaldoActionPerformed);
        m_relEstoque.add(mi_relEstFisicoMsaldo);

        mi_relEstFisicoG.setText("Físico - Grupo");
        mi_relEstFisicoG.addActionListener(this::mi_relEstFisicoGActionPerformed);
        m_relEstoque.add(mi_relEstFisicoG);

        mi_relEstFisicoGMdetSemValores.setText("Físico - Material e Grupo Detalhado sem Valores");
        mi_relEstFisicoGMdetSemValores.addActionListener(this::mi_relEstFisicoGMdetSemValoresActionPerformed);
        m_relEstoque.add(mi_relEstFisicoGMdetSemValores);

        mi_relEstPCPdet.setText("PCP por Cliente Detalhado");
        mi_relEstPCPdet.addActionListener(this::mi_relEstPCPdetActionPerformed);
        m_relEstoque.add(mi_relEstPCPdet);

        mi_relEstPCP.setText("PCP por Cliente");
        mi_relEstPCP.addActionListener(this::mi_relEstPCPActionPerformed);
        m_relEstoque.add(mi_relEstPCP);

        mi_relEstContabil.setText("Contábil");
        mi_relEstContabil.addActionListener(this::mi_relEstContabilActionPerformed);
        m_relEstoque.add(mi_relEstContabil);

        mi_relInventario.setText("Inventário");
        mi_relInventario.addActionListener(this::mi_relInventarioActionPerformed);
        m_relEstoque.add(mi_relInventario);

        mi_relInventarioExcel.setText("Inventário em Excel");
        mi_relInventarioExcel.addActionListener(this::mi_relInventarioExcelActionPerformed);
        m_relEstoque.add(mi_relInventarioExcel);

        mi_relEstMinimo.setText("Estoque Mínimo");
        mi_relEstMinimo.addActionListener(this::mi_relEstMinimoActionPerformed);
        m_relEstoque.add(mi_relEstMinimo);

        mi_relGraficoMaterial.setText("Gráfico do Material");
        mi_relGraficoMaterial.addActionListener(this::mi_relGraficoMaterialActionPerformed);
        m_relEstoque.add(mi_relGraficoMaterial);

        mi_relEstAcabado.setText("Produto Acabado");
        mi_relEstAcabado.addActionListener(this::mi_relEstAcabadoActionPerformed);
        m_relEstoque.add(mi_relEstAcabado);

        mi_relEstAcabadoTamanho.setText("Produto Acabado por Tamanho");
        mi_relEstAcabadoTamanho.addActionListener(this::mi_relEstAcabadoTamanhoActionPerformed);
        m_relEstoque.add(mi_relEstAcabadoTamanho);

        mi_relEstAcabadoMov.setText("Movimentação de Produto Acabado");
        mi_relEstAcabadoMov.addActionListener(this::mi_relEstAcabadoMovActionPerformed);
        m_relEstoque.add(mi_relEstAcabadoMov);

        m_relatorios.add(m_relEstoque);

        jMenuBar1.add(m_relatorios);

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

    // Relatórios de estoque: cada item pergunta só o que o seu relatório recebe. As datas, já
    // conferidas (dd/mm/aaaa), e os códigos, só dígitos, vão no texto do SQL que o relatório monta.

    /** Uma data dd/mm/aaaa, ou null quando cancelada ou inválida. */
    private String perguntarData(String rotulo) {
        String data = JOptionPane.showInputDialog(this, rotulo + " (dd/mm/aaaa):", "RELATÓRIO DE ESTOQUE", JOptionPane.QUESTION_MESSAGE);
        if (data != null && !new tratamento_datas().isValid(data.trim())) {
            JOptionPane.showMessageDialog(this, "Data inválida!");
            return null;
        }
        return data == null ? null : data.trim();
    }

    /** Data inicial e final, ou null. */
    private String[] perguntarPeriodo() {
        String dataInicial = perguntarData("Data inicial");
        String dataFinal = dataInicial == null ? null : perguntarData("Data final");
        return dataFinal == null ? null : new String[]{dataInicial, dataFinal};
    }

    /** Um código (só dígitos; vazio vale "vazio"), ou null quando cancelado ou inválido. */
    private String perguntarCodigo(String pergunta, String vazio, String formato) {
        String codigo = JOptionPane.showInputDialog(this, pergunta, "RELATÓRIO DE ESTOQUE", JOptionPane.QUESTION_MESSAGE);
        if (codigo == null) {
            return null;
        }
        codigo = codigo.replace(" ", "");
        if (codigo.isEmpty() && vazio != null) {
            return vazio;
        }
        if (!codigo.matches(formato)) {
            JOptionPane.showMessageDialog(this, "Código inválido!");
            return null;
        }
        return codigo;
    }

    private String perguntarSimNao(String pergunta) {
        return JOptionPane.showConfirmDialog(this, pergunta, "RELATÓRIO DE ESTOQUE", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ? "SIM" : "NAO";
    }

    /** Período, materiais (lista do IN; vazio: todos) e valores dos relatórios de estoque físico. */
    private String[] perguntarEstoqueFisico() {
        String[] periodo = perguntarPeriodo();
        String idInsumo = periodo == null ? null
                : perguntarCodigo("Códigos dos materiais, separados por vírgula (vazio: todos):", "SELECT ID FROM INSUMOS", "\\d+(,\\d+)*");
        return idInsumo == null ? null : new String[]{periodo[0], periodo[1], idInsumo, perguntarSimNao("Mostrar os valores?"),
            "Período: " + periodo[0] + " a " + periodo[1]};
    }

    /** Período e cliente (condição do SQL; vazio: todos) dos relatórios de estoque PCP. */
    private String[] perguntarEstoquePCP() {
        String[] periodo = perguntarPeriodo();
        String idCli = periodo == null ? null : perguntarCodigo("Código do cliente (vazio: todos):", "", "\\d+");
        return idCli == null ? null : new String[]{periodo[0], periodo[1], idCli.isEmpty() ? "" : "AND A.ID_CLIENTE = " + idCli};
    }

    private void mi_relEstFisicoGMdetActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            new Relatorios_estoque().Est_fisico_GM_det(p[0], p[1], p[2], p[3], p[4]);
        }
    }

    private void mi_relEstFisicoGMActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            new Relatorios_estoque().Est_fisico_GM(p[0], p[1], p[2], p[3], p[4]);
        }
    }

    private void mi_relEstFisicoMActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            new Relatorios_estoque().Est_fisico_M(p[0], p[1], p[2], p[3], p[4]);
        }
    }

    private void mi_relEstFisicoMdetActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            new Relatorios_estoque().Est_fisico_M_det(p[0], p[1], p[2], p[3], perguntarSimNao("Incluir o saldo anterior?"), p[4]);
        }
    }

    private void mi_relEstFisicoMsaldoActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            new Relatorios_estoque().Est_fisico_M_ORIGINAL(p[0], p[1], p[2], p[3], p[4]);
        }
    }

    private void mi_relEstFisicoGActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("Data final");
        if (dataFinal != null) {
            new Relatorios_estoque().Est_fisico_G(dataFinal, "SIM", "Posição em " + dataFinal);
        }
    }

    private void mi_relEstFisicoGMdetSemValoresActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo();
        if (periodo != null) {
            new Relatorios_estoque_2().Est_fisico_GM_det(periodo[0], periodo[1]);
        }
    }

    private void mi_relEstPCPdetActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoquePCP();
        if (p != null) {
            new Relatorios_estoque().Est_PCP_G_det(p[0], p[1], p[2], "");
        }
    }

    private void mi_relEstPCPActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoquePCP();
        if (p != null) {
            new Relatorios_estoque().Est_PCP_G(p[0], p[1], p[2], perguntarSimNao("Somente os materiais com saldo?").equals("SIM") ? "AND SALDO <> 0" : "");
        }
    }

    /** Saldo de cada material na data final, com o valor (estoque contábil e inventário). */
    private String saldoMateriais(String dataFinal) {
        return "SELECT A.ID_INSUMO, B.DESCRICAO, B.NCM, B.UND, SUM(A.ENTRADA) - SUM(A.SAIDA) AS SALDO, B.VR_UND,\n"
                + "    (SUM(A.ENTRADA) - SUM(A.SAIDA)) * B.VR_UND AS TOTAL\n"
                + "FROM ESTOQUE_REAL A\n"
                + "LEFT OUTER JOIN INSUMOS B ON A.ID_INSUMO = B.ID\n"
                + "WHERE A.DATA <= '" + dataFinal + "'\n"
                + "GROUP BY A.ID_INSUMO, B.DESCRICAO, B.NCM, B.UND, B.VR_UND\n"
                + "HAVING SUM(A.ENTRADA) - SUM(A.SAIDA) <> 0\n"
                + "ORDER BY B.DESCRICAO";
    }

    private void mi_relEstContabilActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("Data final");
        if (dataFinal != null) {
            new Relatorios_estoque().Est_Contabil(saldoMateriais(dataFinal), dataFinal);
        }
    }

    private void mi_relInventarioActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("Data final");
        if (dataFinal != null) {
            new Relatorios_estoque().Inventario(saldoMateriais(dataFinal), dataFinal);
        }
    }

    private void mi_relInventarioExcelActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("Data final");
        if (dataFinal != null) {
            new Relatorios_estoque().Inventario_excel(saldoMateriais(dataFinal), dataFinal);
        }
    }

    private void mi_relEstMinimoActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("Data final");
        String idInsumo = dataFinal == null ? null
                : perguntarCodigo("Códigos dos materiais, separados por vírgula (vazio: todos):", "SELECT ID FROM INSUMOS", "\\d+(,\\d+)*");
        Object estoqueMin = idInsumo == null ? null : JOptionPane.showInputDialog(this, "Materiais:", "ESTOQUE MÍNIMO",
                JOptionPane.QUESTION_MESSAGE, null, new Object[]{"TODOS", "ABAIXO", "NO MÍNIMO OU ABAIXO"}, "TODOS");
        if (estoqueMin != null) {
            new Relatorios_estoque().Est_Minimo(dataFinal, idInsumo, estoqueMin.toString(), "Posição em " + dataFinal);
        }
    }

    /** Saldo do material no fim de cada dia com movimento no período, e as entradas e saídas do dia. */
    private void mi_relGraficoMaterialActionPerformed(ActionEvent evt) {
        String id = perguntarCodigo("Código do material:", null, "\\d+");
        String[] periodo = id == null ? null : perguntarPeriodo();
        if (periodo == null) {
            return;
        }
        String material = null;
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT DESCRICAO FROM INSUMOS WHERE ID = ?");
            ps_select.setString(1, id);
            try (ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    material = rs_select.getString("DESCRICAO");
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        if (material == null) {
            JOptionPane.showMessageDialog(this, "Material não encontrado!");
            return;
        }
        String sql = "SELECT A.DATA, SUM(A.ENTRADA) AS ENTRADA, SUM(A.SAIDA) AS SAIDA,\n"
                + "    (SELECT SUM(B.ENTRADA) - SUM(B.SAIDA) FROM ESTOQUE_REAL B WHERE B.ID_INSUMO = A.ID_INSUMO AND B.DATA <= A.DATA) AS SALDO\n"
                + "FROM ESTOQUE_REAL A\n"
                + "WHERE A.ID_INSUMO = " + id + " AND A.DATA BETWEEN '" + periodo[0] + "' AND '" + periodo[1] + "'\n"
                + "GROUP BY A.ID_INSUMO, A.DATA\n"
                + "ORDER BY A.DATA";
        new Relatorios_estoque().Grafico_materiais(sql, id, material, periodo[0], periodo[1]);
    }

    /**
     * Estoque de produto acabado por referência e cor nos tamanhos da grade (GRADE.TAM_01 a
     * TAM_10): Ben_estoqueAcabado com o saldo de cada tamanho, ou Ben_estoqueProdutoAcabado com
     * as entradas, as saídas (baixas, gravadas negativas) e o saldo.
     */
    private List estoqueAcabado(boolean porTamanho) {
        String colunas = "", grade = "";
        for (int i = 1; i <= 10; i++) {
            String tam = String.format("G.TAM_%02d", i);
            colunas += ", " + tam + ", SUM(CASE WHEN A.TAM = " + tam + " AND A.QTD > 0 THEN A.QTD ELSE 0 END)"
                    + ", SUM(CASE WHEN A.TAM = " + tam + " AND A.QTD < 0 THEN -A.QTD ELSE 0 END)"
                    + ", SUM(CASE WHEN A.TAM = " + tam + " THEN A.QTD ELSE 0 END)\n";
            grade += ", " + tam;
        }
        String select = "SELECT D.DESCRICAO, B.REFERENCIA, C.DESCRICAO" + colunas
                + "FROM ESTOQUE_ACABADO A\n"
                + "LEFT OUTER JOIN PRODUTOS B ON A.ID_REF = B.ID\n"
                + "LEFT OUTER JOIN LINHA D ON B.ID_LINHA = D.ID\n"
                + "LEFT OUTER JOIN TABELA_CORES C ON A.ID_COR = C.ID\n"
                + "LEFT OUTER JOIN GRADE G ON A.ID_GRADE = G.ID\n"
                + "GROUP BY D.DESCRICAO, B.REFERENCIA, C.DESCRICAO" + grade + "\n"
                + "ORDER BY D.DESCRICAO, B.REFERENCIA, C.DESCRICAO";
        List lista = new ArrayList();
        try (Connection con = new Conexao_2().conectar(); ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
            while (rs_select.next()) {
                Ben_estoqueAcabado acabado = new Ben_estoqueAcabado();
                Ben_estoqueProdutoAcabado produto = new Ben_estoqueProdutoAcabado();
                for (int i = 1; i <= 3; i++) {
                    acabado.num_campo(i, rs_select.getString(i), null);
                    produto.num_campo(i - 1, rs_select.getString(i), null);
                }
                for (int i = 0; i < 10; i++) {
                    String tamanho = rs_select.getString(4 + 4 * i);
                    acabado.num_campo(6 + i, rs_select.getString(7 + 4 * i), tamanho);
                    for (int j = 0; j < 3; j++) {
                        produto.num_campo(3 + 3 * i + j, rs_select.getString(5 + 4 * i + j), tamanho);
                    }
                }
                lista.add(porTamanho ? produto : acabado);
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        return lista;
    }

    private void mi_relEstAcabadoActionPerformed(ActionEvent evt) {
        new Relatorios_2().relatorio_estoque_acabado(new JRBeanCollectionDataSource(estoqueAcabado(false)));
    }

    private void mi_relEstAcabadoTamanhoActionPerformed(ActionEvent evt) {
        new Relatorios_2().relatorio_produtoAcabado(new HashMap(), new JRBeanCollectionDataSource(estoqueAcabado(true)));
    }

    private void mi_relEstAcabadoMovActionPerformed(ActionEvent evt) {
        String dataInicial = perguntarData("Data inicial");
        if (dataInicial != null) {
            String sql = "SELECT A.DATA_ESTOQUE, B.REFERENCIA, C.DESCRICAO AS COR, A.TAM, A.QTD, A.ID_PED, A.OBSERVACAO\n"
                    + "FROM ESTOQUE_ACABADO A\n"
                    + "LEFT OUTER JOIN PRODUTOS B ON A.ID_REF = B.ID\n"
                    + "LEFT OUTER JOIN TABELA_CORES C ON A.ID_COR = C.ID\n"
                    + "WHERE A.DATA_ESTOQUE >= '" + dataInicial + "'\n"
                    + "ORDER BY A.DATA_ESTOQUE, B.REFERENCIA, C.DESCRICAO, A.SEQUENCIA";
            new Relatorios_2().relatorio_estoque_movimentacao(sql, java.sql.Date.valueOf(LocalDate.parse(dataInicial, DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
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
    private JMenu m_financeiro;
    private JMenu m_relatorios;
    private JMenu m_relEstoque;
    private JMenuItem mi_relEstFisicoGMdet;
    private JMenuItem mi_relEstFisicoGM;
    private JMenuItem mi_relEstFisicoM;
    private JMenuItem mi_relEstFisicoMdet;
    private JMenuItem mi_relEstFisicoMsaldo;
    private JMenuItem mi_relEstFisicoG;
    private JMenuItem mi_relEstFisicoGMdetSemValores;
    private JMenuItem mi_relEstPCPdet;
    private JMenuItem mi_relEstPCP;
    private JMenuItem mi_relEstContabil;
    private JMenuItem mi_relInventario;
    private JMenuItem mi_relInventarioExcel;
    private JMenuItem mi_relEstMinimo;
    private JMenuItem mi_relGraficoMaterial;
    private JMenuItem mi_relEstAcabado;
    private JMenuItem mi_relEstAcabadoTamanho;
    private JMenuItem mi_relEstAcabadoMov;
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
    private JMenuItem mi_produtos;
    private JPanel p_principal;
    // End of variables declaration
}
