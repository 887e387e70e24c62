// Stand-in for com.nightonke.boommenu.Piece.PiecePlaceEnum (boom menu library, not served here).
package com.nightonke.boommenu.Piece;

/** How many pieces (bars) the menu button shows: HAM_k shows k. */
public enum PiecePlaceEnum {
    HAM_3(3), HAM_4(4), HAM_5(5);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
