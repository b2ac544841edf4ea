/**
 * Puts every class here in the NF-e namespace, with qualified child elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.portalfiscal.inf.br/nfe", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package br.inf.portalfiscal.nfe.schema_4.consReciNFe;
