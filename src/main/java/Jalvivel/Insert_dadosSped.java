/*
 * Fills the SPED_* tables for one fiscal period from stored NF-e, CT-e, stock, bank and master
 * data, all through the one connection opened by the constructor. Most methods run an
 * INSERT…SELECT, or read rows and insert them through one reused PreparedStatement. Document
 * methods take a start ID from Gerador_ID, raise it by one per document and pass it to child
 * methods as the link. Call order matters: the participant, item, unit and CFOP lists and the
 * E110, E116, 1920 and 1926 totals read tables filled by earlier calls. Each method catches
 * SQLException, logs it, shows a dialog and returns, so later calls run on partial data.
 */
package Jalvivel;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Every method works on the same connection, so rows inserted by one method are visible to the
 * next in the same session. Nothing here commits, rolls back or closes it; that follows the
 * connection's own settings.
 */
public class Insert_dadosSped {

    /**
     * Opened once in the constructor and never reassigned; shared by every statement in the class.
     */
    Connection con;
    /**
     * Two-decimal pattern for money in D100, D190 and H010. DecimalFormat built from a pattern
     * uses the default locale's symbols, so 1234.5 becomes "1234.50" with either a dot or a comma
     * as separator, depending on the JVM locale.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    /**
     * Three-decimal pattern used for H010 quantities: 12.3456 becomes "12.346".
     */
    DecimalFormat df3 = new DecimalFormat("0.000");
    DecimalFormat df4 = new DecimalFormat("0.0000");
    DecimalFormat df5 = new DecimalFormat("0.00000");
    /**
     * Six-decimal pattern used for the H010 unit value, which the query computes with up to 60
     * decimals.
     */
    DecimalFormat df6 = new DecimalFormat("0.000000");

    /**
     * The connection is opened as soon as the object is built, so every method afterward relies on
     * it being usable.
     */
    public Insert_dadosSped() {
        this.con = new Conexao_2().conectar();
    }

