/*
 * Keeps an ordered list of cards plus a flag that tells whether the list is known to be sorted.
 * add clears the flag and sortBy sets it, which lets HandEvaluator skip re-sorting. Removal keeps
 * the remaining cards in order, so it leaves the flag alone.
 */
package cards;

import java.util.Collection;
import java.util.Vector;

public class Hand
{
    protected Vector<Card> cards;
    /**
     * Set only by sortBy and cleared only by add.
     */
    protected boolean sorted;

    public Hand()
    {
        cards = new Vector<Card>();
        sorted = false;
    }

    public Hand(Card card)
    {
        this();
        cards.addElement(card);
    }

    public Hand(Collection<Card> col)
    {
        this();
        for (Card card : col)
        {
            cards.addElement(card);
        }
    }

    public void removeAt(int i)
    {
        cards.removeElementAt(i);
    }

    /**
     * Card does not override equals, so this removes the first entry that is this exact object.
     */
    public void remove(Card card)
    {
        cards.remove(card);
    }

    public void add(Card card)
    {
        cards.addElement(card);
        sorted = false;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < cards.size(); i++)
        {
            buf.append(cards.elementAt(i).toString());
            buf.append('\n');
        }

        return buf.toString();
    }

    public int size()
    {
        return cards.size();
    }

    public Card get(int i)
    {
        return cards.elementAt(i);
    }

    public void sort()
    {
        sortBy(true, true);
    }

    public void sortBy(boolean isSortUp, boolean isAceHigh)
    {
        boolean inOrder;

        do
        {
            // inOrder starts true and turns false on any swap, so the loop repeats until a full pass
            // makes no swaps.
            inOrder = true;

            // Basic bubble sort of cards in hand
            for (int i = 0; i < cards.size() - 1; )
            {
                Card previous = cards.elementAt(i++);
                Card current = cards.elementAt(i);

                // When sorting up, a card moves ahead of a neighbour it beats, so sort() puts the
                // highest cards first: 3 then 9 becomes 9 then 3. Cards of equal rank never swap.
                if ((isSortUp && current.beats(previous, isAceHigh)) || (!isSortUp && current.losesTo(previous, isAceHigh)))
                {
                    cards.remove(current);
                    cards.insertElementAt(current, i - 1);
                    inOrder = false;
                }
            }
        } while (!inOrder);  // do it till list is sorted
        sorted = true;
    }

    public boolean isSorted()
    {
        return sorted;
    }

    /**
     * Compares each card with the first one only and stops at the first mismatch; aces of either
     * value match each other.
     */
    public boolean allSameRank()
    {
        boolean ret = false; // no cards => not all same

        if (cards.size() > 0)
        {
            ret = true; // initial assumption is that they are all the same (1 card => all same)
            Card first = cards.elementAt(0);
            for (int i = 1; i < cards.size() && ret == true; ++i)
            {
                ret = first.matchesRank(cards.elementAt(i));
            }
        }

        return ret;
    }

    public boolean allSameSuit()
    {
        boolean ret = false; // no cards => not all same

        if (cards.size() > 0)
        {
            ret = true; // initial assumption is that they are all the same (1 card => all same)
            Card first = cards.elementAt(0);
            for (int i = 1; i < cards.size() && ret == true; ++i)
            {
                ret = first.isSameSuit(cards.elementAt(i));
            }
        }

        return ret;
    }
}
