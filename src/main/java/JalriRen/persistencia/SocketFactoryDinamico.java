/*
 * Supplies TLS sockets to commons-httpclient that present a client certificate and private key
 * held in memory, and trust only the certificates in a JKS file named through setFileCacerts. The
 * SSL context is built once, on the first socket request, and then cached. Every createSocket
 * variant takes its socket from that one context. So setFileCacerts must run before the first
 * socket is asked for, and a later call has no effect once the context exists.
 */
package JalriRen.persistencia;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Fábrica de sockets SSL do commons-httpclient que apresenta o certificado digital do cliente
 * (A1) e confia nas cadeias do arquivo cacerts dos webservices (NFeCacerts).
 */
public class SocketFactoryDinamico implements SecureProtocolSocketFactory {

    /**
     * Serves both as the password of the key entry in the in-memory key store and as the password
     * that opens the trust store file, so that file must be protected with the same value.
     */
    private static final String SENHA_CACERTS = "changeit";

    private final X509Certificate certificate;
    private final PrivateKey privateKey;
    private String fileCacerts;
    /**
     * Null until the first successful build. It is assigned only after init completes, so a failed
     * build leaves it null and the next socket request tries again.
     */
    private SSLContext ssl;

    public SocketFactoryDinamico(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public void setFileCacerts(String fileCacerts) {
        this.fileCacerts = fileCacerts;
    }

    /**
     * Synchronized so that two threads asking for their first socket at the same time build the
     * context only once.
     */
    private synchronized SSLContext getSSLContext() throws IOException {
        if (ssl == null) {
            try (InputStream cacerts = new FileInputStream(fileCacerts)) {
                KeyStore chave = KeyStore.getInstance("pkcs12");
                // Loading with nulls creates an empty key store; setKeyEntry needs the store to be
                // loaded first.
                chave.load(null, null);
                chave.setKeyEntry("certificado", privateKey, SENHA_CACERTS.toCharArray(), new Certificate[]{certificate});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(chave, SENHA_CACERTS.toCharArray());

                KeyStore confiaveis = KeyStore.getInstance("JKS");
                confiaveis.load(cacerts, SENHA_CACERTS.toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(confiaveis);

                SSLContext contexto = SSLContext.getInstance("TLS");
                contexto.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                ssl = contexto;
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
        // An unconnected socket is made first so that it can be bound to the requested local
        // address and port and then connected with the timeout from params; a timeout of 0 waits
        // without limit.
        Socket socket = getSSLContext().getSocketFactory().createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), params.getConnectionTimeout());
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
