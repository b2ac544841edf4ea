/*
 * Tests the registrations menu window View_Cadastros in three ways. Saving a user's screen
 * permissions turns that user's buttons off and on again. Adding and removing a holiday changes
 * the business-day count of tratamento_datas. Three of the menu's buttons open their registration
 * screens. abrir is the shared way in: it builds a main window as user TESTE, clicks the menu item
 * and then the button, each on a thread of its own, and returns the screen that opens. The static
 * label View_Principal.lb_Usuario decides whose permissions a new menu shows, so the permission
 * test sets it back to TESTE in a finally block.
 */
package Synovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import Telas.Cadastro_clientes;
import Telas.Cadastro_fornecedores;
import Telas.Cadastro_transportadoras;
import Telas.Cadastro_usuario;
import Telas.Feriados;

import Util.tratamento_datas;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The registrations menu: its buttons follow the user's permissions, each opens its screen; users and holidays. */
@Timeout(60)
public class View_CadastrosTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    /** Cadastros > Cadastros Básicos, then the menu's button: the screen it opens. */
    public static Window abrir(String botao, Class<?> tela) throws Exception {
        // Waits while an earlier View_Cadastros is still showing, so the menu found next is the
        // one this call opens.
        while (Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof View_Cadastros && w.isShowing())) {
            Thread.sleep(50);
        }
        View_Principal principal = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        // The menu item and the button are clicked on new threads, so the test thread stays free
        // to find the windows they open.
        new Thread(((JMenuItem) BancoTeste.campo(principal, "mi_cadastrosBasicos"))::doClick).start();
        Window menu = BancoTeste.esperarJanela(View_Cadastros.class);
        new Thread(((JButton) BancoTeste.campo(menu, botao))::doClick).start();
        return BancoTeste.esperarJanela(tela);
    }

    /**
     * Builds a menu for the user in the label and disposes it at once. The enabled state set while
     * it was built is read after the dispose.
     */
    private static boolean liberado(String usuario, String botao) throws Exception {
        View_Principal.lb_Usuario.setText(usuario);
        View_Cadastros menu = new View_Cadastros(null, false);
        menu.dispose();
        return ((JButton) BancoTeste.campo(menu, botao)).isEnabled();
    }

    @Test
    void permissoesDoUsuarioDesligamEReligamBotao() throws Exception {
        try {
            Cadastro_usuario tela = (Cadastro_usuario) abrir("b_usuarios", Cadastro_usuario.class);
            JTable t_telas = (JTable) BancoTeste.campo(tela, "t_telas");
            ((JTextField) BancoTeste.campo(tela, "tf_usuario")).setText("MARIA");
            // Row 6 of the screens table is the one the query below reads back as INSUMOS.
            t_telas.setValueAt(false, 6, 1);
            ((JButton) BancoTeste.campo(tela, "b_salvar")).doClick();
            // MARIA has 13 permission rows in CADASTROS, and INSUMOS is the only one not released.
            assertEquals("13:INSUMOS", BancoTeste.valor("SELECT COUNT(*) || ':' || LISTAGG(CASE WHEN LIBERADO = 'N' THEN TELA END) "
                    + "FROM USUARIOS_PERMISSOES WHERE USUARIO = 'MARIA' AND MODULO = 'CADASTROS'"));
            assertEquals(false, liberado("MARIA", "b_insumos"));
            assertEquals(true, liberado("MARIA", "b_cores"));
            // Another user's buttons are not affected by MARIA's permissions.
            assertEquals(true, liberado("OUTRO", "b_insumos"));

            ((JTable) BancoTeste.campo(tela, "t_dados")).setRowSelectionInterval(0, 0);
            // The edit handler is called with a null event after row 0 is selected, and it loads
            // MARIA back with row 6 still unchecked.
            BancoTeste.chamar(tela, "b_editarMouseClicked", (Object) null);
            assertEquals(false, t_telas.getValueAt(6, 1));
            t_telas.setValueAt(true, 6, 1);
            ((JButton) BancoTeste.campo(tela, "b_salvar")).doClick();
            assertEquals(true, liberado("MARIA", "b_insumos"));
            // Saving the edited user again leaves one row in USUARIOS, not a second one.
            assertEquals("1", BancoTeste.valor("SELECT COUNT(*) FROM USUARIOS"));
            tela.dispose();
        } finally {
            // The label goes back to TESTE, so later menus are built with the usual user.
            View_Principal.lb_Usuario.setText("TESTE");
        }
    }

    @Test
    void feriadoMudaAContagemDeDiasUteis() throws Exception {
        // 24/12/2026 is a Thursday.
        java.util.Date quinta = new SimpleDateFormat("dd/MM/yyyy").parse("24/12/2026");
        // Without a holiday, one business day after it is Friday 25/12.
        assertEquals("25/12/2026", new tratamento_datas().SomarDiasUteisSemFeriado(1, quinta));
        Feriados tela = (Feriados) abrir("b_feriados", Feriados.class);
        ((JTextField) BancoTeste.campo(tela, "tf_data")).setText("25/12/2026");
        ((JTextField) BancoTeste.campo(tela, "tf_desc")).setText("natal");
        ((JButton) BancoTeste.campo(tela, "b_salvar")).doClick();
        JTable t_dados = (JTable) BancoTeste.campo(tela, "t_dados");
        // The saved description comes back in capitals as NATAL.
        assertEquals("25/12/2026 NATAL", t_dados.getValueAt(0, 0) + " " + t_dados.getValueAt(0, 1));
        // With the 25th a holiday, the count skips Friday and the weekend and lands on Monday
        // 28/12.
        assertEquals("28/12/2026", new tratamento_datas().SomarDiasUteisSemFeriado(1, quinta));

        t_dados.setRowSelectionInterval(0, 0);
        BancoTeste.chamar(tela, "b_excluirMouseClicked", (Object) null);
        // Removing the holiday brings the result back to the 25th.
        assertEquals("25/12/2026", new tratamento_datas().SomarDiasUteisSemFeriado(1, quinta));
        tela.dispose();
    }

    @Test
    void botoesAbremClientesFornecedoresETransportadoras() throws Exception {
        Object[][] itens = {{"b_clientes", Cadastro_clientes.class}, {"b_fornecedores", Cadastro_fornecedores.class},
            {"b_transportador", Cadastro_transportadoras.class}};
        for (Object[] item : itens) {
            // Each screen is disposed once it is found, so the next abrir does not wait on it.
            abrir((String) item[0], (Class<?>) item[1]).dispose();
        }
    }
}
