/*
 * Checks the import of incoming NF-e and CT-e XML by reading back, with SQL, the rows it writes.
 * Test files are copies of packaged XML resources in which chosen texts are swapped, to change a
 * key or drop a tag, and they are written to a JUnit temporary folder. importarPeloMenu clicks an
 * import item on a separate thread, picks the files in the JFileChooser it opens and waits for the
 * completion message. Other tests call the importer classes directly. limpar empties the tables
 * the imports touch and sets the company CNPJ before each test.
 */
package Synovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import JalriRen.persistencia.ImportarXmlNfe;

import Suporte.BancoTeste;

import Util.ImportarXmlCTe;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Incoming NF-e and CT-e XML imported from the Fiscal menu. */
@Timeout(120)
class ImportacaoXmlTest {

    /**
     * The access keys in the packaged XML files; replacing their last digits in a copy gives a
     * document under another key.
     */
    static final String CHAVE_NFE = "35240312345678000195550010000012341000012345";
    static final String CHAVE_CTE = "35240398765432000198570010000005551000005557";

    /**
     * A new folder for each test, so copies written under the same name never clash between tests.
     */
    @TempDir
    Path pasta;

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    @BeforeEach
    void limpar() throws Exception {
        // The importers are given this CNPJ as the company's own, and the second CT-e test expects
        // the same number as its tomador.
        View_Principal.CNPJ_C02 = "11222333000181";
        // Suppliers, units and carriers are emptied too, since the imports register them, so every
        // count in the tests starts from zero.
        BancoTeste.executar("DELETE FROM ENT_NFE_IDENTIF", "DELETE FROM ENT_NFE_EMIT", "DELETE FROM ENT_NFE_TRANSP",
                "DELETE FROM ENT_NFE_PROD", "DELETE FROM ENT_NFE_DUPL", "DELETE FROM FORNECEDORES", "DELETE FROM UNIDADE_MEDIDA",
                "DELETE FROM TRANSPORTADORAS", "DELETE FROM XML_CTE", "DELETE FROM XML_CTE_EMITENTE", "DELETE FROM XML_CTE_REMETENTE",
                "DELETE FROM XML_CTE_DESTINATARIO", "DELETE FROM XML_CTE_TOMADOR", "DELETE FROM XML_CTE_CHAVE_VINC", "DELETE FROM XML_CTE_DIF");
    }

    /** A copy of a test XML under another name, each pair of texts replaced. */
    File xml(String recurso, String nome, String... trocas) throws Exception {
        // Replacements are plain text, not XML-aware, and are applied pairwise in order, so trocas
        // needs an even length and each pair sees the result of the ones before it.
        String texto = new String(getClass().getResourceAsStream("/xml/" + recurso).readAllBytes(), StandardCharsets.UTF_8);
        for (int i = 0; i < trocas.length; i += 2) {
            texto = texto.replace(trocas[i], trocas[i + 1]);
        }
        return Files.writeString(pasta.resolve(nome), texto).toFile();
    }

