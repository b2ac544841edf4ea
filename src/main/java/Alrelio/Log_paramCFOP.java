/*
 * Declares a mutable bean for one CFOP parameter row. It holds CFOP, CFOP_NF, NAT_OP, CSOSN, the
 * CST codes, ENQ_IPI, INF_ADC, the stock and movement flags, PARCELAS, the BC fields and
 * TIPO_PROD, all as String. Each getter returns its field and each setter overwrites it, so there
 * is no required call order and an unset field reads as null.
 */
package Alrelio;

public class Log_paramCFOP {

    String CFOP;
    /**
     * CFOP and CFOP_NF are independent fields; setting one never copies into or checks the other.
     */
    String CFOP_NF;
    String NAT_OP;
    /**
     * CSOSN and CST_ICMS are both stored with no rule linking them, so either, both or neither may
     * be set.
     */
    String CSOSN;
    String CST_ICMS;
    String CST_PIS;
    String CST_COFINS;
    String CST_IPI;
    String ENQ_IPI;
    String INF_ADC;
    String ESTOQUE_NFE;
    String MOV_FISICA;
    /**
     * PARCELAS is text, so no count or range is enforced.
     */
    String PARCELAS;
    /**
     * The BC fields sit beside the CST codes with no rate or amount fields. Log_ItensNF, by
     * contrast, keeps base, rate and amount for each tax.
     */
    String BC_ICMS;
    String BC_PIS;
    String BC_COFINS;
    String BC_IPI;
    String TIPO_PROD;

    public String getCFOP() {
        return CFOP;
    }

    public void setCFOP(String CFOP) {
        this.CFOP = CFOP;
    }

    public String getCFOP_NF() {
        return CFOP_NF;
    }

    public void setCFOP_NF(String CFOP_NF) {
        this.CFOP_NF = CFOP_NF;
    }

    public String getNAT_OP() {
        return NAT_OP;
    }

    public void setNAT_OP(String NAT_OP) {
        this.NAT_OP = NAT_OP;
    }

    public String getCSOSN() {
        return CSOSN;
    }

    public void setCSOSN(String CSOSN) {
        this.CSOSN = CSOSN;
    }

    public String getCST_ICMS() {
        return CST_ICMS;
    }

    public void setCST_ICMS(String CST_ICMS) {
        this.CST_ICMS = CST_ICMS;
    }

    public String getCST_PIS() {
        return CST_PIS;
    }

    public void setCST_PIS(String CST_PIS) {
        this.CST_PIS = CST_PIS;
    }

    public String getCST_COFINS() {
        return CST_COFINS;
    }

    public void setCST_COFINS(String CST_COFINS) {
        this.CST_COFINS = CST_COFINS;
    }

    public String getCST_IPI() {
        return CST_IPI;
    }

    public void setCST_IPI(String CST_IPI) {
        this.CST_IPI = CST_IPI;
    }

    public String getENQ_IPI() {
        return ENQ_IPI;
    }

    public void setENQ_IPI(String ENQ_IPI) {
        this.ENQ_IPI = ENQ_IPI;
    }

    public String getINF_ADC() {
        return INF_ADC;
    }

    public void setINF_ADC(String INF_ADC) {
        this.INF_ADC = INF_ADC;
    }

    public String getESTOQUE_NFE() {
        return ESTOQUE_NFE;
    }

    public void setESTOQUE_NFE(String ESTOQUE_NFE) {
        this.ESTOQUE_NFE = ESTOQUE_NFE;
    }

    public String getMOV_FISICA() {
        return MOV_FISICA;
    }

    public void setMOV_FISICA(String MOV_FISICA) {
        this.MOV_FISICA = MOV_FISICA;
    }

    public String getPARCELAS() {
        return PARCELAS;
    }

    public void setPARCELAS(String PARCELAS) {
        this.PARCELAS = PARCELAS;
    }

    public String getBC_ICMS() {
        return BC_ICMS;
    }

    public void setBC_ICMS(String BC_ICMS) {
        this.BC_ICMS = BC_ICMS;
    }

    public String getBC_IPI() {
        return BC_IPI;
    }

    /**
     * The accessors do not follow field order here, with BC_IPI before BC_PIS, but each still maps
     * to its own field.
     */
    public void setBC_IPI(String BC_IPI) {
        this.BC_IPI = BC_IPI;
    }

    public String getBC_PIS() {
        return BC_PIS;
    }

    public void setBC_PIS(String BC_PIS) {
        this.BC_PIS = BC_PIS;
    }

    public String getBC_COFINS() {
        return BC_COFINS;
    }

    public void setBC_COFINS(String BC_COFINS) {
        this.BC_COFINS = BC_COFINS;
    }
    
    public String getTIPO_PROD() {
        return TIPO_PROD;
    }

    public void setTIPO_PROD(String TIPO_PROD) {
        this.TIPO_PROD = TIPO_PROD;
    }
    
}
