/*
 * Builds a shuffled deck with one card for each suit and rank, leaving out ACE_HIGH and JOKER, and
 * deals the cards one at a time from the front of an array. Construction fills the array in random
 * order. dealtCount marks where the dealt cards end, and shuffle only swaps cards in the undealt
 * part. A static table of cards is built once and shared by all decks, but populate creates fresh
 * Card objects. main deals five cards into a Hand and prints the HandEvaluator results.
 */
package cards;

import java.util.Random;
import java.util.Vector;

public class Deck
{
    protected Card[] cards;

    public final static int SUIT_COUNT = 4;
    public final static int RANK_COUNT = 14;
    public final static int DECK_SIZE = 52;
    public final static int SHUFFLE_PASSES = 100;

    /**
     * Shared by every Deck and indexed by Suit ordinal, then Rank ordinal; the slots for ACE_HIGH
     * and JOKER stay null.
     */
    protected static Card CARDS[][];
    /**
     * Index of the next card to deal; every entry below it has already been dealt.
     */
    protected int dealtCount;
    protected final Random random;

    protected static void initCardTable()
    {
        // Initialize the shared table of cards, one per suit and rank
        if (CARDS == null)
        {
            CARDS = new Card[SUIT_COUNT][RANK_COUNT];
            for (Suit s : Suit.values())
            {
                for (Rank r : Rank.values())
                {
                    if (r != Rank.ACE_HIGH && r != Rank.JOKER)
                    {
                        CARDS[s.ordinal()][r.ordinal()] = new Card(s, r);
                    }
                }
            }
        }
    }

    public Deck()
    {
        this(DECK_SIZE);
    }

    public Deck(int deckSize)
    {
        // Initialize the card table if necessary
        if (CARDS == null)
        {
            initCardTable();
        }

        dealtCount = 0;
        random = new Random();

        // Create a new deck and populate it if the deck size is valid
        if (deckSize > 0 && deckSize <= DECK_SIZE)
        {
            cards = new Card[deckSize]; // no joker
            populate(deckSize);
        }
    }

    protected void populate(int deckSize)
    {
        // If the deck count is valid ...
        if (deckSize > 0 && deckSize <= DECK_SIZE)
        {
            Vector deckVector = new Vector();

            int unselected = deckSize;

            // Fill a vector with cards
            for (Suit s : Suit.values())
            {
                for (Rank r : Rank.values())
                {
                    if (r != Rank.ACE_HIGH && r != Rank.JOKER) // reject the joker & ace high
                    {
                        deckVector.addElement(new Card(s, r));
                    }
                }
            }

            // Randomly move the cards into the deck, removing each
            // selected card from the vector
            do
            {
                // The post-decrement passes the old count as the bound, so the pick is always a
                // valid index into the shrinking vector, and the array fills from its last slot
                // downward. For deckSize 5 the vector still holds all 52 cards, so the deck keeps
                // five random cards drawn from the whole set.
                int selectVal = Math.abs(random.nextInt(unselected--));
                cards[unselected] = (Card)deckVector.elementAt(selectVal);
                deckVector.remove(selectVal);
            }
            while (unselected > 0);
        }
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < cards.length; i++)
        {
            buf.append(cards[i].toString());
            buf.append('\n');
        }

        return buf.toString();
    }

    public int remaining()
    {
        return (cards.length - dealtCount);
    }

    public void shuffle()
    {
        shuffle(SHUFFLE_PASSES);
    }

    public void shuffle(int passes)
    {
        // Both indexes fall between dealtCount and cards.length - 1, so dealt cards never move,
        // and a pass may swap a card with itself. With no cards remaining, nextInt(0) throws
        // IllegalArgumentException.
        for (int i = 0; i < passes; i++)
        {
            // Random values to examine
            int index1 = Math.abs(random.nextInt(remaining())) + dealtCount;
            int index2 = Math.abs(random.nextInt(remaining())) + dealtCount;

            // Exchange values
            Card temp = cards[index1];
            cards[index1] = cards[index2];
            cards[index2] = temp;
        }
    }

    public Card deal()
    {
        Card ret = null;

        // Once every card is dealt, this returns null instead of throwing.
        if (dealtCount < cards.length)
        {
            ret = cards[dealtCount++];
        }

        return ret;
    }

    public static void main(String[] args)
    {
        Deck d;
        d = new Deck();
        System.out.println("# cards: " + d.remaining());

        // Test sort
        Hand hand = new Hand();
        for (int i = 0; i < 5; i++)
        {
            hand.add(d.deal());
        }

        // Test hand evaluator
        hand.sort();
        System.out.println("Hand: " + hand);
        System.out.println("One Pair: " + HandEvaluator.getInstance().hasOnePair(hand));
        System.out.println("Two Pair: " + HandEvaluator.getInstance().hasTwoPair(hand));
        System.out.println("Three of kind: " + HandEvaluator.getInstance().hasThreeOfKind(hand));
        System.out.println("Four of kind: " + HandEvaluator.getInstance().hasFourOfKind(hand));
        System.out.println("Full house: " + HandEvaluator.getInstance().hasFullHouse(hand));
        System.out.println("Straight: " + HandEvaluator.getInstance().isStraight(hand));
        System.out.println("Flush: " + HandEvaluator.getInstance().isFlush(hand));
        System.out.println("Royal Flush: " + HandEvaluator.getInstance().isRoyalFlush(hand));
        HandEvaluator.getInstance().printRandomFlush();
    }
}
