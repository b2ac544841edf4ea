/*
 * JAXB-bound summary of an NF-e. With field access the unmarshaller writes the protected fields
 * directly, so the class needs only getters. Element names come from the field names or the name
 * attributes, in the namespace set by package-info.
 */
package br.inf.portalfiscal.nfe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Resumo da NF-e (resNFe, schema resNFe_v1.00.xsd) entregue pela distribuição de DF-e.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class ResNFe {

    @XmlElement(required = true)
    protected String chNFe;
    /**
     * CNPJ is the only field not marked required, and getCNPJ returns null when the element is
     * absent.
     */
    @XmlElement(name = "CNPJ")
    protected String cnpj;
    @XmlElement(required = true)
    protected String xNome;
    @XmlElement(name = "IE", required = true)
    protected String ie;
    @XmlElement(required = true)
    protected String dhEmi;
    @XmlElement(required = true)
    protected String tpNF;
    /**
     * vNF is kept as text, so a value such as "1500.00" must be parsed by the caller.
     */
    @XmlElement(name = "vNF", required = true)
    protected String vnf;
    @XmlElement(required = true)
    protected String dhRecbto;

    public String getChNFe() {
        return chNFe;
    }

    public String getCNPJ() {
        return cnpj;
    }

    public String getXNome() {
        return xNome;
    }

    public String getIE() {
        return ie;
    }

    public String getDhEmi() {
        return dhEmi;
    }

    public String getTpNF() {
        return tpNF;
    }

    public String getVNF() {
        return vnf;
    }

    public String getDhRecbto() {
        return dhRecbto;
    }
}
