/*
 * Shows a fixed-size window, centred on screen, with a wait message, an endlessly animating
 * progress bar and a count line under it. Both labels are public static and are reassigned each
 * time a window is built, so text written through BarraProgresso.lb_aguarde or lb_Qtd reaches only
 * the most recently created window.
 */
package Telas;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Janela de progresso das rotinas longas (envio de e-mails, importação de XML, SPED). Quem a abre
 * escreve o andamento em lb_aguarde e lb_Qtd e a fecha com dispose().
 */
public class BarraProgresso extends javax.swing.JFrame {

    /**
     * Centring must follow initComponents, because pack() there sets the final size that
     * setLocationRelativeTo(null) uses to place the window.
     */
    public BarraProgresso() {
        initComponents();
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        p_principal = new JPanel();
        lb_aguarde = new JLabel();
        lb_Qtd = new JLabel();
        pb_progresso = new JProgressBar();

        // Closing from the title bar releases this window only, without ending the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("AGUARDE");
        setResizable(false);

        p_principal.setBackground(new java.awt.Color(0, 0, 0));

        lb_aguarde.setForeground(new java.awt.Color(255, 255, 255));
        lb_aguarde.setHorizontalAlignment(SwingConstants.CENTER);
        lb_aguarde.setText("Aguarde...");

        lb_Qtd.setForeground(new java.awt.Color(255, 255, 255));
        lb_Qtd.setHorizontalAlignment(SwingConstants.CENTER);

        // Indeterminate mode animates without a value, so the actual count can be shown only
        // through lb_Qtd's text.
        pb_progresso.setIndeterminate(true);

        GroupLayout p_principalLayout = new GroupLayout(p_principal);
        p_principal.setLayout(p_principalLayout);
        // All three components share one column: each prefers 360 pixels and may stretch, with
        // container gaps on both sides.
        p_principalLayout.setHorizontalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lb_aguarde, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(lb_Qtd, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(pb_progresso, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: message, 8-pixel gap, an 18-pixel bar, 8-pixel gap, count label, then a
        // gap that absorbs any extra height.
        p_principalLayout.setVerticalGroup(
            p_principalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(p_principalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lb_aguarde)
                .addGap(8, 8, 8)
                .addComponent(pb_progresso, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(lb_Qtd)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(p_principal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The window is not resizable, so the packed preferred size is the size it keeps.
        pack();
    }

    // Variables declaration - do not modify
    public static JLabel lb_Qtd;
    /**
     * Static so the caller can write the message through the class name without holding the
     * window.
     */
    public static JLabel lb_aguarde;
    private JPanel p_principal;
    private JProgressBar pb_progresso;
    // End of variables declaration
}
