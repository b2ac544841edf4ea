/*
 * Exercises the recipient-side NF-e services against a ServidorSefaz on a local port: distribution
 * by NSU, download of one note by key, and manifestação events with their return read back. The
 * class setup picks a free port, appends the distribution URL to the configuration file and serves
 * 61 processed notes. It also generates certificates for two CNPJs. Tests read sefaz.pedidos
 * before and after a call to count the requests it made.
 */
package JalriRen.persistencia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.swing.JDialog;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sefaz.ServidorSefaz;

/** Distribution of DF-e by NSU, download by key and manifestação, against the SEFAZ stand-in. */
@Timeout(120)
class ManifestacaoDestinatarioTest {

    /**
     * Recipient of notes 1 to 60.
     */
    static final String EMPRESA = "11222333000181";
    /**
     * Recipient of none of the notes, used for the empty and the rejected answers.
     */
    static final String SEM_NOTAS = "77888999000144";
    static ServidorSefaz sefaz;

    @BeforeAll
    static void iniciar() throws Exception {
        BancoTeste.iniciar();
        int porta;
        // Port 0 lets the system pick a free port, which is read and released before the server
        // opens it.
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        // Appended, so the file's other settings stay as they are.
        Files.writeString(Paths.get("C:\\InjePrime\\INJEPRIME-INJEPOL.cfg"),
                "NFE_DISTRIBUICAO_DFE=https://localhost:" + porta + "/NFeDistribuicaoDFe/NFeDistribuicaoDFe.asmx\n", StandardOpenOption.APPEND);
        try (var arquivos = Files.list(Paths.get("."))) {
            arquivos.filter(p -> p.getFileName().toString().startsWith("C:\\InjePrime\\ERP_")).map(Path::toFile).forEach(File::delete);
        }
        // 60 notes for the company (two pages of up to 50) and one for another recipient.
        StringBuilder docs = new StringBuilder("<documentos>");
        // Note i is dated day i % 28 + 1 and has vNF "i.50"; notes 1–60 go to EMPRESA and 61 to
        // another CNPJ.
        for (int i = 1; i <= 61; i++) {
            docs.append("<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe").append(chave(i))
                    .append("\"><ide><dhEmi>2024-05-").append(String.format("%02d", i % 28 + 1)).append("T10:00:00-03:00</dhEmi><tpNF>1</tpNF></ide>")
                    .append("<emit><CNPJ>12345678000195</CNPJ><xNome>FORNECEDOR ").append(i).append("</xNome><IE>110042490114</IE></emit><dest><CNPJ>")
                    .append(i <= 60 ? EMPRESA : "44555666000177").append("</CNPJ></dest><total><ICMSTot><vNF>").append(i).append(".50</vNF></ICMSTot></total>")
                    .append("</infNFe></NFe><protNFe versao=\"4.00\"><infProt><chNFe>").append(chave(i)).append("</chNFe><dhRecbto>2024-05-")
                    .append(String.format("%02d", i % 28 + 1)).append("T10:01:00-03:00</dhRecbto><nProt>131240000000").append(i)
                    .append("</nProt><digVal>ZGln</digVal><cStat>100</cStat></infProt></protNFe></nfeProc>");
        }
        sefaz = new ServidorSefaz(porta, new ByteArrayInputStream(docs.append("</documentos>").toString().getBytes(StandardCharsets.UTF_8)));
        // Both certificates use "senha123", the password every call below passes, valid 365 days.
        ServidorSefaz.gerarCertificado(EMPRESA, "senha123", 365);
        ServidorSefaz.gerarCertificado(SEM_NOTAS, "senha123", 365);
    }

    @AfterAll
    static void parar() {
        sefaz.parar();
    }

    /**
     * A 26-character fixed prefix, the number padded to 8 digits and a 10-character tail make 44
     * characters; chave(7) has "00000007" in the middle.
     */
    static String chave(int i) {
        return "31240512345678000195550010" + String.format("%08d", i) + "1000000000";
    }

