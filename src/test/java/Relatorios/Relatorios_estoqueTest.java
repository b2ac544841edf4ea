/*
 * Runs the stock reports as a user would. Each item of the main window's menu is clicked on the
 * event thread, the input dialogs it raises are answered in order, and the first page's texts are
 * compared with balances derived from the seeded movements. abrir and responder share the window
 * built once in banco. responder fills and closes the showing JOptionPane and returns its message.
 * relatorio adds RelatoriosTest.textosDoViewer and drops blank texts, so every offset in the
 * assertions counts only printed values and relies on each report's column order.
 */
package Relatorios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Cell;
import jxl.Workbook;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The stock reports, each opened from its item in Relatórios > Estoque with the answers a user
 * types. LONA AZUL (subgroup TECIDOS, group '02') holds 100 before January 2024, then -30 and +20
 * in January: 90. LINHA NYLON (subgroup LINHAS, id 2) gets +10 and -4 in January: 6.
 */
@Timeout(120)
class Relatorios_estoqueTest {

    /**
     * One window for the whole class; its menu items are read by field name through reflection, so
     * renaming such a field in View_Principal breaks these tests.
     */
    private static View_Principal tela;

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // For LONA AZUL, ESTOQUE_REAL holds an entry of 100 before the period, an exit of 30 and
        // an entry of 20 inside it, and an exit of 90 after it. LINHA NYLON has one row of 10 in
        // and 4 out. ESTOQUE_PCP gives client 1 a remittance of 50 before the period and a
        // consumption of 20 inside it, and gives client 2 a remittance of 7. ESTOQUE_ACABADO holds
        // entries of 12 in size 34 and 8 in size 35, and an exit of -5 in size 34 tied to order 7.
        BancoTeste.executar("DELETE FROM ESTOQUE_REAL", "DELETE FROM ESTOQUE_PCP", "DELETE FROM INSUMOS", "DELETE FROM INSUMOS_SUBGRUPO",
                "DELETE FROM CLIENTES", "DELETE FROM ESTOQUE_ACABADO", "DELETE FROM PRODUTOS", "DELETE FROM LINHA", "DELETE FROM TABELA_CORES",
                "DELETE FROM GRADE",
                "INSERT INTO INSUMOS_SUBGRUPO (ID, DESCRICAO) VALUES (1, 'TECIDOS')",
                "INSERT INTO INSUMOS_SUBGRUPO (ID, DESCRICAO) VALUES (2, 'LINHAS')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_SUBGRUPO, ID_GRUPO, UND, NCM, VR_UND, ESTOQUE_MIN) VALUES (1, 'LONA AZUL', 1, '02', 'M', '59011000', 10, 50)",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_SUBGRUPO, ID_GRUPO, UND, NCM, VR_UND, ESTOQUE_MIN) VALUES (2, 'LINHA NYLON', 2, '01', 'UN', '54011000', 2, 8)",
                "INSERT INTO ESTOQUE_REAL (ID_INSUMO, DATA, ENTRADA, SAIDA) VALUES (1, '10/12/2023', 100, 0)",
                "INSERT INTO ESTOQUE_REAL (ID_INSUMO, DATA, ENTRADA, SAIDA) VALUES (1, '05/01/2024', 0, 30)",
                "INSERT INTO ESTOQUE_REAL (ID_INSUMO, DATA, ENTRADA, SAIDA) VALUES (1, '20/01/2024', 20, 0)",
                "INSERT INTO ESTOQUE_REAL (ID_INSUMO, DATA, ENTRADA, SAIDA) VALUES (2, '15/01/2024', 10, 4)",
                "INSERT INTO ESTOQUE_REAL (ID_INSUMO, DATA, ENTRADA, SAIDA) VALUES (1, '05/02/2024', 0, 90)",
                "INSERT INTO CLIENTES (ID, XNOME) VALUES (1, 'CLIENTE UM')",
                "INSERT INTO CLIENTES (ID, XNOME) VALUES (2, 'CLIENTE DOIS')",
                "INSERT INTO ESTOQUE_PCP (ID_INSUMO, ID_CLIENTE, DATA, ENTRADA, SAIDA, OBS) VALUES (1, 1, '10/12/2023', 50, 0, 'REMESSA')",
                "INSERT INTO ESTOQUE_PCP (ID_INSUMO, ID_CLIENTE, DATA, ENTRADA, SAIDA, OBS) VALUES (1, 1, '10/01/2024', 0, 20, 'CONSUMO')",
                "INSERT INTO ESTOQUE_PCP (ID_INSUMO, ID_CLIENTE, DATA, ENTRADA, SAIDA, OBS) VALUES (2, 2, '12/01/2024', 7, 0, 'REMESSA DOIS')",
                "INSERT INTO LINHA (ID, DESCRICAO) VALUES (1, 'FEMININA')",
                "INSERT INTO GRADE (ID, TAM_01, TAM_02, TAM_03) VALUES (1, '33', '34', '35')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND, ID_LINHA, ID_GRADE, VR_VENDA, VR_PRESTACAO) VALUES (1, 'REF 100', 'PR', 1, 1, 89.9, 99.9)",
                "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (1, 'PRETO')",
                "INSERT INTO ESTOQUE_ACABADO (ID, ID_REF, ID_COR, TAM, QTD, DATA_ESTOQUE, SEQUENCIA, ID_GRADE) VALUES (1, 1, 1, '34', 12, '01/03/2024', 2, 1)",
                "INSERT INTO ESTOQUE_ACABADO (ID, ID_REF, ID_COR, TAM, QTD, DATA_ESTOQUE, SEQUENCIA, ID_GRADE) VALUES (1, 1, 1, '35', 8, '01/03/2024', 3, 1)",
                "INSERT INTO ESTOQUE_ACABADO (ID, ID_REF, ID_COR, TAM, QTD, DATA_ESTOQUE, SEQUENCIA, ID_GRADE, ID_PED, OBSERVACAO) "
                + "VALUES (2, 1, 1, '34', -5, '10/03/2024', 2, 1, 7, 'Baixa realizada através do pedido nº 7')");
        tela = new View_Principal();
        // lb_Usuario is static, so the user set here is what every screen opened from this window
        // sees.
        View_Principal.lb_Usuario.setText("TESTE");
    }

    /** Clicks the item on the event thread, as a user does, and answers its questions in order. */
    private static void abrir(String item, Object... respostas) throws Exception {
        // invokeLater rather than invokeAndWait: the handler shows modal input dialogs on the
        // event thread, and waiting for it here would block before any answer could be given.
        SwingUtilities.invokeLater(((JMenuItem) BancoTeste.campo(tela, item))::doClick);
        for (Object resposta : respostas) {
            // Each answer waits for the next showing JDialog, so the order of respostas must match
            // the order in which the screen asks.
            responder(resposta);
        }
    }

    /** Answers the message box showing (text, true/false for yes/no, or an option) and returns its message. */
    private static Object responder(Object resposta) throws Exception {
        // The first component of the content pane is taken as the JOptionPane, as in dialogs
        // JOptionPane builds itself; any other JDialog showing first fails the cast.
        JOptionPane pergunta = (JOptionPane) ((JDialog) BancoTeste.esperarJanela(JDialog.class)).getContentPane().getComponent(0);
        // On the event thread, a String is typed with setInputValue and then confirmed with
        // OK_OPTION, so a String always counts as typed input. A Boolean maps true to YES_OPTION
        // and false to NO_OPTION. Any other object, such as JOptionPane.OK_OPTION, is set as the
        // value unchanged.
        SwingUtilities.invokeAndWait(() -> {
            if (resposta instanceof String) {
                pergunta.setInputValue(resposta);
            }
            pergunta.setValue(resposta instanceof Boolean ? ((Boolean) resposta ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION)
                    : resposta instanceof String ? JOptionPane.OK_OPTION : resposta);
        });
        // The message is read after the box is answered so callers can check the text of an error
        // box, as the invalid-input test does.
        return pergunta.getMessage();
    }

    /** The texts of the report the item opens, without the blank ones. */
    private static List<String> relatorio(String item, Object... respostas) throws Exception {
        abrir(item, respostas);
        List<String> textos = new ArrayList<>(RelatoriosTest.textosDoViewer());
        // Null and empty texts are removed so the offsets used in the assertions count printed
        // values only; a column left empty shifts the columns after it.
        textos.removeIf(x -> x == null || x.isEmpty());
        return textos;
    }

    /** The text printed n places after the first one equal to texto (the next columns of its row). */
    private static String depois(List<String> textos, String texto, int n) {
        // n may be negative to reach columns printed before the text, as with the subgroup two
        // places before a material name.
        return textos.get(textos.indexOf(texto) + n);
    }

    @Test
    void estoqueFisicoNasSeisFormas() throws Exception {
        // The answers are start date, end date, an empty code list meaning all materials, and yes
        // for the detailed form.
        List<String> t = relatorio("mi_relEstFisicoGMdet", "01/01/2024", "31/01/2024", "", true);
        // The seven cells after the first LONA AZUL form its opening row: unit, unit value, start
        // date, the SALDO INICIAL label, no entry or exit, and the 100 carried in.
        assertEquals(List.of("M", "10,00", "01/01/2024", "SALDO INICIAL", "0,00", "0,00", "100,00"), t.subList(t.indexOf("LONA AZUL") + 1, t.indexOf("LONA AZUL") + 8));
        // lastIndexOf reaches the material's final movement row, whose seventh cell is the running
        // balance: 100 - 30 + 20 = 90.
        assertEquals("90,00", t.get(t.lastIndexOf("LONA AZUL") + 7));

        // A code list with a space after the comma is accepted. After each name come unit,
        // opening, entries, exits and closing: LONA AZUL 100 + 20 - 30 = 90, LINHA NYLON 0 + 10 -
        // 4 = 6.
        t = relatorio("mi_relEstFisicoGM", "01/01/2024", "31/01/2024", "1, 2", false);
        assertEquals(List.of("M", "100,00", "20,00", "30,00", "90,00"), t.subList(t.indexOf("LONA AZUL") + 1, t.indexOf("LONA AZUL") + 6));
        assertEquals(List.of("UN", "0,00", "10,00", "4,00", "6,00"), t.subList(t.indexOf("LINHA NYLON") + 1, t.indexOf("LINHA NYLON") + 6));

        // Code 2 limits the report to LINHA NYLON, whose fifth cell after the name is its closing
        // 6.
        t = relatorio("mi_relEstFisicoM", "01/01/2024", "31/01/2024", "2", false);
        assertEquals("6,00", depois(t, "LINHA NYLON", 5));
        assertFalse(t.contains("LONA AZUL"));

        // This form asks a second yes/no question, so a second true is given; each material's
        // subgroup name prints two cells before it.
        t = relatorio("mi_relEstFisicoMdet", "01/01/2024", "31/01/2024", "1,2", true, true);
        assertEquals("TECIDOS", depois(t, "LONA AZUL", -2));
        assertEquals("LINHAS", depois(t, "LINHA NYLON", -2));
        // The last LONA AZUL row is the in-period entry of 20, labelled LANCAMENTO, taking the
        // balance from 70 to 90.
        assertEquals(List.of("20/01/2024", "LANCAMENTO", "20,00", "0,00", "90,00"), t.subList(t.lastIndexOf("LONA AZUL") + 3, t.lastIndexOf("LONA AZUL") + 8));

        t = relatorio("mi_relEstFisicoMsaldo", "01/01/2024", "31/01/2024", "", false);
        // In the balance-only form the closing 90 is the fifth cell after the name.
        assertEquals("90,00", depois(t, "LONA AZUL", 5));

        // Only an end date is asked. Each subgroup shows quantity and value at unit price: TECIDOS
        // 90 × 10 = 900 and LINHAS 6 × 2 = 12, with the exit after the end date left out.
        t = relatorio("mi_relEstFisicoG", "31/01/2024");
        assertEquals(List.of("TECIDOS", "90,00", "900,00"), t.subList(t.indexOf("TECIDOS"), t.indexOf("TECIDOS") + 3));
        assertEquals(List.of("LINHAS", "6,00", "12,00"), t.subList(t.indexOf("LINHAS"), t.indexOf("LINHAS") + 3));
    }

    @Test
    void estoqueFisicoSemValoresPelaConsultaDoRelatorio() throws Exception {
        // Only the two dates are asked. The heading joins them with " a ", and each balance sits
        // six cells after the material's last row, one fewer than in the form with values.
        List<String> t = relatorio("mi_relEstFisicoGMdetSemValores", "01/01/2024", "31/01/2024");
        assertTrue(t.contains("01/01/2024 a 31/01/2024"), t.toString());
        assertEquals("90,00", t.get(t.lastIndexOf("LONA AZUL") + 6));
        assertEquals("6,00", t.get(t.lastIndexOf("LINHA NYLON") + 6));
    }

    @Test
    void estoquePcpDoCliente() throws Exception {
        // Client 1 only: the consumption of 20 brings that client's opening 50 to 30, with the
        // row's OBS text last, and client 2 never appears.
        List<String> t = relatorio("mi_relEstPCPdet", "01/01/2024", "31/01/2024", "1");
        assertEquals(List.of("10/01/2024", "LANCAMENTO", "0,00", "20,00", "30,00", "CONSUMO"), t.subList(t.lastIndexOf("LONA AZUL") + 1, t.lastIndexOf("LONA AZUL") + 7));
        assertFalse(t.contains("CLIENTE DOIS"));

        // An empty client answer lists all clients in summary form. Each name is followed by
        // material code, material name and balance: 50 - 20 = 30 for client 1 and 7 for client 2.
        t = relatorio("mi_relEstPCP", "01/01/2024", "31/01/2024", "", true);
        assertEquals(List.of("CLIENTE UM", "1", "LONA AZUL", "30,00"), t.subList(t.indexOf("CLIENTE UM"), t.indexOf("CLIENTE UM") + 4));
        assertEquals("7,00", depois(t, "CLIENTE DOIS", 3));
    }

    @Test
    void contabilEInventarioNaTelaENoExcel() throws Exception {
        // Valuation at the end date: after NCM and unit come quantity 90, unit value 10 and total
        // 90 × 10 = 900.
        List<String> t = relatorio("mi_relEstContabil", "31/01/2024");
        assertEquals(List.of("LONA AZUL", "59011000", "M", "90,00", "10,00", "900,00"), t.subList(t.indexOf("LONA AZUL"), t.indexOf("LONA AZUL") + 6));

        List<String> inventario = relatorio("mi_relInventario", "31/01/2024");
        // Starting one cell before LINHA NYLON, at its code, to the end of the page, each material
        // prints code, name, NCM, unit, quantity, unit value and total: 6 × 2 = 12 and 90 × 10 =
        // 900.
        List<String> linhas = inventario.subList(inventario.indexOf("LINHA NYLON") - 1, inventario.size());
        assertEquals(List.of("2", "LINHA NYLON", "54011000", "UN", "6,00", "2,00", "12,00", "1", "LONA AZUL", "59011000", "M", "90,00", "10,00", "900,00"), linhas);

        // The export writes to a fixed path built from the company CNPJ; deleting the file first
        // ensures the workbook read below comes from this run.
        File xls = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Relatorios_excel\\INVENTARIO.xls");
        xls.delete();
        abrir("mi_relInventarioExcel", "31/01/2024");
        // An empty task on the event thread returns only once events queued before it have run, so
        // the export handler has finished or is waiting in a message box.
        SwingUtilities.invokeAndWait(() -> { });
        // With no program for .xls files, a message says the file could not be opened.
        JOptionPane mensagem = RelatoriosFinanceiroTest.achar(JOptionPane.class);
        if (mensagem != null) {
            SwingUtilities.invokeAndWait(((JDialog) mensagem.getTopLevelAncestor())::dispose);
        }
        List<String> celulas = new ArrayList<>();
        // The first sheet is read row by row with jxl and flattened cell by cell, with blanks
        // dropped. It must equal the on-screen report texts in the same order, headings included.
        Workbook planilha = Workbook.getWorkbook(xls);
        for (int i = 0; i < planilha.getSheet(0).getRows(); i++) {
            for (Cell c : planilha.getSheet(0).getRow(i)) {
                celulas.add(c.getContents());
            }
        }
        planilha.close();
        celulas.removeIf(String::isEmpty);
        assertEquals(inventario, celulas);
    }

    @Test
    void estoqueMinimoAbaixoDoMinimo() throws Exception {
        // End date, an empty code list, and ABAIXO to keep only materials under their minimum:
        // LINHA NYLON shows 6 against 8, giving -2, while LONA AZUL's 90 is above its 50.
        List<String> t = relatorio("mi_relEstMinimo", "31/01/2024", "", "ABAIXO");
        assertEquals(List.of("LINHA NYLON", "UN", "6,00", "8,00", "-2,00"), t.subList(t.indexOf("LINHA NYLON"), t.indexOf("LINHA NYLON") + 5));
        assertFalse(t.contains("LONA AZUL"));
    }

    @Test
    void graficoDoMaterialComOSaldoDeCadaDia() throws Exception {
        // Material code, then dates that also cover the exit after January. Each movement day
        // prints entry, exit and that day's balance: 100 - 30 = 70, then + 20 = 90, then - 90 = 0.
        List<String> t = relatorio("mi_relGraficoMaterial", "1", "01/01/2024", "29/02/2024");
        assertTrue(t.contains("1 - LONA AZUL - 01/01/2024 a 29/02/2024"), t.toString());
        assertEquals(List.of("05/01/2024", "0,00", "30,00", "70,00", "20/01/2024", "20,00", "0,00", "90,00", "05/02/2024", "0,00", "90,00", "0,00"),
                t.subList(t.indexOf("05/01/2024"), t.indexOf("05/01/2024") + 12));
    }

    @Test
    void produtoAcabadoPorTamanhoEMovimentacao() throws Exception {
        List<String> t = relatorio("mi_relEstAcabado");
        // No questions are asked. The row shows line, reference, colour, sale and instalment
        // prices printed as plain decimals, the grade's three sizes, then each size's balance: 0,
        // 12 - 5 = 7 and 8.
        assertEquals(List.of("FEMININA", "REF 100", "PRETO", "89.9", "99.9", "33", "34", "35", "0", "7", "8"), t.subList(t.indexOf("FEMININA"), t.indexOf("FEMININA") + 11));

        t = relatorio("mi_relEstAcabadoTamanho");
        // In the per-size form the -5 row counts as an exit of 5 in size 34, so entries 0/12/8
        // minus exits 0/5/0 give balances 0/7/8.
        assertEquals(List.of("REF 100", "PRETO", "TAMANHO", "33", "34", "35", "ENTRADA", "0", "12", "8", "SAÍDA", "0", "5", "0", "SALDO", "0", "7", "8"),
                t.subList(t.indexOf("REF 100"), t.indexOf("REF 100") + 18));

        // Only movements from the given date on print: the exit of 5 in size 34 shows the 7 left
        // and its OBSERVACAO text, and the earlier entries are left out.
        t = relatorio("mi_relEstAcabadoMov", "05/03/2024");
        assertTrue(t.contains("A partir de 05/03/2024"));
        assertEquals(List.of("10/03/2024", "REF 100", "PRETO", "34", "-5", "7", "Baixa realizada através do pedido nº 7"), t.subList(t.indexOf("10/03/2024"), t.size()));
    }

    @Test
    void dataOuCodigoInvalidoNaoAbreORelatorio() throws Exception {
        // A month of 13 makes the date invalid; the screen shows an error box instead of a report,
        // which responder closes with OK and returns its message.
        abrir("mi_relEstMinimo", "31/13/2024");
        assertEquals("Data inválida!", responder(JOptionPane.OK_OPTION));
        // A code answer that is not a plain list of numbers is refused with its own message before
        // any report opens.
        abrir("mi_relEstFisicoM", "01/01/2024", "31/01/2024", "1) OR (1=1");
        assertEquals("Código inválido!", responder(JOptionPane.OK_OPTION));
    }
}
