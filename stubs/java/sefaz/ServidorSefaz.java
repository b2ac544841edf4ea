/*
 * Stand-in for the SEFAZ services the program uses, which can't be reached here: an HTTPS server
 * (com.sun.net.httpserver) answering NFeDistribuicaoDFe (nfeDistDFeInteresse, SOAP 1.2, client
 * certificate required) and CadConsultaCadastro4 (SOAP 1.1 or 1.2; a request outside the ConsCad
 * 2.00 layout gets cStat 215), and the outside program that
 * sends the manifestação files (XmlEnvioManifestacao\<chave>-Envio.xml) to RecepcaoEvento and leaves
 * the return in XmlRetornoManifestacao\<chave>-Retorno.xml. Each answer is computed from the request
 * and the NF-e documents (nfeProc) it holds: summaries by NSU for the recipient's CNPJ, the full
 * document by key, the taxpayer register from the documents' issuers and recipients, events checked
 * against the documents and the events already registered.
 * For runs it also makes, when missing, the keystores the program reads (keytool):
 * C:\InjePrime\Certificados\NFeCacerts (trusts this server) and C:\InjePrime\Certificados\<CNPJ>.pfx
 * for each recipient of its documents (password SENHA, valid for 10 days).
 */
package sefaz;

import Conexao.ArquivoConfigUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServidorSefaz {

    public static final String SENHA = "123456";
    private static final String CACERTS = "C:\\InjePrime\\Certificados\\NFeCacerts";
    private static final String CHAVES_SERVIDOR = "sefaz-servidor.p12";
    private static final String NFE = "http://www.portalfiscal.inf.br/nfe";
    private static final Pattern ENVIO = Pattern.compile("C:\\\\InjePrime\\\\ERP_(\\d+)_INJET\\\\XmlEnvioManifestacao\\\\(\\d+)-Envio\\.xml");

    private final List<Element> documentos = new ArrayList<>();
    private final Map<String, Long> semDocumentos = new HashMap<>();
    private final Map<String, Set<String>> eventos = new HashMap<>();
    private final HttpsServer servidor;
    /** Requests answered by the distribution service. */
    public int pedidos;

    /** Starts the server on the port, holding the nfeProc documents of the XML (any root). */
    public ServidorSefaz(int porta, InputStream xmlDocumentos) throws Exception {
        NodeList procs = ler(xmlDocumentos).getElementsByTagNameNS(NFE, "nfeProc");
        for (int i = 0; i < procs.getLength(); i++) {
            documentos.add((Element) procs.item(i));
        }
        prepararCacerts();
        KeyStore ks = KeyStore.getInstance("pkcs12");
        try (InputStream in = new FileInputStream(CHAVES_SERVIDOR)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Any client certificate is taken; the distribution service only requires one.
        ssl.init(kmf.getKeyManagers(), new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String t) {
            }

            public void checkServerTrusted(X509Certificate[] c, String t) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        servidor = HttpsServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters p) {
                SSLParameters sp = ssl.getDefaultSSLParameters();
                sp.setWantClientAuth(true);
                p.setSSLParameters(sp);
            }
        });
        servidor.createContext("/NFeDistribuicaoDFe/NFeDistribuicaoDFe.asmx", this::distribuicao);
        servidor.createContext("/nfe2/services/CadConsultaCadastro4", this::cadastro);
        servidor.start();
    }

    public void parar() {
        servidor.stop(0);
    }

    /** For runs: the server at the port of the settings key NFE_DISTRIBUICAO_DFE, when it is set. */
    public static void iniciar() throws Exception {
        String endereco = ArquivoConfigUtil.getDescricao("NFE_DISTRIBUICAO_DFE", null);
        if (endereco == null) {
            return;
        }
        ServidorSefaz s = new ServidorSefaz(new URL(endereco).getPort(), ServidorSefaz.class.getResourceAsStream("/sefaz/documentos.xml"));
        for (Element d : s.documentos) {
            String cnpj = texto(d, "dest", "CNPJ");
            if (!new File("C:\\InjePrime\\Certificados\\" + cnpj + ".pfx").exists()) {
                gerarCertificado(cnpj, SENHA, 10);
            }
        }
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                s.enviarManifestacoes();
            }
        }, 1000, 1000);
    }

    /** Makes C:\InjePrime\Certificados\<cnpj>.pfx: a key and a certificate valid for the days. */
    public static void gerarCertificado(String cnpj, String senha, int dias) throws Exception {
        String arquivo = "C:\\InjePrime\\Certificados\\" + cnpj + ".pfx";
        new File(arquivo).delete();
        keytool("-genkeypair", "-alias", cnpj, "-keyalg", "RSA", "-dname", "CN=EMPRESA " + cnpj + ":" + cnpj,
                "-validity", String.valueOf(dias), "-storetype", "pkcs12", "-keystore", arquivo, "-storepass", senha);
    }

    private static void prepararCacerts() throws Exception {
        if (!new File(CHAVES_SERVIDOR).exists()) {
            keytool("-genkeypair", "-alias", "sefaz", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-validity", "3650", "-storetype", "pkcs12", "-keystore", CHAVES_SERVIDOR, "-storepass", "changeit");
            new File(CACERTS).delete();
        }
        if (!new File(CACERTS).exists()) {
            keytool("-exportcert", "-alias", "sefaz", "-keystore", CHAVES_SERVIDOR, "-storepass", "changeit", "-file", "sefaz-servidor.cer");
            keytool("-importcert", "-noprompt", "-alias", "sefaz", "-file", "sefaz-servidor.cer", "-storetype", "JKS",
                    "-keystore", CACERTS, "-storepass", "changeit");
        }
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String saida = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool: " + saida);
        }
    }

    private void distribuicao(HttpExchange ex) throws java.io.IOException {
        try {
            ((HttpsExchange) ex).getSSLSession().getPeerCertificates();
        } catch (javax.net.ssl.SSLPeerUnverifiedException semCertificado) {
            responder(ex, 403, "text/plain", "Certificado digital do cliente requerido");
            return;
        }
        String ret;
        try {
            Element pedido = (Element) ler(ex.getRequestBody()).getElementsByTagNameNS(NFE, "distDFeInt").item(0);
            ret = distribuir(texto(pedido, "CNPJ"), pedido);
        } catch (Exception e) {
            ret = retDist("215", "Rejeicao: Falha no schema XML", 0, 0, "");
        }
        responder(ex, 200, "application/soap+xml; charset=utf-8", "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                + "<nfeDistDFeInteresseResponse xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NFeDistribuicaoDFe\"><nfeDistDFeInteresseResult>"
                + ret + "</nfeDistDFeInteresseResult></nfeDistDFeInteresseResponse></soap:Body></soap:Envelope>");
    }

    private synchronized String distribuir(String cnpj, Element pedido) throws Exception {
        pedidos++;
        List<Element> doCnpj = new ArrayList<>();
        for (Element d : documentos) {
            if (cnpj.equals(texto(d, "dest", "CNPJ"))) {
                doCnpj.add(d);
            }
        }
        int max = doCnpj.size();
        String chave = texto(pedido, "consChNFe", "chNFe");
        if (chave != null) {
            for (Element d : documentos) {
                if (chave.equals(texto(d, "protNFe", "chNFe"))) {
                    return !doCnpj.contains(d) ? retDist("640", "Rejeicao: CNPJ/CPF do interessado nao possui permissao para consultar esta NFe", max, max, "")
                            : retDist("138", "Documento localizado", max, max,
                            "<loteDistDFeInt>" + docZip(doCnpj.indexOf(d) + 1, "procNFe_v4.00.xsd", xml(d)) + "</loteDistDFeInt>");
                }
            }
            return retDist("217", "Rejeicao: NF-e nao consta na base de dados da SEFAZ", max, max, "");
        }
        // After an answer with no more documents, a new request within the hour is refused.
        Long ultimaVazia = semDocumentos.get(cnpj);
        if (ultimaVazia != null && System.currentTimeMillis() - ultimaVazia < 3600_000) {
            return retDist("656", "Rejeicao: Consumo Indevido (Deve ser aguardado 1 hora para efetuar nova solicitacao caso nao existam mais documentos a serem pesquisados)", max, max, "");
        }
        int ult = Integer.parseInt(texto(pedido, "distNSU", "ultNSU"));
        if (ult > max) {
            return retDist("589", "Rejeicao: Numero do NSU informado superior ao maior NSU da base de dados do Ambiente Nacional", max, max, "");
        }
        if (ult == max) {
            semDocumentos.put(cnpj, System.currentTimeMillis());
            return retDist("137", "Nenhum documento localizado", max, max, "");
        }
        StringBuilder lote = new StringBuilder("<loteDistDFeInt>");
        int ultimo = Math.min(ult + 50, max);
        for (int nsu = ult + 1; nsu <= ultimo; nsu++) {
            lote.append(docZip(nsu, "resNFe_v1.00.xsd", resNFe(doCnpj.get(nsu - 1))));
        }
        return retDist("138", "Documento(s) localizado(s)", ultimo, max, lote.append("</loteDistDFeInt>").toString());
    }

    private static String retDist(String cStat, String xMotivo, int ultNSU, int maxNSU, String lote) {
        // tpAmb is always 1 and verAplic is fixed, whatever the request carried. SEFAZ checks the
        // request's tpAmb against the environment it serves, but this stub never reads it.
        return "<retDistDFeInt xmlns=\"" + NFE + "\" versao=\"1.01\"><tpAmb>1</tpAmb><verAplic>STUB_1.0</verAplic><cStat>" + cStat
                + "</cStat><xMotivo>" + xMotivo + "</xMotivo><dhResp>" + agora() + "</dhResp><ultNSU>" + String.format("%015d", ultNSU)
                + "</ultNSU><maxNSU>" + String.format("%015d", maxNSU) + "</maxNSU>" + lote + "</retDistDFeInt>";
    }

    private static String docZip(int nsu, String schema, String xml) throws java.io.IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zip)) {
            gz.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return "<docZip NSU=\"" + String.format("%015d", nsu) + "\" schema=\"" + schema + "\">" + Base64.getEncoder().encodeToString(zip.toByteArray()) + "</docZip>";
    }

    private static String resNFe(Element d) {
        return "<resNFe xmlns=\"" + NFE + "\" versao=\"1.01\"><chNFe>" + texto(d, "protNFe", "chNFe") + "</chNFe><CNPJ>" + texto(d, "emit", "CNPJ")
                + "</CNPJ><xNome>" + esc(texto(d, "emit", "xNome")) + "</xNome><IE>" + texto(d, "emit", "IE") + "</IE><dhEmi>" + texto(d, "ide", "dhEmi")
                + "</dhEmi><tpNF>" + texto(d, "ide", "tpNF") + "</tpNF><vNF>" + texto(d, "ICMSTot", "vNF") + "</vNF><digVal>" + texto(d, "protNFe", "digVal")
                + "</digVal><dhRecbto>" + texto(d, "protNFe", "dhRecbto") + "</dhRecbto><nProt>" + texto(d, "protNFe", "nProt") + "</nProt><cSitNFe>"
                + ("100".equals(texto(d, "protNFe", "cStat")) ? "1" : "3") + "</cSitNFe></resNFe>";
    }

    /** The taxpayer register: the issuer or recipient of a held document, by CNPJ and UF. */
    private void cadastro(HttpExchange ex) throws java.io.IOException {
        boolean soap11 = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("text/xml");
        String ret;
        try {
            // The request is nfeDadosMsg holding ConsCad version 2.00, all of ConsCad in the NF-e namespace.
            Element consCad = (Element) ler(ex.getRequestBody()).getElementsByTagNameNS(NFE, "ConsCad").item(0);
            if (!"nfeDadosMsg".equals(consCad.getParentNode().getLocalName()) || !"2.00".equals(consCad.getAttribute("versao"))) {
                throw new IllegalArgumentException("ConsCad fora do leiaute");
            }
            Element infCons = (Element) consCad.getElementsByTagNameNS(NFE, "infCons").item(0);
            String cnpj = infCons.getElementsByTagNameNS(NFE, "CNPJ").item(0).getTextContent();
            String uf = infCons.getElementsByTagNameNS(NFE, "UF").item(0).getTextContent();
            String infCad = "";
            for (Element d : documentos) {
                for (String papel : new String[]{"emit", "dest"}) {
                    Element p = (Element) d.getElementsByTagNameNS(NFE, papel).item(0);
                    if (infCad.isEmpty() && cnpj.equals(texto(p, "CNPJ")) && uf.equals(texto(p, "UF"))) {
                        // Every taxpayer found gets the same fixed cSit, indCredNFe and
                        // indCredCTe, where SEFAZ returns the values kept in its register. The IE
                        // and address come from the first held document naming that CNPJ and UF.
                        infCad = "<infCad><IE>" + texto(p, "IE") + "</IE><CNPJ>" + cnpj + "</CNPJ><UF>" + uf + "</UF><cSit>1</cSit><indCredNFe>1</indCredNFe>"
                                + "<indCredCTe>4</indCredCTe><xNome>" + esc(texto(p, "xNome")) + "</xNome><ender><xLgr>" + esc(texto(p, "xLgr")) + "</xLgr><nro>"
                                + esc(texto(p, "nro")) + "</nro><xBairro>" + esc(texto(p, "xBairro")) + "</xBairro><cMun>" + texto(p, "cMun") + "</cMun><xMun>"
                                + esc(texto(p, "xMun")) + "</xMun><CEP>" + texto(p, "CEP") + "</CEP></ender></infCad>";
                    }
                }
            }
            ret = "<retConsCad xmlns=\"" + NFE + "\" versao=\"2.00\"><infCons><verAplic>STUB_1.0</verAplic>"
                    + (infCad.isEmpty() ? "<cStat>259</cStat><xMotivo>Rejeicao: CNPJ da consulta nao cadastrado como contribuinte na UF</xMotivo>"
                    : "<cStat>111</cStat><xMotivo>Consulta cadastro com uma ocorrencia</xMotivo>")
                    + "<UF>" + uf + "</UF><CNPJ>" + cnpj + "</CNPJ><dhCons>" + agora() + "</dhCons>" + infCad + "</infCons></retConsCad>";
        } catch (Exception e) {
            ret = "<retConsCad xmlns=\"" + NFE + "\" versao=\"2.00\"><infCons><verAplic>STUB_1.0</verAplic><cStat>215</cStat>"
                    + "<xMotivo>Rejeicao: Falha no schema XML</xMotivo></infCons></retConsCad>";
        }
        String soap = soap11 ? "http://schemas.xmlsoap.org/soap/envelope/" : "http://www.w3.org/2003/05/soap-envelope";
        responder(ex, 200, (soap11 ? "text/xml" : "application/soap+xml") + "; charset=utf-8", "<soap:Envelope xmlns:soap=\"" + soap + "\"><soap:Body>"
                + "<nfeResultMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/CadConsultaCadastro4\">" + ret + "</nfeResultMsg></soap:Body></soap:Envelope>");
    }

    /**
     * The outside sender: each envEvento file newer than its return is sent, and the return
     * (retEnvEvento) written. Events: 135 registered; 494 unknown key; 575 author is not the
     * recipient; 573 the same event again; 655 awareness after a final manifestation.
     */
    public synchronized void enviarManifestacoes() {
        for (File envio : new File(".").listFiles()) {
            Matcher m = ENVIO.matcher(envio.getName());
            File retorno = new File("C:\\InjePrime\\ERP_" + (m.matches() ? m.group(1) : "") + "_INJET\\XmlRetornoManifestacao\\" + (m.matches() ? m.group(2) : "") + "-Retorno.xml");
            if (!m.matches() || retorno.lastModified() >= envio.lastModified()) {
                continue;
            }
            // idLote is always 1 here, where SEFAZ echoes the idLote of the lot it received.
            StringBuilder ret = new StringBuilder("<retEnvEvento xmlns=\"" + NFE + "\" versao=\"1.00\"><idLote>1</idLote><tpAmb>1</tpAmb><verAplic>STUB_1.0</verAplic><cOrgao>91</cOrgao>");
            try (InputStream in = new FileInputStream(envio)) {
                NodeList infs = ler(in).getElementsByTagNameNS(NFE, "infEvento");
                ret.append("<cStat>128</cStat><xMotivo>Lote de Evento Processado</xMotivo>");
                for (int i = 0; i < infs.getLength(); i++) {
                    Element inf = (Element) infs.item(i);
                    String chave = texto(inf, "chNFe");
                    String tipo = texto(inf, "tpEvento");
                    Element doc = null;
                    for (Element d : documentos) {
                        doc = chave.equals(texto(d, "protNFe", "chNFe")) ? d : doc;
                    }
                    Set<String> registrados = eventos.computeIfAbsent(chave, k -> new HashSet<>());
                    String[] st = doc == null ? new String[]{"494", "Rejeicao: Chave de Acesso inexistente"}
                            : !texto(inf, "CNPJ").equals(texto(doc, "dest", "CNPJ")) ? new String[]{"575", "Rejeicao: O autor do evento diverge do destinatario da NF-e"}
                            : registrados.contains(tipo) ? new String[]{"573", "Rejeicao: Duplicidade de evento"}
                            : tipo.equals("210210") && !registrados.isEmpty() ? new String[]{"655", "Rejeicao: Evento de Ciencia da Operacao informado apos a manifestacao final do destinatario"}
                            : new String[]{"135", "Evento registrado e vinculado a NF-e"};
                    if (st[0].equals("135")) {
                        registrados.add(tipo);
                    }
                    // nSeqEvento is always 1, and the protocol number comes from System.nanoTime.
                    // SEFAZ echoes the event's own sequence number and issues the protocol from
                    // its register.
                    ret.append("<retEvento versao=\"1.00\"><infEvento><tpAmb>1</tpAmb><verAplic>STUB_1.0</verAplic><cOrgao>91</cOrgao><cStat>").append(st[0])
                            .append("</cStat><xMotivo>").append(st[1]).append("</xMotivo><chNFe>").append(chave).append("</chNFe><tpEvento>").append(tipo)
                            .append("</tpEvento><nSeqEvento>1</nSeqEvento><dhRegEvento>").append(agora()).append("</dhRegEvento>")
                            .append(st[0].equals("135") ? "<nProt>9" + String.format("%014d", System.nanoTime() % 100_000_000_000_000L) + "</nProt>" : "")
                            .append("</infEvento></retEvento>");
                }
            } catch (Exception e) {
                ret.append("<cStat>215</cStat><xMotivo>Rejeicao: Falha no schema XML</xMotivo>");
            }
            try {
                Files.writeString(retorno.toPath(), ret.append("</retEnvEvento>").toString());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Document ler(InputStream in) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(in);
    }

    /** Text of the first element named by the path of local names (each under the previous), or null. */
    private static String texto(Element e, String... caminho) {
        for (String nome : caminho) {
            e = e == null ? null : (Element) e.getElementsByTagNameNS("*", nome).item(0);
        }
        return e == null ? null : e.getTextContent();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String agora() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String xml(Element e) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter s = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(s));
        return s.toString();
    }

    private static void responder(HttpExchange ex, int status, String tipo, String corpo) throws java.io.IOException {
        byte[] b = corpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
