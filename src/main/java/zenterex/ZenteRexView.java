/*
 * Builds the application's main window: the constructor lays out an empty panel and a menu bar
 * with a File menu holding one item, and both menu texts are read from the application's resource
 * map. Choosing that item opens a new ImportExport dialog owned by this view's frame.
 */
package zenterex;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame.
 */
public class ZenteRexView extends FrameView {

    public ZenteRexView(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        importExportMenuItem = new javax.swing.JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(400, 300));

        menuBar.setName("menuBar"); // NOI18N

        // Texts are looked up in the resource map for this class within the context of the
        // ZenteRexApp instance, so building the view depends on that application being available.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zenterex.ZenteRexApp.class).getContext().getResourceMap(ZenteRexView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        importExportMenuItem.setText(resourceMap.getString("importExportMenuItem.text")); // NOI18N
        importExportMenuItem.setName("importExportMenuItem"); // NOI18N
        // The anonymous listener only forwards the event, keeping the menu action in its own
        // method.
        importExportMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importExportMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(importExportMenuItem);

        menuBar.add(fileMenu);

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }// </editor-fold>

    private void importExportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Each click creates a fresh dialog rather than reusing one, with the view's frame as its
        // owner.
        new ImportExport(getFrame()).setVisible(true);
    }

    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem importExportMenuItem;
}
