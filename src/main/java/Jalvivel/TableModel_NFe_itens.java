/*
 * Shows a list of Ben_NFe_itens items in a JTable, one row per item and 32 fixed columns named in
 * colunas. getValueAt and setValueAt map each column index to one getter or setter of the item, so
 * the names array, both switches and the bean must stay in the same order. Rows come from the list
 * passed to the constructor, which the model keeps without copying, so changes made to it
 * elsewhere show after the next change event. Cells report as not editable, so only direct calls
 * reach setValueAt.
 */
package Jalvivel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModel_NFe_itens extends  AbstractTableModel {
    
    private final String[] colunas = new String[]{"ID","ITEM","COD_PROD","DESC_PROD",
                                                  "NCM","CFOP","UND_COM","QTD_COM",
                                                  "VR_UND_COM","VR_PROD","UND_TRIB","QTD_TRIB",
                                                  "VR_UND_TRIB","IND_TOT","N_FCI","COD_ORIG",
                                                  "CST_CSOSN","INF_ADC","QTD_EST_NFE","QTD_EST_MAPA",
                                                  "CPROD_INT","CST_ICMS","CST_IPI","VR_DESC","VR_OUTRO",
                                                  "VR_BC","ALIQ_ICMS","VR_ICMS","VR_BC_ST","ALIQ_BC_ST","VR_ICMS_ST",
                                                  "QTD_EST_FISICO"};
    /**
     * Row source for every getter and setter; getRowCount follows its size.
     */
    private final ArrayList<Ben_NFe_itens> funcionarios;
    /**
     * Holds the rows appended by addRow, each as its own list of values.
     */
    private List<List> linhas = new ArrayList<>();
    /**
     * These three are final with constant initializers, which makes them constant variables and
     * lets them serve as case labels for columns 0, 1 and 2 in both switches.
     */
    private final int COLUNA_NOME = 0;
    private final int COLUNA_IDADE = 1;
    private final int COLUNA_MATRICULA = 2;

    public TableModel_NFe_itens(ArrayList<Ben_NFe_itens> funcionarios) {
        this.funcionarios = funcionarios;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Returning false for every cell stops JTable from starting an editor, so setValueAt is
        // reached only through direct calls.
        return false;
    }

    @Override
    public int getRowCount() { return funcionarios.size();  }

    @Override
    public int getColumnCount() { return colunas.length;  }

    /**
     * An index past 31 throws ArrayIndexOutOfBoundsException, since it indexes the array directly.
     */
    @Override
    public String getColumnName(int indice) { return colunas[indice];  }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // JTable picks the renderer, editor and sort comparison from this class; column 0 and
        // every column from 3 on report String, columns 1 and 2 report Integer.
        switch (columnIndex) {
            case COLUNA_NOME:
                return String.class;
            case COLUNA_IDADE:
                return Integer.class;
            case COLUNA_MATRICULA:
                return Integer.class;
            default:
                break;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A row index outside the list throws IndexOutOfBoundsException; an unknown column falls
        // through the switch and gets null.
        Ben_NFe_itens funcionario = funcionarios.get(rowIndex);
        switch (columnIndex) {
            case 0: return funcionario.getID();
            case 1: return funcionario.getN_ITEM();
            case 2: return funcionario.getCOD_PROD();
            case 3: return funcionario.getDESC_PROD();
            case 4: return funcionario.getNCM();
            case 5: return funcionario.getCFOP();
            case 6: return funcionario.getUND_COM();
            case 7: return funcionario.getQTD_COM();
            case 8: return funcionario.getVR_UND_COM();
            case 9: return funcionario.getVR_PROD();
            case 10: return funcionario.getUND_TRIB();
            case 11: return funcionario.getQTD_TRIB();
            case 12: return funcionario.getVR_UND_TRIB();
            case 13: return funcionario.getIND_TOT();
            case 14: return funcionario.getN_FCI();
            case 15: return funcionario.getCOD_ORIG();
            case 16: return funcionario.getCST_CSOSN();
            case 17: return funcionario.getINF_ADC();
            case 18: return funcionario.getQTD_EST_NFE();
            case 19: return funcionario.getQTD_EST_MAPA();
            case 20: return funcionario.getCOD_PROD_INT();
            case 21: return funcionario.getCST_ICMS();
            case 22: return funcionario.getCST_IPI();
            case 23: return funcionario.getVR_DESC();
            case 24: return funcionario.getVR_OUTRO();
            case 25: return funcionario.getVR_BC();
            case 26: return funcionario.getALIQ_ICMS();
            case 27: return funcionario.getVR_ICMS();
            case 28: return funcionario.getVR_BC_ST();
            case 29: return funcionario.getALIQ_BC_ST();
            case 30: return funcionario.getVR_ICMS_ST();
            case 31: return funcionario.getQTD_EST_FISICO();
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Every value is first turned into text with String.valueOf, so a null becomes the text
        // "null"; numeric columns then parse it with Double.parseDouble, which throws
        // NumberFormatException for non-numeric text before anything is changed.
        Ben_NFe_itens funcionario = funcionarios.get(rowIndex);
        switch (columnIndex) {
            case COLUNA_NOME:
                funcionario.setID(String.valueOf(aValue));
                break;
            case COLUNA_IDADE:
                funcionario.setN_ITEM(String.valueOf(aValue));
                break;
            case COLUNA_MATRICULA:
                funcionario.setCOD_PROD(String.valueOf(aValue));
                break;
            case 3: funcionario.setDESC_PROD(String.valueOf(aValue));
                break;
            case 4: funcionario.setNCM(String.valueOf(aValue));
                break;
            case 5: funcionario.setCFOP(String.valueOf(aValue));
                break;
            case 6: funcionario.setUND_COM(String.valueOf(aValue));
                break;
            case 7: funcionario.setQTD_COM(Double.parseDouble(String.valueOf(aValue)));
                break;
            // Setting the unit value also recomputes the product total from the stored quantity:
            // with QTD_COM 3 and a value of "2.5", VR_UND_COM becomes 2.5 and VR_PROD becomes 7.5.
            // Changing QTD_COM in case 7 does not recompute VR_PROD.
            case 8: funcionario.setVR_UND_COM(Double.parseDouble(String.valueOf(aValue)));
                    funcionario.setVR_PROD(funcionario.getQTD_COM()*Double.parseDouble(String.valueOf(aValue)));
                break;
            case 9: funcionario.setVR_PROD(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 10: funcionario.setUND_TRIB(String.valueOf(aValue));
                break;
            case 11: funcionario.setQTD_TRIB(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 12: funcionario.setVR_UND_TRIB(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 13: funcionario.setIND_TOT(String.valueOf(aValue));
                break;
            case 14: funcionario.setN_FCI(String.valueOf(aValue));
                break;
            case 15: funcionario.setCOD_ORIG(String.valueOf(aValue));
                break;
            case 16: funcionario.setCST_CSOSN(String.valueOf(aValue));
                break;
            case 17: funcionario.setINF_ADC(String.valueOf(aValue));
                break;
            case 18: funcionario.setQTD_EST_NFE(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 19: funcionario.setQTD_EST_MAPA(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 20: funcionario.setCOD_PROD_INT(String.valueOf(aValue));
                break;
            case 21: funcionario.setCST_ICMS(String.valueOf(aValue));
                break;
            case 22: funcionario.setCST_IPI(String.valueOf(aValue));
                break;
            case 23: funcionario.setVR_DESC(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 24: funcionario.setVR_OUTRO(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 25: funcionario.setVR_BC(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 26: funcionario.setALIQ_ICMS(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 27: funcionario.setVR_ICMS(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 28: funcionario.setVR_BC_ST(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 29: funcionario.setALIQ_BC_ST(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 30: funcionario.setVR_ICMS_ST(Double.parseDouble(String.valueOf(aValue)));
                break;
            case 31: funcionario.setQTD_EST_FISICO(Double.parseDouble(String.valueOf(aValue)));
                break;
        }
        // Fires a whole-table change after every call, even for a column outside 0 to 31 where
        // nothing was set, so listeners redraw all rows.
        fireTableDataChanged();
    }

    public void addRow(ArrayList<? extends Object> valores) {
        // The values are copied into a new list, so later changes to the caller's list don't alter
        // the stored row.
        ArrayList<Object> linha = new ArrayList<>();
        for (Object valor : valores)
            linha.add(valor);
        
        linhas.add(linha);
        fireTableDataChanged();
    }
    
}
