/*
 * Entry point that runs the text export of ExportarTXT_TESTE once.
 */
package Teste;

import java.io.IOException;

public class Teste2 {

    public static void main(String[] args) throws IOException {
        new ExportarTXT_TESTE().IniciarExportacao();

    }

}
