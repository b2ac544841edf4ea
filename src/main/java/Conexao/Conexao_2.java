package Conexao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Conexao_2 {
    /**
     * The config file is reloaded on every call, so edits apply to the next connection. On a
     * driver or SQL error it shows a dialog, logs, and returns null, so callers must check for
     * null.
     */
    public Connection conectar() { 
        Connection con;
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
            ArquivoConfigUtil.leArquivo();
            String endereco = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.ENDERECO); // Nome/IP do Servidor
            String porta = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.PORTA); // Porta de acesso ao Banco de Dados
            String banco = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.BANCO); // Nome da Instância
            String usuario = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.USUARIO); // Usuario de acesso ao Banco de Dados
            String senha = ArquivoConfigUtil.getDescricao(ArquivoConfigUtil.SENHA); // Senha de acesso ao Banco de Dados
            // Uses the SID form with colons. For example, ENDERECO=srv, PORTA=1521, BANCO=ORCL
            // gives jdbc:oracle:thin:@srv:1521:ORCL. A missing key becomes the text "null" in the
            // URL.
            con = DriverManager.getConnection("jdbc:oracle:thin:@" + endereco + ":" + porta + ":" + banco, usuario, senha);
            return con;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro interno: \nFavor enviar esta Tela para o Suporte da D+ Sistemas Inteligentes\n" + ex);
            Logger.getLogger(Conexao_2.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        
    }
}
