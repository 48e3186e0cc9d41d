package com.belmerex.olg.ws.ai;

import java.util.Properties;

/**
 * <h1>Belmerex Stratego AI</h1>
 * The interface through which the game host drives a Stratego AI player:
 * game creation and joining, setup, moves, game end and post-game logging.
 */
public interface BelmerexStrategoAI 
{
    
    //
    // Turn result constants
    //
    
    /**
     * The result constant for when the player requests a draw.
     */
    public static final int TURN_RESULT_PLAYER_REQUESTS_DRAW =  -1;
    /**
     * The result constant for when the player loses the turn.
     */
    public static final int TURN_RESULT_PLAYER_LOST_TURN =      -2;
    /**
     * The result constant for when the player resigns.
     */
    public static final int TURN_RESULT_PLAYER_FORFEITS =       -3;
    /**
     * The result constant for when the bot times out.
     */
    public static final int TURN_RESULT_BOT_TIMEDOUT =          -4;
    /**
     * The result constant for when the player rejects a draw offer.
     */
    public static final int TURN_RESULT_PLAYER_REJECTS_DRAW =   -5;
    
    /**
     * Constant for when a coordinate does not apply.
     */
    public static final int COORDINATE_NOT_APPLICABLE =         -1;
    
    //
    // Move result information constants
    //
    
    /**
     * The move result constant for no battle result.
     */
    public static final int MOVE_RESULT_NONE =              0;
    /**
     * The move result constant for the moving piece killing the other piece.
     */
    public static final int MOVE_RESULT_KILL =              1;
    /**
     * The move result constant for the moving piece dying in battle.
     */
    public static final int MOVE_RESULT_KILLED =            2;
    /**
     * The move result constant for both pieces dying in battle.
     */
    public static final int MOVE_RESULT_BOTH_KILLED =       3;
    
    //
    // Game result information constants
    //
    
    /**
     * The application-defined game result for a loss
     */
    public static final int GAME_RESULT_LOSS = 0;
    /**
     * The application-defined game result for a win
     */
    public static final int GAME_RESULT_WIN = 1;
    /**
     * The application-defined game result for a draw
     */
    public static final int GAME_RESULT_DRAW = 2;
    /** 
     * The application-defined game result for a forced end to the game.
     */
    public static final int GAME_RESULT_FORCED_END = 3;
    
    //
    // Game end reason constants
    //
    
    /**
     * The application-defined game end reason when the reason is unknown.
     */
    public static final byte GAME_REASON_UNKNOWN = -1;
    /**
     * The application-defined end reason for capturing the opponent's flag.
     */
    public static final byte GAME_REASON_FLAG_CAPTURED                      = 0;
    /**
     * The application-defined end reason for a forfeit.
     */
    public static final byte GAME_REASON_FORFEIT                    = 1;
    /**
     * The application-defined end reason for a disconnect.
     */
    public static final byte GAME_REASON_DISCONNECT                 = 2;
    /**
     * The application-defined end reason for being unable to move.
     */
    public static final byte GAME_REASON_UNABLE_TO_MOVE             = 3;
    /**
     * The application-defined end reason for a timeout.
     */
    public static final byte GAME_REASON_TIMED_OUT                  = 4;
    
    //
    // Piece ranking constants
    //
    
    /**
     * The application-defined piece constant for Marshal.
     */
    public static final int RANK_MARSHAL =        0;
    /**
     * The application-defined piece constant for General.
     */
    public static final int RANK_GENERAL =        1;
    /**
     * The application-defined piece constant for Colonel.
     */
    public static final int RANK_COLONEL =        2;
    /**
     * The application-defined piece constant for Major.
     */
    public static final int RANK_MAJOR =          3;
    /**
     * The application-defined piece constant for Captain.
     */
    public static final int RANK_CAPTAIN =        4;
    /**
     * The application-defined piece constant for Lieutenant.
     */
    public static final int RANK_LIEUTENANT =     5;
    /**
     * The application-defined piece constant for Sergeant.
     */
    public static final int RANK_SERGEANT =       6;
    /**
     * The application-defined piece constant for Miner.
     */
    public static final int RANK_MINER =          7;
    /**
     * The application-defined piece constant for Scout.
     */
    public static final int RANK_SCOUT =          8;
    /**
     * The application-defined piece constant for Spy.
     */
    public static final int RANK_SPY =            9;
    /**
     * The application-defined piece constant for Bomb.
     */
    public static final int RANK_BOMB =           10;
    /**
     * The application-defined piece constant for Flag.
     */
    public static final int RANK_FLAG =           11;
    
