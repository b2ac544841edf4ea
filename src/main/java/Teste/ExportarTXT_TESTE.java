/*
 * Writes the rows of an incoming-invoice query to a pipe-delimited text file under C:\A, encoded
 * as ISO-8859-1. IniciarExportacao creates the folder, then builds the whole file text in memory
 * through Exportar_0000 and writes it in one call. Exportar_0000 joins invoice identification rows
 * to issuer and product rows and emits one line per result row.
 */
package Teste;

import Conexao.Conexao_2;

import Util.tratamento_datas;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ExportarTXT_TESTE {

    public void IniciarExportacao() {

        File diretorio2 = new File(("C:\\A\\"));
        // mkdirs returns false when the folder already exists, and the result is not checked. A
        // folder that cannot be made shows up as an IOException when the file is opened.
        diretorio2.mkdirs();

        // FileOutputStream truncates an existing FULANA.TXT, so each run replaces the earlier
        // output.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("C:\\A\\" + "FULANA." + "TXT"), "ISO-8859-1"));) {
            String linha = "";
            linha += Exportar_0000();

            writer.write(linha);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Logger.getLogger(ExportarTXT_TESTE.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private String Exportar_0000() {
        try {
            String select = ("SELECT \n"
                    + "    A.NNF_B08 AS NOTA,\n"
                    + "    A.SERIE_B07 AS SERIE,\n"
                    + "    A.CHNFE AS CHAVE,\n"
                    + "    B.CNPJ_C02 AS CNPJ,\n"
                    + "    B.XNOME_C03 AS RAZAO,\n"
                    + "    A.DHEMI_B09,\n"
                    + "    C.N_ITEM,\n"
                    + "    C.DESC_PROD,\n"
                    + "    C.UND_COM,\n"
                    + "    C.QTD_COM,\n"
                    + "    C.VR_UND_COM,\n"
                    + "    C.VR_PROD\n"
                    + "FROM ENT_NFE_IDENTIF A\n"
                    + "LEFT OUTER JOIN ENT_NFE_EMIT B\n"
                    + "    ON A.ID = B.ID\n"
                    + "LEFT OUTER JOIN ENT_NFE_PROD C\n"
                    + "    ON A.ID = C.ID");

            // The resources close in reverse order: result set, then statement, then connection.
            try (Connection con = new Conexao_2().conectar();
                    PreparedStatement ps = con.prepareStatement(select);
                    ResultSet rs_select = ps.executeQuery()) {

            String linha = "";
            int i = 0;
            while (rs_select.next()) {
                // Both joins are left outer, so each product item gives one line. An invoice with
                // no items gives a single line whose product fields print as null. Each line
                // starts and ends with a pipe, for example |123|1|...|45.00|, followed by the
                // platform line separator.
                linha += "|" + rs_select.getString("NOTA")
                        + "|" + rs_select.getString("SERIE")
                        + "|" + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DHEMI_B09"))
                        + "|" + rs_select.getString("CHAVE")
                        + "|" + rs_select.getString("CNPJ")
                        + "|" + rs_select.getString("RAZAO")
                        + "|" + rs_select.getString("N_ITEM")
                        + "|" + rs_select.getString("DESC_PROD")
                        + "|" + rs_select.getString("UND_COM")
                        + "|" + rs_select.getString("QTD_COM")
                        + "|" + rs_select.getString("VR_UND_COM")
                        + "|" + rs_select.getString("VR_PROD")
                        + "|" + System.getProperty("line.separator");
                // Prints a running count to the console, starting at 0, one number per row.
                System.out.println(i++);
            }

            return linha;
            }

        } catch (SQLException ex) {
            Logger.getLogger(ExportarTXT_TESTE.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            // After a query error the file is still written, but it is empty.
            return "";
        }
    }
}
