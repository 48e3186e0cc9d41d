/*
 * Provides poker-hand checks through one shared instance. Several checks first sort the caller's
 * hand in place, highest first, when it is not already flagged as sorted, and then scan
 * neighbouring cards, so the hand passed in gets reordered as a side effect. printRandomFlush
 * builds its own five-card hand in a single suit and prints the isFlush result.
 */
package cards;

import java.util.Random;

public class HandEvaluator
{
    protected static HandEvaluator INSTANCE = new HandEvaluator();

    public static final HandEvaluator getInstance()
    {
        return INSTANCE;
    }

    public HandRank classify(Hand hand)
    {
        HandRank ret = HandRank.NOTHING;

        // Tested from the strongest rank down, so a hand gets the best rank it holds
        if (isRoyalFlush(hand))
            ret = HandRank.ROYAL_FLUSH;
        else if (isStraight(hand) && isFlush(hand))
            ret = HandRank.STRAIGHT_FLUSH;
        else if (hasFourOfKind(hand))
            ret = HandRank.FOUR_OF_KIND;
        else if (hasFullHouse(hand))
            ret = HandRank.FULL_HOUSE;
        else if (isFlush(hand))
            ret = HandRank.FLUSH;
        else if (isStraight(hand))
            ret = HandRank.STRAIGHT;
        else if (hasThreeOfKind(hand))
            ret = HandRank.THREE_OF_KIND;
        else if (hasTwoPair(hand))
            ret = HandRank.TWO_PAIR;
        else if (hasOnePair(hand))
            ret = HandRank.ONE_PAIR;

        return ret;
    }


    public boolean isStraight(Hand hand)
    {
        boolean ret = true;

        if (!hand.isSorted())
        {
            hand.sort();
        }

        int lastRank = -1;
        // The hand is sorted highest first, so each card after the first must have a Rank ordinal
        // exactly one below the card before it; an ace sorted first counts as ACE_HIGH. The loop
        // stops at the first gap, and an empty or one-card hand gives true.
        for (int i = 0; i < hand.size() && ret; ++i)
        {
            Card current = hand.get(i);
            int rank = (i == 0 && current.isAce()) ? Rank.ACE_HIGH.ordinal() : current.getRank().ordinal();
            if (lastRank >= 0)
            {
                ret = (rank == lastRank - 1);
            }
            lastRank = rank;
        }

        return ret;
    }

    public boolean isFlush(Hand hand)
    {
        return hand.allSameSuit();
    }

    public boolean isRoyalFlush(Hand hand)
    {
        boolean ret = isFlush(hand);
        if (ret && !hand.isSorted())
        {
            hand.sort();
        }
        // Only an ace-high straight flush is royal
        ret = ret && isStraight(hand) && hand.get(0).isAce();

        return ret;
    }

    public int countPairs(Hand hand)
    {
        if (!hand.isSorted())
        {
            hand.sort();
        }

        int ret = 0;
        // After a match, the index skips past both matched cards. Example: K K K 5 5 counts the
        // first two kings, skips to the third king, which fails against the 5, then counts 5 5,
        // giving 2. Four kings with a 2 also give 2.
        for (int i = 0; i < hand.size() - 1; ++i)
        {
            if (hand.get(i).matchesRank(hand.get(i+1)))
            {
                ++ret;
                ++i; // don't look at the one I just matched
            }
        }

        return ret;
    }

    // countPairs also counts three and four of a kind as pairs, so those are ruled out here
    public boolean hasOnePair(Hand hand)
    {
        return (1 == countPairs(hand)) && !hasThreeOfKind(hand);
    }

    public boolean hasTwoPair(Hand hand)
    {
        return (2 == countPairs(hand)) && !hasThreeOfKind(hand) && !hasFourOfKind(hand);
    }

    public boolean hasThreeOfKind(Hand hand)
    {
        if (!hand.isSorted())
        {
            hand.sort();
        }

        boolean ret = false; // assume no 3 of a kind

        int counts[] = new int[3]; // initialize counts to zero
        int groups = 0;

        // Group each card with a rank already seen, or start a new group
        counts[0] = 1; // I have the 1st card
        Card groupCards[] = new Card[3];
        groupCards[0] = hand.get(0);

        // groups rises only when a card matches none of the three tracked ranks, which ends the
        // scan. Example: K K K 5 2 gives counts 3, 1, 1 and returns true. Four kings give a count
        // of 4 and return false, since exactly three are required. An empty hand fails at get(0).
        for (int i = 1; i < hand.size() && groups < 1; ++i)
        {
            Card current = hand.get(i);
            if (current.matchesRank(groupCards[0]))
            {
                ++counts[0];
            }
            else if (null == groupCards[1])
            {
                groupCards[1] = current;
                ++counts[1];
            }
            else if (current.matchesRank(groupCards[1]))
            {
                ++counts[1];
            }
            else if (null == groupCards[2])
            {
                groupCards[2] = current;
                ++counts[2];
            }
            else if (current.matchesRank(groupCards[2]))
            {
                ++counts[2];
            }
            else
            {
                ++groups;
            }
        }

        ret = (3 == counts[0] || 3 == counts[1] || 3 == counts[2]);

        return ret;
    }

    public boolean hasFourOfKind(Hand hand)
    {
        if (!hand.isSorted())
        {
            hand.sort();
        }

        boolean ret = false; // assume no 4 of a kind

        int counts[] = new int[2]; // initialize counts to zero
        int groups = 0;

        // Group each card with a rank already seen, or start a new group
        counts[0] = 1; // I have the 1st card
        Card groupCards[] = new Card[2];
        groupCards[0] = hand.get(0);

        // Only two ranks are tracked, so a third distinct rank ends the scan. Exactly four
        // matching cards are required: K K K K 2 gives counts 4 and 1.
        for (int i = 1; i < hand.size() && groups < 1; ++i)
        {
            Card current = hand.get(i);
            if (current.matchesRank(groupCards[0]))
            {
                ++counts[0];
            }
            else if (null == groupCards[1])
            {
                groupCards[1] = current;
                ++counts[1];
            }
            else if (current.matchesRank(groupCards[1]))
            {
                ++counts[1];
            }
            else
            {
                ++groups;
            }
        }

        ret = (4 == counts[0] || 4 == counts[1]);

        return ret;
    }

    public boolean hasFullHouse(Hand hand)
    {
        if (!hand.isSorted())
        {
            hand.sort();
        }

        // Three of a kind plus a second pair: K K K 5 5 counts two pairs, K K K 5 2 only one
        boolean ret = hasThreeOfKind(hand) && 2 == countPairs(hand);

        return ret;
    }

    public void printRandomFlush()
    {
        Hand testHand = new Hand();
        Random rand = new Random();

        // nextInt returns 0 up to one below DIAMOND's ordinal, so only suits ordered before
        // DIAMOND can be chosen; ranks likewise stay below ACE_HIGH's ordinal. Ranks may repeat,
        // and because all five cards share one suit, isFlush prints true.
        int suitVal = Math.abs(rand.nextInt(Suit.DIAMOND.ordinal()));
        Suit randSuit = Suit.values()[suitVal];

        for (int i = 0; i < 5; ++i)
        {
            int rankVal = Math.abs(rand.nextInt(Rank.ACE_HIGH.ordinal()));
            Rank randRank = Rank.values()[rankVal];

            testHand.add(new Card(randSuit, randRank));
        }


        System.out.println("\nHand: " + testHand);
        System.out.println("Flush: " + isFlush(testHand));
    }
}
