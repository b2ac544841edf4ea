/*
 * Package-private type whose constructor does nothing and whose getInfProt always throws
 * UnsupportedOperationException.
 */
package Brareria;

import br.inf.portalfiscal.nfe.schema_4.consReciNFe.TProtNFe;

class ProtNFe {

    ProtNFe() {
    }

    TProtNFe.InfProt getInfProt() {
        throw new UnsupportedOperationException( "Not supported yet." );
    }
    
}
