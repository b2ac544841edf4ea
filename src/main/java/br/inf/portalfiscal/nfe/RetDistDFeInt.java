/*
 * JAXB-bound reply of the DF-e distribution query. It carries a status code and reason, the last
 * and maximum NSU values, and an optional batch of compressed documents. The nested classes mirror
 * the XML nesting, and the unmarshaller fills all state through field access.
 */
package br.inf.portalfiscal.nfe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Retorno da distribuição de DF-e de interesse (retDistDFeInt, schema retDistDFeInt_v1.01.xsd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class RetDistDFeInt {

    @XmlElement(required = true)
    protected String cStat;
    @XmlElement(required = true)
    protected String xMotivo;
    /**
     * ultNSU and maxNSU are kept as the text received, and no numeric conversion is done here.
     */
    @XmlElement(required = true)
    protected String ultNSU;
    @XmlElement(required = true)
    protected String maxNSU;
    /**
     * This field is not required, so it stays null when the reply carries no batch. Callers must
     * check it before reading docZip.
     */
    protected RetDistDFeInt.LoteDistDFeInt loteDistDFeInt;

    public String getCStat() {
        return cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    public String getUltNSU() {
        return ultNSU;
    }

    public String getMaxNSU() {
        return maxNSU;
    }

    public RetDistDFeInt.LoteDistDFeInt getLoteDistDFeInt() {
        return loteDistDFeInt;
    }

    /**
     * Lote de documentos compactados (até 50 docZip).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class LoteDistDFeInt {

        @XmlElement(required = true)
        protected List<RetDistDFeInt.LoteDistDFeInt.DocZip> docZip;

        public List<RetDistDFeInt.LoteDistDFeInt.DocZip> getDocZip() {
            // The list is created on first access, so getDocZip never returns null, and items
            // added to the returned list become part of the object.
            if (docZip == null) {
                docZip = new ArrayList<>();
            }
            return this.docZip;
        }

        /**
         * Documento compactado (GZip, base64) com seu NSU e o nome do schema que o valida.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DocZip {

            /**
             * JAXB maps byte[] to base64Binary, so the element text arrives already
             * base64-decoded. The bytes are still GZip-compressed.
             */
            @XmlValue
            protected byte[] value;
            @XmlAttribute(name = "NSU", required = true)
            protected String nsu;
            @XmlAttribute(name = "schema", required = true)
            protected String schema;

            public byte[] getValue() {
                return value;
            }

            public String getNSU() {
                return nsu;
            }

            public String getSchema() {
                return schema;
            }
        }
    }
}
