/*
 * Supplier screen that inherits all behaviour from Cadastro_participantes; it only passes the
 * title, the FORNECEDORES table, the duplicate message, the ID column, a flag and the column list.
 */
package Telas;

/**
 * Cadastro de fornecedores (FORNECEDORES).
 */
public class Cadastro_fornecedores extends Cadastro_participantes {

    public Cadastro_fornecedores() {
        super("CADASTRO DE FORNECEDORES", "FORNECEDORES", "Fornecedor já cadastrado!", "ID_FORNECEDOR", false,
                "XNOME", "CNPJ", "CPF", "FANTASIA", "IE", "XLGR", "NRO", "COMPLEMENTO", "XBAIRRO", "CMUN", "XMUN", "UF", "CEP", "CPAIS", "FONE", "EMAIL");
    }
}
