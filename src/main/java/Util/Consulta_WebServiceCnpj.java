/*
 * Queries a public CNPJ lookup service for one CNPJ and prints a few fields of the JSON reply to
 * standard output. The base address comes from the WS_RECEITAWS setting, with a built-in fallback,
 * and /v1/cnpj/<cnpj> is appended. lerJsonDaWeb fetches the body as UTF-8 text and WebServiceCnpj
 * parses it with org.json. Read and parse failures are reported rather than thrown.
 */
package Util;

import Conexao.ArquivoConfigUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Consulta_WebServiceCnpj {

    public void WebServiceCnpj(String cnpj) {

        // The cnpj string is appended as given, so any punctuation in it reaches the request path
        // unchanged.
        String url = ArquivoConfigUtil.getDescricao("WS_RECEITAWS", "https://www.receitaws.com.br") + "/v1/cnpj/" + cnpj;
        try {
            String jsonStr = lerJsonDaWeb(url);

            // Verifica se a string JSON não é nula
            if (jsonStr != null) {
                // Parse da string JSON para um objeto JSONObject
                JSONObject json = new JSONObject(jsonStr);

                // Acesso aos campos do JSON
                String razaoSocial = json.optString("nome");
                String fantasia = json.optString("fantasia");
                // Takes the first entry of atividade_principal. A missing key, a non-array value
                // or an empty array throws JSONException, which the catch below logs, and then
                // nothing is printed.
                String atividadePrincipal = json.getJSONArray("atividade_principal").getJSONObject(0).optString("text");
                String cidade = json.optString("municipio");

                // Imprimir os campos obtidos
                System.out.println("Dados do CNPJ:");
                System.out.println("Razão Social: " + razaoSocial);
                System.out.println("Fantasia: " + fantasia);
                System.out.println("Atividade Econômica Principal: " + atividadePrincipal);
                System.out.println("Cidade: " + cidade);

            } else {
                System.out.println("Não foi possível obter os dados do CNPJ.");
            }

        } catch (IOException e) {
            // Covers a malformed address, connection failures and HTTP error responses surfaced by
            // openStream.
            System.out.println("Erro na leitura do JSON da web: " + e.getMessage());
        } catch (JSONException ex) {
            Logger.getLogger(Consulta_WebServiceCnpj.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Joins all lines of the response without separators, which keeps JSON intact because line
     * breaks are only whitespace there. An empty body gives an empty string.
     */
    private static String lerJsonDaWeb(String url) throws IOException {
        StringBuilder content = new StringBuilder();
        URL urlObj = new URL(url);

        // Lendo conteúdo JSON da URL
        try (BufferedReader br = new BufferedReader(new InputStreamReader(urlObj.openStream(), StandardCharsets.UTF_8))) {
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                content.append(inputLine);
            }
        }

        return content.toString();
    }

}
