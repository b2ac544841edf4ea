/*
 * Prints a header line built from the first row of an issuer query, using one connection opened
 * when the class is loaded.
 */
package Teste;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Teste_NFCI {

    static Connection con = new Conexao_2().conectar();

    public static void main(String[] args) {
        
        System.out.println(exportar_0000());
    }

    private static String exportar_0000() {
        String linha = "";
        try {
            String select = "SELECT CNPJ, RAZAO FROM NFE_EMIT_I ";

            ResultSet rs_select = con.prepareStatement(select).executeQuery();

            // Only the first row is used. Example: CNPJ 123 and RAZAO R give 0000|123|R|1.0 plus
            // the line separator. With no row, or after an SQL error, the result is the empty
            // string.
            if (rs_select.next()) {
                linha = "0000" + "|" + rs_select.getString("CNPJ") + "|" + rs_select.getString("RAZAO") + "|1.0" + System.getProperty("line.separator");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Teste_NFCI.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
        return linha;
    }
}
