/*
 * Runs a background thread that, every two seconds, sends this machine's local host address as
 * text in a UDP datagram to port 4242. The address it sends to comes from the zenterex.broadcast
 * system property and defaults to 255.255.255.255. Another thread stops it by clearing the public
 * run flag; interrupting it only cuts the current sleep short.
 */
package zenterex;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ExistanceBroadcast extends Thread{

	public boolean run;
	
	public ExistanceBroadcast()
	{
		run = true;
	}
	
	public void run()
	{
		DatagramSocket broadcastSocket;
		
		broadcastSocket = null;
		
		try
		{
			broadcastSocket = new DatagramSocket(null);
			// The socket is created unbound and bound here, so any setup failure reaches the catch
			// below, which clears run so the send loop never starts.
			broadcastSocket.bind(new InetSocketAddress(4242));
			broadcastSocket.setBroadcast(true);
		}
		catch (Throwable t)
		{
			System.out.println("Error creating broadcast socket... exiting.");
			run = false;
		}
		
		while (run)
		{
			try
			{
				InetAddress outAddr = InetAddress.getByName(System.getProperty("zenterex.broadcast", "255.255.255.255"));
				int timeout = 2000;
				int port = 4242;
				
				InetAddress local;
				String message;
				byte[] buf;
				 
				local = InetAddress.getLocalHost();
				message = local.getHostAddress();
				
				buf = message.getBytes();
				
				DatagramPacket packet = new DatagramPacket(buf, buf.length, outAddr, port);
				
				try
				{
					broadcastSocket.send(packet);
				}
				catch (Throwable t)
				{
					System.out.println("Error sending discovery packet...");
				}
				
				try {
					Thread.sleep(timeout);
				} 
				catch (Throwable t)
				{
					;
				}
			}
			catch (Throwable t)
			{
				System.out.println("Error setting up broadcast thread... exiting...");
				break;
			}
		}
		broadcastSocket.close();
	}
}
