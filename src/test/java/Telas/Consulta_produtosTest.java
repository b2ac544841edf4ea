/*
 * Tests the product query screen. Three products in two product lines are seeded once for the
 * class, and only the third has a technical-sheet row. The test checks that the screen fills its
 * main grid and its detail grid when it opens, then filters by line and by the blocked flag. The
 * filter combos are static, so the test puts them back to their first entry when it is done.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class Consulta_produtosTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // REF 200 is the only blocked product, and the single FICHA_TECNICA row ties product 3 to
        // colour PRETO and material PVC.
        BancoTeste.executar("DELETE FROM PRODUTOS", "DELETE FROM LINHA", "DELETE FROM FICHA_TECNICA",
                "DELETE FROM TABELA_CORES", "DELETE FROM INSUMOS",
                "INSERT INTO LINHA (ID, DESCRICAO) VALUES (1, 'FEMININA')",
                "INSERT INTO LINHA (ID, DESCRICAO) VALUES (2, 'MASCULINA')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND, BLOQUEADO, ID_LINHA) VALUES (1, 'REF 100', 'PR', 'N', 1)",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND, BLOQUEADO, ID_LINHA) VALUES (2, 'REF 200', 'PR', 'S', 1)",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND, BLOQUEADO, ID_LINHA) VALUES (3, 'REF 300', 'PR', 'N', 2)",
                "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (7, 'PRETO')",
                "INSERT INTO INSUMOS (ID, DESCRICAO) VALUES (5, 'PVC')",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (1, 3, 7, 5)");
    }

    @Test
    void pesquisaPreencheAsGradesEFiltra() throws Exception {
        Consulta_produtos tela = new Consulta_produtos(null, false);
        JTable t_dados = (JTable) BancoTeste.campo(tela, "t_dados");
        JTable t_dadosDetalhes = (JTable) BancoTeste.campo(tela, "t_dadosDetalhes");
        // With the filters at their defaults, all three products are listed, and column 3 shows
        // the line description instead of its id.
        assertEquals(3, t_dados.getRowCount());
        assertEquals("REF 100", t_dados.getValueAt(0, 1));
        assertEquals("FEMININA", t_dados.getValueAt(0, 3));
        assertEquals(1, t_dadosDetalhes.getRowCount());
        // The detail grid shows the colour description from the one technical-sheet row in column
        // 5.
        assertEquals("PRETO", t_dadosDetalhes.getValueAt(0, 5));

        Consulta_produtos.cb_linha.setSelectedItem("FEMININA");
        Consulta_produtos.cb_bloqueado.setSelectedItem("SIM");
        // Preencher_tabela1 rebuilds the main grid from the current combo values; FEMININA and
        // blocked SIM leave only REF 200.
        tela.Preencher_tabela1();
        assertEquals(1, t_dados.getRowCount());
        assertEquals("REF 200", t_dados.getValueAt(0, 1));
        // The static combos are reset so that a later screen does not start with these filters
        // already applied.
        Consulta_produtos.cb_linha.setSelectedIndex(0);
        Consulta_produtos.cb_bloqueado.setSelectedIndex(0);
        tela.dispose();
    }
}
