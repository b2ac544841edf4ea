package Ixtara;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.AbstractTableModel;

/**
 * Essa classe serve para construir instancias de TableModel que podem ter qualquer geometria (quantidade de colunas e linhas) alem de apresentar sobrecargas
 * e metodos que facilitam sua utilizacao.
 */
public class ModelFlex_baixaDoc extends AbstractTableModel {

    /**
     * Columns are fixed by the lists given to the constructor. Column 12 is not read from the
     * stored row but computed from columns 9, 10 and 11.
     */
    private List cabecalho = new ArrayList();
    private List<List> linhas = new ArrayList<>();
    private List classes = new ArrayList();
    private List colunasEditabeis = new ArrayList();
    DecimalFormat df2 = new DecimalFormat("0.00");

    /**
     * Construtor principal da classe.
     *
     * @param cabecalho - Lista com os valores do cabecalho.
     * @param classes - Quantidade de classes deve ser igual a quantidade de colunas.
     * @param colunasEditabeis - Se for true , permite a edicao da respectiva coluna.
     */
    public ModelFlex_baixaDoc(ArrayList<String> cabecalho, ArrayList<Class> classes, ArrayList<Boolean> colunasEditabeis) {
        // Only the headers and the classes are compared. colunasEditabeis is read by column index
        // and cast to Boolean, so it needs one Boolean per column despite its declared type.
        if (cabecalho.size() != classes.size()) {
            throw new IllegalArgumentException("Quantidade de colunas diferente da quantidade de classes.");
        }
        // These are shallow copies, so adding to or removing from the caller's lists later does
        // not change the model.
        this.cabecalho = (List) cabecalho.clone();
        this.classes = (List) classes.clone();
        this.colunasEditabeis = (List) colunasEditabeis.clone();
    }

    //<editor-fold defaultstate="collapsed" desc=" Overrided Methods ">
    @Override
    public String getColumnName(int col) {
        return (String) cabecalho.get(col);
    }

    @Override
    public int getRowCount() {
        return linhas.size();
    }

    @Override
    public int getColumnCount() {
        return cabecalho.size();
    }

    @Override
    public Class getColumnClass(int col) {
        return (Class) classes.get(col);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Overrided / Rows Methods ">
    /**
     * Metodo para adicionar uma linha ao grid.
     *
     * @param valores ArrayList com os valores. Deve ter o mesmo numero de itens da quantidade de colunas do grid.
     */
    public void addRow(ArrayList<? extends Object> valores) {
        if (valores.size() != cabecalho.size()) {
            throw new IllegalArgumentException("Quantidade de valores diferente da quantidade de colunas.");
        }

        for (int coluna = 0; coluna < valores.size(); coluna++) {
            // Every value is checked before the row is stored, so a rejected row leaves the model
            // unchanged.
            validar(coluna, valores.get(coluna));
        }
        ArrayList<Object> linha = new ArrayList<Object>();
        for (Object valor : valores) {
            linha.add(valor);
        }
        linhas.add(linha);
        fireTableDataChanged();
    }

    /**
     * Cria uma nova coluna em branco.
     *
     * @param titulo - String com o titulo.
     * @param classe - Classe do objeto que representara a celula.
     */
    public void addColumn(String titulo, Class classe) {
        List<Object> novos = new ArrayList<>();
        for (int i = 0; i < linhas.size(); i++) {
            try {
                // Each class needs an accessible no-argument constructor.
                novos.add(classe.newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("Nao foi possivel instanciar a classe " + classe.getName());
            }
        }
        cabecalho.add(titulo);
        classes.add(classe);
        colunasEditabeis.add(false);
        for (int i = 0; i < linhas.size(); i++) {
            linhas.get(i).add(novos.get(i));
        }
        fireTableStructureChanged();
    }

    /**
     * Cria uma nova coluna, em que todas as celulas tem o mesmo valor.
     *
     * @param titulo - String com o titulo.
     * @param classe - Classe do objeto que representara a celula.
     * @param valorDefault - Valor default de todas as celulas.
     */
    public void addColumn(String titulo, Class classe, Object valorDefault) {
        cabecalho.add(titulo);
        classes.add(classe);
        colunasEditabeis.add(false);

        for (List<Object> valores : linhas) {
            // The same object goes into every existing row.
            valores.add(valorDefault);
        }
        fireTableStructureChanged();
    }

    private void validar(int col, Object valor) {
        // The class must match exactly: subclasses are rejected, and a null value throws
        // NullPointerException.
        if (!valor.getClass().equals(classes.get(col))) {
            throw new IllegalArgumentException("Valor na coluna " + col + " deve ser do tipo " + classes.get(col).toString());
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (Boolean) colunasEditabeis.get(columnIndex);
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Columns 9 to 11 hold text in Brazilian format: "." thousands separators are removed and
        // "," becomes the decimal point. For example "1.234,50" - "34,50" + "0,00" gives 1234.5 -
        // 34.5 + 0 = 1200.0, shown with two decimals. Text that is not numeric throws
        // NumberFormatException.
        if (col == 12) {
            return df2.format(0.00
                    + Double.parseDouble(String.valueOf(linhas.get(row).get(9)).replace(".", "").replace(",", "."))
                    - Double.parseDouble(String.valueOf(linhas.get(row).get(10)).replace(".", "").replace(",", "."))
                    + Double.parseDouble(String.valueOf(linhas.get(row).get(11)).replace(".", "").replace(",", ".")));
        } else {
            return linhas.get(row).get(col);
        }

    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {
        linhas.get(row).set(col, aValue);
        fireTableDataChanged();
    }

    /**
     * Remove uma linha
     */
    public void removeRow(int row) {
        linhas.remove(row);
        fireTableDataChanged();
    }

    /**
     * Remove todas as linhas
     */
    public void clear() {
        while (linhas.size() > 0) {
            linhas.remove(0);
        }
        fireTableDataChanged();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Funcoes Adicionais ">
    /**
     * Ordena os dados do grid pela coluna informada, sem executar de forma programatica o click/release no header.
     *
     * @param sorter RowSorter que devera ser utilizado.
     * @param column coluna a ser usada para ordenar o grid.
     */
    private void reorderingTableByColumn(RowSorter sorter, int column) {
        sorter.toggleSortOrder(column);
    }
    //</editor-fold>
}
