/*
 * Imports NF-e XML files into database tables, then registers any suppliers and units of measure
 * that the imported rows introduce. LerXmlNfe drives everything. For each file it takes the next
 * free id, parses the XML without DOCTYPE, and skips any access key already in ENT_NFE_IDENTIF.
 * Otherwise it gathers section values into instance fields and passes them to
 * NfeDAO_ImportarXmlNfe saves, chained by the importar flag, then moves the file into a folder
 * built from the key. After the whole batch, SetarFornecedores, SetarIdFornecedores and
 * SetarUnidadeMedida run in that order, because each depends on rows the earlier steps wrote.
 */
package JalriRen.persistencia;

import Conexao.Conexao_2;

import Util.Gerador_ID;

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

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImportarXmlNfe {

    public ImportarXmlNfe() {
        
    }
      
    //DECLARAÇÃO DE VARIÁVEIS 
    
    int qtd = 1;
     
     /**
      * These fields keep their last assigned value between files. A section missing from a later
      * XML (emit, dest, total, transp) leaves the previous file's values in place.
      */
     String ret_EmitCnpj;
     String ret_EmitIe;
     String ret_EmitNome;
     String ret_EmitLogra;
     String ret_EmitNro;
     String ret_EmitCpl;
     String ret_EmitBairro;
     String ret_EmitCep;
     String ret_EmitMun;
     String ret_EmitMunIbge;
     String ret_EmitUf;
     String ret_EmitCPais;
     String ret_EmitXPais;
     String ret_EmitCrt;     
     /**
      * Database id shared by every row of the current note; computed once per file in LerXmlNfe
      * and passed to each save and to RemoverNFeForaLayout.
      */
     int id;
     /**
      * Product line counter for the current note; incremented before each product save and reset
      * to 0 after each note or refused file, so items are numbered 1..n.
      */
     int item;
     String ret_EmitFone;
    
     String ret_DestCnpj;
     String ret_DestIe;
      
    
    String ret_modFrete;
    String ret_CnpjTrans;
    String ret_Cpf;
    String ret_NomeTrans;
    String ret_IETrans;
    String ret_EnderecoTrans; 
    String ret_MunicipioTrans; 
    String ret_UFTrans; 
    
     
    String ret_vServ;
    String ret_vBCRet;  
    String ret_pICMSRet; 
    String ret_vICMSRet;
    String ret_CFOPT;  
    String ret_cMunFG; 
    String ret_CodAntt;
    String ret_UF;
    String ret_Placa;  
      
    String ret_qVol; 
    String ret_esp;  
    String ret_marca;
    String ret_nVol;
    String ret_pesoL;
    String ret_pesoB;
    
    
    String  ret_InfAdFisco;
    String ret_infCpl;
   
    String  ret_vNF;
    
    String ret_nDup;
       
    
    String ret_dVenc;
    String ret_vDup;
    
       
    /**
     * Processes each file in arq in turn; cnpj only selects the destination folder. A file whose
     * key is already stored is left untouched, a refused file stays in place after its id is
     * passed to RemoverNFeForaLayout, and an imported file is copied into the dated folder and
     * then deleted.
     */
    public void LerXmlNfe(File[] arq, String cnpj) {
        
         for (File arquivo : arq){
            // Origem points to the same path as arquivo and is the file copied and deleted once
            // the note is stored.
            File Origem = new File(arquivo.getAbsolutePath());
            
            // Reset for every file, so a failure in one note does not block the next; each later
            // save runs only while this is still true.
            boolean importar = true;
             
            
            //BUSCA O ÚLTIMO ID DA TABELA ENT_NFE_IDENTIF             
                 
                     try (Connection con = new Conexao_2().conectar()) {

                     
                     // The id is fixed here, before parsing, so every table row and any later
                     // removal for this file share the same value.
                     String consulta = "select max(ID) as ID from ENT_NFE_IDENTIF";
                     
                     PreparedStatement ps = con.prepareStatement(consulta);
                     
                     ResultSet rs = ps.executeQuery();

                        if (rs.next()) {
                            // max(ID) is NULL on an empty table, getInt then returns 0, and the
                            // first note gets id 1; with a maximum of 41 the note gets 42. If the
                            // query throws, id keeps the previous file's value.
                            id = rs.getInt("ID") + 1;
                        }
                        con.close();
            }
                    catch (SQLException ex) {
                        Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
                     }
            
        try{
            //DocumentBuilderFactory é uma classe fabrica de parser para gerar em forma de árvore
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            
            //Impede declarações DOCTYPE (entidades externas)
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            
            //Construtor de documento
            
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            //Criando uma instância de um objeto Document 
            
            Document doc = db.parse(arquivo);
           
            //Recebe o elemento raiz de nosso documento xml
            Element raiz = doc.getDocumentElement();
             
            // INFORMAÇÕES DA CHAVE DE ACESSO DO PROTOCOLO
                       
            //Cria uma lista (NodeList) de elementos a partir do nome da tag
           NodeList listaXmlProtocolo = raiz.getElementsByTagName("infProt");
            
           //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
           for(int prot=0;prot < listaXmlProtocolo.getLength(); prot++){
            
            //Cria um ponto de iteração com um elemento
                
            Element xml_Prot = (Element) listaXmlProtocolo.item(prot);
            
            // chNFe must exist with text content. Otherwise a NullPointerException is thrown,
            // which the catch at the end turns into a refused file.
            String ret_chNFe = (xml_Prot.getElementsByTagName("chNFe").item(0).getFirstChild().getNodeValue());
            
            // Printed to the error stream only as a trace of which key is being handled.
            System.err.println(" Chave de Acesso: " + ret_chNFe);
            
          //Verifica se a nota já foi importada
        
                     try (Connection con = new Conexao_2().conectar()) {

                     
                     // Duplicate guard: the key is looked up before anything is written, so
                     // importing the same file twice leaves the first import unchanged.
                     String consulta = "SELECT CHNFE FROM ENT_NFE_IDENTIF WHERE CHNFE = ?";
                     
                     PreparedStatement ps = con.prepareStatement(consulta);
                     // The key is bound as a parameter instead of being concatenated into the SQL
                     // text.
                     ps.setString(1, ret_chNFe);
                     
                     ResultSet rs = ps.executeQuery();

                        // Only an unknown key enters the import; when the key exists, nothing is
                        // written and the file is neither moved nor deleted.
                        if (!rs.next()) {
        
              
            // INFORMAÇÕES DE IDENTIFICAÇÃO
           //Cria uma lista (NodeList) de elementos a partir do nome da tag
           NodeList listaXmlCabecalho = raiz.getElementsByTagName("ide");
          
           //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
           for(int i=0;i < listaXmlCabecalho.getLength(); i++){
            
            //Cria um ponto de iteração com um elemento
                
            Element xml = (Element) listaXmlCabecalho.item(i);
            
          
            
            //Recebendo o valor que está dentro das tags (Cria uma variável e pega o conteúdo de acordo com o parâmetro referente a uma TAG)
            //Getelementsbytagname - serve para pesquisar especificamente o que a tag tem dentro do elemento
            //Getfirstchild = serve para pegar o primeiro elemento filho
            //Getnodevalue - serve para trazer o conteúdo propriamente dito
            //item (0) - pega o primeiro elemento da lista
            
            String ret_cNF = (xml.getElementsByTagName("nNF").item(0).getFirstChild().getNodeValue());
            
            // nNF, serie, mod, dhEmi and natOp are required: if any is missing, item(0) is null,
            // the NullPointerException reaches the catch at the end and the file is refused.
            String ret_serie = (xml.getElementsByTagName("serie").item(0).getFirstChild().getNodeValue());
            String ret_mod = (xml.getElementsByTagName("mod").item(0).getFirstChild().getNodeValue());            
            String ret_dhEmi = (xml.getElementsByTagName("dhEmi").item(0).getFirstChild().getNodeValue());
            // dhSaiEnt is optional and becomes an empty string when absent.
            String ret_dhSaiEnt =(xml.getElementsByTagName("dhSaiEnt").getLength() != 0 ?
                                xml.getElementsByTagName("dhSaiEnt").item(0).getFirstChild().getNodeValue() : "");            
            
            // indPag is optional; when absent the fixed default "2" is stored.
            String ret_indPag = (xml.getElementsByTagName("indPag").getLength() != 0 ?
                                 xml.getElementsByTagName("indPag").item(0).getFirstChild().getNodeValue() : "2");            
            String ret_natOp = (xml.getElementsByTagName("natOp").item(0).getFirstChild().getNodeValue());
                       
                        
            
            // DADOS DO EMITENTE
            //Recebe os dados do emitente (EMIT)            
            NodeList emi = raiz.getElementsByTagName("emit");
            
            //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
            for(int x=0; x<emi.getLength(); x++){
            
            //Cria um ponto de iteração com um elemento
            
            Element xmlEmit = (Element) emi.item(x);
             
            // Searched inside emit only, so the phone of another section is never picked up.
            NodeList emitFone = xmlEmit.getElementsByTagName("fone");
                        
            // Each emit tag read with item(0) directly is required; only cPais, xPais and fone
            // have defaults.
            ret_EmitCnpj = (xmlEmit.getElementsByTagName("CNPJ").item(0).getFirstChild().getNodeValue());
            ret_EmitNome = (xmlEmit.getElementsByTagName("xNome").item(0).getFirstChild().getNodeValue());                        
            ret_EmitIe = (xmlEmit.getElementsByTagName("IE").item(0).getFirstChild().getNodeValue());
            ret_EmitLogra = (xmlEmit.getElementsByTagName("xLgr").item(0).getFirstChild().getNodeValue());
            ret_EmitNro = (xmlEmit.getElementsByTagName("nro").item(0).getFirstChild().getNodeValue()); 
            ret_EmitBairro = (xmlEmit.getElementsByTagName("xBairro").item(0).getFirstChild().getNodeValue()); 
            ret_EmitCep = (xmlEmit.getElementsByTagName("CEP").item(0).getFirstChild().getNodeValue()); 
            // Missing cPais or xPais fall back to the fixed values "1058" and "BRASIL".
            ret_EmitCPais = (xmlEmit.getElementsByTagName("cPais").getLength() != 0 ?
                              xmlEmit.getElementsByTagName("cPais").item(0).getFirstChild().getNodeValue() : "1058");
            ret_EmitXPais = (xmlEmit.getElementsByTagName("xPais").getLength() != 0 ?
                             xmlEmit.getElementsByTagName("xPais").item(0).getFirstChild().getNodeValue() : "BRASIL"); 
            ret_EmitMun = (xmlEmit.getElementsByTagName("xMun").item(0).getFirstChild().getNodeValue()); 
            ret_EmitMunIbge = (xmlEmit.getElementsByTagName("cMun").item(0).getFirstChild().getNodeValue());
            ret_EmitUf = (xmlEmit.getElementsByTagName("UF").item(0).getFirstChild().getNodeValue()); 
            ret_EmitCrt = (xmlEmit.getElementsByTagName("CRT").item(0).getFirstChild().getNodeValue());
            // A missing phone is stored as an empty string.
            ret_EmitFone = (emitFone.getLength() != 0 ? emitFone.item(0).getFirstChild().getNodeValue() : "");           
            }
            
             
            // INFORMAÇÕES ADICIONAIS
            ret_InfAdFisco = ""; ret_infCpl = "";
            // Both fields were cleared just above, so a note without infAdic stores empty strings
            // instead of the previous file's text.
            NodeList infAdic = raiz.getElementsByTagName("infAdic");
            
            //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
            for(int x=0; x<infAdic.getLength(); x++){
            
            //Cria um ponto de iteração com um elemento
            
            Element xmlInfAdic = (Element) infAdic.item(x);
            
            NodeList infAdFisco = xmlInfAdic.getElementsByTagName("infAdFisco");
            NodeList infNfCpl = xmlInfAdic.getElementsByTagName("infCpl");
                        
             // Each of infAdFisco and infCpl is optional on its own; the first occurrence is
             // taken.
             ret_InfAdFisco = (infAdFisco.getLength() != 0 ?
                               infAdFisco.item(0).getFirstChild().getNodeValue() : "");
             ret_infCpl = (infNfCpl.getLength() != 0 ? 
                           infNfCpl.item(0).getFirstChild().getNodeValue() : "");
             
            }
            
              
            // DESTINATÁRIO
            NodeList des = raiz.getElementsByTagName("dest");
            
            //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
            for(int x=0; x<des.getLength(); x++){
            
            //Cria um ponto de iteração com um elemento
            
            Element xmlDest = (Element) des.item(x);
            
            NodeList destCnpj = xmlDest.getElementsByTagName("CNPJ");
            
            
                        
             // A recipient without CNPJ gets an empty string.
             ret_DestCnpj = (destCnpj.getLength() != 0 ? 
                             destCnpj.item(0).getFirstChild().getNodeValue() : "");
                             
            }
            
              // TOTAL
            NodeList total = raiz.getElementsByTagName("total");
            
            //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
            for(int x=0; x<total.getLength(); x++){
            
            //Cria um ponto de iteração com um elemento
            
            Element xmlTotal = (Element) total.item(x);
            
            NodeList vNF = xmlTotal.getElementsByTagName("vNF");
                        
             // A total section without vNF yields "0"; a note with no total section keeps the
             // previous value.
             ret_vNF = (vNF.getLength() != 0 ? vNF.item(0).getFirstChild().getNodeValue() : "0");
            }
            
           // DUPLICATAS
            NodeList duplicatas = raiz.getElementsByTagName("dup");
            
            //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
            for(int x=0; x<duplicatas.getLength(); x++){
            
            //Cria um ponto de iteração com um elemento
            
            Element xmlDuplicatas = (Element) duplicatas.item(x);
            
            NodeList nDup = xmlDuplicatas.getElementsByTagName("nDup");
            NodeList dVenc = xmlDuplicatas.getElementsByTagName("dVenc");
            NodeList vDup = xmlDuplicatas.getElementsByTagName("vDup");
            
                        
             // Absent nDup or dVenc become empty strings and absent vDup becomes "0".
             ret_nDup = (nDup.getLength() != 0 ? nDup.item(i).getFirstChild().getNodeValue() : ""); 
             ret_dVenc = (dVenc.getLength() != 0 ? dVenc.item(i).getFirstChild().getNodeValue() : "");
             ret_vDup = (vDup.getLength() != 0 ? vDup.item(i).getFirstChild().getNodeValue() : "0");
             
             // Each duplicate is saved as soon as it is read, before the identification row.
             // importar takes the result of each call in turn, so the later checks see the value
             // left by the last duplicate.
             importar = new NfeDAO_ImportarXmlNfe().Salvar_duplicata(id, ret_nDup, ret_dVenc, ret_vDup, ret_cNF);
             
            
              
            }
   
           
   // TRANSPORTADOR
            // RECEBE AS INFORMAÇÕES DO TRANSPORTE (TRANSP)
          NodeList listaXmlTransp = raiz.getElementsByTagName("transp");
          
           // Every transp element is read, and the fields end up with the values of the last one.
           for(int t=0;t < listaXmlTransp.getLength(); t++){
            
            //Cria um ponto de iteração com um elemento
                
            Element transp = (Element) listaXmlTransp.item(t);
            
            NodeList modFrete = transp.getElementsByTagName("modFrete");
            // When modFrete is absent, the fixed default "9" is stored.
            ret_modFrete = (modFrete.getLength() != 0 ? modFrete.item(0).getFirstChild().getNodeValue() : "9"); 
            
            // getElementsByTagName searches all descendants of transp, so each item(0) below takes
            // the first match in document order anywhere inside the section.
            NodeList CnpjTrans = transp.getElementsByTagName("CNPJ");
            NodeList Cpf = transp.getElementsByTagName("CPF");  
            NodeList NomeTrans = transp.getElementsByTagName("xNome");
            NodeList IETrans = transp.getElementsByTagName("IE");
            NodeList EnderecoTrans = transp.getElementsByTagName("xEnder"); 
            NodeList MunicipioTrans = transp.getElementsByTagName("xMun"); 
            NodeList UFTrans = transp.getElementsByTagName("UF");  
             
            // CNPJ and CPF are read separately and both are passed to saveInfoNfeTransp; a missing
            // one is stored as an empty string.
            ret_CnpjTrans = (CnpjTrans.getLength() != 0 ? CnpjTrans.item(0).getFirstChild().getNodeValue() : "");
            ret_Cpf = (Cpf.getLength() != 0 ? Cpf.item(0).getFirstChild().getNodeValue() : ""); 
            ret_NomeTrans = (NomeTrans.getLength() != 0 ? NomeTrans.item(0).getFirstChild().getNodeValue() : "");
            ret_IETrans = (IETrans.getLength() != 0 ? IETrans.item(0).getFirstChild().getNodeValue() : ""); 
            ret_EnderecoTrans = (EnderecoTrans.getLength() != 0 ? EnderecoTrans.item(0).getFirstChild().getNodeValue() : ""); 
            ret_MunicipioTrans = (MunicipioTrans.getLength() != 0 ? MunicipioTrans.item(0).getFirstChild().getNodeValue() : ""); 
            ret_UFTrans = (UFTrans.getLength() != 0 ? UFTrans.item(0).getFirstChild().getNodeValue() : ""); 
            
            
          //RECEBE AS INFORMAÇÕES DO VEICULO DO TRANSPORTADOR (VEICTRANSP)  
          
          NodeList veicTransp = raiz.getElementsByTagName("veicTransp");
          
          // veicTransp is searched from the root, not from transp; when it is absent, UF and plate
          // are cleared so they do not carry over from an earlier file.
          if(veicTransp.getLength() != 0){
          
          
          Element xmlveicTransp = (Element) veicTransp.item(i);
          
          NodeList UF = xmlveicTransp.getElementsByTagName("UF");
          NodeList Placa = xmlveicTransp.getElementsByTagName("placa");
                                
            // Vehicle UF and plate are optional inside veicTransp and become empty strings when
            // missing.
            ret_UF = (UF.getLength() != 0 ? UF.item(0).getFirstChild().getNodeValue() : "");
            ret_Placa = (Placa.getLength() != 0 ? Placa.item(0).getFirstChild().getNodeValue() : "");
          
           }else{  
           // ret_CodAntt is only ever cleared here and is not read by any save in this method.
           ret_CodAntt = ""; ret_UF = ""; ret_Placa = "";
          }
          
          // RECEBE AS INFORMAÇÕES DO VOLUME              
            
            NodeList qVol = transp.getElementsByTagName("qVol");
            NodeList esp = transp.getElementsByTagName("esp");
            NodeList pesoL = transp.getElementsByTagName("pesoL");
            NodeList pesoB = transp.getElementsByTagName("pesoB");
          
           // Volume quantity, species and weights are optional and become empty strings when
           // missing.
           ret_qVol = (qVol.getLength() != 0 ? qVol.item(0).getFirstChild().getNodeValue() : "");
           ret_esp = (esp.getLength() != 0 ? esp.item(0).getFirstChild().getNodeValue() : "");
           ret_pesoL = (pesoL.getLength() != 0 ? pesoL.item(0).getFirstChild().getNodeValue() : "");
           ret_pesoB = (pesoB.getLength() != 0 ? pesoB.item(0).getFirstChild().getNodeValue() : "");
           
          }
            
                             
           System.out.println("Esta Correto");
                      
             // INSERE AS INFORMAÇÕES DE IDENTIFICAÇÃO COLETADAS     
            
            if (importar == true){
             
             // The identification, emitter and transport saves are chained: each runs only if the
             // one before returned true, and the first false skips every later save and leads to
             // the removal at the end.
             importar = new NfeDAO_ImportarXmlNfe().saveInfoNfeIdentif(id, ret_natOp, ret_indPag,
                                                 ret_mod, ret_serie, ret_cNF, ret_dhEmi,
                                                 ret_dhSaiEnt, ret_chNFe, ret_InfAdFisco,
                                                 ret_infCpl, ret_vNF);
            }
              
             // INSERE AS INFORMAÇÕES COLETADAS DO EMITENTE      
            if (importar == true){
                // Emitter values come from the fields filled in the emit loop; if the note had no
                // emit element, they still hold the previous file's data.
                importar = new NfeDAO_ImportarXmlNfe().saveInfoNfeEmit(id, ret_EmitCnpj,ret_EmitNome,ret_EmitLogra,
                                                 ret_EmitNro,ret_EmitBairro,ret_EmitMunIbge,ret_EmitMun,ret_EmitUf,
                                                 ret_EmitCep,ret_EmitCPais,ret_EmitXPais,ret_EmitFone,ret_EmitIe,
                                                 ret_EmitCrt);
            }
           
           // INSERE AS INFORMAÇÕES COLETADAS DO TRANSPORTE
            if (importar == true){
                // CPF is passed last, after the weights, matching the parameter order of
                // saveInfoNfeTransp.
                importar = new NfeDAO_ImportarXmlNfe().saveInfoNfeTransp(id, ret_modFrete,ret_CnpjTrans,ret_NomeTrans,
                                                 ret_IETrans,ret_EnderecoTrans, ret_MunicipioTrans,ret_UFTrans,ret_Placa,
                                                 ret_UF,ret_qVol,ret_esp,ret_pesoB, ret_pesoL, ret_Cpf);
            }            
            
            //RECEBE AS INFORMAÇÕES DO PRODUTO            
            NodeList listaXmlItens = raiz.getElementsByTagName("det");
            
            //Dentro desse Loop é colocado todas as informações que quero retirar o valor
            
            for(int p=0; p<listaXmlItens.getLength(); p++){
			
			//Cria um ponto de iteração com um elemento
			
			Element xmlProd = (Element) listaXmlItens.item(p);
            
            // infAdProd is optional per product; the value actually saved is ret_infAdProd1, which
            // gets the first occurrence or an empty string in both branches.
            NodeList infAdProd = xmlProd.getElementsByTagName("infAdProd");
            String ret_infAdProd1;
            String ret_infAdProd = (infAdProd.getLength() != 0) ? (ret_infAdProd1 = infAdProd.item(0).getFirstChild().getNodeValue())
             : (ret_infAdProd1 = "");
            
                        
            xmlProd.getAttributeNode("nItem");
            // orig, cProd, xProd, NCM, CFOP, uCom, qCom, vUnCom, vProd, uTrib, qTrib, vUnTrib and
            // indTot are required per product; a missing one refuses the whole file through the
            // catch at the end.
            String ret_orig = (xmlProd.getElementsByTagName("orig").item(0).getFirstChild().getNodeValue());            
            String ret_cProd = (xmlProd.getElementsByTagName("cProd").item(0).getFirstChild().getNodeValue());
            String ret_xProd = (xmlProd.getElementsByTagName("xProd").item(0).getFirstChild().getNodeValue());            
            String ret_NCM = (xmlProd.getElementsByTagName("NCM").item(0).getFirstChild().getNodeValue());            
            String ret_CFOP = (xmlProd.getElementsByTagName("CFOP").item(0).getFirstChild().getNodeValue());            
            String ret_UnCom = (xmlProd.getElementsByTagName("uCom").item(0).getFirstChild().getNodeValue());
                        
            String ret_qCom = (xmlProd.getElementsByTagName("qCom").item(0).getFirstChild().getNodeValue());            
            String ret_vUnCom = (xmlProd.getElementsByTagName("vUnCom").item(0).getFirstChild().getNodeValue());
            String ret_vProd  = (xmlProd.getElementsByTagName("vProd").item(0).getFirstChild().getNodeValue());            
            String ret_uTrib = (xmlProd.getElementsByTagName("uTrib").item(0).getFirstChild().getNodeValue());
                  

            String ret_qTrib = (xmlProd.getElementsByTagName("qTrib").item(0).getFirstChild().getNodeValue());             
            String ret_vUnTrib = (xmlProd.getElementsByTagName("vUnTrib").item(0).getFirstChild().getNodeValue());
            // vFrete, vSeg, vOutro, vDesc and nFCI are optional and default to "0".
            String ret_vFrete = (xmlProd.getElementsByTagName("vFrete").getLength() != 0 ?
                                 xmlProd.getElementsByTagName("vFrete").item(0).getFirstChild().getNodeValue() : "0");             
            String ret_vSeg = (xmlProd.getElementsByTagName("vSeg").getLength() != 0 ?
                               xmlProd.getElementsByTagName("vSeg").item(0).getFirstChild().getNodeValue() : "0");                        
                 
                           
            String ret_vOutro = (xmlProd.getElementsByTagName("vOutro").getLength() != 0 ?
                                 xmlProd.getElementsByTagName("vOutro").item(0).getFirstChild().getNodeValue() : "0");            
            String ret_vDesc = (xmlProd.getElementsByTagName("vDesc").getLength() != 0 ?
                                xmlProd.getElementsByTagName("vDesc").item(0).getFirstChild().getNodeValue() : "0");
            String ret_indTot = (xmlProd.getElementsByTagName("indTot").item(0).getFirstChild().getNodeValue());
            String ret_nFCI = (xmlProd.getElementsByTagName("nFCI").getLength() != 0 ?
                                xmlProd.getElementsByTagName("nFCI").item(0).getFirstChild().getNodeValue() : "0");
            
            
            //RECEBE AS INFORMAÇÕES DO ICMS DE CADA PRODUTO
            
            NodeList icms = xmlProd.getElementsByTagName("ICMS");
            
            Element xmlicms = (Element) icms.item(i);
            
            // The ICMS code is taken from CST when present, otherwise from CSOSN; if neither
            // exists, the resulting NullPointerException refuses the file.
            String ret_CSTIcms = (xmlicms.getElementsByTagName("CST").getLength() != 0 ? 
                                  xmlicms.getElementsByTagName("CST").item(0).getFirstChild().getNodeValue() : 
                                  xmlicms.getElementsByTagName("CSOSN").item(0).getFirstChild().getNodeValue());
            // Missing ICMS base, rate, value and ST amounts become "0".
            String ret_vBCIcms = (xmlicms.getElementsByTagName("vBC").getLength() != 0 ? 
                                  xmlicms.getElementsByTagName("vBC").item(0).getFirstChild().getNodeValue() : "0");   
            String ret_CpICMS = (xmlicms.getElementsByTagName("pICMS").getLength() != 0? 
                                 xmlicms.getElementsByTagName("pICMS").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vICMS = (xmlicms.getElementsByTagName("vICMS").getLength() != 0? 
                                xmlicms.getElementsByTagName("vICMS").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vBCST = (xmlicms.getElementsByTagName("vBCST").getLength() != 0 ?
                                xmlicms.getElementsByTagName("vBCST").item(0).getFirstChild().getNodeValue() : "0");
            String ret_pICMSST = (xmlicms.getElementsByTagName("pICMSST").getLength() != 0 ?
                                  xmlicms.getElementsByTagName("pICMSST").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vICMSST = (xmlicms.getElementsByTagName("vICMSST").getLength() != 0 ?
                                  xmlicms.getElementsByTagName("vICMSST").item(0).getFirstChild().getNodeValue() : "0");
            
            
            //RECEBE AS INFORMAÇÕES DO IPI DE CADA PRODUTO
            
            NodeList ipi = xmlProd.getElementsByTagName("IPI");
            
            Element xmlipi = (Element) ipi.item(i);
            
            String ret_cEnq;
            String ret_CSTIpi;
            String ret_vBCIpi;
            String ret_pIPI;
            String ret_vIPI;
            // A product without an IPI element gets fixed defaults instead: empty cEnq, CST "49"
            // and zero base, rate and value.
            if (xmlipi != null) 
            {
            
            // Inside an existing IPI element, each missing tag becomes "0".
            ret_cEnq = (xmlipi.getElementsByTagName("cEnq").getLength() != 0? 
                        xmlipi.getElementsByTagName("cEnq").item(0).getFirstChild().getNodeValue() : "0");
            ret_CSTIpi = (xmlipi.getElementsByTagName("CST").getLength() != 0? 
                          xmlipi.getElementsByTagName("CST").item(0).getFirstChild().getNodeValue() : "0");
            ret_vBCIpi = (xmlipi.getElementsByTagName("vBC").getLength() != 0? 
                          xmlipi.getElementsByTagName("vBC").item(0).getFirstChild().getNodeValue() : "0");
            ret_pIPI = (xmlipi.getElementsByTagName("pIPI").getLength() != 0? 
                        xmlipi.getElementsByTagName("pIPI").item(0).getFirstChild().getNodeValue() : "0");
            ret_vIPI = (xmlipi.getElementsByTagName("vIPI").getLength() != 0? 
                        xmlipi.getElementsByTagName("vIPI").item(0).getFirstChild().getNodeValue() : "0");
            
            }else{
                ret_cEnq = "";
                ret_CSTIpi = "49";
                ret_vBCIpi = "0";
                ret_pIPI = "0";
                ret_vIPI = "0";
                
            }
            
            
             //RECEBE AS INFORMAÇÕES DE PIS DE CADA PRODUTO
            
            NodeList pis = xmlProd.getElementsByTagName("PIS");
            
            Element xmlpis = (Element) pis.item(i);
            
            // The PIS element itself is required, because calling a method on a null element
            // throws and refuses the file; only its inner tags default to "0".
            String ret_CSTPis = (xmlpis.getElementsByTagName("CST").getLength() != 0? 
                                 xmlpis.getElementsByTagName("CST").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vBCPis = (xmlpis.getElementsByTagName("vBC").getLength() != 0? 
                                 xmlpis.getElementsByTagName("vBC").item(0).getFirstChild().getNodeValue() : "0");
            String ret_pPis = (xmlpis.getElementsByTagName("pPIS").getLength() != 0? 
                               xmlpis.getElementsByTagName("pPIS").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vPis = (xmlpis.getElementsByTagName("vPIS").getLength() != 0? 
                               xmlpis.getElementsByTagName("vPIS").item(0).getFirstChild().getNodeValue() : "0");   
            
           
           //RECEBE AS INFORMAÇÕES DE COFINS DE CADA PRODUTO
            
            NodeList cofins = xmlProd.getElementsByTagName("COFINS");
            
            Element xmlcofins = (Element) cofins.item(i);
            
            // COFINS follows the same rule as PIS: the element is required and the missing inner
            // tags become "0".
            String ret_CSTCofins = (xmlcofins.getElementsByTagName("CST").getLength() != 0? 
                                    xmlcofins.getElementsByTagName("CST").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vBCCofins = (xmlcofins.getElementsByTagName("vBC").getLength() != 0? 
                                    xmlcofins.getElementsByTagName("vBC").item(0).getFirstChild().getNodeValue() : "0");
            String ret_pCofins = (xmlcofins.getElementsByTagName("pCOFINS").getLength() != 0? 
                                  xmlcofins.getElementsByTagName("pCOFINS").item(0).getFirstChild().getNodeValue() : "0");
            String ret_vCofins = (xmlcofins.getElementsByTagName("vCOFINS").getLength() != 0? 
                                  xmlcofins.getElementsByTagName("vCOFINS").item(0).getFirstChild().getNodeValue() : "0");   
            
            // Incremented before the save, so the first product of a note is stored as item 1.
            item++;
            
            // Products are saved only while every earlier save succeeded, and each product save
            // can stop the ones after it.
            if (importar == true){
            importar = new NfeDAO_ImportarXmlNfe().saveInfoNfeProd(id,item,ret_cProd,ret_xProd,ret_NCM,
                                             ret_CFOP,ret_UnCom,ret_qCom,ret_vUnCom,ret_vProd,
                                             ret_uTrib,ret_qTrib,ret_vUnTrib,ret_indTot,ret_orig,
                                             ret_nFCI,ret_CSTIcms,ret_infAdProd1,ret_vBCIcms,ret_CpICMS,ret_vICMS,ret_vBCST,
                                             ret_pICMSST,ret_vICMSST,ret_cEnq,ret_CSTIpi,ret_vBCIpi,ret_pIPI,ret_vIPI,
                                             ret_CSTPis,ret_vBCPis,ret_pPis,ret_vPis,ret_CSTCofins,ret_vBCCofins, 
                                             ret_pCofins,ret_vCofins,ret_vFrete,ret_vSeg,ret_vDesc,ret_vOutro);
            }
        } 
          
           
                    // Reset here so the next note's numbering starts again at 1.
                    item = 0;       
                    
        // Base folder for accepted files: the fixed XmlEntrada directory for the cnpj given by the
        // caller.
        File pastaBase = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\XmlEntrada\\");
        // The folder is built from the access key: characters 4–5 give the month, 2–3 the
        // two-digit year (prefixed with "20"), and 6–19 the 14-digit issuer CNPJ, giving a path of
        // the form MM-20YY/<issuer CNPJ> under the base folder.
        String pastaDestino = "C:\\InjePrime\\ERP_" + cnpj + "_INJET\\XmlEntrada\\" + ret_chNFe.substring(4, 6) + "-20" + ret_chNFe.substring(2, 4) + "/"+ ret_chNFe.substring (6,20);
        // The destination file keeps the full access key as its name, with an .xml extension,
        // inside that folder.
        File arqDest = new File("C:\\InjePrime\\ERP_" + cnpj + "_INJET\\XmlEntrada\\" + ret_chNFe.substring(4, 6) + "-20" + ret_chNFe.substring(2, 4) + "/" + ret_chNFe.substring (6,20)+"/"+ret_chNFe+".xml");
                    
                    // A false result from any save ends here: the file stays in its original place
                    // and the user is told it was not imported.
                    if (!importar) {
                        // Uma gravação falhou: remove as linhas da nota e o arquivo fica onde está.
                        new NfeDAO_ImportarXmlNfe().RemoverNFeForaLayout(id);
                        // Logs the key of the refused note so it can be found alongside the dialog
                        // shown to the user.
                        Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, "Nota nao gravada: {0}", ret_chNFe);
                        JOptionPane.showMessageDialog(null, "Arquivo nao importado! - " + arquivo.getName());
                    } else if (dentroDaPasta(pastaBase, new File(pastaDestino)) && dentroDaPasta(pastaBase, arqDest)) {
                    
                    // criando a pasta 
        criarPasta(pastaDestino);
                   
                    // invoando o metodo de copia.  
                    copiaArquivoXml(Origem,arqDest);
                    
                    //deleta o arquivo de origem
                        Origem.delete();
                    } else {
                        // When the path check fails, the note's rows are already stored but the
                        // file is neither copied nor deleted.
                        Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.WARNING, "Chave de acesso inválida para o caminho de destino: {0}", ret_chNFe);
                    }
                    
            } 
         }
                
                    con.close();
                    }
                    catch (SQLException ex) {
                        Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
                     }
           }
         
        } catch (IOException | ParserConfigurationException | SAXException ex) {
            // Parse and I/O errors are only logged. No removal is done for them, and an
            // IOException raised while copying leaves the source file in place.
            Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NullPointerException ex) {
            // Falta uma tag obrigatória: a nota é recusada sem linhas pela metade e o arquivo fica onde está.
            new NfeDAO_ImportarXmlNfe().RemoverNFeForaLayout(id);
            // A refused note must not shift the item numbering of the next file.
            item = 0;
            Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            // The dialog names the refused file, and the loop then moves on to the next one.
            JOptionPane.showMessageDialog(null, "Arquivo nao importado! - " + arquivo.getName());
        }
         }
        
        // Runs once after the whole batch, whether or not any file was imported. Suppliers must
        // exist before SetarIdFornecedores links them, and the unit scan covers the product rows
        // just saved.
        SetarFornecedores();
        SetarIdFornecedores();
        SetarUnidadeMedida();
    }
    
    
    
    //METODO PARA COPIAR O ARQUIVO XML PARA A PASTA DE DESTINO
    
    public void copiaArquivoXml(File source, File destination) throws IOException {
    // Copies source into destination through file channels, overwriting any file already there.
    // The finally block closes whichever channels were opened, even if opening the destination or
    // the transfer throws.
    FileChannel sourceChannel = null;
    FileChannel destinationChannel = null;
    try {
        sourceChannel = new FileInputStream(source).getChannel();
        destinationChannel = new FileOutputStream(destination).getChannel();
        // The whole file is transferred in one call, starting at position 0 and covering size()
        // bytes.
        sourceChannel.transferTo(0, sourceChannel.size(),destinationChannel);
       }
       finally{
        if(sourceChannel != null && sourceChannel.isOpen())
         sourceChannel.close();
        if(destinationChannel != null && destinationChannel.isOpen())
         destinationChannel.close();
       }
      }
    
    
    //VERIFICA SE O ARQUIVO FICA DENTRO DA PASTA BASE
    
    private boolean dentroDaPasta(File base, File arquivo) throws IOException {
        // The separator is appended so that a sibling such as ...\XmlEntradaX does not pass as
        // inside ...\XmlEntrada, and so that the base folder itself is not treated as inside
        // itself.
        String caminhoBase = base.getCanonicalPath() + File.separator;
        // Canonical paths resolve "." and ".." before comparing; for example, base\03-2024\..\..\x
        // resolves outside and returns false.
        return arquivo.getCanonicalPath().startsWith(caminhoBase);
    }
    
    
    //PASSA O ENDEREÇO QUE SERÁ CRIADO A PASTA
    
    private void criarPasta(String caminho) {
                // Creates the folder only when it is missing; mkdirs also creates every missing
                // parent, and its result is not checked.
                File diretorio = new File(caminho);
                if (!diretorio.exists()) {
                    diretorio.mkdirs();
                }
              
            }
    
    
    //CADASTRA EM FORNECEDORES OS EMITENTES DO ENT_NFE_EMIT AINDA SEM FORNECEDOR
    
    public void SetarFornecedores(){
       
        // Creates a FORNECEDORES row for every emitter in ENT_NFE_EMIT that has no ID_FOR and no
        // supplier with the same document.
        try (Connection con = new Conexao_2().conectar()) {
        
        String select = "SELECT * FROM ENT_NFE_EMIT WHERE ID_FOR IS NULL";
        PreparedStatement ps_select = con.prepareStatement(select);
        ResultSet rs_select = ps_select.executeQuery();
        
        while (rs_select.next()) {
            
            
            // Matches on CNPJ||CPF because a supplier row stores the document in only one of the
            // two columns and leaves the other empty.
            String selectForn = "SELECT * FROM FORNECEDORES WHERE CNPJ||CPF = ?";
            PreparedStatement ps_selectForn = con.prepareStatement(selectForn);
            ps_selectForn.setString(1, rs_select.getString("CNPJ_C02"));
            ResultSet rs_selectForn = ps_selectForn.executeQuery();
            
            // An insert happens only when no supplier matches, so re-running never duplicates an
            // existing supplier.
            if (!rs_selectForn.next()) {
                
                String insert = "INSERT INTO FORNECEDORES (ID, CNPJ, CPF, XNOME, XLGR, "
                        + "NRO, XBAIRRO, CMUN, XMUN, UF, CEP, CPAIS, FONE, IE, FANTASIA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";            
                
		try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
			// The new ID comes from Gerador_ID for the FORNECEDORES table.
			ps_insert.setInt(1, new Gerador_ID().gerarId("FORNECEDORES"));
			// A 14-character document goes into CNPJ and anything else goes into CPF, with the
			// other column left empty; for example, an 11-digit value lands in CPF.
			ps_insert.setString(2, rs_select.getString("CNPJ_C02").length() == 14 ? rs_select.getString("CNPJ_C02"):"" );
            ps_insert.setString(3, rs_select.getString("CNPJ_C02").length() != 14 ? rs_select.getString("CNPJ_C02"):"");
            ps_insert.setString(4, rs_select.getString("XNOME_C03"));
            ps_insert.setString(5, rs_select.getString("XLGR_C06"));
            ps_insert.setString(6, rs_select.getString("NRO_C07"));
            ps_insert.setString(7, rs_select.getString("XBAIRRO_C09"));
            ps_insert.setString(8, rs_select.getString("CMUN_C10"));
            ps_insert.setString(9, rs_select.getString("XMUN_C11"));
            ps_insert.setString(10, rs_select.getString("UF_C12"));
            ps_insert.setString(11, rs_select.getString("CEP_C13"));
            ps_insert.setString(12, rs_select.getString("CPAIS_C14"));
            ps_insert.setString(13, rs_select.getString("FONE_C16"));
            ps_insert.setString(14, rs_select.getString("IE_C17"));
            // The trade name is filled with the same xNome, since the note provides no separate
            // value for it.
            ps_insert.setString(15, rs_select.getString("XNOME_C03"));
                                    
			ps_insert.execute();
		}
                } 
                
               // Closing the statement also closes its result set, as JDBC requires, so each loop
               // pass releases its lookup.
               rs_selectForn.getStatement().close();
                
                }
                
               con.close();
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
       
    } 
    
    //METODO PARA SETAR O ID DOS FORNECEDORES NA TABELA ENT_NFE_EMIT
       
    public void SetarIdFornecedores(){
      
        try (Connection con = new Conexao_2().conectar()) {
        
        // Fills ID_FOR only where it is still NULL, using the same CNPJ||CPF match as
        // SetarFornecedores; rows whose supplier was never created stay NULL.
        String update = "UPDATE ENT_NFE_EMIT A SET A.ID_FOR = (SELECT ID FROM FORNECEDORES WHERE CNPJ||CPF = A.CNPJ_C02) \n" +
                        "WHERE ID_FOR IS NULL"; 
        PreparedStatement ps_update = con.prepareStatement(update);
        ps_update.execute();      
        
        con.close();
        
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    
}
    //METODO PARA CADASTRAR AS UNIDADES DE MEDIDA AINDA NÃO CADASTRADAS
    
    public void SetarUnidadeMedida(){
      
        // Adds to UNIDADE_MEDIDA every commercial or tax unit found in ENT_NFE_PROD that is not
        // yet registered there.
        try (Connection con = new Conexao_2().conectar()) {
        
        // The inner UNION ALL can list a unit twice when it appears as both commercial and tax
        // unit; the outer DISTINCT keeps it once, so each unit is inserted only once.
        String select = "SELECT DISTINCT UND FROM (\n" +
                        "SELECT DISTINCT UND_COM AS UND FROM ENT_NFE_PROD \n" +
                        "UNION ALL\n" +
                        "SELECT DISTINCT UND_TRIB AS UND FROM ENT_NFE_PROD)\n" +
                        "WHERE UND NOT IN (SELECT COD_UND FROM UNIDADE_MEDIDA)";
        
        PreparedStatement ps_select = con.prepareStatement(select);
        ResultSet rs_select = ps_select.executeQuery();
        
        while (rs_select.next()) {
            
                String insert = "INSERT INTO UNIDADE_MEDIDA (COD_UND, DESC_UND) VALUES (?,?)";
		try (PreparedStatement ps_insert = con.prepareStatement(insert)) {
                    
			ps_insert.setString(1, rs_select.getString("UND"));
			// New units are stored with an empty description.
			ps_insert.setString(2, "");                      
                                                
			ps_insert.execute();
		} 
        }        
        
        // Closing the statement also closes rs_select, as JDBC requires.
        rs_select.getStatement().close();
        con.close();
        } catch (SQLException ex) {
            Logger.getLogger(ImportarXmlNfe.class.getName()).log(Level.SEVERE, null, ex);
            // Database errors are both logged and shown to the user in a dialog.
            JOptionPane.showMessageDialog(null, ex);
        }
    
    }
}
