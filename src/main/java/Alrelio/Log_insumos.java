/*
 * Declares a mutable bean for one material record, covering identification, grouping and unit,
 * then tax rate, unit value, minimum stock, active flag, photo path and notes. Each getter returns
 * its field and each setter replaces it, with no dependency between members and no required call
 * order.
 */
package Alrelio;

public class Log_insumos {
    
    /**
     * All values are kept as String, including ALIQ_ICMS, VR_UND and ESTOQUE_MIN, so nothing is
     * parsed or checked and unset fields stay null. Package classes may also assign these fields
     * directly.
     */
    String ID;
    String MATERIAL;
    String GRUPO;
    String SUBGRUPO;
    String UND;
    String NCM;
    String ALIQ_ICMS;
    String VR_UND;
    String ESTOQUE_MIN;
    String ATIVO;
    String DIR_FOTO;
    String OBS;
    
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID=ID;
    }
    
    public String getMATERIAL() {
        return MATERIAL;
    }

    public void setMATERIAL(String MATERIAL) {
        this.MATERIAL = MATERIAL;
    }
    
    public String getGRUPO() {
        return GRUPO;
    }

    public void setGRUPO(String GRUPO) {
        this.GRUPO = GRUPO;
    }
    
    public String getSUBGRUPO() {
        return SUBGRUPO;
    }

    public void setSUBGRUPO(String SUBGRUPO) {
        this.SUBGRUPO = SUBGRUPO;
    }
    
    public String getUND() {
        return UND;
    }

    public void setUND(String UND) {
        this.UND = UND;
    }
    
    public String getNCM() {
        return NCM;
    }

    public void setNCM(String NCM) {
        this.NCM = NCM;
    }
    
    public String getALIQ_ICMS() {
        return ALIQ_ICMS;
    }

    public void setALIQ_ICMS(String ALIQ_ICMS) {
        this.ALIQ_ICMS = ALIQ_ICMS;
    }
    
    public String getVR_UND() {
        return VR_UND;
    }

    public void setVR_UND(String VR_UND) {
        this.VR_UND = VR_UND;
    }
    
    public String getESTOQUE_MIN() {
        return ESTOQUE_MIN;
    }

    public void setESTOQUE_MIN(String ESTOQUE_MIN) {
        this.ESTOQUE_MIN = ESTOQUE_MIN;
    }
    
    public String getATIVO() {
        return ATIVO;
    }

    public void setATIVO(String ATIVO) {
        this.ATIVO = ATIVO;
    }
    
    
    public String getOBS() {
        return OBS;
    }

    public void setOBS(String OBS) {
        this.OBS = OBS;
    }
    
    public String getDIR_FOTO() {
        return DIR_FOTO;
    }

    /**
     * Stores the path text only; no file is read or checked.
     */
    public void setDIR_FOTO(String DIR_FOTO) {
        this.DIR_FOTO = DIR_FOTO;
    }
    
}
