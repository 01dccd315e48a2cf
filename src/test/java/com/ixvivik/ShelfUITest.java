/*
 * Launches ShelfUI and checks that its window shows with the title "zenteRex" and the tabs Books
 * then Settings.
 */
package com.ixvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ShelfUITest {

	@Test
	public void showsBooksAndSettingsTabs() throws Exception {

		ShelfUI.main(new String[0]);
		// An empty task run and awaited on the event dispatch thread returns only after tasks
		// queued before it there have run.
		SwingUtilities.invokeAndWait(() -> { });
		JTabbedPane tabs = (JTabbedPane) ShelfUI.books.getParent();
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(tabs);
		assertTrue(frame.isShowing());
		assertEquals("zenteRex", frame.getTitle());
		assertEquals("Books", tabs.getTitleAt(0));
		assertEquals("Settings", tabs.getTitleAt(1));
		frame.dispose();
	}
}
