/*
 * Fetches one NF-e by access key from the NFeDistribuicaoDFe web service and saves it under
 * C:\InjePrime\ERP_<cnpj>_INJET\XML. NfeDownloadNFe loads the client's PKCS#12 certificate for the
 * CNPJ and registers an https Protocol built on SocketFactoryDinamico. It then sends a distDFeInt
 * request through the generated stub and unmarshals the reply into RetDistDFeInt with getNFe. The
 * reply's xMotivo goes to the static motivo field, and the raw reply is written to <key>.xml. Any
 * procNFe_v4.00.xsd document in the batch is then decompressed over that same file.
 */
package JalriRen.persistencia;

import Conexao.ArquivoConfigUtil;

import br.inf.portalfiscal.nfe.RetDistDFeInt;
import br.inf.portalfiscal.www.nfe.wsdl.nfedistribuicaodfe.NFeDistribuicaoDFeStub;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.commons.httpclient.protocol.Protocol;

public class NfeDownload {

    private static final int SSL_PORT = 443;
    /**
     * Static, so every instance shares it and it holds the reason from the latest call; it is
     * reset to null at the start of each call and stays null if that call fails before a reply is
     * read.
     */
    public static String motivo;

    public void NfeDownloadNFe(String chaveAcesso, String cnpj, String senha) {
        motivo = null;
        try {

            // Endereço do webservice: a chave NFE_DISTRIBUICAO_DFE do arquivo de configuração, senão o da SEFAZ.
            URL url = new URL(ArquivoConfigUtil.getDescricao("NFE_DISTRIBUICAO_DFE", "https://www1.nfe.fazenda.gov.br/NFeDistribuicaoDFe/NFeDistribuicaoDFe.asmx"));

            // The certificate file is named after the CNPJ: cnpj "111" reads
            // C:\InjePrime\Certificados\111.pfx.
            String caminhoDoCertificadoDoCliente = "C:\\InjePrime\\Certificados\\" + cnpj + ".pfx";
            String senhaDoCertificado = senha;
            final String arquivoCacertsGeradoTodosOsEstados = "C:\\InjePrime\\Certificados\\NFeCacerts";

            final InputStream entrada = new FileInputStream(caminhoDoCertificadoDoCliente);
            final KeyStore ks = KeyStore.getInstance("pkcs12");

            // An IOException from load, which covers a wrong password, is replaced by an Exception
            // with a fixed message; the stream is closed either way.
            try {
                ks.load(entrada, senhaDoCertificado.toCharArray());
            } catch (final IOException ex) {
                throw new Exception("Senha do Certificado Digital esta incorreta ou Certificado invalido.");
            } finally {
                entrada.close();
            }

            String alias = "";

            // usa o primeiro alias que tenha chave privada
            final Enumeration<String> aliasesEnum = ks.aliases();
            // If no alias is a key entry, the loop ends on the last alias listed, and the
            // certificate and key are read from that entry.
            while (aliasesEnum.hasMoreElements()) {
                alias = aliasesEnum.nextElement();
                if (ks.isKeyEntry(alias)) {
                    break;
                }
            }

            final X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
            final PrivateKey privateKey = (PrivateKey) ks.getKey(alias, senhaDoCertificado.toCharArray());

            final SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
            socketFactoryDinamico.setFileCacerts(arquivoCacertsGeradoTodosOsEstados);

            final Protocol protocol = new Protocol("https", socketFactoryDinamico, SSL_PORT);
            // registerProtocol replaces the https handler of commons-httpclient for the whole JVM,
            // so later https calls made through that library also use this client certificate.
            Protocol.registerProtocol("https", protocol);

            String dados;
            //Realiza uma consulta....
            dados = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><distDFeInt xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.01\"><tpAmb>1</tpAmb><cUFAutor>31</cUFAutor><CNPJ>" + cnpj + "</CNPJ><consChNFe><chNFe>" + chaveAcesso + "</chNFe></consChNFe></distDFeInt>";

            System.err.println(dados);

            // The request asks for a single document by key (consChNFe), with tpAmb and cUFAutor
            // fixed in the string and the CNPJ and key inserted as given.
            OMElement ome = AXIOMUtil.stringToOM(dados);

            NFeDistribuicaoDFeStub.NfeDadosMsg_type0 dadosMsgType0 = new NFeDistribuicaoDFeStub.NfeDadosMsg_type0();
            dadosMsgType0.setExtraElement(ome);

            //objetos de consulta
            NFeDistribuicaoDFeStub.NfeDistDFeInteresse distDFeInteresse = new NFeDistribuicaoDFeStub.NfeDistDFeInteresse();
            distDFeInteresse.setNfeDadosMsg(dadosMsgType0);

            //instanciar o stub com a URL
            NFeDistribuicaoDFeStub stub = new NFeDistribuicaoDFeStub(url.toString());

            NFeDistribuicaoDFeStub.NfeDistDFeInteresseResponse result = stub.nfeDistDFeInteresse(distDFeInteresse);
            result.getNfeDistDFeInteresseResult().getExtraElement().toString();
            System.out.println(result.getNfeDistDFeInteresseResult().getExtraElement().toString());

            // getExtraElement().toString() yields the reply XML as text, which is both
            // unmarshalled and written to disk; a JAXB failure becomes an Exception handled by the
            // catch below.
            RetDistDFeInt wNfe = (getNFe(result.getNfeDistDFeInteresseResult().getExtraElement().toString()));
            if (wNfe != null) {
                //grava o retorno da consulta
                motivo = wNfe.getXMotivo();
                System.out.println("Motivo........: " + motivo);

                try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream("C:\\InjePrime\\" + "ERP_" + cnpj + "_INJET\\XML\\" + chaveAcesso + ".xml"), "UTF-8"))) {
                    out.write(result.getNfeDistDFeInteresseResult().getExtraElement().toString());
                }
                if (wNfe.getLoteDistDFeInt() != null) {
                    for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : wNfe.getLoteDistDFeInt().getDocZip()) {
                        System.out.println("| Xml............: " + docZip.getSchema());
                        System.out.println("Conteudo XML..........: ".concat(GzipUtils.decompress(docZip.getValue())));
                        String xsd = docZip.getSchema();

                        //grava somente o procNFe em arquivo.
                        if (xsd.equals("procNFe_v4.00.xsd")) {
                            //grava o conteudo da procNFe
                            try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                                    new FileOutputStream("C:\\InjePrime\\" + "ERP_" + cnpj + "_INJET\\XML\\" + chaveAcesso + ".xml"), "UTF-8"))) {
                                out.write(GzipUtils.decompress(docZip.getValue()));
                            }
                        }

                    }
                }
            }

        } catch (Exception ex) {
            // Every failure, from certificate to network to parsing, is only logged; motivo stays
            // null when the SEFAZ gave no answer.
            Logger.getLogger(NfeDownload.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

    /**
     * Same pattern as the resNFe reader: a new JAXBContext on each call, the declared type fixes
     * the root mapping, and a JAXBException is rethrown as an Exception carrying its text.
     */
    private static RetDistDFeInt getNFe(String xml) throws Exception {
        try {
            JAXBContext context = JAXBContext.newInstance(RetDistDFeInt.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            RetDistDFeInt nfe = unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), RetDistDFeInt.class).getValue();
            return nfe;
        } catch (JAXBException ex) {
            throw new Exception(ex.toString());
        }

    }
}
