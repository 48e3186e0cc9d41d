/*
 * The bot program: reads its properties file, connects to the game server, logs in and hands
 * each server line to its BotPlayer, which asks the AI. The window shows the bot's board.
 *
 * Usage: MarshalBot bot.properties
 */
package com.belmerex.olg.ws.ai;

import com.belmerex.olg.ws.Piece;
import com.belmerex.olg.ws.client.sa.WebStratego;
import com.belmerex.util.StringUtil;

import java.awt.Frame;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import model.Game;
import model.GameMessage;
import model.MoveAction;

public class MarshalBot extends WebStratego {

	/** GAME_LOGGER_LEVEL indexes this table. */
	public static final Level[] LOG_LEVELS = { Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.FINER,
			Level.FINEST, Level.ALL };

	/**
	 * Each constructor call sets this, so it refers to the latest bot; tests read it after run
	 * returns.
	 */
	static MarshalBot instance;

	private final Properties properties;
	private final String botName;
	private final BelmerexStrategoAI ai;
	private final BotPlayer player;
	/**
	 * Collected by addSetupPiece until transmitSetup sends and clears them.
	 */
	private final List<Piece> setupPieces = new ArrayList<Piece>();
	/**
	 * Indexed by player number 0 or 1 and filled when a line of type 2 starts a game.
	 */
	private final String[] playerNames = new String[2];
	private Frame frame;
	private int playerNumber;
	private boolean gameOver;
	private boolean shutDown;
	/**
	 * The piece removed by the latest move that eliminated anything; reset to null at each game
	 * start.
	 */
	private Piece lastLoser;

	MarshalBot(Properties properties) {
		this.properties = properties;
		instance = this;
		// The default name ends in BOT_NUMBER: 3 gives "MarshalBot3", and a missing or non-numeric
		// value gives "MarshalBot0".
		botName = properties.getProperty("BOT_NAME", "MarshalBot" + getBotNumber());
		// Without AI_LIBRARY the bot uses DummyAI and skips initialize; with it, a failed
		// initialize aborts construction, so run is never reached.
		if (StringUtil.isEmpty(properties.getProperty("AI_LIBRARY"))) {
			ai = new DummyAI();
		} else {
			ai = new NativeAIBridge();
			if (!ai.initialize(properties, botName)) {
				throw new IllegalStateException("AI library not initialized: " + properties.getProperty("AI_LIBRARY"));
			}
		}
		player = new BotPlayer(this, ai);
	}

	public static void main(String[] args) throws IOException {
		Properties properties = new Properties();
		try (Reader reader = new FileReader(args[0])) {
			properties.load(reader);
		}
		new MarshalBot(properties).run();
	}

	/** Shows the window, connects, logs in and handles server lines until the server closes. */
	void run() throws IOException {
		frame = new Frame(botName);
		BoardScrollPane scrollPane = new BoardScrollPane();
		scrollPane.add(this);
		frame.add(scrollPane);
		frame.addWindowListener(new WindowCloseAdapter());
		frame.pack();
		frame.setVisible(true);

		// Host and port default to localhost and 7000, and a non-numeric SERVER_PORT also falls
		// back to 7000; LOGIN is always the first line sent, and the AI may offer a game before
		// any server line arrives.
		connection = new Connection(properties.getProperty("SERVER_HOST", "localhost"), getIntProperty("SERVER_PORT", 7000));
		connection.send("LOGIN " + botName);
		LOG.info("Logged in as " + botName);
		createGameIfAsked();
		try {
			// The loop ends when readLine returns null or throws IOException; both paths then
			// reach shutdown, which also closes the socket.
			for (String line = connection.readLine(); line != null; line = connection.readLine()) {
				handleLine(line);
			}
		} catch (IOException e) {
			LOG.info("Connection closed: " + e);
		}
		shutdown();
	}

