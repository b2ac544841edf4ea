/*
 * Tests the finished-goods stock dialog that adds an order item. Before each test the data is
 * reset: product REF100 uses size grid 7 (34, 35, 36) and has stock in two colours, and the order
 * number and item number are set in static fields the dialog reads. The tests pick a reference and
 * a colour, type quantities per size, and call the private key and focus handlers with null
 * events. They then check the totals, the order item rows, the negative stock movements, and the
 * texts of the message boxes the dialog opens. The timeout runs each test on a separate thread, so
 * a dialog that never closes fails the test instead of hanging it.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Consulta_prod_estoque: stock per size of a reference and colour, taken into an order item. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class Consulta_prod_estoqueTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @BeforeEach
    void dados() throws Exception {
        // PRETO (colour 3) has 5, 3 and 2 pairs, 10 in all; BRANCO (colour 4) has 1, 4 and 6;
        // REF200 has no stock rows.
        BancoTeste.executar("DELETE FROM ESTOQUE_ACABADO", "DELETE FROM PEDIDOS_ITENS", "DELETE FROM PRODUTOS",
                "DELETE FROM GRADE", "DELETE FROM TABELA_CORES", "DELETE FROM PRODUTOS_CORES",
                "INSERT INTO GRADE (ID, TAM_01, TAM_02, TAM_03) VALUES (7, '34', '35', '36')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, ID_GRADE) VALUES (1, 'REF100', 7)",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, ID_GRADE) VALUES (2, 'REF200', 7)",
                "INSERT INTO TABELA_CORES VALUES (3, 'PRETO')", "INSERT INTO TABELA_CORES VALUES (4, 'BRANCO')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR) VALUES (3, 1, 'PRETO')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR) VALUES (4, 1, 'BRANCO')",
                "INSERT INTO ESTOQUE_ACABADO (ID, ID_REF, ID_COR, TAM, QTD, SEQUENCIA, ID_GRADE) VALUES "
                + "(1, 1, 3, '34', 5, 1, 7), (1, 1, 3, '35', 3, 2, 7), (1, 1, 3, '36', 2, 3, 7), "
                + "(2, 1, 4, '34', 1, 1, 7), (2, 1, 4, '35', 4, 2, 7), (2, 1, 4, '36', 6, 3, 7)");
        // Both are static, so they must be set before the dialog is built for the saved rows to
        // carry order 10 and item 2.
        Consulta_prod_estoque.idPed = "10";
        Consulta_prod_estoque.itemPed = "2";
    }

    private static JTextField tf(JDialog tela, String nome) throws Exception {
        return (JTextField) BancoTeste.campo(tela, nome);
    }

    @SuppressWarnings("unchecked")
    private static JDialog escolher(JDialog tela, String ref, String cor) throws Exception {
        ((JComboBox<String>) BancoTeste.campo(tela, "cb_ref")).setSelectedItem(ref);
        ((JComboBox<String>) BancoTeste.campo(tela, "cb_cor")).setSelectedItem(cor);
        return tela;
    }

    private static void digitar(JDialog tela, int n, String qtd) throws Exception {
        tf(tela, "tf_qtdBaixar" + n).setText(qtd);
        // The matching KeyReleased handler is what recomputes the balance and totals, so it is
        // called right after the text is set.
        BancoTeste.chamar(tela, "tf_qtdBaixar" + n + "KeyReleased", (Object) null);
    }

    @Test
    void mostraEstoquePorTamanhoEGravaItensEBaixa() throws Exception {
        JDialog tela = new Consulta_prod_estoque(null, false);
        // The dialog is wide enough for its grid of 20 sizes.
        tela.addNotify();
        tela.validate();
        JTextField ultimo = tf(tela, "tf_qtdBaixar20");
        // Converts the right edge of the twentieth quantity field into content-pane coordinates
        // and checks that it fits inside the pane.
        int direita = SwingUtilities.convertPoint(ultimo, ultimo.getWidth(), 0, tela.getContentPane()).x;
        assertTrue(direita <= tela.getContentPane().getWidth(), direita + " > " + tela.getContentPane().getWidth());
        escolher(tela, "REF100", "PRETO");
        JComboBox<?> cb_ref = (JComboBox<?>) BancoTeste.campo(tela, "cb_ref");
        assertEquals(2, cb_ref.getItemCount());
        List<String> grade = new ArrayList<>();
        for (int n = 1; n <= 4; n++) {
            grade.add(tf(tela, "tf_tamBaixa" + n).getText() + "=" + tf(tela, "tf_qtdEst" + n).getText());
        }
        // Only three sizes exist, so the fourth cell has an empty size label, a stock of 0, and
        // stays hidden.
        assertEquals(List.of("34=5", "35=3", "36=2", "=0"), grade);
        assertFalse(tf(tela, "tf_tamBaixa4").isVisible());
        // 5 + 3 + 2 = 10 pairs in stock for REF100 in PRETO.
        assertEquals("10", ((JLabel) BancoTeste.campo(tela, "l_qtdEstoqueBaixa")).getText());
        digitar(tela, 1, "2");
        digitar(tela, 3, "1");
        tf(tela, "tf_vrUnit").setText("12,5");
        BancoTeste.chamar(tela, "tf_vrUnitFocusLost", (Object) null);
        assertEquals("3", tf(tela, "tf_totalQtd").getText());
        // 2 pairs of size 34 and 1 of size 36 make 3 pairs; 3 × 12,5 = 37,50, and the balance
        // shown is 10 − 3 = 7.
        assertEquals("37,50", tf(tela, "tf_totalValor").getText());
        assertEquals("7", ((JLabel) BancoTeste.campo(tela, "l_saldoBaixa")).getText());
        ((JButton) BancoTeste.campo(tela, "jButton1")).doClick();

        // One order item row is written per size, including size 35 with 0; every row carries the
        // unit value, colour 3, item 2, grid 7 and the stock-taken flag S.
        assertEquals("34:2|35:0|36:1|12.50|3|2|7|S", BancoTeste.valor("SELECT LISTAGG(TAM || ':' || QTD, '|') WITHIN GROUP (ORDER BY ITEM)"
                + " || '|' || MAX(VR_UNIT) || '|' || MAX(ID_COR) || '|' || MAX(N_ITEM) || '|' || MAX(ID_GRADE) || '|' || MAX(BX_ESTOQUE)"
                + " FROM PEDIDOS_ITENS WHERE ID_PED = 10 AND ID_REF = 1"));
        // The stock movement is recorded as negative quantities under the new movement id 3, one
        // higher than the seeded ids 1 and 2, and dated today.
        assertEquals("34:-2|35:0|36:-1|3|2|Baixa realizada através do pedido nº 10", BancoTeste.valor(
                "SELECT LISTAGG(TAM || ':' || QTD, '|') WITHIN GROUP (ORDER BY SEQUENCIA) || '|' || MAX(ID) || '|' || MAX(N_ITEM)"
                + " || '|' || MAX(OBSERVACAO) FROM ESTOQUE_ACABADO WHERE ID_PED = 10 AND ID_REF = 1 AND ID_COR = 3"
                + " AND DATA_ESTOQUE = CURRENT_DATE"));
        // A successful save closes the dialog.
        assertFalse(tela.isDisplayable());
    }

    @Test
    void retiradaAcimaDoEstoqueEValoresInvalidosSaoRecusados() throws Exception {
        JDialog tela = escolher(new Consulta_prod_estoque(null, false), "REF100", "BRANCO");
        assertEquals("1", tf(tela, "tf_qtdEst1").getText());
        digitar(tela, 1, "3");
        // BRANCO has only 1 pair of size 34, so taking 3 leaves −2, and losing focus refuses it
        // with a message.
        assertEquals("-2", tf(tela, "tf_qtdSaldo1").getText());
        assertEquals("Não é permitido estoque negativo", mensagem(tela, "tf_qtdBaixar1FocusLost"));

        // Save: no unit value, then no quantity.
        digitar(tela, 1, "");
        // With the quantity cleared and no unit value, the unit value is checked first.
        assertEquals("Valor unitário inválido!", mensagem(tela, "jButton1ActionPerformed"));
        tf(tela, "tf_vrUnit").setText("abc");
        BancoTeste.chamar(tela, "tf_vrUnitFocusLost", (Object) null);
        // Text that is not a number is turned into 0,00 when the field loses focus.
        assertEquals("0,00", tf(tela, "tf_vrUnit").getText());
        tf(tela, "tf_vrUnit").setText("10,00");
        assertEquals("Quantidade inválida!", mensagem(tela, "jButton1ActionPerformed"));
        // Neither refused save wrote an order item.
        assertEquals("0", BancoTeste.valor("SELECT COUNT(*) FROM PEDIDOS_ITENS"));
        tela.dispose();
    }

    @Test
    void referenciaSemEstoqueMostraZero() throws Exception {
        JDialog tela = new Consulta_prod_estoque(null, false);
        @SuppressWarnings("unchecked")
        JComboBox<String> cb_ref = (JComboBox<String>) BancoTeste.campo(tela, "cb_ref");
        // REF200 is added to the combo before it is selected; selecting it fills in product id 2,
        // and the total is 0 because it has no stock rows.
        cb_ref.addItem("REF200");
        cb_ref.setSelectedItem("REF200");
        assertEquals("2", tf(tela, "tf_idRef").getText());
        assertEquals("0", ((JLabel) BancoTeste.campo(tela, "l_qtdEstoqueBaixa")).getText());
        tela.dispose();
    }

    @Test
    void menuPedeOPedidoEAbreComOProximoItem() throws Exception {
        BancoTeste.executar("DELETE FROM PEDIDOS_CAB", "INSERT INTO PEDIDOS_CAB (ID) VALUES (10)",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, TAM, QTD, ITEM, N_ITEM) VALUES (10, '34', 1, 1, 1)");
        Synovia.View_Principal principal = new Synovia.View_Principal();
        Synovia.View_Principal.lb_Usuario.setText("TESTE");
        // The menu item blocks on an input dialog, so it is clicked on its own thread.
        new Thread(((JMenuItem) BancoTeste.campo(principal, "mi_estoqueAcabado"))::doClick).start();
        JDialog pergunta = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        JOptionPane painel = (JOptionPane) pergunta.getContentPane().getComponent(0);
        // The answer is set on the event thread; setting OK_OPTION as the value closes the dialog
        // with "10" as its input.
        SwingUtilities.invokeAndWait(() -> {
            painel.setInputValue("10");
            painel.setValue(JOptionPane.OK_OPTION);
        });
        JDialog tela = (JDialog) BancoTeste.esperarJanela(Consulta_prod_estoque.class);
        assertEquals(principal, tela.getOwner());
        // Order 10 already has item 1, so the dialog opens for item 2, owned by the main window.
        assertEquals("10|2", Consulta_prod_estoque.idPed + "|" + Consulta_prod_estoque.itemPed);
        tela.dispose();
        principal.dispose();
    }

    /** Runs the handler on another thread and returns the text of the message box it opens. */
    private static String mensagem(JDialog tela, String handler) throws Exception {
        // The handler opens a modal message box and blocks until it is closed, so it must not run
        // on the test thread.
        Thread t = new Thread(() -> {
            try {
                BancoTeste.chamar(tela, handler, (Object) null);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        t.start();
        JDialog caixa = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        JOptionPane painel = (JOptionPane) caixa.getContentPane().getComponent(0);
        String texto = String.valueOf(painel.getMessage());
        caixa.dispose();
        // Joining after the box is closed makes sure the handler has finished before the test goes
        // on.
        t.join();
        return texto;
    }
}
