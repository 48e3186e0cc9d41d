/*
 * Poker hand ranks, weakest first, so comparing two ranks orders the hands.
 */
package cards;

public enum HandRank
{
    NOTHING,
    ONE_PAIR,
    TWO_PAIR,
    THREE_OF_KIND,
    STRAIGHT,
    FLUSH,
    FULL_HOUSE,
    FOUR_OF_KIND,
    STRAIGHT_FLUSH,
    ROYAL_FLUSH
}
