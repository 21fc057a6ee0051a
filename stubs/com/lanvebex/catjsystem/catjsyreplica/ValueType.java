/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * the type of a PropertyField's value.
 */
package com.lanvebex.catjsystem.catjsyreplica;

public enum ValueType
{
    String
}
