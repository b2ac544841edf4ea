package Telas;

/**
 * Cadastro de clientes (CLIENTES), com o vendedor de cada um (VENDEDORES).
 */
public class Cadastro_clientes extends Cadastro_participantes {

    public Cadastro_clientes() {
        super("CADASTRO DE CLIENTES", "CLIENTES", "Cliente já cadastrado!", "ID_CLIENTE", true,
                "XNOME", "CNPJ", "CPF", "IE", "XLGR", "NRO", "COMPLEMENTO", "XBAIRRO", "CMUN", "XMUN", "UF", "CEP", "CPAIS", "XPAIS", "FONE", "EMAIL");
    }
}
