/*
 * Holds one row of report data: four text values, a double consumo, and ten numeric amounts tam_1
 * to tam_10, each paired with a label in tamanho_1 to tamanho_10. A row is filled either all at
 * once through the full constructor or one value at a time through num_campo(int, String, String).
 * That method picks the target field by a 1-based position and converts text to numbers where the
 * field needs it. Apart from setEmbalagem, the accessors only read, so num_campo is the other way
 * to change a row after construction.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ben_romaneio {
    private String referencia;
    private String cor;
    private String insumo;
    private String embalagem;
    /**
     * consumo is a primitive double, so a row built with the no-argument constructor and never
     * given position 4 reads back 0.0, not null.
     */
    private double consumo;
    /**
     * Each tam_N amount belongs with the label in tamanho_N. num_campo positions 6 to 15 write
     * both together, and both stay null until set.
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
    private String tamanho_1, tamanho_2, tamanho_3, tamanho_4, tamanho_5, tamanho_6, tamanho_7, tamanho_8, tamanho_9, tamanho_10;

    public Ben_romaneio() {
    }

    /**
     * The parameter order here (embalagem before consumo) differs from the num_campo positions,
     * where consumo is 4 and embalagem is 5, so one column order cannot serve both.
     */
    public Ben_romaneio(String referencia, String cor, String insumo, String embalagem, double consumo, BigDecimal tam_1, BigDecimal tam_2, BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, BigDecimal tam_6, BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10, String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        this.referencia = referencia;
        this.cor = cor;
        this.insumo = insumo;
        this.embalagem = embalagem;
        this.consumo = consumo;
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
    
    //#region get
    public String getReferencia() {
        return referencia;
    }
    
    public String getCor() {
        return cor;
    }
    
    public String getInsumo() {
        return insumo;
    }
    
    public double getConsumo() {
        return consumo;
    }

    public String getEmbalagem() {
        return embalagem;
    }
    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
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
     * Returns tam_10, the same value as getTam_10. It shares its name with the position-based
     * setter below but takes no arguments.
     */
    public BigDecimal num_campo() {
        return tam_10;
    }
    //#endregion


    public void num_campo(int num_campo, String valor, String nomeColuna) {
        // Positions outside 1 to 15 fall to default and leave the object unchanged. Text for
        // positions 4 and 6 to 15 goes through Double.parseDouble, so a null valor throws
        // NullPointerException and non-numeric text throws NumberFormatException, and in both
        // cases the target field stays as it was.
        switch (num_campo) {
            case 1:
                this.referencia = valor;
                break;
            case 2:
                this.cor = valor;
                break;
            case 3:
                this.insumo = valor;
                break;
            case 4:
                this.consumo = Double.parseDouble(valor);
                break;
            case 5:
                this.embalagem = valor;
                break;
            case 6:
                // BigDecimal.valueOf uses the double's shortest decimal string, so "12.50" becomes
                // 12.5 with scale 1. nomeColuna, for example "38", is kept as the matching label
                // in tamanho_1.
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
                this.tam_10 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10 = nomeColuna;
                break;
            default:
                break;
        }
    }



}
