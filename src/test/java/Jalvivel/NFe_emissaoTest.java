/*
 * Drives a whole outgoing-note workflow through the Swing screens, with no user, against the
 * database that BancoTeste prepares. Private fields are reached by reflection through campo.
 * Clicks that open modal windows run on a second thread from emOutraThread, so the test thread can
 * find and operate the window and then join. The single test is one ordered story: the note is
 * saved with two items, listed and reopened, given a reference key, edited, and exported as INI
 * under two tax regimes; then its companion note is made and the note is saved again with a CPF
 * customer. Each step reads rows or files that the earlier steps left.
 */
package Jalvivel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Brareria.ExportarNFeACBRIniSN;

import Fentalia.Consulta_nota_fiscal;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A note with two items saved, listed, reopened and edited, its INI written; its companion note made once. */
@Timeout(90)
class NFe_emissaoTest {

    /**
     * Both the b_gerarIni button and the direct GerarArquivo2 calls are checked against this one
     * file, so each read sees the latest export.
     */
    static final String INI = "C:\\InjePrime\\ERP_11222333000181_INJET\\Tx2\\INI-1.ini";

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // Set once for the class, and equal to the CNPJ of the NFE_EMIT_I row inserted by the
        // test.
        View_Principal.CNPJ_C02 = "11222333000181";
    }

    /**
     * Looks the name up on the object's own class first, then on each superclass in turn, and
     * setAccessible opens private fields. A name that no class declares ends in a
     * NullPointerException, because getSuperclass gives null once the walk passes Object.
     */
    static Object campo(Object tela, String nome) throws Exception {
        Class<?> c = tela.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f.get(tela);
            } catch (NoSuchFieldException ex) {
                c = c.getSuperclass();
            }
        }
    }

    /**
     * Takes alternating field-name and value pairs, so ("tf_qtd", "3") puts 3 into tf_qtd. An odd
     * count throws ArrayIndexOutOfBoundsException on the last name.
     */
    static void texto(Object tela, String... pares) throws Exception {
        for (int i = 0; i < pares.length; i += 2) {
            ((JTextField) campo(tela, pares[i])).setText(pares[i + 1]);
        }
    }

    static void clicar(Object tela, String botao) throws Exception {
        ((JButton) campo(tela, botao)).doClick();
    }

    /**
     * Calls keyPressed on each listener directly on the current thread instead of posting an
     * event, so the handler has run by the time this returns. keyTyped and keyReleased are not
     * called.
     */
    static void teclar(java.awt.Component c, int tecla) {
        for (KeyListener l : c.getKeyListeners()) {
            l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, tecla, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /**
     * Selects the row, then sends one MOUSE_CLICKED with a click count of 2 at (5, 5), all on the
     * event thread, so a listener that checks getClickCount() sees a double-click on that row.
     */
    static void duploClique(JTable t, int linha) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            t.setRowSelectionInterval(linha, linha);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
    }

    /** Runs the action on its own thread, as a click does, so a modal window it opens can be driven here. */
    static Thread emOutraThread(ThrowingRunnable acao) {
        // A failure inside the action ends only this thread, wrapped in a RuntimeException. join
        // does not rethrow it, so the test learns of it only through the assertions that follow.
        Thread t = new Thread(() -> {
            try {
                acao.run();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        t.start();
        return t;
    }

    /**
     * Lets the actions passed to emOutraThread throw checked exceptions.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Waits for a message box, closes it and gives its text. */
    static String fecharMensagem() throws InterruptedException {
        // Polls every 50 ms with no limit of its own; the class @Timeout ends a wait for a box
        // that never comes. A showing JDialog counts only when the first child of its content pane
        // is a JOptionPane.
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    // String.valueOf also turns a message that is not a String, such as an
                    // exception, into text.
                    String msg = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                    w.dispose();
                    return msg;
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Types the values first and clicks b_incluir after, so the inclusion reads what was just
     * typed.
     */
    static void incluirItem(Object tela, String... pares) throws Exception {
        texto(tela, pares);
        clicar(tela, "b_incluir");
    }

    @Test
    void notaSalvaListadaEditadaComIniEParte2() throws Exception {
        // Resets emitters, customers and carriers, then seeds an emitter with CRT 1, customer 5
        // with an IE, and carrier 3. It also seeds one received note from that customer, whose key
        // is picked later as the reference.
        BancoTeste.executar("DELETE FROM NFE_EMIT_I", "DELETE FROM CLIENTES", "DELETE FROM TRANSPORTADORAS",
                "INSERT INTO NFE_EMIT_I (CNPJ, RAZAO, UF, COD_UF, COD_MUN, CRT) VALUES ('11222333000181', 'CALCADOS EXEMPLO LTDA', 'MG', '31', '3106200', '1')",
                "INSERT INTO CLIENTES (ID, XNOME, CNPJ, IE, XLGR, UF, XMUN, CPAIS) VALUES (5, 'LOJA BETA', '44555666000177', '123456', 'RUA B', 'SP', 'SAO PAULO', '1058')",
                "INSERT INTO TRANSPORTADORAS (ID, XNOME, CNPJ, XLGR, NRO, UF) VALUES (3, 'RAPIDO', '99888777000166', 'RUA T', '10', 'MG')",
                "INSERT INTO ENT_NFE_IDENTIF (ID, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, CHNFE, VNF_W16) VALUES (1, 55, 1, 77, DATE '2024-05-02', '35240544555666000177550010000000771000000770', 10)",
                "INSERT INTO ENT_NFE_EMIT (ID, CNPJ_C02, XNOME_C03) VALUES (1, '44555666000177', 'LOJA BETA')");
        NFe_emissao tela = new NFe_emissao();
        // A fresh screen proposes note number 1.
        assertEquals("1", ((JTextField) campo(tela, "tf_numero")).getText());

        // The customer through its picker: Enter in the name field, Enter on the list.
        Thread t = emOutraThread(() -> clicar(tela, "b_cliente"));
        // The picker is modal, so the click's thread stays blocked in it while this thread drives
        // it. Both Enter presses reach their listeners on the event thread, in order. join returns
        // once the click's handler has finished.
        Object consulta = BancoTeste.esperarJanela(Telas.Consulta_clientes.class);
        SwingUtilities.invokeAndWait(() -> {
            try {
                teclar((java.awt.Component) campo(consulta, "tf_nome"), KeyEvent.VK_ENTER);
                teclar((java.awt.Component) campo(consulta, "t_dados"), KeyEvent.VK_ENTER);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        t.join();
        assertEquals("LOJA BETA", ((JTextField) campo(tela, "tf_cliente")).getText());

        // The ICMS rate of 18 and CSOSN 101 are typed once for the note; both show up again in the
        // ICMS sums and in the INI below.
        texto(tela, "tf_natOp", "venda", "tf_aliqIcms", "18", "tf_csosn", "101", "tf_infCpl", "PEDIDO 45");
        // Decimal comma, as the screen's fields take it: 3 × 12,50 = 37,50.
        incluirItem(tela, "tf_codigo", "10", "tf_descricao", "sandalia", "tf_qtd", "3", "tf_vrUnit", "12,50");
        // 2 × 10 = 20, so the note total becomes 37,50 + 20 = 57,50.
        incluirItem(tela, "tf_codigo", "11", "tf_descricao", "chinelo", "tf_qtd", "2", "tf_vrUnit", "10");
        ((JComboBox<?>) campo(tela, "cb_modFrete")).setSelectedIndex(2);
        ((JComboBox<?>) campo(tela, "cb_transportadora")).setSelectedItem("RAPIDO");
        // The total is shown before anything is saved.
        assertEquals("57,50", ((JTextField) campo(tela, "tf_vNF")).getText());
        clicar(tela, "b_salvar");
        // The saved header fields, in order: id 1, number 1, model 55, operation type 1,
        // destination 2 (customer in SP, emitter in MG), final consumer 0, status EM EDIÇÃO and
        // total 57.50.
        assertEquals("1|1|55|1|2|0|EM EDIÇÃO|57.50", BancoTeste.valor("SELECT ID || '|' || NNF_B08 || '|' || MOD_B06 || '|' || TPNF_B11 || '|' || IDDEST_B11A"
                + " || '|' || INDFINAL_B25A || '|' || SITUACAO_DESC || '|' || TO_CHAR(VNF_W16, 'FM990.00') FROM NFE_IDENTIF_I"));
        // Two item rows that sum to 57.50; ICMS at 18 % of 57.50 gives 10.35.
        assertEquals("2|57.50|10.35", BancoTeste.valor("SELECT COUNT(*) || '|' || TO_CHAR(SUM(VPROD_I11), 'FM990.00') || '|' || SUM(VICMS_N) FROM NFE_PROD_I"));
        // The destination keeps the customer's CNPJ and UF, with IE indicator 1 for a customer
        // that has an IE. The transport row holds carrier RAPIDO with freight mode 1, which comes
        // from the combo's third entry.
        assertEquals("44555666000177|SP|1|RAPIDO|1", BancoTeste.valor("SELECT D.CNPJ_E02 || D.CPF_E03 || '|' || UF_E12 || '|' || INDIEDEST_E16A || '|' || XNOME_X06"
                + " || '|' || MODFRETE_X02 FROM NFE_DEST_I D JOIN NFE_TRANSP_I T ON D.ID = T.ID"));

        // Listed as EM EDIÇÃO; a double-click reopens it in a new emission screen.
        Consulta_nota_fiscal lista = new Consulta_nota_fiscal(null, false);
        // Column 6 of this table is the customer and column 10 the status.
        JTable t_notas = (JTable) campo(lista, "t_notasFiscais");
        assertEquals(1, t_notas.getRowCount());
        assertEquals("LOJA BETA|EM EDIÇÃO", t_notas.getValueAt(0, 6) + "|" + t_notas.getValueAt(0, 10));
        duploClique(t_notas, 0);
        // The double-click opens a second emission screen for note 1. Its item table shows the
        // saved rows, with the descriptions uppercased.
        NFe_emissao edicao = (NFe_emissao) BancoTeste.esperarJanela(NFe_emissao.class);
        JTable t_itens = (JTable) campo(edicao, "t_itens");
        assertEquals("2|SANDALIA|57,50", t_itens.getRowCount() + "|" + t_itens.getValueAt(0, 3) + "|" + ((JTextField) campo(edicao, "tf_vNF")).getText());

        // The reference key is picked from the customer's notes: this note (no key yet) and the one received from it.
        t = emOutraThread(() -> clicar(edicao, "b_chaveRef"));
        // The key picker is modal, so the click's thread stays blocked in it until the
        // double-click below chooses a row.
        NFe_consulta notas = (NFe_consulta) BancoTeste.esperarJanela(NFe_consulta.class);
        JTable t_chaves = (JTable) campo(notas, "t_notas");
        // Two rows: note 1 itself, which has no key yet, and the received note in row 1, whose
        // number is shown zero-padded to six digits.
        assertEquals("2|000077", t_chaves.getRowCount() + "|" + t_chaves.getValueAt(1, 1));
        duploClique(t_chaves, 1);
        t.join();
        // tf_chaveRef is read statically on the class, not through the edicao instance.
        assertEquals("35240544555666000177550010000000771000000770", NFe_emissao.tf_chaveRef.getText());

        // Edited: the second item replaced, saved again under the same id.
        SwingUtilities.invokeAndWait(() -> t_itens.setRowSelectionInterval(1, 1));
        // Removes the selected second item (chinelo) and leaves only the sandalia.
        clicar(edicao, "b_excluir");
        incluirItem(edicao, "tf_codigo", "12", "tf_descricao", "bota", "tf_qtd", "1", "tf_vrUnit", "100");
        // Saved over the same id, not as a new note.
        clicar(edicao, "b_salvar");
        // Still one header. The two items sum to 37.50 + 100 = 137.50, and MIN of the descriptions
        // is BOTA, which sorts before SANDALIA.
        assertEquals("1|2|137.50|BOTA", BancoTeste.valor("SELECT (SELECT COUNT(*) FROM NFE_IDENTIF_I) || '|' || COUNT(*) || '|' || TO_CHAR(SUM(VPROD_I11), 'FM990.00')"
                + " || '|' || MIN(XPROD_I04) FROM NFE_PROD_I WHERE ID = 1"));

        // The INI: the Simples Nacional item layout (CRT 1), both items, the totals and the reference.
        t = emOutraThread(() -> clicar(edicao, "b_gerarIni"));
        // The export confirms with a message box on the click's thread; closing the box lets that
        // thread finish.
        assertEquals("Arquivo INI gerado!", fecharMensagem());
        t.join();
        // The checks below look for exact key=value lines joined by newline characters.
        String ini = Files.readString(Paths.get(INI), StandardCharsets.ISO_8859_1);
        // Produto002 is the item added while editing: code 12, CFOP 5101.
        assertTrue(ini.contains("[Produto002]\nCFOP=5101\nCodigo=12\n"), ini);
        // With CRT 1 the ICMS section carries CSOSN 101 and a Simples Nacional credit rate, here
        // 0.00.
        assertTrue(ini.contains("[ICMS001]\norig=0\nCSOSN=101\npCredSN=0.00"), ini);
        // Both the products total and the note total reflect the edit: 137.50.
        assertTrue(ini.contains("vProd=137.50\n") && ini.contains("vNF=137.50\n"), ini);
        // The blank line between the section header and infCpl is part of the expected text.
        assertTrue(ini.contains("[DadosAdicionais]\n\ninfCpl=PEDIDO 45\n"), ini);
        assertTrue(ini.contains("[NFRef001]\nrefNFe=35240544555666000177550010000000771000000770"), ini);
        // Freight mode 1 again, and the carrier's street and number joined as "RUA T, 10".
        assertTrue(ini.contains("[Transportador]\nmodFrete=1\nCNPJCPF=99888777000166\nxNome=RAPIDO\nxEnder=RUA T, 10\n"), ini);
        // Regime normal (CRT 3): the CST layout with the ICMS value.
        BancoTeste.executar("UPDATE NFE_EMIT_I SET CRT = '3'");
        // Exports note 1 directly, without the screen, so the CRT just changed in the database is
        // the one used.
        new ExportarNFeACBRIniSN().GerarArquivo2("1", "1");
        ini = Files.readString(Paths.get(INI), StandardCharsets.ISO_8859_1);
        // Item 1 has a base of 3 × 12.50 = 37.50, and 18 % of that gives 6.75.
        assertTrue(ini.contains("[ICMS001]\norig=0\nCST=00\nmodBC=3\npRedBC=0.00\nvBC=37.50\npICMS=18.00\nvICMS=6.75\n"), ini);

        // F10 on the note: its companion note (series 999, model 99) is made once, then refused.
        SwingUtilities.invokeAndWait(() -> t_notas.setRowSelectionInterval(0, 0));
        // F10 is pressed on the listing's table. The companion window is modal, so the key thread
        // stays blocked until that window is saved.
        t = emOutraThread(() -> teclar(t_notas, KeyEvent.VK_F10));
        NFe_parte2 parte2 = (NFe_parte2) BancoTeste.esperarJanela(NFe_parte2.class);
        // No code is typed for the companion item.
        incluirItem(parte2, "tf_descricao", "brinde", "tf_qtd", "4", "tf_vrUnit", "2");
        clicar(parte2, "b_salvar");
        t.join();
        String hoje = BancoTeste.valor("SELECT DHEMI_B09 FROM NFE_IDENTIF_I WHERE ID = 1");
        // The companion note has id 2, number 1, series 999 and model 99. It carries the same
        // issue date and customer CNPJ as note 1, a total of 4 × 2 = 8.00 and one item.
        assertEquals("1|999|99|" + hoje + "|44555666000177|8.00|1", BancoTeste.valor("SELECT A.NNF_B08 || '|' || SERIE_B07 || '|' || MOD_B06 || '|' || DHEMI_B09"
                + " || '|' || CNPJ_E02 || '|' || TO_CHAR(VNF_W16, 'FM990.00') || '|' || (SELECT COUNT(*) FROM NFE_PROD_I P WHERE P.ID = A.ID)"
                + " FROM NFE_IDENTIF_I A JOIN NFE_DEST_I B ON A.ID = B.ID WHERE A.ID = 2"));
        // A second F10 on the same row is answered with a message, not a window.
        t = emOutraThread(() -> teclar(t_notas, KeyEvent.VK_F10));
        assertEquals("Parte 2 já gerada anteriormente!", fecharMensagem());
        t.join();
        // Still two headers, so the refusal created nothing.
        assertEquals("2", BancoTeste.valor("SELECT COUNT(*) FROM NFE_IDENTIF_I"));

        // A customer registered with a CPF: the note saved again carries the CPF in its INI.
        BancoTeste.executar("UPDATE CLIENTES SET CNPJ = NULL, CPF = '52998224725' WHERE ID = 5");
        // The INI exported after this save shows the customer's CPF in CNPJCPF.
        clicar(edicao, "b_salvar");
        new ExportarNFeACBRIniSN().GerarArquivo2("1", "1");
        ini = Files.readString(Paths.get(INI), StandardCharsets.ISO_8859_1);
        assertTrue(ini.contains("[Destinatario]\nindIEDest=1\nCNPJCPF=52998224725\n"), ini);
        edicao.dispose();
    }
}
