/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * what receives the notifications of a CATVBTNotificationDispatcher.
 */
package com.lanvebex.catvbtjbase;

public interface CATVBTINotificationSubscriber
{
    void receiveNotification(CATVBTNotification notification);
}
