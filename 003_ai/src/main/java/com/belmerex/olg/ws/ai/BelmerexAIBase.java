package com.belmerex.olg.ws.ai;

import java.util.Properties;

/**
 * This is a base class for BelmerexAI objects.  The benefit of using this
 * object is that it provides default implementations of most of the
 * BelmerexStrategoAI interface methods, so that these do not have to be
 * implemented in classes derived from this class.  See BelmerexStrategoAI
 * documentation for details on the methods.
 * <br>
 * The only methods that need to be implemented are these:
 * <ul>
 * <li>{@link #setGameOption(int, int) }
 * <li>{@link #createAISetup(int) }
 * <li>{@link #getAISetupPiece(int, int) }
 * <li>{@link #setOpponentSetupPiece(int, int) }
 * <li>{@link #illegalSetup(int, int, int) }
 * <li>{@link #getAIMove(byte[]) } 
 * <li>{@link #submitOpponentMove(int, int, int, int, int, int) }
 * <li>{@link #submitAIMoveResult(int, int) }
 * </ul>
 */
public abstract class BelmerexAIBase implements BelmerexStrategoAI {

    @Override
    public String getPublicName() {
        return "BelmerexAIBase";
    }

    @Override
    public boolean initialize(Properties properties, String aiUserName) {
        // Success is reported without reading the properties or the name.
        return true;
    }
    
    @Override
    public void initializeGame() {
    }

    @Override
    public boolean createGame() {
        // By default the AI never offers to create a game, so the create-game callbacks below only
        // matter to subclasses that override this.
        return false;
    }

    @Override
    public void setAIUsername(String aiUserName) {
    }

    @Override
    public void setOpponentUsername(String opponentUsername) {
    }

    @Override
    public boolean setGameMode(int gameMode) {
        // Only classic mode is accepted. Any other mode, including custom, gets false, so a
        // subclass that plays other modes must override this.
        return gameMode == GAMEMODE_CLASSIC;
    }

    @Override
    public boolean setCustomPieceCount(int marshal, int general, int colonel, int major, int captain, int lieutenant, int sergeant, int miner, int scout, int spy, int bomb, int flag) {
        // Custom piece counts are always refused, which matches the base accepting only classic
        // mode.
        return false;
    }

    /**
     * The abstract redeclarations keep the methods listed in the class comment mandatory for
     * subclasses.
     */
    @Override
    public abstract boolean setGameOption(int attribute, int value);

    @Override
    public void gameCreated() {
    }

    @Override
    public boolean newGameCreated(String createGameUserName, int createGameRating) {
        return false;
    }

    @Override
    public boolean newGameOption(int createGameAttribute, int createGameValue) {
        return false;
    }
    
    @Override
    public int getCreateGameMode() {
        // These defaults describe a classic game with every option off, whichever option is asked
        // about.
        return GAMEMODE_CLASSIC;
    }

    @Override
    public int getCreateGameOption(int option) {
        return OPTION_OFF;
    }
    
    @Override
    public String getPreGameChat() {
        // Callers of either chat getter must accept null here.
        return null;
    }

    @Override
    public String getPostGameChat() {
        return null;
    }

    @Override
    public abstract void setOpponentSetupPiece(int positionIndex, int column);
    
    @Override
    public void endGame(int result, int resultReason) {
    }

    @Override
    public abstract int getAISetupPiece(int x, int y);

    @Override
    public boolean joinGame() {
        return false;
    }

    @Override
    public void gameJoined() {
    }

    @Override
    public abstract void illegalSetup(int piece, int position, int side);

    @Override
    public byte illegalMove(byte[] move) {
        // Every rejected move gets the same answer, GAME_REASON_UNABLE_TO_MOVE, whatever the move
        // array holds.
        return GAME_REASON_UNABLE_TO_MOVE;
    }

    @Override
    public abstract void getAIMove(byte[] pieceArray);
    
    @Override
    public void abortGame(int gameResult) {
    }

    @Override
    public boolean setMoveTimeLimit(int seconds) {
        // Any time limit and skill level is reported as supported even though the base ignores
        // them.
        return true;
    }

    @Override
    public boolean setSkillLevel(int level) {
        return true;
    }

    @Override
    public void startGame() {
    }

    @Override
    public abstract byte submitOpponentMove(int fromX, int fromY, int toX, int toY, int rank, int result);

    @Override
    public abstract void createAISetup(int side);
    
    @Override
    public abstract byte submitAIMoveResult(int rank, int result);

    @Override
    public void terminate() {
    }

    @Override
    public void postGameLogStart() {
    }

    @Override
    public void postGameLogOriginalOpponentSetup(int positionIndex, int column, int piece) {
    }

    @Override
    public void postGameLogClose() {
    }

    @Override
    public void setGameAids(boolean gameAids) {
    }
    
}
