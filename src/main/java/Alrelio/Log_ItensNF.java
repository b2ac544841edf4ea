/*
 * Declares a mutable bean holding one item row: product and stock-movement flags, the item's
 * quantity and money values, and for each tax group a base, rate and amount, with CST codes where
 * present. Each getter returns its field and each setter overwrites it, so no method depends on
 * another and calls may come in any order. The last write wins, whether it came through a setter
 * or through a direct field assignment from the package.
 */
package Alrelio;

/**
 * Plain value holder for one item row. Every value, including quantities and amounts, is kept as a
 * String, so nothing here parses, rounds or validates, and any field never set stays null. Fields
 * have no access modifier, so other classes in Alrelio can read and write them directly without
 * going through the setters.
 */
public class Log_ItensNF {
    
    /**
     * Identification and movement fields are stored exactly as given. A flag such as GERA_ESTOQUE
     * can hold any text, and this class never checks or interprets it.
     */
    String ID_PROD;
    String CFOP;
    String MOV_FISICA;
    String GERA_ESTOQUE;
    String BLOQ_BX_ESTOQUE;
    /**
     * QTD through VR_ITEM are numeric in meaning but held as text, and no field is derived from
     * another. Setting QTD to "2" and VR_UNIT to "10" leaves VR_ITEM null until VR_ITEM itself is
     * set.
     */
    String QTD;
    String VR_UNIT;
    String VR_DESC;
    String VR_FRETE;
    String VR_DESP;
    String VR_SEGURO;
    String VR_ITEM;
    String COD_ORIG;
    
    /**
     * The ICMS, IPI, PIS and COFINS groups each follow the same CST, BC, ALIQ, VR layout. The
     * class never checks that VR matches BC and ALIQ.
     */
    String CST_ICMS;
    String BC_ICMS;
    String ALIQ_ICMS;
    String VR_ICMS;
    
    /**
     * ENQ_IPI is the only extra code in any tax group; apart from it, the IPI group matches the
     * others.
     */
    String ENQ_IPI;
    String CST_IPI;
    String BC_IPI;
    String ALIQ_IPI;
    String VR_IPI;
    
    String CST_PIS;
    String BC_PIS;
    String ALIQ_PIS;
    String VR_PIS;
    
    String CST_COFINS;
    String BC_COFINS;
    String ALIQ_COFINS;
    String VR_COFINS;
    
    
    /**
     * Unlike the other tax groups, the ICMSST group has no CST field, only base, rate and amount.
     */
    String BC_ICMSST;
    String ALIQ_ICMSST;
    String VR_ICMSST;
    
 
    
    public String getID_PROD() {
        return ID_PROD;
    }
    /**
     * Setters assign the argument as is, so passing null clears the field. There is no trimming,
     * copying or validation.
     */
    public void setID_PROD(String ID_PROD) {
        this.ID_PROD=ID_PROD;
    }
    
    public String getCFOP() {
        return CFOP;
    }

    public void setCFOP(String CFOP) {
        this.CFOP = CFOP;
    }
    
    public String getMOV_FISICA() {
        return MOV_FISICA;
    }

    public void setMOV_FISICA(String MOV_FISICA) {
        this.MOV_FISICA = MOV_FISICA;
    }

    public String getGERA_ESTOQUE() {
        return GERA_ESTOQUE;
    }

    public void setGERA_ESTOQUE(String GERA_ESTOQUE) {
        this.GERA_ESTOQUE = GERA_ESTOQUE;
    }

    public String getBLOQ_BX_ESTOQUE() {
        return BLOQ_BX_ESTOQUE;
    }

    public void setBLOQ_BX_ESTOQUE(String BLOQ_BX_ESTOQUE) {
        this.BLOQ_BX_ESTOQUE = BLOQ_BX_ESTOQUE;
    }
       
    public String getQTD() {
        return QTD;
    }
    public void setQTD(String QTD) {
        this.QTD=QTD;
    }
    
    public String getVR_UNIT() {
        return VR_UNIT;
    }
    public void setVR_UNIT(String VR_UNIT) {
        this.VR_UNIT=VR_UNIT;
    }
    
    public String getVR_DESC() {
        return VR_DESC;
    }
    public void setVR_DESC(String VR_DESC) {
        this.VR_DESC=VR_DESC;
    }
    
    public String getVR_FRETE() {
        return VR_FRETE;
    }
    public void setVR_FRETE(String VR_FRETE) {
        this.VR_FRETE=VR_FRETE;
    }
    
    public String getVR_DESP() {
        return VR_DESP;
    }
    public void setVR_DESP(String VR_DESP) {
        this.VR_DESP=VR_DESP;
    }
    
    public String getVR_SEGURO() {
        return VR_SEGURO;
    }
    public void setVR_SEGURO(String VR_SEGURO) {
        this.VR_SEGURO=VR_SEGURO;
    }
    
