/*
 * Looks up a person by CPF through CpfWebService, using up to three positional command-line
 * arguments: CPF, birth date and key. It prints whichever fields match the numeric result code.
 * Any argument that is missing falls back to a literal default. Output goes to standard output,
 * and any exception is printed to standard error instead of propagating.
 */
package br.com.evnenex;

public class BuscaNome {

	public static void main(String[] args) {
		// The constructor does all the work, so the created instance is discarded at once.
		new BuscaNome(args);
	}
	
	public BuscaNome(String... args) {
		try {
			
			// Each argument is read only when the array is long enough, so a run with one argument
			// still uses the default birth date and key.
			String cpf = args.length > 0 ? args[0] : "000.000.000-00";
			String dataNascimento = args.length > 1 ? args[1] : "30/02/1970";
			String chave = args.length > 2 ? args[2] : "YOUR-API-KEY";
			
			CpfWebService cpfWebService = new CpfWebService(cpf, dataNascimento, chave);		
			
			// Codes 0 and 2 share a layout that shows only the CPF. Codes 3, 4 and 1 each add
			// fields, and any other code prints just the code and its text.
			if (cpfWebService.getResultado() == 0 || cpfWebService.getResultado() == 2) {
				System.out.println("Resultado     : "+cpfWebService.getResultado());
				System.out.println("ResultadoTXT  : "+cpfWebService.getResultadoTXT());
				System.out.println("CPF           : "+cpfWebService.getCpf());
			} else if (cpfWebService.getResultado() == 3) {
				System.out.println("Resultado         : "+cpfWebService.getResultado());
				System.out.println("ResultadoTXT      : "+cpfWebService.getResultadoTXT());
				System.out.println("Data de Nascimento: "+cpfWebService.getDataNascimento());
			} else if (cpfWebService.getResultado() == 4) {					
				System.out.println("Resultado         : "+cpfWebService.getResultado());
				System.out.println("ResultadoTXT      : "+cpfWebService.getResultadoTXT());
				System.out.println("CPF               : "+cpfWebService.getCpf());
				System.out.println("Data de Nascimento: "+cpfWebService.getDataNascimento());
			} else if (cpfWebService.getResultado() == 1) {					
				System.out.println("Resultado         : "+cpfWebService.getResultado());
				System.out.println("ResultadoTXT      : "+cpfWebService.getResultadoTXT());
				System.out.println("CPF\t          : "+cpfWebService.getCpf());
				System.out.println("Data de Nascimento: "+cpfWebService.getDataNascimento());
				System.out.println("Titular           : "+cpfWebService.getTitular());
				System.out.println("Sexo              : "+cpfWebService.getSexo());
				System.out.println("Situa\ufffd\ufffdo          : "+cpfWebService.getSituacao());
				System.out.println("Endere\ufffdo          : "+cpfWebService.getLogradouro());
				System.out.println("N\ufffdmero            : "+cpfWebService.getNumero());
				System.out.println("Complemento       : "+cpfWebService.getComplemento());
				System.out.println("Bairro            : "+cpfWebService.getBairro());
				System.out.println("Cidade            : "+cpfWebService.getCidade());
				System.out.println("UF  \t          : "+cpfWebService.getUF());
				System.out.println("CEP               : "+cpfWebService.getCep());
			} else {
				System.out.println("Resultado     : "+cpfWebService.getResultado());	
				System.out.println("ResultadoTXT  : "+cpfWebService.getResultadoTXT());
			}
			
		} catch (Exception ex) {
			// Any failure in the lookup or the printing ends here, so the program still exits
			// normally after the stack trace.
			ex.printStackTrace();
		}
	}

}
