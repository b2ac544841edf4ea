/*
 * Entry point that builds an ExportarNFeACBRIniSN and calls GerarArquivo2 with fixed arguments.
 */
package Brareria;

public class NewMain
{
    
    public static void main( String[] args )
    {
        
        ExportarNFeACBRIniSN nfe = new ExportarNFeACBRIniSN();
        nfe.GerarArquivo2( "8033", "0");
        
    } 

}
