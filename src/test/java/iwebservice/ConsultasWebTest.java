/*
 * Each case runs a look-up, captures what it prints through saida and checks the lines. A look-up
 * either comes from the main window's menu or calls Util.Consulta_WebServiceCnpj, BuscaEmpresa,
 * Teste.Consulta_cnpj.main or br.com.evnenex.BuscaNome.main directly. The menu case runs twice,
 * the second time with CHAVE_IWEBSERVICE emptied in the settings file. The file's earlier text is
 * written back in a finally block.
 */
package iwebservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Suporte.BancoTeste;

import Synovia.View_Principal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The CNPJ and CPF look-ups (iwebservice XML, ReceitaWS JSON) against the web stand-in's registry. */
@Timeout(60)
class ConsultasWebTest {

    /**
     * A Runnable that may throw checked exceptions, so look-ups that declare them can be passed as
     * lambdas.
     */
    interface Acao {
        void executar() throws Exception;
    }

    @BeforeAll
    static void banco() throws Exception {
        BancoTeste.iniciar();
    }

    /** What the action prints on the console. */
    static String saida(Acao acao) throws Exception {
        // System.out is swapped for an autoflushing UTF-8 buffer and put back in finally, even
        // when the action throws. Using UTF-8 on both sides keeps accented text such as
        // "Fabricação" comparable. Output from any thread during that span lands in the buffer,
        // which is how the menu click's thread is captured.
        PrintStream antes = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            acao.executar();
        } finally {
            System.setOut(antes);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Main window, Consultas > Consultar CNPJ, typing the CNPJ in the dialog it asks with. */
    static String consultarPeloMenu(String cnpj) throws Exception {
        JMenuItem item = (JMenuItem) BancoTeste.campo(new View_Principal(), "mi_consultarCnpj");
        View_Principal.lb_Usuario.setText("TESTE");
        return saida(() -> {
            // The click gets its own thread because the menu action waits in the input dialog.
            // Joining it inside saida makes sure all its output is printed before System.out is
            // restored.
            Thread clique = new Thread(item::doClick);
            clique.start();
            JOptionPane pergunta = (JOptionPane) ((JDialog) BancoTeste.esperarJanela(JDialog.class)).getContentPane().getComponent(0);
            // Setting the input and OK on the event thread answers the dialog as a user would.
            SwingUtilities.invokeAndWait(() -> {
                pergunta.setInputValue(cnpj);
                pergunta.setValue(JOptionPane.OK_OPTION);
            });
            clique.join();
        });
    }

    @Test
    void menuConsultaCnpjNoIwebserviceComChaveENaReceitaSemChave() throws Exception {
        String iweb = consultarPeloMenu("11222333000181");
        assertTrue(iweb.contains("Resultado            : 1"), iweb);
        assertTrue(iweb.contains("CNPJ                 : 11.222.333/0001-81"), iweb);
        assertTrue(iweb.contains("Nome da Empresa      : INJETADOS DO VALE LTDA"), iweb);
        assertTrue(iweb.contains("Atividade Principal  : 15.33-5-00 - Fabricação de calçados de material sintético"), iweb);
        assertTrue(iweb.contains("Logradouro           : RUA DAS INDÚSTRIAS"), iweb);
        assertTrue(iweb.contains("E-mail               : contato@injevale.example"), iweb);
        assertTrue(iweb.contains("Nome do Responsavel  : MARIA APARECIDA SOUZA"), iweb);

        Path config = Paths.get("C:\\InjePrime\\INJEPRIME-INJEPOL.cfg");
        String antes = Files.readString(config);
        try {
            // The regex dot does not match a line break, so only the rest of the CHAVE_IWEBSERVICE
            // line is emptied and the other settings stay.
            Files.writeString(config, antes.replaceAll("CHAVE_IWEBSERVICE=.*", "CHAVE_IWEBSERVICE="));
            String receita = consultarPeloMenu("11444777000161");
            // The trailing empty string makes the expected text end with a line separator, as each
            // printed line does.
            assertEquals(String.join(System.lineSeparator(), "Dados do CNPJ:",
                    "Razão Social: COUROS E SOLADOS PAMPA S.A.",
                    "Fantasia: PAMPA SOLADOS",
                    "Atividade Econômica Principal: Fabricação de partes para calçados, de qualquer material",
                    "Cidade: TAQUARA", ""), receita);
            // The refusal (status ERROR, no atividade_principal) is logged, and no data is printed.
            assertEquals("", saida(() -> new Util.Consulta_WebServiceCnpj().WebServiceCnpj("11222333000180")));
        } finally {
            Files.writeString(config, antes);
        }
    }

    @Test
    void buscaEmpresaRecusaCnpjMalformadoEChaveDesconhecida() throws Exception {
        // A CNPJ without check digits gives Resultado 2, and a known CNPJ with an unknown key
        // gives 9; the second answer has no CNPJ line.
        String malformado = saida(() -> new BuscaEmpresa().Cnpj("11.222.333/0001", "CHAVE-LOCAL-0001"));
        assertEquals(String.join(System.lineSeparator(), "Resultado     : 2", "ResultadoTXT  : CNPJ inválido",
                "CNPJ          : 11.222.333/0001", ""), malformado);

        String chave = saida(() -> new BuscaEmpresa().Cnpj("11222333000181", "OUTRA-CHAVE"));
        assertEquals(String.join(System.lineSeparator(), "Resultado     : 9",
                "ResultadoTXT  : Chave de acesso inválida", ""), chave);
    }

    @Test
    void consultaCnpjPorContaPropriaImprimeJsonECampos() throws Exception {
        // With no arguments, main's output must start with the raw JSON and must contain the
        // fields, each on its own line.
        String saida = saida(() -> Teste.Consulta_cnpj.main(new String[0]));
        assertTrue(saida.startsWith("{") && saida.contains("\"status\":\"OK\""), saida);
        assertTrue(saida.contains(String.join(System.lineSeparator(), "INJETADOS DO VALE LTDA", "RUA DAS INDÚSTRIAS",
                "1500", "PAVILHÃO 2", "DISTRITO INDUSTRIAL", "93.352-000", "NOVO HAMBURGO", "RS", "(51) 3595-1000",
                "contato@injevale.example")), saida);
    }

    @Test
    void buscaNomeImprimeTitularOuCadaRecusa() throws Exception {
        String achado = saida(() -> br.com.evnenex.BuscaNome.main(new String[] {"529.982.247-25", "12/04/1978", "CHAVE-LOCAL-0001"}));
        assertTrue(achado.contains("Resultado         : 1"), achado);
        assertTrue(achado.contains("Titular           : MARIA APARECIDA SOUZA"), achado);
        assertTrue(achado.contains("Complemento       : APTO 302"), achado);
        assertTrue(achado.contains("Cidade            : NOVO HAMBURGO"), achado);
        assertTrue(achado.contains("CEP               : 93.510-000"), achado);

        // Its own example (placeholder key), a CPF with wrong check digits, an impossible date, another birth date.
        Object[][] casos = {
            {new String[0], "Resultado     : 9"},
            {new String[] {"529.982.247-26", "12/04/1978", "CHAVE-LOCAL-0001"}, "CPF           : 529.982.247-26"},
            {new String[] {"529.982.247-25", "31/04/1978", "CHAVE-LOCAL-0001"}, "Data de Nascimento: 31/04/1978"},
            {new String[] {"111.444.777-35", "12/04/1978", "CHAVE-LOCAL-0001"}, "Resultado         : 4"}};
        // Each refusal must print its own marker line and no Titular line at all.
        for (Object[] caso : casos) {
            String recusa = saida(() -> br.com.evnenex.BuscaNome.main((String[]) caso[0]));
            assertTrue(recusa.contains((String) caso[1]) && !recusa.contains("Titular"), recusa);
        }
    }
}
