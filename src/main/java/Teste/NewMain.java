package Teste;

import Util.EnviaEmail;

public class NewMain {

    public static void main(String[] args) {
        // Recipients go as one comma-separated string, trailing comma included.
        new EnviaEmail().enviar_email_xmlNFe("usuario1@mail.example,usuario2@mail.example,", "Email de texto", "oi", "C:\\Sistema\\ERP_11222333000181_EMPRESA\\xmlSaida\\202401\\00000000000000000000000000000000000000000000-nfe.xml");
    }

}
