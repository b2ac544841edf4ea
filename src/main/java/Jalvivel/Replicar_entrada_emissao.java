/*
 * Copies one outgoing invoice, stored under id_nf_saida in the tables ending in _I, into the
 * ENT_NFE_ tables as an entry under id_nf_e, with one method per target table. Each method builds
 * an INSERT ... SELECT that pairs source columns with target columns by position. It runs that
 * statement on a fresh Conexao_2 connection and returns true. On an SQLException it logs the
 * error, shows it in a dialog and returns false. The methods share no state and none calls
 * another, so the caller picks which to run, in what order, and must check every result.
 */
package Jalvivel;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Holds no fields, so one instance can run any number of copies; both ids are plain ints written
 * into the SQL text as decimal literals.
 */
public class Replicar_entrada_emissao {//Replicar Conta, Duplicata, Emitente, Identificador, Produto e Transportadora
    
    /**
     * Each method opens its own connection, so the six copies are not one transaction. If one
     * fails, it returns false, and rows already copied by the others stay until the caller
     * deletes them.
     */
    public boolean replicar_nfe_identif(int id_nf_e, int id_nf_saida){//Replicar Identif
               
        // The connection is declared in try-with-resources, so it is closed when the block ends,
        // whether the insert returns or throws.
        try(Connection con = new Conexao_2().conectar();){
            // With INSERT ... SELECT, no error is raised when no source row has id_nf_saida;
            // nothing is inserted. Every matching row is copied under the same id_nf_e. INDPAG_B05
            // is always set to 2 and PARAMETRIZADO to 'S'; neither is copied. The copy is an entry
            // (IND_OPER 0) of the company's own issue (IND_EMIT 0).
            String insert = "INSERT INTO ENT_NFE_IDENTIF \n(   ID,  NATOP_B04, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, DHSAIENT_B10,\n" +
                            "    CHNFE, VNF_W16, INDPAG_B05, PARAMETRIZADO, IND_OPER, IND_EMIT)\n" +
                            "SELECT \n"+
                            "    "+id_nf_e+", NATOP_B04, MOD_B06, SERIE_B07, NNF_B08, DHEMI_B09, DHSAIENT_B10,\n" +
                            "    CHNFE, VNF_W16, 2, 'S', '0', '0'\n"+
                            "FROM NFE_IDENTIF_I WHERE ID = "+id_nf_saida;
            // The ids are already part of the text, so the statement has no placeholders and runs
            // without binding anything.
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();        
            ps_insert.close();
            // True only means no SQLException was thrown; a source id with no rows inserts nothing
            // and still returns true.
            return true;
        }catch (SQLException ex) {
            // The error is logged and shown in a dialog; false tells the caller that this copy
            // failed.
            Logger.getLogger(Replicar_entrada_emissao.class.getName()).log(Level.SEVERE, null, ex);
            // showMessageDialog with a null parent blocks the calling thread until the user closes
            // it, and it shows the exception's toString text.
            JOptionPane.showMessageDialog(null, ex);
            return false;
        }
    }
    
