/*
 * Builds a certificate for a CNPJ that expires in five days, runs the expiry check on its own
 * thread, reads the text of the dialog that check opens, and closes the dialog before joining the
 * thread.
 */
package Teste;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Suporte.BancoTeste;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sefaz.ServidorSefaz;

@Timeout(60)
class VencimentoCertificadoTest {

    @Test
    void avisaOsDiasQueFaltamParaOVencimento() throws Exception {
        ServidorSefaz.gerarCertificado("99888777000166", "senha123", 5);
        Thread verificacao = new Thread(() -> new VencimentoCertificado().vencimentoCertificado("C:\\InjePrime\\Certificados\\99888777000166.pfx", "senha123"));
        verificacao.start();
        JDialog aviso = (JDialog) BancoTeste.esperarJanela(JDialog.class);
        String mensagem = ((JOptionPane) aviso.getContentPane().getComponent(0)).getMessage().toString();
        aviso.dispose();
        verificacao.join();

        // The count in the message is the five days of validity passed to gerarCertificado.
        assertEquals("Faltam 5 dias para o vencimento do certificado digital!\n", mensagem);
    }
}
