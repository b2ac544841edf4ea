/*
 * Tests View_Principal. entrar trims the user name into the static label and loads the company's
 * CNPJ, legal name and fantasy name from NFE_EMIT_I into static fields. Four menu items each open
 * their screen with the main window as its owner.
 */
package Synovia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Ixtara.Consulta_baixas;

import Suporte.BancoTeste;

import Telas.Cadastro_linha;
import Telas.Cadastro_maquinasTipo;
import Telas.Consulta_produtos;

import java.awt.Window;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class View_PrincipalTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @Test
    void entrarGuardaUsuarioECarregaEmpresa() throws Exception {
        BancoTeste.executar("DELETE FROM NFE_EMIT_I",
                "INSERT INTO NFE_EMIT_I (CNPJ, RAZAO, FANTASIA) VALUES ('11222333000181', 'CALCADOS EXEMPLO LTDA', 'EXEMPLO')");
        // The label is static and shared with other tests, so its text is saved here and restored
        // in the finally block.
        String usuario = View_Principal.lb_Usuario.getText();
        try {
            new View_Principal().entrar(" ANA ");

            assertEquals("ANA", View_Principal.lb_Usuario.getText());
            assertEquals("11222333000181", View_Principal.CNPJ_C02);
            assertEquals("CALCADOS EXEMPLO LTDA", View_Principal.XNOME_C03);
            assertEquals("EXEMPLO", View_Principal.XFANT_C04);
        } finally {
            View_Principal.lb_Usuario.setText(usuario);
        }
    }

    @Test
    void menuAbreCadaTela() throws Exception {
        View_Principal tela = new View_Principal();
        Object[][] itens = {
            {"mi_linha", Cadastro_linha.class},
            {"mi_maquinasTipo", Cadastro_maquinasTipo.class},
            {"mi_produtos", Consulta_produtos.class},
            {"mi_baixas", Consulta_baixas.class}};
        for (Object[] item : itens) {
            JMenuItem menu = (JMenuItem) BancoTeste.campo(tela, (String) item[0]);
            // The click runs on a new thread, so the test thread can pick up the screen it opens.
            new Thread(menu::doClick).start();
            Window aberta = BancoTeste.esperarJanela((Class<?>) item[1]);
            assertEquals(tela, aberta.getOwner());
            aberta.dispose();
        }
    }
}
