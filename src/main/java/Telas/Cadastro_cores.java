package Telas;

/**
 * Cadastro das cores (TABELA_CORES), numeradas pelo Gerador_ID.
 */
public class Cadastro_cores extends Cadastro_tabelaSimples {

    public Cadastro_cores(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "CADASTRO DE CORES", "TABELA_CORES", "ID", "DESCRICAO", "ID_COR", "Cor já cadastrada!", false);
    }
}
