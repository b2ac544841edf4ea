/*
 * Drives the colour and unit-of-measure screens through their buttons and handlers, checks the
 * rows and LOG entries they leave, then opens each screen from the cadastros menu. The helpers
 * reach private fields and handlers by reflection on Cadastro_tabelaSimples, so they work only on
 * screens that extend it. Each data test empties its table and LOG first, so ids restart at 1 and
 * the LOG string holds only that test's rows.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import Suporte.BancoTeste;

import Synovia.View_CadastrosTest;
import Synovia.View_Principal;


import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Colours and units of measure (insert, search, edit, delete with their LOG rows), and the menu entries of the C2 screens. */
@Timeout(60)
class Cadastro_coresTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    static Object campo(Object tela, String nome) throws Exception {
        // getDeclaredField sees only fields declared in Cadastro_tabelaSimples itself, and
        // Field.get throws IllegalArgumentException when tela is not an instance of it.
        java.lang.reflect.Field f = Cadastro_tabelaSimples.class.getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(tela);
    }

    static void chamar(Object tela, String nome) throws Exception {
        // A name ending in Clicked is looked up with one MouseEvent parameter and called with a
        // null event, so b_editarMouseClicked runs as b_editarMouseClicked(null); any other name,
        // such as preencherJtable, is called with no arguments.
        java.lang.reflect.Method m = Cadastro_tabelaSimples.class.getDeclaredMethod(nome, nome.endsWith("Clicked") ? new Class<?>[]{java.awt.event.MouseEvent.class} : new Class<?>[0]);
        m.setAccessible(true);
        m.invoke(tela, nome.endsWith("Clicked") ? new Object[]{null} : new Object[0]);
    }

    private static String log(String tabela) throws Exception {
        // Gives one string per table history: the rows, oldest id first, as
        // TIPO:CAMPO:VR_ANT>VR_ATUAL joined by ';'. An empty value leaves nothing beside its ':'
        // or '>'.
        return BancoTeste.valor("SELECT LISTAGG(TIPO || ':' || CAMPO || ':' || VR_ANT || '>' || VR_ATUAL, ';') WITHIN GROUP (ORDER BY ID) "
                + "FROM LOG WHERE DESCRICAO = '" + tabela + "'");
    }

    @Test
    void coresIncluiPesquisaAlteraEExclui() throws Exception {
        BancoTeste.executar("DELETE FROM TABELA_CORES", "DELETE FROM LOG");
        View_Principal.lb_Usuario.setText("TESTE");
        Cadastro_cores tela = new Cadastro_cores(null, false);
        JTextField tf_desc = (JTextField) campo(tela, "tf_desc");
        JButton b_salvar = (JButton) campo(tela, "b_salvar");
        JTable t_dados = (JTable) campo(tela, "t_dados");
        tf_desc.setText("preto");
        b_salvar.doClick();
        // The padded mixed-case entry is expected back trimmed and upper-cased as BRANCO, with ids
        // 1 and 2 following the save order.
        tf_desc.setText(" Branco ");
        b_salvar.doClick();
        assertEquals("1:PRETO;2:BRANCO", BancoTeste.valor("SELECT LISTAGG(ID || ':' || DESCRICAO, ';') WITHIN GROUP (ORDER BY ID) FROM TABELA_CORES"));

        JTextField tf_pesquisa = (JTextField) campo(tela, "tf_pesquisa");
        // bra must match BRANCO alone, so the grid's single row is id 2, which the edit loads and
        // renames GELO.
        tf_pesquisa.setText("bra");
        chamar(tela, "preencherJtable");
        assertEquals(1, t_dados.getRowCount());
        t_dados.setRowSelectionInterval(0, 0);
        chamar(tela, "b_editarMouseClicked");
        tf_desc.setText("GELO");
        b_salvar.doClick();
        assertEquals("GELO", BancoTeste.valor("SELECT DESCRICAO FROM TABELA_CORES WHERE ID = 2"));

        tf_pesquisa.setText("");
        chamar(tela, "preencherJtable");
        t_dados.setRowSelectionInterval(0, 0);
        // With the filter cleared, row 0 is expected to be id 1, the row this delete removes.
        chamar(tela, "b_excluirMouseClicked");
        assertNull(BancoTeste.valor("SELECT ID FROM TABELA_CORES WHERE ID = 1"));
        assertEquals(1, t_dados.getRowCount());
        // The DELETE entry has an empty CAMPO and the removed id in VR_ANT, while each INSERT
        // entry keeps the new id in VR_ATUAL.
        assertEquals("INSERT:ID_COR:>1;INSERT:ID_COR:>2;UPDATE:DESCRICAO:BRANCO>GELO;DELETE::1>", log("TABELA_CORES"));
        tela.dispose();
    }

    @Test
    void unidadesIncluiAlteraAImportadaSemDescricaoEExclui() throws Exception {
        BancoTeste.executar("DELETE FROM UNIDADE_MEDIDA", "DELETE FROM LOG",
                "INSERT INTO UNIDADE_MEDIDA (COD_UND, DESC_UND) VALUES ('CX', '')");
        View_Principal.lb_Usuario.setText("TESTE");
        Cadastro_unidadeMedida tela = new Cadastro_unidadeMedida(null, false);
        JTextField tf_id = (JTextField) campo(tela, "tf_id");
        JTextField tf_desc = (JTextField) campo(tela, "tf_desc");
        JButton b_salvar = (JButton) campo(tela, "b_salvar");
        JTable t_dados = (JTable) campo(tela, "t_dados");
        tf_id.setText("kg");
        tf_desc.setText("quilograma");
        b_salvar.doClick();
        assertEquals("QUILOGRAMA", BancoTeste.valor("SELECT DESC_UND FROM UNIDADE_MEDIDA WHERE COD_UND = 'KG'"));

        // CX came from an NF-e import with no description: the edit gives it one, the code stays.
        t_dados.setRowSelectionInterval(0, 0);
        chamar(tela, "b_editarMouseClicked");
        // Row 0 is CX, so the grid lists CX ahead of KG, and the edit must put that code in tf_id.
        assertEquals("CX", tf_id.getText());
        tf_desc.setText("CAIXA");
        b_salvar.doClick();
        assertEquals("CAIXA", BancoTeste.valor("SELECT DESC_UND FROM UNIDADE_MEDIDA WHERE COD_UND = 'CX'"));
        assertEquals(2, t_dados.getRowCount());

        t_dados.setRowSelectionInterval(1, 1);
        // Row 1 is KG, and its DELETE entry keeps the removed code in VR_ANT.
        chamar(tela, "b_excluirMouseClicked");
        assertEquals("CX", BancoTeste.valor("SELECT LISTAGG(COD_UND, ';') FROM UNIDADE_MEDIDA"));
        assertEquals("INSERT:COD_UND:>KG;UPDATE:DESC_UND:>CAIXA;DELETE::KG>", log("UNIDADE_MEDIDA"));
        tela.dispose();
    }

    @Test
    void menuDeCadastrosAbreAsTelas() throws Exception {
        Object[][] itens = {
            {"b_insumos", Cadastro_materiais.class},
            {"b_cores", Cadastro_cores.class},
            {"b_unidadeMedida", Cadastro_unidadeMedida.class},
            {"b_reposicao", Cadastro_reposicao.class},
            {"b_fotosProdutos", Produtos_foto.class}};
        for (Object[] item : itens) {
            // Each pair gives a menu button's field name and the screen class it must open; the
            // opened screen is disposed before the next pair.
            View_CadastrosTest.abrir((String) item[0], (Class<?>) item[1]).dispose();
        }
    }
}