    /**
     * Each item row of the source note is copied with its item number from NITEM_H02; CPROD_I02
     * fills both COD_PROD and CPROD_INT, so the entry starts with the internal code equal to the
     * source code.
     */
    public boolean replicar_nfe_prod(int id_nf_e, int id_nf_saida){//Replicar Produto
               
        try(Connection con = new Conexao_2().conectar();){
            // The SELECT list must keep the same order and count as the column list, because the
            // insert pairs them by position only; for example VDESC_I17 lands in VR_DESC,
            // VFRETE_I15 in VR_FRETE and VSEG_I16 in VR_SEGURO.
            String insert = "INSERT INTO ENT_NFE_PROD \n" +
                            "   (ID, N_ITEM, COD_PROD, CPROD_INT, DESC_PROD, NCM, CFOP, UND_COM, QTD_COM, VR_UND_COM,\n"+
                            "   VR_PROD, UND_TRIB, QTD_TRIB, VR_UND_TRIB, COD_ORIG, CST_ICMS, BC_ICMS, ALIQ_ICMS, VR_ICMS, BC_ICMSST, \n"+
                            "   ALIQ_ICMSST, VR_ICMSST,  CST_CSOSN, CST_IPI, BC_IPI, ALIQ_IPI, VR_IPI, CST_PIS, BC_PIS,  ALIQ_PIS,\n"+
                            "   VR_PIS, CST_COFINS, BC_COFINS, ALIQ_COFINS, VR_COFINS, VR_DESC, VR_FRETE, VR_OUTRO, VR_SEGURO, VBC_II,\n"+
                            "   VDESPADU, VII, VIOF)    \n"+
                            "    \n"+
                            "SELECT \n"+
                            "  "+id_nf_e+", NITEM_H02, CPROD_I02, CPROD_I02, XPROD_I04, NCM_I05, CFOP_I08, UCOM_I09, QCOM_I10, VUNCOM_I10A, \n"+
                            "  VPROD_I11, UTRIB_I13, QTRIB_I14, VUNTRIB_I14A, ORIG_N11, CST_N, VBC_N, PICMS_N, VICMS_N, VBCST_N, \n"+
                            "  PICMSST_N, VICMSST_N, CSOSN_N12A, CST_O09, VBC_O10, PIPI_O13, VIPI_O14, CST_Q06, VBC_Q07, PPIS_Q08, \n"+
                            "  VPIS_Q09, CST_S06, VBC_S07, PCOFINS_S08, VCOFINS_S11, VDESC_I17, VFRETE_I15, VOUTRO_I17, VSEG_I16, VBC_II,\n"+
                            "   VDESPADU, VII, VIOF\n"+
                            "FROM NFE_PROD_I WHERE ID = "+id_nf_saida;
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();        
            ps_insert.close();
            return true;
        }catch (SQLException ex) {
            Logger.getLogger(Replicar_entrada_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return false;
        }
    }
    
    public boolean replicar_nfe_transp(int id_nf_e, int id_nf_saida){//Replicar Transportadora
               
        try(Connection con = new Conexao_2().conectar();){
            // Carrier columns are copied one to one under the same names, including ID_TRANSP;
            // each matching source row becomes one target row under id_nf_e.
            String insert = "INSERT INTO ENT_NFE_TRANSP (\n" +
                            "    ID, MODFRETE_X02, CNPJ_X04, XNOME_X06, IE_X07, XENDER_X08, XMUN_X09, UF_X10, PLACA_X19, \n" +
                            "    UF_X20, QVOL_X27, ESP_X28, PESOL_X31, PESOB_X32, CPF_X05, ID_TRANSP)\n" +
                            "\n" +
                            "SELECT \n"+
                            "    "+id_nf_e+", MODFRETE_X02, CNPJ_X04, XNOME_X06, IE_X07, XENDER_X08, XMUN_X09, UF_X10, PLACA_X19,\n" +
                            "    UF_X20, QVOL_X27, ESP_X28, PESOL_X31, PESOB_X32, CPF_X05, ID_TRANSP\n"+
                            "FROM NFE_TRANSP_I\n"+
                            "WHERE ID = "+id_nf_saida;
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();        
            ps_insert.close();
            return true;
        }catch (SQLException ex) {
            Logger.getLogger(Replicar_entrada_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return false;
        }
    }
    
    /**
     * The issuer of the entry is read from NFE_DEST_I, with each E-numbered column mapped to the
     * C-numbered column of the same number.
     */
    public boolean replicar_nfe_emitente(int id_nf_e, int id_nf_saida){//Replicar Emitente
               
        try(Connection con = new Conexao_2().conectar();){
            // CNPJ_E02 and CPF_E03 are joined with ||, so a row with one document filled and the
            // other empty yields that one in CNPJ_C02; with a NULL side, the result depends on how
            // the database concatenates NULL.
            String insert = "INSERT INTO ENT_NFE_EMIT (\n" +
                            "    ID, CNPJ_C02, XNOME_C03, XLGR_C06, NRO_C07, XBAIRRO_C09, CMUN_C10, \n" +
                            "    XMUN_C11, UF_C12, CEP_C13, CPAIS_C14, XPAIS_C15, FONE_C16, IE_C17)\n" +
                            "\n" +
                            "SELECT \n"+
                            "    "+id_nf_e+", CNPJ_E02 || CPF_E03, XNOME_E04, XLGR_E06, NRO_E07, XBAIRRO_E09, CMUN_E10, \n" +
                            "    XMUN_E11, UF_E12, CEP_E13, CPAIS_E14, XPAIS_E15, FONE_E16,  IE_E17\n"+
                            "FROM NFE_DEST_I\n"+
                            "WHERE ID = "+id_nf_saida;
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();        
            ps_insert.close();
            return true;
        }catch (SQLException ex) {
            Logger.getLogger(Replicar_entrada_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return false;
        }
    }
    
    public boolean replicar_nfe_conta(int id_nf_e, int id_nf_saida){//Replicar Conta
               
        try(Connection con = new Conexao_2().conectar();){
            // Account split rows are copied with VALOR, ID_CONTA and PORCENTAGEM unchanged, one
            // target row per source row.
            String insert = "INSERT INTO ENT_NFE_CONTA \n" +
                            "    (ID, VALOR, ID_CONTA, PORCENTAGEM)\n" +
                            "SELECT \n"+
                            "     "+id_nf_e+", VALOR, ID_CONTA, PORCENTAGEM\n" +
                            "FROM NFE_CONTA_I\n"+
                            "WHERE ID = "+id_nf_saida;
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();        
            ps_insert.close();
            return true;
        }catch (SQLException ex) {
            Logger.getLogger(Replicar_entrada_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return false;
        }
    }
    
    public boolean replicar_nfe_duplicata(int id_nf_e, int id_nf_saida){//Replicar Duplicata
               
        try(Connection con = new Conexao_2().conectar();){
            // Receipt columns become payment columns: VPAG_YA03 goes to TOTAL_PAGO, DATA_REC to
            // DATA_PAG and FORMA_REC to FORMA_PAG. NVL turns a missing discount or surcharge into
            // 0, so a source row with DESCONTO NULL and ACRESCIMO 5 is stored as 0 and 5.
            String insert = "INSERT INTO ENT_NFE_DUPL\n" +
                            "    (ID, NDUP_Y08, DVENC_Y09, VDUP_Y10, TOTAL_PAGO, DATA_PAG,\n" +
                            "    DESCONTO, ACRESCIMO, N_PARCELA, FORMA_PAG)\n" +
                            "SELECT \n"+
                            "    "+id_nf_e+", NDUP_Y08, DVENC_Y09, VDUP_Y10,  VPAG_YA03, DATA_REC,\n"+
                            "    NVL(DESCONTO,0), NVL(ACRESCIMO,0), N_PARCELA, FORMA_REC\n"+
                            "FROM NFE_DUPL_I\n"+
                            "WHERE ID = "+id_nf_saida;
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();        
            ps_insert.close();
            return true;
        }catch (SQLException ex) {
            Logger.getLogger(Replicar_entrada_emissao.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
            return false;
        }
    }

    
}
