package com.belmerex.olg.ws.ai;

import com.belmerex.olg.ws.client.sa.WebStratego;
import com.belmerex.util.StringUtil;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import model.Game;
import model.GameMessage;
import model.MoveAction;
import com.belmerex.olg.ws.Piece;

/**
 * Connects game events from MarshalBot to the AI engine. Per-game state is reset in setupGame,
 * while settings read in the constructor last for the life of the instance.
 */
class BotPlayer {
  private final MarshalBot bot;

  private BelmerexStrategoAI aiEngine;
  private Game gameConfig;
  private SkillLevel skillLevel;

  private byte remainingPieces[];

  private String gamePassword;
  private String statusText;

  private boolean setupReceived;
  private boolean aiTurn;
  private boolean gameOver;
  private int turnNumber;
  private boolean sendSetupImmediately;
  private String[] joinRestrictOpponents;
  private boolean transmitLogs;
  private boolean postGameLogging;
  private boolean alwaysAcceptDraw;
  private boolean opponentMovePending;
  private boolean resigned;
  private boolean autoPassOnTimeout;
  private boolean drawOffered;
  private String opponentName;
  private int[][] opponentSetup;

  private byte[] lastAIMove;

  // Buffer the AI fills with its next move
  final byte[] aiMove = new byte[5];

  /**
   * Static so that only the first instance attaches a FileHandler to the shared "ws.mb.play"
   * logger; a second handler would write every record twice. If attaching fails, the flag stays
   * false and the next instance tries again.
   */
  private static boolean logHandlerAttached = false;

