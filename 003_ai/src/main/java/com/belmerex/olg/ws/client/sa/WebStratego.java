/*
 * The game client's panel: the server connection, the lobby, the current game and the board it
 * shows (x 0..9, y 0..9; the lakes at x 2,3,6,7 and y 4,5).
 */
package com.belmerex.olg.ws.client.sa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import model.Game;

public class WebStratego extends Panel {

	public static final byte EMPTY = -1;
	/** The bot's log, which the connection writes to as well. */
	protected static final Logger LOG = Logger.getLogger("ws.mb");
	static final int CELL = 30;

	protected Connection connection;
	protected final Lobby lobby = new Lobby();
	protected Game currentGame;
	protected final byte[][] board = new byte[10][10];
	protected final boolean[][] own = new boolean[10][10];
	protected String statusText = "";

	public WebStratego() {
		clearBoard();
	}

	public Connection getConnection() {
		return connection;
	}

	public Lobby getLobby() {
		return lobby;
	}

	public Game getCurrentGame() {
		return currentGame;
	}

	protected void clearBoard() {
		for (byte[] column : board) {
			java.util.Arrays.fill(column, EMPTY);
		}
	}

	protected static boolean isLake(int x, int y) {
		return (y == 4 || y == 5) && (x == 2 || x == 3 || x == 6 || x == 7);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(10 * CELL, 11 * CELL);
	}

	@Override
	public void paint(Graphics g) {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				g.setColor(isLake(x, y) ? Color.GRAY : board[x][y] == EMPTY ? Color.WHITE : own[x][y] ? Color.CYAN : Color.PINK);
				g.fillRect(x * CELL, y * CELL, CELL, CELL);
				g.setColor(Color.BLACK);
				g.drawRect(x * CELL, y * CELL, CELL, CELL);
				if (board[x][y] != EMPTY) {
					g.drawString(board[x][y] == 12 ? "?" : String.valueOf(board[x][y] + 1), x * CELL + 8, y * CELL + 20);
				}
			}
		}
		g.drawString(statusText, 4, 10 * CELL + 20);
	}

	/** Joins games on the server. */
	public class Lobby {

		public void joinGame(Game game, String password) {
			currentGame = game;
			connection.send("JOIN " + game.getOwner() + " " + password);
		}
	}

	/** One line-based connection to the game server. */
	public static class Connection {

		private final Socket socket;
		private final BufferedReader in;
		private final PrintWriter out;

		public Connection(String host, int port) throws IOException {
			socket = new Socket(host, port);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
		}

		public void send(String line) {
			LOG.fine("send: " + line);
			out.println(line);
		}

		/** @return the next line from the server, null once it has closed. */
		public String readLine() throws IOException {
			return in.readLine();
		}

		public void resign() {
			send("RESIGN");
		}

		public void close() {
			try {
				socket.close();
			} catch (IOException e) {
				LOG.warning("close: " + e);
			}
		}
	}

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
