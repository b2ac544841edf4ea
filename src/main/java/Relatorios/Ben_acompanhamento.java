/*
 * Holds one row of an order follow-up report as text fields plus ten numeric quantity columns.
 * Each quantity column is paired with the header label that came with it. A caller can create the
 * row empty and fill it by calling num_campo(position, value, column name) for positions 1 to 18,
 * which lets it loop over result columns by index. Getters expose every field, but setters exist
 * only for the first six text fields, so referencia, cor and all quantity fields change only
 * through the full constructor or num_campo.
 */
package Relatorios;

import java.math.BigDecimal;

/**
 * The fields map to num_campo positions in declaration order: positions 1 to 8 are the text fields
 * and positions 9 to 18 are tam_1 to tam_10.
 */
public class Ben_acompanhamento {

    private String id_ped;
    private String ped_cli;
    private String data_ped;
    private String data_prev;
    private String cliente;
    private String mapa;
    private String referencia;
    private String cor;
    /**
     * Quantities for the ten dynamic columns; each tam_N is set together with tamanho_N and stays
     * null until its position is filled.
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
     * Header names for the quantity columns, taken from the nomeColuna argument of num_campo, so
     * tamanho_N labels tam_N.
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
     * Leaves every field null, for callers that fill the row position by position through
     * num_campo.
     */
    public Ben_acompanhamento() {

    }

    /**
     * Arguments are positional: the eight text values, then the ten quantities, then the ten
     * labels in the same order as the quantities.
     */
    public Ben_acompanhamento(String id_ped, String ped_cli, String data_ped, String data_prev, String cliente, String mapa, String referencia, String cor, BigDecimal tam_1, BigDecimal tam_2, BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, BigDecimal tam_6, BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10, String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        this.id_ped = id_ped;
        this.ped_cli = ped_cli;
        this.data_ped = data_ped;
        this.data_prev = data_prev;
        this.cliente = cliente;
        this.mapa = mapa;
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

    public String getId_ped() {
        return id_ped;
    }

    public void setId_ped(String id_ped) {
        this.id_ped = id_ped;
    }

    public String getPed_cli() {
        return ped_cli;
    }

    public void setPed_cli(String ped_cli) {
        this.ped_cli = ped_cli;
    }

    public String getData_ped() {
        return data_ped;
    }

    public void setData_ped(String data_ped) {
        this.data_ped = data_ped;
    }

    public String getData_prev() {
        return data_prev;
    }

    public void setData_prev(String data_prev) {
        this.data_prev = data_prev;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getMapa() {
        return mapa;
    }

    public void setMapa(String mapa) {
        this.mapa = mapa;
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
     * Returns the same value as getTam_10 and ignores any other field.
     */
    public BigDecimal num_campo() {
        return tam_10;
    }

    //Usado para dar set nas colunas dinamicas 
    public void num_campo(int num_campo, String valor, String nomeColuna) {

        // Positions outside 1 to 18 match no case and leave the object unchanged; for positions 1
        // to 8, nomeColuna is ignored.
        switch (num_campo) {
            case 1:
                this.id_ped = valor;
                break;
            case 2:
                this.ped_cli = valor;
                break;
            case 3:
                this.data_ped = valor;
                break;
            case 4:
                this.data_prev = valor;
                break;
            case 5:
                this.cliente = valor;
                break;
            case 6:
                this.mapa = valor;
                break;
            case 7:
                this.referencia = valor;
                break;
            case 8:
                this.cor = valor;
                break;
            case 9:
                // The text goes through Double.parseDouble and then through
                // BigDecimal.valueOf(double). For example, "12" becomes 12.0 with scale 1, and
                // "1,5" or null throws an exception that reaches the caller.
                this.tam_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                // Keeps the column label next to its value, so a report can print header tamanho_1
                // above quantity tam_1.
                this.tamanho_1 = nomeColuna;
                break;
            case 10:
                this.tam_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2 = nomeColuna;
                break;
            case 11:
                this.tam_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3 = nomeColuna;
                break;
            case 12:
                this.tam_4 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4 = nomeColuna;
                break;
            case 13:
                this.tam_5 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5 = nomeColuna;
                break;
            case 14:
                this.tam_6 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6 = nomeColuna;
                break;
            case 15:
                this.tam_7 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7 = nomeColuna;
                break;
            case 16:
                this.tam_8 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8 = nomeColuna;
                break;
            case 17:
                this.tam_9 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9 = nomeColuna;
                break;
            case 18:
                // Position 18 is the last slot; a result set with more dynamic columns has its
                // extra positions silently dropped by the switch.
                this.tam_10 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10 = nomeColuna;
                break;
        }
    }

}
