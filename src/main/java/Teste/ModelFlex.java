/*
 * Swing table model that stores rows as lists of cells, beside three parallel per-column lists of
 * titles, classes and editable flags. addRow checks only that a row has one value per column; it
 * prints each value to the console and stores a copy, without comparing the values with the column
 * classes. The addColumn methods grow the three lists and every row together, so all widths stay
 * equal. Changes reach an attached JTable through fireTableDataChanged or
 * fireTableStructureChanged.
 */
package Teste;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ModelFlex extends AbstractTableModel {
       
       private List cabecalho = new ArrayList();
       private List<List> linhas = new ArrayList();
       private List classes = new ArrayList();
       private List colunasEditabeis = new ArrayList();
       DecimalFormat df2 = new DecimalFormat("0.00");
       private List<Boolean[]> editableCells;

       /**
        * Only the header and class counts are compared. colunasEditabeis needs an entry for every
        * column, because isCellEditable indexes it by column. ArrayList.clone makes shallow
        * copies, so later additions to the caller's lists stay out of the model.
        */
       public ModelFlex(ArrayList<String> cabecalho, ArrayList<Class> classes, ArrayList<Boolean> colunasEditabeis) {
            if (cabecalho.size() != classes.size()) {
                   throw new IllegalArgumentException("Quantidade de colunas diferente da quantidade de classes.");
            }
            this.cabecalho = (List) cabecalho.clone();
            this.classes = (List) classes.clone();
            this.colunasEditabeis = (List) colunasEditabeis.clone();
       }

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

       public void addRow(ArrayList<?> valores) {


            if (valores.size() != cabecalho.size()) {
                   throw new IllegalArgumentException("Quantidade de valores diferente da quantidade de colunas.");
            }

            // Values are printed, not type-checked, so any object, null included, is stored.
            for (int coluna = 0; coluna < valores.size(); coluna++) {
                System.out.println(valores.get(coluna));
            }

            // Cells go into a fresh list, so later changes to the caller's valores do not alter
            // the stored row.
            ArrayList<Object> linha = new ArrayList<Object>();

            for (Object valor : valores) {
                   linha.add(valor);
            }

            linhas.add(linha);
            fireTableDataChanged();
       }

       /**
        * With zero rows no instance is made, so any class is accepted. Example: with two rows and
        * String.class, two empty strings are created, then one is appended to each row.
        */
       public void addColumn(String titulo, Class classe) {
              List<Object> novos = new ArrayList<Object>();
              for (int i = 0; i < linhas.size(); i++) {
                     try {
                            // This needs an accessible no-arg constructor. If it fails, nothing
                            // has been appended yet.
                            novos.add(classe.newInstance());
                     } catch (ReflectiveOperationException ex) {
                            throw new IllegalArgumentException("Nao foi possivel instanciar a classe " + classe.getName());
                     }
              }

              cabecalho.add(titulo);
              classes.add(classe);
              colunasEditabeis.add(Boolean.FALSE);

              for (int i = 0; i < linhas.size(); i++) {
                     linhas.get(i).add(novos.get(i));
              }

              fireTableStructureChanged();
       }

       /**
        * Every row receives the same valorDefault reference, so a mutable default is shared by the
        * whole new column.
        */
       public void addColumn(String titulo, Class classe, Object valorDefault) {
        cabecalho.add(titulo);
              classes.add(classe);
              colunasEditabeis.add(Boolean.FALSE);

              for (List<Object> valores : linhas) {
                     valores.add(valorDefault);
              }

              fireTableStructureChanged();
       }

       private void validar(int col, Object valor) {
              // A null value passes; any other value must have exactly the column's class, so a
              // subclass instance fails. Example: an Integer in a String column gives a message
              // with the column index, the value and class java.lang.String.
              if (valor != null && !valor.getClass().equals(classes.get(col))) {
                     throw new IllegalArgumentException("Valor na coluna " + col + "(" + valor + ")"
                             + "  deve ser do tipo "
                             + 
                     classes.get(col).toString());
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
              linhas.get(row).set(col, aValue);
              fireTableDataChanged();
       }
    
    public void ColumnSorter(){
    }
    
}
