/*
 * Checks DatabaseManager.printData by capturing what it writes to standard output: one test fills
 * a people table and compares the exact lines, the other checks the messages printed without a
 * connection and without the table.
 */
package com.ixvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import org.junit.Test;

public class DatabaseManagerTest {

	/**
	 * System.out is swapped for an in-memory stream and restored in finally, so a failing
	 * printData cannot leave later output redirected.
	 */
	private static String printData(DatabaseManager manager) {

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {

			manager.printData();
		} finally {

			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void printsEachPerson() throws Exception {

		DatabaseManager manager = new DatabaseManager();
		manager.connect();
		Statement stat = manager.getConnection().createStatement();
		// Dropping first makes reruns against the same database start from exactly these two rows.
		stat.executeUpdate("drop table if exists people;");
		stat.executeUpdate("create table people (name, occupation);");
		stat.executeUpdate("insert into people values ('Gandhi', 'politics'), ('Turing', 'computers');");
		// Each row gives two lines, the name column as "name =" and occupation as "job =", in
		// insertion order.
		assertEquals("name = Gandhi\njob = politics\nname = Turing\njob = computers\n", printData(manager));
	}

	@Test
	public void reportsMissingConnectionAndTable() throws Exception {

		DatabaseManager manager = new DatabaseManager();
		assertEquals("Connection not created, data retrieval failed\n", printData(manager));
		manager.connect();
		manager.getConnection().createStatement().executeUpdate("drop table if exists people;");
		assertTrue(printData(manager).startsWith("ERROR retrieving data"));
	}
}
