/*
 * Builds a pipe-delimited SPED fiscal text file from database tables and writes it to disk in one
 * step. IniciarExportacao drives the run: it calls one private exporter per register group in
 * block order 0, B, C, D, E, G, H, K, 1 and 9, and appends each returned string. Parent exporters
 * call their child exporters themselves, so child lines land right under their parent. Every
 * exporter queries the shared connection and raises per-register counter fields as it emits lines.
 * The closing x990 records and the block 9 totals are built from those counters, so they can only
 * be built after all exporters have run.
 */
package Jalvivel;

import Conexao.Conexao_2;

import Telas.BarraProgresso;

import Synovia.View_Principal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the state of one export run: the connection, the option flags copied from
 * IniciarExportacao, the shared number and date formats, and the register counters that the
 * closing records read.
 */
public class ExportarSpedTxt {
    
    /**
     * One counter per register type, holding how many lines of that type have been appended so
     * far. The closing counters qtd_0990 through qtd_1990, and qtd_B001, start at 1 because those
     * lines are written as literal text and count themselves. The rest start at 0 and are set to 1
     * or raised by the exporter that emits the line. No method sets a counter back to zero, so an
     * instance serves one export: calling IniciarExportacao again on the same object adds the new
     * lines to the previous totals.
     */
    int qtd_0000 = 0, qtd_0001 = 0, qtd_0002 = 0, qtd_0005 = 0, qtd_0100 = 0, qtd_0150 = 0, qtd_0175 = 0, qtd_0190 = 0,
        qtd_0200 = 0, qtd_0220 = 0, qtd_0400 = 0, qtd_0450 = 0, qtd_0460 = 0, qtd_0990 = 1, qtd_B001 = 1, qtd_B990 = 1,        
        qtd_C001 = 0, qtd_C100 = 0, qtd_C110 = 0, qtd_C113 = 0, qtd_C170 = 0, qtd_C190 = 0, qtd_C195 = 0, qtd_C197 = 0,
        qtd_C500 = 0, qtd_C590 = 0, qtd_C990 = 1,
        qtd_D001 = 0, qtd_D100 = 0, qtd_D190 = 0, qtd_D500 = 0, qtd_D590 = 0, qtd_D990 = 1,
        qtd_E001 = 0, qtd_E100 = 0, qtd_E110 = 0, qtd_E116 = 0, qtd_E500 = 0, qtd_E510 = 0, qtd_E520= 0, qtd_E990 = 1,
        qtd_G001 = 0, qtd_G990 = 1,
        qtd_H001 = 0, qtd_H005 = 0, qtd_H010 = 0, qtd_H020= 0, qtd_H990 = 1,
        qtd_K001= 0, qtd_K010= 0, qtd_K100= 0, qtd_K200= 0, qtd_K990= 1,
        qtd_1001= 0, qtd_1010= 0, qtd_1601= 0,
                                   qtd_1900= 0, qtd_1910= 0, qtd_1920= 0, qtd_1921= 0, qtd_1926= 0, qtd_1990= 1,
        qtd_9001= 0, qtd_9900= 0, qtd_9990= 0, qtd_9999= 0,
        
        qtd_totalLinhas = 0;

    /**
     * Copied from the IniciarExportacao arguments. Exportar_H001_005_010 and Exportar_K001_100_200
     * read them to choose between a full block and a lone opening line with indicator 1.
     */
    boolean blocoH = false, blocoK = false;
    
    /**
     * blocoK_layout keeps only the first character of the caller's value, and that character is
     * written as the single field of K010.
     */
    String blocoK_layout = "", dataInventario = null, reg_1010_1601= "N";
    
    /**
     * Opened by the constructor and shared by every exporter; the exporters close the statements
     * they prepare, not the connection.
     */
    Connection con;
    String empresa;
    
    /**
     * Shared number formats. df2 is used for money and rates, df3 for H010 and K200 quantities,
     * df5 for C170 quantities and 0220 factors, and df6 for the H010 unit value. DecimalFormat
     * takes its symbols from the default locale, so df2 turns 1234.5 into 1234,50 under a comma
     * locale and 1234.50 under a period locale. None of the patterns has a grouping separator, so
     * thousands stay unseparated. Values read with getDouble from a SQL NULL arrive as 0 and print
     * as 0.00.
     */
    DecimalFormat df2 = new DecimalFormat("0.00"), df3 = new DecimalFormat("0.000"), df4 = new DecimalFormat("0.0000"),
                  df5 = new DecimalFormat("0.00000"), df6 = new DecimalFormat("0.000000"), df2Qtd = new DecimalFormat("00");
    /**
     * Formats dates read through getDate as day, month and four-digit year with no separators.
     * SimpleDateFormat keeps internal state, so one instance must not serve two exports running on
     * different threads.
     */
    SimpleDateFormat formatdata = new SimpleDateFormat("ddMMyyyy");
    
    public ExportarSpedTxt() {
        // The connection is opened as soon as the object is built, before any export option is
        // known; what Conexao_2 connects to is decided outside this class.
        con = new Conexao_2().conectar();
    }        
    
