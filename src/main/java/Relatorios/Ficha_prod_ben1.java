/*
 * Holds one row of report data: six text fields from id_referencia to insumo, a double consumo,
 * and ten numeric amounts tam_1 to tam_10, each paired with a label in tamanho_1 to tamanho_10.
 * Values arrive through the full constructor or one at a time through num_campo(int, String,
 * String), whose positions 1 to 17 follow the declaration order and parse numbers from text. There
 * are no setters, so after construction num_campo is the only way to change a row.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ficha_prod_ben1 {
    private String id_referencia, referencia, id_cor, cor, id_insumo, insumo;
    /**
     * consumo is primitive, so it reads 0.0 until position 7 or the constructor sets it. A
     * BigDecimal tam_N left unset reads null instead.
     */
    private double consumo;

    /**
     * num_campo writes tam_N at position 7 + N together with tamanho_N, so tam_1 is position 8 and
     * tam_10 is position 17.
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

    // Construtor padrão
    public Ficha_prod_ben1() {}


    /**
     * The first seventeen arguments follow num_campo positions 1 to 17. The ten trailing label
     * arguments have no position of their own, because num_campo sets each one only alongside its
     * amount.
     */
    public Ficha_prod_ben1(String id_referencia, String referencia, String id_cor, String cor, String id_insumo, String insumo, double consumo, BigDecimal tam_1, BigDecimal tam_2, BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, BigDecimal tam_6, BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10, String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        this.id_referencia = id_referencia;
        this.referencia = referencia;
        this.id_cor = id_cor;
        this.cor = cor;
        this.id_insumo = id_insumo;
        this.insumo = insumo;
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

    // Métodos of get
    public String getIdReferencia() {
        // The id getters use camel case (getIdReferencia, getIdCor, getIdInsumo), while the amount
        // and label getters keep the underscore form. A JavaBeans property lookup therefore sees
        // idReferencia, not id_referencia.
        return id_referencia;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getIdCor() {
        return id_cor;
    }

    public String getCor() {
        return cor;
    }

    public String getIdInsumo() {
        return id_insumo;
    }

    public String getInsumo() {
        return insumo;
    }

    public double getConsumo() {
        return consumo;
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
     * Returns tam_10, the same value as getTam_10.
     */
    public BigDecimal num_campo() {
        return tam_10;
    }

    public void num_campo(int num_campo, String valor, String nomeColuna) {
        // Positions outside 1 to 17 hit default and change nothing. Position 7 stores
        // Double.parseDouble(valor) directly, and positions 8 to 17 wrap the parsed double with
        // BigDecimal.valueOf and record nomeColuna as its label. At any of those positions, a null
        // valor throws NullPointerException and non-numeric text throws NumberFormatException.
        // Text positions 1 to 6 accept any value, null included.
        switch (num_campo) {
            case 1:
                this.id_referencia = valor;
                break;
            case 2:
                this.referencia = valor;
                break;
            case 3:
                this.id_cor = valor;
                break;
            case 4:
                this.cor = valor;
                break;
            case 5:
                this.id_insumo = valor;
                break;
            case 6:
                this.insumo = valor;
                break;
            case 7:
                this.consumo = Double.parseDouble(valor);
                break;
            case 8:
                // Example: valor "2.25" with nomeColuna "40" gives tam_1 = 2.25 (scale 2) and
                // tamanho_1 = "40". A value like "1e3" is also accepted and becomes 1000.0.
                this.tam_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_1 = nomeColuna;
                break;
            case 9:
                this.tam_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2 = nomeColuna;
                break;
            case 10:
                this.tam_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3 = nomeColuna;
                break;
            case 11:
                this.tam_4 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4 = nomeColuna;
                break;
            case 12:
                this.tam_5 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5 = nomeColuna;
                break;
            case 13:
                this.tam_6 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6 = nomeColuna;
                break;
            case 14:
                this.tam_7 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7 = nomeColuna;
                break;
            case 15:
                this.tam_8 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8 = nomeColuna;
                break;
            case 16:
                this.tam_9 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9 = nomeColuna;
                break;
            case 17:
                this.tam_10 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10 = nomeColuna;
                break;
            default:
                break;
        }
    }



}
