/*
 * Tests the card classes from the outside. The first test captures what Deck.main prints by
 * swapping System.out for a buffer, checks the card count, a five-card hand and a flush line, then
 * deals a fresh deck to exhaustion. The second builds one hand for every HandRank with the hand
 * helper and checks HandEvaluator.classify, plus the pair tests on hands that hold more than a
 * pair.
 */
package cards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CardsTest
{
    @Test
    void deckMainDealsAndPrintsAHand()
    {
        // The original stream is kept so the finally block restores it even when main throws;
        // without that, later output would go into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try
        {
            Deck.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed.startsWith("# cards: 52\nHand: "), printed);
        // The dealt hand is the text between "Hand: " and "One Pair: "; split yields one more
        // piece than there are " of " separators, so five cards give six pieces.
        String dealtHand = printed.substring(printed.indexOf("Hand: "), printed.indexOf("One Pair: "));
        assertEquals(5, dealtHand.split(" of ").length - 1, dealtHand);
        assertTrue(printed.contains("Flush: true"), "printRandomFlush shows a flush");

        Deck deck = new Deck();
        Set<String> dealt = new HashSet<String>();
        // DECK_SIZE deals must produce 52 distinct card strings, and one more deal on the emptied
        // deck returns null.
        for (int i = 0; i < Deck.DECK_SIZE; i++)
        {
            dealt.add(deck.deal().toString());
        }
        assertEquals(52, dealt.size());
        assertNull(deck.deal());
    }

    /**
     * Arguments alternate suit then rank; an odd count throws ArrayIndexOutOfBoundsException on
     * the last suit, and a swapped pair throws ClassCastException.
     */
    private static Hand hand(Object... suitsAndRanks)
    {
        Hand hand = new Hand();
        for (int i = 0; i < suitsAndRanks.length; i += 2)
        {
            hand.add(new Card((Suit)suitsAndRanks[i], (Rank)suitsAndRanks[i + 1]));
        }
        return hand;
    }

    @Test
    void classifiesOneHandOfEachRank()
    {
        Suit c = Suit.CLUB, s = Suit.SPADE, h = Suit.HEART, d = Suit.DIAMOND;
        HandEvaluator eval = HandEvaluator.getInstance();
        assertEquals(HandRank.NOTHING, eval.classify(hand(c, Rank.TWO, s, Rank.NINE, h, Rank.FIVE, d, Rank.KING, c, Rank.SEVEN)));
        assertEquals(HandRank.ONE_PAIR, eval.classify(hand(c, Rank.TWO, s, Rank.TWO, h, Rank.FIVE, d, Rank.KING, c, Rank.SEVEN)));
        assertEquals(HandRank.TWO_PAIR, eval.classify(hand(c, Rank.TWO, s, Rank.TWO, h, Rank.KING, d, Rank.KING, c, Rank.SEVEN)));
        assertEquals(HandRank.THREE_OF_KIND, eval.classify(hand(c, Rank.KING, s, Rank.KING, h, Rank.KING, d, Rank.FIVE, c, Rank.TWO)));
        assertEquals(HandRank.STRAIGHT, eval.classify(hand(c, Rank.SIX, s, Rank.NINE, h, Rank.SEVEN, d, Rank.TEN, c, Rank.EIGHT)));
        assertEquals(HandRank.FLUSH, eval.classify(hand(h, Rank.TWO, h, Rank.NINE, h, Rank.FIVE, h, Rank.KING, h, Rank.SEVEN)));
        assertEquals(HandRank.FULL_HOUSE, eval.classify(hand(c, Rank.FIVE, s, Rank.KING, h, Rank.KING, d, Rank.FIVE, c, Rank.KING)));
        assertEquals(HandRank.FOUR_OF_KIND, eval.classify(hand(c, Rank.KING, s, Rank.KING, h, Rank.KING, d, Rank.KING, c, Rank.TWO)));
        assertEquals(HandRank.STRAIGHT_FLUSH, eval.classify(hand(s, Rank.SIX, s, Rank.NINE, s, Rank.SEVEN, s, Rank.TEN, s, Rank.EIGHT)));
        // the deck's aces are ACE_LOW; sorted first, they count high
        assertEquals(HandRank.ROYAL_FLUSH, eval.classify(hand(d, Rank.QUEEN, d, Rank.ACE_LOW, d, Rank.TEN, d, Rank.KING, d, Rank.JACK)));
        // Enum compareTo follows declaration order, weakest first, so a full house outranks a
        // flush.
        assertTrue(HandRank.FULL_HOUSE.compareTo(HandRank.FLUSH) > 0);

        // three and four of a kind hold pairs, but are neither one pair nor two pair
        assertFalse(eval.hasOnePair(hand(c, Rank.KING, s, Rank.KING, h, Rank.KING, d, Rank.FIVE, c, Rank.TWO)));
        assertFalse(eval.hasTwoPair(hand(c, Rank.KING, s, Rank.KING, h, Rank.KING, d, Rank.KING, c, Rank.TWO)));
        assertFalse(eval.hasTwoPair(hand(c, Rank.FIVE, s, Rank.KING, h, Rank.KING, d, Rank.FIVE, c, Rank.KING)));
    }
}
