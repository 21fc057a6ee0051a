/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * a named notification, handed by a CATVBTNotificationDispatcher to its subscribers.
 */
package com.lanvebex.catvbtjbase;

public class CATVBTNotification
{
    private String _name;

    public CATVBTNotification(String name)
    {
        _name = name;
    }
}