    //
    // Special piece ranking constants
    //
    
    /**
     * The application-defined piece constant for an unknown piece (12).
     */
    public static final int RANK_UNKNOWN =        12;
    /**
     * The application-defined piece constant for an empty space (13).
     */
    public static final int RANK_EMPTY =          13;
    /**
     * The application-defined piece constant for impassible terrain (14).
     */
    public static final int RANK_IMPASSIBLE =     14;
    
    //
    // Game option constants
    //
    
    /**
     * The application-defined option for one-time bombs.
     */
    public static final int GAMEOPT_ONE_TIME_BOMBS =        0x0001;
    /**
     * The application-defined option for radius bombs.
     */
    public static final int GAMEOPT_RADIUS_BOMBS =          0x0002;
    /**
     * The application-defined option for secrecy.
     */
    public static final int GAMEOPT_SECRECY =               0x0004;
    /**
     * The application-defined option for complete visibility.
     */
    public static final int GAMEOPT_COMPLETE_VISIBILITY =   0x0008;
    /**
     * The application-defined option for range attack.
     */
    public static final int GAMEOPT_RANGE_ATTACK =          0x0010;
    /**
     * The application-defined option for economy.
     */
    public static final int GAMEOPT_ECONOMY =               0x0020;
    /**
     * The application-defined option for movable flags.
     */
    public static final int GAMEOPT_MOVABLE_FLAG =          0x0040;
    /**
     * The application-defined option for aggression.
     */
    public static final int GAMEOPT_AGGRESSION =            0x0080;
    /**
     * The application-defined option for super spies.
     */
    public static final int GAMEOPT_SUPER_SPY =             0x0100;
    /**
     * The application-defined option for mobility.
     */
    public static final int GAMEOPT_MOBILITY =              0x0200;
    /**
     * The application-defined option for Blitzkrieg.
     */
    public static final int GAMEOPT_BLITZKRIEG =            0x0400;
    /**
     * The application-defined option for visible flags.
     */
    public static final int GAMEOPT_VISIBLE_FLAG =          0x0800;
    /**
     * The application-defined option for remaining visible.
     */
    public static final int GAMEOPT_REMAIN_VISIBLE =        0x1000;
    /**
     * The application-defined option for rescuing. 
     */
    public static final int GAMEOPT_RESCUE =                0x2000;
    /**
     * The application-defined option for probability kill.
     */
    public static final int GAMEOPT_PROBABILITY_KILL =      0x4000;
    
    /** List of game options in the order that they appear in the bit string. */
    public static final int GAMEOPT_ARRAY[] = new int[]
    {
        GAMEOPT_ONE_TIME_BOMBS,
        GAMEOPT_RADIUS_BOMBS,
        GAMEOPT_SECRECY,
        GAMEOPT_COMPLETE_VISIBILITY,
        GAMEOPT_RANGE_ATTACK,
        GAMEOPT_ECONOMY,
        GAMEOPT_MOVABLE_FLAG,
        GAMEOPT_AGGRESSION,
        GAMEOPT_SUPER_SPY,
        GAMEOPT_MOBILITY,
        GAMEOPT_BLITZKRIEG,
        GAMEOPT_VISIBLE_FLAG,
        GAMEOPT_REMAIN_VISIBLE,
        GAMEOPT_RESCUE,
        GAMEOPT_PROBABILITY_KILL
    };
    
    //
    // Game mode options
    //
    
    /**
     * The application-defined value for the classic Stratego game.
     */
    public static final int GAMEMODE_CLASSIC =                          0;
    /**
     * The application-defined value for the Barrage Stratego game.
     */
    public static final int GAMEMODE_BARRAGE =                          1;
    /**
     * The application-defined value for the Ultimate Lightning Stratego game.
     */
    public static final int GAMEMODE_ULTIMATE_LIGHTNING =               2;
    /**
     * The application-defined value for the Peloton game.
     */
    public static final int GAMEMODE_PELOTON =                          3;
    /**
     * The application-defined value for the Rock Paper Scissors game.
     */
    public static final int GAMEMODE_ROCK_PAPER_SCISSORS =              4;
    /**
     * The application-defined value for the custom game.
     */
    public static final int GAMEMODE_CUSTOM =                           5;
    
