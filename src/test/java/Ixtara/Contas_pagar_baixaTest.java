/*
 * Pays a supplier instalment from the Financeiro menu of View_Principal, through its choice dialog
 * and the payment screen. The data is one supplier note with two instalments and two bank
 * accounts. esperar polls for windows by title and achar searches the component tree; clicks that
 * open further windows run on their own threads. A first save that fails on its last write is
 * checked to leave no row behind, and a second save is checked in the four tables it writes.
 */
package Ixtara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Paying a supplier instalment from the main window's Financeiro menu. */
@Timeout(120)
class Contas_pagar_baixaTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // Instalment 1 is paid in full (500 of 500); instalment 2 has 1250.5 − 100 = 1150.5 open.
        // Account 2 is in series 1, account 1 in 999.
        BancoTeste.executar("DELETE FROM BAIXA_INTEGRADA", "DELETE FROM FORNECEDORES", "DELETE FROM ENT_NFE_EMIT",
                "DELETE FROM ENT_NFE_DUPL", "DELETE FROM ENT_NFE_DUPL_PAG", "DELETE FROM MOVIMENTACAO_CONTA", "DELETE FROM CONTA_BANCARIA",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (7, 'FORNECEDOR SETE')",
                "INSERT INTO ENT_NFE_EMIT (ID, ID_FOR) VALUES (30, 7)",
                "INSERT INTO ENT_NFE_DUPL (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, TOTAL_PAGO) VALUES (30, 1, '10/01/2024', 500, 500)",
                "INSERT INTO ENT_NFE_DUPL (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, TOTAL_PAGO) VALUES (30, 2, '10/02/2024', 1250.5, 100)",
                "INSERT INTO CONTA_BANCARIA (ID, CONTA, AGENCIA, SERIE) VALUES (1, '99999-0', '0001', 999)",
                "INSERT INTO CONTA_BANCARIA (ID, CONTA, AGENCIA, SERIE) VALUES (2, '12345-6', '0433', 1)");
    }

    static Window esperar(String titulo) throws InterruptedException {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(titulo)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first, returning the first match or null. With a text, each match is read through a
     * JButton cast, so a text search is for buttons only.
     */
    static <T> T achar(Container c, Class<T> tipo, String texto) {
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho) && (texto == null || texto.equals(((JButton) filho).getText()))) {
                return tipo.cast(filho);
            }
            if (filho instanceof Container) {
                T t = achar((Container) filho, tipo, texto);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void pagaOSaldoDaParcelaEscolhida() throws Exception {
        View_Principal principal = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        JMenuItem mi = (JMenuItem) BancoTeste.campo(principal, "mi_contasPagarBaixa");
        // On its own thread, so the test can go on to wait for the dialog the menu opens.
        new Thread(mi::doClick).start();

        // Only the open instalment is offered, at its balance.
        JDialog escolha = (JDialog) esperar("BAIXA CONTAS A PAGAR");
        JComboBox<?> parcelas = achar(escolha.getContentPane(), JComboBox.class, null);
        assertEquals(1, parcelas.getItemCount());
        // Offered at its balance: 1250.50 − 100 = 1150.50.
        assertEquals("FORNECEDOR SETE - Nota 30, Parcela 2 - Venc. 10/02/2024 - R$ 1.150,50", parcelas.getItemAt(0));
        achar(escolha.getContentPane(), JButton.class, "OK").doClick();

        Contas_pagar_baixa tela = (Contas_pagar_baixa) BancoTeste.esperarJanela(Contas_pagar_baixa.class);
        ((JTextField) BancoTeste.campo(tela, "tf_dataPag")).setText("15/02/2024");
        ((JTextField) BancoTeste.campo(tela, "tf_dataLancamento")).setText("16/02/2024");
        ((JTextField) BancoTeste.campo(tela, "tf_obs")).setText("PARCELA 2");
        assertEquals("1.150,50", Contas_pagar_baixa.tf_valor.getText());
        // The series-1 account is the one preselected.
        assertEquals("12345-6", ((JComboBox<?>) BancoTeste.campo(tela, "cb_contas")).getSelectedItem());
        JButton gravar = (JButton) BancoTeste.campo(tela, "b_gravar");
        // A note too long for the bank movement fails its last write: nothing of the payment stays.
        ((JTextField) BancoTeste.campo(tela, "tf_obs")).setText("X".repeat(490));
        Thread falha = new Thread(gravar::doClick);
        falha.start();
        // The error box must appear before it is closed and the failing click joined.
        Window erro = esperar("Mensagem");
        BancoTeste.esperarDialogo(erro, falha);
        erro.dispose();
        falha.join();
        // Nothing of the failed save stays: no write-off row, and TOTAL_PAGO is still 100.
        assertEquals("0|100", BancoTeste.valor("SELECT (SELECT COUNT(*) FROM BAIXA_INTEGRADA) || '|' || TOTAL_PAGO FROM ENT_NFE_DUPL WHERE ID = 30 AND N_PARCELA = 2"));
        ((JTextField) BancoTeste.campo(tela, "tf_obs")).setText("PARCELA 2");
        new Thread(gravar::doClick).start();

        // This dialog marks the save as done; it is closed without reading it.
        esperar("Baixa Integrada").dispose();
        // VR_DOC and VR_MOV_FOR both hold the 1150.5 paid; DATA_PAG is the typed 15/02/2024.
        assertEquals("1|PAG|1150.5|1150.5|1|7|PARCELA 2|2024-02-15", BancoTeste.valor(
                "SELECT ID||'|'||TIPO||'|'||VR_DOC||'|'||VR_MOV_FOR||'|'||SERIE||'|'||ID_FORCLI||'|'||OBS||'|'||TO_CHAR(DATA_PAG,'YYYY-MM-DD') FROM BAIXA_INTEGRADA"));
        // TOTAL_PAGO went from 100 to 100 + 1150.5 = 1250.5, equal to VDUP_Y10.
        assertEquals("1250.5|2024-02-15", BancoTeste.valor(
                "SELECT TOTAL_PAGO||'|'||TO_CHAR(DATA_PAG,'YYYY-MM-DD') FROM ENT_NFE_DUPL WHERE ID = 30 AND N_PARCELA = 2"));
        assertEquals("30|2|1150.5|1", BancoTeste.valor("SELECT ID||'|'||N_PARCELA||'|'||VR_PAGO||'|'||ID_BAIXA FROM ENT_NFE_DUPL_PAG"));
        // A debit on account 2 dated by the launch date 16/02/2024, its text built from write-off
        // number 1 and the typed note.
        assertEquals("2|1150.5|D|1|2024-02-16|Baixa Integra nº 1 - PARCELA 2", BancoTeste.valor(
                "SELECT ID_CONTA||'|'||VALOR||'|'||TIPO||'|'||ID_BAIXA||'|'||TO_CHAR(DATA,'YYYY-MM-DD')||'|'||OBSERVACAO FROM MOVIMENTACAO_CONTA"));
    }
}
