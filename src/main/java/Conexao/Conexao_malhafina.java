/*
 * Opens an Oracle JDBC connection whose server address, port and instance come from the
 * configuration file read by ArquivoConfigUtil, while the login is the fixed MALHAFINA schema
 * account. The file must be loaded before the keys are read, because getDescricao only looks in
 * the static Properties that leArquivo fills. On a missing driver or a SQL failure it shows a
 * dialog, logs the error and returns null, so callers must check for null.
 */
package Conexao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Conexao_malhafina {
    public Connection conectar() { 
        Connection con;
        try {
            // Loads the Oracle driver class; if the driver jar is not on the classpath this throws
            // ClassNotFoundException, which the catch below turns into a null result.
            Class.forName("oracle.jdbc.driver.OracleDriver");
            // Properties.load adds to the shared static Properties without clearing it, so keys
            // from an earlier load stay visible.
            ArquivoConfigUtil.leArquivo();
            String endereco = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.ENDERECO); // Nome/IP do Servidor
            String porta = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.PORTA); // Porta de acesso ao Banco de Dados
            String banco = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.BANCO); // Nome da Instância
            ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.USUARIO);
            ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.SENHA);
            // Usuario e senha fixos do esquema MALHAFINA
            con = DriverManager.getConnection("jdbc:oracle:thin:@" + endereco + ":" + porta + ":" + banco, "MALHAFINA", "<SENHA_MALHAFINA>");
            return con;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro interno: \nFavor enviar esta Tela para o Suporte da D+ Sistemas Inteligentes\n" + ex);
            Logger.getLogger(Conexao_malhafina.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        
    }
}