    //
    // AI special move declarations
    //
    /**
     * The application-defined value for a normal move.
     */
    public static final byte AI_SPECIAL_MOVE_NOTHING =          0;
    /**
     * The application-defined value for requesting a draw.
     */
    public static final byte AI_SPECIAL_MOVE_REQUEST_DRAW =     1;
    /**
     * The application-defined value for accepting a draw offer.
     */
    public static final byte AI_SPECIAL_MOVE_ACCEPT_DRAW =      2;
    /**
     * The application-defined value for resigning from the game.
     */
    public static final byte AI_SPECIAL_MOVE_RESIGN =           3;
    /**
     * The application-defined value for rejecting a draw offer.
     */
    public static final byte AI_SPECIAL_MOVE_REJECT_DRAW =      4;
    /**
     * The application-defined value for passing the turn.
     */
    public static final byte AI_SPECIAL_MOVE_PASS_TURN =        5;
    
    //
    // Skill levels
    //
    /**
     * The application-defined skill level for beginner.
     */
    public static final int LEVEL_BEGINNER = 0;
    /**
     * The application-defined skill level for intermediate.
     */
    public static final int LEVEL_INTERMEDIATE = 1;
    /**
     * The application-defined skill level for expert.
     */
    public static final int LEVEL_EXPERT = 2;
    /**
     * The application-defined skill level for tournament.
     */
    public static final int LEVEL_TOURNAMENT = 3;
        
    //
    // Option on/off
    //
    /**
     * The application-defined on/off value for having an option off.
     */
    public static final int OPTION_OFF = 0;
    /**
     * The application-defined on/off value for having an option on.
     */
    public static final int OPTION_ON = 1;
    
    /**
     * The application-defined color value for playing Red.
     */
    public static final int COLOR_RED = 0;
    
    /**
     * The application-defined color value for playing Blue.
     */
    public static final int COLOR_BLUE = 1;
    
    /**
     * Gets the name of this AI as shown to other players.
     * 
     * @return the name of this AI
     */
    public String getPublicName();
    
    /**
     * Asks the AI to create its setup.
     * 
     * @param side the AI's side
     */
    public void createAISetup(int side);
    
    /**
     * Gets the piece of the AI's setup at a position.
     * 
     * @param x the column of the setup position
     * @param y the row of the setup position
     * @return the piece at that position
     */
    public int getAISetupPiece(int x, int y);
    
    /**
     * Tells the AI that its setup was illegal.
     * 
     * @param localPieceToClear the piece
     * @param localPositionToClear the position
     * @param localColor the AI's color
     */
    public void illegalSetup(int localPieceToClear, int localPositionToClear, int localColor);
    
    /**
     * Tells the AI the position of a piece placed by the opponent.
     * 
     * @param positionIndex the position index of the piece
     * @param column the column of the piece
     */
    public void setOpponentSetupPiece(int positionIndex, int column);
    
    /**
     * Asks the AI for its next move; the AI fills in the given array.
     *
     * @param moveArray the byte array with move information
     */
    public void getAIMove(byte[] moveArray);
    
    /**
     * Tells the AI that a move it submitted was illegal.
     *
     * @param illegalMoveArray the move that was rejected
     * @return the AI's response
     */
    public byte illegalMove(byte[] illegalMoveArray);
    
    /**
     * Initializes the AI.
     * 
     * @param properties configuration properties
     * @param aiUserName the username for this AI to use
     * @return true if AI initialized successfully
     */
    public boolean initialize(Properties properties, String aiUserName);
    
    /**
     * Sets the username of the AI.
     * 
     * @param aiUserName the username for this AI to use
     */
    public void setAIUsername(String aiUserName);
    
    /**
     * Tells the AI the username of its opponent.
     * 
     * @param opponentUsername the opponent's username
     */
    public void setOpponentUsername(String opponentUsername);
    
    /**
     * Initialize whatever variables you need to play the game.
     */
    public void initializeGame();
    
    /**
     * Set the game mode (Classic, Barrage, etc.).
     * 
     * @param gameMode the game mode (Classic, Barrage, etc.).
     * @return true if mode supported
     */
    public boolean setGameMode(int gameMode);
    
