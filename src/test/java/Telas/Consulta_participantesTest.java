/*
 * Tests the customer and supplier lookup dialogs. Typing in the name field filters the list, and
 * pressing Enter on the list records the chosen row in static fields of the dialog class and
 * closes the dialog. The key events are passed directly to each component's listeners, so the
 * dialogs never need focus or to be shown on screen.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Suporte.BancoTeste;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The customer and supplier pickers: typing filters the list, Enter on the list keeps the row chosen. */
@Timeout(60)
class Consulta_participantesTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    static Component campo(JDialog consulta, String nome) throws Exception {
        Field f = Consulta_participantes.class.getDeclaredField(nome);
        f.setAccessible(true);
        // getDeclaredField looks only at Consulta_participantes, so both lookup dialogs must reach
        // their fields through that class.
        return (Component) f.get(consulta);
    }

    /** Types the text in the name field, then Enter there and Enter on the list, through their own listeners. */
    static void escolher(JDialog consulta, String texto) throws Exception {
        JTextField tf_nome = (JTextField) campo(consulta, "tf_nome");
        JTable t_dados = (JTable) campo(consulta, "t_dados");
        tf_nome.setText(texto);
        for (KeyListener l : tf_nome.getKeyListeners()) {
            l.keyReleased(new KeyEvent(tf_nome, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'A'));
            // Each name-field listener gets the release first, which filters, and then an Enter
            // press.
            l.keyPressed(new KeyEvent(tf_nome, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
        // The search text must leave exactly one row, because Enter on the list picks the selected
        // row.
        assertEquals(1, t_dados.getRowCount());
        for (KeyListener l : t_dados.getKeyListeners()) {
            l.keyPressed(new KeyEvent(t_dados, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
        // Enter on the list disposes the dialog, so afterwards it is no longer displayable.
        assertFalse(consulta.isDisplayable());
    }

    @Test
    void clienteEscolhido() throws Exception {
        BancoTeste.executar("DELETE FROM CLIENTES", "INSERT INTO CLIENTES (ID, XNOME) VALUES (1, 'ALFA (MATRIZ)')",
                "INSERT INTO CLIENTES (ID, XNOME, CPF) VALUES (2, 'BETA', '12345678901')");
        // "A (M" matches only 'ALFA (MATRIZ)', which shows the parentheses are matched as plain
        // text; BETA does not contain it.
        escolher(new Consulta_clientes(null, false), "A (M");
        // The chosen id and name are read from static fields, so they remain after the dialog is
        // gone.
        assertEquals("1|ALFA (MATRIZ)", Consulta_clientes.id + "|" + Consulta_clientes.descricao);
    }

    @Test
    void fornecedorEscolhido() throws Exception {
        BancoTeste.executar("DELETE FROM FORNECEDORES", "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (1, 'ALFA')",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (2, 'BETA')");
        // "ET" matches only BETA.
        escolher(new Consulta_fornecedor(null, false), "ET");
        assertEquals("BETA", Consulta_fornecedor.nome);
    }
}
