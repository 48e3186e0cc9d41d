/*
 * Gives a minimal AI that fills in each abstract method of BelmerexAIBase and also overrides
 * illegalMove. It prints a trace line for construction, setup creation, move requests, setup
 * queries, illegal setups and option changes. Every call answers with a fixed value, and no game
 * state is kept.
 */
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
    public void createAISetup(int side)
    {
        System.out.println("DummyAI: createAISetup " + side);
    }

    @Override
    public void getAIMove(byte[] moveArray)
    {
        // The moveArray is left untouched, so the caller reads back whatever bytes it put in.
        System.out.println("DummyAI: getAIMove");
    }

    @Override
    public int getAISetupPiece(int x, int y)
    {
        System.out.println("DummyAI: getAISetupPiece " + x + ", " + y);
        // Every setup position reports a marshal.
        return RANK_MARSHAL;
    }

    @Override
    public void illegalSetup(int piece, int position, int side)
    {
        System.out.println("DummyAI: illegalSetup");
    }

    @Override
    public boolean setGameOption(int opt, int val)
    {
        System.out.println("DummyAI: setGameOption " + opt +" "+ val);
        // Returning false reports every option as not handled.
        return false;
    }

    @Override
    public void setOpponentSetupPiece(int positionIndex, int column)
    {
    }

    @Override
    public byte submitAIMoveResult(int rank, int result)
    {
        // Returns 0, the same value as AI_SPECIAL_MOVE_NOTHING.
        return 0x0;
    }

    @Override
    public byte submitOpponentMove(int fromX, int fromY, int toX, int toY, int rank, int result)
    {
        return 0x0;
    }
    
    @Override
    public byte illegalMove(byte illegalMoveArray[])
    {
        // Returns 0, where BelmerexAIBase would return GAME_REASON_UNABLE_TO_MOVE (3).
        return 0x0;
    }
}
