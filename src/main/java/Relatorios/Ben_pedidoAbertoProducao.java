/*
 * Holds one row of an open-order report: a reference, a colour, ten decimal quantities and a text
 * label for each quantity. A row is either built in one step through the full constructor, or
 * built empty and filled column by column through num_campo(int, String, String), with getters
 * reading the values back. Fields that neither path sets stay null.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ben_pedidoAbertoProducao {

    private String referencia;
    private String cor;
    /**
     * Each quantity tam_N is paired with the label tamanho_N of the same number.
     */
    private BigDecimal tam_1, tam_2, tam_3, tam_4, tam_5, tam_6, tam_7, tam_8, tam_9, tam_10;
    private String tamanho_1, tamanho_2, tamanho_3, tamanho_4, tamanho_5,
            tamanho_6, tamanho_7, tamanho_8, tamanho_9, tamanho_10;

    /**
     * Leaves all fields null until num_campo fills them.
     */
    public Ben_pedidoAbertoProducao() {
    }

    /**
     * Assigns each argument directly, without validation. The order is reference, colour, ten
     * quantities, then ten labels.
     */
    public Ben_pedidoAbertoProducao(String referencia, String cor, BigDecimal tam_1, BigDecimal tam_2, BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, BigDecimal tam_6, BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10, String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        this.referencia = referencia;
        this.cor = cor;
        this.tam_1 = tam_1;
        this.tam_2 = tam_2;
        this.tam_3 = tam_3;
        this.tam_4 = tam_4;
        this.tam_5 = tam_5;
        this.tam_6 = tam_6;
        this.tam_7 = tam_7;
        this.tam_8 = tam_8;
        this.tam_9 = tam_9;
        this.tam_10 = tam_10;
        this.tamanho_1 = tamanho_1;
        this.tamanho_2 = tamanho_2;
        this.tamanho_3 = tamanho_3;
        this.tamanho_4 = tamanho_4;
        this.tamanho_5 = tamanho_5;
        this.tamanho_6 = tamanho_6;
        this.tamanho_7 = tamanho_7;
        this.tamanho_8 = tamanho_8;
        this.tamanho_9 = tamanho_9;
        this.tamanho_10 = tamanho_10;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getCor() {
        return cor;
    }

    public BigDecimal getTam_1() {
        return tam_1;
    }

    public BigDecimal getTam_2() {
        return tam_2;
    }

    public BigDecimal getTam_3() {
        return tam_3;
    }

    public BigDecimal getTam_4() {
        return tam_4;
    }

    public BigDecimal getTam_5() {
        return tam_5;
    }

    public BigDecimal getTam_6() {
        return tam_6;
    }

    public BigDecimal getTam_7() {
        return tam_7;
    }

    public BigDecimal getTam_8() {
        return tam_8;
    }

    public BigDecimal getTam_9() {
        return tam_9;
    }

    public BigDecimal getTam_10() {
        return tam_10;
    }

    public String getTamanho_1() {
        return tamanho_1;
    }

    public String getTamanho_2() {
        return tamanho_2;
    }

    public String getTamanho_3() {
        return tamanho_3;
    }

    public String getTamanho_4() {
        return tamanho_4;
    }

    public String getTamanho_5() {
        return tamanho_5;
    }

    public String getTamanho_6() {
        return tamanho_6;
    }

    public String getTamanho_7() {
        return tamanho_7;
    }

    public String getTamanho_8() {
        return tamanho_8;
    }

    public String getTamanho_9() {
        return tamanho_9;
    }

    public String getTamanho_10() {
        return tamanho_10;
    }

    /**
     * Returns only tam_10, the value set by column index 12, which is the same as getTam_10.
     */
    public BigDecimal num_campo() {
        return tam_10;
    }

    /**
     * Maps a 1-based column index to a field. Index 1 sets the reference and 2 sets the colour.
     * Index n from 3 to 12 sets tam_(n-2) and tamanho_(n-2). For example, n=7 sets tam_5 and
     * tamanho_5.
     */
    public void num_campo(int num_campo, String valor, String nomeColuna) {
        // Any index outside 1 to 12 matches no case, so the call changes nothing and throws
        // nothing.
        switch (num_campo) {
            // The reference and colour store valor unchanged and ignore nomeColuna.
            case 1:
                this.referencia = valor;
                break;
            case 2:
                this.cor = valor;
                break;
            case 3:
                // A null valor throws NullPointerException and a non-numeric valor throws
                // NumberFormatException, both before any assignment. A parsed value keeps
                // Double.toString's form, so "3" becomes 3.0.
                this.tam_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_1 = nomeColuna;
                break;
            case 4:
                this.tam_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2 = nomeColuna;
                break;
            case 5:
                this.tam_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3 = nomeColuna;
                break;
            case 6:
                this.tam_4 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4 = nomeColuna;
                break;
            case 7:
                this.tam_5 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5 = nomeColuna;
                break;
            case 8:
                this.tam_6 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6 = nomeColuna;
                break;
            case 9:
                this.tam_7 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7 = nomeColuna;
                break;
            case 10:
                this.tam_8 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8 = nomeColuna;
                break;
            case 11:
                this.tam_9 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9 = nomeColuna;
                break;
            // The last index handled sets the value that the no-argument num_campo returns.
            case 12:
                this.tam_10 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10 = nomeColuna;
                break;
        }

    }

}
