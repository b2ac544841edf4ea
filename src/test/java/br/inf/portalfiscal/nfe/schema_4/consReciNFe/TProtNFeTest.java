package br.inf.portalfiscal.nfe.schema_4.consReciNFe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A protNFe group of the NF-e namespace reads into TProtNFe and its InfProt. */
@Timeout(30)
class TProtNFeTest {

    @Test
    void protocoloLido() throws Exception {
        String xml = "<protNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><infProt Id=\"ID131240000000001\">"
                + "<tpAmb>1</tpAmb><verAplic>SP_NFE_PL009</verAplic><chNFe>35240544555666000177550010000000771000000770</chNFe>"
                + "<dhRecbto>2024-05-02T10:00:00-03:00</dhRecbto><nProt>131240000000001</nProt><digVal>AAEC</digVal>"
                + "<cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe>";
        TProtNFe prot = JAXBContext.newInstance(TProtNFe.class).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), TProtNFe.class).getValue();
        TProtNFe.InfProt inf = prot.getInfProt();
        assertEquals("4.00|ID131240000000001|35240544555666000177550010000000771000000770|131240000000001|100|3",
                prot.getVersao() + "|" + inf.getId() + "|" + inf.getChNFe() + "|" + inf.getNProt() + "|" + inf.getCStat() + "|" + inf.getDigVal().length);
    }
}