    /**
     * Writes one SPED_0000 row per row of NFE_EMIT_I, copying company name, CNPJ, state, IE and
     * municipality, with the period dates as given. dataFinal must have its four-digit year at
     * characters 6 to 9, as in dd/MM/yyyy.
     */
    public void Insert_0000(String dataInicial, String dataFinal) {
        try {
            String versao = "";

            // The layout version code is chosen from the year in dataFinal. For "31/12/2023",
            // substring(6,10) is "2023", which gives "017". A year outside 2021–2025 leaves versao
            // empty, so COD_VER gets an empty literal. A string shorter than 10 characters throws
            // StringIndexOutOfBoundsException, which the SQLException handler does not catch.
            if (dataFinal.substring(6, 10).equals("2021")) {
                versao = "015";
            } else if (dataFinal.substring(6, 10).equals("2022")) {
                versao = "016";
            } else if (dataFinal.substring(6, 10).equals("2023")) {
                versao = "017";
            } else if (dataFinal.substring(6, 10).equals("2024")) {
                versao = "018";
            } else if (dataFinal.substring(6, 10).equals("2025")) {
                versao = "019";
            }

            // COD_FIN 0, IND_PERFIL 'B' and IND_ATIV 0 are fixed, and CPF, IM and SUFRAMA are
            // null. versao goes into the SQL text as a quoted literal, while the two dates are
            // bound as strings. Their text must therefore match what the DT_INI and DT_FIN columns
            // accept.
            String insert = "INSERT INTO SPED_0000 (COD_VER, COD_FIN, DT_INI, DT_FIN, NOME, CNPJ, CPF, UF, IE, COD_MUN, IM, SUFRAMA, IND_PERFIL, IND_ATIV)  \n"
                    + "SELECT \n"
                    + "    '" + versao + "' AS VERSAO, \n"
                    + "    0 AS FINALIDADE, \n"
                    + "    ? AS DATA_INICIAL, \n"
                    + "    ? AS DATA_FINAL, \n"
                    + "    RAZAO, \n"
                    + "    CNPJ, \n"
                    + "    NULL AS CFP, \n"
                    + "    UF, \n"
                    + "    IE, \n"
                    + "    COD_MUN, \n"
                    + "    NULL AS INSCRICAO_MUN, \n"
                    + "    NULL AS SUFRAMA, \n"
                    + "    'B' AS PERFIL, \n"
                    + "    0 AS TIPO_ATIV \n"
                    + "    FROM NFE_EMIT_I";
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.setString(1, dataInicial);
            ps_insert.setString(2, dataFinal);
            ps_insert.execute();
            ps_insert.close();
        } catch (SQLException ex) {
            // The error is logged and shown, and the method then returns normally, so a caller
            // cannot tell that no header was written.
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Copies trade name, address, phone and e-mail of each NFE_EMIT_I row into SPED_0005. FAX is
     * always null.
     */
    public void Insert_0005() {
        try {
            String insert = "INSERT INTO SPED_0005 (FANTASIA, CEP, END, NUM, COMPL, BAIRRO, FONE, FAX, EMAIL)  \n"
                    + "SELECT \n"
                    + "    FANTASIA, \n"
                    + "    CEP, \n"
                    + "    ENDERECO, \n"
                    + "    NUMERO, \n"
                    + "    COMPLEMENTO, \n"
                    + "    BAIRRO, \n"
                    + "    FONE, \n"
                    + "    NULL AS FAX, \n"
                    + "    EMAIL\n"
                    + "FROM NFE_EMIT_I";
            // Try-with-resources closes the statement even when execute fails.
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.execute();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Builds the participant list. It collects each participant code already used in the C100,
     * C500, D100, D500, H010, K200, C113 and 1601 tables, then looks each code up in customers,
     * carriers, suppliers and banks, in that order. Only the first source that matches writes a
     * SPED_0150 row. It must run after all those tables are filled, or their codes are missed.
     */
    public void insert_0150() {
        try {
            // The C100 branch keeps only documents whose COD_SIT is not 02 to 05. Every branch
            // drops nulls, and the outer DISTINCT removes codes found in several tables, so each
            // code is looked up once. Under UNION ALL the column takes the first branch's name,
            // which is why the C113 PARTICIPANTE and 1601 COD_PART_IP values are read back as
            // COD_PART.
            String select = "SELECT DISTINCT * FROM (\n"
                    + "SELECT DISTINCT COD_PART FROM SPED_C100 WHERE COD_PART IS NOT NULL AND COD_SIT NOT IN (02,03,04,05)\n"
                    + "UNION ALL\n"
                    + "SELECT DISTINCT COD_PART FROM SPED_C500 WHERE COD_PART IS NOT NULL\n"
                    + "UNION ALL\n"
                    + "SELECT DISTINCT COD_PART FROM SPED_D100 WHERE COD_PART IS NOT NULL\n"
                    + "UNION ALL\n"
                    + "SELECT DISTINCT COD_PART FROM SPED_D500 WHERE COD_PART IS NOT NULL\n"
                    + "UNION ALL\n"
                    + "SELECT DISTINCT COD_PART FROM SPED_H010 WHERE COD_PART IS NOT NULL\n"
                    + "UNION ALL\n"
                    + "SELECT DISTINCT COD_PART FROM SPED_K200 WHERE COD_PART IS NOT NULL \n"
                    + "UNION ALL \n"
                    + "SELECT DISTINCT PARTICIPANTE FROM SPED_C113 WHERE PARTICIPANTE IS NOT NULL\n"
                    + "UNION ALL \n"
                    + "SELECT DISTINCT COD_PART_IP FROM SPED_1601 WHERE COD_PART_IP IS NOT NULL)\n"
                    + "ORDER BY COD_PART";
            // The statement is closed at the end through the result set, not by a try block, so an
            // exception in the loop skips that close.
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            boolean procurar;
            // Each lookup returns true only after it has inserted the participant, and a true
            // result stops the later lookups. A code that matches a customer and a supplier is
            // written once, with the customer data. A code found in none of the four sources gets
            // no 0150 row.
            while (rs_select.next()) {
                // Reset for every code so the customer lookup is always tried first.
                procurar = false;
                if (!procurar) {
                    procurar = procurar_cpfCnpj_cliente(rs_select.getString("COD_PART"));
                }
                if (!procurar) {
                    procurar = procurar_cpfCnpj_transportador(rs_select.getString("COD_PART"));
                }
                if (!procurar) {
                    procurar = procurar_cpfCnpj_fornecedores(rs_select.getString("COD_PART"));
                }
                if (!procurar) {
                    // The bank lookup is the last source, so its result is not kept.
                    procurar_cpfCnpj_bancos(rs_select.getString("COD_PART"));
                }
            }
            rs_select.getStatement().close();
        } catch (SQLException ex) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Writes one SPED_0200 row for each insumo or product whose ID is used as an item code in
     * C170, H010 or K200, so those records must already exist. Products get group '04' and their
     * REFERENCIA as the description; insumos keep their own ID_GRUPO and DESCRICAO.
     */
    public void Insert_0200() {
        try {
            String insert = "INSERT INTO SPED_0200 (COD_ITEM, DESCR_ITEM, UNID_INV, COD_GEN, COD_NCM, TIPO_ITEM, COD_BARRA, COD_ANT_ITEM, EX_IPI, COD_LST, ALIQ_ICMS, CEST) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // GENERO is the first two characters of the NCM. Oracle's SUBSTR treats start
                // position 0 as 1, so an NCM of 84713012 gives 84. Because the two catalogs are
                // joined with UNION ALL, an ID present in both INSUMOS and PRODUTOS produces two
                // rows.
                String select = "SELECT * FROM (\n"
                        + "        SELECT ID, DESCRICAO, UND, GENERO, NCM, ID_GRUPO, ALIQ_ICMS FROM (\n"
                        + "            SELECT ID, DESCRICAO,  UND, SUBSTR(NCM,0,2) AS GENERO, NCM, ID_GRUPO,         ALIQ_ICMS FROM INSUMOS \n"
                        + "                UNION ALL\n"
                        + "            SELECT ID, REFERENCIA, UND, SUBSTR(NCM,0,2) AS GENERO, NCM, '04' AS ID_GRUPO, ALIQ_ICMS FROM PRODUTOS ))\n"
                        + "    WHERE ID IN\n"
                        + "        (SELECT DISTINCT COD_ITEM FROM (\n"
                        + "        SELECT COD_ITEM FROM SPED_C170 \n"
                        + "            UNION ALL\n"
                        + "        SELECT COD_ITEM FROM SPED_H010\n"
                        + "            UNION ALL\n"
                        + "        SELECT COD_ITEM FROM SPED_K200))";
                // Each catalog row that passes the IN filter becomes its own 0200 row. Duplicate
                // codes are removed later by the delete at the end of Insert_0200_C197.
                ResultSet rs_select = con.prepareStatement(select).executeQuery();
                while (rs_select.next()) {
                    ps_insert.setString(1, rs_select.getString("ID"));
                    ps_insert.setString(2, rs_select.getString("DESCRICAO"));
                    ps_insert.setString(3, rs_select.getString("UND"));
                    ps_insert.setString(4, rs_select.getString("GENERO"));
                    ps_insert.setString(5, rs_select.getString("NCM"));
                    ps_insert.setString(6, rs_select.getString("ID_GRUPO"));
                    // COD_BARRA, COD_ANT_ITEM, EX_IPI, COD_LST and CEST are written as empty
                    // strings; only ALIQ_ICMS is taken from the catalog among the remaining
                    // columns.
                    ps_insert.setString(7, "");
                    ps_insert.setString(8, "");
                    ps_insert.setString(9, "");
                    ps_insert.setString(10, "");
                    // The rate is read and bound as text, so it keeps the catalog's own format.
                    ps_insert.setString(11, rs_select.getString("ALIQ_ICMS"));
                    ps_insert.setString(12, "");
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Adds 0200 rows for item codes used by C197 adjustments on notes issued in the period. It
     * takes code and description from the note's product, and unit, NCM, group and rate from the
     * matching catalog entry. It ends by deleting duplicate item codes across the whole SPED_0200
     * table, which also removes duplicates left by Insert_0200.
     */
    public void Insert_0200_C197(String dataInicial, String dataFinal) {
        try {
            String insert = "INSERT INTO SPED_0200 (COD_ITEM, DESCR_ITEM, UNID_INV, COD_GEN, COD_NCM, TIPO_ITEM, COD_BARRA, COD_ANT_ITEM, EX_IPI, COD_LST, ALIQ_ICMS, CEST) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps_insert = con.prepareStatement(insert);
            // PRODUTO cuts the note's product code at the first dot to match catalog IDs: '1234.5'
            // has its dot at position 5, so SUBSTR takes 4 characters and gives '1234'. Without a
            // dot INSTR is 0, SUBSTR gets length −1 and returns null, so the CASE falls back to
            // the whole code. A code with no catalog match gets null UND, GENERO, NCM, ID_GRUPO
            // and ALIQ_ICMS.
            String select = "SELECT A.PROD_NOTA, A.XPROD_I04, B.UND, B.GENERO, B.NCM, B.ID_GRUPO, B.ALIQ_ICMS FROM \n"
                    + "(SELECT DISTINCT CPROD_I02 AS PROD_NOTA, B.XPROD_I04,\n"
                    + "CASE WHEN SUBSTR(CPROD_I02,0, INSTR(CPROD_I02, '.')-1) IS NULL THEN CPROD_I02 ELSE SUBSTR(CPROD_I02,0, INSTR(CPROD_I02, '.')-1) END PRODUTO\n"
                    + "FROM SPED_C197 A\n"
                    + "LEFT OUTER JOIN NFE_PROD_I B\n"
                    + "    ON A.COD_ITEM = B.CPROD_I02\n"
                    + "LEFT OUTER JOIN NFE_IDENTIF_I C\n"
                    + "    ON B.ID = C.ID\n"
                    + "WHERE C.DHEMI_B09 BETWEEN ? AND ?) A\n"
                    + "LEFT OUTER JOIN \n"
                    + "(SELECT ID, DESCRICAO, UND, GENERO, NCM, ID_GRUPO, ALIQ_ICMS FROM (\n"
                    + "    SELECT ID, DESCRICAO,  UND, SUBSTR(NCM,0,2) AS GENERO, NCM, ID_GRUPO, ALIQ_ICMS FROM INSUMOS \n"
                    + "        UNION ALL\n"
                    + "    SELECT ID, REFERENCIA, UND, SUBSTR(NCM,0,2) AS GENERO, NCM, '04' AS ID_GRUPO, ALIQ_ICMS FROM PRODUTOS )) B\n"
                    + "ON B.ID = A.PRODUTO";
            // The two placeholders bind the issue-date range compared with DHEMI_B09 of the note.
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, dataInicial);
            ps_select.setString(2, dataFinal);
            ResultSet rs_select = ps_select.executeQuery();
            // Several notes using the same product code yield one row each here, since DISTINCT
            // also covers the description. The delete below keeps one of them.
            while (rs_select.next()) {
                ps_insert.setString(1, rs_select.getString("PROD_NOTA"));
                ps_insert.setString(2, rs_select.getString("XPROD_I04"));
                ps_insert.setString(3, rs_select.getString("UND"));
                ps_insert.setString(4, rs_select.getString("GENERO"));
                ps_insert.setString(5, rs_select.getString("NCM"));
                ps_insert.setString(6, rs_select.getString("ID_GRUPO"));
                ps_insert.setString(7, "");
                ps_insert.setString(8, "");
                ps_insert.setString(9, "");
                ps_insert.setString(10, "");
                ps_insert.setString(11, rs_select.getString("ALIQ_ICMS"));
                ps_insert.setString(12, "");
                ps_insert.execute();
            }
            rs_select.getStatement().close();

            // For each COD_ITEM, the row with the smallest ROWID is kept and the rest are deleted.
            // Three rows with code 500 leave one row with that code. Which one survives depends on
            // ROWID, not on the order of insertion.
            String deleteDuplicado = "DELETE FROM SPED_0200 A WHERE ROWID > (SELECT MIN(ROWID) \n"
                    + "FROM SPED_0200  B WHERE A.COD_ITEM = B.COD_ITEM)";
            // The insert statement variable is reused to run the delete.
            ps_insert = con.prepareStatement(deleteDuplicado);
            ps_insert.execute();
            ps_insert.close();

        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Inserts one SPED_0190 row per UNIDADE_MEDIDA entry whose code is used in any of three
     * places. These are the units of 0200 items, the units of entry-note items issued in the
     * period (series other than '999' and CFOP other than 9999), and the NF unit in the conversion
     * factors of 0200 insumos. It needs Insert_0200 to have run first.
     */
    public void Insert_0190(String dataInicial, String dataFinal) {
        try {
            // The IN test only filters UNIDADE_MEDIDA rows, so a unit found by several branches is
            // still inserted once per matching UNIDADE_MEDIDA row. TO_CHAR lets the text item code
            // match the numeric insumo ID. The two placeholders bind the issue-date range of
            // ENT_NFE_IDENTIF.
            String insert = "INSERT INTO SPED_0190 (UNID, DESCR) \n"
                    + "SELECT COD_UND, DESC_UND \n"
                    + "FROM UNIDADE_MEDIDA  \n"
                    + "WHERE COD_UND IN ( \n"
                    + "    SELECT DISTINCT * FROM ( \n"
                    + "            SELECT UNID_INV FROM SPED_0200 \n"
                    + "        UNION ALL \n"
                    + "            SELECT A.UND_COM   \n"
                    + "            FROM ENT_NFE_PROD A \n"
                    + "            LEFT OUTER JOIN ENT_NFE_IDENTIF B \n"
                    + "            ON A.ID = B.ID \n"
                    + "            WHERE DHEMI_B09 BETWEEN ? AND ? \n"
                    + "            AND B.SERIE_B07 <> '999' AND A.CFOP <> 9999) \n"
                    + "        UNION ALL \n"
                    + "            SELECT DISTINCT A.COD_UND FROM (\n"
                    + "            SELECT \n"
                    + "            C.COD_UND, C.DESC_UND \n"
                    + "            FROM SPED_0200 A\n"
                    + "            LEFT OUTER JOIN INSUMOS_FATOR_CONV B \n"
                    + "            ON A.COD_ITEM = TO_CHAR(B.ID_INSUMO) \n"
                    + "            LEFT OUTER JOIN UNIDADE_MEDIDA C \n"
                    + "            ON B.UND_NF = C.COD_UND) A \n"
                    + "            WHERE COD_UND IS NOT NULL)";
            // Try-with-resources closes the statement whether or not the insert succeeds.
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.setString(1, dataInicial);
                ps_insert.setString(2, dataFinal);
                ps_insert.execute();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes one SPED_0400 row per TABELA_CFOP entry used in the C190 lines of notes with IND_EMIT
     * = 1, or in D190, C590 or D590. It must run after those records are written.
     */
    public void Insert_0400() {
        try {
            // C100 rows from Insert_C100_emissao carry IND_EMIT 0, so the CFOPs of outgoing notes
            // do not reach 0400 through C190. The D190, C590 and D590 branches have no such
            // filter.
            String insert = "INSERT INTO SPED_0400 (COD_NAT, DESCR_NAT) \n"
                    + "SELECT CFOP, DESCRICAO FROM TABELA_CFOP WHERE CFOP IN (\n"
                    + "SELECT DISTINCT CFOP FROM (\n"
                    + "SELECT DISTINCT CFOP FROM SPED_C190 A LEFT OUTER JOIN SPED_C100 B ON A.ID = B.ID WHERE B.IND_EMIT = 1\n"
                    + "UNION ALL\n"
                    + "SELECT CFOP FROM SPED_D190\n"
                    + "UNION ALL\n"
                    + "SELECT CFOP FROM SPED_C590\n"
                    + "UNION ALL\n"
                    + "SELECT CFOP FROM SPED_D590))\n"
                    + "ORDER BY CFOP";
            PreparedStatement ps_insert = con.prepareStatement(insert);
            ps_insert.execute();
            ps_insert.close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes one C100 per outgoing model-55 note (TPNF_B11 = 1) issued in the period, in
     * note-number order, followed by its child records. IDs start at the value Gerador_ID returns
     * for SPED_C100 and rise by one per note. The same ID is passed to the 0450, C113, C190 and
     * RET methods so their rows link to this C100.
     */
    public void Insert_C100_emissao(String dataInicial, String dataFinal, boolean ret) {
        try {
            Gerador_ID gerador = new Gerador_ID();
            // The start ID is fetched once and then only incremented locally, so gerarId is not
            // called again for each note.
            int idSped = gerador.gerarId("SPED_C100", con);

            String insert = "INSERT INTO SPED_C100 \n"
                    + "(IND_OPER, IND_EMIT, COD_PART, COD_MOD, \n"
                    + "COD_SIT, SER, NUM_DOC, CHV_NFE,\n"
                    + "DT_DOC, DT_E_S, VL_DOC, IND_PGTO, \n"
                    + "VL_DESC, VL_ABAT_NT, VL_MERC, IND_FRT, \n"
                    + "VL_FRT, VL_SEG, VL_OUT_DA, VL_BC_ICMS, \n"
                    + "VL_ICMS, VL_BC_ICMS_ST, VL_ICMS_ST, VL_IPI,\n"
                    + "VL_PIS, VL_COFINS, VL_PIS_ST, VL_COFINS_ST,ID) \n"
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            ResultSet rs_select;
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // The join to NFE_EMIT_I has no key, only E.CNPJ IS NOT NULL, so each note appears
                // once per emitter row with a CNPJ; with one such row it just adds PTA. COD_PART
                // concatenates the destination's CNPJ and CPF. Oracle treats a null side of || as
                // empty, so whichever one is filled becomes the code.
                String select = "SELECT \n"
                        + "    A.TPNF_B11 AS IND_OPER, 0 AS IND_EMIT,  D.CNPJ_E02 || D.CPF_E03 AS CNPJ, A.MOD_B06,\n"
                        + "    A.SIT_DOC,     A.SERIE_B07,    A.NNF_B08,               A.CHNFE,\n"
                        + "    DHEMI_B09,     A.DHSAIENT_B10, A.VNF_W16,               1 AS IND_PGTO,\n"
                        + "    B.VDESC_W10,   0 VL_ABAT_NT,   B.VPROD_W07,             C.MODFRETE_X02,\n"
                        + "    B.VFRETE_W08,  B.VSEG_W09,     B.VOUTRO_W15,            B.VBC_W03,\n"
                        + "    B.VICMS_W04,   B.VBCST_W05,    B.VST_W06,               B.VIPI_W12, \n"
                        + "    B.VPIS_W13,    B.VCOFINS_W14,  0 AS VL_PIS_ST,          0 AS VL_COFINS_ST,\n"
                        + "    A.ID,          E.PTA,          F.INFCPL_Z03  \n"
                        + "    FROM NFE_IDENTIF_I A\n"
                        + "LEFT OUTER JOIN NFE_TOTAIS_I B\n"
                        + "    ON A.ID = B.ID\n"
                        + "LEFT OUTER JOIN NFE_TRANSP_I C\n"
                        + "    ON A.ID = C.ID \n"
                        + "LEFT OUTER JOIN NFE_DEST_I D\n"
                        + "    ON A.ID = D.ID\n"
                        + "LEFT OUTER JOIN NFE_EMIT_I E\n"
                        + "    ON E.CNPJ IS NOT NULL\n"
                        + "LEFT OUTER JOIN NFE_ADCIONAIS_I F \n"
                        + "    ON A.ID = F.ID \n"
                        + "WHERE A.DHEMI_B09 BETWEEN ? AND ? \n"
                        + "AND A.TPNF_B11 = 1 \n"
                        + "AND A.MOD_B06 = 55 \n"
                        + "ORDER BY A.NNF_B08";
                // The dates are bound as strings and compared with DHEMI_B09 by the database.
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, dataInicial);
                ps_select.setString(2, dataFinal);
                rs_select = ps_select.executeQuery();

                while (rs_select.next()) {
                    // IND_OPER is copied from TPNF_B11, which the WHERE clause fixes at 1.
                    // IND_EMIT comes from the literal 0 in the SELECT.
                    ps_insert.setString(1, rs_select.getString("IND_OPER"));
                    ps_insert.setString(2, rs_select.getString("IND_EMIT"));
                    ps_insert.setString(3, rs_select.getString("CNPJ"));
                    ps_insert.setString(4, rs_select.getString("MOD_B06"));
                    ps_insert.setString(5, rs_select.getString("SIT_DOC"));
                    ps_insert.setString(6, rs_select.getString("SERIE_B07"));
                    ps_insert.setString(7, rs_select.getString("NNF_B08"));
                    ps_insert.setString(8, rs_select.getString("CHNFE"));
                    ps_insert.setDate(9, rs_select.getDate("DHEMI_B09"));
                    ps_insert.setDate(10, rs_select.getDate("DHSAIENT_B10"));
                    ps_insert.setBigDecimal(11, rs_select.getBigDecimal("VNF_W16"));
                    // IND_PGTO and VL_ABAT_NT come from literals in the SELECT (1 and 0) and are
                    // read back like ordinary columns.
                    ps_insert.setString(12, rs_select.getString("IND_PGTO"));
                    ps_insert.setBigDecimal(13, rs_select.getBigDecimal("VDESC_W10"));
                    ps_insert.setBigDecimal(14, rs_select.getBigDecimal("VL_ABAT_NT"));
                    ps_insert.setBigDecimal(15, rs_select.getBigDecimal("VPROD_W07"));
                    ps_insert.setString(16, rs_select.getString("MODFRETE_X02"));
                    ps_insert.setBigDecimal(17, rs_select.getBigDecimal("VFRETE_W08"));
                    ps_insert.setBigDecimal(18, rs_select.getBigDecimal("VSEG_W09"));
                    ps_insert.setBigDecimal(19, rs_select.getBigDecimal("VOUTRO_W15"));
                    ps_insert.setBigDecimal(20, rs_select.getBigDecimal("VBC_W03"));
                    ps_insert.setBigDecimal(21, rs_select.getBigDecimal("VICMS_W04"));
                    ps_insert.setBigDecimal(22, rs_select.getBigDecimal("VBCST_W05"));
                    ps_insert.setBigDecimal(23, rs_select.getBigDecimal("VST_W06"));
                    ps_insert.setBigDecimal(24, rs_select.getBigDecimal("VIPI_W12"));
                    ps_insert.setBigDecimal(25, rs_select.getBigDecimal("VPIS_W13"));
                    ps_insert.setBigDecimal(26, rs_select.getBigDecimal("VCOFINS_W14"));
                    ps_insert.setBigDecimal(27, rs_select.getBigDecimal("VL_PIS_ST"));
                    ps_insert.setBigDecimal(28, rs_select.getBigDecimal("VL_COFINS_ST"));
                    // idSped is this row's key and also the foreign key given to every child row
                    // written below.
                    ps_insert.setInt(29, idSped);
                    ps_insert.execute();

                    // Console trace of each note number as it is processed.
                    System.out.println("C100 - NF EMISSAO Nº " + rs_select.getString("NNF_B08"));

                    // Notes with SIT_DOC 02, 03 or 04 get no 0450, C113 or C190 rows. SIT_DOC must
                    // not be null: equals on null throws NullPointerException, which the
                    // SQLException handler does not catch.
                    if (!((rs_select.getString("SIT_DOC").equals("02")) || (rs_select.getString("SIT_DOC").equals("03")) || (rs_select.getString("SIT_DOC").equals("04")))) {

                        // 0450 rows are written only when the note has complementary information.
                        if (rs_select.getString("INFCPL_Z03") != null) {
                            Insert_0450_emissao(idSped, rs_select.getString("INFCPL_Z03"));
                        }
                        Insert_C113_saida(rs_select.getInt("ID"), idSped);
                        // C190 must be written before the RET step below, because both RET methods
                        // test this note's C190 rows.
                        Insert_C190_emissao(rs_select.getInt("ID"), idSped);
                    }

                    // With ret set, the debit and return checks run for every note, cancelled ones
                    // included. Notes with SIT_DOC 02 to 04 have no C190 from this method, so the
                    // checks find nothing for them.
                    if (ret) {
                        Insert_C195_C197_RET(rs_select.getInt("ID"), idSped, rs_select.getString("PTA"));
                        Insert_C195_C197_RET_DEV(rs_select.getInt("ID"), idSped, rs_select.getString("PTA"));
                    }
                    // The ID advances only after all children are written, so they all share the
                    // note's ID.
                    idSped++;
                }
            }
            // rs_select is closed after the try-with-resources block, which itself closes only
            // ps_insert.
            rs_select.getStatement().close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes one C100 per model-55 entry note with an entry date (DHSAIENT_B10) in the period,
     * excluding series '999', with totals summed from its items. C170 item rows are written only
     * when IND_EMIT is not '0'. Every note gets 0450 (when it has text), C113 and C190, and with
     * ret the return adjustments.
     */
    public void Insert_C100_entrada(String dataInicial, String dataFinal, boolean ret) {
        try {
            Gerador_ID gerador = new Gerador_ID();
            int idSped = gerador.gerarId("SPED_C100", con);
            String insert = "INSERT INTO SPED_C100 \n"
                    + "(IND_OPER, IND_EMIT, COD_PART, COD_MOD, \n"
                    + "COD_SIT, SER, NUM_DOC, CHV_NFE,\n"
                    + "DT_DOC, DT_E_S, VL_DOC, IND_PGTO, \n"
                    + "VL_DESC, VL_ABAT_NT, VL_MERC, IND_FRT, \n"
                    + "VL_FRT, VL_SEG, VL_OUT_DA, VL_BC_ICMS, \n"
                    + "VL_ICMS, VL_BC_ICMS_ST, VL_ICMS_ST, VL_IPI,\n"
                    + "VL_PIS, VL_COFINS, VL_PIS_ST, VL_COFINS_ST,ID) \n"
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            ResultSet rs_select;
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // Item values are summed per note with NVL, so a missing value counts as 0. A note
                // without items still yields one row with all sums at 0 because of the left join.
                // INF_ADC joins the fiscal and complementary texts, an empty side adding nothing
                // under Oracle's ||.
                String select = "SELECT \n"
                        + "    A.ID,    A.MOD_B06,   A.SERIE_B07,    A.NNF_B08, A.IND_OPER, A.IND_EMIT, \n"
                        + "    A.CHNFE, A.DHEMI_B09, A.DHSAIENT_B10, A.VNF_W16, A.INFADFISCO_Z02 || A.INFCPL_Z03 AS INF_ADC, \n"
                        + "    D.CNPJ_C02 CNPJ, D.ID_FOR, C.MODFRETE_X02 AS MOD_FRETE, E.PTA,\n"
                        + "    SUM(NVL(B.BC_COFINS,0)) AS BC_COFINS, SUM(NVL(B.BC_ICMS,0))     AS BC_ICMS,  \n"
                        + "    SUM(NVL(B.BC_ICMSST,0)) AS BC_ICMSST, SUM(NVL(B.BC_IPI,0))      AS BC_IPI,  \n"
                        + "    SUM(NVL(B.BC_PIS,0))    AS BC_PIS,    SUM(NVL(B.VR_COFINS,0))   AS VR_COFINS, \n"
                        + "    SUM(NVL(B.VR_DESC,0))   AS VR_DESC,   SUM(NVL(B.VR_FRETE,0))    AS VR_FRETE,  \n"
                        + "    SUM(NVL(B.VR_ICMS,0))   AS VR_ICMS,   SUM(NVL(B.VR_ICMSST,0))   AS VR_ICMSST,\n"
                        + "    SUM(NVL(B.VR_IPI,0))    AS VR_IPI,    SUM(NVL(B.VR_OUTRO,0))    AS VR_OUTRO, \n"
                        + "    SUM(NVL(B.VR_PIS,0))    AS VR_PIS,    SUM(NVL(B.VR_PROD,0))     AS VR_PROD, \n"
                        + "    SUM(NVL(B.VR_SEGURO,0)) AS VR_SEGURO\n"
                        + "FROM ENT_NFE_IDENTIF A\n"
                        + "LEFT OUTER JOIN ENT_NFE_PROD B\n"
                        + "    ON A.ID = B.ID\n"
                        + "LEFT OUTER JOIN ENT_NFE_TRANSP C\n"
                        + "    ON A.ID = C.ID \n"
                        + "LEFT OUTER JOIN ENT_NFE_EMIT D\n"
                        + "    ON A.ID = D.ID \n"
                        + "LEFT OUTER JOIN NFE_EMIT_I E\n"
                        + "    ON E.CNPJ IS NOT NULL\n"
                        + "WHERE A.DHSAIENT_B10 BETWEEN ? AND ? \n"
                        + "AND A.MOD_B06 = '55' AND SERIE_B07 != '999' GROUP BY A.ID, D.CNPJ_C02, D.ID_FOR, C.MODFRETE_X02, E.PTA, A.MOD_B06, A.SERIE_B07, \n"
                        + " A.NNF_B08, A.CHNFE, A.DHEMI_B09, A.DHSAIENT_B10, A.VNF_W16, A.IND_OPER, A.IND_EMIT, A.INFADFISCO_Z02 || A.INFCPL_Z03 \n"
                        + "ORDER BY A.NNF_B08";
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, dataInicial);
                ps_select.setString(2, dataFinal);
                rs_select = ps_select.executeQuery();

                while (rs_select.next()) {
                    ps_insert.setString(1, rs_select.getString("IND_OPER"));
                    ps_insert.setString(2, rs_select.getString("IND_EMIT"));
                    // If the emitter has no CNPJ, COD_PART becomes 'F' followed by the supplier
                    // ID, so ID_FOR 37 gives 'F37'. procurar_cpfCnpj_fornecedores recognizes that
                    // form when building 0150.
                    ps_insert.setString(3, rs_select.getString("CNPJ") != null ? rs_select.getString("CNPJ") : "F" + rs_select.getString("ID_FOR"));
                    ps_insert.setString(4, rs_select.getString("MOD_B06"));
                    // Entry notes are always written with COD_SIT "00".
                    ps_insert.setString(5, "00");
                    ps_insert.setString(6, rs_select.getString("SERIE_B07"));
                    ps_insert.setString(7, rs_select.getString("NNF_B08"));
                    ps_insert.setString(8, rs_select.getString("CHNFE"));
                    ps_insert.setDate(9, rs_select.getDate("DHEMI_B09"));
                    ps_insert.setDate(10, rs_select.getDate("DHSAIENT_B10"));
                    ps_insert.setBigDecimal(11, rs_select.getBigDecimal("VNF_W16"));
                    // IND_PGTO is fixed at "1" and VL_ABAT_NT at "0" for entries.
                    ps_insert.setString(12, "1");
                    ps_insert.setBigDecimal(13, rs_select.getBigDecimal("VR_DESC"));
                    ps_insert.setString(14, "0");
                    ps_insert.setBigDecimal(15, rs_select.getBigDecimal("VR_PROD"));
                    ps_insert.setString(16, rs_select.getString("MOD_FRETE"));
                    ps_insert.setBigDecimal(17, rs_select.getBigDecimal("VR_FRETE"));
                    ps_insert.setBigDecimal(18, rs_select.getBigDecimal("VR_SEGURO"));
                    ps_insert.setBigDecimal(19, rs_select.getBigDecimal("VR_OUTRO"));
                    ps_insert.setBigDecimal(20, rs_select.getBigDecimal("BC_ICMS"));
                    ps_insert.setBigDecimal(21, rs_select.getBigDecimal("VR_ICMS"));
                    ps_insert.setBigDecimal(22, rs_select.getBigDecimal("BC_ICMSST"));
                    ps_insert.setBigDecimal(23, rs_select.getBigDecimal("VR_ICMSST"));
                    ps_insert.setBigDecimal(24, rs_select.getBigDecimal("VR_IPI"));
                    ps_insert.setBigDecimal(25, rs_select.getBigDecimal("VR_PIS"));
                    ps_insert.setBigDecimal(26, rs_select.getBigDecimal("VR_COFINS"));
                    // VL_PIS_ST and VL_COFINS_ST are left null.
                    ps_insert.setBigDecimal(27, null);
                    ps_insert.setBigDecimal(28, null);
                    ps_insert.setInt(29, idSped);
                    ps_insert.execute();

                    if (rs_select.getString("INF_ADC") != null) {
                        Insert_0450_entrada(idSped, rs_select.getString("INF_ADC"));
                    }
                    // IND_EMIT must not be null: equals would throw NullPointerException outside
                    // the SQLException handler. Only the value '0' skips the C170 items.
                    if (!rs_select.getString("IND_EMIT").equals("0")) {
                        Insert_C170_entrada(rs_select.getInt("ID"), idSped);
                    }
                    // C190 is written before the return check below, which reads this note's C190
                    // rows.
                    Insert_C113_entrada(rs_select.getInt("ID"), idSped);
                    Insert_C190_entrada(rs_select.getInt("ID"), idSped);

                    if (ret) {
                        // Entry notes get only the return adjustments, never the RET debit written
                        // for outgoing notes.
                        Insert_C195_C197_RET_DEV(rs_select.getInt("ID"), idSped, rs_select.getString("PTA"));
                    }
                    idSped++;
                }
            }
            rs_select.getStatement().close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies each item of entry note id into SPED_C170, linked to its C100 by idSped. The CFOP
     * fills both CFOP and COD_NAT, and IND_APUR, COD_ENQ, the quantity-based PIS/COFINS fields,
     * COD_CTA and VL_ABAT_NT get fixed or empty values.
     */
    public void Insert_C170_entrada(int id, int idSped) {
        try {
            String insert = "INSERT INTO SPED_C170 (\n"
                    + "NUM_ITEM, COD_ITEM, DESCR_COMPL, QTD,\n"
                    + "UNID, VL_ITEM, VL_DESC, IND_MOV, \n"
                    + "CST_ICMS, CFOP, COD_NAT, VL_BC_ICMS, \n"
                    + "ALIQ_ICMS, VL_ICMS, VL_BC_ICMS_ST, ALIQ_ST, \n"
                    + "VL_ICMS_ST, IND_APUR, CST_IPI, COD_ENQ,\n"
                    + "VL_BC_IPI, ALIQ_IPI, VL_IPI, CST_PIS, \n"
                    + "VL_BC_PIS, ALIQ_PIS, QUANT_BC_PIS, ALIQ_PIS2, \n"
                    + "VL_PIS, CST_COFINS, VL_BC_COFINS, ALIQ_COFINS, \n"
                    + "QUANT_BC_COFINS, ALIQ_COFINS2, VL_COFINS, COD_CTA, \n"
                    + "VL_ABAT_NT, ID) VALUES \n"
                    + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // Items are read in N_ITEM order, so the C170 rows follow the order of the note.
                String select = "SELECT * FROM ENT_NFE_PROD WHERE ID = " + id + " ORDER BY N_ITEM";
                ResultSet rs_select = con.prepareStatement(select).executeQuery();

                // Console trace of the note ID being expanded.
                System.out.println(id);

                while (rs_select.next()) {
                    ps_insert.setString(1, rs_select.getString("N_ITEM"));
                    // A null internal product code or description is written as an empty string
                    // instead of null.
                    ps_insert.setString(2, rs_select.getString("CPROD_INT") == null ? "" : rs_select.getString("CPROD_INT"));
                    ps_insert.setString(3, rs_select.getString("DESC_PROD") == null ? "" : rs_select.getString("DESC_PROD"));
                    ps_insert.setBigDecimal(4, rs_select.getBigDecimal("QTD_COM"));
                    ps_insert.setString(5, rs_select.getString("UND_COM"));
                    ps_insert.setBigDecimal(6, rs_select.getBigDecimal("VR_PROD"));
                    ps_insert.setBigDecimal(7, rs_select.getBigDecimal("VR_DESC"));
                    ps_insert.setString(8, rs_select.getString("MOV_FISICA"));
                    // CST_ICMS is the origin digit followed by the CST, so origin '0' and CST '00'
                    // give '000'. With Java string concatenation, a null part becomes the text
                    // "null".
                    ps_insert.setString(9, rs_select.getString("COD_ORIG") + rs_select.getString("CST_ICMS"));
                    ps_insert.setString(10, rs_select.getString("CFOP"));
                    ps_insert.setString(11, rs_select.getString("CFOP"));
                    ps_insert.setBigDecimal(12, rs_select.getBigDecimal("BC_ICMS"));
                    ps_insert.setBigDecimal(13, rs_select.getBigDecimal("ALIQ_ICMS"));
                    ps_insert.setBigDecimal(14, rs_select.getBigDecimal("VR_ICMS"));
                    ps_insert.setBigDecimal(15, rs_select.getBigDecimal("BC_ICMSST"));
                    ps_insert.setBigDecimal(16, rs_select.getBigDecimal("ALIQ_ICMSST"));
                    ps_insert.setBigDecimal(17, rs_select.getBigDecimal("VR_ICMSST"));
                    // IND_APUR is always "0"; COD_ENQ is empty.
                    ps_insert.setString(18, "0");
                    ps_insert.setString(19, rs_select.getString("CST_IPI"));
                    // Columns 27, 28, 33, 34, 36 and 37 are written as empty strings: the
                    // quantity-based bases and rates, COD_CTA and VL_ABAT_NT.
                    ps_insert.setString(20, "");
                    ps_insert.setBigDecimal(21, rs_select.getBigDecimal("BC_IPI"));
                    ps_insert.setBigDecimal(22, rs_select.getBigDecimal("ALIQ_IPI"));
                    ps_insert.setBigDecimal(23, rs_select.getBigDecimal("VR_IPI"));
                    ps_insert.setString(24, rs_select.getString("CST_PIS"));
                    ps_insert.setBigDecimal(25, rs_select.getBigDecimal("BC_PIS"));
                    ps_insert.setBigDecimal(26, rs_select.getBigDecimal("ALIQ_PIS"));
                    ps_insert.setString(27, "");
                    ps_insert.setString(28, "");
                    ps_insert.setBigDecimal(29, rs_select.getBigDecimal("VR_PIS"));
                    ps_insert.setString(30, rs_select.getString("CST_COFINS"));
                    ps_insert.setBigDecimal(31, rs_select.getBigDecimal("BC_COFINS"));
                    ps_insert.setBigDecimal(32, rs_select.getBigDecimal("ALIQ_COFINS"));
                    ps_insert.setString(33, "");
                    ps_insert.setString(34, "");
                    ps_insert.setBigDecimal(35, rs_select.getBigDecimal("VR_COFINS"));
                    ps_insert.setString(36, "");
                    ps_insert.setString(37, "");
                    ps_insert.setInt(38, idSped);
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Splits an outgoing note's complementary text into pieces of at most 150 characters, one
     * SPED_0450 row each, with type 'S', linked by idSped. Each row gets a new ID from Gerador_ID.
     * Callers must handle SQLException because of the throws clause, although the body catches it.
     */
    public void Insert_0450_emissao(int idSped, String dadosAcicionais) throws SQLException {
        try {
            String insert = "INSERT INTO SPED_0450 (ID, ID_NF, TEXTO, TIPO) VALUES (?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                boolean repeticao = true;
                while (repeticao) {
                    // A 320-character text gives a first row of characters 0–149. The trimmed rest
                    // of up to 170 characters gives a second row of 150, and what remains, up to
                    // 20 characters, is written trimmed as the third.
                    if (dadosAcicionais.length() > 150) {
                        ps_insert.setInt(1, new Gerador_ID().gerarId("SPED_0450", con));
                        ps_insert.setInt(2, idSped);
                        // Full pieces are written untrimmed here, unlike Insert_0450_entrada,
                        // which trims each piece.
                        ps_insert.setString(3, dadosAcicionais.substring(0, 150));
                        ps_insert.setString(4, "S");
                        ps_insert.execute();
                        // Trimming the remainder drops leading spaces of the next piece and can
                        // leave it empty, which ends the loop through the last branch.
                        dadosAcicionais = dadosAcicionais.substring(150, dadosAcicionais.length()).trim();
                    } else if (dadosAcicionais.length() > 0) {
                        ps_insert.setInt(1, new Gerador_ID().gerarId("SPED_0450", con));
                        ps_insert.setInt(2, idSped);
                        ps_insert.setString(3, dadosAcicionais.trim());
                        ps_insert.setString(4, "S");
                        ps_insert.execute();
                        repeticao = false;
                    } else {
                        repeticao = false;
                    }
                }
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same splitting as Insert_0450_emissao, with type 'E' for entry notes and trimming applied to
     * every piece.
     */
    public void Insert_0450_entrada(int idSped, String dadosAcicionais) throws SQLException {
        try {
            String insert = "INSERT INTO SPED_0450 (ID, ID_NF, TEXTO, TIPO) VALUES (?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                boolean repeticao = true;
                while (repeticao) {
                    if (dadosAcicionais.length() > 150) {
                        ps_insert.setInt(1, new Gerador_ID().gerarId("SPED_0450", con));
                        ps_insert.setInt(2, idSped);
                        // Trimming here can make a stored piece shorter than 150 characters when
                        // the cut falls next to spaces.
                        ps_insert.setString(3, dadosAcicionais.substring(0, 150).trim());
                        ps_insert.setString(4, "E");
                        ps_insert.execute();
                        dadosAcicionais = dadosAcicionais.substring(150, dadosAcicionais.length()).trim();
                    } else if (dadosAcicionais.length() > 0) {
                        ps_insert.setInt(1, new Gerador_ID().gerarId("SPED_0450", con));
                        ps_insert.setInt(2, idSped);
                        ps_insert.setString(3, dadosAcicionais.trim());
                        ps_insert.setString(4, "E");
                        ps_insert.execute();
                        repeticao = false;
                    } else {
                        repeticao = false;
                    }
                }
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Summarizes an outgoing note's NFE_PROD_I items into one C190 row per origin, CST, CFOP and
     * ICMS rate, linked to its C100 by idSped. Insert_E110 later sums these VL_ICMS values, and
     * the RET method checks them.
     */
    public void Insert_C190_emissao(int id, int idSped) {
        try {
            String insert = "INSERT INTO SPED_C190 (CST_ICMS, CFOP, ALIQ_ICMS, VL_OPR, VL_BC_ICMS, VL_ICMS, VL_BC_ICMS_ST, VL_ICMS_ST, VL_RED_BC, VL_IPI, ID) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // VL_OPR is product + freight + other + insurance + IPI − discount, with each null
                // counted as 0. For example, 1000 + 50 + 0 + 0 + 100 − 30 gives 1120. VL_RED_BC is
                // always 0, and rows are ordered by CFOP, then origin.
                String select = "SELECT \n"
                        + "    ORIG_N11 AS ORIGEM, \n"
                        + "    CST_N AS CST, \n"
                        + "    CFOP_I08 AS CFOP, \n"
                        + "    PICMS_N AS ALIQ,  \n"
                        + "    SUM(NVL(VPROD_I11,0) + NVL(VFRETE_I15,0) + NVL(VOUTRO_I17,0) + NVL(VSEG_I16,0) + NVL(VIPI_O14,0)- NVL(VDESC_I17,0)) AS VR_OPERACAO,\n"
                        + "    SUM(NVL(VBC_N,0)) AS BC_ICMS,\n"
                        + "    SUM(NVL(VICMS_N,0)) AS VR_ICMS,\n"
                        + "    SUM(NVL(VBCST_N,0)) AS BC_ICMS_ST,\n"
                        + "    SUM(NVL(VICMSST_N,0)) AS VR_ICMS_ST,\n"
                        + "    0 AS REDUCAO_BC,\n"
                        + "    SUM(NVL(VIPI_O14,0)) AS VR_IPI\n"
                        + "FROM NFE_PROD_I A WHERE ID = " + id + "\n"
                        + "GROUP BY ORIG_N11, CFOP_I08, PICMS_N, CST_N\n"
                        + "ORDER BY CFOP_I08, ORIG_N11";
                ResultSet rs_select = con.prepareStatement(select).executeQuery();
                while (rs_select.next()) {
                    // String.concat throws NullPointerException if either ORIGEM or CST is null,
                    // and the SQLException handler does not catch it.
                    ps_insert.setString(1, rs_select.getString("ORIGEM").concat(rs_select.getString("CST")));
                    ps_insert.setString(2, rs_select.getString("CFOP"));
                    ps_insert.setBigDecimal(3, rs_select.getBigDecimal("ALIQ"));
                    ps_insert.setBigDecimal(4, rs_select.getBigDecimal("VR_OPERACAO"));
                    ps_insert.setBigDecimal(5, rs_select.getBigDecimal("BC_ICMS"));
                    ps_insert.setBigDecimal(6, rs_select.getBigDecimal("VR_ICMS"));
                    ps_insert.setBigDecimal(7, rs_select.getBigDecimal("BC_ICMS_ST"));
                    ps_insert.setBigDecimal(8, rs_select.getBigDecimal("VR_ICMS_ST"));
                    ps_insert.setBigDecimal(9, rs_select.getBigDecimal("REDUCAO_BC"));
                    ps_insert.setBigDecimal(10, rs_select.getBigDecimal("VR_IPI"));
                    ps_insert.setInt(11, idSped);
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same summary as Insert_C190_emissao, built from the ENT_NFE_PROD items of an entry note.
     */
    public void Insert_C190_entrada(int id, int idSped) {
        try {
            String insert = "INSERT INTO SPED_C190 (CST_ICMS, CFOP, ALIQ_ICMS, VL_OPR, VL_BC_ICMS, VL_ICMS, VL_BC_ICMS_ST, VL_ICMS_ST, VL_RED_BC, VL_IPI, ID) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // The VL_OPR formula matches the outgoing version with the entry columns: product
                // 500, freight 20, discount 10 and IPI 50 give 560.
                String select = "SELECT \n"
                        + "    COD_ORIG AS ORIGEM, \n"
                        + "    CST_ICMS AS CST, \n"
                        + "    CFOP AS CFOP, \n"
                        + "    ALIQ_ICMS AS ALIQ,  \n"
                        + "    SUM(NVL(VR_PROD,0) + NVL(VR_FRETE,0) + NVL(VR_OUTRO,0) + NVL(VR_SEGURO,0) - NVL(VR_DESC,0) + NVL(VR_IPI,0)) AS VR_OPERACAO,\n"
                        + "    SUM(NVL(BC_ICMS,0)) AS BC_ICMS,\n"
                        + "    SUM(NVL(VR_ICMS,0)) AS VR_ICMS,\n"
                        + "    SUM(NVL(BC_ICMSST,0)) AS BC_ICMS_ST,\n"
                        + "    SUM(NVL(VR_ICMSST,0)) AS VR_ICMS_ST,\n"
                        + "    0 AS REDUCAO_BC,\n"
                        + "    SUM(NVL(VR_IPI,0)) AS VR_IPI\n"
                        + "FROM ENT_NFE_PROD A WHERE ID = " + id + "\n"
                        + "GROUP BY COD_ORIG, CFOP, ALIQ_ICMS, CST_ICMS\n"
                        + "ORDER BY CFOP, COD_ORIG";
                ResultSet rs_select = con.prepareStatement(select).executeQuery();
                String linha = "";
                while (rs_select.next()) {

                    ps_insert.setString(1, rs_select.getString("ORIGEM").concat(rs_select.getString("CST")));
                    ps_insert.setString(2, rs_select.getString("CFOP"));
                    ps_insert.setBigDecimal(3, rs_select.getBigDecimal("ALIQ"));
                    ps_insert.setBigDecimal(4, rs_select.getBigDecimal("VR_OPERACAO"));
                    ps_insert.setBigDecimal(5, rs_select.getBigDecimal("BC_ICMS"));
                    ps_insert.setBigDecimal(6, rs_select.getBigDecimal("VR_ICMS"));
                    ps_insert.setBigDecimal(7, rs_select.getBigDecimal("BC_ICMS_ST"));
                    ps_insert.setBigDecimal(8, rs_select.getBigDecimal("VR_ICMS_ST"));
                    ps_insert.setBigDecimal(9, rs_select.getBigDecimal("REDUCAO_BC"));
                    ps_insert.setBigDecimal(10, rs_select.getBigDecimal("VR_IPI"));
                    ps_insert.setInt(11, idSped);
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * Links an outgoing note to the entry notes used by its stock write-offs. For each
     * ENT_NFE_BAIXA_ESTOQUE row of outgoing note id, it inserts the entry note's model, number,
     * series, date, key and emitter CNPJ under idSped, with fixed TIPO_OP '0' and EMITENTE '1'.
     */
    public void Insert_C113_saida(int id, int idSped) {
        try {
            // The join to NFE_PROD_I is by note ID only, so each write-off repeats once per
            // outgoing item. DISTINCT collapses the repeats. A referenced note is kept when the
            // outgoing note has at least one item whose CFOP is outside the four listed; an item
            // with no CFOP fails NOT IN. Both IDs go into the SQL as quoted literals.
            String insert = "INSERT INTO SPED_C113 (ID, TIPO_OP, EMITENTE, MODELO, NUMERO, SERIE, EMISSAO, CHAVE, PARTICIPANTE)\n"
                    + "SELECT DISTINCT\n"
                    + "     '" + idSped + "' AS ID_NOTA,\n"
                    + "     '0' AS TIPO_OP,\n"
                    + "     '1' AS EMITENTE,\n"
                    + "     B.MOD_B06 AS MODELO,\n"
                    + "     B.NNF_B08 AS NUMERO,\n"
                    + "     B.SERIE_B07 AS SERIE,\n"
                    + "     B.DHEMI_B09 AS EMISSAO,\n"
                    + "     B.CHNFE AS CHAVE,\n"
                    + "     C.CNPJ_C02 AS PARTICIPANTE\n"
                    + "FROM ENT_NFE_BAIXA_ESTOQUE A\n"
                    + "LEFT OUTER JOIN ENT_NFE_IDENTIF B\n"
                    + "    ON A.ID_NF_E = B.ID\n"
                    + "LEFT OUTER JOIN ENT_NFE_EMIT C\n"
                    + "    ON A.ID_NF_E = C.ID\n"
                    + "LEFT OUTER JOIN NFE_PROD_I D\n"
                    + "    ON A.ID_NF_S = D.ID\n"
                    + "WHERE A.ID_NF_S = '" + id + "'"
                    + "AND CFOP_I08 NOT IN (5101,6101,5911,6911) ";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.execute();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * For entry note id, inserts a C113 under idSped for the note whose key equals CHAVE_NFE_VINC.
     * Nothing is written when the link is null.
     */
    public void Insert_C113_entrada(int id, int idSped) {
        try {
            // If no stored entry note has the linked key, the left joins still produce one row,
            // with null model, number, series, date, key and participant.
            String insert = "INSERT INTO SPED_C113 (ID, TIPO_OP, EMITENTE, MODELO, NUMERO, SERIE, EMISSAO, CHAVE, PARTICIPANTE)\n"
                    + "SELECT DISTINCT\n"
                    + "     '" + idSped + "' AS ID_NOTA,\n"
                    + "     '0' AS TIPO_OP,\n"
                    + "     '1' AS EMITENTE,\n"
                    + "     B.MOD_B06 AS MODELO,\n"
                    + "     B.NNF_B08 AS NUMERO,\n"
                    + "     B.SERIE_B07 AS SERIE,\n"
                    + "     B.DHEMI_B09 AS EMISSAO,\n"
                    + "     B.CHNFE AS CHAVE,\n"
                    + "     C.CNPJ_C02 AS PARTICIPANTE\n"
                    + "FROM ENT_NFE_IDENTIF A\n"
                    + "LEFT OUTER JOIN ENT_NFE_IDENTIF B\n"
                    + "    ON A.CHAVE_NFE_VINC = B.CHNFE\n"
                    + "LEFT OUTER JOIN ENT_NFE_EMIT C\n"
                    + "    ON B.ID = C.ID\n"
                    + "WHERE A.CHAVE_NFE_VINC IS NOT NULL \n"
                    + "AND A.ID = '" + id + "'";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                ps_insert.execute();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    /**
     * For an outgoing note whose C190 rows show ICMS above 0 on the listed CFOPs, writes three
     * records. They are a 0460 observation 'RET_D' that quotes the PTA, a C195 linked to idSped
     * with a new ID_C195, and the C197 debit adjustments under that C195. Insert_C190_emissao must
     * already have run for the note.
     */
    public void Insert_C195_C197_RET(int id, int idSped, String PTA) {
        try {
            // Only the existence of one qualifying row matters; the result is tested with a single
            // next().
            String select = "SELECT DISTINCT ID FROM SPED_C190 WHERE ID = " + idSped + " AND CFOP IN (5101, 6101, 5124, 6124, 5125, 6125) AND VL_ICMS > 0";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            if (rs_select.next()) {
                // A new 0460 row with code 'RET_D' is inserted for each qualifying note, so the
                // same code repeats once per note.
                String insert_0460 = "INSERT INTO SPED_0460 (COD_OBS, TXT) VALUES ('RET_D', ?)";
                try ( PreparedStatement ps_insert_0460 = con.prepareStatement(insert_0460)) {
                    ps_insert_0460.setString(1, "Estorno de débito - e-PTA n. " + PTA);
                    ps_insert_0460.execute();
                }

                String insert_C195 = "INSERT INTO SPED_C195 (ID, ID_C195, COD_OBS, TXT_COMPL) VALUES(?,?,?,?)";
                // This value is written into the C195 row and embedded in the C197 insert, which
                // is how each adjustment points to its C195.
                int id_c195 = new Gerador_ID().gerarId("SPED_C195", "ID_C195", con);
                try ( PreparedStatement ps_insert_C195 = con.prepareStatement(insert_C195)) {
                    ps_insert_C195.setInt(1, idSped);
                    ps_insert_C195.setInt(2, id_c195);
                    ps_insert_C195.setString(3, "RET_D");
                    ps_insert_C195.setString(4, "Débito para a sub-apuração");
                    ps_insert_C195.execute();
                }

                // Writes one C197 per product and ICMS rate of the note, with code MG23000998 and
                // summed base and ICMS, only where the summed ICMS is above 0. Insert_E110 adds
                // these amounts to VL_AJ_CREDITOS, and Insert_1920 uses them as
                // VL_TOT_TRANSF_D.
                String insert_C197 = "INSERT INTO SPED_C197 (ID, COD_AJ, DESCR_COMPL_AJ, COD_ITEM, VL_BC_ICMS, ALIQ_ICMS, VL_ICMS, ID_C195)\n"
                        + "(SELECT * FROM (SELECT \n"
                        + "ID, 'MG23000998', CONCAT('Débito para sub-apuração do produto ', CPROD_I02), CPROD_I02, SUM(VBC_N) VBC_N, PICMS_N, SUM(VICMS_N) VICMS_N, " + id_c195 + "\n"
                        + "FROM NFE_PROD_I WHERE ID = '" + id + "' AND CFOP_I08 IN (5101, 6101, 5124, 6124, 5125, 6125)"
                        + "GROUP BY ID, 'MG23000998', CPROD_I02 ,PICMS_N) \n"
                        + "WHERE VICMS_N > 0)";
                // C197.ID receives the NFE_PROD_I note ID, while the C195 row holds idSped; the
                // two are tied through ID_C195.
                try ( PreparedStatement ps_insert_C197 = con.prepareStatement(insert_C197)) {
                    ps_insert_C197.execute();
                }
            }
            rs_select.getStatement().close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * For a note whose C190 rows show ICMS above 0 on CFOP 1201 or 2201, writes two groups, each
     * with its own ID_C195. The first is a 'CRED' credit (0460, C195, C197 code MG53000998), the
     * second a 'RET_C' reversal (0460, C195, C197 code MG50000999). Both use the same test, so
     * they are written together or not at all.
     */
    public void Insert_C195_C197_RET_DEV(int id, int idSped, String PTA) {
        try {//DEVOLUÇAO
            // The note's C190 rows must already exist; the method reads them by idSped.
            String select = "SELECT DISTINCT ID FROM SPED_C190 WHERE ID = " + idSped + " AND CFOP IN (1201, 2201) AND VL_ICMS > 0";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            if (rs_select.next()) {
                String insert_0460 = "INSERT INTO SPED_0460 (COD_OBS, TXT) VALUES ('CRED', ?)";
                try ( PreparedStatement ps_insert_0460 = con.prepareStatement(insert_0460)) {
                    ps_insert_0460.setString(1, "Crédito para a sub-apuracao e-PTA n. " + PTA);
                    ps_insert_0460.execute();
                }

                String insert_C195 = "INSERT INTO SPED_C195 (ID, ID_C195, COD_OBS, TXT_COMPL) VALUES(?,?,?,?)";
                int id_c195 = new Gerador_ID().gerarId("SPED_C195", "ID_C195", con);
                // This C195 statement is closed explicitly after execute rather than by
                // try-with-resources.
                PreparedStatement ps_insert_C195 = con.prepareStatement(insert_C195);

                ps_insert_C195.setInt(1, idSped);
                ps_insert_C195.setInt(2, id_c195);
                ps_insert_C195.setString(3, "CRED");
                ps_insert_C195.setString(4, "Crédito para a sub-apuração");
                ps_insert_C195.execute();
                ps_insert_C195.close();

                // VL_ICMS is 2% of the summed base whatever the item rate, and ALIQ_ICMS is
                // written as 2: a base of 5000 gives 100. Only products whose summed item ICMS is
                // above 0 are included. Items are read from ENT_NFE_PROD by the id passed in.
                String insert_C197 = "INSERT INTO SPED_C197 (ID, COD_AJ, DESCR_COMPL_AJ, COD_ITEM, VL_BC_ICMS, ALIQ_ICMS, VL_ICMS, ID_C195)\n"
                        + "(SELECT      ID, AJUSTE, OBS, CPROD_INT, VBC_N, 2, (VBC_N*2/100), ID_C195 \n"
                        + "FROM \n"
                        + "(SELECT \n"
                        + "      ID, \n"
                        + "     'MG53000998' AS AJUSTE, \n"
                        + "     CONCAT('Crédito para a sub-apuração do produto ', CPROD_INT) AS OBS, \n"
                        + "     CPROD_INT, \n"
                        + "     SUM(BC_ICMS) AS VBC_N, \n"
                        + "     ALIQ_ICMS, \n"
                        + "     SUM(VR_ICMS) VICMS_N, \n"
                        + "     " + id_c195 + " AS ID_C195 \n"
                        + "FROM ENT_NFE_PROD WHERE ID = '" + id + "' AND CFOP IN (1201, 2201) \n"
                        + "GROUP BY ID, 'MG53000998', CPROD_INT, ALIQ_ICMS) \n"
                        + "WHERE VICMS_N > 0)";
                PreparedStatement ps_insert_C197 = con.prepareStatement(insert_C197);
                ps_insert_C197.execute();
                ps_insert_C197.close();
            }
            rs_select.getStatement().close();

            /*    
            DEVOLUÇAO DE MERCAODRIA E ESTORNO DE CREDITO SOBRE O PRESUMIDO     
             */
            select = "SELECT DISTINCT ID FROM SPED_C190 WHERE ID = " + idSped + " AND CFOP IN (1201, 2201) AND VL_ICMS > 0";
            // Repeats the C190 test of the first group on the same tables, so the result is the
            // same.
            rs_select = con.prepareStatement(select).executeQuery();
            if (rs_select.next()) {
                // The 0460 text quotes the PTA passed in; a null PTA is concatenated as "null".
                String insert_0460 = "INSERT INTO SPED_0460 (COD_OBS, TXT) VALUES ('RET_C', ?)";
                try ( PreparedStatement ps_insert_0460 = con.prepareStatement(insert_0460)) {
                    ps_insert_0460.setString(1, "Estorno de crédito devido à devolucao de mercadoria alcançada com crédito presumido e-PTA n. " + PTA);
                    ps_insert_0460.execute();
                }

                String insert_C195 = "INSERT INTO SPED_C195 (ID, ID_C195, COD_OBS, TXT_COMPL) VALUES(?,?,?,?)";
                int id_c195 = new Gerador_ID().gerarId("SPED_C195", "ID_C195", con);
                try ( PreparedStatement ps_insert_C195 = con.prepareStatement(insert_C195)) {
                    ps_insert_C195.setInt(1, idSped);
                    ps_insert_C195.setInt(2, id_c195);
                    ps_insert_C195.setString(3, "RET_C");
                    ps_insert_C195.setString(4, "Estorno de crédito devido à devolução de mercadoria alcançada com o crédito presumido");
                    ps_insert_C195.execute();
                }

                // VL_ICMS is 10% of the summed base while ALIQ_ICMS is written as 2: a base of
                // 5000 gives 500. Insert_E110 counts this code in VL_AJ_DEBITOS.
                String insert_C197 = "INSERT INTO SPED_C197 (ID, COD_AJ, DESCR_COMPL_AJ, COD_ITEM, VL_BC_ICMS, ALIQ_ICMS, VL_ICMS, ID_C195)\n"
                        + "(SELECT      ID, AJUSTE, OBS, CPROD_INT, VBC_N, 2, (VBC_N*10/100), ID_C195 \n"
                        + "FROM \n"
                        + "(SELECT \n"
                        + "      ID, \n"
                        + "     'MG50000999' AS AJUSTE, \n"
                        + "     CONCAT('Estorno de crédito de devolução do produto ', CPROD_INT) AS OBS, \n"
                        + "     CPROD_INT, \n"
                        + "     SUM(BC_ICMS) AS VBC_N, \n"
                        + "     ALIQ_ICMS, \n"
                        + "     SUM(VR_ICMS) VICMS_N, \n"
                        + "     " + id_c195 + " AS ID_C195 \n"
                        + "FROM ENT_NFE_PROD WHERE ID = '" + id + "' AND CFOP IN (1201, 2201) \n"
                        + "GROUP BY ID, 'MG50000999', CPROD_INT, ALIQ_ICMS) \n"
                        + "WHERE VICMS_N > 0)";
                try ( PreparedStatement ps_insert_C197 = con.prepareStatement(insert_C197)) {
                    ps_insert_C197.execute();
                }
            }
            rs_select.getStatement().close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes one C500 per model 06 or 66 entry document with an entry date in the period, each
     * followed by a C590 child sharing its idSped. The document value fills VL_DOC and VL_FORN,
     * and the other amounts are written as "0" or empty.
     */
    public void Insert_C500_energia(String dataInicial, String dataFinal) {
        try {
            Gerador_ID gerador = new Gerador_ID();
            int idSped = gerador.gerarId("SPED_C500", con);

            String insert = "INSERT INTO SPED_C500(\n"
                    + "IND_OPER, IND_EMIT, COD_PART, COD_MOD, \n"
                    + "COD_SIT, SER, SUB, COD_CONS, \n"
                    + "NUM_DOC, DT_DOC, DT_E_S, VL_DOC, \n"
                    + "VL_DESC, VL_FORN, VL_SERV_NT, VL_TERC, \n"
                    + "VL_DA, VL_BC_ICMS, VL_ICMS, VL_BC_ICMS_ST, \n"
                    + "VL_ICMS_ST, COD_INF, VL_PIS, VL_COFINS, \n"
                    + "TP_LIGACAO, COD_GRUPO_TENSAO, CHV_DOCE, FIN_DOCE, \n"
                    + "CHV_DOCE_REF, IND_DEST, COD_MUN_DEST, COD_CTA, \n"
                    + "COD_MOD_DOC_REF, HASH_DOC_REF, SER_DOC_REF, NUM_DOC_REF, \n"
                    + "MES_DOC_REF, ENER_INJET, OUTRAS_DED, ID)\n"
                    + "VALUES (\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                String select = "SELECT \n"
                        + "    A.ID, A.MOD_B06, A.SERIE_B07, A.NNF_B08, A.DHEMI_B09, A.DHSAIENT_B10, A.VNF_W16,\n"
                        + "    B.CNPJ_C02 PARTICIPANTE, A.CHNFE \n"
                        + "    FROM ENT_NFE_IDENTIF A\n"
                        + "LEFT OUTER JOIN ENT_NFE_EMIT B\n"
                        + "    ON A.ID = B.ID \n"
                        + "WHERE A.DHSAIENT_B10 BETWEEN ? AND ? \n"
                        + "AND A.MOD_B06 IN ('06', '66') \n"
                        + "ORDER BY A.NNF_B08";
                ResultSet rs_select;
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, dataInicial);
                ps_select.setString(2, dataFinal);
                rs_select = ps_select.executeQuery();

                while (rs_select.next()) {
                    // IND_OPER "0", IND_EMIT "1" and COD_SIT "00" are fixed for every document.
                    ps_insert.setString(1, "0");
                    ps_insert.setString(2, "1");
                    ps_insert.setString(3, rs_select.getString("PARTICIPANTE"));
                    ps_insert.setString(4, rs_select.getString("MOD_B06"));
                    ps_insert.setString(5, "00");
                    ps_insert.setString(6, rs_select.getString("SERIE_B07"));
                    ps_insert.setString(7, "");
                    // COD_CONS is the fixed text "04" for every document.
                    ps_insert.setString(8, "04");
                    ps_insert.setString(9, rs_select.getString("NNF_B08"));
                    ps_insert.setDate(10, rs_select.getDate("DHEMI_B09"));
                    ps_insert.setDate(11, rs_select.getDate("DHSAIENT_B10"));
                    ps_insert.setBigDecimal(12, rs_select.getBigDecimal("VNF_W16"));
                    ps_insert.setString(13, "0");
                    // VL_FORN repeats the document total, and VL_DESC and the ICMS amounts are
                    // written as "0".
                    ps_insert.setBigDecimal(14, rs_select.getBigDecimal("VNF_W16"));
                    ps_insert.setString(15, "0");
                    ps_insert.setString(16, "0");
                    ps_insert.setString(17, "0");
                    ps_insert.setString(18, "0");
                    ps_insert.setString(19, "0");
                    ps_insert.setString(20, "0");
                    ps_insert.setString(21, "0");
                    ps_insert.setString(22, "");
                    ps_insert.setString(23, "0");
                    ps_insert.setString(24, "0");
                    ps_insert.setString(25, "");
                    ps_insert.setString(26, "");
                    ps_insert.setString(27, rs_select.getString("CHNFE"));
                    ps_insert.setString(28, "");
                    ps_insert.setString(29, "");
                    ps_insert.setString(30, "");
                    ps_insert.setString(31, "");
                    ps_insert.setString(32, "");
                    ps_insert.setString(33, "");
                    ps_insert.setString(34, "");
                    ps_insert.setString(35, "");
                    ps_insert.setString(36, "");
                    ps_insert.setString(37, "");
                    ps_insert.setString(38, "");
                    ps_insert.setString(39, "");
                    ps_insert.setInt(40, idSped);
                    ps_insert.execute();

                    // The child row is written before idSped advances, so it shares this C500's
                    // ID.
                    Insert_C590_energia(rs_select.getInt("ID"), idSped);

                    idSped++;
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes a C590 for the document, carrying its total as VL_OPR with fixed CST '090', CFOP
     * '1252' and zero ICMS. With VL_ICMS at "0", these rows add nothing to the Insert_E110 credit
     * total.
     */
    public void Insert_C590_energia(int id, int idSped) {
        try {

            String insert = "INSERT INTO SPED_C590\n"
                    + "(ID, CST_ICMS, CFOP, ALIQ_ICMS, \n"
                    + "VL_OPR, VL_BC_ICMS, VL_ICMS, VL_BC_ICMS_ST, \n"
                    + "VL_ICMS_ST, VL_RED_BC, COD_OBS)\n"
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // The ID filter yields at most the rows with that ID, normally one.
                String select = "SELECT ID, VNF_W16 FROM ENT_NFE_IDENTIF WHERE ID = " + id;
                ResultSet rs_select = con.prepareStatement(select).executeQuery();
                while (rs_select.next()) {
                    ps_insert.setInt(1, idSped);
                    // CST, CFOP and rate are fixed text, not read from the document.
                    ps_insert.setString(2, "090");
                    ps_insert.setString(3, "1252");
                    ps_insert.setString(4, "0");
                    ps_insert.setBigDecimal(5, rs_select.getBigDecimal("VNF_W16"));
                    ps_insert.setString(6, "0");
                    ps_insert.setString(7, "0");
                    ps_insert.setString(8, "0");
                    ps_insert.setString(9, "0");
                    ps_insert.setString(10, "0");
                    ps_insert.setString(11, "");
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes one D100 and one D190 per XML_CTE transport document with an entry date in the
     * period, both under the same idSped. Amounts are bound as text made by df2.
     */
    public void Insert_D100(String dataInicial, String dataFinal) {
        try {
            Gerador_ID gerador = new Gerador_ID();
            int idSped = gerador.gerarId("SPED_D100", con);

            String insert = "INSERT INTO SPED_D100 (\n"
                    + "IND_OPER, IND_EMIT, COD_PART, COD_MOD, \n"
                    + "COD_SIT, SER, SUB, NUM_DOC, \n"
                    + "CHV_CTE, DT_DOC, DT_A_P, TP_CTE, \n"
                    + "CHV_CTE_REF, VL_DOC, VL_DESC, IND_FRT, \n"
                    + "VL_SERV, VL_BC_ICMS, VL_ICMS, VL_NT, \n"
                    + "COD_INF, COD_CTA, COD_MUN_ORIG, COD_MUN_DEST, \n"
                    + "ID)\n"
                    + "VALUES (\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?,?)";
            String insert_d190 = "INSERT INTO SPED_D190 (\n"
                    + "CST_ICMS, CFOP, ALIQ_ICMS, VL_OPR,\n"
                    + "VL_BC_ICMS, VL_ICMS, VL_RED_BC, COD_OBS, ID)\n"
                    + "VALUES (\n"
                    + "?,?,?,?,?,?,?,?,?)";
            // Both statements are opened once and reused for every CT-e, and closed together when
            // the block ends.
            try ( PreparedStatement ps_insertD190 = con.prepareStatement(insert_d190);  PreparedStatement ps_insert = con.prepareStatement(insert)) {
                // CNPJ comes from the CT-e emitter, the origin municipality from the sender and
                // the destination municipality from the recipient.
                String select = "    SELECT \n"
                        + "        A.ID, A.NUMERO, A.SERIE, A.CHAVE, A.MOD, A.VALOR, A.EMISSAO, A.ENTRADA, A.TOMA, \n"
                        + "        A.M_CFOP, A.M_CST, A.M_BASE, A.M_ALIQUOTA, A.M_ICMS, B.CNPJ, \n"
                        + "        C.C_MUNICIPIO AS COD_MUM_REMET, D.C_MUNICIPIO AS COD_MUM_DEST\n"
                        + "    FROM XML_CTE A\n"
                        + "    LEFT OUTER JOIN XML_CTE_EMITENTE B\n"
                        + "        ON A.ID = B.ID\n"
                        + "    LEFT OUTER JOIN XML_CTE_REMETENTE C\n"
                        + "        ON A.ID = C.ID\n"
                        + "    LEFT OUTER JOIN XML_CTE_DESTINATARIO D\n"
                        + "        ON A.ID = D.ID\n"
                        + "    WHERE A.ENTRADA BETWEEN ? AND ?\n"
                        + "    ORDER BY NUMERO";
                ResultSet rs_select;
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, dataInicial);
                ps_select.setString(2, dataFinal);
                rs_select = ps_select.executeQuery();

                while (rs_select.next()) {
                    ps_insert.setString(1, "0");
                    ps_insert.setString(2, "1");
                    ps_insert.setString(3, rs_select.getString("CNPJ"));
                    ps_insert.setString(4, rs_select.getString("MOD"));
                    ps_insert.setString(5, "00");
                    ps_insert.setString(6, rs_select.getString("SERIE"));
                    ps_insert.setString(7, "");
                    ps_insert.setString(8, rs_select.getString("NUMERO"));
                    ps_insert.setString(9, rs_select.getString("CHAVE"));
                    ps_insert.setDate(10, rs_select.getDate("EMISSAO"));
                    ps_insert.setDate(11, rs_select.getDate("ENTRADA"));
                    ps_insert.setString(12, "0");
                    ps_insert.setString(13, "");
                    // getDouble returns 0 for SQL NULL, so a missing VALOR is written as "0.00",
                    // with the locale's separator.
                    ps_insert.setString(14, df2.format(rs_select.getDouble("VALOR")));
                    ps_insert.setString(15, "0");
                    // IND_FRT is derived from TOMA: '0' or '3' give "1", '1' gives "0" and any
                    // other value gives "2". A null TOMA throws NullPointerException.
                    ps_insert.setString(16, (!(rs_select.getString("TOMA").equals("0")) && !(rs_select.getString("TOMA").equals("3")) ? (!rs_select.getString("TOMA").equals("1") ? "2" : "0") : "1"));
                    ps_insert.setString(17, df2.format(rs_select.getDouble("VALOR")));
                    ps_insert.setString(18, df2.format(rs_select.getDouble("M_BASE")));
                    ps_insert.setString(19, df2.format(rs_select.getDouble("M_ICMS")));
                    ps_insert.setString(20, "0");
                    ps_insert.setString(21, "");
                    ps_insert.setString(22, "");
                    // A missing municipality code is written as an empty string.
                    ps_insert.setString(23, rs_select.getString("COD_MUM_REMET") != null ? rs_select.getString("COD_MUM_REMET") : "");
                    ps_insert.setString(24, rs_select.getString("COD_MUM_DEST") != null ? rs_select.getString("COD_MUM_DEST") : "");
                    ps_insert.setInt(25, idSped);
                    ps_insert.execute();

                    // Each CT-e gets exactly one D190, taken from its own M_ fields rather than
                    // from summed items, with the full document value as VL_OPR and VL_RED_BC "0".
                    ps_insertD190.setString(1, rs_select.getString("M_CST"));
                    ps_insertD190.setString(2, rs_select.getString("M_CFOP"));
                    ps_insertD190.setString(3, df2.format(rs_select.getDouble("M_ALIQUOTA")));
                    ps_insertD190.setString(4, df2.format(rs_select.getDouble("VALOR")));
                    ps_insertD190.setString(5, df2.format(rs_select.getDouble("M_BASE")));
                    ps_insertD190.setString(6, df2.format(rs_select.getDouble("M_ICMS")));
                    ps_insertD190.setString(7, "0");
                    ps_insertD190.setString(8, "");
                    ps_insertD190.setInt(9, idSped);
                    ps_insertD190.execute();

                    idSped++;
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same flow as Insert_C500_energia for model 22 entry documents, writing a D590 child for each
     * D500 under the same idSped.
     */
    public void Insert_D500_telefone(String dataInicial, String dataFinal) {
        try {
            Gerador_ID gerador = new Gerador_ID();
            int idSped = gerador.gerarId("SPED_D500", con);

            String insert = "INSERT INTO SPED_D500 (\n"
                    + "ID, IND_OPER, IND_EMIT, COD_PART, \n"
                    + "COD_MOD, COD_SIT, SER, SUB, \n"
                    + "NUM_DOC, DT_DOC, DT_A_P, VL_DOC, \n"
                    + "VL_DESC, VL_SERV, VL_SERV_NT, VL_TERC, \n"
                    + "VL_DA, VL_BC_ICMS, VL_ICMS, COD_INF, \n"
                    + "VL_PIS, VL_COFINS, COD_CTA, TP_ASSINANTE)\n"
                    + "VALUES (\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?,?,?,?,?,?,?,\n"
                    + "?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                String select = "SELECT \n"
                        + "    A.ID, A.MOD_B06, A.SERIE_B07, A.NNF_B08,     A.DHEMI_B09, A.DHSAIENT_B10, A.VNF_W16, B.CNPJ_C02 PARTICIPANTE, \n"
                        + "    A.MOD_B06 \n"
                        + "    FROM ENT_NFE_IDENTIF A\n"
                        + "LEFT OUTER JOIN ENT_NFE_EMIT B\n"
                        + "    ON A.ID = B.ID \n"
                        + "WHERE A.DHSAIENT_B10 BETWEEN ? AND ? \n"
                        + "AND A.MOD_B06 = 22\n"
                        + "ORDER BY A.NNF_B08";
                ResultSet rs_select;
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, dataInicial);
                ps_select.setString(2, dataFinal);
                rs_select = ps_select.executeQuery();

                while (rs_select.next()) {
                    // Here ID is the first placeholder, unlike C500, where it is the last.
                    ps_insert.setInt(1, idSped);
                    ps_insert.setString(2, "0");
                    ps_insert.setString(3, "1");
                    ps_insert.setString(4, rs_select.getString("PARTICIPANTE"));
                    ps_insert.setString(5, rs_select.getString("MOD_B06"));
                    ps_insert.setString(6, "00");
                    ps_insert.setString(7, rs_select.getString("SERIE_B07"));
                    ps_insert.setString(8, "");
                    ps_insert.setString(9, rs_select.getString("NNF_B08"));
                    ps_insert.setDate(10, rs_select.getDate("DHEMI_B09"));
                    ps_insert.setDate(11, rs_select.getDate("DHSAIENT_B10"));
                    ps_insert.setBigDecimal(12, rs_select.getBigDecimal("VNF_W16"));
                    ps_insert.setString(13, "0");
                    ps_insert.setBigDecimal(14, rs_select.getBigDecimal("VNF_W16"));
                    ps_insert.setString(15, "0");
                    ps_insert.setString(16, "0");
                    ps_insert.setString(17, "0");
                    ps_insert.setString(18, "0");
                    ps_insert.setString(19, "0");
                    ps_insert.setString(20, "");
                    ps_insert.setString(21, "0");
                    ps_insert.setString(22, "0");
                    ps_insert.setString(23, "");
                    ps_insert.setString(24, "");
                    ps_insert.execute();

                    // The child row is written before idSped advances.
                    Insert_D590_telefone(rs_select.getInt("ID"), idSped);

                    idSped++;
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes a D590 for the document with its total as VL_OPR, fixed CST '090', CFOP '1302' and
     * zero ICMS, so it adds nothing to the Insert_E110 totals.
     */
    public void Insert_D590_telefone(int id, int idSped) {
        try {

            String insert = "INSERT INTO SPED_D590\n"
                    + "(ID, CST_ICMS, CFOP, ALIQ_ICMS, \n"
                    + "VL_OPR, VL_BC_ICMS, VL_ICMS, VL_BC_ICMS_UF, \n"
                    + "VL_ICMS_UF, VL_RED_BC, COD_OBS)\n"
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            try ( PreparedStatement ps_insert = con.prepareStatement(insert)) {
                String select = "SELECT ID, VNF_W16 FROM ENT_NFE_IDENTIF WHERE ID = " + id;
                ResultSet rs_select = con.prepareStatement(select).executeQuery();
                while (rs_select.next()) {
                    ps_insert.setInt(1, idSped);
                    // CST, CFOP and rate are fixed text for every document.
                    ps_insert.setString(2, "090");
                    ps_insert.setString(3, "1302");
                    ps_insert.setString(4, "0");
                    ps_insert.setBigDecimal(5, rs_select.getBigDecimal("VNF_W16"));
                    ps_insert.setString(6, "0");
                    ps_insert.setString(7, "0");
                    ps_insert.setString(8, "0");
                    ps_insert.setString(9, "0");
                    ps_insert.setString(10, "0");
                    ps_insert.setString(11, "");
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Rebuilds the single E110 row. It deletes all rows, inserts zeros, adds ICMS credits, debits
     * and C197 adjustments, and then derives the balance fields. It must run after all C and D
     * records and the RET adjustments are written.
     */
    public void Insert_E110() {
        try {
            // Deleting first keeps exactly one row, which matters because every later UPDATE has
            // no WHERE clause and the final SELECT reads only the first row.
            String sql = "DELETE FROM SPED_E110";
            PreparedStatement ps_sql = con.prepareStatement(sql);
            ps_sql.execute();

            // Every amount starts at 0, so each "column + sum" update below adds to a number; NULL
            // + x would stay NULL.
            sql = "INSERT INTO SPED_E110 (VL_TOT_DEBITOS, VL_AJ_DEBITOS, VL_TOT_AJ_DEBITOS, "
                    + "VL_ESTORNOS_CRED, VL_TOT_CREDITOS, VL_AJ_CREDITOS, VL_TOT_AJ_CREDITOS, "
                    + "VL_ESTORNOS_DEB, VL_SLD_CREDOR_ANT, VL_SLD_APURADO, VL_TOT_DED, "
                    + "VL_ICMS_RECOLHER, VL_SLD_CREDOR_TRA, DEB_ESP) VALUES (0,0,0,0,0,0,0,0,0,0,0,0,0,0)";
            ps_sql = con.prepareStatement(sql);
            ps_sql.execute();

            // Credits sum VL_ICMS of analytic lines whose CFOP starts with 1, 2 or 3;
            // SUBSTR(CFOP,0,1) takes the first character. Each branch returns one row, 0 when
            // empty, so the total is never null.
            sql = "UPDATE SPED_E110 SET VL_TOT_CREDITOS =  VL_TOT_CREDITOS +(    SELECT SUM(ICMS_ENTRADA) ICMS_ENTRADA FROM (\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_ENTRADA FROM SPED_C190 WHERE SUBSTR(CFOP,0,1) IN (1,2,3)\n"
                    + "            UNION ALL\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_ENTRADA FROM SPED_D190 WHERE SUBSTR(CFOP,0,1) IN (1,2,3) \n"
                    + "            UNION ALL\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_ENTRADA FROM SPED_C590 WHERE SUBSTR(CFOP,0,1) IN (1,2,3) \n"
                    + "            UNION ALL\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_ENTRADA FROM SPED_D590 WHERE SUBSTR(CFOP,0,1) IN (1,2,3)))";
            ps_sql = con.prepareStatement(sql);
            ps_sql.execute();

            // Debits sum the lines whose CFOP starts with 5, 6 or 7, with the same zero handling.
            sql = "UPDATE SPED_E110 SET VL_TOT_DEBITOS =  VL_TOT_DEBITOS +(    SELECT SUM(ICMS_SAIDA) ICMS_SAIDA FROM (\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_SAIDA FROM SPED_C190 WHERE SUBSTR(CFOP,0,1) IN (5,6,7) \n"
                    + "            UNION ALL\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_SAIDA FROM SPED_D190 WHERE SUBSTR(CFOP,0,1) IN (5,6,7)\n"
                    + "            UNION ALL\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_SAIDA FROM SPED_C590 WHERE SUBSTR(CFOP,0,1) IN (5,6,7)\n"
                    + "            UNION ALL\n"
                    + "        SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS ICMS_SAIDA FROM SPED_D590 WHERE SUBSTR(CFOP,0,1) IN (5,6,7))) ";
            ps_sql = con.prepareStatement(sql);
            ps_sql.execute();

            // Only C197 lines with code MG23000998 feed VL_AJ_CREDITOS.
            sql = "UPDATE SPED_E110 SET VL_AJ_CREDITOS =  VL_AJ_CREDITOS +(SELECT NVL(SUM(NVL(VL_ICMS,0)),0) AS VL_ICMS_AJUST_C FROM SPED_C197 WHERE COD_AJ = 'MG23000998')";
            ps_sql = con.prepareStatement(sql);
            ps_sql.execute();

            // Matches C197 codes whose third character is 3, 4 or 5 and whose fourth is 0, 3, 4,
            // 5, 6, 7 or 8. MG53000998 and MG50000999 from Insert_C195_C197_RET_DEV match;
            // MG23000998 does not.
            sql = "UPDATE SPED_E110 SET VL_AJ_DEBITOS =  VL_AJ_DEBITOS +(SELECT NVL(SUM(NVL(VL_ICMS,0)),0) VL_AJ_DEBITOS FROM SPED_C197 \n"
                    + "WHERE SUBSTR(COD_AJ, 3,1) IN (3,4,5)\n"
                    + "AND   SUBSTR(COD_AJ, 4,1) IN (0,3,4,5,6,7,8))";
            ps_sql = con.prepareStatement(sql);
            ps_sql.execute();

            // Reads back the row just built, which holds the four sums added above.
            sql = "SELECT * FROM SPED_E110";
            ResultSet rs_select = con.prepareStatement(sql).executeQuery();
            if (rs_select.next()) {
                BigDecimal icmsEntrada = rs_select.getBigDecimal("VL_TOT_CREDITOS");
                BigDecimal icmsSaida = rs_select.getBigDecimal("VL_TOT_DEBITOS");
                BigDecimal icmsAjust_c = rs_select.getBigDecimal("VL_AJ_CREDITOS");
                BigDecimal icmsAjust_d = rs_select.getBigDecimal("VL_AJ_DEBITOS");
                // saldo = credits − debits + VL_AJ_CREDITOS − VL_AJ_DEBITOS. VL_AJ_CREDITOS holds
                // the MG23000998 sum above. Example: credits 1000, debits 1500,
                // adjustments 0 and 120 give −620, so VL_SLD_APURADO and VL_ICMS_RECOLHER become
                // 620 and VL_SLD_CREDOR_TRA becomes 0. A saldo of +300 gives 0, 0 and 300. A saldo
                // of exactly 0 writes zero in all three.
                BigDecimal saldo = (icmsEntrada.subtract(icmsSaida)).add(icmsAjust_c).subtract(icmsAjust_d);

                // Amounts go into the SQL text: BigDecimal values through toString, and the
                // balance as a double. Columns not recomputed are set to themselves and keep the
                // zeros from the insert.
                String upDate = "UPDATE SPED_E110 SET \n"
                        + "VL_TOT_DEBITOS = " + icmsSaida + ", VL_AJ_DEBITOS = " + icmsAjust_d + ""
                        + ", VL_TOT_AJ_DEBITOS = VL_TOT_AJ_DEBITOS, VL_ESTORNOS_CRED = VL_ESTORNOS_CRED, VL_TOT_CREDITOS = "
                        + icmsEntrada + ", VL_AJ_CREDITOS = " + icmsAjust_c + ""
                        + ", VL_TOT_AJ_CREDITOS = VL_TOT_AJ_CREDITOS, VL_ESTORNOS_DEB = VL_ESTORNOS_DEB, "
                        + "VL_SLD_CREDOR_ANT = VL_SLD_CREDOR_ANT, VL_SLD_APURADO = "
                        + "(" + (saldo.doubleValue() > 0 ? 0 : (saldo.doubleValue()) * (-1)) + ")"
                        + ", VL_TOT_DED = VL_TOT_DED, VL_ICMS_RECOLHER = (" + (saldo.doubleValue() > 0 ? 0 : (saldo.doubleValue()) * (-1)) + ")"
                        + ", VL_SLD_CREDOR_TRA = (" + (saldo.doubleValue() < 0 ? 0 : saldo.doubleValue()) + ")"
                        + ", DEB_ESP = DEB_ESP";

                ps_sql = con.prepareStatement(upDate);
                ps_sql.execute();

            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * When E110 has VL_ICMS_RECOLHER above 0, writes one E116 obligation for that amount. It falls
     * due on day 08 of the month after dataInicial's month, with MES_REF taken from dataFinal.
     * Insert_E110 must run first.
     */
    public void Insert_E116_ICMS(String dataInicial, String dataFinal) {
        try {
            String sql = "SELECT * FROM SPED_E110";
            ResultSet rs_sql = con.prepareStatement(sql).executeQuery();
            if (rs_sql.next()) {
                // getDouble turns a null into 0, so a missing value writes nothing.
                if (rs_sql.getDouble("VL_ICMS_RECOLHER") > 0) {
                    String vencimento_dia = "08";
                    // Due month: "01/12/2023" becomes "01122023", and characters 2–3 give 12.
                    // Adding one makes 13, which wraps to "01", and the year then moves to 2024,
                    // giving "08/01/2024". "01/03/2023" gives "08/04/2023".
                    String vencimento_mes = dataInicial.replace("/", "");
                    vencimento_mes = vencimento_mes.substring(2, 4);
                    vencimento_mes = String.valueOf(Integer.parseInt(vencimento_mes) + 1);
                    vencimento_mes = vencimento_mes.equals("13") ? "01" : vencimento_mes;
                    vencimento_mes = vencimento_mes.length() == 1 ? "0" + vencimento_mes : vencimento_mes;
                    // The year is read from the original dataInicial, at characters 6 to 9.
                    String vencimento_ano = dataInicial.substring(6, 10);
                    vencimento_ano = vencimento_mes.equals("01") ? String.valueOf(Integer.parseInt(vencimento_ano) + 1) : vencimento_ano;
                    // MES_REF drops the day: "31/12/2023" becomes "31122023" and then "122023".
                    String periodo_apuracao = dataFinal.replace("/", "");
                    periodo_apuracao = periodo_apuracao.substring(2, periodo_apuracao.length());

                    String insert = "INSERT INTO SPED_E116 (COD_OR, VL_OR, DT_VCTO, COD_REC, NUM_PROC, IND_PROC, PROC, TXT_COMPL, MES_REF) VALUES (?,?,?,?,?,?,?,?,?)";
                    PreparedStatement ps_insert = con.prepareStatement(insert);

                    ps_insert.setString(1, "000");
                    // The amount is bound as a double taken from the E110 row.
                    ps_insert.setDouble(2, rs_sql.getDouble("VL_ICMS_RECOLHER"));
                    ps_insert.setString(3, vencimento_dia + "/" + vencimento_mes + "/" + vencimento_ano);
                    ps_insert.setString(4, "1214");//APUAR NORMAL
                    ps_insert.setString(5, "");
                    ps_insert.setString(6, "");
                    ps_insert.setString(7, "");
                    ps_insert.setString(8, "");
                    ps_insert.setString(9, periodo_apuracao);
                    ps_insert.execute();
                    ps_insert.close();
                }
            }
            rs_sql.getStatement().close();

        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sums bank credits (TIPO 'C', SERIE 1, CNPJ present) in the period from
     * VIEW_MOVIMENTACAO_BANCARIA into 1601 rows, one per account and CNPJ, with COD_PART_IT empty.
     * The same CNPJ on two accounts gives two rows. insert_0150 reads these codes, so this should
     * run before it.
     */
    public void Insert_1601(String dataInicial, String dataFinal) {
        try {
            // 'VENDA' goes to TOT_VS, 'SERVIÇOS' to TOT_ISS and any other type to TOT_OUTROS. A
            // null TIPO_RECEITA fails NOT IN, so its value counts in none of the three.
            String sql = "INSERT INTO SPED_1601 (COD_PART_IP, COD_PART_IT, TOT_VS, TOT_ISS, TOT_OUTROS) \n"
                    + "SELECT \n"
                    + "    CNPJ,\n"
                    + "    '',\n"
                    + "    NVL(SUM(VENDA),0) AS VENDA,\n"
                    + "    NVL(SUM(SERVICOS),0) AS SERVICOS,\n"
                    + "    NVL(SUM(OUTROS),0) AS OUTROS\n"
                    + "FROM (\n"
                    + "SELECT \n"
                    + "    ID_CONTA,\n"
                    + "    CNPJ,\n"
                    + "    CASE WHEN A.TIPO_RECEITA = 'VENDA' THEN VALOR ELSE 0 END AS VENDA,\n"
                    + "    CASE WHEN A.TIPO_RECEITA = 'SERVIÇOS' THEN VALOR ELSE 0 END AS SERVICOS,\n"
                    + "    CASE WHEN (A.TIPO_RECEITA NOT IN ('VENDA', 'SERVIÇOS')) THEN VALOR ELSE 0 END AS OUTROS\n"
                    + "FROM VIEW_MOVIMENTACAO_BANCARIA A\n"
                    + "WHERE A.DATA_LANC BETWEEN ? AND ?\n"
                    + "AND A.TIPO = 'C'\n"
                    + "AND A.SERIE = 1 \n"
                    + "AND A.CNPJ IS NOT NULL)\n"
                    + "GROUP BY ID_CONTA, CNPJ";
            PreparedStatement ps_sql = con.prepareStatement(sql);
            ps_sql.setString(1, dataInicial);
            ps_sql.setString(2, dataFinal);
            ps_sql.execute();
            ps_sql.close();

        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With gerar set, opens the RET sub-apportionment: one 1900 row with indicator 3 and its
     * description, then a 1910 row with the period dates. With gerar false nothing is written.
     */
    public void Insert_1900_1910(String dataInicial, String dataFinal, boolean gerar) {
        try {
            if (gerar) {
                // The description is fixed text and the indicator a literal 3.
                String sql = "INSERT INTO SPED_1900 (IND_APUR_ICMS, DESCR_COMPL) VALUES (3,'Sub-Apuração - Recolhimento Efetivo - RET')";
                PreparedStatement ps_sql = con.prepareStatement(sql);
                ps_sql.execute();

                // The period dates are bound as strings, as in the other methods.
                sql = "INSERT INTO SPED_1910 (DT_INI, DT_FIN) VALUES (?,?)";
                ps_sql = con.prepareStatement(sql);
                ps_sql.setString(1, dataInicial);
                ps_sql.setString(2, dataFinal);
                ps_sql.execute();
                ps_sql.close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With gerar set, builds the 1920 totals from C197. VL_TOT_TRANSF_D is the sum of MG23000998
     * adjustments, and VL_TOT_TRANSF_C the sum of codes with '53' at positions 3–4. VL_SLD_APURADO
     * and VL_ICMS_RECOLHER both get their difference, floored at zero.
     */
    public void Insert_1920(boolean gerar) {
        try {
            if (gerar) {
                // The zeros matter because the columns that are not recomputed keep their value
                // through the self-assignments in the update below.
                String sql = "INSERT INTO SPED_1920 (VL_TOT_TRANSF_D, VL_TOT_AJ_D, VL_ESTORNOS_C, VL_TOT_TRANSF_C, VL_TOT_AJ_C, VL_ESTORNOS_D, VL_SLD_CREDOR_ANT, VL_SLD_APURADO, VL_TOT_DED, VL_ICMS_RECOLHER, VL_SLD_CREDOR_T, DEB_ESP) VALUES (0,0,0,0,0,0,0,0,0,0,0,0)";
                PreparedStatement ps_sql = con.prepareStatement(sql);
                ps_sql.execute();

                BigDecimal VL_TOT_TRANSF_D = BigDecimal.ZERO;
                BigDecimal VL_SLD_APURADO = BigDecimal.ZERO;
                BigDecimal VL_ICMS_RECOLHER = BigDecimal.ZERO;
                BigDecimal VL_TOT_TRANSF_CREDITOS_OA = BigDecimal.ZERO;

                // NVL makes the sum 0 when no such adjustment exists, so the BigDecimal is not
                // null.
                sql = "SELECT NVL(SUM(VL_ICMS),0) VL_ICMS FROM SPED_C197 WHERE COD_AJ = 'MG23000998'";
                ResultSet rs_select = con.prepareStatement(sql).executeQuery();
                if (rs_select.next()) {
                    VL_TOT_TRANSF_D = rs_select.getBigDecimal("VL_ICMS");
                }

                // Debit adjustments of 800 and credit adjustments of 300 leave 500 in both fields.
                // With 300 and 800 the difference is −500, and both fields become 0.
                VL_SLD_APURADO = VL_TOT_TRANSF_D;
                VL_ICMS_RECOLHER = VL_SLD_APURADO;

                // SUBSTR(COD_AJ,3,2) = '53' matches MG53000998, written by the return credit in
                // Insert_C195_C197_RET_DEV.
                sql = "SELECT NVL(SUM(VL_ICMS),0) VL_ICMS FROM SPED_C197 WHERE SUBSTR(COD_AJ, 3,2) = '53'";
                rs_select = con.prepareStatement(sql).executeQuery();
                if (rs_select.next()) {
                    VL_TOT_TRANSF_CREDITOS_OA = rs_select.getBigDecimal("VL_ICMS");
                    VL_SLD_APURADO = VL_SLD_APURADO.subtract(VL_TOT_TRANSF_CREDITOS_OA);
                }

                // The BigDecimal values are concatenated into the SQL through toString; the other
                // columns are set to themselves.
                sql = "UPDATE SPED_1920 SET VL_TOT_TRANSF_D = " + VL_TOT_TRANSF_D + ", \n"
                        + "VL_TOT_AJ_D = VL_TOT_AJ_D, \n"
                        + "VL_ESTORNOS_C = VL_ESTORNOS_C, \n"
                        + "VL_TOT_TRANSF_C = " + VL_TOT_TRANSF_CREDITOS_OA + ", \n"
                        + "VL_TOT_AJ_C = VL_TOT_AJ_C, \n"
                        + "VL_ESTORNOS_D = VL_ESTORNOS_D, \n"
                        + "VL_SLD_CREDOR_ANT = VL_SLD_CREDOR_ANT, \n"
                        + "VL_SLD_APURADO = " + (VL_SLD_APURADO.doubleValue() > 0 ? VL_SLD_APURADO : BigDecimal.ZERO) + ", \n"
                        + "VL_TOT_DED = VL_TOT_DED, \n"
                        + "VL_ICMS_RECOLHER = " + (VL_SLD_APURADO.doubleValue() > 0 ? VL_SLD_APURADO : BigDecimal.ZERO) + ", \n"
                        + "VL_SLD_CREDOR_T = VL_SLD_CREDOR_T, \n"
                        + "DEB_ESP = DEB_ESP";
                ps_sql = con.prepareStatement(sql);
                ps_sql.execute();
                ps_sql.close();

                rs_select.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With gerar set, writes one 1926 obligation when the 1920 VL_ICMS_RECOLHER is above 0. It
     * uses the same due-date and reference-month rules as Insert_E116_ICMS and the fixed revenue
     * code "2196". Insert_1920 must run first.
     */
    public void Insert_1926_ICMS(String dataInicial, String dataFinal, boolean gerar) {
        try {
            if (gerar) {
                String sql = "SELECT * FROM SPED_1920";
                ResultSet rs_sql = con.prepareStatement(sql).executeQuery();
                if (rs_sql.next()) {

                    // A null value here would make doubleValue throw NullPointerException;
                    // Insert_1920 always writes a number.
                    BigDecimal saldoDevedor = rs_sql.getBigDecimal("VL_ICMS_RECOLHER");

                    if (saldoDevedor.doubleValue() > 0) {
                        String vencimento_dia = "08";
                        String vencimento_mes = dataInicial.replace("/", "");
                        vencimento_mes = vencimento_mes.substring(2, 4);
                        vencimento_mes = String.valueOf(Integer.parseInt(vencimento_mes) + 1);
                        vencimento_mes = vencimento_mes.equals("13") ? "01" : vencimento_mes;
                        vencimento_mes = vencimento_mes.length() == 1 ? "0" + vencimento_mes : vencimento_mes;
                        String vencimento_ano = dataInicial.substring(6, 10);
                        vencimento_ano = vencimento_mes.equals("01") ? String.valueOf(Integer.parseInt(vencimento_ano) + 1) : vencimento_ano;
                        String periodo_apuracao = dataFinal.replace("/", "");
                        periodo_apuracao = periodo_apuracao.substring(2, periodo_apuracao.length());

                        // Same layout and placeholder order as the E116 insert.
                        sql = "INSERT INTO SPED_1926 (COD_OR, VL_OR, DT_VCTO, COD_REC, NUM_PROC, "
                                + "IND_PROC, PROC, TXT_COMPL, MES_REF) VALUES (?,?,?,?,?,?,?,?,?)";
                        PreparedStatement ps_insert = con.prepareStatement(sql);
                        ps_insert.setString(1, "000");
                        ps_insert.setBigDecimal(2, saldoDevedor);
                        ps_insert.setString(3, vencimento_dia + "/" + vencimento_mes + "/" + vencimento_ano);
                        ps_insert.setString(4, "2196");
                        ps_insert.setString(5, "");
                        ps_insert.setString(6, "");
                        ps_insert.setString(7, "");
                        ps_insert.setString(8, "");
                        ps_insert.setString(9, periodo_apuracao);
                        ps_insert.execute();
                        ps_insert.close();
                    }
                }
                rs_sql.getStatement().close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With gerar set, builds the inventory. It writes one H010 per item and owner that still holds
     * stock at dataInventario, then one H005 with the total value and the inventory reason.
     */
    public void Insert_H001_005_010(String dataInventario, boolean gerar, String tipoInventario) {
        try {

            if (gerar) {
                // Only the first two characters of tipoInventario are kept as MOT_INV; a shorter
                // string throws StringIndexOutOfBoundsException.
                tipoInventario = tipoInventario.substring(0, 2);

                String insert = "INSERT INTO SPED_H010 (\n"
                        + "COD_ITEM, UNID, QTD, VL_UNIT, \n"
                        + "VL_ITEM, IND_PROP, COD_PART, TXT_COMPL, \n"
                        + "COD_CTA, VL_ITEM_IR)\n"
                        + "VALUES (\n"
                        + "?,?,?,?,?,?,?,?,?,?)";
                PreparedStatement ps_insert = con.prepareStatement(insert);

                // The innermost query takes stock-generating items (GERA_ESTOQUE 'S') on notes in
                // a series other than '99', with an item in the listed CFOPs and an entry date up
                // to the inventory date. Items with CFOP 1101, 2101 or 3127 are attributed to the
                // company CNPJ and name from View_Principal, and the rest to the supplier.
                String select_H010 = ""
                        + "SELECT \n"
                        + "    CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND, \n"
                        + "    ROUND (SUM(QTD),3) AS QTD, \n"
                        + "    ROUND(SUM(VR_TOTAL),2) AS VR_TOTAL, \n"
                        + "    ROUND(SUM(VR_TOTAL) / SUM(QTD),60) AS VR_UND \n"
                        + "FROM (\n"
                        + "\n"
                        + "SELECT \n"
                        + "    CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND, VR_UND, SUM(QTD_SALDO) AS QTD, (VR_UND* SUM(QTD_SALDO)) VR_TOTAL\n"
                        + "FROM (\n"
                        + "SELECT * FROM (SELECT \n"
                        + "    A.ID_NF, A.NF, A.SERIE, A.EMISSAO, A.VALOR_NF, A.CFOP, A.CPROD_INT, A.PROD,\n"
                        + "    SUM(A.QTD_NF_LANC) AS QTD_NF_LANC, \n"
                        + "    SUM(NVL(G.QTD_BAIXADO,0)) AS QTD_BAIXADO,\n"
                        + "    SUM(A.QTD_NF_LANC) - SUM(NVL(G.QTD_BAIXADO,0)) AS QTD_SALDO,\n"
                        + "    SUM(A.VALOR_PROD) AS VALOR_PROD, \n"
                        + "    A.ID_EMIT,\n"
                        + "    A.CNPJ_EMIT, A.NOME_EMIT, A.CHAVE, A.CHAVE_NFE_VINC, A.GERA_ESTOQUE, \n"
                        + "    A.NF_VINC, A.EMISSAO_VINC, A.NCM, A.UND,\n"
                        + "    VR_UND, N_ITEM\n"
                        + "FROM (SELECT DISTINCT \n"
                        + "    A.ID AS ID_NF,\n"
                        + "    A.NNF_B08 AS NF, \n"
                        + "    A.SERIE_B07 AS SERIE, \n"
                        + "    A.DHEMI_B09 AS EMISSAO, \n"
                        + "    A.VNF_W16 AS VALOR_NF, \n"
                        + "    B.CFOP, \n"
                        + "    B.CPROD_INT, \n"
                        + "    B.N_ITEM, \n"
                        + "    E.DESCRICAO AS PROD, \n"
                        + "    E.NCM,\n"
                        + "    E.UND,\n"
                        + "    B.QTD_NF_LANC, \n"
                        + "    B.VR_UND_COM AS VR_UND,\n"
                        + "    B.VR_PROD AS VALOR_PROD, \n"
                        + "    D.ID AS ID_EMIT, \n"
                        + "    CASE WHEN B.CFOP IN (1101, 2101, 3127) THEN '" + View_Principal.CNPJ_C02 + "' ELSE D.CPF||D.CNPJ END AS CNPJ_EMIT, \n"
                        + "    CASE WHEN B.CFOP IN (1101, 2101, 3127) THEN '" + View_Principal.XNOME_C03 + "' ELSE D.XNOME END AS NOME_EMIT, \n"
                        + "    A.CHNFE AS CHAVE, \n"
                        + "    A.CHAVE_NFE_VINC, \n"
                        + "    B.GERA_ESTOQUE,\n"
                        + "    H.NF AS NF_VINC,\n"
                        + "    H.EMISSAO AS EMISSAO_VINC\n"
                        + "FROM ENT_NFE_IDENTIF A \n"
                        + "LEFT OUTER JOIN ENT_NFE_PROD B \n"
                        + "    ON A.ID = B.ID \n"
                        + "LEFT OUTER JOIN ENT_NFE_EMIT C \n"
                        + "    ON A.ID = C.ID \n"
                        + "LEFT OUTER JOIN FORNECEDORES D \n"
                        + "    ON C.CNPJ_C02 = D.CPF||D.CNPJ \n"
                        + "LEFT OUTER JOIN INSUMOS E \n"
                        + "    ON E.ID = B.CPROD_INT \n"
                        + "LEFT OUTER JOIN ENT_NFE_PROD F \n"
                        + "    ON A.ID = F.ID \n"
                        + "LEFT OUTER JOIN (SELECT NF, EMISSAO, SERIE, VALOR_NF, ID_EMIT, NOME_EMIT, CHAVE FROM VIEW_ESTOQUE_NFE_REMESSA_VINC) H\n"
                        + "    ON A.CHAVE_NFE_VINC = H.CHAVE\n"
                        + "WHERE A.SERIE_B07 <> '99' \n"
                        + "AND F.CFOP IN ('1901', '2901', '1101', '2101', '3127') \n"
                        + "AND B.GERA_ESTOQUE = 'S' \n"
                        + "AND A.DHSAIENT_B10 <= ? \n"
                        + ") A \n"
                        + "LEFT OUTER JOIN (SELECT ID_NF_E, N_ITEM_E, ID_INSUMO, SUM(QTD) QTD_BAIXADO FROM ENT_NFE_BAIXA_ESTOQUE WHERE ID_NF_E IS NOT NULL AND DATA >= '01/01/2021' \n"
                        + "AND DATA <= ? \n"
                        + "GROUP BY ID_NF_E, ID_INSUMO, N_ITEM_E) G \n"
                        + "    ON G.ID_NF_E = A.ID_NF \n"
                        + "    AND G.ID_INSUMO =  A.CPROD_INT \n"
                        + "    AND G.N_ITEM_E = A.N_ITEM \n"
                        + "GROUP BY   \n"
                        + "    A.ID_NF, A.NF, A.SERIE, A.EMISSAO, A.VALOR_NF, \n"
                        + "    A.CFOP, A.CPROD_INT, A.PROD, A.ID_EMIT, A.CNPJ_EMIT, \n"
                        + "    A.NOME_EMIT, A.CHAVE, A.CHAVE_NFE_VINC, A.GERA_ESTOQUE, A.NF_VINC, \n"
                        + "    A.EMISSAO_VINC, NVL(G.QTD_BAIXADO,0), VR_UND, N_ITEM, A.NCM, A.UND\n"
                        + "ORDER BY NOME_EMIT, PROD, EMISSAO, NF) )\n"
                        + "WHERE QTD_SALDO > 0 \n"
                        + "GROUP BY CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, VR_UND, NCM, UND\n"
                        + "ORDER BY NOME_EMIT, PROD)\n"
                        + "GROUP BY CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND\n"
                        + "ORDER BY NOME_EMIT";
                // Quantities written off from 01/01/2021 up to the inventory date are subtracted
                // per note item, and only positive balances are kept. They are valued at the
                // note's unit price and grouped by owner and product, with VR_UND as the weighted
                // average: 10 units at 2.00 and 5 at 3.20 give 36.00 / 15 = 2.40.
                ResultSet rs_select;
                PreparedStatement ps_select = con.prepareStatement(select_H010);
                // Both placeholders take the inventory date: the first limits the entry date, the
                // second the write-off date.
                ps_select.setString(1, dataInventario);
                ps_select.setString(2, dataInventario);
                rs_select = ps_select.executeQuery();
                while (rs_select.next()) {

                    ps_insert.setString(1, rs_select.getString("CPROD_INT"));
                    ps_insert.setString(2, rs_select.getString("UND"));
                    // Quantity, unit value and total are written as text with 3, 6 and 2 decimals.
                    ps_insert.setString(3, df3.format(rs_select.getDouble("QTD")));
                    ps_insert.setString(4, df6.format(rs_select.getDouble("VR_UND")));
                    ps_insert.setString(5, df2.format(rs_select.getDouble("VR_TOTAL")));
                    // If the owner is the company CNPJ from View_Principal, IND_PROP is "0" and
                    // COD_PART empty; any other owner gets "2" with its CNPJ. A null CNPJ_EMIT
                    // throws NullPointerException.
                    ps_insert.setString(6, rs_select.getString("CNPJ_EMIT").equals(View_Principal.CNPJ_C02) ? "0" : "2");
                    ps_insert.setString(7, rs_select.getString("CNPJ_EMIT").equals(View_Principal.CNPJ_C02) ? "" : rs_select.getString("CNPJ_EMIT"));
                    ps_insert.setString(8, "");
                    ps_insert.setString(9, "");
                    ps_insert.setString(10, "");
                    ps_insert.execute();
                }
                rs_select.getStatement().close();

                // H005 re-runs the whole H010 query as a subquery and sums its rounded totals.
                // These are the same two-decimal values written as VL_ITEM above.
                String select_H005 = "SELECT SUM(VR_TOTAL) AS VR_TOTAL FROM (" + select_H010 + ")";
                ps_select = con.prepareStatement(select_H005);
                ps_select.setString(1, dataInventario);
                ps_select.setString(2, dataInventario);
                rs_select = ps_select.executeQuery();

                insert = "INSERT INTO SPED_H005 (DT_INV, VL_INV, MOT_INV)\n"
                        + "VALUES (?,?,?)";
                ps_insert = con.prepareStatement(insert);

                // The sum always returns one row. With no stock it is null, and getDouble writes
                // 0.
                if (rs_select.next()) {
                    ps_insert.setString(1, dataInventario);
                    ps_insert.setDouble(2, rs_select.getDouble("VR_TOTAL"));
                    ps_insert.setString(3, tipoInventario);
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
                ps_insert.close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * With gerar set, writes one K200 per item and owner holding stock at dataFinal, using the
     * same balance query as the inventory. Unlike the H010 version, this one filters entry notes
     * by issue date (DHEMI_B09) instead of entry date.
     */
    public void Insert_K001_100_200(String dataFinal, boolean gerar) {
        try {
            if (gerar) {
                String select = "INSERT INTO SPED_K200 (DT_EST, COD_ITEM, QTD, IND_EST, COD_PART)\n"
                        + "VALUES (?,?,?,?,?)";
                PreparedStatement ps_insert = con.prepareStatement(select);

                // Same construction as the inventory query: balances per note item, valued and
                // grouped by owner and product, with the company's own CFOPs assigned to the
                // View_Principal CNPJ.
                String select_H010 = ""
                        + "SELECT \n"
                        + "    CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND, \n"
                        + "    ROUND (SUM(QTD),3) AS QTD, \n"
                        + "    ROUND(SUM(VR_TOTAL),2) AS VR_TOTAL, \n"
                        + "    ROUND(SUM(VR_TOTAL) / SUM(QTD),60) AS VR_UND \n"
                        + "FROM (\n"
                        + "\n"
                        + "SELECT \n"
                        + "    CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND, VR_UND, SUM(QTD_SALDO) AS QTD, (VR_UND* SUM(QTD_SALDO)) VR_TOTAL\n"
                        + "FROM (\n"
                        + "SELECT * FROM (SELECT \n"
                        + "    A.ID_NF, A.NF, A.SERIE, A.EMISSAO, A.VALOR_NF, A.CFOP, A.CPROD_INT, A.PROD,\n"
                        + "    SUM(A.QTD_NF_LANC) AS QTD_NF_LANC, \n"
                        + "    SUM(NVL(G.QTD_BAIXADO,0)) AS QTD_BAIXADO,\n"
                        + "    SUM(A.QTD_NF_LANC) - SUM(NVL(G.QTD_BAIXADO,0)) AS QTD_SALDO,\n"
                        + "    SUM(A.VALOR_PROD) AS VALOR_PROD, \n"
                        + "    A.ID_EMIT,\n"
                        + "    A.CNPJ_EMIT, A.NOME_EMIT, A.CHAVE, A.CHAVE_NFE_VINC, A.GERA_ESTOQUE, \n"
                        + "    A.NF_VINC, A.EMISSAO_VINC, A.NCM, A.UND,\n"
                        + "    VR_UND, N_ITEM\n"
                        + "FROM (SELECT DISTINCT \n"
                        + "    A.ID AS ID_NF,\n"
                        + "    A.NNF_B08 AS NF, \n"
                        + "    A.SERIE_B07 AS SERIE, \n"
                        + "    A.DHEMI_B09 AS EMISSAO, \n"
                        + "    A.VNF_W16 AS VALOR_NF, \n"
                        + "    B.CFOP, \n"
                        + "    B.CPROD_INT, \n"
                        + "    B.N_ITEM, \n"
                        + "    E.DESCRICAO AS PROD, \n"
                        + "    E.NCM,\n"
                        + "    E.UND,\n"
                        + "    B.QTD_NF_LANC, \n"
                        + "    B.VR_UND_COM AS VR_UND,\n"
                        + "    B.VR_PROD AS VALOR_PROD, \n"
                        + "    D.ID AS ID_EMIT, \n"
                        + "    CASE WHEN B.CFOP IN (1101, 2101, 3127) THEN '" + View_Principal.CNPJ_C02 + "' ELSE D.CPF||D.CNPJ END AS CNPJ_EMIT, \n"
                        + "    CASE WHEN B.CFOP IN (1101, 2101, 3127) THEN '" + View_Principal.XNOME_C03 + "' ELSE D.XNOME END AS NOME_EMIT, \n"
                        + "    A.CHNFE AS CHAVE, \n"
                        + "    A.CHAVE_NFE_VINC, \n"
                        + "    B.GERA_ESTOQUE,\n"
                        + "    H.NF AS NF_VINC,\n"
                        + "    H.EMISSAO AS EMISSAO_VINC\n"
                        + "FROM ENT_NFE_IDENTIF A \n"
                        + "LEFT OUTER JOIN ENT_NFE_PROD B \n"
                        + "    ON A.ID = B.ID \n"
                        + "LEFT OUTER JOIN ENT_NFE_EMIT C \n"
                        + "    ON A.ID = C.ID \n"
                        + "LEFT OUTER JOIN FORNECEDORES D \n"
                        + "    ON C.CNPJ_C02 = D.CPF||D.CNPJ \n"
                        + "LEFT OUTER JOIN INSUMOS E \n"
                        + "    ON E.ID = B.CPROD_INT \n"
                        + "LEFT OUTER JOIN ENT_NFE_PROD F \n"
                        + "    ON A.ID = F.ID \n"
                        + "LEFT OUTER JOIN (SELECT NF, EMISSAO, SERIE, VALOR_NF, ID_EMIT, NOME_EMIT, CHAVE FROM VIEW_ESTOQUE_NFE_REMESSA_VINC) H\n"
                        + "    ON A.CHAVE_NFE_VINC = H.CHAVE\n"
                        + "WHERE A.SERIE_B07 <> '99' \n"
                        + "AND F.CFOP IN ('1901', '2901', '1101', '2101', '3127') \n"
                        + "AND B.GERA_ESTOQUE = 'S' \n"
                        + "AND A.DHEMI_B09 <= ? \n"
                        + ") A \n"
                        + "LEFT OUTER JOIN (SELECT ID_NF_E, N_ITEM_E, ID_INSUMO, SUM(QTD) QTD_BAIXADO FROM ENT_NFE_BAIXA_ESTOQUE WHERE ID_NF_E IS NOT NULL AND DATA >= '01/01/2021' \n"
                        + "AND DATA <= ? \n"
                        + "GROUP BY ID_NF_E, ID_INSUMO, N_ITEM_E) G \n"
                        + "    ON G.ID_NF_E = A.ID_NF \n"
                        + "    AND G.ID_INSUMO =  A.CPROD_INT \n"
                        + "    AND G.N_ITEM_E = A.N_ITEM \n"
                        + "GROUP BY   \n"
                        + "    A.ID_NF, A.NF, A.SERIE, A.EMISSAO, A.VALOR_NF, \n"
                        + "    A.CFOP, A.CPROD_INT, A.PROD, A.ID_EMIT, A.CNPJ_EMIT, \n"
                        + "    A.NOME_EMIT, A.CHAVE, A.CHAVE_NFE_VINC, A.GERA_ESTOQUE, A.NF_VINC, \n"
                        + "    A.EMISSAO_VINC, NVL(G.QTD_BAIXADO,0), VR_UND, N_ITEM, A.NCM, A.UND\n"
                        + "ORDER BY NOME_EMIT, PROD, EMISSAO, NF) )\n"
                        + "WHERE QTD_SALDO >0\n"
                        + "GROUP BY CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, VR_UND, NCM, UND\n"
                        + "ORDER BY NOME_EMIT, PROD)\n"
                        + "GROUP BY CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND\n"
                        + "ORDER BY NOME_EMIT";
                ResultSet rs_select;
                PreparedStatement ps_select = con.prepareStatement(select_H010);
                // Both placeholders take dataFinal: the first limits the note issue date, the
                // second the write-off date.
                ps_select.setString(1, dataFinal);
                ps_select.setString(2, dataFinal);
                rs_select = ps_select.executeQuery();
                while (rs_select.next()) {

                    ps_insert.setString(1, dataFinal);
                    ps_insert.setString(2, rs_select.getString("CPROD_INT"));
                    // QTD is bound as a double, already rounded to three decimals by the query.
                    ps_insert.setDouble(3, rs_select.getDouble("QTD"));
                    // Same ownership rule as H010: the company's own CNPJ gives "0" and an empty
                    // COD_PART, and any other CNPJ gives "2" with that code.
                    ps_insert.setString(4, rs_select.getString("CNPJ_EMIT").equals(View_Principal.CNPJ_C02) ? "0" : "2");
                    ps_insert.setString(5, rs_select.getString("CNPJ_EMIT").equals(View_Principal.CNPJ_C02) ? "" : rs_select.getString("CNPJ_EMIT"));
                    ps_insert.execute();
                }
                rs_select.getStatement().close();
                ps_insert.close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Looks up customers whose CNPJ and CPF concatenated equal the code. On a hit, it copies every
     * such customer into SPED_0150 with INSERT…SELECT. It returns true only after that insert; no
     * match or an SQLException returns false, which lets insert_0150 try the next source.
     */
    private boolean procurar_cpfCnpj_cliente(String cnpj) {
        boolean existe = false;

        try {
            // The select only tests for existence; the insert repeats the same filter and copies
            // the columns itself.
            String select = "SELECT \n"
                    + "CNPJ || CPF, XNOME, CPAIS, CNPJ, CPF, IE, CMUN, '', XLGR, NRO, COMPLEMENTO, XBAIRRO\n"
                    + "FROM CLIENTES\n"
                    + "WHERE CNPJ || CPF IN (?)";
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, cnpj);
            ResultSet rs_select = ps_select.executeQuery();
            if (rs_select.next()) {

                String insert = "INSERT INTO SPED_0150 (COD_PART, NOME, COD_PAIS, CNPJ, CPF, IE, COD_MUN, SUFRAMA, END, NUM, COMPL, BAIRRO) \n"
                        + "SELECT \n"
                        + "CNPJ || CPF, XNOME, CPAIS, CNPJ, CPF, IE, CMUN, '', XLGR, NRO, COMPLEMENTO, XBAIRRO\n"
                        + "FROM CLIENTES\n"
                        + "WHERE CNPJ || CPF IN (?)";
                PreparedStatement ps_insert = con.prepareStatement(insert);
                ps_insert.setString(1, cnpj);
                ps_insert.execute();
                ps_insert.close();

                existe = true;
            }
            // Closing the statement also closes its result set, as JDBC requires.
            ps_select.close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            // A failure counts as not found, so the next source may still insert the participant.
            existe = false;
        }
        return existe;
    }

    /**
     * Finds carriers by CNPJ alone, so a code built from a CPF finds no carrier. COD_PART is still
     * written as CNPJ || CPF.
     */
    private boolean procurar_cpfCnpj_transportador(String cnpj) {
        boolean existe = false;

        try {
            // Returns true only after the matching carriers have been copied into SPED_0150.
            String select = "SELECT \n"
                    + "CNPJ || CPF, XNOME, CPAIS, CNPJ, CPF, IE, CMUN, '', XLGR, NRO, COMPLEMENTO, XBAIRRO \n"
                    + "FROM TRANSPORTADORAS \n"
                    + "WHERE CNPJ IN (?)";
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, cnpj);
            ResultSet rs_select = ps_select.executeQuery();

            if (rs_select.next()) {
                String insert = "INSERT INTO SPED_0150 (COD_PART, NOME, COD_PAIS, CNPJ, CPF, IE, COD_MUN, SUFRAMA, END, NUM, COMPL, BAIRRO) \n"
                        + "    SELECT \n"
                        + "        CNPJ || CPF, XNOME, CPAIS, CNPJ, CPF, IE, CMUN, '', XLGR, NRO, COMPLEMENTO, XBAIRRO \n"
                        + "    FROM TRANSPORTADORAS WHERE CNPJ IN (?)";
                PreparedStatement ps_insert = con.prepareStatement(insert);
                ps_insert.setString(1, cnpj);
                ps_insert.execute();
                ps_insert.close();

                existe = true;
            }
            ps_select.close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            existe = false;
        }
        return existe;
    }

    /**
     * Handles both participant code forms. 'F' codes from Insert_C100_entrada look up the supplier
     * by ID and keep the 'F' code as COD_PART; other codes match CNPJ || CPF.
     */
    private boolean procurar_cpfCnpj_fornecedores(String cnpj) {
        boolean existe = false;

        try {
            // Any 'F' in the code selects this branch, and replace removes every 'F', so 'F37'
            // looks up supplier ID '37'.
            if (cnpj.contains("F")) {
                // Participant codes starting with "F" carry the supplier ID instead of a CNPJ/CPF
                String select = "SELECT CNPJ, CPF, XNOME, XLGR, NRO, XBAIRRO, CMUN, XMUN, CPAIS, FONE, IE, EMAIL, COMPLEMENTO\n"
                        + "FROM FORNECEDORES WHERE ID IN (?)";
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, cnpj.replace("F", ""));
                ResultSet rs_select = ps_select.executeQuery();
                if (rs_select.next()) {
                    // COD_PART is bound as the original 'F' code, so the 0150 row matches the
                    // COD_PART stored in C100.
                    String insert = "INSERT INTO SPED_0150 (COD_PART, NOME, COD_PAIS, CNPJ, CPF, IE, COD_MUN, SUFRAMA, END, NUM, COMPL, BAIRRO) \n"
                            + "SELECT \n"
                            + "        ?, XNOME, CPAIS, CNPJ, CPF, IE, CMUN, '', XLGR, NRO ,COMPLEMENTO, XBAIRRO \n"
                            + "    FROM FORNECEDORES WHERE ID IN (?)";
                    PreparedStatement ps_insert = con.prepareStatement(insert);
                    ps_insert.setString(1, cnpj);
                    ps_insert.setString(2, cnpj.replace("F", ""));
                    ps_insert.execute();
                    ps_insert.close();

                    existe = true;
                }
                ps_select.close();
            } else {
                // Codes without 'F' match suppliers on CNPJ and CPF concatenated, the same rule
                // used for customers.
                String select = "SELECT \n"
                        + "CNPJ, CPF, XNOME, XLGR, NRO, XBAIRRO, CMUN, XMUN, CPAIS, FONE, IE, EMAIL, COMPLEMENTO\n"
                        + "FROM FORNECEDORES \n"
                        + "WHERE CNPJ||CPF IN (?)";
                PreparedStatement ps_select = con.prepareStatement(select);
                ps_select.setString(1, cnpj);
                ResultSet rs_select = ps_select.executeQuery();

                if (rs_select.next()) {
                    String insert = "INSERT INTO SPED_0150 (COD_PART, NOME, COD_PAIS, CNPJ, CPF, IE, COD_MUN, SUFRAMA, END, NUM, COMPL, BAIRRO) \n"
                            + "SELECT \n"
                            + "        CNPJ|| CPF, XNOME, CPAIS, CNPJ, CPF, IE, CMUN, '', XLGR, NRO ,COMPLEMENTO, XBAIRRO \n"
                            + "    FROM FORNECEDORES WHERE CNPJ||CPF IN (?)";
                    PreparedStatement ps_insert = con.prepareStatement(insert);
                    ps_insert.setString(1, cnpj);
                    ps_insert.execute();
                    ps_insert.close();

                    existe = true;
                }
                ps_select.close();
            }
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            existe = false;
        }

        return existe;
    }

    /**
     * Looks up banks by CNPJ and, on a hit, copies them into SPED_0150 with the CNPJ as COD_PART.
     * insert_0150 ignores the result because banks are the last source.
     */
    private boolean procurar_cpfCnpj_bancos(String cnpj) {
        boolean existe = false;

        try {
            // Banks have no CPF, IE or complement; the query supplies empty literals for them.
            String select = "SELECT \n"
                    + "CNPJ, DESCRICAO, CPAIS, CNPJ, '' CPF, CMUN, '' IE, XLGR, NRO, '' COMPLEMENTO, XBAIRRO\n"
                    + "FROM BANCOS\n"
                    + "WHERE CNPJ IN (?)";
            PreparedStatement ps_select = con.prepareStatement(select);
            ps_select.setString(1, cnpj);
            ResultSet rs_select = ps_select.executeQuery();
            if (rs_select.next()) {

                // CPF, IE, SUFRAMA and COMPL are written as empty strings, and the description
                // fills NOME.
                String insert = "INSERT INTO SPED_0150 (COD_PART, NOME, COD_PAIS, CNPJ, CPF, IE, COD_MUN, SUFRAMA, END, NUM, COMPL, BAIRRO) \n"
                        + "SELECT \n"
                        + "CNPJ, DESCRICAO, CPAIS, CNPJ, '', '', CMUN, '', XLGR, NRO, '', XBAIRRO\n"
                        + "FROM BANCOS\n"
                        + "WHERE CNPJ IN (?)";
                PreparedStatement ps_insert = con.prepareStatement(insert);
                ps_insert.setString(1, cnpj);
                ps_insert.execute();
                ps_insert.close();

                existe = true;
            }
            ps_select.close();
        } catch (SQLException e) {
            Logger.getLogger(Insert_dadosSped.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            existe = false;
        }
        return existe;
    }
}
