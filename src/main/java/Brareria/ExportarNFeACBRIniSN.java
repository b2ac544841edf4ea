/*
 * Reads one invoice's data from several database tables and writes it as an INI-style text file of
 * [Section] headers and key=value lines, one file per invoice id. GerarArquivo2 runs a fixed
 * sequence of queries: header with emitter, recipient, items with import data, totals, transport,
 * billing and installments, additional data, export, reference and delivery. Each query goes
 * through consultar, which closes the previous statement first, so every result set must be read
 * to the end before the next query starts. The text builds up in one string and reaches the file
 * only after every query has succeeded. The header query also sets the regime_trib field, which
 * the item loop reads later to pick the tax layout, so that query must run first.
 */
package Brareria;

import Conexao.Conexao_2;

import Jalvivel.NFe_emissao;

import Synovia.View_Principal;

import Util.tratamento_datas;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * One instance holds one database connection and at most one open statement. Every call on the
 * instance shares both of them, as well as the regime_trib field.
 */
public class ExportarNFeACBRIniSN {

    /**
     * Opened once in the constructor and reused by every query. Nothing in this class closes it.
     */
    private final Connection con;

    /**
     * Two decimals for money and rates. DecimalFormat uses the default locale's decimal separator,
     * so every caller swaps ',' for '.'. For example, 1234.5 becomes "1234,50" under a comma
     * locale and then "1234.50". The pattern has no grouping, so no thousands separator can
     * appear.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    /**
     * Three decimals, used only for the net and gross weights in the volume section.
     */
    DecimalFormat df3 = new DecimalFormat("0.000");

    /**
     * Pads whole numbers to three digits for section-name suffixes, for example item 7 gives
     * "007".
     */
    DecimalFormat df_3 = new DecimalFormat("000");

    /**
     * Four decimals for the commercial and taxable quantities of each item.
     */
    DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * Ten decimals for unit prices, so a price such as 0.123456789 is written as "0.1234567890"
     * and keeps its precision.
     */
    DecimalFormat df10 = new DecimalFormat("0.0000000000");

    /**
     * Set from the header query's CRT column on each call. Because it is an instance field, a
     * missing header row leaves it at the value from an earlier call on this instance. Its initial
     * empty value selects the CST layout.
     */
    String regime_trib = "";

    /**
     * The statement behind the result set currently being read. Each consultar call replaces it
     * and fecharConsulta closes it.
     */
    private PreparedStatement psAtual;

    public ExportarNFeACBRIniSN() {

        // The connection comes from Conexao_2 and stays open for the life of this object.
        con = new Conexao_2().conectar();

    }

    // executa a consulta passando o id da nota como parâmetro
    private ResultSet consultar(String select, String idNota) throws SQLException {
        // Under JDBC, closing the previous statement also closes its result set. The caller must
        // therefore finish reading one query before asking for the next.
        fecharConsulta();
        psAtual = con.prepareStatement(select);
        // Every query in this class has exactly one placeholder, the invoice id, bound as a
        // string.
        psAtual.setString(1, idNota);
        return psAtual.executeQuery();
    }

    private void fecharConsulta() {
        // Can be called any number of times: after closing, the field is set to null, so a second
        // call does nothing.
        if (psAtual != null) {
            try {
                psAtual.close();
            } catch (SQLException ex) {
                // A failure to close is only logged, and the field is still cleared afterwards.
                Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
            }
            psAtual = null;
        }
    }

