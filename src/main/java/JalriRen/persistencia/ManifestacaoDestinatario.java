/*
 * Repeats a distribution query for one CNPJ until the NSU table reports it is caught up. Each pass
 * reads ULTIMO and MAXIMO from the first NSU row. When they match, it shows a dialog and zeroes
 * MAXIMO; otherwise it calls DistribuicaoNFE.ConsultaDistribuicaoNFE from a point just below
 * ULTIMO, then imports the saved replies with ImportarXml.Ler_resNFe_v100.
 */
package JalriRen.persistencia;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ManifestacaoDestinatario {
   
    String cnpj = "";
    String senhaCertificado = "";

    public void consultaNfeContraCnpj(String cnpj, String senhaCertificado) {
        int x = 1000;
        // x is the loop bound: setting it to 0 ends the loop after the current pass, and at most
        // 1000 passes run.
        for (int i = 0; i < x; i++) {
            try {
                try (Connection con = new Conexao_2().conectar()) {
                    String consulta = "SELECT * FROM NSU";
                    PreparedStatement ps = con.prepareStatement(consulta);
                    ResultSet rs = ps.executeQuery();
                    // An empty NSU table does nothing on this pass, and the loop goes on.
                    if (rs.next()) {
                        int ult = rs.getInt("ULTIMO");
                        int max = rs.getInt("MAXIMO");
                        System.err.println(ult);
                        System.err.println(max);

                        if (ult == max) {
                            JOptionPane.showMessageDialog(null, "O procedimento de consulta da Manifestacao do Destinatario se encontra devidamente atualizado.", "D+ Sistemas Inteligentes", JOptionPane.INFORMATION_MESSAGE);
                            x = 0;
                            new NfeDAO_NFeDistribuicaoDFe().zerarMaximoNsu(x);

                        } else {
                            int ultNsu;
                            // The query restarts nine below the last NSU: ult 50 gives 41, while
                            // an ult of 10 or less is used as it is.
                            if (ult <= 10) {
                                ultNsu = ult;
                            } else {
                                ultNsu = (ult - 10) + 1;
                            }
                            System.out.println(ultNsu);
                            // A false result ends the loop after this pass, but the import below
                            // still runs once more.
                            if (!new DistribuicaoNFE().ConsultaDistribuicaoNFE(cnpj, ultNsu, senhaCertificado)) {
                                x = 0;
                            }
                            new ImportarXml().Ler_resNFe_v100(cnpj);
                        } 

                    }
                    con.close();
                }
            } catch (SQLException e) {
                // On an SQL error the dialog is shown and the loop stops.
                Logger.getLogger(ManifestacaoDestinatario.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                x = 0;
            }
        }
    }
}
