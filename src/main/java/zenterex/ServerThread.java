/*
 * Accepts TCP clients on port 4042 one at a time, opening a new listening socket for each. Every
 * chunk a client sends is passed to the ImportExport delegate through receivedConnection and
 * receiveData, followed by droppedConnection or failedConnection. The overridden interrupt also
 * closes the listening socket, which makes a pending accept throw so the thread leaves its loop.
 */
package zenterex;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerThread extends Thread {

	public boolean run;
	private ImportExport delegate;
	private ServerSocket importSocket;
	
	public ServerThread(ImportExport delegate)
	{
		this.delegate = delegate;
	}
	
	public void interrupt()
	{
		super.interrupt();
		try
		{
			importSocket.close();
		}
		catch (Throwable t)
		{
		}
	}
	
	public void run()
	{
		run = true;
		
		try
		{
			while (run)
			{
				importSocket = new ServerSocket(4042);
				Socket clientSocket = importSocket.accept();
				
				try
				{
					DataInputStream input;
					DataOutputStream output;
					input = new DataInputStream(clientSocket.getInputStream());
					output = new DataOutputStream(clientSocket.getOutputStream());
					
					delegate.receivedConnection(output);
					
					byte[] buffer = new byte[4096];
					int length = input.read(buffer, 0, buffer.length);
					// A read that returns -1 at end of stream, or 0, ends the transfer; each chunk
					// holds at most 4096 bytes.
					while (length > 0)
					{
						delegate.receiveData(buffer, length);
						length = input.read(buffer, 0, buffer.length);
					}
					input.close();
					output.close();
					importSocket.close();
					delegate.droppedConnection();
				}
				catch (Throwable u)
				{
					System.out.println("Error in client.  Listening again...");
					importSocket.close();
					delegate.failedConnection();
				}
			}
		}
		catch (Throwable t)
		{
			System.out.println("Unexpected error...exiting.");
			delegate.droppedConnection();
		}
	}
}
