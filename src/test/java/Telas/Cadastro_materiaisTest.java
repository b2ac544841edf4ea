/*
 * Drives the material, replenishment and product-photo screens through their fields and buttons,
 * then checks the stored rows and the LOG_NOVO entries, one per changed field. limpar empties
 * those tables before each test, so every id comes from rows the test inserts itself. editar
 * selects grid row 0 and calls a mouse handler with a null event, and serves for both edit and
 * delete.
 */
package Telas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import Suporte.BancoTeste;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Materials (with conversion factors and the field-by-field LOG_NOVO), replenishment and product photos. */
@Timeout(60)
class Cadastro_materiaisTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @BeforeEach
    void limpar() throws Exception {
        BancoTeste.executar("DELETE FROM INSUMOS", "DELETE FROM INSUMOS_FATOR_CONV", "DELETE FROM LOG_NOVO",
                "DELETE FROM UNIDADE_MEDIDA", "DELETE FROM INSUMOS_SUBGRUPO", "DELETE FROM PRODUTOS");
        Synovia.View_Principal.lb_Usuario.setText("TESTE");
    }

    private static void texto(Object tela, String campo, String texto) throws Exception {
        ((JTextField) BancoTeste.campo(tela, campo)).setText(texto);
    }

    private static void editar(Object tela, String metodo) throws Exception {
        ((JTable) BancoTeste.campo(tela, "t_dados")).setRowSelectionInterval(0, 0);
        BancoTeste.chamar(tela, metodo, (Object) null);
    }

    private static String log(String tipo) throws Exception {
        // Joins one type's LOG_NOVO rows, ordered by ID_LOG, as CAMPO:VR_ANT>VR_ATUAL:ID:USUARIO
        // separated by ';'.
        return BancoTeste.valor("SELECT LISTAGG(CAMPO || ':' || VR_ANT || '>' || VR_ATUAL || ':' || ID || ':' || USUARIO, ';') "
                + "WITHIN GROUP (ORDER BY ID_LOG) FROM LOG_NOVO WHERE TIPO = '" + tipo + "'");
    }

    @Test
    @SuppressWarnings("unchecked")
    void materialIncluiAlteraComLogPorCampoEExclui() throws Exception {
        BancoTeste.executar("INSERT INTO UNIDADE_MEDIDA (COD_UND, DESC_UND) VALUES ('KG', 'QUILOGRAMA')",
                "INSERT INTO INSUMOS_SUBGRUPO (ID, DESCRICAO) VALUES (3, 'PVC')");
        Cadastro_materiais tela = new Cadastro_materiais(null, false);
        JTable t_fatores = (JTable) BancoTeste.campo(tela, "t_fatores");
        JButton b_salvar = (JButton) BancoTeste.campo(tela, "b_salvar");
        texto(tela, "tf_desc", "pvc cristal");
        ((JComboBox<String>) BancoTeste.campo(tela, "cb_grupo")).setSelectedItem("MATERIA-PRIMA");
        ((JComboBox<String>) BancoTeste.campo(tela, "cb_subgrupo")).setSelectedItem("PVC");
        ((JComboBox<String>) BancoTeste.campo(tela, "cb_und")).setSelectedItem("KG");
        texto(tela, "tf_ncm", "39042200");
        texto(tela, "tf_aliqIcms", "18");
        // "1.234,5" uses a dot for thousands and a comma for decimals; it is expected stored as
        // 1234.50.
        texto(tela, "tf_vrUnd", "1.234,5");
        texto(tela, "tf_estoqueMin", "100");
        ((JButton) BancoTeste.campo(tela, "b_addFator")).doClick();
        // The new factor row gets unit "sc", expected upper-cased as SC, with factor 25 for
        // material 1.
        t_fatores.setValueAt("sc", 0, 0);
        t_fatores.setValueAt("25", 0, 1);
        b_salvar.doClick();

        // The chosen group is expected stored as ID_GRUPO 01 and the subgroup by its id 3; ATIVO
        // comes out as S.
        assertEquals("1|PVC CRISTAL|01|3|KG|39042200|18.00|1234.50|100.00|S", BancoTeste.valor("SELECT ID || '|' || DESCRICAO || '|' "
                + "|| ID_GRUPO || '|' || ID_SUBGRUPO || '|' || UND || '|' || NCM || '|' || ALIQ_ICMS || '|' || VR_UND || '|' || ESTOQUE_MIN || '|' || ATIVO FROM INSUMOS"));
        assertEquals("1|SC|25", BancoTeste.valor("SELECT ID_INSUMO || '|' || UND_NF || '|' || FATOR FROM INSUMOS_FATOR_CONV"));
        assertEquals(":>PVC CRISTAL:1:TESTE", log("INSERT"));
        // After the save, the factor grid is expected empty until the edit reloads it.
        assertEquals(0, t_fatores.getRowCount());

        // The edit reads the row back; the same value in another form ("1234,5") is no change.
        editar(tela, "b_editarMouseClicked");
        // Read back with a comma and two decimals and no thousands mark.
        assertEquals("1234,50", ((JTextField) BancoTeste.campo(tela, "tf_vrUnd")).getText());
        assertEquals(1, t_fatores.getRowCount());
        texto(tela, "tf_desc", "PVC CRISTAL 2");
        texto(tela, "tf_vrUnd", "1234,5");
        ((JCheckBox) BancoTeste.campo(tela, "cb_ativo")).setSelected(false);
        texto(tela, "tf_obs", "USO INTERNO");
        // A factor that is no number is refused before anything is written: the stored one stays.
        t_fatores.setValueAt("trinta", 0, 1);
        // The save runs on its own thread because the error dialog would block it; the test waits
        // for that dialog, closes it and then joins.
        Thread salvar = new Thread(b_salvar::doClick);
        salvar.start();
        JDialog erro = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        BancoTeste.esperarDialogo(erro, salvar);
        erro.dispose();
        salvar.join();
        // The cross join of the single material row and the single factor row shows that neither
        // the description nor the factor changed.
        assertEquals("PVC CRISTAL|25", BancoTeste.valor("SELECT DESCRICAO || '|' || FATOR FROM INSUMOS, INSUMOS_FATOR_CONV"));
        t_fatores.setValueAt("30", 0, 1);
        b_salvar.doClick();
        // The description is logged as MATERIAL. The new factor 30 and the unchanged price leave
        // no entry.
        assertEquals("MATERIAL:PVC CRISTAL>PVC CRISTAL 2:1:TESTE;ATIVO:S>N:1:TESTE;OBS:>USO INTERNO:1:TESTE", log("UPDATE"));
        assertEquals("30", BancoTeste.valor("SELECT FATOR FROM INSUMOS_FATOR_CONV"));

        editar(tela, "b_excluirMouseClicked");
        assertNull(BancoTeste.valor("SELECT ID FROM INSUMOS"));
        assertNull(BancoTeste.valor("SELECT ID_INSUMO FROM INSUMOS_FATOR_CONV"));
        // The DELETE entry has an empty CAMPO and the last description in VR_ANT; the factor rows
        // go with the material.
        assertEquals(":PVC CRISTAL 2>:1:TESTE", log("DELETE"));
        tela.dispose();
    }

    @Test
    void reposicaoGravaAlteraETiraOEstoqueMinimo() throws Exception {
        BancoTeste.executar("INSERT INTO INSUMOS (ID, DESCRICAO, UND) VALUES (1, 'PVC', 'KG')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, UND) VALUES (2, 'TINTA', 'LT')");
        Cadastro_reposicao tela = new Cadastro_reposicao(null, false);
        JTable t_dados = (JTable) BancoTeste.campo(tela, "t_dados");
        JButton b_salvar = (JButton) BancoTeste.campo(tela, "b_salvar");
        // The grid starts empty while neither material has a minimum. Each save or removal below
        // is an UPDATE of ESTOQUE_MIN, logged with values in comma form.
        assertEquals(0, t_dados.getRowCount());
        ((JComboBox<?>) BancoTeste.campo(tela, "cb_material")).setSelectedItem("TINTA");
        texto(tela, "tf_estoqueMin", "50");
        b_salvar.doClick();
        assertEquals("50.00", BancoTeste.valor("SELECT ESTOQUE_MIN FROM INSUMOS WHERE ID = 2"));
        assertEquals("TINTA", t_dados.getValueAt(0, 1));
        assertEquals("50,00", t_dados.getValueAt(0, 3));

        editar(tela, "b_editarMouseClicked");
        texto(tela, "tf_estoqueMin", "75,5");
        b_salvar.doClick();
        editar(tela, "b_excluirMouseClicked");
        // Removal sets ESTOQUE_MIN to null rather than deleting TINTA, and the row leaves the
        // grid.
        assertNull(BancoTeste.valor("SELECT ESTOQUE_MIN FROM INSUMOS WHERE ID = 2"));
        assertEquals(0, t_dados.getRowCount());
        assertEquals("ESTOQUE_MIN:>50,00:2:TESTE;ESTOQUE_MIN:50,00>75,50:2:TESTE;ESTOQUE_MIN:75,50>:2:TESTE", log("UPDATE"));
        tela.dispose();
    }

    @Test
    void fotoDoProdutoGravaMostraETira() throws Exception {
        BancoTeste.executar("INSERT INTO PRODUTOS (ID, REFERENCIA, UND) VALUES (1, 'REF 100', 'PR')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, UND) VALUES (2, 'REF 200', 'PR')");
        File foto = new File("ref200.png");
        // A 40 × 20 PNG is written to the working directory for the screen to load.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", foto);
        Produtos_foto tela = new Produtos_foto();
        JTable t_dados = (JTable) BancoTeste.campo(tela, "t_dados");
        JLabel l_foto = (JLabel) BancoTeste.campo(tela, "l_foto");
        ((JComboBox<?>) BancoTeste.campo(tela, "cb_produto")).setSelectedItem("REF 200");
        texto(tela, "tf_dirFoto", foto.getAbsolutePath());
        ((JButton) BancoTeste.campo(tela, "b_salvar")).doClick();
        assertEquals(foto.getAbsolutePath(), BancoTeste.valor("SELECT DIR_FOTO FROM PRODUTOS WHERE ID = 2"));
        assertEquals(1, t_dados.getRowCount());

        editar(tela, "b_editarMouseClicked");
        assertNotNull(l_foto.getIcon());
        // The icon comes back 246 high from a 20-high image, so the screen resizes it.
        assertEquals(246, l_foto.getIcon().getIconHeight());
        editar(tela, "b_excluirMouseClicked");
        assertNull(BancoTeste.valor("SELECT DIR_FOTO FROM PRODUTOS WHERE ID = 2"));
        assertEquals(0, t_dados.getRowCount());
        // Both changes are UPDATE entries on product 2, from empty to the path and back.
        assertEquals("DIR_FOTO:>" + foto.getAbsolutePath() + ":2:TESTE;DIR_FOTO:" + foto.getAbsolutePath() + ">:2:TESTE", log("UPDATE"));
        tela.dispose();
    }
}
