/*
 * Routes string messages to subscribers grouped by a one-byte key, registering each subscriber
 * under every key its getKeys returns. notifySubscribers calls onMessage on each subscriber of one
 * key, in registration order, while holding that key's list monitor. Adds and removes aimed at the
 * list being walked can only come from the dispatching thread inside onMessage, since other
 * threads block on the monitor. They are queued and applied after the walk, so the loop never sees
 * the list change.
 */
package com.belmerex.olg;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageDispatcher {

    /**
     * One list per key, created on first add and kept even after it empties.
     */
    private final Hashtable<Byte, ArrayList<Subscriber>> listenersByKey = new Hashtable<Byte, ArrayList<Subscriber>>();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /** A list to keep track of unsubscribe requests received during dispatch, one a thread. */
    private final ThreadLocal<LinkedList<Subscriber>> pendingRemovals = ThreadLocal.withInitial(LinkedList::new);

    /** A list to keep track of subscribe requests received during dispatch, one a thread. */
    private final ThreadLocal<LinkedList<Subscriber>> pendingAdds = ThreadLocal.withInitial(LinkedList::new);

    /** The list this thread is walking, so threads dispatching other keys don't overwrite it. */
    private final ThreadLocal<ArrayList<Subscriber>> dispatchingList = new ThreadLocal<ArrayList<Subscriber>>();

    @Override
    protected void finalize() throws Throwable {
        listenersByKey.clear();
        super.finalize();
    }

    public void removeSubscriber(Subscriber aSubscriber) {
        final byte[] keys = aSubscriber.getKeys();
        for (final byte key : keys)
            removeSubscriber(aSubscriber, key);
    }

    public void removeSubscriber(Subscriber aSubscriber, byte key) {
        final Byte keyByte = new Byte(key);
        ArrayList<Subscriber> subscriberList = listenersByKey.get(keyByte);

        if (null != subscriberList)
            synchronized (subscriberList) {
                // Deferred while this list is mid-dispatch, because removing from it directly
                // would make the running for-each loop throw ConcurrentModificationException.
                if (subscriberList == dispatchingList.get())
                    pendingRemovals.get().add(aSubscriber); // unsubscribe later
                else
                    subscriberList.remove(aSubscriber);
            }
    }

    public void addSubscriber(Subscriber aSubscriber) {
        final byte[] keys = aSubscriber.getKeys();
        for (final byte key : keys)
            addSubscriber(aSubscriber, key);
    }

    public void addSubscriber(Subscriber aSubscriber, byte key) {
        final Byte keyByte = new Byte(key);
        ArrayList<Subscriber> subscriberList = listenersByKey.get(keyByte);

        if (subscriberList == null) {
            // putIfAbsent is atomic, so threads adding the first subscribers of a key share one list
            listenersByKey.putIfAbsent(keyByte, new ArrayList<Subscriber>());
            subscriberList = listenersByKey.get(keyByte);
        }

        synchronized (subscriberList) {
            // There is no duplicate check, so a subscriber added twice receives each message
            // twice.
            if (subscriberList == dispatchingList.get())
                pendingAdds.get().add(aSubscriber); // subscribe later!
            else
                subscriberList.add(aSubscriber);
        }
    }

    protected void notifySubscribers(byte key, String message) {
        final Byte keyByte = new Byte(key);
        ArrayList<Subscriber> subscriberList = listenersByKey.get(keyByte);

        if (subscriberList != null)
            synchronized (subscriberList) {
                dispatchingList.set(subscriberList);
                try {
                    for (final Subscriber subscriber : subscriberList)
                        subscriber.onMessage(key, message);
                } finally {
                    // Reset and applied even when a subscriber throws.
                    dispatchingList.remove();

                    // Removals run before adds. A subscriber removed and re-added during one dispatch
                    // stays registered, and one added then removed also ends up registered.
                    if (!pendingRemovals.get().isEmpty()) {
                        for (final Subscriber aSubscriber : pendingRemovals.get())
                            subscriberList.remove(aSubscriber);
                        pendingRemovals.get().clear();
                    }

                    if (!pendingAdds.get().isEmpty()) {
                        for (final Subscriber aSubscriber : pendingAdds.get())
                            subscriberList.add(aSubscriber);
                        pendingAdds.get().clear();
                    }
                }
            }
    }
}
