/*
 * Swing table model that keeps each row as a list of cells, beside three parallel lists indexed by
 * column: titles, classes and editable flags. The constructor copies those lists. addRow checks
 * that a row has one value per column and that each value's runtime class equals its column's
 * class. The addColumn methods extend all three lists and every existing row together, so each row
 * stays as wide as the header. Changes reach an attached JTable through fireTableDataChanged or
 * fireTableStructureChanged.
 */
package Bramevel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ModelFlex_estoque extends AbstractTableModel {
       
       private List cabecalho = new ArrayList();
       private List<List> linhas = new ArrayList();
       private List classes = new ArrayList();
       private List colunasEditabeis = new ArrayList();
       DecimalFormat df2 = new DecimalFormat("0.00");
       private List<Boolean[]> editableCells;

       /**
        * Only the header and class counts are compared. colunasEditabeis still needs an entry for
        * every column, because isCellEditable indexes it by column. ArrayList.clone makes shallow
        * copies, so later additions to the caller's lists do not reach the model.
        */
       public ModelFlex_estoque(ArrayList<String> cabecalho, ArrayList<Class> classes, ArrayList<Boolean> colunasEditabeis) {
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

            // Every value is checked before anything is stored, so one bad cell leaves the table
            // unchanged.
            for (int coluna = 0; coluna < valores.size(); coluna++) {
                   validar(coluna, valores.get(coluna));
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
        * With zero rows no instance is created, so any class is accepted. Example: with three rows
        * and String.class, three empty strings are made, then one is appended to each row.
        */
       public void addColumn(String titulo, Class classe) {
              List<Object> novos = new ArrayList<Object>();
              for (int i = 0; i < linhas.size(); i++) {
                     try {
                            // This needs an accessible no-arg constructor; Integer, for example,
                            // has none. If it fails, nothing has been appended yet.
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
        * Every row receives the same valorDefault reference, so a mutable default is shared by all
        * rows of the new column.
        */
       public void addColumn(String titulo, Class classe, Object valorDefault) {
        cabecalho.add(titulo);
              classes.add(classe);
              colunasEditabeis.add(false);

              for (List<Object> valores : linhas) {
                     valores.add(valorDefault);
              }

              fireTableStructureChanged();
       }

       private void validar(int col, Object valor) {
              // The class must match exactly, so a subclass instance is rejected. A null value
              // makes getClass throw NullPointerException.
              if (!valor.getClass().equals(classes.get(col))) {
                     throw new IllegalArgumentException("Valor na coluna " + col + " deve ser do tipo "
                             + classes.get(col).toString());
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
              // No type check happens here, unlike addRow, so any object is stored.
              linhas.get(row).set(col, aValue);
              fireTableDataChanged();
       }
    
}
