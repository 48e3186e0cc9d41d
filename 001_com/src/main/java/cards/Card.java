/*
 * Models one playing card as an immutable suit and rank pair, with display names and rank
 * comparisons where the caller passes a flag that sets whether an ace counts high or low. Cards
 * that are not aces are compared by Rank ordinal, and both ace values count as the same rank.
 */
package cards;

public class Card
{
    /**
     * suitName indexes this array by Suit ordinal, so its order must match the Suit declaration
     * order; RANK_NAMES below follows the same rule for Rank.
     */
    public static final String[] SUIT_NAMES = new String[] {
        "Clubs",
        "Spades",
        "Hearts",
        "Diamonds"
    };
    public static final String[] RANK_NAMES = new String[] {
        "Ace",
        "Two",
        "Three",
        "Four",
        "Five",
        "Six",
        "Seven",
        "Eight",
        "Nine",
        "Ten",
        "Jack",
        "Queen",
        "King",
        "Ace",
        "Joker"
    };

    final Suit suit;
    final Rank rank;

    public Card(Suit inSuit, Rank inRank)
    {
        suit = inSuit;
        rank = inRank;
    }

    public Card(Card theOther)
    {
        this.suit = theOther.getSuit();
        this.rank = theOther.getRank();
    }

    public static String suitName(Card card)
    {
        return SUIT_NAMES[card.getSuit().ordinal()];
    }

    public static String rankName(Card card)
    {
        return RANK_NAMES[card.getRank().ordinal()];
    }

    @Override
    public String toString()
    {
        return rankName(this) + " of " + suitName(this);
    }

    public Suit getSuit()
    {
        return suit;
    }

    public Rank getRank()
    {
        return rank;
    }

    public boolean isSameCard(Card card)
    {
        boolean ret = false;

        if (suit == card.getSuit() && rank == card.getRank())
        {
            ret = true;
        }

        return ret;
    }

    public boolean isSameSuit(Card card)
    {
        return (suit == card.getSuit());
    }


    public boolean isAce()
    {
        return (rank == Rank.ACE_HIGH || rank == Rank.ACE_LOW);
    }

    /**
     * ACE_HIGH and ACE_LOW count as equal ranks here, so a pair of aces is found whichever ace
     * value each card holds.
     */
    public boolean matchesRank(Card card)
    {
        return (rank == card.getRank() || (isAce() && card.isAce()));
    }

    // If exactly one card is an ace, the ace-high flag decides; otherwise ranks are compared
    public boolean beats(Card card, boolean isAceHigh)
    {
        boolean ret = false;

        // Example of an ace against a king: isAceHigh true gives true and false gives false. Two
        // aces give false in either mode, so they tie.
        if (isAce() || card.isAce())  // one or the other is an ace
        {
            ret = (isAceHigh && isAce() && !card.isAce())  // I am high
                || (!isAceHigh && card.isAce() && !isAce()); // he is low
        }
        else  // neither is an ace
        {
            // The higher ordinal wins; equal ranks give false, so neither card beats the other.
            ret = (rank.ordinal() > card.getRank().ordinal());
        }

        return ret;
    }

    // dual of beats
    public boolean losesTo(Card card, boolean isAceHigh)
    {
        boolean ret = false;

        if (isAce() || card.isAce())  // one or the other is an ace
        {
            ret = (isAceHigh && !isAce() && card.isAce())  // he is high
                || (!isAceHigh && isAce() && !card.isAce()); // I am low
        }
        else  // neither is an ace
        {
            ret = (rank.ordinal() < card.getRank().ordinal());
        }

        return ret;
    }
}
