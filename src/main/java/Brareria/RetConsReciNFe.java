/*
 * Package-private type with an empty constructor; getProtNFe always throws
 * UnsupportedOperationException.
 */
package Brareria;

class RetConsReciNFe {

    RetConsReciNFe() {
    }

    ProtNFe getProtNFe() {
        throw new UnsupportedOperationException( "Not supported yet." );
    }
    
}
