/*
 * Opens the third-party cheque screen over three inserted cheques and checks the list it shows at
 * construction. It then picks a client through the F2 lookup and filters by it. The lookup is
 * opened from a separate thread and answered through its table's key listeners. The test waits
 * until the client field shows the chosen name before it clicks filter.
 */
package Ixtara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import Telas.Consulta_clientes;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Third-party cheques: listed at opening, then filtered by the client picked with F2. */
@Timeout(60)
class Consulta_Cheques_terceirosTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // Cheque 3 is in series 1 and the others in 999; only cheques 1 and 2 are listed, so
        // series decides what appears.
        BancoTeste.executar("DELETE FROM CHEQUES_TERCEIROS", "DELETE FROM CLIENTES", "DELETE FROM BANCOS",
                "INSERT INTO CLIENTES (ID, XNOME) VALUES (1, 'ALFA CALCADOS')",
                "INSERT INTO CLIENTES (ID, XNOME) VALUES (2, 'BETA COMERCIO')",
                "INSERT INTO BANCOS (ID, DESCRICAO) VALUES (341, 'BANCO ITAU')",
                "INSERT INTO CHEQUES_TERCEIROS (ID, ID_CLIENTE, ID_BANCO, EMISSAO, VENCIMENTO, STATUS, NUMERO, VALOR, SERIE) "
                + "VALUES (1, 1, 341, '01/03/2024', '10/03/2024', 'EM CARTEIRA', '000123-A', 1500.25, 999)",
                "INSERT INTO CHEQUES_TERCEIROS (ID, ID_CLIENTE, ID_BANCO, EMISSAO, VENCIMENTO, STATUS, NUMERO, VALOR, SERIE, ID_BAIXA_PG) "
                + "VALUES (2, 2, 341, '02/03/2024', '20/03/2024', 'QUITADO', 'CH 77', 80, 999, 5)",
                "INSERT INTO CHEQUES_TERCEIROS (ID, ID_CLIENTE, ID_BANCO, EMISSAO, VENCIMENTO, STATUS, NUMERO, VALOR, SERIE) "
                + "VALUES (3, 1, 341, '03/03/2024', '30/03/2024', 'EM CARTEIRA', '9', 10, 1)");
    }

    @Test
    void listaEFiltraPeloClienteDaConsulta() throws Exception {
        // Static, and set before construction because the screen fills its table while being
        // built.
        Consulta_Cheques_terceiros.contabil = "FORA";
        Consulta_Cheques_terceiros tela = new Consulta_Cheques_terceiros(null, false);
        JTable t_cheques = (JTable) BancoTeste.campo(tela, "t_cheques");
        assertEquals(2, t_cheques.getRowCount());
        // The value 1500.25 shows as "1.500,25".
        assertEquals("1|01/03/2024|ALFA CALCADOS|BANCO ITAU|000123-A|1.500,25|10/03/2024", String.join("|",
                (String) t_cheques.getValueAt(0, 1), (String) t_cheques.getValueAt(0, 2), (String) t_cheques.getValueAt(0, 3),
                (String) t_cheques.getValueAt(0, 6), (String) t_cheques.getValueAt(0, 9), (String) t_cheques.getValueAt(0, 10),
                (String) t_cheques.getValueAt(0, 11)));
        // Days to the due date for an open cheque, none for a paid one.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2024, 3, 10))), t_cheques.getValueAt(0, 12));
        assertEquals("", t_cheques.getValueAt(1, 12));

        JTextField tf_cliente = (JTextField) BancoTeste.campo(tela, "tf_cliente");
        // Sent from another thread because the test goes on to wait for the lookup window; the
        // listeners are called directly, not through the event queue.
        new Thread(() -> {
            for (KeyListener l : tf_cliente.getKeyListeners()) {
                l.keyPressed(new KeyEvent(tf_cliente, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
            }
        }).start();
        Consulta_clientes consulta = (Consulta_clientes) BancoTeste.esperarJanela(Consulta_clientes.class);
        // t_dados is declared on Consulta_participantes, so it is looked up there and read from
        // the Consulta_clientes window.
        Field f = Telas.Consulta_participantes.class.getDeclaredField("t_dados");
        f.setAccessible(true);
        JTable t_dados = (JTable) f.get(consulta);
        // Row 1 is selected; the wait below confirms that it carried BETA COMERCIO into the field.
        t_dados.setRowSelectionInterval(1, 1);
        for (KeyListener l : t_dados.getKeyListeners()) {
            l.keyPressed(new KeyEvent(t_dados, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
        // The name may reach tf_cliente only after Enter returns; polled every 50 ms, bounded by
        // @Timeout(60).
        while (!"BETA COMERCIO".equals(tf_cliente.getText())) {
            Thread.sleep(50);
        }
        ((JButton) BancoTeste.campo(tela, "b_filtrar")).doClick();
        // Client 2, BETA COMERCIO, has only cheque 2.
        assertEquals(1, t_cheques.getRowCount());
        assertEquals("2", t_cheques.getValueAt(0, 1));
        tela.dispose();
    }
}
