/*
 * Stand-in for the phone app (iPhone/iPod) that zenteRex's Import/Export dialog talks to; no such device is here.
 * It connects to the dialog on localhost, TCP port 4042, and then either
 *   java stubs/Device.java send FILE      uploads FILE and closes (the device's upload), or
 *   java stubs/Device.java receive FILE   writes what the desktop sends into FILE and closes after 5 seconds of silence.
 */

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Device {

	public static void main(String[] args) throws Exception
	{
		try (Socket socket = new Socket("localhost", 4042))
		{
			if (args[0].equals("send"))
			{
				socket.getOutputStream().write(Files.readAllBytes(Paths.get(args[1])));
				return;
			}
			socket.setSoTimeout(5000);
			InputStream input = socket.getInputStream();
			byte[] buffer = new byte[4096];
			try (FileOutputStream file = new FileOutputStream(args[1]))
			{
				for (int length = input.read(buffer); length > 0; length = input.read(buffer))
				{
					file.write(buffer, 0, length);
				}
			}
			catch (SocketTimeoutException e)
			{
			}
		}
	}
}
