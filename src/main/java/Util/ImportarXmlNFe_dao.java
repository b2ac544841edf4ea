/*
 * Writes the fields of one NF-e, already split into strings by the caller, into the database
 * through JDBC prepared statements. The NFECABECALHO, NFEFATURA, NFETOTAIS, NFETRANSPORTADORA and
 * NFEITENS inserts form one table set, and the ENT_NFE_IDENTIF, ENT_NFE_EMIT, ENT_NFE_TRANSP and
 * ENT_NFE_PROD inserts plus CLIENTES form another; every row of one document carries the int id
 * the caller passes in. When an insert fails, most methods call RemoverNFeForaLayout(id), which
 * deletes that id from the four ENT_NFE_* tables only. xmlNFe_ConsultaNFeDistribuicaoDFe later
 * reads the stored header and totals back and copies each new access key into RET_CONSULTA_NFE.
 * All methods share one Connection opened when the instance is built, and most of them close it
 * when they finish, so any call made after such a close runs on a closed connection.
 */
package Util;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ImportarXmlNFe_dao {

    /**
     * Text bound in insert_NfeItens for each of the three IPI columns whose argument is null; no
     * other method uses it.
     */
    String campoEmBranco = "";
    /**
     * Opened once, in the field initializer, and shared by every method; closing it in one method
     * affects all later calls on this instance, including the cleanup that the catch blocks run.
     */
    Connection con = new Conexao_2().conectar();

    public boolean insert_NfeCabecalho(
            int id,
            String ret_cNF,
            String ret_serie,
            String ret_mod,
            String ret_dhEmi,
            String ret_dhSaiEnt,
            String ret_indPag,
            String ret_natOp,
            String ret_tpEmis,
            String ret_finNFe,
            String ret_tpNF,
            String ret_chNFe,
            String ret_nProt,
            String ret_EmitCnpj,
            String ret_EmitIe,
            String ret_EmitNome,
            String ret_EmitLogra,
            String ret_EmitNro,
            String ret_EmitCpl,
            String ret_EmitBairro,
            String ret_EmitCep,
            String ret_EmitMun,
            String ret_EmitMunIbge,
            String ret_EmitUf,
            String ret_EmitCrt,
            String ret_EmitFone,
            String ret_DestCnpj,
            String ret_DestCpf,
            String ret_DestIe,
            String ret_DestNome,
            String ret_DestLogra,
            String ret_DestNro,
            String ret_DestCpl,
            String ret_DestBairro,
            String ret_DestCep,
            String ret_DestMun,
            String ret_DestMunIbge,
            String ret_DestUf,
            String ret_DestFone,
            String ret_AdicCpl,
            String ret_AdicFisco,
            String ret_dhRecbto) {

        // ConvData converts only the two date strings below; the other 40 values are bound as
        // passed.
        ConvData data = new ConvData();

        try {

            // 42 columns and 42 placeholders; the bind indexes follow this column list, not the
            // parameter list, so when a column is added both must change together.
            String sql = "Insert into NFECABECALHO(" //
                    + "ID,NNF,SERIE,MOD,DHEMI,DHSAIENT,INDPAG,NATOP,TPEMIS," //
                    + "FINNFE,TPNF,CHNFE,NPROT,EMIT_CNPJ,EMIT_IE,EMIT_XNOME," //
                    + "EMIT_XLGR,EMIT_NRO,EMIT_XCPL,EMIT_XBAIRRO,EMIT_CEP,EMIT_XMUN," //
                    + "EMIT_CMUN,EMIT_UF,EMIT_FONE,EMIT_CRT,DEST_CNPJ,DEST_CPF," //
                    + "DEST_IE,DEST_XNOME,DEST_XLGR,DEST_NRO,DEST_XCPL,DEST_XBAIRRO," //
                    + "DEST_CEP,DEST_XMUN,DEST_CMUN,DEST_UF,DEST_FONE,INFCPL,INFADFISCO,DHRECBTO" //
                    + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," //
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," //
                    + "?,?,?,?,?,?,?,?,?,?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {
                pstm.setInt(1, id);
                pstm.setString(2, ret_cNF);
                pstm.setString(3, ret_serie);
                pstm.setString(4, ret_mod);
                // Emission and exit dates go through ConvData.parseDataBra before being stored as
                // text, while ret_dhRecbto at index 42 is stored unchanged;
                // xmlNFe_ConsultaNFeDistribuicaoDFe converts DHRECBTO only when it copies the row.
                pstm.setString(5, data.parseDataBra(ret_dhEmi));
                pstm.setString(6, data.parseDataBra(ret_dhSaiEnt));
                pstm.setString(7, ret_indPag);
                pstm.setString(8, ret_natOp);
                pstm.setString(9, ret_tpEmis);
                pstm.setString(10, ret_finNFe);
                pstm.setString(11, ret_tpNF);
                pstm.setString(12, ret_chNFe);
                pstm.setString(13, ret_nProt);
                pstm.setString(14, ret_EmitCnpj);
                pstm.setString(15, ret_EmitIe);
                pstm.setString(16, ret_EmitNome);
                pstm.setString(17, ret_EmitLogra);
                pstm.setString(18, ret_EmitNro);
                pstm.setString(19, ret_EmitCpl);
                pstm.setString(20, ret_EmitBairro);
                pstm.setString(21, ret_EmitCep);
                pstm.setString(22, ret_EmitMun);
                pstm.setString(23, ret_EmitMunIbge);
                pstm.setString(24, ret_EmitUf);
                // EMIT_FONE is column 25 and EMIT_CRT is column 26, so the phone is bound before
                // the regime code even though the signature lists ret_EmitCrt first.
                pstm.setString(25, ret_EmitFone);
                pstm.setString(26, ret_EmitCrt);
                pstm.setString(27, ret_DestCnpj);
                pstm.setString(28, ret_DestCpf);
                pstm.setString(29, ret_DestIe);
                pstm.setString(30, ret_DestNome);
                pstm.setString(31, ret_DestLogra);
                pstm.setString(32, ret_DestNro);
                pstm.setString(33, ret_DestCpl);
                pstm.setString(34, ret_DestBairro);
                pstm.setString(35, ret_DestCep);
                pstm.setString(36, ret_DestMun);
                pstm.setString(37, ret_DestMunIbge);
                pstm.setString(38, ret_DestUf);
                pstm.setString(39, ret_DestFone);
                pstm.setString(40, ret_AdicCpl);
                pstm.setString(41, ret_AdicFisco);
                pstm.setString(42, ret_dhRecbto);

                // JDBC execute returns true only when the first result is a ResultSet; for an
                // INSERT it is an update count, so this is false on success, just as on the
                // failure path.
                retorno = pstm.execute();

            }

            // Reached only after the statement ran without an exception, so the shared connection
            // is closed on success and left open when the catch runs.
            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // On failure the user sees a dialog, then RemoverNFeForaLayout deletes the ENT_NFE_*
            // rows for this id; the cleanup does not touch NFECABECALHO or the other NFE* tables.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Cabecalho NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public boolean insert_NfeFatura(
            int id,
            String ret_nDup,
            String ret_dVenc,
            String ret_vDup
    ) {

        try {

            // Four columns: the document id, the installment number, the due date cut from
            // ret_dVenc and the value as a float.
            String sql = "Insert into NFEFATURA " //
                    + "(ID,NDUP,DVENC,VDUP)" //
                    + "values(?,?,?,?)";

            try (PreparedStatement pstm = con.prepareStatement(sql)) {

                pstm.setInt(1, id);
                pstm.setString(2, ret_nDup);
                // substring(8, 18) keeps the ten characters at indexes 8 through 17 and then trims
                // them; a 20-character input keeps its 9th through 18th characters, and an input
                // shorter than 18 throws StringIndexOutOfBoundsException, which the catch does not
                // list, so the exception reaches the caller with no cleanup.
                pstm.setString(3, ret_dVenc.substring(8, 18).trim());
                // Float.valueOf("150.75") binds 150.75f; a null string throws NullPointerException
                // and goes to the catch, but a comma decimal such as "150,75" throws
                // NumberFormatException, which is not caught here.
                pstm.setFloat(4, Float.valueOf(ret_vDup));

                // Unlike the other inserts, this method never closes the shared connection, so
                // repeated calls on one instance keep working; its return value is false for a
                // successful INSERT.
                boolean retorno = pstm.execute();
                pstm.close();

                return retorno;
            }

        } catch (SQLException | NullPointerException ex) {
            // Same failure handling as the header insert: dialog, ENT_NFE_* cleanup for this id,
            // then the log entry.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Fatura NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public boolean insert_NfeTotais(
            int id,
            String ret_vBC,
            String ret_vICMS,
            String ret_vBCST,
            String ret_vST,
            String ret_vProd,
            String ret_vFrete,
            String ret_vSeg,
            String ret_vDesc,
            String ret_vII,
            String ret_vIPI,
            String ret_vPIS,
            String ret_vCOFINS,
            String ret_vOutro,
            String ret_vNF,
            String ret_vICMSDeson) {

        try {

            // Sixteen columns, all numeric except ID; every amount is parsed to float before
            // binding, so precision is limited to float.
            String sql = "Insert into NFETOTAIS (" //
                    + "ID,VBC,VICMS,VBCST,VST,VPROD,VFRETE,VSEG,VDESC,VII," //
                    + "VIPI,VPIS,VCOFINS,VOUTRO,VNF,VICMSDESON" //
                    + ")values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {
                pstm.setInt(1, id);
                // Any null, empty or non-numeric argument from here to index 16 ends in the catch
                // and cleanup.
                pstm.setFloat(2, Float.valueOf(ret_vBC));
                pstm.setFloat(3, Float.valueOf(ret_vICMS));
                pstm.setFloat(4, Float.valueOf(ret_vBCST));
                pstm.setFloat(5, Float.valueOf(ret_vST));
                pstm.setFloat(6, Float.valueOf(ret_vProd));
                pstm.setFloat(7, Float.valueOf(ret_vFrete));
                pstm.setFloat(8, Float.valueOf(ret_vSeg));
                pstm.setFloat(9, Float.valueOf(ret_vDesc));
                pstm.setFloat(10, Float.valueOf(ret_vII));
                pstm.setFloat(11, Float.valueOf(ret_vIPI));
                pstm.setFloat(12, Float.valueOf(ret_vPIS));
                pstm.setFloat(13, Float.valueOf(ret_vCOFINS));
                pstm.setFloat(14, Float.valueOf(ret_vOutro));
                pstm.setFloat(15, Float.valueOf(ret_vNF));
                pstm.setFloat(16, Float.valueOf(ret_vICMSDeson));

                // False for a successful INSERT, for the reason given in insert_NfeCabecalho.
                retorno = pstm.execute();
            }

            // The shared connection is closed only when every parse and the insert succeeded.
            con.close();

            return retorno;

        } catch (SQLException | NullPointerException | NumberFormatException ex) {
            // Only this catch also lists NumberFormatException, so a malformed amount here
            // triggers the dialog and cleanup instead of reaching the caller.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado!- Totais NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

    }

    public boolean insert_NfeTransportadora(
            int id,
            String ret_cNF,
            String ret_serie,
            String ret_chNFe,
            String ret_NomeTrans,
            String ret_EnderecoTrans,
            String ret_MunicipioTrans,
            String ret_modFrete,
            String ret_CodAntt,
            String ret_Placa,
            String ret_UFTrans,
            String ret_CnpjTrans,
            String ret_Cpf,
            String ret_UF,
            String ret_IETrans,
            String ret_qVol,
            String ret_esp,
            String ret_marca,
            String ret_nVol,
            String ret_pesoL,
            String ret_pesoB,
            String ret_vServ,
            String ret_vBCRet,
            String ret_pICMSRet,
            String ret_vICMSRet,
            String ret_CFOPT,
            String ret_dhEmi
    ) {
        try {
            // 23 columns and 23 placeholders; ret_cNF, ret_serie, ret_chNFe and ret_dhEmi are not
            // bound to any of them.
            String sql = "Insert into NFETRANSPORTADORA (" //
                    + "ID,XNOME,XENDER,XMUN,MODFRETE,RNTC,PLACA,VEIC_UF," //
                    + "CNPJ,CPF,UF,IE,QVOL,ESP,MARCA,NVOL,PESOB,PESOL," //
                    + "VSERV,VBCRET,PICMSRET,VICMSRET,CFOP)" //
                    + "values(?,?,?,?,?,?,?,?," //
                    + "?,?,?,?,?,?,?,?,?,?," //
                    + "?,?,?,?,?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {
                pstm.setInt(1, id);
                pstm.setString(2, ret_NomeTrans);
                pstm.setString(3, ret_EnderecoTrans);
                pstm.setString(4, ret_MunicipioTrans);
                // MODFRETE is bound as an int, so Integer.valueOf("1") binds 1; a null or
                // non-digit string throws NumberFormatException, which this catch does not list,
                // so no cleanup runs.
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
                // The column list has PESOB before PESOL, and the bindings follow that order:
                // gross weight at 17, net weight at 18.
                pstm.setString(17, ret_pesoB);
                pstm.setString(18, ret_pesoL);
                // These four amounts are parsed as floats; a null value throws
                // NullPointerException and lands in the catch, while malformed text escapes it.
                pstm.setFloat(19, Float.valueOf(ret_vServ));
                pstm.setFloat(20, Float.valueOf(ret_vBCRet));
                pstm.setFloat(21, Float.valueOf(ret_pICMSRet));
                pstm.setFloat(22, Float.valueOf(ret_vICMSRet));
                pstm.setString(23, ret_CFOPT);

                // False for a successful INSERT.
                retorno = pstm.execute();

            }

            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // No dialog on this path, only the ENT_NFE_* cleanup for this id and the log entry.
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

    }

    public boolean insert_NfeItens(
            int id,
            int item,
            String ret_cProd,
            String ret_xProd,
            String ret_NCM,
            String ret_orig,
            String ret_CSTIcms,
            String ret_CFOP,
            String ret_uTrib,
            String ret_qCom,
            String ret_vUnCom,
            String ret_vProd,
            String ret_BCIcms,
            String ret_ImpostoIcms,
            String ret_AliqIcms,
            String ret_CSTIpi,
            String ret_ValorIpi,
            String ret_AliqIpi,
            String ret_CSTPis,
            String ret_ImpostoPis,
            String ret_AliqPis,
            String ret_CSTCofins,
            String ret_ImpostoCofins,
            String ret_AliqCofins,
            String ret_vDesc,
            String ret_infAdProd,
            String ret_vFrete,
            String ret_vOutro,
            String ret_vSeg,
            String ret_vBCST,
            String ret_pICMSST,
            String ret_vICMSST,
            String ret_nFCI,
            String ret_motDesICMS,
            String ret_vICMSDeson,
            String ret_pCredSN,
            String ret_vCredICMSSN
    ) {

        try {
            // 37 columns and 37 placeholders; UCOM at index 11 receives the parsed unit value
            // ret_vUnCom as a float.
            String sql = "Insert into NFEITENS (" //
                    + "ID,NITEM,CPROD,XPROD,NCM,ORIG,ICMS_CST,CFOP,UTRIB," //
                    + "QCOM,UCOM,VPROD,VBC,VICMS,PICMS,IPI_CST,VIPI,PIPI," //
                    + "PIS_CST,VPIS,PPIS,COFINS_CST,VCOFINS,PCOFINS,VDESC," //
                    + "INFADPROD,VFRETE,VOUTRO,VSEG,VBCST,PICMSSTT,VICMSST," //
                    + "NFCI,MOTDESICMS,VICMSDESON,PCREDSN,VCREDICMSSN" //
                    + ")" //
                    + "values(?,?,?,?,?,?,?,?,?," //
                    + "?,?,?,?,?,?,?,?,?," //
                    + "?,?,?,?,?,?,?," //
                    + "?,?,?,?,?,?,?," //
                    + "?,?,?,?,?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {

                pstm.setInt(1, id);
                // The post-increment binds item as passed and changes only this method's copy, so
                // numbering successive items is the caller's job.
                pstm.setInt(2, item++);
                pstm.setString(3, ret_cProd);
                pstm.setString(4, ret_xProd);
                pstm.setString(5, ret_NCM);
                // ORIG is bound as an int, so ret_orig must be plain digits; malformed or null
                // text raises NumberFormatException, which is not caught here.
                pstm.setInt(6, Integer.valueOf(ret_orig));
                pstm.setString(7, ret_CSTIcms);
                pstm.setString(8, ret_CFOP);
                pstm.setString(9, ret_uTrib);
                // Quantity, unit value, product value and the ICMS base, tax and rate are parsed
                // as floats; any of them being null sends control to the catch through
                // NullPointerException.
                pstm.setFloat(10, Float.valueOf(ret_qCom));
                pstm.setFloat(11, Float.valueOf(ret_vUnCom));
                pstm.setFloat(12, Float.valueOf(ret_vProd));
                pstm.setFloat(13, Float.valueOf(ret_BCIcms));
                pstm.setFloat(14, Float.valueOf(ret_ImpostoIcms));
                pstm.setFloat(15, Float.valueOf(ret_AliqIcms));

                // The three IPI fields are the only ones allowed to be null: a null gets
                // campoEmBranco bound as text, and a non-null value is parsed as a float, so "5.0"
                // binds 5.0f.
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

                // From here on, PIS, COFINS and the remaining amounts have no null guard, so a
                // null in any of them ends in the catch and cleanup.
                pstm.setString(19, ret_CSTPis);
                pstm.setFloat(20, Float.valueOf(ret_ImpostoPis));
                pstm.setFloat(21, Float.valueOf(ret_AliqPis));
                pstm.setString(22, ret_CSTCofins);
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
                // The ICMS relief reason is also parsed as a float, so it must be numeric text.
                pstm.setFloat(34, Float.valueOf(ret_motDesICMS));
                pstm.setFloat(35, Float.valueOf(ret_vICMSDeson));
                pstm.setFloat(36, Float.valueOf(ret_pCredSN));
                pstm.setFloat(37, Float.valueOf(ret_vCredICMSSN));

                // False for a successful INSERT.
                retorno = pstm.execute();

            }

            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // On failure: dialog, ENT_NFE_* cleanup for this id, log entry.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Itens NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

    }

    public void xmlNFe_ConsultaNFeDistribuicaoDFe() {

        ConvData data = new ConvData();

        try {
            // The comma join with the ID condition pairs each header with its totals row, so a
            // header stored without a totals row is never copied.
            String consulta = "SELECT CHNFE,EMIT_CNPJ,EMIT_XNOME,EMIT_IE,DHEMI,TPNF,VNF,DHRECBTO FROM NFECABECALHO,"
                    + "NFETOTAIS WHERE NFECABECALHO.ID = NFETOTAIS.ID";

            try (ResultSet rs = con.prepareStatement(consulta).executeQuery()) {

                while (rs.next()) {

                    // Each access key is printed to standard error before its duplicate check,
                    // whether or not it gets inserted.
                    System.err.println(rs.getString("CHNFE"));

                    String consultaDuplicados = "SELECT CHNFE FROM RET_CONSULTA_NFE WHERE CHNFE = ?";

                    // One lookup per joined row decides whether the key is already in
                    // RET_CONSULTA_NFE, so running this method again adds only keys not yet
                    // copied.
                    PreparedStatement pstmDupl = con.prepareStatement(consultaDuplicados);
                    pstmDupl.setString(1, rs.getString("CHNFE"));
                    ResultSet rsDupl = pstmDupl.executeQuery();
                    // No matching row means the key is new; only then is the copy inserted.
                    if (!rsDupl.next()) {

                        String sqlinsert = "INSERT INTO RET_CONSULTA_NFE (CHNFE, CNPJ, XNOME, IE, DHEMI, TPNF, "
                                + "VNFE, DATA_AUTORIZ, SITUACAO, DATA_SITUACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                        try (PreparedStatement sql = con.prepareStatement(sqlinsert)) {
                            sql.setString(1, rs.getString("CHNFE"));
                            sql.setString(2, rs.getString("EMIT_CNPJ"));
                            sql.setString(3, rs.getString("EMIT_XNOME"));
                            sql.setString(4, rs.getString("EMIT_IE"));
                            // DHEMI is copied as stored; it was already converted by parseDataBra
                            // when the header was inserted.
                            sql.setString(5, rs.getString("DHEMI"));
                            sql.setString(6, rs.getString("TPNF"));
                            // VNF is read and written as a double, while it was written to
                            // NFETOTAIS as a float.
                            sql.setDouble(7, rs.getDouble("VNF"));
                            // DATA_AUTORIZ and DATA_SITUACAO both come from the same DHRECBTO
                            // value, converted here by parseDataBra because the header insert
                            // stored it raw.
                            sql.setString(8, data.parseDataBra(rs.getString("DHRECBTO")));
                            // Every new row starts with SITUACAO 0.
                            sql.setInt(9, 0);
                            sql.setString(10, data.parseDataBra(rs.getString("DHRECBTO")));

                            sql.executeUpdate();

                            sql.close();

                        }
                    }
                    rsDupl.close();
                    pstmDupl.close();
                }

                // The select's statement was created inline with no variable, so it can only be
                // closed through the result set, before try-with-resources closes the result set
                // itself.
                rs.getStatement().close();
            }

            // Closes the shared connection after the whole loop; an SQLException skips this.
            con.close();

        } catch (SQLException e) {
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, e);
            // Only SQLException is caught; the error is logged and its message shown in a dialog.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }

    }

    public int RemoverNFeForaLayout(int id) {
        try {
            // id is an int, so the concatenated text is always a number literal: id 15 gives
            // "DELETE FROM ENT_NFE_EMIT WHERE ID = 15".
            String delete = "DELETE FROM ENT_NFE_EMIT WHERE ID = " + id;
            // The four deletes run one after another on the shared connection, each with its own
            // statement.
            try (PreparedStatement sql = con.prepareStatement(delete)) {
                sql.executeUpdate();
            }

            delete = "DELETE FROM ENT_NFE_IDENTIF WHERE ID = " + id;
            try (PreparedStatement sql = con.prepareStatement(delete)) {
                sql.executeUpdate();
            }

            delete = "DELETE FROM ENT_NFE_PROD WHERE ID = " + id;
            try (PreparedStatement sql = con.prepareStatement(delete)) {
                sql.executeUpdate();
            }

            delete = "DELETE FROM ENT_NFE_TRANSP WHERE ID = " + id;
            try (PreparedStatement sql = con.prepareStatement(delete)) {
                sql.executeUpdate();
            }

            // Closes the shared connection, so an insert's catch block that calls this method
            // leaves the instance with no open connection.
            con.close();

        } catch (SQLException e) {
            // If one delete fails, the deletes after it are skipped and the connection stays open;
            // the error is logged and shown.
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
        // The result is 0 whether or not the deletes succeeded, and no caller uses it.
        return 0;
    }

    public boolean saveInfoNfeIdentif(
            int id,
            String ret_natOp,
            String ret_indPag,
            String ret_mod,
            String ret_serie,
            String ret_cNF,
            String ret_dhEmi,
            String ret_dhSaiEnt,
            String ret_chNFe) {

        ConvData data = new ConvData();

        try {
            // Nine columns; the access key is stored alongside the identification fields.
            String sql = "INSERT INTO ENT_NFE_IDENTIF "
                    + "(ID, NATOP_B04, INDPAG_B05, MOD_B06, SERIE_B07, NNF_B08, "
                    + "DHEMI_B09, DHSAIENT_B10, CHNFE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {

                pstm.setInt(1, id);
                pstm.setString(2, ret_natOp);
                pstm.setString(3, ret_indPag);
                pstm.setString(4, ret_mod);
                pstm.setString(5, ret_serie);
                pstm.setString(6, ret_cNF);
                // Both dates go through ConvData.parseDataBra, the same as in the NFECABECALHO
                // insert.
                pstm.setString(7, data.parseDataBra(ret_dhEmi));
                pstm.setString(8, data.parseDataBra(ret_dhSaiEnt));
                pstm.setString(9, ret_chNFe);

                // False for a successful INSERT.
                retorno = pstm.execute();

            }

            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // No dialog here; the ENT_NFE_* cleanup and the log entry are the only signs of
            // failure.
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public boolean insert_NfeEmit(
            int id,
            String ret_EmitCnpj,
            String ret_EmitNome,
            String ret_EmitLogra,
            String ret_EmitNro,
            String ret_EmitBairro,
            String ret_EmitMunIbge,
            String ret_EmitMun,
            String ret_EmitUf,
            String ret_EmitCep,
            String ret_EmitCPais,
            String ret_EmitXPais,
            String ret_EmitFone,
            String ret_EmitIe,
            String ret_EmitCrt) {

        try {

            // Fifteen columns; insert_CadastroCliente uses the same layout for CLIENTES and binds
            // the same parameters in the same order.
            String sql = "INSERT INTO ENT_NFE_EMIT "
                    + "(ID, CNPJ_C02, XNOME_C03, XLGR_C06, "
                    + "NRO_C07, XBAIRRO_C09, CMUN_C10, XMUN_C11, "
                    + "UF_C12, CEP_C13, CPAIS_C14, XPAIS_C15, "
                    + "FONE_C16, IE_C17, CRT_C21) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {

                pstm.setInt(1, id);
                pstm.setString(2, ret_EmitCnpj);
                pstm.setString(3, ret_EmitNome);
                pstm.setString(4, ret_EmitLogra);
                pstm.setString(5, ret_EmitNro);
                pstm.setString(6, ret_EmitBairro);
                pstm.setString(7, ret_EmitMunIbge);
                pstm.setString(8, ret_EmitMun);
                pstm.setString(9, ret_EmitUf);
                pstm.setString(10, ret_EmitCep);
                pstm.setString(11, ret_EmitCPais);
                pstm.setString(12, ret_EmitXPais);
                pstm.setString(13, ret_EmitFone);
                pstm.setString(14, ret_EmitIe);
                pstm.setString(15, ret_EmitCrt);

                // False for a successful INSERT.
                retorno = pstm.execute();

            }

            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // Same dialog text as the header insert, then the ENT_NFE_* cleanup for this id.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Cabecalho NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public boolean insert_CadastroCliente(
            int id,
            String ret_EmitCnpj,
            String ret_EmitNome,
            String ret_EmitLogra,
            String ret_EmitNro,
            String ret_EmitBairro,
            String ret_EmitMunIbge,
            String ret_EmitMun,
            String ret_EmitUf,
            String ret_EmitCep,
            String ret_EmitCPais,
            String ret_EmitXPais,
            String ret_EmitFone,
            String ret_EmitIe,
            String ret_EmitCrt) {

        try {
            // Looks the CNPJ up first, so each CNPJ is inserted at most once by this method.
            String select = "SELECT * FROM CLIENTES WHERE CNPJ_C02 = ?";

            PreparedStatement pstm_select = con.prepareStatement(select);
            pstm_select.setString(1, ret_EmitCnpj);
            ResultSet rs_select = pstm_select.executeQuery();
            // True when at least one client row already has this CNPJ; the select resources are
            // closed before any insert runs.
            boolean existe = rs_select.next();
            rs_select.close();
            pstm_select.close();
            // Only a CNPJ not found above is inserted; a known one falls through to the close and
            // the final return.
            if (!existe) {

                String sql = "INSERT INTO CLIENTES "
                        + "(ID, CNPJ_C02, XNOME_C03, XLGR_C06, "
                        + "NRO_C07, XBAIRRO_C09, CMUN_C10, XMUN_C11, "
                        + "UF_C12, CEP_C13, CPAIS_C14, XPAIS_C15, "
                        + "FONE_C16, IE_C17, CRT_C21) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                try (PreparedStatement pstm = con.prepareStatement(sql)) {

                    // The document id becomes the ID of the client row.
                    pstm.setInt(1, id);
                    pstm.setString(2, ret_EmitCnpj);
                    pstm.setString(3, ret_EmitNome);
                    pstm.setString(4, ret_EmitLogra);
                    pstm.setString(5, ret_EmitNro);
                    pstm.setString(6, ret_EmitBairro);
                    pstm.setString(7, ret_EmitMunIbge);
                    pstm.setString(8, ret_EmitMun);
                    pstm.setString(9, ret_EmitUf);
                    pstm.setString(10, ret_EmitCep);
                    pstm.setString(11, ret_EmitCPais);
                    pstm.setString(12, ret_EmitXPais);
                    pstm.setString(13, ret_EmitFone);
                    pstm.setString(14, ret_EmitIe);
                    pstm.setString(15, ret_EmitCrt);

                    // False for a successful INSERT.
                    boolean retorno = pstm.execute();

                    // Returning from inside the try skips con.close below, so the shared
                    // connection is closed only when the client already existed.
                    return retorno;
                }

            }

            // Reached only when the CNPJ was already registered.
            con.close();

        } catch (SQLException | NullPointerException ex) {
            // A failure here also triggers the ENT_NFE_* cleanup for the document id, even though
            // CLIENTES is a separate table.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Cabecalho NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        // An existing CNPJ ends here with false and no insert.
        return false;
    }

    public boolean insert_NfeTransp(
            int id,
            String ret_modFrete,
            String ret_CnpjTrans,
            String ret_NomeTrans,
            String ret_IETrans,
            String ret_EndereçoTrans,
            String ret_MunicipioTrans,
            String ret_UFTrans,
            String ret_Placa,
            String ret_UF,
            String ret_qVol,
            String ret_esp,
            String ret_pesoB,
            String ret_pesoL,
            String ret_Cpf) {

        try {

            // Fifteen columns; PESOL_X31 sits before PESOB_X32 and CPF_X05 comes last, and the
            // bindings follow that order.
            String sql = "INSERT INTO ENT_NFE_TRANSP "
                    + "(ID, MODFRETE_X02, CNPJ_X04, "
                    + "XNOME_X06, IE_X07, XENDER_X08, "
                    + "XMUN_X09, UF_X10, PLACA_X19, "
                    + "UF_X20, QVOL_X27, ESP_X28, "
                    + "PESOL_X31, PESOB_X32, CPF_X05) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {

                pstm.setInt(1, id);
                // MODFRETE must be plain digits; a null or non-digit string raises
                // NumberFormatException, which this catch does not list.
                pstm.setInt(2, Integer.valueOf(ret_modFrete));
                pstm.setString(3, ret_CnpjTrans);
                pstm.setString(4, ret_NomeTrans);
                pstm.setString(5, ret_IETrans);
                pstm.setString(6, ret_EndereçoTrans);
                pstm.setString(7, ret_MunicipioTrans);
                pstm.setString(8, ret_UFTrans);
                pstm.setString(9, ret_Placa);
                pstm.setString(10, ret_UF);
                // Volume count and both weights are converted by ConversorUtil.converteStringValor
                // and bound as BigDecimal, unlike the float parsing used for the NFE* tables.
                pstm.setBigDecimal(11, ConversorUtil.converteStringValor(ret_qVol));
                pstm.setString(12, ret_esp);
                pstm.setBigDecimal(13, ConversorUtil.converteStringValor(ret_pesoL));
                pstm.setBigDecimal(14, ConversorUtil.converteStringValor(ret_pesoB));
                pstm.setString(15, ret_Cpf);

                // False for a successful INSERT.
                retorno = pstm.execute();

            }

            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // No dialog on this path, only the ENT_NFE_* cleanup for this id and the log entry.
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public boolean insert_NfeProd(
            int id,
            int item, // algoritmo de enumeracao sequencial dos produtos
            String ret_cProd,
            String ret_xProd,
            String ret_NCM,
            String ret_CFOP,
            String ret_UnCom,
            String ret_qCom,
            String ret_vUnCom,
            String ret_vProd,
            String ret_uTrib,
            String ret_qTrib,
            String ret_vUnTrib,
            String ret_indTot,
            String ret_orig,
            String ret_nFCI,
            String ret_CSTIcms,
            String ret_infAdProd
    ) {

        try {
            // 19 columns and 19 placeholders; QTD_EST is the last one.
            String sql = "INSERT INTO ENT_NFE_PROD "
                    + "(ID, NITEM_H02, CPROD_I02, "
                    + "XPROD_I04, NCM_I05, CFOP_I08, "
                    + "UCOM_I09, QCOM_I10, VUNCOM_I10A, "
                    + "VPROD_I11, UTRIB_I13, QTRIB_I14, VUNTRIB_I14A, "
                    + "INDTOT_I17B, NFCI_I70, ORIG_N11, CST_CSOSN, INFADPROD_V01,QTD_EST) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            boolean retorno;

            try (PreparedStatement pstm = con.prepareStatement(sql)) {

                pstm.setInt(1, id);
                // As in insert_NfeItens, the post-increment affects only this call's copy of item,
                // so the caller must supply each row's item number.
                pstm.setInt(2, item++);
                pstm.setString(3, ret_cProd);
                pstm.setString(4, ret_xProd);
                pstm.setString(5, ret_NCM);
                pstm.setString(6, ret_CFOP);
                pstm.setString(7, ret_UnCom);
                // Quantities and values are bound as BigDecimal through
                // ConversorUtil.converteStringValor.
                pstm.setBigDecimal(8, ConversorUtil.converteStringValor(ret_qCom));
                pstm.setBigDecimal(9, ConversorUtil.converteStringValor(ret_vUnCom));
                pstm.setBigDecimal(10, ConversorUtil.converteStringValor(ret_vProd));
                pstm.setString(11, ret_uTrib);
                pstm.setBigDecimal(12, ConversorUtil.converteStringValor(ret_qTrib));
                pstm.setBigDecimal(13, ConversorUtil.converteStringValor(ret_vUnTrib));
                // INDTOT and ORIG are bound as ints, so a value such as "1" binds 1; malformed
                // text raises NumberFormatException, which the catch does not list.
                pstm.setInt(14, Integer.valueOf(ret_indTot));
                pstm.setString(15, ret_nFCI);
                pstm.setInt(16, Integer.valueOf(ret_orig));
                pstm.setString(17, ret_CSTIcms);
                pstm.setString(18, ret_infAdProd);
                // QTD_EST receives the same converted quantity as QCOM_I10, so both columns start
                // out equal for every product row.
                pstm.setBigDecimal(19, ConversorUtil.converteStringValor(ret_qCom));

                // False for a successful INSERT.
                retorno = pstm.execute();

            }

            con.close();

            return retorno;

        } catch (SQLException | NullPointerException ex) {
            // On failure: dialog, ENT_NFE_* cleanup for this id (which includes this table), then
            // the log entry.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - Itens NF-e");
            RemoverNFeForaLayout(id);
            Logger.getLogger(ImportarXmlNFe_dao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

}
