/*
 * Card ranks, in the order of Card.RANK_NAMES: a low ace, two to king, a high ace and the joker.
 */
package cards;

public enum Rank
{
    ACE_LOW,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    JACK,
    QUEEN,
    KING,
    ACE_HIGH,
    JOKER
}
