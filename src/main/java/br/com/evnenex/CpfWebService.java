/*
 * Looks up a CPF together with a birth date on a remote web service and keeps the fields of its
 * answer. All the work happens in the constructor, which builds the query URL, reads the XML reply
 * and copies known field elements into the private fields. The getters then return those fields
 * unchanged. Any failure surfaces as an IllegalStateException, so a constructed object always
 * holds a parsed reply.
 */
package br.com.evnenex;

import Conexao.ArquivoConfigUtil;

import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * Consulta de CPF no iwebservice (resposta em XML), gêmea de iwebservice.CnpjWebService:
 * grupo msg (Resultado, ResultadoTXT) e os grupos com os dados do titular.
 */
public class CpfWebService {

	/**
	 * Fields start at 0 or an empty string, so a field absent from the reply reads as empty
	 * instead of null.
	 */
	private int Resultado = 0;
	private String ResultadoTXT = "";
	private String Cpf = "";
	private String DataNascimento = "";
	private String Titular = "";
	private String Sexo = "";
	private String Situacao = "";
	private String Logradouro = "";
	private String Numero = "";
	private String Complemento = "";
	private String Bairro = "";
	private String Cidade = "";
	private String UF = "";
	private String Cep = "";

	@SuppressWarnings("unchecked")
	public CpfWebService(String cpf, String dataNascimento, String chave) {
		try {

			// The base address comes from the configuration key WS_IWEBSERVICE, with a built-in
			// default. Each parameter is URL-encoded in UTF-8, and formato=xml asks for an XML
			// reply.
			URL url = new URL(ArquivoConfigUtil.getDescricao("WS_IWEBSERVICE", "https://ws.iwebservice.info") + "/CPF/?cpf="+URLEncoder.encode(cpf, "UTF-8")+"&dataNascimento="+URLEncoder.encode(dataNascimento, "UTF-8")+"&formato=xml&chave="+URLEncoder.encode(chave, "UTF-8"));
			SAXReader reader = new SAXReader();
			// Entidades externas e DTDs da resposta não são carregadas
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document document = reader.read(url);

			// Only two levels are read: each child of the root is a group, and each child of a
			// group is a field. Deeper elements are ignored.
			for (Element grupo : (List<Element>) document.getRootElement().elements()) {
				for (Element campo : (List<Element>) grupo.elements()) {
					String texto = campo.getText();
					// Names are compared exactly, case and any prefix included. Unknown names fall
					// through, and a name seen again overwrites the earlier value.
					switch (campo.getQualifiedName()) {
						// A non-numeric Resultado makes parseInt throw, and the catch below turns
						// that into the same exception as a network failure.
						case "Resultado": Resultado = Integer.parseInt(texto); break;
						case "ResultadoTXT": ResultadoTXT = texto; break;
						case "Cpf": Cpf = texto; break;
						case "DataNascimento": DataNascimento = texto; break;
						case "Titular": Titular = texto; break;
						case "Sexo": Sexo = texto; break;
						case "Situacao": Situacao = texto; break;
						case "Logradouro": Logradouro = texto; break;
						case "Numero": Numero = texto; break;
						case "Complemento": Complemento = texto; break;
						case "Bairro": Bairro = texto; break;
						case "Cidade": Cidade = texto; break;
						case "UF": UF = texto; break;
						case "Cep": Cep = texto; break;
					}
				}
			}
		} catch (Exception ex) {
			// Every failure in the request or the parsing is wrapped here, with the original
			// exception kept as the cause.
			throw new IllegalStateException("Falha na consulta de CPF no iwebservice", ex);
		}
	}

	public int getResultado() {
		return Resultado;
	}
	public String getResultadoTXT() {
		return ResultadoTXT;
	}
	public String getCpf() {
		return Cpf;
	}
	public String getDataNascimento() {
		return DataNascimento;
	}
	public String getTitular() {
		return Titular;
	}
	public String getSexo() {
		return Sexo;
	}
	public String getSituacao() {
		return Situacao;
	}
	public String getLogradouro() {
		return Logradouro;
	}
	public String getNumero() {
		return Numero;
	}
	public String getComplemento() {
		return Complemento;
	}
	public String getBairro() {
		return Bairro;
	}
	public String getCidade() {
		return Cidade;
	}
	public String getUF() {
		return UF;
	}
	public String getCep() {
		return Cep;
	}
}
