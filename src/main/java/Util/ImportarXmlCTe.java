/*
 * Imports transport-document XML files that use CT-e layout tags such as infProt, ide, emit, rem
 * and dest into a group of database tables. LerXmlCte parses each file into a DOM tree. For each
 * infProt access key not yet in XML_CTE, it writes the emitter, sender, recipient, payer,
 * referenced keys, a main row and a placeholder row, all under one numeric id. It then copies the
 * file into a folder per month and per emitter. The id and every parsed value live in instance
 * fields that each document overwrites in turn. A failure removes the current id's rows through
 * Deletar_cte_erro, and limparXmlCte empties all the CT-e tables.
 */
package Util;

import Conexao.Conexao_2;

import Telas.BarraProgresso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImportarXmlCTe {

    int qtd = 1;
    /**
     * Parsed values of the document being imported. Each one is overwritten only when its tag is
     * read, so when a section is absent the field keeps the value from an earlier document in the
     * same run.
     */
    String EmitCnpj;
    String EmitIe;
    String EmitNome;
    String EmitLogra;
    String EmitNro;
    String EmitCpl;
    String EmitBairro;
    String EmitCep;
    String EmitMun;
    String EmitMunIbge;
    String EmitUf;
    String EmitCPais;
    String EmitXPais;
    String EmitCrt;
    String EmitFone;
    String RemCnpj;
    String RemNome;
    String RemIe;
    String RemLogra;
    String RemNro;
    String RemBairro;
    String RemCep;
    String RemMun;
    String RemMunIbge;
    String RemUf;
    String DestCnpj;
    String DestNome;
    String DestIe;
    String DestLogra;
    String DestNro;
    String DestBairro;
    String DestCep;
    String DestMun;
    String DestMunIbge;
    String DestUf;
    String TomaCnpj;
    String TomaNome;
    String TomaIe;
    String TomaLogra;
    String TomaNro;
    String TomaBairro;
    String TomaCep;
    String TomaMun;
    String TomaMunIbge;
    String TomaUf;
    /**
     * Header and tax values of the current document. vTPrest, vBC, pICMS and vICMS must hold
     * numeric text, because they go through Double.parseDouble when the XML_CTE row is built.
     */
    String nCT;
    String serie;
    String mod;
    String dhEmi;
    String CFOP;
    String cUF;
    String cMunEnv;
    String xMunEnv;
    String UFEnv;
    String cMunIni;
    String xMunIni;
    String UFIni;
    String cMunFim;
    String xMunFim;
    String UFFim;
    String toma;
    String vTPrest;
    String vRec;
    String CST;
    String vBC;
    String pICMS;
    String vICMS;
    /**
     * The id shared by every row written for one document: XML_CTE, its party tables,
     * XML_CTE_CHAVE_VINC and XML_CTE_DIF. It is set from MAX(ID)+1 at the start of LerXmlCte and
     * advanced after each infProt entry that finishes without an exception.
     */
    int id;
    int item;
    //@ tag infAdFisco
    String InfAdFisco;
    //@ tag infCpl
    String infCpl;
    //@ tag vNF
    String vNF;
    //@ tag chave das notas referenciadas
    String chave;

    /**
     * Imports every file in arquivos; cnpj only names the copy folder. Each file is parsed and its
     * infProt entries are walked. Each key not yet in XML_CTE gets its rows inserted and the file
     * copied. A parse, runtime or I/O error on a file, or an SQL error on a key, is logged and the
     * rows under the current id are deleted. The loop then goes on, so one bad file does not stop
     * the batch.
     */
    public void LerXmlCte(File arquivos[], String cnpj) {
        //=========================================== RECEBE O ULTIMO ID DA TABELA ===========================================//

        try (Connection con = new Conexao_2().conectar()) {
            // MAX(ID) is NULL on an empty table; getInt then returns 0, so the first id becomes 1.
            String selectID = "SELECT MAX(ID) AS ID FROM XML_CTE";
            ResultSet rs = con.prepareStatement(selectID).executeQuery();
            // If this query throws, the catch only logs it and id keeps whatever value the field
            // already holds.
            if (rs.next()) {
                this.id = rs.getInt("ID") + 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXmlCTe.class.getName()).log(Level.SEVERE, null, ex);
        }
        //=========================================== RECEBE O ULTIMO ID DA TABELA ===========================================//
        //======================== INICIO DA IMPORTACAO ========================//
        // Counts files for the progress label: the first file shows "1 de N", the last "N de
        // N".
        int qtd = 1;
        // Each file gets its own parser and its own try, so an exception in one file only affects
        // that file's rows.
        for (File arquivo : arquivos) {
            try {
                // The progress labels are static fields on BarraProgresso and are updated directly
                // from this loop.
                BarraProgresso.lb_aguarde.setText("Importando XML CTe");
                BarraProgresso.lb_Qtd.setText((qtd++) + " de " + (arquivos.length));
                //======================== PEGA CABECALHO ========================//
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Any file with a DOCTYPE makes parse throw SAXException. That exception is caught
                // for this file alone, so the files after it are still processed.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                // parse reads the whole file into memory. A file that is not well-formed XML
                // throws SAXException, which the outer catch handles for this file alone.
                Document doc = db.parse(arquivo);
                Element raiz = doc.getDocumentElement();
                PreparedStatement ps_insert;

                //======================== PEGANDO CHAVE DE ACESSO ========================//
                NodeList listaXmlProtocolo = raiz.getElementsByTagName("infProt");
                // A file may hold several infProt entries. Each one is handled separately and
                // advances id once, even when its key is already stored.
                for (int prot = 0; prot < listaXmlProtocolo.getLength(); prot++) {
                    Element xml_Prot = (Element) listaXmlProtocolo.item(prot);
                    // chCTe must be present with text; otherwise the NullPointerException drops this
                    // file.
                    final String chCTe = xml_Prot.getElementsByTagName("chCTe").item(0).getFirstChild().getNodeValue();
                    // The access key is printed to standard error as a trace of progress.
                    System.err.println(" Chave de Acesso: " + chCTe);

                    // One connection per key serves the duplicate check and every insert for that
                    // key. It is closed when the block ends.
                    try (Connection con = new Conexao_2().conectar()) {
                        String consulta = "SELECT CHAVE FROM XML_CTE WHERE CHAVE = ?";
                        PreparedStatement ps = con.prepareStatement(consulta);
                        ps.setString(1, chCTe);
                        ResultSet rs = ps.executeQuery();
                        // Only a key that has no row in XML_CTE yet is imported. A key found there
                        // is skipped, but id is still advanced below.
                        if (!rs.next()) {
                            // ide is searched over the whole document; each match reruns the full
                            // import with the same id.
                            NodeList listaXmlCabecalho = raiz.getElementsByTagName("ide");
                            for (int i = 0; i < listaXmlCabecalho.getLength(); i++) {
                                Element xml = (Element) listaXmlCabecalho.item(i);
                                // Each required tag read with item(0).getFirstChild() must exist
                                // and hold text. A missing or empty tag throws
                                // NullPointerException, which drops this document and its rows.
                                nCT = xml.getElementsByTagName("nCT").item(0).getFirstChild().getNodeValue();
                                serie = xml.getElementsByTagName("serie").item(0).getFirstChild().getNodeValue();
                                mod = xml.getElementsByTagName("mod").item(0).getFirstChild().getNodeValue();
                                dhEmi = xml.getElementsByTagName("dhEmi").item(0).getFirstChild().getNodeValue();
                                // Turns an ISO-style timestamp yyyy-MM-ddThh:mm... into
                                // dd/MM/yyyy. Characters 8-9 are the day, 5-6 the month and 0-3
                                // the year. The value must be at least 10 characters long, or
                                // substring throws and the file is dropped.
                                dhEmi = dhEmi.substring(8, 10) + "/" + dhEmi.substring(5, 7) + "/" + dhEmi.substring(0, 4);
                                CFOP = xml.getElementsByTagName("CFOP").item(0).getFirstChild().getNodeValue();
                                cUF = xml.getElementsByTagName("cUF").item(0).getFirstChild().getNodeValue();
                                cMunEnv = xml.getElementsByTagName("cMunEnv").item(0).getFirstChild().getNodeValue();
                                xMunEnv = xml.getElementsByTagName("xMunEnv").item(0).getFirstChild().getNodeValue().toUpperCase();
                                UFEnv = xml.getElementsByTagName("UFEnv").item(0).getFirstChild().getNodeValue();
                                cMunIni = xml.getElementsByTagName("cMunIni").item(0).getFirstChild().getNodeValue();
                                xMunIni = xml.getElementsByTagName("xMunIni").item(0).getFirstChild().getNodeValue().toUpperCase();
                                UFIni = xml.getElementsByTagName("UFIni").item(0).getFirstChild().getNodeValue();
                                cMunFim = xml.getElementsByTagName("cMunFim").item(0).getFirstChild().getNodeValue();
                                xMunFim = xml.getElementsByTagName("xMunFim").item(0).getFirstChild().getNodeValue().toUpperCase();
                                UFFim = xml.getElementsByTagName("UFFim").item(0).getFirstChild().getNodeValue();
                                // toma is read only when mod is 57; any other model leaves it
                                // empty. Because the whole insert block below also needs mod 57, a
                                // document of another model writes no rows yet still uses up an
                                // id.
                                toma = mod.equals("57") ? xml.getElementsByTagName("toma").item(0).getFirstChild().getNodeValue() : "";
                                //================== GRAVAR DADOS NA TABELA XML_EMITENTE ====================//
                                if (mod.equals("57")) {
                                    // Every emit element in the document is handled. Its tags are
                                    // looked up among that element's own descendants, and item(0)
                                    // takes the first match.
                                    NodeList emitente = raiz.getElementsByTagName("emit");
                                    for (int x = 0; x < emitente.getLength(); x++) {
                                        Element xmlEmit = (Element) emitente.item(x);
                                        EmitCnpj = xmlEmit.getElementsByTagName("CNPJ").item(0).getFirstChild().getNodeValue();
                                        EmitNome = xmlEmit.getElementsByTagName("xNome").item(0).getFirstChild().getNodeValue().toUpperCase();
                                        EmitIe = xmlEmit.getElementsByTagName("IE").item(0).getFirstChild().getNodeValue();
                                        EmitLogra = xmlEmit.getElementsByTagName("xLgr").item(0).getFirstChild().getNodeValue().toUpperCase();
                                        EmitNro = xmlEmit.getElementsByTagName("nro").item(0).getFirstChild().getNodeValue();
                                        EmitBairro = xmlEmit.getElementsByTagName("xBairro").item(0).getFirstChild().getNodeValue().toUpperCase();
                                        // CEP and fone are optional here. A missing CEP becomes
                                        // "0" and a missing fone an empty string; every other
                                        // emitter tag is required.
                                        EmitCep = xmlEmit.getElementsByTagName("CEP").getLength() != 0 ? xmlEmit.getElementsByTagName("CEP").item(0).getFirstChild().getNodeValue() : "0";
                                        EmitFone = xmlEmit.getElementsByTagName("fone").getLength() != 0 ? xmlEmit.getElementsByTagName("fone").item(0).getFirstChild().getNodeValue() : "";
                                        EmitMun = xmlEmit.getElementsByTagName("xMun").item(0).getFirstChild().getNodeValue().toUpperCase();
                                        EmitMunIbge = xmlEmit.getElementsByTagName("cMun").item(0).getFirstChild().getNodeValue();
                                        EmitUf = xmlEmit.getElementsByTagName("UF").item(0).getFirstChild().getNodeValue();

                                        //================== GRAVAR DADOS NA TABELA XML_EMITENTE ================//
                                        ps_insert = con.prepareStatement("INSERT INTO XML_CTE_EMITENTE (ID,NOME,CNPJ,IE,ENDERECO,NUMERO,BAIRRO,CEP,X_MUNICIPIO,C_MUNICIPIO,UF) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                        ps_insert.setInt(1, id);
                                        ps_insert.setString(2, EmitNome.toUpperCase());
                                        ps_insert.setString(3, EmitCnpj);
                                        ps_insert.setString(4, EmitIe);
                                        ps_insert.setString(5, EmitLogra);
                                        ps_insert.setString(6, EmitNro);
                                        ps_insert.setString(7, EmitBairro.toUpperCase());
                                        ps_insert.setString(8, EmitCep);
                                        ps_insert.setString(9, EmitMun.toUpperCase());
                                        ps_insert.setString(10, EmitMunIbge);
                                        ps_insert.setString(11, EmitUf);
                                        ps_insert.execute();
                                        ps_insert.close();
                                        //================== GRAVAR DADOS NA TABELA TRANSPORTADORAS ================//
                                        try {
                                            // The emitter is added as a carrier only when no
                                            // TRANSPORTADORAS row has its CNPJ. An existing
                                            // carrier is never updated from a new file.
                                            String selectTranp = "SELECT * FROM TRANSPORTADORAS WHERE CNPJ = ?";
                                            PreparedStatement ps_select = con.prepareStatement(selectTranp);
                                            ps_select.setString(1, EmitCnpj);
                                            ResultSet rs_select = ps_select.executeQuery();
                                            if (!rs_select.next()) {
                                                ps_insert = con.prepareStatement("INSERT INTO TRANSPORTADORAS (ID, CNPJ, XNOME, XLGR, NRO, XBAIRRO, CMUN, XMUN, UF, CEP, CPAIS, XPAIS, FONE, IE, FANTASIA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                                                // The carrier table takes its id from Gerador_ID,
                                                // not from the document id, so carrier rows are not
                                                // removed by Deletar_cte_erro.
                                                ps_insert.setInt(1, new Gerador_ID().gerarId_cli_for_transp());
                                                ps_insert.setString(2, EmitCnpj);
                                                ps_insert.setString(3, EmitNome.toUpperCase());
                                                ps_insert.setString(4, EmitLogra.toUpperCase());
                                                ps_insert.setString(5, EmitNro);
                                                ps_insert.setString(6, EmitBairro.toUpperCase());
                                                ps_insert.setString(7, EmitMunIbge);
                                                ps_insert.setString(8, EmitMun.toUpperCase());
                                                ps_insert.setString(9, EmitUf.toUpperCase());
                                                ps_insert.setString(10, EmitCep);
                                                // Fixed country code and country name are stored for
                                                // every carrier added here. The trade name column
                                                // reuses the corporate name.
                                                ps_insert.setString(11, "1058");
                                                ps_insert.setString(12, "BRASIL");
                                                ps_insert.setString(13, EmitFone);
                                                ps_insert.setString(14, EmitIe);
                                                ps_insert.setString(15, EmitNome.toUpperCase());
                                                ps_insert.execute();
                                                ps.close();
                                            }
                                        } catch (SQLException ex) {
                                            Logger.getLogger(ImportarXmlCTe.class
                                                    .getName()).log(Level.SEVERE, null, ex);
                                            // An SQL failure in the carrier step is caught here
                                            // and logged with a message, so the CT-e import goes
                                            // on and its rows are kept.
                                            System.out.println("Transportador já cadastrado");
                                        }
                                        //================== GRAVAR DADOS NA TABELA TRANSPORTADORAS ================//
                                    }
                                    //================== GRAVAR DADOS NA TABELA XML_REMETENTE ===================//
                                    NodeList remetente = raiz.getElementsByTagName("rem");
                                    // Every sender tag, CEP included, is required. A missing one
                                    // throws NullPointerException, which sends the file to the
                                    // outer catch and its cleanup.
                                    for (int x = 0; x < remetente.getLength(); x++) {
                                        Element xmlRem = (Element) remetente.item(x);
                                        RemCnpj = xmlRem.getElementsByTagName("CNPJ").item(0).getFirstChild().getNodeValue();
                                        RemNome = xmlRem.getElementsByTagName("xNome").item(0).getFirstChild().getNodeValue();
                                        RemIe = xmlRem.getElementsByTagName("IE").item(0).getFirstChild().getNodeValue();
                                        RemLogra = xmlRem.getElementsByTagName("xLgr").item(0).getFirstChild().getNodeValue();
                                        RemNro = xmlRem.getElementsByTagName("nro").item(0).getFirstChild().getNodeValue();
                                        RemBairro = xmlRem.getElementsByTagName("xBairro").item(0).getFirstChild().getNodeValue();
                                        RemCep = xmlRem.getElementsByTagName("CEP").item(0).getFirstChild().getNodeValue();
                                        RemMun = xmlRem.getElementsByTagName("xMun").item(0).getFirstChild().getNodeValue();
                                        RemMunIbge = xmlRem.getElementsByTagName("cMun").item(0).getFirstChild().getNodeValue();
                                        RemUf = xmlRem.getElementsByTagName("UF").item(0).getFirstChild().getNodeValue();
                                        //================== GRAVAR DADOS NA TABELA XML_REMETENTE ===============//
                                        ps_insert = con.prepareStatement("INSERT INTO XML_CTE_REMETENTE (ID,NOME,CNPJ,IE,ENDERECO,NUMERO,BAIRRO,CEP,X_MUNICIPIO,C_MUNICIPIO,UF) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                        ps_insert.setInt(1, id);
                                        ps_insert.setString(2, RemNome.toUpperCase());
                                        ps_insert.setString(3, RemCnpj);
                                        ps_insert.setString(4, RemIe);
                                        ps_insert.setString(5, RemLogra.toUpperCase());
                                        ps_insert.setString(6, RemNro);
                                        ps_insert.setString(7, RemBairro.toUpperCase());
                                        ps_insert.setString(8, RemCep);
                                        ps_insert.setString(9, RemMun.toUpperCase());
                                        ps_insert.setString(10, RemMunIbge);
                                        ps_insert.setString(11, RemUf.toUpperCase());
                                        ps_insert.execute();
                                        ps.close();
                                        //================== GRAVAR DADOS NA TABELA TOMADOR ===============//
                                        if (toma.equals("0")) {
                                            ps_insert = con.prepareStatement("INSERT INTO XML_CTE_TOMADOR (ID,NOME,CNPJ,IE,ENDERECO,NUMERO,BAIRRO,CEP,X_MUNICIPIO,C_MUNICIPIO,UF) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                            ps_insert.setInt(1, id);
                                            ps_insert.setString(2, RemNome.toUpperCase());
                                            ps_insert.setString(3, RemCnpj);
                                            ps_insert.setString(4, RemIe);
                                            ps_insert.setString(5, RemLogra.toUpperCase());
                                            ps_insert.setString(6, RemNro);
                                            ps_insert.setString(7, RemBairro.toUpperCase());
                                            ps_insert.setString(8, RemCep);
                                            ps_insert.setString(9, RemMun.toUpperCase());
                                            ps_insert.setString(10, RemMunIbge);
                                            ps_insert.setString(11, RemUf.toUpperCase());
                                            ps_insert.execute();
                                            ps.close();
                                        }
                                    }
                                    //================== GRAVAR DADOS NA TABELA XML_DESTINATARIO ================//
                                    NodeList destinatario = raiz.getElementsByTagName("dest");
                                    // For the recipient, CPF is used when CNPJ is absent, and a
                                    // missing IE or CEP becomes an empty string.
                                    for (int x = 0; x < destinatario.getLength(); x++) {
                                        Element xmlDest = (Element) destinatario.item(x);
                                        // Either CNPJ or CPF must be present. If both are missing,
                                        // the CPF lookup throws NullPointerException.
                                        DestCnpj = xmlDest.getElementsByTagName("CNPJ").getLength() != 0 ? xmlDest.getElementsByTagName("CNPJ").item(0).getFirstChild().getNodeValue() : xmlDest.getElementsByTagName("CPF").item(0).getFirstChild().getNodeValue();
                                        DestNome = xmlDest.getElementsByTagName("xNome").item(0).getFirstChild().getNodeValue();
                                        DestIe = xmlDest.getElementsByTagName("IE").getLength() != 0 ? xmlDest.getElementsByTagName("IE").item(0).getFirstChild().getNodeValue() : "";
                                        DestLogra = xmlDest.getElementsByTagName("xLgr").item(0).getFirstChild().getNodeValue();
                                        DestNro = xmlDest.getElementsByTagName("nro").item(0).getFirstChild().getNodeValue();
                                        DestBairro = xmlDest.getElementsByTagName("xBairro").item(0).getFirstChild().getNodeValue();
                                        DestCep = xmlDest.getElementsByTagName("CEP").getLength() != 0 ? xmlDest.getElementsByTagName("CEP").item(0).getFirstChild().getNodeValue() : "";
                                        DestMun = xmlDest.getElementsByTagName("xMun").item(0).getFirstChild().getNodeValue();
                                        DestMunIbge = xmlDest.getElementsByTagName("cMun").item(0).getFirstChild().getNodeValue();
                                        DestUf = xmlDest.getElementsByTagName("UF").item(0).getFirstChild().getNodeValue();
                                        //================== GRAVAR DADOS NA TABELA XML_DESTINATARIO ===============//
                                        ps_insert = con.prepareStatement("INSERT INTO XML_CTE_DESTINATARIO (ID,NOME,CNPJ,IE,ENDERECO,NUMERO,BAIRRO,CEP,X_MUNICIPIO,C_MUNICIPIO,UF) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                        ps_insert.setInt(1, id);
                                        ps_insert.setString(2, DestNome.toUpperCase());
                                        ps_insert.setString(3, DestCnpj);
                                        ps_insert.setString(4, DestIe);
                                        ps_insert.setString(5, DestLogra.toUpperCase());
                                        ps_insert.setString(6, DestNro);
                                        ps_insert.setString(7, DestBairro.toUpperCase());
                                        ps_insert.setString(8, DestCep);
                                        ps_insert.setString(9, DestMun.toUpperCase());
                                        ps_insert.setString(10, DestMunIbge);
                                        ps_insert.setString(11, DestUf.toUpperCase());
                                        ps_insert.execute();
                                        ps.close();
                                        //================== GRAVAR DADOS NA TABELA TOMADOR ===============//
                                        if (toma.equals("3")) {
                                            ps_insert = con.prepareStatement("INSERT INTO XML_CTE_TOMADOR (ID,NOME,CNPJ,IE,ENDERECO,NUMERO,BAIRRO,CEP,X_MUNICIPIO,C_MUNICIPIO,UF) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                            ps_insert.setInt(1, id);
                                            ps_insert.setString(2, DestNome.toUpperCase());
                                            ps_insert.setString(3, DestCnpj);
                                            ps_insert.setString(4, DestIe);
                                            ps_insert.setString(5, DestLogra.toUpperCase());
                                            ps_insert.setString(6, DestNro);
                                            ps_insert.setString(7, DestBairro.toUpperCase());
                                            ps_insert.setString(8, DestCep);
                                            ps_insert.setString(9, DestMun.toUpperCase());
                                            ps_insert.setString(10, DestMunIbge);
                                            ps_insert.setString(11, DestUf.toUpperCase());
                                            ps_insert.execute();
                                            ps.close();
                                        }
                                    }
                                    //================== TOMADOR EXPEDIDOR (1), RECEBEDOR (2) OU OUTROS (4) ===============//
                                    if (toma.equals("1") || toma.equals("2") || toma.equals("4")) {
                                        // item(0) is null when the chosen element is absent. The
                                        // next line then throws NullPointerException, and the
                                        // outer catch drops the file.
                                        Element xmlToma = (Element) raiz.getElementsByTagName(toma.equals("1") ? "exped" : toma.equals("2") ? "receb" : "toma4").item(0);
                                        TomaCnpj = xmlToma.getElementsByTagName("CNPJ").getLength() != 0 ? xmlToma.getElementsByTagName("CNPJ").item(0).getFirstChild().getNodeValue() : xmlToma.getElementsByTagName("CPF").item(0).getFirstChild().getNodeValue();
                                        TomaNome = xmlToma.getElementsByTagName("xNome").item(0).getFirstChild().getNodeValue();
                                        TomaIe = xmlToma.getElementsByTagName("IE").getLength() != 0 ? xmlToma.getElementsByTagName("IE").item(0).getFirstChild().getNodeValue() : "";
                                        TomaLogra = xmlToma.getElementsByTagName("xLgr").item(0).getFirstChild().getNodeValue();
                                        TomaNro = xmlToma.getElementsByTagName("nro").item(0).getFirstChild().getNodeValue();
                                        TomaBairro = xmlToma.getElementsByTagName("xBairro").item(0).getFirstChild().getNodeValue();
                                        TomaCep = xmlToma.getElementsByTagName("CEP").getLength() != 0 ? xmlToma.getElementsByTagName("CEP").item(0).getFirstChild().getNodeValue() : "";
                                        TomaMun = xmlToma.getElementsByTagName("xMun").item(0).getFirstChild().getNodeValue();
                                        TomaMunIbge = xmlToma.getElementsByTagName("cMun").item(0).getFirstChild().getNodeValue();
                                        TomaUf = xmlToma.getElementsByTagName("UF").item(0).getFirstChild().getNodeValue();
                                        ps_insert = con.prepareStatement("INSERT INTO XML_CTE_TOMADOR (ID,NOME,CNPJ,IE,ENDERECO,NUMERO,BAIRRO,CEP,X_MUNICIPIO,C_MUNICIPIO,UF) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                        ps_insert.setInt(1, id);
                                        ps_insert.setString(2, TomaNome.toUpperCase());
                                        ps_insert.setString(3, TomaCnpj);
                                        ps_insert.setString(4, TomaIe);
                                        ps_insert.setString(5, TomaLogra.toUpperCase());
                                        ps_insert.setString(6, TomaNro);
                                        ps_insert.setString(7, TomaBairro.toUpperCase());
                                        ps_insert.setString(8, TomaCep);
                                        ps_insert.setString(9, TomaMun.toUpperCase());
                                        ps_insert.setString(10, TomaMunIbge);
                                        ps_insert.setString(11, TomaUf.toUpperCase());
                                        ps_insert.execute();
                                        ps_insert.close();
                                    }
                                    //================== GRAVAR DADOS NA TABELA XML_CHAVE_VINC ================//
                                    chave = null;
                                    // Each infNFe element adds one XML_CTE_CHAVE_VINC row. chave
                                    // is reset to null just above, so when no infNFe exists the
                                    // main row stores null as the referenced key.
                                    NodeList docRef = raiz.getElementsByTagName("infNFe");
                                    for (int x = 0; x < docRef.getLength(); x++) {
                                        Element xmlPrestacao = (Element) docRef.item(x);
                                        //=========== IMPORTANDO CHAVES DE NOTAS REFERENCIADAS =======//
                                        try {
                                            // A failure on one referenced key is caught here and
                                            // only printed, so the other keys and the rest of the
                                            // import go ahead. chave ends up holding the last key
                                            // that was read.
                                            chave = xmlPrestacao.getElementsByTagName("chave").item(0).getFirstChild().getNodeValue();
                                            ps_insert = con.prepareStatement("INSERT INTO XML_CTE_CHAVE_VINC (ID, CHAVE) VALUES (?,?)");
                                            ps_insert.setInt(1, id);
                                            ps_insert.setString(2, chave);
                                            ps_insert.execute();
                                        } catch (SQLException | DOMException ex) {
                                            System.out.println("Erro ao importar chave da nota referenciada");
                                        } catch (NullPointerException ex) {
                                            System.out.println("Erro ao importar chave da nota referenciada");
                                        }
                                        //================== GRAVAR DADOS NA TABELA XML_CHAVE_VINC ================//
                                    }
                                    //================== LE O VALOR TOTAL DA PRESTACAO ================//
                                    NodeList valorPrestacao = raiz.getElementsByTagName("vPrest");
                                    // When several vPrest elements exist, the last vTPrest read
                                    // wins.
                                    for (int x = 0; x < valorPrestacao.getLength(); x++) {
                                        Element xmlPrestacao = (Element) valorPrestacao.item(x);
                                        vTPrest = xmlPrestacao.getElementsByTagName("vTPrest").item(0).getFirstChild().getNodeValue();
                                    }
                                    //================== LE OS DADOS DO IMPOSTO ================//
                                    NodeList imposto = raiz.getElementsByTagName("imp");
                                    // CST is required. vBC, pICMS and vICMS default to "0" when
                                    // absent, so parseDouble below gets a number for documents
                                    // with no ICMS base.
                                    for (int x = 0; x < imposto.getLength(); x++) {
                                        Element xmlPrestacao = (Element) imposto.item(x);
                                        CST = xmlPrestacao.getElementsByTagName("CST").item(0).getFirstChild().getNodeValue();
                                        vBC = xmlPrestacao.getElementsByTagName("vBC").getLength() != 0 ? xmlPrestacao.getElementsByTagName("vBC").item(0).getFirstChild().getNodeValue() : "0";
                                        pICMS = xmlPrestacao.getElementsByTagName("pICMS").getLength() != 0 ? xmlPrestacao.getElementsByTagName("pICMS").item(0).getFirstChild().getNodeValue() : "0";
                                        vICMS = xmlPrestacao.getElementsByTagName("vICMS").getLength() != 0 ? xmlPrestacao.getElementsByTagName("vICMS").item(0).getFirstChild().getNodeValue() : "0";
                                    }
                                    //================== GRAVAR DADOS NA TABELA XML_CTE ================//
                                    ps_insert = con.prepareStatement("INSERT INTO XML_CTE (ID, NUMERO, SERIE, CHAVE, MOD, VALOR, CFOP, CST, BASE, ALIQUOTA, ICMS, EMISSAO, CHAVE_REF, UF_INICIO, UF_ENVIO, UF_FIM, M_CFOP, M_CST, M_BASE, M_ALIQUOTA, M_ICMS, MARCACAO, ENTRADA, TOMA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                                    // The main row is written after all the party and key rows. If
                                    // it fails, the catch deletes the rows already written under
                                    // this id in every CT-e table.
                                    ps_insert.setInt(1, id);
                                    ps_insert.setString(2, nCT);
                                    ps_insert.setString(3, serie);
                                    ps_insert.setString(4, chCTe);
                                    ps_insert.setString(5, mod);
                                    // The amount must parse as a double. Text such as "1.234,56"
                                    // throws NumberFormatException, a RuntimeException that sends
                                    // the file to the outer catch.
                                    ps_insert.setDouble(6, Double.parseDouble(vTPrest));
                                    ps_insert.setString(7, CFOP);
                                    ps_insert.setString(8, CST);
                                    ps_insert.setDouble(9, Double.parseDouble(vBC));
                                    ps_insert.setDouble(10, Double.parseDouble(pICMS));
                                    ps_insert.setDouble(11, Double.parseDouble(vICMS));
                                    ps_insert.setString(12, dhEmi);
                                    // CHAVE_REF gets the last referenced key read, or null when
                                    // there was none.
                                    ps_insert.setString(13, chave);
                                    ps_insert.setString(14, UFIni);
                                    ps_insert.setString(15, UFEnv);
                                    ps_insert.setString(16, UFFim);
                                    // Columns 17 to 21 repeat CFOP, CST, base, rate and ICMS, so
                                    // both copies start with the same values from the XML.
                                    ps_insert.setString(17, CFOP);//m_cfop
                                    ps_insert.setString(18, CST);
                                    ps_insert.setDouble(19, Double.parseDouble(vBC));
                                    ps_insert.setDouble(20, Double.parseDouble(pICMS));
                                    ps_insert.setDouble(21, Double.parseDouble(vICMS));//m_icms
                                    // New rows are always stored with MARCACAO set to N. ENTRADA
                                    // holds today's date as formatted by tratamento_datas.
                                    ps_insert.setString(22, "N");
                                    ps_insert.setString(23, new tratamento_datas().dataAmericanoBrasileiro(new Date()));
                                    ps_insert.setString(24, toma);
                                    ps_insert.execute();
                                    //================== GRAVAR DADOS NA TABELA XML_CTE_DIF ====================//
                                    ps_insert = con.prepareStatement("INSERT INTO XML_CTE_DIF (ID, MG_DIF, MG_ST, BC_DIF, BC_ST, ALIQ_DIF, ALIQ_ST, VR_DIF, VR_ST, CTE_DIF_D195, CTE_ST_D195) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                                    // XML_CTE_DIF gets one row per document with "-" and "0"
                                    // placeholders in every column except ID.
                                    ps_insert.setInt(1, id);
                                    ps_insert.setString(2, "-");
                                    ps_insert.setString(3, "-");
                                    ps_insert.setString(4, "0");
                                    ps_insert.setString(5, "0");
                                    ps_insert.setString(6, "0");
                                    ps_insert.setString(7, "0");
                                    ps_insert.setString(8, "0");
                                    ps_insert.setString(9, "0");
                                    ps_insert.setString(10, "-");
                                    ps_insert.setString(11, "-");
                                    ps_insert.execute();
                                    //================== GRAVAR DADOS NA TABELA XML_CTE_DIF ====================//
                                    //==================== COPIA O XML_CTE PARA A PASTA DE DESTINO ==================//
                                    String pastaMes = "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\XmlCTe\\" + new tratamento_datas().dataAmericanoBrasileiro(new Date()).replace("/", "-").substring(3, 10) + "\\";
                                    // The folder is the month folder plus the emitter CNPJ. If the
                                    // date helper returns dd/MM/yyyy, replacing slashes gives
                                    // dd-MM-yyyy, and substring(3, 10) keeps MM-yyyy as the month
                                    // folder.
                                    String destino = pastaMes + EmitCnpj + "\\";
                                    // The copy only happens when the emitter folder resolves
                                    // inside the month folder. A CNPJ value that leads elsewhere
                                    // after canonicalising is logged, and the database rows stay
                                    // in place.
                                    if (dentroDaPasta(new File(pastaMes), new File(destino))) {
                                        // mkdirs creates the month and emitter folders as needed;
                                        // a folder that already exists is left as it is.
                                        new File(destino).mkdirs();
                                        // An IOException from the copy reaches the outer catch.
                                        // That catch deletes the rows for the current id, and the
                                        // next file follows.
                                        this.Copia_xml_cte(arquivo.getAbsoluteFile(), new File(destino + arquivo.getName()));
                                    } else {
                                        // Only a warning is logged here, so the rows already
                                        // inserted for this document are kept.
                                        Logger.getLogger(ImportarXmlCTe.class
                                                .getName()).log(Level.WARNING, "Pasta de destino inválida para o XML {0}", arquivo.getName());
                                    }
                                    //=================== COPIA O XML_CTE PARA A PASTA DE DESTINO ===================//
                                }
                            }
                        }
                        // Runs for a key that was skipped as a duplicate too. An exception
                        // anywhere in the block skips it, so the next document reuses the same id
                        // once its rows are deleted.
                        id++;
                    } catch (SQLException ex) {
                        Logger.getLogger(ImportarXmlCTe.class
                                .getName()).log(Level.SEVERE, null, ex);
                        // Removes every row written so far under this id from all seven tables.
                        // Each call opens its own connection, so one failed delete does not stop
                        // the others.
                        this.Deletar_cte_erro("XML_CTE", id);
                        this.Deletar_cte_erro("XML_CTE_CHAVE_VINC", id);
                        this.Deletar_cte_erro("XML_CTE_DESTINATARIO", id);
                        this.Deletar_cte_erro("XML_CTE_DIF", id);
                        this.Deletar_cte_erro("XML_CTE_EMITENTE", id);
                        this.Deletar_cte_erro("XML_CTE_REMETENTE", id);
                        this.Deletar_cte_erro("XML_CTE_TOMADOR", id);
                    }
                }
            } catch (ParserConfigurationException | SAXException | IOException | RuntimeException ex) {
                Logger.getLogger(ImportarXmlCTe.class
                        .getName()).log(Level.SEVERE, null, ex);
                // Reached for parse errors, I/O errors from the copy and runtime errors such as a
                // missing required tag or a bad number. It deletes the current id's rows, and the
                // loop moves on to the next file.
                this.Deletar_cte_erro("XML_CTE", id);
                this.Deletar_cte_erro("XML_CTE_CHAVE_VINC", id);
                this.Deletar_cte_erro("XML_CTE_DESTINATARIO", id);
                this.Deletar_cte_erro("XML_CTE_DIF", id);
                this.Deletar_cte_erro("XML_CTE_EMITENTE", id);
                this.Deletar_cte_erro("XML_CTE_REMETENTE", id);
                this.Deletar_cte_erro("XML_CTE_TOMADOR", id);
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The target counts as inside when it equals the base or begins with the base plus a
     * separator. With base /a/b, the target /a/b/c passes and /a/bc does not. getCanonicalPath can
     * throw IOException, which propagates to the caller.
     */
    private static boolean dentroDaPasta(File base, File alvo) throws IOException {
        String basePath = base.getCanonicalPath();
        String alvoPath = alvo.getCanonicalPath();
        return alvoPath.equals(basePath) || alvoPath.startsWith(basePath + File.separator);
    }

    /**
     * Copies the whole file from offset 0 with one transferTo call. FileOutputStream creates the
     * destination, or truncates it if it exists, so a re-import overwrites the earlier copy. Its
     * parent folder must already exist.
     */
    public void Copia_xml_cte(File origem, File destino) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            // The source is opened first, so if the destination cannot be opened, the finally
            // block still closes the source channel.
            sourceChannel = new FileInputStream(origem).getChannel();
            destinationChannel = new FileOutputStream(destino).getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        } finally {
            // Closing each channel also closes the file stream it came from. A close that throws
            // is propagated to the caller.
            if ((sourceChannel != null) && (sourceChannel.isOpen())) {
                sourceChannel.close();
            }
            if ((destinationChannel != null) && (destinationChannel.isOpen())) {
                destinationChannel.close();
            }
        }
    }

    /**
     * Empties XML_CTE, the five party and key tables and XML_CTE_DIF in this order over one
     * connection. TRANSPORTADORAS is not touched. A failure stops the deletes that follow and
     * is shown in a dialog.
     */
    public void limparXmlCte() {
        try (Connection con = new Conexao_2().conectar()) {
            PreparedStatement ps_FROM = con.prepareStatement("DELETE FROM XML_CTE");
            ps_FROM.execute();
            PreparedStatement ps_FROM_DEST = con.prepareStatement("DELETE FROM XML_CTE_DESTINATARIO");
            ps_FROM_DEST.execute();
            PreparedStatement ps_FROM_EMIT = con.prepareStatement("DELETE FROM XML_CTE_EMITENTE");
            ps_FROM_EMIT.execute();
            PreparedStatement ps_FROM_REM = con.prepareStatement("DELETE FROM XML_CTE_REMETENTE");
            ps_FROM_REM.execute();
            PreparedStatement ps_FROM_TOM = con.prepareStatement("DELETE FROM XML_CTE_TOMADOR");
            ps_FROM_TOM.execute();
            PreparedStatement ps_CHAVE_VINC = con.prepareStatement("DELETE FROM XML_CTE_CHAVE_VINC");
            ps_CHAVE_VINC.execute();
            PreparedStatement ps_DIF = con.prepareStatement("DELETE FROM XML_CTE_DIF");
            ps_DIF.execute();
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXmlCTe.class
                    .getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }

    }

    private void Deletar_cte_erro(String tabela, int id) {
        try (Connection con = new Conexao_2().conectar()) {
            // The table name is joined into the SQL text, and the id is joined in as a quoted
            // literal. Every row whose ID matches is removed, and a table with no such row is left
            // unchanged.
            String delete = "DELETE FROM " + tabela + " WHERE ID = '" + id + "'";
            PreparedStatement ps_delete;
            ps_delete = con.prepareStatement(delete);
            ps_delete.execute();
            ps_delete.close();
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXmlCTe.class
                    .getName()).log(Level.SEVERE, null, ex);
            // A failure shows a dialog with the exception and returns. The caller goes on to the
            // next table.
            JOptionPane.showMessageDialog(null, ex);
        }
    }
}
