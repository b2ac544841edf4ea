package Synovia;

import Conexao.ArquivoConfigUtil;
import Conexao.Conexao_2;

import Fentalia.Consulta_nota_fiscal;

import Ixtara.Consulta_Cheques_terceiros;
import Ixtara.Consulta_baixas;
import Ixtara.Contas_pagar_baixa;

import JalriRen.persistencia.GeraXMLManifesto;
import JalriRen.persistencia.ImportarXml;
import JalriRen.persistencia.ImportarXmlNfe;
import JalriRen.persistencia.ManifestacaoDestinatario;
import JalriRen.persistencia.NfeDownload;
import Jalvivel.ExportarSpedTxt;
import Jalvivel.Insert_dadosSped;
import Jalvivel.NFe_emissao;
import Jalvivel.Parametrizacao_NFe_entrada;
import Jalvivel.Replicar_entrada_emissao;

import Telas.BarraProgresso;

import Talrenia.Consulta_requisicao;
import Talrenia.Requisicao_compra;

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

import Util.Alterar_situacao_ped;
import Util.Consulta_WebServiceCnpj;
import Util.Gerador_ID;
import Util.ImportarXmlCTe;
import Util.tratamento_datas;

import iwebservice.BuscaEmpresa;

import Teste.VencimentoCertificado;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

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
        m_fiscal = new JMenu();
        mi_emitirNFe = new JMenuItem();
        mi_notasFiscais = new JMenuItem();
        mi_estoqueAcabado = new JMenuItem();
        m_financeiro = new JMenu();
        mi_contasPagarBaixa = new JMenuItem();
        mi_chequesTerceiros = new JMenuItem();
        mi_consultaNfeCnpj = new JMenuItem();
        mi_baixarNfe = new JMenuItem();
        mi_manifestar = new JMenuItem();
        mi_validadeCertificado = new JMenuItem();
        m_compras = new JMenu();
        mi_requisicoes = new JMenuItem();
        mi_receberRequisicao = new JMenuItem();
        mi_novaRequisicao = new JMenuItem();
        mi_importarXmlNfe = new JMenuItem();
        mi_importarXmlCte = new JMenuItem();
        mi_parametrizarNfe = new JMenuItem();
        mi_replicarNfe = new JMenuItem();
        mi_situacaoPedido = new JMenuItem();
        mi_spedFiscal = new JMenuItem();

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

        mi_situacaoPedido.setText("Situação do Pedido");
        mi_situacaoPedido.addActionListener(this::mi_situacaoPedidoActionPerformed);
        m_consultas.add(mi_situacaoPedido);

        jMenuBar1.add(m_consultas);

        m_fiscal.setText("Fiscal");

        mi_emitirNFe.setText("Emitir NF-e");
        mi_emitirNFe.addActionListener(this::mi_emitirNFeActionPerformed);
        m_fiscal.add(mi_emitirNFe);

        mi_notasFiscais.setText("Notas Fiscais Emitidas");
        mi_notasFiscais.addActionListener(this::mi_notasFiscaisActionPerformed);
        m_fiscal.add(mi_notasFiscais);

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

        mi_importarXmlNfe.setText("Importar XML NF-e de Entrada");
        mi_importarXmlNfe.addActionListener(this::mi_importarXmlNfeActionPerformed);
        m_fiscal.add(mi_importarXmlNfe);

        mi_importarXmlCte.setText("Importar XML CT-e");
        mi_importarXmlCte.addActionListener(this::mi_importarXmlCteActionPerformed);
        m_fiscal.add(mi_importarXmlCte);

        mi_parametrizarNfe.setText("Parametrizar NF-e de Entrada");
        mi_parametrizarNfe.addActionListener(this::mi_parametrizarNfeActionPerformed);
        m_fiscal.add(mi_parametrizarNfe);

        mi_replicarNfe.setText("Replicar NF-e Emitida na Entrada");
        mi_replicarNfe.addActionListener(this::mi_replicarNfeActionPerformed);
        m_fiscal.add(mi_replicarNfe);

        mi_spedFiscal.setText("SPED Fiscal");
        mi_spedFiscal.addActionListener(this::mi_spedFiscalActionPerformed);
        m_fiscal.add(mi_spedFiscal);

        jMenuBar1.add(m_fiscal);

        m_financeiro.setText("Financeiro");

        mi_contasPagarBaixa.setText("Baixa Contas a Pagar");
        mi_contasPagarBaixa.addActionListener(this::mi_contasPagarBaixaActionPerformed);
        m_financeiro.add(mi_contasPagarBaixa);

        mi_chequesTerceiros.setText("Cheques de Terceiros");
        mi_chequesTerceiros.addActionListener(this::mi_chequesTerceirosActionPerformed);
        m_financeiro.add(mi_chequesTerceiros);

        jMenuBar1.add(m_financeiro);

        m_compras.setText("Compras");

        mi_requisicoes.setText("Requisições");
        mi_requisicoes.addActionListener(this::mi_requisicoesActionPerformed);
        m_compras.add(mi_requisicoes);

        mi_receberRequisicao.setText("Receber requisição");
        mi_receberRequisicao.addActionListener(this::mi_receberRequisicaoActionPerformed);
        m_compras.add(mi_receberRequisicao);

        mi_novaRequisicao.setText("Nova requisição");
        mi_novaRequisicao.addActionListener(this::mi_novaRequisicaoActionPerformed);
        m_compras.add(mi_novaRequisicao);

        jMenuBar1.add(m_compras);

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

    private void mi_emitirNFeActionPerformed(ActionEvent evt) {
        new NFe_emissao().setVisible(true);
    }

    private void mi_notasFiscaisActionPerformed(ActionEvent evt) {
        new Consulta_nota_fiscal(this, true).setVisible(true);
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

    private void mi_requisicoesActionPerformed(ActionEvent evt) {
        Consulta_requisicao.TIPO = "CADASTRO";
        new Consulta_requisicao(this, true).setVisible(true);
    }

    private void mi_receberRequisicaoActionPerformed(ActionEvent evt) {
        Consulta_requisicao.TIPO = "BAIXA";
        new Consulta_requisicao(this, true).setVisible(true);
    }

    private void mi_novaRequisicaoActionPerformed(ActionEvent evt) {
        Requisicao_compra.tipo = "CADASTRO";
        Requisicao_compra.ID_REQUISICAO = null;
        new Requisicao_compra().setVisible(true);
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

    private void mi_importarXmlNfeActionPerformed(ActionEvent evt) {
        importarXml("IMPORTAR XML NF-E", arquivos -> new ImportarXmlNfe().LerXmlNfe(arquivos, CNPJ_C02));
    }

    private void mi_importarXmlCteActionPerformed(ActionEvent evt) {
        importarXml("IMPORTAR XML CT-E", arquivos -> new ImportarXmlCTe().LerXmlCte(arquivos, CNPJ_C02));
    }

    /**
     * Escolhe os arquivos XML e os importa em outra thread, com a barra de progresso aberta.
     */
    private void importarXml(String titulo, Consumer<File[]> importar) {
        JFileChooser escolha = new JFileChooser();
        escolha.setDialogTitle(titulo);
        escolha.setMultiSelectionEnabled(true);
        escolha.setFileFilter(new FileNameExtensionFilter("Arquivos XML", "xml"));
        if (escolha.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File[] arquivos = escolha.getSelectedFiles();
        BarraProgresso barra = new BarraProgresso();
        barra.setVisible(true);
        new Thread(() -> {
            try {
                importar.accept(arquivos);
            } finally {
                barra.dispose();
            }
            JOptionPane.showMessageDialog(null, "Importação finalizada!");
        }).start();
    }

    private void mi_parametrizarNfeActionPerformed(ActionEvent evt) {
        new Parametrizacao_NFe_entrada().ParametrizarMarcacao();
        JOptionPane.showMessageDialog(this, "Parametrização finalizada!");
    }

    /**
     * Escolhe uma NF-e emitida (NFE_IDENTIF_I) e a copia como nota de entrada nova.
     */
    private void mi_replicarNfeActionPerformed(ActionEvent evt) {
        List<Integer> ids = new ArrayList<>();
        List<String> notas = new ArrayList<>();
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs = con.prepareStatement("SELECT A.ID, A.NNF_B08, A.SERIE_B07, B.XNOME_E04 FROM NFE_IDENTIF_I A "
                        + "LEFT OUTER JOIN NFE_DEST_I B ON A.ID = B.ID ORDER BY A.ID DESC").executeQuery()) {
            while (rs.next()) {
                ids.add(rs.getInt("ID"));
                notas.add("NF-e " + rs.getString("NNF_B08") + " - Série " + rs.getString("SERIE_B07") + " - " + rs.getString("XNOME_E04"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        if (notas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhuma NF-e emitida!");
            return;
        }
        Object nota = JOptionPane.showInputDialog(this, "NF-e emitida:", "REPLICAR NF-E NA ENTRADA", JOptionPane.QUESTION_MESSAGE, null, notas.toArray(), notas.get(0));
        if (nota == null) {
            return;
        }
        int idSaida = ids.get(notas.indexOf(nota.toString()));
        int idEntrada = new Gerador_ID().gerarId("ENT_NFE_IDENTIF");
        Replicar_entrada_emissao replicar = new Replicar_entrada_emissao();
        replicar.replicar_nfe_identif(idEntrada, idSaida);
        replicar.replicar_nfe_prod(idEntrada, idSaida);
        replicar.replicar_nfe_transp(idEntrada, idSaida);
        replicar.replicar_nfe_emitente(idEntrada, idSaida);
        replicar.replicar_nfe_conta(idEntrada, idSaida);
        replicar.replicar_nfe_duplicata(idEntrada, idSaida);
        JOptionPane.showMessageDialog(this, "NF-e replicada na nota de entrada " + idEntrada + "!");
    }

    /**
     * Pede o período, a sub-apuração RET, os blocos H e K e a pasta, e gera o SPED Fiscal em outra
     * thread, com a barra de progresso aberta.
     */
    private void mi_spedFiscalActionPerformed(ActionEvent evt) {
        JTextField tf_dataInicial = new JTextField(), tf_dataFinal = new JTextField(), tf_dataInventario = new JTextField();
        JCheckBox ck_ret = new JCheckBox("Sub-apuração RET (e-PTA)"), ck_blocoH = new JCheckBox("Gerar bloco H (inventário)"), ck_blocoK = new JCheckBox("Gerar bloco K");
        JComboBox<String> cb_motivoInventario = new JComboBox<>(new String[]{"01 - No final do período", "02 - Na mudança de forma de tributação",
            "03 - Na baixa cadastral ou paralisação", "04 - Na alteração de regime de pagamento", "05 - Por determinação dos fiscos", "06 - Para controle da substituição tributária"});
        JComboBox<String> cb_leiauteK = new JComboBox<>(new String[]{"0 - Leiaute simplificado", "1 - Leiaute completo", "2 - Leiaute restrito aos saldos de estoque"});
        Object[] campos = {"Data inicial (dd/mm/aaaa):", tf_dataInicial, "Data final (dd/mm/aaaa):", tf_dataFinal, ck_ret, ck_blocoH,
            "Data do inventário (dd/mm/aaaa):", tf_dataInventario, "Motivo do inventário:", cb_motivoInventario, ck_blocoK, "Leiaute do bloco K:", cb_leiauteK};
        if (JOptionPane.showConfirmDialog(this, campos, "SPED FISCAL", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        JFileChooser escolha = new JFileChooser();
        escolha.setDialogTitle("PASTA DO ARQUIVO SPED");
        escolha.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (escolha.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String pasta = escolha.getSelectedFile().getPath() + File.separator;
        BarraProgresso barra = new BarraProgresso();
        barra.setVisible(true);
        new Thread(() -> {
            try {
                gerarSped(tf_dataInicial.getText().trim(), tf_dataFinal.getText().trim(), ck_ret.isSelected(), ck_blocoH.isSelected(),
                        tf_dataInventario.getText().trim(), cb_motivoInventario.getSelectedItem().toString(), ck_blocoK.isSelected());
                BarraProgresso.lb_aguarde.setText("Exportando o arquivo");
                new ExportarSpedTxt().IniciarExportacao(tf_dataInicial.getText().trim(), tf_dataFinal.getText().trim(), pasta, ck_blocoH.isSelected(),
                        tf_dataInventario.getText().trim(), ck_blocoK.isSelected(), cb_leiauteK.getSelectedItem().toString());
            } finally {
                barra.dispose();
            }
            JOptionPane.showMessageDialog(null, "SPED Fiscal gerado!");
        }).start();
    }

    /**
     * Esvazia as tabelas do SPED e as preenche com os documentos do período, na ordem em que os
     * registros leem uns aos outros: documentos, inventário e estoque; participantes, itens,
     * unidades e naturezas; apuração do ICMS; sub-apuração.
     */
    private void gerarSped(String dataInicial, String dataFinal, boolean ret, boolean blocoH, String dataInventario, String motivoInventario, boolean blocoK) {
        BarraProgresso.lb_aguarde.setText("Limpando as tabelas do SPED");
        try (Connection con = new Conexao_2().conectar()) {
            for (String registro : new String[]{"0000", "0005", "0150", "0190", "0200", "0400", "0450", "0460", "C100", "C113", "C170", "C190", "C195", "C197",
                "C500", "C590", "D100", "D190", "D500", "D590", "E110", "E116", "1601", "1900", "1910", "1920", "1926", "H005", "H010", "K200"}) {
                con.prepareStatement("DELETE FROM SPED_" + registro).execute();
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        Insert_dadosSped sped = new Insert_dadosSped();
        BarraProgresso.lb_aguarde.setText("Documentos: 0000, 0005, C100, C500, D100, D500, 1601, H010 e K200");
        sped.Insert_0000(dataInicial, dataFinal);
        sped.Insert_0005();
        sped.Insert_C100_emissao(dataInicial, dataFinal, ret);
        sped.Insert_C100_entrada(dataInicial, dataFinal, ret);
        sped.Insert_C500_energia(dataInicial, dataFinal);
        sped.Insert_D100(dataInicial, dataFinal);
        sped.Insert_D500_telefone(dataInicial, dataFinal);
        sped.Insert_1601(dataInicial, dataFinal);
        sped.Insert_H001_005_010(dataInventario, blocoH, motivoInventario);
        sped.Insert_K001_100_200(dataFinal, blocoK);
        BarraProgresso.lb_aguarde.setText("Participantes, itens, unidades e naturezas: 0150, 0200, 0190 e 0400");
        sped.insert_0150();
        sped.Insert_0200();
        sped.Insert_0200_C197(dataInicial, dataFinal);
        sped.Insert_0190(dataInicial, dataFinal);
        sped.Insert_0400();
        BarraProgresso.lb_aguarde.setText("Apuração do ICMS: E110 e E116");
        sped.Insert_E110();
        sped.Insert_E116_ICMS(dataInicial, dataFinal);
        BarraProgresso.lb_aguarde.setText("Sub-apuração: 1900, 1910, 1920 e 1926");
        sped.Insert_1900_1910(dataInicial, dataFinal, ret);
        sped.Insert_1920(ret);
        sped.Insert_1926_ICMS(dataInicial, dataFinal, ret);
    }

    /**
     * Pede o pedido (PEDIDOS_CAB), recalcula a situação dele pelas etiquetas dos itens e a mostra.
     */
    private void mi_situacaoPedidoActionPerformed(ActionEvent evt) {
        String pedido = JOptionPane.showInputDialog(this, "Nº do pedido:", "SITUAÇÃO DO PEDIDO", JOptionPane.QUESTION_MESSAGE);
        if (pedido == null || pedido.trim().isEmpty()) {
            return;
        }
        new Alterar_situacao_ped().setar_situacao_pedido(pedido.trim());
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT ACOMPANHAMENTO FROM PEDIDOS_CAB WHERE ID = ?");
            ps_select.setString(1, pedido.trim());
            try (ResultSet rs_select = ps_select.executeQuery()) {
                JOptionPane.showMessageDialog(this, rs_select.next() ? "Pedido " + pedido.trim() + ": " + rs_select.getString("ACOMPANHAMENTO") : "Pedido não encontrado!");
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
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
    private JMenu m_financeiro;
    private JMenu m_compras;
    private JMenuItem mi_requisicoes;
    private JMenuItem mi_receberRequisicao;
    private JMenuItem mi_novaRequisicao;
    private JMenuItem mi_baixas;
    private JMenuItem mi_chequesTerceiros;
    private JMenuItem mi_contasPagarBaixa;
    private JMenuItem mi_consultarCnpj;
    private JMenuItem mi_clientes;
    private JMenuItem mi_fornecedores;
    private JMenuItem mi_transportadoras;
    private JMenuItem mi_estoqueAcabado;
    private JMenuItem mi_baixarNfe;
    private JMenuItem mi_consultaNfeCnpj;
    private JMenuItem mi_linha;
    private JMenuItem mi_maquinasTipo;
    private JMenuItem mi_materiais;
    private JMenuItem mi_cores;
    private JMenuItem mi_unidadeMedida;
    private JMenuItem mi_reposicao;
    private JMenuItem mi_fotosProdutos;
    private JMenuItem mi_manifestar;
    private JMenuItem mi_produtos;
    private JMenuItem mi_validadeCertificado;
    private JMenuItem mi_importarXmlNfe;
    private JMenuItem mi_importarXmlCte;
    private JMenuItem mi_parametrizarNfe;
    private JMenuItem mi_replicarNfe;
    private JMenuItem mi_situacaoPedido;
    private JMenuItem mi_spedFiscal;
    private JPanel p_principal;
    // End of variables declaration
}
