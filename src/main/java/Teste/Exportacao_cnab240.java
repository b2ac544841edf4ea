/*
 * Entry point whose main method returns at once without doing anything.
 */
package Teste;

public class Exportacao_cnab240 {

    public static void main(String[] args) {
    }
}