    /**
     * Returns only what was stored; VR_ITEM is never computed here from QTD, VR_UNIT or the other
     * values.
     */
    public String getVR_ITEM() {
        return VR_ITEM;
    }
    public void setVR_ITEM(String VR_ITEM) {
        this.VR_ITEM=VR_ITEM;
    }    

    public String getCOD_ORIG() {
        return COD_ORIG;
    }
    public void setCOD_ORIG(String COD_ORIG) {
        this.COD_ORIG=COD_ORIG;
    }
    
    public String getCST_ICMS() {
        return CST_ICMS;
    }
    public void setCST_ICMS(String CST_ICMS) {
        this.CST_ICMS=CST_ICMS;
    }

    public String getBC_ICMS() {
        return BC_ICMS;
    }
    public void setBC_ICMS(String BC_ICMS) {
        this.BC_ICMS=BC_ICMS;
    }

    public String getALIQ_ICMS() {
        return ALIQ_ICMS;
    }
    public void setALIQ_ICMS(String ALIQ_ICMS) {
        this.ALIQ_ICMS=ALIQ_ICMS;
    }

    public String getVR_ICMS() {
        return VR_ICMS;
    }
    public void setVR_ICMS(String VR_ICMS) {
        this.VR_ICMS=VR_ICMS;
    }

    /**
     * ENQ_IPI has no counterpart in the other tax groups, so code that copies fields group by
     * group has to handle it separately.
     */
    public String getENQ_IPI() {
        return ENQ_IPI;
    }
    public void setENQ_IPI(String ENQ_IPI) {
        this.ENQ_IPI=ENQ_IPI;
    }    

    public String getCST_IPI() {
        return CST_IPI;
    }
    public void setCST_IPI(String CST_IPI) {
        this.CST_IPI=CST_IPI;
    }    
    
    public String getBC_IPI() {
        return BC_IPI;
    }
    public void setBC_IPI(String BC_IPI) {
        this.BC_IPI=BC_IPI;
    }        

    public String getALIQ_IPI() {
        return ALIQ_IPI;
    }
    public void setALIQ_IPI(String ALIQ_IPI) {
        this.ALIQ_IPI=ALIQ_IPI;
    }    
    
    public String getVR_IPI() {
        return VR_IPI;
    }
    public void setVR_IPI(String VR_IPI) {
        this.VR_IPI=VR_IPI;
    }

    
    public String getCST_PIS() {
        return CST_PIS;
    }
    public void setCST_PIS(String CST_PIS) {
        this.CST_PIS=CST_PIS;
    }
    
    public String getBC_PIS() {
        return BC_PIS;
    }
    public void setBC_PIS(String BC_PIS) {
        this.BC_PIS=BC_PIS;
    }
    
    public String getALIQ_PIS() {
        return ALIQ_PIS;
    }
    public void setALIQ_PIS(String ALIQ_PIS) {
        this.ALIQ_PIS=ALIQ_PIS;
    }
    
    public String getVR_PIS() {
        return VR_PIS;
    }
    public void setVR_PIS(String VR_PIS) {
        this.VR_PIS=VR_PIS;
    }
    
    public String getCST_COFINS() {
        return CST_COFINS;
    }
    public void setCST_COFINS(String CST_COFINS) {
        this.CST_COFINS=CST_COFINS;
    }

    public String getBC_COFINS() {
        return BC_COFINS;
    }
    public void setBC_COFINS(String BC_COFINS) {
        this.BC_COFINS=BC_COFINS;
    }

    public String getALIQ_COFINS() {
        return ALIQ_COFINS;
    }
    public void setALIQ_COFINS(String ALIQ_COFINS) {
        this.ALIQ_COFINS=ALIQ_COFINS;
    }
    
    public String getVR_COFINS() {
        return VR_COFINS;
    }
    public void setVR_COFINS(String VR_COFINS) {
        this.VR_COFINS=VR_COFINS;
    }
    
    
    /**
     * Getters return null for any field never set, and callers that build text or SQL from them
     * must allow for that.
     */
    public String getBC_ICMSST() {
        return BC_ICMSST;
    }
    public void setBC_ICMSST(String BC_ICMSST) {
        this.BC_ICMSST=BC_ICMSST;
    }
    
    public String getALIQ_ICMSST() {
        return ALIQ_ICMSST;
    }
    public void setALIQ_ICMSST(String ALIQ_ICMSST) {
        this.ALIQ_ICMSST=ALIQ_ICMSST;
    }
    
    public String getVR_ICMSST() {
        return VR_ICMSST;
    }
    public void setVR_ICMSST(String VR_ICMSST) {
        this.VR_ICMSST=VR_ICMSST;
    }

    
}
