/*
 * Exercises the technical-sheet screen and its per-size consumption screen end to end. The tests
 * fill fields and click buttons, running a click on a worker thread when it would block on a
 * window or JOptionPane, and answer those boxes by polling. They then check what lands in
 * PRODUTOS, PRODUTOS_CORES, FICHA_TECNICA, CONSUMO and LOG_NOVO. limpar resets those tables before
 * every test and seeds colours, insumos and a line, so the ids in the assertions start from known
 * values. The sheet's grids t_cores and t_insumos and its tf_grade are static, and fichaComCores
 * selects rows on them before Cadastro_consumo is built.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The technical sheet (product, colours, insumos per colour) and the per-size consumption of Cadastro_consumo. */
@Timeout(60)
class Cadastro_ficha_tecnicaTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @BeforeEach
    void limpar() throws Exception {
        // Colour 35 AZUL shares its number with grade size 35, which lets the Delete-key test tell
        // a size apart from a colour id.
        BancoTeste.executar("DELETE FROM PRODUTOS", "DELETE FROM PRODUTOS_CORES", "DELETE FROM FICHA_TECNICA", "DELETE FROM CONSUMO",
                "DELETE FROM GRADE", "DELETE FROM LINHA", "DELETE FROM SUBLINHA", "DELETE FROM TABELA_CORES", "DELETE FROM INSUMOS", "DELETE FROM LOG_NOVO",
                "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (1, 'PRETO')", "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (2, 'BRANCO')",
                "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (35, 'AZUL')",
                "INSERT INTO INSUMOS (ID, DESCRICAO) VALUES (1, 'PVC')", "INSERT INTO INSUMOS (ID, DESCRICAO) VALUES (2, 'PIGMENTO')",
                "INSERT INTO LINHA (ID, DESCRICAO) VALUES (1, 'INFANTIL')");
        View_Principal.lb_Usuario.setText("TESTE");
    }

    /** Runs the action on another thread and answers the message or input box it opens. */
    static void responder(Runnable acao, String resposta) throws Exception {
        Thread t = new Thread(acao);
        t.start();
        // Polls every 50 ms while the action runs. Every showing JDialog whose first content-pane
        // component is a JOptionPane gets the same answer, so an action that opens several boxes
        // gets it in each. The loop ends only once the action's thread has ended.
        while (t.isAlive()) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane pane) {
                    BancoTeste.esperarDialogo(pane, t);
                    // Runs on the event thread. setInputValue is the text an input box hands back.
                    // setValue makes the dialog that JOptionPane built close, so the worker's
                    // blocked show call returns.
                    SwingUtilities.invokeAndWait(() -> {
                        pane.setInputValue(resposta);
                        pane.setValue(JOptionPane.OK_OPTION);
                    });
                }
            }
            Thread.sleep(50);
        }
    }

    private static void clicar(Object tela, String botao) throws Exception {
        ((JButton) BancoTeste.campo(tela, botao)).doClick();
    }

    /**
     * setSelectedItem fires the combo's action and item listeners as a user pick would; on a
     * non-editable combo, an item not in its list leaves the selection unchanged.
     */
    @SuppressWarnings("unchecked")
    private static void escolher(Object tela, String combo, String item) throws Exception {
        ((JComboBox<String>) BancoTeste.campo(tela, combo)).setSelectedItem(item);
    }

    /** The values of the expression over the rows, in its order, joined by ';'. */
    private static String lista(String expressao, String tabela) throws Exception {
        // LISTAGG orders by the expression itself, so the result is sorted by value, not by insert
        // order. tabela may carry a WHERE clause, as in "CONSUMO WHERE ID_COR = 1".
        return BancoTeste.valor("SELECT LISTAGG(" + expressao + ", ';') WITHIN GROUP (ORDER BY " + expressao + ") FROM " + tabela);
    }

    /** A sheet for product 1 (grade 33..37) with PRETO and BRANCO, each with PVC, as the screen saves it. */
    private static Cadastro_ficha_tecnica fichaComCores() throws Exception {
        BancoTeste.executar("INSERT INTO GRADE (ID, TAM_01, TAM_02, TAM_03, TAM_04, TAM_05) VALUES (1, '33', '34', '35', '36', '37')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, ID_GRADE) VALUES (1, 'SAND 100', 1)",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR, ATIVA) VALUES (1, 1, 'PRETO', 'S')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR, ATIVA) VALUES (2, 1, 'BRANCO', 'S')",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (1, 1, 1, 1)",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (2, 1, 2, 1)");
        Cadastro_ficha_tecnica ficha = new Cadastro_ficha_tecnica();
        // After the load, colour row 1 is PRETO: the consumption test saves under ID_COR 1 and its
        // view check matches COR = 'PRETO'.
        BancoTeste.chamar(ficha, "Setar_produto", "1");
        Cadastro_ficha_tecnica.t_cores.setRowSelectionInterval(1, 1);
        Cadastro_ficha_tecnica.t_insumos.setRowSelectionInterval(0, 0);
        return ficha;
    }

    @Test
    void fichaGravaProdutoCoresEInsumosERecarregaPelaConsulta() throws Exception {
        Cadastro_ficha_tecnica ficha = new Cadastro_ficha_tecnica();
        ((JTextField) BancoTeste.campo(ficha, "tf_referencia")).setText("sand 100");
        // Line picked in Cadastro_linha (double-click), sublinha and grade made with "+".
        Thread linha = new Thread(botao(ficha, "b_linha"));
        // b_linha does not return until Cadastro_linha closes, so the click runs on its own thread
        // while this one picks the row.
        linha.start();
        Cadastro_linha escolha = (Cadastro_linha) BancoTeste.esperarJanela(Cadastro_linha.class);
        JTable linhas = (JTable) BancoTeste.campo(escolha, "t_dados");
        linhas.setRowSelectionInterval(0, 0);
        // The event carries a click count of 2, a double-click on row 0 (INFANTIL, id 1); join
        // then waits for b_linha's click to finish.
        BancoTeste.chamar(escolha, "t_dadosMouseClicked", new MouseEvent(linhas, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
        linha.join();
        // Each "+" prompt is answered with the new name or the sizes. As the first sublinha and
        // the first grade made, both are expected to get id 1.
        responder(botao(ficha, "b_sublinha"), "chinelo");
        responder(botao(ficha, "b_grade"), "33;34;35;36;37;");
        assertEquals("33;34;35;36;37;", Cadastro_ficha_tecnica.tf_grade.getText());
        escolher(ficha, "cb_insumoBase", "PVC");
        ((JTextField) BancoTeste.campo(ficha, "tf_aliqIcms")).setText("18");
        clicar(ficha, "b_salvar");
        // Expected: reference upper-cased, line, sublinha, grade and insumo all 1, the typed 18
        // stored as 18.00, and BLOQUEADO as N.
        assertEquals("1|SAND 100|1|1|1|1|18.00|N", BancoTeste.valor("SELECT ID || '|' || REFERENCIA || '|' || ID_LINHA || '|' || ID_SUBLINHA "
                + "|| '|' || ID_GRADE || '|' || ID_INSUMO || '|' || ALIQ_ICMS || '|' || BLOQUEADO FROM PRODUTOS"));
        assertEquals("1", Cadastro_ficha_tecnica.tf_id.getText());

        for (String cor : new String[]{"PRETO", "BRANCO"}) {
            escolher(ficha, "cb_cor", cor);
            clicar(ficha, "b_addCor");
        }
        // Each colour is offered PVC twice, yet FICHA_TECNICA ends with four rows, not six: a
        // repeated insumo for a colour is not stored again.
        for (int linhaCor = 0; linhaCor < 2; linhaCor++) {
            Cadastro_ficha_tecnica.t_cores.setRowSelectionInterval(linhaCor, linhaCor);
            for (String insumo : new String[]{"PVC", "PIGMENTO", "PVC"}) {
                escolher(ficha, "cb_insumo", insumo);
                clicar(ficha, "b_addInsumo");
            }
        }
        assertEquals("1-1-S-PRETO;2-1-S-BRANCO", lista("ID || '-' || ID_PRODUTO || '-' || ATIVA || '-' || COR", "PRODUTOS_CORES"));
        assertEquals("1-1-1;1-1-2;1-2-1;1-2-2", lista("ID_PRODUTO || '-' || ID_COR || '-' || ID_INSUMO", "FICHA_TECNICA"));

        // Reload through Consulta_produtos; a change of reference is logged field by field.
        Consulta_produtos.referencia = "SAND 100";
        clicar(ficha, "b_desistir");
        // b_pesquisar waits on Consulta_produtos, so it is clicked on its own thread while a
        // double-click on row 0 picks SAND 100.
        Thread pesquisa = new Thread(botao(ficha, "b_pesquisar"));
        pesquisa.start();
        Consulta_produtos consultaProdutos = (Consulta_produtos) BancoTeste.esperarJanela(Consulta_produtos.class);
        JTable produtos = (JTable) BancoTeste.campo(consultaProdutos, "t_dados");
        produtos.setRowSelectionInterval(0, 0);
        BancoTeste.chamar(consultaProdutos, "t_dadosMouseClicked", new MouseEvent(produtos, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
        pesquisa.join();
        // Reset because the field is static and would stay set for any later test that opens
        // Consulta_produtos.
        Consulta_produtos.referencia = "";
        assertEquals("SAND 100", ((JTextField) BancoTeste.campo(ficha, "tf_referencia")).getText());
        assertEquals(2, Cadastro_ficha_tecnica.t_cores.getRowCount());
        Cadastro_ficha_tecnica.t_cores.setRowSelectionInterval(1, 1);
        assertEquals("PIGMENTO", Cadastro_ficha_tecnica.t_insumos.getValueAt(0, 1));
        ((JTextField) BancoTeste.campo(ficha, "tf_referencia")).setText("SAND 101");
        clicar(ficha, "b_salvar");
        assertEquals("REFERENCIA:SAND 100>SAND 101", BancoTeste.valor("SELECT CAMPO || ':' || VR_ANT || '>' || VR_ATUAL FROM LOG_NOVO WHERE TIPO = 'UPDATE'"));

        // A colour leaves with its insumos and consumption; the product leaves with everything.
        BancoTeste.executar("INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO) VALUES (1, 2, 1, '33', 1)");
        Cadastro_ficha_tecnica.t_cores.setRowSelectionInterval(0, 0);
        // Row 0 is BRANCO (id 2). Removing it leaves PRODUTOS_CORES id 1 and PRETO's two
        // FICHA_TECNICA rows. It also removes the CONSUMO row inserted above, which belonged to
        // colour 2.
        clicar(ficha, "b_remCor");
        assertEquals("1", lista("ID", "PRODUTOS_CORES"));
        assertEquals("1;1", lista("ID_COR", "FICHA_TECNICA"));
        assertNull(BancoTeste.valor("SELECT ID_COR FROM CONSUMO"));
        clicar(ficha, "b_excluir");
        assertNull(BancoTeste.valor("SELECT ID FROM PRODUTOS"));
        assertNull(BancoTeste.valor("SELECT ID FROM FICHA_TECNICA"));
        // The DELETE entry has an empty CAMPO and keeps the last saved reference, SAND 101, in
        // VR_ANT.
        assertEquals(":SAND 101>", BancoTeste.valor("SELECT CAMPO || ':' || VR_ANT || '>' || VR_ATUAL FROM LOG_NOVO WHERE TIPO = 'DELETE'"));
        ficha.dispose();
    }

    /** A click on the screen's button, to run on another thread. */
    private static Runnable botao(Object tela, String nome) {
        // Runnable.run cannot throw checked exceptions, so a failed reflective lookup is wrapped
        // in IllegalStateException. That ends the worker thread, which also ends responder's loop.
        return () -> {
            try {
                ((JButton) BancoTeste.campo(tela, nome)).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        };
    }

    @Test
    void consumoCalculaPorTamanhoGravaReplicaERecarrega() throws Exception {
        Cadastro_ficha_tecnica ficha = fichaComCores();
        // Colour 2 already has size 35, the only size the CONFIRMAR answer below replicates to.
        BancoTeste.executar("INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO) VALUES (1, 2, 1, '35', 9)");
        Cadastro_consumo consumo = new Cadastro_consumo(ficha, false);
        JTable t_consumo = (JTable) BancoTeste.campo(consumo, "t_consumo");
        escolher(consumo, "cb_tamanhoBase", "35");
        ((JTextField) BancoTeste.campo(consumo, "tf_consumoBase")).setText("1");
        ((JTextField) BancoTeste.campo(consumo, "tf_pecBase")).setText("10");
        ((JTextField) BancoTeste.campo(consumo, "tf_percPerda")).setText("5");
        ((JTextField) BancoTeste.campo(consumo, "tf_galho")).setText("0,5");
        clicar(consumo, "b_calcular");
        // Compounds 10% per size from the base; perda is consumo x % perda / 100.
        String[][] esperado = {{"33", "0,810000", "0,040500"}, {"34", "0,900000", "0,045000"}, {"35", "1,000000", "0,050000"},
            {"36", "1,100000", "0,055000"}, {"37", "1,210000", "0,060500"}};
        // Going down from base 35 with consumption 1: 34 is 1 × 0.9 = 0.9 and 33 is 0.9 × 0.9 =
        // 0.81. Going up: 36 is 1.1 and 37 is 1.1 × 1.1 = 1.21. Perda for 37 is 1.21 × 5 / 100 =
        // 0.0605. Every row shows galho 0,500000, with six decimals and a comma.
        for (int i = 0; i < 5; i++) {
            assertEquals(esperado[i][0] + " " + esperado[i][1] + " " + esperado[i][2] + " 0,500000",
                    t_consumo.getValueAt(i, 0) + " " + t_consumo.getValueAt(i, 1) + " " + t_consumo.getValueAt(i, 2) + " " + t_consumo.getValueAt(i, 3));
        }

        // CONFIRMAR copies the values to the sizes the other colour already has.
        responder(botao(consumo, "b_salvar"), "CONFIRMAR");
        // Colour 1 gets all five sizes, with ORDEM following the grade: 33 is 1 and 37 is 5. The
        // database keeps a decimal point.
        assertEquals("33:0.810000:1;34:0.900000:2;35:1.000000:3;36:1.100000:4;37:1.210000:5",
                lista("TAMANHO || ':' || CONSUMO || ':' || ORDEM", "CONSUMO WHERE ID_COR = 1"));
        // Colour 2's size 35 goes from 9 to the base's 1.000000, with galho 0.5 and 5% perda; no
        // other size is added for it.
        assertEquals("35:1.000000:0.500000:5", lista("TAMANHO || ':' || CONSUMO || ':' || GALHO || ':' || PERC_PERDA", "CONSUMO WHERE ID_COR = 2"));
        assertEquals("5", BancoTeste.valor("SELECT COUNT(*) FROM VIEW_FICHA_TECNICA WHERE ID_PROD = 1 AND ID_COR = 1 AND COR = 'PRETO' AND DESCRICAO = 'PVC'"));

        // A fresh screen reads back the five saved rows and restores the base size 35 in
        // cb_tamanhoBase.
        Cadastro_consumo recarregado = new Cadastro_consumo(ficha, false);
        JTable t_recarregado = (JTable) BancoTeste.campo(recarregado, "t_consumo");
        assertEquals(5, t_recarregado.getRowCount());
        assertEquals("37 1,210000 0,060500", t_recarregado.getValueAt(4, 0) + " " + t_recarregado.getValueAt(4, 1) + " " + t_recarregado.getValueAt(4, 2));
        assertEquals("35", ((JComboBox<?>) BancoTeste.campo(recarregado, "cb_tamanhoBase")).getSelectedItem());
        recarregado.dispose();
        consumo.dispose();
        ficha.dispose();
    }

    @Test
    void consumoDigitadoNoNovoGravaEDeleteApagaSoOTamanho() throws Exception {
        Cadastro_ficha_tecnica ficha = fichaComCores();
        BancoTeste.executar("INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, TAMANHO_BASE) VALUES (1, 1, 1, '33', 7, '33')");
        Cadastro_consumo consumo = new Cadastro_consumo(ficha, false);
        JTable t_consumo = (JTable) BancoTeste.campo(consumo, "t_consumo");
        assertEquals(1, t_consumo.getRowCount());
        clicar(consumo, "b_novo");
        for (int i = 0; i < 5; i++) {
            // Novo is expected to leave one row per grade size, five here; column 1 gets 0,1 to
            // 0,5 in size order.
            t_consumo.setValueAt("0," + (i + 1), i, 1);
        }
        // Rows from Novo have no galho: they are saved (galho null) in place of the old ones.
        responder(botao(consumo, "b_salvar"), "");
        // A null GALHO concatenates as empty, so each entry ends in ':'. Size 33 now holds 0.1 in
        // place of the old 7.
        assertEquals("33:0.1:;34:0.2:;35:0.3:;36:0.4:;37:0.5:", lista("TAMANHO || ':' || CONSUMO || ':' || GALHO", "CONSUMO"));

        Cadastro_consumo tela = new Cadastro_consumo(ficha, false);
        JTable t_tela = (JTable) BancoTeste.campo(tela, "t_consumo");
        // A double-click takes the row as the base and leaves the grade alone.
        t_tela.setRowSelectionInterval(2, 2);
        BancoTeste.chamar(tela, "t_consumoMouseClicked", new MouseEvent(t_tela, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
        assertEquals("35", ((JComboBox<?>) BancoTeste.campo(tela, "cb_tamanhoBase")).getSelectedItem());
        assertEquals("0,300000", ((JTextField) BancoTeste.campo(tela, "tf_consumoBase")).getText());
        assertEquals("33;34;35;36;37;", Cadastro_consumo.tf_grade.getText());
        // Delete removes that size's consumption, not the colour whose id is 35.
        KeyEvent delete = new KeyEvent(t_tela, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        // Run through responder so any JOptionPane the Delete handler opens is answered with an
        // empty string.
        responder(() -> {
            try {
                BancoTeste.chamar(tela, "t_consumoKeyPressed", delete);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }, "");
        // Only size 35 goes and colour 35 AZUL stays; the grid drops to four rows, with 36 moved
        // up to row 2.
        assertEquals("33;34;36;37", lista("TAMANHO", "CONSUMO"));
        assertEquals("AZUL", BancoTeste.valor("SELECT DESCRICAO FROM TABELA_CORES WHERE ID = 35"));
        assertEquals(4, t_tela.getRowCount());
        assertEquals("36", t_tela.getValueAt(2, 0));
        tela.dispose();
        consumo.dispose();
        ficha.dispose();
    }
}
