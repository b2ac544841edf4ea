package Teste;

import Conexao.ArquivoConfigUtil;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * Sends one cadastral query to a SOAP service and prints the text of the first element in the
 * reply body.
 */
public class Consulta_cadastro {

    public static void main(String[] args) {

        try {
            // Criar uma mensagem SOAP
            SOAPMessage soapMessage = MessageFactory.newInstance().createMessage();
            SOAPPart soapPart = soapMessage.getSOAPPart();

            // Envelope SOAP
            SOAPEnvelope envelope = soapPart.getEnvelope();
            // Elements created with the "cons" prefix are bound to this namespace.
            envelope.addNamespaceDeclaration("cons", "http://www.portalfiscal.inf.br/nfe/wsdl/CadConsultaCadastro4");

            // Corpo da mensagem SOAP
            SOAPBody soapBody = envelope.getBody();
            SOAPElement consultaCadastroElement = soapBody.addChildElement("nfeDadosMsg", "cons");
            // ConsCad and the elements under it are in the NF-e namespace.
            SOAPElement consCadElement = consultaCadastroElement.addChildElement("ConsCad", "", "http://www.portalfiscal.inf.br/nfe");
            // The request carries its schema version as an attribute of ConsCad.
            consCadElement.addAttribute(envelope.createName("versao"), "2.00");

            SOAPElement infConsElement = consCadElement.addChildElement("infCons");
            infConsElement.addChildElement("xServ").setTextContent("CONS-CAD");
            infConsElement.addChildElement("UF").setTextContent("RS");
            infConsElement.addChildElement("CNPJ").setTextContent("11222333000181");

            // Configurar a conexão SOAP
            SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
            SOAPConnection soapConnection = soapConnectionFactory.createConnection();
            try {

            // Fazer a chamada SOAP para o web service
            // Endereço do webservice: a chave CAD_CONSULTA_CADASTRO do arquivo de configuração, senão o da SEFAZ-MG.
            SOAPMessage soapResponse = soapConnection.call(soapMessage, ArquivoConfigUtil.getDescricao("CAD_CONSULTA_CADASTRO", "https://nfe.fazenda.mg.gov.br/nfe2/services/CadConsultaCadastro4"));

            // Processar a resposta SOAP do web service
            // Obter o corpo da resposta SOAP
            SOAPBody responseBody = soapResponse.getSOAPBody();

            // Obter o elemento da resposta que contém o retorno do serviço
            // Assume-se que o retorno do serviço está no primeiro elemento do corpo da resposta
            SOAPElement responseElement = (SOAPElement) responseBody.getChildElements().next();

            // Extrair o conteúdo da resposta
            String responseText = responseElement.getTextContent();

            // Exibir o conteúdo da resposta
            System.out.println("Resposta do serviço:");
            // getTextContent joins the text of every descendant into one string, with no tag names
            // or separators. An empty response body makes next() throw NoSuchElementException.
            System.out.println(responseText);

            } finally {
                // Fechar a conexão SOAP
                soapConnection.close();
            }
        } catch (Exception e) {
            // Every failure, from building the message to the call itself, ends here and is only
            // printed.
            e.printStackTrace();
        }

    }
}
