package Telas;

/**
 * Cadastro das unidades de medida (UNIDADE_MEDIDA): o código da unidade (KG, UN, PR...) é a chave,
 * digitado na inclusão.
 */
public class Cadastro_unidadeMedida extends Cadastro_tabelaSimples {

    public Cadastro_unidadeMedida(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "CADASTRO DE UNIDADES DE MEDIDA", "UNIDADE_MEDIDA", "COD_UND", "DESC_UND", "COD_UND", "Unidade já cadastrada!", true);
    }
}
