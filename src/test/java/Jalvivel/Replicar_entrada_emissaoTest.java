/*
 * Runs the Fiscal menu's copy of an issued note into the entry tables and checks the copied rows.
 * It then checks that a copy refused by the database leaves no rows behind. The seed holds issued
 * note 7, numbered 880, with one item, a destination, a transport, an account split and an
 * installment, plus entry note 3 already in place. replicarANota880 serves both tests: it starts
 * the menu click, answers the note chooser and returns the message box that follows.
 */
package Jalvivel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** An issued note copied into the entry tables, chosen from the Fiscal menu. */
@Timeout(60)
class Replicar_entrada_emissaoTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // Clears every issued and entry table the copy touches, then seeds each issued table under
        // id 7, so every part of the copy has a source row.
        BancoTeste.executar("DELETE FROM NFE_IDENTIF_I", "DELETE FROM NFE_PROD_I", "DELETE FROM NFE_DEST_I", "DELETE FROM NFE_TRANSP_I",
                "DELETE FROM NFE_CONTA_I", "DELETE FROM NFE_DUPL_I", "DELETE FROM ENT_NFE_IDENTIF", "DELETE FROM ENT_NFE_PROD", "DELETE FROM ENT_NFE_EMIT",
                "DELETE FROM ENT_NFE_TRANSP", "DELETE FROM ENT_NFE_CONTA", "DELETE FROM ENT_NFE_DUPL",
                "INSERT INTO ENT_NFE_IDENTIF (ID, PARAMETRIZADO) VALUES (3, 'S')",
                "INSERT INTO NFE_IDENTIF_I (ID, NATOP_B04, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, DHSAIENT_B10, CHNFE, VNF_W16)"
                + " VALUES (7, 'RETORNO DE INDUSTRIALIZACAO', 55, 1, 880, DATE '2024-03-20', DATE '2024-03-20', '31240311222333000181550010000008801000008805', 300)",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, XPROD_I04, CFOP_I08, UCOM_I09, QCOM_I10, VPROD_I11, CST_N, VBC_N) VALUES (7, 1, '500', 'SOLADO', '5902', 'PR', 100, 300, '00', 300)",
                "INSERT INTO NFE_DEST_I (ID, CNPJ_E02, XNOME_E04, UF_E12) VALUES (7, '12345678000195', 'QUIMICA FORNECEDORA LTDA', 'SP')",
                "INSERT INTO NFE_TRANSP_I (ID, MODFRETE_X02) VALUES (7, '9')",
                "INSERT INTO NFE_CONTA_I (ID, ID_CONTA, VALOR, PORCENTAGEM) VALUES (7, 2, 300, 100)",
                "INSERT INTO NFE_DUPL_I (ID, N_PARCELA, NDUP_Y08, DVENC_Y09, VDUP_Y10) VALUES (7, 1, '880', DATE '2024-04-20', 300)");
    }

    /** Fiscal > Replicar: picks the issued note 880 and returns the message that follows. */
    static JDialog replicarANota880(Thread clique) throws Exception {
        // The static user label is set before each click.
        View_Principal.lb_Usuario.setText("TESTE");
        clique.start();
        // The first dialog is the chooser; its preselected entry names the number, the series and
        // the destination's name.
        JDialog escolha = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        JOptionPane painel = (JOptionPane) escolha.getContentPane().getComponent(0);
        assertEquals("NF-e 880 - Série 1 - QUIMICA FORNECEDORA LTDA", painel.getInitialSelectionValue());
        // Sets the input value and then OK on the event thread, which does what picking the entry
        // and pressing OK would do and closes the chooser.
        SwingUtilities.invokeAndWait(() -> {
            painel.setInputValue(painel.getInitialSelectionValue());
            painel.setValue(JOptionPane.OK_OPTION);
        });
        // Waits until the chooser is gone, so the next esperarJanela cannot return it again.
        while (escolha.isShowing()) {
            Thread.sleep(20);
        }
        return (JDialog) BancoTeste.esperarJanela(JDialog.class);
    }

    @Test
    void copiaANotaComoEntradaPropria() throws Exception {
        View_Principal principal = new View_Principal();
        JDialog caixa = replicarANota880(new Thread(((JMenuItem) BancoTeste.campo(principal, "mi_replicarNfe"))::doClick));
        // With entry 3 already seeded, the copy is reported as entry 4.
        assertEquals("NF-e replicada na nota de entrada 4!", ((JOptionPane) caixa.getContentPane().getComponent(0)).getMessage());
        caixa.dispose();
        principal.dispose();

        // An entry (IND_OPER 0) of the company's own issue (IND_EMIT 0), as the SPED reads it.
        assertEquals("880|20/03/2024|S|0|0", BancoTeste.valor("SELECT NNF_B08 || '|' || TO_CHAR(DHEMI_B09, 'DD/MM/YYYY') || '|' || PARAMETRIZADO"
                + " || '|' || IND_OPER || '|' || IND_EMIT FROM ENT_NFE_IDENTIF WHERE ID = 4"));
        // The item keeps 500 as both product code and internal code, CFOP 5902, and an ICMS base
        // of 300 taken from VBC_N.
        assertEquals("500|500|5902|300", BancoTeste.valor("SELECT COD_PROD || '|' || CPROD_INT || '|' || CFOP || '|' || BC_ICMS FROM ENT_NFE_PROD WHERE ID = 4"));
        // Under id 4: the emitter CNPJ comes from the issued note's destination, with freight mode
        // 9, account 2 and installment number 880.
        assertEquals("12345678000195|9|2|880", BancoTeste.valor("SELECT A.CNPJ_C02 || '|' || B.MODFRETE_X02 || '|' || C.ID_CONTA || '|' || D.NDUP_Y08"
                + " FROM ENT_NFE_EMIT A, ENT_NFE_TRANSP B, ENT_NFE_CONTA C, ENT_NFE_DUPL D WHERE A.ID = 4 AND B.ID = 4 AND C.ID = 4 AND D.ID = 4"));
    }

    @Test
    void copiaRecusadaNaoDeixaParteDaNota() throws Exception {
        // Six counts are joined into one string, so a single comparison covers every entry table.
        String linhas = "SELECT (SELECT COUNT(*) FROM ENT_NFE_IDENTIF) || (SELECT COUNT(*) FROM ENT_NFE_PROD) || (SELECT COUNT(*) FROM ENT_NFE_TRANSP)"
                + " || (SELECT COUNT(*) FROM ENT_NFE_EMIT) || (SELECT COUNT(*) FROM ENT_NFE_CONTA) || (SELECT COUNT(*) FROM ENT_NFE_DUPL) FROM DUAL";
        String antes = BancoTeste.valor(linhas);
        // The database refuses the last copy, the installments'.
        BancoTeste.executar("ALTER TABLE ENT_NFE_DUPL ADD CONSTRAINT DUPL_RECUSADA CHECK (VDUP_Y10 < 100) NOCHECK");
        // NOCHECK adds the constraint without testing rows already there. The seeded installment
        // of 300 then fails VDUP_Y10 < 100 when it is copied.
        try {
            View_Principal principal = new View_Principal();
            Thread clique = new Thread(((JMenuItem) BancoTeste.campo(principal, "mi_replicarNfe"))::doClick);
            JDialog erro = replicarANota880(clique);
            // The error box carries the SQLException itself as its message.
            assertTrue(((JOptionPane) erro.getContentPane().getComponent(0)).getMessage() instanceof SQLException);
            erro.dispose();
            // Once the error box is closed, the click's thread has ten seconds to end; if it is
            // still alive, it is waiting on a further box.
            clique.join(10000);
            assertFalse(clique.isAlive(), "a success message followed the error");
            principal.dispose();
        } finally {
            // Dropped in finally so the constraint is removed even when an assertion fails.
            BancoTeste.executar("ALTER TABLE ENT_NFE_DUPL DROP CONSTRAINT DUPL_RECUSADA");
        }
        // Equal counts show that the rows copied before the refused installment were not kept
        // either.
        assertEquals(antes, BancoTeste.valor(linhas));
    }
}
