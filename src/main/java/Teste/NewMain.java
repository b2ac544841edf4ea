package Teste;

import Synovia.View_Principal;

import Util.EnviaEmail;

public class NewMain {

    public static void main(String[] args) {
        // The company whose folder holds the note and the e-mail account (TXT_EMAIL.txt).
        View_Principal.CNPJ_C02 = "11222333000181";
        // Recipients go as one comma-separated string, trailing comma included.
        new EnviaEmail().enviar_email_xmlNFe("usuario1@mail.example,usuario2@mail.example,", "Email de texto", "oi", "C:\\InjePrime\\ERP_11222333000181_INJET\\xmlSaida\\202401\\00000000000000000000000000000000000000000000-nfe.xml");
    }

}
