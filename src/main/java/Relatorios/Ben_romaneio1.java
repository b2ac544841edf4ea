/*
 * Holds one row of report data: twelve text fields from id_ped to consumo, then ten numeric
 * amounts tam_1 to tam_10, each paired with a label in tamanho_1 to tamanho_10. Rows are filled
 * either by the full constructor or one value at a time through num_campo(int, String, String),
 * whose positions 1 to 22 follow the field declaration order. Unlike the other row types beside
 * it, this class keeps consumo as text and never parses it. Only the first seven text fields have
 * setters.
 */
package Relatorios;

import java.math.BigDecimal;

public class Ben_romaneio1 {
    /**
     * All twelve are kept exactly as given, including data_ped and data_prev, so no date format is
     * checked or normalised here. A field that has not been set is null.
     */
    private String id_ped, ped_cli, id_romaneio, data_ped, data_prev, cliente, mapa, referencia, cor, id_insumo, insumo, consumo;
    /**
     * num_campo sets tam_N and tamanho_N as a pair at position 12 + N. After a full pass, tam_3
     * holds the number from position 15 and tamanho_3 holds the column name passed with it.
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

    //#region contru
    public Ben_romaneio1() {
    }

    /**
     * The first 22 arguments follow the same order as num_campo positions 1 to 22. The ten
     * trailing label arguments have no position of their own, because num_campo sets each one
     * alongside its amount.
     */
    public Ben_romaneio1(String id_ped, String ped_cli, String id_romaneio, String data_ped, String data_prev, String cliente, String mapa, String referencia, String cor, String id_insumo, String insumo, String consumo, BigDecimal tam_1, BigDecimal tam_2, BigDecimal tam_3, BigDecimal tam_4, BigDecimal tam_5, BigDecimal tam_6, BigDecimal tam_7, BigDecimal tam_8, BigDecimal tam_9, BigDecimal tam_10, String tamanho_1, String tamanho_2, String tamanho_3, String tamanho_4, String tamanho_5, String tamanho_6, String tamanho_7, String tamanho_8, String tamanho_9, String tamanho_10) {
        this.id_ped = id_ped;
        this.ped_cli = ped_cli;
        this.id_romaneio = id_romaneio;
        this.data_ped = data_ped;
        this.data_prev = data_prev;
        this.cliente = cliente;
        this.mapa = mapa;
        this.referencia = referencia;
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
    //#endregion

    //#region get and set
    public String getId_ped() {
        return id_ped;
    }

    /**
     * Setters exist only for id_ped through mapa. After construction, referencia, cor, id_insumo,
     * insumo, consumo and all tam/tamanho values can change only through num_campo.
     */
    public void setId_ped(String id_ped) {
        this.id_ped = id_ped;
    }

    public String getPed_cli() {
        return ped_cli;
    }

    public void setPed_cli(String ped_cli) {
        this.ped_cli = ped_cli;
    }

    public String getId_romaneio() {
        return id_romaneio;
    }

    public void setId_romaneio(String id_romaneio) {
        this.id_romaneio = id_romaneio;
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

    public String getId_insumo() {
        return id_insumo;
    }

    public String getInsumo() {
        return insumo;
    }

    /**
     * Returned as stored text. A caller that needs a number must parse it, unlike the double
     * consumo in Ben_romaneio and Ficha_prod_ben1.
     */
    public String getConsumo() {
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
     * Returns tam_10, the same as getTam_10. Despite sharing the name of the setter below, it
     * reads no position.
     */
    public BigDecimal num_campo() {
        return tam_10;
    }

    //#endregion

    public void num_campo(int num_campo, String valor, String nomeColuna) {
        // There is no default branch, so positions outside 1 to 22 change nothing. Positions 1 to
        // 12 copy valor as is, null included. Positions 13 to 22 parse it with Double.parseDouble,
        // so null throws NullPointerException and text like "1,5" throws NumberFormatException,
        // leaving that pair unchanged.
        switch (num_campo) {

            case 1:
                this.id_ped = valor;
                break;
            case 2:
                this.ped_cli = valor;
                break;
            case 3:
                this.id_romaneio = valor;
                break;
            case 4:
                this.data_ped = valor;
                break;
            case 5:
                this.data_prev = valor;
                break;
            case 6:
                this.cliente = valor;
                break;
            case 7:
                this.mapa = valor;
                break;
            case 8:
                this.referencia = valor;
                break;
            case 9:
                this.cor = valor;
                break;
            case 10:
                this.id_insumo = valor;
                break;
            case 11:
                this.insumo = valor;
                break;
            case 12:
                this.consumo = valor;
                break;
            case 13:
                // Example: num_campo(13, "3", "P") sets tam_1 to BigDecimal.valueOf(3.0), which is
                // 3.0 with scale 1, and sets tamanho_1 to "P". nomeColuna is ignored for positions
                // 1 to 12.
                this.tam_1 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_1 = nomeColuna;
                break;
            case 14:
                this.tam_2 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_2 = nomeColuna;
                break;
            case 15:
                this.tam_3 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_3 = nomeColuna;
                break;
            case 16:
                this.tam_4 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_4 = nomeColuna;
                break;
            case 17:
                this.tam_5 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_5 = nomeColuna;
                break;
            case 18:
                this.tam_6 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_6 = nomeColuna;
                break;
            case 19:
                this.tam_7 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_7 = nomeColuna;
                break;
            case 20:
                this.tam_8 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_8 = nomeColuna;
                break;
            case 21:
                this.tam_9 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_9 = nomeColuna;
                break;
            case 22:
                this.tam_10 = BigDecimal.valueOf(Double.parseDouble(valor));
                this.tamanho_10 = nomeColuna;
                break;
        }

    }



}
