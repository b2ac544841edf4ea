/*
 * Stand-in for the outside NF-e transmitter the program hands its notes to. It reads each INI the
 * program writes (C:\InjePrime\ERP_<CNPJ>_INJET\Tx2\INI-<id>.ini, Brareria.ExportarNFeACBRIniSN),
 * makes the access key from it (cUF, year and month of issue, CNPJ, model, series, number, type of
 * issue, code and check digit), writes the authorized NF-e (nfeProc: the NFe and its protNFe,
 * cStat 100) where the DANFE and the e-mail read it,
 * C:\InjePrime\ERP_<CNPJ>_INJET\xmlSaida\<yyyyMM>\<key>.xml, and records the key and the
 * authorization on the note (NFE_IDENTIF_I), as the transmitter does. An INI is transmitted again
 * when it is newer than its NF-e. For runs it looks at the working folder every second.
 */
package transmissor;

import Conexao.Conexao_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransmissorNFe {

    private static final Pattern INI = Pattern.compile("C:\\\\InjePrime\\\\ERP_(\\d+)_INJET\\\\Tx2\\\\INI-(\\d+)\\.ini");

    /** For runs: transmits the pending INI files every second. */
    public static void iniciar() {
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                for (File ini : new File(".").listFiles()) {
                    Matcher m = INI.matcher(ini.getName());
                    try {
                        if (m.matches()) {
                            transmitir(ini, m.group(1), m.group(2));
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(TransmissorNFe.class.getName()).log(Level.SEVERE, ini.getName(), ex);
                    }
                }
            }
        }, 1000, 1000);
    }

    /** Transmits the INI of the note id of the company (CNPJ) when its NF-e is missing or older; gives the NF-e file. */
    public static synchronized File transmitir(File ini, String cnpj, String id) throws Exception {
        Map<String, Map<String, String>> s = new LinkedHashMap<>();
        Map<String, String> secao = null;
        for (String linha : Files.readAllLines(ini.toPath(), StandardCharsets.ISO_8859_1)) {
            if (linha.startsWith("[")) {
                s.put(linha.substring(1, linha.indexOf(']')), secao = new LinkedHashMap<>());
            } else if (secao != null && linha.contains("=")) {
                secao.put(linha.substring(0, linha.indexOf('=')), linha.substring(linha.indexOf('=') + 1));
            }
        }
        Map<String, String> ide = s.get("Identificacao"), emit = s.get("Emitente");
        String[] emissao = ide.get("dEmi").split("/");
        String cnf = ide.get("cNF").matches("\\d{1,8}") ? ide.get("cNF") : id;
        String chave = emit.get("cUF") + emissao[2].substring(2) + emissao[1] + emit.get("CNPJ") + zeros(ide.get("mod"), 2)
                + zeros(ide.get("serie"), 3) + zeros(ide.get("nNF"), 9) + ide.get("tpEmis") + zeros(cnf, 8);
        int soma = 0;
        for (int i = chave.length() - 1, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (chave.charAt(i) - '0') * peso;
        }
        String dv = String.valueOf(11 - soma % 11 >= 10 ? 0 : 11 - soma % 11);
        chave += dv;
        File xml = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\xmlSaida\\" + emissao[2] + emissao[1] + "\\" + chave + ".xml");
        if (xml.lastModified() >= ini.lastModified()) {
            return xml;
        }

        StringBuilder nfe = new StringBuilder("<NFe><infNFe Id=\"NFe" + chave + "\" versao=\"4.00\"><ide>");
        ide.put("cUF", emit.get("cUF"));
        ide.put("cNF", zeros(cnf, 8));
        ide.put("dhEmi", emissao[2] + "-" + emissao[1] + "-" + emissao[0] + "T" + LocalTime.now().truncatedTo(ChronoUnit.SECONDS) + "-03:00");
        ide.put("cDV", dv);
        ide.put("finNFe", ide.get("Finalidade"));
        grupo(nfe, ide, "cUF", "cNF", "natOp", "mod", "serie", "nNF", "dhEmi", "tpNF", "idDest", "cMunFG", "tpImp", "tpEmis", "cDV", "tpAmb",
                "finNFe", "indFinal", "indPres", "procEmi", "verProc");
        nfe.append("</ide><emit>");
        grupo(nfe, emit, "CNPJ", "xNome=Razao", "xFant=Fantasia");
        nfe.append("<enderEmit>");
        grupo(nfe, emit, "xLgr=Logradouro", "nro=Numero", "xCpl=XCPL_C08", "xBairro=Bairro", "cMun=CidadeCod", "xMun=Cidade", "UF", "CEP", "cPais", "xPais", "fone=Fone");
        nfe.append("</enderEmit>");
        grupo(nfe, emit, "IE", "CRT");
        Map<String, String> dest = s.getOrDefault("Destinatario", Map.of());
        nfe.append("</emit><dest>");
        grupo(nfe, dest, (dest.getOrDefault("CNPJCPF", "").length() == 11 ? "CPF" : "CNPJ") + "=CNPJCPF", "idEstrangeiro=IDESTRANGEIRO_E03A", "xNome");
        nfe.append("<enderDest>");
        grupo(nfe, dest, "xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "UF", "CEP", "cPais", "xPais", "fone=Fone");
        nfe.append("</enderDest>");
        grupo(nfe, dest, "indIEDest", "IE");
        nfe.append("</dest>");
        for (int n = 1; s.containsKey(String.format("Produto%03d", n)); n++) {
            Map<String, String> icms = s.get(String.format("ICMS%03d", n));
            nfe.append("<det nItem=\"").append(n).append("\"><prod>");
            grupo(nfe, s.get(String.format("Produto%03d", n)), "cProd=Codigo", "cEAN", "xProd=Descricao", "NCM", "CFOP", "uCom=Unidade",
                    "qCom=Quantidade", "vUnCom=ValorUnitario", "vProd=ValorTotal", "cEANTrib=cEANTrib_I12", "uTrib", "qTrib", "vUnTrib",
                    "vFrete", "vDesc", "vOutro", "indTot");
            String tipo = icms.containsKey("CSOSN") ? "ICMSSN" + icms.get("CSOSN") : "ICMS" + icms.get("CST");
            nfe.append("</prod><imposto><ICMS><").append(tipo).append(">");
            grupo(nfe, icms, icms.keySet().toArray(new String[0]));
            nfe.append("</").append(tipo).append("></ICMS></imposto></det>");
        }
        nfe.append("<total><ICMSTot>");
        grupo(nfe, s.getOrDefault("Total", Map.of()), s.getOrDefault("Total", Map.of()).keySet().toArray(new String[0]));
        Map<String, String> transp = s.getOrDefault("Transportador", Map.of());
        nfe.append("</ICMSTot></total><transp>");
        grupo(nfe, transp, "modFrete");
        nfe.append("<transporta>");
        grupo(nfe, transp, (transp.getOrDefault("CNPJCPF", "").length() == 11 ? "CPF" : "CNPJ") + "=CNPJCPF", "xNome", "IE", "xEnder", "xMun", "UF");
        nfe.append("</transporta><vol>");
        grupo(nfe, s.getOrDefault("Volume001", Map.of()), "qVol", "esp", "pesoL", "pesoB");
        nfe.append("</vol></transp><infAdic>");
        grupo(nfe, s.getOrDefault("DadosAdicionais", Map.of()), "infAdFisco", "infCpl");
        nfe.append("</infAdic></infNFe></NFe>");

        // digVal here is a Base64 SHA-1 over the whole unsigned NFe text. In the NF-e standard it
        // is the DigestValue of the XML signature, taken over the canonicalized infNFe. The NFe
        // built here also carries no Signature element, which the standard requires.
        String digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(nfe.toString().getBytes(StandardCharsets.UTF_8)));
        String protocolo = "1" + emit.get("cUF") + emissao[2].substring(2) + zeros(id, 10);
        // Every note is written as authorized with cStat 100, and the protocol's tpAmb is fixed at
        // 1 whatever tpAmb the INI gives. SEFAZ checks the note against the schema and its rules,
        // can reject it, and answers in the note's own environment.
        Files.writeString(xml.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">"
                + nfe + "<protNFe versao=\"4.00\"><infProt><tpAmb>1</tpAmb><verAplic>STUB_1.0</verAplic><chNFe>" + chave + "</chNFe><dhRecbto>"
                + OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS) + "</dhRecbto><nProt>" + protocolo + "</nProt><digVal>" + digest
                + "</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe></nfeProc>", StandardCharsets.UTF_8);

        try (Connection con = new Conexao_2().conectar();
                PreparedStatement ps = con.prepareStatement("UPDATE NFE_IDENTIF_I SET CHNFE = ?, SITUACAO = '100', SITUACAO_DESC = ? WHERE ID = ?")) {
            ps.setString(1, chave);
            ps.setString(2, "Autorizado o uso da NF-e");
            ps.setString(3, id);
            ps.executeUpdate();
        }
        return xml;
    }

    /** Appends an element per name ("tag" or "tag=INI key") whose value the section holds and is not "null". */
    private static void grupo(StringBuilder xml, Map<String, String> secao, String... nomes) {
        for (String nome : nomes) {
            String tag = nome.split("=")[0], valor = secao.get(nome.contains("=") ? nome.split("=")[1] : nome);
            if (valor != null && !valor.isEmpty() && !valor.equals("null")) {
                xml.append('<').append(tag).append('>').append(valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</").append(tag).append('>');
            }
        }
    }

    private static String zeros(String numero, int tamanho) {
        return String.format("%0" + tamanho + "d", Long.parseLong(numero));
    }
}
