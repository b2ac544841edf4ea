/*
 * Stand-in for the CNPJ and CPF look-up services the program calls over HTTPS:
 * iwebservice (XML: /CNPJ/?cnpj=&formato=xml&chave= and /CPF/?cpf=&dataNascimento=&formato=xml&chave=)
 * and ReceitaWS (JSON: /v1/cnpj/<cnpj>). It answers from a small registry of companies and people:
 * check digits, birth date and access key are checked on each request, and an invalid or unknown
 * CNPJ/CPF gets the service's refusal. Its certificate is self-signed and made at start; it is
 * added to the trust store that javax.net.ssl.trustStore names, so the program's clients trust it.
 */
package web;

import Conexao.ArquivoConfigUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServidorWeb {

    /** Access keys of the iwebservice customers. */
    static final Set<String> CHAVES = Set.of("CHAVE-LOCAL-0001");

    /** Company fields: XML group, XML tag and ReceitaWS JSON name (null: not in the JSON). */
    static final String[][] CAMPOS_EMPRESA = {
        {"DadosEmpresa", "Tipo", "tipo"}, {"DadosEmpresa", "DataAbertura", "abertura"},
        {"DadosEmpresa", "NomeEmpresa", "nome"}, {"DadosEmpresa", "NomeFantasia", "fantasia"},
        {"DadosEmpresa", "AtividadePrincipal", "atividade_principal"},
        {"DadosEmpresa", "AtividadeSecundaria", "atividades_secundarias"},
        {"DadosEmpresa", "NaturezaJuridica", "natureza_juridica"}, {"DadosEmpresa", "SituacaoCadastral", "situacao"},
        {"DadosEmpresa", "DataSituacaoCadastral", "data_situacao"}, {"DadosEmpresa", "MotivoSituacaoCadastral", "motivo_situacao"},
        {"DadosEmpresa", "SituacaoEspecial", "situacao_especial"}, {"DadosEmpresa", "DataSituacaoEspecial", "data_situacao_especial"},
        {"EnderecoEmpresa", "Logradouro", "logradouro"}, {"EnderecoEmpresa", "Numero", "numero"},
        {"EnderecoEmpresa", "Complemento", "complemento"}, {"EnderecoEmpresa", "Bairro", "bairro"},
        {"EnderecoEmpresa", "Cep", "cep"}, {"EnderecoEmpresa", "Municipio", "municipio"}, {"EnderecoEmpresa", "UF", "uf"},
        {"EnderecoEmpresa", "Telefone", "telefone"}, {"EnderecoEmpresa", "E-mail", "email"},
        {"DadosResponsavel", "CpfResponsavel", null}, {"DadosResponsavel", "NomeResponsavel", null}};

    /** Person fields: XML group and tag. */
    static final String[][] CAMPOS_PESSOA = {
        {"DadosCpf", "DataNascimento"}, {"DadosCpf", "Titular"}, {"DadosCpf", "Sexo"}, {"DadosCpf", "Situacao"},
        {"EnderecoCpf", "Logradouro"}, {"EnderecoCpf", "Numero"}, {"EnderecoCpf", "Complemento"},
        {"EnderecoCpf", "Bairro"}, {"EnderecoCpf", "Cidade"}, {"EnderecoCpf", "UF"}, {"EnderecoCpf", "Cep"}};

    /** The registry: CNPJ digits to the values of CAMPOS_EMPRESA, CPF digits to those of CAMPOS_PESSOA. */
    static final Map<String, String[]> EMPRESAS = Map.of(
        "11222333000181", new String[] {"MATRIZ", "05/03/2001", "INJETADOS DO VALE LTDA", "INJEVALE",
            "15.33-5-00 - Fabricação de calçados de material sintético",
            "22.29-3-99 - Fabricação de artefatos de material plástico para outros usos",
            "206-2 - Sociedade Empresária Limitada", "ATIVA", "05/03/2001", "", "", "",
            "RUA DAS INDÚSTRIAS", "1500", "PAVILHÃO 2", "DISTRITO INDUSTRIAL", "93.352-000", "NOVO HAMBURGO", "RS",
            "(51) 3595-1000", "contato@injevale.example", "529.982.247-25", "MARIA APARECIDA SOUZA"},
        "11444777000161", new String[] {"MATRIZ", "17/08/1995", "COUROS E SOLADOS PAMPA S.A.", "PAMPA SOLADOS",
            "15.40-8-00 - Fabricação de partes para calçados, de qualquer material",
            "46.43-5-02 - Comércio atacadista de calçados",
            "205-4 - Sociedade Anônima Fechada", "ATIVA", "17/08/1995", "", "", "",
            "AVENIDA GETÚLIO VARGAS", "320", "", "CENTRO", "95.600-000", "TAQUARA", "RS",
            "(51) 3541-2200", "fiscal@pampasolados.example", "111.444.777-35", "JOÃO CARLOS PEREIRA"});
    static final Map<String, String[]> PESSOAS = Map.of(
        "52998224725", new String[] {"12/04/1978", "MARIA APARECIDA SOUZA", "F", "REGULAR",
            "RUA BENTO GONÇALVES", "85", "APTO 302", "CENTRO", "NOVO HAMBURGO", "RS", "93.510-000"},
        "11144477735", new String[] {"23/09/1965", "JOÃO CARLOS PEREIRA", "M", "REGULAR",
            "RUA JÚLIO DE CASTILHOS", "1200", "", "CENTRO", "TAQUARA", "RS", "95.600-000"});

    private static SSLContext contexto;

    /** Starts the stand-in at each local port the settings name for the two services; it runs until the JVM ends. */
    public static void main(String[] args) throws Exception {
        Set<Integer> portas = new TreeSet<>();
        for (String chave : new String[] {"WS_IWEBSERVICE", "WS_RECEITAWS"}) {
            URI endereco = URI.create(ArquivoConfigUtil.getDescricao(chave, ""));
            if ("localhost".equals(endereco.getHost())) {
                portas.add(endereco.getPort());
            }
        }
        for (int porta : portas) {
            iniciar(porta);
        }
    }

    /** Starts the stand-in at the port (0: a free one) of localhost. */
    public static synchronized HttpsServer iniciar(int porta) throws Exception {
        if (contexto == null) {
            contexto = criarContexto();
        }
        HttpsServer servidor = HttpsServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(contexto));
        servidor.createContext("/CNPJ/", t -> responder(t, "application/xml", cnpjXml(parametros(t))));
        servidor.createContext("/CPF/", t -> responder(t, "application/xml", cpfXml(parametros(t))));
        servidor.createContext("/v1/cnpj/", t -> responder(t, "application/json",
                cnpjJson(t.getRequestURI().getPath().substring("/v1/cnpj/".length()))));
        servidor.start();
        return servidor;
    }

    static String cnpjXml(Map<String, String> p) {
        String cnpj = p.getOrDefault("cnpj", ""), digitos = cnpj.replaceAll("[./-]", "");
        String[] empresa = EMPRESAS.get(digitos);
        Document doc = DocumentHelper.createDocument();
        Element raiz = doc.addElement("iwebservice");
        int resultado;
        if (!CHAVES.contains(p.get("chave"))) {
            resultado = mensagem(raiz, 9, "Chave de acesso inválida");
        } else if (!valido(digitos, 14, 9)) {
            resultado = mensagem(raiz, 2, "CNPJ inválido");
        } else if (empresa == null) {
            resultado = mensagem(raiz, 0, "CNPJ não encontrado");
        } else {
            resultado = mensagem(raiz, 1, "CNPJ encontrado");
        }
        if (resultado != 9) {
            raiz.addElement("DadosEmpresa").addElement("Cnpj").setText(resultado == 1 ? cnpjFormatado(digitos) : cnpj);
        }
        for (int i = 0; resultado == 1 && i < CAMPOS_EMPRESA.length; i++) {
            grupo(raiz, CAMPOS_EMPRESA[i][0]).addElement(CAMPOS_EMPRESA[i][1]).setText(empresa[i]);
        }
        return doc.asXML();
    }

    static String cpfXml(Map<String, String> p) {
        String cpf = p.getOrDefault("cpf", ""), digitos = cpf.replaceAll("[.-]", "");
        String nascimento = p.getOrDefault("dataNascimento", "");
        String[] pessoa = PESSOAS.get(digitos);
        Document doc = DocumentHelper.createDocument();
        Element raiz = doc.addElement("iwebservice");
        int resultado;
        if (!CHAVES.contains(p.get("chave"))) {
            resultado = mensagem(raiz, 9, "Chave de acesso inválida");
        } else if (!valido(digitos, 11, 11)) {
            resultado = mensagem(raiz, 2, "CPF inválido");
        } else if (!dataValida(nascimento)) {
            resultado = mensagem(raiz, 3, "Data de nascimento inválida");
        } else if (pessoa == null) {
            resultado = mensagem(raiz, 0, "CPF não encontrado");
        } else if (!pessoa[0].equals(nascimento)) {
            resultado = mensagem(raiz, 4, "Data de nascimento não confere com o CPF");
        } else {
            resultado = mensagem(raiz, 1, "CPF encontrado");
        }
        if (resultado != 9 && resultado != 3) {
            grupo(raiz, "DadosCpf").addElement("Cpf").setText(cpf);
        }
        if (resultado == 3 || resultado == 4) {
            grupo(raiz, "DadosCpf").addElement("DataNascimento").setText(nascimento);
        }
        for (int i = 0; resultado == 1 && i < CAMPOS_PESSOA.length; i++) {
            grupo(raiz, CAMPOS_PESSOA[i][0]).addElement(CAMPOS_PESSOA[i][1]).setText(pessoa[i]);
        }
        return doc.asXML();
    }

    /**
     * The JSON carries only the fields named in CAMPOS_EMPRESA. Every request gets an immediate
     * answer. ReceitaWS also sends fields such as qsa, capital_social and ultima_atualizacao, and
     * it limits how many free queries each client may make per minute.
     */
    static String cnpjJson(String cnpj) {
        String digitos = cnpj.replaceAll("[./-]", "");
        String[] empresa = EMPRESAS.get(digitos);
        JSONObject json = new JSONObject();
        if (!valido(digitos, 14, 9) || empresa == null) {
            return json.put("status", "ERROR").put("message", empresa == null && valido(digitos, 14, 9)
                    ? "CNPJ não encontrado" : "CNPJ inválido").toString();
        }
        json.put("status", "OK").put("cnpj", cnpjFormatado(digitos));
        for (int i = 0; i < CAMPOS_EMPRESA.length; i++) {
            String nome = CAMPOS_EMPRESA[i][2];
            if (nome != null && nome.startsWith("atividade")) {
                String[] atividade = empresa[i].split(" - ", 2);
                json.put(nome, new JSONArray().put(new JSONObject().put("code", atividade[0]).put("text", atividade[1])));
            } else if (nome != null) {
                json.put(nome, empresa[i]);
            }
        }
        return json.toString();
    }

    static int mensagem(Element raiz, int resultado, String texto) {
        Element msg = raiz.addElement("msg");
        msg.addElement("Resultado").setText(String.valueOf(resultado));
        msg.addElement("ResultadoTXT").setText(texto);
        return resultado;
    }

    static Element grupo(Element raiz, String nome) {
        Element grupo = raiz.element(nome);
        return grupo != null ? grupo : raiz.addElement(nome);
    }

    /** Check digits (modulo 11, weights 2, 3, ... from the right, back to 2 after 'pesoMaximo'); all-equal digits are invalid. */
    static boolean valido(String numero, int tamanho, int pesoMaximo) {
        if (!numero.matches("\\d{" + tamanho + "}") || numero.chars().distinct().count() == 1) {
            return false;
        }
        String calculado = numero.substring(0, tamanho - 2);
        for (int d = 0; d < 2; d++) {
            int soma = 0, peso = 2;
            for (int i = calculado.length() - 1; i >= 0; i--) {
                soma += (calculado.charAt(i) - '0') * peso;
                peso = peso == pesoMaximo ? 2 : peso + 1;
            }
            calculado += soma % 11 < 2 ? 0 : 11 - soma % 11;
        }
        return calculado.equals(numero);
    }

    static boolean dataValida(String data) {
        try {
            LocalDate.parse(data, DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT));
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    static String cnpjFormatado(String d) {
        return d.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
    }

    static Map<String, String> parametros(HttpExchange t) {
        Map<String, String> p = new HashMap<>();
        String consulta = t.getRequestURI().getRawQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            String[] nv = par.split("=", 2);
            p.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    static void responder(HttpExchange t, String tipo, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        t.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        t.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = t.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Self-signed certificate for localhost, made now; its certificate goes into the trust store of javax.net.ssl.trustStore. */
    @SuppressWarnings("deprecation")
    static SSLContext criarContexto() throws Exception {
        KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
        gerador.initialize(2048);
        KeyPair par = gerador.generateKeyPair();
        X509V3CertificateGenerator certificado = new X509V3CertificateGenerator();
        X500Principal nome = new X500Principal("CN=localhost");
        certificado.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        certificado.setIssuerDN(nome);
        certificado.setSubjectDN(nome);
        certificado.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
        certificado.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
        certificado.setPublicKey(par.getPublic());
        certificado.setSignatureAlgorithm("SHA256WithRSA");
        certificado.addExtension(X509Extensions.SubjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
        Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(certificado.generate(par.getPrivate()).getEncoded()));

        char[] senha = "servidor-web".toCharArray();
        KeyStore chaves = KeyStore.getInstance("PKCS12");
        chaves.load(null, null);
        chaves.setKeyEntry("servidor-web", par.getPrivate(), senha, new Certificate[] {cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(chaves, senha);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        confiar("servidor-web", cert);
        return ssl;
    }

    /** Adds the certificate to the trust store that javax.net.ssl.trustStore names (also for the other stand-ins). */
    public static void confiar(String nome, Certificate cert) throws Exception {
        File arquivo = new File(System.getProperty("javax.net.ssl.trustStore"));
        char[] senhaConfianca = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore confianca = KeyStore.getInstance("PKCS12");
        try (InputStream in = arquivo.exists() ? new FileInputStream(arquivo) : null) {
            confianca.load(in, senhaConfianca);
        }
        confianca.setCertificateEntry(nome, cert);
        try (OutputStream out = new FileOutputStream(arquivo)) {
            confianca.store(out, senhaConfianca);
        }
    }
}
