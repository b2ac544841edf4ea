/*
 * Rebuilds SPED staging data over one connection: it empties fifteen SPED_ tables, then has
 * Insert_dadosSped fill them again for a fixed one-month period given as day/month/year strings.
 */
package Jalvivel;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.SQLException;

public class NewMain {
    static Connection con;
    public static void main(String[] args) throws SQLException {
        
        con = new Conexao_2().conectar();
        
        // Every table is cleared before any insert, so each run starts from empty tables; a
        // failing DELETE throws out of main and skips all later steps.
        con.prepareStatement("DELETE FROM SPED_C100").execute();
        con.prepareStatement("DELETE FROM SPED_C170").execute();
        con.prepareStatement("DELETE FROM SPED_C190").execute();
        con.prepareStatement("DELETE FROM SPED_C500").execute();
        con.prepareStatement("DELETE FROM SPED_C590").execute();
        con.prepareStatement("DELETE FROM SPED_D100").execute();
        con.prepareStatement("DELETE FROM SPED_D190").execute();
        con.prepareStatement("DELETE FROM SPED_D500").execute();
        con.prepareStatement("DELETE FROM SPED_D590").execute();
        con.prepareStatement("DELETE FROM SPED_H010").execute();
        con.prepareStatement("DELETE FROM SPED_K200").execute();
        con.prepareStatement("DELETE FROM SPED_0200").execute();
        con.prepareStatement("DELETE FROM SPED_0190").execute();
        con.prepareStatement("DELETE FROM SPED_0400").execute();
        con.prepareStatement("DELETE FROM SPED_0150").execute();
        

        // Each step uses a new Insert_dadosSped, so no state passes between steps through that
        // object; the trailing true goes only to the two C100 steps.
        new Insert_dadosSped().Insert_C100_emissao("01/01/2022", "31/01/2022", true);
        new Insert_dadosSped().Insert_C100_entrada("01/01/2022", "31/01/2022", true);
        new Insert_dadosSped().Insert_C500_energia("01/01/2022", "31/01/2022");
        new Insert_dadosSped().Insert_D500_telefone("01/01/2022", "31/01/2022");
        new Insert_dadosSped().Insert_D100("01/01/2022", "31/01/2022");
        new Insert_dadosSped().Insert_0200();
        new Insert_dadosSped().Insert_0400();
        new Insert_dadosSped().insert_0150();
    }
}
