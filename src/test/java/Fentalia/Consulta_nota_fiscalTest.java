/*
 * Drives the NF-e screens and report classes against the database started by BancoTeste. The class
 * setup inserts one note, writes its INI and transmits it, then keeps the access key and the XML
 * folder in static fields that every test reads. Report calls and screen clicks run on a second
 * thread through emOutraThread or impresso. Meanwhile fechar polls the open windows, closes the
 * next dialog and returns its texts for the assertions. limpar empties the same eight tables
 * before the inserts and after all tests.
 */
package Fentalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Brareria.ExportarNFeACBRIniSN;

import Relatorios.Relatorios_2;
import Relatorios.Relatorios_nfe;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import correio.ServidorEmail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import transmissor.TransmissorNFe;

/**
 * An issued note (INI written, transmitted): its DANFE from the database and from the XML and its
 * correction letter filled at each template path; printed and e-mailed from the list of issued
 * notes to a customer with two addresses; a database error stops the sending.
 */
@Timeout(120)
class Consulta_nota_fiscalTest {

    /**
     * Emitter CNPJ, set on View_Principal.CNPJ_C02 and part of every company folder path under
     * C:\InjePrime.
     */
    static final String CNPJ = "11222333000181";
    /**
     * limpar deletes from these tables in this order; NFE_TRANSP_I gets no row here but is still
     * emptied.
     */
    static final String[] TABELAS = {"NFE_EMIT_I", "NFE_IDENTIF_I", "NFE_DEST_I", "NFE_PROD_I", "NFE_TOTAIS_I", "NFE_TRANSP_I", "NFE_CCE", "CLIENTES"};
    /**
     * Read back from NFE_IDENTIF_I after transmission; null until notaTransmitida has run.
     */
    static String chave;
    /**
     * Ends with a backslash; calls that want the folder without it cut the last character, as
     * Danfe_bd's argument does.
     */
    static String pasta;

    @BeforeAll
    static void notaTransmitida() throws Exception {
        BancoTeste.iniciar();
        View_Principal.CNPJ_C02 = CNPJ;
        Files.writeString(Paths.get("C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\TXT_EMAIL.txt"), "ENVIO XML SAIDA:" + ServidorEmail.USUARIO + "\n" + ServidorEmail.SENHA + "\n");
        // Clears rows left by an earlier run, since every insert below uses fixed IDs (note 1,
        // customer 5).
        limpar();
        // The figures agree: item 1 is 3 × 12.5 = 37.5 and item 2 is 1 × 100, so products and
        // VNF_W16 are both 137.5; the NFE_CCE row is the letter printed later.
        BancoTeste.executar(
                "INSERT INTO NFE_EMIT_I (CNPJ, RAZAO, IE, ENDERECO, NUMERO, BAIRRO, MUNICIPIO, COD_MUN, UF, COD_UF, CRT) VALUES ('" + CNPJ
                + "', 'INJETADOS DO VALE LTDA', '0012345678', 'RUA DAS INDUSTRIAS', '1500', 'DISTRITO', 'NOVO HAMBURGO', '4313409', 'RS', '43', '1')",
                "INSERT INTO CLIENTES (ID, XNOME, CNPJ, EMAIL) VALUES (5, 'LOJA BETA', '44555666000177', 'compras@beta.example,fiscal@beta.example')",
                "INSERT INTO NFE_IDENTIF_I (ID, VERSAO_A02, NATOP_B04, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, TPNF_B11, IDDEST_B11A, CMUNFG_B12, TPIMP_B21,"
                + " TPEMIS_B22, FINNFE_B25, INDFINAL_B25A, PROCEMI_B26, VERPROC_B27, VNF_W16, SITUACAO_DESC) VALUES (1, '4.00', 'VENDA', 55, 1, 123,"
                + " DATE '2024-05-06', '1', '2', '4313409', '1', '1', '1', '0', '0', '1.0', 137.5, 'EM EDIÇÃO')",
                "INSERT INTO NFE_DEST_I (ID, ID_CLI, CNPJ_E02, XNOME_E04, XLGR_E06, NRO_E07, XMUN_E11, UF_E12, CPAIS_E14, XPAIS_E15, INDIEDEST_E16A)"
                + " VALUES (1, 5, '44555666000177', 'LOJA BETA', 'RUA B', '20', 'SAO PAULO', 'SP', '1058', 'BRASIL', '9')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, XPROD_I04, NCM_I05, CFOP_I08, UCOM_I09, QCOM_I10, VUNCOM_I10A, VPROD_I11, ORIG_N11,"
                + " CSOSN_N12A, CENQ_O06) VALUES (1, 1, '10', 'SANDALIA', '64029990', '6101', 'PR', 3, 12.5, 37.5, '0', '101', '999')",
                "INSERT INTO NFE_PROD_I (ID, NITEM_H02, CPROD_I02, XPROD_I04, NCM_I05, CFOP_I08, UCOM_I09, QCOM_I10, VUNCOM_I10A, VPROD_I11, ORIG_N11,"
                + " CSOSN_N12A, CENQ_O06) VALUES (1, 2, '12', 'BOTA', '64029990', '6101', 'PR', 1, 100, 100, '0', '101', '999')",
                "INSERT INTO NFE_TOTAIS_I (ID, VPROD_W07, VNF_W16) VALUES (1, 137.5, 137.5)",
                "INSERT INTO NFE_CCE (ID, SEQUENCIA, DATA_EVENTO, CORRECAO, PROTOCOLO) VALUES (1, 1, DATE '2024-05-07', 'ONDE SE LE RUA B, LEIA-SE RUA BETA', '143240000000077')");
        // The INI lands under the company's Tx2 folder as INI-1.ini, the file transmitted on the
        // next line.
        new ExportarNFeACBRIniSN().GerarArquivo2("1", "9");
        File xml = TransmissorNFe.transmitir(new File("C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\Tx2\\INI-1.ini"), CNPJ, "1");
        // The key is taken from the database after transmission rather than from the returned
        // file.
        chave = BancoTeste.valor("SELECT CHNFE FROM NFE_IDENTIF_I WHERE ID = 1");
        // The month folder 202405 matches the note's emission date, 06/05/2024.
        pasta = "C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\xmlSaida\\202405\\";
        assertEquals(pasta + chave + ".xml", xml.getName());
        // Old PDFs are removed so that each later delete() returning true shows the report wrote
        // its file again.
        for (String f : new String[]{".pdf", "_CCE.PDF"}) {
            new File(pasta + chave + f).delete();
        }
    }

