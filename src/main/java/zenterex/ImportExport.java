/*
 * Shows a modal dialog that exchanges the file media_database.sql with a connected device. The
 * full constructor starts a UDP presence broadcaster and a TCP ServerThread, which calls this
 * dialog back on its own thread as a client connects, sends data and disconnects. Incoming bytes
 * replace the local file, and the Send button, handled on the event thread, writes the whole file
 * back over the latest client's stream. Cancel stops both threads and disposes the dialog.
 */
package zenterex;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class ImportExport extends javax.swing.JDialog {

    /** Creates new form ImportExport */
    public ImportExport(java.awt.Frame parent, boolean modal) {
        // This constructor only builds the widgets; no broadcaster or server is started, so
        // existance and server stay null.
        super(parent, modal);
        initComponents();
    }
    
    public ImportExport(java.awt.Frame parent)
    {
    	super(parent, true);
    	initComponents();
    	// Pressing Enter activates Cancel, not Send.
    	getRootPane().setDefaultButton(cancelBtn);
    	existance = new ExistanceBroadcast();
    	existance.start();
    	server = new ServerThread(this);
    	server.start();
    	database = null;
    	databaseOut = null;
    }
    
    /**
     * Called by ServerThread once for each accepted client. Send is enabled only if a database
     * file already exists to send, and the client's stream is kept in out for the Send handler.
     */
    public void receivedConnection(DataOutputStream out)
    {
    	statusLbl.setText("Connected to device.");
    	File dbFile = new File("media_database.sql");
    	if (dbFile.exists())
    	{
    		sendBtn.setEnabled(true);
    	}
    	else
    	{
    		sendBtn.setEnabled(false);
    	}
    	this.out = out;
    }
    
    public void receiveData(byte[] buffer, int length)
    {
    	sendBtn.setEnabled(false);
    	// database is null at the start of each transfer, so only the first chunk of a connection
    	// deletes and recreates the file; later chunks append through the same stream.
    	if (database == null)
    	{
    		try
    		{
    			// Replace any existing database file with a fresh one
    			database = new File("media_database.sql");
    			database.delete();
    			database.createNewFile();
    			databaseOut = new FileOutputStream(database);
    		}
    		catch (Throwable t)
    		{
    			// On failure both fields stay null, so this chunk is not written and the next
    			// chunk tries the creation again.
    			databaseOut = null;
    			database = null;
    		}
    	}
    	if (databaseOut != null)
    	{
    		try
    		{
    			databaseOut.write(buffer, 0, length);
    		}
    		catch (Throwable t)
    		{
    			System.out.println("Error writing file");
    		}
    	}
    }
    
    /**
     * Ends a transfer. If a file was being written, it is flushed and closed and the status
     * reports arrival. With no stream open, because nothing was received or failedConnection
     * already cleaned up, the status returns to waiting. Clearing the fields lets the next
     * connection start a fresh file.
     */
    public void droppedConnection()
    {
    	if (databaseOut != null)
    	{
    		try
    		{
    			databaseOut.flush();
    			databaseOut.close();
    		}
    		catch (Throwable t)
    		{
    		}
    		statusLbl.setText("Database data received...");
    		database = null;
    		databaseOut = null;
    	}
    	else
    	{
    		statusLbl.setText("Waiting for iPhone/iPod connection...");
    	}
    	sendBtn.setEnabled(true);
    }
    
    /**
     * Deletes the partial file and clears the fields first, so the droppedConnection call that
     * follows only resets the status to waiting and re-enables Send.
     */
    public void failedConnection()
    {
    	if (databaseOut != null)
    	{
    		try
    		{
    			databaseOut.close();
    		}
    		catch (Throwable t)
    		{
    		}
    		// Don't keep a partial database file
    		database.delete();
    		database = null;
    		databaseOut = null;
    	}
    	droppedConnection();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        statusLbl = new javax.swing.JLabel();
        sendBtn = new javax.swing.JButton();
        cancelBtn = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zenterex.ZenteRexApp.class).getContext().getResourceMap(ImportExport.class);
        statusLbl.setText(resourceMap.getString("statusLbl.text")); // NOI18N
        statusLbl.setName("statusLbl"); // NOI18N

        sendBtn.setText(resourceMap.getString("sendBtn.text")); // NOI18N
        sendBtn.setEnabled(false);
        sendBtn.setName("sendBtn"); // NOI18N
        sendBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendBtnActionPerformed(evt);
            }
        });

        cancelBtn.setText(resourceMap.getString("cancelBtn.text")); // NOI18N
        cancelBtn.setName("cancelBtn"); // NOI18N
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });
        cancelBtn.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                cancelBtnAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The status label sits above the Send and Cancel pair, which is trailing-aligned with a
        // 75-pixel gap after Cancel; vertically, a 21-pixel top gap comes before the label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(statusLbl, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sendBtn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelBtn)
                        .addGap(75, 75, 75)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(statusLbl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sendBtn)
                    .addComponent(cancelBtn))
                .addContainerGap(15, Short.MAX_VALUE))
        );
        pack();
    }// </editor-fold>                        

    /**
     * Reads the whole file and writes it in one call to the stream of the most recent client. Any
     * failure is only logged, including a NullPointerException when no client has connected yet.
     */
    private void sendBtnActionPerformed(java.awt.event.ActionEvent evt) {                                        
    	try
    	{
    		out.write(Files.readAllBytes(new File("media_database.sql").toPath()));
    		out.flush();
    	}
    	catch (Throwable t)
    	{
    		System.out.println("Error sending database");
    	}
    }                                       

    private void cancelBtnAncestorAdded(javax.swing.event.AncestorEvent evt) {                           
    }                                          

    /**
     * The flags are cleared before interrupting. The broadcaster, woken from its sleep, then finds
     * run false and exits. Closing the server's listening socket makes a pending accept throw,
     * which ends its loop.
     */
    private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {                                          
        existance.run = false;
        existance.interrupt();
        server.run = false;
        server.interrupt();
        dispose();
    }                                         

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch with a new, never-shown frame as owner; closing the dialog exits the
        // JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ImportExport dialog = new ImportExport(new javax.swing.JFrame());
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    private javax.swing.JButton cancelBtn;
    private javax.swing.JButton sendBtn;
    private javax.swing.JLabel statusLbl;
    private ExistanceBroadcast existance;
    private ServerThread server;
    private DataOutputStream out;
    
    /**
     * Both fields are non-null only between the first chunk received on a connection and the end
     * of that connection.
     */
    private File database;
    private FileOutputStream databaseOut;
    
}
