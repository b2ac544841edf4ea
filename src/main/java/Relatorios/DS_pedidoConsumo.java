/*
 * Holds one row with two text fields, ID_INSUMO and DESCRICAO, and three BigDecimal amounts,
 * CONSUMO, GALHO and PERC_PERDA. The row is filled by the full constructor or by num_campo
 * positions 1 to 5 in that same order, and there are no setters.
 */
package Relatorios;

import java.math.BigDecimal;

public class DS_pedidoConsumo {

    private String ID_INSUMO;
    private String DESCRICAO;
    private BigDecimal CONSUMO;
    private BigDecimal GALHO;
    private BigDecimal PERC_PERDA;

    public String getID_INSUMO() {
        return ID_INSUMO;
    }

    public String getDESCRICAO() {
        return DESCRICAO;
    }

    public BigDecimal getCONSUMO() {
        return CONSUMO;
    }

    public BigDecimal getGALHO() {
        return GALHO;
    }

    public BigDecimal getPERC_PERDA() {
        return PERC_PERDA;
    }

    public DS_pedidoConsumo() {
    }

    public DS_pedidoConsumo(String ID_INSUMO, String DESCRICAO,
            BigDecimal CONSUMO, BigDecimal GALHO, BigDecimal PERC_PERDA) {
        this.ID_INSUMO = ID_INSUMO;
        this.DESCRICAO = DESCRICAO;
        this.CONSUMO = CONSUMO;
        this.GALHO = GALHO;
        this.PERC_PERDA = PERC_PERDA;
    }

    public void num_campo(int num_campo, String valor, String nomeColuna) {
        // nomeColuna is not used here. Positions 3 to 5 go through Double.parseDouble and then
        // BigDecimal.valueOf, so "0.05" gives 0.05, and positions outside 1 to 5 change nothing.
        switch (num_campo) {

            case 1:
                this.ID_INSUMO = valor;
                break;
            case 2:
                this.DESCRICAO = valor;
                break;
            case 3:
                this.CONSUMO = BigDecimal.valueOf(Double.parseDouble(valor));
                break;
            case 4:
                this.GALHO = BigDecimal.valueOf(Double.parseDouble(valor));
                break;
            case 5:
                this.PERC_PERDA = BigDecimal.valueOf(Double.parseDouble(valor));
                break;
        }

    }
}
