package Relatorios;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class Relatorios_estoque_2 {
    //Estoque fisico
    public void Est_fisico_GM_det(String dataInicial, String dataFinal){
        try {
            try (Connection con = new Conexao_2().conectar()) {
                JDialog janela = new JDialog(new JFrame(), "Relatorio Estoque Fisico", true);
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension tamanho = kit.getScreenSize();
                int largura = tamanho.width;
                int altura = tamanho.height;
                janela.setBounds(0, 0, largura, altura); 	           
                Map parametros = new HashMap();                                
                parametros.put("DATA_INICIAL", dataInicial);
                parametros.put("DATA_FINAL", dataFinal);
                // The logo path is passed as it is, even when no file exists there.
                parametros.put("LOGO_RELATORIO", "C:\\InjePrime\\ERP_"+View_Principal.CNPJ_C02+"_INJET\\Logo\\Logo_relatorio.JPG");
                JasperPrint impressao = JasperFillManager.fillReport("C:\\InjePrime\\Relatorios\\Estoque\\Materialegrupo_detalhado_semvalores.jasper", parametros, con);
                JasperViewer jrv = new JasperViewer(impressao, false);
                janela.getContentPane().add(jrv.getContentPane());
                // Waits until the dialog is closed. Only after that does the connection close,
                // when the try block ends.
                janela.setVisible(true);
                janela.getOwner().dispose();
                jrv.dispose();
            }
        } catch (JRException | SQLException ex) {
            Logger.getLogger(Relatorios_estoque.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    
    }
}
