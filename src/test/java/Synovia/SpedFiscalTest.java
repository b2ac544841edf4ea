/*
 * Tests the SPED Fiscal text export for March 2024 and checks whole register lines in the file it
 * writes. The export is driven two ways: through the main window's menu item and its dialogs, or
 * by calling ExportarSpedTxt.IniciarExportacao directly. The NOTAS deletes run before all tests
 * and after all tests, and again around the IPI test, so the note tables hold only what the
 * running scenario inserted. gerarPeloMenu clicks the menu on a thread of its own. The test thread
 * then fills the month dialog, approves the folder chooser and reads the closing message.
 * registros picks one register's lines in file order, so each assertion compares a single
 * register.
 */
package Synovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JalriRen.persistencia.ImportarXmlNfe;

import Jalvivel.ExportarSpedTxt;

import Suporte.BancoTeste;

import Telas.BarraProgresso;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The SPED Fiscal file of a month, from the Fiscal menu. */
@Timeout(90)
class SpedFiscalTest {

    /**
     * JUnit gives each test method a new directory here, so linhasDoArquivo can require exactly
     * one file in it.
     */
    @TempDir
    Path pasta;

    /** The notes this class writes, taken out again after it for the other classes. */
    static final String[] NOTAS = {"DELETE FROM NFE_IDENTIF_I", "DELETE FROM NFE_PROD_I", "DELETE FROM NFE_TOTAIS_I", "DELETE FROM NFE_DEST_I",
        "DELETE FROM NFE_TRANSP_I", "DELETE FROM ENT_NFE_IDENTIF", "DELETE FROM ENT_NFE_EMIT", "DELETE FROM ENT_NFE_PROD", "DELETE FROM ENT_NFE_TRANSP",
        "DELETE FROM ENT_NFE_DUPL"};

