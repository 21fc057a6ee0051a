/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had.
 */
package com.lanvebex.catvbtjbase;

import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;

import org.eclipse.core.resources.IProject;

public class CATVBTBeanReplicaUtilities
{
    public static ClassDef buildReplicaFromBean(String typeName, Replica replica, IProject project, boolean flag)
    {
        throw new UnsupportedOperationException("CATVBTBeanReplicaUtilities.buildReplicaFromBean");
    }
}
