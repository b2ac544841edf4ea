/*
 * Tests three registration screens and their menu entries against the test database. Each test
 * empties its tables, drives the screen by filling its private fields and calling handlers or
 * clicking buttons, then reads the stored rows and log rows back as one concatenated string. The
 * dies test checks LOG_NOVO, which keeps one row per changed field. The machines test checks LOG
 * and the type picker dialog. The user name on View_Principal is set before a screen saves, and
 * that name ends up in the log rows.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import Suporte.BancoTeste;

import Synovia.View_CadastrosTest;
import Synovia.View_Principal;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Dies (field-by-field LOG_NOVO), machines with their type, operators, and the menu entries of the C3 screens. */
@Timeout(60)
class Cadastro_matrizesTest {

    @BeforeAll
    static void banco() throws Exception {
        // Runs once per class, before any test, so the connection and schema that BancoTeste
        // prepares exist before a screen is constructed.
        BancoTeste.iniciar();
    }

    /**
     * Writes straight into a private text field found by name, with no key events, so any listener
     * that reacts to typing does not run.
     */
    private static void texto(Object tela, String campo, String texto) throws Exception {
        ((JTextField) BancoTeste.campo(tela, campo)).setText(texto);
    }

    /**
     * Selects exactly one row of the screen's t_dados table and then runs a mouse handler, which
     * acts on that selected row.
     */
    private static void linha(Object tela, int linha, String metodo) throws Exception {
        ((JTable) BancoTeste.campo(tela, "t_dados")).setRowSelectionInterval(linha, linha);
        // The handler is passed a null event, so it has to work from the table selection alone and
        // not read the event.
        BancoTeste.chamar(tela, metodo, (Object) null);
    }

    @Test
    void matrizesIncluiAlteraComLogPorCampoEExclui() throws Exception {
        // Both tables are emptied so that the first saved die gets id 1 and the log assertion sees
        // only this test's rows.
        BancoTeste.executar("DELETE FROM MATRIZES", "DELETE FROM LOG_NOVO");
        View_Principal.lb_Usuario.setText("TESTE");
        // A null owner and false create a non-modal dialog, so the constructor returns and the
        // test can go on without closing it.
        Cadastro_matrizes tela = new Cadastro_matrizes(null, false);
        JButton b_salvar = (JButton) BancoTeste.campo(tela, "b_salvar");
        texto(tela, "tf_desc", "matriz sand 33/34");
        texto(tela, "tf_grade", "33/34");
        // The Brazilian formats are parsed on save: "15.000,50" is stored as 15000.50, "10,5" as
        // 10.50, and "40" as 40.00.
        texto(tela, "tf_valor", "15.000,50");
        texto(tela, "tf_data", "10/03/2024");
        texto(tela, "tf_qtdInjecao", "2");
        texto(tela, "tf_tempoTrocaMatriz", "40");
        texto(tela, "tf_tempoTrocaNumero", "10,5");
        b_salvar.doClick();
        texto(tela, "tf_desc", "MATRIZ SAND 35/36");
        // The form is not in edit mode here, so this second click inserts a second die (id 2) and
        // does not change the first one.
        b_salvar.doClick();
        // The description is stored upper-cased, and the die is active ("S") by default.
        assertEquals("1|MATRIZ SAND 33/34|33/34|15000.50|2024-03-10|2|40.00|10.50|S", BancoTeste.valor("SELECT ID || '|' || DESCRICAO || '|' || GRADE "
                + "|| '|' || VALOR || '|' || TO_CHAR(DATA, 'YYYY-MM-DD') || '|' || QTD_INJECAO || '|' || TEMPO_TROCA_MATRIZ || '|' || TEMPO_TROCA_NUMERO "
                + "|| '|' || MATRIZ_ATIVA FROM MATRIZES WHERE ID = 1"));

        // The edit reads the row back; only what changed is logged.
        linha(tela, 0, "b_editarMouseClicked");
        assertEquals("10/03/2024", ((JTextField) BancoTeste.campo(tela, "tf_data")).getText());
        texto(tela, "tf_valor", "15500");
        ((JCheckBox) BancoTeste.campo(tela, "cb_ativa")).setSelected(false);
        // Only the value and the active flag differ from the loaded row, so exactly two UPDATE log
        // rows are written, with the value in comma notation (15000,50 > 15500,00).
        b_salvar.doClick();
        // Row 1 is id 2; its DELETE log row keeps the description as the old value and leaves the
        // new value empty.
        linha(tela, 1, "b_excluirMouseClicked");
        // Die 1 survives with its active flag turned off (N).
        assertEquals("1:N", BancoTeste.valor("SELECT LISTAGG(ID || ':' || MATRIZ_ATIVA, ';') FROM MATRIZES"));
        assertEquals("INSERT::>MATRIZ SAND 33/34;INSERT::>MATRIZ SAND 35/36;UPDATE:VALOR:15000,50>15500,00;UPDATE:MATRIZ_ATIVA:S>N;DELETE::MATRIZ SAND 35/36>",
                BancoTeste.valor("SELECT LISTAGG(TIPO || ':' || CAMPO || ':' || VR_ANT || '>' || VR_ATUAL, ';') WITHIN GROUP (ORDER BY ID_LOG) FROM LOG_NOVO"));
        tela.dispose();
    }