    /**
     * Builds the whole file in memory and writes it in one go. modeFrete must be non-empty,
     * because only its first character is kept when a transport row exists.
     */
    public void GerarArquivo2(String idNota, String modeFrete) {
        try {
            // Waits one second before any work. If the thread is interrupted during this wait,
            // control jumps to the outer catch and no file is touched.
            Thread.sleep(1000);

            File arquivo = new File("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET");
            // mkdirs creates only the ERP_<CNPJ>_INJET folder. The output goes into its Tx2
            // subfolder, which must already exist; otherwise opening the stream throws
            // FileNotFoundException, which the handler below reports.
            arquivo.mkdirs();

            // Opening the stream creates or truncates INI-<id>.ini at once, so a later query
            // failure leaves the file empty. The text is encoded as ISO-8859-1, and
            // try-with-resources closes the writer on every path.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("C:\\InjePrime\\ERP_" + View_Principal.CNPJ_C02 + "_INJET\\Tx2\\INI-" + idNota + ".ini"), "ISO-8859-1"))) {
                
                // Accumulates every section. Nothing reaches the file until the final write.
                String texto = "";
                writer.write("");

                try {

                    // Joins the invoice header with the emitter, the emitter's municipality and
                    // any referenced key. The emitter join tests only that the note has a number,
                    // and a note with several references yields several rows. Only the first row
                    // is read below.
                    String select = "SELECT * FROM NFE_IDENTIF_I A "
                            + "LEFT OUTER JOIN NFE_EMIT_I B ON A.NNF_B08 IS NOT NULL "
                            + "LEFT OUTER JOIN MUNICIPIOS C ON C.COD_MUNIPIDIO = B.COD_MUN "
                            + "LEFT OUTER JOIN NFE_REF_I D ON A.ID = D.ID "
                            + "WHERE A.ID = ?";

                    ResultSet rs_select = consultar(select, idNota);

                    // With no header row, the infNFe, Identificacao and Emitente sections are left
                    // out and regime_trib keeps its previous value.
                    if (rs_select.next()) {
                        // CRT 1 is the Simples Nacional, whose items take the CSOSN layout below.
                        regime_trib = "1".equals(rs_select.getString("CRT")) ? "SIMPLES" : "";
                        texto += "[infNFe]" + "\n";
                        texto += "versao=" + rs_select.getString("VERSAO_A02") + "\n";

                        texto += "[autXML01]" + "\n";
                        // The [autXML01] entry is a constant; it is not read from the database.
                        texto += "CNPJCPF=11111111000111" + "\n";

                        texto += "[Identificacao]" + "\n";
                        // dEmi and dhSaiEnt both come from DHEMI_B09, converted by
                        // tratamento_datas. tpAmb and indPres are fixed at 1. REFNFE_BA02 is added
                        // only when the joined reference row has a key.
                        texto += "natOp=" + rs_select.getString("NATOP_B04") + "\n"
                                + "mod=" + rs_select.getString("MOD_B06") + "\n"
                                + "serie=" + rs_select.getString("SERIE_B07") + "\n"
                                + "nNF=" + rs_select.getString("NNF_B08") + "\n"
                                + "dEmi=" + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DHEMI_B09")) + "\n"
                                + "dhSaiEnt=" + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DHEMI_B09")) + "\n"
                                + "tpNF=" + rs_select.getString("TPNF_B11") + "\n"
                                + "Finalidade=" + rs_select.getString("FINNFE_B25") + "\n"
                                + "idDest=" + rs_select.getString("IDDEST_B11A") + "\n"
                                + "indFinal=" + rs_select.getString("INDFINAL_B25A") + "\n"
                                + "cNF=" + rs_select.getString("COD_MUNIPIDIO") + "\n"
                                + "cMunFG=" + rs_select.getString("CMUNFG_B12") + "\n"
                                + "tpImp=" + rs_select.getString("TPIMP_B21") + "\n"
                                + "tpEmis=" + rs_select.getString("TPEMIS_B22") + "\n"
                                + "tpAmb=1" + "\n"
                                + "indPres=1" + "\n"
                                + "procEmi=" + rs_select.getString("PROCEMI_B26") + "\n"
                                + "verProc=" + rs_select.getString("VERPROC_B27") + "\n"
                                + ((rs_select.getString("CHAVE_REF") == null)
                                ? ""
                                : "REFNFE_BA02=" + rs_select.getString("CHAVE_REF") + "\n");

                        // Fone keeps only digits, for example "(12) 3456-7890" becomes
                        // "1234567890". For Fone and the complement, the trailing newline sits
                        // outside the null test, so a missing value leaves an empty line rather
                        // than a key. CRT is written twice, under CRT_ and CRT.
                        texto += "[Emitente]" + "\n"
                                + "CRT_=" + rs_select.getString("CRT") + "\n"
                                + "CNPJ=" + rs_select.getString("CNPJ") + "\n"
                                + "IE=" + rs_select.getString("IE") + "\n"
                                + "Razao=" + rs_select.getString("RAZAO") + "\n"
                                + "Fantasia=" + rs_select.getString("FANTASIA") + "\n"
                                + ((rs_select.getString("FONE") == null)
                                ? ""
                                : "Fone=" + rs_select.getString("FONE").replaceAll("[^0123456789]", "")) + "\n"
                                + "CEP=" + rs_select.getString("CEP") + "\n"
                                + "Logradouro=" + rs_select.getString("ENDERECO") + "\n"
                                + "Numero=" + rs_select.getString("NUMERO") + "\n"
                                + ((rs_select.getString("Complemento") == null)
                                ? ""
                                : "XCPL_C08=" + rs_select.getString("COMPLEMENTO")) + "\n"
                                + "Bairro=" + rs_select.getString("BAIRRO") + "\n"
                                + "CidadeCod=" + rs_select.getString("COD_MUN") + "\n"
                                + "Cidade=" + rs_select.getString("MUNICIPIO") + "\n"
                                + "cUF=" + rs_select.getString("COD_UF") + "\n"
                                + "UF=" + rs_select.getString("UF") + "\n"
                                + "cPais=" + rs_select.getString("COD_PAIS") + "\n"
                                + "xPais=" + rs_select.getString("PAIS") + "\n"
                                + "CRT=" + rs_select.getString("CRT") + "\n\n";
                    }

                    select = "SELECT * FROM NFE_DEST_I WHERE ID = ?";
                    // At most one recipient row is read. If there is none, the [Destinatario]
                    // section is left out.
                    rs_select = consultar(select, idNota);
                    if (rs_select.next()) {
                        String campoCNPJ;

                        // A recipient whose UF is "EX" is treated as foreign, so its document goes
                        // under the foreign-id key instead of CNPJCPF.
                        if (rs_select.getString("UF_E12").equals("EX")) {
                            campoCNPJ = "IDESTRANGEIRO_E03A=";
                        } else {
                            campoCNPJ = "CNPJCPF=";
                        }

                        // The document value is the CNPJ when present, otherwise the CPF. Optional
                        // address parts are dropped entirely when null, while IE and Fone are
                        // still written with an empty value.
                        texto += "[Destinatario]" + "\n"
                                + "indIEDest=" + rs_select.getString("INDIEDEST_E16A") + "\n"
                                + campoCNPJ + ((rs_select.getString("CNPJ_E02") == null) ? rs_select.getString("CPF_E03") : rs_select.getString("CNPJ_E02")) + "\n"
                                + "IE=" + ((rs_select.getString("IE_E17") == null) ? "" : rs_select.getString("IE_E17")) + "\n"
                                + "xNome=" + rs_select.getString("XNOME_E04") + "\n"
                                + "Fone=" + ((rs_select.getString("FONE_E16") == null) ? "" : rs_select.getString("FONE_E16")) + "\n"
                                + ((rs_select.getString("CEP_E13") == null) ? "" : "CEP=" + rs_select.getString("CEP_E13") + "\n")
                                + "xLgr=" + rs_select.getString("XLGR_E06") + "\n"
                                + ((rs_select.getString("NRO_E07") == null) ? "" : "nro=" + rs_select.getString("NRO_E07") + "\n")
                                + ((rs_select.getString("XCPL_E08") == null) ? "" : "xCpl=" + rs_select.getString("XCPL_E08") + "\n")
                                + ((rs_select.getString("XBAIRRO_E09") == null) ? "" : "xBairro=" + rs_select.getString("XBAIRRO_E09") + "\n")
                                + ((rs_select.getString("CMUN_E10") == null) ? "" : "cMun=" + rs_select.getString("CMUN_E10") + "\n")
                                + ((rs_select.getString("XMUN_E11") == null) ? "" : "xMun=" + rs_select.getString("XMUN_E11") + "\n")
                                + "UF=" + rs_select.getString("UF_E12") + "\n"
                                + "cPais=" + rs_select.getString("CPAIS_E14") + "\n"
                                + "xPais=" + rs_select.getString("XPAIS_E15") + "\n\n";
                    }

                    // Each product row is left-joined to its import declaration by invoice id and
                    // item number. Items without a declaration still appear, with null import
                    // columns. ORDER BY keeps the sections in item order.
                    select = "SELECT \n"
                            + "    A.*,\n"
                            + "    B.N_ITEM, B.NDI_I19, B.DDI_I20, B.XLOCDESEMB_I21, B.UFDESEMB_I22, \n"
                            + "    B.DDESEMB_I23, B.TPVIATRANSP_I23A, B.VAFRMM_I23B, B.TPINTERMEDIO_I23C, \n"
                            + "    B.CEXPORTADOR_I24, NADICAO_I26, NSEQADIC_I27, CFABRICANTE_I28, NDRAW_I29A \n"
                            + "FROM NFE_PROD_I A\n"
                            + "LEFT OUTER JOIN NFE_DI_I B\n"
                            + "    ON A.ID = B.ID\n"
                            + "    AND A.NITEM_H02 = b.n_item\n"
                            + "WHERE A.ID = ? \n"
                            + "ORDER BY NITEM_H02";

                    rs_select = consultar(select, idNota);

                    // One iteration per item. The DI section name repeats the item number twice
                    // and the LADI name three times, for example item 2 gives [DI002002] and
                    // [LADI002002002]. Each of these holds only the non-null import fields, and
                    // every item block ends with a SALVARITEM line.
                    while (rs_select.next()) {
                        // Holds the body of this item's ICMS section, chosen below by tax regime
                        // and code.
                        String dados_icms = "";

                        if (regime_trib.equals("SIMPLES")) {
                            // Simples items use CSOSN. Code 900 with a positive ICMS value carries
                            // modBC 3, base, rate and value. Any other CSOSN writes only the
                            // credit rate and credit amount; for example, CSOSN 102 gives orig,
                            // CSOSN, pCredSN and vCredICMSSN.
                            if (rs_select.getString("CSOSN_N12A").equals("900") && rs_select.getDouble("VICMS_N") > 0) {
                                dados_icms = "orig=" + rs_select.getString("ORIG_N11") + "\n"
                                        + "CSOSN=" + rs_select.getString("CSOSN_N12A") + "\n"
                                        + "modBC=" + 3 + "\n"
                                        + "vBC=" + df2.format(rs_select.getDouble("VBC_N")).replace(",", ".") + "\n"
                                        + "pICMS=" + df2.format(rs_select.getDouble("PICMS_N")).replace(",", ".") + "\n"
                                        + "vICMS=" + df2.format(rs_select.getDouble("VICMS_N")).replace(",", ".") + "\n";
                            } else {
                                dados_icms = "orig=" + rs_select.getString("ORIG_N11") + "\n"
                                        + "CSOSN=" + rs_select.getString("CSOSN_N12A") + "\n"
                                        + "pCredSN=" + df2.format(rs_select.getDouble("PCREDSN_N29")).replace(",", ".") + "\n"
                                        + "vCredICMSSN=" + df2.format(rs_select.getDouble("VCREDICMSSN_N30")).replace(",", ".") + "\n";
                            }
                        } else {
                            // Outside Simples, CST 40, 41 and 50 get modBC, reduction, base and
                            // rate but no vICMS line. Every other CST also gets vICMS.
                            if (rs_select.getString("CST_N").equals("40") || rs_select.getString("CST_N").equals("41") || rs_select.getString("CST_N").equals("50")) {
                                dados_icms = "orig=" + rs_select.getString("ORIG_N11") + "\n"
                                        + "CST=" + rs_select.getString("CST_N") + "\n"
                                        + "modBC=" + 3 + "\n"
                                        + "pRedBC=" + df2.format(rs_select.getDouble("PREDBC_N14")).replace(",", ".") + "\n"
                                        + "vBC=" + df2.format(rs_select.getDouble("VBC_N")).replace(",", ".") + "\n"
                                        + "pICMS=" + df2.format(rs_select.getDouble("PICMS_N")).replace(",", ".") + "\n";
                            } else {
                                dados_icms = "orig=" + rs_select.getString("ORIG_N11") + "\n"
                                        + "CST=" + rs_select.getString("CST_N") + "\n"
                                        + "modBC=" + 3 + "\n"
                                        + "pRedBC=" + df2.format(rs_select.getDouble("PREDBC_N14")).replace(",", ".") + "\n"
                                        + "vBC=" + df2.format(rs_select.getDouble("VBC_N")).replace(",", ".") + "\n"
                                        + "pICMS=" + df2.format(rs_select.getDouble("PICMS_N")).replace(",", ".") + "\n"
                                        + "vICMS=" + df2.format(rs_select.getDouble("VICMS_N")).replace(",", ".") + "\n";
                            }
                        }

                        // Every section name ends with the padded item number, so item 7 yields
                        // [Produto007], [ICMS007], [PIS007] and so on. vDesc, vFrete and vOutro
                        // appear only when non-zero; since getDouble returns 0 for SQL NULL, a
                        // missing value is also left out. cEnq is left-padded to three characters
                        // by prefixing "000" and dropping as many leading characters as the value
                        // is long, for example "5" gives "0005".substring(1) = "005".
                        texto += "[Produto" + df_3.format(rs_select.getInt("NITEM_H02")) + "]\n"
                                + "CFOP=" + rs_select.getString("CFOP_I08") + "\n"
                                + "Codigo=" + rs_select.getString("CPROD_I02") + "\n"
                                + "cEAN=SEM GTIN" + "\n"
                                + "Descricao=" + rs_select.getString("XPROD_I04") + "\n"
                                + "NCM=" + rs_select.getString("NCM_I05") + "\n"
                                + "cEANTrib_I12=SEM GTIN" + "\n"
                                + "Unidade=" + rs_select.getString("UCOM_I09") + "\n"
                                + "Quantidade=" + df4.format(rs_select.getDouble("QCOM_I10")).replace(",", ".") + "\n"
                                + "ValorUnitario=" + df10.format(rs_select.getDouble("VUNCOM_I10A")).replace(",", ".") + "\n"
                                + "ValorTotal=" + df2.format(rs_select.getDouble("VPROD_I11")).replace(",", ".") + "\n"
                                + ((rs_select.getDouble("VDESC_I17") == 0) ? "" : "vDesc=" + df2.format(rs_select.getDouble("VDESC_I17")).replace(",", ".") + "\n")
                                + ((rs_select.getDouble("VFRETE_I15") == 0) ? "" : "vFrete=" + df2.format(rs_select.getDouble("VFRETE_I15")).replace(",", ".") + "\n")
                                + ((rs_select.getDouble("VOUTRO_I17") == 0) ? "" : "vOutro=" + df2.format(rs_select.getDouble("VOUTRO_I17")).replace(",", ".") + "\n")
                                + ((rs_select.getString("INFADPROD") == null) ? "" : "infAdProd=" + rs_select.getString("INFADPROD") + "\n")
                                + "uTrib=" + rs_select.getString("UTRIB_I13") + "\n"
                                + "qTrib=" + df4.format(rs_select.getDouble("QTRIB_I14")).replace(",", ".") + "\n"
                                + "vUnTrib=" + df10.format(rs_select.getDouble("VUNTRIB_I14A")).replace(",", ".") + "\n"
                                + "indTot=" + rs_select.getString("INDTOT_I17B") + "\n"
                                + "[ICMS" + df_3.format(rs_select.getInt("NITEM_H02")) + "]\n"
                                + dados_icms
                                + "[PIS" + df_3.format(rs_select.getInt("NITEM_H02")) + "]\n"
                                + "CST=" + rs_select.getString("CST_Q06") + "\n"
                                + "ValorBase=" + df2.format(rs_select.getDouble("VBC_Q07")).replace(",", ".") + "\n"
                                + "Aliquota=" + df2.format(rs_select.getDouble("PPIS_Q08")).replace(",", ".") + "\n"
                                + "Valor=" + df2.format(rs_select.getDouble("VPIS_Q09")).replace(",", ".") + "\n"
                                + "[COFINS" + df_3.format(rs_select.getInt("NITEM_H02")) + "]\n"
                                + "CST=" + rs_select.getString("CST_S06") + "\n"
                                + "ValorBase=" + df2.format(rs_select.getDouble("VBC_S07")).replace(",", ".") + "\n"
                                + "Aliquota=" + df2.format(rs_select.getDouble("PCOFINS_S08")).replace(",", ".") + "\n"
                                + "Valor=" + df2.format(rs_select.getDouble("VCOFINS_S11")).replace(",", ".") + "\n"
                                + "[IPI" + df_3.format(rs_select.getInt("NITEM_H02")) + "]\n"
                                + "cEnq=" + ("000" + rs_select.getString("CENQ_O06")).substring((rs_select.getString("CENQ_O06").length())) + "\n"
                                + "CST=" + rs_select.getString("CST_O09") + "\n"
                                + "vBC=" + df2.format(rs_select.getDouble("VBC_O10")).replace(",", ".") + "\n"
                                + "pIPI=" + df2.format(rs_select.getDouble("PIPI_O13")).replace(",", ".") + "\n"
                                + "vIPI=" + df2.format(rs_select.getDouble("VIPI_O14")).replace(",", ".") + "\n"
                                + "[II" + df_3.format(rs_select.getInt("NITEM_H02")) + "]\n"
                                + "vBC=" + df2.format(rs_select.getDouble("VBC_II")).replace(",", ".") + "\n"
                                + "vDespAdu=" + df2.format(rs_select.getDouble("VDESPADU")).replace(",", ".") + "\n"
                                + "vII=" + df2.format(rs_select.getDouble("VII")).replace(",", ".") + "\n"
                                + "vIOF=" + df2.format(rs_select.getDouble("VIOF")).replace(",", ".") + "\n"
                                + "[DI" + df_3.format(rs_select.getInt("NITEM_H02")) + df_3.format(rs_select.getInt("NITEM_H02")) + "]" + "\n"
                                + ((rs_select.getString("NDI_I19") == null)
                                ? ""
                                : "nDi=" + rs_select.getString("NDI_I19") + "\n")
                                + ((rs_select.getString("DDI_I20") == null)
                                ? ""
                                : "dDi=" + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DDI_I20")) + "\n")
                                + ((rs_select.getString("XLOCDESEMB_I21") == null)
                                ? ""
                                : "xLocDesemb=" + rs_select.getString("XLOCDESEMB_I21") + "\n")
                                + ((rs_select.getString("UFDESEMB_I22") == null)
                                ? ""
                                : "UFDesemb=" + rs_select.getString("UFDESEMB_I22") + "\n")
                                + ((rs_select.getString("DDESEMB_I23") == null)
                                ? ""
                                : "dDesemb=" + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DDESEMB_I23")) + "\n")
                                + ((rs_select.getString("TPVIATRANSP_I23A") == null)
                                ? ""
                                : "tpViaTransp=" + rs_select.getString("TPVIATRANSP_I23A") + "\n")
                                + ((rs_select.getString("VAFRMM_I23B") == null)
                                ? ""
                                : "vAFRMM=" + rs_select.getString("VAFRMM_I23B") + "\n")
                                + ((rs_select.getString("TPINTERMEDIO_I23C") == null)
                                ? ""
                                : "tpIntermedio=" + rs_select.getString("TPINTERMEDIO_I23C") + "\n")
                                + ((rs_select.getString("CEXPORTADOR_I24") == null)
                                ? ""
                                : "cExportador=" + rs_select.getString("CEXPORTADOR_I24") + "\n")
                                + "[LADI" + df_3.format(rs_select.getInt("NITEM_H02")) + df_3.format(rs_select.getInt("NITEM_H02")) + df_3.format(rs_select.getInt("NITEM_H02")) + "]" + "\n"
                                + ((rs_select.getString("NADICAO_I26") == null)
                                ? ""
                                : "nAdicao=" + rs_select.getString("NADICAO_I26") + "\n")
                                + ((rs_select.getString("NSEQADIC_I27") == null)
                                ? ""
                                : "nSeqAdi=" + rs_select.getString("NSEQADIC_I27") + "\n")
                                + ((rs_select.getString("CFABRICANTE_I28") == null)
                                ? ""
                                : "cFabricante=" + rs_select.getString("CFABRICANTE_I28") + "\n")
                                + ((rs_select.getString("NDRAW_I29A") == null)
                                ? ""
                                : "nDraw=" + rs_select.getString("NDRAW_I29A") + "\n")
                                + "SALVARITEM" + "\n\n";
                    }

                    select = "SELECT * FROM NFE_TOTAIS_I WHERE ID = ?";
                    // At most one totals row is read. If there is none, the [Total] section is
                    // left out.
                    rs_select = consultar(select, idNota);
                    if (rs_select.next()) {
                        // Every total is written with two decimals, zeros included, in a fixed key
                        // order.
                        texto += "[Total]" + "\n"
                                + "vBC=" + df2.format(rs_select.getDouble("VBC_W03")).replace(",", ".") + "\n"
                                + "vICMS=" + df2.format(rs_select.getDouble("VICMS_W04")).replace(",", ".") + "\n"
                                + "vBCST=" + df2.format(rs_select.getDouble("VBCST_W05")).replace(",", ".") + "\n"
                                + "vFCP=" + df2.format(rs_select.getDouble("VFCP_W04H")).replace(",", ".") + "\n"
                                + "vICMSDeson=" + df2.format(rs_select.getDouble("VICMSDESON_W04A")).replace(",", ".") + "\n"
                                + "vICMSUFDest=" + df2.format(rs_select.getDouble("VICMSUFDEST_W04E")).replace(",", ".") + "\n"
                                + "vICMSUFRemet=" + df2.format(rs_select.getDouble("VICMSUFREMET_W04G")).replace(",", ".") + "\n"
                                + "vST=" + df2.format(rs_select.getDouble("VST_W06")).replace(",", ".") + "\n"
                                + "vFCPST=" + df2.format(rs_select.getDouble("VFCPST_W06A")).replace(",", ".") + "\n"
                                + "vFCPSTRet=" + df2.format(rs_select.getDouble("VFCPSTRET_W06B")).replace(",", ".") + "\n"
                                + "vProd=" + df2.format(rs_select.getDouble("VPROD_W07")).replace(",", ".") + "\n"
                                + "vFrete=" + df2.format(rs_select.getDouble("VFRETE_W08")).replace(",", ".") + "\n"
                                + "vSeg=" + df2.format(rs_select.getDouble("VSEG_W09")).replace(",", ".") + "\n"
                                + "vDesc=" + df2.format(rs_select.getDouble("VDESC_W10")).replace(",", ".") + "\n"
                                + "vII=" + df2.format(rs_select.getDouble("VII_W11")).replace(",", ".") + "\n"
                                + "vIPI=" + df2.format(rs_select.getDouble("VIPI_W12")).replace(",", ".") + "\n"
                                + "vIPIDevol=" + df2.format(rs_select.getDouble("VIPIDEVOL_W12A")).replace(",", ".") + "\n"
                                + "vPIS=" + df2.format(rs_select.getDouble("VPIS_W13")).replace(",", ".") + "\n"
                                + "vCOFINS=" + df2.format(rs_select.getDouble("VCOFINS_W14")).replace(",", ".") + "\n"
                                + "vOutro=" + df2.format(rs_select.getDouble("VOUTRO_W15")).replace(",", ".") + "\n"
                                + "vNF=" + df2.format(rs_select.getDouble("VNF_W16")).replace(",", ".") + "\n\n";
                    }

                    select = "SELECT * FROM NFE_TRANSP_I WHERE ID = ?";
                    rs_select = consultar(select, idNota);
                    // Without a transport row, modeFrete is never inspected and neither
                    // [Transportador] nor [Volume001] is written.
                    if (rs_select.next()) {
                        // Keeps only the first character, for example "1-Destinatario" becomes
                        // "1".
                        modeFrete = modeFrete.substring(0, 1);

                        // Modes 0 to 4 write carrier details and mode 9 writes just the mode. Any
                        // other character writes no [Transportador] section, but the volume
                        // section below follows in every case.
                        if (modeFrete.equals("0") || modeFrete.equals("1") || modeFrete.equals("2") || modeFrete.equals("3") || modeFrete.equals("4")) {
                            String xEndereco = rs_select.getString("XENDER_X08");
                            // The carrier address is cut to its first 59 characters when it is
                            // longer.
                            if (xEndereco != null && (xEndereco.length() > 59)) {
                                xEndereco = xEndereco.substring(0, 59);
                            }

                            // The carrier's CNPJCPF, name, IE, municipality and UF are each added
                            // only when non-null. Both plate lines depend on PLACA_X19 being
                            // non-null, and the second carries UF_X20.
                            texto += "[Transportador]" + "\n"
                                    + "modFrete=" + modeFrete + "\n"
                                    + ((rs_select.getString("CNPJ_X04") == null) ? "" : "CNPJCPF=" + rs_select.getString("CNPJ_X04") + "\n")
                                    + ((rs_select.getString("XNOME_X06") == null) ? "" : "xNome=" + rs_select.getString("XNOME_X06") + "\n")
                                    + ((rs_select.getString("IE_X07") == null) ? "" : "IE=" + rs_select.getString("IE_X07") + "\n")
                                    + "xEnder=" + xEndereco + "\n"
                                    + ((rs_select.getString("XMUN_X09") == null) ? "" : "xMun=" + rs_select.getString("XMUN_X09") + "\n")
                                    + ((rs_select.getString("UF_X10") == null) ? "" : "UF=" + rs_select.getString("UF_X10") + "\n")
                                    + ((rs_select.getString("PLACA_X19") == null) ? "" : "UFPlaca=" + rs_select.getString("PLACA_X19") + "\n")
                                    + ((rs_select.getString("PLACA_X19") == null) ? "" : "UF_X20=" + rs_select.getString("UF_X20") + "\n\n");
                        } else if (modeFrete.equals("9")) {
                            texto += "[Transportador]" + "\n"
                                    + "modFrete=" + modeFrete + "\n\n";
                        }

                        // Exactly one volume section is written from this transport row, with
                        // weights at three decimals.
                        texto += "[Volume001]" + "\n"
                                + "qVol=" + rs_select.getString("QVOL_X27") + "\n"
                                + "esp=" + rs_select.getString("ESP_X28") + "\n"
                                + "pesoL=" + df3.format(rs_select.getDouble("PESOL_X31")).replace(",", ".") + "\n"
                                + "pesoB=" + df3.format(rs_select.getDouble("PESOB_X32")).replace(",", ".") + "\n\n";
                    }

                    // When the invoice has no installments, the SUM over the left-joined
                    // installments is NULL, and the test below uses that to skip [Fatura].
                    // Grouping by vnf_w16 gives one row per distinct invoice total.
                    select = "SELECT SUM(VDUP_Y10) VDUP_Y10, b.vnf_w16 "
                            + "FROM NFE_TOTAIS_I B "
                            + "LEFT OUTER JOIN NFE_DUPL_I A "
                            + "		ON A.ID = B.ID "
                            + "WHERE B.ID = ? "
                            + "GROUP BY b.vnf_w16";

                    rs_select = consultar(select, idNota);
                    if (rs_select.next()) {
                        if (rs_select.getString("VDUP_Y10") != null) {
                            // vOrig and vLiq are the same sum and vDesc is fixed at zero. For
                            // example, installments of 500.00 and 300.00 give vOrig=800.00 and
                            // vLiq=800.00.
                            texto += "[Fatura]" + "\n"
                                    + "nFat=" + 1 + "\n"
                                    + "vOrig=" + df2.format(rs_select.getDouble("VDUP_Y10")).replace(",", ".") + "\n"
                                    + "vDesc=" + df2.format(0.00).replace(",", ".") + "\n"
                                    + "vLiq=" + df2.format(rs_select.getDouble("VDUP_Y10")).replace(",", ".") + "\n\n";
                        }
                    }

                    // Grouping by installment number, due date and parcel gives one row per
                    // installment, ordered by parcel. An invoice with no installments still
                    // returns one row, whose sum is NULL.
                    select = "SELECT SUM(VDUP_Y10) VDUP_Y10, b.vnf_w16, NDUP_Y08, DVENC_Y09, N_PARCELA "
                            + "FROM NFE_TOTAIS_I B "
                            + "LEFT OUTER JOIN NFE_DUPL_I A "
                            + "    ON A.ID = B.ID "
                            + "WHERE B.ID = ? "
                            + "GROUP BY b.vnf_w16, NDUP_Y08, DVENC_Y09, N_PARCELA "
                            + "ORDER BY N_PARCELA";

                    rs_select = consultar(select, idNota);
                    while (rs_select.next()) {
                        if (rs_select.getString("VDUP_Y10") != null) {
                            // Each installment writes a [DuplicataNNN] section named from
                            // N_PARCELA, for example parcel 2 gives [Duplicata002] and nDup=002.
                            // It is followed by a [Pag001] block with indPag=1. Both payment
                            // branches write tPag=90 and vPag=0.
                            texto += "[Duplicata" + df_3.format(rs_select.getDouble("N_PARCELA")) + "]" + "\n"
                                    + "nDup=" + df_3.format(rs_select.getDouble("N_PARCELA")) + "\n"
                                    + "dVenc=" + new tratamento_datas().dataAmericanoBrasileiro(rs_select.getDate("DVENC_Y09")) + "\n"
                                    + "vDup=" + df2.format(rs_select.getDouble("VDUP_Y10")).replace(",", ".") + "\n\n";

                            texto += "[Pag001]" + "\n"
                                    + "tPag=90\n"
                                    + "vPag=0" + "\n"
                                    + "indPag=1" + "\n\n";
                        } else {
                            // Reached for the single NULL-sum row of an invoice without
                            // installments, so one [Pag001] with indPag=0 is written.
                            texto += "[Pag001]" + "\n"
                                    + "tPag=90\n"
                                    + "vPag=0" + "\n"
                                    + "indPag=0" + "\n\n";
                        }
                    }

                    select = "SELECT * FROM NFE_ADCIONAIS_I WHERE ID = ?";
                    rs_select = consultar(select, idNota);
                    if (rs_select.next()) {
                        // CRLF pairs are removed so multi-line text stays on one INI line, for
                        // example two lines joined by CRLF become one run-together line; a lone
                        // line feed is not removed. The newline after each key is outside the null
                        // test, so a missing field leaves an empty line.
                        texto += "[DadosAdicionais]" + "\n"
                                + ((rs_select.getString("INFADFISCO_Z02") == null) ? "" : "infAdFisco=" + rs_select.getString("INFADFISCO_Z02").replace("\r\n", "")) + "\n"
                                + ((rs_select.getString("INFCPL_Z03") == null) ? "" : "infCpl=" + rs_select.getString("INFCPL_Z03").replace("\r\n", "")) + "\n\n";
                    }

                    select = "SELECT * FROM NFE_EXPORTA_I WHERE ID = ?";
                    rs_select = consultar(select, idNota);
                    // Export data is optional, and only the first row is used.
                    if (rs_select.next()) {
                        texto += "[Exporta]" + "\n"
                                + "UFSaidaPais=" + rs_select.getString("UF_SAIDA_PAIS") + "\n"
                                + "xLocExporta=" + rs_select.getString("LOC_EXPORTACAO") + "\n"
                                + "xLocDespacho=" + rs_select.getString("LOC_DESPACHO") + "\n\n";
                    }

                    select = "SELECT CHAVE_REF \n"
                            + "FROM NFE_REF_I \n"
                            + "WHERE ID = ?";
                    rs_select = consultar(select, idNota);
                    // Only the first reference key is written, always as [NFRef001], in addition
                    // to the REFNFE_BA02 key in the header section.
                    if (rs_select.next()) {
                        texto += "[NFRef001]" + "\n"
                                + "refNFe=" + rs_select.getString("CHAVE_REF") + "\n\n";
                    }

                    select = "SELECT * FROM NFE_ENTREGA_I \n"
                            + "WHERE ID = ?";
                    rs_select = consultar(select, idNota);
                    if (rs_select.next()) {
                        // Delivery fields are written without null checks, and the country code
                        // and name are constants.
                        texto += "[Entrega]" + "\n"
                                + "CNPJCPF=" + rs_select.getString("CNPJ_G02") + "\n"
                                + "xNome=" + rs_select.getString("XNOME") + "\n"
                                + "xLgr=" + rs_select.getString("XLGR_G03") + "\n"
                                + "nro=" + rs_select.getString("XNRO_G04") + "\n"
                                + "xCpl=" + rs_select.getString("XCPL_G05") + "\n"
                                + "xBairro=" + rs_select.getString("XBAIRRO_G06") + "\n"
                                + "cMun=" + rs_select.getString("CMUN_G07") + "\n"
                                + "xMun=" + rs_select.getString("XMUN_G08") + "\n"
                                + "UF=" + rs_select.getString("UF_G09") + "\n"
                                + "CEP=" + rs_select.getString("CEP") + "\n"
                                + "PaisCod=" + "1058" + "\n"
                                + "Pais=" + "BRASIL" + "\n"
                                + "IE=" + rs_select.getString("IE") + "\n\n";
                    }

                    // The whole text goes out in one write.
                    writer.write(texto);

                    writer.flush();
                    // try-with-resources closes the writer again afterwards, and closing an
                    // already-closed BufferedWriter does nothing.
                    writer.close();
                } catch (SQLException ex) {
                    // Any query failure skips the write, logs the error and shows the exception in
                    // a dialog with no parent window, leaving the file empty.
                    Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, ex);
                } finally {
                    // Runs on both success and failure, so the last statement opened by consultar
                    // is closed.
                    fecharConsulta();
                }
            } catch (FileNotFoundException ex) {
                // FileNotFoundException and UnsupportedEncodingException are subclasses of
                // IOException, so they must be caught before it. All three are logged and shown in
                // the same way.
                Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            } catch (IOException ex) {
                Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex);
            }

            // Clears the current thread's interrupted flag; the returned value is ignored.
            Thread.interrupted();
        } catch (InterruptedException ex) {
            // Only the initial sleep throws this, so in that case the method returns without
            // opening or creating the file.
            Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Converts a Date to the XML Schema dateTime text of an XMLGregorianCalendar built from a
     * calendar in the default time zone. The result carries the zone offset and whole seconds. It
     * returns null if no DatatypeFactory can be created.
     */
    private String retornaDataNFe(Date dataASerFormatada) {
        //cria o objeto de calendário com a data informada
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(dataASerFormatada);
        XMLGregorianCalendar xmlCalendar = null;
        try {
            xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            // Removing the millisecond field drops the fractional seconds from the string.
            xmlCalendar.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);
            return xmlCalendar.toString();
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(ExportarNFeACBRIniSN.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
