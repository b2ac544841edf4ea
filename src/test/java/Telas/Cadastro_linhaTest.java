/*
 * Runs one insert, edit, F2 edit and delete sequence against two screens built by reflection from
 * their class names, checking the table and LOG after each step. Each CSV row gives the class, its
 * table and the CAMPO name its INSERT log entry uses.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import Suporte.BancoTeste;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Cadastro_linha and its twin Cadastro_maquinasTipo: insert, edit (edit icon and F2) and delete, each with its LOG row. */
@Timeout(60)
class Cadastro_linhaTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @ParameterizedTest
    @CsvSource({"Telas.Cadastro_linha, LINHA, ID_LINHA", "Telas.Cadastro_maquinasTipo, MAQUINAS_TIPO, ID_TIPO_MAQUINA"})
    void incluiAlteraEExcluiComLog(String classe, String tabela, String campoLog) throws Exception {
        BancoTeste.executar("DELETE FROM " + tabela, "DELETE FROM LOG");
        Synovia.View_Principal.lb_Usuario.setText("TESTE");
        // Built through the (Frame, boolean) constructor with no owner and false, the same two
        // arguments for both screens.
        JDialog tela = (JDialog) Class.forName(classe).getConstructor(java.awt.Frame.class, boolean.class).newInstance(null, false);
        JTextField tf_desc = (JTextField) BancoTeste.campo(tela, "tf_desc");
        JButton b_salvar = (JButton) BancoTeste.campo(tela, "b_salvar");
        JTable t_dados = (JTable) BancoTeste.campo(tela, "t_dados");

        tf_desc.setText("casual");
        b_salvar.doClick();
        String id = BancoTeste.valor("SELECT ID FROM " + tabela + " WHERE DESCRICAO = 'CASUAL'");
        assertEquals("1", id);
        assertEquals(1, t_dados.getRowCount());
        // The INSERT entry names the screen's id column in CAMPO and puts the new id 1 in
        // VR_ATUAL.
        assertEquals("INSERT|" + campoLog + "|1|TESTE", BancoTeste.valor(
                "SELECT TIPO || '|' || CAMPO || '|' || VR_ATUAL || '|' || USUARIO FROM LOG WHERE DESCRICAO = '" + tabela + "'"));

        t_dados.setRowSelectionInterval(0, 0);
        // The (Object) cast passes one null MouseEvent argument; a bare null would be taken as the
        // whole varargs array.
        BancoTeste.chamar(tela, "b_editarMouseClicked", (Object) null);
        tf_desc.setText("SOCIAL");
        b_salvar.doClick();
        assertEquals("SOCIAL", BancoTeste.valor("SELECT DESCRICAO FROM " + tabela + " WHERE ID = 1"));
        assertEquals("CASUAL>SOCIAL", BancoTeste.valor("SELECT VR_ANT || '>' || VR_ATUAL FROM LOG WHERE TIPO = 'UPDATE'"));

        // F2 loads the row from the database; the update log then names the description it had.
        t_dados.setRowSelectionInterval(0, 0);
        BancoTeste.chamar(tela, "t_dadosKeyPressed", new KeyEvent(t_dados, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
        tf_desc.setText("ESPORTE");
        b_salvar.doClick();
        // ORDER BY ID DESC puts the newer of the two UPDATE rows first.
        assertEquals("SOCIAL>ESPORTE", BancoTeste.valor("SELECT VR_ANT || '>' || VR_ATUAL FROM LOG WHERE TIPO = 'UPDATE' ORDER BY ID DESC"));

        t_dados.setRowSelectionInterval(0, 0);
        BancoTeste.chamar(tela, "b_excluirCorMouseClicked", (Object) null);
        assertNull(BancoTeste.valor("SELECT ID FROM " + tabela));
        assertEquals(0, t_dados.getRowCount());
        // The DELETE entry keeps the removed id, 1, in VR_ANT.
        assertEquals("1", BancoTeste.valor("SELECT VR_ANT FROM LOG WHERE TIPO = 'DELETE' AND DESCRICAO = '" + tabela + "'"));
        tela.dispose();
    }
}
