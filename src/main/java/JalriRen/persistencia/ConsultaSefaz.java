/*
 * Plain mutable holder for one SEFAZ query: its id, status, error text, access key and XML, all
 * kept as Strings with no validation or conversion.
 */
package JalriRen.persistencia;

public class ConsultaSefaz {

    public ConsultaSefaz() {

    }

    /**
     * Each field stays null until its setter is called, and the getters return whatever was last
     * set, null included.
     */
    private String id_consulta;
    private String status_consulta;
    private String erro_consulta;
    private String chave_acesso;
    private String xml;

    public String getId_consulta() {
        return id_consulta;
    }

    public void setId_consulta(String id_consulta) {
        this.id_consulta = id_consulta;
    }

    public String getStatus_consulta() {
        return status_consulta;
    }

    public void setStatus_consulta(String status_consulta) {
        this.status_consulta = status_consulta;
    }

    public String getErro_consulta() {
        return erro_consulta;
    }

    public void setErro_consulta(String erro_consulta) {
        this.erro_consulta = erro_consulta;
    }

    public String getChave_acesso() {
        return chave_acesso;
    }

    public void setChave_acesso(String chave_acesso) {
        this.chave_acesso = chave_acesso;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

}
