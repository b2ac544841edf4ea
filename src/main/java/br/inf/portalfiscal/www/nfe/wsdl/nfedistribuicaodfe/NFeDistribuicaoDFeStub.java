/*
 * Sends one nfeDistDFeInteresse request as a hand-built SOAP 1.2 envelope over HTTP POST and
 * returns the reply wrapped in small holder classes. The caller puts an OMElement into
 * NfeDadosMsg_type0, puts that into NfeDistDFeInteresse and passes it in. The method serializes
 * the element into the body, posts it to the endpoint given at construction, and hands back the
 * retDistDFeInt element through NfeDistDFeInteresseResult_type0.
 */
package br.inf.portalfiscal.www.nfe.wsdl.nfedistribuicaodfe;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Cliente SOAP 1.2 do webservice NFeDistribuicaoDFe (operação nfeDistDFeInteresse). Envia pelo
 * commons-httpclient, que usa o Protocol "https" registrado (certificado digital do cliente).
 */
public class NFeDistribuicaoDFeStub {

    private static final String NS_WSDL = "http://www.portalfiscal.inf.br/nfe/wsdl/NFeDistribuicaoDFe";
    private static final String NS_SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private final String endereco;

    public NFeDistribuicaoDFeStub(String targetEndpoint) {
        this.endereco = targetEndpoint;
    }

    public NfeDistDFeInteresseResponse nfeDistDFeInteresse(NfeDistDFeInteresse nfeDistDFeInteresse) throws RemoteException {
        // The message element is written with toString, which serializes it as XML text. Both
        // holders must be set first, or this line throws NullPointerException.
        String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap12:Envelope xmlns:soap12=\"" + NS_SOAP12 + "\"><soap12:Body>"
                + "<nfeDistDFeInteresse xmlns=\"" + NS_WSDL + "\"><nfeDadosMsg>"
                + nfeDistDFeInteresse.nfeDadosMsg.extraElement.toString()
                + "</nfeDadosMsg></nfeDistDFeInteresse></soap12:Body></soap12:Envelope>";
        PostMethod post = new PostMethod(endereco);
        try {
            // In SOAP 1.2 the action travels as a parameter of the application/soap+xml content
            // type, not as a separate header.
            post.setRequestEntity(new StringRequestEntity(envelope,
                    "application/soap+xml; action=\"" + NS_WSDL + "/nfeDistDFeInteresse\"", "UTF-8"));
            // A new HttpClient is made for each call. Any status other than 200 is reported as a
            // RemoteException that carries the response body text.
            int status = new HttpClient().executeMethod(post);
            if (status != 200) {
                throw new RemoteException("HTTP " + status + ": " + post.getResponseBodyAsString());
            }
            InputStream resposta = post.getResponseBodyAsStream();
            OMElement corpo = OMXMLBuilderFactory.createOMBuilder(resposta).getDocumentElement()
                    .getFirstChildWithName(new QName(NS_SOAP12, "Body"));
            // Body > nfeDistDFeInteresseResponse > nfeDistDFeInteresseResult > retDistDFeInt
            OMElement retorno = corpo.getFirstElement().getFirstElement().getFirstElement();
            // Axiom parses lazily, so this reads the whole subtree from the stream now. Otherwise
            // the finally block would release the connection before the caller reads the element.
            retorno.build();
            NfeDistDFeInteresseResponse response = new NfeDistDFeInteresseResponse();
            response.nfeDistDFeInteresseResult = new NfeDistDFeInteresseResult_type0();
            response.nfeDistDFeInteresseResult.extraElement = retorno;
            return response;
        } catch (IOException e) {
            // RemoteException is an IOException, so the one thrown for a bad status passes through
            // unchanged, while other I/O errors are wrapped.
            throw e instanceof RemoteException ? (RemoteException) e : new RemoteException(e.getMessage(), e);
        } finally {
            // Releasing in finally returns the connection on every path, whether the call succeeds
            // or fails.
            post.releaseConnection();
        }
    }

    /** Conteúdo de nfeDadosMsg: o distDFeInt. */
    public static class NfeDadosMsg_type0 {

        private OMElement extraElement;

        public void setExtraElement(OMElement extraElement) {
            this.extraElement = extraElement;
        }
    }

    public static class NfeDistDFeInteresse {

        private NfeDadosMsg_type0 nfeDadosMsg;

        public void setNfeDadosMsg(NfeDadosMsg_type0 nfeDadosMsg) {
            this.nfeDadosMsg = nfeDadosMsg;
        }
    }

    /** Conteúdo de nfeDistDFeInteresseResult: o retDistDFeInt. */
    public static class NfeDistDFeInteresseResult_type0 {

        private OMElement extraElement;

        public OMElement getExtraElement() {
            return extraElement;
        }
    }

    public static class NfeDistDFeInteresseResponse {

        private NfeDistDFeInteresseResult_type0 nfeDistDFeInteresseResult;

        public NfeDistDFeInteresseResult_type0 getNfeDistDFeInteresseResult() {
            return nfeDistDFeInteresseResult;
        }
    }
}
