package Util;

import Conexao.Conexao_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Imports NF-e XML files. For each file it reads the authorization protocol and skips keys already
 * stored. Otherwise it saves header, issuer, transport and items through ImportarXmlNFe_dao, then
 * moves the file into a folder derived from the access key. Parsed values are kept in instance
 * fields that carry over between files and notes, so one instance must not run two imports at
 * once.
 */
public class ImportarXmlNFe {

    int qtd = 1;
    String ret_dVenc;
    String ret_nDup;
    String ret_Vinc;
    String ret_indPag;
    String ret_chNFe;
    String ret_dhRecbto;
    String ret_nProt;
    String ret_AdicCpl;
    String ret_AdicFisco;
    String ret_CSTIcms;
    String ret_AliqIcms;
    String ret_BCIcms;
    String ret_ImpostoIcms;
    String ret_vBCST;
    String ret_pICMSST;
    String ret_vICMSST;
    String ret_CSTPis;
    String ret_AliqPis;
    String ret_BCPis;
    String ret_ImpostoPis;
    String ret_CSTCofins;
    String ret_AliqCofins;
    String ret_ImpostoCofins;
    String ret_BCCofins;
    String ret_AliqIpi;
    String ret_CSTIpi;
    String ret_ValorIpi;
    String ret_CSOSNIcms;
    String ret_pCredSN;
    String ret_vCredICMSSN;
    String ret_vICMSDeson;
    String ret_motDesICMS;
    String ret_vDesc;
    String ret_nFCI;
    String ret_vOutro;
    String ret_vFrete;
    String ret_vSeg;
    String ret_infAdProd;
    String ret_EmitCnpj;
    String ret_EmitNome;
    String ret_EmitIe;
    String ret_EmitCrt;
    String ret_EmitLogra;
    String ret_EmitNro;
    String ret_EmitCpl;
    String ret_EmitBairro;
    String ret_EmitMunIbge;
    String ret_EmitMun;
    String ret_EmitUf;
    String ret_EmitCep;
    String ret_EmitCPais;
    String ret_EmitXPais;
    String ret_EmitFone;
    String ret_DestCnpj;
    String ret_DestCpf;
    String ret_DestNome;
    String ret_DestIe;
    String ret_DestNro;
    String ret_DestCpl;
    String ret_DestBairro;
    String ret_DestMunIbge;
    String ret_DestMun;
    String ret_DestUf;
    String ret_DestCep;
    String ret_DestFone;
    String ret_cNF;
    String ret_natOp;
    String ret_mod;
    String ret_serie;
    String ret_dhEmi;
    String ret_dhSaiEnt;
    String ret_tpNF;
    String ret_modFrete;
    String ret_CnpjTrans;
    String ret_Cpf;
    String ret_NomeTrans;
    String ret_IETrans;
    String ret_EndereçoTrans;
    String ret_MunicipioTrans;
    String ret_UFTrans;
    String ret_UF;
    String ret_Placa;
    String ret_qVol;
    String ret_esp;
    String ret_marca;
    String ret_nVol;
    String ret_pesoL;
    String ret_pesoB;
    String ret_CodAntt;
    int id;
    int item;

