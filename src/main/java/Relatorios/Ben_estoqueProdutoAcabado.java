/*
 * Holds one row of a stock report: a reference, a colour, thirty decimal quantities in ten groups
 * of three, and a text label for each group. A row can be built in one step through the full
 * constructor. It can also be built empty and then filled one column at a time through
 * num_campo(int, String, String), which maps a 1-based column index to a field. The getters then
 * read the stored values back. Any field that neither path sets stays null.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ben_estoqueProdutoAcabado {
    
    private String referencia;
    private String cor;
    /**
     * Thirty quantities arranged as ten groups of three: in tam_GG_S, GG is the group (01 to 10)
     * and S is the slot within it (1 to 3). Each one is null until the constructor or num_campo
     * assigns it.
     */
    private BigDecimal tam_01_1, tam_01_2, tam_01_3, tam_02_1, tam_02_2, tam_02_3, tam_03_1, tam_03_2, tam_03_3, tam_04_1, tam_04_2, 
            tam_04_3, tam_05_1, tam_05_2, tam_05_3, tam_06_1, tam_06_2, tam_06_3, tam_07_1, tam_07_2, 
            tam_07_3, tam_08_1, tam_08_2, tam_08_3, tam_09_1, tam_09_2, tam_09_3, tam_10_1, tam_10_2, tam_10_3;
    /**
     * One label per quantity group, so tamanho_4 belongs to tam_04_1 through tam_04_3. num_campo
     * fills each label from the column name passed with that group's values.
     */
    private String tamanho_1, tamanho_2, tamanho_3, tamanho_4, tamanho_5,
            tamanho_6, tamanho_7, tamanho_8, tamanho_9, tamanho_10;

    /**
     * Leaves every field null, so the row must be filled through num_campo or read as empty.
     */
    public Ben_estoqueProdutoAcabado() {
    }

    /**
     * Stores each argument directly, with no null checks and no parsing. The argument order must
     * match the field order: reference, colour, the thirty quantities group by group, then the ten
     * labels.
     */
    public Ben_estoqueProdutoAcabado(String referencia, String cor, BigDecimal tam_01_1, BigDecimal tam_01_2, BigDecimal tam_01_3, BigDecimal tam_02_1, BigDecimal tam_02_2, BigDecimal tam_02_3, BigDecimal tam_03_1, BigDecimal tam_03_2, BigDecimal tam_03_3, BigDecimal tam_04_1, BigDecimal tam_04_2, BigDecimal tam_04_3, BigDecimal tam_05_1, BigDecimal tam_05_2, BigDecimal tam_05_3, BigDecimal tam_06_1, BigDecimal tam_06_2, BigDecimal tam_06_3, BigDecimal tam_07_1, BigDecimal tam_07_2, BigDecimal tam_07_3, BigDecimal tam_08_1, BigDecimal tam_08_2, BigDecimal tam_08_3, BigDecimal tam_09_1, BigDecimal tam_09_2, BigDecimal tam_09_3, BigDecimal tam_10_1, BigDecimal tam_10_2, BigDecimal tam_10_3,String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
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
        this.tamanho_1=tamanho_1;
        this.tamanho_2=tamanho_2;
        this.tamanho_3=tamanho_3;
        this.tamanho_4=tamanho_4;
        this.tamanho_5=tamanho_5;
        this.tamanho_6=tamanho_6;
        this.tamanho_7=tamanho_7;
        this.tamanho_8=tamanho_8;
        this.tamanho_9=tamanho_9;
        this.tamanho_10=tamanho_10;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getCor() {
        return cor;
    }
    
    /**
     * Label getters return null for any group that was never written, whether by the constructor
     * or by num_campo.
     */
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
     * Quantity getters return the stored BigDecimal instance as is. The result is null for a slot
     * that was never set.
     */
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
     * Returns only tam_10_3, the value in the last column index (32), so it gives the same result
     * as getTam_10_3.
     */
    public BigDecimal num_campo(){
        return tam_10_3;
    }
    
    /**
     * Maps a 1-based column index to a field. Index 1 sets the reference and 2 sets the colour.
     * For indexes 3 to 32, group = (n-3)/3+1 and slot = (n-3)%3+1. For example, n=17 gives
     * (14/3)+1 = 5 and (14%3)+1 = 3, so it sets tam_05_3 and tamanho_5. Columns can arrive in any
     * order, since each call touches at most two fields.
     */
    public void num_campo(int num_campo, String valor, String nomeColuna){
        // There is no default branch, so an index below 1 or above 32 leaves the object unchanged
        // and throws nothing.
        switch(num_campo){
            // Text columns store valor as given and ignore nomeColuna, so they never change a
            // label.
            case 1:
                this.referencia=valor;
                break;
            case 2:
                this.cor=valor;
                break;
            case 3:
                // Double.parseDouble throws NumberFormatException for non-numeric text and
                // NullPointerException for null. The throw happens before either assignment, so on
                // failure neither the quantity nor the label changes. BigDecimal.valueOf goes
                // through Double.toString, so "5" is stored as 5.0 with scale 1.
                this.tam_01_1= BigDecimal.valueOf(Double.parseDouble(valor));
                // All three slots of a group write the same label, so the column name from the
                // last call for that group wins.
                this.tamanho_1=nomeColuna;
                break;
            case 4:
                this.tam_01_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_1=nomeColuna;
                break;
            case 5:
                this.tam_01_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_1=nomeColuna;
                break;
            // Group 2 starts at index 6. Each group takes the next three indexes, so group g
            // starts at 3g.
            case 6:
                this.tam_02_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2=nomeColuna;
                break;
            case 7:
                this.tam_02_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2=nomeColuna;
                break;
            case 8:
                this.tam_02_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2=nomeColuna;
                break;
            case 9:
                this.tam_03_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3=nomeColuna;
                break;
            case 10:
                this.tam_03_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3=nomeColuna;
                break;
            case 11:
                this.tam_03_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3=nomeColuna;
                break;
            case 12:
                this.tam_04_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4=nomeColuna;
                break;
            case 13:
                this.tam_04_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4=nomeColuna;
                break;
            case 14:
                this.tam_04_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4=nomeColuna;
                break;
            case 15:
                this.tam_05_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5=nomeColuna;
                break;
            case 16:
                this.tam_05_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5=nomeColuna;
                break;
            case 17:
                this.tam_05_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5=nomeColuna;
                break;
            case 18:
                // Index 18 opens group 6: (18-3)/3+1 = 6 and (18-3)%3+1 = 1.
                this.tam_06_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6=nomeColuna;
                break;
            case 19:
                this.tam_06_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6=nomeColuna;
                break;
            case 20:
                this.tam_06_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6=nomeColuna;
                break;
            case 21:
                this.tam_07_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7=nomeColuna;
                break;
            case 22:
                this.tam_07_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7=nomeColuna;
                break;
            case 23:
                this.tam_07_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7=nomeColuna;
                break;
            case 24:
                this.tam_08_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8=nomeColuna;
                break;
            case 25:
                this.tam_08_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8=nomeColuna;
                break;
            case 26:
                this.tam_08_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8=nomeColuna;
                break;
            case 27:
                this.tam_09_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9=nomeColuna;
                break;
            case 28:
                this.tam_09_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9=nomeColuna;
                break;
            case 29:
                this.tam_09_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9=nomeColuna;
                break;
            // Indexes 30 to 32 fill group 10, the last one handled by this method.
            case 30:
                this.tam_10_1= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10=nomeColuna;
                break;
            case 31:
                this.tam_10_2= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10=nomeColuna;
                break;
            // The highest index handled sets the value that the no-argument num_campo returns.
            case 32:
                this.tam_10_3= BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10=nomeColuna;
                break;
        }
    }

    
    
    
    
    
    
    
    
    
}
