/*
 * Checks the order, romaneio, efficiency, die, CT-e, label and accounting reports by opening each
 * menu item and matching the text it shows against rows seeded here. The class borrows abrir,
 * textos, confere, fecharMensagens and xls from RelatoriosFinanceiroTest and keeps its main window
 * in that class's static tela field. banco empties every table in TABELAS, seeds the fixture and
 * only then lets the tests run. limpar runs again after all tests, so the fixture does not outlive
 * the class. The label and Ibama tests read files whose folder is built from CNPJ and the user
 * label set in banco.
 */
package Relatorios;

import static Relatorios.RelatoriosFinanceiroTest.abrir;
import static Relatorios.RelatoriosFinanceiroTest.confere;
import static Relatorios.RelatoriosFinanceiroTest.fecharMensagens;
import static Relatorios.RelatoriosFinanceiroTest.textos;
import static Relatorios.RelatoriosFinanceiroTest.xls;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The order, delivery, efficiency, die, label, CT-e and accounting reports, each opened from its
 * item under Relatórios. Order 7 has REF 100 PRETO in sizes 33/34/35 (25/7/3 pairs): boxes of 10
 * pairs (CAIXA P, size 33) and of 5 (CAIXA G, size 34) in its technical sheet, none for size 35.
 * Romaneio 3 ships those pairs and 4 pairs of REF 200 BRANCO, which has no sheet.
 */
@Timeout(180)
class RelatoriosPedidosTest {

    /**
     * Copied into View_Principal.CNPJ_C02 in banco and spliced into the PDF and Excel paths the
     * etiquetas and contabil tests read back, so those paths and this value must stay in step.
     */
    private static final String CNPJ = "11222333000181";
    /**
     * Each table the fixture writes to; limpar deletes from them in this order. A table seeded in
     * banco but missing here keeps its rows after the class ends and still holds them on the next
     * run.
     */
    private static final String[] TABELAS = {"CLIENTES", "VENDEDORES", "PRODUTOS", "PRODUTOS_CORES", "INSUMOS", "FICHA_TECNICA", "CONSUMO",
        "PEDIDOS_CAB", "PEDIDOS_ITENS", "ETIQUETA_FICHA", "OPERADORES", "MAQUINAS", "EVENTOS", "EVENTOS_EFETUADOS", "MATRIZES",
        "NFE_IDENTIF_I", "NFE_DEST_I", "NFE_TRANSP_I", "XML_CTE", "XML_CTE_EMITENTE", "ENT_NFE_IDENTIF", "ENT_NFE_EMIT", "ENT_NFE_PROD"};

