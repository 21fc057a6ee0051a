/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * hands each notification to its subscribers, in the order they subscribed.
 */
package com.lanvebex.catvbtjbase;

import java.util.ArrayList;
import java.util.List;

public class CATVBTNotificationDispatcher
{
    private final List<CATVBTINotificationSubscriber> _subscribers = new ArrayList<>();

    public void addSubscriber(CATVBTINotificationSubscriber subscriber)
    {
        _subscribers.add(subscriber);
    }

    public void removeSubscriber(CATVBTINotificationSubscriber subscriber)
    {
        _subscribers.remove(subscriber);
    }

    public void dispatchNotification(CATVBTNotification notification)
    {
        // a subscriber may subscribe or leave while it is notified
        for (CATVBTINotificationSubscriber subscriber : new ArrayList<>(_subscribers))
            subscriber.receiveNotification(notification);
    }
}
