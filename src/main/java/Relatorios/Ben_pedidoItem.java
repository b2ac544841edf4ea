package Relatorios;

import java.math.BigDecimal;

public class Ben_pedidoItem {

    /**
     * Three text fields, filled by positions 1, 2 and 3 of num_campo.
     */
    private String n_item, referencia, cor;
    /**
     * tam_N pairs with tamanho_N, and both come from position N + 3; for example position 4 gives
     * tam_1 and position 13 gives tam_10.
     */
    private BigDecimal tam_1, tam_2, tam_3, tam_4, tam_5, tam_6, tam_7, tam_8, tam_9, tam_10;

    private String tamanho_1, tamanho_2, tamanho_3;
    private String tamanho_4, tamanho_5, tamanho_6;
    private String tamanho_7, tamanho_8, tamanho_9, tamanho_10;

    
    /**
     * Leaves every field null until num_campo fills them.
     */
    public Ben_pedidoItem()
    {
        
    }

    /**
     * Stores the arguments as given, with no parsing or checks. n_item comes first, matching its
     * position 1 in num_campo.
     */
    public Ben_pedidoItem(String n_item, String referencia, String cor, BigDecimal tam_1, BigDecimal tam_2,
            BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, BigDecimal tam_6,
            BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10,
            String tamanho_1, String tamanho_2, String tamanho_3,
            String tamanho_4, String tamanho_5, String tamanho_6,
            String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10
    )
    {



        this.n_item = n_item;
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

    public String getN_item() {
        return n_item;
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
     * Returns tam_10, the same value as getTam_10, which is set by position 13.
     */
    public BigDecimal num_campo() {
        return tam_10;
    }

    // Fills the field at the given column position; size columns also keep the column name.
    public void num_campo(int num_campo, String valor, String nomeColuna) {
        
        
        
        // There is no default case, so positions below 1 or above 13 are ignored and valor is not
        // parsed.
        switch(num_campo){
            
            // Positions 1 to 3 keep valor as text, and nomeColuna is not used.
            case 1 : n_item = valor; break;
            case 2 : referencia = valor; break;
            case 3 : cor = valor; break;
            // Parsing passes through double, so "1.50" becomes 1.5. Non-numeric text throws
            // NumberFormatException and null throws NullPointerException, in both cases before
            // tam_1 or tamanho_1 is touched.
            case 4 : tam_1 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_1 = nomeColuna; break;
            case 5 : tam_2 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_2 = nomeColuna; break;
            case 6 : tam_3 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_3 = nomeColuna; break;
            case 7 : tam_4 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_4 = nomeColuna; break;
            case 8 : tam_5 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_5 = nomeColuna; break;
            case 9 : tam_6 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_6 = nomeColuna; break;
            case 10 : tam_7 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_7 = nomeColuna; break;
            case 11 : tam_8 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_8 = nomeColuna; break;
            case 12 : tam_9 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_9 = nomeColuna; break;
            // Position 13 is the highest position that has any effect.
            case 13 : tam_10 = BigDecimal.valueOf(Double.parseDouble(valor)); tamanho_10 = nomeColuna; break;
        }

    }


}
