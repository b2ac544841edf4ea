package Telas;

/**
 * Consulta de clientes (CLIENTES): o cliente escolhido fica em id e descricao.
 */
public class Consulta_clientes extends Consulta_participantes {

    public static String id, descricao;

    public Consulta_clientes(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "CONSULTA DE CLIENTES", "CLIENTES");
    }

    @Override
    protected void escolher(String id, String nome) {
        Consulta_clientes.id = id;
        descricao = nome;
    }
}
