/*
 * Runs the certificate expiry check once on a fixed .pfx path and password.
 */
package Teste;

public class Teste_certificadoDigital {
    
    public static void main(String[] args) {
        
        new VencimentoCertificado().vencimentoCertificado("C:\\GamaERP\\Certificados\\00000000000000.pfx", "SENHA_CERTIFICADO");
        
    }
    
}
