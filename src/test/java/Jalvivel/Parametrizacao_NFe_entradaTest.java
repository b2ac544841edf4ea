/*
 * Runs the Fiscal menu's entry-note parametrization through the main window and checks, column by
 * column, how the single PARAMETROS_CFOP rule rewrote the imported items. The seed holds two
 * notes: note 1 has an item of insumo 10 and one of insumo 11, and note 2 has one item of insumo
 * 10. The menu click runs on its own thread, so the completion message box can be found and closed
 * here.
 */
package Jalvivel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The CFOP/CST rules of PARAMETROS_CFOP applied to the imported entry items, from the Fiscal menu. */
@Timeout(60)
class Parametrizacao_NFe_entradaTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // A shared column list that each row below completes with its values. PARAMETRIZADO and
        // GERA_ESTOQUE start at N.
        String item = "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, CPROD_INT, CFOP, CST_ICMS, CST_IPI, CST_PIS, BC_ICMS, ALIQ_ICMS, VR_ICMS, BC_IPI, ALIQ_IPI, VR_IPI,"
                + " BC_PIS, VR_PIS, PARAMETRIZADO, GERA_ESTOQUE) VALUES ";
        BancoTeste.executar("DELETE FROM ENT_NFE_IDENTIF", "DELETE FROM ENT_NFE_PROD", "DELETE FROM INSUMOS", "DELETE FROM PARAMETROS_CFOP",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO) VALUES (10, 'COMPOSTO DE PVC', '01')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO) VALUES (11, 'CAIXA DE PAPELAO', '02')",
                "INSERT INTO PARAMETROS_CFOP (TIPO_PROD, CFOP_NF, CFOP, CST_ICMS, CSOSN, CST_IPI, ENQ_IPI, CST_PIS, CST_COFINS, BC_ICMS, BC_IPI, BC_PIS, BC_COFINS, ESTOQUE_NFE)"
                + " VALUES ('MATERIA-PRIMA', '5101', '1101', '-', '-', '49', '999', '50', '50', 'S', 'N', 'S', 'N', 'S')",
                "INSERT INTO ENT_NFE_IDENTIF (ID, PARAMETRIZADO) VALUES (1, 'N')",
                item + "(1, 1, '10', '5101', '00', '50', '01', 100, 18, 18, 100, 5, 5, 90, 1.49, 'N', 'N')",
                item + "(1, 2, '11', '5101', '00', '50', '01', 10, 18, 1.8, 10, 5, 0.5, 10, 0.17, 'N', 'N')",
                "INSERT INTO ENT_NFE_IDENTIF (ID, PARAMETRIZADO) VALUES (2, 'N')",
                item + "(2, 1, '10', '5101', '20', '50', '01', 50, 12, 6, 50, 5, 2.5, 50, 0.83, 'N', 'N')");
    }

    @Test
    void regrasAplicadasENotaSoParametrizadaComTodosOsItens() throws Exception {
        // lb_Usuario is static and is filled after the window exists and before the click.
        View_Principal principal = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        // doClick runs on a new thread so the message box it raises does not block the test
        // thread.
        new Thread(((JMenuItem) BancoTeste.campo(principal, "mi_parametrizarNfe"))::doClick).start();
        JDialog caixa = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        assertEquals("Parametrização finalizada!", ((JOptionPane) caixa.getContentPane().getComponent(0)).getMessage());
        caixa.dispose();
        principal.dispose();

        // "-" keeps the item's CST; a base flagged other than S is zeroed with its rate and amount.
        String colunas = "SELECT CFOP || '|' || CST_ICMS || '|' || CST_IPI || '|' || ENQ_IPI || '|' || CST_PIS || '|' || BC_ICMS || '|' || BC_IPI || '|' || VR_IPI"
                + " || '|' || BC_PIS || '|' || GERA_ESTOQUE || '|' || PARAMETRIZADO FROM ENT_NFE_PROD WHERE ";
        // In item 1 of note 1, CFOP 5101 becomes 1101 and CST_ICMS "-" keeps 00; the IPI CST
        // becomes 49 with enquadramento 999, and the PIS CST 50. BC_IPI flagged N zeroes the IPI
        // base and value, while the ICMS and PIS bases (S) stay 100 and 90. ESTOQUE_NFE S turns
        // GERA_ESTOQUE to S.
        assertEquals("1101|00|49|999|50|100|0|0|90|S|S", BancoTeste.valor(colunas + "ID = 1 AND N_ITEM = 1"));
        // An item whose group has no rule stays as imported, and so does its note.
        assertEquals("5101|00|50||01|10|10|0.5|10|N|N", BancoTeste.valor(colunas + "ID = 1 AND N_ITEM = 2"));
        // One item left unparameterized keeps its whole note at N.
        assertEquals("N", BancoTeste.valor("SELECT PARAMETRIZADO FROM ENT_NFE_IDENTIF WHERE ID = 1"));
        // Note 2's only item takes CFOP 1101 and keeps its own CST 20, so the note below becomes
        // S.
        assertEquals("1101|20|S", BancoTeste.valor("SELECT CFOP || '|' || CST_ICMS || '|' || PARAMETRIZADO FROM ENT_NFE_PROD WHERE ID = 2"));
        assertEquals("S", BancoTeste.valor("SELECT PARAMETRIZADO FROM ENT_NFE_IDENTIF WHERE ID = 2"));
    }
}
