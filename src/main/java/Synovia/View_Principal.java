/*
 * Main window of the system. It records who is working and which company issues the notes, then
 * opens every screen and report from its menu bar. main sets the colours of option panes and
 * panels, chooses the Windows look and feel when it is installed, asks for the user, and calls
 * entrar before showing the frame, so the static company fields and lb_Usuario are filled before
 * any menu handler reads them. Most report handlers ask for a period, a code or a row through the
 * shared prompts perguntarPeriodo, perguntarCodigo and escolher. They build SQL text from the
 * string constants and builder methods and hand it to the report classes. Long jobs, XML import
 * and SPED generation, run on a separate thread behind a progress window.
 */
package Synovia;

import Conexao.ArquivoConfigUtil;
import Conexao.Conexao_2;

import Fentalia.Consulta_nota_fiscal;

import Ixtara.Consulta_Cheques_terceiros;
import Ixtara.Consulta_baixas;
import Ixtara.Contas_pagar_baixa;

import Relatorios.Ben_acompanhamento;
import Relatorios.Relatorios_PCP;
import Relatorios.Relatorios_producao;
import Relatorios.Relatorios_contasPagar;
import Relatorios.Relatorios_contasReceber;
import Relatorios.Relatorios_financeiro;
import Relatorios.Ben_estoqueAcabado;
import Relatorios.Ben_estoqueProdutoAcabado;
import Relatorios.Relatorios_2;
import Relatorios.Relatorios_estoque;
import Relatorios.Ben_pedidoItem;
import Relatorios.Relatorios_CTe;
import Relatorios.Relatorios_contabil;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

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

import Telas.Cadastro_linha;
import Telas.Cadastro_maquinasTipo;
import Telas.Consulta_produtos;
import Telas.Consulta_prod_estoque;

import Util.Alterar_situacao_ped;
import Util.Consulta_WebServiceCnpj;
import Util.Gerador_ID;
import Util.ImportarXmlCTe;
import Util.tratamento_datas;

import iwebservice.BuscaEmpresa;

import Teste.ExportarExcelPedido;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Tela principal do sistema. Guarda o usuário que está trabalhando (lb_Usuario) e a empresa
 * emitente (NFE_EMIT_I), lidos pelas demais telas, e abre cada tela pelo menu.
 */
public class View_Principal extends javax.swing.JFrame {

    /**
     * Company data loaded by entrar from the first row of NFE_EMIT_I. They stay null until then,
     * or if the table is empty. CNPJ_C02 is passed to the certificate, download, manifestation,
     * import and several report calls.
     */
    public static String CNPJ_C02, XNOME_C03, XFANT_C04;

    public View_Principal() {
        // initComponents ends with pack, so the frame already has its size when
        // setLocationRelativeTo centres it.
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
        mi_cadastrosBasicos = new JMenuItem();
        mi_linha = new JMenuItem();
        mi_maquinasTipo = new JMenuItem();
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
        m_relatorios = new JMenu();
        m_relFinanceiro = new JMenu();
        m_relContasPagar = new JMenu();
        m_relContasReceber = new JMenu();
        mi_relPagarVencimento = new JMenuItem();
        mi_relPagarVencimentoProd = new JMenuItem();
        mi_relPagarConta = new JMenuItem();
        mi_relPagarFornecedor = new JMenuItem();
        mi_relPagarCte = new JMenuItem();
        mi_relPagarPagamento = new JMenuItem();
        mi_relPagarVencimentoExcel = new JMenuItem();
        mi_relPagarPagamentoExcel = new JMenuItem();
        mi_relDuplicata = new JMenuItem();
        mi_relReceberCliente = new JMenuItem();
        mi_relReceberClienteResumo = new JMenuItem();
        mi_relReceberVencimento = new JMenuItem();
        mi_relReceberRecebimento = new JMenuItem();
        mi_relReceberVencimentoExcel = new JMenuItem();
        mi_relReceberRecebimentoExcel = new JMenuItem();
        mi_relComissaoVendedores = new JMenuItem();
        mi_relComissaoPrepostos = new JMenuItem();
        mi_relComissaoCobradores = new JMenuItem();
        mi_relCartaAnuencia = new JMenuItem();
        mi_relConciliacao = new JMenuItem();
        mi_relSalvarBaixa = new JMenuItem();
        mi_relDre = new JMenuItem();
        mi_relDreMensal = new JMenuItem();
        mi_relFluxoCaixa = new JMenuItem();
        mi_relMetaVenda = new JMenuItem();
        mi_relVendas = new JMenuItem();
        m_relProducao = new JMenu();
        mi_relProjecao = new JMenuItem();
        mi_relAprovAnalitico = new JMenuItem();
        mi_relAprovSintetico = new JMenuItem();
        m_relProducaoDiaria = new JMenu();
        mi_relProdDiaria = new JMenuItem();
        mi_relProdOpMaqRef = new JMenuItem();
        mi_relProdMaqOpeRef = new JMenuItem();
        mi_relProdOpResumo = new JMenuItem();
        mi_relProdMaqResumo = new JMenuItem();
        mi_relProdCliResumo = new JMenuItem();
        mi_relProdOpRef = new JMenuItem();
        mi_relProdMaqRef = new JMenuItem();
        mi_relProdCliRef = new JMenuItem();
        mi_relProdMaquina = new JMenuItem();
        mi_relResumoReferencia = new JMenuItem();
        mi_relFichaProducao = new JMenuItem();
        mi_relConsumoDetalhado = new JMenuItem();
        mi_relConsumoSimplificado = new JMenuItem();
        mi_relEntregaFicha = new JMenuItem();
        mi_relAcompanhamentoMapa = new JMenuItem();
        mi_relAcompanhamento = new JMenuItem();
        mi_relFichaAnalitica = new JMenuItem();
        mi_relFichaSintetica = new JMenuItem();
        mi_relTabelaPrecos = new JMenuItem();
        mi_relTabelaPrecosOpcoes = new JMenuItem();
        mi_relAnaliseCritica = new JMenuItem();
        m_relPCP = new JMenu();
        mi_relComparativo = new JMenuItem();
        mi_relDisponibilidade = new JMenuItem();
        mi_relRefugoBipe = new JMenuItem();
        mi_relRefugoBipeAprov = new JMenuItem();
        mi_relEficienciaMaquinas = new JMenuItem();
        m_relPedidos = new JMenu();
        mi_relPedido = new JMenuItem();
        mi_relPedidoConsumo = new JMenuItem();
        mi_relComprovante = new JMenuItem();
        mi_relRomaneio = new JMenuItem();
        m_relEficiencia = new JMenu();
        mi_relEficOperador = new JMenuItem();
        mi_relEficOperadorDiario = new JMenuItem();
        mi_relEficDiariaOperador = new JMenuItem();
        mi_relEficMaquina = new JMenuItem();
        mi_relEficMaquinaDiario = new JMenuItem();
        mi_relEficDiariaMaquina = new JMenuItem();
        m_relMatrizes = new JMenu();
        mi_relMatrizes = new JMenuItem();
        mi_relCustoMatrizes = new JMenuItem();
        m_relEtiquetas = new JMenu();
        mi_relEtiquetaNfe = new JMenuItem();
        mi_relEtiquetaMapa = new JMenuItem();
        m_relCte = new JMenu();
        mi_relApuracaoCte = new JMenuItem();
        mi_relValidacaoCte = new JMenuItem();
        m_relContabil = new JMenu();
        mi_relResumoNotas = new JMenuItem();
        mi_relRemessasAtraso = new JMenuItem();
        mi_relRemessasSemEstoque = new JMenuItem();
        mi_relIbama = new JMenuItem();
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

        // Closing this frame ends the application, unlike the dialogs it opens, which only dispose
        // themselves.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("SISTEMA DE GESTÃO");

        // Black panel with white labels; main gives option panes and panels the same black
        // background so the dialogs match.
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
        // Two columns: the captions on the left, and the value labels on the right, which start at
        // 600 pixels and can stretch to any width.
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
        // The 400-pixel gap above, which can stretch, pushes the user and company lines to the
        // bottom of the window; BASELINE aligns each caption with its value.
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

        // Each menu item is wired by method reference to its handler below; the order of the add
        // calls is the order shown in the menu.
        m_cadastros.setText("Cadastros");

        mi_cadastrosBasicos.setText("Cadastros Básicos");
        mi_cadastrosBasicos.addActionListener(this::mi_cadastrosBasicosActionPerformed);
        m_cadastros.add(mi_cadastrosBasicos);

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

        mi_consultarCnpj.setText("Consultar CNPJ");
        mi_consultarCnpj.addActionListener(this::mi_consultarCnpjActionPerformed);
        m_consultas.add(mi_consultarCnpj);

        // This item is created with the fiscal ones but added to the Consultas menu.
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

        // Report tree. Financeiro holds the Contas a Pagar and Contas a Receber submenus plus its
        // own items. A submenu can be added to its parent before its items are filled, because the
        // same JMenu object is filled afterwards.
        m_relatorios.setText("Relatórios");

        m_relFinanceiro.setText("Financeiro");

        m_relContasPagar.setText("Contas a Pagar");
        m_relFinanceiro.add(m_relContasPagar);

        m_relContasReceber.setText("Contas a Receber");
        m_relFinanceiro.add(m_relContasReceber);

        mi_relPagarVencimento.setText("Por Vencimento");
        mi_relPagarVencimento.addActionListener(this::mi_relPagarVencimentoActionPerformed);
        m_relContasPagar.add(mi_relPagarVencimento);

        mi_relPagarVencimentoProd.setText("Por Vencimento e Produto");
        mi_relPagarVencimentoProd.addActionListener(this::mi_relPagarVencimentoProdActionPerformed);
        m_relContasPagar.add(mi_relPagarVencimentoProd);

        mi_relPagarConta.setText("Por Conta");
        mi_relPagarConta.addActionListener(this::mi_relPagarContaActionPerformed);
        m_relContasPagar.add(mi_relPagarConta);

        mi_relPagarFornecedor.setText("Por Fornecedor (Resumo)");
        mi_relPagarFornecedor.addActionListener(this::mi_relPagarFornecedorActionPerformed);
        m_relContasPagar.add(mi_relPagarFornecedor);

        mi_relPagarCte.setText("CT-e Vinculado");
        mi_relPagarCte.addActionListener(this::mi_relPagarCteActionPerformed);
        m_relContasPagar.add(mi_relPagarCte);

        mi_relPagarPagamento.setText("Por Pagamento");
        mi_relPagarPagamento.addActionListener(this::mi_relPagarPagamentoActionPerformed);
        m_relContasPagar.add(mi_relPagarPagamento);

        mi_relPagarVencimentoExcel.setText("Por Vencimento (Excel)");
        mi_relPagarVencimentoExcel.addActionListener(this::mi_relPagarVencimentoExcelActionPerformed);
        m_relContasPagar.add(mi_relPagarVencimentoExcel);

        mi_relPagarPagamentoExcel.setText("Por Pagamento (Excel)");
        mi_relPagarPagamentoExcel.addActionListener(this::mi_relPagarPagamentoExcelActionPerformed);
        m_relContasPagar.add(mi_relPagarPagamentoExcel);

        mi_relDuplicata.setText("Duplicata");
        mi_relDuplicata.addActionListener(this::mi_relDuplicataActionPerformed);
        m_relContasReceber.add(mi_relDuplicata);

        mi_relReceberCliente.setText("Por Cliente");
        mi_relReceberCliente.addActionListener(this::mi_relReceberClienteActionPerformed);
        m_relContasReceber.add(mi_relReceberCliente);

        mi_relReceberClienteResumo.setText("Por Cliente (Resumo)");
        mi_relReceberClienteResumo.addActionListener(this::mi_relReceberClienteResumoActionPerformed);
        m_relContasReceber.add(mi_relReceberClienteResumo);

        mi_relReceberVencimento.setText("Por Vencimento");
        mi_relReceberVencimento.addActionListener(this::mi_relReceberVencimentoActionPerformed);
        m_relContasReceber.add(mi_relReceberVencimento);

        mi_relReceberRecebimento.setText("Por Recebimento");
        mi_relReceberRecebimento.addActionListener(this::mi_relReceberRecebimentoActionPerformed);
        m_relContasReceber.add(mi_relReceberRecebimento);

        mi_relReceberVencimentoExcel.setText("Por Vencimento (Excel)");
        mi_relReceberVencimentoExcel.addActionListener(this::mi_relReceberVencimentoExcelActionPerformed);
        m_relContasReceber.add(mi_relReceberVencimentoExcel);

        mi_relReceberRecebimentoExcel.setText("Por Recebimento (Excel)");
        mi_relReceberRecebimentoExcel.addActionListener(this::mi_relReceberRecebimentoExcelActionPerformed);
        m_relContasReceber.add(mi_relReceberRecebimentoExcel);

        mi_relComissaoVendedores.setText("Comissão Vendedores");
        mi_relComissaoVendedores.addActionListener(this::mi_relComissaoVendedoresActionPerformed);
        m_relContasReceber.add(mi_relComissaoVendedores);

        mi_relComissaoPrepostos.setText("Comissão Prepostos");
        mi_relComissaoPrepostos.addActionListener(this::mi_relComissaoPrepostosActionPerformed);
        m_relContasReceber.add(mi_relComissaoPrepostos);

        mi_relComissaoCobradores.setText("Comissão Cobradores");
        mi_relComissaoCobradores.addActionListener(this::mi_relComissaoCobradoresActionPerformed);
        m_relContasReceber.add(mi_relComissaoCobradores);

        mi_relCartaAnuencia.setText("Carta de Anuência");
        mi_relCartaAnuencia.addActionListener(this::mi_relCartaAnuenciaActionPerformed);
        m_relContasReceber.add(mi_relCartaAnuencia);

        mi_relConciliacao.setText("Conciliação Bancária");
        mi_relConciliacao.addActionListener(this::mi_relConciliacaoActionPerformed);
        m_relFinanceiro.add(mi_relConciliacao);

        mi_relSalvarBaixa.setText("Baixa Integrada em PDF");
        mi_relSalvarBaixa.addActionListener(this::mi_relSalvarBaixaActionPerformed);
        m_relFinanceiro.add(mi_relSalvarBaixa);

        mi_relDre.setText("DRE por Período");
        mi_relDre.addActionListener(this::mi_relDreActionPerformed);
        m_relFinanceiro.add(mi_relDre);

        mi_relDreMensal.setText("DRE Mensal");
        mi_relDreMensal.addActionListener(this::mi_relDreMensalActionPerformed);
        m_relFinanceiro.add(mi_relDreMensal);

        mi_relFluxoCaixa.setText("Fluxo de Caixa Semanal");
        mi_relFluxoCaixa.addActionListener(this::mi_relFluxoCaixaActionPerformed);
        m_relFinanceiro.add(mi_relFluxoCaixa);

        mi_relMetaVenda.setText("Meta de Venda");
        mi_relMetaVenda.addActionListener(this::mi_relMetaVendaActionPerformed);
        m_relFinanceiro.add(mi_relMetaVenda);

        mi_relVendas.setText("Vendas por Vendedor/Cliente/Referência");
        mi_relVendas.addActionListener(this::mi_relVendasActionPerformed);
        m_relFinanceiro.add(mi_relVendas);

        m_relatorios.add(m_relFinanceiro);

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

        m_relProducao.setText("Produção");

        mi_relProjecao.setText("Projeção");
        mi_relProjecao.addActionListener(this::mi_relProjecaoActionPerformed);
        m_relProducao.add(mi_relProjecao);

        mi_relAprovAnalitico.setText("Aproveitamento de Máquina (Analítico)");
        mi_relAprovAnalitico.addActionListener(this::mi_relAprovAnaliticoActionPerformed);
        m_relProducao.add(mi_relAprovAnalitico);

        mi_relAprovSintetico.setText("Aproveitamento de Máquina (Sintético)");
        mi_relAprovSintetico.addActionListener(this::mi_relAprovSinteticoActionPerformed);
        m_relProducao.add(mi_relAprovSintetico);

        m_relProducaoDiaria.setText("Produção Diária");
        m_relProducao.add(m_relProducaoDiaria);

        mi_relProdDiaria.setText("Detalhada");
        mi_relProdDiaria.addActionListener(this::mi_relProdDiariaActionPerformed);
        m_relProducaoDiaria.add(mi_relProdDiaria);

        mi_relProdOpMaqRef.setText("Operador / Máquina / Referência");
        mi_relProdOpMaqRef.addActionListener(this::mi_relProdOpMaqRefActionPerformed);
        m_relProducaoDiaria.add(mi_relProdOpMaqRef);

        mi_relProdMaqOpeRef.setText("Máquina / Operador / Referência");
        mi_relProdMaqOpeRef.addActionListener(this::mi_relProdMaqOpeRefActionPerformed);
        m_relProducaoDiaria.add(mi_relProdMaqOpeRef);

        mi_relProdOpResumo.setText("Resumo por Operador");
        mi_relProdOpResumo.addActionListener(this::mi_relProdOpResumoActionPerformed);
        m_relProducaoDiaria.add(mi_relProdOpResumo);

        mi_relProdMaqResumo.setText("Resumo por Máquina");
        mi_relProdMaqResumo.addActionListener(this::mi_relProdMaqResumoActionPerformed);
        m_relProducaoDiaria.add(mi_relProdMaqResumo);

        mi_relProdCliResumo.setText("Resumo por Cliente");
        mi_relProdCliResumo.addActionListener(this::mi_relProdCliResumoActionPerformed);
        m_relProducaoDiaria.add(mi_relProdCliResumo);

        mi_relProdOpRef.setText("Operador / Referência");
        mi_relProdOpRef.addActionListener(this::mi_relProdOpRefActionPerformed);
        m_relProducaoDiaria.add(mi_relProdOpRef);

        mi_relProdMaqRef.setText("Máquina / Referência");
        mi_relProdMaqRef.addActionListener(this::mi_relProdMaqRefActionPerformed);
        m_relProducaoDiaria.add(mi_relProdMaqRef);

        mi_relProdCliRef.setText("Cliente / Referência");
        mi_relProdCliRef.addActionListener(this::mi_relProdCliRefActionPerformed);
        m_relProducaoDiaria.add(mi_relProdCliRef);

        mi_relProdMaquina.setText("Por Máquina");
        mi_relProdMaquina.addActionListener(this::mi_relProdMaquinaActionPerformed);
        m_relProducaoDiaria.add(mi_relProdMaquina);

        mi_relResumoReferencia.setText("Resumo por Referência");
        mi_relResumoReferencia.addActionListener(this::mi_relResumoReferenciaActionPerformed);
        m_relProducao.add(mi_relResumoReferencia);

        mi_relFichaProducao.setText("Ficha de Produção");
        mi_relFichaProducao.addActionListener(this::mi_relFichaProducaoActionPerformed);
        m_relProducao.add(mi_relFichaProducao);

        mi_relConsumoDetalhado.setText("Mapa de Consumo Detalhado");
        mi_relConsumoDetalhado.addActionListener(this::mi_relConsumoDetalhadoActionPerformed);
        m_relProducao.add(mi_relConsumoDetalhado);

        mi_relConsumoSimplificado.setText("Mapa de Consumo Simplificado");
        mi_relConsumoSimplificado.addActionListener(this::mi_relConsumoSimplificadoActionPerformed);
        m_relProducao.add(mi_relConsumoSimplificado);

        mi_relEntregaFicha.setText("Entrega da Ficha de Produção");
        mi_relEntregaFicha.addActionListener(this::mi_relEntregaFichaActionPerformed);
        m_relProducao.add(mi_relEntregaFicha);

        mi_relAcompanhamentoMapa.setText("Acompanhamento do Mapa");
        mi_relAcompanhamentoMapa.addActionListener(this::mi_relAcompanhamentoMapaActionPerformed);
        m_relProducao.add(mi_relAcompanhamentoMapa);

        mi_relAcompanhamento.setText("Acompanhamento de Pedidos");
        mi_relAcompanhamento.addActionListener(this::mi_relAcompanhamentoActionPerformed);
        m_relProducao.add(mi_relAcompanhamento);

        mi_relFichaAnalitica.setText("Ficha Técnica Analítica");
        mi_relFichaAnalitica.addActionListener(this::mi_relFichaAnaliticaActionPerformed);
        m_relProducao.add(mi_relFichaAnalitica);

        mi_relFichaSintetica.setText("Ficha Técnica Sintética");
        mi_relFichaSintetica.addActionListener(this::mi_relFichaSinteticaActionPerformed);
        m_relProducao.add(mi_relFichaSintetica);

        mi_relTabelaPrecos.setText("Tabela de Preços");
        mi_relTabelaPrecos.addActionListener(this::mi_relTabelaPrecosActionPerformed);
        m_relProducao.add(mi_relTabelaPrecos);

        mi_relTabelaPrecosOpcoes.setText("Tabela de Preços (Opções)");
        mi_relTabelaPrecosOpcoes.addActionListener(this::mi_relTabelaPrecosOpcoesActionPerformed);
        m_relProducao.add(mi_relTabelaPrecosOpcoes);

        mi_relAnaliseCritica.setText("Análise Crítica por Data de Produção");
        mi_relAnaliseCritica.addActionListener(this::mi_relAnaliseCriticaActionPerformed);
        m_relProducao.add(mi_relAnaliseCritica);

        m_relPCP.setText("PCP");

        mi_relComparativo.setText("Comparativo de Pedidos");
        mi_relComparativo.addActionListener(this::mi_relComparativoActionPerformed);
        m_relPCP.add(mi_relComparativo);

        mi_relDisponibilidade.setText("Disponibilidade");
        mi_relDisponibilidade.addActionListener(this::mi_relDisponibilidadeActionPerformed);
        m_relPCP.add(mi_relDisponibilidade);

        mi_relRefugoBipe.setText("Refugo x Bipe");
        mi_relRefugoBipe.addActionListener(this::mi_relRefugoBipeActionPerformed);
        m_relPCP.add(mi_relRefugoBipe);

        mi_relRefugoBipeAprov.setText("Refugo x Bipe (Aproveitamento)");
        mi_relRefugoBipeAprov.addActionListener(this::mi_relRefugoBipeAprovActionPerformed);
        m_relPCP.add(mi_relRefugoBipeAprov);

        // The machine efficiency export is created in the PCP block but added to the Produção
        // menu.
        mi_relEficienciaMaquinas.setText("Eficiência das Máquinas (Excel)");
        mi_relEficienciaMaquinas.addActionListener(this::mi_relEficienciaMaquinasActionPerformed);
        m_relProducao.add(mi_relEficienciaMaquinas);

        // Produção is added before PCP, so PCP appears after it under Relatórios.
        m_relatorios.add(m_relProducao);

        m_relatorios.add(m_relPCP);

        m_relPedidos.setText("Pedidos");

        mi_relPedido.setText("Pedido do Cliente");
        mi_relPedido.addActionListener(this::mi_relPedidoActionPerformed);
        m_relPedidos.add(mi_relPedido);

        mi_relPedidoConsumo.setText("Consumo do Pedido");
        mi_relPedidoConsumo.addActionListener(this::mi_relPedidoConsumoActionPerformed);
        m_relPedidos.add(mi_relPedidoConsumo);

        mi_relComprovante.setText("Comprovante de Entrega");
        mi_relComprovante.addActionListener(this::mi_relComprovanteActionPerformed);
        m_relPedidos.add(mi_relComprovante);

        mi_relRomaneio.setText("Romaneio");
        mi_relRomaneio.addActionListener(this::mi_relRomaneioActionPerformed);
        m_relPedidos.add(mi_relRomaneio);

        m_relatorios.add(m_relPedidos);

        m_relEficiencia.setText("Eficiência");

        mi_relEficOperador.setText("Por Operador");
        mi_relEficOperador.addActionListener(this::mi_relEficOperadorActionPerformed);
        m_relEficiencia.add(mi_relEficOperador);

        mi_relEficOperadorDiario.setText("Operador por Dia");
        mi_relEficOperadorDiario.addActionListener(this::mi_relEficOperadorDiarioActionPerformed);
        m_relEficiencia.add(mi_relEficOperadorDiario);

        mi_relEficDiariaOperador.setText("Diária dos Operadores");
        mi_relEficDiariaOperador.addActionListener(this::mi_relEficDiariaOperadorActionPerformed);
        m_relEficiencia.add(mi_relEficDiariaOperador);

        mi_relEficMaquina.setText("Por Máquina");
        mi_relEficMaquina.addActionListener(this::mi_relEficMaquinaActionPerformed);
        m_relEficiencia.add(mi_relEficMaquina);

        mi_relEficMaquinaDiario.setText("Máquina por Dia");
        mi_relEficMaquinaDiario.addActionListener(this::mi_relEficMaquinaDiarioActionPerformed);
        m_relEficiencia.add(mi_relEficMaquinaDiario);

        mi_relEficDiariaMaquina.setText("Diária das Máquinas");
        mi_relEficDiariaMaquina.addActionListener(this::mi_relEficDiariaMaquinaActionPerformed);
        m_relEficiencia.add(mi_relEficDiariaMaquina);

        m_relatorios.add(m_relEficiencia);

        m_relMatrizes.setText("Matrizes");

        mi_relMatrizes.setText("Matrizes");
        mi_relMatrizes.addActionListener(this::mi_relMatrizesActionPerformed);
        m_relMatrizes.add(mi_relMatrizes);

        mi_relCustoMatrizes.setText("Custo das Matrizes");
        mi_relCustoMatrizes.addActionListener(this::mi_relCustoMatrizesActionPerformed);
        m_relMatrizes.add(mi_relCustoMatrizes);

        m_relatorios.add(m_relMatrizes);

        m_relEtiquetas.setText("Etiquetas");

        mi_relEtiquetaNfe.setText("Romaneio da NF-e");
        mi_relEtiquetaNfe.addActionListener(this::mi_relEtiquetaNfeActionPerformed);
        m_relEtiquetas.add(mi_relEtiquetaNfe);

        mi_relEtiquetaMapa.setText("Etiquetas do Mapa");
        mi_relEtiquetaMapa.addActionListener(this::mi_relEtiquetaMapaActionPerformed);
        m_relEtiquetas.add(mi_relEtiquetaMapa);

        m_relatorios.add(m_relEtiquetas);

        m_relCte.setText("CT-e");

        mi_relApuracaoCte.setText("Apuração");
        mi_relApuracaoCte.addActionListener(this::mi_relApuracaoCteActionPerformed);
        m_relCte.add(mi_relApuracaoCte);

        mi_relValidacaoCte.setText("Validação");
        mi_relValidacaoCte.addActionListener(this::mi_relValidacaoCteActionPerformed);
        m_relCte.add(mi_relValidacaoCte);

        m_relatorios.add(m_relCte);

        m_relContabil.setText("Contábil");

        mi_relResumoNotas.setText("Resumo das Notas de Entrada");
        mi_relResumoNotas.addActionListener(this::mi_relResumoNotasActionPerformed);
        m_relContabil.add(mi_relResumoNotas);

        mi_relRemessasAtraso.setText("Remessas em Atraso");
        mi_relRemessasAtraso.addActionListener(this::mi_relRemessasAtrasoActionPerformed);
        m_relContabil.add(mi_relRemessasAtraso);

        mi_relRemessasSemEstoque.setText("Remessas sem Lançamento de Estoque");
        mi_relRemessasSemEstoque.addActionListener(this::mi_relRemessasSemEstoqueActionPerformed);
        m_relContabil.add(mi_relRemessasSemEstoque);

        mi_relIbama.setText("Ibama (Excel)");
        mi_relIbama.addActionListener(this::mi_relIbamaActionPerformed);
        m_relContabil.add(mi_relIbama);

        m_relatorios.add(m_relContabil);

        jMenuBar1.add(m_relatorios);

        // The menu bar is installed once it is complete; the layout below only holds the panel.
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

        // pack sizes the frame from the panel's preferred size, including the 400-pixel top gap.
        pack();
    }