    @AfterAll
    static void limpar() throws Exception {
        // DELETE without WHERE: every row of each table goes, including rows this class did not
        // insert.
        for (String tabela : TABELAS) {
            BancoTeste.executar("DELETE FROM " + tabela);
        }
    }

    /** Runs the action on its own thread, as a click or a sending thread does; a dialog it opens is then closed by fechar. */
    static Thread emOutraThread(Runnable acao) {
        // Not joined here; the caller either joins the returned thread or lets it run while fechar
        // closes its dialogs.
        Thread t = new Thread(acao);
        t.start();
        return t;
    }

    /** Waits for the next dialog and closes it: a message box gives its text, a report viewer the texts of its first page. */
    static List<String> fechar() throws Exception {
        // Polls every 50 ms with no limit of its own; the class @Timeout(120) ends a test whose
        // dialog never shows.
        while (true) {
            for (Window w : Window.getWindows()) {
                JRViewer viewer = w instanceof JDialog && w.isShowing() ? acharViewer(((JDialog) w).getContentPane()) : null;
                Component c = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane().getComponent(0) : null;
                List<String> textos = new ArrayList<>();
                if (viewer != null) {
                    // The JasperPrint is reached through the viewer's viewerContext field; only
                    // text elements of page 0 are collected, each with getFullText.
                    for (JRPrintElement e : ((JRViewerController) BancoTeste.campo(viewer, "viewerContext")).getJasperPrint().getPages().get(0).getElements()) {
                        if (e instanceof JRPrintText) {
                            textos.add(((JRPrintText) e).getFullText());
                        }
                    }
                } else if (c instanceof JOptionPane) {
                    textos.add(String.valueOf(((JOptionPane) c).getMessage()));
                }
                // The first dialog with any text is disposed and returned; a dialog with neither a
                // viewer nor an option pane stays open and is passed over.
                if (!textos.isEmpty()) {
                    w.dispose();
                    return textos;
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search of the component tree for the first JRViewer, or null when there is none.
     */
    static JRViewer acharViewer(Container c) {
        for (Component filho : c.getComponents()) {
            JRViewer v = filho instanceof JRViewer ? (JRViewer) filho : filho instanceof Container ? acharViewer((Container) filho) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Fills the report in the viewer the action opens, closes it and waits for the action to end. */
    static List<String> impresso(Runnable relatorio) throws Exception {
        // The action starts first so its viewer can appear while fechar waits; joining only after
        // the dialog is closed lets whatever the action does afterwards finish before files are
        // checked.
        Thread t = emOutraThread(relatorio);
        List<String> textos = fechar();
        t.join();
        return textos;
    }

    @Test
    void danfeECartaDeCorrecaoPreenchidosParaANotaSalva() throws Exception {
        // danfe.jasper from the note's tables, at DANFE\BD (with its PDF) and at Relatorios.
        List<String> textos = impresso(() -> new Relatorios_nfe().Danfe_bd("1", pasta.substring(0, pasta.length() - 1), chave));
        // Amounts appear in Brazilian format: item 1's 37.5 as "37,50" and the total 137.5 as
        // "137,50".
        assertTrue(textos.containsAll(List.of("Nº 123    SÉRIE 1", "CHAVE DE ACESSO: " + chave, "SANDALIA", "BOTA", "37,50", "137,50")), textos.toString());
        assertTrue(textos.contains("DESTINATÁRIO: LOJA BETA    CNPJ/CPF: 44555666000177    IE: "), textos.toString());
        assertTrue(new File(pasta + chave + ".pdf").delete());
        assertTrue(impresso(() -> new JalriRen.persistencia.Relatorios_2().DanfeSemValorFiscal("1")).contains("CHAVE DE ACESSO: " + chave));

        // danfeV.jasper from the transmitted NF-e, at DANFE\XML (with its PDF) and at Relatorios.
        textos = impresso(() -> new Relatorios_nfe().danfe_xml_05072024(chave, true));
        // This DANFE prints the unit price with four decimals, 12.5 as "12,5000".
        assertTrue(textos.containsAll(List.of("Nº 123    SÉRIE 1", "SANDALIA", "BOTA", "12,5000", "137,50")), textos.toString());
        assertTrue(textos.contains("NATUREZA DA OPERAÇÃO: VENDA    EMISSÃO: 06/05/2024"), textos.toString());
        // Only the first protocol digits are fixed; the rest comes from the transmission.
        assertTrue(textos.stream().anyMatch(s -> s.startsWith("CHAVE DE ACESSO: " + chave + "    PROTOCOLO DE AUTORIZAÇÃO: 14324")), textos.toString());
        assertTrue(new File(pasta + chave + ".pdf").delete());
        // Relatorios_2.Danfe gets only the key, "xmlSaida" and the CNPJ, so a copy of the XML is
        // placed in the 05-2024 folder first.
        Files.copy(Paths.get(pasta + chave + ".xml"), Paths.get("C:\\InjePrime\\ERP_" + CNPJ + "_INJET\\xmlSaida\\05-2024\\" + chave + ".xml"),
                StandardCopyOption.REPLACE_EXISTING);
        assertTrue(impresso(() -> new Relatorios_2().Danfe(chave, "xmlSaida", CNPJ, "", 1)).contains("DESTINATÁRIO: LOJA BETA    CNPJ/CPF: 44555666000177    IE: "));

        // CCE_NFE.JASPER, with the letter's PDF where the e-mail looks for it.
        textos = impresso(() -> new Relatorios_nfe().Carta_correcao("1", "06/05/2024", chave, true));
        assertTrue(textos.containsAll(List.of("CARTA DE CORREÇÃO ELETRÔNICA", "NF-e Nº 123    SÉRIE 1    EMISSÃO: 06/05/2024", "07/05/2024",
                "ONDE SE LE RUA B, LEIA-SE RUA BETA")), textos.toString());
        assertTrue(new File(pasta + chave + "_CCE.PDF").delete());
    }

    @Test
    void notaImpressaEEnviadaAosDoisEnderecosDoCliente() throws Exception {
        Consulta_nota_fiscal tela = new Consulta_nota_fiscal(null, false);
        ((JTextField) BancoTeste.campo(tela, "tf_nfeDataIni")).setText("");
        ((JTextField) BancoTeste.campo(tela, "tf_nfeDataFim")).setText("");
        ((JButton) BancoTeste.campo(tela, "b_notasEmitidas")).doClick();
        JTable notas = (JTable) BancoTeste.campo(tela, "t_notasFiscais");
        // With both date fields cleared the list has no period limit; the single note shows its
        // key, status 100 and the letter state in columns 7, 9 and 12.
        assertEquals(chave + "|100|CCe emitida", notas.getValueAt(0, 7) + "|" + notas.getValueAt(0, 9) + "|" + notas.getValueAt(0, 12));
        // Counted first so that only messages caused by this test are read below.
        int antes = BancoTeste.email.getReceivedMessages().length;

        // Imprimir: the DANFE as PDF beside the XML (opened with the desktop's program, whose refusal
        // is shown), then the correction letter printed and sent with its PDF.
        notas.setValueAt(true, 0, 0);
        // On its own thread, since the click opens several dialogs one after another that fechar
        // must close.
        emOutraThread(((JButton) BancoTeste.campo(tela, "b_imprimir"))::doClick);
        List<String> textos = fechar();
        // If the desktop refuses the PDF, its error box comes first and the letter's viewer is the
        // next dialog.
        textos = textos.get(0).startsWith("Erro ao abrir o arquivo PDF") ? fechar() : textos;
        assertTrue(new File(pasta + chave + ".pdf").exists());
        assertTrue(textos.contains("ONDE SE LE RUA B, LEIA-SE RUA BETA"), textos.toString());
        assertEquals(List.of("Processo de envio finalizado!"), fechar());
        // The screen unchecks the row when the run ends; waiting keeps the check set below from
        // being cleared by that run.
        while ((boolean) notas.getValueAt(0, 0)) {
            Thread.sleep(50);
        }

        // Enviar Email: the XML with the DANFE and the letter, one message per address.
        notas.setValueAt(true, 0, 0);
        ((JButton) BancoTeste.campo(tela, "b_enviarEmail")).doClick();
        assertEquals(List.of("Processo de envio finalizado!"), fechar());
        List<String> recebidas = new ArrayList<>();
        MimeMessage[] mensagens = BancoTeste.email.getReceivedMessages();
        // Starts at the earlier count, so older messages in the receiver are ignored.
        for (int i = antes; i < mensagens.length; i++) {
            String linha = mensagens[i].getHeader("To", ",") + "|" + mensagens[i].getSubject() + "|" + mensagens[i].getFrom()[0];
            MimeMultipart partes = (MimeMultipart) mensagens[i].getContent();
            for (int p = 0; p < partes.getCount(); p++) {
                Part parte = partes.getBodyPart(p);
                linha += "|" + (parte.getFileName() == null ? parte.getContent() : parte.getFileName() + ":" + parte.getSize());
            }
            // Only sizes starting with 1–9 are cut: "x.pdf:5321" becomes "x.pdf", while an empty
            // attachment keeps ":0" and fails the comparison.
            recebidas.add(linha.replaceAll(":[1-9]\\d*", ""));
        }
        String cce = "|CC-e da NF-e 123|nfe@injevale.example|Segue em anexo o arquivo PDF da CC-e 123|" + pasta + chave + "_CCE.PDF";
        String nfe = "|XML da NF-e 123|nfe@injevale.example|Segue em anexo o arquivo XML da NF-e 123|" + pasta + chave + ".xml|" + pasta + chave + ".pdf|" + pasta + chave + "_CCE.PDF";
        // Sorting drops the sending order, so lines compare by address, then subject.
        recebidas.sort(null);
        // The customer's two comma-separated addresses each get two messages: the letter alone,
        // and the XML with DANFE and letter PDFs.
        assertEquals(List.of("compras@beta.example" + cce, "compras@beta.example" + nfe, "fiscal@beta.example" + cce, "fiscal@beta.example" + nfe), recebidas);
        tela.dispose();
    }

    @Test
    void erroDoBancoNoEnvioParaSemReenviar() throws Exception {
        Consulta_nota_fiscal tela = new Consulta_nota_fiscal(null, false);
        ((JTextField) BancoTeste.campo(tela, "tf_nfeDataIni")).setText("");
        ((JButton) BancoTeste.campo(tela, "b_notasEmitidas")).doClick();
        ((JTable) BancoTeste.campo(tela, "t_notasFiscais")).setValueAt(true, 0, 0);
        int antes = BancoTeste.email.getReceivedMessages().length;
        // With the table renamed, the sending thread's customer query fails with an error naming
        // CLIENTES.
        BancoTeste.executar("ALTER TABLE CLIENTES RENAME TO CLIENTES_X");
        try {
            // The nested sending thread is built by reflection with the screen as its enclosing
            // instance, so it can be started and joined here.
            var construtor = Class.forName("Fentalia.Consulta_nota_fiscal$Thread_envio_xml_nfe").getDeclaredConstructor(Consulta_nota_fiscal.class);
            construtor.setAccessible(true);
            Thread envio = (Thread) construtor.newInstance(tela);
            envio.start();
            assertTrue(fechar().get(0).contains("CLIENTES"));
            // isAlive false after a 5-second join shows the error ended the thread.
            envio.join(5000);
            assertFalse(envio.isAlive());
        } finally {
            // Runs even when an assertion fails, so later tests and limpar still find CLIENTES.
            BancoTeste.executar("ALTER TABLE CLIENTES_X RENAME TO CLIENTES");
        }
        // No message went out for the failed attempt.
        assertEquals(antes, BancoTeste.email.getReceivedMessages().length);
        tela.dispose();
    }
}
