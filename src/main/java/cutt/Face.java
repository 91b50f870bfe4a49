/*
 * Runs a small always-on-top window that searches a JPA-backed table of glyph entities by the
 * graphs typed into graphFld, then pastes the chosen glyph into whichever application holds the
 * keyboard focus. The radio buttons pick one matching mode, and each mode turns the field's text
 * into JPQL LIKE patterns over g.graphes or g.mark. The g.pict results fill the list, the glyph
 * counter and the static glyphSet. A glyph is output by a list click, by the mouse wheel over
 * kbd21, or automatically when push out is on and one match remains; it is put on the system
 * clipboard, Ctrl+V is sent through java.awt.Robot, and the search resets. Nearly all state is
 * static and shared by the handlers, so a Face must be constructed, setting entMan, graphFld,
 * glyphsLst and the other static widgets, before any static search method runs.
 */
package cutt;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

public class Face extends javax.swing.JFrame {


    /**
     * Each construction opens a new EntityManager and reassigns the static widgets and query
     * objects that the static search methods share.
     */
    public Face() {
        initComponents();
    }

    private void initComponents() {

        // The Beans.isDesignTime() guards keep a GUI builder from opening the HanPU persistence
        // unit. At run time entMan is created here and then serves every query in this class.
        entMan = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("HanPU").createEntityManager();
        glQuery = java.beans.Beans.isDesignTime() ? null : entMan.createQuery("select g from Glyphs g order by g.id");
        // glList holds all glyphs ordered by id, wrapped as an observable list so changes can
        // notify listeners; at design time it is an empty list instead.
        glList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(glQuery.getResultList());
        selectGlyphsGroup = new javax.swing.ButtonGroup();
        glyphPane = new javax.swing.JScrollPane();
        glyphsLst = new javax.swing.JList();
        graphFld = new javax.swing.JTextField();
        clearGrButt = new javax.swing.JButton();
        rightButt = new javax.swing.JRadioButton();
        orderButt = new javax.swing.JRadioButton();
        serialButt = new javax.swing.JRadioButton();
        strongButt = new javax.swing.JRadioButton();
        freeButt = new javax.swing.JRadioButton();
        selectionLabel = new javax.swing.JLabel();
        copyBtn = new javax.swing.JButton();
        glyphCounter = new javax.swing.JTextField();
        shiftBtn = new javax.swing.JToggleButton();
        kbd21 = new Kbd2();
        infoBtn = new javax.swing.JToggleButton();
        pushBox = new javax.swing.JCheckBox();
        backBtn = new javax.swing.JButton();
        parBtn = new javax.swing.JButton();


        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("клавиатура (总汉键盘), версия тотальная 0.0001(20992 иероглифа)");
        // The window stays on top but refuses focus, so the application being typed into keeps
        // focus and receives the Ctrl+V, Backspace and Enter keystrokes sent through Robot, rather
        // than this window.
        setAlwaysOnTop(true);
        setFocusable(false);
        setFocusableWindowState(false);
        setResizable(false);
        glyphsLst.setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 24)); // NOI18N
        glyphsLst.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        glyphsLst.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
        // A visible row count of -1 with HORIZONTAL_WRAP lets the list fill as many rows as the
        // viewport width requires.
        glyphsLst.setVisibleRowCount(-1);
        glyphsLst.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                glyphsLstMouseClicked(evt);
            }
        });
        glyphPane.setViewportView(glyphsLst);
        graphFld.setFont(new java.awt.Font("PalladiumII", java.awt.Font.PLAIN, 24)); // NOI18N
        clearGrButt.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        clearGrButt.setText("<-");
        clearGrButt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearGrButtActionPerformed(evt);
            }
        });
        selectGlyphsGroup.add(rightButt);
        rightButt.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        rightButt.setText("right");
        rightButt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rightButtActionPerformed(evt);
            }
        });
        selectGlyphsGroup.add(orderButt);
        orderButt.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        orderButt.setText("order");
        orderButt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                orderButtActionPerformed(evt);
            }
        });
        selectGlyphsGroup.add(serialButt);
        serialButt.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        // Serial is preselected to match the initial value of serialSelect, so the shown mode and
        // the flag agree at startup.
        serialButt.setSelected(true);
        serialButt.setText("serial");
        serialButt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serialButtActionPerformed(evt);
            }
        });
        selectGlyphsGroup.add(strongButt);
        strongButt.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        strongButt.setText("strong");
        strongButt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                strongButtActionPerformed(evt);
            }
        });
        selectGlyphsGroup.add(freeButt);
        freeButt.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        freeButt.setText("free");
        freeButt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                freeButtActionPerformed(evt);
            }
        });
        selectionLabel.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        selectionLabel.setText("Selection:");
        copyBtn.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        copyBtn.setText("View");
        copyBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyBtnActionPerformed(evt);
            }
        });

        glyphCounter.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        glyphCounter.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        shiftBtn.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        shiftBtn.setText("Shift");
        shiftBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shiftBtnActionPerformed(evt);
            }
        });
        // Scrolling the wheel over kbd21 is a shortcut that outputs the first listed glyph.
        kbd21.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                kbd21MouseWheelMoved(evt);
            }
        });
        infoBtn.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        infoBtn.setText("glyphInfo");
        infoBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infoBtnActionPerformed(evt);
            }
        });
        pushBox.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 14)); // NOI18N
        // When checked, a search that narrows to exactly one glyph outputs it at once, without a
        // click.
        pushBox.setText("push out");
        backBtn.setText("<back Sp");
        backBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backBtnActionPerformed(evt);
            }
        });
        parBtn.setText("paragraph");
        parBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                parBtnActionPerformed(evt);
            }
        });
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(glyphCounter)
                .addGap(18, 18, 18)
                .addComponent(clearGrButt))
                .addComponent(graphFld, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addComponent(glyphPane))
                .addGroup(layout.createSequentialGroup()
                .addComponent(selectionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rightButt)
                .addGap(18, 18, 18)
                .addComponent(orderButt)
                .addGap(18, 18, 18)
                .addComponent(serialButt)
                .addGap(18, 18, 18)
                .addComponent(strongButt)
                .addGap(18, 18, 18)
                .addComponent(freeButt)
                .addGap(18, 18, 18)
                .addComponent(pushBox)
                .addGap(18, 18, 18)
                .addComponent(shiftBtn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(kbd21, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(copyBtn)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(infoBtn)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(backBtn)
                .addGap(18, 18, 18)
                .addComponent(parBtn)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING,
                        false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(graphFld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(glyphCounter)
                .addComponent(clearGrButt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(glyphPane))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(copyBtn)
                .addComponent(infoBtn)
                .addComponent(backBtn)
                .addComponent(parBtn))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kbd21, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(shiftBtn)
                .addComponent(rightButt)
                .addComponent(orderButt)
                .addComponent(serialButt)
                .addComponent(strongButt)
                .addComponent(freeButt)
                .addComponent(selectionLabel)
                .addComponent(pushBox))
                .addContainerGap(15, Short.MAX_VALUE)));
        // A fixed size and position, since the frame is not resizable.
        setBounds(350, 350, 708, 623);
    }

    /**
     * Deletes the last graph from graphFld and reruns the current mode's search on what remains.
     * Removing the only graph resets the whole search, and an empty field is left as it is.
     */
    private void clearGrButtActionPerformed(java.awt.event.ActionEvent evt) {
        String gr = graphFld.getText();
        if (gr.length() > 0) {
            gr = gr.substring(0, gr.length() - 1);
            graphFld.setText(gr);
            if (!gr.isEmpty()) {
                if (rightSelect) {
                    prepareRightRequest();
                } else {
                    // The free and order modes add the last graph on each call: their state is
                    // built anew from the graphs before it.
                    graphsHash.clear();
                    orderDataStr = "";
                    // Example: "abc" cut to "ab" replays only "a" here, giving orderDataStr "a%"
                    // and graphsHash {a=1}; prepareCommonRequest then adds "b" itself, so order
                    // mode ends with the pattern '%a%b%'.
                    for (int i = 0; i < gr.length() - 1; i++) {
                        String graph = gr.substring(i, i + 1);
                        orderDataStr += graph + "%";
                        graphsHash.put(graph, graphsHash.containsKey(graph) ? graphsHash.get(graph) + 1 : 1);
                    }
                    prepareCommonRequest();
                }
            } else {
                cleanMetodPane();
            }
        }
    }

    /**
     * Right mode: each mode button raises only its own flag, drops the others including
     * markSelect, and clears the pane, because graphsHash, orderDataStr and the listed results
     * belong to the previous mode's matching. Right mode then fills patterns from fixed templates
     * in prepareRightRequest.
     */
    private void rightButtActionPerformed(java.awt.event.ActionEvent evt) {
        rightSelect = true;
        orderSelect = false;
        serialSelect = false;
        strongSelect = false;
        freeSelect = false;
        markSelect = false;
        cleanMetodPane();
    }

    /**
     * Order mode: the typed graphs must appear in g.graphes in the typed order, with gaps allowed
     * between them.
     */
    private void orderButtActionPerformed(java.awt.event.ActionEvent evt) {
        rightSelect = false;
        orderSelect = true;
        serialSelect = false;
        strongSelect = false;
        freeSelect = false;
        markSelect = false;
        cleanMetodPane();
    }

    /**
     * Serial mode: the typed graphs must appear as one contiguous run anywhere in g.graphes.
     */
    private void serialButtActionPerformed(java.awt.event.ActionEvent evt) {
        rightSelect = false;
        orderSelect = false;
        serialSelect = true;
        strongSelect = false;
        freeSelect = false;
        markSelect = false;
        cleanMetodPane();
    }

    /**
     * Strong mode: g.graphes must start with the typed graphs.
     */
    private void strongButtActionPerformed(java.awt.event.ActionEvent evt) {
        rightSelect = false;
        orderSelect = false;
        serialSelect = false;
        strongSelect = true;
        freeSelect = false;
        markSelect = false;
        cleanMetodPane();
    }

    /**
     * Free mode: each typed graph must appear at least as many times as it was typed, and
     * different graphs may come in any order.
     */
    private void freeButtActionPerformed(java.awt.event.ActionEvent evt) {
        rightSelect = false;
        orderSelect = false;
        serialSelect = false;
        strongSelect = false;
        freeSelect = true;
        markSelect = false;
        cleanMetodPane();
    }

    /**
     * Outputs the clicked glyph when a search result is held and glyphInfo is off; otherwise it
     * looks the glyph up through showInfoBox. Either way the search is reset afterwards.
     */
    private void glyphsLstMouseClicked(java.awt.event.MouseEvent evt) {
        String selection = (String) glyphsLst.getSelectedValue();
        // A click on an empty list selects no glyph and does nothing.
        if (selection == null) {
            return;
        }

        if ((!glyphSet.isEmpty()) && (!infoBtn.isSelected())) {
            outputWord(selection);
        } else {
            showInfoBox(selection);
        }
        cleanMetodPane();

    }

    /**
     * Appends every glyph in glyphSet to the static buffer in list order, then calls
     * outPutCopy.main(). The buffer is added to here, not replaced.
     */
    private void copyBtnActionPerformed(java.awt.event.ActionEvent evt) {
        Iterator glIt = glyphSet.iterator();

        while (glIt.hasNext()) {
            buffer += glIt.next();
        }
        outPutCopy.main();
    }

    /**
     * Mirrors the toggle's state onto Kbd2: selecting it calls shiftUp, clearing it calls
     * shiftDown.
     */
    private void shiftBtnActionPerformed(java.awt.event.ActionEvent evt) {
        if (shiftBtn.isSelected()) {
            Kbd2.shiftUp();
        } else {
            Kbd2.shiftDown();
        }
    }

    /**
     * Nothing happens on click. The toggle's selected state is read in glyphsLstMouseClicked,
     * where it sends list clicks to showInfoBox instead of output.
     */
    private void infoBtnActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void backBtnActionPerformed(java.awt.event.ActionEvent evt) {
        backSpace();
    }

    private void parBtnActionPerformed(java.awt.event.ActionEvent evt) {
        paragraf();
    }

    private void kbd21MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        if (!glyphSet.isEmpty()) {

            // Element 0 is the first match in g.grNum order, the same glyph the list shows first.
            String firstGl = (String) glyphSet.get(0);
            outputWord(firstGl);
            cleanMetodPane();
        }
    }

    /**
     *
     * @param args the command line arguments
     */
    public static void main(final String args[]) {
        // Switches to Nimbus if it is installed and otherwise keeps the default look and feel;
        // each failure is logged and startup goes on.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new Face().setVisible(true);
            }
        });
    }
    /**
     * Static so that the static search methods can query; each new Face replaces it.
     */
    public static EntityManager entMan;
    public static List<Glyphs> glList;
    private javax.swing.JButton backBtn;
    private javax.swing.JButton clearGrButt;
    private javax.swing.JButton copyBtn;
    private static javax.persistence.Query glQuery;
    private static javax.swing.JTextField glyphCounter;
    private javax.swing.JScrollPane glyphPane;
    private static javax.swing.JList glyphsLst;
    public static javax.swing.JTextField graphFld;
    private javax.swing.JToggleButton infoBtn;
    private Kbd2 kbd21;
    private javax.swing.JRadioButton freeButt;
    private javax.swing.JRadioButton orderButt;
    private javax.swing.JButton parBtn;
    private static javax.swing.JCheckBox pushBox;
    private javax.swing.JRadioButton rightButt;
    private javax.swing.ButtonGroup selectGlyphsGroup;
    private javax.swing.JLabel selectionLabel;
    private javax.swing.JRadioButton serialButt;
    private javax.swing.JToggleButton shiftBtn;
    private javax.swing.JRadioButton strongButt;
    /**
     * Each mode button leaves only its own flag true. prepareCommonRequest tests the flags one
     * after another, so the last matching block sets reqGrStr.
     */
    private static boolean rightSelect = false;
    private static boolean orderSelect = false;
    private static boolean serialSelect = true;
    private static boolean strongSelect = false;
    private static boolean freeSelect = false;
    private static boolean markSelect = false;
    /**
     * A shared empty array used to blank the glyph list.
     */
    public static String[] zeroArray = new String[0];
    public static String parentGlyphsString;
    public static String graphes;
    public static String distSeq;
    public static String queryGlyph;
    /**
     * JPQL where-fragment for the next common search. It starts with a space because it is
     * appended straight after "where", and setCommonGlyphsList empties it after each use.
     */
    private static String reqGrStr;
    /**
     * Order mode's pattern body, one graph followed by % per typed graph; for example "a%b%" after
     * typing a then b.
     */
    private static String orderDataStr = "";
    public static String cGlyph;
    public static String cPallD;
    public static String cPinD;
    public static String cGlyphId;
    public static String cSId;
    public static String cPSId;
    public static String synPict;
    public static String buffer ="";
    public static int indexOfReqWord;
    /**
     * Free mode's count of how often each graph has been typed; for example {a=2, b=1} for "aba".
     */
    private static Hashtable<String, Integer> graphsHash = new Hashtable<>();
    /**
     * Current search result as g.pict strings in g.grNum order. It is replaced by each query's
     * result list and emptied by output and by cleanMetodPane.
     */
    private static List glyphSet = new java.util.ArrayList();
    public static List inclusiveWordsList ;
    public static Collection meanData;
    /**
     * Entity of the glyph last looked up by showInfoBox; null until the first lookup.
     */
    public static Glyphs tipGlyph = null;
    
    
    /**
     * Resets every piece of accumulated search state, including graphsHash and orderDataStr, which
     * the free and order modes build up across calls, and the result held in glyphSet.
     */
    private static void cleanMetodPane() {
        graphFld.setText("");
        glyphsLst.setListData(zeroArray);
        glyphSet.clear();
        graphsHash.clear();
        reqGrStr = "";
        orderDataStr = "";
        glyphCounter.setText("");
    }
    
    /**
     * The graph argument is not used; the request is read from graphFld.
     */
    public static void setGlyphsList(String graph) {
        // Right mode has its own template-based request; all other modes share
        // prepareCommonRequest.
        if (rightSelect) {
            prepareRightRequest();
        } else {
            prepareCommonRequest();
        }
    }

    
    /**
     * Builds one LIKE pattern from a field of one to four graphs by fixed templates, lets
     * selectString choose the template that matches, and lists the glyphs for it. Any other length
     * leaves insert null.
     */
    public static void prepareRightRequest() {
        String graphes = graphFld.getText();
        String insert = null;
        int graphesNum = graphes.length();
        switch (graphesNum) {
            case 1: {
                insert = graphes + "%";
                break;
            }
            // For "ab", the prefix pattern "ab%" is tried first, then "a%b", which starts with a
            // and ends with b.
            case 2: {
                String insertStr1 = graphes + "%";
                String insertStr2 = graphes.substring(0, 1) + "%" + graphes.substring(1, 2);
                insert = selectString(insertStr1, insertStr2);
                break;
            }
            // For "abc", "ab%c" is tried first and the prefix "abc%" second; the arguments are
            // passed in the reverse order of case 2.
            case 3: {
                String insertStr1 = graphes + "%";
                String insertStr2 = graphes.substring(0, 2) + "%" + graphes.substring(2);
                insert = selectString(insertStr2, insertStr1);
                break;
            }
            // For "abcd", "abc%d" is tried first, then "ab%dc", which places the fourth graph
            // before the third. As the last case it needs no break.
            case 4: {
                String insertStr1 = graphes.substring(0, 3) + "%" + graphes.substring(3);
                String insertStr2 = graphes.substring(0, 2) + "%" + graphes.substring(3) + graphes.substring(2, 3);
                insert = selectString(insertStr1, insertStr2);
            }
        }
        setRightGlyphsList(insert);
    }

    // Returns the first pattern that matches any glyph, else the second; if neither matches, a widened pattern.
    public static String selectString(String str1, String str2) {

        boolean found1 = false;
        boolean found2 = false;
        String returnStr = null;
        List<Glyphs> addGlyphSet2 = null;
        String str3 = null;
        // Each candidate pattern costs one query; str2 is queried only when str1 finds nothing.
        List<Glyphs> addGlyphSet1 = entMan.createQuery("select g from Glyphs g where g.graphes like '" + str1 + "' order by g.grNum").getResultList();
        if (!addGlyphSet1.isEmpty()) {
            if (addGlyphSet1.size() >= 1) {
                found1 = true;
                returnStr = str1;
            }
        }
        if (found1 == false) {
            addGlyphSet2 = entMan.createQuery("select g from Glyphs g where g.graphes like '" + str2 + "' order by g.grNum").getResultList();
            if (!addGlyphSet2.isEmpty()) {
                if (addGlyphSet2.size() >= 1) {
                    found2 = true;
                    returnStr = str2;
                }
            }
        }
        // Reached only when both result lists are empty, so both sizes are 0 and the comparison
        // always takes str2 plus "%"; for example "a%b" widens to "a%b%".
        if (found1 == false && found2 == false) {
            if (addGlyphSet1.size() > addGlyphSet2.size()) {
                str3 = str1 + "%";
            } else {
                str3 = str2 + "%";
            }
            returnStr = str3;
        }
        return returnStr;
    }

    public static void setRightGlyphsList(String insert) {
        // Matches the pattern against g.graphes and lists the g.pict values in grNum order, with
        // their count in glyphCounter.
        glyphSet = entMan.createQuery("select g.pict from Glyphs g where g.graphes like '" + insert + "' order by g.grNum").getResultList();
        Object[] glyphArray = glyphSet.toArray();
        glyphsLst.setListData(glyphArray);
        glyphCounter.setText(Integer.toString(glyphSet.size()));

        // Push-out: a lone match is output and the search reset at once, with no click.
        if (glyphsLst.getModel().getSize() == 1 && pushBox.isSelected()) {
            String firstGlyph = (String) glyphsLst.getModel().getElementAt(0);
            outputWord(firstGlyph);
            cleanMetodPane();
        }

    }

    /**
     * Precondition: graphFld must be non-empty, since the last character is taken with substring.
     * Free and order modes also rely on one call per appended graph, because they add only
     * lastGraph to the state they carry between calls.
     */
    private static void prepareCommonRequest() {
        String dataStr = graphFld.getText();
        String lastGraph = dataStr.substring(dataStr.length() - 1);
        String singleGrStr = "";
        String multiGrStr = "";
        String currentGrStr = "";
        String resultGrStr = "";
        if (freeSelect) {
            if (dataStr.length() == 1) {
                // A single graph "a" gives " g.graphes like '%a%'" and starts the count at {a=1}.
                reqGrStr = " g.graphes like '%" + dataStr + "%'";
                graphsHash.put(dataStr, 1);
            }
            if (dataStr.length() > 1) {
                reqGrStr = " g.graphes like '%" + dataStr.substring(0, 1) + "%'";
                // count how often each graph was entered
                if (graphsHash.containsKey(lastGraph)) {
                    Integer getedValue = graphsHash.get(lastGraph);
                    graphsHash.remove(lastGraph);
                    graphsHash.put(lastGraph, getedValue + 1);
                } else {
                    graphsHash.put(lastGraph, 1);
                }
                // A graph seen once becomes its own '%x%' clause. A graph seen n times becomes one
                // clause with n copies, so a=2 gives '%a%a%' and the glyph must hold it at least
                // twice. Hashtable order is unspecified, but the clauses are joined with and, so
                // their order does not change the match.
                Set<String> graphSet = graphsHash.keySet();
                Iterator<String> grSetIt = graphSet.iterator();
                while (grSetIt.hasNext()) {
                    String graph = grSetIt.next();
                    if (graphsHash.get(graph) == 1) {
                        singleGrStr += " g.graphes like '%" + graph + "%'";
                        singleGrStr += " and";
                    } else {
                        for (int i = 1; i <= graphsHash.get(graph); i++) {
                            multiGrStr += "%" + graph;
                        }
                        currentGrStr = " g.graphes like '" + multiGrStr;
                        resultGrStr += currentGrStr + "%' and ";
                        multiGrStr = "";
                    }
                }
                // Trailing joiners are trimmed: " and " is 5 characters, " and" is 4.
                if (!resultGrStr.isEmpty() && resultGrStr.endsWith(" and ")) {
                    resultGrStr = resultGrStr.substring(0, resultGrStr.length() - 5);
                }
                if (!singleGrStr.isEmpty()) {
                    if (singleGrStr.endsWith(" and")) {
                        singleGrStr = singleGrStr.substring(0, singleGrStr.length() - 4);
                    }
                    if (resultGrStr.isEmpty()) {
                        reqGrStr = singleGrStr;
                    } else {
                        // For "aba" this yields " g.graphes like '%b%' and g.graphes like
                        // '%a%a%'".
                        reqGrStr = singleGrStr + " and" + resultGrStr;
                    }
                } else {
                    reqGrStr = resultGrStr;
                }
            }
        }
        if (serialSelect) {
            // For "abc" the pattern is '%abc%'.
            reqGrStr = " g.graphes like '%" + dataStr + "%'";
        }
        if (strongSelect) {
            // For "abc" the pattern is 'abc%'.
            reqGrStr = " g.graphes like '" + dataStr + "%'";
        }
        if (orderSelect) {
            // After typing a and then b, orderDataStr is "a%b%" and the pattern is '%a%b%'.
            orderDataStr += lastGraph + "%";
            reqGrStr = " g.graphes like '%" + orderDataStr + "'";
        }
        if (markSelect) {
            // A prefix match on g.mark instead of g.graphes.
            reqGrStr = " g.mark like '" + dataStr + "%'";
        }
        setCommonGlyphsList();
    }

    public static void setCommonGlyphsList() {
        // reqGrStr supplies the whole condition after "where"; results come back as g.pict strings
        // in grNum order.
        glyphSet = entMan.createQuery("select g.pict from Glyphs g where" + reqGrStr + " order by g.grNum").getResultList();
        Object[] glyphArray = glyphSet.toArray();
        glyphsLst.setListData(glyphArray);
        // Emptied so the next request starts from a fresh fragment.
        reqGrStr = "";
        glyphCounter.setText(Integer.toString(glyphSet.size()));
        // The same single-match push-out as in setRightGlyphsList.
        if (glyphsLst.getModel().getSize() == 1 && pushBox.isSelected()) {
            String firstGlyph = (String) glyphsLst.getModel().getElementAt(0);
            outputWord(firstGlyph);
            cleanMetodPane();
        }


    }

    /**
     * The clipboard must be set before the paste keystroke is sent. glyphSet stays empty until the
     * first search runs. Clearing the list empties glyphSet, which also changes how the next list
     * click is handled.
     */
    public static void outputWord(String glyph) {

        setClipboard(glyph);
        sendToApps();
        glyphSet.clear();
    }

    // Pastes the clipboard into the focused application with Ctrl+V.
    public static void sendToApps() {
        // Ctrl is pressed before V and released after it, so the target sees the Ctrl+V chord,
        // held for 99 ms. If Robot cannot be created, the error is logged and nothing is pasted.
        try {
            Robot re = new Robot();
            re.keyPress(KeyEvent.VK_CONTROL);
            re.keyPress(KeyEvent.VK_V);
            re.delay(99);
            re.keyRelease(KeyEvent.VK_V);
            re.keyRelease(KeyEvent.VK_CONTROL);
        } catch (AWTException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    public static void setClipboard(String s) {
        StringSelection contents = new StringSelection(s);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection object is also passed as its own clipboard owner.
        clipboard.setContents(contents, contents);
    }

    /**
     * Sends one Backspace press and release to the focused application; a Robot failure is only
     * logged.
     */
    public static void backSpace() {
        try {
            Robot re = new Robot();
            re.keyPress(KeyEvent.VK_BACK_SPACE);
            re.keyRelease(KeyEvent.VK_BACK_SPACE);
        } catch (AWTException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Sends one Enter press and release to the focused application; a Robot failure is only
     * logged.
     */
    public static void paragraf() {
        try {
            Robot re = new Robot();
            re.keyPress(KeyEvent.VK_ENTER);
            re.keyRelease(KeyEvent.VK_ENTER);
        } catch (AWTException ex) {
            java.util.logging.Logger.getLogger(Face.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * getSingleResult expects exactly one entity for the pict and throws when none or several
     * match. tipGlyph is assigned before info.main() is called, so it holds the clicked glyph's
     * entity by then.
     */
    public void showInfoBox(String queryGlyph) {
        tipGlyph = (Glyphs) entMan.createNamedQuery("Glyphs.findByPict").setParameter("pict", queryGlyph).getSingleResult();
        info.main();
    }
}
