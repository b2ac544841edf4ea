/*
 * Each case writes an order straight into the test database, runs setar_situacao_pedido on it and
 * reads the stored ACOMPANHAMENTO back. One case instead goes through the main window's menu,
 * answering its input dialog and reading its message box. Order ids differ between calls because
 * the tables are emptied only once, before all cases.
 */
package Util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** An order's tracking status, recomputed from its items' labels. */
@Timeout(60)
class Alterar_situacao_pedTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        BancoTeste.executar("DELETE FROM PEDIDOS_CAB", "DELETE FROM PEDIDOS_ITENS", "DELETE FROM ETIQUETA_FICHA");
    }

    /**
     * A new order with two items (sizes 34 and 35) and the given labels, each "TAM,MAPA,DATA,DATA_S"
     * (empty for none); returns the status recomputed for it.
     */
    static String situacao(int pedido, String cancelado, String... etiquetas) throws Exception {
        // The header starts with ACOMPANHAMENTO 'X', so reading 'X' back would show that the
        // recompute wrote nothing.
        BancoTeste.executar("INSERT INTO PEDIDOS_CAB (ID, ACOMPANHAMENTO) VALUES (" + pedido + ", 'X')",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, CANCELADO) VALUES (" + pedido + ", 1, 1, '34', 2, " + cancelado + ")",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, CANCELADO) VALUES (" + pedido + ", 1, 1, '35', 2, " + cancelado + ")");
        for (String etiqueta : etiquetas) {
            // The limit -1 keeps trailing empty fields: "35,7,01/03/2024," splits into four parts
            // with c[3] empty, so c[3] always exists.
            String[] c = etiqueta.split(",", -1);
            // An empty field is written as NULL, and a filled date as quoted dd/MM/yyyy text.
            BancoTeste.executar("INSERT INTO ETIQUETA_FICHA (ID_PED, ID_REF, ID_COR, TAM, MAPA, DATA, DATA_S) VALUES (" + pedido + ", 1, 1, '" + c[0] + "', "
                    + (c[1].isEmpty() ? "NULL" : c[1]) + ", " + (c[2].isEmpty() ? "NULL" : "'" + c[2] + "'") + ", " + (c[3].isEmpty() ? "NULL" : "'" + c[3] + "'") + ")");
        }
        new Alterar_situacao_ped().setar_situacao_pedido(String.valueOf(pedido));
        return BancoTeste.valor("SELECT ACOMPANHAMENTO FROM PEDIDOS_CAB WHERE ID = " + pedido);
    }

    @Test
    void menuRecalculaEMostraASituacao() throws Exception {
        situacao(10, "NULL", "34,7,01/03/2024,05/03/2024", "35,7,01/03/2024,");
        // Clearing the stored status makes the menu's message depend on recomputing it.
        BancoTeste.executar("UPDATE PEDIDOS_CAB SET ACOMPANHAMENTO = NULL WHERE ID = 10");
        View_Principal principal = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        // The click runs off the test thread because its action waits in an input dialog that the
        // test must answer.
        new Thread(((JMenuItem) BancoTeste.campo(principal, "mi_situacaoPedido"))::doClick).start();
        JDialog pergunta = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        JOptionPane painel = (JOptionPane) pergunta.getContentPane().getComponent(0);
        // Sets the answer on the Swing event thread, the same as typing 10 and pressing OK.
        SwingUtilities.invokeAndWait(() -> {
            painel.setInputValue("10");
            painel.setValue(JOptionPane.OK_OPTION);
        });
        // Waits for the question to close, so the next esperarJanela returns the result box rather
        // than the same question again.
        while (pergunta.isShowing()) {
            Thread.sleep(20);
        }
        JDialog caixa = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        // Order 10 has size 34 invoiced (DATA_S set) and size 35 only dated, hence it is partly
        // invoiced.
        assertEquals("Pedido 10: PARCIALMENTE FATURADO", ((JOptionPane) caixa.getContentPane().getComponent(0)).getMessage());
        caixa.dispose();
        principal.dispose();
    }

    @Test
    void cadaEtapaDasEtiquetasDaSuaSituacao() throws Exception {
        // Each order goes one stage further: no labels, a map for one size, maps for both, a
        // production date for one, for both, then invoice dates for both.
        assertEquals("EM ABERTO", situacao(20, "NULL"));
        assertEquals("PARCIALMENTE PROGRAMADO", situacao(21, "NULL", "34,7,,"));
        assertEquals("PROGRAMADO", situacao(22, "NULL", "34,7,,", "35,7,,"));
        assertEquals("EM PRODUCAO", situacao(23, "NULL", "34,7,01/03/2024,", "35,7,,"));
        assertEquals("ACABADO", situacao(24, "NULL", "34,7,01/03/2024,", "35,7,01/03/2024,"));
        assertEquals("FATURADO", situacao(25, "NULL", "34,7,01/03/2024,05/03/2024", "35,7,01/03/2024,05/03/2024"));
        // Without an active item the order is cancelled.
        assertEquals("CANCELADO", situacao(26, "'S'", "34,7,01/03/2024,"));
    }
}
