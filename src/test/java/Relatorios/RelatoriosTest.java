/*
 * Checks four report methods by running each on hand-written SQL over a few seeded rows and
 * reading the texts on the first page of the viewer it opens. Each method is started on a new
 * thread. The test thread polls for the showing JDialog, finds the JRViewer in its component tree
 * and takes the JasperPrint from the viewer's private viewerContext field. It then disposes the
 * dialog before reading. textosDoViewer is also reused by the stock report tests.
 */
package Relatorios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The four reports the main window's screens print, each filled from its SQL and shown in the viewer. */
@Timeout(120)
class RelatoriosTest {

    /**
     * Each table is emptied before the inserts so the fixed IDs can't collide with rows left by
     * earlier runs or by other test classes on the same database. The two BAIXA_INTEGRADA rows
     * share supplier 1 and differ in OBS and value, which is how the tests tell them apart.
     */
    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        BancoTeste.executar("DELETE FROM PRODUTOS", "DELETE FROM LINHA", "DELETE FROM BAIXA_INTEGRADA", "DELETE FROM FORNECEDORES",
                "INSERT INTO LINHA (ID, DESCRICAO) VALUES (1, 'FEMININA')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND, BLOQUEADO, ID_LINHA) VALUES (1, 'REF 100', 'PR', 'N', 1)",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND, BLOQUEADO, ID_LINHA) VALUES (2, 'REF 200', 'PR', 'S', 1)",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (1, 'FORNECEDOR UM')",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, OBS, SERIE, ID_FORCLI) VALUES (1, '05/01/2022', '06/01/2022', 'PAG', 100, 'PRIMEIRA', 999, 1)",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, OBS, SERIE, ID_FORCLI) VALUES (2, '10/02/2022', '11/02/2022', 'PAG', 250.5, 'SEGUNDA', 999, 1)");
    }

    /** Runs the report method on its own thread, reads the texts of the page it shows and closes the viewer. */
    private static List<String> textosImpressos(Runnable relatorio) throws Exception {
        // The report method runs off the test thread, so a viewer that holds its caller can't hold
        // the test. The test thread finds and closes that viewer.
        new Thread(relatorio).start();
        return textosDoViewer();
    }

    /** Waits for the report viewer, reads the texts of its first page and closes it. */
    static List<String> textosDoViewer() throws Exception {
        // This waits with no limit of its own; the class-level 120-second timeout ends a wait for
        // a viewer that never shows.
        JDialog viewer = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        // The filled report is taken by reflection from the viewer's viewerContext field. campo
        // looks only at fields declared on the JRViewer's runtime class, and a null viewer makes
        // it fail.
        JasperPrint impressao = ((JRViewerController) BancoTeste.campo(acharViewer(viewer.getContentPane()), "viewerContext")).getJasperPrint();
        // The dialog is closed on the event thread before the texts are read; the JasperPrint
        // reference already held is what gets read afterwards.
        SwingUtilities.invokeAndWait(viewer::dispose);
        List<String> textos = new ArrayList<>();
        // Only the first page is read, so assertions see only texts that fit on it; elements that
        // are not text are skipped.
        for (JRPrintElement e : impressao.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                textos.add(((JRPrintText) e).getFullText());
            }
        }
        return textos;
    }

    /**
     * Depth-first search that returns the first JRViewer at any depth of the container, or null
     * when there is none.
     */
    private static JRViewer acharViewer(Container c) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof JRViewer) {
                return (JRViewer) filho;
            }
            if (filho instanceof Container) {
                JRViewer v = acharViewer((Container) filho);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    void produtosEProdutosCores() throws Exception {
        String sql = "SELECT B.ID AS ID_PRODUTO, B.REFERENCIA, B.UND, F.DESCRICAO AS LINHA, NULL AS SUBLINHA, B.BLOQUEADO "
                + "FROM PRODUTOS B LEFT OUTER JOIN LINHA F ON B.ID_LINHA = F.ID ORDER BY B.REFERENCIA";
        List<String> textos = textosImpressos(() -> new Relatorios_producao().produtos(sql));
        assertTrue(textos.containsAll(List.of("REF 100", "REF 200", "FEMININA")), textos.toString());

        // Restricted to product 2, with COR, INSUMO and ATIVA given as constants, so the absence
        // of REF 100 shows the page prints only the query's rows.
        String sqlCores = "SELECT B.ID AS ID_PRODUTO, B.REFERENCIA, B.UND, NULL AS LINHA, NULL AS SUBLINHA, 'PRETO' AS COR, "
                + "'PVC' AS INSUMO, NULL AS SUBGRUPO, B.BLOQUEADO, 'S' AS ATIVA FROM PRODUTOS B WHERE B.ID = 2";
        textos = textosImpressos(() -> new Relatorios_producao().produtos_cores(sqlCores));
        assertTrue(textos.containsAll(List.of("REF 200", "PRETO", "PVC")), textos.toString());
        assertTrue(!textos.contains("REF 100"));
    }

    @Test
    void baixaIntegradaComReciboERelacao() throws Exception {
        // IDs 0 and 2 ask for a missing row and the second payment. With true the page must show
        // RECIBO, that row's OBS, its date and 250.5 printed with a decimal comma as 250,50.
        List<String> textos = textosImpressos(() -> new Relatorios_financeiro().relatorio_baixaIntegrada(
                "SELECT * FROM BAIXA_INTEGRADA WHERE ID IN (0,2) ORDER BY ID", true));
        assertTrue(textos.containsAll(List.of("RECIBO", "SEGUNDA", "10/02/2022", "250,50")), textos.toString());
        assertTrue(!textos.contains("PRIMEIRA"));

        // Here the ID is compared with a quoted value and the flag is false: the first payment
        // prints and no RECIBO title appears.
        textos = textosImpressos(() -> new Relatorios_financeiro().relatorio_baixaIntegrada(
                "SELECT * FROM BAIXA_INTEGRADA WHERE ID = '1'", false));
        assertTrue(textos.contains("PRIMEIRA") && !textos.contains("RECIBO"), textos.toString());

        // Supplier names are joined in as NOME. Both payments belong to supplier 1 and ID 0
        // matches nothing, so the name prints exactly twice.
        textos = textosImpressos(() -> new Relatorios_financeiro().relatorio_relacao_das_baixas(
                "SELECT * FROM (SELECT A.*, C.XNOME AS NOME FROM BAIXA_INTEGRADA A LEFT JOIN FORNECEDORES C ON A.ID_FORCLI = C.ID "
                + "WHERE A.ID IN (0,1,2)) ORDER BY ID"));
        assertEquals(2, textos.stream().filter("FORNECEDOR UM"::equals).count(), textos.toString());
    }
}
