/*
 * Checks the production, yield, scrap, map, order-tracking, technical-sheet and price reports by
 * opening each menu item through RelatoriosFinanceiroTest.abrir with this class's own window and
 * matching the shown text. banco empties the tables, seeds one fixture and must run before any
 * test. limpar runs before seeding and after the last test. Two tests call report methods directly
 * on their own thread to reach rows the menu fixture cannot produce, then read the output of that
 * thread through textos.
 */
package Relatorios;

import static Relatorios.RelatoriosFinanceiroTest.confere;
import static Relatorios.RelatoriosFinanceiroTest.textos;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The production and PCP reports as Relatórios > Produção and PCP open them. Order 7 (CLIENTE UM)
 * has map 1: REF 100 PRETO 33 (10 pairs, bipped 05/03 by JOAO on INJETORA 1, invoiced), PRETO 34
 * (20, bipped 12/03 by MARIA on INJETORA 2) and BRANCO 34 (5, open); order 8 (CLIENTE DOIS) has
 * 6 PRETO 33 out of any map. INJETORA 1 scrapped 2 pairs; 15 PRETO 33 are in stock.
 */
@Timeout(180)
class RelatoriosProducaoTest {

    /**
     * This class's own main window; the local abrir passes it to RelatoriosFinanceiroTest.abrir.
     */
    private static View_Principal tela;

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
        tela = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        // Emptying first keeps leftover rows from adding to the expected totals or clashing with
        // these IDs.
        limpar();
        // Worked values used later: INJETORA 1 made 10 and scrapped 2, so its yield is 10/12 =
        // 83,33 and its scrap rate 2/10 = 20,00. For REF 100 PRETO, 30/32 = 93,75. Only the BRANCO
        // 34 label and order 8's label have no bip date, and order 8 has no map. REF 200 is
        // BLOQUEADO 'S'.
        BancoTeste.executar(
                "INSERT INTO LINHA (ID, DESCRICAO) VALUES (1, 'FEMININA')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, ID_LINHA, ID_INSUMO, BLOQUEADO, VR_VENDA, VR_PRESTACAO, DIR_FOTO) VALUES (1, 'REF 100', 1, 5, 'N', 50, 55, 'C:\\InjePrime\\Fotos\\REF 100.jpg')",
                "INSERT INTO PRODUTOS (ID, REFERENCIA, ID_LINHA, BLOQUEADO, VR_VENDA) VALUES (2, 'REF 200', 1, 'S', 80)",
                "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (1, 'PRETO')",
                "INSERT INTO TABELA_CORES (ID, DESCRICAO) VALUES (2, 'BRANCO')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, ATIVA, COR) VALUES (1, 1, 'S', 'PRETO')",
                "INSERT INTO PRODUTOS_CORES (ID, ID_PRODUTO, ATIVA, COR) VALUES (2, 1, 'S', 'BRANCO')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, UND) VALUES (5, 'PVC', 'KG')",
                "INSERT INTO INSUMOS (ID, DESCRICAO, UND) VALUES (6, 'PIGMENTO', 'KG')",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (1, 1, 1, 5)",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (2, 1, 1, 6)",
                "INSERT INTO FICHA_TECNICA (ID, ID_PRODUTO, ID_COR, ID_INSUMO) VALUES (3, 1, 2, 5)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 5, '33', 0.2, 0.01, 10)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 5, '34', 0.25, 0.01, 10)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 6, '33', 0.01, 0, 0)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 1, 6, '34', 0.01, 0, 0)",
                "INSERT INTO CONSUMO (ID_PRODUTO, ID_COR, ID_INSUMO, TAMANHO, CONSUMO, GALHO, PERC_PERDA) VALUES (1, 2, 5, '34', 0.3, 0.01, 10)",
                "INSERT INTO OPERADORES (ID, NOME) VALUES (1, 'JOAO')",
                "INSERT INTO OPERADORES (ID, NOME) VALUES (2, 'MARIA')",
                "INSERT INTO MAQUINAS (ID, DESCRICAO) VALUES (1, 'INJETORA 1')",
                "INSERT INTO MAQUINAS (ID, DESCRICAO) VALUES (2, 'INJETORA 2')",
                "INSERT INTO PEDIDOS_CAB (ID, PED_CLI, DATA_PED) VALUES (7, 'OC-77', '01/03/2030')",
                "INSERT INTO PEDIDOS_CAB (ID, PED_CLI, DATA_PED) VALUES (8, 'OC-88', '03/03/2030')",
                "INSERT INTO MAPA (ID, DATA) VALUES (1, '02/03/2030')",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA) VALUES (7, 1, 1, '33', 10, 1)",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA) VALUES (7, 1, 1, '34', 20, 1)",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA) VALUES (7, 1, 2, '34', 5, 1)",
                "INSERT INTO PEDIDOS_ITENS (ID_PED, ID_REF, ID_COR, TAM, QTD) VALUES (8, 1, 1, '33', 6)",
                "INSERT INTO ETIQUETA_FICHA (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA, CLIENTE, DATA_PREV, DATA, ID_OPERADOR, ID_MAQUINA, DATA_S) "
                + "VALUES (7, 1, 1, '33', 10, 1, 'CLIENTE UM', '10/03/2030', '05/03/2030', 1, 1, '15/03/2030')",
                "INSERT INTO ETIQUETA_FICHA (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA, CLIENTE, DATA_PREV, DATA, ID_OPERADOR, ID_MAQUINA) "
                + "VALUES (7, 1, 1, '34', 20, 1, 'CLIENTE UM', '10/03/2030', '12/03/2030', 2, 2)",
                "INSERT INTO ETIQUETA_FICHA (ID_PED, ID_REF, ID_COR, TAM, QTD, MAPA, CLIENTE, DATA_PREV) VALUES (7, 1, 2, '34', 5, 1, 'CLIENTE UM', '10/03/2030')",
                "INSERT INTO ETIQUETA_FICHA (ID_PED, ID_REF, ID_COR, TAM, QTD, CLIENTE, DATA_PREV) VALUES (8, 1, 1, '33', 6, 'CLIENTE DOIS', '20/03/2030')",
                "INSERT INTO REFUGO (DATA, ID_MAQUINA, ID_REF, ID_COR, QTD) VALUES ('05/03/2030', 1, 1, 1, 2)",
                "INSERT INTO ESTOQUE_ACABADO (ID, ID_REF, ID_COR, TAM, QTD) VALUES (1, 1, 1, '33', 15)");
    }

    /** Empties the tables the reports read, before and after (other classes share the database). */
    @AfterAll
    static void limpar() throws Exception {
        // Every table banco writes to; a table seeded but left out here keeps its rows after the
        // class ends.
        for (String tabela : new String[]{"LINHA", "PRODUTOS", "TABELA_CORES", "PRODUTOS_CORES", "INSUMOS", "FICHA_TECNICA", "CONSUMO",
            "OPERADORES", "MAQUINAS", "PEDIDOS_CAB", "PEDIDOS_ITENS", "MAPA", "ETIQUETA_FICHA", "REFUGO", "ESTOQUE_ACABADO"}) {
            BancoTeste.executar("DELETE FROM " + tabela);
        }
    }

    @Test
    void producaoDiaria() throws Exception {
        // The range ends on 10/03, so MARIA's 12/03 bip on INJETORA 2 is excluded.
        String t = textos(abrir("mi_relProdDiaria", "01/03/2030", "10/03/2030"));
        confere(t, "Período: 01/03/2030 a 10/03/2030", "05/03/2030|JOAO|INJETORA 1|REF 100|PRETO|10");
        assertFalse(t.contains("MARIA") || t.contains("INJETORA 2"), t);
        String[] periodo = {"01/03/2030", "31/03/2030"};
        confere(textos(abrir("mi_relProdOpMaqRef", periodo)), "05/03/2030|JOAO|INJETORA 1|REF 100|10", "12/03/2030|MARIA|INJETORA 2|REF 100|20");
        confere(textos(abrir("mi_relProdMaqOpeRef", periodo)), "05/03/2030|INJETORA 1|JOAO|REF 100|10", "12/03/2030|INJETORA 2|MARIA|REF 100|20");
        confere(textos(abrir("mi_relProdOpResumo", periodo)), "JOAO|10|MARIA|20");
        confere(textos(abrir("mi_relProdMaqResumo", periodo)), "INJETORA 1|10|INJETORA 2|20");
        // 30 = JOAO's 10 plus MARIA's 20, all from CLIENTE UM; order 8 was never bipped.
        confere(textos(abrir("mi_relProdCliResumo", periodo)), "QTD|CLIENTE UM|30");
        confere(textos(abrir("mi_relProdOpRef", periodo)), "JOAO|REF 100|10|MARIA|REF 100|20");
        confere(textos(abrir("mi_relProdMaqRef", periodo)), "INJETORA 1|REF 100|10|INJETORA 2|REF 100|20");
        confere(textos(abrir("mi_relProdCliRef", periodo)), "CLIENTE UM|REF 100|30");
        confere(textos(abrir("mi_relProdMaquina", periodo)), "05/03/2030|INJETORA 1|10|12/03/2030|INJETORA 2|20");
    }

    @Test
    void aproveitamentoERefugo() throws Exception {
        // INJETORA 2 scrapped nothing, so its 20 pairs give 100,00.
        confere(textos(abrir("mi_relAprovAnalitico")), "TODAS AS MÁQUINAS", "INJETORA 1|05/03/2030|REF 100|10|2|83,33", "INJETORA 2|12/03/2030|REF 100|20|0|100,00");
        confere(textos(abrir("mi_relAprovSintetico")), "INJETORA 1|10|2|83,33|INJETORA 2|20|0|100,00");
        // The scrap percentage is scrap over pairs made: 2/10 = 20,00 and 0/20 = 0,00.
        confere(textos(abrir("mi_relRefugoBipe")), "05/03/2030|REF 100|PRETO|10|2|20,00", "12/03/2030|REF 100|PRETO|20|0|0,00");
        confere(textos(abrir("mi_relRefugoBipeAprov")), "REF 100|PRETO|30|2|93,75");
    }

    @Test
    void mapaDeProducao() throws Exception {
        // Sizes with no pairs are left out of a row: BRANCO shows only 34.
        confere(textos(abrir("mi_relFichaProducao", "Mapa 1")), "Mapa: 1", "REF 100|BRANCO|34|5|", "REF 100|PRETO|33|10|34|20");
        // BRANCO PVC is 5 × 0.3 = 1,50 with galho 5 × 0.01 = 0,05 and 10% loss 0,15. PRETO PVC is
        // 10 × 0.2 + 20 × 0.25 = 7,00 with galho 30 × 0.01 = 0,30 and loss 0,70.
        confere(textos(abrir("mi_relConsumoDetalhado", "Mapa 1")), "Mapa 1 - 02/03/2030", "BRANCO|PVC|5|5|1,50|0,05|0,15",
                "PRETO|PVC|5|5|7,00|0,30|0,70", "PRETO|PIGMENTO|6|5|0,30|0,00|0,00");
        // PVC adds both colours: 7,00 + 1,50 = 8,50, 0,30 + 0,05 = 0,35 and 0,70 + 0,15 = 0,85.
        confere(textos(abrir("mi_relConsumoSimplificado", "Mapa 1")), "6|PIGMENTO|0,30|0,00|0,00", "5|PVC|8,50|0,35|0,85");
        confere(textos(abrir("mi_relEntregaFicha", "Mapa 1")), "1|02/03/2030|7|CLIENTE UM|10/03/2030");
        // Map 1 holds 35 pairs; 30 were bipped and 5 remain.
        confere(textos(abrir("mi_relAcompanhamentoMapa", "Mapa 1")), "1|02/03/2030|7|CLIENTE UM|10/03/2030|35|30|5");
    }

    /** A NULL quantity is a size without pairs, as a 0 is: skipped, not a NullPointerException. */
    @Test
    void fichaDeProducaoComTamanhoNulo() throws Exception {
        // The query is built on DUAL so the report gets a NULL size column that no seeded row
        // would give.
        Thread ficha = new Thread(() -> new Relatorios_producao().ficha_producao(
                "SELECT 'REF 300' AS REFERENCIA, 'AZUL' AS COR, NULL AS \"33\", 4 AS \"34\" FROM DUAL", "Ficha_producao", "9"));
        ficha.start();
        confere(textos(ficha), "Mapa: 9", "REF 300|AZUL|34|4");
    }

    @Test
    void pedidos() throws Exception {
        confere(textos(abrir("mi_relProjecao")), "PARES A PRODUZIR", "10/03/2030|7|CLIENTE UM|REF 100|BRANCO|5", "20/03/2030|8|CLIENTE DOIS|REF 100|PRETO|6");
        // 41 = the 35 pairs of order 7 plus the 6 of order 8; 30 were made and 11 remain.
        confere(textos(abrir("mi_relResumoReferencia")), "REF 100|41|30|11");
        confere(textos(abrir("mi_relAcompanhamento")), "7|OC-77|01/03/2030|10/03/2030|CLIENTE UM|1|REF 100|BRANCO|34|5",
                "8|OC-88|03/03/2030|20/03/2030|CLIENTE DOIS||REF 100|PRETO|33|6");
        // The 05/03 bip is on or before the 10/03 forecast, so it is NO PRAZO; the 12/03 bip is
        // after it, so it is ATRASADO.
        confere(textos(abrir("mi_relAnaliseCritica", "01/03/2030", "31/03/2030")), "Período: 01/03/2030 a 31/03/2030",
                "05/03/2030|7|CLIENTE UM|10/03/2030|10|NO PRAZO", "12/03/2030|7|CLIENTE UM|10/03/2030|20|ATRASADO");
        confere(textos(abrir("mi_relComparativo")), "REF 100|BRANCO|5|5|0|0", "REF 100|PRETO|36|30|30|10");
        // Available is stock minus demand: PRETO 33 has 15 in stock against 10 + 6 = 16, giving
        // -1. Sizes with no stock give the negative demand.
        confere(textos(abrir("mi_relDisponibilidade")), "REF 100|BRANCO|34|0|5|-5", "REF 100|PRETO|33|15|16|-1", "REF 100|PRETO|34|0|20|-20");
    }

    @Test
    void fichaTecnicaEPrecos() throws Exception {
        confere(textos(abrir("mi_relFichaAnalitica")), "REF 100|BRANCO|34|PVC|0,30|0,01|10,00", "REF 100|PRETO|33|PIGMENTO|0,01|0,00|0,00");
        confere(textos(abrir("mi_relFichaSintetica")), "REF 100|BRANCO|PVC|KG|REF 100|PRETO|PIGMENTO|KG|REF 100|PRETO|PVC|KG");
        String t = textos(abrir("mi_relTabelaPrecos"));
        confere(t, "REF 100|FEMININA|50,00|55,00");
        // REF 200 is BLOQUEADO 'S' and must be left off the price table.
        assertFalse(t.contains("REF 200"), t);
        // The four flags choose optional columns; this mix leaves out the 55,00 price and the
        // photo column.
        t = textos(abrir("mi_relTabelaPrecosOpcoes", true, false, true, false));
        confere(t, "REF 100|FEMININA|50,00|10,00");
        assertFalse(t.contains("55,00") || t.contains("FOTO"), t);
        confere(textos(abrir("mi_relTabelaPrecosOpcoes", true, true, true, true)), "FOTO", "REF 100|FEMININA|50,00|55,00|10,00");
    }

    /**
     * Lets the tests call abrir with only the item and the answers, as in RelatoriosPedidosTest,
     * while still passing this class's window.
     */
    private static Thread abrir(String item, Object... respostas) throws Exception {
        return RelatoriosFinanceiroTest.abrir(tela, item, respostas);
    }
}