    private void mi_cadastrosBasicosActionPerformed(ActionEvent evt) {
        // The cadastro, consulta and report dialogs are opened modal with this frame as parent, so
        // setVisible blocks until the dialog closes.
        new View_Cadastros(this, true).setVisible(true);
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
        // The certificate password is asked first; cancelling returns null and nothing is sent.
        String senha = senhaCertificado();
        if (senha != null) {
            new ManifestacaoDestinatario().consultaNfeContraCnpj(CNPJ_C02, senha);
        }
    }

    private void mi_baixarNfeActionPerformed(ActionEvent evt) {
        // The key is chosen first and the password is asked only when a key was chosen; cancelling
        // either step stops.
        String chave = escolherChave("Baixar NF-e");
        String senha = chave == null ? null : senhaCertificado();
        if (senha != null) {
            new NfeDownload().NfeDownloadNFe(chave, CNPJ_C02, senha);
            // The result is read from the static NfeDownload.motivo after the call. When it is
            // null, the user is told there was no answer from SEFAZ.
            JOptionPane.showMessageDialog(this, NfeDownload.motivo == null ? "A NF-e não foi baixada: sem retorno da SEFAZ." : "Retorno da SEFAZ: " + NfeDownload.motivo, "Baixar NF-e", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void mi_manifestarActionPerformed(ActionEvent evt) {
        String chave = escolherChave("Manifestar");
        // Each label starts with the six-digit event code followed by " - ". substring(0, 6)
        // therefore gives the code and substring(9) the description; "210200 - Confirmacao da
        // Operacao" gives 210200 and "Confirmacao da Operacao".
        String[] eventos = {"210210 - Ciencia da Operacao", "210200 - Confirmacao da Operacao", "210220 - Desconhecimento da Operacao", "210240 - Operacao nao Realizada"};
        // The event list opens only when a key was chosen; a null from either step returns here.
        Object evento = chave == null ? null : JOptionPane.showInputDialog(this, "Evento:", "Manifestar", JOptionPane.QUESTION_MESSAGE, null, eventos, eventos[0]);
        if (evento == null) {
            return;
        }
        // Only event 210240 asks for a justification; cancelling that prompt passes null as the
        // justification.
        String justif = evento.toString().startsWith("210240") ? JOptionPane.showInputDialog(this, "Justificativa:") : "";
        try {
            new GeraXMLManifesto().GerandoArquivoXML(CNPJ_C02, chave, evento.toString().substring(0, 6), evento.toString().substring(9), justif);
            // O retorno é deixado em XmlRetornoManifestacao pelo programa que envia o evento.
            JOptionPane.showMessageDialog(this, "Manifestação gerada para envio. Clique em OK para ler o retorno.", "Manifestar", JOptionPane.INFORMATION_MESSAGE);
            // The reply is read only after the user dismisses the message, which leaves that time
            // for the external sender to write it.
            new ImportarXml().LerXmlNfe(chave, CNPJ_C02);
        } catch (IOException ex) {
            // Only an IOException from writing the event file is caught here.
            JOptionPane.showMessageDialog(this, "Erro ao gerar o arquivo da manifestação.", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void mi_validadeCertificadoActionPerformed(ActionEvent evt) {
        String senha = senhaCertificado();
        if (senha != null) {
            // The certificate file name is the company CNPJ plus .pfx in a fixed folder, so it
            // depends on entrar having loaded CNPJ_C02.
            new VencimentoCertificado().vencimentoCertificado("C:\\InjePrime\\Certificados\\" + CNPJ_C02 + ".pfx", senha);
        }
    }

    private String senhaCertificado() {
        JPasswordField pf_senha = new JPasswordField();
        // Returns the typed password, an empty string when OK is pressed with nothing typed, or
        // null when the dialog is cancelled or closed.
        return JOptionPane.showConfirmDialog(this, new Object[]{"Senha do certificado digital:", pf_senha}, "Certificado digital", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                ? new String(pf_senha.getPassword()) : null;
    }

    /**
     * Escolha de uma das NF-e consultadas contra o CNPJ (RET_CONSULTA_NFE); devolve a chave.
     */
    private String escolherChave(String titulo) {
        // Options list the notes already returned by the CNPJ query, oldest issue first.
        List<String> notas = new ArrayList<>();
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs = con.prepareStatement("SELECT CHNFE, XNOME, COD_MANIFEST FROM RET_CONSULTA_NFE ORDER BY DHEMI").executeQuery()) {
            while (rs.next()) {
                // Each option starts with the 44-character access key, which substring(0, 44) cuts
                // back out. A manifested note gets " - manifestada" and its code appended.
                notas.add(rs.getString("CHNFE") + " - " + rs.getString("XNOME") + (rs.getString("COD_MANIFEST") == null ? "" : " - manifestada " + rs.getString("COD_MANIFEST")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        // After a query error the list is still empty, so this "none consulted" message is shown
        // as well and null is returned.
        if (notas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhuma NF-e consultada contra o CNPJ.", titulo, JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        Object nota = JOptionPane.showInputDialog(this, "NF-e:", titulo, JOptionPane.QUESTION_MESSAGE, null, notas.toArray(), notas.get(0));
        // Returns null on cancel; otherwise the key taken from the front of the chosen text.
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
        // Each entry holds the note ID, the installment number, the supplier ID, the formatted
        // balance, and at index 4 the text shown to the user.
        try (Connection con = new Conexao_2().conectar()) {
            // The balance is VDUP_Y10 minus TOTAL_PAGO, with a null paid amount counted as zero.
            // Only installments with a positive balance are listed, earliest due date first, then
            // supplier, note and installment.
            String select = "SELECT A.ID, A.N_PARCELA, A.DVENC_Y09, A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) AS SALDO, B.ID_FOR, C.XNOME\n"
                    + "FROM ENT_NFE_DUPL A\n"
                    + "INNER JOIN ENT_NFE_EMIT B ON A.ID = B.ID\n"
                    + "LEFT OUTER JOIN FORNECEDORES C ON B.ID_FOR = C.ID\n"
                    + "WHERE A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) > 0\n"
                    + "ORDER BY A.DVENC_Y09, C.XNOME, A.ID, A.N_PARCELA";
            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                while (rs_select.next()) {
                    // Grouped two-decimal format using the default locale's symbols: a balance of
                    // 1234.5 becomes 1.234,50 under a Brazilian locale or 1,234.50 under an
                    // English one.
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
        // Reached with an empty list only when the query succeeded and found nothing, because a
        // query error already returned above.
        if (parcelas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhuma parcela em aberto!");
            return;
        }
        Object[] opcoes = parcelas.stream().map(p -> p[4]).toArray();
        Object escolha = JOptionPane.showInputDialog(this, "Parcela:", "BAIXA CONTAS A PAGAR", JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (escolha == null) {
            return;
        }
        // The chosen text is mapped back to its entry by its position in opcoes. The text includes
        // note and installment numbers, so two open installments do not share it.
        String[] parcela = parcelas.get(Arrays.asList(opcoes).indexOf(escolha));
        // The baixa dialog's static inputs are assigned before it is created. The value goes in as
        // the formatted text, not as a number.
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
        // The same query screen serves registration and receipt; which one is chosen by the static
        // TIPO set just before it is created.
        Consulta_requisicao.TIPO = "CADASTRO";
        new Consulta_requisicao(this, true).setVisible(true);
    }

    private void mi_receberRequisicaoActionPerformed(ActionEvent evt) {
        Consulta_requisicao.TIPO = "BAIXA";
        new Consulta_requisicao(this, true).setVisible(true);
    }

    private void mi_novaRequisicaoActionPerformed(ActionEvent evt) {
        // Clearing ID_REQUISICAO makes the screen start a new requisition instead of keeping an ID
        // left by an earlier call.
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
        // Cancelled or blank input returns without calling either service.
        if (cnpj == null || cnpj.trim().isEmpty()) {
            return;
        }
        // The key is read from the configuration file with an empty default, so a missing entry
        // picks the first branch.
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
            // ITEM is the order's highest item number plus one, or 1 when the order has no items,
            // because NVL turns the null MAX into 0. Items 1, 2 and 5 give 6.
            String select = "SELECT A.ID, (SELECT NVL(MAX(B.N_ITEM), 0) + 1 FROM PEDIDOS_ITENS B WHERE B.ID_PED = A.ID) AS ITEM "
                    + "FROM PEDIDOS_CAB A WHERE A.ID = ?";
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, pedido.trim());
            try (ResultSet rs_select = ps_select.executeQuery()) {
                // An unknown order shows a message and returns before the stock screen is opened;
                // the try block still closes the connection.
                if (!rs_select.next()) {
                    JOptionPane.showMessageDialog(this, "Pedido não encontrado!");
                    return;
                }
                // The stock screen's static inputs, the order ID and the next item number, are
                // assigned before it is created.
                Consulta_prod_estoque.idPed = rs_select.getString("ID");
                Consulta_prod_estoque.itemPed = rs_select.getString("ITEM");
                // The statement was not declared in the try block, so it is closed through the
                // result set.
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        // Reached only when the query succeeded and found the order.
        new Consulta_prod_estoque(this, true).setVisible(true);
    }

    private void mi_importarXmlNfeActionPerformed(ActionEvent evt) {
        // Both imports take the selected files and the company CNPJ.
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
        // Cancelling the chooser returns before the progress window appears.
        if (escolha.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File[] arquivos = escolha.getSelectedFiles();
        BarraProgresso barra = new BarraProgresso();
        barra.setVisible(true);
        // The import runs on its own thread so the event thread stays free to paint the progress
        // window.
        new Thread(() -> {
            try {
                importar.accept(arquivos);
            } finally {
                // The progress window is closed even when the import throws. In that case the
                // exception leaves the thread here, so the completion message is not shown.
                barra.dispose();
            }
            JOptionPane.showMessageDialog(null, "Importação finalizada!");
        }).start();
    }

    private void mi_parametrizarNfeActionPerformed(ActionEvent evt) {
        // Runs on the event thread; the completion message appears after it returns.
        new Parametrizacao_NFe_entrada().ParametrizarMarcacao();
        JOptionPane.showMessageDialog(this, "Parametrização finalizada!");
    }

    /**
     * Escolhe uma NF-e emitida (NFE_IDENTIF_I) e a copia como nota de entrada nova.
     */
    private void mi_replicarNfeActionPerformed(ActionEvent evt) {
        // ids and notas are parallel lists: entry i of one belongs to entry i of the other.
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
        // The ID is found through the position of the chosen text. Two notes with identical
        // number, series and name resolve to the first, which is the one with the higher ID.
        int idSaida = ids.get(notas.indexOf(nota.toString()));
        // The entry ID is generated on its own connection, separate from the copy calls.
        int idEntrada = new Gerador_ID().gerarId("ENT_NFE_IDENTIF");
        Replicar_entrada_emissao replicar = new Replicar_entrada_emissao();
        // && stops at the first copy that returns false, so the later tables are never copied for
        // idEntrada. The cleanup still deletes from all six tables; where no row exists, the
        // delete removes nothing.
        if (!(replicar.replicar_nfe_identif(idEntrada, idSaida) && replicar.replicar_nfe_prod(idEntrada, idSaida)
                && replicar.replicar_nfe_transp(idEntrada, idSaida) && replicar.replicar_nfe_emitente(idEntrada, idSaida)
                && replicar.replicar_nfe_conta(idEntrada, idSaida) && replicar.replicar_nfe_duplicata(idEntrada, idSaida))) {
            // Uma cópia falhou (o erro já foi mostrado): apaga o que as outras já copiaram.
            try (Connection con = new Conexao_2().conectar()) {
                // Same table order as the copies. Each delete has its own statement bound to the
                // new entry ID.
                for (String tabela : new String[]{"ENT_NFE_IDENTIF", "ENT_NFE_PROD", "ENT_NFE_TRANSP", "ENT_NFE_EMIT", "ENT_NFE_CONTA", "ENT_NFE_DUPL"}) {
                    try (PreparedStatement ps_delete = con.prepareStatement("DELETE FROM " + tabela + " WHERE ID = ?")) {
                        ps_delete.setInt(1, idEntrada);
                        ps_delete.execute();
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }
            return;
        }
        // Reported only when all six copies returned true.
        JOptionPane.showMessageDialog(this, "NF-e replicada na nota de entrada " + idEntrada + "!");
    }

    /**
     * Pede o período, a sub-apuração RET, os blocos H e K e a pasta, e gera o SPED Fiscal em outra
     * thread, com a barra de progresso aberta.
     */
    private void mi_spedFiscalActionPerformed(ActionEvent evt) {
        // Inputs for one dialog: the period, the RET, H and K switches, the inventory date and
        // reason, and the block K layout.
        JTextField tf_dataInicial = new JTextField(), tf_dataFinal = new JTextField(), tf_dataInventario = new JTextField();
        JCheckBox ck_ret = new JCheckBox("Sub-apuração RET (e-PTA)"), ck_blocoH = new JCheckBox("Gerar bloco H (inventário)"), ck_blocoK = new JCheckBox("Gerar bloco K");
        // The full label, for example "01 - No final do período", is passed on, not only the code.
        JComboBox<String> cb_motivoInventario = new JComboBox<>(new String[]{"01 - No final do período", "02 - Na mudança de forma de tributação",
            "03 - Na baixa cadastral ou paralisação", "04 - Na alteração de regime de pagamento", "05 - Por determinação dos fiscos", "06 - Para controle da substituição tributária"});
        JComboBox<String> cb_leiauteK = new JComboBox<>(new String[]{"0 - Leiaute simplificado", "1 - Leiaute completo", "2 - Leiaute restrito aos saldos de estoque"});
        Object[] campos = {"Data inicial (dd/mm/aaaa):", tf_dataInicial, "Data final (dd/mm/aaaa):", tf_dataFinal, ck_ret, ck_blocoH,
            "Data do inventário (dd/mm/aaaa):", tf_dataInventario, "Motivo do inventário:", cb_motivoInventario, ck_blocoK, "Leiaute do bloco K:", cb_leiauteK};
        // Only OK continues; cancel or close returns before any validation.
        if (JOptionPane.showConfirmDialog(this, campos, "SPED FISCAL", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        tratamento_datas datas = new tratamento_datas();
        // && binds tighter than ||, so the third check reads: block H selected and inventory date
        // invalid. Without block H, the inventory date is not checked.
        if (!datas.isValid(tf_dataInicial.getText().trim()) || !datas.isValid(tf_dataFinal.getText().trim())
                || ck_blocoH.isSelected() && !datas.isValid(tf_dataInventario.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Data inválida!");
            return;
        }
        JFileChooser escolha = new JFileChooser();
        escolha.setDialogTitle("PASTA DO ARQUIVO SPED");
        escolha.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (escolha.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The separator is appended so the path passed on ends with it.
        String pasta = escolha.getSelectedFile().getPath() + File.separator;
        BarraProgresso barra = new BarraProgresso();
        barra.setVisible(true);
        // Filling and exporting run in this order on the worker thread: the export reads the SPED
        // tables that gerarSped has just filled.
        new Thread(() -> {
            try {
                gerarSped(tf_dataInicial.getText().trim(), tf_dataFinal.getText().trim(), ck_ret.isSelected(), ck_blocoH.isSelected(),
                        tf_dataInventario.getText().trim(), cb_motivoInventario.getSelectedItem().toString(), ck_blocoK.isSelected());
                // Static label on BarraProgresso that shows the current stage.
                BarraProgresso.lb_aguarde.setText("Exportando o arquivo");
                new ExportarSpedTxt().IniciarExportacao(tf_dataInicial.getText().trim(), tf_dataFinal.getText().trim(), pasta, ck_blocoH.isSelected(),
                        tf_dataInventario.getText().trim(), ck_blocoK.isSelected(), cb_leiauteK.getSelectedItem().toString());
            } finally {
                // The progress window closes even if a stage throws. An exception then ends the
                // thread here, so the "generated" message is skipped.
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
        // Every listed SPED_ table is emptied before anything is inserted, so rows from an earlier
        // run never mix with this one.
        BarraProgresso.lb_aguarde.setText("Limpando as tabelas do SPED");
        try (Connection con = new Conexao_2().conectar()) {
            for (String registro : new String[]{"0000", "0005", "0150", "0190", "0200", "0400", "0450", "0460", "C100", "C113", "C170", "C190", "C195", "C197",
                "C500", "C590", "D100", "D190", "D500", "D590", "E110", "E116", "1601", "1900", "1910", "1920", "1926", "H005", "H010", "K200"}) {
                // One statement per table; the deletes run in the connection's own commit mode,
                // since no commit is called here.
                con.prepareStatement("DELETE FROM SPED_" + registro).execute();
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // Rethrowing stops the worker thread before any insert or export. The thread's finally
            // block still closes the progress window.
            throw new IllegalStateException(ex);
        }
        Insert_dadosSped sped = new Insert_dadosSped();
        // The documents and the inventory and stock registers go first, because the later
        // registers are derived from what they wrote.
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
        // Participants, items, units and natures are filled after the documents that refer to
        // them.
        BarraProgresso.lb_aguarde.setText("Participantes, itens, unidades e naturezas: 0150, 0200, 0190 e 0400");
        sped.insert_0150();
        sped.Insert_0200();
        sped.Insert_0200_C197(dataInicial, dataFinal);
        sped.Insert_0190(dataInicial, dataFinal);
        sped.Insert_0400();
        // The ICMS apuração comes after all documents are in.
        BarraProgresso.lb_aguarde.setText("Apuração do ICMS: E110 e E116");
        sped.Insert_E110();
        sped.Insert_E116_ICMS(dataInicial, dataFinal);
        // The sub-apuração is last. Its three steps take the RET switch, and 1900/1910 and 1926
        // also take the period.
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
        // Cancelled or blank input returns before the recalculation runs.
        if (pedido == null || pedido.trim().isEmpty()) {
            return;
        }
        // The situation is recalculated first, so the SELECT below reads the updated
        // ACOMPANHAMENTO.
        new Alterar_situacao_ped().setar_situacao_pedido(pedido.trim());
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT ACOMPANHAMENTO FROM PEDIDOS_CAB WHERE ID = ?");
            ps_select.setString(1, pedido.trim());
            try (ResultSet rs_select = ps_select.executeQuery()) {
                // One message either way: the situation, or "not found" when no row has that ID.
                JOptionPane.showMessageDialog(this, rs_select.next() ? "Pedido " + pedido.trim() + ": " + rs_select.getString("ACOMPANHAMENTO") : "Pedido não encontrado!");
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Relatórios financeiros: parcelas das notas de entrada (a pagar) e das notas emitidas (a receber)
    private static final String REL_PAGAR = "FROM ENT_NFE_DUPL A\n"
            + "INNER JOIN ENT_NFE_EMIT B ON A.ID = B.ID\n"
            + "LEFT OUTER JOIN FORNECEDORES C ON B.ID_FOR = C.ID\n";
    /**
     * Open filter: due value minus paid value, with null paid as zero, above zero. 500 due with
     * 200 paid leaves 300 and is listed; 500 paid leaves 0 and is not.
     */
    private static final String REL_PAGAR_ABERTO = "WHERE A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) > 0\n";
    /**
     * Open payables with paid amount and balance, ordered by due date, then supplier, note and
     * installment.
     */
    private static final String REL_PAGAR_VENCIMENTO = "SELECT A.DVENC_Y09, C.XNOME, A.ID, A.N_PARCELA, A.VDUP_Y10, NVL(A.TOTAL_PAGO,0) AS TOTAL_PAGO,\n"
            + "A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) AS SALDO\n" + REL_PAGAR + REL_PAGAR_ABERTO
            + "ORDER BY A.DVENC_Y09, C.XNOME, A.ID, A.N_PARCELA";
    /**
     * The payments list has no open filter or period; every payment record is listed.
     */
    private static final String REL_PAGAR_PAGAMENTO = "SELECT D.DATA_PAG, C.XNOME, D.ID, D.N_PARCELA, D.VR_PAGO, D.ID_BAIXA\n"
            + "FROM ENT_NFE_DUPL_PAG D\n"
            + "INNER JOIN ENT_NFE_EMIT B ON D.ID = B.ID\n"
            + "LEFT OUTER JOIN FORNECEDORES C ON B.ID_FOR = C.ID\n"
            + "ORDER BY D.DATA_PAG, C.XNOME, D.ID, D.N_PARCELA";
    /**
     * Receivables join: inner joins to the issued note and the recipient drop installments missing
     * either; the client is joined by left join. Payables use TOTAL_PAGO, receivables use
     * VPAG_YA03.
     */
    private static final String REL_RECEBER = "FROM NFE_DUPL_I A\n"
            + "INNER JOIN NFE_IDENTIF_I B ON A.ID = B.ID\n"
            + "INNER JOIN NFE_DEST_I C ON A.ID = C.ID\n"
            + "LEFT OUTER JOIN CLIENTES D ON C.ID_CLI = D.ID\n";
    /**
     * $P{DATA_INICIAL} and $P{DATA_FINAL} stay in the text as report parameters, with the dates
     * passed separately to the report call. Both bounds are inclusive.
     */
    private static final String REL_VENCIMENTO = "WHERE A.DVENC_Y09 >= $P{DATA_INICIAL} AND A.DVENC_Y09 <= $P{DATA_FINAL}\n"
            + "AND A.VDUP_Y10 - NVL(A.VPAG_YA03,0) > 0\n";
    /**
     * Same parameters, applied to the receipt date.
     */
    private static final String REL_RECEBIMENTO = "WHERE A.DATA_REC >= $P{DATA_INICIAL} AND A.DATA_REC <= $P{DATA_FINAL}\n";
    /**
     * Base SELECT without WHERE; callers append REL_VENCIMENTO or REL_RECEBIMENTO and an ORDER BY.
     */
    private static final String REL_RECEBER_VENCIMENTO = "SELECT A.DVENC_Y09, D.XNOME, B.NNF_B08, A.N_PARCELA, A.VDUP_Y10,\n"
            + "A.VDUP_Y10 - NVL(A.VPAG_YA03,0) AS SALDO\n" + REL_RECEBER;
    /**
     * Base SELECT for receipts; callers append the receipt filter and an ORDER BY.
     */
    private static final String REL_RECEBER_RECEBIMENTO = "SELECT A.DATA_REC, D.XNOME, B.NNF_B08, A.N_PARCELA, A.VPAG_YA03, A.FORMA_REC\n" + REL_RECEBER;

    /**
     * Lista as linhas do select (a última coluna é o texto mostrado) e devolve as colunas da linha
     * escolhida; null quando não há linhas ou o usuário desiste.
     */
    private String[] escolher(String titulo, String select) {
        List<String[]> linhas = new ArrayList<>();
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
            // Every column is read as a string, whatever its type.
            int colunas = rs_select.getMetaData().getColumnCount();
            while (rs_select.next()) {
                String[] linha = new String[colunas];
                for (int i = 0; i < colunas; i++) {
                    linha[i] = rs_select.getString(i + 1);
                }
                linhas.add(linha);
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // A query error shows the message and returns null, the same result as a cancel.
            return null;
        }
        if (linhas.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Nenhum registro encontrado!");
            return null;
        }
        // The last column of each row is the text the user sees.
        Object[] opcoes = linhas.stream().map(l -> l[l.length - 1]).toArray();
        // titulo is the prompt with ":" added, and upper-cased as the window title.
        Object escolha = JOptionPane.showInputDialog(this, titulo + ":", titulo.toUpperCase(), JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        // The choice is mapped back by equals on the option text, so two rows with the same text
        // select the first.
        return escolha == null ? null : linhas.get(Arrays.asList(opcoes).indexOf(escolha));
    }

    private void mi_relPagarVencimentoActionPerformed(ActionEvent evt) {
        // No period asked; every open installment is listed.
        new Relatorios_financeiro().contasPagar_porVencimento(REL_PAGAR_VENCIMENTO, "PARCELAS EM ABERTO");
    }

    private void mi_relPagarVencimentoProdActionPerformed(ActionEvent evt) {
        // The period goes both into the $P markers in the SQL and as separate parameters.
        String[] periodo = perguntarPeriodo("CONTAS A PAGAR POR VENCIMENTO E PRODUTO");
        if (periodo != null) {
            // Products are joined per note, so each installment repeats once per product line.
            new Relatorios_financeiro().contasPagar_porVencimentoProd("SELECT A.DVENC_Y09, C.XNOME, A.ID, A.N_PARCELA, A.VDUP_Y10, D.DESC_PROD, D.QTD_COM, D.VR_PROD\n"
                    + REL_PAGAR + "INNER JOIN ENT_NFE_PROD D ON A.ID = D.ID\n"
                    + "WHERE A.DVENC_Y09 >= $P{DATA_INICIAL} AND A.DVENC_Y09 <= $P{DATA_FINAL}\n"
                    + "ORDER BY A.DVENC_Y09, C.XNOME, A.ID, A.N_PARCELA, D.N_ITEM", periodo[0], periodo[1]);
        }
    }

    private void mi_relPagarContaActionPerformed(ActionEvent evt) {
        // Each open balance is split among the note's accounts by PORCENTAGEM: a balance of 1000
        // with accounts at 60 and 40 gives 600 and 400.
        new Relatorios_financeiro().contasPagar_porConta("SELECT D.ID_CONTA, SUM((A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0)) * D.PORCENTAGEM / 100) AS VALOR\n"
                + REL_PAGAR + "INNER JOIN ENT_NFE_CONTA D ON A.ID = D.ID\n" + REL_PAGAR_ABERTO
                + "GROUP BY D.ID_CONTA ORDER BY D.ID_CONTA", "PARCELAS EM ABERTO");
    }

    private void mi_relPagarFornecedorActionPerformed(ActionEvent evt) {
        // Two queries. The first gives count and open balance per supplier. The second splits the
        // total into VENCIDO, due before today (TRUNC(SYSDATE)), and A VENCER.
        new Relatorios_contasPagar().contasReceber_porFornecedorResumido("SELECT C.XNOME, COUNT(*) AS QTD, SUM(A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0)) AS SALDO\n"
                + REL_PAGAR + REL_PAGAR_ABERTO + "GROUP BY C.XNOME ORDER BY C.XNOME",
                "SELECT X.DESCRICAO, SUM(X.SALDO) AS VALOR FROM (\n"
                + "SELECT CASE WHEN A.DVENC_Y09 < TRUNC(SYSDATE) THEN 'VENCIDO' ELSE 'A VENCER' END AS DESCRICAO, A.VDUP_Y10 - NVL(A.TOTAL_PAGO,0) AS SALDO\n"
                + REL_PAGAR + REL_PAGAR_ABERTO + ") X GROUP BY X.DESCRICAO ORDER BY X.DESCRICAO", "PARCELAS EM ABERTO");
    }

    private void mi_relPagarCteActionPerformed(ActionEvent evt) {
        // Chain from an installment to the CT-e: the entry note's key is matched against the
        // linked keys, then joined to the CT-e.
        new Relatorios_contasPagar().contasPagar_cteVinculado("SELECT A.ID, C.XNOME, A.N_PARCELA, A.DVENC_Y09, A.VDUP_Y10, F.NUMERO AS CTE, F.VALOR AS VR_CTE\n"
                + REL_PAGAR + "INNER JOIN ENT_NFE_IDENTIF D ON A.ID = D.ID\n"
                + "INNER JOIN XML_CTE_CHAVE_VINC E ON D.CHNFE = E.CHAVE\n"
                + "INNER JOIN XML_CTE F ON E.ID = F.ID\n" + REL_PAGAR_ABERTO
                + "ORDER BY A.DVENC_Y09, A.ID, A.N_PARCELA", "PARCELAS EM ABERTO");
    }

    private void mi_relPagarPagamentoActionPerformed(ActionEvent evt) {
        new Relatorios_contasPagar().contasPagar_porPagamento(REL_PAGAR_PAGAMENTO, "TODOS OS PAGAMENTOS");
    }

    private void mi_relPagarVencimentoExcelActionPerformed(ActionEvent evt) {
        // The Excel variants pass null dates; their SQL has no period filter.
        new Relatorios_contasPagar().contasPagar_porVencimento_excel(REL_PAGAR_VENCIMENTO, null, null, "PARCELAS EM ABERTO");
    }

    private void mi_relPagarPagamentoExcelActionPerformed(ActionEvent evt) {
        new Relatorios_contasPagar().contasPagar_porPagamento_excel(REL_PAGAR_PAGAMENTO, null, null, "TODOS OS PAGAMENTOS");
    }

    /** Escolhe uma parcela das notas emitidas (onde: filtro com alias A das parcelas). */
    private String[] escolherDuplicata(String titulo, String onde) {
        // Returns ID, installment number and the option text. onde must be empty or end with a
        // newline, because ORDER BY follows it directly.
        return escolher(titulo, "SELECT A.ID, A.N_PARCELA, 'Nota ' || B.NNF_B08 || ', Parcela ' || A.N_PARCELA || ' - ' || D.XNOME || ' - R$ ' || A.VDUP_Y10\n"
                + REL_RECEBER + onde + "ORDER BY B.NNF_B08, A.N_PARCELA");
    }

    private void mi_relDuplicataActionPerformed(ActionEvent evt) {
        // An empty filter lists every installment of the issued notes.
        String[] duplicata = escolherDuplicata("Duplicata", "");
        if (duplicata == null) {
            return;
        }
        // Cancelling the amount-in-words prompt skips printing; empty text still prints.
        String extenso = JOptionPane.showInputDialog(this, "Valor por extenso:", "DUPLICATA", JOptionPane.QUESTION_MESSAGE);
        if (extenso != null) {
            // The chosen ID and installment number are written into the WHERE as numbers.
            new Relatorios_contasReceber().imprimir_duplicata("SELECT B.NNF_B08, A.N_PARCELA, B.DHEMI_B09, A.DVENC_Y09, A.VDUP_Y10, D.XNOME, D.CNPJ\n"
                    + REL_RECEBER + "WHERE A.ID = " + duplicata[0] + " AND A.N_PARCELA = " + duplicata[1], extenso);
        }
    }

    private void mi_relReceberClienteActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("CONTAS A RECEBER POR CLIENTE");
        if (periodo == null) {
            return;
        }
        String vencimentoMedio = null;
        // Weighted average due date. Each due date becomes a Julian day number ('J') weighted by
        // its open balance; the weighted sum is divided by the total balance, rounded, and turned
        // back into dd/MM/yyyy. A balance of 100 on day J and 300 on day J+4 gives (100J +
        // 300(J+4)) / 400 = J+3.
        try (Connection con = new Conexao_2().conectar()) {
            String saldo = "(A.VDUP_Y10 - NVL(A.VPAG_YA03,0))";
            PreparedStatement ps_select = con.prepareStatement("SELECT TO_CHAR(TO_DATE(TO_CHAR(ROUND(SUM(TO_CHAR(A.DVENC_Y09,'J') * " + saldo
                    + ") / SUM(" + saldo + "))),'J'),'DD/MM/YYYY')\n" + REL_RECEBER + REL_VENCIMENTO.replace("$P{DATA_INICIAL}", "?").replace("$P{DATA_FINAL}", "?"));
            ps_select.setString(1, periodo[0]);
            ps_select.setString(2, periodo[1]);
            try (ResultSet rs_select = ps_select.executeQuery()) {
                if (rs_select.next()) {
                    vencimentoMedio = rs_select.getString(1);
                }
            }
        } catch (SQLException ex) {
            // A failure here is only logged, and the report still runs with a null average.
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Detail ordered by client, then due date. The second query gives the open total per
        // client.
        new Relatorios_contasReceber().contasReceber_porCliente(REL_RECEBER_VENCIMENTO + REL_VENCIMENTO + "ORDER BY D.XNOME, A.DVENC_Y09",
                periodo[0], periodo[1], "VENCIMENTO DE " + periodo[0] + " A " + periodo[1],
                "SELECT D.XNOME AS DESCRICAO, SUM(A.VDUP_Y10 - NVL(A.VPAG_YA03,0)) AS VALOR\n" + REL_RECEBER + REL_VENCIMENTO
                + "GROUP BY D.XNOME ORDER BY D.XNOME", vencimentoMedio);
    }

    private void mi_relReceberClienteResumoActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("CONTAS A RECEBER POR CLIENTE (RESUMO)");
        if (periodo != null) {
            // Count and open balance per client over the due period.
            new Relatorios_contasReceber().contasReceber_porClienteResumido("SELECT D.XNOME, COUNT(*) AS QTD, SUM(A.VDUP_Y10 - NVL(A.VPAG_YA03,0)) AS SALDO\n"
                    + REL_RECEBER + REL_VENCIMENTO + "GROUP BY D.XNOME ORDER BY D.XNOME",
                    periodo[0], periodo[1], "VENCIMENTO DE " + periodo[0] + " A " + periodo[1]);
        }
    }

    private void mi_relReceberVencimentoActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("CONTAS A RECEBER POR VENCIMENTO");
        if (periodo != null) {
            // Two queries: the detail by due date, and the open total split into VENCIDO and A
            // VENCER against today.
            new Relatorios_contasReceber().contasReceber_porVencimento(REL_RECEBER_VENCIMENTO + REL_VENCIMENTO + "ORDER BY A.DVENC_Y09, D.XNOME",
                    periodo[0], periodo[1], "VENCIMENTO DE " + periodo[0] + " A " + periodo[1],
                    "SELECT X.DESCRICAO, SUM(X.SALDO) AS VALOR FROM (\n"
                    + "SELECT CASE WHEN A.DVENC_Y09 < TRUNC(SYSDATE) THEN 'VENCIDO' ELSE 'A VENCER' END AS DESCRICAO, A.VDUP_Y10 - NVL(A.VPAG_YA03,0) AS SALDO\n"
                    + REL_RECEBER + REL_VENCIMENTO + ") X GROUP BY X.DESCRICAO ORDER BY X.DESCRICAO");
        }
    }

    private void mi_relReceberRecebimentoActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("CONTAS A RECEBER POR RECEBIMENTO");
        if (periodo != null) {
            // The summary query groups the amounts received by FORMA_REC.
            new Relatorios_contasReceber().contasReceber_porRecebimento(REL_RECEBER_RECEBIMENTO + REL_RECEBIMENTO + "ORDER BY A.DATA_REC, D.XNOME",
                    periodo[0], periodo[1], "RECEBIMENTO DE " + periodo[0] + " A " + periodo[1],
                    "SELECT A.FORMA_REC AS DESCRICAO, SUM(A.VPAG_YA03) AS VALOR\n" + REL_RECEBER + REL_RECEBIMENTO
                    + "GROUP BY A.FORMA_REC ORDER BY A.FORMA_REC");
        }
    }

    private void mi_relReceberVencimentoExcelActionPerformed(ActionEvent evt) {
        // Ignores any period and lists every open installment.
        new Relatorios_contasReceber().contasReceber_porVencimento_excel(REL_RECEBER_VENCIMENTO
                + "WHERE A.VDUP_Y10 - NVL(A.VPAG_YA03,0) > 0\nORDER BY A.DVENC_Y09, D.XNOME", null, null, "PARCELAS EM ABERTO");
    }

    private void mi_relReceberRecebimentoExcelActionPerformed(ActionEvent evt) {
        // Every installment with a receipt date, without a period.
        new Relatorios_contasReceber().contasReceber_porRecebimento_excel(REL_RECEBER_RECEBIMENTO
                + "WHERE A.DATA_REC IS NOT NULL\nORDER BY A.DATA_REC, D.XNOME", null, null, "TODOS OS RECEBIMENTOS");
    }

    /** Parcelas recebidas no período com a comissão de quem o cliente tem na coluna (VENDEDORES). */
    private String sqlComissao(String coluna, String nome) {
        // coluna is the client column that points into VENDEDORES; nome is the alias of the
        // person's name. Commission is received × COMISSAO / 100, with a null rate counted as
        // zero: 2000 received at 5 gives 100. The inner join drops clients with no one in that
        // column.
        return "SELECT E.XNOME AS " + nome + ", D.XNOME, B.NNF_B08, A.N_PARCELA, A.DATA_REC, A.VPAG_YA03, E.COMISSAO,\n"
                + "A.VPAG_YA03 * NVL(E.COMISSAO,0) / 100 AS VR_COMISSAO\n" + REL_RECEBER
                + "INNER JOIN VENDEDORES E ON D." + coluna + " = E.ID\n" + REL_RECEBIMENTO + "ORDER BY E.XNOME, A.DATA_REC";
    }

    private void mi_relComissaoVendedoresActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("COMISSÃO VENDEDORES");
        if (periodo != null) {
            // Vendedores, prepostos and cobradores share one query shape and differ only in the
            // client column and the alias.
            new Relatorios_contasReceber().contasReceber_comissaoVendedores(sqlComissao("ID_VENDEDOR", "VENDEDOR"),
                    periodo[0], periodo[1], "RECEBIMENTO DE " + periodo[0] + " A " + periodo[1]);
        }
    }

    private void mi_relComissaoPrepostosActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("COMISSÃO PREPOSTOS");
        if (periodo != null) {
            new Relatorios_contasReceber().contasReceber_comissaoPrepostos(sqlComissao("ID_PREPOSTO", "PREPOSTO"),
                    periodo[0], periodo[1], "RECEBIMENTO DE " + periodo[0] + " A " + periodo[1]);
        }
    }

    private void mi_relComissaoCobradoresActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("COMISSÃO COBRADORES");
        if (periodo != null) {
            new Relatorios_contasReceber().contasReceber_comissaoCobradores(sqlComissao("ID_COBRADOR", "COBRADOR"),
                    periodo[0], periodo[1], "RECEBIMENTO DE " + periodo[0] + " A " + periodo[1]);
        }
    }

    private void mi_relCartaAnuenciaActionPerformed(ActionEvent evt) {
        // Only installments with a receipt date are offered.
        String[] duplicata = escolherDuplicata("Duplicata recebida", "WHERE A.DATA_REC IS NOT NULL\n");
        if (duplicata != null) {
            new Relatorios_contasReceber().contasReceber_carta_anuencia("SELECT D.XNOME, D.CNPJ, B.NNF_B08, A.N_PARCELA, A.DVENC_Y09, A.VDUP_Y10, A.DATA_REC\n"
                    + REL_RECEBER + "WHERE A.ID = " + duplicata[0] + " AND A.N_PARCELA = " + duplicata[1]);
        }
    }

    private void mi_relConciliacaoActionPerformed(ActionEvent evt) {
        // The option text is the last column; agency, account and bank name in columns 0 to 2 go
        // to the report.
        String[] conta = escolher("Conta bancária", "SELECT A.AGENCIA, A.CONTA, B.DESCRICAO, B.DESCRICAO || ' - Agência ' || A.AGENCIA || ' - Conta ' || A.CONTA\n"
                + "FROM CONTA_BANCARIA A LEFT OUTER JOIN BANCOS B ON A.ID_BANCO = B.ID ORDER BY B.DESCRICAO, A.AGENCIA, A.CONTA");
        if (conta != null) {
            // Running balance through a window SUM: rows with TIPO 'D' count negative, all others
            // positive, accumulated in date then ID order. Movements of +100, D 30 and +50 give
            // 100, 70 and 120.
            new Relatorios_financeiro().relatorio_conciliacao("SELECT A.DATA, A.DOC, A.OBSERVACAO, A.TIPO, A.VALOR,\n"
                    + "SUM(CASE WHEN A.TIPO = 'D' THEN -A.VALOR ELSE A.VALOR END) OVER (ORDER BY A.DATA, A.ID) AS SALDO\n"
                    + "FROM MOVIMENTACAO_CONTA A\n"
                    + "INNER JOIN CONTA_BANCARIA B ON A.ID_CONTA = B.ID\n"
                    + "WHERE B.AGENCIA = $P{AGENCIA} AND B.CONTA = $P{CONTA}\n"
                    + "ORDER BY A.DATA, A.ID", conta[0], conta[1], conta[2]);
        }
    }

    private void mi_relSalvarBaixaActionPerformed(ActionEvent evt) {
        // Newest baixa first; the ID is compared as a quoted string in the report query.
        String[] baixa = escolher("Baixa integrada", "SELECT ID, 'Baixa ' || ID || ' - ' || TO_CHAR(DATA_BAIXA,'DD/MM/YYYY') || ' - ' || TIPO || ' - R$ ' || VR_DOC\n"
                + "FROM BAIXA_INTEGRADA ORDER BY ID DESC");
        if (baixa != null) {
            new Relatorios_financeiro().relatorio_SalvarBaixaIntegrada("SELECT * FROM BAIXA_INTEGRADA WHERE ID = '" + baixa[0] + "'", CNPJ_C02, baixa[0]);
        }
    }

    private void mi_relDreActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("DRE");
        if (periodo != null) {
            new Relatorios_financeiro().Dre(periodo[0], periodo[1]);
        }
    }

    private void mi_relDreMensalActionPerformed(ActionEvent evt) {
        // Monthly DRE from a union. ORDEM 1 is the revenue per month, the sum of issued note
        // totals. ORDEM 2 is, per account, the negative share of entry note totals by PORCENTAGEM.
        // ORDEM keeps revenue above the deductions within each month, and "YYYY/MM" keys sort in
        // date order as text.
        new Relatorios_financeiro().relatorio_dre("SELECT MES, DESCRICAO, VALOR FROM (\n"
                + "SELECT TO_CHAR(DHEMI_B09,'YYYY/MM') AS MES, 1 AS ORDEM, 'RECEITA BRUTA DE VENDAS' AS DESCRICAO, SUM(VNF_W16) AS VALOR\n"
                + "FROM NFE_IDENTIF_I GROUP BY TO_CHAR(DHEMI_B09,'YYYY/MM')\n"
                + "UNION ALL\n"
                + "SELECT TO_CHAR(D.DHEMI_B09,'YYYY/MM'), 2, '(-) CONTA ' || E.ID_CONTA, -SUM(D.VNF_W16 * E.PORCENTAGEM / 100)\n"
                + "FROM ENT_NFE_IDENTIF D INNER JOIN ENT_NFE_CONTA E ON D.ID = E.ID\n"
                + "GROUP BY TO_CHAR(D.DHEMI_B09,'YYYY/MM'), E.ID_CONTA) X\n"
                + "ORDER BY MES, ORDEM, DESCRICAO");
    }

    private void mi_relFluxoCaixaActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("FLUXO DE CAIXA SEMANAL");
        if (periodo != null) {
            // The period goes to the report as parameters, with no SQL built here.
            Map parametros = new HashMap();
            parametros.put("DATA_INICIAL", periodo[0]);
            parametros.put("DATA_FINAL", periodo[1]);
            new Relatorios_financeiro().Fluxo_de_caixa(parametros);
        }
    }

    private void mi_relMetaVendaActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("META DE VENDA");
        if (periodo != null) {
            // PERC is sold × 100 / target: a target of 1000 with 850 sold gives 85. NULLIF makes
            // PERC null instead of a division error when the target is zero.
            new Relatorios_financeiro().Meta_venda("SELECT X.VENDEDOR, X.META, X.VENDIDO, X.VENDIDO * 100 / NULLIF(X.META,0) AS PERC FROM (\n"
                    + "SELECT E.XNOME AS VENDEDOR,\n"
                    + "(SELECT SUM(M.VALOR) FROM META_VENDA M WHERE M.ID_VENDEDOR = E.ID AND M.MES >= $P{DATA_INICIAL} AND M.MES <= $P{DATA_FINAL}) AS META,\n"
                    + "(SELECT SUM(B.VNF_W16) FROM NFE_IDENTIF_I B INNER JOIN NFE_DEST_I C ON B.ID = C.ID INNER JOIN CLIENTES D ON C.ID_CLI = D.ID\n"
                    + "WHERE D.ID_VENDEDOR = E.ID AND B.DHEMI_B09 >= $P{DATA_INICIAL} AND B.DHEMI_B09 <= $P{DATA_FINAL}) AS VENDIDO\n"
                    + "FROM VENDEDORES E) X\n"
                    + "ORDER BY X.VENDEDOR", periodo[0], periodo[1]);
        }
    }

    private void mi_relVendasActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("VENDAS POR VENDEDOR/CLIENTE/REFERÊNCIA");
        if (periodo != null) {
            // Quantity and value per salesperson, client and product code over the issue period. A
            // client without a salesperson shows a null salesperson through the left join.
            new Relatorios_financeiro().Vendas_FornecedorClienteRef("SELECT E.XNOME AS VENDEDOR, D.XNOME AS CLIENTE, P.CPROD_I02 AS REFERENCIA,\n"
                    + "SUM(P.QCOM_I10) AS QTD, SUM(P.VPROD_I11) AS VALOR\n"
                    + "FROM NFE_PROD_I P\n"
                    + "INNER JOIN NFE_IDENTIF_I B ON P.ID = B.ID\n"
                    + "INNER JOIN NFE_DEST_I C ON B.ID = C.ID\n"
                    + "INNER JOIN CLIENTES D ON C.ID_CLI = D.ID\n"
                    + "LEFT OUTER JOIN VENDEDORES E ON D.ID_VENDEDOR = E.ID\n"
                    + "WHERE B.DHEMI_B09 >= $P{DATA_INICIAL} AND B.DHEMI_B09 <= $P{DATA_FINAL}\n"
                    + "GROUP BY E.XNOME, D.XNOME, P.CPROD_I02\n"
                    + "ORDER BY E.XNOME, D.XNOME, P.CPROD_I02", periodo[0], periodo[1]);
        }
    }

    // Relatórios de estoque: cada item pergunta só o que o seu relatório recebe. As datas, já
    // conferidas (dd/mm/aaaa), e os códigos, só dígitos, vão no texto do SQL que o relatório monta.

    /** Uma data dd/mm/aaaa, ou null quando cancelada ou inválida. */
    private String perguntarData(String titulo, String rotulo) {
        // Cancel returns null with no message. Invalid text shows "Data inválida!" and also
        // returns null, so callers treat both the same.
        String data = JOptionPane.showInputDialog(this, rotulo + " (dd/mm/aaaa):", titulo, JOptionPane.QUESTION_MESSAGE);
        if (data != null && !new tratamento_datas().isValid(data.trim())) {
            JOptionPane.showMessageDialog(this, "Data inválida!");
            return null;
        }
        // Valid input is returned trimmed, exactly as it was checked.
        return data == null ? null : data.trim();
    }

    /** Data inicial e final, ou null. */
    private String[] perguntarPeriodo(String titulo) {
        String dataInicial = perguntarData(titulo, "Data inicial");
        // The end date is asked only when the start date was given. Whether the start date comes
        // after the end date is not checked.
        String dataFinal = dataInicial == null ? null : perguntarData(titulo, "Data final");
        return dataFinal == null ? null : new String[]{dataInicial, dataFinal};
    }

    /** Um código (só dígitos; vazio vale "vazio"), ou null quando cancelado ou inválido. */
    private String perguntarCodigo(String pergunta, String vazio, String formato) {
        String codigo = JOptionPane.showInputDialog(this, pergunta, "RELATÓRIO DE ESTOQUE", JOptionPane.QUESTION_MESSAGE);
        // Cancel returns null.
        if (codigo == null) {
            return null;
        }
        // Spaces are removed anywhere in the code: "12, 15" becomes "12,15".
        codigo = codigo.replace(" ", "");
        // Empty input returns vazio when the caller gives one. With vazio null, empty input fails
        // the pattern and is reported invalid.
        if (codigo.isEmpty() && vazio != null) {
            return vazio;
        }
        // String.matches must match the whole text, so "12a" fails \d+.
        if (!codigo.matches(formato)) {
            JOptionPane.showMessageDialog(this, "Código inválido!");
            return null;
        }
        return codigo;
    }

    /** true quando o usuário responde sim. */
    private boolean sim(String titulo, String pergunta) {
        // Closing the dialog counts as no.
        return JOptionPane.showConfirmDialog(this, pergunta, titulo, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /** Período, materiais (lista do IN; vazio: todos) e valores dos relatórios de estoque físico. */
    private String[] perguntarEstoqueFisico() {
        String[] periodo = perguntarPeriodo("RELATÓRIO DE ESTOQUE");
        // An empty material list becomes the subquery text "SELECT ID FROM INSUMOS", so a list
        // used with IN covers every material.
        String idInsumo = periodo == null ? null
                : perguntarCodigo("Códigos dos materiais, separados por vírgula (vazio: todos):", "SELECT ID FROM INSUMOS", "\\d+(,\\d+)*");
        // Returns start, end, material list, SIM or NAO for showing values, and a heading with the
        // period.
        return idInsumo == null ? null : new String[]{periodo[0], periodo[1], idInsumo, sim("RELATÓRIO DE ESTOQUE", "Mostrar os valores?") ? "SIM" : "NAO",
            "Período: " + periodo[0] + " a " + periodo[1]};
    }

    /** Período e cliente (condição do SQL; vazio: todos) dos relatórios de estoque PCP. */
    private String[] perguntarEstoquePCP() {
        String[] periodo = perguntarPeriodo("RELATÓRIO DE ESTOQUE");
        String idCli = periodo == null ? null : perguntarCodigo("Código do cliente (vazio: todos):", "", "\\d+");
        // An empty code gives an empty condition; a code gives "AND A.ID_CLIENTE = n" for the
        // report to append.
        return idCli == null ? null : new String[]{periodo[0], periodo[1], idCli.isEmpty() ? "" : "AND A.ID_CLIENTE = " + idCli};
    }

    private void mi_relEstFisicoGMdetActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            // p holds start, end, materials, values flag and heading, in that order.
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
            // The detailed report asks one more question, whether to include the previous balance,
            // after the shared ones.
            new Relatorios_estoque().Est_fisico_M_det(p[0], p[1], p[2], p[3], sim("RELATÓRIO DE ESTOQUE", "Incluir o saldo anterior?") ? "SIM" : "NAO", p[4]);
        }
    }

    private void mi_relEstFisicoMsaldoActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoqueFisico();
        if (p != null) {
            // Same prompts as the other physical stock reports.
            new Relatorios_estoque().Est_fisico_M_ORIGINAL(p[0], p[1], p[2], p[3], p[4]);
        }
    }

    private void mi_relEstFisicoGActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("RELATÓRIO DE ESTOQUE", "Data final");
        if (dataFinal != null) {
            // Only the end date is asked; values are always on.
            new Relatorios_estoque().Est_fisico_G(dataFinal, "SIM", "Posição em " + dataFinal);
        }
    }

    private void mi_relEstFisicoGMdetSemValoresActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("RELATÓRIO DE ESTOQUE");
        if (periodo != null) {
            // Only the period is asked; this overload takes no values flag.
            new Relatorios_estoque().Est_fisico_GM_det(periodo[0], periodo[1]);
        }
    }

    private void mi_relEstPCPdetActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoquePCP();
        if (p != null) {
            // Detailed PCP report with an empty extra condition.
            new Relatorios_estoque().Est_PCP_G_det(p[0], p[1], p[2], "");
        }
    }

    private void mi_relEstPCPActionPerformed(ActionEvent evt) {
        String[] p = perguntarEstoquePCP();
        if (p != null) {
            // "AND SALDO <> 0" is appended only when the user asks for materials with a balance.
            new Relatorios_estoque().Est_PCP_G(p[0], p[1], p[2], sim("RELATÓRIO DE ESTOQUE", "Somente os materiais com saldo?") ? "AND SALDO <> 0" : "");
        }
    }

    /** Saldo de cada material na data final, com o valor (estoque contábil e inventário). */
    private String saldoMateriais(String dataFinal) {
        // Balance per material up to the end date: total entries minus total exits. HAVING drops
        // zero balances. TOTAL is balance × unit value: 120 in, 20 out at 2.50 each gives 100 and
        // 250. The date is compared as quoted text.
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
        String dataFinal = perguntarData("RELATÓRIO DE ESTOQUE", "Data final");
        if (dataFinal != null) {
            // The same balance query serves the contábil, inventário and Excel inventory reports.
            new Relatorios_estoque().Est_Contabil(saldoMateriais(dataFinal), dataFinal);
        }
    }

    private void mi_relInventarioActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("RELATÓRIO DE ESTOQUE", "Data final");
        if (dataFinal != null) {
            new Relatorios_estoque().Inventario(saldoMateriais(dataFinal), dataFinal);
        }
    }

    private void mi_relInventarioExcelActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("RELATÓRIO DE ESTOQUE", "Data final");
        if (dataFinal != null) {
            new Relatorios_estoque().Inventario_excel(saldoMateriais(dataFinal), dataFinal);
        }
    }

    private void mi_relEstMinimoActionPerformed(ActionEvent evt) {
        String dataFinal = perguntarData("RELATÓRIO DE ESTOQUE", "Data final");
        // Each prompt runs only when the previous one was answered; a null at any step skips the
        // report.
        String idInsumo = dataFinal == null ? null
                : perguntarCodigo("Códigos dos materiais, separados por vírgula (vazio: todos):", "SELECT ID FROM INSUMOS", "\\d+(,\\d+)*");
        Object estoqueMin = idInsumo == null ? null : JOptionPane.showInputDialog(this, "Materiais:", "ESTOQUE MÍNIMO",
                JOptionPane.QUESTION_MESSAGE, null, new Object[]{"TODOS", "ABAIXO", "NO MÍNIMO OU ABAIXO"}, "TODOS");
        if (estoqueMin != null) {
            // The choice is passed as its label text, for example "ABAIXO".
            new Relatorios_estoque().Est_Minimo(dataFinal, idInsumo, estoqueMin.toString(), "Posição em " + dataFinal);
        }
    }

    /** Saldo do material no fim de cada dia com movimento no período, e as entradas e saídas do dia. */
    private void mi_relGraficoMaterialActionPerformed(ActionEvent evt) {
        // With vazio null an empty code is invalid. The period is asked only after a valid code.
        String id = perguntarCodigo("Código do material:", null, "\\d+");
        String[] periodo = id == null ? null : perguntarPeriodo("RELATÓRIO DE ESTOQUE");
        if (periodo == null) {
            return;
        }
        String material = null;
        try (Connection con = new Conexao_2().conectar()) {
            // The name is looked up first, so an unknown code is refused before the chart query
            // runs.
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
        // SALDO for each day with movement is the running balance of all the material's movements
        // up to and including that day, earlier ones too. 50 before the period, then +10 and −5 on
        // the first day, shows 55.
        String sql = "SELECT A.DATA, SUM(A.ENTRADA) AS ENTRADA, SUM(A.SAIDA) AS SAIDA,\n"
                + "    (SELECT SUM(B.ENTRADA) - SUM(B.SAIDA) FROM ESTOQUE_REAL B WHERE B.ID_INSUMO = A.ID_INSUMO AND B.DATA <= A.DATA) AS SALDO\n"
                + "FROM ESTOQUE_REAL A\n"
                + "WHERE A.ID_INSUMO = " + id + " AND A.DATA BETWEEN '" + periodo[0] + "' AND '" + periodo[1] + "'\n"
                + "GROUP BY A.ID_INSUMO, A.DATA\n"
                + "ORDER BY A.DATA";
        // The code, name and period go to the report beside the SQL.
        new Relatorios_estoque().Grafico_materiais(sql, id, material, periodo[0], periodo[1]);
    }

    /**
     * Estoque de produto acabado por referência e cor nos tamanhos da grade (GRADE.TAM_01 a
     * TAM_10): Ben_estoqueAcabado com o saldo de cada tamanho, ou Ben_estoqueProdutoAcabado com
     * as entradas, as saídas (baixas, gravadas negativas) e o saldo.
     */
    private List estoqueAcabado(boolean porTamanho) {
        String colunas = "", grade = "";
        // Per grade size i = 1..10, four columns: the size name, then entries (positive
        // quantities), exits (negative ones, turned positive) and balance. Quantities +12 and −4
        // in a size give 12, 4 and 8.
        for (int i = 1; i <= 10; i++) {
            // %02d pads the index, giving G.TAM_01 to G.TAM_10.
            String tam = String.format("G.TAM_%02d", i);
            colunas += ", " + tam + ", SUM(CASE WHEN A.TAM = " + tam + " AND A.QTD > 0 THEN A.QTD ELSE 0 END)"
                    + ", SUM(CASE WHEN A.TAM = " + tam + " AND A.QTD < 0 THEN -A.QTD ELSE 0 END)"
                    + ", SUM(CASE WHEN A.TAM = " + tam + " THEN A.QTD ELSE 0 END)\n";
            // The grade size columns are selected as plain columns, so they must also be grouped.
            grade += ", " + tam;
        }
        // Column layout: 1 to 3 line, reference and colour; 4 to 43 the forty size columns; 44 and
        // 45 the sale and instalment prices.
        String select = "SELECT D.DESCRICAO, B.REFERENCIA, C.DESCRICAO" + colunas + ", B.VR_VENDA, B.VR_PRESTACAO\n"
                + "FROM ESTOQUE_ACABADO A\n"
                + "LEFT OUTER JOIN PRODUTOS B ON A.ID_REF = B.ID\n"
                + "LEFT OUTER JOIN LINHA D ON B.ID_LINHA = D.ID\n"
                + "LEFT OUTER JOIN TABELA_CORES C ON A.ID_COR = C.ID\n"
                + "LEFT OUTER JOIN GRADE G ON A.ID_GRADE = G.ID\n"
                + "GROUP BY D.DESCRICAO, B.REFERENCIA, C.DESCRICAO" + grade + ", B.VR_VENDA, B.VR_PRESTACAO\n"
                + "ORDER BY D.DESCRICAO, B.REFERENCIA, C.DESCRICAO";
        List lista = new ArrayList();
        try (Connection con = new Conexao_2().conectar(); ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
            while (rs_select.next()) {
                Ben_estoqueAcabado acabado = new Ben_estoqueAcabado();
                Ben_estoqueProdutoAcabado produto = new Ben_estoqueProdutoAcabado();
                // Both beans take the first three columns: at fields 1 to 3 in the acabado bean,
                // at fields 0 to 2 in the produto bean.
                for (int i = 1; i <= 3; i++) {
                    acabado.num_campo(i, rs_select.getString(i), null);
                    produto.num_campo(i - 1, rs_select.getString(i), null);
                }
                acabado.num_campo(4, rs_select.getString(44), null);
                acabado.num_campo(5, rs_select.getString(45), null);
                for (int i = 0; i < 10; i++) {
                    // Size i has its name at column 4+4i, entries at 5+4i, exits at 6+4i and
                    // balance at 7+4i. For i = 2 these are 12, 13, 14 and 15.
                    String tamanho = rs_select.getString(4 + 4 * i);
                    // The acabado bean gets the balance of each size at fields 6 to 15, labelled
                    // with the size name.
                    acabado.num_campo(6 + i, rs_select.getString(7 + 4 * i), tamanho);
                    for (int j = 0; j < 3; j++) {
                        // The produto bean gets entries, exits and balance at fields 3+3i to 5+3i,
                        // that is 3 to 32. For i = 2 these are fields 9, 10 and 11.
                        produto.num_campo(3 + 3 * i + j, rs_select.getString(5 + 4 * i + j), tamanho);
                    }
                }
                // Both beans are built for every row; porTamanho picks which one is kept.
                lista.add(porTamanho ? produto : acabado);
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        // After a query error the rows read so far are still returned.
        return lista;
    }

    private void mi_relEstAcabadoActionPerformed(ActionEvent evt) {
        // The bean list is wrapped for the report engine.
        new Relatorios_2().relatorio_estoque_acabado(new JRBeanCollectionDataSource(estoqueAcabado(false)));
    }

    private void mi_relEstAcabadoTamanhoActionPerformed(ActionEvent evt) {
        // The per-size report gets an empty parameter map.
        new Relatorios_2().relatorio_produtoAcabado(new HashMap(), new JRBeanCollectionDataSource(estoqueAcabado(true)));
    }

    private void mi_relEstAcabadoMovActionPerformed(ActionEvent evt) {
        String dataInicial = perguntarData("RELATÓRIO DE ESTOQUE", "Data inicial");
        if (dataInicial != null) {
            // Movements from the start date onward, with no end date, in date, reference, colour
            // and sequence order.
            String sql = "SELECT A.DATA_ESTOQUE, B.REFERENCIA, C.DESCRICAO AS COR, A.TAM, A.QTD, A.ID_PED, A.OBSERVACAO\n"
                    + "FROM ESTOQUE_ACABADO A\n"
                    + "LEFT OUTER JOIN PRODUTOS B ON A.ID_REF = B.ID\n"
                    + "LEFT OUTER JOIN TABELA_CORES C ON A.ID_COR = C.ID\n"
                    + "WHERE A.DATA_ESTOQUE >= '" + dataInicial + "'\n"
                    + "ORDER BY A.DATA_ESTOQUE, B.REFERENCIA, C.DESCRICAO, A.SEQUENCIA";
            // The start date is parsed with dd/MM/yyyy into a java.sql.Date for the report
            // parameter.
            new Relatorios_2().relatorio_estoque_movimentacao(sql, java.sql.Date.valueOf(LocalDate.parse(dataInicial, DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        }
    }

    /**
     * Grava a eficiência das máquinas (tempo dos eventos por máquina) em C:\a\PEDIDO.xls.
     */
    private void mi_relEficienciaMaquinasActionPerformed(ActionEvent evt) {
        new ExportarExcelPedido().gerar("");
    }

    // Relatórios de pedidos e romaneios: as etiquetas (ETIQUETA_FICHA) de cada item do pedido por tamanho
    private static final String REL_ROMANEIO = "SELECT E.ID_PED, E.PED_CLI, E.ID_ROMANEIO, TO_CHAR(C.DATA_PED,'DD/MM/YYYY') AS DATA_PED,\n"
            + "TO_CHAR(C.DATA_PREV,'DD/MM/YYYY') AS DATA_PREV, E.CLIENTE, E.MAPA, P.REFERENCIA, K.COR, ";
    /**
     * Labels joined to product and colour. The colour row must match both the colour ID and the
     * product. The inner joins drop labels without a matching product or colour.
     */
    private static final String REL_ETIQUETAS = "FROM ETIQUETA_FICHA E\n"
            + "INNER JOIN PRODUTOS P ON P.ID = E.ID_REF\n"
            + "INNER JOIN PRODUTOS_CORES K ON K.ID = E.ID_COR AND K.ID_PRODUTO = E.ID_REF\n"
            + "LEFT OUTER JOIN PEDIDOS_CAB C ON C.ID = E.ID_PED\n";
    /**
     * Lists every non-aggregated leading column of REL_ROMANEIO; callers append further columns
     * after ", ".
     */
    private static final String REL_ROMANEIO_GRUPO = "GROUP BY E.ID_PED, E.PED_CLI, E.ID_ROMANEIO, C.DATA_PED, C.DATA_PREV, E.CLIENTE, E.MAPA, P.REFERENCIA, K.COR";
    // A embalagem de cada tamanho é o insumo do grupo EMBALAGEM na ficha técnica; o consumo dele por par dá os pares por embalagem
    private static final String REL_EMBALAGEM = "SELECT NVL(MAX(ROUND(1 / B.CONSUMO)), 0) FROM VIEW_FICHA_TECNICA B INNER JOIN INSUMOS G ON G.ID = B.ID_INSUMO\n"
            + "WHERE G.ID_GRUPO = '02' AND B.CONSUMO > 0";
    /**
     * Entry notes with their products, and the issuer by left join. A and B are the aliases the
     * filter from periodoEntradas uses.
     */
    private static final String REL_ENTRADAS = "FROM ENT_NFE_IDENTIF A\n"
            + "INNER JOIN ENT_NFE_PROD B ON A.ID = B.ID\n"
            + "LEFT OUTER JOIN ENT_NFE_EMIT C ON A.ID = C.ID\n";

    /**
     * As colunas de quantidade por tamanho (até dez, cada uma com o nome do tamanho) somando qtd,
     * para os tamanhos que a coluna tam tem nas linhas de origem.
     */
    private String colunasTamanhos(String origem, String tam, String qtd) {
        try {
            // Caps the size columns at ten.
            return colunasTamanhos(origem, tam, qtd, 10);
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // After an error an empty text comes back, so the caller's query runs without size
            // columns.
            return "";
        }
    }

    /** As colunas de quantidade por tamanho, no máximo "maximo", para os tamanhos que a coluna tam tem nas linhas de origem. */
    private String colunasTamanhos(String origem, String tam, String qtd, int maximo) throws SQLException {
        String colunas = "";
        try (Connection con = new Conexao_2().conectar();
                ResultSet rs_select = con.prepareStatement("SELECT DISTINCT " + tam + " " + origem + "ORDER BY 1").executeQuery()) {
            // maximo is checked before next(), so no row beyond the cap is read.
            for (int i = 0; i < maximo && rs_select.next(); i++) {
                // Single quotes are doubled for the SQL literal, and double quotes removed for the
                // alias.
                String tamanho = rs_select.getString(1).replace("'", "''").replace("\"", "");
                // Sizes 34 and 35 give SUM(CASE WHEN A.TAM = '34' THEN A.QTD ELSE 0 END) AS "34",
                // and the same for 35.
                colunas += ",\nSUM(CASE WHEN " + tam + " = '" + tamanho + "' THEN " + qtd + " ELSE 0 END) AS \"" + tamanho + "\"";
            }
        }
        return colunas;
    }

    private String[] escolherPedido(String titulo) {
        // Returns ID, client order, order date, forecast date, client name and the option text;
        // newest order first.
        return escolher(titulo, "SELECT A.ID, A.PED_CLI, TO_CHAR(A.DATA_PED,'DD/MM/YYYY'), TO_CHAR(A.DATA_PREV,'DD/MM/YYYY'), B.XNOME,\n"
                + "'Pedido ' || A.ID || ' - ' || B.XNOME\n"
                + "FROM PEDIDOS_CAB A LEFT OUTER JOIN CLIENTES B ON A.ID_CLI = B.ID\n"
                + "ORDER BY A.ID DESC");
    }

    private String[] escolherRomaneio(String titulo) {
        // One option per romaneio. MAX(CLIENTE) picks a single client name to show.
        return escolher(titulo, "SELECT ID_ROMANEIO, 'Romaneio ' || ID_ROMANEIO || ' - ' || MAX(CLIENTE)\n"
                + "FROM ETIQUETA_FICHA WHERE ID_ROMANEIO IS NOT NULL GROUP BY ID_ROMANEIO ORDER BY ID_ROMANEIO DESC");
    }

    private void mi_relPedidoActionPerformed(ActionEvent evt) {
        String[] pedido = escolherPedido("Pedido");
        if (pedido == null) {
            return;
        }
        // The size columns come from the order's non-cancelled items. The main query applies the
        // same filter, so the columns match the rows.
        String tamanhos = colunasTamanhos("FROM PEDIDOS_ITENS A WHERE A.ID_PED = " + pedido[0] + " AND A.CANCELADO IS NULL\n", "A.TAM", "A.QTD");
        List listaItens = new ArrayList();
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_select = con.prepareStatement("SELECT A.N_ITEM, P.REFERENCIA, K.COR" + tamanhos + "\n"
                    + "FROM PEDIDOS_ITENS A\n"
                    + "INNER JOIN PRODUTOS P ON P.ID = A.ID_REF\n"
                    + "LEFT OUTER JOIN PRODUTOS_CORES K ON K.ID = A.ID_COR AND K.ID_PRODUTO = A.ID_REF\n"
                    + "WHERE A.ID_PED = ? AND A.CANCELADO IS NULL\n"
                    + "GROUP BY A.N_ITEM, P.REFERENCIA, K.COR ORDER BY A.N_ITEM");
            ps_select.setString(1, pedido[0]);
            try (ResultSet rs_select = ps_select.executeQuery()) {
                while (rs_select.next()) {
                    Ben_pedidoItem item = new Ben_pedidoItem();
                    // Each bean gets every column by position with its column name. For a size
                    // column that name is its alias, the size itself.
                    for (int i = 1; i <= rs_select.getMetaData().getColumnCount(); i++) {
                        item.num_campo(i, rs_select.getString(i), rs_select.getMetaData().getColumnName(i));
                    }
                    listaItens.add(item);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        Map parametros = new HashMap();
        // The header parameters come from the row chosen in escolherPedido, without another query.
        parametros.put("PEDIDO", pedido[0]);
        parametros.put("PED_CLI", pedido[1]);
        parametros.put("DATA_PED", pedido[2]);
        parametros.put("DATA_PREV", pedido[3]);
        parametros.put("CLIENTE", pedido[4]);
        new Relatorios_2().relatorio_pedidoCliente(parametros, new JRBeanCollectionDataSource(listaItens));
    }

    private void mi_relPedidoConsumoActionPerformed(ActionEvent evt) {
        String[] pedido = escolherPedido("Consumo do pedido");
        if (pedido != null) {
            Relatorios_2 relatorio = new Relatorios_2();
            // Consumption per material is per-pair consumption × quantity, summed, with null
            // consumption counted as zero; the loss percentage is the largest found.
            List lista = relatorio.dataSource_consumoPedido("SELECT V.ID_INSUMO, V.DESCRICAO, SUM(NVL(V.CONSUMO,0) * A.QTD) AS CONSUMO,\n"
                    + "SUM(NVL(V.GALHO,0) * A.QTD) AS GALHO, MAX(NVL(V.PERC_PERDA,0)) AS PERC_PERDA\n"
                    + "FROM PEDIDOS_ITENS A\n"
                    + "INNER JOIN VIEW_FICHA_TECNICA V ON V.ID_PROD = A.ID_REF AND V.ID_COR = A.ID_COR AND V.TAMANHO = A.TAM\n"
                    + "WHERE A.ID_PED = " + pedido[0] + " AND A.CANCELADO IS NULL\n"
                    + "GROUP BY V.ID_INSUMO, V.DESCRICAO ORDER BY V.DESCRICAO");
            // A null list skips the report.
            if (lista != null) {
                relatorio.relatorio_pedidoConsumo(new JRBeanCollectionDataSource(lista));
            }
        }
    }

    private void mi_relComprovanteActionPerformed(ActionEvent evt) {
        String[] romaneio = escolherRomaneio("Comprovante de entrega");
        if (romaneio != null) {
            String onde = "WHERE E.ID_ROMANEIO = " + romaneio[0] + "\n";
            // The size columns come from this romaneio's labels and are shared by both queries.
            String tamanhos = colunasTamanhos("FROM ETIQUETA_FICHA E " + onde, "E.TAM", "E.QTD");
            // First query: items with their main material and a constant '0' consumption. Second
            // query: packaging rows with pairs per package, ROUND(1 / consumption), and
            // consumption as quantity × per-pair consumption.
            new Relatorios_2().comprovante_entrega(REL_ROMANEIO + "P.ID_INSUMO, I.DESCRICAO AS INSUMO, '0' AS CONSUMO" + tamanhos + "\n"
                    + REL_ETIQUETAS + "LEFT OUTER JOIN INSUMOS I ON I.ID = P.ID_INSUMO\n" + onde
                    + REL_ROMANEIO_GRUPO + ", P.ID_INSUMO, I.DESCRICAO\nORDER BY E.ID_PED, P.REFERENCIA, K.COR",
                    REL_ROMANEIO + "ROUND(1 / V.CONSUMO) AS EMBALAGEM, G.DESCRICAO AS INSUMO" + tamanhos + ",\nSUM(E.QTD * V.CONSUMO) AS CONSUMO\n"
                    + REL_ETIQUETAS + "INNER JOIN VIEW_FICHA_TECNICA V ON V.ID_PROD = E.ID_REF AND V.ID_COR = E.ID_COR AND V.TAMANHO = E.TAM\n"
                    + "INNER JOIN INSUMOS G ON G.ID = V.ID_INSUMO\n" + onde + "AND G.ID_GRUPO = '02' AND V.CONSUMO > 0\n"
                    + REL_ROMANEIO_GRUPO + ", V.CONSUMO, G.DESCRICAO", romaneio[0]);
        }
    }

    private void mi_relRomaneioActionPerformed(ActionEvent evt) {
        String[] romaneio = escolherRomaneio("Romaneio");
        if (romaneio != null) {
            String onde = "WHERE E.ID_ROMANEIO = " + romaneio[0] + "\n";
            // Per-item consumption of the main material. EMBALAGEM is a subquery on the item's
            // product and colour: the largest ROUND(1 / consumption) among its packaging
            // materials, or 0 when there is none. 0.0833 per pair gives 12 pairs per package.
            new Relatorios_2().acompanhamento_romaneio(REL_ROMANEIO + "P.ID_INSUMO, I.DESCRICAO AS INSUMO, SUM(E.QTD * NVL(V.CONSUMO,0)) AS CONSUMO,\n"
                    + "(" + REL_EMBALAGEM + " AND B.ID_PROD = E.ID_REF AND B.ID_COR = E.ID_COR) AS EMBALAGEM"
                    + colunasTamanhos("FROM ETIQUETA_FICHA E " + onde, "E.TAM", "E.QTD") + "\n"
                    + REL_ETIQUETAS + "LEFT OUTER JOIN INSUMOS I ON I.ID = P.ID_INSUMO\n"
                    + "LEFT OUTER JOIN VIEW_FICHA_TECNICA V ON V.ID_PROD = E.ID_REF AND V.ID_COR = E.ID_COR AND V.TAMANHO = E.TAM AND V.ID_INSUMO = P.ID_INSUMO\n"
                    + onde + REL_ROMANEIO_GRUPO + ", E.ID_REF, E.ID_COR, P.ID_INSUMO, I.DESCRICAO\nORDER BY E.ID_PED, P.REFERENCIA, K.COR", new HashMap());
        }
    }

    /**
     * O tempo de cada evento no período e a parte dele (%) no tempo de cada grupo (operador ou
     * máquina, e o dia nos relatórios diários).
     */
    private static String sqlEficiencia(String colunas, String grupo) {
        // The event label is the free text OBS_EVENTO when ID_EVENTO is 0, and the registered
        // description otherwise.
        String evento = "CASE WHEN A.ID_EVENTO = 0 THEN A.OBS_EVENTO ELSE B.DESCRICAO END";
        // PERC divides each event's time by its group's total, using a window SUM over the grouped
        // SUM: an operator with 300 minutes of one event and 100 of another gets 75 and 25. grupo
        // must repeat the expressions of colunas without their aliases.
        return "SELECT " + colunas + ", " + evento + " AS EVENTO, SUM(A.TEMPO) AS TEMPO,\n"
                + "100 * SUM(A.TEMPO) / SUM(SUM(A.TEMPO)) OVER (PARTITION BY " + grupo + ") AS PERC\n"
                + "FROM EVENTOS_EFETUADOS A\n"
                + "LEFT OUTER JOIN EVENTOS B ON A.ID_EVENTO = B.ID\n"
                + "LEFT OUTER JOIN OPERADORES O ON A.ID_OPERADOR = O.ID\n"
                + "LEFT OUTER JOIN MAQUINAS M ON A.ID_MAQUINA = M.ID\n"
                + "WHERE A.DATA >= $P{DATA_INICIO} AND A.DATA <= $P{DATA_FIM}\n"
                + "GROUP BY " + grupo + ", " + evento + "\n"
                + "ORDER BY " + grupo + ", EVENTO";
    }

    private void mi_relEficOperadorActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("EFICIÊNCIA POR OPERADOR");
        if (periodo != null) {
            // The report gets the period separately for its $P{DATA_INICIO} and $P{DATA_FIM}.
            new Relatorios_2().eficiencia_operador(sqlEficiencia("O.NOME AS OPERADOR", "O.NOME"), periodo[0], periodo[1]);
        }
    }

    private void mi_relEficOperadorDiarioActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("EFICIÊNCIA DO OPERADOR POR DIA");
        if (periodo != null) {
            // "Por dia" groups name first, then date; the "diária" variants group date first.
            new Relatorios_2().eficiencia_operador_diario(sqlEficiencia("O.NOME AS OPERADOR, A.DATA", "O.NOME, A.DATA"), periodo[0], periodo[1]);
        }
    }

    private void mi_relEficDiariaOperadorActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("EFICIÊNCIA DIÁRIA DOS OPERADORES");
        if (periodo != null) {
            new Relatorios_2().eficiencia_diaria_operador(sqlEficiencia("A.DATA, O.NOME AS OPERADOR", "A.DATA, O.NOME"), periodo[0], periodo[1]);
        }
    }

    private void mi_relEficMaquinaActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("EFICIÊNCIA POR MÁQUINA");
        if (periodo != null) {
            new Relatorios_2().eficiencia_maquina(sqlEficiencia("M.DESCRICAO AS MAQUINA", "M.DESCRICAO"), periodo[0], periodo[1]);
        }
    }

    private void mi_relEficMaquinaDiarioActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("EFICIÊNCIA DA MÁQUINA POR DIA");
        if (periodo != null) {
            new Relatorios_2().eficiencia_maquina_diario(sqlEficiencia("M.DESCRICAO AS MAQUINA, A.DATA", "M.DESCRICAO, A.DATA"), periodo[0], periodo[1]);
        }
    }

    private void mi_relEficDiariaMaquinaActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("EFICIÊNCIA DIÁRIA DAS MÁQUINAS");
        if (periodo != null) {
            new Relatorios_2().eficiencia_diaria_maquina(sqlEficiencia("A.DATA, M.DESCRICAO AS MAQUINA", "A.DATA, M.DESCRICAO"), periodo[0], periodo[1]);
        }
    }

    private void mi_relMatrizesActionPerformed(ActionEvent evt) {
        // All moulds, with no filter.
        new Relatorios_2().matrizes("SELECT ID, DESCRICAO, GRADE, QTD_INJECAO, TEMPO_TROCA_MATRIZ, TEMPO_TROCA_NUMERO, DATA, MATRIZ_ATIVA\n"
                + "FROM MATRIZES ORDER BY DESCRICAO");
    }

    private void mi_relCustoMatrizesActionPerformed(ActionEvent evt) {
        new Relatorios_2().custoMatrizes("SELECT ID, DESCRICAO, GRADE, DATA, MATRIZ_ATIVA, VALOR FROM MATRIZES ORDER BY DESCRICAO");
    }

    private void mi_relEtiquetaNfeActionPerformed(ActionEvent evt) {
        // The ID chosen here goes straight into the WHERE of the romaneio query.
        String[] nota = escolher("NF-e", "SELECT A.ID, 'NF-e ' || A.NNF_B08 || ' - ' || B.XNOME_E04\n"
                + "FROM NFE_IDENTIF_I A LEFT OUTER JOIN NFE_DEST_I B ON A.ID = B.ID ORDER BY A.NNF_B08 DESC");
        if (nota != null) {
            new Relatorios_2().Romaneio_nfe("SELECT A.NNF_B08, A.SERIE_B07, A.DHEMI_B09, B.XNOME_E04, B.XLGR_E06, B.NRO_E07, B.XBAIRRO_E09,\n"
                    + "B.XMUN_E11, B.UF_E12, B.CEP_E13, C.XNOME_X06, C.QVOL_X27, C.PESOB_X32\n"
                    + "FROM NFE_IDENTIF_I A\n"
                    + "LEFT OUTER JOIN NFE_DEST_I B ON A.ID = B.ID\n"
                    + "LEFT OUTER JOIN NFE_TRANSP_I C ON A.ID = C.ID\n"
                    + "WHERE A.ID = " + nota[0]);
        }
    }

    private void mi_relEtiquetaMapaActionPerformed(ActionEvent evt) {
        // One option per map number, with the user's name from lb_Usuario passed to the label
        // report.
        String[] mapa = escolher("Mapa", "SELECT MAPA, 'Mapa ' || MAPA FROM ETIQUETA_FICHA WHERE MAPA IS NOT NULL GROUP BY MAPA ORDER BY MAPA DESC");
        if (mapa != null) {
            new Relatorios_2().relatorioEtiquetaZebra(CNPJ_C02, "SELECT E.MAPA, E.ID_PED, E.CLIENTE, P.REFERENCIA, K.COR, E.TAM, E.QTD\n"
                    + REL_ETIQUETAS + "WHERE E.MAPA = " + mapa[0] + "\nORDER BY E.ID_PED, P.REFERENCIA, K.COR, E.TAM",
                    "Etiqueta_ficha.jasper", lb_Usuario.getText());
        }
    }

    private void mi_relApuracaoCteActionPerformed(ActionEvent evt) {
        new Relatorios_CTe().relatorio_apuracaoCte();
    }

    private void mi_relValidacaoCteActionPerformed(ActionEvent evt) {
        new Relatorios_CTe().relatorio_correcaoCte();
    }

    /**
     * Pede o período e o devolve como filtro da emissão das notas de entrada, para os relatórios
     * que recebem só o SQL; null quando o usuário desiste ou a data não vale.
     */
    private String periodoEntradas(String titulo) {
        String[] periodo = perguntarPeriodo(titulo);
        // Quoted date text on alias A of REL_ENTRADAS. The text ends with a newline so GROUP BY
        // can follow.
        return periodo == null ? null : "WHERE A.DHEMI_B09 >= '" + periodo[0] + "' AND A.DHEMI_B09 <= '" + periodo[1] + "'\n";
    }

    private void mi_relResumoNotasActionPerformed(ActionEvent evt) {
        String periodo = periodoEntradas("RESUMO DAS NOTAS FISCAIS DE ENTRADA");
        if (periodo != null) {
            // Products, ICMS and IPI per note and CFOP over the issue period.
            new Relatorios_contabil().Resumo_notaFiscal("SELECT A.NNF_B08, A.SERIE_B07, A.DHEMI_B09, C.XNOME_C03, B.CFOP,\n"
                    + "SUM(B.VR_PROD) AS VR_PROD, SUM(B.VR_ICMS) AS VR_ICMS, SUM(B.VR_IPI) AS VR_IPI\n"
                    + REL_ENTRADAS + periodo
                    + "GROUP BY A.NNF_B08, A.SERIE_B07, A.DHEMI_B09, C.XNOME_C03, B.CFOP\n"
                    + "ORDER BY A.DHEMI_B09, A.NNF_B08, B.CFOP");
        }
    }

    private void mi_relRemessasAtrasoActionPerformed(ActionEvent evt) {
        new Relatorios_contabil().Remessas_em_atraso();
    }

    private void mi_relRemessasSemEstoqueActionPerformed(ActionEvent evt) {
        new Relatorios_contabil().Remessas_sem_lancamento_estoque();
    }

    private void mi_relIbamaActionPerformed(ActionEvent evt) {
        String periodo = periodoEntradas("IBAMA");
        if (periodo != null) {
            // Quantity and value per NCM, description and unit over the issue period.
            new Relatorios_contabil().Ibama("SELECT B.NCM, B.DESC_PROD, B.UND_COM, SUM(B.QTD_COM) AS QTD_COM, SUM(B.VR_PROD) AS VR_PROD\n"
                    + REL_ENTRADAS + periodo
                    + "GROUP BY B.NCM, B.DESC_PROD, B.UND_COM\n"
                    + "ORDER BY B.NCM, B.DESC_PROD");
        }
    }

    /**
     * Produção (etiquetas bipadas: operador, máquina e data) e refugo das máquinas, linha a linha
     * (alias A, filtradas por onde), somados pelas colunas.
     */
    private static String sqlProducao(String colunas, String totais, String onde) {
        // Bipped labels (operator set) count as BIPE. Refuse rows count as REFUGO, with no
        // operator or client. UNION ALL joins them before the lookups. colunas must use the inner
        // names (DATA, OPERADOR, MAQUINA, REFERENCIA, COR, CLIENTE) because grouping happens on X;
        // onde filters the inner rows through alias A.
        return "SELECT " + colunas + ", " + totais + " FROM (\n"
                + "SELECT A.DATA, B.NOME AS OPERADOR, C.DESCRICAO AS MAQUINA, D.REFERENCIA, E.DESCRICAO AS COR, A.CLIENTE, A.BIPE, A.REFUGO\n"
                + "FROM (SELECT DATA, ID_OPERADOR, ID_MAQUINA, ID_REF, ID_COR, CLIENTE, QTD AS BIPE, 0 AS REFUGO FROM ETIQUETA_FICHA WHERE ID_OPERADOR IS NOT NULL\n"
                + "UNION ALL SELECT DATA, NULL, ID_MAQUINA, ID_REF, ID_COR, NULL, 0, QTD FROM REFUGO) A\n"
                + "LEFT OUTER JOIN OPERADORES B ON A.ID_OPERADOR = B.ID\n"
                + "LEFT OUTER JOIN MAQUINAS C ON A.ID_MAQUINA = C.ID\n"
                + "LEFT OUTER JOIN PRODUTOS D ON A.ID_REF = D.ID\n"
                + "LEFT OUTER JOIN TABELA_CORES E ON A.ID_COR = E.ID\n"
                + onde + ") X\nGROUP BY " + colunas + "\nORDER BY " + colunas;
    }
    /**
     * Yield is bipe × 100 / (bipe + refuse); refuse % is refuse × 100 / bipe. 90 bipe and 10
     * refuse give 90 and about 11.1. NULLIF turns a zero divisor into a null result.
     */
    private static final String REL_APROVEITAMENTO = "SUM(BIPE) AS BIPE, SUM(REFUGO) AS REFUGO,\n"
            + "SUM(BIPE) * 100 / NULLIF(SUM(BIPE) + SUM(REFUGO), 0) AS APROVEITAMENTO, SUM(REFUGO) * 100 / NULLIF(SUM(BIPE), 0) AS PERC_REFUGO";
    /**
     * Product and colour lookups on A.ID_REF and A.ID_COR, with aliases B and C.
     */
    private static final String REL_ITENS = "LEFT OUTER JOIN PRODUTOS B ON A.ID_REF = B.ID\nLEFT OUTER JOIN TABELA_CORES C ON A.ID_COR = C.ID\n";

    /** Pede o período e abre o relatório com {SQL da produção no período somada pelas colunas, data inicial, data final}. */
    private void producaoDiaria(String titulo, String colunas, Consumer<String[]> relatorio) {
        String[] periodo = perguntarPeriodo(titulo);
        if (periodo != null) {
            // BIPE > 0 drops the refuse rows, so the daily reports count produced pairs only. The
            // consumer receives the SQL, the start date and the end date.
            relatorio.accept(new String[]{sqlProducao(colunas, "SUM(BIPE) AS QTD",
                    "WHERE A.BIPE > 0 AND A.DATA >= $P{DATA_I} AND A.DATA <= $P{DATA_F}\n"), periodo[0], periodo[1]});
        }
    }

    /** Escolhe um mapa de produção: {ID, texto mostrado}. */
    private String[] escolherMapa() {
        // Newest map first. mapa[1], the shown text, is the title for the consumption reports.
        return escolher("Mapa de produção", "SELECT ID, 'Mapa ' || ID || ' - ' || TO_CHAR(DATA,'DD/MM/YYYY') FROM MAPA ORDER BY ID DESC");
    }

    private void mi_relProjecaoActionPerformed(ActionEvent evt) {
        // Labels without an operator have not been bipped yet; they are grouped by forecast date,
        // order, reference and colour.
        new Relatorios_producao().Relatorio_projecao("SELECT A.DATA_PREV, A.ID_PED, A.CLIENTE, B.REFERENCIA, C.DESCRICAO AS COR, SUM(A.QTD) AS QTD\n"
                + "FROM ETIQUETA_FICHA A\n" + REL_ITENS + "WHERE A.ID_OPERADOR IS NULL\n"
                + "GROUP BY A.DATA_PREV, A.ID_PED, A.CLIENTE, B.REFERENCIA, C.DESCRICAO\n"
                + "ORDER BY A.DATA_PREV, A.ID_PED, B.REFERENCIA, C.DESCRICAO", "PARES A PRODUZIR");
    }

    private void mi_relAprovAnaliticoActionPerformed(ActionEvent evt) {
        // An empty filter covers the whole history.
        new Relatorios_producao().aproveitamento_maquina_analitico(sqlProducao("MAQUINA, DATA, REFERENCIA", REL_APROVEITAMENTO, ""), "TODAS AS MÁQUINAS");
    }

    private void mi_relAprovSinteticoActionPerformed(ActionEvent evt) {
        new Relatorios_producao().aproveitamento_maquina_sint(sqlProducao("MAQUINA", REL_APROVEITAMENTO, ""), "TODAS AS MÁQUINAS");
    }

    private void mi_relProdDiariaActionPerformed(ActionEvent evt) {
        // The column list sets both the grouping and the order of each daily report.
        producaoDiaria("PRODUÇÃO DIÁRIA", "DATA, OPERADOR, MAQUINA, REFERENCIA, COR", p -> new Relatorios_producao().ProducaoDiariap(p[0], p[1], p[2]));
    }

    private void mi_relProdOpMaqRefActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO POR OPERADOR / MÁQUINA / REFERÊNCIA", "DATA, OPERADOR, MAQUINA, REFERENCIA", p -> new Relatorios_producao().ProducaoDiaria_operadorMaqRef(p[0], p[1], p[2]));
    }

    private void mi_relProdMaqOpeRefActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO POR MÁQUINA / OPERADOR / REFERÊNCIA", "DATA, MAQUINA, OPERADOR, REFERENCIA", p -> new Relatorios_producao().ProducaoDiaria_maquinarOpeRef(p[0], p[1], p[2]));
    }

    private void mi_relProdOpResumoActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO - RESUMO POR OPERADOR", "OPERADOR", p -> new Relatorios_producao().ProducaoDiaria_op_resumo(p[0], p[1], p[2]));
    }

    private void mi_relProdMaqResumoActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO - RESUMO POR MÁQUINA", "MAQUINA", p -> new Relatorios_producao().ProducaoDiaria_maq_resumo(p[0], p[1], p[2]));
    }

    private void mi_relProdCliResumoActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO - RESUMO POR CLIENTE", "CLIENTE", p -> new Relatorios_producao().ProducaoDiaria_cli_resumo(p[0], p[1], p[2]));
    }

    private void mi_relProdOpRefActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO POR OPERADOR / REFERÊNCIA", "OPERADOR, REFERENCIA", p -> new Relatorios_producao().ProducaoDiaria_operador_ref(p[0], p[1], p[2]));
    }

    private void mi_relProdMaqRefActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO POR MÁQUINA / REFERÊNCIA", "MAQUINA, REFERENCIA", p -> new Relatorios_producao().ProducaoDiaria_maquina_ref(p[0], p[1], p[2]));
    }

    private void mi_relProdCliRefActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO POR CLIENTE / REFERÊNCIA", "CLIENTE, REFERENCIA", p -> new Relatorios_producao().ProducaoDiaria_cliente_ref(p[0], p[1], p[2]));
    }

    private void mi_relProdMaquinaActionPerformed(ActionEvent evt) {
        producaoDiaria("PRODUÇÃO POR MÁQUINA", "DATA, MAQUINA", p -> new Relatorios_producao().ProducaoDiaria_maquina(p[0], p[1], p[2]));
    }

    private void mi_relResumoReferenciaActionPerformed(ActionEvent evt) {
        new Relatorios_producao().Resumo_por_referencia();
    }

    private void mi_relFichaProducaoActionPerformed(ActionEvent evt) {
        String[] mapa = escolherMapa();
        if (mapa == null) {
            return;
        }
        String onde = "WHERE A.MAPA = " + mapa[0] + " AND A.CANCELADO IS NULL\n";
        try {
            // Integer.MAX_VALUE removes the ten-size cap. This overload throws, so a failure in
            // the size query is shown here and the report is not opened.
            new Relatorios_producao().ficha_producao("SELECT B.REFERENCIA, C.DESCRICAO AS COR" + colunasTamanhos("FROM PEDIDOS_ITENS A " + onde, "A.TAM", "A.QTD", Integer.MAX_VALUE)
                    + "\nFROM PEDIDOS_ITENS A\n" + REL_ITENS + onde
                    + "GROUP BY B.REFERENCIA, C.DESCRICAO\nORDER BY B.REFERENCIA, C.DESCRICAO", "Ficha_producao", mapa[0]);
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void mi_relConsumoDetalhadoActionPerformed(ActionEvent evt) {
        String[] mapa = escolherMapa();
        if (mapa != null) {
            new Relatorios_producao().relatorio_consumoDetalhado(mapa[1], mapa[0]);
        }
    }

    private void mi_relConsumoSimplificadoActionPerformed(ActionEvent evt) {
        String[] mapa = escolherMapa();
        if (mapa != null) {
            new Relatorios_producao().relatorio_consumoSimplificado(mapa[1], mapa[0]);
        }
    }

    private void mi_relEntregaFichaActionPerformed(ActionEvent evt) {
        String[] mapa = escolherMapa();
        if (mapa != null) {
            new Relatorios_producao().relatorio_entrega_ficha_producao(mapa[0]);
        }
    }

    private void mi_relAcompanhamentoMapaActionPerformed(ActionEvent evt) {
        String[] mapa = escolherMapa();
        if (mapa != null) {
            new Relatorios_producao().relatorio_acompanhamento_mapa(mapa[0]);
        }
    }

    /** Pares a produzir (etiquetas não bipadas) por pedido, referência e cor, com os tamanhos que têm pares. */
    private void mi_relAcompanhamentoActionPerformed(ActionEvent evt) {
        // Same filter for the size columns and for the rows: labels not yet bipped.
        String onde = "WHERE A.ID_OPERADOR IS NULL\n";
        List lista = new ArrayList();
        try (Connection con = new Conexao_2().conectar()) {
            String select = "SELECT A.ID_PED, F.PED_CLI, TO_CHAR(F.DATA_PED,'DD/MM/YYYY') AS DATA_PED, TO_CHAR(A.DATA_PREV,'DD/MM/YYYY') AS DATA_PREV,\n"
                    + "A.CLIENTE, A.MAPA, B.REFERENCIA, C.DESCRICAO AS COR" + colunasTamanhos("FROM ETIQUETA_FICHA A " + onde, "A.TAM", "A.QTD", Integer.MAX_VALUE)
                    + "\nFROM ETIQUETA_FICHA A\n" + REL_ITENS + "LEFT OUTER JOIN PEDIDOS_CAB F ON A.ID_PED = F.ID\n" + onde
                    + "GROUP BY A.ID_PED, F.PED_CLI, F.DATA_PED, A.DATA_PREV, A.CLIENTE, A.MAPA, B.REFERENCIA, C.DESCRICAO\n"
                    + "ORDER BY A.DATA_PREV, A.ID_PED, B.REFERENCIA, C.DESCRICAO";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            int colunas = rs_select.getMetaData().getColumnCount();
            while (rs_select.next()) {
                Ben_acompanhamento linha = new Ben_acompanhamento();
                // Columns 1 to 8 are fixed. From 9 on, a size column is passed only when its sum
                // is non-zero, numbered one after another so the bean gets no gaps. Sizes 33, 34
                // and 35 with 0, 12 and 6 give field 9 = 12 ("34") and field 10 = 6 ("35").
                int sequencia = 8;
                for (int i = 1; i <= colunas; i++) {
                    if (i <= 8) {
                        linha.num_campo(i, rs_select.getString(i), null);
                    } else if (rs_select.getInt(i) != 0) {
                        linha.num_campo(++sequencia, rs_select.getString(i), rs_select.getMetaData().getColumnName(i));
                    }
                }
                lista.add(linha);
            }
        } catch (SQLException ex) {
            Logger.getLogger(View_Principal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return;
        }
        Map parametros = new HashMap();
        // Fixed heading, since the filter never changes.
        parametros.put("FILTROS", "PARES A PRODUZIR");
        new Relatorios_producao().relatorio_acompanhamento(parametros, new JRBeanCollectionDataSource(lista));
    }

    private void mi_relFichaAnaliticaActionPerformed(ActionEvent evt) {
        // Every product, colour, size and material in the technical sheet, with no filter.
        new Relatorios_producao().ficha_tecnica_analitica("SELECT B.REFERENCIA, A.COR, A.TAMANHO, A.DESCRICAO AS INSUMO, A.CONSUMO, A.GALHO, A.PERC_PERDA\n"
                + "FROM VIEW_FICHA_TECNICA A\nINNER JOIN PRODUTOS B ON A.ID_PROD = B.ID\n"
                + "ORDER BY B.REFERENCIA, A.COR, A.DESCRICAO, A.TAMANHO");
    }

    private void mi_relFichaSinteticaActionPerformed(ActionEvent evt) {
        // One row per product, colour and material, without sizes or consumption.
        new Relatorios_producao().ficha_tecnica_sintetico("SELECT B.REFERENCIA, C.COR, D.DESCRICAO AS INSUMO, D.UND\n"
                + "FROM FICHA_TECNICA A\nINNER JOIN PRODUTOS B ON A.ID_PRODUTO = B.ID\n"
                + "INNER JOIN PRODUTOS_CORES C ON C.ID = A.ID_COR AND C.ID_PRODUTO = A.ID_PRODUTO\n"
                + "INNER JOIN INSUMOS D ON A.ID_INSUMO = D.ID\n"
                + "ORDER BY B.REFERENCIA, C.COR, D.DESCRICAO");
    }

    private void mi_relTabelaPrecosActionPerformed(ActionEvent evt) {
        new Relatorios_producao().tabelaPrecos();
    }

    private void mi_relTabelaPrecosOpcoesActionPerformed(ActionEvent evt) {
        // Each question gives S or N for one report option. The answers are asked in this order
        // and passed in the same order.
        String precoVenda = sim("TABELA DE PREÇOS", "Mostrar o preço de venda?") ? "S" : "N";
        String precoPrestacao = sim("TABELA DE PREÇOS", "Mostrar o preço a prazo?") ? "S" : "N";
        String rendimento = sim("TABELA DE PREÇOS", "Mostrar o rendimento (acréscimo do preço a prazo, %)?") ? "S" : "N";
        String imagem = sim("TABELA DE PREÇOS", "Mostrar a foto dos produtos?") ? "S" : "N";
        // RENDIMENTO is (instalment price / sale price − 1) × 100: 110 over 100 gives 10. NULLIF
        // avoids a division by zero. A null BLOQUEADO counts as not blocked.
        new Relatorios_producao().tabelaPrecos_consulta("SELECT A.REFERENCIA, B.DESCRICAO AS LINHA, A.VR_VENDA, A.VR_PRESTACAO,\n"
                + "(A.VR_PRESTACAO / NULLIF(A.VR_VENDA, 0) - 1) * 100 AS RENDIMENTO, A.DIR_FOTO\n"
                + "FROM PRODUTOS A\nLEFT OUTER JOIN LINHA B ON A.ID_LINHA = B.ID\n"
                + "WHERE NVL(A.BLOQUEADO,'N') <> 'S'\nORDER BY A.REFERENCIA", precoVenda, precoPrestacao, rendimento, imagem);
    }

    private void mi_relAnaliseCriticaActionPerformed(ActionEvent evt) {
        String[] periodo = perguntarPeriodo("ANÁLISE CRÍTICA POR DATA DE PRODUÇÃO");
        if (periodo != null) {
            new Relatorios_producao().relatorio_AC_por_data_prod(periodo[0], periodo[1]);
        }
    }

    private void mi_relComparativoActionPerformed(ActionEvent evt) {
        // Per reference and colour: ordered pairs from non-cancelled items; from the labels, those
        // in a map, those bipped (operator set) and those shipped (DATA_S set). One label can add
        // to several columns at once.
        new Relatorios_PCP().resumo_pedidos_analitico("SELECT B.REFERENCIA, C.DESCRICAO AS COR, SUM(A.PEDIDO) AS QTD_PEDIDO, SUM(A.MAPA) AS QTD_MAPA,\n"
                + "SUM(A.PRODUZIDO) AS QTD_PRODUZIDA, SUM(A.FATURADO) AS QTD_FATURADA\n"
                + "FROM (SELECT ID_REF, ID_COR, QTD AS PEDIDO, 0 AS MAPA, 0 AS PRODUZIDO, 0 AS FATURADO FROM PEDIDOS_ITENS WHERE CANCELADO IS NULL\n"
                + "UNION ALL SELECT ID_REF, ID_COR, 0, CASE WHEN MAPA IS NULL THEN 0 ELSE QTD END, CASE WHEN ID_OPERADOR IS NULL THEN 0 ELSE QTD END,\n"
                + "CASE WHEN DATA_S IS NULL THEN 0 ELSE QTD END FROM ETIQUETA_FICHA) A\n" + REL_ITENS
                + "GROUP BY B.REFERENCIA, C.DESCRICAO\nORDER BY B.REFERENCIA, C.DESCRICAO", "TODOS OS PEDIDOS");
    }

    private void mi_relDisponibilidadeActionPerformed(ActionEvent evt) {
        new Relatorios_PCP().disponibilidade("ESTOQUE DE PRODUTO ACABADO MENOS PEDIDOS NÃO ATENDIDOS PELO ESTOQUE");
    }

    private void mi_relRefugoBipeActionPerformed(ActionEvent evt) {
        // Per day, reference and colour, across the whole history.
        new Relatorios_PCP().flex_refugo_flex_bipe(sqlProducao("DATA, REFERENCIA, COR", REL_APROVEITAMENTO, ""));
    }

    private void mi_relRefugoBipeAprovActionPerformed(ActionEvent evt) {
        // Per reference and colour, without the date.
        new Relatorios_PCP().flex_refugo_flex_bipe_aprov(sqlProducao("REFERENCIA, COR", REL_APROVEITAMENTO, ""));
    }

    /**
     * Registra o usuário que está trabalhando e carrega a empresa emitente.
     */
    public void entrar(String usuario) {

        // Trimmed name on the static label that other screens read.
        lb_Usuario.setText(usuario.trim());

        try (Connection con = new Conexao_2().conectar()) {

            String select = "SELECT CNPJ, RAZAO, FANTASIA FROM NFE_EMIT_I";

            try (ResultSet rs_select = con.prepareStatement(select).executeQuery()) {
                // Only the first row of NFE_EMIT_I is used. With no row, the company fields keep
                // their values and the company label stays empty.
                if (rs_select.next()) {

                    CNPJ_C02 = rs_select.getString("CNPJ");
                    XNOME_C03 = rs_select.getString("RAZAO");
                    XFANT_C04 = rs_select.getString("FANTASIA");
                    // Shown as company name, then CNPJ.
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
        // Set before any component is created, so option panes and panels are built with the black
        // background and white message text.
        UIManager.put("Panel.background", new java.awt.Color(0,0,0));
        UIManager.put("OptionPane.messageForeground", Color.white);

        try {
            // The Windows look and feel is chosen by name when installed; otherwise the default
            // stays. Failures are only logged.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(View_Principal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Login prompt on the event thread. Cancel or a blank name exits before any window is
        // created.
        java.awt.EventQueue.invokeLater(() -> {
            String usuario = JOptionPane.showInputDialog(null, "Usuário:", "ENTRAR", JOptionPane.QUESTION_MESSAGE);
            if (usuario == null || usuario.trim().isEmpty()) {
                System.exit(0);
            }
            View_Principal tela = new View_Principal();
            // entrar runs before setVisible, so user and company are loaded before any menu can be
            // used.
            tela.entrar(usuario);
            tela.setVisible(true);
        });
    }

    // Variables declaration - do not modify
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuBar jMenuBar1;
    /**
     * Static so other screens can read the logged-in name; each construction of this frame
     * replaces it.
     */
    public static JLabel lb_Usuario;
    private JLabel lb_empresa;
    private JMenu m_cadastros;
    private JMenuItem mi_cadastrosBasicos;
    private JMenu m_consultas;
    private JMenu m_fiscal;
    private JMenuItem mi_emitirNFe;
    private JMenuItem mi_notasFiscais;
    private JMenu m_financeiro;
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
    private JMenu m_compras;
    private JMenuItem mi_requisicoes;
    private JMenuItem mi_receberRequisicao;
    private JMenuItem mi_novaRequisicao;
    private JMenuItem mi_baixas;
    private JMenuItem mi_chequesTerceiros;
    private JMenuItem mi_contasPagarBaixa;
    private JMenuItem mi_consultarCnpj;
    private JMenuItem mi_estoqueAcabado;
    private JMenuItem mi_baixarNfe;
    private JMenuItem mi_consultaNfeCnpj;
    private JMenuItem mi_linha;
    private JMenuItem mi_maquinasTipo;
    private JMenuItem mi_manifestar;
    private JMenuItem mi_produtos;
    private JMenuItem mi_validadeCertificado;
    private JMenuItem mi_importarXmlNfe;
    private JMenuItem mi_importarXmlCte;
    private JMenuItem mi_parametrizarNfe;
    private JMenuItem mi_replicarNfe;
    private JMenuItem mi_situacaoPedido;
    private JMenuItem mi_spedFiscal;
    private JMenu m_relatorios;
    private JMenu m_relFinanceiro;
    private JMenu m_relContasPagar;
    private JMenu m_relContasReceber;
    private JMenuItem mi_relPagarVencimento;
    private JMenuItem mi_relPagarVencimentoProd;
    private JMenuItem mi_relPagarConta;
    private JMenuItem mi_relPagarFornecedor;
    private JMenuItem mi_relPagarCte;
    private JMenuItem mi_relPagarPagamento;
    private JMenuItem mi_relPagarVencimentoExcel;
    private JMenuItem mi_relPagarPagamentoExcel;
    private JMenuItem mi_relDuplicata;
    private JMenuItem mi_relReceberCliente;
    private JMenuItem mi_relReceberClienteResumo;
    private JMenuItem mi_relReceberVencimento;
    private JMenuItem mi_relReceberRecebimento;
    private JMenuItem mi_relReceberVencimentoExcel;
    private JMenuItem mi_relReceberRecebimentoExcel;
    private JMenuItem mi_relComissaoVendedores;
    private JMenuItem mi_relComissaoPrepostos;
    private JMenuItem mi_relComissaoCobradores;
    private JMenuItem mi_relCartaAnuencia;
    private JMenuItem mi_relConciliacao;
    private JMenuItem mi_relSalvarBaixa;
    private JMenuItem mi_relDre;
    private JMenuItem mi_relDreMensal;
    private JMenuItem mi_relFluxoCaixa;
    private JMenuItem mi_relMetaVenda;
    private JMenuItem mi_relVendas;
    private JMenu m_relProducao;
    private JMenuItem mi_relProjecao;
    private JMenuItem mi_relAprovAnalitico;
    private JMenuItem mi_relAprovSintetico;
    private JMenu m_relProducaoDiaria;
    private JMenuItem mi_relProdDiaria;
    private JMenuItem mi_relProdOpMaqRef;
    private JMenuItem mi_relProdMaqOpeRef;
    private JMenuItem mi_relProdOpResumo;
    private JMenuItem mi_relProdMaqResumo;
    private JMenuItem mi_relProdCliResumo;
    private JMenuItem mi_relProdOpRef;
    private JMenuItem mi_relProdMaqRef;
    private JMenuItem mi_relProdCliRef;
    private JMenuItem mi_relProdMaquina;
    private JMenuItem mi_relResumoReferencia;
    private JMenuItem mi_relFichaProducao;
    private JMenuItem mi_relConsumoDetalhado;
    private JMenuItem mi_relConsumoSimplificado;
    private JMenuItem mi_relEntregaFicha;
    private JMenuItem mi_relAcompanhamentoMapa;
    private JMenuItem mi_relAcompanhamento;
    private JMenuItem mi_relFichaAnalitica;
    private JMenuItem mi_relFichaSintetica;
    private JMenuItem mi_relTabelaPrecos;
    private JMenuItem mi_relTabelaPrecosOpcoes;
    private JMenuItem mi_relAnaliseCritica;
    private JMenu m_relPCP;
    private JMenuItem mi_relComparativo;
    private JMenuItem mi_relDisponibilidade;
    private JMenuItem mi_relRefugoBipe;
    private JMenuItem mi_relRefugoBipeAprov;
    private JMenuItem mi_relEficienciaMaquinas;
    private JMenu m_relPedidos;
    private JMenuItem mi_relPedido;
    private JMenuItem mi_relPedidoConsumo;
    private JMenuItem mi_relComprovante;
    private JMenuItem mi_relRomaneio;
    private JMenu m_relEficiencia;
    private JMenuItem mi_relEficOperador;
    private JMenuItem mi_relEficOperadorDiario;
    private JMenuItem mi_relEficDiariaOperador;
    private JMenuItem mi_relEficMaquina;
    private JMenuItem mi_relEficMaquinaDiario;
    private JMenuItem mi_relEficDiariaMaquina;
    private JMenu m_relMatrizes;
    private JMenuItem mi_relMatrizes;
    private JMenuItem mi_relCustoMatrizes;
    private JMenu m_relEtiquetas;
    private JMenuItem mi_relEtiquetaNfe;
    private JMenuItem mi_relEtiquetaMapa;
    private JMenu m_relCte;
    private JMenuItem mi_relApuracaoCte;
    private JMenuItem mi_relValidacaoCte;
    private JMenu m_relContabil;
    private JMenuItem mi_relResumoNotas;
    private JMenuItem mi_relRemessasAtraso;
    private JMenuItem mi_relRemessasSemEstoque;
    private JMenuItem mi_relIbama;
    private JPanel p_principal;
    // End of variables declaration
}
