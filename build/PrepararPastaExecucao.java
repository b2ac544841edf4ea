/*
 * Build step (run by Maven as a single-file program). The first folder holds what the program
 * reads at its Windows paths under C:\, laid out as folders: each report source (.jrxml) is
 * compiled and every other file copied into each working folder under the name of its Windows
 * path; for example src/main/windows/InjePrime/Relatorios/Producao/Produtos.jrxml becomes the file
 * named C:\InjePrime\Relatorios\Producao\Produtos.jasper (a source named .JRXML gives .JASPER).
 * It also places the sample settings file (second argument) as C:\InjePrime\INJEPRIME-INJEPOL.cfg
 * where none exists yet.
 * Arguments: that folder, settings sample, working folders.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.jasperreports.engine.JasperCompileManager;

public class PrepararPastaExecucao {

    public static void main(String[] args) throws Exception {
        Path fontes = Paths.get(args[0]);
        List<Path> arquivos;
        try (Stream<Path> todos = Files.walk(fontes)) {
            arquivos = todos.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (int i = 2; i < args.length; i++) {
            Path pasta = Paths.get(args[i]);
            Files.createDirectories(pasta);
            Path config = pasta.resolve("C:\\InjePrime\\INJEPRIME-INJEPOL.cfg");
            if (!Files.exists(config)) {
                Files.copy(Paths.get(args[1]), config);
            }
            for (Path fonte : arquivos) {
                String nome = "C:\\" + fontes.relativize(fonte).toString().replace(File.separatorChar, '\\');
                boolean relatorio = nome.toLowerCase().endsWith(".jrxml");
                if (relatorio) {
                    nome = nome.substring(0, nome.length() - ".jrxml".length()) + (nome.endsWith(".JRXML") ? ".JASPER" : ".jasper");
                }
                Path destino = pasta.resolve(nome);
                if (Files.exists(destino) && Files.getLastModifiedTime(destino).compareTo(Files.getLastModifiedTime(fonte)) >= 0) {
                    continue;
                }
                if (relatorio && i == 2) {
                    JasperCompileManager.compileReportToFile(fonte.toString(), destino.toString());
                } else {
                    Files.copy(relatorio ? Paths.get(args[2]).resolve(nome) : fonte, destino, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
