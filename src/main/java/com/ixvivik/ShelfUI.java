package com.ixvivik;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Builds a tabbed window with a Books tab and a Settings tab.
 */
public class ShelfUI {
	
	/**
	 * Static so it outlives createAndShowGUI(). It is assigned only there, so it stays null until
	 * the GUI has been built.
	 */
	static JPanel books;

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("zenteRex");
        // Closing this window ends the whole JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(500, 200);
        frame.setLocation(200, 200);

        //Add content to the window.
        JTabbedPane controlTabs = new JTabbedPane();
        
        
        //Creates display of Books.
        books = new JPanel();
        books.add(new JLabel("Book:"));
        JPanel alphabetPanel = new JPanel();
        JButton A = new JButton("A");
        A.setHorizontalAlignment(SwingConstants.RIGHT);
        alphabetPanel.add(A);
        books.add(alphabetPanel);
        
        // Books is added first, so it is the tab selected when the window opens.
        controlTabs.addTab("Books", books);
        
        //Creates preferences display.
        JPanel settings = new JPanel();
        settings.add(new JLabel("Settings:"));
        controlTabs.addTab("Settings", settings);
        
        //Assemble display
        frame.getContentPane().add(controlTabs);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }

}
