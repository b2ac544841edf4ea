/*
 * Swing window that links a product reference to an image file path stored in PRODUTOS.DIR_FOTO.
 * The constructor fills the reference combo, with a blank first entry, and loads the grid of
 * products whose DIR_FOTO is not null. That grid is filtered again by the search field on every
 * key release. Salvar finds the product by the combo's current reference, updates DIR_FOTO by ID
 * and hands the old and new values to Log_novo. It then resets the form and reloads the grid. Edit
 * copies a grid row back into the form and preview, and delete reuses Salvar with an empty path.
 */
package Telas;

import Alrelio.Log_novo;

import Conexao.Conexao_2;

import Synovia.View_Principal;

import Util.Gerador_ID;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Fotos dos produtos: o arquivo de imagem de cada referência (PRODUTOS.DIR_FOTO), como
 * INSUMOS.DIR_FOTO para os materiais, para as tabelas de preços com imagem. A lista mostra os
 * produtos com foto; excluir tira a foto do produto. Cada mudança vai ao LOG_NOVO.
 */
public class Produtos_foto extends javax.swing.JFrame {

    /**
     * Read once from the main window's user label when this window is created, so a later change
     * to that label is not seen here.
     */
    private String usuario = View_Principal.lb_Usuario.getText();

    public Produtos_foto() {
        // initComponents must come before the two loaders, which fill the combo and the table
        // model it creates.
        initComponents();
        // preencherProdutos adds the blank item at index 0 that b_salvarActionPerformed and
        // b_desistirActionPerformed rely on.
        preencherProdutos();
        preencherJtable();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        jLabel10 = new JLabel();
        cb_produto = new JComboBox<>();
        jLabel6 = new JLabel();
        tf_dirFoto = new JTextField();
        b_foto = new JButton();
        l_foto = new JLabel();
        b_salvar = new JButton();
        b_desistir = new JButton();
        jLabel1 = new JLabel();
        tf_pesquisa = new JTextField();
        jScrollPane2 = new JScrollPane();
        t_dados = new JTable();
        b_excluir = new JLabel();
        b_editar = new JLabel();

        setTitle("FOTOS DOS PRODUTOS");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));
        p_principal.setLayout(null);

        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Referência");
        p_principal.add(jLabel10);
        jLabel10.setBounds(12, 12, 90, 20);

        // Lets the user type a reference and have it completed from the items that
        // preencherProdutos loads into the combo.
        AutoCompleteDecorator.decorate(cb_produto);
        p_principal.add(cb_produto);
        cb_produto.setBounds(106, 12, 400, 20);

        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("Foto");
        p_principal.add(jLabel6);
        jLabel6.setBounds(12, 36, 90, 20);
        p_principal.add(tf_dirFoto);
        tf_dirFoto.setBounds(106, 36, 370, 20);
        b_foto.setText("...");
        b_foto.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_foto.addActionListener(evt -> b_fotoActionPerformed());
        p_principal.add(b_foto);
        b_foto.setBounds(480, 36, 26, 20);

        // This bordered 250 x 250 label is the preview area, and mostrarFoto scales images to fit
        // its height.
        l_foto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        l_foto.setHorizontalAlignment(JLabel.CENTER);
        p_principal.add(l_foto);
        l_foto.setBounds(516, 12, 250, 250);

        b_desistir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Limpar.png"));
        b_desistir.setText("Desistir");
        b_desistir.addActionListener(evt -> b_desistirActionPerformed());
        p_principal.add(b_desistir);
        b_desistir.setBounds(282, 62, 118, 24);

        b_salvar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Disket.png"));
        b_salvar.setText("Salvar");
        b_salvar.addActionListener(evt -> b_salvarActionPerformed());
        p_principal.add(b_salvar);
        b_salvar.setBounds(406, 62, 100, 24);

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Pesquisar");
        p_principal.add(jLabel1);
        jLabel1.setBounds(12, 100, 90, 20);

        // The grid is reloaded on every key release, so each keystroke runs a new query.
        tf_pesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                preencherJtable();
            }
        });
        p_principal.add(tf_pesquisa);
        tf_pesquisa.setBounds(106, 100, 370, 20);

        // Cells cannot be edited, so the Referência and Foto columns always hold what
        // preencherJtable loaded. The edit and delete handlers read them by index 1 and 3.
        t_dados.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Código", "Referência", "Und", "Foto"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        t_dados.getColumnModel().getColumn(1).setPreferredWidth(150);
        t_dados.getColumnModel().getColumn(3).setPreferredWidth(250);
        jScrollPane2.setViewportView(t_dados);
        p_principal.add(jScrollPane2);
        jScrollPane2.setBounds(12, 126, 464, 250);

        b_excluir.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Subtract.png"));
        b_excluir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_excluirMouseClicked(evt);
            }
        });
        p_principal.add(b_excluir);
        b_excluir.setBounds(486, 126, 20, 20);

        b_editar.setIcon(new ImageIcon("C:\\ERP_SISTEMAS\\Imagens\\x16\\Editor.png"));
        // Like b_excluir, b_editar is a JLabel that acts as a button through mouseClicked only.
        b_editar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                b_editarMouseClicked(evt);
            }
        });
        p_principal.add(b_editar);
        b_editar.setBounds(486, 156, 20, 20);

        getContentPane().add(p_principal);
        // Closing disposes only this window, leaving the rest of the application open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setSize(new java.awt.Dimension(790, 426));
        setLocationRelativeTo(null);
    }

    private void b_salvarActionPerformed() {
        // Index 0 is the blank entry and -1 means nothing is selected, so both are refused. Any
        // real reference from the list has index 1 or more.
        if (cb_produto.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Selecione o produto!");
        } else if (tf_dirFoto.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Selecione a foto!");
        } else {
            Salvar(tf_dirFoto.getText().trim());
        }
    }

    private void b_desistirActionPerformed() {
        // Selecting index 0 returns the combo to its blank entry, which works only after
        // preencherProdutos has added it.
        cb_produto.setSelectedIndex(0);
        tf_dirFoto.setText("");
        // Removing the icon clears the preview as well as the fields.
        l_foto.setIcon(null);
    }

    private void b_fotoActionPerformed() {
        javax.swing.JFileChooser arquivo = new javax.swing.JFileChooser();
        if (arquivo.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
            // The full path of the chosen file goes into the field, and that text is what Salvar
            // later stores.
            tf_dirFoto.setText(arquivo.getSelectedFile().getPath());
            mostrarFoto();
        }
    }

    // Mostra a foto do campo, reduzida à altura do quadro.
    private void mostrarFoto() {
        // ImageIcon does not throw on a missing or unreadable file. Its height is then not
        // positive, so the preview is cleared instead of showing a broken image.
        ImageIcon foto = new ImageIcon(tf_dirFoto.getText());
        // A width of -1 keeps the aspect ratio while scaling to 246 pixels high, inside the
        // 250-pixel frame and its border. For example, an 800 x 600 image becomes 328 x 246.
        l_foto.setIcon(foto.getIconHeight() > 0 ? new ImageIcon(foto.getImage().getScaledInstance(-1, 246, java.awt.Image.SCALE_SMOOTH)) : null);
    }

    private void b_excluirMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            // The selected row's reference is put into the combo because Salvar finds the product
            // by the combo's current item, not by the row.
            cb_produto.setSelectedItem(t_dados.getValueAt(t_dados.getSelectedRow(), 1));
            // The empty string is what Salvar writes to DIR_FOTO here, and the old path is still
            // passed to the log.
            Salvar("");
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    private void b_editarMouseClicked(MouseEvent evt) {
        if (t_dados.getRowCount() > 0 && t_dados.getSelectedRow() >= 0) {
            cb_produto.setSelectedItem(t_dados.getValueAt(t_dados.getSelectedRow(), 1));
            // Column 3 is the stored path. mostrarFoto then loads it, so the preview matches the
            // row being edited.
            tf_dirFoto.setText(t_dados.getValueAt(t_dados.getSelectedRow(), 3).toString());
            mostrarFoto();
        } else {
            JOptionPane.showMessageDialog(null, "Selecione uma linha!");
        }
    }

    //Função responsavel por gravar a foto do produto escolhido; vazio tira a foto.
    private void Salvar(String dirFoto) {
        try (Connection con = new Conexao_2().conectar()) {
            // The product is found by its REFERENCIA text. The old DIR_FOTO read here becomes the
            // previous value in the log entry.
            PreparedStatement ps_select = con.prepareStatement("SELECT ID, DIR_FOTO FROM PRODUTOS WHERE REFERENCIA = ?");
            // The selected item is used rather than the index, so whatever reference text the
            // combo currently holds is looked up.
            ps_select.setString(1, cb_produto.getSelectedItem().toString());
            ResultSet rs_select = ps_select.executeQuery();
            // If no product has that reference, nothing is updated or logged, but the form is
            // still reset and the grid reloaded below.
            if (rs_select.next()) {
                // The update targets the ID just read. The call after executeUpdate gives Log_novo
                // the same connection and statement, plus a new id generated for LOG_NOVO.ID_LOG
                // and the product ID. It also receives the column name, the old path with null
                // turned into an empty string, the new path, the user and the table name.
                PreparedStatement ps_upDate = con.prepareStatement("UPDATE PRODUTOS SET DIR_FOTO = ? WHERE ID = ?");
                ps_upDate.setString(1, dirFoto);
                ps_upDate.setInt(2, rs_select.getInt("ID"));
                ps_upDate.executeUpdate();
                //Gerar Log
                new Log_novo().update(con, ps_upDate, new Gerador_ID().gerarId("LOG_NOVO", "ID_LOG", con), rs_select.getInt("ID"), "DIR_FOTO",
                        java.util.Objects.toString(rs_select.getString("DIR_FOTO"), ""), dirFoto, usuario, "PRODUTOS");
            }
            // An SQLException skips this reset and reload, so the form keeps what the user
            // entered.
            b_desistirActionPerformed();
            preencherJtable();
        } catch (SQLException ex) {
            Logger.getLogger(Produtos_foto.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    private void preencherProdutos() {
        try (Connection con = new Conexao_2().conectar()) {
            // The blank item is added before the references, so index 0 always means no product.
            cb_produto.addItem("");
            // References are appended in ascending order. Because each call appends, this runs
            // only once, from the constructor.
            ResultSet rs_select = con.prepareStatement("SELECT REFERENCIA FROM PRODUTOS ORDER BY REFERENCIA").executeQuery();
            while (rs_select.next()) {
                cb_produto.addItem(rs_select.getString("REFERENCIA"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Produtos_foto.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    //Função responsavel por preencher a jtable.
    private void preencherJtable() {
        try (Connection con = new Conexao_2().conectar()) {
            DefaultTableModel modelo = (DefaultTableModel) t_dados.getModel();
            // Clearing the model first stops repeated searches from appending to the previous
            // results.
            modelo.setNumRows(0);
            PreparedStatement ps_select = con.prepareStatement("SELECT ID, REFERENCIA, UND, DIR_FOTO FROM PRODUTOS \n"
                    + "WHERE DIR_FOTO IS NOT NULL AND REFERENCIA LIKE ? ORDER BY REFERENCIA");
            // The search text is trimmed, upper-cased and wrapped in % for a contains match.
            // Typing "cam" gives "%CAM%", and an empty field gives "%%", which matches every
            // non-null reference.
            ps_select.setString(1, "%" + tf_pesquisa.getText().trim().toUpperCase() + "%");
            ResultSet rs_select = ps_select.executeQuery();
            while (rs_select.next()) {
                // The values are added in the same order as the model's headers: Código,
                // Referência, Und, Foto.
                modelo.addRow(new Object[]{rs_select.getString("ID"), rs_select.getString("REFERENCIA"), rs_select.getString("UND"),
                    rs_select.getString("DIR_FOTO")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Produtos_foto.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex);
        }
    }

    // Variables declaration - do not modify
    private JButton b_desistir;
    private JLabel b_editar;
    private JLabel b_excluir;
    private JButton b_foto;
    private JButton b_salvar;
    private JComboBox<String> cb_produto;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel6;
    private JLabel l_foto;
    private JScrollPane jScrollPane2;
    private JPanel p_principal;
    private JTable t_dados;
    private JTextField tf_dirFoto;
    private JTextField tf_pesquisa;
    // End of variables declaration
}
