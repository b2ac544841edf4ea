package Ixtara;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Essa classe serve para construir instancias de TableModel que podem ter qualquer geometria (quantidade de colunas e linhas) alem de apresentar sobrecargas
 * e metodos que facilitam sua utilizacao.
 */
public class ModelFlex_movBanco extends AbstractTableModel {

    /**
     * Same as ModelFlex_baixaDoc, except that getValueAt returns the stored value for every
     * column.
     */
    private List cabecalho = new ArrayList();
    private List<List> linhas = new ArrayList<>();
    private List classes = new ArrayList();
    private List colunasEditabeis = new ArrayList();
    DecimalFormat df2 = new DecimalFormat("0.00");
    private List<Boolean[]> editableCells;

    /**
     * Construtor principal da classe.
     *
     * @param cabecalho - Lista com os valores do cabecalho.
     * @param classes - Quantidade de classes deve ser igual a quantidade de colunas.
     * @param colunasEditabeis - Se for true ,permite a edicao da respectiva coluna.
     */
    public ModelFlex_movBanco(ArrayList<String> cabecalho, ArrayList<Class> classes, ArrayList<Boolean> colunasEditabeis) {
        // colunasEditabeis is not checked here; isCellEditable casts its entries to Boolean, so it
        // needs one per column.
        if (cabecalho.size() != classes.size()) {
            throw new IllegalArgumentException("Quantidade de colunas diferente da quantidade de classes.");
        }
        // These are shallow copies, so later changes to the caller's lists do not reach the model.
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
            // All values are validated before the row is stored, so a rejected row leaves the
            // model unchanged.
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
                // Each class needs an accessible no-argument constructor; otherwise
                // IllegalArgumentException is thrown before anything is added.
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
            // Every existing row receives the same object.
            valores.add(valorDefault);
        }
        fireTableStructureChanged();
    }

    private void validar(int col, Object valor) {
        // This is an exact class match: subclasses fail, and a null value throws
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
        return linhas.get(row).get(col);
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {
        // setValueAt does not validate, so a value of any class can replace a cell here.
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
}
