/*
 * Command-line check that fetches a company record as JSON over HTTPS, prints the raw text, then
 * parses it with json-simple and prints selected fields one per line. The base address comes from
 * ArquivoConfigUtil.getDescricao under the key WS_RECEITAWS, with the public address as the second
 * argument, and the fixed CNPJ path is appended to it. The default SSL socket factory is set
 * before the connection is opened, so it applies to this request. URL, I/O and JSON parsing errors
 * are logged rather than rethrown.
 */
package Teste;

import Conexao.ArquivoConfigUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Consulta_cnpj {

    public static void main(String[] args) {
        String urlString = ArquivoConfigUtil.getDescricao("WS_RECEITAWS", "https://www.receitaws.com.br") + "/v1/cnpj/11222333000181";
        try {
            // Configurar o contexto SSL da conexão
            configurarConexaoSegura();

            URL url = new URL(urlString);
            // openConnection does not connect yet. The request goes out when getInputStream is
            // called, after the method and headers are set.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("GET");

            // Ler a resposta da API
            BufferedReader resposta = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));

            // Processar a resposta (por exemplo, converter para JSON)
            String jsonEmString = converteJsonEmString(resposta);
            System.out.println(jsonEmString);

            JSONParser parser = new JSONParser();
            // The cast expects the top-level JSON value to be an object. Malformed text raises a
            // ParseException, which goes to the matching catch.
            JSONObject jsonObject = ((JSONObject) parser.parse(jsonEmString));

            String cnpjCpfCod = "11222333000181";
            // Absent keys give null, which the print below shows as the text null.
            String cliente = (String) jsonObject.get("nome");
            String endereco = (String) jsonObject.get("logradouro");
            String numero = (String) jsonObject.get("numero");
            String complemento = (String) jsonObject.get("complemento");
            String bairro = (String) jsonObject.get("bairro");
            String cep = (String) jsonObject.get("cep");
            String cidade = (String) jsonObject.get("municipio");
            String uf = (String) jsonObject.get("uf");
            String fone = (String) jsonObject.get("telefone");
            String email = (String) jsonObject.get("email");

            System.out.println(cliente + "\n"
                    + endereco + "\n"
                    + numero + "\n"
                    + complemento + "\n"
                    + bairro + "\n"
                    + cep + "\n"
                    + cidade + "\n"
                    + uf + "\n"
                    + fone + "\n"
                    + email + "\n");

        } catch (MalformedURLException ex) {
            Logger.getLogger(Consulta_cnpj.class.getName()).log(Level.SEVERE, "URL malformada: " + urlString, ex);
        } catch (IOException ex) {
            Logger.getLogger(Consulta_cnpj.class.getName()).log(Level.SEVERE, "Erro de entrada/saída", ex);
        } catch (ParseException ex) {
            Logger.getLogger(Consulta_cnpj.class.getName()).log(Level.SEVERE, "Erro ao fazer parsing do JSON", ex);
        }
    }

    private static void configurarConexaoSegura() {
        // Usar os gerenciadores de confiança padrão da JVM
        SSLContext sc;
        try {
            sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
            // This replaces the factory for every HttpsURLConnection created afterwards in this
            // JVM. If it fails, the stack trace is printed and the earlier default stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator. Decoding uses the
     * charset the reader was built with.
     */
    private static String converteJsonEmString(BufferedReader bufferedReader) throws IOException {
        StringBuilder jsonEmString = new StringBuilder();
        String inputLine;
        while ((inputLine = bufferedReader.readLine()) != null) {
            jsonEmString.append(inputLine);
        }
        // Closing the BufferedReader also closes the connection stream it wraps.
        bufferedReader.close();
        return jsonEmString.toString();
    }
}