  BotPlayer(MarshalBot parent, BelmerexStrategoAI ai) {
    bot = parent;
    aiEngine = ai;

    gameOver = false;

    statusText = "";

    skillLevel = SkillLevel.TOURNAMENT;
    transmitLogs = true;
    drawOffered = false;
    resigned = false;
    opponentMovePending = false;
    autoPassOnTimeout = false;
    opponentSetup = null;
    postGameLogging = false;
    remainingPieces = null;
    alwaysAcceptDraw = false;
    lastAIMove = new byte[5];

    int lvl = bot.getIntProperty("GAME_LOGGER_LEVEL", 2);
    Level logLvl;
    // Any out-of-range GAME_LOGGER_LEVEL falls back to index 2, the same as the default.
    if (lvl < 0 || lvl >= MarshalBot.LOG_LEVELS.length) {
      logLvl = MarshalBot.LOG_LEVELS[2];
    } else {
      logLvl = MarshalBot.LOG_LEVELS[lvl];
    }
    Logger.getLogger("ws.mb.play").setLevel(logLvl);
    if (!logHandlerAttached) {
      String fileName = "Bot" + bot.getBotNumber() + "play.log";
      try {
        // Appends to the file and rotates across 10 files of up to 10,000,000 bytes each.
        FileHandler fh = new FileHandler(fileName, 10000000, 10, true);
        fh.setFormatter(new SimpleFormatter());
        Logger.getLogger("ws.mb.play").addHandler(fh);
        logHandlerAttached = true;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    Logger.getLogger("ws.mb.play").info("MBPlay instance created");

    String level = bot.getProperties().getProperty("PLAY_LEVEL");
    if (level != null && level.length() > 0) {
      if (!parseSkillLevel(level)) {
        Logger.getLogger("ws.mb.play")
            .warning("Failure to set playlevel: " + level);
      } else {
        Logger.getLogger("ws.mb.play").fine("play level set to: " +
          skillLevel.name());
      }
    }

    String tmp = bot.getProperties().getProperty("AUTO_PASS_ON_OPP_TIMEOUT");
    if (!StringUtil.isEmpty(tmp)) {
      // Only a case-insensitive "TRUE" enables this. Any other non-empty value disables it, and an
      // absent key keeps the default.
      autoPassOnTimeout = StringUtil.isEqual(tmp, "TRUE", true);
    }

    tmp = bot.getProperties().getProperty("ALWAYS_ACCEPT_DRAW");
    if (!StringUtil.isEmpty(tmp)) {
      alwaysAcceptDraw = StringUtil.isEqual(tmp, "TRUE", true);
    }

    tmp = bot.getProperties().getProperty("POST_GAME_LOGGING");
    if (!StringUtil.isEmpty(tmp)) {
      postGameLogging = StringUtil.isEqual(tmp, "TRUE", true);
    }

    gamePassword = bot.getProperties().getProperty("GAME_PASSWORD");
    if (StringUtil.isEmpty(gamePassword)) {
      // An absent or empty password becomes the literal "none", which is what joinGame receives.
      gamePassword = "none";
    }

    sendSetupImmediately = false;
    tmp = bot.getProperties()
        .getProperty("SEND_SETUP_IMMEDIATELY");
    if (!StringUtil.isEmpty(tmp)) {
      sendSetupImmediately = tmp.equalsIgnoreCase("TRUE");
    }
    Logger.getLogger("ws.mb.play")
          .fine("Transmit setup immediately: " + sendSetupImmediately);

    tmp = bot.getProperties().getProperty("GAME_JOIN_RESTRICT_OPPONENTS");
    if (!StringUtil.isEmpty(tmp)) {
      // Entries are trimmed, so "a, b" gives ["a", "b"].
      joinRestrictOpponents = tmp.split(",");
      if (joinRestrictOpponents != null && joinRestrictOpponents.length > 0) {
        for (int i = 0; i < joinRestrictOpponents.length; i++) {
          joinRestrictOpponents[i] = joinRestrictOpponents[i].trim();
        }
      }
    }

    tmp = bot.getProperties().getProperty("TRANSMIT_LOGS");
    if (tmp != null && tmp.length() > 0) {
      transmitLogs = tmp.equalsIgnoreCase("TRUE");
    }

    Logger.getLogger("ws.mb.play").fine("Transmitting logs: " + transmitLogs);

    setupReceived = false;
  }

  SkillLevel getSkillLevel() {
    return skillLevel;
  }

  /**
   * Accepts only an integer index from 0 to 3 into SkillLevel. Non-numeric or out-of-range input
   * returns false and leaves both skillLevel and the AI unchanged.
   */
  private boolean parseSkillLevel(String playLevel) {
    boolean good = false;
    int val;
    try {
      val = Integer.parseInt(playLevel);

      if (val >= 0 && val < SkillLevel.levels().length) {
        skillLevel = SkillLevel.levels()[val];
        aiEngine.setSkillLevel(skillLevel.ordinal());
        good = true;
      }
    } catch (NumberFormatException e) {
    }
    return good;
  }

  /**
   * resigned is set before onGameEnded, so a later resign code from the AI does not send a second
   * resignation.
   */
  void forfeit() {
    Logger.getLogger("ws.mb.play").info("Sending Forfeit...");
    bot.getConnection().resign();
    resigned = true;
    onGameEnded(BelmerexStrategoAI.GAME_RESULT_LOSS, BelmerexStrategoAI.GAME_REASON_FORFEIT);
  }

  /**
   * On the AI's turn with no opponent move seen since the AI's last move, the opponent lost its
   * turn. Unless auto-pass is on, the AI gets a sentinel opponent move and then moves. With
   * auto-pass on, the AI does nothing this turn.
   */
  void handleTurnChange(boolean aiFlag) {
    if (!bot.isGameOver()) {
      aiTurn = aiFlag;

      Logger.getLogger("ws.mb.play")
            .fine("**********************************");

      Logger.getLogger("ws.mb.play").fine("\nAI's TURN: " + aiTurn);
      // Perform the AI move if it is AI's turn
      if (aiTurn) {
        if (!opponentMovePending) {
          Logger.getLogger("ws.mb.play").fine("Player lost turn.");
        }

        // Runs when an opponent move is pending or when auto-pass is off.
        if (opponentMovePending || (!opponentMovePending && !autoPassOnTimeout)) {
          if (!opponentMovePending) {
            Logger.getLogger("ws.mb.play")
                  .fine("Notifying AI that player lost turn.");

            aiEngine.submitOpponentMove(BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE, BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE,
                BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE, BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE,
                BelmerexStrategoAI.RANK_UNKNOWN, BelmerexStrategoAI.TURN_RESULT_PLAYER_LOST_TURN);
          }
          // aiTurn stays true when the move did not end the turn.
          aiTurn = !executeAIMove();
          // Cleared even when the move failed, so the next AI turn without an opponent move counts
          // as a lost turn.
          opponentMovePending = false;
        }

      } else {
        // Only a resign response from this call is acted on.
        handleAIResult(aiEngine.submitAIMoveResult(BelmerexStrategoAI.RANK_EMPTY,
            BelmerexStrategoAI.TURN_RESULT_BOT_TIMEDOUT));
      }
    }
  }

  /**
   * Column mapping: for player 0, j 0..3 becomes 6..9; for player 1, j 0..3 becomes 3..0. The
   * setup is cleared afterwards, so it is reported only once.
   */
  private void postGameTellOpponentSetup() {
    Logger.getLogger("ws.mb.play").info("Entered postGameTellAIOpponentSetup");
    if (opponentSetup != null) {
      // Telling AI opponent setup.
      for (int i = 0; i < opponentSetup.length; i++) {
        for (int j = 0; j < opponentSetup[i].length; j++) {
          Logger.getLogger("ws.mb.play").info("i: " + i + "j: " + j);
          if (opponentSetup[i][j] >= 0) {
            int col = j;
            if (bot.getPlayerNumber() == 0) {
              col = j + 6;
            } else {
              col = 3 - j;
            }
            aiEngine.postGameLogOriginalOpponentSetup(i, col, opponentSetup[i][j]);
          }
        }
      }
      Logger.getLogger("ws.mb.play").info("Done loop");
      opponentSetup = null;
    }
  }

  /**
   * Tokens are split on spaces and commas, and the second token is the player. Only the first
   * opponent setup is processed, because parseSetupFromPlayer sets setupReceived.
   */
  void receiveOpponentSetup(String line) {
    StringTokenizer st = new StringTokenizer(line, " ,");

    // Skip the setup line and get the player of the setup
    Integer.parseInt(st.nextToken());
    byte setupPlayer = Byte.parseByte(st.nextToken());

    Logger.getLogger("ws.mb.play").info("Received a setup.");

    if (!setupReceived) {
      // Find out if it is our own setup we are receiving.
      if (setupPlayer != bot.getPlayerNumber()) {
        // The line has to be processed to make the opponent setup matrix
        Logger.getLogger("ws.mb.play").info("Parsing player setup.");
        opponentSetup = parseSetupFromPlayer(line);

        // Set each opponent setup piece
        // in the AI so it knows where the opponent
        // pieces are on the board.
        for (int i = 0; i < opponentSetup.length; i++) {
          for (int j = 0; j < opponentSetup[i].length; j++) {
            if (opponentSetup[i][j] >= 0) {
              int col = j;
              if (bot.getPlayerNumber() == 0) {
                // Columns must be reflected since
                // the AI expects cols from left to right
                col = 9 - j;
              }
              aiEngine.setOpponentSetupPiece(i, col);
            }
          }
        }

        // Send the AI setup now unless it was already sent
        // when the game setup started.
        if (!sendSetupImmediately) {
          if (validateAndSendSetup()) {
            boolean b = bot.transmitSetup();
            Logger.getLogger("ws.mb.play").info("Setup transmitted: " + b);
          } else {
            Logger.getLogger("ws.mb.play")
                  .severe("Setup illegal.  Will not transmit.");
          }
        }
      } else {
        Logger.getLogger("ws.mb.play").fine("It is my own setup.");
        Logger.getLogger("ws.mb.play").fine("own setup: " + line);
      }
    } else {
      Logger.getLogger("ws.mb.play").fine("It is my own setup.");
      Logger.getLogger("ws.mb.play").fine("own setup: " + line);
    }
  }

  /**
   * Reads 4 rows of 10 from the AI, starting at the own back row: y 9 down to 6 for player 1, y 0
   * up to 3 for player 0. Each valid piece goes to the bot before the whole setup is checked, and
   * reading stops at the first bad piece. setupGame must first fill remainingPieces with a count
   * for every rank from 0 to 11.
   */
  private boolean validateAndSendSetup() {
    boolean validSetup = true;
    // Get the setup from the AI and send it to the
    // game.
    int setupPiece;
    int myStartingY;
    if (bot.getPlayerNumber() == 1) {
      myStartingY = 9;
    } else {
      // Player number must be 0
      myStartingY = 0;
    }

    for (int linesSetup = 0; linesSetup < 4 && validSetup; linesSetup++) {
      for (int pieceX = 0; pieceX < 10 && validSetup; pieceX++) {
        // Get the piece from the AI
        setupPiece = aiEngine.getAISetupPiece(pieceX, myStartingY);

        // Make sure it is a valid setup piece
        if (setupPiece >= BelmerexStrategoAI.RANK_MARSHAL && setupPiece <= BelmerexStrategoAI.RANK_FLAG) {
          // Transmit setup piece to moderator
          bot.addSetupPiece((byte) setupPiece, (byte) pieceX,
              (byte) myStartingY);
          Logger.getLogger("ws.mb.play").finer(
              "AI Setup: (" + pieceX + "," + myStartingY + ") = "
                  + setupPiece);

          // Decrement the number of this type of piece remaining
          // to place on the board.
          remainingPieces[setupPiece]--;

          // If there are too many pieces of this rank then the
          // setup is not valid.
          if (remainingPieces[setupPiece] < 0) {
            validSetup = false;

            Logger.getLogger("ws.mb.play").severe(
                "Received invalid setup for (" + pieceX + ","
                    + myStartingY
                    + ") too many pieces of rank: " + setupPiece);
          }
        }else if(setupPiece == BelmerexStrategoAI.RANK_EMPTY){
            // Rank 13: nothing to place here.
        } else {
          validSetup = false;

          Logger.getLogger("ws.mb.play").severe(
              "Received invalid setup rank for (" + pieceX + ", "
                  + myStartingY + ") rank: " + setupPiece);
        }
      }

      // Go to next line.
      if (bot.getPlayerNumber() == 1) {
        myStartingY--;
      } else {
        myStartingY++;
      }
    }

    // Now determine if the right total of each piece were used.
    for (int i = 0; i < remainingPieces.length; i++) {
      // Every count must end at exactly 0, so too few pieces of a rank also rejects the setup.
      if (remainingPieces[i] != 0) {
        Logger.getLogger("ws.mb.play").severe(
            "Pieces of rank: " + i + "remaining: "
                + remainingPieces[i]);

        validSetup = false;
      }
    }

    return validSetup;
  }

  /**
   * Returns whether the turn ended. aiMove[4] selects the action: 0 move, 3 resign, 2 accept draw,
   * 4 reject draw, 5 end the turn. Other codes, or draw answers given with no offer open, return
   * false.
   */
  private boolean executeAIMove() {
    boolean turnEnded = false;

    // Get the move from the AI
    aiEngine.getAIMove(aiMove);

    // Keep a copy of the last AI move
    System.arraycopy(aiMove, 0, lastAIMove, 0, aiMove.length);

    switch (aiMove[4]) {
      case BelmerexStrategoAI.AI_SPECIAL_MOVE_NOTHING:
        // Send AI move to moderator
        turnEnded = bot.movePiece(aiMove[0], aiMove[1], aiMove[2],
            aiMove[3], false);
        if (!turnEnded) {
          // This is an illegal move
          Logger
              .getLogger("ws.mb.play")
              .severe(
                  "Moving failed from: (" + aiMove[0]
                      + "," + aiMove[1]
                      + ") -> ("
                      + aiMove[2] + "," + aiMove[3]
                      + ")");

          // Report the illegal move to the AI.
          handleAIResult(aiEngine.illegalMove(aiMove));
        } else {
          Logger.getLogger("ws.mb.play").finer(
              "Legal move from AI: (" + aiMove[0] + ","
                  + aiMove[1]
                  + ") -> (" + aiMove[2] + ","
                  + aiMove[3]
                  + ")");
        }
        break;
      case BelmerexStrategoAI.AI_SPECIAL_MOVE_RESIGN:
        if (!resigned) {
          Logger.getLogger("ws.mb.play").warning(
              "Probe resigns.");
          bot.getConnection().resign();
          turnEnded = true;
          resigned = true;
        }
        break;
      case BelmerexStrategoAI.AI_SPECIAL_MOVE_ACCEPT_DRAW:
        if (drawOffered) {
          Logger.getLogger("ws.mb.play").warning(
              "AI accepts draw.");
          bot.answerDraw(true);
          drawOffered = false;
          turnEnded = true;
        }
        break;
      case BelmerexStrategoAI.AI_SPECIAL_MOVE_REJECT_DRAW:
        if (drawOffered) {
          // alwaysAcceptDraw overrides the AI's rejection.
          if (alwaysAcceptDraw) {
            Logger.getLogger("ws.mb.play").warning(
                "AI forced to accept draw.");
            bot.answerDraw(true);
            drawOffered = false;
            turnEnded = true;
          } else {
            Logger.getLogger("ws.mb.play").warning(
                "AI rejects draw.");
            bot.answerDraw(false);
            drawOffered = false;
            turnEnded = true;
          }
        }
        break;
      case BelmerexStrategoAI.AI_SPECIAL_MOVE_PASS_TURN:
        // Code 5 is only accepted when no opponent move is waiting to be answered.
        if (!opponentMovePending) {
          turnEnded = true;
        } else {
          // Report the illegal move to the AI.
          handleAIResult(aiEngine.illegalMove(aiMove));
        }
        break;
    }

    return turnEnded;
  }

  /**
   * The shown code never sets this flag back to false, so every later draw offer in any game of
   * this instance is accepted.
   */
  void forceDraw() {
    Logger.getLogger("ws.mb.play").warning("Moderator forcing draw.");
    alwaysAcceptDraw = true;
  }

  /**
   * The AI receives the offer as a sentinel move with result -1. A response of 2 accepts, 4
   * rejects, and anything else is treated as a rejection.
   */
  void handleDrawRequest() {
    Logger.getLogger("ws.mb.play").info("Draw request from opponent.");

    // When receiving a draw request let the AI
    // make that decision.
    byte response = aiEngine.submitOpponentMove(BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE, BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE,
        BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE, BelmerexStrategoAI.COORDINATE_NOT_APPLICABLE,
        BelmerexStrategoAI.RANK_UNKNOWN, BelmerexStrategoAI.TURN_RESULT_PLAYER_REQUESTS_DRAW);
    String s = "";
    boolean isAccept = false;

    drawOffered = true;

    if (alwaysAcceptDraw || BelmerexStrategoAI.AI_SPECIAL_MOVE_ACCEPT_DRAW == response) {
      s = "AI accepts draw.";
      isAccept = true;
    } else if (BelmerexStrategoAI.AI_SPECIAL_MOVE_REJECT_DRAW == response) {
      s = "AI rejects draw.";
    } else {
      Logger.getLogger("ws.mb.play").warning(
          "Draw request answered illegally: " + response
              + " Assuming reject.");
      s = "AI rejects draw.";
    }

    Logger.getLogger("ws.mb.play").warning(s);
    bot.answerDraw(isAccept);
    drawOffered = false;
  }

  void onMoveReceived(MoveAction m) {
    Logger.getLogger("ws.mb.play")
          .fine("**********************************");
    // Counts every move action, the AI's own moves included.
    Logger.getLogger("ws.mb.play").fine("Turn num: " + (++turnNumber));
    Logger.getLogger("ws.mb.play").fine("Move action: " + m.toString());

    if (m.getPlayer() != bot.getPlayerNumber()) {
      Logger.getLogger("ws.mb.play").finer(
          "  This is an opponent move.");

      // The opponent moved so the opponent's move
      // must be transmitted to the AI.
      drawOffered = false;

      processMove(m, true);
    } else {
      // Tell the AI of its result of its move.
      if (m.getPlayer() == bot.getPlayerNumber()) {
        Logger.getLogger("ws.mb.play").finer(
            "  This is an AI self move.");

        // Tell the AI of its move result
        processMove(m, false);
      }
    }
  }

  /**
   * Non-combat moves report rank 13 and result 0. Types 74 and 75 carry a rank and a combat
   * result.
   */
  private void processMove(MoveAction m, boolean isOpponent) {
    int result = BelmerexStrategoAI.MOVE_RESULT_NONE;
    byte rank = BelmerexStrategoAI.RANK_EMPTY;
    byte aiResponse;

    switch (m.getType()) {
      case 74:
      case 75:
        Logger.getLogger("ws.mb.play").finer(
            "  Move is a bombkill or movekill.");
        // WS sends the rank of the opposing piece
        // so send that to the AI
        if (isOpponent) {
          rank = m.getDefenderRank();
          Logger.getLogger("ws.mb.play").finer(
              "  Setting opponent rank: " + rank);
        } else {
          // This is the AI moving so get the loser's rank.
          Piece loserPiece = bot.getLastLoser();
          if (loserPiece != null) {
            rank = loserPiece.getRank();

            Logger.getLogger("ws.mb.play")
                  .finer(
                      "  Setting opponent rank: "
                          + rank + "  Its location is: "
                          + loserPiece.getX()
                          + "," + loserPiece.getY());
          } else {
            // Set loser rank to unknown.
            rank = BelmerexStrategoAI.RANK_UNKNOWN;
          }
        }

        // Both-eliminated is checked first, so a trade is always reported as 3.
        if (m.isBothEliminated()) {
          // Both pieces were eliminated
          result = BelmerexStrategoAI.MOVE_RESULT_BOTH_KILLED;
        } else if (m.isMoverEliminated()) {
          // The moving piece was eliminated
          result = BelmerexStrategoAI.MOVE_RESULT_KILLED;
        } else if (m.isDefenderEliminated()) {
          // The attacked piece was eliminated
          result = BelmerexStrategoAI.MOVE_RESULT_KILL;
        }
        break;
      default:
        // This is a normal unit move.
        Logger.getLogger("ws.mb.play").finer(
            "  This is a normal non-combat move.");
        break;
    }

    // Tell the AI of the state of the move.
    if (isOpponent) {
      Logger.getLogger("ws.mb.play").fine(
          "  Telling AI of opponent move.  ("
              + m.getFromX() + "," + m.getFromY() + ") -> ("
              + m.getToX() + "," + m.getToY() + ") Rank: "
              + rank + "  result: " + result);
      aiResponse = aiEngine.submitOpponentMove(m.getFromX(),
          m.getFromY(), m.getToX(), m.getToY(), rank, result);
      // Marks that an opponent move arrived, so the next AI turn is not treated as a lost turn.
      opponentMovePending = true;
      // Handle possible response from the AI
      // after a move.
      handleAIResult(aiResponse);
    } else {
      Logger.getLogger("ws.mb.play").fine(
          "  Telling AI of own move.  Rank: " + rank
              + "  result: " + result);
      handleAIResult(aiEngine.submitAIMoveResult(rank, result));
    }
  }

  /**
   * Only code 3 is acted on. The resigned guard keeps a resignation to one per game.
   */
  private void handleAIResult(int aiResult){
    // 3 means the AI resigns
    if(aiResult == BelmerexStrategoAI.AI_SPECIAL_MOVE_RESIGN){
      if(!resigned){
        Logger.getLogger("ws.mb.play").warning("AI resigns.");
        bot.getConnection().resign();
        resigned = true;
      }
    }
  }

  /**
   * After four header tokens, input comes in triples of piece, line and column. An incomplete
   * triple throws NoSuchElementException, and coordinates outside 10 by 4 throw an index
   * exception. As a side effect, this sets setupReceived.
   */
  private int[][] parseSetupFromPlayer(String s) {
    Logger.getLogger("ws.mb.play").fine("setupFromPlayer: " + s);

    int[][] pieces = new int[10][4];

    for (int i = 0; i < pieces.length; i++) {
      for (int j = 0; j < pieces[i].length; j++) {
        // When the piece does not equal -2 then an opponent piece is located at
        // i,j.  Otherwise there is no piece there.
        pieces[i][j] = -2;
      }
    }

    StringTokenizer st = new StringTokenizer(s, " ,");

    // Skip the four header tokens
    st.nextToken();
    st.nextToken();
    st.nextToken();
    st.nextToken();

    while (st.hasMoreTokens()) {
      // Read the piece
      String rawPiece = st.nextToken();

      // Read the Setup Line
      String line = st.nextToken();

      // Read the X coordinate
      String col = st.nextToken();

      int pieceInt = Integer.parseInt(rawPiece);
      int lineInt = Integer.parseInt(line);
      int colInt;
      if (bot.getPlayerNumber() == 1) {
        // Opponent Columns must be reflected since
        // the AI expects cols from left to right
        colInt = 3 - Integer.parseInt(col);
      } else {
        // Player number must be 0
        colInt = 3 - (9 - Integer.parseInt(col));
      }

      // Place piece on the board
      pieces[lineInt][colInt] = pieceInt;
    }

    setupReceived = true;

    return pieces;
  }

  void startGame() {
    aiEngine.startGame();
  }

  void setupGame() {
    Logger.getLogger("ws.mb.play").info("Game setup started.");
    // Player 0 starts with a pending move so that its first AI turn is not taken as an opponent's
    // lost turn.
    opponentMovePending = bot.getPlayerNumber() == 0;
    setupReceived = false;
    turnNumber = 0;
    resigned = false;

    opponentName = bot.getPlayerName((short) (1 - bot.getPlayerNumber()));
    aiEngine.setOpponentUsername(opponentName);
    gameConfig = bot.getCurrentGame();
    aiEngine.setGameAids(gameConfig.getGameAids());
    aiEngine.setMoveTimeLimit(60);
    aiEngine.setGameMode(gameConfig.getGameMode());

    // Put the pieces of the current game into the remaining pieces array
    // so the AI setup can be validated.
    if (gameConfig.getGameMode() < Game.PIECE_COUNTS.length) {
      if (remainingPieces == null ||
          remainingPieces.length != Game.PIECE_COUNTS[
              gameConfig.getGameMode()].length) {
        // The game type variation has been changed
        remainingPieces =
            new byte[
              Game.PIECE_COUNTS[gameConfig.getGameMode()].length];
      }
      // The counts are copied because validation decrements them, and the shared Game.PIECE_COUNTS
      // must stay intact.
      System.arraycopy(
          Game.PIECE_COUNTS[gameConfig.getGameMode()],
          0, remainingPieces, 0, remainingPieces.length);
    }

    // Send game options to the AI
    for (int gameOption : BelmerexStrategoAI.GAMEOPT_ARRAY) {
      // Set each game option to the value in this game object.
      if (gameConfig.hasOption(gameOption)) {
        aiEngine.setGameOption(gameOption, BelmerexStrategoAI.OPTION_ON);
      } else {
        aiEngine.setGameOption(gameOption, BelmerexStrategoAI.OPTION_OFF);
      }
    }

    Logger.getLogger("ws.mb.play").fine("Telling AI to initialize game.");
    // Now tell the AI to initialize the game with
    // the game info
    aiEngine.initializeGame();

    Logger.getLogger("ws.mb.play").fine("Telling AI to create setup.");
    // Options and initializeGame must come first. The setup must exist before validateAndSendSetup
    // reads it.
    aiEngine.createAISetup(bot.getPlayerNumber() == 0 ? 0 : 1);

    // Send the setup right away when immediate transmittal is set.
    if (sendSetupImmediately) {
      if (validateAndSendSetup()) {
        boolean b = bot.transmitSetup();
        Logger.getLogger("ws.mb.play").info("Setup transmitted: " + b);
      } else {
        Logger.getLogger("ws.mb.play").severe(
            "Setup illegal.  Will not transmit.");
      }
    }
  }

  void onGameEnded(int result, int term) {
    Logger.getLogger("ws.mb.play").fine(
        "Game over.  Result: " + result + "  Reason: " + term);
    gameOver = true;
    aiEngine.endGame(result, term);

    // The post-game log must be opened before the opponent setup is written and closed after it.
    if (postGameLogging) {
      aiEngine.postGameLogStart();
      Logger.getLogger("ws.mb.play").finer(
          "Returned from postGameLogStart");
      postGameTellOpponentSetup();
      Logger.getLogger("ws.mb.play").finer(
          "Returned from postGameTellAIOpponentSetup");
      aiEngine.postGameLogClose();
      Logger.getLogger("ws.mb.play").finer(
          "Returned from postGameLogClose");
    }
  }

  /**
   * Only games of type 1 are considered. With a restriction list, the creator name must match an
   * entry. The bot joins only if the AI accepts the game, every option and the join, and option
   * sending stops at the first refusal. bot must be a WebStratego.
   */
  public void onNewGameCreated(GameMessage game) {
    boolean startGame = false;

    // Join newly created games, optionally only those
    // of the allowed opponents.
    if (game.getType() == 1) {

      startGame = true;

      if (joinRestrictOpponents != null && joinRestrictOpponents.length > 0) {
        startGame = false;
        for (int i = 0; i < joinRestrictOpponents.length; i++) {
          if (StringUtil.matches(game.getCreatorName(), joinRestrictOpponents[i])) {
            startGame = true;
            break;
          }
        }
      }

      if (startGame) {
        boolean success;
        success = aiEngine.newGameCreated(game.getCreatorName(),
          game.getGame().getGameMode());

        // Set the options for this game
        if (success) {
          for (int option : BelmerexStrategoAI.GAMEOPT_ARRAY) {
            boolean b = game.getGame().hasOption(option);
            success =
              aiEngine.newGameOption(option, b ? BelmerexStrategoAI.OPTION_ON : BelmerexStrategoAI.OPTION_OFF);

            if (!success) {
              break;
            }
          }
        }

        if (success) {
          // After all parameters have been sent, tell the
          // AI to join the new game.
          if (aiEngine.joinGame()) {

            ((WebStratego) bot).getLobby().joinGame(game.getGame(), gamePassword);
          }
        }
      }
    }
  }
}
