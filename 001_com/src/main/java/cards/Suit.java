/*
 * The four suits, in the order of Card.SUIT_NAMES.
 */
package cards;

public enum Suit
{
    CLUB,
    SPADE,
    HEART,
    DIAMOND
}
