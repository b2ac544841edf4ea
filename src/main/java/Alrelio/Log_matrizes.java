/*
 * Declares a mutable bean for one matrix record, holding description, value, date, grade,
 * injection count, change times, active flag and notes. Every field is a String reached through a
 * plain getter and setter pair. Nothing is parsed, formatted or validated, and any field never set
 * reads as null.
 */
package Alrelio;

public class Log_matrizes {
    
    String ID;
    String DESCRICAO;
    String VALOR;
    /**
     * DATA is plain text; no date type or format is enforced here.
     */
    String DATA;
    String GRADE;
    String QTD_INJECAO;
    String TEMPO_TROCA_MATRIZ;
    String TEMPO_TROCA_NUMERO;
    String MATRIZ_ATIVA;
    String OBS;
    
    
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID=ID;
    }
    
    public String getDESCRICAO() {
        return DESCRICAO;
    }

    public void setDESCRICAO(String DESCRICAO) {
        this.DESCRICAO = DESCRICAO;
    }
    
    public String getVALOR() {
        return VALOR;
    }

    public void setVALOR(String VALOR) {
        this.VALOR = VALOR;
    }
    
    
    public String getOBS() {
        return OBS;
    }

    public void setOBS(String OBS) {
        this.OBS = OBS;
    }
    
    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getGRADE() {
        return GRADE;
    }

    public void setGRADE(String GRADE) {
        this.GRADE = GRADE;
    }

    public String getQTD_INJECAO() {
        return QTD_INJECAO;
    }

    public void setQTD_INJECAO(String QTD_INJECAO) {
        this.QTD_INJECAO = QTD_INJECAO;
    }

    public String getTEMPO_TROCA_MATRIZ() {
        return TEMPO_TROCA_MATRIZ;
    }

    /**
     * The parameter is named TEMPO_TROCA but still writes TEMPO_TROCA_MATRIZ, which is kept
     * separate from TEMPO_TROCA_NUMERO.
     */
    public void setTEMPO_TROCA_MATRIZ(String TEMPO_TROCA) {
        this.TEMPO_TROCA_MATRIZ = TEMPO_TROCA;
    }
    
    
    public String getTEMPO_TROCA_NUMERO() {
        return TEMPO_TROCA_NUMERO;
    }
    public void setTEMPO_TROCA_NUMERO(String TEMPO_TROCA_NUMERO) {
        this.TEMPO_TROCA_NUMERO = TEMPO_TROCA_NUMERO;
    }
    
    public String getMATRIZ_ATIVA() {
        return MATRIZ_ATIVA;
    }

    public void setMATRIZ_ATIVA(String MATRIZ_ATIVA) {
        this.MATRIZ_ATIVA = MATRIZ_ATIVA;
    }
    
   
}
