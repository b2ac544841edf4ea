package JalriRen.persistencia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Descompacta o conteúdo dos docZip da distribuição de DF-e (XML compactado em GZip).
 */
public class GzipUtils {

    public static String decompress(byte[] compactado) throws IOException {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compactado))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
