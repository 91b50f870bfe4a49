package cutt;

/**
 * The on-screen keyboard: a grid of keys, each labelled with one graph. A click on a key appends
 * its graph to Face.graphFld and searches again. The keys carry one of two layers of graphs; Shift
 * switches between them.
 */
public class Kbd2 extends javax.swing.JPanel {

    public Kbd2() {
        initComponents();
    }

    private void initComponents() {

        // Three rows of eight make the 24 keys; both layer strings must hold at least 24 chars,
        // one per key.
        setLayout(new java.awt.GridLayout(3, 8, 4, 4));
        for (int i = 0; i < keys.length; i++) {
            keys[i] = new javax.swing.JButton();
            keys[i].setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 24)); // NOI18N
            keys[i].setText(lowerGraphs.substring(i, i + 1));
            keys[i].addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    keyActionPerformed(evt);
                }
            });
            add(keys[i]);
        }
    }

    private void keyActionPerformed(java.awt.event.ActionEvent evt) {
        // The key's current label is its graph, so a click sends whichever layer is showing.
        String graph = ((javax.swing.JButton) evt.getSource()).getText();
        Face.graphFld.setText(Face.graphFld.getText() + graph);
        Face.setGlyphsList(graph);
    }

    // Puts the upper layer of graphs on the keys.
    public static void shiftUp() {
        setGraphs(upperGraphs);
    }

    // Puts the lower layer, the one shown at start, back on the keys.
    public static void shiftDown() {
        setGraphs(lowerGraphs);
    }

    private static void setGraphs(String graphs) {
        for (int i = 0; i < keys.length; i++) {
            // substring takes one char per key, so each graph must be a single UTF-16 unit; chars
            // past the 24th are never shown.
            keys[i].setText(graphs.substring(i, i + 1));
        }
    }
    /**
     * The keys are static, as Face's widgets are, so that the static shiftUp and shiftDown can
     * reach them. This assumes only one keyboard exists.
     */
    private static final String lowerGraphs = "一丨丿丶乙十口日月木水火土人亻女子心忄手扌氵艹宀";
    private static final String upperGraphs = "又力刀刂八大小山石田目王言讠金钅马门贝车禾竹米纟";
    private static javax.swing.JButton[] keys = new javax.swing.JButton[24];
}