    /**
     * Each file in arq is imported independently. An empty array does nothing. cnpj is used only
     * to build the destination folder path.
     */
    public void LerXmlNfe(File[] arq, String cnpj) {

        for (File arquivo : arq) {

            File origem = new File(arquivo.getAbsolutePath());
            // Consultar MAX ID...!
            try {
                // A new connection is opened for every file. The try-with-resources closes it even
                // if the query throws.
                try (Connection con = new Conexao_2().conectar()) {
                    String consulta = "select max(ID) as ID from ENT_NFE_IDENTIF";
                    PreparedStatement consult = con.prepareStatement(consulta);
                    ResultSet rs = consult.executeQuery();
                    if (rs.next()) {
                        // max(ID) is SQL NULL on an empty table, and getInt returns 0, so the
                        // first note gets ID 1. The ID is read once per file and shared by every
                        // infProt in it. If the query fails, id keeps the value left by the
                        // previous file.
                        id = rs.getInt("ID") + 1;
                    }
                    rs.getStatement().close();
                    con.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(ImportarXmlNFe.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                // The factory is not namespace-aware, so tag lookups match the literal element
                // names as written in the file.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Recusa DOCTYPE para evitar entidades externas
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(arquivo);
                Element raiz = doc.getDocumentElement();
                NodeList listaXmlProtocolo = raiz.getElementsByTagName("infProt");
                for (int prot = 0; prot < listaXmlProtocolo.getLength(); prot++) {
                    Element xml_Prot = (Element) listaXmlProtocolo.item(prot);

                    /* Protocolo */
                    NodeList chNFe = xml_Prot.getElementsByTagName("chNFe");
                    NodeList nProt = xml_Prot.getElementsByTagName("nProt");
                    NodeList dhRecbto = xml_Prot.getElementsByTagName("dhRecbto");

                    // These protocol tags are required. A missing tag, or an empty element with no
                    // text child, throws NullPointerException. None of the catches handle it, so
                    // it stops processing of the remaining files. The same applies to every
                    // unguarded item(0).getFirstChild() below.
                    ret_chNFe = chNFe.item(0).getFirstChild().getNodeValue();
                    ret_nProt = nProt.item(0).getFirstChild().getNodeValue();
                    ret_dhRecbto = dhRecbto.item(0).getFirstChild().getNodeValue();
                    System.err.println(" Chave de Acesso: " + ret_chNFe);
                    // The duplicate check runs once per infProt, using the key just read from that
                    // protocol.
                    try (Connection con = new Conexao_2().conectar()) {
                        String consulta = "SELECT CHNFE FROM ENT_NFE_IDENTIF WHERE CHNFE = ?";
                        PreparedStatement pst = con.prepareStatement(consulta);
                        pst.setString(1, ret_chNFe);
                        ResultSet rs = pst.executeQuery();
                        // Only access keys not yet in ENT_NFE_IDENTIF are imported. A file whose
                        // key already exists is left in its source folder, neither moved nor
                        // deleted.
                        if (rs.next() == false) {
                            /**
                             * Identificação*
                             */
                            NodeList listaXmlCabecalho = raiz.getElementsByTagName("ide");
                            for (int i = 0; i < listaXmlCabecalho.getLength(); i++) {
                                Element xml = (Element) listaXmlCabecalho.item(i);

                                NodeList natOp = xml.getElementsByTagName("natOp");
                                NodeList indPag = xml.getElementsByTagName("indPag");
                                NodeList mod = xml.getElementsByTagName("mod");
                                NodeList serie = xml.getElementsByTagName("serie");
                                NodeList cNF = xml.getElementsByTagName("nNF");
                                NodeList dhEmi = xml.getElementsByTagName("dhEmi");
                                NodeList dhSaiEnt = xml.getElementsByTagName("dhSaiEnt");
                                NodeList tpNF = xml.getElementsByTagName("tpNF");

                                // ret_cNF holds the note number read from nNF, not from a cNF tag.
                                ret_cNF = cNF.item(0).getFirstChild().getNodeValue();
                                ret_serie = serie.item(0).getFirstChild().getNodeValue();
                                ret_mod = mod.item(0).getFirstChild().getNodeValue();
                                ret_dhEmi = dhEmi.item(0).getFirstChild().getNodeValue();
                                // Optional tags get an explicit fallback so that a value from the
                                // previous note, kept in the shared field, is never saved by
                                // mistake.
                                if (dhSaiEnt.getLength() != 0) {
                                    ret_dhSaiEnt = dhSaiEnt.item(0).getFirstChild().getNodeValue();
                                } else {
                                    ret_dhSaiEnt = "";
                                }
                                if (indPag.getLength() != 0) {
                                    ret_indPag = indPag.item(0).getFirstChild().getNodeValue();
                                } else {
                                    // When indPag is absent, "2" is stored.
                                    ret_indPag = "2";
                                }
                                ret_natOp = natOp.item(0).getFirstChild().getNodeValue();
                                ret_tpNF = tpNF.item(0).getFirstChild().getNodeValue();
                                /*
                     * Emitente
                                 */

                                NodeList emi = raiz.getElementsByTagName("emit");
                                for (int x = 0; x < emi.getLength(); x++) {
                                    Element xmlEmit = (Element) emi.item(x);
                                    // Within emit the first CNPJ, xNome and similar tags found in
                                    // document order are used, including those in nested address
                                    // elements.
                                    NodeList emitCnpj = xmlEmit.getElementsByTagName("CNPJ");
                                    NodeList emitNome = xmlEmit.getElementsByTagName("xNome");
                                    NodeList emitLogra = xmlEmit.getElementsByTagName("xLgr");
                                    NodeList emitNro = xmlEmit.getElementsByTagName("nro");
                                    NodeList emitBairro = xmlEmit.getElementsByTagName("xBairro");
                                    NodeList emitMunIbge = xmlEmit.getElementsByTagName("cMun");
                                    NodeList emitUf = xmlEmit.getElementsByTagName("UF");
                                    NodeList emitCep = xmlEmit.getElementsByTagName("CEP");
                                    NodeList emitMun = xmlEmit.getElementsByTagName("xMun");
                                    NodeList emitCPais = xmlEmit.getElementsByTagName("cPais");
                                    NodeList emitXPais = xmlEmit.getElementsByTagName("xPais");
                                    NodeList emitFone = xmlEmit.getElementsByTagName("fone");
                                    NodeList emitIe = xmlEmit.getElementsByTagName("IE");
                                    NodeList emitCrt = xmlEmit.getElementsByTagName("CRT");

                                    ret_EmitCnpj = emitCnpj.item(0).getFirstChild().getNodeValue();
                                    ret_EmitNome = emitNome.item(0).getFirstChild().getNodeValue();
                                    ret_EmitIe = emitIe.item(0).getFirstChild().getNodeValue();
                                    ret_EmitLogra = emitLogra.item(0).getFirstChild().getNodeValue();
                                    ret_EmitNro = emitNro.item(0).getFirstChild().getNodeValue();
                                    ret_EmitBairro = emitBairro.item(0).getFirstChild().getNodeValue();
                                    ret_EmitCep = emitCep.item(0).getFirstChild().getNodeValue();
                                    ret_EmitCPais = emitCPais.item(0).getFirstChild().getNodeValue();
                                    ret_EmitXPais = emitXPais.item(0).getFirstChild().getNodeValue();
                                    ret_EmitMun = emitMun.item(0).getFirstChild().getNodeValue();
                                    ret_EmitMunIbge = emitMunIbge.item(0).getFirstChild().getNodeValue();
                                    ret_EmitUf = emitUf.item(0).getFirstChild().getNodeValue();
                                    ret_EmitCrt = emitCrt.item(0).getFirstChild().getNodeValue();
                                    if (emitFone.getLength() != 0) {
                                        ret_EmitFone = emitFone.item(0).getFirstChild().getNodeValue();

                                    } else {
                                        ret_EmitFone = "";
                                    }
                                }

                                /*
                     * Destinatario
                                 */
                                NodeList des = raiz.getElementsByTagName("dest");
                                for (int x = 0; x < des.getLength(); x++) {
                                    Element xmlDest = (Element) des.item(x);
                                    NodeList destCnpj = xmlDest.getElementsByTagName("CNPJ");

                                    // Only the recipient's CNPJ is read. A recipient without a
                                    // CNPJ tag gets "". No other Dest field is assigned in this
                                    // method.
                                    if (destCnpj.getLength() != 0) {
                                        ret_DestCnpj = destCnpj.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_DestCnpj = "";
                                    }
                                }
                                /* Transportadora */
                                NodeList listaXmlTransp = raiz.getElementsByTagName("transp");
                                for (int t = 0; t < listaXmlTransp.getLength(); t++) {
                                    Element transp = (Element) listaXmlTransp.item(t);
                                    NodeList modFrete = transp.getElementsByTagName("modFrete");
                                    if (modFrete.getLength() != 0) {
                                        ret_modFrete = modFrete.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        // When modFrete is absent, "9" is stored.
                                        ret_modFrete = "9";
                                    }
                                    NodeList CnpjTrans = transp.getElementsByTagName("CNPJ");
                                    NodeList Cpf = transp.getElementsByTagName("CPF");
                                    NodeList NomeTrans = transp.getElementsByTagName("xNome");
                                    NodeList IETrans = transp.getElementsByTagName("IE");
                                    NodeList EndereçoTrans = transp.getElementsByTagName("xEnder");
                                    NodeList MunicipioTrans = transp.getElementsByTagName("xMun");
                                    // getElementsByTagName searches all descendants of transp. If
                                    // the carrier block has no UF, the first UF found may be the
                                    // one inside veicTransp; CNPJ, xNome and IE are matched the
                                    // same way.
                                    NodeList UFTrans = transp.getElementsByTagName("UF");

                                    if (CnpjTrans.getLength() != 0) {
                                        ret_CnpjTrans = CnpjTrans.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_CnpjTrans = "";
                                    }
                                    if (Cpf.getLength() != 0) {
                                        ret_Cpf = Cpf.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_Cpf = "";
                                    }
                                    if (NomeTrans.getLength() != 0) {
                                        ret_NomeTrans = NomeTrans.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_NomeTrans = "";
                                    }
                                    if (IETrans.getLength() != 0) {
                                        ret_IETrans = IETrans.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_IETrans = "";
                                    }
                                    if (EndereçoTrans.getLength() != 0) {
                                        ret_EndereçoTrans = EndereçoTrans.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_EndereçoTrans = "";
                                    }
                                    if (MunicipioTrans.getLength() != 0) {
                                        ret_MunicipioTrans = MunicipioTrans.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_MunicipioTrans = "";
                                    }
                                    if (UFTrans.getLength() != 0) {
                                        ret_UFTrans = UFTrans.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_UFTrans = "";
                                    }
                                    /* Veículo */
                                    NodeList veicTransp = raiz.getElementsByTagName("veicTransp");
                                    if (veicTransp.getLength() != 0) {
                                        Element xmlveicTransp = (Element) veicTransp.item(i);
                                        NodeList UF = xmlveicTransp.getElementsByTagName("UF");
                                        NodeList Placa = xmlveicTransp.getElementsByTagName("placa");
                                        if (UF.getLength() != 0) {
                                            ret_UF = UF.item(0).getFirstChild().getNodeValue();
                                        } else {
                                            ret_UF = "";
                                        }
                                        if (Placa.getLength() != 0) {
                                            ret_Placa = Placa.item(0).getFirstChild().getNodeValue();
                                        } else {
                                            ret_Placa = "";
                                        }
                                    } else {
                                        // ret_CodAntt is assigned only here, when the note has no
                                        // veicTransp.
                                        ret_CodAntt = "";
                                        ret_UF = "";
                                        ret_Placa = "";
                                    }

                                    //Volume
                                    NodeList qVol = transp.getElementsByTagName("qVol");
                                    NodeList esp = transp.getElementsByTagName("esp");
                                    NodeList pesoL = transp.getElementsByTagName("pesoL");
                                    NodeList pesoB = transp.getElementsByTagName("pesoB");
                                    if (qVol.getLength() != 0) {
                                        ret_qVol = qVol.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_qVol = "";
                                    }
                                    if (esp.getLength() != 0) {
                                        ret_esp = esp.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_esp = "";
                                    }
                                    if (pesoL.getLength() != 0) {
                                        ret_pesoL = pesoL.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_pesoL = "";
                                    }
                                    if (pesoB.getLength() != 0) {
                                        ret_pesoB = pesoB.item(0).getFirstChild().getNodeValue();
                                    } else {
                                        ret_pesoB = "";
                                    }

                                }

                                System.out.println("Esta Correto");

                            // The saves, the item loop and the file move sit inside the ide loop,
                            // so they run once for each ide element.
                            new ImportarXmlNFe_dao().saveInfoNfeIdentif(id, ret_natOp, ret_indPag, ret_mod, ret_serie, ret_cNF, ret_dhEmi, ret_dhSaiEnt, ret_chNFe);

                            new ImportarXmlNFe_dao().insert_NfeEmit(id, ret_EmitCnpj, ret_EmitNome, ret_EmitLogra, ret_EmitNro, ret_EmitBairro, ret_EmitMunIbge, ret_EmitMun, ret_EmitUf, ret_EmitCep, ret_EmitCPais, ret_EmitXPais, ret_EmitFone, ret_EmitIe, ret_EmitCrt);

                            // Receives the same issuer values that were passed to insert_NfeEmit.
                            new ImportarXmlNFe_dao().insert_CadastroCliente(id, ret_EmitCnpj, ret_EmitNome, ret_EmitLogra, ret_EmitNro, ret_EmitBairro, ret_EmitMunIbge, ret_EmitMun, ret_EmitUf, ret_EmitCep, ret_EmitCPais, ret_EmitXPais, ret_EmitFone, ret_EmitIe,ret_EmitCrt);

                            new ImportarXmlNFe_dao().insert_NfeTransp(id, ret_modFrete, ret_CnpjTrans, ret_NomeTrans, ret_IETrans, ret_EndereçoTrans, ret_MunicipioTrans, ret_UFTrans, ret_Placa, ret_UF, ret_qVol, ret_esp, ret_pesoB, ret_pesoL, ret_Cpf);

                            /*
                             * Produtos
                             */
                            NodeList listaXmlItens = raiz.getElementsByTagName("det");
                            for (int p = 0; p < listaXmlItens.getLength(); p++) {
                                Element xmlProd = (Element) listaXmlItens.item(p);
                                NodeList infAdProd = xmlProd.getElementsByTagName("infAdProd");
                                if (infAdProd.getLength() != 0) {
                                    ret_infAdProd = infAdProd.item(0).getFirstChild().getNodeValue();
                                } else {
                                    ret_infAdProd = "";
                                }
                                xmlProd.getAttributeNode("nItem");

                                NodeList cProd = xmlProd.getElementsByTagName("cProd");
                                NodeList xProd = xmlProd.getElementsByTagName("xProd");
                                NodeList NCM = xmlProd.getElementsByTagName("NCM");
                                NodeList CFOP = xmlProd.getElementsByTagName("CFOP");
                                NodeList UnCom = xmlProd.getElementsByTagName("uCom");
                                NodeList qCom = xmlProd.getElementsByTagName("qCom");
                                NodeList vUnCom = xmlProd.getElementsByTagName("vUnCom");
                                NodeList vProd = xmlProd.getElementsByTagName("vProd");
                                NodeList uTrib = xmlProd.getElementsByTagName("uTrib");
                                NodeList qTrib = xmlProd.getElementsByTagName("qTrib");
                                NodeList vUnTrib = xmlProd.getElementsByTagName("vUnTrib");
                                NodeList indTot = xmlProd.getElementsByTagName("indTot");
                                NodeList nFCI = xmlProd.getElementsByTagName("nFCI");
                                NodeList orig = xmlProd.getElementsByTagName("orig");

                                String ret_cProd = cProd.item(0).getFirstChild().getNodeValue();
                                String ret_xProd = xProd.item(0).getFirstChild().getNodeValue();
                                String ret_NCM = NCM.item(0).getFirstChild().getNodeValue();
                                String ret_CFOP = CFOP.item(0).getFirstChild().getNodeValue();
                                String ret_UnCom = UnCom.item(0).getFirstChild().getNodeValue();
                                String ret_qCom = qCom.item(0).getFirstChild().getNodeValue();
                                String ret_vUnCom = vUnCom.item(0).getFirstChild().getNodeValue();
                                String ret_vProd = vProd.item(0).getFirstChild().getNodeValue();
                                String ret_uTrib = uTrib.item(0).getFirstChild().getNodeValue();
                                String ret_qTrib = qTrib.item(0).getFirstChild().getNodeValue();
                                String ret_vUnTrib = vUnTrib.item(0).getFirstChild().getNodeValue();
                                String ret_indTot = indTot.item(0).getFirstChild().getNodeValue();
                                String ret_orig = orig.item(0).getFirstChild().getNodeValue();

                                if (nFCI.getLength() != 0) {
                                    ret_nFCI = nFCI.item(0).getFirstChild().getNodeValue();
                                } else {
                                    // When a product has no nFCI, "0" is stored.
                                    ret_nFCI = "0";
                                }

                                /*
                         * ICMS
                                 */
                                NodeList icms = raiz.getElementsByTagName("ICMS");
                                // The ICMS group is taken by position from the whole document, not
                                // from inside this det. This assumes exactly one ICMS element per
                                // det, in the same order.
                                Element xmlicms = (Element) icms.item(p);

                                NodeList CSTIcms = xmlicms.getElementsByTagName("CST");
                                NodeList CSOSNIcms = xmlicms.getElementsByTagName("CSOSN");
                                if (CSTIcms.getLength() != 0) {
                                    ret_CSTIcms = CSTIcms.item(0).getFirstChild().getNodeValue();
                                } else {
                                    // When the item has no CST, the CSOSN value is used and also
                                    // kept in ret_CSOSNIcms. An ICMS group with neither tag throws
                                    // NullPointerException.
                                    ret_CSTIcms = ret_CSOSNIcms = CSOSNIcms.item(0).getFirstChild().getNodeValue();
                                }

                                // Incremented before the insert, so items of each note are
                                // numbered from 1.
                                item++;
                                new ImportarXmlNFe_dao().insert_NfeProd(id, item, ret_cProd, ret_xProd, ret_NCM, ret_CFOP, ret_UnCom, ret_qCom, ret_vUnCom, ret_vProd, ret_uTrib, ret_qTrib, ret_vUnTrib, ret_indTot, ret_orig, ret_nFCI, ret_CSTIcms, ret_infAdProd);

                            }
                            // Reset after the note so the next note starts again at item 1.
                            item = 0;

                            // The folder comes from fixed positions of the 44-digit access key:
                            // chars 2-4 are the year, 4-6 the month and 6-20 the issuer's 14-digit
                            // CNPJ. For a key starting "35" "2403" "12345678000199", the folder is
                            // XmlEntrada\03-2024/12345678000199. Windows accepts both slash kinds
                            // in the path.
                            criarPasta("C:\\br.com.ControleRemessa\\ERP_" + cnpj + "_REM\\XmlEntrada\\" + ret_chNFe.substring(4, 6) + "-20" + ret_chNFe.substring(2, 4) + "/" + ret_chNFe.substring(6, 20));
                            File arqDest = new File("C:\\br.com.ControleRemessa\\ERP_" + cnpj + "_REM\\XmlEntrada\\" + ret_chNFe.substring(4, 6) + "-20" + ret_chNFe.substring(2, 4) + "/" + ret_chNFe.substring(6, 20) + "/" + ret_chNFe + ".xml");
                            copiaArquivoXml(origem, arqDest);
                            // Deletion runs only after the copy returned without an exception. A
                            // failed copy raises IOException before this line, so the source file
                            // stays. The result of delete is not checked.
                            origem.delete();
                            }
                        }
                        rs.getStatement().close();
                        con.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(ImportarXmlNFe.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } catch (IOException | ParserConfigurationException | SAXException ex) {
                Logger.getLogger(ImportarXmlNFe.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Copies the whole source into destination. FileOutputStream creates or truncates the target,
     * and its parent folder must already exist. Both channels are closed in finally even when the
     * transfer fails, and the IOException reaches the caller.
     */
    public void copiaArquivoXml(File source, File destination) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;

        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destinationChannel = new FileOutputStream(destination).getChannel();

            // Transfers from position 0 up to the size the source has at this moment.
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        } finally {
            if (sourceChannel != null && sourceChannel.isOpen()) {
                sourceChannel.close();
            }

            if (destinationChannel != null && destinationChannel.isOpen()) {
                destinationChannel.close();
            }

        }
    }

    /**
     * Creates the folder and any missing parents. A failure is not reported here; it shows up
     * later as the copy's IOException when the target file cannot be opened.
     */
    private void criarPasta(String caminho) {
        File diretorio = new File(caminho);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }
    }

}