    /** Picks the files in the menu item's file chooser and waits for the end of the import. */
    static void importarPeloMenu(String item, File... arquivos) throws Exception {
        // The item's handler runs on a plain thread so its modal file chooser can't block the test
        // thread.
        View_Principal tela = new View_Principal();
        View_Principal.lb_Usuario.setText("TESTE");
        new Thread(((JMenuItem) BancoTeste.campo(tela, item))::doClick).start();
        JDialog dialogo = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        // The first showing JDialog is taken to be the chooser, with the JFileChooser as the first
        // component of its content pane.
        JFileChooser escolha = (JFileChooser) dialogo.getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            // approveSelection closes the chooser with the chosen files, as its confirm button
            // does, and both calls run on the event thread.
            escolha.setSelectedFiles(arquivos);
            escolha.approveSelection();
        });
        // The import goes on after the chooser hides. Waiting until it is gone keeps the next
        // lookup from finding the chooser again.
        while (dialogo.isShowing()) {
            Thread.sleep(20);
        }
        // The next dialog must be the completion box; any other message here fails the test.
        assertEquals("Importação finalizada!", mensagem());
        tela.dispose();
    }

    /**
     * Disposing the box ends its modal loop, so the thread that showed it can carry on.
     */
    static String mensagem() throws Exception {
        JDialog caixa = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        String texto = String.valueOf(((JOptionPane) caixa.getContentPane().getComponent(0)).getMessage());
        caixa.dispose();
        return texto;
    }

    @Test
    void importaNFeComFornecedorUnidadesEBasesDoXml() throws Exception {
        importarPeloMenu("mi_importarXmlNfe", xml("nfe_entrada.xml", "nfe.xml"));

        // Columns are joined with '|' into one string so a single query checks many of them at
        // once.
        assertEquals("1|1234|15/03/2024|115.0|PEDIDO 4521|N|0|1", BancoTeste.valor("SELECT ID || '|' || NNF_B08 || '|' || TO_CHAR(DHEMI_B09, 'DD/MM/YYYY') || '|' || VNF_W16"
                + " || '|' || INFCPL_Z03 || '|' || PARAMETRIZADO || '|' || IND_OPER || '|' || IND_EMIT FROM ENT_NFE_IDENTIF WHERE CHNFE = '" + CHAVE_NFE + "'"));
        // The bases are the XML's vBC, not the tax amounts; the IPI enquadramento is the XML's cEnq.
        assertEquals("100.00|90.00|90.00|999|5.00|1.49|6.84", BancoTeste.valor("SELECT BC_IPI || '|' || BC_PIS || '|' || BC_COFINS || '|' || ENQ_IPI"
                + " || '|' || VR_IPI || '|' || VR_PIS || '|' || VR_COFINS FROM ENT_NFE_PROD WHERE N_ITEM = 1"));
        // The second item's tax situation codes leave both its IPI and PIS bases at 0.
        assertEquals("CX-02|49|0|07|0", BancoTeste.valor("SELECT COD_PROD || '|' || CST_IPI || '|' || BC_IPI || '|' || CST_PIS || '|' || BC_PIS FROM ENT_NFE_PROD WHERE N_ITEM = 2"));
        // Two instalments of 57.50 make up the 115.0 total, and each is tied to the note number.
        assertEquals("1|15/04/2024|57.50|1234;2|15/05/2024|57.50|1234", BancoTeste.valor("SELECT LISTAGG(N_PARCELA || '|' || TO_CHAR(DVENC_Y09, 'DD/MM/YYYY')"
                + " || '|' || VDUP_Y10 || '|' || NDUP_Y08, ';') WITHIN GROUP (ORDER BY N_PARCELA) FROM ENT_NFE_DUPL"));
        // Transport row: freight mode, carrier CNPJ, volume count and gross weight.
        assertEquals("0|98765432000198|3|57.500", BancoTeste.valor("SELECT MODFRETE_X02 || '|' || CNPJ_X04 || '|' || QVOL_X27 || '|' || PESOB_X32 FROM ENT_NFE_TRANSP"));
        // The issuer becomes a supplier, linked to the note; its units are registered.
        assertEquals("QUIMICA FORNECEDORA LTDA|SAO PAULO|110042490114", BancoTeste.valor("SELECT B.XNOME || '|' || B.XMUN || '|' || B.IE"
                + " FROM ENT_NFE_EMIT A INNER JOIN FORNECEDORES B ON A.ID_FOR = B.ID WHERE B.CNPJ = '12345678000195'"));
        // Only the two units used by the items are registered, listed in order.
        assertEquals("KG,UN", BancoTeste.valor("SELECT LISTAGG(COD_UND, ',') WITHIN GROUP (ORDER BY COD_UND) FROM UNIDADE_MEDIDA"));
    }

    @Test
    void notaSemTagRecusadaSemLinhasEMesmaChaveNaoAcrescenta() throws Exception {
        // The first import is called directly on the test thread, so a clean file must finish
        // without raising a box that nobody would close.
        new ImportarXmlNfe().LerXmlNfe(new File[]{xml("nfe_entrada.xml", "primeira.xml")}, "11222333000181");
        String contagem = "SELECT (SELECT COUNT(*) FROM ENT_NFE_IDENTIF) || (SELECT COUNT(*) FROM ENT_NFE_EMIT) || (SELECT COUNT(*) FROM ENT_NFE_PROD)"
                + " || (SELECT COUNT(*) FROM ENT_NFE_TRANSP) || (SELECT COUNT(*) FROM ENT_NFE_DUPL) || (SELECT COUNT(*) FROM FORNECEDORES) FROM DUAL";
        // The six counts are concatenated in table order: one note, one issuer, two items, one
        // transport, two instalments and one supplier give 112121.
        assertEquals("112121", BancoTeste.valor(contagem));

        // The second item lacks cProd: the note is refused after its first rows were written.
        File quebrada = xml("nfe_entrada.xml", "quebrada.xml", "<cProd>CX-02</cProd>", "", "0010000012341000012345", "0010000012351000012356");
        File mesmaChave = xml("nfe_entrada.xml", "mesma.xml");
        // Runs on its own thread because the refusal shows a box that must be closed before the
        // import can go on.
        Thread importacao = new Thread(() -> new ImportarXmlNfe().LerXmlNfe(new File[]{quebrada, mesmaChave}, "11222333000181"));
        importacao.start();
        assertEquals("Arquivo nao importado! - quebrada.xml", mensagem());
        importacao.join();

        // The counts are unchanged: the broken note left no rows and the file with the first
        // import's key added none.
        assertEquals("112121", BancoTeste.valor(contagem));
        assertNull(BancoTeste.valor("SELECT ID FROM ENT_NFE_IDENTIF WHERE CHNFE LIKE '%1000012356'"));
    }

    @Test
    void importaCTeComTomadorEChaveDaPropriaNota() throws Exception {
        // The second CT-e, of another key, has no referenced note and the recipient as tomador.
        File segundo = xml("cte_entrada.xml", "cte2.xml", "0010000005551000005557", "0010000005561000005568",
                "<toma>1</toma>", "<toma>3</toma>", "<infDoc><infNFe><chave>" + CHAVE_NFE + "</chave></infNFe></infDoc>", "");
        importarPeloMenu("mi_importarXmlCte", xml("cte_entrada.xml", "cte1.xml"), segundo);

        // First CT-e: number, model, value, ICMS, issue date, tomador 1 and the referenced NF-e
        // key, with the tomador row holding that party's CNPJ and name.
        assertEquals("555|57|250.0|30.0|16/03/2024|1|" + CHAVE_NFE + "|11444777000161|ARMAZEM EXPEDIDOR LTDA", BancoTeste.valor(
                "SELECT A.NUMERO || '|' || A.MOD || '|' || A.VALOR || '|' || A.ICMS || '|' || TO_CHAR(A.EMISSAO, 'DD/MM/YYYY') || '|' || A.TOMA || '|' || A.CHAVE_REF"
                + " || '|' || B.CNPJ || '|' || B.NOME FROM XML_CTE A INNER JOIN XML_CTE_TOMADOR B ON A.ID = B.ID WHERE A.CHAVE = '" + CHAVE_CTE + "'"));
        // With tomador 3 the tomador row takes the company's own CNPJ, and the missing referenced
        // key shows as an empty slot between the bars.
        assertEquals("3||11222333000181", BancoTeste.valor("SELECT A.TOMA || '|' || A.CHAVE_REF || '|' || B.CNPJ FROM XML_CTE A"
                + " INNER JOIN XML_CTE_TOMADOR B ON A.ID = B.ID WHERE A.CHAVE LIKE '%1000005568'"));
        // One tomador row for each imported CT-e.
        assertEquals("2", BancoTeste.valor("SELECT COUNT(*) FROM XML_CTE_TOMADOR"));
        // The carrier is registered once.
        assertEquals("1|TRANSPORTES RAPIDOS LTDA", BancoTeste.valor("SELECT COUNT(*) || '|' || MAX(XNOME) FROM TRANSPORTADORAS WHERE CNPJ = '98765432000198'"));
    }

    @Test
    void cteQuebradoNaoParaOLoteENotasDoInfDocGravadas() throws Exception {
        // The first CT-e lacks the sender's street, after its issuer's row was written; the second refers to two notes.
        File quebrado = xml("cte_entrada.xml", "cte_quebrado.xml", "<xLgr>Rua das Industrias</xLgr>", "", "0010000005551000005557", "0010000005571000005570");
        String outraNfe = "35240312345678000195550010000012351000012356";
        // A second infNFe is added after the first, so this CT-e refers to two notes.
        File duasNotas = xml("cte_entrada.xml", "cte_duas.xml", "</infNFe></infDoc>", "</infNFe><infNFe><chave>" + outraNfe + "</chave></infNFe></infDoc>");
        importarPeloMenu("mi_importarXmlCte", quebrado, duasNotas);

        String linhas = "SELECT (SELECT COUNT(*) FROM XML_CTE) || '|' || (SELECT COUNT(*) FROM XML_CTE_EMITENTE) || '|' || (SELECT COUNT(*) FROM XML_CTE_DIF) FROM DUAL";
        // Only the complete CT-e remains, with one emitter and one DIF row: the broken one's
        // emitter row is gone and the batch went on to the next file.
        assertEquals("1|1|1", BancoTeste.valor(linhas));
        // Both referenced NF-e keys are stored in XML_CTE_CHAVE_VINC under the CT-e's ID.
        assertEquals(CHAVE_NFE + ";" + outraNfe, BancoTeste.valor("SELECT LISTAGG(B.CHAVE, ';') WITHIN GROUP (ORDER BY B.CHAVE) FROM XML_CTE A"
                + " INNER JOIN XML_CTE_CHAVE_VINC B ON A.ID = B.ID WHERE A.CHAVE = '" + CHAVE_CTE + "'"));

        // Emptied, the tables take the same CT-e again, with one DIF row.
        new ImportarXmlCTe().limparXmlCte();
        // LerXmlCte is called directly, with no file chooser. Matching counts show the same file
        // imports again once the tables are emptied, with no extra DIF row.
        new ImportarXmlCTe().LerXmlCte(new File[]{duasNotas}, "11222333000181");
        assertEquals("1|1|1", BancoTeste.valor(linhas));
    }
}
