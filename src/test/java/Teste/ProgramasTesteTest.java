/*
 * Runs the console programs of package Teste against the test database and checks what they write
 * to the tables, to standard output, to a text file, and to a spreadsheet. saida captures
 * System.out while a program's main runs. Programs that open modal dialogs run on their own
 * thread, and the test waits for and closes each dialog. One program is started as a separate Java
 * process against a local HTTPS service listening on a free port. The last test clicks a report
 * menu item and reads the spreadsheet it writes. Every table these tests fill is emptied once more
 * after the class finishes.
 */
package Teste;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sefaz.ServidorSefaz;

/** The console programs of package Teste on the database stand-in, and the machine efficiency sheet from the reports menu. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ProgramasTesteTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @AfterAll
    static void limpar() throws Exception {
        for (String tabela : new String[]{"ENT_NFE_BAIXA_ESTOQUE", "NFE_IDENTIF_I", "NFE_PROD_I", "NFE_TRANSP_I", "ENT_NFE_IDENTIF", "ENT_NFE_EMIT",
            "ENT_NFE_PROD", "INSUMOS", "NFE_EMIT_I", "REQUISICAO_CABECALHO", "REQUISICAO_ITENS", "REQUISICAO_ITENS_BX", "MAQUINAS", "EVENTOS", "EVENTOS_EFETUADOS"}) {
            BancoTeste.executar("DELETE FROM " + tabela);
        }
    }

    /**
     * Redirects System.out into a UTF-8 buffer and restores the old stream in finally, so output
     * stays captured only while the program runs, even if it throws.
     */
    private static String saida(Runnable programa) {
        PrintStream antes = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            programa.run();
        } finally {
            System.setOut(antes);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    void baixaEstoqueParesSaidasComEntradasEParaQuandoAEntradaAcaba() throws Exception {
        BancoTeste.executar("DELETE FROM ENT_NFE_BAIXA_ESTOQUE", "DELETE FROM NFE_IDENTIF_I", "DELETE FROM NFE_PROD_I",
                "DELETE FROM NFE_TRANSP_I", "DELETE FROM ENT_NFE_IDENTIF", "DELETE FROM ENT_NFE_PROD", "DELETE FROM INSUMOS",
                "INSERT INTO INSUMOS (ID, DESCRICAO) VALUES (7, 'BORRACHA')",
                // saídas: 101 e 102 pesam 150 e 100; 103 (CFOP de venda de mercadoria) e 104 (antes de 01/09/2021) não contam
                "INSERT INTO NFE_IDENTIF_I (ID, MOD_B06, NNF_B08, DHEMI_B09) VALUES (1, 55, 101, DATE '2021-09-10')",
                "INSERT INTO NFE_IDENTIF_I (ID, MOD_B06, NNF_B08, DHEMI_B09) VALUES (2, 55, 102, DATE '2021-09-15')",
                "INSERT INTO NFE_IDENTIF_I (ID, MOD_B06, NNF_B08, DHEMI_B09) VALUES (3, 55, 103, DATE '2021-09-20')",
                "INSERT INTO NFE_IDENTIF_I (ID, MOD_B06, NNF_B08, DHEMI_B09) VALUES (4, 55, 104, DATE '2021-08-20')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CFOP_I08) VALUES (1, 1, '5101')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CFOP_I08) VALUES (2, 1, '6101')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CFOP_I08) VALUES (3, 1, '5102')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CFOP_I08) VALUES (4, 1, '5101')",
                "INSERT INTO NFE_TRANSP_I (ID, PESOB_X32) VALUES (1, 150)",
                "INSERT INTO NFE_TRANSP_I (ID, PESOB_X32) VALUES (2, 100)",
                "INSERT INTO NFE_TRANSP_I (ID, PESOB_X32) VALUES (3, 50)",
                "INSERT INTO NFE_TRANSP_I (ID, PESOB_X32) VALUES (4, 50)",
                // entradas: 120 e 100 com estoque, 90 sem (GERA_ESTOQUE 'N'); a mais antiga é baixada primeiro
                "INSERT INTO ENT_NFE_IDENTIF (ID, SERIE_B07, NNF_B08, DHEMI_B09) VALUES (10, 1, 500, DATE '2021-08-01')",
                "INSERT INTO ENT_NFE_IDENTIF (ID, SERIE_B07, NNF_B08, DHEMI_B09) VALUES (11, 1, 501, DATE '2021-08-05')",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, CPROD_INT, CFOP, GERA_ESTOQUE, QTD_NF_LANC) VALUES (11, 1, '7', '2101', 'S', 100)",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, CPROD_INT, CFOP, GERA_ESTOQUE, QTD_NF_LANC) VALUES (10, 1, '7', '1101', 'S', 120)",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, CPROD_INT, CFOP, GERA_ESTOQUE, QTD_NF_LANC) VALUES (10, 2, '7', '1101', 'N', 90)");

        // Exit 101 needs 150: 120 comes from entry 10 (the oldest) and 30 from entry 11. Exit 102
        // needs 100, but only 70 is left on entry 11, so 70 is taken and the program stops.
        String saida = saida(() -> Teste_baixa_estoque_contabil.main(new String[0]));

        // ID_NF_S holds the exit note ids (1 and 2), not their numbers, and each row is dated with
        // its exit note's issue date.
        assertEquals("10/1/7/120/1/10/09/2021;11/1/7/30/1/10/09/2021;11/1/7/70/2/15/09/2021", BancoTeste.valor(
                "SELECT LISTAGG(ID_NF_E || '/' || N_ITEM_E || '/' || ID_INSUMO || '/' || QTD || '/' || ID_NF_S || '/' || TO_CHAR(DATA, 'DD/MM/YYYY'), ';') "
                + "WITHIN GROUP (ORDER BY ID) FROM ENT_NFE_BAIXA_ESTOQUE"));
        // The printed lines use the exit and entry note numbers, one line per pairing.
        assertEquals(Arrays.asList("Bx NF_S 101  -  NF_E 10", "Bx NF_S 101  -  NF_E 11", "Bx NF_S 102  -  NF_E 11"), saida.lines().toList());
    }

    @Test
    void exportarTxtEscreveUmaLinhaPorItemDaNotaDeEntrada() throws Exception {
        BancoTeste.executar("DELETE FROM ENT_NFE_IDENTIF", "DELETE FROM ENT_NFE_EMIT", "DELETE FROM ENT_NFE_PROD",
                "INSERT INTO ENT_NFE_IDENTIF (ID, SERIE_B07, NNF_B08, DHEMI_B09, CHNFE) VALUES (20, 1, 900, DATE '2024-02-03', '43240211222333000181550010000009001000009005')",
                "INSERT INTO ENT_NFE_EMIT (ID, CNPJ_C02, XNOME_C03) VALUES (20, '11222333000181', 'PLÁSTICOS SUL LTDA')",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, DESC_PROD, UND_COM, QTD_COM, VR_UND_COM, VR_PROD) VALUES (20, 1, 'PVC CRISTAL', 'KG', 10, 2.5, 25)",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, DESC_PROD, UND_COM, QTD_COM, VR_UND_COM, VR_PROD) VALUES (20, 2, 'PIGMENTO', 'KG', 1.5, 30, 45)");
        Files.deleteIfExists(Paths.get("C:\\A\\FULANA.TXT"));

        saida(() -> {
            try {
                // main declares a checked exception, so it is wrapped to fit in a Runnable.
                Teste2.main(new String[0]);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });

        // Every line starts with the note number, series, issue date, access key, issuer CNPJ and
        // name, followed by the item fields.
        String cabecalho = "|900|1|03/02/2024|43240211222333000181550010000009001000009005|11222333000181|PLÁSTICOS SUL LTDA|";
        // The file is read back as ISO-8859-1, which is the only way the accented issuer name
        // compares equal; amounts are written without padding zeros (10, 2.5).
        assertEquals(Arrays.asList(cabecalho + "1|PVC CRISTAL|KG|10|2.5|25|", cabecalho + "2|PIGMENTO|KG|1.5|30|45|"),
                Files.readAllLines(Paths.get("C:\\A\\FULANA.TXT"), StandardCharsets.ISO_8859_1));
    }

    @Test
    void nfciImprimeORegistro0000DaEmpresa() throws Exception {
        BancoTeste.executar("DELETE FROM NFE_EMIT_I", "INSERT INTO NFE_EMIT_I (CNPJ, RAZAO) VALUES ('11222333000181', 'CALCADOS EXEMPLO LTDA')");

        // strip removes the line break that println adds.
        assertEquals("0000|11222333000181|CALCADOS EXEMPLO LTDA|1.0", saida(() -> Teste_NFCI.main(new String[0])).strip());
    }

    @Test
    void baixaRequisicaoConcluiOsItensEmAbertoAte08Out2024() throws Exception {
        BancoTeste.executar("DELETE FROM REQUISICAO_CABECALHO", "DELETE FROM REQUISICAO_ITENS", "DELETE FROM REQUISICAO_ITENS_BX",
                "INSERT INTO REQUISICAO_CABECALHO (ID, DATA) VALUES (1, DATE '2024-10-01')",
                "INSERT INTO REQUISICAO_CABECALHO (ID, DATA) VALUES (2, DATE '2024-10-09')",
                "INSERT INTO REQUISICAO_ITENS (ID, N_ITEM, ID_FOR, ID_MATERIAL, QTD, VR_UNIT, VR_TOTAL, SITUACAO) VALUES (1, 1, 5, 7, 10, 2.5, 25, 'Em aberto')",
                "INSERT INTO REQUISICAO_ITENS (ID, N_ITEM, ID_FOR, ID_MATERIAL, QTD, VR_UNIT, VR_TOTAL, SITUACAO) VALUES (1, 2, 6, 8, 4, 1, 4, 'Em aberto')",
                "INSERT INTO REQUISICAO_ITENS (ID, N_ITEM, ID_FOR, ID_MATERIAL, QTD, VR_UNIT, VR_TOTAL, SITUACAO) VALUES (1, 3, 5, 9, 2, 1, 2, 'Cancelado')",
                "INSERT INTO REQUISICAO_ITENS (ID, N_ITEM, ID_FOR, ID_MATERIAL, QTD, VR_UNIT, VR_TOTAL, SITUACAO) VALUES (2, 1, 5, 7, 3, 2.5, 7.5, 'Em aberto')");
        // The program shows modal "Finalizado" messages, so it runs on its own thread while the
        // test closes each of them.
        Thread programa = new Thread(() -> Teste_baixa_requisicao.main(new String[0]));
        programa.start();
        // Exactly three messages are expected before the program ends; a fourth would leave the
        // join waiting until the timeout.
        for (int i = 0; i < 3; i++) {
            JDialog aviso = (JDialog) BancoTeste.esperarJanela(JDialog.class);
            assertEquals("Finalizado", ((JOptionPane) aviso.getContentPane().getComponent(0)).getMessage());
            Thread.sleep(200); // o diálogo modal entra no seu laço de eventos depois de aparecer
            aviso.dispose();
        }
        programa.join();

        // Only the open items of requisition 1 are written off, each copying its supplier,
        // material, quantity and values, with a fixed note and a running item number.
        assertEquals("1/1/5/7/10/2.5/25/BAIXA AUTOMÁTICA SOLICITADA PELO PCP/11/10/2024/1;1/2/6/8/4/1/4/BAIXA AUTOMÁTICA SOLICITADA PELO PCP/11/10/2024/2", BancoTeste.valor(
                "SELECT LISTAGG(ID || '/' || N_ITEM || '/' || ID_FOR_BX || '/' || ID_MATERIAL_BX || '/' || QTD_BX || '/' || VR_UNIT_BX || '/' || VR_TOTAL_BX || '/' "
                + "|| OBS_BX || '/' || TO_CHAR(DATA_BX, 'DD/MM/YYYY') || '/' || N_ITEM_BX, ';') WITHIN GROUP (ORDER BY N_ITEM) FROM REQUISICAO_ITENS_BX"));
        // The cancelled item and the open item of the later requisition keep their status.
        assertEquals("1/1/Concluído;1/2/Concluído;1/3/Cancelado;2/1/Em aberto", BancoTeste.valor(
                "SELECT LISTAGG(ID || '/' || N_ITEM || '/' || SITUACAO, ';') WITHIN GROUP (ORDER BY ID, N_ITEM) FROM REQUISICAO_ITENS"));
    }

    @Test
    void consultaCadastroNoLeiauteDoServicoImprimeAResposta() throws Exception {
        int porta;
        // Binding to port 0 gets a free port from the system; the socket is closed at once so the
        // service can bind that port.
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        ServidorSefaz sefaz = new ServidorSefaz(porta, getClass().getResourceAsStream("/sefaz/documentos.xml"));
        try {
            Files.writeString(Paths.get("C:\\InjePrime\\INJEPRIME-INJEPOL.cfg"),
                    "CAD_CONSULTA_CADASTRO=https://localhost:" + porta + "/nfe2/services/CadConsultaCadastro4\n", StandardOpenOption.APPEND);
            // Run as the README runs it: its own program, trusting the service's certificate.
            Process programa = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djavax.net.ssl.trustStore=C:\\InjePrime\\Certificados\\NFeCacerts",
                    "-Djavax.net.ssl.trustStorePassword=changeit", "-cp", System.getProperty("java.class.path"), "Teste.Consulta_cadastro").redirectErrorStream(true).start();
            // readAllBytes returns only after the child process closes its output, and error
            // output is merged into the same stream by redirectErrorStream.
            String saida = new String(programa.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The expected text is the service's response fields printed one after another without
            // separators.
            assertTrue(saida.contains("111Consulta cadastro com uma ocorrenciaRS11222333000181"), saida);
        } finally {
            // The service is stopped even when the process or the assertion fails.
            sefaz.parar();
        }
    }

    @Test
    void relatorioEficienciaMaquinasGravaOTempoDeCadaEventoPorMaquina() throws Exception {
        BancoTeste.executar("DELETE FROM MAQUINAS", "DELETE FROM EVENTOS", "DELETE FROM EVENTOS_EFETUADOS",
                "INSERT INTO MAQUINAS (ID, DESCRICAO) VALUES (1, 'INJETORA B')",
                "INSERT INTO MAQUINAS (ID, DESCRICAO) VALUES (2, 'INJETORA A')",
                "INSERT INTO EVENTOS (ID, DESCRICAO) VALUES (1, 'SETUP')",
                "INSERT INTO EVENTOS_EFETUADOS (ID_MAQUINA, ID_EVENTO, TEMPO) VALUES (1, 1, 30)",
                "INSERT INTO EVENTOS_EFETUADOS (ID_MAQUINA, ID_EVENTO, TEMPO) VALUES (1, 1, 15)",
                "INSERT INTO EVENTOS_EFETUADOS (ID_MAQUINA, ID_EVENTO, TEMPO) VALUES (2, 1, 20)",
                "INSERT INTO EVENTOS_EFETUADOS (ID_MAQUINA, ID_EVENTO, OBS_EVENTO, TEMPO) VALUES (2, 0, 'FALTA DE ENERGIA', 10)");
        // The file is deleted first, so the sheet read below can only be the one the report writes
        // now.
        File planilha = new File("C:\\a\\PEDIDO.xls");
        planilha.delete();
        View_Principal principal = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");

        ((JMenuItem) BancoTeste.campo(principal, "mi_relEficienciaMaquinas")).doClick();

        // Machine columns are sorted by name, so INJETORA A (id 2) comes before INJETORA B (id 1).
        // Rows are sorted by event, and event 0 uses its observation text as the row label.
        Sheet folha = Workbook.getWorkbook(planilha).getSheet("EFICIENCIA MÁQUINAS");
        // Machine 1's two SETUP times add up to 30 + 15 = 45; a machine with no time for an event
        // gets an empty cell.
        String[][] esperado = {{"EVENTO", "INJETORA A", "INJETORA B"}, {"FALTA DE ENERGIA", "10", ""}, {"SETUP", "20", "45"}};
        for (int linha = 0; linha < esperado.length; linha++) {
            for (int coluna = 0; coluna < 3; coluna++) {
                // getCell takes the column first and then the row.
                assertEquals(esperado[linha][coluna], folha.getCell(coluna, linha).getContents(), linha + "," + coluna);
            }
        }
        principal.dispose();
    }
}
