/*
 * Opens a JDBC connection to the SQLite file test.db and prints the name and occupation of each
 * row in the people table to standard output. connect must run first, because printData reads the
 * shared connection field and only prints a failure message while it is null.
 */
package com.ixvivik;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseManager {

	Connection conn = null;

	public Connection getConnection() {

		return conn;
	}

	public void connect() {

		try {

			conn = DriverManager.getConnection("jdbc:sqlite:test.db");
		} catch (SQLException e) {

			conn = null;
			System.out.println("ERROR: connecting to database: " + e.toString());
		}
	}

	public void printData() {

		if (conn != null) {

			try {

				Statement stat = conn.createStatement();
				ResultSet rs;

				rs = stat.executeQuery("select * from people;");

				while (rs.next()) {

					System.out.println("name = " + rs.getString("name"));
					System.out.println("job = " + rs.getString("occupation"));
				}
				rs.close();
			} catch (SQLException e) {

				System.out.println("ERROR retrieving data" + e.toString());
			}
		} else {

			System.out.println("Connection not created, data retrieval failed");
		}
	}
}
