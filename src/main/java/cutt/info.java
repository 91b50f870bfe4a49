/*
 * Builds a small always-on-top window of four labels that describe Face.tipGlyph: the glyph drawn
 * large, then its graphs, its graph count and its mark. The labels read Face.tipGlyph once, while
 * the window is built, so a window keeps showing the glyph it was built with. Showing a different
 * glyph takes a new window. main schedules the building on the event dispatch thread.
 * Face.tipGlyph must be non-null by then, or the first getter call throws a NullPointerException.
 */
package cutt;

/**
 * The glyphInfo window: describes Face.tipGlyph, the glyph last clicked while glyphInfo is on.
 */
public class info extends javax.swing.JFrame {

    public info() {
        initComponents();
    }

    private void initComponents() {

        pictLabel = new javax.swing.JLabel();
        graphesLabel = new javax.swing.JLabel();
        grNumLabel = new javax.swing.JLabel();
        markLabel = new javax.swing.JLabel();

        // Closing this window leaves the keyboard running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("glyphInfo");
        setAlwaysOnTop(true);
        pictLabel.setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 96)); // NOI18N
        // The glyph gets 96 points, four times the other PalladiumII labels, and so sets most of
        // the window's size.
        pictLabel.setText(Face.tipGlyph.getPict());
        graphesLabel.setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 24)); // NOI18N
        // String concatenation turns a null field into the text "null", so a glyph with missing
        // data still shows every label.
        graphesLabel.setText("graphs: " + Face.tipGlyph.getGraphes());
        grNumLabel.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        grNumLabel.setText("number of graphs: " + Face.tipGlyph.getGrNum());
        markLabel.setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 24)); // NOI18N
        markLabel.setText("mark: " + Face.tipGlyph.getMark());
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there is one column: all four labels are left-aligned between the container
        // gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(pictLabel)
                .addComponent(graphesLabel)
                .addComponent(grNumLabel)
                .addComponent(markLabel))
                .addContainerGap()));
        // Vertically the labels are stacked in the order glyph, graphs, count, mark, with
        // related-size gaps between them.
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pictLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(graphesLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grNumLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(markLabel)
                .addContainerGap()));
        // pack sizes the window to the labels' preferred sizes; no fixed size is set.
        pack();
    }

    /**
     * This main has no String[] parameter, so it is not a program entry point; it is an ordinary
     * static call that opens one more window.
     */
    public static void main() {
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Each call builds a new window, and windows opened earlier stay open.
                new info().setVisible(true);
            }
        });
    }
    private javax.swing.JLabel pictLabel;
    private javax.swing.JLabel graphesLabel;
    private javax.swing.JLabel grNumLabel;
    private javax.swing.JLabel markLabel;
}
