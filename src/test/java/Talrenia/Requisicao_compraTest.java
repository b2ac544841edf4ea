/*
 * Tests the purchase requisition screen Requisicao_compra and its search Consulta_requisicao
 * through the tables REQUISICAO_CABECALHO, REQUISICAO_ITENS and REQUISICAO_ITENS_BX. Helpers fill
 * fields by name and press buttons. Clicks that open a window the test must then find run on a new
 * thread, while the test thread waits for that window. The static fields tipo and ID_REQUISICAO
 * are set before a screen is built, and they decide whether it edits (CADASTRO) or receives
 * (BAIXA) a requisition. pesquisar returns the ids found and also opens the first row, so the
 * caller picks up that opened screen next.
 */
package Talrenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A purchase requisition from the main window's Compras menu: created, searched, received and printed. */
@Timeout(120)
class Requisicao_compraTest {

    /**
     * Materials 3 and 4 and suppliers 7 and 8 are found by name in the combo boxes, and their ids
     * come back in the expected rows.
     */
    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        BancoTeste.executar("DELETE FROM INSUMOS", "DELETE FROM FORNECEDORES",
                "INSERT INTO INSUMOS (ID, DESCRICAO) VALUES (3, 'PVC CRISTAL')",
                "INSERT INTO INSUMOS (ID, DESCRICAO) VALUES (4, 'PIGMENTO PRETO')",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (7, 'PLASTICOS SUL LTDA')",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (8, 'CORES NORTE SA')");
    }

    private static View_Principal principal() throws Exception {
        View_Principal principal = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        return principal;
    }

    private static void item(Requisicao_compra tela, String material, String fornecedor, String qtd, String vrUnit) throws Exception {
        ((JComboBox<?>) BancoTeste.campo(tela, "cb_material")).setSelectedItem(material);
        ((JComboBox<?>) BancoTeste.campo(tela, "cb_fornecedor")).setSelectedItem(fornecedor);
        texto(tela, "tf_qtd", qtd);
        texto(tela, "tf_vrUnit", vrUnit);
    }

    private static void texto(Object tela, String campo, String texto) throws Exception {
        ((JTextField) BancoTeste.campo(tela, campo)).setText(texto);
    }

    private static void clicar(Object tela, String botao) throws Exception {
        ((JButton) BancoTeste.campo(tela, botao)).doClick();
    }

    /** Opens the search from the menu item, runs it with the given supplier and dates, and returns the requisition ids it lists. */
    private static List<Object> pesquisar(View_Principal principal, String menu, String fornecedor, String dataIni, String dataFin) throws Exception {
        new Thread(((JMenuItem) BancoTeste.campo(principal, menu))::doClick).start();
        Consulta_requisicao consulta = (Consulta_requisicao) BancoTeste.esperarJanela(Consulta_requisicao.class);
        texto(consulta, "tf_nome", fornecedor);
        texto(consulta, "tf_dataIni", dataIni);
        texto(consulta, "tf_dataFin", dataFin);
        clicar(consulta, "b_pesquisar1");
        JTable t = (JTable) BancoTeste.campo(consulta, "t_requisicao");
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ids.add(t.getValueAt(i, 1) + "/" + t.getValueAt(i, 4));
        }
        // The first row is opened only when there are rows. The mouse handler is called with a
        // two-click event, so the row opens as on a double-click.
        if (t.getRowCount() > 0) {
            BancoTeste.chamar(consulta, "t_requisicaoMouseClicked", new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
        }
        consulta.dispose();
        return ids;
    }

    /**
     * Loads the selected item into the fields through its click handler. A null qtd keeps the
     * quantity the handler loaded.
     */
    private static Requisicao_compra receber(Requisicao_compra tela, int linha, String qtd) throws Exception {
        JTable t = (JTable) BancoTeste.campo(tela, "t_itens");
        t.setRowSelectionInterval(linha, linha);
        BancoTeste.chamar(tela, "t_itensMouseClicked", (MouseEvent) null);
        if (qtd != null) {
            texto(tela, "tf_qtd", qtd);
        }
        clicar(tela, "b_receber");
        return tela;
    }

    @Test
    void criaPesquisaRecebeEImprime() throws Exception {
        View_Principal principal = principal();
        ((JMenuItem) BancoTeste.campo(principal, "mi_novaRequisicao")).doClick();
        Requisicao_compra tela = (Requisicao_compra) BancoTeste.esperarJanela(Requisicao_compra.class);
        texto(tela, "tf_data", "05/03/2024");
        texto(tela, "tf_previsao", "20/03/2024");
        // Each save adds one item to the same requisition, whose id is then read from tf_id.
        item(tela, "PVC CRISTAL", "PLASTICOS SUL LTDA", "100", "12,50");
        clicar(tela, "b_salvar");
        item(tela, "PIGMENTO PRETO", "CORES NORTE SA", "2,5", "40");
        clicar(tela, "b_salvar");
        String id = ((JTextField) BancoTeste.campo(tela, "tf_id")).getText();
        tela.dispose();
        // The totals are 100 × 12,50 = 1250.00 and 2.5 × 40 = 100.00, and both items start "Em
        // aberto".
        assertEquals("1|3|7|100|12.50|1250.00|Em aberto,2|4|8|2.5|40|100.00|Em aberto", BancoTeste.valor(
                "SELECT LISTAGG(N_ITEM||'|'||ID_MATERIAL||'|'||ID_FOR||'|'||QTD||'|'||VR_UNIT||'|'||VR_TOTAL||'|'||SITUACAO, ',') WITHIN GROUP (ORDER BY N_ITEM) "
                + "FROM REQUISICAO_ITENS WHERE ID = " + id));
        assertEquals("2024-03-05|2024-03-20", BancoTeste.valor(
                "SELECT TO_CHAR(DATA,'YYYY-MM-DD')||'|'||TO_CHAR(PREVISAO,'YYYY-MM-DD') FROM REQUISICAO_CABECALHO WHERE ID = " + id));

        // By supplier (a part of its name) and by date range; a range that misses it finds nothing.
        assertEquals(List.of(id + "/1"), pesquisar(principal, "mi_requisicoes", "SUL", "", ""));
        // The double-click inside pesquisar opened the requisition, and its title shows the
        // editing mode.
        tela = (Requisicao_compra) BancoTeste.esperarJanela(Requisicao_compra.class);
        assertEquals("REQUISIÇÃO DE COMPRA", tela.getTitle());
        tela.dispose();
        // A range starting on the 6th misses a requisition dated the 5th.
        assertEquals(List.of(), pesquisar(principal, "mi_requisicoes", "", "06/03/2024", "31/03/2024"));
        // The receiving search lists one row per item, and the screen it opens carries the
        // receiving title.
        assertEquals(List.of(id + "/1", id + "/2"), pesquisar(principal, "mi_receberRequisicao", "", "01/03/2024", "05/03/2024"));

        // Receiving the first item in full concludes it on the receipt date.
        tela = (Requisicao_compra) BancoTeste.esperarJanela(Requisicao_compra.class);
        assertEquals("RECEBIMENTO DE REQUISIÇÃO", tela.getTitle());
        texto(tela, "tf_dataBx", "18/03/2024");
        // With no quantity given, the loaded 100 is received, which covers the item in full.
        receber(tela, 0, null);
        assertEquals("Concluído|2024-03-18", BancoTeste.valor(
                "SELECT SITUACAO||'|'||TO_CHAR(DATA_REC,'YYYY-MM-DD') FROM REQUISICAO_ITENS WHERE ID = " + id + " AND N_ITEM = 1"));
        // The receipt row copies the item's supplier, material and value: 100 × 12,50 = 1250,00.
        assertEquals("1|1|7|3|100.00|12.50|1250.00|2024-03-18", BancoTeste.valor(
                "SELECT N_ITEM||'|'||N_ITEM_BX||'|'||ID_FOR_BX||'|'||ID_MATERIAL_BX||'|'||QTD_BX||'|'||VR_UNIT_BX||'|'||VR_TOTAL_BX||'|'||TO_CHAR(DATA_BX,'YYYY-MM-DD') "
                + "FROM REQUISICAO_ITENS_BX WHERE ID = " + id));
        assertEquals("Concluído", ((JTable) BancoTeste.campo(tela, "t_itens")).getValueAt(0, 8));

        Requisicao_compra recebimento = tela;
        // Printing opens the report viewer, so the click runs on a new thread while
        // textosImpressos waits for that viewer.
        new Thread(() -> {
            try {
                clicar(recebimento, "b_imprimir");
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }).start();
        List<String> textos = textosImpressos();
        tela.dispose();
        // The printed values use Brazilian number format, such as "1.250,00" and "2,50".
        assertTrue(textos.containsAll(List.of("REQUISIÇÃO DE COMPRA Nº " + id, "Data: 05/03/2024    Previsão: 20/03/2024",
                "PVC CRISTAL", "PLASTICOS SUL LTDA", "1.250,00", "Concluído", "PIGMENTO PRETO", "2,50", "Em aberto")), textos.toString());
    }

    @Test
    void recebimentoParcialEItemCancelado() throws Exception {
        BancoTeste.executar("INSERT INTO REQUISICAO_CABECALHO (ID, DATA) VALUES (90, '01/02/2024')",
                "INSERT INTO REQUISICAO_ITENS (ID, N_ITEM, ID_MATERIAL, QTD, VR_UNIT, VR_TOTAL, SITUACAO, CANCELADO) VALUES (90, 1, 3, 10, 2, 20, 'Em aberto', 'N')",
                "INSERT INTO REQUISICAO_ITENS (ID, N_ITEM, ID_MATERIAL, QTD, VR_UNIT, VR_TOTAL, SITUACAO, CANCELADO) VALUES (90, 2, 4, 5, 1, 5, 'Em aberto', 'N')");
        // Both static fields must be set before the constructor, which loads requisition 90 in
        // editing mode.
        Requisicao_compra.tipo = "CADASTRO";
        Requisicao_compra.ID_REQUISICAO = "90";
        Requisicao_compra tela = new Requisicao_compra();
        // Editing an item rewrites it; cancelling marks it.
        JTable t = (JTable) BancoTeste.campo(tela, "t_itens");
        t.setRowSelectionInterval(0, 0);
        BancoTeste.chamar(tela, "t_itensMouseClicked", (MouseEvent) null);
        // The new quantity gives 12 × 2 = 24.00 as the saved total.
        texto(tela, "tf_qtd", "12");
        clicar(tela, "b_salvar");
        t.setRowSelectionInterval(1, 1);
        // Cancelling acts on the selected row. Item 2 is not loaded into the fields first.
        clicar(tela, "b_cancelar");
        tela.dispose();
        assertEquals("1|12|24.00|Em aberto|N,2|5|5|Cancelado|S", BancoTeste.valor(
                "SELECT LISTAGG(N_ITEM||'|'||QTD||'|'||VR_TOTAL||'|'||SITUACAO||'|'||CANCELADO, ',') WITHIN GROUP (ORDER BY N_ITEM) FROM REQUISICAO_ITENS WHERE ID = 90"));

        // A part received leaves the item in process; the rest concludes it; a cancelled item is refused.
        Requisicao_compra.tipo = "BAIXA";
        tela = new Requisicao_compra();
        // Receiving 5 of 12 leaves the item "Em processo" with no receipt date.
        receber(tela, 0, "5");
        assertEquals("Em processo|null", BancoTeste.valor("SELECT SITUACAO||'|'||NVL(TO_CHAR(DATA_REC),'null') FROM REQUISICAO_ITENS WHERE ID = 90 AND N_ITEM = 1"));
        // The second receipt is saved with quantity 7.00 (12 − 5), and the item is concluded.
        receber(tela, 0, null);
        assertEquals("Concluído", BancoTeste.valor("SELECT SITUACAO FROM REQUISICAO_ITENS WHERE ID = 90 AND N_ITEM = 1"));
        assertEquals("1:5,2:7.00", BancoTeste.valor(
                "SELECT LISTAGG(N_ITEM_BX||':'||QTD_BX, ',') WITHIN GROUP (ORDER BY N_ITEM_BX) FROM REQUISICAO_ITENS_BX WHERE ID = 90"));
        Requisicao_compra baixa = tela;
        // Receiving the concluded item shows a warning dialog, so the click runs on a new thread
        // while the test thread reads that warning.
        new Thread(() -> {
            try {
                receber(baixa, 1, null);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }).start();
        JDialog aviso = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        assertEquals("Item concluído ou cancelado!", ((JOptionPane) aviso.getContentPane().getComponent(0)).getMessage());
        aviso.dispose();
        tela.dispose();
        // The refused receipt added nothing, so the two earlier receipts are all that remain.
        assertEquals("2", BancoTeste.valor("SELECT COUNT(*) FROM REQUISICAO_ITENS_BX WHERE ID = 90"));
    }

    /** The texts of the first page the report viewer shows; the viewer is closed. */
    private static List<String> textosImpressos() throws Exception {
        JDialog viewer;
        do {
            viewer = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        } while (!viewer.getTitle().startsWith("Requisição de compra"));
        java.awt.Container c = viewer.getContentPane();
        while (!(c instanceof JRViewer)) {
            c = (java.awt.Container) c.getComponent(0);
        }
        JasperPrint impressao = ((JRViewerController) BancoTeste.campo(c, "viewerContext")).getJasperPrint();
        viewer.dispose();
        List<String> textos = new ArrayList<>();
        for (JRPrintElement e : impressao.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                textos.add(((JRPrintText) e).getFullText());
            }
        }
        return textos;
    }
}
