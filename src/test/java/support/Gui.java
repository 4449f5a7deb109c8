/*
 * Test-side control of Swing windows: finding a window or message box by polling, reading private
 * fields by reflection, pressing buttons and answering boxes. An action that may open a modal box
 * is queued with later, and running an empty task afterwards waits until the event thread has
 * handled everything before it; because a modal box keeps handling events, that wait also ends
 * while a box is up. Waits poll every 50 ms up to 200 times and fail with an AssertionError if
 * nothing appears.
 */
package support;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test thread; every Swing call runs on the event thread. */
public final class Gui {

    private Gui() {
    }

    /** Queues the action without waiting, because a modal dialog that it opens blocks until closed. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /** Runs the action on the event thread and returns its result. */
    public static <T> T get(Callable<T> action) throws Exception {
        // The result crosses from the event thread to the calling thread through this reference.
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception e) {
                // Callable may throw checked exceptions, which the Runnable cannot; invokeAndWait
                // then hands the wrapped exception to the caller inside an
                // InvocationTargetException.
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    public static void run(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Reads a private field of one of the program's windows. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only in the runtime class, so the field must be declared
            // there and not in a superclass.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the button held in the named field, then waits until the click has been handled. */
    public static void click(Object owner, String button) throws Exception {
        JButton b = field(owner, button);
        // doClick is queued and not waited for, because a handler that shows a modal box does not
        // return until the box is answered.
        later(b::doClick);
        run(() -> { });
    }

    /** The values of one column of a table, top to bottom. */
    public static List<Object> column(JTable table, int column) throws Exception {
        return get(() -> {
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                values.add(table.getValueAt(i, column));
            }
            return values;
        });
    }

    /** Selects the row whose first column holds the value. */
    public static void select(JTable table, Object value) throws Exception {
        // indexOf finds the first matching row; a value that is not in the column gives -1.
        int row = column(table, 0).indexOf(value);
        run(() -> table.setRowSelectionInterval(row, row));
    }

    /**
     * Clicks the button with the real mouse, so that focus moves to it as it does for a user. Under
     * load a new window can keep a wrong place on screen, or a late focus change can undo the
     * press, so the click is repeated until the button has fired.
     */
    public static void mouseClick(JButton b) throws Exception {
        AtomicBoolean fired = new AtomicBoolean();
        // The listener records that the button really fired, and that ends both loops.
        b.addActionListener(e -> fired.set(true));
        Window w = SwingUtilities.getWindowAncestor(b);
        Robot robot = new Robot();
        // Makes up to 10 attempts, and each one waits up to one second (20 sleeps of 50 ms) for
        // the action to fire.
        for (int i = 0; i < 10 && !fired.get(); i++) {
            Point p = get(b::getLocationOnScreen);
            robot.mouseMove(p.x + b.getWidth() / 2, p.y + b.getHeight() / 2);
            robot.waitForIdle();
            // getMousePosition is null when Swing does not see the pointer over the button.
            if (get(b::getMousePosition) == null) {
                // The screen has the window elsewhere; moving it makes both agree on its place.
                run(() -> w.setLocation(w.getX() + 1, w.getY()));
                continue;
            }
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(100);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.waitForIdle();
            for (int j = 0; j < 20 && !fired.get(); j++) {
                Thread.sleep(50);
            }
        }
        // Lets work queued by the action finish before the caller checks the results.
        run(() -> { });
    }

    /** Waits up to ten seconds for the window to close, because a robot's click can reach it late. */
    public static boolean closes(Window w) throws Exception {
        // 200 polls of 50 ms make up the ten seconds.
        for (int i = 0; i < 200 && get(w::isShowing); i++) {
            Thread.sleep(50);
        }
        return !get(w::isShowing);
    }

    /** Waits for a showing window of the given type. */
    public static <T extends Window> T window(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : get(Window::getWindows)) {
                // Windows that hold a JOptionPane are skipped, so a message box never counts as
                // the window sought.
                if (type.isInstance(w) && w.isShowing() && pane(w) == null) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /** Waits for a message or confirm box, answers it with OK / Yes, and returns its message. */
    public static String answer() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : get(Window::getWindows)) {
                JOptionPane pane = pane(w);
                if (pane != null && w.isShowing()) {
                    String message = String.valueOf(pane.getMessage());
                    // Setting the value closes the box, and since YES_OPTION equals OK_OPTION,
                    // this also answers a plain message box.
                    run(() -> pane.setValue(JOptionPane.YES_OPTION));
                    // The box has closed; this waits for the rest of the handler that showed it.
                    run(() -> { });
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box");
    }

    /**
     * A dialog built around a JOptionPane has the pane as a direct child of its content pane; any
     * other window gives null.
     */
    private static JOptionPane pane(Window w) {
        if (w instanceof JDialog) {
            for (Component c : ((JDialog) w).getContentPane().getComponents()) {
                if (c instanceof JOptionPane) {
                    return (JOptionPane) c;
                }
            }
        }
        return null;
    }
}
