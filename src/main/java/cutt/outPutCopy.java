package cutt;

/**
 * The View window: shows Face.buffer, the glyphs gathered by View, in a text area where they can be
 * read, selected and copied.
 */
public class outPutCopy extends javax.swing.JFrame {

    public outPutCopy() {
        initComponents();
    }

    private void initComponents() {

        bufferPane = new javax.swing.JScrollPane();
        bufferArea = new javax.swing.JTextArea();

        // Closing this window leaves the keyboard running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("View");
        setAlwaysOnTop(true);
        bufferArea.setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 24)); // NOI18N
        bufferArea.setColumns(20);
        bufferArea.setRows(5);
        // Wrapping keeps a long buffer within the 20 columns instead of scrolling sideways.
        bufferArea.setLineWrap(true);
        // Face.buffer is copied in once, when the window opens; later changes show only in a new
        // window.
        bufferArea.setText(Face.buffer);
        bufferPane.setViewportView(bufferArea);
        getContentPane().add(bufferPane);
        pack();
    }

    public static void main() {
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new outPutCopy().setVisible(true);
            }
        });
    }
    private javax.swing.JScrollPane bufferPane;
    private javax.swing.JTextArea bufferArea;
}
