/*
 * Writes one imported NF-e, already parsed from XML by the caller, into database tables, one
 * insert per call, through the Connection the instance opens when it is built. Two table families
 * are filled, each row keyed by the caller's note id: the NFE* tables (header, installments,
 * totals, carrier, items) mostly from DOM nodes, and the ENT_NFE_* tables (identification, issuer,
 * carrier, products, installments) from strings. Each save method returns true on success. On a
 * SQLException or NullPointerException it calls RemoverNFeForaLayout to delete that id's ENT_NFE_*
 * rows, then logs, closes the connection and returns false, so later calls on the same instance
 * fail as well. xmlNFe_ConsultaNFeDistribuicaoDFe copies joined header and totals rows into
 * RET_CONSULTA_NFE and closes the connection when done.
 */
package JalriRen.persistencia;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.w3c.dom.Node;

/**
 * Holds no state beyond the connection and the blank-field constant; every method works on con, so
 * one instance serves one note import at a time.
 */
public class NfeDAO_ImportarXmlNfe {

    /**
     * Empty string bound in place of the IPI CST, value and rate when an item has none; only
     * saveInfoNfeItens uses it.
     */
    String campoEmBranco = "";
    /**
     * Opened as soon as the DAO is constructed, so creating an instance already connects;
     * RemoverNFeForaLayout replaces it, and it is closed on every failure path and at the end of
     * the consulta copy.
     */
    Connection con = new Conexao_2().conectar();

