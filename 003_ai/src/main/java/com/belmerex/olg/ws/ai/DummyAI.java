package com.belmerex.olg.ws.ai;

/**
 * Skeleton AI that only logs some of the calls it receives and
 * returns default values.
 */
public class DummyAI extends BelmerexAIBase {
  
    public DummyAI()
    {
        super();
        System.out.println("DummyAI: instance constructed");
    }
   
    @Override
    public void createAISetup(int captureDied)
    {
        System.out.println("DummyAI: createAISetup " + captureDied);
    }

    @Override
    public void getAIMove(byte[] bytesArray)
    {
        // The move array is left as the caller passed it.
        System.out.println("DummyAI: getAIMove");
    }

    @Override
    public int getAISetupPiece(int opponentRank, int init)
    {
        System.out.println("DummyAI: getAISetupPiece " + opponentRank + ", " + init);
        // Zero equals RANK_MARSHAL, so every setup position reports a marshal.
        return 0;
    }

    @Override
    public void illegalSetup(int sourcePiece, int sourceRank, int lookAheadPiece)
    {
        System.out.println("DummyAI: illegalSetup");
    }

    @Override
    public boolean setGameOption(int opt, int val)
    {
        System.out.println("DummyAI: setGameOption " + opt +" "+ val);
        // Returns false, reporting every option as unhandled.
        return false;
    }

    @Override
    public void setOpponentSetupPiece(int captureDied, int hostInterpreterStatus)
    {
    }

    @Override
    public byte submitAIMoveResult(int x, int y)
    {
        return 0x0;
    }

    @Override
    public byte submitOpponentMove(int x, int y, int opponentRankYou, int sourceRank, int opponentMoveCode, int whoDied)
    {
        return 0x0;
    }
    
    @Override
    public byte illegalMove(byte array[])
    {
        // This overrides the base answer of GAME_REASON_UNABLE_TO_MOVE with 0.
        return (byte) 0x0;
    }
}
