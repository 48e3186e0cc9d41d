/*
 * STAND-IN for the game server, which is not part of this project. It listens on a localhost
 * port, takes one client and plays a script of the bot <-> server line protocol:
 *
 *   > text     send the line; $1..$9 are the groups of the last matched line
 *   < regex    wait for a client line matching the regex (other lines are printed and skipped)
 *   # ...      comment; blank lines are skipped
 *
 * Every line from the client is printed with "< ", every line sent with "> ". When the script
 * ends the connection is closed. Exit code 1 when the client closed before a line was matched.
 *
 * Usage: ScriptServer port script-file
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptServer {

	private final ServerSocket serverSocket;
	private final List<String> script;
	private final List<String> received = new ArrayList<String>();

	public ScriptServer(int port, List<String> script) throws IOException {
		serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		this.script = script;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** @return every line the client sent so far. */
	public synchronized List<String> getReceived() {
		return new ArrayList<String>(received);
	}

	/** Plays the script to one client. @return true when every awaited line came. */
	public boolean play() throws IOException {
		try (ServerSocket listening = serverSocket; Socket socket = listening.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			Matcher last = null;
			for (String step : script) {
				if (step.startsWith(">")) {
					String line = step.substring(1).trim();
					for (int group = last == null ? 0 : last.groupCount(); group > 0; group--) {
						line = line.replace("$" + group, last.group(group));
					}
					System.out.println("> " + line);
					out.println(line);
				} else if (step.startsWith("<")) {
					Pattern pattern = Pattern.compile(step.substring(1).trim());
					last = null;
					while (last == null) {
						String line = in.readLine();
						if (line == null) {
							System.out.println("closed before: " + pattern);
							return false;
						}
						System.out.println("< " + line);
						synchronized (this) {
							received.add(line);
						}
						Matcher matcher = pattern.matcher(line);
						last = matcher.matches() ? matcher : null;
					}
				}
			}
			return true;
		}
	}

	public static void main(String[] args) throws IOException {
		ScriptServer server = new ScriptServer(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1])));
		System.out.println("Listening on localhost:" + server.getPort());
		System.exit(server.play() ? 0 : 1);
	}
}