    /**
     * Set the piece counts for the game.
     * 
     * @param marshals number of marshals
     * @param generals number of generals
     * @param colonels number of colonels
     * @param majors number of majors
     * @param captains number of captains
     * @param lieutenants number of lieutenants
     * @param sergeants number of sergeants
     * @param miners number of miners
     * @param scouts number of scouts
     * @param spies number of spies
     * @param bombs number of bombs
     * @param flags number of flags
     * @return true if supported
     */
    public boolean setCustomPieceCount(int marshals, int generals, int colonels, int majors, int captains, int lieutenants, int sergeants, int miners, int scouts, int spies, int bombs, int flags);
    
    /**
     * For setting a game option.
     * 
     * @param attribute the GAMEOPT constant
     * @param value the value (e.g. OPTION_OFF or OPTION_ON)
     * @return true if handled
     */
    public boolean setGameOption(int attribute, int value);

    /**
     * Set the time in seconds for a move limit.
     * 
     * @param moveLimitInSeconds the move limit in seconds
     * @return true if the AI supports this
     */
    public boolean setMoveTimeLimit(int moveLimitInSeconds);
    
    /**
     * Set the skill level of the AI.
     * 
     * @param level the LEVEL constant
     * @return true if the AI supports this
     */
    public boolean setSkillLevel(int level);
    
    /**
     * Asks the AI whether to create a game.
     * 
     * @return true if the AI wants to create a game
     */
    public boolean createGame();
    
    /**
     * Tells the AI that a game was created.
     */
    public void gameCreated();
    
    /**
     * Tells the AI that a new game has been created by another user.
     * 
     * @param createGameUserName the username creating the new game
     * @param createGameUserRating the rating of that user
     * @return the AI's answer
     */
    public boolean newGameCreated(String createGameUserName, int createGameUserRating);
    
    /**
     * Tells the AI about an option set in the new game.
     * 
     * @param createGameAttribute the GAMEOPT constant
     * @param createGameValue the value (e.g. OPTION_OFF or OPTION_ON)
     * @return the AI's answer
     */
    public boolean newGameOption(int createGameAttribute, int createGameValue);
    
    /**
     * Get the game mode for a game the AI creates.
     * 
     * @return the game mode
     */
    public int getCreateGameMode();
    
    /**
     * Get the value of an option for a game the AI creates.
     * 
     * @param createGameAttribute the GAMEOPT constant
     * @return OPTION_ON or OPTION_OFF
     */
    public int getCreateGameOption(int createGameAttribute);
    
    /**
     * Gets the AI's chat message before the game.
     * 
     * @return the pre-game chat message
     */
    public String getPreGameChat();
    
    /**
     * Gets the AI's chat message after the game.
     *
     * @return the post-game chat message
     */
    public String getPostGameChat();
    
    /**
     * Called when the game ends.
     * 
     * @param result the game result
     * @param resultReason the game end reason
     */
    public void endGame(int result, int resultReason);
    
    
    /**
     * Called when the game is aborted.
     * 
     * @param gameResult the game result
     */
    public void abortGame(int gameResult);

    /**
     * Start the game.
     */
    public void startGame();

    /**
     * Submit the opponent's move to the AI.
     *
     * @return the AI's response
     */
    public byte submitOpponentMove(int fromX, int fromY, int toX, int toY, int rank, int result);
    
    
    /**
     * Submit the result of a move made by the AI.
     * 
     * @return the AI's response
     */
    public byte submitAIMoveResult(int rank, int result);
    
    /**
     * Called when the AI is shut down.
     */
    public void terminate();
    
    /**
     * Starts the post-game log.
     */
    public void postGameLogStart();
    
    
    /**
     * Adds a piece of the opponent's original setup to the post-game log.
     * 
     * @param positionIndex position index
     * @param column the column of the piece
     * @param piece the piece
     */
    public void postGameLogOriginalOpponentSetup(int positionIndex, int column, int piece);
 
    /**
     * Closes the post-game log.
     */
    public void postGameLogClose();
    
    /**
     * Enables or disables game aids.
     * 
     * @param gameAids whether game aids are on
     */
    public void setGameAids(boolean gameAids);
    
    /**
     * Asks the AI whether to join a game.
     * 
     * @return true if the AI wants to join
     */
    public boolean joinGame();
    
    /**
     * Tells the AI that a game was joined.
     */
    public void gameJoined();
}
