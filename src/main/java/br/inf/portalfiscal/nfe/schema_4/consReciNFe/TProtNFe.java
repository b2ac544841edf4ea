/*
 * JAXB-bound protNFe protocol: TProtNFe holds the versao attribute and one InfProt, and InfProt
 * carries the processing result fields. Every field has a setter, so instances can be built in
 * code and marshalled as well as unmarshalled. propOrder fixes the element order on output.
 */
package br.inf.portalfiscal.nfe.schema_4.consReciNFe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;

/**
 * Protocolo de resultado do processamento da NF-e (grupo protNFe, versão 4.00).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProtNFe", propOrder = {"infProt"})
public class TProtNFe {

    @XmlElement(required = true)
    protected InfProt infProt;
    // versao is written as an attribute of the protocol element, not as a child element.
    @XmlAttribute(name = "versao", required = true)
    protected String versao;

    public InfProt getInfProt() { return infProt; }
    public void setInfProt(InfProt value) { this.infProt = value; }
    public String getVersao() { return versao; }
    public void setVersao(String value) { this.versao = value; }

    /**
     * Dados do protocolo: chave, data de recebimento, número do protocolo, digest e situação.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"tpAmb", "verAplic", "chNFe", "dhRecbto", "nProt", "digVal", "cStat", "xMotivo", "cMsg", "xMsg"})
    public static class InfProt {

        @XmlElement(required = true)
        protected String tpAmb;
        @XmlElement(required = true)
        protected String verAplic;
        @XmlElement(required = true)
        protected String chNFe;
        @XmlElement(required = true)
        protected String dhRecbto;
        // nProt, digVal, cMsg and xMsg carry no required flag, so each may be null after
        // unmarshalling when its element is absent.
        protected String nProt;
        // digVal is base64Binary in the XML and is held here as decoded bytes. getDigVal returns
        // this same array, so changes to it change this object.
        protected byte[] digVal;
        @XmlElement(required = true)
        protected String cStat;
        @XmlElement(required = true)
        protected String xMotivo;
        protected String cMsg;
        protected String xMsg;
        // The optional Id attribute is marked @XmlID, which lets JAXB resolve @XmlIDREF references
        // to this object by that value. JAXB requires such a field to be a String.
        @XmlAttribute(name = "Id")
        @XmlID
        protected String id;

        // These one-line accessors read and write the fields with no checks, so any string is
        // accepted.
        public String getTpAmb() { return tpAmb; }
        public void setTpAmb(String value) { this.tpAmb = value; }
        public String getVerAplic() { return verAplic; }
        public void setVerAplic(String value) { this.verAplic = value; }
        public String getChNFe() { return chNFe; }
        public void setChNFe(String value) { this.chNFe = value; }
        public String getDhRecbto() { return dhRecbto; }
        public void setDhRecbto(String value) { this.dhRecbto = value; }
        public String getNProt() { return nProt; }
        public void setNProt(String value) { this.nProt = value; }
        public byte[] getDigVal() { return digVal; }
        public void setDigVal(byte[] value) { this.digVal = value; }
        public String getCStat() { return cStat; }
        public void setCStat(String value) { this.cStat = value; }
        public String getXMotivo() { return xMotivo; }
        public void setXMotivo(String value) { this.xMotivo = value; }
        public String getCMsg() { return cMsg; }
        public void setCMsg(String value) { this.cMsg = value; }
        public String getXMsg() { return xMsg; }
        public void setXMsg(String value) { this.xMsg = value; }
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
    }
}
