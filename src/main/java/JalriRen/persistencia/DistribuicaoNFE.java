/*
 * Asks the national NF-e distribution web service for documents addressed to a CNPJ after a given
 * NSU, authenticating with that client's PKCS#12 certificate. The certificate file is chosen by
 * CNPJ, its first key entry feeds SocketFactoryDinamico, and that factory is registered as the
 * https protocol for the whole JVM. The request XML goes through the generated stub. getNFe
 * unmarshals the reply, then NSU values are stored through NfeDAO_NFeDistribuicaoDFe, and the raw
 * reply plus each resNFe summary are written under the client's ERP folder. The static motivo
 * keeps the last reply's reason text for callers.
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

public class DistribuicaoNFE {

    /**
     * Port given to the https Protocol registered below.
     */
    private static final int SSL_PORT = 443;

   
    /**
     * Static, so it is shared by all instances. It is overwritten only when a reply is parsed, so
     * after an exception it still holds the previous reason.
     */
    public static String motivo;

    /**
     *
     * @param cnpj do Cliente
     * @param nsu p/ consulta
     * @param senha do Certificado Digital
     * @return true se a SEFAZ localizou documentos (cStat 138), false em caso de erro ou rejeicao
     */
     
    public boolean ConsultaDistribuicaoNFE(String cnpj, int nsu, String senha) {

        
        boolean retorno = true;
        int i = 0;


        // Returns true only for cStat 138 (documents found). Any other status (137 nothing found,
        // 589, 656 and the other rejections) or an exception returns false and ends the paging.
        try {
            // Endereço do webservice: a chave NFE_DISTRIBUICAO_DFE do arquivo de configuração, senão o da SEFAZ.
            URL url = new URL(ArquivoConfigUtil.getDescricao("NFE_DISTRIBUICAO_DFE", "https://www1.nfe.fazenda.gov.br/NFeDistribuicaoDFe/NFeDistribuicaoDFe.asmx"));

            // If the CNPJ has no .pfx file here, FileInputStream throws, the outer catch logs it
            // and the method returns false.
            String caminhoDoCertificadoDoCliente = "C:\\InjePrime\\Certificados\\" + cnpj + ".pfx";
            String senhaDoCertificado = senha;
            String arquivoCacertsGeradoTodosOsEstados = "C:\\InjePrime\\Certificados\\NFeCacerts";

            KeyStore ks = KeyStore.getInstance("pkcs12");

            InputStream entrada = new FileInputStream(caminhoDoCertificadoDoCliente);

            // A wrong password or a damaged file makes load throw IOException. That is replaced by
            // an Exception with a readable message, which ends in the outer catch and returns
            // false. The finally block closes the file in both cases.
            try {
                ks.load(entrada, senhaDoCertificado.toCharArray());
            } catch (IOException e) {
                throw new Exception("Senha do Certificado Digital esta incorreta ou Certificado invalido.");
            } finally {
                entrada.close();
            }

            String alias = "";
            Enumeration<String> aliasesEnum = ks.aliases();

            // Stops at the first alias that holds a private key. If none does, alias ends as the
            // last alias seen, or empty when the store has none.
            while (aliasesEnum.hasMoreElements()) {
                alias = (String) aliasesEnum.nextElement();

                if (ks.isKeyEntry(alias)) {
                    break;
                }
            }

            X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);

            PrivateKey privateKey = (PrivateKey) ks.getKey(alias, senhaDoCertificado.toCharArray());
            SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
            socketFactoryDinamico.setFileCacerts(arquivoCacertsGeradoTodosOsEstados);
            // Protocol.registerProtocol replaces the https handler for every commons-httpclient
            // connection in the process, not just this call.
            Protocol protocol = new Protocol("https", socketFactoryDinamico, SSL_PORT);
            Protocol.registerProtocol("https", protocol);

            // ultNSU is zero-padded to 15 digits, so nsu 42 is sent as 000000000000042.
            String dados = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><distDFeInt xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\"><tpAmb>1</tpAmb><cUFAutor>31</cUFAutor><CNPJ>" + cnpj + "</CNPJ><distNSU><ultNSU>" + String.format("%015d", nsu) + "</ultNSU></distNSU></distDFeInt>";

            OMElement ome = AXIOMUtil.stringToOM(dados);

            NFeDistribuicaoDFeStub.NfeDadosMsg_type0 dadosMsgType0 = new NFeDistribuicaoDFeStub.NfeDadosMsg_type0();
            dadosMsgType0.setExtraElement(ome);

            NFeDistribuicaoDFeStub.NfeDistDFeInteresse distDFeInteresse = new NFeDistribuicaoDFeStub.NfeDistDFeInteresse();
            distDFeInteresse.setNfeDadosMsg(dadosMsgType0);
            NFeDistribuicaoDFeStub stub = new NFeDistribuicaoDFeStub(url.toString());

            NFeDistribuicaoDFeStub.NfeDistDFeInteresseResponse result = stub.nfeDistDFeInteresse(distDFeInteresse);
            result.getNfeDistDFeInteresseResult().getExtraElement().toString();
            System.out.println(result.getNfeDistDFeInteresseResult().getExtraElement().toString());
            // A JAXBException here is rethrown by getNFe, so an unparseable reply also returns
            // false.
            RetDistDFeInt wNfe = getNFe(result.getNfeDistDFeInteresseResult().getExtraElement().toString());
            if (wNfe != null) {
                motivo = wNfe.getXMotivo();
                retorno = wNfe.getCStat().equals("138");

                System.out.println("Ultimo NSU........: " + wNfe.getUltNSU());
                System.out.println("Maximo NSU........: " + wNfe.getMaxNSU());
                System.out.println("Motivo........: " + motivo);

                // For cStat 589 the requested NSU is saved as both values. If the reply's ultNSU
                // is also non-zero, the second save runs after this one for the same reply.
                if (wNfe.getCStat().equals("589")) {
                    new NfeDAO_NFeDistribuicaoDFe().saveNsu(String.valueOf(nsu), String.valueOf(nsu));
                }
                // A null ultNSU would throw NullPointerException here, which the outer catch turns
                // into false.
                if (!wNfe.getUltNSU().equals("000000000000000")) {
                    new NfeDAO_NFeDistribuicaoDFe().saveNsu(wNfe.getUltNSU(), wNfe.getMaxNSU());
                }

                // Saves the raw reply under its ultNSU. The folder must already exist, otherwise
                // FileOutputStream throws and the method returns false.
                try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("C:\\Injeprime\\ERP_" + cnpj + "_INJET\\NFeDistribuicaoDFe\\" + wNfe.getUltNSU() + ".xml"), "UTF-8"))) {
                    out.write(result.getNfeDistDFeInteresseResult().getExtraElement().toString());
                }
                if (wNfe.getLoteDistDFeInt() != null) {

                    // Every document is decompressed and printed, but only resNFe_v1.00.xsd
                    // summaries are written to disk, one file per NSU. Other schemas fall through
                    // the switch without being saved.
                    for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : wNfe.getLoteDistDFeInt().getDocZip()) {

                        System.out.println("| Xml............: " + docZip.getSchema());
                        System.out.println("Conteudo XML..........: ".concat(GzipUtils.decompress(docZip.getValue())));

                        String xsd = docZip.getSchema();

                        switch (xsd) {
                            case "resNFe_v1.00.xsd":

                                try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\XmlRetornoConsulta\\" + "Consulta - " + docZip.getNSU() + ".xml"), "UTF-8"))) {
                                    out.write(GzipUtils.decompress(docZip.getValue()));
                                }
                                break;
                        }
                    }

                    // The result is the same whether or not the reply carried a lot: true only
                    // when cStat was 138.
                    return retorno;
                } else {
                    //Não existe nota para importar
                    return retorno;
                }
            } else {
                //Não existe nota para importar
                return true;

            }
        } catch (Exception ex) {
            Logger.getLogger(DistribuicaoNFE.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

    }

    /**
     * Builds a new JAXBContext on each call. Passing the declared type lets the reply's root
     * element be bound to RetDistDFeInt. A JAXBException is rewrapped as a plain Exception
     * carrying its text.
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
