/*
 * Forwards every interface call to native methods of the "webstrategoai" library, which the first
 * construction loads once for the whole class. An external AI library, named by a path, is then
 * handed to the native side through initializeLibrary. This happens either in the path constructor
 * or in initialize, which reads the AI_LIBRARY property. Only after that succeeds does initialize
 * call the native one-argument initialize with the username.
 */
package com.belmerex.olg.ws.ai;

import com.belmerex.util.StringUtil;

import java.util.Properties;

/**
 * This class provides connection from AI to a native library.  The methods
 * of this class call the native methods of the library.
 */
public class NativeAIBridge implements BelmerexStrategoAI {

    /**
     * Keeps the last path passed to loadExternalDll, even when the native setup of that library
     * fails.
     */
    private String libraryPath;
    /**
     * Static so the library is loaded at most once per class loader, however many bridges are
     * built.
     */
    private static boolean libraryLoaded = false;

    public NativeAIBridge() {
        if(!libraryLoaded) {
            // Throws UnsatisfiedLinkError if the library is not on java.library.path, so the flag
            // below stays false and a later construction tries again.
            System.loadLibrary("webstrategoai");
            libraryLoaded = true;
        }
    }

    /**
     * Creates a bridge connected to an external library for servicing
     * an AI agent.
     *
     * @param libraryPath the name of the external library
     */
    public NativeAIBridge(String libraryPath) {
        // Chaining to this() loads the native library first, because loadExternalDll does nothing
        // unless libraryLoaded is true; the boolean result is discarded here.
        this();
        loadExternalDll(libraryPath);
    }
    
    @Override
    public boolean initialize(Properties properties, String aiUserName) {
        boolean initialized = false;
        // With the property absent or reported empty by StringUtil.isEmpty, the method returns
        // false without calling any native code.
        String libraryPath = properties.getProperty("AI_LIBRARY");
        if (!StringUtil.isEmpty(libraryPath)) {
            initialized = loadExternalDll(libraryPath);
            if (initialized) {
                // Native initialize runs only after the external library is set up, and receives
                // aiUserName as its name.
                initialized = initialize(aiUserName);
            }
        }
        return initialized;
    }

    /**
     * Returns false when the native library is not loaded; otherwise returns whatever
     * initializeLibrary reports for the given path.
     */
    public boolean loadExternalDll(String libraryPath) {
        boolean loaded = false;
        this.libraryPath = libraryPath;
        if (libraryLoaded) {
            System.out.println("initializing external library");
            loaded = initializeLibrary(this.libraryPath);
        }
        return loaded;
    }

    private native boolean initializeLibrary(String library);
    
    public native void abortGame(int gameResult);
    public native void createAISetup(int side);
    public native boolean createGame();
    public native void endGame(int result, int resultReason);
    public native void gameCreated();
    public native void gameJoined();
    public native void getAIMove(byte moveArray[]);
    public native int getAISetupPiece(int x, int y);
    public native int getCreateGameMode();
    public native int getCreateGameOption(int option);
    public native String getPostGameChat();
    public native String getPreGameChat();
    public native byte illegalMove(byte illegalMoveArray[]);
    public native void illegalSetup(int piece, int position, int color);
    
    /**
     * Native overload outside the interface; it is reached only through initialize(Properties,
     * String) after the external library is set up.
     */
    public native boolean initialize(String userName);
    public native void initializeGame();
    public native boolean joinGame();
    public native boolean newGameCreated(String user, int rating);
    public native boolean newGameOption(int attribute, int value);
    public native void setAIUsername(String aiUserName);
    public native boolean setCustomPieceCount(int marshals, int generals, int colonels, int majors, int captains, int lieutenants, int sergeants, int miners, int scouts, int spies, int bombs, int flags);
    public native void setGameAids(boolean gameAids);
    public native boolean setGameMode(int gamemode);
    public native boolean setGameOption(int attribute, int value);
    public native boolean setMoveTimeLimit(int seconds);
    public native void setOpponentSetupPiece(int positionIndex, int column);
    public native void setOpponentUsername(String opponentUsername);
    public native boolean setSkillLevel(int level);
    public native void startGame();
    public native byte submitAIMoveResult(int rank, int result);
    public native byte submitOpponentMove(int fromX, int fromY, int toX, int toY, int rank, int result);
    
    public native void terminate();
    public native String getPublicName();
    public native void postGameLogOriginalOpponentSetup(int positionIndex, int column, int piece);
    public native void postGameLogClose();
    public native void postGameLogStart();
}
