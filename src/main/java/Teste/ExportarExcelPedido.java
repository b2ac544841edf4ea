package Teste;

import Conexao.Conexao_2;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes one sheet with a row per event and a column per machine. Each cell holds the summed time
 * of that event on that machine.
 */
public class ExportarExcelPedido {

    DecimalFormat df = new DecimalFormat("0.00");
    SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
    int i;
    int qtd;
    private WritableCellFormat GREEN_CELL_FORMAT;
    private WritableCellFormat RED_CELL_FORMAT;

    public ExportarExcelPedido() {
    }

    public void gerar(String numeroPedido) {
        WritableWorkbook workbook = null;
        // Try-with-resources closes this connection when gerar ends, even on failure.
        try (Connection con = new Conexao_2().conectar()) {

            WritableFont cellFont = new WritableFont(WritableFont.ARIAL, 10);
            cellFont.setBoldStyle(WritableFont.BOLD);
            cellFont.setColour(Colour.BLUE);

            WritableCellFormat cellFormat = new WritableCellFormat(cellFont);

            cellFormat.setWrap(true);

            // The output path is fixed. Nothing here creates the folder, so it must already exist.
            workbook = Workbook.createWorkbook(new File("C:\\a\\PEDIDO.xls"));
            WritableSheet sheet = workbook.createSheet("EFICIENCIA MÁQUINAS", 0);
            sheet.addCell(new Label(0, 0, "EVENTO", cellFormat));

            String select = "";
            ResultSet rs_select = null;

            int qtd_maquinas = 0;
            select = "SELECT COUNT(DESCRICAO)-1 AS QTD FROM MAQUINAS";
            rs_select = con.prepareStatement(select).executeQuery();

            if (rs_select.next()) {
                qtd_maquinas = rs_select.getInt("QTD");
            }

            // Machine IDs index this array directly, so every ID must lie in 0..99; otherwise
            // ArrayIndexOutOfBoundsException is thrown.
            int[] posicao_maquina = new int[100];
            select = "SELECT * FROM MAQUINAS ORDER BY DESCRICAO";
            rs_select = con.prepareStatement(select).executeQuery();
            // Column 0 holds event names, so machines start at column 1 in description order. For
            // example, the third machine by name gets column 3.
            int i = 1;
            while (rs_select.next()) {
                sheet.addCell(new Label(i, 0, rs_select.getString("DESCRICAO")));
                // Maps each machine ID to its sheet column for the time cells written below.
                posicao_maquina[rs_select.getInt("ID")] = i;
                i++;
            }

            select = "SELECT \n"
                    + "    ID_MAQUINA, \n"
                    + "    ID_EVENTO, \n"
                    + "    CASE WHEN ID_EVENTO = 0 THEN OBS_EVENTO ELSE DESCRICAO END AS EVENTO, \n"
                    + "    TEMPO\n"
                    + "FROM (\n"
                    + "SELECT \n"
                    + "    A.ID_MAQUINA, A.ID_EVENTO, B.DESCRICAO, A.OBS_EVENTO, SUM(A.TEMPO) AS TEMPO\n"
                    + "FROM EVENTOS_EFETUADOS A\n"
                    + "LEFT OUTER JOIN EVENTOS B\n"
                    + "    ON A.ID_EVENTO = B.ID\n"
                    + "GROUP BY A.ID_MAQUINA, A.ID_EVENTO, A.OBS_EVENTO, B.DESCRICAO\n"
                    + "ORDER BY A.ID_EVENTO, A.OBS_EVENTO)";
            // Sums TEMPO per machine and event. Rows with ID_EVENTO 0 are labelled with their
            // OBS_EVENTO text instead of the event description.
            rs_select = con.prepareStatement(select).executeQuery();

            // Row 0 holds machine names, so events start at row 1.
            int linha = 1;
            // Empty means no result row has been read yet.
            String evento_anterior = "";

            // Relies on rows arriving grouped by ID_EVENTO and EVENTO. Consecutive rows with the
            // same event and label share a sheet row, and each new one moves one row down.
            // Example: rows (event 1, machine 3), (event 1, machine 5), (event 2, machine 3) put
            // two cells on row 1, then one on row 2.
            while (rs_select.next()) {
                if (evento_anterior.equals("")) {
                    sheet.addCell(new Label(posicao_maquina[rs_select.getInt("ID_MAQUINA")], linha, rs_select.getString("TEMPO")));
                    sheet.addCell(new Label(0, linha, rs_select.getString("EVENTO")));
                    evento_anterior = chaveEvento(rs_select);
                } else {
                    if (evento_anterior.equals(chaveEvento(rs_select))) {
                        sheet.addCell(new Label(posicao_maquina[rs_select.getInt("ID_MAQUINA")], linha, rs_select.getString("TEMPO")));
                        sheet.addCell(new Label(0, linha, rs_select.getString("EVENTO")));
                    } else if (!evento_anterior.equals(chaveEvento(rs_select))) {
                        linha++;
                        sheet.addCell(new Label(posicao_maquina[rs_select.getInt("ID_MAQUINA")], linha, rs_select.getString("TEMPO")));
                        sheet.addCell(new Label(0, linha, rs_select.getString("EVENTO")));
                        evento_anterior = chaveEvento(rs_select);
                    }
                }
            }

            // Nothing reaches the file until write(); close() then releases it.
            workbook.write();
        } catch (IOException | WriteException ex) {
            Logger.getLogger(ExportarExcelPedido.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(ExportarExcelPedido.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException | WriteException ex) {
                    Logger.getLogger(ExportarExcelPedido.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    private String chaveEvento(ResultSet rs) throws SQLException {
        // Event ID plus its label, so event-0 rows with different texts get separate rows.
        return rs.getString("ID_EVENTO") + "|" + rs.getString("EVENTO");
    }

    /**
     * Builds the bold, centred, bordered green and red formats. getCellFormatByCondition returns
     * null for either condition until this has run.
     */
    private void createFormats() throws WriteException {
        // Define o formato da célula quando a comparação for verdadeira
        WritableFont greenFont = new WritableFont(
                WritableFont.createFont("Arial"), // Fonte padrão
                10, // Tamanho da fonte
                WritableFont.BOLD, // Estilo da fonte (negrito)
                false, // Flag para indicar se a fonte é itálica
                UnderlineStyle.NO_UNDERLINE, // Estilo do sublinhado
                Colour.GREEN); // Cor da fonte

        // Define o formato da célula quando a comparação for falsa
        WritableFont redFont = new WritableFont(
                WritableFont.createFont("Arial"), // Fonte padrão
                10, // Tamanho da fonte
                WritableFont.BOLD, // Estilo da fonte (negrito)
                false, // Flag para indicar se a fonte é itálica
                UnderlineStyle.NO_UNDERLINE, // Estilo do sublinhado
                Colour.RED); // Cor da fonte

        // Crie formatos de célula com base nas fontes definidas
        GREEN_CELL_FORMAT = getCellFormat(greenFont);
        RED_CELL_FORMAT = getCellFormat(redFont);
    }

    private WritableCellFormat getCellFormat(WritableFont font) throws WriteException {
        // Função auxiliar para criar um formato de célula com base em uma fonte
        WritableCellFormat result = new WritableCellFormat(font);

        result.setWrap(true);
        result.setAlignment(Alignment.CENTRE);
        result.setVerticalAlignment(VerticalAlignment.CENTRE);
        result.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLUE2);

        return result;
    }

    private WritableCellFormat getCellFormatByCondition(boolean condition) {
        // Método para obter o formato da célula com base em uma condição
        return condition ? GREEN_CELL_FORMAT : RED_CELL_FORMAT;
    }
}
