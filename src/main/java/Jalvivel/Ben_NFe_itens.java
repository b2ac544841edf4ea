/*
 * Holds one nota fiscal item as plain properties with no checks. Codes and text are strings, which
 * start null, and quantities, values and rates are doubles, which start at 0. In the shown code
 * NFe_emissao fills it from the screen or from NFE_PROD_I and writes it back, binding each double
 * with setDouble and each string with setString.
 */
package Jalvivel;

/**
 * Um item de nota fiscal, linha do TableModel_NFe_itens. Os nomes seguem as colunas da grade.
 */
public class Ben_NFe_itens {

    /**
     * Codes such as NCM, CFOP and the CST values are kept as strings, so leading zeros survive: a
     * CST of "00" stays two characters.
     */
    private String ID, N_ITEM, COD_PROD, DESC_PROD, NCM, CFOP, UND_COM, UND_TRIB, IND_TOT, N_FCI, COD_ORIG, CST_CSOSN, INF_ADC, COD_PROD_INT, CST_ICMS, CST_IPI;
    /**
     * Values are cut to two decimals only where NFe_emissao rounds them (VR_PROD and VR_ICMS when
     * an item is typed in); loaded values keep what the database returned.
     */
    private double QTD_COM, VR_UND_COM, VR_PROD, QTD_TRIB, VR_UND_TRIB, QTD_EST_NFE, QTD_EST_MAPA, VR_DESC, VR_OUTRO, VR_BC, ALIQ_ICMS, VR_ICMS, VR_BC_ST, ALIQ_BC_ST, VR_ICMS_ST, QTD_EST_FISICO;

