package Telas;

/**
 * Consulta de fornecedores (FORNECEDORES): o nome do fornecedor escolhido fica em nome.
 */
public class Consulta_fornecedor extends Consulta_participantes {

    public static String nome;

    public Consulta_fornecedor(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "CONSULTA DE FORNECEDORES", "FORNECEDORES");
    }

    @Override
    protected void escolher(String id, String nome) {
        Consulta_fornecedor.nome = nome;
    }
}
