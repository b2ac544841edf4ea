/*
 * Stand-in for the Oracle server: starts an H2 server (Oracle mode) at the port that the settings
 * file names, creates the program's schema (Banco/schema.sql) in a new database and leaves an
 * existing one as it is. Its main then starts the web look-up stand-in (web.ServidorWeb), the SEFAZ
 * stand-in (sefaz.ServidorSefaz), the SMTP stand-in (correio.ServidorEmail), the NF-e transmitter
 * stand-in (transmissor.TransmissorNFe) and the program, Synovia.View_Principal.
 */
package banco;

import Conexao.ArquivoConfigUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public class ServidorBanco {

    /** Starts the server on the port, with its databases in the folder, and creates the schema of a new BANCO. */
    public static Server iniciar(int porta, String pasta, String banco, String usuario, String senha) throws SQLException {
        Server servidor = Server.createTcpServer("-tcpPort", String.valueOf(porta), "-baseDir", new java.io.File(pasta).getAbsolutePath(), "-ifNotExists").start();
        try (Connection con = DriverManager.getConnection(oracle.jdbc.driver.OracleDriver.urlH2(
                "jdbc:oracle:thin:@localhost:" + porta + ":" + banco), usuario, senha)) {
            ResultSet rs = con.createStatement().executeQuery(
                    "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'");
            rs.next();
            if (rs.getInt(1) == 0) {
                try (Reader schema = new InputStreamReader(
                        ServidorBanco.class.getResourceAsStream("/Banco/schema.sql"), StandardCharsets.UTF_8)) {
                    RunScript.execute(con, schema);
                } catch (java.io.IOException ex) {
                    throw new SQLException(ex);
                }
            }
        }
        return servidor;
    }

    public static void main(String[] args) throws Exception {
        ArquivoConfigUtil.leArquivo();
        iniciar(Integer.parseInt(ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.PORTA)), "banco",
                ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.BANCO),
                ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.USUARIO),
                ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.SENHA));
        web.ServidorWeb.main(args);
        sefaz.ServidorSefaz.iniciar();
        correio.ServidorEmail.iniciar();
        transmissor.TransmissorNFe.iniciar();
        Synovia.View_Principal.main(args);
    }
}
