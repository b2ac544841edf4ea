/*
 * Checks how the write-off screen filters by period and series and how it orders rows, using five
 * inserted write-offs. Each test sets the static contabil before building the screen and reaches
 * the table through BancoTeste.campo. Rows are then compared by the IDs in column 1, which ids
 * joins as "1,2,3,5".
 */
package Ixtara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class Consulta_baixasTest {

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        // Write-off 4 is in series 1 and the rest in 999; 1 and 5 fall in January, 2 in February
        // and 3 and 4 in March.
        BancoTeste.executar("DELETE FROM BAIXA_INTEGRADA", "DELETE FROM FORNECEDORES", "DELETE FROM CLIENTES",
                "INSERT INTO FORNECEDORES (ID, XNOME) VALUES (1, 'FORNECEDOR UM')",
                "INSERT INTO CLIENTES (ID, XNOME) VALUES (1, 'CLIENTE UM')",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, SERIE, ID_FORCLI) VALUES (1, '05/01/2022', '06/01/2022', 'PAG', 100, 999, 1)",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, SERIE, ID_FORCLI) VALUES (2, '10/02/2022', '11/02/2022', 'PAG', 250.5, 999, 1)",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, SERIE, ID_FORCLI) VALUES (3, '31/03/2022', '31/03/2022', 'REC', 80, 999, 1)",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, SERIE, ID_FORCLI) VALUES (4, '15/03/2022', '15/03/2022', 'PAG', 80, 1, 1)",
                "INSERT INTO BAIXA_INTEGRADA (ID, DATA_BAIXA, DATA_PAG, TIPO, VR_DOC, SERIE, ID_FORCLI) VALUES (5, '01/01/2022', '02/01/2022', 'PAG', 10, 999, 1)");
    }

    @Test
    void filtraPeloPeriodoDaBaixaESerie() throws Exception {
        Consulta_baixas.contabil = "FORA";
        Consulta_baixas tela = new Consulta_baixas(null, false);
        JTable t_baixas = (JTable) BancoTeste.campo(tela, "t_baixas");
        ((JTextField) BancoTeste.campo(tela, "tf_baixaIni")).setText("01/02/2022");
        ((JTextField) BancoTeste.campo(tela, "tf_baixaFim")).setText("31/03/2022");
        // In 01/02–31/03/2022, write-off 4 drops out by series and 1 and 5 by date, leaving 2 and
        // 3.
        tela.atualizarTabela("");

        assertEquals(2, t_baixas.getRowCount());
        assertEquals("2", t_baixas.getValueAt(0, 1));
        assertEquals("10/02/2022", t_baixas.getValueAt(0, 2));
        assertEquals("FORNECEDOR UM", t_baixas.getValueAt(0, 4));
        assertEquals("3", t_baixas.getValueAt(1, 1));
        // Write-off 3 is a REC, so ID_FORCLI 1 shows the client's name, while PAG rows with the
        // same ID show the supplier's.
        assertEquals("CLIENTE UM", t_baixas.getValueAt(1, 4));
        tela.dispose();
    }

    @Test
    void ordenaPelaEscolha() throws Exception {
        Consulta_baixas.contabil = "FORA";
        Consulta_baixas tela = new Consulta_baixas(null, false);
        JTable t_baixas = (JTable) BancoTeste.campo(tela, "t_baixas");
        JComboBox<?> cb_ordem = (JComboBox<?>) BancoTeste.campo(tela, "cb_ordem");
        JButton b_pesquisar = (JButton) BancoTeste.campo(tela, "b_imprimir");
        // Series 999 only, in ID order, with no period limit.
        assertEquals("1,2,3,5", ids(t_baixas));
        cb_ordem.setSelectedItem("DATA PAGAMENTO");
        b_pesquisar.doClick();
        // By payment date: 5 (02/01), 1 (06/01), 2 (11/02), 3 (31/03).
        assertEquals("5,1,2,3", ids(t_baixas));
        cb_ordem.setSelectedItem("NOME");
        b_pesquisar.doClick();
        // CLIENTE UM sorts before FORNECEDOR UM, so write-off 3 comes first by name.
        assertEquals("3", t_baixas.getValueAt(0, 1));
        assertEquals("CLIENTE UM", t_baixas.getValueAt(0, 4));
        tela.dispose();
    }

    static String ids(JTable t) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < t.getRowCount(); i++) {
            ids.append(i > 0 ? "," : "").append(t.getValueAt(i, 1));
        }
        return ids.toString();
    }
}
