/*
 * Empty entry point; running this class does nothing.
 */
package Teste;

public class Teste_consumo {
    
    public static void main(String[] args) {
    }
}
