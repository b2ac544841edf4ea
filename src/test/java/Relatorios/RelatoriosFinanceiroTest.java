/*
 * Opens the finance reports from the main window's Relatórios menu, answers their prompts, and
 * checks the texts of the first printed page or the rows of the exported sheet against a small
 * seeded data set. abrir runs a menu item's listeners on a new thread and answers each JOptionPane
 * in turn. textos waits for the JRViewer and flattens its page; xls waits for the export and reads
 * the file; fecharMensagens closes message boxes until a report's thread ends. Each expected value
 * is a sum or split of the seed, worked out beside its check.
 */
package Relatorios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Sheet;
import jxl.Workbook;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The finance reports as the main window's Relatórios > Financeiro menu opens them: each item's
 * SQL, its method and its template, over payables, receivables and bank movements made here.
 */
@Timeout(180)
class RelatoriosFinanceiroTest {

    /**
     * Emitter CNPJ, stored in the main view and part of the export folder names.
     */
    private static final String CNPJ = "11222333000181";
    /**
     * The one main window that every abrir(item, ...) call drives.
     */
    static View_Principal tela;

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        tela = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        View_Principal.CNPJ_C02 = CNPJ;
        // Clears what other classes left before seeding.
        limpar();
        // Seeds two suppliers with entry notes 100 (1000) and 101 (500); note 100 has installments
        // of 600 open and 400 paid, and note 101 has 500 with 200 paid. Two customers get issued
        // notes 200 (1500) and 201 (800), one installment of note 200 already received. The rest
        // is one bank account with a credit and a debit, and baixa 7 of 400 to supplier 10.
        BancoTeste.executar(
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (10, 'FORNECEDOR ALFA')",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (11, 'FORNECEDOR BETA')",
                "INSERT INTO ENT_NFE_EMIT (ID, ID_FOR) VALUES (100, 10)",
                "INSERT INTO ENT_NFE_EMIT (ID, ID_FOR) VALUES (101, 11)",
                "INSERT INTO ENT_NFE_IDENTIF (ID, DHEMI_B09, CHNFE, VNF_W16) VALUES (100, '10/01/2030', 'CHAVE100', 1000)",
                "INSERT INTO ENT_NFE_IDENTIF (ID, DHEMI_B09, CHNFE, VNF_W16) VALUES (101, '15/01/2030', 'CHAVE101', 500)",
                "INSERT INTO ENT_NFE_DUPL (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, TOTAL_PAGO) VALUES (100, 1, '10/02/2030', 600, 0)",
                "INSERT INTO ENT_NFE_DUPL (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, TOTAL_PAGO) VALUES (100, 2, '10/03/2030', 400, 400)",
                "INSERT INTO ENT_NFE_DUPL (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, TOTAL_PAGO) VALUES (101, 1, '01/01/2020', 500, 200)",
                "INSERT INTO ENT_NFE_DUPL_PAG (ID, N_PARCELA, DATA_PAG, VR_PAGO, ID_BAIXA) VALUES (100, 2, '05/03/2030', 400, 7)",
                "INSERT INTO ENT_NFE_DUPL_PAG (ID, N_PARCELA, DATA_PAG, VR_PAGO, ID_BAIXA) VALUES (101, 1, '02/01/2020', 200, 8)",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, DESC_PROD, QTD_COM, VR_PROD) VALUES (100, 1, 'PVC GRANULADO', 50, 800)",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, DESC_PROD, QTD_COM, VR_PROD) VALUES (100, 2, 'PIGMENTO', 5, 200)",
                "INSERT INTO ENT_NFE_CONTA (ID, ID_CONTA, PORCENTAGEM) VALUES (100, 31, 100)",
                "INSERT INTO ENT_NFE_CONTA (ID, ID_CONTA, PORCENTAGEM) VALUES (101, 32, 60)",
                "INSERT INTO ENT_NFE_CONTA (ID, ID_CONTA, PORCENTAGEM) VALUES (101, 33, 40)",
                "INSERT INTO XML_CTE (ID, NUMERO, VALOR) VALUES (5, 123, 80)",
                "INSERT INTO XML_CTE_CHAVE_VINC (ID, CHAVE) VALUES (5, 'CHAVE100')",
                "INSERT INTO VENDEDORES (ID, XNOME, COMISSAO) VALUES (1, 'VENDEDOR JOAO', 5)",
                "INSERT INTO VENDEDORES (ID, XNOME, COMISSAO) VALUES (2, 'PREPOSTO PEDRO', 2)",
                "INSERT INTO VENDEDORES (ID, XNOME, COMISSAO) VALUES (3, 'COBRADOR CARLOS', 1)",
                "INSERT INTO CLIENTES (ID, XNOME, CNPJ, ID_VENDEDOR, ID_PREPOSTO, ID_COBRADOR) VALUES (20, 'CLIENTE UM', '11444777000161', 1, 2, 3)",
                "INSERT INTO CLIENTES (ID, XNOME, ID_VENDEDOR) VALUES (21, 'CLIENTE DOIS', 1)",
                "INSERT INTO NFE_IDENTIF_I (ID, NNF_B08, DHEMI_B09, VNF_W16) VALUES (200, 500, '05/01/2030', 1500)",
                "INSERT INTO NFE_IDENTIF_I (ID, NNF_B08, DHEMI_B09, VNF_W16) VALUES (201, 501, '20/02/2030', 800)",
                "INSERT INTO NFE_DEST_I (ID, ID_CLI) VALUES (200, 20)",
                "INSERT INTO NFE_DEST_I (ID, ID_CLI) VALUES (201, 21)",
                "INSERT INTO NFE_PROD_I (ID, CPROD_I02, QCOM_I10, VPROD_I11) VALUES (200, 'REF 100', 10, 1500)",
                "INSERT INTO NFE_PROD_I (ID, CPROD_I02, QCOM_I10, VPROD_I11) VALUES (201, 'REF 200', 4, 800)",
                "INSERT INTO NFE_DUPL_I (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, VPAG_YA03, DATA_REC, FORMA_REC) VALUES (200, 1, '05/02/2030', 1000, 1000, '06/02/2030', 'BOLETO')",
                "INSERT INTO NFE_DUPL_I (ID, N_PARCELA, DVENC_Y09, VDUP_Y10) VALUES (200, 2, '05/03/2030', 500)",
                "INSERT INTO NFE_DUPL_I (ID, N_PARCELA, DVENC_Y09, VDUP_Y10) VALUES (201, 1, '20/03/2030', 800)",
                "INSERT INTO META_VENDA (ID_VENDEDOR, MES, VALOR) VALUES (1, '01/01/2030', 2000)",
                "INSERT INTO META_VENDA (ID_VENDEDOR, MES, VALOR) VALUES (1, '01/02/2030', 2000)",
                "INSERT INTO BANCOS (ID, DESCRICAO) VALUES (1, 'BANCO DO BRASIL')",
                "INSERT INTO CONTA_BANCARIA (ID, CONTA, AGENCIA, SERIE, ID_BANCO) VALUES (1, '12345-6', '0001', 1, 1)",
                "INSERT INTO MOVIMENTACAO_CONTA (ID, DATA, ID_CONTA, VALOR, OBSERVACAO, DOC, TIPO) VALUES (1, '05/03/2030', 1, 1000, 'DEPOSITO', 'D1', 'C')",
                "INSERT INTO MOVIMENTACAO_CONTA (ID, DATA, ID_CONTA, VALOR, OBSERVACAO, ID_BAIXA, TIPO) VALUES (2, '06/03/2030', 1, 400, 'Baixa Integra nº 7', 7, 'D')",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, OBS, SERIE, ID_FORCLI) VALUES (7, '05/03/2030', '05/03/2030', 'PAG', 400, 'BAIXA SETE', 1, 10)");
    }

    /** Empties the tables the reports read, before and after (other classes share the database). */
    @AfterAll
    static void limpar() throws Exception {
        // One DELETE per table, run in the listed order.
        for (String tabela : new String[]{"FORNECEDORES", "CLIENTES", "VENDEDORES", "BANCOS", "CONTA_BANCARIA", "MOVIMENTACAO_CONTA",
            "BAIXA_INTEGRADA", "ENT_NFE_EMIT", "ENT_NFE_IDENTIF", "ENT_NFE_DUPL", "ENT_NFE_DUPL_PAG", "ENT_NFE_PROD", "ENT_NFE_CONTA",
            "XML_CTE", "XML_CTE_CHAVE_VINC", "NFE_IDENTIF_I", "NFE_DEST_I", "NFE_PROD_I", "NFE_DUPL_I", "META_VENDA"}) {
            BancoTeste.executar("DELETE FROM " + tabela);
        }
    }

    @Test
    void contasPagar() throws Exception {
        // Open payables are 600 from note 100 and 500 − 200 = 300 from note 101, so 900 in all.
        // The fully paid installment of 400 is left out, so its due date must not appear.
        String t = textos(abrir("mi_relPagarVencimento"));
        confere(t, "PARCELAS EM ABERTO", "FORNECEDOR BETA", "01/01/2020", "300,00", "600,00", "900,00");
        assertFalse(t.contains("10/03/2030"), t);

        // Two period answers. Only note 100's installments fall inside the period, listed with its
        // items, so supplier BETA is absent.
        t = textos(abrir("mi_relPagarVencimentoProd", "01/02/2030", "31/03/2030"));
        confere(t, "Período: 01/02/2030 a 31/03/2030", "PVC GRANULADO", "PIGMENTO", "10/03/2030");
        assertFalse(t.contains("FORNECEDOR BETA"), t);

        // By account, 31 takes all 600 of note 100, and note 101's 300 splits 60/40 into 180 and
        // 120, which makes 900.
        confere(textos(abrir("mi_relPagarConta")), "31|600,00", "32|180,00", "33|120,00", "900,00");
        // One installment per supplier: BETA's 300 is overdue and ALFA's 600 still due.
        confere(textos(abrir("mi_relPagarFornecedor")), "FORNECEDOR ALFA|1|600,00", "FORNECEDOR BETA|1|300,00", "A VENCER|600,00", "VENCIDO|300,00");
        // CTe 123 of 80 is linked to note 100 through its key, so it lists with ALFA's
        // installment.
        confere(textos(abrir("mi_relPagarCte")), "FORNECEDOR ALFA", "10/02/2030", "123|80,00");
        // Payments of 200 + 400 = 600.
        confere(textos(abrir("mi_relPagarPagamento")), "02/01/2020|FORNECEDOR BETA", "05/03/2030|FORNECEDOR ALFA", "600,00");

        // The export names its files with today's date in dd.MM.yyyy form, two spaces after the
        // report's name.
        String hoje = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        List<String> linhas = xls(abrir("mi_relPagarVencimentoExcel"), "C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\Relatorios_excel\\CONTAS_A_PAGAR_POR_VENCIMENTO  " + hoje + ".xls");
        // Three rows: the first, then the two open installments with the overdue one ahead.
        assertEquals(3, linhas.size(), linhas.toString());
        assertTrue(linhas.get(1).contains("FORNECEDOR BETA") && linhas.get(2).contains("FORNECEDOR ALFA"), linhas.toString());
        // Three rows again; ALFA's payment of 400 is on the last.
        linhas = xls(abrir("mi_relPagarPagamentoExcel"), "C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\Relatorios_excel\\CONTAS_A_PAGAR_POR_PAGAMENTO  " + hoje + ".xls");
        assertEquals(3, linhas.size(), linhas.toString());
        assertTrue(linhas.get(2).contains("FORNECEDOR ALFA") && linhas.get(2).contains("400"), linhas.toString());
    }

    @Test
    void contasReceber() throws Exception {
        // The answers are text matched against the listed installments and the amount in words.
        // Installment 2 of note 500 is 500,00, owed by CLIENTE UM.
        confere(textos(abrir("mi_relDuplicata", "Parcela 2", "QUINHENTOS REAIS")), "Valor por extenso: QUINHENTOS REAIS", "500|2|05/01/2030|05/03/2030|500,00|CLIENTE UM");
        // Open receivables of 500 + 800 in the year. The received installment of note 200 is
        // excluded, so its due date must not appear.
        String t = textos(abrir("mi_relReceberCliente", "01/01/2030", "31/12/2030"));
        confere(t, "Vencimento médio: 14/03/2030", "CLIENTE DOIS|20/03/2030", "CLIENTE UM|05/03/2030", "CLIENTE DOIS|800,00", "CLIENTE UM|500,00");
        assertFalse(t.contains("05/02/2030"), t);
        // One open installment per customer; 800 + 500 = 1.300,00.
        confere(textos(abrir("mi_relReceberClienteResumo", "01/01/2030", "31/12/2030")), "CLIENTE DOIS|1|800,00", "CLIENTE UM|1|500,00", "1.300,00");
        // Only installment 2 of note 200 falls due in the window, with 500,00 still due.
        confere(textos(abrir("mi_relReceberVencimento", "01/03/2030", "10/03/2030")), "VENCIMENTO DE 01/03/2030 A 10/03/2030", "05/03/2030|CLIENTE UM", "A VENCER|500,00");
        // The single receipt of 1.000,00 by BOLETO, also summed per payment form.
        confere(textos(abrir("mi_relReceberRecebimento", "01/02/2030", "28/02/2030")), "06/02/2030|CLIENTE UM|500|1|1.000,00|BOLETO", "BOLETO|1.000,00");
        // Vendor JOAO's 5 % over 1.000,00 gives 50,00.
        confere(textos(abrir("mi_relComissaoVendedores", "01/01/2030", "31/12/2030")), "VENDEDOR JOAO|CLIENTE UM", "5,00|50,00");
        // The same base at the preposto's 2 % gives 20,00, and at the cobrador's 1 % in the next
        // check, 10,00.
        confere(textos(abrir("mi_relComissaoPrepostos", "01/01/2030", "31/12/2030")), "PREPOSTO PEDRO|CLIENTE UM", "2,00|20,00");
        confere(textos(abrir("mi_relComissaoCobradores", "01/01/2030", "31/12/2030")), "COBRADOR CARLOS|CLIENTE UM", "1,00|10,00");
        // The consent letter picks installment 1, the received one, and shows the customer's CNPJ,
        // the amount and the receipt date.
        confere(textos(abrir("mi_relCartaAnuencia", "Parcela 1")), "CLIENTE UM|11444777000161|500|1|05/02/2030|1.000,00|06/02/2030", "damos nossa anuência");

        String hoje = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        // CLIENTE UM's installment, due earlier, comes before CLIENTE DOIS's.
        List<String> linhas = xls(abrir("mi_relReceberVencimentoExcel"), "C:\\AcmeErp\\ERP_" + CNPJ + "_INJET\\Relatorios_excel\\CONTAS_A_RECEBER_POR_VENCIMENTO  " + hoje + ".xls");
        assertEquals(3, linhas.size(), linhas.toString());
        assertTrue(linhas.get(1).contains("CLIENTE UM") && linhas.get(2).contains("CLIENTE DOIS"), linhas.toString());
        linhas = xls(abrir("mi_relReceberRecebimentoExcel"), "C:\\AcmeErp\\ERP_" + CNPJ + "_INJET\\Relatorios_excel\\CONTAS_A_RECEBER_POR_RECEBIMENTO  " + hoje + ".xls");
        // The first row plus the single receipt.
        assertEquals(2, linhas.size(), linhas.toString());
        assertTrue(linhas.get(1).contains("BOLETO"), linhas.toString());
    }

    @Test
    void financeiro() throws Exception {
        // Running balance: the credit of 1.000,00 gives 1.000,00, and the debit of 400,00 leaves
        // 600,00.
        confere(textos(abrir("mi_relConciliacao", "BANCO DO BRASIL")), "Banco: BANCO DO BRASIL   Agência: 0001   Conta: 12345-6",
                "05/03/2030|D1|DEPOSITO|C|1.000,00|1.000,00", "06/03/2030||Baixa Integra nº 7|D|400,00|600,00");

        // Deleted first, so a non-zero length afterwards shows this run wrote the file.
        File pdf = new File("C:\\AcmeErp\\ERP_" + CNPJ + "_ACME\\Baixas_canceladas\\Baixa 7.pdf");
        pdf.delete();
        Thread baixa = abrir("mi_relSalvarBaixa", "Baixa 7");
        confere(textos(baixa), "BAIXA SETE");
        // Any message boxes that follow the viewer are closed until the report's thread ends,
        // before the file is checked.
        fecharMensagens(baixa);
        assertTrue(pdf.length() > 0);

        // Revenue is 1500 + 800 = 2.300,00. Account 31 takes all of note 100's 1000, and note
        // 101's 500 splits 60/40 into 300 and 200, so 2300 − 1000 − 300 − 200 = 800,00.
        confere(textos(abrir("mi_relDre", "01/01/2030", "31/12/2030")), "RECEITA BRUTA DE VENDAS|2.300,00", "(-) CONTA 31|-1.000,00",
                "(-) CONTA 32|-300,00", "(-) CONTA 33|-200,00", "TOTAL|800,00");
        // The same revenue split by month of issue, 1.500,00 then 800,00, with the same total.
        confere(textos(abrir("mi_relDreMensal")), "2030/01|RECEITA BRUTA DE VENDAS|1.500,00", "2030/02|RECEITA BRUTA DE VENDAS|800,00", "TOTAL|800,00");
        // Open receivables minus open payables in the year: 500 + 800 − 600 = 700,00. The overdue
        // 300 falls outside the period.
        confere(textos(abrir("mi_relFluxoCaixa", "01/01/2030", "31/12/2030")), "10/02/2030|0,00|600,00|-600,00", "05/03/2030|500,00",
                "20/03/2030|800,00", "TOTAL|700,00");
        // Two monthly goals of 2000 make 4.000,00, and sales of 2.300,00 reach 2300 / 4000 = 57,50
        // %.
        confere(textos(abrir("mi_relMetaVenda", "01/01/2030", "28/02/2030")), "VENDEDOR JOAO|4.000,00|2.300,00|57,50");
        // Both notes fall under vendor JOAO, with quantity and value per item and 2.300,00 in all.
        confere(textos(abrir("mi_relVendas", "01/01/2030", "31/12/2030")), "VENDEDOR JOAO|CLIENTE UM|REF 100|10,00|1.500,00",
                "VENDEDOR JOAO|CLIENTE DOIS|REF 200|4,00|800,00", "2.300,00");

        // An invalid date is refused at once, and no report opens.
        Thread dre = abrir("mi_relDre", "32/13/2025");
        JOptionPane aviso;
        while ((aviso = achar(JOptionPane.class)) == null) {
            Thread.sleep(50);
        }
        // The warning is checked, then closed along with anything else until the thread ends.
        assertEquals("Data inválida!", aviso.getMessage());
        fecharMensagens(dre);
    }

    /** Clicks the menu item of the window in tela and answers its questions (typed text, or part of the option to pick). */
    static Thread abrir(String item, String... respostas) throws Exception {
        // The cast passes the answers as separate varargs, not as one array element.
        return abrir(tela, item, (Object[]) respostas);
    }

    /**
     * Clicks the window's menu item on its own thread and answers its questions in order (typed
     * text, part of the option to pick, or true/false for yes/no).
     */
    static Thread abrir(View_Principal tela, String item, Object... respostas) throws Exception {
        // The item's listeners, as its click runs them (doClick's press can be undone by the menu's own events).
        JMenuItem mi = (JMenuItem) BancoTeste.campo(tela, item);
        // Each action listener runs in turn on this thread, with one ACTION_PERFORMED event that
        // carries the item's action command.
        Thread t = new Thread(() -> Arrays.stream(mi.getActionListeners())
                .forEach(l -> l.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()))));
        t.start();
        for (Object resposta : respostas) {
            JOptionPane pergunta = null;
            // Polls with no limit of its own until a showing dialog holds a JOptionPane; the class
            // @Timeout bounds the wait.
            while (pergunta == null) {
                pergunta = achar(JOptionPane.class);
                Thread.sleep(50);
            }
            // Read before the answer closes the box. Non-null selection values mean a choice box;
            // null means a text prompt or a yes/no question.
            Object[] opcoes = pergunta.getSelectionValues();
            JOptionPane caixa = pergunta;
            BancoTeste.esperarDialogo(caixa, t);
            SwingUtilities.invokeAndWait(() -> {
                if (resposta instanceof Boolean) {
                    caixa.setValue((Boolean) resposta ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION);
                } else {
                    // In a choice box the first option whose text contains the answer is taken, so
                    // "Parcela 2" picks the entry that includes it; no match throws
                    // NoSuchElementException.
                    caixa.setInputValue(opcoes == null ? resposta
                            : Arrays.stream(opcoes).filter(o -> o.toString().contains((String) resposta)).findFirst().orElseThrow());
                    // OK_OPTION closes the dialog, so the click's thread can go on to its next
                    // step.
                    caixa.setValue(JOptionPane.OK_OPTION);
                }
            });
        }
        return t;
    }

    /** The texts of the first page the report shows, joined by "|", after closing the viewer. */
    static String textos(Thread relatorio) throws Exception {
        JRViewer viewer = null;
        while (viewer == null) {
            // Fails at once if the report's thread has ended or a message box appeared instead of
            // the viewer.
            assertTrue(relatorio.isAlive() && achar(JOptionPane.class) == null, "no report shown");
            viewer = achar(JRViewer.class);
            Thread.sleep(50);
        }
        // The printed report is taken from the viewer's private viewerContext field.
        JasperPrint impressao = ((JRViewerController) BancoTeste.campo(viewer, "viewerContext")).getJasperPrint();
        BancoTeste.esperarDialogo(viewer, relatorio);
        ((Window) viewer.getTopLevelAncestor()).dispose();
        List<String> textos = new ArrayList<>();
        // Only page 0 is read, so texts on later pages are never checked.
        juntar(impressao.getPages().get(0).getElements(), textos);
        return String.join("|", textos);
    }

    /** Texts of the elements, those in frames (a list's rows) included. */
    private static void juntar(List<JRPrintElement> elementos, List<String> textos) {
        // Depth-first in element order, so texts inside frames keep their printed place among the
        // rest.
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintText) {
                textos.add(((JRPrintText) e).getFullText());
            } else if (e instanceof JRPrintFrame) {
                juntar(((JRPrintFrame) e).getElements(), textos);
            }
        }
    }

    static void confere(String textos, String... esperados) {
        // Each expected piece only has to appear somewhere in the joined text, so "a|b" checks two
        // neighbouring texts.
        for (String esperado : esperados) {
            assertTrue(textos.contains(esperado), esperado + " in " + textos);
        }
    }

    /** Waits for the export's thread, closing its messages (opening the file has no program here), and reads the sheet's rows. */
    static List<String> xls(Thread exportacao, String arquivo) throws Exception {
        // The export's thread must end before the file is opened.
        fecharMensagens(exportacao);
        Workbook planilha = Workbook.getWorkbook(new File(arquivo));
        Sheet folha = planilha.getSheet(0);
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < folha.getRows(); i++) {
            // Every row, the first included, becomes one string of its cells' contents joined by
            // "|".
            linhas.add(String.join("|", Arrays.stream(folha.getRow(i)).map(c -> c.getContents()).toArray(String[]::new)));
        }
        planilha.close();
        return linhas;
    }

    static void fecharMensagens(Thread t) throws Exception {
        // join(50) paces the loop; any message box found is closed, until the thread ends.
        while (t.isAlive()) {
            JOptionPane mensagem = achar(JOptionPane.class);
            if (mensagem != null) {
                BancoTeste.esperarDialogo(mensagem, t);
                ((Window) mensagem.getTopLevelAncestor()).dispose();
            }
            t.join(50);
        }
    }

    /** The component of the class in a showing dialog, or null. */
    static <T> T achar(Class<T> tipo) {
        // Only showing JDialogs are searched, so the main frame and hidden dialogs are skipped.
        // The first match in Window.getWindows() order wins.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                T achado = achar(tipo, (Container) w);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    private static <T> T achar(Class<T> tipo, Container c) {
        // Depth-first: a child that is an instance of the class is returned before the children
        // after it are searched.
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                return tipo.cast(filho);
            }
            if (filho instanceof Container) {
                T achado = achar(tipo, (Container) filho);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }
}
