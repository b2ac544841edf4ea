/*
 * Runs one parameterized test for each of the customer, supplier and carrier screens: insert,
 * search, edit and delete. The private fields are read through Cadastro_participantes.class, so
 * all three screens are reached through the fields that class declares. Buttons are driven in two
 * ways: save with doClick, edit and delete with a synthetic mouse click. Typing in the search
 * field is done by calling the field's own key listeners. After each step the test checks the
 * table row and its LOG row, and the ids must follow one numbering shared by the three tables.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import Suporte.BancoTeste;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Customers, suppliers and carriers: insert with the shared numbering, search, edit and delete, each with its LOG rows. */
@Timeout(60)
class Cadastro_participantesTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    /**
     * getDeclaredField searches only Cadastro_participantes, so the looked-up field must be
     * declared there and not in the concrete screen class.
     */
    static Object campo(Object tela, String nome) throws Exception {
        Field f = Cadastro_participantes.class.getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(tela);
    }

    /**
     * Sends a single MOUSE_CLICKED event straight to the component; edit and delete react to mouse
     * clicks, so doClick would not trigger them.
     */
    static void clicar(Component c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    }

    /** Hands a typed key to the field's own listeners, as the keyboard does when it has the focus. */
    static void digitar(JTextField tf, String texto) {
        tf.setText(texto);
        for (KeyListener l : tf.getKeyListeners()) {
            // The key code is arbitrary; the listener re-runs the search on release using whatever
            // text the field holds.
            l.keyReleased(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'A'));
        }
    }

    @ParameterizedTest
    @CsvSource({"Telas.Cadastro_clientes, CLIENTES, ID_CLIENTE", "Telas.Cadastro_fornecedores, FORNECEDORES, ID_FORNECEDOR",
        "Telas.Cadastro_transportadoras, TRANSPORTADORAS, ID_TRANSPORTADORA"})
    void incluiPesquisaAlteraEExcluiComLog(String classe, String tabela, String campoLog) throws Exception {
        // Id 7 is inserted into all three tables and then deleted from the table under test, so
        // only the other two tables still hold id 7.
        BancoTeste.executar("DELETE FROM CLIENTES", "DELETE FROM FORNECEDORES", "DELETE FROM TRANSPORTADORAS", "DELETE FROM LOG",
                "DELETE FROM VENDEDORES", "INSERT INTO VENDEDORES (ID, XNOME) VALUES (3, 'JOAO')",
                "INSERT INTO CLIENTES (ID, XNOME) VALUES (7, 'OUTRO')", "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (7, 'OUTRO')",
                "INSERT INTO TRANSPORTADORAS (ID, XNOME) VALUES (7, 'OUTRO')", "DELETE FROM " + tabela + " WHERE XNOME = 'OUTRO'");
        // Each screen is built through its public no-argument constructor.
        JFrame tela = (JFrame) Class.forName(classe).getConstructor().newInstance();
        JTextField[] tf_campos = (JTextField[]) campo(tela, "tf_campos");
        JButton b_salvar = (JButton) campo(tela, "b_salvar");
        JTable t_dados = (JTable) campo(tela, "t_dados");
        JComboBox<?> cb_vendedor = (JComboBox<?>) campo(tela, "cb_vendedor");

        // Name, CNPJ and CPF are the first three fields of every screen.
        tf_campos[0].setText("acme ltda");
        tf_campos[1].setText("12345678000199");
        // The seller combo is set only when it is visible, and the seller join below is checked
        // against CLIENTES alone.
        if (cb_vendedor.isVisible()) {
            cb_vendedor.setSelectedItem("JOAO");
        }
        b_salvar.doClick();
        // The new id follows the highest id of the three tables together (7 in the other two).
        assertEquals("8|ACME LTDA|12345678000199", BancoTeste.valor("SELECT ID || '|' || XNOME || '|' || CNPJ || CPF FROM " + tabela));
        assertEquals("INSERT|" + campoLog + "|8|TESTE", BancoTeste.valor(
                "SELECT TIPO || '|' || CAMPO || '|' || VR_ATUAL || '|' || USUARIO FROM LOG WHERE DESCRICAO = '" + tabela + "'"));
        if (cb_vendedor.isVisible()) {
            assertEquals("JOAO", BancoTeste.valor("SELECT B.XNOME FROM CLIENTES A JOIN VENDEDORES B ON A.ID_VENDEDOR = B.ID"));
        }
        // A successful save clears the form, starting with the name field.
        assertEquals("", tf_campos[0].getText());

        JTextField tf_pesquisa = (JTextField) campo(tela, "tf_pesquisa");
        // "ZZ" matches no name, so the grid is empty; "ACME" then brings back exactly the saved
        // row.
        digitar(tf_pesquisa, "ZZ");
        assertEquals(0, t_dados.getRowCount());
        digitar(tf_pesquisa, "ACME");
        assertEquals(1, t_dados.getRowCount());

        // Editing logs only the columns that changed, with the value they had.
        t_dados.setRowSelectionInterval(0, 0);
        clicar((Component) campo(tela, "b_editar"));
        assertEquals("ACME LTDA", tf_campos[0].getText());
        tf_campos[0].setText("ACME SA");
        b_salvar.doClick();
        assertEquals("ACME SA", BancoTeste.valor("SELECT XNOME FROM " + tabela + " WHERE ID = 8"));
        assertEquals("12345678000199", BancoTeste.valor("SELECT CNPJ FROM " + tabela + " WHERE ID = 8"));
        // COUNT(*) being 1 shows that the unchanged CNPJ was not logged; only XNOME, with its old
        // and new values, was.
        assertEquals("XNOME|ACME LTDA>ACME SA|1", BancoTeste.valor(
                "SELECT MAX(CAMPO) || '|' || MAX(VR_ANT) || '>' || MAX(VR_ATUAL) || '|' || COUNT(*) FROM LOG WHERE TIPO = 'UPDATE'"));

        t_dados.setRowSelectionInterval(0, 0);
        clicar((Component) campo(tela, "b_excluir"));
        // valor returns null when the query finds no row, so the row is gone from the table.
        assertNull(BancoTeste.valor("SELECT ID FROM " + tabela));
        assertEquals(0, t_dados.getRowCount());
        // The DELETE log row keeps the removed id (8) as its old value.
        assertEquals("8", BancoTeste.valor("SELECT VR_ANT FROM LOG WHERE TIPO = 'DELETE' AND DESCRICAO = '" + tabela + "'"));
        tela.dispose();
    }
}