    @Test
    void consultaPaginaPelosNsuEGravaCadaResumoUmaVez() throws Exception {
        // Summaries and NSU counters are reset so the run starts from the same state each time.
        BancoTeste.executar("DELETE FROM RET_CONSULTA_NFE", "UPDATE NSU SET ULTIMO = 0, MAXIMO = 1");
        // A summary left cut short in the folder is skipped, not the files listed after it.
        Files.writeString(Paths.get("C:\\InjePrime\\ERP_" + EMPRESA + "_INJET\\XmlRetornoConsulta\\Consulta - 0.xml"), "<resNFe xmlns=");
        // Read before the call so that only this consultation's requests are counted.
        int pedidos = sefaz.pedidos;
        // On its own thread because the consultation ends in a dialog that the test closes.
        Thread consulta = new Thread(() -> new ManifestacaoDestinatario().consultaNfeContraCnpj(EMPRESA, "senha123"));
        consulta.start();
        BancoTeste.esperarJanela(JDialog.class).dispose(); // "...devidamente atualizado."
        consulta.join();

        // NSU 0 gives 1..50 (of 60); the next page starts 9 below 50 and ends at 60, the last.
        assertEquals(2, sefaz.pedidos - pedidos);
        // 60 rows with 60 distinct keys: note 61 belongs to another CNPJ, and no summary is stored
        // twice across the two pages.
        assertEquals("60|60", BancoTeste.valor("SELECT COUNT(*) || '|' || COUNT(DISTINCT CHNFE) FROM RET_CONSULTA_NFE"));
        assertEquals("60|0", BancoTeste.valor("SELECT ULTIMO || '|' || MAXIMO FROM NSU"));
        // Note 7 traced: 7 % 28 + 1 = 8 gives 08/05/2024, vNF 7.50 is stored as 7.5, and SITUACAO
        // starts at 0.
        assertEquals("12345678000195|FORNECEDOR 7|110042490114|08/05/2024|1|7.5|0", BancoTeste.valor(
                "SELECT CNPJ || '|' || XNOME || '|' || IE || '|' || TO_CHAR(DHEMI, 'DD/MM/YYYY') || '|' || TPNF || '|' || VNFE || '|' || SITUACAO"
                + " FROM RET_CONSULTA_NFE WHERE CHNFE = '" + chave(7) + "'"));
    }

    @Test
    void semDocumentosOuRejeitadaAConsultaPara() throws Exception {
        BancoTeste.executar("UPDATE NSU SET ULTIMO = 0, MAXIMO = 1");
        int pedidos = sefaz.pedidos;
        new ManifestacaoDestinatario().consultaNfeContraCnpj(SEM_NOTAS, "senha123"); // 137: nothing for this CNPJ
        new ManifestacaoDestinatario().consultaNfeContraCnpj(SEM_NOTAS, "senha123"); // 656: again within the hour

        // One request per call, and the motivo kept is the second call's.
        assertEquals(2, sefaz.pedidos - pedidos);
        assertTrue(DistribuicaoNFE.motivo.startsWith("Rejeicao: Consumo Indevido"), DistribuicaoNFE.motivo);
    }

    @Test
    void downloadGravaOXmlCompleto() throws Exception {
        new NfeDownload().NfeDownloadNFe(chave(12), EMPRESA, "senha123");

        String xml = Files.readString(Paths.get("C:\\InjePrime\\ERP_" + EMPRESA + "_INJET\\XML\\" + chave(12) + ".xml"));
        // The file must hold the whole nfeProc, from its opening tag to its closing one.
        assertTrue(xml.startsWith("<nfeProc") && xml.contains("<infNFe Id=\"NFe" + chave(12) + "\"") && xml.endsWith("</nfeProc>"), xml);
        assertEquals("Documento localizado", NfeDownload.motivo);
    }

    @Test
    void manifestacaoGeraXmlValidoACadaEnvioEGravaORetorno() throws Exception {
        // A single row, so COD_MANIFEST is read below without a key filter.
        BancoTeste.executar("DELETE FROM RET_CONSULTA_NFE", "INSERT INTO RET_CONSULTA_NFE (CHNFE, CNPJ) VALUES ('" + chave(9) + "', '12345678000195')");
        File envio = new File("C:\\InjePrime\\ERP_" + EMPRESA + "_INJET\\XmlEnvioManifestacao\\" + chave(9) + "-Envio.xml");
        // Both events run in order on the same key, so the stored code changes from 210210 to
        // 210200.
        for (String[] evento : new String[][]{{"210210", "Ciencia da Operacao"}, {"210200", "Confirmacao da Operacao"}}) {
            new GeraXMLManifesto().GerandoArquivoXML(EMPRESA, chave(9), evento[0], evento[1], "");
            // The envio file is parsed as XML, so a malformed file fails here before anything is
            // sent.
            assertEquals(evento[0], DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(envio)
                    .getElementsByTagName("tpEvento").item(0).getTextContent());

            // The return of the sending is read by LerXmlNfe before the stored event code is
            // checked.
            sefaz.enviarManifestacoes();
            new ImportarXml().LerXmlNfe(chave(9), EMPRESA);
            assertEquals(evento[0], BancoTeste.valor("SELECT COD_MANIFEST FROM RET_CONSULTA_NFE"));
        }
    }
}
