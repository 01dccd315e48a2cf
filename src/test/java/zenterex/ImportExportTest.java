/*
 * Acts as the device over TCP on localhost port 4042 to drive an ImportExport dialog, polling its
 * status text and Send button between steps. An upload is saved to media_database.sql, the next
 * connection receives those same bytes when Send is clicked, and a connection that sends data and
 * then resets leaves no database file. Cancel must then close the dialog and free TCP 4042 and UDP
 * 4242.
 */
package zenterex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zenterex.ZenteRexAppTest.find;
import static zenterex.ZenteRexAppTest.waitFor;

import java.io.DataInputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImportExportTest {

    /**
     * Refused connections are retried every 100 ms, failing after 100 tries (about ten seconds),
     * since the dialog opens its listener after being shown.
     */
    private static Socket connect() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", 4042);
            } catch (ConnectException e) {
                assertTrue(i < 100);
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void receivesAndSendsDatabaseDropsBrokenUploadThenCancelFreesPorts() throws Exception {
        File database = new File("media_database.sql");
        // Removing a leftover file makes the later byte comparison and the final absence check
        // reflect this run only.
        database.delete();
        AtomicReference<ImportExport> opened = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> opened.set(new ImportExport(new JFrame())));
        ImportExport dialog = opened.get();
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        JLabel status = (JLabel) find(dialog, "statusLbl");
        JButton send = (JButton) find(dialog, "sendBtn");

        Socket upload = connect();
        waitFor(() -> status.getText().equals("Connected to device."));
        assertFalse(send.isEnabled());
        byte[] bytes = "insert into media values (1, 'song');".getBytes();
        upload.getOutputStream().write(bytes);
        // Closing the socket ends the upload; the saved file is checked only once the status
        // reports the data received.
        upload.close();
        waitFor(() -> status.getText().equals("Database data received..."));
        assertArrayEquals(bytes, Files.readAllBytes(database.toPath()));

        Socket download = connect();
        waitFor(() -> status.getText().equals("Connected to device.") && send.isEnabled());
        SwingUtilities.invokeAndWait(send::doClick);
        byte[] received = new byte[bytes.length];
        // A timeout makes the test fail instead of hanging if fewer bytes than uploaded arrive.
        download.setSoTimeout(5000);
        new DataInputStream(download.getInputStream()).readFully(received);
        assertArrayEquals(bytes, received);
        download.close();
        waitFor(() -> status.getText().equals("Waiting for iPhone/iPod connection..."));

        Socket broken = connect();
        waitFor(() -> status.getText().equals("Connected to device.") && send.isEnabled());
        broken.getOutputStream().write(bytes);
        waitFor(() -> !send.isEnabled());
        // A zero linger makes close send a reset rather than a normal end of stream, so the dialog
        // sees a broken upload and is expected to delete the database file.
        broken.setSoLinger(true, 0);
        broken.close();
        waitFor(() -> status.getText().equals("Waiting for iPhone/iPod connection..."));
        assertFalse(database.exists());

        SwingUtilities.invokeAndWait(((JButton) find(dialog, "cancelBtn"))::doClick);
        assertFalse(dialog.isShowing());
        // Binding a new server socket throws if the dialog still holds port 4042.
        new ServerSocket(4042).close();
        // The UDP port is polled rather than checked once, as its release may happen after the
        // dialog has closed.
        waitFor(() -> {
            try (DatagramSocket port = new DatagramSocket(4242)) {
                return true;
            } catch (SocketException e) {
                return false;
            }
        });
    }
}