    /**
     * Runs once before any test, and every test depends on it: reports read this fixture and this
     * window.
     */
    @BeforeAll
    static void banco() throws Exception {
        // Must come before the window is built and before any SQL, since both use the test
        // database.
        BancoTeste.iniciar();
        // Stored in RelatoriosFinanceiroTest rather than in a field of this class because the
        // statically imported abrir takes no window argument.
        RelatoriosFinanceiroTest.tela = new View_Principal();
        // The PDF path in etiquetas contains the folder TESTE, which matches this user name.
        View_Principal.lb_Usuario.setText("TESTE");
        View_Principal.CNPJ_C02 = CNPJ;
        // Clears rows left by an earlier run or by another class that shares these tables, so the
        // inserts below do not clash on IDs and reports show only this fixture.
        limpar();
        // Worked values used later: ANA has 300+200 PRODUCAO and 100 SETUP in March, so 500/600 =
        // 83,33 and 100/600 = 16,67; BRUNO's event 0 shows its OBS_EVENTO text and makes up 50/50
        // = 100,00; the 999 row falls in April. INJETORA 2 has 200+50, so it gives 80,00 and
        // 20,00. CT-e 102's CFOP 2352 differs from its M_CFOP 1352, while CT-e 101 matches on
        // every column.
        BancoTeste.executar(
                "INSERT INTO VENDEDORES (ID, XNOME) VALUES (1, 'VENDEDOR JOAO')",
                "INSERT INTO CLIENTES (ID, XNOME, ID_VENDEDOR) VALUES (1, 'CLIENTE UM', 1)",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO) VALUES (10, 'PVC PRETO', '01')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO) VALUES (20, 'CAIXA P', '02')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, ID_GRUPO) VALUES (21, 'CAIXA G', '02')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, ID_INSUMO) VALUES (1, 'REF 100', 10)",
                "INSERT INTO PRODUTOS (ID, REFERENCIA) VALUES (2, 'REF 200')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR) VALUES (1, 1, 'PRETO')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, COR) VALUES (1, 2, 'BRANCO')",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (1, 1, 1, 10)",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (2, 1, 1, 20)",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (3, 1, 1, 21)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 10, '33', 0.15, 0.01, 2)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 10, '34', 0.15, 0.01, 2)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 10, '35', 0.15, 0.01, 2)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO) VALUES (1, 1, 20, '33', 0.1)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO) VALUES (1, 1, 21, '34', 0.2)",
                "INSERT INTO PEDIDOS_CAB (ID, ID_CLI, PED_CLI, DATA_PED, DATA_PREV) VALUES (7, 1, 'PC-77', '05/01/2030', '20/01/2030')",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, N_ITEM) VALUES (7, 1, 1, '33', 25, 1)",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, N_ITEM) VALUES (7, 1, 1, '34', 7, 1)",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, N_ITEM) VALUES (7, 1, 1, '35', 3, 1)",
                etiqueta(1, "33", 25), etiqueta(1, "34", 7), etiqueta(1, "35", 3), etiqueta(2, "33", 4),
                "INSERT INTO OPERADORES (ID, NOME) VALUES (1, 'ANA')",
                "INSERT INTO OPERADORES (ID, NOME) VALUES (2, 'BRUNO')",
                "INSERT INTO MAQUINAS (ID, DESCRICAO) VALUES (1, 'INJETORA 1')",
                "INSERT INTO MAQUINAS (ID, DESCRICAO) VALUES (2, 'INJETORA 2')",
                "INSERT INTO EVENTOS (ID, DESCRICAO) VALUES (1, 'PRODUCAO')",
                "INSERT INTO EVENTOS (ID, DESCRICAO) VALUES (2, 'SETUP')",
                "INSERT INTO EVENTOS_EFETUADOS (DATA, ID_MAQUINA, ID_OPERADOR, ID_EVENTO, TEMPO) VALUES ('10/03/2030', 1, 1, 1, 300)",
                "INSERT INTO EVENTOS_EFETUADOS (DATA, ID_MAQUINA, ID_OPERADOR, ID_EVENTO, TEMPO) VALUES ('10/03/2030', 1, 1, 2, 100)",
                "INSERT INTO EVENTOS_EFETUADOS (DATA, ID_MAQUINA, ID_OPERADOR, ID_EVENTO, TEMPO) VALUES ('11/03/2030', 2, 1, 1, 200)",
                "INSERT INTO EVENTOS_EFETUADOS (DATA, ID_MAQUINA, ID_OPERADOR, ID_EVENTO, OBS_EVENTO, TEMPO) VALUES ('11/03/2030', 2, 2, 0, 'FALTA DE ENERGIA', 50)",
                "INSERT INTO EVENTOS_EFETUADOS (DATA, ID_MAQUINA, ID_OPERADOR, ID_EVENTO, TEMPO) VALUES ('01/04/2030', 1, 2, 1, 999)",
                "INSERT INTO MATRIZES (ID, DESCRICAO, VALOR, DATA, GRADE, QTD_INJECAO, TEMPO_TROCA_MATRIZ, MATRIZ_ATIVA) VALUES (1, 'MATRIZ SANDALIA', 15000, '01/02/2029', '33/40', 2, 30, 'S')",
                "INSERT INTO MATRIZES (ID, DESCRICAO, VALOR, DATA, GRADE, MATRIZ_ATIVA) VALUES (2, 'MATRIZ CHINELO', 5000, '01/06/2029', '35/42', 'N')",
                "INSERT INTO NFE_IDENTIF_I (ID, NNF_B08, SERIE_B07, DHEMI_B09) VALUES (200, 500, 1, '05/01/2030')",
                "INSERT INTO NFE_DEST_I (ID, XNOME_E04, XLGR_E06, NRO_E07, XBAIRRO_E09, XMUN_E11, UF_E12, CEP_E13) "
                + "VALUES (200, 'CLIENTE UM', 'RUA A', '10', 'CENTRO', 'FRANCA', 'SP', '14400000')",
                "INSERT INTO NFE_TRANSP_I (ID, XNOME_X06, QVOL_X27, PESOB_X32) VALUES (200, 'TRANSPORTES RAPIDO', 3, 12.5)",
                "INSERT INTO XML_CTE (ID, NUMERO, SERIE, EMISSAO, VALOR, CFOP, CST, BASE, ALIQUOTA, ICMS, M_CFOP, M_CST, M_BASE, M_ALIQUOTA, M_ICMS) "
                + "VALUES (1, 101, 1, '02/03/2030', 500, '1352', '00', 500, 12, 60, '1352', '00', 500, 12, 60)",
                "INSERT INTO XML_CTE (ID, NUMERO, SERIE, EMISSAO, VALOR, CFOP, CST, BASE, ALIQUOTA, ICMS, M_CFOP, M_CST, M_BASE, M_ALIQUOTA, M_ICMS) "
                + "VALUES (2, 102, 1, '03/03/2030', 300, '2352', '00', 300, 7, 21, '1352', '90', 0, 0, 0)",
                "INSERT INTO XML_CTE_EMITENTE (ID, NOME) VALUES (1, 'TRANSP X')",
                "INSERT INTO XML_CTE_EMITENTE (ID, NOME) VALUES (2, 'TRANSP Y')");
        // Note 900 is dated 2020, outside the 2030 period of the summary and Ibama reports. Its
        // expected row in the overdue-shipment report carries 08/07/2020, which is 180 days after
        // this emission date.
        entrada(300, 900, "10/01/2020", "1901", "CABEDAL", "100");
        // The text NULL is spliced into the SQL unquoted, so QTD_NF_LANC is stored as NULL; only
        // this CFOP 1901 note appears in the without-stock report.
        entrada(301, 901, "15/02/2030", "1901", "SOLA", "NULL");
        // CFOP 1101 keeps this note out of both shipment reports, while its 2030 date puts it in
        // the summary and Ibama output.
        entrada(302, 902, "20/02/2030", "1101", "PVC GRANULADO", "200");
    }

    /**
     * Builds one label row of order 7, colour 1, map 5, romaneio 3 and client 1 with fixed
     * romaneio and receipt dates. Four calls give the four label pages checked in etiquetas.
     */
    private static String etiqueta(int ref, String tam, int qtd) {
        // tam is quoted as text while ref and qtd go in as numbers, matching how the other inserts
        // in this fixture write TAM.
        return "INSERT INTO ETIQUETA_FICHA (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA, ID_ROMANEIO, ID_CLI, CLIENTE, PED_CLI, DATA_ROMANEIO, DATA_COMPROVANTE) "
                + "VALUES (7, " + ref + ", 1, '" + tam + "', " + qtd + ", 5, 3, 1, 'CLIENTE UM', 'PC-77', '25/01/2030', '26/01/2030')";
    }

    /** An incoming note from FORNECEDOR <numero>: one item, 100 units for 1000 (ICMS 120, IPI 50), lancado of them posted to stock. */
    private static void entrada(int id, int numero, String emissao, String cfop, String produto, String lancado) throws Exception {
        // The three rows share id, which ties the note header, its issuer and its single item
        // together. lancado goes in raw so that a caller can pass SQL NULL.
        BancoTeste.executar("INSERT INTO ENT_NFE_IDENTIF (ID, NNF_B08, SERIE_B07, DHEMI_B09) VALUES (" + id + ", " + numero + ", 1, '" + emissao + "')",
                "INSERT INTO ENT_NFE_EMIT (ID, XNOME_C03) VALUES (" + id + ", 'FORNECEDOR " + numero + "')",
                "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, CFOP, DESC_PROD, NCM, UND_COM, QTD_COM, VR_PROD, VR_ICMS, VR_IPI, QTD_NF_LANC) VALUES ("
                + id + ", 1, '" + cfop + "', '" + produto + "', '6406', 'UN', 100, 1000, 120, 50, " + lancado + ")");
    }

    /**
     * Also called at the start of banco, so the tables are emptied both before seeding and after
     * the last test.
     */
    @AfterAll
    static void limpar() throws Exception {
        // Each DELETE runs as its own statement.
        for (String tabela : TABELAS) {
            BancoTeste.executar("DELETE FROM " + tabela);
        }
    }

    @Test
    void pedidos() throws Exception {
        // The last expected row shows the three sizes of REF 100 PRETO side by side: 25, 7 and 3
        // pairs, 35 in all.
        confere(textos(abrir("mi_relPedido", "Pedido 7")), "Pedido: 7   Pedido do cliente: PC-77   Cliente: CLIENTE UM",
                "Data: 05/01/2030   Previsão: 20/01/2030", "1|REF 100|PRETO|33: 25|34: 7|35: 3");
        // CAIXA G 1,4000 = 7 pairs × 0.2 and CAIXA P 2,5000 = 25 × 0.1. PVC PRETO is 35 × 0.15 =
        // 5,2500 with a 35 × 0.01 = 0,3500 galho and the 2 loss percentage.
        confere(textos(abrir("mi_relPedidoConsumo", "Pedido 7")), "CAIXA G|1,4000|0,0000|0,0000|", "CAIXA P|2,5000",
                "10|PVC PRETO|5,2500|0,3500|2,0000");
    }

    /** Each size splits into rows of its box; a size with no box (35, REF 200) leaves whole in the first row. */
    @Test
    void romaneio() throws Exception {
        // Boxes follow from the per-pair box consumption: 0.1 gives 10 pairs for size 33 and 0.2
        // gives 5 for size 34. So 25 pairs split 10/10/5 and 7 pairs split 5/2.
        String t = textos(abrir("mi_relComprovante", "Romaneio 3"));
        confere(t, "Comprovante: 3   Data: 26/01/2030   Romaneio: 25/01/2030", "Cliente: CLIENTE UM   Vendedor: VENDEDOR JOAO",
                "Pedidos: 7   Pedidos do cliente: PC-77   Mapas: 5",
                "7|REF 100|PRETO|PVC PRETO|3,9000|33: 10|34: 5|35: 3||||||||"
                + "7|REF 100|PRETO|PVC PRETO|3,9000|33: 10|34: 2|35: 0||||||||"
                + "7|REF 100|PRETO|PVC PRETO|3,9000|33: 5|34: 0|35: 0||||||||"
                + "7|REF 200|BRANCO||0,0000|33: 4|34: 0|35: 0|");
        // In the romaneio report size 34 keeps all 7 pairs in the first row while 33 still splits
        // 10/10/5. The PVC column prints 35 × 0.15 = 5.25 with a dot decimal, and REF 200 prints
        // 0.0.
        confere(textos(abrir("mi_relRomaneio", "Romaneio 3")), "Romaneio: 3   Cliente: CLIENTE UM",
                "Pedido: 7   Pedido do cliente: PC-77   Data: 05/01/2030   Previsão: 20/01/2030   Mapa: 5",
                "7|REF 100|PRETO|PVC PRETO|5.25|33: 10|34: 7|35: 3||||||||"
                + "7|REF 100|PRETO|PVC PRETO|5.25|33: 10|34: 0|35: 0||||||||"
                + "7|REF 100|PRETO|PVC PRETO|5.25|33: 5|34: 0|35: 0||||||||"
                + "7|REF 200|BRANCO||0.0|33: 4|34: 0|35: 0|");

        // A romaneio with no labels gives the receipt with an empty header.
        Thread vazio = new Thread(() -> new Relatorios_2().comprovante_entrega("SELECT * FROM ETIQUETA_FICHA WHERE 1 = 0", "SELECT 1 FROM DUAL", "99"));
        // comprovante_entrega is called directly on its own thread with a query that returns no
        // rows; textos then reads the output of that thread instead of a window opened by abrir.
        vazio.start();
        // With no label row, each header field is left blank after its caption.
        confere(textos(vazio), "Comprovante:    Data:    Romaneio: ");
    }

    @Test
    void eficiencia() throws Exception {
        // Covers all of March, so both the 10/03 and 11/03 events count and the 01/04 one does
        // not.
        String[] periodo = {"01/03/2030", "31/03/2030"};
        String t = textos(abrir("mi_relEficOperador", periodo));
        confere(t, "Período: 01/03/2030 a 31/03/2030", "ANA|PRODUCAO|500,00|83,33|ANA|SETUP|100,00|16,67|BRUNO|FALTA DE ENERGIA|50,00|100,00");
        // 999 is the TEMPO of the 01/04 event, so seeing it would mean the period filter failed.
        assertFalse(t.contains("999"), t);
        // Per day, ANA's 10/03 split is 300/400 = 75,00 and 100/400 = 25,00; on 11/03 her single
        // PRODUCAO event makes up 100,00.
        confere(textos(abrir("mi_relEficOperadorDiario", periodo)), "ANA|10/03/2030|PRODUCAO|300,00|75,00|ANA|10/03/2030|SETUP|100,00|25,00|"
                + "ANA|11/03/2030|PRODUCAO|200,00|100,00|BRUNO|11/03/2030");
        confere(textos(abrir("mi_relEficDiariaOperador", periodo)), "10/03/2030|ANA|PRODUCAO|300,00|75,00", "11/03/2030|BRUNO|FALTA DE ENERGIA|50,00|100,00");
        // Per machine, INJETORA 1 has 300 of 400 = 75,00. INJETORA 2 has 50 and 200 of 250, so
        // 20,00 and 80,00.
        confere(textos(abrir("mi_relEficMaquina", periodo)), "INJETORA 1|PRODUCAO|300,00|75,00", "INJETORA 2|FALTA DE ENERGIA|50,00|20,00|INJETORA 2|PRODUCAO|200,00|80,00");
        confere(textos(abrir("mi_relEficMaquinaDiario", periodo)), "INJETORA 2|11/03/2030|PRODUCAO|200,00|80,00");
        confere(textos(abrir("mi_relEficDiariaMaquina", periodo)), "10/03/2030|INJETORA 1|SETUP|100,00|25,00");
    }

    @Test
    void matrizesECte() throws Exception {
        // The second expected row shows QTD_INJECAO 2 and TEMPO_TROCA_MATRIZ 30,00 for die 1. Die
        // 2 was seeded without them.
        confere(textos(abrir("mi_relMatrizes")), "2|MATRIZ CHINELO|35/42", "1|MATRIZ SANDALIA|33/40|2|30,00||01/02/2029|S");
        // TOTAL 20.000,00 = 15000 + 5000, so the inactive die 2 is counted too.
        confere(textos(abrir("mi_relCustoMatrizes")), "MATRIZ SANDALIA|33/40|01/02/2029|S|15.000,00", "TOTAL|20.000,00");
        // Rows are keyed by the M_ columns: CT-e 102 appears under 1352/90 with base and ICMS 0.
        // The TOTAL sums VALOR 500+300 = 800 with base 500 and ICMS 60.
        confere(textos(abrir("mi_relApuracaoCte")), "1352|00|12,00|1|500,00|500,00|60,00", "1352|90|0,00|1|300,00|0,00|0,00", "TOTAL|800,00|500,00|60,00");
        String t = textos(abrir("mi_relValidacaoCte"));
        // Each pair of columns sets a document value beside its M_ counterpart: CFOP 2352/1352,
        // CST 00/90, base 300,00/0,00 and ICMS 21,00/0,00.
        confere(t, "102|1|03/03/2030|TRANSP Y|2352|1352|00|90|300,00|0,00|21,00|0,00");
        // CT-e 101, issued by TRANSP X, has equal values in every pair, so it must not be listed.
        assertFalse(t.contains("TRANSP X"), t);
    }

    /** The label PDFs are read back from the file the methods write. */
    @Test
    void etiquetas() throws Exception {
        File pdf = new File("C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\PDF\\TESTE\\Zebra.pdf");
        // Removes a PDF from an earlier run so the checks can only pass on a file written by this
        // call. delete returning false when there is no file is ignored.
        pdf.delete();
        // fecharMensagens is given the thread abrir returns, so any message the report shows after
        // writing the PDF is closed before the file is read.
        fecharMensagens(abrir("mi_relEtiquetaNfe", "NF-e 500"));
        // Reads the file written by the NF-e label report; the text of page 1 is checked against
        // note 500's header, address and carrier rows.
        PdfReader leitor = new PdfReader(pdf.getPath());
        String t = new PdfTextExtractor(leitor).getTextFromPage(1);
        confere(t, "NF-e 500  Série 1  Emissão 05/01/2030", "RUA A, 10 - CENTRO", "FRANCA / SP  CEP 14400000", "Transportadora: TRANSPORTES RAPIDO",
                "Volumes: 3  Peso bruto: 12.5");
        // Closes the reader before the map-label report writes over the same path.
        leitor.close();

        fecharMensagens(abrir("mi_relEtiquetaMapa", "Mapa 5"));
        leitor = new PdfReader(pdf.getPath());
        // Four pages, one per label row of map 5: the three sizes of REF 100 and one of REF 200.
        assertEquals(4, leitor.getNumberOfPages());
        confere(new PdfTextExtractor(leitor).getTextFromPage(1), "Mapa 5  Pedido 7", "Ref. REF 100  Cor PRETO", "Tam. 33  Qtd. 25");
        confere(new PdfTextExtractor(leitor).getTextFromPage(4), "Ref. REF 200  Cor BRANCO", "Tam. 33  Qtd. 4");
        leitor.close();
    }

    @Test
    void contabil() throws Exception {
        // The 2030 period leaves out note 900 from 2020.
        String t = textos(abrir("mi_relResumoNotas", "01/01/2030", "31/12/2030"));
        // TOTAL sums notes 901 and 902: 2 × 1000 = 2.000,00, 2 × 120 = 240,00 and 2 × 50 = 100,00.
        confere(t, "901|1|15/02/2030|FORNECEDOR 901|1901|1.000,00|120,00|50,00", "902|1|20/02/2030|FORNECEDOR 902|1101", "TOTAL|2.000,00|240,00|100,00");
        assertFalse(t.contains("FORNECEDOR 900"), t);
        t = textos(abrir("mi_relRemessasAtraso"));
        // Only note 900 is listed: CFOP 1901 with 100 units posted, while note 901 has NULL
        // posted.
        confere(t, "900|1|10/01/2020|FORNECEDOR 900|1901|CABEDAL|100,00|1.000,00|08/07/2020");
        assertFalse(t.contains("SOLA"), t);
        t = textos(abrir("mi_relRemessasSemEstoque"));
        // Lists only the CFOP 1901 note whose posted quantity is NULL. CABEDAL has 100 posted and
        // PVC is CFOP 1101.
        confere(t, "901|1|15/02/2030|FORNECEDOR 901|1901|SOLA");
        assertFalse(t.contains("CABEDAL") || t.contains("PVC"), t);

        // The Excel file name carries today's date in dd.MM.yyyy form, so the expected path is
        // built at run time.
        String hoje = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        List<String> linhas = xls(abrir("mi_relIbama", "01/01/2030", "31/12/2030"), "C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\Relatorios_excel\\Ibama " + hoje + ".xls");
        // One header row plus the two 2030 notes, PVC GRANULADO and SOLA; note 900 of 2020 is left
        // out.
        assertEquals(3, linhas.size(), linhas.toString());
        assertTrue(linhas.get(1).contains("PVC GRANULADO") && linhas.get(2).contains("SOLA") && linhas.get(2).contains("1.000,00"), linhas.toString());
    }
}