	void handleLine(String line) {
		LOG.fine("received: " + line);
		// Fields are split on runs of spaces after trimming, and f[0] is the line type; a
		// non-numeric type throws NumberFormatException, which run does not catch.
		String[] f = line.trim().split(" +");
		switch (Integer.parseInt(f[0])) {
		case 1:
			// Fields are message type, creator (also used as owner), game mode and options: "1 1 x
			// 0 0" gives a type 1 message for a mode 0 game with no options.
			player.onNewGameCreated(new GameMessage(Integer.parseInt(f[1]), f[2],
					new Game(f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]))));
			break;
		case 2:
			// f[1] is this bot's number and f[2] the opponent's name; board, setup pieces, last
			// loser and game-over flag are reset before the player sets up.
			playerNumber = Integer.parseInt(f[1]);
			playerNames[playerNumber] = botName;
			playerNames[1 - playerNumber] = f[2];
			clearBoard();
			setupPieces.clear();
			lastLoser = null;
			gameOver = false;
			statusText = playerNames[0] + " vs. " + playerNames[1];
			player.setupGame();
			break;
		case 3:
			// Cells "rank,x,y" start at field 4 and go onto the board only when another player
			// sent the setup, so this bot's own placement is never overwritten; the player gets
			// the full line either way.
			if (Integer.parseInt(f[1]) != playerNumber) {
				for (int i = 4; i < f.length; i++) {
					String[] cell = f[i].split(",");
					board[Integer.parseInt(cell[1])][Integer.parseInt(cell[2])] = Byte.parseByte(cell[0]);
				}
			}
			player.receiveOpponentSetup(line);
			break;
		case 4:
			player.startGame();
			break;
		case 5:
			player.handleTurnChange(Integer.parseInt(f[1]) == playerNumber);
			break;
		case 6:
			MoveAction move = new MoveAction(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]),
					Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]), Byte.parseByte(f[7]),
					Integer.parseInt(f[8]));
			// The board and lastLoser are updated before the player sees the move, so getLastLoser
			// already reflects it.
			applyMove(move);
			player.onMoveReceived(move);
			break;
		case 7:
			player.handleDrawRequest();
			break;
		case 8:
			player.forceDraw();
			break;
		case 9:
			// gameOver is set before the player is told, and the AI may then start a new game.
			gameOver = true;
			player.onGameEnded(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
			LOG.info("Game over. Result: " + f[1] + " Reason: " + f[2]);
			statusText = "Game over";
			createGameIfAsked();
			break;
		default:
			LOG.warning("Unknown line: " + line);
		}
		// Every line repaints, unknown ones included.
		repaint();
	}

	/** Moves the pieces of a reported move and keeps the piece it eliminated. */
	private void applyMove(MoveAction m) {
		// The mover is read before its source cell is cleared.
		byte mover = board[m.getFromX()][m.getFromY()];
		boolean moverOwn = own[m.getFromX()][m.getFromY()];
		// When both pieces fall (result 3), the defender at the target is recorded and both cells
		// are emptied; with result 2 the mover is recorded and the defender stays; with result 0
		// lastLoser keeps its value.
		if (m.isDefenderEliminated()) {
			lastLoser = new Piece(m.getDefenderRank(), (byte) m.getToX(), (byte) m.getToY());
		} else if (m.isMoverEliminated()) {
			lastLoser = new Piece(mover, (byte) m.getFromX(), (byte) m.getFromY());
		}
		board[m.getFromX()][m.getFromY()] = EMPTY;
		if (!m.isMoverEliminated()) {
			board[m.getToX()][m.getToY()] = mover;
			own[m.getToX()][m.getToY()] = moverOwn;
		} else if (m.isDefenderEliminated()) {
			board[m.getToX()][m.getToY()] = EMPTY;
		}
	}

	public Piece getLastLoser() {
		return lastLoser;
	}

	public void addSetupPiece(byte rank, byte x, byte y) {
		setupPieces.add(new Piece(rank, x, y));
	}

	/** Places the pieces given with addSetupPiece and sends them as this bot's setup. */
	public boolean transmitSetup() {
		// The line lists raw ranks, not levels, as "SETUP r,x,y r,x,y"; the pieces are also drawn
		// as own. An empty list sends nothing and returns false, and the list is cleared either
		// way.
		StringBuilder line = new StringBuilder("SETUP");
		for (Piece piece : setupPieces) {
			board[piece.getX()][piece.getY()] = piece.getRank();
			own[piece.getX()][piece.getY()] = true;
			line.append(' ').append(piece.getRank()).append(',').append(piece.getX()).append(',').append(piece.getY());
		}
		boolean sent = !setupPieces.isEmpty();
		if (sent) {
			connection.send(line.toString());
		}
		setupPieces.clear();
		return sent;
	}

	/**
	 * Sends the move when it is legal on the board (or forced): an own movable piece one step
	 * along a row or column, a scout any clear distance, not into a lake or onto an own piece.
	 */
	public boolean movePiece(byte fromX, byte fromY, byte toX, byte toY, boolean forced) {
		// The bounds checks come first, so && stops before any out-of-board index. The source must
		// be an own non-empty piece below bomb rank, the target must not be an own piece or a
		// lake, and exactly one coordinate may change, which rules out diagonals and zero-length
		// moves.
		boolean legal = inBoard(fromX, fromY) && inBoard(toX, toY) && own[fromX][fromY] && board[fromX][fromY] != EMPTY
				&& board[fromX][fromY] < BelmerexStrategoAI.RANK_BOMB && !(own[toX][toY] && board[toX][toY] != EMPTY) && !isLake(toX, toY)
				&& (fromX == toX) != (fromY == toY);
		int steps = Math.abs(toX - fromX) + Math.abs(toY - fromY);
		// From 0,6 to 0,4 is two steps: this needs a scout and an empty, non-lake 0,5.
		if (legal && steps > 1) {
			legal = board[fromX][fromY] == BelmerexStrategoAI.RANK_SCOUT;
			for (int i = 1; i < steps && legal; i++) {
				int x = fromX + Integer.signum(toX - fromX) * i;
				int y = fromY + Integer.signum(toY - fromY) * i;
				legal = board[x][y] == EMPTY && !isLake(x, y);
			}
		}
		// A forced move is sent even when illegal, and the method then returns true.
		if (legal || forced) {
			connection.send("MOVE " + fromX + " " + fromY + " " + toX + " " + toY);
		}
		return legal || forced;
	}

	private static boolean inBoard(int x, int y) {
		return x >= 0 && x < 10 && y >= 0 && y < 10;
	}

	public void answerDraw(boolean accept) {
		connection.send("DRAW " + (accept ? "yes" : "no"));
	}

	/** Starts a NewGameThread when the AI asks to create a game. */
	private void createGameIfAsked() {
		// Asked after login and after each game end.
		if (ai.createGame()) {
			new NewGameThread(this).start();
		}
	}

	/** Creates a game of the mode and options the AI asks for. */
	void createNewGame() {
		int mode = ai.getCreateGameMode();
		// The options are the OR of each option bit the AI turns on; with bits 1 and 4 on, 5 is
		// sent.
		int options = 0;
		for (int option : BelmerexStrategoAI.GAMEOPT_ARRAY) {
			if (ai.getCreateGameOption(option) == BelmerexStrategoAI.OPTION_ON) {
				options |= option;
			}
		}
		// currentGame is set before sending, so getCurrentGame shows the bot as owner.
		currentGame = new Game(botName, mode, options);
		connection.send("CREATE " + mode + " " + options);
		ai.gameCreated();
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public int getPlayerNumber() {
		return playerNumber;
	}

	public String getPlayerName(short number) {
		return playerNames[number];
	}

	public Properties getProperties() {
		return properties;
	}

	public int getIntProperty(String name, int defaultValue) {
		try {
			// A missing property becomes "" and fails to parse, so the default is returned;
			// trimming accepts padded values such as " 7000 ".
			return Integer.parseInt(properties.getProperty(name, "").trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public int getBotNumber() {
		return getIntProperty("BOT_NUMBER", 0);
	}

	/** Closes the connection, ends the AI and closes the window; once. */
	public synchronized void shutdown() {
		// The lock and flag make repeated calls, such as from the end of run and from a window
		// close, do the work only once.
		if (!shutDown) {
			shutDown = true;
			LOG.info("Shutting down " + botName);
			if (connection != null) {
				connection.close();
			}
			ai.terminate();
			if (frame != null) {
				frame.dispose();
			}
		}
	}

	/* Serial Version ID. */
	private static final long serialVersionUID = 1L;
}
