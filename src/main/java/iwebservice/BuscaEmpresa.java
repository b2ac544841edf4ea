/*
 * Runs a company lookup by CNPJ through CnpjWebService and prints the returned fields to standard
 * output, with the layout chosen by the numeric result code. The service object sends the request
 * and parses the reply in its constructor, so every getter already holds its final value when the
 * switch runs. Failures are reported twice: in a modal dialog and in the class logger.
 */
package iwebservice;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class BuscaEmpresa {
    
    /**
     * Prints one report per call. cnpj and chave are passed unchanged to the service, which
     * URL-encodes them itself.
     */
    public void Cnpj(String cnpj, String chave){
        try {
			
	      CnpjWebService cnpjWebService = new CnpjWebService(cnpj,chave);
			
	      // A reply without a Resultado element leaves the code at its default of 0, so it takes
	      // the short layout shared with code 2.
	      switch ( cnpjWebService.getResultado()) {
		case 0:
		case 2:
			System.out.println("Resultado     : "+cnpjWebService.getResultado());
			System.out.println("ResultadoTXT  : "+cnpjWebService.getResultadoTXT());
			System.out.println("CNPJ          : "+cnpjWebService.getCnpj());
			break;
		case 1:
			System.out.println("Resultado            : "+cnpjWebService.getResultado());
			System.out.println("ResultadoTXT         : "+cnpjWebService.getResultadoTXT());
			System.out.println("CNPJ                 : "+cnpjWebService.getCnpj());
			System.out.println("Data de Abertura     : "+cnpjWebService.getDataAbertura());
			System.out.println("Tipo                 : "+cnpjWebService.getTipo());
			System.out.println("Nome da Empresa      : "+cnpjWebService.getNomeEmpresa());					
			System.out.println("Nome Fantasia        : "+cnpjWebService.getNomeFantasia());
			System.out.println("Atividade Principal  : "+cnpjWebService.getAtividadePrincipal());
			System.out.println("Atividade Secundaria : "+cnpjWebService.getAtividadeSecundaria());
			System.out.println("Natureza Juridica    : "+cnpjWebService.getNaturezaJuridica());
			System.out.println("Logradouro           : "+cnpjWebService.getLogradouro());
			System.out.println("Numero               : "+cnpjWebService.getNumero());
			System.out.println("Complemento          : "+cnpjWebService.getComplemento());
			System.out.println("Bairro               : "+cnpjWebService.getBairro());
			System.out.println("CEP                  : "+cnpjWebService.getCEP());
			System.out.println("Municipio            : "+cnpjWebService.getMunicipio());
			System.out.println("UF                   : "+cnpjWebService.getUF());
			System.out.println("Situacao Cadastral   : "+cnpjWebService.getSituacaoCadastral());
			System.out.println("Data Sit. Cadastral  : "+cnpjWebService.getDataSituacaoCadastral());
			System.out.println("Motivo Sit. Cadastral: "+cnpjWebService.getMotivoSituacaoCadastral());
			System.out.println("Situacao Especial    : "+cnpjWebService.getSituacaoEspecial());					
			System.out.println("Data Sit. Especial   : "+cnpjWebService.getDataSituacaoEspecial());
			System.out.println("Telefone             : "+cnpjWebService.getTelefone());
			System.out.println("E-mail               : "+cnpjWebService.getEmail());								
			// The responsible-person getters also print their raw value, so each of these two
			// labelled lines is preceded by an extra unlabelled one.
			System.out.println("CPF do Responsavel   : "+cnpjWebService.getCpfResponsavel());
			System.out.println("Nome do Responsavel  : "+cnpjWebService.getNomeResponsavel());
			break;
		default:
			System.out.println("Resultado     : "+cnpjWebService.getResultado());	
			System.out.println("ResultadoTXT  : "+cnpjWebService.getResultadoTXT());
			break;
	    }
			
	} catch (Exception ex) {
                // The dialog has no parent component and blocks this thread until it is closed;
                // only then is the exception logged at SEVERE level.
                JOptionPane.showMessageDialog(null, ex);
		Logger.getLogger(BuscaEmpresa.class.getName()).log(Level.SEVERE, null, ex);
	}
        
    }
}
