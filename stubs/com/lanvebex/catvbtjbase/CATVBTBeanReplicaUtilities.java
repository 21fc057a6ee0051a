/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * brings a project's custom type into a Replica.
 */
package com.lanvebex.catvbtjbase;

import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefList;
import com.lanvebex.catjsystem.catjsyreplica.Property;
import com.lanvebex.catjsystem.catjsyreplica.Replica;

import org.eclipse.core.resources.IProject;

public class CATVBTBeanReplicaUtilities
{
    /**
     * Adds the custom type typeName of the project, and the types it refers to, to the replica
     * (a class the replica has already is kept) and returns the replica's class of that name.
     */
    public static ClassDef buildReplicaFromBean(String typeName, Replica replica, IProject project, boolean flag)
    {
        add(typeName, CATBLUICustomBeansLibrary.readTypes(project).getClasses(), replica);
        return replica.getClasses().getItem(typeName);
    }

    private static void add(String typeName, ClassDefList types, Replica replica)
    {
        ClassDef cls = types.getItem(typeName);
        if (cls == null || replica.getClasses().getItem(typeName) != null)
            return;
        replica.getClasses().add(cls);
        AttributeDefList attributes = cls.getAttributes();
        for (int i = 0; i < attributes.getCount(); i++)
            if (attributes.getItem(i).getAttributeType() == AttributeType.Relationship)
                for (Property property : attributes.getItem(i).getProperties())
                    if (property.getPropertyName().equals("Targets"))
                        add(((String[]) property.getPropertyFields()[0].getValue())[0], types, replica);
    }
}