    /**
     * Runs a full export. dataInicial and dataFinal are used in two ways. With their slashes
     * removed they become the period fields of E100, E500 and K100, so a dd/MM/yyyy value becomes
     * ddMMyyyy. Unchanged, they are bound as string parameters of the C500, D100, D500, E510, E520
     * and K queries. diretorio is the output folder prefix, and blocoK_layout must hold at least
     * one character.
     */
    public void IniciarExportacao(String dataInicial, String dataFinal, String diretorio, boolean blocoH, String dataInventario, boolean blocoK, String blocoK_layout){               
        
        this.blocoH = blocoH;
        this.dataInventario = dataInventario;
        this.blocoK = blocoK;
        // Keeps one character, so "1 - something" stores "1". An empty string throws
        // StringIndexOutOfBoundsException and null throws NullPointerException, both before any
        // file is created.
        this.blocoK_layout = blocoK_layout.substring(0, 1);
                
        File diretorio2 = new File(diretorio);
        // Creates any missing folders of the output path and ignores the boolean result. If the
        // folder still cannot be used, the FileOutputStream below throws an IOException, which the
        // catch at the end reports.
        diretorio2.mkdirs();
        
        // The file name is plain concatenation, so diretorio has to end with a path separator.
        // Without one, "out" plus the fixed name gives a file named "outARQUIVO SPED FISCAL - ..."
        // in the parent folder. The timestamp down to the second keeps repeated runs from
        // overwriting each other. The ISO-8859-1 encoder replaces characters Latin-1 cannot hold
        // instead of failing. The file is created here, before any query runs. Nothing is written
        // to it until the end, so it stays empty if a runtime exception escapes while the text is
        // built.
        try(BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(diretorio+"ARQUIVO SPED FISCAL - "+View_Principal.XFANT_C04 + " - "+ new SimpleDateFormat("dd.MM.yyyy_HHmmss").format(new Date()) +".TXT"), "ISO-8859-1"))){

            //Blocos
            String linha = "";
            
            //Bloco 0
            linha = linha + Exportar_0000();
            // 0001 and 0002 are fixed text, so their counters are set to 1 directly instead of
            // inside an exporter.
            linha = linha + "|0001|0|" + System.getProperty("line.separator");
            qtd_0001 = 1;
            linha = linha + "|0002|00|" + System.getProperty("line.separator");
            qtd_0002 = 1;
            // The call order here is the line order in the file. Each exporter returns its lines
            // already in register order, and Exportar_0200 places the 0220 lines under their own
            // 0200 item.
            linha = linha + Exportar_0005();
            linha = linha + Exportar_0100();
            linha = linha + Exportar_0150();
            linha = linha + Exportar_0190();
            linha = linha + Exportar_0200();
            linha = linha + Exportar_0400();
            linha = linha + Exportar_0450();
            linha = linha + Exportar_0460();
            
            // 0990 counts every block 0 line including itself, since qtd_0990 starts at 1.
            // Example: one line each of 0000, 0001, 0002, 0005 and 0100, three 0150 participants,
            // two 0190 units, five 0200 items and four 0220 conversions give 1 + 5 + 3 + 2 + 5 + 4
            // = 20. qtd_0175 is not part of this sum.
            linha = linha + "|0990|"+(qtd_0990 + qtd_0000 + qtd_0001 + qtd_0002 + qtd_0005 + qtd_0100 + qtd_0150 +
                                      qtd_0190 + qtd_0200 + qtd_0220 + qtd_0400 + qtd_0450 + qtd_0460) + "|" + System.getProperty("line.separator");
            
            //Bloco B
            linha = linha + "|B001|1|" + System.getProperty("line.separator");
            // Block B carries only its opening and closing lines; both counters start at 1, so
            // B990 is written as 2.
            linha = linha + "|B990|" + (qtd_B001 + qtd_B990) + "|" + System.getProperty("line.separator");            
            
            //Bloco C
            linha = linha + "|C001|0|" + System.getProperty("line.separator");            
            // C001 is written with indicator 0 whatever the C exporters return. Its counter is set
            // to 1 for C990 and block 9.
            qtd_C001 = 1;
            // The C100 notes and their C110 to C197 children come before the C500 notes and their
            // C590 lines.
            linha = linha + Exportar_C100();
            linha = linha + Exportar_C500_energia(dataInicial, dataFinal);            
            // C990 sums all block C counters plus itself. Example: C001, two C100 with three C170
            // and two C190 each, one C500 and one C590, and nothing else, give 1 + 1 + 2 + 6 + 4 +
            // 1 + 1 = 16.
            linha = linha + "|C990|"+(qtd_C990 + qtd_C001 + qtd_C100 + qtd_C110 + qtd_C113 + qtd_C170 + qtd_C190 + qtd_C195 + qtd_C197 + qtd_C500 + qtd_C590) + "|" + System.getProperty("line.separator");
                        
            //Bloco D
            linha = linha + Exportar_D100(dataInicial, dataFinal);
            // Exportar_D100 has already written D001 and the D100/D190 pairs, and the D500 lines
            // follow them. This class sets the progress label only here, through the static
            // lb_aguarde field of BarraProgresso.
            BarraProgresso.lb_aguarde.setText("Exportando Registro D500 Telefone");
            linha = linha + Exportar_D500_telefone(dataInicial, dataFinal);
            // D990 counts D001, D100, D190, D500 and D590 plus itself. qtd_D001 is raised only
            // inside Exportar_D100 after its query runs, so a failed D100 query leaves block D
            // without D001 and without its count.
            linha = linha + "|D990|"+(qtd_D990 + qtd_D001 + qtd_D100 + qtd_D190 + qtd_D500  + qtd_D590) + "|" + System.getProperty("line.separator");   
            
            //Bloco E
            linha = linha + "|E001|0|" + System.getProperty("line.separator");    
            // E001 is always written with indicator 0, and E100 carries the period dates with
            // their slashes removed. Both are counted here because they are literal text.
            qtd_E001++;
            linha = linha + "|E100|" + dataInicial.replace("/", "")+ "|"+ dataFinal.replace("/", "")+ "|" + System.getProperty("line.separator");    
            qtd_E100++;
            // E110 and E116 each come from the first row of a single table. E500 then opens the
            // second period group of block E, and E510 and E520 follow it.
            linha = linha + Exportar_E110();
            linha = linha + Exportar_E116();            
            
            // E500 starts with a literal 0 field, followed by the same period dates that E100
            // uses.
            linha = linha + "|E500|0|"+ dataInicial.replace("/", "")+ "|"+ dataFinal.replace("/", "")+ "|" + System.getProperty("line.separator");    
            qtd_E500++;
            linha = linha + Exportar_E510(dataInicial, dataFinal);
            linha = linha + Exportar_E520(dataInicial, dataFinal);     
            
            // E990 sums E001, E100, E110, E116, E500, E510 and E520 plus itself. With one line
            // each of E001, E100, E110, E116, E500 and E520 and four E510 groupings, it is 1 + 6 +
            // 4 = 11.
            linha = linha + "|E990|" + (qtd_E990 + qtd_E001 + qtd_E100 + qtd_E110 + qtd_E116 + qtd_E500  + qtd_E510 + qtd_E520) + "|" + System.getProperty("line.separator");              
                        
            //Bloco G
            qtd_G001++;
            // G001 goes from 0 to 1 just before its line, and G990 adds its own starting 1, so
            // block G always closes with 2.
            linha = linha + "|G001|1|" + System.getProperty("line.separator"); 
            linha = linha + "|G990|" + (qtd_G990 + qtd_G001) + "|" + System.getProperty("line.separator"); 
            
            //Bloco H
            linha = linha + Exportar_H001_005_010();            
            // Exportar_H001_005_010 sets qtd_H001 to 1 on both of its paths before any query runs.
            // H990 then adds H005, H010 and H020. Example: one H005, ten H010 and ten H020 give 1
            // + 1 + 1 + 10 + 10 = 23.
            linha = linha + "|H990|" + (qtd_H990 + qtd_H001 + qtd_H005 + qtd_H010 + qtd_H020 ) + "|" + System.getProperty("line.separator");
            
            //Bloco K
            linha = linha + Exportar_K001_100_200(dataInicial, dataFinal);
            // K990 counts K001, K010, K100 and K200. With blocoK off only K001 exists, so K990 is
            // 2.
            linha = linha + "|K990|" + (qtd_K990 + qtd_K001 + qtd_K010 + qtd_K100 + qtd_K200) + "|" + System.getProperty("line.separator");
            
            //Bloco 1
            qtd_1001++;
            // 1001 is fixed text with indicator 0 and is counted by the qtd_1001 increment just
            // before it.
            linha = linha + "|1001|0|" + System.getProperty("line.separator");
            qtd_1010++;
            // 1010 is a row of fixed N flags whose seventh flag comes from Exportar_1010_1601.
            // That flag is S when SPED_1601 has rows, N when it is empty, and an empty field if
            // the count query fails. With rows present the line reads
            // |1010|N|N|N|N|N|N|S|N|N|N|N|N|N|.
            linha = linha + "|1010|N|N|N|N|N|N|" + Exportar_1010_1601() + "|N|N|N|N|N|N|" + System.getProperty("line.separator");
            // The S/N flag above and these 1601 lines come from the same table, so a 1601 line is
            // present only when the flag is S.
            linha = linha + Exportar_1601();
            linha = linha + Exportar_1900_1910();
            linha = linha + Exportar_1920();
            linha = linha + Exportar_1926();
            // 1990 counts block 1 lines plus itself. Example: 1001, 1010, one 1900, one 1910, one
            // 1920, one 1926 and no 1601 give 1 + 6 = 7.
            linha = linha + "|1990|" + (qtd_1990 + qtd_1001  + qtd_1010  + qtd_1601  + qtd_1900  + qtd_1910  + qtd_1920  + qtd_1921  + qtd_1926) + "|" + System.getProperty("line.separator");
            
            //Bloco 9
            linha = linha + "|9001|" + qtd_9001++ + "|" + System.getProperty("line.separator");
            // um registro 9900 para cada tipo de registro listado abaixo
            qtd_9900 = 66;
            // qtd_9990 and qtd_9999 go from 0 to 1 for their single lines. qtd_9001 reached 1
            // through the post-increment on the 9001 line above, which wrote the value before
            // raising it, so that line's field is 0.
            qtd_9990++;
            qtd_9999++;
            // Adds every register counter except qtd_0990, including qtd_0175 and the block 9
            // counters just set. The 9999 line below adds one to this sum.
            qtd_totalLinhas = qtd_0000 + qtd_0001 + qtd_0002 + qtd_0005 + qtd_0100 + qtd_0150 + qtd_0175 + qtd_0190 + qtd_0200 + qtd_0220 + qtd_0400 + qtd_0450 + qtd_0460 + qtd_B001 + qtd_B990 + qtd_C100 + qtd_C110 + qtd_C113 + qtd_C170 + qtd_C190 + qtd_C195 + qtd_C001 + qtd_C197 + qtd_C500 + qtd_C590 + qtd_C990 +  qtd_D001 + qtd_D100 + qtd_D190 + qtd_D500 + qtd_D590 + qtd_D990+ qtd_E001 + qtd_E100 + qtd_E110 + qtd_E116 + qtd_E500 + qtd_E510 + qtd_E520 + qtd_E990  + qtd_G001 + qtd_G990 +  qtd_H001 + qtd_H005 + qtd_H010 + qtd_H020 + qtd_H990 +  qtd_K001 + qtd_K010 + qtd_K100 + qtd_K200 + qtd_K990 +  qtd_1601 + qtd_1001  + qtd_1010  + qtd_1900  + qtd_1910  + qtd_1920  + qtd_1926  + qtd_1990 +   qtd_9001  + qtd_9900  + qtd_9990  + qtd_1921 + qtd_9999; 
            
            // Each 9900 line names a register type and its count, read from the counters after all
            // exporters have run. Types with a count of 0, such as 0175, are still listed with 0.
            linha = linha + "|9900|0000|"+ qtd_0000 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0001|"+ qtd_0001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0002|"+ qtd_0002 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0005|"+ qtd_0005 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0100|"+ qtd_0100 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0150|"+ qtd_0150 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0175|"+ qtd_0175 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0190|"+ qtd_0190 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0200|"+ qtd_0200 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0220|"+ qtd_0220 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0400|"+ qtd_0400 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0450|"+ qtd_0450 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0460|"+ qtd_0460 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|0990|"+ qtd_0990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|B001|"+ qtd_B001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|B990|"+ qtd_B990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C001|"+ qtd_C001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C100|"+ qtd_C100 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C110|"+ qtd_C110 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C113|"+ qtd_C113 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C170|"+ qtd_C170 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C190|"+ qtd_C190 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C195|"+ qtd_C195 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C197|"+ qtd_C197 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C500|"+ qtd_C500 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C590|"+ qtd_C590 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|C990|"+ qtd_C990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|D001|"+ qtd_D001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|D100|"+ qtd_D100 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|D190|"+ qtd_D190 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|D500|"+ qtd_D500 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|D590|"+ qtd_D590 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|D990|"+ qtd_D990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E001|"+ qtd_E001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E100|"+ qtd_E100 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E110|"+ qtd_E110 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E116|"+ qtd_E116 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E500|"+ qtd_E500 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E510|"+ qtd_E510 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E520|"+ qtd_E520 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|E990|"+ qtd_E990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|G001|"+ qtd_G001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|G990|"+ qtd_G990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|H001|"+ qtd_H001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|H005|"+ qtd_H005 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|H010|"+ qtd_H010 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|H020|"+ qtd_H020 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|H990|"+ qtd_H990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|K001|"+ qtd_K001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|K010|"+ qtd_K010 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|K100|"+ qtd_K100 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|K200|"+ qtd_K200 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|K990|"+ qtd_K990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1001|"+ qtd_1001 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1010|"+ qtd_1010 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1601|"+ qtd_1601 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1900|"+ qtd_1900 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1910|"+ qtd_1910 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1920|"+ qtd_1920 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1921|"+ qtd_1921 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1926|"+ qtd_1926 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|1990|"+ qtd_1990 + "|" + System.getProperty("line.separator");
            // The 9001 entry is the literal 1 instead of qtd_9001, which holds the same value
            // after the post-increment.
            linha = linha + "|9900|9001|"+ 1 + "|" + System.getProperty("line.separator");
            // qtd_9900 was set to 66, which equals the number of 9900 lines written in this
            // sequence, this one included. Adding or removing a 9900 line means changing that
            // number too, or 9990 and 9999 go out of step.
            linha = linha + "|9900|9900|"+ qtd_9900 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|9990|"+ qtd_9990 + "|" + System.getProperty("line.separator");
            linha = linha + "|9900|9999|"+ qtd_9999 + "|" + System.getProperty("line.separator");
            
            // Block 9 has one 9001 line, qtd_9900 9900 lines, one 9990 line and one 9999 line.
            linha = linha + "|9990|"+ (qtd_9001 + qtd_9900 + qtd_9990 + qtd_9999) + "|" + System.getProperty("line.separator");
            // Writes qtd_totalLinhas plus one; if the counters summed above total 150, the line
            // reads |9999|151|.
            linha = linha + "|9999|"+ (qtd_totalLinhas+1) + "|" + System.getProperty("line.separator");
            
            // The whole file is built as one String in memory and reaches disk only here. The
            // try-with-resources then closes the writer, which also closes the underlying stream.
            writer.write(linha);
            writer.flush();
            
            
        } catch (IOException ex) {
            // Reached when the file cannot be opened or written. The error is logged and shown in
            // a dialog, and the method returns nothing to tell the caller.
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, ex);  
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }   
    
    /**
     * Writes the single 0000 header from the first SPED_0000 row and ignores any further rows.
     * COD_VER and COD_FIN are concatenated without a null check, so a null shows as the text null.
     * DT_INI and DT_FIN must be non-null, because formatting a null date throws
     * NullPointerException and only SQLException is caught here. qtd_0000 becomes 1 only when a
     * row exists.
     */
    private String Exportar_0000(){
        try {
            String select = "SELECT * FROM SPED_0000";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs_select.next()){
                
                linha = "|0000|" + rs_select.getString("COD_VER") + "|" + 
                                    rs_select.getString("COD_FIN") + "|" + 
                                    formatdata.format(rs_select.getDate("DT_INI")) + "|" + 
                                    formatdata.format(rs_select.getDate("DT_FIN")) + "|" + 
                                    (rs_select.getString("NOME") == null ? "" : rs_select.getString("NOME")) + "|" + 
                                    (rs_select.getString("CNPJ") == null ? "" : rs_select.getString("CNPJ")) + "|" + 
                                    (rs_select.getString("CPF") == null ? "" : rs_select.getString("CPF")) + "|" + 
                                    (rs_select.getString("UF") == null ? "" : rs_select.getString("UF")) + "|" + 
                                    (rs_select.getString("IE") == null ? "" : rs_select.getString("IE")) + "|" + 
                                    (rs_select.getString("COD_MUN") == null ? "" : rs_select.getString("COD_MUN")) + "|" + 
                                    (rs_select.getString("IM") == null ? "" : rs_select.getString("IM")) + "|" + 
                                    (rs_select.getString("SUFRAMA") == null ? "" : rs_select.getString("SUFRAMA")) + "|" + 
                                    (rs_select.getString("IND_PERFIL") == null ? "" : rs_select.getString("IND_PERFIL")) + "|" + 
                                    (rs_select.getString("IND_ATIV") == null ? "" : rs_select.getString("IND_ATIV")) + "|" + System.getProperty("line.separator");
                
                qtd_0000 = 1;
            }
            // Closing the statement that produced a result set also closes the result set, which
            // is why the exporters close rs.getStatement() rather than rs.
            rs_select.getStatement().close();
            return linha;
        } catch (SQLException ex) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, ex); 
            JOptionPane.showMessageDialog(null,ex);
            return "";
        }               
    }
    
    /**
     * Writes the single 0005 line from the first SPED_0005 row, with null columns as empty fields.
     * FONE keeps only its digits, so "(12) 3456-7890" becomes "1234567890". The doubled bar after
     * it leaves an empty field before EMAIL.
     */
    private String Exportar_0005(){
        try {
            String select = "SELECT * FROM SPED_0005";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs_select.next()){                
                linha = "|0005|"+ (rs_select.getString("FANTASIA") == null ? "" : rs_select.getString("FANTASIA")) + "|"
                                + (rs_select.getString("CEP") == null ? "" : rs_select.getString("CEP")) + "|"
                                + (rs_select.getString("END") == null ? "" : rs_select.getString("END")) + "|"
                                + (rs_select.getString("NUM") == null ? "" : rs_select.getString("NUM")) + "|"
                                + (rs_select.getString("COMPL") == null ? "" : rs_select.getString("COMPL")) + "|"
                                + (rs_select.getString("BAIRRO") == null ? "" : rs_select.getString("BAIRRO")) + "|"
                                + (rs_select.getString("FONE") == null ? "" : rs_select.getString("FONE").replaceAll("[^0-9]","")) + "||" 
                                + (rs_select.getString("EMAIL") == null ? "" : rs_select.getString("EMAIL")) + "|"
                                + System.getProperty("line.separator");
                                                                
                qtd_0005 = 1;
            }
            rs_select.getStatement().close();
            return linha;
        } catch (SQLException ex) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, ex); 
            JOptionPane.showMessageDialog(null,ex);
            return "";
        }               
    }          
    
    /**
     * Writes one 0150 line per participant from SPED_0150 ordered by NOME. A row is skipped when
     * its COD_PART equals that of the row just written. Only adjacent repeats are dropped: codes
     * A, A, B give two lines, while A, B, A give three. COD_PART must be non-null because equals
     * is called on it. Since participante starts as "", a first row with an empty code is skipped.
     * CNPJ is written only at 14 characters and CPF only at 11; any other length leaves the field
     * empty.
     */
    private String Exportar_0150(){
        try {
            String select = "SELECT * FROM SPED_0150 ORDER BY NOME";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
            String linha = "";
            String participante = "";
            while(rs_select.next()){   
                String participante2 = rs_select.getString("COD_PART");
                if(!participante2.equals(participante)){
                    linha = linha + "|0150|" + rs_select.getString("COD_PART") + "|"
                                    + (rs_select.getString("NOME") != null ? rs_select.getString("NOME") : "") + "|"                                            
                                    + (rs_select.getString("COD_PAIS") != null ? rs_select.getString("COD_PAIS") : "") + "|"
                                    + (rs_select.getString("CNPJ") == null ? "" : rs_select.getString("CNPJ").length() == 14 ? rs_select.getString("CNPJ") : "") + "|"
                                    + (rs_select.getString("CPF") == null ? "" : rs_select.getString("CPF").length() == 11 ? rs_select.getString("CPF") : "") + "|"
                                    + (rs_select.getString("IE") != null ? rs_select.getString("IE") : "") + "|"
                                    + (rs_select.getString("COD_MUN") != null ? rs_select.getString("COD_MUN") : "") + "|"
                                    + (rs_select.getString("SUFRAMA") != null ? rs_select.getString("SUFRAMA") : "") + "|"
                                    + (rs_select.getString("END") != null ? rs_select.getString("END") : "") + "|"
                                    + (rs_select.getString("NUM") != null ? rs_select.getString("NUM") : "") + "|"
                                    + (rs_select.getString("COMPL") != null ? rs_select.getString("COMPL") : "") + "|"
                                    + (rs_select.getString("BAIRRO") != null ? rs_select.getString("BAIRRO") : "") + "|"
                                    + System.getProperty("line.separator");

                    // Raised only for lines actually written, so qtd_0150 matches the output after
                    // the repeat filter.
                    qtd_0150++;
                    participante = participante2;
                }
            }            
            rs_select.getStatement().close();
            return linha;
        } catch (SQLException ex) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, ex); 
            JOptionPane.showMessageDialog(null,ex);
            return "";
        }               
    }
    
    /**
     * Writes one 0100 line from the first CONTABILISTA row, or nothing when the table is empty.
     * Every column passes a null-to-empty check. The field order comes from this concatenation,
     * not from the table's column order.
     */
    private String Exportar_0100(){
        try {
            ResultSet rs = con.prepareStatement("SELECT * FROM CONTABILISTA").executeQuery();
            String linha = "";
            if(!rs.next()){
                return "";
            } else {
                linha = linha + "|0100|" + (rs.getString("NOME") != null ? rs.getString("NOME") : "") + "|"
                              + (rs.getString("CPF") != null ? rs.getString("CPF") : "") + "|"
                              + (rs.getString("CRC") != null ? rs.getString("CRC") : "") + "|" 
                              + (rs.getString("CNPJ") != null ? rs.getString("CNPJ") : "") + "|"
                              + (rs.getString("CEP") != null ? rs.getString("CEP") : "") + "|"
                              + (rs.getString("ENDERECO") != null ? rs.getString("ENDERECO") : "") + "|"
                              + (rs.getString("NUMERO") != null ? rs.getString("NUMERO") : "") + "|"
                              + (rs.getString("COMPLEMENTO") != null ? rs.getString("COMPLEMENTO") : "") + "|"
                              + (rs.getString("BAIRRO") != null ? rs.getString("BAIRRO") : "") + "|"
                              + (rs.getString("FONE") != null ? rs.getString("FONE") : "") + "|"
                              + (rs.getString("FAX") != null ? rs.getString("FAX") : "") + "|"
                              + (rs.getString("EMAIL") != null ? rs.getString("EMAIL") : "") + "|"
                              + (rs.getString("COD_MUN") != null ? rs.getString("COD_MUN") : "") + "|" + System.getProperty("line.separator");
                
                qtd_0100 ++;
                rs.getStatement().close();
                return linha;
            }
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }

    /**
     * Writes one 0190 line per SPED_0190 row ordered by UNID. A null DESCR becomes an empty field,
     * while a null UNID prints as the text null.
     */
    private String Exportar_0190(){
        try {
            String linha = "";
            String sql = "SELECT * FROM SPED_0190 ORDER BY UNID";
            ResultSet rs_select = con.prepareStatement(sql).executeQuery();                
            while(rs_select.next()) {
                linha = linha + "|0190|" + rs_select.getString("UNID") + "|" + (rs_select.getString("DESCR") == null ? "" : rs_select.getString("DESCR")) + "|" + System.getProperty("line.separator");
                qtd_0190++;
            }
            rs_select.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Writes one 0200 line per SPED_0200 row, followed right away by that item's 0220 conversion
     * lines, so each child follows its parent. ALIQ_ICMS is tested for null through getString and
     * then read with getDouble and formatted by df2. Every other column is written as text, with
     * null becoming empty.
     */
    private String Exportar_0200(){
        try {
            String select = "SELECT * FROM SPED_0200";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){
                      linha = linha + "|0200|" + (rs.getString("COD_ITEM") == null ? "" : rs.getString("COD_ITEM")) + "|" + 
                                      (rs.getString("DESCR_ITEM") == null ? "" : rs.getString("DESCR_ITEM")) + "|" + 
                                      (rs.getString("COD_BARRA") == null ? "" : rs.getString("COD_BARRA")) + "|" +
                                      (rs.getString("COD_ANT_ITEM") == null ? "" : rs.getString("COD_ANT_ITEM")) + "|" + 
                                      (rs.getString("UNID_INV") == null ? "" : rs.getString("UNID_INV")) + "|" + 
                                      (rs.getString("TIPO_ITEM") == null ? "" : rs.getString("TIPO_ITEM")) + "|" +
                                      (rs.getString("COD_NCM") == null ? "" : rs.getString("COD_NCM")) + "|" +
                                      (rs.getString("EX_IPI") == null ? "" : rs.getString("EX_IPI")) + "|" +
                                      (rs.getString("COD_GEN") == null ? "" : rs.getString("COD_GEN")) + "|" +
                                      (rs.getString("COD_LST") == null ? "" : rs.getString("COD_LST")) + "|" +
                                      (rs.getString("ALIQ_ICMS") == null ? "" : df2.format(rs.getDouble("ALIQ_ICMS"))) + "|" + 
                                      (rs.getString("CEST") == null ? "" : rs.getString("CEST")) + "|" + System.getProperty("line.separator"); 
                    
                      qtd_0200++;
                      // COD_ITEM must be non-null here, since Exportar_0220 calls contains on it
                      // and only SQLException is caught there.
                      linha = linha + Exportar_0220(rs.getString("COD_ITEM"));
                }
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }     
    
    /**
     * Looks up the unit conversion factors of one item and returns one 0220 line per factor. The
     * code is cut at its first dot before the lookup, so "123.0" becomes "123" and "12.3.4"
     * becomes "12"; a code without a dot is used as is. The cut code is bound as a parameter.
     * UND_NF goes in as text and FATOR with five decimals, and the trailing doubled bar leaves the
     * last field empty.
     */
    private String Exportar_0220(String codigo){
        try {
            if(codigo.contains(".")){
                codigo = codigo.substring(0, codigo.indexOf("."));
            }
            String select = "SELECT * FROM INSUMOS_FATOR_CONV WHERE ID_INSUMO = ?";
            PreparedStatement ps = con.prepareStatement(select);
            ps.setString(1, codigo);
            ResultSet rs = ps.executeQuery();
            String linha = "";
            
            while(rs.next()){
                linha = linha + "|0220|" + rs.getString("UND_NF") + "|" + 
                                df5.format(rs.getDouble("FATOR")) + "||" + System.getProperty("line.separator");
                
                qtd_0220++;
            }
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Writes one 0400 line per SPED_0400 row ordered by COD_NAT. Both columns go in as text
     * without null checks.
     */
    private String Exportar_0400(){
        try {
            String select = "SELECT * FROM SPED_0400 ORDER BY COD_NAT";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            
            while(rs.next()){
                linha = linha + "|0400|" + rs.getString("COD_NAT") + "|" + rs.getString("DESCR_NAT") + "|" + 
                        System.getProperty("line.separator");
                
                qtd_0400 ++;
            }
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }   
    
    /**
     * Writes one 0450 line per SPED_0450 row ordered by ID. removeEnd strips one trailing space
     * from TEXTO. Example: TEXTO "ABC" followed by two spaces becomes "ABC" plus one space, giving
     * "|0450|7|ABC |"; the replace after the loop then turns it into "|0450|7|ABC|". removeEnd
     * returns null for a null TEXTO, which then prints as null.
     */
    private String Exportar_0450(){
        try {
            String select = "SELECT * FROM SPED_0450 ORDER BY ID";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            
            while(rs.next()){
                linha = linha + "|0450|" + rs.getString("ID") + "|" + StringUtils.removeEnd(rs.getString("TEXTO"), " ") + "|" + System.getProperty("line.separator");
                
                qtd_0450 ++;
            }
            // The replace removes one space before each bar across all lines at once. A field that
            // still ends in two spaces after removeEnd keeps one of them.
            linha = linha.replace(" |", "|");
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }      
    
    /**
     * Writes one 0460 line per distinct SPED_0460 row. DISTINCT compares whole rows, so rows that
     * differ only in other columns still repeat their COD_OBS and TXT lines.
     */
    private String Exportar_0460(){
        try {
            String select = "SELECT DISTINCT * FROM SPED_0460";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            
            String linha = "";
            
            while(rs.next()){
                linha = linha + "|0460|" + rs.getString("COD_OBS") + "|" + rs.getString("TXT") + "|" + System.getProperty("line.separator");
                qtd_0460++;
            }
            
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    

    
    /**
     * Writes the C100 notes from SPED_C100 ordered by IND_EMIT, then NUM_DOC, and picks the layout
     * from COD_SIT. Codes "00", "06" and "08" get the full line and the note's child lines. Codes
     * "02" and "04" get a short line without participant or values and no children. Any other code
     * writes and counts nothing. COD_SIT must be non-null because equals is called on it.
     */
    private String Exportar_C100(){
        try {
            String select = "SELECT * FROM SPED_C100 ORDER BY IND_EMIT, NUM_DOC";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            
            while(rs.next()){
                String situacao = rs.getString("COD_SIT");
                
                // In the full layout, unchecked columns such as IND_OPER, SER and IND_PGTO print
                // as null when empty, while each checked column becomes an empty field. Dates go
                // through formatdata and amounts through df2.
                if(situacao.equals("00") || situacao.equals("06") || situacao.equals("08")){
                    linha = linha + "|C100|" + rs.getString("IND_OPER") + "|" + rs.getString("IND_EMIT") + "|" + 
                        rs.getString("COD_PART") + "|" + rs.getString("COD_MOD") + "|" + rs.getString("COD_SIT") + "|" + 
                        rs.getString("SER") + "|" + rs.getString("NUM_DOC") + "|" + 
                        (rs.getString("CHV_NFE") != null ? rs.getString("CHV_NFE") : "") + "|" + 
                        (rs.getString("DT_DOC") != null ? String.valueOf(formatdata.format(rs.getDate("DT_DOC"))) : "") + "|" +
                        (rs.getString("DT_E_S") != null ? String.valueOf(formatdata.format(rs.getDate("DT_E_S"))) : "") + "|" +
                        (rs.getString("VL_DOC") != null ? df2.format(rs.getDouble("VL_DOC")) : "") + "|" +
                        rs.getString("IND_PGTO") + "|" +
                        (rs.getString("VL_DESC") != null ? df2.format(rs.getDouble("VL_DESC")) : "") + "|" +
                        (rs.getString("VL_ABAT_NT") != null ? df2.format(rs.getDouble("VL_ABAT_NT")) : "") + "|" +
                        (rs.getString("VL_MERC") != null ? df2.format(rs.getDouble("VL_MERC")) : "") + "|" +
                        (rs.getString("IND_FRT") != null ? rs.getString("IND_FRT") : "") + "|" +
                        (rs.getString("VL_FRT") != null ? df2.format(rs.getDouble("VL_FRT")) : "") + "|" +
                        (rs.getString("VL_SEG") != null ? df2.format(rs.getDouble("VL_SEG")) : "") + "|" +
                        (rs.getString("VL_OUT_DA") != null ? df2.format(rs.getDouble("VL_OUT_DA")) : "") + "|" +
                        (rs.getString("VL_BC_ICMS") != null ? df2.format(rs.getDouble("VL_BC_ICMS")) : "") + "|" +
                        (rs.getString("VL_ICMS") != null ? df2.format(rs.getDouble("VL_ICMS")) : "") + "|" +
                        (rs.getString("VL_BC_ICMS_ST") != null ? df2.format(rs.getDouble("VL_BC_ICMS_ST")) : "") + "|" +
                        (rs.getString("VL_ICMS_ST") != null ? df2.format(rs.getDouble("VL_ICMS_ST")) : "") + "|" +
                        (rs.getString("VL_IPI") != null ? df2.format(rs.getDouble("VL_IPI")) : "") + "|" +
                        (rs.getString("VL_PIS") != null ? df2.format(rs.getDouble("VL_PIS")) : "") + "|" +
                        (rs.getString("VL_COFINS") != null ? df2.format(rs.getDouble("VL_COFINS")) : "") + "|" +
                        (rs.getString("VL_PIS_ST") != null ? df2.format(rs.getDouble("VL_PIS_ST")) : "") + "|" +
                        (rs.getString("VL_COFINS_ST") != null ? df2.format(rs.getDouble("VL_COFINS_ST")) : "") + "|" + System.getProperty("line.separator");                    
                    qtd_C100++;
                } else if (situacao.equals("02") || situacao.equals("04")){
                    linha = linha + "|C100|" + rs.getString("IND_OPER") + "|" + rs.getString("IND_EMIT") + "|" + 
                                        "" + "|" + rs.getString("COD_MOD") + "|" + rs.getString("COD_SIT") + "|" + 
                                        rs.getString("SER") + "|" + rs.getString("NUM_DOC") + "|" + rs.getString("CHV_NFE") + "|||||||||||||||||||||" + System.getProperty("line.separator");
                    qtd_C100++;
                } 
                // Children follow their C100 in a fixed order: outgoing C110 with its C113,
                // incoming C110, C170 items, C190 summaries, then C195 with its C197 lines. All
                // five look up by the note's ID column.
                if((situacao.equals("00") || situacao.equals("06") || situacao.equals("08"))){
                    linha = linha + Exportar_C110_saida(rs.getInt("ID"));
                    linha = linha + Exportar_C110_entrada(rs.getInt("ID"));
                    linha = linha + Exportar_C170(rs.getInt("ID"));
                    linha = linha + Exportar_C190(rs.getInt("ID"));
                    linha = linha + Exportar_C195_C197(rs.getInt("ID"));
                }
            }
            
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    
    
    /**
     * Writes one C110 per SPED_0450 row linked to this note through ID_NF with TIPO 'S'. The field
     * is the 0450 ID, so it refers to an 0450 line written in block 0, followed by an empty field.
     * The note ID is also printed to standard output.
     */
    private String Exportar_C110_saida(int id){
        try {
            System.out.println(id);
            String select = "SELECT * FROM SPED_0450 WHERE ID_NF = '"+id+"' AND TIPO = 'S' ORDER BY ID";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
                                    
            if(rs == null){
                return "";
            } else {
                // The first result set is closed unread and the same query is executed again; only
                // the second result set is read.
                rs.getStatement().close();
                rs = con.prepareStatement(select).executeQuery();
                while(rs.next()){    
                    linha = linha + "|C110|" + rs.getInt("ID") + "||" + System.getProperty("line.separator");
                    qtd_C110++;
                }                                
                rs.getStatement().close();
            }
            // C113 lines are added only when at least one outgoing C110 was written. For a note
            // with no 'S' rows the method returns "" without calling Exportar_C113_saida.
            linha = linha.equals("") ? linha :  linha + Exportar_C113_saida(id);
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    
    
    /**
     * Works like Exportar_C110_saida but selects SPED_0450 rows with TIPO 'E' and adds no C113
     * lines.
     */
    private String Exportar_C110_entrada(int id){
        try {
            System.out.println(id);
            String select = "SELECT * FROM SPED_0450 WHERE ID_NF = '"+id+"' AND TIPO = 'E' ORDER BY ID";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
                                    
            if(rs == null){
                return "";
            } else { 
                rs.getStatement().close();
                rs = con.prepareStatement(select).executeQuery();
                while(rs.next()){    
                    linha = linha + "|C110|" + rs.getInt("ID") + "||" + System.getProperty("line.separator");
                    qtd_C110++;
                }                                
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    
    
    /**
     * Writes one C113 per SPED_C113 row whose ID equals the note ID. TIPO_OP and EMITENTE are read
     * with getInt, so a NULL becomes 0. The doubled bar after SERIE leaves an empty field before
     * NUMERO, and EMISSAO is formatted only when non-null.
     */
    private String Exportar_C113_saida(int id){    
        try {
            String select = "SELECT * FROM SPED_C113 WHERE ID = '"+id+"'";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){
                    linha = linha + "|C113|" + rs.getInt("TIPO_OP") + "|" + rs.getInt("EMITENTE") + "|" + 
                        rs.getString("PARTICIPANTE") + "|" + rs.getString("MODELO") + "|" + 
                        rs.getString("SERIE") + "||" + rs.getString("NUMERO") + "|" + (rs.getString("EMISSAO") != null ? String.valueOf(formatdata.format(rs.getDate("EMISSAO"))) : "") + "|" + 
                        rs.getString("CHAVE") + "|" + System.getProperty("line.separator");
                    qtd_C113++;
                }
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }     

    /**
     * Builds the same C113 lines as Exportar_C113_saida for the given note ID and adds to the same
     * qtd_C113 counter.
     */
    private String Exportar_C113_entrada(int id){    
        try {
            String select = "SELECT * FROM SPED_C113 WHERE ID = '"+id+"'";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){
                    linha = linha + "|C113|" + rs.getInt("TIPO_OP") + "|" + rs.getInt("EMITENTE") + "|" + 
                        rs.getString("PARTICIPANTE") + "|" + rs.getString("MODELO") + "|" + 
                        rs.getString("SERIE") + "||" + rs.getString("NUMERO") + "|" + (rs.getString("EMISSAO") != null ? String.valueOf(formatdata.format(rs.getDate("EMISSAO"))) : "") + "|" + 
                        rs.getString("CHAVE") + "|" + System.getProperty("line.separator");
                    qtd_C113++;
                }
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }     
    
    /**
     * Writes one C170 per SPED_C170 row of the note, ordered by NUM_ITEM, with QTD at five
     * decimals and amounts at two. Amounts read directly with getDouble print 0.00 when NULL.
     * Amounts behind a getString check print an empty field instead. Unchecked text columns such
     * as COD_ITEM, UNID or CFOP print null. The doubled bar after CST_IPI leaves one empty field.
     */
    private String Exportar_C170(int id){
        try {
            String select = "SELECT * FROM SPED_C170 WHERE ID = '"+id+"' ORDER BY NUM_ITEM";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){                    
                    linha = linha + "|C170|" + rs.getInt("NUM_ITEM") + "|" + rs.getString("COD_ITEM") + "|" +
                        rs.getString("DESCR_COMPL") + "|" +
                        df5.format(rs.getDouble("QTD")) + "|" + rs.getString("UNID") + "|" +
                        df2.format(rs.getDouble("VL_ITEM")) + "|" +
                        df2.format(rs.getDouble("VL_DESC")) + "|" +
                        rs.getString("IND_MOV") + "|" +
                        rs.getString("CST_ICMS") + "|" + rs.getString("CFOP") + "|" +
                        rs.getString("COD_NAT") + "|" +
                        df2.format(rs.getDouble("VL_BC_ICMS")) + "|" + df2.format(rs.getDouble("ALIQ_ICMS")) + "|" +
                        df2.format(rs.getDouble("VL_ICMS")) + "|" + 
                        df2.format(rs.getDouble("VL_BC_ICMS_ST")) + "|" + df2.format(rs.getDouble("ALIQ_ST")) + "|" + 
                        df2.format(rs.getDouble("VL_ICMS_ST")) + "|" +
                        rs.getString("IND_APUR") + "|" + (rs.getString("CST_IPI") != null ? rs.getString("CST_IPI") : "") + "||" +
                        df2.format(rs.getDouble("VL_BC_IPI")) + "|" + (rs.getString("ALIQ_IPI") != null ? df2.format(rs.getDouble("ALIQ_IPI")) : "") + "|" +
                        (rs.getString("VL_IPI") != null ? df2.format(rs.getDouble("VL_IPI")) : "") + "|" +
                        (rs.getString("CST_PIS") != null ? rs.getString("CST_PIS") : "") + "|" +
                        (rs.getString("VL_BC_PIS") != null ? df2.format(rs.getDouble("VL_BC_PIS")) : "") + "|" +
                        (rs.getString("ALIQ_PIS") != null ? df2.format(rs.getDouble("ALIQ_PIS")) : "") + "|" +
                        (rs.getString("QUANT_BC_PIS") != null ? df2.format(rs.getDouble("QUANT_BC_PIS")) : "") + "|" +
                        (rs.getString("ALIQ_PIS2") != null ? df2.format(rs.getDouble("ALIQ_PIS2")) : "") + "|" +
                        (rs.getString("VL_PIS") != null ? df2.format(rs.getDouble("VL_PIS")) : "") + "|" +
                        (rs.getString("CST_COFINS") != null ? rs.getString("CST_COFINS") : "") + "|" +
                        (rs.getString("VL_BC_COFINS") != null ? df2.format(rs.getDouble("VL_BC_COFINS")) : "") + "|" +
                        (rs.getString("ALIQ_COFINS") != null ? df2.format(rs.getDouble("ALIQ_COFINS")) : "") + "|" +
                        (rs.getString("QUANT_BC_COFINS") != null ? df2.format(rs.getDouble("QUANT_BC_COFINS")) : "") + "|" +
                        (rs.getString("ALIQ_COFINS2") != null ? df2.format(rs.getDouble("ALIQ_COFINS2")) : "") + "|" +
                        (rs.getString("VL_COFINS") != null ? df2.format(rs.getDouble("VL_COFINS")) : "") + "|" +
                        (rs.getString("COD_CTA") != null ? rs.getString("COD_CTA") : "") + "|" +
                        (rs.getString("VL_ABAT_NT") != null ? df2.format(rs.getDouble("VL_ABAT_NT")) : "") + "|" + System.getProperty("line.separator");
                    
                    qtd_C170++;
                }    
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Writes one C190 per SPED_C190 row of the note, ordered by CFOP, then CST_ICMS. Every amount
     * goes through df2, so NULL amounts print 0.00, and the trailing doubled bar leaves the last
     * field empty.
     */
    private String Exportar_C190(int id){
        try {
            String linha = "";
            String select = "SELECT * FROM SPED_C190 WHERE ID = '"+id+"' ORDER BY CFOP, CST_ICMS";
            ResultSet rs = con.prepareStatement(select).executeQuery();
            
            while(rs.next()){                
                linha = linha + "|C190|" + 
                        rs.getString("CST_ICMS") + "|" +
                        rs.getString("CFOP") + "|" + 
                        df2.format(rs.getDouble("ALIQ_ICMS")) + "|" +
                        df2.format(rs.getDouble("VL_OPR")) + "|" +
                        df2.format(rs.getDouble("VL_BC_ICMS")) + "|" +
                        df2.format(rs.getDouble("VL_ICMS")) + "|" + 
                        df2.format(rs.getDouble("VL_BC_ICMS_ST")) + "|" + 
                        df2.format(rs.getDouble("VL_ICMS_ST")) + "|" + 
                        df2.format(rs.getDouble("VL_RED_BC")) + "|" +
                        df2.format(rs.getDouble("VL_IPI")) + "||" + System.getProperty("line.separator");      
                
                qtd_C190++;    
            }                
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }     
    
    /**
     * Writes each C195 row of the note, ordered by ID_C195, followed at once by its C197 rows.
     * Those come from a second query keyed on that C195's ID_C195. The inner statement is closed
     * after each C195, so only one inner statement is open at a time. COD_AJ, the description and
     * COD_ITEM go in as text, and the four amounts use df2.
     */
    private String Exportar_C195_C197(int id){
        try {
            String linha = "";
            String selectC195 = "SELECT * FROM SPED_C195 WHERE ID = " + id + " ORDER BY ID_C195 ";

            ResultSet rs_selectC195 = con.prepareStatement(selectC195).executeQuery();
                
            while(rs_selectC195.next()){
                
                linha = linha + "|C195|" + rs_selectC195.getString("COD_OBS") + "|" +
                    rs_selectC195.getString("TXT_COMPL") + "|" + System.getProperty("line.separator"); 
                qtd_C195++;
             
                String select_C197 = "SELECT * FROM SPED_C197 WHERE ID_C195 = " + rs_selectC195.getString("ID_C195"); 
                ResultSet rs_selectC197 = con.prepareStatement(select_C197).executeQuery();
                
                while(rs_selectC197.next()){
                    linha = linha + "|C197|" + rs_selectC197.getString("COD_AJ") + "|" +
                        rs_selectC197.getString("DESCR_COMPL_AJ") + "|" +
                        rs_selectC197.getString("COD_ITEM") + "|" + 
                        df2.format(rs_selectC197.getDouble("VL_BC_ICMS")) + "|" +
                        df2.format(rs_selectC197.getDouble("ALIQ_ICMS")) + "|" +
                        df2.format(rs_selectC197.getDouble("VL_ICMS")) + "|" +
                        df2.format(rs_selectC197.getDouble("VL_OUTROS")) + "|" + System.getProperty("line.separator");
                    
                    qtd_C197 ++;
                }
                rs_selectC197.getStatement().close();
            }
            rs_selectC195.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }     
    
    /**
     * Writes one C500 per ENT_NFE_IDENTIF note of model 06 or 66 whose DHSAIENT_B10 lies between
     * the two bound strings, ordered by note number. Each C500 is followed by its C590 line. The
     * issuer comes from a left join, so a note without an ENT_NFE_EMIT row prints null as the
     * participant.
     */
    private String Exportar_C500_energia(String dataInicial, String dataFinal){
        String select = "SELECT \n" +
                        "    A.ID, " +
                        "    A.MOD_B06, " +
                        "    A.SERIE_B07, " +
                        "    A.NNF_B08, " +
                        "    A.DHEMI_B09, " +
                        "    A.DHSAIENT_B10, " +
                        "    A.VNF_W16,\n" +
                        "    B.CNPJ_C02 PARTICIPANTE, " +
                        "    A.CHNFE\n" +
                        "FROM ENT_NFE_IDENTIF A\n" +
                        "LEFT OUTER JOIN ENT_NFE_EMIT B\n" +
                        "    ON A.ID = B.ID \n" +                       
                        "WHERE A.DHSAIENT_B10 BETWEEN ? AND ? \n" +
                        "AND A.MOD_B06 IN (06,66)\n" +
                        "ORDER BY A.NNF_B08";
        
        try {
            PreparedStatement ps = con.prepareStatement(select);
            ps.setString(1, dataInicial);
            ps.setString(2, dataFinal);
            ResultSet rs = ps.executeQuery();
            String linha = "";
            
            while(rs.next()){
                // Some fields depend on MOD_B06 reading "66". Two fields after the series, that
                // model gets an empty field instead of "04". Near the end it gets CHNFE (empty
                // when NULL) and a 1 where other models get two empty fields. VNF_W16 is written
                // twice, two fields apart; the remaining values are literal zeros or empty fields.
                linha = linha + "|C500|0|1|" + rs.getString("PARTICIPANTE") + "|" + rs.getString("MOD_B06") + "|00|" + rs.getString("SERIE_B07") + "||" + (rs.getString("MOD_B06").equals("66") ? "|" : "04|") + rs.getString("NNF_B08") + "|" + 
                              (rs.getString("DHEMI_B09") != null ? String.valueOf(formatdata.format(rs.getDate("DHEMI_B09"))) : "") + "|" +
                              (rs.getString("DHSAIENT_B10") != null ? String.valueOf(formatdata.format(rs.getDate("DHSAIENT_B10"))) : "") + "|" +
                              (rs.getString("VNF_W16") != null ? df2.format(rs.getDouble("VNF_W16")) : "") + "|0|" +  
                              (rs.getString("VNF_W16") != null ? df2.format(rs.getDouble("VNF_W16")) : "")+ "|0|0|0|0|0|0|0||0|0|||"+
                              (rs.getString("MOD_B06").equals("66") ? ((rs.getString("CHNFE") == null ? "" : rs.getString("CHNFE")) + "|") : "|")+
                              (rs.getString("MOD_B06").equals("66") ? "1|" : "|") + "|||||||||||" + System.getProperty("line.separator");
                qtd_C500++;
                // Each C590 has to sit right after its C500, so it is fetched per note inside the
                // loop.
                linha = linha + Exportar_C590_energia(rs.getInt("ID"));
            }
            rs.getStatement().close();
            return linha;
        } catch (SQLException e) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    } 
    
    /**
     * Writes the C590 line of one note by reading VNF_W16 again by ID and placing it after the
     * fixed codes. The remaining fields are literal zeros and an empty last field, with one line
     * per matching row.
     */
    private String Exportar_C590_energia(int id){
        try {
            String select = "SELECT ID, VNF_W16 FROM ENT_NFE_IDENTIF WHERE ID = " + id;
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){
                    linha = linha + "|C590|090|1252|0|" + df2.format(rs.getDouble("VNF_W16")) + "|0|0|0|0|0||" + System.getProperty("line.separator");
                    qtd_C590 ++;
                }
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Builds the start of block D: D001, then one D100 and one D190 per XML_CTE row whose ENTRADA
     * lies in the period, ordered by NUMERO. The issuer CNPJ and the municipalities come from left
     * joins. A missing issuer prints null, while missing municipalities print empty fields.
     */
    private String Exportar_D100(String dataInicial, String dataFinal){
        try {
            String select = "    SELECT \n" +
                            "        A.ID, A.NUMERO, A.SERIE, A.CHAVE, A.MOD, A.VALOR, A.EMISSAO, A.ENTRADA, A.TOMA, \n" +
                            "        A.M_CFOP, A.M_CST, A.M_BASE, A.M_ALIQUOTA, A.M_ICMS, B.CNPJ, \n" +
                            "        C.C_MUNICIPIO AS COD_MUM_REMET, D.C_MUNICIPIO AS COD_MUM_DEST\n" +
                            "    FROM XML_CTE A\n" +
                            "    LEFT OUTER JOIN XML_CTE_EMITENTE B\n" +
                            "        ON A.ID = B.ID\n" +
                            "    LEFT OUTER JOIN XML_CTE_REMETENTE C\n" +
                            "        ON A.ID = C.ID\n" +
                            "    LEFT OUTER JOIN XML_CTE_DESTINATARIO D\n" +
                            "        ON A.ID = D.ID\n" +
                            "    WHERE A.ENTRADA BETWEEN ? AND ?\n" +
                            "    ORDER BY NUMERO";
            PreparedStatement ps = con.prepareStatement(select);
            ps.setString(1, dataInicial);
            ps.setString(2, dataFinal);
            ResultSet rs = ps.executeQuery();
            String linha = "";

            // This first next() only decides the D001 indicator: 1 when there are no rows, 0
            // otherwise. D001 is counted on both paths.
            if(!rs.next()){
                qtd_D001++;
                linha = linha + "|D001|1|" + System.getProperty("line.separator");
                
            } else {
                qtd_D001++;
                linha = linha + "|D001|0|" + System.getProperty("line.separator");
            
                // A statement prepared without a result set type is forward-only, and the row
                // consumed by the check above cannot be read again, so the query is run again to
                // start from the first row.
                rs = ps.executeQuery();
                
                while(rs.next()){
                    // EMISSAO and ENTRADA are strings cut by convDataSped, so they must be at
                    // least ten characters in year-month-day order. TOMA maps to one field: "0" or
                    // "3" gives 1, "1" gives 0, and any other non-null value gives 2. A NULL TOMA
                    // throws NullPointerException. VALOR is written twice.
                    linha = linha + "|D100|" + 0  + "|1|" + rs.getString("CNPJ") + "|" + rs.getString("MOD") + "|00|" + rs.getString("SERIE") + "||" + rs.getString("NUMERO") + "|" + rs.getString("CHAVE") + "|" +
                            convDataSped(rs.getString("EMISSAO")) + "|" + convDataSped(rs.getString("ENTRADA")) + "|0||" + 
                            df2.format(rs.getDouble("VALOR")) + "|0|" + (!rs.getString("TOMA").equals("0") && !rs.getString("TOMA").equals("3") ? rs.getString("TOMA").equals("1") ? "0" : "2" : "1") + "|" +
                            df2.format(rs.getDouble("VALOR")) + "|" + df2.format(rs.getDouble("M_BASE")) + "|" + df2.format(rs.getDouble("M_ICMS")) + "|0|||" + 
                            (rs.getString("COD_MUM_REMET") != null ? rs.getString("COD_MUM_REMET") : "") + "|" + (rs.getString("COD_MUM_DEST") != null ? rs.getString("COD_MUM_DEST") : "") + "|" + 
                            System.getProperty("line.separator");
                    qtd_D100++;

                    //D190//
                    linha = linha + "|D190|0" + rs.getString("M_CST") + "|" + rs.getString("M_CFOP") + "|" + df2.format(rs.getDouble("M_ALIQUOTA")) + "|" + df2.format(rs.getDouble("VALOR")) + "|" + 
                            df2.format(rs.getDouble("M_BASE")) + "|" + df2.format(rs.getDouble("M_ICMS")) + "|0||" + System.getProperty("line.separator");
                    // The D190 just built comes from the same row as its D100, so each D100 gets
                    // exactly one D190. A literal 0 goes in front of M_CST, so "00" becomes "000"
                    // and "90" becomes "090".
                    qtd_D190++;
                }                
            }
            rs.getStatement().close();
            return linha;
            
        } catch (SQLException e) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    
    
    /**
     * Writes one D500 per ENT_NFE_IDENTIF note of model 22 within the period, ordered by note
     * number, each followed by its D590 line. The layout is close to C500 but has its own fixed
     * tail and no model-dependent fields.
     */
    private String Exportar_D500_telefone(String dataInicial, String dataFinal){
        String select = "SELECT \n" +
                        "    A.ID, A.MOD_B06, A.SERIE_B07, A.NNF_B08, A.DHEMI_B09, A.DHSAIENT_B10, A.VNF_W16,\n" +
                        "    B.CNPJ_C02 PARTICIPANTE\n" +
                        "    FROM ENT_NFE_IDENTIF A\n" +
                        "LEFT OUTER JOIN ENT_NFE_EMIT B\n" +
                        "    ON A.ID = B.ID \n" +                       
                        "WHERE A.DHSAIENT_B10 BETWEEN ? AND ? \n" +
                        "AND A.MOD_B06 = 22\n" +
                        "ORDER BY A.NNF_B08";
        
        try {
            PreparedStatement ps = con.prepareStatement(select);
            ps.setString(1, dataInicial);
            ps.setString(2, dataFinal);
            ResultSet rs = ps.executeQuery();
            String linha = "";
            
            while(rs.next()){
                linha = linha + "|D500|0|1|" + rs.getString("PARTICIPANTE") + "|" + rs.getString("MOD_B06") + "|00|" + rs.getString("SERIE_B07") + "||" + rs.getString("NNF_B08") + "|" + 
                              (rs.getString("DHEMI_B09") != null ? String.valueOf(formatdata.format(rs.getDate("DHEMI_B09"))) : "") + "|" +
                              (rs.getString("DHSAIENT_B10") != null ? String.valueOf(formatdata.format(rs.getDate("DHSAIENT_B10"))) : "") + "|" +
                              (rs.getString("VNF_W16") != null ? df2.format(rs.getDouble("VNF_W16")) : "") + "|0|" +  
                              (rs.getString("VNF_W16") != null ? df2.format(rs.getDouble("VNF_W16")) : "")+ "|0|0|0|0|0||0|0|0|1|" + System.getProperty("line.separator");
                qtd_D500 ++;
                // As in C500, the D590 is fetched inside the loop so that it lands right under its
                // D500.
                linha = linha + Exportar_D590_telefone(rs.getInt("ID"));
            }
            rs.getStatement().close();
            return linha;
        } catch (SQLException e) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Writes the D590 line of one note, with VNF_W16 as its value between fixed codes, in the same
     * form as C590.
     */
    private String Exportar_D590_telefone(int id){
        try {
            String select = "SELECT ID, VNF_W16 FROM ENT_NFE_IDENTIF WHERE ID = " + id;
            ResultSet rs = con.prepareStatement(select).executeQuery();
            String linha = "";
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){
                    linha = linha + "|D590|090|1302|0|" + df2.format(rs.getDouble("VNF_W16")) + "|0|0|0|0|0||" + System.getProperty("line.separator");
                    qtd_D590 ++;
                }
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    
    
    /**
     * Writes one E110 from the first SPED_E110 row, with its fourteen amounts in column order
     * through df2. NULL amounts print 0.00. An empty table leaves E110 out and its counter at 0.
     */
    private String Exportar_E110(){
        String linha = "";
        try {            
            String sql = "SELECT * FROM SPED_E110";
            ResultSet rs_select = con.prepareStatement(sql).executeQuery();
            if(rs_select.next()){
                linha = linha + "|E110|" + 
                        df2.format(rs_select.getDouble("VL_TOT_DEBITOS")) + "|" + 
                        df2.format(rs_select.getDouble("VL_AJ_DEBITOS")) + "|" +
                        df2.format(rs_select.getDouble("VL_TOT_AJ_DEBITOS")) + "|" + 
                        df2.format(rs_select.getDouble("VL_ESTORNOS_CRED")) + "|" +
                        df2.format(rs_select.getDouble("VL_TOT_CREDITOS")) + "|" + 
                        df2.format(rs_select.getDouble("VL_AJ_CREDITOS")) + "|" +
                        df2.format(rs_select.getDouble("VL_TOT_AJ_CREDITOS")) + "|" + 
                        df2.format(rs_select.getDouble("VL_ESTORNOS_DEB")) + "|" + 
                        df2.format(rs_select.getDouble("VL_SLD_CREDOR_ANT")) + "|" +
                        df2.format(rs_select.getDouble("VL_SLD_APURADO")) + "|" + 
                        df2.format(rs_select.getDouble("VL_TOT_DED")) + "|" + 
                        df2.format(rs_select.getDouble("VL_ICMS_RECOLHER")) + "|" +
                        df2.format(rs_select.getDouble("VL_SLD_CREDOR_TRA")) + "|" + 
                        df2.format(rs_select.getDouble("DEB_ESP")) + "|" + 
                        System.getProperty("line.separator");
                
                qtd_E110++;
            } 
            rs_select.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }     
    
    /**
     * Writes one E116 from the first SPED_E116 row. DT_VCTO goes through convDataSped, so it must
     * be non-null and at least ten characters. The other text columns become empty when NULL, and
     * VL_OR goes through df2.
     */
    private String Exportar_E116(){
        String linha = "";
        try {            
            String sql = "SELECT * FROM SPED_E116";
            ResultSet rs_sql = con.prepareStatement(sql).executeQuery();            
            if(rs_sql.next()){      
                linha = linha + "|E116|" + (rs_sql.getString("COD_OR") != null ? rs_sql.getString("COD_OR") : "") + "|" + 
                                df2.format(rs_sql.getDouble("VL_OR")) + "|" + 
                                convDataSped(rs_sql.getString("DT_VCTO")) + "|" + 
                                (rs_sql.getString("COD_REC") != null ? rs_sql.getString("COD_REC") : "") + "|" + 
                                (rs_sql.getString("NUM_PROC") != null ? rs_sql.getString("NUM_PROC") : "") + "|" +
                                (rs_sql.getString("IND_PROC") != null ? rs_sql.getString("IND_PROC") : "") + "|" + 
                                (rs_sql.getString("PROC") != null ? rs_sql.getString("PROC") : "") + "|" +
                                (rs_sql.getString("TXT_COMPL") != null ? rs_sql.getString("TXT_COMPL") : "") + "|" + 
                                (rs_sql.getString("MES_REF") != null ? rs_sql.getString("MES_REF") : "") + "|" +  
                                System.getProperty("line.separator");  
                
                
                qtd_E116++;
            }
            rs_sql.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }    
    
    /**
     * Builds one E510 per CFOP and CST grouping from two aggregated sources joined by UNION ALL.
     * The first is model 55 notes with TPNF_B11 = 1 from NFE_IDENTIF_I, filtered on DHEMI_B09. The
     * second is ENT_NFE_IDENTIF notes filtered on DHSAIENT_B10, excluding CFOP 9999. Each side
     * sums the base, the IPI value and an accounted value of products plus freight, other charges
     * and insurance minus discount, so 100 + 10 + 5 + 2 − 7 gives 110. UNION ALL does not merge,
     * so one CFOP and CST pair can appear once from each side.
     */
    private String Exportar_E510(String dataInicial, String dataFinal){
        try {
            String select = "SELECT * FROM (" +
                    
                            "SELECT \n" +
                            "    B.CST_O09 AS CST, \n" +
                            "    B.CFOP_I08 AS CFOP, \n" +
                            "    SUM(NVL(B.VBC_O10,0)) AS VR_BC,\n" +
                            "    SUM(NVL(B.VPROD_I11,0) + NVL(B.VFRETE_I15,0) + NVL(B.VOUTRO_I17,0) + NVL(B.VSEG_I16,0) - NVL(B.VDESC_I17,0)) AS VR_CONT,\n" +
                            "    SUM(NVL(B.VIPI_O14,0)) AS VR_IPI\n" +
                            "FROM NFE_IDENTIF_I A\n" +
                            "LEFT OUTER JOIN NFE_PROD_I B\n" +
                            "    ON A.ID = B.ID\n" +
                            "WHERE A. DHEMI_B09 BETWEEN ? AND ? \n" +
                            "AND A.MOD_B06 = 55\n" +
                            "AND TPNF_B11 = 1 \n" +
                            "GROUP BY  B.CST_O09, B.CFOP_I08 \n" +
                            "            UNION ALL\n" +
                    
                            "SELECT \n" +
                            "    B.CST_IPI AS CST, \n" +
                            "    B.CFOP AS CFOP, \n" +
                            "    SUM(NVL(B.BC_IPI,0)) AS VR_BC,\n" +
                            "    SUM(NVL(B.VR_PROD,0) + NVL(B.VR_FRETE,0) + NVL(B.VR_OUTRO,0) + NVL(B.VR_SEGURO,0) - NVL(B.VR_DESC,0)) AS VR_CONT,\n" +
                            "    SUM(NVL(B.VR_IPI,0))\n" +
                            "FROM ENT_NFE_IDENTIF A\n" +
                            "LEFT OUTER JOIN ENT_NFE_PROD B\n" +
                            "    ON A.ID = B.ID\n" +
                            "WHERE A. DHSAIENT_B10 BETWEEN ? AND ? \n" +
                            "AND B.CFOP <> '9999'\n" +
                            "GROUP BY  B.CST_IPI, B.CFOP)\n" +
                            "ORDER BY CFOP";

            // The four parameters bind in text order. Parameters 1 and 2 bound the first
            // subquery's emission dates and 3 and 4 the second's entry dates, all from the same
            // period.
            PreparedStatement ps = con.prepareStatement(select);
            ps.setString(1, dataInicial);
            ps.setString(2, dataFinal);
            ps.setString(3, dataInicial);
            ps.setString(4, dataFinal);
            ResultSet rs = ps.executeQuery();
            String linha = "";
                        
            if(rs == null){
                return "";
            } else {               
                while(rs.next()){  
                    // The second subquery's IPI sum has no alias, but a UNION takes its column
                    // names from the first branch, so VR_IPI still reads it. CST becomes empty
                    // when NULL, while CFOP always prints as text.
                    linha = linha + "|E510|" +
                            rs.getString("CFOP") + "|" +
                            (rs.getString("CST") != null ? rs.getString("CST") : "") + "|" +
                            df2.format(rs.getDouble("VR_CONT")) + "|" +
                            df2.format(rs.getDouble("VR_BC")) + "|" + 
                            df2.format(rs.getDouble("VR_IPI")) + "|" + 
                            System.getProperty("line.separator");
                    
                    qtd_E510++;        
                }
                
                rs.getStatement().close();
            }
            return linha;
        } catch (SQLException e){
                Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                return "";
            }
    }    
    
    /**
     * Wraps the same union as Exportar_E510 and groups it by the first character of CFOP. CREDITO
     * sums the IPI of groups starting with 1, 2 or 3, and DEBITO those starting with 5, 6 or 7.
     * Groups with any other first character add to neither. The outer SUM over the per-group sums
     * combines the groups. Only the first row returned is read, and no row means no E520 line.
     */
    private String Exportar_E520(String dataInicial, String dataFinal) {
        try {
            String select = "SELECT   SUM(CASE \n" +
                            "    WHEN SUBSTR(CFOP,0,1) = 1 THEN SUM(VR_IPI) \n" +
                            "    WHEN SUBSTR(CFOP,0,1) = 2 THEN SUM(VR_IPI) \n" +
                            "    WHEN SUBSTR(CFOP,0,1) = 3 THEN SUM(VR_IPI) END) AS CREDITO,\n" +
                            "  SUM(CASE \n" +
                            "    WHEN SUBSTR(CFOP,0,1) = 5 THEN SUM(VR_IPI) \n" +
                            "    WHEN SUBSTR(CFOP,0,1) = 6 THEN SUM(VR_IPI) \n" +
                            "    WHEN SUBSTR(CFOP,0,1) = 7 THEN SUM(VR_IPI) END) AS DEBITO FROM (" +
                    
                            "SELECT \n" +
                            "    B.CST_O09 AS CST, \n" +
                            "    B.CFOP_I08 AS CFOP, \n" +
                            "    SUM(NVL(B.VBC_O10,0)) AS VR_BC,\n" +
                            "    SUM(NVL(B.VPROD_I11,0) + NVL(B.VFRETE_I15,0) + NVL(B.VOUTRO_I17,0) + NVL(B.VSEG_I16,0) - NVL(B.VDESC_I17,0)) AS VR_CONT,\n" +
                            "    SUM(NVL(B.VIPI_O14,0)) AS VR_IPI\n" +
                            "FROM NFE_IDENTIF_I A\n" +
                            "LEFT OUTER JOIN NFE_PROD_I B\n" +
                            "    ON A.ID = B.ID\n" +
                            "WHERE A. DHEMI_B09 BETWEEN ? AND ? \n" +
                            "AND A.MOD_B06 = 55\n" +                            
                            "AND TPNF_B11 = 1 \n" +
                            "GROUP BY  B.CST_O09, B.CFOP_I08 \n" +
                            "            UNION ALL\n" +
                    
                            "SELECT \n" +
                            "    B.CST_IPI AS CST, \n" +
                            "    B.CFOP AS CFOP, \n" +
                            "    SUM(NVL(B.BC_IPI,0)) AS VR_BC,\n" +
                            "    SUM(NVL(B.VR_PROD,0) + NVL(B.VR_FRETE,0) + NVL(B.VR_OUTRO,0) + NVL(B.VR_SEGURO,0) - NVL(B.VR_DESC,0)) AS VR_CONT,\n" +
                            "    SUM(NVL(B.VR_IPI,0))\n" +
                            "FROM ENT_NFE_IDENTIF A\n" +
                            "LEFT OUTER JOIN ENT_NFE_PROD B\n" +
                            "    ON A.ID = B.ID\n" +
                            "WHERE A. DHSAIENT_B10 BETWEEN ? AND ? \n" +
                            "AND B.CFOP <> '9999'\n" +
                            "GROUP BY  B.CST_IPI, B.CFOP)\n" +
                            "GROUP BY SUBSTR(CFOP,0,1)";
            // Bound in the same order as in Exportar_E510, because the inner query text is the
            // same.
            PreparedStatement ps = con.prepareStatement(select);
            ps.setString(1, dataInicial);
            ps.setString(2, dataFinal);
            ps.setString(3, dataInicial);
            ps.setString(4, dataFinal);
            ResultSet rs = ps.executeQuery();
            String linha = "";
                        
            if(!rs.next()){
                return "";
            } else {               
                // After the tag come a literal 0, DEBITO, CREDITO, two literal zeros, then the
                // credit balance and the debit balance, at most one of them non-zero. Example:
                // CREDITO 150.00 and DEBITO 100.00 give 50.00 then 0; swapped, they give 0 then
                // 50.00; equal values give 0 and 0. valorOuZero turns NULL into zero, and
                // BigDecimal subtraction keeps the difference exact before df2 formats it.
                linha = "|E520|" + 
                        0 + "|" +
                        df2.format(rs.getDouble("DEBITO")) + "|" +
                        df2.format(rs.getDouble("CREDITO")) + "|" +
                        0 + "|" +
                        0 + "|" +
                        (rs.getDouble("CREDITO") > rs.getDouble("DEBITO") ? df2.format(valorOuZero(rs, "CREDITO").subtract(valorOuZero(rs, "DEBITO")).doubleValue()) : "0") + "|" + 
                        (rs.getDouble("DEBITO") > rs.getDouble("CREDITO") ? df2.format(valorOuZero(rs, "DEBITO").subtract(valorOuZero(rs, "CREDITO")).doubleValue()) : "0") + "|" + 
                        System.getProperty("line.separator");
                qtd_E520++;                  
            } 
            rs.getStatement().close();
            return linha;
        } catch (SQLException e){
                Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                return "";
            }
    }    
    
    /**
     * Builds block H. With blocoH off it writes only H001 with indicator 1. With blocoH on it
     * writes H001 with 0, then H005 from the first SPED_H005 row, then one H010 per SPED_H010 row
     * ordered by COD_ITEM. After each H010 it adds an H020 when the H005 reason is "02" or "04".
     * qtd_H001 is set before any query, so it stays 1 even if a query fails and the block comes
     * back empty.
     */
    private String Exportar_H001_005_010(){
        String linha = "", motivoInventario = "";
        if(blocoH){            
            try {
                linha = "|H001|0|" + System.getProperty("line.separator");
                qtd_H001 = 1;
                
                String select_H005 = "SELECT * FROM SPED_H005";
                ResultSet rs = con.prepareStatement(select_H005).executeQuery();
                if(rs.next()){
                    // DT_INV goes through convDataSped and must be at least ten characters.
                    // MOT_INV is written as text and kept for the H020 test.
                    linha = linha + "|H005|" + convDataSped(rs.getString("DT_INV")) + "|" + df2.format(rs.getDouble("VL_INV")) + "|" + rs.getString("MOT_INV") + "|" +
                            System.getProperty("line.separator");
                    qtd_H005 = 1;
                    motivoInventario = rs.getString("MOT_INV");
                }
                
                String select_H010 = "SELECT * FROM SPED_H010 ORDER BY COD_ITEM";
                // The H005 statement is closed before the rs variable is reused for the H010
                // query.
                rs.getStatement().close();
                rs = con.prepareStatement(select_H010).executeQuery();
                while(rs.next()){    
                    // H010 holds QTD with three decimals, VL_UNIT with six and VL_ITEM with two.
                    // After COD_PART come an empty field and a literal 0, and VL_ITEM is repeated
                    // as the last value.
                    linha = linha + "|H010|" + 
                            rs.getString("COD_ITEM") + "|" + 
                            rs.getString("UNID") + "|" +
                            df3.format(rs.getDouble("QTD")) + "|" +
                            df6.format(rs.getDouble("VL_UNIT")) + "|" +
                            df2.format(rs.getDouble("VL_ITEM")) + "|" +
                            rs.getString("IND_PROP") + "|" +
                            (rs.getString("COD_PART") == null ? "" : rs.getString("COD_PART")) + "||" +
                            0 + "|" +
                            df2.format(rs.getDouble("VL_ITEM")) + "|" +
                            System.getProperty("line.separator");
                    qtd_H010++;
                    // motivoInventario stays "" when SPED_H005 has no row, so then no H020 is
                    // written. Each H020 carries its item's VL_ITEM between fixed fields.
                    if(motivoInventario.equals("02") || motivoInventario.equals("04")){
                        linha = linha + "|H020|090|" + df2.format(rs.getDouble("VL_ITEM")) + "|0|" +
                                System.getProperty("line.separator");                        
                        qtd_H020++;
                    }
                        
                }
                rs.getStatement().close();
                return linha;
            } catch (SQLException e){
                    Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
                    JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                    return "";
            }
        } else {
          // With blocoH off the counter is still set to 1, so H990 closes the block with 2.
          qtd_H001 = 1;   
          return "|H001|1|" + System.getProperty("line.separator");
        }

    }                    
    
    /**
     * Builds block K from stock balances as of dataFinal. The detail query takes ENT_NFE_IDENTIF
     * item rows with GERA_ESTOQUE 'S', series other than 99, a CFOP in a fixed list and emission
     * on or before dataFinal. It subtracts the matching ENT_NFE_BAIXA_ESTOQUE quantities dated up
     * to dataFinal and keeps positive balances. It then groups by CNPJ_EMIT, name and product,
     * with VR_UND as the total value divided by quantity. A second query sums VR_TOTAL over that
     * detail to decide K001, K010 and K100, and one K200 is written per detail row.
     */
    private String Exportar_K001_100_200(String dataInicial, String dataFinal){
        if(blocoK){            
            try {
                String select_H010 = "SELECT \n" +
                                    "    CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND, \n" +
                                    "    ROUND (SUM(QTD),3) AS QTD, \n" +
                                    "    ROUND(SUM(VR_TOTAL),2) AS VR_TOTAL, \n" +
                                    "    ROUND(SUM(VR_TOTAL) / SUM(QTD),60) AS VR_UND \n" +
                                    "FROM (\n" +
                                    "\nSELECT \n" +
                                    "    CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND, VR_UND, SUM(QTD_SALDO) AS QTD, (VR_UND* SUM(QTD_SALDO)) VR_TOTAL\n" +
                                    "FROM (\n" +
                                    "SELECT * FROM (SELECT \n" +
                                    "    A.ID_NF, A.NF, A.SERIE, A.EMISSAO, A.VALOR_NF, A.CFOP, A.CPROD_INT, A.PROD,\n" +
                                    "    SUM(A.QTD_NF_LANC) AS QTD_NF_LANC, \n" +
                                    "    SUM(NVL(G.QTD_BAIXADO,0)) AS QTD_BAIXADO,\n" +
                                    "    SUM(A.QTD_NF_LANC) - SUM(NVL(G.QTD_BAIXADO,0)) AS QTD_SALDO,\n" +
                                    "    SUM(A.VALOR_PROD) AS VALOR_PROD, \n" +
                                    "    A.ID_EMIT,\n" +
                                    "    A.CNPJ_EMIT, A.NOME_EMIT, A.CHAVE, A.CHAVE_NFE_VINC, A.GERA_ESTOQUE, \n" +
                                    "    A.NF_VINC, A.EMISSAO_VINC, A.NCM, A.UND,\n" +
                                    "    VR_UND, N_ITEM\n" +
                                    "FROM (SELECT DISTINCT \n" +
                                    "    A.ID AS ID_NF,\n" +
                                    "    A.NNF_B08 AS NF, \n" +
                                    "    A.SERIE_B07 AS SERIE, \n" +
                                    "    A.DHEMI_B09 AS EMISSAO, \n" +
                                    "    A.VNF_W16 AS VALOR_NF, \n" +
                                    "    B.CFOP, \n" +
                                    "    B.CPROD_INT, \n" +
                                    "    B.N_ITEM, \n" +
                                    "    E.DESCRICAO AS PROD, \n" +
                                    "    E.NCM,\n" +
                                    "    E.UND,\n" +
                                    "    B.QTD_NF_LANC, \n" +
                                    "    B.VR_UND_COM AS VR_UND,\n" +
                                    "    B.VR_PROD AS VALOR_PROD, \n" +
                                    "    D.ID AS ID_EMIT, \n" +
                                    "    CASE WHEN B.CFOP IN (1101, 2101, 3127) THEN ? ELSE D.CPF||D.CNPJ END AS CNPJ_EMIT, \n" +
                                    "    CASE WHEN B.CFOP IN (1101, 2101, 3127) THEN ? ELSE D.XNOME END AS NOME_EMIT, \n" +
                                    "    A.CHNFE AS CHAVE, \n" +
                                    "    A.CHAVE_NFE_VINC, \n" +
                                    "    B.GERA_ESTOQUE,\n" +
                                    "    H.NF AS NF_VINC,\n" +
                                    "    H.EMISSAO AS EMISSAO_VINC\n" +
                                    "FROM ENT_NFE_IDENTIF A \n" +
                                    "LEFT OUTER JOIN ENT_NFE_PROD B \n" +
                                    "    ON A.ID = B.ID \n" +
                                    "LEFT OUTER JOIN ENT_NFE_EMIT C \n" +
                                    "    ON A.ID = C.ID \n" +
                                    "LEFT OUTER JOIN FORNECEDORES D \n" +
                                    "    ON C.ID_FOR = D.ID \n" +
                                    "LEFT OUTER JOIN INSUMOS E \n" +
                                    "    ON E.ID = B.CPROD_INT \n" +
                                    "LEFT OUTER JOIN ENT_NFE_PROD F \n" +
                                    "    ON A.ID = F.ID \n" +
                                    "LEFT OUTER JOIN (SELECT NF, EMISSAO, SERIE, VALOR_NF, ID_EMIT, NOME_EMIT, CHAVE FROM VIEW_ESTOQUE_NFE_REMESSA_VINC) H\n" +
                                    "    ON A.CHAVE_NFE_VINC = H.CHAVE\n" +                    
                                    "WHERE A.SERIE_B07 <> '99' \n" +
                                    "AND F.CFOP IN ('1901', '2901', '1101', '2101', '3127') \n" +
                                    "AND B.GERA_ESTOQUE = 'S' \n" +
                                    "AND A.DHEMI_B09 <= ? \n" +
                                    ") A \n" +
                                    "LEFT OUTER JOIN (SELECT ID_NF_E, N_ITEM_E, ID_INSUMO, SUM(QTD) QTD_BAIXADO FROM ENT_NFE_BAIXA_ESTOQUE WHERE ID_NF_E IS NOT NULL AND DATA >= '01/01/2021' \n" +
                                    "AND DATA <= ? \n" +
                                    "GROUP BY ID_NF_E, ID_INSUMO, N_ITEM_E) G \n" +
                                    "    ON G.ID_NF_E = A.ID_NF \n" +
                                    "    AND G.ID_INSUMO =  A.CPROD_INT \n" +
                                    "    AND G.N_ITEM_E = A.N_ITEM \n" +
                                    "GROUP BY   \n" +
                                    "    A.ID_NF, A.NF, A.SERIE, A.EMISSAO, A.VALOR_NF, \n" +
                                    "    A.CFOP, A.CPROD_INT, A.PROD, A.ID_EMIT, A.CNPJ_EMIT, \n" +
                                    "    A.NOME_EMIT, A.CHAVE, A.CHAVE_NFE_VINC, A.GERA_ESTOQUE, A.NF_VINC, \n" +
                                    "    A.EMISSAO_VINC, NVL(G.QTD_BAIXADO,0), VR_UND, N_ITEM, A.NCM, A.UND\n" +
                                    "ORDER BY NOME_EMIT, PROD, EMISSAO, NF) )\n" +
                                    "WHERE QTD_SALDO >0\n" +
                                    "GROUP BY CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, VR_UND, NCM, UND\n" +
                                    "ORDER BY NOME_EMIT, PROD)\n" +
                                    "GROUP BY CNPJ_EMIT, NOME_EMIT, CPROD_INT, PROD, NCM, UND\n" +
                                    "ORDER BY NOME_EMIT";
                // The summary query wraps the detail query as a subquery, so both share the same
                // text and the same four parameters.
                String select_H005 = "SELECT SUM(VR_TOTAL) AS VR_TOTAL FROM ("+select_H010+")"; 
                PreparedStatement ps = con.prepareStatement(select_H005);
                // Parameters 1 and 2 put the View_Principal.CNPJ_C02 and XNOME_C03 values into
                // CNPJ_EMIT and NOME_EMIT for rows with CFOP 1101, 2101 or 3127, instead of the
                // supplier's. Parameter 3 limits note emission and parameter 4 limits the
                // deduction dates, both to dataFinal.
                ps.setString(1, String.valueOf(View_Principal.CNPJ_C02));
                ps.setString(2, String.valueOf(View_Principal.XNOME_C03));
                ps.setString(3, dataFinal);
                ps.setString(4, dataFinal);
                ResultSet rs = ps.executeQuery();
                String linha = "";
                
                if(rs != null){
                    // A SUM without GROUP BY returns one row even when nothing matches, so next()
                    // is true whenever the query runs. K001 with 0, K010 and K100 are then
                    // written, and their counters are set to 1 rather than raised.
                    if(rs.next()){
                        linha = linha + "|K001|0|" + System.getProperty("line.separator");
                        qtd_K001 = 1;
                        linha = linha + "|K010|"+ blocoK_layout + "|" + System.getProperty("line.separator");
                        qtd_K010 = 1;
                        linha = linha + "|K100|"+ dataInicial.replace("/", "")+ "|" + dataFinal.replace("/", "")+ "|" + System.getProperty("line.separator");
                        qtd_K100 = 1;                    
                    }
                } else {
                    linha = linha + "|K001|1|" + System.getProperty("line.separator");
                    qtd_K001 = 1;
                    linha = linha + "|K010|"+ blocoK_layout + "|" + System.getProperty("line.separator");
                    qtd_K010 = 1;
                }
                
                ps.close();
                // The summary statement is closed, and the detail query is prepared and bound
                // again with the same four values.
                ps = con.prepareStatement(select_H010);
                ps.setString(1, String.valueOf(View_Principal.CNPJ_C02));
                ps.setString(2, String.valueOf(View_Principal.XNOME_C03));
                ps.setString(3, dataFinal);
                ps.setString(4, dataFinal);
                rs = ps.executeQuery();
                
                if(rs == null){
                    return "";
                } else {  
                
                    while(rs.next()){                
                        // Each K200 holds the period end date without slashes, the product code
                        // and the balance with three decimals. When CNPJ_EMIT equals
                        // View_Principal.CNPJ_C02 the line gets 0 and an empty field; otherwise it
                        // gets 2 and CNPJ_EMIT. Rows from CFOP 1101, 2101 or 3127 carry the bound
                        // CNPJ_C02 and so always get 0. CNPJ_EMIT must be non-null because equals
                        // is called on it.
                        linha = linha + "|K200|" + 
                                dataFinal.replace("/", "") + "|" + 
                                rs.getString("CPROD_INT")+ "|" +
                                df3.format(rs.getDouble("QTD")) + "|" +
                                (rs.getString("CNPJ_EMIT").equals(View_Principal.CNPJ_C02) ? 0 : 2) + "|" +                                  
                                (rs.getString("CNPJ_EMIT").equals(View_Principal.CNPJ_C02)? "" : rs.getString("CNPJ_EMIT")) + "|" +   
                                System.getProperty("line.separator");         
                        qtd_K200++;

                    }  
                    rs.getStatement().close();
                }
                return linha;
            } catch (SQLException e){
                    Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
                    JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                    return "";
                }
            
        } else {
          // With blocoK off only K001 with indicator 1 is written, so K990 closes the block with
          // 2.
          qtd_K001 = 1;   
          return "|K001|1|" + System.getProperty("line.separator");
        }        
    }                    
        
    /**
     * Returns the single 1010 flag for 1601: "N" when SPED_1601 has no rows, "S" when it has any,
     * and "" if the count query fails.
     */
    private String Exportar_1010_1601(){
        String linha = "";
        try {            
            String sql = "SELECT COUNT(*) QTD FROM SPED_1601";
            ResultSet rs_sql = con.prepareStatement(sql).executeQuery();
            if(rs_sql.next()){
                if(rs_sql.getInt("QTD") == 0){
                    linha = "N";
                } else {
                    linha = "S";
                }
            }
            rs_sql.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
        
    }
    
    /**
     * Writes one 1601 per SPED_1601 row in table order. The two participant codes become empty
     * when NULL, and the three totals go through df2.
     */
    private String Exportar_1601(){
        String linha = "";
        try {            
            String sql = "SELECT * FROM SPED_1601";
            ResultSet rs_sql = con.prepareStatement(sql).executeQuery();            
            while(rs_sql.next()){    
                linha = linha + "|1601|" + 
                        (rs_sql.getString("COD_PART_IP") == null ? "" : rs_sql.getString("COD_PART_IP")) + "|" + 
                        (rs_sql.getString("COD_PART_IT") == null ? "" : rs_sql.getString("COD_PART_IT")) + "|" + 
                        df2.format(rs_sql.getDouble("TOT_VS")) + "|" +
                        df2.format(rs_sql.getDouble("TOT_ISS")) + "|" +
                        df2.format(rs_sql.getDouble("TOT_OUTROS")) + "|" +
                        System.getProperty("line.separator");
                qtd_1601++;
            }
            rs_sql.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Writes 1900 from the first SPED_1900 row and 1910 from the first SPED_1910 row, each only
     * when its table has a row. IND_APUR_ICMS and DESCR_COMPL go in unchecked. DT_INI and DT_FIN
     * pass through convDataSped and must be at least ten characters.
     */
    private String Exportar_1900_1910(){
        String linha = "";
        try {            
            boolean x = true;
            String select = "SELECT * FROM SPED_1900";
            ResultSet rs_select = con.prepareStatement(select).executeQuery();
           
            if(rs_select.next()){                
                linha = linha + "|1900|" + rs_select.getString("IND_APUR_ICMS") + "|" + 
                                rs_select.getString("DESCR_COMPL") + "|" +
                                System.getProperty("line.separator");
                
                qtd_1900++;
                x = true;
            } 
            
            select = "SELECT * FROM SPED_1910";
            // The 1900 statement is closed before its variable is reused for the 1910 query.
            rs_select.getStatement().close();
            rs_select = con.prepareStatement(select).executeQuery();
            
            if(rs_select.next()){
                linha = linha + "|1910|" + 
                                convDataSped(rs_select.getString("DT_INI")) + "|" + 
                                convDataSped(rs_select.getString("DT_FIN")) + "|" +
                                System.getProperty("line.separator");
                
                qtd_1910++;
            } 
            rs_select.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Writes one 1920 from the first SPED_1920 row, with its twelve amounts in column order
     * through df2. NULL amounts print 0.00.
     */
    private String Exportar_1920() {
        String linha = "";
        
        try{
            String sql = "SELECT * FROM SPED_1920";
            ResultSet rs_sql = con.prepareStatement(sql).executeQuery();
            
            if(rs_sql.next()){     
                linha = linha + "|1920|" + df2.format(rs_sql.getDouble("VL_TOT_TRANSF_D")) + "|" + 
                                           df2.format(rs_sql.getDouble("VL_TOT_AJ_D")) + "|" +
                                           df2.format(rs_sql.getDouble("VL_ESTORNOS_C")) + "|" + 
                                           df2.format(rs_sql.getDouble("VL_TOT_TRANSF_C")) + "|" +
                                           df2.format(rs_sql.getDouble("VL_TOT_AJ_C")) + "|" + 
                                           df2.format(rs_sql.getDouble("VL_ESTORNOS_D")) + "|" +
                                           df2.format(rs_sql.getDouble("VL_SLD_CREDOR_ANT")) + "|" + 
                                           df2.format(rs_sql.getDouble("VL_SLD_APURADO")) + "|" +
                                           df2.format(rs_sql.getDouble("VL_TOT_DED")) + "|" + 
                                           df2.format(rs_sql.getDouble("VL_ICMS_RECOLHER")) + "|" +
                                           df2.format(rs_sql.getDouble("VL_SLD_CREDOR_T")) + "|" + 
                                           df2.format(rs_sql.getDouble("DEB_ESP")) + "|" + System.getProperty("line.separator");
                          
                qtd_1920++;
            }
        
            rs_sql.getStatement().close();
            return linha;
        } catch (SQLException e) {
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    } 
    
    /**
     * Uses the same field layout as Exportar_E116, but reads SPED_1926 for the 1926 line. DT_VCTO
     * must again be non-null and at least ten characters.
     */
    private String Exportar_1926(){
        String linha = "";
        try {
            String sql = "SELECT * FROM SPED_1926";
            ResultSet rs_sql = con.prepareStatement(sql).executeQuery();
            
            if(rs_sql.next()){
                linha = linha + "|1926|" + 
                        (rs_sql.getString("COD_OR") != null ? rs_sql.getString("COD_OR") : "") + "|" + 
                        df2.format(rs_sql.getDouble("VL_OR")) + "|" + 
                        convDataSped(rs_sql.getString("DT_VCTO")) + "|" + 
                        (rs_sql.getString("COD_REC") != null ? rs_sql.getString("COD_REC") : "") + "|" + 
                        (rs_sql.getString("NUM_PROC") != null ? rs_sql.getString("NUM_PROC") : "") + "|" + 
                        (rs_sql.getString("IND_PROC") != null ? rs_sql.getString("IND_PROC") : "") + "|" + 
                        (rs_sql.getString("PROC") != null ? rs_sql.getString("PROC") : "")+"|" + 
                        (rs_sql.getString("TXT_COMPL") != null ? rs_sql.getString("TXT_COMPL") : "") + "|" + 
                        (rs_sql.getString("MES_REF") != null ? rs_sql.getString("MES_REF") : "") + "|" + 
                        System.getProperty("line.separator");
           
                qtd_1926++;
            }
            
            rs_sql.getStatement().close();
            return linha;
        } catch (SQLException e){
            Logger.getLogger(ExportarSpedTxt.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }
    
    /**
     * Reads a column as BigDecimal and returns BigDecimal.ZERO for SQL NULL, so the E520
     * subtraction always works on two numbers. A wrong column name still throws SQLException to
     * the caller.
     */
    private BigDecimal valorOuZero(ResultSet rs, String coluna) throws SQLException {
        BigDecimal valor = rs.getBigDecimal(coluna);
        return valor == null ? BigDecimal.ZERO : valor;
    }
    
    /**
     * Reorders a date string from year-month-day layout: characters 8–9 become the day, 5–6 the
     * month and 0–3 the year, and any separators are dropped, so "YYYY-MM-DD" becomes "DDMMYYYY".
     * Strings shorter than ten characters throw StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    private String FormatarData(String data) {
        String dataFormatada = data.substring(8, 10) + data.substring(5, 7) + data.substring(0, 4);
        
        return dataFormatada;
    }   
    
    /**
     * Does the same slicing as FormatarData for D100, E116, H005, 1910 and 1926. Text with a time
     * part still works, because everything after the tenth character is ignored.
     */
    private String convDataSped (String data){
        return data.substring(8,10)+data.substring(5,7)+data.substring(0,4);
    }
}
