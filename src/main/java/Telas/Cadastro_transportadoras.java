/*
 * Sets up the transporter registration screen by giving the shared participant form its title, the
 * TRANSPORTADORAS table, duplicate message, key column and field columns.
 */
package Telas;

/**
 * Cadastro de transportadoras (TRANSPORTADORAS).
 */
public class Cadastro_transportadoras extends Cadastro_participantes {

    public Cadastro_transportadoras() {
        super("CADASTRO DE TRANSPORTADORAS", "TRANSPORTADORAS", "Transportadora já cadastrada!", "ID_TRANSPORTADORA", false,
                "XNOME", "CNPJ", "CPF", "FANTASIA", "IE", "XLGR", "NRO", "COMPLEMENTO", "XBAIRRO", "CMUN", "XMUN", "UF", "CEP", "CPAIS", "XPAIS", "FONE");
    }
}
