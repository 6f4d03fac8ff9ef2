package jp.co.ixvomex.solitaire.games;

import android.graphics.PointF;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Random;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;
import jp.co.ixvomex.solitaire.cardgame.TPiece;

abstract class ThreeMatchBase extends CardGame {
    protected int columns;

    int pieceTypeCount;
    protected int rows;

    boolean swapQueued;

    protected TPiece pieceGrid[][];

    protected int originX;

    protected int originY;

    protected int pieceSize;

    protected int matchCount;

    protected int playRows;
    
    protected int spacing = 5;
    
    protected int laneColumns;

    
    protected int firstPlayColumn;
    
    protected int playColumns;
    
    protected int laneRows;
    
    protected int firstPlayRow;

    /**
     * row picks the vertical position and col the horizontal one. For example, with a cell of 100
     * and spacing 5, (2,3) maps to the origin plus (315, 210).
     */
    protected final PointF getPiecePosition(int row, int col) {
        final PointF pos = new PointF();
        pos.x = originX + (TPiece.getCellSize() + spacing) * col;
        pos.y = originY + (TPiece.getCellSizeInt() + spacing) * row;
        return pos;
    }



    public ThreeMatchBase(CardGameView cardGameView, String gameType) {
        super(cardGameView, gameType);
    }
    
    protected ArrayList pieceList = new ArrayList();

    /**
     * State is saved only while the clock runs. The saved time is the banked time plus the time
     * since the last tick. The grid is flattened inner array by inner array.
     */
    @Override
	public final void saveState(Bundle outState)
    {
        if (isRunning()) {
            final long time = savedTimeMillis + (System.currentTimeMillis() - lastTickMillis);
            outState.putLong("time", time);

            ArrayList savedPieces = new ArrayList();

            for (TPiece[] rowPieces : pieceGrid) {
                for (TPiece piece: rowPieces) {
                    savedPieces.add(piece);
                }
            }
            outState.putSerializable("shuffle", savedPieces);
            outState.putInt("score", scoreValue);
            saveExtra(outState);
        }
    }

	@Override
	public final void restoreState(Bundle savedInstanceState)
    {

        if (savedInstanceState != null) {
            long savedTime = savedInstanceState.getLong("time", -1);
            // A missing "time" entry reads as -1, and then nothing is restored.
            if (savedTime >= 0) {
                savedTimeMillis = savedTime;
                ArrayList savedPieces = (ArrayList) savedInstanceState.getSerializable("shuffle");

                for (TPiece[] rowPieces : pieceGrid) {
                    // Each inner array takes exactly `columns` pieces in the saved order, so the
                    // grid must have the shape it had when saved.
                    for (int i = 0; i < columns; i++) {
                        rowPieces[i] = (TPiece) savedPieces.remove(0);
                    }
                }
                for (TPiece[] rowPieces : pieceGrid) {
                    for (TPiece piece: rowPieces) {
                        // Pieces are appended to the existing pieces list, which is not cleared
                        // first. An empty cell (a lane cell that lane clear erased) adds none; a
                        // piece saved while it fell or swapped comes back settled on its cell.
                        if (piece != null) {
                            piece.active = true;
                            pieces.add(piece); // set to allpieces
                        }
                    }
                }
                scoreValue = savedInstanceState.getInt("score", 0);
                restoreExtra(savedInstanceState);
            }
        }
    }
    
    protected void saveExtra(Bundle bundle)
    {
    }
    
    protected void restoreExtra(Bundle savedInstanceState)
    {
    }

    @Override
    public TPiece findPieceAt(float x, float y)
    {
        return null;
    }


    @Override
    public boolean onDragStart(TPiece tile) {
        // Every drag is accepted.
        return true;
    }
    
    @Override
	protected void createPieces() {
        TPiece.baseView = view;

        int cellCount, j;

        cellCount = (columns * rows);

        // Types range from 0 to pieceTypeCount-1. pieceTypeCount must be positive, or nextInt
        // throws IllegalArgumentException.
        Random random = new Random(System.currentTimeMillis());

        // Only an empty list is dealt: a restored game comes with its board's pieces, and the
        // cells that lane clear emptied stay empty.
        if (pieces.size() == 0) {
            for (j = 0; j < cellCount; j++) {
                int type = random.nextInt(pieceTypeCount);
                TPiece piece = new TPiece(type, ThreeMatchPuzzleOptions.theme);
                pieces.add(piece);
            }
        }

        String s = "allall=" + pieces.size();
    }
}
