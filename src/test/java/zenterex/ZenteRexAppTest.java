/*
 * Starts the whole ZenteRexApp, checks its main frame, opens the first File menu item and waits
 * for an ImportExport dialog in its waiting state, then cancels it. The find and waitFor helpers
 * here are shared with ImportExportTest.
 */
package zenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ZenteRexAppTest {

    /**
     * Searches depth first and returns the first component with the given name, or null if none
     * matches; each child is cast to Container so it can be descended into.
     */
    static Component find(Container container, String name) {
        for (Component child : container.getComponents()) {
            Component found = name.equals(child.getName()) ? child : find((Container) child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks the condition every 100 ms and fails the assertion after 100 false results, about ten
     * seconds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            assertTrue(i < 100);
            Thread.sleep(100);
        }
    }

    /**
     * Returns the first showing ImportExport among all windows of the application, or null.
     */
    static ImportExport showingDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof ImportExport && window.isShowing()) {
                return (ImportExport) window;
            }
        }
        return null;
    }

    @Test
    public void mainFrameMenuOpensImportExport() throws Exception {
        ZenteRexApp.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> { });
        JFrame frame = ZenteRexApp.getApplication().getMainFrame();
        assertTrue(frame.isShowing());
        assertEquals("zenteRex", frame.getTitle());

        // The click is queued rather than awaited, and the dialog is then found by polling.
        SwingUtilities.invokeLater(frame.getJMenuBar().getMenu(0).getItem(0)::doClick);
        waitFor(() -> showingDialog() != null);
        ImportExport dialog = showingDialog();
        assertEquals("Waiting for iPhone/iPod connection...", ((JLabel) find(dialog, "statusLbl")).getText());

        SwingUtilities.invokeAndWait(((JButton) find(dialog, "cancelBtn"))::doClick);
        assertFalse(dialog.isShowing());
    }
}
