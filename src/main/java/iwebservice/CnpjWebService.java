/*
 * Queries a remote CNPJ lookup service over HTTP and copies its XML reply into plain fields that
 * callers read through getters. The constructor builds the request URL and fetches and parses it
 * with getDocumento. It then walks the root's children twice: first for the msg block holding the
 * result code and text, then for the company data, address and responsible-person blocks. Each
 * field starts as an empty string, or 0 for the code, and keeps that value when the reply omits
 * the matching element. Any failure during the request or parsing leaves the constructor as a
 * single RuntimeException.
 */
package iwebservice;

import Conexao.ArquivoConfigUtil;

import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class CnpjWebService {
	
	/**
	 * Parsed from msg/Resultado. It stays 0 when that element is missing, so a missing code cannot
	 * be told apart from a returned 0.
	 */
	private int Resultado = 0;
	private String ResultadoTXT = "";
	/**
	 * This and the text fields below hold element text exactly as received, with no format checks.
	 */
	private String Cnpj = "";
	private String Tipo = "";
	private String DataAbertura = "";
	private String NomeEmpresa = "";
	private String NomeFantasia = "";
	private String AtividadePrincipal = "";
	private String AtividadeSecundaria = "";
	private String NaturezaJuridica = "";
	private String Logradouro = "";
	private String Numero = "";
	private String Complemento = "";
	private String Bairro = "";
	private String CEP = "";
	private String Municipio = "";
	private String UF = "";
	private String SituacaoCadastral = "";
	private String DataSituacaoCadastral = "";
	private String MotivoSituacaoCadastral = "";
	private String SituacaoEspecial = "";
	private String DataSituacaoEspecial = "";
	private String Telefone = "";
	private String Email = "";
	private String CpfResponsavel = "";
	private String NomeResponsavel = "";
	
	@SuppressWarnings("unchecked")
	public CnpjWebService(String cnpj, String chave) {
		try {
			
			// ArquivoConfigUtil.getDescricao is given the key WS_IWEBSERVICE and a default base
			// address. cnpj and chave are URL-encoded as UTF-8, so a CNPJ written with a slash is
			// sent as %2F. A null cnpj or chave makes the encoding throw, which ends in the
			// RuntimeException below.
			URL url = new URL(ArquivoConfigUtil.getDescricao("WS_IWEBSERVICE", "https://ws.iwebservice.info") + "/CNPJ/?cnpj="+URLEncoder.encode(cnpj, "UTF-8")+"&formato=xml&chave="+URLEncoder.encode(chave, "UTF-8")+"");
			Document document = getDocumento(url);
			Element root = document.getRootElement();		
				
			// The first pass reads only msg, so the result code and text are set before any data
			// block is examined, whatever order the reply uses.
			for (Iterator<Element> i = root.elementIterator(); i.hasNext();) {
				Element element = (Element) i.next();
					
				if (element.getQualifiedName().equals("msg")) {
					
					for (Iterator<Element> u = element.elementIterator(); u.hasNext();) {
						Element msg = (Element) u.next();
						
						if (msg.getQualifiedName().equals("Resultado")) {
							// A non-numeric Resultado text throws NumberFormatException, which
							// aborts the whole parse through the catch below.
							setResultado(Integer.parseInt(msg.getText()));
						}
						if (msg.getQualifiedName().equals("ResultadoTXT")) {
							setResultadoTXT(msg.getText());
						}
					}
				}						
             }
				
			// In the second pass every root child is tested against all three block names. A
			// repeated block is read again and overwrites the values from the earlier one.
			for (Iterator<Element> j = root.elementIterator(); j.hasNext();) {
				Element element = (Element) j.next();
					
				if (element.getQualifiedName().equals("DadosEmpresa")) {
						
					for (Iterator<Element> u = element.elementIterator(); u.hasNext();) {
						Element dadosEmpresa = (Element) u.next();
							
						// Names are compared by qualified name, so a prefixed element such as
						// ns:Cnpj would not match and its field would stay empty.
						if (dadosEmpresa.getQualifiedName().equals("Cnpj")) {
							setCnpj(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("Tipo")) {
							setTipo(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("DataAbertura")) {
							setDataAbertura(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("NomeEmpresa")) {
							setNomeEmpresa(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("NomeFantasia")) {
							setNomeFantasia(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("AtividadePrincipal")) {
							setAtividadePrincipal(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("AtividadeSecundaria")) {
							setAtividadeSecundaria(dadosEmpresa.getText());						
						}
						if (dadosEmpresa.getQualifiedName().equals("NaturezaJuridica")) {
							setNaturezaJuridica(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("SituacaoCadastral")) {
							setSituacaoCadastral(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("DataSituacaoCadastral")) {
							setDataSituacaoCadastral(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("MotivoSituacaoCadastral")) {
							setMotivoSituacaoCadastral(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("SituacaoEspecial")) {
							setSituacaoEspecial(dadosEmpresa.getText());
						}
						if (dadosEmpresa.getQualifiedName().equals("DataSituacaoEspecial")) {
							setDataSituacaoEspecial(dadosEmpresa.getText());
						}
						
					}	
				}
					
				// Telefone and E-mail are read from this address block, not from the company data
				// block.
				if (element.getQualifiedName().equals("EnderecoEmpresa")) {
						
					for (Iterator<Element> u = element.elementIterator(); u.hasNext();) {
						Element enderecoEmpresa = (Element) u.next();
							
						if (enderecoEmpresa.getQualifiedName().equals("Logradouro")) {
							setLogradouro(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("Numero")) {
							setNumero(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("Complemento")) {
							setComplemento(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("Bairro")) {
							setBairro(enderecoEmpresa.getText());
						}
						// The reply names this element Cep, while the field and its accessors use
						// CEP.
						if (enderecoEmpresa.getQualifiedName().equals("Cep")) {
							setCEP(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("Municipio")) {
							setMunicipio(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("UF")) {
							setUF(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("Telefone")) {
							setTelefone(enderecoEmpresa.getText());
						}
						if (enderecoEmpresa.getQualifiedName().equals("E-mail")) {
							setEmail(enderecoEmpresa.getText());
						}
						
					}	
				}
					
				if (element.getQualifiedName().equals("DadosResponsavel")) {
						
					for (Iterator<Element> u = element.elementIterator(); u.hasNext();) {
						Element dadosResponsavel = (Element) u.next();
							
						if (dadosResponsavel.getQualifiedName().equals("CpfResponsavel")) {
							setCpfResponsavel(dadosResponsavel.getText());
						}
						if (dadosResponsavel.getQualifiedName().equals("NomeResponsavel")) {
							setNomeResponsavel(dadosResponsavel.getText());
						}
					}	
				}
			}				
			} catch (Exception ex) {
                                // The original exception is kept as the cause and its message is
                                // added to the new one. Because the constructor throws, no
                                // half-filled instance reaches the caller.
                                throw new RuntimeException("Falha ao consultar o CNPJ: " + ex.getMessage(), ex);
			}
		}		
	
	/**
	 * Opens the URL and parses the reply in one read call; a parse failure is raised as
	 * DocumentException.
	 */
	public Document getDocumento (URL url)
			throws DocumentException {
			SAXReader reader = new SAXReader();
			// Entidades externas e DTDs da resposta não são carregadas
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document document = reader.read(url);
			return document;
		}

	public int getResultado() {
		return Resultado;
	}
	/**
	 * The constructor fills every field through these setters, and none of them validates its
	 * argument.
	 */
	public void setResultado(int Resultado) {
		this.Resultado = Resultado;
	}
	public String getResultadoTXT() {
		return ResultadoTXT;
	}
	public void setResultadoTXT(String ResultadoTXT) {
		this.ResultadoTXT = ResultadoTXT;
	}
	public String getCnpj() {
		return Cnpj;
	}
	public void setCnpj(String Cnpj) {
		this.Cnpj = Cnpj;
	}
	public String getTipo() {
		return Tipo;
	}
	public void setTipo(String Tipo) {
		this.Tipo = Tipo;
	}
	public String getDataAbertura() {
		return DataAbertura;
	}
	public void setDataAbertura(String dataabertura) {
		DataAbertura = dataabertura;
	}
	public String getNomeEmpresa() {
		return NomeEmpresa;
	}
	public void setNomeEmpresa(String nomeempresa) {
		NomeEmpresa = nomeempresa;
	}
	public String getNomeFantasia() {
		return NomeFantasia;
	}
	public void setNomeFantasia(String nomefantasia) {
		NomeFantasia = nomefantasia;
	}
	public String getAtividadePrincipal() {
		return AtividadePrincipal;
	}
	public void setAtividadePrincipal(String atividadeprincipal) {
		AtividadePrincipal = atividadeprincipal;
	}
	public String getAtividadeSecundaria() {
		return AtividadeSecundaria;
	}
	public void setAtividadeSecundaria(String atividadesecundaria) {
		AtividadeSecundaria = atividadesecundaria;
	}
	public String getNaturezaJuridica() {
		return NaturezaJuridica;
	}
	public void setNaturezaJuridica(String naturezajuridica) {
		NaturezaJuridica = naturezajuridica;
	}
	public String getLogradouro() {
		return Logradouro;
	}
	public void setLogradouro(String logradouro) {
		Logradouro = logradouro;
	}
	public String getNumero() {
		return Numero;
	}
	public void setNumero(String numero) {
		Numero = numero;
	}
	public String getComplemento() {
		return Complemento;
	}
	public void setComplemento(String complemento) {
		Complemento = complemento;
	}
	public String getBairro() {
		return Bairro;
	}
	public void setBairro(String bairro) {
		Bairro = bairro;
	}
	public String getCEP() {
		return CEP;
	}
	public void setCEP(String CEP) {
		this.CEP = CEP;
	}
	public String getMunicipio() {
		return Municipio;
	}
	public void setMunicipio(String municipio) {
		Municipio = municipio;
	}
	public String getUF() {
		return UF;
	}
	public void setUF(String UF) {
		this.UF = UF;
	}
	public String getSituacaoCadastral() {
		return SituacaoCadastral;
	}
	public void setSituacaoCadastral(String situacaocadastral) {
		SituacaoCadastral = situacaocadastral;
	}
	public String getDataSituacaoCadastral() {
		return DataSituacaoCadastral;
	}
	public void setDataSituacaoCadastral(String datasituacaocadastral) {
		DataSituacaoCadastral = datasituacaocadastral;
	}
	public String getMotivoSituacaoCadastral() {
		return MotivoSituacaoCadastral;
	}
	public void setMotivoSituacaoCadastral(String motivosituacaocadastral) {
		MotivoSituacaoCadastral = motivosituacaocadastral;
	}
	public String getSituacaoEspecial() {
		return SituacaoEspecial;
	}
	public void setSituacaoEspecial(String situacaoespecial) {
		SituacaoEspecial = situacaoespecial;
	}
	public String getDataSituacaoEspecial() {
		return DataSituacaoEspecial;
	}
	public void setDataSituacaoEspecial(String datasituacaoespecial) {
		DataSituacaoEspecial = datasituacaoespecial;
	}
	public String getTelefone() {
		return Telefone;
	}
	public void setTelefone(String telefone) {
		Telefone = telefone;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String Email) {
		this.Email = Email;
	}
	public String getCpfResponsavel() {
		// Besides returning the value, this getter prints it to standard output, so each call adds
		// a console line.
		System.out.println(CpfResponsavel);
		return CpfResponsavel;
	}
	public void setCpfResponsavel(String CpfResponsavel) {
		// Prints the incoming value before storing it, so parsing a reply that contains
		// CpfResponsavel writes it to the console once.
		System.out.println(CpfResponsavel);
		this.CpfResponsavel = CpfResponsavel;		
	}
	public String getNomeResponsavel() {
		System.out.println(NomeResponsavel);
		return NomeResponsavel;
	}
	public void setNomeResponsavel(String NomeResponsavel) {
		this.NomeResponsavel = NomeResponsavel;
		// Prints after storing, the reverse of setCpfResponsavel's order; the printed parameter
		// equals the stored value.
		System.out.println(NomeResponsavel);
	}	
}
