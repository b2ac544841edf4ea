package Conexao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Classe utilitária para leitura do arquivo de configuração de conexão com o
 * banco de dados (C:\InjePrime\INJEPRIME-INJEPOL.cfg).<br><br>
 * 
 * Exemplo:
 * 
 * <pre>
 * ArquivoConfigUtil.leArquivo();
 * 
 * // Verifica se o conteúdo da chave do atributo ENDERECO possui algum valor
 * if (ArquivoConfigUtil.getDescricao("ENDERECO") != null && !ArquivoConfigUtil.getDescricao("ENDERECO").isEmpty()) {
 *     // Se o valor do atributo ENDERECO não for nulo e não estiver vazio
 *     // significa que a chave existe no arquivo de configuração.
 *     
 *     System.out.println("Endereco: " + ArquivoConfigUtil.getDescricao("ENDERECO"));
 * 
 * } else {
 *     // Senão a chave não existe no arquivo de configuração.
 * 
 *     System.err.println("Chave não encontrada!");
 * }
 * </pre>
 *
*/

public final class ArquivoConfigUtil {
    public static final String ENDERECO = "ENDERECO";
    public static final String PORTA = "PORTA";
    public static final String BANCO = "BANCO";
    public static final String USUARIO = "USUARIO";
    public static final String SENHA = "SENHA";
    
    /**
     * Shared by every caller. Properties.load merges keys into this object without clearing it, so
     * a later load overwrites matching keys and keeps the rest.
     */
    private static Properties props = new Properties();
    private static File file;
    private static FileOutputStream fos;
    
    /**
     * Reads the fixed path into props. A missing file or read error only shows a dialog and never
     * reaches the caller, so every key then returns null unless an earlier load filled it.
     */
    public static void leArquivo() {
        try {
            file = new File("C:\\InjePrime\\INJEPRIME-INJEPOL.cfg");
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    props.load(fis);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Arquivo de Configuracao nao encontrado!", "D+ Sistemas Inteligentes", JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Erro: " + e, "D+ Sistemas Inteligentes", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Retorna o valor do atributo da chave informada.
     * @param chave Chave do atributo a ser retornado.
     * @return Descrição do valor do atributo da chave informada.
     */
    public static String getDescricao(String chave) {
        if (chave == null || chave.length() == 0) {
            throw new IllegalArgumentException("A chave do atributo informado ao invalida.");
        }
        
        return props.getProperty(chave);
    }

    /**
     * Lê o arquivo e retorna o valor da chave informada, ou o padrão quando a chave não existe ou está vazia.
     */
    public static String getDescricao(String chave, String padrao) {
        leArquivo();
        String valor = getDescricao(chave);
        return valor == null || valor.isEmpty() ? padrao : valor;
    }

}