    /**
     * ID is set only when the item is loaded from the database; items typed in on the screen leave
     * it null.
     */
    public String getID() { return ID; }
    public void setID(String ID) { this.ID = ID; }
    /**
     * The item number is a string that NFe_emissao renumbers 1, 2, 3 after a removal, so it
     * follows the position in the list, not the order in which items were typed.
     */
    public String getN_ITEM() { return N_ITEM; }
    public void setN_ITEM(String N_ITEM) { this.N_ITEM = N_ITEM; }
    public String getCOD_PROD() { return COD_PROD; }
    public void setCOD_PROD(String COD_PROD) { this.COD_PROD = COD_PROD; }
    public String getDESC_PROD() { return DESC_PROD; }
    public void setDESC_PROD(String DESC_PROD) { this.DESC_PROD = DESC_PROD; }
    public String getNCM() { return NCM; }
    public void setNCM(String NCM) { this.NCM = NCM; }
    public String getCFOP() { return CFOP; }
    public void setCFOP(String CFOP) { this.CFOP = CFOP; }
    public String getUND_COM() { return UND_COM; }
    public void setUND_COM(String UND_COM) { this.UND_COM = UND_COM; }
    public String getUND_TRIB() { return UND_TRIB; }
    public void setUND_TRIB(String UND_TRIB) { this.UND_TRIB = UND_TRIB; }
    public String getIND_TOT() { return IND_TOT; }
    public void setIND_TOT(String IND_TOT) { this.IND_TOT = IND_TOT; }
    public String getN_FCI() { return N_FCI; }
    public void setN_FCI(String N_FCI) { this.N_FCI = N_FCI; }
    public String getCOD_ORIG() { return COD_ORIG; }
    public void setCOD_ORIG(String COD_ORIG) { this.COD_ORIG = COD_ORIG; }
    public String getCST_CSOSN() { return CST_CSOSN; }
    public void setCST_CSOSN(String CST_CSOSN) { this.CST_CSOSN = CST_CSOSN; }
    public String getINF_ADC() { return INF_ADC; }
    public void setINF_ADC(String INF_ADC) { this.INF_ADC = INF_ADC; }
    public String getCOD_PROD_INT() { return COD_PROD_INT; }
    public void setCOD_PROD_INT(String COD_PROD_INT) { this.COD_PROD_INT = COD_PROD_INT; }
    public String getCST_ICMS() { return CST_ICMS; }
    public void setCST_ICMS(String CST_ICMS) { this.CST_ICMS = CST_ICMS; }
    public String getCST_IPI() { return CST_IPI; }
    public void setCST_IPI(String CST_IPI) { this.CST_IPI = CST_IPI; }
    public double getQTD_COM() { return QTD_COM; }
    public void setQTD_COM(double QTD_COM) { this.QTD_COM = QTD_COM; }
    public double getVR_UND_COM() { return VR_UND_COM; }
    public void setVR_UND_COM(double VR_UND_COM) { this.VR_UND_COM = VR_UND_COM; }
    /**
     * When built by NFe_emissao.novoItem, VR_PROD is quantity times unit value rounded to cents;
     * for example, 3 × 0.333 gives 1.00.
     */
    public double getVR_PROD() { return VR_PROD; }
    public void setVR_PROD(double VR_PROD) { this.VR_PROD = VR_PROD; }
    public double getQTD_TRIB() { return QTD_TRIB; }
    public void setQTD_TRIB(double QTD_TRIB) { this.QTD_TRIB = QTD_TRIB; }
    public double getVR_UND_TRIB() { return VR_UND_TRIB; }
    public void setVR_UND_TRIB(double VR_UND_TRIB) { this.VR_UND_TRIB = VR_UND_TRIB; }
    public double getQTD_EST_NFE() { return QTD_EST_NFE; }
    public void setQTD_EST_NFE(double QTD_EST_NFE) { this.QTD_EST_NFE = QTD_EST_NFE; }
    public double getQTD_EST_MAPA() { return QTD_EST_MAPA; }
    public void setQTD_EST_MAPA(double QTD_EST_MAPA) { this.QTD_EST_MAPA = QTD_EST_MAPA; }
    public double getVR_DESC() { return VR_DESC; }
    public void setVR_DESC(double VR_DESC) { this.VR_DESC = VR_DESC; }
    public double getVR_OUTRO() { return VR_OUTRO; }
    public void setVR_OUTRO(double VR_OUTRO) { this.VR_OUTRO = VR_OUTRO; }
    /**
     * On inclusion, NFe_emissao sets VR_BC to VR_PROD when the item has an ICMS rate above zero,
     * and to 0 otherwise.
     */
    public double getVR_BC() { return VR_BC; }
    public void setVR_BC(double VR_BC) { this.VR_BC = VR_BC; }
    public double getALIQ_ICMS() { return ALIQ_ICMS; }
    public void setALIQ_ICMS(double ALIQ_ICMS) { this.ALIQ_ICMS = ALIQ_ICMS; }
    public double getVR_ICMS() { return VR_ICMS; }
    public void setVR_ICMS(double VR_ICMS) { this.VR_ICMS = VR_ICMS; }
    public double getVR_BC_ST() { return VR_BC_ST; }
    public void setVR_BC_ST(double VR_BC_ST) { this.VR_BC_ST = VR_BC_ST; }
    public double getALIQ_BC_ST() { return ALIQ_BC_ST; }
    public void setALIQ_BC_ST(double ALIQ_BC_ST) { this.ALIQ_BC_ST = ALIQ_BC_ST; }
    /**
     * NFe_emissao.totais adds VR_ICMS_ST into the nota total, while VR_ICMS is summed separately
     * and not added.
     */
    public double getVR_ICMS_ST() { return VR_ICMS_ST; }
    public void setVR_ICMS_ST(double VR_ICMS_ST) { this.VR_ICMS_ST = VR_ICMS_ST; }
    public double getQTD_EST_FISICO() { return QTD_EST_FISICO; }
    public void setQTD_EST_FISICO(double QTD_EST_FISICO) { this.QTD_EST_FISICO = QTD_EST_FISICO; }
}
