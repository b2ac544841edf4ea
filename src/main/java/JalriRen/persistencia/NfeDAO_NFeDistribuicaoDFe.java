/*
 * Writes distribution results to the RET_CONSULTA_NFE, NSU and NFE_IDENTIF tables, opening a new
 * Conexao_2 connection on each call. Each method catches only SQLException, logs it and returns
 * false.
 */
package JalriRen.persistencia;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class NfeDAO_NFeDistribuicaoDFe {

    /**
     * Inserts one summary row with SITUACAO 0, passing both dates through ConvData.parseDataBra
     * before binding. tpNF and vnf go through Integer.valueOf and Double.valueOf, so a null or
     * non-numeric value such as "12,50" throws NumberFormatException, which is not caught here.
     */
    public boolean saveConsulta(String chNFe, String cnpj, String xNome,
            String ie, String dhEmi, String tpNF, String vnf,
            final String dhRecbto) {

        ConvData data = new ConvData();

        try (Connection con = new Conexao_2().conectar()) {


            String sql = "INSERT INTO RET_CONSULTA_NFE "
                    + "(CHNFE, CNPJ, XNOME, IE, "
                    + "DHEMI, TPNF, VNFE, "
                    + "DATA_AUTORIZ, SITUACAO) "
                    + "VALUES "
                    + "(?, ?, ?, ?, "
                    + "?, ?, ?, ?, "
                    + "?)";
            PreparedStatement pstm = con.prepareStatement(sql);

            pstm.setString(1, chNFe);
            pstm.setString(2, cnpj);
            pstm.setString(3, xNome);
            pstm.setString(4, ie);
            pstm.setString(5, data.parseDataBra(dhEmi));
            pstm.setInt(6, Integer.valueOf(tpNF));
            pstm.setDouble(7, Double.valueOf(vnf));
            pstm.setString(8, data.parseDataBra(dhRecbto));
            pstm.setInt(9, 0);

            // executeUpdate returns the number of rows inserted, so the result is true only when
            // the insert succeeded.
            boolean retorno = pstm.executeUpdate() > 0;

            return retorno;

        } catch (SQLException ex) {
            Logger.getLogger(NfeDAO_NFeDistribuicaoDFe.class.getName()).log(Level.SEVERE, null, ex);

        }
        return false;
    }

    /**
     * Sets ULTIMO and MAXIMO in every NSU row, since the UPDATE has no WHERE. execute returns true
     * only when the first result is a ResultSet, so this method returns false both after a
     * successful update and after an SQL error.
     */
    public boolean saveNsu(String ultNSU, String maxNSU) {
        try (Connection con = new Conexao_2().conectar()) {

            String sql = "UPDATE NSU SET ULTIMO = ?, MAXIMO = ?";

            PreparedStatement pstm = con.prepareStatement(sql);

            pstm.setString(1, ultNSU);
            pstm.setString(2, maxNSU);

            boolean retorno = pstm.execute();

            return retorno;

        } catch (SQLException ex) {
            Logger.getLogger(NfeDAO_NFeDistribuicaoDFe.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;

    }

    /**
     * Sets MAXIMO to 0 in every NSU row; the value bound is always 0, and the return value follows
     * the same execute rule as saveNsu.
     */
    public boolean zerarMaximoNsu(int ultNSU) {
        try (Connection con = new Conexao_2().conectar()) {

            String sql = "UPDATE NSU SET  MAXIMO = ?";

            PreparedStatement pstm = con.prepareStatement(sql);

            pstm.setInt(1, 0);

            boolean retorno = pstm.execute();

            return retorno;

        } catch (SQLException ex) {
            Logger.getLogger(NfeDAO_NFeDistribuicaoDFe.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Sets NFE_IDENTIF.SITUACAO to the text of retAut1 for the key held in retAut3. Both nodes
     * must be non-null, and true means at least one row changed.
     */
    public boolean saveAutorizadoCanceladoDenegada(Node retAut1,
            Node retAut2, Node retAut3) {
        try (Connection con = new Conexao_2().conectar()) {

            String sql = "UPDATE NFE_IDENTIF SET SITUACAO = ? WHERE CHNFE = ?";

            PreparedStatement pstm = con.prepareStatement(sql);

            pstm.setString(1, retAut1.getNodeValue());
            pstm.setString(2, retAut3.getNodeValue());

            boolean retorno = pstm.executeUpdate() > 0;

            return retorno;

        } catch (SQLException ex) {
            Logger.getLogger(NfeDAO_NFeDistribuicaoDFe.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;

    }
}
