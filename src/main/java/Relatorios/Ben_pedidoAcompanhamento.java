/*
 * Holds one row of a report: a reference and a color as text, thirty BigDecimal quantities laid
 * out as ten size groups of three values, and one text label per group. A row is built either by
 * the full constructor or by the empty constructor followed by one num_campo(int, String, String)
 * call per column. Each such call routes a 1-based column position to its field and parses numeric
 * text. Getters hand each field back unchanged, and a quantity the row was never given stays null.
 * Callers feeding columns must follow the position order fixed by the switch, since that order
 * alone decides which field receives a value.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ben_pedidoAcompanhamento {

    /**
     * Text columns: num_campo fills referencia from position 1 and cor from position 2, storing
     * the value as given without parsing.
     */
    private String referencia, cor;
    /**
     * Named tam_GG_S, where GG is the size group (01 to 10) and S is the slot inside it (1 to 3).
     * num_campo maps position p in 3..32 to group (p - 3) / 3 + 1 and slot (p - 3) % 3 + 1; for
     * example p = 14 gives 11 / 3 + 1 = 4 and 11 % 3 + 1 = 3, which is tam_04_3.
     */
    private BigDecimal tam_01_1, tam_01_2, tam_01_3,
            tam_02_1, tam_02_2, tam_02_3,
            tam_03_1, tam_03_2, tam_03_3,
            tam_04_1, tam_04_2, tam_04_3,
            tam_05_1, tam_05_2, tam_05_3,
            tam_06_1, tam_06_2, tam_06_3,
            tam_07_1, tam_07_2, tam_07_3,
            tam_08_1, tam_08_2, tam_08_3,
            tam_09_1, tam_09_2, tam_09_3,
            tam_10_1, tam_10_2, tam_10_3;

    /**
     * One label per size group. Each of a group's three positions writes the same label, so after
     * positions 3, 4 and 5 are filled, tamanho_1 holds the nomeColuna of whichever of those calls
     * came last.
     */
    private String tamanho_1, tamanho_2, tamanho_3,
            tamanho_4, tamanho_5, tamanho_6,
            tamanho_7, tamanho_8, tamanho_9, tamanho_10;

    /**
     * Leaves every field null; num_campo then fills fields one position at a time.
     */
    public Ben_pedidoAcompanhamento() {
    }

    /**
     * Stores each argument directly with no parsing or checks, so nulls pass through. Arguments
     * follow the num_campo position order: the two text fields, then the thirty quantities group
     * by group (tam_01_1, tam_01_2, tam_01_3, tam_02_1, ...), then the ten group labels last.
     */
    public Ben_pedidoAcompanhamento(
            String referencia, String cor,
            BigDecimal tam_01_1, BigDecimal tam_01_2, BigDecimal tam_01_3,
            BigDecimal tam_02_1, BigDecimal tam_02_2, BigDecimal tam_02_3,
            BigDecimal tam_03_1, BigDecimal tam_03_2, BigDecimal tam_03_3,
            BigDecimal tam_04_1, BigDecimal tam_04_2, BigDecimal tam_04_3,
            BigDecimal tam_05_1, BigDecimal tam_05_2, BigDecimal tam_05_3,
            BigDecimal tam_06_1, BigDecimal tam_06_2, BigDecimal tam_06_3,
            BigDecimal tam_07_1, BigDecimal tam_07_2, BigDecimal tam_07_3,
            BigDecimal tam_08_1, BigDecimal tam_08_2, BigDecimal tam_08_3,
            BigDecimal tam_09_1, BigDecimal tam_09_2, BigDecimal tam_09_3,
            BigDecimal tam_10_1, BigDecimal tam_10_2, BigDecimal tam_10_3,
            String tamanho_1, String tamanho_2, String tamanho_3,
            String tamanho_4, String tamanho_5, String tamanho_6,
            String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        
        this.referencia = referencia;
        this.cor = cor;
        this.tam_01_1 = tam_01_1;
        this.tam_01_2 = tam_01_2;
        this.tam_01_3 = tam_01_3;
        this.tam_02_1 = tam_02_1;
        this.tam_02_2 = tam_02_2;
        this.tam_02_3 = tam_02_3;
        this.tam_03_1 = tam_03_1;
        this.tam_03_2 = tam_03_2;
        this.tam_03_3 = tam_03_3;
        this.tam_04_1 = tam_04_1;
        this.tam_04_2 = tam_04_2;
        this.tam_04_3 = tam_04_3;
        this.tam_05_1 = tam_05_1;
        this.tam_05_2 = tam_05_2;
        this.tam_05_3 = tam_05_3;
        this.tam_06_1 = tam_06_1;
        this.tam_06_2 = tam_06_2;
        this.tam_06_3 = tam_06_3;
        this.tam_07_1 = tam_07_1;
        this.tam_07_2 = tam_07_2;
        this.tam_07_3 = tam_07_3;
        this.tam_08_1 = tam_08_1;
        this.tam_08_2 = tam_08_2;
        this.tam_08_3 = tam_08_3;
        this.tam_09_1 = tam_09_1;
        this.tam_09_2 = tam_09_2;
        this.tam_09_3 = tam_09_3;
        this.tam_10_1 = tam_10_1;
        this.tam_10_2 = tam_10_2;
        this.tam_10_3 = tam_10_3;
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

    /**
     * Getters return the stored fields as they are; String and BigDecimal are immutable, so
     * callers cannot change the row through a returned value.
     */
    public String getReferencia() {
        return referencia;
    }

    public String getCor() {
        return cor;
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

    public BigDecimal getTam_01_1() {
        return tam_01_1;
    }

    public BigDecimal getTam_01_2() {
        return tam_01_2;
    }

    public BigDecimal getTam_01_3() {
        return tam_01_3;
    }

    public BigDecimal getTam_02_1() {
        return tam_02_1;
    }

    public BigDecimal getTam_02_2() {
        return tam_02_2;
    }

    public BigDecimal getTam_02_3() {
        return tam_02_3;
    }

    public BigDecimal getTam_03_1() {
        return tam_03_1;
    }

    public BigDecimal getTam_03_2() {
        return tam_03_2;
    }

    public BigDecimal getTam_03_3() {
        return tam_03_3;
    }

    public BigDecimal getTam_04_1() {
        return tam_04_1;
    }

    public BigDecimal getTam_04_2() {
        return tam_04_2;
    }

    public BigDecimal getTam_04_3() {
        return tam_04_3;
    }

    public BigDecimal getTam_05_1() {
        return tam_05_1;
    }

    public BigDecimal getTam_05_2() {
        return tam_05_2;
    }

    public BigDecimal getTam_05_3() {
        return tam_05_3;
    }

    public BigDecimal getTam_06_1() {
        return tam_06_1;
    }

    public BigDecimal getTam_06_2() {
        return tam_06_2;
    }

    public BigDecimal getTam_06_3() {
        return tam_06_3;
    }

    public BigDecimal getTam_07_1() {
        return tam_07_1;
    }

    public BigDecimal getTam_07_2() {
        return tam_07_2;
    }

    public BigDecimal getTam_07_3() {
        return tam_07_3;
    }

    public BigDecimal getTam_08_1() {
        return tam_08_1;
    }

    public BigDecimal getTam_08_2() {
        return tam_08_2;
    }

    public BigDecimal getTam_08_3() {
        return tam_08_3;
    }

    public BigDecimal getTam_09_1() {
        return tam_09_1;
    }

    public BigDecimal getTam_09_2() {
        return tam_09_2;
    }

    public BigDecimal getTam_09_3() {
        return tam_09_3;
    }

    public BigDecimal getTam_10_1() {
        return tam_10_1;
    }

    public BigDecimal getTam_10_2() {
        return tam_10_2;
    }

    public BigDecimal getTam_10_3() {
        return tam_10_3;
    }

    /**
     * Returns the same value as getTam_10_3, the quantity filled by position 32; this overload
     * takes no position and reads no other field.
     */
    public BigDecimal num_campo() {
        return tam_10_3;
    }

    // Fills the field at the given column position; size columns also keep the column name.
    public void num_campo(int num_campo, String valor, String nomeColuna) {
        // No default branch: a position below 1 or above 32 matches nothing, so the call leaves
        // the row unchanged and valor is never parsed.
        switch (num_campo) {
            // Positions 1 and 2 keep valor as text and ignore nomeColuna.
            case 1:
                referencia = valor;
                break;
            case 2:
                cor = valor;
                break;
            // Numeric positions go through Double.parseDouble, which throws NumberFormatException
            // on non-numeric text and NullPointerException on null; in either case the field and
            // its label keep their old values. BigDecimal.valueOf then uses the double's string
            // form, so "10" becomes 10.0 with scale 1, and digits beyond double precision are
            // lost.
            case 3:
                tam_01_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_1 = nomeColuna;
                break;
            case 4:
                tam_01_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_1 = nomeColuna;
                break;
            case 5:
                tam_01_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_1 = nomeColuna;
                break;
            // Group 2 starts at position 6; each group starts three positions after the previous
            // one, at 3 + 3 * (group - 1).
            case 6:
                tam_02_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_2 = nomeColuna;
                break;
            case 7:
                tam_02_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_2 = nomeColuna;
                break;
            case 8:
                tam_02_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_2 = nomeColuna;
                break;
            case 9:
                tam_03_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_3 = nomeColuna;
                break;
            case 10:
                tam_03_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_3 = nomeColuna;
                break;
            case 11:
                tam_03_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_3 = nomeColuna;
                break;
            // Group 4 covers positions 12, 13 and 14, and all three write tamanho_4.
            case 12:
                tam_04_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_4 = nomeColuna;
                break;
            case 13:
                tam_04_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_4 = nomeColuna;
                break;
            case 14:
                tam_04_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_4 = nomeColuna;
                break;
            case 15:
                tam_05_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_5 = nomeColuna;
                break;
            case 16:
                tam_05_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_5 = nomeColuna;
                break;
            case 17:
                tam_05_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_5 = nomeColuna;
                break;
            case 18:
                tam_06_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_6 = nomeColuna;
                break;
            case 19:
                tam_06_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_6 = nomeColuna;
                break;
            case 20:
                tam_06_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_6 = nomeColuna;
                break;
            case 21:
                tam_07_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_7 = nomeColuna;
                break;
            case 22:
                tam_07_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_7 = nomeColuna;
                break;
            case 23:
                tam_07_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_7 = nomeColuna;
                break;
            case 24:
                tam_08_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_8 = nomeColuna;
                break;
            case 25:
                tam_08_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_8 = nomeColuna;
                break;
            case 26:
                tam_08_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_8 = nomeColuna;
                break;
            case 27:
                tam_09_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_9 = nomeColuna;
                break;
            case 28:
                tam_09_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_9 = nomeColuna;
                break;
            case 29:
                tam_09_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_9 = nomeColuna;
                break;
            // Group 10 covers the final positions 30 to 32, so 32 is the highest position that has
            // any effect.
            case 30:
                tam_10_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_10 = nomeColuna;
                break;
            case 31:
                tam_10_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_10 = nomeColuna;
                break;
            // Position 32 fills tam_10_3, which both getTam_10_3 and num_campo() return.
            case 32:
                tam_10_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                tamanho_10 = nomeColuna;
                break;
        }

    }

}