    @Test
    @SuppressWarnings("unchecked")
    void maquinasComTipoEscolhidoNoCadastroDeTipos() throws Exception {
        // Two machine types are seeded so the picker lists ROTATIVA (id 1) and VERTICAL (id 2) in
        // rows 0 and 1.
        BancoTeste.executar("DELETE FROM MAQUINAS", "DELETE FROM MAQUINAS_TIPO", "DELETE FROM LOG",
                "INSERT INTO MAQUINAS_TIPO (ID, DESCRICAO) VALUES (1, 'ROTATIVA')", "INSERT INTO MAQUINAS_TIPO (ID, DESCRICAO) VALUES (2, 'VERTICAL')");
        View_Principal.lb_Usuario.setText("TESTE");
        Cadastro_maquinas tela = new Cadastro_maquinas(null, false);
        JButton b_salvar = (JButton) BancoTeste.campo(tela, "b_salvar");
        JComboBox<String> cb_tipo = (JComboBox<String>) BancoTeste.campo(tela, "cb_tipo");
        texto(tela, "tf_desc", "injetora 01");
        // "..." opens Cadastro_maquinasTipo to pick: a double-click brings the type back.
        JButton b_tipo = (JButton) BancoTeste.campo(tela, "b_tipo");
        // The click runs on its own thread because it blocks until the picker dialog closes.
        Thread escolha = new Thread(b_tipo::doClick);
        escolha.start();
        // Waits until the picker window is open before touching its table.
        Cadastro_maquinasTipo tipos = (Cadastro_maquinasTipo) BancoTeste.esperarJanela(Cadastro_maquinasTipo.class);
        JTable t_tipos = (JTable) BancoTeste.campo(tipos, "t_dados");
        t_tipos.setRowSelectionInterval(1, 1);
        // The MouseEvent carries a click count of 2, which is the double-click that sends the
        // selected type back and closes the picker.
        BancoTeste.chamar(tipos, "t_dadosMouseClicked", new MouseEvent(t_tipos, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
        // Joining guarantees the picker has closed and the combo has been updated before the
        // assertions run.
        escolha.join();
        assertEquals("VERTICAL", cb_tipo.getSelectedItem());
        // sair2x is a static flag on the picker class; the assertion shows it is false again once
        // the picker returns.
        assertEquals(false, Cadastro_maquinasTipo.sair2x);
        b_salvar.doClick();
        texto(tela, "tf_desc", "injetora 02");
        b_salvar.doClick();
        // The second machine has no type because the combo is cleared after the first save, so its
        // ID_TIPO is empty.
        assertEquals("1:INJETORA 01:2;2:INJETORA 02:", BancoTeste.valor("SELECT LISTAGG(ID || ':' || DESCRICAO || ':' || ID_TIPO, ';') WITHIN GROUP (ORDER BY ID) FROM MAQUINAS"));

        // Row 1 is machine 2; giving it ROTATIVA and saving sets ID_TIPO to 1.
        linha(tela, 1, "b_editarMouseClicked");
        cb_tipo.setSelectedItem("ROTATIVA");
        b_salvar.doClick();
        linha(tela, 0, "b_excluirMouseClicked");
        // After machine 1 is deleted, only machine 2 is left, and the grid's column 2 shows the
        // type description, not its id.
        assertEquals("2:INJETORA 02:1", BancoTeste.valor("SELECT LISTAGG(ID || ':' || DESCRICAO || ':' || ID_TIPO, ';') FROM MAQUINAS"));
        assertEquals("ROTATIVA", ((JTable) BancoTeste.campo(tela, "t_dados")).getValueAt(0, 2));
        // The update is logged under field TIPO with an empty old value because machine 2 had no
        // type; the delete keeps the id as the old value.
        assertEquals("INSERT:ID_MAQUINA:>1;INSERT:ID_MAQUINA:>2;UPDATE:TIPO:>ROTATIVA;DELETE::1>",
                BancoTeste.valor("SELECT LISTAGG(TIPO || ':' || CAMPO || ':' || VR_ANT || '>' || VR_ATUAL, ';') WITHIN GROUP (ORDER BY ID) FROM LOG WHERE DESCRICAO = 'MAQUINAS'"));
        tela.dispose();
    }

    @Test
    void menuDeCadastrosAbreAsTelasDaFichaMatrizesMaquinasEOperadores() throws Exception {
        BancoTeste.executar("DELETE FROM OPERADORES");
        // Each pair is a button of the cadastros menu and the window class it is expected to open.
        Object[][] itens = {
            {"b_fichaTecnica", Cadastro_ficha_tecnica.class},
            {"b_itens", Cadastro_matrizes.class},
            {"b_injetoras", Cadastro_maquinas.class},
            {"b_operadores", Cadastro_operadores.class}};
        for (Object[] item : itens) {
            // abrir presses the named button and returns the window it opened as the given class.
            Window aberta = View_CadastrosTest.abrir((String) item[0], (Class<?>) item[1]);
            // Only the operators screen is also exercised for saving; OPERADORES was emptied
            // above, so the new operator gets id 1 and its name is stored upper-cased.
            if (aberta instanceof Cadastro_operadores) {
                ((JTextField) Cadastro_coresTest.campo(aberta, "tf_desc")).setText("joao silva");
                ((JButton) Cadastro_coresTest.campo(aberta, "b_salvar")).doClick();
                assertEquals("1:JOAO SILVA", BancoTeste.valor("SELECT ID || ':' || NOME FROM OPERADORES"));
            }
            // Each window is disposed before the next button is pressed.
            aberta.dispose();
        }
    }
}