    /**
     * Inserts the note header into NFECABECALHO as one 42-column row keyed by id. Node arguments
     * are read through getNodeValue, so each must be a node that carries the value itself, such as
     * a text or attribute node, and a null node throws NullPointerException, which becomes a false
     * return with cleanup. String arguments are bound as given, with no null check.
     */
    public boolean saveInfoNfeCabecalho(int id, Node ret_cNF, Node ret_serie,
            Node ret_mod, Node ret_dhEmi, String ret_dhSaiEnt, String ret_indPag,
            Node ret_natOp, Node ret_tpEmis, Node ret_finNFe, Node ret_tpNF,
            Node ret_chNFe, Node ret_nProt, Node ret_EmitCnpj, Node ret_EmitIe,
            Node ret_EmitNome, Node ret_EmitLogra, Node ret_EmitNro, String ret_EmitCpl,
            Node ret_EmitBairro, Node ret_EmitCep, Node ret_EmitMun, Node ret_EmitMunIbge,
            Node ret_EmitUf, Node ret_EmitCrt, String ret_EmitFone, String ret_DestCnpj,
            String ret_DestCpf, String ret_DestIe, Node ret_DestNome, Node ret_DestLogra,
            Node ret_DestNro, String ret_DestCpl, Node ret_DestBairro, String ret_DestCep,
            Node ret_DestMun, Node ret_DestMunIbge, Node ret_DestUf, String ret_DestFone,
            String ret_AdicCpl, String ret_AdicFisco, Node ret_dhRecbto) {
        ConvData data = new ConvData();
        try {
            // The column order here, not the method's parameter order, decides the bind indexes
            // below: EMIT_FONE is column 25 and EMIT_CRT 26, while the method takes the CRT before
            // the phone. The 24 plus 18 placeholders give the 42 columns.
            String sql = "Insert into NFECABECALHO(ID,NNF,SERIE,MOD,DHEMI,DHSAIENT,INDPAG,NATOP,"
                    + "TPEMIS,FINNFE,TPNF,CHNFE,NPROT,EMIT_CNPJ,EMIT_IE,EMIT_XNOME,EMIT_XLGR,"
                    + "EMIT_NRO,EMIT_XCPL,EMIT_XBAIRRO,EMIT_CEP,EMIT_XMUN,EMIT_CMUN,EMIT_UF,"
                    + "EMIT_FONE,EMIT_CRT,DEST_CNPJ,DEST_CPF,DEST_IE,DEST_XNOME,DEST_XLGR,"
                    + "DEST_NRO,DEST_XCPL,DEST_XBAIRRO,DEST_CEP,DEST_XMUN,DEST_CMUN,DEST_UF,"
                    + "DEST_FONE,INFCPL,INFADFISCO,DHRECBTO) " + "values("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, id);
            pstm.setString(2, ret_cNF.getNodeValue());
            pstm.setString(3, ret_serie.getNodeValue());
            pstm.setString(4, ret_mod.getNodeValue());
            // The emission date goes through parseDataBra, but the receipt time at index 42 is
            // stored as raw node text; the consulta copy converts DHRECBTO with parseDataBra when
            // it reads it back.
            pstm.setString(5, data.parseDataBra(ret_dhEmi.getNodeValue()));
            // dhSaiEnt arrives as a String, not a Node, so parseDataBra receives whatever the
            // caller passed, null included.
            pstm.setString(6, data.parseDataBra(ret_dhSaiEnt));
            pstm.setString(7, ret_indPag);
            pstm.setString(8, ret_natOp.getNodeValue());
            pstm.setString(9, ret_tpEmis.getNodeValue());
            pstm.setString(10, ret_finNFe.getNodeValue());
            pstm.setString(11, ret_tpNF.getNodeValue());
            pstm.setString(12, ret_chNFe.getNodeValue());
            pstm.setString(13, ret_nProt.getNodeValue());
            pstm.setString(14, ret_EmitCnpj.getNodeValue());
            pstm.setString(15, ret_EmitIe.getNodeValue());
            pstm.setString(16, ret_EmitNome.getNodeValue());
            pstm.setString(17, ret_EmitLogra.getNodeValue());
            pstm.setString(18, ret_EmitNro.getNodeValue());
            pstm.setString(19, ret_EmitCpl);
            pstm.setString(20, ret_EmitBairro.getNodeValue());
            pstm.setString(21, ret_EmitCep.getNodeValue());
            pstm.setString(22, ret_EmitMun.getNodeValue());
            pstm.setString(23, ret_EmitMunIbge.getNodeValue());
            pstm.setString(24, ret_EmitUf.getNodeValue());
            pstm.setString(25, ret_EmitFone);
            pstm.setString(26, ret_EmitCrt.getNodeValue());
            pstm.setString(27, ret_DestCnpj);
            pstm.setString(28, ret_DestCpf);
            pstm.setString(29, ret_DestIe);
            pstm.setString(30, ret_DestNome.getNodeValue());
            pstm.setString(31, ret_DestLogra.getNodeValue());
            pstm.setString(32, ret_DestNro.getNodeValue());
            pstm.setString(33, ret_DestCpl);
            pstm.setString(34, ret_DestBairro.getNodeValue());
            pstm.setString(35, ret_DestCep);
            pstm.setString(36, ret_DestMun.getNodeValue());
            pstm.setString(37, ret_DestMunIbge.getNodeValue());
            pstm.setString(38, ret_DestUf.getNodeValue());
            pstm.setString(39, ret_DestFone);
            pstm.setString(40, ret_AdicCpl);
            pstm.setString(41, ret_AdicFisco);
            pstm.setString(42, ret_dhRecbto.getNodeValue());

            // The class sets no commit or rollback of its own; undoing a partial import relies on
            // the deletes in RemoverNFeForaLayout.
            pstm.execute();

            return true;
        } catch (SQLException | NullPointerException ex) {
            // Cleanup runs before logging and closing. It leaves con closed, so the close that
            // follows acts on an already-closed connection, which JDBC treats as a no-op.
            RemoverNFeForaLayout(id);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

    /**
     * Inserts one installment into NFEFATURA: installment number, due date and value, keyed by
     * xref.
     */
    public boolean saveInfoNfeFatura(int xref, String ret_nDup, Node ret_dVenc,
            Node ret_vDup) {
        try {
            String sql = "Insert into NFEFATURA (ID,NDUP,DVENC,VDUP)"
                    + "values(?,?,?,?)";

            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, xref);
            pstm.setString(2, ret_nDup);
            // Takes characters 8 to 17 of the node's toString text, not its node value, then
            // trims. A toString shorter than 18 characters throws StringIndexOutOfBoundsException,
            // which the catch does not handle.
            pstm.setString(3, ret_dVenc.toString().substring(8, 18).trim());
            // Float.valueOf on a null node value throws NullPointerException, which is caught and
            // returns false; non-numeric text throws NumberFormatException, which escapes. Text
            // such as "150.75" parses exactly as 150.75f.
            pstm.setFloat(4, Float.valueOf(ret_vDup.getNodeValue()));
            pstm.execute();
            return true;
        } catch (SQLException | NullPointerException ex) {
            // Unlike the header, a failure here shows a dialog before cleanup, so the call blocks
            // until the user closes it.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Fatura NF-e");
            RemoverNFeForaLayout(xref);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

    /**
     * Inserts the note totals into NFETOTAIS, one float column per amount node; the row shares the
     * header's ID, which the consulta copy joins on.
     */
    public boolean saveInfoNfeTotais(int xref, Node ret_vBC, Node ret_vICMS,
            Node ret_vBCST, Node ret_vST, Node ret_vProd, Node ret_vFrete,
            Node ret_vSeg, Node ret_vDesc, Node ret_vII, Node ret_vIPI,
            Node ret_vPIS, Node ret_vCOFINS, Node ret_vOutro, Node ret_vNF,
            Node ret_vICMSDeson) {
        try {
            String sql = "Insert into NFETOTAIS (ID,VBC,VICMS,VBCST,VST,VPROD,"
                    + "VFRETE,VSEG,VDESC,VII,VIPI,VPIS,VCOFINS,VOUTRO,VNF,VICMSDESON)"
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, xref);
            // Every value is parsed as a float. A missing node throws NullPointerException, which
            // is caught, while non-numeric text throws NumberFormatException, which is not. A
            // float keeps about seven significant digits, so a total of 12345678.91 is stored as
            // 12345679.
            pstm.setFloat(2, Float.valueOf(ret_vBC.getNodeValue()));
            pstm.setFloat(3, Float.valueOf(ret_vICMS.getNodeValue()));
            pstm.setFloat(4, Float.valueOf(ret_vBCST.getNodeValue()));
            pstm.setFloat(5, Float.valueOf(ret_vST.getNodeValue()));
            pstm.setFloat(6, Float.valueOf(ret_vProd.getNodeValue()));
            pstm.setFloat(7, Float.valueOf(ret_vFrete.getNodeValue()));
            pstm.setFloat(8, Float.valueOf(ret_vSeg.getNodeValue()));
            pstm.setFloat(9, Float.valueOf(ret_vDesc.getNodeValue()));
            pstm.setFloat(10, Float.valueOf(ret_vII.getNodeValue()));
            pstm.setFloat(11, Float.valueOf(ret_vIPI.getNodeValue()));
            pstm.setFloat(12, Float.valueOf(ret_vPIS.getNodeValue()));
            pstm.setFloat(13, Float.valueOf(ret_vCOFINS.getNodeValue()));
            pstm.setFloat(14, Float.valueOf(ret_vOutro.getNodeValue()));
            pstm.setFloat(15, Float.valueOf(ret_vNF.getNodeValue()));
            pstm.setFloat(16, Float.valueOf(ret_vICMSDeson.getNodeValue()));
            pstm.execute();
            return true;
        } catch (SQLException | NullPointerException ex) {
            JOptionPane.showMessageDialog(null, "Arquivo nao importado!- Totais NF-e");
            RemoverNFeForaLayout(xref);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

    /**
     * Inserts the carrier and volume data into NFETRANSPORTADORA, 23 columns keyed by xref, using
     * the String arguments.
     */
    public boolean saveInfoNfeTransportadora(int xref, Node ret_cNF, Node ret_serie,
            Node ret_chNFe, String ret_NomeTrans, String ret_EnderecoTrans,
            String ret_MunicipioTrans, String ret_modFrete, String ret_CodAntt, String ret_Placa,
            String ret_UFTrans, String ret_CnpjTrans, String ret_Cpf, String ret_UF,
            String ret_IETrans, String ret_qVol, String ret_esp, String ret_marca,
            String ret_nVol, String ret_pesoL, String ret_pesoB, String ret_vServ,
            String ret_vBCRet, String ret_pICMSRet, String ret_vICMSRet, String ret_CFOPT,
            Node ret_dhEmi) {
        try {
            // PESOB is column 17 and PESOL column 18, so the binds below take the two weights in
            // the reverse of the method's parameter order.
            String sql = "Insert into NFETRANSPORTADORA (ID,XNOME,XENDER,XMUN,MODFRETE,RNTC,PLACA,"
                    + "VEIC_UF,CNPJ,CPF,UF,IE,QVOL,ESP,MARCA,NVOL,PESOB,PESOL,VSERV,VBCRET,"
                    + "PICMSRET,VICMSRET,CFOP)"
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, xref);
            pstm.setString(2, ret_NomeTrans);
            pstm.setString(3, ret_EnderecoTrans);
            pstm.setString(4, ret_MunicipioTrans);
            // Integer.valueOf needs modFrete as plain digits. Null or blank text throws
            // NumberFormatException, which this catch does not handle, so no cleanup runs in that
            // case.
            pstm.setInt(5, Integer.valueOf(ret_modFrete));
            pstm.setString(6, ret_CodAntt);
            pstm.setString(7, ret_Placa);
            pstm.setString(8, ret_UFTrans);
            pstm.setString(9, ret_CnpjTrans);
            pstm.setString(10, ret_Cpf);
            pstm.setString(11, ret_UF);
            pstm.setString(12, ret_IETrans);
            pstm.setString(13, ret_qVol);
            pstm.setString(14, ret_esp);
            pstm.setString(15, ret_marca);
            pstm.setString(16, ret_nVol);
            pstm.setString(17, ret_pesoB);
            pstm.setString(18, ret_pesoL);
            // These four must be numeric text. Null throws NullPointerException, which is caught
            // and cleaned up; non-numeric text throws NumberFormatException, which is not caught.
            pstm.setFloat(19, Float.valueOf(ret_vServ));
            pstm.setFloat(20, Float.valueOf(ret_vBCRet));
            pstm.setFloat(21, Float.valueOf(ret_pICMSRet));
            pstm.setFloat(22, Float.valueOf(ret_vICMSRet));
            pstm.setString(23, ret_CFOPT);

            pstm.execute();
            return true;
        } catch (SQLException | NullPointerException ex) {
            RemoverNFeForaLayout(xref);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

    /**
     * Inserts one item line into NFEITENS, 37 columns keyed by xref and the item number.
     */
    public boolean saveInfoNfeItens(int xref, int item, Node ret_cProd, Node ret_xProd, Node ret_NCM,
            Node ret_orig, Node ret_CSTIcms, Node ret_CFOP, Node ret_uTrib, Node ret_qCom,
            Node ret_vUnCom, Node ret_vProd, String ret_BCIcms, String ret_ImpostoIcms, String ret_AliqIcms,
            String ret_CSTIpi, String ret_ValorIpi, String ret_AliqIpi, Node ret_CSTPis,
            String ret_ImpostoPis, String ret_AliqPis, Node ret_CSTCofins, String ret_ImpostoCofins,
            String ret_AliqCofins, String ret_vDesc, String ret_infAdProd, String ret_vFrete,
            String ret_vOutro, String ret_vSeg, String ret_vBCST, String ret_pICMSST,
            String ret_vICMSST, String ret_nFCI, String ret_motDesICMS, String ret_vICMSDeson,
            String ret_pCredSN, String ret_vCredICMSSN) {
        try {
            String sql = "Insert into NFEITENS (ID,NITEM,CPROD,XPROD,NCM,ORIG,ICMS_CST,CFOP,UTRIB,"
                    + "QCOM,UCOM,VPROD,VBC,VICMS,PICMS,IPI_CST,VIPI,PIPI,PIS_CST,VPIS,PPIS,"
                    + "COFINS_CST,VCOFINS,PCOFINS,VDESC,INFADPROD,VFRETE,VOUTRO,VSEG,VBCST,PICMSSTT,"
                    + "VICMSST,NFCI,MOTDESICMS,VICMSDESON,PCREDSN,VCREDICMSSN)"
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, xref);
            // Stores item as passed. The post-increment changes only this method's copy of the
            // parameter, so the caller must advance its own counter between items.
            pstm.setInt(2, item++);
            pstm.setString(3, ret_cProd.getNodeValue());
            pstm.setString(4, ret_xProd.getNodeValue());
            pstm.setString(5, ret_NCM.getNodeValue());
            // orig must be integer text. Integer.valueOf on null throws NumberFormatException, not
            // NullPointerException, so this case escapes the catch.
            pstm.setInt(6, Integer.valueOf(ret_orig.getNodeValue()));
            pstm.setString(7, ret_CSTIcms.getNodeValue());
            pstm.setString(8, ret_CFOP.getNodeValue());
            pstm.setString(9, ret_uTrib.getNodeValue());
            pstm.setFloat(10, Float.valueOf(ret_qCom.getNodeValue()));
            pstm.setFloat(11, Float.valueOf(ret_vUnCom.getNodeValue()));
            pstm.setFloat(12, Float.valueOf(ret_vProd.getNodeValue()));
            // The ICMS base, amount and rate have no null check; a null here becomes a caught
            // NullPointerException and aborts the item with cleanup.
            pstm.setFloat(13, Float.valueOf(ret_BCIcms));
            pstm.setFloat(14, Float.valueOf(ret_ImpostoIcms));
            pstm.setFloat(15, Float.valueOf(ret_AliqIcms));
            // The IPI group may be absent from an item. In that case the empty string is bound
            // instead, even at indexes 17 and 18, which otherwise receive floats, so the database
            // then gets text for those two columns.
            if (ret_CSTIpi != null) {
                pstm.setString(16, ret_CSTIpi);
            } else {
                pstm.setString(16, campoEmBranco);
            }
            if (ret_ValorIpi != null) {
                pstm.setFloat(17, Float.valueOf(ret_ValorIpi));
            } else {
                pstm.setString(17, campoEmBranco);
            }
            if (ret_AliqIpi != null) {
                pstm.setFloat(18, Float.valueOf(ret_AliqIpi));
            } else {
                pstm.setString(18, campoEmBranco);
            }
            pstm.setString(19, ret_CSTPis.getNodeValue());
            // Unlike IPI, the PIS and COFINS amounts and rates are parsed with no null check.
            pstm.setFloat(20, Float.valueOf(ret_ImpostoPis));
            pstm.setFloat(21, Float.valueOf(ret_AliqPis));
            pstm.setString(22, ret_CSTCofins.getNodeValue());
            pstm.setFloat(23, Float.valueOf(ret_ImpostoCofins));
            pstm.setFloat(24, Float.valueOf(ret_AliqCofins));
            pstm.setFloat(25, Float.valueOf(ret_vDesc));
            pstm.setString(26, ret_infAdProd);
            pstm.setFloat(27, Float.valueOf(ret_vFrete));
            pstm.setFloat(28, Float.valueOf(ret_vOutro));
            pstm.setFloat(29, Float.valueOf(ret_vSeg));
            pstm.setFloat(30, Float.valueOf(ret_vBCST));
            pstm.setFloat(31, Float.valueOf(ret_pICMSST));
            pstm.setFloat(32, Float.valueOf(ret_vICMSST));
            pstm.setString(33, ret_nFCI);
            // motDesICMS is bound as a float like its neighbours, so it too must be numeric text.
            pstm.setFloat(34, Float.valueOf(ret_motDesICMS));
            pstm.setFloat(35, Float.valueOf(ret_vICMSDeson));
            pstm.setFloat(36, Float.valueOf(ret_pCredSN));
            pstm.setFloat(37, Float.valueOf(ret_vCredICMSSN));
            pstm.execute();

            return true;
        } catch (SQLException | NullPointerException ex) {
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Itens NF-e");
            RemoverNFeForaLayout(xref);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

    // Copia as NF-e importadas para RET_CONSULTA_NFE, ignorando as chaves ja existentes
    public void xmlNFe_ConsultaNFeDistribuicaoDFe() {
        // Used for both date columns; each DHRECBTO value passes through parseDataBra twice with
        // the same input.
        ConvData data = new ConvData();
        try {
            // This is an implicit inner join on ID. Only notes that have both a header and a
            // totals row are copied, and a header with several totals rows is visited once per
            // totals row.
            String consulta = "SELECT CHNFE,EMIT_CNPJ,EMIT_XNOME,EMIT_IE,DHEMI,TPNF,VNF,DHRECBTO FROM NFECABECALHO,NFETOTAIS WHERE NFECABECALHO.ID = NFETOTAIS.ID";
            PreparedStatement ps = con.prepareStatement(consulta);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Writes each key to standard error as the loop runs.
                System.err.println(rs.getString("CHNFE"));
                // One lookup per source row. Rows inserted earlier in this loop went through the
                // same connection, so a key met twice is inserted only once.
                String consultaDuplicados = "SELECT CHNFE FROM RET_CONSULTA_NFE WHERE CHNFE = ?";
                try (PreparedStatement psDupl = con.prepareStatement(consultaDuplicados)) {
                    psDupl.setString(1, rs.getString("CHNFE"));
                    ResultSet rsDupl = psDupl.executeQuery();
                    // If the key is absent it is inserted; if it is present the row is skipped, so
                    // existing RET_CONSULTA_NFE rows are never updated.
                    if (!rsDupl.next()) {
                        String sqlinsert = "INSERT INTO RET_CONSULTA_NFE (CHNFE, CNPJ, XNOME, IE, DHEMI, TPNF, VNFE, DATA_AUTORIZ, SITUACAO, DATA_SITUACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                        try (PreparedStatement sql = con.prepareStatement(sqlinsert)) {
                            sql.setString(1, rs.getString("CHNFE"));
                            sql.setString(2, rs.getString("EMIT_CNPJ")); // CNPJ
                            sql.setString(3, rs.getString("EMIT_XNOME"));   // NOME EMISSOR
                            sql.setString(4, rs.getString("EMIT_IE"));   // INSCRIÇÃO ESTADUAL
                            sql.setString(5, rs.getString("DHEMI"));   // EMISSAO
                            sql.setString(6, rs.getString("TPNF"));   // TIPO NF-e
                            // VNF is read with getDouble and written with setDouble, so the copy
                            // keeps the precision of the NFETOTAIS column, which saveInfoNfeTotais
                            // filled from a float.
                            sql.setDouble(7, rs.getDouble("VNF"));   // VALOR
                            sql.setString(8, data.parseDataBra(rs.getString("DHRECBTO")));  // DATA AUTORIZAÇÃO
                            // Each new row starts with situation 0, and both date columns come
                            // from the receipt time.
                            sql.setInt(9, 0);             // SITUACAO NF-e
                            sql.setString(10, data.parseDataBra(rs.getString("DHRECBTO"))); // DATA SITUAÇÃO
                            sql.executeUpdate();
                        }
                    }
                }
            }
            // The shared connection is closed on success too, so this call ends the instance's
            // use.
            con.close();
        } catch (SQLException e) {
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, e);
            // Unlike the save methods, an error here is shown to the user and the method returns
            // normally, with no status for the caller.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
        }
    }
    /**
     * Deletes every row with this ID from ENT_NFE_EMIT, ENT_NFE_IDENTIF, ENT_NFE_PROD,
     * ENT_NFE_TRANSP and ENT_NFE_DUPL. The save methods call it from their catch blocks. A
     * database error here is logged and shown in a dialog, not rethrown.
     */
    public int RemoverNFeForaLayout(int id){
        try{

           // Closes the shared connection, replaces it with a fresh connection and closes that at
           // the end. After this call, every method of this instance sees that closed connection, so
           // importing another note needs a new DAO.
           if (con != null) {
               try {
                   con.close();
               } catch (SQLException ex1) {
                   Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
               }
           }
           // A fresh connection lets the deletes run even when con was already closed by an
           // earlier failure.
           con = new Conexao_2().conectar();
            // id is an int, so the concatenated SQL holds only its digits. The last delete binds
            // id as a parameter instead, to the same effect.
            String sqlNfeCabecalho = "DELETE FROM ENT_NFE_EMIT WHERE ID = "+id;
            // The five deletes run in this order, each in its own statement closed by
            // try-with-resources. The first failure skips the remaining deletes and the close
            // below.
            try (PreparedStatement sql = con.prepareStatement(sqlNfeCabecalho)) {
                sql.executeUpdate();
            }
            String sqlNfeFatura = "DELETE FROM ENT_NFE_IDENTIF WHERE ID = "+id;
            try (PreparedStatement sql = con.prepareStatement(sqlNfeFatura)) {
                sql.executeUpdate();
            }
            String sqlNfeItens = "DELETE FROM ENT_NFE_PROD WHERE ID = "+id;
            try (PreparedStatement sql = con.prepareStatement(sqlNfeItens)) {
                sql.executeUpdate();
            }
            String sqlNfeTotais = "DELETE FROM ENT_NFE_TRANSP WHERE ID = "+id;
            try (PreparedStatement sql = con.prepareStatement(sqlNfeTotais)) {
                sql.executeUpdate();
            }
            try (PreparedStatement sql = con.prepareStatement("DELETE FROM ENT_NFE_DUPL WHERE ID = ?")) {
                sql.setInt(1, id);
                sql.executeUpdate();
            }
            con.close();
        }catch(SQLException e){
        Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, e);
            // When a delete fails, con may still be open here; the calling save method closes it
            // in its own catch.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
        // Always 0, whether or not the deletes succeeded; the save methods ignore it.
        return 0;
    }
    /**
     * Inserts the note identification into ENT_NFE_IDENTIF, 15 columns keyed by id, with three
     * fixed flag values at the end.
     */
    public boolean saveInfoNfeIdentif(int id, String ret_natOp, String ret_indPag,
            String ret_mod, String ret_serie, String ret_cNF, String ret_dhEmi, String ret_dhSaiEnt, String ret_chNFe,
            String ret_infAdFisco, String ret_InfCpl, String ret_vNF) {
       ConvData data = new ConvData();
        try{
            String sql = "INSERT INTO ENT_NFE_IDENTIF (ID, NATOP_B04, INDPAG_B05, MOD_B06, SERIE_B07, "
                    + "NNF_B08, DHEMI_B09, DHSAIENT_B10, CHNFE, INFADFISCO_Z02, INFCPL_Z03, VNF_W16, PARAMETRIZADO, IND_OPER, IND_EMIT) "
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, id);
            pstm.setString(2, ret_natOp);
            pstm.setString(3, ret_indPag); // INDICADOR DE PAGAMENTO: "0" = Pagamento à vista / "1" = Pagamento à prazo / "2" = Outros
            pstm.setString(4, ret_mod);
            pstm.setString(5, ret_serie);
            pstm.setString(6, ret_cNF);
            // The emission date is converted with parseDataBra; a null ret_dhEmi is passed on to
            // it unchanged.
            pstm.setString(7, data.parseDataBra(ret_dhEmi));
            // DHSAIENT_B10 gets the import day, formatted as a two-digit day, a two-digit month
            // and a four-digit year separated by slashes.
            pstm.setString(8, DateTimeFormatter.ofPattern("dd/MM/uuuu").format(LocalDateTime.now())); // DT SAIDA ENTRADA
            pstm.setString(9, ret_chNFe);
            pstm.setString(10, ret_infAdFisco);
            pstm.setString(11, ret_InfCpl);
            // Double.parseDouble on null throws NullPointerException, which is caught with
            // cleanup; malformed text throws NumberFormatException, which escapes.
            pstm.setDouble(12, Double.parseDouble(ret_vNF));
            pstm.setString(13, "N"); // Nota por Parametros = Nao
            pstm.setString(14, "0"); // Indicador 0 Entrada e 1 Saida
            pstm.setString(15, "1"); // Indicador 0 Propria - 1 Terceiros
            pstm.execute();
            return true;
        }catch (SQLException | NullPointerException ex){
            // The cleanup deletes this id from all five ENT_NFE_* tables, so a failed
            // identification also removes issuer, product, carrier and installment rows already
            // saved under the same id.
            RemoverNFeForaLayout(id);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }


        /**
         * Stores one installment of the note in ENT_NFE_DUPL, with discount, surcharge and amount
         * paid starting at "0". A null vencimento gives an empty date. Any other value must have
         * at least 10 characters, otherwise substring throws StringIndexOutOfBoundsException,
         * which the catch below does not handle. A null valor is stored as 0.
         */
        public boolean Salvar_duplicata(int id, String ret_duplicata, String vencimento, String valor, String nDuplicata){
        // yyyy-MM-dd -> dd/MM/yyyy
        String dtvencimento = vencimento == null ? "" : vencimento.substring(8, 10) + "/" +vencimento.substring(5, 7) + "/" + vencimento.substring(0, 4);
        try{
            String sql = "INSERT INTO ENT_NFE_DUPL (ID, N_PARCELA, DVENC_Y09, VDUP_Y10, NDUP_Y08, "
                    + "DESCONTO, ACRESCIMO, TOTAL_PAGO) "
                    + "VALUES (?,?,?,?,?,?,?,?)";
            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, id);
            // N_PARCELA takes ret_duplicata and NDUP_Y08 takes nDuplicata.
            pstm.setString(2, ret_duplicata);
            // The conversion above reads only positions 8 and 9 for the day, 5 and 6 for the month
            // and 0 to 3 for the year. Any time part after index 10 is dropped, and text in
            // another layout gives a misordered date without an error.
            pstm.setString(3, dtvencimento);
            // The value is bound as a BigDecimal from ConversorUtil, while NFEFATURA stores an
            // installment value as a float.
            pstm.setBigDecimal(4, ConversorUtil.converteStringValor(valor));
            pstm.setString(5, nDuplicata);
            pstm.setString(6, "0");
            pstm.setString(7, "0");
            pstm.setString(8, "0");
            pstm.execute();
            return true;
        }catch (SQLException | NullPointerException ex){
            RemoverNFeForaLayout(id);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }


    /**
     * Inserts the issuer into ENT_NFE_EMIT, 15 columns keyed by id; all values are bound as
     * strings with no conversion.
     */
    public boolean saveInfoNfeEmit(int id, String ret_EmitCnpj, String ret_EmitNome, String ret_EmitLogra,
            String ret_EmitNro, String ret_EmitBairro, String ret_EmitMunIbge, String ret_EmitMun,
            String ret_EmitUf, String ret_EmitCep, String ret_EmitCPais, String ret_EmitXPais,
            String ret_EmitFone, String ret_EmitIe, String ret_EmitCrt) {
        try{
            String sql = "INSERT INTO ENT_NFE_EMIT (ID, CNPJ_C02, XNOME_C03, XLGR_C06, NRO_C07, XBAIRRO_C09, CMUN_C10, XMUN_C11, UF_C12, "
                    + "CEP_C13, CPAIS_C14, XPAIS_C15, FONE_C16, IE_C17, CRT_C21) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Prints the SQL text to standard error on every call.
            System.err.println(sql);
            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, id);
            pstm.setString(2, ret_EmitCnpj);
            pstm.setString(3, ret_EmitNome);
            pstm.setString(4, ret_EmitLogra);
            pstm.setString(5, ret_EmitNro);
            pstm.setString(6, ret_EmitBairro);
            // ret_EmitMunIbge goes to CMUN_C10 and ret_EmitMun to XMUN_C11.
            pstm.setString(7, ret_EmitMunIbge);
            pstm.setString(8, ret_EmitMun);
            pstm.setString(9, ret_EmitUf);
            pstm.setString(10, ret_EmitCep);
            pstm.setString(11, ret_EmitCPais);
            pstm.setString(12, ret_EmitXPais);
            pstm.setString(13, ret_EmitFone);
            pstm.setString(14, ret_EmitIe);
            pstm.setString(15, ret_EmitCrt);
            pstm.execute();
            return true;
        }catch (SQLException | NullPointerException ex){
            RemoverNFeForaLayout(id);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

    /**
     * Inserts the carrier and volume data into ENT_NFE_TRANSP, 15 columns keyed by id.
     */
    public boolean saveInfoNfeTransp(int id, String ret_modFrete, String ret_CnpjTrans, String ret_NomeTrans,
            String ret_IETrans, String ret_EnderecoTrans,
            String ret_MunicipioTrans, String ret_UFTrans, String ret_Placa,
            String ret_UF, String ret_qVol, String ret_esp, String ret_pesoB,
            String ret_pesoL, String ret_Cpf) {
        try{
            // The column list ends with PESOL_X31, PESOB_X32 and CPF_X05, so indexes 13 to 15 take
            // net weight, gross weight and CPF, unlike the order of the parameter list.
            String sql = "INSERT INTO ENT_NFE_TRANSP (ID, MODFRETE_X02, CNPJ_X04, XNOME_X06, IE_X07, XENDER_X08, XMUN_X09, UF_X10, PLACA_X19, UF_X20," +
                         " QVOL_X27, ESP_X28, PESOL_X31, PESOB_X32, CPF_X05) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, id);
            // Integer.valueOf on null or non-digit text throws NumberFormatException, which
            // bypasses the catch and its cleanup.
            pstm.setInt(2, Integer.valueOf(ret_modFrete)); // FRETE POR CONTA: "0" = Emitente / "1" = Destinatário/Remetente / "2" = Terceiros / "9" = Sem Frete
            pstm.setString(3, ret_CnpjTrans);
            pstm.setString(4, ret_NomeTrans);
            pstm.setString(5, ret_IETrans);
            pstm.setString(6, ret_EnderecoTrans);
            pstm.setString(7, ret_MunicipioTrans);
            pstm.setString(8, ret_UFTrans);
            pstm.setString(9, ret_Placa);
            pstm.setString(10, ret_UF);
            // The quantity and both weights go through ConversorUtil.converteStringValor into
            // BigDecimal, the same helper Salvar_duplicata uses.
            pstm.setBigDecimal(11, ConversorUtil.converteStringValor(ret_qVol));
            pstm.setString(12, ret_esp);
            pstm.setBigDecimal(13, ConversorUtil.converteStringValor(ret_pesoL));
            pstm.setBigDecimal(14, ConversorUtil.converteStringValor(ret_pesoB));
            pstm.setString(15, ret_Cpf);
            pstm.execute();
            return true;
        } catch (SQLException | NullPointerException ex){
            RemoverNFeForaLayout(id);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }


    /**
     * Inserts one product line into ENT_NFE_PROD, 45 columns keyed by id and item number. Three
     * columns are fixed "N" flags, and QTD_NF_LANC repeats the commercial quantity.
     */
    public boolean saveInfoNfeProd (int id, int item, String ret_cProd, String ret_xProd, String ret_NCM, String ret_CFOP, String ret_UnCom,
                                    String ret_qCom, String ret_vUnCom, String ret_vProd, String ret_uTrib, String ret_qTrib,
                                    String ret_vUnTrib, String ret_indTot, String ret_orig, String ret_nFCI, String ret_CSTIcms, String ret_infAdProd,
                                    String ret_vBC, String ret_CpICMS, String ret_vICMS, String ret_vBCST, String ret_pICMSST, String ret_vICMSST,
                                    String ret_cEnq, String ret_CSTIpi, String ret_vBCIpi, String ret_pIPI, String ret_vIPI, String ret_CSTPis,
                                    String ret_vBCPis, String ret_pPis, String ret_vPis, String ret_CSTCofins, String ret_vBCCofins, String ret_pCofins,
                                    String ret_vCofins, String ret_vFrete, String ret_vSeg, String ret_vDesc, String ret_vOutro){
        try{
            String sql = "INSERT INTO ENT_NFE_PROD (ID, N_ITEM, COD_PROD, DESC_PROD, NCM, CFOP, UND_COM, QTD_COM, VR_UND_COM, VR_PROD, UND_TRIB, QTD_TRIB, VR_UND_TRIB, IND_TOT, FCI, COD_ORIG, " +
                         "CST_ICMS, INF_PROD, BC_ICMS, ALIQ_ICMS, VR_ICMS, BC_ICMSST, ALIQ_ICMSST, VR_ICMSST, ENQ_IPI, CST_IPI, BC_IPI, ALIQ_IPI, VR_IPI, CST_PIS, BC_PIS, ALIQ_PIS, " +
                         "VR_PIS, CST_COFINS, BC_COFINS, ALIQ_COFINS, VR_COFINS, PARAMETRIZADO, VR_FRETE, VR_SEGURO, VR_DESC, VR_OUTRO, MOV_FISICA, QTD_NF_LANC, GERA_ESTOQUE) "
                         + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstm = con.prepareStatement(sql);
            pstm.setInt(1, id);
            // As in saveInfoNfeItens, the increment does not reach the caller.
            pstm.setInt(2, item++);
            pstm.setString(3, ret_cProd);
            pstm.setString(4, ret_xProd);
            pstm.setString(5, ret_NCM);
            pstm.setString(6, ret_CFOP);
            pstm.setString(7, ret_UnCom);
            pstm.setBigDecimal(8, ConversorUtil.converteStringValor(ret_qCom));
            pstm.setBigDecimal(9, ConversorUtil.converteStringValor(ret_vUnCom));
            pstm.setBigDecimal(10, ConversorUtil.converteStringValor(ret_vProd));
            pstm.setString(11, ret_uTrib);
            pstm.setBigDecimal(12, ConversorUtil.converteStringValor(ret_qTrib));
            pstm.setBigDecimal(13, ConversorUtil.converteStringValor(ret_vUnTrib));
            // indTot and orig go through Integer.valueOf; null or non-digit text throws
            // NumberFormatException, which the catch does not handle.
            pstm.setInt(14, Integer.valueOf(ret_indTot));
            pstm.setString(15, ret_nFCI);
            pstm.setInt(16, Integer.valueOf(ret_orig));
            pstm.setString(17, ret_CSTIcms);
            pstm.setString(18, ret_infAdProd);
            pstm.setBigDecimal(19, ConversorUtil.converteStringValor(ret_vBC));
            pstm.setBigDecimal(20, ConversorUtil.converteStringValor(ret_CpICMS));
            pstm.setBigDecimal(21, ConversorUtil.converteStringValor(ret_vICMS));
            pstm.setBigDecimal(22, ConversorUtil.converteStringValor(ret_vBCST));
            pstm.setBigDecimal(23, ConversorUtil.converteStringValor(ret_pICMSST));
            pstm.setBigDecimal(24, ConversorUtil.converteStringValor(ret_vICMSST));
            pstm.setString(25, ret_cEnq);
            pstm.setString(26, ret_CSTIpi);
            pstm.setBigDecimal(27, ConversorUtil.converteStringValor(ret_vBCIpi));
            pstm.setBigDecimal(28, ConversorUtil.converteStringValor(ret_pIPI));
            pstm.setBigDecimal(29, ConversorUtil.converteStringValor(ret_vIPI));
            pstm.setString(30, ret_CSTPis);
            pstm.setBigDecimal(31, ConversorUtil.converteStringValor(ret_vBCPis));
            pstm.setBigDecimal(32, ConversorUtil.converteStringValor(ret_pPis));
            pstm.setBigDecimal(33, ConversorUtil.converteStringValor(ret_vPis));
            pstm.setString(34, ret_CSTCofins);
            pstm.setBigDecimal(35, ConversorUtil.converteStringValor(ret_vBCCofins));
            pstm.setBigDecimal(36, ConversorUtil.converteStringValor(ret_pCofins));
            pstm.setBigDecimal(37, ConversorUtil.converteStringValor(ret_vCofins));
            // PARAMETRIZADO is always "N", the same value saveInfoNfeIdentif stores for the note.
            pstm.setString(38, "N");
            pstm.setBigDecimal(39, ConversorUtil.converteStringValor(ret_vFrete));
            pstm.setBigDecimal(40, ConversorUtil.converteStringValor(ret_vSeg));
            pstm.setBigDecimal(41, ConversorUtil.converteStringValor(ret_vDesc));
            pstm.setBigDecimal(42, ConversorUtil.converteStringValor(ret_vOutro));
            pstm.setString(43, "N");
            // QTD_NF_LANC starts equal to QTD_COM, converted the same way from ret_qCom.
            pstm.setBigDecimal(44, ConversorUtil.converteStringValor(ret_qCom));
            pstm.setString(45, "N"); // Gera Estoque: S = Sim e N = Nao
            pstm.execute();
            return true;
        }catch (SQLException | NullPointerException ex) {
            // After this cleanup con is closed, so any later save on this instance fails at
            // prepareStatement with a SQLException and repeats the cleanup for its own id.
            RemoverNFeForaLayout(id);
            Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            try {
                con.close();
            } catch (SQLException ex1) {
                Logger.getLogger(NfeDAO_ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        }
    }

}
