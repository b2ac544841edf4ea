package Telas;

/**
 * Cadastro dos operadores (OPERADORES), por quem os relatórios de produção e de eficiência agrupam.
 */
public class Cadastro_operadores extends Cadastro_tabelaSimples {

    public Cadastro_operadores(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "CADASTRO DE OPERADORES", "OPERADORES", "ID", "NOME", "ID_OPERADOR", "Operador já cadastrado!", false);
    }
}
