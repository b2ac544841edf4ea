/*
 * Holds one row of a finished-goods stock report: five text fields followed by ten numeric
 * quantity columns, each with its own header label. The object starts empty and is filled by
 * num_campo(position, value, column name), with positions 1 to 5 for the text fields and 6 to 15
 * for the quantities, or it is built in one call by the full constructor. There are no setters, so
 * those two are the only ways to assign fields, and the getters expose them to the report.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ben_estoqueAcabado {

    private String linha;
    private String referencia;
    private String cor;
    /**
     * The two vr_ values are kept as the raw text passed in and are never parsed as numbers,
     * unlike the tam_ fields.
     */
    private String vr_venda;
    private String vr_prestacao;
    /**
     * Quantities for positions 6 to 15, in order; each stays null until its position is filled.
     */
    private BigDecimal tam_1;
    private BigDecimal tam_2;
    private BigDecimal tam_3;
    private BigDecimal tam_4;
    private BigDecimal tam_5;
    private BigDecimal tam_6;
    private BigDecimal tam_7;
    private BigDecimal tam_8;
    private BigDecimal tam_9;
    private BigDecimal tam_10;
    /**
     * Labels for the quantity columns, set from nomeColuna in the same call that sets the matching
     * tam_N.
     */
    private String tamanho_1;
    private String tamanho_2;
    private String tamanho_3;
    private String tamanho_4;
    private String tamanho_5;
    private String tamanho_6;
    private String tamanho_7;
    private String tamanho_8;
    private String tamanho_9;
    private String tamanho_10;

    /**
     * Starts with every field null, so that num_campo can fill the row column by column.
     */
    public Ben_estoqueAcabado() {

    }

    /**
     * Arguments follow the same order as the num_campo positions, with the ten labels after the
     * ten quantities.
     */
    public Ben_estoqueAcabado(String linha, String referencia, String cor, String vr_venda, String vr_prestacao, 
            BigDecimal tam_1, BigDecimal tam_2, BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, 
            BigDecimal tam_6, BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10, 
            String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, 
            String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        this.linha = linha;
        this.referencia = referencia;
        this.cor = cor;
        this.vr_venda = vr_venda;
        this.vr_prestacao = vr_prestacao;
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

    public String getLinha() {
        return linha;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getCor() {
        return cor;
    }

    public String getVr_venda() {
        return vr_venda;
    }

    public String getVr_prestacao() {
        return vr_prestacao;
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
     * Returns tam_10, the value at position 15, which is the same as getTam_10.
     */
    public BigDecimal num_campo() {
        return tam_10;        
    }

    public void num_campo(int num_campo, String valor, String nomeColuna) {
        
        // A position outside 1 to 15 hits no case and changes nothing; the text cases 1 to 5
        // ignore nomeColuna.
        switch (num_campo) {
            case 1:
                this.linha = valor;
                break;
            case 2:
                this.referencia = valor;
                break;
            case 3:
                this.cor = valor;
                break;
            case 4:
                this.vr_venda = valor;
                break;
            case 5:
                this.vr_prestacao = valor;
                break;
            case 6:
                // The value is parsed as a double and then converted with BigDecimal.valueOf, so
                // "3.50" is stored as 3.5 and loses its trailing zero. A null, blank or
                // comma-decimal value throws an exception out of this method, and tamanho_1 is
                // then left unset.
                this.tam_1 = BigDecimal.valueOf(Double.parseDouble(valor));                  
                this.tamanho_1 = nomeColuna;
                break;
            case 7:
                this.tam_2 = BigDecimal.valueOf(Double.parseDouble(valor));                
                this.tamanho_2 = nomeColuna;
                break;
            case 8:
                this.tam_3 = BigDecimal.valueOf(Double.parseDouble(valor));  
                this.tamanho_3 = nomeColuna;
                break;
            case 9:
                this.tam_4 = BigDecimal.valueOf(Double.parseDouble(valor));     
                this.tamanho_4 = nomeColuna;
                break;
            case 10:
                this.tam_5 = BigDecimal.valueOf(Double.parseDouble(valor));    
                this.tamanho_5 = nomeColuna;
                break;
            case 11:
                this.tam_6 = BigDecimal.valueOf(Double.parseDouble(valor));   
                this.tamanho_6 = nomeColuna;
                break;
            case 12:
                this.tam_7 = BigDecimal.valueOf(Double.parseDouble(valor));   
                this.tamanho_7 = nomeColuna;
                break;
            case 13:
                this.tam_8 = BigDecimal.valueOf(Double.parseDouble(valor));    
                this.tamanho_8 = nomeColuna;
                break;
            case 14:
                this.tam_9 = BigDecimal.valueOf(Double.parseDouble(valor));   
                this.tamanho_9 = nomeColuna;
                break;
            case 15:
                // Position 15 fills the last quantity slot; any further dynamic columns have no
                // field to go to.
                this.tam_10 = BigDecimal.valueOf(Double.parseDouble(valor));  
                this.tamanho_10 = nomeColuna;
                break;
        }

    }

}