    /**
     * Starts the test database and then empties the note tables, so notes left by other classes
     * cannot enter the month's registers.
     */
    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        BancoTeste.executar(NOTAS);
    }

    /**
     * Empties the same tables again, so the notes these tests write are not seen by later classes.
     */
    @AfterAll
    static void limpar() throws Exception {
        BancoTeste.executar(NOTAS);
    }

    /**
     * Searches the component tree depth first and appends matches in child order. A matching
     * component is not searched inside. The list passed in is filled and returned, so get(0) and
     * get(1) are the first two matches in that order.
     */
    static <T extends Component> List<T> componentes(Container c, Class<T> tipo, List<T> achados) {
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                achados.add(tipo.cast(filho));
            } else if (filho instanceof Container) {
                componentes((Container) filho, tipo, achados);
            }
        }
        return achados;
    }

    /**
     * Takes the first component of the dialog's content pane as the option pane. If that dialog
     * holds something else, the cast fails.
     */
    static JOptionPane caixa() throws Exception {
        return (JOptionPane) ((JDialog) BancoTeste.esperarJanela(JDialog.class)).getContentPane().getComponent(0);
    }

    /** Asks for the month with RET and without blocks H and K, picks the folder and gives the file's lines. */
    List<String> gerarPeloMenu(String dataInicial, String dataFinal) throws Exception {
        // Logging in as TESTE loads the company data that the export and the file name use.
        View_Principal tela = new View_Principal();
        tela.entrar("TESTE");
        // The click handler opens modal dialogs, which would block the test thread, so the click
        // runs on a thread of its own.
        Thread menu = new Thread(((JMenuItem) BancoTeste.campo(tela, "mi_spedFiscal"))::doClick);
        menu.start();
        JOptionPane pedido = caixa();
        BancoTeste.esperarDialogo(pedido, menu);
        // The dialog's fields are changed on the event thread. Setting the value to OK_OPTION ends
        // the option pane as if OK were pressed.
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> datas = componentes(pedido, JTextField.class, new ArrayList<>());
            datas.get(0).setText(dataInicial);
            datas.get(1).setText(dataFinal);
            componentes(pedido, JCheckBox.class, new ArrayList<>()).get(0).setSelected(true);
            pedido.setValue(JOptionPane.OK_OPTION);
        });
        JDialog dialogo = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        // The month dialog can still be the window found until it closes. The loop polls every 20
        // ms until the dialog found no longer holds a JOptionPane, and that dialog is taken as the
        // folder chooser.
        while (dialogo.getContentPane().getComponent(0) instanceof JOptionPane) {
            Thread.sleep(20);
            dialogo = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        }
        JFileChooser escolha = (JFileChooser) dialogo.getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            // The temporary folder is set as the selected file. approveSelection lets the showing
            // code go on as if Approve were pressed.
            escolha.setSelectedFile(pasta.toFile());
            escolha.approveSelection();
        });
        JOptionPane fim = caixa();
        // The message is read and its dialog disposed before the assertion, so a wrong message
        // does not leave the dialog open behind a failed test.
        String mensagem = String.valueOf(fim.getMessage());
        SwingUtilities.getWindowAncestor(fim).dispose();
        assertEquals("SPED Fiscal gerado!", mensagem);
        tela.dispose();
        return linhasDoArquivo();
    }

    /**
     * Requires one file whose name starts with the fantasy name EXEMPLO. It is read as ISO-8859-1
     * and split on the platform line separator, which the accented 0460 lines depend on to compare
     * equal. Trailing empty pieces are dropped by split.
     */
    List<String> linhasDoArquivo() throws Exception {
        File[] arquivos = pasta.toFile().listFiles();
        assertEquals(1, arquivos.length);
        assertTrue(arquivos[0].getName().startsWith("ARQUIVO SPED FISCAL - EXEMPLO - "), arquivos[0].getName());
        return Arrays.asList(Files.readString(arquivos[0].toPath(), StandardCharsets.ISO_8859_1).split(System.lineSeparator()));
    }

    /**
     * The bars on both sides stop a code from matching a longer one. For example, "E520" matches
     * "|E520|0|..." but not a line starting "|E5200|".
     */
    static List<String> registros(List<String> linhas, String registro) {
        return linhas.stream().filter(l -> l.startsWith("|" + registro + "|")).toList();
    }

    @Test
    void notaEmitidaENotaDeEntradaDoMes() throws Exception {
        // Note 1's items give 100 × 18% = 18 and 50 × 12% = 6 of ICMS, which is the 24 put in
        // VICMS_W04.
        BancoTeste.executar("DELETE FROM NFE_EMIT_I", "DELETE FROM CLIENTES", "DELETE FROM FORNECEDORES", "DELETE FROM INSUMOS", "DELETE FROM INSUMOS_FATOR_CONV",
                "DELETE FROM UNIDADE_MEDIDA", "DELETE FROM XML_CTE",
                "INSERT INTO NFE_EMIT_I (CNPJ, RAZAO, FANTASIA, UF, IE, COD_MUN, PTA) VALUES ('11222333000181', 'CALCADOS EXEMPLO LTDA', 'EXEMPLO', 'MG', '0623079040081', '3106200', '45.000001234-56')",
                "INSERT INTO CLIENTES (ID, XNOME, CNPJ, IE, CMUN, CPAIS) VALUES (5, 'LOJA BETA', '44555666000177', '123456', '3550308', '1058')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO, UND, NCM) VALUES (101, 'COMPOSTO DE PVC', '01', 'KG', '39042100')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO, UND, NCM) VALUES (102, 'CAIXA DE PAPELAO', '02', 'UN', '48191000')",
                "INSERT INTO INSUMOS_FATOR_CONV (ID_INSUMO, UND_NF, FATOR) VALUES (101, 'SC', 25)",
                // Issued in March: two items at 18% and 12%.
                "INSERT INTO NFE_IDENTIF_I (ID, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, DHSAIENT_B10, TPNF_B11, CHNFE, VNF_W16, SIT_DOC) VALUES"
                + " (1, 55, 1, 10, DATE '2024-03-05', DATE '2024-03-05', '1', '31240311222333000181550010000000101000000105', 150, '00')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, XPROD_I04, CFOP_I08, VPROD_I11, ORIG_N11, CST_N, VBC_N, PICMS_N, VICMS_N) VALUES"
                + " (1, 1, '101.3', 'SANDALIA', '5101', 100, '0', '00', 100, 18, 18)",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, XPROD_I04, CFOP_I08, VPROD_I11, ORIG_N11, CST_N, VBC_N, PICMS_N, VICMS_N) VALUES"
                + " (1, 2, '102', 'CHINELO', '6101', 50, '0', '00', 50, 12, 6)",
                "INSERT INTO NFE_TOTAIS_I (ID, VPROD_W07, VBC_W03, VICMS_W04, VBCST_W05, VST_W06, VDESC_W10, VOUTRO_W15, VNF_W16) VALUES (1, 150, 150, 24, 0, 0, 0, 0, 150)",
                "INSERT INTO NFE_DEST_I (ID, CNPJ_E02) VALUES (1, '44555666000177')",
                "INSERT INTO NFE_TRANSP_I (ID, MODFRETE_X02) VALUES (1, '0')",
                // The company's own entry note with IPI: neither in E510 nor in E520.
                "INSERT INTO NFE_IDENTIF_I (ID, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, TPNF_B11, VNF_W16, SIT_DOC) VALUES (2, 55, 1, 11, DATE '2024-03-06', '0', 57, '00')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, CFOP_I08, VPROD_I11, CST_O09, VIPI_O14) VALUES (2, 1, '102', '1201', 50, '50', 7)");
        // Received in March: the XML's two items, entered as a purchase (1101) and a return (1201).
        File xml = pasta.resolve("nfe.xml").toFile();
        // LerXmlNfe reads files, so the XML resource is first copied into the temporary folder.
        Files.write(xml.toPath(), getClass().getResourceAsStream("/xml/nfe_entrada.xml").readAllBytes());
        new ImportarXmlNfe().LerXmlNfe(new File[]{xml}, "11222333000181");
        // Deleting the XML leaves the folder empty for the single generated file that
        // linhasDoArquivo expects.
        xml.delete();
        // Sets the entry date to 20 March for every imported note. Each item's internal code
        // becomes 100 + N_ITEM, so items 1 and 2 become 101 and 102. Item 1 gets CFOP 1101 and
        // every other item gets 1201.
        BancoTeste.executar("UPDATE ENT_NFE_IDENTIF SET DHSAIENT_B10 = DATE '2024-03-20'",
                "UPDATE ENT_NFE_PROD SET CPROD_INT = 100 + N_ITEM, CFOP = CASE N_ITEM WHEN 1 THEN '1101' ELSE '1201' END");

        List<String> linhas = gerarPeloMenu("01/03/2024", "31/03/2024");

        // The first line is the issued note, with IND_OPER 1 and IND_EMIT 0. The second is the
        // imported note from supplier 12345678000195. Note 2 gives no C100 line.
        assertEquals(List.of(
                "|C100|1|0|44555666000177|55|00|1|10|31240311222333000181550010000000101000000105|05032024|05032024|150,00|1|0,00|0,00|150,00|0|||0,00|150,00|24,00|0,00|0,00||||0,00|0,00|",
                "|C100|0|1|12345678000195|55|00|1|1234|35240312345678000195550010000012341000012345|15032024|20032024|115,00|1|0,00|0,00|110,00|0|0,00|0,00|0,00|110,00|19,80|0,00|0,00|5,00|1,49|6,84|||"),
                registros(linhas, "C100"));
        // Only the imported note has C170 lines. They carry the internal codes 101 and 102 and the
        // CFOPs 1101 and 1201.
        assertEquals(List.of(
                "|C170|1|101|COMPOSTO DE PVC|50,00000|KG|100,00|0,00|N|000|1101|1101|100,00|18,00|18,00|0,00|0,00|0,00|0|50||100,00|5,00|5,00|01|90,00|1,65|||1,49|01|90,00|7,60|||6,84|||",
                "|C170|2|102|CAIXA DE PAPELAO|10,00000|UN|10,00|0,00|N|000|1201|1201|10,00|18,00|1,80|0,00|0,00|0,00|0|49||0,00|0,00|0,00|07|0,00|0,00|||0,00|07|0,00|0,00|||0,00|||"),
                registros(linhas, "C170"));
        // There is one line per CST and CFOP pair. The 1101 line totals 105,00: the item's 100,00
        // plus the 5,00 of IPI in its last field.
        assertEquals(List.of(
                "|C190|000|5101|18,00|100,00|100,00|18,00|0,00|0,00|0,00|0,00||",
                "|C190|000|6101|12,00|50,00|50,00|6,00|0,00|0,00|0,00|0,00||",
                "|C190|000|1101|18,00|105,00|100,00|18,00|0,00|0,00|0,00|5,00||",
                "|C190|000|1201|18,00|10,00|10,00|1,80|0,00|0,00|0,00|0,00||"),
                registros(linhas, "C190"));
        // The return's credit and reversal name the company's e-PTA, as the exit's debit does.
        assertEquals(List.of("|0460|CRED|Crédito para a sub-apuracao e-PTA n. 45.000001234-56|",
                "|0460|RET_C|Estorno de crédito devido à devolucao de mercadoria alcançada com crédito presumido e-PTA n. 45.000001234-56|",
                "|0460|RET_D|Estorno de débito - e-PTA n. 45.000001234-56|"), registros(linhas, "0460").stream().sorted().toList());
        // The RET debit adjustments (MG23000998) are the document credit adjustments, and they lower the balance.
        assertEquals(List.of("|E110|24,00|1,20|0,00|0,00|19,80|24,00|0,00|0,00|0,00|0,00|0,00|0,00|18,60|0,00|"), registros(linhas, "E110"));
        // The 5,00 of credit is the IPI of the imported 1101 item. Note 2's IPI of 7 is not
        // counted.
        assertEquals(List.of("|E520|0|0,00|5,00|0|0|5,00|0|"), registros(linhas, "E520"));
        // The note's item 101.3 (product 101, colour 3) takes the factors of 101.
        assertEquals("|0220|SC|25,00000||", linhas.get(linhas.indexOf("|0200|101.3|SANDALIA|||KG|01|39042100||39||||") + 1));

        // Each 9900 counts its register's lines; 9990 counts block 9 and 9999 the file.
        for (String linha : registros(linhas, "9900")) {
            // Splitting "|9900|C100|2|" gives "", "9900", "C100", "2", so index 2 is the register
            // and index 3 is its count.
            String[] campos = linha.split("\\|");
            assertEquals(campos[3], String.valueOf(registros(linhas, campos[2]).size()), linha);
        }
        // The 9990 count covers every line starting "|9", including the 9990 and 9999 lines
        // themselves.
        assertEquals("|9990|" + linhas.stream().filter(l -> l.startsWith("|9")).count() + "|", registros(linhas, "9990").get(0));
        // 9999 must be the last line and must equal the file's line count.
        assertEquals("|9999|" + linhas.size() + "|", linhas.get(linhas.size() - 1));
    }

    @Test
    void contaContabilDoItemSaiComoEsta() throws Exception {
        // The note and its item go straight into SPED_C100 and SPED_C170, with account 2101 on the
        // item.
        BancoTeste.executar("DELETE FROM SPED_C100", "DELETE FROM SPED_C170",
                "INSERT INTO SPED_C100 (ID, IND_OPER, IND_EMIT, COD_PART, COD_MOD, COD_SIT, SER, NUM_DOC) VALUES (1, '0', '1', 'F7', '55', '00', '1', 7)",
                "INSERT INTO SPED_C170 (ID, NUM_ITEM, COD_ITEM, QTD, UNID, CFOP, COD_CTA) VALUES (1, 1, '101', 2, 'KG', '1101', '2101')");
        // The fantasy name is set so the file name starts with the prefix that linhasDoArquivo
        // checks.
        View_Principal.XFANT_C04 = "EXEMPLO";
        new BarraProgresso();
        new ExportarSpedTxt().IniciarExportacao("01/03/2024", "31/03/2024", pasta + File.separator, false, "", false, "0");

        // The stored COD_CTA 2101 must appear as the C170 line's last filled field.
        assertTrue(registros(linhasDoArquivo(), "C170").get(0).endsWith("|2101||"));
    }

    @Test
    void ipiSoNasEntradasDoMesSaiNoE520() throws Exception {
        // Emptying the notes first leaves only this entry, so the E520 below comes from its 5 of
        // IPI alone.
        BancoTeste.executar(NOTAS);
        // The result is the same E520 line as in the menu test, where the imported 1101 item also
        // carried 5 of IPI.
        BancoTeste.executar("INSERT INTO ENT_NFE_IDENTIF (ID, DHSAIENT_B10) VALUES (1, DATE '2024-03-20')",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, CFOP, VR_IPI) VALUES (1, 1, '1101', 5)");
        // The finally block empties the notes even when an assertion fails, so this entry does not
        // reach later tests.
        try {
            View_Principal.XFANT_C04 = "EXEMPLO";
            new BarraProgresso();
            new ExportarSpedTxt().IniciarExportacao("01/03/2024", "31/03/2024", pasta + File.separator, false, "", false, "0");

            assertEquals(List.of("|E520|0|0,00|5,00|0|0|5,00|0|"), registros(linhasDoArquivo(), "E520"));
        } finally {
            BancoTeste.executar(NOTAS);
        }
    }
}
