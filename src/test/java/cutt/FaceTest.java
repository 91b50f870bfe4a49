/*
 * Drives one shared Face by finding its buttons by their text and clicking them. It then checks
 * the glyph list, the counter field, Face.graphFld, the clipboard and the windows those clicks
 * open. Every Swing access goes through onEdt, which blocks until the event thread has run it, so
 * a click's effects inside the frame are in place when the call returns. Effects that arrive
 * through other windows are polled with waitFor instead. State carries over between tests in the
 * shared Face, and glyph lists are compared as sorted strings so their order is ignored.
 */
package cutt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the keyboard, run through a real Face by clicking its widgets as a user would. Needs
 * an X display: run under xvfb-run.
 */
public class FaceTest {

    private static Face face;
    /**
     * Captured once, before any test can search, because the View buffer only grows as later
     * presses add to it.
     */
    private static String viewedBeforeAnySearch;

    @BeforeClass
    public static void startFace() {
        onEdt(() -> {
            face = new Face();
            face.setVisible(true);
        });
        click("View");
        viewedBeforeAnySearch = viewed();
    }

    // Every test starts in serial mode, the default, with an empty pane.
    @Before
    public void serialMode() {
        click("serial");
    }

    @Test
    public void startsOnTopWithoutFocusOverEveryGlyphOfTheData() throws Exception {
        // One glyph per line of the resource is expected; split drops trailing empty strings, so a
        // final newline adds no element.
        String data = new String(getClass().getResourceAsStream("/glyphs.sql").readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(data.split("\n").length, Face.glList.size());
        assertTrue(face.isAlwaysOnTop());
        // Face must not take the keyboard focus; the paste tests depend on the focus staying in
        // the test's own window.
        assertFalse(face.getFocusableWindowState());
    }

    @Test
    public void keyAppendsItsGraphAndSearches() {
        click("木");
        assertEquals("木", Face.graphFld.getText());
        // One graph, 木, finds nine glyphs and the counter shows 9; adding 口 narrows the result to
        // 杏 and the counter to 1.
        assertEquals(sorted("木林森休相想杏呆沐"), glyphs());
        assertEquals("9", counter().getText());
        click("口");
        assertEquals(sorted("杏"), glyphs());
        assertEquals("1", counter().getText());
    }

    @Test
    public void searchModesFollowTheirRules() {
        // These examples pin the modes down. Serial with 十口 finds five glyphs and with 十月 none.
        // Strong keeps only 古 and 胡 for 十口. Order finds 十月 but not 月十. Free ignores order but
        // counts repeats, so 木木 gives 林森 and 木木木 gives only 森.
        assertFound("古胡湖葫糊", "serial", "十口");
        assertFound("", "serial", "十月");
        assertFound("古胡", "strong", "十口");
        assertFound("胡湖葫糊", "order", "十月");
        assertFound("", "order", "月十");
        assertFound("胡湖葫糊", "free", "月口");
        assertFound("林森", "free", "木木");
        assertFound("森", "free", "木木木");
        // Choosing a mode clears both the typed graphs and the list.
        click("serial");
        assertEquals("", Face.graphFld.getText());
        assertEquals(0, list().getModel().getSize());
    }

    @Test
    public void rightModeTriesItsPatternsByGraphCount() {
        assertFound("木林森相想杏", "right", "木");
        assertFound("古胡", "right", "十口");
        assertFound("想", "right", "木心");
        assertFound("湖", "right", "氵十口");
        assertFound("葫", "right", "艹十月口");
    }

    @Test
    public void backArrowSearchesAgainForWhatRemains() {
        assertFound("胡湖葫糊", "order", "十月");
        // Removing 月 leaves 十, which is searched again and finds eleven glyphs. Emptying the field
        // blanks the counter. After 木木木 in free mode, a back press gives 林森, so the mode is kept.
        click("<-");
        assertEquals("十", Face.graphFld.getText());
        assertEquals(sorted("十古叶早草胡湖葫糊计针"), glyphs());
        click("<-");
        assertEquals("", Face.graphFld.getText());
        assertEquals("", counter().getText());
        assertFound("森", "free", "木木木");
        click("<-");
        assertEquals(sorted("林森"), glyphs());
    }

    @Test
    public void shiftSwitchesTheKeyLayers() {
        click("Shift");
        assertEquals("又力刀刂八大小山石田目王言讠金钅马门贝车禾竹米纟", keyLabels());
        click("Shift");
        assertEquals("一丨丿丶乙十口日月木水火土人亻女子心忄手扌氵艹宀", keyLabels());
    }

    @Test
    public void clickedGlyphIsPastedIntoTheFocusedApplication() throws Exception {
        JTextField app = focusedField();
        type("十口");
        clickGlyph("古");
        assertEquals("古", clipboard());
        waitFor(() -> app.getText().equals("古"));
        assertEquals("古", app.getText());
        assertEquals("", Face.graphFld.getText());
        dispose(SwingUtilities.getWindowAncestor(app));
    }

    @Test
    public void backSpaceAndParagraphReachTheFocusedApplication() throws Exception {
        JTextField app = focusedField();
        // A one-element array, because a lambda can only capture an effectively final variable.
        boolean[] entered = {false};
        app.addActionListener(evt -> entered[0] = true);
        onEdt(() -> app.setText("ab"));
        // The application should lose one character on this press and receive an action event
        // (Enter) on paragraph.
        click("<back Sp");
        waitFor(() -> app.getText().equals("a"));
        assertEquals("a", app.getText());
        click("paragraph");
        waitFor(() -> entered[0]);
        assertTrue(entered[0]);
        dispose(SwingUtilities.getWindowAncestor(app));
    }

    @Test
    public void pushOutSendsTheOnlyGlyphFound() throws Exception {
        // The first press comes before any search has been made.
        click("push out");
        click("土");
        click("push out");
        assertEquals("土", clipboard());
        assertEquals("", Face.graphFld.getText());
        assertEquals(0, list().getModel().getSize());
    }

    @Test
    public void wheelSendsTheFirstGlyphFound() throws Exception {
        type("木木");
        onEdt(() -> {
            Kbd2 kbd = all(face.getContentPane(), Kbd2.class).get(0);
            // A wheel event at (5,5) with scroll amount 1 and rotation 1, sent to the keyboard
            // panel itself.
            kbd.dispatchEvent(new MouseWheelEvent(kbd, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
        });
        assertEquals("林", clipboard());
        assertEquals("", Face.graphFld.getText());
    }

    @Test
    public void glyphInfoDescribesTheClickedGlyph() {
        click("glyphInfo");
        type("宀子");
        clickGlyph("字");
        click("glyphInfo");
        info window = opened(info.class);
        String text = "";
        for (JLabel label : all(window.getContentPane(), JLabel.class)) {
            text += label.getText() + "|";
        }
        dispose(window);
        // Labels come in component order: glyph, graphs, count, mark.
        assertEquals("字|graphs: 宀子|number of graphs: 2|mark: 子|", text);
    }

    @Test
    public void viewGathersTheResultOnEachPress() {
        assertEquals("", viewedBeforeAnySearch);
        type("木木");
        click("View");
        dispose(opened(outPutCopy.class));
        click("View");
        // 木木 in serial mode finds 林森, and each of the two View presses adds it once.
        assertEquals("林森林森", viewed());
    }

    // The text of the View window that the last click opened; the window is closed.
    private static String viewed() {
        outPutCopy window = opened(outPutCopy.class);
        String text = all(window.getContentPane(), JTextArea.class).get(0).getText();
        dispose(window);
        return text;
    }

    private static void assertFound(String expected, String mode, String graphs) {
        click(mode);
        type(graphs);
        // The message names the mode and the graphs, so a failure shows which case broke.
        assertEquals(mode + " " + graphs, sorted(expected), glyphs());
    }

    private static void type(String graphs) {
        for (int i = 0; i < graphs.length(); i++) {
            click(graphs.substring(i, i + 1));
        }
    }

    // Clicks the button of Face, a key of the keyboard among them, that shows this text.
    private static void click(String text) {
        // If no button shows the text, get() throws. invokeAndWait wraps that exception, and onEdt
        // turns it into an AssertionError. When several buttons share a text, the first in
        // depth-first order is clicked.
        onEdt(() -> all(face.getContentPane(), AbstractButton.class).stream()
                .filter(button -> button.getText().equals(text)).findFirst().get().doClick());
    }

    private static void clickGlyph(String glyph) {
        onEdt(() -> {
            // The glyph is selected by its value, not its position; the click then carries a fixed
            // point and a click count of one.
            list().setSelectedValue(glyph, false);
            list().dispatchEvent(new MouseEvent(list(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
    }

    private static JList list() {
        return all(face.getContentPane(), JList.class).get(0);
    }

    private static JTextField counter() {
        // The counter is taken to be the first text field found that is not graphFld.
        return all(face.getContentPane(), JTextField.class).stream().filter(field -> field != Face.graphFld).findFirst().get();
    }

    private static String glyphs() {
        String glyphs = "";
        for (int i = 0; i < list().getModel().getSize(); i++) {
            glyphs += list().getModel().getElementAt(i);
        }
        return sorted(glyphs);
    }

    private static String keyLabels() {
        String labels = "";
        for (AbstractButton key : all(all(face.getContentPane(), Kbd2.class).get(0), AbstractButton.class)) {
            labels += key.getText();
        }
        return labels;
    }

    private static String sorted(String glyphs) {
        // Sorting is by UTF-16 code unit, which gives a stable order for the single-unit glyphs
        // used here.
        char[] chars = glyphs.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private static String clipboard() throws Exception {
        // The cast fails if the clipboard holds no plain text.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    // A text field of the test's own, in a window that holds the keyboard focus, as the
    // application the user types in.
    private static JTextField focusedField() throws InterruptedException {
        JTextField field = new JTextField(10);
        onEdt(() -> {
            JFrame app = new JFrame();
            app.add(field);
            app.pack();
            app.setVisible(true);
            field.requestFocus();
        });
        waitFor(field::isFocusOwner);
        // waitFor gives up silently after its timeout, so this assertion is what reports a field
        // that never got the focus.
        assertTrue(field.isFocusOwner());
        return field;
    }

    // The window of this type that the last click opened; the windows open on the event queue.
    private static <T extends Window> T opened(Class<T> type) {
        // An empty task drains the event queue. invokeLater tasks queued by the click, such as the
        // ones that open info and outPutCopy, have run before the window list is read.
        onEdt(() -> { });
        Window[] windows = Window.getWindows();
        // Disposed windows are not showing, so windows closed by earlier tests are skipped.
        for (int i = windows.length - 1; i >= 0; i--) {
            if (type.isInstance(windows[i]) && windows[i].isShowing()) {
                return type.cast(windows[i]);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }

    private static void dispose(Window window) {
        onEdt(window::dispose);
    }

    private static <T extends Component> List<T> all(Container in, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search is depth-first and recursive. A JButton is itself a Container, so its
        // children are searched too.
        for (Component component : in.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 polls 50 ms apart, about five seconds, then the method returns without
        // failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private static void onEdt(Runnable action) {
        try {
            // invokeAndWait throws an Error if called from the event thread itself; the tests call
            // it from their own thread.
            SwingUtilities.invokeAndWait(action);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
